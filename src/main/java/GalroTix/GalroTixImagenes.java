/*
 * Shows the stored images of one work order in a dialog: a left-hand table of 225-pixel
 * thumbnails, a scrollable viewer for the chosen image and a row of buttons below. The constructor
 * builds the layout, then has GalroTix_TableImagenes load the order's images into the table.
 * Clicking a row or calling setDefaultImage puts that row's blob in imagen and shows it. The zoom
 * buttons change the pixel offset Aumento and call resizeImage, which rescales from imagen, so
 * zooming needs one of those two paths to have run first. Nueva and Borrar change only the
 * in-memory list; Guardar writes that list to the database between transaction calls and closes
 * the dialog.
 */
package GalroTix;

import Beans.beansSincronizacionCatalogos;

import Farmacias.FrameMain;

import Tools.ApplicationMessages;
import Tools.CopyImageToClipboard;
import Tools.GeneralTools;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.sql.Blob;
import java.sql.Connection;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;

public class GalroTixImagenes extends JDialog {
    private JLabel jLabel1 = new JLabel();
    private JButton jButton1 = new JButton();
    private JButton jButton2 = new JButton();
    private JButton jButton3 = new JButton();
    private JScrollPane jScrollPane1 = new JScrollPane();
    private GeneralTools Gt=new GeneralTools();
    private ApplicationMessages Ap=new ApplicationMessages();
    /**
     * Aumento is the pixel amount added to the image's natural height, and a negative value
     * shrinks it; PorcentajeAncho is a width/height ratio that lets the width change by the same
     * proportion; Ancho and Alto record the last scaled size.
     */
    private double Ancho=0.0,Alto=0.0,PorcentajeAncho=0.0,Aumento=0.0;
    private Connection conn=null;
    /**
     * Step in pixels for each Acercar or Alejar click.
     */
    double Incremento=20.0;
    /**
     * Blob of the image in the viewer; resizeImage rereads it on every zoom, so each zoom starts
     * from the original bytes rather than from an already scaled copy.
     */
    private Blob imagen=null;
    private ImageIcon ZoomIn=new ImageIcon(this.getClass().getResource("Imagenes/zoom_in.png"));
    private ImageIcon ZoomOut=new ImageIcon(this.getClass().getResource("Imagenes/zoom_out.png"));
    private ImageIcon Reload=new ImageIcon(this.getClass().getResource("Imagenes/view_1_1.png"));
    private ImageIcon agregarFoto=new ImageIcon(this.getClass().getResource("Imagenes/photo_scenery_add.png"));
    private ImageIcon borrarFoto=new ImageIcon(this.getClass().getResource("Imagenes/photo_scenery_delete.png"));
    private ImageIcon guardar=new ImageIcon(this.getClass().getResource("Imagenes/guardar.png"));
    /**
     * Order key used both to load the images and to save them back.
     */
    private String idOrden;
    private JScrollPane jScrollPane2 = new JScrollPane();
    private JTable jTableImagenes = new JTable();
    private byte[] imagenFoto;
    private JButton btnAgregar = new JButton();
    private JButton btnBorrar = new JButton();
    private JLabel jLabel2 = new JLabel();
    private JButton btnGuardar = new JButton();
    private beansSincronizacionCatalogos beanSincronizacion;
    /**
     * Owns the image list behind jTableImagenes; table row indexes are used directly as indexes
     * into its getColumns() list.
     */
    private GalroTix_TableImagenes catalogoTableImagenes;

    /**
     * jbInit runs first so that the table is configured before the loader sets its model. Any
     * exception is only printed, which can leave the dialog open with an empty list. The first
     * image is not shown here; setDefaultImage does that when it is called.
     */
    public GalroTixImagenes(Frame parent, String title, boolean modal,Connection conn,String idOrden) {
		super(parent, title, modal);
		try {
			jbInit();
			setResizable(false);
			
		this.conn=conn;
		catalogoTableImagenes=new GalroTix_TableImagenes(conn,jTableImagenes);
		this.idOrden=idOrden;
                        catalogoTableImagenes.loadImagenFromDataBase(this.idOrden);
			Gt.centerFrame(this);
			setIconImage(Gt.iconoWifin);
                        jLabel2.setIcon(FrameMain.layer);
                } catch (Exception e) {
			e.printStackTrace();
		}
	}
    private void jbInit() throws Exception {
        // With the null layout, every component is placed by the absolute bounds below, which are
        // sized for the fixed 1066x750 dialog; the constructor turns resizing off.
        getContentPane().setLayout(null);
        this.setSize(new Dimension(1066, 750));
        this.setTitle("Imagenes de Ordenes de Trabajo");
        jLabel1.setVerticalAlignment(SwingConstants.TOP);
        jButton1.setIcon(ZoomIn);
        jButton1.setFont(new Font("Tahoma", 0, 13));
        jButton1.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton1.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton1.setText("Acercar");
        jButton1.setMargin(new Insets(1, 2, 1, 2));
        jButton1.setBounds(new Rectangle(440, 645, 60, 70));
        jButton1.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButton1_actionPerformed(e);
                }
            });
        jButton2.setIcon(ZoomOut);
        jButton2.setFont(new Font("Tahoma", 0, 13));
        jButton2.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton2.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton2.setText("Alejar");
        jButton2.setMargin(new Insets(1, 2, 1, 2));
        jButton2.setBounds(new Rectangle(505, 645, 60, 70));
        jButton2.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButton2_actionPerformed(e);
                }
            });
        jButton3.setIcon(Reload);
        jButton3.setFont(new Font("Tahoma", 0, 13));
        jButton3.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton3.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton3.setText("Inicio");
        jButton3.setMargin(new Insets(1, 2, 1, 2));
        jButton3.setBounds(new Rectangle(570, 645, 60, 70));
        jButton3.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButton3_actionPerformed(e);
                }
            });
        // Viewer on the right, with both scroll bars always shown so that a zoomed image larger
        // than 805x635 can be panned.
        jScrollPane1.setBounds(new Rectangle(245, 5, 805, 635));
        jScrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
        jScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        // Thumbnail list on the left, with vertical scrolling only, since the 225-pixel thumbnails
        // fit the 235-pixel width.
        jScrollPane2.setBounds(new Rectangle(5, 5, 235, 710));
        jScrollPane2.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane2.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        jTableImagenes.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                jTableImagenes_mouseClicked(e);
            }
        });
        btnAgregar.setIcon(agregarFoto);
        btnAgregar.setFont(new Font("Tahoma", 0, 13));
        btnAgregar.setHorizontalTextPosition(SwingConstants.CENTER);
        btnAgregar.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnAgregar.setText("Nueva");
        btnAgregar.setMargin(new Insets(1, 2, 1, 2));
        btnAgregar.setBounds(new Rectangle(310, 645, 60, 70));
        btnAgregar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnAgregar_actionPerformed(e);
            }
        });
        btnBorrar.setText("Borrar");
        btnBorrar.setBounds(new Rectangle(375, 645, 60, 70));
        btnBorrar.setFont(new Font("Tahoma", 0, 13));
        btnBorrar.setIcon(borrarFoto);
        btnBorrar.setMargin(new Insets(1, 2, 1, 2));
        btnBorrar.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnBorrar.setHorizontalTextPosition(SwingConstants.CENTER);
        btnBorrar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnBorrar_actionPerformed(e);
            }
        });
        jLabel2.setText("jLabel2");
        jLabel2.setBounds(new Rectangle(635, 645, 415, 70));
        jLabel2.setBorder(BorderFactory.createLineBorder(SystemColor.windowText, 1));
        btnGuardar.setText("Guardar");
        btnGuardar.setBounds(new Rectangle(245, 645, 60, 70));
        btnGuardar.setIcon(guardar);
        btnGuardar.setHorizontalTextPosition(SwingConstants.CENTER);
        btnGuardar.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnGuardar.setMargin(new Insets(1, 2, 1, 2));
        btnGuardar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnGuardar_actionPerformed(e);
            }
        });
        // The image label becomes the viewer's viewport view and the table becomes the list's
        // viewport view.
        jScrollPane1.getViewport().add(jLabel1, null);
        jScrollPane2.getViewport().add(jTableImagenes, null);
        getContentPane().add(btnGuardar, null);
        getContentPane().add(jLabel2, null);
        getContentPane().add(btnBorrar, null);
        getContentPane().add(btnAgregar, null);
        getContentPane().add(jScrollPane2, null);
        getContentPane().add(jScrollPane1, null);
        getContentPane().add(jButton1, null);
        getContentPane().add(jButton3, null);
        getContentPane().add(jButton2, null);
        }
    private void jButton1_actionPerformed(ActionEvent e) {
        // Each click adds 20 pixels to the height offset, and resizeImage rescales from the stored
        // blob.
        Aumento+=Incremento;
        resizeImage();
    }
    private void jButton2_actionPerformed(ActionEvent e) {
        // The offset can go negative; resizeImage raises it again in 20-pixel steps if either side
        // would end up smaller than one pixel.
        Aumento-=Incremento;
        resizeImage();
    }
    private void jButton3_actionPerformed(ActionEvent e) {
        // A zero offset restores the natural size.
        Aumento=0;
        resizeImage();
    }
    /**
     * Rereads the selected blob and scales it to natural size plus the offset. Height grows by
     * Aumento, width by Aumento times the image's natural width/height ratio. Example:
     * with a ratio of 800/600 = 1.333 and Aumento = 40, an 800x600 image becomes 853x640.
     * All errors are only printed.
     */
    public void resizeImage(){
        try{
            InputStream input = imagen.getBinaryStream();
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            byte[] rb = new byte[127];
            int ch = 0;
            // Copies the blob stream in 127-byte chunks until read returns -1.
            while ((ch =input.read(rb)) != -1){
                    output.write(rb, 0, ch);
            }
            byte[] b = output.toByteArray();
            input.close();
            output.close();
            ImageIcon ByteImage= new ImageIcon(b);
            // The unscaled icon is set first so its natural width and height can be read on the
            // lines below.
            jLabel1.setIcon(ByteImage);
            PorcentajeAncho=(double)jLabel1.getIcon().getIconWidth()/jLabel1.getIcon().getIconHeight();
            // Example: a 100x50 image (ratio 2) with Aumento -60 would get a height of -10, so the
            // loop raises Aumento to -40, which gives 20x10. The loop stops once both sides are at
            // least one pixel.
            while(jLabel1.getIcon().getIconHeight()+(int)Aumento<1 || jLabel1.getIcon().getIconWidth()+(int)(Aumento*PorcentajeAncho)<1){
                Aumento+=Incremento;
            }
            // Width and height both come from the unscaled icon still in the label, plus their
            // offsets.
            jLabel1.setIcon(new ImageIcon(ByteImage.getImage().getScaledInstance(jLabel1.getIcon().getIconWidth()+(int)(Aumento*PorcentajeAncho), jLabel1.getIcon().getIconHeight()+(int)Aumento, 0)));
            Ancho=jLabel1.getIcon().getIconWidth();
            Alto=jLabel1.getIcon().getIconHeight();
            // Ratio of the scaled result.
            PorcentajeAncho=(Ancho/Alto);
        }catch(Exception e){e.printStackTrace();}
    }
    private void jButton4_actionPerformed(ActionEvent e) {
        new CopyImageToClipboard(conn,idOrden);
    }
    private void imagenFoto_mouseClicked(MouseEvent e) {
       
    }
    private void jTableImagenes_mouseClicked(MouseEvent e) {
         // The selected view row indexes the list directly; this matches because the model reads
         // rows straight from that list and no row sorter is set on the table here.
         GalroTix_TableImagenes.dataGridImagenes bean=catalogoTableImagenes.getColumns().get(jTableImagenes.getSelectedRow());
         this.imagen=bean.getBlobData();
         // Zoom restarts at natural size for each newly chosen image.
         Aumento=0;
         Gt.LoadImage(bean.getBlobData(), jLabel1);
    }
	/**
	 * Shows the first image, if any, and makes it the zoom source. With an empty list the viewer
	 * stays as it is.
	 */
	public void setDefaultImage(){
		if(catalogoTableImagenes.getColumns().size()>0){
			GalroTix_TableImagenes.dataGridImagenes bean=catalogoTableImagenes.getColumns().get(0);
			this.imagen=bean.getBlobData();
			Gt.LoadImage(bean.getBlobData(), jLabel1);
		}
	}
    private void btnAgregar_actionPerformed(ActionEvent e) {
        // Adds to the in-memory list only; nothing reaches the database until Guardar.
        catalogoTableImagenes.agregarImagen();
    }
    private void btnBorrar_actionPerformed(ActionEvent e) {
        // Checked here so that the user sees a message, since eliminarImagen itself returns
        // silently when no row is selected.
        if(jTableImagenes.getSelectedRow()<0){
            Ap.getMensajeError("Debe de seleccionar un registro a eliminar.");
            return;
        }
        catalogoTableImagenes.eliminarImagen();
    }
    private void btnGuardar_actionPerformed(ActionEvent e) {
        try{
            // guardar deletes all of the order's rows and then reinserts the list, so these calls
            // bracket both steps. On any exception ROLLBACK is called, the message is shown, and
            // the dialog stays open with its list unchanged.
            GeneralTools.START_TRANSACTION();
            catalogoTableImagenes.guardar(conn,idOrden);
            GeneralTools.COMMIT();
            this.dispose();
        }catch(Exception ex){
            GeneralTools.ROLLBACK();
            Ap.getMensajeError(ex.getMessage());
        }
    }
}

/*
 * Shows the stored images of one product in a dialog and lets the user zoom the selected image and
 * add, delete and save images. The constructor builds the fixed layout and creates a
 * CatalogoProductos_TableImagenes helper bound to the connection and jTableImagenes. It then loads
 * that product's rows into the helper. Clicking a row stores its Blob in the shared imagen field
 * and resets the zoom. The three zoom buttons change Aumento and call resizeImage, which re-reads
 * imagen on every call. Saving runs the helper's statements in one transaction, forwards them for
 * catalog transfer when the synchronization bean asks for it, then closes the dialog.
 */
package Ficheros;

import Beans.beansSincronizacionCatalogos;

import Farmacias.FrameMain;

import Tools.ApplicationMessages;
import Tools.CopyImageToClipboard;
import Tools.GeneralTools;

import Traslados.TrasladoCatalogos;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.sql.Blob;
import java.sql.Connection;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;

public class CatalogoProductosImagenes extends JDialog {
    private JLabel jLabel1 = new JLabel();
    private JButton jButton1 = new JButton();
    private JButton jButton2 = new JButton();
    private JButton jButton3 = new JButton();
    private JScrollPane jScrollPane1 = new JScrollPane();
    private GeneralTools Gt = new GeneralTools();    
    private ApplicationMessages Ap = new ApplicationMessages();
    /**
     * Ancho and Alto hold the size of the last scaled icon, and PorcentajeAncho the original
     * image's width/height ratio; Aumento is the running zoom offset in pixels of height.
     */
    private double Ancho = 0,Alto = 0,PorcentajeAncho = 0,Aumento=0;
    private Connection conn=null; 
    /**
     * Step in pixels of height for each zoom click; the width changes by Incremento times
     * PorcentajeAncho.
     */
    double Incremento = 20;  
    /**
     * Blob of the image currently shown, set by a row click or setDefaultImage; resizeImage reads
     * it.
     */
    private Blob imagen = null;
    private ImageIcon ZoomIn = new ImageIcon(getClass().getResource("Imagenes/zoom_in.png"));
    private ImageIcon ZoomOut = new ImageIcon(getClass().getResource("Imagenes/zoom_out.png"));
    private ImageIcon Reload = new ImageIcon(getClass().getResource("Imagenes/view_1_1.png"));
    private ImageIcon agregarFoto = new ImageIcon(getClass().getResource("Imagenes/photo_scenery_add.png"));
    private ImageIcon borrarFoto = new ImageIcon(getClass().getResource("Imagenes/photo_scenery_delete.png"));
    private ImageIcon guardar = new ImageIcon(getClass().getResource("Imagenes/guardar.png"));
    private  String idProducto;
    private JScrollPane jScrollPane2 = new JScrollPane();
    private JTable jTableImagenes = new JTable();
    private byte[] imagenFoto;
    private JButton btnAgregar = new JButton();
    private JButton btnBorrar = new JButton();
    private JLabel jLabel2 = new JLabel();
    private JButton btnGuardar = new JButton();
    /**
     * Its getProductos and getPortalProductos values decide whether saved statements are forwarded
     * for transfer.
     */
    private beansSincronizacionCatalogos beanSincronizacion;
    /**
     * Holds the rows shown in jTableImagenes; its getColumns list is indexed by table row number.
     */
    private CatalogoProductos_TableImagenes catalogoTableImagenes;
    public CatalogoProductosImagenes(Frame parent, String title, boolean modal,
                                     Connection conn,String idOrden,byte[] imagenFoto,beansSincronizacionCatalogos beanSincronizacion) {
        super(parent, title, modal);
        try {
            // The layout is built first because the table helper below needs the JTable. Any
            // exception from these steps is only printed, which can leave the dialog half set up.
            jbInit();
            setResizable(false); 
            this.conn = conn;
            this.beanSincronizacion = beanSincronizacion;
            catalogoTableImagenes = new CatalogoProductos_TableImagenes(conn,jTableImagenes);
            this.idProducto = idOrden;
            this.imagenFoto = imagenFoto;
            // The id passed in as idOrden is the product id used for loading and saving.
            catalogoTableImagenes.loadImagenFromDataBase(idProducto);
            Gt.centerFrame(this);  
            setIconImage(GeneralTools.iconoWifin);
            jLabel2.setIcon(FrameMain.layer);
        } catch (Exception e) 
        {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception 
    {
        // With a null layout every component is placed by setBounds, and the dialog size is fixed
        // because it is not resizable.
        this.getContentPane().setLayout(null);
        this.setSize(new Dimension(1066, 750));
        this.setTitle("Imagenes de Producto");     
        jLabel1.setVerticalAlignment(SwingConstants.TOP); 
        jButton1.setIcon(ZoomIn);
        jButton1.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jButton1.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton1.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton1.setText("Acercar");
        jButton1.setMargin(new Insets(1, 2, 1, 2));
        jButton1.setBounds(new Rectangle(440, 645, 60, 70));
        jButton1.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                jButton1_actionPerformed(e);
            }
        });
        jButton2.setIcon(ZoomOut);
        jButton2.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jButton2.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton2.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton2.setText("Alejar");
        jButton2.setMargin(new Insets(1, 2, 1, 2));
        jButton2.setBounds(new Rectangle(505, 645, 60, 70));
        jButton2.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                jButton2_actionPerformed(e);
            }
        });
        jButton3.setIcon(Reload);
        jButton3.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jButton3.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton3.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton3.setText("Inicio");
        jButton3.setMargin(new Insets(1, 2, 1, 2));
        jButton3.setBounds(new Rectangle(570, 645, 60, 70));
        jButton3.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                jButton3_actionPerformed(e);
            }
        });
        // jLabel1 is this pane's viewport view, so a zoomed image larger than 805x635 can be
        // scrolled.
        jScrollPane1.setBounds(new Rectangle(245, 5, 805, 635));
        jScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
        jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        jScrollPane2.setBounds(new Rectangle(5, 5, 235, 710));
        jScrollPane2.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane2.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        jTableImagenes.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent e)
            {
                jTableImagenes_mouseClicked(e);
            }
        });
        btnAgregar.setIcon(agregarFoto);
        btnAgregar.setFont(new Font("Tahoma", Font.PLAIN, 13));
        btnAgregar.setHorizontalTextPosition(SwingConstants.CENTER);
        btnAgregar.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnAgregar.setText("Nueva");
        btnAgregar.setMargin(new Insets(1, 2, 1, 2));
        btnAgregar.setBounds(new Rectangle(310, 645, 60, 70));
        btnAgregar.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            btnAgregar_actionPerformed(e);
          }
            });
        btnBorrar.setText("Borrar");
        btnBorrar.setBounds(new Rectangle(375, 645, 60, 70));
        btnBorrar.setFont(new Font("Tahoma", Font.PLAIN, 13));
        btnBorrar.setIcon(borrarFoto);
        btnBorrar.setMargin(new Insets(1, 2, 1, 2));
        btnBorrar.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnBorrar.setHorizontalTextPosition(SwingConstants.CENTER);
        btnBorrar.addActionListener(new ActionListener() {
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
        btnGuardar.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            btnGuardar_actionPerformed(e);
          }
            });
        jScrollPane1.getViewport().add(jLabel1, null);
        jScrollPane2.getViewport().add(jTableImagenes, null);
        this.getContentPane().add(btnGuardar, null);
        this.getContentPane().add(jLabel2, null);
        this.getContentPane().add(btnBorrar, null);
        this.getContentPane().add(btnAgregar, null);
        this.getContentPane().add(jScrollPane2, null);
        this.getContentPane().add(jScrollPane1, null);
        this.getContentPane().add(jButton1, null);
        this.getContentPane().add(jButton3, null);
        this.getContentPane().add(jButton2, null);
    }

    private void jButton1_actionPerformed(ActionEvent e) 
    {
        // Zoom in: the height grows by 20 pixels for each click past the original size.
        Aumento = Aumento +Incremento; 
        this.resizeImage();        
    }
    private void jButton2_actionPerformed(ActionEvent e) 
    {
        // resizeImage raises Aumento again until the image keeps at least one pixel of height
        // and width.
        Aumento = Aumento - Incremento;
        this.resizeImage();        
    }

    private void jButton3_actionPerformed(ActionEvent e) 
    {
        // Back to the original size; the next zoom step starts again from zero.
        Aumento = 0;
        this.resizeImage();        
    }

    public void resizeImage() 
    {  
        try 
        { 
            // If no row has been clicked and setDefaultImage found nothing, imagen is null and
            // this throws. The catch then shows the error message. Otherwise the Blob is copied in
            // 127-byte chunks into one array.
            InputStream input = imagen.getBinaryStream(); 
            ByteArrayOutputStream output = new ByteArrayOutputStream(); 
            byte[] rb = new byte[127]; int ch = 0; 
            while ((ch = input.read(rb)) != -1) 
            { 
                output.write(rb, 0, ch); 
              }  
            byte[] b = output.toByteArray(); 
            input.close(); 
            output.close(); 
            ImageIcon ByteImage = new ImageIcon(b); 
            // The unscaled icon is set first so that jLabel1.getIcon() below gives the original
            // width and height.
            jLabel1.setIcon(ByteImage);
            // Width over height, for example 800x400 gives 2.0, so that zooming keeps the aspect
            // ratio.
            PorcentajeAncho = (double) ByteImage.getIconWidth() / ByteImage.getIconHeight();
            // Example with an 800x400 image and Aumento -420: the height is -20, so Aumento goes
            // to -400. The height is then 0, so it goes to -380. That leaves a height of 20 and a
            // width of 800-760=40, and the loop stops.
            while ((ByteImage.getIconHeight()+(int) Aumento) < 1 || (ByteImage.getIconWidth()+(int)(Aumento*PorcentajeAncho)) < 1)
            {
                Aumento = Aumento + Incremento;
            }
             // New size is the original width plus Aumento times the ratio and the original height
             // plus Aumento. Hint 0 is Image.SCALE_DEFAULT. With 800x400 and Aumento 40 the result
             // is 880x440.
             jLabel1.setIcon(new ImageIcon(ByteImage.getImage().getScaledInstance((jLabel1.getIcon().getIconWidth()+(int)(Aumento*PorcentajeAncho)),(jLabel1.getIcon().getIconHeight()+(int) Aumento),0))); 
            // Records the size actually displayed after scaling.
            Ancho = jLabel1.getIcon().getIconWidth();
            Alto =jLabel1.getIcon().getIconHeight();
        }catch(Exception e) 
        {
            e.printStackTrace(); 
            Ap.getMensajeError("No se pudo ajustar el tamaño de la imagen.");
        } 
    }
    private void jButton4_actionPerformed(ActionEvent e)
    {
       new CopyImageToClipboard(conn, idProducto);        
    }

    private void imagenFoto_mouseClicked(MouseEvent e)
    {
       
    }  
    
    private void jTableImagenes_mouseClicked(MouseEvent e) {
        // The selected row number is used directly as the list index, so the table and the
        // helper's list must stay in the same order.
        CatalogoProductos_TableImagenes.dataGridImagenes bean = catalogoTableImagenes.getColumns().get(jTableImagenes.getSelectedRow());
        this.imagen = bean.getBlobData();
        // Zoom is reset because the image is drawn at its loaded size by Gt.LoadImage, not by
        // resizeImage.
        Aumento = 0;
        Gt.LoadImage(bean.getBlobData(),jLabel1);
    }
    
    /**
     * Shows the first row's image when there is one. With an empty list it does nothing, and
     * imagen and Aumento stay unchanged.
     */
    public void setDefaultImage() {
        if(catalogoTableImagenes.getColumns().size()>0) {
            CatalogoProductos_TableImagenes.dataGridImagenes bean = catalogoTableImagenes.getColumns().get(0);
            this.imagen = bean.getBlobData();
            Gt.LoadImage(bean.getBlobData(),jLabel1);
        }
    }
    private void btnAgregar_actionPerformed(ActionEvent e) {
        catalogoTableImagenes.agregarImagen();        
    }
    private void btnBorrar_actionPerformed(ActionEvent e)
    {
      // getSelectedRow returns -1 when nothing is selected, so the delete is not attempted.
      if(jTableImagenes.getSelectedRow()<0){
        Ap.getMensajeError("Debe de seleccionar un registro a eliminar.");
        return;
      }
      catalogoTableImagenes.eliminarImagen();
    }
    
    private void btnGuardar_actionPerformed(ActionEvent e) {
      // Only the exact value "Si" turns synchronization on; any other value leaves it off.
      Boolean sincronizar         = beanSincronizacion.getProductos().equals("Si");
      Boolean sincronizarPortal   = beanSincronizacion.getPortalProductos().equals("Si");     
   try {
        // The save and every forwarding call share this transaction, so a failure in any of them
        // rolls all of them back.
        GeneralTools.START_TRANSACTION();
        ArrayList<CatalogoProductos_TableImagenes.dataListImagenes> listSqlImagenes = catalogoTableImagenes.guardar(conn ,idProducto);
        // Each statement returned by the helper is forwarded with its image bytes to each enabled
        // target.
        for(int i = 0 ; i<listSqlImagenes.size();i++) {
            if(sincronizar) {
                TrasladoCatalogos.insertQuery(conn, listSqlImagenes.get(i).getSql(), listSqlImagenes.get(i).getImagen(),null);
            }
            if(sincronizarPortal){
                TrasladoCatalogos.insertQueryPortal(conn, listSqlImagenes.get(i).getSql(), "", listSqlImagenes.get(i).getImagen(),null);
            }
        } 
        // The transfer window opens only after a successful commit.
        GeneralTools.COMMIT();  
        if(sincronizar || sincronizarPortal) {
            TrasladoCatalogos tc = new TrasladoCatalogos(conn);
            tc.setVisible(true);
            tc.toFront();
        }
        // The dialog closes only on success. On failure it stays open with the error shown.
        this.dispose();
       }catch (Exception ex 
        ) {
            // Undoes the save and forwarding, then shows the exception text to the user.
            GeneralTools.ROLLBACK();  
            Ap.getMensajeError(ex.getMessage());        
       }
    }
}

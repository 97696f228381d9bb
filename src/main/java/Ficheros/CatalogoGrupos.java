/*
 * Shows a Swing window for browsing and editing rows of far_productos_familias whose id_grupo is
 * null and whose es_gasto matches the value given to the constructor. The left table lists code
 * and name, and selecting a row loads that record into locked detail fields on a general tab and
 * an e-commerce/SEO tab. The edit and delete buttons only switch the form into a mode where one
 * confirm button, jButton1 for update or jButton2 for delete, is usable. Confirming runs the SQL
 * in a transaction and, when branch catalog sync is on, passes the same SQL to TrasladoCatalogos
 * and opens its window. Image bytes stay in imagenNormal and imagenGrande from the moment a record
 * is selected or a file is chosen until an update writes them.
 */
package Ficheros;

import Beans.beansCategoriasProductos;
import Beans.beansSincronizacionCatalogos;

import Farmacias.FrameMain;

import Tools.ApplicationMessages;
import Tools.DbErrors;
import Tools.GeneralTools;

import Traslados.TrasladoCatalogos;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class CatalogoGrupos extends JFrame{
  private JScrollPane jScrollPane1 = new JScrollPane();
  private JTable jTable1 = new JTable();
  private Connection conn=null;
  public Object[] EncabezadosColumnas = { "Codigo","Nombre de Cliente" };

  public Object [][] data;
  DefaultTableModel dtm = new DefaultTableModel();
  Font Tahoma = new Font( "Tahoma",Font.PLAIN, 11 );
  /**
   * Set true once a table selection has loaded a record, and set back to false after a delete; the
   * edit and delete buttons check it before changing the form's mode.
   */
  public boolean SelectedItem=false;
  private JLabel jLabel2 = new JLabel();
  private JLabel jLabel3 = new JLabel();
  private JTextField Campo1 = new JTextField();
  private JButton jButton1 = new JButton();
  private JButton jButton2 = new JButton();
  private JButton jButton3 = new JButton(); 
  private JButton jButton4 = new JButton();
  private JButton jButton5 = new JButton();
  ApplicationMessages Ap = new ApplicationMessages();
  private JPanel jPanel1 = new JPanel();
  private XYLayout xYLayout1 = new XYLayout();
  private JPanel jPanel2 = new JPanel();
  private XYLayout xYLayout2 = new XYLayout();
  /**
   * Full-size image bytes, bound as IMAGEN_GRANDE by Actualizar; filled by SelectValue from the
   * database or by jButton6 from the chosen file.
   */
  private byte[] imagenGrande = null;
  /**
   * Label-sized image bytes, bound as IMAGEN by Actualizar; filled the same two ways as
   * imagenGrande.
   */
  private byte[] imagenNormal = null;
  /**
   * Matched against the es_gasto column in LoadTable and passed on to IngresarGrupo.
   */
  private  String esGasto;
  /**
   * Written back as IMAGEN_EXT; SelectValue sets it from the record and jButton6 replaces it when
   * a new file is chosen.
   */
  private String imagenExtension = null;
  
  
  /**
   * Table data stored flat, row by row, two entries per row: code, then name. Row r, column c sits
   * at index r*2+c, so the name in the third row is at index 5.
   */
  Vector columns = new Vector();
  /**
   * Header texts for dataModel, rebuilt by every LoadTable call.
   */
  Vector Nombrecolumns = new Vector();
  private JPanel jPanel3 = new JPanel();
  private XYLayout xYLayout3 = new XYLayout();
  private JLabel jLabel4 = new JLabel();
  private JComboBox Campo4 = new JComboBox();
  private JTabbedPane jTabbedPane1 = new JTabbedPane();
  private JLabel imagenFoto = new JLabel();
  private JButton jButton6 = new JButton();
  private JScrollPane jScrollPane2 = new JScrollPane();
  private JTextArea Campo2 = new JTextArea();
  private JLabel jLabel5 = new JLabel();
  private JLabel jLabel6 = new JLabel();
  private JPanel jPanel4 = new JPanel();
  private XYLayout xYLayout4 = new XYLayout();
  private JLabel jLabel1 = new JLabel();
  private JLabel jLabel7 = new JLabel();
  private JLabel jLabel8 = new JLabel();
  private JLabel jLabel9 = new JLabel();
  private JCheckBox checkMostrarEcommerce = new JCheckBox();
  private JScrollPane jScrollPane3 = new JScrollPane();
  private JTextArea txtDescripcionSEO = new JTextArea();
  private JTextField txtKeywordsSEO = new JTextField();
  private JTextField txtRobotsSEO = new JTextField();
  /**
   * Category choices, filled in the constructor by Gt.loadCategoriasProductos with a "-Elija-"
   * entry; Actualizar writes the selected bean's id.
   */
  private JComboBox<beansCategoriasProductos> idProductoCategoria = new JComboBox();
 
    /**
     * Read-only view over the flat columns vector. The row count is columns.size()/2, and
     * (row+1-1)*2+col reduces to row*2+col. getColumnClass takes the class of the value in row 0.
     * setValueAt appends instead of writing at a position, but no cell is editable, so editing
     * never calls it.
     */
    TableModel dataModel = new AbstractTableModel() {
      public int getColumnCount() { return 2; }
      public int getRowCount() { return columns.size()/2;}
      public Object getValueAt(int row, int col) {
      return  columns.elementAt((row+1-1)*2+col);}
      public String  getColumnName(int column) { return Nombrecolumns.elementAt(column).toString();}
      public Class getColumnClass(int c) {return getValueAt(0, c).getClass();}
      public boolean isCellEditable(int row, int col) {return false;}
       public void setValueAt(Object aValue, int row, int column) {columns.add(aValue);}
    };
    
    /**
     * Placeholder shown when a record has no image; loaded from a resource path relative to this
     * class.
     */
    private Icon  noImagen = new ImageIcon(getClass().getResource("Imagenes/sinImagen.gif"));
    private Icon  camara = new ImageIcon(getClass().getResource("Imagenes/camera.png"));
    DbErrors De = new DbErrors();
    GeneralTools Gt = new GeneralTools();


  /**
   * conn and esGasto must be set before LoadTable runs, because its query needs both. Any
   * exception here is only printed, so the window can still open half built.
   */
  public CatalogoGrupos(Connection conn,String esGasto) {
    try {
       this.conn = conn;
       this.esGasto=esGasto;
      jbInit();
      setResizable(false);
      LoadTable();
      Gt.loadCategoriasProductos(conn, idProductoCategoria, "-Elija-");
      Gt.centerFrame(this);
      setIconImage(GeneralTools.iconoWifin);
    }
    catch(Exception e) {
     //Aqui saco errores de ventana
     e.printStackTrace();
    }
  }
  /**
   * The content pane uses absolute bounds and the inner panels use XYLayout coordinates. jButton1
   * and jButton2 share one spot in jPanel3, so the Set* methods decide which one is shown by
   * toggling visibility.
   */
  private void jbInit() throws Exception {
    this.getContentPane().setLayout(null);
    this.setSize(new Dimension(635, 565));
    this.setTitle("Catalogo de Grupos");
    jPanel3.setLayout(xYLayout3);
    jPanel1.setBorder(BorderFactory.createEtchedBorder(1));
    jPanel1.setLayout(xYLayout1);
    jScrollPane1.setBounds(new Rectangle(5, 5, 320, 515));
    jPanel2.setLayout(xYLayout2);
    // Auto-resize is off so the 70 and 230 preferred widths that LoadTable sets are kept.
    jTable1.setAutoResizeMode(jTable1.AUTO_RESIZE_OFF);
    jTable1.addMouseListener(new MouseAdapter() {
        public void mouseClicked(MouseEvent e) {
          jTable1_mouseClicked(e);
        }
      });
    jLabel2.setText("Código:");
    jLabel2.setFont(new Font("Tahoma", 0, 13));
    jLabel3.setText("Nombre:");
    jLabel3.setFont(new Font("Tahoma", 0, 13));
    jButton1.setFont(new java.awt.Font("Verdana", 0, 11));
    jButton1.setEnabled(false);
    jButton2.setFont(new java.awt.Font("Verdana", 0, 11));
    jButton2.setEnabled(false);
    jScrollPane2.getViewport().add(Campo2, null);
    jPanel1.add(jLabel6, new XYConstraints(3, 78, 70, 15));
    jPanel1.add(idProductoCategoria, new XYConstraints(58, 73, 220, 20));
    jPanel1.add(jLabel5, new XYConstraints(3, 108, 50, 15));
    jPanel1.add(jScrollPane2, new XYConstraints(58, 28, 220, 40));
    jPanel1.add(Campo4, new XYConstraints(58, 353, 105, 20));
    jPanel1.add(jLabel4, new XYConstraints(3, 358, 50, 15));
    jPanel1.add(Campo1, new XYConstraints(58, 3, 85, 20));
    jPanel1.add(jLabel3, new XYConstraints(3, 33, 50, 15));
    jPanel1.add(jLabel2, new XYConstraints(3, 8, 50, 15));
    jPanel1.add(imagenFoto, new XYConstraints(58, 98, 220, 220));
    jPanel1.add(jButton6, new XYConstraints(58, 323, 220, 25));
    jPanel2.add(jButton5, new XYConstraints(123, 8, 40, 30));
    jPanel2.add(jButton4, new XYConstraints(178, 8, 40, 30));
    jPanel2.add(jButton3, new XYConstraints(68, 8, 40, 30));
    jPanel3.add(jButton1, new XYConstraints(125, 8, 40, 30));
    // Same coordinates as jButton1 on purpose: only one of the two confirm buttons is visible at a
    // time.
    jPanel3.add(jButton2, new XYConstraints(125, 8, 40, 30));
    jTabbedPane1.addTab("Generales", jPanel1);
    jScrollPane3.getViewport().add(txtDescripcionSEO, null);
    jPanel4.setBorder(BorderFactory.createEtchedBorder(1));
    jPanel4.setLayout(xYLayout4);
    jPanel4.add(txtRobotsSEO, new XYConstraints(103, 123, 175, 20));
    jPanel4.add(txtKeywordsSEO, new XYConstraints(103, 98, 175, 20));
    jPanel4.add(jScrollPane3, new XYConstraints(103, 33, 175, 60));
    jPanel4.add(checkMostrarEcommerce, new XYConstraints(143, 8, 20, 20));
    jPanel4.add(jLabel9, new XYConstraints(8, 128, 90, 15));
    jPanel4.add(jLabel8, new XYConstraints(8, 103, 95, 15));
    jPanel4.add(jLabel7, new XYConstraints(8, 33, 110, 15));
    jPanel4.add(jLabel1, new XYConstraints(8, 13, 145, 15));
    jTabbedPane1.addTab("E-Commerce", jPanel4);
    this.getContentPane().add(jTabbedPane1, null);
    this.getContentPane().add(jPanel3, null);
    this.getContentPane().add(jPanel2, null);
    jScrollPane1.getViewport().add(jTable1, null);
    this.getContentPane().add(jScrollPane1, null);
          ListSelectionModel rowSM = jTable1.getSelectionModel();
          jButton3.addActionListener(new java.awt.event.ActionListener()
                  {
            public void actionPerformed(ActionEvent e)
            {
              jButton3_actionPerformed(e);
            }
          });
          jButton2.addActionListener(new java.awt.event.ActionListener()
                  {
            public void actionPerformed(ActionEvent e)
            {
              jButton2_actionPerformed(e);
            }
        });
          jButton1.addActionListener(new java.awt.event.ActionListener()
                  {
            public void actionPerformed(ActionEvent e)
            {
              jButton1_actionPerformed(e);
            }
        });
          jButton4.addActionListener(new java.awt.event.ActionListener()
                  {
            public void actionPerformed(ActionEvent e)
            {
              jButton4_actionPerformed(e);
            }
        });
          jButton5.addActionListener(new java.awt.event.ActionListener()
                  {
            public void actionPerformed(ActionEvent e)
            {
              jButton5_actionPerformed(e);
            }
           });
	 // The code field is never editable; it only shows the id of the selected record, which the
	 // update and delete SQL read.
	 Campo1.setEditable(false);
   // Loads the record for the selected row. Events marked as still adjusting are ignored so each
   // click loads once. An empty selection, which LoadTable's clearSelection can cause, only prints
   // and leaves the detail fields as they were.
   rowSM.addListSelectionListener(new ListSelectionListener() {
    public void valueChanged(ListSelectionEvent e) {
      //Ignore extra messages.
      if (e.getValueIsAdjusting()) return;
      ListSelectionModel lsm = (ListSelectionModel)e.getSource();
      if (lsm.isSelectionEmpty()) {
        System.out.println("No rows are selected.");
      } else {
        TableModel model=jTable1.getModel();
          // When several rows are selected, only the lowest index is loaded.
          int selectedRow = lsm.getMinSelectionIndex();
          // Column 0 holds the code, which SelectValue needs as the id.
          Object data = model.getValueAt(selectedRow,0);
          SelectValue(data.toString());
	        
          SelectedItem=true;
          // A newly selected record always starts locked, even if the form was in edit or delete
          // mode.
          SetNotEditable();
        }
     }
    });
    txtKeywordsSEO.setEditable(false);
    txtKeywordsSEO.setFont(new java.awt.Font("Tahoma", 0, 13));
    txtRobotsSEO.setEditable(false);
    txtRobotsSEO.setFont(new java.awt.Font("Tahoma", 0, 13));
    txtDescripcionSEO.setFont(new java.awt.Font("Tahoma", 0, 13));
    txtDescripcionSEO.setEditable(false);
    txtDescripcionSEO.setWrapStyleWord(true);
    txtDescripcionSEO.setLineWrap(true);
    jLabel1.setText("Mostrar E-Commerce:");
    jLabel1.setFont(new java.awt.Font("Tahoma", 0, 13));
    jLabel7.setText("Descipción SEO:");
    jLabel7.setFont(new java.awt.Font("Tahoma", 0, 13));
    jLabel8.setText("Keywords SEO:");
    jLabel8.setFont(new java.awt.Font("Tahoma", 0, 13));
    jLabel9.setText("Robots SEO:");
    jLabel9.setFont(new java.awt.Font("Tahoma", 0, 13));
    jScrollPane3.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
    jScrollPane3.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
    idProductoCategoria.setFont(new java.awt.Font("Tahoma", 0, 13));
    jLabel6.setText("Categoria:");
    jLabel6.setFont(new java.awt.Font("Tahoma", 0, 13));
    jLabel5.setText("Imagen:");
    jLabel5.setFont(new java.awt.Font("Tahoma", 0, 13));
    jScrollPane2.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
    jScrollPane2.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
    Campo2.setFont(new java.awt.Font("Tahoma", 0, 13));
    Campo2.setLineWrap(true);
    Campo2.setWrapStyleWord(true);
    imagenFoto.setBorder(BorderFactory.createLineBorder(Color.black, 1));
    imagenFoto.setHorizontalTextPosition(SwingConstants.CENTER);
    imagenFoto.setHorizontalAlignment(SwingConstants.CENTER);
    imagenFoto.setBackground(Color.white);
    imagenFoto.setDisabledIcon(null);
    imagenFoto.setIcon(noImagen);
    imagenFoto.addMouseListener(new java.awt.event.MouseAdapter()
                            {
      public void mouseClicked(MouseEvent e)
      {
        imagenFoto_mouseClicked(e);
      }
      });
    jButton6.setText("   Imagen");
    jButton6.setFont(new java.awt.Font("Tahoma", 0, 13));
    jButton6.setEnabled(false);
    jButton6.setIcon(camara);
    jButton6.addActionListener(new java.awt.event.ActionListener()
                           {
      public void actionPerformed(ActionEvent e)
      {
        jButton6_actionPerformed(e);
      }
      });
    jTabbedPane1.setBounds(new Rectangle(330, 5, 295, 410));
    jTabbedPane1.setFont(new java.awt.Font("Tahoma", 0, 13));
          Icon Delete = new ImageIcon(getClass().getResource(Gt.FICHEROS_IMAGEN_ELIMINAR));
          Icon Edit   = new ImageIcon(getClass().getResource(Gt.FICHEROS_IMAGEN_EDITAR));
          Icon New    = new ImageIcon(getClass().getResource(Gt.FICHEROS_IMAGEN_NUEVO));
          Icon Ok    = new ImageIcon(getClass().getResource(Gt.FICHEROS_IMAGEN_OK));
      jScrollPane1.setVerticalScrollBarPolicy(jScrollPane1.VERTICAL_SCROLLBAR_AS_NEEDED);
      jScrollPane1.setHorizontalScrollBarPolicy(jScrollPane1.HORIZONTAL_SCROLLBAR_NEVER);        
    jButton1.setIcon(Ok);
    jButton2.setIcon(Ok);
    Campo4.setFont(new java.awt.Font("Tahoma", 0, 13));
    Campo4.setEnabled(false);
    jLabel4.setFont(new java.awt.Font("Tahoma", 0, 13));
    jLabel4.setText("Activo:");
    jButton5.setToolTipText("Editar Registro");
    jButton3.setToolTipText("Ingresar Nuevo");
    jPanel3.setBorder(BorderFactory.createEtchedBorder(1));
    jPanel3.setBounds(new Rectangle(330, 420, 295, 45));
    Campo1.setFont(new java.awt.Font("Tahoma", 0, 13));
    jPanel2.setBorder(BorderFactory.createEtchedBorder(1));
    jPanel2.setBounds(new Rectangle(330, 470, 295, 50));
    jButton4.setIcon(Delete);
    jButton4.setToolTipText("Eliminar Registro");
    jButton5.setIcon(Edit);
    jButton3.setIcon(New);
    // Actualizar stores the first letter of the chosen text, so "Activo" gives 'A' and "Inactivo"
    // gives 'I'. The blank entry has no first letter, so substring throws, and the general catch
    // there turns that into a rollback and false.
    Campo4.addItem("");
    Campo4.addItem("Activo");
    Campo4.addItem("Inactivo");
  }
 
  /**
   * Does nothing; loading a row is handled by the selection listener in jbInit.
   */
  private void jTable1_mouseClicked(MouseEvent e) {
  }

  /**
   * Rebuilds the list from the database, ordered by name, and reinstalls dataModel so the table
   * picks up the new row count. An SQLException is printed and shown in a message, leaving
   * whatever rows were read up to that point.
   */
  private void LoadTable()
  {
     try
     {
			 Statement stmt = conn.createStatement();
       ResultSet rs = stmt.executeQuery("select * from far_productos_familias where id_grupo is null and es_gasto = '"+esGasto+"' oRDER BY nombre_PRODUCTO_FAMILIA");

       // Both vectors are emptied first so that reloading after an insert, update or delete does
       // not append duplicate rows.
       columns.removeAllElements();
       Nombrecolumns.removeAllElements();
       Nombrecolumns.add("Código");
       Nombrecolumns.add("Nombre");

	        while(rs.next())
	        {
		    	 columns.add(rs.getString("ID_PRODUCTO_FAMILIA"));
		       columns.add(rs.getString("NOMBRE_PRODUCTO_FAMILIA"));
		      }

         rs.close();
	       stmt.close();
         // Setting the model makes the table recreate its columns, so the widths must be set after
         // this call.
         jTable1.setModel(dataModel);
	       jTable1.getColumn(jTable1.getColumnName(0)).setPreferredWidth(70);
	       jTable1.getColumn(jTable1.getColumnName(1)).setPreferredWidth(230);

	       jTable1.setRowHeight(20);
	       jTable1.setFont(new Font("Tahoma", 0, 13));

         DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
	       renderer.setHorizontalAlignment(JLabel.CENTER);
         renderer.setBackground(new Color(224,223,227));
	       renderer.setFont(new Font("Verdana", Font.BOLD, 10));
	       renderer.setBorder(jTable1.getBorder());
         JTableHeader tj = jTable1.getTableHeader();
	       tj.setDefaultRenderer(renderer);
         // Any previous selection is dropped so the next click fires the listener again.
         jTable1.clearSelection();

     }catch(SQLException e){System.out.println(e); Ap.GetMessage(e.toString(), 1, "");}
  }
  
   /**
    * Fills every detail field from the row whose ID_PRODUCTO_FAMILIA equals code. The code is
    * placed in the SQL without quotes, so it is expected to be the numeric id from column 0. If no
    * row matches, the fields keep their previous values.
    */
   public void SelectValue(String code)
  {
     try
     {
       Statement stmt = conn.createStatement();
       ResultSet rs = stmt.executeQuery("select * FROM far_productos_familias wHERE ID_PRODUCTO_FAMILIA = "+code);

	        while(rs.next())
	        {
		    	 Campo1.setText(rs.getString("ID_PRODUCTO_FAMILIA"));
		       Campo2.setText(rs.getString("NOMBRE_PRODUCTO_FAMILIA"));
    // Selects the category with a new bean holding only the id, so whether the combo finds a match
    // depends on how beansCategoriasProductos compares instances.
    idProductoCategoria.setSelectedItem(new beansCategoriasProductos(rs.getString("id_producto_categoria"),""));
		       // Only 'A' maps to "Activo"; any other ACTIVO value shows as "Inactivo".
		       if(rs.getString("ACTIVO").equals("A")) Campo4.setSelectedItem("Activo");
		         else Campo4.setSelectedItem("Inactivo");

                 // The thumbnail comes from the IMAGEN blob; a null blob shows the placeholder
                 // icon.
                 if(rs.getBlob("imagen")!=null)    Gt.LoadImageToLabel(rs.getBlob("imagen"),imagenFoto);
		       else imagenFoto.setIcon(noImagen);

               // Both buffers always end up with bytes: a null blob is replaced by the stream from
               // GeneralTools.getNoImagenGrande(), which is used for imagenNormal too. This lets
               // Actualizar bind both parameters even for records without images.
               imagenGrande       = Gt.InputStream_To_Byte(rs.getBlob("imagen_GRANDE") != null ? rs.getBlob("imagen_GRANDE").getBinaryStream() : GeneralTools.getNoImagenGrande());
               imagenNormal       = Gt.InputStream_To_Byte(rs.getBlob("imagen") != null ? rs.getBlob("imagen").getBinaryStream() : GeneralTools.getNoImagenGrande());
               // Kept so an update writes the same extension back unless jButton6 picks a new
               // file.
               imagenExtension = rs.getString("IMAGEN_EXT");
               checkMostrarEcommerce.setSelected(rs.getBoolean("MOSTRAR_ECOMMERCE"));
               // Null SEO columns are shown as empty strings, so Actualizar then writes them back
               // as ''.
               txtDescripcionSEO.setText(rs.getString("DESCRIPCION_SEO")!=null?rs.getString("DESCRIPCION_SEO"):"");
               txtKeywordsSEO.setText(rs.getString("KEYWORDS_SEO")!=null?rs.getString("KEYWORDS_SEO"):"");
               txtRobotsSEO.setText(rs.getString("ROBOTS_SEO")!=null?rs.getString("ROBOTS_SEO"):"");
	        }
         rs.close();
	       stmt.close();
     }catch(SQLException e){System.out.println(e); Ap.GetMessage(e.toString(), 1, "");}
  }

 
   /**
    * Update mode: the fields on both tabs are unlocked and only jButton1, the update confirm, is
    * visible and enabled.
    */
   private void SetEditableUpdate()
  {
    Gt.habilitarCamposFicheros(jPanel1, true);
    Gt.habilitarCamposFicheros(jPanel4, true);
    jButton1.setEnabled(true);
    jButton2.setEnabled(false);
    
    jButton1.setVisible(true);
    jButton2.setVisible(false);
  }

  /**
   * Delete mode: the fields stay locked and only jButton2, the delete confirm, is visible and
   * enabled.
   */
  private void SetEditableDelete()
  {
    Gt.habilitarCamposFicheros(jPanel1, false);
    Gt.habilitarCamposFicheros(jPanel4, false);
    jButton1.setEnabled(false);
    jButton2.setEnabled(true);
   
    jButton1.setVisible(false);
    jButton2.setVisible(true);
  }

  /**
   * Rest state: jButton2 stays visible but disabled in the shared slot, and the fields on both
   * tabs are locked.
   */
  private void SetNotEditable()
  {
    jButton1.setEnabled(false);
    jButton2.setEnabled(false);
   
    jButton1.setVisible(false);
    jButton2.setVisible(true);
    Gt.habilitarCamposFicheros(jPanel1, false);
    Gt.habilitarCamposFicheros(jPanel4, false);
  }
  
   /**
    * Resets the fields on both tabs and disables the image button; the image byte buffers and
    * imagenExtension keep their values.
    */
   public void CleanDetail()
  {
     Gt.setDefaultValueCamposFicheros(jPanel1);
     Gt.setDefaultValueCamposFicheros(jPanel4);
     jButton6.setEnabled(false);
  }
 
  private void jButton5_actionPerformed(ActionEvent e) {

  // Edit mode needs a record already loaded through the table selection.
  if (SelectedItem) SetEditableUpdate();
      else Ap.GetMessage("No ha seleccionado ningun Registro !!!", 2, "Mensaje");

  }

  private void jButton4_actionPerformed(ActionEvent e) {

  // Delete mode needs a loaded record as well.
  if (SelectedItem)     SetEditableDelete();
      else Ap.GetMessage("No ha seleccionado ningun Registro !!!", 2, "Mensaje");
  }
  
   /**
    * Writes the form back to the row whose id is in Campo1, inside a transaction, and returns true
    * on success. After the commit, the sync settings for FrameMain.IdSucursal decide whether the
    * same SQL is replayed. Any exception calls ROLLBACK and returns false, and this includes one
    * thrown in the sync step after the commit has already happened.
    */
   private boolean Actualizar()
 {
   boolean band = false;
   try
   {    
        GeneralTools.START_TRANSACTION();
        // Text values are put inline through IngresarGrupo.quoteText; only the two images are
        // bound. A null imagenExtension becomes the SQL literal null, and "png" becomes 'png'.
        // MOSTRAR_ECOMMERCE is written as true or false, and url_amigable is computed in the
        // database by convertirUrlAmigable from "grp " plus the name.
        String  sql = "UPDATE far_productos_familias sET NOMBRE_PRODUCTO_FAMILIA ='" + IngresarGrupo.quoteText(Campo2.getText()) + "'"+
                       ", IMAGEN = ? "+
                       ", IMAGEN_GRANDE = ?"+
                       ", IMAGEN_EXT = "+(imagenExtension == null ? null : "'"+imagenExtension+"'")+
                       ", ID_PRODUCTO_CATEGORIA = "+(((beansCategoriasProductos)idProductoCategoria.getSelectedItem()).getId())+
                       ", ACTIVO = '" + Campo4.getSelectedItem().toString().substring(0,1) + "'"+
                       ", MOSTRAR_ECOMMERCE="+checkMostrarEcommerce.isSelected()+
                       ",DESCRIPCION_SEO='"+IngresarGrupo.quoteText(txtDescripcionSEO.getText())+
                       "',KEYWORDS_SEO='"+IngresarGrupo.quoteText(txtKeywordsSEO.getText())+
                       "',ROBOTS_SEO='"+IngresarGrupo.quoteText(txtRobotsSEO.getText())+"'"+
                       ", url_amigable = convertirUrlAmigable('grp "+IngresarGrupo.quoteText(Campo2.getText())+"')"+
                       " where ID_PRODUCTO_FAMILIA = " + Campo1.getText() + "";

       System.out.println(sql);
       PreparedStatement stmt = conn.prepareStatement(sql);
       try {
       // Parameter 1 is IMAGEN from imagenNormal and parameter 2 is IMAGEN_GRANDE from
       // imagenGrande; the finally block closes the statement even if the update fails.
       stmt.setBinaryStream(1, new ByteArrayInputStream(imagenNormal));
       stmt.setBinaryStream(2, new ByteArrayInputStream(imagenGrande));
       stmt.executeUpdate();
       } finally {
       stmt.close();
       }
       // The change is committed before the sync step, so the sync runs against data that is
       // already saved.
       GeneralTools.COMMIT();
    ///Conecto la tabla al portal
    beansSincronizacionCatalogos bean = Gt.obtenerCatalogosSincronizados(conn,FrameMain.IdSucursal);
    //Verifico si tienen algun catalogo sincronizado
    if(bean.getFamilias().equals("Si") || bean.getPortalFamilias().equals("Si")){
       //Si esta sincronizado actualizo todas las tablas donde se van a hacer cambios
      if(bean.getFamilias().equals("Si")){
         // The exact UPDATE text and image bytes are handed over so TrasladoCatalogos can replay
         // them; the portal variant also gets the record id.
         TrasladoCatalogos.insertQuery(conn, sql, imagenNormal, imagenGrande);
      }
      if(bean.getPortalFamilias().equals("Si")){
        TrasladoCatalogos.insertQueryPortal(conn, sql, Campo1.getText(), imagenNormal, imagenGrande);
      }
      // The transfer window opens whenever either sync flag is "Si", after the queries have been
      // handed over.
      TrasladoCatalogos tc = new TrasladoCatalogos(conn);
      tc.setVisible(true);
      tc.toFront();
    }
      return true;
    } catch (SQLException e){
       GeneralTools.ROLLBACK();
       System.out.println(e); return false;
    }
    catch (Exception e){
       GeneralTools.ROLLBACK();
       System.out.println(e); return false;
    }
 }

  /**
   * Deletes the record and its rows in far_productos_familias_contabilidad in one transaction, and
   * returns true on success. Any exception rolls back, shows the message and returns false,
   * whether it comes from the deletes or from the sync step after the commit.
   */
  private boolean Eliminar()
  {
    boolean band=false;
 try
 {
        GeneralTools.START_TRANSACTION();
        Statement stmt = conn.createStatement();
        String sql = "delete from far_productos_familias where ID_PRODUCTO_FAMILIA = " + Campo1.getText() + "";
        String sql1 = "delete from  far_productos_familias_contabilidad where ID_PRODUCTO_FAMILIA = " + Campo1.getText() + "";
        System.out.println(sql);
        // The contabilidad rows for the id are removed before the family row, and the sync below
        // replays them in that same order.
        stmt.executeUpdate(sql1);
        stmt.executeUpdate(sql);
      
        stmt.close();
        GeneralTools.COMMIT();
        
      ///Conecto la tabla al portal
    beansSincronizacionCatalogos bean = Gt.obtenerCatalogosSincronizados(conn,FrameMain.IdSucursal);
    //Verifico si tienen algun catalogo sincronizado
    if(bean.getFamilias().equals("Si") || bean.getPortalFamilias().equals("Si")){
       //Si esta sincronizado actualizo todas las tablas donde se van a hacer cambios
      if(bean.getFamilias().equals("Si")){
        TrasladoCatalogos.insertQuery(conn, sql1, null, null);
        TrasladoCatalogos.insertQuery(conn, sql, null, null);
      }
      if(bean.getPortalFamilias().equals("Si")){
        // The portal only receives the family delete, not the contabilidad one.
        TrasladoCatalogos.insertQueryPortal(conn, sql, Campo1.getText(),null,null);
      }
      TrasladoCatalogos tc = new TrasladoCatalogos(conn);
      tc.setVisible(true);
      tc.toFront();
    }
    return  true;
    }catch(Exception e)
    {
      GeneralTools.ROLLBACK();
       Ap.GetMessage(e.toString(), 1, "");
       return false;
    }
  }

  /**
   * Confirm type 4 returns whether the user accepted. Whether or not the update succeeds, the list
   * is reloaded and the form locked, and the detail fields keep the edited values.
   */
  private void jButton1_actionPerformed(ActionEvent e) {

  if (Ap.GetMessage("¿Esta Seguro que desea Actualizar este Registro?",
                        4,
                        "Mensaje de Sistema"))
        {
    if (!Actualizar()) Ap.GetMessage("¡¡¡ Se produjo un Error en la Actualizacion !!!",
                                         1,
                                         "Mensaje de Sistema");
    LoadTable();
    SetNotEditable();
   }
  }

  /**
   * After a confirmed delete the detail is cleared and SelectedItem reset, so edit and delete need
   * a fresh selection, even when the delete failed.
   */
  private void jButton2_actionPerformed(ActionEvent e) {

     if (Ap.GetMessage("¿Esta Seguro que desea Eliminar este Registro?",
                        4,
                        "Mensaje de Sistema"))
        {
    if (!Eliminar())
      Ap.GetMessage("¡¡¡ Se produjo un Error en la Eliminacion !!!",
                                         1,
                                         "Mensaje de Sistema");
    LoadTable();
    CleanDetail();
    SelectedItem = false;
    SetNotEditable();
   }
 }

  private void jButton3_actionPerformed(ActionEvent e) {
    // The connection and esGasto are handed to IngresarGrupo; once setVisible returns, the form is
    // reset, the code field blanked and the list reloaded with the form locked.
    IngresarGrupo Frame = new IngresarGrupo(this, "",true,conn,esGasto);
    Frame.setVisible(true);
    CleanDetail();
    Campo1.setText("");
    LoadTable();
    SetNotEditable();
  }


  private void imagenFoto_mouseClicked(MouseEvent e){
    // Opens a zoom window that fetches both images by id with a parameterized query; with no
    // record loaded, Campo1 is empty and that empty id is passed.
    CatalogoProductosImagenZoom ct = new CatalogoProductosImagenZoom(new Frame(),"Imagen del Grupo " + Campo1.getText(),false,conn,Campo1.getText(),
            "select IMAGEN_GRANDE, IMAGEN from far_productos_familias where ID_PRODUCTO_FAMILIA = ?");
    ct.setVisible(true);
  }
  
  /**
   * Replaces the in-memory image with a chosen file; nothing is saved until Actualizar runs. The
   * full file bytes become imagenGrande, and a copy resized to the label's current size becomes
   * imagenNormal. Exceptions are only printed, which can leave the buffers partly replaced.
   */
  private void jButton6_actionPerformed(ActionEvent e)
{
    try{
      JFileChooser jfc = new JFileChooser();

        // Without the accept-all filter, the chooser only offers png, gif, jpg and webp files.
        jfc.setAcceptAllFileFilterUsed( false );
        FileFilter filter = new FileNameExtensionFilter( "Imagenes (*.png, *.gif, *.jpg, *.webp)", "png", "gif", "jpg","webp" );
        jfc.addChoosableFileFilter( filter );
        jfc.showOpenDialog( this );
      File f = jfc.getSelectedFile();
      
      // A cancelled dialog gives no file, so the current image is kept.
      if(f==null)return;
      
      ImageIcon  ImagenFigura =  new ImageIcon(f.getAbsolutePath());
      
      imagenGrande = Gt.InputStream_To_Byte(new FileInputStream(f));

      // Uses the label's on-screen size, 220 by 220 from its layout constraints, so the stored
      // thumbnail matches what the label shows.
      imagenNormal = FicherosTools.createResizedCopy(ImagenFigura.getImage(), imagenFoto.getWidth(), imagenFoto.getHeight(), false,FicherosTools.getFileExtension(f));
      imagenExtension =  FicherosTools.getFileExtension(f);
    
      imagenFoto.setIcon(new ImageIcon(ImagenFigura.getImage().getScaledInstance(imagenFoto.getWidth(),imagenFoto.getHeight(),0)));
    }
    catch(Exception e1)
     {
       System.out.println(e1);
     }

   }
}

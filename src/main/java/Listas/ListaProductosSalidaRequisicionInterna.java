/*
 * Shows a modal dialog where the user types or looks up a product code, loads that product's
 * description, net and taxed prices, discount, taxed flag and image from the database, and then
 * hands the product and its quantity to whichever of two caller windows opened it. LoadOtherValues
 * fills the form and sets the product type in EsServicio. AgregarProductos then checks the form
 * and sends the caller either one item or, for a combo, the combo's component items. The code
 * field's key handler links the steps: F1 opens a search dialog, Enter loads the product, and a
 * "quantity*code" entry loads and adds in one step. The caller learns the outcome through the
 * shared volverCargar field, which reads "Si" after an add and "No" after a close without one.
 */
package Listas;

import ValteDor.valteDorValidarInventario;

import Farmacias.FrameMain;

import Ficheros.CatalogoProductosImagenZoom;

import Permisos.SeguridadClase;

import RalviLio.beanRalviLio;
import RalviLio.ralviLioNuevo;

import Tools.ApplicationMessages;
import Tools.DbErrors;
import Tools.GeneralTools;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Insets;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.table.DefaultTableModel;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class ListaProductosSalidaRequisicionInterna extends JDialog implements ActionListener {
    
    private JFrame Ventana = new JFrame();
    private JPanel jPanel2 = new JPanel();
    private XYLayout xYLayout2 = new XYLayout();
    private JScrollPane jScrollPane2 = new JScrollPane();
    Font Tahoma = new Font("Tahoma", 0, 11);
    public boolean SelectedItem = false;
    public JTextField idProveedor = new JTextField();
    public JTextField NombreProveedor = new JTextField();
    String IdSucursal="";
    /**
     * Holds the product's id_tipo_producto as set by LoadOtherValues; the code treats "3" as a
     * product whose description may be edited and "4" as a combo that expands into its component
     * items.
     */
    public JTextField EsServicio = new JTextField();
    /**
     * The constructor replaces this default field with the caller's own text field, so the "Si" or
     * "No" written to it is visible to the caller once the dialog is disposed.
     */
    public JTextField volverCargar = new JTextField();
    public String idTipoOperacion ="";
    private String idUsuario="";
    /**
     * Time of the last key event seen by escDispatcher; it starts at construction time, so an
     * Escape pressed within 500 ms of creating the dialog is ignored.
     */
    private long valor = System.currentTimeMillis();
    private KeyEventDispatcher escDispatcher;
    public JTextField reservadas = new JTextField();
    public JLabel imagenFoto = new JLabel();
    public JTextField idProducto = new JTextField();
    private JLabel jLabel18 = new JLabel();
    private JButton jButton1 = new JButton();
    public String idOperacion = "";
    public int cantidadItems= 0;
    private JLabel jLabel16 = new JLabel();
    public JTextField nombreSucursal = new JTextField();
    public JTextField idSucursal = new JTextField();
    private JTextField pingEquipo = new JTextField();
    /**
     * Each mostrarPrecioN flag decides whether price N is read from the product row (value "Si")
     * or shown as "0.00"; LoadOtherValues calls equals on them, so a null flag throws there and
     * the load stops after the exception is printed.
     */
    public String mostrarPrecio1 = null;
    public String mostrarPrecio2 = null;
    public String mostrarPrecio3 = null;
    public String mostrarPrecio4 = null;
    public String mostrarPrecio5 = null;
    public Vector columns = new Vector();
    public int numeroColumnas = 0;
    private JTextField sucursalPropia = new JTextField();
    /**
     * The constructor replaces this with the caller's field; its text is the category filter that
     * LoadOtherValues applies when the ralviLioNuevo parent is set.
     */
    public JTextField idCategoria = new JTextField("");
    public JComboBox Gravado = new JComboBox();
    private JLabel jLabel111 = new JLabel();
    public JTextField Descuento = new JTextField();
    private JLabel jLabel13 = new JLabel();
    public JTextField Cantidad = new JTextField();
    private JLabel jLabel11 = new JLabel();
    private JLabel jLabel12 = new JLabel();
    private JButton jButton2 = new JButton();
    public JTextField Existencia = new JTextField();
    private Vector Unidades = new Vector();
    private Vector vectorFactura = new Vector();
    public JTextArea Descripcion = new JTextArea();
    private JLabel jLabel14 = new JLabel();
    /**
     * PrecioVenta holds the net price and PrecioVentaIva the price with tax; the key handlers on
     * these two fields recompute each one from the other.
     */
    public JTextField PrecioVenta = new JTextField();
    public JTextField PrecioVentaIva = new JTextField();
    /**
     * Gets the same taxed price 1 as PrecioVentaIva, but limpiarPantalla does not clear it and it
     * is left unchanged when price 1 is hidden, so it can still hold an earlier product's value.
     */
    public JTextField PrecioVentaIvaHidden = new JTextField();
    public JTextField PrecioVentaIva2 = new JTextField();
    public JTextField PrecioVentaIva3 = new JTextField();
    public JTextField PrecioVentaIva4 = new JTextField();
    public JTextField PrecioVentaIva5 = new JTextField();
    public JTextField idFamilia = new JTextField();
    private JTextField codigoEquivalente = new JTextField();
    private JLabel jLabel15 = new JLabel();
    public String idCliente = "";
    
    public ListaProductosSalidaRequisicionInterna(ralviLioNuevo parent,valteDorValidarInventario parent2, String title, boolean modal, Connection conn,String idTipoOperacion,JTextField volverCargar,String idCliente,String idOperacion,int cantidadItems,String mostrarPrecio1,String mostrarPrecio2,String mostrarPrecio3,String mostrarPrecio4,String mostrarPrecio5,JTextField idCategoria) {
        // The owner is a new, never shown JFrame rather than the caller's window.
        super(new JFrame(), title, modal);
        // Field initialisers such as conn, Gt and lp run before this body even though they are
        // declared below the constructor, so the assignment to conn here is not overwritten and Gt
        // is ready for jbInit and centerFrame.
        try {
                    this.parent = parent;
                    this.parent2 = parent2;
                    // The connection, user and branch come from FrameMain's static fields.
                    this.conn = FrameMain.conn;
                    idUsuario = FrameMain.idUsuario;
                    IdSucursal = FrameMain.IdSucursal;
                    idSucursal.setText(FrameMain.IdSucursal);
                    nombreSucursal.setText(FrameMain.NombreSucursal);
                    this.idCategoria = idCategoria;    
                    this.mostrarPrecio1 = mostrarPrecio1;
                    this.mostrarPrecio2 = mostrarPrecio2;
                    this.mostrarPrecio3 = mostrarPrecio3;
                    this.mostrarPrecio4 = mostrarPrecio4;
                    this.mostrarPrecio5 = mostrarPrecio5;
                    this.cantidadItems = cantidadItems;
                    this.idOperacion = idOperacion;
                    // An empty client id becomes "0". A null one makes equals throw, the catch
                    // below only prints it, and jbInit never runs, so callers must pass a non-null
                    // id.
                    if (idCliente.equals("")) {
                        this.idCliente = "0";
                    } else {
                        this.idCliente = idCliente;
                    }
                    this.idTipoOperacion =idTipoOperacion;
                    jbInit();
                    this.setIconImage(GeneralTools.iconoWifin);
                    Gt.centerFrame(this);
                    this.volverCargar =volverCargar;
                    
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private Connection conn = null;
    private Point hotspot = new Point(0, 0);
    private String name = "My Cursor";
    GeneralTools Gt = new GeneralTools();
    ApplicationMessages Ap = new ApplicationMessages();
    DbErrors De = new DbErrors();
    private SeguridadClase s = new SeguridadClase();
    DefaultTableModel dtm = new DefaultTableModel();
    public Object[] EncabezadosColumnas = { "Codigo", "Nombre" };
    public Object data[][];
    /**
     * Exactly one of the two callers is used to receive items: parent when it is set, otherwise
     * parent2. A set parent also turns on the category filter in LoadOtherValues.
     */
    private ralviLioNuevo parent;
    private valteDorValidarInventario parent2;
    private Image cursorImage = new ImageIcon(getClass().getResource("/Ficheros/Imagenes/zoom_in_custom.png")).getImage();
    public Icon noImagen = new ImageIcon(getClass().getResource("Imagenes/sinImagen.png"));
    private Icon find = new ImageIcon(getClass().getResource("Imagenes/find.png"));
    private Icon Add = new ImageIcon(getClass().getResource("/Ventas/Imagenes/row_add.png"));
    private Icon sucursales = new ImageIcon(getClass().getResource("Imagenes/houses.png"));
    /**
     * One search dialog is built together with this dialog and reused on every lookup; it is given
     * the idProducto field, and the lookup handler reads idProducto again once the search dialog's
     * setVisible call returns.
     */
    ListaProductosSalidaConCodigoBusqueda lp = new ListaProductosSalidaConCodigoBusqueda(new Frame(), "", true,idProducto,new JTextField());
    /**
     * Builds the fixed-position layout and wires every listener; the key handlers form the Enter
     * chain from code to Cantidad to the add button, and the two price fields recompute each other
     * on each key release.
     */
    private void jbInit() throws Exception {
        this.PrecioVenta.addKeyListener(new java.awt.event.KeyAdapter() {
                public void keyReleased(KeyEvent e) {
                    PrecioVenta_keyReleased(e);
                }
            });
        // With a null layout the picture, panel and add button keep the absolute bounds set below,
        // and the panel's children keep their XYConstraints, so resizing the dialog does not move
        // anything.
        this.getContentPane().setLayout(null);
        this.setSize(new Dimension(652,312));
        this.setTitle("Lista de Productos");
        this.imagenFoto.setBorder(BorderFactory.createLineBorder(Color.black, 1));
        this.imagenFoto.setBounds(new Rectangle(5, 10, 215, 195));
        this.imagenFoto.setHorizontalAlignment(SwingConstants.CENTER);
        this.imagenFoto.addMouseListener(new java.awt.event.MouseAdapter() {
                public void mouseClicked(MouseEvent e) {
                    imagenFoto_mouseClicked(e);
                }
            });
        this.reservadas.setFont(new java.awt.Font("Tahoma", 0, 13));
        this.reservadas.setEditable(false);
        this.PrecioVentaIva.setFont(new java.awt.Font("Tahoma", 0, 13));
        this.PrecioVentaIva.setEditable(false);
        this.PrecioVentaIva.addKeyListener(new java.awt.event.KeyAdapter() {
                public void keyReleased(KeyEvent e) {
                    PrecioVentaIva_keyReleased(e);
                }
            });
        this.jLabel15.setText("Precio:");
        this.jLabel15.setFont(new java.awt.Font("Tahoma", 0, 13));
        this.nombreSucursal.setEditable(false);
        this.nombreSucursal.setFont(new java.awt.Font("Tahoma", 0, 13));
        this.jLabel16.setText("Sucursal:");
        this.jLabel16.setFont(new java.awt.Font("Tahoma", 0, 13));
        this.jButton1.setIcon(find);
        this.jButton1.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButton1_actionPerformed(e);
                }
            });
        this.jLabel18.setText("Codigo:");
        this.jLabel18.setFont(new java.awt.Font("Tahoma", 0, 13));
        this.PrecioVenta.setFont(new java.awt.Font("Tahoma", 0, 13));
        this.PrecioVenta.setEditable(false);
        this.jLabel14.setText("Descripcion:");
        this.jLabel14.setFont(new java.awt.Font("Tahoma", 0, 13));
        this.Descripcion.setLineWrap(true);
        this.Descripcion.setWrapStyleWord(true);
        this.Descripcion.setFont(new java.awt.Font("Tahoma", 0, 13));
        this.jButton2.setText("Agregar a Factura");
        this.jButton2.setFont(new java.awt.Font("Tahoma", 0, 13));
        this.jButton2.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButton2_actionPerformed(e);
                }
            });
        this.Existencia.setFont(new java.awt.Font("Tahoma", 0, 13));
        this.Existencia.setEditable(false);
        this.jScrollPane2.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        this.jScrollPane2.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        this.jLabel12.setText("Sin IVA:");
        this.jLabel12.setFont(new java.awt.Font("Tahoma", 0, 13));
        this.Gravado.setFont(new java.awt.Font("Tahoma", 0, 13));
        // Gravado is disabled, so its value changes only through LoadOtherValues.
        this.Gravado.setEnabled(false);
        this.Gravado.addKeyListener(new java.awt.event.KeyAdapter() {
                public void keyReleased(KeyEvent e) {
                    Gravado_keyReleased(e);
                }
            });
        this.jLabel111.setFont(new java.awt.Font("Tahoma", 0, 13));
        this.jLabel111.setText("Gravado:");
        this.Descuento.setFont(new java.awt.Font("Tahoma", 0, 13));
        // Descuento starts at "0" and is read only; LoadOtherValues overwrites it from the product
        // row.
        this.Descuento.setText("0");
        this.Descuento.setEditable(false);
        this.Descuento.addKeyListener(new java.awt.event.KeyAdapter() {
                public void keyReleased(KeyEvent e) {
                    Descuento_keyReleased(e);
                }
            });
        this.Descuento.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                }
            });
        this.jLabel13.setText("Descuento:");
        this.jLabel13.setFont(new java.awt.Font("Tahoma", 0, 13));
        this.Cantidad.setFont(new java.awt.Font("Tahoma", 0, 13));
        // Enter in Cantidad presses the add button through Unidades_keyReleased.
        this.Cantidad.addKeyListener(new java.awt.event.KeyAdapter() {
                public void keyReleased(KeyEvent e) {
                    Unidades_keyReleased(e);
                }
            });
        this.jLabel11.setText("Cantidad:");
        this.jLabel11.setFont(new java.awt.Font("Tahoma", 0, 13));
        this.jPanel2.setBounds(new Rectangle(225, 10, 415, 195));
        this.jPanel2.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        this.jPanel2.setLayout(xYLayout2);
        this.addKeyListener(new java.awt.event.KeyAdapter() {
                public void keyPressed(KeyEvent e) {
                    if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                        System.out.println("Enter key pressed");
                    }
                    if (e.getKeyCode() == KeyEvent.VK_CONTROL) {
                        System.out.println("Ctrl key pressed");
                    }
                }

                public void keyReleased(KeyEvent e) {
                    this_keyReleased(e);
                }
            });
        this.addWindowListener(new java.awt.event.WindowAdapter() {
                public void windowClosing(WindowEvent e) {
                    this_windowClosing(e);
                }
            });
        // LoadOtherValues selects by the GRAVADO column's text; for a non-editable combo box,
        // setSelectedItem with a value not in this list leaves the current selection in place.
        Gravado.addItem("Si");
        Gravado.addItem("No");
        this.jPanel2.add(nombreSucursal, new XYConstraints(73, 163, 330, 20));
        jPanel2.add(jLabel16, new XYConstraints(3, 168, 70, 15));
        jPanel2.add(jButton1, new XYConstraints(208, 3, 20, 20));
        jPanel2.add(jLabel18, new XYConstraints(3, 8, 75, 15));
        jPanel2.add(idProducto, new XYConstraints(73, 3, 130, 20));
        jPanel2.add(reservadas, new XYConstraints(223, 133, 75, 20));        
        this.jPanel2.add(jLabel14, new XYConstraints(3, 33, 75, 15));
        this.jScrollPane2.getViewport().add(Descripcion, null);
        this.jPanel2.add(jScrollPane2, new XYConstraints(73, 28, 330, 80));
        this.jPanel2.add(Existencia, new XYConstraints(73, 133, 75, 20));
        this.jPanel2.add(jLabel11, new XYConstraints(3, 118, 70, 15));
        this.jPanel2.add(Cantidad, new XYConstraints(73, 113, 75, 20));
        this.jPanel2.add(jLabel13, new XYConstraints(153, 118, 65, 15));
        this.jPanel2.add(Descuento, new XYConstraints(223, 113, 75, 20));
        this.jPanel2.add(jLabel111, new XYConstraints(303, 143, 55, 15));
        this.jPanel2.add(Gravado, new XYConstraints(358, 138, 45, 20));
        this.jPanel2.add(PrecioVenta, new XYConstraints(223, 138, 75, 20));
        this.jPanel2.add(jLabel12, new XYConstraints(153, 143, 80, 15));
        this.jPanel2.add(PrecioVentaIva, new XYConstraints(73, 138, 75, 20));
        jPanel2.add(jLabel15, new XYConstraints(3, 143, 55, 15));
        this.getContentPane().add(imagenFoto, null);
        this.getContentPane().add(jPanel2, null);
        this.getContentPane().add(jButton2, null);
        jButton2.setText(Gt.underlineString("Agregar",1));
        // Alt+A presses the add button from anywhere in the dialog.
        jButton2.setMnemonic('A');
        jButton2.setIcon(Add);
        jButton2.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton2.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton2.setMargin(new Insets(1,2,1,2));
        jButton2.setBounds(new Rectangle(5, 210, 635, 65));
        Descripcion.addFocusListener(new java.awt.event.FocusAdapter() {
                public void focusGained(FocusEvent e) {
                    Descripcion_focusGained(e);
                }
            });
        Descuento.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(FocusEvent e) {
                Descuento_focusGained(e);
            }
        });
        Cantidad.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(FocusEvent e) {
                Cantidad_focusGained(e);
            }
        });
        PrecioVentaIva.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(FocusEvent e) {
                PrecioVentaIva_focusGained(e);
            }
        });
        new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent ae) {
			}
		};
		escDispatcher = new KeyEventDispatcher() {
            @Override
            public boolean dispatchKeyEvent(KeyEvent e) {
                 int key = e.getKeyCode();
                 // Escape closes the dialog, ignoring repeats within 500 ms
                 if (ListaProductosSalidaRequisicionInterna.this.isFocused() && System.currentTimeMillis() - valor > 500 && key == KeyEvent.VK_ESCAPE) {
                     this_windowClosing(null);
                 }
                 // The timestamp is refreshed for every key event the focus manager dispatches, in
                 // any window and for any key, so the 500 ms gap is measured from the previous key
                 // event of any kind. An Escape pressed 200 ms after releasing a letter does
                 // nothing, while held-down Escape repeats are all skipped. Returning false lets
                 // normal dispatch carry on.
                 valor = System.currentTimeMillis();
                 return false;
            }
         };
        // The custom cursor over the picture hints that a click opens the zoom view; its hotspot
        // is the image's top-left corner.
        this.imagenFoto.setCursor(getToolkit().createCustomCursor(cursorImage, hotspot, name));
        idProducto.setFont(new java.awt.Font("Tahoma", 0, 13));
        idProducto.setToolTipText("Presione F1 para ver la lista de productos");
        idProducto.addKeyListener(new java.awt.event.KeyAdapter() {
        public void keyReleased(KeyEvent e) {
        idProducto_keyReleased(e);
        }
        });
        // Existencia and reservadas stay hidden, although loadStock and limpiarPantalla still
        // write to them.
        this.Existencia.setVisible(false);
        this.reservadas.setVisible(false);
    }

    // The dispatcher is registered while the dialog is displayable, so it comes back each time
    // the caller shows the same dialog again after dispose.
    @Override
    public void addNotify() {
        super.addNotify();
        KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(escDispatcher);
    }

    @Override
    public void removeNotify() {
        // The focus manager is global, so the dispatcher is removed before the peer is released;
        // otherwise it would go on receiving every key event in the application after dispose.
        KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(escDispatcher);
        super.removeNotify();
    }

    public void actionPerformed(ActionEvent e) {

    }
    public void keyPressed(KeyEvent evt) {

    }
    public void keyReleased(KeyEvent evt) {
        System.out.println("lii:"+evt.getKeyCode());
    }
    public void keyTyped(KeyEvent evt) {
    }

    /**
     * Delegates the stock lookup for the code and the branch in idSucursal to Gt.loadStock, then
     * acts on the type in EsServicio: type "3" forces the stock to "0" and makes the description
     * editable, and any other type makes it read only. Exceptions are only printed.
     */
    private void loadStock(String IdProducto) {
        try {
            
            Gt.loadStock(conn, IdProducto, idSucursal.getText(),Existencia,reservadas);
            if(!EsServicio.getText().equals("3"))
            {
                Descripcion.setEditable(false);
            }
            else
            {
                Existencia.setText("0");
                Descripcion.setEditable(true);
            }
        }
         catch (Exception e) {
            System.out.println(e);
        }
    }

    /**
     * Fills the form for one product code. The query joins the product to its family, that
     * family's group and the group's category, and excludes type 5. When the ralviLioNuevo parent
     * is set, a second parameter restricts the category to idCategoria's text, so the same code
     * can load when parent2 opened the dialog and be rejected when parent did.
     */
    private void LoadOtherValues(String Id) {
        try {
              String sql = "SELECT A.PRESENTACION,A.PRECIO_VENTA_1,A.PRECIO_VENTA_2,A.PRECIO_VENTA_3,A.PRECIO_VENTA_4, A.PRECIO_VENTA_5, A.NOMBRE_PRODUCTO, A.DESCUENTO,A.GRAVADO,A.ID_PRODUCTO_FAMILIA,A.IMAGEN,A.ID_TIPO_PRODUCTO,'' CODIGO_EQUIVALENTE from far_productos A,\n"+
                              "  far_productos_categorias D,\n"+
                              "  far_productos_familias E,\n" +
                              "  far_productos_familias F where A.ID_PRODUCTO = ?  AND A.ID_TIPO_PRODUCTO <> 5 AND A.ID_PRODUCTO_FAMILIA = E.ID_PRODUCTO_FAMILIA\n" +
                              "  AND E.ID_GRUPO = F.ID_PRODUCTO_FAMILIA\n" +
                              "  AND F.ID_PRODUCTO_CATEGORIA = D.ID_PRODUCTO_CATEGORIA \n";
              // This clause and the bind of the second parameter below are guarded by the same
              // check; they must stay paired so the bound values match the placeholders.
              if(parent != null)
              {
              sql += "  AND D.ID_PRODUCTO_CATEGORIA = ?";
              }
              System.out.println(sql);
              PreparedStatement stmt = conn.prepareStatement(sql);
              stmt.setString(1, Id);
              if(parent != null)
              {
              stmt.setString(2, idCategoria.getText());
              }
              ResultSet rs = stmt.executeQuery();
              int count = 0;
              double presentacion=0.00;
              // Each row overwrites the same fields, so if several rows match, the form shows the
              // last one.
              while (rs.next()) {
                  presentacion = rs.getDouble("presentacion");
                  EsServicio.setText(rs.getString("id_tipo_producto"));
                
                  if(mostrarPrecio1.equals("Si"))
                  {
                    PrecioVenta.setText(GeneralTools.FormatValue("#.##",rs.getDouble("precio_venta_1")));

                    // The taxed price is computed from the already formatted net text with commas
                    // stripped, not from the raw column. With a net price of 10 and a tax rate of
                    // 0.13, 10 × 1.13 gives 11.3 before formatting to two decimals.
                    PrecioVentaIva.setText(GeneralTools.FormatValue("#.##",(Double.parseDouble(PrecioVenta.getText().replaceAll(",","")))*(Gt.IVA +1)));

                    PrecioVentaIvaHidden.setText(GeneralTools.FormatValue("#.##",(Double.parseDouble(PrecioVenta.getText().replaceAll(",","")))*(Gt.IVA +1)));
                  }
                  else
                  {
                     // When price 1 is hidden both fields read "0.00", which AgregarProductos
                     // still accepts as a valid price.
                     PrecioVenta.setText("0.00");
                     PrecioVentaIva.setText("0.00");
                  }
                  if(mostrarPrecio2.equals("Si"))
                  {
                    PrecioVentaIva2.setText(GeneralTools.FormatValue("#.##",rs.getDouble("precio_venta_2")*(Gt.IVA +1)));
                  }
                  else
                  {
                    PrecioVentaIva2.setText("0.00");
                  }
                  if(mostrarPrecio3.equals("Si"))
                  {
                    PrecioVentaIva3.setText(GeneralTools.FormatValue("#.##",rs.getDouble("precio_venta_3")*(Gt.IVA +1)));
                  }
                  else
                  {
                     PrecioVentaIva3.setText("0.00");
                  }
                  if(mostrarPrecio4.equals("Si"))
                  {
                    PrecioVentaIva4.setText(GeneralTools.FormatValue("#.##",rs.getDouble("precio_venta_4")*(Gt.IVA +1)));
                  }
                  else
                  {
                    PrecioVentaIva4.setText("0.00");
                  }
                  if(mostrarPrecio5.equals("Si"))
                  {
                    // Price 5 keeps up to five decimals, while prices 1 to 4 are formatted to two.
                    PrecioVentaIva5.setText(GeneralTools.FormatValue("#.#####",rs.getDouble("precio_venta_5")*(Gt.IVA +1)));
                  }
                  else
                  {  PrecioVentaIva5.setText("0.00"); }
                  Descripcion.setText(rs.getString("Nombre_producto"));                  
                  Descuento.setText(GeneralTools.FormatValue("#.#####",rs.getDouble("Descuento")));
                  Gravado.setSelectedItem(rs.getString("gravado"));
                  idFamilia.setText(rs.getString("id_producto_familia"));
                  // A null blob shows the placeholder icon; otherwise the image is scaled to the
                  // label's size, which is fixed by its bounds in jbInit.
                  if (rs.getBlob("imagen")!=null)
                  {
                      Gt.LoadImage(rs.getBlob("imagen"), imagenFoto,imagenFoto.getWidth(),imagenFoto.getHeight());
                  }
                  else {
                      imagenFoto.setIcon(noImagen);
                  }
                   System.out.println("entro");
                  count++;
              }
              // With no row (wrong category, unknown code or a type 5 product) the user sees the
              // category message, and the fields keep whatever limpiarPantalla or the previous
              // load left in them.
              if(count < 1)
              {
                  Ap.GetMessage("El producto no pertenece a la categoria seleccionada", 1,"");
              }
              else
              {
                count=0;
              }
            rs.close();
            stmt.close();
            } catch (Exception e) {
            System.out.println(e);
        }
      
    }

    /**
     * Closing with the window button, or with Escape through the dispatcher, reports "No" to the
     * caller and disposes; showing the dialog again creates a new peer, and addNotify registers
     * the dispatcher again.
     */
    private void this_windowClosing(WindowEvent e) {
          Existencia.setText("");
          idProveedor.setText("");
          NombreProveedor.setText("");
          Ventana.setEnabled(true);
          volverCargar.setText("No");
          this.dispose();
    }

    /**
     * Clears the text and price fields before a new load. Cantidad, the code, the picture and the
     * Gravado choice are left as they are, so a quantity typed earlier carries over to the next
     * product.
     */
    private void limpiarPantalla() 
    {
         Descripcion.setText("");
         PrecioVentaIva.setText("");
         PrecioVentaIva2.setText("");
         PrecioVentaIva3.setText("");
         PrecioVentaIva4.setText("");
         PrecioVentaIva5.setText("");
         PrecioVenta.setText("");
         Existencia.setText("");
         reservadas.setText("");
         Descuento.setText("");
    }
    /**
     * Copies the price flags into the search dialog, clears its name filter and reloads its table
     * before showing it. Whatever code idProducto holds when setVisible returns is then loaded,
     * which is the old code if the search was closed without a choice.
     */
    private void jButton1_actionPerformed(ActionEvent e) {
        lp.mostrarPrecio1 = mostrarPrecio1;
        lp.mostrarPrecio2 = mostrarPrecio2;
        lp.mostrarPrecio3 = mostrarPrecio3;
        lp.mostrarPrecio4 = mostrarPrecio4;
        lp.mostrarPrecio5 = mostrarPrecio5;
        lp.nombreProducto.setText("");
        lp.LoadTable();
        lp.setVisible(true);
        limpiarPantalla();
        LoadOtherValues(idProducto.getText());
        Cantidad.grabFocus();
        Cantidad.setSelectionStart(0);
    }

    /**
     * The button stays disabled while AgregarProductos runs; by the time it is enabled again, that
     * method may already have disposed the dialog.
     */
    private void jButton2_actionPerformed(ActionEvent e) {
        jButton2.setEnabled(false);
        AgregarProductos();
        jButton2.setEnabled(true);
    }

    /**
     * The checks run in order and stop at the first failure with a message. Only a literal "0"
     * fails the zero check, so "0.0" goes on to the numeric check. Price and discount are checked,
     * but only the code, description and units are put in the bean. On success the caller's field
     * is set to "Si" and the dialog disposes.
     */
    public void AgregarProductos() {
       if (Descripcion.getText().length() == 0) {
            Ap.GetMessage("Debe de Seleccionar el producto a ingresar", 3, "Mensaje");
        }
        else if (Cantidad.getText().length() == 0) {
            Ap.GetMessage("Debe de Seleccionar las unidades a Ingresar", 3, "Mensaje");
        }
        else if (Cantidad.getText().equals("0")) {
            Ap.GetMessage("Las Unidades a ingresar no pueden ser cero", 3, "Mensaje");
        }
        else if (!GeneralTools.isCurrencyByJava(Cantidad.getText())) {
            Ap.GetMessage("Digite un numero valida en las unidades", 3, "Mensaje");
        }
        else if(!GeneralTools.isCurrencyByJava(this.PrecioVenta.getText().replaceAll(",","")))
        {
            Ap.GetMessage("El precio de venta no es valido.", 3, "Mensaje");
        }
        else {
            // An empty discount is written back as "0" so the following check sees a number.
            if(this.Descuento.getText().length() ==0 ){ this.Descuento.setText("0");}    
            if(!GeneralTools.isCurrencyByJava(this.Descuento.getText().replaceAll(",","")))
            {
                Ap.GetMessage("Digite un numero valida en los descuentos", 3, "Mensaje");
            } 
            else {
                if(EsServicio.getText().equals("4")) /*SI ES UN COMBO*/
                {
                    // A combo is expanded by cargarCombo from the code and the typed quantity; no
                    // single bean is built for it.
                    cargarCombo(idProducto.getText(),Descuento.getText(),Cantidad.getText());
                }
                else
                {
                    ArrayList<beanRalviLio> list = new ArrayList<beanRalviLio>();
                    beanRalviLio bean = new beanRalviLio();
                    bean.setIdProducto(idProducto.getText());
                    bean.setNombreProducto(Descripcion.getText());
                    bean.setUnidades(GeneralTools.stringToDouble(Cantidad));
                    list.add(bean);
                    // Items go to the ralviLioNuevo parent when it is set, otherwise to parent2,
                    // so the caller must supply at least one; with both null this call throws out
                    // of AgregarProductos.
                    if(parent != null )
                    {
                    parent.insertDataColumns(conn,list);
                    }
                    else
                    {
                    parent2.insertDataColumns(conn,list);    
                    }
                }
                volverCargar.setText("Si");
                this.dispose();
            }
        }
    }

    /**
     * Reads the component rows of a combo and sends one bean per component to the same caller that
     * AgregarProductos uses. The ordered quantity, already checked as a number by
     * AgregarProductos, is put into the SQL text as a multiplier, so ordering 3 of a combo that
     * holds 2 of an item gives 6 units. An empty result still sends an empty list, and errors are
     * printed only.
     */
    private void cargarCombo(String idProducto,String descuento,String cantidad)
    {
        String sql = "select a.id_producto_combo,("+cantidad+" * a.cantidad) as cantidad,a.precio,b.nombre_producto,b.id_producto_familia from far_productos_combos a, far_productos b where a.id_producto_combo = b.id_producto and a.id_producto = ?";
        PreparedStatement stmt;
        ResultSet rs;
         try{
                stmt = conn.prepareStatement(sql);
                stmt.setString(1, idProducto);
                rs = stmt.executeQuery();
                ArrayList<beanRalviLio> list = new ArrayList<beanRalviLio>();
                while(rs.next())
                {
                     beanRalviLio bean = new beanRalviLio();
                     bean.setIdProducto(rs.getString("id_producto_combo"));
                     bean.setNombreProducto(rs.getString("nombre_producto"));
                     bean.setUnidades(rs.getDouble("cantidad"));
                     list.add(bean);
                }
                if(parent != null )
                {
                parent.insertDataColumns(conn,list);
                }
                else
                {
                parent2.insertDataColumns(conn,list);    
                }
                rs.close();
                stmt.close();
                }
                catch(Exception ex){
                ex.printStackTrace();
                }
    
    }
    /**
     * Moves focus to the taxed price field and recomputes the net price from its current text.
     */
    private void Precio2_actionPerformed(ActionEvent e) {
        PrecioVentaIva.grabFocus();
        PrecioVentaIva_keyReleased(null);
    }
    
    private void Precio3_actionPerformed(ActionEvent e) {
        PrecioVentaIva.grabFocus();
        PrecioVentaIva_keyReleased(null);
    }

    /**
     * On each key release with a valid amount, recomputes the taxed price from the net price to
     * five decimals; invalid text leaves the taxed field unchanged. Enter then moves focus to
     * Cantidad.
     */
    private void PrecioVenta_keyReleased(KeyEvent e) {
        if(GeneralTools.isCurrencyByJava(this.PrecioVenta.getText().replaceAll(",","")))
        {
            this.PrecioVentaIva.setText(GeneralTools.FormatValue("#.#####",(Double.parseDouble(PrecioVenta.getText().replaceAll(",","")))*(Gt.IVA +1)));
        }
        if(e.getKeyCode() == KeyEvent.VK_ENTER)
        {
            Cantidad.grabFocus();
        }
        
    }

    private void Descuento_keyReleased(KeyEvent e) {
        if(e.getKeyCode() == KeyEvent.VK_ENTER)
        {
            Gravado.grabFocus();
        }
    }

    /**
     * Enter in Gravado moves to the description for type "3", selecting all of its text so it can
     * be retyped; for any other type it presses the add button.
     */
    private void Gravado_keyReleased(KeyEvent e) {
        if(e.getKeyCode() == KeyEvent.VK_ENTER)
        {
            if(EsServicio.getText().equals("3"))
            {
                Descripcion.grabFocus();
                Descripcion.setSelectionStart(0);
                Descripcion.setSelectionEnd(Descripcion.getText().length());
            }
            else
            {
                jButton2.doClick();
            }
        }
    }

    private void Unidades_keyReleased(KeyEvent e) {
        if(e.getKeyCode() == KeyEvent.VK_ENTER)
        {
            jButton2.doClick();
        }
    }


    /**
     * Inverse of PrecioVenta_keyReleased: net = taxed / (1 + IVA), so 11.3 with a rate of 0.13
     * gives 10. Each field is rounded to its own pattern, so converting back and forth can change
     * the last decimals.
     */
    private void PrecioVentaIva_keyReleased(KeyEvent e) {
        if(GeneralTools.isCurrencyByJava(PrecioVentaIva.getText().replaceAll(",","")))
        {
            this.PrecioVenta.setText(GeneralTools.FormatValue("#.#####",(Double.parseDouble(PrecioVentaIva.getText().replaceAll(",","")))/(Gt.IVA +1)));
        }
        if(e.getKeyCode() == KeyEvent.VK_ENTER)
        {
                Cantidad.grabFocus();
        }
        
    }
   
    private void jTable1_keyReleased(KeyEvent e) {
        if(e.getKeyCode() == KeyEvent.VK_ENTER)
        {
            PrecioVentaIva.grabFocus();
        }
        
    }

    /**
     * Selecting the whole text on focus lets the next keystroke replace the old value instead of
     * adding to it.
     */
    private void PrecioVentaIva_focusGained(FocusEvent e) {
        PrecioVentaIva.setSelectionStart(0);
        PrecioVentaIva.setSelectionEnd(PrecioVentaIva.getText().length());
    }

    private void Cantidad_focusGained(FocusEvent e) {
        Cantidad.setSelectionStart(0);
        Cantidad.setSelectionEnd(Cantidad.getText().length());
    }

    private void Descuento_focusGained(FocusEvent e) {
        Descuento.setSelectionStart(0);
        Descuento.setSelectionEnd(Descuento.getText().length());
    }

    private void Descripcion_focusGained(FocusEvent e) {

    }

    private void Precio4_actionPerformed(ActionEvent e) {
        PrecioVentaIva.grabFocus();
        PrecioVentaIva_keyReleased(null);
    }
    
    private void Precio5_actionPerformed(ActionEvent e) {
        PrecioVentaIva.grabFocus();
        PrecioVentaIva_keyReleased(null);
    }

    /**
     * Opens the zoom viewer, passing the connection and the text of idProveedor.
     */
    private void imagenFoto_mouseClicked(MouseEvent e) {
        CatalogoProductosImagenZoom ct = new CatalogoProductosImagenZoom(new Frame(), "", true, conn,idProveedor.getText());
        ct.setVisible(true);
    }
    
    /**
     * F1 opens the search, and Enter loads the typed code. Any other key release, including Shift
     * or the arrow keys, clears the form so that details from an earlier code never sit beside a
     * half-typed one.
     */
    private void idProducto_keyReleased(KeyEvent e)
    {
        System.out.println(e.getKeyCode());
        if (e.getKeyCode() == KeyEvent.VK_F1) {
            jButton1.doClick();
        }
        else if(e.getKeyCode() == KeyEvent.VK_ENTER)
        {
            // "cantidad*codigo" loads the product and adds it directly
            if(idProducto.getText().indexOf("*")>=0)
            {
                try
                {
                    // The text before the first "*" becomes the quantity and the rest becomes the
                    // code: "3*A10" gives Cantidad "3" and code "A10", while "2*5*X" leaves the
                    // code as "5*X". An empty quantity such as "*A10" is then rejected by
                    // AgregarProductos.
                    Cantidad.setText(idProducto.getText().substring(0,idProducto.getText().indexOf("*")));
                    idProducto.setText(idProducto.getText().substring(idProducto.getText().indexOf("*")+1));
                    LoadOtherValues(idProducto.getText());
                    AgregarProductos();
                    
                }
                catch(Exception e1)
                {
                    Ap.GetMessage("Se produjo un error", 1,"");
                    System.out.println(e1);
                }
            }
            else
            {
                // Without "*" the product is only loaded, and focus moves to Cantidad for the user
                // to type the units.
                LoadOtherValues(idProducto.getText());
                Cantidad.grabFocus();
                Cantidad.setSelectionStart(0);
            }
            
        }     
        else
        {
            limpiarPantalla();
        }
    }
    /**
     * Inserts one row with the current code, the branch from FrameMain, the date returned by
     * Gt.ObtenerFecha(0, conn) and the given quantity; errors are printed only.
     */
    private void insertarVentasPerdidas(double cantidad){
            String sql = "insert into far_operaciones_ventas_perdidas(id_producto,id_sucursal,fecha,cantidad)values(?,?,?,?)";
            PreparedStatement stmt;
            try
            {
                stmt = conn.prepareStatement(sql);
                stmt.setString(1, idProducto.getText());
                stmt.setString(2, FrameMain.IdSucursal);
                stmt.setString(3, Gt.ObtenerFecha(0, conn));
                stmt.setDouble(4, cantidad);
                stmt.executeUpdate();
                stmt.close();
            }
            catch(Exception ex)
            {
                ex.printStackTrace();
            }
    
    }

    private void this_keyReleased(KeyEvent e) {
        System.out.println("iii");    
    }
}

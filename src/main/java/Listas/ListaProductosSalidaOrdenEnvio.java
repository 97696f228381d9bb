/*
 * Lets the user pick one product for an open operation, choose its quantity, unit or box
 * presentation, warehouse and lot, and writes it straight into far_operaciones_detalle. A code
 * typed into idProducto, or picked through the lp search dialog, goes to LoadOtherValues, which
 * fills the description, prices, product type and lots. loadStock then fills the stock fields for
 * the chosen warehouse and lot. AgregarProductos validates those fields, may check stock, and
 * inserts through cargarVectorFactura, or through cargarCombo for combo products. The dialog's
 * text fields hold the state these steps share, and volverCargar tells the caller whether a row
 * was added.
 */
package Listas;

import Beans.beanLotes;
import Beans.beansSucursales;

import Farmacias.FrameMain;
import Farmacias.LogIn;

import Permisos.SeguridadClase;

import Tools.ApplicationMessages;
import Tools.CopyImageToClipboard;
import Tools.DbErrors;
import Tools.GeneralTools;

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
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.table.DefaultTableModel;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class ListaProductosSalidaOrdenEnvio extends JDialog {
    private Connection conn = null;
    public Object EncabezadosColumnas[] ={"Codigo","Nombre"};
    public Object data[][];
    DefaultTableModel dtm = new DefaultTableModel();
    Font Tahoma = new Font("Tahoma",Font.PLAIN,11);
    public  boolean SelectedItem=false;
    ApplicationMessages Ap = new ApplicationMessages();
    DbErrors De = new DbErrors();
    GeneralTools Gt = new GeneralTools();
    public JTextField idProveedor = new JTextField();
    public JTextField NombreProveedor = new JTextField();
    private JFrame Ventana = new JFrame();
    /**
     * Holds the product's id_tipo_producto rather than a yes/no flag, and the code branches on its
     * value: "1" requires a lot, "3" zeroes Existencia, "3" and "4" skip the stock check in
     * AgregarProductos, and "4" is expanded into its components by cargarCombo.
     */
    public JTextField EsServicio = new JTextField();

    /**
     * Replaced in the constructor by the caller's own field. It is set to "Si" after a successful
     * add and to "No" when the window is closed, so the caller can read it after the dialog goes
     * away.
     */
    public JTextField volverCargar = new JTextField();
    public String idTipoOperacion = "";
    private SeguridadClase s = new SeguridadClase();
    private String idUsuario = "";
    private long valor = System.currentTimeMillis();
    /**
     * Created in jbInit, then registered by addNotify and removed by removeNotify.
     */
    private KeyEventDispatcher dispatcherTeclas;
    /**
     * Filled by loadStock together with Existencia and consignacion. Its text is quoted in the
     * shortage messages.
     */
    public JTextField reservadas = new JTextField();
    public Icon noImagen = new ImageIcon(getClass().getResource("Imagenes/sinImagen.png"));    
    private Icon find = new ImageIcon(getClass().getResource("Imagenes/find.png"));
    private Icon Add = new ImageIcon(getClass().getResource("/Ventas/Imagenes/row_add.png"));    
    private Icon sucursales = new ImageIcon(getClass().getResource("Imagenes/houses.png"));
    /**
     * First holds the code as typed. LoadOtherValues then replaces it with the ID_PRODUCTO found
     * in the database, and every later stock query, insert and lost-sale row uses that value. The
     * same field is handed to lp.
     */
    public JTextField idProducto = new JTextField();
    private JLabel jLabel18 = new JLabel();
    private JButton jButton1 = new JButton();
    public String idOperacion = "";
    /**
     * The caller's count of detail rows. cargarVectorFactura pre-increments it for each row it
     * inserts and uses the result as the correlativo. For example, 3 gives 4 for a single product,
     * or 4, 5, 6 for a combo with three components.
     */
    public int cantidadItems = 0;   
    /**
     * The five mostrarPrecio values are only copied into lp before the search dialog is shown.
     */
    public String mostrarPrecio1 = null;
    public String mostrarPrecio2 = null;
    public String mostrarPrecio3 = null;
    public String mostrarPrecio4 = null;
    public String mostrarPrecio5 = null;
    public String permitirFacturarMenosCosto = null;
    public Vector columns = new Vector();
    /**
     * Surcharge percentage that cargarVectorFactura applies to every inserted price. The default 0
     * leaves prices unchanged.
     */
    public double porcentajeRecargo = 0;
    private JLabel jLabel1 = new JLabel();
    /**
     * Its items are added by the constructor after jbInit. Index 0 is units, and index 1 (box)
     * multiplies the quantity by presentacion.
     */
    private JComboBox Presentacion = new JComboBox();
    /**
     * Units per box of the product from the last LoadOtherValues row. It is used only while
     * Presentacion has index 1 selected.
     */
    double presentacion = 0;
    private JLabel jLabel17 = new JLabel();
    private JLabel jLabel19 = new JLabel();
    protected String precioPromedio;
    protected String precioPromedioRetaceo;
    private JCheckBox ingresoTipoSupermercado = new JCheckBox();
    private JTextField codEquivalente = new JTextField();
    private JTextField consignacion = new JTextField();
    private JLabel jLabel116 = new JLabel();
    /**
     * After a product loads, it holds beanLotes items: either the lots from Gt.loadLotes or the
     * single "S/L" entry. loadStock, AgregarProductos and cargarVectorFactura all cast its
     * selection to beanLotes.
     */
    public JComboBox lote = new JComboBox();
    private JLabel jLabel112 = new JLabel();
    private JTabbedPane jTabbedPane1 = new JTabbedPane();
    private String Gravado;
    /**
     * Its items are cast to beansSucursales. Their id goes to the stock and lot queries, to lp as
     * IdSucursal, and to the insert as ID_SUCURSAL.
     */
    private JComboBox cmbBodega = new JComboBox();
    private JLabel lblBodega = new JLabel();

    public ListaProductosSalidaOrdenEnvio(Frame parent, String title, boolean modal, Connection conn, String idTipoOperacion, JTextField volverCargar, String idCliente, String idOperacion, int cantidadItems, String mostrarPrecio1, String mostrarPrecio2, String mostrarPrecio3, String mostrarPrecio4, String mostrarPrecio5) {
        super(parent, title, modal);
        try {
            // The dialog works on the shared FrameMain.conn and FrameMain.idUsuario rather than on
            // the conn argument.
            this.conn = FrameMain.conn;
            this.idUsuario = FrameMain.idUsuario;
            
            this.cmbBodega.setVisible(true);
            this.lblBodega.setVisible(true);            
            // The warehouses load before jbInit adds the cmbBodega action listener. Filling the
            // combo here therefore does not run LoadOtherValues with an empty product code.
            this.Gt.loadBodegasPorSucursal(FrameMain.conn, FrameMain.IdSucursal, this.cmbBodega, "- Elija Bodega -", true);    
            
            this.mostrarPrecio1 = mostrarPrecio1;
            this.mostrarPrecio2 = mostrarPrecio2;
            this.mostrarPrecio3 = mostrarPrecio3;
            this.mostrarPrecio4 = mostrarPrecio4;
            this.mostrarPrecio5 = mostrarPrecio5;
            this.cantidadItems = cantidadItems;
            this.idOperacion = idOperacion;
            // A blank client becomes "0" because idCliente is pasted as a bare number into the
            // subqueries of LoadOtherValues, where an empty value would leave the SQL incomplete.
            if (idCliente.equals("")) {
                this.idCliente = "0";
            } else {
                this.idCliente = idCliente;
            }
            this.idTipoOperacion = idTipoOperacion;

            // jbInit builds the layout and every listener. The presentation items are added only
            // after it, so index 0 is "Unidades" and index 1 is "Caja".
            jbInit();
            this.setResizable(false);
            Presentacion.addItem("Unidades");
            Presentacion.addItem("Caja");
            this.volverCargar = volverCargar;
            setIconImage(GeneralTools.iconoWifin);
            idProducto.grabFocus();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    private JPanel jPanel2 = new JPanel();
    private XYLayout xYLayout2 = new XYLayout();
    public JTextField Cantidad = new JTextField();
    private JLabel jLabel11 = new JLabel();
    public JButton jButton2 = new JButton();
    public JTextField Existencia = new JTextField();
    private Vector Unidades = new Vector();
    private Vector vectorFactura = new Vector();
    private JScrollPane jScrollPane2 = new JScrollPane();
    public JTextArea Descripcion = new JTextArea();
    private JLabel jLabel14 = new JLabel();
    public JTextField PrecioVentaIvaHidden = new JTextField();
    public JTextField PrecioVentaIva2 = new JTextField();
    public JTextField PrecioVentaIva3 = new JTextField();
    public JTextField PrecioVentaIva4 = new JTextField();
    public JTextField PrecioVentaIva5 = new JTextField();    
    public JTextField idFamilia = new JTextField();
    public String idCliente = ""; 
    private Image cursorImage = new ImageIcon(getClass().getResource("/Ficheros/Imagenes/zoom_in_custom.png")).getImage();
    private Point hotspot = new Point(0, 0);
    private String name = "My Cursor";
    public int numeroColumnas = 0;
    /**
     * Built during field initialization with this dialog's idProducto field, which is declared
     * above and so already exists. jButton1_actionPerformed loads whatever code that field holds
     * once lp.setVisible(true) returns.
     */
    public ListaProductosSalidaConCodigoBusqueda lp = new ListaProductosSalidaConCodigoBusqueda(new java.awt.Frame(), "", true, idProducto, new JTextField());

    private JMenuItem menuImagenCopy = new JMenuItem("Copiar al Portapapeles");
    private JPopupMenu menuImagen = new JPopupMenu();

    private void jbInit() throws Exception {
        // The content pane uses absolute bounds for the tab pane and the add button. Inside the
        // tab, jPanel2 places each component with XYConstraints coordinates.
        this.getContentPane().setLayout(null);
        this.setSize(new Dimension(569, 351));
        this.setTitle("Lista de Productos");
        reservadas.setFont(new java.awt.Font("Tahoma", 0, 13));
        reservadas.setEditable(false);
        ingresoTipoSupermercado.setText("Ingresar Productos Estilo Supermercado");
        ingresoTipoSupermercado.setFont(new java.awt.Font("Tahoma", 0, 13));
        codEquivalente.setFont(new java.awt.Font("Tahoma", 0, 13));
        codEquivalente.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                codEquivalente_keyReleased(e);
            }
        });
        this.jLabel17.setText("Disponibles:");
        jLabel17.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel19.setText("En Pedido:");
        jLabel19.setFont(new java.awt.Font("Tahoma", 0, 13));
        Presentacion.setFont(new java.awt.Font("Tahoma", 0, 13));
        Presentacion.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                Presentacion_keyReleased(e);
            }
        });
        jLabel1.setText("Presentación:");
        jLabel1.setFont(new java.awt.Font("Tahoma", 0, 13));
        jButton1.setIcon(find);
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton1_actionPerformed(e);
            }
        });
        jLabel18.setText("Codigo:");
        jLabel18.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel14.setText("Descripcion:");
        jLabel14.setFont(new java.awt.Font("Tahoma", 0, 13));
        Descripcion.setLineWrap(true);
        Descripcion.setWrapStyleWord(true);
        Descripcion.setFont(new java.awt.Font("Tahoma", 0, 13));
        jButton2.setText("Agregar a Factura");
        jButton2.setFont(new java.awt.Font("Tahoma", 0, 13));
        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton2_actionPerformed(e);
            }
        });
        Existencia.setFont(new java.awt.Font("Tahoma", 0, 13));
        Existencia.setEditable(false);
        jScrollPane2.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane2.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        Cantidad.setFont(new java.awt.Font("Tahoma", 0, 13));
        Cantidad.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                Unidades_keyReleased(e);
            }
        });
        jLabel11.setText("Cantidad:");
        jLabel11.setFont(new java.awt.Font("Tahoma", 0, 13));
        jPanel2.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        jPanel2.setLayout(xYLayout2);

        this.addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                this_windowClosing(e);
            }
            public void windowActivated(WindowEvent e) {
                this_windowActivated(e);
            }
        });
        jPanel2.add(lblBodega, new XYConstraints(3, 103, 105, 15));
        jPanel2.add(cmbBodega, new XYConstraints(108, 98, 410, 20));
        jPanel2.add(jLabel112, new XYConstraints(3, 153, 105, 15));
        jPanel2.add(lote, new XYConstraints(108, 148, 410, 20));
        jPanel2.add(jLabel116, new XYConstraints(338, 178, 100, 15));
        jPanel2.add(consignacion, new XYConstraints(443, 173, 75, 20));
        // Placed with zero size and hidden later in this method. It only carries the client's
        // equivalent code from LoadOtherValues into vectorFactura element 6 and the
        // CODIGO_EQUIVALENTE column.
        jPanel2.add(codEquivalente, new XYConstraints(33, -2, 0, 0));
        jPanel2.add(ingresoTipoSupermercado, new XYConstraints(108, 198, 320, 20));
        jPanel2.add(jLabel19, new XYConstraints(188, 178, 70, 15));
        jPanel2.add(jLabel17, new XYConstraints(3, 178, 75, 15));
        jPanel2.add(Presentacion, new XYConstraints(348, 123, 170, 20));
        jPanel2.add(jLabel1, new XYConstraints(263, 128, 80, 15));
        jPanel2.add(jButton1, new XYConstraints(278, 3, 20, 20));
        jPanel2.add(jLabel18, new XYConstraints(3, 8, 75, 15));
        jPanel2.add(idProducto, new XYConstraints(108, 3, 165, 20));
        jPanel2.add(reservadas, new XYConstraints(258, 173, 75, 20));
        jPanel2.add(jLabel14, new XYConstraints(3, 33, 75, 15));
        jScrollPane2.getViewport().add(Descripcion, null);
        jPanel2.add(jScrollPane2, new XYConstraints(108, 28, 410, 65));
        jPanel2.add(Existencia, new XYConstraints(108, 173, 75, 20));
        jPanel2.add(jLabel11, new XYConstraints(3, 128, 70, 15));
        jPanel2.add(Cantidad, new XYConstraints(108, 123, 75, 20));
        jTabbedPane1.addTab("Datos del Producto", jPanel2);
        this.getContentPane().add(jTabbedPane1, null);

        this.getContentPane().add(jButton2, null);
        jButton2.setText(this.Gt.underlineString("Agregar",1));
        // The mnemonic lets Alt+A trigger the add from any field.
        jButton2.setMnemonic('A');
        jButton2.setIcon(Add);
        jButton2.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton2.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton2.setMargin(new Insets(1, 2, 1, 2));
        jButton2.setBounds(new Rectangle(5, 265, 550, 50));
        Descripcion.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(FocusEvent e) {
                Descripcion_focusGained(e);
            }
        });
        Descripcion.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                Descripcion_keyReleased(e);
            }
        });
        Cantidad.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(FocusEvent e) {
                Cantidad_focusGained(e);
            }
        });

        Action switchOnEnter = new AbstractAction() {
            public void actionPerformed(ActionEvent ae) {
            }
        };

        // The dispatcher is global to the KeyboardFocusManager. isActive() limits it to keys
        // pressed while this dialog is the active window. Returning false lets each event go on to
        // the focused component's own listeners.
        dispatcherTeclas = new KeyEventDispatcher() {
            public boolean dispatchKeyEvent(KeyEvent ke) {

                if (isActive() == true) {
                    // Esc takes the same path as the window's close button, so the caller sees
                    // "No" in volverCargar. F1 anywhere in the dialog clicks the search button.
                    if(ke.getKeyCode()==KeyEvent.VK_ESCAPE && ke.getID()==KeyEvent.KEY_RELEASED) {
                        this_windowClosing(null);
                    }
                    if(ke.getKeyCode()==KeyEvent.VK_F1 && ke.getID()==KeyEvent.KEY_RELEASED) {
                        jButton1.doClick();
                    }
                return false;
                } else {
                    return false;
                }
            }
        };

        idProducto.setFont(new Font("Tahoma",0,13));
        idProducto.setToolTipText("Presione F1 para ver la lista de productos");
        idProducto.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                idProducto_keyReleased(e);
            }
        });
        this.codEquivalente.setVisible(false);

        ActionListener copiarImagenPortapapeles = new ActionListener() {

            public void actionPerformed(ActionEvent actionEvent) {
                // Each menu click builds a CopyImageToClipboard for the code in idProducto at that
                // moment, on the dialog's connection.
                CopyImageToClipboard copiarImagenPortapapeles = new
                        CopyImageToClipboard(conn, idProducto.getText());
            }
        };

        this.menuImagenCopy.addActionListener(copiarImagenPortapapeles);
        this.menuImagenCopy.setFont(new Font("Tahoma", 0, 13));

        this.lblBodega.setText("Sucursal/Bodega:");
        this.lblBodega.setFont(new Font("Tahoma", 0, 13));
        this.jTabbedPane1.setBounds(new Rectangle(5, 5, 550, 255));
        this.jTabbedPane1.setFont(new Font("Tahoma", Font.PLAIN, 13));
        this.jTabbedPane1.setFocusable(false);

        // Changing the warehouse reloads the product, which refills the lot combo with that
        // warehouse's lots.
        this.cmbBodega.addActionListener(new ActionListener() {

                    public void actionPerformed(ActionEvent e) {
                        cmbBodega_actionPerformed(e);
                    }
                });
        this.jLabel112.setFont(new Font("Tahoma", 0, 13));
        this.jLabel112.setText("Lote/Vencimiento:");
        consignacion.setEditable(false);
        jLabel116.setText("En Consignación:");
        jLabel116.setFont(new java.awt.Font("Tahoma", 0, 13));
        // Enter on the lot combo clicks the add button and ends the keyboard chain idProducto,
        // Cantidad, Presentacion, lote.
        lote.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                lote_keyReleased(e);
            }
            });
        // Choosing a lot refreshes the stock fields for that lot.
        lote.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                lote_actionPerformed(e);
            }
        });

        this.menuImagen.add(this.menuImagenCopy);

    }

    // The dispatcher is registered while the dialog is displayable, so it comes back each time
    // the caller shows the same dialog again after dispose.
    @Override
    public void addNotify() {
        super.addNotify();
        KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(dispatcherTeclas);
    }

    @Override
    public void removeNotify() {
        // Removing the dispatcher before super.removeNotify pairs with addNotify. A disposed
        // dialog thus leaves no global key handler behind, and showing it again does not register
        // a second copy.
        KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(dispatcherTeclas);
        super.removeNotify();
    }

    public void actionPerformed(ActionEvent e) {}
    public void keyPressed(KeyEvent evt) {}
    public void keyReleased(KeyEvent evt) {}
    public void keyTyped(KeyEvent evt) {}


    /**
     * Carga la existencia y las reservadas de un producto de acuerdo a lo seleccionado en el combo de bodega
     * @param IdProducto String
     */
    private void loadStock(String IdProducto) {
        try {
            // Stock depends on three things: the product, the selected warehouse id and the
            // selected lot's code. If either combo has no selection, getId or getLote is called on
            // null. The exception is printed, and Existencia, reservadas and consignacion keep
            // their previous text.
            this.Gt.loadStock(conn, IdProducto, ((beansSucursales)cmbBodega.getSelectedItem()).getId(),
                              ((beanLotes) lote.getSelectedItem()).getLote(), Existencia, reservadas, consignacion);
        } catch (Exception e) {
            System.out.println(e);
        }       
    }

    private void LoadOtherValues(String Id) {
        try {

            // Matches active products by the column that Gt.tipoLecturaProducto names for the
            // current branch, or by an extra barcode in far_codigos_barra, so it has two
            // placeholders. The subqueries add the client's own code for the product and the
            // default price number of the client's type.
            String sql2 = "SELECT a.GARANTIA,a.CODIGO_BARRA,a.ID_PRODUCTO,a.PERMITIR_FACTURAR_MENOS_COSTO,a.PRESENTACION,a.PRECIO_VENTA_1,a.PRECIO_VENTA_2,a.PRECIO_VENTA_3,a.PRECIO_VENTA_4,a.PRECIO_VENTA_5,\n"+
                "a.NOMBRE_PRODUCTO, a.DESCUENTO,\n"+
                "a.GRAVADO,a.ID_PRODUCTO_FAMILIA,a.IMAGEN,a.ID_TIPO_PRODUCTO, EDITAR_DESCRIPCION, "+
                "(SELECT CODIGO FROM  far_productos_clientes b WHERE a.ID_PRODUCTO = b.ID_PRODUCTO AND b.ID_CLIENTE = "+this.idCliente+") CODIGO_EQUIVALENTE, "+
                "(SELECT b.PRECIO_PREDETERMINADO FROM far_clientes a, far_clientes_tipos b WHERE a.ID_TIPO_CLIENTE = b.ID_TIPO_CLIENTE AND a.ID_CLIENTE = "+
                this.idCliente+") AS PRECIO_PREDETERMINADO, NULL AS ULTIMO_PRECIO " +
                "FROM far_productos a " +
                " WHERE (a."+this.Gt.tipoLecturaProducto(conn, FrameMain.IdSucursal) + " = ? OR a.ID_PRODUCTO = (SELECT cb.ID_PRODUCTO FROM far_codigos_barra cb WHERE cb.CODIGO_BARRA = ?)) " +
                "AND a.ACTIVO = 'A' ";

            // Same columns, but it matches by ID_PRODUCTO, by the product's own CODIGO_BARRA or by
            // far_codigos_barra. It needs three placeholders, all bound to the same code.
            String sql3 =
                "SELECT a.GARANTIA,a.CODIGO_BARRA,a.ID_PRODUCTO,a.PERMITIR_FACTURAR_MENOS_COSTO,a.PRESENTACION,a.PRECIO_VENTA_1,a.PRECIO_VENTA_2,a.PRECIO_VENTA_3,a.PRECIO_VENTA_4,a.PRECIO_VENTA_5,\n"+
                "a.NOMBRE_PRODUCTO, a.DESCUENTO,\n"+
                "a.GRAVADO,a.ID_PRODUCTO_FAMILIA,a.IMAGEN,a.ID_TIPO_PRODUCTO, EDITAR_DESCRIPCION,  "+
                "(SELECT CODIGO FROM  far_productos_clientes b WHERE a.ID_PRODUCTO = b.ID_PRODUCTO AND b.ID_CLIENTE = "+this.idCliente+") CODIGO_EQUIVALENTE, "+
                "(SELECT b.PRECIO_PREDETERMINADO FROM far_clientes a, far_clientes_tipos b WHERE a.ID_TIPO_CLIENTE = b.ID_TIPO_CLIENTE AND a.ID_CLIENTE = "+
                this.idCliente+") AS PRECIO_PREDETERMINADO, " +
                "0 as ultimo_precio FROM far_productos a WHERE (a.ID_PRODUCTO = ? OR a.CODIGO_BARRA = ? OR a.ID_PRODUCTO = (SELECT cb.ID_PRODUCTO FROM far_codigos_barra cb WHERE cb.CODIGO_BARRA = ?)) AND a.ACTIVO = 'A' ";
            System.out.println(sql2);
            long tiempo = System.currentTimeMillis();
            PreparedStatement stmt = null;
            // Cada marcador de la consulta recibe el codigo leido
            if ("evita".equals(LogIn.getBaseDatos())) {
                stmt = conn.prepareStatement(sql3);
                stmt.setString(1, Id);
                stmt.setString(2, Id);
                stmt.setString(3, Id);
            } else if (this.idCliente.equals("1")) {
                    stmt = conn.prepareStatement(sql3);
                    stmt.setString(1, Id);
                    stmt.setString(2, Id);
                    stmt.setString(3, Id);
                } else {
                    stmt = conn.prepareStatement(sql2);
                    stmt.setString(1, Id);
                    stmt.setString(2, Id);
                }
            ResultSet rs = stmt.executeQuery();
            int count = 0;
            boolean primerPrecio = true;

            // Each row overwrites the same fields, so if the code matches several products the
            // last row wins. If nothing matches, no field changes and the screen keeps what
            // limpiarPantalla or an earlier load left.
            while (rs.next()) {
                this.presentacion = rs.getDouble("presentacion");
                EsServicio.setText(rs.getString("id_tipo_producto"));
                this.Descripcion.setText(rs.getString("Nombre_producto"));
                permitirFacturarMenosCosto = rs.getString("PERMITIR_FACTURAR_MENOS_COSTO");
                this.idFamilia.setText(rs.getString("id_producto_familia"));
                this.codEquivalente.setText(rs.getString("CODIGO_EQUIVALENTE"));
                this.Gravado = rs.getString("gravado");
                // List prices with IVA; cargarCombo takes the first nonzero one as its reference.
                this.PrecioVentaIvaHidden.setText(this.Gt.FormatValue("#.####", rs.getDouble("precio_venta_1") * (Gt.IVA + 1)));
                // Each price is multiplied by 1 + Gt.IVA and formatted to at most four decimals.
                // With Gt.IVA at 0.13, a list price of 10 becomes "11.3".
                this.PrecioVentaIva2.setText(this.Gt.FormatValue("#.####", rs.getDouble("precio_venta_2") * (Gt.IVA + 1)));
                this.PrecioVentaIva3.setText(this.Gt.FormatValue("#.####", rs.getDouble("precio_venta_3") * (Gt.IVA + 1)));
                this.PrecioVentaIva4.setText(this.Gt.FormatValue("#.####", rs.getDouble("precio_venta_4") * (Gt.IVA + 1)));
                this.PrecioVentaIva5.setText(this.Gt.FormatValue("#.####", rs.getDouble("precio_venta_5") * (Gt.IVA + 1)));
                // Si es servicio se anula la existencia
                if(EsServicio.getText().equals("3")) {
                    Existencia.setText("0");
                }
                // When the product allows it, Descripcion becomes editable and takes focus so the
                // user can retype the line text. Enter there then moves on to Cantidad.
                if (rs.getString("editar_descripcion").equals("Si")) {
                    Descripcion.setEditable(true);
                    Descripcion.setSelectionStart(0);
                    Descripcion.grabFocus();
                } else {
                    Descripcion.setEditable(false);
                }

                // Swaps the typed code or barcode for the real ID_PRODUCTO. From here on,
                // loadStock, loadLotes, the insert and insertarVentasPerdidas all use the database
                // key.
                this.idProducto.setText(rs.getString("id_producto"));

                if (rs.getInt("precio_predeterminado") == 1) {
                    this.botonPrecio1_actionPerformed(null);
                }
                if (rs.getInt("precio_predeterminado") == 2) {
                    this.botonPrecio2_actionPerformed(null);
                }
                if (rs.getInt("precio_predeterminado") == 3) {
                    this.botonPrecio3_actionPerformed(null);
                }
                if (rs.getInt("precio_predeterminado") == 4) {
                    this.botonPrecio4_actionPerformed(null);
                }
                if (rs.getInt("precio_predeterminado") == 5) {
                    this.botonPrecio5_actionPerformed(null);
                }

                // Type "1" products get their lots for the selected warehouse, after the old items
                // are removed. Every other type gets one disabled "S/L" entry, so the beanLotes
                // casts still find an item and an empty lot code is inserted.
                if (rs.getString("id_tipo_producto").equals("1")) {
                    lote.setEnabled(true);
                    lote.removeAllItems();
                    this.Gt.loadLotes(this.conn, this.idProducto.getText(), ((beansSucursales)this.cmbBodega.getSelectedItem()).getId(), lote, "");
                } else {
                    lote.removeAllItems();
                    lote.setEnabled(false);
                    lote.addItem(new beanLotes("", "", "S/L", 0));
                }
            }
            rs.close();
            stmt.close();
            System.out.println("Tiempo de Seleccion de producto: " + (System.currentTimeMillis() -
                                                                      tiempo));
        } catch (Exception e) {
            System.out.println(e);
        }
    }

    /**
     * Also reached from Esc. Besides reporting "No", it disposes lp, the search dialog this one
     * created.
     */
    private void this_windowClosing(WindowEvent e) {
        Existencia.setText("");
        idProveedor.setText("");
        NombreProveedor.setText("");
        Ventana.setEnabled(true);
        volverCargar.setText("No");
        lp.dispose();
        this.dispose();
    }


    /**
     * Clearing Descripcion makes AgregarProductos refuse to add until a product is loaded again.
     */
    private void limpiarPantalla() {
        Descripcion.setText("");
        PrecioVentaIva2.setText("");
        PrecioVentaIva3.setText("");
        PrecioVentaIva4.setText("");
        PrecioVentaIva5.setText("");
        precioPromedio = "";
        Existencia.setText("");
        reservadas.setText("");
    }

    private void jButton1_actionPerformed(ActionEvent e) {
        this.lp.mostrarPrecio1 = this.mostrarPrecio1;
        this.lp.mostrarPrecio2 = this.mostrarPrecio2;
        this.lp.mostrarPrecio3 = this.mostrarPrecio3;
        this.lp.mostrarPrecio4 = this.mostrarPrecio4;
        this.lp.mostrarPrecio5 = this.mostrarPrecio5;
                        
        // The search is limited to the selected warehouse, and its name and brand filters are
        // reset before LoadTable fills it.
        this.lp.IdSucursal = ((beansSucursales)this.cmbBodega.getSelectedItem()).getId();
        this.lp.nombreProducto.setText("");
        this.lp.setNombreMarca("");
        this.lp.LoadTable();
        this.lp.setVisible(true);
        // After lp closes, the screen is cleared and the product is reloaded from whatever code
        // idProducto then holds. The stock follows, and focus moves to Cantidad with its text
        // selected.
        limpiarPantalla();
        LoadOtherValues(idProducto.getText());
        this.loadStock(this.idProducto.getText());
        Cantidad.grabFocus();
        Cantidad.setSelectionStart(0);
    }

    private void jButton2_actionPerformed(ActionEvent e) {
        // The button stays disabled while the add runs and is enabled again afterwards, also when
        // a validation message stops the add.
        this.jButton2.setEnabled(false);
        AgregarProductos();
        this.jButton2.setEnabled(true);
    }

    public void AgregarProductos() {
        // The checks run in a fixed order, and the first one that fails shows a message and stops.
        // They cover: no product loaded, empty quantity, a quantity of exactly "0", text that is
        // not a number, a negative quantity without permission, and a missing lot. Only the path
        // through every check inserts and closes the dialog.
        if (Descripcion.getText().length() == 0) {
            Ap.GetMessage("Debe de Seleccionar el producto a ingresar", 3, "Mensaje");
        } else {
            if (Cantidad.getText().length() == 0) {
                Ap.GetMessage("Debe de Seleccionar las unidades a Ingresar", 3, "Mensaje");
            } else {
                if (Cantidad.getText().equals("0")) {
                    Ap.GetMessage("Las Unidades a ingresar no pueden ser cero", 3, "Mensaje");
                } else {
                    if (!this.Gt.isCurrencyByJava(Cantidad.getText()))
                        Ap.GetMessage("Digite un numero valida en las unidades", 3, "Mensaje");
                    else {                        
                        // Commas are removed before parsing. A negative quantity is accepted only
                        // for users who pass SeguridadClase option "200" with the current
                        // connection.
                        if (Double.parseDouble(Cantidad.getText().replaceAll(",","")) < 0 && !this.s.ValidarOpcion("200",this.idUsuario,this.conn, true,false)) {
                            Ap.GetMessage("No tiene permisos para agregar negativos al documento.",JOptionPane.INFORMATION_MESSAGE, "");
                        } else {
                            // For type "1" products, index 0 of the lot combo counts as no lot
                            // chosen.
                            if (this.EsServicio.getText().equals("1") && lote.getSelectedIndex() == 0) {
                                Ap.GetMessage("Debe de seleccionar el lote.",JOptionPane.INFORMATION_MESSAGE, "");
                            } else {
                                String Af = "";
                                
                                // The stock check runs only when the current branch's entry in
                                // validarInventarioCambioSucursal is "Si". The same index is used
                                // in idCambioSucursal and in that list, so the branch id has to be
                                // present in idCambioSucursal.
                                if (FrameMain.validarInventarioCambioSucursal.get(FrameMain.idCambioSucursal.indexOf(FrameMain.IdSucursal)).equals("Si")) {
                                    // The stock is reloaded right before the comparison, so the
                                    // check uses current figures rather than those from when the
                                    // product was loaded.
                                    loadStock(idProducto.getText());
                                    // Boxes count as their units, as cargarVectorFactura saves them.
                                    double unidadesPorCaja = (this.Presentacion.getSelectedIndex() == 1 ? this.presentacion : 1);
                                    if (!EsServicio.getText().equals("3") && !EsServicio.getText().equals("4")) {
                                        // Example: 2 boxes with presentacion 12 make 24 units.
                                        // Against an Existencia of 20, the message is shown, 4 is
                                        // recorded as a lost sale, and the method returns with the
                                        // dialog still open. Type "4" products check each
                                        // component inside cargarCombo instead.
                                        if (Double.parseDouble(Cantidad.getText()) * unidadesPorCaja > Double.parseDouble(Existencia.getText())) {
                                            Ap.GetMessage("No hay suficientes existencias en Inventario (Disponibles = " +
                                                          Existencia.getText() + ", Reservadas = " + reservadas.getText() + ").", 3, "Mensaje");
                                            insertarVentasPerdidas(Double.parseDouble(Cantidad.getText()) * unidadesPorCaja -
                                                                   Double.parseDouble(Existencia.getText()));
                                            return;
                                        }
                                    }
                                }                               

                                if (EsServicio.getText().equals("4")) {
                                    // Both paths pass the price "0.00". cargarCombo therefore
                                    // computes a factor of 0 and inserts every component at price
                                    // 0, while other products go in with the selected lot, its
                                    // expiry date, a warranty of "0" and the warehouse id.
                                    this.cargarCombo(idProducto.getText(), "0.00", Cantidad.getText(), "0.00");
                                } else {
                                    this.cargarVectorFactura(Cantidad.getText(), Descripcion.getText(), "0.00", "0.00", idFamilia.getText(), this.idProducto.getText(), ((beanLotes)this.lote.getSelectedItem()).getLote(), ((beanLotes)this.lote.getSelectedItem()).getFechaVencimiento(), "0", ((beansSucursales)this.cmbBodega.getSelectedItem()).getId());
                                }

                                volverCargar.setText("Si");
                                this.dispose();
                            }
                        }
                    }
                }
            }
        }
    }

    private void cargarCombo(String idProducto, String descuento, String cantidad, String Precio) {
        
        // The quantity is pasted into the select and multiplied by each component's amount. For
        // example, 3 combos with 2 units of a component per combo give 6.
        String sql = "select b.garantia,b.id_producto as id_producto_combo,(" + cantidad + " * a.cantidad) as cantidad,a.precio,a.precio2,a.precio3,a.precio4,a.precio5,b.nombre_producto,b.id_producto_familia from far_productos_combos a, far_productos b where a.id_producto_combo = b.id_producto and a.id_producto = ?";
        // The reference price is the first nonzero of the five IVA prices from LoadOtherValues.
        // campoPrecioCombo names the matching price column in far_productos_combos. If all five
        // are zero, a message is shown and nothing is inserted.
        double precioReferencia = Double.parseDouble(this.PrecioVentaIvaHidden.getText().replaceAll(",",""));
        String campoPrecioCombo = "precio";
        if (precioReferencia == 0) {
            precioReferencia = Double.parseDouble(this.PrecioVentaIva2.getText().replaceAll(",",""));
            campoPrecioCombo = "precio2";
        }
        if (precioReferencia == 0) {
            precioReferencia = Double.parseDouble(this.PrecioVentaIva3.getText().replaceAll(",",""));
            campoPrecioCombo = "precio3";
        }
        if (precioReferencia == 0) {
            precioReferencia = Double.parseDouble(this.PrecioVentaIva4.getText().replaceAll(",",""));
            campoPrecioCombo = "precio4";
        }
        if (precioReferencia == 0) {
            precioReferencia = Double.parseDouble(this.PrecioVentaIva5.getText().replaceAll(",",""));
            campoPrecioCombo = "precio5";
        }

        if (precioReferencia == 0) {
            this.Ap.GetMessage("El combo no tiene asignado ningun precio en el fichero de producto, imposible cargarlo a la factura.",JOptionPane.INFORMATION_MESSAGE, "");
            return;
        }
        double precioExcedente = 0;
        String mensaje = "";
        try {
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, idProducto);
            ResultSet rs = stmt.executeQuery();
            while (rs.next()) {
                cantidad = rs.getString("cantidad");
                // Each component is checked against its own stock, using the current lot
                // selection. On a shortage, the quantity is cut to the stock on hand and expressed
                // in boxes when "Caja" is chosen. For example, Existencia 10 with presentacion 12
                // gives 0.8333, which cargarVectorFactura multiplies back to 10 units. Negative
                // stock gives "0". presentacion is the combo product's value, not the component's.
                if (FrameMain.validarInventarioCambioSucursal.get(FrameMain.idCambioSucursal.indexOf(FrameMain.IdSucursal)).equals("Si")) {
                    loadStock(rs.getString("id_producto_combo"));
                    double unidadesPorCaja = (this.Presentacion.getSelectedIndex() == 1 ? this.presentacion : 1);
                    if (Double.parseDouble(rs.getString("cantidad").replaceAll(",","")) * unidadesPorCaja > Double.parseDouble(Existencia.getText().replaceAll(",",""))) {
                        cantidad = Double.parseDouble(Existencia.getText().replaceAll(",","")) >= 0 ? String.valueOf(Double.parseDouble(Existencia.getText().replaceAll(",","")) / unidadesPorCaja) : "0";
                        Ap.GetMessage("No ha suficientes existencias del producto " + rs.getString("nombre_producto") + ", fueron agregadas " + Existencia.getText() + " que es la existencia actual. (Reservadas se encuentran = " + reservadas.getText() + ")", 3, "");
                    }
                }
                // The factor is the ratio of the requested combo price to the reference price.
                // With Precio 15 and a reference of 30 it is 0.5, so a component whose precio2 is
                // 8 goes in at 4.
                double factorPrecio = Double.parseDouble(Precio.replaceAll(",","")) / precioReferencia;
                double precio = rs.getDouble(campoPrecioCombo) * factorPrecio;
                this.cargarVectorFactura(cantidad, rs.getString("nombre_producto"), descuento,
                                         Double.toString(precio), rs.getString("id_producto_familia"),
                                         rs.getString("id_producto_combo"), "", "", rs.getString("garantia"), ((beansSucursales)this.cmbBodega.getSelectedItem()).getId());
            }
            rs.first();
            rs.close();
            stmt.close();
        } catch (Exception ex) {
            ex.printStackTrace();

        } finally {
        }
    }

    private void cargarVectorFactura(String cantidad, String descripcion, String descuento, String precio,
                                     String idFamilia, String idProducto, String lote, String fechaVencimiento, String garantia, String idBodega) {
        long tiempo = System.currentTimeMillis();
        // The surcharge is added on top of the given price. For example, 10 with porcentajeRecargo
        // 5 gives 10.5.
        double precioRecargo = Double.parseDouble(precio) * (1 + porcentajeRecargo / 100);

        // Box quantities are stored as units. For example, "2" with presentacion 12 becomes
        // "24.0".
        if (this.Presentacion.getSelectedIndex() == 1) {
            cantidad = String.valueOf(Double.parseDouble(cantidad) * this.presentacion);
        }

        // The vector is rebuilt for each row in this order: 0 quantity, 1 description, 2 discount,
        // 3 surcharged price, 4 and 5 "0.00", 6 equivalent code, 7 blank, 8 price before the
        // surcharge, 9 "0.00", 10 family, 11 product, 12 warehouse id. The INSERT below reads the
        // vector by index, so the order must stay.
        this.vectorFactura.removeAllElements();

        this.vectorFactura.add(cantidad);
        this.vectorFactura.add(descripcion);
        this.vectorFactura.add(descuento);
        this.vectorFactura.add(this.Gt.FormatValue("#.#####", precioRecargo));
        double totalcobrar = Double.parseDouble(cantidad) * precioRecargo;
        this.vectorFactura.add("0.00");
        this.vectorFactura.add("0.00");
        this.vectorFactura.add(this.codEquivalente.getText());
        this.vectorFactura.add("");
        this.vectorFactura.add(this.Gt.FormatValue("#.#####", Double.parseDouble(precio)));
        this.vectorFactura.add("0.00");
        this.vectorFactura.add(idFamilia);
        this.vectorFactura.add(idProducto);
        this.vectorFactura.add(idBodega);
        // Pre-incrementing the shared counter gives each inserted row, including each component of
        // a combo, the next correlativo.
        int contador = ++cantidadItems;
        // Numeric values are pasted into the SQL with commas removed. ID_SUCURSAL comes from
        // element 12 parsed as an int, and precio_compra is always 0. The six placeholders bind,
        // in order, the product, lot, user, expiry date, description and equivalent code. garantia
        // is pasted as given, which is "0" for single products.
        String sql =
            "INSERT INTO far_operaciones_detalle(ID_OPERACION,ID_SUCURSAL,id_producto,correlativo,lote,precio_COMPRA,PRECIO_VENTA,descuento,unidades_VENDIDAS,exenta,gravada,id_usuario,fecha_vencimiento,descripcion,ID_PRODUCTO_FAMILIA,iva,CODIGO_EQUIVALENTE, PRECIO_VENTA_ORIGEN,garantia)values(" +
            idOperacion + "," + Integer.parseInt(this.vectorFactura.elementAt(12).toString()) + ",?," +
            contador + ",?,0," + this.vectorFactura.elementAt(3).toString().replaceAll(",", "") + "," +
            this.vectorFactura.elementAt(2).toString().replaceAll(",", "") + "," +
            this.vectorFactura.elementAt(0).toString().replaceAll(",", "") + "," +
            this.vectorFactura.elementAt(4).toString().replaceAll(",", "") + "," +
            this.vectorFactura.elementAt(5).toString().replaceAll(",", "") + ",?,?,?," +
            this.vectorFactura.elementAt(10).toString() + "," +
            this.vectorFactura.elementAt(9).toString() + ",?," +
            this.vectorFactura.elementAt(8).toString().replaceAll(",", "") + "," +
            garantia + ")";
            System.out.println(sql);

        try {
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, this.vectorFactura.elementAt(11).toString());
            stmt.setString(2, lote);
            stmt.setString(3, FrameMain.idUsuario);
            stmt.setString(4, fechaVencimiento);
            stmt.setString(5, this.vectorFactura.elementAt(1).toString());
            stmt.setString(6, this.vectorFactura.elementAt(6).toString());
            stmt.executeUpdate();
            stmt.close();
            
            // For operation type "11", when the current branch's ticket setting is "2", part of
            // the ticket is printed right after each inserted row.
            if (this.idTipoOperacion.equals("11") && FrameMain.tipoImpresionTicketsCambioSucursal.get(FrameMain.idCambioSucursal.indexOf(FrameMain.IdSucursal)).equals("2")) {
                Gt.ImprimirParteTicket("PR", this.idOperacion, this.conn);
            }
            
            // The client's equivalent code for the product is updated with the price before the
            // surcharge. Any failure in the insert or in these calls is only printed.
            this.Gt.actualizarCodigosEquivalentes(this.conn, this.vectorFactura.elementAt(11).toString(), this.idCliente, precio);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
        }
        System.out.println("Tiempo de Ingreso de Producto: " +
                           (System.currentTimeMillis() - tiempo));
    }

    private void Gravado_keyReleased(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            this.jButton2.doClick();
        }
    }

    private void PrecioVentaIva_keyReleased(KeyEvent e) {
    }

    /**
     * Selecting all the text lets a typed quantity replace the old one.
     */
    private void Cantidad_focusGained(FocusEvent e) {
        Cantidad.setSelectionStart(0);
        Cantidad.setSelectionEnd(Cantidad.getText().length());
    }

    private void Descripcion_focusGained(FocusEvent e) {}

    private void idProducto_keyReleased(KeyEvent e) {
        // F1 opens the search. Enter handles three input forms. Any other key clears the loaded
        // product, so after the code is edited it has to be reloaded before AgregarProductos will
        // add it.
        if (e.getKeyCode() == KeyEvent.VK_F1) {
            this.jButton1.doClick();
        } else if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                // A 13-character code starting with "24" carries its quantity. For
                // "2400123012345", characters 7-9 and 10-11 give "012" and "34", so Cantidad
                // becomes 12.34 and the code becomes "240012". The product is then loaded and
                // added at once.
                if (idProducto.getText().length() == 13 &&
                    idProducto.getText().substring(0, 2).equals("24")) {
                    try {
                        double precioTotal =
                                Double.parseDouble(idProducto.getText().substring(7, 10) + "." +
                                                   idProducto.getText().substring(10, 12));
                        idProducto.setText(idProducto.getText().substring(0, 6));
                        LoadOtherValues(idProducto.getText());
                        loadStock(idProducto.getText());
                        Cantidad.setText(Double.toString(precioTotal / 1));
                        AgregarProductos();
                    } catch (Exception e1) {
                        Ap.GetMessage("Error en calculo de peso: " + e1.toString(), 1, "");
                    }
                } else {
                    // The form quantity*code splits at the first asterisk. For example, "3*ABC1"
                    // sets Cantidad to "3" and the code to "ABC1", then loads and adds the product
                    // immediately. Input that fails shows a generic message.
                    if (idProducto.getText().indexOf("*") >= 0) {
                        try {
                            Cantidad.setText(idProducto.getText().substring(0, idProducto.getText().indexOf("*")));
                            idProducto.setText(idProducto.getText().substring(idProducto.getText().indexOf("*") +
                                                                              1));
                            LoadOtherValues(idProducto.getText());
                            loadStock(idProducto.getText());
                            AgregarProductos();
                        } catch (Exception e1) {
                            Ap.GetMessage("Se produjo un error", 1, "");
                            System.out.println(e1);
                        }
                    } else {
                        LoadOtherValues(idProducto.getText());
                        this.loadStock(idProducto.getText());
                        // In supermarket mode each scan adds quantity 1 at once and returns focus
                        // to the code field. Otherwise the user types the quantity next.
                        if (this.ingresoTipoSupermercado.isSelected()) {
                            Cantidad.setText("1");
                            AgregarProductos();
                            idProducto.grabFocus();
                        } else {
                            Cantidad.grabFocus();
                            Cantidad.setSelectionStart(0);
                        }
                    }
                }
            } else
                limpiarPantalla();
    }

    private void insertarVentasPerdidas(double cantidad) {
        // Records the shortfall for the product id already replaced by LoadOtherValues, together
        // with the current branch and the date from Gt.ObtenerFecha(0, conn) pasted in quotes.
        // Failures are printed and never shown to the user.
        String sql =
            "insert into far_operaciones_ventas_perdidas(id_producto,id_sucursal,fecha,cantidad)values(?," +
            FrameMain.IdSucursal + "," + "'" + Gt.ObtenerFecha(0, conn) + "'," + cantidad +
            ")";
        try {
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, idProducto.getText());
            stmt.executeUpdate();
            stmt.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void this_keyReleased(KeyEvent e) {
    }

    private void Descripcion_keyReleased(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            // Enter in the text area has already typed a newline. Cutting the last character
            // removes it when the caret is at the end, and focus then moves to Cantidad.
            Descripcion.setText(Descripcion.getText().substring(0,
                                                                Descripcion.getText().length() - 1));
            Cantidad.grabFocus();
            Cantidad.setSelectionStart(0);
        }
    }

    private void this_windowActivated(WindowEvent e) {
    }


    private void codEquivalente_keyReleased(KeyEvent e) {
        // Enter moves on to the quantity field.
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            Cantidad.grabFocus();
            Cantidad.setSelectionStart(0);
        }
    }

    private void botonPrecio1_actionPerformed(ActionEvent e) {
    }

    private void botonPrecio2_actionPerformed(ActionEvent e) {
    }

    private void botonPrecio3_actionPerformed(ActionEvent e) {
    }

    private void botonPrecio4_actionPerformed(ActionEvent e) {
    }

    private void botonPrecio5_actionPerformed(ActionEvent e) {
    }

    private void lote_keyReleased(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            this.jButton2.doClick();
        }
    }

    private void lote_actionPerformed(ActionEvent e) {
        System.out.println("Consulta de Inventarios");
        // While the combo holds a single entry, such as the "S/L" item or the first lot being
        // added by loadLotes, no stock query runs. Once there is more than one lot, each selection
        // change reloads the stock.
        if (this.lote != null && this.lote.getItemCount() > 1) {
            this.loadStock(this.idProducto.getText());
        }
    }

    private void garantia_keyReleased(KeyEvent e) {
    }

    private void Presentacion_keyReleased(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                // Enter on the presentation goes to the lot combo when the product uses lots.
                // Otherwise it adds the product directly.
                if (this.lote.isEnabled()) {
                    this.lote.grabFocus();
                } else {
                    this.jButton2.doClick();
                }
            }
        }
    }

    /**
     * Listens on Cantidad. Enter there moves focus to Presentacion.
     */
    private void Unidades_keyReleased(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            this.Presentacion.grabFocus();
        }
    }

    private void cmbBodega_actionPerformed(ActionEvent e) {
        // Reloading the product refills the lots for the new warehouse. When there is more than
        // one lot, the lot combo's listener then refreshes the stock.
        LoadOtherValues(idProducto.getText());
    }

    /**
     * Gives callers access to the warehouse combo.
     */
    public JComboBox getCmbBodega() {
        return cmbBodega;
    }

}

/*
 * A modal dialog for adding one product line to a quotation. The user types or searches a product
 * code, then LoadOtherValues and loadStock fill the price, discount, presentation, lot and stock
 * fields from the database. AgregarProductos checks the entry and writes rows to
 * far_cotizaciones_detalle through cargarVectorFactura: one row for a plain product, or one per
 * component when the product is a combo. The inner Precios class holds the five price levels
 * without IVA and rescales them whenever a presentation is picked, rewriting the price fields and
 * buttons. The caller learns the result through its own volverCargar field ("Si" after an add,
 * "No" on close), and cantidadItems carries the line correlative across inserts.
 */
package Listas;

import Beans.beanFarProductoConversiones;
import Beans.beanLotes;

import Farmacias.FrameMain;

import Ficheros.CatalogoProductosImagenZoom;

import Permisos.SeguridadClase;

import Promociones.SeleccionProductosMixMatch;

import Tools.ApplicationMessages;
import Tools.Combos;
import Tools.CopyImageToClipboard;
import Tools.DbErrors;
import Tools.GeneralTools;

import Ventas.ToolsVentas;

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
import java.awt.SystemColor;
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
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class ListaProductosSalidaCotizacion extends JDialog implements
        ActionListener {
    private Connection conn = null;
    
    public  Object[] EncabezadosColumnas = {"Codigo", "Nombre"};
    public Object[][] data;
    DefaultTableModel dtm = new DefaultTableModel();

    Font Tahoma = new Font("Tahoma", Font.PLAIN, 11);
    public boolean SelectedItem = false;
    public JTextField idProveedor = new JTextField();
    public JTextField NombreProveedor = new JTextField();
    private JFrame Ventana = new JFrame();
    String IdSucursal = "";
    /**
     * Holds the product's id_tipo_producto as filled by LoadOtherValues. The value "3" makes
     * loadStock and LoadOtherValues show zero stock, "4" makes AgregarProductos expand the product
     * into its combo components, and "1" enables the lot combo.
     */
    public JTextField EsServicio = new JTextField();
    /**
     * Replaced in the constructor by the caller's own field, so the "Si" written after an add and
     * the "No" written on close are visible to the caller once this modal dialog returns.
     */
    public JTextField volverCargar = new JTextField();
    public String idTipoOperacion = "";
    private String idUsuario = "";
    private JPanel jPanel1 = new JPanel();
    private JScrollPane jScrollPane2 = new JScrollPane();
    public JTextArea Descripcion = new JTextArea();

    private long valor = System.currentTimeMillis();
    public JTextField reservadas = new JTextField();
    public JLabel imagenFoto = new JLabel();
    public Icon noImagen = new ImageIcon(this.getClass().getResource("Imagenes/sinImagen.png"));
    private Icon find = new ImageIcon(this.getClass().getResource("Imagenes/find.png"));
    private Icon Add = new ImageIcon(this.getClass().getResource("/Ventas/Imagenes/row_add.png"));
    private Icon sucursales = new ImageIcon(this.getClass().getResource("Imagenes/houses.png"));
    private JButton jButton3 = new JButton();
    public JTextField idProducto = new JTextField();
    private JLabel jLabel18 = new JLabel();
    private JButton jButton1 = new JButton();
    public String idOperacion = "";
    public int cantidadItems = 0;
    private JLabel jLabel16 = new JLabel();
    public JTextField nombreSucursal = new JTextField();
    public JTextField idSucursal = new JTextField();
    private JTextField pingEquipo= new JTextField();
    /**
     * Each of the five flags shows its price level only when it equals "Si" exactly; any other
     * value leaves that button at 0.00 and skips the level when choosing the default price. The
     * flags are compared with equals on the flag itself, so they must not be null when
     * LoadOtherValues or AsignarConversion runs.
     */
    public String mostrarPrecio1= null;
    public String mostrarPrecio2= null;
    public String mostrarPrecio3= null;
    public String mostrarPrecio4= null;
    public String mostrarPrecio5= null;
    public int numeroColumnas = 0;
    private boolean actualizarFilaOperacion = false;
    private JButton botonPrecio5 = new JButton();
    private JButton botonPrecio4 = new JButton();
    private JButton botonPrecio3 = new JButton();
    private JButton botonPrecio2 = new JButton();
    private JButton botonPrecio1 = new JButton();
    private JLabel jLabel17 = new JLabel();
    private JLabel jLabel19 = new JLabel();
    private JMenuItem menuImagenCopy = new JMenuItem("Copiar al Portapapeles");
    private JPopupMenu menuImagen = new JPopupMenu();
    private JTextField consignacion = new JTextField();
    private JLabel jLabel116 = new JLabel();
    private JTextField garantia = new JTextField();
    private JLabel jLabel110 = new JLabel();
    private JTabbedPane jTabbedPane1 = new JTabbedPane();
    private JScrollPane jScrollPane1 = new JScrollPane();
    private JTextArea descripcionLarga = new JTextArea();
    private JLabel jLabel112 = new JLabel();
    private JComboBox Presentacion = new JComboBox();
    double presentacion = 0;
    private JLabel jLabel113 = new JLabel();
    private JComboBox lote = new JComboBox();
    /**
     * Keeps the five price levels without IVA plus the selected price in slot 0, and recomputes
     * the displayed prices when a presentation changes the conversion factor or extra percentage.
     */
    private Precios preciosConversion;
    /**
     * Digit pattern used by the Precios format methods; getPrecioFormat passes it bare, while the
     * other three prefix it with "#.".
     */
    private String decimales = "####";
    /**
     * Reset to true at the start of each LoadOtherValues call and cleared when the query returns a
     * row, so it reflects only the last lookup.
     */
    boolean productoNoEncontrado = true;
    
    public double porcentajeRecargo = 0;
    
    public String idTipoPedido ="";
    private JPanel jPanel2 = new JPanel();
    private XYLayout xYLayout2 = new XYLayout();
    public JComboBox Gravado = new JComboBox();
    private JLabel jLabel111 = new JLabel();
    public JTextField Descuento = new JTextField();
    private JLabel jLabel13 = new JLabel();
    public JTextField Cantidad = new JTextField();
    private JLabel jLabel11 = new JLabel();
    private JLabel jLabel12 = new JLabel();
    public JButton jButton2 = new JButton();
    public JTextField Existencia = new JTextField();
    private Vector Unidades = new Vector();
    /**
     * Scratch row rebuilt by each cargarVectorFactura call; the INSERT there reads its positions
     * by index, so the order of the add calls and the parameter mapping must change together.
     */
    private Vector vectorFactura = new Vector();
    private JLabel jLabel14 = new JLabel();
    public JTextField PrecioVenta = new JTextField();
    public JTextField PrecioVentaIva = new JTextField();
    /**
     * Reference price with IVA for the current product, set by LoadOtherValues from level 1 or
     * from the first shown level that filled an empty price, and rewritten by AsignarConversion to
     * the selected price. cargarCombo and validarPrecioMenor measure the working price against it.
     */
    public JTextField PrecioVentaIvaHidden = new JTextField();
    public JTextField PrecioVentaIva2 = new JTextField();
    public JTextField PrecioVentaIva3 = new JTextField();
    public JTextField PrecioVentaIva4 = new JTextField();
    public JTextField PrecioVentaIva5 = new JTextField();
    private ToolsVentas toolsVentas = new ToolsVentas();
    public JTextField idFamilia = new JTextField();
    private JTextField codigoEquivalente = new JTextField();
    private JLabel jLabel15 = new JLabel();
    public String idCliente = "";
    /**
     * The zoom cursor image, hotspot and name below are combined in jbInit into the custom cursor
     * shown over the product picture.
     */
    private Image cursorImage = new ImageIcon(this.getClass().getResource("/Ficheros/Imagenes/zoom_in_custom.png")).getImage();
    private Point hotspot = new Point(0,0);
    private String name = "My Cursor";
    
    //OPTIENE LA LA ID_PROMOCION QUE SE HA APLICADO A ALGUN PRODUCTO
    String idPromocion = "0";
    /**
     * Product search dialog, built once with this dialog's own idProducto field, which is declared
     * earlier and so already exists when this initializer runs. jButton1 refreshes and reopens it,
     * then reads idProducto, and this_windowClosing disposes it along with this dialog.
     */
    ListaProductosSalidaConCodigoBusqueda lp = new ListaProductosSalidaConCodigoBusqueda(new Frame(), "", true, idProducto, new JTextField());
    
    ApplicationMessages Ap = new ApplicationMessages();
    DbErrors De = new DbErrors();
    GeneralTools Gt = new GeneralTools();
    private SeguridadClase s = new SeguridadClase();
    /**
     * Created in jbInit and attached to the global focus manager only between addNotify and
     * removeNotify, so it handles Escape and F1 while this dialog is displayable.
     */
    private KeyEventDispatcher teclasDispatcher;
    /**
     * The Connection parameter is not stored; the connection, user and branch are taken from
     * FrameMain's static fields, and the remaining arguments set the operation, client, starting
     * correlative and the five price-level flags before the components are built.
     */
    public ListaProductosSalidaCotizacion(Frame parent, String title, boolean modal, Connection conn, String idTipoOperacion, JTextField volverCargar, String idCliente, String idOperacion, int cantidadItems, String mostrarPrecio1, String mostrarPrecio2, String mostrarPrecio3, String mostrarPrecio4, String mostrarPrecio5) {
        super(parent, title, modal);
       
        try {
            this.conn = FrameMain.conn;
            this.idUsuario = FrameMain.idUsuario;
            this.IdSucursal = FrameMain.IdSucursal;
            this.idSucursal.setText(FrameMain.IdSucursal);
            this.nombreSucursal.setText(FrameMain.NombreSucursal);
            this.mostrarPrecio1 = mostrarPrecio1;
            this.mostrarPrecio2 = mostrarPrecio2;
            this.mostrarPrecio3 = mostrarPrecio3;
            this.mostrarPrecio4 = mostrarPrecio4;
            this.mostrarPrecio5 = mostrarPrecio5;
            this.cantidadItems = cantidadItems;            
           
            this.idOperacion = idOperacion;
            // An empty client becomes "0" because AgregarProductos passes idCliente to
            // Long.valueOf, which would throw on an empty string, and valorNumerico would turn an
            // empty id into SQL NULL in the product query.
            if(idCliente.equals("")){
                this.idCliente = "0";
            }else{
                this.idCliente = idCliente;
            }
            this.idTipoOperacion = idTipoOperacion;
            setIconImage(GeneralTools.iconoWifin);
            // Precios is created before jbInit because the Presentacion listeners and
            // limpiarPantalla call into preciosConversion.
            preciosConversion = new Precios();

            // Components are built and wired before focus and the price-editing permission are
            // applied, since both act on fields that jbInit configures.
            jbInit();

            setResizable(false);
            Gt.centerFrame(this);
            idProducto.grabFocus();
            this.ValidaPermisoPrecioVenta();
            this.volverCargar = volverCargar;
            
            // Without the warranties module the field is hidden but set to "0", so valorNumerico
            // still writes a number for garantia in the detail INSERT.
            if(!FrameMain.permisoModulos.isModuloGarantias()){
                jLabel110.setVisible(false);
                garantia.setVisible(false);
                garantia.setText("0");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lays out the dialog with absolute bounds on the content pane and an XYLayout inside the
     * first tab, and connects each field's key, focus and action events to the handlers below.
     * Enter moves focus along Cantidad, Descuento, PrecioVentaIva and Gravado, and Enter on
     * Gravado clicks Agregar.
     */
    private void jbInit() throws Exception {
        this.PrecioVenta.addKeyListener(new KeyAdapter() {

            public void keyReleased(KeyEvent e) {
                PrecioVenta_keyReleased(e);
            }
        });
        // A null layout makes every setBounds call below decide position and size; the dialog size
        // of 767 by 374 is fixed and later locked by setResizable(false).
        this.getContentPane().setLayout(null);
        this.setSize(new Dimension(767, 374));
        this.setTitle("Lista de Productos");
        jButton3.setText("Consultar en Sucursales");
        jButton3.setFont(new java.awt.Font("Tahoma", 0, 13));
        jButton3.setIcon(sucursales);
        jButton3.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton3.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton3.setMargin(new Insets(1, 2, 1, 2));
        jButton3.setBounds(new Rectangle(10, 285, 220, 60));
        jButton3.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                jButton3_actionPerformed(e);
            }
        });

        imagenFoto.setBorder(BorderFactory.createLineBorder(Color.black, 1));
        imagenFoto.setBounds(new Rectangle(5, 10, 220, 220));
        imagenFoto.setHorizontalAlignment(SwingConstants.CENTER);
        imagenFoto.addMouseListener(new java.awt.event.MouseAdapter() {

            public void mouseClicked(MouseEvent e) {
                imagenFoto_mouseClicked(e);
            }
        });
        reservadas.setFont(new java.awt.Font("Tahoma", 0, 13));
        reservadas.setEditable(false);
        PrecioVentaIva.setFont(new java.awt.Font("Tahoma", 0, 13));
        PrecioVentaIva.addKeyListener(new java.awt.event.KeyAdapter() {

            public void keyReleased(KeyEvent e) {
                PrecioVentaIva_keyReleased(e);
            }
        });

        jLabel15.setText("Precio:");
        jLabel15.setFont(new java.awt.Font("Tahoma", 0, 13));

        jLabel113.setText("Lote:");
        jLabel113.setFont(new java.awt.Font("Tahoma", 0, 13));

        jLabel112.setText("Presentaci\u00f3n:");
        jLabel112.setFont(new java.awt.Font("Tahoma", 0, 13));
        Presentacion.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                Presentacion_actionPerformed(e);
            }
        });
        descripcionLarga.setWrapStyleWord(true);
        Presentacion.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                presentacion_actionPerformed(e);
            }
        });
        descripcionLarga.setWrapStyleWord(true);
        descripcionLarga.setLineWrap(true);
        descripcionLarga.setFont(new java.awt.Font("Tahoma", 0, 13));
        descripcionLarga.addKeyListener(new java.awt.event.KeyAdapter() {

            public void keyReleased(KeyEvent e) {
                descripcionLarga_keyReleased(e);
            }
        });

        jPanel1.setBounds(new Rectangle(5, 235, 220, 45));
        jPanel1.setBorder(BorderFactory.createLineBorder(SystemColor.windowText, 1));
        jPanel1.setBackground(SystemColor.window);

        jScrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);

        jTabbedPane1.setBounds(new Rectangle(230, 10, 525, 270));
        jTabbedPane1.setFont(new java.awt.Font("Tahoma", 0, 13));
        jTabbedPane1.setFocusable(false);

        garantia.setFont(new java.awt.Font("Tahoma", 0, 13));
        garantia.addKeyListener(new java.awt.event.KeyAdapter() {

            public void keyReleased(KeyEvent e) {
                garantia_keyReleased(e);
            }
        });

        jLabel110.setText("Garantia:");
        jLabel110.setFont(new java.awt.Font("Tahoma", 0, 13));
        consignacion.setEditable(false);

        jLabel116.setText("Consignaci\u00f3n:");
        jLabel116.setFont(new java.awt.Font("Tahoma", 0, 13));

        jLabel19.setText("Reservadas:");
        jLabel19.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel17.setText("Existencia:");
        jLabel17.setFont(new java.awt.Font("Tahoma", 0, 13));
        
        botonPrecio5.setText("0.00");
        botonPrecio5.setFont(new java.awt.Font("Tahoma", 0, 13));
        botonPrecio5.setMargin(new Insets(2,2,2,2));
        botonPrecio5.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                botonPrecio5_actionPerformed(e);
            }
        });
        botonPrecio4.setText("0.00");
        botonPrecio4.setFont(new java.awt.Font("Tahoma", 0, 13));
        botonPrecio4.setMargin(new Insets(2,2,2,2));
        botonPrecio4.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                botonPrecio4_actionPerformed(e);
            }
        });
        botonPrecio3.setText("0.00");
        botonPrecio3.setFont(new java.awt.Font("Tahoma", 0, 13));
        botonPrecio3.setMargin(new Insets(2,2,2,2));
        botonPrecio3.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                botonPrecio3_actionPerformed(e);
            }
        });
        botonPrecio2.setText("0.00");
        botonPrecio2.setFont(new java.awt.Font("Tahoma", 0, 13));
        botonPrecio2.setMargin(new Insets(2,2,2,2));
        botonPrecio2.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                botonPrecio2_actionPerformed(e);
            }
        });
        botonPrecio1.setText("0.00");
        botonPrecio1.setFont(new java.awt.Font("Tahoma", 0, 13));
        botonPrecio1.setMargin(new Insets(2,2,2,2));
        botonPrecio1.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                botonPrecio1_actionPerformed(e);
            }
        });
        nombreSucursal.setEditable(false);
        nombreSucursal.setFont(new java.awt.Font("Tahoma", 0, 13));

        jLabel16.setText("Sucursal:");
        jLabel16.setFont(new java.awt.Font("Tahoma", 0, 13));
        jButton1.setIcon(find);
        jButton1.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                jButton1_actionPerformed(e);
            }
        });
        jLabel18.setText("Codigo:");
        jLabel18.setFont(new java.awt.Font("Tahoma", 0, 13));
        PrecioVenta.setFont(new java.awt.Font("Tahoma", 0, 13));

        jLabel14.setText("Descripcion:");
        jLabel14.setFont(new java.awt.Font("Tahoma", 0, 13));
        Descripcion.setLineWrap(true);
        Descripcion.setWrapStyleWord(true);
        
        Descripcion.setFont(new java.awt.Font("Tahoma", 0, 13));
        jButton2.setText("Agregar a Factura");
        jButton2.setFont(new java.awt.Font("Tahoma", 0, 13));
        jButton2.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                jButton2_actionPerformed(e);
            }
        });
        Existencia.setFont(new java.awt.Font("Tahoma", 0, 13));
        Existencia.setEditable(false);

        jScrollPane2.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane2.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);

        jLabel12.setText("Sin IVA:");
        jLabel12.setFont(new java.awt.Font("Tahoma", 0, 13));
        Gravado.setFont(new java.awt.Font("Tahoma", 0, 13));
        Gravado.addKeyListener(new java.awt.event.KeyAdapter() {

            public void keyReleased(KeyEvent e) {
                Gravado_keyReleased(e);
            }
        });

        jLabel111.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel111.setText("Gravado:");
        Descuento.setFont(new java.awt.Font("Tahoma", 0, 13));
        // Descuento starts read-only at "0"; LoadOtherValues and AgregarProductos fill it from the
        // product and promotion data instead of user input.
        Descuento.setText("0");
        Descuento.setEditable(false);
        Descuento.addKeyListener(new java.awt.event.KeyAdapter() {

            public void keyReleased(KeyEvent e) {
                Descuento_keyReleased(e);
            }
        });
        Descuento.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
            }
        });

        jLabel13.setText("Descuento:");
        jLabel13.setFont(new java.awt.Font("Tahoma", 0, 13));
        Cantidad.setFont(new java.awt.Font("Tahoma", 0, 13));
        Cantidad.addKeyListener(new java.awt.event.KeyAdapter() {

            public void keyReleased(KeyEvent e) {
                Unidades_keyReleased(e);
            }
        });

        jLabel11.setText("Cantidad:");
        jLabel11.setFont(new java.awt.Font("Tahoma", 0, 13));
       
        
       
        jPanel2.setBorder(BorderFactory.createEtchedBorder(1));
        jPanel2.setLayout(xYLayout2);
        this.addKeyListener(new KeyAdapter(){
                public void keyPressed(KeyEvent e){
                    if (e.getKeyCode() == KeyEvent.VK_ENTER)
                        System.out.println("Enter key pressed");
                       if (e.getKeyCode() == KeyEvent.VK_CONTROL)
                        System.out.println("Ctrl key pressed");
                }                      
            public void keyReleased(KeyEvent e){
                this_keyReleased(e);
            }                       
        });       
        this.addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                this_windowClosing(e);
            }
        });
        
        // The item order matters: cargarVectorFactura tests getSelectedIndex() == 1, which is
        // "No", to put the line total into the exenta column instead of gravada.
        Gravado.addItem("Si");
        Gravado.addItem("No");
        
        jPanel2.add(lote, new XYConstraints(73, 138, 225, 20));
        jPanel2.add(jLabel113, new XYConstraints(3, 143, 60, 15));        
        jPanel2.add(Presentacion, new XYConstraints(388, 88, 120, 20));
        jPanel2.add(jLabel112, new XYConstraints(303, 93, 80, 15));
        jPanel2.add(jLabel110, new XYConstraints(303, 143, 60, 15));
        jPanel2.add(garantia, new XYConstraints(388, 138, 75, 20));
        jPanel2.add(jLabel116, new XYConstraints(303, 193, 100, 15));
        jPanel2.add(consignacion, new XYConstraints(388, 188, 75, 20));
        jPanel2.add(jLabel19, new XYConstraints(153, 193, 80, 15));
        jPanel2.add(jLabel17, new XYConstraints(3, 193, 70, 15));
        jPanel2.add(botonPrecio1, new XYConstraints(73, 163, 70, 20));
        jPanel2.add(botonPrecio2, new XYConstraints(148, 163, 70, 20));
        jPanel2.add(botonPrecio3, new XYConstraints(223, 163, 70, 20));
        jPanel2.add(botonPrecio4, new XYConstraints(298, 163, 70, 20));
        jPanel2.add(botonPrecio5, new XYConstraints(373, 163, 70, 20));
        jPanel2.add(nombreSucursal, new XYConstraints(73, 213, 390, 20));
        jPanel2.add(jLabel16, new XYConstraints(3, 218, 70, 15));
        jPanel2.add(jButton1, new XYConstraints(208, 3, 20, 20));
        jPanel2.add(jLabel18, new XYConstraints(3, 8, 75, 15));
        jPanel2.add(idProducto, new XYConstraints(73, 3, 130, 20));
        jPanel2.add(reservadas, new XYConstraints(223, 188, 75, 20));
        jPanel2.add(jLabel14, new XYConstraints(3, 33, 75, 15));
        
        jScrollPane2.getViewport().add(Descripcion, null);
        jPanel2.add(jScrollPane2, new XYConstraints(73, 28, 435, 55));
        jPanel2.add(Existencia, new XYConstraints(73, 188, 75, 20));
        jPanel2.add(jLabel11, new XYConstraints(3, 93, 70, 15));
        jPanel2.add(Cantidad, new XYConstraints(73, 88, 75, 20));
        jPanel2.add(jLabel13, new XYConstraints(153, 93, 65, 15));
        jPanel2.add(Descuento, new XYConstraints(223, 88, 75, 20));
        jPanel2.add(jLabel111, new XYConstraints(303, 118, 55, 15));
        jPanel2.add(Gravado,  new XYConstraints(388, 113, 120, 20));
        jPanel2.add(PrecioVenta, new XYConstraints(223, 113, 75, 20));
        jPanel2.add(jLabel12, new XYConstraints(153, 118, 80, 15));
        jPanel2.add(PrecioVentaIva, new XYConstraints(73, 113, 75, 20));
        jPanel2.add(jLabel15, new XYConstraints(3, 118, 60, 15));
        jTabbedPane1.addTab("Datos del Producto", jPanel2);
        jScrollPane1.getViewport().add(descripcionLarga, null);
        jTabbedPane1.addTab("Descripcion Larga",jScrollPane1);
        this.getContentPane().add(jPanel1, null);

        this.getContentPane().add(jTabbedPane1, null);
        this.getContentPane().add(imagenFoto, null);
        this.getContentPane().add(jButton2, null);

        this.getContentPane().add(jButton3, null);
        // The mnemonic lets Alt+A trigger the add button, matching the underlined first letter of
        // its label.
        jButton2.setText(Gt.underlineString("Agregar", 1));
        jButton2.setMnemonic('A');
        
        jButton2.setIcon(Add);
        jButton2.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton2.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton2.setMargin(new Insets(1, 2, 1, 2));
        jButton2.setBounds(new Rectangle(235, 285, 525, 60));
        Descripcion.addFocusListener(new FocusAdapter() {

            public void focusGained(FocusEvent e) {
                Descripcion_focusGained(e);
            }
        });
        Descripcion.addKeyListener(new KeyAdapter() {

            public void keyReleased(KeyEvent e) {
                Descripcion_keyReleased(e);
            }
        });
        Descuento.addFocusListener(new FocusAdapter() {

            public void focusGained(FocusEvent e) {
                Descuento_focusGained(e);
            }
        });
        Cantidad.addFocusListener(new FocusAdapter() {

            public void focusGained(FocusEvent e) {
                Cantidad_focusGained(e);
            }
        });
        PrecioVentaIva.addFocusListener(new FocusAdapter() {

            public void focusGained(FocusEvent e) {
                PrecioVentaIva_focusGained(e);
            }
        });

        Action action = new AbstractAction() {

            public void actionPerformed(ActionEvent ae) {
            }
        };
        KeyboardFocusManager kfm = KeyboardFocusManager.getCurrentKeyboardFocusManager();
        // Runs for every key event in the application, so isActive limits it to this dialog.
        // Escape on release closes through this_windowClosing, and F1 on release clicks the search
        // button. Returning false lets the focused component still receive the event.
        teclasDispatcher = new KeyEventDispatcher() {

            public boolean dispatchKeyEvent(KeyEvent ke) {

                // Only process key events if this dialog is actually active.
                if (isActive()) {

                    // Close when we hit ESCAPE.
                    if (ke.getKeyCode() == KeyEvent.VK_ESCAPE && ke.getID() == KeyEvent.KEY_RELEASED) {
                        
                                 
                        this_windowClosing(null);
                    }


                    // Open the product search when we hit F1
                    if (ke.getKeyCode() == KeyEvent.VK_F1 && ke.getID() == KeyEvent.KEY_RELEASED) {
                        jButton1.doClick();
                    } 
                }
                // Let the event continue its normal dispatch
                return (false);
            }
        };
        
    // The zoom cursor over the picture signals that a left click opens the enlarged image in
    // imagenFoto_mouseClicked.
    imagenFoto.setCursor(this.getToolkit().createCustomCursor(cursorImage,hotspot, name));
        idProducto.setFont(new java.awt.Font("Tahoma", 0, 13));
        idProducto.setToolTipText("Presione F1 para ver la lista de productos");
        idProducto.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                idProducto_keyReleased(e);
            }
        });
        
         // Create an action listener for the pupop item
    ActionListener copiarImagenPortapapeles = new ActionListener() {

      // Right-click menu action; passes the connection and the current product code to
      // CopyImageToClipboard.
      public void actionPerformed(ActionEvent actionEvent) {
          new CopyImageToClipboard(conn, idProducto.getText());
        
      }
    };
    menuImagenCopy.addActionListener(copiarImagenPortapapeles);
    menuImagenCopy.setFont(new java.awt.Font("Tahoma", 0, 13));
    menuImagen.add(menuImagenCopy);

    }

    /**
     * The dispatcher is registered only once the dialog has a native peer, and removeNotify
     * unregisters it, so a disposed dialog leaves no global key hook behind.
     */
    @Override
    public void addNotify() {
        super.addNotify();
        KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(teclasDispatcher);
    }

    @Override
    public void removeNotify() {
        KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(teclasDispatcher);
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
     * Resets the three stock fields to "0" first, so a service product or a failed lookup leaves
     * zeros rather than the previous product's stock.
     */
    private void loadStock(String IdProducto) {
        Existencia.setText("0");
        reservadas.setText("0");
        consignacion.setText("0");
        try {
            if(this.EsServicio.getText().equals("3")){
                Existencia.setText("0");
                reservadas.setText("0");
                consignacion.setText("0");
            }else{
                // Reads the lot from the selected lote item cast to beanLotes; LoadOtherValues
                // guarantees a beanLotes item by adding an "S/L" placeholder for products without
                // lots.
                Gt.loadStock(conn,IdProducto,idSucursal.getText(),((beanLotes)lote.getSelectedItem()).getLote(), Existencia, reservadas,consignacion);
            }
        } catch (Exception e) {
            System.out.println(e);
        }
    }

    /**
     * Looks up one active product and fills every detail field from its row. For each price level
     * flagged "Si", the button shows price times (1 + IVA), and the first level reached while
     * PrecioVentaIva is still zero becomes the working price. After filling the fields it applies
     * the client type's default price level, loads lots and shows a message when a non-empty code
     * matched no row.
     */
    private void LoadOtherValues(String Id) {
               
        try {
           
            // Parameter 1 is the branch passed to obtenerDescuentoProducto, parameters 2 and 3 are
            // the client for the equivalent code and for the client type's default price level,
            // and parameter 4 is the product id resolved from the typed code by
            // Gt.getProductosPorCodigos.
            String sql = "SELECT a.GARANTIA,a.ID_PRODUCTO, a.PRESENTACION,a.PRECIO_VENTA_1,a.PRECIO_VENTA_2,a.PRECIO_VENTA_3,a.PRECIO_VENTA_4, a.PRECIO_VENTA_5, a.NOMBRE_PRODUCTO, a.descuento, obtenerDescuentoProducto(?,a.id_producto) as descuento_programado,a.GRAVADO,a.ID_PRODUCTO_FAMILIA,a.IMAGEN,a.ID_TIPO_PRODUCTO, EDITAR_DESCRIPCION, NULL AS ULTIMO_PRECIO, "
                    + "(SELECT CODIGO FROM  far_productos_clientes b WHERE a.ID_PRODUCTO = b.ID_PRODUCTO AND b.ID_CLIENTE = ?) CODIGO_EQUIVALENTE, "
                    + "(SELECT b.PRECIO_PREDETERMINADO FROM far_clientes a, far_clientes_tipos b WHERE a.ID_TIPO_CLIENTE = b.ID_TIPO_CLIENTE AND a.ID_CLIENTE = ?) AS PRECIO_PREDETERMINADO from far_productos a where  a.id_producto = ? AND a.ACTIVO = 'A' ";
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setBigDecimal(1, valorNumerico(idSucursal.getText()));
            stmt.setBigDecimal(2, valorNumerico(idCliente));
            stmt.setBigDecimal(3, valorNumerico(idCliente));
            stmt.setString(4, Gt.getProductosPorCodigos(conn, Id));
            System.out.println(sql);
long tiempo = System.currentTimeMillis();
            ResultSet rs = stmt.executeQuery();
            int count = 0;
            // Assumed not found until a row arrives, so the message below appears only when the
            // query returns nothing.
            productoNoEncontrado = true;
            while (rs.next()) {
                productoNoEncontrado=false;
                this.EsServicio.setText(rs.getString("id_tipo_producto"));
                this.garantia.setText(rs.getString("garantia"));
                // The presentation combo is refilled for the product code, which clears units left
                // from the previous product.
                Combos.getUnidadesMedidaVenta(conn, Presentacion,this.idProducto.getText());

                
                // Level 1 sets the working price, its button and the hidden reference when flagged
                // "Si". With an IVA rate of 0.13, for example, a stored price of 10.00 gives 11.30
                // in PrecioVentaIva and on the button. When the flag is off, all of them read 0.00
                // so later levels can take over.
                if(mostrarPrecio1.equals("Si")){
                    if(rs.getString("ultimo_precio")!=null && !this.idCliente.equals("1") && !EsServicio.getText().equals("3") ){
                         PrecioVenta.setText(GeneralTools.FormatValue("#.####",rs.getDouble("ultimo_precio")/(Gt.IVA + 1) ));
                    }else{
                          PrecioVenta.setText(GeneralTools.FormatValue("#.####",rs.getDouble("precio_venta_1")));
                      }
                    PrecioVentaIva.setText(GeneralTools.FormatValue("#.####",Double.parseDouble(PrecioVenta.getText().replaceAll(",", ""))*(Gt.IVA + 1) ));
                    this.botonPrecio1.setText(GeneralTools.FormatValue("#.####", Double.parseDouble(PrecioVenta.getText().replaceAll(",", ""))*(Gt.IVA + 1) ));
                    PrecioVentaIvaHidden.setText(GeneralTools.FormatValue("#.####",rs.getDouble("precio_venta_1")*(Gt.IVA + 1) ));
                }else {
                  PrecioVenta.setText("0.00");
                  PrecioVentaIva.setText("0.00");
                  PrecioVentaIvaHidden.setText("0.00");
                  this.botonPrecio1.setText("0.00");
                }
                
                // Levels 2 to 5 always fill their own button and IVA field when flagged, but
                // replace the working price only while PrecioVentaIva is still zero. With level 1
                // hidden and level 2 at 8.00, the working price becomes 8.00 and, at a 0.13 rate,
                // 9.04 with IVA.
                if(mostrarPrecio2.equals("Si")){
                    PrecioVentaIva2.setText(GeneralTools.FormatValue("#.####",rs.getDouble("precio_venta_2")*(Gt.IVA + 1) ));
                    this.botonPrecio2.setText(GeneralTools.FormatValue("#.####",rs.getDouble("precio_venta_2")*(Gt.IVA + 1) ));
                    
                    if (Double.parseDouble(PrecioVentaIva.getText().replaceAll(",", "")) == 0) {
                    if(rs.getString("ultimo_precio")!=null && !this.idCliente.equals("1") && !EsServicio.getText().equals("3") ){
                     PrecioVenta.setText(GeneralTools.FormatValue("#.####",rs.getDouble("ultimo_precio")/(Gt.IVA + 1) ));
                     }else{
                    PrecioVenta.setText(GeneralTools.FormatValue("#.####",rs.getDouble("precio_venta_2")));
                    }
                    PrecioVentaIva.setText(GeneralTools.FormatValue("#.####",Double.parseDouble(PrecioVenta.getText().replaceAll(",", "")) *(Gt.IVA + 1) ));
                    PrecioVentaIvaHidden.setText(PrecioVentaIva.getText());
                    
                    }
                }else{
                PrecioVentaIva2.setText("0.00");
                this.botonPrecio2.setText("0.00");
                 }
                if(mostrarPrecio3.equals("Si")){
                    PrecioVentaIva3.setText(GeneralTools.FormatValue("#.####",rs.getDouble("precio_venta_3")*(Gt.IVA + 1) ));
                    this.botonPrecio3.setText(GeneralTools.FormatValue("#.####", rs.getDouble("precio_venta_3")*(Gt.IVA + 1) ));
                    if (Double.parseDouble(PrecioVentaIva.getText().replaceAll(",", "")) == 0) {
                        if(rs.getString("ultimo_precio")!=null && !this.idCliente.equals("1") && !EsServicio.getText().equals("3") ){
                     PrecioVenta.setText(GeneralTools.FormatValue("#.####",rs.getDouble("ultimo_precio")/(Gt.IVA + 1) ));
                     }else{
                    PrecioVenta.setText(GeneralTools.FormatValue("#.####",rs.getDouble("precio_venta_3")));
                    }
                    PrecioVentaIva.setText(GeneralTools.FormatValue("#.####",Double.parseDouble(PrecioVenta.getText().replaceAll(",", "")) *(Gt.IVA + 1) ));
                    PrecioVentaIvaHidden.setText(PrecioVentaIva.getText());
                    
                    }
                }else {
                PrecioVentaIva3.setText("0.00");
                this.botonPrecio3.setText("0.00");
            }
                if(mostrarPrecio4.equals("Si")){
                    PrecioVentaIva4.setText(GeneralTools.FormatValue("#.####",rs.getDouble("precio_venta_4")*(Gt.IVA + 1) ));
                    this.botonPrecio4.setText(GeneralTools.FormatValue("#.####", rs.getDouble("precio_venta_4")*(Gt.IVA + 1) ));
                 
                     if (Double.parseDouble(PrecioVentaIva.getText().replaceAll(",", "")) == 0) {
                        if(rs.getString("ultimo_precio")!=null && !this.idCliente.equals("1") && !EsServicio.getText().equals("3") ){
                     PrecioVenta.setText(GeneralTools.FormatValue("#.####",rs.getDouble("ultimo_precio")/(Gt.IVA + 1) ));
                     }else{
                    PrecioVenta.setText(GeneralTools.FormatValue("#.####",rs.getDouble("precio_venta_4")));
                    }
                    PrecioVentaIva.setText(GeneralTools.FormatValue("#.####",Double.parseDouble(PrecioVenta.getText().replaceAll(",", "")) *(Gt.IVA + 1) ));
                    PrecioVentaIvaHidden.setText(PrecioVentaIva.getText());
                    
                    }
                }else{
                PrecioVentaIva4.setText("0.00");
                this.botonPrecio4.setText("0.00");
                 }
                if(mostrarPrecio5.equals("Si")){
                    PrecioVentaIva5.setText(GeneralTools.FormatValue("#.####",rs.getDouble("precio_venta_5")*(Gt.IVA + 1) ));
                    this.botonPrecio5.setText(GeneralTools.FormatValue("#.####", rs.getDouble("precio_venta_5")*(Gt.IVA + 1) ));
                       if (Double.parseDouble(PrecioVentaIva.getText().replaceAll(",", "")) == 0) {
                        if(rs.getString("ultimo_precio")!=null && !this.idCliente.equals("1") && !EsServicio.getText().equals("3") ){
                     PrecioVenta.setText(GeneralTools.FormatValue("#.####",rs.getDouble("ultimo_precio")/(Gt.IVA + 1) ));
                     }else{
                    PrecioVenta.setText(GeneralTools.FormatValue("#.####",rs.getDouble("precio_venta_5")));
                    }
                    PrecioVentaIva.setText(GeneralTools.FormatValue("#.####",Double.parseDouble(PrecioVenta.getText().replaceAll(",", "")) *(Gt.IVA + 1) ));
                    PrecioVentaIvaHidden.setText(PrecioVentaIva.getText());
                     
                    }
                }else{
                PrecioVentaIva5.setText("0.00");
                this.botonPrecio5.setText("0.00");
                    }
                // The button texts are fed back into Precios, which divides them by (1 + IVA) to
                // store the levels without IVA; slot 0 receives the current PrecioVenta as the
                // selected net price.
                this.preciosConversion.setPrecioSinIVASelected(GeneralTools.stringToDouble(this.PrecioVenta));
                this.preciosConversion.setPrecio(1, Double.parseDouble(botonPrecio1.getText().replaceAll(",", "")));
                this.preciosConversion.setPrecio(2,Double.parseDouble( botonPrecio2.getText().replaceAll(",", "")));
                this.preciosConversion.setPrecio(3,Double.parseDouble( botonPrecio3.getText().replaceAll(",", "")));
                this.preciosConversion.setPrecio(4,Double.parseDouble( botonPrecio4.getText().replaceAll(",", "")));
                this.preciosConversion.setPrecio(5,Double.parseDouble( botonPrecio5.getText().replaceAll(",", "")));
                Descripcion.setText(rs.getString("Nombre_producto"));
                descripcionLarga.setText(rs.getString("Nombre_producto"));
               
                // A programmed discount from obtenerDescuentoProducto wins whenever it is
                // non-zero; only a zero programmed value falls back to the product's own discount
                // column.
                Descuento.setText(GeneralTools.FormatValue("#.#####",((rs.getDouble("Descuento_programado")==0)?rs.getDouble("Descuento"):rs.getDouble("Descuento_programado"))));
                Gravado.setSelectedItem(rs.getString("gravado"));
                idFamilia.setText(rs.getString("id_producto_familia"));
               
                // A product without an image blob shows the noImagen icon, so the picture never
                // keeps the previous product's photo.
                if(rs.getBlob("imagen")!=null){
                    Gt.LoadImageToLabel(rs.getBlob("imagen"),imagenFoto);
                }else{
                    imagenFoto.setIcon(noImagen);
                }
                
                if(this.EsServicio.getText().equals("3")){
                    Existencia.setText("0");
                }
                
                // When the product allows editing its name, the description gets focus so the user
                // can rewrite it before the quantity.
                if (rs.getString("editar_descripcion").equals("Si")) {
                                    
                    Descripcion.setEditable(true);
                    
                     Descripcion.setSelectionStart(0);
                                    Descripcion.grabFocus();
                } else {
                      Descripcion.setEditable(false);
                }

                System.out.println("entro");
                // The resolved id from the row replaces the typed code, so later stock lookups and
                // the INSERT use the product's own id even when an alternate code was entered.
                this.idProducto.setText(rs.getString("id_producto"));   
                // A client type's default level from 1 to 5 is applied as if its button were
                // clicked, which copies that button price into PrecioVentaIva and recomputes
                // PrecioVenta; any other value keeps the cascade result.
                if(rs.getInt("precio_predeterminado")==1){
                botonPrecio1_actionPerformed(null);
                }
                if(rs.getInt("precio_predeterminado")==2){
                botonPrecio2_actionPerformed(null);
                }
                if(rs.getInt("precio_predeterminado")==3){
                botonPrecio3_actionPerformed(null);
                }
                if(rs.getInt("precio_predeterminado")==4){
                botonPrecio4_actionPerformed(null);
                }
                if(rs.getInt("precio_predeterminado")==5){
                botonPrecio5_actionPerformed(null);
                }
                
                // Only type "1" products get real lots. Others get a single disabled "S/L"
                // placeholder with an empty lot so the casts in loadStock and AgregarProductos
                // still find a beanLotes item.
                if(rs.getString("id_tipo_producto").equals("1")){
                    lote.setEnabled(true);
                    lote.removeAllItems();
                    Gt.loadLotes(conn, idProducto.getText(), idSucursal.getText(), this.lote, "");
                }else{
                    lote.removeAllItems();
                    lote.setEnabled(false);
                    lote.addItem(new beanLotes("","","S/L",0));
                }
                
            }
            // Runs after the loop as well, so slot 0 of Precios matches the final PrecioVenta even
            // after a default price click or when no row matched.
            this.preciosConversion.setPrecioSinIVASelected(GeneralTools.stringToDouble(this.PrecioVenta));
            rs.close();
            stmt.close();
            
            // An empty code does not raise the message, so clearing the field and reloading stays
            // silent.
            if (productoNoEncontrado && !Id.equals("")) {
       
                   Ap.GetMessage("El producto no existe.", 1, "");
                   idProducto.grabFocus();
               }
            System.out.println("Tiempo de Seleccion de producto: "+ (System.currentTimeMillis()- tiempo));
        } catch (Exception e) {
            System.out.println(e);
        }
    }

    /**
     * Escape and the window close button both end here. volverCargar is set to "No" so the caller
     * knows nothing was added, and the search dialog is disposed together with this one.
     */
    private void this_windowClosing(WindowEvent e) {
        this.Existencia.setText("");
        idProveedor.setText("");
        NombreProveedor.setText("");
        Ventana.setEnabled(true);
        this.volverCargar.setText("No");
        lp.dispose();
        this.dispose();
    }

    /**
     * Clears the product fields before a new lookup. AsignarConversion(0, 0) then multiplies every
     * stored price by zero, rewriting PrecioVenta, PrecioVentaIva, the hidden reference and the
     * shown buttons with formatted zeros.
     */
    public void limpiarPantalla() {
        this.Descripcion.setText("");
        this.descripcionLarga.setText("");
        this.PrecioVentaIva.setText("");
        this.PrecioVentaIva2.setText("");
        this.PrecioVentaIva3.setText("");
        this.PrecioVentaIva4.setText("");
        this.PrecioVentaIva5.setText("");
        this.PrecioVenta.setText("");
        this.Existencia.setText("");
        this.reservadas.setText("");
        this.Descuento.setText("");
        this.Presentacion.removeAllItems();
        this.preciosConversion.AsignarConversion(0, 0);
    }

    /**
     * Copies the five price flags into the search dialog, resets its name and brand filters,
     * reloads its table and shows it. The code then reads idProducto, which the search dialog
     * shares, so a picked product is loaded and focus moves to Cantidad; an empty code leaves the
     * cleared screen.
     */
    private void jButton1_actionPerformed(ActionEvent e) {
        lp.mostrarPrecio1 = this.mostrarPrecio1;
        lp.mostrarPrecio2=  this.mostrarPrecio2;
        lp.mostrarPrecio3 = this.mostrarPrecio3;
        lp.mostrarPrecio4 = this.mostrarPrecio4;
        lp.mostrarPrecio5 = this.mostrarPrecio5;
        lp.nombreProducto.setText("");
        lp.setNombreMarca("");
        lp.LoadTable();
        
        lp.setVisible(true);
        this.limpiarPantalla();
        if(!idProducto.getText().equals("")){
          LoadOtherValues(this.idProducto.getText());
          loadStock(this.idProducto.getText());
          this.Cantidad.grabFocus();
          this.Cantidad.setSelectionStart(0);
        
        }
    }

    /**
     * The button stays disabled while AgregarProductos runs and is re-enabled on every path it
     * takes, a failure included.
     */
    private void jButton2_actionPerformed(ActionEvent e) {
        jButton2.setEnabled(false);
        try {
            this.AgregarProductos();
        } finally {
            jButton2.setEnabled(true);
        }
       
    }

    
    /**
     * Compares the net price in PrecioVenta against the lowest supplier cost for the product and
     * returns true when the price is below it. MIN yields a single row; when no supplier row
     * exists it is SQL NULL, which getDouble reads as 0, so only a negative price would be
     * flagged.
     */
    public boolean validarPrecioCosto() {
        String sql = "select min(precio_costo) as precio from  far_productos_proveedores where id_producto = ? ";
        boolean band = false;
        try {
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, idProducto.getText());
            ResultSet rs = stmt.executeQuery();
            

            while (rs.next()) {
               // With a lowest cost of 10.00, a typed net price of 9.50 sets the flag, while 10.00
               // does not, since the comparison is strict.
               if (Double.parseDouble(PrecioVenta.getText().replaceAll(",", "")) < rs.getDouble("precio")) {
                    band = true;
                }
            }

            rs.close();
            stmt.close();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return band;
    }
    
    /**
     * Finds the lowest non-zero reference price among the hidden reference and levels 2 to 5 and
     * returns true when the current PrecioVentaIva is below it. For example, a reference of 12.00
     * and level 3 at 10.00 give a minimum of 10.00, so a typed 9.00 returns true.
     */
    public boolean validarPrecioMenor(){
   
    
    // A non-numeric reference is reset to 0.00 first so the parse below cannot fail on it; the
    // level fields are parsed without that guard.
    if(!GeneralTools.isCurrencyByJava(this.PrecioVentaIvaHidden.getText().replaceAll(",", ""))){
            this.PrecioVentaIvaHidden.setText("0.00");
        }  
        
        double precioMenor = Double.parseDouble(this.PrecioVentaIvaHidden.getText().replaceAll(",", ""));
        if(precioMenor>Double.parseDouble(this.PrecioVentaIva2.getText().replaceAll(",", ""))){
            if(Double.parseDouble(this.PrecioVentaIva2.getText().replaceAll(",", ""))!=0)
              precioMenor = Double.parseDouble(this.PrecioVentaIva2.getText().replaceAll(",", ""));
        }
        if(precioMenor>Double.parseDouble(this.PrecioVentaIva3.getText().replaceAll(",", ""))){
            if(Double.parseDouble(this.PrecioVentaIva3.getText().replaceAll(",", ""))!=0)
            precioMenor = Double.parseDouble(this.PrecioVentaIva3.getText().replaceAll(",", ""));
        }
        if(precioMenor>Double.parseDouble(this.PrecioVentaIva4.getText().replaceAll(",", ""))){
            if(Double.parseDouble(this.PrecioVentaIva4.getText().replaceAll(",", ""))!=0)
            precioMenor = Double.parseDouble(this.PrecioVentaIva4.getText().replaceAll(",", ""));
        }
        if(precioMenor>Double.parseDouble(this.PrecioVentaIva5.getText().replaceAll(",", ""))){
            if(Double.parseDouble(this.PrecioVentaIva5.getText().replaceAll(",", ""))!=0)
            precioMenor = Double.parseDouble(this.PrecioVentaIva5.getText().replaceAll(",", ""));
        }
        if(precioMenor>Double.parseDouble(this.PrecioVentaIva.getText().replaceAll(",", "")))
     return true;
    else
         return false;
    
    
}
    
    /**
     * Checks the entry in order: description present, price against cost and against the minimum
     * sale price (each may be overridden after confirmation and option "22"), then quantity, net
     * price and discount. It then writes the line as a combo, a mix-and-match promotion or a plain
     * row, sets volverCargar to "Si" and closes the dialog.
     */
    public void AgregarProductos() {

        if (Descripcion.getText().length() == 0) {
            this.Ap.GetMessage("Debe de Seleccionar el producto a ingresar", 3, "Mensaje");
            return;
        }
        // Prices are compared per base unit: PrecioVentaIva divided by the selected presentation's
        // conversion. For example, 120.00 for a presentation with conversion 12 is checked as
        // 10.00.
        if (Gt.validarPrecioCosto(conn, this.idProducto.getText(), (Double.parseDouble(PrecioVentaIva.getText().replaceAll(",", "")) / ((beanFarProductoConversiones.Conversion) this.Presentacion.getSelectedItem()).valorConversion)+""   )) {
            if (!this.Ap.GetMessage("El precio es menor al precio de costo, Desea seguir agregando el producto ?.", 4, "")) {
                jButton2.setEnabled(true);
                return;
            } else {
                // Confirming the prompt is not enough; s.ValidarOpcion with option "22" for the
                // current user must also return true, otherwise the add stops.
                if (!s.ValidarOpcion("22", this.idUsuario, this.conn, true, false)) {
                    jButton2.setEnabled(true);
                    return;
                }
            }
        }
        
        if (!Gt.validarPrecioMenor(conn, this.idProducto.getText(),this.idCliente,this.IdSucursal, (Double.parseDouble(PrecioVentaIva.getText().replaceAll(",", "")) / ((beanFarProductoConversiones.Conversion) this.Presentacion.getSelectedItem()).valorConversion)+""  )) {
            if (!this.Ap.GetMessage("El precio es menor al minimo precio de venta permitido, Desea seguir agregando el producto ?.", 4, "")) {
                jButton2.setEnabled(true);
                return;
            } else {
                if (!s.ValidarOpcion("22", this.idUsuario, this.conn, true, false)) {
                    jButton2.setEnabled(true);
                    return;
                }
            }
        }
        // Quantity checks run after the price checks. The zero check compares text, so it matches
        // only the exact string "0"; other forms go on to the numeric check below.
        if (Cantidad.getText().length() == 0) {
            this.Ap.GetMessage("Debe de Seleccionar las unidades a Ingresar", 3, "Mensaje");
            
            return;
        }
        if (Cantidad.getText().equals("0")) {
            this.Ap.GetMessage("Las Unidades a ingresar no pueden ser cero", 3, "Mensaje");
            
            return;
        }

        if(!GeneralTools.isCurrencyByJava(Cantidad.getText())){
            this.Ap.GetMessage("Digite un numero valida en las unidades", 3, "Mensaje");
            return;
        }
       if(!GeneralTools.isCurrencyByJava(PrecioVenta.getText().replaceAll(",", ""))){
            this.Ap.GetMessage("El precio de venta no es valido.", 3, "Mensaje");
            
            return;
        }
        // An empty discount is set to "0" before validation, so it counts as no discount.
        if (Descuento.getText().length() == 0) {
            Descuento.setText("0");
        }
        if(!GeneralTools.isCurrencyByJava(Descuento.getText().replaceAll(",", ""))){
            this.Ap.GetMessage("Digite un numero valida en los descuentos", 3, "Mensaje");
            
            return;
        }
         
        String Af = "";
        // The price written to the quotation includes IVA when Gravado is "Si" and is the net
        // PrecioVenta when it is "No"; commas are removed so later parsing sees plain digits.
        String Precio = (Gravado.getSelectedItem().equals("Si") ? PrecioVentaIva.getText().replaceAll(",", "") : PrecioVenta.getText().replaceAll(",", ""));
        
        // Type "4" products skip promotions and are expanded into their components by cargarCombo
        // using this price and discount.
        if(EsServicio.getText().equals("4")){
            cargarCombo(idProducto.getText(), Descuento.getText(), Cantidad.getText(), Precio);
        }else {
            // Promotions are evaluated only when configuration "5" is enabled; otherwise the line
            // is written directly with the current discount and idPromocion.
            if(Gt.validarConfiguracion(conn, "5")){
                boolean esUnica = true;
                
                // The mix-and-match lookup receives the quantity in base units, Cantidad times the
                // presentation conversion, so 2 boxes of 12 are sent as 24. A result of "0" means
                // no promotion applies.
                idPromocion =  Gt.aplicaMixAndMatch(conn, idProducto.getText(), FrameMain.IdSucursal, Long.valueOf(idCliente), GeneralTools.stringToDouble(Cantidad)*((beanFarProductoConversiones.Conversion) this.Presentacion.getSelectedItem()).valorConversion);
                // The inventory flag lives in a list parallel to FrameMain.idCambioSucursal, so
                // the branch id's position selects its "Si" or other value; with "Si", the stock
                // fields are refreshed before the line is written.
                if ((idPromocion.equals("0")) && FrameMain.validarInventarioCambioSucursal.get(FrameMain.idCambioSucursal.indexOf(FrameMain.IdSucursal)).equals("Si")) {
                    loadStock(idProducto.getText());
                }
                if (!(idPromocion.equals("0"))) {
                    System.out.println("APLICAAAAAAAAAAAAAAAAAAAAAA MIX AND MATCHHHHHHHHHHHHHHHHHHHHHHH!!!!!!!!!!!");
                   
                    
                        SeleccionProductosMixMatch mix_match_config = new SeleccionProductosMixMatch(conn, 
                                idProducto.getText(), GeneralTools.stringToDouble(Cantidad)*((beanFarProductoConversiones.Conversion) this.Presentacion.getSelectedItem()).valorConversion, 
                                idPromocion,Integer.parseInt(idSucursal.getText()), FrameMain.IdSucursal, 
                                idOperacion, idTipoPedido, Gravado.getSelectedItem().toString(), porcentajeRecargo, actualizarFilaOperacion,idTipoOperacion, cantidadItems,idCliente,this,((beanLotes)lote.getSelectedItem()).getLote(), ((beanLotes)lote.getSelectedItem()).getFechaVencimiento());

                    
                    
                    System.out.println(mix_match_config.getCantidadProductosPromocion() + "  " + mix_match_config.getCantidadProductosPromociones());
                    // With exactly one product and one promotion, the promotion is processed at
                    // once; otherwise the selection dialog is shown so the user picks. In both
                    // cases this method writes no row itself on this path.
                    if ((mix_match_config.getCantidadProductosPromocion()== 1) && (mix_match_config.getCantidadProductosPromociones() == 1)) {
                        mix_match_config.procesarPromocion();
                    } else {
                        mix_match_config.setVisible(true);
                    }
                    
                } else {                    
                // Without mix-and-match, the discount is replaced by the promotion discount for
                // this client, product, quantity, price and branch, formatted to two decimals, and
                // idPromocion takes the matching promotion id for the INSERT.
                Descuento.setText(GeneralTools.FormatValue("#.##",toolsVentas.getDescuentoPromocion(conn, idCliente, idProducto.getText(),  GeneralTools.stringToDouble(Cantidad), GeneralTools.stringToDouble(Precio),FrameMain.IdSucursal).floatValue()));
                idPromocion =  String.valueOf(toolsVentas.getIdDescuentoPromocion(conn, idCliente, idProducto.getText(),FrameMain.IdSucursal,GeneralTools.stringToDouble(Cantidad)));
                    if(EsServicio.getText().equals("4")){
                        cargarCombo(idProducto.getText(), Descuento.getText(), Cantidad.getText(), Precio);
                    }else {
                        cargarVectorFactura(Cantidad.getText(), Descripcion.getText(), Descuento.getText().replaceAll(",", ""), Precio, idFamilia.getText(), idProducto.getText(), garantia.getText(),idPromocion);
                    }
                }
            }else{
                cargarVectorFactura(Cantidad.getText(), Descripcion.getText(), Descuento.getText().replaceAll(",", ""), Precio, idFamilia.getText(), idProducto.getText(), garantia.getText(),idPromocion);
            }
        }
         // Reached after every branch that did not return early, so the caller is told to reload
         // and the dialog closes even when the promotion dialog handled the rows.
         volverCargar.setText("Si");
         dispose();
    }

    /**
     * Writes one detail row per component of the combo. Component quantities come from the SQL as
     * parent quantity times the component quantity, prices are scaled by how the parent's chosen
     * price compares with its reference level, and with inventory checking on, a quantity above
     * stock is cut down to the available stock.
     */
    private void cargarCombo(String idProducto, String descuento,String cantidad,String Precio){
        String sql = "select b.garantia,b.id_producto as id_producto_combo,(? * a.cantidad) as cantidad,a.precio,a.precio2,a.precio3,a.precio4,a.precio5,b.nombre_producto,b.id_producto_familia from far_productos_combos a, far_productos b where a.id_producto_combo = b.id_producto and a.id_producto = ?";

        // The reference price and its column move together: the hidden level-1 reference with
        // "precio", or the first non-zero of levels 2 to 5 with "precio2" to "precio5". If all are
        // zero, the reference stays 0 with column "precio5".
        double precioReferencia = Double.parseDouble(PrecioVentaIvaHidden.getText().replaceAll(",", ""));
        String campoPrecioCombo = "precio";    
        if(precioReferencia==0){
            campoPrecioCombo = "precio2";
             precioReferencia = Double.parseDouble(PrecioVentaIva2.getText().replaceAll(",", ""));
        }
        if(precioReferencia==0){
            campoPrecioCombo = "precio3";
             precioReferencia = Double.parseDouble(PrecioVentaIva3.getText().replaceAll(",", ""));
        }
        if(precioReferencia==0){
            campoPrecioCombo = "precio4";
             precioReferencia = Double.parseDouble(PrecioVentaIva4.getText().replaceAll(",", ""));
        }
        if(precioReferencia==0){
            campoPrecioCombo = "precio5";
             precioReferencia = Double.parseDouble(PrecioVentaIva5.getText().replaceAll(",", ""));
        }
        
        double precioExcedente = 0;
        String mensaje = "";
        try {
            PreparedStatement stmt = conn.prepareStatement(sql);
            // The parent quantity is bound as the SQL multiplier, so 3 combos of a component
            // listed with cantidad 2 return 6.
            stmt.setBigDecimal(1, valorNumerico(cantidad));
            stmt.setString(2, idProducto);
            ResultSet rs = stmt.executeQuery();
            

            while (rs.next()) {
                
                cantidad = rs.getString("cantidad");
                // With inventory checking for the branch, each component's stock is loaded into
                // Existencia, overwriting the parent's. A component needing 6 with 4 in stock is
                // written with 4; negative stock is written as "0", and the user is told the
                // quantity and the reserved count.
                if (FrameMain.validarInventarioCambioSucursal.get(FrameMain.idCambioSucursal.indexOf(idSucursal.getText())).equals("Si")) {
                    
                    loadStock(rs.getString("id_producto_combo"));
                      if (Double.parseDouble(rs.getString("cantidad").replaceAll(",", "")) > Double.parseDouble(Existencia.getText().replaceAll(",", ""))) {
                        
                          
                        cantidad = (Double.parseDouble(Existencia.getText().replaceAll(",", "")) >=0 ? Existencia.getText() : "0");
                        this.Ap.GetMessage("No ha suficientes existencias del producto " + rs.getString("nombre_producto") + ", fueron agregadas " + Existencia.getText() + " que es la existencia actual. (Reservadas se encuentran = " + reservadas.getText() + ")", 3, "");
                    }
                }
                
                // The component price follows the parent's discount or markup: a reference of
                // 100.00 and a chosen price of 90.00 give a factor of 0.9, so a component priced
                // 40.00 in that column is written at 36.00. A zero reference leaves the factor at
                // 0 and every component at 0.
                double factorPrecio = 0;
                if(precioReferencia != 0){
                    factorPrecio = Double.parseDouble(Precio.replaceAll(",", "")) / precioReferencia;
                }
                
                double precio = rs.getDouble(campoPrecioCombo) * factorPrecio;
                  
                cargarVectorFactura(cantidad, rs.getString("nombre_producto"), descuento, Double.toString(precio), rs.getString("id_producto_familia"), rs.getString("id_producto_combo"), rs.getString("garantia"),idPromocion);
            
            }
            volverCargar.setText("Si");
            rs.first();
            rs.close();
            stmt.close();

        } catch (Exception ex) {
            ex.printStackTrace();
        } 
    }
        
        /**
         * Builds the row in vectorFactura and inserts it with the next correlative. Positions: 0
         * quantity in base units, 1 description, 2 discount, 3 and 8 unit price per base unit, 4
         * and 5 exempt and taxed totals, 6 equivalent code, 7 expiry, 9 IVA rate, 10 family, 11
         * product, 12 conversion, 13 unit of measure.
         */
        private void cargarVectorFactura(String cantidad, String descripcion, String descuento, String precio, String idFamilia,String idProducto,String garantia,String idPromocion){
             vectorFactura.removeAllElements();
             // Quantity and unit price are converted to base units with the selected presentation:
             // quantity 2 with conversion 12 becomes 24, and a price of 113.00 becomes 9.41667 per
             // unit.
             vectorFactura.add(GeneralTools.FormatValue("#.#####", Double.parseDouble(cantidad) * ((beanFarProductoConversiones.Conversion) this.Presentacion.getSelectedItem()).valorConversion));
             vectorFactura.add(descripcion);
             vectorFactura.add(descuento);
             vectorFactura.add(GeneralTools.FormatValue("#.#####", Double.parseDouble(precio) / ((beanFarProductoConversiones.Conversion) this.Presentacion.getSelectedItem()).valorConversion));
             // The total uses the entered quantity and presentation price before conversion, then
             // subtracts the percentage discount: 2 times 113.00 is 226.00, and a discount of 10
             // leaves 203.40.
             double totalcobrar = (Double.parseDouble(cantidad) * Double.parseDouble(precio));
                // Index 1 of Gravado is "No", so an untaxed line puts its total in position 4, the
                // exenta column, and 0.00 in gravada; a taxed line does the reverse.
                if (this.Gravado.getSelectedIndex() == 1) {
                    vectorFactura.add(GeneralTools.FormatValue("#.####", totalcobrar - totalcobrar * (Double.parseDouble(descuento) / 100)));
                    vectorFactura.add("0.00");
                } else {
                    vectorFactura.add("0.00");
                    vectorFactura.add(GeneralTools.FormatValue("#.####", totalcobrar - totalcobrar * (Double.parseDouble(descuento) / 100)));
                }
                 vectorFactura.add(this.codigoEquivalente.getText());
             vectorFactura.add(""); //fecha de vencimiento
             vectorFactura.add(Double.parseDouble(precio) / ((beanFarProductoConversiones.Conversion) this.Presentacion.getSelectedItem()).valorConversion);   
             // Position 9 stores the IVA rate itself for taxed lines and "0" otherwise, and is
             // written to the iva column.
             vectorFactura.add(Gravado.getSelectedItem().equals("Si") ? Double.toString(Gt.IVA) : "0");
             vectorFactura.add(idFamilia);//id_producto_familia
             vectorFactura.add(idProducto);//id_producto
             vectorFactura.add(((beanFarProductoConversiones.Conversion) this.Presentacion.getSelectedItem()).valorConversion);
             vectorFactura.add(((beanFarProductoConversiones.Conversion) this.Presentacion.getSelectedItem()).idUnidadMedida);
             
             // The counter is advanced before the INSERT, so each call, including each combo
             // component, takes a new correlative even within one add.
             int contador = ++cantidadItems;
           // Lot is written as an empty string and purchase price as 0 directly in the SQL,
           // leaving 20 placeholders for the values bound below.
           String sql = "INSERT INTO  far_cotizaciones_detalle(ID_OPERACION,ID_SUCURSAL,id_producto,correlativo,lote,precio_COMPRA,PRECIO_VENTA,descuento,unidades_VENDIDAS,exenta,gravada,id_usuario,fecha_vencimiento,descripcion,ID_PRODUCTO_FAMILIA,iva,CODIGO_EQUIVALENTE, PRECIO_VENTA_ORIGEN, garantia,PRESENTACION,ID_UNIDAD_MEDIDA_SALIDA,ID_PROMOCION)values(?,?,?,?,'',0,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )";
             
            try {
                PreparedStatement stmt = conn.prepareStatement(sql);
                stmt.setBigDecimal(1, valorNumerico(this.idOperacion));
                stmt.setBigDecimal(2, valorNumerico(this.idSucursal.getText()));
                // The binds follow the column list: product from position 11, unit price from 3,
                // discount 2, quantity 0, exenta 4, gravada 5, expiry 7, description 1, family 10,
                // IVA 9, equivalent code 6, origin price 8, then warranty, presentation 12, unit
                // 13 and promotion.
                stmt.setString(3, vectorFactura.elementAt(11).toString());
                stmt.setInt(4, contador);
                stmt.setBigDecimal(5, valorNumerico(vectorFactura.elementAt(3).toString().replaceAll(",", "")));
                stmt.setBigDecimal(6, valorNumerico(vectorFactura.elementAt(2).toString().replaceAll(",", "")));
                stmt.setBigDecimal(7, valorNumerico(vectorFactura.elementAt(0).toString().replaceAll(",", "")));
                stmt.setBigDecimal(8, valorNumerico(vectorFactura.elementAt(4).toString().replaceAll(",", "")));
                stmt.setBigDecimal(9, valorNumerico(vectorFactura.elementAt(5).toString().replaceAll(",", "")));
                stmt.setString(10, FrameMain.idUsuario);
                stmt.setString(11, vectorFactura.elementAt(7).toString());
                stmt.setString(12, vectorFactura.elementAt(1).toString());
                stmt.setBigDecimal(13, valorNumerico(vectorFactura.elementAt(10) == null ? null : vectorFactura.elementAt(10).toString()));
                stmt.setBigDecimal(14, valorNumerico(vectorFactura.elementAt(9).toString()));
                stmt.setString(15, vectorFactura.elementAt(6).toString());
                stmt.setBigDecimal(16, valorNumerico(vectorFactura.elementAt(8).toString().replaceAll(",", "")));
                stmt.setBigDecimal(17, valorNumerico(garantia));
                stmt.setString(18, vectorFactura.elementAt(12).toString());
                stmt.setString(19, vectorFactura.elementAt(13).toString());
                stmt.setString(20, idPromocion);
                stmt.executeUpdate();
                
                stmt.close();
            } catch (Exception ex) {
                // A failed insert is reported through getMensajeError and the method returns
                // normally, so AgregarProductos still marks the quotation for reload and closes.
                Ap.getMensajeError(ex.toString());
               
            } 
        }

    
    /**
     * Turns text into a SQL number, treating null, blank and the literal "null" as SQL NULL.
     * Surrounding spaces are trimmed, so " 12.50 " becomes 12.50; text that is not a number makes
     * the BigDecimal constructor throw NumberFormatException.
     */
    private static BigDecimal valorNumerico(String valor) {
        if (valor == null || valor.trim().length() == 0 || valor.trim().equalsIgnoreCase("null")) {
            return null;
        }
        return new BigDecimal(valor.trim());
    }

    /**
     * Keeps the IVA field in step with the net price on every key: a net price of 10 becomes 11.3
     * at a 0.13 rate, shown with up to five decimals. Text that is not a valid amount leaves
     * PrecioVentaIva unchanged.
     */
    private void PrecioVenta_keyReleased(KeyEvent e) {
        
        if(GeneralTools.isCurrencyByJava(this.PrecioVenta.getText().replaceAll(",", ""))){
         this.PrecioVentaIva.setText(GeneralTools.FormatValue("#.#####",Double.parseDouble(PrecioVenta.getText().replaceAll(",", ""))*(Gt.IVA + 1) ));
         
        }
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            this.Cantidad.grabFocus();
        }

    }

    /**
     * Part of the Enter chain Cantidad, Descuento, PrecioVentaIva, Gravado; the selection start is
     * set so the price can be overtyped.
     */
    private void Descuento_keyReleased(KeyEvent e) {
       
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
           
            this.PrecioVentaIva.grabFocus();
             
             this.PrecioVentaIva.setSelectionStart(0);
        }
    }

    private void Gravado_keyReleased(KeyEvent e) {

        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            this.jButton2.doClick();
        }



    }

    /**
     * Wired to Cantidad in jbInit; Enter moves on to the discount field.
     */
    private void Unidades_keyReleased(KeyEvent e) {

        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            this.Descuento.grabFocus();
        }



    }

    /**
     * Reverse of PrecioVenta_keyReleased: the net price is the IVA price divided by (1 + IVA), so
     * 11.30 gives 10 at a 0.13 rate. The event may be null because the price buttons and
     * AsignarConversion call this directly to recompute the net price.
     */
    private void PrecioVentaIva_keyReleased(KeyEvent e) {
       
         if(GeneralTools.isCurrencyByJava(this.PrecioVentaIva.getText().replaceAll(",", ""))){
         this.PrecioVenta.setText(GeneralTools.FormatValue("#.#####",Double.parseDouble(PrecioVentaIva.getText().replaceAll(",", ""))/(Gt.IVA + 1) ));              
        }
        if (e!=null && e.getKeyCode() == KeyEvent.VK_ENTER) {
            this.Gravado.grabFocus();
        }

    }

    private void jTable1_keyReleased(KeyEvent e) {
        
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            this.PrecioVentaIva.grabFocus();
        }

    }

    /**
     * Selecting all text on focus lets a typed value replace the old one; the two handlers below
     * do the same for Cantidad and Descuento.
     */
    private void PrecioVentaIva_focusGained(FocusEvent e) {
        this.PrecioVentaIva.setSelectionStart(0);
        this.PrecioVentaIva.setSelectionEnd(this.PrecioVentaIva.getText().length());
    }

    private void Cantidad_focusGained(FocusEvent e) {
        this.Cantidad.setSelectionStart(0);
        this.Cantidad.setSelectionEnd(this.Cantidad.getText().length());
    }

    private void Descuento_focusGained(FocusEvent e) {
        this.Descuento.setSelectionStart(0);
        this.Descuento.setSelectionEnd(this.Descuento.getText().length());
    }

    private void Descripcion_focusGained(FocusEvent e) {
    }
    
    /**
     * Button 1, the left button, opens the zoom dialog for the current product; any other button
     * shows the copy-to-clipboard popup at the click point.
     */
    private void imagenFoto_mouseClicked(MouseEvent e) {
        if(e.getButton() ==1){
            CatalogoProductosImagenZoom ct = new CatalogoProductosImagenZoom(new Frame(), "", true,conn,idProducto.getText());
            ct.setVisible(true);
        }else{
            menuImagen.show(e.getComponent(),e.getX(),e.getY());
        }
     
    
    }

    private void jButton3_actionPerformed(ActionEvent e) {
     if(this.idProducto.getText().length()==0){
         this.Ap.GetMessage("Debe de seleccionar un producto.",1,"");
         
         return;
     }
     
     // The branch fields are passed as components, not their text, together with pingEquipo, so
     // the consult dialog receives the same objects this dialog displays.
     ListaProductosSalidaConsultaSucursales lps = new ListaProductosSalidaConsultaSucursales(new Frame(), "", true, this.conn,idProducto.getText(),this.Descripcion.getText(),this.idSucursal,this.nombreSucursal,pingEquipo);
     lps.setVisible(true);
    }

    /**
     * Enter loads the typed code, and F1 opens the search. Any other key clears the screen, so
     * editing the code discards the previous product's data. An empty field stops there, with a
     * message only on Enter.
     */
    private void idProducto_keyReleased(KeyEvent e) {
           System.out.println(e.getKeyCode());
        if(this.idProducto.getText().equals("")){
                    if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                        this.Ap.GetMessage("Debe de digitar el codigo del producto.",1,"");
                    }
                    
                    return;
        }
            
        if (e.getKeyCode() == KeyEvent.VK_F1) {
                jButton1.doClick();
        }else if(e.getKeyCode() == KeyEvent.VK_ENTER){
        
                
                 // A code such as "3*ABC" means quantity 3 of product ABC: the part before the
                 // first "*" goes to Cantidad, the rest becomes the code, and the product is
                 // loaded and added immediately. Any exception on this path shows a generic
                 // message.
                 if (this.idProducto.getText().indexOf("*") >= 0) {
                                try{
                                this.Cantidad.setText(this.idProducto.getText().substring(0, this.idProducto.getText().indexOf("*")));                            
                                idProducto.setText(this.idProducto.getText().substring(this.idProducto.getText().indexOf("*") + 1));
                                 LoadOtherValues(this.idProducto.getText());
                                     loadStock(this.idProducto.getText());
                                    this.AgregarProductos();
                                }catch(Exception e1){
                                    this.Ap.GetMessage("Se produjo un error",1,"");
                                    System.out.println(e1);
                                }
                            } else {
                                                    
                        LoadOtherValues(this.idProducto.getText());
                        loadStock(this.idProducto.getText());
                        this.Cantidad.grabFocus();
                        this.Cantidad.setSelectionStart(0);
                            
                          
                            }
                    }else {
                        limpiarPantalla();
        }
        
    
    }

    /**
     * Without option "334" for the user, both price fields become read-only, so prices can change
     * only through the level buttons and presentation changes.
     */
    private void ValidaPermisoPrecioVenta() {
        if (!s.ValidarOpcion("334", idUsuario, FrameMain.conn, false, false)) {
            this.PrecioVenta.setEditable(false);
            this.PrecioVentaIva.setEditable(false);       
           
        }
    }

    private void this_keyReleased(KeyEvent e) {
                     System.out.println("iii");
                        
    }

    /**
     * Mirrors the short description into the long one on every key. A JTextArea has already
     * inserted the newline by the time Enter is released, so the last character is cut before
     * focus moves to Cantidad.
     */
    private void Descripcion_keyReleased(KeyEvent e) {
        
         this.descripcionLarga.setText(this.Descripcion.getText());
         
          if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                       
                        
                        Descripcion.setText(Descripcion.getText().substring(0, Descripcion.getText().length() - 1));
                        this.Cantidad.grabFocus();
                        this.Cantidad.setSelectionStart(0);
                    }
    }

    /**
     * Each level button copies its price with IVA into PrecioVentaIva and recomputes the net price
     * through the key handler; LoadOtherValues also calls these with a null event to apply the
     * client's default level.
     */
    private void botonPrecio1_actionPerformed(ActionEvent e) {
        this.PrecioVentaIva.setText(this.botonPrecio1.getText());
        this.PrecioVentaIva_keyReleased(null);
        this.PrecioVentaIva.grabFocus();
    }

    private void botonPrecio2_actionPerformed(ActionEvent e) {
        this.PrecioVentaIva.setText(this.botonPrecio2.getText());
          this.PrecioVentaIva_keyReleased(null);
          this.PrecioVentaIva.grabFocus();
    }

    private void botonPrecio3_actionPerformed(ActionEvent e) {
        this.PrecioVentaIva.setText(this.botonPrecio3.getText());
          this.PrecioVentaIva_keyReleased(null);
          this.PrecioVentaIva.grabFocus();
    }

    private void botonPrecio4_actionPerformed(ActionEvent e) {
        this.PrecioVentaIva.setText(this.botonPrecio4.getText());
          this.PrecioVentaIva_keyReleased(null);
          this.PrecioVentaIva.grabFocus();
    }

    private void botonPrecio5_actionPerformed(ActionEvent e) {
        this.PrecioVentaIva.setText(this.botonPrecio5.getText());
          this.PrecioVentaIva_keyReleased(null);
          this.PrecioVentaIva.grabFocus();
    }

    private void garantia_keyReleased(KeyEvent e) {
    }

    /**
     * The reverse mirror keeps the short description equal to the long text, so either tab's edits
     * reach the description saved by cargarVectorFactura.
     */
    private void descripcionLarga_keyReleased(KeyEvent e) {
         this.Descripcion.setText(this.descripcionLarga.getText());
    }

    /**
     * Both presentation listeners run on each change; each passes the chosen unit's conversion and
     * extra sale percentage to Precios, which rewrites every price field. Non-Conversion items,
     * such as during refilling, are ignored.
     */
    private void presentacion_actionPerformed(ActionEvent e) {
     System.out.println("");
        if (Presentacion.getSelectedItem() instanceof  beanFarProductoConversiones.Conversion) {
            preciosConversion.AsignarConversion(((beanFarProductoConversiones.Conversion) this.Presentacion.getSelectedItem()).valorConversion,((beanFarProductoConversiones.Conversion) this.Presentacion.getSelectedItem()).porcentajeExtraVenta);
        }
    }

    private void Presentacion_actionPerformed(ActionEvent e) {
        if (Presentacion.getSelectedItem() instanceof  beanFarProductoConversiones.Conversion) {
            preciosConversion.AsignarConversion(((beanFarProductoConversiones.Conversion) this.Presentacion.getSelectedItem()).valorConversion,((beanFarProductoConversiones.Conversion) this.Presentacion.getSelectedItem()).porcentajeExtraVenta);
        }
    }
        /**
         * Holds six net prices: slot 0 is the selected price and slots 1 to 5 the price levels.
         * Every getter multiplies by the current conversion and extra percentage, and the gross
         * getters also by (1 + IVA), so the stored values stay per base unit while the screen
         * shows per-presentation prices.
         */
        class Precios{
            //VALOR DE ENTRADA PRECIOS 1,2,3,4,5 SIN IVA
            private ArrayList<Double> preciosSinIVA;
            /**
             * The rate is copied once when the object is built, so later changes to
             * FrameMain.Gt.IVA do not reach these calculations.
             */
            private double IVA = FrameMain.Gt.IVA;
            private double valorConversion = 1;
            private double porcentajeExtraVenta = 0;

            /**
             * Updated only by setPrecioSelectedIndex and read by no code in this class.
             */
            public int selectedIndex;

            /**
             * Six slots are filled with 0.0 so slot 0 and levels 1 to 5 can be set by index
             * without growing the list.
             */
            public Precios(){
                preciosSinIVA = new ArrayList<Double>();
                for (int i = 0; i<=5; i++) {
                    preciosSinIVA.add(0.0);
                }
            }
            
            /**
             * Indexes outside 1 to 5 are ignored silently, which protects slot 0 from these
             * setters; the getters do no such check.
             */
            public void setPrecioSinIVA(int index, double element){
                if(!(index <= 0 || index >= 6))
                    preciosSinIVA.set(index, element);
            }
            
            /**
             * Stores a gross price as net: 11.30 at a 0.13 rate is kept as 10.00.
             */
            public void setPrecio(int index, double element){
                if(!(index <= 0 || index >= 6))
                    preciosSinIVA.set(index, element / (1 + this.IVA));
            }
            
            public void setPrecioSinIVASelected(double element){
                preciosSinIVA.set(0, element);
            }

            /**
             * Copies a level into the selected slot, so later getPrecioSelected calls use it; an
             * out-of-range index still records selectedIndex but leaves slot 0 unchanged.
             */
            public void setPrecioSelectedIndex(int index){
                if(!(index <= 0 || index >= 6))
                    preciosSinIVA.set(0, preciosSinIVA.get(index));
                selectedIndex = index;
                System.out.println("Se selecciono el precio "+index);
            }           
            
            /**
             * Scales the stored net price to the current presentation: 10.00 with conversion 12
             * and an extra 5 percent gives 10 × 12 × 1.05 = 126.00.
             */
            public double getPrecioSinIVA(int index){             
                return preciosSinIVA.get(index)*valorConversion*(1+(porcentajeExtraVenta/100));
            }
            
            /**
             * Same as getPrecioSinIVA with IVA added: the 126.00 example becomes 142.38 at a 0.13
             * rate.
             */
            public double getPrecio(int index){
                return preciosSinIVA.get(index)*valorConversion*(1+(porcentajeExtraVenta/100))*(1+ this.IVA);
            }
            

            public double getPrecioSinIVASelected(){
                return this.getPrecioSinIVA(0);
            }
            
            public double getPrecioSelected(){
                return this.getPrecio(0);
            }
            
            public String getPrecioFormat(int index){
                return GeneralTools.FormatValue(decimales, this.getPrecio(index));
            }
            public String getPrecioSinIVAFormat(int index){
                return GeneralTools.FormatValue("#."+decimales, this.getPrecioSinIVA(index));
            }
            
            public String getPrecioSelectedFormat(){
                return GeneralTools.FormatValue("#."+decimales, this.getPrecioSelected());
            }
            public String getPrecioSinIVASelectedFormat(){
                return GeneralTools.FormatValue("#."+decimales, this.getPrecioSinIVASelected());
            }
            
            /**
             * Records the new conversion and extra percentage, then rewrites PrecioVenta,
             * PrecioVentaIva and the hidden reference from slot 0, and each shown button from its
             * level. Flags other than "Si" reset their button to 0.00. A conversion of 0, as
             * limpiarPantalla passes, makes every price zero.
             */
            public void AsignarConversion(double conversion,double porcentajeExtra){
                System.out.println("Intentando asignar conversion "+conversion);
                if (preciosSinIVA.isEmpty()) {
                    return;
                }
                valorConversion = conversion; 
                porcentajeExtraVenta = porcentajeExtra;
                // The net field is filled here but overwritten at the end, because
                // PrecioVentaIva_keyReleased derives it again from the gross text.
                PrecioVenta.setText(this.getPrecioSinIVASelectedFormat());
                PrecioVentaIva.setText(this.getPrecioSelectedFormat());
                PrecioVentaIvaHidden.setText(PrecioVentaIva.getText());
                if(mostrarPrecio1.equals("Si")){
                    botonPrecio1.setText(this.getPrecioFormat(1));
                }else {
                    botonPrecio1.setText("0.00");
                }

                if(mostrarPrecio2.equals("Si")){
                    botonPrecio2.setText(this.getPrecioFormat(2));
                }else {
                    botonPrecio2.setText("0.00");
                }
                if (mostrarPrecio3.equals("Si")) {
                    botonPrecio3.setText(this.getPrecioFormat(3));
                } else {
                    botonPrecio3.setText("0.00");
                }

                if (mostrarPrecio4.equals("Si")) {
                    botonPrecio4.setText(this.getPrecioFormat(4));
                } else {
                    botonPrecio4.setText("0.00");
                }
                if (mostrarPrecio5.equals("Si")) {
                    botonPrecio5.setText(this.getPrecioFormat(5));
                } else {
                    botonPrecio5.setText("0.00");
                }
                 // Recomputes PrecioVenta from the formatted PrecioVentaIva, so the net value
                 // follows the rounded gross price shown on screen.
                 PrecioVentaIva_keyReleased(null);
                 
             }
            
            
        }
    }

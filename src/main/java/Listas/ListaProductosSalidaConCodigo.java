/*
 * Modal Swing dialog that looks up one product by code or barcode, shows its prices, stock, lots
 * and taxes, and inserts it as a detail line of the operation held in idOperacion. Pressing Enter
 * in the code field runs LoadOtherValues and then loadStock. These fill the form and the inner
 * Precios helper. Further Enter presses move focus through quantity, discount and price until
 * jButton2 runs AgregarProductos. AgregarProductos validates the entry and then goes to the
 * mix-and-match dialog, to cargarCombo for product type 4, or to cargarDetalleFactura. The
 * caller's volverCargar field ends as "Si" after a successful add and "No" when the window is
 * closed.
 */
package Listas;

import Beans.beanFarOperacionesDetalle;
import Beans.beanFarProductoConversiones.Conversion;
import Beans.beanLotes;
import Beans.beansGenericoString;

import Farmacias.FrameMain;
import Farmacias.LogIn;

import Ficheros.CatalogoProductosImagenZoom;

import Permisos.SeguridadClase;

import Promociones.SeleccionProductosMixMatch;

import Tools.ApplicationMessages;
import Tools.Combos;
import Tools.ConstantesSistema;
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
import javax.swing.JCheckBox;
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

public class ListaProductosSalidaConCodigo extends JDialog {
    private JFrame Ventana = new JFrame();

    private JTabbedPane jTabbedPane1 = new JTabbedPane();
    private JScrollPane jScrollPane1 = new JScrollPane();
    public JTextField idProveedor = new JTextField();
    public JTextField NombreProveedor = new JTextField();
    String IdSucursal = "";
    public String idTipoPedido = "";
    public JTextField idTipoProducto = new JTextField();
    /**
     * Replaced in the constructor by the caller's field; it is set to Si after a successful add
     * and to No when the window closes, so its text reports how the dialog ended.
     */
    public JTextField volverCargar = new JTextField();
    public String idTipoOperacion = "";
    private String idUsuario = "";
    private long valor = System.currentTimeMillis();
    public JTextField reservadas = new JTextField();
    public JTextField idProducto = new JTextField();

    private JLabel jLabel18 = new JLabel();
    private JButton jButton1 = new JButton();
    /**
     * Operation id that cargarDetalleFactura and cargarCombo parse with Long.parseLong for every
     * line; limpiar empties it, so it must hold a number again before the next add.
     */
    public String idOperacion = "";
    /**
     * Running line counter: cargarDetalleFactura pre-increments it once per line, tax lines
     * included, while cargarCombo increments it once and gives every component of a combo that
     * same value.
     */
    public int cantidadItems = 0;
    private JLabel jLabel16 = new JLabel();
    public JTextField nombreSucursal = new JTextField();
    public JTextField idSucursal = new JTextField();
    private JTextField sucursalRemotaEnLinea = new JTextField();
    /**
     * Each flag is compared with Si, and any other text shows that price button as 0.00; the flags
     * must not be null, because LoadOtherValues and Precios.AsignarConversion call equals on them.
     */
    public String mostrarPrecio1 = null;
    public String mostrarPrecio2 = null;
    public String mostrarPrecio3 = null;
    public String mostrarPrecio4 = null;
    public String mostrarPrecio5 = null;
    public String permitirFacturarMenosCosto = null;
    public Vector columns = new Vector();
    /**
     * Percentage that cargarDetalleFactura adds to the price before dividing by the presentation
     * factor; a value of 10 turns a price of 100 into 110.
     */
    public double porcentajeRecargo = 0.00;
    private JLabel jLabel1 = new JLabel();
    private JComboBox Presentacion = new JComboBox();
    double presentacion = 0.00;
    private JLabel jLabel17 = new JLabel();
    private JLabel jLabel19 = new JLabel();
    protected String precioPromedio;
    protected String precioPromedioRetaceo;
    public JCheckBox ingresoTipoSupermercado = new JCheckBox();
    /**
     * Kept out of view by setVisible(false) and a zero-size constraint, but LoadOtherValues still
     * fills it with the client's code for the product and every detail bean copies it.
     */
    private JTextField codEquivalente = new JTextField();
    private JButton botonPrecio1 = new JButton();
    private JButton botonPrecio2 = new JButton();
    private JButton botonPrecio3 = new JButton();
    private JButton botonPrecio4 = new JButton();
    private JButton botonPrecio5 = new JButton();
    public JLabel imagenFoto = new JLabel();
    private JButton jButton3 = new JButton();
    private JTextField consignacion = new JTextField();
    private JLabel jLabel116 = new JLabel();
    private JComboBox lote = new JComboBox();
    private JLabel jLabel112 = new JLabel();
    private JPanel jPanel1 = new JPanel();
    private JTextArea descripcionLarga = new JTextArea();
    private JTextField garantia = new JTextField();
    private JLabel jLabel110 = new JLabel();
    private JLabel jLabel113 = new JLabel();
    private JTextField totalIva = new JTextField();
    /**
     * Per-product tax amounts read by LoadOtherValues; cargarDetalleFactura moves them into the
     * v-prefixed copies and zeroes them before adding the extra tax lines.
     */
    private double fovial = 0.00;
    private double vfovial = 0.00;
    private double cotrans = 0.00;
    private double vcotrans = 0.00;
    private double fosalud = 0.00;
    private double vfosalud = 0.00;
    /**
     * Pattern suffix read from ConstantesSistema in the constructor; price formats here are built
     * as "#." followed by this text.
     */
    private String decimales = "##";
    private String decimalesGravadas = "##";
    public JCheckBox aplicarCesc = new JCheckBox();
    /**
     * APLICA_CESC text of the loaded product; cargarDetalleFactura computes CESC when this is Si
     * or when the aplicarCesc checkbox is ticked.
     */
    private String aplicaCesc = "";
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
    private Vector vectorFactura = new Vector();
    private JScrollPane jScrollPane2 = new JScrollPane();
    public JTextArea Descripcion = new JTextArea();
    private JLabel jLabel14 = new JLabel();
    public JTextField PrecioVenta = new JTextField();
    public JTextField PrecioVentaIva = new JTextField();
    /**
     * Copy of the price with IVA that the loading code sets alongside PrecioVentaIva; it is
     * public, so other classes can read the value.
     */
    public JTextField PrecioVentaIvaHidden = new JTextField();
    public JTextField idFamilia = new JTextField();
    private JLabel jLabel15 = new JLabel();
    public String idCliente = "";
    private Image cursorImage = new ImageIcon(this.getClass().getResource("/Ficheros/Imagenes/zoom_in_custom.png")).getImage();
    private Point hotspot = new Point(0, 0);
    private String name = "My Cursor";
    public int numeroColumnas = 0;
    public JTextField nombreProducto = new JTextField();
    private JButton btnBuscarVendedor = new JButton();

    private JLabel jLabel2 = new JLabel();
    private JLabel jLabel5 = new JLabel();
    private JTextField idVendedor = new JTextField();
    private JComboBox comboCentrosCostos = new JComboBox();

    public JTextField fechaCupon = new JTextField();
    public JTextField numCupon = new JTextField();
    public JTextField titularCupon = new JTextField();
    public JTextField EsServicio = new JTextField();
    private JTextField nombreVendedor = new JTextField();
    private JTextField descuentoAcumulable = new JTextField();
    private JTextField sucursalPropia = new JTextField("Si");

    private JTextField numRef = new JTextField();
    private JLabel jLabel3 = new JLabel();
    private JTextField txtAdValorem = new JTextField();
    private JLabel jLabel4 = new JLabel();
    /**
     * Holds the five list prices and the working price without IVA, and rescales them when the
     * presentation changes; the constructor creates it before jbInit.
     */
    private Precios preciosConversion;

    /**
     * Built with idProducto as one of its arguments; jButton1 configures it and shows it modally,
     * then loads whatever code idProducto holds afterwards.
     */
    public ListaProductosSalidaConCodigoBusqueda lp = new ListaProductosSalidaConCodigoBusqueda(new java.awt.Frame(), "", true, idProducto, new JTextField());
    private JMenuItem menuImagenCopy = new JMenuItem("Copiar al Portapapeles");
    private JPopupMenu menuImagen = new JPopupMenu();

    /**
     * Reset to true at the start of each LoadOtherValues call; a matching row sets it false and
     * any exception sets it true again. idProducto_keyReleased reads it to decide where focus
     * goes.
     */
    boolean productoNoEncontrado = true;
    private String idSucursalVenta = "";
    private boolean actualizarFilaOperacion = false;
    private ToolsVentas toolsVentas = new ToolsVentas();
    private Boolean esProductoClientePrecioAdhoc = null;
    /**
     * Starts as 1 and is only compared with 2 in AgregarProductos, where the value 2 forces
     * Gravado to No.
     */
    private String idTipoGravamenCliente = "1";
    /**
     * Assigned from FrameMain.conn in the constructor, not from the conn argument; every query in
     * the dialog goes through it.
     */
    private Connection conn = null;
    public Object[] EncabezadosColumnas = {"Codigo", "Nombre"};
    public Object[][] data;
    DefaultTableModel dtm = new DefaultTableModel();
    Font Tahoma = new Font("Tahoma", 0, 11);
    public boolean SelectedItem = false;
    private Vector idVendedorBusqueda = new Vector();
    private Vector nombreVendedorBusqueda = new Vector();
    public ListaVendedores lv = new ListaVendedores(new java.awt.Frame(), "Lista de vendedores", true, this.conn, idVendedor, nombreVendedor);

    /**
     * Builds the dialog for one operation. It copies session values from FrameMain, stores the
     * price flags and counters, builds the UI with jbInit, loads sellers and cost centers, and
     * then applies module and permission switches. Every exception is only printed, so a failure
     * here leaves a partly initialised dialog.
     */
    public ListaProductosSalidaConCodigo(Frame parent, String title, boolean modal, Connection conn, String idTipoOperacion, JTextField volverCargar, String idCliente,
					 String idOperacion, int cantidadItems,
					 String mostrarPrecio1, String mostrarPrecio2, String mostrarPrecio3, String mostrarPrecio4, String mostrarPrecio5) {
	super(parent, title, modal);
	try {
	    this.conn = FrameMain.conn;
	    idUsuario = FrameMain.idUsuario;
	    IdSucursal = FrameMain.IdSucursal;
	    idSucursal.setText(FrameMain.IdSucursal);
	    nombreSucursal.setText(FrameMain.NombreSucursal);
	    this.mostrarPrecio1 = mostrarPrecio1;
	    this.mostrarPrecio2 = mostrarPrecio2;
	    this.mostrarPrecio3 = mostrarPrecio3;
	    this.mostrarPrecio4 = mostrarPrecio4;
	    this.mostrarPrecio5 = mostrarPrecio5;
	    this.cantidadItems = cantidadItems;
	    this.idOperacion = idOperacion;
	    jLabel5.setVisible(false);
	    idVendedor.setVisible(false);
	    nombreVendedor.setVisible(false);
	    btnBuscarVendedor.setVisible(false);

	    decimales = ConstantesSistema.getDECIMALES_SUCURSAL();
	    decimalesGravadas = ConstantesSistema.getDECIMALES_GRAVADAS();
	    // An empty client id becomes 0 because idCliente is concatenated directly into the SQL
	    // text in LoadOtherValues, and an empty value would leave a gap in those statements.
	    if (idCliente.equals("")) {
		this.idCliente = "0";
	    } else {
		this.idCliente = idCliente;
	    }
	    this.idTipoOperacion = idTipoOperacion;
	    preciosConversion = new Precios();
	    // jbInit runs after the flags and idCliente are stored, and before LoadVendedores and the
	    // permission checks that act on the components it configures.
	    jbInit();
	    this.setResizable(false);
	    aplicarCesc.setEnabled(true);
	    LoadVendedores();
	    // From here on the dialog writes its outcome into the caller's field instead of its own
	    // placeholder.
	    this.volverCargar = volverCargar;
	    // The cost-center combo is enabled and filled only when cost centers are used in sales;
	    // AgregarProductos demands a selection only while the combo is enabled.
	    comboCentrosCostos.setEnabled(ConstantesSistema.getUTILIZAR_CENTROS_COSTOS_VENTAS());
	    if (ConstantesSistema.getUTILIZAR_CENTROS_COSTOS_VENTAS()) {
		Combos.getCentrosCostos(FrameMain.conn, "", comboCentrosCostos, "-Seleccione-");
	    }
	    // Without the warranty module, the warranty field and its label are hidden and the field
	    // is preset to 0.
	    if (!FrameMain.permisoModulos.isModuloGarantias()) {
		jLabel110.setVisible(false);
		garantia.setVisible(false);
		garantia.setText("0");
	    }
	    // Seller controls stay hidden unless products are sold per seller, and the same setting
	    // makes a seller mandatory in AgregarProductos.
	    if (ConstantesSistema.getES_PRODUCTO_VENDEDOR()) {
		jLabel5.setVisible(true);
		idVendedor.setVisible(true);
		nombreVendedor.setVisible(true);
		btnBuscarVendedor.setVisible(true);
	    }
	    this.setIconImage(GeneralTools.iconoWifin);
	    idProducto.grabFocus();
	    ValidaPermisoPrecioVenta();
	    // Without option 627 the five price buttons are disabled, so the user cannot switch list
	    // prices; the loading code still writes their text.
	    if (!seguridad.ValidarOpcion("627", idUsuario, FrameMain.conn, false, false)) {
		botonPrecio1.setEnabled(false);
		botonPrecio2.setEnabled(false);
		botonPrecio3.setEnabled(false);
		botonPrecio4.setEnabled(false);
		botonPrecio5.setEnabled(false);
	    }
	    // ValidarDesc runs last, so discount editability reflects option 248 for this user.
	    ValidarDesc();
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }

    ApplicationMessages Ap = new ApplicationMessages();

    DbErrors De = new DbErrors();

    GeneralTools Gt = new GeneralTools();
    public Icon noImagen = new ImageIcon(this.getClass().getResource("Imagenes/sinImagen.png"));
    private Icon find = new ImageIcon(getClass().getResource("Imagenes/find.png"));
    private Icon Add = new ImageIcon(this.getClass().getResource("/Ventas/Imagenes/row_add.png"));
    private Icon sucursales = new ImageIcon(this.getClass().getResource("Imagenes/houses.png"));
    private SeguridadClase seguridad = new SeguridadClase();
    private KeyEventDispatcher teclasDispatcher;
    private boolean errorDetalle = false;


    /**
     * Wires listeners and places components. Most key handlers chain focus, so that Enter moves
     * from code to quantity, discount, price, and then lot or reference before the add button. It
     * also creates the global key dispatcher that addNotify installs.
     */
    private void jbInit() throws Exception {
	Descuento.addMouseListener(new java.awt.event.MouseAdapter() {
	    public void mouseClicked(MouseEvent e) {
		descuentosBTN_actionPerformed(e);
	    }
	});
	PrecioVenta.addKeyListener(new java.awt.event.KeyAdapter() {
	    public void keyReleased(KeyEvent e) {
		PrecioVenta_keyReleased(e);
	    }
	});
	// With a null layout, the tab pane, image, info panel and both large buttons use the absolute
	// bounds set below; the inner panel uses XYLayout coordinates instead.
	this.getContentPane().setLayout( null );
	this.setSize(new Dimension(881, 430));
        this.setTitle("Lista de Productos");
        reservadas.setFont(new java.awt.Font("Tahoma", 0, 13));
        reservadas.setEditable(false);
        PrecioVentaIva.setFont(new java.awt.Font("Tahoma", 0, 13));
        PrecioVentaIva.setEditable(false);
        PrecioVentaIva.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                PrecioVentaIva_keyReleased(e);
            }
        });
        jLabel15.setText("Precio:");
        jLabel15.setFont(new java.awt.Font("Tahoma", 0, 13));
        jButton3.setText("Consultar en Sucursales");
        jButton3.setFont(new java.awt.Font("Tahoma", 0, 13));
        jButton3.setIcon(sucursales);
        jButton3.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton3.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton3.setMargin(new Insets(1, 2, 1, 2));
        jButton3.setBounds(new Rectangle(5, 345, 220, 50));
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton3_actionPerformed(e);
            }
        });
        imagenFoto.setBounds(new Rectangle(5, 10, 220, 220));
        imagenFoto.setBorder(BorderFactory.createLineBorder(Color.black, 1));
        imagenFoto.setToolTipText("Clic derecho para descargar imagen");
        imagenFoto.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                imagenFoto_mouseClicked(e);
            }
        });
        botonPrecio1.setText("0.00");
        botonPrecio1.setFont(new java.awt.Font("Tahoma", 0, 13));
        botonPrecio1.setMargin(new Insets(2, 2, 2, 2));
        botonPrecio1.addActionListener(new java.awt.event.ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		botonPrecio1_actionPerformed(e);
	    }
	});
        botonPrecio2.setText("0.00");
        botonPrecio2.setFont(new java.awt.Font("Tahoma", 0, 13));
        botonPrecio2.setMargin(new Insets(2, 2, 2, 2));
        botonPrecio2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                botonPrecio2_actionPerformed(e);
            }
        });
        botonPrecio3.setText("0.00");
        botonPrecio3.setFont(new java.awt.Font("Tahoma", 0, 13));
        botonPrecio3.setMargin(new Insets(2, 2, 2, 2));
        botonPrecio3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                botonPrecio3_actionPerformed(e);
            }
        });
        botonPrecio4.setText("0.00");
        botonPrecio4.setFont(new java.awt.Font("Tahoma", 0, 13));
        botonPrecio4.setMargin(new Insets(2, 2, 2, 2));
        botonPrecio4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                botonPrecio4_actionPerformed(e);
            }
        });
        botonPrecio5.setText("0.00");
        botonPrecio5.setFont(new java.awt.Font("Tahoma", 0, 13));
        botonPrecio5.setMargin(new Insets(2, 2, 2, 2));
        botonPrecio5.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                botonPrecio5_actionPerformed(e);
            }
        });
        ingresoTipoSupermercado.setText("Ingresar Productos Estilo Supermercado");
        ingresoTipoSupermercado.setFont(new java.awt.Font("Tahoma", 0, 13));
        ingresoTipoSupermercado.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                ingresoTipoSupermercado_actionPerformed(e);
            }
        });
        codEquivalente.setFont(new java.awt.Font("Tahoma", 0, 13));
        codEquivalente.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                codEquivalente_keyReleased(e);
            }
        });
        jLabel17.setText("Disponibles:");
        jLabel17.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel19.setText("En Pedido:");
        jLabel19.setFont(new java.awt.Font("Tahoma", 0, 13));
        Presentacion.setFont(new java.awt.Font("Tahoma", 0, 13));
        Presentacion.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Presentacion_actionPerformed(e);
            }
        });
        jLabel1.setText("Presentación:");
        jLabel1.setFont(new java.awt.Font("Tahoma", 0, 13));
        nombreSucursal.setEditable(false);
        nombreSucursal.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel16.setText("Bodega:");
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
        PrecioVenta.setEditable(false);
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
        Gravado.setEnabled(false);
        Gravado.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                Gravado_keyReleased(e);
            }
        });
        jLabel111.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel111.setText("Gravado:");
        Descuento.setFont(new java.awt.Font("Tahoma", 0, 13));
        // Starts at 0, so an untouched discount passes the numeric check in AgregarProductos.
        Descuento.setText("0");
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
        this.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                this_windowClosing(e);
            }
            public void windowActivated(WindowEvent e) {
                this_windowActivated(e);
            }
        });
        // Item order matters: limpiar selects index 0, so a cleared form shows Si, and several
        // methods compare the selected item with No.
        Gravado.addItem("Si");
        Gravado.addItem("No");
        jPanel2.add(jLabel5, new XYConstraints(3, 278, 65, 15));
        jPanel2.add(jLabel4, new XYConstraints(463, 128, 100, 15));
        jPanel2.add(txtAdValorem, new XYConstraints(563, 123, 60, 20));
        jPanel2.add(jLabel3, new XYConstraints(438, 178, 40, 15));
        jPanel2.add(numRef, new XYConstraints(478, 173, 145, 20));
        jPanel2.add(comboCentrosCostos, new XYConstraints(73, 248, 225, 20));
	jPanel2.add(jLabel2, new XYConstraints(3, 253, 70, 15));
	jPanel2.add(aplicarCesc, new XYConstraints(478, 198, 145, 20));
	jPanel2.add(totalIva, new XYConstraints(383, 248, 100, 20));
	jPanel2.add(jLabel113, new XYConstraints(303, 253, 80, 15));
	jPanel2.add(jLabel110, new XYConstraints(308, 178, 60, 15));
	jPanel2.add(garantia, new XYConstraints(373, 173, 50, 20));
	jPanel2.add(jLabel112, new XYConstraints(3, 178, 55, 15));
	jPanel2.add(lote, new XYConstraints(73, 173, 225, 20));
	jPanel2.add(jLabel116, new XYConstraints(463, 103, 100, 15));
	jPanel2.add(consignacion, new XYConstraints(563, 98, 60, 20));
	jPanel2.add(botonPrecio5, new XYConstraints(373, 148, 70, 20));
	jPanel2.add(botonPrecio4, new XYConstraints(298, 148, 70, 20));
	jPanel2.add(botonPrecio3, new XYConstraints(223, 148, 70, 20));
	jPanel2.add(botonPrecio2, new XYConstraints(148, 148, 70, 20));
	jPanel2.add(botonPrecio1, new XYConstraints(73, 148, 70, 20));
	// The zero width and height, together with setVisible(false) further down, keep this field out
	// of view while it still receives the client code.
	jPanel2.add(codEquivalente, new XYConstraints(-2, 13, 0, 0));
	jPanel2.add(ingresoTipoSupermercado, new XYConstraints(303, 223, 270, 20));
	jPanel2.add(btnBuscarVendedor, new XYConstraints(348, 273, 25, 20));
	jPanel2.add(jLabel19, new XYConstraints(308, 103, 70, 15));
	jPanel2.add(jLabel17, new XYConstraints(153, 103, 75, 15));
	jPanel2.add(Presentacion, new XYConstraints(233, 198, 240, 20));
	jPanel2.add(jLabel1, new XYConstraints(148, 203, 80, 15));
	jPanel2.add(nombreSucursal, new XYConstraints(73, 223, 225, 20));
	jPanel2.add(jLabel16, new XYConstraints(3, 228, 70, 15));
	jPanel2.add(jButton1, new XYConstraints(243, 3, 20, 20));
	jPanel2.add(jLabel18, new XYConstraints(3, 8, 75, 15));
	jPanel2.add(idProducto, new XYConstraints(73, 3, 165, 20));
	jPanel2.add(reservadas, new XYConstraints(388, 98, 70, 20));
	jPanel2.add(jLabel14, new XYConstraints(3, 33, 75, 15));
	jScrollPane2.getViewport().add(Descripcion, null);
	jPanel2.add(jScrollPane2, new XYConstraints(73, 28, 550, 65));
	jPanel2.add(Existencia, new XYConstraints(228, 98, 70, 20));
	jPanel2.add(jLabel11, new XYConstraints(3, 103, 70, 15));
	jPanel2.add(idVendedor, new XYConstraints(73, 273, 55, 20));
	jPanel2.add(Cantidad, new XYConstraints(73, 98, 75, 20));
	jPanel2.add(jLabel13, new XYConstraints(308, 128, 65, 15));
	jPanel2.add(Descuento, new XYConstraints(388, 123, 70, 20));
	jPanel2.add(jLabel111, new XYConstraints(3, 203, 55, 15));
	jPanel2.add(Gravado, new XYConstraints(73, 198, 70, 20));
	jPanel2.add(PrecioVenta, new XYConstraints(228, 123, 70, 20));
	jPanel2.add(jLabel12, new XYConstraints(153, 128, 80, 15));
	jPanel2.add(PrecioVentaIva, new XYConstraints(73, 123, 75, 20));
	jPanel2.add(jLabel15, new XYConstraints(3, 128, 60, 15));
	jPanel2.add(nombreVendedor, new XYConstraints(133, 273, 210, 20));
        jScrollPane1.getViewport().add(descripcionLarga, null);
        // Tab index 1 is the long description; LoadOtherValues enables it only for products whose
        // EDITAR_DESCRIPCION is Si.
        jTabbedPane1.addTab("Datos del producto",jPanel2);
        jTabbedPane1.addTab("Descripcion Larga",jScrollPane1);
        this.getContentPane().add(jTabbedPane1, null);
        this.getContentPane().add(jPanel1, null);
        this.getContentPane().add(jButton3, null);
        this.getContentPane().add(imagenFoto, null);
        this.getContentPane().add(jButton2, null);
        jButton2.setText(Gt.underlineString("Agregar",1));
        // Alt+A clicks this button through the mnemonic.
        jButton2.setMnemonic('A');
        jButton2.setIcon(Add);
        jButton2.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton2.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton2.setMargin(new Insets(1, 2, 1, 2));
        jButton2.setBounds(new Rectangle(230, 345, 640, 50));
        Descripcion.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(FocusEvent e) {
                Descripcion_focusGained(e);
            }
        });
        Descripcion.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                Descripcion_keyReleased(e);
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
	AbstractAction escapeAction = new AbstractAction() {
	    public void actionPerformed(ActionEvent ae) {
	    }
	};
	KeyboardFocusManager kfm = KeyboardFocusManager.
		getCurrentKeyboardFocusManager();
	// Receives every key event while it is installed, but acts only while this dialog is the
	// active window: releasing Escape closes the dialog and releasing F1 clicks the search button.
	teclasDispatcher = new KeyEventDispatcher() {
	    public boolean dispatchKeyEvent(KeyEvent ke) {
		if (ListaProductosSalidaConCodigo.this.isActive()) {
		    if ((ke.getKeyCode() == KeyEvent.VK_ESCAPE) &&
			(ke.getID() == KeyEvent.KEY_RELEASED)) {
			this_windowClosing(null);
		    }
		    if ((ke.getKeyCode() == KeyEvent.VK_F1) &&
			(ke.getID() == KeyEvent.KEY_RELEASED)) {
			 jButton1.doClick();
		    }
		}
		// Returning false lets the event continue to the focused component, so the field key
		// listeners still run.
		return false;
	    }
	};
	idProducto.setFont(new java.awt.Font("Tahoma", 0, 13));
	idProducto.setToolTipText("Presione F1 para ver la lista de productos");
	idProducto.addKeyListener(new java.awt.event.KeyAdapter() {
	    public void keyReleased(KeyEvent e) {
		idProducto_keyReleased(e);
	    }
	});
	idVendedor.setFont(new java.awt.Font("Tahoma", 0, 13));
	idVendedor.addKeyListener(new java.awt.event.KeyAdapter() {
	    public void keyReleased(KeyEvent e) {
		idVendedor_keyReleased(e);
	    }
	});
	idVendedor.addActionListener(new java.awt.event.ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		idVendedor_actionPerformed(e);
	    }
	});
	codEquivalente.setVisible(false);
	// The image label shows a custom zoom cursor whose hotspot is the top-left corner of the
	// image.
	imagenFoto.setCursor(getToolkit().createCustomCursor(cursorImage, hotspot, name));
	btnBuscarVendedor.setText("...");
	btnBuscarVendedor.addActionListener(new java.awt.event.ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		loadVendedor(e);
	    }
	});
	// Passes the connection and the product code current at click time, so the copy acts on
	// whichever product is loaded then.
	ActionListener copiarImagenPortapapeles = new ActionListener() {
		    public void actionPerformed(ActionEvent actionEvent) {
			new CopyImageToClipboard(conn, idProducto.getText());
		    }
		};
	menuImagenCopy.addActionListener(copiarImagenPortapapeles);
	menuImagenCopy.setFont(new java.awt.Font("Tahoma", 0, 13));
	jLabel2.setText("Ctrs.Costo:");
	jLabel2.setFont(new java.awt.Font("Tahoma", 0, 13));
	comboCentrosCostos.setEnabled(false);
	numRef.setEditable(false);
	numRef.addKeyListener(new java.awt.event.KeyAdapter() {
	    public void keyReleased(KeyEvent e) {
		numRef_keyReleased(e);
	    }
	});
	nombreVendedor.setFont(new java.awt.Font("Tahoma", 0, 13));
	nombreVendedor.setEditable(false);
	jLabel3.setText("#REF:");
	jLabel3.setFont(new java.awt.Font("Tahoma", 0, 13));
	jLabel4.setText("Ad Valorem:");
	jLabel4.setFont(new java.awt.Font("Tahoma", 0, 13));
	jLabel4.setVerticalTextPosition(SwingConstants.TOP);
	jLabel4.setHorizontalTextPosition(SwingConstants.CENTER);
	jLabel5.setText("Vendedor:");
	jLabel5.setFont(new java.awt.Font("Tahoma", 0, 13));
	aplicarCesc.setText("Aplicar CESC");
	// Disabled here, but the constructor enables it right after jbInit, and limpiar keeps it
	// enabled.
	aplicarCesc.setEnabled(false);
	aplicarCesc.setActionCommand("Aplicar CESC");
	jLabel113.setText("Total c/IVA:");
	jLabel113.setFont(new java.awt.Font("Tahoma", 0, 13));
	totalIva.addKeyListener(new java.awt.event.KeyAdapter() {
	    public void keyReleased(KeyEvent e) {
		totalIva_keyReleased(e);
	    }
	});
	garantia.setFont(new java.awt.Font("Tahoma", 0, 13));
	garantia.addKeyListener(new java.awt.event.KeyAdapter() {
	    public void keyReleased(KeyEvent e) {
		garantia_keyReleased(e);
	    }
	});
	jLabel110.setText("Garantia:");
	jLabel110.setFont(new java.awt.Font("Tahoma", 0, 13));
	jTabbedPane1.setBounds(new Rectangle(230, 10, 640, 330));
	jTabbedPane1.setFont(new java.awt.Font("Tahoma", 0, 13));
	jTabbedPane1.setFocusable(false);
	jScrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
	jScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
	descripcionLarga.setWrapStyleWord(true);
	descripcionLarga.setLineWrap(true);
	descripcionLarga.setFont(new java.awt.Font("Tahoma", 0, 13));
	descripcionLarga.addKeyListener(new java.awt.event.KeyAdapter() {
	    public void keyReleased(KeyEvent e) {
		descripcionLarga_keyReleased(e);
	    }
	});
	jPanel1.setBounds(new Rectangle(5, 235, 220, 105));
	jPanel1.setBorder(BorderFactory.createLineBorder(SystemColor.windowText , 1));
	jPanel1.setBackground(SystemColor.window);
	jLabel112.setFont(new java.awt.Font("Tahoma", 0, 13));
	jLabel112.setText("Lote:");
	consignacion.setEditable(false);
	jLabel116.setText("En Consignación:");
	jLabel116.setFont(new java.awt.Font("Tahoma", 0, 13));
	lote.addKeyListener(new java.awt.event.KeyAdapter() {
	    public void keyReleased(KeyEvent e) {
		lote_keyReleased(e);
	    }
	});
	lote.addActionListener(new java.awt.event.ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		lote_actionPerformed(e);
	    }
	});
	menuImagen.add(menuImagenCopy);
    }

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
    }

    public void keyTyped(KeyEvent evt) {
    }



    /**
     * Fills Existencia, reservadas and consignacion for the product in the current branch and the
     * selected lot. It reads idTipoProducto and the lot combo, so it must run after
     * LoadOtherValues has set them for the same product. Type 3 shows zeros without a query, and
     * any exception, such as a missing lot selection, is printed and leaves the old values.
     */
    private void loadStock(String IdProducto) {
	try {
	    if (idTipoProducto.getText().equals("3")) {
		Existencia.setText("0");
		reservadas.setText("0");
		consignacion.setText("0");
	    } else {
		Gt.loadStock(conn, IdProducto, idSucursal.getText(), ((beanLotes)lote.getSelectedItem()).getLote(), Existencia, reservadas, consignacion);
	    }
	} catch (Exception e) {
	    System.out.println(e);
	}
    }

    boolean validarReferencia=false;

    String precioAdValoren = null;
    String porcentajeAdValoren = null;
    /**
     * Looks the code up as product id, main barcode or alternate barcode among active, non-expense
     * products, and fills type, taxes, prices, description, discount, image, editability,
     * presentations, lots and ad valorem. The working price is the first shown list price that is
     * not zero. The client type's default list price then replaces it, and after that a listed
     * client price other than 0.00. If several rows match, the last row's values remain.
     */
    private void LoadOtherValues(String Id) {
	PreparedStatement stmt = null;
	try {
	    // Configuration 10, together with Gt.aplicaPrecioSucursal for the session branch, switches
	    // the five price columns and the client price column to obtenerPrecioProductoSucursal.
	    boolean preciosPorSucursal = Gt.validarConfiguracion(conn, "10");
	    // Branch, client and configuration values are concatenated into the text; only the typed
	    // code is bound, to the three placeholders of the WHERE clause.
	    String sql2 =
                "SELECT a.GARANTIA,a.CODIGO_BARRA,a.ID_PRODUCTO,a.PERMITIR_FACTURAR_MENOS_COSTO,a.PRESENTACION,a.PRECIO_ADVALOREM,(select pf.PORCENTAJE_ADVALOREM  from far_productos_familias pf where pf.ID_PRODUCTO_FAMILIA = a.ID_PRODUCTO_FAMILIA) as PORCENTAJE_ADVALOREM,"+
		((preciosPorSucursal && Gt.aplicaPrecioSucursal(conn, FrameMain.IdSucursal))?
		 "obtenerPrecioProductoSucursal(1,a.ID_PRODUCTO,a.ID_TIPO_PRODUCTO,a.COMBO_PRECIOS_FIJOS,"+IdSucursal+") AS PRECIO_VENTA_1,"+
		 "obtenerPrecioProductoSucursal(2,a.ID_PRODUCTO,a.ID_TIPO_PRODUCTO,a.COMBO_PRECIOS_FIJOS,"+IdSucursal+") AS PRECIO_VENTA_2,"+
		 "obtenerPrecioProductoSucursal(3,a.ID_PRODUCTO,a.ID_TIPO_PRODUCTO,a.COMBO_PRECIOS_FIJOS,"+IdSucursal+") AS PRECIO_VENTA_3,"+
		 "obtenerPrecioProductoSucursal(4,a.ID_PRODUCTO,a.ID_TIPO_PRODUCTO,a.COMBO_PRECIOS_FIJOS,"+IdSucursal+") AS PRECIO_VENTA_4,"+
		 "obtenerPrecioProductoSucursal(5,a.ID_PRODUCTO,a.ID_TIPO_PRODUCTO,a.COMBO_PRECIOS_FIJOS,"+IdSucursal+") AS PRECIO_VENTA_5, "
		 :
                 "obtenerPrecioProducto(1,a.ID_PRODUCTO,a.ID_TIPO_PRODUCTO,a.COMBO_PRECIOS_FIJOS,true,"+idSucursal.getText()+") AS PRECIO_VENTA_1,"+
                 "obtenerPrecioProducto(2,a.ID_PRODUCTO,a.ID_TIPO_PRODUCTO,a.COMBO_PRECIOS_FIJOS,true,"+idSucursal.getText()+") AS PRECIO_VENTA_2,"+
                 "obtenerPrecioProducto(3,a.ID_PRODUCTO,a.ID_TIPO_PRODUCTO,a.COMBO_PRECIOS_FIJOS,true,"+idSucursal.getText()+") AS PRECIO_VENTA_3,"+
                 "obtenerPrecioProducto(4,a.ID_PRODUCTO,a.ID_TIPO_PRODUCTO,a.COMBO_PRECIOS_FIJOS,true,"+idSucursal.getText()+") AS PRECIO_VENTA_4,"+
                 "obtenerPrecioProducto(5,a.ID_PRODUCTO,a.ID_TIPO_PRODUCTO,a.COMBO_PRECIOS_FIJOS,true,"+idSucursal.getText()+") AS PRECIO_VENTA_5,")+
                "a.NOMBRE_PRODUCTO, a.descuento,a.APLICA_CESC, obtenerDescuentoProducto("+idSucursal.getText()+",a.id_producto) as descuento_programado,\n"+
                "a.GRAVADO,a.ID_PRODUCTO_FAMILIA,a.IMAGEN,a.ID_TIPO_PRODUCTO, EDITAR_DESCRIPCION, (SELECT CODIGO FROM  far_productos_clientes b WHERE a.ID_PRODUCTO = b.ID_PRODUCTO AND b.ID_CLIENTE = " + idCliente + ") CODIGO_EQUIVALENTE, " +
                "(SELECT b.PRECIO_PREDETERMINADO FROM far_clientes a, far_clientes_tipos b WHERE a.ID_TIPO_CLIENTE = b.ID_TIPO_CLIENTE AND a.ID_CLIENTE = " + idCliente + ") AS PRECIO_PREDETERMINADO, "+
		((preciosPorSucursal && Gt.aplicaPrecioSucursal(conn, FrameMain.IdSucursal))?
		 "obtenerPrecioProductoSucursal(1,a.ID_PRODUCTO,a.ID_TIPO_PRODUCTO,a.COMBO_PRECIOS_FIJOS,"+idSucursal.getText()+") AS precio_cliente_listado,"
		 :
		 "obtenerPrecioCliente("+idCliente+",a.id_producto) as precio_cliente_listado,")+
                "NULL AS ULTIMO_PRECIO, a.fovial, a.cotrans, a.fosalud ,a.VALIDAR_REFERENCIA " +
                "FROM far_productos a  WHERE (a.ID_PRODUCTO = ? OR a.CODIGO_BARRA = ? OR a.ID_PRODUCTO = (SELECT cb.ID_PRODUCTO FROM far_codigos_barra cb WHERE CODIGO_BARRA = ?))  AND a.ACTIVO = 'A' AND a.es_gasto = 'No' ";

	    // Selects the same columns in the same order as sql2 and binds the same three
	    // placeholders, so the reading code below serves either statement; a change to one needs
	    // the same change in the other.
	    String sql3 =
                "SELECT a.GARANTIA,a.CODIGO_BARRA,a.ID_PRODUCTO,a.PERMITIR_FACTURAR_MENOS_COSTO,a.PRESENTACION,a.PRECIO_ADVALOREM,(select pf.PORCENTAJE_ADVALOREM  from far_productos_familias pf where pf.ID_PRODUCTO_FAMILIA = a.ID_PRODUCTO_FAMILIA) as PORCENTAJE_ADVALOREM,"+
		((preciosPorSucursal && Gt.aplicaPrecioSucursal(conn, FrameMain.IdSucursal))?
		 "obtenerPrecioProductoSucursal(1,a.ID_PRODUCTO,a.ID_TIPO_PRODUCTO,a.COMBO_PRECIOS_FIJOS,"+IdSucursal+") AS PRECIO_VENTA_1,"+
		 "obtenerPrecioProductoSucursal(2,a.ID_PRODUCTO,a.ID_TIPO_PRODUCTO,a.COMBO_PRECIOS_FIJOS,"+IdSucursal+") AS PRECIO_VENTA_2,"+
		 "obtenerPrecioProductoSucursal(3,a.ID_PRODUCTO,a.ID_TIPO_PRODUCTO,a.COMBO_PRECIOS_FIJOS,"+IdSucursal+") AS PRECIO_VENTA_3,"+
		 "obtenerPrecioProductoSucursal(4,a.ID_PRODUCTO,a.ID_TIPO_PRODUCTO,a.COMBO_PRECIOS_FIJOS,"+IdSucursal+") AS PRECIO_VENTA_4,"+
		 "obtenerPrecioProductoSucursal(5,a.ID_PRODUCTO,a.ID_TIPO_PRODUCTO,a.COMBO_PRECIOS_FIJOS,"+IdSucursal+") AS PRECIO_VENTA_5, "
		 :
		 "obtenerPrecioProducto(1,a.ID_PRODUCTO,a.ID_TIPO_PRODUCTO,a.COMBO_PRECIOS_FIJOS,true,"+idSucursal.getText()+") AS PRECIO_VENTA_1,"+
		 "obtenerPrecioProducto(2,a.ID_PRODUCTO,a.ID_TIPO_PRODUCTO,a.COMBO_PRECIOS_FIJOS,true,"+idSucursal.getText()+") AS PRECIO_VENTA_2,"+
		 "obtenerPrecioProducto(3,a.ID_PRODUCTO,a.ID_TIPO_PRODUCTO,a.COMBO_PRECIOS_FIJOS,true,"+idSucursal.getText()+") AS PRECIO_VENTA_3,"+
		 "obtenerPrecioProducto(4,a.ID_PRODUCTO,a.ID_TIPO_PRODUCTO,a.COMBO_PRECIOS_FIJOS,true,"+idSucursal.getText()+") AS PRECIO_VENTA_4,"+
		 "obtenerPrecioProducto(5,a.ID_PRODUCTO,a.ID_TIPO_PRODUCTO,a.COMBO_PRECIOS_FIJOS,true,"+idSucursal.getText()+") AS PRECIO_VENTA_5,")+
                "a.NOMBRE_PRODUCTO, a.descuento,a.APLICA_CESC, obtenerDescuentoProducto("+idSucursal.getText()+",a.id_producto) as descuento_programado,\n"+
                "a.GRAVADO,a.ID_PRODUCTO_FAMILIA,a.IMAGEN,a.ID_TIPO_PRODUCTO, EDITAR_DESCRIPCION,  (SELECT CODIGO FROM  far_productos_clientes b WHERE a.ID_PRODUCTO = b.ID_PRODUCTO AND b.ID_CLIENTE = " + idCliente + ") CODIGO_EQUIVALENTE," +
                " (SELECT b.PRECIO_PREDETERMINADO FROM far_clientes a, far_clientes_tipos b WHERE a.ID_TIPO_CLIENTE = b.ID_TIPO_CLIENTE AND a.ID_CLIENTE = " + idCliente + ") AS PRECIO_PREDETERMINADO, "+
		((preciosPorSucursal && Gt.aplicaPrecioSucursal(conn, FrameMain.IdSucursal))?
		 "obtenerPrecioProductoSucursal(1,a.ID_PRODUCTO,a.ID_TIPO_PRODUCTO,a.COMBO_PRECIOS_FIJOS,"+idSucursal.getText()+") AS precio_cliente_listado,"
		 :
		 "obtenerPrecioCliente("+idCliente+",a.id_producto) as precio_cliente_listado,")+
                "NULL as ultimo_precio, a.fovial, a.cotrans, a.fosalud,a.VALIDAR_REFERENCIA FROM far_productos a WHERE (a.ID_PRODUCTO = ? OR a.CODIGO_BARRA = ? OR a.ID_PRODUCTO = (SELECT cb.ID_PRODUCTO FROM far_codigos_barra cb WHERE cb.codigo_barra = ?))  AND a.ACTIVO = 'A' and a.es_gasto = 'No' ";


	    System.out.println(sql2);
	    long tiempo = System.currentTimeMillis();
	    ResultSet rs=null;
	    // sql3 is used for one particular database name from LogIn.getBaseDatos() and for client
	    // 1; every other case uses sql2.
	    if (("evita".equals(LogIn.getBaseDatos()))) {
		stmt = conn.prepareStatement( sql3 );
	    } else {
		if(idCliente.equals("1")) {
		    stmt = conn.prepareStatement( sql3 );
		} else {
		    stmt = conn.prepareStatement( sql2 );
		}
	    }
	    // The same code fills all three placeholders, so one input can match ID_PRODUCTO,
	    // CODIGO_BARRA or the far_codigos_barra lookup.
	    stmt.setString(1, Id);
	    stmt.setString(2, Id);
	    stmt.setString(3, Id);
	    rs = stmt.executeQuery();
	    int count = 0;
	    boolean primerPrecio = true;
	    // Reset before the loop so that a code returning no rows is reported after it.
	    productoNoEncontrado = true;
	    while (rs.next()) {
		productoNoEncontrado = false;
		idTipoProducto.setText(rs.getString("id_tipo_producto"));
		garantia.setText(rs.getString("garantia"));
		fovial = rs.getDouble("fovial");
		cotrans = rs.getDouble("cotrans");
		fosalud = rs.getDouble("fosalud");
		// A null APLICA_CESC throws in equalsIgnoreCase and sends the method to its catch block,
		// which clears the form.
		aplicaCesc = rs.getString("APLICA_CESC");
		validarReferencia = rs.getBoolean("VALIDAR_REFERENCIA");
		aplicarCesc.setSelected(aplicaCesc.equalsIgnoreCase("Si"));
		// Price 1 becomes the working price when its flag is shown; otherwise the working fields
		// start at 0.00 and the blocks for prices 2 to 5 can take over. Example: with flag 1 No
		// and flag 2 Si, a precio_venta_2 of 5 puts 5 in PrecioVenta and 5 times (1 + IVA) in
		// PrecioVentaIva. Blocks 3 to 5 then see a non-zero price and only set their buttons.
		if (mostrarPrecio1.equals("Si")) {
		    if (rs.getString("ultimo_precio") != null && !idCliente.equals("1") && !idTipoProducto.getText().equals("3")) {
			PrecioVenta.setText(GeneralTools.FormatValue("#." + decimales, rs.getDouble("ultimo_precio") / (Gt.IVA + 1)));
		    } else {
			PrecioVenta.setText(GeneralTools.FormatValue("#." + decimales, rs.getDouble("precio_venta_1")));
		    }
		    PrecioVentaIva.setText(GeneralTools.FormatValue("#."+decimales,Double.parseDouble(PrecioVenta.getText().replaceAll(",",""))*(Gt.IVA+1)));
		    botonPrecio1.setText(GeneralTools.FormatValue("#."+decimales, Double.parseDouble(PrecioVenta.getText().replaceAll(",","")) * (Gt.IVA+1)));
		    PrecioVentaIvaHidden.setText(GeneralTools.FormatValue("#."+decimales, rs.getDouble("precio_venta_1")*(Gt.IVA+1)));
		} else {
		    PrecioVenta.setText("0.00");
		    PrecioVentaIva.setText("0.00");
		    PrecioVentaIvaHidden.setText("0.00");
		    botonPrecio1.setText("0.00");
		}

		if (mostrarPrecio2.equals("Si")) {
		    botonPrecio2.setText(GeneralTools.FormatValue("#."+decimales, rs.getDouble("precio_venta_2") * (1 + Gt.IVA)));
		    if(Double.parseDouble(PrecioVentaIva.getText().replaceAll(",",""))==0.0) {
			if (rs.getString("ultimo_precio") != null && !idCliente.equals("1") && !idTipoProducto.getText().equals("3")) {
			    PrecioVenta.setText(GeneralTools.FormatValue("#." + decimales, rs.getDouble("ultimo_precio") / (Gt.IVA + 1)));
			} else {
			    PrecioVenta.setText(GeneralTools.FormatValue("#." + decimales, rs.getDouble("precio_venta_2")));
			}
			PrecioVentaIva.setText(GeneralTools.FormatValue("#."+decimales,Double.parseDouble(PrecioVenta.getText().replaceAll(",",""))*(Gt.IVA+1)));
			PrecioVentaIvaHidden.setText(PrecioVentaIva.getText());
		    }
		} else {
		    botonPrecio2.setText("0.00");
		}
		if (mostrarPrecio3.equals("Si")) {
		    botonPrecio3.setText(GeneralTools.FormatValue("#."+decimales, rs.getDouble("precio_venta_3") * (1 + Gt.IVA)));
		    if(Double.parseDouble(PrecioVentaIva.getText().replaceAll(",",""))==0.0) {
			if (rs.getString("ultimo_precio") != null && !idCliente.equals("1") && !idTipoProducto.getText().equals("3")) {
			    PrecioVenta.setText(GeneralTools.FormatValue("#." + decimales, rs.getDouble("ultimo_precio") / (Gt.IVA + 1)));
			} else {
			    PrecioVenta.setText(GeneralTools.FormatValue("#." + decimales, rs.getDouble("precio_venta_3")));
			}
			PrecioVentaIva.setText(GeneralTools.FormatValue("#."+decimales,Double.parseDouble(PrecioVenta.getText().replaceAll(",",""))*(Gt.IVA+1)));
			PrecioVentaIvaHidden.setText(PrecioVentaIva.getText());
		    }
		} else {
		    botonPrecio3.setText("0.00");
		}
		if (mostrarPrecio4.equals("Si")) {

		    botonPrecio4.setText(GeneralTools.FormatValue("#."+decimales, rs.getDouble("precio_venta_4") * (1 + Gt.IVA)));
		    if(Double.parseDouble(PrecioVentaIva.getText().replaceAll(",",""))==0.0) {
			if (rs.getString("ultimo_precio") != null && !idCliente.equals("1") && !idTipoProducto.getText().equals("3")) {
			    PrecioVenta.setText(GeneralTools.FormatValue("#." + decimales, rs.getDouble("ultimo_precio") / (Gt.IVA + 1)));
			} else {
			    PrecioVenta.setText(GeneralTools.FormatValue("#." + decimales, rs.getDouble("precio_venta_4")));
			}
			PrecioVentaIva.setText(GeneralTools.FormatValue("#."+decimales,Double.parseDouble(PrecioVenta.getText().replaceAll(",",""))*(Gt.IVA+1)));
			PrecioVentaIvaHidden.setText(PrecioVentaIva.getText());
		    }
		} else {
		    botonPrecio4.setText("0.00");
		}
		if (mostrarPrecio5.equals("Si")) {
		    botonPrecio5.setText(GeneralTools.FormatValue("#."+decimales, rs.getDouble("precio_venta_5") * (1 + Gt.IVA)));
		    if(Double.parseDouble(PrecioVentaIva.getText().replaceAll(",",""))==0.0) {
			if (rs.getString("ultimo_precio") != null && !idCliente.equals("1") && !idTipoProducto.getText().equals("3")) {
			    PrecioVenta.setText(GeneralTools.FormatValue("#." + decimales, rs.getDouble("ultimo_precio") / (Gt.IVA + 1)));
			} else {
			    PrecioVenta.setText(GeneralTools.FormatValue("#." + decimales, rs.getDouble("precio_venta_5")));
			}
			PrecioVentaIva.setText(GeneralTools.FormatValue("#."+decimales,Double.parseDouble(PrecioVenta.getText().replaceAll(",",""))*(Gt.IVA+1)));
			PrecioVentaIvaHidden.setText(PrecioVentaIva.getText());
		    }
		} else {
		    botonPrecio5.setText("0.00");
		}
		// The button texts are prices with IVA, and setPrecio divides each one by (1 + IVA) again,
		// so Precios stores list prices without IVA rounded to the shown decimals.
		preciosConversion.setPrecioSinIVASelected(GeneralTools.stringToDouble(PrecioVenta));
		preciosConversion.setPrecio(1, Double.parseDouble(botonPrecio1.getText().replaceAll(",","")));
		preciosConversion.setPrecio(2, Double.parseDouble(botonPrecio2.getText().replaceAll(",","")));
		preciosConversion.setPrecio(3, Double.parseDouble(botonPrecio3.getText().replaceAll(",","")));
		preciosConversion.setPrecio(4, Double.parseDouble(botonPrecio4.getText().replaceAll(",","")));
		preciosConversion.setPrecio(5, Double.parseDouble(botonPrecio5.getText().replaceAll(",","")));
		Descripcion.setText(rs.getString("Nombre_producto"));
		nombreProducto.setText(Descripcion.getText());
		descripcionLarga.setText(rs.getString("Nombre_producto"));
		permitirFacturarMenosCosto = rs.getString("PERMITIR_FACTURAR_MENOS_COSTO");
		// A non-zero programmed discount from obtenerDescuentoProducto wins over the product's own
		// DESCUENTO; a programmed 0 falls back to DESCUENTO.
		Descuento.setText(GeneralTools.FormatValue("#.#####", rs.getDouble("Descuento_programado")==0.0?rs.getDouble("Descuento"):rs.getDouble("Descuento_programado")));
		Gravado.setSelectedItem(rs.getString("gravado"));
		idFamilia.setText(rs.getString("id_producto_familia"));
		codEquivalente.setText(rs.getString("CODIGO_EQUIVALENTE"));
		// A missing image shows the noImagen icon, so the previous product's picture is not left
		// on screen.
		if (rs.getBlob("imagen") != null) {
		    Gt.LoadImageToLabel(rs.getBlob("imagen"), imagenFoto);
		} else {
		    imagenFoto.setIcon(noImagen);
		}
		// For type 3, stock shows 0 and Gt.modificarPrecioServicio decides the price fields: true
		// locks them and false unlocks them. jButton2_actionPerformed later re-applies option 334,
		// which can unlock them again.
		if (idTipoProducto.getText().equals("3")) {
		    if(Gt.modificarPrecioServicio(conn, FrameMain.IdSucursal)) {
			Existencia.setText("0");
			PrecioVenta.setEditable(false);
			PrecioVentaIva.setEditable(false);
		    } else {
			Existencia.setText("0");
			PrecioVenta.setEditable(true);
			PrecioVentaIva.setEditable(true);
		    }
		}
		// VALIDAR_REFERENCIA makes the reference field editable here, and mandatory in
		// AgregarProductos.
		if (validarReferencia) {
		    numRef.setEditable(true);
		} else {
		    numRef.setEditable(false);
		}
		// An editable description gets focus and unlocks the long description tab;
		// editar_descripcion must not be null, because equals is called on it.
		if (rs.getString("editar_descripcion").equals("Si")) {
		    Descripcion.setEditable(true);
		    Descripcion.setSelectionStart(0);
		    Descripcion.grabFocus();
		    jTabbedPane1.setEnabledAt(1, true);
		} else {
		    Descripcion.setEditable(false);
		    jTabbedPane1.setEnabledAt(1, false);
		}
		// The stored product id replaces the typed text, so a barcode entry becomes the id before
		// presentations, lots and the insert use it.
		idProducto.setText(rs.getString("id_producto"));
		// Presentations are filled only after the buttons and Precios hold this product's prices,
		// because a presentation change rescales from Precios.
		Combos.getUnidadesMedidaVenta(conn, Presentacion, idProducto.getText());
		// The PRECIO_PREDETERMINADO of the client's type picks a list price by calling that
		// button's handler with a null event; 0, or any value outside 1 to 5, keeps the price
		// chosen above.
		if(rs.getInt("precio_predeterminado") == 1) {
		    botonPrecio1_actionPerformed(null);
		}
		if(rs.getInt("precio_predeterminado") == 2) {
		    botonPrecio2_actionPerformed(null);
		}
		if(rs.getInt("precio_predeterminado") == 3) {
		    botonPrecio3_actionPerformed(null);
		}
		if(rs.getInt("precio_predeterminado") == 4) {
		    botonPrecio4_actionPerformed(null);
		}
		if(rs.getInt("precio_predeterminado") == 5) {
		    botonPrecio5_actionPerformed(null);
		}
		// A listed client price replaces the price chosen above unless its text is exactly 0.00,
		// and it is read as a price without IVA.
		if (rs.getString("precio_cliente_listado")!=null) {
		    System.out.println(rs.getString("precio_cliente_listado"));
		    if (!rs.getString("precio_cliente_listado").equals("0.00")) {
			PrecioVenta.setText(GeneralTools.FormatValue("#." + decimales, rs.getDouble("precio_cliente_listado")));
			PrecioVentaIva.setText(GeneralTools.FormatValue("#." + decimales, rs.getDouble("precio_cliente_listado") * (1+Gt.IVA)));
			PrecioVentaIvaHidden.setText(PrecioVentaIva.getText());
		    }
		}
		// Slot 0 of Precios is refreshed last, so that the reference price in cargarCombo matches
		// the final PrecioVenta.
		preciosConversion.setPrecioSinIVASelected(GeneralTools.stringToDouble(PrecioVenta));
		// Only type 1 gets a real lot list; other types get one S/L item with an empty lot, so
		// loadStock and the insert still find a selected beanLotes.
		if(rs.getString("id_tipo_producto").equals("1")) {
		    lote.setEnabled(true);
		    lote.removeAllItems();
		    Gt.loadLotes(conn, idProducto.getText(), idSucursal.getText(), lote, "");
		} else {
		    lote.removeAllItems();
		    lote.setEnabled(false);
		    lote.addItem(new beanLotes("", "", "S/L", 0.00));
		}
		// When Gt.modificarPrecioServicio is true, type 3 always ends on precio_venta_1, replacing
		// the default and client prices set above.
		if (idTipoProducto.getText().equals("3")) {
		    if(Gt.modificarPrecioServicio(conn, FrameMain.IdSucursal)) {
			PrecioVenta.setText(GeneralTools.FormatValue("#." + decimales, rs.getDouble("precio_venta_1")));
			PrecioVentaIva.setText(GeneralTools.FormatValue("#." + decimales, Double.parseDouble(PrecioVenta.getText().replaceAll(",",""))
																				   * (Gt.IVA + 1)));
			PrecioVentaIvaHidden.setText(PrecioVentaIva.getText());
		    }
		}
		precioAdValoren = rs.getString("PRECIO_ADVALOREM");
		porcentajeAdValoren = rs.getString("PORCENTAJE_ADVALOREM");
		double adValorem = 0.00;
		// Ad valorem is computed only when PRECIO_ADVALOREM is positive: the price with IVA minus
		// that base, times the family percentage, divided by 100. Example: PrecioVenta 10 with an
		// IVA of 0.13 gives 11.30; a base of 5 and 8 percent then give 6.30 times 0.08 = 0.504.
		if (GeneralTools.stringToDouble(precioAdValoren) >0) {
		    adValorem =((GeneralTools.stringToDouble(PrecioVenta) * (1 + Gt.IVA)) - GeneralTools.stringToDouble(precioAdValoren)) * GeneralTools.stringToDouble(porcentajeAdValoren) / 100 ;
		    txtAdValorem.setText(String.valueOf(GeneralTools.FormatValue(".######",adValorem)));
		}
	    }
	    rs.close();
	    stmt.close();
	    // Reported only for a non-empty code, so an empty lookup shows no message.
	    if (productoNoEncontrado && !Id.equals("")) {
		Ap.GetMessage("El producto no existe.", 1, "");
		idProducto.grabFocus();
	    }
	    System.out.println("Tiempo de Seleccion de producto: "+(System.currentTimeMillis()-tiempo));
	} catch (Exception e) {
	    System.out.println(e);
	    productoNoEncontrado = true;
	    limpiarPantalla();
	    try {
		if (stmt != null) {
		    stmt.close();
		}
	    } catch (Exception ex) {
		System.out.println(ex);
	    }
	}


    }
    /**
     * Carga el listado de vendedores
     */
    private void LoadVendedores() {
	try {
	    Statement stmt = conn.createStatement();
	    String sql = "Select id_usuario,nombre_usuario from far_usuarios where activo = 'A' and es_vendedor = 'Si'";
	    System.out.println(sql);
	    // An empty id and an empty name go first in the parallel vectors, so an empty seller code
	    // matches index 0 and yields an empty name.
	    nombreVendedorBusqueda.add("");
	    idVendedorBusqueda.add("");
	    String codigo = "";
	    ResultSet rs = stmt.executeQuery(sql);
	    while (rs.next()) {
		// Ids are stored in lower case; idVendedor_keyReleased compares with equalsIgnoreCase, so
		// the case the user types does not matter.
		codigo = rs.getString("id_usuario").toLowerCase();
		nombreVendedorBusqueda.add(rs.getString("nombre_usuario"));
		idVendedorBusqueda.add(codigo); // Se agrega a un Vector
	    }
	    rs.close();
	    stmt.close();
	} catch (Exception e) {
	    Ap.GetMessage(e.toString(), 1, "Error");
	    e.printStackTrace();
	}
    }
    /**
     * Escape and the window close box both end here: the caller's volverCargar becomes No, lp is
     * disposed along with the dialog, and the stock and supplier fields are cleared.
     */
    private void this_windowClosing(WindowEvent e) {
	Existencia.setText("");
	idProveedor.setText("");
	NombreProveedor.setText("");
	this.Ventana.setEnabled(true);
	volverCargar.setText("No");
	lp.dispose();
	this.dispose();
    }

    /**
     * Clears only the shown values of the current product; ids, type, lots, presentations and
     * Precios are left as they are.
     */
    private void limpiarPantalla() {
	Descripcion.setText("");
	descripcionLarga.setText("");
	PrecioVentaIva.setText("");
	precioPromedio = "";
	PrecioVenta.setText("");
	Existencia.setText("");
	reservadas.setText("");
	Descuento.setText("");
	numRef.setText("");
    }


    /**
     * Full reset for a new entry. It re-checks the discount permission, empties the product fields
     * and the operation id, removes the presentations, and gives Precios a factor of 0, which
     * writes zero into every shown price.
     */
    public void limpiar() {
	ValidarDesc();
	PrecioVenta.setText("");
	PrecioVentaIvaHidden.setText("");
	PrecioVentaIva.setText("");
	Descripcion.setText("");
	Descuento.setText("");
	Gravado.setSelectedIndex(0);
	idFamilia.setText("");
	Existencia.setText("");
	idTipoProducto.setText("");
	Descripcion.setText("");
	reservadas.setText("");
	idProducto.setText("");
	Cantidad.setText("");
	aplicarCesc.setEnabled(true);
	// The next add parses idOperacion with Long.parseLong, so it must be assigned again before
	// then.
	idOperacion = "";
	Presentacion.removeAllItems();
	preciosConversion.AsignarConversion(0, 0);
	aplicarCesc.setSelected(false);
	numRef.setText("");
    }

    /**
     * Linear search of the parallel seller vectors on each key release; with no match the name
     * stays empty, which AgregarProductos rejects when a seller is required.
     */
    private void idVendedor_keyReleased(KeyEvent e) {
	nombreVendedor.setText("");
	for (int i = 0; i<idVendedorBusqueda.size(); i++) {
	    if (idVendedor.getText().equalsIgnoreCase(idVendedorBusqueda.elementAt(i).toString())) {
		nombreVendedor.setText(nombreVendedorBusqueda.elementAt(i).toString());
		break;
	    }
	}
    }

    private void idVendedor_actionPerformed(ActionEvent e) {
    }

    /**
     * Passes the price flags and branch to lp, reloads its table and shows it modally. After it
     * closes, the shown values are cleared, and a non-empty idProducto is loaded with its stock
     * before focus moves to Cantidad and the discount permission is re-checked.
     */
    private void jButton1_actionPerformed(ActionEvent e) {
	lp.mostrarPrecio1 = mostrarPrecio1;
	lp.mostrarPrecio2 = mostrarPrecio2;
	lp.mostrarPrecio3 = mostrarPrecio3;
	lp.mostrarPrecio4 = mostrarPrecio4;
	lp.mostrarPrecio5 = mostrarPrecio5;
	lp.nombreProducto.setText("");
	lp.Codigo.setText("");
	lp.IdSucursal = idSucursal.getText();
	lp.LoadTable();
	lp.setVisible(true);
	limpiarPantalla();
	if (!idProducto.getText().equals("")) {
	    LoadOtherValues(idProducto.getText());
	    loadStock(idProducto.getText());
	    Cantidad.grabFocus();
	    Cantidad.setSelectionStart(0);
	    ValidarDesc();
	}
    }

    /**
     * Validates the entry in a fixed order and stops at the first failure with a message:
     * description, cost and minimum price, quantity, price and discount format, lot, stock, cost
     * center, reference, and seller. It then inserts through the mix-and-match dialog, cargarCombo
     * or cargarDetalleFactura, and closes the dialog unless cargarDetalleFactura reported an
     * error.
     */
    public void AgregarProductos() {

	if (Descripcion.getText().length() == 0) {
	    Ap.GetMessage("Debe de Seleccionar el producto a ingresar", 3, "Mensaje");
	    return;
	}

	// The cost check is skipped for type 3 and for products allowed below cost;
	// permitirFacturarMenosCosto must have been set by a successful LoadOtherValues, since equals
	// is called on it.
	if (!idTipoProducto.getText().equals("3") && !permitirFacturarMenosCosto.equals("Si"))
	{
	    // The checked price is per base unit: PrecioVentaIva divided by the presentation factor,
	    // so 120 for a presentation of 12 checks 10. Only types 1 and 2 are stopped.
	    if (Gt.validarPrecioCosto(conn, idProducto.getText(), "" + (Double.parseDouble(PrecioVentaIva.getText().replaceAll(",", "")) / ((Conversion)Presentacion.getSelectedItem()).valorConversion)) && (idTipoProducto.getText().equals("1") || idTipoProducto.getText().equals("2")))
	    {
		if (!Ap.GetMessage("El precio es menor al precio de costo, ¿Desea seguir agregando el producto ?", 4, ""))
		{
		    jButton2.setEnabled(true);
		    return;
		}
		// Going on below cost needs both a true answer from Ap.GetMessage and option 181; either
		// failure re-enables jButton2 and stops.
		if (!seguridad.ValidarOpcion("181", idUsuario, conn, true, false))
		{
		    jButton2.setEnabled(true);
		    return;
		}
	    }
	}

	// The minimum-price check runs for everything except type 3 when Gt.modificarPrecioServicio is
	// true, and uses the same per-unit price; going below the minimum needs a true answer and
	// option 22.
	if (!(idTipoProducto.getText().equals("3") && Gt.modificarPrecioServicio(conn, FrameMain.IdSucursal))) {
	    if (!Gt.validarPrecioMenor(conn, idProducto.getText(), idCliente, IdSucursal, "" + (Double.parseDouble(PrecioVentaIva.getText().replaceAll(",", "")) / ((Conversion)Presentacion.getSelectedItem()).valorConversion))) {
		if (!Ap.GetMessage("El precio es menor al minimo precio de venta permitido, ¿Desea seguir agregando el producto?", 4, "")) {
		    jButton2.setEnabled(true);
		    return;
		}
		if (!seguridad.ValidarOpcion("22", idUsuario, conn, true, false)) {
		    jButton2.setEnabled(true);
		    return;
		}
	    }
	}

	// Quantity checks, in order: empty text and the literal 0 are refused, the text must pass
	// isCurrencyByJava, and a negative amount needs option 200.
	if (Cantidad.getText().length() == 0) {
	    Ap.GetMessage("Debe de Seleccionar las unidades a Ingresar", 3, "Mensaje");
	    return;
	}
	if (Cantidad.getText().equals("0")) {
	    Ap.GetMessage("Las Unidades a ingresar no pueden ser cero", 3, "Mensaje");
	    return;
	}
	if (!GeneralTools.isCurrencyByJava(Cantidad.getText())) {
	    Ap.GetMessage("Digite un numero valido en las unidades", 3, "Mensaje");
	    return;
	}
	if (Double.parseDouble(Cantidad.getText().replaceAll(",", ""))<0&&!seguridad.ValidarOpcion("200",idUsuario,conn,true,false)){
	    Ap.GetMessage("No tiene permisos para agregar negativos al documento.",1,"");
	    return;
	}
	if (!GeneralTools.isCurrencyByJava(PrecioVenta.getText().replaceAll(",", ""))) {
	    Ap.GetMessage("El precio de venta no es valido.", 3, "Mensaje");
	    return;
	}
	// An empty discount is written back as 0, so the later parseDouble calls receive a number.
	if (Descuento.getText().length() == 0) {
	    Descuento.setText("0");
	}
	if (!GeneralTools.isCurrencyByJava(Descuento.getText().replaceAll(",", ""))) {
	    Ap.GetMessage("Digite un numero valida en los descuentos", 3, "Mensaje");
	    return;
	}
	// Set to false here and then passed unchanged to SeleccionProductosMixMatch.
	actualizarFilaOperacion = false;
	// Type 1 needs a lot other than the first combo entry; index 0 is never accepted.
	if (idTipoProducto.getText().equals("1")) {
	    if (lote.getSelectedIndex() == 0) {
		Ap.GetMessage("Debe de seleccionar el lote.", 1, "");
		return;
	    }
	}
	String idPromocion = "0";
	// With configuration 5, Gt.aplicaMixAndMatch receives the quantity in base units (Cantidad
	// times the presentation factor) and returns a promotion id; the code below treats 0 as no
	// promotion.
	if (Gt.validarConfiguracion(conn, "5")) {
	    idPromocion = Gt.aplicaMixAndMatch(conn, idProducto.getText(), FrameMain.IdSucursal, Long.valueOf(idCliente), GeneralTools.stringToDouble(Cantidad) * ((Conversion)Presentacion.getSelectedItem()).valorConversion);
	}
	// Stock is checked only when no promotion applies and the current branch's flag is Si; the
	// flag is found at the branch's position in idCambioSucursal. Operation type 101 is exempt
	// unless VALIDAR_EXISTENCIAS_NOTA_REMISION is on.
	if (idPromocion.equals("0") && FrameMain.validarInventarioCambioSucursal.get(FrameMain.idCambioSucursal.indexOf(FrameMain.IdSucursal)).equals("Si"))
	    if ((ConstantesSistema.getVALIDAR_EXISTENCIAS_NOTA_REMISION()) || (!idTipoOperacion.equals("101"))) {
		loadStock(idProducto.getText());
		// Types 3 and 4 skip the check; other types compare base units with Existencia, which was
		// refreshed just above. Example: 2 boxes of 12 ask for 24 and fail when 20 are available.
		if (!idTipoProducto.getText().equals("3")&&!idTipoProducto.getText().equals("4"))
		    if(Double.parseDouble(Cantidad.getText())*((Conversion)Presentacion.getSelectedItem()).valorConversion>Double.parseDouble(Existencia.getText())) {
			Ap.GetMessage("No hay suficientes existencias en Inventario (Disponibles = " + Existencia.getText()+", Reservadas = "+reservadas.getText()+").", 3, "Mensaje");
			return;
		    }
	    }
	// Index 0 of the cost-center combo is refused whenever the combo is enabled.
	if (comboCentrosCostos.isEnabled()&&comboCentrosCostos.getSelectedIndex()<1) {
	    Ap.GetMessage("Debe de elegir un centro de costo.", 1, "");
	    return;
	}
	if (validarReferencia&&numRef.getText().length()==0) {
	    Ap.GetMessage("Debe digitar un numero de referencia.", 1, "");
	    return;
	}
	// Cleared before the insert, so an error from an earlier call does not block this one.
	errorDetalle = false;
	String Af = "";
        // The price passed on includes IVA, unless the line is not taxed or the operation type is
        // 103; in those cases the price without IVA is used.
        String Precio = (!(Gravado.getSelectedItem().equals("No") || idTipoOperacion.equals("103")) ?
                     PrecioVentaIva.getText().replaceAll(",", "")
                     : PrecioVenta.getText().replaceAll(",", ""));

	// A seller is required only when products carry a seller; the check looks at the resolved
	// name, so an unknown code also fails.
	if(ConstantesSistema.getES_PRODUCTO_VENDEDOR() && nombreVendedor.getText().length() == 0) {
	    Ap.GetMessage("Debe de seleccionar el vendedor.", 3, "Mensaje");
	    return;
	}

	if (Gt.validarConfiguracion(conn, "5")) {
	    boolean esUnica = true;
	    // Client gravamen type 2 switches the line to not taxed, which changes the Gravado text
	    // passed to the insert and to the mix-and-match dialog.
	    if (idTipoGravamenCliente.equals("2")) {
		Gravado.setSelectedItem("No");
	    }
	    if (!idPromocion.equals("0")) {
		System.out.println("APLICAAAAAAAAAAAAAAAAAAAAAA MIX AND MATCHHHHHHHHHHHHHHHHHHHHHHH!!!!!!!!!!!");
		SeleccionProductosMixMatch mix_match_config = new SeleccionProductosMixMatch(conn,
								     idProducto.getText(),
								     Double.valueOf(GeneralTools.stringToDouble(Cantidad) * ((Conversion)Presentacion.getSelectedItem()).valorConversion),
								     idPromocion,
								     Integer.valueOf(Integer.parseInt(idSucursal.getText())),
								     FrameMain.IdSucursal,idOperacion,
								     idTipoPedido,
								     Gravado.getSelectedItem().toString(),
								     porcentajeRecargo,
								     actualizarFilaOperacion,
								     idTipoOperacion,
								     cantidadItems,
								     idCliente,
								     this, // formulario donde se reciben los datos
								     ((beanLotes)lote.getSelectedItem()).getLote(),
                                                                     ((beanLotes)lote.getSelectedItem()).getFechaVencimiento());
		System.out.println(""+mix_match_config.getCantidadProductosPromocion()+"  "+mix_match_config.getCantidadProductosPromociones());
		// A promotion that covers exactly one product with exactly one promotion is processed
		// immediately; any other case opens the selection dialog.
		if ((mix_match_config.getCantidadProductosPromocion().intValue() == 1) && (mix_match_config.getCantidadProductosPromociones().intValue() == 1)) {
		    mix_match_config.procesarPromocion();
		} else {
		    mix_match_config.setVisible(true);
		}
	    } else {
		// Without a mix-and-match promotion, ToolsVentas supplies the discount, which replaces
		// whatever Descuento held, and the id of the discount promotion that goes with it.
		Descuento.setText(GeneralTools.FormatValue("#.##", toolsVentas.getDescuentoPromocion(conn, idCliente, idProducto.getText(), GeneralTools.stringToDouble(Cantidad), GeneralTools.stringToDouble(Precio), FrameMain.IdSucursal).floatValue()));
		idPromocion = String.valueOf(toolsVentas.getIdDescuentoPromocion(conn, idCliente, idProducto.getText(),FrameMain.IdSucursal, GeneralTools.stringToDouble(Cantidad)));
		if (idTipoProducto.getText().equals("4")) {
		    cargarCombo(idProducto.getText(), Double.parseDouble(Descuento.getText()), Cantidad.getText(), Precio,numRef.getText());
		} else {
		    cargarDetalleFactura(Cantidad.getText(), Descripcion.getText(), Double.parseDouble(Descuento.getText().replaceAll(",", "")), Precio,idFamilia.getText(), idProducto.getText(), ((beanLotes)lote.getSelectedItem()).getLote(), ((beanLotes)lote.getSelectedItem()).getFechaVencimiento(), garantia.getText(), Gravado.getSelectedItem().toString(),null,null,numRef.getText(), idPromocion);
		}
	    }
	} else {
	    // Without configuration 5 the same routing applies, with an empty promotion id.
	    if (idTipoProducto.getText().equals("4")) {
		cargarCombo(idProducto.getText(), Double.parseDouble(Descuento.getText()), Cantidad.getText(), Precio,numRef.getText());
	    } else {
		cargarDetalleFactura(Cantidad.getText(), Descripcion.getText(), Double.parseDouble(Descuento.getText().replaceAll(",", "")), Precio,idFamilia.getText(), idProducto.getText(), ((beanLotes)lote.getSelectedItem()).getLote(), ((beanLotes)lote.getSelectedItem()).getFechaVencimiento(), garantia.getText(), Gravado.getSelectedItem().toString(),null,null,numRef.getText(), "");
	    }
	}
	// Only cargarDetalleFactura sets errorDetalle, and then the dialog stays open with its values;
	// a combo failure is handled inside cargarCombo and does not prevent the close below.
	if (errorDetalle) {
	    return;
	}
	// On success the caller is told to reload, the seller is cleared, and the dialog closes.
	volverCargar.setText("Si");
	idVendedor.setText("");
	nombreVendedor.setText("");
	this.dispose();
    }

    /**
     * Expands a combo product into one detail line per component from far_productos_combos. Each
     * line is priced in proportion to the combo's selected price, and its stock is checked. All
     * lines are inserted through guardarCombo between START_TRANSACTION and COMMIT. A stock
     * shortage or any exception calls ROLLBACK instead.
     */
    private void cargarCombo(String idProducto, double descuento, String cantidadCombo, String Precio, String numREF) {
	Boolean aplica = true;
	// Per-branch prices for combos need configuration 10 and Gt.aplicaPrecioSucursal for the
	// session branch.
	boolean precioPorSucursalCombo = Gt.validarConfiguracion(conn, "10") && Gt.aplicaPrecioSucursal(conn, FrameMain.IdSucursal);
	// Placeholder order is: combo quantity; then product and branch only for per-branch prices;
	// then branch for obtenerStock; then the combo id. Without per-branch prices, the selected
	// index n chooses the columns. Fixed-price combos read PRECIO when n is 1 or less and PRECIOn
	// otherwise; other combos take PORCENTAJE_n percent of PRECIO_VENTA_n. For n = 3 that gives
	// fpc.PRECIO3 or fpc.PORCENTAJE_3/100*fp.PRECIO_VENTA_3.
	String sql = "select fp.GRAVADO,fp.GARANTIA,fp.ID_PRODUCTO,fpc.CANTIDAD,fpc.CANTIDAD * ? as CANTIDAD_TOTAL,"+
                     (precioPorSucursalCombo ? " round((((SELECT fppe.precio FROM far_productos_porcentajes_extras fppe where fppe.ID_PRODUCTO = ? AND fppe.ID_SUCURSAL = ?)  * (fpc.PRECIO_FRACCION /100)) * 1.13)/fpc.CANTIDAD,16) as PRECIO_VENTA, " : " if(fp.COMBO_PRECIOS_FIJOS,fpc.PRECIO"+(preciosConversion.selectedIndex > 1 ? preciosConversion.selectedIndex : "")+",fpc.PORCENTAJE_"+(preciosConversion.selectedIndex > 0 ? preciosConversion.selectedIndex : "")+"/100*fp.PRECIO_VENTA_"+(preciosConversion.selectedIndex > 0 ? preciosConversion.selectedIndex : "")+") as PRECIO_VENTA,")+" obtenerStock(?,fp.ID_PRODUCTO) as STOCK, fp.NOMBRE_PRODUCTO,fp.ID_PRODUCTO_FAMILIA,fp.ID_TIPO_PRODUCTO,fp.ID_UNIDAD_MEDIDA_VENTA, fp.garantia,fp.PRECIO_ADVALOREM " +
                     " from far_productos_combos fpc inner join far_productos fp on fp.ID_PRODUCTO=fpc.ID_PRODUCTO_COMBO where fpc.ID_PRODUCTO=?";
	System.out.println("Obteniendo detalle de combo " + sql);
	// One counter value for the whole combo; every component bean receives it.
	cantidadItems++;
	// Reference for the proportional split: the selected price without IVA, with the presentation
	// factor and extra percentage already applied.
	double precioReferencia = preciosConversion.getPrecioSinIVASelected();
	// Target total for one combo unit: the passed price less the form's discount; it is multiplied
	// by Cantidad when the last row is reached.
	double totalValorProducto = Double.parseDouble(Precio) * (1 - (GeneralTools.stringToDouble(Descuento)/100));
	double totalSumatoria = 0.00;
	// columnsDet is a field reused between calls, so it is emptied first.
	columnsDet.clear();
	try {
	    GeneralTools.START_TRANSACTION();
	    PreparedStatement stmt = conn.prepareStatement(sql);
	    // parametro advances through the placeholders in the order the SQL text defines.
	    int parametro = 1;
	    stmt.setDouble(parametro++, GeneralTools.stringToDouble(cantidadCombo));
	    if (precioPorSucursalCombo) {
		stmt.setString(parametro++, idProducto);
		stmt.setString(parametro++, idSucursal.getText());
	    }
	    stmt.setString(parametro++, idSucursal.getText());
	    stmt.setString(parametro++, idProducto);
	    ResultSet rs = stmt.executeQuery();
	    while (rs.next()) {
		double factorPrecio = 0;
		// A zero reference price leaves the factor at 0, so every component is priced at 0 rather
		// than dividing by zero.
		if (precioReferencia != 0) {
		    factorPrecio = (rs.getDouble("PRECIO_VENTA")) / precioReferencia;
		}
		// Component price: the form's price without IVA, plus IVA unless Gravado is No, times the
		// component's share, rounded to 6 places and then raised by the product's extra
		// percentage. Example: PrecioVenta 10, IVA 0.13, and a component price of 4 against a
		// reference of 10 give 11.30 times 0.4 = 4.52.
		double precio = Gt.round(GeneralTools.stringToDouble(PrecioVenta) * (1 + ("No".equals(Gravado.getSelectedItem()) ? 0 : Gt.IVA)) * factorPrecio, 6);
		precio = precio * (1 + Gt.obtenerProductoPorcentajeExtra (conn, idSucursal.getText(), idProducto) / 100.0);
		// Running total of the component lines after discount, compared with the target once the
		// last row is reached.
		totalSumatoria += ((rs.getDouble("CANTIDAD_TOTAL")) * (precio * (1 - (descuento/100))));
		if (rs.isLast()) {
		    // On the last row, any gap between target and sum is absorbed by changing the
		    // discount, which affects only that last component. Example: Cantidad 1, target 10,
		    // sum 10.30 and a last price of 5 give 0 minus (10 minus 10.30) over 5, times 100,
		    // which is a discount of 6; for a last line of quantity 1 this lowers it by 0.30.
		    if (totalValorProducto*GeneralTools.stringToDouble(Cantidad) != totalSumatoria) {
			try {
			descuento = Gt.round(descuento-((((totalValorProducto * GeneralTools.stringToDouble(Cantidad)) - Gt.round(totalSumatoria, 5))/precio)*100)/GeneralTools.stringToDouble(Cantidad),6);
			System.out.println(descuento);
			} catch (NumberFormatException e) {
			    System.err.println(e.getMessage());
			}
		    }
		}
		// Each component bean carries the combo id and combo quantity; presentation is fixed at 1
		// and the unit comes from ID_UNIDAD_MEDIDA_VENTA.
		beanFarOperacionesDetalle beanDetalle = new beanFarOperacionesDetalle();
		beanDetalle.setIdCombo(idProducto);
		beanDetalle.setIdProducto(rs.getString("ID_PRODUCTO"));
		beanDetalle.setDescripcion(rs.getString("NOMBRE_PRODUCTO").replaceAll("'", "''"));
		beanDetalle.setCantidadCombo(GeneralTools.stringToDouble(cantidadCombo));
		beanDetalle.setUnidadesVendidas(rs.getDouble("CANTIDAD_TOTAL"));
		beanDetalle.setPresentacion(1);
		beanDetalle.setIdUnidadMedidaSalida(rs.getInt("ID_UNIDAD_MEDIDA_VENTA"));
		beanDetalle.setValAdValoren(GeneralTools.stringToDouble(txtAdValorem.getText()));
		beanDetalle.setValPrecioAdvaloren(GeneralTools.stringToDouble(rs.getString("PRECIO_ADVALOREM")));
		// With per-branch prices the stored price is taken without IVA and the discount is set to
		// 0; otherwise the price is kept as computed and the discount, possibly adjusted above, is
		// kept.
		if (Gt.validarConfiguracion(conn, "10") && Gt.aplicaPrecioSucursal(conn, FrameMain.IdSucursal)) {
		    beanDetalle.setPrecioVentaOrigen(precio / (1 + Gt.IVA));
		    beanDetalle.setDescuento(0.0);
		} else {
		    beanDetalle.setPrecioVentaOrigen(precio);
		    beanDetalle.setDescuento(descuento);
		}
		beanDetalle.setIdOperacion(Long.parseLong(idOperacion));
		beanDetalle.setIdSucursal(idSucursal.getText());
		if (Gt.validarConfiguracion(conn, "10") && Gt.aplicaPrecioSucursal(conn, FrameMain.IdSucursal)) {
		    beanDetalle.setPrecioVenta(precio / (1 + Gt.IVA));
		} else {
		    beanDetalle.setPrecioVenta(precio);
		}
		beanDetalle.setCesc(0.0);
		beanDetalle.setGarantia(rs.getString("garantia"));
		// The line amount goes to exenta when Gravado is No and to gravada otherwise; the
		// per-branch gravada is rounded to 16 places with no discount, and the other amounts are
		// rounded to 2 places after discount.
		if ("No".equals(Gravado.getSelectedItem())) {
		    beanDetalle.setExenta(Gt.round((rs.getDouble("CANTIDAD_TOTAL") * (precio * (1 - (descuento /100)))),2));
		    beanDetalle.setGravada(0.00);
		} else {
		    beanDetalle.setExenta(0.00);
		    if (Gt.validarConfiguracion(conn, "10") && Gt.aplicaPrecioSucursal(conn, FrameMain.IdSucursal)) {
			beanDetalle.setGravada(Gt.round((rs.getDouble("CANTIDAD_TOTAL") * (precio/ (1 + Gt.IVA))),16));
		    } else {
			beanDetalle.setGravada(Gt.round((rs.getDouble("CANTIDAD_TOTAL") * (precio * (1 - (descuento /100)))),2));
		    }
		}
                // The IVA rate follows the component's own GRAVADO column, not the form's Gravado
                // selection, and is 0 for operation type 103.
                beanDetalle.setIva((!(rs.getString("GRAVADO").equals("No") || idTipoOperacion.equals("103")) ? Gt.IVA : 0));
		beanDetalle.setIdProductoFamilia(rs.getString("ID_PRODUCTO_FAMILIA"));
		if (comboCentrosCostos.isEnabled()) {
		    beanDetalle.setIdCentroCosto(((beansGenericoString)(comboCentrosCostos.getSelectedItem())).getId());
		}
		beanDetalle.setContador(cantidadItems);
		beanDetalle.setNumRef(numREF);
		// Component stock is checked for types other than 3 when the branch validates stock;
		// loadStock writes this component's stock into the form fields, replacing what they showed
		// before.
		if (FrameMain.validarInventarioCambioSucursal.get(FrameMain.idCambioSucursal.indexOf(FrameMain.IdSucursal)).equals("Si") && rs.getInt("ID_TIPO_PRODUCTO") != 3) {
		    loadStock(rs.getString("ID_PRODUCTO"));
		    System.out.println(""+Existencia.getText()+"  "+reservadas.getText()+"  "+consignacion.getText()+"  ");
		    System.out.println(""+rs.getDouble("CANTIDAD_TOTAL")+"  "+beanDetalle.getUnidadesVendidas()+"  "+beanDetalle.getPresentacion()+"   "+rs.getDouble("STOCK"));
		    // The component's total quantity must fit both STOCK from obtenerStock and the
		    // Existencia just loaded; a shortage closes the statement, rolls back and returns
		    // before guardarCombo runs.
		    if(rs.getDouble("CANTIDAD_TOTAL")>rs.getDouble("STOCK")||rs.getDouble("CANTIDAD_TOTAL")>Double.parseDouble(Existencia.getText())) {
			Ap.GetMessage("No hay suficientes existencias del producto \n"+rs.getString("ID_PRODUCTO")+" - "+rs.getString("NOMBRE_PRODUCTO"),3,"");
			aplica = false;
			rs.close();
			stmt.close();
			GeneralTools.ROLLBACK();
			return;
		    }
		}
		columnsDet.add(beanDetalle);
	    }
	    // All collected lines are inserted before the commit below.
	    if (aplica) {
		guardarCombo();
	    }
	    rs.close();
	    stmt.close();
	    GeneralTools.COMMIT();
	} catch (Exception ex) {
	    System.err.println("Error al guardar combo " + ex.getMessage());
	    ex.printStackTrace();
	    // On exception the transaction is rolled back and the error is only logged; errorDetalle
	    // stays false, so AgregarProductos still closes the dialog.
	    GeneralTools.ROLLBACK();
	}
    }

    /**
     * Builds one detail bean from the form and the arguments and inserts it with
     * Gt.insertarDetalleFactura. For products that carry fovial, cotrans or fosalud, it then calls
     * itself once per tax to add the tax lines. Failures are shown and recorded in errorDetalle
     * instead of being thrown.
     */
    private void cargarDetalleFactura(String cantidad, String descripcion, double descuento, String precio, String idFamilia, String idProducto, String lote, String fechaVencimiento, String garantia, String Gravado, String idCombo, String cantidadCombo,String numREF, String idPromocion) {

	long tiempo = System.currentTimeMillis();
	// Price per base unit after the surcharge: a price of 113 with surcharge 0 and a presentation
	// of 12 gives 9.4166..., and a quantity of 2 gives 24 units worth 226 in total.
	double precioRecargo = Double.parseDouble(precio) * (1 + porcentajeRecargo / 100) / ((Conversion)Presentacion.getSelectedItem()).valorConversion;
	beanFarOperacionesDetalle beanDetalle = new beanFarOperacionesDetalle();
	beanDetalle.setIdOperacion(Long.parseLong(this.idOperacion));
	beanDetalle.setIdSucursal(idSucursal.getText());
	beanDetalle.setPresentacion(((Conversion)Presentacion.getSelectedItem()).valorConversion);
	// Units are the typed quantity times the presentation factor, so 2 boxes of 12 give 24.
	beanDetalle.setUnidadesVendidas(Double.parseDouble(cantidad.trim()) * beanDetalle.getPresentacion());
	double valorCesc = 0.00;
	// CESC is taken on the amount net of IVA: units times unit price, divided by (1 + IVA), times
	// IMPUESTO_CESC, reduced by the discount when there is one; both branches give the same value
	// for a zero discount.
	if (aplicaCesc.equals("Si") || aplicarCesc.isSelected()) {
		if (descuento <= 0) {
		    valorCesc = beanDetalle.getUnidadesVendidas() * precioRecargo / (Gt.IVA + 1) * Gt.IMPUESTO_CESC;
		} else {
		    valorCesc = (beanDetalle.getUnidadesVendidas() * precioRecargo) / (Gt.IVA + 1) * Gt.IMPUESTO_CESC * (1 - (descuento/100));
		}
	}
	beanDetalle.setDescripcion(descripcion.replaceAll("'", "''"));
	beanDetalle.setDescuento(descuento);
	// The stored unit price is rounded to the branch decimals, while the line amount below uses
	// the unrounded price.
	beanDetalle.setPrecioVenta(Gt.round(precioRecargo, ConstantesSistema.getDECIMALES_SUCURSAL_INT_VALUE()));
	double totalcobrar = beanDetalle.getUnidadesVendidas() * precioRecargo;
	// The line amount less discount goes into exenta when Gravado is No and into gravada
	// otherwise, rounded to DECIMALES_GRAVADAS places.
	if (Gravado.equals("No")) {
	    beanDetalle.setExenta(Gt.round(totalcobrar - (totalcobrar * (descuento / 100)), ConstantesSistema.getDECIMALES_GRAVADAS_INT_VALUE() ));
	    beanDetalle.setGravada(0.0);
	} else {
	    beanDetalle.setExenta(0.0);
	    beanDetalle.setGravada(Gt.round(totalcobrar - (totalcobrar * (descuento / 100)), ConstantesSistema.getDECIMALES_GRAVADAS_INT_VALUE() ));
	}
	beanDetalle.setCodigoEquivalente(codEquivalente.getText());
	// The origin price is the passed price per base unit before the surcharge is added.
	beanDetalle.setPrecioVentaOrigen(Double.parseDouble(precio) / ((Conversion)Presentacion.getSelectedItem()).valorConversion);
        beanDetalle.setIva((!(Gravado.equals("No") || idTipoOperacion.equals("103")) ? Gt.IVA : 0));
	beanDetalle.setIdProductoFamilia(idFamilia);
	beanDetalle.setIdProducto(idProducto);
	if (comboCentrosCostos.isEnabled()) {
	    beanDetalle.setIdCentroCosto(((beansGenericoString)(comboCentrosCostos.getSelectedItem())).getId());
	}
	// Pre-incremented, so the first line gets 1 when cantidadItems starts at 0, and the recursive
	// tax lines take the following values.
	beanDetalle.setContador(++cantidadItems);
	beanDetalle.setLote(lote);
	beanDetalle.setFechaVencimiento(fechaVencimiento);
	beanDetalle.setGarantia(garantia);
	beanDetalle.setIdCombo(idCombo);
	beanDetalle.setNumRef(numREF);
	if (cantidadCombo!=null) {
	    beanDetalle.setCantidadCombo(Double.parseDouble(cantidadCombo.replaceAll(",","")));
	}
	beanDetalle.setCesc(valorCesc);
	beanDetalle.setIdUnidadMedidaSalida((((Conversion)(Presentacion.getSelectedItem())).idUnidadMedida));
	// Ad valorem per unit times the typed quantity, not times the base units.
	beanDetalle.setValAdValoren(GeneralTools.stringToDouble(txtAdValorem.getText())*GeneralTools.stringToDouble(Cantidad.getText()));
	beanDetalle.setValPrecioAdvaloren(GeneralTools.stringToDouble(precioAdValoren));
	beanDetalle.setVendedor(idVendedor.getText());
	beanDetalle.setIdPromocion(idPromocion);


        try {
            // The product line is inserted first; tax lines are added only when this insert did
            // not throw.
            Gt.insertarDetalleFactura(conn, beanDetalle);
            if ((fovial > 0.00) || (cotrans > 0.00) || (fosalud > 0.00)) {
                 vfovial = fovial;
                 vcotrans = cotrans;
                 vfosalud = fosalud;
                 // The amounts are moved to the v copies and zeroed before the recursive calls, so
                 // those calls skip this block and cannot recurse any further.
                 fovial = 0.00;
                 cotrans = 0.00;
                 fosalud = 0.00;
                 if (vfovial > 0) {
                     // Fovial and cotrans lines repeat the product quantity with the tax amount as
                     // price and are exempt; because the presentation factor cancels out, each
                     // line total is quantity times the amount, times the surcharge if any.
                     this.cargarDetalleFactura(cantidad, "Impuesto Fovial", 0, Double.toString(vfovial), Gt.loadFamiliaDeProducto(conn, "FOVIAL"), "FOVIAL", "", "", "0", "No", null, null,numRef.getText(), idPromocion);
                 }
                 if (vcotrans > 0) {
                     cargarDetalleFactura(cantidad, "Impuesto Cotrans", 0, Double.toString(vcotrans), Gt.loadFamiliaDeProducto(conn, "COTRANS"), "COTRANS", "", "", "0", "No", null, null,numRef.getText(), idPromocion);
                 }
                 if (vfosalud > 0) {
                     // Fosalud is a single taxed line whose price is the percentage of this line's
                     // total before discount; the division by and multiplication by (1 + IVA)
                     // cancel, so a total of 226 at 5 percent gives 11.30.
                     cargarDetalleFactura("1", "Impuesto Fosalud", 0, Double.toString(Gt.round((totalcobrar / (1 + Gt.IVA)) * (vfosalud / 100) * (Gt.IVA + 1), 2)), Gt.loadFamiliaDeProducto(conn, "FOSALUD"), "FOSALUD", "", "", "0", "Si", null, null,numRef.getText(), idPromocion);
                 }
            }
            // For operation type 11, when the branch's print setting is 2, Gt.ImprimirParteTicket
            // is called with PR after each inserted line.
            if (idTipoOperacion.equals("11") && FrameMain.tipoImpresionTicketsCambioSucursal.get(FrameMain.idCambioSucursal.indexOf(FrameMain.IdSucursal)).equals("2")) {
                Gt.ImprimirParteTicket("PR", idOperacion, conn);
            }
            // Receives the price as passed in, which includes IVA when the line is taxed.
            Gt.actualizarCodigosEquivalentes(conn, beanDetalle.getIdProducto(), idCliente, precio);
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
	    ex.printStackTrace();
	    // errorDetalle keeps the dialog open in AgregarProductos; a failure in a recursive tax
	    // line also sets it, after the outer line's insert has already run.
	    errorDetalle = true;
	    Ap.GetMessage("Error al agregar el producto: " + ex.getMessage(), 1, "");
        }

	System.out.println("Tiempo de Ingreso de Producto: "+(System.currentTimeMillis()-tiempo));
    }

    private void Precio2_actionPerformed(ActionEvent e) {
	PrecioVentaIva.grabFocus();
	PrecioVentaIva_keyReleased(null);
    }

    private void Precio3_actionPerformed(ActionEvent e) {
	PrecioVentaIva.grabFocus();
	PrecioVentaIva_keyReleased(null);
    }

    /**
     * Keeps the price with IVA in step with the typed net price, formatted to five decimals; Enter
     * then moves to the lot, else the reference, else clicks add.
     */
    private void PrecioVenta_keyReleased(KeyEvent e) {

	if (GeneralTools.isCurrencyByJava(PrecioVenta.getText().replaceAll(",", ""))) {
	    PrecioVentaIva.setText(GeneralTools.FormatValue("#.#####", Double.parseDouble(PrecioVenta.getText().replaceAll(",", "")) * (Gt.IVA + 1)));
	}
	if (e.getKeyCode() == KeyEvent.VK_ENTER) {
	    if (lote.isEnabled()) {
		lote.grabFocus();
	    } else if (numRef.isEditable()) {
		numRef.grabFocus();
	    } else {
		jButton2.doClick();
	    }
	}
    }

    /**
     * Enter leaves the discount for the price field chosen by the branch setting: the net price
     * when Gt.enVentaAgregarPreciosSinIva is true, otherwise the price with IVA.
     */
    private void Descuento_keyReleased(KeyEvent e) {
	if (e.getKeyCode() == KeyEvent.VK_ENTER) {

	    if(Gt.enVentaAgregarPreciosSinIva(conn, IdSucursal)) {
		PrecioVenta.grabFocus();
		PrecioVenta.setSelectionStart(0);
	    } else {
		PrecioVentaIva.grabFocus();
		PrecioVentaIva.setSelectionStart(0);
	    }
	}
    }

    /**
     * Enter on the tax selector clicks add.
     */
    private void Gravado_keyReleased(KeyEvent e) {
	if (e.getKeyCode() == KeyEvent.VK_ENTER) {
	    jButton2.doClick();
	}
    }

    private void loadVendedor(ActionEvent e) {
	lv.setVisible(true);
    }

    /**
     * Derives the net price from the price with IVA at the branch decimals. A null event marks a
     * call from code (price buttons, Precios, totalIva), which only recalculates and skips the
     * focus moves.
     */
    private void PrecioVentaIva_keyReleased(KeyEvent e) {

	if (GeneralTools.isCurrencyByJava(PrecioVentaIva.getText().replaceAll(",", ""))) {
	    PrecioVenta.setText(GeneralTools.FormatValue("#."+decimales, Double.parseDouble(PrecioVentaIva.getText().replaceAll(",", "")) / (Gt.IVA + 1)));
	}
	if (e != null) {
	    if (e.getKeyCode() == KeyEvent.VK_ENTER) {
		if (lote.isEnabled()) {
		    lote.grabFocus();
		} else if (PrecioVenta.isEditable()) {
		    PrecioVenta.grabFocus();
		} else {
		    jButton2.doClick();
		}
	    }
	}
    }

    private void jTable1_keyReleased(KeyEvent e) {
	if (e.getKeyCode() == KeyEvent.VK_ENTER) {
	    PrecioVentaIva.grabFocus();
	}
    }

    /**
     * The whole price is selected on focus, so typing replaces it.
     */
    private void PrecioVentaIva_focusGained(FocusEvent e) {
	PrecioVentaIva.setSelectionStart(0);
	PrecioVentaIva.setSelectionEnd(PrecioVentaIva.getText().length());
	// In supermarket mode an empty code sends focus straight back to the code field.
	if(idProducto.getText().equals("") && ingresoTipoSupermercado.isSelected()) {
	    idProducto.grabFocus();
	}
    }

    /**
     * The whole quantity is selected on focus, so a new value overwrites the old one.
     */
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

    /**
     * Enter in the quantity field moves to the discount, the next step of the Enter chain.
     */
    private void Unidades_keyReleased(KeyEvent e) {
	if (e.getKeyCode() == KeyEvent.VK_ENTER) {
	    Descuento.grabFocus();
	}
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
     * A left click opens the zoom dialog for the current code; any other button shows the copy
     * menu at the pointer.
     */
    private void imagenFoto_mouseClicked(MouseEvent e) {
	if (e.getButton()==MouseEvent.BUTTON1){
	    CatalogoProductosImagenZoom ct = new CatalogoProductosImagenZoom(new java.awt.Frame(),"",true, conn, idProducto.getText());
	    ct.setVisible(true);
	} else {
	    menuImagen.show(e.getComponent(), e.getX(), e.getY());
	}
    }

    /**
     * Requires a loaded code, and passes this dialog's branch fields to the branch query dialog.
     */
    private void jButton3_actionPerformed(ActionEvent e) {
	if(idProducto.getText().length()==0) {
	    Ap.GetMessage("Debe de seleccionar un producto.",1,"");
	    return;
	}
	ListaProductosSalidaConsultaSucursales lps = new ListaProductosSalidaConsultaSucursales(new java.awt.Frame(), "", true, conn, idProducto.getText(), Descripcion.getText(), idSucursal, nombreSucursal, sucursalRemotaEnLinea);
	lps.setVisible(true);
    }

    /**
     * Handles every key in the code field. With empty text it only warns on Enter. F1 opens the
     * search; Enter accepts a plain code, a 13-character code starting with 24, a quantity*code
     * form, or an amount*code* form. Any other key clears the shown product values.
     */
    private void idProducto_keyReleased(KeyEvent e) {
	System.out.println("Codigo de Caracter: " + e.getKeyCode() + "Letra: " + e.getKeyChar());
	if (idProducto.getText().equals("")) {
	    if (e.getKeyCode() == KeyEvent.VK_ENTER) {
		Ap.GetMessage("Debe de digitar el codigo del producto.", 1, "");
	    }
	    return;
	}

	numRef.setText("");
	if (e.getKeyCode() == KeyEvent.VK_F1) {
	    jButton1.doClick();
	} else if (e.getKeyCode() == KeyEvent.VK_ENTER) {
	    if (idProducto.getText().equals(""))
		return;
	    // A 13-character code starting with 24 splits as follows: characters 0 to 5 are the code,
	    // and characters 7 to 9 and 10 to 11 form an amount; quantity is that amount over the
	    // price with IVA. Example: 2412345001508 loads 241234 with 001.50, so a price of 3.00
	    // gives a quantity of 0.5, which is added at once.
	    if (idProducto.getText().length() == 13 && idProducto.getText().substring(0,2).equals("24")) {
		try {
		    double precioTotal = Double.parseDouble(idProducto.getText().substring(7, 10) + "." + idProducto.getText().substring(10, 12));
		    idProducto.setText(idProducto.getText().substring(0, 6));
		    LoadOtherValues(idProducto.getText());
		    loadStock(idProducto.getText());
		    Cantidad.setText(Double.toString(precioTotal / Double.parseDouble(PrecioVentaIva.getText().replaceAll(",",""))));
		    AgregarProductos();
		} catch (Exception e1) {
		    Ap.GetMessage("Error en calculo de peso: " + e1.toString(), 1, "");
		}
	    } else if (idProducto.getText().indexOf("*") >= 0) {
		try {
		    if (Gt.obtenerNumeroOcurrenciasString(idProducto.getText(), "*") == 1) {
			Cantidad.setText(idProducto.getText().substring(0, idProducto.getText().indexOf("*")));
			idProducto.setText(idProducto.getText().substring(idProducto.getText().indexOf("*") + 1));
			LoadOtherValues(idProducto.getText());
		    }
		    if (Gt.obtenerNumeroOcurrenciasString(idProducto.getText(), "*") == 2) {
			String id = idProducto.getText().replaceAll("[*]", "@");
			String vals[] = id.split("@");
			idProducto.setText(vals[1]);
			LoadOtherValues(idProducto.getText());
			Cantidad.setText(GeneralTools.FormatValue("#.#####", Double.parseDouble(vals[0]) / GeneralTools.stringToDouble(PrecioVentaIva)));
		    }
		    loadStock(idProducto.getText());
		    AgregarProductos();
		} catch (Exception e1) {
		    Ap.GetMessage("Se produjo un error", 1, "");
		    System.out.println(e1);
		}
	    } else {
		LoadOtherValues(idProducto.getText());
		loadStock(idProducto.getText());
		// Supermarket mode adds one unit per scan and keeps focus on the code; otherwise focus
		// goes to the quantity, or stays on the code when nothing was found.
		if (ingresoTipoSupermercado.isSelected()) {
		    Cantidad.setText("1");
		    jButton2.doClick();
		    idProducto.grabFocus();
		} else if (productoNoEncontrado) {
                    idProducto.grabFocus();
                    idProducto.setSelectionStart(0);
                } else {
		    Cantidad.grabFocus();
		    Cantidad.setSelectionStart(0);
                }

	    }
	} else {
	    limpiarPantalla();
	}
    }

    private void insertarVentasPerdidas(double cantidad) {
	// Inserts a row with the current code, the session branch and the date from Gt.ObtenerFecha;
	// errors are only printed.
	String sql = "insert into far_operaciones_ventas_perdidas(id_producto,id_sucursal,fecha,cantidad)values(?," + FrameMain.IdSucursal + ",'" + Gt.ObtenerFecha(0, conn) + "',?)";
	try {
	    PreparedStatement stmt = conn.prepareStatement(sql);
	    stmt.setString(1, idProducto.getText());
	    stmt.setDouble(2, cantidad);
	    stmt.executeUpdate();
	    stmt.close();
	} catch (Exception ex) {
	    ex.printStackTrace();
	}
    }

    private void this_keyReleased(KeyEvent e) {

    }

    private void Descripcion_keyReleased(KeyEvent e) {
	// The long description mirrors the short one while typing; on Enter, the text area has already
	// inserted a line break, so the last character is removed and focus moves to the quantity.
	descripcionLarga.setText(Descripcion.getText());
	if (e.getKeyCode() == KeyEvent.VK_ENTER) {
	    Descripcion.setText(Descripcion.getText().substring(0, Descripcion.getText().length()-1));
	    Cantidad.grabFocus();
	    Cantidad.setSelectionStart(0);
	}
    }

    private void this_windowActivated(WindowEvent e) { }

    private void codEquivalente_keyReleased(KeyEvent e) {
	if (e.getKeyCode() == KeyEvent.VK_ENTER) {
	    Cantidad.grabFocus();
	    Cantidad.setSelectionStart(0);
	}
    }

    private void botonPrecio1_actionPerformed(ActionEvent e) {
	// Copies the button's price with IVA into the price field, recomputes the net price, and
	// records index 1 as the selected list price for Precios and cargarCombo; LoadOtherValues
	// calls these handlers with a null event to apply a client's default price.
	PrecioVentaIva.setText(botonPrecio1.getText());
	PrecioVentaIva_keyReleased(null);
	PrecioVentaIva.grabFocus();
	preciosConversion.setPrecioSelectedIndex(1);
    }

    private void botonPrecio2_actionPerformed(ActionEvent e) {
	PrecioVentaIva.setText(botonPrecio2.getText());
	PrecioVentaIva_keyReleased(null);
	PrecioVentaIva.grabFocus();
	preciosConversion.setPrecioSelectedIndex(2);
    }

    private void botonPrecio3_actionPerformed(ActionEvent e) {
	PrecioVentaIva.setText(botonPrecio3.getText());
	PrecioVentaIva_keyReleased(null);
	PrecioVentaIva.grabFocus();
	preciosConversion.setPrecioSelectedIndex(3);
    }

    private void botonPrecio4_actionPerformed(ActionEvent e) {
	PrecioVentaIva.setText(botonPrecio4.getText());
	PrecioVentaIva_keyReleased(null);
	PrecioVentaIva.grabFocus();
	preciosConversion.setPrecioSelectedIndex(4);
    }

    private void botonPrecio5_actionPerformed(ActionEvent e) {
	PrecioVentaIva.setText(botonPrecio5.getText());
	PrecioVentaIva_keyReleased(null);
	PrecioVentaIva.grabFocus();
	preciosConversion.setPrecioSelectedIndex(5);
    }

    private void lote_keyReleased(KeyEvent e) {
	// Enter on the lot clicks add.
	if (e.getKeyCode() == KeyEvent.VK_ENTER) {
	    jButton2.doClick();
	}
    }

    private void lote_actionPerformed(ActionEvent e) {
	System.out.println("Consulta de Inventarios");
	// Stock is reloaded only when the combo has more than one item, so the single S/L entry of
	// products without lots triggers no query; for one particular database name, the lot and its
	// expiry date are appended to the description.
	if (lote!=null&&lote.getItemCount()>1) {
	    loadStock(idProducto.getText());
	    if ((LogIn.getBaseDatos().indexOf("diagnosal")>=0)) {
		Descripcion.setText("");
		Descripcion.setText(nombreProducto.getText() + " Lote: " + ((beanLotes)lote.getSelectedItem()).getLote() + " Vence: " + ((beanLotes)lote.getSelectedItem()).getFechaVencimiento());
		descripcionLarga.setText(Descripcion.getText());
	    }
	}

    }

    private void descripcionLarga_keyReleased(KeyEvent e) {
	// Keeps the short description equal to the long one while typing.
	Descripcion.setText(descripcionLarga.getText());
    }

    private void garantia_keyReleased(KeyEvent e) {

    }

    /**
     * Entering a total with IVA sets the unit price to total over quantity: 22.60 for 2 units
     * gives 11.30, after which the net price is recomputed.
     */
    private void totalIva_keyReleased(KeyEvent e) {
	if (GeneralTools.isCurrencyByJava(totalIva.getText().replaceAll(",", "")) && GeneralTools.isCurrencyByJava(Cantidad.getText().replaceAll(",", ""))) {
	    PrecioVentaIva.setText(GeneralTools.FormatValue("#.#####", Double.parseDouble(totalIva.getText().replaceAll(",", "")) / Double.parseDouble(Cantidad.getText()) ));
	    PrecioVentaIva_keyReleased(null);
	}
    }

    private void descuentosBTN_actionPerformed(final MouseEvent e) {
	// A click on a locked discount asks for option 197; if it is granted, the discount stays
	// unlocked until ValidarDesc runs again.
	if (!Descuento.isEditable()) {
	    if (seguridad.ValidarOpcion("197", FrameMain.idUsuario, conn, true, true)) {
		Descuento.setEnabled(true);
		Descuento.setEditable(true);
		Ap.GetMessage("Descuento habilitado", 3, "Descuentos");
		Descuento.grabFocus();
	    }
	}
    }

    /**
     * Locks the discount and unlocks it only for users with option 248; it runs at start, after
     * each search, and in limpiar.
     */
    public void ValidarDesc() {
	Descuento.setEditable(false);
	if (seguridad.ValidarOpcion("248", idUsuario, conn, false, false)) {
	    Descuento.setEditable(true);
	}
    }

    private void ValidaPermisoPrecioVenta() {
	// Option 334 makes both price fields editable; this method never locks them, so it can only
	// widen what LoadOtherValues set.
	if (seguridad.ValidarOpcion("334", idUsuario, FrameMain.conn, false, false)) {
	    PrecioVenta.setEditable(true);
	    PrecioVentaIva.setEditable(true);
	}
    }

    private void ingresoTipoSupermercado_actionPerformed(ActionEvent e) {

    }

    private void Presentacion_actionPerformed(ActionEvent e) {
	// A null selection while the combo is being emptied fails the instanceof test and is ignored;
	// a Conversion passes its factor and extra percentage to Precios.
	if(Presentacion.getSelectedItem() instanceof Conversion) {
	    preciosConversion.AsignarConversion(((Conversion)Presentacion.getSelectedItem()).valorConversion, ((Conversion)Presentacion.getSelectedItem()).porcentajeExtraVenta);
	}
    }

    private void numRef_keyReleased(KeyEvent e) {
	// Enter on the reference clicks add.
	if (e.getKeyCode()==KeyEvent.VK_ENTER) {
	    jButton2.doClick();
	}
    }


    /**
     * Inner helper that keeps six prices without IVA: slot 0 is the working price and slots 1 to 5
     * are the list prices. Readings apply the current presentation factor and extra percentage,
     * and AsignarConversion rewrites the form's price fields and buttons from them.
     */
    class Precios {
	private  ArrayList<Double> preciosSinIVA;
	/**
	 * IVA is read once, when the helper is created; a later change to FrameMain.Gt.IVA does not
	 * reach it.
	 */
	private double IVA = FrameMain.Gt.IVA;
	private double valorConversion = 1;
	private double porcentajeExtraVenta = 0;
	/**
	 * Last list index chosen through a price button, 0 until one is chosen; cargarCombo builds
	 * column names from it.
	 */
	public int selectedIndex;
	/**
	 * Six slots start at 0.00, so indexes 0 to 5 are valid for both get and set.
	 */
	public Precios() {
	    preciosSinIVA = new ArrayList<Double>();
	    for(int i=0;i<=5;i++) {
		preciosSinIVA.add(0.00);
	    }
	}
	/**
	 * List-price setters ignore indexes outside 1 to 5, so slot 0 changes only through the
	 * Selected methods.
	 */
	public void setPrecioSinIVA(int index, double element) {
	    if(index >0 && index < 6) {
		preciosSinIVA.set(index, element);
	    }
	}
	/**
	 * Takes a price with IVA and stores it without: 11.30 with an IVA of 0.13 stores 10.
	 */
	public void setPrecio(int index, double element) {
	    if(index >0 && index < 6) {
		preciosSinIVA.set(index, element / (1+IVA));
	    }
	}
	public void setPrecioSinIVASelected(double element) {
	    preciosSinIVA.set(0, element);
	}
	/**
	 * Copies the chosen list price into slot 0 and records the index; an out-of-range index leaves
	 * slot 0 unchanged but is still recorded.
	 */
	public void setPrecioSelectedIndex(int index) {
	    if(index >0 && index < 6) {
		preciosSinIVA.set(0, preciosSinIVA.get(index));
	    }
	    this.selectedIndex = index;
	    System.out.println("Se selecciono el precio "+index);
	}
	/**
	 * Example: a list price of 10, a presentation factor of 12 and an extra 5 percent give 10
	 * times 12 times 1.05 = 126; getPrecio adds IVA on top, giving 142.38 with an IVA of 0.13.
	 */
	public double getPrecioSinIVA(int index) {
	    return preciosSinIVA.get(index) * valorConversion * (1 + (porcentajeExtraVenta/100));
	}
	public double getPrecio(int index) {
	    return preciosSinIVA.get(index) *  valorConversion * (1 + (porcentajeExtraVenta/100)) * (1 + IVA);
	}
	public double getPrecioSinIVASelected() {
	    return getPrecioSinIVA(0);
	}
	public double getPrecioSelected() {
	    return getPrecio(0);
	}
	public String getPrecioFormat(int index) {
	    return GeneralTools.FormatValue("#."+decimales, getPrecio(index));
	}
	public String getPrecioSinIVAFormat(int index) {
	    return GeneralTools.FormatValue("#."+decimales, getPrecioSinIVA(index));
	}
	public String getPrecioSelectedFormat() {
	    return GeneralTools.FormatValue("#."+decimales, getPrecioSelected());
	}
	public String getPrecioSinIVASelectedFormat() {
	    return GeneralTools.FormatValue("#."+decimales, getPrecioSinIVASelected());
	}
	/**
	 * Called when the presentation changes, and from limpiar with 0, which makes every reading 0.
	 * It rewrites both price fields and the five buttons according to the mostrarPrecio flags,
	 * then recalculates PrecioVenta from PrecioVentaIva.
	 */
	public void AsignarConversion(double conversion, double porcentajeExtra) {
	    System.out.println("Intentando asignar conversion "+conversion);
	    if(preciosSinIVA.isEmpty()) {
		return;
	    }
	    this.valorConversion = conversion;
	    this.porcentajeExtraVenta = porcentajeExtra;
	    PrecioVenta.setText(getPrecioSinIVASelectedFormat());
	    PrecioVentaIva.setText(getPrecioSelectedFormat());
	    PrecioVentaIvaHidden.setText(PrecioVentaIva.getText());
	    if (mostrarPrecio1.equals("Si")) {
		 botonPrecio1.setText(getPrecioFormat(1));
	    } else {
		 botonPrecio1.setText("0.00");
	    }
	    if (mostrarPrecio2.equals("Si")) {
		 botonPrecio2.setText(getPrecioFormat(2));
	    } else {
		botonPrecio2.setText("0.00");
	    }
	    if (mostrarPrecio3.equals("Si")) {
		botonPrecio3.setText(getPrecioFormat(3));
	    } else {
		botonPrecio3.setText("0.00");
	    }
	    if (mostrarPrecio4.equals("Si")) {
		botonPrecio4.setText(getPrecioFormat(4));
	    } else {
		botonPrecio4.setText("0.00");
	    }
	    if (mostrarPrecio5.equals("Si")) {
		botonPrecio5.setText(getPrecioFormat(5));
	    } else {
		botonPrecio5.setText("0.00");
	    }
	    // The null event makes this a recalculation only, with no focus change.
	    PrecioVentaIva_keyReleased(null);
	}
    }

    private void jButton2_actionPerformed(ActionEvent e) {
	// The button is disabled while AgregarProductos runs, so a second click cannot start another
	// add meanwhile; afterwards option 334 is re-applied and focus returns to the code field.
	jButton2.setEnabled(false);
	AgregarProductos();
	jButton2.setEnabled(true);
	ValidaPermisoPrecioVenta();
	idProducto.requestFocus();

    }
    /**
     * Component lines of the combo being added; cargarCombo fills this list and guardarCombo
     * inserts it.
     */
    ArrayList<beanFarOperacionesDetalle> columnsDet = new ArrayList<beanFarOperacionesDetalle>();
    /**
     * Inserts all component lines with Gt.insertarCombo, then, for each line, may call
     * Gt.ImprimirParteTicket and updates equivalent codes with that line's price; exceptions
     * propagate to cargarCombo, which rolls back.
     */
    private void guardarCombo() throws Exception {
        Gt.insertarCombo(conn, columnsDet);
	for (beanFarOperacionesDetalle bean : columnsDet) {
		if (idTipoOperacion.equals("11") && FrameMain.tipoImpresionTicketsCambioSucursal.get(FrameMain.idCambioSucursal.indexOf(FrameMain.IdSucursal)).equals("2")) {
		    Gt.ImprimirParteTicket("PR", idOperacion, conn);
		}
		Gt.actualizarCodigosEquivalentes(conn, bean.getIdProducto(), idCliente, ""+bean.getPrecioVenta());
	}
    }
}

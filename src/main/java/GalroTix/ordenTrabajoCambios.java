/*
 * A modal dialog for choosing the replacement product in a work-order exchange, where a damaged
 * product is swapped for another one. The user first enters how many units are damaged. Then they
 * look up a product by code or by UPC, and the dialog fills in its prices, stock, description,
 * image and remaining warranty. Pressing Add runs a chain of checks on price, quantity, duplicates
 * and stock. If they pass, it appends one row of nine values to the owner's columnsCambios, writes
 * "Si" into the caller's volverCargar field and disposes. Closing the dialog instead writes "No".
 * Price visibility depends on the client type of the operation, which the constructor loads before
 * any product lookup.
 */
package GalroTix;

import Farmacias.FrameMain;

import Ficheros.CatalogoProductosImagenZoom;

import Listas.ListaProductosSalidaConCodigoBusqueda;
import Listas.ListaProductosSalidaConsultaSucursales;

import Permisos.SeguridadClase;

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
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;
import javax.swing.SwingConstants;

/**
 * The owner passed to the constructor is cast to ordenTrabajoNuevo, so the dialog can only be
 * opened from that window type; its columnsCambios list receives the selected row.
 */
public class ordenTrabajoCambios
    extends JDialog
{

    /**
     * Taken from FrameMain.conn in the constructor and used for every query in this dialog.
     */
    private Connection conn = null;
    public Object EncabezadosColumnas[] =
    {
        "Codigo", "Nombre"
    };
    public Object data[][];
    DefaultTableModel dtm = new DefaultTableModel();
    Font Tahoma = new Font("Tahoma", 0, 11);
    public boolean SelectedItem;
    ApplicationMessages Ap;
    DbErrors De;
    GeneralTools Gt;
    public JTextField idProveedor;
    public JTextField NombreProveedor;
    private JFrame Ventana;
    /**
     * Copy of the logged-in branch id taken in the constructor.
     */
    String IdSucursal;
    public JTextField EsServicio;
    /**
     * Shared with the caller once the constructor swaps in the caller's field; it is set to "Si"
     * after a row is appended and to "No" when the window closes.
     */
    public JTextField volverCargar;
    public String idTipoOperacion;
    private SeguridadClase s;
    private String idUsuario;
    /**
     * Time of the last key event seen by the global dispatcher; it is initialised to the creation
     * time, so an Escape pressed within 500 ms of opening is ignored.
     */
    private long valor;
    public JTextField reservadas;
    public JLabel imagenFoto;
    public Icon noImagen;
    private Icon find;
    private Icon Add;
    private Icon sucursales;
    private JButton jButton3;
    public JTextField idProducto;
    private JLabel jLabel18;
    private JButton jButton1;
    public String idOperacion;
    public int cantidadItems;
    private JLabel jLabel16;
    public JTextField nombreSucursal;
    /**
     * Branch whose stock is read and checked. It starts as the logged-in branch and is handed to
     * the branch-query dialog along with nombreSucursal and sucursalRemotaEnLinea;
     * AgregarProductos compares it with FrameMain.IdSucursal to detect invoicing from another
     * branch.
     */
    public JTextField idSucursal;
    /**
     * Read by AgregarProductos: when stock checking is on and another branch is selected, the
     * value "No" blocks adding.
     */
    private JTextField sucursalRemotaEnLinea;
    /**
     * These five flags hold "Si" or another value per price level for the client's type;
     * LoadOtherValues calls equals on each of them, so loadMostrarPrecios must have filled them
     * before any product is looked up.
     */
    public String mostrarPrecio1;
    public String mostrarPrecio2;
    public String mostrarPrecio3;
    public String mostrarPrecio4;
    public String mostrarPrecio5;
    /**
     * Passed with numeroColumnas to Gt.productoRepetido for the duplicate-product check in
     * AgregarProductos.
     */
    public Vector columns;
    /**
     * Client of the operation, taken from the last row read by loadMostrarPrecios; it filters the
     * last-price subquery, and the value "1" disables reuse of the last price.
     */
    public String idCliente;
    private ButtonGroup opcionesBusqueda;
    private JRadioButton buscarPorCodigo;
    private JRadioButton buscarPorUpc;
    public JTextField upc;
    /**
     * Average cost plus taxed retaceo as loaded by LoadOtherValues; the field is never placed on a
     * panel.
     */
    private JTextField precioPromedio;
    /**
     * Remaining warranty, computed as the product's warranty minus garantiaDisponible and never
     * below 0; it is copied into the appended row.
     */
    private JTextField garantia;
    private JLabel jLabel19;
    private JLabel jLabel110;
    private JLabel jLabel112;
    private ordenTrabajoNuevo parent;
    /**
     * Written first in every row appended to the owner's columnsCambios.
     */
    private String serie;
    /**
     * Warranty already used, as text that may contain thousands commas; the commas are stripped
     * before Integer.parseInt.
     */
    private String garantiaDisponible;
    private JTabbedPane jTabbedPane1;
    private JPanel jPanel1;
    private XYLayout xYLayout1;
    private JLabel jLabel1;
    /**
     * Number of damaged units to exchange; AgregarProductos refuses to continue until it holds a
     * number, and it is the last value of the appended row.
     */
    private JTextField cantidadProductos;

    public ordenTrabajoCambios(Frame parent, String title, boolean modal, Connection conn, JTextField volverCargar, String serie, String idOperacion, String garantiaDisponible)
    {
        super(parent, title, modal);
        SelectedItem = false;
        Ap = new ApplicationMessages();
        De = new DbErrors();
        Gt = new GeneralTools();
        idProveedor = new JTextField();
        NombreProveedor = new JTextField();
        Ventana = new JFrame();
        IdSucursal = "";
        EsServicio = new JTextField();
        this.volverCargar = new JTextField();
        idTipoOperacion = "";
        s = new SeguridadClase();
        idUsuario = "";
        // Seeds the Escape debounce so the first key event is measured against the moment the
        // dialog was built.
        valor = System.currentTimeMillis();
        reservadas = new JTextField();
        imagenFoto = new JLabel();
        noImagen = new ImageIcon(getClass().getResource("/Listas/Imagenes/sinImagen.png"));
        find = new ImageIcon(getClass().getResource("/Listas/Imagenes/find.png"));
        Add = new ImageIcon(getClass().getResource("/Ventas/Imagenes/row_add.png"));
        sucursales = new ImageIcon(getClass().getResource("/Listas/Imagenes/houses.png"));
        jButton3 = new JButton();
        idProducto = new JTextField();
        jLabel18 = new JLabel();
        jButton1 = new JButton();
        this.idOperacion = "";
        cantidadItems = 0;
        jLabel16 = new JLabel();
        nombreSucursal = new JTextField();
        idSucursal = new JTextField();
        sucursalRemotaEnLinea = new JTextField();
        mostrarPrecio1 = null;
        mostrarPrecio2 = null;
        mostrarPrecio3 = null;
        mostrarPrecio4 = null;
        mostrarPrecio5 = null;
        columns = new Vector();
        idCliente = "";
        opcionesBusqueda = new ButtonGroup();
        buscarPorCodigo = new JRadioButton();
        buscarPorUpc = new JRadioButton();
        upc = new JTextField();
        precioPromedio = new JTextField();
        garantia = new JTextField();
        jLabel19 = new JLabel();
        jLabel110 = new JLabel();
        jLabel112 = new JLabel();
        jTabbedPane1 = new JTabbedPane();
        jPanel1 = new JPanel();
        xYLayout1 = new XYLayout();
        jLabel1 = new JLabel();
        cantidadProductos = new JTextField();
        jPanel2 = new JPanel();
        xYLayout2 = new XYLayout();
        Gravado = new JComboBox();
        jLabel111 = new JLabel();
        Descuento = new JTextField();
        jLabel13 = new JLabel();
        Cantidad = new JTextField();
        jLabel11 = new JLabel();
        jLabel12 = new JLabel();
        jButton2 = new JButton();
        Existencia = new JTextField();
        Unidades = new Vector();
        vectorFactura = new Vector();
        jScrollPane2 = new JScrollPane();
        Descripcion = new JTextArea();
        jLabel14 = new JLabel();
        PrecioVenta = new JTextField();
        PrecioVentaIva = new JTextField();
        PrecioVentaIvaHidden = new JTextField();
        PrecioVentaIva2 = new JTextField();
        PrecioVentaIva3 = new JTextField();
        PrecioVentaIva4 = new JTextField();
        PrecioVentaIva5 = new JTextField();
        porcentajeHidden = new JTextField();
        idFamilia = new JTextField();
        codigoEquivalente = new JTextField();
        jLabel15 = new JLabel();
        // Image for the custom zoom cursor that jbInit sets on imagenFoto as a hint that clicking
        // the picture opens an enlarged view.
        cursorImage = (new ImageIcon(getClass().getResource("/Ficheros/Imagenes/zoom_in_custom.png"))).getImage();
        hotspot = new Point(0, 0);
        name = "My Cursor";
        numeroColumnas = 0;
        // The product list dialog is built once and reused on every search; it receives
        // idProducto, and jButton1_actionPerformed reads idProducto after it closes.
        lp = new ListaProductosSalidaConCodigoBusqueda(new Frame(), "", true, idProducto, new JTextField());
        try
        {
            // Any owner that is not an ordenTrabajoNuevo throws here; the catch only prints the
            // trace, so the layout and price flags that follow are then never set up.
            this.parent = (ordenTrabajoNuevo)parent;
            this.serie = serie;
            this.conn = FrameMain.conn;
            idUsuario = FrameMain.idUsuario;
            IdSucursal = FrameMain.IdSucursal;
            idSucursal.setText(FrameMain.IdSucursal);
            nombreSucursal.setText(FrameMain.NombreSucursal);
            // idOperacion must be stored before loadMostrarPrecios runs, because that query is
            // filtered by it.
            this.idOperacion = idOperacion;
            this.garantiaDisponible = garantiaDisponible;
            // jbInit builds and wires every component before the price flags are loaded and before
            // the UPC radio button is clicked, because both rely on the finished components.
            jbInit();
            setResizable(false);
            loadMostrarPrecios();
            garantia.setText("0");
            Gt.centerFrame(this);
            // Swapping in the caller's field only after setup means the "Si"/"No" written on add
            // or close reaches the caller.
            this.volverCargar = volverCargar;
            // Clicking UPC runs buscarPorUpc_actionPerformed, which hides idProducto, shows upc in
            // the same spot and focuses it, so the dialog opens in barcode mode.
            buscarPorUpc.doClick();
            setIconImage(GeneralTools.iconoWifin);
            
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    private JPanel jPanel2;
    private XYLayout xYLayout2;
    public JComboBox Gravado;
    private JLabel jLabel111;
    public JTextField Descuento;
    private JLabel jLabel13;
    public JTextField Cantidad;
    private JLabel jLabel11;
    private JLabel jLabel12;
    public JButton jButton2;
    public JTextField Existencia;
    private Vector Unidades;
    private Vector vectorFactura;
    private JScrollPane jScrollPane2;
    public JTextArea Descripcion;
    private JLabel jLabel14;
    public JTextField PrecioVenta;
    public JTextField PrecioVentaIva;
    public JTextField PrecioVentaIvaHidden;
    public JTextField PrecioVentaIva2;
    public JTextField PrecioVentaIva3;
    public JTextField PrecioVentaIva4;
    public JTextField PrecioVentaIva5;
    public JTextField porcentajeHidden;
    public JTextField idFamilia;
    private JTextField codigoEquivalente;
    private JLabel jLabel15;
    private Image cursorImage;
    private Point hotspot;
    private String name;
    public int numeroColumnas;
    ListaProductosSalidaConCodigoBusqueda lp;
    
    /**
     * Builds the dialog with absolute positions and wires the listeners. Enter moves focus along a
     * fixed chain: damaged quantity, product code, Cantidad, Descuento, taxed price, Gravado,
     * warranty. Enter on the warranty field finally clicks Add.
     */
    private void jbInit()
        throws Exception
    {
        PrecioVenta.addKeyListener(new KeyAdapter() {

            public void keyReleased(KeyEvent e) {
                PrecioVenta_keyReleased(e);
            }
        });
        // With a null layout every component needs explicit bounds, which is why each one below
        // gets setBounds or an XYConstraints.
        getContentPane().setLayout(null);
        setSize(new Dimension(661, 380));
        // This title replaces the one passed to the constructor.
        setTitle("Lista de Estados");
        jButton3.setText("Consultar en Sucursales");
        jButton3.setFont(new Font("Tahoma", 0, 13));
        jButton3.setIcon(sucursales);
        jButton3.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton3.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton3.setMargin(new Insets(1, 2, 1, 2));
        jButton3.setBounds(new Rectangle(5, 285, 215, 60));
        jButton3.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                jButton3_actionPerformed(e);
            }
        });
        imagenFoto.setBorder(BorderFactory.createLineBorder(Color.black, 1));
        imagenFoto.setBounds(new Rectangle(5, 85, 215, 195));
        imagenFoto.setHorizontalAlignment(SwingConstants.CENTER);
        imagenFoto.addMouseListener(new MouseAdapter() {

            public void mouseClicked(MouseEvent e) {
                imagenFoto_mouseClicked(e);
            }
        });
        reservadas.setFont(new Font("Tahoma", 0, 13));
        reservadas.setEditable(false);
        PrecioVentaIva.setFont(new Font("Tahoma", 0, 13));
        PrecioVentaIva.addKeyListener(new KeyAdapter() {

            public void keyReleased(KeyEvent e) {
                PrecioVentaIva_keyReleased(e);
            }
        });
        jLabel15.setText("Precio:");
        jLabel15.setFont(new Font("Tahoma", 0, 13));
        jLabel1.setText("Digite la Cantidad del Producto Averiado:");
        jLabel1.setFont(new Font("Tahoma", 0, 13));
        cantidadProductos.addKeyListener(new KeyAdapter() {

            public void keyReleased(KeyEvent e) {
                cantidadProductos_keyReleased(e);
            }
        });
        getCantidadProductos().setFont(new Font("Tahoma", 0, 13));
        jTabbedPane1.setBounds(new Rectangle(5, 10, 640, 70));
        jTabbedPane1.setFont(new Font("Tahoma", 0, 13));
        jPanel1.setLayout(xYLayout1);
        jPanel1.setBorder(BorderFactory.createEtchedBorder(1));
        jLabel112.setText("Reservada:");
        jLabel112.setFont(new Font("Tahoma", 0, 13));
        jLabel110.setText("Existencia:");
        jLabel110.setFont(new Font("Tahoma", 0, 13));
        jLabel19.setText("Garantia:");
        jLabel19.setFont(new Font("Tahoma", 0, 13));
        garantia.setFont(new Font("Tahoma", 0, 13));
        garantia.setEditable(false);
        garantia.addKeyListener(new KeyAdapter() {

            public void keyReleased(KeyEvent e) {
                garantia_keyReleased(e);
            }
        });
        buscarPorUpc.setText("UPC");
        buscarPorUpc.setFont(new Font("Tahoma", 0, 13));
        buscarPorUpc.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                buscarPorUpc_actionPerformed(e);
            }
        });
        upc.setFont(new Font("Tahoma", 0, 13));
        upc.addKeyListener(new KeyAdapter() {

            public void keyReleased(KeyEvent e) {
                upc_keyReleased(e);
            }
        });
        buscarPorCodigo.setText("Codigo");
        buscarPorCodigo.setFont(new Font("Tahoma", 0, 13));
        buscarPorCodigo.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                buscarPorCodigo_actionPerformed(e);
            }
        });
        nombreSucursal.setEditable(false);
        nombreSucursal.setFont(new Font("Tahoma", 0, 13));
        jLabel16.setText("Sucursal:");
        jLabel16.setFont(new Font("Tahoma", 0, 13));
        jButton1.setIcon(find);
        jButton1.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                jButton1_actionPerformed(e);
            }
        });
        jLabel18.setText("Codigo:");
        jLabel18.setFont(new Font("Tahoma", 0, 13));
        PrecioVenta.setFont(new Font("Tahoma", 0, 13));
        jLabel14.setText("Descripcion:");
        jLabel14.setFont(new Font("Tahoma", 0, 13));
        Descripcion.setLineWrap(true);
        Descripcion.setWrapStyleWord(true);
        Descripcion.setFont(new Font("Tahoma", 0, 13));
        jButton2.setText("Agregar a Factura");
        jButton2.setFont(new Font("Tahoma", 0, 13));
        jButton2.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                jButton2_actionPerformed(e);
            }
        });
        Existencia.setFont(new Font("Tahoma", 0, 13));
        Existencia.setEditable(false);
        // Policies 31 and 22 are the Swing constants for a horizontal scroll bar that never shows
        // and a vertical one that always shows, so the wrapped description scrolls only
        // vertically.
        jScrollPane2.setHorizontalScrollBarPolicy(31);
        jScrollPane2.setVerticalScrollBarPolicy(22);
        jLabel12.setText("Sin IVA:");
        jLabel12.setFont(new Font("Tahoma", 0, 13));
        Gravado.setFont(new Font("Tahoma", 0, 13));
        Gravado.addKeyListener(new KeyAdapter() {

            public void keyReleased(KeyEvent e) {
                Gravado_keyReleased(e);
            }
        });
        jLabel111.setFont(new Font("Tahoma", 0, 13));
        jLabel111.setText("Gravado:");
        Descuento.setFont(new Font("Tahoma", 0, 13));
        Descuento.setText("0");
        Descuento.addKeyListener(new KeyAdapter() {

            public void keyReleased(KeyEvent e) {
                Descuento_keyReleased(e);
            }
        });
        Descuento.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e)  {
            }
        });
        jLabel13.setText("Descuento:");
        jLabel13.setFont(new Font("Tahoma", 0, 13));
        Cantidad.setFont(new Font("Tahoma", 0, 13));
        Cantidad.addKeyListener(new KeyAdapter() {

            public void keyReleased(KeyEvent e) {
                Unidades_keyReleased(e);
            }
        });
        jLabel11.setText("Cantidad:");
        jLabel11.setFont(new Font("Tahoma", 0, 13));
        jPanel2.setBounds(new Rectangle(225, 85, 425, 195));
        jPanel2.setBorder(BorderFactory.createEtchedBorder(1));
        jPanel2.setLayout(xYLayout2);
        addKeyListener(new KeyAdapter() {

            public void keyPressed(KeyEvent e) {
                if(e.getKeyCode() == KeyEvent.VK_ENTER)
                    System.out.println("Enter key pressed");
                if(e.getKeyCode() == KeyEvent.VK_CONTROL)
                    System.out.println("Ctrl key pressed");
            }

            public void keyReleased(KeyEvent e) {
                this_keyReleased(e);
            }
        });
        addWindowListener(new WindowAdapter() {

            public void windowClosing(WindowEvent e) {
                this_windowClosing(e);
            }
        });
        // LoadOtherValues selects the database "gravado" value by string, so it only matches when
        // that value is "Si" or "No".
        Gravado.addItem("Si");
        Gravado.addItem("No");
        jPanel2.add(jLabel112, new XYConstraints(153, 143, 80, 15));
        jPanel2.add(jLabel110, new XYConstraints(3, 143, 75, 15));
        jPanel2.add(jLabel19, new XYConstraints(298, 143, 60, 15));
        jPanel2.add(garantia, new XYConstraints(363, 138, 50, 20));
        // idProducto and upc share the same bounds; the radio buttons toggle which one is visible.
        jPanel2.add(idProducto, new XYConstraints(73, 3, 140, 20));
        jPanel2.add(upc, new XYConstraints(73, 3, 140, 20));
        jPanel2.add(buscarPorUpc, new XYConstraints(318, 8, 85, 15));
        jPanel2.add(buscarPorCodigo, new XYConstraints(248, 8, 70, 15));
        jPanel2.add(nombreSucursal, new XYConstraints(73, 163, 340, 20));
        jPanel2.add(jLabel16, new XYConstraints(3, 168, 70, 15));
        jPanel2.add(jButton1, new XYConstraints(218, 3, 20, 20));
        jPanel2.add(jLabel18, new XYConstraints(3, 8, 75, 15));
        jPanel2.add(reservadas, new XYConstraints(218, 138, 75, 20));
        jPanel2.add(jLabel14, new XYConstraints(3, 33, 75, 15));
        jScrollPane2.getViewport().add(Descripcion, null);
        jPanel2.add(jScrollPane2, new XYConstraints(73, 28, 340, 55));
        jPanel2.add(Existencia, new XYConstraints(73, 138, 75, 20));
        jPanel2.add(jLabel11, new XYConstraints(3, 93, 70, 15));
        jPanel2.add(Cantidad, new XYConstraints(73, 88, 75, 20));
        jPanel2.add(jLabel13, new XYConstraints(153, 93, 65, 15));
        jPanel2.add(Descuento, new XYConstraints(218, 88, 75, 20));
        jPanel2.add(jLabel111, new XYConstraints(298, 118, 55, 15));
        jPanel2.add(Gravado, new XYConstraints(363, 113, 50, 20));
        jPanel2.add(PrecioVenta, new XYConstraints(218, 113, 75, 20));
        jPanel2.add(jLabel12, new XYConstraints(153, 118, 80, 15));
        jPanel2.add(PrecioVentaIva, new XYConstraints(73, 113, 75, 20));
        jPanel2.add(jLabel15, new XYConstraints(3, 118, 60, 15));
        jPanel1.add(cantidadProductos, new XYConstraints(248, 8, 140, 20));
        jPanel1.add(jLabel1, new XYConstraints(8, 13, 265, 15));
        jTabbedPane1.addTab("Producto Averiado o de Cambio", jPanel1);
        getContentPane().add(jTabbedPane1, null);
        getContentPane().add(imagenFoto, null);
        getContentPane().add(jPanel2, null);
        getContentPane().add(jButton2, null);
        getContentPane().add(jButton3, null);
        // The underlined first letter matches the Alt+A mnemonic set on the next line.
        jButton2.setText(Gt.underlineString("Agregar", 1));
        jButton2.setMnemonic('A');
        jButton2.setIcon(Add);
        jButton2.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton2.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton2.setMargin(new Insets(1, 2, 1, 2));
        jButton2.setBounds(new Rectangle(225, 285, 425, 60));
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
        new AbstractAction() {

            public void actionPerformed(ActionEvent ae) {
            }
        };
        // The dispatcher is registered with the global keyboard focus manager, so it sees key
        // events before any component does.
        final KeyboardFocusManager manager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
        final KeyEventDispatcher dispatcher = new KeyEventDispatcher() {

            public boolean dispatchKeyEvent(KeyEvent e) {
                int key = e.getKeyCode();

                // Escape cierra la ventana, ignorando pulsaciones repetidas en menos de 500 ms
                if(System.currentTimeMillis() - valor > 500L && key == 27)
                    this_windowClosing(null);
                // valor is updated on every key event, including the Escape release. Example:
                // Escape pressed 600 ms after the last key closes the dialog; its release arrives
                // within 500 ms and does nothing. A key typed 200 ms before Escape suppresses the
                // close.
                valor = System.currentTimeMillis();
                // Returning false lets each key event continue to its normal target.
                return false;
            }
        };
        addWindowListener(new WindowAdapter() {

            // Removing before adding keeps one registration when the window is activated
            // repeatedly; windowClosed removes it so the disposed dialog stops reacting to Escape.
            public void windowActivated(WindowEvent e) {
                manager.removeKeyEventDispatcher(dispatcher);
                manager.addKeyEventDispatcher(dispatcher);
            }

            public void windowClosed(WindowEvent e) {
                manager.removeKeyEventDispatcher(dispatcher);
            }
        });
        imagenFoto.setCursor(getToolkit().createCustomCursor(cursorImage, hotspot, name));
        idProducto.setFont(new Font("Tahoma", 0, 13));
        idProducto.setToolTipText("Presione F1 para ver la lista de productos");
        idProducto.addKeyListener(new KeyAdapter() {

            public void keyReleased(KeyEvent e) {
                idProducto_keyReleased(e);
            }
        });
        // Grouping makes code and UPC search mutually exclusive.
        opcionesBusqueda.add(buscarPorCodigo);
        opcionesBusqueda.add(buscarPorUpc);
    }

    /**
     * Reads the five price-visibility flags of the client type and the client id for the current
     * operation, by joining operation, client and client type. Errors are only printed, and then
     * the flags stay null.
     */
    public void loadMostrarPrecios()
    {
        try
        {
            String sql = "SELECT  c.PRECIO1,c.PRECIO2,c.PRECIO3,c.PRECIO4,c.PRECIO5,b.ID_CLIENTE FROM far_operaciones a, far_clientes b, far_clientes_tipos c WHERE a.ID_CLIENTE = b.ID_CLIENTE AND   b.ID_TIPO_CLIENTE = c.ID_TIPO_CLIENTE AND   a.ID_OPERACION = " + idOperacion;
            Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery(sql);
            // The loop's update clause runs after each body, so idCliente and the flags both come
            // from the last row returned.
            for(; rs.next(); idCliente = rs.getString("id_cliente"))
            {
                mostrarPrecio1 = rs.getString("precio1");
                mostrarPrecio2 = rs.getString("precio2");
                mostrarPrecio3 = rs.getString("precio3");
                mostrarPrecio4 = rs.getString("precio4");
                mostrarPrecio5 = rs.getString("precio5");
            }

            rs.close();
            stmt.close();
        }
        catch(Exception e)
        {
            System.out.println(e);
        }
    }

    public void keyPressed(KeyEvent evt)
    {
    }

    public void keyReleased(KeyEvent evt)
    {
    }

    public void keyTyped(KeyEvent evt)
    {
    }

    /**
     * Delegates to Gt.loadStock for the selected branch in idSucursal. Available stock goes into
     * Existencia and reserved stock into reservadas; the third field is a throwaway.
     */
    private void loadStock(String IdProducto)
    {
        try
        {
            Gt.loadStock(conn, IdProducto, idSucursal.getText(), Existencia, reservadas,new JTextField());
        }
        catch(Exception e)
        {
            System.out.println(e);
        }
    }

    /**
     * Loads one active product, matched by the column that Gt.tipoLecturaProducto names for the
     * logged-in branch, and fills every detail field from it. ULTIMO_PRECIO is the product's most
     * recent detail price for this client, ordered by operation date and then transaction id. The
     * average price adds the retaceo times (1 + IVA); with an IVA of 0.13 the SQL multiplies by
     * 1.13. If several rows match, the last one wins.
     */
    private void LoadOtherValues(String Id)
    {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try
        {
            String sql =
                "SELECT a.ID_PRODUCTO, a.CODIGO_BARRA,a.PRESENTACION,a.PORCENTAJE_1,a.PRECIO_VENTA_1,a.PRECIO_VENTA_2,a.PRECIO_VENTA_3,\n                     a.PRECIO_VENTA_4, a.PRECIO_VENTA_5, a.NOMBRE_PRODUCTO, a.DESCUENTO,a.PRECIO_PROMEDIO + (a.PRECIO_PROMEDIO_RETACEO * " +
                (1 + Gt.IVA) + ") AS PRECIO_PROMEDIO, a.GARANTIA, \n                     a.GRAVADO,a.ID_PRODUCTO_FAMILIA,a.IMAGEN,a.ID_TIPO_PRODUCTO, EDITAR_DESCRIPCION, '' AS CODIGO_EQUIVALENTE,\n                     (SELECT c.PRECIO_VENTA_ORIGEN FROM far_operaciones b, far_operaciones_detalle c WHERE b.ID_OPERACION = c.ID_OPERACION AND c.ID_PRODUCTO = a.ID_PRODUCTO AND b.ID_CLIENTE = " +
                idCliente + " ORDER BY b.FECHA_OPERACION DESC,c.ID_TRANSACCION DESC LIMIT 1) AS ULTIMO_PRECIO " +
                "                     FROM far_productos a where  a." + Gt.tipoLecturaProducto(conn, FrameMain.IdSucursal) + " = ?" +
                "                     AND a.ACTIVO = 'A' ";
            System.out.println(sql);
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, Id);
            rs = stmt.executeQuery();
            int count = 0;
            double presentacion = 0.0D;
            while(rs.next())
            {
                presentacion = rs.getDouble("presentacion");
                EsServicio.setText(rs.getString("id_tipo_producto"));
                // When price level 1 is visible, a known last price is reused, unless the client
                // is "1" or the product type is "3". Stored prices include tax, so dividing by (1
                // + IVA) gives the pre-tax value: 11.30 / 1.13 = 10.
                if(mostrarPrecio1.equals("Si")) {
                    if(rs.getString("ultimo_precio") != null && !idCliente.equals("1") && !EsServicio.getText().equals("3"))
                        PrecioVenta.setText(GeneralTools.FormatValue("#.####", new Double(rs.getDouble("ultimo_precio") / (Gt.IVA + 1.0D))));
                    else
                        PrecioVenta.setText(GeneralTools.FormatValue("#.####", new Double(rs.getDouble("precio_venta_1"))));
                    // The taxed price is rebuilt from the pre-tax text, stripping commas before
                    // parsing. PrecioVentaIvaHidden, by contrast, always holds list price 1 with
                    // tax, whatever last price was used.
                    PrecioVentaIva.setText(GeneralTools.FormatValue("#.##", new Double(Double.parseDouble(PrecioVenta.getText().replaceAll(",", "")) * (Gt.IVA + 1.0D))));
                    PrecioVentaIvaHidden.setText(GeneralTools.FormatValue("#.##", new Double(rs.getDouble("precio_venta_1") * (Gt.IVA + 1.0D))));
                    porcentajeHidden.setText(GeneralTools.FormatValue("#.##", new Double(rs.getDouble("porcentaje_1"))));

                } else {
                    // Hidden price levels show 0.00; validarPrecioMenor treats 0 as "no level" and
                    // skips it.
                    PrecioVenta.setText("0.00");
                    PrecioVentaIva.setText("0.00");
                    PrecioVentaIvaHidden.setText("0.00");
                    porcentajeHidden.setText(GeneralTools.FormatValue("#.##", new Double(rs.getDouble("porcentaje_1"))));
                }
                // Levels 2 to 5 are kept only as taxed values, for the minimum-price check.
                if(mostrarPrecio2.equals("Si"))
                    PrecioVentaIva2.setText(GeneralTools.FormatValue("#.##", new Double(rs.getDouble("precio_venta_2") * (Gt.IVA + 1.0D))));
                else
                    PrecioVentaIva2.setText("0.00");
                if(mostrarPrecio3.equals("Si"))
                    PrecioVentaIva3.setText(GeneralTools.FormatValue("#.##", new Double(rs.getDouble("precio_venta_3") * (Gt.IVA + 1.0D))));
                else
                    PrecioVentaIva3.setText("0.00");
                if(mostrarPrecio4.equals("Si"))
                    PrecioVentaIva4.setText(GeneralTools.FormatValue("#.##", new Double(rs.getDouble("precio_venta_4") * (Gt.IVA + 1.0D))));
                else
                    PrecioVentaIva4.setText("0.00");
                if(mostrarPrecio5.equals("Si"))
                    PrecioVentaIva5.setText(GeneralTools.FormatValue("#.##", new Double(rs.getDouble("precio_venta_5") * (Gt.IVA + 1.0D))));
                else
                    PrecioVentaIva5.setText("0.00");
                Descripcion.setText(rs.getString("Nombre_producto"));
                Descuento.setText(GeneralTools.FormatValue("#.#####", new Double(rs.getDouble("Descuento"))));
                precioPromedio.setText(GeneralTools.FormatValue("#.#####", new Double(rs.getDouble("precio_promedio"))));
                Gravado.setSelectedItem(rs.getString("gravado"));
                // The visible search field is overwritten with the database value, so a product
                // picked by code in UPC mode ends up showing its barcode.
                if(buscarPorCodigo.isSelected())
                    idProducto.setText(rs.getString("ID_PRODUCTO"));
                else if(buscarPorUpc.isSelected())
                    upc.setText(rs.getString("CODIGO_BARRA"));
                idFamilia.setText(rs.getString("id_producto_familia"));
                // Example: product warranty 12 and garantiaDisponible "3" give 9; warranty 2 and
                // "5" give 0.
                if(rs.getInt("garantia") - Integer.parseInt(garantiaDisponible.replaceAll(",", "")) > 0)
                    garantia.setText(Integer.toString(rs.getInt("garantia") - Integer.parseInt(garantiaDisponible.replaceAll(",", ""))));
                else
                    garantia.setText("0");
                if(rs.getBlob("imagen") != null)
                    Gt.LoadImage(rs.getBlob("imagen"), imagenFoto);
                else
                    imagenFoto.setIcon(noImagen);
                // For services (type "3") stock shows 0. This only holds when loadStock ran before
                // this method, as on the Enter path; the list-button path calls loadStock
                // afterwards and overwrites it.
                if(EsServicio.getText().equals("3"))//Si es servicio.
                    Existencia.setText("0");
                // Only products flagged "Si" let the user edit the description that goes into the
                // row.
                if(rs.getString("editar_descripcion").equals("Si"))
                    Descripcion.setEditable(true);
                else
                    Descripcion.setEditable(false);
                System.out.println("entro");
            }

            rs.close();
            stmt.close();
        }
        catch(Exception e)
        {
            System.out.println(e);
        }
        finally
        {
            try
            {
                if(rs != null)
                    rs.close();
                if(stmt != null)
                    stmt.close();
            }
            catch(Exception e)
            {
                System.out.println(e);
            }
        }
    }

    /**
     * Runs for the window close button and for Escape, which passes null. It writes "No" to the
     * caller's field before disposing, so the caller knows nothing was added.
     */
    private void this_windowClosing(WindowEvent e)
    {
        Existencia.setText("");
        idProveedor.setText("");
        NombreProveedor.setText("");
        Ventana.setEnabled(true);
        volverCargar.setText("No");
        dispose();
    }

    /**
     * Clears the product details after a search key or a new lookup. The search fields, Cantidad,
     * garantia, PrecioVentaIvaHidden and idFamilia are left as they are. An empty Descripcion
     * makes AgregarProductos reject the add.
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
     * Passes the price flags to the shared list dialog, clears its filters and shows it. Once
     * setVisible returns, it reloads details and stock from whatever code the list left in
     * idProducto and then moves focus to Cantidad.
     */
    private void jButton1_actionPerformed(ActionEvent e)
    {
        lp.mostrarPrecio1 = mostrarPrecio1;
        lp.mostrarPrecio2 = mostrarPrecio2;
        lp.mostrarPrecio3 = mostrarPrecio3;
        lp.mostrarPrecio4 = mostrarPrecio4;
        lp.mostrarPrecio5 = mostrarPrecio5;
        lp.nombreProducto.setText("");
        lp.setNombreMarca("");
        lp.LoadTable();
        lp.setVisible(true);
        limpiarPantalla();
        LoadOtherValues(idProducto.getText());
        loadStock(idProducto.getText());
        Cantidad.grabFocus();
        Cantidad.setSelectionStart(0);
    }

    /**
     * The button is disabled while AgregarProductos runs, so a second click cannot add the row
     * twice.
     */
    private void jButton2_actionPerformed(ActionEvent e)
    {
    	jButton2.setEnabled(false);
        AgregarProductos();
        jButton2.setEnabled(true);
    }

    /**
     * Returns true when the taxed price is below the cost of the latest active entry operation
     * (type 'E') for this product in the selected branch. That cost is the rounded purchase price
     * plus retaceo. Example: cost 8.50 and price 8.00 give true. With no entry row, or when
     * parsing fails before the comparison, it returns false.
     */
    public boolean validarPrecioCosto()
    {
        //COSTO DE LA ULTIMA ENTRADA ACTIVA DEL PRODUCTO EN LA SUCURSAL.
        String sql = "SELECT ROUND(b.PRECIO_COMPRA,4) + ROUND(b.PRECIO_RETACEO,4) AS PRECIO_COMPRA " +
            "FROM far_operaciones a, far_operaciones_detalle b, far_tipo_operaciones c " +
            "WHERE a.ID_OPERACION = b.ID_OPERACION " +
            "AND   a.ID_TIPO_OPERACION = c.ID_TIPO_OPERACION " +
            "AND   c.TIPO = 'E' " +
            "AND   a.ESTADO = 'A' " +
            "AND   b.ID_PRODUCTO = ? " +
            "AND   a.ID_SUCURSAL = " + idSucursal.getText() + " ORDER BY a.FECHA_OPERACION DESC LIMIT 1";
        boolean band = false;
        try {
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, idProducto.getText());
            ResultSet rs = stmt.executeQuery();
            while(rs.next())
                if(Double.parseDouble(PrecioVentaIva.getText().replaceAll(",", "")) < rs.getDouble("PRECIO_COMPRA"))
                    band = true;
            rs.close();
            stmt.close();
        }
        catch(Exception ex)
        {
        	ex.printStackTrace();
        }
        return band;
    }

    /**
     * Builds a floor price and returns true when the taxed price is below it. The floor starts at
     * the hidden list price 1, falls back to the first non-zero level from 2 to 5 when that is 0,
     * and is then lowered to any smaller non-zero level. Example: 11.30, 10.17, 0, 9.04, 0 give a
     * floor of 9.04, so 9.00 returns true and 9.50 returns false. If every level is 0 the floor is
     * 0.
     */
    public boolean validarPrecioMenor()
    {

        double precioMenor = Double.parseDouble(PrecioVentaIvaHidden.getText().replaceAll(",", ""));
        if(precioMenor == 0.0D)
            precioMenor = Double.parseDouble(PrecioVentaIva2.getText().replaceAll(",", ""));
        if(precioMenor == 0.0D)
            precioMenor = Double.parseDouble(PrecioVentaIva3.getText().replaceAll(",", ""));
        if(precioMenor == 0.0D)
            precioMenor = Double.parseDouble(PrecioVentaIva4.getText().replaceAll(",", ""));
        if(precioMenor == 0.0D)
            precioMenor = Double.parseDouble(PrecioVentaIva5.getText().replaceAll(",", ""));
        if(precioMenor > Double.parseDouble(PrecioVentaIva2.getText().replaceAll(",", "")) && Double.parseDouble(PrecioVentaIva2.getText().replaceAll(",", "")) != 0.0D)
            precioMenor = Double.parseDouble(PrecioVentaIva2.getText().replaceAll(",", ""));
        if(precioMenor > Double.parseDouble(PrecioVentaIva3.getText().replaceAll(",", "")) && Double.parseDouble(PrecioVentaIva3.getText().replaceAll(",", "")) != 0.0D)
            precioMenor = Double.parseDouble(PrecioVentaIva3.getText().replaceAll(",", ""));
        if(precioMenor > Double.parseDouble(PrecioVentaIva4.getText().replaceAll(",", "")) && Double.parseDouble(PrecioVentaIva4.getText().replaceAll(",", "")) != 0.0D)
            precioMenor = Double.parseDouble(PrecioVentaIva4.getText().replaceAll(",", ""));
        if(precioMenor > Double.parseDouble(PrecioVentaIva5.getText().replaceAll(",", "")) && Double.parseDouble(PrecioVentaIva5.getText().replaceAll(",", "")) != 0.0D)
            precioMenor = Double.parseDouble(PrecioVentaIva5.getText().replaceAll(",", ""));
        if(precioMenor > Double.parseDouble(PrecioVentaIva.getText().replaceAll(",", "")))
            return true;
        else
            return false;
    }

    /**
     * Runs the checks in a fixed order and stops at the first failure with a message. It appends
     * the row and closes only when all pass. The checks cover the damaged quantity, a loaded
     * product, a valid price, the cost and minimum-price overrides, Cantidad, the discount,
     * duplicates, another branch and stock.
     */
    public void AgregarProductos()
    {
    	if(!Gt.IsNumber(cantidadProductos.getText())) {
    		Ap.GetMessage("Debe de seleccionar la cantidad de unidades averiadas a cambiar.", 1, "");
    		cantidadProductos.grabFocus();
    		return;
    	}
        if(Descripcion.getText().length() == 0)
        {
            Ap.GetMessage("Debe de Seleccionar el producto a ingresar", 3, "Mensaje");
            return;
        }
        if(!GeneralTools.isCurrencyByJava(PrecioVentaIva.getText().replaceAll(",", "")))
        {
            Ap.GetMessage("El precio de venta no es valido.", 3, "Mensaje");
            return;
        }

        // The below-cost check applies only to product types "1" and "2". Continuing needs both a
        // confirmation and permission option "150" for the user; either refusal stops the add.
        if(validarPrecioCosto() && (EsServicio.getText().equals("1") || EsServicio.getText().equals("2")))
            if(!Ap.GetMessage("El precio es menor al precio de costo, Desea seguir agregando el producto ?.", 4, ""))
            {
                jButton2.setEnabled(true);
                return;
            } else if(!s.ValidarOpcion("150", idUsuario, conn, true, false))
            {
                jButton2.setEnabled(true);
                return;
            }
        // A price below the floor needs a confirmation plus permission option "22".
        if(validarPrecioMenor())
        {
            if(!Ap.GetMessage("El precio es menor al minimo precio de venta permitido, Desea seguir agregando el producto ?.", 4, ""))
            {
                jButton2.setEnabled(true);
                return;
            }
            if(!s.ValidarOpcion("22", idUsuario, conn, true, false))
            {
                jButton2.setEnabled(true);
                return;
            }
        }
        
        if(Cantidad.getText().length() == 0)
        {
            Ap.GetMessage("Debe de Seleccionar las unidades a Ingresar", 3, "Mensaje");
            return;
        }
        // Only the exact text "0" is caught here; other values are checked as currency on the next
        // step.
        if(Cantidad.getText().equals("0"))
        {
            Ap.GetMessage("Las Unidades a ingresar no pueden ser cero", 3, "Mensaje");
            return;
        }
        if (!GeneralTools.isCurrencyByJava(Cantidad.getText()))
        {
            Ap.GetMessage("Digite un numero valida en las unidades", 3, "Mensaje");
            return;
        }
        if(!GeneralTools.isCurrencyByJava(PrecioVenta.getText().replaceAll(",", "")))
        {
            Ap.GetMessage("El precio de venta no es valido.", 3, "Mensaje");
            return;
        }
        // A blank discount is treated as 0 so the currency check below passes.
        if(Descuento.getText().length() == 0)
            Descuento.setText("0");
        if(!GeneralTools.isCurrencyByJava(Descuento.getText().replaceAll(",", "")))
        {
            Ap.GetMessage("Digite un numero valida en los descuentos", 3, "Mensaje");
            return;
        }

        // Product code 180115 is exempt from the duplicate check and may appear more than once.
        if(Gt.productoRepetido(idProducto.getText(), nombreSucursal.getText(), columns, 11, numeroColumnas) && !idProducto.getText().equals("180115"))
        {
            Ap.GetMessage("Este producto ya fue ingresado el documento.", 1, "");
            return;
        }
        if(!idSucursal.getText().equals(FrameMain.IdSucursal) && !Ap.GetMessage("Esta facturando y reservando inventarios de otra sucursal (" + nombreSucursal.getText() + "), Desea continuar ?", 4, ""))
            return;
        if(GeneralTools.FACTURAR_CON_EXISTENCIAS)
        {
            // With stock checking on, a branch other than the logged-in one must be reported
            // online, otherwise the add is refused.
            if(!idSucursal.getText().equals(FrameMain.IdSucursal) && sucursalRemotaEnLinea.getText().equals("No"))
            {
                Ap.GetMessage("No se puedo conectar con la sucursal " + nombreSucursal.getText(), 1, "");
                return;
            }
            loadStock(idProducto.getText());
            // Stock is reloaded just before the check. Types "3" and "4" skip it. Example:
            // Cantidad 5 with Existencia 3 refuses the add and records 2 units as a lost sale.
            if(!EsServicio.getText().equals("3") && !EsServicio.getText().equals("4") && Double.parseDouble(Cantidad.getText()) > Double.parseDouble(Existencia.getText()))
            {
                Ap.GetMessage("No hay suficientes existencias en Inventario (Disponibles = " + Existencia.getText() + ", Reservadas = " + reservadas.getText() + ").", 3, "Mensaje");
                insertarVentasPerdidas(Double.parseDouble(Cantidad.getText()) - Double.parseDouble(Existencia.getText()));
                return;
            }
        }
        String Af = "";
        Af = PrecioVentaIva.getText().replaceAll(",", "");
        // Type "4" products append no row, but the caller is still told "Si" and the dialog
        // closes.
        if(!EsServicio.getText().equals("4"))
            cargarVectorFactura();
        volverCargar.setText("Si");
        dispose();
    }

    /**
     * Appends one row of nine flat values to the owner's columnsCambios: serie, description,
     * quantity, taxed unit price, line total, family, warranty, product code, damaged quantity.
     * Whatever reads the list depends on this order. Example: quantity 3 at 11.30 gives a total of
     * 33.9 under pattern #.##.
     */
    private void cargarVectorFactura() {
    	parent.columnsCambios.add(serie);
    	parent.columnsCambios.add(Descripcion.getText());
    	parent.columnsCambios.add(Cantidad.getText());
    	parent.columnsCambios.add(PrecioVentaIva.getText());
    	parent.columnsCambios.add(GeneralTools.FormatValue("#.##",new Double(Double.parseDouble(Cantidad.getText().replaceAll(",", "")) * (Double.parseDouble(PrecioVentaIva.getText().replaceAll(",", ""))))));
    	parent.columnsCambios.add(idFamilia.getText());
    	parent.columnsCambios.add(garantia.getText());
    	parent.columnsCambios.add(idProducto.getText());
    	parent.columnsCambios.add(cantidadProductos.getText());
   }

    private void Precio2_actionPerformed(ActionEvent e)
    {
        PrecioVentaIva.grabFocus();
        PrecioVentaIva_keyReleased(null);
    }
    private void Precio3_actionPerformed(ActionEvent e)
    {
        PrecioVentaIva.grabFocus();
        PrecioVentaIva_keyReleased(null);
    }

    /**
     * Keeps the taxed price in step as the pre-tax price is typed. With an IVA of 0.13, 10 becomes
     * 11.3. setText fires no key event, so the two price fields do not update each other in a
     * loop.
     */
    private void PrecioVenta_keyReleased(KeyEvent e)
    {
        if(GeneralTools.isCurrencyByJava(PrecioVenta.getText().replaceAll(",", "")))
            PrecioVentaIva.setText(GeneralTools.FormatValue("#.#####", new Double(Double.parseDouble(PrecioVenta.getText().replaceAll(",", "")) * (Gt.IVA + 1.0D))));
        if(e.getKeyCode() == KeyEvent.VK_ENTER)
            Gravado.grabFocus();
    }
    private void Descuento_keyReleased(KeyEvent e)
    {
        if(e.getKeyCode() == KeyEvent.VK_ENTER)
        {
            PrecioVentaIva.grabFocus();
            PrecioVentaIva.setSelectionStart(0);
        }
    }
    private void Gravado_keyReleased(KeyEvent e)
    {
        if(e.getKeyCode() == KeyEvent.VK_ENTER) {
            garantia.setSelectionStart(0);
            garantia.grabFocus();
        }
    }
    /**
     * Wired to Cantidad: Enter moves focus on to Descuento.
     */
    private void Unidades_keyReleased(KeyEvent e)
    {
        if(e.getKeyCode() == KeyEvent.VK_ENTER)
            Descuento.grabFocus();
    }

    /**
     * Reverse of PrecioVenta_keyReleased: dividing the taxed price by (1 + IVA) gives the pre-tax
     * price, so 11.30 becomes 10 with an IVA of 0.13.
     */
    private void PrecioVentaIva_keyReleased(KeyEvent e)
    {
        if(GeneralTools.isCurrencyByJava(PrecioVentaIva.getText().replaceAll(",", "")))
            PrecioVenta.setText(GeneralTools.FormatValue("#.#####", new Double(Double.parseDouble(PrecioVentaIva.getText().replaceAll(",", "")) / (Gt.IVA + 1.0D))));
        if(e.getKeyCode() == KeyEvent.VK_ENTER)
            Gravado.grabFocus();
    }

    private void jTable1_keyReleased(KeyEvent e)
    {
        if(e.getKeyCode() == KeyEvent.VK_ENTER)
            PrecioVentaIva.grabFocus();
    }
    /**
     * Selecting the whole text on focus lets a new value overwrite the old one.
     */
    private void PrecioVentaIva_focusGained(FocusEvent e)
    {
        PrecioVentaIva.setSelectionStart(0);
        PrecioVentaIva.setSelectionEnd(PrecioVentaIva.getText().length());
    }
    private void Cantidad_focusGained(FocusEvent e)
    {
        Cantidad.setSelectionStart(0);
        Cantidad.setSelectionEnd(Cantidad.getText().length());
    }
    private void Descuento_focusGained(FocusEvent e)
    {
        Descuento.setSelectionStart(0);
        Descuento.setSelectionEnd(Descuento.getText().length());
    }
    private void Descripcion_focusGained(FocusEvent e)
    {
    }
    private void Precio4_actionPerformed(ActionEvent e)
    {
        PrecioVentaIva.grabFocus();
        PrecioVentaIva_keyReleased(null);
    }
    private void Precio5_actionPerformed(ActionEvent e)
    {
        PrecioVentaIva.grabFocus();
        PrecioVentaIva_keyReleased(null);
    }

    /**
     * Opens the zoomed product image for the current code, using a temporary owner frame that is
     * disposed once the zoom dialog returns.
     */
    private void imagenFoto_mouseClicked(MouseEvent e)
    {
        Frame owner = new Frame();
        CatalogoProductosImagenZoom ct = new CatalogoProductosImagenZoom(owner, "", true, conn, idProducto.getText());
        ct.setVisible(true);
        owner.dispose();
    }

    /**
     * Needs a product code first. The branch-query dialog receives idSucursal, nombreSucursal and
     * sucursalRemotaEnLinea, which loadStock and AgregarProductos read afterwards.
     */
    private void jButton3_actionPerformed(ActionEvent e)
    {
        if(idProducto.getText().length() == 0)
        {
            Ap.GetMessage("Debe de seleccionar un producto.", 1, "");
            return;
        } else
        {
            ListaProductosSalidaConsultaSucursales lps = new ListaProductosSalidaConsultaSucursales(new Frame(), "", true, conn, idProducto.getText(), Descripcion.getText(), idSucursal, nombreSucursal, sucursalRemotaEnLinea);
            lps.setVisible(true);
            return;
        }
    }

    /**
     * F1 opens the product list and Enter looks up the typed code. Any other key clears the
     * previous details so they never belong to a half-typed code. buscarCodigoProducto also calls
     * this with the Enter event from the UPC field.
     */
    private void idProducto_keyReleased(KeyEvent e)
    {
    	System.out.println(e.getKeyCode());
        if(e.getKeyCode() == KeyEvent.VK_F1)
            jButton1.doClick();
        else if(e.getKeyCode() == KeyEvent.VK_ENTER)
        {
            // Formato "cantidad*codigo": toma la cantidad y agrega el producto directamente
            if(idProducto.getText().indexOf("*") >= 0) {
                try
                {
                	// Example: "3*1234" sets Cantidad to "3" and the code to "1234", then loads
                	// the product and adds it straight away. Any exception on this path shows a
                	// generic error.
                	Cantidad.setText(idProducto.getText().substring(0,idProducto.getText().indexOf("*")));
                    idProducto.setText(idProducto.getText().substring(idProducto.getText().indexOf("*") + 1));
                    loadStock(idProducto.getText());
                    LoadOtherValues(idProducto.getText());
                    AgregarProductos();
                }
                catch (Exception e1)
                {
                    Ap.GetMessage("Se produjo un error", 1, "");
                    System.out.println(e1);
                    return;
                }
            } else
            {
                // Stock is loaded before the details here, so a service's zero stock set in
                // LoadOtherValues is what remains shown.
                loadStock(idProducto.getText());
                LoadOtherValues(idProducto.getText());
                Cantidad.grabFocus();
                Cantidad.setSelectionStart(0);
            }
        } else
            limpiarPantalla();
    }
    
    /**
     * Records a shortfall as a lost sale under the logged-in branch, not the selected one, dated
     * by Gt.ObtenerFecha(0, conn); failures are only printed.
     */
    private void insertarVentasPerdidas(double cantidad)
    {
        String sql = "insert into far_operaciones_ventas_perdidas(id_producto,id_sucursal,fecha,cantidad)values(?," + FrameMain.IdSucursal + ",'" + Gt.ObtenerFecha(0, conn) + "'," + cantidad + ")";
        try
        {
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, idProducto.getText());
            stmt.executeUpdate();
            stmt.close();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }
    
    private void this_keyReleased(KeyEvent e)
    {
        System.out.println("iii");
    }
    /**
     * Enter in the editable description has already inserted a newline, so the character before
     * the caret is removed when it is one, then focus moves on. Example: "ABC\n" with the caret at
     * 4 becomes "ABC".
     */
    private void Descripcion_keyReleased(KeyEvent e)
    {
        if(e.getKeyCode()  == KeyEvent.VK_ENTER)
        {
            int pos = Descripcion.getCaretPosition();
            if(Descripcion.isEditable() && pos > 0 && Descripcion.getText().charAt(pos - 1) == '\n')
                Descripcion.replaceRange("", pos - 1, pos);
            Cantidad.grabFocus();
            Cantidad.setSelectionStart(0);
        }

    }

    /**
     * Switches to code search by showing idProducto, relabelling the field and focusing it.
     */
    private void buscarPorCodigo_actionPerformed(ActionEvent e)
    {
        if(buscarPorCodigo.isSelected())
        {
            idProducto.setVisible(true);
            upc.setVisible(false);
            jLabel18.setText("Codigo:");
            idProducto.grabFocus();
        }
    }

    /**
     * Switches to barcode search, the mode the constructor starts in.
     */
    private void buscarPorUpc_actionPerformed(ActionEvent e)
    {
        if(buscarPorUpc.isSelected())
        {
            idProducto.setVisible(false);
            upc.setVisible(true);
            jLabel18.setText("UPC:");
            upc.grabFocus();
        }
    }

    /**
     * Enter resolves the barcode, F1 opens the list, and any other key clears stale details.
     */
    private void upc_keyReleased(KeyEvent e)
    {
        if(e.getKeyCode() == KeyEvent.VK_ENTER)
            buscarCodigoProducto(e);
        else if(e.getKeyCode() == KeyEvent.VK_F1)
            jButton1.doClick();
        else
            limpiarPantalla();
    }

    /**
     * Finds the first product with this barcode, puts its id into idProducto and then runs the
     * same Enter handling as a typed code. With no match, the details are cleared.
     */
    private void buscarCodigoProducto(KeyEvent e)
    {
        String sql = "select id_producto from far_productos where CODIGO_BARRA = ?";
        boolean band = false;
        try
        {
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, upc.getText());
            ResultSet rs = stmt.executeQuery();
            if(rs.next())
            {
                band = true;
                idProducto.setText(rs.getString("id_producto"));
                idProducto_keyReleased(e);
            }
            rs.close();
            stmt.close();
            if(!band)
                limpiarPantalla();
        }
        catch(Exception e1)
        {
            Ap.GetMessage("Error:\n" + e1.toString(), 1, "");
            e1.printStackTrace();
        }
    }
    private void porcentaje_keyReleased(KeyEvent e)
    {
        if (e.getKeyCode()==KeyEvent.VK_ENTER)
        {
            PrecioVentaIva.grabFocus();
            PrecioVentaIva.setSelectionStart(0);
        }else
        {
            double promedio = Double.parseDouble(precioPromedio.getText().replaceAll(",", ""));
            PrecioVenta.setText(GeneralTools.FormatValue("#.#####", new Double(Double.parseDouble(PrecioVentaIva.getText().replaceAll(",", "")) / (Gt.IVA + 1.0D))));
        }
    }

    /**
     * Enter on the last field of the focus chain clicks Add.
     */
    private void garantia_keyReleased(KeyEvent e)
    {
        if(e.getKeyCode() == KeyEvent.VK_ENTER) {
            jButton2.doClick();
        }
    }

	public JTextField getCantidadProductos() {
		return cantidadProductos;
	}

	public void setCantidadProductos(JTextField cantidadProductos) {
		this.cantidadProductos = cantidadProductos;
	}

	/**
	 * Enter after the damaged quantity moves focus to the product code field.
	 */
	private void cantidadProductos_keyReleased(KeyEvent e) {
		if(e.getKeyCode() == KeyEvent.VK_ENTER) {
			idProducto.grabFocus();
		}
	}

}

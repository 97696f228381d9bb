/*
 * Runs a point-of-sale invoicing window that builds one sale document at a time in the database,
 * then closes, numbers, prints and, where configured, transmits it as an electronic tax document
 * (DTE). The constructor fills the lookup combos and calls insertarEncabezado, which inserts a
 * draft far_operaciones row under a fresh idOperacion. Every later edit writes
 * far_operaciones_detalle through stored procedures or Gt helpers and then calls LoadTable:
 * product dialogs, grid edits of units or price, discounts and payment-form surcharges all follow
 * this pattern. LoadTable re-reads the detail rows into listaDetalleProductos, rebuilds the grid
 * model and recomputes every total text field. CierreFactura validates the header, picks a
 * correlative, and rewrites the draft header and payment rows inside a transaction before printing
 * and sending the DTE. BandCierre stays true while the draft is unsaved, so the new-document and
 * window-close paths know to delete it through eliminarDocumento.
 */
package Ventas;

import Beans.beanConfiguraciones;
import Beans.beanFarOperacionesDetalle;
import Beans.beanFarOperacionesFormasPago;
import Beans.beanFormasPago;
import Beans.beansCorrelativoString;
import Beans.beansDTE;

import BeansRepository.beansTipoDocumentos;
import Farmacias.FrameMain;
import Farmacias.LogIn;
import Pedidos.pedidosAdministrador;

import PedidosEnLinea.pedidosEnLineaAdministrador;

import Permisos.SeguridadClase;

import Tools.ApplicationMessages;
import Tools.CodigoBarraTool;
import Tools.ConstantesSistema;
import Tools.DTETools;
import Tools.EmpresaConfiguracionClass;
import Tools.GeneralTools;

import calendar2.gnu.gui.datepicker.JPanelDatePicker;

import com.toedter.calendar.JDateChooser;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Vector;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import oracle.jdeveloper.layout.XYLayout;
import Listas.ListaProductosSalidaConCodigo;
import Farmacias.FrameInicial;
import Tools.ConnectionTools;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.InputMethodEvent;
import java.awt.event.InputMethodListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import javax.swing.BorderFactory;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableModel;
import oracle.jdeveloper.layout.XYConstraints;
import Tools.NumberRenderer;
import Tools.TextAreaEditorScrollBar;
import Tools.TextAreaRenderer3;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import Beans.beanFarClientesSucursales;
import Ficheros.FarClientesSucursales.farClientesSucursalesAdministrador;
import Listas.ListaClienteDTE;
import Listas.ListaClientesSalidaFactura;
import Listas.ListaClientesSalidaFacturaGranContribuyente;
import java.sql.CallableStatement;
import java.sql.SQLException;
import Beans.beanEmpresaTransporte;
import Beans.beanIncoterms;
import Beans.beanPuertoDestino;
import Beans.beanPuertoEmbarque;
import Beans.beanViaTransporte;
import Beans.beansCanalVenta;
import Beans.beansGenericoString;
import Pedidos.MesajeErrorDTE;
import PedidosEnLinea.pedidosEnLineaTools;
import Tools.Historial;
import java.sql.Statement;
import Tools.ReportManager;
import java.util.HashMap;
import java.util.Map;
import Beans.beansSucursales;
import Cotizaciones.cotizacionesCargaVenta;
import EntregasProductos.Entregas;
import Configuraciones.ajusteImpresionFacturaBean;
import Consultas.consultaPreciosExistencias;
import DespachosGarantias.despachosPantalla;
import DespachosGarantiasCompras.despachosComprasPantalla;
import java.sql.Types;
import Listas.DatosClientesPCP;
import Listas.ListaVendedores;
import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * The frame keeps exactly one open draft operation, identified by idOperacion. The grid and the
 * Gravadas, Exentas, Iva, Cesc, Retencion and Total fields are views rebuilt from that operation's
 * detail rows, so they should be read only after LoadTable has run. Many methods here share state
 * through the text of Swing fields rather than through typed variables. That text is parsed back
 * into numbers after commas are stripped, so any field holding non-numeric text makes those parses
 * throw.
 */
public class SalidaFactura extends JFrame {

    Icon dtecontactos = new ImageIcon(getClass().getResource("/Ventas/Imagenes/user1_mobilephone.png"));

    /**
     * Holds the document date as yyyy/MM/dd text. CierreFactura copies that text unchanged into
     * FECHA_OPERACION, FECHA_CONTABLE and FECHA_IVA. PrintForm compares it as a plain string
     * against a cutoff, which works only because this zero-padded year-first format sorts
     * lexically in the same order as the dates.
     */
    private JPanelDatePicker Fecha = new JPanelDatePicker("yyyy/MM/dd");
    private XYLayout xYLayout1 = new XYLayout();
    private XYLayout xYLayout2 = new XYLayout();
    private XYLayout xYLayout4 = new XYLayout();
    private JLabel jLabel1 = new JLabel();
    private JLabel jLabel2 = new JLabel();
    private JLabel jLabel3 = new JLabel();
    private JTextField nombreCliente = new JTextField();
    /**
     * Editable only when system correlatives are turned off, and hidden when comboCorrelativo
     * takes its place on caja type "3". After a successful close on the non-DTE path it receives
     * correlativo[0], so it shows the number that was actually saved.
     */
    private JTextField noDocumento = new JTextField();//Numero de Operacion (N° Factura)
    public JButton btnBuscarCliente = new JButton();
    private JLabel jLabel4 = new JLabel();
    private JLabel jLabel6 = new JLabel();
    /**
     * Holds gravada sales with IVA included, formatted with thousands separators. Every reader
     * strips the commas before parsing. The DUI rule and calcularRetencion divide this value by (1
     * + IVA) to get the net amount they compare against their thresholds.
     */
    private JTextField VentasGrabadas = new JTextField();//Total de Ventas Gravadas
    private JTextField Total = new JTextField();
    private JScrollPane jScrollConIva = new JScrollPane();
    /**
     * The anonymous subclass overrides getToolTipText only for the name column (1) and the serial
     * column (8). Both columns can hold multi-line text, so each newline becomes an HTML line
     * break and the whole tooltip shows the full value.
     */
    private JTable jTable1 = new JTable() {

        public String getToolTipText(MouseEvent e) {
            String tip = null;
            Point p = e.getPoint();
            int rowIndex = rowAtPoint(p);
            int colIndex = columnAtPoint(p);

            try {

                if (colIndex == 8 || colIndex == 1) {//todos los campos de la tabla que deseo que tengan algún tool tip se lo digo manualmente en esta parte del código
                    // getValueAt returns formatted strings for these two columns. For a point
                    // below the last row, rowAtPoint gives -1, the list lookup throws, and the
                    // catch below leaves the tip null, so no tooltip is shown.
                    tip = "<html>" + getValueAt(rowIndex, colIndex).
                            toString().replaceAll("\n", "<br>") + "</html>";
                }
            } catch (RuntimeException e1) {
                //catch null pointer exception if mouse is over an empty line 
            }
            return tip;
        }
    };
    /**
     * Holds the client id as text. The value "1" is treated as the generic client throughout this
     * class. It is rejected for accounts-receivable payment forms, for consignments and for
     * anticipos, and it gets editable name, NIT, DUI and address fields. An empty value blocks
     * adding products.
     */
    private JTextField idCliente = new JTextField();
    private JTextField CodigoProducto = new JTextField();
    private JLabel jLabel8 = new JLabel();
    private JTextField CodigoBarra = new JTextField();
    private JTextField NombreProducto = new JTextField();
    private JButton jButton2 = new JButton();
    private JLabel jLabel9 = new JLabel();
    private JTextField Costo = new JTextField();
    private JLabel jLabel11 = new JLabel();
    private JTextField Unidades = new JTextField();
    private JLabel jLabel13 = new JLabel();
    private JTextField Descuento = new JTextField();
    private JTextField Municipio = new JTextField();
    private JTextField Departamento = new JTextField();
    private JTextArea Comentario = new JTextArea();
    /**
     * Holds the client's classification code as read from far_clientes (for example "No", "Si",
     * "Gb" or "Md"). LoadTable and calcularRetencion branch on it to decide whether retention is
     * added, subtracted or left out.
     */
    private JTextField clienteGranContribuyente = new JTextField();
    /**
     * A handshake flag for the barcode lookup. CodigoBarra_keyReleased sets it to "N" before
     * calling the lookup, which is expected to change it to "S" when a product matches.
     */
    private JTextField Encontrado = new JTextField();
    /**
     * idBanco "0", together with an empty reference number or holder, counts as missing bank data.
     * For payment forms "3" and "4", CierreFactura refuses to close in that case and opens the
     * bank-data dialog instead.
     */
    private JTextField idBanco = new JTextField("0");
    private JTextField numReferencia = new JTextField("");
    private JTextField titularReferencia = new JTextField("");
    private JComboBox nombreTipoDocumento = new JComboBox();
    private JLabel jLabel7 = new JLabel();
    // variables para ver cuanto dio el cliente y cuanto se le dio de vuelto.
    public JTextField efectivo = new JTextField();
    public JTextField vuelto = new JTextField();
//variable que guarda el tipo de retencion, segun el tipo de cliente
    private String tipoRetencion = "";
    private JTextField direccionCliente = new JTextField();
    private JTextField nitCliente = new JTextField();
    private JLabel jLabel20 = new JLabel();
    private JLabel jLabel21 = new JLabel();
    private JButton jButton7 = new JButton();
    private JButton jButton9 = new JButton();
    /**
     * Filled from the client record. A value of zero makes CierreFactura refuse credit payment
     * form "2". The value is also sent to both balance stored procedures.
     */
    private JTextField clienteLimiteCredito = new JTextField("0.0");
    private JTextField clienteDiasCredito = new JTextField("0");
    private JTextField noRegistroCliente = new JTextField();//Número de Registro del Cliente
    /**
     * Shows the available balance returned by OBTENER_SALDO_DISPONIBLE_CLIENTE. It is recomputed
     * from the current Total whenever a client is chosen.
     */
    private JTextField clienteSaldo = new JTextField();
    private JLabel jLabel18 = new JLabel();
    private JTextField idVendedor = new JTextField();
    private JTextField nombreVendedor = new JTextField();
    private JButton btnCargarCotizacion = new JButton();
    private JTextField duiCliente = new JTextField();
    private JLabel jLabel22 = new JLabel();
    /**
     * A large-font mirror of Total. LoadTable copies Total into it after every recalculation, so
     * it never needs to be set separately.
     */
    private JTextField totalMaximizado = new JTextField();
    private JButton jButton12 = new JButton();
    private JButton jButton13 = new JButton();
    private JButton jButton14 = new JButton();
    private JButton jButton15 = new JButton();
    private JButton jButton16 = new JButton();
    private JTextField noOrdenCompra = new JTextField();
    private JTextField saldoAnticipo = new JTextField();
    private JLabel jLabel113 = new JLabel();
    private JButton btnCargarConsiganacion = new JButton();
    private JCheckBox checkRetencion = new JCheckBox();
    private JButton btnAsignarSeriales = new JButton();
    private JLabel jLabel114 = new JLabel();
    private JComboBox bodega = new JComboBox();
    private JTabbedPane tabContainer = new JTabbedPane();
    private JPanel panelExportacion = new JPanel();
    private JLabel jLabel10 = new JLabel();
    private JComboBox idPuertoEmbarque = new JComboBox();
    private JComboBox idPuertoDestino = new JComboBox();
    private JLabel jLabel115 = new JLabel();
    private JComboBox idViaTransporte = new JComboBox();
    private JLabel jLabel116 = new JLabel();
    private JComboBox idEmpresaTransporte = new JComboBox();
    private JLabel jLabel117 = new JLabel();
    private JLabel jLabel118 = new JLabel();
    private JScrollPane jScrollSinIva = new JScrollPane();
    private JTable jTableSinIva = new JTable();
    private JTextField totalIva = new JTextField();
    private JLabel jLabel19 = new JLabel();
    private JTextField VentasGrabadasSinIva = new JTextField();
    private JLabel jLabel112 = new JLabel();
    private JLabel jLabel119 = new JLabel();
    private JTextField flete = new JTextField();
    private JTextField seguro = new JTextField();
    private JLabel jLabel33 = new JLabel();
    private JButton btnAgregarAnticipo = new JButton();
    private JTextField totalCesc = new JTextField();
    private JLabel jLabelCesc = new JLabel();
    private JPanel jPanel1 = new JPanel();
    private JPanel jPanel2 = new JPanel();
    private JPanel jPanel3 = new JPanel();
    /**
     * Empty means this sale is not tied to a reception. Once a caller sets it through
     * setIdRecepcion, a successful close records the link through InsertarRecepciones.
     */
    private String idRecepcion = "";
    private String idRecepcionFactura;
    private JLabel jLabel1110 = new JLabel();
    private JComboBox cmbIncoterms = new JComboBox();
    private JTextField totalCIF = new JTextField();
    private JLabel jLabel121 = new JLabel();
    private JLabel jLabel120 = new JLabel();
    private JTextField peso = new JTextField();
    private JTextField numCajas = new JTextField();
    private XYLayout xYLayout5 = new XYLayout();
    private JLabel jLabelTotalCIF = new JLabel();
    private JButton btnBuscarVendedor = new JButton();
    private JLabel jLabel122 = new JLabel();
    private JTextField pesoNeto = new JTextField();
    /**
     * This Boolean is auto-unboxed in several if statements, so it must be set before LoadTable or
     * CierreFactura runs. When true, grid unit edits must be negative, serial codes are read from
     * the purchase guarantee table, costs are recalculated after close, and asignar seriales uses
     * the purchase-side procedure.
     */
    private Boolean esDevolucionFactura;
    private JLabel jLabel23 = new JLabel();
    private JComboBox comboClienteSucursal = new JComboBox();
    private JPanel jPanel4 = new JPanel();
    private JLabel jLabel24 = new JLabel();
    private JLabel jLabel25 = new JLabel();
    private JLabel jLabel26 = new JLabel();
    private JLabel jLabel27 = new JLabel();
    private JLabel jLabel28 = new JLabel();
    private JCheckBox cbxEnvio = new JCheckBox();
    private JComboBox cbxEmpresaEnvio = new JComboBox();
    private JTextField txtPersonaRecibe = new JTextField();
    private JTextField txtDireccion = new JTextField();
    private JTextField txtPuntoReferencia = new JTextField();
    private JLabel jLabel29 = new JLabel();
    private JLabel jLabel30 = new JLabel();
    private JTextField txtTelefono = new JTextField();
    private JTextField txtTelefonoCliente = new JTextField();
    private JComboBox cbxEstadoEnvio = new JComboBox();
    private JPanel jPanel5 = new JPanel();
    private JTextArea comentario = new JTextArea();
    private JLabel jLabel31 = new JLabel();
    private JLabel jLabel32 = new JLabel();
    private JComboBox cbxDepto = new JComboBox();
    private JComboBox cbxMunicipio = new JComboBox();
    private JComboBox idCanalVenta = new JComboBox();
    private JLabel jLabel211 = new JLabel();
    private JLabel jLabel210 = new JLabel();
    /**
     * Public so that cotizacionesCargaVenta can write the client branch chosen with a quotation.
     * Values "" and "0" both mean no branch.
     */
    public JTextField idClienteSucursal = new JTextField();
    private JTextField direccionSucursal = new JTextField();
    private JTextField txtEquipo = new JTextField();
    private JDateChooser fechaEntrega = new JDateChooser();
    private JLabel jLabel212 = new JLabel();
    private JTextField descuentoGeneral = new JTextField();
    private JLabel jLabel15 = new JLabel();
    private JLabel jLabel16 = new JLabel();
    private JTextField VentasExentas = new JTextField();
    private JLabel jLabel12 = new JLabel();
    private JTextField SubTotal = new JTextField();
    private JLabel jLabel17 = new JLabel();
    private JTextField Existencias = new JTextField();//cantidad de existencias 
    private JCheckBox jCheckBox1 = new JCheckBox();
    private JLabel jLabel110 = new JLabel();
    private XYLayout xYLayout3 = new XYLayout();
    public JButton jButton8 = new JButton();
    private JButton jButton6 = new JButton();
    private JButton jButton4 = new JButton();
    private JButton jButton3 = new JButton();
    private JComboBox Gravado = new JComboBox(); //combo para gravar/exento los  articulos
    private JLabel jLabel111 = new JLabel();//Texto "Mas"
    private JTextField Retencion = new JTextField();//Monto de Retencion
    private JComboBox Lote = new JComboBox();//variable para el numero de lote 
    JTextField EsServicio = new JTextField();
    private JButton jButton10 = new JButton();
    private JTextField DiasCredito = new JTextField();
    private JLabel jLabel14 = new JLabel();
    private JComboBox formaPago = new JComboBox();
    private JLabel jLabel5 = new JLabel();
    private JButton btnClienteExento = new JButton();
    /**
     * mostrarPrecio1 to mostrarPrecio5 hold the client type's price-profile values. They are
     * copied from the client lookup or the client list dialog, then handed to the product dialogs
     * and to verificarPerfilPrecios to detect a profile change.
     */
    private JTextField mostrarPrecio1 = new JTextField();//precio 1
    private JTextField mostrarPrecio2 = new JTextField();//precio 2
    private JTextField mostrarPrecio3 = new JTextField();//precio 3
    private JTextField mostrarPrecio4 = new JTextField();//precio 4
    private JTextField mostrarPrecio5 = new JTextField();//precio 5
    private JTextField volverCargar = new JTextField();//se cargan todos los datos nuevamente
    private JButton btnDTE = new JButton();
    private JTextField Email = new JTextField();
    private JTextField idClientePromotor = new JTextField();
    // variables las cuales almacenaran lso decimales ue se utilizaran en el column table
    private String decimales = "##";
    private String decimalesGravadas = "##";
    private String IdSucursal = "";
    private Connection conn = null;//variable que contiene la conexion a la base de datos 
    /**
     * Set by the grid's selection listener to the column-0 value of the first selected row, which
     * is the formatted units text, not a product id.
     */
    private String ProductoEliminar = "";
    /**
     * The primary key of the current draft. insertarEncabezado assigns it from LoadMaxId, which
     * returns max + 1, before inserting. Every detail procedure, every query in LoadTable and the
     * final UPDATE use it.
     */
    private String idOperacion = "";
    private String Usuario = "";//contiene el usuario que uso el sistema 
    /**
     * Set true by the constructor default and by nuevoDocumento. Only a successful CierreFactura
     * sets it false, which then lets the window close without deleting the draft.
     */
    public boolean BandCierre = true;// variable para el control de cualquier cerrado de la operacion de venta y no perder los datos ingresados 
    private long valor = System.currentTimeMillis();//variable que sirve para controlar  que los domasiado rapido no ingrese 
    private ListSelectionModel lsm = null;
    CodigoBarraTool cb = null;
    /**
     * idVendedorBusqueda and nombreVendedorBusqueda are parallel vectors: index i of one matches
     * index i of the other. LoadVendedores puts an empty placeholder at index 0 and stores ids
     * lowercased, so every lookup lowercases the typed id first.
     */
    private Vector idVendedorBusqueda = new Vector();//vector que guarda todos los id del vendedor 
    private Vector nombreVendedorBusqueda = new Vector();//vector que contiene todos los nombre del vendedor     
    /**
     * Kept in a field so that windowClosed can remove this exact dispatcher. Without that, the
     * F-key handler would stay registered with the global focus manager after the frame is gone.
     */
    private KeyEventDispatcher dispatcherTeclas;
    private String granContribuyente = "";
    /**
     * Starts as Gt.IVA. LoadDatosGeneral overwrites it with the rate stored on the source pedido.
     * It is used in the net-amount thresholds and written to the header iva column when the
     * document type applies IVA.
     */
    private double IVA = 0; //Iva utilizado para hacer cálculos
    /**
     * An empty string lets the user choose the document type in the combo. A non-empty value fixes
     * the type; insertarEncabezado writes it as the draft's initial ID_TIPO_OPERACION, and the
     * final UPDATE later rewrites it from the combo.
     */
    private String idTipoOperacion = "";
    private String idPedido = "";
    private SeguridadClase s = new SeguridadClase();
    private pedidosAdministrador parentPedidos = null;
    /**
     * Set only when the redemption dialog reports a completed redemption. CierreFactura passes it
     * to VENTAS_CLIENTE_PROMOTOR_CANJEAR_PTS, and nuevoDocumento resets it to zero.
     */
    private double puntosPCP;//puntos del cliente 
    /**
     * Rebuilt on every close attempt. Each element becomes one far_operaciones_formas_pago row.
     */
    private ArrayList<beanFarOperacionesFormasPago> listFormasPago = new ArrayList<beanFarOperacionesFormasPago>();
    /**
     * Null unless the sale comes from an online order. While non-null, selecting a payment form
     * that needs bank data does not open the bank dialog, and a web-order email is added to the
     * DTE contacts.
     */
    private String idPedidoWeb;
    private Connection connServerWeb;
    private String idOperacionDevolucion;
    /**
     * The backing store of the grid. LoadTable clears and refills it from the database, and the
     * table model reads it live, so rows are never cached anywhere else.
     */
    private ArrayList<beanFarOperacionesDetalle> listaDetalleProductos = new ArrayList<beanFarOperacionesDetalle>();
    private beanConfiguraciones configuracionVista;
    private Double totalMontoPedidoWeb = 0.0;
    private pedidosEnLineaAdministrador pedidosEnLineaParent;
    private JLabel imagen=new JLabel();
    
    /**
     * The third element returned by LoadMaxCorrelativo. When it equals "999" or "998",
     * NUM_DOCUMENTO is taken from obtenerDocUnico, and after saving NUM_DOCUMENTO_UNICO is copied
     * from the correlative's NO_ACTUAL.
     */
    private String docuni = "";
    private EmpresaConfiguracionClass conf = new EmpresaConfiguracionClass();
    /**
     * Holds the delivery contacts for the electronic document. ListaClienteDTE fills it for
     * non-generic clients, nuevoDocumento clears it, and CierreFactura requires at least one
     * contact for DTE document types unless the client is "1".
     */
    ArrayList<beansDTE> columnsDTE = new ArrayList<beansDTE>();
    DTETools dt = new DTETools();
    Boolean emitidoDTE = false;
    /**
     * Used instead of noDocumento when the branch's caja type is "3" and system correlatives are
     * on. this_windowActivated clears and reloads it every time the frame gains activation.
     */
    private JComboBox<beansCorrelativoString> comboCorrelativo=new JComboBox<beansCorrelativoString>();
    /**
     * The second, customer-facing window. It is created only when loadVentanaDuplicada is true for
     * this computer and branch and is null otherwise, so every use repeats that same check first.
     */
    SalidaFacturaVentanaCliente frameCliente = null;
    private ApplicationMessages Ap = new ApplicationMessages();
    private ToolsVentas toolsVentas = new ToolsVentas();
    GeneralTools Gt = new GeneralTools();
    private JButton btnRedimirPuntos = new JButton();
    private JPopupMenu puntosWings = new JPopupMenu();
    private JMenuItem AgregarCliente = new JMenuItem();
    private JMenuItem ConsultaPuntos = new JMenuItem();
    private JMenuItem RedimirPuntos = new JMenuItem();

    public SalidaFactura(Frame parentPedidos, Connection conn, String IdSucursal, String Usuario, String granContribuyente, String idTipoOperacion, String idPedido,Boolean esDevolucionFactura) {
        // Created before the try block so that the view configuration exists even if a later
        // loading step throws and the rest of the setup is skipped.
        this.configuracionVista = new beanConfiguraciones(conn, IdSucursal);
        try {
            if (parentPedidos != null) {
                // A non-null parent must be a pedidosAdministrador. Any other Frame makes this
                // cast throw, and the outer catch then skips all remaining setup.
                this.parentPedidos = (pedidosAdministrador) parentPedidos;
            }
            this.IdSucursal = IdSucursal;
            Descuento.setEnabled(false);
            this.idPedido = idPedido;
            IVA = Gt.IVA;
            this.idTipoOperacion = idTipoOperacion;
            this.Usuario = Usuario;
            this.granContribuyente = granContribuyente;
            this.conn = conn;
            // NombreSucursal is declared below the constructor, but Java runs every field
            // initializer before the constructor body, so this assignment is never overwritten.
            this.NombreSucursal = Farmacias.FrameMain.NombreSucursal;
            this.esDevolucionFactura = esDevolucionFactura;
            //decimales del sistema
            decimales = ConstantesSistema.getDECIMALES_SUCURSAL();
            decimalesGravadas = ConstantesSistema.getDECIMALES_GRAVADAS();
            idVendedor.grabFocus();
            // Must run before the seller-mode checks below, because those search
            // idVendedorBusqueda and nombreVendedorBusqueda, which are still empty until this
            // call.
            LoadVendedores();
            LlenarCampoEquipo();
            Gt.loadDepartamentos(conn, cbxDepto, "-- Departamento -- ");
            //Cargar tipos de operaciones
            Gt.loadTipoOperacionesParaVenta(conn, nombreTipoDocumento, "101".equals(idTipoOperacion) ? "Nota de Remision" : "");
            //Cargar comboFomasPago
            Gt.loadFormasPagoParaVenta(conn, formaPago);
            // JComboBox looks for a model element equal to this freshly built probe and selects
            // that element. If none is equal, the selection is left unchanged. No handler fires
            // yet, because the combo's listeners are added later in jbInit.
            formaPago.setSelectedItem(new beanFormasPago("1"));
            
            
            // Runs after the combos are filled, so their action listeners, which call LoadTable
            // and recargo updates, are not yet attached while loading and cannot run before a
            // draft operation exists.
            jbInit();
            if (!FrameMain.permisoModulos.isModuloEnviosDomicilio()) {
                // After jbInit, tab index 2 holds the home-delivery panel, so it is disabled when
                // that module is off.
                tabContainer.setEnabledAt(2, false);
            }
            jLabelTotalCIF.setVisible(false);
            totalCIF.setVisible(false);
            setResizable(false);

            // Only users granted option 660 may type a general discount. jbInit leaves the field
            // read-only by default.
            if (s.ValidarOpcion("660", Usuario, conn, false, false)) {
                descuentoGeneral.setEditable(true);
            }

            Gt.loadBodegasPorSucursal(conn, IdSucursal, bodega, "- Elija una Bodega -", true);
            Gt.loadPuertosDestino(conn, idPuertoDestino, "- Elija -");
            Gt.loadPuertosEmbarque(conn, idPuertoEmbarque, "- Elija -");
            Gt.loadEmpresaTransporte(conn, idEmpresaTransporte, "- Elija -");
            Gt.loadViaTransporte(conn, idViaTransporte, "- Elija -");
            Gt.loadIncoterms(conn, cmbIncoterms, "   Elija  ");
            Gt.cargarEmpresasEnvios(conn, cbxEmpresaEnvio, "- Elija una Empresa -");
            Gt.cargarEstadoEnvios(conn, cbxEstadoEnvio, "- Estado -");
            Gt.loadCanalVenta(conn, idCanalVenta);
            Gt.centerFrame(this);
            //Validamos configuracion de vendedor
            //Cargamos id del Vendedor si esta activada la opcion de uso automatizado.
            if (FrameMain.vendedorEnFactura.get(FrameMain.idCambioSucursal.indexOf(FrameMain.IdSucursal)).toString().equals("2")) {
                idVendedor.setText(Usuario);
                for (int i = 0; i < idVendedorBusqueda.size(); i++) {
                    if (idVendedor.getText().toLowerCase().equals(idVendedorBusqueda.elementAt(i))) {
                        nombreVendedor.setText(nombreVendedorBusqueda.elementAt(i).toString());
                        break;
                    }
                }
            }
            // Mode "4" asks for the seller through a modal password dialog that writes idVendedor.
            // The dialog must leave a known id there, because indexOf returns -1 otherwise and
            // elementAt then throws into the outer catch.
            if (FrameMain.vendedorEnFactura.get(FrameMain.idCambioSucursal.indexOf(FrameMain.IdSucursal)).toString().equals("4")) {
                SalidaFacturaContrasena sfc = new SalidaFacturaContrasena(this, "", true, idVendedor);
                sfc.setVisible(true);
                //Cargamos el valor del nombre del vendedor enviado
                nombreVendedor.setText(nombreVendedorBusqueda.elementAt(idVendedorBusqueda.indexOf(idVendedor.getText().toLowerCase())).toString());
                idVendedor.setEnabled(false);
                btnBuscarVendedor.setEnabled(false);
            }
            this.setIconImage(GeneralTools.iconoWifin);
            this.setTitle("Facturación");

            // An empty idTipoOperacion leaves the type combo enabled so the user can pick.
            // Otherwise the combo is set by equality with a probe bean carrying the type id.
            if (!idTipoOperacion.equals("")) {
                nombreTipoDocumento.setSelectedItem(new beansTipoDocumentos(idTipoOperacion));
            } else {
                nombreTipoDocumento.setEnabled(true);
            }
            // Order matters here. verificarTipoDocumento prepares the client fields for the
            // selected type, then insertarEncabezado creates the draft row that every later detail
            // call depends on.
            verificarTipoDocumento();
            insertarEncabezado();
            System.out.println("cliente  " + idCliente.getText() + "  :  " + nombreCliente.getText() + " : " + idTipoOperacion);
            // Configuration "13" pre-fills the generic "CONSUMIDOR FINAL" client, with id "1", for
            // type "2" documents that have no client yet.
            if (Gt.validarConfiguracion(conn, "13") && nombreCliente.getText().equals("") && idTipoOperacion.equals("2")) {
                nombreCliente.setText("CONSUMIDOR FINAL");
                idCliente.setText("1");
            }
            if (!idPedido.equals("")) {
            }

            // The DTE contacts button is usable only when electronic invoicing is on for the
            // branch and the selected document type sends DTEs.
            if (ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL()
                    && ((beansTipoDocumentos) nombreTipoDocumento.getSelectedItem()).isEnviaDte()) {
                btnDTE.setEnabled(true);
            } else {
                btnDTE.setEnabled(false);
            }
            
            // For caja types other than "3", noDocumento is shown. It is editable only when system
            // correlatives are off. For caja type "3" with system correlatives on,
            // comboCorrelativo replaces noDocumento in the same screen position.
            if(!FrameMain.idTipoCajaCambioSucursal.get(FrameMain.idCambioSucursal.indexOf(FrameMain.IdSucursal)).toString().equals("3")){
                if(!ConstantesSistema.getUTILIAR_CORRELATIVOS_SISTEMA().equals("Si")){
                    noDocumento.setEditable(true);
                    comboCorrelativo.setEnabled(false);
                }
                noDocumento.setVisible(true);
                comboCorrelativo.setVisible(false);
            }else{
                if(!ConstantesSistema.getUTILIAR_CORRELATIVOS_SISTEMA().equals("Si")){
                    noDocumento.setEditable(true);
                    comboCorrelativo.setVisible(false);
                    comboCorrelativo.setEnabled(false);
                }else{
                    comboCorrelativo.setEnabled(true);
                    comboCorrelativo.setVisible(true);
                    noDocumento.setVisible(false);
                }
                
            }
           // Without option 249 the date picker's button and text field are both locked, so the
           // date stays at the value loaded by jbInit.
           if(!s.ValidarOpcion("249",Usuario, conn, false, false)){
               //validamos modificar fecha de facturacion
               Fecha.setButtonEnabled(false);
               Fecha.setTextFieldEditable(false);
           }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When the database name contains a specific marker, button 7 becomes an enabled preview
        // button instead of the normally disabled dispatch-order button.
        if (LogIn.getBaseDatos().indexOf("diagnosal") >= 0) {
            jButton7.setText(Gt.underlineString("Vista<br>Previa", 1));
            jButton7.setEnabled(true);
        }
        //Oculatmos en caso este desactivado este modulo
        if(!FrameMain.permisoModulos.isModuloZonaDigital()){
            jLabel211.setVisible(false);
            idCanalVenta.setVisible(false);
        }
        //Verificamos si esta configurada y se debe abrir la ventana de los clinetes
        if(GeneralTools.loadVentanaDuplicada(conn,txtEquipo.getText(),IdSucursal)){
            frameCliente=new SalidaFacturaVentanaCliente(conn,configuracionVista,nombreTipoDocumento);
            SalidaFacturaTools.showOnScreen(1, frameCliente);
            frameCliente.LoadTable(listaDetalleProductos);
        }
       
        btnDTE.setText(Gt.underlineString("Contac.<br>DTE",1));
        btnDTE.setIcon(dtecontactos);

    }

    /**
     * Declared after the constructor yet still initialized before it runs. The icon fields below
     * likewise resolve relative resource paths against this class's package.
     */
    String NombreSucursal = "";
    Vector Opciones = new Vector();
    Icon Delete = new ImageIcon(getClass().getResource("Imagenes/row_delete.png"));
    Icon Add = new ImageIcon(getClass().getResource("Imagenes/row_add.png"));
    Icon barcode = new ImageIcon(getClass().getResource("Imagenes/barcode.png"));
    Icon historia = new ImageIcon(getClass().getResource("Imagenes/history.png"));
    Icon despachos = new ImageIcon(getClass().getResource("Imagenes/documents_preferences.png"));
    Icon entregas = new ImageIcon(getClass().getResource("/EntregasProductos/Imagenes/box_next.png"));
    Icon cotizacion = new ImageIcon(getClass().getResource("/Cotizaciones/Imagenes/workplace.png"));
    Icon consultaPrecios = new ImageIcon(getClass().getResource("/Ventas/Imagenes/product2.png"));
    Icon abrirCaja = new ImageIcon(getClass().getResource("/Ventas/Imagenes/cashier.png"));
    Icon clienteExento = new ImageIcon(getClass().getResource("Imagenes/nonprofit.png"));




    Icon consignacion = new ImageIcon(getClass().getResource("/Consignaciones/Imagenes/handshake.png"));
    Icon anticipos = new ImageIcon(getClass().getResource("Imagenes/hand_money.png"));
    Icon seriales = new ImageIcon(getClass().getResource("/Farmacias/Imagenes/PCI-card_barcode.png"));

    /**
     * Rearranges the client fields to suit the selected document type. Types "2", "11" and "9" get
     * the generic client "1", with the name, NIT, DUI and address editable and the default price
     * profile loaded. Every other type clears the client and expects a registration number. Type
     * "103" also switches the export tab and swaps the CESC field for the CIF field.
     */
    public void verificarTipoDocumento() {

        if (((beansTipoDocumentos) nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento().equals("2")
                || ((beansTipoDocumentos) nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento().equals("11")
                || ((beansTipoDocumentos) nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento().equals("9")) {

            // Set before the configuration-13 check so that the generic id is present even when
            // the name is left for the user to type.
            idCliente.setText("1");

            if (Gt.validarConfiguracion(conn, "13") && nombreCliente.getText().equals("")
                    && ((beansTipoDocumentos) nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento().equals("2")) {
                nombreCliente.setText("CONSUMIDOR FINAL");
                idCliente.setText("1");
            }
            clienteGranContribuyente.setText("No");
            nombreCliente.setEditable(true);
            noRegistroCliente.setText("");
            noRegistroCliente.setEditable(false);
            direccionCliente.setEditable(true);
            nitCliente.setEditable(true);
            duiCliente.setEditable(true);
            nombreCliente.grabFocus();
            //capturar perfil precios para clientes
            Gt.obtenerPerfilPreciosClienteNuevo(conn, mostrarPrecio1,
                    mostrarPrecio2, mostrarPrecio3, mostrarPrecio4, mostrarPrecio5);

        } else {
            // Non-generic types start with no client. The registration-number field becomes
            // editable, and pressing Enter there runs buscarCliente(true).
            idCliente.setText("");
            nombreCliente.setEditable(false);
            noRegistroCliente.setText("");
            noRegistroCliente.setEditable(true);
            direccionCliente.setEditable(false);
            nitCliente.setEditable(false);
            duiCliente.setEditable(false);
            noRegistroCliente.grabFocus();
        }

        //Consignación de vehiculos
        if (((beansTipoDocumentos) nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento().equals("103")) {

            tabContainer.setEnabledAt(1, true);//activar consignacion de vehiculo
            jLabelCesc.setVisible(false);
            totalCesc.setVisible(false);
            // totalCIF becomes visible here, but its label stays hidden until
            // cmbIncoterms_actionPerformed selects an incoterm beyond index 1.
            totalCIF.setVisible(true);


        } else {
            // jbInit adds jPanel1 twice. JTabbedPane removes a component before inserting it
            // again, so a single document tab remains and index 1 is the export panel.
            tabContainer.setEnabledAt(1, false);//desactivar consignacion de vehiculo
            jLabelCesc.setVisible(true);
            totalCesc.setVisible(true);
            jLabelTotalCIF.setVisible(false);
            totalCIF.setVisible(false);
        }
    }

    /**
     * ContKeys is not read anywhere in this class.
     */
    private int ContKeys = 0;
    Icon comprasrecepcion = new ImageIcon(getClass().getResource("Imagenes/document_add.png"));
    private boolean bandEditar = false;
    private JPanelDatePicker fechaEmbarque = new JPanelDatePicker("yyyy/MM/dd");
    /**
     * Set by LoadTable to the correlativo of the last detail row, which is the highest one because
     * of the ORDER BY. Product, quotation, consignment, anticipo and points dialogs receive it so
     * they can continue the numbering; it is 0 for an empty document.
     */
    private int cantidadItems = 0;
    /**
     * Gt is declared above this line, and field initializers run in textual order, so Gt is
     * already constructed when its image paths are read here.
     */
    Icon Print = new ImageIcon(getClass().getResource(Gt.IMAGEN_IMPRIMIR));
    Icon Save = new ImageIcon(getClass().getResource(Gt.IMAGEN_GUARDAR));
    /**
     * Built during field initialization, when this.conn is still null and idCliente is empty.
     * jButton3_actionPerformed therefore overwrites the operation, client, price profile, type and
     * warehouse before every display. nuevoDocumento disposes it; a disposed dialog can be shown
     * again, so the same instance serves the whole frame's life.
     */
    ListaProductosSalidaConCodigo lps = new ListaProductosSalidaConCodigo(this, "", true, this.conn, "0",
            new JTextField("Si"), idCliente.getText(), idOperacion, 0, mostrarPrecio1.getText(),
            mostrarPrecio2.getText(), mostrarPrecio3.getText(), mostrarPrecio4.getText(), mostrarPrecio5.getText());


    /**
     * Builds the whole layout and wires every listener. It must run after the combos are loaded
     * and before any handler can fire, which is why the constructor calls it in the middle of its
     * setup.
     */
    private void jbInit() throws Exception {

        btnBuscarCliente.setToolTipText("Alt + C");

        // The content pane has no layout manager, so each direct child is placed by its own
        // setBounds. Any XYConstraints passed to this pane are ignored; only panels given an
        // XYLayout honor them.
        getContentPane().setLayout(null);
        this.setSize(new Dimension(1004, 680));
        this.setTitle("Generacion de Factura");
        this.setFont(new java.awt.Font("Tahoma", 0, 13));
        jPanel1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        jPanel1.setLayout(xYLayout1);
        jPanel2.setBounds(new Rectangle(5, 125, 770, 60));
        jPanel2.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        jPanel2.setLayout(xYLayout4);
        jPanel3.setBounds(new Rectangle(810, 455, 180, 185));
        jPanel3.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        jPanel3.setLayout(xYLayout2);
        // Several panel slots overlap on purpose: totalCesc and totalCIF share one spot,
        // VentasGrabadas and VentasGrabadasSinIva share another, and so do efectivo/Retencion and
        // vuelto/Total. Visibility toggles elsewhere decide which field of each pair shows.
        jPanel3.add(Retencion, new XYConstraints(88, 128, 80, 20));
        jPanel3.add(jLabelTotalCIF, new XYConstraints(3, 108, 75, 15));
        jPanel3.add(vuelto, new XYConstraints(103, 153, 80, 20));
        jPanel3.add(efectivo, new XYConstraints(103, 128, 80, 20));
        jPanel3.add(jLabel19, new XYConstraints(3, 33, 60, 15));
        jPanel3.add(totalIva, new XYConstraints(88, 28, 80, 20));
        jPanel3.add(jLabelCesc, new XYConstraints(3, 108, 75, 15));
        jPanel3.add(totalCesc, new XYConstraints(88, 103, 80, 20));
        jPanel3.add(jLabel12, new XYConstraints(3, 58, 95, 15));
        jPanel3.add(VentasExentas, new XYConstraints(88, 53, 80, 20));
        jPanel3.add(jLabel17, new XYConstraints(3, 83, 75, 15));
        jPanel3.add(SubTotal, new XYConstraints(88, 78, 80, 20));
        jPanel3.add(checkRetencion, new XYConstraints(3, 133, 105, 15));
        jPanel3.add(Total, new XYConstraints(88, 153, 80, 20));
        jPanel3.add(jLabel6, new XYConstraints(3, 158, 100, 15));
        jPanel3.add(VentasGrabadas, new XYConstraints(88, 3, 80, 20));
        jPanel3.add(jLabel4, new XYConstraints(3, 8, 90, 15));
        jPanel3.add(totalCIF, new XYConstraints(88, 103, 80, 20));
        jPanel3.add(VentasGrabadasSinIva, new XYConstraints(78, 3, 80, 20));
        descuentoGeneral.setEditable(false);
        Descuento.setEnabled(false);
        // Adding a component that is already in this container first removes it, so these repeated
        // adds only reapply the same constraints.
        jPanel3.add(vuelto, new XYConstraints(103, 153, 80, 20));
        jPanel3.add(efectivo, new XYConstraints(103, 128, 80, 20));
        jLabel1.setText("Cliente:");
        jLabel1.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel2.setText("Fecha:");
        jLabel3.setText("No.Documento:");
        jLabel3.setFont(new java.awt.Font("Tahoma", 0, 13));
        nombreCliente.setFont(new java.awt.Font("Tahoma", 0, 13));
        nombreCliente.setEditable(false);
        nombreCliente.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                NombreProveedor_keyReleased(e);
            }
        });
        noDocumento.setFont(new java.awt.Font("Tahoma", 0, 13));
        noDocumento.setEditable(false);
        btnBuscarCliente.setText("jButton1");
        btnBuscarCliente.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton1_actionPerformed(e);
            }
        });
        jLabel4.setText("Gravadas:");
        jLabel4.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel6.setText("Total:");
        jLabel6.setFont(new java.awt.Font("Tahoma", 0, 13));
        VentasGrabadas.setEditable(false);
        VentasGrabadas.setFont(new java.awt.Font("Tahoma", 0, 13));
        VentasGrabadas.setText("0.00");
        VentasGrabadas.setHorizontalAlignment(JTextField.RIGHT);
        Total.setEditable(false);
        Total.setFont(new java.awt.Font("Tahoma", 0, 13));
        Total.setText("0.00");
        Total.setHorizontalAlignment(JTextField.RIGHT);
        jScrollConIva.setBounds(new Rectangle(5, 205, 985, 245));
        jScrollConIva.setVerticalScrollBarPolicy(JScrollPane.
                                                 VERTICAL_SCROLLBAR_ALWAYS);
        // AUTO_RESIZE_OFF keeps the preferred column widths that LoadTable sets. Together with the
        // never-shown horizontal scrollbar, wide hidden columns cannot stretch the visible ones.
        jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jTable1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                jTable1_mouseClicked(e);
            }
        });
        idCliente.setFont(new java.awt.Font("Tahoma", 0, 13));
        idCliente.setEditable(false);
        jLabel8.setText("Producto:");
        jLabel8.setFont(new java.awt.Font("Tahoma", 0, 13));
        CodigoBarra.setFont(new java.awt.Font("Tahoma", 0, 13));
        NombreProducto.setFont(new java.awt.Font("Tahoma", 0, 13));
        NombreProducto.setEditable(false);
        jButton2.setText("jButton2");
        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton2_actionPerformed(e);
            }
        });
        jLabel9.setText("Precio ($):");
        jLabel9.setFont(new java.awt.Font("Tahoma", 0, 13));
        Costo.setFont(new java.awt.Font("Tahoma", 0, 13));
        Costo.setEditable(false);
        jLabel11.setText("Unidades:");
        jLabel11.setFont(new java.awt.Font("Tahoma", 0, 13));
        Unidades.setFont(new java.awt.Font("Tahoma", 0, 13));
        Unidades.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                Unidades_keyReleased(e);
            }
        });
        jLabel13.setText("Descuento:");
        jLabel13.setFont(new java.awt.Font("Tahoma", 0, 13));
        Descuento.setFont(new java.awt.Font("Tahoma", 0, 13));
        Descuento.setText("0");
        Descuento.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                Descuento_keyReleased(e);
            }
        });
        Descuento.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            }
        });
        // Disabled by default. The constructor and nuevoDocumento enable it only when no fixed
        // operation type was given.
        nombreTipoDocumento.setEnabled(false);
        nombreTipoDocumento.setFont(new java.awt.Font("Tahoma", 0, 13));
        // Every selection change calls nombreTipoDocumento_actionPerformed, which can clear the
        // client and always runs LoadTable. Programmatic setSelectedItem calls trigger it as well.
        nombreTipoDocumento.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                nombreTipoDocumento_actionPerformed(e);
            }
        });
        nombreTipoDocumento.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                nombreTipoDocumento_keyReleased(e);
            }
        });
        descuentoGeneral.setFont(new java.awt.Font("Tahoma", 0, 13));
        descuentoGeneral.setText("0");
        descuentoGeneral.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                DescuentoFactura_keyReleased(e);
            }
        });
        jLabel15.setText("Descuento:");
        jLabel15.setFont(new java.awt.Font("Tahoma", 0, 13));
        // The first addTab places jPanel1. The second call with the same component moves it rather
        // than adding a second tab.
        tabContainer.addTab("Datos del Documento", jPanel1);
        tabContainer.addTab("Datos del Documento", jPanel1);
        tabContainer.addTab("Datos de Exportación", panelExportacion);
        jPanel4.add(jLabel212, null);
        jPanel4.add(fechaEntrega, null);
        jPanel4.add(cbxMunicipio, null);
        jPanel4.add(cbxDepto, null);
        jPanel4.add(jLabel32, null);
        jPanel4.add(jLabel31, null);
        jPanel4.add(cbxEstadoEnvio, null);
        jPanel4.add(txtTelefono, null);
        jPanel4.add(jLabel30, null);
        jPanel4.add(jLabel29, null);
        jPanel4.add(txtPuntoReferencia, null);
        jPanel4.add(txtDireccion, null);
        jPanel4.add(txtPersonaRecibe, null);
        jPanel4.add(cbxEmpresaEnvio, null);
        jPanel4.add(cbxEnvio, null);
        jPanel4.add(jLabel28, null);
        jPanel4.add(jLabel27, null);
        jPanel4.add(jLabel26, null);
        jPanel4.add(jLabel25, null);
        jPanel4.add(jLabel24, null);
        tabContainer.addTab("Envio Domicilio", jPanel4);
        jPanel5.add(comentario, null);
        tabContainer.addTab("Comentarios", jPanel5);
        panelExportacion.setLayout(xYLayout5);
        jScrollSinIva.getViewport().add(jTableSinIva, null);
        // btnRedimirPuntos receives XYConstraints, but the content pane's layout is null, so its
        // setBounds call near the end of jbInit decides its position.
        this.getContentPane().add(btnRedimirPuntos,
                                  new XYConstraints(395, 515, 90, 60));
        this.getContentPane().add(btnDTE, null);
        this.getContentPane().add(btnAgregarAnticipo, null);
        this.getContentPane().add(jScrollSinIva, null);
        this.getContentPane().add(tabContainer, null);
        this.getContentPane().add(btnAsignarSeriales, null);
        this.getContentPane().add(btnCargarConsiganacion, null);
        this.getContentPane().add(jButton16, null);
        this.getContentPane().add(jButton15, null);
        this.getContentPane().add(jButton14, null);
        this.getContentPane().add(jButton13, null);
        this.getContentPane().add(jButton12, null);
        this.getContentPane().add(totalMaximizado, null);
        jScrollConIva.getViewport().add(jTable1, null);
        this.getContentPane().add(jScrollConIva, null);
        this.getContentPane().add(jPanel3, null);
        this.getContentPane().add(jPanel2, null);
        this.getContentPane().add(jButton8, null);
        this.getContentPane().add(jButton9, null);
        this.getContentPane().add(jButton7, null);
        this.getContentPane().add(jButton10, null);
        this.getContentPane().add(jButton6, null);
        this.getContentPane().add(jButton4, null);
        this.getContentPane().add(jButton3, null);
        this.getContentPane().add(btnClienteExento, null);
        this.getContentPane().add(btnCargarCotizacion, null);
        // Lote and Existencias share one position. The whole product-entry panel jPanel2 is hidden
        // later in this method anyway.
        jPanel2.add(Lote, new XYConstraints(610, 5, 150, 20));
        jPanel2.add(jLabel111, new XYConstraints(255, 35, 70, 15));
        jPanel2.add(Gravado, new XYConstraints(310, 30, 45, 20));
        jPanel2.add(Existencias, new XYConstraints(610, 5, 150, 20));
        jPanel2.add(jLabel16, new XYConstraints(540, 10, 70, 15));
        jPanel2.add(Descuento, new XYConstraints(210, 30, 40, 20));
        jPanel2.add(jLabel13, new XYConstraints(140, 35, 70, 15));
        jPanel2.add(Unidades, new XYConstraints(65, 30, 65, 20));
        jPanel2.add(jLabel11, new XYConstraints(5, 35, 60, 15));
        jPanel2.add(Costo, new XYConstraints(430, 30, 75, 20));
        jPanel2.add(jLabel9, new XYConstraints(365, 35, 60, 15));
        jPanel2.add(jButton2, new XYConstraints(495, 5, 20, 20));
        jPanel2.add(NombreProducto, new XYConstraints(135, 5, 360, 20));
        jPanel2.add(CodigoBarra, new XYConstraints(65, 5, 65, 20));
        jPanel2.add(jLabel8, new XYConstraints(5, 10, 100, 15));
        jPanel2.add(jCheckBox1, new XYConstraints(535, 35, 230, 15));
        // comboCorrelativo and noDocumento occupy the same spot. The constructor shows one and
        // hides the other according to the caja type and the correlative setting.
        jPanel1.add(comboCorrelativo, new XYConstraints(798, 28, 155, 20));
        jPanel1.add(saldoAnticipo, new XYConstraints(913, 78, 60, 20));
        jPanel1.add(jLabel33, new XYConstraints(873, 83, 48, 16));
        jPanel1.add(direccionSucursal, new XYConstraints(503, 128, 470, 20));
        jPanel1.add(jLabel210, new XYConstraints(403, 133, 110, 15));
        jPanel1.add(jLabel211, new XYConstraints(3, 133, 80, 15));
        jPanel1.add(idCanalVenta, new XYConstraints(68, 128, 325, 20));
        jPanel1.add(comboClienteSucursal, new XYConstraints(503, 103, 470, 20));
        jPanel1.add(jLabel23, new XYConstraints(403, 108, 110, 15));
        jPanel1.add(btnBuscarVendedor, new XYConstraints(368, 78, 25, 20));
        jPanel1.add(bodega, new XYConstraints(68, 103, 325, 20));
        jPanel1.add(jLabel114, new XYConstraints(3, 108, 65, 15));
        jPanel1.add(jLabel113, new XYConstraints(708, 58, 65, 15));
        jPanel1.add(noOrdenCompra, new XYConstraints(798, 53, 175, 20));
        jPanel1.add(jLabel22, new XYConstraints(3, 33, 65, 15));
        jPanel1.add(duiCliente, new XYConstraints(68, 28, 105, 20));
        jPanel1.add(nombreVendedor, new XYConstraints(143, 78, 225, 20));
        jPanel1.add(idVendedor, new XYConstraints(68, 78, 75, 20));
        jPanel1.add(jLabel18, new XYConstraints(708, 83, 85, 15));
        jPanel1.add(clienteSaldo, new XYConstraints(798, 78, 70, 20));
        jPanel1.add(noRegistroCliente, new XYConstraints(68, 3, 105, 20));
        jPanel1.add(jLabel21, new XYConstraints(3, 58, 65, 15));
        jPanel1.add(jLabel20, new XYConstraints(178, 33, 65, 15));
        jPanel1.add(nitCliente, new XYConstraints(218, 28, 175, 20));
        jPanel1.add(direccionCliente, new XYConstraints(68, 53, 325, 20));
        jPanel1.add(jLabel7, new XYConstraints(403, 33, 110, 15));
        jPanel1.add(nombreTipoDocumento, new XYConstraints(503, 28, 195, 20));
        jPanel1.add(jLabel5, new XYConstraints(403, 58, 95, 15));
        jPanel1.add(formaPago, new XYConstraints(503, 53, 195, 20));
        jPanel1.add(jLabel14, new XYConstraints(583, 83, 80, 15));
        jPanel1.add(DiasCredito, new XYConstraints(663, 78, 35, 20));
        jPanel1.add(jLabel110, new XYConstraints(3, 83, 65, 15));
        jPanel1.add(btnBuscarCliente, new XYConstraints(678, 3, 20, 20));
        jPanel1.add(noDocumento, new XYConstraints(798, 28, 175, 20));
        jPanel1.add(nombreCliente, new XYConstraints(173, 3, 505, 20));
        jPanel1.add(jLabel3, new XYConstraints(708, 33, 90, 15));
        jPanel1.add(jLabel2, new XYConstraints(708, 8, 40, 15));
        jPanel1.add(jLabel1, new XYConstraints(3, 8, 100, 15));
        jPanel1.add(descuentoGeneral, new XYConstraints(503, 78, 75, 20));
        jPanel1.add(jLabel15, new XYConstraints(403, 83, 70, 15));
        jPanel1.add(Fecha, new XYConstraints(798, 3, 155, 20));

        panelExportacion.add(pesoNeto, new XYConstraints(693, 78, 100, 20));
        panelExportacion.add(jLabel122, new XYConstraints(588, 83, 105, 15));
        panelExportacion.add(numCajas, new XYConstraints(693, 28, 100, 20));
        panelExportacion.add(peso, new XYConstraints(693, 53, 100, 20));
        panelExportacion.add(jLabel120, new XYConstraints(588, 33, 105, 15));
        panelExportacion.add(jLabel121, new XYConstraints(588, 58, 105, 15));
        panelExportacion.add(cmbIncoterms, new XYConstraints(138, 103, 265, 20));
        panelExportacion.add(jLabel1110, new XYConstraints(8, 108, 140, 15));
        panelExportacion.add(seguro, new XYConstraints(488, 28, 90, 20));
        panelExportacion.add(flete, new XYConstraints(488, 3, 90, 20));
        panelExportacion.add(jLabel119, new XYConstraints(418, 33, 55, 15));
        panelExportacion.add(jLabel112, new XYConstraints(418, 8, 60, 15));
        panelExportacion.add(jLabel118, new XYConstraints(588, 8, 105, 15));
        panelExportacion.add(jLabel116, new XYConstraints(8, 58, 140, 15));
        panelExportacion.add(idViaTransporte, new XYConstraints(138, 53, 265, 20));
        panelExportacion.add(jLabel115, new XYConstraints(8, 33, 140, 15));
        panelExportacion.add(idPuertoDestino,
                             new XYConstraints(138, 28, 265, 20));
        panelExportacion.add(idPuertoEmbarque,
                             new XYConstraints(138, 3, 265, 20));
        panelExportacion.add(jLabel10, new XYConstraints(8, 8, 140, 15));
        panelExportacion.add(idEmpresaTransporte,
                             new XYConstraints(138, 78, 265, 20));
        panelExportacion.add(jLabel117, new XYConstraints(8, 83, 140, 15));
        panelExportacion.add(fechaEmbarque,
                             new XYConstraints(693, 3, 125, 20));
        panelExportacion.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        CodigoProducto.setVisible(false);
        // Read before the first LoadTable call. Later setModel calls keep this same selection
        // model on the table, so the listener attached to it keeps working across reloads.
        ListSelectionModel rowSM = jTable1.getSelectionModel();
        // The button labelled as a client-exempt action runs jButton5_actionPerformed, which
        // removes IVA from the whole document after confirmation and a permission check.
        btnClienteExento.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton5_actionPerformed(e);
            }
        });
        btnClienteExento.setIcon(clienteExento);
        btnClienteExento.setToolTipText("Agregar por Codigo de Barra");
        btnClienteExento.setMargin(new Insets(2, 2, 2, 2));
        btnClienteExento.setFont(new java.awt.Font("Tahoma", 0, 13));
        btnClienteExento.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnClienteExento.setHorizontalTextPosition(SwingConstants.CENTER);
        btnClienteExento.setText(Gt.underlineString("Cliente<br>Exento", 13));
        btnClienteExento.setMnemonic('X');
        btnClienteExento.setBounds(new Rectangle(460, 455, 65, 90));
        jLabel5.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel5.setText("Forma de Pago:");
        formaPago.setFont(new java.awt.Font("Tahoma", 0, 13));
        // Changing the payment form recomputes the surcharge in the database and reloads the grid,
        // so totals always reflect the selected form.
        formaPago.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                formasPago_actionPerformed(e);
            }
        });

        formaPago.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                formasPago_keyReleased(e);
            }
        });
        formaPago.addInputMethodListener(new InputMethodListener() {
            public void inputMethodTextChanged(InputMethodEvent e) {
                formasPago_inputMethodTextChanged(e);
            }

            public void caretPositionChanged(InputMethodEvent e) {
            }
        });
        jLabel14.setText("Dias Crédito:");
        jLabel14.setFont(new java.awt.Font("Tahoma", 0, 13));
        DiasCredito.setFont(new java.awt.Font("Tahoma", 0, 13));
        DiasCredito.setText("0");
        DiasCredito.setEditable(false);
        DiasCredito.setHorizontalAlignment(JTextField.RIGHT);
        DiasCredito.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                DiasCredito_keyReleased(e);
            }
        });
        jButton3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton3_actionPerformed(e);
            }
        });
        jButton10.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton10_actionPerformed(e);
            }
        });
        // A zero label size hides the picker's built-in caption, because jLabel2 already labels
        // the field.
        Fecha.setLabelPreferedSize(new Dimension(0, 0));
        Fecha.setTextFont(new java.awt.Font("Tahoma", 0, 13));
        fechaEmbarque.setLabelPreferedSize(new Dimension(0, 0));
        fechaEmbarque.setTextFieldEditable(false);
        fechaEmbarque.setTextFont(new java.awt.Font("Tahoma", 0, 13));
        jButton10.setIcon(historia);
        jButton10.setToolTipText("Historial de Venta");
        jButton10.setMargin(new Insets(2, 2, 2, 2));
        jButton10.setFont(new java.awt.Font("Tahoma", 0, 13));
        jButton10.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton10.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton10.setText("Historial");
        Lote.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Lote_actionPerformed(e);
            }
        });
        Lote.setFont(new java.awt.Font("Tahoma", 0, 13));
        // windowClosing decides whether the frame may be disposed. windowClosed runs only after
        // disposal and unregisters the global F-key dispatcher.
        this.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                this_windowClosing(e);
            }

            public void windowOpened(WindowEvent e) {
                this_windowOpened(e);
            }

            public void windowClosed(WindowEvent e) {
                KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(dispatcherTeclas);
            }

        });
        jScrollConIva.setHorizontalScrollBarPolicy(JScrollPane.
                HORIZONTAL_SCROLLBAR_NEVER);
        Retencion.setHorizontalAlignment(JTextField.RIGHT);
        Retencion.setText("0.00");
        Retencion.setFont(new java.awt.Font("Tahoma", 0, 13));
        Retencion.setEditable(false);
        Gravado.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel111.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel111.setText("Gravado:");
        jCheckBox1.setActionCommand("Ingreso unitario por codigo de barra");
        jButton3.setText("Agregar");
        jButton3.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton3.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton3.setFont(new java.awt.Font("Tahoma", 0, 13));
        jButton3.setMargin(new Insets(2, 2, 2, 2));
        jButton3.setToolTipText("Agregar Producto a Factura");
        jButton3.setIcon(Add);
        jButton4.setText("Eliminar");
        jButton4.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton4.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton4.setFont(new java.awt.Font("Tahoma", 0, 13));
        jButton4.setMargin(new Insets(2, 2, 2, 2));
        jButton4.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton4_actionPerformed(e);
            }
        });
        jButton4.setToolTipText("Eliminar Producto de la Factura");
        jButton4.setIcon(Delete);
        jButton6.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton6_actionPerformed(e);
            }
        });
        jButton6.setText("Guardar");
        jButton6.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton6.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton6.setFont(new java.awt.Font("Tahoma", 0, 13));
        jButton6.setMargin(new Insets(2, 2, 2, 2));
        jButton6.setToolTipText("Cierre de Factura");
        jButton6.setIcon(Save);
        jButton8.setIcon(comprasrecepcion);
        jButton8.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton8_actionPerformed(e);
            }
        });
        jButton8.setToolTipText("Nueva Factura");
        jButton8.setText("Nueva");
        jButton8.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton8.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton8.setMargin(new Insets(2, 2, 2, 2));
        jButton8.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel110.setText("Vendedor:");
        jLabel110.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel110.setToolTipText("null");
        jCheckBox1.setText("Ingreso unitario por codigo de barra");
        jCheckBox1.setFont(new java.awt.Font("Tahoma", 0, 13));
        CodigoBarra.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                CodigoBarra_keyReleased(e);
            }
        });

        Existencias.setEditable(false);
        Existencias.setFont(new java.awt.Font("Tahoma", 0, 13));
        btnBuscarCliente.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel2.setFont(new java.awt.Font("Tahoma", 0, 13));
        jButton2.setFont(new java.awt.Font("Tahoma", 0, 13));
        jPanel3.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel17.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel17.setText("Sub-Total:");
        SubTotal.setHorizontalAlignment(JTextField.RIGHT);
        SubTotal.setText("0.00");
        SubTotal.setFont(new java.awt.Font("Tahoma", 0, 13));
        SubTotal.setEditable(false);
        jLabel12.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel12.setText("Exentas:");
        VentasExentas.setHorizontalAlignment(JTextField.RIGHT);
        VentasExentas.setText("0.00");
        VentasExentas.setFont(new java.awt.Font("Tahoma", 0, 13));
        VentasExentas.setEditable(false);
        jLabel16.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel16.setText("Existencias:");
        // When the selection settles, this listener records the selected row's column-0 value in
        // ProductoEliminar.
        rowSM.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                //Ignore extra messages.
                if (e.getValueIsAdjusting())
                    return;

                lsm = (ListSelectionModel) e.getSource();
                if (lsm.isSelectionEmpty()) {
                    System.out.println("No rows are selected.");
                } else {
                    TableModel model1 = jTable1.getModel();
                    int selectedRow = lsm.getMinSelectionIndex();

                    Object data = model1.getValueAt(selectedRow, 0);
                    ProductoEliminar = data.toString();
                }
            }
        });
        jLabel33.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel33.setText("Saldo:");
        btnDTE.setText("DTE");
        btnDTE.setBounds(new Rectangle(395, 455, 60, 90));
        btnDTE.setHorizontalTextPosition(SwingConstants.CENTER);
        btnDTE.setMargin(new Insets(1, 2, 1, 2));
        btnDTE.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnDTE.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnDTE_actionPerformed(e);
            }
        });
        fechaEntrega.setBounds(new Rectangle(140, 130, 175, 20));
        jLabel212.setText("Fecha Entrega:");
        jLabel212.setBounds(new Rectangle(10, 135, 130, 15));
        jLabel212.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel210.setText("Dirección Suc.:");
        jLabel210.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel211.setText("Canal Vta:");
        jLabel211.setFont(new java.awt.Font("Tahoma", 0, 13));
        cbxDepto.setBounds(new Rectangle(725, 80, 185, 20));
        // The delivery department and municipality combos start disabled. cbxEnvio_actionPerformed
        // enables them, and CierreFactura only writes their ids while they are enabled.
        cbxDepto.setEnabled(false);
        cbxDepto.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cbxDepto_actionPerformed(e);
            }
        });
        cbxMunicipio.setBounds(new Rectangle(725, 105, 185, 20));
        cbxMunicipio.setEnabled(false);
        jLabel31.setText("Departamento");
        jLabel31.setBounds(new Rectangle(630, 85, 100, 15));
        jLabel31.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel32.setText("Municipio:");
        jLabel32.setBounds(new Rectangle(630, 110, 70, 15));
        jLabel32.setFont(new java.awt.Font("Tahoma", 0, 13));
        comentario.setBounds(new Rectangle(5, 5, 905, 130));
        txtTelefono.setBounds(new Rectangle(725, 30, 185, 20));
        txtTelefono.setEditable(false);
        cbxEstadoEnvio.setBounds(new Rectangle(725, 55, 185, 20));
        cbxEstadoEnvio.setEnabled(false);
        jPanel5.setLayout(null);
        jLabel30.setText("Estado:");
        jLabel30.setBounds(new Rectangle(630, 60, 95, 15));
        jLabel30.setFont(new java.awt.Font("Tahoma", 0, 13));
        cbxEmpresaEnvio.setBounds(new Rectangle(140, 30, 485, 20));
        cbxEmpresaEnvio.setEnabled(false);
        txtPersonaRecibe.setBounds(new Rectangle(140, 55, 485, 20));
        txtPersonaRecibe.setEditable(false);
        txtDireccion.setBounds(new Rectangle(140, 80, 485, 20));
        txtDireccion.setEditable(false);
        txtPuntoReferencia.setBounds(new Rectangle(140, 105, 485, 20));
        txtPuntoReferencia.setEditable(false);
        jLabel29.setText("Telefono:");
        jLabel29.setBounds(new Rectangle(630, 35, 100, 15));
        jLabel29.setFont(new java.awt.Font("Tahoma", 0, 13));
        cbxEnvio.setBounds(new Rectangle(140, 5, 30, 20));
        cbxEnvio.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cbxEnvio_actionPerformed(e);
            }
        });
        // A second window listener, separate from the first, reloads the correlative combo on
        // every activation. Correlatives used from another window are therefore refreshed when the
        // user returns.
        this.addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowActivated(WindowEvent e) {
                this_windowActivated(e);
            }
        });
        jLabel24.setText("Envio Domicilio:");
        jLabel24.setBounds(new Rectangle(10, 10, 130, 15));
        jLabel24.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel25.setText("Empresa envio:");
        jLabel25.setBounds(new Rectangle(10, 35, 130, 15));
        jLabel25.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel26.setText("Persona Recibe:");
        jLabel26.setBounds(new Rectangle(10, 60, 130, 15));
        jLabel26.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel27.setText("Direccion:");
        jLabel27.setBounds(new Rectangle(10, 85, 130, 15));
        jLabel27.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel28.setText("Punto Referencia:");
        jLabel28.setBounds(new Rectangle(10, 110, 130, 15));
        jLabel28.setFont(new java.awt.Font("Tahoma", 0, 13));
        comboClienteSucursal.setFont(new java.awt.Font("Tahoma", 0, 13));
        comboClienteSucursal.setEnabled(false);
        comboClienteSucursal.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                comboClienteSucursal_actionPerformed(e);
            }
        });
        jPanel4.setLayout(null);
        jPanel4.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        jLabel23.setText("Sucursal Cliente:");
        jLabel23.setFont(new java.awt.Font("Tahoma", 0, 13));
        pesoNeto.setText("0");
        pesoNeto.setHorizontalAlignment(JTextField.RIGHT);
        jLabel122.setText("Peso (Kg.):");
        jLabel122.setText("Peso Neto (Kg.):");
        jLabel122.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabelTotalCIF.setText("Total CIF:");
        jLabelTotalCIF.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel121.setText("Peso (Kg.):");
        btnBuscarVendedor.setText("...");
        btnBuscarVendedor.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                loadVendedor(e);
            }
        });
        jLabel121.setText("Peso (Kg.):");
        jLabel121.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel120.setText("Numero de Cajas:");
        jLabel120.setFont(new java.awt.Font("Tahoma", 0, 13));
        peso.setHorizontalAlignment(JTextField.RIGHT);
        numCajas.setHorizontalAlignment(JTextField.RIGHT);
        totalCIF.setText("0.00");
        totalCIF.setFont(new java.awt.Font("Tahoma", 0, 13));
        totalCIF.setEditable(false);
        totalCIF.setHorizontalAlignment(JTextField.RIGHT);
        jLabel1110.setText("Incoterms:");
        jLabel1110.setFont(new java.awt.Font("Tahoma", 0, 13));
        cmbIncoterms.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cmbIncoterms_actionPerformed(e);
            }
        });
        jLabelCesc.setText("Cesc:");
        jLabelCesc.setFont(new java.awt.Font("Tahoma", 0, 13));
        totalCesc.setEditable(false);
        totalCesc.setText("0.00");
        totalCesc.setHorizontalAlignment(JTextField.RIGHT);
        totalCesc.setFont(new java.awt.Font("Tahoma", 0, 13));
        btnAgregarAnticipo.setText(Gt.underlineString("Anticipo<br>Cliente", 1));
        btnAgregarAnticipo.setBounds(new Rectangle(740, 455, 65, 90));
        btnAgregarAnticipo.setMargin(new Insets(2, 2, 2, 2));
        btnAgregarAnticipo.setHorizontalTextPosition(SwingConstants.CENTER);
        btnAgregarAnticipo.setFont(new java.awt.Font("Tahoma", 0, 13));
        btnAgregarAnticipo.setToolTipText("Facturar Consignaciones");
        btnAgregarAnticipo.setIcon(anticipos);
        btnAgregarAnticipo.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnAgregarAnticipo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnAgregarAnticipo_actionPerformed(e);
            }
        });
        jLabel119.setText("Seguro:");
        jLabel119.setFont(new java.awt.Font("Tahoma", 0, 13));
        flete.setText("0.00");
        flete.setFont(new java.awt.Font("Tahoma", 0, 13));
        flete.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                flete_keyReleased(e);
            }
        });
        flete.setEditable(false);
        flete.setHorizontalAlignment(JTextField.RIGHT);
        // When the field loses focus, text that is not valid currency is replaced with "0.00", so
        // calcularTotalFobCif and CierreFactura's freight check see a number.
        flete.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                flete_focusLost(e);
            }
        });
        seguro.setText("0.00");
        seguro.setFont(new java.awt.Font("Tahoma", 0, 13));
        seguro.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                seguro_keyReleased(e);
            }
        });
        seguro.setEditable(false);
        seguro.setHorizontalAlignment(JTextField.RIGHT);
        jLabel112.setText("Flete:");
        jLabel112.setFont(new java.awt.Font("Tahoma", 0, 13));
        VentasGrabadasSinIva.setEditable(false);
        VentasGrabadasSinIva.setFont(new java.awt.Font("Tahoma", 0, 13));
        VentasGrabadasSinIva.setText("0.00");
        VentasGrabadasSinIva.setHorizontalAlignment(JTextField.RIGHT);
        totalIva.setEditable(false);
        totalIva.setFont(new java.awt.Font("Tahoma", 0, 13));
        totalIva.setText("0.00");
        totalIva.setHorizontalAlignment(JTextField.RIGHT);
        jLabel19.setText("Iva:");
        jLabel19.setFont(new java.awt.Font("Tahoma", 0, 13));
        jTableSinIva.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jScrollSinIva.setBounds(new Rectangle(5, 175, 920, 225));
        jScrollSinIva.setHorizontalScrollBarPolicy(JScrollPane.
                HORIZONTAL_SCROLLBAR_NEVER);
        jScrollSinIva.setVerticalScrollBarPolicy(JScrollPane.
                VERTICAL_SCROLLBAR_ALWAYS);
        jLabel118.setText("Fecha Embarque:");
        jLabel118.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel117.setText("Empresa Transporte:");
        jLabel117.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel116.setText("Medio Transporte:");
        jLabel116.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel115.setText("Puerto Destino:");
        jLabel115.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel10.setText("Puerto de Embarque:");
        jLabel10.setFont(new java.awt.Font("Tahoma", 0, 13));

        tabContainer.setBounds(new Rectangle(5, 5, 990, 195));
        tabContainer.setFont(new java.awt.Font("Tahoma", 0, 13));
        bodega.setFont(new java.awt.Font("Tahoma", 0, 13));
        bodega.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                bodega_keyReleased(e);
            }
        });
        jLabel114.setText("Bodega:");
        jLabel114.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel114.setToolTipText("null");
        btnAsignarSeriales.setText(Gt.underlineString("Asignar<br>Seriales", 12));
        btnAsignarSeriales.setFont(new java.awt.Font("Tahoma", 0, 13));
        btnAsignarSeriales.setHorizontalTextPosition(SwingConstants.CENTER);
        btnAsignarSeriales.setMargin(new Insets(1, 2, 1, 2));
        btnAsignarSeriales.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnAsignarSeriales.setToolTipText("Orden de Despacho para otros Sucursales");
        btnAsignarSeriales.setIcon(seriales);
        btnAsignarSeriales.setEnabled(true);
        btnAsignarSeriales.setBounds(new Rectangle(670, 455, 65, 90));
        btnAsignarSeriales.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton17_actionPerformed(e);
            }
        });
        // Ticking this box forces retention even below the net threshold. The action reloads the
        // grid, and LoadTable calls calcularRetencion and then relabels the box.
        checkRetencion.setText("Ret. 1%:");
        checkRetencion.setFont(new java.awt.Font("Tahoma", 0, 13));
        checkRetencion.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                checkRetencion_actionPerformed(e);
            }
        });
        btnCargarConsiganacion.setText(Gt.underlineString("Facturar<br>Consign.", 1));
        btnCargarConsiganacion.setBounds(new Rectangle(330, 550, 60, 90));
        btnCargarConsiganacion.setMargin(new Insets(2, 2, 2, 2));
        btnCargarConsiganacion.setHorizontalTextPosition(SwingConstants.CENTER);
        btnCargarConsiganacion.setFont(new java.awt.Font("Tahoma", 0, 13));
        btnCargarConsiganacion.setToolTipText("Facturar Consignaciones");
        btnCargarConsiganacion.setIcon(consignacion);
        btnCargarConsiganacion.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnCargarConsiganacion.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnCargarConsiganacion_actionPerformed(e);
            }
        });
        jLabel113.setText("No.Orden:");
        jLabel113.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel113.setToolTipText("null");

        jButton16.setIcon(abrirCaja);
        jButton16.setToolTipText("Nueva Factura");
        jButton16.setText("Nueva");
        jButton16.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton16.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton16.setMargin(new Insets(2, 2, 2, 2));
        jButton16.setFont(new java.awt.Font("Tahoma", 0, 13));
        jButton16.setText(Gt.underlineString("Abrir<br>Caja(F7)", 1));
        jButton16.setBounds(new Rectangle(265, 550, 60, 90));
        jButton16.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton16_actionPerformed(e);
            }
        });
        noOrdenCompra.setFont(new java.awt.Font("Tahoma", 0, 13));
        noOrdenCompra.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                noOrdenCompra_keyReleased(e);
            }
        });

        saldoAnticipo.setEditable(false);
        saldoAnticipo.setText("0");
        saldoAnticipo.setHorizontalAlignment(JTextField.RIGHT);

        jButton14.setIcon(comprasrecepcion);
        jButton14.setToolTipText("Nueva Factura");
        jButton14.setText("Nueva");
        jButton14.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton14.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton14.setMargin(new Insets(2, 2, 2, 2));
        jButton14.setFont(new java.awt.Font("Tahoma", 0, 13));
        jButton14.setText("<html><center><font><u>C</u>.Fiscal<br>(F5)</font></center></html>");
        jButton14.setBounds(new Rectangle(135, 550, 60, 90));
        jButton14.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton14_actionPerformed(e);
            }
        });
        jButton15.setIcon(consultaPrecios);
        jButton15.setToolTipText("Nueva Factura");
        jButton15.setText("Nueva");
        jButton15.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton15.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton15.setMargin(new Insets(2, 2, 2, 2));
        jButton15.setFont(new java.awt.Font("Tahoma", 0, 13));
        jButton15.setText("<html><center><font><u>C</u>.Precio<br>(F6)</font></center></html>");
        jButton15.setBounds(new Rectangle(200, 550, 60, 90));
        jButton15.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton15_actionPerformed(e);
            }
        });

        jButton13.setIcon(comprasrecepcion);
        jButton13.setToolTipText("Nueva Factura");
        jButton13.setText("Nueva");
        jButton13.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton13.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton13.setMargin(new Insets(2, 2, 2, 2));
        jButton13.setFont(new java.awt.Font("Tahoma", 0, 13));
        jButton13.setText(Gt.underlineString("Factura<br>(F4)", 1));
        jButton13.setBounds(new Rectangle(70, 550, 60, 90));
        jButton13.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton13_actionPerformed(e);
            }
        });
        jButton12.setIcon(comprasrecepcion);
        jButton12.setToolTipText("Nueva Factura");
        jButton12.setText("Nueva");
        jButton12.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton12.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton12.setMargin(new Insets(2, 2, 2, 2));
        jButton12.setFont(new java.awt.Font("Tahoma", 0, 13));
        jButton12.setText(Gt.underlineString("Ticket<br>(F3)", 1));
        jButton12.setBounds(new Rectangle(5, 550, 60, 90));
        jButton12.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton12_actionPerformed(e);
            }
        });
        totalMaximizado.setEditable(false);
        totalMaximizado.setFont(new java.awt.Font("Verdana", 1, 50));
        totalMaximizado.setText("0.00");
        totalMaximizado.setHorizontalAlignment(JTextField.RIGHT);
        totalMaximizado.setBounds(new Rectangle(465, 550, 340, 90));
        duiCliente.setFont(new java.awt.Font("Tahoma", 0, 13));
        duiCliente.setEditable(false);
        duiCliente.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                duiCliente_keyReleased(e);
            }
        });
        jLabel22.setText("D.U.I.:");
        jLabel22.setFont(new java.awt.Font("Tahoma", 0, 13));
        btnCargarCotizacion.setText("Cotizac.");
        btnCargarCotizacion.setFont(new java.awt.Font("Tahoma", 0, 13));
        btnCargarCotizacion.setHorizontalTextPosition(SwingConstants.CENTER);
        btnCargarCotizacion.setMargin(new Insets(1, 2, 1, 2));
        btnCargarCotizacion.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnCargarCotizacion.setIcon(cotizacion);
        btnCargarCotizacion.setToolTipText(
                "Cargar una Cotizacion a la Factura.");
        btnCargarCotizacion.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton11_actionPerformed(e);
            }
        });
        idVendedor.setFont(new java.awt.Font("Tahoma", 0, 13));
        idVendedor.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                idVendedor_keyReleased(e);
            }
        });
        nombreVendedor.setFont(new java.awt.Font("Tahoma", 0, 13));
        nombreVendedor.setEditable(false);
        jLabel18.setText("Limite Crédito:");
        jLabel18.setFont(new java.awt.Font("Tahoma", 0, 13));
        clienteSaldo.setFont(new java.awt.Font("Tahoma", 0, 13));
        clienteSaldo.setText("0");
        clienteSaldo.setEditable(false);
        clienteSaldo.setHorizontalAlignment(JTextField.RIGHT);
        clienteSaldo.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                DiasCredito_keyReleased(e);
            }
        });
        noRegistroCliente.setFont(new java.awt.Font("Tahoma", 0, 13));
        noRegistroCliente.setEditable(false);
        noRegistroCliente.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                noRegistroCliente_keyReleased(e);
            }
        });
        jButton7.setText(Gt.underlineString("Orden<br>Despac.", 1));
        jButton7.setMnemonic('O');
        jButton7.setFont(new java.awt.Font("Tahoma", 0, 13));
        jButton7.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton7.setMargin(new Insets(1, 2, 1, 2));
        jButton7.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton7.setToolTipText("Orden de Despacho para otros Sucursales");
        jButton7.setIcon(despachos);
        jButton7.setEnabled(false);
        jButton7.setBounds(new Rectangle(530, 455, 65, 90));
        jButton7.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton7_actionPerformed(e);
            }
        });
        jButton9.setText(Gt.underlineString("Entregas<br>Product.", 1));
        jButton9.setMnemonic('E');
        jButton9.setFont(new java.awt.Font("Tahoma", 0, 13));
        jButton9.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton9.setMargin(new Insets(1, 2, 1, 2));
        jButton9.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton9.setIcon(entregas);
        jButton9.setEnabled(false);
        jButton9.setBounds(new Rectangle(600, 455, 65, 90));
        jButton9.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton9_actionPerformed(e);
            }
        });
        jLabel21.setText("Direccion:");
        jLabel21.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel20.setText("N.I.T.:");
        jLabel20.setFont(new java.awt.Font("Tahoma", 0, 13));
        nitCliente.setFont(new java.awt.Font("Tahoma", 0, 13));
        nitCliente.setEditable(false);
        nitCliente.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                nitCliente_keyReleased(e);
            }
        });
        direccionCliente.setFont(new java.awt.Font("Tahoma", 0, 13));
        direccionCliente.setEditable(false);
        direccionCliente.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                direccionCliente_keyReleased(e);
            }
        });
        efectivo.setFont(new java.awt.Font("Tahoma", 1, 13));
        efectivo.setText("0.00");
        efectivo.setHorizontalAlignment(JTextField.RIGHT);
        efectivo.setForeground(new Color(0, 82, 0));
        efectivo.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                efectivo_keyReleased(e);
            }
        });
        vuelto.setEditable(false);
        vuelto.setFont(new java.awt.Font("Tahoma", 1, 13));
        vuelto.setText("0.00");
        vuelto.setHorizontalAlignment(JTextField.RIGHT);
        vuelto.setForeground(new Color(198, 0, 0));
        jLabel7.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel7.setText("Tipo Documento:");
        Gravado.addItem("Si");
        Gravado.addItem("No");
        // The inline product-entry panel is never shown. Products are added through the
        // ListaProductosSalidaConCodigo dialog instead.
        jPanel2.setVisible(false);
        jButton8.setText(Gt.underlineString("Nueva<br>Venta", 1));
        jButton8.setMnemonic('N');
        jButton8.setBounds(new Rectangle(5, 455, 60, 90));

        jButton3.setText(Gt.underlineString("Agregar<br>Product.", 1));
        jButton3.setMnemonic('A');
        jButton3.setBounds(new Rectangle(70, 455, 60, 90));

        jButton4.setText(Gt.underlineString("Borrar<br>Product.", 1));
        jButton4.setMnemonic('B');
        jButton4.setBounds(new Rectangle(135, 455, 60, 90));

        jButton6.setText(Gt.underlineString("Guardar<br>(F2)", 1));
        jButton6.setMnemonic('G');
        jButton6.setBounds(new Rectangle(200, 455, 60, 90));


        jButton10.setText(Gt.underlineString("Historial<br>Cliente", 1));
        jButton10.setMnemonic('O');
        jButton10.setBounds(new Rectangle(265, 455, 60, 90));

        btnCargarCotizacion.setText(Gt.underlineString("Cargar<br>Cotizac.", 5));
        btnCargarCotizacion.setMnemonic('Z');
        btnCargarCotizacion.setBounds(new Rectangle(330, 455, 60, 90));
        btnBuscarCliente.setMnemonic('C');
        // The initial date comes from ObtenerFechaParaIngreso for this branch, with the text field
        // locked. The constructor may also lock the picker button when option 249 is missing.
        Fecha.setText(ConnectionTools.ObtenerFechaParaIngreso(0, conn,
                IdSucursal));
        Fecha.setTextFieldEditable(false);
        System.out.println(jTable1.getSelectionBackground().getRed());
        System.out.println(jTable1.getSelectionBackground().getGreen());
        System.out.println(jTable1.getSelectionBackground().getBlue());
        // The big total uses the table's selection color as its background. Its foreground is
        // parsed from FrameInicial.colorMarco, which must hold three space-separated integers such
        // as "0 82 0"; any other format throws out of jbInit.
        totalMaximizado.setBackground(new Color(
                jTable1.getSelectionBackground().getRed(),
                jTable1.getSelectionBackground().getGreen(),
                jTable1.getSelectionBackground().getBlue()));
        totalMaximizado.
                setForeground(
                new Color(
                Integer.parseInt(FrameInicial.colorMarco.split(" ")[0]),
                Integer.parseInt(FrameInicial.colorMarco.split(" ")[1]),
                Integer.parseInt(FrameInicial.colorMarco.split(" ")[2])));
        // Binding Enter to selectNextColumnCell makes Enter while editing move across to the next
        // cell rather than down to the next row.
        jTable1.getInputMap(JTable.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.
                getKeyStroke(KeyEvent.VK_ENTER, 0),
                "selectNextColumnCell");


        KeyboardFocusManager kfm = KeyboardFocusManager.
        getCurrentKeyboardFocusManager();
        // Registered with the global focus manager, so it sees key events for every window.
        // isActive restricts it to this frame, and it acts on KEY_RELEASED so that holding a key
        // clicks each button only once.
        kfm.addKeyEventDispatcher(dispatcherTeclas = new KeyEventDispatcher() {
            //This method is called by the AWT event dispatcher.
            public boolean dispatchKeyEvent(KeyEvent ke) {
                if (isActive()) { //this ensures we're focused
                    if (ke.getKeyCode() == KeyEvent.VK_F3 && ke.getID() == KeyEvent.KEY_RELEASED) {
                         jButton12.doClick();
                    }
                    if (ke.getKeyCode() == KeyEvent.VK_F2 && ke.getID() == KeyEvent.KEY_RELEASED) {
                         jButton6.doClick();                        
                    }
                    if (ke.getKeyCode() == KeyEvent.VK_F4 && ke.getID() == KeyEvent.KEY_RELEASED) {
                         jButton13.doClick();                        
                    }
                    if (ke.getKeyCode() == KeyEvent.VK_F5 && ke.getID() == KeyEvent.KEY_RELEASED) {
                         jButton14.doClick();                        
                    }
                    if (ke.getKeyCode() == KeyEvent.VK_F6 && ke.getID() == KeyEvent.KEY_RELEASED) {
                         jButton15.doClick();                        
                    }
                    if (ke.getKeyCode() == KeyEvent.VK_F7 && ke.getID() == KeyEvent.KEY_RELEASED) {
                         jButton16.doClick();                        
                    }

                }
                // Returning false lets the event continue to the focused component, so F-keys
                // still reach fields and dialogs as usual.
                return false;
            }
        });
        // These fields exist for other configurations. LoadTable later re-shows
        // VentasGrabadasSinIva when the document type itemizes IVA.
        jScrollSinIva.setVisible(false);
        efectivo.setVisible(false);
        vuelto.setVisible(false);
        VentasGrabadasSinIva.setVisible(false);
        btnRedimirPuntos.setEnabled(FrameMain.permisoModulos.
                                    isModuloPuntosWings());
        btnRedimirPuntos.setIcon(FrameMain.puntos);
        btnRedimirPuntos.setBounds(new Rectangle(395, 550, 60, 90));
        btnRedimirPuntos.setFont(new java.awt.Font("Tahoma", 0, 13));
        btnRedimirPuntos.setText("<html><center>Red.<br>Puntos</center></html>");
        btnRedimirPuntos.setHorizontalTextPosition(SwingConstants.CENTER);
        btnRedimirPuntos.setVerticalTextPosition(SwingConstants.BOTTOM);
        // Uses mousePressed with the event source to anchor the points popup to the button itself.
        // btnRedimirPuntos_mousePressed decides whether the popup appears.
        btnRedimirPuntos.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(MouseEvent e){
                btnRedimirPuntos_mousePressed(e);
            }
        });

        puntosWings.add(AgregarCliente);
        puntosWings.add(ConsultaPuntos);
        puntosWings.add(RedimirPuntos);
        AgregarCliente.setText("<html><center>Agregar Cliente</center></html>");
        AgregarCliente.setFont(new java.awt.Font("Tahoma", 0, 13));
        AgregarCliente.addActionListener(new
                SalidaFactura_AgregarCliente_actionAdapter(this));
        ConsultaPuntos.setText("<html><center>Consultar Puntos</center></html>");
        ConsultaPuntos.setFont(new java.awt.Font("Tahoma", 0, 13));
        ConsultaPuntos.addActionListener(new
                                         SalidaFactura_ConsultaPuntos_actionAdapter(this));
        RedimirPuntos.setText("<html><center>Redimir Puntos</center></html>");
        RedimirPuntos.setFont(new java.awt.Font("Tahoma", 0, 13));
        RedimirPuntos.addActionListener(new
                                        SalidaFactura_RedimirPuntos_actionAdapter(this));
    }


    
    
    
    
    
    
    
    
    
    
    /**
     * Re-reads the detail rows of idOperacion, rebuilds the grid model around
     * listaDetalleProductos, and recomputes every total field and the customer display. Nearly
     * every change in this class ends with a call here. Its three try blocks fail independently: a
     * query error leaves an empty list, and the totals are still computed from it.
     */
    public void LoadTable()
    {
        // Cleared before the query, so a failed query leaves the grid empty instead of showing
        // rows from an earlier load.
        listaDetalleProductos.clear();
        boolean valTemp = false;
        // Configuration "5" turns on promotions. Only then is ID_PROMOCION selected and copied
        // into each bean.
        if (Gt.validarConfiguracion(conn, "5")) {
            valTemp = true;
        }
        
        
        try
            {                                                   
                if(GeneralTools.isNullOrEmpty(idOperacion))
                {
                    new Exception(" no hay datos para cargar");
                }

                // PRESENTACION 0 is read as 1, so the grid's unit and price columns, which divide
                // or multiply by presentation, never divide by zero.
                String sql = "select "
                        
                        + "fod.LOTE,"
                        + "DATE_FORMAT(fod.FECHA_VENCIMIENTO,'%d/%m/%Y') AS FECHA_VENCIMIENTO, "                
                        + "fod.ID_TRANSACCION," 
                        + "if(fod.PRESENTACION=0,1,fod.PRESENTACION) AS PRESENTACION," 
                        + "fod.UNIDADES_VENDIDAS,"
                        + "fod.DESCUENTO_GENERAL,"
                        + "fod.DESCRIPCION," 
                        + "fod.DESCUENTO, " 
                        + "fod.PRECIO_VENTA, " 
                        + "fod.EXENTA, " 
                        + "fod.GRAVADA, " 
                        + "fod.CODIGO_EQUIVALENTE, " 
                        + "fod.CORRELATIVO, " 
                        + "fod.CESC, " 
                        + "fod.IVA,"
                        + "fod.ID_PRODUCTO_FAMILIA, "
                        + "fod.ID_PRODUCTO, " 
                        + "fs.NOMBRE_SUCURSAL,"
                        + "ifnull(fod.ID_UNIDAD_MEDIDA_SALIDA,1) as ID_UNIDAD_MEDIDA_SALIDA,\n"
                        + "ifnull(pum.NOMBRE_UNIDAD_MEDIDA,'Unidad') as NOMBRE_UNIDAD_MEDIDA,"
                        + "fod.ID_SUCURSAL,"
                        + "fod.ID_OPERACION,"
                        + "fod.ID_PRODUCTO_COMBO,pr.imagen_GRANDE, "
                        + "IFNULL(pr.ID_PCP_EQUIVALENCIA,'') as ID_PCP_EQUIVALENCIA ";
               
                        if (configuracionVista.mostrarFacturaColumnSerie()) 
                        {
                            // Series de garantia: en devoluciones se toman las de compras
                            if (esDevolucionFactura) 
                            {
                                // group_concat joins every serial code of a line with a comma and
                                // a newline. The Java literal "\\n" sends backslash-n, which MySQL
                                // reads as a newline inside the string. In returns, the codes come
                                // from the purchase guarantee table instead of the sales one.
                                sql = sql+",ifnull((select group_concat(CODIGO SEPARATOR ',\\n') "
                                               + "from far_operaciones_garantias_compras fog "
                                               + "where fog.ID_OPERACION_TRANSACCION=fod.ID_TRANSACCION),'') as SERIES ";
                            } 
                            else 
                            {
                                sql = sql+",ifnull((select group_concat(CODIGO SEPARATOR ',\\n') "
                                               + "from far_operaciones_garantias fog "
                                               + "where fog.ID_OPERACION_TRANSACCION=fod.ID_TRANSACCION),'') as SERIES ";
                            }
                            
                            
                        }
                        else
                            sql = sql + ", '' as SERIES ";
                        
                        if (valTemp) {
                            sql = sql + ", fod.ID_PROMOCION ";
                        }
                
                // The LEFT JOINs keep rows whose unit of measure or product is missing. The IFNULL
                // defaults in the select list then supply unit id 1 and the name 'Unidad'.
                sql=sql+" from far_operaciones_detalle fod "
                        + "inner join far_sucursales fs "
                        + "on fod.ID_SUCURSAL = fs.ID_SUCURSAL "
                        + "left join pro_unidades_medidas pum ON pum.ID_UNIDAD_MEDIDA=fod.ID_UNIDAD_MEDIDA_SALIDA  "
                        + "left join far_productos pr on fod.ID_PRODUCTO = pr.ID_PRODUCTO  "
                        + "where   "
                        + "fod.ID_OPERACION= ?  "
                        + "ORDER BY fod.CORRELATIVO asc ";
                                    
                System.out.println(sql);
                                                                                                      
                long tiempo = System.currentTimeMillis();                
                PreparedStatement stmt = conn.prepareStatement(sql);
                stmt.setString(1, idOperacion);
                ResultSet rs = stmt.executeQuery();                                

                cantidadItems=0;
                double cesc = 0.0;
                while (rs.next()) 
                {  
                    beanFarOperacionesDetalle detalleProducto=new beanFarOperacionesDetalle();
                    detalleProducto.setIdOperacion(rs.getLong("ID_OPERACION"));
                    detalleProducto.setPresentacion(rs.getDouble("presentacion"));
                    detalleProducto.setUnidadesVendidas(rs.getDouble("unidades_vendidas"));
                    detalleProducto.setDescripcion(rs.getString("descripcion"));
                    detalleProducto.setDescuento(rs.getDouble("descuento"));
                    detalleProducto.setDescuentoGeneral(rs.getDouble("descuento_general"));
                    detalleProducto.setPrecioVenta(rs.getDouble("precio_venta"));
                    detalleProducto.setExenta(rs.getDouble("exenta"));
                    detalleProducto.setGravada(rs.getDouble("gravada"));
                    // Stores the lot as "LOTE-dd/mm/yyyy", or as "" when there is no lot.
                    // setValueAt later cuts at the first '-' to recover the bare lot code for the
                    // stock lookup.
                    detalleProducto.setLote(rs.getString("LOTE").equals("") ? "" : rs.getString("LOTE") + "-" + rs.getString("fecha_vencimiento"));
                    detalleProducto.setContador(rs.getInt("correlativo"));
                    detalleProducto.setIdTransaccion(rs.getInt("id_transaccion"));
                    detalleProducto.setIva(rs.getDouble("IVA"));
                    detalleProducto.setIdProducto(rs.getString("ID_PRODUCTO"));
                    detalleProducto.setIdProductoFamilia(rs.getString("ID_PRODUCTO_FAMILIA"));
                    detalleProducto.setCesc(rs.getDouble("cesc")); 
                    detalleProducto.setNombreUnidadMedidaSalida(rs.getString("NOMBRE_UNIDAD_MEDIDA"));
                    detalleProducto.setIdSucursal(rs.getString("ID_SUCURSAL"));
                    detalleProducto.setSerie(rs.getString("SERIES"));
                    detalleProducto.setIdCombo(rs.getString("ID_PRODUCTO_COMBO"));
                                        
                    detalleProducto.setImagen(rs.getBlob("imagen_GRANDE"));
                    detalleProducto.setIdPcpEquivalencia(rs.getString("ID_PCP_EQUIVALENCIA"));
                    if (valTemp)
                        detalleProducto.setIdPromocion(rs.getString("ID_PROMOCION"));
                                        
                    // The per-line CESC values are summed here and written to totalCesc. Total
                    // receives that sum at the end of the calculation block.
                    cesc += rs.getDouble("cesc");                    
                    
                    // Rows arrive in ascending correlativo order, so the last row carries the
                    // highest correlativo. That value is what the add-product dialogs continue
                    // from.
                    if (rs.isLast())
                          cantidadItems=rs.getInt("correlativo");
                    
                        listaDetalleProductos.add(detalleProducto);
                }                            
                rs.close();
                stmt.close(); 
                
            totalCesc.setText(GeneralTools.FormatValue("#.##",cesc));
                    
            System.out.println("Tiempo de Seleccion de lista de producto: "+ (System.currentTimeMillis()-tiempo)+" cantidad de items :"+listaDetalleProductos.size());
              
            }
            catch (Exception e){ System.err.println("Error al cargar detalle de factura \n"+e.toString());}
        
                    
        try                                                            
            {     
                jScrollSinIva.setEnabled(false);
                jScrollSinIva.setVisible(false);      
                                
                
                // Document types that itemize IVA show gravada without IVA. The same desglozarIva
                // test makes the grid's price and gravada columns divide by (1 + line IVA).
                if(configuracionVista.desglozarIva(((beansTipoDocumentos)nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento()))
                {
                    jLabel4.setText("Gravada s/Iva:");
                    VentasGrabadas.setVisible(false);
                    VentasGrabadasSinIva.setVisible(true);               
                }
                else
                {
                    jLabel4.setText("Gravada c/Iva:");
                    VentasGrabadas.setVisible(true);
                    VentasGrabadasSinIva.setVisible(false);
                }                                                                                 
                
                DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
                DefaultTableCellRenderer rendererRight = new DefaultTableCellRenderer();
                DefaultTableCellRenderer rendererCenter = new DefaultTableCellRenderer();
                rendererCenter.setHorizontalAlignment(SwingConstants.CENTER);
                renderer.setHorizontalAlignment(SwingConstants.CENTER);
                rendererRight.setHorizontalAlignment(SwingConstants.RIGHT);
                renderer.setBackground(new Color(224,223,227));
                renderer.setFont(new Font("Verdana", Font.BOLD, 10));
                renderer.setBorder(jTable1.getBorder());
                
                // The model stores no data of its own. Counts and values are read from
                // listaDetalleProductos on demand, so refilling the list and firing a change is
                // enough to refresh the grid.
                jTable1.setModel(new DefaultTableModel() {                                                                                   
                    @Override
                    public int getColumnCount() {
                        return 9;
                    }

                    @Override
                    public int getRowCount() {
                        return listaDetalleProductos.size();
                    }

                    @Override
                    public String getColumnName(int column) {
                        switch (column) {
                            case 0:
                                return "Uni.";
                            case 1:
                                return "Nombre";
                            case 2:
                                return "D(%)";
                            case 3:
                                return "Precio";
                            case 4:
                                return "Exenta";
                            case 5:
                                return "Gravada";
                            case 6:
                                return "Lote/Vencimiento";
                            case 7:
                                return "Unidad Medida";
                            case 8:
                                return "Serie"; //GARANTIA_CODIGO
                        }

                        return "";
                    }

                    @Override
                    public Class getColumnClass(int c) {
                        // Takes the class from row 0. Every mapped column returns a String there,
                        // so the renderers receive formatted text.
                        return getValueAt(0, c).getClass();
                    }

                    @Override
                    public boolean isCellEditable(int row, int col) {
                        // Only the units column (0) and the price column (3) can be edited. All
                        // other columns are derived from the database row.
                        if (col == 0 || col == 3) {
                            return true;
                        }
                        return false;
                    }

                    @Override
                    public Object getValueAt(int row, int col) {
                        beanFarOperacionesDetalle detalle = listaDetalleProductos.get(row);
                        
                        switch (col) {
                            case 0:
                                // Shows units in presentations. For example, 24 units stored with
                                // presentation 12 display as 2, and an edit of 3 is saved as 36
                                // units.
                                return GeneralTools.FormatValue(("#." + configuracionVista.getFacturaDecimalesColumnCantidad()), (detalle.getUnidadesVendidas() / detalle.getPresentacion()));
                            case 1:
                                return detalle.getDescripcion();
                            case 2:
                                return GeneralTools.FormatValue(("#." + configuracionVista.getFacturaDecimalesColumnDescuento()), (detalle.getDescuento() + detalle.getDescuentoGeneral()));
                            case 3:
                                // The price per presentation. Example: unit price 1.13,
                                // presentation 12 and line IVA 0.13 display 13.56, or 12.00 when
                                // the type itemizes IVA, because 13.56 / 1.13 = 12.00.
                                return GeneralTools.FormatValue(("#." + configuracionVista.getFacturaDecimalesColumnPrecio()), !configuracionVista.desglozarIva(((beansTipoDocumentos)nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento())?(detalle.getPrecioVenta()*detalle.getPresentacion()):(detalle.getPrecioVenta()*detalle.getPresentacion()/(1+detalle.getIva())));
                            case 4:
                                return GeneralTools.FormatValue(("#." + configuracionVista.getFacturaDecimalesColumnExcenta()), detalle.getExenta());
                            case 5:
                                return GeneralTools.FormatValue(("#." + configuracionVista.getFacturaDecimalesColumnGravada()), !configuracionVista.desglozarIva(((beansTipoDocumentos)nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento())?detalle.getGravada():(detalle.getGravada()/(1+detalle.getIva())));
                            case 6:                                
                                return detalle.getLote();
                            case 7:
                                return detalle.getNombreUnidadMedidaSalida();
                            case 8:
                                return detalle.getSerie();
                        }

                        // Any column outside 0..8 returns the whole bean. EliminarProducto and the
                        // double-click editor call getValueAt(row, -1) to reach it; JTable passes
                        // a negative view column through unchanged to the model.
                        return detalle;
                    }

                    @Override
                    @SuppressWarnings("UnusedAssignment")
                    public void setValueAt(Object aValue, int row, int column) {
                        // Each accepted edit writes through actualizarTransaccionFactura and then
                        // calls LoadTable, which installs a brand-new model. This instance is
                        // discarded right after the edit.
                        beanFarOperacionesDetalle detalle = listaDetalleProductos.get(row);
                        if (column == 0) {
                            
                            // Units of combo components are locked. Changing a combo means adding
                            // the combo again, so its component quantities stay consistent.
                            if(!GeneralTools.isNullOrEmpty(detalle.getIdCombo())){
                                Ap.GetMessage("No se pueden modificar las unidades de productos que componen un combo,\n"
                                        + "para agregar mas unidades del combo debera agregar nuevamente el combo",1,"");
                                return;
                            }                                                        
                            //PROMOCION
                            if (Gt.validarConfiguracion(conn, "5")) {
                                // The mix-and-match check runs only when promotions are enabled.
                                // It queries the promotion type for the row's promotion id.
                                if (esMixAndMatch(detalle.getIdPromocion())
                                            && !GeneralTools.isNullOrEmpty(detalle.getIdPromocion())) {
                                    Ap.GetMessage("No se pueden modificar las unidades de productos que componen una promocion mix and mach,\n"
                                            + "para agregar mas unidades debera agregar nuevamente una promocion",1,"");
                                    return;
                                }
                            }
                            //END PROMOCION
                                                                                    
                            if (!GeneralTools.isCurrencyByJava(aValue.toString())) {
                                Ap.GetMessage("El valor de las unidades no puede ser cero.",1,"");
                                return;
                            }
                            else if(esDevolucionFactura && Double.parseDouble(aValue.toString())>=0.0)
                            {
                                Ap.GetMessage("El valor de las unidades en una devolucion debe de ser negativo.",1,"");
                                return;
                            }
                            
                            JTextField Existencia = new JTextField();
                            JTextField StockMinimo = new JTextField();
                            JTextField reservadas_txt = new JTextField();
                             
                            String resultado = ""; 
                            // Recovers the bare lot code. For a lot "A12-31/12/2024" this gives
                            // "A12", and a lot with no dash is used as is.
                            int guionPos = detalle.getLote().indexOf('-');
                            if (guionPos != -1) {
                                resultado = detalle.getLote().substring(0, guionPos);
                            } else {
                                resultado = detalle.getLote();
                            }
                            
                            Gt.loadStock(conn,detalle.getIdProducto(), detalle.getIdSucursal(), resultado,Existencia,reservadas_txt,StockMinimo);
                            // The units already on this row count as available, since they came
                            // out of the same stock. Example: existencia 5, row holds 3,
                            // presentation 1, new value 9; then 5 + 3 = 8 < 9, so the edit is
                            // refused. For type "101" the check applies only when the remission
                            // setting asks for it.
                            if( (  ConstantesSistema.getVALIDAR_EXISTENCIAS_NOTA_REMISION() || !idTipoOperacion.equals("101") ) && (GeneralTools.stringToDouble(Existencia)+detalle.getUnidadesVendidas())<Double.parseDouble(aValue.toString().replaceAll(",", ""))*detalle.getPresentacion())
                            {
                                Ap.GetMessage("No hay suficientes existencias. Disponibles (" + ((Double.parseDouble(Existencia.getText().replaceAll(",", "")) + detalle.getUnidadesVendidas())) + ").",1,"");
                                return;
                            }
                            //PROMOCION                        
                            String descuento = "0.00";
                            if (Gt.validarConfiguracion(conn, "5")) {
                                // With promotions on, the discount for the new quantity is
                                // recomputed and rounded to two decimals before saving. Without
                                // them it stays "0.00".
                                descuento = GeneralTools.FormatValue("#.##", toolsVentas.getDescuentoPromocion(conn, idCliente.getText(), detalle.getIdProducto(), GeneralTools.stringToDouble(aValue.toString().replaceAll(",", "")), detalle.getPrecioVenta(), FrameMain.IdSucursal).floatValue());
                            }
                            
                            try {
                                // The stored quantity is the typed value times presentation. The
                                // price stays unchanged, and the new discount replaces the old
                                // one.
                                Gt.actualizarTransaccionFactura(conn, "" + detalle.getIdTransaccion(), "" +  (Double.parseDouble(aValue.toString().replaceAll(",", "")) * detalle.getPresentacion()), detalle.getPrecioVenta(), Double.parseDouble(descuento.replace(",", "")));
                                this.fireTableCellUpdated(row, column);
                                LoadTable();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }                            
                        }

                        if (column == 3) {
                            if (!GeneralTools.isCurrencyByJava(aValue.toString())) {
                                Ap.GetMessage("El precio digitado no es valido.",1,"");
                                return;
                            }                       
                            // The typed price is per presentation and may exclude IVA, so it is
                            // turned back into a unit price with IVA before validation. Example:
                            // 12.00 typed, presentation 12, IVA 0.13 gives 12.00 × 1.13 / 12 =
                            // 1.13.
                            if (!Gt.validarPrecioMenor(conn, detalle.getIdProducto(),  idCliente.getText(), IdSucursal, (configuracionVista.desglozarIva(((beansTipoDocumentos)nombreTipoDocumento.getSelectedItem())
                                        .getIdTipoDocumento())? "" + (Double.parseDouble(aValue.toString().replaceAll(",", ""))*(1+detalle.getIva()))/detalle.getPresentacion():""+Double.parseDouble(aValue.toString().replaceAll(",", ""))/detalle.getPresentacion() )))
                            {
                                // A price below the minimum needs both a confirmation and option
                                // 22. Declining either one leaves the row unchanged.
                                if(Ap.GetMessage("El precio es menor al minimo precio de venta permitido, \u00bfDesea seguir agregando el producto?", 4, ""))
                                {
                                    if(!s.ValidarOpcion("22",Usuario,conn,true,false)){ return; }
                                }
                                else
                                    return;
                            }
                            // A price below cost likewise needs confirmation plus option 181,
                            // after the minimum-price check.
                            if (Gt.validarPrecioCosto(conn, detalle.getIdProducto(), (configuracionVista.desglozarIva(((beansTipoDocumentos)nombreTipoDocumento.getSelectedItem())
                                        .getIdTipoDocumento())? "" + (Double.parseDouble(aValue.toString().replaceAll(",", ""))*(1+detalle.getIva()))/detalle.getPresentacion():""+Double.parseDouble(aValue.toString().replaceAll(",", ""))/detalle.getPresentacion() ))) 
                            {
                                if(Ap.GetMessage("El precio es menor al precio de costo, \u00bfDesea seguir agregando el producto?", 4, "")) 
                                {
                                    if(!s.ValidarOpcion("181", Usuario, conn, true, false)){ return; }
                                }
                                else
                                    return;
                            }

                            try 
                            {                                
                                // Saves the converted unit price, keeping the stored units and the
                                // existing line discount.
                                Gt.actualizarTransaccionFactura(conn, "" + detalle.getIdTransaccion(), "" + detalle.getUnidadesVendidas(), (configuracionVista.desglozarIva(((beansTipoDocumentos)nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento())? (Double.parseDouble(aValue.toString().replaceAll(",", ""))*(1+detalle.getIva()))/detalle.getPresentacion():Double.parseDouble(aValue.toString().replaceAll(",", ""))/detalle.getPresentacion()), detalle.getDescuento());
                                this.fireTableCellUpdated(row, column);
                                LoadTable();
                            }catch (Exception e){ e.printStackTrace(); }                                             
                        }
                    }
                });
              
                jTable1.getColumn(jTable1.getColumnName(0)).setPreferredWidth(50);
                jTable1.getColumn(jTable1.getColumnName(1)).setPreferredWidth(375);
                jTable1.getColumn(jTable1.getColumnName(2)).setPreferredWidth(40);
                jTable1.getColumn(jTable1.getColumnName(3)).setPreferredWidth(80);
                jTable1.getColumn(jTable1.getColumnName(4)).setPreferredWidth(60);
                jTable1.getColumn(jTable1.getColumnName(5)).setPreferredWidth(100); 
                
                // Each optional column is either widened to 195 or hidden through
                // GeneralTools.ocultarColumna, following the view configuration.
                if (configuracionVista.mostrarFacturaColumnLote())
                    jTable1.getColumn(jTable1.getColumnName(6)).setPreferredWidth(195); 
                else
                    GeneralTools.ocultarColumna(jTable1, 6);
                
                if (configuracionVista.mostrarFacturaColumnSiglasUnidadMedida())
                    jTable1.getColumn(jTable1.getColumnName(7)).setPreferredWidth(195);
                else
                    GeneralTools.ocultarColumna(jTable1, 7);
               
                if (configuracionVista.mostrarFacturaColumnSerie())
                    jTable1.getColumn(jTable1.getColumnName(8)).setPreferredWidth(195);
                else
                    GeneralTools.ocultarColumna(jTable1, 8);
                
                // When lot, unit and serial columns are all hidden, the name column takes their
                // space at 570 pixels.
                if (!configuracionVista.mostrarFacturaColumnLote() && !configuracionVista.mostrarFacturaColumnSiglasUnidadMedida() &&  !configuracionVista.mostrarFacturaColumnSerie())
                    jTable1.getColumn(jTable1.getColumnName(1)).setPreferredWidth(570); 
                
                // A text-area renderer and editor let long or multi-line product names wrap inside
                // the row.
                jTable1.getColumn(jTable1.getColumnName(1)).setCellRenderer( new TextAreaRenderer3() );
                jTable1.getColumn(jTable1.getColumnName(1)).setCellEditor(new TextAreaEditorScrollBar());
                
                jTable1.setRowHeight(20);                
                jTable1.setFont(new Font("Tahoma", Font.PLAIN, 13));
                jTable1.getColumn(jTable1.getColumnName(2)).setCellRenderer(rendererRight);
                jTable1.getColumn(jTable1.getColumnName(6)).setCellRenderer(rendererCenter);
                jTable1.getColumn(jTable1.getColumnName(3)).setCellRenderer(NumberRenderer.getCurrencyRenderer());
                jTable1.getColumn(jTable1.getColumnName(4)).setCellRenderer(NumberRenderer.getCurrencyRenderer());
                jTable1.getColumn(jTable1.getColumnName(5)).setCellRenderer(NumberRenderer.getCurrencyRenderer());
                jTable1.getColumn(jTable1.getColumnName(7)).setCellRenderer(rendererCenter);
                jTable1.clearSelection();
            }
            catch (Exception ex) 
            {
                System.out.println("Error al mostrar detalle de factura\n"+ex.toString());
                ex.printStackTrace();
            }
        
            try
            {             
                // Only a warning here. CierreFactura performs the same check again and refuses to
                // save an oversized document unless the payment form is "11".
                if(limitePaginaExcedido())
                    Ap.GetMessage("El total de productos, excede el tama\u00f1o del documento a imprimir, favor de eliminar el ultimo item ingresado.", 1, "");

                double VGrabadas       = 0.0;
                double Descuentos      = 0.0;                
                double VExentas        = 0.0;                 
                double total           = 0.0;  
                                
                // Sums the stored line values, which already include IVA. The Descuentos total is
                // accumulated but not shown.
                for (beanFarOperacionesDetalle detalle : listaDetalleProductos)
                {
                    Descuentos       += detalle.getDescuento();
                    VGrabadas        += detalle.getGravada();
                    VExentas         += detalle.getExenta();                   
                }                
                                                              
                DecimalFormat df = new DecimalFormat("#0.00");
                
                if(((beansTipoDocumentos)nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento().equals("3") || ((beansTipoDocumentos)nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento().equals("101") ){
                    VentasGrabadas.setText(GeneralTools.FormatValue("#.##",VGrabadas));
                    VentasExentas.setText(GeneralTools.FormatValue("#.##",VExentas));
                    SubTotal.setText(GeneralTools.FormatValue("#.##",VExentas + VGrabadas ));
                    calcularTotalFobCif();
                }else{
                    VentasGrabadas.setText(GeneralTools.FormatValue("#.##",VGrabadas)); 
                    VentasExentas.setText(GeneralTools.FormatValue("#.##",VExentas));
                    SubTotal.setText(GeneralTools.FormatValue("#.##",VExentas + VGrabadas )); 
                    calcularTotalFobCif();
                }
                    
                
                // Backs IVA out of the IVA-inclusive gravada. Example: 113.00 with IVA 0.13 gives
                // 113.00 − 100.00 = 13.00. Type "103" uses a rate of 0, so its IVA shows 0.00.
                totalIva.setText(GeneralTools.FormatValue("#.##",(VGrabadas - (VGrabadas / (1 + (((beansTipoDocumentos)nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento().equals("103")?0.00:Gt.IVA))))));                
                
                VentasGrabadasSinIva.setText(GeneralTools.FormatValue("#.##",(VGrabadas/(1+Gt.IVA))));
                
                // Retention is not computed for operation type "101", so Retencion keeps its last
                // value, which LimpiarCampos resets to "0.00".
                if(!"101".equals(idTipoOperacion)) calcularRetencion();                
                
                // When the branch's own company flag is "Si", clients "No", "Md" and blank add the
                // 1% as a perception, while "Gb" has it subtracted as a retention. Example: exenta
                // 0, gravada 113.00, retention 1.00, CIF 0 gives 114.00 for "No" and 112.00 for
                // "Gb".
                if(granContribuyente.equals("Si"))
                {
                    if(clienteGranContribuyente.getText().equals("No") || clienteGranContribuyente.getText().equals("Md") )
                    {
                        Total.setText(GeneralTools.FormatValue("#.##",(Double.parseDouble(VentasExentas.getText().replaceAll(",", "")) + Double.parseDouble(VentasGrabadas.getText().replaceAll(",", "")) + Double.parseDouble(Retencion.getText().replaceAll(",", ""))+Double.parseDouble(totalCIF.getText().replaceAll(",", "")))));
                        checkRetencion.setText("Per.(1%):");
                        tipoRetencion = "1";
                    }
                    else if(clienteGranContribuyente.getText().equals("Gb"))
                    {
                        Total.setText(GeneralTools.FormatValue("#.##",(Double.parseDouble(VentasExentas.getText().replaceAll(",", "")) + Double.parseDouble(VentasGrabadas.getText().replaceAll(",", "")) - Double.parseDouble(Retencion.getText().replaceAll(",", ""))+Double.parseDouble(totalCIF.getText().replaceAll(",", "")))));
                        checkRetencion.setText("Ret.(1%):");
                        tipoRetencion = "-1";
                    }
                    else
                    {
                        Total.setText(GeneralTools.FormatValue("#.##",(Double.parseDouble(VentasExentas.getText().replaceAll(",", "")) + Double.parseDouble(VentasGrabadas.getText().replaceAll(",", ""))+Double.parseDouble(totalCIF.getText().replaceAll(",", "")))));
                        checkRetencion.setText("Per.(1%):");
                        tipoRetencion = "1";
                    }
                }        
                else
                {

                    // When the company flag is not "Si", client "No" gets no adjustment. Any other
                    // client value has Retencion subtracted, and tipoRetencion is "-1" in both
                    // cases.
                    if(clienteGranContribuyente.getText().equals("No"))
                    {
                        Total.setText(GeneralTools.FormatValue("#.##",(Double.parseDouble(VentasExentas.getText().replaceAll(",", "")) + Double.parseDouble(VentasGrabadas.getText().replaceAll(",", ""))+Double.parseDouble(totalCIF.getText().replaceAll(",", "")))));
                        checkRetencion.setText("Ret.(1%):");
                        tipoRetencion = "-1";
                    }
                    else
                    {
                        Total.setText(GeneralTools.FormatValue("#.##",(Double.parseDouble(VentasExentas.getText().replaceAll(",", "")) + Double.parseDouble(VentasGrabadas.getText().replaceAll(",", "")) - Double.parseDouble(Retencion.getText().replaceAll(",", ""))+Double.parseDouble(totalCIF.getText().replaceAll(",", "")))));
                        checkRetencion.setText("Ret.(1%):");
                        tipoRetencion = "-1";
                    }
                }    
                // CESC is added last, on top of whichever branch built Total. The big display then
                // mirrors the final figure.
                Total.setText(GeneralTools.FormatValue("#.##",Double.parseDouble(Total.getText().replaceAll(",", ""))+ Double.parseDouble(totalCesc.getText().replaceAll(",", "")))); 
                totalMaximizado.setText(Total.getText());   
                
                // Refreshes the customer window with the new rows and total, and shows the most
                // recently listed product's name, units, price and the product dialog's current
                // picture.
                if(GeneralTools.loadVentanaDuplicada(conn,txtEquipo.getText(),IdSucursal))
                {
                    frameCliente.LoadTable(listaDetalleProductos);
                    //Update Label Gran total
                    frameCliente.setTotalMaximizado(Total.getText());
                    //Actualizar el Label con el Nombre Precio y Unidades                                                        
                    frameCliente.setNombre(listaDetalleProductos.get((listaDetalleProductos.size()-1)).getDescripcion());
                    frameCliente.setUnidades(GeneralTools.FormatValue("#.##",listaDetalleProductos.get((listaDetalleProductos.size()-1)).getUnidadesVendidas()).toString());
                    frameCliente.setPrecio(GeneralTools.FormatValue("#.##",listaDetalleProductos.get((listaDetalleProductos.size()-1)).getPrecioVenta()).toString());
                    frameCliente.setImagen(lps.imagenFoto.getIcon());
                }      

            } 
            catch (Exception ex) 
            {
                System.out.println("Error en calculo de sumatorias");
            }


    }













    private void CodigiProducto_actionPerformed(ActionEvent e) {

    }

    private void jButton2_actionPerformed(ActionEvent e) {

    }

    /**
     * Loads an active client either by registration number or by id, then fills the client,
     * seller, credit, price-profile and balance fields. If no active client matches, the loop body
     * never runs and the fields keep their previous text. It ends by enforcing the contributor
     * rule, deleting products when the price profile changed, and reloading totals.
     */
    public void buscarCliente(boolean buscarPorNoRegistro) {
        // Captures the client id from before the search, so that a change of price profile can be
        // detected afterwards against the previous client.
        JTextField idClienteAnterior = new JTextField(idCliente.getText());
        String sql = "select a.id_cliente,a.nombre_cliente,a.registro,a.nit,a.giro,a.departamento,a.municipio"
                + ",gran_contribuyente,a.limite_credito,a.id_vendedor,a.direccion"
                + ",b.nombre_tipo_cliente,a.dias_credito,a.dui,b.precio1, b.precio2,b.precio3,b.precio4,b.precio5, a.CELULAR, a.NO_CLIENTE_PROMOTOR from far_clientes a, far_clientes_tipos b where a.id_tipo_cliente = b.id_tipo_cliente AND a.ACTIVO = 'A' "
                + (buscarPorNoRegistro ? "AND a.registro = ?" : "AND a.id_cliente = ?");
        try {
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, buscarPorNoRegistro ? noRegistroCliente.getText() : idCliente.getText());
            ResultSet rs = stmt.executeQuery();
            boolean noExiste = true;
            while (rs.next()) {
                noExiste = false;
                idCliente.setText(rs.getString("id_cliente"));
                noRegistroCliente.setText(rs.getString("registro"));
                nombreCliente.setText(rs.getString("nombre_cliente"));
                nitCliente.setText(rs.getString("nit"));
                clienteGranContribuyente.setText(rs.getString("gran_contribuyente"));
                if (rs.getString("gran_contribuyente").equals("")) {
                    // An empty classification opens a modal dialog that writes the chosen value
                    // into clienteGranContribuyente before the remaining fields are filled.
                    ListaClientesSalidaFacturaGranContribuyente lgc = new ListaClientesSalidaFacturaGranContribuyente(new Frame(), "", true, conn, idCliente.getText(), clienteGranContribuyente);
                    lgc.setVisible(true);
                }
                // Seller mode "3" takes the seller stored on the client when it is set. A
                // lowercase lookup in the seller vector fills the name, and an unknown id leaves
                // the name empty.
                if (FrameMain.vendedorEnFactura.get(FrameMain.idCambioSucursal.indexOf(FrameMain.IdSucursal)).toString().equals("3")) {
                    if (!rs.getString("id_vendedor").equals("0") && !rs.getString("id_vendedor").equals("")) {
                        idVendedor.setText(rs.getString("id_vendedor"));
                        int posVendedor = idVendedorBusqueda.indexOf(rs.getString("id_vendedor").toLowerCase());
                        nombreVendedor.setText(posVendedor >= 0 ? nombreVendedorBusqueda.elementAt(posVendedor).toString() : "");
                    } else if (FrameMain.vendedorEnFactura.get(FrameMain.idCambioSucursal.indexOf(FrameMain.IdSucursal)).toString().equals("1")) {
                        nombreVendedor.setText("");
                        idVendedor.setText("");
                    }
                }
                clienteLimiteCredito.setText(rs.getString("limite_credito"));
                clienteDiasCredito.setText(rs.getString("dias_credito"));

                //Mostrar precios que aplican a los clientes
                mostrarPrecio1.setText(rs.getString("precio1"));
                mostrarPrecio2.setText(rs.getString("precio2"));
                mostrarPrecio3.setText(rs.getString("precio3"));
                mostrarPrecio4.setText(rs.getString("precio4"));
                mostrarPrecio5.setText(rs.getString("precio5"));

                // The available balance is computed from the current Total and the freshly loaded
                // credit limit, so that limit must be set first.
                clienteSaldo.setText(GeneralTools.FormatValue("#.##", obtenerSaldoDisponibleCliente()));
                duiCliente.setText(rs.getString("dui"));
                direccionCliente.setText(rs.getString("direccion"));
                // The generic client "1" always shows an anticipo balance of 0.00 without querying
                // the database.
                saldoAnticipo.setText(GeneralTools.FormatValue("#.##", this.idCliente.getText().equals("1") ? 0.00 : Gt.getSaldoAnticipoCliente(this.conn, this.idCliente.getText())));
                this.idClientePromotor.setText(rs.getString("NO_CLIENTE_PROMOTOR"));
                this.txtTelefonoCliente.setText(rs.getString("CELULAR"));

            }
            rs.close();
            stmt.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // With configuration "2", a client without a registration number cannot receive a type "3"
        // document. The client, identity, document, date, credit and bank fields are reset and the
        // method returns without reloading the grid.
        if (Gt.validarConfiguracion(conn, "2")) {

            if (!this.idCliente.getText().equals("") && !this.nombreCliente.getText().equals("")) {

                if (Gt.clienteRegistro(conn, this.idCliente.getText()).equals("") && ((beansTipoDocumentos) this.nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento().equals("3")) {
                    Ap.GetMessage("No puede generar un Credito Fiscal un cliente que no es contribuyente, ", 1, "");
                    this.idCliente.setText("");
                    this.nombreCliente.setText("");
                    this.nitCliente.setEditable(false);
                    this.duiCliente.setEditable(false);
                    this.direccionCliente.setEditable(false);
                    noRegistroCliente.setText("");
                    nitCliente.setText("");
                    duiCliente.setText("");
                    direccionCliente.setText("");
                    noDocumento.setText("");
                    Fecha.setText(Gt.ObtenerFecha(0, conn));
                    DiasCredito.setText("0");
                    DiasCredito.setEditable(false);
                    idBanco.setText("0");
                    numReferencia.setText("");
                    titularReferencia.setText("");
                    this.idClientePromotor.setText("");
                    this.txtTelefonoCliente.setText("");
                    return;
                }

            }

        }
        
        //si hemos ingresado un cliente con diferente perfil de precios a los que tenemos en la operacion procedera a borrar los productos que hayamos agregado
        if(!listaDetalleProductos.isEmpty() && !idClienteAnterior.getText().equals("")){
            if (Gt.verificarPerfilPrecios(this.conn,idClienteAnterior.getText(), mostrarPrecio1.getText(), mostrarPrecio2.getText(), mostrarPrecio3.getText(), mostrarPrecio4.getText(), mostrarPrecio5.getText())) {

            Ap.GetMessage("Ha seleccionado un cliente con distinto perfil de precios, por lo tanto los productos agregados se eliminaran.", 1, "");
            Gt.eliminarProductosIngresados(conn,idOperacion);
            
            }
        } 
        
        LoadTable();

        // Focus moves to the first field still waiting for input: the type combo when enabled,
        // otherwise NIT, otherwise the payment form.
        if (nombreTipoDocumento.isEnabled()) {

            nombreTipoDocumento.grabFocus();

        } else if (nitCliente.isEditable()) {

            nitCliente.grabFocus();

        } else {

            formaPago.grabFocus();

        }

    }

    /**
     * Handles the client search button. A modal list writes the selected client straight into this
     * frame's fields and into a local seller field, then the method adjusts editability, balances,
     * branches and DTE contacts. It applies the same contributor and price-profile rules as
     * buscarCliente.
     */
    private void jButton1_actionPerformed(ActionEvent e) {

        ListaClientesSalidaFactura listaClientes;
        // This local field shadows the form's idVendedor. It receives the seller stored on the
        // picked client, and this.idVendedor is the form's own field.
        JTextField idVendedor = new JTextField();
        JTextField idClienteAnterior = new JTextField(idCliente.getText());
        listaClientes = new ListaClientesSalidaFactura(this, "", true, conn, idCliente, nombreCliente, direccionCliente, Municipio, Departamento, noRegistroCliente, nitCliente, duiCliente, new JTextField(), clienteGranContribuyente, IdSucursal, idVendedor,clienteLimiteCredito,clienteDiasCredito,mostrarPrecio1, mostrarPrecio2, mostrarPrecio3, mostrarPrecio4, mostrarPrecio5,new JTextField(),new JTextField(),new JTextField());
        listaClientes.setVisible(true);

        // The generic client keeps its name, NIT, DUI and address editable and starts with zero
        // credit days and zero balance.
        if (idCliente.getText().equals("1")) {

            nombreCliente.setEditable(true);
            nombreCliente.grabFocus();
            nombreCliente.setSelectionStart(0);

            if (FrameMain.vendedorEnFactura.get(FrameMain.idCambioSucursal.indexOf(FrameMain.IdSucursal)).toString().equals("1")) {

                nombreVendedor.setText("");
                this.idVendedor.setText("");
            }
            DiasCredito.setText("0");

            nitCliente.setEditable(true);
            this.duiCliente.setEditable(true);
            direccionCliente.setEditable(true);
            clienteSaldo.setText("0.00");

        } else {

            nombreCliente.setEditable(false);

            try {

                clienteSaldo.setText("0.00");
                clienteSaldo.setText(GeneralTools.FormatValue("#.##", obtenerSaldoDisponibleCliente()));

                saldoAnticipo.setText("0.00");
                saldoAnticipo.setText(GeneralTools.FormatValue("#.##", Gt.getSaldoAnticipoCliente(conn, idCliente.getText())));
                loadDatosCliente(idCliente.getText());
                if (FrameMain.vendedorEnFactura.get(FrameMain.idCambioSucursal.indexOf(FrameMain.IdSucursal)).toString().equals("3")) {
                    if (!idVendedor.getText().equals("0") && !idVendedor.getText().equals("")) {
                        this.idVendedor.setText(idVendedor.getText());
                        int posVendedor = idVendedorBusqueda.indexOf(idVendedor.getText().toLowerCase());
                        nombreVendedor.setText(posVendedor >= 0 ? nombreVendedorBusqueda.elementAt(posVendedor).toString() : "");
                    } else if (FrameMain.vendedorEnFactura.get(FrameMain.idCambioSucursal.indexOf(FrameMain.IdSucursal)).toString().equals("1")) {
                        nombreVendedor.setText("");
                        this.idVendedor.setText("");
                    }

                }

                comboClienteSucursal.removeAllItems();
                // Only branches whose Activo value starts with "A" are listed. The combo becomes
                // selectable only when there is more than one.
                for (beanFarClientesSucursales clienteSucursal : farClientesSucursalesAdministrador.getSucursalesCliente(idCliente.getText(), conn)) {
                    if (clienteSucursal.getActivo().substring(0,1).equalsIgnoreCase("A")) {
                        comboClienteSucursal.addItem(clienteSucursal);
                    }
                }
                if (comboClienteSucursal.getItemCount() > 1) {
                    comboClienteSucursal.setEnabled(true);
                } else {
                    comboClienteSucursal.setEnabled(false);
                }
            } catch (Exception e1) {
            }

        }

        // Reloads the DTE contacts for the newly chosen client. The generic client "1" keeps an
        // empty list, which CierreFactura accepts for that client.
        columnsDTE.clear();

        if (!("1".equals(idCliente.getText()))) {
            ListaClienteDTE dteCl = new ListaClienteDTE(conn, idCliente.getText(), nombreCliente.getText(), columnsDTE, "");
            dteCl.loadDatosDTE(idCliente.getText());
        }

        if (Gt.validarConfiguracion(conn, "2")) {

            if (!this.idCliente.getText().equals("") && !this.nombreCliente.getText().equals("")) {
                if (Gt.clienteRegistro(conn, this.idCliente.getText()).equals("") && ((beansTipoDocumentos) this.nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento().equals("3")) {

                    Ap.GetMessage("No puede generar un Credito Fiscal un cliente que no es contribuyente, ", 1, "");
                    this.idCliente.setText("");
                    this.nombreCliente.setText("");
                    this.nitCliente.setEditable(false);
                    this.duiCliente.setEditable(false);
                    this.direccionCliente.setEditable(false);
                    noRegistroCliente.setText("");
                    nitCliente.setText("");
                    duiCliente.setText("");
                    direccionCliente.setText("");
                    noDocumento.setText("");
                    Fecha.setText(Gt.ObtenerFecha(0, conn));
                    DiasCredito.setText("0");
                    DiasCredito.setEditable(false);
                    idBanco.setText("0");
                    numReferencia.setText("");
                    titularReferencia.setText("");
                    this.idClientePromotor.setText("");
                    this.txtTelefonoCliente.setText("");
                    return;
                }
            }

        }
        
        //si hemos ingresado un cliente con diferente perfil de precios a los que tenemos en la operacion procedera a borrar los productos que hayamos agregado
        if(!listaDetalleProductos.isEmpty() && !idClienteAnterior.getText().equals("")){
            if (Gt.verificarPerfilPrecios(this.conn,idClienteAnterior.getText(), mostrarPrecio1.getText(), mostrarPrecio2.getText(), mostrarPrecio3.getText(), mostrarPrecio4.getText(), mostrarPrecio5.getText())) {

            Ap.GetMessage("Ha seleccionado un cliente con distinto perfil de precios, por lo tanto los productos agregados se eliminaran.", 1, "");
            Gt.eliminarProductosIngresados(conn,idOperacion);
            
            }
        } 
        
        // Every row whose product is the points-redemption product is deleted through
        // VENTAS_BORRAR_LINEA, so redemption lines never carry over to another client.
        for (beanFarOperacionesDetalle ls : listaDetalleProductos) {

            if (ls.getIdProducto().equals(GeneralTools.idProductoCajePuntos)) {
                try {
                    CallableStatement cs = conn.prepareCall("{call VENTAS_BORRAR_LINEA(?,?,?)}");
                    cs.setLong(1, ls.getIdOperacion().longValue());
                    cs.setLong(2, ls.getIdTransaccion().intValue());
                    cs.setLong(3, ls.getContador().intValue());
                    cs.execute();
                    cs.close();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }

        LoadTable();

        if (nombreTipoDocumento.isEnabled()) {
            nombreTipoDocumento.grabFocus();

        } else if (duiCliente.isEditable()) {
            duiCliente.grabFocus();
        } else {

            formaPago.grabFocus();

        }

        // After the reload, configuration "13" renames the generic client to "CONSUMIDOR FINAL".
        if (Gt.validarConfiguracion(conn, "13")) {
            if (this.idCliente.getText().equals("1")) {
                nombreCliente.setText("CONSUMIDOR FINAL");
                idCliente.setText("1");
            }
        }
    }

    private void Descuent1_keyReleased(KeyEvent e
    ) {

        Descuento.setText(descuentoGeneral.getText());

    }

    /**
     * Resets the hidden product-entry fields and order number after a deletion. Retencion goes
     * back to "0.00", and the line discount takes the general discount.
     */
    private void LimpiarCampos() {
        CodigoProducto.setText("");
        CodigoBarra.setText("");
        NombreProducto.setText("");
        Costo.setText("");
        Unidades.setText("");
        noOrdenCompra.setText("");
        Retencion.setText("0.00");
        Descuento.setText(descuentoGeneral.getText());
        Lote.removeAllItems();
    }

    /**
     * Enter validates the units as present, non-zero and numeric before moving focus on. Any other
     * key does nothing.
     */
    private void Unidades_keyReleased(KeyEvent e
    ) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            if (Unidades.getText().length() == 0) {
                Ap.GetMessage("Debe de Seleccionar las unidades a Ingresar", 3, "Mensaje");
                return;
            }
            if (Unidades.getText().equals("0")) {
                Ap.GetMessage("Las Unidades a ingresar no pueden ser cero", 3, "Mensaje");
                return;
            }
            if (!Gt.IsNumber(Unidades.getText())) {
                Ap.GetMessage("Digite un numero valida en las unidades", 3, "Mensaje");
                return;
            }
            Descuento.grabFocus();
        }

    }

    private void Descuento_keyReleased(KeyEvent e
    ) {
        if (Descuento.getText().length() == 0) {
            Descuento.setText("0");
        }
        System.out.println("a");

    }

    /**
     * Deletes the selected grid rows. Option 628 is checked for FrameMain.idUsuario rather than
     * the frame's Usuario. A pending cell edit is stopped first so it is saved before rows are
     * read.
     */
    private void jButton4_actionPerformed(ActionEvent e
    ) {
        if (jTable1.getSelectedRows().length == 0) {
            Ap.getMensajeAdvertencia("Debe de seleccionar al menos un registro a eliminar.");
            return;
        }
        if (s.ValidarOpcion("628", FrameMain.idUsuario, conn, true, false)) {
            try {
                jTable1.getCellEditor().stopCellEditing();
            } catch (Exception e1) {
            }

            if (!Ap.GetMessage("\u00bfEsta seguro de eliminar el registro?", 4, "")) {
                return;
            }
            // Tickets set to print each product as it is added cannot have rows deleted, because
            // those lines are already printed. The message tells the user to enter a negative
            // quantity instead.
            if (((beansTipoDocumentos) nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento().equals("11")
                    && FrameMain.tipoImpresionTicketsCambioSucursal.get(FrameMain.idCambioSucursal.indexOf(FrameMain.IdSucursal)).toString().equals("2")) {
                Ap.GetMessage("No se puede eliminar productos, con la opci\u00f3n de imprimir productos al agregarlos.\nPara eliminar un producto con esta configuracion debe de ingresar en negativo la cantidad del producto.", 1, "");
            } else {
                EliminarProducto();
                jTable1.clearSelection();
            }
        }

        // Configuration "15" keeps the warehouse locked while the document has rows and unlocks it
        // once the document is empty.
        if (Gt.validarConfiguracion(conn, "15")) {

            if (!this.listaDetalleProductos.isEmpty()) {

                this.bodega.setEnabled(false);

            } else {

                this.bodega.setEnabled(true);

            }

        }

    }

    /**
     * Deletes each selected row through VENTAS_BORRAR_LINEA. A combo component or mix-and-match
     * row, after confirmation, takes every row with the same combo or promotion id and the same
     * correlativo with it. listaDetallesEliminar keeps rows of one group, selected several times,
     * from being deleted twice.
     */
    private void EliminarProducto() {

        CallableStatement cs = null;
        try {
            ArrayList<beanFarOperacionesDetalle> listaDetallesEliminar = new ArrayList<>();
            cs = conn.prepareCall("{call VENTAS_BORRAR_LINEA(?,?,?)}");
            for (int row : jTable1.getSelectedRows()) {

                // Column -1 falls into the model's default branch, which returns the row's bean
                // instead of a display value.
                beanFarOperacionesDetalle detalleEliminar = (beanFarOperacionesDetalle) jTable1.getValueAt(row, -1);
                if (!listaDetallesEliminar.contains(detalleEliminar)) {

                    if (!GeneralTools.isNullOrEmpty(detalleEliminar.getIdCombo())) {

                        // Declining leaves the whole combo in place. The selected row is not
                        // deleted on its own either.
                        if (Ap.getMensajePregunta("Uno de los productos seleccionado forma parte de un combo,\nno se puede eliminar independientemente\n\u00bfDesea eliminar todo el combo?")) {

                            for (beanFarOperacionesDetalle detalleCombo : listaDetalleProductos) {

                                if (!GeneralTools.isNullOrEmpty(detalleCombo.getIdCombo())) {

                                    if (detalleCombo.getIdCombo().equals(detalleEliminar.getIdCombo()) && detalleCombo.getContador().equals(detalleEliminar.getContador()) && !listaDetallesEliminar.contains(detalleCombo)) {

                                        cs.setLong(1, detalleCombo.getIdOperacion().longValue());
                                        cs.setLong(2, detalleCombo.getIdTransaccion().intValue());
                                        cs.setLong(3, detalleCombo.getContador().intValue());
                                        cs.execute();
                                        listaDetallesEliminar.add(detalleCombo);

                                    }

                                }

                            }

                        }

                    } else if (Gt.validarConfiguracion(conn, "5") && !GeneralTools.isNullOrEmpty(detalleEliminar.getIdPromocion())) {

                        if (Ap.getMensajePregunta("Uno de los productos seleccionado forma parte de una promocion mix and mach,\nno se puede eliminar independientemente\n\u00bfDesea eliminar toda la promocion?")) {

                            for (beanFarOperacionesDetalle detalleCombo : listaDetalleProductos) {

                                if (!GeneralTools.isNullOrEmpty(detalleCombo.getIdPromocion())) {

                                    if (detalleCombo.getIdPromocion().equals(detalleEliminar.getIdPromocion()) && detalleCombo.getContador().equals(detalleEliminar.getContador()) && !listaDetallesEliminar.contains(detalleCombo)) {

                                        cs.setLong(1, detalleCombo.getIdOperacion().longValue());
                                        cs.setLong(2, detalleCombo.getIdTransaccion().intValue());
                                        cs.setLong(3, detalleCombo.getContador().intValue());
                                        cs.execute();
                                        listaDetallesEliminar.add(detalleCombo);

                                    }

                                }

                            }

                        }
                    } else {

                        cs.setLong(1, detalleEliminar.getIdOperacion().longValue());
                        cs.setLong(2, detalleEliminar.getIdTransaccion().intValue());
                        cs.setLong(3, detalleEliminar.getContador().intValue());
                        cs.execute();
                        listaDetallesEliminar.add(detalleEliminar);

                    }

                }

            }
            cs.close();
        } catch (SQLException e) {
            Ap.GetMessage(e.toString(), 1, "Error");
        } finally {
            try {
                if (cs != null) {
                    cs.close();
                }
            } catch (SQLException e) {
            }
        }
        // Reloads so the grid, totals and cantidadItems reflect the deleted rows before the entry
        // fields are cleared.
        this.LoadTable();
        LimpiarCampos();

    }

/**
 * Sale-invoice form.
 */

    
    
    // Numero de referencia del Banco
    // Titular de la referencia
    // Campo para Ingresar el efectivo y calcular el vuelto
    /**
     * Permite o impide editar el documento
     */
    // Tipo de operacion que se esta realizando
    /**
     * Clase que se instancia para verificar  la seguridad, si puede ejecutar una accion en el programa
     */
    

    private String agregarParametro(ArrayList<Object> parametros, Object valor)
    {
        parametros.add(valor);
        return "?";
    }
   
    /**
     * Closes the draft. It runs a long chain of validations that each show a message and return,
     * chooses the document number, and collects the payment rows. It then updates the header and
     * saves payments, correlative, guarantees and links in one transaction, and afterwards handles
     * the DTE, printing, points and returns. Any exception inside the main block rolls back and
     * shows the error.
     */
    private void CierreFactura()
    {
        CallableStatement cs = null;
        // Commits a grid edit still in progress, so its value is saved and the totals read below
        // include it.
        try{jTable1.getCellEditor().stopCellEditing(); }catch(Exception e){}
        if(nombreCliente.getText().length()==0&&(Double.parseDouble(VentasGrabadas.getText().replaceAll(",",""))/(1.+IVA))<=200.00&&!((beansTipoDocumentos)nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento().equals("11")&&((beansTipoDocumentos)nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento().equals("2"))
        {
        }  
        
        if(Fecha.getText().length() == 0)
        {
             Ap.GetMessage("Debe de Seleccionar la fecha del documento.",3,"Mensaje");
             return;
         }
         
        // A blocked date ends the close attempt right here, before any other validation runs.
        if (Gt.esFechaBloqueada(conn, Fecha.getText()))
            return;

          if(!Gt.IsNumber(DiasCredito.getText()))
        {
             Ap.GetMessage("Digite un numero valido en los dias de credito",3,"Mensaje");
             return;
        }
        
         // Index 0 of the type combo is the placeholder entry, so it means no document type has
         // been chosen.
         if(nombreTipoDocumento.getSelectedIndex() == 0)
         {
             Ap.GetMessage("Debe de seleccionar el tipo de documento fiscal.",3,"Mensaje");
             nombreTipoDocumento.grabFocus();
             return;
         }
         
    // With configuration "1", payment form "101" requires the client's anticipo balance to cover
    // the whole Total.
    if(conf.validarConfiguracion(conn, "1")&&
         ((beanFormasPago)formaPago.getSelectedItem()).getIdFormaPago().equals("101"))
     {
         if(Gt.getSaldoAnticipoCliente(conn, idCliente.getText())<Double.valueOf(Total.getText().replaceAll(",", "")))
         {
         
       Ap.GetMessage("El saldo del cliente no es suficiente",1,"Mensaje");
         return;
         }
              
         
     }              
         
         
         
         // Credit form "2" requires a non-zero day count. formasPago_actionPerformed fills that
         // count from the client record.
         if(((beanFormasPago)formaPago.getSelectedItem()).getIdFormaPago().equals("2")&&(DiasCredito.getText().length()==0||DiasCredito.getText().equals("0")))
         {
             Ap.GetMessage("Debe de Digitar los dias de Crédito.",1,"Mensaje");
             return;
         }
         
         if(formaPago.getSelectedIndex() == 0)
         {
             Ap.GetMessage("Debe de seleccionar la FORMA DE PAGO.",1,"Mensaje");
            return;
         }
         
         
         // Forms "3" and "4" need bank, reference number and holder. For sales outside web orders
         // the bank dialog opens and the close stops, so the user must save again.
         if(((((beanFormasPago)formaPago.getSelectedItem()).getIdFormaPago().equals("3")||((beanFormasPago)formaPago.getSelectedItem()).getIdFormaPago().equals("4")))
               &&
                (idBanco.getText().equals("0")||numReferencia.getText().equals("")||titularReferencia.getText().equals("")))       
      {
          if(idPedidoWeb==null){
         Ap.GetMessage("Debe de completar los datos de la forma de pago.",3,"Mensaje");
         SalidaFormaPagoCheque sfpc = new SalidaFormaPagoCheque(this, "", true, conn, idBanco, numReferencia, titularReferencia);
         sfpc.setVisible(true);
         return;
         }
      }
        
         // With DUI checking on, documents of type "2" or "11" whose gravada exceeds 200 net need
         // extra identity data. Example with IVA 0.13: 226.00 / 1.13 = 200.00 is not checked,
         // while 226.01 is.
         if(ConstantesSistema.getPEDIR_DUI_VENTAS().equals("Si")&&(Double.parseDouble(VentasGrabadas.getText().replaceAll(",",""))/(1.+IVA))>200.00&&(((beansTipoDocumentos)nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento().equals("2")||((beansTipoDocumentos)nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento().equals("11")))
        {
                // Identity checks apply only to clients validarPais accepts. At least one of DUI
                // or NIT is required, a NIT must pass validarNit, and a DUI must have 9 digits
                // once dashes are removed.
                if(Gt.validarPais(this.conn,idCliente.getText())){

                 if(duiCliente.getText().equals("")&&nitCliente.getText().equals("")){
                    Ap.GetMessage("Debe de digitar el dui o el nit del cliente.",1,"");
                    return;
                 } 
                 if (nitCliente.getText().trim().length()>0) {
                     if (!GeneralTools.validarNit(nitCliente.getText().trim())) {
               Ap.GetMessage("El nit no es valido.",1,"");
                    return ;
                }   
                 }
                     if (duiCliente.getText().trim().length()>0) {
               
                    if(duiCliente.getText().replaceAll("-", "").length()!=9)
                    {
                    Ap.GetMessage("El dui no es valido, ingrese los ceros a la izquierda tambien ej.: 00008789-8.",1,"");
                    return ;
                    }
                     }
               
             }
                    if(direccionCliente.getText().equals("")){
                    Ap.GetMessage("Debe de digitar la direccion.",1,"");
                    return;
                 }  
            
               
        }
       // DTE document types need a client name free of disallowed words and, for any client other
       // than "1", at least one delivery contact.
       if (ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL()==true) {
          if (((beansTipoDocumentos)nombreTipoDocumento.getSelectedItem()).isEnviaDte()==true) {
              if (!DTETools.validarNombreClientes(nombreCliente.getText())==true) {
                  Ap.getMensajeError("El nombre del cliente contiene palabras o caracteres no validos"); 
                  return;
              }
              if (columnsDTE.size()<1&&!idCliente.getText().equals("1")) {
                 Ap.GetMessage("Debe escoger al menos un metodo de envio de la factura. (DTE)", 1, "Error de registro.");
            
                 return ;
              }
          }
       }
          // The seller name is filled only when the typed id matches a known seller, so this check
          // rejects unknown seller ids as well as empty ones.
          if(nombreVendedor.getText().length() == 0)
        {
             Ap.GetMessage("Debe de seleccionar el vendedor.",3,"Mensaje");
             return;
         }
          // Payment forms that post to accounts receivable are refused for the generic client, and
          // the client picker opens so a real client can be chosen.
          if(idCliente.getText().equals("1")&&((beanFormasPago) formaPago.getSelectedItem()).getAplicaCxC().equals("Si"))
            {
                Ap.GetMessage("No se puede generar ventas al credito, a clientes genericos, favor de crear un cliente.",3,"Mensaje");
                jButton1_actionPerformed(null);
                return;
            }
            if(((beanFormasPago)formaPago.getSelectedItem()).getIdFormaPago().equals("2"))
            {
                // A zero credit limit blocks credit sales. OBTENER_SALDO_CLIENTE then returns how
                // far this sale would exceed the limit; any positive amount blocks the sale and is
                // shown to the user.
                if(Double.parseDouble(clienteLimiteCredito.getText().replaceAll(",","")) == 0.)
                {
                    Ap.GetMessage("El Cliente no tiene limite de credito aprobado.",1,"");
                    return;
                }
                try{
                    double saldo = obtenerSaldoCliente();
                    if(saldo>0)
                    {
                        Ap.GetMessage("El limite de credito del cliente esta execedido, restar a la venta actual "+ GeneralTools.FormatValue("#.##", saldo)+", para continuar.",1,"");
                        return;
                    }
            }catch(Exception e){

                    Ap.GetMessage(e.toString(),1,"");
                    e.printStackTrace();
                }
            }
            if(((beanFormasPago)formaPago.getSelectedItem()).getIdFormaPago().equals("8")&&Gt.sucursalNoPermiteTransito(conn, FrameMain.IdSucursal))
            {
                Ap.GetMessage("La sucursal no tiene permiso para emitir documentos en contra entrega.",1,"");
                return;
            }
               // Form "8" also stops when the client has unpaid documents of that kind, unless a
               // user grants option 213.
               if(((beanFormasPago)formaPago.getSelectedItem()).getIdFormaPago().equals("8")&&Gt.verificarDocumentosEnTransitoNoPagados(conn, idCliente.getText())&&!s.ValidarOpcion("213", Usuario, conn, true, false, "No se puede facturar, cliente presenta documentos en contra entrega pendientes de pago de mas de 5 dias."))
            {
                return;
            }
          
          // Type "103" requires every export field: both ports, transport mode, incoterm, carrier
          // and shipment date. Freight, insurance, box count and weight must all parse as
          // currency.
          if(((beansTipoDocumentos)nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento().equals("103"))
          {
                 if(idPuertoEmbarque.getSelectedIndex()==0)
                  {
                    Ap.GetMessage("Debe de seleccionar el puerto de embarque.",1,"");
                     idPuertoEmbarque.grabFocus();
                    return;
                  }
                  if(idPuertoDestino.getSelectedIndex()==0)
                  {
                    Ap.GetMessage("Debe de seleccionar el puerto de destino.",1,"");
                    idPuertoDestino.grabFocus();
                    return;
                  }
                   if(idViaTransporte.getSelectedIndex()==0)
                  {
                    Ap.GetMessage("Debe de seleccionar el medio de transporte.",1,"");
                   
                    return;
                  }
                    if(cmbIncoterms.getSelectedIndex()==0)
                  {
                    Ap.GetMessage("Debe de seleccionar el Incoterms.",1,"");
                
                    return;
                  }
                      if(idEmpresaTransporte.getSelectedIndex()==0)
                  {
                    Ap.GetMessage("Debe de seleccionar la empresa de transporte.",1,"");
                   
                    return;
                  }
                       if(fechaEmbarque.getText().equals(""))
                  {
                    Ap.GetMessage("Debe de seleccionar la fecha de embarque.",1,"");
                    return;
                  }
                      if(!GeneralTools.isCurrencyByJava(flete.getText()))
                  {
                    Ap.GetMessage("El valor del flete no es valido.",1,"");
                    flete.grabFocus();
                    return;
                  }
                  if(!GeneralTools.isCurrencyByJava(seguro.getText()))
                  {
                    Ap.GetMessage("El valor del seguro no es valido.",1,"");
                    seguro.grabFocus();
                    return;
                  }
                    if(!GeneralTools.isCurrencyByJava(numCajas.getText()))
                  {
                    Ap.GetMessage("El numero de Cajas no es valido.",1,"");
                    numCajas.grabFocus();
                    return;
                  }
                 if(!GeneralTools.isCurrencyByJava(peso.getText()))
                  {
                    Ap.GetMessage("El valor del Peso no es valido.",1,"");
                    peso.grabFocus();
                    return;
                  }
          }
          if(idCanalVenta.isEnabled()&&idCanalVenta.getSelectedIndex()==0)
          {
              Ap.getMensajeError("Debe de seleccionar el canal de venta.");
              return;
          }
          // Any general discount above zero needs option 197. The prompt asks for administrator
          // credentials.
          if(GeneralTools.isCurrencyByJava(descuentoGeneral.getText())&&Double.parseDouble(descuentoGeneral.getText())>0&&!s.ValidarOpcion("197", Usuario, conn, true, false, "La Venta tiene descuento, ingrese contrase\u00f1a de Administrador"))
          {
              return;
          }
          // A payment form that defines a number of instalments needs option 365.
          if(((beanFormasPago)formaPago.getSelectedItem()).getNCuotas()!=null&&!s.ValidarOpcion("365",Usuario, conn, true, false, "Debe proporcionar permisos para facturar en cuotas."))  
          {
              Ap.GetMessage("No es posible facturar con la forma de pago seleccionada."
                      ,1,"");
              return;
          }
          
          // LoadMaxCorrelativo returns at least three values: the next number, the correlative
          // record id, and the flag saved in docuni.
          String correlativo[] = Gt.LoadMaxCorrelativo(IdSucursal,((beansTipoDocumentos)nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento(),idVendedor.getText());
          docuni = correlativo[2];
       
          // For DTE document types the correlative values are replaced by fixed ones. The header
          // then stores these, and the later DTE branch saves the contacts instead of calling
          // actualizarCorrelativo.
          if(ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL()==true&&!idTipoOperacion.equals("9"))
          {
             if (((beansTipoDocumentos)nombreTipoDocumento.getSelectedItem()).isEnviaDte()==true) 
          {correlativo[0]="1";
          correlativo[1]="0";
          correlativo[2]="1";}
          
          }
          
                    if(!FrameMain.idTipoCajaCambioSucursal.get(FrameMain.idCambioSucursal.indexOf(FrameMain.IdSucursal)).toString().equals("3"))
            {
                // With system correlatives on, a missing number or record id means the assigned
                // range is used up and the sale cannot close.
                if (ConstantesSistema.getUTILIAR_CORRELATIVOS_SISTEMA().equals("Si")) {
                    if(correlativo[0]==null||correlativo[1]==null)
              {
                Ap.GetMessage("Los correlativos asignados se han terminado,"
                  + " favor cargar nuevos correlativos al sistema"
                  ,1,"");
                return;
              }  
                }
                else{
                    if(noDocumento.getText().length()==0){
                    Ap.GetMessage("Debe de digitar el No de Documento",1,"");
                    return;
                }
                    // For manually typed numbers, NUM_DOCUMENTO takes the typed text and
                    // ID_CORRELATIVO is saved as null.
                    correlativo[0]=noDocumento.getText( );
                    correlativo[1]=null;
                    
                }
              
            }
            else
            {   if (ConstantesSistema.getUTILIAR_CORRELATIVOS_SISTEMA().equals("Si")) {
                  // Caja type "3" takes its number from comboCorrelativo, so an empty combo means
                  // no correlatives are left.
                  if(comboCorrelativo.getItemCount()==0)
              {
                Ap.GetMessage("Los correlativos asignados se han terminado,"
                  + " favor cargar nuevos correlativos al sistema"
                  ,1,"");
                return;
              }
            }
            else{
                    if(noDocumento.getText().length()==0){
                    Ap.GetMessage("Debe de digitar el No de Documento",1,"");
                    return;
                }
                }
           
            }
          
      // "0" means the branch has no open cash closing, so sales cannot be tied to one and the save
      // stops.
      String idCierre = Gt.loadCierreCaja(conn, FrameMain.IdSucursal);
      if(idCierre.equals("0"))
      {
          Ap.GetMessage("No se ha aperturado caja.",1,"");
      return;
      }
            
            // Home delivery requires company, status, department, municipality, phone, recipient
            // and address.
            if(cbxEnvio.isSelected())
            {
                if(cbxEmpresaEnvio.getSelectedIndex()==0)
                {
                    Ap.GetMessage("Debe de seleccionar la empresa de envio.",1,"");
                    return;
                }
                 if(cbxEstadoEnvio.getSelectedIndex()==0)
                {
                    Ap.GetMessage("Debe de seleccionar el estado de envio.",1,"");
                    return;
                }
                  if(cbxDepto.getSelectedIndex()==0)
                {
                    Ap.GetMessage("Debe de seleccionar el Departamento de envio.",1,"");
                    return;
                }
                   if(cbxMunicipio.getSelectedIndex()==0)
                {
                    Ap.GetMessage("Debe de seleccionar el Municipio de envio.",1,"");
                    return;
                }
                 if(txtTelefono.getText().length()==0)
                {
                    Ap.GetMessage("Debe de digitar el telefono de la persona que recibe.",1,"");
                    return;
                }
                 if(txtPersonaRecibe.getText().length()==0)
                {
                    Ap.GetMessage("Debe de digitar la persona que recibe.",1,"");
                    return;
                }
                 if(txtDireccion.getText().length()==0)
                {
                    Ap.GetMessage("Debe de digitar la direccion de envio.",1,"");
                    return;
                }
            }  
            // Payment form "11" skips the page-limit check. Every other form must fit on one
            // printed page, or the else branch at the end refuses the save.
            if(((beanFormasPago)formaPago.getSelectedItem()).getIdFormaPago().equals("11")||!limitePaginaExcedido())
            {
            // If the grid no longer matches the total fields, the totals are rebuilt and the user
            // must review them and save again.
            if(Gt.sumatoriasNoValidas(jTable1, Double.parseDouble(VentasGrabadas.getText().replaceAll(",","")), Double.parseDouble(VentasExentas.getText().replaceAll(",","")))){
                Ap.GetMessage("Error en las sumatorias del documento, el sistema volvera a calcularlos, favor revisar.",1,"");
                LoadTable();
                return;
            }
                
            if(listaDetalleProductos.isEmpty()){
                Ap.getMensajeInformacion("El documento no tiene ningun producto o servicio");
                return;
            }
             if(FrameMain.permisoModulos.isModuloGarantias())
            {
                 try
                {
                    // Creates the guarantee rows for the sold products before the serial check. A
                    // failure here is only reported, and the close continues.
                    cs=conn.prepareCall("{call VENTAS_INGRESAR_GARANTIAS(?)}");
                    cs.setInt(1, Integer.parseInt(idOperacion));
                   
                    cs.execute();
                    cs.close();
                }
                catch(Exception e)
                {
                Ap.GetMessage(e.toString(),1,"");
                e.printStackTrace();
                }
                if(GeneralTools.serialesObligatorios.equals("Si"))
                {
                if(Gt.ValidarNSerie(conn, idOperacion))
                {
                    Ap.GetMessage("Debe asignar los Numeros de Serie a los productos.",1,"");
                    return;
                }
                 }
            }
             // Configuration "16" refuses a number that already exists for this document type.
             if (Gt.validarConfiguracion(conn, "16")) {
            if(Gt.existeDocumento(correlativo[0],((beansTipoDocumentos)nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento())){
                Ap.getMensajeError("El numero de documento ya se encuentra ingresado, porfavor verificar los correlativos");
                return;
            }
            }
            
            String sqlEncabezado = "";
            // Cash sales, except type "101", open the modal change dialog with the total before
            // the payment rows are built.
            if(((beanFormasPago)formaPago.getSelectedItem()).getIdFormaPago().equals("1") && !idTipoOperacion.equals("101"))
            {
                SalidaFacturaVueltoEfectivo efec = new SalidaFacturaVueltoEfectivo(this, "", true, conn, Total.getText().replaceAll(",",""));
                efec.setVisible(true);
                efec.efectivo.grabFocus();
                efec.efectivo.setSelectionStart(0);
            }
             listFormasPago.clear();
            // Split payment "100" lets the user spread the total over several forms, and both sums
            // must match to two decimals. Positive change from the dialog is saved as an extra
            // cash row, form 1, with a negative amount, so the recorded payments net to the total.
            if(((beanFormasPago)formaPago.getSelectedItem()).getIdFormaPago().equals("100"))
            {
               
                SalidaFacturaVueltos efec = new SalidaFacturaVueltos(this, "", true, conn,GeneralTools.stringToDouble(Total));
                efec.setVisible(true);
                if(Gt.round(GeneralTools.stringToDouble(Total), 2)!=Gt.round(efec.getTotalFormaPago(), 2))
                {
                Ap.GetMessage("El total de las formas de pago no coincide con el total del documento.",1,"");
                return;
                }
                listFormasPago =  efec.getColumns(); 
                if(efec.getVuelto()>0)
                {
                    beanFarOperacionesFormasPago bean = new beanFarOperacionesFormasPago();
                        bean.setIdFormaPago(1);
                        bean.setMonto(efec.getVuelto()*-1);
                        bean.setIdBanco(0);
                        bean.setNumeroReferencia("");
                        bean.setTitularReferencia("");
                        listFormasPago.add(bean);  
                }
            }else{
                // Every other form produces a single payment row for the full Total, carrying the
                // bank data currently held in the hidden fields.
                beanFarOperacionesFormasPago bean = new beanFarOperacionesFormasPago();
                        bean.setIdFormaPago(Integer.parseInt(((beanFormasPago)formaPago.getSelectedItem()).getIdFormaPago()));
                        bean.setMonto(GeneralTools.stringToDouble(Total));
                        bean.setIdBanco(Integer.parseInt(idBanco.getText()));
                        bean.setTitularReferencia(titularReferencia.getText());
                        bean.setNumeroReferencia(numReferencia.getText());
                        listFormasPago.add(bean);  
            }
            
             
            try
            {
                
                
                // Starts the transaction that COMMIT later closes. The header update, payments,
                // correlative, guarantees, pedido and reception links and web-order status all
                // commit or roll back together.
                GeneralTools.START_TRANSACTION();
                Statement stmt = this.conn.createStatement();
                
                
                ArrayList<Object> parametros = new ArrayList<>();
                // Rewrites the draft header from the form, appending parameters in the same order
                // as their placeholders. Fragments written as literals, such as FECHA_ENTREGA,
                // ESTADO and FECHA_MOD, add no parameters.
                sqlEncabezado = "UPDATE far_operaciones SET ID_TIPO_OPERACION = "+agregarParametro(parametros, ((beansTipoDocumentos)nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento()) + ", ";
                sqlEncabezado += "FECHA_OPERACION = "+agregarParametro(parametros, Fecha.getText())+", FECHA_CONTABLE = "+agregarParametro(parametros, Fecha.getText())+", FECHA_IVA = "+agregarParametro(parametros, Fecha.getText())+", ID_CLIENTE= "+agregarParametro(parametros, idCliente.getText())+
                        ",DIAS_CREDITO = "+agregarParametro(parametros, DiasCredito.getText())+","+"FECHA_ENTREGA = '"+"' ,";
                sqlEncabezado += "ESTADO = 'A' ,COMENTARIOS = "+agregarParametro(parametros, comentario.getText())+" , NO_ORDEN_COMPRA = "+agregarParametro(parametros, noOrdenCompra.getText())+", ";
                
                         
               // NUM_DOCUMENTO comes from obtenerDocUnico when docuni is "999" or "998", from
               // correlativo[0] otherwise, or from the selected combo entry on caja type "3".
               if(!FrameMain.idTipoCajaCambioSucursal.get(FrameMain.idCambioSucursal.indexOf(FrameMain.IdSucursal)).toString().equals("3"))
                 sqlEncabezado += "NUM_DOCUMENTO = "+agregarParametro(parametros, ("999".equals(docuni)||"998".equals(docuni)?GeneralTools.obtenerDocUnico(conn, correlativo[1],((beansTipoDocumentos)nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento()):correlativo[0]))+", "; 
               else sqlEncabezado += "NUM_DOCUMENTO = "+agregarParametro(parametros, ((beansCorrelativoString)comboCorrelativo.getSelectedItem()).getCorrelativo())+","; 
                                sqlEncabezado += "hora_operacion= "+agregarParametro(parametros, GeneralTools.ObtenerFechaHora(0, conn).substring(10).trim())+", id_vendedor = "+agregarParametro(parametros, idVendedor.getText())+", id_usuario = "+agregarParametro(parametros, Usuario)+", TOTAL_CON_IVA = "+agregarParametro(parametros, Total.getText().replaceAll(",",""))+",total_cesc = "+agregarParametro(parametros, totalCesc.getText().replaceAll(",",""))+",RETENCION = "+agregarParametro(parametros, Retencion.getText().replaceAll(",",""))+",";
                sqlEncabezado += "ID_FORMA_PAGO= "+agregarParametro(parametros, ((beanFormasPago)formaPago.getSelectedItem()).getIdFormaPago())+", ID_BANCO= "+agregarParametro(parametros, idBanco.getText())+",NUMERO_REFERENCIA= "+agregarParametro(parametros, numReferencia.getText())+",TITULAR_REFERENCIA = "+agregarParametro(parametros, titularReferencia.getText())+",NOMBRE_CLIENTE = "+agregarParametro(parametros, nombreCliente.getText())+",total_gravado = "+agregarParametro(parametros, VentasGrabadas.getText().replaceAll(",",""))+",";
                // The document's IVA rate is written only when the type applies IVA; otherwise it
                // is 0.00.
                sqlEncabezado += "total_exento = "+agregarParametro(parametros, VentasExentas.getText().replaceAll(",",""))+",iva = "+(((beansTipoDocumentos)nombreTipoDocumento.getSelectedItem()).getAplicaIva()?IVA:0.00)+",tipo_retencion = "+agregarParametro(parametros, tipoRetencion)+",";
                sqlEncabezado += "DIRECCION_CLIENTE = "+agregarParametro(parametros, direccionCliente.getText())+", NIT_CLIENTE = "+agregarParametro(parametros, nitCliente.getText())+", DUI_CLIENTE = "+agregarParametro(parametros, duiCliente.getText())+", ID_CIERRE_CAJA = "+agregarParametro(parametros, idCierre)+", ";
                if(!FrameMain.idTipoCajaCambioSucursal.get(FrameMain.idCambioSucursal.indexOf(FrameMain.IdSucursal)).toString().equals("3"))
                sqlEncabezado += "ID_CORRELATIVO = "+agregarParametro(parametros, correlativo[1])+",";
                else sqlEncabezado += "ID_CORRELATIVO = "+agregarParametro(parametros, ((beansCorrelativoString)comboCorrelativo.getSelectedItem()).getId())+",";
                sqlEncabezado += "EFECTIVO = "+agregarParametro(parametros, efectivo.getText().replaceAll(",",""))+", ";
                // The export columns receive values only for type "103". Other types write SQL
                // null for the ids and 0.00 for freight, insurance, CIF and net weight.
                sqlEncabezado += "id_destino = "+(((beansTipoDocumentos)nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento().equals("103")?agregarParametro(parametros, ((beanPuertoDestino)idPuertoDestino.getSelectedItem()).getIdPuertoDestino()):"null")+",";
                sqlEncabezado += "id_embarque = "+(((beansTipoDocumentos)nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento().equals("103")?agregarParametro(parametros, ((beanPuertoEmbarque)idPuertoEmbarque.getSelectedItem()).getIdPuertoEmbarque()):"null")+",";
                sqlEncabezado += "id_empresa_transporte = "+(((beansTipoDocumentos)nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento().equals("103")?agregarParametro(parametros, ((beanEmpresaTransporte)idEmpresaTransporte.getSelectedItem()).getIdEmpresaTransporte()):"null")+",";
                sqlEncabezado += "id_via_transporte = "+(((beansTipoDocumentos)nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento().equals("103")?agregarParametro(parametros, ((beanViaTransporte)idViaTransporte.getSelectedItem()).getIdViaTransporte()):"null")+",";
                sqlEncabezado += "ID_INCOTERMS = " +(((beansTipoDocumentos)nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento().equals("103")?agregarParametro(parametros, ((beanIncoterms)cmbIncoterms.getSelectedItem()).getIdIncoterms()):"null")+",";
                sqlEncabezado += "fecha_embarque = " +agregarParametro(parametros, (((beansTipoDocumentos)nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento().equals("103")?fechaEmbarque.getText():"null"))+",";
                sqlEncabezado+= "VALOR_FLETE = "+ (((beansTipoDocumentos)nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento().equals("103")?agregarParametro(parametros, flete.getText().replaceAll(",", "")):"0.00") + ", ";
                sqlEncabezado+= "VALOR_SEGURO = "+ (((beansTipoDocumentos)nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento().equals("103")?agregarParametro(parametros, seguro.getText().replaceAll(",", "")):"0.00") + ", ";
                sqlEncabezado+= "TOTAL_CIF="+ (((beansTipoDocumentos)nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento().equals("103")?agregarParametro(parametros, totalCIF.getText().replaceAll(",","")):"0.00") +",";
                sqlEncabezado+= "PESO_NETO="+(((beansTipoDocumentos)nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento().equals("103")?agregarParametro(parametros, pesoNeto.getText().replaceAll(",","")):"0.00") +",";
                // Builds a fixed-format export note from the box count and gross weight. Example:
                // 10 boxes and 250 kg produce "10 CAJAS CARTON CORRUGADO, PESO BRUTO: 250kg
                // APROX.".
                sqlEncabezado+= "COMENTARIO_EXPORTACION= "+ agregarParametro(parametros, numCajas.getText() + " CAJAS CARTON CORRUGADO, PESO BRUTO: "+ peso.getText() +"kg APROX.") +",";
                sqlEncabezado+= "CAJAS="+ GeneralTools.stringToDouble(numCajas) +",";
                sqlEncabezado+= "PESO_BRUTO="+ GeneralTools.stringToDouble(peso) +",";
                sqlEncabezado+= "VUELTO = "+agregarParametro(parametros, vuelto.getText().replaceAll(",","")) +",";
                // The client branch is saved only when the combo has entries. Otherwise the column
                // is set to SQL null.
                sqlEncabezado+= "ID_CLIENTE_SUCURSAL="+ (comboClienteSucursal.getItemCount()>0?agregarParametro(parametros, ((beanFarClientesSucursales)comboClienteSucursal.getSelectedItem()).getIdClienteSucursal()):"null")+", ";
                sqlEncabezado+= "id_pedido_web = "+agregarParametro(parametros, idPedidoWeb) + " , ID_USUARIO_MOD = " + agregarParametro(parametros, Usuario) + ", FECHA_MOD = CURRENT_TIMESTAMP, ";
                // The delivery mode is 2 when home delivery is ticked and 1 otherwise. Delivery
                // ids are bound only while their combos are enabled.
                sqlEncabezado+="ID_MODALIDAD_ENVIO = " + (cbxEnvio.isSelected()?2:1) + ", ID_EMPRESA_ENVIO = " + (cbxEmpresaEnvio.isEnabled()?agregarParametro(parametros, ((beansGenericoString)cbxEmpresaEnvio.getSelectedItem()).getId()):"NULL")+",";
                 sqlEncabezado+="ENVIO_PERSONA_RECIBE = " + agregarParametro(parametros, txtPersonaRecibe.getText()) + ", ENVIO_TELEFONO = " + agregarParametro(parametros, txtTelefono.getText()) + ",";
                  sqlEncabezado+="ENVIO_DIRECCION = " + agregarParametro(parametros, txtDireccion.getText()) + ",ENVIO_PUNTO_REFERENCIA = " + agregarParametro(parametros, txtPuntoReferencia.getText()) +", id_canal_venta = "+
                  ( idCanalVenta.isEnabled() ? agregarParametro(parametros, ((beansCanalVenta)idCanalVenta.getSelectedItem()).getId()) : "null")+", ";
                    sqlEncabezado+="ENVIO_DEPARTAMENTO  = " + (cbxDepto.isEnabled()?agregarParametro(parametros, ((beansGenericoString)cbxDepto.getSelectedItem()).getId()):"NULL")+" , ";
                     sqlEncabezado+="ENVIO_MUNICIPIO  = " + (cbxMunicipio.isEnabled()?agregarParametro(parametros, ((beansGenericoString)cbxMunicipio.getSelectedItem()).getId()):"NULL")+" , ";
                    sqlEncabezado+="ID_ESTADO_ENVIO  = " +  (cbxEstadoEnvio.isEnabled()?agregarParametro(parametros, ((beansGenericoString)cbxEstadoEnvio.getSelectedItem()).getId()):"NULL") +", ";
                  sqlEncabezado+=" ID_CLIENTE_PROMOTOR = " + agregarParametro(parametros, idClientePromotor.getText());
                sqlEncabezado += " WHERE ID_OPERACION = "+agregarParametro(parametros, idOperacion);
                System.out.println(sqlEncabezado);
                
               
              
                PreparedStatement stmtEncabezado = conn.prepareStatement(sqlEncabezado);
                // JDBC parameters start at 1, so entry i of the list binds to placeholder i + 1.
                for(int i=0;i<parametros.size();i++)
                {
                    stmtEncabezado.setObject(i+1, parametros.get(i));
                }
                stmtEncabezado.executeUpdate();
                stmtEncabezado.close();
                /*==============================================Formas de Pago======================================================*/
                sqlEncabezado = "insert into far_operaciones_formas_pago(id_operacion,id_forma_pago,monto,id_banco,NUMERO_REFERENCIA,TITULAR_REFERENCIA)values(?,?,?,?,?,?)";
                
                PreparedStatement stmtFormasPago=conn.prepareStatement(sqlEncabezado);
                // One insert per collected payment form, including the negative change row added
                // for split payments.
                for(int i=0;i<listFormasPago.size();i++)
                {
                    stmtFormasPago.setString(1, idOperacion);
                    stmtFormasPago.setInt(2, listFormasPago.get(i).getIdFormaPago());
                    stmtFormasPago.setDouble(3, listFormasPago.get(i).getMonto());
                    stmtFormasPago.setInt(4, listFormasPago.get(i).getIdBanco());
                    stmtFormasPago.setString(5, listFormasPago.get(i).getNumeroReferencia());
                    stmtFormasPago.setString(6, listFormasPago.get(i).getTitularReferencia());
                    stmtFormasPago.executeUpdate();
                }
                stmtFormasPago.close();
                /*==========================================FIN FORMAS PAGO=========================================================*/
                
                 if(idPedidoWeb!=null&&Email.getText().length()>0){
                    columnsDTE.add(new beansDTE("2", "EMAIL",Email.getText(), nombreCliente.getText(),"PEDIDO WEB"));
               } 
                 
                // After the header is saved, the detail correlatives are renumbered, deliveries
                // are created, and instalments are computed for the operation, in that order.
                cs=this.conn.prepareCall("{call REORDENAR_CORRELATIVO_DETALLE(?)}");
                cs.setInt(1, Integer.parseInt(idOperacion));
               
                cs.execute();
                cs.close();
                
               
                 cs=this.conn.prepareCall("{call VENTAS_INGRESAR_ENTREGAS(?)}");
                cs.setInt(1, Integer.parseInt(idOperacion));
               
                cs.execute();
                cs.close();
                
                cs=this.conn.prepareCall("{call VENTAS_CALCULO_CUOTAS(?)}");
                cs.setString(1, idOperacion);
                cs.execute();
                cs.close();
                // DTE types save their delivery contacts. Other types advance the used
                // correlative, and when docuni requests it they also copy the correlative's
                // current number into NUM_DOCUMENTO_UNICO.
                if(ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL()==true&&((beansTipoDocumentos)nombreTipoDocumento.getSelectedItem()).isEnviaDte()==true){
                 dt.guardarDetalleEnvioDTE(conn, columnsDTE, idOperacion);
                }
                else if(!FrameMain.idTipoCajaCambioSucursal.get(FrameMain.idCambioSucursal.indexOf(FrameMain.IdSucursal)).toString().equals("3")){   
              noDocumento.setText(correlativo[0]);
                Gt.actualizarCorrelativo(conn,correlativo[1],correlativo[0],correlativo[2],((beansTipoDocumentos)nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento(),((beansTipoDocumentos)nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento());
                if ("999".equals(docuni)||"998".equals(docuni))
                {
                   String sql="UPDATE far_operaciones \n" +
                    "SET NUM_DOCUMENTO_UNICO = (SELECT NO_ACTUAL FROM far_sucursales_correlativos WHERE ID_CORRELATIVO = "+correlativo[1]+")  \n" +
                    "WHERE ID_OPERACION= "+idOperacion+" \n"; 
                   System.out.println(sql);
                   stmt.executeUpdate(sql);
                }
                  }
                
                else {
              // Re-selects the current combo entry through an equal probe, then advances that
              // correlative using the unique number from obtenerDocUnico.
              comboCorrelativo.setSelectedItem(new beansCorrelativoString(((beansCorrelativoString)comboCorrelativo.getSelectedItem()).getId(),((beansCorrelativoString)comboCorrelativo.getSelectedItem()).getCorrelativo()));
                Gt.actualizarCorrelativo(conn,((beansCorrelativoString)comboCorrelativo.getSelectedItem()).getId(),
                        ((beansCorrelativoString)comboCorrelativo.getSelectedItem()).getCorrelativo(),
                        Gt.obtenerDocUnico(conn,((beansCorrelativoString)comboCorrelativo.getSelectedItem()).getId(),((beansTipoDocumentos)nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento()),
                        correlativo[2],((beansTipoDocumentos)nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento());
                                   
                }
                
                // Logs the generation on a separate thread. The logged amount is Total plus
                // Retencion.
                Historial h = new Historial(conn, "Generacion de "+((beansTipoDocumentos)nombreTipoDocumento.getSelectedItem()).getNombreTipoDocumento(),noDocumento.getText(),nombreCliente.getText(),Double.toString(Double.parseDouble(Total.getText().replaceAll(",",""))+ Double.parseDouble(Retencion.getText().replaceAll(",",""))),Usuario);
                h.start();
                
                // The cash drawer opens only for payment form "1" when the branch has a drawer
                // configured.
                if(((beanFormasPago)formaPago.getSelectedItem()).getIdFormaPago().equals("1") &&  ConstantesSistema.getTIENE_CAJA_REGISTRADORA())
                    Gt.abrirCajaRegistradora();
                 System.out.println("Paso 6");
                 
                // For each serial code sold in this operation, the matching purchase serial of the
                // same product is marked 'P/E'.
                if(FrameMain.permisoModulos.isModuloGarantias())
                {
                    // Reserva los seriales de los productos vendidos
                    String sql="UPDATE far_operaciones_garantias_compras AS compra \n" +
                        "JOIN (SELECT CODIGO,ID_PRODUCTO,ID_OPERACION FROM far_operaciones_garantias WHERE ID_OPERACION="+idOperacion+") AS producto\n" +
                        "ON compra.ID_PRODUCTO=producto.ID_PRODUCTO AND compra.CODIGO=producto.CODIGO\n" +
                        "SET compra.VENDIDO='P/E'";
                    System.out.println("Reserva de seriales :: "+sql);
                    stmt.executeUpdate(sql);
                }
                
                // A sale created from a pedido writes its own id into the pedido's
                // id_operacion_factura.
                if(!idPedido.equals(""))
                {
                    actualizarPedido();
                }
                
                stmt.close();
                
                if(FrameMain.permisoModulos.isModuloGarantias()){
                    Gt.ventasFacturarGarantias(conn,idOperacion,"Si");
                }
                
                if(!idRecepcion.equals("")){
                    InsertarRecepciones(idRecepcion,idRecepcionFactura);
                }
                
                // The web order's status changes only after pedidoFacturadoCompleto confirms that
                // its invoiced amount covers totalMontoPedidoWeb. The online-orders list is then
                // refreshed.
                if(idPedidoWeb != null && connServerWeb != null){
                    if(pedidosEnLineaTools.pedidoFacturadoCompleto(this.conn, idPedidoWeb, totalMontoPedidoWeb))
                    {
                        pedidosEnLineaTools.actualizarEstadoPedido(this.conn,connServerWeb,idPedidoWeb, true,((beansTipoDocumentos)nombreTipoDocumento.getSelectedItem()).getSiglas()+" "+noDocumento.getText(), (cbxEstadoEnvio.isEnabled()?((beansGenericoString)cbxEstadoEnvio.getSelectedItem()).getId():null) , (cbxEmpresaEnvio.isEnabled()?((beansGenericoString)cbxEmpresaEnvio.getSelectedItem()).getNombre():null), fechaEntrega.getDate() );
                        pedidosEnLineaParent.LoadTable();
                    }
                }
                
                
                // Marks the document as saved and locks editing: saving, loading, adding, deleting
                // and client search are all disabled, while dispatch-order and deliveries become
                // available.
                BandCierre = false;
                bandEditar=false;
                jButton6.setEnabled(false);
                btnCargarCotizacion.setEnabled(false);
                btnClienteExento.setEnabled(false);
                btnCargarConsiganacion.setEnabled(false);
                btnAgregarAnticipo.setEnabled(false);
                jTable1.setEnabled(false);
                jTableSinIva.setEnabled(false);
                jButton3.setEnabled(false);
                jButton4.setEnabled(false);
                jButton2.setEnabled(false);
                btnBuscarCliente.setEnabled(false);
                jButton7.setEnabled(true);
                if(FrameMain.permisoModulos.isModuloGarantias() == false)
                    btnAsignarSeriales.setEnabled(false);
                    
                    
                 jButton9.setEnabled(true);
                 descuentoGeneral.setEditable(false);
                 formaPago.setEnabled(false);
                 nombreTipoDocumento.setEnabled(false);
                 comboClienteSucursal.setEditable(false);
                  // Commits before the DTE and printing steps, so the sale stays saved even when
                  // transmission fails afterwards.
                  GeneralTools.COMMIT();
                  
                   // Creates the DTE record if it is missing, then generates and sends it.
                   // emitidoDTE becomes true only when enviarDTE returns without throwing; an
                   // error window shows otherwise.
                   if(ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL()==true&&((beansTipoDocumentos)nombreTipoDocumento.getSelectedItem()).isEnviaDte()==true)
               {
                   if (!dt.existeOperacionDTE(conn, idOperacion,"1")) {
                       dt.InsertarOperacionDTE(conn, idOperacion);
                   }
                  boolean generado = dt.generarDTE(conn, idOperacion);
                  
                  if (generado==false) {
                      emitidoDTE=false;
                      Ap.getMensajeError("Error en la generacion de Documento Tributario Electronico");
                      
                  }
                  
                   try {
                      dt.enviarDTE(conn, idOperacion);
                      emitidoDTE=true;
                      Ap.GetMessage("DTE aceptado por Ministerio de Hacienda", 3, "Informacion"); 
                  } catch (Exception ex) {
                      MesajeErrorDTE  mensaje = new MesajeErrorDTE(ex.toString()); 
                     mensaje.setVisible(true);
                      ex.printStackTrace();
                  }
                 
               
               }    
               
                        // DTE types print only after a successful emission, or in contingency
                        // mode, and the printed copy needs a received stamp unless contingency is
                        // on. Non-DTE types always print.
                        if (ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL()==true&&((beansTipoDocumentos)nombreTipoDocumento.getSelectedItem()).isEnviaDte()==true) {
                           if (emitidoDTE==true||ConstantesSistema.getMODO_CONTINGENCIA()) {
                          
                           if  (dt.tieneSelloRecibidoOperacion(conn, idOperacion)||ConstantesSistema.getMODO_CONTINGENCIA()) {
                        
                           PrintForm();
                           }
                           }
                 else {
                     Ap.getMensajeError("ERROR EN LA EMISION DEL DTE");
                 }
                        }
                        else {
                            PrintForm();
                        }
                        //GUARDAR PUNTOS PROMOTOR 
                        if(!idClientePromotor.getText().equals("")&&!((beanFormasPago)formaPago.getSelectedItem()).getIdFormaPago().equals("2")){
                        try{
                        cs = this.conn.prepareCall("{call VENTAS_CLIENTE_PROMOTOR_ACUMULAR_PTS(?,?)}");
                            cs.setInt(1, Integer.parseInt(idOperacion));
                            cs.setString(2, idClientePromotor.getText());
                            cs.execute();
                            cs.close();
                        }catch(SQLException e)
                        {
                            Ap.GetMessage("Error al guardar puntos Cliente Promotor: "+e.toString(),1,"");
                            e.printStackTrace();
                        }
                        }
                        // Redeems the points chosen in the redemption dialog, passing puntosPCP as
                        // the amount.
                        if(Gt.tienePuntosParaCanjear(idOperacion)){
                        try{
                       cs = this.conn.prepareCall("{call VENTAS_CLIENTE_PROMOTOR_CANJEAR_PTS(?,?,?)}");
                            cs.setInt(1, Integer.parseInt(idOperacion));
                            cs.setString(2, idClientePromotor.getText());
                            cs.setDouble(3, puntosPCP);
                            cs.execute();
                            cs.close();
                        }catch(SQLException e)
                        {
                            Ap.GetMessage("Error al Canjear los putnos del Cliente Promotor: "+e.toString(),1,"");
                        }
                        }
                        
                        // Returns have their costs recalculated after the close.
                        if (esDevolucionFactura)
                        {
                            Gt.recalcularCostos(conn, idOperacion, true);
                        }
                        
                        // A return started from duplicarDocumentoParaDevolucion settles against
                        // the original operation through VENTAS_LIQUIDACION_POR_DEVOLUCION. The
                        // procedure's output amount is read but not used.
                        if(idOperacionDevolucion != null)
                        {
                           cs=this.conn.prepareCall("{call VENTAS_LIQUIDACION_POR_DEVOLUCION(?,?,?,?)}");
                            cs.setString(1, IdSucursal);
                            cs.setString(2, idOperacionDevolucion);
                            cs.setString(3, Usuario);
                            cs.registerOutParameter(4, java.sql.Types.DECIMAL);
                        
                            cs.execute();
                            cs.getBigDecimal(4);
                            cs.close();
                        }
                        
            }catch(Exception e)
            {
                GeneralTools.ROLLBACK();
                Ap.GetMessage(e.toString(),1,"Error");
                e.printStackTrace();
            }
        
              }
              else{
            Ap.GetMessage("El total de productos, excede el tamaño del documento a imprimir, favor de eliminar el ultimo producto ingresado.",1,"");
            return;
                  }
    }

/**
 * Sales invoice window.
 */




    //Parametros
    //Variables


    private void jButton6_actionPerformed(ActionEvent e) {
        // With the points module on, a document that includes the points-redemption product must
        // total at least 3 before it can be saved.
        if (FrameMain.permisoModulos.isModuloPuntosWings()) {
            for (beanFarOperacionesDetalle ls : listaDetalleProductos) {
                if (ls.getIdProducto().equals(Gt.idProductoCajePuntos)) {
                    if (Double.valueOf(Total.getText().replaceAll(",", "")) < 3) {
                        Ap.getMensajeError("La operacion no cumple con el minimo de la compra para redimir: $3.");
                        return;
                    }
                }
            }
        }
        // Only warns when the cash held in the caja exceeds the branch maximum. The save
        // continues.
        String idCierre = Gt.loadCierreCaja(FrameMain.conn, FrameMain.IdSucursal);
        if (Gt.LoadMaxCaja(FrameMain.conn, FrameMain.IdSucursal) != 0) {
            if (Gt.montoCajaV(FrameMain.conn, FrameMain.IdSucursal, idCierre, Total.getText().replaceAll(",", ""))) {
                FrameMain.Ap.GetMessage("El monto en la caja supera el m\u00e1ximo asignado para la sucursal debe realizar una remesa.", 3, "");
            }
        }
        //Validar que el usuario tenga un documento asociado segun el tipo de caja de la sucursal
        if (FrameMain.idTipoCajaCambioSucursal.get(FrameMain.idCambioSucursal.indexOf(FrameMain.IdSucursal)).toString().equals("3")) {
            if (!Gt.loadValidarUsuarioDocumento(conn, idVendedor.getText())) {
                Ap.GetMessage("El usuario No tiene documento asociado.", 1, "");
                return;
            }
        }
        // A total of zero or less needs explicit confirmation before saving.
        if(Gt.stringToDouble(Total) <= 0){
               boolean z = Ap.GetMessage("Esta generando un documento con un monto menor o iguar a cero. Desea continuar?", 4,"");
                if(!z){
                    return;
                }
        }

        // When the configured DTE manager differs from the single value checked here, an empty
        // contact list, or any contact of send type "3", asks whether to continue without a
        // delivery contact.
        if (!ConstantesSistema.getGESTOR_DTE().equals("WINGS")) {
            if (columnsDTE.isEmpty()) { // Valida si la lista contiene algo
                boolean z = Ap.GetMessage("No ha agregado un dato de envio para este cliente, \u00bfDesea continuar?", 4, "Mensaje Sistema");
                if (!z) {
                    return;
                }
            } else {
                for (beansDTE arre : columnsDTE) {
                    if (arre.getIdTipoEnvio().equals("3")) {
                        boolean z = Ap.GetMessage("No ha agregado un dato de envio para este cliente, \u00bfDesea continuar?", 4, "Mensaje Sistema");
                        if (!z) {
                            return;
                        }
                    }
                }
            }
        }

        // A client in arrears buying on credit form "2" needs both a confirmation and option 21.
        // Every other sale goes straight to CierreFactura.
        if (Gt.clienteEnMora(conn, idCliente.getText()) && ((beanFormasPago) formaPago.getSelectedItem()).getIdFormaPago().equals("2")) {
            boolean z = Ap.GetMessage("El cliente seleccionado tiene saldo en mora, Desea seguir generando la venta ?.", 4, "");
            if (z) {
                if (s.ValidarOpcion("21", Usuario, conn, true, false)) {
                    CierreFactura();
                } else {
                    return;
                }
            } else {
                return;
            }

        } else {
            CierreFactura();

        }
    }

    /**
     * Links the originating pedido to this sale. CierreFactura calls it inside its transaction, on
     * the same connection.
     */
    private void actualizarPedido() {
        String SQLMaximo = "update far_operaciones set id_operacion_factura = " + this.idOperacion + " where id_operacion =  " + this.idPedido;
        try {
            Statement stmt = conn.createStatement();
            stmt.executeUpdate(SQLMaximo);
            stmt.close();
        } catch (Exception ex) {
            System.out.println("Error al actualizar pedido");
            ex.printStackTrace();
        }

    }

    /**
     * Computes max(id_operacion) + 1. An empty table yields null, which becomes "1". A query
     * failure returns "0". Two stations can compute the same id; insertarEncabezado retries on the
     * resulting duplicate-key error.
     */
    private String LoadMaxId() {
        try {
            Statement stmt = conn.createStatement();
            String sql = "Select max(id_operacion) + 1 as max from far_operaciones ";
            System.out.println(sql);
            String MaxId = "";
            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next()) {
                MaxId = rs.getString("max");
            }
            if (MaxId == null) {
                MaxId = "1";
            }
            if (MaxId.equals("")) {
                MaxId = "1";
            }
            rs.close();
            stmt.close();
            return MaxId;
        } catch (Exception e) {
            Ap.GetMessage(e.toString(), 1, "Error");
            e.printStackTrace();
            return "0";
        }
    }

    /**
     * Index 0 of both vectors holds an empty placeholder. Ids are stored lowercased so lookups can
     * compare against lowercased input.
     */
    private void LoadVendedores() {
        try {
            Statement stmt = conn.createStatement();
            String sql = "Select id_usuario,nombre_usuario from far_usuarios "
                    + "where activo = 'A' and es_vendedor = 'Si'";
            System.out.println(sql);
            nombreVendedorBusqueda.add("");
            idVendedorBusqueda.add("");
            String codigo = "";
            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next()) {
                codigo = rs.getString("id_usuario").toLowerCase();
                nombreVendedorBusqueda.add(rs.getString("nombre_usuario"));
                idVendedorBusqueda.add(codigo);
            }
            rs.close();
            stmt.close();
        } catch (Exception e) {
            Ap.GetMessage(e.toString(), 1, "Error");
            e.printStackTrace();
        }
    }

    /**
     * After confirmation and option 198, VENTAS_CLIENTE_EXENTO removes IVA from the whole
     * operation, and the grid is reloaded to show the new totals.
     */
    private void jButton5_actionPerformed(ActionEvent e) {
        if (Ap.GetMessage("Esta seguro de descontar el IVA, por CLIENTE EXENTO ?", 4, "")) {
            if (s.ValidarOpcion("198",
                    Usuario,
                    conn,
                    true,
                    false)) {
                try {
                    CallableStatement cs = conn.prepareCall("{call VENTAS_CLIENTE_EXENTO(?)}");
                    cs.setString(1, idOperacion);
                    cs.execute();
                    cs.close();
                    LoadTable();
                    Ap.GetMessage("El IVA ha sido descontado del documento.", 1, "");
                } catch (Exception e1) {
                    FrameMain.Ap.GetMessage(e1.toString(), 1, "");
                    e1.printStackTrace();
                }
            }
        }
    }

    private void this_keyReleased(KeyEvent e) {
        System.out.println("333");
    }

    /**
     * Runs the custom preview of the document type's report when the database name carries the
     * marker checked in the constructor. Otherwise it shows the dispatch-order report for this
     * operation.
     */
    private void jButton7_actionPerformed(ActionEvent e) {
        try {
            Map map = new HashMap();
            map.put("IdOperacion", this.idOperacion);
            ReportManager rp = new ReportManager();
            if (LogIn.getBaseDatos().indexOf("diagnosal") >= 0) {
                rp.imprimirImpresorSeleccionadoCustomVistaPrevia(((beansTipoDocumentos) nombreTipoDocumento.getSelectedItem()).getJasperBlob(), map, conn);
            } else {
                rp.ExecuteReport("ordenDespacho", "Vista", map, conn, 0, new Vector());
                System.out.println("Paso 5.1");
            }

        } catch (Exception e1) {
            Ap.GetMessage(e1.toString(), 1, "Error");
            e1.printStackTrace();
        }		
    }

    /**
     * Configuration "19" refuses to start a document while the open cash closing has an invalid
     * date. The computer must have a caja assigned, shown by FrameMain.noCaja being true.
     */
    private void jButton8_actionPerformed(ActionEvent e) {
        if (Gt.validarConfiguracion(conn, "19")) {
            if (Gt.ObtenerCierre_Aaperturado(conn, IdSucursal)) {
                Ap.getMensajeError("La fecha del cierre aperturado no es valida, debe aperturar un nuevo cierre. ");
                return;
            }
        }
        if (FrameMain.noCaja) {
            nuevoDocumento("", true);
        } else {
            Ap.getMensajeError("Este equipo no tiene asignado un n\u00famero de caja. Dir\u00edjase a 'Configuraciones' > 'Asignar Impresor' para realizar la asignaci\u00f3n.");
        }
        System.out.println("cliente  " + this.idCliente.getText() + "  :  " + this.nombreCliente.getText());
        if (Gt.validarConfiguracion(conn, "13") && this.nombreCliente.getText().equals("") && ((beansTipoDocumentos) nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento().equals("2")) {
            this.nombreCliente.setText("CONSUMIDOR FINAL");
            this.idCliente.setText("1");
        }
    }

    /**
     * Starts a new document. An unsaved draft is discarded after confirmation and option 204, then
     * the ticket printer cuts. The new type comes from the chooser dialog or from the argument;
     * all fields reset; a new draft row is inserted; and some types trigger a follow-up action.
     */
    private void nuevoDocumento(String idTipoDocumento, boolean mostrarOpciones) {
        if (Gt.validarConfiguracion(conn, "19")) {
            if (Gt.ObtenerCierre_Aaperturado(conn, IdSucursal)) {
                Ap.getMensajeError("La fecha del cierre aperturado no es valida, debe aperturar un nuevo cierre. ");
                return;
            }
        }
        if (BandCierre) {
            boolean pregunta = Ap.GetMessage("Aun no ha guardado el documento anterior, desea continuar ?", 4, "");
            if (!pregunta) {
                return;
            }
            if (!s.ValidarOpcion("204", FrameMain.idUsuario, conn, true,false)) {
                return;
            }

            if (ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL()) {
                if (((beansTipoDocumentos) nombreTipoDocumento.getSelectedItem()).isEnviaDte()) {
                    btnDTE.setEnabled(true);
                } else {
                    btnDTE.setEnabled(false);
                }
            } else {
                btnDTE.setEnabled(false);
            }
            // The old draft is deleted only after both confirmations pass, so cancelling leaves it
            // intact and the method returns early.
            eliminarDocumento();
            Gt.cortarTicket();
        }
        if (mostrarOpciones) {
            SalidaFacturaNuevo sfn = new SalidaFacturaNuevo(this, "", true, this.nombreTipoDocumento, this.descuentoGeneral);
            sfn.setVisible(true);
        } else {
            this.nombreTipoDocumento.setSelectedItem(new beansTipoDocumentos(idTipoDocumento));
            this.idTipoOperacion = idTipoDocumento;
        }
        // Releases the product dialog and its inner window. The same instance is configured and
        // shown again on the next add.
        this.lps.lp.dispose();
        this.lps.dispose();
        LimpiarCampos();
        this.listaDetalleProductos.clear();
        this.idCliente.setText("");
        this.nombreCliente.setText("");
        this.nitCliente.setEditable(false);
        this.duiCliente.setEditable(false);
        this.direccionCliente.setEditable(false);
        this.noRegistroCliente.setText("");
        this.nitCliente.setText("");
        this.duiCliente.setText("");
        this.direccionCliente.setText("");
        this.noDocumento.setText("");
        this.Fecha.setText(ConnectionTools.ObtenerFechaParaIngreso(0, this.conn, this.IdSucursal));
        this.DiasCredito.setText("0");
        this.DiasCredito.setEditable(false);
        this.descuentoGeneral.setText("0");
        this.descuentoGeneral.setEditable(true);
        this.listFormasPago.clear();
        this.nombreVendedor.setText("");
        this.clienteGranContribuyente.setText("");
        this.idClientePromotor.setText("");
        this.puntosPCP = 0;        
        this.txtTelefonoCliente.setText("");
        //Asigna el vendedor segun la configuracion de la sucursal.
        if (FrameMain.vendedorEnFactura.get(FrameMain.idCambioSucursal.indexOf(FrameMain.IdSucursal)).toString().equals("2")) {
            this.idVendedor.setText(this.Usuario);
            for (int i = 0; i < this.idVendedorBusqueda.size(); i++) {
                if (this.idVendedor.getText().toLowerCase().equals(this.idVendedorBusqueda.elementAt(i))) {
                    this.nombreVendedor.setText(this.nombreVendedorBusqueda.elementAt(i).toString());
                    break;
                }
            }
        }
        if (FrameMain.vendedorEnFactura.get(FrameMain.idCambioSucursal.indexOf(FrameMain.IdSucursal)).toString().equals("4")) {
            SalidaFacturaContrasena sfc = new SalidaFacturaContrasena(this, "", true, idVendedor);
            sfc.setVisible(true);
            nombreVendedor.setText(nombreVendedorBusqueda.elementAt(idVendedorBusqueda.indexOf(idVendedor.getText().toLowerCase())).toString());
            idVendedor.setEnabled(false);
            btnBuscarVendedor.setEnabled(false);
        }
        this.jTable1.setEnabled(true);
        this.jTableSinIva.setEnabled(true);
        this.idVendedor.setEditable(true);
        this.idBanco.setText("0");
        this.numReferencia.setText("");
        this.titularReferencia.setText("");
        this.formaPago.setEnabled(true);
        // Set before insertarEncabezado so the new draft counts as unsaved from the start.
        this.BandCierre = true;
        this.jButton6.setEnabled(true);
        this.btnCargarCotizacion.setEnabled(true);
        this.btnClienteExento.setEnabled(true);
        this.btnCargarConsiganacion.setEnabled(true);
        this.btnAgregarAnticipo.setEnabled(true);
        this.jButton3.setEnabled(true);
        this.jButton4.setEnabled(true);
        this.jButton2.setEnabled(true);
        this.btnBuscarCliente.setEnabled(true);
        if (LogIn.getBaseDatos().indexOf("diagnosal") < 0) {
            this.jButton7.setEnabled(false);
        }
        this.btnAsignarSeriales.setEnabled(true);
        this.jButton9.setEnabled(false);
        if (this.idTipoOperacion.equals("")) {
            this.nombreTipoDocumento.setEnabled(true);
        }
        // verificarTipoDocumento must run before insertarEncabezado, which reads the selected
        // type. Selecting the payment form fires its action listener, which applies the surcharge
        // to the new operation and reloads.
        verificarTipoDocumento();
        insertarEncabezado();
        this.formaPago.setSelectedItem(new beanFormasPago("1"));
        LoadTable();
        columnsDTE.clear();
        // Tickets ("11") open the product dialog right away. Type "3" opens the client search, and
        // type "2" pre-fills the generic client when configuration "13" asks for it.
        if (idTipoDocumento.equals("11")) {
            jButton3.doClick();
            idVendedor.grabFocus();
        }
        if (idTipoDocumento.equals("3")) {
            btnBuscarCliente.doClick();
        }
        if (idTipoDocumento.equals("2")) {
            if (Gt.validarConfiguracion(conn, "13") && this.nombreCliente.getText().equals("") && ((beansTipoDocumentos) nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento().equals("2")) {
                this.nombreCliente.setText("CONSUMIDOR FINAL");
                this.idCliente.setText("1");
            }
        }
    }

    /**
     * Prints the saved document. DTE types print the electronic layout and optional QR ticket.
     * Type "9" can use a simple ticket, and type "11" tickets printed line by line get their
     * closing parts. Everything else uses the type's report, either precompiled or a custom report
     * blob.
     */
    private void PrintForm() {
        try {
            Map map = new HashMap();
            // idPais is derived from the export destination name, so the report can tell
            // destinations apart. It is "-1" when no destination is set.
            String idPais = buscarPais();
            map.put("IdOperacion", this.idOperacion);
            map.put("CantidadLetras", Gt.ConvertirNumerosATexto(this.Total.getText().replaceAll(",", "")));
            map.put("efectivo", this.efectivo.getText());
            map.put("idPais", idPais);
            map.put("vuelto", this.vuelto.getText());
            map.put("comentario", this.comentario.getText());
            map.put("idOperacion", this.idOperacion);
            ReportManager rp = new ReportManager();
            //agregar el fondo
            if (ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL()) {
                map.put("Fondo", dt.getBackGround(conn, ((beansTipoDocumentos) nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento()));
            }

            // The full DTE report prints only when the operation has a received stamp and that
            // option is enabled. The QR ticket needs only its own option.
            if (ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL() && (emitidoDTE || ConstantesSistema.getMODO_CONTINGENCIA())) {
                boolean tienesello = dt.tieneSelloRecibidoOperacion(conn, this.idOperacion);
                if (tienesello || ConstantesSistema.getMODO_CONTINGENCIA()) {
                    if (ConstantesSistema.isGENERARRGALFINALIZARVENTA() && tienesello) {
                        rp.ExecuteReport(((beansTipoDocumentos) nombreTipoDocumento.getSelectedItem()).getDocumentoDTE(), "DTE", map, conn, 0, new Vector());
                    }
                    if (ConstantesSistema.isGENERARQRALFINALIZARVENTA()) {
                        rp.imprimirImpresorSeleccionado(ConstantesSistema.getSALIDA_TICKETQR(), "", map, conn, 0, new Vector(), Gt.loadImpresorSeleccionado("IMPRESOR_TICKETS"), ((beansTipoDocumentos) nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento());
                    }
                }
            } else if ((((beansTipoDocumentos) nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento().equals("9")) && ConstantesSistema.getSALIDA_TICKETSIMPLE_ACTIVO())
            {
                rp.imprimirImpresorSeleccionado(ConstantesSistema.getSALIDA_TICKETSIMPLE(), "", map, conn, 0, new Vector(), Gt.loadImpresorSeleccionado("IMPRESOR_TICKETS"), ((beansTipoDocumentos) nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento());
            } else if (((beansTipoDocumentos) nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento().equals("11") && FrameMain.tipoImpresionTicketsCambioSucursal.get(FrameMain.idCambioSucursal.indexOf(FrameMain.IdSucursal)).toString().equals("2")) {
                this.Gt.ImprimirParteTicket("PP", this.idOperacion, this.conn);
                // The second ticket part prints only for totals above 10 and dates on or before a
                // fixed cutoff. The string comparison works because yyyy/MM/dd sorts lexically.
                if (Double.parseDouble(Total.getText().replaceAll(",", "")) > 10 && this.Fecha.getText().compareTo("2013/10/30") <= 0) {
                    this.Gt.ImprimirParteTicket("CUP", this.idOperacion, this.conn);
                }
            } else {
                System.out.println("Blob " + ((beansTipoDocumentos) nombreTipoDocumento.getSelectedItem()).getJasperPreCompilado());
                // A type without a custom report blob prints its precompiled report by name.
                // Otherwise the blob is printed on the type's configured printer.
                if (((beansTipoDocumentos) nombreTipoDocumento.getSelectedItem()).getJasperBlob() == null) {
                    rp.imprimirImpresorSeleccionado(((beansTipoDocumentos) nombreTipoDocumento.getSelectedItem()).getJasperPreCompilado(), "Imprimir", map, conn, 0, new Vector(), Gt.loadImpresorSeleccionado(((beansTipoDocumentos) nombreTipoDocumento.getSelectedItem()).getImpresor()), ((beansTipoDocumentos) nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento());
                } else {
                    rp.imprimirImpresorSeleccionadoCustom(((beansTipoDocumentos) nombreTipoDocumento.getSelectedItem()).getJasperBlob(), "Imprimir", map, conn, 0, new Vector(), Gt.loadImpresorSeleccionado(((beansTipoDocumentos) nombreTipoDocumento.getSelectedItem()).getImpresor()));
                }
            }
            System.out.println("Paso 5.1");
        } catch (Exception e) {
            Ap.GetMessage(e.toString(), 1, "Error");
            e.printStackTrace();
        }
    }


    /**
     * The barcode lookup is expected to flip Encontrado to "S" on a match. With single-unit entry
     * ticked, the line is filled with 1 unit and no discount, and focus stays on the barcode
     * field.
     */
    private void CodigoBarra_keyReleased(KeyEvent e) {
        if (CodigoBarra.getText().length() > 0) {
            Encontrado.setText("N");  
            //Si encuentra codigo de barra de productos manda las propiedades a la bandera encontrado
            cb.BuscarCodigoBarra(CodigoBarra.getText());
            
            if (Encontrado.getText().equals("S")) {
                if (jCheckBox1.isSelected()) {
                    Unidades.setText("1");
                    Descuento.setText("0");
                    CodigoBarra.grabFocus();
                } else {
                    Unidades.grabFocus();
                }
            }
        }
    }

    private void Contado_actionPerformed(ActionEvent e) {
    }

    /**
     * Unsaved drafts ask before closing. Choosing to close deletes the draft, and declining sets
     * DO_NOTHING_ON_CLOSE. JFrame applies the default close operation after the listeners run, so
     * setting it here decides this very close. Saved documents refresh the pedidos list.
     */
    private void this_windowClosing(WindowEvent e) {
        try {
            if (BandCierre) {
                if (Ap.GetMessage("Aun no ha guardado los cambios al DOCUMENTO, Desea salir sin guardar los cambios ?", 4, "Mensaje de Sistema")) {
                    this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
                    this.eliminarDocumento();
                } else {
                    this.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
                }
            } else {
                this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
                try {
                    if (parentPedidos != null) {
                        parentPedidos.LoadTable();
                    }
                } catch (Exception e1) {
                    System.out.println(e1);
                    e1.printStackTrace();
                }
            }
        } catch (Exception e1) {
            System.out.println(e1);
            e1.printStackTrace();
        }
        // The customer window exists only under the same configuration check, so that check guards
        // the dispose.
        if (GeneralTools.loadVentanaDuplicada(conn, txtEquipo.getText(), IdSucursal)) {
            if (frameCliente.isVisible()) {
                frameCliente.dispose();
            }
        }
    }
    private void jButton9_actionPerformed(ActionEvent e) {
        SeguridadClase s = new SeguridadClase();
        // The permission string lists two option ids, passed to the security check in a single
        // call.
        if (s.ValidarOpcion("88,89", Usuario, conn, true, false)) {
            Entregas en = new Entregas(conn, FrameMain.IdSucursal, Fecha.getText(), noDocumento.getText(), nombreCliente.getText(), idOperacion, Usuario);
            en.setVisible(true);
        } else {
            Ap.GetMessage("Acceso Denegado, Consulte al administrador del sistema.", 1, "");
        }
    }
    private void Lote_actionPerformed(ActionEvent e) {
        Unidades.grabFocus();
    }
    private void jButton10_actionPerformed(ActionEvent e) {
        HistorialVentaCliente hcv = new HistorialVentaCliente(conn, nombreCliente.getText());
        hcv.setVisible(true);
    }

    /**
     * Opens the modal product dialog in a loop. Each pass hands it the current warehouse,
     * operation, client, price profile, type and payment surcharge, then reloads the grid once the
     * dialog closes. The loop repeats while the dialog leaves volverCargar at "Si". A client and a
     * warehouse other than the placeholder are both required.
     */
    private void jButton3_actionPerformed(ActionEvent e) {
        try {
            jTable1.getCellEditor().stopCellEditing();
        } catch (Exception e1) {
        }
        if (idCliente.getText().length() == 0) {
            Ap.GetMessage("Debe de seleccionar el Cliente", 1, "");
            return;
        }
        if (bodega.getSelectedIndex() == 0) {
            Ap.GetMessage("Debe de elegir la bodega.", 1, "");
            return;
        }
        lps.volverCargar.setText("Si");
        while (lps.volverCargar.getText().equals("Si")) {
            //Enviar el nombre de la bodega seleccionada
            lps.nombreSucursal.setText(((beansSucursales) bodega.getSelectedItem()).getNombre());
            //Tambien el id ya que en alguna ventana se quede seleccionado
            lps.idSucursal.setText(((beansSucursales) bodega.getSelectedItem()).getId());
            lps.limpiar();
            // Passing the last correlativo lets the dialog number new lines after the existing
            // ones.
            lps.cantidadItems = cantidadItems;
            lps.mostrarPrecio1 = mostrarPrecio1.getText();
            lps.mostrarPrecio2 = mostrarPrecio2.getText();
            lps.mostrarPrecio3 = mostrarPrecio3.getText();
            lps.mostrarPrecio4 = mostrarPrecio4.getText();
            lps.mostrarPrecio5 = mostrarPrecio5.getText();
            lps.idOperacion = idOperacion;
            //Obtener el recargo de la forma de pago
            lps.porcentajeRecargo = ((beanFormasPago) formaPago.getSelectedItem()).getRecargo();
            lps.idCliente = idCliente.getText();
            lps.idTipoOperacion = ((beansTipoDocumentos) nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento();
            lps.jButton2.setEnabled(true);
            lps.idProducto.grabFocus();
            lps.setVisible(true);
            LoadTable();
            lps.idProducto.requestFocus();
        }
        efectivo.grabFocus();
        efectivo.setSelectionStart(0);
        // Once the document has rows the warehouse is locked, so every line comes from the same
        // warehouse.
        if (!listaDetalleProductos.isEmpty()) {
            bodega.setEnabled(false);
        }
    }
    /**
     * Computes Retencion as the net gravada times Gt.RETENCION when the net reaches 100 or the box
     * is ticked. Example with IVA 0.13 and a rate of 0.01: gravada 113.00 gives net 100.00 and
     * 1.00; gravada 112.00 gives net 99.12 and 0.00 unless ticked. When the company flag is "Si",
     * only type "3" qualifies.
     */
    private void calcularRetencion() {
        if (granContribuyente.equals("Si")) {
            if ((clienteGranContribuyente.getText().equals("No") || clienteGranContribuyente.getText().equals("Gb") || clienteGranContribuyente.getText().equals("Md") || checkRetencion.isSelected()) && ((beansTipoDocumentos) nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento().equals("3")) {
                if ((Double.parseDouble(VentasGrabadas.getText().replaceAll(",", "")) / (IVA + 1)) >= 100 || checkRetencion.isSelected()) {
                    Retencion.setText(GeneralTools.FormatValue("#.##", (Double.parseDouble(VentasGrabadas.getText().replaceAll(",", "")) / (IVA + 1)) * (Gt.RETENCION)));
                } else {
                    Retencion.setText("0.00");
                }
            } else {
                Retencion.setText("0.00");
            }
        } else if (clienteGranContribuyente.getText().equals("Si") || clienteGranContribuyente.getText().equals("Gb") || checkRetencion.isSelected()) {
            if ((Double.parseDouble(VentasGrabadas.getText().replaceAll(",", "")) / (IVA + 1)) >= 100 || checkRetencion.isSelected()) {
                Retencion.setText(GeneralTools.FormatValue("#.##", (Double.parseDouble(VentasGrabadas.getText().replaceAll(",", "")) / (IVA + 1)) * (Gt.RETENCION)));
            } else {
                Retencion.setText("0.00");
            }
        } else {
            Retencion.setText("0.00");
        }
    }
    /**
     * Credit form "2" copies the client's credit days; every other form resets them to "0". Forms
     * that ask for bank data open the bank dialog unless the sale comes from a web order. The
     * surcharge is then rewritten and the grid reloaded.
     */
    private void formasPago_actionPerformed(ActionEvent e) {
        if (formaPago.getItemCount() > 0) {
            if (((beanFormasPago) formaPago.getSelectedItem()).getIdFormaPago().equals("2")) {
                DiasCredito.setEditable(false);
                DiasCredito.setText(clienteDiasCredito.getText());
            } else {
                DiasCredito.setEditable(false);
                DiasCredito.setText("0");
            }
            if (((beanFormasPago) formaPago.getSelectedItem()).getPedirDatosBanco().equals("Si") && (idPedidoWeb == null)) {
                SalidaFormaPagoCheque sfpc = new SalidaFormaPagoCheque(this, "", true, conn, idBanco, numReferencia, titularReferencia);
                sfpc.setVisible(true);
            }
            //Calcular el recargo
            calcularRegarcoFormaPago();
            LoadTable();
        }
    }
    /**
     * Applies the selected form's surcharge percentage to the operation's lines in the database.
     * LoadTable must run afterwards to show it.
     */
    private void calcularRegarcoFormaPago() {
        long tiempo = System.currentTimeMillis(); //Leer milisegundos del tiempo
        double recargo = ((beanFormasPago) formaPago.getSelectedItem()).getRecargo();
        Gt.recargoTarjetaCredito(conn, idOperacion, recargo);
        System.out.println("Tiempo de actualizacion tarjeta de credito: " + (System.currentTimeMillis() - tiempo));
    }
    /**
     * Loads a quotation into this operation. A client is required. The dialog writes the
     * quotation's client branch into idClienteSucursal, and the branch combo is then selected
     * through an equal probe.
     */
    private void jButton11_actionPerformed(ActionEvent e) {
        if (idCliente.getText().length() == 0) {
            Ap.GetMessage("Debe de seleccionar el cliente.", 1, "");
            return;
        }
        cotizacionesCargaVenta lps = new cotizacionesCargaVenta(new JFrame(), idOperacion, null, cantidadItems, ((beansTipoDocumentos) nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento(), mostrarPrecio1.getText(), mostrarPrecio2.getText(), mostrarPrecio3.getText(), mostrarPrecio4.getText(), mostrarPrecio5.getText(), idCliente.getText(), idClienteSucursal);
        lps.setVisible(true);
        if (!idClienteSucursal.getText().equals("0") && !idClienteSucursal.getText().equals("")) {
            comboClienteSucursal.setSelectedItem(new beanFarClientesSucursales(Integer.parseInt(idClienteSucursal.getText()), ""));
            direccionSucursal.setText(((beanFarClientesSucursales) comboClienteSucursal.getSelectedItem()).getDireccionSucursal());
        }
        comboClienteSucursal.setEnabled(comboClienteSucursal.getItemCount() > 1);
        LoadTable();
    }
    /**
     * Loads header data from the pedido record in idPedido, not from idOperacion. That includes
     * the IVA rate, so the totals computed afterwards use the pedido's rate.
     */
    public void LoadDatosGeneral() {
        try {
            String sql = "select a.*,c.nombre_forma_pago,b.gran_contribuyente from far_operaciones a, far_clientes b, far_formas_pago c "
                    + "where a.id_cliente = b.id_cliente and a.id_forma_pago = c.id_forma_pago and a.id_operacion= ?";
            System.out.println(sql);
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, idPedido);
            ResultSet rs = stmt.executeQuery();
            while (rs.next()) {
                idCliente.setText(rs.getString("id_cliente"));
                nombreCliente.setText(rs.getString("nombre_cliente"));
                Fecha.setText(rs.getString("fecha_operacion"));
                nitCliente.setText(rs.getString("nit_cliente"));
                duiCliente.setText(rs.getString("dui_cliente"));
                direccionCliente.setText(rs.getString("direccion_cliente"));
                nombreTipoDocumento.setSelectedItem(new beansTipoDocumentos(idTipoOperacion));
                clienteGranContribuyente.setText(rs.getString("gran_contribuyente"));
                formaPago.setSelectedItem(new beanFormasPago("1"));
                DiasCredito.setText(rs.getString("dias_credito"));
                idBanco.setText(rs.getString("id_banco"));
                numReferencia.setText(rs.getString("numero_referencia"));
                titularReferencia.setText(rs.getString("titular_referencia"));
                IVA = rs.getDouble("iva");
                idClientePromotor.setText(rs.getString("ID_CLIENTE_PROMOTOR"));

            }
            LoadTable();
            rs.close();
            stmt.close();
        } catch (Exception e) {
            Ap.GetMessage(e.toString(), 1, "Error");
            e.printStackTrace();
        }

    }
    /**
     * Leaving type "2" drops the pre-filled generic consumer. Switching to type "3" with a client
     * that lacks a registration number resets that client's fields. The DTE button follows the new
     * type, and the grid is reloaded for the type's IVA display.
     */
    private void nombreTipoDocumento_actionPerformed(ActionEvent e) {
        if (!((beansTipoDocumentos) nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento().equals("2") && Gt.validarConfiguracion(conn, "13") && nombreCliente.getText().equals("CONSUMIDOR FINAL")) {
            idCliente.setText("");
            nombreCliente.setText("");
        }
        if (!idCliente.getText().equals("") && !nombreCliente.getText().equals("") && Gt.clienteRegistro(conn, idCliente.getText()).equals("") && ((beansTipoDocumentos) nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento().equals("3")) {
            Ap.GetMessage("No puede generar un Credito Fiscal un cliente que no es contribuyente, ", 1, "");
            idCliente.setText("");
            nombreCliente.setText("");
            nitCliente.setEditable(false);
            duiCliente.setEditable(false);
            direccionCliente.setEditable(false);
            noRegistroCliente.setText("");
            nitCliente.setText("");
            duiCliente.setText("");
            direccionCliente.setText("");
            noDocumento.setText("");
            Fecha.setText(Gt.ObtenerFecha(0, conn));
            DiasCredito.setText("0");
            DiasCredito.setEditable(false);
            idBanco.setText("0");
            numReferencia.setText("");
            titularReferencia.setText("");
            idClientePromotor.setText("");
            txtTelefonoCliente.setText("");
            return;
        }
        if (ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL() && ((beansTipoDocumentos) nombreTipoDocumento.getSelectedItem()).isEnviaDte()) {
            btnDTE.setEnabled(true);
        } else {
            btnDTE.setEnabled(false);
        }
        LoadTable();
    }
    private void Vendedor_keyReleased(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            descuentoGeneral.grabFocus();
        }
    }
    private void formasPago_keyReleased(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            if (DiasCredito.isEditable()) {
                DiasCredito.grabFocus();
            } else if (idVendedor.isEditable()) {
                idVendedor.grabFocus();
            } else {
                descuentoGeneral.grabFocus();
            }
        }
    }
    /**
     * Every key release writes the general discount to the database, or 0 when the text is not
     * valid currency, then reloads the grid after a 100 ms pause. Enter also opens the product
     * dialog.
     */
    private void DescuentoFactura_keyReleased(KeyEvent e) {
        if (GeneralTools.isCurrencyByJava(descuentoGeneral.getText())) {
            GeneralTools.actualizarDescuentoGeneral(conn, idOperacion, Double.parseDouble(descuentoGeneral.getText()));
        } else {
            GeneralTools.actualizarDescuentoGeneral(conn, idOperacion, 0);
        }
        try {
            Thread.sleep(100);
            LoadTable();
            if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                jButton3_actionPerformed(null);
            }
        } catch (Exception ex) {
            Ap.GetMessage(ex.toString(), 1, "Error");
            ex.printStackTrace();
        }
    }
    private void DiasCredito_keyReleased(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            if (direccionCliente.isEditable()) {
                direccionCliente.grabFocus();
            } else if (nombreTipoDocumento.isEnabled()) {
                nombreTipoDocumento.grabFocus();
            } else {
                descuentoGeneral.grabFocus();
            }
        }
    }
    /**
     * Shows the change as cash given minus Total. Example: 20.00 − 17.50 = 2.50. Text that does
     * not parse as currency leaves vuelto unchanged.
     */
    private void efectivo_keyReleased(KeyEvent e) {
        if (Gt.IsCurrency(efectivo.getText().replaceAll(",", ""))) {
            vuelto.setText(GeneralTools.FormatValue("#.##", Double.parseDouble(efectivo.getText().replaceAll(",", "")) - Double.parseDouble(Total.getText().replaceAll(",", ""))));
        }
    }
    private void nitCliente_keyReleased(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            if (nombreTipoDocumento.isEnabled()) {
                nombreTipoDocumento.grabFocus();
            } else if (direccionCliente.isEditable()) {
                direccionCliente.grabFocus();
            } else {
                formaPago.grabFocus();
            }
        }
    }
    private void direccionCliente_keyReleased(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            formaPago.grabFocus();
        }
    }
    private void noOrdenCompra_keyReleased(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            jButton3_actionPerformed(null);
        }
    }
    private void NombreProveedor_keyReleased(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            if (duiCliente.isEditable()) {
                duiCliente.grabFocus();
            } else {
                formaPago.grabFocus();
            }
        }
    }
    private void nombreTipoDocumento_keyReleased(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            if (direccionCliente.isEnabled()) {
                direccionCliente.grabFocus();
            } else {
                formaPago.grabFocus();
            }
        }
    }


    /**
     * Inserts the draft header that every later step updates: the branch, a new operation id, the
     * type, the date, the seller set to the logged user, the IVA rate, the cash closing, the
     * computer name, and the return and web-order markers. Most other columns get placeholder
     * literals. Tickets printed line by line load their correlative first and print their header
     * part right away.
     */
    private void insertarEncabezado() {
        idOperacion = "";
        String sql = "", idCierre="";
        // Each call, including the duplicate-key retry, recomputes the id, so the retry uses
        // whatever maximum exists at that moment.
        idOperacion = LoadMaxId();
        idCierre=Gt.loadCierreCaja(conn,FrameMain.IdSucursal);
        // Only warns here. The draft is still inserted, and CierreFactura blocks the save later if
        // the caja is still closed.
        if(idCierre.equals("0")){
            Ap.GetMessage("No se ha aperturado caja. Favor de aperturar caja para seguir con la operacion.",1,"");
        }
        String[] correlativo = new String[2];
        correlativo[0] = "";
        correlativo[1] = null;
        // Only tickets printed line by line outside electronic invoicing need their number at
        // draft time, because their header part prints immediately after the insert.
        if ((((beansTipoDocumentos) nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento().equals("11"))
                && FrameMain.tipoImpresionTicketsCambioSucursal.get(FrameMain.idCambioSucursal.indexOf(FrameMain.IdSucursal)).toString().equals("2")
                && (!ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL())) {
            correlativo = Gt.LoadMaxCorrelativo(IdSucursal,
                    ((beansTipoDocumentos) nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento(), idVendedor.getText());
            if ((FrameMain.idTipoCajaCambioSucursal.get(FrameMain.idCambioSucursal.indexOf(FrameMain.IdSucursal)).toString().equals("3")) == false) {
                if (correlativo[0] == null || correlativo[1] == null) {
                    Ap.GetMessage("Los correlativos asignados se han terminado, favor cargar nuevos correlativos al sistema", 1, "");
                    return;
                }
            } else {
                if (ConstantesSistema.getUTILIAR_CORRELATIVOS_SISTEMA().equals("Si")
                        && comboCorrelativo.getItemCount() == 0) {
                    Ap.GetMessage("Los correlativos asignados se han terminado, favor cargar nuevos correlativos al sistema", 1, "");

                    return;
                }
            }

        }
        sql = "INSERT INTO far_operaciones("
                + "ID_SUCURSAL,"
                + "ID_OPERACION,"
                + "ID_TIPO_OPERACION,"
                + "FECHA_OPERACION,"
                + "FECHA_CONTABLE,"
                + "ID_CLIENTE,"
                + "ID_PROVEEDOR,"
                + "DIAS_CREDITO,"
                + "FECHA_ENTREGA,"
                + "NUM_DOCUMENTO,"
                + "hora_operacion,"
                + "id_vendedor,"
                + "TOTAL_CON_IVA,"
                + "RETENCION,"
                + "ID_FORMA_PAGO,"
                + "ID_BANCO,"
                + "NUMERO_REFERENCIA,"
                + "TITULAR_REFERENCIA,"
                + "NOMBRE_CLIENTE,"
                + "total_gravado,"
                + "total_exento,"
                + "iva,"
                + "NO_ORDEN_COMPRA,"
                + "tipo_retencion,"
                + "DIRECCION_CLIENTE,"
                + "DUI_CLIENTE,"
                + "NIT_CLIENTE,"
                + " ID_CIERRE_CAJA,"
                + "ESTADO,"
                + " ID_CAJA,"
                + "ID_CORRELATIVO,"
                + "id_usuario,"
                + "devolucion_factura,"
                + "id_pedido_web"
                + ")"
                + "VALUES(?,?,?,?,"
                + "NULL,0,0,0,''" + ",?,'',?,0.0,0.0,1,0,'','','',0,0,?,'',1,'','','',?,?"
                + ",?,?,?,?,?)";

        try {
            System.out.println(sql);
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, IdSucursal);
            stmt.setString(2, idOperacion);
            // Uses the idTipoOperacion field rather than the combo. The final UPDATE in
            // CierreFactura rewrites ID_TIPO_OPERACION from the combo.
            stmt.setString(3, idTipoOperacion);
            stmt.setString(4, String.valueOf(Fecha.getText()));
            stmt.setString(5, String.valueOf(correlativo[0]));
            stmt.setString(6, String.valueOf(FrameMain.idUsuario));
            stmt.setDouble(7, IVA);
            stmt.setString(8, idCierre);
            stmt.setString(9, String.valueOf(ConstantesSistema.getESTADO_INSERT_OPERACION()));
            // ID_CAJA stores this computer's name, taken from GeneralTools.obtenerNombrePc.
            stmt.setString(10, String.valueOf(GeneralTools.obtenerNombrePc()));
            stmt.setString(11, correlativo[1]);
            stmt.setString(12, String.valueOf(FrameMain.idUsuario));
            stmt.setObject(13, esDevolucionFactura);
            stmt.setString(14, idPedidoWeb);
            stmt.executeUpdate();
            stmt.close();
            if (((beansTipoDocumentos) nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento().equals("11")
                    && FrameMain.tipoImpresionTicketsCambioSucursal.get(FrameMain.idCambioSucursal.indexOf(FrameMain.IdSucursal)).toString().equals("2")) {
                Gt.ImprimirParteTicket("EN", idOperacion, conn);
            }
        } catch (SQLException ex) {
            String a = "" + ex.getErrorCode();

            System.out.println(a + "error code:" + ex.getErrorCode());
            // Only error code 1062 skips the message box and retries. Every SQLException still
            // prints its trace, and each retry loads a new id through LoadMaxId.
            if (!a.equals("1062")) {
                Ap.GetMessage(ex.getMessage(), 1, "");
            }
            ex.printStackTrace();
            //reintentar la insercion con un nuevo id de operacion
            if (a.equals("1062")) {
                this.insertarEncabezado();
            }

        } catch (Exception ex) {
            Ap.GetMessage(ex.getMessage(), 1, "");
            ex.printStackTrace();
        }
    }

    /**
     * Agrega un nuevo documento con la opcion de duplicar detalle de otro ya ingresado.
     * @param idOperacionParaDuplicar La operacion a usar para la duplicacion del detalle.
     */
    public void duplicarDocumentoParaVenta(String idOperacionParaDuplicar) {
        duplicarDocumento(idOperacionParaDuplicar, 1);
    }

    /**
     * Agrega una nueva devolucion con la opcion de duplicar detalle de una operacion ya ingresada.
     * @param idOperacionParaDuplicar La operacion a usar para la duplicacion del detalle.
     */
    public void duplicarDocumentoParaDevolucion(String idOperacionParaDuplicar, Integer idTipoDevolucion) {
        // Remembering the source operation makes CierreFactura run
        // VENTAS_LIQUIDACION_POR_DEVOLUCION against it after this return is saved.
        this.idOperacionDevolucion = idOperacionParaDuplicar;
        duplicarDocumento(idOperacionParaDuplicar, idTipoDevolucion);
    }

    /**
     * Duplica el detalle de otra operacion en la operacion actual y carga los datos del cliente.
     * @param idOperacionParaDuplicar La operacion a usar para la duplicacion del detalle.
     * @param idTipoDevolucion Tipo de devolucion enviado al procedimiento.
     */
    private void duplicarDocumento(String idOperacionParaDuplicar, Integer idTipoDevolucion) {
        // An empty source id does nothing. Otherwise the procedure copies the source detail into
        // the current draft and returns the client id, client name and comment. The client is then
        // loaded by id, and the returned name overwrites the one buscarCliente sets.
        if (!"".equals(idOperacionParaDuplicar)) {
            CallableStatement cs = null;
            try {
                String vNombreCliente = "";
                GeneralTools.START_TRANSACTION();
                cs = conn.prepareCall("{call VENTAS_DUPLICAR_DOCUMENTO(?,?,?,?,?,?)}");
                cs.setString(1, idOperacionParaDuplicar);
                cs.setString(2, idOperacion);
                cs.setInt(3, idTipoDevolucion);
                cs.registerOutParameter(4, java.sql.Types.VARCHAR);
                cs.registerOutParameter(5, java.sql.Types.VARCHAR);
                cs.registerOutParameter(6, java.sql.Types.VARCHAR);

                cs.execute();
                idCliente.setText(cs.getString(4));
                vNombreCliente = cs.getString(5);
                comentario.setText(cs.getString(6));

                cs.close();

                GeneralTools.COMMIT();

                buscarCliente(false);
                nombreCliente.setText(vNombreCliente);

                LoadTable();
                //listar dte para el cliente de la operacion
                columnsDTE.clear();
                if (!"1".equals(idCliente.getText())) {
                    ListaClienteDTE dteCl = new ListaClienteDTE(conn, idCliente.getText(), nombreCliente.getText(), columnsDTE, "");
                    dteCl.loadDatosDTE(idCliente.getText());
                }
            } catch (Exception ex) {
                GeneralTools.ROLLBACK();
                Ap.GetMessage(ex.toString(), 1, "");
                ex.printStackTrace();
            } finally {
                try {
                    if (cs != null) {
                        cs.close();
                    }
                } catch (Exception ex) {
                    Ap.GetMessage(ex.getMessage(), 1, "");
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Deletes the current draft through ELIMINAR_DOCUMENTO. It is called when an unsaved document
     * is abandoned, either by starting a new one or by closing the window.
     */
    public void eliminarDocumento() {
        try {
            CallableStatement cs = conn.prepareCall("{call ELIMINAR_DOCUMENTO(?)}");
            cs.setString(1, idOperacion);
            cs.execute();
            cs.close();
        } catch (SQLException e) {
            Ap.GetMessage(e.toString(), 1, "Error");
            e.printStackTrace();
        }
    }

    /**
     * Returns true when the document's report would print on more than one page. Empty documents,
     * tickets and types that have no page limit always return false. Otherwise the report is
     * rendered just to count pages, which takes time on every LoadTable call.
     */
    private boolean limitePaginaExcedido() {
        //si no se ha ingresado detalle ignorar
        if (!listaDetalleProductos.isEmpty()) {
            //los tiquetes (tipo 11) no tienen limite de renglones
            if (((beansTipoDocumentos) nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento().equals("11")) {
                return false;
            }

            //evitar limitar la impresion del documento si no tiene limite de pagina
            if (Gt.obtenerCampoLimiteFactura(conn)
                    && !GeneralTools.documentoTieneLimitePagina(conn, IdSucursal, ((beansTipoDocumentos) nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento())) {
                return false;
            }

            //inicializar variables
            long tiempo = System.currentTimeMillis();
            Vector collection = new Vector();
            Map<String, Object> map = new HashMap<String, Object>();
            int paginas = 0;
            ReportManager rp = new ReportManager();

            for (beanFarOperacionesDetalle bean : listaDetalleProductos) {
                collection.add(new ajusteImpresionFacturaBean("", 1.0, bean.getDescripcion(), 0.0, 0.0, 0.0, "", ""));
            }
            map.put("IdOperacion", idOperacion);
            map.put("CantidadLetras", Gt.ConvertirNumerosATexto(Total.getText().replaceAll(",", "")));
            //contabilizar las paginas del reporte del documento
            if (((beansTipoDocumentos) nombreTipoDocumento.getSelectedItem()).getJasperBlob()==null) {
                paginas = rp.contabilizarPaginas(((beansTipoDocumentos) nombreTipoDocumento.getSelectedItem()).getJasperPreCompilado(), map, conn);
            } else {
                paginas = rp.contabilizarPaginasCustomReport(((beansTipoDocumentos) nombreTipoDocumento.getSelectedItem()).getJasperBlob(), map, conn);
            }
            System.out.println("Tiempo de verificacion de tamano de pagina: " + (System.currentTimeMillis() - tiempo));
            //la impresion excede una pagina
            if (paginas > 1) {
                return true;
            } else {
                return false;
            }

        } else {
            return false;
        }
    }

    private void formasPago_inputMethodTextChanged(InputMethodEvent e) {
        System.out.println("***********************");
    }

    private void noRegistroCliente_keyReleased(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            clienteSaldo.setText("0.00");
            saldoAnticipo.setText("0.00");
            buscarCliente(true);
        }
    }

    /**
     * Returns how far this sale would exceed the credit limit, as computed by the stored
     * procedure. A failure shows the error and returns 0, which CierreFactura treats as no excess.
     */
    private double obtenerSaldoCliente() {
        double saldo = 0;
        try {
            CallableStatement cs = conn.prepareCall("{call OBTENER_SALDO_CLIENTE(?,?,?,?)}");
            cs.setString(1, idCliente.getText());
            cs.setDouble(2, Double.parseDouble(Total.getText().replaceAll(",", "")));
            cs.setDouble(3, Double.parseDouble(clienteLimiteCredito.getText().replaceAll(",", "")));
            cs.registerOutParameter(4, Types.DOUBLE);
            cs.execute();
            saldo = cs.getDouble(4);
            cs.close();
        } catch (Exception e) {
            Ap.GetMessage(e.toString(), 1, "");
            e.printStackTrace();
        }

        return saldo;
    }

    /**
     * Returns the client's remaining credit given the current Total and limit. On failure it shows
     * the error and returns 0.
     */
    private double obtenerSaldoDisponibleCliente() {
        double saldo = 0;
        System.out.println(idCliente.getText());
        System.out.println(Total.getText());
        System.out.println(clienteLimiteCredito.getText());
        try {
            CallableStatement cs = conn.prepareCall("{call OBTENER_SALDO_DISPONIBLE_CLIENTE(?,?,?,?)}");
            cs.setString(1, idCliente.getText());
            cs.setDouble(2, Double.parseDouble(Total.getText().replaceAll(",", "")));
            cs.setDouble(3, Double.parseDouble(clienteLimiteCredito.getText().replaceAll(",", "")));
            cs.registerOutParameter(4, Types.DOUBLE);
            cs.execute();
            saldo = cs.getDouble(4);
            cs.close();
        } catch (Exception e) {
            Ap.GetMessage(e.toString(), 1, "");
            e.printStackTrace();
        }

        return saldo;
    }

    /**
     * Enter moves to the warehouse, or to the order number when the warehouse is locked. Any other
     * key re-looks-up the typed id, ignoring case, and clears the name when the id is unknown,
     * which makes CierreFactura refuse the sale.
     */
    private void idVendedor_keyReleased(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            if (bodega.isEnabled()) {
                bodega.grabFocus();
            } else {
                noOrdenCompra.grabFocus();
                noOrdenCompra.setSelectionStart(0);
            }
        } else {
            nombreVendedor.setText("");
            for (int i = 0; i < idVendedorBusqueda.size(); i++) {
                if (idVendedor.getText().equalsIgnoreCase(idVendedorBusqueda.elementAt(i).toString())) {
                    nombreVendedor.setText(nombreVendedorBusqueda.elementAt(i).toString());
                    break;
                }
            }
        }
    }

    private void duiCliente_keyReleased(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            if (nombreTipoDocumento.isEnabled()) {
                nombreTipoDocumento.grabFocus();
            } else {
                if (this.nitCliente.isEditable()) {
                    nitCliente.grabFocus();
                } else {
                    formaPago.grabFocus();
                }
            }
        }
    }

    private void this_windowOpened(WindowEvent e) {
        idVendedor.grabFocus();
    }

    /**
     * F3 through this button starts a ticket (type "11") without showing the type chooser.
     */
    private void jButton12_actionPerformed(ActionEvent e) {
        nuevoDocumento("11", false);
    }

    /**
     * Starts a type "2" document when the computer has a caja assigned.
     */
    private void jButton13_actionPerformed(ActionEvent e) {
        if (FrameMain.noCaja) {
            nuevoDocumento("2", false);
        } else {
            Ap.getMensajeError("Este equipo no tiene asignado un número de caja. Diríjase a 'Configuraciones' > 'Asignar Impresor' para realizar la asignación.");
        }
    }

    private void jButton14_actionPerformed(ActionEvent e) {
        if (FrameMain.noCaja) {
            nuevoDocumento("3", false);
        } else {
            Ap.getMensajeError("Este equipo no tiene asignado un número de caja. Diríjase a 'Configuraciones' > 'Asignar Impresor' para realizar la asignación.");
        }
    }

    private void jButton15_actionPerformed(ActionEvent e) {
        consultaPreciosExistencias c = new consultaPreciosExistencias(this, "", true, conn);
        c.setVisible(true);
    }

    /**
     * Option 74 is required to open the cash drawer outside a sale.
     */
    private void jButton16_actionPerformed(ActionEvent e) {
        if (s.ValidarOpcion("74", Usuario, conn, true, false)) {
            Gt.abrirCajaRegistradora();
        }

    }

    /**
     * Imports consignment products for a chosen client, reloading the grid after each dialog pass
     * while the dialog asks to run again.
     */
    private void btnCargarConsiganacion_actionPerformed(ActionEvent e) {
        if (idCliente.getText().equals("1")) {
            Ap.GetMessage("Debe de seleccionar al cliente.", 1, "");
            return;
        }
        SalidaFacturaImportarConsignaciones sfic = new SalidaFacturaImportarConsignaciones(IdSucursal, idOperacion, idCliente.getText(), nombreCliente.getText(), cantidadItems, false, false);
        while (sfic.getVolverCargar()) {
            sfic.setVisible(true);
            sfic.setNombreProductoBusqueda("");
            sfic.setFechaVencimientoBusqueda("");
            sfic.loadProductosEnConsignacion();
            LoadTable();
        }

        LoadTable();
    }

    /**
     * A double click opens the description editor for the selected line's transaction and reloads
     * to show the new text.
     */
    private void jTable1_mouseClicked(MouseEvent e) {
        if (jTable1.getSelectedRow() < 0) {
            return;
        }
        if (e.getClickCount() == 2) {
            SalidasFacturaEditarDescripcionProducto ed = new SalidasFacturaEditarDescripcionProducto(this, "", true, conn, "" + ((beanFarOperacionesDetalle) jTable1.getValueAt(jTable1.getSelectedRow(), -1)).getIdTransaccion(), ((beanFarOperacionesDetalle) jTable1.getValueAt(jTable1.getSelectedRow(), -1)).getDescripcion());
            ed.setVisible(true);
            LoadTable();
        }
    }

    private void checkRetencion_actionPerformed(ActionEvent e) {
        LoadTable();
    }

    /**
     * With option 23 and the guarantees module, builds the guarantee rows and opens the serial
     * assignment screen. Returns use the purchase-side procedure and screen.
     */
    private void jButton17_actionPerformed(ActionEvent e) {
        if (s.ValidarOpcion("23", Usuario, conn, true, false)) {
            try {
                if (FrameMain.permisoModulos.isModuloGarantias()) {
                    if (esDevolucionFactura) {
                        CallableStatement cs1;
                        cs1 = conn.prepareCall("{call VENTAS_INGRESAR_GARANTIAS_COMPRAS(?)}");
                        cs1.setString(1, idOperacion);
                        cs1.execute();
                        cs1.close();
                        despachosComprasPantalla dpc = new despachosComprasPantalla(this, conn, idOperacion);
                        dpc.setVisible(true);
                    } else {
                        CallableStatement cs1;
                        cs1 = conn.prepareCall("{call VENTAS_INGRESAR_GARANTIAS(?)}");
                        cs1.setString(1, idOperacion);
                        cs1.execute();
                        cs1.close();
                        despachosPantalla dpc = new despachosPantalla(this, conn, idOperacion);
                        dpc.setVisible(true);
                    }

                }
            } catch (Exception e1) {
                Ap.GetMessage(e1.toString(), 1, "");
                e1.printStackTrace();
                return;
            }
        }

    }

    private void bodega_keyReleased(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            noOrdenCompra.grabFocus();
            noOrdenCompra.setSelectionStart(0);
        }
    }

    private void btnAgregarAnticipo_actionPerformed(ActionEvent e) {
        if (idCliente.getText().equals("1")) {
            Ap.GetMessage("Debe de elegir un cliente.", 1, "");
            return;
        }
        SalidaFacturaAnticipos ant = new SalidaFacturaAnticipos(this, conn, idOperacion, idCliente.getText(), cantidadItems);
        ant.setVisible(true);
    }

    /**
     * The LEFT JOIN yields a null name when the operation has no destination. A missing operation
     * row, or a query error, yields "n/a".
     */
    private String obtenerDestino() {
        String sql = "SELECT dest.NOMBRE_DESTINO FROM far_operaciones op "
                + "LEFT JOIN far_puerto_destino dest ON dest.ID_DESTINO = op.ID_DESTINO "
                + "WHERE op.ID_OPERACION = ?";
        try (PreparedStatement ps = conn.prepareStatement(sql)) {
            ps.setString(1, idOperacion);
            ResultSet rs = ps.executeQuery();
            if (rs.next()) {
                return rs.getString(1);
            } else {
                return "n/a";
            }
        } catch (SQLException ex) {
            System.out.println(ex.getMessage());
            ex.printStackTrace();
        }
        return "n/a";
    }

    /**
     * Matches the destination against every country name, lowercased, as a substring, and returns
     * the first match. Example: a destination "Puerto Norte, Pais Uno" matches the country named
     * "pais uno". A null destination gives "-1", and no match gives "0".
     */
    private String buscarPais() {
        String sql = "SELECT ID_PAIS, LCASE(nombre_pais) FROM far_paises";
        String destino = obtenerDestino();
        if (destino == null) {
            return "-1";
        }
        try (Statement st = conn.createStatement(); ResultSet rs = st.executeQuery(sql)) {
            while (rs.next()) {
                if (destino.toLowerCase().contains(rs.getString(2))) {
                    return rs.getString(1);
                }
            }
        } catch (SQLException ex) {
            System.out.println(ex.getMessage());
            ex.printStackTrace();
        }
        return "0";
    }

    /**
     * Sets totalCIF to freight plus insurance only. Example: 50.00 + 10.00 = 60.00. LoadTable then
     * adds totalCIF into Total, so the goods value is counted only once.
     */
    private void calcularTotalFobCif() {
        try {
            if (GeneralTools.isCurrencyByJava(flete.getText())
                    && GeneralTools.isCurrencyByJava(seguro.getText())
                    && GeneralTools.isCurrencyByJava(VentasGrabadas.getText())) {
                totalCIF.setText(GeneralTools.FormatValue("#.##", GeneralTools.stringToDouble(flete) + GeneralTools.stringToDouble(seguro)));
            } else {
                totalCIF.setText("0.00");
            }
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
        }
    }












    public String getIdOperacion() {
	return idOperacion;
    }

    /**
     * Recomputes CIF and reloads on every key release in the freight field, so Total tracks the
     * typed value.
     */
    private void flete_keyReleased(KeyEvent e) {
	calcularTotalFobCif();
	LoadTable();
    }

    private void seguro_keyReleased(KeyEvent e) {
	calcularTotalFobCif();
	LoadTable();
    }

    private void flete_focusLost(FocusEvent e) {
	if (!GeneralTools.isCurrencyByJava(flete.getText())) {
	    flete.setText("0.00");
	}
    }

    private void seguro_focusLost(FocusEvent e) {
	if (!GeneralTools.isCurrencyByJava(seguro.getText())) {
	    seguro.setText("0.00");
	}
    }

    public String getIdRecepcion() {
	return idRecepcion;
    }

    public void setIdRecepcion(String idRecepcion) {
	this.idRecepcion = idRecepcion;
    }

    public void setIdRecepcionFactura(String idRecepcionOPeracion) {
	this.idRecepcionFactura = idRecepcionOPeracion;
    }

    public String getIdRecepcionFactura() {
	return idRecepcionFactura;
    }

    /**
     * Records that the reception identified by idRecepcion was invoiced by the given operation.
     * Errors are only printed.
     */
    private void InsertarRecepciones(String idRecepcion, String idRecepcionOperacion) {
	String sql = "insert into far_recepciones_facturadas(ID_RECEPCION, ID_OPERACION,ID_USUARIO)values(?,?,?)";
	try {
	    System.out.println(sql);
	    PreparedStatement stmt = this.conn.prepareStatement(sql);
	    stmt.setString(1, idRecepcion);
	    stmt.setString(2, idRecepcionOperacion);
	    stmt.setString(3, String.valueOf(FrameMain.idUsuario));
	    stmt.executeUpdate();
	    stmt.close();
	} catch (Exception ex) {
	    ex.printStackTrace();
	}
    }

    /**
     * Incoterm index 1 clears freight and insurance and locks both fields. Any later incoterm
     * unlocks them and shows a total labelled with the incoterm's name. Index 0 only locks them.
     */
    private void cmbIncoterms_actionPerformed(ActionEvent e) {
	flete.setEditable(false);
	seguro.setEditable(false);

	// con el incoterms del indice 1 no hay flete ni seguro
	if (this.cmbIncoterms.getSelectedIndex() == 1) {
	    this.jLabelTotalCIF.setVisible(false);
	    this.flete.setEditable(false);
	    this.seguro.setEditable(false);
	    this.flete.setText("0.00");
	    this.seguro.setText("0.00");
	}

	// para los demas incoterms se muestra el total y se habilitan flete y seguro
	if (this.cmbIncoterms.getSelectedIndex() > 1) {
	    this.jLabelTotalCIF.setVisible(true);
	    this.jLabelTotalCIF
		    .setText("Total " + ((beanIncoterms) this.cmbIncoterms.getSelectedItem()).getNombreIncoterms() + ":");
	    this.flete.setEditable(true);
	    this.seguro.setEditable(true);
	}
    }

    /**
     * Opens the seller list, which writes the chosen id and name straight into the form fields.
     */
    private void loadVendedor(ActionEvent e) {
	new ListaVendedores(this, "Lista vendedores", true, this.conn, idVendedor, nombreVendedor).setVisible(true);
    }

    public void setIdCliente(String idCliente) {
	this.idCliente.setText(idCliente);
    }

    public void setEsDevolucionFactura(Boolean esDevolucionFactura) {
	this.esDevolucionFactura = esDevolucionFactura;
    }

    public JComboBox getComboTipoDocumento() {
	return this.nombreTipoDocumento;
    }

    public JComboBox getComboFormasPago() {
	return this.formaPago;
    }

    public void setIdPedidoWeb(String idPedidoWeb) {
	this.idPedidoWeb = idPedidoWeb;
    }

    public void setConnServerWeb(Connection conn) {
	this.connServerWeb = conn;
    }

    public void setTotalMontoPedidoWeb(Double totalMontoPedidoWeb) {
	this.totalMontoPedidoWeb = totalMontoPedidoWeb;
    }

    public void setPedidosEnLineaParent(pedidosEnLineaAdministrador pedidosEnLineaParent) {
	this.pedidosEnLineaParent = pedidosEnLineaParent;
    }

    /**
     * Establece en la ficha del cliente los datos del pedido en linea
     * 
     * @param cliente             nombre del cliente en el pedido en linea
     * @param direccion           direccion del cliente y de envio
     * @param noRegistro
     * @param telefono            telefono del cliente en el pedido
     * @param puntoReferencia
     * @param idDepartamentoEnvio
     * @param idCiudadEnvio
     * @param esDomicilio
     * @param email               correo electronico del cliente en el pedido
     */
    public void setDatosEncabezado(String cliente, String direccion, String noRegistro, String telefono,
	    String puntoReferencia, String idDepartamentoEnvio, String idCiudadEnvio, Boolean esDomicilio,
	    String email) {
	// A non-empty registration number loads the matching registered client, which may replace the
	// name and address just set from the order.
	nombreCliente.setText(cliente);
	direccionCliente.setText(direccion);
	noRegistroCliente.setText(noRegistro);

	if (!noRegistro.equals("")) {
	    buscarCliente(true);
	}

	if (FrameMain.permisoModulos.isModuloEnviosDomicilio()) {
	    // Calling the checkbox handler directly enables or disables the delivery fields before
	    // they are filled.
	    cbxEnvio.setSelected(esDomicilio);
	    cbxEnvio_actionPerformed(null);
	    txtDireccion.setText(direccion);
	    txtPersonaRecibe.setText(cliente);
	    txtTelefono.setText(telefono);
	    txtPuntoReferencia.setText(puntoReferencia);
	    cbxDepto.setSelectedItem(new beansGenericoString(idDepartamentoEnvio, ""));
	    cbxMunicipio.setSelectedItem(new beansGenericoString(idCiudadEnvio, ""));
	}
	Email.setText(email);
    }

    public void setDatosBancarios(String idBanco, String titular, String referencia) {
	this.idBanco.setText(idBanco);
	this.numReferencia.setText(referencia);
	this.titularReferencia.setText(titular);
    }

    /**
     * Home-delivery fields are enabled only while the box is ticked. CierreFactura writes the
     * delivery combo ids only while they are enabled.
     */
    private void cbxEnvio_actionPerformed(ActionEvent e) {
	if (this.cbxEnvio.isSelected()) {
	    cbxEmpresaEnvio.setEnabled(true);
	    txtPersonaRecibe.setEditable(true);
	    txtTelefono.setEditable(true);
	    txtDireccion.setEditable(true);
	    txtPuntoReferencia.setEditable(true);
	    cbxEstadoEnvio.setEnabled(true);
	    this.cbxDepto.setEnabled(true);
	    this.cbxMunicipio.setEnabled(true);
	} else {
	    cbxEmpresaEnvio.setEnabled(false);
	    txtPersonaRecibe.setEditable(false);
	    txtTelefono.setEditable(false);
	    txtDireccion.setEditable(false);
	    txtPuntoReferencia.setEditable(false);
	    cbxEstadoEnvio.setEnabled(false);
	    this.cbxDepto.setEnabled(false);
	    this.cbxMunicipio.setEnabled(false);
	}

    }

    /**
     * Reloads the correlatives for the current type and seller every time the frame is activated,
     * including after modal dialogs close.
     */
    private void this_windowActivated(WindowEvent e) {
	this.comboCorrelativo.removeAllItems();
	Gt.loadCorrelativos(conn, this.comboCorrelativo,
		((beansTipoDocumentos) this.nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento(),
		idVendedor.getText());
    }

    /**
     * The municipality list is loaded only when the department combo has items, so clearing the
     * combo does not trigger a load.
     */
    private void cbxDepto_actionPerformed(ActionEvent e) {
	if (this.cbxDepto.getItemCount() > 0) {
	    Gt.loadMunicipio(conn, cbxMunicipio, cbxDepto, "-- Municipio --");
	}

    }

    private void comboClienteSucursal_actionPerformed(ActionEvent e) {
	direccionSucursal.setText(
		((beanFarClientesSucursales) this.comboClienteSucursal.getSelectedItem()).getDireccionSucursal());
    }

    /**
     * The host name identifies this computer in the customer-window configuration checked by
     * loadVentanaDuplicada.
     */
    public void LlenarCampoEquipo() throws UnknownHostException {
	String NombreEquipo = InetAddress.getLocalHost().getHostName();
	this.txtEquipo.setText(NombreEquipo);
    }

    /**
     * Opens the DTE contact editor, which writes into columnsDTE for the current client.
     */
    private void btnDTE_actionPerformed(ActionEvent e) {
	ListaClienteDTE dte = new ListaClienteDTE(this.conn, idCliente.getText(), this.nombreCliente.getText(),
		columnsDTE, "");
	dte.setVisible(true);
    }

    /**
     * Returns true when any promotion row with this id has type 3. No rows, or a query error, give
     * false.
     */
    private boolean esMixAndMatch(String id_promocion) {
	boolean val = false;
	String sql = " SELECT id_tipo_promocion from far_productos_promociones where id_producto_promocion = ?";

	try {

	    PreparedStatement stmt = this.conn.prepareStatement(sql);
	    stmt.setString(1, id_promocion);
	    ResultSet rs = stmt.executeQuery();

	    while (rs.next()) {
		if (rs.getInt("id_tipo_promocion") == 3) {
		    val = true;
		}

	    }

	    stmt.close();

	} catch (Exception e) {
	    e.printStackTrace();
	}
	return val;
    }

    /**
     * Fills the promoter number and the phone, with dashes removed, for the given client. Nothing
     * changes when the client is not found.
     */
    private void loadDatosCliente(String idCliente) {

	String sql = "SELECT NO_CLIENTE_PROMOTOR, IFNULL(TRIM(REPLACE(CELULAR,'-','')),'') AS CELULAR FROM far_clientes WHERE ID_CLIENTE = ?; ";

	try (PreparedStatement st = this.conn.prepareStatement(sql)) {
	    st.setString(1, idCliente);
	    try (ResultSet rs = st.executeQuery()) {
		if (rs.next()) {
		    idClientePromotor.setText(rs.getString("NO_CLIENTE_PROMOTOR"));
		    txtTelefonoCliente.setText(rs.getString("CELULAR"));
		}
	    }
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }

    /**
     * The points menu appears only under electronic invoicing, placed just right of the button's
     * left edge at a horizontal offset of the button height minus 32.
     */
    private void btnRedimirPuntos_mousePressed(MouseEvent e) {
	if (ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL()) {
	    puntosWings.show((JButton) e.getSource(), (((JButton) e.getSource()).getBounds().height - 32), 0);
	}
    }

    /**
     * Enrolls a real client in the points program only when no promoter number is set yet. The
     * DUI, NIT and NRC are sent without dashes, and a generated number is copied back.
     */
    private void AgregarCliente_actionPerformed(ActionEvent e) {
	if ("1".equals(idCliente.getText())) {
	    Ap.getMensajeInformacion("Debe seleccionar a un cliente para afiliarlo al sistema de puntos.");
	} else {

	    if ("".equals(idClientePromotor.getText().trim())) {
		DatosClientesPCP puntos = new DatosClientesPCP(this.conn, idCliente.getText(), nombreCliente.getText(),
			idOperacion);
		puntos.duiCliente = duiCliente.getText().trim().replace("-", "");
		puntos.telefonoCliente = txtTelefonoCliente.getText().trim();
		puntos.nrcCliente = noRegistroCliente.getText().trim().replace("-", "");
		puntos.nitCliente = nitCliente.getText().trim().replace("-", "");
		puntos.llenarCriterio();
		puntos.setVisible(true);
		if (puntos.generado) {
		    idClientePromotor.setText(puntos.noGenerado);
		}
	    } else {
		Ap.getMensajeInformacion("El cliente ya se encuentra afiliado al sistema de puntos.");
	    }
	}
    }

    /**
     * Opens the points dialog in consultation mode, with no selected product, and reloads in case
     * it changed the lines.
     */
    private void ConsultaPuntos_actionPerformed(ActionEvent e) {

	SalidaFacturaCanjearPuntosPCP pcp = new SalidaFacturaCanjearPuntosPCP(idOperacion, cantidadItems, idClientePromotor,
		1, 0, 0.0, null);
	pcp.setVisible(true);
	LoadTable();
    }

    /**
     * Redemption needs an enrolled, non-generic client. When the selected row has a points
     * equivalence, its id, price and transaction go to the dialog. Only a completed redemption
     * with a non-empty amount updates puntosPCP.
     */
    private void RedimirPuntos_actionPerformed(ActionEvent e) {
	if ("".equals(idClientePromotor.getText()) || "1".equals(idCliente.getText())) {
	    Ap.getMensajeInformacion("Este cliente no esta afiliado al sistema de puntos.");
	} else {
	    int idequivalencia = 0;
	    double auxPrecioVenta = 0;
	    String auxIdTransaccion = null;
	    if (jTable1.getSelectedRow() >= 0)
		if (!"".equals(listaDetalleProductos.get(jTable1.getSelectedRow()).getIdPcpEquivalencia())) {
		    idequivalencia = Integer
			    .valueOf(listaDetalleProductos.get(jTable1.getSelectedRow()).getIdPcpEquivalencia());
		    auxPrecioVenta = Double
			    .valueOf(listaDetalleProductos.get(jTable1.getSelectedRow()).getPrecioVenta().doubleValue());
		    auxIdTransaccion = String
			    .valueOf(listaDetalleProductos.get(jTable1.getSelectedRow()).getIdTransaccion());
		}
	    SalidaFacturaCanjearPuntosPCP pcp = new SalidaFacturaCanjearPuntosPCP(idOperacion, cantidadItems,
		    idClientePromotor, 0, idequivalencia, auxPrecioVenta, auxIdTransaccion);
	    pcp.setVisible(true);
	    if (!"".equals(pcp.puntosCanjear.getText()) && pcp.redimio == true) {
		puntosPCP = Double.valueOf(pcp.puntosCanjear.getText());
	    }

	    LoadTable();
	}

    }

    /**
     * Each adapter holds the frame and forwards one popup menu item's action to the matching
     * private handler.
     */
    final class SalidaFactura_AgregarCliente_actionAdapter implements ActionListener {
	private SalidaFactura adaptee;

	SalidaFactura_AgregarCliente_actionAdapter(SalidaFactura adaptee) {
	    this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
	    adaptee.AgregarCliente_actionPerformed(e);
	}
    }

    final class SalidaFactura_RedimirPuntos_actionAdapter implements ActionListener {
	private SalidaFactura adaptee;

	SalidaFactura_RedimirPuntos_actionAdapter(SalidaFactura adaptee) {
	    this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
	    adaptee.RedimirPuntos_actionPerformed(e);
	}
    }

    final class SalidaFactura_ConsultaPuntos_actionAdapter implements ActionListener {
	private SalidaFactura adaptee;

	SalidaFactura_ConsultaPuntos_actionAdapter(SalidaFactura adaptee) {
	    this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
	    adaptee.ConsultaPuntos_actionPerformed(e);
	}
    }
}

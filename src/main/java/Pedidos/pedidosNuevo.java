/*
 * Edits one sales order, stored as a far_operaciones header of operation type 100 plus its
 * far_operaciones_detalle lines. The constructor fills the lookup combos, then either inserts a
 * blank open header (insertarEncabezado) or reads an existing one (LoadDatosGeneral). Products
 * arrive through modal dialogs that write detail rows keyed by idOperacion, and LoadTable re-reads
 * those rows into listaDetalleProductos, installs a table model over them and recomputes every
 * total field. Saving (F2, CierreFactura) validates the form, then updates the header and runs the
 * item and correlative procedures in one transaction. Closing or starting another order while
 * unsaved deletes the pending rows, so idOperacion, esNuevo and BandCierre must stay in step.
 */
package Pedidos;

import Beans.beanConfiguraciones;
import Beans.beanFarOperacionesDetalle;
import Beans.beansDTE;

import BeansRepository.beansTipoDocumentos;
import Farmacias.FrameMain;
import Listas.ListaProductosSalidaConCodigo;

import PedidosEnLinea.pedidosEnLineaAdministrador;

import Permisos.SeguridadClase;

import Tools.ApplicationMessages;
import Tools.CodigoBarraTool;
import Tools.ConstantesSistema;
import Tools.DTETools;
import Tools.GeneralTools;
import Ventas.ToolsVentas;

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
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import oracle.jdeveloper.layout.XYLayout;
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
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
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
import java.util.Objects;
import Beans.beanEmpresaTransporte;
import Beans.beanFormasPago;
import Beans.beanIncoterms;
import Beans.beanPuertoDestino;
import Beans.beanPuertoEmbarque;
import Beans.beanViaTransporte;
import Beans.beansCanalVenta;
import Beans.beansGenericoString;
import PedidosEnLinea.pedidosEnLineaTools;
import Tools.Historial;
import Ventas.SalidaFormaPagoCheque;
import java.math.BigDecimal;
import java.sql.Statement;
import Beans.beansSucursales;
import Cotizaciones.cotizacionesCargaVenta;
import Ventas.HistorialVentaCliente;
import Ventas.SalidaFacturaNuevo;
import Farmacias.LogIn;
import Tools.ReportManager;
import java.util.HashMap;
import java.util.Map;
import jrDataSource.beanTamanoPagina;
import Consultas.consultaPreciosExistencias;
import DespachosGarantias.despachosPantalla;
import Listas.ListaVendedores;
import GalroTix.ordenTrabajoCargarVenta;
import Ventas.SalidaFacturaAnticipos;
import Ventas.SalidaFacturaImportarConsignaciones;

/**
 * Totals, credit data and client flags are kept as text in the fields below and parsed back, with
 * thousands commas stripped, whenever another step needs them. The text of a field, hidden or not,
 * is therefore part of the order's state and must stay numeric where it is parsed.
 */
public class pedidosNuevo extends JFrame {

    private JPanel jPanel1 = new JPanel();
    private JPanel jPanel2 = new JPanel();
    private JPanel jPanel3 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    private XYLayout xYLayout2 = new XYLayout();
    private XYLayout xYLayout4 = new XYLayout();
    private JLabel jLabel1 = new JLabel();
    private JLabel jLabel2 = new JLabel();
    private JLabel jLabel3 = new JLabel();
    private JTextField nombreCliente = new JTextField();
    private JButton jButton1 = new JButton();
    private JLabel jLabel4 = new JLabel();
    private JLabel jLabel6 = new JLabel();
    private JTextField VentasGrabadas = new JTextField();
    private JTextField Total = new JTextField();
    private JScrollPane jScrollConIva = new JScrollPane();
    private JScrollPane jScrollPane1 = new JScrollPane();
    private JTable jTableSinIva = new JTable();
    // Table Mejorada.
    private JTable jTable1 = new JTable() {
        @Override
        public String getToolTipText(MouseEvent e) {
            String tip = null;
            java.awt.Point p = e.getPoint();
            int rowIndex = rowAtPoint(p);
            int colIndex = columnAtPoint(p);

            try {
                if (colIndex == 8 || colIndex == 1) {
                    tip = "<html>" + getValueAt(rowIndex, colIndex).toString().replaceAll("\n", "<br>") + "</html>";
                }

            } catch (RuntimeException e1) {
            }
            return tip;
        }
    };
    private JTabbedPane tabContainer = new JTabbedPane();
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
     * Set to "N" before each barcode lookup and read back afterwards; "S" means the code was
     * found.
     */
    private JTextField Encontrado = new JTextField();
    /**
     * Parallel lists filled by LoadVendedores: position i of the id list (lowercased) matches
     * position i of the name list, and position 0 of both is an empty entry.
     */
    private Vector idVendedorBusqueda = new Vector();
    private Vector nombreVendedorBusqueda = new Vector();
    /**
     * Client's gran_contribuyente value as text; calcularRetencion and LoadTable compare it with
     * "Si", "No" and "Gb" to decide whether retention enters the total and with which sign.
     */
    private JTextField clienteGranContribuyente = new JTextField();
    /**
     * Bank data for payment forms that ask for it; "0" and empty strings mean not yet filled,
     * which CierreFactura rejects for forms 3 and 4.
     */
    private JTextField idBanco = new JTextField("0");
    private JTextField numReferencia = new JTextField("");
    private JTextField titularReferencia = new JTextField("");
    private JLabel jLabel7 = new JLabel();
    private JComboBox nombreTipoDocumento = new JComboBox();
    private JTextField direccionCliente = new JTextField();
    private JTextField nitCliente = new JTextField();
    private JLabel jLabel20 = new JLabel();
    private JLabel jLabel21 = new JLabel();
    /**
     * Hidden holders for the chosen client's credit limit and credit days; the limit feeds the
     * balance procedures and the days are copied into DiasCredito when payment form 2 (credit) is
     * selected.
     */
    private JTextField clienteLimiteCredito = new JTextField("0.0");
    private JTextField clienteDiasCredito = new JTextField("0");
    private JTextField noRegistroCliente = new JTextField();
    private JTextField clienteSaldo = new JTextField();
    private JLabel jLabel18 = new JLabel();
    private JTextField idVendedor = new JTextField();
    private JTextField nombreVendedor = new JTextField();
    private JButton btnCargarCotizacion = new JButton();
    private JLabel jLabel22 = new JLabel();
    private JTextField duiCliente = new JTextField();
    private JButton jButton7 = new JButton();
    private JButton jButton9 = new JButton();
    private JPanel jPanel4 = new JPanel();
    private JButton jButton12 = new JButton();
    private JButton jButton13 = new JButton();
    private JButton jButton14 = new JButton();
    private JButton jButton15 = new JButton();
    private JTextField totalMaximizado = new JTextField();
    private JButton btnCargarConsiganacion = new JButton();
    private JButton btnSeriales = new JButton();
    private JButton jButton17 = new JButton();
    private JButton btnClienteExento = new JButton();
    private JComboBox bodega = new JComboBox();
    private JLabel jLabel114 = new JLabel();
    private JPanel panelExportacion = new JPanel();
    private XYLayout xYLayout3 = new XYLayout();
    private JLabel jLabelFechaEmbarque;
    private JLabel jLabel112 = new JLabel();
    private JLabel jLabel115 = new JLabel();
    private JLabel jLabel116 = new JLabel();
    private JLabel jLabel117 = new JLabel();
    private JLabel jLabel119 = new JLabel();
    private JComboBox idPuertoEmbarque = new JComboBox();
    private JComboBox idPuertoDestino = new JComboBox();
    private JComboBox idViaTransporte = new JComboBox();
    private JComboBox idEmpresaTransporte = new JComboBox();
    private JScrollPane jScrollSinIva = new JScrollPane();
    private JLabel jLabelFlete = new JLabel();
    private JLabel jLabel1111 = new JLabel();
    private JTextField flete = new JTextField();
    private JTextField seguro = new JTextField();
    private JLabel jLabel120 = new JLabel();
    private JTextField totalIva = new JTextField();
    private JTextField noDocumento = new JTextField();
    private JLabel jLabel23 = new JLabel();
    private JLabel jLabel24 = new JLabel();
    private JTextField VentasGrabadaSinIva = new JTextField();
    private JLabel jLabel26 = new JLabel();
    private JTextField noOrden = new JTextField();
    private JCheckBox checkRetencion = new JCheckBox();
    private JCheckBox checkRetencion1 = new JCheckBox();
    private JLabel jLabel121 = new JLabel();
    private JLabel jLabel122 = new JLabel();
    private JTextField numCajas = new JTextField();
    private JTextField peso = new JTextField();
    private JLabel jLabel1110 = new JLabel();
    private JComboBox cmbIncoterms = new JComboBox();
    private JScrollPane jScrollPane2 = new JScrollPane();
    private JTextArea comentario = new JTextArea();
    private JLabel jLabelTotalCIF = new JLabel();
    private JTextField totalCIF = new JTextField();
    private JTextField totalCesc = new JTextField();
    private JLabel jLabelCesc = new JLabel();
    private JButton jButton5 = new JButton();
    private JTextField pesoNeto = new JTextField();
    private JLabel jLabel124 = new JLabel();
    private JLabel jLabel10 = new JLabel();
    private JComboBox comboClienteSucursal = new JComboBox();
    private JPanel jPanel5 = new JPanel();
    private JCheckBox cbxEnvio = new JCheckBox();
    private JLabel jLabel25 = new JLabel();
    private JLabel jLabel27 = new JLabel();
    private JLabel jLabel28 = new JLabel();
    private JLabel jLabel29 = new JLabel();
    private JLabel jLabel30 = new JLabel();
    private JTextField txtPersonaRecibe = new JTextField();
    private JTextField txtTelefono = new JTextField();
    private JTextField txtDireccion = new JTextField();
    private JTextField txtPuntoReferencia = new JTextField();
    private JComboBox cbxEmpresasEnvio = new JComboBox();
    private JLabel jLabel210 = new JLabel();
    private JLabel jLabel31 = new JLabel();
    private JComboBox cbxEstadoEnvio = new JComboBox();
    private JLabel jLabel32 = new JLabel();
    private JLabel jLabel33 = new JLabel();
    private JComboBox cbxDepto = new JComboBox();
    private JComboBox cbxMunicipio = new JComboBox();
    private JButton btnAnticipoCliente = new JButton();
    private JLabel jLabel211 = new JLabel();
    private JComboBox idCanalVenta = new JComboBox();
    private JLabel jLabel19 = new JLabel();
    private JTextField direccionSucursal = new JTextField();
    private JDateChooser fechaEntrega = new JDateChooser();
    private JLabel jLabel34 = new JLabel();
    /**
     * Client's predetermined document type, written by the client list dialog; when non-empty,
     * CierreFactura refuses a document of any other type.
     */
    private JTextField idTipoDocPredeterminado = new JTextField();
    private JLabel jLabel212 = new JLabel();
    private JTextField txtTelefono1 = new JTextField();
    private JButton btnDTE = new JButton();
    private JTextField DescuentoFactura = new JTextField();
    private JLabel jLabel15 = new JLabel();
    private int ContKeys = 0;
    private JLabel jLabel16 = new JLabel();
    private JTextField VentasExentas = new JTextField();
    private JLabel jLabel12 = new JLabel();
    private JTextField SubTotal = new JTextField();
    private JLabel jLabel17 = new JLabel();
    private JTextField Existencias = new JTextField();
    Icon comprasrecepcion = new ImageIcon(this.getClass().getResource("/Ventas/Imagenes/document_add.png"));
    private JCheckBox jCheckBox1 = new JCheckBox();
    private JLabel jLabel110 = new JLabel();
    public JButton jButton8 = new JButton();

    private JButton jButton6 = new JButton();
    private JButton jButton4 = new JButton();
    private JButton jButton3 = new JButton();
    private JComboBox Gravado = new JComboBox();
    private JLabel jLabel111 = new JLabel();
    private JTextField Retencion = new JTextField();
    private boolean bandEditar = false;
    private JComboBox Lote = new JComboBox();
    JTextField EsServicio = new JTextField();
    private JButton jButton10 = new JButton();
    private JPanelDatePicker Fecha = new JPanelDatePicker("yyyy/MM/dd");
    private JPanelDatePicker fechaEmbarque = new JPanelDatePicker("yyyy/MM/dd");
    private JTextField DiasCredito = new JTextField();
    private JLabel jLabel14 = new JLabel();
    private JComboBox nombreFormasPago = new JComboBox();
    private JLabel jLabel5 = new JLabel();
    /**
     * Price profile flags of the client's type, read from far_clientes_tipos; they go to the
     * product and quotation dialogs and are compared by verificarPerfilPrecios when the client
     * changes.
     */
    private JTextField mostrarPrecio1 = new JTextField();
    private JTextField mostrarPrecio2 = new JTextField();
    private JTextField mostrarPrecio3 = new JTextField();
    private JTextField mostrarPrecio4 = new JTextField();
    private JTextField mostrarPrecio5 = new JTextField();
    private JTextField volverCargar = new JTextField();
    private String IdSucursal = "";
    private Connection conn = null;
    private ApplicationMessages Ap = new ApplicationMessages();
    GeneralTools Gt = new GeneralTools();
    private String ProductoEliminar = "";
    /**
     * Key of the far_operaciones header being edited; every detail query, procedure call and
     * report uses it, and insertarEncabezado replaces it with a new id.
     */
    private String idOperacion = "";
    private String Usuario = "";
    /**
     * True while the order has unsaved changes; closing the window or starting a new order then
     * asks for confirmation, and CierreFactura sets it false.
     */
    public boolean BandCierre = true;
    private long valor = System.currentTimeMillis();
    String NombreSucursal = "";
    Vector Opciones = new Vector();
    Icon Delete = new ImageIcon(this.getClass().getResource("/Ventas/Imagenes/row_delete.png"));
    Icon Add = new ImageIcon(this.getClass().getResource("/Ventas/Imagenes/row_add.png"));
    Icon barcode = new ImageIcon(this.getClass().getResource("/Ventas/Imagenes/barcode.png"));
    Icon historia = new ImageIcon(this.getClass().getResource("/Ventas/Imagenes/history.png"));
    Icon despachos = new ImageIcon(this.getClass().getResource("/Ventas/Imagenes/documents_preferences.png"));
    Icon entregas = new ImageIcon(this.getClass().getResource("/EntregasProductos/Imagenes/box_next.png"));
    Icon cotizacion = new ImageIcon(this.getClass().getResource("/Cotizaciones/Imagenes/workplace.png"));
    Icon consultaPrecios = new ImageIcon(this.getClass().getResource("/Ventas/Imagenes/product2.png"));
    Icon abrirCaja = new ImageIcon(this.getClass().getResource("/Ventas/Imagenes/cashier.png"));

    Icon clienteExento = new ImageIcon(this.getClass().getResource("/Ventas/Imagenes/nonprofit.png"));
    Icon seriales = new ImageIcon(this.getClass().getResource("/Farmacias/Imagenes/PCI-card_barcode.png"));
    Icon dtecontactos = new ImageIcon(this.getClass().getResource("/Ventas/Imagenes/user1_mobilephone.png"));

    private ListSelectionModel lsm = null;
    CodigoBarraTool cb = null;
    /**
     * Branch-level contributor flag given to the constructor; "Si" selects the alternative
     * retention rules in LoadTable and calcularRetencion.
     */
    private String granContribuyente = "";
    private Vector idFormaPago = new Vector();
    /**
     * Tax rate used for the net-amount checks in CierreFactura and calcularRetencion; starts as
     * Gt.IVA and is replaced by the rate stored in the header in LoadDatosGeneral. LoadTable's IVA
     * figures read Gt.IVA directly.
     */
    private double IVA = 0;
    private String idTipoOperacion = "";
    private JPasswordField contrasena = new JPasswordField();
    private String idPedido = "";

    private SeguridadClase s = new SeguridadClase();

    private pedidosAdministrador parentPedidos = null;
    /**
     * Retention sign concatenated into the header UPDATE; LoadTable sets it together with the
     * check box label, "1" with the Per. label and "-1" with the Ret. label.
     */
    private String tipoRetencion = "";
    private Vector recargoFormaPago = new Vector();
    private Vector datosBancoFormaPago = new Vector();
    /**
     * True when this window inserted the header; CierreFactura then draws a new document number
     * and advances the correlative, and closing unsaved deletes the whole document instead of only
     * its items.
     */
    private boolean esNuevo = false;
    private boolean bandInicio = true;
    Icon consignacion = new ImageIcon(this.getClass().getResource("/Consignaciones/Imagenes/handshake.png"));
    Icon ordenTrabajo = new ImageIcon(this.getClass().getResource("/GalroTix/Imagenes/clipboard_add.png"));
    private ArrayList<String> aplicaCxcFormaPago = new ArrayList<String>();
    /**
     * Web order id and web server connection, supplied by the online-orders screen through the
     * setters; when both are set, a price-profile change keeps existing lines and saving may
     * update the web order. The id is concatenated into SQL, so null becomes SQL NULL.
     */
    private String idPedidoWeb;
    private Connection connServerWeb;
    /**
     * DTE delivery methods for the electronic invoice, filled through ListaClienteDTE; cleared
     * whenever the client or the order changes and written by guardarDetalleEnvioDTE on save.
     */
    ArrayList<beansDTE> columnsDTE = new ArrayList<beansDTE>();

    DTETools dt = new DTETools();
    /**
     * Backing list of the table model: LoadTable clears and refills it from the database, and the
     * model's row count and cells read it directly, so any change to it must be followed by a
     * table refresh.
     */
    private ArrayList<beanFarOperacionesDetalle> listaDetalleProductos = new ArrayList<beanFarOperacionesDetalle>();
    private beanConfiguraciones configuracionVista;
    /**
     * Expected total of the web order, passed to pedidoFacturadoCompleto to decide whether the web
     * order is fully invoiced.
     */
    private Double totalMontoPedidoWeb = 0.0;

    /**
     * Written by the quotation loader with the quotation's client branch id; "0" or empty means
     * none.
     */
    public JTextField idClienteSucursal = new JTextField();
    public String TipoFacturacion = "P";
    private JTextField vendedor = new JTextField();
    private JTextField vendedorNombre = new JTextField();
    private pedidosEnLineaAdministrador pedidosEnLineaParent;
    Icon Print = new ImageIcon(this.getClass().getResource("/Ventas/" + Gt.IMAGEN_IMPRIMIR));
    Icon Save = new ImageIcon(this.getClass().getResource(Gt.IMAGEN_GUARDAR));

    private ToolsVentas toolsVentas = new ToolsVentas();
    /**
     * Global key dispatcher for the F2–F6 shortcuts; kept in a field so windowClosed can
     * unregister it from the KeyboardFocusManager, which would otherwise keep it, and through it
     * this frame, after closing.
     */
    private KeyEventDispatcher dispatcherTeclas;
    /**
     * Construir un frame.
     */
    public pedidosNuevo(Frame parentPedidos, Connection conn, String IdSucursal, String Usuario, String NombreSucursal, Vector Opciones, String granContribuyente, String idTipoOperacion, String titulo, String idPedido, boolean esNuevo) {
        // configuracionVista is built from the conn parameter before anything else because later
        // steps, LoadTable among them, read its column and IVA settings.
        configuracionVista = new beanConfiguraciones(conn, IdSucursal);
        try {
            if (parentPedidos != null) {
                // The parent frame must be a pedidosAdministrador or null; its list is refreshed
                // with LoadTable when this window closes.
                this.parentPedidos = (pedidosAdministrador) parentPedidos;

            }
            this.IdSucursal = IdSucursal;
            this.esNuevo = esNuevo;
            idOperacion = idPedido;
            IVA = Gt.IVA;
            this.idTipoOperacion = idTipoOperacion;

            this.Usuario = Usuario;

            this.granContribuyente = granContribuyente;
            this.conn = conn;
            this.NombreSucursal = FrameMain.NombreSucursal;

            // Fills the vendor lists before any vendor name is looked up below.
            LoadVendedores();

            // These combos are loaded before jbInit registers their listeners, so filling them
            // does not run the change handlers.
            Gt.loadDepartamentos(conn, cbxDepto, "-- Departamento -- ");
            Gt.loadTipoOperacionesParaVenta(conn, nombreTipoDocumento, "");
            Gt.loadFormasPagoParaVenta(conn, nombreFormasPago);
            Gt.cargarEmpresasEnvios(conn, cbxEmpresasEnvio, "- Elija una Empresa -");
            Gt.cargarEstadoEnvios(conn, cbxEstadoEnvio, "- Estado -");
            setIconImage(GeneralTools.iconoWifin);
            this.jbInit();

            if (!FrameMain.permisoModulos.isModuloEnviosDomicilio()) {
                // Tab 2 is the home-delivery tab; jbInit adds the tabs in the order document,
                // export, delivery, comments.
                tabContainer.setEnabledAt(2, false);
            }

            jLabelTotalCIF.setVisible(false);
            totalCIF.setVisible(false);
            setResizable(false);
            Gt.loadBodegasPorSucursal(this.conn, IdSucursal, bodega, "- Elija una Bodega -", true);
            Gt.loadPuertosDestino(this.conn, idPuertoDestino, "- Elija -");
            Gt.loadPuertosEmbarque(this.conn, idPuertoEmbarque, "- Elija -");
            Gt.loadEmpresaTransporte(this.conn, idEmpresaTransporte, "- Elija -");
            Gt.loadViaTransporte(this.conn, idViaTransporte, "- Elija -");
            Gt.loadIncoterms(conn, cmbIncoterms, "   Elija  ");
            Gt.loadCanalVenta(conn, idCanalVenta);

            // The vendor setting is read per branch, at the position of the current branch in
            // idCambioSucursal; with value "2" the logged user becomes the vendor and the name is
            // found by lowercased id.
            if (FrameMain.vendedorEnFactura.get(FrameMain.idCambioSucursal.indexOf(FrameMain.IdSucursal)).toString().equals("2")) {
                idVendedor.setText(this.Usuario);
                for (int i = 0; i < idVendedorBusqueda.size(); i++) {
                    if (idVendedor.getText().toLowerCase().equals(idVendedorBusqueda.elementAt(i))) {
                        nombreVendedor.setText(nombreVendedorBusqueda.elementAt(i).toString());
                        break;
                    }
                }

            }

            Gt.centerFrame(this);
            setIconImage(GeneralTools.iconoWifin);
            this.setTitle(titulo);

            if (!ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL()) {
                btnDTE.setEnabled(false);
            } else {
                btnDTE.setEnabled(true);
            }

            // A new order gets its header row now, so products added before saving already have an
            // idOperacion to attach to.
            if (esNuevo) {
                insertarEncabezado();

            }
            // Index 0 holds a placeholder that CierreFactura rejects, so the first real type is
            // chosen; changing the selection runs nombreTipoDocumento_actionPerformed, which
            // adapts the client fields and reloads the table.
            nombreTipoDocumento.setSelectedIndex(1);
            // A non-empty id means an existing order: its header and lines are loaded; otherwise
            // the fields are prepared for the selected type and focus goes to the client.
            if (!idPedido.equals("")) {

                LoadDatosGeneral();
                btnSeriales.setEnabled(true);

            } else {
                verificarTipoDocumento();
                nombreCliente.grabFocus();
            }

            System.out.println(FrameMain.vendedorEnFactura.get(FrameMain.idCambioSucursal.indexOf(FrameMain.IdSucursal)));

            // For new orders the vendor is set again from the branch setting: the logged user for
            // "2", otherwise blank.
            if (esNuevo) {
                if (FrameMain.vendedorEnFactura.get(FrameMain.idCambioSucursal.indexOf(FrameMain.IdSucursal)).toString().equals("2")) {
                    idVendedor.setText(this.Usuario);
                    for (int i = 0; i < idVendedorBusqueda.size(); i++) {
                        if (idVendedor.getText().toLowerCase().equals(idVendedorBusqueda.elementAt(i))) {
                            nombreVendedor.setText(nombreVendedorBusqueda.elementAt(i).toString());
                            break;
                        }

                    }
                } else {
                    idVendedor.setText("");
                    nombreVendedor.setText("");
                }

            }

            // The sales channel is shown only with the Zona Digital module; CierreFactura checks
            // the channel only while its combo is enabled.
            if (!FrameMain.permisoModulos.isModuloZonaDigital()) {
                jLabel211.setVisible(false);
                idCanalVenta.setVisible(false);

            }
            btnDTE.setText(Gt.underlineString("Contac.<br>DTE", 1));
            btnDTE.setIcon(dtecontactos);
            
            if(esNuevo){
                bandInicio=false;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adapts the client fields to the selected document type. Types 2, 11 and 9 use the generic
     * client id "1" with a typed name, NIT, DUI and address and the new-client price profile;
     * other types lock those fields and expect a client found by registration number. Type 103
     * also enables the export tab and shows the CIF total instead of the CESC total.
     */
    public void verificarTipoDocumento() {

        if (((beansTipoDocumentos) nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento().equals("2")
                || ((beansTipoDocumentos) nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento().equals("11")
                || ((beansTipoDocumentos) nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento().equals("9")) {
            idCliente.setText("1");
            clienteGranContribuyente.setText("No");
            nombreCliente.setEditable(true);
            noRegistroCliente.setText("");
            noRegistroCliente.setEditable(false);
            direccionCliente.setEditable(true);
            nitCliente.setEditable(true);
            duiCliente.setEditable(true);
            nombreCliente.grabFocus();
            Gt.obtenerPerfilPreciosClienteNuevo(conn, mostrarPrecio1, mostrarPrecio2, mostrarPrecio3, mostrarPrecio4, mostrarPrecio5);
        } else {

            if (idCliente.getText().length() == 0) {
                idCliente.setText("");
            }
            nombreCliente.setEditable(false);
            noRegistroCliente.setText("");
            noRegistroCliente.setEditable(true);
            direccionCliente.setEditable(false);
            nitCliente.setEditable(false);
            duiCliente.setEditable(false);
            noRegistroCliente.grabFocus();
        }

        // totalCesc and totalCIF occupy the same spot in the totals panel, so only one of them is
        // made visible here; tab 1 is the export data tab.
        if (((beansTipoDocumentos) nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento().equals("103")) {
            tabContainer.setEnabledAt(1, true);
            jLabelCesc.setVisible(false);
            totalCesc.setVisible(false);
            totalCIF.setVisible(true);
        } else {
            tabContainer.setEnabledAt(1, false);
            jLabelCesc.setVisible(true);
            totalCesc.setVisible(true);
            jLabelTotalCIF.setVisible(false);
            totalCIF.setVisible(false);
        }
    }
    /**
     * Correlative of the last detail line, refreshed by LoadTable and handed to the loading
     * dialogs so new lines continue the numbering.
     */
    private int cantidadItems = 0;
    /**
     * Created by a field initializer, which runs before the constructor body: conn is still null,
     * idOperacion empty and the price fields blank at this point, so jButton3_actionPerformed sets
     * the dialog's operation, client, price and type fields before each showing.
     */
    ListaProductosSalidaConCodigo lps = new ListaProductosSalidaConCodigo(this, "", true, conn, "0", new JTextField("Si"), idCliente.getText(), idOperacion, 0,mostrarPrecio1.getText(),
                    mostrarPrecio2.getText(),
                    mostrarPrecio3.getText(),
                    mostrarPrecio4.getText(),
                    mostrarPrecio5.getText());



    /**
     * Builds the window: the content pane uses absolute bounds and the panels use XYLayout
     * constraints; every listener is wired to its handler method and the function-key dispatcher
     * is registered. The constructor runs it after the main combos are filled and before any order
     * data is loaded.
     */
    private void jbInit() throws Exception {
        jButton1.setToolTipText("Alt + C");
        // With a null layout each component added to the content pane shows only where its
        // setBounds places it.
        this.getContentPane().setLayout(null);
        this.setSize(new Dimension(980, 673));
        this.setTitle("Orden de Pedido");
        // Tab order fixes the indexes used elsewhere: 0 document data, 1 export data, then the
        // delivery (2) and comments (3) tabs added further down.
        tabContainer.addTab("Datos del Documento", jPanel1);
        tabContainer.addTab("Datos de Exportación", panelExportacion);
        jPanel1.setBorder(BorderFactory.createEtchedBorder(1));
        jPanel1.setLayout(xYLayout1);
        jPanel1.setPreferredSize(new Dimension(895, 215));
        jPanel1.setMinimumSize(new Dimension(867, 180));
        jPanel2.setBounds(new Rectangle(5, 125, 770, 60));
        jPanel2.setBorder(BorderFactory.createEtchedBorder(1));
        jPanel2.setLayout(xYLayout4);
        jPanel3.setBounds(new Rectangle(800, 455, 170, 185));
        jPanel3.setBorder(BorderFactory.createEtchedBorder(1));
        panelExportacion.setBorder(BorderFactory.createEtchedBorder(1));
        panelExportacion.setLayout(xYLayout3);
        jPanel3.setLayout(xYLayout2);
        jLabel1.setText("Cliente:");
        jLabel1.setFont(new Font("Tahoma", 0, 13));
        jLabel2.setText("Fecha:");
        jLabel3.setText("No.Pedido:");
        jLabel3.setFont(new Font("Tahoma", 0, 13));
        nombreCliente.setFont(new Font("Tahoma", 0, 13));
        nombreCliente.setEditable(false);
        nombreCliente.addKeyListener(new KeyAdapter() {
                public void keyReleased(KeyEvent e) {
                    NombreProveedor_keyReleased(e);
                }
            });
        jButton1.setText("...");
        jButton1.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButton1_actionPerformed(e);
                }
            });
        jLabel4.setText("Gravadas:");
        jLabel4.setFont(new Font("Tahoma", 0, 13));
        jLabel6.setText("Total:");
        jLabel6.setFont(new Font("Tahoma", 0, 13));
        VentasGrabadas.setEditable(false);
        VentasGrabadas.setFont(new Font("Tahoma", 0, 13));
        VentasGrabadas.setText("0.00");
        VentasGrabadas.setHorizontalAlignment(SwingConstants.RIGHT);
        Total.setEditable(false);
        Total.setFont(new Font("Tahoma", 0, 13));
        Total.setText("0.00");
        Total.setHorizontalAlignment(SwingConstants.RIGHT);
        jScrollPane1.setBounds(new Rectangle(5, 220, 965, 225));
        jScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        jScrollSinIva.getViewport().add(jTableSinIva, null);
        jTableSinIva.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jTable1.addMouseListener(new MouseAdapter() {
                public void mouseClicked(MouseEvent e) {
                    jTable1_mouseClicked(e);
                }
            });
        jTable1.addKeyListener(new KeyAdapter() {
                public void keyReleased(KeyEvent e) {
                    jTable1_keyReleased(e);
                }
            });
        idCliente.setFont(new Font("Tahoma", 0, 13));
        idCliente.setEditable(false);
        jLabel8.setText("Producto:");
        jLabel8.setFont(new Font("Tahoma", 0, 13));
        CodigoBarra.setFont(new Font("Tahoma", 0, 13));
        NombreProducto.setFont(new Font("Tahoma", 0, 13));
        NombreProducto.setEditable(false);
        jButton2.setText("jButton2");
        jButton2.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButton2_actionPerformed(e);
                }
            });
        jLabel9.setText("Precio ($):");
        jLabel9.setFont(new Font("Tahoma", 0, 13));
        Costo.setFont(new Font("Tahoma", 0, 13));
        Costo.setEditable(false);
        jLabel11.setText("Unidades:");
        jLabel11.setFont(new Font("Tahoma", 0, 13));
        Unidades.setFont(new Font("Tahoma", 0, 13));
        Unidades.addKeyListener(new KeyAdapter() {
                public void keyReleased(KeyEvent e) {
                    Unidades_keyReleased(e);
                }
            });
        jLabel13.setText("Descuento:");
        jLabel13.setFont(new Font("Tahoma", 0, 13));
        Descuento.setFont(new Font("Tahoma", 0, 13));
        Descuento.setText("0");
        Descuento.addKeyListener(new KeyAdapter() {
                public void keyReleased(KeyEvent e) {
                    Descuento_keyReleased(e);
                }
            });
        Descuento.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                }
            });
        nombreTipoDocumento.setFont(new Font("Tahoma", 0, 13));
        nombreTipoDocumento.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    nombreTipoDocumento_actionPerformed(e);
                }
            });
        nombreTipoDocumento.addKeyListener(new KeyAdapter() {
                public void keyReleased(KeyEvent e) {
                    nombreTipoDocumento_keyReleased(e);
                }
            });
        DescuentoFactura.setFont(new Font("Tahoma", 0, 13));
        DescuentoFactura.setText("0");
        DescuentoFactura.addKeyListener(new KeyAdapter() {
                public void keyReleased(KeyEvent e) {
                    DescuentoFactura_keyReleased(e);
                }
            });
        jLabel15.setText("Descuento:");
        jLabel15.setFont(new Font("Tahoma", 0, 13));
        // totalCesc and totalCIF share coordinates; verificarTipoDocumento keeps only one visible.
        jPanel3.add(jLabelCesc,    new XYConstraints(3, 108, 75, 15));
        jPanel3.add(totalCesc,     new XYConstraints(78, 103, 80, 20));
        
        jPanel3.add(totalCIF, new XYConstraints(78, 103, 80, 20));
        jPanel3.add(jLabelTotalCIF, new XYConstraints(3, 103, 90, 25));
        jPanel3.add(checkRetencion, new XYConstraints(3, 133, 75, 15));
        jPanel3.add(totalIva, new XYConstraints(78, 28, 80, 20));
        jPanel3.add(jLabel120, new XYConstraints(3, 33, 100, 15));
        jPanel3.add(Retencion, new XYConstraints(78, 128, 80, 20));
        jPanel3.add(jLabel17, new XYConstraints(3, 83, 100, 15));
        jPanel3.add(SubTotal, new XYConstraints(78, 78, 80, 20));
        jPanel3.add(Total, new XYConstraints(78, 153, 80, 20));
        // VentasGrabadas lies over VentasGrabadaSinIva at the same position; when LoadTable hides
        // VentasGrabadas for types that break out IVA, the amount without IVA shows through.
        jPanel3.add(VentasGrabadas, new XYConstraints(78, 3, 80, 20));
        jPanel3.add(jLabel6, new XYConstraints(3, 158, 100, 15));
        jPanel3.add(jLabel4, new XYConstraints(3, 8, 70, 15));
        jPanel3.add(VentasExentas, new XYConstraints(78, 53, 80, 20));
        jPanel3.add(jLabel12, new XYConstraints(3, 58, 100, 15));
        jPanel3.add(VentasGrabadaSinIva, new XYConstraints(78, 3, 80, 20));
        panelExportacion.add(jLabel124, new XYConstraints(618, 88, 105, 15));
        panelExportacion.add(pesoNeto, new XYConstraints(728, 83, 125, 20));
        panelExportacion.add(cmbIncoterms, new XYConstraints(138, 103, 265,
                        20));
        panelExportacion.add(jLabel1110, new XYConstraints(8, 108, 140, 15));
        panelExportacion.add(peso, new XYConstraints(728, 58, 125, 20));
        panelExportacion.add(numCajas, new XYConstraints(728, 33, 125, 20));
        panelExportacion.add(jLabel122, new XYConstraints(618, 63, 100, 15));
        panelExportacion.add(jLabel121, new XYConstraints(618, 38, 140, 15));
        panelExportacion.add(seguro, new XYConstraints(498, 28, 95, 20));
        panelExportacion.add(flete, new XYConstraints(498, 3, 95, 20));
        panelExportacion.add(jLabel1111, new XYConstraints(433, 33, 55, 15));
        panelExportacion.add(jLabelFlete, new XYConstraints(433, 8, 140, 15));
        panelExportacion.add(idEmpresaTransporte, new XYConstraints(138, 78,
                        265, 20));
        panelExportacion.add(idViaTransporte, new XYConstraints(138, 53, 265,
                        20));
        panelExportacion.add(idPuertoDestino, new XYConstraints(138, 28, 265,
                        20));
        panelExportacion.add(idPuertoEmbarque, new XYConstraints(138, 3, 265,
                        20));
        panelExportacion.add(jLabel119, new XYConstraints(618, 13, 140, 15));
        panelExportacion.add(jLabel117, new XYConstraints(8, 83, 140, 15));
        panelExportacion.add(jLabel116, new XYConstraints(8, 58, 140, 15));
        panelExportacion.add(jLabel115, new XYConstraints(8, 33, 140, 15));
        panelExportacion.add(jLabel112, new XYConstraints(8, 8, 140, 15));
        panelExportacion.add(fechaEmbarque, new XYConstraints(728, 8, 125, 20));
        jPanel5.add(jLabel34, null);
        jPanel5.add(fechaEntrega, null);
        jPanel5.add(cbxMunicipio, null);
        jPanel5.add(cbxDepto, null);
        jPanel5.add(jLabel33, null);
        jPanel5.add(jLabel32, null);
        jPanel5.add(cbxEstadoEnvio, null);
        jPanel5.add(jLabel31, null);
        jPanel5.add(jLabel210, null);
        jPanel5.add(cbxEmpresasEnvio, null);
        jPanel5.add(txtPuntoReferencia, null);
        jPanel5.add(txtDireccion, null);
        jPanel5.add(txtTelefono, null);
        jPanel5.add(txtPersonaRecibe, null);
        jPanel5.add(jLabel30, null);
        jPanel5.add(jLabel29, null);
        jPanel5.add(jLabel28, null);
        jPanel5.add(jLabel27, null);
        jPanel5.add(jLabel25, null);
        jPanel5.add(cbxEnvio, null);
        tabContainer.addTab("Envio Domicilio", jPanel5);
        jScrollPane2.getViewport().add(comentario, null);
        tabContainer.addTab("Comentarios", jScrollPane2);
        this.getContentPane().add(btnDTE, null);
        this.getContentPane().add(btnAnticipoCliente, null);
        this.getContentPane().add(tabContainer, null);
        this.getContentPane().add(btnClienteExento, null);
        this.getContentPane().add(jButton17, null);
        this.getContentPane().add(btnSeriales, null);
        this.getContentPane().add(btnCargarConsiganacion, null);
        this.getContentPane().add(totalMaximizado, null);
        this.getContentPane().add(jButton15, null);
        this.getContentPane().add(jButton14, null);
        this.getContentPane().add(jButton13, null);
        this.getContentPane().add(jButton12, null);
        this.getContentPane().add(jPanel4);
        this.getContentPane().add(jButton9, null);
        this.getContentPane().add(jScrollSinIva, null);
        jScrollPane1.getViewport().add(jTable1, null);
        this.getContentPane().add(jScrollPane1, null);
        this.getContentPane().add(jPanel3, null);
        this.getContentPane().add(jPanel2, null);
        this.getContentPane().add(jButton8, null);
        this.getContentPane().add(jButton7, null);
        this.getContentPane().add(btnCargarCotizacion, null);
        this.getContentPane().add(jButton10, null);
        this.getContentPane().add(jButton6, null);
        this.getContentPane().add(jButton4, null);
        this.getContentPane().add(jButton3, null);
        // Lote and Existencias share a position in the manual entry panel, which is hidden at the
        // end of jbInit; lines are entered through the product dialog instead.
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
        jPanel1.add(txtTelefono1, new XYConstraints(73, 153, 175, 20));
        jPanel1.add(jLabel212, new XYConstraints(3, 158, 105, 15));
        jPanel1.add(direccionSucursal, new XYConstraints(463, 128, 400, 20));
        jPanel1.add(jLabel19, new XYConstraints(358, 133, 100, 15));
        jPanel1.add(idCanalVenta, new XYConstraints(73, 128, 275, 20));
        jPanel1.add(jLabel211, new XYConstraints(3, 133, 80, 15));
        jPanel1.add(comboClienteSucursal, new XYConstraints(463, 103, 400, 20));
        jPanel1.add(jLabel10, new XYConstraints(358, 108, 105, 15));
        jPanel1.add(jButton5, new XYConstraints(328, 78, 20, 20));
        jPanel1.add(noOrden, new XYConstraints(743, 53, 120, 20));
        jPanel1.add(jLabel26, new XYConstraints(653, 58, 90, 15));
        jPanel1.add(jLabel114, new XYConstraints(3, 108, 65, 15));
        jPanel1.add(bodega, new XYConstraints(73, 103, 275, 20));
        jPanel1.add(duiCliente, new XYConstraints(73, 28, 80, 20));
        jPanel1.add(jLabel22, new XYConstraints(3, 33, 65, 15));
        jPanel1.add(nombreVendedor, new XYConstraints(133, 78, 190, 20));
        jPanel1.add(idVendedor, new XYConstraints(73, 78, 55, 20));
        jPanel1.add(jLabel18, new XYConstraints(653, 83, 85, 15));
        jPanel1.add(clienteSaldo, new XYConstraints(743, 78, 120, 20));
        jPanel1.add(noRegistroCliente, new XYConstraints(73, 3, 105, 20));
        jPanel1.add(jLabel21, new XYConstraints(3, 58, 65, 15));
        jPanel1.add(jLabel20, new XYConstraints(158, 33, 65, 15));
        jPanel1.add(nitCliente, new XYConstraints(203, 28, 145, 20));
        jPanel1.add(direccionCliente, new XYConstraints(73, 53, 275, 20));
        jPanel1.add(jLabel7, new XYConstraints(358, 33, 105, 15));
        jPanel1.add(nombreTipoDocumento, new XYConstraints(463, 28, 175, 20));
        jPanel1.add(jLabel5, new XYConstraints(358, 58, 100, 15));
        jPanel1.add(nombreFormasPago, new XYConstraints(463, 53, 175, 20));
        jPanel1.add(jLabel14, new XYConstraints(523, 83, 80, 15));
        jPanel1.add(noDocumento, new XYConstraints(743, 28, 120, 20));
        jPanel1.add(DiasCredito, new XYConstraints(603, 78, 35, 20));
        jPanel1.add(jLabel110, new XYConstraints(3, 83, 100, 15));
        jPanel1.add(jButton1, new XYConstraints(618, 3, 20, 20));
        jPanel1.add(nombreCliente, new XYConstraints(183, 3, 435, 20));
        jPanel1.add(jLabel3, new XYConstraints(653, 33, 90, 15));
        jPanel1.add(jLabel2, new XYConstraints(653, 8, 40, 15));
        jPanel1.add(jLabel1, new XYConstraints(3, 8, 100, 15));
        jPanel1.add(DescuentoFactura, new XYConstraints(463, 78, 55, 20));
        jPanel1.add(jLabel15, new XYConstraints(358, 83, 70, 15));
        jPanel1.add(Fecha, new XYConstraints(743, 3, 120, 20));

        tabContainer.setBounds(new Rectangle(5, 5, 965, 215));
        tabContainer.setFont(new java.awt.Font("Dialog", 0, 12));
        CodigoProducto.setVisible(false);
        ListSelectionModel rowSM = jTable1.getSelectionModel();

        jLabel5.setFont(new Font("Tahoma", 0, 13));
        jLabel5.setText("Forma de Pago:");
        nombreFormasPago.setFont(new Font("Tahoma", 0, 13));
        nombreFormasPago.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    formasPago_actionPerformed(e);
                }
            });
        nombreFormasPago.addKeyListener(new KeyAdapter() {
                public void keyReleased(KeyEvent e) {
                    formasPago_keyReleased(e);
                }
            });
        nombreFormasPago.addInputMethodListener(new InputMethodListener() {
                public void inputMethodTextChanged(InputMethodEvent e) {
                    formasPago_inputMethodTextChanged(e);
                }

                public void caretPositionChanged(InputMethodEvent e) {
                }
            });
        jLabel14.setText("Dias Crédito:");
        jLabel14.setFont(new Font("Tahoma", 0, 13));
        DiasCredito.setFont(new Font("Tahoma", 0, 13));
        DiasCredito.setText("0");
        DiasCredito.setEditable(false);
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
        Fecha.setLabelPreferedSize(new Dimension(0, 0));
        Fecha.setTextFieldEditable(false);
        Fecha.setTextFont(new Font("Tahoma", 0, 13));
        fechaEmbarque.setLabelPreferedSize(new Dimension(0, 0));
        fechaEmbarque.setTextFieldEditable(false);
        fechaEmbarque.setTextFont(new Font("Tahoma", 0, 13));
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
        Lote.setFont(new Font("Tahoma", 0, 13));
        // windowClosing decides whether the window may close (see this_windowClosing);
        // windowClosed unregisters the global key dispatcher so it does not outlive the frame.
        this.addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent e) {
                    this_windowClosing(e);
                }

                public void windowClosed(WindowEvent e) {
                    KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(dispatcherTeclas);
                }
            });
        jScrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        Retencion.setHorizontalAlignment(SwingConstants.RIGHT);
        Retencion.setText("0.00");
        Retencion.setFont(new Font("Tahoma", 0, 13));
        Retencion.setEditable(false);
        Gravado.setFont(new Font("Tahoma", 0, 13));
        jLabel111.setFont(new Font("Tahoma", 0, 13));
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
        jButton1.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel2.setFont(new java.awt.Font("Tahoma", 0, 13));
        jButton2.setFont(new java.awt.Font("Tahoma", 0, 13));
        jPanel3.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel17.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel17.setText("Sub-Total:");
        SubTotal.setHorizontalAlignment(SwingConstants.RIGHT);
        SubTotal.setText("0.00");
        SubTotal.setFont(new java.awt.Font("Tahoma", 0, 13));
        SubTotal.setEditable(false);
        jLabel12.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel12.setText("Exentas:");
        VentasExentas.setHorizontalAlignment(SwingConstants.RIGHT);
        VentasExentas.setText("0.00");
        VentasExentas.setFont(new java.awt.Font("Tahoma", 0, 13));
        VentasExentas.setEditable(false);
        jLabel16.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel16.setText("Existencias:");
        // Keeps the first selected row's column-0 value in ProductoEliminar; adjusting events are
        // skipped so a drag selection is handled once, when it settles.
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
        btnDTE.setText("DTE");
        btnDTE.setBounds(new Rectangle(395, 455, 60, 90));
        btnDTE.setFont(new java.awt.Font("Tahoma", 0, 13));
        btnDTE.setHorizontalTextPosition(SwingConstants.CENTER);
        btnDTE.setMargin(new Insets(1, 2, 1, 2));
        btnDTE.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnDTE.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    btnDTE_actionPerformed(e);
                }
            });
        jLabel212.setText("Telefono:");
        jLabel212.setFont(new java.awt.Font("Tahoma", 0, 13));
        txtTelefono1.setEditable(true);
        // The order phone field accepts only digits and at most eight characters; see
        // txtTelefono1_keyTyped.
        txtTelefono1.addKeyListener(new KeyAdapter(){
            public void keyTyped(KeyEvent e) {  
                txtTelefono1_keyTyped(e);
            } });
        fechaEntrega.setBounds(new Rectangle(160, 130, 170, 20));
        jLabel34.setText("Fecha Entrega:");
        jLabel34.setBounds(new Rectangle(10, 135, 140, 15));
        jLabel34.setFont(new java.awt.Font("Tahoma", 0, 13));
        direccionSucursal.setEditable(false);
        direccionSucursal.setHorizontalAlignment(JTextField.LEFT);
        jLabel19.setText("Dirección Suc.:");
        jLabel19.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel211.setText("Canal Vta:");
        jLabel211.setFont(new java.awt.Font("Tahoma", 0, 13));
        btnAnticipoCliente.setText("<html><center><font><u>A</u>nticipo<br>Cliente</font></center></html>");
        btnAnticipoCliente.setBounds(new Rectangle(735, 455, 60, 90));
        btnAnticipoCliente.setActionCommand("");
        btnAnticipoCliente.setFont(new java.awt.Font("Tahoma", 0, 13));
        btnAnticipoCliente.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    btnAnticipoCliente_actionPerformed(e);
                }
            });
        btnAnticipoCliente.setIcon(new ImageIcon(getClass().getResource("/Ventas/Imagenes/hand_money.png")));
        btnAnticipoCliente.setHorizontalTextPosition(SwingConstants.CENTER);
        btnAnticipoCliente.setVerticalTextPosition(SwingConstants.BOTTOM);
        cbxDepto.setBounds(new Rectangle(695, 80, 175, 20));
        cbxDepto.setEnabled(false);
        cbxDepto.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    cbxDepto_actionPerformed(e);
                }
            });
        cbxMunicipio.setBounds(new Rectangle(695, 105, 175, 20));
        cbxMunicipio.setEnabled(false);
        jLabel32.setText("Departamento:");
        jLabel32.setBounds(new Rectangle(615, 85, 95, 15));
        jLabel33.setText("Municipio:");
        jLabel33.setBounds(new Rectangle(615, 110, 75, 15));
        jLabel33.setFont(new java.awt.Font("Tahoma", 0, 13));
        cbxEstadoEnvio.setEnabled(false);
        cbxEstadoEnvio.setBounds(new Rectangle(695, 55, 175, 20));
        jLabel31.setText("Estado:");
        jLabel31.setBounds(new Rectangle(615, 60, 75, 15));
        jLabel31.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel210.setText("Envio Domicilio");
        jLabel210.setBounds(new Rectangle(10, 10, 145, 15));
        jLabel210.setFont(new java.awt.Font("Tahoma", 0, 13));
        cbxEmpresasEnvio.setBounds(new Rectangle(160, 30, 450, 20));
        cbxEmpresasEnvio.setEnabled(false);
        txtPuntoReferencia.setBounds(new Rectangle(160, 105, 450, 20));
        txtPuntoReferencia.setEditable(false);
        txtPersonaRecibe.setBounds(new Rectangle(160, 55, 450, 20));
        txtPersonaRecibe.setEditable(false);
        txtTelefono.setBounds(new Rectangle(695, 30, 175, 20));
        txtTelefono.setEditable(false);
        txtDireccion.setBounds(new Rectangle(160, 80, 450, 20));
        txtDireccion.setEditable(false);
        jLabel25.setText("Empresa envio:");
        jLabel25.setBounds(new Rectangle(10, 35, 145, 15));
        jLabel25.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel27.setText("Persona Recibe:");
        jLabel27.setBounds(new Rectangle(10, 60, 135, 15));
        jLabel27.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel28.setText("Telefono:");
        jLabel28.setBounds(new Rectangle(615, 35, 105, 15));
        jLabel28.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel29.setText("Direccion:");
        jLabel29.setBounds(new Rectangle(10, 85, 95, 15));
        jLabel29.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel30.setText("Punto Referencia");
        jLabel30.setBounds(new Rectangle(10, 110, 140, 15));
        jLabel30.setFont(new java.awt.Font("Tahoma", 0, 13));
        cbxEnvio.setBounds(new Rectangle(160, 5, 35, 20));
        cbxEnvio.setFont(new java.awt.Font("Tahoma", 0, 13));
        cbxEnvio.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    cbxEnvio_actionPerformed(e);
                }
            });
        comboClienteSucursal.setFont(new java.awt.Font("Tahoma", 0, 13));
        comboClienteSucursal.setEnabled(false);
        comboClienteSucursal.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    comboClienteSucursal_actionPerformed(e);
                }
            });
        jPanel5.setLayout(null);
        jPanel5.setBorder(BorderFactory.createEtchedBorder(1));
        jLabel10.setText("Sucursal Cliente:");
        jLabel10.setFont(new java.awt.Font("Tahoma", 0, 13));
        pesoNeto.setText("0");
        pesoNeto.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel124.setText("Peso (Kg.):");
        jLabel124.setText("Peso Neto (Kg.):");
        jLabel124.setFont(new java.awt.Font("Tahoma", 0, 13));
        jButton5.setText("...");
        // The "..." button next to the vendor opens the vendor list; jButton5_actionPerformed
        // belongs to the client-exempt button instead.
        jButton5.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    loadVendedores(e);
                }
            });
        
        jLabelCesc.setText("Cesc:");
        jLabelCesc.setFont(new java.awt.Font("Tahoma", 0, 13));
        totalCesc.setEditable(false);
        totalCesc.setText("0.00");
        totalCesc.setHorizontalAlignment(SwingConstants.RIGHT);
        totalCesc.setFont(new java.awt.Font("Tahoma", 0, 13));
        
        totalCIF.setText("0.00");
        totalCIF.setFont(new java.awt.Font("Tahoma", 0, 13));
        totalCIF.setEditable(false);
        totalCIF.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelTotalCIF.setText("Total :");
        jLabelTotalCIF.setFont(new java.awt.Font("Tahoma", 0, 13));
        cmbIncoterms.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    cmbIncoterms_actionPerformed(e);
                }
            });
        jScrollPane2.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        jScrollPane2.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jLabel1110.setText("Incoterms:");
        jLabel1110.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel122.setText("Peso (Kg):");
        jLabel122.setFont(new java.awt.Font("Tahoma", 0, 13));
        numCajas.setText("0");
        numCajas.setHorizontalAlignment(SwingConstants.RIGHT);
        peso.setText("0");
        peso.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel121.setText("Numero de Cajas:");
        jLabel121.setFont(new java.awt.Font("Tahoma", 0, 13));
        comentario.setWrapStyleWord(true);
        comentario.setFont(new java.awt.Font("Tahoma", 0, 13));
        comentario.setLineWrap(true);
        checkRetencion1.setText("Reten. (1%):");
        checkRetencion1.setFont(new java.awt.Font("Tahoma", 0, 13));
        // Both retention check boxes only trigger a reload, which recomputes the retention and the
        // total.
        checkRetencion1.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    checkRetencion_actionPerformed(e);
                }
            });
        checkRetencion.setText("Ret 1%:");
        checkRetencion.setFont(new java.awt.Font("Tahoma", 0, 13));
        checkRetencion.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    checkRetencion_actionPerformed(e);
                }
            });
        jLabel26.setText("No.Orden:");
        jLabel26.setFont(new java.awt.Font("Tahoma", 0, 13));
        VentasGrabadaSinIva.setHorizontalAlignment(SwingConstants.RIGHT);
        VentasGrabadaSinIva.setText("0.00");
        VentasGrabadaSinIva.setEditable(false);
        jLabel24.setText("jLabel24");
        jLabel23.setText("jLabel23");
        noDocumento.setFont(new java.awt.Font("Tahoma", 0, 13));
        noDocumento.setEditable(false);
        totalIva.setEditable(false);
        totalIva.setFont(new java.awt.Font("Tahoma", 0, 13));
        totalIva.setText("0.00");
        totalIva.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel120.setText("Iva:");
        jLabel120.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel1111.setText("Seguro:");
        jLabel1111.setFont(new java.awt.Font("Tahoma", 0, 13));
        flete.setText("0.00");
        flete.setToolTipText("0.00");
        flete.setEditable(false);
        flete.setHorizontalAlignment(SwingConstants.RIGHT);
        flete.addKeyListener(new KeyAdapter() {
                public void keyReleased(KeyEvent e) {
                    flete_keyReleased(e);
                }
            });
        flete.addFocusListener(new FocusAdapter() {
                public void focusLost(FocusEvent e) {
                    flete_focusLost(e);
                }
            });
        seguro.setText("0.00");
        seguro.setEditable(false);
        seguro.setHorizontalAlignment(SwingConstants.RIGHT);
        seguro.addKeyListener(new KeyAdapter() {
                public void keyReleased(KeyEvent e) {
                    seguro_keyReleased(e);
                }
            });
        seguro.addFocusListener(new FocusAdapter() {
                public void focusLost(FocusEvent e) {
                    seguro_focusLost(e);
                }
            });
        jLabelFlete.setText("Flete:");
        jLabelFlete.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel119.setText("Fecha Embarque:");
        jLabel119.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel117.setText("Empresa Transporte:");
        jLabel117.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel116.setText("Medio Transporte:");
        jLabel116.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel115.setText("Puerto Destino:");
        jLabel115.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel112.setText("Puerto de Embarque:");
        jLabel112.setFont(new java.awt.Font("Tahoma", 0, 13));
        bodega.setFont(new java.awt.Font("Tahoma", 0, 13));
        bodega.addKeyListener(new KeyAdapter() {
                public void keyReleased(KeyEvent e) {
                    bodega_keyReleased(e);
                }
            });
        jLabel114.setText("Bodega:");
        jLabel114.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel114.setToolTipText("null");
        btnClienteExento.setIcon(clienteExento);
        btnClienteExento.setToolTipText("Agregar por Codigo de Barra");
        btnClienteExento.setMargin(new Insets(2, 2, 2, 2));
        btnClienteExento.setFont(new java.awt.Font("Tahoma", 0, 13));
        btnClienteExento.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnClienteExento.setHorizontalTextPosition(SwingConstants.CENTER);
        btnClienteExento.setText(Gt.underlineString("Cliente<br>Exento", 13));
        btnClienteExento.setMnemonic('X');
        btnClienteExento.setBounds(new Rectangle(460, 455, 60, 90));
        // Client-exempt button: runs VENTAS_CLIENTE_EXENTO after confirmation and permission 198.
        btnClienteExento.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButton5_actionPerformed(e);
                }
            });
        jButton17.setText("Cotizac.");
        jButton17.setFont(new java.awt.Font("Tahoma", 0, 13));
        jButton17.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton17.setMargin(new Insets(1, 2, 1, 2));
        jButton17.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton17.setIcon(ordenTrabajo);
        jButton17.setToolTipText("Cargar una orden de trabajo a la Factura.");
        jButton17.setText(Gt.underlineString("Cargar<br>o.Traba.", 11));
        jButton17.setMnemonic('O');
        jButton17.setBounds(new Rectangle(265, 550, 60, 90));
        jButton17.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButton17_actionPerformed(e);
                }
            });
        btnSeriales.setText(Gt.underlineString("Asignar<br>Seriales", 12));
        btnSeriales.setFont(new java.awt.Font("Tahoma", 0, 13));
        btnSeriales.setHorizontalTextPosition(SwingConstants.CENTER);
        btnSeriales.setMargin(new Insets(1, 2, 1, 2));
        btnSeriales.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnSeriales.setToolTipText("Orden de Despacho para otros Sucursales");
        btnSeriales.setIcon(seriales);
        btnSeriales.setEnabled(true);
        btnSeriales.setBounds(new Rectangle(665, 455, 65, 90));
        // The serials button opens the dispatch screen through jButton18_actionPerformed.
        btnSeriales.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButton18_actionPerformed(e);
                }
            });
        btnCargarConsiganacion.setText(Gt.underlineString("Facturar<br>Consign.",
                1));
        btnCargarConsiganacion.setBounds(new Rectangle(330, 550, 60, 90));
        btnCargarConsiganacion.setMargin(new Insets(2, 2, 2, 2));
        btnCargarConsiganacion.setHorizontalTextPosition(SwingConstants.CENTER);
        btnCargarConsiganacion.setFont(new java.awt.Font("Tahoma", 0, 13));
        btnCargarConsiganacion.setToolTipText("Facturar Consignaciones");
        btnCargarConsiganacion.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnCargarConsiganacion.setIcon(consignacion);
        btnCargarConsiganacion.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    btnCargarConsiganacion_actionPerformed(e);
                }
            });
        // Ticket (F3), Factura (F4) and c.Fiscal (F5) start new orders of types 11, 2 and 3
        // through nuevoDocumento without the type dialog; c.Precio (F6) opens the price and stock
        // lookup.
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
        jButton14.setIcon(comprasrecepcion);
        jButton14.setToolTipText("Nueva Factura");
        jButton14.setText("Nueva");
        jButton14.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton14.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton14.setMargin(new Insets(2, 2, 2, 2));
        jButton14.setFont(new java.awt.Font("Tahoma", 0, 13));
        jButton14.setText(Gt.underlineString("c.Fiscal<br>(F5)", 1));
        jButton14.setBounds(new Rectangle(135, 550, 60, 90));
        jButton14.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButton14_actionPerformed(e);
                }
            });
        jButton15.setToolTipText("Nueva Factura");
        jButton15.setText("Nueva");
        jButton15.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton15.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton15.setMargin(new Insets(2, 2, 2, 2));
        jButton15.setFont(new java.awt.Font("Tahoma", 0, 13));
        jButton15.setText(Gt.underlineString("c.Precio<br>(F6)", 1));
        jButton15.setBounds(new Rectangle(200, 550, 60, 90));
        jButton15.setIcon(consultaPrecios);
        jButton15.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButton15_actionPerformed(e);
                }
            });
        totalMaximizado.setEditable(false);
        totalMaximizado.setFont(new java.awt.Font("Verdana", 1, 50));
        totalMaximizado.setText("0.00");
        totalMaximizado.setHorizontalAlignment(SwingConstants.RIGHT);
        totalMaximizado.setBounds(new Rectangle(395, 550, 400, 90));
        // The large total copies the table's selection background and takes its text color from
        // FrameInicial.colorMarco, read as three space-separated integers for red, green and blue;
        // any other format throws and stops jbInit.
        totalMaximizado.setBackground(new Color(jTable1.getSelectionBackground()
                                                          .getRed(),
                jTable1.getSelectionBackground().getGreen(),
                jTable1.getSelectionBackground().getBlue()));
        totalMaximizado.setForeground(new Color(Integer.parseInt(FrameInicial.colorMarco
                                                                         .split(" ")[0]),
                Integer.parseInt(FrameInicial.colorMarco.split(" ")[1]),
                Integer.parseInt(FrameInicial.colorMarco.split(" ")[2])));
        jButton9.setText("Guardar");
        jButton9.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton9.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton9.setFont(new java.awt.Font("Tahoma", 0, 13));
        jButton9.setMargin(new Insets(2, 2, 2, 2));
        jButton9.setToolTipText("Cierre de Factura");
        jButton9.setIcon(Print);
        jButton9.setText(Gt.underlineString("Guardar", 1));
        jButton9.setMnemonic('G');
        jButton9.setBounds(new Rectangle(595, 455, 65, 90));
        // The label and mnemonic set last win: this button previews the proforma with mnemonic P,
        // and it stays disabled until the order is saved.
        jButton9.setText(Gt.underlineString("Imrimir<br>Proforma", 12));
        jButton9.setMnemonic('P');
        jButton9.setEnabled(false);
        jButton9.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButton9_actionPerformed(e);
                }
            });
        jButton7.setText("Guardar");
        jButton7.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton7.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton7.setFont(new java.awt.Font("Tahoma", 0, 13));
        jButton7.setMargin(new Insets(2, 2, 2, 2));
        jButton7.setToolTipText("Cierre de Factura");
        jButton7.setIcon(Print);
        // jButton7 is relabelled near the end of jbInit as the remission note print button with
        // mnemonic I, enabled only after saving.
        jButton7.setText(Gt.underlineString("Guardar", 1));
        jButton7.setMnemonic('G');
        jButton7.setBounds(new Rectangle(525, 455, 65, 90));
        jButton7.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButton7_actionPerformed(e);
                }
            });
        jLabel22.setText("D.U.I.:");
        jLabel22.setFont(new java.awt.Font("Tahoma", 0, 13));
        duiCliente.setFont(new java.awt.Font("Tahoma", 0, 13));
        duiCliente.setEditable(false);
        duiCliente.addKeyListener(new KeyAdapter() {
                public void keyReleased(KeyEvent e) {
                    duiCliente_keyReleased(e);
                }
            });
        btnCargarCotizacion.setText("Cotizac.");
        btnCargarCotizacion.setFont(new java.awt.Font("Tahoma", 0, 13));
        btnCargarCotizacion.setHorizontalTextPosition(SwingConstants.CENTER);
        btnCargarCotizacion.setMargin(new Insets(1, 2, 1, 2));
        btnCargarCotizacion.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnCargarCotizacion.setIcon(cotizacion);
        btnCargarCotizacion.setToolTipText("Cargar una Cotizacion o Requisición a la Factura.");
        btnCargarCotizacion.setText("<html><center><font>Cargar<br>Coti<u>z</u>/Req.</font></center></html>");
        btnCargarCotizacion.setMnemonic('Z');
        btnCargarCotizacion.setBounds(new Rectangle(330, 455, 60, 90));
        btnCargarCotizacion.addActionListener(new ActionListener() {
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
        jLabel7.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel7.setText("Tipo Documento:");
        jScrollSinIva.getViewport().add(jTableSinIva, null);
        jScrollSinIva.setBounds(new Rectangle(5, 170, 870, 245));
        jScrollSinIva.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollSinIva.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);

        // Function-key shortcuts, fired on key release while this frame is active
        KeyboardFocusManager kfm =
        KeyboardFocusManager.getCurrentKeyboardFocusManager();
        kfm.addKeyEventDispatcher(dispatcherTeclas = new KeyEventDispatcher() {
                public boolean dispatchKeyEvent(KeyEvent ke) {
                    // Shortcuts act only while this frame is the active window and only on key
                    // release, so one press fires once; returning false lets the event continue
                    // through normal dispatch to the focused field.
                    if (isActive()) {
                        if ((ke.getKeyCode() == KeyEvent.VK_F3) &&
                            (ke.getID() == KeyEvent.KEY_RELEASED)) {
                            jButton12.doClick();
                        }
                        // F2 presses the save button, which runs the DTE and arrears checks before
                        // CierreFactura.
                        if ((ke.getKeyCode() == KeyEvent.VK_F2) &&
                            (ke.getID() == KeyEvent.KEY_RELEASED)) {
                            jButton6.doClick();
                        }
                        if ((ke.getKeyCode() == KeyEvent.VK_F4) &&
                            (ke.getID() == KeyEvent.KEY_RELEASED)) {
                            jButton13.doClick();
                        }
                        if ((ke.getKeyCode() == KeyEvent.VK_F5) &&
                            (ke.getID() == KeyEvent.KEY_RELEASED)) {
                            jButton14.doClick();
                        }
                        if ((ke.getKeyCode() == KeyEvent.VK_F6) &&
                            (ke.getID() == KeyEvent.KEY_RELEASED)) {
                            jButton15.doClick();
                        }
                    }                                   
                    return false;
                }
            });
        Gravado.addItem("Si");
        Gravado.addItem("No");
        // The manual product entry panel stays hidden; lines are added through the product dialog
        // (Agregar Producto).
        jPanel2.setVisible(false);
        jButton8.setText(Gt.underlineString("Nuevo<br>Pedido", 1));
        jButton8.setMnemonic('N');
        jButton8.setBounds(new Rectangle(5, 455, 60, 90));
        jButton3.setText(Gt.underlineString("Agregar<br>Producto", 1));
        jButton3.setMnemonic('A');
        jButton3.setBounds(new Rectangle(70, 455, 60, 90));
        jButton4.setText(Gt.underlineString("Borrar<br>Producto", 1));
        jButton4.setMnemonic('B');
        jButton4.setBounds(new Rectangle(135, 455, 60, 90));
        jButton6.setText(Gt.underlineString("Guardar<br>(F2)", 1));
        jButton6.setMnemonic('G');
        jButton7.setText(Gt.underlineString("Imrimir<br>n.Remis.", 1));
        jButton7.setMnemonic('I');
        jButton7.setEnabled(false);
        jButton6.setBounds(new Rectangle(200, 455, 60, 90));
        jButton10.setText(Gt.underlineString("Historial<br>Cliente", 1));
        jButton10.setMnemonic('O');
        jButton10.setBounds(new Rectangle(265, 455, 60, 90));
        jButton1.setMnemonic('C');
        // The document date comes from ConnectionTools for this branch, not from the local clock.
        Fecha.setText(ConnectionTools.ObtenerFechaParaIngreso(0, conn,
                IdSucursal));
        jScrollSinIva.setVisible(false);
    }




    /**
     * Rebuilds the order view from the database in three independent steps, each with its own
     * catch: read the detail lines into listaDetalleProductos, install a table model over that
     * list, then recompute the totals fields. Every handler that changes lines, discounts, payment
     * form, document type or freight calls it, and the model's setValueAt calls it again after
     * each edit. Errors are printed and the remaining steps still run.
     */
    public void LoadTable() {
        // The order phone field is shown only with the Zona Digital module.
        if (FrameMain.permisoModulos.isModuloZonaDigital()) {
            txtTelefono1.setVisible(true);
            jLabel212.setVisible(true);
        } else {
            txtTelefono1.setVisible(false);
            jLabel212.setVisible(false);
        }

        // Cleared before querying, so a failing query leaves an empty table instead of stale or
        // doubled lines.
        listaDetalleProductos.clear();
        try {
            if (GeneralTools.isNullOrEmpty(idOperacion)) {
                new Exception(" no hay datos para cargar");
            }
            // A presentation of 0 is read as 1, so the later divisions and multiplications by
            // presentation never divide by zero; a missing lot becomes empty and a missing unit of
            // measure reads as "Unidad" with id 1.
            String sql = "select ifnull(fod.LOTE,'') LOTE," +
                    "DATE_FORMAT(fod.FECHA_VENCIMIENTO,'%d/%m/%Y') AS FECHA_VENCIMIENTO, " +
                    "fod.ID_TRANSACCION," +
                    "if(fod.PRESENTACION=0,1,fod.PRESENTACION) AS PRESENTACION," +
                    "fod.UNIDADES_VENDIDAS,fod.DESCUENTO_GENERAL,fod.DESCRIPCION," +
                    "fod.DESCUENTO, fod.PRECIO_VENTA, fod.EXENTA, fod.GRAVADA," +
                    " fod.CODIGO_EQUIVALENTE, fod.CORRELATIVO, fod.CESC, fod.IVA," +
                    "fod.ID_PRODUCTO_FAMILIA, fod.ID_PRODUCTO, fs.NOMBRE_SUCURSAL," +
                    "ifnull(fod.ID_UNIDAD_MEDIDA_SALIDA,1) as ID_UNIDAD_MEDIDA_SALIDA,\n" +
                    "ifnull(pum.NOMBRE_UNIDAD_MEDIDA,'Unidad') as NOMBRE_UNIDAD_MEDIDA," +
                    "fod.ID_SUCURSAL,fod.ID_OPERACION,fod.ID_PRODUCTO_COMBO ";

            // Serial numbers are the guarantee codes linked to each line, joined with a comma and
            // a newline; when the column is off, an empty SERIES column is still selected so the
            // read below always finds it.
            if (configuracionVista.mostrarFacturaColumnSerie()) {
                sql += ",ifnull((select group_concat(CODIGO SEPARATOR ',\\n') from far_operaciones_garantias fog where fog.ID_OPERACION_TRANSACCION=fod.ID_TRANSACCION),'') as SERIES ";
            } else {
                sql += ", '' as SERIES ";
            }


            // Configuration 5 adds the promotion id; the read inside the loop uses the same check,
            // so both must change together or the column lookup fails.
            if (Gt.validarConfiguracion(conn, "5")) {
                sql += ", fod.ID_PROMOCION ";
            }

            // Lines with ESTADO_ITEM 'E' are left out; ordering by correlative keeps the table
            // order and the last-row read below consistent.
            sql += " from far_operaciones_detalle fod inner join far_sucursales fs on fod.ID_SUCURSAL = fs.ID_SUCURSAL " +
                    "left join " +
                    "pro_unidades_medidas pum ON pum.ID_UNIDAD_MEDIDA=fod.ID_UNIDAD_MEDIDA_SALIDA " +
                    " where fod.ESTADO_ITEM!='E' AND  " +
                    "fod.ID_OPERACION= ?  ORDER BY fod.CORRELATIVO asc ";
            System.out.println(sql);
            long tiempo = System.currentTimeMillis();
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, idOperacion);
            ResultSet rs = stmt.executeQuery();
            cantidadItems = 0;
            beanFarOperacionesDetalle detalleProducto;
            double cesc = 0;
            while (rs.next()) {
                detalleProducto = new beanFarOperacionesDetalle();
                detalleProducto.setIdOperacion(rs.getLong("ID_OPERACION"));
                detalleProducto.setPresentacion(rs.getDouble("presentacion"));
                detalleProducto.setUnidadesVendidas(rs.getDouble("unidades_vendidas"));
                detalleProducto.setDescripcion(rs.getString("descripcion"));
                // The discount shown and totalled is the line's own discount plus the general
                // discount stored on it.
                detalleProducto.setDescuento(rs.getDouble("descuento") + rs.getDouble("descuento_general"));
                detalleProducto.setPrecioVenta(rs.getDouble("precio_venta"));
                detalleProducto.setExenta(rs.getDouble("exenta"));
                detalleProducto.setGravada(rs.getDouble("gravada"));
                // An empty lot stays empty; otherwise the expiry date is appended after a '-', so
                // lot "L-7" displays as "L-7-" followed by the date, and cutting at the last '-'
                // recovers "L-7" even though the lot contains a dash.
                detalleProducto.setLote(rs.getString("LOTE").equals("") ? "" : rs.getString("LOTE") + "-" + rs.getString("fecha_vencimiento"));
                detalleProducto.setContador(rs.getInt("CORRELATIVO"));
                detalleProducto.setIdTransaccion(rs.getInt("ID_TRANSACCION"));
                detalleProducto.setIva(rs.getDouble("IVA"));
                detalleProducto.setIdProducto(rs.getString("ID_PRODUCTO"));
                detalleProducto.setIdProductoFamilia(rs.getString("ID_PRODUCTO_FAMILIA"));
                detalleProducto.setCesc(rs.getDouble("CESC"));
                detalleProducto.setNombreUnidadMedidaSalida(rs.getString("NOMBRE_UNIDAD_MEDIDA"));
                detalleProducto.setIdSucursal(rs.getString("ID_SUCURSAL"));
                detalleProducto.setSerie(rs.getString("SERIES"));
                detalleProducto.setIdCombo(rs.getString("ID_PRODUCTO_COMBO"));
                if (Gt.validarConfiguracion(conn, "5")) {
                    detalleProducto.setIdPromocion(rs.getString("ID_PROMOCION"));
                }
                // CESC amounts are summed here for totalCesc, which LoadTable adds to the total
                // last.
                cesc = cesc + rs.getDouble("cesc");
                // Rows come in ascending correlative, so the last row's correlative is the
                // highest; with no rows cantidadItems stays 0.
                if (rs.isLast()) {
                    cantidadItems = rs.getInt("correlativo");
                }
                listaDetalleProductos.add(detalleProducto);
            }
            rs.close();
            stmt.close();
            totalCesc.setText(GeneralTools.FormatValue("#.##", cesc));
            System.out.println("Tiempo de Seleccion de lista de producto: " + ((System.currentTimeMillis() - tiempo)) + " cantidad de items :" + listaDetalleProductos.size());
        } catch (Exception e) {
            System.out.println("Error al cargar detalle de factura \n" + e.toString());
        }
        try {
            jScrollSinIva.setEnabled(false);
            jScrollSinIva.setVisible(false);

            // When the selected type breaks out IVA (desglozarIva), VentasGrabadas is hidden and
            // the price and taxed columns show amounts divided by one plus the line's IVA.
            if (configuracionVista.desglozarIva(((beansTipoDocumentos) nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento())) {

                jLabel4.setText("Gravadas:");
                VentasGrabadas.setVisible(false);
            } else {
                jLabel4.setText("Gravadas:");
                VentasGrabadas.setVisible(true);
            }


            DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
            DefaultTableCellRenderer rendererRight = new DefaultTableCellRenderer();
            DefaultTableCellRenderer rendererCenter = new DefaultTableCellRenderer();
            rendererCenter.setHorizontalAlignment(SwingConstants.CENTER);
            renderer.setHorizontalAlignment(SwingConstants.CENTER);
            rendererRight.setHorizontalAlignment(SwingConstants.RIGHT);
            renderer.setBackground(new java.awt.Color(224, 223, 227));
            renderer.setFont(new java.awt.Font("Verdana", Font.BOLD, 10));
            renderer.setBorder(jTable1.getBorder());

            // The model reads listaDetalleProductos live and holds no copy. Any column index
            // outside 0–8 returns the line bean itself; JTable passes a negative view column
            // through unchanged, which is how EliminarProducto reads the bean with column -1.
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
                            return "Serie";
                        default:
                            return "";
                    }
                }

                @Override
                public Class getColumnClass(int c) {
                    // Column classes are taken from row 0; every column here returns a String, so
                    // the class is the same for each row.
                    return getValueAt(0, c).getClass();

                }

                @Override
                public boolean isCellEditable(int row, int col) {
                    // Only units (0) and price (3) accept edits; the name column gets a text-area
                    // editor further down but stays read-only under this rule.
                    if (col != 0 && col != 3)
                        return false;
                    else
                        return true;
                }

                @Override
                public Object getValueAt(int row, int col) {
                    beanFarOperacionesDetalle detalle = listaDetalleProductos.get(row);
                    switch (col) {
                        case 0:
                            // Units are shown in the line's presentation: 24 base units sold in a
                            // presentation of 12 display as 2. The decimals pattern is "#."
                            // followed by the configured suffix.
                            return GeneralTools.FormatValue("#." + configuracionVista.getFacturaDecimalesColumnCantidad(), detalle.getUnidadesVendidas() / detalle.getPresentacion());
                        case 1:
                            return detalle.getDescripcion();
                        case 2:
                            return GeneralTools.FormatValue("#." + configuracionVista.getFacturaDecimalesColumnDescuento(), detalle.getDescuento());
                        case 3:
                            // Price per presentation: stored unit price times presentation,
                            // divided by one plus the line IVA when the type breaks out IVA. A
                            // unit price of 1.13 in a presentation of 12 with IVA 0.13 shows
                            // 13.56, or 12.00 net.
                            return GeneralTools.FormatValue("#." + configuracionVista.getFacturaDecimalesColumnPrecio(), (!configuracionVista.desglozarIva(((beansTipoDocumentos) nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento()) ? (detalle.getPrecioVenta() * detalle.getPresentacion()) : ((detalle.getPrecioVenta() * detalle.getPresentacion()) / (1 + detalle.getIva()))));
                        case 4:
                            return GeneralTools.FormatValue("#." + configuracionVista.getFacturaDecimalesColumnExcenta(), detalle.getExenta());
                        case 5:
                            // Taxed amount, net of the line IVA under the same rule: 113.00 with
                            // IVA 0.13 shows as 100.00.
                            return GeneralTools.FormatValue("#." + configuracionVista.getFacturaDecimalesColumnGravada(), (!configuracionVista.desglozarIva(((beansTipoDocumentos) nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento()) ? (detalle.getGravada()) : (detalle.getGravada() / (1 + detalle.getIva()))));
                        case 6:
                            return detalle.getLote();
                        case 7:
                            return detalle.getNombreUnidadMedidaSalida();
                        case 8:
                            return detalle.getSerie();
                        default:
                            return detalle;
                    }
                }

                @Override
                public void setValueAt(Object aValue, int row, int column) {
                    // Handles edits of units (column 0) and price (column 3). Any failing check
                    // shows a message and returns without touching the database; on success the
                    // line is updated through actualizarTransaccionFactura and LoadTable rebuilds
                    // list, model and totals.
                    beanFarOperacionesDetalle detalle = listaDetalleProductos.get(row);
                    if (column == 0) {
                        if (!GeneralTools.isCurrencyByJava(aValue.toString())) {
                            Ap.GetMessage("El valor de las unidades no puede ser cero.", 1, "");
                            return;
                        }
                        JTextField Existencia = new JTextField();
                        JTextField reservadas = new JTextField();
                        // The line shows its lot as "LOTE-dd/mm/yyyy"; the stock is that of the lot itself.
                        Gt.loadStock(conn, detalle.getIdProducto(), detalle.getIdSucursal(), detalle.getLote().equals("") ? "" : detalle.getLote().substring(0, detalle.getLote().lastIndexOf("-")), Existencia, reservadas, new JTextField());
                        // Stock is checked only when the branch's inventory validation setting is
                        // "Si". The line's own units are added to the free stock because they are
                        // being replaced, and the typed value is in presentations, so it is
                        // multiplied back to base units. With 10 in stock, 24 units on the line
                        // and presentation 12, typing 3 asks for 36 against 34 and is refused.
                        if (FrameMain.validarInventarioCambioSucursal.get(FrameMain.idCambioSucursal.indexOf(FrameMain.IdSucursal)).equals("Si")) {
                            if ((GeneralTools.stringToDouble(Existencia) + detalle.getUnidadesVendidas()) < Double.parseDouble(aValue.toString().replaceAll(",", "")) * detalle.getPresentacion()) {
                                Ap.GetMessage("No hay suficientes existencias. Disponibles (" + ((Double.parseDouble(Existencia.getText().replaceAll(",", "")) + detalle.getUnidadesVendidas())) + ").", 1, "");
                                return;
                            }
                        }


                        // Lines of a mix-and-match promotion (promotion type 3, see esMixAndMatch)
                        // cannot change quantity; the whole promotion must be added again.
                        if ((Gt.validarConfiguracion(conn, "5") && esMixAndMatch(detalle.getIdPromocion())) && !GeneralTools.isNullOrEmpty(detalle.getIdPromocion())) {
                            Ap.GetMessage("No se pueden modificar las unidades de productos que componen una promocion mix and mach," +
                                    "\npara agregar mas unidades debera agregar nuevamente una promocion", 1, "");
                            return;
                        }
                        GeneralTools.FormatValue("#.##", (toolsVentas.getDescuentoPromocion(conn, idCliente.getText(), detalle.getIdProducto(),
                                GeneralTools.stringToDouble(aValue.toString().replaceAll(",", "")),
                                detalle.getPrecioVenta(), FrameMain.IdSucursal).floatValue()));

                    }

                    if (column == 3) {

                        if (!GeneralTools.isCurrencyByJava(aValue.toString())) {
                            Ap.GetMessage("El precio digitado no es valido.", 1, "");
                            return;
                        }
                        // The typed price is per presentation and, when IVA is broken out, net; it
                        // is turned back into a gross price per base unit before the checks.
                        // Typing 12.00 net with IVA 0.13 in a presentation of 12 checks 13.56 / 12
                        // = 1.13. Going below the minimum sale price needs confirmation and
                        // permission 22.
                        if (!Gt.validarPrecioMenor(conn, detalle.getIdProducto(), idCliente.getText(), IdSucursal, "" + (configuracionVista.desglozarIva(((beansTipoDocumentos) nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento()) ? ((Double.parseDouble(aValue.toString().replaceAll(",", ""))) * (1 + detalle.getIva())) / detalle.getPresentacion() : (Double.parseDouble(aValue.toString().replaceAll(",", "")) / detalle.getPresentacion())))) {
                            if (!Ap.GetMessage("El precio es menor al minimo precio de venta permitido, ¿Desea seguir agregando el producto?", 4, "")) {
                                return;
                            } else {
                                if (!s.ValidarOpcion("22", Usuario, conn, true, false)) {
                                    return;
                                }
                            }
                        }
                        // Going below cost needs confirmation and permission 181; it uses the same
                        // converted price.
                        if (Gt.validarPrecioCosto(conn, detalle.getIdProducto(), "" + (configuracionVista.desglozarIva(((beansTipoDocumentos) nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento()) ? ((Double.parseDouble(aValue.toString().replaceAll(",", ""))) * (1 + detalle.getIva())) / detalle.getPresentacion() : (Double.parseDouble(aValue.toString().replaceAll(",", "")) / detalle.getPresentacion()))
                        )) {
                            if (!Ap.GetMessage("El precio es menor al precio de costo, ¿Desea seguir agregando el producto?", 4, "")) {
                                return;
                            } else {
                                if (!s.ValidarOpcion("181", Usuario, conn, true, false)) {
                                    return;
                                }
                            }
                        }

                    }
                    try {

                        // Units are sent in base units (typed value times presentation) and the
                        // price per base unit; the value not being edited keeps its current
                        // figure, and the line's combined discount is passed along.
                        Gt.actualizarTransaccionFactura(conn, detalle.getIdTransaccion() + "", (column == 0 ? (Double.parseDouble(aValue.toString().replaceAll(",", "")) * detalle.getPresentacion()) + "" : detalle.getUnidadesVendidas() + ""), (column == 3 ? (configuracionVista.desglozarIva(((beansTipoDocumentos) nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento())) ?
                                        ((Double.parseDouble(aValue.toString().replaceAll(",", ""))) * (1 + detalle.getIva())) / detalle.getPresentacion() :
                                        (Double.parseDouble(aValue.toString().replaceAll(",", "")) / detalle.getPresentacion())
                                        : detalle.getPrecioVenta()),
                                detalle.getDescuento());
                        fireTableCellUpdated(row, column);
                        LoadTable();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Widths are set by column name; columns 6–8 are either sized or hidden with
            // ocultarColumna according to the view configuration.
            jTable1.getColumn(jTable1.getColumnName(0)).setPreferredWidth(50);
            jTable1.getColumn(jTable1.getColumnName(1)).setPreferredWidth(375);
            jTable1.getColumn(jTable1.getColumnName(2)).setPreferredWidth(40);
            jTable1.getColumn(jTable1.getColumnName(3)).setPreferredWidth(80);
            jTable1.getColumn(jTable1.getColumnName(4)).setPreferredWidth(60);
            jTable1.getColumn(jTable1.getColumnName(5)).setPreferredWidth(100);

            if (configuracionVista.mostrarFacturaColumnLote()) {
                jTable1.getColumn(jTable1.getColumnName(6)).setPreferredWidth(195);
            } else {
                GeneralTools.ocultarColumna(jTable1, 6);
            }

            if (configuracionVista.mostrarFacturaColumnSiglasUnidadMedida()) {
                jTable1.getColumn(jTable1.getColumnName(7)).setPreferredWidth(195);
            } else {
                GeneralTools.ocultarColumna(jTable1, 7);
            }

            if (configuracionVista.mostrarFacturaColumnSerie()) {
                jTable1.getColumn(jTable1.getColumnName(8)).setPreferredWidth(195);
            } else {
                GeneralTools.ocultarColumna(jTable1, 8);
            }
            jTable1.getColumn(jTable1.getColumnName(1)).setCellRenderer(new TextAreaRenderer3());
            jTable1.getColumn(jTable1.getColumnName(1)).setCellEditor(new TextAreaEditorScrollBar());
            jTable1.setRowHeight(20);
            jTable1.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));

            jTable1.getColumn(jTable1.getColumnName(2)).setCellRenderer(rendererRight);
            jTable1.getColumn(jTable1.getColumnName(6)).setCellRenderer(rendererCenter);

            jTable1.getColumn(jTable1.getColumnName(3)).setCellRenderer(NumberRenderer.getCurrencyRenderer());
            jTable1.getColumn(jTable1.getColumnName(4)).setCellRenderer(NumberRenderer.getCurrencyRenderer());
            jTable1.getColumn(jTable1.getColumnName(5)).setCellRenderer(NumberRenderer.getCurrencyRenderer());
            jTable1.getColumn(jTable1.getColumnName(7)).setCellRenderer(rendererCenter);

            jTable1.clearSelection();


        } catch (Exception ex) {
            System.out.println("Error al mostrar detalle de factura\n" + ex.toString());
            ex.printStackTrace();
        }

        try {
            // Running past one printed page is only a warning here; CierreFactura refuses to save
            // in the same case unless payment form 11 is chosen.
            if (limitePaginaExcedido()) {
                Ap.GetMessage("El total de productos, excede el tamaño del documento a imprimir, favor de eliminar el ultimo item ingresado.", 1, "");

            }
            double VGrabadas = 0;
            double descuentos = 0;
            double VExentas = 0;
            double total = 0;
            // Taxed and exempt totals are plain sums of the stored line amounts, which include
            // IVA.
            for (beanFarOperacionesDetalle detalle : listaDetalleProductos) {
                descuentos = descuentos + detalle.getDescuento();
                VGrabadas = VGrabadas + detalle.getGravada();
                VExentas = VExentas + detalle.getExenta();
            }

            DecimalFormat format = new DecimalFormat("#0.00");

            // Taxed and exempt amounts keep four decimals and the subtotal two;
            // calcularTotalFobCif refreshes totalCIF before the total below reads it.
            if (((beansTipoDocumentos) nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento().equals("3") || ((beansTipoDocumentos) nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento().equals("101")) {
                VentasGrabadas.setText(GeneralTools.FormatValue("#.####", (VGrabadas)));
                VentasExentas.setText(GeneralTools.FormatValue("#.####", (VExentas)));
                SubTotal.setText(GeneralTools.FormatValue("#.##", (VExentas + (VGrabadas))));
                calcularTotalFobCif();
            } else {
                VentasGrabadas.setText(GeneralTools.FormatValue("#.####", (VGrabadas)));
                VentasExentas.setText(GeneralTools.FormatValue("#.####", (VExentas)));
                SubTotal.setText(GeneralTools.FormatValue("#.##", (VExentas + (VGrabadas))));
                calcularTotalFobCif();
            }

            // IVA contained in the taxed total: 113.00 - 113.00 / 1.13 = 13.00 at a rate of 0.13;
            // type 103 uses a rate of 0, which gives 0.00.
            totalIva.setText(GeneralTools.FormatValue("#.##", (VGrabadas - (VGrabadas / (1 + ((((beansTipoDocumentos) nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento().equals("103")) ? 0 : Gt.IVA))))));
            // Taxed total without IVA, the figure that shows when VentasGrabadas is hidden.
            VentasGrabadaSinIva.setText(GeneralTools.FormatValue("#.##", (VGrabadas / (1 + (Gt.IVA)))));
            // Retention must be computed before the total, which reads the Retencion field.
            calcularRetencion();
            // Total = exempt + taxed + CIF, with retention added, subtracted or left out. With the
            // branch flag "Si": client "No" adds it (Per., 1), "Gb" subtracts it (Ret., -1), any
            // other value leaves it out (Per., 1). Without the flag: client "No" leaves it out and
            // any other value subtracts it, both with Ret. and -1.
            if (granContribuyente.equals("Si")) {
                if (clienteGranContribuyente.getText().equals("No")) {
                    Total.setText(GeneralTools.FormatValue("#.##", (
                            Double.parseDouble(VentasExentas.getText().replaceAll(",", ""))
                                    + Double.parseDouble(VentasGrabadas.getText().replaceAll(",", ""))
                                    + Double.parseDouble(Retencion.getText().replaceAll(",", ""))
                                    + Double.parseDouble(totalCIF.getText().replaceAll(",", ""))
                    )));
                    checkRetencion.setText("Per.(1%):");
                    tipoRetencion = "1";
                } else if (clienteGranContribuyente.getText().equals("Gb")) {
                    Total.setText(GeneralTools.FormatValue("#.##", (
                            Double.parseDouble(VentasExentas.getText().replaceAll(",", ""))
                                    + Double.parseDouble(VentasGrabadas.getText().replaceAll(",", ""))
                                    - Double.parseDouble(Retencion.getText().replaceAll(",", ""))
                                    + Double.parseDouble(totalCIF.getText().replaceAll(",", ""))
                    )));
                    checkRetencion.setText("Ret.(1%):");
                    tipoRetencion = "-1";
                } else {
                    Total.setText(GeneralTools.FormatValue("#.##", (
                            Double.parseDouble(VentasExentas.getText().replaceAll(",", ""))
                                    + Double.parseDouble(VentasGrabadas.getText().replaceAll(",", ""))
                                    + Double.parseDouble(totalCIF.getText().replaceAll(",", ""))
                    )));
                    checkRetencion.setText("Per.(1%):");
                    tipoRetencion = "1";
                }
            } else {
                if (clienteGranContribuyente.getText().equals("No")) {
                    Total.setText(GeneralTools.FormatValue("#.##", (
                            Double.parseDouble(VentasExentas.getText().replaceAll(",", ""))
                                    + Double.parseDouble(VentasGrabadas.getText().replaceAll(",", ""))
                                    + Double.parseDouble(totalCIF.getText().replaceAll(",", ""))
                    )));
                    checkRetencion.setText("Ret.(1%):");
                    tipoRetencion = "-1";
                } else {
                    Total.setText(GeneralTools.FormatValue("#.##", (
                            Double.parseDouble(VentasExentas.getText().replaceAll(",", ""))
                                    + Double.parseDouble(VentasGrabadas.getText().replaceAll(",", ""))
                                    - Double.parseDouble(Retencion.getText().replaceAll(",", ""))
                                    + Double.parseDouble(totalCIF.getText().replaceAll(",", ""))
                    )));
                    checkRetencion.setText("Ret.(1%):");
                    tipoRetencion = "-1";
                }
            }
            // CESC is added last: exempt 0, taxed 113.00, retention 1.00 subtracted, CIF 0 and
            // CESC 0.50 give 112.50, which the large display copies.
            Total.setText(GeneralTools.FormatValue("#.##", (Double.parseDouble(Total.getText().replaceAll(",", "")) + Double.parseDouble(totalCesc.getText().replaceAll(",", "")))));
            totalMaximizado.setText(Total.getText());

        } catch (Exception ex) {
            System.out.println("Error en calculo de sumatorias");
        }
    }






































	
	



	


	
	
	
	
	/**
	 * Cash payment: credit days are locked at 0.
	 */
	private void Contado_mouseClicked(MouseEvent e) {

		DiasCredito.setEditable(false);

		DiasCredito.setText("0");

	}

	/**
	 * Credit payment: credit days become editable and take focus.
	 */
	private void Credito_mouseClicked(MouseEvent e) {

		DiasCredito.setEditable(true);

		DiasCredito.grabFocus();

	}

	private void CodigiProducto_actionPerformed(ActionEvent e) {

	}


	private void jButton2_actionPerformed(ActionEvent e) {

	}


	
	/**
	 * Looks up an active client by the typed registration number and fills client, credit, vendor
	 * and price-profile fields. Then the same rules as choosing from the client list apply: with
	 * configuration 2 a type-3 document rejects a client without registration, and a different
	 * price profile deletes lines already entered unless this is a web order. Ends with LoadTable
	 * and moves focus to the next field.
	 */
	public void buscarCliente(){

		// Previous client id, kept to compare price profiles after the lookup has replaced
		// idCliente.
		JTextField idClienteAnterior = new JTextField(idCliente.getText());

		String sql = "select a.id_cliente,"

				+ "a.nombre_cliente,"  

				+ "a.registro,"  

				+ "a.nit,"  

				+ "a.dui,"  

				+ "a.giro,"  

				+ "a.departamento,"  

				+ "a.municipio,"  

				+ "gran_contribuyente,"   

				+ "a.limite_credito,"  

				+ "a.id_vendedor,"  

				+ "a.direccion,"  

				+ "b.nombre_tipo_cliente,"  

				+ "a.dias_credito,"

				+ "a.dui,"

				+ "b.precio1, "

				+ "b.precio2,"

				+ "b.precio3,"
				
				+ "b.precio4,"
				
				+ "b.precio5 "

				+ "from far_clientes a, far_clientes_tipos b "

				+ "where a.id_tipo_cliente = b.id_tipo_cliente AND a.ACTIVO = 'A' "

				+ "AND a.registro = ?"
				;

		try{

			PreparedStatement stmt = conn.prepareStatement(sql);

			stmt.setString(1, noRegistroCliente.getText());

			ResultSet rs = stmt.executeQuery();

			// If no client matches, every field keeps its previous value; if several match, the
			// last row wins.
			while(rs.next()){

				idCliente.setText(rs.getString("id_cliente"));

				nombreCliente.setText(rs.getString("nombre_cliente"));

				nitCliente.setText(rs.getString("nit"));

				duiCliente.setText(rs.getString("dui"));

				direccionCliente.setText(rs.getString("direccion"));

				clienteGranContribuyente.setText(rs.getString("gran_contribuyente"));

				// An empty contributor value opens a modal dialog that writes the value into
				// clienteGranContribuyente before the lookup continues.
				if(rs.getString("gran_contribuyente").equals("")){

					ListaClientesSalidaFacturaGranContribuyente lgc = 

							new ListaClientesSalidaFacturaGranContribuyente(new Frame(),"",true,conn,idCliente.getText(),clienteGranContribuyente);

					lgc.setVisible(true);

				}

				// With branch vendor setting "3", the client's own vendor is used when it is
				// neither "0" nor empty.
				if(FrameMain.vendedorEnFactura.get(FrameMain.idCambioSucursal.indexOf(FrameMain.IdSucursal)).toString().equals("3")){

					if(!rs.getString("id_vendedor").equals("0") && !rs.getString("id_vendedor").equals("")){

						idVendedor.setText(rs.getString("id_vendedor"));

						// Vendor ids are stored lowercased, so the id is lowercased before
						// searching; an unknown id gives an empty name.
						int posVendedor = idVendedorBusqueda.indexOf(rs.getString("id_vendedor").toLowerCase());

						nombreVendedor.setText(posVendedor >= 0 ? nombreVendedorBusqueda.elementAt(posVendedor).toString() : "");

					}else if(FrameMain.vendedorEnFactura.get(FrameMain.idCambioSucursal.indexOf(FrameMain.IdSucursal)).toString().equals("1")){

						nombreVendedor.setText("");

						idVendedor.setText("");

					}

				}

				clienteLimiteCredito.setText(rs.getString("limite_credito"));

				clienteDiasCredito.setText(rs.getString("dias_credito"));

				mostrarPrecio1.setText(rs.getString("precio1"));

				mostrarPrecio2.setText(rs.getString("precio2"));

				mostrarPrecio3.setText(rs.getString("precio3"));

				mostrarPrecio4.setText(rs.getString("precio4"));
				
				mostrarPrecio5.setText(rs.getString("precio5"));
				
				// Available balance is computed from the limit just read and the current order
				// total.
				clienteSaldo.setText(GeneralTools.FormatValue("#.##", obtenerSaldoDisponibleCliente()));

				duiCliente.setText(rs.getString("dui"));

				direccionCliente.setText(rs.getString("direccion"));

			}

			rs.close();

			stmt.close();

		}catch(Exception e){

			e.printStackTrace();

		}
		
        // With configuration 2 on, a type-3 document needs a client with a registration number;
        // otherwise the client and payment fields are reset and the method returns before
        // reloading the table.
        if ((Gt.validarConfiguracion(conn, "2")) && (!idCliente.getText().equals("")) && (!nombreCliente.getText().equals("")) && (Gt.clienteRegistro(conn, idCliente.getText()).equals("")) && 
                (((beansTipoDocumentos)nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento().equals("3")))
              {
            this.Ap.GetMessage("No puede generar un Credito Fiscal un cliente que no es contribuyente, ", 1, "");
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
            this.Fecha.setText(this.Gt.ObtenerFecha(0, this.conn));
            this.DiasCredito.setText("0");
            this.DiasCredito.setEditable(false);
            
            this.idBanco.setText("0");
            this.numReferencia.setText("");
            this.titularReferencia.setText("");
            return;
          }
        // The OR is 0 only when both the web order id and the web connection are null, that is,
        // for orders not coming from the web; web orders keep their lines whatever the price
        // profile.
        if (((getIdPedidoWeb() != null ? 1 : 0) | (connServerWeb != null ? 1 : 0)) == 0) {
            if ((!listaDetalleProductos.isEmpty()) && (!idClienteAnterior.getText().equals("")) && 
              (Gt.verificarPerfilPrecios(conn, idClienteAnterior.getText(), mostrarPrecio1.getText(), mostrarPrecio2.getText(), mostrarPrecio3.getText(), mostrarPrecio4.getText(), mostrarPrecio5.getText() )))
            {
              this.Ap.GetMessage("Ha seleccionado un cliente con distinto perfil de precios, por lo tanto los productos agregados se eliminaran.", 1, "");
              this.Gt.eliminarProductosIngresados(this.conn, this.idOperacion);
            }
          }
        LoadTable();

		// Focus moves to the document type while it can still change, else to the DUI when
		// editable, else to the payment form.
		if(nombreTipoDocumento.isEnabled()){

			nombreTipoDocumento.grabFocus();

		}else{

			if(duiCliente.isEditable()){

				duiCliente.grabFocus();

			}else{

				nombreFormasPago.grabFocus();

			}

		}

	}
	
	/**
	 * Opens the client list, which writes the chosen client straight into the passed fields. The
	 * local idVendedor shadows the field and receives the client's vendor; the field takes it only
	 * under branch vendor setting "3". Afterwards the contributor rule, the DTE contacts and the
	 * price-profile check run as in buscarCliente.
	 */
	private void jButton1_actionPerformed(ActionEvent e) {

		JTextField idVendedor = new JTextField();
		JTextField idClienteAnterior = new JTextField(idCliente.getText());
		ListaClientesSalidaFactura a =  new ListaClientesSalidaFactura(this,"",true,conn,idCliente,
				nombreCliente,
				direccionCliente,
				Municipio,
				Departamento,
				noRegistroCliente,
				nitCliente,
				duiCliente,
				new JTextField(),
				clienteGranContribuyente,
				IdSucursal, 
				idVendedor,
				clienteLimiteCredito,
				clienteDiasCredito,
				mostrarPrecio1,
				mostrarPrecio2,
				mostrarPrecio3,
				mostrarPrecio4,
				mostrarPrecio5,
				new JTextField(),
				new JTextField(),
				idTipoDocPredeterminado
				);

		a.setVisible(true);

		// Client "1" is the generic client: name, NIT, DUI and address are typed in, and credit
		// days and balance are zeroed.
		if(idCliente.getText().equals("1")){

			nombreCliente.setEditable(true);

			nombreCliente.grabFocus();

			nombreCliente.setSelectionStart(0);

			if(FrameMain.vendedorEnFactura.get(FrameMain.idCambioSucursal.indexOf(FrameMain.IdSucursal)).toString().equals("1")){

				nombreVendedor.setText("");

				this.idVendedor.setText("");

			}

			DiasCredito.setText("0");

			nitCliente.setEditable(true);

			duiCliente.setEditable(true);

			direccionCliente.setEditable(true);

			clienteSaldo.setText("0.00");

		}else{

			nombreCliente.setEditable(false);

			try{

				DiasCredito.setText("0");

				DiasCredito.setText(clienteDiasCredito.getText());

				// Set to 0.00 first so that if the balance lookup throws, the exception
				// leaves 0.00 rather than the previous client's balance.
				clienteSaldo.setText("0.00");

				clienteSaldo.setText(GeneralTools.FormatValue("#.##", obtenerSaldoDisponibleCliente()));



				if(FrameMain.vendedorEnFactura.get(FrameMain.idCambioSucursal.indexOf(FrameMain.IdSucursal)).toString().equals("3")){

					if(!idVendedor.getText().equals("0") && !idVendedor.getText().equals("")){

						this.idVendedor.setText(idVendedor.getText());

						int posVendedor = idVendedorBusqueda.indexOf(idVendedor.getText().toLowerCase());

						nombreVendedor.setText(posVendedor >= 0 ? nombreVendedorBusqueda.elementAt(posVendedor).toString() : "");

					}else if(FrameMain.vendedorEnFactura.get(FrameMain.idCambioSucursal.indexOf(FrameMain.IdSucursal)).toString().equals("1")){

						nombreVendedor.setText("");

						this.idVendedor.setText("");

					}

				}

				// Only active branches of the client are offered (status starting with A, any
				// case); the combo is enabled only when there are two or more to choose from.
				comboClienteSucursal.removeAllItems();

				for(beanFarClientesSucursales clienteSucursal:farClientesSucursalesAdministrador.getSucursalesCliente(idCliente.getText(), conn)){

					if(clienteSucursal.getActivo().substring(0,1).equalsIgnoreCase("A")){

						comboClienteSucursal.addItem(clienteSucursal);

					}

				}

				comboClienteSucursal.setEnabled((comboClienteSucursal.getItemCount() > 1));

			}catch(Exception e1){

				// A failure while reading balance or branches is shown and the rest of the method
				// still runs.
				Ap.GetMessage(e1.toString(), 1, "");



			}

		} 		
		
	       // Same contributor rule as in buscarCliente, applied after the list dialog.
	       if ((Gt.validarConfiguracion(conn, "2")) && (!idCliente.getText().equals("")) && (!nombreCliente.getText().equals("")) && (Gt.clienteRegistro(conn, idCliente.getText()).equals("")) && 
	               (((beansTipoDocumentos)nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento().equals("3")))
	             {
	           this.Ap.GetMessage("No puede generar un Credito Fiscal un cliente que no es contribuyente, ", 1, "");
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
	           this.Fecha.setText(this.Gt.ObtenerFecha(0, this.conn));
	           this.DiasCredito.setText("0");
	           this.DiasCredito.setEditable(false);
	           
	           this.idBanco.setText("0");
	           this.numReferencia.setText("");
	           this.titularReferencia.setText("");
	           return;
	         }		

	       // DTE methods belong to the client, so they are cleared and, for any client but the
	       // generic one, reloaded from the client's stored DTE contacts.
	       columnsDTE.clear();

	       if (! "1".equals(idCliente.getText())) {
	    	   ListaClienteDTE dteCl = new ListaClienteDTE(conn, idCliente.getText(), nombreCliente.getText(), 
	                   columnsDTE, "");
	           dteCl.loadDatosDTE(idCliente.getText());
	       }

	       // Lines already entered under a client with a different price profile are deleted,
	       // except for web orders.
	       if ((getIdPedidoWeb() == null && connServerWeb == null) && (!listaDetalleProductos.isEmpty()) && (!idClienteAnterior.getText().equals("")) && 
	                 (Gt.verificarPerfilPrecios(conn, idClienteAnterior.getText(), mostrarPrecio1.getText(), mostrarPrecio2.getText(), mostrarPrecio3.getText(), mostrarPrecio4.getText(), mostrarPrecio5.getText())))
	               {
	             this.Ap.GetMessage("Ha seleccionado un cliente con distinto perfil de precios, por lo tanto los productos agregados se eliminaran.", 1, "");
	             this.Gt.eliminarProductosIngresados(this.conn, this.idOperacion);
	           }	    	
	    	LoadTable();		

		if(nombreTipoDocumento.isEnabled()){

			nombreTipoDocumento.grabFocus();

		}else{

			if(duiCliente.isEditable()){

				duiCliente.grabFocus();

			}else{

				nombreFormasPago.grabFocus();

			}

		}

	}
	
	/**
	 * Copies the invoice-wide discount into the line discount field.
	 */
	private void Descuent1_keyReleased(KeyEvent e) {

		Descuento.setText(DescuentoFactura.getText());

	}

	/**
	 * Clears the manual product entry fields; the line discount starts from the invoice discount.
	 */
	private void LimpiarCampos(){

		CodigoProducto.setText("");

		CodigoBarra.setText("");

		NombreProducto.setText("");

		Costo.setText("");

		Unidades.setText("");

		Descuento.setText(DescuentoFactura.getText());

		Lote.removeAllItems();

	}

	/**
	 * On Enter, units must be present, not the literal "0" and numeric before focus moves to the
	 * discount.
	 */
	private void Unidades_keyReleased(KeyEvent e) {

		if(e.getKeyCode() == KeyEvent.VK_ENTER){

			if(Unidades.getText().length() == 0){

				Ap.GetMessage("Debe de Seleccionar las unidades a Ingresar", 3, "Mensaje");

				return;

			}

			if(Unidades.getText().equals("0")){

				Ap.GetMessage("Las Unidades a ingresar no pueden ser cero", 3, "Mensaje");

				return;

			}

			if(!Gt.IsNumber(Unidades.getText())){

				Ap.GetMessage("Digite un numero valida en las unidades", 3, "Mensaje");

				return;

			}

			Descuento.grabFocus();

		}

	}

	/**
	 * An empty discount is read as 0.
	 */
	private void Descuento_keyReleased(KeyEvent e) {

		if(Descuento.getText().length() == 0){

			Descuento.setText("0");

		}

	}
	/**
	 * Deletes the selected lines; without a selection only a warning is shown.
	 */
	private void jButton4_actionPerformed(ActionEvent e) {

		if(this.jTable1.getSelectedRows().length == 0){

			Ap.getMensajeAdvertencia("Debe de seleccionar al menos un registro a eliminar.");

			return;	

		}



		EliminarProducto();
		
		jTable1.clearSelection();

	}


	/**
	 * Deletes each selected line with VENTAS_BORRAR_LINEA (operation, transaction, correlative). A
	 * line in a combo, or with configuration 5 in a promotion, is removed only together with the
	 * rest of its group after confirmation; declining skips that row. listaDetalleProductos is not
	 * touched until LoadTable at the end, so the selected row indexes stay valid through the loop.
	 */
	private void EliminarProducto() {



		try {

			ArrayList<beanFarOperacionesDetalle> detallesEliminados = 

					new ArrayList<beanFarOperacionesDetalle>();

			CallableStatement cs= conn.prepareCall("{call VENTAS_BORRAR_LINEA(?,?,?)}");

			for (int row:this.jTable1.getSelectedRows()){

				// column -1 holds the row's detail bean
				beanFarOperacionesDetalle detalleEliminar= 

						(beanFarOperacionesDetalle) this.jTable1.getValueAt(row, -1);

				// detallesEliminados holds the lines already deleted, so a line both selected and
				// part of a deleted group is not deleted twice.
				if(!detallesEliminados.contains(detalleEliminar)){

					if(!GeneralTools.isNullOrEmpty(detalleEliminar.getIdCombo())){

						if(Ap.getMensajePregunta("Uno de los productos seleccionado forma parte de un combo,\n"+

								"no se puede eliminar independientemente\n"+

								"¿Desea eliminar todo el combo?")){

							for (beanFarOperacionesDetalle detalleCombo:listaDetalleProductos){

								// Group members share the combo id and the correlative of the
								// chosen line.
								if((!GeneralTools.isNullOrEmpty(detalleCombo.getIdCombo())) &&

										(detalleCombo.getIdCombo().equals(detalleEliminar.getIdCombo())) &&

										(Objects.equals(detalleCombo.getContador(), detalleEliminar.getContador())) && 

										(!detallesEliminados.contains(detalleCombo))

										){

									cs.setLong(1, detalleCombo.getIdOperacion().longValue());

									cs.setLong(2, detalleCombo.getIdTransaccion().intValue());

									cs.setLong(3, detalleCombo.getContador().intValue());

									cs.execute();

									detallesEliminados.add(detalleCombo);

								}

							}

						}

					}else if(Gt.validarConfiguracion(conn, "5") && !GeneralTools.isNullOrEmpty(detalleEliminar.getIdPromocion())){

						if(Ap.getMensajePregunta("Uno de los productos seleccionado forma parte de una promocion mix and mach,\n"+

								"no se puede eliminar independientemente\n"+

								"¿Desea eliminar toda la promocion?")){

							for (beanFarOperacionesDetalle detalleCombo:listaDetalleProductos){

								if((!GeneralTools.isNullOrEmpty(detalleCombo.getIdPromocion())) &&

										(detalleCombo.getIdPromocion().equals(detalleEliminar.getIdPromocion())) &&

										(Objects.equals(detalleCombo.getContador(), detalleEliminar.getContador())) && 

										(!detallesEliminados.contains(detalleCombo))

										){

									cs.setLong(1, detalleCombo.getIdOperacion().longValue());

									cs.setLong(2, detalleCombo.getIdTransaccion().intValue());

									cs.setLong(3, detalleCombo.getContador().intValue());

									cs.execute();

									detallesEliminados.add(detalleCombo);

								}

							}

						}

					}else{

						cs.setLong(1, detalleEliminar.getIdOperacion().longValue());

						cs.setLong(2, detalleEliminar.getIdTransaccion().intValue());

						cs.setLong(3, detalleEliminar.getContador().intValue());

						cs.execute();

						detallesEliminados.add(detalleEliminar);	

					}

				}

			}

			cs.close();

		} catch (SQLException ex) {

			// On a database error the message is shown and the table and entry fields are still
			// refreshed below.
			Ap.GetMessage(ex.toString(),1,"Error");

		}

		LoadTable();
		LimpiarCampos();
	}


    /**
     * Saves the order. Checks run in a fixed order and the first failure shows a message and
     * returns; only then are the header update and the item procedures run in one transaction,
     * after which the window is locked for printing. A failed check leaves the database as it was,
     * except for the surcharge and the guarantees procedure that run before.
     */
    private void CierreFactura() {
        // The surcharge of the selected payment form is applied to the document before any check.
        calcularRegarcoFormaPago();
        CallableStatement cs = null;
        try {
            // Finishes an edit still open in the table so its value goes through setValueAt first;
            // with no editor getCellEditor returns null and the resulting exception is ignored.
            jTable1.getCellEditor().stopCellEditing();
        } catch (Exception e) {
        }
        if (nombreCliente.getText().length() == 0) {
            // An empty client name is allowed only for types 11 and 2 with taxed sales of at most
            // 200 before IVA: 226.00 / 1.13 = 200 passes, 227.00 does not.
            if ((Double.parseDouble(VentasGrabadas.getText().replaceAll(",", "")) / (1 + IVA) <= 200) && (((beansTipoDocumentos) nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento().equals("11") || ((beansTipoDocumentos) nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento().equals("2"))) {

            } else {
                Ap.GetMessage("Debe de Digitar el Cliente", 3, "Mensaje");
                return;
            }
        }
        if (idCliente.getText().length() == 0) {
            Ap.GetMessage("Debe de seleccionar el Cliente", 1, "");
            return;
        }
        if (Fecha.getText().length() == 0) {
            Ap.GetMessage("Debe de Seleccionar la fecha del documento.", 3, "Mensaje");
            return;
        }

        if (Gt.IsNumber(DiasCredito.getText()) != true) {
            Ap.GetMessage("Digite un numero valido en los dias de credito", 3, "Mensaje");
            return;
        }

        if (nombreTipoDocumento.getSelectedIndex() == 0) {
            Ap.GetMessage("Debe de seleccionar el tipo de documento fiscal.", 3, "Mensaje");
            nombreTipoDocumento.grabFocus();
            return;
        }
        // Payment form 2 (credit) needs a non-zero number of credit days.
        if (((beanFormasPago) nombreFormasPago.getSelectedItem()).getIdFormaPago().equals("2")) {
            if (DiasCredito.getText().length() == 0 || DiasCredito.getText().equals("0")) {
                Ap.GetMessage("Debe de Digitar los dias de Crédito.", 1, "Mensaje");
                return;
            }
        }

        // The payment form placeholder is at index 0; the cast above already ran on whatever is
        // selected.
        if (nombreFormasPago.getSelectedIndex() == 0) {
            Ap.GetMessage("Debe de seleccionar la Forma de Pagoo.", 1, "Mensaje");
            return;
        }

        // Forms 3 and 4 need bank, reference and holder; the bank data dialog opens and the save
        // stops, so the user saves again after filling it.
        if (((beanFormasPago) nombreFormasPago.getSelectedItem()).getIdFormaPago().equals("3") || ((beanFormasPago) nombreFormasPago.getSelectedItem()).getIdFormaPago().equals("4")) {
            if (idBanco.getText().equals("0") || numReferencia.getText().equals("") || titularReferencia.getText().equals("")) {
                Ap.GetMessage("Debe de completar los datos de la forma de pago.", 3, "Mensaje");
                SalidaFormaPagoCheque sfpc = new SalidaFormaPagoCheque(this, "", true, conn, idBanco, numReferencia, titularReferencia);
                sfpc.setVisible(true);
                return;
            }
        }
        // se valida que la venta sin IVA sea mayor de 200 y el tipo de documento sea 2 u 11
        if (ConstantesSistema.getPEDIR_DUI_VENTAS().equals("Si") && Double.parseDouble(VentasGrabadas.getText().replaceAll(",", "")) / (1 + IVA) > 200 && (((beansTipoDocumentos) nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento().equals("2") || ((beansTipoDocumentos) nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento().equals("11"))) {
            // se valida que por lo menos tenga uno de los dos nit o dui
            if (duiCliente.getText().equals("") && nitCliente.getText().equals("")) {
                Ap.GetMessage("Debe de digitar el dui o el nit del cliente.", 1, "");
                return;
            }
            if (nitCliente.getText().trim().length() > 0) {
                if (!GeneralTools.validarNit(nitCliente.getText().trim())) {
                    Ap.GetMessage("El nit no es valido.", 1, "");
                    return;
                }
            }
            if (duiCliente.getText().trim().length() > 0) {
                // The DUI must have 9 characters once dashes are removed; "00008789-8" becomes
                // "000087898".
                if (duiCliente.getText().replaceAll("-", "").length() != 9) {
                    Ap.GetMessage("El dui no es valido, ingrese los ceros a la izquierda tambien ej.: 00008789-8.", 1, "");
                    return;
                }
            }

            if (direccionCliente.getText().equals("")) {
                Ap.GetMessage("Debe de digitar la direccion y el nit del cliente.", 1, "");
                return;
            }
        }

        if (nombreVendedor.getText().length() == 0) {
            Ap.GetMessage("Debe de seleccionar el vendedor.", 3, "Mensaje");
            return;
        }

        // With the Zona Digital module and a mandatory phone, saving without a phone needs
        // confirmation and permission 454.
        if (FrameMain.permisoModulos.isModuloZonaDigital()) {
            if (ConstantesSistema.getTelefono_obligatorio_pedido()) {
                if (txtTelefono1.getText().length() == 0) {
                    if (Ap.getMensajePregunta("¿Esta seguro que desea guardar el pedido sin numero telefonico?")) {
                        if (!s.ValidarOpcion("454", Usuario, conn, true, false, "Ingrese sus credenciales para realizar esta operación")) {
                            return;
                        }
                    } else {
                        return;
                    }
                }

            }
        }

        // The generic client cannot use a payment form that posts to accounts receivable; the
        // client list opens instead.
        if (idCliente.getText().equals("1") && ((beanFormasPago) nombreFormasPago.getSelectedItem()).getAplicaCxC().equals("Si")) {
            Ap.GetMessage("No se puede generar ventas al credito, a clientes genericos, favor de crear un cliente.", 3, "Mensaje");
            jButton1_actionPerformed(null);
            return;
        }

        if (((beanFormasPago) nombreFormasPago.getSelectedItem()).getIdFormaPago().equals("2")) {
            // A credit sale needs a non-zero limit; OBTENER_SALDO_CLIENTE then returns how far
            // this order would exceed it, and any positive amount blocks the save with that
            // figure. If the call fails it returns 0 and the save goes on.
            if (Double.parseDouble(clienteLimiteCredito.getText().replaceAll(",", "")) == 0) {
                Ap.GetMessage("El Cliente no tiene limite de credito aprobado.", 1, "");
                return;
            } else {
                try {
                    double saldo = obtenerSaldoCliente();
                    if (saldo > 0) {
                        Ap.GetMessage("El limite de credito del cliente esta execedido, restar a la venta actual " + GeneralTools.FormatValue("#.##", saldo) + ", para continuar.", 1, "");
                        return;
                    }
                } catch (Exception e) {
                    Ap.GetMessage(e.toString(), 1, "");
                    e.printStackTrace();
                }
            }
        }

        // Form 8 needs a branch that allows documents in transit, and a client with unpaid
        // documents in transit needs permission 213.
        if (((beanFormasPago) nombreFormasPago.getSelectedItem()).getIdFormaPago().equals("8")) {
            if (Gt.sucursalNoPermiteTransito(conn, FrameMain.IdSucursal)) {

                Ap.GetMessage("La sucursal no tiene permiso para emitir documentos en contra entrega.", 1, "");
                return;
            }

            if (Gt.verificarDocumentosEnTransitoNoPagados(conn, idCliente.getText())) {
                if (!s.ValidarOpcion("213", Usuario, conn, true, false, "No se puede facturar, cliente presenta documentos en contra entrega pendientes de pago de mas de 5 dias.")) {

                    return;
                }
            }
        }

        // Type 103 needs every export field: ports, means of transport, Incoterms, transport
        // company and shipping date, plus valid freight, insurance, box count and weight.
        if (((beansTipoDocumentos) nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento().equals("103")) {
            if (idPuertoEmbarque.getSelectedIndex() == 0) {
                Ap.GetMessage("Debe de seleccionar el puerto de embarque.", 1, "");
                idPuertoEmbarque.grabFocus();
                return;
            }
            if (idPuertoDestino.getSelectedIndex() == 0) {
                Ap.GetMessage("Debe de seleccionar el puerto de destino.", 1, "");
                idPuertoDestino.grabFocus();
                return;
            }
            if (idViaTransporte.getSelectedIndex() == 0) {
                Ap.GetMessage("Debe de seleccionar el medio de transporte.", 1, "");
                return;
            }
            if (cmbIncoterms.getSelectedIndex() == 0) {
                Ap.GetMessage("Debe de seleccionar el Incoterms.", 1, "");
                return;
            }
            if (idEmpresaTransporte.getSelectedIndex() == 0) {
                Ap.GetMessage("Debe de seleccionar la empresa de transporte.", 1, "");
                return;
            }
            if (fechaEmbarque.getText().equals("")) {
                Ap.GetMessage("Debe de seleccionar la fecha de embarque.", 1, "");
                return;
            }
            if (!GeneralTools.isCurrencyByJava(flete.getText())) {
                Ap.GetMessage("El valor del flete no es valido.", 1, "");
                flete.grabFocus();
                return;
            }
            if (!GeneralTools.isCurrencyByJava(seguro.getText())) {
                Ap.GetMessage("El valor del seguro no es valido.", 1, "");
                seguro.grabFocus();
                return;
            }
            if (numCajas.getText().length() == 0) {
                Ap.GetMessage("El numero de Cajas no es valido.", 1, "");
                numCajas.grabFocus();
                return;
            }
            if (!GeneralTools.isCurrencyByJava(peso.getText())) {
                Ap.GetMessage("El valor del Peso no es valido.", 1, "");
                peso.grabFocus();
                return;
            }
        }
        // Any positive invoice discount needs permission 197.
        if (GeneralTools.isCurrencyByJava(DescuentoFactura.getText())) {
            if (Double.parseDouble(DescuentoFactura.getText()) > 0) {
                if (!s.ValidarOpcion("197", Usuario, conn, true, false, "La Venta tiene descuento, ingrese contraseña de Administrador")) {
                    return;
                }
            }
        }

        // la forma de pago 11 no valida el limite de productos del documento
        if (!((beanFormasPago) nombreFormasPago.getSelectedItem()).getIdFormaPago().equals("11")) {
            if (limitePaginaExcedido()) {
                Ap.GetMessage("El total de productos, excede el tamaño del documento a imprimir, favor de eliminar el ultimo producto ingresado.", 1, "");
                return;
            }
        }
        if (((beanFormasPago) nombreFormasPago.getSelectedItem()).getIdFormaPago().equals("2")) {
            if (DiasCredito.getText().length() == 0
                    || DiasCredito.getText().equals("0")) {
                Ap.GetMessage("Debe de Digitar los dias de Crédito.", 3, "Mensaje");
                return;
            }
        }

        // A payment form with a number of installments needs permission 365.
        if (((beanFormasPago) nombreFormasPago.getSelectedItem()).getNCuotas() != null) {
            if (!s.ValidarOpcion("365", Usuario, conn, true, false, "Debe proporcionar permisos para facturar en cuotas.")) {
                Ap.GetMessage("No es posible facturar con la forma de pago seleccionada.", 1, "");
                return;
            }
        }

        // Home delivery needs company, state, department, municipality, phone, recipient and
        // address; index 0 of each combo is its placeholder.
        if (cbxEnvio.isSelected()) {
            if (cbxEmpresasEnvio.getSelectedIndex() == 0) {
                Ap.GetMessage("Debe de seleccionar la empresa de envio.", 1, "");
                return;
            }
            if (cbxEstadoEnvio.getSelectedIndex() == 0) {
                Ap.GetMessage("Debe de seleccionar el estado de envio.", 1, "");
                return;
            }
            if (cbxDepto.getSelectedIndex() == 0) {
                Ap.GetMessage("Debe de seleccionar el Departamento de envio.", 1, "");
                return;
            }
            if (cbxMunicipio.getSelectedIndex() == 0) {
                Ap.GetMessage("Debe de seleccionar el Municipio de envio.", 1, "");
                return;
            }
            if (txtTelefono.getText().length() == 0) {
                Ap.GetMessage("Debe de digitar el telefono de la persona que recibe.", 1, "");
                return;
            }
            if (txtPersonaRecibe.getText().length() == 0) {
                Ap.GetMessage("Debe de digitar la persona que recibe.", 1, "");
                return;
            }
            if (txtDireccion.getText().length() == 0) {
                Ap.GetMessage("Debe de digitar la direccion de envio.", 1, "");
                return;
            }
        }

        // The sales channel is required only while its combo is enabled.
        if (idCanalVenta.isEnabled()) {
            if (idCanalVenta.getSelectedIndex() == 0) {
                Ap.getMensajeError("Debe de seleccionar el canal de venta.");
                return;
            }
        }

        // se validan las sumatorias
        if (Gt.sumatoriasNoValidas(jTable1, Double.parseDouble(VentasGrabadas.getText().replaceAll(",", "")), Double.parseDouble(VentasExentas.getText().replaceAll(",", "")))) {
            Ap.GetMessage("Error en las sumatorias del documento, el sistema volvera a calcularlos, favor revisar.", 1, "");
            LoadTable();
            return;
        }
        if (idTipoDocPredeterminado.getText().length() > 0) {
            System.out.println(((beansTipoDocumentos) nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento() + " != " + idTipoDocPredeterminado.getText().toString());
            // Types are compared as integers, so "03" and "3" match.
            if (Integer.parseInt(idTipoDocPredeterminado.getText().toString()) != Integer.parseInt(((beansTipoDocumentos) nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento().toString())) {
                Ap.GetMessage("El tipo de documento no es el predeterminado por el cliente, verifique el tipo de documento predeterminado en el fichero de clientes.", 1, "");
                return;
            }
        }

        // Guarantee lines are generated before the serial check so ValidarNSerie sees every line;
        // a failure here is shown but does not stop the save.
        if (FrameMain.permisoModulos.isModuloGarantias()) {
            try {
                cs = conn.prepareCall("{call VENTAS_INGRESAR_GARANTIAS(?)}");
                cs.setInt(1, Integer.parseInt(idOperacion));
                cs.execute();
                cs.close();
            } catch (Exception e) {
                Ap.GetMessage(e.toString(), 1, "");
                e.printStackTrace();
            }
            if (GeneralTools.serialesObligatorios.equals("Si")) {
                if (Gt.ValidarNSerie(conn, idOperacion)) {
                    Ap.GetMessage("Debe asignar los Numeros de Serie a los productos.", 1, "");
                    return;
                }
            }
        }

        String sqlEncabezado = "";

        try {
            // A new order takes the next number of the branch's type-100 correlative before the
            // transaction starts; it is shown in noDocumento and the correlative is advanced after
            // the header update.
            if (esNuevo) {
                // obtener correlativo
                noDocumento.setText(Gt.obtenerCorrelativoPorTipoDocumento(
                        conn,
                        IdSucursal,
                        "100"));
            }

            // From here to COMMIT everything runs in one transaction; any exception rolls it all
            // back and shows the message.
            GeneralTools.START_TRANSACTION();

            ArrayList<Object> params = new ArrayList<>();

            // Placeholders and params must stay in the same order: 24 in this block, 6 more when
            // the export block is appended, and 5 at the end, 35 or 41 in all. Channel, payment
            // form, type, IVA, retention sign and web id are concatenated as SQL text, so a null
            // channel or web id becomes NULL; types 9 and 103 store an IVA of 0.00.
            sqlEncabezado = "UPDATE far_operaciones SET "
                    + "ID_TIPO_OPERACION = 100, "
                    + "FECHA_OPERACION = ?, "
                    + "FECHA_CONTABLE = ?, "
                    + "ID_CLIENTE= ?,"
                    + "DIAS_CREDITO = ?,"
                    + "FECHA_ENTREGA = '' ,"
                    + "COMENTARIOS = ? , "
                    + "NUM_DOCUMENTO = ?, "
                    + "hora_operacion= ?,"
                    + "documento_abierto = 0, "
                    + "id_vendedor = ?, "
                    + "id_usuario = ?, "
                    + "ID_USUARIO_MOD = ?, "
                    + "FECHA_MOD = CURRENT_TIMESTAMP, "
                    + "id_canal_venta = " + (idCanalVenta.isEnabled() ? ((beansCanalVenta) idCanalVenta.getSelectedItem()).getId() : null) + ", "
                    + "TOTAL_CON_IVA = ?,"
                    + "RETENCION = ?,"
                    + "ID_FORMA_PAGO= " + ((beanFormasPago) nombreFormasPago.getSelectedItem()).getIdFormaPago() + ", "
                    + "ID_TIPO_PEDIDO = " + ((beansTipoDocumentos) nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento() + ", "
                    + "ID_BANCO= ?,"
                    + "NUMERO_REFERENCIA= ?,"
                    + "TITULAR_REFERENCIA = ?,"
                    + "NOMBRE_CLIENTE = ?,"
                    + "total_gravado = ?,"
                    + "total_exento = ?,"
                    + "iva = " + ((((beansTipoDocumentos) nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento().equals("9") || ((beansTipoDocumentos) nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento().equals("103") ? "0.00" : Double.toString(Gt.IVA))) + ","
                    + "NO_ORDEN_COMPRA = ?,"
                    + "total_cesc = ?,"
                    + "tipo_retencion = " + tipoRetencion + ","
                    + "DIRECCION_CLIENTE = ?, "
                    + "NIT_CLIENTE = ?, "
                    + "DUI_CLIENTE = ?, "
                    + "id_pedido_web = " + idPedidoWeb + ", "
                    + "TELEFONO_PEDIDO = ? ,";
            // The 24 values below follow the placeholders of the first block one by one.
            params.add(Fecha.getText());
            params.add(Fecha.getText());
            params.add(new BigDecimal(idCliente.getText()));
            params.add(new BigDecimal(DiasCredito.getText()));
            params.add(comentario.getText());
            params.add(noDocumento.getText());
            // Operation time: the server's date-time string with its first ten characters removed,
            // trimmed.
            params.add(GeneralTools.ObtenerFechaHora(0, conn).substring(10).trim());
            params.add(idVendedor.getText());
            params.add(Usuario);
            params.add(Usuario);
            params.add(new BigDecimal(Total.getText().replaceAll(",", "")));
            params.add(new BigDecimal(Retencion.getText().replaceAll(",", "")));
            params.add(new BigDecimal(idBanco.getText()));
            params.add(numReferencia.getText());
            params.add(titularReferencia.getText());
            params.add(nombreCliente.getText());
            params.add(new BigDecimal(VentasGrabadas.getText().replaceAll(",", "")));
            params.add(new BigDecimal(VentasExentas.getText().replaceAll(",", "")));
            params.add(noOrden.getText());
            params.add(new BigDecimal(totalCesc.getText().replaceAll(",", "")));
            params.add(direccionCliente.getText());
            params.add(nitCliente.getText());
            params.add(duiCliente.getText());
            params.add(txtTelefono1.getText());

            // Export block, only for type 103; its six values are added right after the common
            // ones, matching where its placeholders fall in the SQL.
            if (((beansTipoDocumentos) nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento().equals("103")) {
                sqlEncabezado += "id_destino = " + (((beansTipoDocumentos) nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento().equals("103") ? ((beanPuertoDestino) idPuertoDestino.getSelectedItem()).getIdPuertoDestino() : "null") + ","
                        + "id_embarque = " + (((beansTipoDocumentos) nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento().equals("103") ? ((beanPuertoEmbarque) idPuertoEmbarque.getSelectedItem()).getIdPuertoEmbarque() : "null") + ","
                        + "id_empresa_transporte = " + (((beansTipoDocumentos) nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento().equals("103") ? ((beanEmpresaTransporte) idEmpresaTransporte.getSelectedItem()).getIdEmpresaTransporte() : "null") + ","
                        + "id_via_transporte = " + (((beansTipoDocumentos) nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento().equals("103") ? ((beanViaTransporte) idViaTransporte.getSelectedItem()).getIdViaTransporte() : "null") + ","
                        + "ID_INCOTERMS = " + (((beansTipoDocumentos) nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento().equals("103") ? ((beanIncoterms) cmbIncoterms.getSelectedItem()).getIdIncoterms() : "null") + ","
                        + "fecha_embarque = ?,"
                        + "VALOR_FLETE = ?, "
                        + "VALOR_SEGURO = ?, "
                        + "TOTAL_CIF = ?, "
                        + "PESO_NETO=?,"
                        + "COMENTARIO_EXPORTACION= ?, "
                        + "CAJAS=" + GeneralTools.stringToDouble(numCajas) + ","
                        + "PESO_BRUTO=" + GeneralTools.stringToDouble(peso) + ",";
                params.add(((beansTipoDocumentos) nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento().equals("103") ? fechaEmbarque.getText() : "null");
                params.add(new BigDecimal(((beansTipoDocumentos) nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento().equals("103") ? flete.getText().replaceAll(",", "") : "0.00"));
                params.add(new BigDecimal(((beansTipoDocumentos) nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento().equals("103") ? seguro.getText().replaceAll(",", "") : "0.00"));
                params.add(new BigDecimal(((beansTipoDocumentos) nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento().equals("103") ? totalCIF.getText().replaceAll(",", "") : "0.00"));
                params.add(new BigDecimal(((beansTipoDocumentos) nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento().equals("103") ? pesoNeto.getText().replaceAll(",", "") : "0.00"));
                // The export comment is composed from the box count and the gross weight.
                params.add(numCajas.getText() + "CAJAS CARTON CORRUGADO, PESO BRUTO: " + peso.getText() + "kg APROX.");

            }
            // The client branch is stored only when the combo has items; delivery modality is 2
            // with home delivery and 1 without, and disabled delivery combos store NULL.
            sqlEncabezado += "ID_CIERRE_CAJA = 0, "
                    + "ID_CLIENTE_SUCURSAL = " + (comboClienteSucursal.getItemCount() > 0 ? ((beanFarClientesSucursales) comboClienteSucursal.getSelectedItem()).getIdClienteSucursal() : "null") + ","
                    + "ID_MODALIDAD_ENVIO = " + (cbxEnvio.isSelected() ? 2 : 1) + ", "
                    + "ID_EMPRESA_ENVIO = " + (cbxEmpresasEnvio.isEnabled() ? ((beansGenericoString) cbxEmpresasEnvio.getSelectedItem()).getId() : "NULL") + ","
                    + "ENVIO_PERSONA_RECIBE = ?, "
                    + "ENVIO_TELEFONO = ?,"
                    + "ENVIO_DIRECCION = ?,"
                    + "ENVIO_PUNTO_REFERENCIA = ?, "
                    + "ENVIO_DEPARTAMENTO  = " + (cbxDepto.isEnabled() ? ((beansGenericoString) cbxDepto.getSelectedItem()).getId() : "NULL") + " , "
                    + "ENVIO_MUNICIPIO  = " + (cbxMunicipio.isEnabled() ? ((beansGenericoString) cbxMunicipio.getSelectedItem()).getId() : "NULL") + " , "
                    + "ID_ESTADO_ENVIO  = " + (cbxEstadoEnvio.isEnabled() ? ((beansGenericoString) cbxEstadoEnvio.getSelectedItem()).getId() : "NULL") + "  "
                    + "WHERE ID_OPERACION = ?";
            // The last five values: the four delivery texts and the operation id for the WHERE
            // clause.
            params.add(txtPersonaRecibe.getText());
            params.add(txtTelefono.getText());
            params.add(txtDireccion.getText());
            params.add(txtPuntoReferencia.getText());
            params.add(Integer.parseInt(idOperacion));
            System.out.println(sqlEncabezado);

            PreparedStatement stmt = conn.prepareStatement(sqlEncabezado);
            for (int i = 0; i < params.size(); i++) {
                stmt.setObject(i + 1, params.get(i));
            }
            stmt.executeUpdate();

            // The history entry runs on its own thread, with total plus retention as its amount.
            Historial h = new Historial(conn, "Generacion de Orden de Pedido", noDocumento.getText(), nombreCliente.getText(), Double.toString(Double.parseDouble(Total.getText().replaceAll(",", "")) + Double.parseDouble(Retencion.getText().replaceAll(",", ""))), Usuario);
            h.start();
            stmt.close();

            // The number taken from the branch's type-100 correlative is used: advance it, as the
            // other documents advance theirs.
            if (esNuevo) {
                // The correlative moves only if the number used is exactly the next one: no_actual
                // 41 with document "42" becomes 42, while a number taken meanwhile by another
                // document leaves it unchanged.
                stmt = conn.prepareStatement("update far_sucursales_correlativos set no_actual = no_actual + 1 where id_sucursal = ? and id_tipo_operacion = 100 and no_actual + 1 = ?");
                stmt.setString(1, IdSucursal);
                stmt.setString(2, noDocumento.getText());
                stmt.executeUpdate();
                stmt.close();
            }

            // PEDIDOS_GUARDAR_ITEMS saves the lines of this operation, then the line correlatives
            // are renumbered.
            cs = conn.prepareCall("{call PEDIDOS_GUARDAR_ITEMS(?)}");
            cs.setString(1, idOperacion);
            cs.execute();
            cs.close();

            cs = conn.prepareCall("{call REORDENAR_CORRELATIVO_DETALLE(?)}");
            cs.setInt(1, Integer.parseInt(idOperacion));
            cs.execute();
            cs.close();

            // With electronic invoicing, the chosen DTE delivery methods are stored for this
            // operation.
            if (ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL()) {

                dt.guardarDetalleEnvioDTE(conn, columnsDTE, idOperacion);
            }

            // Guarantees are generated again after the renumbering.
            if (FrameMain.permisoModulos.isModuloGarantias()) {
                cs = conn.prepareCall("{call VENTAS_INGRESAR_GARANTIAS(?)}");
                cs.setInt(1, Integer.parseInt(idOperacion));
                cs.execute();
                cs.close();
            }

            // For web orders, once pedidoFacturadoCompleto reports the web order fully invoiced,
            // its state is updated with "PE " plus the document number and the delivery data, and
            // the online-orders list is refreshed; pedidosEnLineaParent must have been set.
            if (getIdPedidoWeb() != null && connServerWeb != null) {
                if (pedidosEnLineaTools.pedidoFacturadoCompleto(conn, idPedidoWeb, totalMontoPedidoWeb)) {
                    pedidosEnLineaTools.actualizarEstadoPedido(conn, connServerWeb, getIdPedidoWeb(), true, "PE " + noDocumento.getText(),
                            cbxEstadoEnvio.isEnabled() ? ((beansGenericoString) cbxEstadoEnvio.getSelectedItem()).getId() : null,
                            cbxEmpresasEnvio.isEnabled() ? ((beansGenericoString) cbxEmpresasEnvio.getSelectedItem()).getId() : null,
                            fechaEntrega.getDate());

                    pedidosEnLineaParent.LoadTable();
                }
            }

            // After saving, BandCierre false lets the window close without a prompt and keeps
            // nuevoDocumento from deleting the order; editing controls are locked and the print
            // buttons enabled until a new order starts.
            BandCierre = false;
            bandEditar = false;
            esNuevo = true;
            jButton6.setEnabled(false);
            jButton7.setEnabled(true);
            jButton17.setEnabled(false);
            if (FrameMain.permisoModulos.isModuloGarantias()) {
                btnSeriales.setEnabled(false);
            }
            jButton9.setEnabled(true);
            jButton3.setEnabled(false);
            jButton4.setEnabled(false);
            jButton2.setEnabled(false);
            jButton1.setEnabled(false);
            btnCargarCotizacion.setEnabled(false);
            btnClienteExento.setEnabled(false);
            btnCargarConsiganacion.setEnabled(false);
            nombreFormasPago.setEnabled(false);
            nombreTipoDocumento.setEnabled(false);
            jTable1.setEnabled(false);
            jTableSinIva.setEnabled(false);
            comboClienteSucursal.setEnabled(false);

            GeneralTools.COMMIT();
        } catch (Exception e) {
            GeneralTools.ROLLBACK();
            Ap.GetMessage(e.toString(), 1, "Error");
        }
    }



 










    /**
     * Save button (F2). With electronic invoicing, a named client needs at least one DTE delivery
     * method; the generic client may go on after confirmation and gets a ticket entry from
     * agregarTicket. A client in arrears paying with form 2 needs confirmation and permission 21;
     * other forms go straight to CierreFactura.
     */
    private void jButton6_actionPerformed(ActionEvent e) {
        if (ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL())
        {
          if(columnsDTE.size()<1 && !idCliente.getText().equals("1")){
            Ap.GetMessage("Debe escoger al menos un metodo de envio de la factura. (DTE)",
                          1, "Error de registro.");
            return;
          }else if(columnsDTE.size()<1 && idCliente.getText().equals("1")){
           if (!Ap.getMensajePregunta("No ha agregado metodo de envio de la factura DTE, ¿Desea continuar?"))
           {
             return;
           }
           ListaClienteDTE dteCl =
           new ListaClienteDTE(conn, idCliente.getText(), nombreCliente.getText(), columnsDTE,"");
           dteCl.agregarTicket();
          }
        }



        if (Gt.clienteEnMora(conn, idCliente.getText())) {
            // Mostramos el dialog con autorizacion
            if (((beanFormasPago)nombreFormasPago.getSelectedItem()).getIdFormaPago().equals("2")) {
                //solo para credito validamos
                if (!Ap.GetMessage("El cliente seleccionado tiene saldo en mora,\n ¿Desea seguir generando la venta ?.",
                                  4, "")) {
                    return;
                }
                if (!(s.ValidarOpcion("21", Usuario, conn, true, false))) {
                    return;
                }
                CierreFactura();
            } else {
                CierreFactura();
            }
        } else {

            CierreFactura();
        }
    }

 

    /**
     * Next operation id as the highest existing id plus one; an empty table gives "1" and an error
     * "0". Two stations can obtain the same id, which insertarEncabezado meets by retrying on the
     * key violation.
     */
    private String LoadMaxId() {
        try {

            Statement stmt = conn.createStatement();
            String sql =
                "Select max(id_operacion) + 1 as max from far_operaciones ";
            System.out.println(sql);
            String MaxId = "";
            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next()) {
                MaxId = rs.getString("max");
            }
            if (MaxId == null)
                MaxId = "1";
            if (MaxId.equals(""))
                MaxId = "1";
            rs.close();
            stmt.close();
            return MaxId;
        } catch (Exception e) {
            Ap.GetMessage(e.toString(), 1, "Error");
            return "0";
        }
    }

    /**
     * Fills the vendor lists with active users marked as vendors; ids are lowercased so lookups
     * can compare a lowercased typed id.
     */
    private void LoadVendedores() {
        try {

            Statement stmt = conn.createStatement();
            String sql =
                "Select id_usuario,nombre_usuario from far_usuarios where activo = 'A' and es_vendedor = 'Si'";
            System.out.println(sql);

            // The empty first entry keeps the two lists aligned and lets an empty id resolve to an
            // empty name.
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
        }
    }

    /**
     * Client exempt: after confirmation and permission 198, VENTAS_CLIENTE_EXENTO takes the IVA
     * off the document and the table is reloaded.
     */
    private void jButton5_actionPerformed(ActionEvent e) {
        if (this.Ap.GetMessage("Esta seguro de descontar el IVA, por CLIENTE EXENTO ?",
                                 4, "")
            && s.ValidarOpcion("198", Usuario, conn, true, false)) {
            try {
                CallableStatement cs =
                    conn.prepareCall("{call VENTAS_CLIENTE_EXENTO(?)}");
                cs.setString(1, idOperacion);
                cs.execute();
                cs.close();
                LoadTable();
                Ap.GetMessage("El IVA ha sido descontado del documento.",
                                        1, "");
            } catch (Exception e1) {
                FrameMain.Ap.GetMessage(e1.toString(), 1,
                                        "");
            }
        }
    }

    private void this_keyReleased(KeyEvent e) {
        System.out.println("333");
    }

    private void jButton8_actionPerformed(ActionEvent e) {
        nuevoDocumento("", true);
    }

    /**
     * Starts a new order of the given type, or asks for the type when mostrarOpciones is true. An
     * unsaved new order is deleted first, after confirmation and permission 204; then the previous
     * operation is marked closed, the form reset, a new header inserted and, for types 11 and 3,
     * the product dialog or the client list opened at once.
     */
    private void nuevoDocumento(String idTipoDocumento,
                                boolean mostrarOpciones) {
        idTipoOperacion = idTipoDocumento;
        //si existe un docuemnto no guardado se eliminar  productos y encabezado
        if (BandCierre && esNuevo) {
            if (!Ap.GetMessage("Aun no ha guardado el documento anterior, desea continuar ?",
                               4, "")) {
                return;
            }
            if (!(s.ValidarOpcion("204", FrameMain.idUsuario, conn, true,
                                  false))) {
                return;
            } else {
                eliminarDocumento();
                // A discarded order of type 11 also cuts the ticket.
                if (((beansTipoDocumentos)nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento().equals("11"))
                {
                   Gt.cortarTicket();
                }

            }
        }
        // Marks the old operation as no longer open before insertarEncabezado replaces
        // idOperacion.
        Gt.actualizarEstadoDocumentoAbierto(conn,idOperacion, false);
        if (mostrarOpciones) {
            SalidaFacturaNuevo sfn =
                new SalidaFacturaNuevo(this, "Tipo Documento", true,
                                       nombreTipoDocumento);
            sfn.setVisible(true);
        } else {
            // Selects the entry equal to a bean built from the id alone, so it depends on the
            // bean's equality comparing the id.
            nombreTipoDocumento.setSelectedItem(new beansTipoDocumentos(idTipoDocumento));
        }
        
        if (ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL() && ((beansTipoDocumentos)nombreTipoDocumento.getSelectedItem()).isEnviaDte()) 
        {
            btnDTE.setEnabled(true);
        }
        else
        {
            btnDTE.setEnabled(false);
            }
        // Closes the product dialog and its inner dialog so nothing from the previous order stays
        // open.
        lps.lp.dispose();
        lps.dispose();

        LimpiarCampos();
        listaDetalleProductos.clear();
        
        idCliente.setText("");
        nombreCliente.setText("");
        nitCliente.setEditable(false);
        duiCliente.setEditable(false);
        direccionCliente.setEditable(false);
        jTable1.setEnabled(true);
        jTableSinIva.setEnabled(true);
        noRegistroCliente.setText("");
        nitCliente.setText("");
        duiCliente.setText("");
        direccionCliente.setText("");
        noDocumento.setText("");
        Fecha.setText(ConnectionTools.ObtenerFechaParaIngreso(0, conn,
                IdSucursal));
        DiasCredito.setText("0");
        DiasCredito.setEditable(false);
        clienteGranContribuyente.setText("");

        /*      Si la sucursal actual usa vendedor en la factura, se asocia
            automaticamente el usuario logueado como vendedor; si no, el
            vendedor queda en blanco.*/
        if (FrameMain.vendedorEnFactura.get(FrameMain.idCambioSucursal.indexOf(FrameMain.IdSucursal)).toString().equals("2"))
        { //a nivel de sucursal
            idVendedor.setText(Usuario);
            //aqui se coloca para que se carge el nombre

            for (int i = 0; i < idVendedorBusqueda.size(); i++) {
                // idVendedorBusqueda holds lowercased ids, so the id is lowercased before
                // comparing.
                if (idVendedor.getText().toLowerCase().equals(idVendedorBusqueda.elementAt(i))) {
                    nombreVendedor.setText(nombreVendedorBusqueda.elementAt(i).toString());
                    break;
                }
            }
        } else {
            idVendedor.setText("");
            nombreVendedor.setText("");
        }
        idVendedor.setEditable(true);
        //FORMAS DE PAGOS
        idBanco.setText("0");
        numReferencia.setText("");
        titularReferencia.setText("");

        nombreFormasPago.setEnabled(true);
        BandCierre = true;
        jButton6.setEnabled(true);
        btnCargarCotizacion.setEnabled(true);
        btnClienteExento.setEnabled(true);
        btnCargarConsiganacion.setEnabled(true);
        jButton3.setEnabled(true);
        jButton4.setEnabled(true);
        jButton2.setEnabled(true);
        jButton1.setEnabled(true);
        jButton7.setEnabled(false);
        jButton17.setEnabled(true);
        btnSeriales.setEnabled(true);
        jButton9.setEnabled(false);

        // The type combo is re-enabled only when the type was chosen in the dialog; the F-key
        // shortcuts leave it as it was.
        if (idTipoOperacion.equals("")) {
            nombreTipoDocumento.setEnabled(true);
        }
        verificarTipoDocumento(); //para inhabilitar elementos segun sea el documento.
        // A fresh header gives the new order its own idOperacion; payment form index 1 is the
        // first real form.
        insertarEncabezado();
        nombreFormasPago.setSelectedIndex(1);


        //para la factura electronica
        columnsDTE.clear();

        // Type 11 opens the product dialog right away, type 3 the client list.
        if (idTipoDocumento.equals("11")) {
            jButton3.doClick();
        }
        if (idTipoDocumento.equals("3")) {
            jButton1.doClick();
        }

    }

    /**
     * Each key release with text runs the barcode lookup; on a hit with unit entry checked, 1 unit
     * and no discount are set and focus stays on the barcode, otherwise focus moves to units.
     */
    private void CodigoBarra_keyReleased(KeyEvent e) {
        if (CodigoBarra.getText().length() > 0) {
            Encontrado.setText("N");
            cb.BuscarCodigoBarra(CodigoBarra.getText());
            if (Encontrado.getText().equals("S")) {
                if (jCheckBox1.isSelected()) {
                    Unidades.setText("1");
                    Descuento.setText("0");
                    CodigoBarra.grabFocus();
                } else
                    Unidades.grabFocus();
            }

        }

    }

    /**
     * Decides how the window closes. JFrame applies the default close operation after the
     * listeners run, so setting it here chooses whether this close disposes the frame. Unsaved and
     * confirmed: the order's pending data is removed and the frame disposed; declined: the frame
     * stays and the operation stays marked open. Saved: it is marked closed and disposed. The
     * parent list is refreshed in both closing cases.
     */
    private void this_windowClosing(WindowEvent e) {
        try {


            if (BandCierre) {
                if (Ap.GetMessage("Aun no ha guardado los cambios al DOCUMENTO, Desea salir sin guardar los cambios ?",
                                  4, "Mensaje de Sistema")) {
                    Gt.actualizarEstadoDocumentoAbierto(conn,idOperacion, false);
                    this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
                    //se eliminan los datos
                    if (esNuevo) {
                        // A new order was created by this window, so the whole document goes; an
                        // existing order keeps its header and loses only its unsaved items through
                        // PEDIDOS_ELIMINAR_ITEMS.
                        eliminarDocumento();
                    } else {
                        try {
                            //se eliminan todos lo queue tenga relacion con la operacion
                            Gt.actualizarEstadoDocumentoAbierto(conn,idOperacion,
                                                                false);

                            CallableStatement cs =
                                conn.prepareCall("{call PEDIDOS_ELIMINAR_ITEMS(?)}");
                            cs.setString(1, idOperacion);
                            cs.execute();
                            cs.close();

                        } catch (SQLException e1) {
                            Ap.GetMessage(e1.toString(),
                                          1, "");
                        }
                    }

                    try {
                        if (parentPedidos != null) {
                            parentPedidos.LoadTable();
                        }
                    } catch (Exception e1) {
                        System.out.println(e1);
                    }

                    return;
                } else {
                    // Staying open also sets the document-open flag again for this operation.
                    this.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
                    Gt.actualizarEstadoDocumentoAbierto(conn,idOperacion, true);
                    return;
                }
            }
            Gt.actualizarEstadoDocumentoAbierto(conn, idOperacion, false);
            this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
            try
            {
                if (parentPedidos != null) {
                    parentPedidos.LoadTable();
                }
            } catch (Exception e1) {
                System.out.println(e1);
            }
            
            
            return;

        } catch (Exception e1) {
            System.out.println(e1);
        }

    }
    /**
     * Choosing a lot moves focus to the units field.
     */
    private void Lote_actionPerformed(ActionEvent e) {
        Unidades.grabFocus();
    }

    /**
     * Opens the sales history filtered by the client name.
     */
    private void jButton10_actionPerformed(ActionEvent e) {
        HistorialVentaCliente hcv = new HistorialVentaCliente(conn, nombreCliente.getText()) ;
        hcv.setVisible(true);
    }

    /**
     * Adds products through the modal product dialog, reopening it for as long as the dialog
     * leaves volverCargar at "Si". A client and a warehouse (index 0 is the placeholder) are
     * required first.
     */
    private void jButton3_actionPerformed(ActionEvent e) {
        if (idCliente.getText().length()==0) 
            { 
                Ap.GetMessage("Debe de seleccionar el Cliente", 1, "");
            return;}
        if (bodega.getSelectedIndex()==0) 
            {
                Ap.GetMessage("Debe de elegir la bodega.", 1, "");
            return;}
        
        //Se hace un llamado a la clase listaProductosSalida
        lps.volverCargar.setText("Si");
        
        // Before each showing the dialog is cleared and loaded with the current warehouse, line
        // count, price profile, payment surcharge, operation, client and type; after it closes
        // LoadTable refreshes the lines and cantidadItems for the next round.
        while (lps.volverCargar.getText().equals("Si")) {

            lps.PrecioVenta.setText("");
            lps.PrecioVentaIvaHidden.setText("");
            lps.PrecioVentaIva.setText("");
            lps.Descripcion.setText("");
            lps.Descuento.setText("");
            lps.Gravado.setSelectedIndex(0);
            lps.idFamilia.setText("");
            lps.Existencia.setText("");
            lps.idTipoProducto.setText("");
            lps.Descripcion.setText("");
            lps.idSucursal.setText(((beansSucursales)bodega.getSelectedItem()).getId()); 
            lps.nombreSucursal.setText(((beansSucursales)bodega.getSelectedItem()).getNombre());

            lps.reservadas.setText("");
            lps.idProducto.setText("");
            lps.Cantidad.setText("");
            lps.cantidadItems = cantidadItems;
            lps.mostrarPrecio1 = mostrarPrecio1.getText();
            lps.mostrarPrecio2 = mostrarPrecio2.getText();
            lps.mostrarPrecio3 = mostrarPrecio3.getText();
            lps.mostrarPrecio4 = mostrarPrecio4.getText();
            lps.mostrarPrecio5 = mostrarPrecio5.getText();
            lps.porcentajeRecargo = ((beanFormasPago)nombreFormasPago.getSelectedItem()).getRecargo();
            lps.idOperacion = idOperacion;
            lps.idCliente = idCliente.getText();
            lps.idTipoOperacion =
                    ((beansTipoDocumentos)nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento();
            lps.jButton2.setEnabled(true);
            lps.idProducto.grabFocus();            
            lps.setVisible(true);
            LoadTable();
            lps.idProducto.grabFocus();
        }
}
    /**
     * Sets Retencion from the taxed total before IVA times Gt.RETENCION. With branch flag "Si" it
     * is zero unless the type is 3 and the client is "No" or "Gb" or the box is checked; without
     * the flag it is zero unless the client is "Si" or "Gb" or the box is checked. Where it
     * applies, a checked box forces it, otherwise the net must reach 100: 226.00 / 1.13 = 200
     * qualifies and at a rate of 0.01 gives 2.00.
     */
    private void calcularRetencion() {

        if (granContribuyente.equals("Si")) {
            if ((!clienteGranContribuyente.getText().equals("No") &&
                 !clienteGranContribuyente.getText().equals("Gb")) &&
                !(checkRetencion.isSelected()) ||
                !(((beansTipoDocumentos)nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento().equals("3"))) {
                Retencion.setText("0.00");
            } else {

                if (((Double.parseDouble(VentasGrabadas.getText().replaceAll(",", "")) /
                      (1.00 + IVA)) >= 100.00) ||
                    (checkRetencion.isSelected()))
                    Retencion.setText(GeneralTools.FormatValue("#.##",
                                                               (((Double.parseDouble(VentasGrabadas.getText().replaceAll(",", "")) /
                        (1.00 + IVA)) *
                        Gt.RETENCION))));
                else
                    Retencion.setText("0.00");
            }

        } else { //si no lo es.
            if ((!clienteGranContribuyente.getText().equals("Si") &&
                 !clienteGranContribuyente.getText().equals("Gb")) &&
                !(checkRetencion.isSelected())) {
                Retencion.setText("0.00");
            } else {

                if (((Double.parseDouble(VentasGrabadas.getText().replaceAll(",", "")) /
                      (1.00 + IVA)) >= 100.00) ||
                    (checkRetencion.isSelected()))
                    Retencion.setText(GeneralTools.FormatValue("#.##",
                                                               (((Double.parseDouble(VentasGrabadas.getText().replaceAll(",", "")) /
                        (1.00 + IVA)) *
                        Gt.RETENCION))));
                else
                    Retencion.setText("0.00");
            }

        }

    }


    /**
     * Reacts to a payment form change: form 2 (credit) unlocks credit days with the client's days,
     * other forms reset them to 0, and a form that asks for bank data opens its dialog except for
     * web orders. The surcharge is then applied and the table reloaded.
     */
    private void formasPago_actionPerformed(ActionEvent e) {
   
        if (nombreFormasPago.getItemCount() > 0) {
           
            // Forms whose surcharge does not read as a valid amount are ignored.
            if (Gt.IsCurrency(""+((beanFormasPago)nombreFormasPago.getSelectedItem()).getRecargo())) {
                   

                if (((beanFormasPago)nombreFormasPago.getSelectedItem()).getIdFormaPago().equals("2")) { //si es credito
                    DiasCredito.setEditable(true);
                    DiasCredito.setText(clienteDiasCredito.getText());
                } else {
                    DiasCredito.setEditable(false);
                    DiasCredito.setText("0");
                }

                if (((beanFormasPago)nombreFormasPago.getSelectedItem()).getPedirDatosBanco().equals("Si")) { //Para Pedir los datos del Banco, referencia y codigo del banco
                    //Mostramos el dialog correspondiente
                    if(getIdPedidoWeb()==null){//siendo venta por pedidos web no se abre esta ventana
                        SalidaFormaPagoCheque sfpc =
                            new SalidaFormaPagoCheque(this, "", true, conn,
                                                      idBanco, numReferencia,
                                                      titularReferencia);
                        sfpc.setVisible(true);
                    }


                }

                //    aplicar recargo
                calcularRegarcoFormaPago();
                // The reload happens only once a model with columns has been installed on the
                // table.
                if (jTable1.getModel().getColumnCount() > 0)
                    LoadTable();
            }
        }
    }

    private void calcularLimiteYDiasCredito() {}

    // aplica al documento el recargo de la forma de pago seleccionada
    private void calcularRegarcoFormaPago() {
        long tiempo = System.currentTimeMillis();
        // Gt.recargoTarjetaCredito applies the form's surcharge rate to this operation in the
        // database; the time taken is printed.
        double recargo = ((beanFormasPago)nombreFormasPago.getSelectedItem()).getRecargo();
        Gt.recargoTarjetaCredito(conn, idOperacion, recargo);
        System.out.println("Tiempo de actualizacion tarjeta de credito: " + (System.currentTimeMillis() - tiempo));
    }

    /**
     * Loads a quotation or requisition into this order through cotizacionesCargaVenta, which also
     * writes the quotation's client branch id into idClienteSucursal; that branch is then selected
     * and the table reloaded.
     */
    private void jButton11_actionPerformed(ActionEvent e) {
   if (idCliente.getText().length()==0) 
            { 
                Ap.GetMessage("Debe de seleccionar el cliente.", 1, "");
            return;}
      cotizacionesCargaVenta lps =
          new cotizacionesCargaVenta(new JFrame(), idOperacion, null,
                          cantidadItems, ((beansTipoDocumentos)nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento(),
                          mostrarPrecio1.getText() , mostrarPrecio2.getText(),
                          mostrarPrecio3.getText() , mostrarPrecio4.getText(),
                          mostrarPrecio5.getText() , idCliente.getText(),
                          idClienteSucursal);

      lps.setVisible(true);
      System.out.println(idClienteSucursal.getText()); 
      if(!idClienteSucursal.getText().equals("0")&&!idClienteSucursal.getText().equals("")) 
      {
          comboClienteSucursal.setSelectedItem(new beanFarClientesSucursales(Integer.parseInt(idClienteSucursal.getText().toString()),""));
          if (comboClienteSucursal.getSelectedIndex()>0) {direccionSucursal.setText(((beanFarClientesSucursales)comboClienteSucursal.getSelectedItem()).getDireccionSucursal());}
          }
          comboClienteSucursal.setEnabled((comboClienteSucursal.getItemCount() > 1 ));
      LoadTable();


  }

      
    
    
    
    
    /**
     * Reads the header of an existing order with its client, payment form, vendor, operation type
     * and client type; the joins are inner, so a header lacking any of them loads nothing. Fields
     * are filled in an order that lets stored values win over what the combo handlers set, then
     * the lines, export and delivery data and the client branches are loaded.
     */
    private void LoadDatosGeneral(){        
        try{    
            String sql="select a.id_cliente,a.nombre_cliente,a.fecha_operacion,a.num_documento,a.id_canal_venta," +
                        "a.dui_cliente,a.nit_cliente,a.direccion_cliente,a.dias_credito," +
                        "b.registro,a.id_banco,a.numero_referencia,a.iva,a.titular_referencia," +
                        "a.id_vendedor,c.ID_FORMA_PAGO,c.nombre_forma_pago,b.gran_contribuyente, a.ID_TIPO_PEDIDO, d.NOMBRE_USUARIO," +
                        "f.precio1, f.precio2,f.precio3,f.precio4,f.precio5,b.limite_credito," +
                        "a.ID_EMBARQUE,a.ID_DESTINO,a.ID_VIA_TRANSPORTE,a.ID_EMPRESA_TRANSPORTE,a.ID_INCOTERMS,a.FECHA_EMBARQUE,a.COMENTARIOS,a.VALOR_FLETE,a.VALOR_SEGURO,a.CAJAS, a.PESO_BRUTO AS PESO,a.PESO_NETO,a.ID_CLIENTE_SUCURSAL,a.NO_ORDEN_COMPRA," +
                        "a.ID_MODALIDAD_ENVIO, a.ID_EMPRESA_ENVIO, a.ENVIO_PERSONA_RECIBE, a.ENVIO_TELEFONO, a.ENVIO_DIRECCION, a.ENVIO_PUNTO_REFERENCIA ,a.ID_ESTADO_ENVIO,a.ENVIO_DEPARTAMENTO,a.ENVIO_MUNICIPIO, a.TELEFONO_PEDIDO " +
                        "from far_operaciones a, far_clientes b, far_formas_pago c, " +
                        "      far_usuarios d, far_tipo_operaciones e, far_clientes_tipos f " +
                        " where a.id_cliente = b.id_cliente and a.id_forma_pago = c.id_forma_pago " +
                        "AND a.ID_VENDEDOR = d.ID_USUARIO " +
                        "AND a.ID_TIPO_OPERACION = e.ID_TIPO_OPERACION " +
                        "and b.id_tipo_cliente = f.id_tipo_cliente " +
                        "and a.id_operacion= " + idOperacion; 
            
            Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery(sql);
                     System.out.println(sql);
            int sucursalCliente = -1;
                     
            while (rs.next()){
                 // Selecting the type runs verificarTipoDocumento, which may set idCliente to "1";
                 // the stored client id is written further down and replaces it.
                 nombreTipoDocumento.setSelectedItem(new beansTipoDocumentos(rs.getString("id_tipo_PEDIDO")));
                 nombreCliente.setText(rs.getString("nombre_cliente"));
                 Fecha.setText(rs.getString("fecha_operacion"));
                 nitCliente.setText(rs.getString("nit_cliente"));
                 clienteLimiteCredito.setText(rs.getString("limite_credito"));
                 duiCliente.setText(rs.getString("dui_cliente"));
                 direccionCliente.setText(rs.getString("direccion_cliente"));
                 noDocumento.setText(rs.getString("num_documento"));
                 idVendedor.setText(rs.getString("id_vendedor"));
                 nombreVendedor.setText(rs.getString("nombre_usuario"));
                 clienteGranContribuyente.setText(rs.getString("gran_contribuyente"));
                 
                 comentario.setText(rs.getString("comentarios"));
                 
                 // Selecting the payment form runs formasPago_actionPerformed, which resets credit
                 // days and may ask for bank data; the stored days and bank fields are written
                 // right after so they win.
                 nombreFormasPago.setSelectedItem(new beanFormasPago(rs.getString("ID_FORMA_PAGO")));
                 DiasCredito.setText(rs.getString("dias_credito"));
                 idBanco.setText(rs.getString("id_banco"));
                 numReferencia.setText(rs.getString("numero_referencia"));
                 titularReferencia.setText(rs.getString("titular_referencia"));
                 
                 noRegistroCliente.setText(rs.getString("registro"));
                 // The order keeps the IVA rate stored in its header.
                 IVA = rs.getDouble("iva");
                 idCliente.setText(rs.getString("id_cliente"));
                 mostrarPrecio1.setText(rs.getString("precio1"));
                 mostrarPrecio2.setText(rs.getString("precio2"));
                 mostrarPrecio3.setText(rs.getString("precio3"));
                 mostrarPrecio4.setText(rs.getString("precio4"));
                 mostrarPrecio5.setText(rs.getString("precio5"));
                 txtTelefono1.setText(rs.getString("TELEFONO_PEDIDO"));
                 noOrden.setText(rs.getString("NO_ORDEN_COMPRA"));
                 
                 // When the database name contains the given text the channel combo is always
                 // enabled; otherwise it is enabled only when the header has a channel.
                 if (LogIn.getBaseDatos().indexOf("ventura") >= 0){
                    idCanalVenta.setEnabled(true);
                    idCanalVenta.setSelectedItem(new beansCanalVenta( rs.getInt("id_canal_venta"), ""));
                 }else{
                    if (rs.getString("id_canal_venta") == null){
                        idCanalVenta.setEnabled(false);
                    }else{
                        idCanalVenta.setEnabled(true);
                        idCanalVenta.setSelectedItem(new beansCanalVenta( rs.getInt("id_canal_venta"), "") );
                    }
                 }
                 
                 // Only types 2 and 9 allow typing the client data here, unlike
                 // verificarTipoDocumento, which also includes type 11; other types use the
                 // registration number.
                 if ((!rs.getString("id_tipo_pedido").equals("2")) && (!rs.getString("id_tipo_pedido").equals("9"))){
                    nombreCliente.setEditable(false);
                    noRegistroCliente.setEditable(true);
                    direccionCliente.setEditable(false);
                    nitCliente.setEditable(false);
                    duiCliente.setEditable(false);
                    noRegistroCliente.grabFocus();
                 }else{
                     nombreCliente.setEditable(true);
                     noRegistroCliente.setEditable(false);
                     direccionCliente.setEditable(true);
                     nitCliente.setEditable(true);
                     duiCliente.setEditable(true);
                     nombreCliente.grabFocus();
                 }                 
                 
                 if (rs.getString("id_tipo_pedido").equals("103")){
                     // A NullPointerException while filling the export fields is taken as missing
                     // export data: the user is told and sent to the export tab.
                     try {
                         idPuertoEmbarque.setSelectedItem(new beanPuertoEmbarque(rs.getString("ID_EMBARQUE"), ""));
                         idPuertoDestino.setSelectedItem(new beanPuertoDestino(rs.getString("ID_DESTINO"), ""));
                         idViaTransporte.setSelectedItem(new beanViaTransporte(rs.getString("ID_VIA_TRANSPORTE"), ""));
                         idEmpresaTransporte.setSelectedItem(new beanEmpresaTransporte(rs.getString("ID_EMPRESA_TRANSPORTE"), ""));
                         cmbIncoterms.setSelectedItem(new beanIncoterms(rs.getString("ID_INCOTERMS"), ""));

                         fechaEmbarque.setText(rs.getString("FECHA_EMBARQUE"));
                         flete.setText(rs.getString("VALOR_FLETE"));
                         seguro.setText(rs.getString("VALOR_SEGURO"));
                         numCajas.setText(rs.getString("CAJAS"));
                         peso.setText(rs.getString("PESO"));
                         pesoNeto.setText(rs.getString("PESO_NETO"));

                         calcularTotalFobCif();
                     } catch (NullPointerException npe){
                        Ap.getMensajeError("Los datos de exportación no se han especificado,\npor favor ingresarlos");
                        tabContainer.setSelectedComponent(panelExportacion);
                    }                     
                 }                 
                 clienteSaldo.setText(GeneralTools.FormatValue("#.##", obtenerSaldoDisponibleCliente()));
                 
                 // Modality 2 means home delivery; the delivery fields are filled and then enabled
                 // through cbxEnvio_actionPerformed.
                 cbxEnvio.setSelected( rs.getInt("ID_MODALIDAD_ENVIO") == 2);
                 if (cbxEnvio.isSelected()){
                     cbxEmpresasEnvio.setSelectedItem(new beansGenericoString(  rs.getString("id_empresa_envio"), ""));
                     txtPersonaRecibe.setText( rs.getString("ENVIO_PERSONA_RECIBE"));
                     txtTelefono.setText(rs.getString("ENVIO_TELEFONO"));
                     txtDireccion.setText(rs.getString("ENVIO_DIRECCION"));
                     txtPuntoReferencia.setText(rs.getString("ENVIO_PUNTO_REFERENCIA"));
                     cbxEstadoEnvio.setSelectedItem(new beansGenericoString(  rs.getString("ID_ESTADO_ENVIO"), ""));
                     cbxDepto.setSelectedItem(new beansGenericoString(  rs.getString("ENVIO_DEPARTAMENTO"), ""));
                     cbxMunicipio.setSelectedItem(new beansGenericoString(  rs.getString("ENVIO_MUNICIPIO"), ""));                     
                     cbxEnvio_actionPerformed(null);
                 }
                 
                 // LoadTable runs inside the loop so the totals use this header's type, client and
                 // IVA.
                 LoadTable();
                 sucursalCliente = rs.getInt("ID_CLIENTE_SUCURSAL");
             }
             rs.close();
             stmt.close();
             
             // Client branches are loaded after the header so the stored ID_CLIENTE_SUCURSAL can
             // be selected; it stays -1 when no header row was found.
             for (beanFarClientesSucursales clienteSucursal : farClientesSucursalesAdministrador.getSucursalesCliente(idCliente.getText(), conn)){                 
                 if ( clienteSucursal.getActivo().substring(0, 1).equalsIgnoreCase("A")){
                     comboClienteSucursal.addItem( clienteSucursal );
                 }
             }
             comboClienteSucursal.setSelectedItem(new beanFarClientesSucursales(sucursalCliente, ""));
             comboClienteSucursal.setEnabled(comboClienteSucursal.getItemCount() > 1);
        
        }catch(Exception e){ Ap.GetMessage(e.toString() , 1, "Error" );}        
    }  
    
    /**
     * Changing the type re-applies the field rules and rejects a type-3 document for a client
     * without registration number, here without the configuration 2 check used elsewhere;
     * otherwise the table is reloaded so prices and IVA follow the new type.
     */
    private void nombreTipoDocumento_actionPerformed(ActionEvent e) {        
        verificarTipoDocumento();
        if (!idCliente.getText().equals("") && !nombreCliente.getText().equals("")
                && Gt.clienteRegistro(conn, idCliente.getText()).equals("") 
                && (((beansTipoDocumentos)nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento().equals("3")) ){
                Ap.GetMessage("No puede generar un Credito Fiscal un cliente que no es contribuyente, " , 1 ,"" );
                idCliente.setText("") ;
                nombreCliente.setText("") ;
                nitCliente.setEditable(false) ;
                duiCliente.setEditable(false) ;
                direccionCliente.setEditable(false) ;

                noRegistroCliente.setText("") ;
                nitCliente.setText("") ;
                duiCliente.setText("") ;
                direccionCliente.setText("") ;
                noDocumento.setText("") ;
                Fecha.setText(Gt.ObtenerFecha(0,conn)) ;
                DiasCredito.setText("0") ;
                DiasCredito.setEditable(false) ;
                idBanco.setText("0") ;
                numReferencia.setText("") ;
                titularReferencia.setText("") ;
                return;
             }
        LoadTable();
        
    }

    /**
     * Enter on the vendor moves to the invoice discount.
     */
    private void Vendedor_keyReleased(KeyEvent e) {                
        if (e.getKeyCode() == KeyEvent.VK_ENTER) DescuentoFactura.grabFocus(); 
    }

    /**
     * Enter moves to credit days when editable, else the vendor id, else the invoice discount.
     */
    private void formasPago_keyReleased(KeyEvent e) {
         if (e.getKeyCode() == KeyEvent.VK_ENTER){
            if (DiasCredito.isEditable()) DiasCredito.grabFocus();                        
            else if (idVendedor.isEditable()) idVendedor.grabFocus();
            else DescuentoFactura.grabFocus();
         }
    }

    /**
     * Every key release writes the invoice-wide discount to the lines (0 when the text is not a
     * valid amount) and reloads; Enter then opens the product dialog.
     */
    private void DescuentoFactura_keyReleased(KeyEvent e) {
        
        if (GeneralTools.isCurrencyByJava(DescuentoFactura.getText())){
            GeneralTools.actualizarDescuentoGeneral(conn, idOperacion, Double.parseDouble(DescuentoFactura.getText()));
        }
        else GeneralTools.actualizarDescuentoGeneral(conn, idOperacion, 0.0);
        
        LoadTable();
        
        if (e.getKeyCode() == KeyEvent.VK_ENTER) jButton3_actionPerformed(null);
    }

    /**
     * Enter moves to the address, the document type or the invoice discount, the first that can
     * take input.
     */
    private void DiasCredito_keyReleased(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER){
            if (direccionCliente.isEditable()) direccionCliente.grabFocus();            
            else if (nombreTipoDocumento.isEnabled()) nombreTipoDocumento.grabFocus();
            else DescuentoFactura.grabFocus();
        }
    }

    private void efectivo_keyReleased(KeyEvent e) {
        
    }

    /**
     * Enter on the NIT moves to the document type, the address or the payment form, the first
     * available.
     */
    private void nitCliente_keyReleased(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER){
            if (nombreTipoDocumento.isEnabled()) nombreTipoDocumento.grabFocus();
            else if (direccionCliente.isEditable()) direccionCliente.grabFocus();
            else nombreFormasPago.grabFocus();            
        }
    }

    /**
     * Enter on the address moves to the payment form.
     */
    private void direccionCliente_keyReleased(KeyEvent e) {
        if(e.getKeyCode() == KeyEvent.VK_ENTER) nombreFormasPago.grabFocus();
    }

    /**
     * Enter on the purchase-order number opens the product dialog.
     */
    private void noOrdenCompra_keyReleased(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) jButton3_actionPerformed(null);
    }

    /**
     * Enter on the client name moves to the DUI when editable, else to the payment form.
     */
    private void NombreProveedor_keyReleased(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER){
            if (duiCliente.isEditable()) duiCliente.grabFocus();
            else nombreFormasPago.grabFocus();            
        }
    }

    /**
     * Enter on the document type moves to the address when enabled, else to the payment form.
     */
    private void nombreTipoDocumento_keyReleased(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER){
            if (direccionCliente.isEnabled()) direccionCliente.grabFocus();
            else nombreFormasPago.grabFocus();
        }
    }
    
    /**
     * Inserts a blank open header (DOCUMENTO_ABIERTO '1', RESERVADO 'Si') for a new order with id
     * max+1, the current date, the current IVA and the web order id if any. The constructor calls
     * it before setIdPedidoWeb can run, so a web order's id reaches the header only when
     * CierreFactura saves it.
     */
    private void insertarEncabezado(){
        idOperacion ="";
        idOperacion=LoadMaxId();
        // Only the two dates and the phone use placeholders; branch, id, user, IVA and web id are
        // concatenated, and a null web id becomes NULL.
        String sql= "INSERT INTO far_operaciones" +
                    "(ID_SUCURSAL,ID_OPERACION,ID_TIPO_OPERACION," +
                    "FECHA_OPERACION,FECHA_CONTABLE,ID_CLIENTE," +
                    "ID_PROVEEDOR,DIAS_CREDITO,FECHA_ENTREGA,COMENTARIOS," +
                    "NUM_DOCUMENTO,hora_operacion,id_vendedor,TOTAL_CON_IVA," +
                    "RETENCION,ID_FORMA_PAGO,ID_BANCO,NUMERO_REFERENCIA," +
                    "TITULAR_REFERENCIA,NOMBRE_CLIENTE,total_gravado," +
                    "total_exento,iva,NO_ORDEN_COMPRA,tipo_retencion," +
                    "DIRECCION_CLIENTE,NIT_CLIENTE,DUI_CLIENTE, ID_CIERRE_CAJA,RESERVADO,ID_USUARIO,DOCUMENTO_ABIERTO,ID_PEDIDO_WEB, TELEFONO_PEDIDO)" +
                    "VALUES(" +
                     IdSucursal +"," + idOperacion +",100,?,?," +
                            "0,0,0,'','','','','" +FrameMain.idUsuario  +"'," +
                            "0.0,0.0,1,0,'','','',0,0,"+ IVA +",'',1,'','','',0,'Si','"+ FrameMain.idUsuario +"','1'," + getIdPedidoWeb() + " , ?)";
         try {   
            PreparedStatement stmt = conn.prepareStatement(sql);
             stmt.setString(1, Fecha.getText());
             stmt.setString(2, Fecha.getText());
             stmt.setString(3, txtTelefono1.getText());
             stmt.executeUpdate();
             stmt.close();
             // Marks the window as owner of a new document.
             esNuevo = true;             
        }catch(Exception ex){ Ap.GetMessage(ex.getMessage(), 1, "");ex.printStackTrace();
                                 // A key violation, as when another station took the same id,
                                 // retries with a fresh id; an id of "0" from a failed lookup is
                                 // not retried.
                                 if (ex instanceof java.sql.SQLIntegrityConstraintViolationException && !idOperacion.equals("0")) insertarEncabezado(); }
    }    
    
    
    /**
     * ELIMINAR_DOCUMENTO removes the current operation; errors are only shown.
     */
    public void eliminarDocumento(){
        try {
            CallableStatement cs = conn.prepareCall("{call ELIMINAR_DOCUMENTO(?)}");

            cs.setString(1, idOperacion);
            cs.execute();
            cs.close(); 
        } catch (SQLException e){ Ap.GetMessage(e.toString(), 1, "Error");}        
    }
    
    /**
     * True when the lines would print on more than one page of the document type's report. Nothing
     * is counted when there are no lines, for type 11, or when the page-limit setting is on and
     * this type has no page limit; the count passes the operation id and the total in words to the
     * report.
     */
    private boolean limitePaginaExcedido(){        
        if (listaDetalleProductos.isEmpty()) return false;        
        if (((beansTipoDocumentos)nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento().equals("11")) return false;
        if (Gt.obtenerCampoLimiteFactura(conn) && !GeneralTools.documentoTieneLimitePagina(conn, IdSucursal, ((beansTipoDocumentos)nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento())) return false;
        long tiempo = System.currentTimeMillis();
        Vector collection = new Vector();
        Map map = new HashMap();
        int paginas = 0;
        ReportManager rp = new ReportManager();
        
        for (beanFarOperacionesDetalle bean : listaDetalleProductos ) collection.add(new beanTamanoPagina(1, bean.getDescripcion(), 0, 0, 0, "", ""));
        
        map.put("IdOperacion", idOperacion);
        map.put("CantidadLetras", Gt.ConvertirNumerosATexto(Total.getText().replaceAll(",", "")));
        
        // A type without a custom report blob is counted from its precompiled report.
        if (((beansTipoDocumentos)nombreTipoDocumento.getSelectedItem()).getJasperBlob() == null)
                    paginas = rp.contabilizarPaginas(((beansTipoDocumentos)nombreTipoDocumento.getSelectedItem()).getJasperPreCompilado(), map, conn);
                else paginas = rp.contabilizarPaginasCustomReport(((beansTipoDocumentos)nombreTipoDocumento.getSelectedItem()).getJasperBlob(), map, conn);
        
        System.out.println("Tiempo de verificacion de tamano de pagina: " + (System.currentTimeMillis() - tiempo) );
        // One page or fewer fits.
        if (paginas <= 1)  return false;
        return true;
    }
    
    private void formasPago_inputMethodTextChanged(InputMethodEvent e) {
        System.out.println("***********************");
    }

    /**
     * Enter on the registration number resets the balance and searches the client.
     */
    private void noRegistroCliente_keyReleased(KeyEvent e) {
         if (e.getKeyCode() == KeyEvent.VK_ENTER){
             clienteSaldo.setText("0.00");
             buscarCliente() ;
         }
    }





  
  
    


 
  
   

 







   







    /**
     * OBTENER_SALDO_CLIENTE takes client, order total and credit limit and returns in its fourth
     * parameter the amount over the limit; errors are shown and give 0.0.
     */
    private double obtenerSaldoCliente() {
        double saldo = 0.0;
        try (CallableStatement cs = conn.prepareCall("{call OBTENER_SALDO_CLIENTE(?,?,?,?)}")) {
            cs.setString(1, idCliente.getText());
            cs.setDouble(2, Double.parseDouble(Total.getText().replaceAll(",", "")));
            cs.setDouble(3, Double.parseDouble(clienteLimiteCredito.getText().replaceAll(",", "")));
            cs.registerOutParameter(4, java.sql.Types.DOUBLE);
            cs.execute();
            saldo = cs.getDouble(4);

        } catch (Exception e) {
            Ap.GetMessage(e.toString(), 1, "");
        }
        return saldo;
    }

    /**
     * Same call shape for the available balance shown in clienteSaldo; the three inputs are also
     * printed.
     */
    private double obtenerSaldoDisponibleCliente() {
        double saldo = 0.0;
        System.out.println(idCliente.getText());
        System.out.println(Total.getText());
        System.out.println(clienteLimiteCredito.getText());
        try (CallableStatement cs = conn.prepareCall("{call OBTENER_SALDO_DISPONIBLE_CLIENTE(?,?,?,?)}")) {
            cs.setString(1, idCliente.getText());
            cs.setDouble(2, Double.parseDouble(Total.getText().replaceAll(",", "")));
            cs.setDouble(3, Double.parseDouble(clienteLimiteCredito.getText().replaceAll(",", "")));
            cs.registerOutParameter(4, java.sql.Types.DOUBLE);
            cs.execute();
            saldo = cs.getDouble(4);

        } catch (Exception e) {
            Ap.GetMessage(e.toString(), 1, "");
        }
        return saldo;
    }

    /**
     * Each key release clears the name unless it is Enter, then searches the lists ignoring case;
     * an empty id matches the blank first entry and leaves the name empty.
     */
    private void idVendedor_keyReleased(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            DescuentoFactura.grabFocus();
            DescuentoFactura.setSelectionStart(0);

        } else {
            nombreVendedor.setText("");
        }
        for (int i = 0; i < idVendedorBusqueda.size(); i++) {
            if (idVendedor.getText().equalsIgnoreCase(idVendedorBusqueda.elementAt(i).toString()))
            {
                nombreVendedor.setText(nombreVendedorBusqueda.elementAt(i).toString());
                break;
            }
        }
    }

    /**
     * Enter on the DUI moves to the document type, the NIT or the payment form, the first
     * available.
     */
    private void duiCliente_keyReleased(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            if (nombreTipoDocumento.isEnabled())
            {
                nombreTipoDocumento.grabFocus();

            }
            else if(nitCliente.isEditable())
                nitCliente.grabFocus();
            else
                nombreFormasPago.grabFocus();

        }
    }


    /**
     * Prints the remission note with the type's custom report on the type's configured printer;
     * errors only reach the console.
     */
    private void jButton7_actionPerformed(ActionEvent e) {
        //Imprimir Todo.
        try {
            
            Map map = new HashMap();

            String facturas = "";
            map.put("IdOperacion", idOperacion);
            map.put("numEmision", noDocumento.getText());
            
            ReportManager rp = new ReportManager();
            rp.imprimirImpresorSeleccionadoCustom(((beansTipoDocumentos) nombreTipoDocumento.getSelectedItem()).getJasperBlob(), "IMPRIMIR", map, conn, 0, new Vector(),
                    Gt.loadImpresorSeleccionado(((beansTipoDocumentos) nombreTipoDocumento.getSelectedItem()).getImpresor()));

            System.out.println("Paso 5.1");
        } catch (Exception e1) {
            System.out.println(e1);
        }
    }

    /**
     * Shows the ordenPedido report for preview with the operation, the document number and the
     * total in words.
     */
    private void jButton9_actionPerformed(ActionEvent e) {
        try {
            
            Map map = new HashMap();

            String facturas = "";
            map.put("IdOperacion", idOperacion);
            map.put("numEmision", noDocumento.getText());
            map.put("CantidadLetras",Gt.ConvertirNumerosATexto(Total.getText()));

            ReportManager rp = new ReportManager();
        
             rp.ExecuteReport("ordenPedido", "Vista", map, conn, 0, new Vector());

            System.out.println("Paso 5.1");
        } catch (Exception e1) {
            System.out.println(e1);
        }
    }

    /**
     * F3, F4 and F5 start orders of types 11, 2 and 3 directly, skipping the type dialog.
     */
    private void jButton12_actionPerformed(ActionEvent e) {
        nuevoDocumento("11",false);
    }

    private void jButton13_actionPerformed(ActionEvent e) {
        nuevoDocumento("2",false);
    }

    private void jButton14_actionPerformed(ActionEvent e) {
        nuevoDocumento("3",false);
    }

    /**
     * F6: price and stock lookup.
     */
    private void jButton15_actionPerformed(ActionEvent e) {
        consultaPreciosExistencias c = new consultaPreciosExistencias(this,"",true, conn);
        c.setVisible(true);
    }

    /**
     * Imports consignments for a named client (not "1") and reloads the lines.
     */
    private void btnCargarConsiganacion_actionPerformed(ActionEvent e) {

        if(idCliente.getText().equals("1")){
            Ap.GetMessage("Debe de seleccionar al cliente.", 1, "");
            return;
        }
        
        SalidaFacturaImportarConsignaciones sfic = new SalidaFacturaImportarConsignaciones(IdSucursal,idOperacion, idCliente.getText(), nombreCliente.getText(), cantidadItems,true,false);
        sfic.setVisible(true);
        LoadTable();
    }

    /**
     * Needs permission 23; guarantees are generated first so the dispatch screen sees every line,
     * and a failure there stops before opening it.
     */
    private void jButton18_actionPerformed(ActionEvent e) {
        if(s.ValidarOpcion("23",Usuario,conn,true,false))
        {   
            try {
                if(FrameMain.permisoModulos.isModuloGarantias()){
                    
                    CallableStatement cs1 = conn.prepareCall("{call VENTAS_INGRESAR_GARANTIAS(?)}");
                    cs1.setString(1, idOperacion);
                    cs1.execute();
                    cs1.close();
                }
            } catch (Exception e1) {
                Ap.GetMessage(e1.toString(), 1, "");
                return;
            }
            
            despachosPantalla dpc = new despachosPantalla(null, conn, idOperacion);
            dpc.setVisible(true);

        }
    }

    /**
     * Loads a work order into this order and reloads the lines.
     */
    private void jButton17_actionPerformed(ActionEvent e) {
        ordenTrabajoCargarVenta oc = new ordenTrabajoCargarVenta(new JFrame(),idOperacion,null,cantidadItems, new JTextField());
        oc.setVisible(true);
        LoadTable();
    }

    /**
     * Enter on the warehouse opens the product dialog.
     */
    private void bodega_keyReleased(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
        jButton3_actionPerformed(null);
        }
    }

    private void checkRetencion_actionPerformed(ActionEvent e) {
        LoadTable();
    }

    /**
     * totalCIF = freight + insurance when all three texts are valid amounts, else 0.00; the goods
     * value enters LoadTable's total separately. Freight 50 and insurance 10 give 60.00.
     */
    private void calcularTotalFobCif(){
        try {
            if(GeneralTools.isCurrencyByJava(flete.getText()) && GeneralTools.isCurrencyByJava(seguro.getText()) && GeneralTools.isCurrencyByJava(VentasGrabadas.getText()))
                totalCIF.setText(GeneralTools.FormatValue("#.##",(GeneralTools.stringToDouble(flete) + GeneralTools.stringToDouble(seguro))));
            else
                totalCIF.setText("0.00");
        } catch (NumberFormatException e) {}
    }

    /**
     * Each key in freight or insurance recomputes CIF and the total.
     */
    private void flete_keyReleased(KeyEvent e) {
        calcularTotalFobCif();
        LoadTable();
    }

    private void seguro_keyReleased(KeyEvent e) {
        calcularTotalFobCif();
        LoadTable();
    }

    /**
     * Leaving freight or insurance with an invalid amount resets it to 0.00.
     */
    private void flete_focusLost(FocusEvent e) {
        if(!GeneralTools.isCurrencyByJava(flete.getText()))flete.setText("0.00");
    }

    private void seguro_focusLost(FocusEvent e) {
        if(!GeneralTools.isCurrencyByJava(seguro.getText()))seguro.setText("0.00");
    }

    private void jTable1_mouseClicked(MouseEvent e) {
        asignarSeriales();
    }

    private void asignarSeriales() {
    }

    private void jTable1_keyReleased(KeyEvent e) {
        asignarSeriales();
    }

    /**
     * Index 0 (placeholder) leaves freight and insurance read-only; index 1 also zeros them and
     * hides the CIF label; higher indexes make them editable and title the total with the
     * Incoterm's name.
     */
    private void cmbIncoterms_actionPerformed(ActionEvent e) {
        
        flete.setEditable(false);
        seguro.setEditable(false);
        
        if(cmbIncoterms.getSelectedIndex() == 1){//PuntoNavegacion...
            jLabelTotalCIF.setVisible(false);
            flete.setEditable(false);
            seguro.setEditable(false);
            flete.setText("0.00");
            seguro.setText("0.00");
        }

        if(cmbIncoterms.getSelectedIndex()>1){//Otros multimodales exceptuando PuntoNAvegacion.
            jLabelTotalCIF.setVisible(true);
            jLabelTotalCIF.setText("Total " + ((beanIncoterms)cmbIncoterms.getSelectedItem()).getNombreIncoterms() + ":");
            flete.setEditable(true);
            seguro.setEditable(true);
        }
        

    }

    /**
     * Vendor list dialog that writes the chosen id and name into the vendor fields.
     */
    private void loadVendedores(ActionEvent e) {

        new ListaVendedores(this, "Lista vendedores", true, conn, idVendedor, nombreVendedor).setVisible(true);
    }

    public String getIdOperacion() {
        return idOperacion;
    }

    public JComboBox getComboTipoDocumento() {
        return nombreTipoDocumento;
    }

    public JComboBox getComboFormasPago() {
        return nombreFormasPago;
    }

    /**
     * Fills the client and, when the delivery module is on, the delivery tab from outside data; a
     * non-empty registration number runs the normal client search with all its checks.
     */
    public void setDatosEncabezado(String cliente, String direccion, String noRegistro,
                                   String telefono, String puntoReferencia,
                                   String idDepartamentoEnvio, String idCiudadEnvio, Boolean esDomicilio) {
        nombreCliente.setText(cliente);
        direccionCliente.setText(direccion);
        noRegistroCliente.setText(noRegistro);
        if(!noRegistro.equals(""))
            buscarCliente();

        // setSelected does not fire action listeners, so the delivery toggle handler is called by
        // hand to enable or disable the delivery fields.
        if(FrameMain.permisoModulos.isModuloEnviosDomicilio())
        {
            cbxEnvio.setSelected(esDomicilio);
            cbxEnvio_actionPerformed(null);

            txtDireccion.setText(direccion);
            txtPersonaRecibe.setText(cliente);
            txtTelefono.setText(telefono);
            txtPuntoReferencia.setText(puntoReferencia);

            cbxDepto.setSelectedItem(new beansGenericoString(idDepartamentoEnvio, ""));
            cbxMunicipio.setSelectedItem(new beansGenericoString(idCiudadEnvio, ""));
        }
    }

    /**
     * Sets bank, reference and holder for forms that need bank data, so CierreFactura finds them
     * filled; the holder comes before the reference in the parameter list.
     */
    public void setDatosBancarios(String idBanco, String titular, String referencia) {
        this.idBanco.setText(idBanco);
        this.numReferencia.setText(referencia);
        this.titularReferencia.setText(titular);
    }

    public String getIdPedidoWeb() {
        return idPedidoWeb;
    }

    /**
     * Must be set together with setConnServerWeb for the web-order paths to apply.
     */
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
     * Enables or disables every delivery field with the check box; CierreFactura stores NULL for
     * the delivery combos while they are disabled.
     */
    private void cbxEnvio_actionPerformed(ActionEvent e) {

        if(cbxEnvio.isSelected())
        {
            cbxEmpresasEnvio.setEnabled(true);
            txtPersonaRecibe.setEditable(true);
            txtTelefono.setEditable(true);
            txtDireccion.setEditable(true);
            txtPuntoReferencia.setEditable(true);
            cbxEstadoEnvio.setEnabled(true);
            cbxDepto.setEnabled(true);
            cbxMunicipio.setEnabled(true);
        }
        else
        {
            cbxEmpresasEnvio.setEnabled(false);
            txtPersonaRecibe.setEditable(false);
            txtTelefono.setEditable(false);
            txtDireccion.setEditable(false);
            txtPuntoReferencia.setEditable(false);
            cbxEstadoEnvio.setEnabled(false);
            cbxDepto.setEnabled(false);
            cbxMunicipio.setEnabled(false);
        }
    }

    /**
     * Applies a client advance to the order of a named client (not "1").
     */
    private void btnAnticipoCliente_actionPerformed(ActionEvent e) {
        
        if(idCliente.getText().equals("1")){
            Ap.GetMessage("Debe de elegir un cliente.", 1, "");
            return;
        }
        
        SalidaFacturaAnticipos ant = new SalidaFacturaAnticipos(this,conn,idOperacion,idCliente.getText(),cantidadItems);
        ant.setVisible(true);
    }

    /**
     * Reloads the municipalities of the chosen department; skipped while the department combo is
     * empty.
     */
    private void cbxDepto_actionPerformed(ActionEvent e) {
        if(cbxDepto.getItemCount() > 0)
            Gt.loadMunicipio(conn, cbxMunicipio, cbxDepto, "-- Municipio --");
    }

    /**
     * Shows the address of the chosen client branch; an emptied combo clears it.
     */
    private void comboClienteSucursal_actionPerformed(ActionEvent e) {
        if (comboClienteSucursal.getSelectedItem() == null) {
            direccionSucursal.setText("");
            return;
        }
        direccionSucursal.setText(((beanFarClientesSucursales)comboClienteSucursal.getSelectedItem()).getDireccionSucursal());
    }

    /**
     * Accepts only '0'–'9' and backspace (character 8), and nothing once eight characters are
     * present; consuming the typed event only blocks insertion, since backspace deletion runs from
     * the key-pressed binding.
     */
    private void txtTelefono1_keyTyped(KeyEvent evt) {
        int key = evt.getKeyChar();//Devuelve el valor del caracter presionado.
        boolean numeros = key >= 48 && key <= 57;//Si el caracter ingresado es un número entre 0 y 9.
        if(key == 8)
            numeros = true;
            
        if (!numeros)
            evt.consume();//ignorar el evento de teclado.
                
        if (txtTelefono1.getText().length()>=8)
            evt.consume();//ignorar el evento de teclado.  
    }

    /**
     * Opens the DTE contact editor for the current client, which adds to or changes columnsDTE.
     */
    private void btnDTE_actionPerformed(ActionEvent e) {
        ListaClienteDTE dte = new ListaClienteDTE(conn,idCliente.getText(), nombreCliente.getText(),columnsDTE,"");
        dte.setVisible(true);
    }


    /**
     * True when any promotion row with this id has promotion type 3; errors are printed and give
     * false.
     */
    private boolean esMixAndMatch(String id_promocion) {

        boolean val = false;
        String sql = " SELECT id_tipo_promocion from far_productos_promociones where id_producto_promocion = ?";

        try {
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, id_promocion);
            ResultSet rs = stmt.executeQuery();

            while(rs.next()){
                if(rs.getInt("id_tipo_promocion") == 3){
                    val = true;
                }
            }
            stmt.close();
        } catch (Exception e) {
         e.printStackTrace();

        }

        return val;
    }
}

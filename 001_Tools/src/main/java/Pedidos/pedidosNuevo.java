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

/**
 * Frame for creating or editing a pedido. With esNuevo set, it inserts the header when it opens.
 * With a non-empty idPedido, it loads that order into the form.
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
                // Only columns 1 and 8 get a tooltip. The cell text is wrapped in HTML, with
                // newlines turned into <br>, so multi-line values show as separate lines.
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
    private JTextField Encontrado = new JTextField();
    private Vector idVendedorBusqueda = new Vector();
    private Vector nombreVendedorBusqueda = new Vector();
    private JTextField clienteGranContribuyente = new JTextField();
    /**
     * Bank id, credit limit and credit days start as numeric text, not empty, until a client or
     * payment method sets them.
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
    private String idOperacion = "";
    private String Usuario = "";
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
    private String granContribuyente = "";
    private Vector idFormaPago = new Vector();
    private double IVA = 0;
    private String idTipoOperacion = "";
    private JPasswordField contrasena = new JPasswordField();
    private String idPedido = "";

    private SeguridadClase s = new SeguridadClase();

    private pedidosAdministrador parentPedidos = null;
    private String tipoRetencion = "";
    private Vector recargoFormaPago = new Vector();
    private Vector datosBancoFormaPago = new Vector();
    private boolean esNuevo = false;
    private boolean bandInicio = true;
    Icon consignacion = new ImageIcon(this.getClass().getResource("/Consignaciones/Imagenes/handshake.png"));
    Icon ordenTrabajo = new ImageIcon(this.getClass().getResource("/GalroTix/Imagenes/clipboard_add.png"));
    private ArrayList<String> aplicaCxcFormaPago = new ArrayList<String>();
    private String idPedidoWeb;
    private Connection connServerWeb;
    ArrayList<beansDTE> columnsDTE = new ArrayList<beansDTE>();

    DTETools dt = new DTETools();
    private ArrayList<beanFarOperacionesDetalle> listaDetalleProductos = new ArrayList<beanFarOperacionesDetalle>();
    private beanConfiguraciones configuracionVista;
    private Double totalMontoPedidoWeb = 0.0;

    public JTextField idClienteSucursal = new JTextField();
    public String TipoFacturacion = "P";
    private JTextField vendedor = new JTextField();
    private JTextField vendedorNombre = new JTextField();
    private pedidosEnLineaAdministrador pedidosEnLineaParent;
    Icon Print = new ImageIcon(this.getClass().getResource("/Ventas/" + Gt.IMAGEN_IMPRIMIR));
    Icon Save = new ImageIcon(this.getClass().getResource(Gt.IMAGEN_GUARDAR));

    private ToolsVentas toolsVentas = new ToolsVentas();
    /**
     * Construir un frame.
     */
    public pedidosNuevo(Frame parentPedidos, Connection conn, String IdSucursal, String Usuario, String NombreSucursal, Vector Opciones, String granContribuyente, String idTipoOperacion, String titulo, String idPedido, boolean esNuevo) {
        // This runs outside the try block, so a failure here leaves the constructor with an
        // exception. Failures in the rest of the setup are only printed.
        configuracionVista = new beanConfiguraciones(conn, IdSucursal);
        try {
            if (parentPedidos != null) {
                // A non-null parent must be a pedidosAdministrador. Any other Frame throws
                // ClassCastException, which the catch below swallows, and none of the remaining
                // setup runs.
                this.parentPedidos = (pedidosAdministrador) parentPedidos;

            }
            this.IdSucursal = IdSucursal;
            this.esNuevo = esNuevo;
            // The passed order id is kept in idOperacion, which the rest of this frame uses as the
            // order key.
            idOperacion = idPedido;
            // IVA is copied once when the frame opens. Later changes to Gt.IVA do not affect this
            // frame.
            IVA = Gt.IVA;
            this.idTipoOperacion = idTipoOperacion;

            this.Usuario = Usuario;

            this.granContribuyente = granContribuyente;
            this.conn = conn;
            this.NombreSucursal = FrameMain.NombreSucursal;

            LoadVendedores();

            Gt.loadDepartamentos(conn, cbxDepto, "-- Departamento -- ");
            Gt.loadTipoOperacionesParaVenta(conn, nombreTipoDocumento, "");
            Gt.loadFormasPagoParaVenta(conn, nombreFormasPago);
            Gt.cargarEmpresasEnvios(conn, cbxEmpresasEnvio, "- Elija una Empresa -");
            Gt.cargarEstadoEnvios(conn, cbxEstadoEnvio, "- Estado -");
            setIconImage(GeneralTools.iconoWifin);
            this.jbInit();

            if (!FrameMain.permisoModulos.isModuloEnviosDomicilio()) {
                // Tab 2 holds the home delivery fields. This assumes jbInit added at least three
                // tabs.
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

            // vendedorEnFactura is read at the position of the current branch in idCambioSucursal.
            // If the branch is missing, indexOf gives -1, get throws, and construction stops at
            // the catch. A value of "2" makes the logged-in user the default seller.
            if (FrameMain.vendedorEnFactura.get(FrameMain.idCambioSucursal.indexOf(FrameMain.IdSucursal)).toString().equals("2")) {
                idVendedor.setText(this.Usuario);
                for (int i = 0; i < idVendedorBusqueda.size(); i++) {
                    // The typed id is lowercased and compared with String.equals, so it matches
                    // only seller ids stored in lowercase as Strings. If nothing matches, the
                    // seller name stays empty.
                    if (idVendedor.getText().toLowerCase().equals(idVendedorBusqueda.elementAt(i))) {
                        nombreVendedor.setText(nombreVendedorBusqueda.elementAt(i).toString());
                        break;
                    }
                }

            }

            Gt.centerFrame(this);
            setIconImage(GeneralTools.iconoWifin);
            this.setTitle(titulo);

            // The DTE contacts button is active only when electronic invoicing applies to this
            // branch.
            if (!ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL()) {
                btnDTE.setEnabled(false);
            } else {
                btnDTE.setEnabled(true);
            }

            if (esNuevo) {
                // For a new order the header is inserted before the document type is selected and
                // the form is filled.
                insertarEncabezado();

            }
            // This needs at least two entries in the document type combo, or it throws. Index 1 is
            // the default type for both new and loaded orders.
            nombreTipoDocumento.setSelectedIndex(1);
            // A null idPedido throws here. A non-empty id loads the stored order. An empty id only
            // resets the client fields for the selected document type.
            if (!idPedido.equals("")) {

                LoadDatosGeneral();
                btnSeriales.setEnabled(true);

            } else {
                verificarTipoDocumento();
                nombreCliente.grabFocus();
            }

            System.out.println(FrameMain.vendedorEnFactura.get(FrameMain.idCambioSucursal.indexOf(FrameMain.IdSucursal)));

            // This repeats the seller default for new orders only, and clears the seller when the
            // branch setting is not "2". Loaded orders keep the seller from LoadDatosGeneral.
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

            if (!FrameMain.permisoModulos.isModuloZonaDigital()) {
                jLabel211.setVisible(false);
                idCanalVenta.setVisible(false);

            }
            btnDTE.setText(Gt.underlineString("Contac.<br>DTE", 1));
            btnDTE.setIcon(dtecontactos);
            
            if(esNuevo){
                // bandInicio is cleared only for new orders. An existing order keeps it true after
                // construction.
                bandInicio=false;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets which client fields are editable, and which tabs and totals are shown, from the
     * selected document type. The selected item must be a non-null beansTipoDocumentos, or this
     * throws.
     */
    public void verificarTipoDocumento() {

        // Types "2", "11" and "9" use the generic client id "1" with hand-typed name, address, NIT
        // and DUI. The registry number is cleared and locked, and the new-client price profile is
        // loaded.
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
            // Every other type needs a registered client: the identity fields are locked and focus
            // goes to the registry number field used to look the client up.
            nombreCliente.setEditable(false);
            noRegistroCliente.setText("");
            noRegistroCliente.setEditable(true);
            direccionCliente.setEditable(false);
            nitCliente.setEditable(false);
            duiCliente.setEditable(false);
            noRegistroCliente.grabFocus();
        }

        // Type "103" enables tab 1 (the export data) and shows the CIF total instead of the CESC
        // total. Any other type disables that tab and hides the CIF total.
        if (((beansTipoDocumentos) nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento().equals("103")) {
            tabContainer.setEnabledAt(1, true);
            jLabelCesc.setVisible(false);
            totalCesc.setVisible(false);
            totalCIF.setVisible(true);
        } else {
            tabContainer.setEnabledAt(1, false);
            jLabelTotalCIF.setVisible(false);
            totalCIF.setVisible(false);
        }
    }
    private int cantidadItems = 0;
    /**
     * Field initializers run before the constructor body, so this list receives the values held at
     * that moment: conn is still null, idOperacion and the client id are empty, and the five price
     * fields are blank. Assignments made later in the constructor do not reach it.
     */
    ListaProductosSalidaConCodigo lps = new ListaProductosSalidaConCodigo(this, "", true, conn, "0", new JTextField("Si"), idCliente.getText(), idOperacion, 0,mostrarPrecio1.getText(),
                    mostrarPrecio2.getText(),
                    mostrarPrecio3.getText(),
                    mostrarPrecio4.getText(),
                    mostrarPrecio5.getText());

}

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

public class SalidaFactura extends JFrame {

    /**
     * This is an absolute classpath path. If the image is missing, construction fails before the
     * constructor body runs.
     */
    Icon dtecontactos = new ImageIcon(getClass().getResource("/Ventas/Imagenes/user1_mobilephone.png"));

    private JPanelDatePicker Fecha = new JPanelDatePicker("yyyy/MM/dd");
    private XYLayout xYLayout1 = new XYLayout();
    private XYLayout xYLayout2 = new XYLayout();
    private XYLayout xYLayout4 = new XYLayout();
    private JLabel jLabel1 = new JLabel();
    private JLabel jLabel2 = new JLabel();
    private JLabel jLabel3 = new JLabel();
    private JTextField nombreCliente = new JTextField();
    private JTextField noDocumento = new JTextField();//Numero de Operacion (N° Factura)
    public JButton btnBuscarCliente = new JButton();
    private JLabel jLabel4 = new JLabel();
    private JLabel jLabel6 = new JLabel();
    private JTextField VentasGrabadas = new JTextField();//Total de Ventas Gravadas
    private JTextField Total = new JTextField();
    private JScrollPane jScrollConIva = new JScrollPane();
    private JTable jTable1 = new JTable() {

        public String getToolTipText(MouseEvent e) {
            String tip = null;
            Point p = e.getPoint();
            int rowIndex = rowAtPoint(p);
            int colIndex = columnAtPoint(p);

            // A point below the last row gives index -1, and an empty cell gives a null value.
            // Both throw a RuntimeException, and either way no tooltip is shown.
            try {

                // Only columns 1 and 8 get a tooltip. Line breaks in the cell text become <br>
                // inside HTML, so multi-line values show as separate lines.
                if (colIndex == 8 || colIndex == 1) {//todos los campos de la tabla que deseo que tengan algún tool tip se lo digo manualmente en esta parte del código
                    tip = "<html>" + getValueAt(rowIndex, colIndex).
                            toString().replaceAll("\n", "<br>") + "</html>";
                }
            } catch (RuntimeException e1) {
                //catch null pointer exception if mouse is over an empty line 
            }
            // A null return tells Swing to show no tooltip for that cell.
            return tip;
        }
    };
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
    private JTextField clienteGranContribuyente = new JTextField();
    private JTextField Encontrado = new JTextField();
    /**
     * This starts at "0" rather than empty, like the credit limit and credit days fields below.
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
    private JTextField clienteLimiteCredito = new JTextField("0.0");
    private JTextField clienteDiasCredito = new JTextField("0");
    private JTextField noRegistroCliente = new JTextField();//Número de Registro del Cliente
    private JTextField clienteSaldo = new JTextField();
    private JLabel jLabel18 = new JLabel();
    private JTextField idVendedor = new JTextField();
    private JTextField nombreVendedor = new JTextField();
    private JButton btnCargarCotizacion = new JButton();
    private JTextField duiCliente = new JTextField();
    private JLabel jLabel22 = new JLabel();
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
    private String ProductoEliminar = "";
    private String idOperacion = "";
    private String Usuario = "";//contiene el usuario que uso el sistema 
    public boolean BandCierre = true;// variable para el control de cualquier cerrado de la operacion de venta y no perder los datos ingresados 
    /**
     * This is set once, at construction, to the current time in milliseconds.
     */
    private long valor = System.currentTimeMillis();//variable que sirve para controlar  que los domasiado rapido no ingrese 
    private ListSelectionModel lsm = null;
    CodigoBarraTool cb = null;
    private Vector idVendedorBusqueda = new Vector();//vector que guarda todos los id del vendedor 
    private Vector nombreVendedorBusqueda = new Vector();//vector que contiene todos los nombre del vendedor     
    private String granContribuyente = "";
    /**
     * This stays zero until the constructor copies Gt.IVA.
     */
    private double IVA = 0; //Iva utilizado para hacer cálculos
    private String idTipoOperacion = "";
    private String idPedido = "";
    private SeguridadClase s = new SeguridadClase();
    private pedidosAdministrador parentPedidos = null;
    private double puntosPCP;//puntos del cliente 
    private ArrayList<beanFarOperacionesFormasPago> listFormasPago = new ArrayList<beanFarOperacionesFormasPago>();
    private String idPedidoWeb;
    private Connection connServerWeb;
    private String idOperacionDevolucion;
    private ArrayList<beanFarOperacionesDetalle> listaDetalleProductos = new ArrayList<beanFarOperacionesDetalle>();
    private beanConfiguraciones configuracionVista;
    private Double totalMontoPedidoWeb = 0.0;
    private pedidosEnLineaAdministrador pedidosEnLineaParent;
    private JLabel imagen=new JLabel();
    
    private String docuni = "";
    private EmpresaConfiguracionClass conf = new EmpresaConfiguracionClass();
    ArrayList<beansDTE> columnsDTE = new ArrayList<beansDTE>();
    DTETools dt = new DTETools();
    Boolean emitidoDTE = false;
    private JComboBox<beansCorrelativoString> comboCorrelativo=new JComboBox<beansCorrelativoString>();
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
        // This is built outside the try, so a failure here propagates out of the constructor
        // instead of being printed.
        this.configuracionVista = new beanConfiguraciones(conn, IdSucursal);
        try {
            if (parentPedidos != null) {
                // A non-null parent that is not a pedidosAdministrador throws ClassCastException
                // here, and the catch skips all setup. A null parent is allowed and leaves
                // parentPedidos null.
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
            // NombreSucursal is declared further down, but all field initializers run before this
            // body, so its "" initializer cannot overwrite this value. The same holds for the
            // icons declared there, which are already built when jbInit runs.
            this.NombreSucursal = Farmacias.FrameMain.NombreSucursal;
            this.esDevolucionFactura = esDevolucionFactura;
            //decimales del sistema
            decimales = ConstantesSistema.getDECIMALES_SUCURSAL();
            decimalesGravadas = ConstantesSistema.getDECIMALES_GRAVADAS();
            idVendedor.grabFocus();
            LoadVendedores();
            LlenarCampoEquipo();
            Gt.loadDepartamentos(conn, cbxDepto, "-- Departamento -- ");
            //Cargar tipos de operaciones
            Gt.loadTipoOperacionesParaVenta(conn, nombreTipoDocumento, "101".equals(idTipoOperacion) ? "Nota de Remision" : "");
            //Cargar comboFomasPago
            Gt.loadFormasPagoParaVenta(conn, formaPago);
            // A new bean is passed here, so an entry is selected only if beanFormasPago.equals
            // matches on the "1" id. A non-editable JComboBox ignores a value equal to none of its
            // items.
            formaPago.setSelectedItem(new beanFormasPago("1"));
            
            
            jbInit();
            if (!FrameMain.permisoModulos.isModuloEnviosDomicilio()) {
                // Index 2 must already exist in tabContainer, so this stays after jbInit. With
                // fewer tabs, setEnabledAt throws and the catch skips the rest.
                tabContainer.setEnabledAt(2, false);
            }
            jLabelTotalCIF.setVisible(false);
            totalCIF.setVisible(false);
            setResizable(false);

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
                    if (idVendedor.getText().equals(idVendedorBusqueda.elementAt(i))) {
                        nombreVendedor.setText(nombreVendedorBusqueda.elementAt(i).toString());
                        break;
                    }
                }
            }
            // In mode "4", SalidaFacturaContrasena receives idVendedor. Afterwards the seller
            // field and its search button are locked.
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

            // An empty idTipoOperacion leaves the document type open for the user to choose.
            if (!idTipoOperacion.equals("")) {
                // The same equals-based selection as the payment form applies here: the combo
                // keeps its current item if no loaded type equals this id.
                nombreTipoDocumento.setSelectedItem(new beansTipoDocumentos(idTipoOperacion));
            } else {
                nombreTipoDocumento.setEnabled(true);
            }
            verificarTipoDocumento();
            insertarEncabezado();
            System.out.println("cliente  " + idCliente.getText() + "  :  " + nombreCliente.getText() + " : " + idTipoOperacion);
            // With configuration "13" on and no client name, document type "2" defaults to client
            // id "1" shown as "CONSUMIDOR FINAL".
            if (Gt.validarConfiguracion(conn, "13") && nombreCliente.getText().equals("") && idTipoOperacion.equals("2")) {
                nombreCliente.setText("CONSUMIDOR FINAL");
                idCliente.setText("1");
            }
            if (!idPedido.equals("")) {
            }

            // The DTE button needs both branch-level electronic invoicing and a document type that
            // sends DTE. With no selected type, isEnviaDte is called on null and the exception
            // goes to the catch.
            if (ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL()
                    && ((beansTipoDocumentos) nombreTipoDocumento.getSelectedItem()).isEnviaDte()) {
                btnDTE.setEnabled(true);
            } else {
                btnDTE.setEnabled(false);
            }
            
            // Caja type "3" may use the correlative combo; every other type always shows the typed
            // number field and hides the combo. In both branches noDocumento is made editable only
            // when system correlatives are not "Si".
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
                    // With system correlatives on caja type "3", the combo takes the place of
                    // noDocumento entirely.
                    comboCorrelativo.setEnabled(true);
                    comboCorrelativo.setVisible(true);
                    noDocumento.setVisible(false);
                }
                
            }
           // Without option 249, the invoice date can be neither picked nor typed.
           if(!s.ValidarOpcion("249",Usuario, conn, false, false)){
               //validamos modificar fecha de facturacion
               Fecha.setButtonEnabled(false);
               Fecha.setTextFieldEditable(false);
           }
        } catch (Exception e) {
            // Errors are only printed. The frame is still built, with only the steps that ran
            // before the failure.
            e.printStackTrace();
        }
        // This runs even when the try failed. Only a database name containing "diagnosal" enables
        // the preview button.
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

    String NombreSucursal = "";
    Vector Opciones = new Vector();
    /**
     * "Imagenes/..." paths resolve inside the Ventas package, and paths starting with "/" resolve
     * from the classpath root. A missing image makes getResource return null and ImageIcon throw,
     * so the frame cannot be built.
     */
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
}

package Farmacias;
import AjustesInventario.ajustesCostos;

import Beans.beansModulos;

import Configuraciones.ConfiguracionesClass;
import Configuraciones.EquipoImpresoras;
import Herramientas.MovimientosDTE;
import Listados.listadoClientesSucursales;

import Permisos.SeguridadClase;

import Tools.ApplicationMessages;
import Tools.ConnectionTools;
import Tools.ConstantesSistema;
import Tools.GeneralTools;
import Tools.ReportManager;
import Tools.validacionMinimosMaximos;
import java.awt.Frame;
import java.awt.Toolkit;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

/**
 * Main application window. Holds the menu and session state; the constructor
 * loads the session data, applies module permissions and enables or disables
 * menu entries.
 */
public class FrameMain extends JFrame {

    private JMenuItem menuMovimientosOrdenCompra = new JMenuItem();
    private JMenuItem menuMovimientosComprasAdministrador = new JMenuItem();
    private JMenuItem menuSolicitudesAbastecimiento = new JMenuItem();
    private JMenuItem menuMovimientosQuedan = new JMenuItem();
    private JMenu menuEcommerce = new JMenu();
    private JMenuItem menuEcommerceUsuariosRegistrados = new JMenuItem();
    private JMenuItem menuEcommercePedidosEnLinea = new JMenuItem();
    private JMenuItem menuMovimientosSalidaTicket = new JMenuItem();
    private JMenuItem menuDomicilios = new JMenuItem();
    private JMenuItem procesosEntregas = new JMenuItem();
    private JMenu menuAjustes = new JMenu();
    private JMenuItem menuCuentasPorCobrarCambioEstado = new JMenuItem();
    private JMenuItem menuCuentasPorPagarCambioEstado = new JMenuItem();
    private JMenuItem menuMovimientosCuentasxPagar = new JMenuItem();
    private JMenuItem menuMovimientosCuentasxCobrar = new JMenuItem();
    private JMenuItem menuMovimientosVelneRen = new JMenuItem();
    private JMenuItem procesosGastosCaja = new JMenuItem();
    private JMenuItem procesosIngresosCaja = new JMenuItem();
    private JMenu menuProduccion = new JMenu();
    private JMenuItem menuBandejaAbastecimiento = new JMenuItem();
    private JMenuItem menuComprasGarantias = new JMenuItem();
    private JMenuItem menuMovimientosDTE = new JMenuItem();
    private ImageIcon Principal = new ImageIcon(FrameMain.class.getResource("Imagenes/imagenPrincipal2.png"));
    /**
     * Five slots only until the constructor runs; the array is then replaced by the configured
     * printer list, whose length can differ.
     */
    public static Object impresoras[] = new Object[5];
    public static Connection conn = null;
    public static String IdSucursal = "0";
    public static String idUsuario = "";
    public static String NombreSucursal = "";
    private Vector Opciones = new Vector();
    public static Icon layer = new ImageIcon(FrameMain.class.getResource("/Farmacias/Imagenes/layer.png"));
    public static Icon puntos = new ImageIcon(FrameMain.class.getResource("/Farmacias/Imagenes/medal.png"));
    public static String granContribuyente = "";
    private JMenuItem ficherosCanalesVentas = new JMenuItem();
    private JMenuItem reportesVentasPendientesEntrega = new JMenuItem();
    private JMenuItem reporteCambiosPrecios = new JMenuItem();
    private JMenuItem movimientosRecepcionCompras = new JMenuItem();
    private JMenuItem reportesVentasPorTipoDocumento = new JMenuItem();
    private JMenuItem reportesVentasPorFormaPago = new JMenuItem();
    private JMenuItem reportesTransitosPendientesPago = new JMenuItem();
    private JMenu jMenu4 = new JMenu();
    private JMenu subMenuProductos = new JMenu();
    private JMenu jMenu3 = new JMenu();
    private JMenu jMenu5 = new JMenu();
    private JMenu subMenuGastos = new JMenu();
    private JMenuItem reportesVentasPorMetas = new JMenuItem();
    private JMenuItem reportesGastosCaja = new JMenuItem();
    private JMenuItem reportesGastosCajaEspecificos = new JMenuItem();
    private JMenuItem reportesInventarioMinimosMaximos = new JMenuItem();
    private JMenuItem menuMovimientosProduccionSalida = new JMenuItem();
    private JMenuItem menuMovimientosProduccionEntrada = new JMenuItem();
    private JMenuItem cajaChicaCortes = new JMenuItem();
    public static Vector vectorIpConexion = new Vector();
    private JMenuItem cajaChicaCorteDiario = new JMenuItem();
    private JMenuItem reporteInventarioConciliacion = new JMenuItem();
    private JMenuItem menuReportesConsumoMateriaPrima = new JMenuItem();
    private JMenuItem menuReporteComprasFamilia = new JMenuItem();
    private JMenuItem cajaChicaReporteAuditoriaTickets = new JMenuItem();
    private JMenuItem menuReportesOrdenesEnvio = new JMenuItem();
    private JMenuItem menuReportesOrdenesEnvioCosto = new JMenuItem();
    private JMenu menuGraficas = new JMenu();
    private JMenuItem menuGraficasComparativaCompras = new JMenuItem();
    private JMenuItem menuGraficasComparativaVentas = new JMenuItem();
    private JMenuItem reportesVentasPorFamilia = new JMenuItem();
    private JMenuItem reporteInventarioCuadreComprasConsumosSaldos = new JMenuItem();
    private JMenuItem ficheroMarcas = new JMenuItem();
    private JMenuItem ficheroColores = new JMenuItem();
    private JMenuItem ficherosTiposFactores = new JMenuItem();
    private JMenuItem jMenuItem12 = new JMenuItem();
    public static GeneralTools Gt = new GeneralTools();
    public static SeguridadClase s = new SeguridadClase();
    public static ApplicationMessages Ap = new ApplicationMessages();
    private JMenuItem menuSeguridadPerfiles = new JMenuItem();
    private JMenuItem reportesPedidos = new JMenuItem();
    private JMenuItem reportesQuedans = new JMenuItem();
    private JMenuItem reportesComision = new JMenuItem();
    private JMenu jMenu6 = new JMenu();
    private JMenuItem configuracionesAjustesFactura = new JMenuItem();
    private JMenuItem configuracionesAjustesCreditoFiscal = new JMenuItem();
    private JMenuItem ajustesConfiguracionesNotaCredito = new JMenuItem();
    private JMenuItem menuReporteAbonosPorVendedorClientes = new JMenuItem();
    private JMenuItem configuracionesServidorSmtp = new JMenuItem();
    private JMenuItem configuracionesCorreosAutomaticos = new JMenuItem();
    private JMenuItem configuracionesProgramacionDescuentos = new JMenuItem();
    private ArrayList<ImageIcon> imagenes = new ArrayList<ImageIcon>();
    private JMenuItem menuListadosProductosFamilias = new JMenuItem();
    private JMenuItem menuListadosClientesTipos = new JMenuItem();
    private JMenuItem reportesVentasProductosMasMenosVendidos = new JMenuItem();
    private JMenuItem reportesVentasClientesTipo = new JMenuItem();
    private JMenuItem configuracionesAjustesNotaRemision = new JMenuItem();
    private JMenuItem ajustesImpresionFacturaExportacion = new JMenuItem();
    private JMenuItem configuracionesImpresionReciboSimple = new JMenuItem();
    public static ArrayList<String> modoImpresionFacturas = new ArrayList<String>();
    private JMenuItem menuFicherosGrupos = new JMenuItem();
    private JMenuItem ficherosUnidadesSollicitantes = new JMenuItem();
    private JMenuItem ficherosGastosOficina = new JMenuItem();
    private JMenuItem menuCajasChicas = new JMenuItem();
    private JMenuItem reportesEstadoCuentaVendedor = new JMenuItem();
    private JMenuItem reportesCuentasCobrar = new JMenuItem();
    private JMenu jMenu8 = new JMenu();
    private JMenu jMenu9 = new JMenu();
    private JMenuItem jMenuItem9 = new JMenuItem();
    private JMenuItem reportesCuentasCobrarVendedor = new JMenuItem();
    private JMenuItem reportesVentasPorFamiliayVendedor = new JMenuItem();
    private JMenuItem ficherosCajaChica = new JMenuItem();
    private JMenuItem menuReportesVentasConsignaciones = new JMenuItem();
    private JMenuItem menuReporteVentasPorCorteCaja = new JMenuItem();
    private JMenuItem menuReportesTransformaciones = new JMenuItem();
    /**
     * Null until the constructor loads it; the module checks at the end of the constructor
     * dereference it.
     */
    public static beansModulos permisoModulos;
    private JMenuItem ficherosPuertosEmbarque = new JMenuItem();
    private JMenuItem ficherosPuertosDestino = new JMenuItem();
    private JMenuItem ficherosEmpresasTransporte = new JMenuItem();
    private JMenuItem ficheroViaTransporte = new JMenuItem();
    private JMenuItem menuProduccionHorasHombre = new JMenuItem();
    private JMenuItem menuProduccionHorasMaquina = new JMenuItem();
    private JMenuItem reporteGastosCajaAnio = new JMenuItem();
    private JMenuItem reporteGastosCajaMes = new JMenuItem();
    private JMenuItem menuGastosCajaGeneral = new JMenuItem();
    private JMenuItem btnUsoAgua = new JMenuItem();
    private JMenuItem menuFicherosFamiliasGastos = new JMenuItem();
    private JMenuItem menuFicherosGruposGastos = new JMenuItem();
    private JMenuItem menuFicherosBodegas = new JMenuItem();
    private JMenuItem reportesInventarioGerencial = new JMenuItem();
    private JMenuItem reportesInventarioGerencialPorFamilia = new JMenuItem();
    private JMenuItem menuReportesVentasProductosAnuales = new JMenuItem();
    private JMenuItem menuIncoterms = new JMenuItem();
    private JMenuItem menuZona = new JMenuItem();
    private JMenuItem menuCiudadZona = new JMenuItem();
    private JMenuItem menuConsultaSeriales = new JMenuItem();
    private JMenuItem jMenuItem1 = new JMenuItem();
    private JMenuItem menuConfiguracionesAjustesImpresionSujetoExcluido = new JMenuItem();
    private JMenuItem menuReportesKardexConsignaciones = new JMenuItem();
    private JMenuItem jMenuItem2 = new JMenuItem();
    private JMenuItem menuReportesComprasSugeridas = new JMenuItem();
    private JMenuItem menuFacturaDevoluciones = new JMenuItem();
    private JMenuItem menuFicherosCategorias = new JMenuItem();
    private JMenuItem menuFicherosMarcas = new JMenuItem();
    private JMenuItem jMenuItem4 = new JMenuItem();
    private JMenuItem jMenuItem5 = new JMenuItem();
    private JMenuItem jMenuItem7 = new JMenuItem();
    private JMenuItem jMenuItem6 = new JMenuItem();
    private JMenuItem itemCotizaciones = new JMenuItem();
    private JMenuItem jMenuItem8 = new JMenuItem();
    private JMenuItem menuReportesCentrosCostosUtilidades = new JMenuItem();
    private JMenu menuEcommerceReportes = new JMenu();
    private JMenuItem menuEcommerceReportesDomicilios = new JMenuItem();
    private JMenuItem menuFormasPago = new JMenuItem();
    private JMenuItem reporteDomicilios = new JMenuItem();
    private JMenuItem menuEcommerceGrupoProductos = new JMenuItem();
    private JMenuItem menuConfiguracionProductosConversiones = new JMenuItem();
    private JMenuItem menuHerramientasReporteF07 = new JMenuItem();
    private JMenuItem MovimientosDTE = new JMenuItem();
    private JMenuItem menuCuponesWeb = new JMenuItem();
    private JMenuItem menuAjustesActivoFijo = new JMenuItem();
    private JMenu jMenu10 = new JMenu();
    private JMenuItem jMenuItem10 = new JMenuItem();
    private JMenuItem jMenuItem11 = new JMenuItem();
    private JMenuItem menuReporteVentasPorMontos = new JMenuItem();
    private JMenuItem reporteVentasMarcas = new JMenuItem();
    private JMenuItem menuReporteKardexMovimientos = new JMenuItem();
    private JMenuItem listadoClientesSucursales = new JMenuItem();
    private JMenuItem ajustesCostos = new JMenuItem();
    private JMenuItem menuReporteSaldoFavorCliente = new JMenuItem();
    private JMenuItem menuReporteVentasAdvalorem = new JMenuItem();
    private JEditorPane jEditorPane1 = new JEditorPane();
    private JMenuItem ReporteMasVisitas = new JMenuItem();
    private JMenuItem ReporteClientesMasMenosVentas = new JMenuItem();
    private JMenuItem jMenuItem14 = new JMenuItem();
    private JMenuItem menuReporteOperacionesIndirectas = new JMenuItem();
    private JMenuItem menuReporteHorasTrabajoActividadesProduccion = new JMenuItem();
    private JMenuItem menuDesbloquear = new JMenuItem();
    public static Vector idCambioSucursal = new Vector();
    public static JComboBox nombreCambioSucursal = new JComboBox();
    public static Vector granContribuyenteCambioSucursal = new Vector();
    public static ArrayList<String> idTipoCajaCambioSucursal = new ArrayList<String>();
    public static ArrayList<String> validarInventarioCambioSucursal = new ArrayList<String>();
    public static ArrayList<String> cargarInventarioCambioSucursal = new ArrayList<String>();
    public static ArrayList<String> tipoImpresionTicketsCambioSucursal = new ArrayList<String>();
    public static ArrayList<String> validarTamanoOrdenEnvio = new ArrayList<String>();
    public static ArrayList<String> vendedorEnFactura = new ArrayList<String>();
    private JMenuItem anticiposEmpleados = new JMenuItem();
    private JMenuItem menuMovimientosVentasAdministrador1 = new JMenuItem();
    private JMenuItem menuMovimientosDTE1 = new JMenuItem();
    private JMenuItem movimientosSolraLia = new JMenuItem();
    private JMenuItem jmDescuentoRetaceo = new JMenuItem();
    public static Boolean noCaja = false;
    private ReportManager rManager = new ReportManager();

    /**
     * Every argument is copied into a static field, so the values are shared by all FrameMain
     * instances and each new construction replaces them. The raw ArrayList parameters go into
     * ArrayList<String> fields unchecked, so their elements are expected to be Strings. Any
     * exception inside the body is only printed, and every step after the failing one is skipped.
     */
    public FrameMain(Connection conn, String IdSucursal, String Usuario,
            String NombreSucursal, Vector Opciones, String granContribuyente,
            JComboBox nombreCambioSucursal, Vector idCambioSucursal, Vector granContribuyenteCambioSucursal,
            Vector vectorPingConexion, ArrayList idTipoCajaCambioSucursal,
            ArrayList validarInventarioCambioSucursal,
            ArrayList cargarInventarioCambioSucursal,
            ArrayList tipoImpresionTicketsCambioSucursal,
            ArrayList validarTamanoOrdenEnvio,
            ArrayList vendedorEnFactura,
            ArrayList modoImpresionFacturas) {
        try {
            this.conn = conn;
            this.IdSucursal = IdSucursal;
            idUsuario = Usuario;
            this.NombreSucursal = NombreSucursal;
            this.granContribuyente = granContribuyente;
            this.Opciones = Opciones;

            // These are static fields written through this, so other code reading FrameMain's
            // statics sees the values of the most recently built frame.
            this.nombreCambioSucursal = nombreCambioSucursal;
            this.validarInventarioCambioSucursal = validarInventarioCambioSucursal;
            this.cargarInventarioCambioSucursal = cargarInventarioCambioSucursal;
            this.modoImpresionFacturas = modoImpresionFacturas;
            this.tipoImpresionTicketsCambioSucursal = tipoImpresionTicketsCambioSucursal;
            this.idCambioSucursal = idCambioSucursal;
            this.granContribuyenteCambioSucursal = granContribuyenteCambioSucursal;
            this.vectorIpConexion = vectorPingConexion;
            this.idTipoCajaCambioSucursal = idTipoCajaCambioSucursal;
            this.validarTamanoOrdenEnvio = validarTamanoOrdenEnvio;
            this.vendedorEnFactura = vendedorEnFactura;



            // Module permissions are loaded first because the menu enabling at the end of the
            // constructor depends on them.
            permisoModulos = Gt.obtenerPermisosModulos(conn);
            // Runs before the ConstantesSistema reads further down, such as the electronic invoice
            // check.
            Gt.setConstantesSistema(conn, IdSucursal);
            Gt.setEventScheduler(conn, "ON");
            imagenes = Gt.loadImagenes(conn);
            // Indexes 0, 2 and 5 are read unguarded, so the list needs at least six images. With
            // fewer, the exception skips jbInit and the rest of the setup.
            Principal = imagenes.get(0);
            layer = imagenes.get(2);
            puntos = imagenes.get(5);
            // The index 5 read above already needs six entries or more. Index 4 becomes the window
            // icon only when there are exactly six entries and that entry is non-null. Otherwise
            // Gt.iconoWifin keeps its prior value, which setIconImage uses later.
            if (imagenes.size() == 6) {
                if (imagenes.get(4) != null) {
                    Gt.iconoWifin = imagenes.get(4).getImage();
                }
            }
            jbInit();

            System.out.println("*******NOMBRE DE BASE: ************");
            System.out.println(conn.getMetaData().getURL());
            System.out.println("*******NOMBRE DE BASE: ************");
            
            // Appends to the title that is already set, so this has to run after jbInit.
            setTitle(getTitle() + "  -  SUCURSAL " + NombreSucursal.toUpperCase() + "  -  Usuario Conectado: " + idUsuario + "");
            ConfiguracionesClass cc = new ConfiguracionesClass(conn);
            // This has its own try so that a failure in the equipment check or its dialog is only
            // printed and startup continues.
            try {
                // The equipment dialog is opened before the printer list is read below, so
                // anything configured in it can be included in that list.
                if (!cc.ObtenerEquiposConfigurados(IdSucursal)) {
                    EquipoImpresoras ei = new EquipoImpresoras(new Frame(), "", true, conn, IdSucursal, false);
                    ei.setVisible(true);
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Replaces the whole static array with what is configured for this branch. An empty
            // configuration gives an empty array.
            impresoras = cc.ObtenerImpresoresConfigurados(IdSucursal).toArray();
            noCaja =  cc.esCajaConNumeroAsignado(IdSucursal.toString());

            // These two checks are complements, so exactly one of the ticket exit item and the DTE
            // item ends up visible.
            if (ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL()) {
                menuMovimientosSalidaTicket.setVisible(false);
                menuMovimientosDTE.setVisible(true);
            }
            if (!ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL()) {
                menuMovimientosSalidaTicket.setVisible(true);
                menuMovimientosDTE.setVisible(false);
            }
            // A new stock alert thread starts on every construction of the frame.
            AlertaExistencias ae = new AlertaExistencias(conn, IdSucursal, NombreSucursal);
            ae.start();
            Gt.centerFrame(this);
            Toolkit.getDefaultToolkit().getScreenSize();
            setExtendedState(MAXIMIZED_BOTH);
            setIconImage(Gt.iconoWifin);
            //Permiso de validacion de minimos y maximos
            if (s.ValidarOpcion("386", Usuario, conn, false, false)) {
                validacionMinimosMaximos vmm = new validacionMinimosMaximos(conn);
                vmm.start();
            }

            // The time zone is set before the keep-alive thread starts, and both happen only when
            // ConnectionTools says the connection must be kept alive for this connection and the
            // local one.
            if (ConnectionTools.mantenerConexionActiva(conn, LogIn.getConexionLocal())) {
                mantenerConexionActiva.setTimeZone(conn);
                mantenerConexionActiva conexion = new mantenerConexionActiva(conn);
                conexion.start();
            }

            // The cash closing alert thread starts only when configuration "19" validates. As with
            // the keep-alive thread, its time zone is set before start.
            if (Gt.validarConfiguracion(conn, "19")) {
                mensajeAlertaCierreCaja.setTimeZone(conn);
                mensajeAlertaCierreCaja conexion = new mensajeAlertaCierreCaja(conn);
                conexion.start();
            }

            // The production menu is disabled only when both the production and transformations
            // modules are off. One of them is enough to keep it enabled.
            if (!permisoModulos.isModuloProduccion() && !permisoModulos.isModuloTransormaciones()) {
                menuProduccion.setEnabled(false);
            }
            // The two state change items are also disabled at the CajaGeneralChica check below.
            // They stay enabled only when both modules are present.
            if (!permisoModulos.isModuloCxCyCxP()) {
                menuCuentasPorCobrarCambioEstado.setEnabled(false);
                menuCuentasPorPagarCambioEstado.setEnabled(false);
                menuMovimientosCuentasxCobrar.setEnabled(false);
                menuMovimientosCuentasxPagar.setEnabled(false);
            }
            if (!permisoModulos.isModuloGastosCaja()) {
                menuMovimientosVelneRen.setEnabled(false);
                menuCajasChicas.setEnabled(false);
                procesosGastosCaja.setEnabled(false);
                procesosIngresosCaja.setEnabled(false);
                menuGastosCajaGeneral.setEnabled(false);
            }
            // Items are only ever disabled here and never re-enabled. Any item not switched off
            // keeps the state it was given when the menus were built.
            if (!permisoModulos.isModuloInventarios()) {
                menuAjustes.setEnabled(false);
                procesosEntregas.setEnabled(false);
            }
            if (!permisoModulos.isModuloCompras()) {
                menuMovimientosOrdenCompra.setEnabled(false);
                menuMovimientosComprasAdministrador.setEnabled(false);
                movimientosRecepcionCompras.setEnabled(false);
                menuComprasGarantias.setEnabled(false);
                menuMovimientosQuedan.setEnabled(false);
            }
            if (!permisoModulos.isModuloCajaGeneralChica()) {
                menuCuentasPorCobrarCambioEstado.setEnabled(false);
                menuCuentasPorPagarCambioEstado.setEnabled(false);
            }

            // The parent eCommerce menu is disabled along with its items, so the whole submenu
            // becomes unreachable.
            if (!permisoModulos.isModuloPedidosEnLinea()) {
                menuEcommerceUsuariosRegistrados.setEnabled(false);
                menuEcommerce.setEnabled(false);
                menuEcommercePedidosEnLinea.setEnabled(false);
            }
            if (!permisoModulos.isModuloEnviosDomicilio()) {
                menuDomicilios.setEnabled(false);
            } 
          
            if (!permisoModulos.isModuloCanalesVenta()) {
                ficherosCanalesVentas.setEnabled(false);
            }
            if (!permisoModulos.isModuloAbastecimientoWms()) {
                menuSolicitudesAbastecimiento.setEnabled(false);
                menuBandejaAbastecimiento.setEnabled(false);
            }
            if (!permisoModulos.isModuloAbastecimientoWms()) {
                menuSolicitudesAbastecimiento.setEnabled(false);
                menuBandejaAbastecimiento.setEnabled(false);
            }

            
            // The ORDEN_ENVIO report is looked up after the menus are set up. When an exception
            // occurs earlier, the constant stays at whatever ConstantesSistema already held.
            String ReporteOrdenEnvio = rManager.getReportePorCodigo(conn, "ORDEN_ENVIO");

            // An empty code leaves the existing REPORTE_ORDEN_ENVIO value in place. Any other
            // result overwrites it.
            if (!"".equals(ReporteOrdenEnvio)) {
                ConstantesSistema.setREPORTE_ORDEN_ENVIO(ReporteOrdenEnvio);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}

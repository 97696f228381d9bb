package Farmacias;
import java.awt.Font;
import java.sql.Connection;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import oracle.jdeveloper.layout.XYLayout;

/**
 * This is the main application window. Every menu, menu item, icon and label is created as an
 * instance field, in declaration order, before any constructor body runs. Creating a second
 * FrameMain therefore builds a fresh set of components and reloads every non-static image.
 */
public class FrameMain extends JFrame {
  /**
   * The layout class comes from the JDeveloper layout library. Because it is created in a field
   * initializer, that library must be on the class path whenever a FrameMain is constructed.
   */
  private   XYLayout xYLayout2 = new XYLayout();

  /**
   * A Swing component can have only one parent. Adding one of these menu items to a second menu
   * removes it from the first, so each item must belong to exactly one menu.
   */
  private   JMenuBar menuBar = new JMenuBar();
  /**
   * Each JMenu and JMenuItem here starts with no text, icon or listener. Anything shown on screen
   * must be set on these objects before the frame is displayed.
   */
  private   JMenu menuMovimientos = new JMenu();
  private   JMenuItem menuMovimientosAjusteFaltantes = new JMenuItem();
  private   JMenuItem menuMovimientosOrdenCompra = new JMenuItem();
  private   JMenuItem menuMovimientosComprasAdministrador = new JMenuItem();
  private   JMenuItem menuMovimientosSalidaFactura = new JMenuItem();
  private   JMenuItem menuMovimientosSalidaFacturaExportacion = new JMenuItem();
  private   JMenuItem menuMovimientosSalidaReciboSimple = new JMenuItem();
  private   JMenuItem menuMovimientosSalidaCreditoFiscal = new JMenuItem();
  private   JMenuItem menuMovimientosSalidaNotaRemision = new JMenuItem();
  private JMenuItem menuSolicitudesAbastecimiento = new JMenuItem();
  private   JMenuItem menuMovimientosAjusteExcedentes = new JMenuItem();
  private   JMenuItem menuMovimientosVentasAdministrador = new JMenuItem();
  private   JMenuItem menuMovimientosAbrirCajon = new JMenuItem();
  private   JMenuItem menuMovimientosPassword = new JMenuItem();
  private   JMenuItem menuMovimientosCajaChica = new JMenuItem();
  private   JMenuItem menuMovimientosQuedan = new JMenuItem();
  private   JMenuItem menuMovimientosDespachos = new JMenuItem();
  private   JMenuItem menuMovimientosGalroTix = new JMenuItem();
  private   JMenuItem menuInventariosConsiganaciones = new JMenuItem();
  private   JMenu jMenu7 = new JMenu();
  private   JMenuItem menuConsignacionesEntrega = new JMenuItem();
  private   JMenuItem menuConsignacionesDevolucion = new JMenuItem();
  private   JMenuItem procesosCotizaciones = new JMenuItem();
  private   JMenu jMenu2 = new JMenu();
  private   JMenuItem menuPedidosGeneracion = new JMenuItem();
  private   JMenuItem menuPedidosCancelacion = new JMenuItem();
  private   JMenuItem menuPedidosEcom = new JMenuItem();
  private   JMenu menuEcommerce = new JMenu();
  private   JMenuItem menuEcommerceUsuariosRegistrados = new JMenuItem();
  private   JMenuItem menuEcommercePedidosEnLinea = new JMenuItem();
  private   JMenuItem menuFicherosAtributos = new JMenuItem();
  private   JMenuItem menuHerramientasPortalClientes = new JMenuItem();
  private   JMenuItem menuEnviosCorreosCxC = new JMenuItem();
  private   JMenuItem menuEcommerceCostosEnvio = new JMenuItem();
  private   JMenuItem menuFicherosCentroCostos = new JMenuItem();
  private   JMenuItem menuFicherosEstadosOrdenes = new JMenuItem();
  private   JMenuItem menuFicherosTiposServicio = new JMenuItem();
  private   JMenuItem menuHerramientasPresupuestos = new JMenuItem();
  private   JMenuItem menuConsumoInterno = new JMenuItem();
  private   JMenuItem menuEcommerceBanners = new JMenuItem();
  private   JMenuItem menuMovimientosSalidaTicket = new JMenuItem();
  private   JMenu jMenu11 = new JMenu();
  private   JMenuItem menuNCDevolucion = new JMenuItem();
  private   JMenuItem menuNCAjuste = new JMenuItem();
  private   JMenuItem menuNCDescuentoEspesifico = new JMenuItem();
  private   JMenuItem menuDomicilios = new JMenuItem();
  private   JMenuItem procesosEntregas = new JMenuItem();
  private   JMenuItem movimientosDocumentosTransito = new JMenuItem();
  private   JMenuItem movimientosOrdenesEnvio = new JMenuItem();
  private   JMenuItem movimientosRecepcionEnvios = new JMenuItem();
  private   JMenuItem menuMesesBloqueados = new JMenuItem();
  private   JMenuItem menuCambioSucursal = new JMenuItem();
  private   JMenuItem menuActasInventario = new JMenuItem();
  
  /**
   * This group holds the adjustment menu and its items. reporteAjustesFaltantes and
   * reporteAjustesExcedentes are declared here as plain menu items like the rest.
   */
  private   JMenu menuAjustes = new JMenu();
  private   JMenuItem ajustesDevoluciones = new JMenuItem();
  private   JMenuItem ajustesCosteosProduccionPorSucursal = new JMenuItem();
  private   JMenuItem reporteAjustesFaltantes = new JMenuItem();
  private   JMenuItem reporteAjustesExcedentes = new JMenuItem();
  private   JMenuItem menuAjustesPorConciliacion = new JMenuItem();
  private   JMenuItem menuAjustesPorProduccion = new JMenuItem();
  private   JMenuItem ajusteRequisiciones = new JMenuItem();
  private   JMenuItem menuMovimientosAjusteAverias = new JMenuItem();
  private   JMenuItem menuAjustesPorDonacion = new JMenuItem();
  private   JMenuItem menuAjustesImpresionQuedan = new JMenuItem();
  private   JMenuItem ajustesCostosPromedio = new JMenuItem();
  
  
  private   JMenu menuCuentas = new JMenu();
  private   JMenuItem menuCuentasPorCobrarCambioEstado = new JMenuItem();
  private   JMenuItem menuCuentasPorPagarCambioEstado = new JMenuItem();
  private   JMenuItem menuMovimientosCuentasxPagar = new JMenuItem();
  private   JMenuItem menuMovimientosCuentasxCobrar = new JMenuItem();
  private   JMenu menuCajaChica = new JMenu();
  private   JMenuItem menuMovimientosVelneRen = new JMenuItem();
  private   JMenuItem ficherosGastosCaja = new JMenuItem();
  private   JMenuItem procesosGastosCaja = new JMenuItem();
  private   JMenuItem procesosIngresosCaja = new JMenuItem();
  private   JMenuItem ficherosIngresosCaja = new JMenuItem();
  private   JMenuItem cajaChicaRemesas = new JMenuItem();
  //MENU PRODUCCIONES
  private   JMenu menuProduccion = new JMenu();
  private   JMenuItem menuProduccionComposicion = new JMenuItem();
  private   JMenuItem menuCosumoMaterialesIndirectos = new JMenuItem();
    private   JMenuItem materiaPrimaUtilizacion=new JMenuItem();
    private   JMenuItem menuMaquinaria = new JMenuItem();
  private   JMenuItem menuTiemposMuertos = new JMenuItem();
  private   JMenuItem menuLineasProduccion = new JMenuItem();
  private   JMenuItem menuDestinosProduccion = new JMenuItem();
  private   JMenuItem menuOrdenProduccionV2 = new JMenuItem();
  private   JMenuItem menuOrdenEspecificaciones = new JMenuItem();
  private   JMenuItem menuOrdenEspecificacionesTipo = new JMenuItem();
  private   JMenuItem menuOrdenTamano = new JMenuItem();
  private   JMenuItem menuOrdenProduccionEtapas = new JMenuItem();
  private   JMenuItem ficherosUnidadesMedidas = new JMenuItem();
  private   JMenuItem menuReportesDevoluciones = new JMenuItem();
  private   JMenuItem ficherosCostosIndirectos = new JMenuItem();
  private   JLabel jLabel1 = new JLabel();
  private   JMenuItem menuTransformaciones = new JMenuItem();
  private   JMenuItem procesoRequisicion = new JMenuItem();
  private   JMenuItem menuRequisicionesProduccion = new JMenuItem();
  private   JMenuItem jMenuItem3 = new JMenuItem();
  private   JMenuItem menuFactoresdeCosto = new JMenuItem();
  private   JMenuItem ficheroFactoresDetalle = new JMenuItem();
  private   JMenuItem ficheroFactoresOperarios = new JMenuItem();
  private   JMenuItem menuHelpAbout = new JMenuItem();
  private   JMenuItem menuManual = new JMenuItem();
  private   JMenu menuHelp = new JMenu();
  private   JMenuItem menuFileExit = new JMenuItem();
  private   JMenuItem menuCatalogoProveedores = new JMenuItem();
    private JMenuItem menuCatalogoProveedoresTipos = new JMenuItem();
    private JMenuItem menuCatalogoProductores = new JMenuItem();
  private   JMenuItem menuCatalogoProductos = new JMenuItem();
  private   JMenuItem menuCatalogoClientes = new JMenuItem();
  private   JMenuItem menuCatalogoProductosFamilias = new JMenuItem();
  private   JMenuItem menuCatalogoCuentasBanco = new JMenuItem();
  private   JMenuItem menuCatalogoGastos = new JMenuItem();
  private   JMenuItem menuCatalogoSucursales = new JMenuItem();
  private   JMenuItem menuCatalogoRetaceos = new JMenuItem();
  private   JMenuItem menuCatalogoClientesTipos = new JMenuItem();
  private   JMenu menuFile = new JMenu();
  private   JMenuItem menuFicherosEmpresas = new JMenuItem();
  private JMenuItem menuBandejaAbastecimiento = new JMenuItem();
  private   JMenuItem menuComprasGarantias = new JMenuItem();
  private   JMenuItem menuConsultasPrecios = new JMenuItem();
  private   JMenu menuConsultas = new JMenu();
  private   JMenu menuListados = new JMenu();
  private   JMenuItem menuListadosProductos = new JMenuItem();
  private   JMenuItem menuListadosProveedores = new JMenuItem();
  private   JMenuItem menuListadosClientes = new JMenuItem();
  private   JMenuItem menuReporteExistenciasInventario = new JMenuItem();
  private   JMenuItem menuReporteCuentasPagar = new JMenuItem();
  private   JMenuItem menuReporteVentasAnuladas = new JMenuItem();
  private   JMenuItem menuReporteComprasAnuladas = new JMenuItem();
  private   JMenuItem menuReporteVentasMes = new JMenuItem();
  private   JMenuItem menuReporteComprasMes = new JMenuItem();
  private   JMenuItem menuReporteVentasProductos = new JMenuItem();
  private   JMenuItem menuReporteVentasVendedor = new JMenuItem();
  private   JMenuItem menuReporteComprasProductos = new JMenuItem();
  private   JMenuItem menuReporteCierreMes = new JMenuItem();
  private   JMenuItem menuReporteComprasProveedor = new JMenuItem();
  private   JMenuItem menuReporteVentasCliente = new JMenuItem();
  private   JMenuItem menuReporteEstadoCuentaCliente = new JMenuItem();
  private   JMenuItem menuReporteEstadoCuentaProveedor = new JMenuItem();
  private   JMenuItem menuReporteAbonosClientes = new JMenuItem();
  private   JMenuItem menuReporteAbonosProveedores = new JMenuItem();
  private   JMenuItem menuReporteKardex = new JMenuItem();
  private   JMenuItem menuReporteCostoVenta = new JMenuItem();
  private   JMenuItem menuReporteNotasRemision = new JMenuItem();
  private   JMenu menuReportes = new JMenu();
  private   JMenu menuHerramientas = new JMenu();
  private   JMenuItem menuHerramientaRepoteF983 = new JMenuItem();
  private   JMenuItem menuMovimientosDTE = new JMenuItem();
  private   JMenu menuConfiguraciones = new JMenu();
  private   JMenuItem menuAsignarImpresor = new JMenuItem();
  private   JMenuItem menuDocumentosCorrelativos = new JMenuItem();
  private   JMenuItem menuPreciosPorCliente = new JMenuItem();
  private   JMenuItem menuPreciosPorTipoCliente = new JMenuItem();
  
  /**
   * This group holds the administrative expense menu and its search items.
   */
  private   JMenu menuGastosAdministrativos = new JMenu();
  private   JMenuItem menuGastosAdministrativosBusqueda = new JMenuItem();
  private   JMenuItem menuRecibosBusqueda = new JMenuItem();
  private   JMenuItem menuChequesBusqueda = new JMenuItem();
  
  /**
   * This group holds the security menu and its items. They are created unconditionally along with
   * the rest of the frame.
   */
  private   JMenuItem menuSeguridadUsuarios = new JMenuItem();
  private   JMenuItem menuSeguridadAccesosPerfiles = new JMenuItem();
  private   JMenuItem menuSeguridadAccesoUsuarios = new JMenuItem();
  private   JMenu menuSeguridad = new JMenu();
  /**
   * menuSistemaPuntos is a JMenu and the puntos icon is static, so the two are created at
   * different times: the icon when the class is initialized, the menu per instance.
   */
  private   JMenu menuSistemaPuntos = new JMenu();
  private JMenuItem reporteVentasClientesPCP=new JMenuItem();
  /**
   * The relative path resolves against this class's package, so the file must sit under
   * Farmacias/Imagenes on the class path. If it is absent, getResource returns null and the
   * ImageIcon(URL) constructor throws NullPointerException, so the frame cannot be built at all.
   */
  private   ImageIcon Principal = new ImageIcon(FrameMain.class.getResource("Imagenes/imagenPrincipal2.png"));
  /**
   * This array is static, so every frame and every other class shares the same five slots. The
   * slots start as null, and index 5 or above throws ArrayIndexOutOfBoundsException.
   */
  public  static Object impresoras[] = new Object[5];
  /**
   * The connection is static and shared across the whole program. It stays null until some code
   * assigns it, so any use before that point throws NullPointerException.
   */
  public static Connection conn = null;
  /**
   * The static session fields start as non-null strings, so equals or concatenation on them before
   * they are assigned does not throw. They are shared by every frame, so a change made through one
   * frame is seen everywhere.
   */
  public static String IdSucursal="0";
  public static String idUsuario="";
  public static String NombreSucursal="";
  /**
   * This is a raw, synchronized Vector, so it accepts any Object and callers must cast on
   * retrieval. It starts empty.
   */
  private Vector Opciones = new Vector();
  
  /**
   * Each relative getResource here resolves against the package of the runtime class returned by
   * getClass(). A subclass in another package would look for ImagenesMenu there instead. Any one
   * missing file throws while the instance fields are set up, and the frame is never constructed.
   */
  Icon usuarios = new ImageIcon(getClass().getResource("ImagenesMenu/id_card.png"));
  Icon accesos = new ImageIcon(getClass().getResource("ImagenesMenu/lock_open.png"));
  Icon compras = new ImageIcon(getClass().getResource("ImagenesMenu/note.png"));
  Icon cf = new ImageIcon(getClass().getResource("ImagenesMenu/form_green.png"));
  Icon fc = new ImageIcon(getClass().getResource("ImagenesMenu/form_blue.png"));
  Icon busqueda = new ImageIcon(getClass().getResource("ImagenesMenu/find.png"));
  Icon ajusteFaltantes = new ImageIcon(getClass().getResource("ImagenesMenu/package_add.png"));
  Icon ajusteExcedentes = new ImageIcon(getClass().getResource("ImagenesMenu/package_delete.png"));
  Icon cambioPass = new ImageIcon(getClass().getResource("ImagenesMenu/key1.png"));
  Icon ingresos = new ImageIcon(getClass().getResource("ImagenesMenu/hospital.png"));
  Icon cxp = new ImageIcon(getClass().getResource("ImagenesMenu/money_envelope_delete.png"));
  Icon cxc = new ImageIcon(getClass().getResource("ImagenesMenu/money_envelope_add.png"));
  Icon pacientes = new ImageIcon(getClass().getResource("ImagenesMenu/user1.png"));
  Icon ficheros = new ImageIcon(getClass().getResource("ImagenesMenu/index.png"));
  Icon productos = new ImageIcon(getClass().getResource("ImagenesMenu/package.png"));
  Icon tiposProductos = new ImageIcon(getClass().getResource("ImagenesMenu/branch.png"));
  Icon sucursales = new ImageIcon(getClass().getResource("ImagenesMenu/house.png"));
  Icon reportes = new ImageIcon(getClass().getResource("ImagenesMenu/document_chart.png"));
  Icon requisicion = new ImageIcon(getClass().getResource("ImagenesMenu/requisicion.png"));
  Icon ordenCompra = new ImageIcon(getClass().getResource("ImagenesMenu/document.png"));
  Icon salir = new ImageIcon(getClass().getResource("ImagenesMenu/exit.png"));
  Icon vendedor = new ImageIcon(getClass().getResource("ImagenesMenu/businessman.png"));
  Icon help = new ImageIcon(getClass().getResource("ImagenesMenu/help2.png"));
  Icon about = new ImageIcon(getClass().getResource("ImagenesMenu/about.png"));
  Icon retaceos = new ImageIcon(getClass().getResource("ImagenesMenu/airplane.png"));
  Icon pedidos= new ImageIcon(getClass().getResource("ImagenesMenu/user_headset.png"));
  Icon quedan= new ImageIcon(getClass().getResource("ImagenesMenu/calendar.png"));
  Icon despachos= new ImageIcon(getClass().getResource("ImagenesMenu/certificate.png"));
  Icon notaRemision= new ImageIcon(getClass().getResource("ImagenesMenu/form_red.png"));
  Icon facturaExportacion= new ImageIcon(getClass().getResource("ImagenesMenu/form_yellow.png"));
  Icon clientesTipos = new ImageIcon(getClass().getResource("ImagenesMenu/user1_information.png"));
  Icon galroTix = new ImageIcon(getClass().getResource("ImagenesMenu/clipboard.png"));
  Icon consultas = new ImageIcon(getClass().getResource("ImagenesMenu/data_view.png"));
  Icon listados = new ImageIcon(getClass().getResource("ImagenesMenu/scroll.png"));
  Icon abrirCajon = new ImageIcon(getClass().getResource("ImagenesMenu/cashier.png"));
  Icon cierreCaja = new ImageIcon(getClass().getResource("ImagenesMenu/moneybag_dollar.png"));
  /**
   * These three use absolute paths into the Configuraciones package, unlike the neighbouring
   * ImagenesMenu icons, which resolve relative to this class.
   */
  Icon impresor=new ImageIcon(getClass().getResource("/Configuraciones/Imagenes/printer2.png"));
  Icon folder=new ImageIcon(getClass().getResource("/Configuraciones/Imagenes/folder_document.png"));
  Icon banco=new ImageIcon(getClass().getResource("/Configuraciones/Imagenes/courthouse.png"));
  Icon cambioEstado=new ImageIcon(getClass().getResource("ImagenesMenu/document_refresh.png"));
  Icon entregas=new ImageIcon(getClass().getResource("ImagenesMenu/box.png"));
  Icon transito=new ImageIcon(getClass().getResource("ImagenesMenu/hand_money.png"));
  Icon gastosCaja=new ImageIcon(getClass().getResource("ImagenesMenu/wallet_closed.png"));
  Icon ingresosCaja=new ImageIcon(getClass().getResource("ImagenesMenu/chest.png"));
  Icon envios= new ImageIcon(getClass().getResource("ImagenesMenu/minibus_white.png"));
  Icon cotizaciones= new ImageIcon(getClass().getResource("ImagenesMenu/workplace.png"));
  Icon remesas= new ImageIcon(getClass().getResource("ImagenesMenu/safe.png"));
  Icon pedidosNuevos= new ImageIcon(getClass().getResource("ImagenesMenu/user_headset_add.png"));
  Icon pedidosCancelacion=new ImageIcon(getClass().getResource("ImagenesMenu/user_headset_money.png"));
  Icon recepcionCompras=new ImageIcon(getClass().getResource("ImagenesMenu/note_pinned.png"));
  Icon cambioSucursal=new ImageIcon(getClass().getResource("ImagenesMenu/house_refresh.png"));
  Icon configuracionesPreciosClientes=new ImageIcon(getClass().getResource("ImagenesMenu/currency_dollar.png"));
  Icon produccion= new ImageIcon(getClass().getResource("ImagenesMenu/factory.png"));
  /**
   * This loads the same scroll.png as listados. Each field builds its own ImageIcon, so the image
   * is read twice per frame.
   */
  Icon ticket= new ImageIcon(getClass().getResource("ImagenesMenu/scroll.png"));
  Icon ajustesInventarioOtros= new ImageIcon(getClass().getResource("ImagenesMenu/box_out.png"));
  Icon grafica= new ImageIcon(getClass().getResource("ImagenesMenu/chart.png"));
  Icon costeos= new ImageIcon(getClass().getResource("ImagenesMenu/lightbulb_on.png"));
  Icon ajustesFactura= new ImageIcon(getClass().getResource("ImagenesMenu/drawing_utensils.png"));
  Icon smtp= new ImageIcon(getClass().getResource("ImagenesMenu/mail_server.png"));
  Icon correos= new ImageIcon(getClass().getResource("ImagenesMenu/mail.png"));
  Icon descuentos= new ImageIcon(getClass().getResource("ImagenesMenu/percent.png"));
  Icon backup = new ImageIcon(getClass().getResource("ImagenesMenu/data_into.png"));
  Icon consignaciones= new ImageIcon(getClass().getResource("ImagenesMenu/handshake.png"));
  Icon actasInventario = new ImageIcon(getClass().getResource("ImagenesMenu/address_book.png"));
  Icon bloqueoFechas = new ImageIcon(getClass().getResource("ImagenesMenu/calendar_down.png"));
  Icon consultaseriales = new ImageIcon(getClass().getResource("ImagenesMenu/PCI-card_view.png"));
  Icon menuEcommerceIcono = new ImageIcon(getClass().getResource("ImagenesMenu/environment.png"));
  Icon menuEcommerceUsuarios = new ImageIcon(getClass().getResource("ImagenesMenu/user1_earth.png"));
  Icon menuEcommercePedidos = new ImageIcon(getClass().getResource("ImagenesMenu/shoppingcart.png"));
  Icon menuEnvioCorreosCxC = new ImageIcon(getClass().getResource("ImagenesMenu/mail_forward.png"));
  Icon menuDet = new ImageIcon(getClass().getResource("ImagenesMenu/det.png"));
  Icon cuponesWeb= new ImageIcon(getClass().getResource("ImagenesMenu/ticket_yellow.png"));
  /**
   * This is the same currency_dollar.png as configuracionesPreciosClientes, loaded again as a
   * separate ImageIcon.
   */
  Icon comprasIcon= new ImageIcon(getClass().getResource("ImagenesMenu/currency_dollar.png"));
  /**
   * This is a static icon, loaded once when FrameMain is initialized and shared by every caller.
   * It uses FrameMain.class with an absolute path, so subclasses do not affect where it is found.
   * A missing file here fails class initialization, which leaves FrameMain unusable for the rest
   * of the run.
   */
  public static Icon layer= new ImageIcon(FrameMain.class.getResource("/Farmacias/Imagenes/layer.png"));
  public static Icon puntos= new ImageIcon(FrameMain.class.getResource("/Farmacias/Imagenes/medal.png"));
  Icon Dte= new ImageIcon(getClass().getResource("ImagenesMenu/DTE_icon_16x16.png"));
  Icon solraLia= new ImageIcon(getClass().getResource("ImagenesMenu/document_plain_yellow.png"));
  Icon solicitudAbastecimiento= new ImageIcon(getClass().getResource("ImagenesMenu/truck_red.png"));
  Icon bandejaAbastecimiento= new ImageIcon(getClass().getResource("ImagenesMenu/warehouse.png"));
  /**
   * If Tahoma is not installed, Java maps the unknown family to the Dialog logical font, so menus
   * still render but with different metrics. The size is in points and the style is plain.
   */
  private Font textoMenus=new Font("Tahoma",Font.PLAIN,13);
  /**
   * This field is static and non-null from the start, like the session fields above, and it is
   * shared program-wide.
   */
  public static String granContribuyente="";
    /**
     * These later fields are still instance initializers, so they are created after every field
     * declared above them, including all the icons.
     */
    private JMenuItem ficherosBancos = new JMenuItem();
    private JMenuItem ficherosPaises = new JMenuItem();
    private JMenuItem ficherosCanalesVentas = new JMenuItem();
    private JMenu jMenu1 = new JMenu();
    private JMenuItem ficherosEquipos = new JMenuItem();
    private JMenuItem ficherosModelos = new JMenuItem();
    private JMenuItem ficheroMedidas = new JMenuItem();
    private JMenuItem ficheroCaracteristicas = new JMenuItem();
    private JMenuItem reportesVentasPorSucursales = new JMenuItem();
    private JMenuItem reportesVentasPerdidas=new JMenuItem();
}

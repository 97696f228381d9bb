/*
 * Builds the main window of the application and sends each menu choice to a window. The
 * constructor copies the login session into static fields that any class can read through
 * FrameMain. It then loads module flags and system constants, and calls jbInit to assemble the
 * menu bar before it maximizes the frame and starts background threads. jbInit gives each item its
 * text, its icon and a listener that forwards to a handler method. Most handlers open their window
 * only after ValidarOpcion accepts the listed option codes for the current user. Module flags,
 * configuration keys and the database name decide which items are added or disabled.
 */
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
import java.util.ArrayList;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import oracle.jdeveloper.layout.XYConstraints;
import AbonosCuenta.CreditosAbonos;
import AjustesInventario.ajusteExcedentesAdministrador;
import AjustesInventario.ajusteFaltantesAdministrador;
import Compras.DocumentoCompraAdministrador;
import RenneFen.OrdenCompraModificacionBusqueda;
import Consultas.consultaPreciosExistencias;
import DespachosGarantias.despachosAdministrador;
import Ficheros.CatalogoClientes;
import Ficheros.CatalogoClientesTipos;
import Ficheros.CatalogoFamiliasProductos;
import Ficheros.CatalogoProductos;
import Ficheros.CatalogoProductosVentura;
import Ficheros.CatalogoProveedores;
import Ficheros.CatalogoRetaceos;
import Ficheros.CatalogoSucursales;
import Ficheros.CatalogoVendedores;
import Listados.listadoClientes;
import Listados.listadoProductos;
import Listados.listadoProveedores;
import GalroTix.galroTixAdministrador;
import Quedans.QuedanAdministrador;
import Reportes.ReporteCierreMes;
import Reportes.ReporteComprasAnuladas;
import Reportes.ReporteComprasMes;
import Reportes.ReporteComprasProductos;
import Reportes.ReporteComprasProveedores;
import Reportes.ReporteCostoVenta;
import Reportes.ReporteCuentasPagar;
import Reportes.ReporteEstadoCuentasClientes;
import Reportes.ReporteExistenciasInventario;
import Reportes.ReporteKardex2;
import Reportes.ReporteNotasRemision;
import Reportes.ReporteVentasAnuladas;
import Reportes.ReporteVentasClientes;
import Reportes.ReporteVentasMes;
import Reportes.ReporteVentasProductos;
import Reportes.ReporteVentasVendedor;
import Ventas.AdministradorDTE;
import Ventas.SalidaFactura;
import Ventas.SalidasModificacionesBusqueda;
import AbonosCuenta.CreditosCambioEstadoVentas;
import AjustesInventario.ajusteDevolucionesAdministrador;
import AjustesInventario.ajustesCostosGenericos;
import VelneRen.cierreCajaAdministrador;
import Compras.OrdenCompraCreditosBusqueda;
import ComprasRecepciones.comprasRecepcionesAdministrador;
import Configuraciones.CorrelativosSucursalVer;
import Configuraciones.PerfilesCrediticiosVer;
import Cortes.CortesAdministrador;
import Cotizaciones.cotizacionesAdministrador;
import EntregasProductos.entregasAdministrador;
import Envios.enviosAdministrador;
import Envios.enviosRecepcionAdministrador;
import FarEquipos.farEquiposAdministrador;
import TorraRix.torraRixAdministrador;
import Ficheros.CatalogoBancos;
import Ficheros.CatalogoCanalesVenta;
import Ficheros.CatalogoGastos;
import Ficheros.CatalogoIngresos;
import Ficheros.CatalogoPaises;
import GastosIngresos.gastosAdministrador;
import GastosIngresos.ingresosAdministrador;
import Pedidos.pedidosAdministrador;
import Pedidos.pedidosCancelacionAdministrador;
import Produccion.ingresoProduccionAdministrador;
import Produccion.salidaProduccionAdministrador;
import Remesas.remesasAdministrador;
import Reportes.ReporteAbonosClientes;
import Reportes.ReporteAbonosProveedores;
import Reportes.ReporteCambiosPrecios;
import Reportes.ReporteEstadoCuentasProveedores;
import Reportes.ReporteExistenciasMinimosMaximos;
import Reportes.ReporteGastos;
import Reportes.ReporteProductosPendientes;
import Reportes.ReporteTransitosPendientes;
import Reportes.ReporteVentasGerencialPorSucursal;
import Reportes.ReporteVentasMetasSucursales;
import Reportes.ReporteVentasPerdidas;
import Reportes.ReporteVentasPorFormaPago;
import Reportes.ReporteVentasPorTipoDocumento;
import Seguridad.AsignarOpciones;
import Seguridad.AsignarOpcionesPerfil;
import Ventas.SalidasTransitoBusqueda;
import java.awt.Image;
import AjustesInventario.ajustesCostosPromedios;
import VelneRenChica.cierreCajaChicaAdministrador;
import Configuraciones.CorreosReportesAutomaticos;
import Configuraciones.Descuentos;
import Configuraciones.ajusteImpresionFactura;
import Configuraciones.ajusteImpresionFactura_old;
import Configuraciones.configuracionServidorSmtp;
import Consignaciones.consignacionesAdministrador;
import Cortes.ReporteCorteDiario;
import DespachosGarantiasCompras.despachosComprasAdministrador;
import Ficheros.CatalogoCaracteristicas;
import Ficheros.CatalogoColor;
import Ficheros.CatalogoGrupos;
import Ficheros.CatalogoMarcas;
import Ficheros.CatalogoMedidas;
import Ficheros.CatalogoModelos;
import Ficheros.CatalogoProductosGastos;
import Ficheros.CatalogoUnidadesMedidas;
import Ficheros.CatalogoUnidadesSolicitantes;
import Graficas.GraficaComparativaComprasAno;
import Graficas.GraficaComparativaVentasAno;
import Listados.listadoClientesTipos;
import Listados.listadoProductosFamilias;
import PellaVio.PellaVioAdministrador;
import PellaVio.ProduccionComposicionAdministrador;
import PellaVioCosteos.CosteosProduccionAdministrador;
import PellaVioCosteos.CosteosProduccionPorSucursal;
import Reportes.ReporteAbonosClientesPorVendedor;
import Reportes.ReporteAjustesExcedentes;
import Reportes.ReporteAjustesFaltantes;
import Reportes.ReporteAuditoriaTickets;
import Reportes.ReporteComprasFamilias;
import Reportes.ReporteConsumoMateriaPrima;
import Reportes.ReporteCuadreMes;
import Reportes.ReporteCuentasCobrar;
import Reportes.ReporteCuentasCobrarVendedor;
import Reportes.ReporteDevoluciones;
import Reportes.ReporteEstadoCuentasVendedor;
import Reportes.ReporteExistenciasConciliacion;
import Reportes.ReporteExistenciasConsignacion;
import Reportes.ReporteOrdenesEnvio;
import Reportes.ReportePedidos;
import Reportes.ReporteVentasPorClienteSaldo;
import Reportes.ReporteVentasPorFamilias;
import Reportes.ReporteVentasPorFamiliasVendedor;
import Reportes.ReporteVentasProductosMasMenosVendidos;
import Seguridad.CatalogoPerfiles;
import Transformaciones.transformacionesAdministrador;
import ActasInventario.farActasInventarioAdministrador;
import SolleTo.farSolleToAdministrador;
import AjustesInventario.ajusteAveriasAdministrador;
import AjustesInventario.ajusteIngresoProductosAdministrador;
import AjustesInventario.ajusteSalidasAdministrador;
import Consultas.historialSeries;
import FarFactores.farFactoresAdministrador;
import FechasBloqueadas.fechasBloqueadasAdministrador;
import Ficheros.CatalogoCajasChicas;
import Ficheros.CatalogoCategoriasProductos;
import Ficheros.CatalogoCiudadXZona;
import Ficheros.CatalogoEmpresas;
import Ficheros.CatalogoEmpresasTransporte;
import Ficheros.CatalogoEstadosOrdenes;
import Ficheros.CatalogoFormulas;
import Ficheros.CatalogoIncoterms;
import Ficheros.CatalogoMaquinariaFactores;
import Ficheros.CatalogoPuertosDestinos;
import Ficheros.CatalogoPuertosEmbarque;
import Ficheros.CatalogoSucursalesBodegas;
import Ficheros.CatalogoTipoFactores;
import Ficheros.CatalogoTipoTinta;
import Ficheros.CatalogoTiposServicio;
import Ficheros.CatalogoViasTransporte;
import Ficheros.CatalogoZona;
import GastosIngresos.gastosCajaGeneralAdministrador;
import PedidosEnLinea.pedidosEnLineaAdministrador;
import ProDestinosProduccion.proDestinosProduccionAdministrador;
import ProEspecificaciones.proEspecificacionesAdministrador;
import ProEspecificacionesTipos.proEspecificacionesTiposAdministrador;
import ProLineasProduccion.proLineasProduccionAdministrador;
import ProMaquinarias.proMaquinariasAdministrador;
import ProMateriaPrimaUtilizacion.proMateriaPrimaUtilizacionAdministrador;
import ProPellaVioEtapas.proPellaVioEtapasAdministrador;
import ProPellaVioHorasHombre.proPellaVioHorasHombreAdministrador;
import ProPellaVioHorasMaquinaria.proPellaVioHorasMaquinariaAdministrador;
import ProTamanos.proTamanosAdministrador;
import ProTiemposMuertos.proTiemposMuertosAdministrador;
import ProduccionV2.ProOperariosUsuarios.proOperariosUsuariosAdministrador;
import ProduccionV2.ordenProduccionAdministrador;
import Reportes.ReporteAjustesTransformaciones;
import Reportes.ReporteComprasSugeridos;
import Reportes.ReporteExistenciasInventarioGerencial;
import Reportes.ReporteGastosPorAnio;
import Reportes.ReporteGastosPorMes;
import Reportes.ReporteKardexConsignaciones;
import Reportes.ReporteOrdenesEnvioCosto;
import Reportes.ReporteQuedans;
import Reportes.ReporteUsoAgua;
import Reportes.ReporteVentasComision;
import Reportes.ReporteVentasConsignaciones;
import Reportes.ReporteVentasPorCorteCaja;
import Reportes.ReporteVentasPorCorteCajaJDR;
import Reportes.ReporteVentasProductosAnuales;
import AjustesInventario.OperacionesIndirectasAdministrador;
import Anticipos.anticiposAdministrador;
import SolraLia.comprobantesAdministrador;
import Configuraciones.FarClientesPrecios.farClientesPreciosAdministrador;
import Configuraciones.FarClientesTipoPrecios.farClientesTiposPreciosAdministrador;
import Cupones.farCuponesAdministrador;
import ValteDor.abastecimientoWmsAdministrador;
import Domicilios.domiciliosAdministrador;
import FarFormasPago.farFormasPagoAdministrador;
import FarPortalClientes.farPortalClientesAdministrador;
import FarPresupuestos.farPresupuestosAdministrador;
import Ficheros.CatalogoCentroCostos;
import Ficheros.CatalogoEmpresasEnvios;
import Ficheros.CatalogoEmpresasEstadosEnvios;
import Ficheros.CatalogoProductosAtributos;
import Ficheros.CatalogoProductosUbicaciones;
import Ficheros.CatalogoProveedoresTipos;
import Ficheros.CatalogoRetaceosDescuentos;
import Ficheros.CatalogoTipoOperacionIndirectas;
import Ficheros.Productos.ConversionesAdministrador;
import Herramientas.EnvioCorreosCuentasPorCobrar;
import Herramientas.reporteF07;
import Herramientas.reporteF983;
import Pedidos.pedidosAdministradorECOM;
import PedidosEnLinea.ClientesWeb;
import PedidosEnLinea.DepartamentosCiudadesWeb;
import PedidosEnLinea.Reportes.ReporteDomicilios;
import PedidosEnLinea.Reportes.ReporteProductosVisitas;
import PedidosEnLinea.farProductosAgrupacionesAdministrador;
import PedidosEnLinea.xportalBannersAdministrador;
import Reportes.ReporteAdvalorem;
import Reportes.ReporteCentrosdeCosto;
import Reportes.ReporteCotizaciones;
import Reportes.ReporteDomicilios2;
import Reportes.ReporteExistenciasInventarioGerencialPorFamilia;
import Reportes.ReporteGastosCajaChica;
import Reportes.ReporteHorasTrabajoActividadesProduccion;
import Reportes.ReporteKardexMovimientos;
import Reportes.ReporteProduccion;
import Reportes.ReporteProduccionConsumoMaterial;
import Reportes.ReporteProduccionOperacionesIndirectas;
import Reportes.ReporteVentasClientesMasMenosCompras;
import Reportes.ReporteVentasClientesPCP;
import Reportes.ReporteVentasClientesPorMonto;
import Reportes.ReporteVentasMarcas;
import Reportes.SaldosClientesAFavor;
import Requisiciones.requisicionesAdministrador;
import Requisiciones.requisicionesProduccionAdministrador;
import RalviLio.ralviLioAdministrador;
import Ventas.SalidaNotaCredito;

/**
 * JFrame whose content pane holds only jLabel1 with the background image; all the features hang
 * off the menu bar. Many fields are static and every constructor call overwrites them, so the last
 * FrameMain built defines the session values that are seen through the class.
 */
public class FrameMain extends JFrame {
  /**
   * Absolute-position layout for the content pane. jbInit gives it a nominal 1026 by 610 area, and
   * this_componentResized re-adds jLabel1 with new XYConstraints whenever the frame changes size.
   */
  private   XYLayout xYLayout2 = new XYLayout();

  /**
   * Installed with setJMenuBar at the start of jbInit. The top-level menus are appended near the
   * end of jbInit, and their left-to-right order follows the order of the add calls.
   */
  private   JMenuBar menuBar = new JMenuBar();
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
  /**
   * Consignaciones submenu under Movimientos. It holds the entrega and devolucion items, which
   * open the same consignacionesAdministrador class with two different codes.
   */
  private   JMenu jMenu7 = new JMenu();
  private   JMenuItem menuConsignacionesEntrega = new JMenuItem();
  private   JMenuItem menuConsignacionesDevolucion = new JMenuItem();
  private   JMenuItem procesosCotizaciones = new JMenuItem();
  /**
   * Pedidos submenu under Movimientos. menuPedidosEcom joins it only when configuration key "28"
   * is on at the moment jbInit runs.
   */
  private   JMenu jMenu2 = new JMenu();
  private   JMenuItem menuPedidosGeneracion = new JMenuItem();
  private   JMenuItem menuPedidosCancelacion = new JMenuItem();
  private   JMenuItem menuPedidosEcom = new JMenuItem();
  /**
   * Ecommerce submenu inside Movimientos. The constructor disables it, with two of its items, when
   * the pedidos-en-linea module flag is off; a disabled JMenu cannot be opened, so the banners,
   * coupons and report items inside it become unreachable as well.
   */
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
  /**
   * Submenu for the three credit-note items. Each item opens SalidaNotaCredito with the same
   * document code "4" and a different mode number.
   */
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
   * Top-level Ajustes de Inventarios menu. When the constructor disables it because the inventory
   * module is off, every adjustment item under it is blocked at once, including the ones added
   * only for certain databases.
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
  
  
  /**
   * Top-level CxC y CxP menu. Its four items are disabled one by one, not the menu itself, so the
   * menu still opens and shows them greyed out.
   */
  private   JMenu menuCuentas = new JMenu();
  private   JMenuItem menuCuentasPorCobrarCambioEstado = new JMenuItem();
  private   JMenuItem menuCuentasPorPagarCambioEstado = new JMenuItem();
  private   JMenuItem menuMovimientosCuentasxPagar = new JMenuItem();
  private   JMenuItem menuMovimientosCuentasxCobrar = new JMenuItem();
  /**
   * Top-level menu labelled Cajas. It groups caja general, caja chica, income, expenses,
   * remittances, cash cuts and advances.
   */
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
  /**
   * The only component in the content pane. It shows Principal, which this_componentResized
   * rescales to the current frame size.
   */
  private   JLabel jLabel1 = new JLabel();
  private   JMenuItem menuTransformaciones = new JMenuItem();
  private   JMenuItem procesoRequisicion = new JMenuItem();
  private   JMenuItem menuRequisicionesProduccion = new JMenuItem();
  /**
   * Formula Maquina item in the Produccion menu. Its listener calls jMenuItem3_actionPerformed,
   * which opens CatalogoFormulas.
   */
  private   JMenuItem jMenuItem3 = new JMenuItem();
  private   JMenuItem menuFactoresdeCosto = new JMenuItem();
  private   JMenuItem ficheroFactoresDetalle = new JMenuItem();
  private   JMenuItem ficheroFactoresOperarios = new JMenuItem();
  private   JMenuItem menuHelpAbout = new JMenuItem();
  private   JMenuItem menuManual = new JMenuItem();
  private   JMenu menuHelp = new JMenu();
  /**
   * Despite the field name, jbInit adds this Salir item to the Movimientos menu as its last entry,
   * not to the Ficheros menu.
   */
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
  /**
   * Top-level menu labelled Ficheros. It holds the catalog windows, grouped by separators.
   */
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
  
  private   JMenu menuGastosAdministrativos = new JMenu();
  private   JMenuItem menuGastosAdministrativosBusqueda = new JMenuItem();
  private   JMenuItem menuRecibosBusqueda = new JMenuItem();
  private   JMenuItem menuChequesBusqueda = new JMenuItem();
  
  private   JMenuItem menuSeguridadUsuarios = new JMenuItem();
  private   JMenuItem menuSeguridadAccesosPerfiles = new JMenuItem();
  private   JMenuItem menuSeguridadAccesoUsuarios = new JMenuItem();
  private   JMenu menuSeguridad = new JMenu();
  private   JMenu menuSistemaPuntos = new JMenu();
  private JMenuItem reporteVentasClientesPCP=new JMenuItem();
  /**
   * Background image. The constructor replaces it with imagenes.get(0) before jbInit puts it on
   * jLabel1, so the value loaded from the jar survives only when the database list cannot be read.
   */
  private   ImageIcon Principal = new ImageIcon(FrameMain.class.getResource("Imagenes/imagenPrincipal2.png"));
  /**
   * Starts as an empty array of five slots. The constructor replaces it with the array of
   * configured printers for the branch, so its length becomes the number of printers returned.
   */
  public  static Object impresoras[] = new Object[5];
  /**
   * Session database connection. It is static, so any class can reach it as FrameMain.conn.
   * this_windowClosing closes it just before the process exits.
   */
  public static Connection conn = null;
  /**
   * Branch id of the session. The "0" default lasts only until a FrameMain is constructed.
   */
  public static String IdSucursal="0";
  /**
   * Login of the current user. It is the user argument of every ValidarOpcion call and is passed
   * to most of the windows opened here.
   */
  public static String idUsuario="";
  /**
   * Branch name. It goes into the window title in upper case and is passed to most report windows.
   */
  public static String NombreSucursal="";
  private Vector Opciones = new Vector();
  
  /**
   * Menu icons resolved relative to the Farmacias package. The ImageIcon(URL) constructor throws
   * when getResource returns null, and these initializers run before the constructor's try block,
   * so each file must be present for the frame to be created at all.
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
   * The leading slash makes these paths absolute from the classpath root, under /Configuraciones,
   * unlike the ImagenesMenu icons above.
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
  Icon comprasIcon= new ImageIcon(getClass().getResource("ImagenesMenu/currency_dollar.png"));
  /**
   * Public static icons that other classes can reach. The constructor replaces them with images 2
   * and 5 of the list loaded from the database when that list is long enough.
   */
  public static Icon layer= new ImageIcon(FrameMain.class.getResource("/Farmacias/Imagenes/layer.png"));
  public static Icon puntos= new ImageIcon(FrameMain.class.getResource("/Farmacias/Imagenes/medal.png"));
  Icon Dte= new ImageIcon(getClass().getResource("ImagenesMenu/DTE_icon_16x16.png"));
  Icon solraLia= new ImageIcon(getClass().getResource("ImagenesMenu/document_plain_yellow.png"));
  Icon solicitudAbastecimiento= new ImageIcon(getClass().getResource("ImagenesMenu/truck_red.png"));
  Icon bandejaAbastecimiento= new ImageIcon(getClass().getResource("ImagenesMenu/warehouse.png"));
  /**
   * Shared Tahoma plain 13 font. Many items instead get their own equal new Font, so changing this
   * object alone does not restyle every menu.
   */
  private Font textoMenus=new Font("Tahoma",Font.PLAIN,13);
  /**
   * Flag string from the login. It is passed unchanged to the document, adjustment and order
   * windows.
   */
  public static String granContribuyente="";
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

/**
 * Main application window. Holds the menu and session state; the constructor
 * loads the session data, applies module permissions and enables or disables
 * menu entries.
 */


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
    /**
     * Filled from the constructor's vectorPingConexion argument, which has a different name.
     */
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
    /**
     * Shared static GeneralTools instance, used for configuration checks, closing-date checks,
     * image loading and the close-time updates.
     */
    public static GeneralTools Gt = new GeneralTools();
    /**
     * Static SeguridadClase instance. Every handler that checks access calls its ValidarOpcion and
     * opens the window only on a true result.
     */
    public static SeguridadClase s = new SeguridadClase();
    /**
     * Static ApplicationMessages instance. The handlers pass their error texts to its
     * getMensajeError or GetMessage.
     */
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
    /**
     * Filled by loadImagenes in the constructor. Entries 0, 2, 4 and 5 are read there, and the
     * rules on the list's size are explained next to that code.
     */
    private ArrayList<ImageIcon> imagenes = new ArrayList<ImageIcon>();
    private JMenuItem menuListadosProductosFamilias = new JMenuItem();
    private JMenuItem menuListadosClientesTipos = new JMenuItem();
    private JMenuItem reportesVentasProductosMasMenosVendidos = new JMenuItem();
    private JMenuItem reportesVentasClientesTipo = new JMenuItem();
    private JMenuItem configuracionesAjustesNotaRemision = new JMenuItem();
    private JMenuItem ajustesImpresionFacturaExportacion = new JMenuItem();
    private JMenuItem configuracionesImpresionReciboSimple = new JMenuItem();
    /**
     * Session list from the login, stored so other classes can reach it; nothing in this class
     * reads it after the constructor.
     */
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
     * Module flags from obtenerPermisosModulos. They must be set before jbInit runs, because
     * jbInit reads isModuloZonaDigital, isModuloProduccion, isModuloTransormaciones and isDetf07
     * while it decides which items to add or disable.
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
    /**
     * These static lists and the combo box are stored from the login data so that other classes
     * can reach them. Code in this class does not read them again after the constructor.
     */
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
    /**
     * Set in the constructor from esCajaConNumeroAsignado. While it is false, the Factura,
     * Exportacion, Nota Remision, Credito Fiscal, Pago de Pedidos and three credit-note handlers
     * show an error instead of opening their window.
     */
    public static Boolean noCaja = false;
    /**
     * Used once, in the constructor, to look up the ORDEN_ENVIO report. Manual_ActionPerformed
     * builds its own ReportManager instead of using this one.
     */
    private ReportManager rManager = new ReportManager();

    /**
     * Copies the session into fields, prepares system state, builds the menus, then starts
     * background work. The order matters: jbInit reads permisoModulos and the loaded background,
     * and the ConstantesSistema checks depend on setConstantesSistema having run. Everything sits
     * inside one try, so an exception prints its trace, skips every later step, and still returns
     * the frame object.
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
            // Assigning through this to static fields writes class-wide values. A second FrameMain
            // would overwrite what the first one set, and any class that reads FrameMain.conn sees
            // the newest value.
            this.conn = conn;
            this.IdSucursal = IdSucursal;
            // Written without this, but the target is the same static field, fed from the Usuario
            // parameter.
            idUsuario = Usuario;
            this.NombreSucursal = NombreSucursal;
            this.granContribuyente = granContribuyente;
            this.Opciones = Opciones;

            this.nombreCambioSucursal = nombreCambioSucursal;
            this.validarInventarioCambioSucursal = validarInventarioCambioSucursal;
            this.cargarInventarioCambioSucursal = cargarInventarioCambioSucursal;
            this.modoImpresionFacturas = modoImpresionFacturas;
            this.tipoImpresionTicketsCambioSucursal = tipoImpresionTicketsCambioSucursal;
            this.idCambioSucursal = idCambioSucursal;
            this.granContribuyenteCambioSucursal = granContribuyenteCambioSucursal;
            // The parameter is named vectorPingConexion, and it is stored in the static field
            // vectorIpConexion.
            this.vectorIpConexion = vectorPingConexion;
            this.idTipoCajaCambioSucursal = idTipoCajaCambioSucursal;
            this.validarTamanoOrdenEnvio = validarTamanoOrdenEnvio;
            this.vendedorEnFactura = vendedorEnFactura;



            // Loaded before jbInit, which reads these flags to decide which menu items to add or
            // disable; a null result would make jbInit throw before the menus are built.
            permisoModulos = Gt.obtenerPermisosModulos(conn);
            // Loads the system constants for this branch. The ConstantesSistema getters read
            // further down, such as the electronic-invoice switch, depend on this call having run
            // first.
            Gt.setConstantesSistema(conn, IdSucursal);
            Gt.setEventScheduler(conn, "ON");
            try {
            // A nested try isolates image loading, so a short or missing list prints a trace and
            // jbInit and the rest of the constructor still run.
            imagenes = Gt.loadImagenes(conn);
            // Indexes 0, 2 and 5 are read unguarded, so the list needs at least six images. With
            // fewer, the exception is only printed and the icons loaded with the frame are kept.
            Principal = imagenes.get(0);
            layer = imagenes.get(2);
            puntos = imagenes.get(5);
            // The window icon needs exactly six images. With five, the get(5) above has already
            // thrown; with seven or more, this branch is skipped and iconoWifin keeps its earlier
            // value.
            if (imagenes.size() == 6) {
                // A null entry at index 4 also leaves iconoWifin unchanged; setIconImage uses it
                // further down.
                if (imagenes.get(4) != null) {
                    Gt.iconoWifin = imagenes.get(4).getImage();
                }
            }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Builds the menus. It must follow the image load so that jLabel1 gets the database
            // background, and it must follow permisoModulos for the module checks inside it.
            jbInit();

            System.out.println("*******NOMBRE DE BASE: ************");
            // Prints the JDBC URL of the session connection to standard output, between two marker
            // lines.
            System.out.println(conn.getMetaData().getURL());
            System.out.println("*******NOMBRE DE BASE: ************");
            
            // Extends the title that jbInit set. For example, branch "centro" and user "admin"
            // append "  -  SUCURSAL CENTRO  -  Usuario Conectado: admin". It runs after jbInit
            // because the setTitle call there would replace this text.
            setTitle(getTitle() + "  -  SUCURSAL " + NombreSucursal.toUpperCase() + "  -  Usuario Conectado: " + idUsuario + "");
            ConfiguracionesClass cc = new ConfiguracionesClass(conn);
            try {
                // When no equipment is configured for the branch, the printer setup window is
                // shown here before the printer list is read below. Failures inside this block are
                // caught, so the constructor carries on.
                if (!cc.ObtenerEquiposConfigurados(IdSucursal)) {
                    EquipoImpresoras ei = new EquipoImpresoras(new Frame(), "", true, conn, IdSucursal, false);
                    ei.setVisible(true);
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Replaces the static impresoras array with the configured printers. Only this line
            // fills it, so later changes made through Asignar Impresor are not reloaded into it by
            // this class.
            impresoras = cc.ObtenerImpresoresConfigurados(IdSucursal).toArray();
            // Decides noCaja once per construction, from the branch id converted with toString.
            noCaja =  cc.esCajaConNumeroAsignado(IdSucursal.toString());

            // The two opposite tests make the ticket item and the DTE administrator item mutually
            // exclusive. With electronic invoicing, DTE is shown and Ticket hidden; otherwise the
            // reverse. menuMovimientosSalidaTicket_actionPerformed repeats the same check.
            if (ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL()) {
                menuMovimientosSalidaTicket.setVisible(false);
                menuMovimientosDTE.setVisible(true);
            }
            if (!ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL()) {
                menuMovimientosSalidaTicket.setVisible(true);
                menuMovimientosDTE.setVisible(false);
            }
            // Starts AlertaExistencias for this branch on every construction, unlike the threads
            // below, which depend on an option or a configuration key.
            AlertaExistencias ae = new AlertaExistencias(conn, IdSucursal, NombreSucursal);
            ae.start();
            Gt.centerFrame(this);
            Toolkit.getDefaultToolkit().getScreenSize();
            // Maximizing resizes the frame and so fires this_componentResized, which rescales the
            // background to the new size; the window is centered first.
            setExtendedState(MAXIMIZED_BOTH);
            // Uses iconoWifin, which was replaced above only when the image list had exactly six
            // entries.
            setIconImage(Gt.iconoWifin);
            //Permiso de validacion de minimos y maximos
            if (s.ValidarOpcion("386", Usuario, conn, false, false)) {
                validacionMinimosMaximos vmm = new validacionMinimosMaximos(conn);
                vmm.start();
            }

            // The keep-alive thread starts only when ConnectionTools.mantenerConexionActiva
            // accepts this connection together with the local one from LogIn. setTimeZone is
            // called before the thread starts.
            if (ConnectionTools.mantenerConexionActiva(conn, LogIn.getConexionLocal())) {
                mantenerConexionActiva.setTimeZone(conn);
                mantenerConexionActiva conexion = new mantenerConexionActiva(conn);
                conexion.start();
            }

            // Configuration key "19" also guards the closing-date checks in the sales, orders and
            // purchase handlers, so the closing alert thread runs under the same setting.
            if (Gt.validarConfiguracion(conn, "19")) {
                mensajeAlertaCierreCaja.setTimeZone(conn);
                mensajeAlertaCierreCaja conexion = new mensajeAlertaCierreCaja(conn);
                conexion.start();
            }

            // Each block below only disables, and nothing re-enables, so an item stays usable only
            // if every flag that touches it is on. A disabled JMenuItem fires no ActionEvent, so
            // its handler cannot be reached from the menu.
            if (!permisoModulos.isModuloProduccion() && !permisoModulos.isModuloTransormaciones()) {
                // The whole Produccion menu is disabled only when both the production and the
                // transformation flags are off. jbInit also disables single items inside it for
                // the production flag alone.
                menuProduccion.setEnabled(false);
            }
            // menuCuentasPorCobrarCambioEstado and menuCuentasPorPagarCambioEstado are disabled
            // again below by the caja general/chica flag, so either flag being off is enough to
            // block them.
            if (!permisoModulos.isModuloCxCyCxP()) {
                menuCuentasPorCobrarCambioEstado.setEnabled(false);
                menuCuentasPorPagarCambioEstado.setEnabled(false);
                menuMovimientosCuentasxCobrar.setEnabled(false);
                menuMovimientosCuentasxPagar.setEnabled(false);
            }
            // Turns off the cash items: caja general, caja chica, the petty-cash expenses, income
            // and general-cash expenses. The remittance and cut items stay as they are.
            if (!permisoModulos.isModuloGastosCaja()) {
                menuMovimientosVelneRen.setEnabled(false);
                menuCajasChicas.setEnabled(false);
                procesosGastosCaja.setEnabled(false);
                procesosIngresosCaja.setEnabled(false);
                menuGastosCajaGeneral.setEnabled(false);
            }
            if (!permisoModulos.isModuloInventarios()) {
                // Disabling the JMenu blocks every adjustment item beneath it. Entregas, which
                // sits in Movimientos, is switched off separately.
                menuAjustes.setEnabled(false);
                procesosEntregas.setEnabled(false);
            }
            // Purchase orders, purchase documents, partial receptions, purchase guarantees and
            // quedans all depend on the purchases flag.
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

            // Disables the Ecommerce submenu together with two of its items; because the menu
            // itself is disabled, the others inside it cannot be reached either.
            if (!permisoModulos.isModuloPedidosEnLinea()) {
                menuEcommerceUsuariosRegistrados.setEnabled(false);
                menuEcommerce.setEnabled(false);
                menuEcommercePedidosEnLinea.setEnabled(false);
            }
            // Disables only the Domicilios movement item; the Domicilios report items in Reportes
            // and Ecommerce keep their state.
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

            
            String ReporteOrdenEnvio = rManager.getReportePorCodigo(conn, "ORDEN_ENVIO");

            // The report registered under the code ORDEN_ENVIO replaces REPORTE_ORDEN_ENVIO in
            // ConstantesSistema only when the lookup returns a non-empty string; an empty result
            // leaves the earlier value in place.
            if (!"".equals(ReporteOrdenEnvio)) {
                ConstantesSistema.setREPORTE_ORDEN_ENVIO(ReporteOrdenEnvio);
            }
        } catch (Exception e) {
            // Any failure above is printed and swallowed. The caller gets a frame that may lack
            // menus, threads or constants, depending on where it stopped.
            e.printStackTrace();
        }

    }



  /**
   * Modulo de presupuestos
   */

  private void jbInit() throws Exception 
  {
    // Installs the menu bar and the absolute layout before anything is added, then configures each
    // item, attaches each one to its menu, and adds the menus to the bar. An item appears only if
    // an add call puts it in a menu; configuring it alone is not enough.
    this.setJMenuBar(menuBar);
    this.getContentPane().setLayout( xYLayout2 );
    // The first label size, icon and constraints are placeholders; the maximize done in the
    // constructor fires a resize that replaces them.
    jLabel1.setSize(new Dimension(650, 450));
    jLabel1.setIcon(Principal);
    // Starting size, used before the constructor maximizes the frame.
    this.setSize( 750, 514 );
    xYLayout2.setWidth(1026);
    xYLayout2.setHeight(610);
    menuMovimientosVelneRen.setText("   Caja General");
    menuMovimientosVelneRen.setFont(new java.awt.Font("Tahoma", 0, 13));
    menuMovimientosVelneRen.setIcon(cierreCaja);
    // Each listener only forwards to a named handler method, so an item's behaviour is in that
    // method further down the class, not here.
    menuMovimientosVelneRen.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          menuMovimientosVelneRen_actionPerformed(e);
        }
      });
    ficherosBancos.setText("   Bancos");
    ficherosBancos.setFont(new java.awt.Font("Tahoma", 0, 13));
    ficherosBancos.setIcon(ficheros);
    ficherosBancos.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          ficherosBancos_actionPerformed(e);
        }
      });
    ficherosPaises.setText("   Paises");
    ficherosPaises.setIcon(ficheros);
    ficherosPaises.setFont(new java.awt.Font("Tahoma", 0, 13));
    ficherosPaises.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          ficherosPaises_actionPerformed(e);
        }
      });
    ficherosCanalesVentas.setText("   Canales Ventas");
    ficherosCanalesVentas.setIcon(ficheros);
    ficherosCanalesVentas.setFont(new java.awt.Font("Tahoma", 0, 13));
    ficherosCanalesVentas.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          ficherosCanalesVentas_actionPerformed(e);
        }
      });
    jMenu1.setText("jMenu1");
    menuCuentas.setText("CxC y CxP");
    menuCuentas.setFont(new java.awt.Font("Tahoma", 0, 13));
    menuCuentasPorCobrarCambioEstado.setText("   Cuentas por Cobrar - Cambio de Estado");
    menuCuentasPorCobrarCambioEstado.setFont(new java.awt.Font("Tahoma", 0, 13));
    menuCuentasPorCobrarCambioEstado.setIcon(cambioEstado);
    menuCuentasPorCobrarCambioEstado.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          menuCuentasPorCobrarCambioEstado_actionPerformed(e);
        }
      });
    menuCuentasPorPagarCambioEstado.setText("   Cuentas por Pagar - Cambio de Estado");
    menuCuentasPorPagarCambioEstado.setFont(new java.awt.Font("Tahoma", 0, 13));
    menuCuentasPorPagarCambioEstado.setIcon(cambioEstado);
    menuCuentasPorPagarCambioEstado.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          menuCuentasPorPagarCambioEstado_actionPerformed(e);
        }
      });
    movimientosSolraLia.setText("   Comprobantes de Retencion");
    movimientosSolraLia.setIcon(solraLia);
    movimientosSolraLia.setFont(new java.awt.Font("Tahoma", 0, 13));
    movimientosSolraLia.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          movimientosSolraLia_actionPerformed(e);
        }
      });
    jmDescuentoRetaceo.setText("   Descuento");
    jmDescuentoRetaceo.setIcon(ficheros);
    jmDescuentoRetaceo.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          jmDescuentoRetaceo_actionPerformed(e);
        }
      });
    procesosEntregas.setText("   Entregas");
    procesosEntregas.setFont(new java.awt.Font("Tahoma", 0, 13));
    procesosEntregas.setIcon(entregas);
    procesosEntregas.addActionListener(new java.awt.event.ActionListener() {

        public void actionPerformed(ActionEvent e)
        {
          procesosEntregas_actionPerformed(e);
        }
      });
    movimientosDocumentosTransito.setText("   Documentos en Contra Entrega");
    movimientosDocumentosTransito.setFont(new java.awt.Font("Tahoma", 0, 13));
    movimientosDocumentosTransito.setIcon(transito);
    movimientosDocumentosTransito.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          movimientosDocumentosTransito_actionPerformed(e);
        }
      });
    ficherosGastosCaja.setText("   Gastos de Caja");
    ficherosGastosCaja.setFont(new java.awt.Font("Tahoma", 0, 13));
    ficherosGastosCaja.setIcon(ficheros);
    ficherosGastosCaja.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          ficherosGastosCaja_actionPerformed(e);
        }
      });
    ficherosEquipos.setText("   Equipos");
    ficherosEquipos.setFont(new java.awt.Font("Tahoma", 0, 13));
    ficherosEquipos.setIcon(ficheros);
    ficherosEquipos.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          ficherosEquipos_actionPerformed(e);
        }
      });
    // The Ajustes menu is filled later in jbInit, from the adjustment items configured here and
    // further down.
    menuAjustes.setText("Ajustes de Inventarios");
    menuAjustes.setFont(new java.awt.Font("Tahoma", 0, 13));
    procesosGastosCaja.setText("   Gastos de Caja Chica");
    procesosGastosCaja.setFont(new java.awt.Font("Tahoma", 0, 13));
    procesosGastosCaja.setIcon(gastosCaja);
    procesosGastosCaja.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          procesosGastosCaja_actionPerformed(e);
        }
      });
    procesosIngresosCaja.setText("   Ingresos de Caja General");
    procesosIngresosCaja.setIcon(ingresosCaja);
    procesosIngresosCaja.setFont(new java.awt.Font("Tahoma", 0, 13));
    procesosIngresosCaja.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          procesosIngresosCaja_actionPerformed(e);
        }
      });
    movimientosOrdenesEnvio.setText("   Ordenes de Envio");
    movimientosOrdenesEnvio.setFont(new java.awt.Font("Tahoma", 0, 13));
    movimientosOrdenesEnvio.setIcon(envios);
    movimientosOrdenesEnvio.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          movimientosOrdenesEnvio_actionPerformed(e);
        }
      });
    procesosCotizaciones.setText("   Cotizaciones");
    procesosCotizaciones.setFont(new java.awt.Font("Tahoma", 0, 13));
    procesosCotizaciones.setIcon(cotizaciones);
    procesosCotizaciones.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          procesosCotizaciones_actionPerformed(e);
        }
      });
    menuCajaChica.setText("Cajas");
    menuCajaChica.setFont(new java.awt.Font("Tahoma", 0, 13));
    movimientosRecepcionEnvios.setText("   Recepción de Envios");
    movimientosRecepcionEnvios.setFont(new java.awt.Font("Tahoma", 0, 13));
    movimientosRecepcionEnvios.setIcon(envios);
    movimientosRecepcionEnvios.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          movimientosRecepcionEnvios_actionPerformed(e);
        }
      });
    cajaChicaRemesas.setText("   Remesas");
    cajaChicaRemesas.setFont(new java.awt.Font("Tahoma", 0, 13));
    cajaChicaRemesas.setIcon(remesas);
    cajaChicaRemesas.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          cajaChicaRemesas_actionPerformed(e);
        }
      });
    reportesVentasPorSucursales.setText("   Ventas por Sucursales");
    reportesVentasPorSucursales.setFont(new java.awt.Font("Tahoma", 0, 13));
    reportesVentasPorSucursales.setIcon(reportes);
    reportesVentasPorSucursales.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          reportesVentasPorSucursales_actionPerformed(e);
        }
      });
    reportesVentasPerdidas.setText("   Ventas Perdidas");
    reportesVentasPerdidas.setFont(new java.awt.Font("Tahoma", 0, 13));
    reportesVentasPerdidas.setIcon(reportes);
    reportesVentasPerdidas.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          reportesVentasPerdidas_actionPerformed(e);
        }
      });
    reportesVentasPendientesEntrega.setText("   Ventas Pendientes de Entrega");
    reportesVentasPendientesEntrega.setFont(new java.awt.Font("Tahoma", 0, 13));
    reportesVentasPendientesEntrega.setIcon(reportes);
    reportesVentasPendientesEntrega.addActionListener(new java.awt.event.ActionListener()
      {

        public void actionPerformed(ActionEvent e)
        {
          reportesVentasPendientesEntrega_actionPerformed(e);
        }
      });
    reporteCambiosPrecios.setText("   Cambios de Precios");
    reporteCambiosPrecios.setIcon(reportes);
    reporteCambiosPrecios.setFont(new java.awt.Font("Tahoma", 0, 13));
    reporteCambiosPrecios.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          reporteCambiosPrecios_actionPerformed(e);
        }
      });
    ficherosIngresosCaja.setText("   Ingresos de Caja");
    ficherosIngresosCaja.setFont(new java.awt.Font("Tahoma", 0, 13));
    ficherosIngresosCaja.setIcon(ficheros);
    ficherosIngresosCaja.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          ficherosIngresosCaja_actionPerformed(e);
        }
      });
    jMenu2.setText("   Pedidos");
    jMenu2.setIcon(pedidos);
    jMenu2.setFont(new java.awt.Font("Tahoma", 0, 13));
    menuPedidosGeneracion.setText("   Generacion de Pedidos");
    menuPedidosGeneracion.setFont(new java.awt.Font("Tahoma", 0, 13));
    menuPedidosGeneracion.setIcon(pedidosNuevos);
    menuPedidosGeneracion.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          menuPedidosGeneracion_actionPerformed(e);
        }
      });
    menuPedidosCancelacion.setText("   Pago de Pedidos");
    menuPedidosCancelacion.setFont(new java.awt.Font("Tahoma", 0, 13));
    menuPedidosCancelacion.setIcon(pedidosCancelacion);
    menuPedidosCancelacion.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          menuPedidosCancelacion_actionPerformed(e);
        }
      });
    movimientosRecepcionCompras.setText("   Recepcion Parciales");
    movimientosRecepcionCompras.setFont(new java.awt.Font("Tahoma", 0, 13));
    movimientosRecepcionCompras.setIcon(recepcionCompras);
    movimientosRecepcionCompras.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          movimientosRecepcionCompras_actionPerformed(e);
        }
      });
    reportesVentasPorTipoDocumento.setText("   Ventas por Tipo de Documento");
    reportesVentasPorTipoDocumento.setFont(new java.awt.Font("Tahoma", 0, 13));
    reportesVentasPorTipoDocumento.setIcon(reportes);
    reportesVentasPorTipoDocumento.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          reportesVentasPorTipoDocumento_actionPerformed(e);
        }
      });
    reportesVentasPorFormaPago.setText("   Ventas por Forma de Pago");
    reportesVentasPorFormaPago.setFont(new java.awt.Font("Tahoma", 0, 13));
    reportesVentasPorFormaPago.setIcon(reportes);
    reportesVentasPorFormaPago.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          reportesVentasPorFormaPago_actionPerformed(e);
        }
      });
    reportesTransitosPendientesPago.setText("   Contra Entregas Pendietes de Pago");
    reportesTransitosPendientesPago.setFont(new java.awt.Font("Tahoma", 0, 13));
    reportesTransitosPendientesPago.setIcon(reportes);
    reportesTransitosPendientesPago.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          reportesTransitosPendientesPago_actionPerformed(e);
        }
      });
    // Report submenus are created here and filled later in jbInit: jMenu4 with inventory reports,
    // jMenu3 with purchases and jMenu5 with sales.
    jMenu4.setText("   Inventarios");
    jMenu4.setFont(new java.awt.Font("Tahoma", 0, 13));
    jMenu4.setIcon(reportes);
    // Productos submenu of Ficheros. Besides its items, pressing its heading opens the product
    // catalog through a mouse listener added later.
    subMenuProductos.setText("   Productos");
    subMenuProductos.setFont(new java.awt.Font("Tahoma", 0, 13));
    subMenuProductos.setIcon(ficheros);
    jMenu3.setText("   Compras");
    jMenu3.setFont(new java.awt.Font("Tahoma", 0, 13));
    jMenu3.setIcon(reportes);
    jMenu5.setText("   Ventas");
    jMenu5.setIcon(reportes);
    jMenu5.setFont(new java.awt.Font("Tahoma", 0, 13));
    subMenuGastos.setText("   Gastos");
    subMenuGastos.setFont(new java.awt.Font("Tahoma", 0, 13));
    subMenuGastos.setIcon(ficheros);
    reportesVentasPorMetas.setText("   Ventas por Metas de Sucursales");
    reportesVentasPorMetas.setFont(new java.awt.Font("Tahoma", 0, 13));
    reportesVentasPorMetas.setIcon(reportes);
    reportesVentasPorMetas.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          reportesVentasPorMetas_actionPerformed(e);
        }
      });
    reportesGastosCaja.setText("   Gastos de Caja General");
    reportesGastosCaja.setFont(new java.awt.Font("Tahoma", 0, 13));
    reportesGastosCaja.setIcon(reportes);
    reportesGastosCaja.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          reportesGastosCaja_actionPerformed(e);
        }
      });
    reportesGastosCajaEspecificos.setText("   Gastos de Caja");
    reportesGastosCajaEspecificos.setFont(new java.awt.Font("Tahoma", 0, 13));
    reportesGastosCajaEspecificos.setIcon(reportes);
    reportesGastosCajaEspecificos.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          reportesGastosCajaEspecificos_actionPerformed(e);
        }
      });
    reportesInventarioMinimosMaximos.setText("   Minimos y Maximos");
    reportesInventarioMinimosMaximos.setFont(new java.awt.Font("Tahoma", 0, 13));
    reportesInventarioMinimosMaximos.setIcon(reportes);
    reportesInventarioMinimosMaximos.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          reportesInventarioMinimosMaximos_actionPerformed(e);
        }
      });
    menuMovimientosProduccionSalida.setText("   Salidas Materia Prima");
    menuMovimientosProduccionSalida.setFont(new java.awt.Font("Tahoma", 0, 13));
    menuMovimientosProduccionSalida.setIcon(produccion);
    menuMovimientosProduccionSalida.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          menuMovimientosProduccionSalida_actionPerformed(e);
        }
      });
    menuMovimientosProduccionEntrada.setText("   Ingreso Productos Terminados");
    menuMovimientosProduccionEntrada.setIcon(produccion);
    menuMovimientosProduccionEntrada.setFont(new java.awt.Font("Tahoma", 0, 13));
    menuMovimientosProduccionEntrada.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          menuMovimientosProduccionEntrada_actionPerformed(e);
        }
      });
    cajaChicaCortes.setText("   Cortes");
    cajaChicaCortes.setFont(new java.awt.Font("Tahoma", 0, 13));
    cajaChicaCortes.setIcon(ticket);
    cajaChicaCortes.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          cajaChicaCortes_actionPerformed(e);
        }
      });
    // The constructor sets this item's visibility after jbInit, from the electronic-invoice
    // constant.
    menuMovimientosSalidaTicket.setText("   Ticket");
    menuMovimientosSalidaTicket.setFont(new java.awt.Font("Tahoma", 0, 13));
    menuMovimientosSalidaTicket.setIcon(ticket);
    menuMovimientosSalidaTicket.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          menuMovimientosSalidaTicket_actionPerformed(e);
        }
      });
    ajustesDevoluciones.setText("   Por Vencimientos (Salidas)");
    ajustesDevoluciones.setFont(new java.awt.Font("Tahoma", 0, 13));
    ajustesDevoluciones.setIcon(ajusteExcedentes);
    ajustesDevoluciones.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          ajustesDevoluciones_actionPerformed(e);
        }
      });
    cajaChicaCorteDiario.setText("   Reporte Corte Diario");
    cajaChicaCorteDiario.setIcon(ticket);
    cajaChicaCorteDiario.setFont(new java.awt.Font("Tahoma", 0, 13));
    cajaChicaCorteDiario.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          cajaChicaCorteDiario_actionPerformed(e);
        }
      });
    reporteInventarioConciliacion.setText("   Inventario Conciliacion");
    reporteInventarioConciliacion.setFont(new java.awt.Font("Tahoma", 0, 13));
    reporteInventarioConciliacion.setIcon(reportes);
    reporteInventarioConciliacion.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          reporteInventarioConciliacion_actionPerformed(e);
        }
      });
    menuReportesConsumoMateriaPrima.setText("   Comsumo Materia Prima");
    menuReportesConsumoMateriaPrima.setFont(new java.awt.Font("Tahoma", 0, 13));
    menuReportesConsumoMateriaPrima.setIcon(reportes);
    menuReportesConsumoMateriaPrima.addActionListener(new java.awt.event.ActionListener()
      {

        public void actionPerformed(ActionEvent e)
        {
          menuReportesConsumoMateriaPrima_actionPerformed(e);
        }
      });
    menuReporteComprasFamilia.setText("   Compras por Familia");
    menuReporteComprasFamilia.setIcon(reportes);
    menuReporteComprasFamilia.setFont(new java.awt.Font("Tahoma", 0, 13));
    menuReporteComprasFamilia.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          menuReporteComprasFamilia_actionPerformed(e);
        }
      });
    cajaChicaReporteAuditoriaTickets.setText("   Reporte Auditoria Tickets");
    cajaChicaReporteAuditoriaTickets.setFont(new java.awt.Font("Tahoma", 0, 13));
    cajaChicaReporteAuditoriaTickets.setIcon(ticket);
    cajaChicaReporteAuditoriaTickets.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          cajaChicaReporteAuditoriaTickets_actionPerformed(e);
        }
      });
    menuReportesOrdenesEnvioCosto.setText("   Ordenes de Envio con Costo");
    menuReportesOrdenesEnvioCosto.setFont(new java.awt.Font("Tahoma", 0, 13));
    menuReportesOrdenesEnvioCosto.setIcon(reportes);
    menuReportesOrdenesEnvioCosto.addActionListener(new java.awt.event.ActionListener()
      {

        public void actionPerformed(ActionEvent e)
        {
          menuReportesOrdenesEnvioCosto_actionPerformed(e);
        }
      });
    menuReportesOrdenesEnvio.setText("   Ordenes de Envio");
    menuReportesOrdenesEnvio.setFont(new java.awt.Font("Tahoma", 0, 13));
    menuReportesOrdenesEnvio.setIcon(reportes);
    menuReportesOrdenesEnvio.addActionListener(new java.awt.event.ActionListener()
      {

        public void actionPerformed(ActionEvent e)
        {
          menuReportesOrdenesEnvio_actionPerformed(e);
        }
      });
    menuGraficas.setText("Graficas");
    menuGraficas.setFont(new java.awt.Font("Tahoma", 0, 13));
    menuGraficasComparativaCompras.setText("   Comparativa Compras");
    menuGraficasComparativaCompras.setFont(new java.awt.Font("Tahoma", 0, 13));
    menuGraficasComparativaCompras.setIcon(grafica);
    menuGraficasComparativaCompras.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          menuGraficasComparativaCompras_actionPerformed(e);
        }
      });
    menuGraficasComparativaVentas.setText("   Comparativa Ventas");
    menuGraficasComparativaVentas.setFont(new java.awt.Font("Tahoma", 0, 13));
    menuGraficasComparativaVentas.setIcon(grafica);
    menuGraficasComparativaVentas.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          menuGraficasComparativaVentas_actionPerformed(e);
        }
      });
    ajustesCostosPromedio.setText("   Ajustes de Costos Promedios ");
    ajustesCostosPromedio.setFont(new java.awt.Font("Tahoma", 0, 13));
    ajustesCostosPromedio.setIcon(ajustesInventarioOtros);
    ajustesCostosPromedio.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          ajustesCostosPromedio_actionPerformed(e);
        }
      });
    reportesVentasPorFamilia.setText("   Ventas por Familia");
    reportesVentasPorFamilia.setFont(new java.awt.Font("Tahoma", 0, 13));
    reportesVentasPorFamilia.setIcon(reportes);
    reportesVentasPorFamilia.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          reportesVentasPorFamilia_actionPerformed(e);
        }
      });
    reporteInventarioCuadreComprasConsumosSaldos.setText("   Cuadre de Compras, Consumos y Saldos");
    reporteInventarioCuadreComprasConsumosSaldos.setFont(new java.awt.Font("Tahoma", 0, 13));
    reporteInventarioCuadreComprasConsumosSaldos.setIcon(reportes);
    reporteInventarioCuadreComprasConsumosSaldos.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          reporteInventarioCuadreComprasConsumosSaldos_actionPerformed(e);
        }
      });
    menuProduccion.setText("Producción");
    menuProduccion.setFont(new java.awt.Font("Tahoma", 0, 13));
    menuProduccionComposicion.setText("   Composición de Productos");
    menuProduccionComposicion.setFont(new java.awt.Font("Tahoma", 0, 13));
    menuProduccionComposicion.setIcon(produccion);
    menuProduccionComposicion.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          menuProduccionComposicion_actionPerformed(e);
        }
      });
    materiaPrimaUtilizacion.setText("   Materia Prima Utilización");
    materiaPrimaUtilizacion.setFont(new java.awt.Font("Tahoma", 0, 13));
    materiaPrimaUtilizacion.setIcon(produccion);
    materiaPrimaUtilizacion.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          materiaPrimaUtilizacion_actionPerformed(e);
        }
      });
    menuMaquinaria.setText("   Maquinarias");
    menuMaquinaria.setFont(new java.awt.Font("Tahoma", 0, 13));
    menuMaquinaria.setIcon(produccion);
    menuMaquinaria.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          // The item field is menuMaquinaria, but the handler it calls is named
          // menuMaquinarias_actionPerformed.
          menuMaquinarias_actionPerformed(e);
        }
      });
    menuTiemposMuertos.setText("   Tiempos Muertos");
    menuTiemposMuertos.setFont(new java.awt.Font("Tahoma", 0, 13));
    menuTiemposMuertos.setIcon(produccion);
    menuTiemposMuertos.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          menuTiemposMuertos_actionPerformed(e);
        }
      });
    menuLineasProduccion.setText("   Lineas de Producción - Etapas - Actividades");
    menuLineasProduccion.setFont(new java.awt.Font("Tahoma", 0, 13));
    menuLineasProduccion.setIcon(produccion);
    menuLineasProduccion.addActionListener(new java.awt.event.ActionListener()
      {

        public void actionPerformed(ActionEvent e)
        {
          menuLineasProduccion_actionPerformed(e);
        }
      });
    menuOrdenProduccionV2.setText("   Orden de Producción");
    menuOrdenProduccionV2.setFont(new java.awt.Font("Tahoma", 0, 13));
    menuOrdenProduccionV2.setIcon(produccion);
    menuOrdenProduccionV2.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          menuOrdenProduccionV2_actionPerformed(e);
        }
      });
    menuOrdenEspecificaciones.setText("   Especificaciones");
    menuOrdenEspecificaciones.setFont(new java.awt.Font("Tahoma", 0, 13));
    menuOrdenEspecificaciones.setIcon(produccion);
    menuOrdenEspecificaciones.addActionListener(new java.awt.event.ActionListener()
      {

        public void actionPerformed(ActionEvent e)
        {
          menuOrdenEspecificaciones_actionPerformed(e);
        }
      });
    menuOrdenEspecificacionesTipo.setText("   Tipo de Especificaciones");
    menuOrdenEspecificacionesTipo.setFont(new java.awt.Font("Tahoma", 0, 13));
    menuOrdenEspecificacionesTipo.setIcon(produccion);
    menuOrdenEspecificacionesTipo.addActionListener(new java.awt.event.ActionListener()
      {

        public void actionPerformed(ActionEvent e)
        {
          menuOrdenEspecificacionesTipo_actionPerformed(e);
        }
      });
    menuOrdenTamano.setText("   Tamaños");
    menuOrdenTamano.setFont(new java.awt.Font("Tahoma", 0, 13));
    menuOrdenTamano.setIcon(produccion);
    menuOrdenTamano.addActionListener(new java.awt.event.ActionListener()
      {

        public void actionPerformed(ActionEvent e)
        {
          menuOrdenTamano_actionPerformed(e);
        }
      });
    menuOrdenProduccionEtapas.setText("   Etapas de Producción");
    menuOrdenProduccionEtapas.setFont(new java.awt.Font("Tahoma", 0, 13));
    menuOrdenProduccionEtapas.setIcon(produccion);
    menuOrdenProduccionEtapas.addActionListener(new java.awt.event.ActionListener()
      {

        public void actionPerformed(ActionEvent e)
        {
          menuOrdenProduccionEtapas_actionPerformed(e);
        }
      });
    menuDestinosProduccion.setText("   Destinos de Producción");
    menuDestinosProduccion.setFont(new java.awt.Font("Tahoma", 0, 13));
    menuDestinosProduccion.setIcon(produccion);
    menuDestinosProduccion.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          menuDestinosProduccion_actionPerformed(e);
        }
      });
    ficherosUnidadesMedidas.setText("   Unidades de Medida");
    ficherosUnidadesMedidas.setFont(new java.awt.Font("Tahoma", 0, 13));
    ficherosUnidadesMedidas.setIcon(ficheros);
    ficherosUnidadesMedidas.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          ficherosUnidadesMedidas_actionPerformed(e);
        }
      });
    menuReportesDevoluciones.setText("   Devoluciones de Productos");
    menuReportesDevoluciones.setFont(new java.awt.Font("Tahoma", 0, 13));
    menuReportesDevoluciones.setIcon(reportes);
    menuReportesDevoluciones.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          menuReportesDevoluciones_actionPerformed(e);
        }
      });
    ficheroMarcas.setText("   Marcas");
    ficheroMarcas.setFont(new java.awt.Font("Tahoma", 0, 13));
    ficheroMarcas.setIcon(ficheros);
    ficheroMarcas.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          ficheroMarcas_actionPerformed(e);
        }
      });
    ficheroColores.setText("   Colores");
    ficheroColores.setFont(new java.awt.Font("Tahoma", 0, 13));
    ficheroColores.setIcon(ficheros);
    ficheroColores.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          ficheroColores_actionPerformed(e);
        }
      });
    ficherosModelos.setText("   Modelos");
    ficherosModelos.setFont(new java.awt.Font("Tahoma", 0, 13));
    ficherosModelos.setIcon(ficheros);
    ficherosModelos.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          ficherosModelos_actionPerformed(e);
        }
      });
    ficheroMedidas.setText("   Medidas");
    ficheroMedidas.setFont(new java.awt.Font("Tahoma", 0, 13));
    ficheroMedidas.setIcon(ficheros);
    ficheroMedidas.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          ficheroMedidas_actionPerformed(e);
        }
      });
    ficheroCaracteristicas.setText("   Caracteristicas");
    ficheroCaracteristicas.setFont(new java.awt.Font("Tahoma", 0, 13));
    ficheroCaracteristicas.setIcon(ficheros);
    ficheroCaracteristicas.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          ficheroCaracteristicas_actionPerformed(e);
        }
      });
    ajustesCosteosProduccionPorSucursal.setText("   Costeo de Produccion por Sucursal");
    ajustesCosteosProduccionPorSucursal.setFont(new java.awt.Font("Tahoma", 0, 13));
    ajustesCosteosProduccionPorSucursal.setIcon(ajustesInventarioOtros);
    ajustesCosteosProduccionPorSucursal.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          ajustesCosteosProduccionPorSucursal_actionPerformed(e);
        }
      });
    menuSeguridadPerfiles.setText("   Perfiles");
    menuSeguridadPerfiles.setFont(new java.awt.Font("Tahoma", 0, 13));
    menuSeguridadPerfiles.setIcon(usuarios);
    menuSeguridadPerfiles.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          menuSeguridadPerfiles_actionPerformed(e);
        }
      });
    reportesPedidos.setText("   Pedidos");
    reportesPedidos.setFont(new java.awt.Font("Tahoma", 0, 13));
    reportesPedidos.setIcon(reportes);
    reportesPedidos.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          reportesPedidos_actionPerformed(e);
        }
      });
    reportesQuedans.setText("   Quedans");
    reportesQuedans.setFont(new java.awt.Font("Tahoma", 0, 13));
    reportesQuedans.setIcon(reportes);
    reportesQuedans.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          reportesQuedans_actionPerformed(e);
        }
      });
    reportesComision.setText("   Ventas Comision por Tarjeta Credito");
    reportesComision.setFont(new java.awt.Font("Tahoma", 0, 13));
    reportesComision.setIcon(reportes);
    reportesComision.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          reportesComision_actionPerformed(e);
        }
      });
    jMenu6.setText("   Ajustes de Impresion");
    jMenu6.setFont(new java.awt.Font("Tahoma", 0, 13));
    jMenu6.setIcon(ajustesFactura);
    configuracionesAjustesFactura.setText("   Factura consumidor Final");
    configuracionesAjustesFactura.setIcon(ajustesFactura);
    configuracionesAjustesFactura.setFont(new java.awt.Font("Tahoma", 0, 13));
    configuracionesAjustesFactura.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          configuracionesAjustesFactura_actionPerformed(e);
        }
      });
    configuracionesAjustesCreditoFiscal.setText("   Credito Fiscal");
    configuracionesAjustesCreditoFiscal.setIcon(ajustesFactura);
    configuracionesAjustesCreditoFiscal.setFont(new java.awt.Font("Tahoma", 0, 13));
    configuracionesAjustesCreditoFiscal.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          configuracionesAjustesCreditoFiscal_actionPerformed(e);
        }
      });
    ajustesConfiguracionesNotaCredito.setText("   Nota de Credito");
    ajustesConfiguracionesNotaCredito.setIcon(ajustesFactura);
    ajustesConfiguracionesNotaCredito.setFont(new java.awt.Font("Tahoma", 0, 13));
    ajustesConfiguracionesNotaCredito.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          ajustesConfiguracionesNotaCredito_actionPerformed(e);
        }
      });
    menuReporteAbonosPorVendedorClientes.setText("   Reporte de Abonos por Vendedor");
    menuReporteAbonosPorVendedorClientes.setFont(new java.awt.Font("Tahoma", 0, 13));
    menuReporteAbonosPorVendedorClientes.setIcon(reportes);
    menuReporteAbonosPorVendedorClientes.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          menuReporteAbonosPorVendedorClientes_actionPerformed(e);
        }
      });
    configuracionesServidorSmtp.setText("   Servidor SMTP");
    configuracionesServidorSmtp.setFont(new java.awt.Font("Tahoma", 0, 13));
    configuracionesServidorSmtp.setIcon(smtp);
    configuracionesServidorSmtp.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          configuracionesServidorSmtp_actionPerformed(e);
        }
      });
    configuracionesCorreosAutomaticos.setText("   Correos Automaticos");
    configuracionesCorreosAutomaticos.setFont(new java.awt.Font("Tahoma", 0, 13));
    configuracionesCorreosAutomaticos.setIcon(correos);
    configuracionesCorreosAutomaticos.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          configuracionesCorreosAutomaticos_actionPerformed(e);
        }
      });
    configuracionesProgramacionDescuentos.setText("   Programacion de Descuentos");
    configuracionesProgramacionDescuentos.setFont(new java.awt.Font("Tahoma", 0, 13));
    configuracionesProgramacionDescuentos.setIcon(descuentos);
    configuracionesProgramacionDescuentos.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          configuracionesProgramacionDescuentos_actionPerformed(e);
        }
      });
    menuListadosProductosFamilias.setText("   Familias de Productos");
    menuListadosProductosFamilias.setFont(new java.awt.Font("Tahoma", 0, 13));
    menuListadosProductosFamilias.setIcon(listados);
    menuListadosProductosFamilias.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          menuListadosProductosFamilias_actionPerformed(e);
        }
      });
    menuListadosClientesTipos.setText("   Tipos de Clientes");
    menuListadosClientesTipos.setFont(new java.awt.Font("Tahoma", 0, 13));
    menuListadosClientesTipos.setIcon(listados);
    menuListadosClientesTipos.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          menuListadosClientesTipos_actionPerformed(e);
        }
      });
    reporteAjustesFaltantes.setText("   Ajustes por Entradas");
    reporteAjustesFaltantes.setFont(new java.awt.Font("Tahoma", 0, 13));
    reporteAjustesFaltantes.setIcon(reportes);
    reporteAjustesFaltantes.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          reporteAjustesFaltantes_actionPerformed(e);
        }
      });
    reporteAjustesExcedentes.setText("   Ajustes por Salidas");
    reporteAjustesExcedentes.setFont(new java.awt.Font("Tahoma", 0, 13));
    reporteAjustesExcedentes.setIcon(reportes);
    reporteAjustesExcedentes.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          reporteAjustesExcedentes_actionPerformed(e);
        }
      });
    reportesVentasProductosMasMenosVendidos.setText("   Productos Más y Menos Vendidos");
    reportesVentasProductosMasMenosVendidos.setIcon(reportes);
    reportesVentasProductosMasMenosVendidos.setFont(new java.awt.Font("Tahoma", 0, 13));
    reportesVentasProductosMasMenosVendidos.addActionListener(new java.awt.event.ActionListener()
      {

        public void actionPerformed(ActionEvent e)
        {
          reportesVentasProductosMasMenosVendidos_actionPerformed(e);
        }
      });
    reportesVentasClientesTipo.setText("   Ventas de Clientes Por Tipo de Pago");
    reportesVentasClientesTipo.setIcon(reportes);
    reportesVentasClientesTipo.setFont(new java.awt.Font("Tahoma", 0, 13));
    reportesVentasClientesTipo.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          reportesVentasClientesTipo_actionPerformed(e);
        }
      });
    configuracionesAjustesNotaRemision.setText("   Nota de Remision");
    configuracionesAjustesNotaRemision.setFont(new java.awt.Font("Tahoma", 0, 13));
    configuracionesAjustesNotaRemision.setIcon(ajustesFactura);
    configuracionesAjustesNotaRemision.addActionListener(new java.awt.event.ActionListener()
      {

        public void actionPerformed(ActionEvent e)
        {
          configuracionesAjustesNotaRemision_actionPerformed(e);
        }
      });
    ajustesImpresionFacturaExportacion.setText("   Factura de Exportacion");
    ajustesImpresionFacturaExportacion.setIcon(ajustesFactura);
    ajustesImpresionFacturaExportacion.setFont(new java.awt.Font("Tahoma", 0, 13));
    ajustesImpresionFacturaExportacion.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          ajustesImpresionFacturaExportacion_actionPerformed(e);
        }
      });
    configuracionesImpresionReciboSimple.setText("   Recibo Simple");
    configuracionesImpresionReciboSimple.setFont(new java.awt.Font("Tahoma", 0, 13));
    configuracionesImpresionReciboSimple.setIcon(ajustesFactura);
    configuracionesImpresionReciboSimple.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          configuracionesImpresionReciboSimple_actionPerformed(e);
        }
      });
    menuInventariosConsiganaciones.setText("   Inventario de Consignaciones");
    menuInventariosConsiganaciones.setFont(new java.awt.Font("Tahoma", 0, 13));
    menuInventariosConsiganaciones.setIcon(reportes);
    menuInventariosConsiganaciones.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          menuInventariosConsiganaciones_actionPerformed(e);
        }
      });
    jMenu7.setText("   Consignaciones");
    jMenu7.setIcon(consignaciones);
    jMenu7.setFont(new java.awt.Font("Tahoma", 0, 13));
    menuConsignacionesEntrega.setText("   Entrega de Productos");
    menuConsignacionesEntrega.setFont(new java.awt.Font("Tahoma", 0, 13));
    menuConsignacionesEntrega.setIcon(consignaciones);
    menuConsignacionesEntrega.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          menuConsignacionesEntrega_actionPerformed(e);
        }
      });
    menuConsignacionesDevolucion.setText("   Devolucion de Productos");
    menuConsignacionesDevolucion.setFont(new java.awt.Font("Tahoma", 0, 13));
    menuConsignacionesDevolucion.setIcon(consignaciones);
    menuConsignacionesDevolucion.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          menuConsignacionesDevolucion_actionPerformed(e);
        }
      });
    menuComprasGarantias.setText("   Garantias de Compras");
    menuComprasGarantias.setFont(new java.awt.Font("Tahoma", 0, 13));
    menuComprasGarantias.setIcon(despachos);
    menuComprasGarantias.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          menuComprasGarantias_actionPerformed(e);
        }
      });
    menuFicherosGrupos.setText("   Grupos");
    menuFicherosGrupos.setFont(new java.awt.Font("Tahoma", 0, 13));
    menuFicherosGrupos.setIcon(ficheros);
    menuFicherosGrupos.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          menuFicherosGrupos_actionPerformed(e);
        }
      });
    menuTransformaciones.setText("   Transformaciones");
    menuTransformaciones.setFont(new java.awt.Font("Tahoma", 0, 13));
    menuTransformaciones.setIcon(produccion);
    menuTransformaciones.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          menuTransformaciones_actionPerformed(e);
        }
      });
    jMenuItem9.setIcon(produccion);
    jMenuItem9.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
        }
      });
    ficherosUnidadesSollicitantes.setText("   Unidades Solicitantes");
    ficherosUnidadesSollicitantes.setFont(new java.awt.Font("Tahoma", 0, 13));
    ficherosUnidadesSollicitantes.setIcon(ficheros);
    ficherosUnidadesSollicitantes.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          ficherosUnidadesSollicitantes_actionPerformed(e);
        }
      });
    ficherosGastosOficina.setText("   Gastos de Oficina");
    ficherosGastosOficina.setFont(new java.awt.Font("Tahoma", 0, 13));
    ficherosGastosOficina.setIcon(ficheros);
    ficherosGastosOficina.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          ficherosGastosOficina_actionPerformed(e);
        }
      });
    menuCajasChicas.setText("   Caja Chica");
    menuCajasChicas.setIcon(cierreCaja);
    menuCajasChicas.setFont(new java.awt.Font("Tahoma", 0, 13));
    menuCajasChicas.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          menuCajasChicas_actionPerformed(e);
        }
      });
    reportesEstadoCuentaVendedor.setText("   Estados de Cuenta por Vendedor");
    reportesEstadoCuentaVendedor.setFont(new java.awt.Font("Tahoma", 0, 13));
    reportesEstadoCuentaVendedor.setIcon(reportes);
    reportesEstadoCuentaVendedor.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          reportesEstadoCuentaVendedor_actionPerformed(e);
        }
      });
    reportesCuentasCobrar.setText("   Cuentas por Cobrar por Cliente");
    reportesCuentasCobrar.setIcon(reportes);
    reportesCuentasCobrar.setFont(new java.awt.Font("Tahoma", 0, 13));
    reportesCuentasCobrar.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          reportesCuentasCobrar_actionPerformed(e);
        }
      });
    jMenu8.setText("   Cuentas por Cobrar");
    jMenu8.setIcon(reportes);
    jMenu8.setFont(new java.awt.Font("Tahoma", 0, 13));
    jMenu9.setText("   Cuentas por Pagar");
    jMenu9.setFont(new java.awt.Font("Tahoma", 0, 13));
    jMenu9.setIcon(reportes);
    reportesCuentasCobrarVendedor.setText("   Cuentas por Cobrar por Vendedor");
    reportesCuentasCobrarVendedor.setIcon(reportes);
    reportesCuentasCobrarVendedor.setFont(new java.awt.Font("Tahoma", 0, 13));
    reportesCuentasCobrarVendedor.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          reportesCuentasCobrarVendedor_actionPerformed(e);
        }
      });
    reportesVentasPorFamiliayVendedor.setText("   Ventas por Familia y Vendedor");
    reportesVentasPorFamiliayVendedor.setIcon(reportes);
    reportesVentasPorFamiliayVendedor.setFont(new java.awt.Font("Tahoma", 0, 13));
    reportesVentasPorFamiliayVendedor.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          reportesVentasPorFamiliayVendedor_actionPerformed(e);
        }
      });
    menuMovimientosAjusteAverias.setText("   Por Averias (Salidas)");
    menuMovimientosAjusteAverias.setFont(new java.awt.Font("Tahoma", 0, 13));
    menuMovimientosAjusteAverias.setIcon(ajusteExcedentes);
    menuMovimientosAjusteAverias.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          menuMovimientosAjusteAverias_actionPerformed(e);
        }
      });
    ficherosCajaChica.setText("   Cajas Chicas");
    ficherosCajaChica.setFont(new java.awt.Font("Tahoma", 0, 13));
    ficherosCajaChica.setIcon(ficheros);
    ficherosCajaChica.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          ficherosCajaChica_actionPerformed(e);
        }
      });
    menuReportesVentasConsignaciones.setText("   Ventas de Consignaciones");
    menuReportesVentasConsignaciones.setFont(new java.awt.Font("Tahoma", 0, 13));
    menuReportesVentasConsignaciones.setIcon(reportes);
    menuReportesVentasConsignaciones.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          menuReportesVentasConsignaciones_actionPerformed(e);
        }
      });
    menuReporteVentasPorCorteCaja.setText("   Ventas por Corte de Caja");
    menuReporteVentasPorCorteCaja.setFont(new java.awt.Font("Tahoma", 0, 13));
    menuReporteVentasPorCorteCaja.setIcon(reportes);
    menuReporteVentasPorCorteCaja.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          // The item is menuReporteVentasPorCorteCaja, but it calls
          // menuVentasPorCorteCaja_actionPerformed, which picks between two report windows.
          menuVentasPorCorteCaja_actionPerformed(e);
        }
      });
    menuReportesTransformaciones.setText("   Transformaciones");
    menuReportesTransformaciones.setFont(new java.awt.Font("Tahoma", 0, 13));
    menuReportesTransformaciones.setIcon(reportes);
    menuReportesTransformaciones.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          menuReportesTransformaciones_actionPerformed(e);
        }
      });
    menuMesesBloqueados.setText("   Bloqueo de Fechas");
    menuMesesBloqueados.setFont(new java.awt.Font("Tahoma", 0, 13));
    menuMesesBloqueados.setIcon(bloqueoFechas);
    menuMesesBloqueados.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          menuMesesBloqueados_actionPerformed(e);
        }
      });
    menuCambioSucursal.setText("   Cambio de Sucursal");
    menuCambioSucursal.setFont(new java.awt.Font("Tahoma", 0, 13));
    menuCambioSucursal.setIcon(cambioSucursal);
    menuCambioSucursal.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          menuCambioSucursal_actionPerformed(e);
        }
      });
    menuActasInventario.setText("   Actas de Inventario");
    menuActasInventario.setFont(new java.awt.Font("Tahoma", 0, 13));
    menuActasInventario.setIcon(actasInventario);
    menuActasInventario.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          menuActasInventario_actionPerformed(e);
        }
      });
    ficherosPuertosEmbarque.setText("   Puertos Embarque");
    ficherosPuertosEmbarque.setFont(new java.awt.Font("Tahoma", 0, 13));
    ficherosPuertosEmbarque.setIcon(ficheros);
    ficherosPuertosEmbarque.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          ficherosPuertosEmbarque_actionPerformed(e);
        }
      });
    ficherosPuertosDestino.setText("   Puertos Destino");
    ficherosPuertosDestino.setFont(new java.awt.Font("Tahoma", 0, 13));
    ficherosPuertosDestino.setIcon(ficheros);
    ficherosPuertosDestino.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          ficherosPuertosDestino_actionPerformed(e);
        }
      });
    ficherosEmpresasTransporte.setText("   Empresas de Transporte");
    ficherosEmpresasTransporte.setFont(new java.awt.Font("Tahoma", 0, 13));
    ficherosEmpresasTransporte.setIcon(ficheros);
    ficherosEmpresasTransporte.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          ficherosEmpresasTransporte_actionPerformed(e);
        }
      });
    ficheroViaTransporte.setText("   Via de Transporte");
    ficheroViaTransporte.setFont(new java.awt.Font("Tahoma", 0, 13));
    ficheroViaTransporte.setIcon(ficheros);
    ficheroViaTransporte.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          ficheroViaTransporte_actionPerformed(e);
        }
      });
    menuProduccionHorasHombre.setText("   Registro de Horas Hombre");
    menuProduccionHorasHombre.setFont(new java.awt.Font("Tahoma", 0, 13));
    menuProduccionHorasHombre.setIcon(produccion);
    menuProduccionHorasHombre.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          menuProduccionHorasHombre_actionPerformed(e);
        }
      });
    menuProduccionHorasMaquina.setText("   Registro de Horas Maquina");
    menuProduccionHorasMaquina.setFont(new java.awt.Font("Tahoma", 0, 13));
    menuProduccionHorasMaquina.setIcon(produccion);
    menuProduccionHorasMaquina.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          menuProduccionHorasMaquina_actionPerformed(e);
        }
      });
    ficheroFactoresDetalle.setText("   Factores Maquinaria");
    ficheroFactoresDetalle.setFont(new java.awt.Font("Tahoma", 0, 13));
    ficheroFactoresDetalle.setIcon(produccion);
    ficheroFactoresDetalle.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          ficheroFactoresDetalle_actionPerformed(e);
        }
      });
    ficheroFactoresOperarios.setText("   Factores Operarios");
    ficheroFactoresOperarios.setFont(new java.awt.Font("Tahoma", 0, 13));
    ficheroFactoresOperarios.setIcon(produccion);
    ficheroFactoresOperarios.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          ficheroFactoresOperarios_actionPerformed(e);
        }
      });
    ficherosTiposFactores.setText("   Tipos de factores");
    ficherosTiposFactores.setFont(new java.awt.Font("Tahoma", 0, 13));
    ficherosTiposFactores.setIcon(ficheros);
    ficherosTiposFactores.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          ficherosTiposFactores_actionPerformed(e);
        }
      });
    // Ubicaciones catalog item. It is added to the Productos submenu only when configuration key
    // "25" is on.
    jMenuItem12.setText("    Ubicaciones");
    jMenuItem12.setIcon(ficheros);
    jMenuItem12.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          jMenuItem12_actionPerformed(e);
        }
      });
    menuSistemaPuntos.setText("   Ventas Puntos");
    menuSistemaPuntos.setFont(new java.awt.Font("Tahoma", 0, 13));
    reporteVentasClientesPCP.setText("   Ventas por Cliente");
    menuSistemaPuntos.setIcon(reportes);
    reporteVentasClientesPCP.setIcon(reportes);
    reporteVentasClientesPCP.addActionListener(new java.awt.event.ActionListener()
      {

        public void actionPerformed(ActionEvent e)
        {
          reporteVentasClientesPCP_actionPerformed(e);
        }
      });
    menuAjustesPorConciliacion.setText("   Por Conciliacion de Inventarios");
    menuAjustesPorConciliacion.setFont(new java.awt.Font("Tahoma", 0, 13));
    menuAjustesPorConciliacion.setIcon(ajustesInventarioOtros);
    menuAjustesPorConciliacion.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          menuAjustesPorConciliacion_actionPerformed(e);
        }
      });
    menuAjustesPorProduccion.setText("   Por Produccion (Entradas)");
    menuAjustesPorProduccion.setFont(new java.awt.Font("Tahoma", 0, 13));
    menuAjustesPorProduccion.setIcon(ajusteFaltantes);
    menuAjustesPorProduccion.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          menuAjustesPorProduccion_actionPerformed(e);
        }
      });
    reporteGastosCajaAnio.setText("   Comparativo de Gastos por año");
    reporteGastosCajaAnio.setIcon(reportes);
    reporteGastosCajaAnio.setFont(new java.awt.Font("Tahoma", 0, 13));
    reporteGastosCajaAnio.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          reporteGastosCajaAnio_actionPerformed(e);
        }
      });
    reporteGastosCajaMes.setText("   Comparativo de Gastos por Mes");
    reporteGastosCajaMes.setIcon(reportes);
    reporteGastosCajaMes.setFont(new java.awt.Font("Tahoma", 0, 13));
    reporteGastosCajaMes.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          reporteGastosCajaMes_actionPerformed(e);
        }
      });
    menuGastosCajaGeneral.setText("   Gastos de Caja General");
    menuGastosCajaGeneral.setFont(new java.awt.Font("Tahoma", 0, 13));
    menuGastosCajaGeneral.setIcon(gastosCaja);
    menuGastosCajaGeneral.addActionListener(new java.awt.event.ActionListener()
      {

        public void actionPerformed(ActionEvent e)
        {
          menuGastosCajaGeneral_actionPerformed(e);
        }
      });
    // Despite the btn prefix, this is a JMenuItem, placed as the last entry of the Produccion
    // menu.
    btnUsoAgua.setText("   Registro de Uso de Agua");
    btnUsoAgua.setIcon(produccion);
    btnUsoAgua.addActionListener(new java.awt.event.ActionListener()
      {

        public void actionPerformed(ActionEvent e)
        {
          btnUsoAgua_actionPerformed(e);
        }
      });
    ajusteRequisiciones.setText("   Por Requisiciones (Salidas)");
    ajusteRequisiciones.setFont(new java.awt.Font("Tahoma", 0, 13));
    ajusteRequisiciones.setIcon(ajusteExcedentes);
    ajusteRequisiciones.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          ajusteRequisiciones_actionPerformed(e);
        }
      });
    menuFicherosFamiliasGastos.setText("   Familias de Gastos");
    menuFicherosFamiliasGastos.setFont(new java.awt.Font("Tahoma", 0, 13));
    menuFicherosFamiliasGastos.setIcon(ficheros);
    menuFicherosFamiliasGastos.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          menuFicherosFamiliasGastos_actionPerformed(e);
        }
      });
    menuFicherosGruposGastos.setText("   Grupo de Gastos");
    menuFicherosGruposGastos.setFont(new java.awt.Font("Tahoma", 0, 13));
    menuFicherosGruposGastos.setIcon(ficheros);
    menuFicherosGruposGastos.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          menuFicherosGruposGastos_actionPerformed(e);
        }
      });
    menuFicherosBodegas.setText("   Bodegas");
    menuFicherosBodegas.setIcon(ficheros);
    menuFicherosBodegas.setFont(new java.awt.Font("Tahoma", 0, 13));
    menuFicherosBodegas.addActionListener(new java.awt.event.ActionListener()
      {

        public void actionPerformed(ActionEvent e)
        {
          menuFicherosBodegas_actionPerformed(e);
        }
      });
    reportesInventarioGerencial.setText("   Inventario Gerencial");
    reportesInventarioGerencial.setFont(new java.awt.Font("Tahoma", 0, 13));
    reportesInventarioGerencial.setIcon(reportes);
    reportesInventarioGerencial.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          reportesInventarioGerencial_actionPerformed(e);
        }
      });
    reportesInventarioGerencialPorFamilia.setText("   Inventario Gerencial Por Familia");
    reportesInventarioGerencialPorFamilia.setFont(new java.awt.Font("Tahoma", 0, 13));
    reportesInventarioGerencialPorFamilia.setIcon(reportes);
    reportesInventarioGerencialPorFamilia.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          reportesInventarioGerencialPorFamilia_actionPerformed(e);
        }
      });
    menuReportesVentasProductosAnuales.setText("   Ventas por Producto Anuales");
    menuReportesVentasProductosAnuales.setFont(new java.awt.Font("Tahoma", 0, 13));
    menuReportesVentasProductosAnuales.setIcon(reportes);
    menuReportesVentasProductosAnuales.addActionListener(new java.awt.event.ActionListener()
      {

        public void actionPerformed(ActionEvent e)
        {
          menuReportesVentasProductosAnuales_actionPerformed(e);
        }
      });
    menuIncoterms.setText("   Incoterms");
    menuIncoterms.setIcon(ficheros);
    menuIncoterms.setFont(new java.awt.Font("Tahoma", 0, 13));
    menuIncoterms.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          menuIncoterms_actionPerformed(e);
        }
      });
    menuCiudadZona.setText("   Ciudad por Zona");
    menuCiudadZona.setIcon(ficheros);
    menuCiudadZona.setFont(new java.awt.Font("Tahoma", 0, 13));
    menuCiudadZona.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          menuCiudadZona_actionPerformed(e);
        }
      });
    menuZona.setText("   Zona");
    menuZona.setIcon(ficheros);
    menuZona.setFont(new java.awt.Font("Tahoma", 0, 13));
    menuZona.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          menuZona_actionPerformed(e);
        }
      });
    menuConsultaSeriales.setText("   Consulta Seriales");
    menuConsultaSeriales.setFont(new Font("Tahoma",0,13));
    menuConsultaSeriales.setIcon(consultaseriales);
    menuConsultaSeriales.addActionListener(new java.awt.event.ActionListener() {
        @Override
        public void actionPerformed(ActionEvent ae)
        {
            menuConsultaSeriales_actionPerformed(ae);
        }

    });
    menuFicherosEmpresas.setText("   Empresas");
    menuFicherosEmpresas.setFont(new java.awt.Font("Tahoma", 0, 13));
    menuFicherosEmpresas.setIcon(ficheros);
    menuFicherosEmpresas.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          menuFicherosEmpresas_actionPerformed(e);
        }
      });
    jMenuItem1.setText("jMenuItem1");
    menuFactoresdeCosto.setText("   Factores de costos");
    menuFactoresdeCosto.setIcon(produccion);
    menuFactoresdeCosto.setFont(new java.awt.Font("Tahoma", 0, 13));
    menuFactoresdeCosto.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          menuFactoresdeCosto_actionPerformed(e);
        }
      });
    menuConfiguracionesAjustesImpresionSujetoExcluido.setText("   Sujeto Excluido");
    menuConfiguracionesAjustesImpresionSujetoExcluido.setIcon(ajustesFactura);
    menuConfiguracionesAjustesImpresionSujetoExcluido.setFont(new java.awt.Font("Tahoma", 0, 13));
    menuConfiguracionesAjustesImpresionSujetoExcluido.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          menuConfiguracionesAjustesImpresionSujetoExcluido_actionPerformed(e);
        }
      });
    menuReportesKardexConsignaciones.setText("   Kardex de Consignaciones");
    menuReportesKardexConsignaciones.setIcon(reportes);
    menuReportesKardexConsignaciones.setFont(new java.awt.Font("Tahoma", 0, 13));
    menuReportesKardexConsignaciones.addActionListener(new java.awt.event.ActionListener()
      {

        public void actionPerformed(ActionEvent e)
        {
          menuReportesKardexConsignaciones_actionPerformed(e);
        }
      });
    menuAjustesPorDonacion.setText("   Por Donaciones (Salidas)");
    menuAjustesPorDonacion.setIcon(ajusteExcedentes);
    menuAjustesPorDonacion.setFont(new java.awt.Font("Tahoma", 0, 13));
    menuAjustesPorDonacion.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          menuAjustesPorDonacion_actionPerformed(e);
        }
      });
    jMenuItem2.setText("   Tipo Tintas");
    jMenuItem2.setIcon(ficheros);
    jMenuItem2.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          jMenuItem2_actionPerformed(e);
        }
      });
    menuFicherosEstadosOrdenes.setText("   Estados Ordenes de Trabajo");
    menuFicherosEstadosOrdenes.setIcon(ficheros);
    menuFicherosEstadosOrdenes.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          menuFicherosEstadosOrdenes_actionPerformed(e);
        }
      });
    menuFicherosTiposServicio.setText("   Tipos de Servicio");
    menuFicherosTiposServicio.setIcon(ficheros);
    menuFicherosTiposServicio.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          // The field is menuFicherosTiposServicio, and the handler is
          // menuFicherosTipoServicios_actionPerformed.
          menuFicherosTipoServicios_actionPerformed(e);
        }
      });
    menuAjustesImpresionQuedan.setText("   Quedan");
    menuAjustesImpresionQuedan.setFont(new java.awt.Font("Tahoma", 0, 13));
    menuAjustesImpresionQuedan.setIcon(ajustesFactura);
    menuAjustesImpresionQuedan.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          menuAjustesImpresionQuedan_actionPerformed(e);
        }
      });
    menuReportesComprasSugeridas.setText("   Compras Sugeridas");
    menuReportesComprasSugeridas.setIcon(reportes);
    menuReportesComprasSugeridas.setFont(new java.awt.Font("Tahoma", 0, 13));
    menuReportesComprasSugeridas.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          menuReportesComprasSugeridas_actionPerformed(e);
        }
      });
    jMenuItem3.setText("   Formula Maquina");
    jMenuItem3.setIcon(produccion);
    jMenuItem3.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          jMenuItem3_actionPerformed(e);
        }
      });
    menuFacturaDevoluciones.setText("   Factura Devolución");
    menuFacturaDevoluciones.setIcon(fc);
    // This item uses Segoe UI rather than Tahoma. It is added to Movimientos only for databases
    // whose name contains the substring tested there.
    menuFacturaDevoluciones.setFont(new java.awt.Font("Segoe UI", 0, 13));
    menuFacturaDevoluciones.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          menuFacturaDevoluciones_actionPerformed(e);
        }
      });
    menuFicherosCategorias.setText("   Categorias");
    menuFicherosCategorias.setFont(new java.awt.Font("Tahoma", 0, 13));
    menuFicherosCategorias.setIcon(ficheros);
    menuFicherosCategorias.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          menuFicherosCategorias_actionPerformed(e);
        }
      });
    menuFicherosMarcas.setText("   Marcas");
    menuFicherosMarcas.setFont(new java.awt.Font("Tahoma", 0, 13));
    menuFicherosMarcas.setIcon(ficheros);
    menuFicherosMarcas.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          menuFicherosMarcas_actionPerformed(e);
        }
      });
    menuFicherosCentroCostos.setText("   Centros de Costos");
    menuFicherosCentroCostos.setFont(new java.awt.Font("Tahoma", 0, 13));
    menuFicherosCentroCostos.setIcon(ficheros);
    menuFicherosCentroCostos.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          menuFicherosCentroCostos_actionPerformed(e);
        }
      });
    menuHerramientasPresupuestos.setText("   Presupuestos");
    menuHerramientasPresupuestos.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          menuHerramientasPresupuestos_actionPerformed(e);
        }
      });
    menuHerramientasPresupuestos.setFont(new java.awt.Font("Tahoma", 0, 13));
    menuHerramientasPresupuestos.setIcon(comprasIcon);
    menuConfiguracionProductosConversiones.setText("   Productos Conversiones");
    menuConfiguracionProductosConversiones.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          menuConfiguracionProductosConversiones_actionPerformed(e);
        }
      });
    menuConfiguracionProductosConversiones.setIcon(costeos);
    menuConfiguracionProductosConversiones.setFont(new java.awt.Font("Tahoma",0,13));
    menuHerramientasReporteF07.setText("   DET - F07");
    menuHerramientasReporteF07.setIcon(menuDet);
    menuHerramientasReporteF07.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(ActionEvent e)
        {
          menuHerramientasReporteF07_actionPerformed(e);
        }

    });
    menuConsumoInterno.setText("   Por Consumo Interno (Salidas)");
    menuConsumoInterno.setFont(new java.awt.Font("Tahoma", 0, 13));
    menuConsumoInterno.setIcon(ajusteExcedentes);
    menuConsumoInterno.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          menuConsumoInterno_actionPerformed(e);
        }
      });
    menuEcommerceBanners.setIcon(menuEcommerceIcono);
    menuEcommerceBanners.setText("   Banners");
    menuEcommerceBanners.setFont(new java.awt.Font("Tahoma", 0, 13));
    menuEcommerceBanners.addActionListener(new java.awt.event.ActionListener()
      {

        public void actionPerformed(ActionEvent e)
        {
          menuEcommerceBanners_actionPerformed(e);
        }
      });
    jMenuItem4.setText("jMenuItem4");
    jMenuItem5.setText("   Empresas Delivery");
    jMenuItem5.setIcon(ficheros);
    jMenuItem5.setFont(new java.awt.Font("Tahoma", 0, 13));
    jMenuItem5.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          jMenuItem5_actionPerformed(e);
        }
      });
    jMenuItem7.setText("   Empresas Estados Delivery");
    jMenuItem7.setIcon(ficheros);
    jMenuItem7.setFont(new java.awt.Font("Tahoma", 0, 13));
    jMenuItem7.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          jMenuItem7_actionPerformed(e);
        }
      });
    jMenuItem6.setText("jMenuItem6");
    itemCotizaciones.setText("   Cotizaciones");
    itemCotizaciones.setIcon(reportes);
    itemCotizaciones.setFont(new java.awt.Font("Tahoma", 0, 13));
    itemCotizaciones.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          itemCotizaciones_actionPerformed(e);
        }
      });
    jMenuItem8.setText("jMenuItem8");
    menuReportesCentrosCostosUtilidades.setText("   Centros de Costo - Utilidades");
    menuReportesCentrosCostosUtilidades.setIcon(reportes);
    menuReportesCentrosCostosUtilidades.setFont(new java.awt.Font("Tahoma", 0, 13));
    menuReportesCentrosCostosUtilidades.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          // This item calls jMenuItem9_actionPerformed, which opens ReporteCentrosdeCosto; the
          // item named jMenuItem9 has a listener that does nothing.
          jMenuItem9_actionPerformed(e);
        }
      });
    menuEcommerceReportes.setText("   Reportes");
    menuEcommerceReportes.setFont(new java.awt.Font("Tahoma", 0, 13));
    menuEcommerceReportes.setIcon(reportes);
    menuEcommerceReportesDomicilios.setText("   Domicilios");
    menuEcommerceReportesDomicilios.setFont(new java.awt.Font("Tahoma", 0, 13));
    menuEcommerceReportesDomicilios.setIcon(reportes);
    menuEcommerceReportesDomicilios.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          menuEcommerceReportesDomicilios_actionPerformed(e);
        }
      });
    // The constructor disables this item when the envios-domicilio flag is off; its icon is set
    // later, when it is added to Movimientos.
    menuDomicilios.setText("   Domicilios");
    menuDomicilios.setFont(new java.awt.Font("Tahoma", 0, 13));
    menuDomicilios.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          menuDomicilios_actionPerformed(e);
        }
      });
    menuFormasPago.setText("   Formas Pago");
    menuFormasPago.setFont(new java.awt.Font("Tahoma", 0, 13));
    menuFormasPago.setIcon(ficheros);
    menuFormasPago.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          menuFormasPago_actionPerformed(e);
        }
      });
    reporteDomicilios.setText("   Ventas por Envio a Domicilio");
    reporteDomicilios.setIcon(reportes);
    reporteDomicilios.setFont(new java.awt.Font("Tahoma", 0, 13));
    reporteDomicilios.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          reporteDomicilios_actionPerformed(e);
        }
      });
    menuEcommerceGrupoProductos.setIcon(listados);
    menuEcommerceGrupoProductos.setText("   Grupos de Productos");
    menuEcommerceGrupoProductos.setFont(new java.awt.Font("Tahoma", 0, 13));
    menuEcommerceGrupoProductos.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          menuEcommerceGrupoProductos_actionPerformed(e);
        }
      });
    procesoRequisicion.setText("   Requisiciones");
    procesoRequisicion.setFont(new java.awt.Font("Tahoma", 0, 13));
    procesoRequisicion.setIcon(requisicion);
    procesoRequisicion.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          procesoRequisicion_actionPerformed(e);
        }
      });
    menuEcommerce.setText("   Ecommerce");
    menuEcommerce.setIcon(menuEcommerceIcono);
    menuEcommerce.setFont(new java.awt.Font("Tahoma", 0, 13));
    menuEcommerceUsuariosRegistrados.setText("   Usuarios Registrados");
    menuEcommerceUsuariosRegistrados.setIcon(ficheros);
    menuEcommerceUsuariosRegistrados.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          menuEcommerceUsuariosRegistrados_actionPerformed(e);
        }
      });
    menuEcommercePedidosEnLinea.setText("   Pedidos en Linea");
    menuEcommercePedidosEnLinea.setIcon(menuEcommercePedidos);
    menuEcommercePedidosEnLinea.setFont(new java.awt.Font("Tahoma", 0, 13));
    menuEcommercePedidosEnLinea.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          menuEcommercePedidosEnLinea_actionPerformed(e);
        }
      });
    menuFicherosAtributos.setText("   Atributos");
    menuFicherosAtributos.setFont(new java.awt.Font("Tahoma", 0, 13));
    menuFicherosAtributos.setIcon(ficheros);
    menuFicherosAtributos.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          menuFicherosAtributos_actionPerformed(e);
        }
      });
    menuEnviosCorreosCxC.setText("   Envio de Correos Cuentas por Cobrar");
    menuEnviosCorreosCxC.setFont(new java.awt.Font("Tahoma", 0, 13));
    menuEnviosCorreosCxC.setIcon(menuEnvioCorreosCxC);
    menuEnviosCorreosCxC.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          menuEnviosCorreosCxC_actionPerformed(e);
        }
      });
    menuEcommerceCostosEnvio.setText("   Costos de Envio");
    menuEcommerceCostosEnvio.setFont(new java.awt.Font("Tahoma", 0, 13));
    menuEcommerceCostosEnvio.setIcon(ficheros);
    menuEcommerceCostosEnvio.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          menuEcommerceCostosEnvio_actionPerformed(e);
        }
      });
    // The constructor later extends this title with the branch and the user.
    this.setTitle("WIFIN - Sistema de Facturacion e Inventarios");
    this.setFont(new Font("Tahoma",0,13));
    // The listener only calls this_windowClosing. Whether the frame really closes depends on the
    // close operation that method sets during the same event.
    this.addWindowListener(new WindowAdapter()
      {
        public void windowClosing(WindowEvent e)
        {
          this_windowClosing(e);
        }
      });
    // Every size change, including the maximize done in the constructor, rescales the background
    // through this_componentResized.
    this.addComponentListener(new ComponentAdapter()
      {
        public void componentResized(ComponentEvent e)
        {
          this_componentResized(e);
        }
      });
    menuFile.setText("Ficheros");
    menuFile.setFont(textoMenus);
    // Salir shares fileExit_ActionPerformed, which runs the same steps as closing the window.
    menuFileExit.setText("   Salir");
    menuFileExit.setIcon(salir);
    menuFileExit.setFont(textoMenus);
    menuFileExit.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent ae)
        {
          fileExit_ActionPerformed(ae);
        }
      });
    menuCatalogoProveedores.setText("   Proveedores");
    menuCatalogoProveedores.setIcon(ficheros);
    menuCatalogoProveedores.setFont(textoMenus);
    menuCatalogoProveedores.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          CatalogoProveedores_ActionPerformed(e);
        }
      });
    menuCatalogoProveedoresTipos.setText("   Tipos de Proveedores");
    menuCatalogoProveedoresTipos.setIcon(ficheros);
    menuCatalogoProveedoresTipos.setFont(textoMenus);
    menuCatalogoProveedoresTipos.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent ae)
        {
          CatalogoProveedoresTipos_ActionPerformed(ae);
        }
      });
    menuCatalogoSucursales.setText("   Sucursales");
    menuCatalogoSucursales.setIcon(ficheros);
    menuCatalogoSucursales.setFont(textoMenus);
    menuCatalogoSucursales.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          CatalogoSucursales_ActionPerformed(e);
        }
      });
    menuCatalogoRetaceos.setText("   Retaceos");
    menuCatalogoRetaceos.setIcon(ficheros);
    menuCatalogoRetaceos.setFont(textoMenus);
    menuCatalogoRetaceos.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          CatalogoRetaceos_ActionPerformed(e);
        }
      });
    menuCatalogoProductos.setText("   Productos");
    menuCatalogoProductos.setIcon(ficheros);
    menuCatalogoProductos.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          CatalogoProductos_ActionPerformed(e);
        }
      });

    menuCatalogoProductosFamilias.setText("   Familias");
    menuCatalogoProductosFamilias.setIcon(ficheros);
    menuCatalogoProductosFamilias.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          CatalogoProductosFamilias_ActionPerformed(e);
        }
      });
    menuCatalogoClientes.setText("   Clientes");
    menuCatalogoClientes.setIcon(ficheros);
    menuCatalogoClientes.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          CatalogoClientes_ActionPerformed(e);
        }
      });
    menuCatalogoClientesTipos.setText("   Clientes - Perfil de Precios");
    menuCatalogoClientesTipos.setIcon(ficheros);
    menuCatalogoClientesTipos.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          CatalogoClientesTipos_ActionPerformed(e);
        }
      });
    new ImageIcon(this.getClass().getResource("ImagenesMenu/exit.png"));
    menuConsultas.setText("Consultas");
    menuConsultas.setFont(textoMenus);
    menuConsultasPrecios.setText("   Precios y Existencias");
    menuConsultasPrecios.setFont(textoMenus);
    menuConsultasPrecios.setIcon(consultas);
    menuConsultasPrecios.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          ConsultasPrecios_ActionPerformed(e);
        }
      });
    menuListados.setText("Listados");
    menuListados.setFont(textoMenus);
    menuListadosProductos.setText("   Productos");
    menuListadosProductos.setFont(textoMenus);
    menuListadosProductos.setIcon(listados);
    menuListadosProductos.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent ae)
        {
          ListadosProductos_ActionPerformed(ae);
        }
      });
    menuListadosProveedores.setText("   Proveedores");
    menuListadosProveedores.setFont(textoMenus);
    menuListadosProveedores.setIcon(listados);
    menuListadosProveedores.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent ae)
        {
          ListadosProveedores_ActionPerformed(ae);
        }
      });
    menuListadosClientes.setText("   Clientes");
    menuListadosClientes.setFont(textoMenus);
    menuListadosClientes.setIcon(listados);
    menuListadosClientes.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent ae)
        {
          ListadosClientes_ActionPerformed(ae);
        }
      });
    // Movimientos gets its items later, in jbInit's assembly section; the font is applied near the
    // end.
    menuMovimientos.setText("Movimientos");
    menuMovimientosAjusteFaltantes.setText("   Por Faltantes (Entradas)");
    menuMovimientosAjusteFaltantes.setIcon(ajusteFaltantes);
    menuMovimientosAjusteFaltantes.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          EntradaEspecial_ActionPerformed(e);
        }
      });
    menuMovimientosQuedan.setText("   Quedan's");
    menuMovimientosQuedan.setIcon(quedan);
    menuMovimientosQuedan.setFont(textoMenus);
    menuMovimientosQuedan.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          Quedan_ActionPerformed(e);
        }
      });
    menuMovimientosDespachos.setText("   Despachos y Garantias");
    menuMovimientosDespachos.setIcon(despachos);
    menuMovimientosDespachos.setFont(textoMenus);
    menuMovimientosDespachos.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          Despachos_ActionPerformed(e);
        }
      });
    menuMovimientosGalroTix.setText("   Ordenes de Trabajo");
    menuMovimientosGalroTix.setIcon(galroTix);
    menuMovimientosGalroTix.setFont(textoMenus);
    menuMovimientosGalroTix.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          GalroTix_ActionPerformed(e);
        }
      });
    menuMovimientosAbrirCajon.setText("   Abrir Caja Registradora");
    menuMovimientosAbrirCajon.setIcon(abrirCajon);
    menuMovimientosAbrirCajon.setFont(textoMenus);
    menuMovimientosAbrirCajon.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent ae)
        {
          AbrirCajon_ActionPerformed(ae);
        }
      });
    menuMovimientosPassword.setText("   Cambiar Contraseña");
    menuMovimientosPassword.setIcon(cambioPass);
    menuMovimientosPassword.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent ae)
        {
          EntradaPassword_ActionPerformed(ae);
        }
      });
    menuMovimientosOrdenCompra.setText("   Ordenes de Compra");
    menuMovimientosOrdenCompra.setIcon(ordenCompra);
    menuMovimientosOrdenCompra.setFont(new java.awt.Font("Tahoma", 0, 13));
    menuMovimientosOrdenCompra.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          EntradaOrdenCreditoFiscal_ActionPerformed(e);
        }
      });
    menuMovimientosComprasAdministrador.setText("   Documentos de Compras");
    menuMovimientosComprasAdministrador.setIcon(compras);
    menuMovimientosComprasAdministrador.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          EntradaOrdenModificacion_ActionPerformed(e);
        }
      });
    menuMovimientosSalidaFactura.setText("   Factura");
    menuMovimientosSalidaFactura.setIcon(fc);
    menuMovimientosSalidaFactura.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          SalidaFactura_ActionPerformed(e);
        }
      });
    menuMovimientosSalidaFacturaExportacion.setText("   Factura de Exportacion");
    menuMovimientosSalidaFacturaExportacion.setIcon(facturaExportacion);
    menuMovimientosSalidaFacturaExportacion.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          SalidaFacturaExportacion_ActionPerformed(e);
        }
      });
    menuMovimientosSalidaReciboSimple.setText("   Recibo Simple");
    menuMovimientosSalidaReciboSimple.setIcon(facturaExportacion);
    menuMovimientosSalidaReciboSimple.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          menuMovimientosSalidaReciboSimple_ActionPerformed(e);
        }
    }
    );
    menuMovimientosSalidaNotaRemision.setText("   Nota Remision");
    menuMovimientosSalidaNotaRemision.setIcon(notaRemision);
    menuMovimientosSalidaNotaRemision.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent ae)
        {
          NotaRemision_ActionPerformed(ae);
        }
      });
    menuMovimientosSalidaCreditoFiscal.setText("   Crédito Fiscal");
    menuMovimientosSalidaCreditoFiscal.setIcon(cf);
    menuMovimientosSalidaCreditoFiscal.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          SalidaCreditoFiscal_ActionPerformed(e);
        }
      });
    menuMovimientosAjusteExcedentes.setText("   Por Exedentes (Salidas)");
    menuMovimientosAjusteExcedentes.setIcon(ajusteExcedentes);
    menuMovimientosAjusteExcedentes.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          SalidaEspecial_ActionPerformed(e);
        }
      });
    menuMovimientosVentasAdministrador.setText("   Administrador de Ventas");
    menuMovimientosVentasAdministrador.setIcon(busqueda);
    menuMovimientosVentasAdministrador.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          SalidaModificaciones_ActionPerformed(e);
        }
      });
    menuMovimientosCuentasxPagar.setText("   Cuentas por Pagar - Abonos");
    menuMovimientosCuentasxPagar.setIcon(cxp);
    menuMovimientosCuentasxPagar.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          CompraCreditos_ActionPerformed(e);
        }
      });
    menuMovimientosCuentasxCobrar.setText("   Cuentas por Cobrar - Abonos");
    menuMovimientosCuentasxCobrar.setIcon(cxc);
    menuMovimientosCuentasxCobrar.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          SalidaCreditos_ActionPerformed(e);
        }
      });
    menuReportes.setText("Reportes");
    menuReporteExistenciasInventario.setText("   Inventario de Existencias");
    menuReporteExistenciasInventario.setIcon(reportes);
    menuReporteExistenciasInventario.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          ExistenciasInventario_ActionPerformed(e);
        }
      });
    menuReporteKardex.setText("   Kardex");
    menuReporteKardex.setFont(textoMenus);
    menuReporteKardex.setIcon(reportes);
    menuReporteKardex.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          Kardex_ActionPerformed(e);
        }
      });
    menuReporteCostoVenta.setText("   Costos de Venta");
    menuReporteCostoVenta.setFont(textoMenus);
    menuReporteCostoVenta.setIcon(reportes);
    menuReporteCostoVenta.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          CostoVenta_ActionPerformed(e);
        }
      });
    menuReporteNotasRemision.setText("   Ventas Notas de Remision");
    menuReporteNotasRemision.setFont(textoMenus);
    menuReporteNotasRemision.setIcon(reportes);
    menuReporteNotasRemision.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent ae)
        {
          NotasRemision_ActionPerformed(ae);
        }
      });
    menuReporteVentasMes.setText("   Ventas por Mes");
    menuReporteVentasMes.setIcon(reportes);
    menuReporteVentasMes.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          ReporteVentasMes_ActionPerformed(e);
        }
      });
    menuReporteComprasMes.setText("   Compras por Mes");
    menuReporteComprasMes.setIcon(reportes);
    menuReporteComprasMes.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent ae)
        {
          ReporteComprasMes_ActionPerformed(ae);
        }
      });
    menuReporteVentasProductos.setText("   Ventas por Producto");
    menuReporteVentasProductos.setIcon(reportes);
    menuReporteVentasProductos.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          ReporteVentasProductos_ActionPerformed(e);
        }
      });
    menuReporteComprasProductos.setText("   Compras por Producto");
    menuReporteComprasProductos.setIcon(reportes);
    menuReporteComprasProductos.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent ae)
        {
          ReporteComprasProductos_ActionPerformed(ae);
        }
      });
    menuReporteVentasAnuladas.setText("   Ventas Anuladas por Periodo");
    menuReporteVentasAnuladas.setIcon(reportes);
    menuReporteVentasAnuladas.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent ae)
        {
          ReporteVentasAnuladas_ActionPerformed(ae);
        }
      });
    menuReporteVentasVendedor.setText("   Ventas por Vendedor");
    menuReporteVentasVendedor.setIcon(reportes);
    menuReporteVentasVendedor.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          ReporteVentasVendedor_ActionPerformed(e);
        }
      });
    menuReporteComprasAnuladas.setText("   Compras Anuladas por Periodo");
    menuReporteComprasAnuladas.setIcon(reportes);
    menuReporteComprasAnuladas.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent ae)
        {
          ReporteComprasAnuladas_ActionPerformed(ae);
        }
      });
    menuReporteCuentasPagar.setText("   Cuentas por Pagar");
    menuReporteCuentasPagar.setIcon(reportes);
    menuReporteCuentasPagar.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          ReporteCuentasPagar_ActionPerformed(e);
        }
      });
    menuReporteCierreMes.setText("   Inventario con Corte de Fecha");
    menuReporteCierreMes.setIcon(reportes);
    menuReporteCierreMes.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          ReporteCierreMes_ActionPerformed(e);
        }
      });
    menuReporteComprasProveedor.setText("   Compras por Proveedores");
    menuReporteComprasProveedor.setIcon(reportes);
    menuReporteComprasProveedor.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent ae)
        {
          ReporteComprasProveedor_ActionPerformed(ae);
        }
      });
    menuReporteVentasCliente.setText("   Ventas por Clientes");
    menuReporteVentasCliente.setIcon(reportes);
    menuReporteVentasCliente.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          ReporteVentasCliente_ActionPerformed(e);
        }
      });
    menuReporteEstadoCuentaCliente.setText("   Estados de Cuenta por Cliente");
    menuReporteEstadoCuentaCliente.setIcon(reportes);
    menuReporteEstadoCuentaCliente.addActionListener(new java.awt.event.ActionListener()
      {

        public void actionPerformed(ActionEvent e)
        {
          ReporteEstadoCuentaCliente_ActionPerformed(e);
        }
      });
    menuReporteEstadoCuentaProveedor.setText("   Estados de Cuenta por Proveedor");
    menuReporteEstadoCuentaProveedor.setIcon(reportes);
    menuReporteEstadoCuentaProveedor.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent ae)
        {
          ReporteEstadoCuentaProveedor_ActionPerformed(ae);
        }
      });
    menuReporteAbonosClientes.setText("   Reporte de Abonos por Cliente");
    menuReporteAbonosClientes.setIcon(reportes);
    menuReporteAbonosClientes.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          ReporteAbonosClientes_ActionPerformed(e);
        }
      });
    menuReporteAbonosProveedores.setText("   Reporte de Abonos por Proveedor");
    menuReporteAbonosProveedores.setIcon(reportes);
    menuReporteAbonosProveedores.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent ae)
        {
          ReporteAbonosProveedores_ActionPerformed(ae);
        }
      });
    menuHerramientas.setText("Herramientas");
    menuHerramientas.setFont(new java.awt.Font("Tahoma", 0, 13));
    menuHerramientaRepoteF983.setText("   DET - F983");
    menuHerramientaRepoteF983.setFont(new java.awt.Font("Tahoma", 0, 13));
    menuHerramientaRepoteF983.setIcon(menuDet);
    menuHerramientaRepoteF983.addActionListener(new java.awt.event.ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e)
        {
          menuHerramientaRepoteF983_actionPerformed(e);
        }

    });
    // The constructor toggles this item's visibility opposite to the ticket item; it is placed in
    // the Herramientas menu.
    menuMovimientosDTE.setText("   Administrador de DTE");
    menuMovimientosDTE.setIcon(Dte);
    menuMovimientosDTE.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          AdministradorDTE_ActionPerformed(e);
        }
      });
    menuSeguridad.setText("Seguridad");
    menuSeguridadAccesosPerfiles.setText("   Accesos a Perfiles");
    menuSeguridadAccesosPerfiles.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          SeguridadSucursales_ActionPerformed(e);
        }
      });
    menuSeguridadAccesoUsuarios.setText("   Accesos a Usuarios");
    menuSeguridadAccesoUsuarios.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          SeguridadOpciones_ActionPerformed(e);
        }
      });
    menuSeguridadUsuarios.setText("   Usuarios");
    menuSeguridadUsuarios.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          CatalogoUsuarios_ActionPerformed(e);
        }
      });
    menuConfiguraciones.setText("Configuraciones");
    menuConfiguraciones.setFont(new java.awt.Font("Tahoma", 0, 13));
    menuAsignarImpresor.setText("   Asignar Impresor");
    menuAsignarImpresor.setFont(new java.awt.Font("Tahoma", 0, 13));
    menuAsignarImpresor.setIcon(impresor);
    menuAsignarImpresor.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          menuAsignarImpresor_actionPerformed(e);
        }
      });
    menuDocumentosCorrelativos.setText("   Documentos Correlativos");
    menuDocumentosCorrelativos.setFont(new java.awt.Font("Tahoma", 0, 13));
    menuDocumentosCorrelativos.setIcon(folder);
    menuDocumentosCorrelativos.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          menuDocumentosCorrelativos_actionPerformed(e);
        }
      });
    menuPreciosPorCliente.setText("   Precios Por Cliente");
    menuPreciosPorCliente.setFont(new java.awt.Font("Tahoma", 0, 13));
    menuPreciosPorCliente.setIcon(configuracionesPreciosClientes);
    menuPreciosPorCliente.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          menuPreciosPorCliente_actionPerformed(e);
        }
      });
    menuPreciosPorTipoCliente.setText("   Precios Por Tipo de Cliente");
    menuPreciosPorTipoCliente.setFont(new java.awt.Font("Tahoma", 0, 13));
    menuPreciosPorTipoCliente.setIcon(configuracionesPreciosClientes);
    menuPreciosPorTipoCliente.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          menuPreciosPorTipoCliente_actionPerformed(e);
        }
      });
    menuHelp.setText("Ayuda");
    menuHelpAbout.setText("   About");
    menuHelpAbout.setIcon(about);
    menuHelpAbout.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent ae)
        {
          helpAbout_ActionPerformed(ae);
        }
      });
    menuManual.setText("   Manual de Usuario");
    menuManual.setIcon(help);
    menuManual.setFont(new java.awt.Font("Tahoma", 0, 13));
    menuManual.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent ae)
        {
          Manual_ActionPerformed(ae);
        }
      });

    // Ficheros menu. The order of the add calls is the order on screen, and addSeparator draws a
    // line between groups.
    menuFile.add(menuFicherosEmpresas);
    menuFile.add(menuCatalogoSucursales);
    menuFile.add(menuFicherosBodegas);
    menuFile.add(ficherosCajaChica);
    menuFile.add(menuFormasPago);
    menuFile.addSeparator();
    menuFile.add(menuCatalogoProveedores);
    menuFile.add(menuCatalogoProveedoresTipos);
    menuFile.add(ficherosUnidadesSollicitantes);
    menuFile.add(jMenuItem5);
    menuFile.add(jMenuItem7);
    menuFile.addSeparator();
    // subMenuGastos is filled before it is added to Ficheros.
    subMenuGastos.add(menuFicherosGruposGastos);
    subMenuGastos.add(menuFicherosFamiliasGastos);
    subMenuGastos.add(ficherosGastosOficina);
    menuFile.add(subMenuGastos);
    menuFile.add(menuFicherosCentroCostos);
    menuFile.addSeparator();
    subMenuProductos.add(menuFicherosCategorias);
    subMenuProductos.add(menuFicherosGrupos);
    subMenuProductos.add(menuCatalogoProductosFamilias);
    subMenuProductos.add(menuFicherosMarcas);
    subMenuProductos.add(menuCatalogoProductos);
    subMenuProductos.add(menuFicherosAtributos);
    // Pressing the mouse on the Productos submenu heading opens the product catalog directly. The
    // handler ignores its event argument, so passing null is accepted, and the ValidarOpcion check
    // still applies.
    subMenuProductos.addMouseListener(new MouseAdapter()
    {
        public void mousePressed (MouseEvent e)
        {
            CatalogoProductos_ActionPerformed(null);
        }
    });
    menuFile.add(subMenuProductos);
    menuFile.add(menuCatalogoRetaceos);
    menuFile.add(jmDescuentoRetaceo);
    menuFile.addSeparator();
    menuFile.add(menuCatalogoClientesTipos);
    menuFile.add(menuCatalogoClientes);
    menuFile.addSeparator();
    menuFile.add(ficherosBancos);
    menuFile.add(ficherosPaises);
    menuFile.add(ficherosCanalesVentas);
    menuFile.add(ficherosGastosCaja);
    menuFile.add(ficherosIngresosCaja);
    menuFile.add(ficherosEquipos);
    // Added to subMenuProductos after that submenu was placed in Ficheros. It still appears,
    // because the menu holds the same JMenu object.
    subMenuProductos.add(ficherosUnidadesMedidas);
    menuFile.add(menuIncoterms);
    // The Ubicaciones item is added only when configuration key "25" is on at build time; later
    // changes to the key need a new frame.
    if (Gt.validarConfiguracion(conn, "25")) subMenuProductos.add(jMenuItem12);
    menuFile.add(menuIncoterms);
    menuFile.add(menuZona);
    menuFile.add(menuCiudadZona);
    menuFile.add(ficherosPuertosEmbarque);
    menuFile.add(ficherosPuertosDestino);
    menuFile.add(ficherosEmpresasTransporte);
    menuFile.add(ficheroViaTransporte);
    menuFile.addSeparator();
    menuFile.add(jMenuItem14);
    menuFile.add(jMenuItem2);
    // The Estados Ordenes and Tipos Servicio catalogs appear only with the zona digital module
    // flag; the commission report in the sales submenu follows the same flag.
    if (permisoModulos.isModuloZonaDigital())
    {
      menuFile.add(menuFicherosEstadosOrdenes);
      menuFile.add(menuFicherosTiposServicio);
    }
    // The Tipos de factores catalog is added only with the production flag. Its handler has no
    // ValidarOpcion check.
    if(permisoModulos.isModuloProduccion())
    {
      menuFile.add(ficherosTiposFactores);
    }
    // For databases whose name contains this substring, four extra catalogs join the Productos
    // submenu after a separator. CatalogoProductos_ActionPerformed tests the same substring to
    // choose the catalog window.
    if (LogIn.getBaseDatos().indexOf("wingserp14_ventura") >=0)
    {
      subMenuProductos.addSeparator();
      subMenuProductos.add(ficheroColores);
      subMenuProductos.add(ficherosModelos);
      subMenuProductos.add(ficheroMedidas);
      subMenuProductos.add(ficheroCaracteristicas);
    }
    menuCatalogoProveedores.setFont(textoMenus);
    menuCatalogoProductores.setFont(textoMenus);
    menuCatalogoProductos.setFont(textoMenus);
    menuCatalogoClientes.setFont(textoMenus);
    menuCatalogoClientesTipos.setFont(textoMenus);
    menuCatalogoProductosFamilias.setFont(textoMenus);
    menuCatalogoGastos.setFont(textoMenus);
    menuCatalogoCuentasBanco.setFont(textoMenus);
    menuFile.setFont(textoMenus);

    //Movimientos
    menuMovimientos.add(menuMovimientosOrdenCompra);
    // Movimientos from top to bottom: purchases, quedans, comprobantes, consignaciones, quotes and
    // requisitions, pedidos, ecommerce, sales documents, then logistics, closing dates, branch
    // change and Salir.
    menuMovimientos.add(menuMovimientosComprasAdministrador);
    menuMovimientos.add(movimientosRecepcionCompras);
    menuMovimientos.add(menuComprasGarantias);
    menuMovimientos.addSeparator();
    menuMovimientos.add(menuMovimientosQuedan);
    menuMovimientos.addSeparator();
    menuMovimientos.add(movimientosSolraLia);
    menuMovimientos.addSeparator();
    jMenu7.add(menuConsignacionesEntrega);
    jMenu7.add(menuConsignacionesDevolucion);
    menuMovimientos.add(jMenu7);
    menuMovimientos.addSeparator();
    menuMovimientos.add(procesosCotizaciones);
    menuMovimientos.add(procesoRequisicion);
    jMenu2.add(menuPedidosGeneracion);
    jMenu2.add(menuPedidosCancelacion);
    // Pedidos Ecom joins the Pedidos submenu only when configuration key "28" is on.
    if (Gt.validarConfiguracion(conn, "28")) jMenu2.add(menuPedidosEcom);
    menuMovimientos.add(jMenu2);
    menuEcommerce.add(menuEcommerceUsuariosRegistrados);
    menuEcommerce.add(menuEcommerceCostosEnvio);
    menuEcommerce.add(menuEcommerceBanners);
    menuEcommerce.add(menuEcommerceGrupoProductos);
    menuEcommerce.add(menuCuponesWeb);
    menuEcommerce.addSeparator();
    menuEcommerce.add(menuEcommercePedidosEnLinea);
    menuEcommerce.addSeparator();
    menuEcommerceReportes.add(menuEcommerceReportesDomicilios);
    menuEcommerceReportes.add(ReporteMasVisitas);
    menuEcommerce.add(menuEcommerceReportes);
    menuMovimientos.add(menuEcommerce);
    menuMovimientos.add(menuMovimientosSalidaTicket);
    menuMovimientos.add(menuMovimientosSalidaFactura);
    // The returns-invoice item is added only for the database-name match also used for the product
    // catalogs.
    if (LogIn.getBaseDatos().indexOf("wingserp14_ventura") >=0)  menuMovimientos.add(menuFacturaDevoluciones);
    menuMovimientos.add(menuMovimientosSalidaCreditoFiscal);
    menuMovimientos.add(menuMovimientosSalidaNotaRemision);
    menuMovimientos.add(menuMovimientosSalidaFacturaExportacion);
    menuMovimientos.add(menuMovimientosSalidaReciboSimple);
    // The credit-note items get their icons here, while their text and listeners are set near the
    // end of jbInit.
    menuNCDevolucion.setIcon(notaRemision);
    menuNCAjuste.setIcon(notaRemision);
    menuNCDescuentoEspesifico.setIcon(notaRemision);
    jMenu11.add(menuNCDevolucion);
    jMenu11.add(menuNCAjuste);
    jMenu11.add(menuNCDescuentoEspesifico);
    jMenu11.setIcon(notaRemision);
    menuMovimientos.add(jMenu11);
    menuMovimientos.add(menuMovimientosVentasAdministrador);

    menuDomicilios.setIcon(envios);
    menuMovimientos.addSeparator();
    menuMovimientos.add(menuDomicilios);
    menuMovimientos.addSeparator();
    menuMovimientos.add(menuMovimientosDespachos);
    menuMovimientos.add(menuMovimientosGalroTix);
    menuMovimientos.add(procesosEntregas);
    menuMovimientos.add(movimientosDocumentosTransito);
    menuMovimientos.addSeparator();
    menuMovimientos.add(menuSolicitudesAbastecimiento);
    menuMovimientos.add(menuBandejaAbastecimiento);
    menuMovimientos.addSeparator();
    menuMovimientos.add(menuSolicitudesAbastecimiento);
    menuMovimientos.add(menuBandejaAbastecimiento);
    menuMovimientos.add(movimientosOrdenesEnvio);
    menuMovimientos.add(movimientosRecepcionEnvios);
    menuMovimientos.addSeparator();
    menuMovimientos.add(menuMesesBloqueados);
    menuMovimientos.add(menuActasInventario);
    menuMovimientos.addSeparator();
    menuMovimientos.add(menuCambioSucursal);
    menuMovimientos.addSeparator();
    //Caja Chica

    menuCajaChica.add(menuMovimientosVelneRen);
    // Cajas menu: caja general first, then caja chica and expenses, income, remittances, cuts and
    // reports, and advances last.
    menuCajaChica.addSeparator();
    menuCajaChica.add(menuCajasChicas);
    menuCajaChica.add(procesosGastosCaja);
    menuCajaChica.addSeparator();
    menuCajaChica.add(procesosIngresosCaja);
    menuCajaChica.add(menuGastosCajaGeneral);
    menuCajaChica.addSeparator();
    menuCajaChica.add(cajaChicaRemesas);
    menuCajaChica.addSeparator();
    menuCajaChica.add(cajaChicaCortes);
    menuCajaChica.add(cajaChicaCorteDiario);
    menuCajaChica.add(cajaChicaReporteAuditoriaTickets);
    menuCajaChica.addSeparator();
    // Anticipos is the last Cajas entry; it is disabled further down when configuration key "14"
    // is off.
    menuCajaChica.add(anticiposEmpleados);

    // Entry adjustments come first, then exit adjustments, conciliation, average costs and
    // production costing, each group separated by a line.
    menuAjustes.add(menuMovimientosAjusteFaltantes);
    menuAjustes.add(menuAjustesPorProduccion);
    menuAjustes.addSeparator();
    menuAjustes.add(menuMovimientosAjusteExcedentes);
    menuAjustes.add(menuMovimientosAjusteAverias);
    menuAjustes.add(ajustesDevoluciones);
    menuAjustes.add(ajusteRequisiciones);
    menuAjustes.add(menuAjustesPorDonacion);
    menuAjustes.add(menuConsumoInterno);
    menuAjustes.add(menuAjustesActivoFijo);
    menuAjustes.addSeparator();
    menuAjustes.add(menuAjustesPorConciliacion);
    menuAjustes.addSeparator();
    menuAjustes.add(ajustesCostosPromedio);
    menuAjustes.addSeparator();
    menuAjustes.add(ajustesCosteosProduccionPorSucursal);
    // ajustesCostos joins the menu only for databases whose name contains the tested substring.
    // Its handler runs no ValidarOpcion check.
    if (LogIn.getBaseDatos().indexOf("mezesa") >=0) menuAjustes.add(ajustesCostos);


    // Salir ends up as the last entry of Movimientos.
    menuMovimientos.add(menuFileExit);
    menuMovimientosAjusteFaltantes.setFont(textoMenus);
    menuMovimientosCuentasxPagar.setFont(textoMenus);
    menuMovimientosAjusteExcedentes.setFont(textoMenus);
    menuMovimientosSalidaFactura.setFont(textoMenus);
    menuMovimientosSalidaFacturaExportacion.setFont(textoMenus);
    menuMovimientosSalidaReciboSimple.setFont(textoMenus);
    menuMovimientosSalidaNotaRemision.setFont(textoMenus);
    menuMovimientosSalidaCreditoFiscal.setFont(textoMenus);
    menuMovimientosVentasAdministrador.setFont(textoMenus);
    menuMovimientosDTE.setFont(textoMenus);
    menuMovimientosCuentasxCobrar.setFont(textoMenus);
    menuFileExit.setFont(textoMenus);
    menuReportes.setFont(textoMenus);
    menuMovimientosPassword.setFont(textoMenus);
    menuMovimientos.setFont(textoMenus);
    menuMovimientosComprasAdministrador.setFont(textoMenus);
    menuMovimientosCajaChica.setFont(textoMenus);
    //Consultas
    menuConsultas.add(menuConsultasPrecios);
    // Consultas holds the price and stock lookup and the serial history.
    menuConsultas.add(menuConsultaSeriales);

    // The six list windows; the clientes and clientes-por-sucursal items share option 76 in their
    // handlers.
    menuListados.add(menuListadosProductos);
    menuListados.add(menuListadosProveedores);
    menuListados.add(menuListadosClientes);
    menuListados.add(listadoClientesSucursales);
    menuListados.add(menuListadosProductosFamilias);
    menuListados.add(menuListadosClientesTipos);
    //Reportes
    //Inventarios
    jMenu4.add(menuReporteExistenciasInventario);
    // Inventory reports go into jMenu4, which becomes the first Reportes submenu.
    jMenu4.add(menuReporteCierreMes);
    jMenu4.add(reportesInventarioGerencial);
    jMenu4.add(reportesInventarioGerencialPorFamilia);
    jMenu4.add(menuReporteKardex);
    jMenu4.add(menuReporteKardexMovimientos);
    jMenu4.add(reportesInventarioMinimosMaximos);
    jMenu4.add(reporteInventarioConciliacion);
    jMenu4.add(reporteInventarioCuadreComprasConsumosSaldos);
    jMenu4.add(reporteAjustesFaltantes);
    jMenu4.add(reporteAjustesExcedentes);
    jMenu4.add(menuInventariosConsiganaciones);
    jMenu4.add(menuReportesKardexConsignaciones);
    jMenu4.add(menuReportesTransformaciones);
    // Reportes, in order: inventory, pedidos, quotes, purchases, quedans, sales, sales cost, cost
    // centers, pending cash-on-delivery, price changes, expenses, receivables, payables,
    // shipments, points and production.
    menuReportes.add(jMenu4);
    menuReportes.addSeparator();
    menuReportes.add(reportesPedidos);
    menuReportes.addSeparator();
    menuReportes.add(itemCotizaciones);
    menuReportes.addSeparator();
    //Compras
    jMenu3.add(menuReporteComprasProductos);
    jMenu3.add(menuReporteComprasMes);
    jMenu3.add(menuReporteComprasProveedor);
    jMenu3.add(menuReporteComprasAnuladas);
    jMenu3.add(menuReporteComprasFamilia);
    jMenu3.add(menuReportesComprasSugeridas);
    menuReportes.add(jMenu3);
    menuReportes.add(reportesQuedans);
    menuReportes.addSeparator();
    //Ventas
    jMenu5.add(menuReporteVentasMes);
    jMenu5.add(reportesVentasPorFormaPago);
    jMenu5.add(reportesVentasPorTipoDocumento);
    jMenu5.add(menuReporteNotasRemision);
    jMenu5.add(menuReporteVentasProductos);
    jMenu5.add(menuReportesVentasProductosAnuales);
    jMenu5.add(menuReporteVentasCliente);
    jMenu5.add(menuReporteVentasAnuladas);
    jMenu5.add(menuReporteVentasVendedor);
    jMenu5.add(reportesVentasPendientesEntrega);
    jMenu5.add(reportesVentasPerdidas);
    jMenu5.add(reportesVentasPorSucursales);
    jMenu5.add(reportesVentasPorMetas);
    jMenu5.add(reportesVentasPorFamilia);
    jMenu5.add(reportesVentasProductosMasMenosVendidos);
    jMenu5.add(reportesVentasClientesTipo);
    jMenu5.add(ReporteClientesMasMenosVentas);
    jMenu5.add(reportesVentasPorFamiliayVendedor);
    jMenu5.add(menuReportesVentasConsignaciones);
    jMenu5.add(menuReporteVentasPorCorteCaja);
    jMenu5.add(reporteDomicilios);
    jMenu5.add(menuReporteVentasPorMontos);
    jMenu5.add(reporteVentasMarcas);
    jMenu5.add(menuReporteSaldoFavorCliente);
    jMenu5.add(menuReporteVentasAdvalorem);
    // The commission report is listed only with the zona digital module flag; its handler reuses
    // option 50.
    if (permisoModulos.isModuloZonaDigital()) jMenu5.add(reportesComision);
    menuReportes.add(jMenu5);
    menuReportes.addSeparator();
    menuReportes.add(menuReporteCostoVenta);
    menuReportes.addSeparator();
    menuReportes.add(this.menuReportesCentrosCostosUtilidades);
    menuReportes.addSeparator();
    menuReportes.add(reportesTransitosPendientesPago);
    menuReportes.addSeparator();
    menuReportes.add(reporteCambiosPrecios);
    menuReportes.addSeparator();
    menuReportes.add(reportesGastosCaja);
    menuReportes.add(reportesGastosCajaEspecificos);
    menuReportes.add(reporteGastosCajaMes);
    menuReportes.add(reporteGastosCajaAnio);
    menuReportes.addSeparator();
    //Cuentas x Cobrar
    jMenu8.add(reportesCuentasCobrar);
    jMenu8.add(menuReporteEstadoCuentaCliente);
    jMenu8.add(menuReporteAbonosClientes);
    jMenu8.addSeparator();
    jMenu8.add(reportesCuentasCobrarVendedor);
    jMenu8.add(reportesEstadoCuentaVendedor);
    jMenu8.add(menuReporteAbonosPorVendedorClientes);
    menuReportes.add(jMenu8);
    menuReportes.addSeparator();
    //Cuentas x Pagar
    jMenu9.add(menuReporteCuentasPagar);
    jMenu9.add(menuReporteEstadoCuentaProveedor);
    jMenu9.add(menuReporteAbonosProveedores);
    menuReportes.add(jMenu9);
    menuReportes.addSeparator();
    menuReportes.add(menuReportesOrdenesEnvio);
    menuReportes.add(menuReportesOrdenesEnvioCosto);
    menuReportes.add(menuReportesDevoluciones);
    menuReportes.addSeparator();
    menuSistemaPuntos.add(reporteVentasClientesPCP);
    menuReportes.add(menuSistemaPuntos);
    // Production reports submenu. jMenuItem10 and jMenuItem11 open ReporteProduccion and
    // ReporteProduccionConsumoMaterial.
    jMenu10.add(jMenuItem10);
    jMenu10.add(jMenuItem11);
    jMenu10.add(menuReporteOperacionesIndirectas);
    jMenu10.add(menuReporteHorasTrabajoActividadesProduccion);
    menuReportes.add(jMenu10);

    menuReporteExistenciasInventario.setFont(textoMenus);
    menuReporteComprasProductos.setFont(textoMenus);
    menuReporteVentasProductos.setFont(textoMenus);
    menuReporteVentasMes.setFont(textoMenus);
    menuReporteCierreMes.setFont(textoMenus);
    menuReporteVentasAnuladas.setFont(textoMenus);
    menuReporteComprasMes.setFont(textoMenus);
    menuReporteComprasAnuladas.setFont(textoMenus);
    menuReporteCuentasPagar.setFont(textoMenus);
    menuReporteVentasCliente.setFont(textoMenus);
    menuReporteVentasVendedor.setFont(textoMenus);
    menuReporteComprasProveedor.setFont(textoMenus);
    menuReporteEstadoCuentaCliente.setFont(new Font("Tahoma",0,13));
    menuReporteEstadoCuentaProveedor.setFont(textoMenus);
    menuReporteAbonosClientes.setFont(new Font("Tahoma",0,13));
    menuReporteAbonosProveedores.setFont(textoMenus);

    //Herramientas y Seguridad
    menuHerramientas.add(menuHerramientaRepoteF983);
    // Herramientas holds the two DET reports, the DTE administrator and Desbloquear.
    menuHerramientas.add(menuHerramientasReporteF07);
    menuHerramientas.add(menuMovimientosDTE);
    menuHerramientas.add(menuDesbloquear);
    menuSeguridad.add(menuSeguridadUsuarios);
    menuSeguridad.add(menuSeguridadPerfiles);
    menuSeguridad.addSeparator();
    menuSeguridad.add(menuSeguridadAccesosPerfiles);
    menuSeguridad.add(menuSeguridadAccesoUsuarios);

    menuSeguridadUsuarios.setFont(textoMenus);
    menuSeguridadUsuarios.setIcon(usuarios);
    menuSeguridadAccesosPerfiles.setFont(textoMenus);
    menuSeguridadAccesosPerfiles.setIcon(accesos);
    menuSeguridadAccesoUsuarios.setFont(textoMenus);
    menuSeguridadAccesoUsuarios.setIcon(accesos);

    //Modulos de Gastos administrativos
    menuGastosAdministrativosBusqueda.setFont(textoMenus);
    menuGastosAdministrativos.setFont(textoMenus);
    menuRecibosBusqueda.setFont(textoMenus);
    menuChequesBusqueda.setFont(textoMenus);
    menuGastosAdministrativos.add(menuGastosAdministrativosBusqueda);
    menuGastosAdministrativos.add(menuRecibosBusqueda);
    menuGastosAdministrativos.add(menuChequesBusqueda);
    // The password change and cash drawer items live in Configuraciones, despite their
    // menuMovimientos field names.
    menuConfiguraciones.add(menuAsignarImpresor);
    menuConfiguraciones.add(menuDocumentosCorrelativos);
    menuConfiguraciones.add(menuMovimientosPassword);
    menuConfiguraciones.add(menuMovimientosAbrirCajon);
    menuConfiguraciones.addSeparator();
    jMenu6.add(configuracionesAjustesFactura);
    jMenu6.add(configuracionesAjustesCreditoFiscal);
    jMenu6.add(ajustesConfiguracionesNotaCredito);
    jMenu6.add(configuracionesAjustesNotaRemision);
    jMenu6.add(ajustesImpresionFacturaExportacion);
    jMenu6.add(configuracionesImpresionReciboSimple);
    jMenu6.addSeparator();
    jMenu6.add(menuConfiguracionesAjustesImpresionSujetoExcluido);
    jMenu6.add(menuAjustesImpresionQuedan);
    menuConfiguraciones.add(jMenu6);
    menuConfiguraciones.addSeparator();
    menuConfiguraciones.add(configuracionesServidorSmtp);
    menuConfiguraciones.add(configuracionesCorreosAutomaticos);
    menuConfiguraciones.add(menuEnviosCorreosCxC);
    menuConfiguraciones.add(menuHerramientasPortalClientes);
    menuConfiguraciones.addSeparator();
    menuConfiguraciones.add(menuPreciosPorCliente);
    menuConfiguraciones.add(menuPreciosPorTipoCliente);
    menuConfiguraciones.add(configuracionesProgramacionDescuentos);
    menuConfiguraciones.add(menuHerramientasPresupuestos);
    menuConfiguraciones.add(menuConfiguracionProductosConversiones);

    // Top-level order: Movimientos, Consultas, Ajustes, CxC y CxP, Cajas, Produccion, Listados,
    // Ficheros, Reportes and Graficas, then Herramientas, Configuraciones, Seguridad and Ayuda,
    // which are appended further down.
    menuBar.add(menuMovimientos);
    menuBar.add(menuConsultas);
    //ajustes
    menuBar.add(menuAjustes);
    //Cuentas x Pagar y x Cobrar
    menuCuentas.add(menuCuentasPorCobrarCambioEstado);
    menuCuentas.add(menuCuentasPorPagarCambioEstado);
    menuCuentas.addSeparator();
    menuCuentas.add(menuMovimientosCuentasxCobrar);
    menuCuentas.add(menuMovimientosCuentasxPagar);
    menuBar.add(menuCuentas);
    menuBar.add(menuCajaChica);
    menuBar.add(menuProduccion);
    menuBar.add(menuListados);
    menuBar.add(menuFile);
    menuBar.add(menuReportes);
    menuGraficas.add(menuGraficasComparativaCompras);
    menuGraficas.add(menuGraficasComparativaVentas);
    menuBar.add(menuGraficas);
    // The advances item is disabled unless configuration key "14" is on; its handler also checks
    // option 662.
    if (!Gt.validarConfiguracion(conn, "14")) anticiposEmpleados.setEnabled(false);
    menuHelp.add(menuHelpAbout);
    menuHelp.addSeparator();
    menuHelp.add(menuManual);
    menuHelp.setFont(textoMenus);
    menuSeguridad.setFont(textoMenus);

    menuSolicitudesAbastecimiento.setText("   Solicitudes de Abastecimiento");
    menuSolicitudesAbastecimiento.setFont(new java.awt.Font("Tahoma", 0, 13));

    menuBandejaAbastecimiento.setText("   Bandeja de Abastecimiento");
    menuBandejaAbastecimiento.setFont(new java.awt.Font("Tahoma", 0, 13));
    menuPedidosEcom.setText("   Pedidos Ecom");
    menuPedidosEcom.setActionCommand("    Pedidos Ecom");
    menuPedidosEcom.setFont(new java.awt.Font("Tahoma", 0, 13));
    menuMovimientosVentasAdministrador1.setText("   Administrador de Ventas");
    menuMovimientosVentasAdministrador1.setIcon(busqueda);
    menuMovimientosVentasAdministrador1.setFont(textoMenus);

    // The solicitudes item gets its listener here, after its icon and text.
    menuSolicitudesAbastecimiento.setText("   Solicitudes de Abastecimiento");
    menuSolicitudesAbastecimiento.setIcon(solicitudAbastecimiento);
    menuSolicitudesAbastecimiento.setFont(new java.awt.Font("Tahoma", 0, 13));
    menuSolicitudesAbastecimiento.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          menuSolicitudesAbastecimiento_actionPerformed(e);
        }
      });

    menuBandejaAbastecimiento.setText("   Bandeja de Abastecimiento");
    menuBandejaAbastecimiento.setFont(new java.awt.Font("Tahoma", 0, 13));
    menuBandejaAbastecimiento.setIcon(bandejaAbastecimiento);
    menuBandejaAbastecimiento.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          menuBandejaAbastecimiento_actionPerformed(e);
        }
      });
    menuPedidosEcom.setText("   Pedidos Ecom");
    menuPedidosEcom.setActionCommand("    Pedidos Ecom");
    menuPedidosEcom.setFont(new java.awt.Font("Tahoma", 0, 13));
    menuPedidosEcom.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          menuPedidosEcom_actionPerformed(e);
        }
      });
    menuMovimientosVentasAdministrador1.setText("   Administrador de Ventas");
    menuMovimientosVentasAdministrador1.setIcon(busqueda);
    menuMovimientosVentasAdministrador1.setFont(textoMenus);
    menuMovimientosVentasAdministrador1.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          SalidaModificaciones_ActionPerformed(e);
        }
      });
    menuMovimientosDTE1.setText("   Administrador de DTE");
    menuMovimientosDTE1.setIcon(busqueda);
    menuMovimientosDTE1.setFont(textoMenus);
    menuMovimientosDTE1.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          SalidaModificaciones_ActionPerformed(e);
        }
      });
    menuHerramientasPortalClientes.setText("   Usuarios Portal Cliente");
    menuHerramientasPortalClientes.setFont(new java.awt.Font("Tahoma", 0, 13));
    menuHerramientasPortalClientes.setIcon(menuEcommerceUsuarios);
    menuHerramientasPortalClientes.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          menuHerramientasPortalClientes_actionPerformed(e);
        }
      });
    MovimientosDTE.setText("Movimientos DTE");
    menuHelpAbout.setFont(textoMenus);
    // The last four top-level menus are appended after the listeners above are set.
    menuBar.add(menuHerramientas);
    menuBar.add(menuConfiguraciones);
    menuBar.add(menuSeguridad);
    menuBar.add(menuHelp);
    // Production items are disabled one at a time for the production flag. Composition and materia
    // prima need both the production and the transformation flags off, and Transformaciones
    // depends only on its own flag.
    if(!permisoModulos.isModuloProduccion() && !permisoModulos.isModuloTransormaciones()) materiaPrimaUtilizacion.setEnabled(false);
    menuProduccion.add(menuCosumoMaterialesIndirectos);
    menuProduccion.add(menuDestinosProduccion);
    menuProduccion.add(materiaPrimaUtilizacion);
    if(!permisoModulos.isModuloProduccion()) menuDestinosProduccion.setEnabled(false);
    if(!permisoModulos.isModuloProduccion()) menuMaquinaria.setEnabled(false);
    if(!permisoModulos.isModuloProduccion()) menuTiemposMuertos.setEnabled(false);
    menuProduccion.add(menuMaquinaria);
    menuProduccion.add(menuTiemposMuertos);
    if(!permisoModulos.isModuloProduccion()) menuLineasProduccion.setEnabled(false);
    menuProduccion.add(menuLineasProduccion);
    menuProduccion.add(menuProduccionComposicion);
    menuProduccion.add(jMenuItem3);
    menuProduccion.add(this.menuFactoresdeCosto);
    menuProduccion.add(ficheroFactoresOperarios);
    menuProduccion.add(ficheroFactoresDetalle);
    if(!permisoModulos.isModuloProduccion() && !permisoModulos.isModuloTransormaciones()) menuProduccionComposicion.setEnabled(false);
    menuProduccion.addSeparator();
    if(!permisoModulos.isModuloTransormaciones())menuTransformaciones.setEnabled(false);
    menuProduccion.add(menuTransformaciones);
    menuProduccion.addSeparator();
    menuProduccion.add(menuRequisicionesProduccion);
    if(!permisoModulos.isModuloProduccion()) menuOrdenProduccionV2.setEnabled(false);
    menuProduccion.add(menuOrdenProduccionV2);
    if(!permisoModulos.isModuloProduccion()) menuOrdenEspecificaciones.setEnabled(false);
    menuProduccion.add(menuOrdenEspecificaciones);
    if(!permisoModulos.isModuloProduccion()) menuOrdenEspecificacionesTipo.setEnabled(false);
    menuProduccion.add(menuOrdenEspecificacionesTipo);
    if(!permisoModulos.isModuloProduccion()) menuOrdenTamano.setEnabled(false);
    menuProduccion.add(menuOrdenTamano);
    menuProduccion.addSeparator();
    menuProduccion.add(menuProduccionHorasMaquina);
    if(!permisoModulos.isModuloProduccion()) menuProduccionHorasHombre.setEnabled(false);
    menuProduccion.add(menuProduccionHorasHombre);
    if(!permisoModulos.isModuloProduccion())menuProduccionHorasMaquina.setEnabled(false);
    if(!permisoModulos.isModuloProduccion()) menuFactoresdeCosto.setEnabled(false);
    menuProduccion.add(btnUsoAgua);
    // Adds the background label with its first constraints; this_componentResized replaces them on
    // every resize.
    getContentPane().add(jLabel1,new XYConstraints(5,20,650,450));

    // Enabled exactly when isDetf07 is true, and read only while jbInit runs.
    menuHerramientasReporteF07.setEnabled(permisoModulos.isDetf07());
    // Requisiciones item of the Produccion menu. Its handler opens
    // requisicionesProduccionAdministrador without any ValidarOpcion check.
    menuRequisicionesProduccion.setText("    Requisiciones");
    menuRequisicionesProduccion.setFont(new java.awt.Font("Tahoma", 0, 13));
    menuRequisicionesProduccion.setIcon(produccion);
    menuRequisicionesProduccion.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        menuRequisicionesProduccion_actionPerformed(e);
      }
    });
    menuCosumoMaterialesIndirectos.setText("   Consumo de materiales indirectos");
    menuCosumoMaterialesIndirectos.setIcon(produccion);
    menuCosumoMaterialesIndirectos.setFont(new java.awt.Font("Tahoma", 0, 13));
    menuCosumoMaterialesIndirectos.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        menuCosumoMaterialesIndirectos_actionPerformed(e);
      }
    });
    menuCuponesWeb.setText("   Cupones Web");
    menuCuponesWeb.setFont(new Font("Tahoma",0,13));
    menuCuponesWeb.setIcon(cuponesWeb);
    menuCuponesWeb.addActionListener(new java.awt.event.ActionListener()
    {

      public void actionPerformed(ActionEvent e)
      {
        menuCuponesWeb_actionPerformed(e);
      }
    });
    menuAjustesActivoFijo.setText("   Por Activo Fijo (Salidas)");
    menuAjustesActivoFijo.setFont(new java.awt.Font("Tahoma", 0, 13));
    menuAjustesActivoFijo.setIcon(ajusteExcedentes);
    menuAjustesActivoFijo.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        menuAjustesActivoFijo_actionPerformed(e);
      }
    });
    jMenu10.setText("   Producción");
    jMenu10.setIcon(reportes);
    jMenu10.setFont(new java.awt.Font("Tahoma", 0, 13));
    jMenuItem10.setIcon(reportes);
    jMenuItem10.setText("   Producción");
    jMenuItem10.addActionListener(new java.awt.event.ActionListener()
      {
      public void actionPerformed(ActionEvent e)
      {
        jMenuItem10_actionPerformed(e);
      }
    });
    jMenuItem11.setIcon(reportes);
    jMenuItem11.setText("   Produccion Costo");
    jMenuItem11.addActionListener(new java.awt.event.ActionListener()
      {
      public void actionPerformed(ActionEvent e)
      {
        jMenuItem11_actionPerformed(e);
      }
    });
    menuReporteVentasPorMontos.setIcon(reportes);
    menuReporteVentasPorMontos.setText("   Ventas y Abonos - Alerta Lavado de Dinero");
    menuReporteVentasPorMontos.addActionListener(new java.awt.event.ActionListener()
      {
      public void actionPerformed(ActionEvent e)
      {
        menuReporteVentasPorMontos_actionPerformed(e);
      }
    });
    // The label of the credit-note submenu, whose three items open SalidaNotaCredito in modes 1, 2
    // and 4.
    jMenu11.setText("   Nota de Credito (Sin Doc. Asociado)");
    jMenu11.setFont(new java.awt.Font("Tahoma", 0, 13));
      jMenu11.addActionListener(new java.awt.event.ActionListener()
        {
        public void actionPerformed(ActionEvent e)
        {
          jMenu11_actionPerformed(e);
    }
  });
   menuNCDevolucion.setText("   NC por Devolucion ");
    menuNCDevolucion.addActionListener(new java.awt.event.ActionListener()
      {
      public void actionPerformed(ActionEvent e)
      {
        menuNCDevolucion_actionPerformed(e);
      }
    });
    menuNCAjuste.setText("   NC por Ajuste de Precio");
    menuNCAjuste.addActionListener(new java.awt.event.ActionListener()
      {
      public void actionPerformed(ActionEvent e)
      {
        menuNCAjuste_actionPerformed(e);
      }
    });
    menuNCDescuentoEspesifico.setText("   NC por Descuento Financiero");
    menuNCDescuentoEspesifico.addActionListener(new java.awt.event.ActionListener()
      {
      public void actionPerformed(ActionEvent e)
      {
        menuNCDescuentoEspesifico_actionPerformed(e);
      }
    });

    reporteVentasMarcas.setIcon(reportes);
    reporteVentasMarcas.setText("   Ventas por Marca");
    reporteVentasMarcas.addActionListener(new java.awt.event.ActionListener()
      {
      public void actionPerformed(ActionEvent e)
      {
        reporteVentasMarcas_actionPerformed(e);

      }

    });
    menuReporteKardexMovimientos.setText("   kardex - Solo Movimientos");
    menuReporteKardexMovimientos.setIcon(reportes);
    menuReporteKardexMovimientos.setFont(new Font("Tahoma",0,13));
    menuReporteKardexMovimientos.addActionListener(new java.awt.event.ActionListener()
      {
      public void actionPerformed(ActionEvent e)
      {
        menuReporteKardexMovimientos_actionPerformed(e);
      }
    });
    listadoClientesSucursales.setText("    Clientes por Sucursal");
    listadoClientesSucursales.setIcon(listados);
    listadoClientesSucursales.addActionListener(new java.awt.event.ActionListener()
      {
      public void actionPerformed(ActionEvent e)
      {
        listadoClientesSucursales_actionPerformed(e);
      }
    });
    ajustesCostos.setText("   Ajustes de Costos");
    ajustesCostos.addActionListener(new java.awt.event.ActionListener()
      {
      public void actionPerformed(ActionEvent e)
      {
        ajustesCostos_actionPerformed(e);
      }
    });
    // The sales report by payment type is disabled unless configuration key "26" is on.
    if(!Gt.validarConfiguracion(conn, "26"))
    reportesVentasClientesTipo.setEnabled(false);
    menuReporteSaldoFavorCliente.setIcon(reportes);
    menuReporteSaldoFavorCliente.setText("   Ventas Saldo A Favor Cliente");
    menuReporteSaldoFavorCliente.addActionListener(new java.awt.event.ActionListener()
      {
      public void actionPerformed(ActionEvent e)
      {
        menuReporteSaldoFavorCliente_actionPerformed(e);
      }
    });
    menuReporteVentasAdvalorem.setText("   Ventas - Impuesto Ad-Valorem");
    menuReporteVentasAdvalorem.setIcon(reportes);
    menuReporteVentasAdvalorem.setFont(new java.awt.Font("Tahoma", 0, 13));
    menuReporteVentasAdvalorem.addActionListener(new java.awt.event.ActionListener()
      {
      public void actionPerformed(ActionEvent e)
      {
        menuReporteVentasAdvalorem_actionPerformed(e);
      }
    });
    ReporteMasVisitas.setText("   Mas y menos vistos");
    ReporteMasVisitas.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          ReporteMasVisitas_actionPerformed(e);
        }
      });
    ReporteClientesMasMenosVentas.setIcon(reportes);
    ReporteClientesMasMenosVentas.setText("   Clientes Más y Menos Ventas");
    ReporteClientesMasMenosVentas.addActionListener(new java.awt.event.ActionListener()
      {
      public void actionPerformed(ActionEvent e)
      {
        ReporteClientesMasMenosVentas_actionPerformed(e);
      }
    });
    jMenuItem14.setText("Tipos de Operaciones Indirectas");
    jMenuItem14.setIcon(ficheros);
    jMenuItem14.addActionListener(new java.awt.event.ActionListener()
      {
      public void actionPerformed(ActionEvent e)
      {
        jMenuItem14_actionPerformed(e);
      }
    });
    menuReporteOperacionesIndirectas.setIcon(reportes);
    menuReporteOperacionesIndirectas.setText("   Operaciones Indirectas");
    menuReporteOperacionesIndirectas.addActionListener(new java.awt.event.ActionListener()
      {
      public void actionPerformed(ActionEvent e)
      {
        menuReporteOperacionesIndirectas_actionPerformed(e);
      }
    });
    menuReporteHorasTrabajoActividadesProduccion.setIcon(reportes);
    menuReporteHorasTrabajoActividadesProduccion.setText("   Horas Actividades Produccion");
    menuReporteHorasTrabajoActividadesProduccion.addActionListener(new java.awt.event.ActionListener()
      {
      public void actionPerformed(ActionEvent e)
      {
        menuReporteHorasTrabajoActividadesProduccion_actionPerformed(e);
      }
    });

        // Desbloquear item in Herramientas. Its handler opens Clean for the branch without an
        // option check.
        menuDesbloquear.setText("   Desbloquear");
        menuDesbloquear.setIcon(accesos);
        menuDesbloquear.addActionListener(new ActionListener()
        {

          @Override
          public void actionPerformed(ActionEvent e)
          {
           menuDesbloquear_actionPerformed(e);
          }
        });

        // The advances item's listener calls anticiposEmpleados_actionPerformed, which checks
        // option 662.
        anticiposEmpleados.setIcon(gastosCaja);
        anticiposEmpleados.setText("   Anticipos");
        anticiposEmpleados.addActionListener(new ActionListener()
        {

          @Override
          public void actionPerformed(ActionEvent e)
          {
           anticiposEmpleados_actionPerformed(e);
          }
        });
  }




        /**
         * This same Vector instance, not a copy, goes to the purchase, adjustment and sales
         * windows. Despachos and GalroTix get a new empty Vector instead, so they never see
         * its contents.
         */




        /**
         * Runs the same steps as closing the window. When no sales screen is open, it ends the
         * whole JVM with status 0, closing every open window at once.
         */
        void fileExit_ActionPerformed(ActionEvent e) {
                // Passes null for the event; this_windowClosing does not read its argument.
                // Outside a real window event, the close operation it sets has no immediate
                // effect, so with a sales screen open this call just returns.
                this_windowClosing(null);
        }

        void ConsultasPrecios_ActionPerformed(ActionEvent e) {
            // Option "78" opens consultaPreciosExistencias, owned by a new Frame instead of this
            // window.
            if(s.ValidarOpcion("78",idUsuario,conn,true,false)){
                consultaPreciosExistencias c = new consultaPreciosExistencias(new Frame(), "", false, conn);
                c.setVisible(true);
            }
        }

        void ListadosProductos_ActionPerformed(ActionEvent e) {
            // Option "77" opens the product list for the session branch and its name.
            if(s.ValidarOpcion("77",idUsuario,conn,true,false)){
                listadoProductos lp = new listadoProductos(conn, IdSucursal, NombreSucursal);
                    lp.setVisible(true);
            }
        }

        void ListadosProveedores_ActionPerformed(ActionEvent e) {
            // Option "75" opens the supplier list.
            if(s.ValidarOpcion("75",idUsuario,conn,true,false)){
                listadoProveedores lp = new listadoProveedores(conn,IdSucursal,NombreSucursal);
                lp.setVisible(true);
            }
        }

        void ListadosClientes_ActionPerformed(ActionEvent e) {
            // Option "76" opens the client list; listadoClientesSucursales_actionPerformed uses
            // the same option for the per-branch list.
            if(s.ValidarOpcion("76",idUsuario,conn,true,false)){
                listadoClientes lp = new listadoClientes(conn, IdSucursal, NombreSucursal);
                lp.setVisible(true);
            }

        }

        void GastosAdministrativos_ActionPerformed(ActionEvent e) {
        }

        void Recibos_ActionPerformed(ActionEvent e) {
        }

        void Cheques_ActionPerformed(ActionEvent e) {
        }

        void CatalogoProveedores_ActionPerformed(ActionEvent e) {
            // Option "37" opens the supplier catalog with an empty second argument.
            if(s.ValidarOpcion("37",idUsuario,conn,true,false)){  
                CatalogoProveedores c=new CatalogoProveedores(conn,"");
                c.setVisible(true);
            }

        }

        void CatalogoSucursales_ActionPerformed(ActionEvent e) {
            // Option "36" opens the branch catalog, which takes only the connection.
            if(s.ValidarOpcion("36",idUsuario,conn,true,false)){
                CatalogoSucursales c=new CatalogoSucursales(conn);
                c.setVisible(true);
            }
        }

        void CatalogoRetaceos_ActionPerformed(ActionEvent e) {
            // Option "40" opens the retaceos catalog for the session branch.
            if(s.ValidarOpcion("40",idUsuario,conn,true,false)){
                CatalogoRetaceos c=new CatalogoRetaceos(conn,IdSucursal);
                c.setVisible(true);
            }
        }

        void CatalogoTiposCliente_ActionPerformed(ActionEvent e) {
        }

        void CatalogoProductores_ActionPerformed(ActionEvent e) {
        }

        void CatalogoProductos_ActionPerformed(ActionEvent e) {
            // Unlike the other lists here, "39, 1059" has a space after the comma. After the
            // check, the database name decides between CatalogoProductosVentura and the standard
            // CatalogoProductos; both take the connection, the branch id, the branch name and the
            // user.
            if(s.ValidarOpcion("39, 1059",idUsuario,conn,true,false)){
                if(LogIn.getBaseDatos().indexOf("wingserp14_ventura")>=0){
                    CatalogoProductosVentura cpv = new CatalogoProductosVentura(conn, IdSucursal, NombreSucursal, idUsuario);
                    cpv.setVisible(true);
                }else{
                    CatalogoProductos c=new CatalogoProductos(conn,IdSucursal, NombreSucursal, idUsuario);
                    c.setVisible(true);
                }
            }

        }

        void CatalogoProductosFamilias_ActionPerformed(ActionEvent e) {
            // Passes "No"; menuFicherosFamiliasGastos_actionPerformed opens the same class with
            // "Si" under option 340.
            if(s.ValidarOpcion("38",idUsuario,conn,true,false)){
                CatalogoFamiliasProductos c=new CatalogoFamiliasProductos(conn,"No");
                c.setVisible(true);
            }
        }

        void CatalogoClientes_ActionPerformed(ActionEvent e) {
            // Option "41" opens the client catalog for the session branch.
            if(s.ValidarOpcion("41",idUsuario,conn,true,false)){
                CatalogoClientes c=new CatalogoClientes(conn,IdSucursal);
                c.setVisible(true);
            }
        }

        void CatalogoClientesTipos_ActionPerformed(ActionEvent e) {
            // Item labelled Clientes - Perfil de Precios; option "68" opens CatalogoClientesTipos.
            if(s.ValidarOpcion("68",idUsuario,conn,true,false)){
                CatalogoClientesTipos c = new CatalogoClientesTipos(conn, IdSucursal);
                c.setVisible(true);
            }
        }

        void CatalogoVendedores_ActionPerformed(ActionEvent e) {
            if(s.ValidarOpcion("42",idUsuario,conn,true,false)){
                CatalogoVendedores c=new CatalogoVendedores(conn);
                c.setVisible(true);
            }
        }

        void CatalogoCuentasBanco_ActionPerformed(ActionEvent e) {
        }

        void CatalogoGastos_ActionPerformed(ActionEvent e) {
        }

        void CatalogoCentrosCosto_ActionPerformed(ActionEvent e) {
        }

        void CatalogoCobradores_ActionPerformed(ActionEvent e) {
        }

        void CatalogoSecciones_ActionPerformed(ActionEvent e) {
        }

        void CatalogoGrupos_ActionPerformed(ActionEvent e) {
        }

        void CatalogoDepartamentos_ActionPerformed(ActionEvent e) {
        }

        void CatalogoZonas_ActionPerformed(ActionEvent e) {
        }

        void EntradaEspecial_ActionPerformed(ActionEvent e) {
            // Wired to the Por Faltantes (Entradas) item. Options 30, 31 and 32 guard
            // ajusteFaltantesAdministrador, which receives the Opciones vector and
            // granContribuyente.
            if(s.ValidarOpcion("30,31,32", idUsuario, conn, true, false)){
                ajusteFaltantesAdministrador c = new ajusteFaltantesAdministrador(conn, IdSucursal, idUsuario, NombreSucursal, Opciones, granContribuyente);
                c.setVisible(true);
            }
        }

        void Pedidos_ActionPerformed(ActionEvent e) {
        }

        void Quedan_ActionPerformed(ActionEvent e) {
            // Options 4 to 8 guard QuedanAdministrador, which receives granContribuyente but no
            // Opciones vector.
            if(s.ValidarOpcion("4,5,6,7,8", idUsuario, conn, true, false)){
                QuedanAdministrador c = new QuedanAdministrador(conn, IdSucursal, idUsuario, NombreSucursal, granContribuyente);
                c.setVisible(true);
            }
        }

        void Despachos_ActionPerformed(ActionEvent e) {
            // Option "23" guards despachosAdministrador, which gets the branch id, user and branch
            // name.
            if(s.ValidarOpcion("23", idUsuario, conn, true, false)){
                despachosAdministrador c = new despachosAdministrador(conn, IdSucursal, idUsuario, NombreSucursal, new Vector(), granContribuyente);
                c.setVisible(true);
            }
        }

        void AbrirCajon_ActionPerformed(ActionEvent e) {
            // After option "74" passes, abrirCajaRegistradora is called directly; no window opens.
            if(s.ValidarOpcion("74", idUsuario, conn, true, false)){
                Gt.abrirCajaRegistradora();
            }
        }

        void GalroTix_ActionPerformed(ActionEvent e) {
            // Options 70, 71 and 72 guard galroTixAdministrador. Its last argument is an empty
            // string, where most administrators receive granContribuyente.
            if(s.ValidarOpcion("70,71,72",idUsuario,conn,true,false)){
                galroTixAdministrador c=new galroTixAdministrador(conn, IdSucursal, idUsuario, NombreSucursal, new Vector(), "");
                c.setVisible(true);
            }
        }


        void CajaChica_ActionPerformed(ActionEvent e) {
            if(s.ValidarOpcion("43,44,45",idUsuario,conn,true,false)){
                CajaChicaAdministrador c = new CajaChicaAdministrador(conn, IdSucursal, idUsuario, NombreSucursal);
                c.setVisible(true);
            }
        }

        void CompraCreditos_ActionPerformed(ActionEvent e) {
            // The Cuentas por Pagar - Abonos item opens CreditosAbonos with true under options 24
            // to 26. SalidaCreditos_ActionPerformed opens the same class with false for
            // receivables, under options 27 to 29.
            if(s.ValidarOpcion("24,25,26", idUsuario, conn, true, false)){
                CreditosAbonos ca = new CreditosAbonos(conn, IdSucursal, true);
                ca.setVisible(true);
            }
        }

        void SalidaCreditos_ActionPerformed(ActionEvent e) {
            // Receivables abonos: the same CreditosAbonos window with false as its third argument.
            if(s.ValidarOpcion("27,28,29", idUsuario, conn, true, false)){
                CreditosAbonos ca = new CreditosAbonos(conn, IdSucursal, false);
                ca.setVisible(true);
            }
        }

        void AdministradorSolicitudes_ActionPerformed(ActionEvent e) {
        }

        void EntradaSucursales_ActionPerformed(ActionEvent e) {
        }

        void EntradaOrden_ActionPerformed(ActionEvent e) {
        }

        void EntradaOrdenRecepcion_ActionPerformed(ActionEvent e) {
        }

        void EntradaPassword_ActionPerformed(ActionEvent e) {
            // No ValidarOpcion check, so any logged-in user can open CambiarPassword for their own
            // idUsuario.
            CambiarPassword c= new CambiarPassword(conn,idUsuario);
            c.setVisible(true);
        }

        void EntradaOrdenModificacion_ActionPerformed(ActionEvent e) {
            // Despite the handler name, this is the Documentos de Compras item. Option "1" guards
            // DocumentoCompraAdministrador, which gets the Opciones vector.
            if(s.ValidarOpcion("1", idUsuario, conn, true, false)){
                DocumentoCompraAdministrador c
                    = new DocumentoCompraAdministrador(conn, IdSucursal, idUsuario, NombreSucursal, Opciones, granContribuyente);
                c.setVisible(true);
            }
        }

        void EntradaOrdenCreditoFiscal_ActionPerformed(ActionEvent e) {
            // Despite the name, this is the Ordenes de Compra item. When key "19" is on and
            // ObtenerCierre_Aaperturado returns true, an error is shown and nothing opens; because
            // && short-circuits, the closing lookup is skipped when the key is off. Options 215 to
            // 218 then gate OrdenCompraModificacionBusqueda.
            if (Gt.validarConfiguracion(conn,"19") && Gt.ObtenerCierre_Aaperturado(conn,IdSucursal)) {
                Ap.getMensajeError("La fecha del cierre aperturado no es valida, debe aperturar un nuevo cierre. ");
            } else {
                if (s.ValidarOpcion("215,216,217,218",idUsuario,conn,true,false)) {
                    OrdenCompraModificacionBusqueda ordenes = new OrdenCompraModificacionBusqueda(conn, IdSucursal, idUsuario, NombreSucursal, Opciones, granContribuyente);
                    ordenes.setVisible(true);
                }
            }
        }



        void SalidaFactura_ActionPerformed(ActionEvent e) {
            // Three gates in order: the closing-date test, option "14", then noCaja. Only when all
            // three pass does SalidaFactura open, with code "2". The Exportacion, Nota Remision
            // and Credito Fiscal handlers repeat this shape with their own option and code.
            if (Gt.validarConfiguracion(conn,"19") && Gt.ObtenerCierre_Aaperturado(conn,IdSucursal)) {
                Ap.getMensajeError("La fecha del cierre aperturado no es valida, debe aperturar un nuevo cierre. ");
            } else {
                if(s.ValidarOpcion("14",idUsuario,conn,true,false)){
                    // noCaja is a Boolean object, unboxed by this comparison.
                    if(noCaja==true){
                        SalidaFactura a = new SalidaFactura(null, conn, IdSucursal, idUsuario, granContribuyente,"2","",false);
                        a.setVisible(true);
                    }
                    else{
                        // Shown when the equipment has no cash-register number; the text points
                        // the user to Asignar Impresor.
                        Ap.getMensajeError("Este equipo no tiene asignado un número de caja. Diríjase a 'Configuraciones' > 'Asignar Impresor' para realizar la asignación.");
                    }
                }
            }            
        }

        void SalidaFacturaExportacion_ActionPerformed(ActionEvent e) {
            // Same closing-date test as the Factura handler; then option "69" and noCaja gate
            // SalidaFactura with code "103".
            if (Gt.validarConfiguracion(conn,"19") && Gt.ObtenerCierre_Aaperturado(conn,IdSucursal)) {
                Ap.getMensajeError("La fecha del cierre aperturado no es valida, debe aperturar un nuevo cierre. ");
            } else {
                if (s.ValidarOpcion("69",idUsuario,conn,true,false)) {
                    if(noCaja==true){
                        SalidaFactura a = new SalidaFactura(null, conn, IdSucursal, idUsuario, granContribuyente,"103","",false);
                    a.setVisible(true);
                    }
                    else{
                        Ap.getMensajeError("Este equipo no tiene asignado un número de caja. Diríjase a 'Configuraciones' > 'Asignar Impresor' para realizar la asignación.");
                    }
                    
                }
            }
        }

        void NotaRemision_ActionPerformed(ActionEvent e) {
            // Closing-date test, then option "16" and noCaja; SalidaFactura opens with code "101".
            if (Gt.validarConfiguracion(conn,"19") && Gt.ObtenerCierre_Aaperturado(conn,IdSucursal)) {
                Ap.getMensajeError("La fecha del cierre aperturado no es valida, debe aperturar un nuevo cierre. ");
            } else {
                if (s.ValidarOpcion("16",idUsuario,conn,true,false)) {
                    if(noCaja==true){
                        SalidaFactura a = new SalidaFactura(null, conn, IdSucursal, idUsuario, granContribuyente,"101","",false);
                        a.setVisible(true);
                    }
                    else{
                        Ap.getMensajeError("Este equipo no tiene asignado un número de caja. Diríjase a 'Configuraciones' > 'Asignar Impresor' para realizar la asignación.");
                    }
                    
                }
            }
        }

        void SalidaValeCaja_ActionPerformed(ActionEvent e) {
        }

        void SalidaSucursales_ActionPerformed(ActionEvent e) {
        }

        void SalidaCreditoFiscal_ActionPerformed(ActionEvent e) {
            // Closing-date test, then option "15" and noCaja; SalidaFactura opens with code "3".
            if (Gt.validarConfiguracion(conn,"19") && Gt.ObtenerCierre_Aaperturado(conn,IdSucursal)) {
                Ap.getMensajeError("La fecha del cierre aperturado no es valida, debe aperturar un nuevo cierre. ");
            } else {
                if (s.ValidarOpcion("15",idUsuario,conn,true,false)) {
                    if(noCaja==true){
                        SalidaFactura a = new SalidaFactura(null, conn, IdSucursal, idUsuario, granContribuyente,"3","", false);
                        a.setVisible(true);
                        // doClick presses btnBuscarCliente from code once setVisible returns, so
                        // the client search starts without the user clicking.
                        a.btnBuscarCliente.doClick();
                    }
                    else{
                        Ap.getMensajeError("Este equipo no tiene asignado un número de caja. Diríjase a 'Configuraciones' > 'Asignar Impresor' para realizar la asignación.");
                    }                    
                }
            }
        }

        void SalidaModificaciones_ActionPerformed(ActionEvent e) {
          // Administrador de Ventas. menuMovimientosVentasAdministrador1 and menuMovimientosDTE1
          // also call this handler, and AdministradorDTE_ActionPerformed checks the same option
          // list, 17 to 20.
          if(s.ValidarOpcion("17,18,19,20",idUsuario,conn,true,false)){
                SalidasModificacionesBusqueda a = new SalidasModificacionesBusqueda(conn, IdSucursal, idUsuario, NombreSucursal, Opciones, granContribuyente);
                a.setVisible(true);
          }
        }

        void AdministradorDTE_ActionPerformed(ActionEvent e) {
          // The DTE administrator item in Herramientas. It uses the same options as the sales
          // administrator and receives the same arguments.
          if(s.ValidarOpcion("17,18,19,20",idUsuario,conn,true,false)){
                AdministradorDTE a = new AdministradorDTE(conn, IdSucursal, idUsuario, NombreSucursal, Opciones, granContribuyente);
                a.setVisible(true);
          }
        }

        void SalidaTicket_ActionPerformed(ActionEvent e) {
        }

        void SalidaDeterioro_ActionPerformed(ActionEvent e) {
        }

        void SalidaVendedor_ActionPerformed(ActionEvent e) {
        }

        void SalidaEspecial_ActionPerformed(ActionEvent e) {
            // The Por Exedentes (Salidas) item; options 33 to 35 guard
            // ajusteExcedentesAdministrador.
            if(s.ValidarOpcion("33,34,35",idUsuario,conn,true,false)){
                ajusteExcedentesAdministrador c = new ajusteExcedentesAdministrador(conn,IdSucursal, idUsuario, NombreSucursal, Opciones, granContribuyente);
                c.setVisible(true);
            }
        }


        void CatalogoSubzonas_ActionPerformed(ActionEvent e) {
        }

        

        void ExistenciasInventario_ActionPerformed(ActionEvent e) {
            // Option "43" opens the existing-stock report for the session branch.
            if(s.ValidarOpcion("43",idUsuario,conn,true,false)){
                ReporteExistenciasInventario c = new ReporteExistenciasInventario(conn, IdSucursal, NombreSucursal);
                c.setVisible(true);
            }
        }

        void Kardex_ActionPerformed(ActionEvent e) {
            // Option "44" opens ReporteKardex2, which takes only the connection and the branch id.
            if(s.ValidarOpcion("44",idUsuario,conn,true,false)){
                ReporteKardex2 c = new ReporteKardex2(conn, IdSucursal);
                c.setVisible(true);
            }
        }

        void CostoVenta_ActionPerformed(ActionEvent e) {
            // Option "55" opens the sales-cost report.
            if(s.ValidarOpcion("55",idUsuario, conn, true, false)){
                ReporteCostoVenta c = new ReporteCostoVenta(conn, IdSucursal, NombreSucursal);
                c.setVisible(true);
            }
        }

        void NotasRemision_ActionPerformed(ActionEvent e) {
            // Option "73" opens the Notas de Remision sales report; note that "16" is the option
            // that guards issuing them.
            if(s.ValidarOpcion("73",idUsuario, conn, true, false)){
                ReporteNotasRemision c = new ReporteNotasRemision(conn, IdSucursal, NombreSucursal);
                c.setVisible(true);
            }
        }






        void ReporteVentasMes_ActionPerformed(ActionEvent e) {
            // Option "50" also guards reportesComision_actionPerformed, so granting it exposes
            // both reports.
            if(s.ValidarOpcion("50", idUsuario, conn, true, false)){
                ReporteVentasMes a = new ReporteVentasMes(conn, IdSucursal, NombreSucursal);
                a.setVisible(true);
            }
        }

        void ReporteVentasHoras_ActionPerformed(ActionEvent e) {

            }

        void ReporteTrasladoMedicamentos_ActionPerformed(ActionEvent e) {
            
        }

        void ReporteVentasProductos_ActionPerformed(ActionEvent e) {
            // Option "51" is shared with reporteVentasMarcas_actionPerformed.
            if(s.ValidarOpcion("51",idUsuario, conn, true, false)){
                ReporteVentasProductos a = new ReporteVentasProductos(conn, IdSucursal, NombreSucursal);
                a.setVisible(true);
            }
        }

        void SalidaBodegas_ActionPerformed(ActionEvent e) {
        }

        void ReporteComprasProductos_ActionPerformed(ActionEvent e) {
            // Option "47" opens purchases by product.
            if(s.ValidarOpcion("47",idUsuario,conn,true,false)){
                ReporteComprasProductos a = new ReporteComprasProductos(conn, IdSucursal, NombreSucursal);
                a.setVisible(true);
            }
        }

        void ReporteSalidaBodegas_ActionPerformed(ActionEvent e) {
        }




        void ReporteComprasMes_ActionPerformed(ActionEvent e) {
            // Option "46" opens purchases by month.
            if(s.ValidarOpcion("46",idUsuario,conn,true,false)){
                ReporteComprasMes a = new ReporteComprasMes(conn, IdSucursal, NombreSucursal);
                a.setVisible(true);
            }
        }


        void ReporteVentasAnuladas_ActionPerformed(ActionEvent e) {
            // Option "53" opens the cancelled sales report.
            if(s.ValidarOpcion("53",idUsuario,conn,true,false)){
                ReporteVentasAnuladas a = new ReporteVentasAnuladas(conn, IdSucursal, NombreSucursal);
                a.setVisible(true);
            }
        }







        void ReporteVentasVendedor_ActionPerformed(ActionEvent e) {
            // Option "54" opens sales by seller.
            if(s.ValidarOpcion("54",idUsuario,conn,true,false)){
                ReporteVentasVendedor a = new ReporteVentasVendedor(conn, IdSucursal, NombreSucursal);
                a.setVisible(true);
            }
        }

        void ReporteComprasAnuladas_ActionPerformed(ActionEvent e) {
            // Option "49" opens the cancelled purchases report.
            if(s.ValidarOpcion("49",idUsuario,conn,true,false)){
                ReporteComprasAnuladas a = new ReporteComprasAnuladas(conn, IdSucursal, NombreSucursal);
                a.setVisible(true);
            }
        }


        void ReporteCuentasPagar_ActionPerformed(ActionEvent e) {
            // Option "57" opens the accounts payable report.
            if(s.ValidarOpcion("57",idUsuario,conn,true,false)){
                ReporteCuentasPagar a =new ReporteCuentasPagar(conn, IdSucursal, NombreSucursal);
                a.setVisible(true);
            }
        }




        

        void ReporteCierreMes_ActionPerformed(ActionEvent e) {
            // The Inventario con Corte de Fecha item; option "45" opens ReporteCierreMes with only
            // the connection and the branch id.
            if(s.ValidarOpcion("45",idUsuario, conn, true, false)){
                ReporteCierreMes a = new ReporteCierreMes(conn, IdSucursal);
                a.setVisible(true);
            }
        }

        void ReporteVentasCliente_ActionPerformed(ActionEvent e) {
            // Option "52" opens sales by client.
            if(s.ValidarOpcion("52",idUsuario, conn, true, false)){
                ReporteVentasClientes a = new ReporteVentasClientes(conn, IdSucursal, NombreSucursal);
                a.setVisible(true);
            }
        }

        void ReporteComprasProveedor_ActionPerformed(ActionEvent e) {
            // Option "48" opens purchases by supplier.
            if(s.ValidarOpcion("48",idUsuario, conn, true, false)){
                ReporteComprasProveedores a = new ReporteComprasProveedores(conn, IdSucursal, NombreSucursal);
                a.setVisible(true);
            }
        }

        void ReporteEstadoCuentaCliente_ActionPerformed(ActionEvent e) {
            // Option "58" opens the client account statements.
            if(s.ValidarOpcion("58",idUsuario, conn, true, false)){
                ReporteEstadoCuentasClientes a = new ReporteEstadoCuentasClientes(conn, IdSucursal, NombreSucursal);
                a.setVisible(true);
            }
        }





    void ReporteEstadoCuentaProveedor_ActionPerformed(ActionEvent e) {
        // Option "59" opens the supplier account statements.
        if (s.ValidarOpcion("59", idUsuario, conn, true, false)){
              ReporteEstadoCuentasProveedores a = new ReporteEstadoCuentasProveedores(conn,IdSucursal,NombreSucursal);
              a.setVisible(true);
       }

    }

    void ReporteAbonosClientes_ActionPerformed(ActionEvent e) {
        // Option "60" opens client payments.
        if (s.ValidarOpcion("60", idUsuario, conn, true, false)){
              ReporteAbonosClientes a = new ReporteAbonosClientes(conn,IdSucursal,NombreSucursal);
              a.setVisible(true);
       }
    }

    void ReporteIngresosMes_ActionPerformed(ActionEvent e) {

    }

    void ReporteAbonosProveedores_ActionPerformed(ActionEvent e) {
        // Option "61" opens supplier payments.
        if (s.ValidarOpcion("61", idUsuario, conn, true, false)){
              ReporteAbonosProveedores a = new ReporteAbonosProveedores(conn,IdSucursal,NombreSucursal);
              a.setVisible(true);
       }

    }

    void HerramientasActualizacionProducto_ActionPerformed(ActionEvent e) {

    }

    void HerramientasCopiaSeguridad_ActionPerformed(ActionEvent e) {

    }

    void HerramientasListaReporteProveedores_ActionPerformed(ActionEvent e) {

    }

    void HerramientasPlantillaTomaInventario_ActionPerformed(ActionEvent e) {

    }

    void HerramientasTrasladoCarga_ActionPerformed(ActionEvent e) {

    }

    void HerramientasTrasladoDescarga_ActionPerformed(ActionEvent e) {

    }

    void SeguridadSucursales_ActionPerformed(ActionEvent e) {

        // The Accesos a Perfiles item. Option "63" opens AsignarOpcionesPerfil with "FAC". It is
        // the only security handler with an else branch, which shows its own access-error dialog
        // through GetMessage.
        if (s.ValidarOpcion("63", idUsuario, conn, true, false)){
            AsignarOpcionesPerfil c = new AsignarOpcionesPerfil(conn,"FAC");
            c.setVisible(true);

        }else{


          Ap.GetMessage("Error de Acceso.\n\nSu Usuario no tiene permisos para accesar esta opcion !",1,"Error Acceso");

       }

    }

    void SeguridadOpciones_ActionPerformed(ActionEvent e) {
        // The Accesos a Usuarios item; option "64" opens AsignarOpciones with the same "FAC"
        // argument.
        if (s.ValidarOpcion("64", idUsuario, conn, true, false)){
            AsignarOpciones c = new AsignarOpciones(conn,"FAC");
            c.setVisible(true);
       }


    }

    void CatalogoUsuarios_ActionPerformed(ActionEvent e) {
        // The Usuarios item; option "62" opens torraRixAdministrador for the current user.
        if (s.ValidarOpcion("62", idUsuario, conn, true, false)){
            torraRixAdministrador a = new torraRixAdministrador(conn,idUsuario);
            a.setVisible(true);
       }

    }

    void helpAbout_ActionPerformed(ActionEvent e) {
        // Owned by this frame, with no access check.
        About a = new About(this, "Acerca de", true);
        a.setVisible(true);

    }

    void Manual_ActionPerformed(ActionEvent e) {

            // Builds its own ReportManager for the manual rather than reusing rManager.
            ReportManager rp = new ReportManager();
            rp.mostrarManual();

    }

    private void this_windowClosing(WindowEvent e) {

        // Decides, on each closing attempt, whether the process ends. JFrame applies its default
        // close operation after notifying window listeners, so the value set here takes effect for
        // the event that called it: DO_NOTHING keeps the frame open while sales screens exist.
        if(Gt.existePantallasVentasAbiertas())
        {
            this.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        }
        else
        {
            // DISPOSE is set, but System.exit below ends the process from inside the listener.
            this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
            try{
                // Open documents of this user are updated and committed, and the connection is
                // closed before the exit. If any step throws, the update is tried once more and
                // the exit still happens.
                Gt.actualizarEstadoDocumentoAbiertosPorVendedor(conn, idUsuario);
                GeneralTools.COMMIT();
                conn.close();
            }catch(Exception ex){
                Gt.actualizarEstadoDocumentoAbiertosPorVendedor(conn, idUsuario);             
            }
            // Ends the JVM with status 0, which also stops the background threads started in the
            // constructor.
            System.exit(0);           
        }
    }

    private void menuMovimientosVelneRen_actionPerformed(ActionEvent e) {
        // Caja General item; options 79 to 84 guard cierreCajaAdministrador, which gets the user
        // and an empty Vector but no branch.
        if (s.ValidarOpcion("79,80,81,82,83,84",idUsuario,conn,true,false)){
            cierreCajaAdministrador c = new cierreCajaAdministrador(conn, idUsuario , new Vector());
            c.setVisible(true);
       }
    }

    private void ficherosBancos_actionPerformed(ActionEvent e) {
        // Option "85" opens the bank catalog for the branch.
        if (s.ValidarOpcion("85",idUsuario,conn,true,false)){
            CatalogoBancos c = new CatalogoBancos(conn, IdSucursal);
            c.setVisible(true);
       }

    }

    private void ficherosPaises_actionPerformed(ActionEvent e) {
        // Option "86" opens the country catalog.
        if (s.ValidarOpcion("86",idUsuario,conn,true,false)){
            CatalogoPaises c = new CatalogoPaises(conn, IdSucursal);
            c.setVisible(true);
       }

    }

    private void ficherosCanalesVentas_actionPerformed(ActionEvent e) {

        // Option "87" opens the sales channel catalog; the constructor disables the item when the
        // sales-channel flag is off.
        if (s.ValidarOpcion("87",idUsuario,conn,true,false)){
            CatalogoCanalesVenta cv = new CatalogoCanalesVenta(conn, IdSucursal);
            cv.setVisible(true);
       }

    }

    private void menuAsignarImpresor_actionPerformed(ActionEvent e) {
        // Option "104" opens EquipoImpresoras owned by this frame, with false and true, where the
        // constructor's startup call uses a new Frame with true and false. The printer array read
        // at startup is not refreshed from here.
        if (s.ValidarOpcion("104",idUsuario,conn,true,false)){
            EquipoImpresoras ei = new EquipoImpresoras(this, "", false, conn, IdSucursal, true);
            ei.setVisible(true);
       }
    }

    private void menuDocumentosCorrelativos_actionPerformed(ActionEvent e) {
        // Any of options 101, 102 and 103 opens the correlative documents window for the branch.
        if (s.ValidarOpcion("101,102,103",idUsuario,conn,true,false)){
            CorrelativosSucursalVer csv = new CorrelativosSucursalVer(conn, IdSucursal, NombreSucursal);
            csv.setVisible(true);
       }
    }

    private void jMenuItem1_actionPerformed(ActionEvent e) {

        PerfilesCrediticiosVer pcv = new PerfilesCrediticiosVer(conn);
        pcv.setVisible(true);

    }

    private void menuCuentasPorCobrarCambioEstado_actionPerformed(ActionEvent e) {
        // Option "66" opens CreditosCambioEstadoVentas with an empty Vector.
        if (s.ValidarOpcion("66",idUsuario,conn,true,false)){
            CreditosCambioEstadoVentas scb = new CreditosCambioEstadoVentas(conn, this.IdSucursal, this.idUsuario, NombreSucursal, new Vector());
            scb.setVisible(true);
       }

    }

    private void menuCuentasPorPagarCambioEstado_actionPerformed(ActionEvent e) {
        // Option "65" opens OrdenCompraCreditosBusqueda with an empty Vector.
        if (s.ValidarOpcion("65",idUsuario,conn,true,false)){
            OrdenCompraCreditosBusqueda scb = new OrdenCompraCreditosBusqueda(conn, this.IdSucursal, this.idUsuario, NombreSucursal, new Vector());
            scb.setVisible(true);
       }

    }

    private void procesosEntregas_actionPerformed(ActionEvent e) {
        // Options 88 and 89 guard entregasAdministrador; the constructor disables the item when
        // the inventory flag is off.
        if (s.ValidarOpcion("88,89",idUsuario,conn,true,false)){
            entregasAdministrador ea = new entregasAdministrador(conn, IdSucursal, idUsuario, NombreSucursal, new Vector(), "");
            ea.setVisible(true);
       }
    }

    private void movimientosDocumentosTransito_actionPerformed(ActionEvent e) {

        // The Documentos en Contra Entrega item; options 92 and 93 open SalidasTransitoBusqueda.
        if (s.ValidarOpcion("92,93",idUsuario,conn,true,false)){
            SalidasTransitoBusqueda ea = new SalidasTransitoBusqueda(conn, IdSucursal, idUsuario, NombreSucursal, new Vector(), "");
            ea.setVisible(true);
       }


    }

    private void ficherosGastosCaja_actionPerformed(ActionEvent e) {
        // Option "94" opens the expense catalog, which takes only the connection.
        if (s.ValidarOpcion("94",idUsuario,conn,true,false)){
            CatalogoGastos ea = new CatalogoGastos(conn);
            ea.setVisible(true);
       }

    }

    private void ficherosEquipos_actionPerformed(ActionEvent e) {
        // Option "368" opens farEquiposAdministrador.
        if (s.ValidarOpcion("368",idUsuario,conn,true,false)){
            farEquiposAdministrador a = new farEquiposAdministrador(conn,idUsuario);
            a.setVisible(true);
       }
    }

    private void procesosGastosCaja_actionPerformed(ActionEvent e) {
        // Options 95, 96, 237 and 238 guard the petty-cash expense window. On refusal, this
        // handler adds its own Acceso Denegado message.
        if (s.ValidarOpcion("95,96,237,238",idUsuario,conn,true,false)){

            gastosAdministrador ea = new gastosAdministrador(conn, IdSucursal, idUsuario, NombreSucursal, new Vector(), "");
            ea.setVisible(true);

       }else{
          Ap.GetMessage("Acceso Denegado, Consulte al administrador del sistema.",1,"");
      }
    }

    /**
     * Rescales Principal to 98% of the frame's width and 90% of its height, and re-adds jLabel1 at
     * (5, 5) with about 98.7% by 90.7%. For a 1000 by 700 frame, the image becomes 980 by 630 and
     * the label 987 by 634, since the int cast drops the .9 of 634.9.
     */
    private void this_componentResized(ComponentEvent e) {

        System.out.println(this.getWidth());

        System.out.println(this.getHeight());
        // Scaling always starts from Principal, never from the icon being shown, so repeated
        // resizes do not compound blur.
        Image img = Principal.getImage();
        Image newimg = img.getScaledInstance((int) (this.getWidth() * 0.98), (int)(this.getHeight() * 0.90), java.awt.Image.SCALE_SMOOTH);

        // transform it back
        Icon newIcon = new ImageIcon(newimg);

        // Removing before adding keeps a single copy of jLabel1 in the content pane, now with the
        // new constraints.
        this.getContentPane().remove(jLabel1);
        this.getContentPane().add(jLabel1, new XYConstraints(5, 5, (int)(this.getWidth() * 0.987), (int)(this.getHeight() * 0.907)));
        jLabel1.setIcon(newIcon);
    }

    private void movimientosOrdenesEnvio_actionPerformed(ActionEvent e) {

        // Options 97 to 100 guard the shipment orders window.
        if (s.ValidarOpcion("97,98,99,100",idUsuario,conn,true,false)){
            enviosAdministrador ea = new enviosAdministrador(conn, IdSucursal, idUsuario, NombreSucursal, new Vector(), "");
            ea.setVisible(true);
       }


    }

    private void procesosCotizaciones_actionPerformed(ActionEvent e) {
        // Options 107 to 110 guard cotizacionesAdministrador, which gets an empty last argument.
        if (s.ValidarOpcion("107,108,109,110",idUsuario,conn,true,false)){
            cotizacionesAdministrador ea = new cotizacionesAdministrador(conn, IdSucursal, idUsuario, NombreSucursal, "");
            ea.setVisible(true);
       }

    }

    private void movimientosRecepcionEnvios_actionPerformed(ActionEvent e) {
        // Options 111 to 114 guard the shipment reception window.
        if (s.ValidarOpcion("111,112,113,114",idUsuario,conn,true,false)){
            enviosRecepcionAdministrador ea = new enviosRecepcionAdministrador(conn, IdSucursal, idUsuario, NombreSucursal,new Vector(), "");
            ea.setVisible(true);
       }


    }

    private void cajaChicaRemesas_actionPerformed(ActionEvent e) {
        // Options 115 to 117 guard the remittances window, which takes only the connection.
        if (s.ValidarOpcion("115,116,117",idUsuario,conn,true,false)){
           remesasAdministrador rn = new remesasAdministrador(conn);
           rn.setVisible(true);
       }


    }

    private void reportesVentasPorSucursales_actionPerformed(ActionEvent e) {

        // Option "118" opens the branch sales report with two empty strings instead of the branch
        // id and name.
        if (s.ValidarOpcion("118",idUsuario,conn,true,false)){
            ReporteVentasGerencialPorSucursal rn = new ReporteVentasGerencialPorSucursal(conn,"","");
            rn.setVisible(true);
       }

    }

    private void reportesVentasPerdidas_actionPerformed(ActionEvent e) {

        // Option "119" opens the lost-sales report with an empty second argument.
        if (s.ValidarOpcion("119",idUsuario,conn,true,false)){
            ReporteVentasPerdidas rn = new ReporteVentasPerdidas(conn,"");
            rn.setVisible(true);
       }

    }

    private void reportesVentasPendientesEntrega_actionPerformed(ActionEvent e) {
        // Option "120" opens the pending-delivery products report.
        if (s.ValidarOpcion("120",idUsuario,conn,true,false)){
            ReporteProductosPendientes rn = new ReporteProductosPendientes(conn,"");
            rn.setVisible(true);
       }

    }

    private void reporteCambiosPrecios_actionPerformed(ActionEvent e) {

        // Option "121" opens the price-change report.
        if (s.ValidarOpcion("121",idUsuario,conn,true,false)){
            ReporteCambiosPrecios rn = new ReporteCambiosPrecios(conn,"");
            rn.setVisible(true);
       }

    }

    private void ficherosIngresosCaja_actionPerformed(ActionEvent e) {
        // Option "122" opens the income catalog; procesosIngresosCaja_actionPerformed accepts
        // "122,123".
        if (s.ValidarOpcion("122",idUsuario,conn,true,false)){
            CatalogoIngresos rn = new CatalogoIngresos(conn);
            rn.setVisible(true);
       }

    }

    private void menuPedidosGeneracion_actionPerformed(ActionEvent e) {
        //Validar que no haya un cierre anterior abierto
        if(Gt.validarConfiguracion(conn,"19") && Gt.ObtenerCierre_Aaperturado(conn,this.IdSucursal))
        {
            // Same closing-date rule as the sales handlers, written with an early return.
            Ap.getMensajeError("La fecha del cierre aperturado no es valida, debe aperturar un nuevo cierre. ");
            return ;
        }

        // Options 9 to 13 guard the order generation window.
        if (s.ValidarOpcion("9,10,11,12,13",idUsuario,conn,true,false)){
            pedidosAdministrador c = new pedidosAdministrador(conn, IdSucursal, idUsuario, NombreSucursal, granContribuyente);
            c.setVisible(true);
       }

    }

    private void menuPedidosCancelacion_actionPerformed(ActionEvent e) {
        // No ValidarOpcion here; only noCaja decides whether the order payment window opens.
        if(noCaja){
            pedidosCancelacionAdministrador c = new pedidosCancelacionAdministrador(conn, IdSucursal, idUsuario, NombreSucursal, granContribuyente);
            c.setVisible(true);
            // grabFocus runs once setVisible returns, putting the focus on the window's table.
            c.jTable1.grabFocus();                 
        }
        else{
            Ap.getMensajeError(
            "Este equipo no tiene asignado un número de caja. Diríjase a 'Configuraciones' > 'Asignar Impresor' para realizar la asignación.");
        }
    }

    private void movimientosRecepcionCompras_actionPerformed(ActionEvent e) {
        // Options 124 to 127 guard partial receptions; the branch name is passed as an empty
        // string.
        if (s.ValidarOpcion("124,125,126,127",idUsuario,conn,true,false)){
            comprasRecepcionesAdministrador cra = new comprasRecepcionesAdministrador(conn,IdSucursal,idUsuario, "", new Vector(), "");
            cra.setVisible(true);
       }

    }

    private void procesosIngresosCaja_actionPerformed(ActionEvent e) {
        // Options 122 and 123 guard the general-cash income window.
        if (s.ValidarOpcion("122,123",idUsuario,conn,true,false)){
            ingresosAdministrador cra = new ingresosAdministrador(conn,IdSucursal,idUsuario, "", new Vector(), "");
            cra.setVisible(true);
       }

    }

    private void menuCambioSucursal_actionPerformed(ActionEvent e) {
        // Option "128" opens cambioSucursal, which takes only the connection.
        if (s.ValidarOpcion("128",idUsuario,conn,true,false)){
            cambioSucursal cs = new cambioSucursal(conn);
            cs.setVisible(true);
        }
    }

    private void reportesVentasPorFormaPago_actionPerformed(ActionEvent e) {
        // Option "133" opens sales by payment method.
        if (s.ValidarOpcion("133",idUsuario,conn,true,false)){
            ReporteVentasPorFormaPago cs = new ReporteVentasPorFormaPago(conn, this.IdSucursal, NombreSucursal);
            cs.setVisible(true);
        }

    }

    private void reportesVentasPorTipoDocumento_actionPerformed(ActionEvent e) {
        // Option "134" opens sales by document type.
        if (s.ValidarOpcion("134",idUsuario,conn,true,false)){
            ReporteVentasPorTipoDocumento cs = new ReporteVentasPorTipoDocumento(conn, this.IdSucursal, NombreSucursal);
            cs.setVisible(true);
        }
    }

    private void reportesTransitosPendientesPago_actionPerformed(ActionEvent e) {
        // Option "135" opens pending cash-on-delivery payments.
        if (s.ValidarOpcion("135",idUsuario,conn,true,false)){
            ReporteTransitosPendientes cs = new ReporteTransitosPendientes(conn, this.IdSucursal, NombreSucursal);
            cs.setVisible(true);
        }
    }

    private void reportesVentasPorMetas_actionPerformed(ActionEvent e) {
        // Option "137" opens sales by branch targets.
        if (s.ValidarOpcion("137",idUsuario,conn,true,false)){
            ReporteVentasMetasSucursales cs = new ReporteVentasMetasSucursales(conn, this.IdSucursal, NombreSucursal);
            cs.setVisible(true);
        }
    }

    private void reportesGastosCaja_actionPerformed(ActionEvent e) {
        // Option "138" also guards the minimum-maximum report and both expense comparisons, so one
        // grant exposes all four.
        if (s.ValidarOpcion("138",idUsuario,conn,true,false)){
            ReporteGastos cs = new ReporteGastos(conn, this.IdSucursal, NombreSucursal);
            cs.setVisible(true);
        }
    }

    private void reportesInventarioMinimosMaximos_actionPerformed(ActionEvent e) {
        // Reuses option "138", shared with the expense reports.
        if (s.ValidarOpcion("138",idUsuario,conn,true,false)){
            ReporteExistenciasMinimosMaximos cs = new ReporteExistenciasMinimosMaximos(conn, this.IdSucursal);
            cs.setVisible(true);
        }
    }

    private void ajustesCostosGenericos_actionPerformed(ActionEvent e) {
        if (s.ValidarOpcion("140",idUsuario,conn,true,false)){
            ajustesCostosGenericos cs = new ajustesCostosGenericos(conn, idUsuario, true );
            cs.setVisible(true);
        }
    }

    private void menuMovimientosProduccionSalida_actionPerformed(ActionEvent e) {
        if (s.ValidarOpcion("141,142,143,144",idUsuario,conn,true,false))
        {
            salidaProduccionAdministrador spa = new salidaProduccionAdministrador(conn, IdSucursal, idUsuario, NombreSucursal, Opciones, granContribuyente);
            spa.setVisible(true);
        }
    }

    private void menuMovimientosProduccionEntrada_actionPerformed(ActionEvent e) {
        if (s.ValidarOpcion("145,146,147,148",idUsuario,conn,true,false))
        {
            ingresoProduccionAdministrador ipa = new ingresoProduccionAdministrador(conn, IdSucursal, idUsuario, NombreSucursal, Opciones, granContribuyente);
            ipa.setVisible(true);
        }
    }

    private void cajaChicaCortes_actionPerformed(ActionEvent e) {

        if (s.ValidarOpcion("153,154",idUsuario,conn,true,false))
        {
            CortesAdministrador ca = new CortesAdministrador(conn, IdSucursal, idUsuario, NombreSucursal);
            ca.setVisible(true);
        }


    }

    private void menuMovimientosSalidaTicket_actionPerformed(ActionEvent e) {

        // Closing-date test first, with an early return.
        if(Gt.validarConfiguracion(conn,"19") && Gt.ObtenerCierre_Aaperturado(conn,this.IdSucursal))
        {
            Ap.getMensajeError("La fecha del cierre aperturado no es valida, debe aperturar un nuevo cierre. ");
            return;
        }

        if (s.ValidarOpcion("155",idUsuario,conn,true,false))
        {
            // Returns without a message when electronic invoicing applies, matching the
            // constructor, which hides this item in that case.
            if(ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL())
                return;

            // The ticket window is SalidaFactura with code "11"; noCaja is not consulted here.
            SalidaFactura a = new SalidaFactura(null, conn, IdSucursal, idUsuario, granContribuyente, "11", "", false);
            a.setVisible(true);
        }

    }

    private void ajustesDevoluciones_actionPerformed(ActionEvent e) {

        // Por Vencimientos (Salidas) item; options 149 to 152 guard
        // ajusteDevolucionesAdministrador.
        if (s.ValidarOpcion("149,150,151,152",idUsuario,conn,true,false))
        {
            ajusteDevolucionesAdministrador c = new ajusteDevolucionesAdministrador(conn, IdSucursal, idUsuario, NombreSucursal, Opciones, granContribuyente);
            c.setVisible(true);
        }

    }


    private void cajaChicaCorteDiario_actionPerformed(ActionEvent e) {
        // Option "158" opens the daily cut report.
        if (s.ValidarOpcion("158", idUsuario, conn, true, false) == true) {
            ReporteCorteDiario rcd = new ReporteCorteDiario(conn, IdSucursal, NombreSucursal);
            rcd.setVisible(true);
        }
    }

    private void reporteInventarioConciliacion_actionPerformed(ActionEvent e) {
        // Option "156" opens the inventory conciliation report.
        if (s.ValidarOpcion("156", idUsuario, conn, true, false) == true) {
            ReporteExistenciasConciliacion rec = new ReporteExistenciasConciliacion(conn, IdSucursal);
            rec.setVisible(true);
        }
    }

    private void menuReportesConsumoMateriaPrima_actionPerformed(ActionEvent e) {
        // Option "157" opens the raw-material consumption report.
        if (s.ValidarOpcion("157", idUsuario, conn, true, false) == true) {
            ReporteConsumoMateriaPrima rcmp = new ReporteConsumoMateriaPrima(conn, IdSucursal, NombreSucursal);
            rcmp.setVisible(true);
        }
    }

    private void menuReporteComprasFamilia_actionPerformed(ActionEvent e) {
        // Option "160" opens purchases by family.
        if (s.ValidarOpcion("160", idUsuario, conn, true, false) == true) {
            ReporteComprasFamilias rpf = new ReporteComprasFamilias(conn, IdSucursal, NombreSucursal);
            rpf.setVisible(true);
        }
    }

    private void cajaChicaReporteAuditoriaTickets_actionPerformed(ActionEvent e) {
        // Option "159" opens the ticket audit report.
        if (s.ValidarOpcion("159", idUsuario, conn, true, false) == true) {
            ReporteAuditoriaTickets rat = new ReporteAuditoriaTickets(conn, IdSucursal, NombreSucursal);
            rat.setVisible(true);
        }
    }

    private void menuReportesOrdenesEnvio_actionPerformed(ActionEvent e) {
        // Option "161" opens the shipment orders report; the costed variant uses option 625.
        if (s.ValidarOpcion("161", idUsuario, conn, true, false) == true) {
            ReporteOrdenesEnvio roe = new ReporteOrdenesEnvio(conn, IdSucursal, NombreSucursal);
            roe.setVisible(true);
        }
    }

    private void menuGraficasComparativaCompras_actionPerformed(ActionEvent e) {
        // Option "162" opens the yearly purchases comparison chart.
        if (s.ValidarOpcion("162", idUsuario, conn, true, false) == true) {
            GraficaComparativaComprasAno gcc = new GraficaComparativaComprasAno(conn, IdSucursal, NombreSucursal);
            gcc.setVisible(true);
        }
    }

    private void menuGraficasComparativaVentas_actionPerformed(ActionEvent e) {
        // Option "163" opens the yearly sales comparison chart.
        if (s.ValidarOpcion("163", idUsuario, conn, true, false) == true) {
            GraficaComparativaVentasAno gcv = new GraficaComparativaVentasAno(conn, IdSucursal, NombreSucursal);
            gcv.setVisible(true);
        }
    }

    private void ajustesCostosPromedio_actionPerformed(ActionEvent e) {
        // Option "164" opens the average-cost adjustment, which takes only the connection.
        if (s.ValidarOpcion("164", idUsuario, conn, true, false) == true) {
            ajustesCostosPromedios acp = new ajustesCostosPromedios(conn);
            acp.setVisible(true);
        }
    }

    private void reportesVentasPorFamilia_actionPerformed(ActionEvent e) {
        // Option "165" is shared with the sales by family and seller report.
        if (s.ValidarOpcion("165", idUsuario, conn, true, false) == true) {
            ReporteVentasPorFamilias rvf = new ReporteVentasPorFamilias(conn, IdSucursal, NombreSucursal);
            rvf.setVisible(true);
        }
    }

    private void reporteInventarioCuadreComprasConsumosSaldos_actionPerformed(ActionEvent e) {
        // The Cuadre de Compras, Consumos y Saldos item; option "167" opens ReporteCuadreMes.
        if (s.ValidarOpcion("167", idUsuario, conn, true, false) == true) {
            ReporteCuadreMes rcm = new ReporteCuadreMes(conn, IdSucursal);
            rcm.setVisible(true);
        }
    }

    private void menuProduccionProductoTerminado_actionPerformed(ActionEvent e) {

        if (s.ValidarOpcion("168,169,170,171,172,173,174,175,176", idUsuario, conn, true, false) == true) {
            PellaVioAdministrador opa = new PellaVioAdministrador(conn, IdSucursal, idUsuario, NombreSucursal, Opciones, granContribuyente, false);
            opa.setVisible(true);
        }
    }

    private void menuProduccionCostosIndirectos_actionPerformed(ActionEvent e) {

        if (s.ValidarOpcion("177,178,179,180", idUsuario, conn, true, false) == true) {
            CosteosProduccionAdministrador cpa = new CosteosProduccionAdministrador(conn, IdSucursal, idUsuario, NombreSucursal, Opciones, granContribuyente);
            cpa.setVisible(true);
        }
    }

    private void menuProduccionComposicion_actionPerformed(ActionEvent e) {

        // Option "369" opens product composition with the Opciones vector.
        if (s.ValidarOpcion("369", idUsuario, conn, true, false) == true) {
            ProduccionComposicionAdministrador opa = new ProduccionComposicionAdministrador(conn, IdSucursal, idUsuario, NombreSucursal, Opciones);
            opa.setVisible(true);
        }
    }

    private void ficherosUnidadesMedidas_actionPerformed(ActionEvent e) {

        // Option "183" opens the units of measure catalog.
        if (s.ValidarOpcion("183", idUsuario, conn, true, false) == true) {
            CatalogoUnidadesMedidas cum = new CatalogoUnidadesMedidas(conn, IdSucursal);
            cum.setVisible(true);
        }
    }

    private void menuReportesDevoluciones_actionPerformed(ActionEvent e) {

        // Option "182" opens product returns.
        if (s.ValidarOpcion("182", idUsuario, conn, true, false) == true) {
            ReporteDevoluciones rd = new ReporteDevoluciones(conn, IdSucursal, NombreSucursal);
            rd.setVisible(true);
        }
    }

    private void ficheroMarcas_actionPerformed(ActionEvent e) {

        // Option "345" opens CatalogoMarcas; menuFicherosMarcas_actionPerformed opens the same
        // class under option 375.
        if (s.ValidarOpcion("345", idUsuario, conn, true, false) == true) {
            CatalogoMarcas cum = new CatalogoMarcas(conn);
            cum.setVisible(true);
        }
    }

    private void ficheroColores_actionPerformed(ActionEvent e) {

        // The colors, models, measures and features catalogs, with options 346 to 349, are added
        // to the menu only for the database-name match.
        if (s.ValidarOpcion("346", idUsuario, conn, true, false) == true) {
            CatalogoColor cum = new CatalogoColor(conn, IdSucursal);
            cum.setVisible(true);
        }
    }

    private void ficherosModelos_actionPerformed(ActionEvent e) {

        if (s.ValidarOpcion("347", idUsuario, conn, true, false) == true) {
            CatalogoModelos cum = new CatalogoModelos(conn, IdSucursal);
            cum.setVisible(true);
        }
    }

    private void ficheroMedidas_actionPerformed(ActionEvent e) {

        if (s.ValidarOpcion("348", idUsuario, conn, true, false) == true) {
            CatalogoMedidas cum = new CatalogoMedidas(conn, IdSucursal);
            cum.setVisible(true);
        }
    }

    private void ficheroCaracteristicas_actionPerformed(ActionEvent e) {

        if (s.ValidarOpcion("349", idUsuario, conn, true, false) == true) {
            CatalogoCaracteristicas cum = new CatalogoCaracteristicas(conn, IdSucursal);
            cum.setVisible(true);
        }
    }

    private void ajustesCosteosProduccionPorSucursal_actionPerformed(ActionEvent e) {
        // Option "185" opens CosteosProduccionPorSucursal, whose constructor takes no session
        // arguments.
        if (s.ValidarOpcion("185", idUsuario, conn, true, false) == true) {
            CosteosProduccionPorSucursal costeosProduccionPorSucursal = new CosteosProduccionPorSucursal();
            costeosProduccionPorSucursal.setVisible(true);
        }
    }

    private void menuSeguridadPerfiles_actionPerformed(ActionEvent e) {
        // Option "186" opens the profile catalog.
        if (s.ValidarOpcion("186", idUsuario, conn, true, false) == true) {
            CatalogoPerfiles catalogoPerfiles = new CatalogoPerfiles(conn);
            catalogoPerfiles.setVisible(true);
        }
    }

    private void reportesPedidos_actionPerformed(ActionEvent e) {
        // Option "188" opens the orders report.
        if (s.ValidarOpcion("188", idUsuario, conn, true, false) == true) {
            ReportePedidos reportePedidos = new ReportePedidos(conn, IdSucursal, NombreSucursal);
            reportePedidos.setVisible(true);
        }
    }

    private void ajustesImpresionDocumentosFactura_actionPerformed(ActionEvent e) {
    }

    private void configuracionesAjustesFactura_actionPerformed(ActionEvent e) {
        // Option "190" guards every print-layout item. existeTablaTipoCampos picks
        // ajusteImpresionFactura when it is true and ajusteImpresionFactura_old otherwise; both
        // get the branch and a document code, here "2", the same code the Factura handler passes
        // to SalidaFactura.
        if (s.ValidarOpcion("190", idUsuario, conn, true, false) == true) {
            if (GeneralTools.existeTablaTipoCampos(conn) == true) {
                ajusteImpresionFactura aif = new ajusteImpresionFactura(conn, IdSucursal, "2");
                aif.setVisible(true);
            }
            else {
                ajusteImpresionFactura_old aif = new ajusteImpresionFactura_old(conn, IdSucursal, "2");
                aif.setVisible(true);
            }
        }
    }

    private void configuracionesAjustesCreditoFiscal_actionPerformed(ActionEvent e) {
        // Same layout choice with code "3", as used by the Credito Fiscal handler.
        if (s.ValidarOpcion("190", idUsuario, conn, true, false) == true) {
            if (GeneralTools.existeTablaTipoCampos(conn) == true) {
                ajusteImpresionFactura aif = new ajusteImpresionFactura(conn, IdSucursal, "3");
                aif.setVisible(true);
            }
            else {
                ajusteImpresionFactura_old aif = new ajusteImpresionFactura_old(conn, IdSucursal, "3");
                aif.setVisible(true);
            }
        }
    }

    private void ajustesConfiguracionesNotaCredito_actionPerformed(ActionEvent e) {
        // Same layout choice with code "4", the code the credit-note handlers pass to
        // SalidaNotaCredito.
        if (s.ValidarOpcion("190", idUsuario, conn, true, false) == true) {
            if (GeneralTools.existeTablaTipoCampos(conn) == true) {
                ajusteImpresionFactura aif = new ajusteImpresionFactura(conn, IdSucursal, "4");
                aif.setVisible(true);
            }
            else {
                ajusteImpresionFactura_old aif = new ajusteImpresionFactura_old(conn, IdSucursal, "4");
                aif.setVisible(true);
            }
        }
    }

    private void menuReporteAbonosPorVendedorClientes_actionPerformed(ActionEvent e) {
        // Option "191" opens client payments by seller.
        if (s.ValidarOpcion("191", idUsuario, conn, true, false) == true) {
            ReporteAbonosClientesPorVendedor rav = new ReporteAbonosClientesPorVendedor(conn, IdSucursal, NombreSucursal);
            rav.setVisible(true);
        }
    }

    private void configuracionesServidorSmtp_actionPerformed(ActionEvent e) {
        // Option "189" opens the SMTP configuration, which takes no arguments.
        if (s.ValidarOpcion("189", idUsuario, conn, true, false) == true) {
            configuracionServidorSmtp smtp = new configuracionServidorSmtp();
            smtp.setVisible(true);
        }
    }

    private void configuracionesCorreosAutomaticos_actionPerformed(ActionEvent e) {
        // Option "192" opens automatic report e-mails.
        if (s.ValidarOpcion("192", idUsuario, conn, true, false) == true) {
            CorreosReportesAutomaticos cra = new CorreosReportesAutomaticos(conn);
            cra.setVisible(true);
        }
    }

    private void configuracionesProgramacionDescuentos_actionPerformed(ActionEvent e) {
        // Option "193" opens discount scheduling.
        if (s.ValidarOpcion("193", idUsuario, conn, true, false) == true) {
            Descuentos des = new Descuentos(conn);
            des.setVisible(true);
        }
    }

    private void menuListadosProductosFamilias_actionPerformed(ActionEvent e) {
        // Option "195" opens the product family list.
        if (s.ValidarOpcion("195", idUsuario, conn, true, false) == true) {
            listadoProductosFamilias lpf = new listadoProductosFamilias(conn, IdSucursal, NombreSucursal);
            lpf.setVisible(true);
        }
    }

    private void menuListadosClientesTipos_actionPerformed(ActionEvent e) {
        // Option "194" opens the client type list.
        if (s.ValidarOpcion("194", idUsuario, conn, true, false) == true) {
            listadoClientesTipos lct = new listadoClientesTipos(conn, IdSucursal, NombreSucursal);
            lct.setVisible(true);
        }
    }

    private void reporteAjustesFaltantes_actionPerformed(ActionEvent e) {

        // The Ajustes por Entradas report; option "201".
        if (s.ValidarOpcion("201", idUsuario, conn, true, false) == true)
        {
            ReporteAjustesFaltantes raf = new ReporteAjustesFaltantes(conn, IdSucursal, NombreSucursal);
            raf.setVisible(true);
        }
    }

    private void reporteAjustesExcedentes_actionPerformed(ActionEvent e) {

        // The Ajustes por Salidas report; option "202".
        if (s.ValidarOpcion("202", idUsuario, conn, true, false) == true)
        {
            ReporteAjustesExcedentes rae = new ReporteAjustesExcedentes(conn, IdSucursal, NombreSucursal);
            rae.setVisible(true);
        }
    }

    private void reportesVentasProductosMasMenosVendidos_actionPerformed(ActionEvent e) {
        // Option "205" is shared with two other client and product ranking reports.
        if (s.ValidarOpcion("205", idUsuario, conn, true, false) == true)
        {
            ReporteVentasProductosMasMenosVendidos rmmv = new ReporteVentasProductosMasMenosVendidos(conn, IdSucursal, NombreSucursal);
            rmmv.setVisible(true);
        }
    }

    private void reportesVentasClientesTipo_actionPerformed(ActionEvent e) {
        // Option "205" again; jbInit also disables the item unless configuration key "26" is on.
        if (s.ValidarOpcion("205", idUsuario, conn, true, false) == true)
        {
            ReporteVentasPorClienteSaldo rvcs = new ReporteVentasPorClienteSaldo(conn, IdSucursal, NombreSucursal);
            rvcs.setVisible(true);
        }
    }

    private void configuracionesAjustesNotaRemision_actionPerformed(ActionEvent e) {
        // Print layout for code "101", as used by the Nota Remision handler.
        if (s.ValidarOpcion("190", idUsuario, conn, true, false) == true) {
            if (GeneralTools.existeTablaTipoCampos(conn) == true) {
                ajusteImpresionFactura aif = new ajusteImpresionFactura(conn, IdSucursal, "101");
                aif.setVisible(true);
            }
            else {
                ajusteImpresionFactura_old aif = new ajusteImpresionFactura_old(conn, IdSucursal, "101");
                aif.setVisible(true);
            }
        }
    }

    private void ajustesImpresionFacturaExportacion_actionPerformed(ActionEvent e) {
        // Print layout for code "103", matching the export invoice.
        if (s.ValidarOpcion("190", idUsuario, conn, true, false) == true) {
            if (GeneralTools.existeTablaTipoCampos(conn) == true) {
                ajusteImpresionFactura aif = new ajusteImpresionFactura(conn, IdSucursal, "103");
                aif.setVisible(true);
            }
            else {
                ajusteImpresionFactura_old aif = new ajusteImpresionFactura_old(conn, IdSucursal, "103");
                aif.setVisible(true);
            }
        }
    }

    private void configuracionesImpresionReciboSimple_actionPerformed(ActionEvent e) {
        // Print layout for code "9", matching the Recibo Simple handler.
        if (s.ValidarOpcion("190", idUsuario, conn, true, false) == true) {
            if (GeneralTools.existeTablaTipoCampos(conn) == true) {
                ajusteImpresionFactura aif = new ajusteImpresionFactura(conn, IdSucursal, "9");
                aif.setVisible(true);
            }
            else {
                ajusteImpresionFactura_old aif = new ajusteImpresionFactura_old(conn, IdSucursal, "9");
                aif.setVisible(true);
            }
        }
    }


    private void movimientosConsignaciones_actionPerformed(ActionEvent e) {
    }

    private void menuInventariosConsiganaciones_actionPerformed(ActionEvent e) {
        // Option "211" opens the consignment stock report with an empty third argument.
        if(s.ValidarOpcion("211",idUsuario,conn,true,false)==true)
        {
            ReporteExistenciasConsignacion ca = new ReporteExistenciasConsignacion(conn, IdSucursal,"");
            ca.setVisible(true);
        }
    }

    private void menuConsignacionesEntrega_actionPerformed(ActionEvent e) {
        // Both consignment items check options 207 to 209 and open consignacionesAdministrador;
        // only the second argument differs, "500" here and "501" for devolucion.
        if(s.ValidarOpcion("207,208,209",idUsuario,conn,true,false)==true)
        {
            consignacionesAdministrador ca = new consignacionesAdministrador(conn, "500", IdSucursal,idUsuario,"", new Vector(), granContribuyente);
            ca.setVisible(true);
        }
    }

    private void menuConsignacionesDevolucion_actionPerformed(ActionEvent e) {
        // The devolucion variant, with "501".
        if(s.ValidarOpcion("207,208,209",idUsuario,conn,true,false)==true)
        {
            consignacionesAdministrador ca = new consignacionesAdministrador(conn, "501", IdSucursal,idUsuario,"", new Vector(), granContribuyente);
            ca.setVisible(true);
        }
    }

    private void menuComprasGarantias_actionPerformed(ActionEvent e) {
        // Option "212" opens purchase guarantees with an empty branch name.
        if(s.ValidarOpcion("212",idUsuario,conn,true,false)==true)
        {
          despachosComprasAdministrador ca = new despachosComprasAdministrador(conn, IdSucursal,idUsuario,"", new Vector(), granContribuyente);
          ca.setVisible(true);
        }
    }

    private void menuFicherosGrupos_actionPerformed(ActionEvent e) {
        // Passes "No"; the expense groups item opens the same class with "Si".
        if(s.ValidarOpcion("214",idUsuario,conn,true,false)==true)
        {
            CatalogoGrupos ca = new CatalogoGrupos(conn,"No");
            ca.setVisible(true);
        }
    }

    private void menuTransformaciones_actionPerformed(ActionEvent e) {
        // Options 220, 221, 222 and 379 guard transformaciones, which gets null where other
        // administrators get a Vector.
        if(s.ValidarOpcion("220,221,222,379",idUsuario,conn,true,false)==true)
        {
            transformacionesAdministrador tf = new transformacionesAdministrador(conn,IdSucursal,idUsuario,"", null, granContribuyente);
            tf.setVisible(true);
        }
    }

    private void ficherosUnidadesSollicitantes_actionPerformed(ActionEvent e) {
        // Option "219" opens the requesting units catalog.
        if(s.ValidarOpcion("219",idUsuario,conn,true,false)==true)
        {
            CatalogoUnidadesSolicitantes ca = new CatalogoUnidadesSolicitantes(conn);
            ca.setVisible(true);
        }
    }

    private void ficherosGastosOficina_actionPerformed(ActionEvent e) {
        // Option "223" opens the office expense products catalog with two empty strings.
        if(s.ValidarOpcion("223",idUsuario,conn,true,false)==true)
        {
            CatalogoProductosGastos ca = new CatalogoProductosGastos(conn,"","");
            ca.setVisible(true);
        }
    }

    private void menuCajasChicas_actionPerformed(ActionEvent e) {
        // Options 225 to 228 guard the petty-cash window, which gets null as its third argument.
        if(s.ValidarOpcion("225,226,227,228",idUsuario,conn,true,false)==true)
        {
            cierreCajaChicaAdministrador ca = new cierreCajaChicaAdministrador(conn,idUsuario,null);
            ca.setVisible(true);
        }
    }
    private void reportesCuentasCobrar_actionPerformed(ActionEvent e) {
        // Option "56" opens receivables by client.
        if (s.ValidarOpcion("56",idUsuario,conn,true,false) == true) {
            ReporteCuentasCobrar reporteCuentasCobrar = new ReporteCuentasCobrar(conn, IdSucursal, NombreSucursal);
            reporteCuentasCobrar.setVisible(true);
        }
    }

    private void reportesCuentasCobrarVendedor_actionPerformed(ActionEvent e) {
        // Option "231" opens receivables by seller.
        if (s.ValidarOpcion("231",idUsuario,conn,true,false) == true) {
            ReporteCuentasCobrarVendedor reporteCuentasCobrarVendedor = new ReporteCuentasCobrarVendedor(conn, IdSucursal, NombreSucursal);
            reporteCuentasCobrarVendedor.setVisible(true);
        }
    }

    private void reportesEstadoCuentaVendedor_actionPerformed(ActionEvent e) {
        // Option "230" opens seller account statements.
        if (s.ValidarOpcion("230",idUsuario,conn,true,false) == true) {
            ReporteEstadoCuentasVendedor reporteEstadoCuentasVendedor = new ReporteEstadoCuentasVendedor(conn, IdSucursal, NombreSucursal);
            reporteEstadoCuentasVendedor.setVisible(true);
        }
    }

    private void reportesVentasPorFamiliayVendedor_actionPerformed(ActionEvent e) {
        // Reuses option "165" from the sales by family report.
        if (s.ValidarOpcion("165",idUsuario,conn,true,false) == true) {
            ReporteVentasPorFamiliasVendedor rvfv = new ReporteVentasPorFamiliasVendedor(conn, IdSucursal, NombreSucursal);
            rvfv.setVisible(true);
        }
    }




    private void menuMovimientosAjusteAverias_actionPerformed(ActionEvent e) {
        // Opens the damages adjustment without any ValidarOpcion check.
        ajusteAveriasAdministrador aaa = new ajusteAveriasAdministrador(conn, IdSucursal, idUsuario, NombreSucursal, Opciones,granContribuyente);
        aaa.setVisible(true);
    }

    private void ficherosCajaChica_actionPerformed(ActionEvent e) {
       // Option "234" opens the petty-cash catalog.
       if (s.ValidarOpcion("234", idUsuario, conn,true,false)) {
        CatalogoCajasChicas rvfv = new CatalogoCajasChicas(conn, IdSucursal);
        rvfv.setVisible(true);
       }
    }

    private void menuReportesVentasConsignaciones_actionPerformed(ActionEvent e) {
        // Option "235" opens consignment sales.
        if (s.ValidarOpcion("235", idUsuario, conn,true,false)) {
            ReporteVentasConsignaciones rvfv = new ReporteVentasConsignaciones(conn, IdSucursal, NombreSucursal);
            rvfv.setVisible(true);
        }
    }
    
    private void menuVentasPorCorteCaja_actionPerformed(ActionEvent e) {
        // Option "236" guards both report variants chosen below.
        if (s.ValidarOpcion("236", idUsuario, conn,true,false)) {
            // indexOf(...) >= 0 matches when "jdr" appears anywhere in the database name,
            // including at its start. The match is case-sensitive, so "JDR" falls to the else
            // branch.
            if (LogIn.getBaseDatos().indexOf("jdr")>=0) {
                ReporteVentasPorCorteCajaJDR rvpcc1 = new ReporteVentasPorCorteCajaJDR(conn, IdSucursal, NombreSucursal);
                rvpcc1.setVisible(true);
            }else{
                ReporteVentasPorCorteCaja rvpcc = new ReporteVentasPorCorteCaja(conn, IdSucursal, NombreSucursal);
                rvpcc.setVisible(true);
            }
            
        }
    }
    
    private void menuReportesTransformaciones_actionPerformed(ActionEvent e) {
        // Option "330" opens the transformation adjustments report.
        if (s.ValidarOpcion("330", idUsuario, conn,true,false)) {
            ReporteAjustesTransformaciones rvpcc = new ReporteAjustesTransformaciones(conn, IdSucursal, NombreSucursal);
            rvpcc.setVisible(true);
        }
    }

    private void menuMesesBloqueados_actionPerformed(ActionEvent e) {
        // Option "331" opens the blocked dates window.
        if (s.ValidarOpcion("331", idUsuario, conn,true,false)) {
            fechasBloqueadasAdministrador fmb = new fechasBloqueadasAdministrador(conn, idUsuario);
            fmb.setVisible(true);
        }
    }

    private void menuActasInventario_actionPerformed(ActionEvent e) {
        // No access check; it opens the inventory records for the user and the branch.
        farActasInventarioAdministrador actas = new farActasInventarioAdministrador(conn, idUsuario, IdSucursal);
        actas.setVisible(true);
    }

    private void ficherosPuertosEmbarque_actionPerformed(ActionEvent e) {
        // The port, carrier and transport catalogs open without an access check;
        // CatalogoPuertosDestinos takes no arguments at all.
        CatalogoPuertosEmbarque cpe = new CatalogoPuertosEmbarque(conn, IdSucursal);
        cpe.setVisible(true);
    }
    
    private void ficherosPuertosDestino_actionPerformed(ActionEvent e) {
        CatalogoPuertosDestinos cpd = new CatalogoPuertosDestinos();
        cpd.setVisible(true);
    }
    
    private void ficherosEmpresasTransporte_actionPerformed(ActionEvent e) {
        CatalogoEmpresasTransporte cet = new CatalogoEmpresasTransporte(conn, IdSucursal);
        cet.setVisible(true);
    }
    
    private void ficheroViaTransporte_actionPerformed(ActionEvent e) {
        CatalogoViasTransporte cvt = new CatalogoViasTransporte(conn, IdSucursal);
        cvt.setVisible(true);
    }
    
    private void materiaPrimaUtilizacion_actionPerformed(ActionEvent e) {
        // Option "655" opens materia prima utilization.
        if (s.ValidarOpcion("655", idUsuario, conn,true,false)) { 
        proMateriaPrimaUtilizacionAdministrador pmua = new proMateriaPrimaUtilizacionAdministrador(conn, idUsuario);
        pmua.setVisible(true);
        }
    }
    
    private void menuMaquinarias_actionPerformed(ActionEvent e) {
        // Option "635" opens machinery.
        if (s.ValidarOpcion("635", idUsuario, conn,true,false)) {
        proMaquinariasAdministrador pmaq = new proMaquinariasAdministrador(conn, idUsuario);
        pmaq.setVisible(true);
        }
    }
    
    private void menuLineasProduccion_actionPerformed(ActionEvent e) {
        // Option "636" opens production lines.
        if (s.ValidarOpcion("636", idUsuario, conn,true,false)) {
        proLineasProduccionAdministrador pmaq = new proLineasProduccionAdministrador(conn, idUsuario);
        pmaq.setVisible(true);
        }
    }
    
    private void menuOrdenProduccionV2_actionPerformed(ActionEvent e) {
        // Option "640" opens production orders with the Opciones vector and granContribuyente.
        if (s.ValidarOpcion("640", idUsuario, conn,true,false)) {
        ordenProduccionAdministrador opa = new ordenProduccionAdministrador(conn, IdSucursal, idUsuario, NombreSucursal, Opciones, granContribuyente);
        opa.setVisible(true);
        }
    }
    
    private void menuDestinosProduccion_actionPerformed(ActionEvent e) {
        // Option "634" opens production destinations.
        if (s.ValidarOpcion("634", idUsuario, conn,true,false)) {
        proDestinosProduccionAdministrador pdp = new proDestinosProduccionAdministrador(conn, idUsuario);
        pdp.setVisible(true);
        }
    }
    
    private void menuOrdenProduccionEtapas_actionPerformed(ActionEvent e) {
        proPellaVioEtapasAdministrador opa = new proPellaVioEtapasAdministrador(conn, idUsuario);
        opa.setVisible(true);
    }

    private void menuProduccionHorasHombre_actionPerformed(ActionEvent e) {
        // Option "644" opens man-hours, with null as the first argument and an empty last one.
        if (s.ValidarOpcion("644", idUsuario, conn,true,false)) {
        proPellaVioHorasHombreAdministrador frame = new proPellaVioHorasHombreAdministrador(null, conn, idUsuario,"");
        frame.setVisible(true);
        }
    }
    
    private void menuProduccionHorasMaquina_actionPerformed(ActionEvent e) {
        // Option "645" opens machine hours in the same way.
        if (s.ValidarOpcion("645", idUsuario, conn,true,false)) {
        proPellaVioHorasMaquinariaAdministrador frame = new proPellaVioHorasMaquinariaAdministrador(null, conn, idUsuario,"");
        frame.setVisible(true);
        }
    }
    
    private void menuAjustesPorConciliacion_actionPerformed(ActionEvent e) {
        // The guard-clause form of the usual check: a refusal returns before the conciliation
        // window is built.
        if (!s.ValidarOpcion("418,419,420,421,422", idUsuario, conn,true,false)) {
            return;
        }
        farSolleToAdministrador conciliacion = new farSolleToAdministrador(conn, idUsuario);
        conciliacion.setVisible(true);
    }
    
    private void menuAjustesPorProduccion_actionPerformed(ActionEvent e) {
        // Options 240 to 243 guard the production entry adjustment, opened with code "18".
        if (!s.ValidarOpcion("240,241,242,243", idUsuario, conn,true,false)) {
            return;
        }
        ajusteIngresoProductosAdministrador aju = new ajusteIngresoProductosAdministrador(conn, IdSucursal, idUsuario, NombreSucursal,"18");
        aju.setVisible(true);
    }
    
    private void reporteGastosCajaAnio_actionPerformed(ActionEvent e) {
        // Option "138" is shared with the general-cash expense report.
        if (s.ValidarOpcion("138", idUsuario, conn,true,false)) {
            ReporteGastosPorAnio csg = new ReporteGastosPorAnio(conn, IdSucursal, NombreSucursal);
            csg.setVisible(true);
        }
    }
    
    private void reporteGastosCajaMes_actionPerformed(ActionEvent e) {
        // Option "138" again, for the monthly comparison.
        if (s.ValidarOpcion("138", idUsuario, conn,true,false)) {
            ReporteGastosPorMes rgm = new ReporteGastosPorMes(conn, IdSucursal, NombreSucursal);
            rgm.setVisible(true);
        }
    }
    
    private void menuGastosCajaGeneral_actionPerformed(ActionEvent e) {
        // Options 244 to 247 guard the general-cash expenses, opened with null instead of an
        // Opciones vector.
        if (!s.ValidarOpcion("244,245,246,247", idUsuario, conn,true,false)) {
            return;
        }
        gastosCajaGeneralAdministrador gastos = new gastosCajaGeneralAdministrador(conn, IdSucursal, idUsuario, NombreSucursal, null,granContribuyente);
        gastos.setVisible(true);
    }
    
    private void ficherosTiposFactores_actionPerformed(ActionEvent e) {
        // No access check; the item is added only with the production flag.
        CatalogoTipoFactores cvt = new CatalogoTipoFactores(conn, IdSucursal);
        cvt.setVisible(true);
    }
    
    private void ficheroFactoresDetalle_actionPerformed(ActionEvent e) {
        // Option "639" opens machinery factors.
        if (s.ValidarOpcion("639", idUsuario, conn,true,false)) {
            CatalogoMaquinariaFactores cvt = new CatalogoMaquinariaFactores(conn);
            cvt.setVisible(true);
        }
    }
    
    private void ficheroFactoresOperarios_actionPerformed(ActionEvent e) {
        // Option "638" opens operator factors.
        if (s.ValidarOpcion("638", idUsuario, conn,true,false)) {
        new proOperariosUsuariosAdministrador(conn, idUsuario).setVisible(true);
        }
    }

    private void btnUsoAgua_actionPerformed(ActionEvent e) {
        // Option "33", also part of the list checked by SalidaEspecial_ActionPerformed, with true
        // as both flags, unlike the other handlers.
        if (s.ValidarOpcion("33", idUsuario, conn, true, true)) {
            ReporteUsoAgua o = new ReporteUsoAgua(conn, IdSucursal, NombreSucursal);
            o.setVisible(true);
        }
    }
    
    private void menuReportesOrdenesEnvioCosto_actionPerformed(ActionEvent actionEvent) {
        // Option "625" opens the costed shipment orders report.
        if (!s.ValidarOpcion("625", idUsuario, conn,true,false)) {
            return;
        }
        ReporteOrdenesEnvioCosto roe = new ReporteOrdenesEnvioCosto(conn, IdSucursal, NombreSucursal);
        roe.setVisible(true);
    }
    
    private void ajusteRequisiciones_actionPerformed(ActionEvent e) {
        // No check runs here; the option list "336,337,338" and code "20" are handed to
        // ajusteSalidasAdministrador together with the branch name.
        ajusteSalidasAdministrador ajuste = new ajusteSalidasAdministrador(conn, IdSucursal, idUsuario, NombreSucursal, "20","336,337,338",false,"");
        ajuste.setVisible(true);
    }
    
    private void menuFicherosGruposGastos_actionPerformed(ActionEvent e) {
        // Option "339" opens CatalogoGrupos with "Si".
        if (s.ValidarOpcion("339", idUsuario, conn,true,false)) {
            CatalogoGrupos ca = new CatalogoGrupos(conn,"Si");
            ca.setVisible(true);
        }
    }

    private void menuFicherosFamiliasGastos_actionPerformed(ActionEvent e) {
        // Option "340" opens CatalogoFamiliasProductos with "Si".
        if (s.ValidarOpcion("340", idUsuario, conn,true,false)) {
            CatalogoFamiliasProductos ca = new CatalogoFamiliasProductos(conn,"Si");
            ca.setVisible(true);
        }
    }
    
    private void menuFicherosBodegas_actionPerformed(ActionEvent e) {
        // Option "342" opens the warehouses catalog.
        if (!s.ValidarOpcion("342", idUsuario, conn,true,false)) {
            return;
        }
        CatalogoSucursalesBodegas bode = new CatalogoSucursalesBodegas(conn, IdSucursal, NombreSucursal);
        bode.setVisible(true);
    }
    
    private void reportesInventarioGerencial_actionPerformed(ActionEvent e) {
        // Option "343" opens the managerial inventory report.
        if (!s.ValidarOpcion("343", idUsuario, conn,true,false)) {
            return;
        }
        ReporteExistenciasInventarioGerencial rep = new ReporteExistenciasInventarioGerencial(conn, IdSucursal, NombreSucursal);
        rep.setVisible(true);
    }
    
    private void menuReportesVentasProductosAnuales_actionPerformed(ActionEvent e) {
        // Option "344" opens yearly sales by product.
        if (!s.ValidarOpcion("344", idUsuario, conn,true,false)) {
            return;
        }
        new ReporteVentasProductosAnuales(conn, IdSucursal, NombreSucursal).setVisible(true);
    }
    
    private void menuIncoterms_actionPerformed(ActionEvent e) {
        // The Incoterms, zone and city-by-zone catalogs open without an access check.
        CatalogoIncoterms cin = new CatalogoIncoterms(conn, IdSucursal);
        cin.setVisible(true);
    }
    
    private void menuZona_actionPerformed(ActionEvent e) {
        CatalogoZona cin = new CatalogoZona(conn, IdSucursal);
        cin.setVisible(true);
    }
    
    private void menuCiudadZona_actionPerformed(ActionEvent e) {
        CatalogoCiudadXZona zon = new CatalogoCiudadXZona(conn, IdSucursal);
        zon.setVisible(true);
    }
    
    void menuConsultaSeriales_actionPerformed(ActionEvent e) {
        // Opens the serial history with no access check.
        new historialSeries(conn).setVisible(true);
    }

    private void menuFicherosEmpresas_actionPerformed(ActionEvent e) {
         // Option "364" opens the companies catalog.
         if (!s.ValidarOpcion("364", idUsuario, conn,true,false)) {
            return;
        }
        new CatalogoEmpresas(conn).setVisible(true);
    }
    
    private void menuFactoresdeCosto_actionPerformed(ActionEvent e) {
        // Option "238", also part of the petty-cash expense list, opens the cost factors window.
        if (s.ValidarOpcion("238", idUsuario, conn,true,false)) {
            farFactoresAdministrador fac = new farFactoresAdministrador(conn, idUsuario);
            fac.setVisible(true);
        }
    }
    
    private void menuConfiguracionesAjustesImpresionSujetoExcluido_actionPerformed(ActionEvent e) {
        // Print layout for code "202".
        if (s.ValidarOpcion("190", idUsuario, conn,true,false)) {
            if (GeneralTools.existeTablaTipoCampos(conn)) {
                ajusteImpresionFactura aif = new ajusteImpresionFactura(conn, IdSucursal, "202");
                aif.setVisible(true);
            }else{
                ajusteImpresionFactura_old aif = new ajusteImpresionFactura_old(conn, IdSucursal, "202");
                aif.setVisible(true);
            }
        }
    }
    
     private void menuReportesKardexConsignaciones_actionPerformed(ActionEvent e) {
        // Option "367" opens the consignment kardex.
        if (!s.ValidarOpcion("367", idUsuario, conn,true,false)) {
            return;
        }
        new ReporteKardexConsignaciones(conn, IdSucursal).setVisible(true);
    }
     
     private void menuOrdenEspecificaciones_actionPerformed(ActionEvent e) {
        // Options 641, 642 and 643 guard the specifications, specification types and sizes
        // windows.
        if (s.ValidarOpcion("641", idUsuario, conn,true,false)) {             
            new proEspecificacionesAdministrador(conn, idUsuario).setVisible(true);
        }
    }
     
    private void menuOrdenEspecificacionesTipo_actionPerformed(ActionEvent e) {
        if (s.ValidarOpcion("642", idUsuario, conn,true,false)) {             
            new proEspecificacionesTiposAdministrador(conn, idUsuario).setVisible(true);
        }
    }
    
    private void menuOrdenTamano_actionPerformed(ActionEvent e)  {
        if (s.ValidarOpcion("643", idUsuario, conn,true,false)) {             
            new proTamanosAdministrador(conn, idUsuario).setVisible(true);
        }
    }
    
    private void menuAjustesPorDonacion_actionPerformed(ActionEvent e) {
        // One string is both checked and passed to the window, so both sides use the same options;
        // code "107" selects the adjustment kind.
        String opciones = "402,403,404,405";
        if (s.ValidarOpcion(opciones, idUsuario, conn,true,false)) {
         new ajusteSalidasAdministrador(conn, IdSucursal, idUsuario, "", "107",opciones,false, "").setVisible(true);
        }
    }
    
    private void jMenuItem2_actionPerformed(ActionEvent e) {
        // The tinta, order state and service type catalogs open without an access check.
        new CatalogoTipoTinta(conn, IdSucursal).setVisible(true);
    }
    
    private void menuFicherosEstadosOrdenes_actionPerformed(ActionEvent e) {
        new CatalogoEstadosOrdenes(conn).setVisible(true);
    }
    
    private void menuFicherosTipoServicios_actionPerformed(ActionEvent e) {
        new CatalogoTiposServicio(conn).setVisible(true);
    }
    
    private void menuAjustesImpresionQuedan_actionPerformed(ActionEvent e) {       
        // Print layout for code "30".
        if (s.ValidarOpcion("190", idUsuario, conn,true,false)) {
            if (GeneralTools.existeTablaTipoCampos(conn)) {
                ajusteImpresionFactura aif = new ajusteImpresionFactura(conn, IdSucursal, "30");
                aif.setVisible(true);
            }else{
                ajusteImpresionFactura_old aif = new ajusteImpresionFactura_old(conn, IdSucursal, "30");
                aif.setVisible(true);
            }
            
        }
    }

    private void menuTiemposMuertos_actionPerformed(ActionEvent e) {
        // Option "370" opens downtime for the branch.
        if (s.ValidarOpcion("370", idUsuario, conn,true,false)) {
        new proTiemposMuertosAdministrador(conn, IdSucursal).setVisible(true);
        }
    }
    
    private void menuReportesComprasSugeridas_actionPerformed(ActionEvent e) {
        // Option "373" opens suggested purchases.
        if (s.ValidarOpcion("373", idUsuario, conn,true,false)) {
        new ReporteComprasSugeridos(conn, IdSucursal, NombreSucursal).setVisible(true);
        }
    }
    
    private void jMenuItem3_actionPerformed(ActionEvent e) {
        // Option "637" opens the formula catalog.
        if (s.ValidarOpcion("637", idUsuario, conn,true,false)) {
            CatalogoFormulas cvt = new CatalogoFormulas(conn, IdSucursal);
            cvt.setVisible(true);
        }
    }

    private void menuFacturaDevoluciones_actionPerformed(ActionEvent e) { 
        // Option "14", the same as Factura, opens SalidaFactura with code "2" and true as the last
        // argument; no closing-date or noCaja check runs.
        if (s.ValidarOpcion("14", idUsuario, conn,true,false)) {
                    SalidaFactura a = new SalidaFactura(null,conn, IdSucursal, idUsuario,granContribuyente, "2","",true);
                    a.setVisible(true);
        }
    }
    
    private void menuFicherosCategorias_actionPerformed(ActionEvent e) {
        // Option "374" opens categories with "No".
        if (!s.ValidarOpcion("374", idUsuario, conn,true,false)) {
            return;
        }
        new CatalogoCategoriasProductos(conn, "No").setVisible(true);
    }

    private void menuFicherosMarcas_actionPerformed(ActionEvent e) {
        // Option "375" opens the same CatalogoMarcas as ficheroMarcas_actionPerformed under option
        // 345.
        if (!s.ValidarOpcion("375", idUsuario, conn,true,false)) {
            return;
        }
        new CatalogoMarcas(conn).setVisible(true);
    }
    
    private void reportesQuedans_actionPerformed(ActionEvent e) {
        // Option "380" opens the quedans report.
        if (s.ValidarOpcion("380", idUsuario, conn,true,false)) {
            new ReporteQuedans(conn, IdSucursal, NombreSucursal).setVisible(true);
        }
    }
     
     private void reportesComision_actionPerformed(ActionEvent e) {
        // Reuses option "50", which also guards monthly sales.
        if (s.ValidarOpcion("50", idUsuario, conn,true,false)) {
            new ReporteVentasComision(conn, IdSucursal, NombreSucursal).setVisible(true);
        }
    }
     
    private void menuEcommercePedidosEnLinea_actionPerformed(ActionEvent e) {
        // Options 381 to 383 guard online orders; the item is disabled with the online-orders flag
        // off.
        if (s.ValidarOpcion("381,382,383", idUsuario, conn,true,false)) { 
            new pedidosEnLineaAdministrador(conn,
                                    IdSucursal,
                                    idUsuario,
                                    NombreSucursal,
                                    granContribuyente).setVisible(true);
        }
    }

/**
 * Main window of the application. Its menu item handlers open the various
 * administration, catalog, report and tool windows, each after a permission
 * check where one applies.
 */


    private void menuPreciosPorCliente_actionPerformed(ActionEvent e) {
        // Option "384" opens prices per client.
        if(s.ValidarOpcion("384",idUsuario,conn,true,false )){
            farClientesPreciosAdministrador clientesPreciosAdministrador=new farClientesPreciosAdministrador(conn,idUsuario);
            clientesPreciosAdministrador.setVisible(true);
        }
    }

    private void menuPreciosPorTipoCliente_actionPerformed(ActionEvent e) {
        // Option "385" opens prices per client type.
        if(s.ValidarOpcion("385",idUsuario,conn,true,false )){
            farClientesTiposPreciosAdministrador clientesTiposPreciosAdministrador=new farClientesTiposPreciosAdministrador(conn,idUsuario);
            clientesTiposPreciosAdministrador.setVisible(true);
        }
    }

    private void menuEcommerceUsuariosRegistrados_actionPerformed(ActionEvent e) {
        // Option "387" opens registered web users.
        if(s.ValidarOpcion("387",idUsuario,conn,true,false )){
            ClientesWeb cw = new ClientesWeb(conn);
            cw.setVisible(true);
        }
    }

    private void menuFicherosAtributos_actionPerformed(ActionEvent e) {
        // Option "388" opens product attributes.
        if(s.ValidarOpcion("388",idUsuario,conn,true,false )){
            CatalogoProductosAtributos a = new CatalogoProductosAtributos(conn,idUsuario);
            a.setVisible(true);
        }
    }

    private void menuEnviosCorreosCxC_actionPerformed(ActionEvent e) {
        // Option "390" opens the receivables e-mail sender.
        if(s.ValidarOpcion("390",idUsuario,conn,true,false )){
            EnvioCorreosCuentasPorCobrar eccc = new EnvioCorreosCuentasPorCobrar(conn);
            eccc.setVisible(true);
        }
    }

    private void menuEcommerceCostosEnvio_actionPerformed(ActionEvent e) {
        // Option "391" opens the shipping-cost window by department and city.
        if(s.ValidarOpcion("391",idUsuario,conn,true,false )){
            DepartamentosCiudadesWeb dcw=  new DepartamentosCiudadesWeb(conn);
            dcw.setVisible(true);
        }
    }

    private void menuFicherosCentroCostos_actionPerformed(ActionEvent e) {
        // Option "397" opens cost centers.
        if(s.ValidarOpcion("397",idUsuario,conn,true,false )){
            CatalogoCentroCostos a = new CatalogoCentroCostos(conn,idUsuario);
            a.setVisible(true);
        }
    }

    private void menuHerramientasPresupuestos_actionPerformed(ActionEvent e) {
        String opciones="424,425,426,427,428";
        // The six-argument ValidarOpcion passes true as both flags and a prompt text for the
        // budgets module.
        if(s.ValidarOpcion(opciones,idUsuario,conn,true,true,"Ingrese usuario con permisos a modulo de presupuestos")){
            farPresupuestosAdministrador presupuestos = new farPresupuestosAdministrador(conn,idUsuario);
            presupuestos.setVisible(true);
        }
    }

    private void menuConsumoInterno_actionPerformed(ActionEvent e) {
        String opciones="398,399,400,401";
        // Shares the list 398 to 401 with the indirect-materials handler; code "106" with true and
        // an empty title.
        if(s.ValidarOpcion(opciones,idUsuario,conn,true,false )){
            ajusteSalidasAdministrador ajusteSalidas = new ajusteSalidasAdministrador(conn,IdSucursal,idUsuario,"","106",opciones,true,"");
            ajusteSalidas.setVisible(true);
        }
    }

    private void CatalogoProveedoresTipos_ActionPerformed(ActionEvent e) {
        // Option "407" opens supplier types.
        if(s.ValidarOpcion("407",idUsuario,conn,true,false )){
            CatalogoProveedoresTipos cpt = new CatalogoProveedoresTipos(conn);
            cpt.setVisible(true);
        }
    }

    private void menuEcommerceBanners_actionPerformed(ActionEvent e) {
        // Opens banners without an access check; the whole Ecommerce menu may be disabled.
        xportalBannersAdministrador banners= new xportalBannersAdministrador(conn,idUsuario);
        banners.setVisible(true);
    }

    private void reportesGastosCajaEspecificos_actionPerformed(ActionEvent e) {
        // Option "350"; the second argument passed is idUsuario.
        if(s.ValidarOpcion("350",idUsuario,conn,true,false )){
            ReporteGastosCajaChica a = new ReporteGastosCajaChica(conn,idUsuario, NombreSucursal);
            a.setVisible(true);
        }
    }

    private void reportesInventarioGerencialPorFamilia_actionPerformed(ActionEvent e) {
        // Option "351"; it passes idUsuario in the second position as well.
        if(s.ValidarOpcion("351",idUsuario,conn,true,false )){
            ReporteExistenciasInventarioGerencialPorFamilia a = new ReporteExistenciasInventarioGerencialPorFamilia(conn,idUsuario, NombreSucursal);
            a.setVisible(true);
        }
    }

    private void jMenuItem5_actionPerformed(ActionEvent e) {
        // Option "408" opens delivery companies.
        if(s.ValidarOpcion("408",idUsuario,conn,true,false )){
            CatalogoEmpresasEnvios c = new CatalogoEmpresasEnvios(conn,IdSucursal);
            c.setVisible(true);
        }
    }

    private void jMenuItem7_actionPerformed(ActionEvent e) {
        // Option "416" opens delivery company states.
        if(s.ValidarOpcion("416",idUsuario,conn,true,false )){
            CatalogoEmpresasEstadosEnvios c = new CatalogoEmpresasEstadosEnvios(conn,IdSucursal);
            c.setVisible(true);
        }
    }

    private void itemCotizaciones_actionPerformed(ActionEvent e) {
        // Option "410" opens the quotes report.
        if(s.ValidarOpcion("410",idUsuario,conn,true,false )){
            ReporteCotizaciones a = new ReporteCotizaciones(conn,IdSucursal, NombreSucursal);
            a.setVisible(true);
        }
    }

    private void jMenuItem9_actionPerformed(ActionEvent e) {
        // Reached from the Centros de Costo - Utilidades item; option "411" opens
        // ReporteCentrosdeCosto.
        if(s.ValidarOpcion("411",idUsuario,conn,true,false )) {
            ReporteCentrosdeCosto c = new ReporteCentrosdeCosto(conn,IdSucursal, NombreSucursal);
            c.setVisible(true);
        }
    }

    private void menuEcommerceReportesDomicilios_actionPerformed(ActionEvent e) {
        // No access check; it opens the Domicilios report from the Ecommerce submenu.
        ReporteDomicilios r = new ReporteDomicilios(conn,IdSucursal, NombreSucursal);
        r.setVisible(true);
    }

    private void menuEcommerceReporteMasVisitas_actionPerformed(ActionEvent e) {
        ReporteProductosVisitas r = new ReporteProductosVisitas(conn,IdSucursal, NombreSucursal);
        r.setVisible(true);
    }

    private void menuDomicilios_actionPerformed(ActionEvent e) {
        // Option "413" opens domicilios for the branch and user.
        if(s.ValidarOpcion("413",idUsuario,conn,true,false )){
            domiciliosAdministrador a = new domiciliosAdministrador(conn,IdSucursal,idUsuario );
            a.setVisible(true);
        }
    }

    private void menuFormasPago_actionPerformed(ActionEvent e) {
        // Option "414" opens payment methods.
        if(s.ValidarOpcion("414",idUsuario,conn,true,false )){
            farFormasPagoAdministrador a = new farFormasPagoAdministrador(conn,idUsuario);
            a.setVisible(true);
        }
    }

    private void reporteDomicilios_actionPerformed(ActionEvent e) {
        // Option "415" opens ReporteDomicilios2, a different class from the Ecommerce one.
        if(s.ValidarOpcion("415",idUsuario,conn,true,false )){
            ReporteDomicilios2 a = new ReporteDomicilios2(conn,IdSucursal,NombreSucursal);
            a.setVisible(true);
        }
    }

    private void menuEcommerceGrupoProductos_actionPerformed(ActionEvent e) {
        // Opens product groupings without an access check.
        farProductosAgrupacionesAdministrador p = new farProductosAgrupacionesAdministrador(conn,idUsuario);
        p.setVisible(true);
    }

    private void procesoRequisicion_actionPerformed(ActionEvent e) {
        // Option "429" opens requisitions with an empty last argument.
        if(s.ValidarOpcion("429",idUsuario,conn,true,false )){
            requisicionesAdministrador ea=new requisicionesAdministrador(conn,IdSucursal,idUsuario, NombreSucursal,"");
            ea.setVisible(true);
        }
    }

    private void MenuReporteProduccion_actionPerformed(ActionEvent e) {
        ReporteProduccion rp = new ReporteProduccion(conn,IdSucursal,NombreSucursal);
        rp.setVisible(true);
    }

    private void menuConfiguracionProductosConversiones_actionPerformed(ActionEvent e){
        // Option "658" opens ConversionesAdministrador, which takes no arguments.
        if(s.ValidarOpcion("658",idUsuario,conn,true,false )){
            ConversionesAdministrador ca=new ConversionesAdministrador();
            ca.setVisible(true);
        }
    }

    private void menuHerramientaRepoteF983_actionPerformed(ActionEvent e) {
        // Option "417" opens the F983 report for the branch.
        if(s.ValidarOpcion("417",idUsuario,conn,true,false )){
            reporteF983 rf983=new reporteF983(conn,IdSucursal);
            rf983.setVisible(true);
        }
    }

    private void menuHerramientasReporteF07_actionPerformed(ActionEvent e) {
        // Option "431"; the item is also enabled only when isDetf07 is true.
        if(s.ValidarOpcion("431",idUsuario,conn,true,false )){
            reporteF07 rf07=new reporteF07(conn,IdSucursal);
            rf07.setVisible(true);
        }
    }

    private void menuRequisicionesProduccion_actionPerformed(ActionEvent e) {
        // Opens production requisitions without an access check.
        requisicionesProduccionAdministrador ea=new requisicionesProduccionAdministrador(conn,IdSucursal,idUsuario, NombreSucursal,"");
        ea.setVisible(true);
    }

    private void menuCosumoMaterialesIndirectos_actionPerformed(ActionEvent e) {
        String opciones="398,399,400,401";
        // Options 398 to 401 with code "22", true and a title for the window.
        if(s.ValidarOpcion(opciones,idUsuario,conn,true,false )){
            ajusteSalidasAdministrador ajusteSalidas1 = new ajusteSalidasAdministrador( conn,IdSucursal,idUsuario,"","22",opciones,true,"Consumo de Materiales Indirectos");
            ajusteSalidas1.setVisible(true);
        }
    }

    private void menuCuponesWeb_actionPerformed(ActionEvent e) {
        // Opens the coupons window without an access check.
        farCuponesAdministrador cup = new farCuponesAdministrador(conn,idUsuario);
        cup.setVisible(true);
    }

    private void menuAjustesActivoFijo_actionPerformed(ActionEvent e){
        String opciones="451,452,453";
        // Options 451 to 453, passed on with code "411", true and a title.
        if(s.ValidarOpcion(opciones,idUsuario,conn,true,false )){
            ajusteSalidasAdministrador ajusteSalidas1 = new ajusteSalidasAdministrador( conn,IdSucursal,idUsuario,"","411",opciones,true,"Ajustes por Activo Fijo");
            ajusteSalidas1.setVisible(true);
        }
    }

    private void jMenuItem11_actionPerformed(ActionEvent e) {
        // The Produccion Costo item opens the material consumption report.
        ReporteProduccionConsumoMaterial rp = new ReporteProduccionConsumoMaterial(conn, IdSucursal, NombreSucursal);
        rp.setVisible(true);
    }

    private void jMenuItem10_actionPerformed(ActionEvent e) {
        // The Produccion item opens ReporteProduccion.
        ReporteProduccion rp = new ReporteProduccion(conn,IdSucursal,NombreSucursal);
        rp.setVisible(true);
    }

    private void menuReporteVentasPorMontos_actionPerformed(ActionEvent e) {
        // Option "659" opens the client amount report, which takes only the connection.
        if(s.ValidarOpcion("659",idUsuario,conn,true,false )){
            ReporteVentasClientesPorMonto r = new ReporteVentasClientesPorMonto(conn);
            r.setVisible(true);
        }
    }

    private void menuNCDevolucion_actionPerformed(ActionEvent e) {
        // Mode 1 with the devolucion title; only noCaja is checked, with no ValidarOpcion.
        if(noCaja){
            SalidaNotaCredito sn= new SalidaNotaCredito(null,conn,IdSucursal,idUsuario, NombreSucursal, Opciones, granContribuyente,"4","Nota de Credito - Por Devolucion","",1,0.0);
            sn.setVisible(true);
        }else{
            Ap.getMensajeError("Este equipo no tiene asignado un número de caja. Diríjase a 'Configuraciones' > 'Asignar Impresor' para realizar la asignación.");
        }
    }

    private void menuNCAjuste_actionPerformed(ActionEvent e) {
        // Mode 2 for price adjustments, with the same noCaja rule.
        if(noCaja){
            SalidaNotaCredito sn= new SalidaNotaCredito(null,conn,IdSucursal,idUsuario, NombreSucursal, Opciones, granContribuyente,"4","Nota de Credito - Por Ajuste de Precio","",2,0.0);
            sn.setVisible(true);
        }else{
            Ap.getMensajeError("Este equipo no tiene asignado un número de caja. Diríjase a 'Configuraciones' > 'Asignar Impresor' para realizar la asignación.");
        }
    }

    private void menuNCDescuento_actionPerformed(ActionEvent e) {
        SalidaNotaCredito sn= new SalidaNotaCredito(null,conn,IdSucursal,idUsuario, NombreSucursal, Opciones, granContribuyente,"4","Nota de Credito - Por Descuento Financiero","",3,0.0);
        sn.setVisible(true);
    }

    private void menuNCDescuentoEspesifico_actionPerformed(ActionEvent e) {
        // The NC por Descuento Financiero item opens mode 4, whose window title adds Monto
        // Especifico.
        if(noCaja){
            SalidaNotaCredito sn= new SalidaNotaCredito(null,conn,IdSucursal,idUsuario, NombreSucursal, Opciones, granContribuyente,"4","Nota de Credito - Por Descuento Financiero (Monto Específico)","",4,0.0);
            sn.setVisible(true);
        }else{
            Ap.getMensajeError("Este equipo no tiene asignado un número de caja. Diríjase a 'Configuraciones' > 'Asignar Impresor' para realizar la asignación.");
        }
    }

    private void reporteVentasMarcas_actionPerformed(ActionEvent e) {
        // Reuses option "51" from sales by product.
        if(s.ValidarOpcion("51",idUsuario,conn,true,false )){
            ReporteVentasMarcas a = new ReporteVentasMarcas(conn,IdSucursal,NombreSucursal);
            a.setVisible(true);
        }
    }

    private void jMenu11_actionPerformed(ActionEvent e) {

    }

    void menuReporteKardexMovimientos_actionPerformed(ActionEvent e) {
        // Option "669" opens the movements-only kardex.
        if(s.ValidarOpcion("669",idUsuario,conn,true,false )){
            ReporteKardexMovimientos c = new ReporteKardexMovimientos(conn,IdSucursal);
            c.setVisible(true);
        }
    }

    private void listadoClientesSucursales_actionPerformed(ActionEvent e) {
        // Reuses option "76" from the client list.
        if(s.ValidarOpcion("76",idUsuario,conn,true,false)){
            listadoClientesSucursales lp=new listadoClientesSucursales(conn, IdSucursal, NombreSucursal);
            lp.setVisible(true);
        }
    }

    private void ajustesCostos_actionPerformed(ActionEvent e) {
        // No access check; the item appears only for one database-name match.
        ajustesCostos  ac = new ajustesCostos(conn,idUsuario,true);
        ac.setVisible(true);
    }

    private void menuMovimientosSalidaReciboSimple_ActionPerformed(ActionEvent e) {
        // The nested form gives the same result as the && test in the other sales handlers: an
        // error and a return only when key "19" is on and the lookup returns true.
        if (Gt.validarConfiguracion(conn, "19")){
            if (!Gt.ObtenerCierre_Aaperturado(conn, IdSucursal)){ // TRUE si la fecha aperturada esta obsoleta
            }  else {
                Ap.getMensajeError("La fecha del cierre aperturado no es valida, debe aperturar un nuevo cierre. ");
                return;
            }
        }
        // Option "14", shared with Factura, opens SalidaFactura with code "9"; noCaja is not
        // consulted.
        if(s.ValidarOpcion("14",idUsuario,conn,true,false)){
            SalidaFactura a=new SalidaFactura(null,conn,IdSucursal,idUsuario,granContribuyente,"9","",false);
            a.setVisible(true);
        }
    }

    private void menuReporteSaldoFavorCliente_actionPerformed(ActionEvent e) {
        // Opens client credit balances without an access check.
        SaldosClientesAFavor a= new SaldosClientesAFavor(conn,IdSucursal,NombreSucursal);
        a.setVisible(true);
    }

    private void menuReporteVentasAdvalorem_actionPerformed(ActionEvent e) {
        // Opens the ad-valorem report with only the connection and the branch.
        ReporteAdvalorem a = new ReporteAdvalorem(conn,IdSucursal);
        a.setVisible(true);
    }

    private void ReporteMasVisitas_actionPerformed(ActionEvent e) {
        // The Mas y menos vistos item opens the product visits report without a check.
        ReporteProductosVisitas r = new ReporteProductosVisitas(conn,IdSucursal, NombreSucursal);
        r.setVisible(true);
    }

    private void ReporteClientesMasMenosVentas_actionPerformed(ActionEvent e) {
        // Option "205" is shared with the other ranking reports.
        if(s.ValidarOpcion("205",idUsuario,conn,true,false )){
            ReporteVentasClientesMasMenosCompras rmmv = new ReporteVentasClientesMasMenosCompras(conn,IdSucursal,NombreSucursal);
            rmmv.setVisible(true);
        }
    }

    private void jMenuItem14_actionPerformed(ActionEvent e) {
        // The Tipos de Operaciones Indirectas catalog opens without an access check.
        CatalogoTipoOperacionIndirectas toi = new CatalogoTipoOperacionIndirectas(conn);
        toi.setVisible(true);
    }

    private void menuOperacionesIndirectasProduccion_actionPerformed(ActionEvent e){
        String opciones="398,399,400,401";
        if(s.ValidarOpcion(opciones,idUsuario,conn,true,false )){
            OperacionesIndirectasAdministrador ajusteSalidas1 = new OperacionesIndirectasAdministrador( conn,IdSucursal,idUsuario,"","403",opciones,true,"Consumo de Materiales Indirectos");
            ajusteSalidas1.setVisible(true);
        }

    }

    private void menuReporteOperacionesIndirectas_actionPerformed(ActionEvent e) {
        // Opens the indirect operations report without a check.
        ReporteProduccionOperacionesIndirectas rp = new ReporteProduccionOperacionesIndirectas(conn, IdSucursal, NombreSucursal);
        rp.setVisible(true);
    }

    private void menuReporteHorasTrabajoActividadesProduccion_actionPerformed(ActionEvent e) {
        // Opens the production activity hours report without a check.
        ReporteHorasTrabajoActividadesProduccion rh = new ReporteHorasTrabajoActividadesProduccion(conn,IdSucursal,NombreSucursal);
        rh.setVisible(true);
    }

    private void menuDesbloquear_actionPerformed(ActionEvent e) {
        // Opens Clean for the branch with no access check.
        Clean cl= new Clean(conn,IdSucursal);
        cl.setVisible(true);
    }

    private void jMenuItem91_actionPerformed(ActionEvent e) {

    }

    private void menuHerramientaMovimientosDTE_actionPerformed(ActionEvent e) {
        if (s.ValidarOpcion("919",idUsuario,conn,false,false )){
            boolean modal=true;
            MovimientosDTE movimientosDTE=new MovimientosDTE("Modificar datos DTE",modal,conn,this);
            movimientosDTE.setVisible(true);
        }
    }

    private void menuHerramientasPortalClientes_actionPerformed(ActionEvent e) {
        // Opens portal client users without a check.
        farPortalClientesAdministrador portapl = new farPortalClientesAdministrador(conn,idUsuario);
        portapl.setVisible(true);
    }

    private void anticiposEmpleados_actionPerformed(ActionEvent e) {
        // Option "662" guards advances; jbInit has already disabled the item when key "14" is off.
        if (s.ValidarOpcion("662",idUsuario,conn,true,false)){
            anticiposAdministrador anticipos = new anticiposAdministrador(conn,idUsuario);
            anticipos.setVisible(true);
        }
    }

    private void menuPedidosEcom_actionPerformed(ActionEvent e) {
        // Opens the ecommerce orders window without a check; the item exists only with key "28".
        pedidosAdministradorECOM pedAdmEcom = new pedidosAdministradorECOM(conn,IdSucursal,idUsuario,NombreSucursal);
        pedAdmEcom.setVisible(true);
    }

    private void movimientosSolraLia_actionPerformed(ActionEvent e) {
        // The Comprobantes de Retencion item opens comprobantesAdministrador with an empty Vector,
        // with no access check.
        comprobantesAdministrador cpr=new comprobantesAdministrador(conn,IdSucursal,idUsuario,NombreSucursal,new Vector(), granContribuyente);
        cpr.setVisible(true);
    }

    private void jmDescuentoRetaceo_actionPerformed(ActionEvent e) {
        // Opens the retaceo discounts catalog for the branch.
        new CatalogoRetaceosDescuentos(conn,IdSucursal).setVisible(true);
    }

    private void menuSolicitudesAbastecimiento_actionPerformed(ActionEvent e) {
        // Solicitudes de Abastecimiento; it is disabled by the constructor when the WMS supply
        // flag is off.
        ralviLioAdministrador ria = new ralviLioAdministrador(conn,IdSucursal,idUsuario);
        ria.setVisible(true);
    }

    private void menuBandejaAbastecimiento_actionPerformed(ActionEvent e) {
        // The supply tray, disabled by the same WMS flag.
        abastecimientoWmsAdministrador abastecimiento = new abastecimientoWmsAdministrador(conn,idUsuario);
        abastecimiento.setVisible(true);
    }

    private void jMenuItem12_actionPerformed(ActionEvent e) {
        // Opens product locations for the branch.
        CatalogoProductosUbicaciones cpubi = new CatalogoProductosUbicaciones(conn,IdSucursal);
        cpubi.setVisible(true);
    }

    private void reporteVentasClientesPCP_actionPerformed(ActionEvent e) {
        // The Ventas por Cliente points report, opened without a check.
        ReporteVentasClientesPCP reporte = new ReporteVentasClientesPCP(conn,IdSucursal,NombreSucursal);
        reporte.setVisible(true);
    }
}

package Farmacias;
import AjustesInventario.ajustesCostos;
import Herramientas.MovimientosDTE;
import Listados.listadoClientesSucursales;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

/**
 * Main application window. jbInit builds the whole menu bar and wires every entry to a handler
 * method of this class. The content pane holds only the Principal image label.
 */
public class FrameMain extends JFrame 
{

  /**
   * Layout of the content pane. jbInit gives it a size of 1026x610.
   */
  private XYLayout xYLayout2 = new XYLayout();
  /**
   * Top-level bar. It is installed on the frame before any menu is added to it.
   */
  private JMenuBar menuBar = new JMenuBar();
  /**
   * First menu on the bar. Besides the documents, it also ends with the Salir entry.
   */
  private JMenu menuMovimientos = new JMenu();
  /**
   * Shown as "Por Faltantes (Entradas)" under Ajustes de Inventarios, not under Movimientos.
   */
  private JMenuItem menuMovimientosAjusteFaltantes = new JMenuItem();
  private JMenuItem menuMovimientosOrdenCompra = new JMenuItem();
  private JMenuItem menuMovimientosComprasAdministrador = new JMenuItem();
  private JMenuItem menuMovimientosSalidaFactura = new JMenuItem();
  private JMenuItem menuMovimientosSalidaFacturaExportacion = new JMenuItem();
  private JMenuItem menuMovimientosSalidaReciboSimple = new JMenuItem();
  private JMenuItem menuMovimientosSalidaCreditoFiscal = new JMenuItem();
  private JMenuItem menuMovimientosSalidaNotaRemision = new JMenuItem();
  private JMenuItem menuSolicitudesAbastecimiento = new JMenuItem();
  /**
   * Shown under Ajustes de Inventarios as the exit-side counterpart of the faltantes entry.
   */
  private JMenuItem menuMovimientosAjusteExcedentes = new JMenuItem();
  private JMenuItem menuMovimientosVentasAdministrador = new JMenuItem();
  /**
   * Shown under Configuraciones as "Abrir Caja Registradora".
   */
  private JMenuItem menuMovimientosAbrirCajon = new JMenuItem();
  /**
   * Shown under Configuraciones as "Cambiar Contraseña".
   */
  private JMenuItem menuMovimientosPassword = new JMenuItem();
  private JMenuItem menuMovimientosCajaChica = new JMenuItem();
  private JMenuItem menuMovimientosQuedan = new JMenuItem();
  private JMenuItem menuMovimientosDespachos = new JMenuItem();
  private JMenuItem menuMovimientosGalroTix = new JMenuItem();
  /**
   * Listed under Reportes, in the Inventarios submenu.
   */
  private JMenuItem menuInventariosConsiganaciones = new JMenuItem();
  /**
   * Consignaciones submenu of Movimientos, holding Entrega and Devolucion de Productos.
   */
  private JMenu jMenu7 = new JMenu();
  private JMenuItem menuConsignacionesEntrega = new JMenuItem();
  private JMenuItem menuConsignacionesDevolucion = new JMenuItem();
  /**
   * Cotizaciones under Movimientos. The report of the same name is itemCotizaciones.
   */
  private JMenuItem procesosCotizaciones = new JMenuItem();
  /**
   * Pedidos submenu of Movimientos.
   */
  private JMenu jMenu2 = new JMenu();
  private JMenuItem menuPedidosGeneracion = new JMenuItem();
  private JMenuItem menuPedidosCancelacion = new JMenuItem();
  /**
   * Present in Pedidos only when configuration "28" passes.
   */
  private JMenuItem menuPedidosEcom = new JMenuItem();
  /**
   * Ecommerce submenu, nested inside Movimientos rather than placed on the bar.
   */
  private JMenu menuEcommerce = new JMenu();
  private JMenuItem menuEcommerceUsuariosRegistrados = new JMenuItem();
  private JMenuItem menuEcommercePedidosEnLinea = new JMenuItem();
  private JMenuItem menuFicherosAtributos = new JMenuItem();
  /**
   * Listed under Configuraciones as "Usuarios Portal Cliente".
   */
  private JMenuItem menuHerramientasPortalClientes = new JMenuItem();
  private JMenuItem menuEnviosCorreosCxC = new JMenuItem();
  private JMenuItem menuEcommerceCostosEnvio = new JMenuItem();
  private JMenuItem menuFicherosCentroCostos = new JMenuItem();
  private JMenuItem menuFicherosEstadosOrdenes = new JMenuItem();
  private JMenuItem menuFicherosTiposServicio = new JMenuItem();
  /**
   * Modulo de presupuestos
   */
  private JMenuItem menuHerramientasPresupuestos = new JMenuItem();
  /**
   * Labelled "Por Consumo Interno (Salidas)" under Ajustes de Inventarios.
   */
  private JMenuItem menuConsumoInterno = new JMenuItem();
  private JMenuItem menuEcommerceBanners = new JMenuItem();
  private JMenuItem menuMovimientosSalidaTicket = new JMenuItem();
  /**
   * Submenu "Nota de Credito (Sin Doc. Asociado)" holding the three NC entries.
   */
  private JMenu jMenu11 = new JMenu();
  private JMenuItem menuNCDevolucion = new JMenuItem();
  private JMenuItem menuNCAjuste = new JMenuItem();
  private JMenuItem menuNCDescuentoEspesifico = new JMenuItem();
  private JMenuItem menuDomicilios = new JMenuItem();
  private JMenuItem procesosEntregas = new JMenuItem();
  private JMenuItem movimientosDocumentosTransito = new JMenuItem();
  private JMenuItem movimientosOrdenesEnvio = new JMenuItem();
  private JMenuItem movimientosRecepcionEnvios = new JMenuItem();
  /**
   * Labelled "Bloqueo de Fechas".
   */
  private JMenuItem menuMesesBloqueados = new JMenuItem();
  private JMenuItem menuCambioSucursal = new JMenuItem();
  private JMenuItem menuActasInventario = new JMenuItem();
  /**
   * Top-level "Ajustes de Inventarios" menu.
   */
  private JMenu menuAjustes = new JMenu();
  /**
   * Labelled "Por Vencimientos (Salidas)".
   */
  private JMenuItem ajustesDevoluciones = new JMenuItem();
  /**
   * Labelled "Costeo de Produccion por Sucursal". It is the last fixed entry in Ajustes de
   * Inventarios.
   */
  private JMenuItem ajustesCosteosProduccionPorSucursal = new JMenuItem();
  /**
   * Report labelled "Ajustes por Entradas"; faltantes are the entry side.
   */
  private JMenuItem reporteAjustesFaltantes = new JMenuItem();
  /**
   * Report labelled "Ajustes por Salidas"; excedentes are the exit side.
   */
  private JMenuItem reporteAjustesExcedentes = new JMenuItem();
  private JMenuItem menuAjustesPorConciliacion = new JMenuItem();
  private JMenuItem menuAjustesPorProduccion = new JMenuItem();
  private JMenuItem ajusteRequisiciones = new JMenuItem();
  private JMenuItem menuMovimientosAjusteAverias = new JMenuItem();
  private JMenuItem menuAjustesPorDonacion = new JMenuItem();
  private JMenuItem menuAjustesImpresionQuedan = new JMenuItem();
  private JMenuItem ajustesCostosPromedio = new JMenuItem();
  /**
   * Top-level "CxC y CxP" menu.
   */
  private JMenu menuCuentas = new JMenu();

  /**
   * Builds and wires every menu. Items may be configured before or after they are added, since
   * Swing applies property changes to items already in a menu. Module and configuration gating is
   * decided here once per frame.
   */
  private void jbInit() throws Exception 
  {
    // The bar is installed empty and filled afterwards. Swing shows whatever is later added to an
    // installed bar.
    this.setJMenuBar(menuBar);
    // XYLayout places children at the absolute coordinates of their XYConstraints, so nothing
    // stretches with the window.
    this.getContentPane().setLayout( xYLayout2 );
    // This matches the 650x450 bounds given to jLabel1 when it is added to the content pane.
    jLabel1.setSize(new Dimension(650, 450));
    jLabel1.setIcon(Principal);
    // Initial window size. The content pane gets less than 750x514 once the title bar, borders and
    // menu bar are taken off.
    this.setSize( 750, 514 );
    // The layout keeps its own 1026x610 size, independent of the 750x514 frame.
    xYLayout2.setWidth(1026);
    xYLayout2.setHeight(610);
    // The leading spaces are part of the label and push the text away from the icon. Keep three
    // spaces on new entries so the labels line up.
    menuMovimientosVelneRen.setText("   Caja General");
    // Style 0 is Font.PLAIN at 13 points, the face and size used by nearly every entry.
    menuMovimientosVelneRen.setFont(new java.awt.Font("Tahoma", 0, 13));
    menuMovimientosVelneRen.setIcon(cierreCaja);
    // Each anonymous listener only forwards the event to a named method. The behaviour lives in
    // those methods; this block only ties labels to them.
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
    // Top-level menu; it is filled near the end of this method with state changes and abonos.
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
    // Items labelled (Entradas) use the ajusteFaltantes icon, and items labelled (Salidas) use
    // ajusteExcedentes.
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
    // Top-level "Cajas" menu, despite the caja chica field name.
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
    // Submenu in Movimientos. The report also labelled Pedidos is reportesPedidos.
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
    // Inventarios report submenu, added under Reportes.
    jMenu4.setText("   Inventarios");
    jMenu4.setFont(new java.awt.Font("Tahoma", 0, 13));
    jMenu4.setIcon(reportes);
    // Productos submenu of Ficheros. Pressing its header also opens the product catalogue.
    subMenuProductos.setText("   Productos");
    subMenuProductos.setFont(new java.awt.Font("Tahoma", 0, 13));
    subMenuProductos.setIcon(ficheros);
    // Compras report submenu.
    jMenu3.setText("   Compras");
    jMenu3.setFont(new java.awt.Font("Tahoma", 0, 13));
    jMenu3.setIcon(reportes);
    // Ventas report submenu.
    jMenu5.setText("   Ventas");
    jMenu5.setIcon(reportes);
    jMenu5.setFont(new java.awt.Font("Tahoma", 0, 13));
    // Gastos submenu of Ficheros.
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
    // Vencimientos is an exit adjustment, so it shares the excedentes icon.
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
    // Top-level Graficas menu, added to the bar after Reportes.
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
    // Top-level Producción menu. Its entries are added near the end, each gated by module.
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
          // The handler name is plural, menuMaquinarias, while the field is singular.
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
    // Ajustes de Impresion submenu of Configuraciones, one entry per printed document type.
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
    // Cuentas por Cobrar report submenu.
    jMenu8.setText("   Cuentas por Cobrar");
    jMenu8.setIcon(reportes);
    jMenu8.setFont(new java.awt.Font("Tahoma", 0, 13));
    // Cuentas por Pagar report submenu.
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
          // The handler drops the Reporte part of the field name:
          // menuVentasPorCorteCaja_actionPerformed.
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
    // This label has four leading spaces, one more than its neighbours.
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
    menuSistemaPuntos.setFont(new java.awt.Font("Tahome", 0, 13));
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
    // Produccion adjustments are entries, so they use the faltantes icon.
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
        // Only a few of these listeners carry @Override. Adding it to the others would change
        // nothing at run time.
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
          // The handler name reads TipoServicios, while the field reads TiposServicio. Search for
          // both spellings when tracing this entry.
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
    // This entry alone uses Segoe UI instead of Tahoma.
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
    // Listener, font and icon may be set in any order. This one gets its font and icon after the
    // listener.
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
    // Shares the Ecommerce menu icon.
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
          // Centros de Costo - Utilidades is handled by jMenuItem9_actionPerformed, not by a
          // method named after this item.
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
    menuDomicilios.setText("   Domicilios");
    menuDomicilios.setFont(new java.awt.Font("Tahoma", 0, 13));
    // No icon here; the envios icon is assigned just before the entry is added to Movimientos.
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
    // Base font for the frame. Menu entries set their own fonts.
    this.setTitle("WIFIN - Sistema de Facturacion e Inventarios");
    this.setFont(new Font("Tahoma",0,13));
    // Runs when the title-bar close control is used. Salir goes through fileExit_ActionPerformed
    // instead.
    this.addWindowListener(new WindowAdapter()
      {
        public void windowClosing(WindowEvent e)
        {
          this_windowClosing(e);
        }
      });
    // Every size change of the frame calls this_componentResized.
    this.addComponentListener(new ComponentAdapter()
      {
        public void componentResized(ComponentEvent e)
        {
          this_componentResized(e);
        }
      });
    menuFile.setText("Ficheros");
    // textoMenus is shared by many entries. The others build their own Tahoma plain 13 font.
    menuFile.setFont(textoMenus);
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
    // No font here; textoMenus is applied after the Ficheros menu is assembled.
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
    menuMovimientos.setText("Movimientos");
    menuMovimientosAjusteFaltantes.setText("   Por Faltantes (Entradas)");
    menuMovimientosAjusteFaltantes.setIcon(ajusteFaltantes);
    menuMovimientosAjusteFaltantes.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          // Por Faltantes opens through EntradaEspecial_ActionPerformed. Across this menu,
          // faltante adjustments are entries and excedente adjustments are exits.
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
    // No font here; textoMenus is applied after Movimientos is assembled.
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
          // Ordenes de Compra is served by EntradaOrdenCreditoFiscal_ActionPerformed. Many handler
          // names here differ from their labels, so follow the listener rather than the name.
          EntradaOrdenCreditoFiscal_ActionPerformed(e);
        }
      });
    menuMovimientosComprasAdministrador.setText("   Documentos de Compras");
    menuMovimientosComprasAdministrador.setIcon(compras);
    menuMovimientosComprasAdministrador.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          // Documentos de Compras opens through EntradaOrdenModificacion_ActionPerformed.
          EntradaOrdenModificacion_ActionPerformed(e);
        }
      });
    menuMovimientosSalidaFactura.setText("   Factura");
    menuMovimientosSalidaFactura.setIcon(fc);
    // The sales document entries get textoMenus in the batch after Ajustes de Inventarios is
    // assembled.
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
          // Por Exedentes goes to SalidaEspecial_ActionPerformed, the exit-side counterpart of
          // EntradaEspecial_ActionPerformed.
          SalidaEspecial_ActionPerformed(e);
        }
      });
    menuMovimientosVentasAdministrador.setText("   Administrador de Ventas");
    menuMovimientosVentasAdministrador.setIcon(busqueda);
    menuMovimientosVentasAdministrador.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          // Administrador de Ventas is handled by SalidaModificaciones_ActionPerformed.
          SalidaModificaciones_ActionPerformed(e);
        }
      });
    menuMovimientosCuentasxPagar.setText("   Cuentas por Pagar - Abonos");
    menuMovimientosCuentasxPagar.setIcon(cxp);
    menuMovimientosCuentasxPagar.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          // Payables abonos are handled by CompraCreditos_ActionPerformed. Receivables abonos go
          // to SalidaCreditos_ActionPerformed.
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
          // Accesos a Perfiles is handled by SeguridadSucursales_ActionPerformed.
          SeguridadSucursales_ActionPerformed(e);
        }
      });
    menuSeguridadAccesoUsuarios.setText("   Accesos a Usuarios");
    menuSeguridadAccesoUsuarios.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          // Accesos a Usuarios is handled by SeguridadOpciones_ActionPerformed.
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

    // Ficheros groups, split by separators: company structure, suppliers, gastos and cost centres,
    // products and retaceos, clients, then general catalogues.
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
    // The submenu is filled before being added, though either order would show the same entries.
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
    // Pressing the Productos submenu header opens the product catalogue in addition to showing the
    // submenu. The handler gets a null event, so CatalogoProductos_ActionPerformed must accept
    // null.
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
    // Unidades de Medida goes into the Productos submenu, after Atributos, although this call sits
    // among the Ficheros entries.
    subMenuProductos.add(ficherosUnidadesMedidas);
    menuFile.add(menuIncoterms);
    // Ubicaciones joins the Productos submenu only when Gt.validarConfiguracion(conn, "25")
    // returns true. The check runs once while the menus are built, so a changed setting shows only
    // in a frame built afterwards.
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
    // These are hidden rather than disabled. Without the Zona Digital module, these two files
    // never reach the Ficheros menu.
    if (permisoModulos.isModuloZonaDigital())
    {
      menuFile.add(menuFicherosEstadosOrdenes);
      menuFile.add(menuFicherosTiposServicio);
    }
    // Tipos de factores appears in Ficheros only when the production module is on.
    if(permisoModulos.isModuloProduccion())
    {
      menuFile.add(ficherosTiposFactores);
    }
    // This is a case-sensitive substring match on the database name from LogIn. Any name
    // containing this text gets the four extra product files, placed after a separator.
    if (LogIn.getBaseDatos().indexOf("wingserp14_ventura") >=0)
    {
      subMenuProductos.addSeparator();
      subMenuProductos.add(ficheroColores);
      subMenuProductos.add(ficherosModelos);
      subMenuProductos.add(ficheroMedidas);
      subMenuProductos.add(ficheroCaracteristicas);
    }
    // A font set after an entry is added still applies.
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
    // Pedidos Ecom joins Pedidos only when Gt.validarConfiguracion(conn, "28") returns true. Its
    // text and listener are set further down. That still works, because property changes on an
    // item that is already in a menu show on its next display.
    if (Gt.validarConfiguracion(conn, "28")) jMenu2.add(menuPedidosEcom);
    menuMovimientos.add(jMenu2);
    // Ecommerce is nested in Movimientos, between Pedidos and the sales documents.
    menuEcommerce.add(menuEcommerceUsuariosRegistrados);
    menuEcommerce.add(menuEcommerceCostosEnvio);
    menuEcommerce.add(menuEcommerceBanners);
    menuEcommerce.add(menuEcommerceGrupoProductos);
    menuEcommerce.add(menuCuponesWeb);
    menuEcommerce.addSeparator();
    menuEcommerce.add(menuEcommercePedidosEnLinea);
    menuEcommerce.addSeparator();
    // The Ecommerce reports submenu holds Domicilios and "Mas y menos vistos".
    menuEcommerceReportes.add(menuEcommerceReportesDomicilios);
    menuEcommerceReportes.add(ReporteMasVisitas);
    menuEcommerce.add(menuEcommerceReportes);
    menuMovimientos.add(menuEcommerce);
    menuMovimientos.add(menuMovimientosSalidaTicket);
    menuMovimientos.add(menuMovimientosSalidaFactura);
    // Factura Devolución sits between Factura and Crédito Fiscal only for the same database-name
    // substring match used for the extra product files.
    if (LogIn.getBaseDatos().indexOf("wingserp14_ventura") >=0)  menuMovimientos.add(menuFacturaDevoluciones);
    menuMovimientos.add(menuMovimientosSalidaCreditoFiscal);
    menuMovimientos.add(menuMovimientosSalidaNotaRemision);
    menuMovimientos.add(menuMovimientosSalidaFacturaExportacion);
    menuMovimientos.add(menuMovimientosSalidaReciboSimple);
    // The three NC entries and their submenu share the notaRemision icon.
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
    // Container.add first detaches a component from any earlier position. Solicitudes and Bandeja
    // therefore end up once, after this separator.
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
    // Placed last. Whether it is enabled depends on configuration "14".
    menuCajaChica.add(anticiposEmpleados);

    menuAjustes.add(menuMovimientosAjusteFaltantes);
    menuAjustes.add(menuAjustesPorProduccion);
    menuAjustes.addSeparator();
    menuAjustes.add(menuMovimientosAjusteExcedentes);
    menuAjustes.add(menuMovimientosAjusteAverias);
    menuAjustes.add(ajustesDevoluciones);
    menuAjustes.add(ajusteRequisiciones);
    menuAjustes.add(menuAjustesPorDonacion);
    menuAjustes.add(menuConsumoInterno);
    // Activo Fijo joins the exit adjustments. Its text and listener are set near the end of this
    // method.
    menuAjustes.add(menuAjustesActivoFijo);
    menuAjustes.addSeparator();
    menuAjustes.add(menuAjustesPorConciliacion);
    menuAjustes.addSeparator();
    menuAjustes.add(ajustesCostosPromedio);
    menuAjustes.addSeparator();
    menuAjustes.add(ajustesCosteosProduccionPorSucursal);
    // Ajustes de Costos is appended to Ajustes de Inventarios only when the database name contains
    // this substring. Otherwise this method places it in no menu.
    if (LogIn.getBaseDatos().indexOf("mezesa") >=0) menuAjustes.add(ajustesCostos);


    // Salir closes the Movimientos menu, the first menu on the bar, not Ficheros.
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
    menuConsultas.add(menuConsultaSeriales);

    menuListados.add(menuListadosProductos);
    menuListados.add(menuListadosProveedores);
    menuListados.add(menuListadosClientes);
    // Labelled "Clientes por Sucursal". It is configured near the end of this method.
    menuListados.add(listadoClientesSucursales);
    menuListados.add(menuListadosProductosFamilias);
    menuListados.add(menuListadosClientesTipos);
    //Reportes
    //Inventarios
    jMenu4.add(menuReporteExistenciasInventario);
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
    // The Inventarios submenu leads Reportes.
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
    // This entry and the others below that were configured late still show their later text and
    // icons.
    jMenu5.add(ReporteClientesMasMenosVentas);
    jMenu5.add(reportesVentasPorFamiliayVendedor);
    jMenu5.add(menuReportesVentasConsignaciones);
    jMenu5.add(menuReporteVentasPorCorteCaja);
    jMenu5.add(reporteDomicilios);
    jMenu5.add(menuReporteVentasPorMontos);
    jMenu5.add(reporteVentasMarcas);
    jMenu5.add(menuReporteSaldoFavorCliente);
    jMenu5.add(menuReporteVentasAdvalorem);
    // The card commission report is listed under Ventas only with the Zona Digital module.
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
    // Ventas Puntos submenu with a single entry.
    menuSistemaPuntos.add(reporteVentasClientesPCP);
    menuReportes.add(menuSistemaPuntos);
    jMenu10.add(jMenuItem10);
    jMenu10.add(jMenuItem11);
    jMenu10.add(menuReporteOperacionesIndirectas);
    jMenu10.add(menuReporteHorasTrabajoActividadesProduccion);
    // Producción reports submenu, last under Reportes.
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
    // These two use a fresh Tahoma 13 font instead of textoMenus.
    menuReporteEstadoCuentaCliente.setFont(new Font("Tahoma",0,13));
    menuReporteEstadoCuentaProveedor.setFont(textoMenus);
    menuReporteAbonosClientes.setFont(new Font("Tahoma",0,13));
    menuReporteAbonosProveedores.setFont(textoMenus);

    //Herramientas y Seguridad
    menuHerramientas.add(menuHerramientaRepoteF983);
    menuHerramientas.add(menuHerramientasReporteF07);
    // Administrador de DTE is shown under Herramientas.
    menuHerramientas.add(menuMovimientosDTE);
    // Desbloquear is configured at the end of this method.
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
    menuConfiguraciones.add(menuAsignarImpresor);
    menuConfiguraciones.add(menuDocumentosCorrelativos);
    // Cambiar Contraseña and Abrir Caja Registradora appear under Configuraciones, although their
    // fields carry the Movimientos prefix.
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
    // The separator sets Sujeto Excluido and Quedan apart from the sales documents.
    jMenu6.add(menuConfiguracionesAjustesImpresionSujetoExcluido);
    jMenu6.add(menuAjustesImpresionQuedan);
    menuConfiguraciones.add(jMenu6);
    menuConfiguraciones.addSeparator();
    menuConfiguraciones.add(configuracionesServidorSmtp);
    menuConfiguraciones.add(configuracionesCorreosAutomaticos);
    menuConfiguraciones.add(menuEnviosCorreosCxC);
    // Usuarios Portal Cliente is configured further down and still shows its text and icon.
    menuConfiguraciones.add(menuHerramientasPortalClientes);
    menuConfiguraciones.addSeparator();
    menuConfiguraciones.add(menuPreciosPorCliente);
    menuConfiguraciones.add(menuPreciosPorTipoCliente);
    menuConfiguraciones.add(configuracionesProgramacionDescuentos);
    // Presupuestos, although its field carries the Herramientas prefix, is listed under
    // Configuraciones.
    menuConfiguraciones.add(menuHerramientasPresupuestos);
    menuConfiguraciones.add(menuConfiguracionProductosConversiones);

    // Bar order from left to right follows these calls: Movimientos, Consultas, Ajustes, CxC y
    // CxP, Cajas, Producción, Listados, Ficheros, Reportes, Graficas.
    menuBar.add(menuMovimientos);
    menuBar.add(menuConsultas);
    //ajustes
    menuBar.add(menuAjustes);
    //Cuentas x Pagar y x Cobrar
    menuCuentas.add(menuCuentasPorCobrarCambioEstado);
    menuCuentas.add(menuCuentasPorPagarCambioEstado);
    menuCuentas.addSeparator();
    // The abono entries join CxC y CxP below the state-change entries, keeping their Movimientos
    // field names.
    menuCuentas.add(menuMovimientosCuentasxCobrar);
    menuCuentas.add(menuMovimientosCuentasxPagar);
    menuBar.add(menuCuentas);
    menuBar.add(menuCajaChica);
    menuBar.add(menuProduccion);
    menuBar.add(menuListados);
    // Ficheros is eighth on the bar, not first.
    menuBar.add(menuFile);
    menuBar.add(menuReportes);
    menuGraficas.add(menuGraficasComparativaCompras);
    menuGraficas.add(menuGraficasComparativaVentas);
    menuBar.add(menuGraficas);
    // Anticipos stays visible but greyed out unless Gt.validarConfiguracion(conn, "14") returns
    // true. Its text, icon and listener are only assigned at the end of this method.
    if (!Gt.validarConfiguracion(conn, "14")) anticiposEmpleados.setEnabled(false);
    menuHelp.add(menuHelpAbout);
    menuHelp.addSeparator();
    menuHelp.add(menuManual);
    menuHelp.setFont(textoMenus);
    menuSeguridad.setFont(textoMenus);

    menuSolicitudesAbastecimiento.setText("   Solicitudes de Abastecimiento");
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
    menuBandejaAbastecimiento.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          menuBandejaAbastecimiento_actionPerformed(e);
        }
      });
    menuPedidosEcom.setText("   Pedidos Ecom");
    // The action command has four leading spaces while the visible text has three. Code that
    // compares getActionCommand() must use the four-space string.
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
    menuHelp.add(menuHelpAbout);
    menuHelp.addSeparator();
    menuHelp.add(menuManual);
    menuHelp.setFont(textoMenus);
    menuSeguridad.setFont(textoMenus);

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
    // These four close the bar on the right, after Graficas.
    menuBar.add(menuHerramientas);
    menuBar.add(menuConfiguraciones);
    menuBar.add(menuSeguridad);
    menuBar.add(menuHelp);
    // Materia Prima Utilización is disabled only when both the production and the transformations
    // modules are off. Either module alone keeps it usable.
    if(!permisoModulos.isModuloProduccion() && !permisoModulos.isModuloTransormaciones()) materiaPrimaUtilizacion.setEnabled(false);
    menuProduccion.add(menuCosumoMaterialesIndirectos);
    menuProduccion.add(menuDestinosProduccion);
    menuProduccion.add(materiaPrimaUtilizacion);
    // Production-only entries stay in the menu but are greyed out when the production module is
    // off. Users see them but cannot open them, unlike the Ficheros entries, which are left out
    // entirely.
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
    // Like Materia Prima Utilización, Composición de Productos needs either the production or the
    // transformations module.
    if(!permisoModulos.isModuloProduccion() && !permisoModulos.isModuloTransormaciones()) menuProduccionComposicion.setEnabled(false);
    menuProduccion.addSeparator();
    // Transformaciones depends on the transformations module alone, not on production.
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
    // The label spans x 5 to 655 and y 20 to 470 (5+650, 20+450), inside the 1026x610 layout area.
    getContentPane().add(jLabel1,new XYConstraints(5,20,650,450));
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
    menuBar.add(menuHerramientas);
    menuBar.add(menuConfiguraciones);
    menuBar.add(menuSeguridad);
    menuBar.add(menuHelp);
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
    getContentPane().add(jLabel1,new XYConstraints(5,20,650,450));

    // DET - F07 is enabled exactly when permisoModulos.isDetf07() is true. This call sets both
    // states, while the other gated entries are only ever switched off.
    menuHerramientasReporteF07.setEnabled(permisoModulos.isDetf07());
    // This label has four leading spaces.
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
    // Producción report submenu under Reportes, separate from the top-level Producción menu.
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
    // Submenu for notas de credito without an associated document.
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
    // No font or icon here, so this entry uses look-and-feel defaults.
    ajustesCostos.setText("   Ajustes de Costos");
    ajustesCostos.addActionListener(new java.awt.event.ActionListener()
      {
      public void actionPerformed(ActionEvent e)
      {
        ajustesCostos_actionPerformed(e);
      }
    });
    // Ventas de Clientes Por Tipo de Pago is always listed under Ventas, but it is disabled unless
    // configuration "26" passes.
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
    // No leading spaces on this label, unlike the other Ficheros entries.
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

        // Configured after Cajas was assembled and after configuration "14" decided whether it is
        // enabled.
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
}

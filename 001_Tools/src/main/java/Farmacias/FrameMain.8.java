package Farmacias;

import AjustesInventario.OperacionesIndirectasAdministrador;
import AjustesInventario.ajusteSalidasAdministrador;
import AjustesInventario.ajustesCostos;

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
import Herramientas.MovimientosDTE;
import Herramientas.reporteF07;
import Herramientas.reporteF983;
import Listados.listadoClientesSucursales;
import Pedidos.pedidosAdministradorECOM;

import PedidosEnLinea.ClientesWeb;
import PedidosEnLinea.DepartamentosCiudadesWeb;
import PedidosEnLinea.Reportes.ReporteDomicilios;
import PedidosEnLinea.Reportes.ReporteProductosVisitas;
import PedidosEnLinea.farProductosAgrupacionesAdministrador;
import PedidosEnLinea.xportalBannersAdministrador;

import Permisos.SeguridadClase;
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

import Tools.ApplicationMessages;
import Tools.GeneralTools;
import Ventas.SalidaFactura;
import Ventas.SalidaNotaCredito;
import java.awt.event.ActionEvent;
import java.sql.Connection;
import java.util.Vector;
import javax.swing.JFrame;
import javax.swing.JMenuItem;

/**
 * Main window of the application. Its menu item handlers open the various
 * administration, catalog, report and tool windows, each after a permission
 * check where one applies.
 */
public class FrameMain extends JFrame {
    public static Connection conn=null;
    public static String IdSucursal="0";
    public static String idUsuario="";
    public static String NombreSucursal="";
    private Vector Opciones = new Vector();
    public static String granContribuyente="";
    public static GeneralTools Gt= new GeneralTools();
    public static SeguridadClase s = new SeguridadClase();
    public static ApplicationMessages Ap=new ApplicationMessages();
    private JMenuItem MovimientosDTE =new JMenuItem();
    private JMenuItem listadoClientesSucursales =new JMenuItem();
    private JMenuItem ajustesCostos = new JMenuItem();
    public static Boolean noCaja=false;

    private void menuPreciosPorCliente_actionPerformed(ActionEvent e) {
        if(s.ValidarOpcion("384",idUsuario,conn,true,false )){
            farClientesPreciosAdministrador clientesPreciosAdministrador=new farClientesPreciosAdministrador(conn,idUsuario);
            clientesPreciosAdministrador.setVisible(true);
        }
    }

    private void menuPreciosPorTipoCliente_actionPerformed(ActionEvent e) {
        if(s.ValidarOpcion("385",idUsuario,conn,true,false )){
            farClientesTiposPreciosAdministrador clientesTiposPreciosAdministrador=new farClientesTiposPreciosAdministrador(conn,idUsuario);
            clientesTiposPreciosAdministrador.setVisible(true);
        }
    }

    private void menuEcommerceUsuariosRegistrados_actionPerformed(ActionEvent e) {
        if(s.ValidarOpcion("387",idUsuario,conn,true,false )){
            ClientesWeb cw = new ClientesWeb(conn);
            cw.setVisible(true);
        }
    }

    private void menuFicherosAtributos_actionPerformed(ActionEvent e) {
        if(s.ValidarOpcion("388",idUsuario,conn,true,false )){
            CatalogoProductosAtributos a = new CatalogoProductosAtributos(conn,idUsuario);
            a.setVisible(true);
        }
    }

    private void menuEnviosCorreosCxC_actionPerformed(ActionEvent e) {
        if(s.ValidarOpcion("390",idUsuario,conn,true,false )){
            EnvioCorreosCuentasPorCobrar eccc = new EnvioCorreosCuentasPorCobrar(conn);
            eccc.setVisible(true);
        }
    }

    private void menuEcommerceCostosEnvio_actionPerformed(ActionEvent e) {
        if(s.ValidarOpcion("391",idUsuario,conn,true,false )){
            DepartamentosCiudadesWeb dcw=  new DepartamentosCiudadesWeb(conn);
            dcw.setVisible(true);
        }
    }

    private void menuFicherosCentroCostos_actionPerformed(ActionEvent e) {
        if(s.ValidarOpcion("397",idUsuario,conn,true,false )){
            CatalogoCentroCostos a = new CatalogoCentroCostos(conn,idUsuario);
            a.setVisible(true);
        }
    }

    private void menuHerramientasPresupuestos_actionPerformed(ActionEvent e) {
        String opciones="424,425,426,427,428";
        if(s.ValidarOpcion(opciones,idUsuario,conn,true,true,"Ingrese usuario con permisos a modulo de presupuestos")){
            farPresupuestosAdministrador presupuestos = new farPresupuestosAdministrador(conn,idUsuario);
            presupuestos.setVisible(true);
        }
    }

    private void menuConsumoInterno_actionPerformed(ActionEvent e) {
        String opciones="398,399,400,401";
        if(s.ValidarOpcion(opciones,idUsuario,conn,true,false )){
            ajusteSalidasAdministrador ajusteSalidas = new ajusteSalidasAdministrador(conn,IdSucursal,idUsuario,"","106",opciones,true,"");
            ajusteSalidas.setVisible(true);
        }
    }

    private void CatalogoProveedoresTipos_ActionPerformed(ActionEvent e) {
        if(s.ValidarOpcion("407",idUsuario,conn,true,false )){
            CatalogoProveedoresTipos cpt = new CatalogoProveedoresTipos(conn);
            cpt.setVisible(true);
        }
    }

    private void menuEcommerceBanners_actionPerformed(ActionEvent e) {
        xportalBannersAdministrador banners= new xportalBannersAdministrador(conn,idUsuario);
        banners.setVisible(true);
    }

    private void reportesGastosCajaEspecificos_actionPerformed(ActionEvent e) {
        if(s.ValidarOpcion("350",idUsuario,conn,true,false )){
            ReporteGastosCajaChica a = new ReporteGastosCajaChica(conn,idUsuario, NombreSucursal);
            a.setVisible(true);
        }
    }

    private void reportesInventarioGerencialPorFamilia_actionPerformed(ActionEvent e) {
        if(s.ValidarOpcion("351",idUsuario,conn,true,false )){
            ReporteExistenciasInventarioGerencialPorFamilia a = new ReporteExistenciasInventarioGerencialPorFamilia(conn,idUsuario, NombreSucursal);
            a.setVisible(true);
        }
    }

    private void jMenuItem5_actionPerformed(ActionEvent e) {
        if(s.ValidarOpcion("408",idUsuario,conn,true,false )){
            CatalogoEmpresasEnvios c = new CatalogoEmpresasEnvios(conn,IdSucursal);
            c.setVisible(true);
        }
    }

    private void jMenuItem7_actionPerformed(ActionEvent e) {
        if(s.ValidarOpcion("416",idUsuario,conn,true,false )){
            CatalogoEmpresasEstadosEnvios c = new CatalogoEmpresasEstadosEnvios(conn,IdSucursal);
            c.setVisible(true);
        }
    }

    private void itemCotizaciones_actionPerformed(ActionEvent e) {
        if(s.ValidarOpcion("410",idUsuario,conn,true,false )){
            ReporteCotizaciones a = new ReporteCotizaciones(conn,IdSucursal, NombreSucursal);
            a.setVisible(true);
        }
    }

    private void jMenuItem9_actionPerformed(ActionEvent e) {
        if(s.ValidarOpcion("411",idUsuario,conn,true,false )) {
            ReporteCentrosdeCosto c = new ReporteCentrosdeCosto(conn,IdSucursal, NombreSucursal);
            c.setVisible(true);
        }
    }

    private void menuEcommerceReportesDomicilios_actionPerformed(ActionEvent e) {
        ReporteDomicilios r = new ReporteDomicilios(conn,IdSucursal, NombreSucursal);
        r.setVisible(true);
    }

    private void menuEcommerceReporteMasVisitas_actionPerformed(ActionEvent e) {
        ReporteProductosVisitas r = new ReporteProductosVisitas(conn,IdSucursal, NombreSucursal);
        r.setVisible(true);
    }

    private void menuDomicilios_actionPerformed(ActionEvent e) {
        if(s.ValidarOpcion("413",idUsuario,conn,true,false )){
            domiciliosAdministrador a = new domiciliosAdministrador(conn,IdSucursal,idUsuario );
            a.setVisible(true);
        }
    }

    private void menuFormasPago_actionPerformed(ActionEvent e) {
        if(s.ValidarOpcion("414",idUsuario,conn,true,false )){
            farFormasPagoAdministrador a = new farFormasPagoAdministrador(conn,idUsuario);
            a.setVisible(true);
        }
    }

    private void reporteDomicilios_actionPerformed(ActionEvent e) {
        if(s.ValidarOpcion("415",idUsuario,conn,true,false )){
            ReporteDomicilios2 a = new ReporteDomicilios2(conn,IdSucursal,NombreSucursal);
            a.setVisible(true);
        }
    }

    private void menuEcommerceGrupoProductos_actionPerformed(ActionEvent e) {
        farProductosAgrupacionesAdministrador p = new farProductosAgrupacionesAdministrador(conn,idUsuario);
        p.setVisible(true);
    }

    private void procesoRequisicion_actionPerformed(ActionEvent e) {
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
        if(s.ValidarOpcion("658",idUsuario,conn,true,false )){
            ConversionesAdministrador ca=new ConversionesAdministrador();
            ca.setVisible(true);
        }
    }

    private void menuHerramientaRepoteF983_actionPerformed(ActionEvent e) {
        if(s.ValidarOpcion("417",idUsuario,conn,true,false )){
            reporteF983 rf983=new reporteF983(conn,IdSucursal);
            rf983.setVisible(true);
        }
    }

    private void menuHerramientasReporteF07_actionPerformed(ActionEvent e) {
        if(s.ValidarOpcion("431",idUsuario,conn,true,false )){
            reporteF07 rf07=new reporteF07(conn,IdSucursal);
            rf07.setVisible(true);
        }
    }

    private void menuRequisicionesProduccion_actionPerformed(ActionEvent e) {
        requisicionesProduccionAdministrador ea=new requisicionesProduccionAdministrador(conn,IdSucursal,idUsuario, NombreSucursal,"");
        ea.setVisible(true);
    }

    private void menuCosumoMaterialesIndirectos_actionPerformed(ActionEvent e) {
        String opciones="398,399,400,401";
        if(s.ValidarOpcion(opciones,idUsuario,conn,true,false )){
            ajusteSalidasAdministrador ajusteSalidas1 = new ajusteSalidasAdministrador( conn,IdSucursal,idUsuario,"","22",opciones,true,"Consumo de Materiales Indirectos");
            ajusteSalidas1.setVisible(true);
        }
    }

    private void menuCuponesWeb_actionPerformed(ActionEvent e) {
        farCuponesAdministrador cup = new farCuponesAdministrador(conn,idUsuario);
        cup.setVisible(true);
    }

    private void menuAjustesActivoFijo_actionPerformed(ActionEvent e){
        String opciones="451,452,453";
        if(s.ValidarOpcion(opciones,idUsuario,conn,true,false )){
            ajusteSalidasAdministrador ajusteSalidas1 = new ajusteSalidasAdministrador( conn,IdSucursal,idUsuario,"","411",opciones,true,"Ajustes por Activo Fijo");
            ajusteSalidas1.setVisible(true);
        }
    }

    private void jMenuItem11_actionPerformed(ActionEvent e) {
        ReporteProduccionConsumoMaterial rp = new ReporteProduccionConsumoMaterial(conn, IdSucursal, NombreSucursal);
        rp.setVisible(true);
    }

    private void jMenuItem10_actionPerformed(ActionEvent e) {
        ReporteProduccion rp = new ReporteProduccion(conn,IdSucursal,NombreSucursal);
        rp.setVisible(true);
    }

    private void menuReporteVentasPorMontos_actionPerformed(ActionEvent e) {
        if(s.ValidarOpcion("659",idUsuario,conn,true,false )){
            ReporteVentasClientesPorMonto r = new ReporteVentasClientesPorMonto(conn);
            r.setVisible(true);
        }
    }

    private void menuNCDevolucion_actionPerformed(ActionEvent e) {
        if(noCaja){
            SalidaNotaCredito sn= new SalidaNotaCredito(null,conn,IdSucursal,idUsuario, NombreSucursal, Opciones, granContribuyente,"4","Nota de Credito - Por Devolucion","",1,0.0);
            sn.setVisible(true);
        }else{
            Ap.getMensajeError("Este equipo no tiene asignado un número de caja. Diríjase a 'Configuraciones' > 'Asignar Impresor' para realizar la asignación.");
        }
    }

    private void menuNCAjuste_actionPerformed(ActionEvent e) {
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
        if(noCaja){
            SalidaNotaCredito sn= new SalidaNotaCredito(null,conn,IdSucursal,idUsuario, NombreSucursal, Opciones, granContribuyente,"4","Nota de Credito - Por Descuento Financiero (Monto Específico)","",4,0.0);
            sn.setVisible(true);
        }else{
            Ap.getMensajeError("Este equipo no tiene asignado un número de caja. Diríjase a 'Configuraciones' > 'Asignar Impresor' para realizar la asignación.");
        }
    }

    private void reporteVentasMarcas_actionPerformed(ActionEvent e) {
        if(s.ValidarOpcion("51",idUsuario,conn,true,false )){
            ReporteVentasMarcas a = new ReporteVentasMarcas(conn,IdSucursal,NombreSucursal);
            a.setVisible(true);
        }
    }

    private void jMenu11_actionPerformed(ActionEvent e) {

    }

    void menuReporteKardexMovimientos_actionPerformed(ActionEvent e) {
        if(s.ValidarOpcion("669",idUsuario,conn,true,false )){
            ReporteKardexMovimientos c = new ReporteKardexMovimientos(conn,IdSucursal);
            c.setVisible(true);
        }
    }

    private void listadoClientesSucursales_actionPerformed(ActionEvent e) {
        if(s.ValidarOpcion("76",idUsuario,conn,true,false)){
            listadoClientesSucursales lp=new listadoClientesSucursales(conn, IdSucursal, NombreSucursal);
            lp.setVisible(true);
        }
    }

    private void ajustesCostos_actionPerformed(ActionEvent e) {
        ajustesCostos  ac = new ajustesCostos(conn,idUsuario,true);
        ac.setVisible(true);
    }

    private void menuMovimientosSalidaReciboSimple_ActionPerformed(ActionEvent e) {
        if (Gt.validarConfiguracion(conn, "19")){
            if (!Gt.ObtenerCierre_Aaperturado(conn, IdSucursal)){ // TRUE si la fecha aperturada esta obsoleta
            }  else {
                Ap.getMensajeError("La fecha del cierre aperturado no es valida, debe aperturar un nuevo cierre. ");
                return;
            }
        }
        if(s.ValidarOpcion("14",idUsuario,conn,true,false)){
            SalidaFactura a=new SalidaFactura(null,conn,IdSucursal,idUsuario,granContribuyente,"9","",false);
            a.setVisible(true);
        }
    }

    private void menuReporteSaldoFavorCliente_actionPerformed(ActionEvent e) {
        SaldosClientesAFavor a= new SaldosClientesAFavor(conn,IdSucursal,NombreSucursal);
        a.setVisible(true);
    }

    private void menuReporteVentasAdvalorem_actionPerformed(ActionEvent e) {
        ReporteAdvalorem a = new ReporteAdvalorem(conn,IdSucursal);
        a.setVisible(true);
    }

    private void ReporteMasVisitas_actionPerformed(ActionEvent e) {
        ReporteProductosVisitas r = new ReporteProductosVisitas(conn,IdSucursal, NombreSucursal);
        r.setVisible(true);
    }

    private void ReporteClientesMasMenosVentas_actionPerformed(ActionEvent e) {
        if(s.ValidarOpcion("205",idUsuario,conn,true,false )){
            ReporteVentasClientesMasMenosCompras rmmv = new ReporteVentasClientesMasMenosCompras(conn,IdSucursal,NombreSucursal);
            rmmv.setVisible(true);
        }
    }

    private void jMenuItem14_actionPerformed(ActionEvent e) {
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
        ReporteProduccionOperacionesIndirectas rp = new ReporteProduccionOperacionesIndirectas(conn, IdSucursal, NombreSucursal);
        rp.setVisible(true);
    }

    private void menuReporteHorasTrabajoActividadesProduccion_actionPerformed(ActionEvent e) {
        ReporteHorasTrabajoActividadesProduccion rh = new ReporteHorasTrabajoActividadesProduccion(conn,IdSucursal,NombreSucursal);
        rh.setVisible(true);
    }

    private void menuDesbloquear_actionPerformed(ActionEvent e) {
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
        farPortalClientesAdministrador portapl = new farPortalClientesAdministrador(conn,idUsuario);
        portapl.setVisible(true);
    }

    private void anticiposEmpleados_actionPerformed(ActionEvent e) {
        if (s.ValidarOpcion("662",idUsuario,conn,true,false)){
            anticiposAdministrador anticipos = new anticiposAdministrador(conn,idUsuario);
            anticipos.setVisible(true);
        }
    }

    private void menuPedidosEcom_actionPerformed(ActionEvent e) {
        pedidosAdministradorECOM pedAdmEcom = new pedidosAdministradorECOM(conn,IdSucursal,idUsuario,NombreSucursal);
        pedAdmEcom.setVisible(true);
    }

    private void movimientosSolraLia_actionPerformed(ActionEvent e) {
        comprobantesAdministrador cpr=new comprobantesAdministrador(conn,IdSucursal,idUsuario,NombreSucursal,new Vector(), granContribuyente);
        cpr.setVisible(true);
    }

    private void jmDescuentoRetaceo_actionPerformed(ActionEvent e) {
        new CatalogoRetaceosDescuentos(conn,IdSucursal).setVisible(true);
    }

    private void menuSolicitudesAbastecimiento_actionPerformed(ActionEvent e) {
        ralviLioAdministrador ria = new ralviLioAdministrador(conn,IdSucursal,idUsuario);
        ria.setVisible(true);
    }

    private void menuBandejaAbastecimiento_actionPerformed(ActionEvent e) {
        abastecimientoWmsAdministrador abastecimiento = new abastecimientoWmsAdministrador(conn,idUsuario);
        abastecimiento.setVisible(true);
    }

    private void jMenuItem12_actionPerformed(ActionEvent e) {
        CatalogoProductosUbicaciones cpubi = new CatalogoProductosUbicaciones(conn,IdSucursal);
        cpubi.setVisible(true);
    }

    private void reporteVentasClientesPCP_actionPerformed(ActionEvent e) {
        ReporteVentasClientesPCP reporte = new ReporteVentasClientesPCP(conn,IdSucursal,NombreSucursal);
        reporte.setVisible(true);
    }

}

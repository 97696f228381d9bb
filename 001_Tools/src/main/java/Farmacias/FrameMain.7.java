package Farmacias;

import ActasInventario.farActasInventarioAdministrador;

import SolleTo.farSolleToAdministrador;
import AjustesInventario.ajusteAveriasAdministrador;
import AjustesInventario.ajusteIngresoProductosAdministrador;
import AjustesInventario.ajusteSalidasAdministrador;
import Configuraciones.ajusteImpresionFactura;
import Configuraciones.ajusteImpresionFactura_old;
import Consultas.historialSeries;

import FarFactores.farFactoresAdministrador;

import FechasBloqueadas.fechasBloqueadasAdministrador;
import Ficheros.CatalogoCajasChicas;
import Ficheros.CatalogoCategoriasProductos;
import Ficheros.CatalogoCiudadXZona;
import Ficheros.CatalogoEmpresas;
import Ficheros.CatalogoEmpresasTransporte;
import Ficheros.CatalogoEstadosOrdenes;
import Ficheros.CatalogoFamiliasProductos;
import Ficheros.CatalogoFormulas;
import Ficheros.CatalogoGrupos;
import Ficheros.CatalogoIncoterms;
import Ficheros.CatalogoMaquinariaFactores;
import Ficheros.CatalogoMarcas;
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

import Permisos.SeguridadClase;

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
import Tools.GeneralTools;
import Ventas.SalidaFactura;
import java.awt.event.ActionEvent;
import java.sql.Connection;
import java.util.Vector;
import javax.swing.JFrame;

/**
 * Main window whose handlers each build a new window on every click, so repeated clicks open
 * separate instances. Handlers that call s.ValidarOpcion open their window only when it returns
 * true. The other handlers open theirs every time.
 */
public class FrameMain extends JFrame {

    /**
     * Shared by every window opened from here. It stays null until assigned, and a handler run
     * before then passes null to the window it builds.
     */
    public static Connection conn = null;
    /**
     * Kept as a string, like every branch value here. Windows receive "0" until a branch is
     * assigned.
     */
    public static String IdSucursal = "0";
    /**
     * The empty default is what ValidarOpcion and the windows receive until a user is assigned.
     */
    public static String idUsuario = "";
    public static String NombreSucursal = "";
    /**
     * Per instance, unlike the static fields. Only ajusteAveriasAdministrador and
     * ordenProduccionAdministrador receive it, and no handler in this class adds to it.
     */
    private Vector Opciones = new Vector();
    /**
     * Passed unchanged to the sales, adjustment, expense and order windows. It is read at click
     * time, like the other static fields.
     */
    public static String granContribuyente="";
    /**
     * One static instance serves every permission check in this class and in any other class that
     * reads FrameMain.s.
     */
    public static SeguridadClase s = new SeguridadClase();

    private void menuMovimientosAjusteAverias_actionPerformed(ActionEvent e) {
        ajusteAveriasAdministrador aaa = new ajusteAveriasAdministrador(conn, IdSucursal, idUsuario, NombreSucursal, Opciones,granContribuyente);
        aaa.setVisible(true);
    }

    private void ficherosCajaChica_actionPerformed(ActionEvent e) {
       if (s.ValidarOpcion("234", idUsuario, conn,true,false)) {
        CatalogoCajasChicas rvfv = new CatalogoCajasChicas(conn, IdSucursal);
        rvfv.setVisible(true);
       }
    }

    private void menuReportesVentasConsignaciones_actionPerformed(ActionEvent e) {
        if (s.ValidarOpcion("235", idUsuario, conn,true,false)) {
            ReporteVentasConsignaciones rvfv = new ReporteVentasConsignaciones(conn, IdSucursal, NombreSucursal);
            rvfv.setVisible(true);
        }
    }
    
    private void menuVentasPorCorteCaja_actionPerformed(ActionEvent e) {
        if (s.ValidarOpcion("236", idUsuario, conn,true,false)) {
            // indexOf(...) > 0 matches only when "jdr" appears after the first character of the
            // database name, so a name that starts with "jdr" returns 0 and gets the standard
            // report. The match is case-sensitive, so "JDR" also falls to the else branch.
            if (LogIn.getBaseDatos().indexOf("jdr")>0) {
                ReporteVentasPorCorteCajaJDR rvpcc1 = new ReporteVentasPorCorteCajaJDR(conn, IdSucursal, NombreSucursal);
                rvpcc1.setVisible(true);
            }else{
                ReporteVentasPorCorteCaja rvpcc = new ReporteVentasPorCorteCaja(conn, IdSucursal, NombreSucursal);
                rvpcc.setVisible(true);
            }
            
        }
    }
    
    private void menuReportesTransformaciones_actionPerformed(ActionEvent e) {
        if (s.ValidarOpcion("330", idUsuario, conn,true,false)) {
            ReporteAjustesTransformaciones rvpcc = new ReporteAjustesTransformaciones(conn, IdSucursal, NombreSucursal);
            rvpcc.setVisible(true);
        }
    }

    private void menuMesesBloqueados_actionPerformed(ActionEvent e) {
        if (s.ValidarOpcion("331", idUsuario, conn,true,false)) {
            fechasBloqueadasAdministrador fmb = new fechasBloqueadasAdministrador(conn, idUsuario);
            fmb.setVisible(true);
        }
    }

    private void menuActasInventario_actionPerformed(ActionEvent e) {
        farActasInventarioAdministrador actas = new farActasInventarioAdministrador(conn, idUsuario, IdSucursal);
        actas.setVisible(true);
    }

    private void ficherosPuertosEmbarque_actionPerformed(ActionEvent e) {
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
        if (s.ValidarOpcion("655", idUsuario, conn,true,false)) { 
        proMateriaPrimaUtilizacionAdministrador pmua = new proMateriaPrimaUtilizacionAdministrador(conn, idUsuario);
        pmua.setVisible(true);
        }
    }
    
    private void menuMaquinarias_actionPerformed(ActionEvent e) {
        if (s.ValidarOpcion("635", idUsuario, conn,true,false)) {
        proMaquinariasAdministrador pmaq = new proMaquinariasAdministrador(conn, idUsuario);
        pmaq.setVisible(true);
        }
    }
    
    private void menuLineasProduccion_actionPerformed(ActionEvent e) {
        if (s.ValidarOpcion("636", idUsuario, conn,true,false)) {
        proLineasProduccionAdministrador pmaq = new proLineasProduccionAdministrador(conn, idUsuario);
        pmaq.setVisible(true);
        }
    }
    
    private void menuOrdenProduccionV2_actionPerformed(ActionEvent e) {
        if (s.ValidarOpcion("640", idUsuario, conn,true,false)) {
        // This is one of the two windows that also receives Opciones, along with
        // granContribuyente.
        ordenProduccionAdministrador opa = new ordenProduccionAdministrador(conn, IdSucursal, idUsuario, NombreSucursal, Opciones, granContribuyente);
        opa.setVisible(true);
        }
    }
    
    private void menuDestinosProduccion_actionPerformed(ActionEvent e) {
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
        if (s.ValidarOpcion("644", idUsuario, conn,true,false)) {
        // Takes null as the first argument and "" as the last. The hours-by-machine handler below
        // passes the same pair.
        proPellaVioHorasHombreAdministrador frame = new proPellaVioHorasHombreAdministrador(null, conn, idUsuario,"");
        frame.setVisible(true);
        }
    }
    
    private void menuProduccionHorasMaquina_actionPerformed(ActionEvent e) {
        if (s.ValidarOpcion("645", idUsuario, conn,true,false)) {
        proPellaVioHorasMaquinariaAdministrador frame = new proPellaVioHorasMaquinariaAdministrador(null, conn, idUsuario,"");
        frame.setVisible(true);
        }
    }
    
    private void menuAjustesPorConciliacion_actionPerformed(ActionEvent e) {
        // Several option codes go in one comma-separated string. The window opens only if the call
        // returns true for that whole string.
        if (!s.ValidarOpcion("418,419,420,421,422", idUsuario, conn,true,false)) {
            return;
        }
        farSolleToAdministrador conciliacion = new farSolleToAdministrador(conn, idUsuario);
        conciliacion.setVisible(true);
    }
    
    private void menuAjustesPorProduccion_actionPerformed(ActionEvent e) {
        if (!s.ValidarOpcion("240,241,242,243", idUsuario, conn,true,false)) {
            return;
        }
        // The fixed "18" goes to the window together with the session values. Its option codes are
        // checked above, not passed.
        ajusteIngresoProductosAdministrador aju = new ajusteIngresoProductosAdministrador(conn, IdSucursal, idUsuario, NombreSucursal,"18");
        aju.setVisible(true);
    }
    
    /**
     * The yearly and monthly expense reports both check "138". Changing this code for one report
     * leaves the other unchanged.
     */
    private void reporteGastosCajaAnio_actionPerformed(ActionEvent e) {
        if (s.ValidarOpcion("138", idUsuario, conn,true,false)) {
            ReporteGastosPorAnio csg = new ReporteGastosPorAnio(conn, IdSucursal, NombreSucursal);
            csg.setVisible(true);
        }
    }
    
    private void reporteGastosCajaMes_actionPerformed(ActionEvent e) {
        if (s.ValidarOpcion("138", idUsuario, conn,true,false)) {
            ReporteGastosPorMes rgm = new ReporteGastosPorMes(conn, IdSucursal, NombreSucursal);
            rgm.setVisible(true);
        }
    }
    
    private void menuGastosCajaGeneral_actionPerformed(ActionEvent e) {
        if (!s.ValidarOpcion("244,245,246,247", idUsuario, conn,true,false)) {
            return;
        }
        // null is passed where ajusteAveriasAdministrador receives Opciones.
        gastosCajaGeneralAdministrador gastos = new gastosCajaGeneralAdministrador(conn, IdSucursal, idUsuario, NombreSucursal, null,granContribuyente);
        gastos.setVisible(true);
    }
    
    private void ficherosTiposFactores_actionPerformed(ActionEvent e) {
        CatalogoTipoFactores cvt = new CatalogoTipoFactores(conn, IdSucursal);
        cvt.setVisible(true);
    }
    
    private void ficheroFactoresDetalle_actionPerformed(ActionEvent e) {
        if (s.ValidarOpcion("639", idUsuario, conn,true,false)) {
            CatalogoMaquinariaFactores cvt = new CatalogoMaquinariaFactores(conn);
            cvt.setVisible(true);
        }
    }
    
    private void ficheroFactoresOperarios_actionPerformed(ActionEvent e) {
        if (s.ValidarOpcion("638", idUsuario, conn,true,false)) {
        // No reference is kept, so this class cannot reach the window once it is shown.
        new proOperariosUsuariosAdministrador(conn, idUsuario).setVisible(true);
        }
    }

    private void btnUsoAgua_actionPerformed(ActionEvent e) {
        // Unlike the other checks in this class, the last argument here is true. Keep that
        // difference when copying this handler.
        if (s.ValidarOpcion("33", idUsuario, conn, true, true)) {
            ReporteUsoAgua o = new ReporteUsoAgua(conn, IdSucursal, NombreSucursal);
            o.setVisible(true);
        }
    }
    
    private void menuReportesOrdenesEnvioCosto_actionPerformed(ActionEvent actionEvent) {
        if (!s.ValidarOpcion("625", idUsuario, conn,true,false)) {
            return;
        }
        ReporteOrdenesEnvioCosto roe = new ReporteOrdenesEnvioCosto(conn, IdSucursal, NombreSucursal);
        roe.setVisible(true);
    }
    
    private void ajusteRequisiciones_actionPerformed(ActionEvent e) {
        // The option list "336,337,338" is passed to the window as an argument. This handler makes
        // no ValidarOpcion call of its own before opening.
        ajusteSalidasAdministrador ajuste = new ajusteSalidasAdministrador(conn, IdSucursal, idUsuario, NombreSucursal, "20","336,337,338",false,"");
        ajuste.setVisible(true);
    }
    
    private void menuFicherosGruposGastos_actionPerformed(ActionEvent e) {
        if (s.ValidarOpcion("339", idUsuario, conn,true,false)) {
            // "Si" is passed here and to the families catalog below. The categories catalog
            // receives "No".
            CatalogoGrupos ca = new CatalogoGrupos(conn,"Si");
            ca.setVisible(true);
        }
    }

    private void menuFicherosFamiliasGastos_actionPerformed(ActionEvent e) {
        if (s.ValidarOpcion("340", idUsuario, conn,true,false)) {
            CatalogoFamiliasProductos ca = new CatalogoFamiliasProductos(conn,"Si");
            ca.setVisible(true);
        }
    }
    
    private void menuFicherosBodegas_actionPerformed(ActionEvent e) {
        if (!s.ValidarOpcion("342", idUsuario, conn,true,false)) {
            return;
        }
        CatalogoSucursalesBodegas bode = new CatalogoSucursalesBodegas(conn, IdSucursal, NombreSucursal);
        bode.setVisible(true);
    }
    
    private void reportesInventarioGerencial_actionPerformed(ActionEvent e) {
        if (!s.ValidarOpcion("343", idUsuario, conn,true,false)) {
            return;
        }
        ReporteExistenciasInventarioGerencial rep = new ReporteExistenciasInventarioGerencial(conn, IdSucursal, NombreSucursal);
        rep.setVisible(true);
    }
    
    private void menuReportesVentasProductosAnuales_actionPerformed(ActionEvent e) {
        if (!s.ValidarOpcion("344", idUsuario, conn,true,false)) {
            return;
        }
        new ReporteVentasProductosAnuales(conn, IdSucursal, NombreSucursal).setVisible(true);
    }
    
    private void menuIncoterms_actionPerformed(ActionEvent e) {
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
    
    /**
     * Package-private, unlike the other handlers, so classes in Farmacias can call it directly.
     */
    void menuConsultaSeriales_actionPerformed(ActionEvent e) {
        new historialSeries(conn).setVisible(true);
    }

    private void menuFicherosEmpresas_actionPerformed(ActionEvent e) {
         if (!s.ValidarOpcion("364", idUsuario, conn,true,false)) {
            return;
        }
        new CatalogoEmpresas(conn).setVisible(true);
    }
    
    private void menuFactoresdeCosto_actionPerformed(ActionEvent e) {
        if (s.ValidarOpcion("238", idUsuario, conn,true,false)) {
            farFactoresAdministrador fac = new farFactoresAdministrador(conn, idUsuario);
            fac.setVisible(true);
        }
    }
    
    private void menuConfiguracionesAjustesImpresionSujetoExcluido_actionPerformed(ActionEvent e) {
        if (s.ValidarOpcion("190", idUsuario, conn,true,false)) {
            // The editor depends on GeneralTools.existeTablaTipoCampos(conn), checked on every
            // click. Both branches get the same IdSucursal and "202", so any change to those
            // arguments must be made in both.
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
        if (!s.ValidarOpcion("367", idUsuario, conn,true,false)) {
            return;
        }
        new ReporteKardexConsignaciones(conn, IdSucursal).setVisible(true);
    }
     
     private void menuOrdenEspecificaciones_actionPerformed(ActionEvent e) {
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
        // The one opciones string is both checked here and passed to the window, so the check and
        // the window always use the same list. NombreSucursal is passed as "" here, not the
        // current branch name.
        String opciones = "402,403,404,405";
        if (s.ValidarOpcion(opciones, idUsuario, conn,true,false)) {
         new ajusteSalidasAdministrador(conn, IdSucursal, idUsuario, "", "107",opciones,false, "").setVisible(true);
        }
    }
    
    private void jMenuItem2_actionPerformed(ActionEvent e) {
        new CatalogoTipoTinta(conn, IdSucursal).setVisible(true);
    }
    
    private void menuFicherosEstadosOrdenes_actionPerformed(ActionEvent e) {
        new CatalogoEstadosOrdenes(conn).setVisible(true);
    }
    
    private void menuFicherosTipoServicios_actionPerformed(ActionEvent e) {
        new CatalogoTiposServicio(conn).setVisible(true);
    }
    
    private void menuAjustesImpresionQuedan_actionPerformed(ActionEvent e) {       
        if (s.ValidarOpcion("190", idUsuario, conn,true,false)) {
            // This uses the same two-branch choice as the "202" item, with "30" in both branches.
            // It shares option code "190" with that item, so a user granted "190" can open both.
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
        if (s.ValidarOpcion("370", idUsuario, conn,true,false)) {
        new proTiemposMuertosAdministrador(conn, IdSucursal).setVisible(true);
        }
    }
    
    private void menuReportesComprasSugeridas_actionPerformed(ActionEvent e) {
        if (s.ValidarOpcion("373", idUsuario, conn,true,false)) {
        new ReporteComprasSugeridos(conn, IdSucursal, NombreSucursal).setVisible(true);
        }
    }
    
    private void jMenuItem3_actionPerformed(ActionEvent e) {
        if (s.ValidarOpcion("637", idUsuario, conn,true,false)) {
            CatalogoFormulas cvt = new CatalogoFormulas(conn, IdSucursal);
            cvt.setVisible(true);
        }
    }

    private void menuFacturaDevoluciones_actionPerformed(ActionEvent e) { 
        if (s.ValidarOpcion("14", idUsuario, conn,true,false)) {
                    // Opened with a null first argument and the fixed values "2", "" and true.
                    // Only IdSucursal, idUsuario and granContribuyente come from the session.
                    SalidaFactura a = new SalidaFactura(null,conn, IdSucursal, idUsuario,granContribuyente, "2","",true);
                    a.setVisible(true);
        }
    }
    
    private void menuFicherosCategorias_actionPerformed(ActionEvent e) {
        if (!s.ValidarOpcion("374", idUsuario, conn,true,false)) {
            return;
        }
        new CatalogoCategoriasProductos(conn, "No").setVisible(true);
    }

    private void menuFicherosMarcas_actionPerformed(ActionEvent e) {
        if (!s.ValidarOpcion("375", idUsuario, conn,true,false)) {
            return;
        }
        new CatalogoMarcas(conn).setVisible(true);
    }
    
    private void reportesQuedans_actionPerformed(ActionEvent e) {
        if (s.ValidarOpcion("380", idUsuario, conn,true,false)) {
            new ReporteQuedans(conn, IdSucursal, NombreSucursal).setVisible(true);
        }
    }
     
     private void reportesComision_actionPerformed(ActionEvent e) {
        if (s.ValidarOpcion("50", idUsuario, conn,true,false)) {
            new ReporteVentasComision(conn, IdSucursal, NombreSucursal).setVisible(true);
        }
    }
     
    private void menuEcommercePedidosEnLinea_actionPerformed(ActionEvent e) {
        if (s.ValidarOpcion("381,382,383", idUsuario, conn,true,false)) { 
            new pedidosEnLineaAdministrador(conn,
                                    IdSucursal,
                                    idUsuario,
                                    NombreSucursal,
                                    granContribuyente).setVisible(true);
        }
    }
    
}

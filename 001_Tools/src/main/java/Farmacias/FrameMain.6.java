package Farmacias;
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

import Permisos.SeguridadClase;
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
import Tools.GeneralTools;

import Transformaciones.transformacionesAdministrador;
import java.awt.event.ActionEvent;
import java.sql.Connection;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFrame;

public class FrameMain extends JFrame {
    /**
     * The connection, branch id, user id and branch name are static and are read when a menu item
     * is clicked. Every handler therefore uses the values current at that moment, not those
     * present when the frame was created.
     */
    public static Connection conn = null ;
    /**
     * Holds "0" until another value is assigned. Any handler run before that passes "0" as the
     * branch.
     */
    public static String IdSucursal = "0";
    public static String idUsuario = "";
    public static String NombreSucursal = "";
    /**
     * This same Vector instance goes to the production order, production costing and composition
     * windows. The consignment and warranty windows get a new empty Vector instead, and the
     * transformation and petty-cash windows get null.
     */
    private Vector Opciones = new Vector();
    /**
     * The path resolves relative to the Farmacias package, so the image must be at
     * Farmacias/ImagenesMenu/mail_server.png on the classpath. If getResource returns null, the
     * ImageIcon constructor throws and FrameMain cannot be built.
     */
    Icon smtp = new ImageIcon(this.getClass().getResource("ImagenesMenu/mail_server.png"));
    public static String granContribuyente = "";
    /**
     * One SeguridadClase is shared by every FrameMain. Every handler below asks it before building
     * any window.
     */
    public static SeguridadClase s = new SeguridadClase();

    private void cajaChicaCorteDiario_actionPerformed(ActionEvent e) {
        // The window is built only after ValidarOpcion returns true, so a refused option
        // constructs nothing. Each permitted click makes a new instance, and this class never
        // reuses an earlier one.
        if (s.ValidarOpcion("158", idUsuario, conn, true, false) == true) {
            ReporteCorteDiario rcd = new ReporteCorteDiario(conn, IdSucursal, NombreSucursal);
            rcd.setVisible(true);
        }
    }

    private void reporteInventarioConciliacion_actionPerformed(ActionEvent e) {
        if (s.ValidarOpcion("156", idUsuario, conn, true, false) == true) {
            ReporteExistenciasConciliacion rec = new ReporteExistenciasConciliacion(conn, IdSucursal);
            rec.setVisible(true);
        }
    }

    private void menuReportesConsumoMateriaPrima_actionPerformed(ActionEvent e) {
        if (s.ValidarOpcion("157", idUsuario, conn, true, false) == true) {
            ReporteConsumoMateriaPrima rcmp = new ReporteConsumoMateriaPrima(conn, IdSucursal, NombreSucursal);
            rcmp.setVisible(true);
        }
    }

    private void menuReporteComprasFamilia_actionPerformed(ActionEvent e) {
        if (s.ValidarOpcion("160", idUsuario, conn, true, false) == true) {
            ReporteComprasFamilias rpf = new ReporteComprasFamilias(conn, IdSucursal, NombreSucursal);
            rpf.setVisible(true);
        }
    }

    private void cajaChicaReporteAuditoriaTickets_actionPerformed(ActionEvent e) {
        if (s.ValidarOpcion("159", idUsuario, conn, true, false) == true) {
            ReporteAuditoriaTickets rat = new ReporteAuditoriaTickets(conn, IdSucursal, NombreSucursal);
            rat.setVisible(true);
        }
    }

    private void menuReportesOrdenesEnvio_actionPerformed(ActionEvent e) {
        if (s.ValidarOpcion("161", idUsuario, conn, true, false) == true) {
            ReporteOrdenesEnvio roe = new ReporteOrdenesEnvio(conn, IdSucursal, NombreSucursal);
            roe.setVisible(true);
        }
    }

    private void menuGraficasComparativaCompras_actionPerformed(ActionEvent e) {
        if (s.ValidarOpcion("162", idUsuario, conn, true, false) == true) {
            GraficaComparativaComprasAno gcc = new GraficaComparativaComprasAno(conn, IdSucursal, NombreSucursal);
            gcc.setVisible(true);
        }
    }

    private void menuGraficasComparativaVentas_actionPerformed(ActionEvent e) {
        if (s.ValidarOpcion("163", idUsuario, conn, true, false) == true) {
            GraficaComparativaVentasAno gcv = new GraficaComparativaVentasAno(conn, IdSucursal, NombreSucursal);
            gcv.setVisible(true);
        }
    }

    private void ajustesCostosPromedio_actionPerformed(ActionEvent e) {
        if (s.ValidarOpcion("164", idUsuario, conn, true, false) == true) {
            // Only the connection is passed, so this window does not receive the current branch
            // from here.
            ajustesCostosPromedios acp = new ajustesCostosPromedios(conn);
            acp.setVisible(true);
        }
    }

    private void reportesVentasPorFamilia_actionPerformed(ActionEvent e) {
        if (s.ValidarOpcion("165", idUsuario, conn, true, false) == true) {
            ReporteVentasPorFamilias rvf = new ReporteVentasPorFamilias(conn, IdSucursal, NombreSucursal);
            rvf.setVisible(true);
        }
    }

    private void reporteInventarioCuadreComprasConsumosSaldos_actionPerformed(ActionEvent e) {
        if (s.ValidarOpcion("167", idUsuario, conn, true, false) == true) {
            // Gets the branch id but not the branch name. The conciliation report and several
            // catalog windows receive the same pair.
            ReporteCuadreMes rcm = new ReporteCuadreMes(conn, IdSucursal);
            rcm.setVisible(true);
        }
    }

    private void menuProduccionProductoTerminado_actionPerformed(ActionEvent e) {

        // Several option ids travel as one comma-separated string in a single ValidarOpcion call.
        // How the list is judged is decided inside SeguridadClase, not here.
        if (s.ValidarOpcion("168,169,170,171,172,173,174,175,176", idUsuario, conn, true, false) == true) {
            // Besides the branch and user, this window gets the shared Opciones, granContribuyente
            // and a trailing false. The option string holds nine ids.
            PellaVioAdministrador opa = new PellaVioAdministrador(conn, IdSucursal, idUsuario, NombreSucursal, Opciones, granContribuyente, false);
            opa.setVisible(true);
        }
    }

    private void menuProduccionCostosIndirectos_actionPerformed(ActionEvent e) {

        // Gets the same arguments as the production order window, except the trailing boolean.
        if (s.ValidarOpcion("177,178,179,180", idUsuario, conn, true, false) == true) {
            CosteosProduccionAdministrador cpa = new CosteosProduccionAdministrador(conn, IdSucursal, idUsuario, NombreSucursal, Opciones, granContribuyente);
            cpa.setVisible(true);
        }
    }

    private void menuProduccionComposicion_actionPerformed(ActionEvent e) {

        if (s.ValidarOpcion("369", idUsuario, conn, true, false) == true) {
            // Gets the shared Opciones but not granContribuyente.
            ProduccionComposicionAdministrador opa = new ProduccionComposicionAdministrador(conn, IdSucursal, idUsuario, NombreSucursal, Opciones);
            opa.setVisible(true);
        }
    }

    private void ficherosUnidadesMedidas_actionPerformed(ActionEvent e) {

        if (s.ValidarOpcion("183", idUsuario, conn, true, false) == true) {
            CatalogoUnidadesMedidas cum = new CatalogoUnidadesMedidas(conn, IdSucursal);
            cum.setVisible(true);
        }
    }

    private void menuReportesDevoluciones_actionPerformed(ActionEvent e) {

        if (s.ValidarOpcion("182", idUsuario, conn, true, false) == true) {
            ReporteDevoluciones rd = new ReporteDevoluciones(conn, IdSucursal, NombreSucursal);
            rd.setVisible(true);
        }
    }

    private void ficheroMarcas_actionPerformed(ActionEvent e) {

        if (s.ValidarOpcion("345", idUsuario, conn, true, false) == true) {
            // Only the connection is passed. The other catalog windows nearby also receive the
            // branch id.
            CatalogoMarcas cum = new CatalogoMarcas(conn);
            cum.setVisible(true);
        }
    }

    private void ficheroColores_actionPerformed(ActionEvent e) {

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
        if (s.ValidarOpcion("185", idUsuario, conn, true, false) == true) {
            // No connection, branch or user is passed from here, unlike the other production
            // windows.
            CosteosProduccionPorSucursal costeosProduccionPorSucursal = new CosteosProduccionPorSucursal();
            costeosProduccionPorSucursal.setVisible(true);
        }
    }

    private void menuSeguridadPerfiles_actionPerformed(ActionEvent e) {
        if (s.ValidarOpcion("186", idUsuario, conn, true, false) == true) {
            CatalogoPerfiles catalogoPerfiles = new CatalogoPerfiles(conn);
            catalogoPerfiles.setVisible(true);
        }
    }

    private void reportesPedidos_actionPerformed(ActionEvent e) {
        if (s.ValidarOpcion("188", idUsuario, conn, true, false) == true) {
            ReportePedidos reportePedidos = new ReportePedidos(conn, IdSucursal, NombreSucursal);
            reportePedidos.setVisible(true);
        }
    }

    private void ajustesImpresionDocumentosFactura_actionPerformed(ActionEvent e) {
    }

    private void configuracionesAjustesFactura_actionPerformed(ActionEvent e) {
        // Option 190 guards all six print-layout handlers. They differ only in the code string
        // passed as the third argument, "2" here. Both window classes receive the same arguments.
        if (s.ValidarOpcion("190", idUsuario, conn, true, false) == true) {
            // The table check runs on every click instead of once. The choice between
            // ajusteImpresionFactura and ajusteImpresionFactura_old therefore follows the database
            // as it is at that moment.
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

    /**
     * Same flow and option as the handler above, with code "3".
     */
    private void configuracionesAjustesCreditoFiscal_actionPerformed(ActionEvent e) {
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

    /**
     * Same flow and option, with code "4".
     */
    private void ajustesConfiguracionesNotaCredito_actionPerformed(ActionEvent e) {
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
        if (s.ValidarOpcion("191", idUsuario, conn, true, false) == true) {
            ReporteAbonosClientesPorVendedor rav = new ReporteAbonosClientesPorVendedor(conn, IdSucursal, NombreSucursal);
            rav.setVisible(true);
        }
    }

    private void configuracionesServidorSmtp_actionPerformed(ActionEvent e) {
        if (s.ValidarOpcion("189", idUsuario, conn, true, false) == true) {
            // This local smtp hides the icon field of the same name inside this method. No
            // connection is passed to configuracionServidorSmtp from here.
            configuracionServidorSmtp smtp = new configuracionServidorSmtp();
            smtp.setVisible(true);
        }
    }

    private void configuracionesCorreosAutomaticos_actionPerformed(ActionEvent e) {
        if (s.ValidarOpcion("192", idUsuario, conn, true, false) == true) {
            CorreosReportesAutomaticos cra = new CorreosReportesAutomaticos(conn);
            cra.setVisible(true);
        }
    }

    private void configuracionesProgramacionDescuentos_actionPerformed(ActionEvent e) {
        if (s.ValidarOpcion("193", idUsuario, conn, true, false) == true) {
            Descuentos des = new Descuentos(conn);
            des.setVisible(true);
        }
    }

    private void menuListadosProductosFamilias_actionPerformed(ActionEvent e) {
        if (s.ValidarOpcion("195", idUsuario, conn, true, false) == true) {
            listadoProductosFamilias lpf = new listadoProductosFamilias(conn, IdSucursal, NombreSucursal);
            lpf.setVisible(true);
        }
    }

    private void menuListadosClientesTipos_actionPerformed(ActionEvent e) {
        if (s.ValidarOpcion("194", idUsuario, conn, true, false) == true) {
            listadoClientesTipos lct = new listadoClientesTipos(conn, IdSucursal, NombreSucursal);
            lct.setVisible(true);
        }
    }

    private void reporteAjustesFaltantes_actionPerformed(ActionEvent e) {

        if (s.ValidarOpcion("201", idUsuario, conn, true, false) == true)
        {
            ReporteAjustesFaltantes raf = new ReporteAjustesFaltantes(conn, IdSucursal, NombreSucursal);
            raf.setVisible(true);
        }
    }

    private void reporteAjustesExcedentes_actionPerformed(ActionEvent e) {

        if (s.ValidarOpcion("202", idUsuario, conn, true, false) == true)
        {
            ReporteAjustesExcedentes rae = new ReporteAjustesExcedentes(conn, IdSucursal, NombreSucursal);
            rae.setVisible(true);
        }
    }

    private void reportesVentasProductosMasMenosVendidos_actionPerformed(ActionEvent e) {
        if (s.ValidarOpcion("205", idUsuario, conn, true, false) == true)
        {
            ReporteVentasProductosMasMenosVendidos rmmv = new ReporteVentasProductosMasMenosVendidos(conn, IdSucursal, NombreSucursal);
            rmmv.setVisible(true);
        }
    }

    private void reportesVentasClientesTipo_actionPerformed(ActionEvent e) {
        // Uses option 205, the same id as the most/least sold products report, so a user allowed
        // one is allowed the other.
        if (s.ValidarOpcion("205", idUsuario, conn, true, false) == true)
        {
            ReporteVentasPorClienteSaldo rvcs = new ReporteVentasPorClienteSaldo(conn, IdSucursal, NombreSucursal);
            rvcs.setVisible(true);
        }
    }

    /**
     * Same flow and option, with code "101".
     */
    private void configuracionesAjustesNotaRemision_actionPerformed(ActionEvent e) {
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

    /**
     * Same flow and option, with code "103".
     */
    private void ajustesImpresionFacturaExportacion_actionPerformed(ActionEvent e) {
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

    /**
     * Same flow and option, with code "9".
     */
    private void configuracionesImpresionReciboSimple_actionPerformed(ActionEvent e) {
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
        if(s.ValidarOpcion("211",idUsuario,conn,true,false)==true)
        {
            // The third argument is an empty string, where most report windows receive
            // NombreSucursal.
            ReporteExistenciasConsignacion ca = new ReporteExistenciasConsignacion(conn, IdSucursal,"");
            ca.setVisible(true);
        }
    }

    private void menuConsignacionesEntrega_actionPerformed(ActionEvent e) {
        if(s.ValidarOpcion("207,208,209",idUsuario,conn,true,false)==true)
        {
            // Delivery and return open the same administrator class under the same option list,
            // 207,208,209. Only the second argument, "500" here, tells them apart.
            consignacionesAdministrador ca = new consignacionesAdministrador(conn, "500", IdSucursal,idUsuario,"", new Vector(), granContribuyente);
            ca.setVisible(true);
        }
    }

    private void menuConsignacionesDevolucion_actionPerformed(ActionEvent e) {
        if(s.ValidarOpcion("207,208,209",idUsuario,conn,true,false)==true)
        {
            // Identical to the delivery handler except for "501" in place of "500".
            consignacionesAdministrador ca = new consignacionesAdministrador(conn, "501", IdSucursal,idUsuario,"", new Vector(), granContribuyente);
            ca.setVisible(true);
        }
    }

    private void menuComprasGarantias_actionPerformed(ActionEvent e) {
        if(s.ValidarOpcion("212",idUsuario,conn,true,false)==true)
        {
          // Gets no second code string, unlike the consignment administrator. The branch, user,
          // empty string, new Vector and granContribuyente follow the same order.
          despachosComprasAdministrador ca = new despachosComprasAdministrador(conn, IdSucursal,idUsuario,"", new Vector(), granContribuyente);
          ca.setVisible(true);
        }
    }

    private void menuFicherosGrupos_actionPerformed(ActionEvent e) {
        if(s.ValidarOpcion("214",idUsuario,conn,true,false)==true)
        {
            // "No" is passed as given, and its effect is decided inside CatalogoGrupos.
            CatalogoGrupos ca = new CatalogoGrupos(conn,"No");
            ca.setVisible(true);
        }
    }

    private void menuTransformaciones_actionPerformed(ActionEvent e) {
        if(s.ValidarOpcion("220,221,222,379",idUsuario,conn,true,false)==true)
        {
            // Receives null in the position where the consignment and warranty administrators
            // receive a new empty Vector.
            transformacionesAdministrador tf = new transformacionesAdministrador(conn,IdSucursal,idUsuario,"", null, granContribuyente);
            tf.setVisible(true);
        }
    }

    private void ficherosUnidadesSollicitantes_actionPerformed(ActionEvent e) {
        if(s.ValidarOpcion("219",idUsuario,conn,true,false)==true)
        {
            CatalogoUnidadesSolicitantes ca = new CatalogoUnidadesSolicitantes(conn);
            ca.setVisible(true);
        }
    }

    private void ficherosGastosOficina_actionPerformed(ActionEvent e) {
        if(s.ValidarOpcion("223",idUsuario,conn,true,false)==true)
        {
            // Two empty strings are passed after the connection.
            CatalogoProductosGastos ca = new CatalogoProductosGastos(conn,"","");
            ca.setVisible(true);
        }
    }

    private void menuCajasChicas_actionPerformed(ActionEvent e) {
        if(s.ValidarOpcion("225,226,227,228",idUsuario,conn,true,false)==true)
        {
            // Gets the user id and null, but no branch id, unlike most windows opened from this
            // frame.
            cierreCajaChicaAdministrador ca = new cierreCajaChicaAdministrador(conn,idUsuario,null);
            ca.setVisible(true);
        }
    }
    private void reportesCuentasCobrar_actionPerformed(ActionEvent e) {
        // Option 56 is far below the ids used by the other handlers in this frame. The check works
        // the same way.
        if (s.ValidarOpcion("56",idUsuario,conn,true,false) == true) {
            ReporteCuentasCobrar reporteCuentasCobrar = new ReporteCuentasCobrar(conn, IdSucursal, NombreSucursal);
            reporteCuentasCobrar.setVisible(true);
        }
    }

    private void reportesCuentasCobrarVendedor_actionPerformed(ActionEvent e) {
        if (s.ValidarOpcion("231",idUsuario,conn,true,false) == true) {
            ReporteCuentasCobrarVendedor reporteCuentasCobrarVendedor = new ReporteCuentasCobrarVendedor(conn, IdSucursal, NombreSucursal);
            reporteCuentasCobrarVendedor.setVisible(true);
        }
    }

    private void reportesEstadoCuentaVendedor_actionPerformed(ActionEvent e) {
        if (s.ValidarOpcion("230",idUsuario,conn,true,false) == true) {
            ReporteEstadoCuentasVendedor reporteEstadoCuentasVendedor = new ReporteEstadoCuentasVendedor(conn, IdSucursal, NombreSucursal);
            reporteEstadoCuentasVendedor.setVisible(true);
        }
    }

    private void reportesVentasPorFamiliayVendedor_actionPerformed(ActionEvent e) {
        // Uses option 165, the same id as the sales-by-family report above.
        if (s.ValidarOpcion("165",idUsuario,conn,true,false) == true) {
            ReporteVentasPorFamiliasVendedor rvfv = new ReporteVentasPorFamiliasVendedor(conn, IdSucursal, NombreSucursal);
            rvfv.setVisible(true);
        }
    }
}

package Farmacias;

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

import Permisos.SeguridadClase;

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

import Tools.ApplicationMessages;
import Tools.GeneralTools;

import Ventas.AdministradorDTE;
import Ventas.SalidaFactura;
import Ventas.SalidasModificacionesBusqueda;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.sql.Connection;
import java.util.Vector;
import javax.swing.JFrame;

/**
 * Main window of the program. Each menu handler below opens one window or report and hands it the
 * shared static connection and branch fields. Those fields are read when the handler runs, not
 * when the window is built, so changes to them apply to every later click.
 */
public class FrameMain extends JFrame {

    /**
     * Every handler passes this connection on unchanged. It starts as null, so it has to be set
     * before any menu item that uses it is clicked.
     */
    public static Connection conn = null;
    /**
     * Starts as "0" and is passed as a string to nearly every window. Whatever sets it later must
     * keep it a string.
     */
    public static String IdSucursal = "0";
    public static String NombreSucursal = "";
    public static String idUsuario = "";

        /**
         * This same Vector instance, not a copy, goes to the purchase, adjustment and sales
         * windows. Despachos and GalroTix get a new empty Vector instead, so they never see
         * its contents.
         */
        private Vector Opciones = new Vector();

        public static String granContribuyente="";

        public static GeneralTools Gt=new GeneralTools();
        public static SeguridadClase s=new SeguridadClase();
        public static ApplicationMessages Ap=new ApplicationMessages();

        /**
         * The sale windows open only while this is true. It starts false, so they stay closed
         * until something sets it. It is compared with ==true, which unboxes it, so it must never
         * be set to null.
         */
        public static Boolean noCaja = false;

        /**
         * Ends the whole JVM with status 0, closing every open window at once.
         */
        void fileExit_ActionPerformed(ActionEvent e) {
                System.exit(0);
        }

        /**
         * Every handler of this shape opens its window only when ValidarOpcion returns true. The
         * first string is one option code or a comma-separated list of codes, and the last two
         * flags are the same everywhere.
         */
        void ConsultasPrecios_ActionPerformed(ActionEvent e) {
            if(s.ValidarOpcion("78",idUsuario,conn,true,false)){
                // The owner is a new Frame that is never shown, not this window.
                consultaPreciosExistencias c = new consultaPreciosExistencias(new Frame(), "", false, conn);
                c.setVisible(true);
            }
        }

        void ListadosProductos_ActionPerformed(ActionEvent e) {
            if(s.ValidarOpcion("77",idUsuario,conn,true,false)){
                listadoProductos lp = new listadoProductos(conn, IdSucursal, NombreSucursal);
                    lp.setVisible(true);
            }
        }

        void ListadosProveedores_ActionPerformed(ActionEvent e) {
            if(s.ValidarOpcion("75",idUsuario,conn,true,false)){
                listadoProveedores lp = new listadoProveedores(conn,IdSucursal,NombreSucursal);
                lp.setVisible(true);
            }
        }

        void ListadosClientes_ActionPerformed(ActionEvent e) {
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
            if(s.ValidarOpcion("37",idUsuario,conn,true,false)){  
                CatalogoProveedores c=new CatalogoProveedores(conn,"");
                c.setVisible(true);
            }

        }

        void CatalogoSucursales_ActionPerformed(ActionEvent e) {
            if(s.ValidarOpcion("36",idUsuario,conn,true,false)){
                CatalogoSucursales c=new CatalogoSucursales(conn);
                c.setVisible(true);
            }
        }

        void CatalogoRetaceos_ActionPerformed(ActionEvent e) {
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
            // The list here has a space after the comma, unlike the other lists.
            if(s.ValidarOpcion("39, 1059",idUsuario,conn,true,false)){
                // This is a substring match. Any database name that contains this text, not just
                // one that equals it, gets the Ventura catalog. Both classes take the same four
                // arguments.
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
            if(s.ValidarOpcion("38",idUsuario,conn,true,false)){
                CatalogoFamiliasProductos c=new CatalogoFamiliasProductos(conn,"No");
                c.setVisible(true);
            }
        }

        void CatalogoClientes_ActionPerformed(ActionEvent e) {
            if(s.ValidarOpcion("41",idUsuario,conn,true,false)){
                CatalogoClientes c=new CatalogoClientes(conn,IdSucursal);
                c.setVisible(true);
            }
        }

        void CatalogoClientesTipos_ActionPerformed(ActionEvent e) {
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
            if(s.ValidarOpcion("30,31,32", idUsuario, conn, true, false)){
                ajusteFaltantesAdministrador c = new ajusteFaltantesAdministrador(conn, IdSucursal, idUsuario, NombreSucursal, Opciones, granContribuyente);
                c.setVisible(true);
            }
        }

        void Pedidos_ActionPerformed(ActionEvent e) {
        }

        /**
         * Only this handler and the adjustment, purchase and sales windows receive
         * granContribuyente. The reports do not.
         */
        void Quedan_ActionPerformed(ActionEvent e) {
            if(s.ValidarOpcion("4,5,6,7,8", idUsuario, conn, true, false)){
                QuedanAdministrador c = new QuedanAdministrador(conn, IdSucursal, idUsuario, NombreSucursal, granContribuyente);
                c.setVisible(true);
            }
        }

        void Despachos_ActionPerformed(ActionEvent e) {
            if(s.ValidarOpcion("23", idUsuario, conn, true, false)){
                // Gets a new empty Vector rather than the shared Opciones.
                despachosAdministrador c = new despachosAdministrador(conn, IdSucursal, idUsuario, NombreSucursal, new Vector(), granContribuyente);
                c.setVisible(true);
            }
        }

        void AbrirCajon_ActionPerformed(ActionEvent e) {
            if(s.ValidarOpcion("74", idUsuario, conn, true, false)){
                Gt.abrirCajaRegistradora();
            }
        }

        void GalroTix_ActionPerformed(ActionEvent e) {
            if(s.ValidarOpcion("70,71,72",idUsuario,conn,true,false)){
                galroTixAdministrador c=new galroTixAdministrador(conn, IdSucursal, idUsuario, NombreSucursal, new Vector(), "");
                c.setVisible(true);
            }
        }


        void CajaChica_ActionPerformed(ActionEvent e) {
            // Uses the codes 43, 44 and 45 as one list. The inventory, kardex and month-close
            // reports below check those same three codes one at a time.
            if(s.ValidarOpcion("43,44,45",idUsuario,conn,true,false)){
                CajaChicaAdministrador c = new CajaChicaAdministrador(conn, IdSucursal, idUsuario, NombreSucursal);
                c.setVisible(true);
            }
        }

        void CompraCreditos_ActionPerformed(ActionEvent e) {
            if(s.ValidarOpcion("24,25,26", idUsuario, conn, true, false)){
                // The last argument is true here and false in SalidaCreditos_ActionPerformed. That
                // flag is the only difference between the two windows opened from these entries.
                CreditosAbonos ca = new CreditosAbonos(conn, IdSucursal, true);
                ca.setVisible(true);
            }
        }

        void SalidaCreditos_ActionPerformed(ActionEvent e) {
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
            // Opens without any ValidarOpcion call, so every logged-in user reaches it.
            CambiarPassword c= new CambiarPassword(conn,idUsuario);
            c.setVisible(true);
        }

        void EntradaOrdenModificacion_ActionPerformed(ActionEvent e) {
            if(s.ValidarOpcion("1", idUsuario, conn, true, false)){
                DocumentoCompraAdministrador c
                    = new DocumentoCompraAdministrador(conn, IdSucursal, idUsuario, NombreSucursal, Opciones, granContribuyente);
                c.setVisible(true);
            }
        }

        void EntradaOrdenCreditoFiscal_ActionPerformed(ActionEvent e) {
            // This guard comes before the option check. When both calls return true, only the
            // error is shown and ValidarOpcion is never called. Because of &&,
            // ObtenerCierre_Aaperturado runs only when validarConfiguracion returns true.
            if (Gt.validarConfiguracion(conn,"19") && Gt.ObtenerCierre_Aaperturado(conn,IdSucursal)) {
                Ap.getMensajeError("La fecha del cierre aperturado no es valida, debe aperturar un nuevo cierre. ");
            } else {
                if (s.ValidarOpcion("215,216,217,218",idUsuario,conn,true,false)) {
                    OrdenCompraModificacionBusqueda ordenes = new OrdenCompraModificacionBusqueda(conn, IdSucursal, idUsuario, NombreSucursal, Opciones, granContribuyente);
                    ordenes.setVisible(true);
                }
            }
        }



        /**
         * Of the sale entry points, this handler and the next three share the same order of steps.
         * First the closing-date guard, then the option check, then noCaja. Each passes a
         * different document code to SalidaFactura: "2" here, "103" for export, "101" for remision
         * and "3" for credito fiscal.
         */
        void SalidaFactura_ActionPerformed(ActionEvent e) {
            if (Gt.validarConfiguracion(conn,"19") && Gt.ObtenerCierre_Aaperturado(conn,IdSucursal)) {
                Ap.getMensajeError("La fecha del cierre aperturado no es valida, debe aperturar un nuevo cierre. ");
            } else {
                if(s.ValidarOpcion("14",idUsuario,conn,true,false)){
                    if(noCaja==true){
                        // The owner is null. The last three arguments are the same in all four
                        // sale handlers.
                        SalidaFactura a = new SalidaFactura(null, conn, IdSucursal, idUsuario, granContribuyente,"2","",false);
                        a.setVisible(true);
                    }
                    else{
                        Ap.getMensajeError("Este equipo no tiene asignado un número de caja. Diríjase a 'Configuraciones' > 'Asignar Impresor' para realizar la asignación.");
                    }
                }
            }            
        }

        void SalidaFacturaExportacion_ActionPerformed(ActionEvent e) {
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
            if (Gt.validarConfiguracion(conn,"19") && Gt.ObtenerCierre_Aaperturado(conn,IdSucursal)) {
                Ap.getMensajeError("La fecha del cierre aperturado no es valida, debe aperturar un nuevo cierre. ");
            } else {
                if (s.ValidarOpcion("15",idUsuario,conn,true,false)) {
                    if(noCaja==true){
                        SalidaFactura a = new SalidaFactura(null, conn, IdSucursal, idUsuario, granContribuyente,"3","", false);
                        a.setVisible(true);
                        // Runs only after setVisible returns, so the client search starts on a
                        // window that has already been shown. This is the only sale handler that
                        // does this.
                        a.btnBuscarCliente.doClick();
                    }
                    else{
                        Ap.getMensajeError("Este equipo no tiene asignado un número de caja. Diríjase a 'Configuraciones' > 'Asignar Impresor' para realizar la asignación.");
                    }                    
                }
            }
        }

        /**
         * This handler has no closing-date guard, unlike the four sale handlers above.
         */
        void SalidaModificaciones_ActionPerformed(ActionEvent e) {
          if(s.ValidarOpcion("17,18,19,20",idUsuario,conn,true,false)){
                SalidasModificacionesBusqueda a = new SalidasModificacionesBusqueda(conn, IdSucursal, idUsuario, NombreSucursal, Opciones, granContribuyente);
                a.setVisible(true);
          }
        }

        void AdministradorDTE_ActionPerformed(ActionEvent e) {
          // Passes the same option list as SalidaModificaciones_ActionPerformed, so both entries
          // are allowed or refused by the same codes. It also has no closing-date guard.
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
            if(s.ValidarOpcion("33,34,35",idUsuario,conn,true,false)){
                ajusteExcedentesAdministrador c = new ajusteExcedentesAdministrador(conn,IdSucursal, idUsuario, NombreSucursal, Opciones, granContribuyente);
                c.setVisible(true);
            }
        }


        void CatalogoSubzonas_ActionPerformed(ActionEvent e) {
        }

        

        void ExistenciasInventario_ActionPerformed(ActionEvent e) {
            // Checks code 43, which is also the first code in the CajaChica list above.
            if(s.ValidarOpcion("43",idUsuario,conn,true,false)){
                ReporteExistenciasInventario c = new ReporteExistenciasInventario(conn, IdSucursal, NombreSucursal);
                c.setVisible(true);
            }
        }

        void Kardex_ActionPerformed(ActionEvent e) {
            if(s.ValidarOpcion("44",idUsuario,conn,true,false)){
                // Gets only the connection and branch id, not the branch name.
                ReporteKardex2 c = new ReporteKardex2(conn, IdSucursal);
                c.setVisible(true);
            }
        }

        void CostoVenta_ActionPerformed(ActionEvent e) {
            if(s.ValidarOpcion("55",idUsuario, conn, true, false)){
                ReporteCostoVenta c = new ReporteCostoVenta(conn, IdSucursal, NombreSucursal);
                c.setVisible(true);
            }
        }

        void NotasRemision_ActionPerformed(ActionEvent e) {
            if(s.ValidarOpcion("73",idUsuario, conn, true, false)){
                ReporteNotasRemision c = new ReporteNotasRemision(conn, IdSucursal, NombreSucursal);
                c.setVisible(true);
            }
        }






        void ReporteVentasMes_ActionPerformed(ActionEvent e) {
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
            if(s.ValidarOpcion("51",idUsuario, conn, true, false)){
                ReporteVentasProductos a = new ReporteVentasProductos(conn, IdSucursal, NombreSucursal);
                a.setVisible(true);
            }
        }

        void SalidaBodegas_ActionPerformed(ActionEvent e) {
        }

        void ReporteComprasProductos_ActionPerformed(ActionEvent e) {
            if(s.ValidarOpcion("47",idUsuario,conn,true,false)){
                ReporteComprasProductos a = new ReporteComprasProductos(conn, IdSucursal, NombreSucursal);
                a.setVisible(true);
            }
        }

        void ReporteSalidaBodegas_ActionPerformed(ActionEvent e) {
        }




        void ReporteComprasMes_ActionPerformed(ActionEvent e) {
            if(s.ValidarOpcion("46",idUsuario,conn,true,false)){
                ReporteComprasMes a = new ReporteComprasMes(conn, IdSucursal, NombreSucursal);
                a.setVisible(true);
            }
        }


        void ReporteVentasAnuladas_ActionPerformed(ActionEvent e) {
            if(s.ValidarOpcion("53",idUsuario,conn,true,false)){
                ReporteVentasAnuladas a = new ReporteVentasAnuladas(conn, IdSucursal, NombreSucursal);
                a.setVisible(true);
            }
        }







        void ReporteVentasVendedor_ActionPerformed(ActionEvent e) {
            if(s.ValidarOpcion("54",idUsuario,conn,true,false)){
                ReporteVentasVendedor a = new ReporteVentasVendedor(conn, IdSucursal, NombreSucursal);
                a.setVisible(true);
            }
        }

        void ReporteComprasAnuladas_ActionPerformed(ActionEvent e) {
            if(s.ValidarOpcion("49",idUsuario,conn,true,false)){
                ReporteComprasAnuladas a = new ReporteComprasAnuladas(conn, IdSucursal, NombreSucursal);
                a.setVisible(true);
            }
        }


        void ReporteCuentasPagar_ActionPerformed(ActionEvent e) {
            if(s.ValidarOpcion("57",idUsuario,conn,true,false)){
                ReporteCuentasPagar a =new ReporteCuentasPagar(conn, IdSucursal, NombreSucursal);
                a.setVisible(true);
            }
        }




        

        void ReporteCierreMes_ActionPerformed(ActionEvent e) {
            if(s.ValidarOpcion("45",idUsuario, conn, true, false)){
                // Gets only the connection and branch id, not the branch name.
                ReporteCierreMes a = new ReporteCierreMes(conn, IdSucursal);
                a.setVisible(true);
            }
        }

        void ReporteVentasCliente_ActionPerformed(ActionEvent e) {
            if(s.ValidarOpcion("52",idUsuario, conn, true, false)){
                ReporteVentasClientes a = new ReporteVentasClientes(conn, IdSucursal, NombreSucursal);
                a.setVisible(true);
            }
        }

        void ReporteComprasProveedor_ActionPerformed(ActionEvent e) {
            if(s.ValidarOpcion("48",idUsuario, conn, true, false)){
                ReporteComprasProveedores a = new ReporteComprasProveedores(conn, IdSucursal, NombreSucursal);
                a.setVisible(true);
            }
        }

        void ReporteEstadoCuentaCliente_ActionPerformed(ActionEvent e) {
            if(s.ValidarOpcion("58",idUsuario, conn, true, false)){
                ReporteEstadoCuentasClientes a = new ReporteEstadoCuentasClientes(conn, IdSucursal, NombreSucursal);
                a.setVisible(true);
            }
        }

}

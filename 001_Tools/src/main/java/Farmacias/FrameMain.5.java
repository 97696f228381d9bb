package Farmacias;

import AbonosCuenta.CreditosCambioEstadoVentas;
import AjustesInventario.ajusteDevolucionesAdministrador;
import AjustesInventario.ajustesCostosGenericos;

import VelneRen.cierreCajaAdministrador;
import Compras.OrdenCompraCreditosBusqueda;

import ComprasRecepciones.comprasRecepcionesAdministrador;
import Configuraciones.CorrelativosSucursalVer;
import Configuraciones.EquipoImpresoras;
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

import Permisos.SeguridadClase;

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

import Tools.ApplicationMessages;
import Tools.ConstantesSistema;
import Tools.GeneralTools;
import Tools.ReportManager;
import Ventas.SalidaFactura;
import Ventas.SalidasTransitoBusqueda;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;

import oracle.jdeveloper.layout.XYConstraints;

/**
 * This is the main window. Each menu handler opens its window only when s.ValidarOpcion returns
 * true for the given option codes. Static session fields are passed to every child window, so the
 * window receives the values current at the moment it is opened.
 */
public class FrameMain extends JFrame {
  private JLabel jLabel1 = new JLabel();
    /**
     * The path is resolved relative to the Farmacias package. If the image is absent, getResource
     * yields null and ImageIcon's URL constructor throws, so the frame cannot be built.
     */
    private ImageIcon Principal = new ImageIcon(
        FrameMain.class.getResource(
            "Imagenes/imagenPrincipal2.png"));
  /**
   * Every window opened from this frame is given this same static connection. Closing it in
   * this_windowClosing ends database access for all of them.
   */
  public static Connection conn = null;
  /**
   * This is kept as a String and is passed unchanged to every child window that needs the branch.
   */
  public static String IdSucursal ="0";
  public static String idUsuario ="";
  public static String NombreSucursal = "";
    private Vector Opciones = new Vector();
    Icon cambioSucursal = new ImageIcon(getClass().getResource("ImagenesMenu/house_refresh.png"));

  public static String granContribuyente = "";

  public static GeneralTools Gt= new GeneralTools();
  public static SeguridadClase s = new SeguridadClase();
  public static ApplicationMessages Ap = new ApplicationMessages();
  /**
   * Java unboxes this Boolean in menuPedidosCancelacion_actionPerformed, so it must never be null
   * or that handler throws NullPointerException. Only true lets the cancellation window open.
   */
  public static Boolean noCaja =false;/*Indica si el equipo tiene asignado un numero de caja*/

    void ReporteEstadoCuentaProveedor_ActionPerformed(ActionEvent e) {
        if (s.ValidarOpcion("59", idUsuario, conn, true, false)){
              ReporteEstadoCuentasProveedores a = new ReporteEstadoCuentasProveedores(conn,IdSucursal,NombreSucursal);
              a.setVisible(true);
       }

    }

    void ReporteAbonosClientes_ActionPerformed(ActionEvent e) {
        if (s.ValidarOpcion("60", idUsuario, conn, true, false)){
              ReporteAbonosClientes a = new ReporteAbonosClientes(conn,IdSucursal,NombreSucursal);
              a.setVisible(true);
       }
    }

    void ReporteIngresosMes_ActionPerformed(ActionEvent e) {

    }

    void ReporteAbonosProveedores_ActionPerformed(ActionEvent e) {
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

        // This handler and procesosGastosCaja_actionPerformed show their own denial message in an
        // else branch. The other handlers have no else branch.
        if (s.ValidarOpcion("63", idUsuario, conn, true, false)){
            AsignarOpcionesPerfil c = new AsignarOpcionesPerfil(conn,"FAC");
            c.setVisible(true);

        }else{


          Ap.GetMessage("Error de Acceso.\n\nSu Usuario no tiene permisos para accesar esta opcion !",1,"Error Acceso");

       }

    }

    void SeguridadOpciones_ActionPerformed(ActionEvent e) {
        if (s.ValidarOpcion("64", idUsuario, conn, true, false)){
            AsignarOpciones c = new AsignarOpciones(conn,"FAC");
            c.setVisible(true);
       }


    }

    void CatalogoUsuarios_ActionPerformed(ActionEvent e) {
        if (s.ValidarOpcion("62", idUsuario, conn, true, false)){
            torraRixAdministrador a = new torraRixAdministrador(conn,idUsuario);
            a.setVisible(true);
       }

    }

    void helpAbout_ActionPerformed(ActionEvent e) {
        About a = new About(this, "Acerca de", true);
        a.setVisible(true);

    }

    void Manual_ActionPerformed(ActionEvent e) {

            ReportManager rp = new ReportManager();
            rp.mostrarManual();

    }

    /**
     * Swing runs window listeners before it applies the default close operation, so setting the
     * close operation here decides the outcome of this same click. While any sales screen is open
     * the frame stays up with no message, and the user only sees that nothing happened.
     */
    private void this_windowClosing(WindowEvent e) {

        if(Gt.existePantallasVentasAbiertas())
        {
            this.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        }
        else
        {
            this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
            // The order matters. The update runs first, then the commit, then the close. Commit
            // must come before close so the update is not left uncommitted when the connection
            // goes away.
            try{
                Gt.actualizarEstadoDocumentoAbiertosPorVendedor(conn, idUsuario);
                GeneralTools.COMMIT();
                conn.close();
            }catch(Exception ex){
                Gt.actualizarEstadoDocumentoAbiertosPorVendedor(conn, idUsuario);             
            }
            // This is reached whether or not the try block threw. It ends the JVM, including every
            // child window that shares conn.
            System.exit(0);           
        }
    }

    private void menuMovimientosVelneRen_actionPerformed(ActionEvent e) {
        // Several option codes are passed as one comma-separated string rather than as separate
        // calls.
        if (s.ValidarOpcion("79,80,81,82,83,84",idUsuario,conn,true,false)){
            cierreCajaAdministrador c = new cierreCajaAdministrador(conn, idUsuario , new Vector());
            c.setVisible(true);
       }
    }

    private void ficherosBancos_actionPerformed(ActionEvent e) {
        if (s.ValidarOpcion("85",idUsuario,conn,true,false)){
            CatalogoBancos c = new CatalogoBancos(conn, IdSucursal);
            c.setVisible(true);
       }

    }

    private void ficherosPaises_actionPerformed(ActionEvent e) {
        if (s.ValidarOpcion("86",idUsuario,conn,true,false)){
            CatalogoPaises c = new CatalogoPaises(conn, IdSucursal);
            c.setVisible(true);
       }

    }

    private void ficherosCanalesVentas_actionPerformed(ActionEvent e) {

        if (s.ValidarOpcion("87",idUsuario,conn,true,false)){
            CatalogoCanalesVenta cv = new CatalogoCanalesVenta(conn, IdSucursal);
            cv.setVisible(true);
       }

    }

    /**
     * The missing-caja message in menuPedidosCancelacion_actionPerformed sends users to 'Asignar
     * Impresor', which is handled here.
     */
    private void menuAsignarImpresor_actionPerformed(ActionEvent e) {
        if (s.ValidarOpcion("104",idUsuario,conn,true,false)){
            EquipoImpresoras ei = new EquipoImpresoras(this, "", false, conn, IdSucursal, true);
            ei.setVisible(true);
       }
    }

    private void menuDocumentosCorrelativos_actionPerformed(ActionEvent e) {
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
        if (s.ValidarOpcion("66",idUsuario,conn,true,false)){
            CreditosCambioEstadoVentas scb = new CreditosCambioEstadoVentas(conn, this.IdSucursal, this.idUsuario, NombreSucursal, new Vector());
            scb.setVisible(true);
       }

    }

    private void menuCuentasPorPagarCambioEstado_actionPerformed(ActionEvent e) {
        if (s.ValidarOpcion("65",idUsuario,conn,true,false)){
            OrdenCompraCreditosBusqueda scb = new OrdenCompraCreditosBusqueda(conn, this.IdSucursal, this.idUsuario, NombreSucursal, new Vector());
            scb.setVisible(true);
       }

    }

    private void procesosEntregas_actionPerformed(ActionEvent e) {
        if (s.ValidarOpcion("88,89",idUsuario,conn,true,false)){
            entregasAdministrador ea = new entregasAdministrador(conn, IdSucursal, idUsuario, NombreSucursal, new Vector(), "");
            ea.setVisible(true);
       }
    }

    private void movimientosDocumentosTransito_actionPerformed(ActionEvent e) {

        if (s.ValidarOpcion("92,93",idUsuario,conn,true,false)){
            SalidasTransitoBusqueda ea = new SalidasTransitoBusqueda(conn, IdSucursal, idUsuario, NombreSucursal, new Vector(), "");
            ea.setVisible(true);
       }


    }

    private void ficherosGastosCaja_actionPerformed(ActionEvent e) {
        if (s.ValidarOpcion("94",idUsuario,conn,true,false)){
            CatalogoGastos ea = new CatalogoGastos(conn);
            ea.setVisible(true);
       }

    }

    private void ficherosEquipos_actionPerformed(ActionEvent e) {
        if (s.ValidarOpcion("368",idUsuario,conn,true,false)){
            farEquiposAdministrador a = new farEquiposAdministrador(conn,idUsuario);
            a.setVisible(true);
       }
    }

    private void procesosGastosCaja_actionPerformed(ActionEvent e) {
        if (s.ValidarOpcion("95,96,237,238",idUsuario,conn,true,false)){

            gastosAdministrador ea = new gastosAdministrador(conn, IdSucursal, idUsuario, NombreSucursal, new Vector(), "");
            ea.setVisible(true);

       }else{
          Ap.GetMessage("Acceso Denegado, Consulte al administrador del sistema.",1,"");
      }
    }

    /**
     * The image is rescaled from the original Principal icon on every resize, never from the last
     * scaled copy, so quality does not degrade over repeated resizes. For a 1000x800 frame, the
     * image is 980x720 and the label is placed at (5,5) with size 987x725, since 0.907*800=725.6
     * truncates to 725.
     */
    private void this_componentResized(ComponentEvent e) {

        // Width and height are printed to the console on every resize event.
        System.out.println(this.getWidth());

        System.out.println(this.getHeight());
        Image img = Principal.getImage();
        Image newimg = img.getScaledInstance((int) (this.getWidth() * 0.98), (int)(this.getHeight() * 0.90), java.awt.Image.SCALE_SMOOTH);

        // transform it back
        Icon newIcon = new ImageIcon(newimg);

        // The label is removed and added again so that the new XYConstraints take effect. The
        // constraints are read when the component is added.
        this.getContentPane().remove(jLabel1);
        this.getContentPane().add(jLabel1, new XYConstraints(5, 5, (int)(this.getWidth() * 0.987), (int)(this.getHeight() * 0.907)));
        jLabel1.setIcon(newIcon);
    }

    private void movimientosOrdenesEnvio_actionPerformed(ActionEvent e) {

        if (s.ValidarOpcion("97,98,99,100",idUsuario,conn,true,false)){
            enviosAdministrador ea = new enviosAdministrador(conn, IdSucursal, idUsuario, NombreSucursal, new Vector(), "");
            ea.setVisible(true);
       }


    }

    private void procesosCotizaciones_actionPerformed(ActionEvent e) {
        if (s.ValidarOpcion("107,108,109,110",idUsuario,conn,true,false)){
            cotizacionesAdministrador ea = new cotizacionesAdministrador(conn, IdSucursal, idUsuario, NombreSucursal, "");
            ea.setVisible(true);
       }

    }

    private void movimientosRecepcionEnvios_actionPerformed(ActionEvent e) {
        if (s.ValidarOpcion("111,112,113,114",idUsuario,conn,true,false)){
            enviosRecepcionAdministrador ea = new enviosRecepcionAdministrador(conn, IdSucursal, idUsuario, NombreSucursal,new Vector(), "");
            ea.setVisible(true);
       }


    }

    private void cajaChicaRemesas_actionPerformed(ActionEvent e) {
        if (s.ValidarOpcion("115,116,117",idUsuario,conn,true,false)){
           remesasAdministrador rn = new remesasAdministrador(conn);
           rn.setVisible(true);
       }


    }

    private void reportesVentasPorSucursales_actionPerformed(ActionEvent e) {

        if (s.ValidarOpcion("118",idUsuario,conn,true,false)){
            ReporteVentasGerencialPorSucursal rn = new ReporteVentasGerencialPorSucursal(conn,"","");
            rn.setVisible(true);
       }

    }

    private void reportesVentasPerdidas_actionPerformed(ActionEvent e) {

        if (s.ValidarOpcion("119",idUsuario,conn,true,false)){
            ReporteVentasPerdidas rn = new ReporteVentasPerdidas(conn,"");
            rn.setVisible(true);
       }

    }

    private void reportesVentasPendientesEntrega_actionPerformed(ActionEvent e) {
        if (s.ValidarOpcion("120",idUsuario,conn,true,false)){
            ReporteProductosPendientes rn = new ReporteProductosPendientes(conn,"");
            rn.setVisible(true);
       }

    }

    private void reporteCambiosPrecios_actionPerformed(ActionEvent e) {

        if (s.ValidarOpcion("121",idUsuario,conn,true,false)){
            ReporteCambiosPrecios rn = new ReporteCambiosPrecios(conn,"");
            rn.setVisible(true);
       }

    }

    private void ficherosIngresosCaja_actionPerformed(ActionEvent e) {
        if (s.ValidarOpcion("122",idUsuario,conn,true,false)){
            CatalogoIngresos rn = new CatalogoIngresos(conn);
            rn.setVisible(true);
       }

    }

    /**
     * The closing-date guard runs before the permission check. Because && short-circuits,
     * ObtenerCierre_Aaperturado is only called when validarConfiguracion returns true. Both must
     * be true to block the window.
     */
    private void menuPedidosGeneracion_actionPerformed(ActionEvent e) {
        //Validar que no haya un cierre anterior abierto
        if(Gt.validarConfiguracion(conn,"19") && Gt.ObtenerCierre_Aaperturado(conn,this.IdSucursal))
        {
            Ap.getMensajeError("La fecha del cierre aperturado no es valida, debe aperturar un nuevo cierre. ");
            return ;
        }

        if (s.ValidarOpcion("9,10,11,12,13",idUsuario,conn,true,false)){
            pedidosAdministrador c = new pedidosAdministrador(conn, IdSucursal, idUsuario, NombreSucursal, granContribuyente);
            c.setVisible(true);
       }

    }

    private void menuPedidosCancelacion_actionPerformed(ActionEvent e) {
        // Access here depends only on noCaja. This handler never calls ValidarOpcion.
        if(noCaja){
            pedidosCancelacionAdministrador c = new pedidosCancelacionAdministrador(conn, IdSucursal, idUsuario, NombreSucursal, granContribuyente);
            c.setVisible(true);
            c.jTable1.grabFocus();                 
        }
        else{
            Ap.getMensajeError(
            "Este equipo no tiene asignado un número de caja. Diríjase a 'Configuraciones' > 'Asignar Impresor' para realizar la asignación.");
        }
    }

    private void movimientosRecepcionCompras_actionPerformed(ActionEvent e) {
        if (s.ValidarOpcion("124,125,126,127",idUsuario,conn,true,false)){
            comprasRecepcionesAdministrador cra = new comprasRecepcionesAdministrador(conn,IdSucursal,idUsuario, "", new Vector(), "");
            cra.setVisible(true);
       }

    }

    private void procesosIngresosCaja_actionPerformed(ActionEvent e) {
        if (s.ValidarOpcion("122,123",idUsuario,conn,true,false)){
            ingresosAdministrador cra = new ingresosAdministrador(conn,IdSucursal,idUsuario, "", new Vector(), "");
            cra.setVisible(true);
       }

    }

    private void menuCambioSucursal_actionPerformed(ActionEvent e) {
        if (s.ValidarOpcion("128",idUsuario,conn,true,false)){
            // Here cambioSucursal is read as the class, because it sits in a type position. It is
            // not the Icon field of the same name. Java keeps field names and type names apart, so
            // renaming either one can change which is meant.
            cambioSucursal cs = new cambioSucursal(conn);
            cs.setVisible(true);
        }
    }

    private void reportesVentasPorFormaPago_actionPerformed(ActionEvent e) {
        if (s.ValidarOpcion("133",idUsuario,conn,true,false)){
            ReporteVentasPorFormaPago cs = new ReporteVentasPorFormaPago(conn, this.IdSucursal, NombreSucursal);
            cs.setVisible(true);
        }

    }

    private void reportesVentasPorTipoDocumento_actionPerformed(ActionEvent e) {
        if (s.ValidarOpcion("134",idUsuario,conn,true,false)){
            ReporteVentasPorTipoDocumento cs = new ReporteVentasPorTipoDocumento(conn, this.IdSucursal, NombreSucursal);
            cs.setVisible(true);
        }
    }

    private void reportesTransitosPendientesPago_actionPerformed(ActionEvent e) {
        if (s.ValidarOpcion("135",idUsuario,conn,true,false)){
            ReporteTransitosPendientes cs = new ReporteTransitosPendientes(conn, this.IdSucursal, NombreSucursal);
            cs.setVisible(true);
        }
    }

    private void reportesVentasPorMetas_actionPerformed(ActionEvent e) {
        if (s.ValidarOpcion("137",idUsuario,conn,true,false)){
            ReporteVentasMetasSucursales cs = new ReporteVentasMetasSucursales(conn, this.IdSucursal, NombreSucursal);
            cs.setVisible(true);
        }
    }

    private void reportesGastosCaja_actionPerformed(ActionEvent e) {
        if (s.ValidarOpcion("138",idUsuario,conn,true,false)){
            ReporteGastos cs = new ReporteGastos(conn, this.IdSucursal, NombreSucursal);
            cs.setVisible(true);
        }
    }

    private void reportesInventarioMinimosMaximos_actionPerformed(ActionEvent e) {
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
            // The shared Opciones field is passed here, as it is to ingresoProduccionAdministrador
            // and ajusteDevolucionesAdministrador. Most other handlers pass a fresh empty Vector
            // instead.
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

        // This is the same closing-date guard as in menuPedidosGeneracion_actionPerformed. It also
        // runs before the permission check, and ObtenerCierre_Aaperturado is only called when
        // validarConfiguracion returns true.
        if(Gt.validarConfiguracion(conn,"19") && Gt.ObtenerCierre_Aaperturado(conn,this.IdSucursal))
        {
            Ap.getMensajeError("La fecha del cierre aperturado no es valida, debe aperturar un nuevo cierre. ");
            return;
        }

        if (s.ValidarOpcion("155",idUsuario,conn,true,false))
        {
            // When this returns true the handler exits silently after the permission check passed.
            // No window opens and no message is shown.
            if(ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL())
                return;

            SalidaFactura a = new SalidaFactura(null, conn, IdSucursal, idUsuario, granContribuyente, "11", "", false);
            a.setVisible(true);
        }

    }

    private void ajustesDevoluciones_actionPerformed(ActionEvent e) {

        if (s.ValidarOpcion("149,150,151,152",idUsuario,conn,true,false))
        {
            ajusteDevolucionesAdministrador c = new ajusteDevolucionesAdministrador(conn, IdSucursal, idUsuario, NombreSucursal, Opciones, granContribuyente);
            c.setVisible(true);
        }

    }

}

package Ventas;
import Beans.beanFarOperacionesDetalle;
import Beans.beanFarOperacionesFormasPago;
import Beans.beanFormasPago;
import Beans.beansDTE;

import BeansRepository.beansTipoDocumentos;
import Farmacias.FrameMain;
import Farmacias.LogIn;

import Permisos.SeguridadClase;

import Tools.ApplicationMessages;
import Tools.ConnectionTools;
import Tools.ConstantesSistema;
import Tools.DTETools;
import Tools.GeneralTools;
import Tools.ReportManager;

import calendar2.gnu.gui.datepicker.JPanelDatePicker;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Sales invoice window.
 */
public class SalidaFactura extends JFrame {

    private JTextField nombreCliente = new JTextField();
    private JTextField noDocumento = new JTextField();
    public JButton btnBuscarCliente = new JButton();
    private JTextField Total = new JTextField();
    private JTextField idCliente = new JTextField();
    private JButton jButton2 = new JButton();
    private JTextArea Comentario = new JTextArea();
    private JTextField clienteGranContribuyente = new JTextField();
    private JTextField idBanco = new JTextField("0");
    private JTextField numReferencia = new JTextField("");
    private JTextField titularReferencia = new JTextField("");
    private JComboBox nombreTipoDocumento = new JComboBox<beansTipoDocumentos>();
    public JTextField efectivo = new JTextField();
    public JTextField vuelto = new JTextField();
    private JTextField direccionCliente = new JTextField();
    private JTextField nitCliente = new JTextField();
    private JButton jButton7 = new JButton();
    private JButton jButton9 = new JButton();
    private JTextField noRegistroCliente = new JTextField();
    private JTextField idVendedor = new JTextField();
    private JTextField nombreVendedor = new JTextField();
    private JButton btnCargarCotizacion = new JButton();
    private JTextField duiCliente = new JTextField();
    private JButton btnCargarConsiganacion = new JButton();
    private JButton btnAsignarSeriales = new JButton();
    private JTable jTableSinIva = new JTable();
    private JButton btnAgregarAnticipo = new JButton();
    private JButton btnBuscarVendedor = new JButton();
    private JTextField txtTelefonoCliente = new JTextField();
    private JTextField descuentoGeneral = new JTextField();
    private JButton jButton6 = new JButton();
    private JButton jButton4 = new JButton();

    private JButton jButton3 = new JButton();

    private JTextField DiasCredito = new JTextField();
    private JComboBox formaPago = new JComboBox<beanFormasPago>();
    private JButton btnClienteExento = new JButton();
    private JButton btnDTE = new JButton();
    private JTextField idClientePromotor = new JTextField();
    //Parametros
    private String IdSucursal = "";
    private Connection conn = null;
    //Variables
    private String idOperacion = "";
    private String Usuario = "";
    public boolean BandCierre = true;
    private Vector idVendedorBusqueda = new Vector();
    private Vector nombreVendedorBusqueda = new Vector();
    private String idTipoOperacion = "";
    private String idPedido = "";
    private SeguridadClase s = new SeguridadClase();
    private double puntosPCP;
    private ArrayList<beanFarOperacionesFormasPago> listFormasPago = new ArrayList<beanFarOperacionesFormasPago>();
    private ArrayList<beanFarOperacionesDetalle> listaDetalleProductos = new ArrayList<beanFarOperacionesDetalle>();
    ArrayList<beansDTE> columnsDTE = new ArrayList<beansDTE>();
    DTETools dt = new DTETools();
    Boolean emitidoDTE = false;
    private ApplicationMessages Ap = new ApplicationMessages();
    GeneralTools Gt = new GeneralTools();

    private JPanelDatePicker Fecha = new JPanelDatePicker("yyyy/MM/dd");

    /**
     * Handler for jButton6. The checks run in this order, and any failed check or declined prompt
     * returns before CierreFactura, so the document stays open. The cash-box limit check only
     * warns and never stops the sale.
     */
    private void jButton6_actionPerformed(ActionEvent e) {
        if (FrameMain.permisoModulos.isModuloPuntosWings()) {
            for (beanFarOperacionesDetalle ls : listaDetalleProductos) {
                // Applies only when the points module is on and the detail holds the product
                // Gt.idProductoCajePuntos. The total must then be at least 3. Commas are stripped
                // because Total shows grouped digits, so "1,250.00" parses as 1250.0.
                if (ls.getIdProducto().equals(Gt.idProductoCajePuntos)) {
                    if (Double.valueOf(Total.getText().replaceAll(",", "")) < 3) {
                        Ap.getMensajeError("La operacion no cumple con el minimo de la compra para redimir: $3.");
                        return;
                    }
                }
            }
        }
        String idCierre = Gt.loadCierreCaja(FrameMain.conn, FrameMain.IdSucursal);
        // When LoadMaxCaja returns 0, the cash-box limit check is skipped entirely.
        if (Gt.LoadMaxCaja(FrameMain.conn, FrameMain.IdSucursal) != 0) {
            if (Gt.montoCajaV(FrameMain.conn, FrameMain.IdSucursal, idCierre, Total.getText().replaceAll(",", ""))) {
                FrameMain.Ap.GetMessage("El monto en la caja supera el m\u00e1ximo asignado para la sucursal debe realizar una remesa.", 3, "");
            }
        }
        //Validar que el usuario tenga un documento asociado segun el tipo de caja de la sucursal
        if (FrameMain.idTipoCajaCambioSucursal.get(FrameMain.idCambioSucursal.indexOf(FrameMain.IdSucursal)).toString().equals("3")) {
            // Checks the seller in idVendedor, not the logged-in Usuario.
            if (!Gt.loadValidarUsuarioDocumento(conn, idVendedor.getText())) {
                Ap.GetMessage("El usuario No tiene documento asociado.", 1, "");
                return;
            }
        }
        // A zero or negative total is allowed only after the user confirms.
        if(Gt.stringToDouble(Total) <= 0){
               boolean z = Ap.GetMessage("Esta generando un documento con un monto menor o iguar a cero. Desea continuar?", 4,"");
                if(!z){
                    return;
                }
        }

        // Send-data check, made only when the DTE manager is not "WINGS". An empty columnsDTE
        // prompts once. Otherwise every entry with idTipoEnvio "3" prompts separately, so several
        // such entries ask several times.
        if (!ConstantesSistema.getGESTOR_DTE().equals("WINGS")) {
            if (columnsDTE.isEmpty()) { // Valida si la lista contiene algo
                boolean z = Ap.GetMessage("No ha agregado un dato de envio para este cliente, \u00bfDesea continuar?", 4, "Mensaje Sistema");
                if (!z) {
                    return;
                }
            } else {
                for (beansDTE arre : columnsDTE) {
                    if (arre.getIdTipoEnvio().equals("3")) {
                        boolean z = Ap.GetMessage("No ha agregado un dato de envio para este cliente, \u00bfDesea continuar?", 4, "Mensaje Sistema");
                        if (!z) {
                            return;
                        }
                    }
                }
            }
        }

        // A client in mora paying with form "2" needs both a confirmation and permission option
        // "21". Refusing either returns without closing. Every other case closes directly.
        if (Gt.clienteEnMora(conn, idCliente.getText()) && ((beanFormasPago) formaPago.getSelectedItem()).getIdFormaPago().equals("2")) {
            boolean z = Ap.GetMessage("El cliente seleccionado tiene saldo en mora, Desea seguir generando la venta ?.", 4, "");
            if (z) {
                if (s.ValidarOpcion("21", Usuario, conn, true, false)) {
                    CierreFactura();
                } else {
                    return;
                }
            } else {
                return;
            }

        } else {
            CierreFactura();

        }
    }

    private void actualizarPedido() {
        // Links order idPedido to this invoice through id_operacion_factura. Both ids go into the
        // SQL text as bare numbers, so both must be non-empty numeric strings. Failures are only
        // printed, and the caller is not told.
        String SQLMaximo = "update far_operaciones set id_operacion_factura = " + this.idOperacion + " where id_operacion =  " + this.idPedido;
        try {
            Statement stmt = conn.createStatement();
            stmt.executeUpdate(SQLMaximo);
            stmt.close();
        } catch (Exception ex) {
            System.out.println("Error al actualizar pedido");
            ex.printStackTrace();
        }

    }

    /**
     * Returns max(id_operacion) + 1 as text. It returns "1" when the table is empty and max comes
     * back null, and "0" after showing the error when the query fails.
     */
    private String LoadMaxId() {
        try {
            Statement stmt = conn.createStatement();
            String sql = "Select max(id_operacion) + 1 as max from far_operaciones ";
            System.out.println(sql);
            String MaxId = "";
            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next()) {
                MaxId = rs.getString("max");
            }
            if (MaxId == null) {
                MaxId = "1";
            }
            if (MaxId.equals("")) {
                MaxId = "1";
            }
            rs.close();
            stmt.close();
            return MaxId;
        } catch (Exception e) {
            Ap.GetMessage(e.toString(), 1, "Error");
            e.printStackTrace();
            return "0";
        }
    }

    private void LoadVendedores() {
        try {
            Statement stmt = conn.createStatement();
            String sql = "Select id_usuario,nombre_usuario from far_usuarios "
                    + "where activo = 'A' and es_vendedor = 'Si'";
            System.out.println(sql);
            // Slot 0 of both vectors is an empty entry, which keeps ids and names index-aligned.
            // Ids are stored lowercased, so lookups by id must lowercase the key as well.
            nombreVendedorBusqueda.add("");
            idVendedorBusqueda.add("");
            String codigo = "";
            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next()) {
                codigo = rs.getString("id_usuario").toLowerCase();
                nombreVendedorBusqueda.add(rs.getString("nombre_usuario"));
                idVendedorBusqueda.add(codigo);
            }
            rs.close();
            stmt.close();
        } catch (Exception e) {
            Ap.GetMessage(e.toString(), 1, "Error");
            e.printStackTrace();
        }
    }

    private void jButton5_actionPerformed(ActionEvent e) {
        // Needs a confirmation and permission option "198". The procedure works on the current
        // idOperacion, and LoadTable then reloads the detail so the screen shows the changed
        // amounts.
        if (Ap.GetMessage("Esta seguro de descontar el IVA, por CLIENTE EXENTO ?", 4, "")) {
            if (s.ValidarOpcion("198",
                    Usuario,
                    conn,
                    true,
                    false)) {
                try {
                    CallableStatement cs = conn.prepareCall("{call VENTAS_CLIENTE_EXENTO(?)}");
                    cs.setString(1, idOperacion);
                    cs.execute();
                    cs.close();
                    LoadTable();
                    Ap.GetMessage("El IVA ha sido descontado del documento.", 1, "");
                } catch (Exception e1) {
                    FrameMain.Ap.GetMessage(e1.toString(), 1, "");
                    e1.printStackTrace();
                }
            }
        }
    }

    private void this_keyReleased(KeyEvent e) {
        System.out.println("333");
    }

    private void jButton7_actionPerformed(ActionEvent e) {
        try {
            Map map = new HashMap();
            map.put("IdOperacion", this.idOperacion);
            ReportManager rp = new ReportManager();
            // The report path depends on whether the database name contains "diagnosal". That case
            // previews the selected document type's Jasper blob, and all others preview
            // "ordenDespacho".
            if (LogIn.getBaseDatos().indexOf("diagnosal") >= 0) {
                rp.imprimirImpresorSeleccionadoCustomVistaPrevia(((beansTipoDocumentos) nombreTipoDocumento.getSelectedItem()).getJasperBlob(), map, conn);
            } else {
                rp.ExecuteReport("ordenDespacho", "Vista", map, conn, 0, new Vector());
                System.out.println("Paso 5.1");
            }

        } catch (Exception e1) {
            Ap.GetMessage(e1.toString(), 1, "Error");
            e1.printStackTrace();
        }		
    }

    /**
     * Handler for jButton8. It starts a new document only when this machine has a cash register
     * number. Afterwards, with configuration "13" on, an empty client and document type "2", it
     * fills in client 1 as CONSUMIDOR FINAL.
     */
    private void jButton8_actionPerformed(ActionEvent e) {
        if (Gt.validarConfiguracion(conn, "19")) {
            if (Gt.ObtenerCierre_Aaperturado(conn, IdSucursal)) {
                Ap.getMensajeError("La fecha del cierre aperturado no es valida, debe aperturar un nuevo cierre. ");
                return;
            }
        }
        if (FrameMain.noCaja) {
            nuevoDocumento("", true);
        } else {
            Ap.getMensajeError("Este equipo no tiene asignado un n\u00famero de caja. Dir\u00edjase a 'Configuraciones' > 'Asignar Impresor' para realizar la asignaci\u00f3n.");
        }
        System.out.println("cliente  " + this.idCliente.getText() + "  :  " + this.nombreCliente.getText());
        if (Gt.validarConfiguracion(conn, "13") && this.nombreCliente.getText().equals("") && ((beansTipoDocumentos) nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento().equals("2")) {
            this.nombreCliente.setText("CONSUMIDOR FINAL");
            this.idCliente.setText("1");
        }
    }

    /**
     * Starts a new document. When BandCierre is true, the previous one is unsaved. Discarding it
     * needs a confirmation and permission "204" for FrameMain.idUsuario, and it then deletes that
     * document and cuts the ticket. Declining either returns and leaves everything as it was.
     */
    private void nuevoDocumento(String idTipoDocumento, boolean mostrarOpciones) {
        if (Gt.validarConfiguracion(conn, "19")) {
            if (Gt.ObtenerCierre_Aaperturado(conn, IdSucursal)) {
                Ap.getMensajeError("La fecha del cierre aperturado no es valida, debe aperturar un nuevo cierre. ");
                return;
            }
        }
        if (BandCierre) {
            boolean pregunta = Ap.GetMessage("Aun no ha guardado el documento anterior, desea continuar ?", 4, "");
            if (!pregunta) {
                return;
            }
            if (!s.ValidarOpcion("204", FrameMain.idUsuario, conn, true,false)) {
                return;
            }

            if (ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL()) {
                if (((beansTipoDocumentos) nombreTipoDocumento.getSelectedItem()).isEnviaDte()) {
                    btnDTE.setEnabled(true);
                } else {
                    btnDTE.setEnabled(false);
                }
            } else {
                btnDTE.setEnabled(false);
            }
            eliminarDocumento();
            Gt.cortarTicket();
        }
        if (mostrarOpciones) {
            SalidaFacturaNuevo sfn = new SalidaFacturaNuevo(this, "", true, this.nombreTipoDocumento, this.descuentoGeneral);
            sfn.setVisible(true);
        } else {
            // JComboBox selects only an item that equals this bean. If no item matches, the
            // non-editable combo keeps its previous selection, but idTipoOperacion is still set.
            this.nombreTipoDocumento.setSelectedItem(new beansTipoDocumentos(idTipoDocumento));
            this.idTipoOperacion = idTipoDocumento;
        }
        this.lps.lp.dispose();
        this.lps.dispose();
        LimpiarCampos();
        this.listaDetalleProductos.clear();
        this.idCliente.setText("");
        this.nombreCliente.setText("");
        this.nitCliente.setEditable(false);
        this.duiCliente.setEditable(false);
        this.direccionCliente.setEditable(false);
        this.noRegistroCliente.setText("");
        this.nitCliente.setText("");
        this.duiCliente.setText("");
        this.direccionCliente.setText("");
        this.noDocumento.setText("");
        // The document date comes from ConnectionTools for this branch with offset 0, not from the
        // local clock.
        this.Fecha.setText(ConnectionTools.ObtenerFechaParaIngreso(0, this.conn, this.IdSucursal));
        this.DiasCredito.setText("0");
        this.DiasCredito.setEditable(false);
        this.descuentoGeneral.setText("0");
        this.descuentoGeneral.setEditable(true);
        this.listFormasPago.clear();
        this.nombreVendedor.setText("");
        this.clienteGranContribuyente.setText("");
        this.idClientePromotor.setText("");
        this.puntosPCP = 0;        
        this.txtTelefonoCliente.setText("");
        //Asigna el vendedor segun la configuracion de la sucursal.
        if (FrameMain.vendedorEnFactura.get(FrameMain.idCambioSucursal.indexOf(FrameMain.IdSucursal)).toString().equals("2")) {
            this.idVendedor.setText(this.Usuario);
            for (int i = 0; i < this.idVendedorBusqueda.size(); i++) {
                if (this.idVendedor.getText().equals(this.idVendedorBusqueda.elementAt(i))) {
                    this.nombreVendedor.setText(this.nombreVendedorBusqueda.elementAt(i).toString());
                    break;
                }
            }
        }
        if (FrameMain.vendedorEnFactura.get(FrameMain.idCambioSucursal.indexOf(FrameMain.IdSucursal)).toString().equals("4")) {
            SalidaFacturaContrasena sfc = new SalidaFacturaContrasena(this, "", true, idVendedor);
            sfc.setVisible(true);
            nombreVendedor.setText(nombreVendedorBusqueda.elementAt(idVendedorBusqueda.indexOf(idVendedor.getText().toLowerCase())).toString());
            idVendedor.setEnabled(false);
            btnBuscarVendedor.setEnabled(false);
        }
        this.jTable1.setEnabled(true);
        this.jTableSinIva.setEnabled(true);
        this.idVendedor.setEditable(true);
        this.idBanco.setText("0");
        this.numReferencia.setText("");
        this.titularReferencia.setText("");
        this.formaPago.setEnabled(true);
        // Marks the new document as open, so the next nuevoDocumento call asks before discarding
        // it.
        this.BandCierre = true;
        this.jButton6.setEnabled(true);
        this.btnCargarCotizacion.setEnabled(true);
        this.btnClienteExento.setEnabled(true);
        this.btnCargarConsiganacion.setEnabled(true);
        this.btnAgregarAnticipo.setEnabled(true);
        this.jButton3.setEnabled(true);
        this.jButton4.setEnabled(true);
        this.jButton2.setEnabled(true);
        this.btnBuscarCliente.setEnabled(true);
        if (LogIn.getBaseDatos().indexOf("diagnosal") < 0) {
            this.jButton7.setEnabled(false);
        }
        this.btnAsignarSeriales.setEnabled(true);
        this.jButton9.setEnabled(false);
        if (this.idTipoOperacion.equals("")) {
            this.nombreTipoDocumento.setEnabled(true);
        }
        // verificarTipoDocumento runs before insertarEncabezado, so the header is written with the
        // settled document type. LoadTable comes after the default payment form "1" is selected.
        verificarTipoDocumento();
        insertarEncabezado();
        this.formaPago.setSelectedItem(new beanFormasPago("1"));
        LoadTable();
        // Clears send data left from the previous document, so it cannot satisfy the send-data
        // check in jButton6 for this one.
        columnsDTE.clear();
        // Type "11" opens the jButton3 action and focuses the seller. Type "3" opens the client
        // search, and type "2" may default to CONSUMIDOR FINAL.
        if (idTipoDocumento.equals("11")) {
            jButton3.doClick();
            idVendedor.grabFocus();
        }
        if (idTipoDocumento.equals("3")) {
            btnBuscarCliente.doClick();
        }
        if (idTipoDocumento.equals("2")) {
            if (Gt.validarConfiguracion(conn, "13") && this.nombreCliente.getText().equals("") && ((beansTipoDocumentos) nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento().equals("2")) {
                this.nombreCliente.setText("CONSUMIDOR FINAL");
                this.idCliente.setText("1");
            }
        }
    }

    /**
     * Prints the closed document. The branches are tried in order: electronic invoice when a DTE
     * was emitted or contingency mode is on; then a simple ticket for type "9"; then partial
     * tickets for type "11" when the branch's ticket print mode is "2"; otherwise the type's
     * Jasper blob, or the precompiled report when the blob is null.
     */
    private void PrintForm() {
        try {
            Map map = new HashMap();
            String idPais = buscarPais();
            map.put("IdOperacion", this.idOperacion);
            // The amount in words is built from Total with the grouping commas removed.
            map.put("CantidadLetras", Gt.ConvertirNumerosATexto(this.Total.getText().replaceAll(",", "")));
            map.put("efectivo", this.efectivo.getText());
            map.put("idPais", idPais);
            map.put("vuelto", this.vuelto.getText());
            map.put("comentario", this.Comentario.getText());
            map.put("idOperacion", this.idOperacion);
            ReportManager rp = new ReportManager();
            //agregar el fondo
            if (ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL()) {
                map.put("", dt.getBackGround(conn, ((beansTipoDocumentos) nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento()));
            }

            if (ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL() && (emitidoDTE || ConstantesSistema.getMODO_CONTINGENCIA())) {
                boolean tienesello = dt.tieneSelloRecibidoOperacion(conn, this.idOperacion);
                // Nothing prints in this branch unless the operation has a received seal or
                // contingency mode is on. The DTE report itself additionally needs the seal.
                if (tienesello || ConstantesSistema.getMODO_CONTINGENCIA()) {
                    if (ConstantesSistema.isGENERARRGALFINALIZARVENTA() && tienesello) {
                        rp.ExecuteReport(((beansTipoDocumentos) nombreTipoDocumento.getSelectedItem()).getDocumentoDTE(), "DTE", map, conn, 0, new Vector());
                    }
                    if (ConstantesSistema.isGENERARQRALFINALIZARVENTA()) {
                        rp.imprimirImpresorSeleccionado(ConstantesSistema.getSALIDA_TICKETQR(), "", map, conn, 0, new Vector(), Gt.loadImpresorSeleccionado("IMPRESOR_TICKETS"), ((beansTipoDocumentos) nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento());
                    }
                }
            } else if ((((beansTipoDocumentos) nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento().equals("9")) && ConstantesSistema.getSALIDA_TICKETSIMPLE_ACTIVO())
            {
                rp.imprimirImpresorSeleccionado(ConstantesSistema.getSALIDA_TICKETSIMPLE(), "", map, conn, 0, new Vector(), Gt.loadImpresorSeleccionado("IMPRESOR_TICKETS"), ((beansTipoDocumentos) nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento());
            } else if (((beansTipoDocumentos) nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento().equals("11") && FrameMain.tipoImpresionTicketsCambioSucursal.get(FrameMain.idCambioSucursal.indexOf(FrameMain.IdSucursal)).toString().equals("2")) {
                this.Gt.ImprimirParteTicket("PP", this.idOperacion, this.conn);
                // Fecha is compared as text, which orders correctly only because the date picker
                // uses the yyyy/MM/dd format.
                if (Double.parseDouble(Total.getText().replaceAll(",", "")) > 10 && this.Fecha.getText().compareTo("2013/10/30") <= 0) {
                    this.Gt.ImprimirParteTicket("CUP", this.idOperacion, this.conn);
                }
            } else {
                System.out.println("Blob " + ((beansTipoDocumentos) nombreTipoDocumento.getSelectedItem()).getJasperPreCompilado());
                if (((beansTipoDocumentos) nombreTipoDocumento.getSelectedItem()).getJasperBlob() == null) {
                    rp.imprimirImpresorSeleccionado(((beansTipoDocumentos) nombreTipoDocumento.getSelectedItem()).getJasperPreCompilado(), "Imprimir", map, conn, 0, new Vector(), Gt.loadImpresorSeleccionado(((beansTipoDocumentos) nombreTipoDocumento.getSelectedItem()).getImpresor()), ((beansTipoDocumentos) nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento());
                } else {
                    rp.imprimirImpresorSeleccionadoCustom(((beansTipoDocumentos) nombreTipoDocumento.getSelectedItem()).getJasperBlob(), "Imprimir", map, conn, 0, new Vector(), Gt.loadImpresorSeleccionado(((beansTipoDocumentos) nombreTipoDocumento.getSelectedItem()).getImpresor()));
                }
            }
            System.out.println("Paso 5.1");
        } catch (Exception e) {
            Ap.GetMessage(e.toString(), 1, "Error");
            e.printStackTrace();
        }
    }
}

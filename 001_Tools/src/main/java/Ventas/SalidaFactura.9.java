package Ventas;
import Beans.beanFarOperacionesDetalle;
import Beans.beansCorrelativoString;
import Beans.beansDTE;

import BeansRepository.beansTipoDocumentos;

import Configuraciones.ajusteImpresionFacturaBean;

import Consultas.consultaPreciosExistencias;

import DespachosGarantias.despachosPantalla;

import DespachosGarantiasCompras.despachosComprasPantalla;
import Farmacias.FrameMain;
import Listas.ListaClienteDTE;

import Permisos.SeguridadClase;

import Tools.ApplicationMessages;
import Tools.ConstantesSistema;
import Tools.GeneralTools;
import Tools.ReportManager;

import calendar2.gnu.gui.datepicker.JPanelDatePicker;
import java.awt.event.ActionEvent;
import java.awt.event.InputMethodEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class SalidaFactura extends JFrame {

    private JTextField nombreCliente = new JTextField();
    private JTextField VentasGrabadas = new JTextField();
    private JTextField Total = new JTextField();
    private JTextField idCliente = new JTextField();
    private JComboBox nombreTipoDocumento = new JComboBox();
    private JTextField nitCliente = new JTextField();
    /**
     * Starts at "0.0" so the balance procedures can parse the credit limit before any client is
     * loaded.
     */
    private JTextField clienteLimiteCredito = new JTextField("0.0");
    private JTextField clienteSaldo = new JTextField();
    private JTextField idVendedor = new JTextField();
    private JTextField nombreVendedor = new JTextField();
    private JTextField noOrdenCompra = new JTextField();
    private JTextField saldoAnticipo = new JTextField();
    private JComboBox bodega = new JComboBox();
    private JTextField flete = new JTextField();
    private JTextField seguro = new JTextField();
    private JTextField totalCIF = new JTextField();
    private Boolean esDevolucionFactura;
    private JTextArea comentario = new JTextArea();
    private JComboBox formaPago = new JComboBox();
    private String IdSucursal = "";
    private Connection conn = null;
    private String idOperacion = "";
    private String Usuario = "";
    private Vector idVendedorBusqueda = new Vector();
    private Vector nombreVendedorBusqueda = new Vector();
    private double IVA = 0;
    private String idTipoOperacion = "";
    private SeguridadClase s = new SeguridadClase();
    private String idPedidoWeb;
    private String idOperacionDevolucion;
    private ArrayList<beanFarOperacionesDetalle> listaDetalleProductos = new ArrayList<beanFarOperacionesDetalle>();
    ArrayList<beansDTE> columnsDTE = new ArrayList<beansDTE>();
    private void insertarEncabezado() {
        idOperacion = "";
        String sql = "", idCierre="";
        idOperacion = LoadMaxId();
        idCierre=Gt.loadCierreCaja(conn,FrameMain.IdSucursal);
        if(idCierre.equals("0")){
            Ap.GetMessage("No se ha aperturado caja. Favor de aperturar caja para seguir con la operacion.",1,"");
        }
        // For every document type except the checked ticket case, correlativo stays {"", null}.
        // Its [0] is bound as parameter 5 and its [1] as parameter 11.
        String[] correlativo = new String[2];
        correlativo[0] = "";
        correlativo[1] = null;
        // The FrameMain lists are read at the index of FrameMain.IdSucursal in idCambioSucursal.
        // The branch must be in that list, or indexOf gives -1 and get throws.
        if ((((beansTipoDocumentos) nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento().equals("11"))
                && FrameMain.tipoImpresionTicketsCambioSucursal.get(FrameMain.idCambioSucursal.indexOf(FrameMain.IdSucursal)).toString().equals("2")
                && (!ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL())) {
            correlativo = Gt.LoadMaxCorrelativo(IdSucursal,
                    ((beansTipoDocumentos) nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento(), idOperacion);
            // Cash registers of any type except "3" need both parts of the loaded correlativo.
            // Type "3" only needs items in comboCorrelativo, and only when
            // UTILIAR_CORRELATIVOS_SISTEMA is "Si".
            if ((FrameMain.idTipoCajaCambioSucursal.get(FrameMain.idCambioSucursal.indexOf(FrameMain.IdSucursal)).toString().equals("3")) == false) {
                if (correlativo[0] == null || correlativo[1] == null) {
                    Ap.GetMessage("Los correlativos asignados se han terminado, favor cargar nuevos correlativos al sistema", 1, "");
                    return;
                }
            } else {
                if (ConstantesSistema.getUTILIAR_CORRELATIVOS_SISTEMA().equals("Si")
                        && comboCorrelativo.getItemCount() == 0) {
                    Ap.GetMessage("Los correlativos asignados se han terminado, favor cargar nuevos correlativos al sistema", 1, "");

                    return;
                }
            }

        }
        // The 14 setters below bind placeholders by position, and the remaining columns take fixed
        // literals. Adding or moving a column means adjusting the literal list and every later
        // setter index.
        sql = "INSERT INTO far_operaciones("
                + "ID_SUCURSAL,"
                + "ID_OPERACION,"
                + "ID_TIPO_OPERACION,"
                + "FECHA_OPERACION,"
                + "FECHA_CONTABLE,"
                + "ID_CLIENTE,"
                + "ID_PROVEEDOR,"
                + "DIAS_CREDITO,"
                + "FECHA_ENTREGA,"
                + "COMENTARIOS,"
                + "NUM_DOCUMENTO,"
                + "hora_operacion,"
                + "id_vendedor,"
                + "TOTAL_CON_IVA,"
                + "RETENCION,"
                + "ID_FORMA_PAGO,"
                + "ID_BANCO,"
                + "NUMERO_REFERENCIA,"
                + "TITULAR_REFERENCIA,"
                + "NOMBRE_CLIENTE,"
                + "total_gravado,"
                + "total_exento,"
                + "iva,"
                + "NO_ORDEN_COMPRA,"
                + "tipo_retencion,"
                + "DIRECCION_CLIENTE,"
                + "DUI_CLIENTE,"
                + "NIT_CLIENTE,"
                + " ID_CIERRE_CAJA,"
                + "ESTADO,"
                + " ID_CAJA,"
                + "ID_CORRELATIVO,"
                + "id_usuario,"
                + "devolucion_factura,"
                + "id_pedido_web"
                + ")"
                + "VALUES(?,?,?,?,"
                + "NULL,0,0,0,''" + ",?,'',?,0.0,0.0,1,0,'','','',0,0,?,'',1,'','','',?,?"
                + ",?,?,?,?,?)";

        try {
            System.out.println(sql);
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, IdSucursal);
            stmt.setString(2, idOperacion);
            stmt.setString(3, idTipoOperacion);
            stmt.setString(4, String.valueOf(Fecha.getText()));
            stmt.setString(5, String.valueOf(correlativo[0]));
            stmt.setString(6, String.valueOf(FrameMain.idUsuario));
            stmt.setDouble(7, IVA);
            stmt.setString(8, idCierre);
            stmt.setString(9, String.valueOf(ConstantesSistema.getESTADO_INSERT_OPERACION()));
            stmt.setString(10, String.valueOf(GeneralTools.obtenerNombrePc()));
            stmt.setString(11, correlativo[1]);
            stmt.setString(12, String.valueOf(FrameMain.idUsuario));
            stmt.setObject(13, esDevolucionFactura);
            stmt.setString(14, idPedidoWeb);
            stmt.executeUpdate();
            stmt.close();
            // This condition does not look at electronic invoicing, unlike the correlativo check
            // above. The "EN" ticket part prints for every type 11 document when the print mode is
            // "2".
            if (((beansTipoDocumentos) nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento().equals("11")
                    && FrameMain.tipoImpresionTicketsCambioSucursal.get(FrameMain.idCambioSucursal.indexOf(FrameMain.IdSucursal)).toString().equals("2")) {
                Gt.ImprimirParteTicket("EN", idOperacion, conn);
            }
        } catch (SQLException ex) {
            String a = "" + ex.getErrorCode();

            System.out.println(a + "error code:" + ex.getErrorCode());
            // Only error code 1062 skips the message box. Every SQLException, of any code, still
            // prints its trace and retries, and each retry loads a new id through LoadMaxId.
            if (!a.equals("1062")) {
                Ap.GetMessage(ex.getMessage(), 1, "");
            }
            ex.printStackTrace();
            //reintentar la insercion con un nuevo id de operacion
            this.insertarEncabezado();

        } catch (Exception ex) {
            Ap.GetMessage(ex.getMessage(), 1, "");
            ex.printStackTrace();
        }
    }

    /**
     * Agrega un nuevo documento con la opcion de duplicar detalle de otro ya ingresado.
     * @param idOperacionParaDuplicar La operacion a usar para la duplicacion del detalle.
     */
    public void duplicarDocumentoParaVenta(String idOperacionParaDuplicar) {
        duplicarDocumento(idOperacionParaDuplicar, 1);
    }

    /**
     * Agrega una nueva devolucion con la opcion de duplicar detalle de una operacion ya ingresada.
     * @param idOperacionParaDuplicar La operacion a usar para la duplicacion del detalle.
     */
    public void duplicarDocumentoParaDevolucion(String idOperacionParaDuplicar, Integer idTipoDevolucion) {
        // Only the return path records the source operation. The sale path always sends type 1 and
        // leaves idOperacionDevolucion unchanged.
        this.idOperacionDevolucion = idOperacionParaDuplicar;
        duplicarDocumento(idOperacionParaDuplicar, idTipoDevolucion);
    }

    /**
     * Duplica el detalle de otra operacion en la operacion actual y carga los datos del cliente.
     * @param idOperacionParaDuplicar La operacion a usar para la duplicacion del detalle.
     * @param idTipoDevolucion Tipo de devolucion enviado al procedimiento.
     */
    private void duplicarDocumento(String idOperacionParaDuplicar, Integer idTipoDevolucion) {
        if (!"".equals(idOperacionParaDuplicar)) {
            CallableStatement cs = null;
            try {
                String vNombreCliente = "";
                // The duplicated rows are committed before the client and table are refreshed. A
                // failure in buscarCliente or LoadTable still reaches the ROLLBACK below, but the
                // copied detail is already stored.
                GeneralTools.START_TRANSACTION();
                cs = conn.prepareCall("{call VENTAS_DUPLICAR_DOCUMENTO(?,?,?,?,?,?)}");
                cs.setString(1, idOperacionParaDuplicar);
                cs.setString(2, idOperacion);
                cs.setInt(3, idTipoDevolucion);
                cs.registerOutParameter(4, java.sql.Types.VARCHAR);
                cs.registerOutParameter(5, java.sql.Types.VARCHAR);
                cs.registerOutParameter(6, java.sql.Types.VARCHAR);

                cs.execute();
                idCliente.setText(cs.getString(4));
                vNombreCliente = cs.getString(5);
                comentario.setText(cs.getString(6));

                cs.close();

                GeneralTools.COMMIT();

                buscarCliente(false);
                // The name is set after buscarCliente, so the name returned by the procedure
                // replaces whatever the search placed in the field.
                nombreCliente.setText(vNombreCliente);

                LoadTable();
                //listar dte para el cliente de la operacion
                columnsDTE.clear();
                // Client "1" is the id this frame treats as no client chosen, as in the
                // consignment and anticipo buttons. No DTE list is loaded for it, and columnsDTE
                // stays empty.
                if (!"1".equals(idCliente.getText())) {
                    ListaClienteDTE dteCl = new ListaClienteDTE(conn, idCliente.getText(), nombreCliente.getText(), columnsDTE, "");
                    dteCl.loadDatosDTE(idCliente.getText());
                }
            } catch (Exception ex) {
                GeneralTools.ROLLBACK();
                Ap.GetMessage(ex.toString(), 1, "");
                ex.printStackTrace();
            } finally {
                try {
                    if (cs != null) {
                        cs.close();
                    }
                } catch (Exception ex) {
                    Ap.GetMessage(ex.getMessage(), 1, "");
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Deletes the current idOperacion through the procedure. Errors are shown but not rethrown, so
     * callers continue.
     */
    public void eliminarDocumento() {
        try {
            CallableStatement cs = conn.prepareCall("{call ELIMINAR_DOCUMENTO(?)}");
            cs.setString(1, idOperacion);
            cs.execute();
            cs.close();
        } catch (SQLException e) {
            Ap.GetMessage(e.toString(), 1, "Error");
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when the document report for the current detail renders more than one
     * page. An empty detail, a type 11 ticket, or a type without a page limit returns false
     * without rendering.
     */
    private boolean limitePaginaExcedido() {
        //si no se ha ingresado detalle ignorar
        if (!listaDetalleProductos.isEmpty()) {
            //los tiquetes (tipo 11) no tienen limite de renglones
            if (((beansTipoDocumentos) nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento().equals("11")) {
                return false;
            }

            //evitar limitar la impresion del documento si no tiene limite de pagina
            if (Gt.obtenerCampoLimiteFactura(conn)
                    && !GeneralTools.documentoTieneLimitePagina(conn, IdSucursal, ((beansTipoDocumentos) nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento())) {
                return false;
            }

            //inicializar variables
            long tiempo = System.currentTimeMillis();
            Vector collection = new Vector();
            Map<String, Object> map = new HashMap<String, Object>();
            int paginas = 0;
            ReportManager rp = new ReportManager();

            for (beanFarOperacionesDetalle bean : listaDetalleProductos) {
                collection.add(new ajusteImpresionFacturaBean("", 1.0, bean.getDescripcion(), 0.0, 0.0, 0.0, "", ""));
            }
            map.put("IdOperacion", idOperacion);
            // Thousands separators are stripped before conversion, so "1,234.50" is sent as
            // "1234.50".
            map.put("CantidadLetras", Gt.ConvertirNumerosATexto(Total.getText().replaceAll(",", "")));
            //contabilizar las paginas del reporte del documento
            if (((beansTipoDocumentos) nombreTipoDocumento.getSelectedItem()).getJasperBlob()==null) {
                paginas = rp.contabilizarPaginas(((beansTipoDocumentos) nombreTipoDocumento.getSelectedItem()).getJasperPreCompilado(), map, conn);
            } else {
                paginas = rp.contabilizarPaginasCustomReport(((beansTipoDocumentos) nombreTipoDocumento.getSelectedItem()).getJasperBlob(), map, conn);
            }
            System.out.println("Tiempo de verificacion de tamano de pagina: " + (System.currentTimeMillis() - tiempo));
            //la impresion excede una pagina
            if (paginas > 1) {
                return true;
            } else {
                return false;
            }

        } else {
            return false;
        }
    }

    private void formasPago_inputMethodTextChanged(InputMethodEvent e) {
        System.out.println("***********************");
    }

    private void noRegistroCliente_keyReleased(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            // The balances are reset before the search so values from the previous client do not
            // remain if the search leaves them untouched.
            clienteSaldo.setText("0.00");
            saldoAnticipo.setText("0.00");
            buscarCliente(true);
        }
    }

    /**
     * Total and the credit limit must parse once commas are removed. Any failure shows a message
     * and returns 0, so callers cannot tell an error from a zero balance.
     */
    private double obtenerSaldoCliente() {
        double saldo = 0;
        try {
            CallableStatement cs = conn.prepareCall("{call OBTENER_SALDO_CLIENTE(?,?,?,?)}");
            cs.setString(1, idCliente.getText());
            cs.setDouble(2, Double.parseDouble(Total.getText().replaceAll(",", "")));
            cs.setDouble(3, Double.parseDouble(clienteLimiteCredito.getText().replaceAll(",", "")));
            cs.registerOutParameter(4, Types.DOUBLE);
            cs.execute();
            saldo = cs.getDouble(4);
        } catch (Exception e) {
            Ap.GetMessage(e.toString(), 1, "");
            e.printStackTrace();
        }

        return saldo;
    }

    /**
     * Takes the same inputs as obtenerSaldoCliente but calls the procedure for available balance.
     */
    private double obtenerSaldoDisponibleCliente() {
        double saldo = 0;
        System.out.println(idCliente.getText());
        System.out.println(Total.getText());
        System.out.println(clienteLimiteCredito.getText());
        try {
            CallableStatement cs = conn.prepareCall("{call OBTENER_SALDO_DISPONIBLE_CLIENTE(?,?,?,?)}");
            cs.setString(1, idCliente.getText());
            cs.setDouble(2, Double.parseDouble(Total.getText().replaceAll(",", "")));
            cs.setDouble(3, Double.parseDouble(clienteLimiteCredito.getText().replaceAll(",", "")));
            cs.registerOutParameter(4, Types.DOUBLE);
            cs.execute();
            saldo = cs.getDouble(4);
        } catch (Exception e) {
            Ap.GetMessage(e.toString(), 1, "");
            e.printStackTrace();
        }

        return saldo;
    }

    /**
     * Any key other than Enter clears the name and looks up the typed id case-insensitively.
     * idVendedorBusqueda and nombreVendedorBusqueda must stay aligned index by index.
     */
    private void idVendedor_keyReleased(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            if (bodega.isEnabled()) {
                bodega.grabFocus();
            } else {
                noOrdenCompra.grabFocus();
                noOrdenCompra.setSelectionStart(0);
            }
        } else {
            nombreVendedor.setText("");
            for (int i = 0; i < idVendedorBusqueda.size(); i++) {
                if (idVendedor.getText().equalsIgnoreCase(idVendedorBusqueda.elementAt(i).toString())) {
                    nombreVendedor.setText(nombreVendedorBusqueda.elementAt(i).toString());
                    break;
                }
            }
        }
    }

    private void duiCliente_keyReleased(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            if (nombreTipoDocumento.isEnabled()) {
                nombreTipoDocumento.grabFocus();
            } else {
                if (this.nitCliente.isEditable()) {
                    nitCliente.grabFocus();
                } else {
                    formaPago.grabFocus();
                }
            }
        }
    }

    private void this_windowOpened(WindowEvent e) {
        idVendedor.grabFocus();
    }

    private void jButton12_actionPerformed(ActionEvent e) {
        nuevoDocumento("11", false);
    }

    /**
     * Documents "2" and "3" need a cash register number assigned to this machine. Tickets ("11")
     * do not.
     */
    private void jButton13_actionPerformed(ActionEvent e) {
        if (FrameMain.noCaja) {
            nuevoDocumento("2", false);
        } else {
            Ap.getMensajeError("Este equipo no tiene asignado un número de caja. Diríjase a 'Configuraciones' > 'Asignar Impresor' para realizar la asignación.");
        }
    }

    private void jButton14_actionPerformed(ActionEvent e) {
        if (FrameMain.noCaja) {
            nuevoDocumento("3", false);
        } else {
            Ap.getMensajeError("Este equipo no tiene asignado un número de caja. Diríjase a 'Configuraciones' > 'Asignar Impresor' para realizar la asignación.");
        }
    }

    private void jButton15_actionPerformed(ActionEvent e) {
        consultaPreciosExistencias c = new consultaPreciosExistencias(this, "", true, conn);
        c.setVisible(true);
    }

    private void jButton16_actionPerformed(ActionEvent e) {
        if (s.ValidarOpcion("74", Usuario, conn, true, false)) {
            Gt.abrirCajaRegistradora();
        }

    }

    /**
     * A real client must be chosen first. Client "1" is rejected.
     */
    private void btnCargarConsiganacion_actionPerformed(ActionEvent e) {
        if (idCliente.getText().equals("1")) {
            Ap.GetMessage("Debe de seleccionar al cliente.", 1, "");
            return;
        }
        SalidaFacturaImportarConsignaciones sfic = new SalidaFacturaImportarConsignaciones(IdSucursal, idOperacion, idCliente.getText(), nombreCliente.getText(), cantidadItems, false, false);
        // The dialog reopens while getVolverCargar is true. Search filters are cleared and the
        // table is reloaded on each pass, so every import shows up before the next one.
        while (sfic.getVolverCargar()) {
            sfic.setVisible(true);
            sfic.setNombreProductoBusqueda("");
            sfic.setFechaVencimientoBusqueda("");
            sfic.loadProductosEnConsignacion();
            LoadTable();
        }

        LoadTable();
    }

    private void jTable1_mouseClicked(MouseEvent e) {
        if (jTable1.getSelectedRow() < 0) {
            return;
        }
        if (e.getClickCount() == 2) {
            SalidasFacturaEditarDescripcionProducto ed = new SalidasFacturaEditarDescripcionProducto(this, "", true, conn, "" + ((beanFarOperacionesDetalle) jTable1.getValueAt(jTable1.getSelectedRow(), -1)).getIdTransaccion(), ((beanFarOperacionesDetalle) jTable1.getValueAt(jTable1.getSelectedRow(), -1)).getDescripcion());
            ed.setVisible(true);
            LoadTable();
        }
    }

    private void checkRetencion_actionPerformed(ActionEvent e) {
        LoadTable();
    }

    private void jButton17_actionPerformed(ActionEvent e) {
        if (s.ValidarOpcion("23", Usuario, conn, true, false)) {
            try {
                if (FrameMain.permisoModulos.isModuloGarantias()) {
                    // Unboxing the Boolean throws if it is still null. The catch below then shows
                    // the message, and no procedure runs.
                    if (esDevolucionFactura) {
                        CallableStatement cs1;
                        cs1 = conn.prepareCall("{call VENTAS_INGRESAR_GARANTIAS_COMPRAS(?)}");
                        cs1.setString(1, idOperacion);
                        cs1.execute();
                        cs1.close();
                        despachosComprasPantalla dpc = new despachosComprasPantalla(this, conn, idOperacion);
                        dpc.setVisible(true);
                    } else {
                        CallableStatement cs1;
                        cs1 = conn.prepareCall("{call VENTAS_INGRESAR_GARANTIAS(?)}");
                        cs1.setString(1, idOperacion);
                        cs1.execute();
                        cs1.close();
                        despachosPantalla dpc = new despachosPantalla(this, conn, idOperacion);
                        dpc.setVisible(true);
                    }

                }
            } catch (Exception e1) {
                Ap.GetMessage(e1.toString(), 1, "");
                e1.printStackTrace();
                return;
            }
        }

    }

    private void bodega_keyReleased(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            noOrdenCompra.grabFocus();
            noOrdenCompra.setSelectionStart(0);
        }
    }

    private void btnAgregarAnticipo_actionPerformed(ActionEvent e) {
        if (idCliente.getText().equals("1")) {
            Ap.GetMessage("Debe de elegir un cliente.", 1, "");
            return;
        }
        SalidaFacturaAnticipos ant = new SalidaFacturaAnticipos(this, conn, idOperacion, idCliente.getText(), cantidadItems);
        ant.setVisible(true);
    }

    /**
     * The LEFT JOIN yields a null name for an operation without a destination, which buscarPais
     * handles. A missing operation or an SQL error gives "n/a".
     */
    private String obtenerDestino() {
        String sql = "SELECT dest.NOMBRE_DESTINO FROM far_operaciones op "
                + "LEFT JOIN far_puerto_destino dest ON dest.ID_DESTINO = op.ID_DESTINO "
                + "WHERE op.ID_OPERACION = ?";
        try {
            PreparedStatement ps = conn.prepareStatement(sql);
            ps.setString(1, idOperacion);
            ResultSet rs = ps.executeQuery();
            if (rs.next()) {
                return rs.getString(1);
            } else {
                return "n/a";
            }
        } catch (SQLException ex) {
            System.out.println(ex.getMessage());
            ex.printStackTrace();
        }
        return "n/a";
    }

    /**
     * Returns "-1" when the operation has no destination and "0" when no country name is found in
     * it. Otherwise it returns the id of the first country whose lowercase name appears in the
     * destination. For example, "Puerto de Guatemala" matches "guatemala".
     */
    private String buscarPais() {
        String sql = "SELECT ID_PAIS, LCASE(nombre_pais) FROM far_paises";
        String destino = obtenerDestino();
        if (destino == null) {
            return "-1";
        }
        try {
            ResultSet rs = conn.createStatement().executeQuery(sql);
            while (rs.next()) {
                if (destino.toLowerCase().contains(rs.getString(2))) {
                    return rs.getString(1);
                }
            }
        } catch (SQLException ex) {
            System.out.println(ex.getMessage());
            ex.printStackTrace();
        }
        return "0";
    }

    /**
     * totalCIF is flete plus seguro, so 100 and 25.50 sum to 125.50 before formatting with "#.##".
     * VentasGrabadas is only validated, not added. Any invalid field sets the total to "0.00".
     */
    private void calcularTotalFobCif() {
        try {
            if (GeneralTools.isCurrencyByJava(flete.getText())
                    && GeneralTools.isCurrencyByJava(seguro.getText())
                    && GeneralTools.isCurrencyByJava(VentasGrabadas.getText())) {
                totalCIF.setText(GeneralTools.FormatValue("#.##", GeneralTools.stringToDouble(flete) + GeneralTools.stringToDouble(seguro)));
            } else {
                totalCIF.setText("0.00");
            }
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * These fields are declared last but are still initialized with the others when the frame is
     * built, before the constructor body runs.
     */
    private JComboBox<beansCorrelativoString> comboCorrelativo = new JComboBox<>();
    private ApplicationMessages Ap = new ApplicationMessages();
    GeneralTools Gt = new GeneralTools();
    private JPanelDatePicker Fecha = new JPanelDatePicker("yyyy/MM/dd");
    private int cantidadItems = 0;
}

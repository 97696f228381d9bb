package Pedidos;
import Beans.beanEmpresaTransporte;
import Beans.beanFarClientesSucursales;
import Beans.beanFormasPago;
import Beans.beanIncoterms;
import Beans.beanPuertoDestino;
import Beans.beanPuertoEmbarque;
import Beans.beanViaTransporte;
import Beans.beansCanalVenta;
import Beans.beansDTE;
import Beans.beansGenericoString;

import BeansRepository.beansTipoDocumentos;
import Farmacias.FrameMain;

import PedidosEnLinea.pedidosEnLineaAdministrador;
import PedidosEnLinea.pedidosEnLineaTools;

import Permisos.SeguridadClase;

import Tools.ApplicationMessages;
import Tools.ConstantesSistema;
import Tools.DTETools;
import Tools.GeneralTools;
import Tools.Historial;
import Ventas.SalidaFormaPagoCheque;

import calendar2.gnu.gui.datepicker.JPanelDatePicker;

import com.toedter.calendar.JDateChooser;
import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.ArrayList;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class pedidosNuevo extends JFrame {
    private JTextField nombreCliente = new JTextField();
    private JButton jButton1 = new JButton();
    private JTextField VentasGrabadas = new JTextField();
    private JTextField Total = new JTextField();
    private JTable jTableSinIva = new JTable();
    private JTextField idCliente = new JTextField();
    private JButton jButton2 = new JButton();
    private JTextField idBanco = new JTextField("0");
    private JTextField numReferencia = new JTextField("");
    private JTextField titularReferencia = new JTextField("");
    private JComboBox nombreTipoDocumento = new JComboBox();
    private JTextField direccionCliente = new JTextField();
    private JTextField nitCliente = new JTextField();
    private JTextField clienteLimiteCredito = new JTextField("0.0");
    private JTextField idVendedor = new JTextField();
    private JTextField nombreVendedor = new JTextField();
    private JButton btnCargarCotizacion = new JButton();
    private JTextField duiCliente = new JTextField();
    private JButton jButton7 = new JButton();
    private JButton jButton9 = new JButton();
    private JButton btnCargarConsiganacion = new JButton();
    private JButton btnSeriales = new JButton();
    private JButton jButton17 = new JButton();
    private JButton btnClienteExento = new JButton();
    private JComboBox idPuertoEmbarque = new JComboBox();
    private JComboBox idPuertoDestino = new JComboBox();
    private JComboBox idViaTransporte = new JComboBox();
    private JComboBox idEmpresaTransporte = new JComboBox();
    private JTextField flete = new JTextField();
    private JTextField seguro = new JTextField();
    private JTextField noDocumento = new JTextField();
    private JTextField noOrden = new JTextField();
    private JTextField numCajas = new JTextField();
    private JTextField peso = new JTextField();
    private JComboBox cmbIncoterms = new JComboBox();
    private JTextArea comentario = new JTextArea();
    private JTextField totalCIF = new JTextField();
    private JTextField totalCesc = new JTextField();
    private JTextField pesoNeto = new JTextField();
    private JComboBox comboClienteSucursal = new JComboBox();
    private JCheckBox cbxEnvio = new JCheckBox();
    private JTextField txtPersonaRecibe = new JTextField();
    private JTextField txtTelefono = new JTextField();
    private JTextField txtDireccion = new JTextField();
    private JTextField txtPuntoReferencia = new JTextField();
    private JComboBox cbxEmpresasEnvio = new JComboBox();
    private JComboBox cbxEstadoEnvio = new JComboBox();
    private JComboBox cbxDepto = new JComboBox();
    private JComboBox cbxMunicipio = new JComboBox();
    private JComboBox idCanalVenta = new JComboBox();
    private JDateChooser fechaEntrega = new JDateChooser();
    private JTextField idTipoDocPredeterminado = new JTextField();
    private JTextField txtTelefono1 = new JTextField();
    private JTextField DescuentoFactura = new JTextField();
    private JTextField VentasExentas = new JTextField();
    private JButton jButton6 = new JButton();
    private JButton jButton4 = new JButton();
    private JButton jButton3 = new JButton();
    private JTextField Retencion = new JTextField();
    private boolean bandEditar = false;
    private JPanelDatePicker Fecha = new JPanelDatePicker("yyyy/MM/dd");
    private JPanelDatePicker fechaEmbarque = new JPanelDatePicker("yyyy/MM/dd");
    private JTextField DiasCredito = new JTextField();
    private JComboBox nombreFormasPago = new JComboBox();
    private String IdSucursal = "";
    private Connection conn = null;
    private ApplicationMessages Ap = new ApplicationMessages();
    GeneralTools Gt = new GeneralTools();
    private String idOperacion = "";
    private String Usuario = "";
    public boolean BandCierre = true;
    private double IVA = 0;
    private SeguridadClase s = new SeguridadClase();
    private String tipoRetencion = "";
    private boolean esNuevo = false;
    private String idPedidoWeb;
    private Connection connServerWeb;
    ArrayList<beansDTE> columnsDTE = new ArrayList<>();
    DTETools dt = new DTETools();
    private Double totalMontoPedidoWeb = 0.0;
    private pedidosEnLineaAdministrador pedidosEnLineaParent;

    /**
     * Validates the order and then saves it. Each check shows a message and returns at the first
     * failure, before anything is written. Only after every check passes is the header updated,
     * and the detail procedures run, inside one transaction.
     */
    private void CierreFactura() {
        // Runs before any check or total below reads the amount fields.
        calcularRegarcoFormaPago();
        CallableStatement cs = null;
        try {
            // Commits a cell that is still being edited, so the typed value counts in the sums.
            // getCellEditor() returns null when no cell is being edited, and the resulting
            // exception is ignored on purpose.
            jTable1.getCellEditor().stopCellEditing();
        } catch (Exception e) {
        }
        if (nombreCliente.getText().length() == 0) {
            // An empty client name is accepted only when the taxed total without IVA is 200 or
            // less and the document type is 11 or 2. For example, if IVA were 0.13, then 226.00 /
            // 1.13 = 200.00, which still counts as within the limit.
            if ((Double.parseDouble(VentasGrabadas.getText().replaceAll(",", "")) / (1 + IVA) <= 200) && (((beansTipoDocumentos) nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento().equals("11") || ((beansTipoDocumentos) nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento().equals("2"))) {

            } else {
                Ap.GetMessage("Debe de Digitar el Cliente", 3, "Mensaje");
                return;
            }
        }
        if (idCliente.getText().length() == 0) {
            Ap.GetMessage("Debe de seleccionar el Cliente", 1, "");
            return;
        }
        if (Fecha.getText().length() == 0) {
            Ap.GetMessage("Debe de Seleccionar la fecha del documento.", 3, "Mensaje");
            return;
        }

        if (Gt.IsNumber(DiasCredito.getText()) != true) {
            Ap.GetMessage("Digite un numero valido en los dias de credito", 3, "Mensaje");
            return;
        }

        if (nombreTipoDocumento.getSelectedIndex() == 0) {
            Ap.GetMessage("Debe de seleccionar el tipo de documento fiscal.", 3, "Mensaje");
            nombreTipoDocumento.grabFocus();
            return;
        }
        if (((beanFormasPago) nombreFormasPago.getSelectedItem()).getIdFormaPago().equals("2")) {
            if (DiasCredito.getText().length() == 0 || DiasCredito.getText().equals("0")) {
                Ap.GetMessage("Debe de Digitar los dias de Crédito.", 1, "Mensaje");
                return;
            }
        }

        if (nombreFormasPago.getSelectedIndex() == 0) {
            Ap.GetMessage("Debe de seleccionar la Forma de Pagoo.", 1, "Mensaje");
            return;
        }

        if (((beanFormasPago) nombreFormasPago.getSelectedItem()).getIdFormaPago().equals("3") || ((beanFormasPago) nombreFormasPago.getSelectedItem()).getIdFormaPago().equals("4")) {
            // The field defaults ("0" for the bank, "" for reference and holder) count as missing.
            // The dialog fills those same fields, and the user must then save again.
            if (idBanco.getText().equals("0") || numReferencia.getText().equals("") || titularReferencia.getText().equals("")) {
                Ap.GetMessage("Debe de completar los datos de la forma de pago.", 3, "Mensaje");
                SalidaFormaPagoCheque sfpc = new SalidaFormaPagoCheque(this, "", true, conn, idBanco, numReferencia, titularReferencia);
                sfpc.setVisible(true);
                return;
            }
        }
        // se valida que la venta sin IVA sea mayor de 200 y el tipo de documento sea 2 u 11
        if (ConstantesSistema.getPEDIR_DUI_VENTAS().equals("Si") && Double.parseDouble(VentasGrabadas.getText().replaceAll(",", "")) / (1 + IVA) > 200 && (((beansTipoDocumentos) nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento().equals("2") || ((beansTipoDocumentos) nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento().equals("11"))) {
            // se valida que por lo menos tenga uno de los dos nit o dui
            if (duiCliente.getText().equals("") && nitCliente.getText().equals("")) {
                Ap.GetMessage("Debe de digitar el dui o el nit del cliente.", 1, "");
                return;
            }
            // Only a NIT that was actually typed is validated. It is enough for one of DUI or NIT
            // to be present.
            if (nitCliente.getText().trim().length() > 0) {
                if (!GeneralTools.validarNit(nitCliente.getText().trim())) {
                    Ap.GetMessage("El nit no es valido.", 1, "");
                    return;
                }
            }
            if (duiCliente.getText().trim().length() > 0) {
                // Hyphens are removed before the length check, so 00008789-8 becomes 000087898,
                // which has 9 characters. Leading zeros must be typed.
                if (duiCliente.getText().replaceAll("-", "").length() != 9) {
                    Ap.GetMessage("El dui no es valido, ingrese los ceros a la izquierda tambien ej.: 00008789-8.", 1, "");
                    return;
                }
            }

            if (direccionCliente.getText().equals("")) {
                Ap.GetMessage("Debe de digitar la direccion y el nit del cliente.", 1, "");
                return;
            }
        }

        if (nombreVendedor.getText().length() == 0) {
            Ap.GetMessage("Debe de seleccionar el vendedor.", 3, "Mensaje");
            return;
        }

        if (FrameMain.permisoModulos.isModuloZonaDigital()) {
            if (ConstantesSistema.getTelefono_obligatorio_pedido()) {
                if (txtTelefono1.getText().length() == 0) {
                    if (Ap.getMensajePregunta("¿Esta seguro que desea guardar el pedido sin numero telefonico?")) {
                        // Saving without a phone needs two things: the user confirms, and then
                        // credentials pass option 454. A "no" at either step cancels the save.
                        if (!s.ValidarOpcion("454", Usuario, conn, true, false, "Ingrese sus credenciales para realizar esta operación")) {
                            return;
                        }
                    } else {
                        return;
                    }
                }

            }
        }

        // Client id "1" cannot use a payment form that posts to accounts receivable. jButton1's
        // handler is invoked before the save is aborted.
        if (idCliente.getText().equals("1") && ((beanFormasPago) nombreFormasPago.getSelectedItem()).getAplicaCxC().equals("Si")) {
            Ap.GetMessage("No se puede generar ventas al credito, a clientes genericos, favor de crear un cliente.", 3, "Mensaje");
            jButton1_actionPerformed(null);
            return;
        }

        if (((beanFormasPago) nombreFormasPago.getSelectedItem()).getIdFormaPago().equals("2")) {
            // A credit limit of 0 means no credit is approved. A positive balance from
            // obtenerSaldoCliente is the amount over the limit and is shown with two decimals.
            if (Double.parseDouble(clienteLimiteCredito.getText().replaceAll(",", "")) == 0) {
                Ap.GetMessage("El Cliente no tiene limite de credito aprobado.", 1, "");
                return;
            } else {
                try {
                    double saldo = obtenerSaldoCliente();
                    if (saldo > 0) {
                        Ap.GetMessage("El limite de credito del cliente esta execedido, restar a la venta actual " + GeneralTools.FormatValue("#.##", saldo) + ", para continuar.", 1, "");
                        return;
                    }
                } catch (Exception e) {
                    // An error while reading the balance is reported, but it does not stop the
                    // save.
                    Ap.GetMessage(e.toString(), 1, "");
                    e.printStackTrace();
                }
            }
        }

        if (((beanFormasPago) nombreFormasPago.getSelectedItem()).getIdFormaPago().equals("8")) {
            // For payment form 8, a branch without permission always blocks. A client with unpaid
            // pending documents can pass only with permission option 213.
            if (Gt.sucursalNoPermiteTransito(conn, FrameMain.IdSucursal)) {

                Ap.GetMessage("La sucursal no tiene permiso para emitir documentos en contra entrega.", 1, "");
                return;
            }

            if (Gt.verificarDocumentosEnTransitoNoPagados(conn, idCliente.getText())) {
                if (!s.ValidarOpcion("213", Usuario, conn, true, false, "No se puede facturar, cliente presenta documentos en contra entrega pendientes de pago de mas de 5 dias.")) {

                    return;
                }
            }
        }

        // For document type 103, every combo must move off index 0, which this form treats as
        // "nothing selected". Freight, insurance and weight must also parse as currency.
        if (((beansTipoDocumentos) nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento().equals("103")) {
            if (idPuertoEmbarque.getSelectedIndex() == 0) {
                Ap.GetMessage("Debe de seleccionar el puerto de embarque.", 1, "");
                idPuertoEmbarque.grabFocus();
                return;
            }
            if (idPuertoDestino.getSelectedIndex() == 0) {
                Ap.GetMessage("Debe de seleccionar el puerto de destino.", 1, "");
                idPuertoDestino.grabFocus();
                return;
            }
            if (idViaTransporte.getSelectedIndex() == 0) {
                Ap.GetMessage("Debe de seleccionar el medio de transporte.", 1, "");
                return;
            }
            if (cmbIncoterms.getSelectedIndex() == 0) {
                Ap.GetMessage("Debe de seleccionar el Incoterms.", 1, "");
                return;
            }
            if (idEmpresaTransporte.getSelectedIndex() == 0) {
                Ap.GetMessage("Debe de seleccionar la empresa de transporte.", 1, "");
                return;
            }
            if (fechaEmbarque.getText().equals("")) {
                Ap.GetMessage("Debe de seleccionar la fecha de embarque.", 1, "");
                return;
            }
            if (!GeneralTools.isCurrencyByJava(flete.getText())) {
                Ap.GetMessage("El valor del flete no es valido.", 1, "");
                flete.grabFocus();
                return;
            }
            if (!GeneralTools.isCurrencyByJava(seguro.getText())) {
                Ap.GetMessage("El valor del seguro no es valido.", 1, "");
                seguro.grabFocus();
                return;
            }
            if (numCajas.getText().length() == 0) {
                Ap.GetMessage("El numero de Cajas no es valido.", 1, "");
                numCajas.grabFocus();
                return;
            }
            if (!GeneralTools.isCurrencyByJava(peso.getText())) {
                Ap.GetMessage("El valor del Peso no es valido.", 1, "");
                peso.grabFocus();
                return;
            }
        }
        // Text that does not parse as currency skips this check. Only a parsed discount above 0
        // asks for option 197.
        if (GeneralTools.isCurrencyByJava(DescuentoFactura.getText())) {
            if (Double.parseDouble(DescuentoFactura.getText()) > 0) {
                if (!s.ValidarOpcion("197", Usuario, conn, true, false, "La Venta tiene descuento, ingrese contraseña de Administrador")) {
                    return;
                }
            }
        }

        // la forma de pago 11 no valida el limite de productos del documento
        if (!((beanFormasPago) nombreFormasPago.getSelectedItem()).getIdFormaPago().equals("11")) {
            // When the page limit is exceeded, the user must remove items before saving.
            if (limitePaginaExcedido()) {
                Ap.GetMessage("El total de productos, excede el tamaño del documento a imprimir, favor de eliminar el ultimo producto ingresado.", 1, "");
                return;
            }
        }
        if (((beanFormasPago) nombreFormasPago.getSelectedItem()).getIdFormaPago().equals("2")) {
            if (DiasCredito.getText().length() == 0
                    || DiasCredito.getText().equals("0")) {
                Ap.GetMessage("Debe de Digitar los dias de Crédito.", 3, "Mensaje");
                return;
            }
        }

        // A non-null installment count marks a payment form with installments, and it requires
        // option 365.
        if (((beanFormasPago) nombreFormasPago.getSelectedItem()).getNCuotas() != null) {
            if (!s.ValidarOpcion("365", Usuario, conn, true, false, "Debe proporcionar permisos para facturar en cuotas.")) {
                Ap.GetMessage("No es posible facturar con la forma de pago seleccionada.", 1, "");
                return;
            }
        }

        // These fields are required only when delivery is checked. The SQL below reads the
        // delivery combos based on whether they are enabled.
        if (cbxEnvio.isSelected()) {
            if (cbxEmpresasEnvio.getSelectedIndex() == 0) {
                Ap.GetMessage("Debe de seleccionar la empresa de envio.", 1, "");
                return;
            }
            if (cbxEstadoEnvio.getSelectedIndex() == 0) {
                Ap.GetMessage("Debe de seleccionar el estado de envio.", 1, "");
                return;
            }
            if (cbxDepto.getSelectedIndex() == 0) {
                Ap.GetMessage("Debe de seleccionar el Departamento de envio.", 1, "");
                return;
            }
            if (cbxMunicipio.getSelectedIndex() == 0) {
                Ap.GetMessage("Debe de seleccionar el Municipio de envio.", 1, "");
                return;
            }
            if (txtTelefono.getText().length() == 0) {
                Ap.GetMessage("Debe de digitar el telefono de la persona que recibe.", 1, "");
                return;
            }
            if (txtPersonaRecibe.getText().length() == 0) {
                Ap.GetMessage("Debe de digitar la persona que recibe.", 1, "");
                return;
            }
            if (txtDireccion.getText().length() == 0) {
                Ap.GetMessage("Debe de digitar la direccion de envio.", 1, "");
                return;
            }
        }

        // The channel is required only while its combo is enabled. When it is disabled,
        // id_canal_venta is written as NULL.
        if (idCanalVenta.isEnabled()) {
            if (idCanalVenta.getSelectedIndex() == 0) {
                Ap.getMensajeError("Debe de seleccionar el canal de venta.");
                return;
            }
        }

        // se validan las sumatorias
        if (Gt.sumatoriasNoValidas(jTable1, Double.parseDouble(VentasGrabadas.getText().replaceAll(",", "")), Double.parseDouble(VentasExentas.getText().replaceAll(",", "")))) {
            Ap.GetMessage("Error en las sumatorias del documento, el sistema volvera a calcularlos, favor revisar.", 1, "");
            LoadTable();
            return;
        }
        if (idTipoDocPredeterminado.getText().length() > 0) {
            System.out.println(((beansTipoDocumentos) nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento() + " != " + idTipoDocPredeterminado.getText().toString());
            // The ids are compared as integers, so leading zeros in either value do not matter.
            if (Integer.parseInt(idTipoDocPredeterminado.getText().toString()) != Integer.parseInt(((beansTipoDocumentos) nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento().toString())) {
                Ap.GetMessage("El tipo de documento no es el predeterminado por el cliente, verifique el tipo de documento predeterminado en el fichero de clientes.", 1, "");
                return;
            }
        }

        if (FrameMain.permisoModulos.isModuloGarantias()) {
            try {
                // The procedure runs before the serial check, so ValidarNSerie sees the current
                // rows. A failure here is reported but does not stop the save.
                cs = conn.prepareCall("{call VENTAS_INGRESAR_GARANTIAS(?)}");
                cs.setInt(1, Integer.parseInt(idOperacion));
                cs.execute();
                cs.close();
            } catch (Exception e) {
                Ap.GetMessage(e.toString(), 1, "");
                e.printStackTrace();
            }
            if (GeneralTools.serialesObligatorios.equals("Si")) {
                // A true result means serial numbers are still missing.
                if (Gt.ValidarNSerie(conn, idOperacion)) {
                    Ap.GetMessage("Debe asignar los Numeros de Serie a los productos.", 1, "");
                    return;
                }
            }
        }

        String sqlEncabezado = "";

        try {
            // A new correlative for operation type 100 is fetched only when esNuevo is true. It is
            // fetched before the transaction starts. A successful save sets esNuevo to true again.
            if (esNuevo) {
                // obtener correlativo
                noDocumento.setText(Gt.obtenerCorrelativoPorTipoDocumento(
                        conn,
                        IdSucursal,
                        "100"));
            }

            // All writes up to COMMIT share this transaction. Any exception rolls them back.
            GeneralTools.START_TRANSACTION();

            ArrayList<Object> params = new ArrayList<>();

            // Each "?" is bound by position from params. Values concatenated into the text, such
            // as ids, iva, tipo_retencion and id_pedido_web, take no params entry. The three SQL
            // fragments and their params must stay in the same order. Concatenating a null
            // reference yields the text null, which is written as SQL NULL.
            sqlEncabezado = "UPDATE far_operaciones SET "
                    + "ID_TIPO_OPERACION = 100, "
                    + "FECHA_OPERACION = ?, "
                    + "FECHA_CONTABLE = ?, "
                    + "ID_CLIENTE= ?,"
                    + "DIAS_CREDITO = ?,"
                    + "FECHA_ENTREGA = '' ,"
                    + "COMENTARIOS = ? , "
                    + "NUM_DOCUMENTO = ?, "
                    + "hora_operacion= ?,"
                    + "documento_abierto = 0, "
                    + "id_vendedor = ?, "
                    + "id_usuario = ?, "
                    + "ID_USUARIO_MOD = ?, "
                    + "FECHA_MOD = CURRENT_TIMESTAMP, "
                    + "id_canal_venta = " + (idCanalVenta.isEnabled() ? ((beansCanalVenta) idCanalVenta.getSelectedItem()).getId() : null) + ", "
                    + "TOTAL_CON_IVA = ?,"
                    + "RETENCION = ?,"
                    + "ID_FORMA_PAGO= " + ((beanFormasPago) nombreFormasPago.getSelectedItem()).getIdFormaPago() + ", "
                    + "ID_TIPO_PEDIDO = " + ((beansTipoDocumentos) nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento() + ", "
                    + "ID_BANCO= ?,"
                    + "NUMERO_REFERENCIA= ?,"
                    + "TITULAR_REFERENCIA = ?,"
                    + "NOMBRE_CLIENTE = ?,"
                    + "total_gravado = ?,"
                    + "total_exento = ?,"
                    + "iva = " + ((((beansTipoDocumentos) nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento().equals("9") || ((beansTipoDocumentos) nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento().equals("103") ? "0.00" : Double.toString(Gt.IVA))) + ","
                    + "NO_ORDEN_COMPRA = ?,"
                    + "total_cesc = ?,"
                    + "tipo_retencion = " + tipoRetencion + ","
                    + "DIRECCION_CLIENTE = ?, "
                    + "NIT_CLIENTE = ?, "
                    + "DUI_CLIENTE = ?, "
                    + "id_pedido_web = " + idPedidoWeb + ", "
                    + "TELEFONO_PEDIDO = ? ,";
            // These 24 entries match the 24 "?" of the first fragment, from FECHA_OPERACION
            // through TELEFONO_PEDIDO. The same date fills both the operation date and the
            // accounting date.
            params.add(Fecha.getText());
            params.add(Fecha.getText());
            params.add(new BigDecimal(idCliente.getText()));
            params.add(new BigDecimal(DiasCredito.getText()));
            params.add(comentario.getText());
            params.add(noDocumento.getText());
            // Keeps what follows the first 10 characters of the server date-time, trimmed, as
            // hora_operacion.
            params.add(GeneralTools.ObtenerFechaHora(0, conn).substring(10).trim());
            params.add(idVendedor.getText());
            params.add(Usuario);
            params.add(Usuario);
            params.add(new BigDecimal(Total.getText().replaceAll(",", "")));
            params.add(new BigDecimal(Retencion.getText().replaceAll(",", "")));
            params.add(new BigDecimal(idBanco.getText()));
            params.add(numReferencia.getText());
            params.add(titularReferencia.getText());
            params.add(nombreCliente.getText());
            params.add(new BigDecimal(VentasGrabadas.getText().replaceAll(",", "")));
            params.add(new BigDecimal(VentasExentas.getText().replaceAll(",", "")));
            params.add(noOrden.getText());
            params.add(new BigDecimal(totalCesc.getText().replaceAll(",", "")));
            params.add(direccionCliente.getText());
            params.add(nitCliente.getText());
            params.add(duiCliente.getText());
            params.add(txtTelefono1.getText());

            // For type 103, 6 placeholders go between TELEFONO_PEDIDO and the delivery columns.
            // Each fragment ends with a comma, so the next fragment must start with a column
            // assignment.
            if (((beansTipoDocumentos) nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento().equals("103")) {
                sqlEncabezado += "id_destino = " + (((beansTipoDocumentos) nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento().equals("103") ? ((beanPuertoDestino) idPuertoDestino.getSelectedItem()).getIdPuertoDestino() : "null") + ","
                        + "id_embarque = " + (((beansTipoDocumentos) nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento().equals("103") ? ((beanPuertoEmbarque) idPuertoEmbarque.getSelectedItem()).getIdPuertoEmbarque() : "null") + ","
                        + "id_empresa_transporte = " + (((beansTipoDocumentos) nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento().equals("103") ? ((beanEmpresaTransporte) idEmpresaTransporte.getSelectedItem()).getIdEmpresaTransporte() : "null") + ","
                        + "id_via_transporte = " + (((beansTipoDocumentos) nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento().equals("103") ? ((beanViaTransporte) idViaTransporte.getSelectedItem()).getIdViaTransporte() : "null") + ","
                        + "ID_INCOTERMS = " + (((beansTipoDocumentos) nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento().equals("103") ? ((beanIncoterms) cmbIncoterms.getSelectedItem()).getIdIncoterms() : "null") + ","
                        + "fecha_embarque = ?,"
                        + "VALOR_FLETE = ?, "
                        + "VALOR_SEGURO = ?, "
                        + "TOTAL_CIF = ?, "
                        + "PESO_NETO=?,"
                        + "COMENTARIO_EXPORTACION= ?, "
                        + "CAJAS=" + GeneralTools.stringToDouble(numCajas) + ","
                        + "PESO_BRUTO=" + GeneralTools.stringToDouble(peso) + ",";
                params.add(((beansTipoDocumentos) nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento().equals("103") ? fechaEmbarque.getText() : "null");
                params.add(new BigDecimal(((beansTipoDocumentos) nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento().equals("103") ? flete.getText().replaceAll(",", "") : "0.00"));
                params.add(new BigDecimal(((beansTipoDocumentos) nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento().equals("103") ? seguro.getText().replaceAll(",", "") : "0.00"));
                params.add(new BigDecimal(((beansTipoDocumentos) nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento().equals("103") ? totalCIF.getText().replaceAll(",", "") : "0.00"));
                params.add(new BigDecimal(((beansTipoDocumentos) nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento().equals("103") ? pesoNeto.getText().replaceAll(",", "") : "0.00"));
                // The shipping comment is built from the box count and the gross weight as typed.
                params.add(numCajas.getText() + "CAJAS CARTON CORRUGADO, PESO BRUTO: " + peso.getText() + "kg APROX.");

            }
            // ID_CLIENTE_SUCURSAL is NULL when the branch combo has no items. Delivery mode is 2
            // when delivery is checked, otherwise 1.
            sqlEncabezado += "ID_CIERRE_CAJA = 0, "
                    + "ID_CLIENTE_SUCURSAL = " + (comboClienteSucursal.getItemCount() > 0 ? ((beanFarClientesSucursales) comboClienteSucursal.getSelectedItem()).getIdClienteSucursal() : "null") + ","
                    + "ID_MODALIDAD_ENVIO = " + (cbxEnvio.isSelected() ? 2 : 1) + ", "
                    + "ID_EMPRESA_ENVIO = " + (cbxEmpresasEnvio.isEnabled() ? ((beansGenericoString) cbxEmpresasEnvio.getSelectedItem()).getId() : "NULL") + ","
                    + "ENVIO_PERSONA_RECIBE = ?, "
                    + "ENVIO_TELEFONO = ?,"
                    + "ENVIO_DIRECCION = ?,"
                    + "ENVIO_PUNTO_REFERENCIA = ?, "
                    + "ENVIO_DEPARTAMENTO  = " + (cbxDepto.isEnabled() ? ((beansGenericoString) cbxDepto.getSelectedItem()).getId() : "NULL") + " , "
                    + "ENVIO_MUNICIPIO  = " + (cbxMunicipio.isEnabled() ? ((beansGenericoString) cbxMunicipio.getSelectedItem()).getId() : "NULL") + " , "
                    + "ID_ESTADO_ENVIO  = " + (cbxEstadoEnvio.isEnabled() ? ((beansGenericoString) cbxEstadoEnvio.getSelectedItem()).getId() : "NULL") + "  "
                    + "WHERE ID_OPERACION = ?";
            // The last 5 params bind the four delivery text fields and then ID_OPERACION for the
            // WHERE clause.
            params.add(txtPersonaRecibe.getText());
            params.add(txtTelefono.getText());
            params.add(txtDireccion.getText());
            params.add(txtPuntoReferencia.getText());
            params.add(Integer.parseInt(idOperacion));
            System.out.println(sqlEncabezado);

            PreparedStatement stmt = conn.prepareStatement(sqlEncabezado);
            for (int i = 0; i < params.size(); i++) {
                stmt.setObject(i + 1, params.get(i));
            }
            stmt.executeUpdate();

            // The logged amount is Total plus Retencion, with thousands separators removed.
            Historial h = new Historial(conn, "Generacion de Orden de Pedido", noDocumento.getText(), nombreCliente.getText(), Double.toString(Double.parseDouble(Total.getText().replaceAll(",", "")) + Double.parseDouble(Retencion.getText().replaceAll(",", ""))), Usuario);
            h.start();
            stmt.close();

            // Items are saved before the detail lines are renumbered.
            // REORDENAR_CORRELATIVO_DETALLE runs on the saved rows.
            cs = conn.prepareCall("{call PEDIDOS_GUARDAR_ITEMS(?)}");
            cs.setString(1, idOperacion);
            cs.execute();
            cs.close();

            cs = conn.prepareCall("{call REORDENAR_CORRELATIVO_DETALLE(?)}");
            cs.setInt(1, Integer.parseInt(idOperacion));
            cs.execute();
            cs.close();

            if (ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL()) {

                // The electronic document detail is stored only when the branch has electronic
                // invoicing enabled.
                dt.guardarDetalleEnvioDTE(conn, columnsDTE, idOperacion);
            }

            if (FrameMain.permisoModulos.isModuloGarantias()) {
                cs = conn.prepareCall("{call VENTAS_INGRESAR_GARANTIAS(?)}");
                cs.setInt(1, Integer.parseInt(idOperacion));
                cs.execute();
                cs.close();
            }

            // Runs only for orders loaded from the web with an open web connection. The web status
            // changes only once the web order's total is fully invoiced. It is labelled "PE " plus
            // the document number.
            if (getIdPedidoWeb() != null && connServerWeb != null) {
                if (pedidosEnLineaTools.pedidoFacturadoCompleto(conn, idPedidoWeb, totalMontoPedidoWeb)) {
                    pedidosEnLineaTools.actualizarEstadoPedido(conn, connServerWeb, getIdPedidoWeb(), true, "PE " + noDocumento.getText(),
                            cbxEstadoEnvio.isEnabled() ? ((beansGenericoString) cbxEstadoEnvio.getSelectedItem()).getId() : null,
                            cbxEmpresasEnvio.isEnabled() ? ((beansGenericoString) cbxEmpresasEnvio.getSelectedItem()).getId() : null,
                            fechaEntrega.getDate());

                    // Refreshes the parent list so the updated web order shows its new state.
                    pedidosEnLineaParent.LoadTable();
                }
            }

            // After a successful save, the form is locked against further edits. Only jButton7 and
            // jButton9 remain enabled. An exception before this point leaves the form editable.
            BandCierre = false;
            bandEditar = false;
            esNuevo = true;
            jButton6.setEnabled(false);
            jButton7.setEnabled(true);
            jButton17.setEnabled(false);
            if (FrameMain.permisoModulos.isModuloGarantias()) {
                btnSeriales.setEnabled(false);
            }
            jButton9.setEnabled(true);
            jButton3.setEnabled(false);
            jButton4.setEnabled(false);
            jButton2.setEnabled(false);
            jButton1.setEnabled(false);
            btnCargarCotizacion.setEnabled(false);
            btnClienteExento.setEnabled(false);
            btnCargarConsiganacion.setEnabled(false);
            nombreFormasPago.setEnabled(false);
            nombreTipoDocumento.setEnabled(false);
            jTable1.setEnabled(false);
            jTableSinIva.setEnabled(false);
            comboClienteSucursal.setEnabled(false);

            // Commits only after every write and the web update have succeeded.
            GeneralTools.COMMIT();
        } catch (Exception e) {
            // Undoes every write since START_TRANSACTION. The message shows the exception text.
            GeneralTools.ROLLBACK();
            Ap.GetMessage(e.toString(), 1, "Error");
        }
    }  

}

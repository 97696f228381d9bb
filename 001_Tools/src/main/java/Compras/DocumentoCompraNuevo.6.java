package Compras;

import Beans.beanComprasOtrosCif;
import Beans.beanFormasPago;
import Beans.beanProPellaVioGastosExternos;
import Beans.beansDTE;
import Beans.beansGenericoString;

import BeansRepository.beansTipoDocumentos;

import ComprasRecepciones.comprasRecepcionesNueva;
import Farmacias.FrameMain;

import Pedidos.MesajeErrorDTE;

import ProduccionV2.ordenProduccionNuevo;

import Quedans.QuedanNuevo;
import Quedans.beanQuedanNuevo;

import Tools.ApplicationMessages;
import Tools.ConstantesSistema;
import Tools.DTETools;
import Tools.GeneralTools;
import Tools.Historial;
import Tools.beanCatalogos;
import java.io.File;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Date;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Form to capture and edit a purchase document (header, line items, retaceo,
 * taxes, payments and other costs).
 */
public class DocumentoCompraNuevo extends JFrame {

    private JTextField NombreProveedor = new JTextField();
    private JTextField noDocumento = new JTextField();
    private JButton jButton1 = new JButton();
    private JTable jTable1 = new JTable();
    private JButton jButton2 = new JButton();
    private JFormattedTextField Fecha = new JFormattedTextField();
    private JFormattedTextField fechaIva = new JFormattedTextField();
    private JFormattedTextField fechaContable = new JFormattedTextField();
    private JTextField totalRetaceo = new JTextField();
    private JButton jButton5 = new JButton();
    private JButton btnImportarOrden = new JButton();
    private JTextField RegistroProveedor = new JTextField();
    private JTextField idProveedor = new JTextField();
    private JTextField totalCif = new JTextField();
    private JComboBox tipoDocumento = new JComboBox();
    private JComboBox cajaChica = new JComboBox();
    private JTextField isr = new JTextField();
    private JTextField totalCesc = new JTextField();
    private JTextField docTransporte = new JTextField();
    private JTextField contenedor = new JTextField();
    private JTextField VentasNoSujetas = new JTextField();
    private JButton btnAsignarSeriales = new JButton();
    private JTextField txtSerie = new JTextField();
    private JTextField txtResolucion = new JTextField();
    private JTextField numReferencia = new JTextField();
    private JCheckBox chkRetencion = new JCheckBox();
    private JTextField totalIvaImportacion = new JTextField();
    private JTextField icvDocumentoUnico = new JTextField();
    private JButton jButton3 = new JButton();
    private JButton jButton4 = new JButton();
    private JTextField DiasCredito = new JTextField();
    public JButton btnGuardar = new JButton();
    private JButton jButton7 = new JButton();
    private String idOrdenProduccion = null;
    private String idsolicitudOrden = null;
    private JTextField Total = new JTextField();
    private JTextField totalIva = new JTextField();
    private JTextField SubTotal = new JTextField();
    private JTextField VentasGravadas = new JTextField();
    private JTextField VentasExentas = new JTextField();
    private JTextField Retencion = new JTextField();
    private JTextArea Comentario = new JTextArea();
    private JButton jButton9 = new JButton();
    private boolean bandEditar = false;
    private JTextField NumOrden = new JTextField();
    private JButton jButton11 = new JButton();
    private JTextField NumComprobanteRetencion = new JTextField();
    private JComboBox formasPago = new JComboBox();
    private JButton btnCargarJson = new JButton();
    File jsonFileCompra = null;
    ArrayList<beansDTE> columnsDTE = new ArrayList<beansDTE>();
    Double ivaCif = 0.0;
    private String IdSucursal = "";
    private Connection conn = null;
    Boolean emitidoDTE = false;
    DTETools dt = new DTETools();
    private String idOperacion = "";
    private String Usuario = "";
    private boolean BandCierre = false;
    private JTextField idBanco = new JTextField("0");
    private JTextField titularReferencia = new JTextField("");
    public String cargarInventario = "0";
    private String idQuedanAsoc = "";
    ArrayList<beanCompra> columnsParaEliminar = new ArrayList<beanCompra>();
    ArrayList<beanCompra> columnsProductos = new ArrayList<beanCompra>();
    ArrayList<beanComprasOtrosCif> columnsGastosImportacion = new ArrayList<beanComprasOtrosCif>();
    ArrayList<beanComprasOtrosCif> columnsOtrosCif = new ArrayList<beanComprasOtrosCif>();
    private double valorIvaDocumento = 0;
    private String tipoRetencion = "";
    private JTextField idOrdenCompra = new JTextField();
    private double totalGastosImportacionAplicaCosto = 0;
    private QuedanNuevo parentQuedan = null;
    private ApplicationMessages Ap = new ApplicationMessages();
    GeneralTools Gt = new GeneralTools();

    private ordenProduccionNuevo parentProduccion = null;

    /**
     * Validates the form, persists the document header, its line items, taxes,
     * payments, other costs and related records, then runs the follow-up steps
     * (electronic invoice emission, quedan, history, recalculation).
     */
    public void CierreFactura() {
        try {
            jTable1.getCellEditor().stopCellEditing();
        } catch (Exception e) {
        }
        if (NombreProveedor.getText().length() == 0) {
            Ap.GetMessage("Debe de Seleccionar el proveedor", 3, "Mensaje");
            return;
        }
        if (!Gt.esFechaValida(Fecha.getText(),"dd/MM/yyyy")) {
            Ap.GetMessage("Debe de Seleccionar la fecha del documento.", 3, "Mensaje");
            Fecha.grabFocus();
            return;
        }
        if (!Gt.esFechaValida(fechaContable.getText(),"dd/MM/yyyy")) {
            Ap.GetMessage("Debe de Seleccionar la fecha contable.", 3, "Mensaje");
            fechaContable.grabFocus();
            return;
        }
        if(fechaIva.isEnabled() && !Gt.esFechaValida(fechaIva.getText(),"dd/MM/yyyy")) {
            Ap.GetMessage("Debe de Seleccionar la fecha de iva.", 3, "Mensaje");
            fechaIva.grabFocus();
            return;
        }
        if(Gt.validarFechaMenor3Meses(conn, Gt.ConvertirFecha(Fecha.getText(), "dd/MM/yyyy", "yyyy/MM/dd")) && !Ap.GetMessage("La Fecha del documento tiene una antigüedad mayor a tres meses, Desea Continuar?.", 4, "Confirmacion")){
            Fecha.grabFocus();;
            return;
        }
        if(Gt.validarFechaMenor3Meses(conn, Gt.ConvertirFecha(fechaContable.getText(), "dd/MM/yyyy", "yyyy/MM/dd")) && !Ap.GetMessage("La Fecha Contable tiene una antigüedad mayor a tres meses, Desea Continuar?.", 4, "Confirmacion")){
            fechaContable.grabFocus();;
            return;
        }
        if(Gt.validarFechaMenor3Meses(conn, Gt.ConvertirFecha(fechaIva.getText(), "dd/MM/yyyy", "yyyy/MM/dd")) && !Ap.GetMessage("La Fecha de IVA tiene una antigüedad mayor a tres meses, Desea Continuar?.", 4, "Confirmacion")){
            fechaIva.grabFocus();;
            return;
        }
        if(Gt.esFechaBloqueada(conn, Gt.ConvertirFecha(Fecha.getText(), "dd/MM/yyyy", "yyyy/MM/dd"))){
            return;
        }
        if (!Gt.IsNumber(DiasCredito.getText())) {
            Ap.GetMessage("Digite un numero valido en los dias de credito", 3, "Mensaje");
            return;
        }

        //Forma de pago: credito exige dias de credito, caja chica exige seleccionar la caja
        if (formasPago.getSelectedIndex() == 0) {
            Ap.GetMessage("Debe de seleccionar la FORMA DE PAGO (Credito o Contado).", 3, "Mensaje");
            return;
        } else if ("2".equals(((beanFormasPago) formasPago.getSelectedItem()).getIdFormaPago())) {
            if (DiasCredito.getText().length() == 0 || DiasCredito.getText().equals("0")) {
                Ap.GetMessage("Debe de Digitar los dias de Crédito.", 3, "Mensaje");
                return;
            }
        } else if ("10".equals(((beanFormasPago) formasPago.getSelectedItem()).getIdFormaPago()) && cajaChica.getSelectedIndex() <= 0) {
            Ap.GetMessage("Debe de seleccionar la caja chica.", 3, "Mensaje");
            return;
        }
        if (tipoDocumento.getSelectedIndex() == 0) {
            Ap.GetMessage("Debe de seleccionar el tipo de documento.", 3, "Mensaje");
            return;
        } else if (ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL() && columnsDTE.size() < 1  && !idProveedor.getText().equals("1") && ("202".equals(((beansTipoDocumentos)tipoDocumento.getSelectedItem()).getIdTipoDocumento()) || "47".equals(((beansTipoDocumentos)tipoDocumento.getSelectedItem()).getIdTipoDocumento()))) {
            Ap.GetMessage("Debe escoger al menos un metodo de envio de la factura. (DTE)", 1, "Error de registro.");
            return;
        }

        if (noDocumento.getText().length() == 0 && !Ap.GetMessage("No ha digitado el numero del documento fiscal del proveedor. Por lo tanto los productos estaran pendientes de ingreso\nhasta que digite el numero en la actualizacion de la orden de compra.\n\nDesea continuar sin digitar el No. del comprobante ?", 4, "Mensaje")) {
            noDocumento.grabFocus();
            return;
        }

        if (icvDocumentoUnico.isEditable() && icvDocumentoUnico.getText().length() == 0) {
            Ap.GetMessage("Deba de digitar el documento unico del documento.", 1, "");
            return;
        }
        if(((beansTipoDocumentos)tipoDocumento.getSelectedItem()).getIdTipoDocumento().equals("1")){
            if (txtSerie.getText().equals("") && GeneralTools.ICVserieObligatorio.equals("Si")) {
                Ap.GetMessage("Debe de digitar el ICV Serie.", 1, "");
                return;
            }
        }

        if (Double.parseDouble(Retencion.getText().replaceAll(",", "")) > 0 && Integer.parseInt(tipoRetencion) < 0 && NumComprobanteRetencion.getText().length() == 0) {
            Ap.GetMessage("No ha digitado el numero del comprobante de retencion.", 3, "Mensaje");
            return;
        }
        String idCierre = Gt.loadCierreCaja(conn, FrameMain.IdSucursal);
        if (idCierre.equals("0") && ((beanFormasPago) formasPago.getSelectedItem()).getIdFormaPago().equals("1")) {
            FrameMain.Ap.GetMessage("No ha aperturado caja para este usuario: " + FrameMain.idUsuario, 1, "");
            return;
        }
        if (ComprobarExisteOrdenCompra(((beansTipoDocumentos) tipoDocumento.getSelectedItem()).getIdTipoDocumento())) {
            Ap.GetMessage("El documento ingresado ya existe.", 3, "Mensaje");
            return;
        }
        if (!GeneralTools.isCurrencyByJava(Retencion.getText())) {
            Ap.GetMessage("El valor de la Retencion/Percepcion no es valida.", 1, "");
            return;
        }

        if (FrameMain.permisoModulos.isModuloGarantias()) {            
            if (GeneralTools.serialesObligatoriosC.equals("Si") && Gt.ValidarNSerieCompras(conn, idOperacion)) {
                Ap.GetMessage("Debe asignar los Numeros de Serie a los productos.", 1, "");
                return;
            }
        }
        String sqlEncabezado = "";
        String sqlDetalle = "";
        Date fechaActual = new Date();
        String Estado = "A";
        if (noDocumento.getText().length() == 0 && !ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL()) {
            Estado = "P";
        }

        long valor = fechaActual.getTime();
        for (int i = 1; i <= Integer.parseInt(DiasCredito.getText()); i++) {
            valor = valor + 86400000;
        }
                        
        if (!bandEditar) {
            idOperacion = LoadMaxId();
            NumOrden.setText(LoadMaxFactura());
        }
        try {
            GeneralTools.START_TRANSACTION();
            if (!bandEditar) {
                sqlEncabezado = "INSERT INTO far_operaciones(ID_SUCURSAL,ID_OPERACION,ID_TIPO_OPERACION,FECHA_OPERACION,FECHA_CONTABLE,"
                        + "ID_CLIENTE,ID_PROVEEDOR,DIAS_CREDITO,FECHA_IVA,COMENTARIOS,NUM_DOCUMENTO,estado,FACTURA_PROVEEDOR,TOTAL_CON_IVA,"
                        + "RETENCION,ID_FORMA_PAGO,ID_BANCO,NUMERO_REFERENCIA,TITULAR_REFERENCIA,NUM_COM_RETENCION,"
                        + "total_gravado,total_exento,IVA,tipo_retencion,TOTAL_RETACEO, ID_CIERRE_CAJA, ID_USUARIO,CARGAR_INVENTARIO,"
                        + "id_orden_compra,total_isr,ID_CIERRE_CAJA_GENERAL,TOTAL_CESC,DOC_TRANSPORTE,CONTENEDOR,TOTAL_NO_SUJETO,TOTAL_CIF,ICV_SERIE,ICV_RESOLUCION,"
                        + "id_cuenta_bancaria, id_transaccion_bancaria,TOTAL_IVA, ICV_DOCUMENTO_UNICO, forzar_retencion)VALUES("
                        + IdSucursal + "," + idOperacion + "," + ((beansTipoDocumentos) tipoDocumento.getSelectedItem()).getIdTipoDocumento() + ",'" + Gt.ConvertirFecha(Fecha.getText(), "dd/MM/yyyy", "yyyy/MM/dd") + "','" + Gt.ConvertirFecha(fechaContable.getText(), "dd/MM/yyyy", "yyyy/MM/dd") + "',0," + idProveedor.getText() + "," + DiasCredito.getText() + ",'"
                        + Gt.ConvertirFecha(fechaIva.getText(), "dd/MM/yyyy", "yyyy/MM/dd") + "','" + Comentario.getText().replaceAll("'", "''") + "','" + NumOrden.getText() + "','" + Estado + "','" + noDocumento.getText().replaceAll("'", "''") + "'," + Total.getText().replaceAll(",", "") + "," + Retencion.getText().replaceAll(",", "") + "," + ((beanFormasPago) formasPago.getSelectedItem()).getIdFormaPago() + "," + idBanco.getText() + ",'" + numReferencia.getText().replaceAll("'", "''") + "','" + titularReferencia.getText().replaceAll("'", "''") + "','" + NumComprobanteRetencion.getText().replaceAll("'", "''") + "'," + (GeneralTools.stringToDouble(VentasGravadas) + GeneralTools.stringToDouble(totalIva) - ivaCif) + ","
                        + Double.parseDouble(VentasExentas.getText().replaceAll(",", "")) + "," + valorIvaDocumento + "," + tipoRetencion + ","
                        + totalRetaceo.getText().replaceAll(",", "") + "," + (cajaChica.getSelectedIndex() == 0 ? "null" : ((beansGenericoString) cajaChica.getSelectedItem()).getId()) + ",'" + Usuario + "'," + cargarInventario + "," + ("".equals(idOrdenCompra.getText()) ? "null" : idOrdenCompra.getText()) + "," + isr.getText().replaceAll(",", "") + "," + (((beanFormasPago) formasPago.getSelectedItem()).getIdFormaPago().equals("1") ? idCierre : "null") + "," + totalCesc.getText().replaceAll(",", "") + ",'" + docTransporte.getText().replaceAll("'", "''") + "','" + contenedor.getText().replaceAll("'", "''") + "'," + GeneralTools.stringToDouble(VentasNoSujetas) + "," + GeneralTools.stringToDouble(totalCif) + ",'" + txtSerie.getText().replaceAll("'", "''") + "','" + txtResolucion.getText().replaceAll("'", "''") + "'," + ((beanFormasPago) formasPago.getSelectedItem()).getIdCuentaBancaria() + "," + ((beanFormasPago) formasPago.getSelectedItem()).getIdTransaccionBancaria() + "," + (((beansTipoDocumentos) tipoDocumento.getSelectedItem()).getIdTipoDocumento().equals("33") ? GeneralTools.stringToDouble(totalIvaImportacion): GeneralTools.stringToDouble(totalIva)) + ",'" + icvDocumentoUnico.getText().replaceAll("'", "''") + "',"+chkRetencion.isSelected()+")";
            } else {
                sqlEncabezado = "UPDATE far_operaciones sET id_tipo_operacion = " + ((beansTipoDocumentos) tipoDocumento.getSelectedItem()).getIdTipoDocumento() + ", FECHA_OPERACION = '" + Gt.ConvertirFecha(Fecha.getText(), "dd/MM/yyyy", "yyyy/MM/dd") + "', FECHA_Contable = '" + Gt.ConvertirFecha(fechaContable.getText(), "dd/MM/yyyy", "yyyy/MM/dd") + "', FECHA_IVA = '" + Gt.ConvertirFecha(fechaIva.getText(), "dd/MM/yyyy", "yyyy/MM/dd") + "', ID_PROVEEDOR = " + idProveedor.getText() + ", id_cierre_caja = " + (cajaChica.getSelectedIndex() == 0 ? "null" : ((beansGenericoString) cajaChica.getSelectedItem()).getId()) + ", total_cif = " + GeneralTools.stringToDouble(totalCif) + ", iva = " + valorIvaDocumento + ", TOTAL_CON_IVA = " + Total.getText().replaceAll(",", "") + ", TOTAL_IVA = " + (((beansTipoDocumentos) tipoDocumento.getSelectedItem()).getIdTipoDocumento().equals("33") ? GeneralTools.stringToDouble(totalIvaImportacion): GeneralTools.stringToDouble(totalIva)) + ", total_isr = " + isr.getText().replaceAll(",", "") + ", RETENCION = " + Retencion.getText().replaceAll(",", "") + ", forzar_retencion = " + chkRetencion.isSelected() + ",DIAS_CREDITO = " + DiasCredito.getText() + ", id_banco = " + idBanco.getText() + ", tipo_retencion = " + tipoRetencion + ", numero_referencia = '" + numReferencia.getText().replaceAll("'", "''") + "', titular_referencia = '" + titularReferencia.getText().replaceAll("'", "''") + "', TOTAL_exento = " + Double.parseDouble(VentasExentas.getText().replaceAll(",", "")) + ", TOTAL_gravado = " + (GeneralTools.stringToDouble(VentasGravadas) + GeneralTools.stringToDouble(totalIva) - ivaCif) + ", TOTAL_NO_SUJETO = " + GeneralTools.stringToDouble(VentasNoSujetas) + ", TOTAL_RETACEO = " + totalRetaceo.getText().replaceAll(",", "") + ", NUM_COM_RETENCION = '" + NumComprobanteRetencion.getText().replaceAll("'", "''") + "', id_forma_pago = " + ((beanFormasPago) formasPago.getSelectedItem()).getIdFormaPago() + ", ESTADO  = '" + Estado + "', ID_USUARIO_MOD = '" + Usuario + "', FECHA_MOD = CURRENT_TIMESTAMP, id_cuenta_bancaria = " + ((beanFormasPago) formasPago.getSelectedItem()).getIdCuentaBancaria() + ", id_transaccion_bancaria = " + ((beanFormasPago) formasPago.getSelectedItem()).getIdTransaccionBancaria() + ", total_cesc = " + totalCesc.getText().replaceAll(",", "") + ", COMENTARIOS  = '" + Comentario.getText().replaceAll("'", "''") + "', DOC_TRANSPORTE  = '" + docTransporte.getText().replaceAll("'", "''") + "', CONTENEDOR  = '" + contenedor.getText().replaceAll("'", "''") + "', factura_proveedor = '" + noDocumento.getText().replaceAll("'", "''") + "',  ICV_DOCUMENTO_UNICO = '"+icvDocumentoUnico.getText().replaceAll("'", "''")+"', ICV_SERIE='"+txtSerie.getText().replaceAll("'", "''") + "', ICV_RESOLUCION='"+txtResolucion.getText().replaceAll("'", "''") + "' WHERE ID_OPERACION = " + idOperacion + " ";
            }
            Statement stmt = conn.createStatement();
            stmt.executeUpdate(sqlEncabezado);
            double vg = 0;
            double totalCompra = GeneralTools.stringToDouble(VentasGravadas) + GeneralTools.stringToDouble(VentasExentas);
            double factorGastosAplicaCosto = totalGastosImportacionAplicaCosto / (totalCompra > 0 ? totalCompra : 1);
            double factorCif = Double.parseDouble(totalCif.getText().replaceAll(",", "")) / (totalCompra > 0 ? totalCompra : 1);
            double totalNeto = 0;
            double totalGastosAplicaCosto = 0;
            double totalRetaceoCif = 0;
            double precioCompra = 0;
            double precioRetaceo = 0;
            String sqlQuery = "";
            ArrayList<beanCatalogos> listquerys = new ArrayList<beanCatalogos>();
            String listaProductos = "";
            for (int i = 0; i < columnsProductos.size(); i++) {
                beanCompra beanDetalle = (beanCompra) columnsProductos.get(i);
                listaProductos = listaProductos + ((beanCompra) columnsProductos.get(i)).getDescripcion().replaceAll("'", "''") + ",";
                if (((beanCompra) columnsProductos.get(i)).getUnidades() == 0) {
                    vg = 1;
                } else {
                    vg = ((beanCompra) columnsProductos.get(i)).getUnidades() * ((beanCompra) columnsProductos.get(i)).getPresentacion();
                }
                totalNeto = ((beanCompra) columnsProductos.get(i)).getExenta() + ((beanCompra) columnsProductos.get(i)).getGravada() + ((beanCompra) columnsProductos.get(i)).getNoSujeto();
                totalGastosAplicaCosto = factorGastosAplicaCosto * totalNeto / vg;
                totalRetaceoCif = factorCif * totalNeto / vg;
                precioRetaceo = (totalGastosAplicaCosto + (calcularRetaceoPorProducto(((beanCompra) columnsProductos.get(i)).getIdProducto()) / vg));
                if (((beanCompra) columnsProductos.get(i)).getIdTransaccion().equals("")) {
                    if (!((beansTipoDocumentos) tipoDocumento.getSelectedItem()).getAplicaIva()) {
                        ((beanCompra) columnsProductos.get(i)).setIva(0);
                    }
                    precioCompra = (((beanCompra) columnsProductos.get(i)).getPrecioCompraSinImpuestos() * (1 + ((beanCompra) columnsProductos.get(i)).getIva()) / ((beanCompra) columnsProductos.get(i)).getPresentacion());
                    sqlDetalle = "INSERT INTO far_operaciones_detalle(ID_OPERACION,ID_SUCURSAL,id_producto,lote,precio_COMPRA,PRECIO_VENTA,descuento,unidades_ORDENADAS,unidades_recibidas,id_usuario,fecha_vencimiento,exenta,gravada,PRESENTACION,unidades_utilizadas,id_producto_familia,descripcion,iva,precio_retaceo,precio_cif,precio_otros,isr,NO_SUJETAS,id_transaccion_orden_compra,ID_CENTRO_COSTO) values("
                            + idOperacion + ","
                            + ((beanCompra) columnsProductos.get(i)).getIdSucursal() + ","
                            + "?,"
                            + "?,"
                            + "round(" + precioCompra + ",6),"
                            + "0,"
                            + ((beanCompra) columnsProductos.get(i)).getDescuento() + ","
                            + (((beanCompra) columnsProductos.get(i)).getUnidades() * ((beanCompra) columnsProductos.get(i)).getPresentacion()) + ", "
                            + (cargarInventario.equals("1") ? ((beanCompra) columnsProductos.get(i)).getUnidades() * ((beanCompra) columnsProductos.get(i)).getPresentacion() : "0.0") + ", "
                            + "?,"
                            + "?,"
                            + ((beanCompra) columnsProductos.get(i)).getExenta() + ","
                            + (((beanCompra) columnsProductos.get(i)).getGravada() * (1 + ((beanCompra) columnsProductos.get(i)).getIva())) + ","
                            + ((beanCompra) columnsProductos.get(i)).getPresentacion() + ","
                            + ((beanCompra) columnsProductos.get(i)).getUnidadesUtilizadas() + ","
                            + ((beanCompra) columnsProductos.get(i)).getIdFamilia() + ","
                            + "?,"
                            + ((beanCompra) columnsProductos.get(i)).getIva() + ","
                            + precioRetaceo + ","
                            + totalRetaceoCif + ","
                            + "round(" + totalGastosAplicaCosto + ",6)" + ","
                            + ((beanCompra) columnsProductos.get(i)).getIsr() + ","
                            + ((beanCompra) columnsProductos.get(i)).getNoSujeto() + ","
                            + ((beanCompra) columnsProductos.get(i)).getIdTransaccionOrdenCompra() + ","
                            + ((beanCompra) columnsProductos.get(i)).getIdCentroCosto() + ")";
                    try (PreparedStatement ps = conn.prepareStatement(sqlDetalle)) {
                        ps.setString(1, String.valueOf(beanDetalle.getIdProducto()));
                        ps.setString(2, String.valueOf(beanDetalle.getLote()));
                        ps.setString(3, Usuario);
                        ps.setString(4, String.valueOf(beanDetalle.getFechaVencimiento()));
                        ps.setString(5, beanDetalle.getDescripcion());
                        ps.executeUpdate();
                    }

                    sqlQuery = "UPDATE far_productos sET PRECIO_COSTO = ROUND(" + precioCompra + ",5) + ROUND(" + precioRetaceo + ",5)  WHERE ID_PRODUCTO = '" + String.valueOf(((beanCompra) columnsProductos.get(i)).getIdProducto()).replaceAll("'", "''") + "'";
                    listquerys.add(new beanCatalogos(sqlQuery, null));
                } else {
                    sqlDetalle = "update far_operaciones_detalle set lote = ?, descripcion = ?, precio_compra = " + (beanDetalle.getPrecioCompraSinImpuestos() * (1 + beanDetalle.getIva()) / beanDetalle.getPresentacion()) + ",precio_retaceo = " + precioRetaceo + ", precio_cif = " + totalRetaceoCif + ", precio_otros = round(" + totalGastosAplicaCosto + ",6), descuento = " + beanDetalle.getDescuento() + ", gravada = " + (beanDetalle.getGravada() * (1 + beanDetalle.getIva())) + ",exenta = " + beanDetalle.getExenta() + ",NO_SUJETAS = " + beanDetalle.getNoSujeto() + ", unidades_ORDENADAS = " + (beanDetalle.getUnidades() * beanDetalle.getPresentacion()) + ", unidades_recibidas = " + (cargarInventario.equals("1") ? (beanDetalle.getUnidades() * beanDetalle.getPresentacion()) : 0.0) + ", fecha_vencimiento = ? where id_transaccion = " + beanDetalle.getIdTransaccion();
                    try (PreparedStatement ps = conn.prepareStatement(sqlDetalle)) {
                        ps.setString(1, String.valueOf(beanDetalle.getLote()));
                        ps.setString(2, beanDetalle.getDescripcion());
                        ps.setString(3, String.valueOf(beanDetalle.getFechaVencimiento()));
                        ps.executeUpdate();
                    }
                }
            }
            listaProductos = listaProductos.substring(0, listaProductos.length() - 1);
            sqlDetalle = "delete from far_operaciones_retaceo where id_operacion = " + idOperacion;
            stmt.executeUpdate(sqlDetalle);
            for (int i = 0; i < columnsGastosImportacion.size(); i++) {
                sqlDetalle = "insert into far_operaciones_retaceo(id_operacion,id_retaceo,costo_sin_iva,iva,aplica_costo,id_producto) values(" + idOperacion + "," + columnsGastosImportacion.get(i).getIdRetaceo() + "," + columnsGastosImportacion.get(i).getCostoSinImpuestos() + "," + columnsGastosImportacion.get(i).getIva() + "," + columnsGastosImportacion.get(i).getAplicaCosto() + ","+(columnsGastosImportacion.get(i).getIdProducto() == null ? "null" : "'" + columnsGastosImportacion.get(i).getIdProducto()+"'")+")";
                System.out.println(sqlDetalle);
                stmt.executeUpdate(sqlDetalle);
            }
            sqlDetalle = "delete from far_operaciones_otros_cif where id_operacion = " + idOperacion;
            stmt.executeUpdate(sqlDetalle);
            for (int i = 0; i < columnsOtrosCif.size(); i++) {
                sqlDetalle = "insert into far_operaciones_otros_cif(id_operacion,id_retaceo,costo_sin_iva,iva,aplica_costo,id_producto) values(" + idOperacion + "," + columnsOtrosCif.get(i).getIdRetaceo() + "," + columnsOtrosCif.get(i).getCostoSinImpuestos() + "," + columnsOtrosCif.get(i).getIva() + "," + columnsOtrosCif.get(i).getAplicaCosto() + ","+(columnsOtrosCif.get(i).getIdProducto() == null ? "null" : "'" + columnsOtrosCif.get(i).getIdProducto()+"'")+")";
                System.out.println(sqlDetalle);
                stmt.executeUpdate(sqlDetalle);
            }
            sqlDetalle = "delete from far_operaciones_sucursales_a_proveer where id_operacion = " + idOperacion;
            stmt.executeUpdate(sqlDetalle);
            for (int i = 0; i < columnsParaEliminar.size(); i++) {
                beanCompra beanEliminar = columnsParaEliminar.get(i);
                if (!beanEliminar.getIdTransaccion().equals("")) {
                    sqlDetalle = "delete from far_operaciones_garantias_compras where id_operacion_transaccion = " + beanEliminar.getIdTransaccion();
                    stmt.executeUpdate(sqlDetalle);
                    sqlDetalle = "delete from far_operaciones_detalle where id_transaccion = " + beanEliminar.getIdTransaccion();
                    stmt.executeUpdate(sqlDetalle);
                }
            }
            stmt.close();
            if (idOrdenProduccion != null) {
                beanProPellaVioGastosExternos bean = new beanProPellaVioGastosExternos();
                bean.setFecha(Gt.ConvertirFecha(Fecha.getText(), "dd/MM/yyyy", "yyyy/MM/dd"));
                bean.setIdGasto(Integer.parseInt(idOperacion));
                bean.setProveedor(NombreProveedor.getText());
                bean.setNumDocumento(Gt.getSiglas(conn, ((beansTipoDocumentos) tipoDocumento.getSelectedItem()).getIdTipoDocumento()) + noDocumento.getText());
                bean.setNombreGasto(listaProductos);
                bean.setCosto(Double.parseDouble(SubTotal.getText().replaceAll(",", "")));
                parentProduccion.columnsGastoExterno.add(bean);
                parentProduccion.fireTableGastosExternos();
            }
            if (idsolicitudOrden != null) {
                beanProPellaVioGastosExternos bean = new beanProPellaVioGastosExternos();
                bean.setFecha(Gt.ConvertirFecha(Fecha.getText(), "dd/MM/yyyy", "yyyy/MM/dd"));
                bean.setIdGasto(Integer.parseInt(idOperacion));
                bean.setProveedor(NombreProveedor.getText());
                bean.setNumDocumento(Gt.getSiglas(conn, ((beansTipoDocumentos) tipoDocumento.getSelectedItem()).getIdTipoDocumento()) + noDocumento.getText());
                bean.setNombreGasto(listaProductos);
                bean.setCosto(Double.parseDouble(Total.getText().replaceAll(",", "")));
            }
            stmt.close();
            if (!Gt.validarSumatoriasDocumentoCompra(conn, idOperacion)) {
                throw new Exception("Las sumatorias no son validas. Notifique al administrador del sistema.");
            }
            CallableStatement cs = conn.prepareCall("{call COMPRAS_EJECUTAR_PROCEDIMIENTOS(?,?,?)}");
            cs.setInt(1, Integer.parseInt(idOperacion));
            cs.setBoolean(2, FrameMain.permisoModulos.isModuloGarantias());
            cs.setString(3, Usuario);
            cs.execute();
            cs.close();
            /**
             * Para que cambie el nombre del JSON cargado
             */
            try {
                if (jsonFileCompra != null) {
                    File newFile = new File(jsonFileCompra.getParent() + "/PROCESADO-" + jsonFileCompra.getName());
                    jsonFileCompra.renameTo(newFile);
                    jsonFileCompra = null;
                }
            } catch (Exception eX) {
                Ap.getMensajeError(eX.toString());
            }
            try {
                cs = conn.prepareCall("{call validar_presupuesto(?)}");
                cs.setInt(1, Integer.parseInt(idOperacion));
                ResultSet result=cs.executeQuery();
                if(result.next()){
                    System.out.println(result.getString(1));
                    if(!result.getString(1).equals("") && !Ap.getMensajePregunta(result.getString(1) + "\n¿Desea guardar de todas formas?")){
                        throw new Exception("No se guardo la compra\nPor inconsistencias en el presupuesto");
                    } 
                }
                result.close();                
            } catch (SQLException ex) {
                if(ex.getSQLState().equals("45003")){
                    throw new Exception(ex.getMessage());
                }
                throw new Exception("Error al validar presupuesto\n"+ex.toString());                
            }finally{
                cs.close();
            }
            BandCierre = true;
            bandEditar = false;
            btnGuardar.setEnabled(false);
            jButton3.setEnabled(false);
            jButton4.setEnabled(false);
            jButton2.setEnabled(false);
            jButton1.setEnabled(false);
            jButton7.setEnabled(true);
            btnImportarOrden.setEnabled(false);
            jButton5.setEnabled(true);
            jButton9.setEnabled(true);
            btnCargarJson.setEnabled(false);
            if (cargarInventario.equals("1")) {
                btnAsignarSeriales.setEnabled(true);
            }
            if (Double.parseDouble(Retencion.getText().replaceAll(",", "")) > 0) {
                jButton11.setEnabled(true);
            }
            formasPago.setEnabled(false);
            Fecha.setEditable(false);
            fechaIva.setEditable(false);
            fechaContable.setEditable(false);
            noDocumento.setEditable(false);
            NumComprobanteRetencion.setEditable(false);
            RegistroProveedor.setEditable(false);
            contenedor.setEditable(false);
            docTransporte.setEditable(false);
            totalCesc.setEditable(false);
            tipoDocumento.setEnabled(false);
            txtSerie.setEnabled(false);
            txtResolucion.setEnabled(false);

            if (parentQuedan != null) {
                beanQuedanNuevo bean = new beanQuedanNuevo();
                bean.setNoDocumento(((beansTipoDocumentos) tipoDocumento.getSelectedItem()).getSiglas() + " " + noDocumento.getText());
                bean.setMonto(GeneralTools.stringToDouble(Total));
                bean.setFechaPago(GeneralTools.convertirStringToDate(Gt.ObtenerFecha2(Gt.ConvertirFecha(Fecha.getText(), "dd/MM/yyyy", "yyyy/MM/dd"), Integer.parseInt(DiasCredito.getText()),conn), "yyyy/MM/dd"));
                bean.setIdOperacion(Long.parseLong(idOperacion));
                bean.setSuma(((beansTipoDocumentos) tipoDocumento.getSelectedItem()).getSuma());
                parentQuedan.getColumns().add(bean);
                parentQuedan.LoadTable();
            }
            if (!"".equals(idQuedanAsoc)) {
                try (Statement st = conn.createStatement()) {
                    st.executeUpdate("UPDATE far_quedans_detalle SET ID_OPERACION = " + idOperacion + " WHERE ID_QUEDAN_DETALLE = " + idQuedanAsoc);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            GeneralTools.COMMIT();
            if (ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL() && ("202".equals(((beansTipoDocumentos) tipoDocumento.getSelectedItem()).getIdTipoDocumento()) || "47".equals(((beansTipoDocumentos) tipoDocumento.getSelectedItem()).getIdTipoDocumento())) && dt.valFechaDTE(conn, Gt.ConvertirFecha(Fecha.getText(), "dd/MM/yyyy", "yyyy/MM/dd"))) {
                if (!DTETools.existeOperacionDTE(conn, idOperacion, "1")) {
                    DTETools.InsertarOperacionDTE(conn, idOperacion);
                }
                boolean generado = DTETools.generarDTE(conn, idOperacion);
                if(!generado){
                    Ap.getMensajeError("Error en la generacion de Documento Tributario Electronico");
                }else{
                    try {
                        DTETools.enviarDTE(conn, idOperacion);
                        Ap.GetMessage("DTE aceptado por ministerio de hacienda",3,"Informacion");
                        emitidoDTE = true;
                    } catch (Exception ex) {
                        MesajeErrorDTE mensaje = new MesajeErrorDTE(ex.toString());
                        mensaje.setVisible(true);
                        ex.printStackTrace();
                    }
                }
            }
            if (ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL() && ("202".equals(((beansTipoDocumentos) tipoDocumento.getSelectedItem()).getIdTipoDocumento()) || "47".equals(((beansTipoDocumentos) tipoDocumento.getSelectedItem()).getIdTipoDocumento())) && dt.valFechaDTE(conn, Gt.ConvertirFecha(Fecha.getText(), "dd/MM/yyyy", "yyyy/MM/dd"))) {
                if (!emitidoDTE) {
                    Ap.getMensajeError("ERROR EN LA EMISION DEL DTE");
                    return;
                }
                PrintForm();
            }
            if (ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL() && ("202".equals(((beansTipoDocumentos) tipoDocumento.getSelectedItem()).getIdTipoDocumento()) || "47".equals(((beansTipoDocumentos) tipoDocumento.getSelectedItem()).getIdTipoDocumento())) && emitidoDTE) {
                dt.guardarDetalleEnvioDTE(conn, columnsDTE, idOperacion);
            }
            callEmail m = new callEmail();
            m.start();
            if (bandEditar) {
                Historial h = new Historial(conn, "Actualizacion de Orden de Compra", "CCF" + noDocumento.getText(), NombreProveedor.getText(), Double.toString(Double.parseDouble(Total.getText().replaceAll(",", "")) + Double.parseDouble(Retencion.getText().replaceAll(",", ""))), Usuario);
                h.start();
            } else {
                Historial h = new Historial(conn, "Ingreso de Orden de Compra", "CCF" + noDocumento.getText(), NombreProveedor.getText(), Double.toString(Double.parseDouble(Total.getText().replaceAll(",", "")) + Double.parseDouble(Retencion.getText().replaceAll(",", ""))), Usuario);
                h.start();
            }
            Gt.recalcularCostos(conn, idOperacion, true);
            if(!cargarInventario.equals("1")){
                if(Ap.GetMessage("La compra esta configurada para recepciones parciales,\n¿Desea ingresar a la opción de recepciones parciales?.", 4, "")){
                    if(FrameMain.s.ValidarOpcion("124", FrameMain.idUsuario, conn, true, false)){
                        comprasRecepcionesNueva c = new comprasRecepcionesNueva(null, idOperacion, "", idProveedor.getText(),valorIvaDocumento+"");
                        c.setVisible(true);
                    }                    
                }   
            }            
        } catch (Exception e) {
            GeneralTools.ROLLBACK();
            FrameMain.Ap.GetMessage(e.getMessage(), 1, "");
            e.printStackTrace();
        }
    }

}

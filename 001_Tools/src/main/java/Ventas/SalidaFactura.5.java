package Ventas;
import Beans.beanFarClientesSucursales;
import Beans.beanFarOperacionesDetalle;
import Beans.beansDTE;

import BeansRepository.beansTipoDocumentos;
import Farmacias.FrameMain;

import Ficheros.FarClientesSucursales.farClientesSucursalesAdministrador;
import Listas.ListaClienteDTE;
import Listas.ListaClientesSalidaFactura;
import Listas.ListaClientesSalidaFacturaGranContribuyente;

import Permisos.SeguridadClase;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

import calendar2.gnu.gui.datepicker.JPanelDatePicker;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Vector;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JTextField;

/**
 * Sales invoice window. It keeps the open connection, the current operation id and that
 * operation's lines in listaDetalleProductos. Client, seller and price fields are filled from
 * queries and from lookup dialogs that write straight into the text fields passed to them.
 */
public class SalidaFactura extends JFrame {
    private JTextField nombreCliente = new JTextField();
    private JTextField noDocumento = new JTextField();
    private JTextField idCliente = new JTextField();
    private JTextField CodigoProducto = new JTextField();
    private JTextField CodigoBarra = new JTextField();
    private JTextField NombreProducto = new JTextField();
    private JTextField Costo = new JTextField();
    private JTextField Unidades = new JTextField();
    private JTextField Descuento = new JTextField();
    private JTextField Municipio = new JTextField();
    private JTextField Departamento = new JTextField();
    private JTextField clienteGranContribuyente = new JTextField();
    private JTextField idBanco = new JTextField("0");

    private JTextField numReferencia = new JTextField("");
    private JTextField titularReferencia = new JTextField("");

    private JComboBox nombreTipoDocumento = new JComboBox();
    private JTextField direccionCliente = new JTextField();
    private JTextField nitCliente = new JTextField();
    private JTextField clienteLimiteCredito = new JTextField("0.0");
    private JTextField clienteDiasCredito = new JTextField("0");
    private JTextField noRegistroCliente = new JTextField();
    private JTextField clienteSaldo = new JTextField();
    private JTextField idVendedor = new JTextField();
    private JTextField nombreVendedor = new JTextField();
    private JTextField duiCliente = new JTextField();
    private JTextField noOrdenCompra = new JTextField();
    private JTextField saldoAnticipo = new JTextField();
    private JComboBox bodega = new JComboBox();
    private JComboBox comboClienteSucursal = new JComboBox();
    private JTextField txtTelefonoCliente = new JTextField();

    private JTextField descuentoGeneral = new JTextField();
    private JTextField Retencion = new JTextField();
    private JComboBox Lote = new JComboBox();
    private JTextField DiasCredito = new JTextField();
    private JComboBox formaPago = new JComboBox();

    private JTextField mostrarPrecio1 = new JTextField();
    private JTextField mostrarPrecio2 = new JTextField();
    private JTextField mostrarPrecio3 = new JTextField();
    private JTextField mostrarPrecio4 = new JTextField();
    private JTextField mostrarPrecio5 = new JTextField();
    private JTextField idClientePromotor = new JTextField();

    private String IdSucursal = "";

    private Connection conn = null;
    private String idOperacion = "";

    /**
     * Parallel lists: the name at index i belongs to the seller id at index i. Ids are looked up
     * in lower case.
     */
    private Vector idVendedorBusqueda = new Vector();
    private Vector nombreVendedorBusqueda = new Vector();

    private SeguridadClase s = new SeguridadClase();

    private ArrayList<beanFarOperacionesDetalle> listaDetalleProductos = new ArrayList<>();
    ArrayList<beansDTE> columnsDTE = new ArrayList<>();
    private ApplicationMessages Ap = new ApplicationMessages();

    GeneralTools Gt = new GeneralTools();
    private JPanelDatePicker Fecha = new JPanelDatePicker("yyyy/MM/dd");

    private void CodigiProducto_actionPerformed(ActionEvent e) {

    }

    private void jButton2_actionPerformed(ActionEvent e) {

    }

    /**
     * Loads the active client by registration number or by client id, then applies the credit
     * fiscal rule and the price profile check. Fields keep their old values when no active client
     * matches.
     */
    public void buscarCliente(boolean buscarPorNoRegistro) {
        // Taken before the query overwrites idCliente, so the price profile check below can
        // compare the previous client with the new one.
        JTextField idClienteAnterior = new JTextField(idCliente.getText());
        // The last condition picks the column that the single parameter below is bound to; the
        // flag drives both.
        String sql = "select a.id_cliente,a.nombre_cliente,a.registro,a.nit,a.giro,a.departamento,a.municipio"
                + ",gran_contribuyente,a.limite_credito,a.id_vendedor,a.direccion"
                + ",b.nombre_tipo_cliente,a.dias_credito,a.dui,b.precio1, b.precio2,b.precio3,b.precio4,b.precio5, a.CELULAR from far_clientes a, far_clientes_tipos b where a.id_tipo_cliente = b.id_tipo_cliente AND a.ACTIVO = 'A' "
                + (buscarPorNoRegistro ? "AND a.registro = ?" : "AND a.id_cliente = ?");
        try {
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, buscarPorNoRegistro ? noRegistroCliente.getText() : idCliente.getText());
            ResultSet rs = stmt.executeQuery();
            boolean noExiste = true;
            while (rs.next()) {
                noExiste = false;
                idCliente.setText(rs.getString("id_cliente"));
                noRegistroCliente.setText(rs.getString("registro"));
                nombreCliente.setText(rs.getString("nombre_cliente"));
                nitCliente.setText(rs.getString("nit"));
                clienteGranContribuyente.setText(rs.getString("gran_contribuyente"));
                // A client with no large taxpayer flag gets a modal dialog that writes the flag
                // into clienteGranContribuyente before loading continues.
                if (rs.getString("gran_contribuyente").equals("")) {
                    ListaClientesSalidaFacturaGranContribuyente lgc = new ListaClientesSalidaFacturaGranContribuyente(new Frame(), "", true, conn, idCliente.getText(), clienteGranContribuyente);
                    lgc.setVisible(true);
                }
                // The seller mode is read at the position of the current branch in
                // idCambioSucursal. Mode "3" takes the seller stored on the client.
                if (FrameMain.vendedorEnFactura.get(FrameMain.idCambioSucursal.indexOf(FrameMain.IdSucursal)).toString().equals("3")) {
                    if (!rs.getString("id_vendedor").equals("0") && !rs.getString("id_vendedor").equals("")) {
                        idVendedor.setText(rs.getString("id_vendedor"));
                        // Needs the client's seller id, lower-cased, to be in idVendedorBusqueda.
                        nombreVendedor.setText(nombreVendedorBusqueda.elementAt(idVendedorBusqueda.indexOf(rs.getString("id_vendedor").toLowerCase())).toString());
                    } else if (FrameMain.vendedorEnFactura.get(FrameMain.idCambioSucursal.indexOf(FrameMain.IdSucursal)).toString().equals("1")) {
                        nombreVendedor.setText("");
                        idVendedor.setText("");
                    }
                }
                clienteLimiteCredito.setText(rs.getString("limite_credito"));
                clienteDiasCredito.setText(rs.getString("dias_credito"));

                //Mostrar precios que aplican a los clientes
                mostrarPrecio1.setText(rs.getString("precio1"));
                mostrarPrecio2.setText(rs.getString("precio2"));
                mostrarPrecio3.setText(rs.getString("precio3"));
                mostrarPrecio4.setText(rs.getString("precio4"));
                mostrarPrecio5.setText(rs.getString("precio5"));

                clienteSaldo.setText(GeneralTools.FormatValue("#.##", obtenerSaldoDisponibleCliente()));
                duiCliente.setText(rs.getString("dui"));
                direccionCliente.setText(rs.getString("direccion"));
                // Client "1" always shows a zero advance balance without querying.
                saldoAnticipo.setText(GeneralTools.FormatValue("#.##", this.idCliente.getText().equals("1") ? 0.00 : Gt.getSaldoAnticipoCliente(this.conn, this.idCliente.getText())));
                this.idClientePromotor.setText(rs.getString("NO_CLIENTE_PROMOTOR"));
                this.txtTelefonoCliente.setText(rs.getString("CELULAR"));

            }
            rs.close();
            stmt.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // With setting "2", document type "3" (credit fiscal) needs a registered client. Otherwise
        // the client and payment fields are cleared and the method returns early. The table is
        // then not reloaded and focus is not moved.
        if (Gt.validarConfiguracion(conn, "2")) {

            if (!this.idCliente.getText().equals("") && !this.nombreCliente.getText().equals("")) {

                if (Gt.clienteRegistro(conn, this.idCliente.getText()).equals("") && ((beansTipoDocumentos) this.nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento().equals("3")) {
                    Ap.GetMessage("No puede generar un Credito Fiscal un cliente que no es contribuyente, ", 1, "");
                    this.idCliente.setText("");
                    this.nombreCliente.setText("");
                    this.nitCliente.setEditable(false);
                    this.duiCliente.setEditable(false);
                    this.direccionCliente.setEditable(false);
                    noRegistroCliente.setText("");
                    nitCliente.setText("");
                    duiCliente.setText("");
                    direccionCliente.setText("");
                    noDocumento.setText("");
                    Fecha.setText(Gt.ObtenerFecha(0, conn));
                    DiasCredito.setText("0");
                    DiasCredito.setEditable(false);
                    idBanco.setText("0");
                    numReferencia.setText("");
                    titularReferencia.setText("");
                    this.idClientePromotor.setText("");
                    this.txtTelefonoCliente.setText("");
                    return;
                }

            }

        }
        
        //si hemos ingresado un cliente con diferente perfil de precios a los que tenemos en la operacion procedera a borrar los productos que hayamos agregado
        if(!listaDetalleProductos.isEmpty() && !idClienteAnterior.getText().equals("")){
            if (Gt.verificarPerfilPrecios(this.conn,idClienteAnterior.getText(), mostrarPrecio1.getText(), mostrarPrecio2.getText(), mostrarPrecio3.getText(), mostrarPrecio4.getText(), mostrarPrecio5.getText())) {

            Ap.GetMessage("Ha seleccionado un cliente con distinto perfil de precios, por lo tanto los productos agregados se eliminaran.", 1, "");
            Gt.eliminarProductosIngresados(conn,idOperacion);
            
            }
        } 
        
        // Redraws the lines, including any deletions made above.
        LoadTable();

        // Focus goes to the first control still open for input.
        if (nombreTipoDocumento.isEnabled()) {

            nombreTipoDocumento.grabFocus();

        } else if (nitCliente.isEditable()) {

            nitCliente.grabFocus();

        } else {

            formaPago.grabFocus();

        }

    }

    /**
     * Client lookup button. After the dialog it applies the generic client rules, the branch list,
     * DTE data, the credit fiscal rule, the price profile check and the removal of points lines.
     */
    private void jButton1_actionPerformed(ActionEvent e) {

        ListaClientesSalidaFactura listaClientes;
        // Local field that shadows the member. The dialog writes the client's seller here, and it
        // is copied to the form only in seller mode "3". The unnamed new JTextField() arguments
        // take dialog outputs that are not kept.
        JTextField idVendedor = new JTextField();
        JTextField idClienteAnterior = new JTextField(idCliente.getText());
        listaClientes = new ListaClientesSalidaFactura(this, "", true, conn, idCliente, nombreCliente, direccionCliente, Municipio, Departamento, noRegistroCliente, nitCliente, duiCliente, new JTextField(), clienteGranContribuyente, IdSucursal, idVendedor,clienteLimiteCredito,clienteDiasCredito,mostrarPrecio1, mostrarPrecio2, mostrarPrecio3, mostrarPrecio4, mostrarPrecio5,new JTextField(),new JTextField(),new JTextField());
        listaClientes.setVisible(true);

        // Client "1" is the generic client: name, NIT, DUI and address become editable and the
        // balance is zero.
        if (idCliente.getText().equals("1")) {

            nombreCliente.setEditable(true);
            nombreCliente.grabFocus();
            nombreCliente.setSelectionStart(0);

            if (FrameMain.vendedorEnFactura.get(FrameMain.idCambioSucursal.indexOf(FrameMain.IdSucursal)).toString().equals("1")) {

                nombreVendedor.setText("");
                this.idVendedor.setText("");
            }
            DiasCredito.setText("0");

            nitCliente.setEditable(true);
            this.duiCliente.setEditable(true);
            direccionCliente.setEditable(true);
            clienteSaldo.setText("0.00");

        } else {

            nombreCliente.setEditable(false);

            try {

                // Zero is shown first so the balance reads 0.00 if the lookup throws. The catch
                // below ignores errors.
                clienteSaldo.setText("0.00");
                clienteSaldo.setText(GeneralTools.FormatValue("#.##", obtenerSaldoDisponibleCliente()));

                saldoAnticipo.setText("0.00");
                saldoAnticipo.setText(GeneralTools.FormatValue("#.##", Gt.getSaldoAnticipoCliente(conn, idCliente.getText())));
                loadDatosCliente(idCliente.getText());
                if (FrameMain.vendedorEnFactura.get(FrameMain.idCambioSucursal.indexOf(FrameMain.IdSucursal)).toString().equals("3")) {
                    if (!idVendedor.getText().equals("0") && !idVendedor.getText().equals("")) {
                        this.idVendedor.setText(idVendedor.getText());
                        nombreVendedor.setText(nombreVendedorBusqueda.elementAt(idVendedorBusqueda.indexOf(idVendedor.getText().toLowerCase())).toString());
                    } else if (FrameMain.vendedorEnFactura.get(FrameMain.idCambioSucursal.indexOf(FrameMain.IdSucursal)).toString().equals("1")) {
                        nombreVendedor.setText("");
                        this.idVendedor.setText("");
                    }

                }

                // Only branches whose status starts with "A" (any case) are listed. The combo is
                // enabled only when there is more than one to choose from.
                comboClienteSucursal.removeAllItems();
                for (beanFarClientesSucursales clienteSucursal : farClientesSucursalesAdministrador.getSucursalesCliente(idCliente.getText(), conn)) {
                    if (clienteSucursal.getActivo().substring(0,1).equalsIgnoreCase("A")) {
                        comboClienteSucursal.addItem(clienteSucursal);
                    }
                }
                if (comboClienteSucursal.getItemCount() > 1) {
                    comboClienteSucursal.setEnabled(true);
                } else {
                    comboClienteSucursal.setEnabled(false);
                }
            } catch (Exception e1) {
            }

        }

        // Cleared on every lookup so the generic client keeps no DTE data from the previous
        // client.
        columnsDTE.clear();

        if (!("1".equals(idCliente.getText()))) {
            ListaClienteDTE dteCl = new ListaClienteDTE(conn, idCliente.getText(), nombreCliente.getText(), columnsDTE, "");
            dteCl.loadDatosDTE(idCliente.getText());
        }

        if (Gt.validarConfiguracion(conn, "2")) {

            if (!this.idCliente.getText().equals("") && !this.nombreCliente.getText().equals("")) {
                if (Gt.clienteRegistro(conn, this.idCliente.getText()).equals("") && ((beansTipoDocumentos) this.nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento().equals("3")) {

                    Ap.GetMessage("No puede generar un Credito Fiscal un cliente que no es contribuyente, ", 1, "");
                    this.idCliente.setText("");
                    this.nombreCliente.setText("");
                    this.nitCliente.setEditable(false);
                    this.duiCliente.setEditable(false);
                    this.direccionCliente.setEditable(false);
                    noRegistroCliente.setText("");
                    nitCliente.setText("");
                    duiCliente.setText("");
                    direccionCliente.setText("");
                    noDocumento.setText("");
                    Fecha.setText(Gt.ObtenerFecha(0, conn));
                    DiasCredito.setText("0");
                    DiasCredito.setEditable(false);
                    idBanco.setText("0");
                    numReferencia.setText("");
                    titularReferencia.setText("");
                    this.idClientePromotor.setText("");
                    this.txtTelefonoCliente.setText("");
                    return;
                }
            }

        }
        
        //si hemos ingresado un cliente con diferente perfil de precios a los que tenemos en la operacion procedera a borrar los productos que hayamos agregado
        if(!listaDetalleProductos.isEmpty() && !idClienteAnterior.getText().equals("")){
            if (Gt.verificarPerfilPrecios(this.conn,idClienteAnterior.getText(), mostrarPrecio1.getText(), mostrarPrecio2.getText(), mostrarPrecio3.getText(), mostrarPrecio4.getText(), mostrarPrecio5.getText())) {

            Ap.GetMessage("Ha seleccionado un cliente con distinto perfil de precios, por lo tanto los productos agregados se eliminaran.", 1, "");
            Gt.eliminarProductosIngresados(conn,idOperacion);
            
            }
        } 
        
        // Lines for the product GeneralTools.idProductoCajePuntos are deleted on every client
        // change. Each failure is printed and the loop goes on.
        for (beanFarOperacionesDetalle ls : listaDetalleProductos) {

            if (ls.getIdProducto().equals(GeneralTools.idProductoCajePuntos)) {
                try {
                    CallableStatement cs = conn.prepareCall("{call VENTAS_BORRAR_LINEA(?,?,?)}");
                    cs.setLong(1, ls.getIdOperacion().longValue());
                    cs.setLong(2, ls.getIdTransaccion().intValue());
                    cs.setLong(3, ls.getContador().intValue());
                    cs.execute();
                    cs.close();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }

        LoadTable();

        // Unlike buscarCliente, this checks DUI rather than NIT to decide where focus goes.
        if (nombreTipoDocumento.isEnabled()) {
            nombreTipoDocumento.grabFocus();

        } else if (duiCliente.isEditable()) {
            duiCliente.grabFocus();
        } else {

            formaPago.grabFocus();

        }

        // With setting "13", the generic client is always shown as CONSUMIDOR FINAL.
        if (Gt.validarConfiguracion(conn, "13")) {
            if (this.idCliente.getText().equals("1")) {
                nombreCliente.setText("CONSUMIDOR FINAL");
                idCliente.setText("1");
            }
        }
    }

    /**
     * Copies the general discount into the line discount field.
     */
    private void Descuent1_keyReleased(KeyEvent e
    ) {

        Descuento.setText(descuentoGeneral.getText());

    }

    /**
     * Resets the product entry fields. The discount goes back to the general discount, and
     * retention goes back to 0.00.
     */
    private void LimpiarCampos() {
        CodigoProducto.setText("");
        CodigoBarra.setText("");
        NombreProducto.setText("");
        Costo.setText("");
        Unidades.setText("");
        noOrdenCompra.setText("");
        Retencion.setText("0.00");
        Descuento.setText(descuentoGeneral.getText());
        Lote.removeAllItems();
    }

    /**
     * On Enter, units are checked in this order: empty, the text "0", then numeric. Focus moves to
     * the discount field only if all three pass.
     */
    private void Unidades_keyReleased(KeyEvent e
    ) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            if (Unidades.getText().length() == 0) {
                Ap.GetMessage("Debe de Seleccionar las unidades a Ingresar", 3, "Mensaje");
                return;
            }
            if (Unidades.getText().equals("0")) {
                Ap.GetMessage("Las Unidades a ingresar no pueden ser cero", 3, "Mensaje");
                return;
            }
            if (!Gt.IsNumber(Unidades.getText())) {
                Ap.GetMessage("Digite un numero valida en las unidades", 3, "Mensaje");
                return;
            }
            Descuento.grabFocus();
        }

    }

    private void Descuento_keyReleased(KeyEvent e
    ) {
        // An emptied discount field becomes "0".
        if (Descuento.getText().length() == 0) {
            Descuento.setText("0");
        }
        System.out.println("a");

    }

    /**
     * Delete button: needs a selected row and permission "628". The warehouse lock below runs
     * whether or not anything was deleted.
     */
    private void jButton4_actionPerformed(ActionEvent e
    ) {
        if (jTable1.getSelectedRows().length == 0) {
            Ap.getMensajeAdvertencia("Debe de seleccionar al menos un registro a eliminar.");
            return;
        }
        if (s.ValidarOpcion("628", FrameMain.idUsuario, conn, true, false)) {
            try {
                // Commits any edit in progress so the selected rows hold their final values. When
                // no cell is being edited there is no editor, and the exception is ignored.
                jTable1.getCellEditor().stopCellEditing();
            } catch (Exception e1) {
            }

            if (!Ap.GetMessage("\u00bfEsta seguro de eliminar el registro?", 4, "")) {
                return;
            }
            // Document type "11" with ticket print mode "2" prints lines as they are added. Such
            // lines are reversed with a negative quantity, not deleted.
            if (((beansTipoDocumentos) nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento().equals("11")
                    && FrameMain.tipoImpresionTicketsCambioSucursal.get(FrameMain.idCambioSucursal.indexOf(FrameMain.IdSucursal)).toString().equals("2")) {
                Ap.GetMessage("No se puede eliminar productos, con la opci\u00f3n de imprimir productos al agregarlos.\nPara eliminar un producto con esta configuracion debe de ingresar en negativo la cantidad del producto.", 1, "");
            } else {
                EliminarProducto();
                jTable1.clearSelection();
            }
        }

        // With setting "15", the warehouse is locked while the operation has lines.
        if (Gt.validarConfiguracion(conn, "15")) {

            if (!this.listaDetalleProductos.isEmpty()) {

                this.bodega.setEnabled(false);

            } else {

                this.bodega.setEnabled(true);

            }

        }

    }

    /**
     * Deletes the selected lines with VENTAS_BORRAR_LINEA, one statement reused for every call.
     * Combo and promotion lines are removed as whole groups. The table is reloaded and the entry
     * fields cleared even if an SQL error stops the loop.
     */
    private void EliminarProducto() {

        try {
            // Lines already deleted in this call. When several selected rows belong to one combo
            // or promotion, the group is deleted only once.
            ArrayList<beanFarOperacionesDetalle> listaDetallesEliminar = new ArrayList<>();
            CallableStatement cs = conn.prepareCall("{call VENTAS_BORRAR_LINEA(?,?,?)}");
            for (int row : jTable1.getSelectedRows()) {

                // Column -1 is read as the row's whole detail bean.
                beanFarOperacionesDetalle detalleEliminar = (beanFarOperacionesDetalle) jTable1.getValueAt(row, -1);
                if (!listaDetallesEliminar.contains(detalleEliminar)) {

                    if (!GeneralTools.isNullOrEmpty(detalleEliminar.getIdCombo())) {

                        // A combo line cannot be deleted alone. If the user declines, nothing is
                        // deleted for this row.
                        if (Ap.getMensajePregunta("Uno de los productos seleccionado forma parte de un combo,\nno se puede eliminar independientemente\n\u00bfDesea eliminar todo el combo?")) {

                            for (beanFarOperacionesDetalle detalleCombo : listaDetalleProductos) {

                                if (!GeneralTools.isNullOrEmpty(detalleCombo.getIdCombo())) {

                                    // A combo group is the lines with the same combo id and the
                                    // same counter.
                                    if (detalleCombo.getIdCombo().equals(detalleEliminar.getIdCombo()) && detalleCombo.getContador() == detalleEliminar.getContador() && !listaDetallesEliminar.contains(detalleCombo)) {

                                        cs.setLong(1, detalleCombo.getIdOperacion().longValue());
                                        cs.setLong(2, detalleCombo.getIdTransaccion().intValue());
                                        cs.setLong(3, detalleCombo.getContador().intValue());
                                        cs.execute();
                                        listaDetallesEliminar.add(detalleCombo);

                                    }

                                }

                            }

                        }

                    } else if (Gt.validarConfiguracion(conn, "5") && !GeneralTools.isNullOrEmpty(detalleEliminar.getIdPromocion())) {

                        if (Ap.getMensajePregunta("Uno de los productos seleccionado forma parte de una promocion mix and mach,\nno se puede eliminar independientemente\n\u00bfDesea eliminar toda la promocion?")) {

                            for (beanFarOperacionesDetalle detalleCombo : listaDetalleProductos) {

                                if (!GeneralTools.isNullOrEmpty(detalleCombo.getIdPromocion())) {

                                    if (detalleCombo.getIdPromocion().equals(detalleEliminar.getIdPromocion()) && detalleCombo.getContador() == detalleEliminar.getContador() && !listaDetallesEliminar.contains(detalleCombo)) {

                                        cs.setLong(1, detalleCombo.getIdOperacion().longValue());
                                        cs.setLong(2, detalleCombo.getIdTransaccion().intValue());
                                        cs.setLong(3, detalleCombo.getContador().intValue());
                                        cs.execute();
                                        listaDetallesEliminar.add(detalleCombo);

                                    }

                                }

                            }

                        }
                    } else {

                        cs.setLong(1, detalleEliminar.getIdOperacion().longValue());
                        cs.setLong(2, detalleEliminar.getIdTransaccion().intValue());
                        cs.setLong(3, detalleEliminar.getContador().intValue());
                        cs.execute();
                        listaDetallesEliminar.add(detalleEliminar);

                    }

                }

            }
            cs.close();
        } catch (SQLException e) {
            // The first SQL error ends the loop. Rows after it are not deleted.
            Ap.GetMessage(e.toString(), 1, "Error");
        }
        this.LoadTable();
        LimpiarCampos();

    }

}

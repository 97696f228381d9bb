package Ventas;
import Beans.beanFarClientesSucursales;
import Beans.beanFarOperacionesDetalle;
import Beans.beanFormasPago;
import Beans.beansSucursales;

import BeansRepository.beansTipoDocumentos;

import Cotizaciones.cotizacionesCargaVenta;

import EntregasProductos.Entregas;
import Farmacias.FrameMain;
import Pedidos.pedidosAdministrador;

import Permisos.SeguridadClase;

import Tools.ApplicationMessages;
import Tools.CodigoBarraTool;
import Tools.ConstantesSistema;
import Tools.GeneralTools;

import calendar2.gnu.gui.datepicker.JPanelDatePicker;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JTextField;

public class SalidaFactura extends JFrame {

    private JTextField nombreCliente = new JTextField();
    private JTextField noDocumento = new JTextField();
    private JTextField VentasGrabadas = new JTextField();
    private JTextField Total = new JTextField();
    private JTextField idCliente = new JTextField();
    private JTextField CodigoBarra = new JTextField();
    private JTextField Unidades = new JTextField();
    private JTextField Descuento = new JTextField();
    private JTextField clienteGranContribuyente = new JTextField();
    private JTextField Encontrado = new JTextField();
    private JTextField idBanco = new JTextField("0");
    private JTextField numReferencia = new JTextField("");
    private JTextField titularReferencia = new JTextField("");
    private JComboBox nombreTipoDocumento = new JComboBox<>();
    public JTextField efectivo = new JTextField();
    public JTextField vuelto = new JTextField();
    private JTextField direccionCliente = new JTextField();
    private JTextField nitCliente = new JTextField();
    private JTextField clienteDiasCredito = new JTextField("0");
    private JTextField noRegistroCliente = new JTextField();
    private JTextField idVendedor = new JTextField();
    private JTextField duiCliente = new JTextField();
    private JCheckBox checkRetencion = new JCheckBox();
    private JComboBox bodega = new JComboBox<>();
    private JComboBox comboClienteSucursal = new JComboBox<>();
    private JTextField txtTelefonoCliente = new JTextField();
    public JTextField idClienteSucursal = new JTextField();
    private JTextField direccionSucursal = new JTextField();
    private JTextField txtEquipo = new JTextField();
    private JTextField descuentoGeneral = new JTextField();
    private JCheckBox jCheckBox1 = new JCheckBox();
    private JTextField Retencion = new JTextField();
    private JTextField DiasCredito = new JTextField();
    private JComboBox formaPago = new JComboBox<>();
    private JTextField mostrarPrecio1 = new JTextField();
    private JTextField mostrarPrecio2 = new JTextField();
    private JTextField mostrarPrecio3 = new JTextField();
    private JTextField mostrarPrecio4 = new JTextField();
    private JTextField mostrarPrecio5 = new JTextField();
    private JButton btnDTE = new JButton();
    private JTextField idClientePromotor = new JTextField();
    private String IdSucursal = "";
    private Connection conn = null;
    private String idOperacion = "";
    private String Usuario = "";
    public boolean BandCierre = true;
    CodigoBarraTool cb = null;
    private String granContribuyente = "";
    private double IVA = 0;
    private String idTipoOperacion = "";
    private String idPedido = "";
    private pedidosAdministrador parentPedidos = null;
    private String idPedidoWeb;
    private ArrayList<beanFarOperacionesDetalle> listaDetalleProductos = new ArrayList<>();
    SalidaFacturaVentanaCliente frameCliente = null;
    private ApplicationMessages Ap = new ApplicationMessages();
    GeneralTools Gt = new GeneralTools();
    private JPanelDatePicker Fecha = new JPanelDatePicker("yyyy/MM/dd");
    private int cantidadItems = 0;
    private void CodigoBarra_keyReleased(KeyEvent e) {
        if (CodigoBarra.getText().length() > 0) {
            // The flag is reset before the lookup, so a stale "S" from the previous scan cannot be
            // taken as a match for this code.
            Encontrado.setText("N");  
            //Si encuentra codigo de barra de productos manda las propiedades a la bandera encontrado
            cb.BuscarCodigoBarra(CodigoBarra.getText());
            
            if (Encontrado.getText().equals("S")) {
                // With jCheckBox1 selected, a hit adds one unit with no discount and returns focus
                // to the barcode field for the next scan. Otherwise focus moves to Unidades so the
                // quantity can be typed.
                if (jCheckBox1.isSelected()) {
                    Unidades.setText("1");
                    Descuento.setText("0");
                    CodigoBarra.grabFocus();
                } else {
                    Unidades.grabFocus();
                }
            }
        }
    }

    private void Contado_actionPerformed(ActionEvent e) {
    }

    private void this_windowClosing(WindowEvent e) {
        try {
            // BandCierre true means the document still has unsaved changes. Confirming discards
            // them through eliminarDocumento. Declining switches to DO_NOTHING_ON_CLOSE so this
            // close request leaves the window open, because JFrame applies the default close
            // operation after the window listeners have run.
            if (BandCierre) {
                if (Ap.GetMessage("Aun no ha guardado los cambios al DOCUMENTO, Desea salir sin guardar los cambios ?", 4, "Mensaje de Sistema")) {
                    this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
                    this.eliminarDocumento();
                } else {
                    this.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
                }
            } else {
                // The document was saved, so the window closes and the orders list is refreshed. A
                // refresh failure is only logged and does not stop the close.
                this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
                try {
                    if (parentPedidos != null) {
                        parentPedidos.LoadTable();
                    }
                } catch (Exception e1) {
                    System.out.println(e1);
                    e1.printStackTrace();
                }
            }
        } catch (Exception e1) {
            System.out.println(e1);
            e1.printStackTrace();
        }
        // This runs whatever the user answered above. frameCliente is closed only when
        // loadVentanaDuplicada reports true for this equipment and branch.
        if (GeneralTools.loadVentanaDuplicada(conn, txtEquipo.getText(), IdSucursal)) {
            if (frameCliente.isVisible()) {
                frameCliente.dispose();
            }
        }
    }
    private void jButton9_actionPerformed(ActionEvent e) {
        SeguridadClase s = new SeguridadClase();
        // Opening Entregas depends on the user passing ValidarOpcion for "88,89".
        if (s.ValidarOpcion("88,89", Usuario, conn, true, false)) {
            Entregas en = new Entregas(conn, FrameMain.IdSucursal, Fecha.getText(), noDocumento.getText(), nombreCliente.getText(), idOperacion, Usuario);
            en.setVisible(true);
        } else {
            Ap.GetMessage("Acceso Denegado, Consulte al administrador del sistema.", 1, "");
        }
    }
    private void Lote_actionPerformed(ActionEvent e) {
        Unidades.grabFocus();
    }
    private void jButton10_actionPerformed(ActionEvent e) {
        HistorialVentaCliente hcv = new HistorialVentaCliente(conn, nombreCliente.getText());
        hcv.setVisible(true);
    }

    private void jButton3_actionPerformed(ActionEvent e) {
        // This commits a value still being typed in the table before products are loaded. The
        // exception is ignored because getCellEditor returns null when no cell is being edited.
        try {
            jTable1.getCellEditor().stopCellEditing();
        } catch (Exception e1) {
        }
        if (idCliente.getText().length() == 0) {
            Ap.GetMessage("Debe de seleccionar el Cliente", 1, "");
            return;
        }
        // Index 0 of the warehouse combo counts as no selection.
        if (bodega.getSelectedIndex() == 0) {
            Ap.GetMessage("Debe de elegir la bodega.", 1, "");
            return;
        }
        // volverCargar is primed to "Si" so the product dialog opens at least once. The loop keeps
        // reopening it, and reloading the table after each pass, for as long as the dialog leaves
        // the flag at "Si". All the sale context is sent again on every pass.
        lps.volverCargar.setText("Si");
        while (lps.volverCargar.getText().equals("Si")) {
            //Enviar el nombre de la bodega seleccionada
            lps.nombreSucursal.setText(((beansSucursales) bodega.getSelectedItem()).getNombre());
            //Tambien el id ya que en alguna ventana se quede seleccionado
            lps.idSucursal.setText(((beansSucursales) bodega.getSelectedItem()).getId());
            lps.limpiar();
            lps.cantidadItems = cantidadItems;
            lps.mostrarPrecio1 = mostrarPrecio1.getText();
            lps.mostrarPrecio2 = mostrarPrecio2.getText();
            lps.mostrarPrecio3 = mostrarPrecio3.getText();
            lps.mostrarPrecio4 = mostrarPrecio4.getText();
            lps.mostrarPrecio5 = mostrarPrecio5.getText();
            lps.idOperacion = idOperacion;
            //Obtener el recargo de la forma de pago
            lps.porcentajeRecargo = ((beanFormasPago) formaPago.getSelectedItem()).getRecargo();
            lps.idCliente = idCliente.getText();
            lps.idTipoOperacion = ((beansTipoDocumentos) nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento();
            lps.jButton2.setEnabled(true);
            lps.idProducto.grabFocus();
            lps.setVisible(true);
            LoadTable();
            lps.idProducto.requestFocus();
        }
        efectivo.grabFocus();
        efectivo.setSelectionStart(0);
        // Once at least one detail line exists, the warehouse can no longer be changed.
        if (!listaDetalleProductos.isEmpty()) {
            bodega.setEnabled(false);
        }
    }
    /**
     * Retention is computed on the amount without tax: VentasGrabadas with commas removed, divided
     * by (1 + IVA). For example, "1,130.00" with IVA 0.13 gives a base of 1000, and the result is
     * 1000 * Gt.RETENCION formatted "#.##". It applies only when the base is at least 100, unless
     * checkRetencion forces it. A VentasGrabadas value that is not numeric throws
     * NumberFormatException.
     */
    private void calcularRetencion() {
        // When granContribuyente is "Si", retention applies only to document type "3", and only
        // for clients marked "No", "Gb" or "Md" or when it is forced. Otherwise it applies to
        // clients marked "Si" or "Gb" or when forced, on any document type.
        if (granContribuyente.equals("Si")) {
            if ((clienteGranContribuyente.getText().equals("No") || clienteGranContribuyente.getText().equals("Gb") || clienteGranContribuyente.getText().equals("Md") || checkRetencion.isSelected()) && ((beansTipoDocumentos) nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento().equals("3")) {
                if ((Double.parseDouble(VentasGrabadas.getText().replaceAll(",", "")) / (IVA + 1)) >= 100 || checkRetencion.isSelected()) {
                    Retencion.setText(GeneralTools.FormatValue("#.##", (Double.parseDouble(VentasGrabadas.getText().replaceAll(",", "")) / (IVA + 1)) * (Gt.RETENCION)));
                } else {
                    Retencion.setText("0.00");
                }
            } else {
                Retencion.setText("0.00");
            }
        } else if (clienteGranContribuyente.getText().equals("Si") || clienteGranContribuyente.getText().equals("Gb") || checkRetencion.isSelected()) {
            if ((Double.parseDouble(VentasGrabadas.getText().replaceAll(",", "")) / (IVA + 1)) >= 100 || checkRetencion.isSelected()) {
                Retencion.setText(GeneralTools.FormatValue("#.##", (Double.parseDouble(VentasGrabadas.getText().replaceAll(",", "")) / (IVA + 1)) * (Gt.RETENCION)));
            } else {
                Retencion.setText("0.00");
            }
        } else {
            Retencion.setText("0.00");
        }
    }
    private void formasPago_actionPerformed(ActionEvent e) {
        if (formaPago.getItemCount() > 0) {
            // Payment form "2" takes the client's credit days and any other form forces 0. In both
            // cases the field stays read-only.
            if (((beanFormasPago) formaPago.getSelectedItem()).getIdFormaPago().equals("2")) {
                DiasCredito.setEditable(false);
                DiasCredito.setText(clienteDiasCredito.getText());
            } else {
                DiasCredito.setEditable(false);
                DiasCredito.setText("0");
            }
            // The bank data dialog fills idBanco, numReferencia and titularReferencia. It is shown
            // only when the payment form asks for bank data and the sale is not a web order.
            if (((beanFormasPago) formaPago.getSelectedItem()).getPedirDatosBanco().equals("Si") && (idPedidoWeb == null)) {
                SalidaFormaPagoCheque sfpc = new SalidaFormaPagoCheque(this, "", true, conn, idBanco, numReferencia, titularReferencia);
                sfpc.setVisible(true);
            }
            //Calcular el recargo
            calcularRegarcoFormaPago();
            LoadTable();
        }
    }
    /**
     * This stores the selected payment form's surcharge on the operation and prints the elapsed
     * milliseconds.
     */
    private void calcularRegarcoFormaPago() {
        long tiempo = System.currentTimeMillis(); //Leer milisegundos del tiempo
        double recargo = ((beanFormasPago) formaPago.getSelectedItem()).getRecargo();
        Gt.recargoTarjetaCredito(conn, idOperacion, recargo);
        System.out.println("Tiempo de actualizacion tarjeta de credito: " + (System.currentTimeMillis() - tiempo));
    }
    private void jButton11_actionPerformed(ActionEvent e) {
        if (idCliente.getText().length() == 0) {
            Ap.GetMessage("Debe de seleccionar el cliente.", 1, "");
            return;
        }
        cotizacionesCargaVenta lps = new cotizacionesCargaVenta(new JFrame(), idOperacion, null, cantidadItems, ((beansTipoDocumentos) nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento(), mostrarPrecio1.getText(), mostrarPrecio2.getText(), mostrarPrecio3.getText(), mostrarPrecio4.getText(), mostrarPrecio5.getText(), idCliente.getText(), idClienteSucursal);
        lps.setVisible(true);
        // Both "0" and empty mean no client branch was picked in the quotation dialog.
        // Integer.parseInt throws if any other non-numeric text is there.
        if (!idClienteSucursal.getText().equals("0") && !idClienteSucursal.getText().equals("")) {
            comboClienteSucursal.setSelectedItem(new beanFarClientesSucursales(Integer.parseInt(idClienteSucursal.getText()), ""));
            direccionSucursal.setText(((beanFarClientesSucursales) comboClienteSucursal.getSelectedItem()).getDireccionSucursal());
        }
        // The branch combo can only be changed when there is more than one branch to choose from.
        comboClienteSucursal.setEnabled(comboClienteSucursal.getItemCount() > 1);
        LoadTable();
    }
    public void LoadDatosGeneral() {
        try {
            String sql = "select a.*,c.nombre_forma_pago,b.gran_contribuyente from far_operaciones a, far_clientes b, far_formas_pago c "
                    + "where a.id_cliente = b.id_cliente and a.id_forma_pago = c.id_forma_pago and a.id_operacion= ?";
            System.out.println(sql);
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, idPedido);
            ResultSet rs = stmt.executeQuery();
            // If several rows come back, the fields keep the values of the last row. IVA read here
            // is the rate later used by calcularRetencion.
            while (rs.next()) {
                idCliente.setText(rs.getString("id_cliente"));
                nombreCliente.setText(rs.getString("nombre_cliente"));
                Fecha.setText(rs.getString("fecha_operacion"));
                nitCliente.setText(rs.getString("nit_cliente"));
                duiCliente.setText(rs.getString("dui_cliente"));
                direccionCliente.setText(rs.getString("direccion_cliente"));
                nombreTipoDocumento.setSelectedItem(new beansTipoDocumentos(idTipoOperacion));
                clienteGranContribuyente.setText(rs.getString("gran_contribuyente"));
                formaPago.setSelectedItem(new beanFormasPago("1"));
                DiasCredito.setText(rs.getString("dias_credito"));
                idBanco.setText(rs.getString("id_banco"));
                numReferencia.setText(rs.getString("numero_referencia"));
                titularReferencia.setText(rs.getString("titular_referencia"));
                IVA = rs.getDouble("iva");
                idClientePromotor.setText("ID_CLIENTE_PROMOTOR");

            }
            // The table is reloaded even when no row was found.
            LoadTable();
            rs.close();
            stmt.close();
        } catch (Exception e) {
            Ap.GetMessage(e.toString(), 1, "Error");
            e.printStackTrace();
        }

    }
    private void nombreTipoDocumento_actionPerformed(ActionEvent e) {
        // A CONSUMIDOR FINAL client is cleared when the type is not "2" and configuration "13" is
        // on, so a named client has to be chosen.
        if (!((beansTipoDocumentos) nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento().equals("2") && Gt.validarConfiguracion(conn, "13") && nombreCliente.getText().equals("CONSUMIDOR FINAL")) {
            idCliente.setText("");
            nombreCliente.setText("");
        }
        // A type "3" document needs a client whose clienteRegistro is not empty. When this check
        // fails, the client and payment fields are reset. The return then also skips the DTE
        // button update and LoadTable.
        if (!idCliente.getText().equals("") && !nombreCliente.getText().equals("") && Gt.clienteRegistro(conn, idCliente.getText()).equals("") && ((beansTipoDocumentos) nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento().equals("3")) {
            Ap.GetMessage("No puede generar un Credito Fiscal un cliente que no es contribuyente, ", 1, "");
            idCliente.setText("");
            nombreCliente.setText("");
            nitCliente.setEditable(false);
            duiCliente.setEditable(false);
            direccionCliente.setEditable(false);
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
            idClientePromotor.setText("");
            txtTelefonoCliente.setText("");
            return;
        }
        // The DTE button is enabled only when the branch uses electronic invoicing and the
        // selected document type sends DTE.
        if (ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL() && ((beansTipoDocumentos) nombreTipoDocumento.getSelectedItem()).isEnviaDte()) {
            btnDTE.setEnabled(true);
        } else {
            btnDTE.setEnabled(false);
        }
        LoadTable();
    }
    private void Vendedor_keyReleased(KeyEvent e) {
        // Key code 10 is KeyEvent.VK_ENTER. Pressing Enter moves focus to the next field that can
        // be used.
        if (e.getKeyCode() == 10) {
            descuentoGeneral.grabFocus();
        }
    }
    private void formasPago_keyReleased(KeyEvent e) {
        if (e.getKeyCode() == 10) {
            // Fields that are not editable are skipped in the Enter focus chain.
            if (DiasCredito.isEditable()) {
                DiasCredito.grabFocus();
            } else if (idVendedor.isEditable()) {
                idVendedor.grabFocus();
            } else {
                descuentoGeneral.grabFocus();
            }
        }
    }
    private void DescuentoFactura_keyReleased(KeyEvent e) {
        // Text that is not a valid amount stores a general discount of 0 rather than keeping the
        // previous value.
        if (GeneralTools.isCurrencyByJava(descuentoGeneral.getText())) {
            GeneralTools.actualizarDescuentoGeneral(conn, idOperacion, Double.parseDouble(descuentoGeneral.getText()));
        } else {
            GeneralTools.actualizarDescuentoGeneral(conn, idOperacion, 0);
        }
        try {
            // There is a short pause before reloading the table. Enter then goes straight on to
            // loading products.
            Thread.sleep(100);
            LoadTable();
            if (e.getKeyCode() == 10) {
                jButton3_actionPerformed(null);
            }
        } catch (Exception ex) {
            Ap.GetMessage(ex.toString(), 1, "Error");
            ex.printStackTrace();
        }
    }
    private void DiasCredito_keyReleased(KeyEvent e) {
        if (e.getKeyCode() == 10) {
            if (direccionCliente.isEditable()) {
                direccionCliente.grabFocus();
            } else if (nombreTipoDocumento.isEnabled()) {
                nombreTipoDocumento.grabFocus();
            } else {
                descuentoGeneral.grabFocus();
            }
        }
    }
    private void efectivo_keyReleased(KeyEvent e) {
        // Change equals efectivo minus Total, with commas stripped. For example, "20.00" against
        // "15.75" gives "4.25", and the result is negative when the cash is short. Only efectivo
        // is checked, so Total must parse as a number.
        if (Gt.IsCurrency(efectivo.getText().replaceAll(",", ""))) {
            vuelto.setText(GeneralTools.FormatValue("#.##", Double.parseDouble(efectivo.getText().replaceAll(",", "")) - Double.parseDouble(Total.getText().replaceAll(",", ""))));
        }
    }
    private void nitCliente_keyReleased(KeyEvent e) {
        if (e.getKeyCode() == 10) {
            if (nombreTipoDocumento.isEnabled()) {
                nombreTipoDocumento.grabFocus();
            } else if (direccionCliente.isEditable()) {
                direccionCliente.grabFocus();
            } else {
                formaPago.grabFocus();
            }
        }
    }
    private void direccionCliente_keyReleased(KeyEvent e) {
        if (e.getKeyCode() == 10) {
            formaPago.grabFocus();
        }
    }
    private void noOrdenCompra_keyReleased(KeyEvent e) {
        if (e.getKeyCode() == 10) {
            jButton3_actionPerformed(null);
        }
    }
    private void NombreProveedor_keyReleased(KeyEvent e) {
        if (e.getKeyCode() == 10) {
            if (duiCliente.isEditable()) {
                duiCliente.grabFocus();
            } else {
                formaPago.grabFocus();
            }
        }
    }
    private void nombreTipoDocumento_keyReleased(KeyEvent e) {
        if (e.getKeyCode() == 10) {
            if (direccionCliente.isEnabled()) {
                direccionCliente.grabFocus();
            } else {
                formaPago.grabFocus();
            }
        }
    }
}

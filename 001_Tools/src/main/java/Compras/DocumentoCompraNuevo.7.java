package Compras;

import Beans.beanComprasOtrosCif;
import Beans.beanFormasPago;
import Beans.beansDTE;

import BeansRepository.beansTipoDocumentos;

import Email.envioEmailProveedor;
import Farmacias.FrameMain;

import Ficheros.IngresarProveedor;
import Listas.ListaProveedoresGranContribuyente;

import Tools.ApplicationMessages;
import Tools.ConstantesSistema;
import Tools.GeneralTools;
import Tools.ReportManager;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Form for entering a purchase document and its detail lines, import costs (retaceos) and other
 * CIF charges. The id_operacion in idOperacion ties the printouts, emails and edits to one stored
 * operation.
 */
public class DocumentoCompraNuevo extends JFrame {
    private JTextField NombreProveedor = new JTextField();
    private JTextField noDocumento = new JTextField();
    private JButton jButton1 = new JButton();
    private JButton jButton2 = new JButton();
    private JTextField Costo = new JTextField();
    private JTextField Unidades = new JTextField();
    private JTextField Descuento = new JTextField();
    private JTextField Contacto = new JTextField();
    private JTextField Telefono = new JTextField();
    private JFormattedTextField Fecha = new JFormattedTextField();
    private JFormattedTextField fechaIva = new JFormattedTextField();
    private JFormattedTextField fechaContable = new JFormattedTextField();
    private JTextField proveedorGranContribuyente = new JTextField();
    private JButton jButton5 = new JButton();
    private JButton btnImportarOrden = new JButton();
    private JTextField RegistroProveedor = new JTextField();
    private JTextField idProveedor = new JTextField();
    private JComboBox tipoDocumento = new JComboBox<>();
    private JComboBox cajaChica = new JComboBox<>();
    private JTextField totalCesc = new JTextField();
    private JTextField docTransporte = new JTextField();
    private JTextField contenedor = new JTextField();
    private JTextField txtSerie = new JTextField();
    private JTextField txtResolucion = new JTextField();
    private JTextField numReferencia = new JTextField();
    private JCheckBox chkRetencion = new JCheckBox();
    private JTextField icvDocumentoUnico = new JTextField();
    private JButton jButton3 = new JButton();
    private JButton jButton4 = new JButton();
    private JTextField DiasCredito = new JTextField();
    public JButton btnGuardar = new JButton();
    private JButton jButton7 = new JButton();
    private JTextField Total = new JTextField();
    private JTextField VentasGravadas = new JTextField();
    private JTextField Retencion = new JTextField();
    private JTextArea Comentario = new JTextArea();
    private JButton jButton9 = new JButton();
    private boolean bandEditar = false;
    private JTextField NumOrden = new JTextField();
    private JTextField NumComprobanteRetencion = new JTextField();
    private JComboBox formasPago = new JComboBox<>();
    private JButton btnCargarJson = new JButton();
    ArrayList<beansDTE> columnsDTE = new ArrayList<>();
    Double totalGravadoCif = 0.0;
    private String IdSucursal = "";
    private Connection conn = null;
    private String idOperacion = "";
    private boolean BandCierre = false;
    private String granContribuyente = "";
    private JTextField idBanco = new JTextField("0");
    private JTextField titularReferencia = new JTextField("");
    private boolean inicio = false;
    public String cargarInventario = "0";
    private boolean personaJuridica = true;
    private boolean bandCalcularRetencion;
    String dias_Credito = "";
    ArrayList<beanCompra> columnsParaEliminar = new ArrayList<>();
    ArrayList<beanCompra> columnsProductos = new ArrayList<>();
    ArrayList<beanComprasOtrosCif> columnsGastosImportacion = new ArrayList<>();
    ArrayList<beanComprasOtrosCif> columnsOtrosCif = new ArrayList<>();
    private double sumaAdValorem = 0.0;
    private DocumentoCompraAdministrador parent = null;
    private ApplicationMessages Ap = new ApplicationMessages();
    GeneralTools Gt = new GeneralTools();

    /**
     * cargarInventario "3" sends the save through cambiarIngresoInventario, and every other value
     * closes the invoice.
     */
    private void jButton6_actionPerformed(ActionEvent e) {
        if (cargarInventario.equals("3")) {
            cambiarIngresoInventario();
        } else {
            CierreFactura();
        }
    }

    private String LoadMaxId() {
        try {
            Statement stmt = conn.createStatement();
            // max() is NULL on an empty table, and the check below turns that into "1".
            String sql = "Select max(id_operacion) + 1 as max from far_operaciones";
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
            System.out.println(e);
            // On any error the returned id is "0", not a usable next id.
            return "0";
        }
    }

    private void jButton5_actionPerformed(ActionEvent e) {
        try {
            Map map = new HashMap();
            map.put("IdOperacion", idOperacion);
            ReportManager rm = new ReportManager();
            rm.ExecuteReport("OrdenCompraRetaceos", "Vista", map, conn, 0, new Vector());
        } catch (Exception e1) {
            System.out.println(e1);
        }
    }

    private void jButton7_actionPerformed(ActionEvent e) {
        // The print layout depends on the currently selected document type, not on the one the
        // operation was saved with.
        parent.PrintForm(idOperacion, ((beansTipoDocumentos) tipoDocumento.getSelectedItem()).getIdTipoDocumento());
    }

    private void jButton8_actionPerformed(ActionEvent e) {
        // With configuration "19" active, a new document is refused while the open closing is not
        // valid.
        if (Gt.validarConfiguracion(conn, "19") && Gt.ObtenerCierre_Aaperturado(conn, IdSucursal)) {
            Ap.getMensajeError("La fecha del cierre aperturado no es valida, debe aperturar un nuevo cierre. ");
            return;
        }
        if (Ap.GetMessage("Esta seguro que desea generar un NUEVO DOCUMENTO ?", 4, "")) {
            LimpiarCampos();
            columnsProductos.clear();
            columnsParaEliminar.clear();
            idProveedor.setText("");
            RegistroProveedor.setText("");
            NombreProveedor.setText("");
            noDocumento.setText("");
            Fecha.setValue("");
            fechaContable.setValue("");
            fechaIva.setValue("");
            // setSelectedIndex(0) needs formasPago and tipoDocumento to hold at least one item, or
            // Swing throws.
            formasPago.setSelectedIndex(0);
            DiasCredito.setText("0");
            DiasCredito.setEditable(false);
            formasPago.setEnabled(true);
            idBanco.setText("0");
            numReferencia.setText("");
            titularReferencia.setText("");
            Fecha.setEditable(true);
            fechaContable.setEditable(true);
            fechaIva.setEditable(true);
            noDocumento.setEditable(true);
            NumComprobanteRetencion.setEditable(true);
            tipoDocumento.setSelectedIndex(0);
            NumOrden.setText("");
            contenedor.setText("");
            docTransporte.setText("");
            totalCesc.setText("0.00");
            RegistroProveedor.setEditable(true);
            contenedor.setEditable(true);
            docTransporte.setEditable(true);
            totalCesc.setEditable(true);
            tipoDocumento.setEnabled(true);
            LoadTable();
            columnsDTE.clear();
            BandCierre = true;
            btnGuardar.setEnabled(true);
            jButton3.setEnabled(true);
            jButton4.setEnabled(true);
            jButton2.setEnabled(true);
            jButton1.setEnabled(true);
            jButton7.setEnabled(false);
            btnImportarOrden.setEnabled(true);
            jButton5.setEnabled(false);
            jButton9.setEnabled(false);
            btnCargarJson.setEnabled(true);
            txtSerie.setText("");
            txtResolucion.setText("");
            txtSerie.setEnabled(true);
            txtResolucion.setEnabled(true);
            RegistroProveedor.grabFocus();
            Comentario.setText("");
            bandEditar = false;
            idOperacion = "";
            icvDocumentoUnico.setText("");
            // IdSucursal must appear in FrameMain.idCambioSucursal. The two FrameMain lists are
            // read as parallel by index, and a missing branch gives index -1 and an exception
            // here.
            cargarInventario = FrameMain.cargarInventarioCambioSucursal.get(FrameMain.idCambioSucursal.indexOf(IdSucursal)).toString();
        }
    }

    private void CodigoBarra_keyReleased(KeyEvent e) {

    }

    private void Lote_keyReleased(KeyEvent e) {
        // Key code 10 is Enter.
        if (e.getKeyCode() == 10) {
            Descuento.grabFocus();
        }
    }

    private void Costo_mouseReleased(MouseEvent e) {

    }

    private void Costo_keyReleased(KeyEvent e) {
        // Enter moves on only when the cost parses as currency.
        if (Gt.IsCurrency(Costo.getText()) && e.getKeyCode() == 10) {
            Unidades.grabFocus();
        }
    }

    /**
     * Reopens the saved document for editing. Pending deletions are cleared before the detail is
     * reloaded so that no stale rows get deleted on save.
     */
    private void jButton9_actionPerformed(ActionEvent e) {
        if (Ap.GetMessage("Esta seguro de Actualizar este DOCUMENTO ?", 4, "Mensaje de Sistema")) {
            jButton3.setEnabled(true);
            jButton4.setEnabled(true);
            jButton2.setEnabled(true);
            jButton1.setEnabled(true);
            btnGuardar.setEnabled(true);
            jButton7.setEnabled(false);
            btnCargarJson.setEnabled(true);
            btnImportarOrden.setEnabled(true);
            jButton5.setEnabled(false);
            jButton9.setEnabled(false);
            DiasCredito.setEditable(false);
            formasPago.setEnabled(true);
            Fecha.setEditable(true);
            fechaContable.setEditable(true);
            fechaIva.setEditable(true);
            noDocumento.setEditable(true);
            NumComprobanteRetencion.setEditable(true);
            RegistroProveedor.setEditable(true);
            contenedor.setEditable(true);
            docTransporte.setEditable(true);
            totalCesc.setEditable(true);
            tipoDocumento.setEnabled(true);
            txtResolucion.setEnabled(true);
            txtSerie.setEnabled(true);

            BandCierre = true;
            bandEditar = true;
            columnsParaEliminar.clear();
            LoadDatosDetalle(idOperacion, false, false);
        }
    }

    private String LoadMaxFactura() {
        try {
            Statement stmt = conn.createStatement();
            // CONVERT to UNSIGNED makes the maximum numeric rather than textual, so "9" and "10"
            // give 11, not 10. The count is per branch and per selected document type. ifnull
            // yields 1 when that pair has no rows yet.
            String sql = "Select ifnull(max(CONVERT(NUM_DOCUMENTO,UNSIGNED) + 1),1) as max from far_operaciones where id_sucursal = " + IdSucursal + " and id_tipo_operacion = "
                    + ((beansTipoDocumentos) tipoDocumento.getSelectedItem()).getIdTipoDocumento() + "";
            System.out.println(sql);
            String MaxId = "";
            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next()) {
                MaxId = rs.getString("max");
            }
            if (MaxId == null) {
                MaxId = "1";
            }
            if (MaxId.equals("0")) {
                MaxId = "1";
            }
            rs.close();
            stmt.close();
            return MaxId;
        } catch (Exception e) {
            System.out.println(e);
            // "0" signals a failed query to the caller.
            return "0";
        }
    }

    /**
     * Appends to columnsGastosImportacion without clearing it, so callers must clear the list
     * before reloading one operation or rows repeat.
     */
    private void loadRetaceos(String idOperacion) {
        try {
            String sql = "select a.id_retaceo,a.costo_sin_iva,a.id_operacion,b.nombre_retaceo,a.iva,       a.aplica_costo, a.id_producto,        (select prod.nombre_producto from far_productos prod where prod.id_producto = a.id_producto) as nombre_producto from far_operaciones_retaceo a, far_retaceos b where a.id_retaceo = b.id_retaceo and a.id_operacion = " + idOperacion;
            Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next()) {
                beanComprasOtrosCif bean = new beanComprasOtrosCif();
                bean.setNombreRetaceo(rs.getString("nombre_retaceo"));
                bean.setCostoSinImpuestos(rs.getDouble("costo_sin_iva"));
                bean.setIva(rs.getDouble("iva"));
                bean.setIdRetaceo(rs.getString("id_retaceo"));
                bean.setAplicaCosto(rs.getBoolean("aplica_costo"));
                bean.setIdProducto(rs.getString("id_producto"));
                bean.setNombreProducto(rs.getString("nombre_producto"));
                columnsGastosImportacion.add(bean);
            }
            rs.close();
            stmt.close();
            LoadTable();
        } catch (SQLException e) {
            System.out.println(e);
        }
    }

    /**
     * Appends to columnsOtrosCif without clearing it, so the same clearing rule applies as for the
     * retaceos.
     */
    private void loadOtrosCif(String idOperacion) {
        try {
            String sql = "select a.id_retaceo,a.costo_sin_iva,a.iva,a.id_operacion,b.nombre_retaceo,       a.aplica_costo, a.id_producto,        (select prod.nombre_producto from far_productos prod where prod.id_producto = a.id_producto) as nombre_producto from far_operaciones_otros_cif a, far_retaceos b where a.id_retaceo = b.id_retaceo and a.id_operacion = " + idOperacion;
            Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next()) {
                beanComprasOtrosCif bean = new beanComprasOtrosCif();
                bean.setNombreRetaceo(rs.getString("nombre_retaceo"));
                bean.setCostoSinImpuestos(rs.getDouble("costo_sin_iva"));
                bean.setIva(rs.getDouble("iva"));
                bean.setIdRetaceo(rs.getString("id_retaceo"));
                bean.setAplicaCosto(rs.getBoolean("aplica_costo"));
                bean.setIdProducto(rs.getString("id_producto"));
                bean.setNombreProducto(rs.getString("nombre_producto"));
                columnsOtrosCif.add(bean);
            }
            rs.close();
            stmt.close();
            LoadTable();
        } catch (SQLException e) {
            System.out.println(e);
        }
    }

    /**
     * Runs only when bandCalcularRetencion is set and the form is not in its inicio state. The
     * base is totalGravadoCif + VentasGravadas - sumaAdValorem, with thousands commas stripped
     * first. For example, "1,250.00" with 50 ad valorem and no CIF gives 1200 × Gt.RETENCION. The
     * threshold of 100 checks only VentasGravadas - sumaAdValorem, so CIF never helps reach it.
     */
    private void calcularRetencion() {
        if (bandCalcularRetencion && !inicio) {
            if (Gt.validarConfiguracion(conn, "21")) {
                // Configuration 21: retention depends only on the checkbox
                if (chkRetencion.isSelected()) {
                    Retencion.setText(GeneralTools.FormatValue("#.##", (totalGravadoCif + Double.parseDouble(VentasGravadas.getText().replaceAll(",", "")) - sumaAdValorem) * Gt.RETENCION));
                } else {
                    Retencion.setText("0.00");
                }
            } else if (granContribuyente.equals("Si")) {
                if (proveedorGranContribuyente.getText().equals("No") || "Md".equals(proveedorGranContribuyente.getText())) {
                    // The checkbox forces retention below the 100 threshold.
                    if (Double.parseDouble(VentasGravadas.getText().replaceAll(",", "")) - sumaAdValorem >= 100 || chkRetencion.isSelected()) {
                        Retencion.setText(GeneralTools.FormatValue("#.##", (totalGravadoCif + Double.parseDouble(VentasGravadas.getText().replaceAll(",", "")) - sumaAdValorem) * Gt.RETENCION));
                    } else {
                        Retencion.setText("0.00");
                    }
                } else {
                    Retencion.setText("0.00");
                }
            } else if (proveedorGranContribuyente.getText().equals("Si")) {
                if (Double.parseDouble(VentasGravadas.getText().replaceAll(",", "")) - sumaAdValorem >= 100 || chkRetencion.isSelected()) {
                    Retencion.setText(GeneralTools.FormatValue("#.##", (totalGravadoCif + Double.parseDouble(VentasGravadas.getText().replaceAll(",", "")) - sumaAdValorem) * Gt.RETENCION));
                } else {
                    Retencion.setText("0.00");
                }
            } else {
                Retencion.setText("0.00");
            }
        }
    }

    /**
     * Looks up only active providers ('A'), either by credit fiscal number or by provider id.
     * Credit days are copied in only when the payment form is "2", and otherwise they are forced
     * to 0.
     */
    public void buscarProveedor(boolean buscarPorNumeroRegistro) {
        String sql = "select a.id_proveedor,a.nombre_proveedor,a.contacto,a.telefono1,a.gran_contribuyente,       a.persona_juridica ,a.DIAS_CREDITO  from far_proveedores a where a.ACTIVO = 'A' " + (buscarPorNumeroRegistro ? "AND   a.credito_fiscal = ?" : "and a.id_proveedor = ?");
        boolean noExiste = true;
        try {
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, buscarPorNumeroRegistro ? RegistroProveedor.getText() : idProveedor.getText());
            ResultSet rs = stmt.executeQuery();
            while (rs.next()) {
                noExiste = false;
                idProveedor.setText(rs.getString("a.id_proveedor"));
                NombreProveedor.setText(rs.getString("a.nombre_proveedor"));
                Contacto.setText(rs.getString("a.contacto"));
                Telefono.setText(rs.getString("a.telefono1"));
                dias_Credito = rs.getString("DIAS_CREDITO");
                if ("2".equals(((beanFormasPago) formasPago.getSelectedItem()).getIdFormaPago())) {
                    DiasCredito.setEditable(true);
                    DiasCredito.setText(dias_Credito);
                } else {
                    DiasCredito.setEditable(false);
                    DiasCredito.setText("0");
                }
                proveedorGranContribuyente.setText(rs.getString("gran_contribuyente"));
                personaJuridica = ("Si").equals(rs.getString("persona_juridica"));
                // A provider with no gran contribuyente value opens a dialog that writes the value
                // into proveedorGranContribuyente.
                if (proveedorGranContribuyente.getText().equals("")) {
                    ListaProveedoresGranContribuyente lgc = new ListaProveedoresGranContribuyente(new Frame(), "", true, conn, idProveedor.getText(), proveedorGranContribuyente);
                    lgc.setVisible(true);
                }
            }
            rs.close();
            stmt.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // noExiste also stays true when the query fails, so an error leads to the offer to create
        // a provider.
        if (noExiste) {
            if (Ap.getMensajePregunta("El proveedor no existe, desea crearlo?")) {
                JTextField idProveedorNuevo = new JTextField();
                IngresarProveedor ingprove = new IngresarProveedor(null, "", true, conn, ConstantesSistema.getID_EMPRESA(), idProveedorNuevo);
                ingprove.setNoRegistro(RegistroProveedor.getText());
                ingprove.setVisible(true);
                // The dialog fills idProveedorNuevo only when a provider was saved. The search is
                // then repeated by registration number to load it into the form.
                if (!idProveedorNuevo.getText().equals("")) {
                    buscarProveedor(true);
                    formasPago.grabFocus();
                }
            }
        }
    }

    /**
     * Payment form "2" (credit) enables the credit days. "10" enables the petty-cash selector, and
     * any other form disables it. Both paths reset the selector to its first item.
     */
    private void formasPago_actionPerformed(ActionEvent e) {
        System.out.println(((beanFormasPago) formasPago.getSelectedItem()).getIdFormaPago());
        if ("2".equals(((beanFormasPago) formasPago.getSelectedItem()).getIdFormaPago())) {
            DiasCredito.setEditable(true);
            DiasCredito.setText(dias_Credito);
        } else {
            DiasCredito.setEditable(false);
            DiasCredito.setText("0");
        }
        // The guard keeps setSelectedIndex(0) from throwing when no petty-cash boxes are loaded.
        if (cajaChica.getItemCount() > 0) {
            if ("10".equals(((beanFormasPago) formasPago.getSelectedItem()).getIdFormaPago())) {
                cajaChica.setEnabled(true);
                cajaChica.setSelectedIndex(0);
            } else {
                cajaChica.setEnabled(false);
                cajaChica.setSelectedIndex(0);
            }
        }
    }

    private void jButton10_actionPerformed(ActionEvent e) {
        envioEmailProveedor ee = new envioEmailProveedor(this, "", true, idOperacion);
        ee.setVisible(true);
    }

    private void jButton11_actionPerformed(ActionEvent e) {
        try {
            Map map = new HashMap();
            map.put("IdOperacion", idOperacion);
            // The amount in words comes from Total with commas stripped so it parses as a number.
            map.put("CantidadLetras", Gt.ConvertirNumerosATexto(Total.getText().replaceAll(",", "")));
            ReportManager rp = new ReportManager();
            rp.ExecuteReport("comprasComprobanteRetencion", "Imprimir", map, conn, 1, new Vector());
        } catch (Exception e1) {
            System.out.println(e1);
        }
    }

    /**
     * Refreshes the parent list on close. Any exception, including a null parent, is swallowed so
     * the window still closes.
     */
    private void this_windowClosing(WindowEvent e) {
        try {
            parent.LoadTable();
        } catch (Exception e1) {
        }
    }

    /**
     * Enter goes to the credit days when they are editable, with the caret at the start. Otherwise
     * it goes to the document type.
     */
    private void formasPago_keyReleased(KeyEvent e) {
        if (e.getKeyCode() == 10) {
            if (DiasCredito.isEditable()) {
                DiasCredito.grabFocus();
                DiasCredito.setSelectionStart(0);
            } else {
                tipoDocumento.grabFocus();
            }
        }
    }
}

/*
 * Modal dialog where the user says whether a supplier loads as a single product and with which
 * code. Saving checks the code, updates far_proveedores, then copies the same values into the bean
 * passed in, so the caller sees them once the dialog closes.
 */
package AlbeNia;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

/**
 * Modal window that asks whether a supplier's DTE documents load as one single product, and which
 * one. Saves it in far_proveedores and sets it on the supplier bean.
 */
public class proveedorConfiguracion extends JDialog {

    private Connection conn;
    private beanDatosProveedor proveedor;
    private GeneralTools Gt = new GeneralTools();
    private ApplicationMessages Ap = new ApplicationMessages();

    private JPanel jPanel1 = new JPanel(new XYLayout());
    private JLabel lblProveedor = new JLabel();
    /**
     * Starts on "No" with the code field disabled, whatever the bean already holds.
     */
    private JComboBox esProductoUnico = new JComboBox(new String[] { "No", "Si" });
    private JTextField idProductoUnico = new JTextField();
    private JButton btnGuardar = new JButton("Guardar");

    public proveedorConfiguracion(Connection conn, beanDatosProveedor proveedor) {
        super((java.awt.Frame) null, "Configuracion de Proveedor DTE", true);
        this.conn = conn;
        this.proveedor = proveedor;
        lblProveedor.setText(proveedor.getIdProveedor() + " - " + proveedor.getNombreProveedor());
        jPanel1.add(lblProveedor, new XYConstraints(10, 10, 380, 20));
        jPanel1.add(new JLabel("Producto Unico:"), new XYConstraints(10, 40, 120, 20));
        jPanel1.add(esProductoUnico, new XYConstraints(135, 40, 80, 20));
        jPanel1.add(new JLabel("Codigo Producto:"), new XYConstraints(10, 70, 120, 20));
        jPanel1.add(idProductoUnico, new XYConstraints(135, 70, 150, 20));
        jPanel1.add(btnGuardar, new XYConstraints(290, 100, 100, 25));
        // Enables the code field only while "Si" is selected.
        esProductoUnico.addActionListener(e -> idProductoUnico.setEnabled("Si".equals(esProductoUnico.getSelectedItem())));
        idProductoUnico.setEnabled(false);
        btnGuardar.addActionListener(this::btnGuardar_actionPerformed);
        getContentPane().add(jPanel1);
        setSize(new Dimension(410, 170));
        Gt.centerFrame(this);
    }

    private void btnGuardar_actionPerformed(ActionEvent e) {
        boolean unico = "Si".equals(esProductoUnico.getSelectedItem());
        String codigo = idProductoUnico.getText().trim();
        // The product is checked only when "Si" is chosen; with "No" the typed code is ignored.
        if (unico && !Gt.existeProducto(conn, codigo)) {
            Ap.getMensajeError("El producto " + codigo + " no existe.");
            return;
        }
        try {
            PreparedStatement ps = conn.prepareStatement("update far_proveedores set es_producto_unico = ?, id_producto_unico = ? where id_proveedor = ?");
            ps.setBoolean(1, unico);
            // With "No" the stored code is cleared to null, so an old code does not linger.
            ps.setString(2, unico ? codigo : null);
            ps.setString(3, proveedor.getIdProveedor());
            ps.executeUpdate();
            ps.close();
            // The bean changes only after the update ran. On an error or when the window is
            // closed, it keeps its earlier values, and esProductoUnico can stay null.
            proveedor.setEsProductoUnico(unico);
            proveedor.setCodigoProductoUnico(unico ? codigo : null);
            dispose();
        } catch (Exception ex) {
            Ap.GetMessage(ex.toString(), 1, "");
            ex.printStackTrace();
        }
    }
}

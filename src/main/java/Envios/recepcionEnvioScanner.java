/*
 * Each Enter in the code field runs contar, which clears the field, validates the quantity and
 * resolves the code to a product id. It then checks that product against the lines held by the
 * parent reception screen. No count is written when that screen's
 * verificarProductoContabilizadoPorCodigo returns true. Otherwise the quantity is added to the
 * count row, and the parent reloads the order and clears its table. The dialog reads the parent's
 * columns list and connSucursalEnvio directly, so it depends on an open enviosRecepcionNuevo whose
 * fields are loaded.
 */
package Envios;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

import java.awt.Dimension;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

/**
 * Modal window to count the products of a shipment being received with a barcode scanner. Each
 * code read adds the quantity to far_operaciones_conteo_producto of the shipment order, and the
 * reception screen reloads its lines with the counts.
 */
public class recepcionEnvioScanner extends JDialog {

    private enviosRecepcionNuevo parent;
    private Connection conn;
    private String idOrdenEnvio;
    private GeneralTools Gt = new GeneralTools();
    private ApplicationMessages Ap = new ApplicationMessages();

    private JPanel jPanel1 = new JPanel(new XYLayout());
    private JTextField codigo = new JTextField();
    /**
     * Starts at 1 and goes back to 1 after each counted scan, so a larger quantity applies to one
     * scan only.
     */
    private JTextField cantidad = new JTextField("1");
    private JLabel ultimo = new JLabel();

    public recepcionEnvioScanner(enviosRecepcionNuevo parent, boolean modal, Connection conn, String idOrdenEnvio) {
        super(parent, "Conteo de Productos", modal);
        this.parent = parent;
        this.conn = conn;
        this.idOrdenEnvio = idOrdenEnvio;
        jPanel1.add(new JLabel("Cantidad:"), new XYConstraints(10, 10, 80, 20));
        jPanel1.add(cantidad, new XYConstraints(95, 10, 80, 22));
        jPanel1.add(new JLabel("Codigo:"), new XYConstraints(10, 40, 80, 20));
        jPanel1.add(codigo, new XYConstraints(95, 40, 250, 22));
        jPanel1.add(ultimo, new XYConstraints(10, 72, 335, 20));
        codigo.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                // Only Enter triggers a count, so characters build up in the field until the code
                // is complete.
                if (e.getKeyCode() == KeyEvent.VK_ENTER)
                    contar();
            }
        });
        getContentPane().add(jPanel1);
        setSize(new Dimension(370, 135));
        setResizable(false);
        Gt.centerFrame(this);
    }

    private void contar() {
        String leido = codigo.getText().trim();
        // Cleared before any check, so a rejected code is not left over for the next scan.
        codigo.setText("");
        if (leido.equals(""))
            return;
        // Commas are stripped only for the format check; the value must pass as currency and be
        // above zero, so 0 or -2 are rejected.
        if (!Gt.IsCurrency(cantidad.getText().replaceAll(",", "")) || GeneralTools.stringToDouble(cantidad) <= 0) {
            Ap.GetMessage("La cantidad no es valida.", 1, "");
            return;
        }
        double unidades = GeneralTools.stringToDouble(cantidad);
        try {
            String idProducto = null;
            // A code may match the product id, the product's main barcode or an extra barcode;
            // only the first row returned is used, and no match leaves idProducto null.
            PreparedStatement ps = conn.prepareStatement("select id_producto from far_productos where id_producto = ? or codigo_barra = ? "
                    + "union select id_producto from far_codigos_barra where codigo_barra = ?");
            ps.setString(1, leido);
            ps.setString(2, leido);
            ps.setString(3, leido);
            ResultSet rs = ps.executeQuery();
            if (rs.next())
                idProducto = rs.getString("id_producto");
            rs.close();
            ps.close();
            boolean enOrden = false;
            // A null id never equals a line's product id, so an unknown code ends with the
            // not-in-order message.
            for (beanRecepcionNuevo bean : parent.columns)
                if (bean.getIdProducto().equals(idProducto))
                    enOrden = true;
            if (!enOrden) {
                Ap.GetMessage("El producto " + leido + " no pertenece a la orden de envio.", 1, "");
                return;
            }
            // When this returns true the scan is left to the parent and nothing is written here.
            if (parent.verificarProductoContabilizadoPorCodigo(idProducto, unidades))
                return;
            // The reception screen reads the counts through the sending branch's connection, so
            // they are written there.
            Connection connConteo = parent.connSucursalEnvio;
            // The update runs first, and the insert runs only when no row changed. The first scan
            // of a product creates its row and later scans add to it: scans of 1 and then 3 leave
            // cantidad at 4.
            PreparedStatement upd = connConteo.prepareStatement("update far_operaciones_conteo_producto set cantidad = cantidad + ? where id_operacion = ? and id_producto = ?");
            upd.setDouble(1, unidades);
            upd.setString(2, idOrdenEnvio);
            upd.setString(3, idProducto);
            if (upd.executeUpdate() == 0) {
                PreparedStatement ins = connConteo.prepareStatement("insert into far_operaciones_conteo_producto(id_operacion, id_producto, cantidad) values(?,?,?)");
                ins.setString(1, idOrdenEnvio);
                ins.setString(2, idProducto);
                ins.setDouble(3, unidades);
                ins.executeUpdate();
                ins.close();
            }
            upd.close();
            ultimo.setText(idProducto + ": +" + unidades);
            cantidad.setText("1");
            parent.loadOrdenEnvio();
            parent.limpiarTabla();
        } catch (Exception e) {
            Ap.GetMessage(e.toString(), 1, "");
            e.printStackTrace();
        }
    }
}

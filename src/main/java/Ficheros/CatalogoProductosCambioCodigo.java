/*
 * Renames a product's code after checks made in the dialog. The constructor keeps the connection,
 * old code and user, and fills the read-only name from far_productos. cambiarCodigo upper-cases
 * the new code and rejects it when it is empty, equal to the old one or already in far_productos.
 * After the user confirms, it calls PRODUCTOS_CAMBIAR_CODIGO and, when this branch's products are
 * synchronised, queues the same call as SQL text through TrasladoCatalogos. Any exception from the
 * existence check onward is shown and leaves the dialog open.
 */
package Ficheros;

import Beans.beansSincronizacionCatalogos;

import Farmacias.FrameMain;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

import Traslados.TrasladoCatalogos;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Changes a product's code. The new code must not belong to another product; the change itself
 * (far_productos and every table that holds the product's code) is done by the procedure
 * PRODUCTOS_CAMBIAR_CODIGO, and is queued for the other branches when products are synchronised.
 */
public class CatalogoProductosCambioCodigo extends JDialog {

    private ApplicationMessages Ap = new ApplicationMessages();
    private GeneralTools Gt = new GeneralTools();
    private Connection conn;
    private String idProducto;
    private String idUsuario;
    private JTextField txtCodigoActual = new JTextField();
    private JTextField txtNombre = new JTextField();
    private JTextField txtCodigoNuevo = new JTextField();
    private JButton btnCambiar = new JButton("Cambiar");
    private JButton btnCancelar = new JButton("Cancelar");

    public CatalogoProductosCambioCodigo(Frame parent, String title, boolean modal, Connection conn, String idProducto, String idUsuario) {
        super(parent, title, modal);
        this.conn = conn;
        this.idProducto = idProducto;
        this.idUsuario = idUsuario;
        this.setTitle("Cambiar Codigo de Producto");
        txtCodigoActual.setEditable(false);
        txtNombre.setEditable(false);
        // Shows the code as it was passed in; the name lookup below uses the same value.
        txtCodigoActual.setText(idProducto);
        JPanel campos = new JPanel(new GridLayout(3, 2, 5, 5));
        campos.add(new JLabel("Codigo actual:"));
        campos.add(txtCodigoActual);
        campos.add(new JLabel("Producto:"));
        campos.add(txtNombre);
        campos.add(new JLabel("Codigo nuevo:"));
        campos.add(txtCodigoNuevo);
        JPanel botones = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        botones.add(btnCambiar);
        botones.add(btnCancelar);
        this.getContentPane().setLayout(new BorderLayout());
        this.getContentPane().add(campos, BorderLayout.CENTER);
        this.getContentPane().add(botones, BorderLayout.SOUTH);
        btnCambiar.addActionListener(e -> cambiarCodigo());
        btnCancelar.addActionListener(e -> this.dispose());
        // A failing lookup is only printed, and the dialog still opens with an empty name.
        try {
            PreparedStatement stmt = conn.prepareStatement("select NOMBRE_PRODUCTO from far_productos where ID_PRODUCTO = ?");
            stmt.setString(1, idProducto);
            ResultSet rs = stmt.executeQuery();
            if (rs.next()) {
                txtNombre.setText(rs.getString("NOMBRE_PRODUCTO"));
            }
            rs.close();
            stmt.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        this.setSize(420, 160);
        this.setLocationRelativeTo(parent);
    }

    private void cambiarCodigo() {
        // Input is trimmed and upper-cased, so " ab12 " is checked and stored as "AB12".
        String codigoNuevo = txtCodigoNuevo.getText().trim().toUpperCase();
        if (codigoNuevo.equals("")) {
            Ap.GetMessage("Debe ingresar el codigo nuevo.", 2, "");
            return;
        }
        // The comparison ignores case, so the current code typed in another case is also rejected.
        if (codigoNuevo.equalsIgnoreCase(idProducto)) {
            Ap.GetMessage("El codigo nuevo es igual al actual.", 2, "");
            return;
        }
        try {
            // count(*) always returns exactly one row, so the rs.next() below needs no check.
            PreparedStatement stmt = conn.prepareStatement("select count(*) as total from far_productos where ID_PRODUCTO = ?");
            stmt.setString(1, codigoNuevo);
            ResultSet rs = stmt.executeQuery();
            rs.next();
            int total = rs.getInt("total");
            rs.close();
            stmt.close();
            if (total > 0) {
                Ap.GetMessage("El codigo " + codigoNuevo + " ya pertenece a otro producto.", 2, "");
                return;
            }
            // GetMessage with type 4 returns the user's answer; a "no" leaves the dialog open with
            // its input.
            if (!Ap.GetMessage("Se cambiara el codigo " + idProducto + " por " + codigoNuevo + ". Desea continuar?", 4, "")) {
                return;
            }
            // Parameters are old code, new code and user; the finally closes the call even when
            // execute throws, and the exception still reaches the catch below.
            CallableStatement call = conn.prepareCall("{call PRODUCTOS_CAMBIAR_CODIGO(?,?,?)}");
            try {
                call.setString(1, idProducto);
                call.setString(2, codigoNuevo);
                call.setString(3, idUsuario);
                call.execute();
            } finally {
                call.close();
            }

            // Reached only after the local call succeeded, so a failed change is never queued for
            // other branches.
            beansSincronizacionCatalogos sincronizacion = Gt.obtenerCatalogosSincronizados(conn, FrameMain.IdSucursal);
            if (sincronizacion.getProductos().equals("Si")) {
                // Rebuilds the same call with literal values for the other branches; a code such
                // as O'X is written as 'O''X'.
                TrasladoCatalogos.insertQuery(conn, "CALL PRODUCTOS_CAMBIAR_CODIGO('" + quoteText(idProducto) + "','"
                        + quoteText(codigoNuevo) + "','" + quoteText(idUsuario) + "')", null, null);
            }
            Ap.GetMessage("El codigo del producto fue cambiado.", 3, "");
            this.dispose();
        } catch (Exception e) {
            e.printStackTrace();
            Ap.GetMessage(e.toString(), 1, "");
        }
    }

    /**
     * Escapes a value for a single-quoted SQL literal: backslashes are doubled first, then quotes
     * are doubled.
     */
    private static String quoteText(String value) {
        return value == null ? null : value.replace("\\", "\\\\").replace("'", "''");
    }
}

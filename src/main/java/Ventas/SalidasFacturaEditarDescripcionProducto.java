/*
 * Edits the description of one document line and saves it straight to the database when Guardar is
 * clicked. guardar refuses a blank text. Otherwise it updates the rows whose id_transaccion
 * matches, in the table that tablaDetalle names, and closes only if the update did not throw.
 */
package Ventas;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.sql.Connection;
import java.sql.PreparedStatement;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Modal window to edit the description of one document line (far_operaciones_detalle.descripcion).
 */
public class SalidasFacturaEditarDescripcionProducto extends JDialog {

    private Connection conn;
    /**
     * The key of the line to update; every row with this id_transaccion receives the new text.
     */
    private String idTransaccion;
    private JTextArea descripcion = new JTextArea();
    private GeneralTools Gt = new GeneralTools();
    private ApplicationMessages Ap = new ApplicationMessages();

    public SalidasFacturaEditarDescripcionProducto(Frame parent, String title, boolean modal, Connection conn, String idTransaccion, String descripcionActual) {
        super(parent, title, modal);
        this.conn = conn;
        this.idTransaccion = idTransaccion;
        setTitle("Editar Descripción");
        descripcion.setText(descripcionActual);
        descripcion.setLineWrap(true);
        descripcion.setWrapStyleWord(true);
        JButton btnGuardar = new JButton("Guardar");
        btnGuardar.addActionListener(e -> guardar());
        JPanel botones = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        botones.add(btnGuardar);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(new JScrollPane(descripcion), BorderLayout.CENTER);
        getContentPane().add(botones, BorderLayout.SOUTH);
        setSize(new Dimension(450, 200));
        Gt.centerFrame(this);
    }

    /** The table that holds the document's lines. */
    protected String tablaDetalle() {
        // This name is spliced into the update statement, so a subclass that overrides it changes
        // the table that guardar writes, with nothing else changed.
        return "far_operaciones_detalle";
    }

    private void guardar() {
        if (descripcion.getText().trim().equals("")) {
            Ap.GetMessage("La descripción no puede quedar vacía.", 1, "");
            return;
        }
        // The text is trimmed before it is stored. An update that matches no row does not throw,
        // so the window closes in that case too.
        try (PreparedStatement ps = conn.prepareStatement("update " + tablaDetalle() + " set descripcion = ? where id_transaccion = ?")) {
            ps.setString(1, descripcion.getText().trim());
            ps.setString(2, idTransaccion);
            ps.executeUpdate();
            ps.close();
            dispose();
        } catch (Exception e) {
            // On failure the exception text is shown and the window stays open, so the user can
            // try again.
            Ap.GetMessage(e.toString(), 1, "");
            e.printStackTrace();
        }
    }
}

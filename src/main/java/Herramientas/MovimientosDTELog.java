/*
 * Shows, read-only, the log entries for one operation and operation type. The rows are read once
 * in the constructor, so the list does not change while the dialog is open.
 */
package Herramientas;

import Tools.ApplicationMessages;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * The DTE change log of one document (far_operaciones_dte_modificaciones_log, written by
 * AdministradorDTE): date, user and action, newest first.
 */
public class MovimientosDTELog extends JDialog {
    private ApplicationMessages Ap = new ApplicationMessages();
    /**
     * Cells cannot be edited; the table only displays the log.
     */
    private DefaultTableModel modelo = new DefaultTableModel(new Object[] { "Fecha", "Usuario", "Accion" }, 0) {
        public boolean isCellEditable(int row, int col) {
            return false;
        }
    };
    private JTable jTable1 = new JTable(modelo);

    public MovimientosDTELog(Frame parent, String title, boolean modal, Connection conn, String idOperacion,
                             String idTipoOperacion) {
        super(parent, title, modal);
        setTitle("Log de Movimientos DTE");
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(new JScrollPane(jTable1), BorderLayout.CENTER);
        // Both ids are bound as text; when no entries match, the table is shown empty.
        String sql = "SELECT FECHA, ID_USUARIO, ACCION FROM far_operaciones_dte_modificaciones_log "
                   + "WHERE ID_OPERACION = ? AND TIPO_OPERACION = ? ORDER BY FECHA DESC";
        // Try-with-resources closes the statement on every path; the explicit close below is
        // harmless, since closing twice has no effect.
        try (PreparedStatement stmt = conn.prepareStatement(sql)) {
            stmt.setString(1, idOperacion);
            stmt.setString(2, idTipoOperacion);
            ResultSet rs = stmt.executeQuery();
            while (rs.next()) {
                Vector fila = new Vector();
                fila.add(rs.getString("FECHA"));
                fila.add(rs.getString("ID_USUARIO"));
                fila.add(rs.getString("ACCION"));
                modelo.addRow(fila);
            }
            rs.close();
            stmt.close();
        } catch (Exception e) {
            e.printStackTrace();
            Ap.GetMessage(e.toString(), 1, "");
        }
        setSize(600, 350);
        setLocationRelativeTo(parent);
    }
}

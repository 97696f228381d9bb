/*
 * Looks up, on a daemon thread, the active products of the branch that have a positive minimum and
 * whose stock from obtenerStock is below it, ordered by name. It builds a text of up to 20 of
 * them, plus a count of the rest, and shows it through ApplicationMessages on the Swing event
 * thread. When the query fails, the stack trace is printed and nothing is shown. When no product
 * is short, nothing is shown either.
 */
package Farmacias;

import Tools.ApplicationMessages;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.SwingUtilities;

/**
 * At the start of the session, tells the user which products of the branch are below their
 * minimum stock (far_productos_minimos_maximos.EXISTENCIA_MINIMA, stock from obtenerStock).
 */
public class AlertaExistencias extends Thread {
    private Connection conn;
    private String idSucursal;
    private String nombreSucursal;
    private ApplicationMessages Ap = new ApplicationMessages();

    public AlertaExistencias(Connection conn, String idSucursal, String nombreSucursal) {
        this.conn = conn;
        this.idSucursal = idSucursal;
        this.nombreSucursal = nombreSucursal;
        // As a daemon, this alert thread does not keep the application running at exit.
        setDaemon(true);
    }

    @Override
    public void run() {
        String sql = "SELECT p.ID_PRODUCTO, p.NOMBRE_PRODUCTO, m.EXISTENCIA_MINIMA, obtenerStock(m.ID_SUCURSAL, m.ID_PRODUCTO) AS EXISTENCIA "
                   + "FROM far_productos_minimos_maximos m, far_productos p "
                   + "WHERE m.ID_PRODUCTO = p.ID_PRODUCTO "
                   + "AND   m.ID_SUCURSAL = ? "
                   + "AND   m.EXISTENCIA_MINIMA > 0 "
                   + "AND   p.ACTIVO = 'A' "
                   + "AND   obtenerStock(m.ID_SUCURSAL, m.ID_PRODUCTO) < m.EXISTENCIA_MINIMA "
                   + "ORDER BY p.NOMBRE_PRODUCTO";
        StringBuilder lista = new StringBuilder();
        int total = 0;
        try {
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, idSucursal);
            ResultSet rs = stmt.executeQuery();
            while (rs.next()) {
                total++;
                // Every row is counted, but only the first 20 are listed; for example, 23 rows
                // give 20 lines and then "... y 3 productos mas."
                if (total <= 20) {
                    lista.append(rs.getString("ID_PRODUCTO")).append(" - ").append(rs.getString("NOMBRE_PRODUCTO"))
                         .append(": ").append(rs.getDouble("EXISTENCIA")).append(" (minimo ")
                         .append(rs.getDouble("EXISTENCIA_MINIMA")).append(")\n");
                }
            }
            rs.close();
            stmt.close();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (total == 0) {
            return;
        }
        if (total > 20) {
            lista.append("... y ").append(total - 20).append(" productos mas.\n");
        }
        final String mensaje = "Productos bajo la existencia minima en " + nombreSucursal + ":\n\n" + lista;
        // The message box is opened on the event dispatch thread, since Swing components must not
        // be used from this worker thread.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                Ap.GetMessage(mensaje, 2, "");
            }
        });
    }
}

/*
 * Background daemon thread that finds the products of the current branch (FrameMain.IdSucursal)
 * whose stock, computed by the database function obtenerStock, is above a positive configured
 * maximum, and shows them in one warning. The query runs on this thread; only the message is
 * handed to the Swing event thread. Nothing is shown when no product is over its maximum or when
 * the query fails.
 */
package Tools;

import Farmacias.FrameMain;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.SwingUtilities;

/**
 * Checks the minimum/maximum stock settings of the branch (far_productos_minimos_maximos) and warns
 * about products whose stock (obtenerStock) is above the maximum.
 */
public class validacionMinimosMaximos extends Thread {
    private Connection conn;
    private ApplicationMessages Ap = new ApplicationMessages();

    public validacionMinimosMaximos(Connection conn) {
        this.conn = conn;
        // A daemon thread does not keep the JVM running when the rest of the application ends.
        setDaemon(true);
    }

    @Override
    public void run() {
        // obtenerStock appears in both the select list and the filter; a maximum of 0 or less
        // counts as none, so those products are skipped.
        String sql = "SELECT p.ID_PRODUCTO, p.NOMBRE_PRODUCTO, m.EXISTENCIA_MAXIMA, obtenerStock(m.ID_SUCURSAL, m.ID_PRODUCTO) AS EXISTENCIA "
                   + "FROM far_productos_minimos_maximos m, far_productos p "
                   + "WHERE m.ID_PRODUCTO = p.ID_PRODUCTO "
                   + "AND   m.ID_SUCURSAL = ? "
                   + "AND   m.EXISTENCIA_MAXIMA > 0 "
                   + "AND   p.ACTIVO = 'A' "
                   + "AND   obtenerStock(m.ID_SUCURSAL, m.ID_PRODUCTO) > m.EXISTENCIA_MAXIMA "
                   + "ORDER BY p.NOMBRE_PRODUCTO";
        StringBuilder lista = new StringBuilder();
        int total = 0;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, FrameMain.IdSucursal);
            rs = stmt.executeQuery();
            while (rs.next()) {
                total++;
                // Every row is counted but only the first 20 are listed; for example, 27 rows give
                // 20 lines plus "... y 7 productos mas.".
                if (total <= 20) {
                    lista.append(rs.getString("ID_PRODUCTO")).append(" - ").append(rs.getString("NOMBRE_PRODUCTO"))
                         .append(": ").append(rs.getDouble("EXISTENCIA")).append(" (maximo ")
                         .append(rs.getDouble("EXISTENCIA_MAXIMA")).append(")\n");
                }
            }
            // The finally block closes them again, which also covers the case where the query
            // throws before reaching here.
            rs.close();
            stmt.close();
        } catch (Exception e) {
            e.printStackTrace();
            // On a query error no warning is shown; the trace is only printed.
            return;
        } finally {
            try { if (rs != null) rs.close(); } catch (Exception ignored) { }
            try { if (stmt != null) stmt.close(); } catch (Exception ignored) { }
        }
        if (total == 0) {
            return;
        }
        if (total > 20) {
            lista.append("... y ").append(total - 20).append(" productos mas.\n");
        }
        final String mensaje = "Productos sobre la existencia maxima:\n\n" + lista;
        // The message is shown from the event dispatch thread, not from this background thread;
        // mensaje is final so the Runnable can capture it.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                Ap.GetMessage(mensaje, 2, "");
            }
        });
    }
}

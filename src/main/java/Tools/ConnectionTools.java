package Tools;

import java.net.InetAddress;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/** Connection helpers: which branches share a database, keep-alive need, and the entry date. */
public class ConnectionTools {

    /**
     * True when both branches are reached through the same database (same far_sucursales.ping_equipo
     * "host/db"), so the current connection serves both.
     */
    public static boolean esConexionIgual(Connection conn, String idSucursalA, String idSucursalB) {
        if (idSucursalA != null && idSucursalA.equals(idSucursalB)) {
            return true;
        }
        String sql = "select id_sucursal, ping_equipo from far_sucursales where id_sucursal in (?,?)";
        String pingA = null;
        String pingB = null;
        try {
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, idSucursalA);
            stmt.setString(2, idSucursalB);
            ResultSet rs = stmt.executeQuery();
            while (rs.next()) {
                if (rs.getString("id_sucursal").equals(idSucursalA)) {
                    pingA = rs.getString("ping_equipo");
                } else {
                    pingB = rs.getString("ping_equipo");
                }
            }
            rs.close();
            stmt.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pingA != null && pingB != null && pingA.trim().equalsIgnoreCase(pingB.trim());
    }

    /**
     * True when the database server is not on this machine nor on the local network (a remote
     * server), where idle connections are dropped and must be kept alive.
     */
    public static boolean mantenerConexionActiva(Connection conn, String conexionLocal) {
        try {
            InetAddress servidor = InetAddress.getByName(conexionLocal);
            return !(servidor.isLoopbackAddress() || servidor.isSiteLocalAddress() || servidor.isLinkLocalAddress());
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /** The date for a new document: the server's date plus dias days (yyyy/MM/dd, as the date fields show it). */
    public static String ObtenerFechaParaIngreso(int dias, Connection conn, String idSucursal) {
        String fecha = "";
        String sql = "SELECT DATE_FORMAT(DATE_ADD(CURDATE(), INTERVAL ? DAY), '%Y/%m/%d') AS fecha";
        try {
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setInt(1, dias);
            ResultSet rs = stmt.executeQuery();
            if (rs.next()) {
                fecha = rs.getString("fecha");
            }
            rs.close();
            stmt.close();
        } catch (Exception e) {
            e.printStackTrace();
            fecha = LocalDate.now().plusDays(dias).format(DateTimeFormatter.ofPattern("yyyy/MM/dd"));
        }
        return fecha;
    }
}

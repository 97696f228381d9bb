package Farmacias;

import java.sql.Connection;
import java.sql.Statement;

/**
 * Keeps the main connection to a remote server alive: a light query every minute until the
 * connection is closed.
 */
public class mantenerConexionActiva extends Thread {
    private Connection conn;

    public mantenerConexionActiva(Connection conn) {
        this.conn = conn;
        setDaemon(true);
    }

    /** Sets the session to El Salvador time (UTC-6), whatever zone the server runs in. */
    public static void setTimeZone(Connection conn) {
        try {
            Statement stmt = conn.createStatement();
            stmt.execute("SET time_zone = '-06:00'");
            stmt.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void run() {
        try {
            while (conn != null && !conn.isClosed()) {
                Thread.sleep(60000);
                if (conn.isClosed()) {
                    break;
                }
                Statement stmt = conn.createStatement();
                stmt.executeQuery("SELECT 1").close();
                stmt.close();
            }
        } catch (InterruptedException e) {
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

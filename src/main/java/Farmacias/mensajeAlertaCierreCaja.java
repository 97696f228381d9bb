package Farmacias;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

import java.sql.Connection;
import java.sql.Statement;

import javax.swing.SwingUtilities;

/**
 * Reminds the cashier, every 15 minutes while the connection is open, that this register still has
 * a cash opening from an earlier day that has not been closed (GeneralTools.ObtenerCierre_Aaperturado).
 */
public class mensajeAlertaCierreCaja extends Thread {
    private Connection conn;
    private GeneralTools Gt = new GeneralTools();
    private ApplicationMessages Ap = new ApplicationMessages();

    public mensajeAlertaCierreCaja(Connection conn) {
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
                if (Gt.ObtenerCierre_Aaperturado(conn, FrameMain.IdSucursal)) {
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            Ap.GetMessage("Esta caja tiene una apertura de un dia anterior sin cerrar. Realice el cierre de caja.", 2, "");
                        }
                    });
                }
                Thread.sleep(15 * 60000);
            }
        } catch (InterruptedException e) {
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

package Ventas;

import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.JFrame;

/**
 * Helpers of the sales form: placing the customer display on another monitor, and the down
 * payment of a sale in instalments.
 */
public class SalidaFacturaTools {

    /**
     * Moves the frame to the given monitor (0 = first). With fewer monitors it stays on the first
     * one.
     */
    public static void showOnScreen(int screen, JFrame frame) {
        GraphicsDevice[] gd = GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices();
        if (gd.length == 0)
            return;
        Rectangle bounds = gd[(screen > -1 && screen < gd.length) ? screen : 0].getDefaultConfiguration().getBounds();
        frame.setLocation(bounds.x + (bounds.width - frame.getWidth()) / 2, bounds.y + (bounds.height - frame.getHeight()) / 2);
    }

    /**
     * Down payment (prima) of a sale in instalments: the amount of its instalment number 0 in
     * far_operaciones_cuotas. 0 when it has none.
     */
    public static double obtenerValorPrima(Connection conn, String idOperacion) {
        double prima = 0;
        try (PreparedStatement ps = conn.prepareStatement("select ifnull(sum(monto_cuota),0) as prima from far_operaciones_cuotas where id_operacion = ? and no_cuota = 0")) {
            ps.setString(1, idOperacion);
            try (ResultSet rs = ps.executeQuery()) {
                if (rs.next())
                    prima = rs.getDouble("prima");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return prima;
    }
}

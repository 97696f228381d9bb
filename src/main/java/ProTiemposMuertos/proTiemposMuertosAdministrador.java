package ProTiemposMuertos;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class proTiemposMuertosAdministrador extends JFrame {

    public proTiemposMuertosAdministrador(Connection conn, String idSucursal) {
        setTitle("Tiempos Muertos");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setSize(800, 600);
        setLocationRelativeTo(null);
    }
}

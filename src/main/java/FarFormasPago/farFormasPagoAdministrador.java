package FarFormasPago;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class farFormasPagoAdministrador extends JFrame {

    public farFormasPagoAdministrador(Connection conn, String idUsuario) {
        setTitle("Formas Pago");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setSize(800, 600);
        setLocationRelativeTo(null);
    }
}

package ProTamanos;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class proTamanosAdministrador extends JFrame {

    public proTamanosAdministrador(Connection conn, String idUsuario) {
        setTitle("Tamaños");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setSize(800, 600);
        setLocationRelativeTo(null);
    }
}

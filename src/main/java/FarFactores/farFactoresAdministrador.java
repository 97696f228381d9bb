package FarFactores;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class farFactoresAdministrador extends JFrame {

    public farFactoresAdministrador(Connection conn, String idUsuario) {
        setTitle("Factores de costos");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setSize(800, 600);
        setLocationRelativeTo(null);
    }
}

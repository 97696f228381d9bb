package Cupones;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class farCuponesAdministrador extends JFrame {

    public farCuponesAdministrador(Connection conn, String idUsuario) {
        setTitle("Cupones Web");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setSize(800, 600);
        setLocationRelativeTo(null);
    }
}

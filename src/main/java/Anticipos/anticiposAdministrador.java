package Anticipos;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class anticiposAdministrador extends JFrame {

    public anticiposAdministrador(Connection conn, String idUsuario) {
        setTitle("Anticipos");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setSize(800, 600);
        setLocationRelativeTo(null);
    }
}

package ProMaquinarias;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class proMaquinariasAdministrador extends JFrame {

    public proMaquinariasAdministrador(Connection conn, String idUsuario) {
        setTitle("Maquinarias");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setSize(800, 600);
        setLocationRelativeTo(null);
    }
}

package FarPortalClientes;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class farPortalClientesAdministrador extends JFrame {

    public farPortalClientesAdministrador(Connection conn, String idUsuario) {
        setTitle("Usuarios Portal Cliente");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setSize(800, 600);
        setLocationRelativeTo(null);
    }
}

package ProduccionV2.ProOperariosUsuarios;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class proOperariosUsuariosAdministrador extends JFrame {

    public proOperariosUsuariosAdministrador(Connection conn, String idUsuario) {
        setTitle("Factores Operarios");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setSize(800, 600);
        setLocationRelativeTo(null);
    }
}

package ProEspecificaciones;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class proEspecificacionesAdministrador extends JFrame {

    public proEspecificacionesAdministrador(Connection conn, String idUsuario) {
        setTitle("Especificaciones");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setSize(800, 600);
        setLocationRelativeTo(null);
    }
}

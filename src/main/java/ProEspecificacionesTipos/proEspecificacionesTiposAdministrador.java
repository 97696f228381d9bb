package ProEspecificacionesTipos;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class proEspecificacionesTiposAdministrador extends JFrame {

    public proEspecificacionesTiposAdministrador(Connection conn, String idUsuario) {
        setTitle("Tipo de Especificaciones");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setSize(800, 600);
        setLocationRelativeTo(null);
    }
}

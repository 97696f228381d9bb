package ProLineasProduccion;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class proLineasProduccionAdministrador extends JFrame {

    public proLineasProduccionAdministrador(Connection conn, String idUsuario) {
        setTitle("Lineas de Producción - Etapas - Actividades");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setSize(800, 600);
        setLocationRelativeTo(null);
    }
}

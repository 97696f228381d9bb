package ProDestinosProduccion;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class proDestinosProduccionAdministrador extends JFrame {

    public proDestinosProduccionAdministrador(Connection conn, String idUsuario) {
        setTitle("Destinos de Producción");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setSize(800, 600);
        setLocationRelativeTo(null);
    }
}

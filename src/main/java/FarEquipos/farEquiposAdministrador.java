package FarEquipos;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class farEquiposAdministrador extends JFrame {

    public farEquiposAdministrador(Connection conn, String idUsuario) {
        setTitle("Equipos");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setSize(800, 600);
        setLocationRelativeTo(null);
    }
}

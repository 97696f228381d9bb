package ActasInventario;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class farActasInventarioAdministrador extends JFrame {

    public farActasInventarioAdministrador(Connection conn, String idUsuario, String idSucursal) {
        setTitle("Actas de Inventario");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setSize(800, 600);
        setLocationRelativeTo(null);
    }
}

package Cortes;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class CortesAdministrador extends JFrame {

    public CortesAdministrador(Connection conn, String idSucursal, String idUsuario, String nombreSucursal) {
        setTitle("Cortes");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setSize(800, 600);
        setLocationRelativeTo(null);
    }
}

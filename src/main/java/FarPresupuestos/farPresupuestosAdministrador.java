package FarPresupuestos;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class farPresupuestosAdministrador extends JFrame {

    public farPresupuestosAdministrador(Connection conn, String idUsuario) {
        setTitle("Presupuestos");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setSize(800, 600);
        setLocationRelativeTo(null);
    }
}

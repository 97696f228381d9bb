package Domicilios;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class domiciliosAdministrador extends JFrame {

    public domiciliosAdministrador(Connection conn, String idSucursal, String idUsuario) {
        setTitle("Domicilios");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setSize(800, 600);
        setLocationRelativeTo(null);
    }
}

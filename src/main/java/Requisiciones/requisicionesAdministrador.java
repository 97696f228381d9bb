package Requisiciones;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class requisicionesAdministrador extends JFrame {

    public requisicionesAdministrador(Connection conn, String idSucursal, String idUsuario, String nombreSucursal, String idRequisicion) {
        setTitle("Requisiciones");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setSize(800, 600);
        setLocationRelativeTo(null);
    }
}

package EntregasProductos;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its caller opens. */
public class Entregas extends JFrame {

    public Entregas(Connection conn, String idSucursal, String fecha, String noDocumento, String nombre, String idOperacion, String idUsuario) {
        setTitle("Entregas Productos");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setSize(800, 600);
        setLocationRelativeTo(null);
    }
}

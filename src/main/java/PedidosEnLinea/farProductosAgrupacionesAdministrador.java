package PedidosEnLinea;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class farProductosAgrupacionesAdministrador extends JFrame {

    public farProductosAgrupacionesAdministrador(Connection conn, String idUsuario) {
        super("Grupos de Productos");
        setSize(800, 500);
        setLocationRelativeTo(null);
    }

}

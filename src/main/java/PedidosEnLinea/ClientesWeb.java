package PedidosEnLinea;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class ClientesWeb extends JFrame {

    public ClientesWeb(Connection conn) {
        super("Usuarios Registrados");
        setSize(800, 500);
        setLocationRelativeTo(null);
    }

}

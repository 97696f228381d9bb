package Ventas;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its button opens. */
public class HistorialVentaCliente extends JFrame {

    public HistorialVentaCliente(Connection conn, String nombreCliente) {
        super("Historial Cliente");
        setSize(800, 500);
        setLocationRelativeTo(null);
    }

}

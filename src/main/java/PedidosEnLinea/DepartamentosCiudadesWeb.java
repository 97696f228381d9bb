package PedidosEnLinea;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class DepartamentosCiudadesWeb extends JFrame {

    public DepartamentosCiudadesWeb(Connection conn) {
        super("Costos de Envio");
        setSize(800, 500);
        setLocationRelativeTo(null);
    }

}

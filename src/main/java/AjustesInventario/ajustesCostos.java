package AjustesInventario;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class ajustesCostos extends JFrame {

    public ajustesCostos(Connection conn, String idUsuario, boolean bandera) {
        setTitle("Ajustes de Costos");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setSize(800, 600);
        setLocationRelativeTo(null);
    }
}

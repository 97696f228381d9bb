package AjustesInventario;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class ajustesCostosPromedios extends JFrame {

    public ajustesCostosPromedios(Connection conn) {
        setTitle("Ajustes de Costos Promedios");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setSize(800, 600);
        setLocationRelativeTo(null);
    }
}

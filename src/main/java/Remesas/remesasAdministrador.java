package Remesas;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class remesasAdministrador extends JFrame {

    public remesasAdministrador(Connection conn) {
        setTitle("Remesas");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setSize(800, 600);
        setLocationRelativeTo(null);
    }
}

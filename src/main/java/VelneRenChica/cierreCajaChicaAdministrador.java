package VelneRenChica;

import java.sql.Connection;
import java.util.Vector;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class cierreCajaChicaAdministrador extends JFrame {

    public cierreCajaChicaAdministrador(Connection conn, String idUsuario, Vector opciones) {
        setTitle("Caja Chica");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setSize(800, 600);
        setLocationRelativeTo(null);
    }
}

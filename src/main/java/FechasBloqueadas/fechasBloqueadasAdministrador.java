package FechasBloqueadas;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class fechasBloqueadasAdministrador extends JFrame {

    public fechasBloqueadasAdministrador(Connection conn, String idUsuario) {
        setTitle("Bloqueo de Fechas");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setSize(800, 600);
        setLocationRelativeTo(null);
    }
}

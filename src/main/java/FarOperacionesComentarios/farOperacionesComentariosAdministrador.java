package FarOperacionesComentarios;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its caller opens. */
public class farOperacionesComentariosAdministrador extends JFrame {

    public farOperacionesComentariosAdministrador(Connection conn, String idOperacion, String idUsuario) {
        setTitle("Comentarios");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setSize(800, 600);
        setLocationRelativeTo(null);
    }
}

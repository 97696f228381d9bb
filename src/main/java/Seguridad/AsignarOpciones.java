package Seguridad;

import java.sql.Connection;

import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class AsignarOpciones extends JFrame {

    public AsignarOpciones(Connection conn, String idModulo) {
        setTitle("Accesos a Usuarios");
        setSize(600, 400);
        setLocationRelativeTo(null);
    }
}

package VelneRen;

import java.sql.Connection;
import java.util.Vector;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its caller opens. */
public class cierreCajaAdministradorDevoluciones extends JFrame {

    public cierreCajaAdministradorDevoluciones(Connection conn, String idUsuario, Vector opciones, String idCierre) {
        setTitle("Devoluciones de Caja");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setSize(800, 600);
        setLocationRelativeTo(null);
    }
}

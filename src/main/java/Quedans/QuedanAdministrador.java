package Quedans;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class QuedanAdministrador extends JFrame {

    public QuedanAdministrador(Connection conn, String idSucursal, String idUsuario, String nombreSucursal, String granContribuyente) {
        super("Quedan's");
        setSize(800, 500);
        setLocationRelativeTo(null);
    }

}

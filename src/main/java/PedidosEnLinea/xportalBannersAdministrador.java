package PedidosEnLinea;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class xportalBannersAdministrador extends JFrame {

    public xportalBannersAdministrador(Connection conn, String idUsuario) {
        super("Banners");
        setSize(800, 500);
        setLocationRelativeTo(null);
    }

}

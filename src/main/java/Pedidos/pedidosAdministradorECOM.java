package Pedidos;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class pedidosAdministradorECOM extends JFrame {

    public pedidosAdministradorECOM(Connection conn, String idSucursal, String idUsuario, String nombreSucursal) {
        super("Pedidos Ecom");
        setSize(800, 500);
        setLocationRelativeTo(null);
    }

}

package PedidosEnLinea;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class pedidosEnLineaAdministrador extends JFrame {

    public pedidosEnLineaAdministrador(Connection conn, String idSucursal, String idUsuario, String nombreSucursal, String granContribuyente) {
        super("Pedidos en Linea");
        setSize(800, 500);
        setLocationRelativeTo(null);
    }

    /**
     * Called by SalidaFactura and pedidosNuevo after they bill a web order opened from here. The
     * list of web orders is not part of this source, so there is nothing to reload.
     */
    public void LoadTable() {
    }

}

package AbonosCuenta;

import java.sql.Connection;
import java.util.Vector;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class CreditosCambioEstadoVentas extends JFrame {

    public CreditosCambioEstadoVentas(Connection conn, String idSucursal, String idUsuario, String nombreSucursal, Vector opciones) {
        super("Cuentas por Cobrar - Cambio de Estado");
        setSize(800, 500);
        setLocationRelativeTo(null);
    }

}

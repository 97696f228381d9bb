package DespachosGarantiasCompras;

import java.sql.Connection;
import java.util.Vector;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class despachosComprasAdministrador extends JFrame {

    public despachosComprasAdministrador(Connection conn, String idSucursal, String idUsuario, String nombreSucursal, Vector opciones, String granContribuyente) {
        setTitle("Garantias de Compras");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setSize(800, 600);
        setLocationRelativeTo(null);
    }
}

package Compras;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its button opens. */
public class AjusteCuotasPagar extends JFrame {

    public AjusteCuotasPagar(Connection conn, String idUsuario, String idSucursal, String idOperacion) {
        super("Ajustar Cuotas");
        setSize(800, 500);
        setLocationRelativeTo(null);
    }

}

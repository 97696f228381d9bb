package AjustesInventario;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class ajusteIngresoProductosAdministrador extends JFrame {

    public ajusteIngresoProductosAdministrador(Connection conn, String idSucursal, String idUsuario, String nombreSucursal, String idTipoOperacion) {
        setTitle("Por Produccion (Entradas)");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setSize(800, 600);
        setLocationRelativeTo(null);
    }
}

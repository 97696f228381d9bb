package GastosIngresos;

import java.sql.Connection;
import java.util.Vector;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class ingresosAdministrador extends JFrame {

    public ingresosAdministrador(Connection conn, String idSucursal, String idUsuario, String nombreSucursal, Vector opciones, String granContribuyente) {
        setTitle("Ingresos de Caja General");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setSize(800, 600);
        setLocationRelativeTo(null);
    }
}

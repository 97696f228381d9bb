package Produccion;

import java.sql.Connection;
import java.util.Vector;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class ingresoProduccionAdministrador extends JFrame {

    public ingresoProduccionAdministrador(Connection conn, String idSucursal, String idUsuario, String nombreSucursal, Vector opciones, String granContribuyente) {
        setTitle("Ingreso Productos Terminados");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setSize(800, 600);
        setLocationRelativeTo(null);
    }
}

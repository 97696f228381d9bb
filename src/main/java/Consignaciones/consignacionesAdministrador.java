package Consignaciones;

import java.sql.Connection;
import java.util.Vector;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class consignacionesAdministrador extends JFrame {

    public consignacionesAdministrador(Connection conn, String idTipoOperacion, String idSucursal, String idUsuario, String nombreSucursal, Vector opciones, String granContribuyente) {
        setTitle(idTipoOperacion.equals("500") ? "Entrega de Productos" : "Devolucion de Productos");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setSize(800, 600);
        setLocationRelativeTo(null);
    }
}

package PellaVio;

import java.sql.Connection;
import java.util.Vector;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class PellaVioAdministrador extends JFrame {

    public PellaVioAdministrador(Connection conn, String idSucursal, String idUsuario, String nombreSucursal, Vector opciones, String granContribuyente, boolean bandera) {
        setTitle("Producto Terminado");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setSize(800, 600);
        setLocationRelativeTo(null);
    }
}

package ComprasRecepciones;

import java.sql.Connection;
import java.util.Vector;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class comprasRecepcionesAdministrador extends JFrame {

    public comprasRecepcionesAdministrador(Connection conn, String idSucursal, String idUsuario, String nombreSucursal, Vector opciones, String granContribuyente) {
        super("Recepcion Parciales");
        setSize(800, 500);
        setLocationRelativeTo(null);
    }

}

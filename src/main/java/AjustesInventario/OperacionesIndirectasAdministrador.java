package AjustesInventario;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class OperacionesIndirectasAdministrador extends JFrame {

    public OperacionesIndirectasAdministrador(Connection conn, String idSucursal, String idUsuario, String nombreSucursal, String idTipoOperacion, String opciones, boolean bandera, String titulo) {
        setTitle(titulo);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setSize(800, 600);
        setLocationRelativeTo(null);
    }
}

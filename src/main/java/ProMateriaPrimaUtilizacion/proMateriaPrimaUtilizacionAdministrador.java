package ProMateriaPrimaUtilizacion;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class proMateriaPrimaUtilizacionAdministrador extends JFrame {

    public proMateriaPrimaUtilizacionAdministrador(Connection conn, String idUsuario) {
        setTitle("Materia Prima Utilización");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setSize(800, 600);
        setLocationRelativeTo(null);
    }
}

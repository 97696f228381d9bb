package Reportes;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class ReporteNotasRemision extends JFrame {

    public ReporteNotasRemision(Connection conn, String IdSucursal, String NombreSucursal) {
        this.setTitle("Ventas Notas de Remision");
        this.setSize(800, 600);
    }
}

package Reportes;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class ReporteExistenciasConciliacion extends JFrame {

    public ReporteExistenciasConciliacion(Connection conn, String IdSucursal) {
        this.setTitle("Inventario Conciliacion");
        this.setSize(800, 600);
    }
}

package Reportes;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class ReporteProduccion extends JFrame {

    public ReporteProduccion(Connection conn, String IdSucursal, String NombreSucursal) {
        this.setTitle("Producción");
        this.setSize(800, 600);
    }
}

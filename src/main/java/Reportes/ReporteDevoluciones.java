package Reportes;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class ReporteDevoluciones extends JFrame {

    public ReporteDevoluciones(Connection conn, String IdSucursal, String NombreSucursal) {
        this.setTitle("Devoluciones de Productos");
        this.setSize(800, 600);
    }
}

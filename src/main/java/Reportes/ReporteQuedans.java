package Reportes;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class ReporteQuedans extends JFrame {

    public ReporteQuedans(Connection conn, String IdSucursal, String NombreSucursal) {
        this.setTitle("Quedans");
        this.setSize(800, 600);
    }
}

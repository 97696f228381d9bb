package Reportes;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class ReporteKardex2 extends JFrame {

    public ReporteKardex2(Connection conn, String IdSucursal) {
        this.setTitle("Kardex");
        this.setSize(800, 600);
    }
}

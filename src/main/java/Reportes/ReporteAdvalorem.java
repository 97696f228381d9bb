package Reportes;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class ReporteAdvalorem extends JFrame {

    public ReporteAdvalorem(Connection conn, String IdSucursal) {
        this.setTitle("Ventas - Impuesto Ad-Valorem");
        this.setSize(800, 600);
    }
}

package Reportes;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class ReporteVentasPerdidas extends JFrame {

    public ReporteVentasPerdidas(Connection conn, String IdSucursal) {
        this.setTitle("Ventas Perdidas");
        this.setSize(800, 600);
    }
}

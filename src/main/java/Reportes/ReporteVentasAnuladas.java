package Reportes;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class ReporteVentasAnuladas extends JFrame {

    public ReporteVentasAnuladas(Connection conn, String IdSucursal, String NombreSucursal) {
        this.setTitle("Ventas Anuladas por Periodo");
        this.setSize(800, 600);
    }
}

package Reportes;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class ReporteCostoVenta extends JFrame {

    public ReporteCostoVenta(Connection conn, String IdSucursal, String NombreSucursal) {
        this.setTitle("Costos de Venta");
        this.setSize(800, 600);
    }
}

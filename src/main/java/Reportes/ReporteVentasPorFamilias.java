package Reportes;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class ReporteVentasPorFamilias extends JFrame {

    public ReporteVentasPorFamilias(Connection conn, String IdSucursal, String NombreSucursal) {
        this.setTitle("Ventas por Familia");
        this.setSize(800, 600);
    }
}

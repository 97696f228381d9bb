package Reportes;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class ReporteCotizaciones extends JFrame {

    public ReporteCotizaciones(Connection conn, String IdSucursal, String NombreSucursal) {
        this.setTitle("Cotizaciones");
        this.setSize(800, 600);
    }
}

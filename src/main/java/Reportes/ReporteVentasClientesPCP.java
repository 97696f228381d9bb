package Reportes;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class ReporteVentasClientesPCP extends JFrame {

    public ReporteVentasClientesPCP(Connection conn, String IdSucursal, String NombreSucursal) {
        this.setTitle("Ventas por Cliente");
        this.setSize(800, 600);
    }
}

package Reportes;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class ReporteVentasPorFamiliasVendedor extends JFrame {

    public ReporteVentasPorFamiliasVendedor(Connection conn, String IdSucursal, String NombreSucursal) {
        this.setTitle("Ventas por Familia y Vendedor");
        this.setSize(800, 600);
    }
}

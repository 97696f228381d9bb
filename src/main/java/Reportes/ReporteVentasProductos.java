package Reportes;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class ReporteVentasProductos extends JFrame {

    public ReporteVentasProductos(Connection conn, String IdSucursal, String NombreSucursal) {
        this.setTitle("Ventas por Producto");
        this.setSize(800, 600);
    }
}

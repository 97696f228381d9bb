package Reportes;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class ReporteVentasProductosMasMenosVendidos extends JFrame {

    public ReporteVentasProductosMasMenosVendidos(Connection conn, String IdSucursal, String NombreSucursal) {
        this.setTitle("Productos Más y Menos Vendidos");
        this.setSize(800, 600);
    }
}

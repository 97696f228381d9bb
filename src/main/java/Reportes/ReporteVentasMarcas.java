package Reportes;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class ReporteVentasMarcas extends JFrame {

    public ReporteVentasMarcas(Connection conn, String IdSucursal, String NombreSucursal) {
        this.setTitle("Ventas por Marca");
        this.setSize(800, 600);
    }
}

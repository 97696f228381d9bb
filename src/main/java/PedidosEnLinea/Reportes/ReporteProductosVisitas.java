package PedidosEnLinea.Reportes;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class ReporteProductosVisitas extends JFrame {

    public ReporteProductosVisitas(Connection conn, String IdSucursal, String NombreSucursal) {
        this.setTitle("Mas y menos vistos");
        this.setSize(800, 600);
    }
}

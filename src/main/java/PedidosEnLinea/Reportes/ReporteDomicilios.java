package PedidosEnLinea.Reportes;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class ReporteDomicilios extends JFrame {

    public ReporteDomicilios(Connection conn, String IdSucursal, String NombreSucursal) {
        this.setTitle("Domicilios");
        this.setSize(800, 600);
    }
}

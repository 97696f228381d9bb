package Reportes;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class ReportePedidos extends JFrame {

    public ReportePedidos(Connection conn, String IdSucursal, String NombreSucursal) {
        this.setTitle("Pedidos");
        this.setSize(800, 600);
    }
}

package Reportes;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class ReporteProductosPendientes extends JFrame {

    public ReporteProductosPendientes(Connection conn, String IdSucursal) {
        this.setTitle("Ventas Pendientes de Entrega");
        this.setSize(800, 600);
    }
}

package Reportes;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class ReporteComprasMes extends JFrame {

    public ReporteComprasMes(Connection conn, String IdSucursal, String NombreSucursal) {
        this.setTitle("Compras por Mes");
        this.setSize(800, 600);
    }
}

package Reportes;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class ReporteComprasFamilias extends JFrame {

    public ReporteComprasFamilias(Connection conn, String IdSucursal, String NombreSucursal) {
        this.setTitle("Compras por Familia");
        this.setSize(800, 600);
    }
}

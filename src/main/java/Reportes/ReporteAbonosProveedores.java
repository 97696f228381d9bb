package Reportes;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class ReporteAbonosProveedores extends JFrame {

    public ReporteAbonosProveedores(Connection conn, String IdSucursal, String NombreSucursal) {
        this.setTitle("Reporte de Abonos por Proveedor");
        this.setSize(800, 600);
    }
}

package Reportes;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class ReporteExistenciasConsignacion extends JFrame {

    public ReporteExistenciasConsignacion(Connection conn, String IdSucursal, String NombreSucursal) {
        this.setTitle("Inventario de Consignaciones");
        this.setSize(800, 600);
    }
}

package Reportes;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class ReporteHorasTrabajoActividadesProduccion extends JFrame {

    public ReporteHorasTrabajoActividadesProduccion(Connection conn, String IdSucursal, String NombreSucursal) {
        this.setTitle("Horas Actividades Produccion");
        this.setSize(800, 600);
    }
}

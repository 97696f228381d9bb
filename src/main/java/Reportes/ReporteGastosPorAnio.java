package Reportes;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class ReporteGastosPorAnio extends JFrame {

    public ReporteGastosPorAnio(Connection conn, String IdSucursal, String NombreSucursal) {
        this.setTitle("Comparativo de Gastos por año");
        this.setSize(800, 600);
    }
}

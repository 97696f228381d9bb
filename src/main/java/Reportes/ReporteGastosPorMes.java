package Reportes;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class ReporteGastosPorMes extends JFrame {

    public ReporteGastosPorMes(Connection conn, String IdSucursal, String NombreSucursal) {
        this.setTitle("Comparativo de Gastos por Mes");
        this.setSize(800, 600);
    }
}

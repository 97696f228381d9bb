package Reportes;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class ReporteGastos extends JFrame {

    public ReporteGastos(Connection conn, String IdSucursal, String NombreSucursal) {
        this.setTitle("Gastos de Caja General");
        this.setSize(800, 600);
    }
}

package Reportes;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class ReporteExistenciasMinimosMaximos extends JFrame {

    public ReporteExistenciasMinimosMaximos(Connection conn, String IdSucursal) {
        this.setTitle("Minimos y Maximos");
        this.setSize(800, 600);
    }
}

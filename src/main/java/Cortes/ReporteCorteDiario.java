package Cortes;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class ReporteCorteDiario extends JFrame {

    public ReporteCorteDiario(Connection conn, String idSucursal, String nombreSucursal) {
        setTitle("Reporte Corte Diario");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setSize(800, 600);
        setLocationRelativeTo(null);
    }
}

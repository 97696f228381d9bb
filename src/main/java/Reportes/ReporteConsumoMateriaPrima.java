package Reportes;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class ReporteConsumoMateriaPrima extends JFrame {

    public ReporteConsumoMateriaPrima(Connection conn, String IdSucursal, String NombreSucursal) {
        this.setTitle("Comsumo Materia Prima");
        this.setSize(800, 600);
    }
}

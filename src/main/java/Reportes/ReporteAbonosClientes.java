package Reportes;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class ReporteAbonosClientes extends JFrame {

    public ReporteAbonosClientes(Connection conn, String IdSucursal, String NombreSucursal) {
        this.setTitle("Reporte de Abonos por Cliente");
        this.setSize(800, 600);
    }
}

package Reportes;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class ReporteUsoAgua extends JFrame {

    public ReporteUsoAgua(Connection conn, String IdSucursal, String NombreSucursal) {
        this.setTitle("Registro de Uso de Agua");
        this.setSize(800, 600);
    }
}

package Reportes;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class ReporteProduccionConsumoMaterial extends JFrame {

    public ReporteProduccionConsumoMaterial(Connection conn, String IdSucursal, String NombreSucursal) {
        this.setTitle("Produccion Costo");
        this.setSize(800, 600);
    }
}

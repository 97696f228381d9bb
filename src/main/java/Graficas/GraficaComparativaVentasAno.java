package Graficas;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class GraficaComparativaVentasAno extends JFrame {

    public GraficaComparativaVentasAno(Connection conn, String IdSucursal, String NombreSucursal) {
        this.setTitle("Comparativa Ventas");
        this.setSize(800, 600);
    }
}

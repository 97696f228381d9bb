package Reportes;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class ReporteCambiosPrecios extends JFrame {

    public ReporteCambiosPrecios(Connection conn, String IdSucursal) {
        this.setTitle("Cambios de Precios");
        this.setSize(800, 600);
    }
}

package Reportes;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class ReporteKardexConsignaciones extends JFrame {

    public ReporteKardexConsignaciones(Connection conn, String IdSucursal) {
        this.setTitle("Kardex de Consignaciones");
        this.setSize(800, 600);
    }
}

package Reportes;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class ReporteVentasPorFormaPago extends JFrame {

    public ReporteVentasPorFormaPago(Connection conn, String IdSucursal, String NombreSucursal) {
        this.setTitle("Ventas por Forma de Pago");
        this.setSize(800, 600);
    }
}

package Reportes;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class ReporteVentasComision extends JFrame {

    public ReporteVentasComision(Connection conn, String IdSucursal, String NombreSucursal) {
        this.setTitle("Ventas Comision por Tarjeta Credito");
        this.setSize(800, 600);
    }
}

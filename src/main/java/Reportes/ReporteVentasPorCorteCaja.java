package Reportes;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class ReporteVentasPorCorteCaja extends JFrame {

    public ReporteVentasPorCorteCaja(Connection conn, String IdSucursal, String NombreSucursal) {
        this.setTitle("Ventas por Corte de Caja");
        this.setSize(800, 600);
    }
}

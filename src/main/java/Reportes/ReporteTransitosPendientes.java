package Reportes;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class ReporteTransitosPendientes extends JFrame {

    public ReporteTransitosPendientes(Connection conn, String IdSucursal, String NombreSucursal) {
        this.setTitle("Contra Entregas Pendietes de Pago");
        this.setSize(800, 600);
    }
}

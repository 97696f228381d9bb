package Reportes;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class ReporteCierreMes extends JFrame {

    public ReporteCierreMes(Connection conn, String IdSucursal) {
        this.setTitle("Inventario con Corte de Fecha");
        this.setSize(800, 600);
    }
}

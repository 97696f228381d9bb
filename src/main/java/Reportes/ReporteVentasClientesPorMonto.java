package Reportes;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class ReporteVentasClientesPorMonto extends JFrame {

    public ReporteVentasClientesPorMonto(Connection conn) {
        this.setTitle("Ventas y Abonos - Alerta Lavado de Dinero");
        this.setSize(800, 600);
    }
}

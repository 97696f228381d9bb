package Reportes;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class ReporteCuadreMes extends JFrame {

    public ReporteCuadreMes(Connection conn, String IdSucursal) {
        this.setTitle("Cuadre de Compras, Consumos y Saldos");
        this.setSize(800, 600);
    }
}

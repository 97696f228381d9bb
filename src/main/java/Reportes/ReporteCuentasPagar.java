package Reportes;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class ReporteCuentasPagar extends JFrame {

    public ReporteCuentasPagar(Connection conn, String IdSucursal, String NombreSucursal) {
        this.setTitle("Cuentas por Pagar");
        this.setSize(800, 600);
    }
}

package Reportes;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class ReporteCuentasCobrar extends JFrame {

    public ReporteCuentasCobrar(Connection conn, String IdSucursal, String NombreSucursal) {
        this.setTitle("Cuentas por Cobrar por Cliente");
        this.setSize(800, 600);
    }
}

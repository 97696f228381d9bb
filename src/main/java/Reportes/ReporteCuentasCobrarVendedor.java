package Reportes;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class ReporteCuentasCobrarVendedor extends JFrame {

    public ReporteCuentasCobrarVendedor(Connection conn, String IdSucursal, String NombreSucursal) {
        this.setTitle("Cuentas por Cobrar por Vendedor");
        this.setSize(800, 600);
    }
}

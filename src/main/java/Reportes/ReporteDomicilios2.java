package Reportes;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class ReporteDomicilios2 extends JFrame {

    public ReporteDomicilios2(Connection conn, String IdSucursal, String NombreSucursal) {
        this.setTitle("Ventas por Envio a Domicilio");
        this.setSize(800, 600);
    }
}

package Reportes;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class ReporteVentasPorClienteSaldo extends JFrame {

    public ReporteVentasPorClienteSaldo(Connection conn, String IdSucursal, String NombreSucursal) {
        this.setTitle("Ventas de Clientes Por Tipo de Pago");
        this.setSize(800, 600);
    }
}

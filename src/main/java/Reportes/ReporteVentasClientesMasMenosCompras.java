package Reportes;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class ReporteVentasClientesMasMenosCompras extends JFrame {

    public ReporteVentasClientesMasMenosCompras(Connection conn, String IdSucursal, String NombreSucursal) {
        this.setTitle("Clientes Más y Menos Ventas");
        this.setSize(800, 600);
    }
}

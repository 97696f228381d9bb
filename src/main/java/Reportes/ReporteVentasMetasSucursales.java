package Reportes;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class ReporteVentasMetasSucursales extends JFrame {

    public ReporteVentasMetasSucursales(Connection conn, String IdSucursal, String NombreSucursal) {
        this.setTitle("Ventas por Metas de Sucursales");
        this.setSize(800, 600);
    }
}

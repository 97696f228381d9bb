package Reportes;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class ReporteVentasPorTipoDocumento extends JFrame {

    public ReporteVentasPorTipoDocumento(Connection conn, String IdSucursal, String NombreSucursal) {
        this.setTitle("Ventas por Tipo de Documento");
        this.setSize(800, 600);
    }
}

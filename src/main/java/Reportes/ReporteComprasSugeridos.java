package Reportes;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class ReporteComprasSugeridos extends JFrame {

    public ReporteComprasSugeridos(Connection conn, String IdSucursal, String NombreSucursal) {
        this.setTitle("Compras Sugeridas");
        this.setSize(800, 600);
    }
}

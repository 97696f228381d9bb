package Reportes;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class ReporteAjustesTransformaciones extends JFrame {

    public ReporteAjustesTransformaciones(Connection conn, String IdSucursal, String NombreSucursal) {
        this.setTitle("Transformaciones");
        this.setSize(800, 600);
    }
}

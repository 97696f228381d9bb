package Reportes;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class ReporteAjustesExcedentes extends JFrame {

    public ReporteAjustesExcedentes(Connection conn, String IdSucursal, String NombreSucursal) {
        this.setTitle("Ajustes por Salidas");
        this.setSize(800, 600);
    }
}

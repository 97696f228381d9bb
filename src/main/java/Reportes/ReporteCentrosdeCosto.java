package Reportes;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class ReporteCentrosdeCosto extends JFrame {

    public ReporteCentrosdeCosto(Connection conn, String IdSucursal, String NombreSucursal) {
        this.setTitle("Centros de Costo - Utilidades");
        this.setSize(800, 600);
    }
}

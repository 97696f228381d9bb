package Reportes;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class ReporteAjustesFaltantes extends JFrame {

    public ReporteAjustesFaltantes(Connection conn, String IdSucursal, String NombreSucursal) {
        this.setTitle("Ajustes por Entradas");
        this.setSize(800, 600);
    }
}

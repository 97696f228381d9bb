package Reportes;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class ReporteProduccionOperacionesIndirectas extends JFrame {

    public ReporteProduccionOperacionesIndirectas(Connection conn, String IdSucursal, String NombreSucursal) {
        this.setTitle("Operaciones Indirectas");
        this.setSize(800, 600);
    }
}

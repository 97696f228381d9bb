package Reportes;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class ReporteExistenciasInventarioGerencial extends JFrame {

    public ReporteExistenciasInventarioGerencial(Connection conn, String IdSucursal, String NombreSucursal) {
        this.setTitle("Inventario Gerencial");
        this.setSize(800, 600);
    }
}

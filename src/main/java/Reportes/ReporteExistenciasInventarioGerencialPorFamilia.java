package Reportes;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class ReporteExistenciasInventarioGerencialPorFamilia extends JFrame {

    public ReporteExistenciasInventarioGerencialPorFamilia(Connection conn, String idUsuario, String NombreSucursal) {
        this.setTitle("Inventario Gerencial Por Familia");
        this.setSize(800, 600);
    }
}

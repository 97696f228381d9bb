package Reportes;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class ReporteGastosCajaChica extends JFrame {

    public ReporteGastosCajaChica(Connection conn, String idUsuario, String NombreSucursal) {
        this.setTitle("Gastos de Caja");
        this.setSize(800, 600);
    }
}

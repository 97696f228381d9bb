package Reportes;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class ReporteOrdenesEnvioCosto extends JFrame {

    public ReporteOrdenesEnvioCosto(Connection conn, String IdSucursal, String NombreSucursal) {
        this.setTitle("Ordenes de Envio con Costo");
        this.setSize(800, 600);
    }
}

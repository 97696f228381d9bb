package Reportes;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class ReporteAuditoriaTickets extends JFrame {

    public ReporteAuditoriaTickets(Connection conn, String IdSucursal, String NombreSucursal) {
        this.setTitle("Reporte Auditoria Tickets");
        this.setSize(800, 600);
    }
}

package Reportes;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class ReporteEstadoCuentasClientes extends JFrame {

    public ReporteEstadoCuentasClientes(Connection conn, String IdSucursal, String NombreSucursal) {
        this.setTitle("Estados de Cuenta por Cliente");
        this.setSize(800, 600);
    }
}

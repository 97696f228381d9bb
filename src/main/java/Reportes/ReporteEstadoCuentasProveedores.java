package Reportes;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class ReporteEstadoCuentasProveedores extends JFrame {

    public ReporteEstadoCuentasProveedores(Connection conn, String IdSucursal, String NombreSucursal) {
        this.setTitle("Estados de Cuenta por Proveedor");
        this.setSize(800, 600);
    }
}

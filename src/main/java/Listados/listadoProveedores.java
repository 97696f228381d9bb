package Listados;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class listadoProveedores extends JFrame {

    public listadoProveedores(Connection conn, String IdSucursal, String NombreSucursal) {
        this.setTitle("Proveedores");
        this.setSize(800, 600);
    }
}

package Listados;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class listadoProductos extends JFrame {

    public listadoProductos(Connection conn, String IdSucursal, String NombreSucursal) {
        this.setTitle("Productos");
        this.setSize(800, 600);
    }
}

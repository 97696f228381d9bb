package Listados;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class listadoClientes extends JFrame {

    public listadoClientes(Connection conn, String IdSucursal, String NombreSucursal) {
        this.setTitle("Clientes");
        this.setSize(800, 600);
    }
}

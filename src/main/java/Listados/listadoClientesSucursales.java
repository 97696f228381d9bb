package Listados;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class listadoClientesSucursales extends JFrame {

    public listadoClientesSucursales(Connection conn, String IdSucursal, String NombreSucursal) {
        this.setTitle("Clientes por Sucursal");
        this.setSize(800, 600);
    }
}

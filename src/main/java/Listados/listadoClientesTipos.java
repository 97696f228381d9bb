package Listados;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class listadoClientesTipos extends JFrame {

    public listadoClientesTipos(Connection conn, String IdSucursal, String NombreSucursal) {
        this.setTitle("Tipos de Clientes");
        this.setSize(800, 600);
    }
}

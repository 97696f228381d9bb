package Ficheros;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class CatalogoClientesTipos extends JFrame {

    public CatalogoClientesTipos(Connection conn, String IdSucursal) {
        this.setTitle("Clientes - Perfil de Precios");
        this.setSize(800, 600);
    }
}

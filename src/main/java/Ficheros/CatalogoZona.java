package Ficheros;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class CatalogoZona extends JFrame {

    public CatalogoZona(Connection conn, String IdSucursal) {
        this.setTitle("Zona");
        this.setSize(800, 600);
    }
}

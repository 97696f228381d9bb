package Ficheros;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class CatalogoColor extends JFrame {

    public CatalogoColor(Connection conn, String IdSucursal) {
        this.setTitle("Colores");
        this.setSize(800, 600);
    }
}

package Ficheros;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class CatalogoFormulas extends JFrame {

    public CatalogoFormulas(Connection conn, String IdSucursal) {
        this.setTitle("Formula Maquina");
        this.setSize(800, 600);
    }
}

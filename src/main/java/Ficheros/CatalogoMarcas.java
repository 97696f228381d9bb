package Ficheros;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class CatalogoMarcas extends JFrame {

    public CatalogoMarcas(Connection conn) {
        this.setTitle("Marcas");
        this.setSize(800, 600);
    }
}

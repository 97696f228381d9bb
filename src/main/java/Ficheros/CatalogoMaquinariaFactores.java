package Ficheros;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class CatalogoMaquinariaFactores extends JFrame {

    public CatalogoMaquinariaFactores(Connection conn) {
        this.setTitle("Factores Maquinaria");
        this.setSize(800, 600);
    }
}

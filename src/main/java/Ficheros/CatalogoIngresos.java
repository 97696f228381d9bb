package Ficheros;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class CatalogoIngresos extends JFrame {

    public CatalogoIngresos(Connection conn) {
        this.setTitle("Ingresos de Caja");
        this.setSize(800, 600);
    }
}

package Ficheros;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class CatalogoCategoriasProductos extends JFrame {

    public CatalogoCategoriasProductos(Connection conn, String esGasto) {
        this.setTitle("Categorias");
        this.setSize(800, 600);
    }
}

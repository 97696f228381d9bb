package Ficheros;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class CatalogoFamiliasProductos extends JFrame {

    public CatalogoFamiliasProductos(Connection conn, String esGasto) {
        this.setTitle("Si".equals(esGasto) ? "Familias de Gastos" : "Familias");
        this.setSize(800, 600);
    }
}

package Ficheros;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class CatalogoModelos extends JFrame {

    public CatalogoModelos(Connection conn, String IdSucursal) {
        this.setTitle("Modelos");
        this.setSize(800, 600);
    }
}

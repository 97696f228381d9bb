package Ficheros;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class CatalogoRetaceos extends JFrame {

    public CatalogoRetaceos(Connection conn, String IdSucursal) {
        this.setTitle("Retaceos");
        this.setSize(800, 600);
    }
}

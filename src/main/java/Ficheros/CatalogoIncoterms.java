package Ficheros;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class CatalogoIncoterms extends JFrame {

    public CatalogoIncoterms(Connection conn, String IdSucursal) {
        this.setTitle("Incoterms");
        this.setSize(800, 600);
    }
}

package Ficheros;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class CatalogoPaises extends JFrame {

    public CatalogoPaises(Connection conn, String IdSucursal) {
        this.setTitle("Paises");
        this.setSize(800, 600);
    }
}

package Ficheros;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class CatalogoPuertosEmbarque extends JFrame {

    public CatalogoPuertosEmbarque(Connection conn, String IdSucursal) {
        this.setTitle("Puertos Embarque");
        this.setSize(800, 600);
    }
}

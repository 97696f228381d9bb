package Ficheros;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class CatalogoBancos extends JFrame {

    public CatalogoBancos(Connection conn, String IdSucursal) {
        this.setTitle("Bancos");
        this.setSize(800, 600);
    }
}

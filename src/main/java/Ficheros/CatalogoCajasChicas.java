package Ficheros;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class CatalogoCajasChicas extends JFrame {

    public CatalogoCajasChicas(Connection conn, String IdSucursal) {
        this.setTitle("Cajas Chicas");
        this.setSize(800, 600);
    }
}

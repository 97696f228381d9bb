package Ficheros;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class CatalogoCiudadXZona extends JFrame {

    public CatalogoCiudadXZona(Connection conn, String IdSucursal) {
        this.setTitle("Ciudad por Zona");
        this.setSize(800, 600);
    }
}

package Ficheros;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class CatalogoProductosUbicaciones extends JFrame {

    public CatalogoProductosUbicaciones(Connection conn, String IdSucursal) {
        this.setTitle("Ubicaciones");
        this.setSize(800, 600);
    }
}

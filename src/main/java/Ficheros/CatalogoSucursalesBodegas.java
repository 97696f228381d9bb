package Ficheros;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class CatalogoSucursalesBodegas extends JFrame {

    public CatalogoSucursalesBodegas(Connection conn, String IdSucursal, String NombreSucursal) {
        this.setTitle("Bodegas");
        this.setSize(800, 600);
    }
}

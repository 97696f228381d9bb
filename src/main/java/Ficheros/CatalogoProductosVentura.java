package Ficheros;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class CatalogoProductosVentura extends JFrame {

    public CatalogoProductosVentura(Connection conn, String IdSucursal, String NombreSucursal, String idUsuario) {
        this.setTitle("Productos");
        this.setSize(800, 600);
    }
}

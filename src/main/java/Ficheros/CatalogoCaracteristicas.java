package Ficheros;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class CatalogoCaracteristicas extends JFrame {

    public CatalogoCaracteristicas(Connection conn, String IdSucursal) {
        this.setTitle("Caracteristicas");
        this.setSize(800, 600);
    }
}

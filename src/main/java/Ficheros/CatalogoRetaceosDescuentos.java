package Ficheros;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class CatalogoRetaceosDescuentos extends JFrame {

    public CatalogoRetaceosDescuentos(Connection conn, String IdSucursal) {
        this.setTitle("Descuento");
        this.setSize(800, 600);
    }
}

package Ficheros;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class CatalogoCanalesVenta extends JFrame {

    public CatalogoCanalesVenta(Connection conn, String IdSucursal) {
        this.setTitle("Canales Ventas");
        this.setSize(800, 600);
    }
}

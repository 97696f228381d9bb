package Ficheros;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class CatalogoViasTransporte extends JFrame {

    public CatalogoViasTransporte(Connection conn, String IdSucursal) {
        this.setTitle("Via de Transporte");
        this.setSize(800, 600);
    }
}

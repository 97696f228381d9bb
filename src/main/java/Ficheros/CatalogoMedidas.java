package Ficheros;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class CatalogoMedidas extends JFrame {

    public CatalogoMedidas(Connection conn, String IdSucursal) {
        this.setTitle("Medidas");
        this.setSize(800, 600);
    }
}

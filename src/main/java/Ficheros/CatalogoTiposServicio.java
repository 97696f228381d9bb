package Ficheros;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class CatalogoTiposServicio extends JFrame {

    public CatalogoTiposServicio(Connection conn) {
        this.setTitle("Tipos de Servicio");
        this.setSize(800, 600);
    }
}

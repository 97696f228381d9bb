package Ficheros;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class CatalogoProveedoresTipos extends JFrame {

    public CatalogoProveedoresTipos(Connection conn) {
        this.setTitle("Tipos de Proveedores");
        this.setSize(800, 600);
    }
}

package Ficheros;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class CatalogoTipoFactores extends JFrame {

    public CatalogoTipoFactores(Connection conn, String IdSucursal) {
        this.setTitle("Tipos de factores");
        this.setSize(800, 600);
    }
}

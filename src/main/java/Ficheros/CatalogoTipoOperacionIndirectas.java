package Ficheros;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class CatalogoTipoOperacionIndirectas extends JFrame {

    public CatalogoTipoOperacionIndirectas(Connection conn) {
        this.setTitle("Tipos de Operaciones Indirectas");
        this.setSize(800, 600);
    }
}

package Ficheros;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class CatalogoUnidadesSolicitantes extends JFrame {

    public CatalogoUnidadesSolicitantes(Connection conn) {
        this.setTitle("Unidades Solicitantes");
        this.setSize(800, 600);
    }
}

package Ficheros;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class CatalogoEstadosOrdenes extends JFrame {

    public CatalogoEstadosOrdenes(Connection conn) {
        this.setTitle("Estados Ordenes de Trabajo");
        this.setSize(800, 600);
    }
}

package Ficheros;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class CatalogoGastos extends JFrame {

    public CatalogoGastos(Connection conn) {
        this.setTitle("Gastos de Caja");
        this.setSize(800, 600);
    }
}

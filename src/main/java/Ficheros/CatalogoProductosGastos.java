package Ficheros;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class CatalogoProductosGastos extends JFrame {

    public CatalogoProductosGastos(Connection conn, String arg1, String arg2) {
        this.setTitle("Gastos de Oficina");
        this.setSize(800, 600);
    }
}

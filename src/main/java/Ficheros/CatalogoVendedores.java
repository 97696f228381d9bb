package Ficheros;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class CatalogoVendedores extends JFrame {

    public CatalogoVendedores(Connection conn) {
        this.setTitle("Vendedores");
        this.setSize(800, 600);
    }
}

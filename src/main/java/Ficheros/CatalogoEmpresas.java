package Ficheros;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class CatalogoEmpresas extends JFrame {

    public CatalogoEmpresas(Connection conn) {
        this.setTitle("Empresas");
        this.setSize(800, 600);
    }
}

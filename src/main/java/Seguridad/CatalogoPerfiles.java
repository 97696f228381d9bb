package Seguridad;

import java.sql.Connection;

import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class CatalogoPerfiles extends JFrame {

    public CatalogoPerfiles(Connection conn) {
        setTitle("Perfiles");
        setSize(600, 400);
        setLocationRelativeTo(null);
    }
}

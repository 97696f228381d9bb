package Farmacias;

import java.sql.Connection;

import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class Clean extends JFrame {

    public Clean(Connection conn, String idSucursal) {
        setTitle("Desbloquear");
        setSize(600, 400);
        setLocationRelativeTo(null);
    }
}

package Farmacias;

import java.sql.Connection;

import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class cambioSucursal extends JFrame {

    public cambioSucursal(Connection conn) {
        setTitle("Cambio de Sucursal");
        setSize(600, 400);
        setLocationRelativeTo(null);
    }
}

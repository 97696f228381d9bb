package Herramientas;

import java.sql.Connection;

import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class reporteF983 extends JFrame {

    public reporteF983(Connection conn, String idSucursal) {
        setTitle("DET - F983");
        setSize(600, 400);
        setLocationRelativeTo(null);
    }
}

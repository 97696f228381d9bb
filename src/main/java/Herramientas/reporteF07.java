package Herramientas;

import java.sql.Connection;

import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class reporteF07 extends JFrame {

    public reporteF07(Connection conn, String idSucursal) {
        setTitle("DET - F07");
        setSize(600, 400);
        setLocationRelativeTo(null);
    }
}

package Consultas;

import java.sql.Connection;

import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class historialSeries extends JFrame {
    public historialSeries(Connection conn) {
        super("Consulta Seriales");
        setSize(800, 500);
        setLocationRelativeTo(null);
    }
}

package Configuraciones;

import java.sql.Connection;

import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class Descuentos extends JFrame {

    public Descuentos(Connection conn) {
        setTitle("Programacion de Descuentos");
        setSize(600, 400);
        setLocationRelativeTo(null);
    }
}

package Configuraciones;

import java.sql.Connection;

import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class PerfilesCrediticiosVer extends JFrame {

    public PerfilesCrediticiosVer(Connection conn) {
        setTitle("Perfiles Crediticios");
        setSize(600, 400);
        setLocationRelativeTo(null);
    }
}

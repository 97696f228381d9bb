package Configuraciones;

import java.sql.Connection;

import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class CorreosReportesAutomaticos extends JFrame {

    public CorreosReportesAutomaticos(Connection conn) {
        setTitle("Correos Automaticos");
        setSize(600, 400);
        setLocationRelativeTo(null);
    }
}

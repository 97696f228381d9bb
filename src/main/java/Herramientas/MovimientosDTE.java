package Herramientas;

import java.sql.Connection;

import javax.swing.JDialog;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class MovimientosDTE extends JDialog {

    public MovimientosDTE(String title, boolean modal, Connection conn, JFrame parent) {
        super(parent, title, modal);
        setSize(600, 400);
        setLocationRelativeTo(parent);
    }
}

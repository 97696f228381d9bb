package Farmacias;

import java.awt.Frame;

import javax.swing.JDialog;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class About extends JDialog {

    public About(Frame parent, String title, boolean modal) {
        super(parent, title, modal);
        setSize(400, 300);
        setLocationRelativeTo(parent);
    }
}

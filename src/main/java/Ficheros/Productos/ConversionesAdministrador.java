package Ficheros.Productos;

import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class ConversionesAdministrador extends JFrame {

    public ConversionesAdministrador() {
        this.setTitle("Productos Conversiones");
        this.setSize(800, 600);
    }
}

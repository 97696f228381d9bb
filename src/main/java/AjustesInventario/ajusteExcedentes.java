package AjustesInventario;

import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its caller opens. */
public class ajusteExcedentes extends JFrame {

    public ajusteExcedentes() {
        setTitle("Ajustes por Excedentes");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setSize(800, 600);
        setLocationRelativeTo(null);
    }
}

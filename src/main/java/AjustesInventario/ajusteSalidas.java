package AjustesInventario;

import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its caller opens. */
public class ajusteSalidas extends JFrame {

    public ajusteSalidas() {
        setTitle("Ajustes de Inventario");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setSize(800, 600);
        setLocationRelativeTo(null);
    }
}

package Ficheros;

import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class CatalogoPuertosDestinos extends JFrame {

    public CatalogoPuertosDestinos() {
        this.setTitle("Puertos Destino");
        this.setSize(800, 600);
    }
}

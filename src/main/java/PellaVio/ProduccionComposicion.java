package PellaVio;

import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its caller opens. */
public class ProduccionComposicion extends JFrame {

    public ProduccionComposicion(String idProducto, String nombreProducto, ProduccionComposicionAdministrador parent,
                                 String idComposicion, boolean esNuevo, String cantidad) {
        setTitle("Composición de Productos");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setSize(800, 600);
        setLocationRelativeTo(null);
    }
}

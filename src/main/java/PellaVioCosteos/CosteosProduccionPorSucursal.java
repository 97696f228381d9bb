package PellaVioCosteos;

import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class CosteosProduccionPorSucursal extends JFrame {

    public CosteosProduccionPorSucursal() {
        setTitle("Costeo de Produccion por Sucursal");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setSize(800, 600);
        setLocationRelativeTo(null);
    }
}

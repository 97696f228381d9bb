package Ficheros;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class CatalogoCentroCostos extends JFrame {

    public CatalogoCentroCostos(Connection conn, String idUsuario) {
        this.setTitle("Centros de Costos");
        this.setSize(800, 600);
    }
}

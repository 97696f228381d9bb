package Ficheros;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class CatalogoUnidadesMedidas extends JFrame {

    public CatalogoUnidadesMedidas(Connection conn, String IdSucursal) {
        this.setTitle("Unidades de Medida");
        this.setSize(800, 600);
    }
}

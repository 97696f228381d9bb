package Ficheros;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class CatalogoTipoTinta extends JFrame {

    public CatalogoTipoTinta(Connection conn, String IdSucursal) {
        this.setTitle("Tipo Tintas");
        this.setSize(800, 600);
    }
}

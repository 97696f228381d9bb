package Ficheros;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class CatalogoProductosAtributos extends JFrame {

    public CatalogoProductosAtributos(Connection conn, String idUsuario) {
        this.setTitle("Atributos");
        this.setSize(800, 600);
    }
}

package Ficheros;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class CatalogoEmpresasTransporte extends JFrame {

    public CatalogoEmpresasTransporte(Connection conn, String IdSucursal) {
        this.setTitle("Empresas de Transporte");
        this.setSize(800, 600);
    }
}

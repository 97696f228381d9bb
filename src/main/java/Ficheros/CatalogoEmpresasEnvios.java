package Ficheros;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class CatalogoEmpresasEnvios extends JFrame {

    public CatalogoEmpresasEnvios(Connection conn, String IdSucursal) {
        this.setTitle("Empresas Delivery");
        this.setSize(800, 600);
    }
}

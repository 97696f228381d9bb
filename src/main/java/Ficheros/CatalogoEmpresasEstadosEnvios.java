package Ficheros;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class CatalogoEmpresasEstadosEnvios extends JFrame {

    public CatalogoEmpresasEstadosEnvios(Connection conn, String IdSucursal) {
        this.setTitle("Empresas Estados Delivery");
        this.setSize(800, 600);
    }
}

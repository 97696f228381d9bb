package Configuraciones;

import java.sql.Connection;

import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class CorrelativosSucursalVer extends JFrame {

    public CorrelativosSucursalVer(Connection conn, String idSucursal, String nombreSucursal) {
        setTitle("Documentos Correlativos");
        setSize(600, 400);
        setLocationRelativeTo(null);
    }
}

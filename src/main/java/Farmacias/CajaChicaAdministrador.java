package Farmacias;

import java.sql.Connection;

import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class CajaChicaAdministrador extends JFrame {

    public CajaChicaAdministrador(Connection conn, String idSucursal, String idUsuario, String nombreSucursal) {
        setTitle("Caja Chica");
        setSize(600, 400);
        setLocationRelativeTo(null);
    }
}

package Seguridad;

import java.sql.Connection;

import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class AsignarOpcionesPerfil extends JFrame {

    public AsignarOpcionesPerfil(Connection conn, String idModulo) {
        setTitle("Accesos a Perfiles");
        setSize(600, 400);
        setLocationRelativeTo(null);
    }
}

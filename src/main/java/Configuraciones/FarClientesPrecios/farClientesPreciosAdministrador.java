package Configuraciones.FarClientesPrecios;

import java.sql.Connection;

import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class farClientesPreciosAdministrador extends JFrame {

    public farClientesPreciosAdministrador(Connection conn, String idUsuario) {
        setTitle("Precios Por Cliente");
        setSize(600, 400);
        setLocationRelativeTo(null);
    }
}

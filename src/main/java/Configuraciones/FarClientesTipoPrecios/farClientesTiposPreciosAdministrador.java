package Configuraciones.FarClientesTipoPrecios;

import java.sql.Connection;

import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class farClientesTiposPreciosAdministrador extends JFrame {

    public farClientesTiposPreciosAdministrador(Connection conn, String idUsuario) {
        setTitle("Precios Por Tipo de Cliente");
        setSize(600, 400);
        setLocationRelativeTo(null);
    }
}

package Herramientas;

import java.sql.Connection;

import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class EnvioCorreosCuentasPorCobrar extends JFrame {

    public EnvioCorreosCuentasPorCobrar(Connection conn) {
        setTitle("Envio de Correos Cuentas por Cobrar");
        setSize(600, 400);
        setLocationRelativeTo(null);
    }
}

package ProPellaVioHorasMaquinaria;

import java.awt.Frame;
import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its menu entry opens. */
public class proPellaVioHorasMaquinariaAdministrador extends JFrame {

    public proPellaVioHorasMaquinariaAdministrador(Frame parent, Connection conn, String idUsuario, String id) {
        setTitle("Registro de Horas Maquina");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setSize(800, 600);
        setLocationRelativeTo(null);
    }
}

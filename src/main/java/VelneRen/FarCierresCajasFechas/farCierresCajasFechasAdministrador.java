package VelneRen.FarCierresCajasFechas;

import java.sql.Connection;
import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its caller opens. */
public class farCierresCajasFechasAdministrador extends JFrame {

    public farCierresCajasFechasAdministrador(Connection conn, String idUsuario) {
        setTitle("Fechas Caja");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setSize(800, 600);
        setLocationRelativeTo(null);
    }
}

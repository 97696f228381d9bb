package VelneRen;

import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its caller opens. */
public class cierreCajaNuevo extends JFrame {

    public cierreCajaNuevo(cierreCajaAdministrador parent, String idCierre, String idUsuario, boolean bandera) {
        setTitle(idCierre.equals("") ? "Nuevo Corte" : "Cerrar Caja");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setSize(800, 600);
        setLocationRelativeTo(null);
    }
}

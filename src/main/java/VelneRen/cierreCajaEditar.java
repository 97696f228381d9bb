package VelneRen;

import javax.swing.JFrame;

/** Screen not part of this source: the plainest window that its caller opens. */
public class cierreCajaEditar extends JFrame {

    public cierreCajaEditar(cierreCajaAdministrador parent, String idCierre, String idUsuario, boolean cerrar) {
        setTitle(cerrar ? "Cerrar Caja" : "Editar Caja");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setSize(800, 600);
        setLocationRelativeTo(null);
    }
}

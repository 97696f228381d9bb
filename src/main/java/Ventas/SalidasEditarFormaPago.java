package Ventas;

import java.awt.Frame;
import java.sql.Connection;
import javax.swing.JDialog;

/** Screen not part of this source: the plainest window that its button opens. */
public class SalidasEditarFormaPago extends JDialog {

    public SalidasEditarFormaPago(Frame parent, Connection conn, String idOperacion, String idUsuario) {
        super(parent, "Editar Forma de Pago", true);
        setSize(800, 500);
        setLocationRelativeTo(null);
    }

}

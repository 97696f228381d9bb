package Herramientas;

import java.awt.Frame;
import java.sql.Connection;

import javax.swing.JDialog;

/** Screen not part of this source: the plainest window that its button ("Movimiento DTE" in AdministradorDTE) opens. */
public class MovimientosDTEModificar extends JDialog {

    public MovimientosDTEModificar(String title, boolean modal, Connection conn, Frame parent, String idOperacion,
                                   String idUsuario, String idTipoOperacion, String idTipoOperacionDte) {
        super(parent, title, modal);
        setSize(600, 400);
        setLocationRelativeTo(parent);
    }
}

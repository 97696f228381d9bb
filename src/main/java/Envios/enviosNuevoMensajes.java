package Envios;

import Tools.GeneralTools;

import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * Small window, not modal, that shows the progress message of a task running on a thread (the
 * task writes into mensaje and disposes the window when done).
 */
public class enviosNuevoMensajes extends JDialog {

    public JLabel mensaje = new JLabel("", SwingConstants.CENTER);

    public enviosNuevoMensajes() {
        super((java.awt.Frame) null, "Procesando", false);
        mensaje.setFont(new Font("Tahoma", 1, 13));
        getContentPane().add(mensaje);
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        setSize(new Dimension(360, 100));
        new GeneralTools().centerFrame(this);
    }
}

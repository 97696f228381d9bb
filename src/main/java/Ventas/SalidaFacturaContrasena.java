/*
 * Takes a password from a modal window and resolves it to a user through
 * GeneralTools.buscarUsuarioPorContrasena on the main connection. Enter in the field and the
 * button both call aceptar. A miss clears the field and keeps the window open for another try, and
 * a hit writes the id into the caller's field and closes the window.
 */
package Ventas;

import Farmacias.FrameMain;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

/**
 * Modal window where a user identifies with his password alone. The id of the active user with
 * that password is written into the field handed in.
 */
public class SalidaFacturaContrasena extends JDialog {

    private JTextField idUsuario;
    private GeneralTools Gt = new GeneralTools();
    private ApplicationMessages Ap = new ApplicationMessages();
    private JPanel jPanel1 = new JPanel(new XYLayout());
    private JPasswordField contrasena = new JPasswordField();
    private JButton btnAceptar = new JButton("Aceptar");

    public SalidaFacturaContrasena(Frame parent, String title, boolean modal, JTextField idUsuario) {
        super(parent, title, modal);
        this.idUsuario = idUsuario;
        // Replaces whatever title was passed in.
        setTitle("Contraseña");
        jPanel1.add(new JLabel("Contraseña:"), new XYConstraints(10, 15, 90, 20));
        jPanel1.add(contrasena, new XYConstraints(100, 15, 170, 22));
        jPanel1.add(btnAceptar, new XYConstraints(170, 50, 100, 25));
        btnAceptar.addActionListener(e -> aceptar());
        contrasena.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                // Enter acts as the button, so the user never has to leave the field.
                if (e.getKeyCode() == KeyEvent.VK_ENTER)
                    aceptar();
            }
        });
        getContentPane().add(jPanel1);
        setSize(new Dimension(295, 125));
        setResizable(false);
        Gt.centerFrame(this);
    }

    private void aceptar() {
        String id = Gt.buscarUsuarioPorContrasena(FrameMain.conn, contrasena);
        // An empty id means no match; the field handed in is left untouched.
        if (id.equals("")) {
            Ap.GetMessage("Contraseña incorrecta.", 1, "");
            contrasena.setText("");
            return;
        }
        // The field handed in is the only output, and it is written only on a match.
        idUsuario.setText(id);
        dispose();
    }
}

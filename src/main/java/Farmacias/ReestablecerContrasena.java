/*
 * Resets a password in one click handler. The typed id is looked up among active rows of
 * far_usuarios, and an eight-character random password is generated. That password is e-mailed to
 * the stored address and only then saved through GeneralTools. Each click opens its own connection
 * through LogIn.getcon and closes it in a finally block. Empty input, a failed connection, an
 * unknown user, a missing address and exceptions are each reported through ApplicationMessages,
 * and only success disposes the window.
 */
package Farmacias;

import Tools.ApplicationMessages;
import Tools.GeneralTools;
import Tools.mailClass;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.security.SecureRandom;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * "Olvide mi Contraseña": gives an active user a new random password and sends it to the e-mail
 * address registered for him (far_usuarios.EMAIL). Users without an address are told to ask the
 * administrator. The database is the one given as "host/db".
 */
public class ReestablecerContrasena extends JFrame {
    /**
     * This "host/db" string is passed unchanged to LogIn.getcon on each reset attempt.
     */
    private String conexion;
    private ApplicationMessages Ap = new ApplicationMessages();
    private GeneralTools Gt = new GeneralTools();
    private JTextField usuario = new JTextField();
    private JLabel estado = new JLabel(" ");
    private JButton reestablecer = new JButton("Reestablecer");
    private JButton cerrar = new JButton("Cerrar");

    public ReestablecerContrasena(String conexion) {
        this.conexion = conexion;
        setTitle("Reestablecer Contraseña");
        JPanel campos = new JPanel(new GridLayout(1, 2, 5, 5));
        campos.add(new JLabel("Usuario:"));
        campos.add(usuario);
        JPanel botones = new JPanel();
        botones.add(estado);
        botones.add(reestablecer);
        botones.add(cerrar);
        getContentPane().setLayout(new BorderLayout(5, 5));
        getContentPane().add(campos, BorderLayout.CENTER);
        getContentPane().add(botones, BorderLayout.SOUTH);
        reestablecer.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                reestablecer_actionPerformed();
            }
        });
        cerrar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });
        setSize(380, 110);
        setLocationRelativeTo(null);
    }

    /**
     * The alphabet has 56 characters: 24 uppercase and 24 lowercase letters plus the digits 2 to
     * 9, leaving out I, O, l, o, 0 and 1. Eight SecureRandom draws give 56^8 possible passwords.
     */
    private static String generarContrasena() {
        String letras = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnpqrstuvwxyz23456789";
        SecureRandom r = new SecureRandom();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            sb.append(letras.charAt(r.nextInt(letras.length())));
        }
        return sb.toString();
    }

    private void reestablecer_actionPerformed() {
        // Trimmed and lowercased, so an entry of " JPerez " looks up "jperez".
        String idUsuario = usuario.getText().trim().toLowerCase();
        if (idUsuario.equals("")) {
            Ap.GetMessage("Debe ingresar su usuario.", 2, "");
            return;
        }
        Connection conn = LogIn.getcon(conexion);
        if (conn == null) {
            Ap.GetMessage("No fue posible conectarse a la base de datos.", 1, "");
            return;
        }
        try {
            String email = null;
            // ifnull turns a NULL address into an empty string, so email stays null only when no
            // active row matches, which keeps the two checks below apart.
            PreparedStatement stmt = conn.prepareStatement("select ifnull(EMAIL,'') as EMAIL from far_usuarios where id_usuario = ? and activo = 'A'");
            stmt.setString(1, idUsuario);
            ResultSet rs = stmt.executeQuery();
            if (rs.next()) {
                email = rs.getString("EMAIL").trim();
            }
            rs.close();
            stmt.close();
            if (email == null) {
                Ap.GetMessage("El usuario no existe o no esta activo.", 2, "");
                return;
            }
            if (email.equals("")) {
                Ap.GetMessage("El usuario no tiene correo registrado. Favor de comunicarse con el administrador del sistema.", 2, "");
                return;
            }
            String nueva = generarContrasena();
            // The mail goes out before the password is stored, so if sending throws, the stored
            // password is left unchanged. The estado label is handed to mailClass along with the
            // message.
            new mailClass(conn).sendSSLMessage(new String[] { email }, new ArrayList<File>(), "Reestablecimiento de Contraseña",
                "<p>Su nueva contraseña para el usuario <b>" + idUsuario + "</b> es: <b>" + nueva + "</b></p>"
                + "<p>Puede cambiarla con la opcion Cambiar Contraseña del menu.</p>", estado);
            Gt.udpateContrasenaUsuario(conn, idUsuario, nueva);
            Ap.GetMessage("Se envio la nueva contraseña a su correo.", 3, "");
            dispose();
        } catch (Exception e) {
            e.printStackTrace();
            // Clears whatever status text was left on estado before the error is shown.
            estado.setText(" ");
            Ap.GetMessage(e.getMessage(), 1, "");
        } finally {
            try {
                // Runs on every path after the connection opens, including the early returns for
                // an unknown user or an empty address.
                conn.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

/*
 * Lets the signed-in user change his own password. Saving checks, in order, that the new password
 * is not empty, that it matches the confirmation, and that far_usuarios has a row with this user
 * id and the current password. Only when all three checks pass does it call
 * GeneralTools.udpateContrasenaUsuario, then it shows a message and closes the window. Cerrar
 * closes the window without writing anything.
 */
package Farmacias;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

/**
 * "Cambiar Contraseña": the logged-in user changes his own password (far_usuarios.contrasena)
 * after giving the current one.
 */
public class CambiarPassword extends JFrame {
    /**
     * The connection and user id come from the constructor; this window uses the connection but
     * never closes it.
     */
    private Connection conn;
    private String idUsuario;
    private ApplicationMessages Ap = new ApplicationMessages();
    private GeneralTools Gt = new GeneralTools();
    private JPasswordField actual = new JPasswordField();
    private JPasswordField nueva = new JPasswordField();
    private JPasswordField confirmar = new JPasswordField();
    private JButton guardar = new JButton("Guardar");
    private JButton cerrar = new JButton("Cerrar");

    public CambiarPassword(Connection conn, String idUsuario) {
        this.conn = conn;
        this.idUsuario = idUsuario;
        setTitle("Cambiar Contraseña");
        JPanel campos = new JPanel(new GridLayout(3, 2, 5, 5));
        campos.add(new JLabel("Contraseña actual:"));
        campos.add(actual);
        campos.add(new JLabel("Contraseña nueva:"));
        campos.add(nueva);
        campos.add(new JLabel("Confirmar contraseña:"));
        campos.add(confirmar);
        JPanel botones = new JPanel();
        botones.add(guardar);
        botones.add(cerrar);
        getContentPane().setLayout(new BorderLayout(5, 5));
        getContentPane().add(campos, BorderLayout.CENTER);
        getContentPane().add(botones, BorderLayout.SOUTH);
        guardar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                guardar_actionPerformed();
            }
        });
        cerrar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });
        setSize(380, 170);
        setLocationRelativeTo(null);
    }

    private void guardar_actionPerformed() {
        // Each field goes through GeneralTools.ConvertPassword before it is checked or sent to the
        // query. The empty check is applied to the converted text.
        String pNueva = GeneralTools.ConvertPassword(nueva.getPassword());
        if (pNueva.length() == 0) {
            Ap.GetMessage("Debe ingresar la contraseña nueva.", 2, "");
            return;
        }
        // The converted forms are compared, so two fields that convert to the same text count as
        // matching.
        if (!pNueva.equals(GeneralTools.ConvertPassword(confirmar.getPassword()))) {
            Ap.GetMessage("La confirmacion no coincide con la contraseña nueva.", 2, "");
            return;
        }
        boolean valida = false;
        try {
            // The current password is valid when at least one row has both this id and the
            // converted password, which is why rs.next() alone decides.
            PreparedStatement stmt = conn.prepareStatement("select id_usuario from far_usuarios where id_usuario = ? and contrasena = ?");
            stmt.setString(1, idUsuario);
            stmt.setString(2, GeneralTools.ConvertPassword(actual.getPassword()));
            ResultSet rs = stmt.executeQuery();
            valida = rs.next();
            rs.close();
            stmt.close();
        } catch (Exception e) {
            e.printStackTrace();
            Ap.GetMessage(e.toString(), 1, "");
            return;
        }
        if (!valida) {
            Ap.GetMessage("La contraseña actual no es correcta.", 2, "");
            return;
        }
        // This code reads no result from the update; the success message and dispose follow the
        // call directly.
        Gt.udpateContrasenaUsuario(conn, idUsuario, pNueva);
        Ap.GetMessage("Contraseña actualizada.", 3, "");
        dispose();
    }
}

/*
 * Checks a user id and password against active far_usuarios rows and, on a match, hands the id and
 * name back by writing them into two text fields that belong to the caller, then closes. Enter in
 * the password field does the same as Aceptar; Cerrar closes without writing. The caller reads
 * those fields after the dialog is gone, which works as a wait when the dialog is shown modal.
 */
package GalroTix;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

import Farmacias.FrameMain;

import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * Identifies the user who works on a work order: an active far_usuarios row with that password.
 * On success the user's id and name are written into the two fields passed in; on cancel they
 * stay empty.
 */
public class ordenTrabajoNuevoContrasena extends JDialog {
    /**
     * Written only on a successful match; otherwise they keep whatever text the caller put in
     * them.
     */
    private JTextField idUsuarioOut;
    private JTextField nombreUsuarioOut;
    private JTextField txtUsuario = new JTextField();
    private JPasswordField txtContrasena = new JPasswordField();
    private JButton jButton1 = new JButton("Aceptar");
    private JButton jButton2 = new JButton("Cerrar");
    private ApplicationMessages Ap = new ApplicationMessages();
    private GeneralTools Gt = new GeneralTools();

    public ordenTrabajoNuevoContrasena(Frame parent, String title, boolean modal, JTextField idUsuario,
                                       JTextField nombreUsuario) {
        super(parent, title, modal);
        this.idUsuarioOut = idUsuario;
        this.nombreUsuarioOut = nombreUsuario;
        setTitle("Contraseña");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        getContentPane().setLayout(new GridLayout(3, 2, 5, 5));
        getContentPane().add(new JLabel("Usuario:"));
        getContentPane().add(txtUsuario);
        getContentPane().add(new JLabel("Contraseña:"));
        getContentPane().add(txtContrasena);
        getContentPane().add(jButton1);
        getContentPane().add(jButton2);
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton1_actionPerformed(e);
            }
        });
        txtContrasena.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton1_actionPerformed(e);
            }
        });
        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });
        setSize(380, 130);
        setResizable(false);
        Gt.centerFrame(this);
    }

    private void jButton1_actionPerformed(ActionEvent e) {
        // The user id must match exactly and ACTIVO must be 'A', so a disabled user is refused
        // even with the right password.
        String sql = "select ID_USUARIO, NOMBRE_USUARIO from far_usuarios where ID_USUARIO = ? and CONTRASENA = ? and ACTIVO = 'A'";
        PreparedStatement stmt = null;
        try {
            stmt = FrameMain.conn.prepareStatement(sql);
            stmt.setString(1, txtUsuario.getText());
            // The typed characters go through GeneralTools.ConvertPassword, and that result is
            // what is compared with CONTRASENA.
            stmt.setString(2, GeneralTools.ConvertPassword(txtContrasena.getPassword()));
            ResultSet rs = stmt.executeQuery();
            if (rs.next()) {
                idUsuarioOut.setText(rs.getString("ID_USUARIO"));
                nombreUsuarioOut.setText(rs.getString("NOMBRE_USUARIO"));
                rs.close();
                stmt.close();
                // Closing and returning here skips the denial message below.
                dispose();
                return;
            }
            rs.close();
            stmt.close();
            // No matching row: the dialog stays open so the user can try again.
            Ap.GetMessage("Acceso Denegado !!", 1, "Error de Acceso!");
        } catch (Exception ex) {
            Ap.GetMessage(ex.toString(), 1, "");
        } finally {
            // Runs on every path; closing a statement that is already closed has no effect under
            // JDBC.
            if (stmt != null) {
                try {
                    stmt.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}

/*
 * Lets the user pick one profile from a combo box filled by GeneralTools.loadPerfiles. The choice
 * is appended as a beanTorraRixPerfilesDet to the parent torraRixNuevo's in-memory list, and then
 * the parent is told to refresh its table. Nothing is written to the database here; the parent's
 * list is the state both windows share.
 */
package TorraRix;

import Beans.beanTorraRixPerfilesDet;
import Beans.beansGenericoString;

import Farmacias.FrameMain;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Picks a profile (far_usuarios_perfiles) and adds it to the user's profile list in
 * torraRixNuevo. The rows are written when the user is saved there.
 */
public class torraRixPerfilesDetNuevo extends JFrame {
    private torraRixNuevo parent;
    /**
     * Id of the user being edited in the parent; it is stamped on every bean this window creates.
     */
    private String id = "";
    private ApplicationMessages Ap = new ApplicationMessages();
    private GeneralTools Gt = new GeneralTools();
    private JComboBox perfil = new JComboBox();
    private JButton jButton1 = new JButton();

    public torraRixPerfilesDetNuevo(torraRixNuevo parent, Connection conn, String id) {
        this.parent = parent;
        this.id = id;
        setTitle("Agregar Perfil");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        // The third argument adds a placeholder at index 0, which is why the add handler rejects
        // index 0 as well as -1.
        Gt.loadPerfiles(conn, perfil, "- Elija -");
        jButton1.setText("Agregar");
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton1_actionPerformed(e);
            }
        });
        JPanel datos = new JPanel(new FlowLayout(FlowLayout.LEFT));
        datos.add(new JLabel("Perfil:"));
        datos.add(perfil);
        JPanel botones = new JPanel(new FlowLayout(FlowLayout.LEFT));
        botones.add(jButton1);
        getContentPane().add(datos, BorderLayout.CENTER);
        getContentPane().add(botones, BorderLayout.SOUTH);
        setSize(400, 130);
        setIconImage(GeneralTools.iconoWifin);
        Gt.centerFrame(this);
    }

    private void jButton1_actionPerformed(ActionEvent e) {
        if (perfil.getSelectedIndex() <= 0) {
            Ap.GetMessage("Debe seleccionar un perfil.", 1, "");
            return;
        }
        beansGenericoString seleccionado = (beansGenericoString) perfil.getSelectedItem();
        beanTorraRixPerfilesDet bean = new beanTorraRixPerfilesDet();
        bean.setIdUsuario(id);
        // The combo item's id is text: parseInt turns "7" into 7 and throws NumberFormatException
        // on non-numeric text, which is not caught here.
        bean.setIdPerfilUsuario(Integer.parseInt(seleccionado.getId()));
        bean.setNombrePerfilUsuario(seleccionado.getNombre());
        // The creating user comes from FrameMain's static logged-in id, not from the parent
        // window.
        bean.setIdUsuarioCreacion(FrameMain.idUsuario);
        parent.columnsTorraRixPerfilesDet.add(bean);
        // The parent is notified after the add so its table shows the new row before this window
        // disposes.
        parent.fireTableTorraRixPerfilesDet();
        dispose();
    }
}

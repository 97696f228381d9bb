/*
 * Lists every row of far_usuarios in a read-only table, with the branch name taken through a left
 * join. It opens the torraRixNuevo editor for a new user or for the selected user's id. The editor
 * receives this window and the open connection. Calling LoadTable empties and refills the model
 * from the database, so the list shows what was saved.
 */
package TorraRix;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Usuarios: lists far_usuarios and opens torraRixNuevo to create or edit one. torraRixNuevo
 * calls LoadTable() after saving.
 */
public class torraRixAdministrador extends JFrame {
    private Connection conn;
    /**
     * Id of the logged-in user, not of a listed row; it is only forwarded to torraRixNuevo.
     */
    private String idUsuario = "";
    private ApplicationMessages Ap = new ApplicationMessages();
    private GeneralTools Gt = new GeneralTools();
    public JTable jTable1 = new JTable();
    private JButton jButton1 = new JButton();
    private JButton jButton2 = new JButton();
    /**
     * Making every cell non-editable routes all changes through the editor window, so the model
     * stays a copy of the last query result.
     */
    private DefaultTableModel dataModel = new DefaultTableModel(
        new String[]{"Usuario", "Nombre", "Email", "Sucursal", "Vendedor", "Estado"}, 0) {
        public boolean isCellEditable(int row, int col) {
            return false;
        }
    };

    public torraRixAdministrador(Connection conn, String idUsuario) {
        this.conn = conn;
        this.idUsuario = idUsuario;
        setTitle("Usuarios");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        jTable1.setModel(dataModel);
        jTable1.setRowHeight(20);
        jTable1.setFont(new Font("Tahoma", 0, 13));
        jTable1.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                // A double click takes the same path as Editar, including the selected-row check;
                // that handler does not use its event, so null is passed.
                if (e.getClickCount() == 2) {
                    jButton2_actionPerformed(null);
                }
            }
        });
        jButton1.setText(Gt.underlineString("Nuevo", 1));
        jButton1.setMnemonic('N');
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton1_actionPerformed(e);
            }
        });
        jButton2.setText(Gt.underlineString("Editar", 1));
        jButton2.setMnemonic('E');
        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton2_actionPerformed(e);
            }
        });
        JPanel botones = new JPanel(new FlowLayout(FlowLayout.LEFT));
        botones.add(jButton1);
        botones.add(jButton2);
        getContentPane().add(new JScrollPane(jTable1), BorderLayout.CENTER);
        getContentPane().add(botones, BorderLayout.SOUTH);
        setSize(800, 500);
        setIconImage(GeneralTools.iconoWifin);
        Gt.centerFrame(this);
        LoadTable();
    }

    public void LoadTable() {
        // The left join keeps users whose ID_SUCURSAL matches no branch; their Sucursal cell is
        // null. Ordering by ID_USUARIO keeps rows in the same order across reloads.
        String sql = "select a.ID_USUARIO, a.NOMBRE_USUARIO, a.EMAIL, b.NOMBRE_SUCURSAL, a.ES_VENDEDOR, a.ACTIVO "
                   + "from far_usuarios a left join far_sucursales b on a.ID_SUCURSAL = b.ID_SUCURSAL "
                   + "order by a.ID_USUARIO";
        try (PreparedStatement stmt = conn.prepareStatement(sql);
             ResultSet rs = stmt.executeQuery()) {
            // The model is cleared only after the query has run, so if it fails the previous list
            // stays on screen and the error message is shown.
            dataModel.setRowCount(0);
            while (rs.next()) {
                dataModel.addRow(new Object[]{rs.getString("ID_USUARIO"), rs.getString("NOMBRE_USUARIO"),
                                              rs.getString("EMAIL"), rs.getString("NOMBRE_SUCURSAL"),
                                              rs.getString("ES_VENDEDOR"), rs.getString("ACTIVO")});
            }
            rs.close();
            stmt.close();
            // Clearing the selection after a reload stops an old row index from pointing at a
            // different user.
            jTable1.clearSelection();
        } catch (Exception e) {
            Ap.GetMessage(e.toString(), 1, "");
        }
    }

    private void jButton1_actionPerformed(ActionEvent e) {
        // Nuevo passes an empty id, whereas Editar passes the selected row's ID_USUARIO.
        torraRixNuevo a = new torraRixNuevo(this, conn, "", idUsuario);
        a.setVisible(true);
    }

    private void jButton2_actionPerformed(ActionEvent e) {
        // getSelectedRow returns -1 when nothing is selected, so Editar shows a warning and opens
        // nothing.
        if (jTable1.getSelectedRow() < 0) {
            Ap.GetMessage("Debe de Seleccionar un elemento de la lista !", 3, "Mensaje");
            return;
        }
        // Column 0 holds ID_USUARIO. The view row is used directly as the model row because no row
        // sorter is set on the table.
        String id = dataModel.getValueAt(jTable1.getSelectedRow(), 0).toString();
        torraRixNuevo a = new torraRixNuevo(this, conn, id, idUsuario);
        a.setVisible(true);
    }
}

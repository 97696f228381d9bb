/*
 * Shows the current branch's inventory reconciliations as a read-only summary and starts new ones.
 * LoadTable runs once from the constructor and again when farSolleToNuevo reloads it after a save;
 * each run rebuilds the rows from one grouped query. The branch filter comes from the static
 * FrameMain.IdSucursal, not from a constructor argument. The Nuevo button passes this frame, the
 * connection and the user id to farSolleToNuevo.
 */
package SolleTo;

import Farmacias.FrameMain;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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
 * Por Conciliacion de Inventarios: lists the reconciliations of the branch
 * (far_conciliaciones_inventario) and opens farSolleToNuevo for a new one.
 */
public class farSolleToAdministrador extends JFrame {
    private Connection conn;
    /**
     * This frame never reads the user id itself; it only hands it to farSolleToNuevo.
     */
    private String idUsuario = "";
    private ApplicationMessages Ap = new ApplicationMessages();
    private GeneralTools Gt = new GeneralTools();
    public JTable jTable1 = new JTable();
    private JButton jButton1 = new JButton();
    /**
     * Every cell is read-only, so the table is for viewing only.
     */
    private DefaultTableModel dataModel = new DefaultTableModel(
        new String[]{"No.", "Saldo Al", "Fecha Creacion", "Usuario", "Productos", "Diferencia"}, 0) {
        public boolean isCellEditable(int row, int col) {
            return false;
        }
    };

    public farSolleToAdministrador(Connection conn, String idUsuario) {
        this.conn = conn;
        this.idUsuario = idUsuario;
        setTitle("Por Conciliacion de Inventarios");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        jTable1.setModel(dataModel);
        jTable1.setRowHeight(20);
        jTable1.setFont(new Font("Tahoma", 0, 13));
        jButton1.setText(Gt.underlineString("Nuevo", 1));
        // The mnemonic lets Alt+N trigger Nuevo.
        jButton1.setMnemonic('N');
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton1_actionPerformed(e);
            }
        });
        JPanel botones = new JPanel(new FlowLayout(FlowLayout.LEFT));
        botones.add(jButton1);
        getContentPane().add(new JScrollPane(jTable1), BorderLayout.CENTER);
        getContentPane().add(botones, BorderLayout.SOUTH);
        setSize(800, 500);
        setIconImage(GeneralTools.iconoWifin);
        Gt.centerFrame(this);
        // Loading in the constructor fills the list before the caller makes the frame visible.
        LoadTable();
    }

    public void LoadTable() {
        // The left join with count and ifnull(sum) keeps reconciliations that have no detail rows,
        // showing 0 products and 0 difference. For example, details with differences -2 and 5 give
        // Productos 2 and Diferencia 3.
        String sql = "select a.ID_CONCILIACION, a.SALDO_AL, a.FECHA_CREACION, a.ID_USUARIO, "
                   + "       count(b.ID_PRODUCTO) as PRODUCTOS, ifnull(sum(b.DIFERENCIA),0) as DIFERENCIA "
                   + "from far_conciliaciones_inventario a "
                   + "left join far_conciliaciones_inventario_detalle b on a.ID_CONCILIACION = b.ID_CONCILIACION "
                   + "where a.ID_SUCURSAL = ? "
                   + "group by a.ID_CONCILIACION, a.SALDO_AL, a.FECHA_CREACION, a.ID_USUARIO "
                   + "order by a.ID_CONCILIACION desc";
        PreparedStatement stmt = null;
        try {
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, FrameMain.IdSucursal);
            ResultSet rs = stmt.executeQuery();
            // Rows are cleared only after the query has run, so a failed query leaves the previous
            // list on screen.
            dataModel.setRowCount(0);
            while (rs.next()) {
                // Diferencia is formatted with the pattern #,##0.00; the other columns are shown
                // as read.
                dataModel.addRow(new Object[]{rs.getString("ID_CONCILIACION"), rs.getString("SALDO_AL"),
                                              rs.getString("FECHA_CREACION"), rs.getString("ID_USUARIO"),
                                              rs.getString("PRODUCTOS"),
                                              GeneralTools.FormatValue("#,##0.00", rs.getDouble("DIFERENCIA"))});
            }
            rs.close();
            stmt.close();
            // Clearing the selection after a reload stops an old row index from pointing at a
            // different reconciliation.
            jTable1.clearSelection();
        } catch (Exception e) {
            Ap.GetMessage(e.toString(), 1, "");
        } finally {
            // The statement is closed on every path, and any error while closing is swallowed.
            if (stmt != null) {
                try {
                    stmt.close();
                } catch (Exception ex) {
                }
            }
        }
    }

    /**
     * Each click opens a separate window that keeps this frame, so it can reload the list after
     * saving.
     */
    private void jButton1_actionPerformed(ActionEvent e) {
        farSolleToNuevo n = new farSolleToNuevo(this, conn, idUsuario);
        n.setVisible(true);
    }
}

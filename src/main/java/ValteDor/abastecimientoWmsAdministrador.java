/*
 * Shows, newest first, the active type-501 rows of far_requisiciones_internas whose receiving
 * branch is the logged-in one. The requesting branch, product category and WMS state names are
 * joined in. Pressing the button or double-clicking a row opens valteDorValidarInventario on that
 * operation id and then reloads the list.
 */
package ValteDor;

import Farmacias.FrameMain;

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
 * Bandeja de Abastecimiento: lists the active supply requisitions (type 501) that the logged-in
 * branch must dispatch and opens valteDorValidarInventario on the selected one.
 */
public class abastecimientoWmsAdministrador extends JFrame {
    private Connection conn;
    /**
     * Logged-in user id, passed to valteDorValidarInventario with each opened operation.
     */
    private String idUsuario = "";
    private ApplicationMessages Ap = new ApplicationMessages();
    private GeneralTools Gt = new GeneralTools();
    public JTable jTable1 = new JTable();
    private JButton jButton1 = new JButton();
    /**
     * Read-only model: the tray only selects rows, and changes are made in the validation window.
     */
    private DefaultTableModel dataModel = new DefaultTableModel(
        new String[]{"Id", "Fecha", "No. Orden", "Sucursal Solicita", "Categoria", "Estado WMS"}, 0) {
        public boolean isCellEditable(int row, int col) {
            return false;
        }
    };

    public abastecimientoWmsAdministrador(Connection conn, String idUsuario) {
        this.conn = conn;
        this.idUsuario = idUsuario;
        setTitle("Bandeja de Abastecimiento");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        jTable1.setModel(dataModel);
        jTable1.setRowHeight(20);
        jTable1.setFont(new Font("Tahoma", 0, 13));
        jTable1.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                // A double click takes the same path as the button, including the selection check;
                // the handler ignores its event, so null is passed.
                if (e.getClickCount() == 2) {
                    jButton1_actionPerformed(null);
                }
            }
        });
        jButton1.setText(Gt.underlineString("Validar<br>Inventario", 1));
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
        LoadTable();
    }

    public void LoadTable() {
        // The plain join on far_sucursales drops a requisition whose ID_SUCURSAL has no branch
        // row. The two left joins keep rows with no category or WMS state, and ifnull turns a
        // missing state name into an empty string instead of null.
        String sql = "select a.ID_OPERACION, a.FECHA_OPERACION, a.NUM_DOCUMENTO, c.NOMBRE_SUCURSAL, "
                   + "       pc.NOMBRE_PRODUCTO_CATEGORIA, ifnull(est.NOMBRE_ESTADO_WMS,'') as NOMBRE_ESTADO_WMS "
                   + "from far_requisiciones_internas a "
                   + "join far_sucursales c on a.ID_SUCURSAL = c.ID_SUCURSAL "
                   + "left join far_productos_categorias pc on a.ID_PRODUCTO_CATEGORIA = pc.ID_PRODUCTO_CATEGORIA "
                   + "left join far_estados_wms est on a.ID_ESTADO_WMS = est.ID_ESTADO_WMS "
                   + "where a.ID_TIPO_OPERACION = 501 and a.ESTADO = 'A' and a.ID_SUCURSAL_RECIBE = ? "
                   + "order by a.ID_OPERACION desc";
        try {
            PreparedStatement stmt = conn.prepareStatement(sql);
            // The receiving branch is taken from the static FrameMain.IdSucursal, not from a
            // constructor argument.
            stmt.setString(1, FrameMain.IdSucursal);
            ResultSet rs = stmt.executeQuery();
            // The model is cleared only after the query has run, so on a failure the previous list
            // stays and the error is shown.
            dataModel.setRowCount(0);
            while (rs.next()) {
                dataModel.addRow(new Object[]{rs.getString("ID_OPERACION"), rs.getString("FECHA_OPERACION"),
                                              rs.getString("NUM_DOCUMENTO"), rs.getString("NOMBRE_SUCURSAL"),
                                              rs.getString("NOMBRE_PRODUCTO_CATEGORIA"), rs.getString("NOMBRE_ESTADO_WMS")});
            }
            rs.close();
            stmt.close();
            // Clearing the selection after a reload stops an old row index from pointing at
            // another requisition.
            jTable1.clearSelection();
        } catch (Exception e) {
            Ap.GetMessage(e.toString(), 1, "");
        }
    }

    private void jButton1_actionPerformed(ActionEvent e) {
        if (jTable1.getSelectedRow() < 0) {
            Ap.GetMessage("Debe de Seleccionar un elemento de la lista !", 3, "Mensaje");
            return;
        }
        // Column 0 holds ID_OPERACION; the view row is used as the model row because no row sorter
        // is set.
        String idOperacion = dataModel.getValueAt(jTable1.getSelectedRow(), 0).toString();
        valteDorValidarInventario v = new valteDorValidarInventario(this, true, conn, idOperacion, idUsuario);
        v.setVisible(true);
        // The list is reloaded as soon as setVisible returns, picking up any state change made in
        // the validation window by then.
        LoadTable();
    }
}

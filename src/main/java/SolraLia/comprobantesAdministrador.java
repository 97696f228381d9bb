/*
 * Lists one branch's withholding vouchers, with supplier names and totals, in a read-only table
 * and opens the voucher entry window. The constructor stores the branch, user and
 * granContribuyente values, builds the frame and loads the list once. NombreSucursal and Opciones
 * are accepted by the constructor but not kept. The Nuevo button passes the stored values and this
 * frame to comprobantesNuevo.
 */
package SolraLia;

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
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Comprobantes de Retencion: lists the withholding vouchers of the branch
 * (far_comprobantes_retencion) and opens comprobantesNuevo for a new one. comprobantesNuevo
 * calls LoadTable() when it closes.
 */
public class comprobantesAdministrador extends JFrame {
    private Connection conn;
    /**
     * Set once in the constructor; it filters the list in LoadTable and is passed on to
     * comprobantesNuevo.
     */
    private String IdSucursal = "";
    private String idUsuario = "";
    /**
     * Never read in this class; it is only passed on to comprobantesNuevo.
     */
    private String granContribuyente = "";
    private ApplicationMessages Ap = new ApplicationMessages();
    private GeneralTools Gt = new GeneralTools();
    public JTable jTable1 = new JTable();
    private JButton jButton1 = new JButton();
    /**
     * Every cell is read-only, so vouchers cannot be changed from this list.
     */
    private DefaultTableModel dataModel = new DefaultTableModel(
        new String[]{"No. Comprobante", "Fecha", "Proveedor", "Total Gravado", "Retencion"}, 0) {
        public boolean isCellEditable(int row, int col) {
            return false;
        }
    };

    public comprobantesAdministrador(Connection conn, String IdSucursal, String idUsuario, String NombreSucursal,
                                     Vector Opciones, String granContribuyente) {
        this.conn = conn;
        this.IdSucursal = IdSucursal;
        this.idUsuario = idUsuario;
        this.granContribuyente = granContribuyente;
        setTitle("Comprobantes de Retencion");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        jTable1.setModel(dataModel);
        jTable1.setRowHeight(20);
        jTable1.setFont(new Font("Tahoma", 0, 13));
        jButton1.setText(Gt.underlineString("Nuevo", 1));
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
        LoadTable();
    }

    public void LoadTable() {
        // The comma join keeps only vouchers whose ID_PROVEEDOR matches a far_proveedores row.
        // Rows are ordered by ID_COMPROBANTE descending, although the number shown is
        // NUM_DOCUMENTO.
        String sql = "select a.NUM_DOCUMENTO, a.FECHA, b.NOMBRE_PROVEEDOR, a.TOTAL_GRAVADO, a.TOTAL_RETENCION "
                   + "from far_comprobantes_retencion a, far_proveedores b "
                   + "where a.ID_PROVEEDOR = b.ID_PROVEEDOR and a.ID_SUCURSAL = ? "
                   + "order by a.ID_COMPROBANTE desc";
        try {
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, IdSucursal);
            ResultSet rs = stmt.executeQuery();
            // Clearing happens after the query has run, so a failure to run it leaves the old rows
            // on screen.
            dataModel.setRowCount(0);
            while (rs.next()) {
                // Both totals are formatted with the pattern #,##0.00.
                dataModel.addRow(new Object[]{rs.getString("NUM_DOCUMENTO"), rs.getString("FECHA"),
                                              rs.getString("NOMBRE_PROVEEDOR"),
                                              GeneralTools.FormatValue("#,##0.00", rs.getDouble("TOTAL_GRAVADO")),
                                              GeneralTools.FormatValue("#,##0.00", rs.getDouble("TOTAL_RETENCION"))});
            }
            rs.close();
            stmt.close();
            jTable1.clearSelection();
        } catch (Exception e) {
            // A failure while reading shows the exception text and keeps any rows already added.
            Ap.GetMessage(e.toString(), 1, "");
        }
    }

    /**
     * Each click opens a new comprobantesNuevo bound to this frame.
     */
    private void jButton1_actionPerformed(ActionEvent e) {
        comprobantesNuevo cn = new comprobantesNuevo(this, conn, IdSucursal, idUsuario, granContribuyente);
        cn.setVisible(true);
    }
}

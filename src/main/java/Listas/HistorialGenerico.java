/*
 * Runs an SQL text given by the caller once, when the dialog is built, and shows the result in a
 * read-only table whose columns follow the query's select list. The constructor lays out the
 * dialog, centres it and then loads, so the query runs before the caller shows it. No parameters
 * are bound, so the SQL must be complete as given.
 */
package Listas;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Read-only history: shows every row of the query it is given, one column per selected column,
 * headed by the column labels.
 */
public class HistorialGenerico extends JDialog {
    private Connection conn;
    private JScrollPane jScrollPane1 = new JScrollPane();
    private JTable jTable1 = new JTable();
    private ApplicationMessages Ap = new ApplicationMessages();
    private GeneralTools Gt = new GeneralTools();

    public HistorialGenerico(Frame parent, String title, boolean modal, Connection conn, String sql) {
        super(parent, title, modal);
        this.conn = conn;
        try {
            jbInit();
            setTitle(title);
            // Centring uses the 760×420 size set in jbInit, which is why layout comes first.
            Gt.centerFrame(this);
            LoadTable(sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Absolute positioning: the scroll pane keeps its fixed bounds and does not grow if the dialog
     * is resized.
     */
    private void jbInit() throws Exception {
        this.getContentPane().setLayout(null);
        this.setSize(new Dimension(760, 420));
        jScrollPane1.setBounds(new Rectangle(10, 10, 735, 370));
        jTable1.setFont(new Font("Tahoma", 0, 13));
        jTable1.setRowHeight(20);
        jScrollPane1.getViewport().add(jTable1, null);
        this.getContentPane().add(jScrollPane1, null);
    }

    private void LoadTable(String sql) {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            stmt = conn.prepareStatement(sql);
            rs = stmt.executeQuery();
            ResultSetMetaData md = rs.getMetaData();
            Vector<String> nombres = new Vector<String>();
            for (int i = 1; i <= md.getColumnCount(); i++) {
                // The label is the alias given with AS when the query has one, so the SQL decides
                // the header text.
                nombres.add(md.getColumnLabel(i));
            }
            Vector<Vector<Object>> filas = new Vector<Vector<Object>>();
            while (rs.next()) {
                Vector<Object> fila = new Vector<Object>();
                for (int i = 1; i <= md.getColumnCount(); i++) {
                    // Every value is read as text, whatever its SQL type; SQL NULL stays null in
                    // the cell.
                    fila.add(rs.getString(i));
                }
                filas.add(fila);
            }
            rs.close();
            stmt.close();
            // The model is replaced only after every row is read, so a failing query leaves the
            // table as it was, empty on first load.
            jTable1.setModel(new DefaultTableModel(filas, nombres) {
                public boolean isCellEditable(int row, int col) {
                    return false;
                }
            });
        } catch (Exception e) {
            Ap.GetMessage(e.toString(), 1, "");
        } finally {
            // Closes both quietly on every path, including after the explicit closes above.
            try { if (rs != null) rs.close(); } catch (Exception e) {}
            try { if (stmt != null) stmt.close(); } catch (Exception e) {}
        }
    }
}

/*
 * Runs a caller-supplied SELECT once and shows its id and descripcion columns in a read-only
 * table. A double click, Enter or Aceptar copies the selected row into the caller's two fields and
 * closes. The statement runs as given with no parameters bound, so any value it filters on must
 * already be inside the text. If the query fails or lacks either column, the error is shown and
 * the table stays empty, which leaves both fields empty.
 */
package Listas;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

/**
 * Picks one row of a query that returns the columns id and descripcion, and writes them into the
 * caller's id and nombre fields. Both fields are emptied on opening, so an empty id after the
 * dialog closes means nothing was chosen.
 */
public class ListaGenerica extends JDialog {
    private Connection conn;
    private JTextField id;
    private JTextField nombre;
    private JScrollPane jScrollPane1 = new JScrollPane();
    private JTable jTable1 = new JTable();
    private JButton jButton1 = new JButton();
    private ApplicationMessages Ap = new ApplicationMessages();
    private GeneralTools Gt = new GeneralTools();

    public ListaGenerica(Frame parent, String title, boolean modal, Connection conn, JTextField id, JTextField nombre, String sql) {
        super(parent, title, modal);
        this.conn = conn;
        this.id = id;
        this.nombre = nombre;
        try {
            // Clearing happens before anything that can fail, so even a construction error leaves
            // the fields empty rather than holding an earlier choice.
            id.setText("");
            nombre.setText("");
            jbInit();
            Gt.centerFrame(this);
            LoadTable(sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        this.getContentPane().setLayout(null);
        this.setSize(new Dimension(460, 390));
        // super has already applied the caller's title; only a null or empty one falls back to
        // Lista.
        if (this.getTitle() == null || this.getTitle().length() == 0) this.setTitle("Lista");
        jScrollPane1.setBounds(new Rectangle(10, 10, 435, 300));
        jTable1.setFont(new Font("Tahoma", 0, 13));
        jTable1.setRowHeight(20);
        jTable1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jTable1.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2) seleccionar();
            }
        });
        jTable1.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    // Consuming the key stops JTable's own Enter binding, which would move the
                    // selection to the next row, from running after this listener.
                    e.consume();
                    seleccionar();
                }
            }
        });
        jButton1.setText("Aceptar");
        jButton1.setFont(new Font("Tahoma", 0, 13));
        jButton1.setBounds(new Rectangle(345, 320, 100, 25));
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                seleccionar();
            }
        });
        jScrollPane1.getViewport().add(jTable1, null);
        this.getContentPane().add(jScrollPane1, null);
        this.getContentPane().add(jButton1, null);
    }

    private void LoadTable(String sql) {
        try {
            PreparedStatement stmt = conn.prepareStatement(sql);
            Vector<Vector<Object>> filas = new Vector<Vector<Object>>();
            // The inner try closes the statement even when executeQuery or a column read throws;
            // the outer catch then reports the error.
            try {
                ResultSet rs = stmt.executeQuery();
                while (rs.next()) {
                    Vector<Object> fila = new Vector<Object>();
                    // Columns are read by label, so the caller's query must alias them, e.g.
                    // select codigo as id, nombre as descripcion.
                    fila.add(rs.getString("id"));
                    fila.add(rs.getString("descripcion"));
                    filas.add(fila);
                }
                rs.close();
            } finally {
                stmt.close();
            }
            Vector<String> nombres = new Vector<String>();
            nombres.add("Código");
            nombres.add("Descripción");
            jTable1.setModel(new DefaultTableModel(filas, nombres) {
                public boolean isCellEditable(int row, int col) {
                    return false;
                }
            });
            // Widths are set after setModel because the new model makes the table rebuild its
            // columns.
            jTable1.getColumnModel().getColumn(0).setPreferredWidth(80);
            jTable1.getColumnModel().getColumn(1).setPreferredWidth(340);
            // Preselecting the first row lets Enter or Aceptar pick it without a click.
            if (jTable1.getRowCount() > 0) jTable1.setRowSelectionInterval(0, 0);
        } catch (Exception e) {
            Ap.GetMessage(e.toString(), 1, "");
        }
    }

    private void seleccionar() {
        int row = jTable1.getSelectedRow();
        if (row < 0) return;
        // String.valueOf writes a null cell as the text null, instead of throwing as toString
        // would.
        id.setText(String.valueOf(jTable1.getValueAt(row, 0)));
        nombre.setText(String.valueOf(jTable1.getValueAt(row, 1)));
        dispose();
    }
}

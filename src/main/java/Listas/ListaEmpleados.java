/*
 * Searches active employees by the text typed in Nombre and, on double click, selects the chosen
 * one in the caller's combo. The constructor loads the table once with an empty filter, which
 * matches every active employee. Enter in the field or Buscar reloads it with the current text.
 * seleccionar passes the combo a new bean holding only the employee code and closes, so the combo
 * must already hold a matching item for its selection to change.
 */
package Listas;

import Beans.beansGenericoString;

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
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

/**
 * Searches the active employees (per_empleados_admon) by name or code and selects the chosen one
 * in the caller's employee combo.
 */
public class ListaEmpleados extends JDialog {
    private Connection conn;
    /**
     * Caller's combo; only its selection is changed here, its items are never added or removed.
     */
    private JComboBox combo;
    private JLabel jLabel1 = new JLabel();
    private JTextField Nombre = new JTextField();
    private JButton jButton1 = new JButton();
    private JScrollPane jScrollPane1 = new JScrollPane();
    private JTable jTable1 = new JTable();
    private ApplicationMessages Ap = new ApplicationMessages();
    private GeneralTools Gt = new GeneralTools();

    public ListaEmpleados(Frame parent, String title, boolean modal, Connection conn, String idUsuario, JComboBox combo) {
        super(parent, title, modal);
        this.conn = conn;
        this.combo = combo;
        try {
            jbInit();
            setTitle(title);
            Gt.centerFrame(this);
            LoadTable();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        this.getContentPane().setLayout(null);
        this.setSize(new Dimension(560, 430));
        jLabel1.setText("Nombre:");
        jLabel1.setFont(new Font("Tahoma", 0, 13));
        jLabel1.setBounds(new Rectangle(10, 10, 60, 20));
        Nombre.setFont(new Font("Tahoma", 0, 13));
        Nombre.setBounds(new Rectangle(70, 10, 370, 20));
        Nombre.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                // Runs on key release of Enter, so Enter in the field and the Buscar button
                // perform the same search.
                if (e.getKeyCode() == KeyEvent.VK_ENTER) LoadTable();
            }
        });
        jButton1.setText("Buscar");
        jButton1.setFont(new Font("Tahoma", 0, 13));
        jButton1.setBounds(new Rectangle(450, 10, 90, 20));
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                LoadTable();
            }
        });
        jScrollPane1.setBounds(new Rectangle(10, 40, 530, 345));
        jTable1.setFont(new Font("Tahoma", 0, 13));
        jTable1.setRowHeight(20);
        jTable1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jTable1.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2) seleccionar();
            }
        });
        jScrollPane1.getViewport().add(jTable1, null);
        this.getContentPane().add(jLabel1, null);
        this.getContentPane().add(Nombre, null);
        this.getContentPane().add(jButton1, null);
        this.getContentPane().add(jScrollPane1, null);
    }

    private void LoadTable() {
        try {
            // The name is compared in upper case on both sides (Ucase in SQL, toUpperCase in
            // Java), so the name search ignores case, while the code is matched against the text
            // as typed. An empty field yields the pattern %%, which lists every active employee.
            // Characters such as % or _ typed by the user keep their LIKE meaning.
            PreparedStatement stmt = conn.prepareStatement("SELECT ID_EMPLEADO, NOMBRE_EMPLEADO FROM per_empleados_admon"
                    + " WHERE activo = '1' AND (Ucase(NOMBRE_EMPLEADO) like ? OR ID_EMPLEADO like ?) ORDER BY NOMBRE_EMPLEADO");
            stmt.setString(1, "%" + Nombre.getText().toUpperCase() + "%");
            stmt.setString(2, "%" + Nombre.getText() + "%");
            ResultSet rs = stmt.executeQuery();
            Vector<Vector<Object>> filas = new Vector<Vector<Object>>();
            while (rs.next()) {
                Vector<Object> fila = new Vector<Object>();
                fila.add(rs.getString("ID_EMPLEADO"));
                fila.add(rs.getString("NOMBRE_EMPLEADO"));
                filas.add(fila);
            }
            rs.close();
            stmt.close();
            Vector<String> nombres = new Vector<String>();
            nombres.add("Código");
            nombres.add("Nombre");
            // Read-only cells, so a double click selects the employee instead of also starting a
            // cell edit.
            jTable1.setModel(new DefaultTableModel(filas, nombres) {
                public boolean isCellEditable(int row, int col) {
                    return false;
                }
            });
            // Widths are set after setModel because a new model makes the table rebuild its
            // columns and drop earlier widths.
            jTable1.getColumnModel().getColumn(0).setPreferredWidth(100);
            jTable1.getColumnModel().getColumn(1).setPreferredWidth(420);
            // Preselection only highlights the first match; picking still needs a double click,
            // since this dialog has no accept button.
            if (jTable1.getRowCount() > 0) jTable1.setRowSelectionInterval(0, 0);
        } catch (Exception e) {
            Ap.GetMessage(e.toString(), 1, "");
        }
    }

    private void seleccionar() {
        int row = jTable1.getSelectedRow();
        // With no selected row the dialog stays open and the combo is untouched.
        if (row < 0) return;
        // JComboBox selects the item equal to this new object, and only the code is filled in, so
        // the match rests on how beansGenericoString compares. In a non-editable combo, an object
        // that matches no item leaves the selection unchanged.
        combo.setSelectedItem(new beansGenericoString(jTable1.getValueAt(row, 0).toString(), ""));
        dispose();
    }
}

/*
 * Shows users in a read-only two-column table filtered by name, and on selection copies the code
 * and name of the chosen row into the caller's fields before closing. The constructor resolves the
 * connection, builds the widgets and runs a first search with an empty filter. Buscar or Enter in
 * the name field search again, and a double click or Enter in the table selects a row. The SQL
 * comes from consultaUsuarios, and LoadTable binds only its first parameter.
 */
package Listas;

import Farmacias.FrameMain;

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
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

/**
 * Picks a seller: the active users of far_usuarios marked as sellers (es_vendedor 'Si'). The chosen user's id and name are written into the caller's two fields.
 */
public class ListaVendedores extends JDialog {
    private Connection conn;
    private JTextField idVendedor;
    private JTextField nombreVendedor;
    private JLabel jLabel1 = new JLabel();
    private JTextField Nombre = new JTextField();
    private JButton jButton1 = new JButton();
    private JScrollPane jScrollPane1 = new JScrollPane();
    private JTable jTable1 = new JTable();
    private ApplicationMessages Ap = new ApplicationMessages();
    private GeneralTools Gt = new GeneralTools();

    public ListaVendedores(Frame parent, String title, boolean modal, Connection conn, JTextField idVendedor, JTextField nombreVendedor) {
        super(parent, title, modal);
        // Some callers build this list in a field initialiser, before their own connection is set.
        this.conn = conn != null ? conn : FrameMain.conn;
        this.idVendedor = idVendedor;
        this.nombreVendedor = nombreVendedor;
        try {
            jbInit();
            Gt.centerFrame(this);
            LoadTable();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        this.getContentPane().setLayout(null);
        this.setSize(new Dimension(520, 430));
        // A title passed by the caller is kept; only a null or empty one is replaced.
        if (getTitle() == null || getTitle().length() == 0) this.setTitle("Lista de Vendedores");
        jLabel1.setText("Nombre:");
        jLabel1.setFont(new Font("Tahoma", 0, 13));
        jLabel1.setBounds(new Rectangle(10, 10, 60, 20));
        Nombre.setFont(new Font("Tahoma", 0, 13));
        Nombre.setBounds(new Rectangle(70, 10, 330, 20));
        Nombre.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER) LoadTable();
            }
        });
        jButton1.setText("Buscar");
        jButton1.setFont(new Font("Tahoma", 0, 13));
        jButton1.setBounds(new Rectangle(410, 10, 90, 20));
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                LoadTable();
            }
        });
        jScrollPane1.setBounds(new Rectangle(10, 40, 490, 345));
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
                    // Consuming Enter stops the table's default move to the next row, so
                    // seleccionar reads the row that was highlighted.
                    e.consume();
                    seleccionar();
                }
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
            // Whatever consultaUsuarios returns is prepared here, and its result must contain the
            // columns id_usuario and nombre_usuario read below.
            PreparedStatement stmt = conn.prepareStatement(consultaUsuarios());
            // The text is upper-cased and wrapped in %, so "ana" becomes "%ANA%"; an empty field
            // gives "%%", which lists every user the query allows.
            stmt.setString(1, "%" + Nombre.getText().toUpperCase() + "%");
            ResultSet rs = stmt.executeQuery();
            Vector<Vector<Object>> filas = new Vector<Vector<Object>>();
            while (rs.next()) {
                Vector<Object> fila = new Vector<Object>();
                fila.add(rs.getString("id_usuario"));
                fila.add(rs.getString("nombre_usuario"));
                filas.add(fila);
            }
            rs.close();
            stmt.close();
            Vector<String> nombres = new Vector<String>();
            nombres.add("Código");
            nombres.add("Nombre");
            // Rebuilt on each search with a model whose cells cannot be edited, so a double click
            // selects a row instead of starting an edit.
            jTable1.setModel(new DefaultTableModel(filas, nombres) {
                public boolean isCellEditable(int row, int col) {
                    return false;
                }
            });
            jTable1.getColumnModel().getColumn(0).setPreferredWidth(100);
            jTable1.getColumnModel().getColumn(1).setPreferredWidth(380);
            // Preselecting the first row lets Enter choose it at once.
            if (jTable1.getRowCount() > 0) jTable1.setRowSelectionInterval(0, 0);
        } catch (Exception e) {
            // Any failure is shown as a message with the exception text.
            Ap.GetMessage(e.toString(), 1, "");
        }
    }

    /**
     * Query of the listed users; its only parameter is the name filter. Called from the constructor, so it must
     * return a constant.
     */
    protected String consultaUsuarios() {
        return "select id_usuario, nombre_usuario from far_usuarios"
                + " where activo = 'A' and es_vendedor = 'Si' and Ucase(nombre_usuario) like ? order by nombre_usuario";
    }

    private void seleccionar() {
        int row = jTable1.getSelectedRow();
        if (row < 0) return;
        // The values come straight from the table model, so the fields get exactly what was shown
        // for that row.
        idVendedor.setText(jTable1.getValueAt(row, 0).toString());
        nombreVendedor.setText(jTable1.getValueAt(row, 1).toString());
        dispose();
    }
}

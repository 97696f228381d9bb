/*
 * Runs a product search and hands the chosen row back through two text fields that the caller
 * owns. The constructor builds the controls, then loads the first 250 active products ordered by
 * name. Later searches come from the Buscar button or, when seleccionable is false, from Enter in
 * the name field. LoadTable assembles its SQL and table from the protected hooks camposExtra,
 * agregarExtras and agregarNombresExtra, which a subclass such as ListaProductosFiltros overrides
 * to append columns, and it takes its connection from conexion. Picking a row goes through
 * seleccionar, which fills the caller's fields and disposes the dialog.
 */
package Listas;

import Farmacias.FrameMain;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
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
 * Product picker for reports and files: active products whose name, code or specifications match
 * every word typed. Enter or a double click writes the chosen product's id and name into the
 * caller's two fields and closes.
 */
public class ListaProductos extends JDialog {
    /**
     * Protected so that a subclass's conexion override can return it; it may be null, which
     * conexion handles.
     */
    protected Connection conn;
    /**
     * These fields receive the chosen id and name and may be null, as ListaProductosFiltros
     * passes. seleccionar, the only code that writes them, is reached only when seleccionable
     * returns true.
     */
    private JTextField idProducto;
    private JTextField nombreProducto;
    private JLabel jLabel1 = new JLabel();
    private JTextField Nombre = new JTextField();
    private JButton jButton1 = new JButton();
    private JScrollPane jScrollPane1 = new JScrollPane();
    private JTable jTable1 = new JTable();
    private ApplicationMessages Ap = new ApplicationMessages();
    private GeneralTools Gt = new GeneralTools();

    /**
     * LoadTable runs last because it fills the table that jbInit builds; an exception in any of
     * these steps is only printed.
     */
    public ListaProductos(Frame parent, String title, boolean modal, Connection conn, JTextField idProducto,
                          JTextField nombreProducto, JTextField precioVenta, JTextField precioCompra) {
        super(parent, title, modal);
        this.conn = conn;
        this.idProducto = idProducto;
        this.nombreProducto = nombreProducto;
        try {
            jbInit();
            setResizable(false);
            Gt.centerFrame(this);
            LoadTable();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        this.getContentPane().setLayout(null);
        this.setSize(new Dimension(780, 480));
        this.setTitle("Lista de Productos");
        Font f = new Font("Tahoma", 0, 13);
        jLabel1.setText("Nombre:");
        jLabel1.setFont(f);
        jLabel1.setBounds(new Rectangle(10, 10, 60, 20));
        Nombre.setFont(f);
        Nombre.setBounds(new Rectangle(70, 10, 590, 20));
        Nombre.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                // The row is read before the key is handled, so Down and Up step from the
                // selection as it stood. With no selection (-1) and at least one row, Down selects
                // row 0. Down at the last row and Up at row 0 leave the selection unchanged.
                int row = jTable1.getSelectedRow();
                // In the default picker, Enter chooses the highlighted row instead of searching,
                // so typed text only filters after Buscar is pressed. When seleccionable is false,
                // Enter reruns the search.
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    if (seleccionable()) {
                        seleccionar();
                    } else {
                        LoadTable();
                    }
                } else if (e.getKeyCode() == KeyEvent.VK_DOWN) {
                    if (row < jTable1.getRowCount() - 1) jTable1.setRowSelectionInterval(row + 1, row + 1);
                    jTable1.scrollRectToVisible(jTable1.getCellRect(jTable1.getSelectedRow(), 0, true));
                } else if (e.getKeyCode() == KeyEvent.VK_UP) {
                    if (row > 0) jTable1.setRowSelectionInterval(row - 1, row - 1);
                    jTable1.scrollRectToVisible(jTable1.getCellRect(jTable1.getSelectedRow(), 0, true));
                }
            }
        });
        jButton1.setText("Buscar");
        jButton1.setFont(f);
        jButton1.setBounds(new Rectangle(670, 10, 90, 20));
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                LoadTable();
            }
        });
        jScrollPane1.setBounds(new Rectangle(10, 40, 750, 395));
        jTable1.setFont(f);
        jTable1.setRowHeight(20);
        jTable1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // seleccionable is called during construction, so an override runs before its subclass's
        // own fields are initialised. These listeners are attached once, here, while the Enter
        // test in the name field asks again on every key.
        if (seleccionable()) {
            jTable1.addMouseListener(new MouseAdapter() {
                public void mouseClicked(MouseEvent e) {
                    if (e.getClickCount() == 2) seleccionar();
                }
            });
            jTable1.addKeyListener(new KeyAdapter() {
                public void keyPressed(KeyEvent e) {
                    if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                        // Consuming Enter in keyPressed stops the table's built-in Enter binding,
                        // which would otherwise move the selection to the next row.
                        e.consume();
                        seleccionar();
                    }
                }
            });
        }
        jScrollPane1.getViewport().add(jTable1, null);
        this.getContentPane().add(jLabel1, null);
        this.getContentPane().add(Nombre, null);
        this.getContentPane().add(jButton1, null);
        this.getContentPane().add(jScrollPane1, null);
    }

    /** Whether Enter or a double click picks the product; when not, Enter in the name searches. Constant only. */
    protected boolean seleccionable() {
        return true;
    }

    /** Connection for the search. */
    protected Connection conexion() {
        // Some callers build the list in a field initialiser, before their connection is set.
        return conn != null ? conn : FrameMain.conn;
    }

    /** Columns selected besides id_producto, nombre_producto and nombre_marca. Constant only. */
    protected String camposExtra() {
        return "";
    }

    /** Adds the values of the extra columns to one row. */
    protected void agregarExtras(Vector<Object> fila, ResultSet rs) throws SQLException {
    }

    /** Adds the headers of the extra columns. */
    protected void agregarNombresExtra(Vector<String> nombres) {
    }

    public void LoadTable() {
        try {
            // The connection is resolved on every search, so one set after construction is picked
            // up.
            Connection c = conexion();
            Vector<String> params = new Vector<String>();
            // camposExtra is pasted directly after nombre_marca, so a non-empty value must start
            // with a comma, as ", a.precio_venta_1" does.
            String sql = "select a.id_producto, a.nombre_producto, mc.nombre_marca" + camposExtra() + " from far_productos a, far_marcas mc"
                    + " where a.id_marca = mc.id_marca and a.activo = 'A' ";
            if (Nombre.getText().trim().length() > 0) {
                // Each word adds one AND clause with three placeholders and pushes three matching
                // parameters, which keeps the parameter order aligned with the placeholders. For
                // "acido 500", both "%ACIDO%" and "%500%" must appear in the name, code or
                // specifications. Empty text adds no clause and lists all active products.
                for (String palabra : Nombre.getText().trim().split("\\s+")) {
                    sql += "and (Ucase(a.nombre_producto) like ? or a.id_producto like ? or Ucase(a.ESPECIFICACIONES) like ?) ";
                    params.add("%" + palabra.toUpperCase() + "%");
                    params.add("%" + palabra.toUpperCase() + "%");
                    params.add("%" + palabra.toUpperCase() + "%");
                }
            }
            // Results are capped at 250 rows, in alphabetical order by name.
            sql += "order by a.nombre_producto limit 250";
            PreparedStatement stmt = c.prepareStatement(sql);
            Vector<Vector<Object>> filas = new Vector<Vector<Object>>();
            try {
                // JDBC parameters are 1-based, hence i + 1.
                for (int i = 0; i < params.size(); i++) stmt.setString(i + 1, params.get(i));
                ResultSet rs = stmt.executeQuery();
                try {
                    while (rs.next()) {
                        Vector<Object> fila = new Vector<Object>();
                        fila.add(rs.getString("id_producto"));
                        fila.add(rs.getString("nombre_producto"));
                        fila.add(rs.getString("nombre_marca"));
                        // The hook appends its values after the three base columns, in the same
                        // order that agregarNombresExtra appends the headers.
                        agregarExtras(fila, rs);
                        filas.add(fila);
                    }
                } finally {
                    rs.close();
                }
            } finally {
                stmt.close();
            }
            Vector<String> nombres = new Vector<String>();
            nombres.add("Código");
            nombres.add("Nombre");
            nombres.add("Marca");
            agregarNombresExtra(nombres);
            jTable1.setModel(new DefaultTableModel(filas, nombres) {
                public boolean isCellEditable(int row, int col) {
                    return false;
                }
            });
            // Columns 0 and 1 always exist, because every row starts with code, name and brand.
            jTable1.getColumnModel().getColumn(0).setPreferredWidth(120);
            jTable1.getColumnModel().getColumn(1).setPreferredWidth(440);
            // Preselecting the first row gives Enter and the arrow keys a starting point. With no
            // rows, nothing is selected and seleccionar returns without closing.
            if (jTable1.getRowCount() > 0) jTable1.setRowSelectionInterval(0, 0);
        } catch (Exception e) {
            Ap.GetMessage(e.toString(), 1, "");
        }
    }

    private void seleccionar() {
        int row = jTable1.getSelectedRow();
        // When nothing is selected, for example after an empty result, the dialog stays open and
        // the caller's fields are untouched.
        if (row < 0) return;
        idProducto.setText(jTable1.getValueAt(row, 0).toString());
        nombreProducto.setText(jTable1.getValueAt(row, 1).toString());
        // dispose does not fire windowClosing, and this class has no closing handler, so closing
        // without a choice leaves the caller's fields as they were.
        dispose();
    }
}

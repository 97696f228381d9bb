/*
 * Edits one combo's component list in memory and writes it back whole. LoadTable fills rows,
 * agregar and quitar change only rows, and the table model reads and edits rows directly. Nothing
 * reaches far_productos_combos until guardar deletes the combo's stored rows and inserts the
 * current list in one transaction. Guardar is disabled when loading failed, so a partly read list
 * cannot replace the stored one.
 */
package Ficheros.Productos;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.AbstractTableModel;

/**
 * The products that make up a combo product (far_productos_combos: the combo's ID_PRODUCTO, each
 * component's ID_PRODUCTO_COMBO, its quantity, its prices 1-5 inside the combo and its share of
 * the combo price in PRECIO_FRACCION). Guardar replaces the combo's rows.
 */
public class CombosAdministrador extends JDialog {

    private ApplicationMessages Ap = new ApplicationMessages();
    private Connection conn;
    private String idProducto;
    private JTable jTable1 = new JTable();
    private JTextField txtIdComponente = new JTextField(12);
    private JButton btnAgregar = new JButton("Agregar");
    private JButton btnQuitar = new JButton("Quitar");
    private JButton btnGuardar = new JButton("Guardar");
    private JButton btnCerrar = new JButton("Cerrar");
    /** Each row: id_producto_combo, nombre, cantidad, precio..precio5, precio_fraccion. */
    private ArrayList<Object[]> rows = new ArrayList<Object[]>();

    /**
     * Columns 0 and 1 are text; the rest report Double, so JTable edits them with its number
     * editor. setValueAt stores every edit as a Double, and an emptied cell becomes 0.0. guardar's
     * casts to Double rely on this.
     */
    private AbstractTableModel dataModel = new AbstractTableModel() {
        String[] colNames = {"Codigo", "Producto", "Cantidad", "Precio 1", "Precio 2", "Precio 3", "Precio 4", "Precio 5", "% Precio"};
        public int getColumnCount() { return colNames.length; }
        public int getRowCount() { return rows.size(); }
        public String getColumnName(int column) { return colNames[column]; }
        public Object getValueAt(int row, int col) { return rows.get(row)[col]; }
        public Class getColumnClass(int c) { return c < 2 ? String.class : Double.class; }
        public boolean isCellEditable(int row, int col) { return col >= 2; }
        public void setValueAt(Object aValue, int row, int col) {
            rows.get(row)[col] = aValue == null ? 0.0 : ((Number) aValue).doubleValue();
            fireTableCellUpdated(row, col);
        }
    };

    public CombosAdministrador(Frame parent, Connection conn, String idProducto, String nombreProducto) {
        super(parent, "Combo: " + idProducto + " - " + nombreProducto, true);
        this.conn = conn;
        this.idProducto = idProducto;
        jTable1.setModel(dataModel);
        JPanel agregar = new JPanel(new FlowLayout(FlowLayout.LEFT));
        agregar.add(new JLabel("Codigo del producto:"));
        agregar.add(txtIdComponente);
        agregar.add(btnAgregar);
        agregar.add(btnQuitar);
        JPanel botones = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        botones.add(btnGuardar);
        botones.add(btnCerrar);
        this.getContentPane().setLayout(new BorderLayout());
        this.getContentPane().add(agregar, BorderLayout.NORTH);
        this.getContentPane().add(new JScrollPane(jTable1), BorderLayout.CENTER);
        this.getContentPane().add(botones, BorderLayout.SOUTH);
        // Pressing Enter in the code field adds the product just like the Agregar button.
        btnAgregar.addActionListener(e -> agregar());
        txtIdComponente.addActionListener(e -> agregar());
        btnQuitar.addActionListener(e -> quitar());
        btnGuardar.addActionListener(e -> guardar());
        btnCerrar.addActionListener(e -> this.dispose());
        // Loads before the dialog is shown. A failure here leaves Guardar disabled.
        LoadTable();
        this.setSize(900, 400);
        this.setLocationRelativeTo(parent);
    }

    public void LoadTable() {
        // Clearing first makes a reload replace the list instead of appending to it.
        rows.clear();
        // The inner join lists only components that still exist in far_productos, sorted by name.
        // PRECIO_FRACCION defaults to 0, and other SQL nulls read as 0 through getDouble.
        String sql = "select a.ID_PRODUCTO_COMBO, b.NOMBRE_PRODUCTO, a.CANTIDAD, a.PRECIO, a.PRECIO2, a.PRECIO3, a.PRECIO4, a.PRECIO5, "
                + "ifnull(a.PRECIO_FRACCION,0) as PRECIO_FRACCION "
                + "from far_productos_combos a inner join far_productos b on a.ID_PRODUCTO_COMBO = b.ID_PRODUCTO "
                + "where a.ID_PRODUCTO = ? order by b.NOMBRE_PRODUCTO";
        try {
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, idProducto);
            ResultSet rs = stmt.executeQuery();
            while (rs.next()) {
                rows.add(new Object[]{rs.getString("ID_PRODUCTO_COMBO"), rs.getString("NOMBRE_PRODUCTO"), rs.getDouble("CANTIDAD"),
                        rs.getDouble("PRECIO"), rs.getDouble("PRECIO2"), rs.getDouble("PRECIO3"), rs.getDouble("PRECIO4"),
                        rs.getDouble("PRECIO5"), rs.getDouble("PRECIO_FRACCION")});
            }
            rs.close();
            stmt.close();
            // Guardar follows the outcome of the last load. A failure may leave rows partly read,
            // and saving them would replace the full stored list.
            btnGuardar.setEnabled(true);
        } catch (SQLException e) {
            e.printStackTrace();
            btnGuardar.setEnabled(false);
            Ap.GetMessage(e.toString(), 1, "");
        }
        dataModel.fireTableDataChanged();
    }

    /** Adds an active product that is neither the combo itself nor already in it, quantity 1. */
    private void agregar() {
        String codigo = txtIdComponente.getText().trim();
        if (codigo.equals("")) {
            return;
        }
        // Both checks ignore case: "ab1" is refused for combo "AB1", or when "Ab1" is already
        // listed.
        if (codigo.equalsIgnoreCase(idProducto)) {
            Ap.GetMessage("Un combo no puede contenerse a si mismo.", 2, "");
            return;
        }
        for (Object[] r : rows) {
            if (((String) r[0]).equalsIgnoreCase(codigo)) {
                Ap.GetMessage("El producto ya esta en el combo.", 2, "");
                return;
            }
        }
        try {
            // Only active products qualify, and the row keeps the code as stored in far_productos,
            // not as typed.
            PreparedStatement stmt = conn.prepareStatement("select ID_PRODUCTO, NOMBRE_PRODUCTO from far_productos where ID_PRODUCTO = ? and ACTIVO = 'A'");
            stmt.setString(1, codigo);
            ResultSet rs = stmt.executeQuery();
            if (rs.next()) {
                // Quantity starts at 1 and all prices and the fraction at 0, to be edited in the
                // table. The code field is cleared only on success, so a wrong code can be
                // corrected.
                rows.add(new Object[]{rs.getString("ID_PRODUCTO"), rs.getString("NOMBRE_PRODUCTO"), 1.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0});
                dataModel.fireTableDataChanged();
                txtIdComponente.setText("");
            } else {
                Ap.GetMessage("No existe un producto activo con el codigo " + codigo + ".", 2, "");
            }
            rs.close();
            stmt.close();
        } catch (SQLException e) {
            // A database error is only printed, and the list stays as it was.
            e.printStackTrace();
        }
    }

    private void quitar() {
        if (jTable1.getSelectedRow() < 0) {
            Ap.GetMessage("Debe de seleccionar un registro a quitar.", 2, "");
            return;
        }
        // No row sorter is set, so the selected view row is also the index into rows.
        rows.remove(jTable1.getSelectedRow());
        dataModel.fireTableDataChanged();
    }

    /** Replaces the combo's rows with the table's in one transaction. */
    private void guardar() {
        // Commits a cell still being edited, so its value is validated and saved instead of lost.
        if (jTable1.getCellEditor() != null) {
            jTable1.getCellEditor().stopCellEditing();
        }
        for (Object[] r : rows) {
            // Every quantity must be above zero: 0 or -1 stops the save before any database
            // change.
            if ((Double) r[2] <= 0) {
                Ap.GetMessage("La cantidad de " + r[1] + " debe ser mayor que cero.", 2, "");
                return;
            }
        }
        try {
            GeneralTools.START_TRANSACTION();
            // Delete then insert replaces the whole combo. An empty list removes every component,
            // and a rollback keeps the earlier rows.
            PreparedStatement stmt = conn.prepareStatement("delete from far_productos_combos where ID_PRODUCTO = ?");
            stmt.setString(1, idProducto);
            stmt.executeUpdate();
            stmt.close();
            stmt = conn.prepareStatement("insert into far_productos_combos (ID_PRODUCTO, ID_PRODUCTO_COMBO, CANTIDAD, PRECIO, PRECIO2, PRECIO3, PRECIO4, PRECIO5, PRECIO_FRACCION) "
                    + "values (?,?,?,?,?,?,?,?,?)");
            for (Object[] r : rows) {
                stmt.setString(1, idProducto);
                stmt.setString(2, (String) r[0]);
                // Columns 2 to 8 (quantity, prices 1-5, fraction) bind to parameters 3 to 9.
                for (int i = 2; i <= 8; i++) {
                    stmt.setDouble(i + 1, (Double) r[i]);
                }
                stmt.executeUpdate();
            }
            stmt.close();
            GeneralTools.COMMIT();
            // The dialog stays open after saving, and rows is not reloaded.
            Ap.GetMessage("Combo guardado.", 3, "");
        } catch (SQLException e) {
            GeneralTools.ROLLBACK();
            e.printStackTrace();
            Ap.GetMessage(e.toString(), 1, "");
        }
    }
}

/*
 * Loads one user's access flag for each branch/warehouse into a two-column check-box table and
 * saves all the flags back as one multi-row insert-or-update. loadTable fills the shared rows
 * list. The table model reads and edits that same list, shifting every column index by one so the
 * id at index 0 stays hidden. insertarActualizarRegistros commits any open cell edit, writes every
 * row, and returns a literal copy of the executed SQL. A save works from whatever rows the last
 * load left, so loadTable must run first.
 */
package Seguridad;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * The user's access to each active branch and warehouse (far_usuarios_bodegas.ACCESO), one row
 * per branch/warehouse with a check box, in the "Sucursales/Bodegas" tab of the user screen.
 * GeneralTools.loadSucursalesBodegas reads these rows when it limits warehouses by user.
 */
public class CatalogoUsuarios_TableBodegas {
    private Connection conn;
    private JTable jTable;
    /** Each row: id_sucursal, nombre_sucursal, acceso (Boolean). */
    private ArrayList<Object[]> rows = new ArrayList<Object[]>();

    /**
     * Visible column c shows array element c+1: column 0 is the name (index 1) and column 1 is the
     * access flag (index 2).
     */
    private AbstractTableModel dataModel = new AbstractTableModel() {
        String[] colNames = { "Sucursal/Bodega", "Acceso" };

        public int getColumnCount() {
            return colNames.length;
        }

        public int getRowCount() {
            return rows.size();
        }

        public String getColumnName(int column) {
            return colNames[column];
        }

        // Returning Boolean for column 1 makes JTable render and edit that column as a check box.
        public Class getColumnClass(int col) {
            return col == 1 ? Boolean.class : String.class;
        }

        public Object getValueAt(int row, int col) {
            return rows.get(row)[col + 1];
        }

        public boolean isCellEditable(int row, int col) {
            return col == 1;
        }

        // Only a Boolean reaches the flag; any other value for column 1, or any edit to column 0,
        // is silently dropped.
        public void setValueAt(Object aValue, int row, int col) {
            if (col == 1 && aValue instanceof Boolean) {
                rows.get(row)[2] = aValue;
                fireTableCellUpdated(row, col);
            }
        }
    };

    /**
     * The model is installed at once, so the table shows an empty list until loadTable runs.
     */
    public CatalogoUsuarios_TableBodegas(Connection conn, JTable jTable) {
        this.conn = conn;
        this.jTable = jTable;
        this.jTable.setModel(dataModel);
    }

    /** Lists every active branch/warehouse with the user's access ("" = new user, no access yet). */
    public void loadTable(String idUsuario) {
        // Each load replaces the previous list rather than appending to it.
        rows.clear();
        // The user filter sits in the join condition, not the where clause, so the left join keeps
        // every active branch even when the user has no stored row. ifnull then turns that missing
        // flag into false. Branch ids 0 and 500 are left out.
        String sql = "select s.ID_SUCURSAL, s.NOMBRE_SUCURSAL, ifnull(b.ACCESO, false) as ACCESO "
                   + "from far_sucursales s left join far_usuarios_bodegas b "
                   + "on b.ID_SUCURSAL = s.ID_SUCURSAL and b.ID_USUARIO = ? "
                   + "where s.ACTIVO = 'A' and s.ID_SUCURSAL not in (0,500) order by s.NOMBRE_SUCURSAL";
        try {
            PreparedStatement stmt = conn.prepareStatement(sql);
            try {
                stmt.setString(1, idUsuario);
                ResultSet rs = stmt.executeQuery();
                while (rs.next()) {
                    rows.add(new Object[] { rs.getString("ID_SUCURSAL"), rs.getString("NOMBRE_SUCURSAL"), rs.getBoolean("ACCESO") });
                }
                rs.close();
            } finally {
                stmt.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the list is emptied rather than left partial, so a later save returns ""
            // and writes nothing.
            rows.clear();
            JOptionPane.showMessageDialog(jTable, "Error al cargar las sucursales/bodegas del usuario: " + e.getMessage(),
                    "Error", JOptionPane.ERROR_MESSAGE);
        }
        // This runs after both success and failure, so the view always matches rows.
        dataModel.fireTableDataChanged();
    }

    /**
     * Writes the access of every listed row for the user (insert or update) and returns the same
     * statement as SQL text for the branch synchronisation, or "" when there are no rows.
     */
    public String insertarActualizarRegistros(Connection conn, String idUsuario) throws SQLException {
        // A check box that is still being edited has not reached rows yet; stopping the editor
        // pushes it through setValueAt before the values are read.
        if (jTable.isEditing()) {
            jTable.getCellEditor().stopCellEditing();
        }
        if (rows.isEmpty()) {
            return "";
        }
        StringBuilder valores = new StringBuilder();
        StringBuilder texto = new StringBuilder();
        for (Object[] r : rows) {
            // Each row adds one (?,?,?) group, so three rows give "(?,?,?),(?,?,?),(?,?,?)". texto
            // builds the same groups with literal values, such as ('7','12',true).
            valores.append(valores.length() > 0 ? "," : "").append("(?,?,?)");
            texto.append(texto.length() > 0 ? "," : "").append("('").append(quoteText(idUsuario)).append("',")
                 .append("'").append(quoteText((String) r[0])).append("',").append(r[2]).append(")");
        }
        // When a group hits an existing key, only ACCESO is overwritten; otherwise a new row is
        // inserted.
        String sql = "INSERT INTO far_usuarios_bodegas (ID_USUARIO, ID_SUCURSAL, ACCESO) VALUES " + valores
                   + " ON DUPLICATE KEY UPDATE ACCESO = VALUES(ACCESO)";
        PreparedStatement stmt = conn.prepareStatement(sql);
        try {
            // Row i binds positions 3i+1 to 3i+3 as user, branch id and flag, in the same order
            // the groups were built.
            int p = 1;
            for (Object[] r : rows) {
                stmt.setString(p++, idUsuario);
                stmt.setString(p++, (String) r[0]);
                stmt.setBoolean(p++, (Boolean) r[2]);
            }
            stmt.executeUpdate();
        } finally {
            stmt.close();
        }
        // The placeholder block occurs once in sql, so this single swap yields the executed
        // statement with literal values.
        return sql.replace(valores.toString(), texto.toString());
    }

    /**
     * Backslashes and single quotes are doubled so the value fits inside a single-quoted SQL
     * literal; for example, O'Brien becomes O''Brien. Null is returned as null.
     */
    private static String quoteText(String value) {
        return value == null ? null : value.replace("\\", "\\\\").replace("'", "''");
    }
}

/*
 * Shows and saves a product's minimum and maximum stock per branch in a Swing table.
 * LoadTableMaximosMinimos fills the shared rows list and keeps a copy of each amount as read. The
 * anonymous model shows the branch name and the two editable amounts. insertarActualizarRegistros
 * compares each row with its copy and writes only the differing rows in one multi-row statement,
 * so it sees only what the last load put in rows.
 */
package Ficheros;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * The product's minimum and maximum stock per branch (far_productos_minimos_maximos), one row per
 * branch, in the product catalogue's "Min./Max." tab.
 */
public class CatalogoProductos_TableMinimosMaximos {

    private Connection conn;
    private JTable jTable;
    private boolean soloLectura = false;
    /** Each row: id_sucursal, nombre_sucursal, minimo, maximo, minimo leido, maximo leido. */
    private ArrayList<Object[]> rows = new ArrayList<Object[]>();

    private AbstractTableModel dataModel = new AbstractTableModel() {
        String[] colNames = {"Sucursal", "Existencia Minima", "Existencia Maxima"};
        public int getColumnCount() { return colNames.length; }
        public int getRowCount() { return rows.size(); }
        public String getColumnName(int column) { return colNames[column]; }
        // Columns are shifted by one because element 0 holds the branch id, which is not shown;
        // elements 4 and 5 are never reached since only three columns exist.
        public Object getValueAt(int row, int col) { return rows.get(row)[col + 1]; }
        public Class getColumnClass(int c) { return c == 0 ? String.class : Double.class; }
        public boolean isCellEditable(int row, int col) { return col > 0 && !soloLectura; }
        public void setValueAt(Object aValue, int row, int col) {
            // A cleared cell becomes 0.0 and any Number is kept as a Double, so the equals test
            // when saving compares like types: a typed 5 is stored as 5.0 and matches a loaded
            // 5.0.
            rows.get(row)[col + 1] = aValue == null ? 0.0 : ((Number) aValue).doubleValue();
            fireTableCellUpdated(row, col);
        }
    };

    public CatalogoProductos_TableMinimosMaximos(Connection conn, JTable jTable) {
        this.conn = conn;
        this.jTable = jTable;
        this.jTable.setModel(dataModel);
    }

    /**
     * One row per branch (id_sucursal <> 0) with the product's stored minimum and maximum, 0 where
     * the branch has no row. With soloLectura the cells cannot be edited.
     */
    public void LoadTableMaximosMinimos(String idProducto, boolean soloLectura) {
        this.soloLectura = soloLectura;
        rows.clear();
        // The left join gives a row for every branch except id 0, even with no stored limits;
        // ifnull turns the missing amounts into 0, so such a branch loads as 0 and 0.
        String sql = "select s.ID_SUCURSAL, s.NOMBRE_SUCURSAL, ifnull(m.EXISTENCIA_MINIMA,0) as EXISTENCIA_MINIMA, "
                + "ifnull(m.EXISTENCIA_MAXIMA,0) as EXISTENCIA_MAXIMA "
                + "from far_sucursales s left join far_productos_minimos_maximos m "
                + "on m.ID_SUCURSAL = s.ID_SUCURSAL and m.ID_PRODUCTO = ? "
                + "where s.ID_SUCURSAL <> 0 order by s.ID_SUCURSAL";
        try (PreparedStatement stmt = conn.prepareStatement(sql)) {
            stmt.setString(1, idProducto);
            ResultSet rs = stmt.executeQuery();
            while (rs.next()) {
                double minimo = rs.getDouble("EXISTENCIA_MINIMA");
                double maximo = rs.getDouble("EXISTENCIA_MAXIMA");
                // Elements 2 and 3 are edited; elements 4 and 5 keep the loaded amounts for change
                // detection.
                rows.add(new Object[]{rs.getString("ID_SUCURSAL"), rs.getString("NOMBRE_SUCURSAL"), minimo, maximo, minimo, maximo});
            }
            rs.close();
            stmt.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // This runs even after an SQLException, so the table then shows only the branches read
        // before the failure, or none.
        dataModel.fireTableDataChanged();
    }

    /**
     * Writes the rows whose values changed since loading (insert, or update of the branch's row)
     * and returns the same statement as SQL text, or "" when nothing changed.
     */
    public String insertarActualizarRegistros(Connection conn, String idProducto) throws SQLException {
        StringBuilder valores = new StringBuilder();
        ArrayList<Object[]> cambios = new ArrayList<Object[]>();
        for (Object[] r : rows) {
            // A row counts as changed when either amount differs, for example loaded 0.0 and 0.0
            // but edited to 10.0 and 0.0; both amounts of that row are then written.
            if (!r[2].equals(r[4]) || !r[3].equals(r[5])) {
                cambios.add(r);
                valores.append(valores.length() > 0 ? "," : "").append("(?,?,?,?)");
            }
        }
        if (cambios.isEmpty()) {
            return "";
        }
        // When a row for this product and branch already exists under the table's keys, the
        // duplicate-key clause overwrites its two amounts instead of failing.
        String sql = "INSERT INTO far_productos_minimos_maximos (ID_PRODUCTO, ID_SUCURSAL, EXISTENCIA_MINIMA, EXISTENCIA_MAXIMA) VALUES "
                + valores + " ON DUPLICATE KEY UPDATE EXISTENCIA_MINIMA = VALUES(EXISTENCIA_MINIMA), EXISTENCIA_MAXIMA = VALUES(EXISTENCIA_MAXIMA)";
        StringBuilder texto = new StringBuilder();
        PreparedStatement stmt = conn.prepareStatement(sql);
        try {
        int p = 1;
        for (Object[] r : cambios) {
            stmt.setString(p++, idProducto);
            stmt.setString(p++, (String) r[0]);
            stmt.setDouble(p++, (Double) r[2]);
            stmt.setDouble(p++, (Double) r[3]);
            texto.append(texto.length() > 0 ? "," : "").append("('").append(quoteText(idProducto)).append("','")
                    .append(quoteText((String) r[0])).append("',").append(r[2]).append(",").append(r[3]).append(")");
        }
        // The read copies in rows are not refreshed here, so calling again without reloading sends
        // the same rows again.
        stmt.executeUpdate();
        } finally {
            stmt.close();
        }
        // Swapping the placeholder list for the literal list gives the executed statement as
        // readable SQL text with the actual values.
        return sql.replace(valores.toString(), texto.toString());
    }

    private static String quoteText(String value) {
        return value == null ? null : value.replace("\\", "\\\\").replace("'", "''");
    }
}

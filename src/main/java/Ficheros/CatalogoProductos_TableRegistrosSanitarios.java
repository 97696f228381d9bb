/*
 * Shows and saves a product's sanitary registration number for each active country in a Swing
 * table. LoadTableRegistrosSanitarios fills the shared rows list, keeping each number twice: once
 * to edit and once as read. The model exposes the country name and an editable number column.
 * insertarActualizarRegistros writes only the rows whose edited number differs from the one read,
 * in a single multi-row statement, and returns it as literal SQL text.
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
 * The product's sanitary registration number per country (far_productos_registros_sanitarios),
 * one row per active country of far_paises, in the "Registros Sanitarios" tab.
 */
public class CatalogoProductos_TableRegistrosSanitarios {

    private Connection conn;
    private JTable jTable;
    /**
     * Read by isCellEditable on every edit attempt; each load sets it before the table is
     * refreshed.
     */
    private boolean soloLectura = false;
    /** Each row: id_pais, nombre_pais, numero de registro, numero leido. */
    private ArrayList<Object[]> rows = new ArrayList<Object[]>();

    private AbstractTableModel dataModel = new AbstractTableModel() {
        String[] colNames = {"Pais", "Registro Sanitario"};
        public int getColumnCount() { return colNames.length; }
        public int getRowCount() { return rows.size(); }
        public String getColumnName(int column) { return colNames[column]; }
        public Object getValueAt(int row, int col) { return rows.get(row)[col + 1]; }
        public boolean isCellEditable(int row, int col) { return col == 1 && !soloLectura; }
        public void setValueAt(Object aValue, int row, int col) {
            // A cleared cell becomes "" and input is trimmed, so retyping the loaded number with
            // surrounding spaces counts as no change.
            rows.get(row)[col + 1] = aValue == null ? "" : aValue.toString().trim();
            fireTableCellUpdated(row, col);
        }
    };

    public CatalogoProductos_TableRegistrosSanitarios(Connection conn, JTable jTable) {
        this.conn = conn;
        this.jTable = jTable;
        this.jTable.setModel(dataModel);
    }

    /** One row per active country with the product's stored number ("" where none). */
    public void LoadTableRegistrosSanitarios(String idProducto, boolean soloLectura) {
        this.soloLectura = soloLectura;
        rows.clear();
        // Starting from active countries, the left join gives every such country a row even when
        // no number is stored; ifnull makes that number "", so the equals test when saving never
        // meets null. Rows are sorted by country name, not id.
        String sql = "select p.ID_PAIS, p.NOMBRE_PAIS, ifnull(r.NUMERO_REGISTRO,'') as NUMERO_REGISTRO "
                + "from far_paises p left join far_productos_registros_sanitarios r "
                + "on r.ID_PAIS = p.ID_PAIS and r.ID_PRODUCTO = ? "
                + "where p.ACTIVO = 'A' order by p.NOMBRE_PAIS";
        try (PreparedStatement stmt = conn.prepareStatement(sql)) {
            stmt.setString(1, idProducto);
            ResultSet rs = stmt.executeQuery();
            while (rs.next()) {
                String numero = rs.getString("NUMERO_REGISTRO");
                // Element 2 is edited; element 3 keeps the loaded number for change detection.
                rows.add(new Object[]{rs.getString("ID_PAIS"), rs.getString("NOMBRE_PAIS"), numero, numero});
            }
            rs.close();
            stmt.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        dataModel.fireTableDataChanged();
    }

    /**
     * Writes the rows whose number changed since loading (insert, or update of the country's
     * row) and returns the same statement as SQL text, or "" when nothing changed.
     */
    public String insertarActualizarRegistros(Connection conn, String idProducto) throws SQLException {
        StringBuilder valores = new StringBuilder();
        ArrayList<Object[]> cambios = new ArrayList<Object[]>();
        for (Object[] r : rows) {
            // For example, a number typed where "" was loaded is inserted, and text edited back to
            // the loaded value is skipped. Clearing a stored number writes "" into the existing
            // row instead of removing it.
            if (!r[2].equals(r[3])) {
                cambios.add(r);
                valores.append(valores.length() > 0 ? "," : "").append("(?,?,?)");
            }
        }
        if (cambios.isEmpty()) {
            return "";
        }
        String sql = "INSERT INTO far_productos_registros_sanitarios (ID_PRODUCTO, ID_PAIS, NUMERO_REGISTRO) VALUES "
                + valores + " ON DUPLICATE KEY UPDATE NUMERO_REGISTRO = VALUES(NUMERO_REGISTRO)";
        StringBuilder texto = new StringBuilder();
        PreparedStatement stmt = conn.prepareStatement(sql);
        try {
        // Three parameters per changed row (product, country, number), bound in the same order as
        // the placeholder groups.
        int p = 1;
        for (Object[] r : cambios) {
            stmt.setString(p++, idProducto);
            stmt.setString(p++, (String) r[0]);
            stmt.setString(p++, (String) r[2]);
            texto.append(texto.length() > 0 ? "," : "").append("('").append(quoteText(idProducto)).append("','")
                    .append(quoteText((String) r[0])).append("','").append(quoteText((String) r[2])).append("')");
        }
        // All changed rows go in one statement. The statement is closed even when it fails, and
        // the exception still reaches the caller.
        stmt.executeUpdate();
        } finally {
            stmt.close();
        }
        // Each "(?,?,?)" group is replaced by its quoted literals, for example ('7','2','R-100'),
        // giving the text of what was executed.
        return sql.replace(valores.toString(), texto.toString());
    }

    private static String quoteText(String value) {
        // Doubles backslashes and single quotes for the SQL text, so it's becomes it''s; null
        // stays null.
        return value == null ? null : value.replace("\\", "\\\\").replace("'", "''");
    }
}

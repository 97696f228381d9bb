package Ficheros;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * The product's attributes and their values (far_productos_atributos, names from far_atributos)
 * in the "Atributos" tab. Added and removed rows stay in memory until the product is saved.
 */
public class CatalogoProductos_TableAtributos {

    private Connection conn;
    private JTable jTable;
    /** Each row: id_atributo, nombre_atributo, valor, valor leido (null for a row not yet stored). */
    private ArrayList<Object[]> rows = new ArrayList<Object[]>();

    private AbstractTableModel dataModel = new AbstractTableModel() {
        String[] colNames = {"Atributo", "Valor"};
        public int getColumnCount() { return colNames.length; }
        public int getRowCount() { return rows.size(); }
        public String getColumnName(int column) { return colNames[column]; }
        public Object getValueAt(int row, int col) { return rows.get(row)[col + 1]; }
        public boolean isCellEditable(int row, int col) { return col == 1; }
        public void setValueAt(Object aValue, int row, int col) {
            rows.get(row)[col + 1] = aValue == null ? "" : aValue.toString().trim();
            fireTableCellUpdated(row, col);
        }
    };

    public CatalogoProductos_TableAtributos(Connection conn, JTable jTable) {
        this.conn = conn;
        this.jTable = jTable;
        this.jTable.setModel(dataModel);
    }

    public void LoadTableAtributos(String idProducto) {
        rows.clear();
        String sql = "select a.ID_ATRIBUTO, b.NOMBRE_ATRIBUTO, ifnull(a.VALOR,'') as VALOR "
                + "from far_productos_atributos a inner join far_atributos b on a.ID_ATRIBUTO = b.ID_ATRIBUTO "
                + "where a.ID_PRODUCTO = ? order by b.NOMBRE_ATRIBUTO";
        try (PreparedStatement stmt = conn.prepareStatement(sql)) {
            stmt.setString(1, idProducto);
            ResultSet rs = stmt.executeQuery();
            while (rs.next()) {
                String valor = rs.getString("VALOR");
                rows.add(new Object[]{rs.getString("ID_ATRIBUTO"), rs.getString("NOMBRE_ATRIBUTO"), valor, valor});
            }
            rs.close();
            stmt.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        dataModel.fireTableDataChanged();
    }

    /** True when the attribute is already a row of the table. */
    public boolean existeAtributo(String idAtributo) {
        for (Object[] r : rows) {
            if (r[0].equals(idAtributo)) {
                return true;
            }
        }
        return false;
    }

    /** Adds a row not yet stored; it is inserted when the product is saved. */
    public void agregarRegistro(String idAtributo, String nombreAtributo, String valor) {
        rows.add(new Object[]{idAtributo, nombreAtributo, valor, null});
        dataModel.fireTableDataChanged();
    }

    /**
     * Removes the row from the table; a row that is stored has its attribute id added to the
     * list, so that eliminarRegistros deletes it when the product is saved.
     */
    public void agregarRegistrosPorEliminar(ArrayList<String> listPorEliminar, int row) {
        if (row < 0 || row >= rows.size()) {
            return;
        }
        Object[] r = rows.remove(row);
        if (r[3] != null) {
            listPorEliminar.add((String) r[0]);
        }
        dataModel.fireTableDataChanged();
    }

    /**
     * Writes the new rows and the rows whose value changed (insert, or update of the value) and
     * returns the same statement as SQL text, or "" when nothing changed.
     */
    public String insertarActualizarRegistros(Connection conn, String idProducto) throws SQLException {
        StringBuilder valores = new StringBuilder();
        ArrayList<Object[]> cambios = new ArrayList<Object[]>();
        for (Object[] r : rows) {
            if (!r[2].equals(r[3])) {
                cambios.add(r);
                valores.append(valores.length() > 0 ? "," : "").append("(?,?,?)");
            }
        }
        if (cambios.isEmpty()) {
            return "";
        }
        String sql = "INSERT INTO far_productos_atributos (ID_PRODUCTO, ID_ATRIBUTO, VALOR) VALUES "
                + valores + " ON DUPLICATE KEY UPDATE VALOR = VALUES(VALOR)";
        StringBuilder texto = new StringBuilder();
        try (PreparedStatement stmt = conn.prepareStatement(sql)) {
            int p = 1;
            for (Object[] r : cambios) {
                stmt.setString(p++, idProducto);
                stmt.setString(p++, (String) r[0]);
                stmt.setString(p++, (String) r[2]);
                texto.append(texto.length() > 0 ? "," : "").append("('").append(quoteText(idProducto)).append("','")
                        .append(quoteText((String) r[0])).append("','").append(quoteText((String) r[2])).append("')");
            }
            stmt.executeUpdate();
            stmt.close();
        }
        return sql.replace(valores.toString(), texto.toString());
    }

    /**
     * Deletes the product's attributes listed and returns the same statement as SQL text, or ""
     * when the list is empty.
     */
    public String eliminarRegistros(Connection conn, String idProducto, ArrayList<String> listPorEliminar) throws SQLException {
        if (listPorEliminar.isEmpty()) {
            return "";
        }
        StringBuilder marcas = new StringBuilder();
        StringBuilder texto = new StringBuilder();
        for (String id : listPorEliminar) {
            marcas.append(marcas.length() > 0 ? "," : "").append("?");
            texto.append(texto.length() > 0 ? "," : "").append("'").append(quoteText(id)).append("'");
        }
        String sql = "DELETE FROM far_productos_atributos WHERE ID_PRODUCTO = ? AND ID_ATRIBUTO IN (" + marcas + ")";
        try (PreparedStatement stmt = conn.prepareStatement(sql)) {
            stmt.setString(1, idProducto);
            int p = 2;
            for (String id : listPorEliminar) {
                stmt.setString(p++, id);
            }
            stmt.executeUpdate();
            stmt.close();
        }
        return "DELETE FROM far_productos_atributos WHERE ID_PRODUCTO = '" + quoteText(idProducto) + "' AND ID_ATRIBUTO IN (" + texto + ")";
    }

    private static String quoteText(String value) {
        return value == null ? null : value.replace("\\", "\\\\").replace("'", "''");
    }
}

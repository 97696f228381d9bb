/*
 * Lets the user tick which active product categories a branch handles, and stores every tick.
 * loadCategoriasWms fills the shared rows list from the categories joined with the branch's stored
 * selections. The table model shows each category name with an editable check box. guardar first
 * commits any edit in progress, then writes one row per loaded category in a single batch, whether
 * or not it changed.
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
 * The product categories a WMS branch handles (far_sucursales_productos_categorias.SELECCION),
 * one row per active category with a check box, in the branch's "Categorias WMS" tab. The
 * selected categories are the ones toolsWms.loadCategoriasSucursalesWms lists.
 */
public class CatalogoSucursales_CategoriasWms {

    private JTable tableCategorias;
    /** Each row: id_producto_categoria, nombre, seleccion. */
    private ArrayList<Object[]> rows = new ArrayList<Object[]>();

    private AbstractTableModel dataModel = new AbstractTableModel() {
        String[] colNames = {"Categoria", "Seleccion"};
        public int getColumnCount() { return colNames.length; }
        public int getRowCount() { return rows.size(); }
        public String getColumnName(int column) { return colNames[column]; }
        public Object getValueAt(int row, int col) { return rows.get(row)[col + 1]; }
        // Declaring Boolean makes JTable draw and edit the selection column as a check box.
        public Class getColumnClass(int c) { return c == 0 ? String.class : Boolean.class; }
        public boolean isCellEditable(int row, int col) { return col == 1; }
        public void setValueAt(Object aValue, int row, int col) {
            // Anything other than Boolean.TRUE, including null, is stored as false, so element 2
            // stays a Boolean for the cast in guardar.
            rows.get(row)[2] = Boolean.TRUE.equals(aValue);
            fireTableCellUpdated(row, col);
        }
    };

    public CatalogoSucursales_CategoriasWms(Connection conn, JTable tableCategorias) {
        this.tableCategorias = tableCategorias;
        this.tableCategorias.setModel(dataModel);
    }

    /** Every active category, checked where the branch has it selected. */
    public void loadCategoriasWms(Connection conn, String idSucursal) {
        rows.clear();
        // The left join keeps categories the branch never saved; ifnull gives them false, so they
        // load unchecked.
        String sql = "SELECT a.ID_PRODUCTO_CATEGORIA, a.NOMBRE_PRODUCTO_CATEGORIA, ifnull(b.SELECCION,false) as SELECCION "
                + "FROM far_productos_categorias a LEFT JOIN far_sucursales_productos_categorias b "
                + "ON a.ID_PRODUCTO_CATEGORIA = b.ID_PRODUCTO_CATEGORIA AND b.ID_SUCURSAL = ? "
                + "WHERE a.ACTIVO = 'A' ORDER BY a.NOMBRE_PRODUCTO_CATEGORIA";
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, idSucursal);
            rs = stmt.executeQuery();
            while (rs.next()) {
                rows.add(new Object[]{rs.getString("ID_PRODUCTO_CATEGORIA"), rs.getString("NOMBRE_PRODUCTO_CATEGORIA"), rs.getBoolean("SELECCION")});
            }
            rs.close();
            stmt.close();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            try { if (rs != null) rs.close(); } catch (SQLException e) { e.printStackTrace(); }
            try { if (stmt != null) stmt.close(); } catch (SQLException e) { e.printStackTrace(); }
        }
        // Fired even when the query failed, leaving the table empty or partly filled.
        dataModel.fireTableDataChanged();
    }

    /** Stores each category's check for the branch (insert, or update of the branch's row). */
    public void guardar(Connection conn, String idSucursal) throws SQLException {
        // A check box still being edited has not reached rows yet; stopping the editor pushes its
        // value through setValueAt before the rows are read.
        if (tableCategorias.getCellEditor() != null) {
            tableCategorias.getCellEditor().stopCellEditing();
        }
        // With no rows loaded there is nothing to write, so no statement is prepared.
        if (rows.isEmpty()) {
            return;
        }
        // On an existing key for this branch and category, only SELECCION is overwritten.
        PreparedStatement stmt = conn.prepareStatement("INSERT INTO far_sucursales_productos_categorias (ID_SUCURSAL, ID_PRODUCTO_CATEGORIA, SELECCION) "
                + "VALUES (?,?,?) ON DUPLICATE KEY UPDATE SELECCION = VALUES(SELECCION)");
        try {
            for (Object[] r : rows) {
                stmt.setString(1, idSucursal);
                stmt.setString(2, (String) r[0]);
                stmt.setBoolean(3, (Boolean) r[2]);
                stmt.addBatch();
            }
            // All rows go in one batch. If it fails, the statement is still closed and the
            // exception reaches the caller.
            stmt.executeBatch();
        } finally {
            stmt.close();
        }
    }
}

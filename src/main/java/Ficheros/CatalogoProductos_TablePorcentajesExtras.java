package Ficheros;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * The product's extra percentage and branch price per branch (far_productos_porcentajes_extras),
 * one row per branch, in the tab titled "Porcentajes Extras" or "Precio Sucursal". The
 * percentage is what obtenerProductoPorcentajeExtra(sucursal, producto) returns; the price is
 * the branch price read when branch prices apply.
 */
public class CatalogoProductos_TablePorcentajesExtras {

    private Connection conn;
    private JTable jTable;
    /** Each row: id_sucursal, nombre_sucursal, porcentaje, precio, porcentaje leido, precio leido. */
    private ArrayList<Object[]> rows = new ArrayList<Object[]>();

    private AbstractTableModel dataModel = new AbstractTableModel() {
        String[] colNames = {"Sucursal", "Porcentaje Extra (%)", "Precio Sucursal"};
        public int getColumnCount() { return colNames.length; }
        public int getRowCount() { return rows.size(); }
        public String getColumnName(int column) { return colNames[column]; }
        public Object getValueAt(int row, int col) { return rows.get(row)[col + 1]; }
        public Class getColumnClass(int c) { return c == 0 ? String.class : Double.class; }
        public boolean isCellEditable(int row, int col) { return col > 0; }
        public void setValueAt(Object aValue, int row, int col) {
            rows.get(row)[col + 1] = aValue == null ? 0.0 : ((Number) aValue).doubleValue();
            fireTableCellUpdated(row, col);
        }
    };

    public CatalogoProductos_TablePorcentajesExtras(Connection conn, JTable jTable) {
        this.conn = conn;
        this.jTable = jTable;
        this.jTable.setModel(dataModel);
    }

    /** One row per branch (id_sucursal <> 0) with the stored values, 0 where there is no row. */
    public void LoadTableFarProductosPorcentajesExtras(String idProducto) {
        rows.clear();
        String sql = "select s.ID_SUCURSAL, s.NOMBRE_SUCURSAL, ifnull(p.PORCENTAJE,0) as PORCENTAJE, ifnull(p.PRECIO,0) as PRECIO "
                + "from far_sucursales s left join far_productos_porcentajes_extras p "
                + "on p.ID_SUCURSAL = s.ID_SUCURSAL and p.ID_PRODUCTO = ? "
                + "where s.ID_SUCURSAL <> 0 order by s.ID_SUCURSAL";
        PreparedStatement stmt = null;
        try {
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, idProducto);
            ResultSet rs = stmt.executeQuery();
            while (rs.next()) {
                double porcentaje = rs.getDouble("PORCENTAJE");
                double precio = rs.getDouble("PRECIO");
                rows.add(new Object[]{rs.getString("ID_SUCURSAL"), rs.getString("NOMBRE_SUCURSAL"), porcentaje, precio, porcentaje, precio});
            }
            rs.close();
            stmt.close();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (stmt != null) try { stmt.close(); } catch (SQLException ignored) { }
        }
        dataModel.fireTableDataChanged();
    }

    /**
     * Writes the rows whose values changed since loading (insert, or update of the branch's row,
     * with the user who changed it) and returns the same statement as SQL text, or "" when
     * nothing changed.
     */
    public String insertarActualizarRegistros(Connection conn, String idProducto, String idUsuario) throws SQLException {
        StringBuilder valores = new StringBuilder();
        ArrayList<Object[]> cambios = new ArrayList<Object[]>();
        for (Object[] r : rows) {
            if (!r[2].equals(r[4]) || !r[3].equals(r[5])) {
                cambios.add(r);
                valores.append(valores.length() > 0 ? "," : "").append("(?,?,?,?,?)");
            }
        }
        if (cambios.isEmpty()) {
            return "";
        }
        String sql = "INSERT INTO far_productos_porcentajes_extras (ID_PRODUCTO, ID_SUCURSAL, PORCENTAJE, PRECIO, ID_USUARIO) VALUES "
                + valores + " ON DUPLICATE KEY UPDATE PORCENTAJE = VALUES(PORCENTAJE), PRECIO = VALUES(PRECIO), ID_USUARIO = VALUES(ID_USUARIO)";
        StringBuilder texto = new StringBuilder();
        PreparedStatement stmt = conn.prepareStatement(sql);
        try {
        int p = 1;
        for (Object[] r : cambios) {
            stmt.setString(p++, idProducto);
            stmt.setString(p++, (String) r[0]);
            stmt.setDouble(p++, (Double) r[2]);
            stmt.setDouble(p++, (Double) r[3]);
            stmt.setString(p++, idUsuario);
            texto.append(texto.length() > 0 ? "," : "").append("('").append(quoteText(idProducto)).append("','")
                    .append(quoteText((String) r[0])).append("',").append(r[2]).append(",").append(r[3])
                    .append(",'").append(quoteText(idUsuario)).append("')");
        }
        stmt.executeUpdate();
        } finally {
            stmt.close();
        }
        return sql.replace(valores.toString(), texto.toString());
    }

    private static String quoteText(String value) {
        return value == null ? null : value.replace("\\", "\\\\").replace("'", "''");
    }
}

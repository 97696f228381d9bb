/*
 * Shows and saves, per branch, which location type a product has, picked from a combo box cell
 * editor. LoadTableFarProductosUbicaciones refills the combo first, then reads each branch's
 * stored type id, maps it to a combo item with buscarUbicacion and keeps the id as read.
 * insertarActualizarRegistros writes the rows whose selected item id differs from that id,
 * together with the user. One combo serves every row and is rebuilt on each load.
 */
package Ficheros;

import Beans.beansGenericoString;

import Tools.GeneralTools;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * The product's location type per branch (far_productos_ubicaciones, types from
 * far_productos_ubicaciones_tipos), one row per branch, in the "Ubicacion" tab.
 */
public class CatalogoProductos_TableUbicaciones {

    private Connection conn;
    private JTable jTable;
    /**
     * Holds the location types; it is both the lookup list for buscarUbicacion and the editor of
     * the location column.
     */
    private JComboBox<beansGenericoString> comboUbicaciones = new JComboBox<beansGenericoString>();
    /** Each row: id_sucursal, nombre_sucursal, ubicacion (combo item), id de ubicacion leido. */
    private ArrayList<Object[]> rows = new ArrayList<Object[]>();

    private AbstractTableModel dataModel = new AbstractTableModel() {
        String[] colNames = {"Sucursal", "Ubicacion"};
        public int getColumnCount() { return colNames.length; }
        public int getRowCount() { return rows.size(); }
        public String getColumnName(int column) { return colNames[column]; }
        public Object getValueAt(int row, int col) { return rows.get(row)[col + 1]; }
        public boolean isCellEditable(int row, int col) { return col == 1; }
        public void setValueAt(Object aValue, int row, int col) {
            // Values that are not combo items are ignored, so only combo items are stored in
            // element 2 and the cast when saving holds.
            if (aValue instanceof beansGenericoString) {
                rows.get(row)[2] = aValue;
                fireTableCellUpdated(row, col);
            }
        }
    };

    public CatalogoProductos_TableUbicaciones(Connection conn, JTable jTable) {
        this.conn = conn;
        this.jTable = jTable;
        this.jTable.setModel(dataModel);
    }

    /** One row per branch (id_sucursal <> 0) with the product's stored location type. */
    public void LoadTableFarProductosUbicaciones(String idProducto) {
        rows.clear();
        // The combo must be refilled before the query loop, because buscarUbicacion maps each
        // stored id to one of its items.
        comboUbicaciones.removeAllItems();
        GeneralTools.loadUbicacionesConciliacion(conn, comboUbicaciones, "Sin Ubicacion");
        // A branch with no stored row gets an empty id through ifnull, which buscarUbicacion
        // resolves like any other id.
        String sql = "select s.ID_SUCURSAL, s.NOMBRE_SUCURSAL, ifnull(u.ID_PRODUCTO_UBICACION_TIPO,'') as ID_PRODUCTO_UBICACION_TIPO "
                + "from far_sucursales s left join far_productos_ubicaciones u "
                + "on u.ID_SUCURSAL = s.ID_SUCURSAL and u.ID_PRODUCTO = ? "
                + "where s.ID_SUCURSAL <> 0 order by s.ID_SUCURSAL";
        try (PreparedStatement stmt = conn.prepareStatement(sql)) {
            stmt.setString(1, idProducto);
            ResultSet rs = stmt.executeQuery();
            while (rs.next()) {
                String idUbicacion = rs.getString("ID_PRODUCTO_UBICACION_TIPO");
                rows.add(new Object[]{rs.getString("ID_SUCURSAL"), rs.getString("NOMBRE_SUCURSAL"), buscarUbicacion(idUbicacion), idUbicacion});
            }
            rs.close();
            stmt.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        dataModel.fireTableDataChanged();
        // Each load installs a new editor wrapping the same, just refilled, combo.
        jTable.getColumnModel().getColumn(1).setCellEditor(new DefaultCellEditor(comboUbicaciones));
    }

    /** The combo item with that id; the first item ("Sin Ubicacion") when there is none. */
    private beansGenericoString buscarUbicacion(String idUbicacion) {
        for (int i = 0; i < comboUbicaciones.getItemCount(); i++) {
            if (comboUbicaciones.getItemAt(i).getId().equals(idUbicacion)) {
                return comboUbicaciones.getItemAt(i);
            }
        }
        // A stored id that no item carries also shows as the first item. Saving then counts the
        // row as changed if that item's id differs from the stored id, and the stored type is
        // overwritten with it.
        return comboUbicaciones.getItemAt(0);
    }

    /**
     * Writes the rows whose location changed since loading (insert, or update of the branch's
     * row, with the user who changed it; "Sin Ubicacion" stores NULL) and returns the same
     * statement as SQL text, or "" when nothing changed.
     */
    public String insertarActualizarRegistros(Connection conn, String idProducto, String idUsuario) throws SQLException {
        StringBuilder valores = new StringBuilder();
        ArrayList<Object[]> cambios = new ArrayList<Object[]>();
        for (Object[] r : rows) {
            // Compares the selected item's id with the id as loaded; for example, loaded "" and
            // then an item with id 3 picked means the row is written.
            if (!((beansGenericoString) r[2]).getId().equals(r[3])) {
                cambios.add(r);
                valores.append(valores.length() > 0 ? "," : "").append("(?,?,?,?)");
            }
        }
        if (cambios.isEmpty()) {
            return "";
        }
        String sql = "INSERT INTO far_productos_ubicaciones (ID_PRODUCTO, ID_SUCURSAL, ID_PRODUCTO_UBICACION_TIPO, ID_USUARIO) VALUES "
                + valores + " ON DUPLICATE KEY UPDATE ID_PRODUCTO_UBICACION_TIPO = VALUES(ID_PRODUCTO_UBICACION_TIPO), ID_USUARIO = VALUES(ID_USUARIO)";
        StringBuilder texto = new StringBuilder();
        PreparedStatement stmt = conn.prepareStatement(sql);
        // Four parameters per changed row: product, branch, type id or NULL, and user.
        int p = 1;
        for (Object[] r : cambios) {
            String idUbicacion = ((beansGenericoString) r[2]).getId();
            stmt.setString(p++, idProducto);
            stmt.setString(p++, (String) r[0]);
            // An empty id is bound as SQL NULL of type INTEGER and written as NULL in the returned
            // text, so picking the item with the empty id clears the stored type.
            if (idUbicacion.equals("")) {
                stmt.setNull(p++, Types.INTEGER);
            } else {
                stmt.setString(p++, idUbicacion);
            }
            stmt.setString(p++, idUsuario);
            texto.append(texto.length() > 0 ? "," : "").append("('").append(quoteText(idProducto)).append("','")
                    .append(quoteText((String) r[0])).append("',")
                    .append(idUbicacion.equals("") ? "NULL" : "'" + quoteText(idUbicacion) + "'")
                    .append(",'").append(quoteText(idUsuario)).append("')");
        }
        // The statement is closed even when the update fails, and the exception still reaches the
        // caller.
        try {
            stmt.executeUpdate();
        } finally {
            stmt.close();
        }
        // Each placeholder group is replaced by its literals, for example ('7','2',NULL,'u1'),
        // giving the text of the executed statement.
        return sql.replace(valores.toString(), texto.toString());
    }

    private static String quoteText(String value) {
        // Doubles backslashes and single quotes for the SQL text; null stays null and is appended
        // as the word null.
        return value == null ? null : value.replace("\\", "\\\\").replace("'", "''");
    }
}

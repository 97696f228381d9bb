/*
 * Backs a JTable with one row per product of a requisition. Each row holds the expected units, the
 * units recorded in far_requisiciones_internas_conteo_productos, and their difference. loadTable
 * rebuilds the rows and notifies the table. validarConteo reads the same rows, so it reflects the
 * last successful load.
 */
package ValteDor;

import Tools.ApplicationMessages;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * Count tab of the supply picking: per product, the confirmed units of the requisition against
 * the units counted with the scanner (far_requisiciones_internas_conteo_productos).
 */
public class valteDor_TableConteo {
    private Connection conn;
    private JTable table;
    private ApplicationMessages Ap = new ApplicationMessages();
    /**
     * Each row is {id_producto, nombre_producto, confirmadas, contadas, diferencia}; the last
     * three are boxed Doubles, matching getColumnClass and the cast in validarConteo.
     */
    private ArrayList<Object[]> rows = new ArrayList<Object[]>();
    private String[] colNames = {"Codigo", "Producto", "U.Confirmadas", "U.Contadas", "Diferencia"};

    private AbstractTableModel dataModel = new AbstractTableModel() {
        public int getColumnCount() {
            return colNames.length;
        }

        public int getRowCount() {
            return rows.size();
        }

        public Object getValueAt(int row, int col) {
            return rows.get(row)[col];
        }

        public String getColumnName(int column) {
            return colNames[column];
        }

        public Class getColumnClass(int c) {
            // Columns 0 and 1 are String and columns 2 to 4 are Double, so the table renders the
            // quantities as numbers.
            return c < 2 ? String.class : Double.class;
        }
    };

    public valteDor_TableConteo(Connection conn, JTable table) {
        this.conn = conn;
        this.table = table;
        table.setModel(dataModel);
    }

    public void loadTable(String idOperacion) {
        // Expected units sum unidades_confirmadas when the requisition is es_generado, and
        // unidades_vendidas otherwise. Items with estado_item 'E' are left out, while a null
        // estado_item is kept. A product with no count row gets 0 counted.
        String sql = "select d.id_producto, p.nombre_producto, "
                + "       sum(if(r.es_generado, d.unidades_confirmadas, d.unidades_vendidas)) as confirmadas, "
                + "       ifnull((select c.cantidad from far_requisiciones_internas_conteo_productos c "
                + "               where c.id_operacion = d.id_operacion and c.id_producto = d.id_producto), 0) as contadas "
                + "from far_requisiciones_internas_detalle d, far_productos p, far_requisiciones_internas r "
                + "where d.id_producto = p.id_producto and d.id_operacion = r.id_operacion "
                + "and   ifnull(d.estado_item, '') <> 'E' and d.id_operacion = ? "
                + "group by d.id_operacion, d.id_producto, p.nombre_producto "
                + "order by p.nombre_producto";
        try {
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, idOperacion);
            ResultSet rs = stmt.executeQuery();
            // Rows are cleared only after the query succeeds, so on an error both the table and
            // validarConteo keep the previous data.
            rows.clear();
            while (rs.next()) {
                double confirmadas = rs.getDouble("confirmadas");
                double contadas = rs.getDouble("contadas");
                // The difference is counted minus expected: 8 counted against 10 confirmed gives
                // -2, and 12 counted gives 2.
                rows.add(new Object[]{rs.getString("id_producto"), rs.getString("nombre_producto"),
                                      confirmadas, contadas, contadas - confirmadas});
            }
            rs.close();
            stmt.close();
            dataModel.fireTableDataChanged();
            table.setRowHeight(20);
        } catch (Exception e) {
            Ap.GetMessage(e.getMessage(), 1, "");
        }
    }

    /**
     * True when some product's counted units differ from its confirmed units.
     */
    public boolean validarConteo() {
        for (Object[] row : rows) {
            // Any nonzero difference, over or under, returns true; with no rows loaded, the loop
            // does not run and the result is false.
            if (((Double) row[4]).doubleValue() != 0) {
                return true;
            }
        }
        return false;
    }
}

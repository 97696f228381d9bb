/*
 * Fills a given JTable with one read-only row per purchase-order line of a product that still has
 * units pending. loadTable runs one parameterized query, turns each result row into six display
 * values and replaces the table's model, so each call shows only its own result. Errors are shown
 * in a message and printed, and the table keeps what it had.
 */
package Consultas;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

import java.awt.Font;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Purchase orders in transit for one product: the active purchase orders (operation type 15) with units of the product not yet taken by an active purchase document.
 */
public class consultaComprasTransito {
    /**
     * Stored by the constructor, but loadTable queries the connection passed to it instead.
     */
    final Connection conn;
    private JTable table;
    private ApplicationMessages Ap = new ApplicationMessages();

    public consultaComprasTransito(Connection conn, JTable table) {
        this.conn = conn;
        this.table = table;
    }

    /**
     * Pending units for an order line are its ordered units minus the ordered units of every
     * active detail line that points back to it through id_transaccion_orden_compra. For example,
     * 100 ordered with active lines of 30 and 20 gives 50, and with none, ifnull gives 100. A
     * fully taken line gives 0 and is dropped by having pendientes > 0. There is one row per order
     * line, with the newest orders first.
     */
    public void loadTable(Connection conn, String idProducto) {
        try {
            PreparedStatement stmt = conn.prepareStatement("select date_format(a.FECHA_OPERACION,'%d/%m/%Y') as fecha, a.NUM_DOCUMENTO, c.NOMBRE_PROVEEDOR, suc.NOMBRE_SUCURSAL,"
                    + " a.FECHA_ENTREGA as entrega,"
                    + " d.unidades_ordenadas - ifnull((select sum(oc.unidades_ordenadas) from far_operaciones_detalle oc, far_operaciones ocop"
                    + "   where oc.id_operacion = ocop.id_operacion and oc.id_transaccion_orden_compra = d.id_transaccion and ocop.estado = 'A'),0) as pendientes"
                    + " from far_operaciones a, far_operaciones_detalle d, far_proveedores c, far_sucursales suc"
                    + " where a.ID_OPERACION = d.ID_OPERACION and a.ID_PROVEEDOR = c.ID_PROVEEDOR and d.ID_SUCURSAL = suc.ID_SUCURSAL"
                    + " and a.ID_TIPO_OPERACION = 15 and a.ESTADO = 'A' and d.ID_PRODUCTO = ?"
                    + " having pendientes > 0 order by a.FECHA_OPERACION desc");
            stmt.setString(1, idProducto);
            ResultSet rs = stmt.executeQuery();
            Vector<Vector<Object>> filas = new Vector<Vector<Object>>();
            while (rs.next()) {
                Vector<Object> fila = new Vector<Object>();
                fila.add(rs.getString("fecha"));
                fila.add(rs.getString("NUM_DOCUMENTO"));
                fila.add(rs.getString("NOMBRE_PROVEEDOR"));
                fila.add(rs.getString("NOMBRE_SUCURSAL"));
                fila.add(rs.getString("entrega"));
                // The pending amount is formatted for display, so this column holds text rather
                // than numbers.
                fila.add(GeneralTools.FormatValue("#.##", rs.getDouble("pendientes")));
                filas.add(fila);
            }
            rs.close();
            stmt.close();
            Vector<String> nombres = new Vector<String>();
            nombres.add("Fecha");
            nombres.add("No. Orden");
            nombres.add("Proveedor");
            nombres.add("Sucursal/Bodega");
            nombres.add("F. Entrega");
            nombres.add("Pendientes");
            // Each call replaces the old model with a new one, so an empty result leaves a table
            // with headers and no rows.
            table.setModel(new DefaultTableModel(filas, nombres) {
                public boolean isCellEditable(int row, int col) {
                    return false;
                }
            });
            table.setRowHeight(20);
            table.setFont(new Font("Tahoma", Font.PLAIN, 13));
            table.clearSelection();
        } catch (Exception e) {
            Ap.GetMessage(e.toString(), 1, "");
            System.out.println(e);
        }
    }
}

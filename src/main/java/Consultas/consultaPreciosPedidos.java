/*
 * Fills a given JTable with the uninvoiced customer orders of one branch that contain a product,
 * one read-only row per order. loadConsultaPedidos runs one grouped, parameterized query and turns
 * each row into five display values. It then replaces the table's model, so each call shows only
 * its own result. Errors are shown in a message and printed, leaving the table unchanged.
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
 * Customer orders of one branch that hold one product and are not yet invoiced: active orders (operation type 100) with no invoice (ID_OPERACION_FACTURA = 0).
 */
public class consultaPreciosPedidos {
    /**
     * Stored by the constructor, but the load method queries the connection passed to it instead.
     */
    final Connection conn;
    private JTable table;
    private ApplicationMessages Ap = new ApplicationMessages();

    public consultaPreciosPedidos(Connection conn, JTable table) {
        this.conn = conn;
        this.table = table;
    }

    /**
     * Grouping by operation adds up the product's units over all lines of one order. For example,
     * an order with the product on lines of 2 and 3 units shows one row with 5.
     * ID_OPERACION_FACTURA = 0 keeps only orders with no invoice, and the newest orders come
     * first.
     */
    public void loadConsultaPedidos(Connection conn, String idProducto, String idSucursal) {
        try {
            PreparedStatement stmt = conn.prepareStatement("select date_format(a.FECHA_OPERACION,'%d/%m/%Y') as fecha, a.NUM_DOCUMENTO, a.NOMBRE_CLIENTE,"
                    + " sum(b.UNIDADES_VENDIDAS) as unidades, a.RESERVADO"
                    + " from far_operaciones a, far_operaciones_detalle b"
                    + " where a.ID_OPERACION = b.ID_OPERACION and a.ID_TIPO_OPERACION = 100 and a.ESTADO = 'A'"
                    + " and a.ID_OPERACION_FACTURA = 0 and b.ID_PRODUCTO = ? and a.ID_SUCURSAL = ?"
                    + " group by a.ID_OPERACION, a.FECHA_OPERACION, a.NUM_DOCUMENTO, a.NOMBRE_CLIENTE, a.RESERVADO"
                    + " order by a.FECHA_OPERACION desc");
            // Product first and branch second, matching the order of the placeholders.
            stmt.setString(1, idProducto);
            stmt.setString(2, idSucursal);
            ResultSet rs = stmt.executeQuery();
            Vector<Vector<Object>> filas = new Vector<Vector<Object>>();
            while (rs.next()) {
                Vector<Object> fila = new Vector<Object>();
                fila.add(rs.getString("fecha"));
                fila.add(rs.getString("NUM_DOCUMENTO"));
                fila.add(rs.getString("NOMBRE_CLIENTE"));
                fila.add(GeneralTools.FormatValue("#.##", rs.getDouble("unidades")));
                // RESERVADO is shown exactly as stored, with no translation of its value.
                fila.add(rs.getString("RESERVADO"));
                filas.add(fila);
            }
            rs.close();
            stmt.close();
            Vector<String> nombres = new Vector<String>();
            nombres.add("Fecha");
            nombres.add("No. Pedido");
            nombres.add("Cliente");
            nombres.add("Unidades");
            nombres.add("Reservado");
            // A fresh non-editable model on each call, so an empty result shows headers only.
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

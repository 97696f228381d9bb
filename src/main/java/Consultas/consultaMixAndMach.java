/*
 * Fills a given JTable with one read-only row for each detail line of the product in a current mix
 * and match promotion. loadConsultaMixAndMach binds the branch and product, reads id, name, both
 * dates, quantity and price, and replaces the table's model. Errors are shown in a message and
 * printed, and the table keeps its previous model.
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
 * Mix and match promotions (far_productos_promociones, type 3) in force today for one branch (or all branches, id 0) in which one product takes part, with the quantity and promotion price of that product (far_productos_promociones_detalle).
 */
public class consultaMixAndMach {
    /**
     * Stored by the constructor, but the load method queries the connection passed to it instead.
     */
    final Connection conn;
    private JTable table;
    private ApplicationMessages Ap = new ApplicationMessages();

    public consultaMixAndMach(Connection conn, JTable table) {
        this.conn = conn;
        this.table = table;
    }

    /**
     * ID_SUCURSAL in (0, ?) takes the branch's own promotions and also those stored under id 0.
     * BETWEEN is inclusive, so a promotion running from the 1st to the 31st still shows on the
     * 31st. Results sort by end date, soonest first. A promotion listing the product on two detail
     * lines shows twice.
     */
    public void loadConsultaMixAndMach(Connection conn, String idProducto, String idSucursal) {
        try {
            PreparedStatement stmt = conn.prepareStatement("select p.ID_PRODUCTO_PROMOCION, p.NOMBRE_PROMOCION, date_format(p.FECHA_INICIO,'%d/%m/%Y') as inicio,"
                    + " date_format(p.FECHA_FIN,'%d/%m/%Y') as fin, d.CANTIDAD, d.PRECIO_PROMOCION"
                    + " from far_productos_promociones p, far_productos_promociones_detalle d"
                    + " where p.ID_PRODUCTO_PROMOCION = d.ID_PRODUCTO_PROMOCION and p.ID_TIPO_PROMOCION = 3 and p.ACTIVO = 'A'"
                    + " and curdate() between p.FECHA_INICIO and p.FECHA_FIN and p.ID_SUCURSAL in (0, ?) and d.ID_PRODUCTO = ?"
                    + " order by p.FECHA_FIN");
            // Bound in the order of the placeholders, branch first and then product. Swapping them
            // would match the wrong rows or none.
            stmt.setString(1, idSucursal);
            stmt.setString(2, idProducto);
            ResultSet rs = stmt.executeQuery();
            Vector<Vector<Object>> filas = new Vector<Vector<Object>>();
            while (rs.next()) {
                Vector<Object> fila = new Vector<Object>();
                fila.add(rs.getString("ID_PRODUCTO_PROMOCION"));
                fila.add(rs.getString("NOMBRE_PROMOCION"));
                fila.add(rs.getString("inicio"));
                fila.add(rs.getString("fin"));
                fila.add(GeneralTools.FormatValue("#.##", rs.getDouble("CANTIDAD")));
                fila.add(GeneralTools.FormatValue("#.##", rs.getDouble("PRECIO_PROMOCION")));
                filas.add(fila);
            }
            rs.close();
            stmt.close();
            Vector<String> nombres = new Vector<String>();
            nombres.add("Código");
            nombres.add("Promoción");
            nombres.add("Desde");
            nombres.add("Hasta");
            nombres.add("Cantidad");
            nombres.add("Precio");
            // Each call replaces the old model, so an empty result leaves headers and no rows.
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

/*
 * Builds a read-only table of the promotions that cover one product today. The constructor lays
 * out the dialog, puts the product code and description in the heading label, then runs one query.
 * There is no search field or reload, so the rows reflect the moment the dialog was opened.
 * Failures during construction are printed; a failed query is reported through ApplicationMessages
 * and leaves the table empty.
 */
package Listas;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Shows the promotions in force today (far_productos_promociones) that include one product, with
 * the quantity and promotion price of that product in each (far_productos_promociones_detalle).
 */
public class ListaPreciosEnPromocion extends JDialog {
    private Connection conn;
    private JLabel jLabel1 = new JLabel();
    private JScrollPane jScrollPane1 = new JScrollPane();
    private JTable jTable1 = new JTable();
    private ApplicationMessages Ap = new ApplicationMessages();
    private GeneralTools Gt = new GeneralTools();

    public ListaPreciosEnPromocion(Connection conn, String idProducto, String descripcion) {
        // A null owner gives a modal dialog tied to no window, so the caller's setVisible(true)
        // blocks until it closes.
        super((java.awt.Frame) null, "Precios en Promoción", true);
        this.conn = conn;
        try {
            jbInit();
            jLabel1.setText(idProducto + " - " + descripcion);
            Gt.centerFrame(this);
            LoadTable(idProducto);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        // With a null layout, every component is placed by the absolute bounds below, and resizing
        // the dialog does not move them.
        this.getContentPane().setLayout(null);
        this.setSize(new Dimension(700, 380));
        jLabel1.setFont(new Font("Tahoma", Font.BOLD, 13));
        jLabel1.setBounds(new Rectangle(10, 8, 670, 20));
        jScrollPane1.setBounds(new Rectangle(10, 35, 675, 300));
        jTable1.setFont(new Font("Tahoma", 0, 13));
        jTable1.setRowHeight(20);
        jScrollPane1.getViewport().add(jTable1, null);
        this.getContentPane().add(jLabel1, null);
        this.getContentPane().add(jScrollPane1, null);
    }

    private void LoadTable(String idProducto) {
        try {
            // BETWEEN is inclusive, so a promotion appears on its start and end days. The left
            // join keeps promotions whose ID_SUCURSAL matches no branch, for example null, and
            // shows them as "- Todas -". Each matching detail row yields one table row, so a
            // promotion listing the product at quantities 1 and 3 shows twice. Rows are ordered by
            // end date, earliest first.
            PreparedStatement stmt = conn.prepareStatement(
                "select p.NOMBRE_PROMOCION, ifnull(suc.NOMBRE_SUCURSAL,'- Todas -') as sucursal,"
                + " date_format(p.FECHA_INICIO,'%d/%m/%Y') as inicio, date_format(p.FECHA_FIN,'%d/%m/%Y') as fin,"
                + " d.CANTIDAD, d.PRECIO_PROMOCION"
                + " from far_productos_promociones p join far_productos_promociones_detalle d on p.ID_PRODUCTO_PROMOCION = d.ID_PRODUCTO_PROMOCION"
                + " left join far_sucursales suc on suc.ID_SUCURSAL = p.ID_SUCURSAL"
                + " where p.ACTIVO = 'A' and curdate() between p.FECHA_INICIO and p.FECHA_FIN and d.ID_PRODUCTO = ?"
                + " order by p.FECHA_FIN");
            stmt.setString(1, idProducto);
            ResultSet rs = stmt.executeQuery();
            Vector<Vector<Object>> filas = new Vector<Vector<Object>>();
            while (rs.next()) {
                Vector<Object> fila = new Vector<Object>();
                fila.add(rs.getString("NOMBRE_PROMOCION"));
                fila.add(rs.getString("sucursal"));
                fila.add(rs.getString("inicio"));
                fila.add(rs.getString("fin"));
                // Quantity and price are stored as formatted strings, like the dates, so the model
                // holds only text.
                fila.add(GeneralTools.FormatValue("#.##", rs.getDouble("CANTIDAD")));
                fila.add(GeneralTools.FormatValue("#.##", rs.getDouble("PRECIO_PROMOCION")));
                filas.add(fila);
            }
            rs.close();
            stmt.close();
            Vector<String> nombres = new Vector<String>();
            nombres.add("Promoción");
            nombres.add("Sucursal");
            nombres.add("Desde");
            nombres.add("Hasta");
            nombres.add("Cantidad");
            nombres.add("Precio");
            // Overriding isCellEditable keeps every cell read-only, so the table is for display
            // only.
            jTable1.setModel(new DefaultTableModel(filas, nombres) {
                public boolean isCellEditable(int row, int col) {
                    return false;
                }
            });
            // Only the promotion name column gets a preferred width; the other columns share the
            // remaining space.
            jTable1.getColumnModel().getColumn(0).setPreferredWidth(220);
        } catch (Exception e) {
            Ap.GetMessage(e.toString(), 1, "");
        }
    }
}

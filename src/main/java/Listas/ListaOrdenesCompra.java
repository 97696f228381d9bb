/*
 * Searches purchase orders by order number or supplier name and writes the chosen order's
 * operation id into the caller's field. LoadTable builds the query, adding a branch filter when
 * GeneralTools.RESTRINGIR_OC_A_SUCURSAL is set. It fills the table while keeping each row's
 * operation id in ids at the same index. The constructor loads once with an empty filter, and
 * Enter in the search field or Buscar reloads with the typed text. A double click calls
 * seleccionar, which maps the row back through ids and closes.
 */
package Listas;

import Farmacias.FrameMain;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

/**
 * Lists the active purchase orders (operation type 15) that still have units not taken by an
 * active purchase document, and writes the chosen order's operation id into the caller's field.
 * The field is emptied on opening, so it stays empty when no order is chosen.
 */
public class ListaOrdenesCompra extends JDialog {
    private Connection conn;
    private JTextField idOrden;
    private JLabel jLabel1 = new JLabel();
    private JTextField Nombre = new JTextField();
    private JButton jButton1 = new JButton();
    private JScrollPane jScrollPane1 = new JScrollPane();
    private JTable jTable1 = new JTable();
    /**
     * Operation ids parallel to the table rows; the table has no sorter, so row n of the view is
     * entry n here.
     */
    private Vector<String> ids = new Vector<String>();
    private ApplicationMessages Ap = new ApplicationMessages();
    private GeneralTools Gt = new GeneralTools();

    public ListaOrdenesCompra(Frame parent, String title, boolean modal, Connection conn, JTextField idOrden) {
        super(parent, title, modal);
        this.conn = conn;
        this.idOrden = idOrden;
        try {
            // Emptied before the load, so a failed query or a dialog closed without a choice
            // leaves the field empty.
            idOrden.setText("");
            jbInit();
            Gt.centerFrame(this);
            LoadTable();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        this.getContentPane().setLayout(null);
        this.setSize(new Dimension(760, 450));
        this.setTitle("Ordenes de Compra");
        jLabel1.setText("No. Orden / Proveedor:");
        jLabel1.setFont(new Font("Tahoma", 0, 13));
        jLabel1.setBounds(new Rectangle(10, 10, 150, 20));
        Nombre.setFont(new Font("Tahoma", 0, 13));
        Nombre.setBounds(new Rectangle(160, 10, 480, 20));
        Nombre.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER) LoadTable();
            }
        });
        jButton1.setText("Buscar");
        jButton1.setFont(new Font("Tahoma", 0, 13));
        jButton1.setBounds(new Rectangle(650, 10, 90, 20));
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                LoadTable();
            }
        });
        jScrollPane1.setBounds(new Rectangle(10, 40, 730, 365));
        jTable1.setFont(new Font("Tahoma", 0, 13));
        jTable1.setRowHeight(20);
        jTable1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jTable1.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2) seleccionar();
            }
        });
        jScrollPane1.getViewport().add(jTable1, null);
        this.getContentPane().add(jLabel1, null);
        this.getContentPane().add(Nombre, null);
        this.getContentPane().add(jButton1, null);
        this.getContentPane().add(jScrollPane1, null);
    }

    private void LoadTable() {
        // Declared outside the try so finally can close it when an exception skips the normal
        // close.
        PreparedStatement stmt = null;
        try {
            // A line is pending while its ordered units exceed the units of active documents that
            // point at it through id_transaccion_orden_compra.
            String sql = "select a.ID_OPERACION, a.NUM_DOCUMENTO, date_format(a.FECHA_OPERACION,'%d/%m/%Y') as fecha,"
                    + " c.NOMBRE_PROVEEDOR, suc.NOMBRE_SUCURSAL, a.TOTAL_CON_IVA"
                    + " from far_operaciones a, far_proveedores c, far_sucursales suc"
                    + " where a.ID_PROVEEDOR = c.ID_PROVEEDOR and a.ID_SUCURSAL = suc.ID_SUCURSAL"
                    + " and a.ID_TIPO_OPERACION = 15 and a.ESTADO = 'A'"
                    + " and (a.NUM_DOCUMENTO like ? or Ucase(c.NOMBRE_PROVEEDOR) like ?)"
                    + " and exists (select 1 from far_operaciones_detalle d where d.ID_OPERACION = a.ID_OPERACION"
                    + (GeneralTools.RESTRINGIR_OC_A_SUCURSAL
                       ? " and d.id_sucursal in (select s.id_sucursal from far_sucursales s where s.id_sucursal = ? or s.id_sucursal_bodega = ?)" : "")
                    + " and d.unidades_ordenadas > ifnull((select sum(oc.unidades_ordenadas) from far_operaciones_detalle oc, far_operaciones ocop"
                    + " where oc.id_operacion = ocop.id_operacion and oc.id_transaccion_orden_compra = d.id_transaccion and ocop.estado = 'A'),0))"
                    + " order by a.ID_OPERACION desc";
            // For the exists test, take an order line with 10 units ordered and two active
            // documents pointing at it with 4 and 6 units: 10 > 10 is false, so the line is not
            // pending. With only the 4, 10 > 4 holds and the order is listed. ifnull turns the sum
            // over no rows, which is NULL, into 0, so a line nothing points at is pending whenever
            // it orders more than 0 units.
            stmt = conn.prepareStatement(sql);
            // Both search parameters get the upper-cased text, so the order number is also matched
            // against upper-case text; an empty field matches every order that meets the other
            // conditions.
            stmt.setString(1, "%" + Nombre.getText().toUpperCase() + "%");
            stmt.setString(2, "%" + Nombre.getText().toUpperCase() + "%");
            // Placeholders 3 and 4 exist only when the flag added the branch clause, so this test
            // must read the same flag as the query text. That clause keeps detail lines of the
            // current FrameMain.IdSucursal or of a branch whose id_sucursal_bodega is that branch.
            if (GeneralTools.RESTRINGIR_OC_A_SUCURSAL) {
                stmt.setString(3, FrameMain.IdSucursal);
                stmt.setString(4, FrameMain.IdSucursal);
            }
            ResultSet rs = stmt.executeQuery();
            // Cleared before refilling so ids stays aligned with the new rows.
            ids.clear();
            Vector<Vector<Object>> filas = new Vector<Vector<Object>>();
            while (rs.next()) {
                ids.add(rs.getString("ID_OPERACION"));
                Vector<Object> fila = new Vector<Object>();
                fila.add(rs.getString("NUM_DOCUMENTO"));
                fila.add(rs.getString("fecha"));
                fila.add(rs.getString("NOMBRE_PROVEEDOR"));
                fila.add(rs.getString("NOMBRE_SUCURSAL"));
                fila.add(GeneralTools.FormatValue("#.##", rs.getDouble("TOTAL_CON_IVA")));
                filas.add(fila);
            }
            rs.close();
            stmt.close();
            Vector<String> nombres = new Vector<String>();
            nombres.add("No. Orden");
            nombres.add("Fecha");
            nombres.add("Proveedor");
            nombres.add("Sucursal");
            nombres.add("Total");
            jTable1.setModel(new DefaultTableModel(filas, nombres) {
                public boolean isCellEditable(int row, int col) {
                    return false;
                }
            });
            // Only the supplier column is widened, after setModel, because a new model makes the
            // table rebuild its columns.
            jTable1.getColumnModel().getColumn(2).setPreferredWidth(260);
            if (jTable1.getRowCount() > 0) jTable1.setRowSelectionInterval(0, 0);
        } catch (Exception e) {
            Ap.GetMessage(e.toString(), 1, "");
        } finally {
            try {
                // Closing an already closed statement has no effect under JDBC, so this close
                // matters only when an exception skipped the earlier one.
                if (stmt != null) stmt.close();
            } catch (Exception e) {
            }
        }
    }

    private void seleccionar() {
        int row = jTable1.getSelectedRow();
        // With no selected row the dialog stays open and the field remains empty.
        if (row < 0) return;
        idOrden.setText(ids.get(row));
        dispose();
    }
}

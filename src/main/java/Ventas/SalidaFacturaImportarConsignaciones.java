/*
 * Builds its filter bar, table and import bar, then loads the list at once with the filters empty.
 * loadProductosEnConsignacion refills the table from one query that computes each delivery line's
 * pending units. Choosing a row fills the units field with that row's pending amount. importar
 * then copies the delivery line into this operation with the chosen units. The window shares
 * cantidadItems and volverCargar across imports: each import takes the next line number, and the
 * setVisible override together with importar decides what getVolverCargar reports after the window
 * closes.
 */
package Ventas;

import Farmacias.FrameMain;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

/**
 * Modal list of the products the client holds in consignment: lines of consignment deliveries
 * (type 500) less what was already billed or returned from each (lines whose
 * ID_TRANSACCION_CONSIGNACION points to the delivery line, in valid documents or in this one).
 * The units chosen of a line are added to the sale or order being entered, tied to that delivery
 * line. Closing without importing ends the caller's reopen loop (getVolverCargar false); with
 * varios true the window stays open for more imports instead of closing after each.
 */
public class SalidaFacturaImportarConsignaciones extends JDialog {

    private Connection conn = FrameMain.conn;
    private String IdSucursal;
    private String idOperacion;
    private String idCliente;
    /**
     * Starting line count of the operation, raised by one on each import made from this window.
     */
    private int cantidadItems;
    private boolean varios;
    private boolean volverCargar = true;
    private GeneralTools Gt = new GeneralTools();
    private ApplicationMessages Ap = new ApplicationMessages();

    private JTextField nombreProductoBusqueda = new JTextField();
    private JTextField fechaVencimientoBusqueda = new JTextField();
    private JTextField unidades = new JTextField();
    private DefaultTableModel modelo = new DefaultTableModel(new String[] { "Id", "Documento", "Producto", "Descripción", "Lote", "Vencimiento", "Pendiente", "Precio" }, 0) {
        // Read-only, so rows are only selected, never edited in place.
        public boolean isCellEditable(int row, int col) {
            return false;
        }
    };
    private JTable jTable1 = new JTable(modelo);

    public SalidaFacturaImportarConsignaciones(String IdSucursal, String idOperacion, String idCliente, String nombreCliente, int cantidadItems, boolean varios, boolean reservado) {
        super((java.awt.Frame) null, "Consignaciones de " + nombreCliente, true);
        this.IdSucursal = IdSucursal;
        this.idOperacion = idOperacion;
        this.idCliente = idCliente;
        this.cantidadItems = cantidadItems;
        this.varios = varios;
        jTable1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Hides the Id from view only; the model keeps it at index 0, and the code always reads
        // model indexes (0 for the id, 6 for pending).
        jTable1.removeColumn(jTable1.getColumnModel().getColumn(0));
        JPanel filtros = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JButton btnBuscar = new JButton("Buscar");
        nombreProductoBusqueda.setColumns(18);
        fechaVencimientoBusqueda.setColumns(10);
        filtros.add(new JLabel("Producto:"));
        filtros.add(nombreProductoBusqueda);
        filtros.add(new JLabel("Vencimiento:"));
        filtros.add(fechaVencimientoBusqueda);
        filtros.add(btnBuscar);
        JPanel abajo = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JButton btnImportar = new JButton("Importar");
        JButton btnCerrar = new JButton("Cerrar");
        unidades.setColumns(8);
        abajo.add(new JLabel("Unidades:"));
        abajo.add(unidades);
        abajo.add(btnImportar);
        abajo.add(btnCerrar);
        btnBuscar.addActionListener(e -> loadProductosEnConsignacion());
        btnImportar.addActionListener(e -> importar());
        btnCerrar.addActionListener(e -> dispose());
        // Proposes the full pending amount, which the user may lower before importing.
        jTable1.getSelectionModel().addListSelectionListener(e -> {
            if (jTable1.getSelectedRow() >= 0)
                unidades.setText(modelo.getValueAt(jTable1.getSelectedRow(), 6).toString());
        });
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(filtros, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(jTable1), BorderLayout.CENTER);
        getContentPane().add(abajo, BorderLayout.SOUTH);
        setSize(new Dimension(850, 420));
        Gt.centerFrame(this);
        // With both filters empty, the patterns are "%%", which match every description and every
        // expiry date, including a missing date, read as ''.
        loadProductosEnConsignacion();
    }

    /**
     * Reports true only when the last showing ended with an import while varios was false; in
     * varios mode it is always false after the window closes.
     */
    public boolean getVolverCargar() {
        return volverCargar;
    }

    /**
     * Only sets the filter text; the list changes on the next loadProductosEnConsignacion call,
     * such as the one made by Buscar.
     */
    public void setNombreProductoBusqueda(String texto) {
        nombreProductoBusqueda.setText(texto);
    }

    public void setFechaVencimientoBusqueda(String texto) {
        fechaVencimientoBusqueda.setText(texto);
    }

    @Override
    public void setVisible(boolean visible) {
        // Only an import sets it again, so closing the window ends the caller's loop.
        if (visible)
            volverCargar = false;
        // On this modal window a true call returns only once the window is closed, so volverCargar
        // can be read right after it.
        super.setVisible(visible);
    }

    public void loadProductosEnConsignacion() {
        // Cleared first, so a failing query leaves an empty table rather than stale rows.
        modelo.setRowCount(0);
        // Pending units are delivered units less the units of every other line pointing to the
        // delivery line, skipping items marked 'E' and counting only active operations or this
        // one. For example, 10 delivered, 3 in a valid invoice and 2 already in this sale leave 5.
        // Only active type 500 deliveries of this client and branch are searched, and lines with
        // nothing left are dropped.
        try (PreparedStatement ps = conn.prepareStatement("select * from (select d.id_transaccion, o.num_documento, d.id_producto, d.descripcion, d.lote, d.fecha_vencimiento, d.precio_venta, "
                    + "d.unidades_vendidas - ifnull((select sum(x.unidades_vendidas) from far_operaciones_detalle x, far_operaciones y where x.id_operacion = y.id_operacion "
                    + "and x.id_transaccion_consignacion = d.id_transaccion and x.id_transaccion <> d.id_transaccion and ifnull(x.estado_item,'') <> 'E' "
                    + "and (y.estado = 'A' or y.id_operacion = ?)),0) as pendiente "
                    + "from far_operaciones_detalle d, far_operaciones o where d.id_operacion = o.id_operacion and o.id_tipo_operacion = 500 and o.estado = 'A' "
                    + "and o.id_cliente = ? and o.id_sucursal = ? and d.descripcion like ? and ifnull(d.fecha_vencimiento,'') like ?) c "
                    + "where pendiente > 0 order by descripcion")) {
            // The first placeholder belongs to the subquery, so this operation's own lines count
            // as already taken.
            ps.setString(1, idOperacion);
            ps.setString(2, idCliente);
            ps.setString(3, IdSucursal);
            // Typed text is wrapped in %, so it matches anywhere in the value, and any % or _ the
            // user types also acts as a wildcard.
            ps.setString(4, "%" + nombreProductoBusqueda.getText().trim() + "%");
            ps.setString(5, "%" + fechaVencimientoBusqueda.getText().trim() + "%");
            ResultSet rs = ps.executeQuery();
            // Pending units are formatted without a grouping separator, so importar can parse them
            // back from column 6.
            while (rs.next())
                modelo.addRow(new Object[] { rs.getString("id_transaccion"), rs.getString("num_documento"), rs.getString("id_producto"), rs.getString("descripcion"),
                                             rs.getString("lote"), rs.getString("fecha_vencimiento"), GeneralTools.FormatValue("#.##", rs.getDouble("pendiente")),
                                             GeneralTools.FormatValue("#,##0.00", rs.getDouble("precio_venta")) });
            rs.close();
            ps.close();
        } catch (Exception e) {
            Ap.GetMessage(e.toString(), 1, "");
            e.printStackTrace();
        }
    }

    private void importar() {
        if (jTable1.getSelectedRow() < 0) {
            Ap.GetMessage("Debe seleccionar un producto.", 1, "");
            return;
        }
        // Read from the shown text, which was rounded to two decimals when the table was loaded.
        double pendiente = GeneralTools.stringToDouble(modelo.getValueAt(jTable1.getSelectedRow(), 6).toString());
        // With 5 pending, 0, -1 and 6 are rejected, while 2.5 and 5 are accepted.
        if (!Gt.IsCurrency(unidades.getText().replaceAll(",", "")) || GeneralTools.stringToDouble(unidades) <= 0 || GeneralTools.stringToDouble(unidades) > pendiente) {
            Ap.GetMessage("Las unidades deben ser mayores que cero y no mayores que las pendientes (" + pendiente + ").", 1, "");
            return;
        }
        double cantidad = GeneralTools.stringToDouble(unidades);
        // Copies the delivery line's product, batch, prices, discount and tax fields, but
        // recomputes its amounts for the chosen quantity. Whichever of exenta or gravada was
        // non-zero on the delivery gets quantity × price × (1 − discount/100), rounded to the
        // branch's decimals. For example, 4 units at 2.50 with 10% off give 9.00. The delivery
        // line's id goes into id_transaccion_consignacion, which the load query then subtracts.
        try (PreparedStatement ps = conn.prepareStatement("insert into far_operaciones_detalle(id_operacion, id_sucursal, id_producto, correlativo, lote, precio_compra, precio_venta, descuento, "
                    + "unidades_vendidas, exenta, gravada, id_usuario, fecha_vencimiento, descripcion, id_producto_familia, iva, codigo_equivalente, precio_venta_origen, garantia, "
                    + "presentacion, id_unidad_medida_salida, id_transaccion_consignacion) "
                    + "select ?, d.id_sucursal, d.id_producto, ?, d.lote, d.precio_compra, d.precio_venta, d.descuento, ?, "
                    + "case when d.exenta <> 0 then round(? * d.precio_venta * (1 - d.descuento / 100), s.decimales) else 0 end, "
                    + "case when d.gravada <> 0 then round(? * d.precio_venta * (1 - d.descuento / 100), s.decimales) else 0 end, "
                    + "?, d.fecha_vencimiento, d.descripcion, d.id_producto_familia, d.iva, d.codigo_equivalente, d.precio_venta_origen, d.garantia, "
                    + "d.presentacion, d.id_unidad_medida_salida, d.id_transaccion "
                    + "from far_operaciones_detalle d, far_sucursales s where s.id_sucursal = ? and d.id_transaccion = ?")) {
            ps.setString(1, idOperacion);
            // The next line number, incremented before the insert runs.
            ps.setInt(2, ++cantidadItems);
            ps.setDouble(3, cantidad);
            ps.setDouble(4, cantidad);
            ps.setDouble(5, cantidad);
            ps.setString(6, FrameMain.idUsuario);
            ps.setString(7, IdSucursal);
            // The hidden id from model column 0 picks the delivery line to copy.
            ps.setString(8, modelo.getValueAt(jTable1.getSelectedRow(), 0).toString());
            ps.executeUpdate();
            ps.close();
            // The reload shows the lower pending amount, because the query counts lines already in
            // this operation.
            if (varios) {
                loadProductosEnConsignacion();
            } else {
                // Set after the setVisible reset, so the caller sees true and opens the window
                // again.
                volverCargar = true;
                dispose();
            }
        } catch (Exception e) {
            Ap.GetMessage(e.toString(), 1, "");
            e.printStackTrace();
        }
    }
}

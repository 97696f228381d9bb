/*
 * Lists the quotations of the client handed in, highest id first. On Cargar, it reads the chosen
 * quotation's detail lines and inserts each one as a new line of operation idOperacion through
 * GeneralTools.insertarDetalleFactura. The model keeps the id in column 0, which is removed from
 * the view but still read by cargar. cantidadItems starts at the count the caller passes and moves
 * up once per copied line, so the new lines continue the existing numbering. The dialog closes
 * only after every line is inserted; on an error it stays open and shows the message.
 */
package Cotizaciones;

import Beans.beanFarOperacionesDetalle;

import Farmacias.FrameMain;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

/**
 * Modal list of the client's quotations (far_cotizaciones); the one chosen has its lines copied
 * into the sale or order being entered (far_operaciones_detalle), numbered after the lines it
 * already has. A quotation holds no client branch, so the client-branch field handed in is left
 * as it is.
 */
public class cotizacionesCargaVenta extends JDialog {

    /**
     * The connection is the static one from FrameMain, taken when the dialog is created, not a
     * constructor argument.
     */
    private Connection conn = FrameMain.conn;
    private String idOperacion;
    private int cantidadItems;
    private String idTipoDocumento;
    private GeneralTools Gt = new GeneralTools();
    private ApplicationMessages Ap = new ApplicationMessages();

    /**
     * Cells are never editable; each row holds id, number, formatted date, client and formatted
     * total.
     */
    private DefaultTableModel modelo = new DefaultTableModel(new String[] { "Id", "No. Cotización", "Fecha", "Cliente", "Total" }, 0) {
        public boolean isCellEditable(int row, int col) {
            return false;
        }
    };
    private JTable jTable1 = new JTable(modelo);

    public cotizacionesCargaVenta(JFrame parent, String idOperacion, Vector opciones, int cantidadItems, String idTipoDocumento,
                                  String mostrarPrecio1, String mostrarPrecio2, String mostrarPrecio3, String mostrarPrecio4, String mostrarPrecio5,
                                  String idCliente, JTextField idClienteSucursal) {
        super(parent, "Cargar Cotización", true);
        this.idOperacion = idOperacion;
        this.cantidadItems = cantidadItems;
        this.idTipoDocumento = idTipoDocumento;
        jTable1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Only the view column is removed; modelo still holds the id at index 0, which cargar
        // reads.
        jTable1.removeColumn(jTable1.getColumnModel().getColumn(0));
        try {
            // Only the client's quotations with a non-empty num_documento are listed, whatever
            // their branch.
            PreparedStatement ps = conn.prepareStatement("select id_operacion, num_documento, date_format(fecha_operacion,'%d/%m/%Y') as fecha, nombre_cliente, total_con_iva "
                    + "from far_cotizaciones where id_cliente = ? and num_documento <> '' order by id_operacion desc");
            ps.setString(1, idCliente);
            ResultSet rs = ps.executeQuery();
            while (rs.next())
                modelo.addRow(new Object[] { rs.getString("id_operacion"), rs.getString("num_documento"), rs.getString("fecha"), rs.getString("nombre_cliente"),
                                             GeneralTools.FormatValue("#,##0.00", rs.getDouble("total_con_iva")) });
            rs.close();
            ps.close();
        } catch (Exception e) {
            Ap.GetMessage(e.toString(), 1, "");
            e.printStackTrace();
        }
        JButton btnCargar = new JButton("Cargar");
        JButton btnCancelar = new JButton("Cancelar");
        btnCargar.addActionListener(e -> cargar());
        btnCancelar.addActionListener(e -> dispose());
        JPanel botones = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        botones.add(btnCargar);
        botones.add(btnCancelar);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(new JScrollPane(jTable1), BorderLayout.CENTER);
        getContentPane().add(botones, BorderLayout.SOUTH);
        setSize(new Dimension(620, 350));
        Gt.centerFrame(this);
    }

    private void cargar() {
        if (jTable1.getSelectedRow() < 0) {
            Ap.GetMessage("Debe seleccionar una cotización.", 1, "");
            return;
        }
        // The selected view row is used directly as a model row, which holds because the table has
        // no sorter.
        String idCotizacion = modelo.getValueAt(jTable1.getSelectedRow(), 0).toString();
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            // The header is joined only to keep this quotation's lines. Lines with estado_item 'E'
            // are left out, and correlativo order makes the new numbering follow the quotation's
            // order.
            ps = conn.prepareStatement("select a.*, b.id_sucursal as sucursal_cotizacion from far_cotizaciones_detalle a, far_cotizaciones b "
                    + "where a.id_operacion = b.id_operacion and a.id_operacion = ? and a.estado_item <> 'E' order by a.correlativo");
            ps.setString(1, idCotizacion);
            rs = ps.executeQuery();
            while (rs.next()) {
                // A presentacion of 0 is stored as 1; any other value, such as 12, is kept.
                double presentacion = rs.getDouble("presentacion") == 0 ? 1 : rs.getDouble("presentacion");
                beanFarOperacionesDetalle det = new beanFarOperacionesDetalle();
                // Every copied line is attached to the target operation; a non-numeric idOperacion
                // makes parseLong throw before anything is inserted.
                det.setIdOperacion(Long.parseLong(idOperacion));
                det.setIdSucursal(rs.getString("id_sucursal"));
                det.setIdProducto(rs.getString("id_producto"));
                // This is a pre-increment: with 3 existing lines, the first copied line gets
                // contador 4 and the next gets 5.
                det.setContador(++cantidadItems);
                det.setLote(rs.getString("lote"));
                det.setFechaVencimiento(rs.getString("fecha_vencimiento"));
                det.setPrecioVenta(rs.getDouble("precio_venta"));
                det.setPrecioVentaOrigen(rs.getDouble("precio_venta_origen"));
                det.setDescuento(rs.getDouble("descuento"));
                det.setUnidadesVendidas(rs.getDouble("unidades_vendidas"));
                det.setExenta(rs.getDouble("exenta"));
                det.setGravada(rs.getDouble("gravada"));
                det.setDescripcion(rs.getString("descripcion"));
                det.setIdProductoFamilia(rs.getString("id_producto_familia"));
                // An export document carries no IVA, as when a product is added to it directly.
                det.setIva("103".equals(idTipoDocumento) ? 0.0 : rs.getDouble("iva"));
                det.setCodigoEquivalente(rs.getString("codigo_equivalente"));
                det.setGarantia(rs.getString("garantia"));
                // CESC, NumRef and Vendedor are set to fixed values rather than read from the
                // result set.
                det.setCesc(0.0);
                det.setPresentacion(presentacion);
                // getInt returns 0 for SQL NULL, so the column is read once to make wasNull
                // meaningful, and NULL becomes null instead of unit 0.
                rs.getInt("id_unidad_medida_salida");
                det.setIdUnidadMedidaSalida(rs.wasNull() ? null : rs.getInt("id_unidad_medida_salida"));
                det.setIdPromocion(rs.getString("id_promocion"));
                det.setNumRef("");
                det.setVendedor("");
                // Each line is inserted as soon as it is read. If a later row fails, the lines
                // already inserted are not removed here, and cantidadItems has already moved past
                // them.
                Gt.insertarDetalleFactura(conn, det);
            }
            rs.close();
            ps.close();
            // This is reached only when every row was inserted.
            dispose();
        } catch (Exception e) {
            Ap.GetMessage(e.toString(), 1, "");
            e.printStackTrace();
        } finally {
            // The closes are repeated after the normal path, where closing an already closed JDBC
            // object has no effect. They matter when an exception skipped the closes above.
            try {
                if (rs != null)
                    rs.close();
                if (ps != null)
                    ps.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}

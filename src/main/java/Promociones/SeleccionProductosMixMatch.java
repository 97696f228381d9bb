/*
 * The constructor fills the combo with the active mix and match promotions that include the
 * product, then loads the selected promotion's products into a table. The user types units per
 * product, and Aplicar writes the lines and closes the dialog. Two pieces of state run through
 * these steps. idPromocion follows the combo selection. cantidadItems is seeded by the caller,
 * goes up by one for each written line and is copied back to the parent picker at the end.
 * Changing the combo reloads the table and discards units typed so far.
 */
package Promociones;

import Beans.beanFarOperacionesDetalle;
import Beans.beansGenericoString;

import Farmacias.FrameMain;

import Listas.ListaProductosSalidaConCodigo;
import Listas.ListaProductosSalidaCotizacion;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Mix and match promotion (far_productos_promociones type 3) being applied to a product added to
 * a sale or quotation. The promotion's products (far_productos_promociones_detalle) are offered
 * with their quantity and promotion price; procesarPromocion adds a line for each chosen one at
 * its promotion price, tied to the promotion, to the sale (far_operaciones_detalle) or to the
 * quotation (far_cotizaciones_detalle) of the product picker that opened it, and moves that
 * picker's line counter on. When the promotion has one product and the product takes part in one
 * promotion, the caller applies it without showing the window.
 */
public class SeleccionProductosMixMatch extends JDialog {

    private Connection conn;
    private String idProducto;
    private Double cantidad;
    private String idPromocion;
    private Integer idSucursalBodega;
    private String IdSucursal;
    private String idOperacion;
    private String gravado;
    private double porcentajeRecargo;
    private String idTipoOperacion;
    /**
     * This is the last line number used in the operation or quotation, and each written line takes
     * the next number.
     */
    private int cantidadItems;
    /**
     * Its type decides the target. A quotation picker gets far_cotizaciones_detalle rows, and any
     * other parent gets sale detail through insertarDetalleFactura.
     */
    private JDialog parent;
    /**
     * The lot and expiry apply only to the line of idProducto, and lines for other products get
     * empty values.
     */
    private String lote;
    private String fechaVencimiento;
    /**
     * This is the number of rows the promotion query returned, which is the number of entries
     * offered in the combo.
     */
    private Integer cantidadProductosPromociones = 0;
    private GeneralTools Gt = new GeneralTools();
    private ApplicationMessages Ap = new ApplicationMessages();

    private JComboBox promociones = new JComboBox();
    /**
     * Only column 4, Unidades, is editable, and the other columns come from the promotion detail.
     */
    private DefaultTableModel modelo = new DefaultTableModel(new String[] { "Producto", "Descripción", "Cantidad Promoción", "Precio Promoción", "Unidades" }, 0) {
        public boolean isCellEditable(int row, int col) {
            return col == 4;
        }
    };
    private JTable jTable1 = new JTable(modelo);

    public SeleccionProductosMixMatch(Connection conn, String idProducto, Double cantidad, String idPromocion, Integer idSucursalBodega, String IdSucursal,
                                      String idOperacion, String idTipoPedido, String gravado, double porcentajeRecargo, boolean actualizarFilaOperacion,
                                      String idTipoOperacion, int cantidadItems, String idCliente, JDialog parent, String lote, String fechaVencimiento) {
        // The dialog is modal, so the opening picker waits here until Aplicar or Cancelar disposes
        // it.
        super(parent, "Promoción Mix and Match", true);
        this.conn = conn;
        this.idProducto = idProducto;
        this.cantidad = cantidad;
        this.idPromocion = idPromocion;
        this.idSucursalBodega = idSucursalBodega;
        this.IdSucursal = IdSucursal;
        this.idOperacion = idOperacion;
        this.gravado = gravado;
        this.porcentajeRecargo = porcentajeRecargo;
        this.idTipoOperacion = idTipoOperacion;
        this.cantidadItems = cantidadItems;
        this.parent = parent;
        this.lote = lote;
        this.fechaVencimiento = fechaVencimiento;
        try {
            // The query selects type 3 promotions that are active, valid today, belong to branch 0
            // or this branch and include the product, listing the earliest ending first.
            PreparedStatement ps = conn.prepareStatement("select p.id_producto_promocion, p.nombre_promocion from far_productos_promociones p, far_productos_promociones_detalle d "
                    + "where p.id_producto_promocion = d.id_producto_promocion and p.id_tipo_promocion = 3 and p.activo = 'A' "
                    + "and curdate() between p.fecha_inicio and p.fecha_fin and p.id_sucursal in (0, ?) and d.id_producto = ? order by p.fecha_fin");
            ps.setString(1, IdSucursal);
            ps.setString(2, idProducto);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                promociones.addItem(new beansGenericoString(rs.getString("id_producto_promocion"), rs.getString("nombre_promocion")));
                cantidadProductosPromociones++;
            }
            rs.close();
            ps.close();
        } catch (Exception e) {
            Ap.GetMessage(e.toString(), 1, "");
            e.printStackTrace();
        }
        // This runs before the listener is registered, so it triggers no load, and the explicit
        // load below runs once for idPromocion.
        promociones.setSelectedItem(new beansGenericoString(idPromocion, ""));
        // Each new selection replaces idPromocion, which procesarPromocion later stores on every
        // line, and reloads the table.
        promociones.addActionListener(e -> {
            if (promociones.getSelectedItem() != null) {
                this.idPromocion = ((beansGenericoString) promociones.getSelectedItem()).getId();
                loadProductosPromocion();
            }
        });
        loadProductosPromocion();
        JPanel arriba = new JPanel(new FlowLayout(FlowLayout.LEFT));
        arriba.add(new JLabel("Promoción:"));
        arriba.add(promociones);
        JButton btnAplicar = new JButton("Aplicar");
        JButton btnCancelar = new JButton("Cancelar");
        btnAplicar.addActionListener(e -> {
            // This commits a value still being typed in Unidades, so procesarPromocion reads that
            // value rather than the previous one.
            if (jTable1.isEditing())
                jTable1.getCellEditor().stopCellEditing();
            procesarPromocion();
            // The dialog closes even when an insert failed, because procesarPromocion has already
            // shown the error.
            dispose();
        });
        btnCancelar.addActionListener(e -> dispose());
        JPanel botones = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        botones.add(btnAplicar);
        botones.add(btnCancelar);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(arriba, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(jTable1), BorderLayout.CENTER);
        getContentPane().add(botones, BorderLayout.SOUTH);
        setSize(new Dimension(700, 320));
        Gt.centerFrame(this);
    }

    /** The promotion's products; the product being added starts with the units asked. */
    private void loadProductosPromocion() {
        // Clearing the old rows keeps products from two promotions from mixing, and it also resets
        // any units typed.
        modelo.setRowCount(0);
        try {
            PreparedStatement ps = conn.prepareStatement("select d.id_producto, p.nombre_producto, d.cantidad, d.precio_promocion "
                    + "from far_productos_promociones_detalle d, far_productos p where d.id_producto = p.id_producto and d.id_producto_promocion = ? order by d.id_producto");
            ps.setString(1, idPromocion);
            ResultSet rs = ps.executeQuery();
            // Each row holds the product, its name, the promotion quantity, the promotion price as
            // a Double (procesarPromocion casts it) and the starting units. Only the product being
            // added starts with cantidad, formatted with the pattern #.##, and the others start at
            // "0".
            while (rs.next())
                modelo.addRow(new Object[] { rs.getString("id_producto"), rs.getString("nombre_producto"), rs.getDouble("cantidad"), rs.getDouble("precio_promocion"),
                                             rs.getString("id_producto").equals(idProducto) ? GeneralTools.FormatValue("#.##", cantidad) : "0" });
            rs.close();
            ps.close();
        } catch (Exception e) {
            Ap.GetMessage(e.toString(), 1, "");
            e.printStackTrace();
        }
    }

    /**
     * This is the number of products in the promotion now loaded, read from the table rows.
     */
    public Integer getCantidadProductosPromocion() {
        return modelo.getRowCount();
    }

    /**
     * This is the number of promotions read for the combo in the constructor, and it does not
     * change afterwards.
     */
    public Integer getCantidadProductosPromociones() {
        return cantidadProductosPromociones;
    }

    /** Adds a line, at its promotion price, for every product of the promotion with units. */
    public void procesarPromocion() {
        try {
            for (int i = 0; i < modelo.getRowCount(); i++) {
                // Commas are stripped first, so a formatted value such as 1,200 parses as 1200.
                // Rows at zero or below, including the untouched "0" rows, add nothing.
                double unidades = GeneralTools.stringToDouble(modelo.getValueAt(i, 4).toString().replaceAll(",", ""));
                if (unidades <= 0)
                    continue;
                String id = modelo.getValueAt(i, 0).toString();
                // The surcharge percentage is added to the promotion price, so 2.00 with
                // porcentajeRecargo 10 gives 2.20. The total is units times that price rounded to
                // two decimals, so 3 units give 6.60.
                double precio = ((Double) modelo.getValueAt(i, 3)) * (1 + porcentajeRecargo / 100);
                double total = Gt.round(unidades * precio, 2);
                boolean esGravado = gravado.equals("Si");
                // IVA is charged only on taxed lines and never when idTipoOperacion is "103". The
                // whole total goes to gravada for taxed lines and to exenta otherwise.
                double iva = (esGravado && !idTipoOperacion.equals("103")) ? Gt.IVA : 0;
                String loteLinea = id.equals(idProducto) ? lote : "";
                String vencimientoLinea = id.equals(idProducto) ? fechaVencimiento : "";
                // Quotation lines are inserted directly with a zero purchase price, discount and
                // guarantee, an empty equivalent code and presentation 1.
                if (parent instanceof ListaProductosSalidaCotizacion) {
                    PreparedStatement ps = conn.prepareStatement("insert into far_cotizaciones_detalle(id_operacion, id_sucursal, id_producto, correlativo, lote, precio_compra, precio_venta, "
                            + "descuento, unidades_vendidas, exenta, gravada, id_usuario, fecha_vencimiento, descripcion, id_producto_familia, iva, codigo_equivalente, precio_venta_origen, "
                            + "garantia, presentacion, id_promocion) values(?,?,?,?,?,0,?,0,?,?,?,?,?,?,?,?,'',?,0,1,?)");
                    ps.setString(1, idOperacion);
                    ps.setInt(2, idSucursalBodega);
                    ps.setString(3, id);
                    // The counter is pre-incremented. With cantidadItems at 4, two chosen products
                    // get numbers 5 and 6, and 6 is the value the picker receives at the end.
                    ps.setInt(4, ++cantidadItems);
                    ps.setString(5, loteLinea);
                    ps.setDouble(6, precio);
                    ps.setDouble(7, unidades);
                    ps.setDouble(8, esGravado ? 0 : total);
                    ps.setDouble(9, esGravado ? total : 0);
                    ps.setString(10, FrameMain.idUsuario);
                    ps.setString(11, vencimientoLinea);
                    ps.setString(12, modelo.getValueAt(i, 1).toString());
                    ps.setString(13, GeneralTools.loadFamiliaDeProducto(conn, id));
                    ps.setDouble(14, iva);
                    // The origin price is set equal to the surcharged promotion price.
                    ps.setDouble(15, precio);
                    ps.setString(16, idPromocion);
                    ps.executeUpdate();
                    ps.close();
                } else {
                    // Sale lines go through the bean and insertarDetalleFactura with the same
                    // numbering, price and tax split as quotations, plus zero CESC and an empty
                    // reference and seller.
                    beanFarOperacionesDetalle det = new beanFarOperacionesDetalle();
                    det.setIdOperacion(Long.parseLong(idOperacion));
                    det.setIdSucursal(String.valueOf(idSucursalBodega));
                    det.setIdProducto(id);
                    det.setContador(++cantidadItems);
                    det.setLote(loteLinea);
                    det.setFechaVencimiento(vencimientoLinea);
                    det.setDescripcion(modelo.getValueAt(i, 1).toString());
                    det.setIdProductoFamilia(GeneralTools.loadFamiliaDeProducto(conn, id));
                    det.setUnidadesVendidas(unidades);
                    det.setPresentacion(1);
                    det.setPrecioVenta(precio);
                    det.setPrecioVentaOrigen(precio);
                    det.setDescuento(0.0);
                    det.setExenta(esGravado ? 0.0 : total);
                    det.setGravada(esGravado ? total : 0.0);
                    det.setIva(iva);
                    det.setCesc(0.0);
                    det.setGarantia("0");
                    det.setNumRef("");
                    det.setVendedor("");
                    det.setIdPromocion(idPromocion);
                    Gt.insertarDetalleFactura(conn, det);
                }
            }
        } catch (Exception e) {
            Ap.GetMessage(e.toString(), 1, "");
            e.printStackTrace();
        }
        // The picker numbers its next lines after these.
        if (parent instanceof ListaProductosSalidaConCodigo)
            ((ListaProductosSalidaConCodigo) parent).cantidadItems = cantidadItems;
        // For a parent of neither picker type, the counter is not passed back.
        if (parent instanceof ListaProductosSalidaCotizacion)
            ((ListaProductosSalidaCotizacion) parent).cantidadItems = cantidadItems;
    }
}

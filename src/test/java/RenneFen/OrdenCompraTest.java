package RenneFen;

import static org.junit.Assert.assertEquals;

import Beans.beanFormasPago;
import Compras.beanCompra;
import Compras.beanCompraAdministrador;
import Farmacias.FrameMain;

import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import support.Compras;
import support.Datos;
import support.Gui;

/** Purchase orders as Movimientos > Ordenes de Compra opens them. */
public class OrdenCompraTest {

    @BeforeClass
    public static void database() throws Exception {
        Gui.start();
    }

    @After
    public void close() throws Exception {
        Gui.disposeAll();
        Gui.clearMessages();
    }

    static OrdenCompraModificacionBusqueda ordenes(FrameMain main) throws Exception {
        Gui.later(() -> Gui.menuItem(main, "Movimientos", "Ordenes de Compra").doClick());
        return Gui.waitWindow(OrdenCompraModificacionBusqueda.class, 60);
    }

    /** Nuevo in the list, then supplier by NRC + Enter, credit 30 days, today and a week on. */
    static OrdenCompraNuevo nueva(OrdenCompraModificacionBusqueda ocmb, String nrc) throws Exception {
        Compras.click(ocmb, "btnNuevo");
        OrdenCompraNuevo ocn = Gui.waitWindow(OrdenCompraNuevo.class, 30);
        Gui.edt(() -> {
            ((JComboBox) Datos.campo(ocn, "formasPago")).setSelectedItem(new beanFormasPago("2"));
            ((JTextField) Datos.campo(ocn, "RegistroProveedor")).setText(nrc);
            return null;
        });
        Compras.enter(Datos.campo(ocn, "RegistroProveedor"));
        Gui.edt(() -> {
            ((JTextField) Datos.campo(ocn, "DiasCredito")).setText("30");
            ((JFormattedTextField) Datos.campo(ocn, "Fecha")).setText(Compras.hoy());
            ((JFormattedTextField) Datos.campo(ocn, "FechaEntrega")).setText(Compras.hoy());
            return null;
        });
        return ocn;
    }

    /** Buscar in the list, then selects the order of operation {@code id}. */
    static void seleccionar(OrdenCompraModificacionBusqueda ocmb, String id) throws Exception {
        Compras.click(ocmb, "jButton2");
        JTable tabla = Datos.campo(ocmb, "jTable1");
        List<?> filas = Datos.campo(ocmb, "columns");
        Gui.edt(() -> {
            for (int r = 0; r < tabla.getRowCount(); r++) {
                if (id.equals(String.valueOf(((beanCompraAdministrador) filas.get(tabla.convertRowIndexToModel(r))).getIdOperacion()))) {
                    tabla.setRowSelectionInterval(r, r);
                    return null;
                }
            }
            throw new AssertionError("order " + id + " not listed");
        });
    }

    @Test
    public void anOrderIsSavedEditedAndAnnulled() throws Exception {
        String nrc = Compras.nrc();
        String prov = Compras.proveedor(nrc, Datos.unico("Proveedor OC "), "No");
        String p1 = Datos.unico("OA");
        String p2 = Datos.unico("OB");
        Compras.producto(p1, "Producto gravado", true, 1);
        Compras.producto(p2, "Producto exento", false, 2);
        FrameMain main = Compras.logIn();
        OrdenCompraModificacionBusqueda ocmb = ordenes(main);
        OrdenCompraNuevo ocn = nueva(ocmb, nrc);
        assertEquals(prov, Compras.texto(ocn, "IdProveedor"));
        Compras.lineas(ocn, "jButton3", new String[] {p1, "2.40", "50", null, null}, new String[] {p2, "3.90", "20", null, null});
        assertEquals("120.00", Compras.texto(ocn, "VentasGravadas"));
        assertEquals("78.00", Compras.texto(ocn, "VentasExentas"));
        assertEquals("15.60", Compras.texto(ocn, "Ivadocumento"));
        // CESC typed in: the subtotal and the total both add it.
        Gui.edt(() -> {
            ((JTextField) Datos.campo(ocn, "totalCesc")).setText("10.00");
            return null;
        });
        Compras.enter(Datos.campo(ocn, "totalCesc"));
        Thread.sleep(300);
        assertEquals("223.60", Compras.texto(ocn, "SubTotal"));
        assertEquals("223.60", Compras.texto(ocn, "Total"));
        Compras.click(ocn, "btnGuardar");
        String id = Compras.waitValue("select max(id_operacion) from far_operaciones where id_tipo_operacion = 15 and id_proveedor = ? "
                + "having count(*) > 0", 30, prov);
        Compras.waitValue("select 1 from far_operaciones_detalle where id_operacion = ? having count(*) = 2", 10, id);
        assertEquals("223.60|10.00", Datos.valor("select concat_ws('|', round(total_con_iva, 2), round(total_cesc, 2)) from far_operaciones where id_operacion = ?", id));

        // Edited from the list: the header comes back, the Lot and Expiry columns keep their own values.
        Gui.edt(() -> {
            ocn.dispose();
            return null;
        });
        seleccionar(ocmb, id);
        Compras.click(ocmb, "jButton1");
        OrdenCompraNuevo edit = Datos.otra(OrdenCompraNuevo.class, ocn, 30);
        Thread.sleep(500);
        assertEquals(Compras.hoy(), Compras.texto(edit, "FechaEntrega"));
        assertEquals("30", Compras.texto(edit, "DiasCredito"));
        JTable lineas = Datos.campo(edit, "jTable1");
        Gui.edt(() -> {
            for (int r = 0; r < lineas.getRowCount(); r++) {
                if (p1.equals(lineas.getModel().getValueAt(r, 10))) {
                    lineas.getModel().setValueAt("LOTE-X", r, 8);
                    lineas.getModel().setValueAt("2027/01/31", r, 9);
                }
            }
            return null;
        });
        Compras.click(edit, "btnGuardar");
        Compras.waitValue("select 1 from far_historial where accion = 'Actualizacion de Orden de Compra' and monto = '223.6'", 30);
        assertEquals("LOTE-X|2027/01/31", Datos.valor("select concat_ws('|', lote, fecha_vencimiento) from far_operaciones_detalle "
                + "where id_operacion = ? and id_producto = ?", id, p1));

        Gui.edt(() -> {
            edit.dispose();
            return null;
        });
        seleccionar(ocmb, id);
        Datos.vista("OrdendeCompra", Compras.boton(ocmb, "jButton4")); // Vista
        Compras.click(ocmb, "jButton3"); // Anular, confirmed
        Compras.waitValue("select 1 from far_operaciones where id_operacion = ? and estado = 'N'", 30, id);
    }

    @Test
    public void theSuggestedOrderAddsLinesAtThePriceBeforeIvaWithTheirUnit() throws Exception {
        String nrc = Compras.nrc();
        String prov = Compras.proveedor(nrc, Datos.unico("Proveedor Pedido "), "No");
        String p1 = Datos.unico("SA");
        Compras.producto(p1, "Producto sugerido", true, 2);
        Datos.sql("insert into far_productos_proveedores (id_producto, id_proveedor, precio_costo) values (?, ?, 2.825)", p1, prov);
        // Minimum 0: a stock below a minimum would be announced at every later log-in of the run.
        Datos.sql("insert into far_productos_minimos_maximos (id_producto, id_sucursal, EXISTENCIA_MINIMA, EXISTENCIA_MAXIMA) values (?, 1, 0, 40)", p1);
        FrameMain main = Compras.logIn();
        OrdenCompraNuevo ocn = nueva(ordenes(main), nrc);
        Compras.click(ocn, "btnPedidoProveedor");
        OrdenCompraPedidoProveedor pedido = Gui.waitWindow(OrdenCompraPedidoProveedor.class, 30);
        Compras.click(pedido, "btnGuardar"); // Agregar Pedido
        Datos.esperarCerrada(pedido, 10);
        List<beanCompra> lineas = Datos.campo(ocn, "columnsProductos");
        assertEquals(1, lineas.size());
        beanCompra l = lineas.get(0);
        assertEquals(p1, l.getIdProducto());
        assertEquals(40.0, l.getUnidades(), 0.0001);
        assertEquals(2.5, l.getPrecioCompraSinImpuestos(), 0.0001);
        assertEquals(100.0, l.getGravada(), 0.0001);
        assertEquals("Unidad", l.getUnidadMedida());
        assertEquals("13.00", Compras.texto(ocn, "Ivadocumento"));
    }
}

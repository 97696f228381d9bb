/*
 * Seeds products with SQL and drives Generacion de Pedidos and Pago de Pedidos to check two
 * printed reports. producto creates a product with 50 units bought at a given branch. pedido opens
 * a new order from the menu, fills its header, adds lines through the product picker, closes the
 * picker and saves, returning the order window still open. One test prints the proforma of the
 * saved order. The other stocks a product only at a new warehouse 24 of branch 1, pays the order
 * with a cash box open, and reads the dispatch order from the report viewer.
 */
package Pedidos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import Beans.beanFormasPago;
import Beans.beansSucursales;

import Farmacias.FrameMain;

import Listas.ListaProductosSalidaConCodigo;

import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.lang.reflect.Field;
import java.sql.Connection;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTextField;

import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.swing.JRViewer;
import net.sf.jasperreports.swing.JRViewerController;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import support.Datos;
import support.Gui;
import support.Reports;

/** An order's proforma (Generacion de Pedidos) and the dispatch order of a paid order (Pago de Pedidos). */
public class PedidosImpresionTest {

    @BeforeClass
    public static void database() throws Exception {
        Gui.start();
    }

    @After
    public void close() throws Exception {
        Gui.disposeAll();
        Gui.clearMessages();
    }

    /** A product of type 2 (no lot) with its price and cost, and 50 units bought at the branch or warehouse. */
    static void producto(String id, String nombre, double precio, double costo, String idSucursal) throws Exception {
        // The barcode equals the id, the average price and the cost are both set to costo, and the
        // type is 2, the family 1 and both measure units 1.
        Datos.sql("insert into far_productos (ID_PRODUCTO, nombre_producto, gravado, id_producto_familia, ID_TIPO_PRODUCTO, PRESENTACION, "
                + "PRECIO_VENTA_1, PRECIO_PROMEDIO, PRECIO_COSTO, id_unidad_medida_venta, ID_UNIDAD_MEDIDA_COMPRA, codigo_barra, APLICA_CESC, "
                + "PERMITIR_FACTURAR_MENOS_COSTO, garantia, activo) values (?,?,'Si',1,2,1,?,?,?,1,1,?,'No','No',0,'A')",
                id, nombre, precio, costo, costo, id);
        // The purchase id is the highest operation id plus one, or 1 on an empty table.
        String compra = Datos.valor("select ifnull(max(id_operacion), 0) + 1 from far_operaciones");
        Datos.sql("insert into far_operaciones (ID_OPERACION, ID_SUCURSAL, ID_TIPO_OPERACION, FECHA_OPERACION, ESTADO, ID_CLIENTE, ID_PROVEEDOR) "
                + "values (?,?,1,date_format(now(),'%Y/%m/%d'),'A',0,0)", compra, idSucursal);
        // One received line of 50 units with an empty lot and correlativo 1, at the same branch as
        // its operation.
        Datos.sql("insert into far_operaciones_detalle (ID_OPERACION, ID_SUCURSAL, ID_PRODUCTO, CORRELATIVO, LOTE, UNIDADES_RECIBIDAS, PRESENTACION, "
                + "ESTADO_ITEM) values (?,?,?,1,'',50,1,'G')", compra, idSucursal, id);
    }

    /** Generacion de Pedidos > Nuevo: client, warehouse, cash payment, vendor and the products through Agregar's picker. */
    static pedidosNuevo pedido(FrameMain main, String cliente, String bodega, String... unidadesPorCodigo) throws Exception {
        Gui.later(() -> Gui.menuItem(main, "Movimientos", "Generacion de Pedidos").doClick());
        pedidosAdministrador admin = Gui.waitWindow(pedidosAdministrador.class, 30);
        Gui.later(() -> Gui.button(admin, JButton.class, "Nuevo").doClick());
        pedidosNuevo pedido = Gui.waitWindow(pedidosNuevo.class, 30);
        // Header fields are set in one EDT task; JComboBox selects a new bean only if an item in
        // its list equals it, so these selections rely on the beans comparing equal by the id
        // passed.
        Gui.edt(() -> {
            Gui.<JTextField>fieldOf(pedido, "nombreCliente").setText(cliente);
            Gui.<JComboBox<?>>fieldOf(pedido, "bodega").setSelectedItem(new beansSucursales(bodega, "", ""));
            Gui.<JComboBox<?>>fieldOf(pedido, "nombreFormasPago").setSelectedItem(new beanFormasPago("1"));
            JTextField vendedor = Gui.fieldOf(pedido, "idVendedor");
            vendedor.setText("admin");
            // setText fires no key events, so a KEY_RELEASED is sent to the vendor field as if a
            // key had been typed there.
            vendedor.dispatchEvent(new KeyEvent(vendedor, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_N, 'n'));
            return null;
        });
        Gui.later(() -> Gui.<JButton>fieldOf(pedido, "jButton3").doClick());
        // Each argument is units and code as typed into the picker, such as "2*P23A"; before every
        // line the test waits again for the picker owned by this order window.
        for (String linea : unidadesPorCodigo) {
            ListaProductosSalidaConCodigo picker = Gui.waitOwned(ListaProductosSalidaConCodigo.class, pedido, 30);
            Gui.edt(() -> {
                picker.idProducto.setText(linea);
                Gui.key(picker.idProducto, KeyEvent.VK_ENTER);
                return null;
            });
        }
        // The picker is still open after the last line; it is closed with a WINDOW_CLOSING event,
        // and the order is saved only once the picker no longer shows.
        ListaProductosSalidaConCodigo picker = Gui.waitOwned(ListaProductosSalidaConCodigo.class, pedido, 30);
        Gui.edt(() -> {
            picker.dispatchEvent(new WindowEvent(picker, WindowEvent.WINDOW_CLOSING));
            return null;
        });
        Gui.waitUntil("the picker closes", 10, () -> !picker.isShowing());
        Gui.edt(() -> {
            Gui.<JButton>fieldOf(pedido, "jButton6").doClick(); // Guardar
            return null;
        });
        return pedido;
    }

    @Test
    public void aSavedOrdersProformaIsShownWithItsNumberAndTotalInWords() throws Exception {
        producto("P23A", "Lapicero proforma 23", 10, 4, "1");
        producto("P23B", "Cuaderno proforma 23", 20, 8, "1");
        Gui.logIn("admin", "admin");
        FrameMain main = Gui.waitWindow(FrameMain.class, 60);
        // Two lines: 2 of P23A and 3 of P23B, at branch 1.
        pedidosNuevo pedido = pedido(main, "Ana Proforma 23", "1", "2*P23A", "3*P23B");
        String id = Gui.fieldOf(pedido, "idOperacion");
        // The estado 'A' filter gives null when the order was not saved, and the next line reports
        // that case with the recorded messages.
        String numero = Datos.valor("select num_documento from far_operaciones where id_operacion = ? and estado = 'A'", id);
        assertTrue("saved; messages: " + Gui.messages, numero != null);
        Gui.later(() -> Gui.<JButton>fieldOf(pedido, "jButton9").doClick()); // Imprimir Proforma
        // The proforma must show the document number, the client, the "Son: " of the total in
        // words and both product codes.
        Reports.muestra(Reports.shown(30), "Pedido No. " + numero, "Ana Proforma 23", "Son: ", "P23A", "P23B");
    }

    @Test
    public void anOrderWithLinesFromAnotherWarehouseIsPaidAndItsDispatchOrderShown() throws Exception {
        // Warehouse 24 of branch 1, open to admin, holding the stock of one product.
        try (Connection c = Gui.db()) {
            // The copy of branch 1 is built in a temporary table, which lives only for this
            // connection; it is renumbered 24, pointed at branch 1 through id_sucursal_bodega and
            // inserted as a new branch row.
            c.createStatement().execute("create temporary table bodega_nueva as select * from far_sucursales where id_sucursal = 1");
            c.createStatement().execute("update bodega_nueva set id_sucursal = 24, nombre_sucursal = 'Bodega Pedidos 24', id_sucursal_bodega = 1");
            c.createStatement().execute("insert into far_sucursales select * from bodega_nueva");
        }
        Datos.sql("insert into far_usuarios_bodegas (id_usuario, id_sucursal, acceso) values ('admin', 24, 1)");
        // P23C is bought only at warehouse 24, so the order's line has to come from there.
        producto("P23C", "Borrador despachado 23", 5, 2, "24");
        // An open cash box for admin at branch 1 today; the finally block deletes this row by the
        // same values.
        Datos.sql("insert into far_cierres_caja_aperturas (ID_SUCURSAL, FECHA_APERTURA, id_caja, hora_apertura, fecha_cierre, ID_USUARIO) "
                + "values (1, curdate(), '', curtime(), '', 'admin')");
        try {
            Gui.logIn("admin", "admin");
            FrameMain main = Gui.waitWindow(FrameMain.class, 60);
            pedidosNuevo pedido = pedido(main, "Luis Despacho 23", "24", "2*P23C");
            String id = Gui.fieldOf(pedido, "idOperacion");
            // The line is stored with branch 24, the warehouse chosen for the order.
            assertEquals("messages: " + Gui.messages, "24", Datos.valor("select id_sucursal from far_operaciones_detalle where id_operacion = ?", id));
            Gui.edt(() -> {
                pedido.dispatchEvent(new WindowEvent(pedido, WindowEvent.WINDOW_CLOSING));
                return null;
            });
            // The order window is closed before the payment is opened.
            Gui.waitUntil("the order closes", 10, () -> !pedido.isShowing());

            // Pago de Pedidos > Pagar, with the document's number, Guardar.
            Gui.later(() -> Gui.menuItem(main, "Movimientos", "Pago de Pedidos").doClick());
            pedidosCancelacionAdministrador admin = Gui.waitWindow(pedidosCancelacionAdministrador.class, 30);
            Gui.edt(() -> {
                Gui.button(admin, JButton.class, "Buscar").doClick();
                // The table's rows are read from the field columns; the row whose first element is
                // the order id is selected at its view index, which can differ from the model
                // index when the table is sorted.
                List<Object[]> filas = Gui.fieldOf(admin, "columns");
                for (int i = 0; i < filas.size(); i++) {
                    if (id.equals(filas.get(i)[0])) {
                        admin.jTable1.setRowSelectionInterval(admin.jTable1.convertRowIndexToView(i), admin.jTable1.convertRowIndexToView(i));
                    }
                }
                return null;
            });
            Gui.later(() -> Gui.button(admin, JButton.class, "Pagar").doClick());
            pedidosCancelacion pago = Gui.waitWindow(pedidosCancelacion.class, 30);
            Gui.edt(() -> {
                // The number typed here is the one the dispatch order must carry.
                Gui.<JTextField>fieldOf(pago, "numDocumento").setText("2301");
                return null;
            });
            Gui.later(() -> Gui.<JButton>fieldOf(pago, "jButton1").doClick());

            // The sale holds reserved lines of another warehouse: the user is told, and the dispatch order is shown.
            Gui.waitMessage("favor imprimir las ordenes de despacho", 30);
            // The viewer dialog is found by scanning every showing window each 100 ms for up to 30
            // seconds.
            JDialog vista = null;
            long fin = System.currentTimeMillis() + 30000;
            while (vista == null && System.currentTimeMillis() < fin) {
                for (Window w : Window.getWindows()) {
                    if (w instanceof JDialog && w.isShowing() && Gui.find(w, JRViewer.class, x -> true) != null) {
                        vista = (JDialog) w;
                    }
                }
                Thread.sleep(100);
            }
            assertTrue("no dispatch order shown; messages: " + Gui.messages, vista != null);
            JDialog dialogo = vista;
            JasperPrint jp = Gui.edt(() -> {
                // JRViewer keeps its controller in the private field viewerContext, so the field
                // is read by reflection to get the JasperPrint being shown.
                Field f = JRViewer.class.getDeclaredField("viewerContext");
                f.setAccessible(true);
                return ((JRViewerController) f.get(Gui.find(dialogo, JRViewer.class, x -> true))).getJasperPrint();
            });
            Gui.later(() -> dialogo.dispose());
            // A sale id linked to the order shows that the payment went through.
            String venta = Datos.valor("select id_operacion_factura from far_operaciones where id_operacion = ?", id);
            assertTrue("paid; messages: " + Gui.messages, venta != null);
            Reports.muestra(jp, "Orden de Despacho No. 2301", "P23C");
        } finally {
            Datos.sql("delete from far_cierres_caja_aperturas where id_sucursal = 1 and id_caja = '' and fecha_cierre = '' and id_usuario = 'admin'");
        }
    }
}

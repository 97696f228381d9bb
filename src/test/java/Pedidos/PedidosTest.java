/*
 * Tests customer orders end to end through the Swing screens: creating and numbering them, paying
 * them into a sale, and checking units edited on a line against stock. The helpers are called in a
 * fixed order: entrar logs in, nuevoPedido opens a new order window, llenar fills the header and
 * adds lines through the picker, guardar saves, and pagar opens the payment of a given order.
 * Products and stock are seeded with Datos beforehand. Tests that open a cash box or turn on
 * validar_inventario at branch 1 undo that in a finally block.
 */
package Pedidos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import Beans.beanFormasPago;
import Beans.beansSucursales;

import Farmacias.FrameMain;

import Listas.ListaProductosSalidaConCodigo;

import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import support.Datos;
import support.Gui;

/** Customer orders, as Movimientos > Pedidos > Generacion de Pedidos opens them. */
public class PedidosTest {

    @BeforeClass
    public static void database() throws Exception {
        Gui.start();
    }

    @After
    public void close() throws Exception {
        Gui.disposeAll();
        Gui.clearMessages();
    }

    static FrameMain entrar() throws Exception {
        Gui.logIn("admin", "admin");
        // The main frame may take up to 60 seconds to appear after login.
        return Gui.waitWindow(FrameMain.class, 60);
    }

    static pedidosNuevo nuevoPedido(FrameMain main) throws Exception {
        Gui.later(() -> Gui.menuItem(main, "Movimientos", "Generacion de Pedidos").doClick());
        pedidosAdministrador admin = Gui.waitWindow(pedidosAdministrador.class, 30);
        Gui.later(() -> Gui.button(admin, JButton.class, "Nuevo").doClick());
        // Returns the new order window; its idOperacion already holds the operation id before
        // anything is saved.
        return Gui.waitWindow(pedidosNuevo.class, 30);
    }

    /** Client name typed (generic client), the branch's warehouse, cash payment, the vendor typed, the products through Agregar's picker. */
    static void llenar(pedidosNuevo pedido, String cliente, String... unidadesPorCodigo) throws Exception {
        Gui.edt(() -> {
            Datos.<JTextField>campo(pedido, "nombreCliente").setText(cliente);
            // Branch 1 is chosen as the warehouse, which is where every test here puts its stock.
            Datos.<JComboBox<?>>campo(pedido, "bodega").setSelectedItem(new beansSucursales("1", "", ""));
            Datos.<JComboBox<?>>campo(pedido, "nombreFormasPago").setSelectedItem(new beanFormasPago("1"));
            JTextField vendedor = Datos.campo(pedido, "idVendedor");
            vendedor.setText("admin");
            // setText fires no key events, so a KEY_RELEASED is sent to the vendor field as if a
            // key had been typed.
            vendedor.dispatchEvent(new KeyEvent(vendedor, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_N, 'n'));
            return null;
        });
        // jButton3 opens the picker, and the test waits for it again before each line.
        Gui.later(() -> Gui.<JButton>fieldOf(pedido, "jButton3").doClick());
        for (String linea : unidadesPorCodigo) {
            // Each argument reads units*code, as in "2*P13A"; with no arguments only the header is
            // filled, and the picker is opened and closed.
            ListaProductosSalidaConCodigo picker = Gui.waitWindow(ListaProductosSalidaConCodigo.class, 30);
            Gui.edt(() -> {
                picker.idProducto.setText(linea);
                Datos.enter(picker.idProducto);
                return null;
            });
        }
        // The picker stays open after the lines, so it is closed here and the method waits for it
        // to go before returning.
        ListaProductosSalidaConCodigo picker = Gui.waitWindow(ListaProductosSalidaConCodigo.class, 30);
        Datos.cerrar(picker);
        Datos.esperarCerrada(picker, 10);
    }

    static void guardar(pedidosNuevo pedido) throws Exception {
        Gui.edt(() -> {
            // doClick runs the button's listeners before it returns, so the database can be read
            // right after guardar.
            Datos.<JButton>campo(pedido, "jButton6").doClick();
            return null;
        });
    }

    @Test
    public void ordersWithTwoProductsAreSavedWithConsecutiveNumbers() throws Exception {
        // Prices 10 and 20 with costs 4 and 8, and 50 units of each at branch 1.
        Datos.producto("P13A", "Lapicero pedido", 10, 4);
        Datos.producto("P13B", "Cuaderno pedido", 20, 8);
        Datos.existencia("1", "P13A", 50);
        Datos.existencia("1", "P13B", 50);
        pedidosNuevo pedido = nuevoPedido(entrar());
        // Read before llenar, since the operation id exists as soon as the window opens.
        String id = Datos.campo(pedido, "idOperacion");
        llenar(pedido, "Ana Pedido 13", "2*P13A", "3*P13B");
        // Both lines are already stored before Guardar, one per product.
        assertEquals("messages: " + Gui.messages, "2", Datos.valor("select count(*) from far_operaciones_detalle where id_operacion = ?", id));
        guardar(pedido);
        assertEquals("messages: " + Gui.messages, "Ana Pedido 13", Datos.valor("select nombre_cliente from far_operaciones where id_operacion = ?", id));
        // A saved order carries operation type 100, state A and a positive number.
        assertEquals("100", Datos.valor("select id_tipo_operacion from far_operaciones where id_operacion = ?", id));
        assertEquals("A", Datos.valor("select estado from far_operaciones where id_operacion = ?", id));
        assertTrue(Integer.parseInt(Datos.valor("select num_documento from far_operaciones where id_operacion = ?", id)) > 0);
        assertEquals("2", Datos.valor("select count(*) from far_operaciones_detalle where id_operacion = ? and estado_item = 'G'", id));
        // 2 × 10 + 3 × 20 = 80, and the total with IVA is expected as 80 × 1.13 = 90.40, within a
        // cent.
        assertEquals(80.0 * 1.13, Double.parseDouble(Datos.valor("select total_con_iva from far_operaciones where id_operacion = ?", id)), 0.01);

        // The next order takes the next number of the branch's order correlative.
        Gui.disposeAll();
        // Every window was disposed first, so this login starts from a fresh main frame.
        pedidosNuevo otro = nuevoPedido(entrar());
        String siguiente = Datos.campo(otro, "idOperacion");
        llenar(otro, "Luis Pedido 13", "1*P13A");
        guardar(otro);
        int numero = Integer.parseInt(Datos.valor("select num_documento from far_operaciones where id_operacion = ?", id));
        // The second order's number is the first's plus one, for example 7 then 8.
        assertEquals("messages: " + Gui.messages, String.valueOf(numero + 1), Datos.valor("select num_documento from far_operaciones where id_operacion = ?", siguiente));
    }

    /** Opens Pago de Pedidos and the payment of the order, as its Pagar button does. */
    static pedidosCancelacion pagar(FrameMain main, String idPedido) throws Exception {
        Gui.later(() -> Gui.menuItem(main, "Movimientos", "Pago de Pedidos").doClick());
        pedidosCancelacionAdministrador admin = Gui.waitWindow(pedidosCancelacionAdministrador.class, 30);
        Gui.edt(() -> {
            Gui.button(admin, JButton.class, "Buscar").doClick();
            // Rows are read from the columns list behind the table; the row whose first element
            // equals the order id is selected at its view index, which differs from the model
            // index when the table is sorted.
            List<Object[]> filas = Datos.campo(admin, "columns");
            for (int i = 0; i < filas.size(); i++) {
                if (idPedido.equals(filas.get(i)[0])) {
                    admin.jTable1.setRowSelectionInterval(admin.jTable1.convertRowIndexToView(i), admin.jTable1.convertRowIndexToView(i));
                }
            }
            return null;
        });
        Gui.later(() -> Gui.button(admin, JButton.class, "Pagar").doClick());
        return Gui.waitWindow(pedidosCancelacion.class, 30);
    }

    @Test
    public void anOrderIsPaidIntoASaleOnceWithTheCashBoxOpenAfterARefusalIsCorrected() throws Exception {
        // Prices 5 and 7 with costs 2 and 3, so the order below comes to 2 × 5 + 1 × 7 = 17.
        Datos.producto("P13C", "Borrador pagado", 5, 2);
        Datos.producto("P13D", "Regla pagada", 7, 3);
        Datos.existencia("1", "P13C", 50);
        Datos.existencia("1", "P13D", 50);
        // A cash box opened today at branch 1 for admin; the finally block removes exactly this
        // row.
        Datos.sql("insert into far_cierres_caja_aperturas (ID_SUCURSAL, FECHA_APERTURA, id_caja, hora_apertura, fecha_cierre, ID_USUARIO) "
                + "values (1, curdate(), '', curtime(), '', 'admin')");
        try {
            FrameMain main = entrar();
            pedidosNuevo pedido = nuevoPedido(main);
            String id = Datos.campo(pedido, "idOperacion");
            llenar(pedido, "Luis Pago 13", "2*P13C", "1*P13D");
            guardar(pedido);
            assertEquals("messages: " + Gui.messages, "A", Datos.valor("select estado from far_operaciones where id_operacion = ?", id));
            // The order's window is closed, which releases the document.
            Datos.cerrar(pedido);
            // The test waits for the order window to go before the payment is opened.
            Datos.esperarCerrada(pedido, 10);
            pedidosCancelacion pago = pagar(main, id);
            JTextField numero = Datos.campo(pago, "numDocumento");
            JButton guardarPago = Datos.campo(pago, "jButton1");
            // Without the document's number the payment is refused, and can then be completed.
            Gui.edt(() -> {
                // The number is emptied and Guardar clicked in one EDT task, to get the refusal.
                numero.setText("");
                guardarPago.doClick();
                return null;
            });
            Gui.waitMessage("Debe de digitar el No de Documento", 10);
            // The button is polled every 50 ms for up to 10 seconds, until it is enabled again
            // after the refusal.
            long hasta = System.currentTimeMillis() + 10000;
            while (!Gui.edt(() -> guardarPago.isEnabled()) && System.currentTimeMillis() < hasta) {
                Thread.sleep(50);
            }
            assertTrue("the save button is back", Gui.edt(() -> guardarPago.isEnabled()));
            // No sale is linked yet, so the refused attempt wrote nothing there.
            assertEquals(null, Datos.valor("select id_operacion_factura from far_operaciones where id_operacion = ?", id));
            Gui.edt(() -> {
                // The number is set and the click made in separate EDT tasks.
                numero.setText("1301");
                return null;
            });
            Gui.edt(() -> {
                guardarPago.doClick();
                return null;
            });
            // The sale link is polled every 100 ms for up to 30 seconds after the click.
            long fin = System.currentTimeMillis() + 30000;
            while (Datos.valor("select id_operacion_factura from far_operaciones where id_operacion = ?", id) == null
                    && System.currentTimeMillis() < fin) {
                Thread.sleep(100);
            }
            String venta = Datos.valor("select id_operacion_factura from far_operaciones where id_operacion = ?", id);
            assertTrue("paid; messages: " + Gui.messages, venta != null);
            // The payment window is expected to close once the sale is saved.
            Datos.esperarCerrada(pago, 30);
            assertEquals("A", Datos.valor("select estado from far_operaciones where id_operacion = ?", venta));
            // The sale's lines carry the products' average cost (2 and 3), as a sale made on its own screen does.
            assertEquals("P13C:2.00,P13D:3.00", Datos.valor("select group_concat(id_producto, ':', format(precio_promedio, 2) order by id_producto) "
                    + "from far_operaciones_detalle where id_operacion = ?", venta));
            // The sale total is 17 × 1.13 = 19.21, and its payment rows must add up to the same
            // amount.
            assertEquals(17.0 * 1.13, Double.parseDouble(Datos.valor("select total_con_iva from far_operaciones where id_operacion = ?", venta)), 0.01);
            assertEquals(17.0 * 1.13, Double.parseDouble(Datos.valor("select sum(monto) from far_operaciones_formas_pago where id_operacion = ?", venta)), 0.01);
            // The sale is tied to a cash closing and keeps the typed 1301 as its document number.
            assertTrue(Datos.valor("select id_cierre_caja from far_operaciones where id_operacion = ?", venta) != null);
            assertEquals("1301", Datos.valor("select num_documento from far_operaciones where id_operacion = ?", venta));

            // A paid order is no longer offered for payment.
            pedidosCancelacionAdministrador admin = Gui.showing(pedidosCancelacionAdministrador.class);
            Gui.edt(() -> {
                // The payment list is still open from pagar, and searching again must not offer
                // the paid order.
                Gui.button(admin, JButton.class, "Buscar").doClick();
                for (Object[] fila : Datos.<List<Object[]>>campo(admin, "columns")) {
                    assertTrue(!id.equals(fila[0]));
                }
                return null;
            });
        } finally {
            Datos.sql("delete from far_cierres_caja_aperturas where id_sucursal = 1 and id_caja = '' and fecha_cierre = '' and id_usuario = 'admin'");
        }
    }

    @Test
    public void unitsEditedOnAnOrderLineAreCheckedAgainstTheStockOfItsLot() throws Exception {
        Datos.producto("P13L", "Jarabe con lote", 6, 3);
        // Type 1 is set after Datos.producto so the product's lines take a lot, as the lot line
        // below needs.
        Datos.sql("update far_productos set id_tipo_producto = 1 where id_producto = 'P13L'");
        // 5 units of lot L13 at branch 1.
        String compra = Datos.valor("select ifnull(max(id_operacion), 0) + 1 from far_operaciones");
        Datos.sql("insert into far_operaciones (ID_OPERACION, ID_SUCURSAL, ID_TIPO_OPERACION, FECHA_OPERACION, ESTADO, ID_CLIENTE, ID_PROVEEDOR) "
                + "values (?,1,1,date_format(now(),'%Y/%m/%d'),'A',0,0)", compra);
        Datos.sql("insert into far_operaciones_detalle (ID_OPERACION, ID_SUCURSAL, ID_PRODUCTO, CORRELATIVO, LOTE, FECHA_VENCIMIENTO, "
                + "UNIDADES_RECIBIDAS, PRESENTACION, ESTADO_ITEM) values (?,1,'P13L',1,'L13','2030/12/31',5,1,'G')", compra);
        // Stock checks are turned on at branch 1; the finally block turns them off and empties the
        // list again.
        Datos.sql("update far_sucursales set validar_inventario = 'Si' where id_sucursal = 1");
        // The login window appends each branch's setting to a static list, and the program opens one
        // login window per start: a start after the change is modelled by emptying that list.
        Farmacias.LogIn.validarInventario.clear();
        try {
            pedidosNuevo pedido = nuevoPedido(entrar());
            String id = Datos.campo(pedido, "idOperacion");
            llenar(pedido, "Rosa Lote 13", "2*P13L");
            // The line took lot L13, the only lot with stock.
            assertEquals("messages: " + Gui.messages, "L13", Datos.valor("select lote from far_operaciones_detalle where id_operacion = ?", id));
            JTable grid = Datos.campo(pedido, "jTable1");
            // 4 of the lot's 5 are there.
            Gui.edt(() -> {
                // Column 0 of the grid's model holds the units, and the edit goes through the
                // model.
                grid.getModel().setValueAt("4", 0, 0);
                return null;
            });
            assertEquals("messages: " + Gui.messages, 4.0,
                    Double.parseDouble(Datos.valor("select unidades_vendidas from far_operaciones_detalle where id_operacion = ?", id)), 0.001);
            // 9 are not.
            Gui.edt(() -> {
                // 9 exceeds the lot's 5, so the edit is refused with a message and the stored
                // units stay 4.
                grid.getModel().setValueAt("9", 0, 0);
                return null;
            });
            Gui.waitMessage("No hay suficientes existencias", 10);
            assertEquals(4.0, Double.parseDouble(Datos.valor("select unidades_vendidas from far_operaciones_detalle where id_operacion = ?", id)), 0.001);
        } finally {
            Datos.sql("update far_sucursales set validar_inventario = 'No' where id_sucursal = 1");
            Farmacias.LogIn.validarInventario.clear();
        }
    }

    @Test
    public void unitsEditedOnALineOfPresentationsAreCheckedAgainstTheStockInUnits() throws Exception {
        // Sold by the box of 12, with 24 units (2 boxes) at branch 1.
        Datos.producto("P13P", "Caja de jugos", 3, 2);
        // Measure unit 1 converts at 12 units.
        Datos.sql("insert into far_productos_conversiones (ID_PRODUCTO, ID_UNIDAD_MEDIDA, VALOR_CONVERSION, PORCENTAJE_EXTRA_VENTA, ACTIVO) "
                + "values ('P13P', 1, 12, 0, 'A')");
        Datos.existencia("1", "P13P", 24);
        Datos.sql("update far_sucursales set validar_inventario = 'Si' where id_sucursal = 1");
        Farmacias.LogIn.validarInventario.clear();
        try {
            pedidosNuevo pedido = nuevoPedido(entrar());
            String id = Datos.campo(pedido, "idOperacion");
            // Only the header is filled here; the box line is added by hand below.
            llenar(pedido, "Rosa Caja 13");
            // 1 box, chosen in the picker's presentation.
            Gui.later(() -> Gui.<JButton>fieldOf(pedido, "jButton3").doClick());
            ListaProductosSalidaConCodigo picker = Gui.waitWindow(ListaProductosSalidaConCodigo.class, 30);
            Gui.edt(() -> {
                picker.idProducto.setText("P13P");
                Datos.enter(picker.idProducto);
                // Enter, the presentation, the quantity and jButton2 run in one EDT task, in that
                // order.
                Datos.<JComboBox<?>>campo(picker, "Presentacion").setSelectedIndex(1);
                picker.Cantidad.setText("1");
                Datos.<JButton>campo(picker, "jButton2").doClick();
                return null;
            });
            // The picker is closed only after the line is in.
            Datos.cerrar(Gui.waitWindow(ListaProductosSalidaConCodigo.class, 30));
            // One box is stored as 12 units with presentacion 12.
            assertEquals("messages: " + Gui.messages, "12:12", Datos.valor("select concat(format(unidades_vendidas, 0), ':', format(presentacion, 0)) "
                    + "from far_operaciones_detalle where id_operacion = ?", id));
            // 5 boxes are 60 units, more than the 24 there are.
            JTable grid = Datos.campo(pedido, "jTable1");
            Gui.edt(() -> {
                // 5 in the units column means 5 × 12 = 60 units against the 24 in stock, so the
                // edit is refused and the line keeps 12.
                grid.getModel().setValueAt("5", 0, 0);
                return null;
            });
            Gui.waitMessage("No hay suficientes existencias", 10);
            assertEquals(12.0, Double.parseDouble(Datos.valor("select unidades_vendidas from far_operaciones_detalle where id_operacion = ?", id)), 0.001);
        } finally {
            Datos.sql("update far_sucursales set validar_inventario = 'No' where id_sucursal = 1");
            Farmacias.LogIn.validarInventario.clear();
        }
    }
}

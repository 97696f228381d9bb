package Pedidos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import Beans.beanFormasPago;
import Beans.beansSucursales;

import Farmacias.FrameMain;

import Listas.ListaProductosSalidaConCodigo;

import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import support.Gui;
import support.Mercancia;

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
        return Gui.waitWindow(FrameMain.class, 60);
    }

    static pedidosNuevo nuevoPedido(FrameMain main) throws Exception {
        Gui.later(() -> Gui.menuItem(main, "Movimientos", "Generacion de Pedidos").doClick());
        pedidosAdministrador admin = Gui.waitWindow(pedidosAdministrador.class, 30);
        Gui.later(() -> Gui.button(admin, JButton.class, "Nuevo").doClick());
        return Gui.waitWindow(pedidosNuevo.class, 30);
    }

    /** Client name typed (generic client), the branch's warehouse, cash payment, the vendor typed, the products through Agregar's picker. */
    static void llenar(pedidosNuevo pedido, String cliente, String... unidadesPorCodigo) throws Exception {
        Gui.edt(() -> {
            Mercancia.<JTextField>campo(pedido, "nombreCliente").setText(cliente);
            Mercancia.<JComboBox<?>>campo(pedido, "bodega").setSelectedItem(new beansSucursales("1", "", ""));
            Mercancia.<JComboBox<?>>campo(pedido, "nombreFormasPago").setSelectedItem(new beanFormasPago("1"));
            JTextField vendedor = Mercancia.campo(pedido, "idVendedor");
            vendedor.setText("admin");
            vendedor.dispatchEvent(new KeyEvent(vendedor, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_N, 'n'));
            return null;
        });
        Gui.later(() -> {
            try {
                Mercancia.<JButton>campo(pedido, "jButton3").doClick();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        for (String linea : unidadesPorCodigo) {
            ListaProductosSalidaConCodigo picker = Gui.waitWindow(ListaProductosSalidaConCodigo.class, 30);
            Gui.edt(() -> {
                picker.idProducto.setText(linea);
                Mercancia.enter(picker.idProducto);
                return null;
            });
        }
        ListaProductosSalidaConCodigo picker = Gui.waitWindow(ListaProductosSalidaConCodigo.class, 30);
        Gui.edt(() -> {
            Mercancia.cerrar(picker);
            return null;
        });
        Mercancia.esperarCerrada(picker, 10);
    }

    static void guardar(pedidosNuevo pedido) throws Exception {
        Gui.edt(() -> {
            Mercancia.<JButton>campo(pedido, "jButton6").doClick();
            return null;
        });
    }

    @Test
    public void anOrderWithTwoProductsIsSavedWithItsNumber() throws Exception {
        Mercancia.producto("P13A", "Lapicero pedido", 10, 4);
        Mercancia.producto("P13B", "Cuaderno pedido", 20, 8);
        Mercancia.existencia("1", "P13A", 50);
        Mercancia.existencia("1", "P13B", 50);
        pedidosNuevo pedido = nuevoPedido(entrar());
        String id = Mercancia.campo(pedido, "idOperacion");
        llenar(pedido, "Ana Pedido 13", "2*P13A", "3*P13B");
        assertEquals("messages: " + Gui.messages, "2", Mercancia.valor("select count(*) from far_operaciones_detalle where id_operacion = ?", id));
        guardar(pedido);
        assertEquals("messages: " + Gui.messages, "Ana Pedido 13", Mercancia.valor("select nombre_cliente from far_operaciones where id_operacion = ?", id));
        assertEquals("100", Mercancia.valor("select id_tipo_operacion from far_operaciones where id_operacion = ?", id));
        assertEquals("A", Mercancia.valor("select estado from far_operaciones where id_operacion = ?", id));
        assertTrue(Integer.parseInt(Mercancia.valor("select num_documento from far_operaciones where id_operacion = ?", id)) > 0);
        assertEquals("2", Mercancia.valor("select count(*) from far_operaciones_detalle where id_operacion = ? and estado_item = 'G'", id));
        assertEquals(80.0 * 1.13, Double.parseDouble(Mercancia.valor("select total_con_iva from far_operaciones where id_operacion = ?", id)), 0.01);
    }
}

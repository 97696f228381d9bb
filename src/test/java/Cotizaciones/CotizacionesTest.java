/*
 * Drives the quotation windows from Movimientos > Cotizaciones and checks the saved rows in
 * far_cotizaciones and far_cotizaciones_detalle. Four helpers share the steps: nuevaCotizacion
 * opens the list and a new quotation, clienteYVendedor fills in the client and the vendor, agregar
 * adds lines through the product picker and closes it, and boton clicks a named button and returns
 * after it. The tests check the tax-inclusive total, the separate numbering and the generic client
 * of Nueva, and that a quotation re-edited from the list keeps its number. The last test checks
 * that the picker recovers from a product it cannot add.
 */
package Cotizaciones;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import Listas.ListaProductosSalidaCotizacion;

import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import support.Datos;
import support.Gui;

/** Quotations, as Movimientos > Cotizaciones opens them. */
public class CotizacionesTest {

    @BeforeClass
    public static void database() throws Exception {
        Gui.start();
    }

    @After
    public void close() throws Exception {
        Gui.disposeAll();
        Gui.clearMessages();
    }

    /**
     * Nuevo is clicked through later and the new window is awaited, so the helper returns only
     * once the quotation window is up.
     */
    static cotizacionesNuevo nuevaCotizacion() throws Exception {
        cotizacionesAdministrador admin = Gui.openMenu("Movimientos", "Cotizaciones", cotizacionesAdministrador.class, 30);
        Gui.later(() -> Gui.button(admin, JButton.class, "Nuevo").doClick());
        return Gui.waitWindow(cotizacionesNuevo.class, 30);
    }

    /** The client's name and the vendor typed in (the vendor's name comes up as the id is typed). */
    static void clienteYVendedor(cotizacionesNuevo cotizacion, String nombre) throws Exception {
        Gui.edt(() -> {
            Datos.<JTextField>campo(cotizacion, "nombreCliente").setText(nombre);
            JTextField vendedor = Datos.campo(cotizacion, "idVendedor");
            vendedor.setText("admin");
            // Typing "admin" with setText fires no key event, so a key release is dispatched for
            // the lookup that fills in the vendor's name.
            vendedor.dispatchEvent(new KeyEvent(vendedor, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_N, 'n'));
            return null;
        });
    }

    /** Agregar's picker: "units*code" and Enter for each product, then the picker is closed. */
    static void agregar(cotizacionesNuevo cotizacion, String... unidadesPorCodigo) throws Exception {
        Gui.later(() -> Gui.<JButton>fieldOf(cotizacion, "jButton3").doClick());
        for (String linea : unidadesPorCodigo) {
            // The picker is awaited again before each line, so a line is typed only while it is
            // showing; Datos.enter then submits it.
            ListaProductosSalidaCotizacion picker = Gui.waitWindow(ListaProductosSalidaCotizacion.class, 30);
            Gui.edt(() -> {
                picker.idProducto.setText(linea);
                Datos.enter(picker.idProducto);
                return null;
            });
        }
        ListaProductosSalidaCotizacion picker = Gui.waitWindow(ListaProductosSalidaCotizacion.class, 30);
        // After the last line the picker is closed and waited out, so the caller's next click on
        // the quotation does not overlap it.
        Datos.cerrar(picker);
        Datos.esperarCerrada(picker, 10);
    }

    static void boton(cotizacionesNuevo cotizacion, String nombre) throws Exception {
        // The click runs through edt, so its action, such as a save, has finished when the caller
        // queries the database.
        Gui.edt(() -> {
            Datos.<JButton>campo(cotizacion, nombre).doClick();
            return null;
        });
    }

    @Test
    public void aQuotationWithTwoProductsIsSaved() throws Exception {
        Datos.producto("Q13A", "Lapicero cotizado", 10, 4);
        Datos.producto("Q13B", "Cuaderno cotizado", 20, 8);
        cotizacionesNuevo cotizacion = nuevaCotizacion();
        String id = cotizacion.getIdCotizacion();
        clienteYVendedor(cotizacion, "Juan Perez 13");
        agregar(cotizacion, "2*Q13A", "3*Q13B");
        boton(cotizacion, "jButton6");
        assertTrue("saved; messages: " + Gui.messages, Integer.parseInt(Datos.valor("select num_documento from far_cotizaciones where id_operacion = ?", id)) > 0);
        assertEquals("Juan Perez 13", Datos.valor("select nombre_cliente from far_cotizaciones where id_operacion = ?", id));
        assertEquals("admin", Datos.valor("select id_vendedor from far_cotizaciones where id_operacion = ?", id));
        // Only lines with estado_item 'G' are counted, one for each product added.
        assertEquals("2", Datos.valor("select count(*) from far_cotizaciones_detalle where id_operacion = ? and estado_item = 'G'", id));
        // The expected total takes 10 and 20 as the unit prices: 2 × 10 + 3 × 20 = 80, and 80 ×
        // 1.13 = 90.40 with tax, within 0.01.
        assertEquals(80.0 * 1.13, Double.parseDouble(Datos.valor("select total_con_iva from far_cotizaciones where id_operacion = ?", id)), 0.01);
    }

    @Test
    public void quotationsAreNumberedOnTheirOwnSequenceAndNuevaStartsAGenericClientOne() throws Exception {
        Datos.producto("Q13C", "Borrador cotizado", 5, 2);
        cotizacionesNuevo cotizacion = nuevaCotizacion();
        String primera = cotizacion.getIdCotizacion();
        clienteYVendedor(cotizacion, "Maria Lopez 13");
        agregar(cotizacion, "1*Q13C");
        boton(cotizacion, "jButton6");
        int numero = Integer.parseInt(Datos.valor("select num_documento from far_cotizaciones where id_operacion = ?", primera));


        // jButton8 starts a new quotation in the same window, so getIdCotizacion returns a new id
        // while the first one stays saved.
        boton(cotizacion, "jButton8");
        String segunda = cotizacion.getIdCotizacion();
        assertTrue(!segunda.equals(primera));
        clienteYVendedor(cotizacion, "Pedro Gomez 13");
        agregar(cotizacion, "4*Q13C");
        boton(cotizacion, "jButton6");
        // Quotation numbers follow their own sequence, so the second save takes the first number
        // plus one; for example, 7 is followed by 8.
        assertEquals("messages: " + Gui.messages, String.valueOf(numero + 1),
                Datos.valor("select num_documento from far_cotizaciones where id_operacion = ?", segunda));
        // The quotation started by jButton8 is for client id 1, while the typed name is still
        // saved as given.
        assertEquals("1", Datos.valor("select id_cliente from far_cotizaciones where id_operacion = ?", segunda));
        assertEquals("Pedro Gomez 13", Datos.valor("select nombre_cliente from far_cotizaciones where id_operacion = ?", segunda));
        assertEquals("1", Datos.valor("select count(*) from far_cotizaciones_detalle where id_operacion = ? and estado_item = 'G'", segunda));
    }

    @Test
    public void aQuotationEditedFromTheListAndSavedAgainKeepsItsNumber() throws Exception {
        Datos.producto("Q13E", "Regla cotizada", 4, 1);
        cotizacionesAdministrador admin = Gui.openMenu("Movimientos", "Cotizaciones", cotizacionesAdministrador.class, 30);
        // A second Nuevo while the first is still open: the one saved has an id above its number.
        Gui.later(() -> Gui.button(admin, JButton.class, "Nuevo").doClick());
        // The first window is kept open and unsaved while a second Nuevo opens; Datos.otra waits
        // for a cotizacionesNuevo other than it.
        cotizacionesNuevo abierta = Gui.waitWindow(cotizacionesNuevo.class, 30);
        Gui.later(() -> Gui.button(admin, JButton.class, "Nuevo").doClick());
        cotizacionesNuevo cotizacion = Datos.otra(cotizacionesNuevo.class, abierta, 30);
        String id = cotizacion.getIdCotizacion();
        clienteYVendedor(cotizacion, "Ana Ruiz 13");
        agregar(cotizacion, "1*Q13E");
        boton(cotizacion, "jButton6");
        String numero = Datos.valor("select num_documento from far_cotizaciones where id_operacion = ?", id);
        // Requiring the number to differ from the id keeps the later lookup by number from passing
        // through a mix-up of the two.
        assertTrue("number " + numero + " is not the id " + id + "; messages: " + Gui.messages, numero != null && !numero.isEmpty() && !numero.equals(id));
        Datos.cerrar(abierta); // left without saving
        Datos.esperarCerrada(abierta, 10);
        Datos.cerrar(cotizacion);
        Datos.esperarCerrada(cotizacion, 10);

        // Editar from the list, then Guardar: the quotation keeps its number.
        Datos.seleccionar(admin.jTable1, Datos.fila(admin.jTable1, 0, numero));
        Gui.later(() -> Gui.button(admin, JButton.class, "Editar").doClick());
        cotizacionesNuevo editada = Gui.waitWindow(cotizacionesNuevo.class, 30);
        // The number shown is read before Guardar and compared afterwards with the stored one.
        String mostrado = Gui.edt(() -> Datos.<JTextField>campo(editada, "noCotizacion").getText());
        boton(editada, "jButton6");
        assertEquals("messages: " + Gui.messages, numero, Datos.valor("select num_documento from far_cotizaciones where id_operacion = ?", id));
        assertEquals(numero, mostrado);
    }

    @Test
    public void thePickersAgregarComesBackAfterAProductItCannotAdd() throws Exception {
        // A product without a selling unit has no presentation to quote it in.
        Datos.producto("Q13X", "Producto sin unidad", 3, 1);
        // Clearing id_unidad_medida_venta is what leaves the product with no unit to quote it in.
        Datos.sql("update far_productos set id_unidad_medida_venta = null where id_producto = 'Q13X'");
        cotizacionesNuevo cotizacion = nuevaCotizacion();
        clienteYVendedor(cotizacion, "Carlos Sin Unidad 13");
        Gui.later(() -> Gui.<JButton>fieldOf(cotizacion, "jButton3").doClick());
        ListaProductosSalidaCotizacion picker = Gui.waitWindow(ListaProductosSalidaCotizacion.class, 30);
        Gui.edt(() -> {
            picker.idProducto.setText("Q13X");
            Datos.enter(picker.idProducto);
            picker.Cantidad.setText("1");
            // A RuntimeException from the click is swallowed, so the test judges only by what
            // follows: Agregar must be enabled again, and the quotation must have no detail rows
            // in any state.
            try {
                picker.jButton2.doClick();
            } catch (RuntimeException e) {
                // the product cannot be added
            }
            return null;
        });
        assertTrue("Agregar is enabled again", Gui.edt(() -> picker.jButton2.isEnabled()));
        assertEquals("0", Datos.valor("select count(*) from far_cotizaciones_detalle where id_operacion = ?", cotizacion.getIdCotizacion()));
    }
}

/*
 * Drives the credit note screens end to end through Swing and checks what they write to the
 * database. Each test seeds a product and a customer through DatosVentas, usually makes a sale
 * with SalidaFacturaTest.venta, opens SalidaNotaCredito (or a return in SalidaFactura) from the
 * sales administrator's btnNotaCredito menu or from the Movimientos menu, fills it on the event
 * thread and saves with jButton6. The results are then polled from far_operaciones,
 * far_operaciones_detalle, far_historial and the product's stock. Reads and edits run inside
 * Gui.edt, while clicks that open a window, a message or a save are queued with Gui.later and
 * followed by a wait, so the test thread stays free to watch for what they open.
 */
package Ventas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import Listas.ListaClientesSalidaFactura;
import Listas.ListaProductosNotaCredito;

import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import support.Datos;
import support.DatosVentas;
import support.Gui;
import support.Reports;

/** Credit notes: by return from a saved sale in the administrator (units checked against the sale), and by discount. */
public class SalidaNotaCreditoTest {

    /**
     * Gui.start runs once for the class, and each test below uses its own product codes, customer
     * names and document numbers.
     */
    @BeforeClass
    public static void database() throws Exception {
        Gui.start();
    }

    /**
     * Disposing every window and clearing the recorded messages after each test stops a leftover
     * window or message from satisfying a later test's waitWindow or waitMessage.
     */
    @After
    public void close() throws Exception {
        Gui.disposeAll();
        Gui.clearMessages();
    }

    @Test
    public void aReturnOnACreditoFiscalIsSavedAndStockComesBack() throws Exception {
        // Product NC-A is priced at 2.00, and the stock is traced through the test: 7 after
        // selling 3 units, then 8 after returning one.
        DatosVentas.producto("NC-A", "TIJERA NC", 2.00, 2, 10);
        DatosVentas.cliente("PAPELERIA NOTA CREDITO");
        // The sale is a Crédito Fiscal numbered 8001 for 3 units of NC-A, and its returned id is
        // what the credit note must point to through id_operacion_devolucion.
        String venta = SalidaFacturaTest.venta("Crédito Fiscal", "PAPELERIA NOTA CREDITO", "8001", new String[] {"NC-A"}, new String[] {"3"});
        assertEquals(7, DatosVentas.existencias("NC-A"), 0.001);

        SalidasModificacionesBusqueda admin = SalidasModificacionesBusquedaTest.administrador();
        SalidasModificacionesBusquedaTest.buscar(admin, "8001", "");
        Gui.edt(() -> {
            Datos.<JTable>campo(admin, "jTable1").setRowSelectionInterval(0, 0);
            Datos.<JButton>campo(admin, "btnNotaCredito").doClick();
            return null;
        });
        // notaCreditoPorDevolucion opens SalidaNotaCredito loaded from the sale selected in the
        // administrator.
        Gui.later(() -> Gui.<JMenuItem>fieldOf(admin, "notaCreditoPorDevolucion").doClick());
        SalidaNotaCredito nc = Gui.waitWindow(SalidaNotaCredito.class, 20);
        JTable lineas = Datos.campo(nc, "jTable1");
        Gui.edt(() -> {
            assertEquals(1, lineas.getRowCount());
            // The sale's only line carries its 3 sold units in model column 8, and column 0 holds
            // the units to give back, which are typed next.
            assertEquals(3.0, (Double) lineas.getModel().getValueAt(0, 8), 0.001);
            // Typing 5, more than the 3 sold, must be refused: the message appears and the cell is
            // reset to 0, as the next block checks.
            lineas.setValueAt("5", 0, 0);
            return null;
        });
        Gui.waitMessage("No puede devolver mas productos", 10);
        Gui.edt(() -> {
            assertEquals(0.0, (Double) lineas.getModel().getValueAt(0, 0), 0.001);
            lineas.setValueAt("1", 0, 0);
            // With one unit of 2.00 returned the screen's Total shows 2.26, and the same figure is
            // asserted later on the saved row.
            assertEquals("2.26", ((JTextField) Datos.campo(nc, "Total")).getText());
            elegirPagoYVendedor(nc, "9001");
            return null;
        });
        // The time is taken before saving so that Reports.printed looks for a report printed after
        // this moment.
        long inicio = System.currentTimeMillis();
        Gui.later(() -> Gui.<JButton>fieldOf(nc, "jButton6").doClick());
        // The save is detected by polling for a type 4 row that names the sale and has estado 'A',
        // not by waiting a fixed time.
        Gui.waitUntil("the credit note saved", 30, () -> Datos.valor(
                "select id_operacion from far_operaciones where id_operacion_devolucion = ? and id_tipo_operacion = 4 and estado = 'A'", venta) != null);
        Reports.printed(inicio, "_-_NotadeCredito_", 30);
        String id = Datos.valor("select id_operacion from far_operaciones where id_operacion_devolucion = ? and id_tipo_operacion = 4", venta);
        assertEquals("9001", Datos.valor("select num_documento from far_operaciones where id_operacion = ?", id));
        assertEquals("2.26", Datos.valor("select format(total_con_iva, 2) from far_operaciones where id_operacion = ?", id));
        // The note keeps exactly one detail row with units above zero, which is the one unit
        // returned.
        assertEquals("1", Datos.valor("select count(*) from far_operaciones_detalle where id_operacion = ? and unidades_vendidas > 0", id));
        assertEquals(8, DatosVentas.existencias("NC-A"), 0.001);
        // The history row is polled on its own because it can appear after the operation row, and
        // the like pattern sidesteps the accented letters of the action text.
        Gui.waitUntil("its history row", 10, () -> Datos.valor("select 1 from far_historial where no_documento = ? and accion like 'Generaci%Nota de Cr%dito'", "9001") != null);
        Gui.edt(() -> {
            // Once saved, the screen must not offer a second save: jButton6 is disabled and
            // BandCierre reads false.
            assertFalse(Datos.<JButton>campo(nc, "jButton6").isEnabled());
            assertFalse((Boolean) Datos.campo(nc, "BandCierre"));
            return null;
        });

        // a credit note is reprinted from the administrator only once Autorizar allows it
        SalidasModificacionesBusquedaTest.buscar(admin, "9001", "");
        Gui.edt(() -> {
            Datos.<JTable>campo(admin, "jTable1").setRowSelectionInterval(0, 0);
            Datos.<JButton>campo(admin, "jButton1").doClick();
            return null;
        });
        // Pressing jButton1, the button that prints the Factura in the administrator's own test,
        // is refused for the note before Autorizar is pressed.
        Gui.waitMessage("No esta permitido reimprimir", 10);
        Gui.edt(() -> {
            Datos.<JButton>campo(admin, "jButton8").doClick();
            return null;
        });
        Gui.waitMessage("Permiso Otorgado", 10);
        long reimpresion = System.currentTimeMillis();
        // The reprint is expected to produce another NotadeCredito report, printed after the
        // reimpresion time.
        Gui.later(() -> Gui.<JButton>fieldOf(admin, "jButton1").doClick());
        Reports.printed(reimpresion, "_-_NotadeCredito_", 30);
        // permitir_reimpresion goes back to No after the reprint, so each grant allows a single
        // reprint.
        Gui.waitUntil("reprinting closed again", 10, () -> "No".equals(Datos.valor("select permitir_reimpresion from far_operaciones where id_operacion = ?", id)));
    }

    /** Por Ajuste de Precio: the amount typed in the Gravada column is what the note credits. */
    @Test
    public void aPriceAdjustmentCreditNoteKeepsTheGravadaTyped() throws Exception {
        // NC-D is priced at 4.00, and sale 8004 sells 3 units of it.
        DatosVentas.producto("NC-D", "REGLA NC", 4.00, 2, 10);
        DatosVentas.cliente("COLEGIO AJUSTE PRECIO");
        SalidaFacturaTest.venta("Crédito Fiscal", "COLEGIO AJUSTE PRECIO", "8004", new String[] {"NC-D"}, new String[] {"3"});
        SalidasModificacionesBusqueda admin = SalidasModificacionesBusquedaTest.administrador();
        SalidasModificacionesBusquedaTest.buscar(admin, "8004", "");
        Gui.edt(() -> {
            Datos.<JTable>campo(admin, "jTable1").setRowSelectionInterval(0, 0);
            Datos.<JButton>campo(admin, "btnNotaCredito").doClick();
            return null;
        });
        // notaCreditoPorAjustePrecio opens the note on the same sale, to be credited by amount
        // instead of by units.
        Gui.later(() -> Gui.<JMenuItem>fieldOf(admin, "notaCreditoPorAjustePrecio").doClick());
        SalidaNotaCredito nc = Gui.waitWindow(SalidaNotaCredito.class, 20);
        Gui.edt(() -> {
            // Typing 2.0 in column 5, the Gravada column, makes the Total 2.26, and the saved
            // total_con_iva must keep that figure.
            Datos.<JTable>campo(nc, "jTable1").setValueAt(2.0, 0, 5);
            assertEquals("2.26", ((JTextField) Datos.campo(nc, "Total")).getText());
            elegirPagoYVendedor(nc, "9004");
            return null;
        });
        Gui.later(() -> Gui.<JButton>fieldOf(nc, "jButton6").doClick());
        // This note is found by its document number instead of by the link to the sale.
        Gui.waitUntil("the credit note saved", 30, () -> Datos.valor(
                "select id_operacion from far_operaciones where num_documento = ? and id_tipo_operacion = 4 and estado = 'A'", "9004") != null);
        assertEquals("2.26", Datos.valor("select format(total_con_iva, 2) from far_operaciones where num_documento = ? and id_tipo_operacion = 4", "9004"));
    }

    /** NC por Devolucion without a sale: products from ListaProductosNotaCredito (units above zero), saved with the stock back. */
    @Test
    public void aReturnWithoutASaleTakesItsProductsFromThePicker() throws Exception {
        DatosVentas.producto("NC-C", "CUTTER NC", 3.00, 2, 5);
        DatosVentas.cliente("TALLER SIN VENTA");
        DatosVentas.cajaAbierta();
        SalidaNotaCredito nc = Gui.openMenu("Movimientos", "NC por Devolucion", SalidaNotaCredito.class, 20);
        // jButton1 opens ListaClientesSalidaFactura; there the filter is typed, the picker's
        // jButton1 runs the search and Enter in the filter takes the customer, which the note then
        // shows in NombreProveedor.
        Gui.later(() -> Gui.<JButton>fieldOf(nc, "jButton1").doClick());
        ListaClientesSalidaFactura clientes = Gui.waitWindow(ListaClientesSalidaFactura.class, 20);
        Gui.edt(() -> {
            JTextField filtro = Datos.campo(clientes, "Nombre");
            filtro.setText("TALLER SIN VENTA");
            Datos.<JButton>campo(clientes, "jButton1").doClick();
            Gui.key(filtro, KeyEvent.VK_ENTER);
            return null;
        });
        Gui.waitUntil("the customer chosen", 20, () -> "TALLER SIN VENTA".equals(((JTextField) Datos.campo(nc, "NombreProveedor")).getText()));

        Gui.later(() -> Gui.<JButton>fieldOf(nc, "btnAgregar").doClick());
        ListaProductosNotaCredito productos = Gui.waitWindow(ListaProductosNotaCredito.class, 20);
        Gui.edt(() -> {
            JTextField filtro = Datos.campo(productos, "Nombre");
            filtro.setText("NC-C");
            Gui.key(filtro, KeyEvent.VK_ENTER);
            ((JTextField) Datos.campo(productos, "Unidades")).setText("0");
            // Zero units are refused with a message, and the picker stays open so the units can be
            // set to 2 and the product added again.
            Datos.<JButton>campo(productos, "jButton1").doClick();
            return null;
        });
        Gui.waitMessage("Las unidades deben ser mayores que cero", 10);
        Gui.edt(() -> {
            ((JTextField) Datos.campo(productos, "Unidades")).setText("2");
            return null;
        });
        // The add is queued with Gui.later and the new line is waited for, since adding the line
        // is followed by another picker window.
        Gui.later(() -> Gui.<JButton>fieldOf(productos, "jButton1").doClick());
        Gui.waitUntil("the line added", 20, () -> Datos.<JTable>campo(nc, "jTable1").getRowCount() == 1);
        // After the line is added, another ListaProductosNotaCredito is shown; Datos.otra waits
        // for a window other than the first, and its jButton2 is pressed before the total is read.
        ListaProductosNotaCredito otra = Datos.otra(ListaProductosNotaCredito.class, productos, 20);
        Gui.edt(() -> {
            Datos.<JButton>campo(otra, "jButton2").doClick();
            // Two units at 3.00 make a Total of 6.78.
            assertEquals("6.78", ((JTextField) Datos.campo(nc, "Total")).getText());
            elegirPagoYVendedor(nc, "9003");
            return null;
        });
        Gui.later(() -> Gui.<JButton>fieldOf(nc, "jButton6").doClick());
        Gui.waitUntil("the credit note saved", 30, () -> Datos.valor(
                "select id_operacion from far_operaciones where num_documento = ? and id_tipo_operacion = 4 and estado = 'A'", "9003") != null);
        // The stock goes from 5 to 7 with the 2 units returned, although no sale was made.
        assertEquals(7, DatosVentas.existencias("NC-C"), 0.001);
    }

    /** N.C./Dev. on a Factura: Por Devolución de Productos copies into a return what is left to give back, with negative units, and names the sale. */
    @Test
    public void aFacturaReturnFromTheAdministratorPutsStockBack() throws Exception {
        DatosVentas.producto("NC-B", "GRAPADORA NC", 1.00, 2, 10);
        DatosVentas.cliente("OFICINA DEVOLUCION");
        // Factura 8002 sells 3 of the 10 units of NC-B, leaving 7, and both returns below go
        // through devolucion on that sale.
        String venta = SalidaFacturaTest.venta("Factura", "OFICINA DEVOLUCION", "8002", new String[] {"NC-B"}, new String[] {"3"});
        // The first return gives back 2 of the 3 units (its line edited); it names the sale it returns.
        String id = devolucion("8003", "-2");
        // devolucion_factura is 1, the total is negative (-2.26 for 2 units at 1.00), and
        // id_operacion_devolucion names the sale.
        assertEquals("1 -2.26 " + venta, Datos.valor("select concat(devolucion_factura, ' ', format(total_con_iva, 2), ' ', id_operacion_devolucion) "
                + "from far_operaciones where id_operacion = ?", id));
        // The stock is 7 plus the 2 units returned.
        assertEquals(9, DatosVentas.existencias("NC-B"), 0.001);
        // The second, saved as copied, gives back the unit left.
        String otra = devolucion("8004", null);
        // The second return was copied with only the -1.00 unit left after the first return, and
        // it also names the sale.
        assertEquals("NC-B:-1.00 " + venta, Datos.valor("select concat(group_concat(d.id_producto, ':', format(d.unidades_vendidas, 2)), ' ', o.id_operacion_devolucion) "
                + "from far_operaciones o join far_operaciones_detalle d on d.id_operacion = o.id_operacion where o.id_operacion = ?", otra));
        // All 3 units are back, so the stock is again 10.
        assertEquals(10, DatosVentas.existencias("NC-B"), 0.001);
    }

    /**
     * Devolución por mercadería on sale 8002 from the sales administrator: the return copies what is
     * left to give back with negative units (positive ones are refused); its line set to
     * {@code unidades} unless null, saved as {@code numero}. Returns its id.
     */
    private static String devolucion(String numero, String unidades) throws Exception {
        // The administrator is opened anew on each call because the end of the call disposes it.
        SalidasModificacionesBusqueda admin = SalidasModificacionesBusquedaTest.administrador();
        SalidasModificacionesBusquedaTest.buscar(admin, "8002", "");
        Gui.edt(() -> {
            Datos.<JTable>campo(admin, "jTable1").setRowSelectionInterval(0, 0);
            Datos.<JButton>campo(admin, "btnNotaCredito").doClick();
            return null;
        });
        // menuDevolucionPorMercaderia opens a SalidaFactura rather than a SalidaNotaCredito, and
        // that window is picked up through Gui.showing once it appears.
        Gui.later(() -> Gui.<JMenuItem>fieldOf(admin, "menuDevolucionPorMercaderia").doClick());
        Gui.waitUntil("the return opened", 20, () -> Gui.showing(SalidaFactura.class) != null);
        SalidaFactura dev = Gui.showing(SalidaFactura.class);
        // The return already has an id and detail rows before it is saved, because the check below
        // reads them from far_operaciones_detalle right after the window opens.
        String id = dev.getIdOperacion();
        // On the first call all 3 units are still left to return and are copied as -3.00; on the
        // second call only the -1.00 left after returning 2 is copied.
        assertEquals(unidades == null ? "NC-B:-1.00" : "NC-B:-3.00",
                Datos.valor("select group_concat(id_producto, ':', format(unidades_vendidas, 2)) from far_operaciones_detalle where id_operacion = ?", id));
        SalidaFacturaTest.vendedor(dev);
        // A positive 2 is typed first so that it is refused with the negative-units message, and
        // then the requested units are typed.
        if (unidades != null) {
            Gui.edt(() -> {
                Datos.<JTable>campo(dev, "jTable1").setValueAt("2", 0, 0);
                return null;
            });
            Gui.waitMessage("debe de ser negativo", 10);
            Gui.edt(() -> {
                Datos.<JTable>campo(dev, "jTable1").setValueAt(unidades, 0, 0);
                return null;
            });
        }
        Gui.edt(() -> {
            ((JTextField) Datos.campo(dev, "noDocumento")).setText(numero);
            return null;
        });
        // Saving opens SalidaFacturaVueltoEfectivo, and Enter in its efectivo field accepts it so
        // that the save completes.
        Gui.later(() -> Gui.<JButton>fieldOf(dev, "jButton6").doClick());
        SalidaFacturaVueltoEfectivo efectivo = Gui.waitWindow(SalidaFacturaVueltoEfectivo.class, 20);
        Gui.edt(() -> {
            Gui.key(efectivo.efectivo, KeyEvent.VK_ENTER);
            return null;
        });
        // The return counts as saved once its estado becomes 'A'.
        Gui.waitUntil("the return saved", 30, () -> "A".equals(Datos.valor("select estado from far_operaciones where id_operacion = ?", id)));
        Gui.edt(() -> {
            // Both windows are closed so that the next call's Gui.showing(SalidaFactura.class)
            // finds only the new return.
            dev.dispose();
            admin.dispose();
            return null;
        });
        return id;
    }

    /** NC por Descuento Financiero without a sale: the amount asked in SalidaNotaCreditoDescuento becomes its one line. */
    @Test
    public void aDiscountCreditNoteIsSavedFromTheAmountAsked() throws Exception {
        DatosVentas.cliente("LIBRERIA DESCUENTO");
        DatosVentas.cajaAbierta();
        SalidaNotaCreditoDescuento monto = Gui.openMenu("Movimientos", "NC por Descuento Financiero", SalidaNotaCreditoDescuento.class, 20);
        Gui.edt(() -> {
            // The amount 10.00 goes into the first JTextField found in SalidaNotaCreditoDescuento.
            Gui.find(monto, JTextField.class, x -> true).setText("10.00");
            Gui.button(monto, JButton.class, "Aceptar").doClick();
            return null;
        });
        // Accepting the amount opens SalidaNotaCredito with that amount as its line.
        SalidaNotaCredito nc = Gui.waitWindow(SalidaNotaCredito.class, 20);
        Gui.later(() -> Gui.<JButton>fieldOf(nc, "jButton1").doClick());
        ListaClientesSalidaFactura clientes = Gui.waitWindow(ListaClientesSalidaFactura.class, 20);
        Gui.edt(() -> {
            JTextField filtro = Datos.campo(clientes, "Nombre");
            filtro.setText("LIBRERIA DESCUENTO");
            Datos.<JButton>campo(clientes, "jButton1").doClick();
            Gui.key(filtro, KeyEvent.VK_ENTER);
            return null;
        });
        Gui.waitUntil("the customer chosen", 20, () -> "LIBRERIA DESCUENTO".equals(((JTextField) Datos.campo(nc, "NombreProveedor")).getText()));
        Gui.edt(() -> {
            // The 10.00 typed shows as a Total of 11.30.
            assertEquals("11.30", ((JTextField) Datos.campo(nc, "Total")).getText());
            Datos.<JTextArea>campo(nc, "comentarios").setText("DESCUENTO POR PRONTO PAGO");
            elegirPagoYVendedor(nc, "9002");
            return null;
        });
        Gui.later(() -> Gui.<JButton>fieldOf(nc, "jButton6").doClick());
        Gui.waitUntil("the credit note saved", 30, () -> Datos.valor(
                "select id_operacion from far_operaciones where num_documento = ? and id_tipo_operacion = 4 and estado = 'A'", "9002") != null);
        String id = Datos.valor("select id_operacion from far_operaciones where num_documento = ? and id_tipo_operacion = 4", "9002");
        assertEquals("11.30", Datos.valor("select format(total_con_iva, 2) from far_operaciones where id_operacion = ?", id));
        // The detail line is product NCR000, and its gravada holds the same 11.30 as the note's
        // total.
        assertEquals("NCR000 11.30", Datos.valor("select concat(id_producto, ' ', format(gravada, 2)) from far_operaciones_detalle where id_operacion = ?", id));
    }

    /** First payment form, the seller admin and the typed number. */
    static void elegirPagoYVendedor(SalidaNotaCredito nc, String numero) throws Exception {
        // Callers run this inside Gui.edt because it sets the Swing components directly.
        Datos.<JComboBox<?>>campo(nc, "formasPago").setSelectedIndex(1);
        JComboBox<?> vendedor = Datos.campo(nc, "nombreVendedor");
        // The loop does not stop at the first match, so the last seller whose text starts with
        // admin stays selected, and if none does the seller is left unchanged.
        for (int i = 0; i < vendedor.getItemCount(); i++) {
            if (String.valueOf(vendedor.getItemAt(i)).startsWith("admin")) {
                vendedor.setSelectedIndex(i);
            }
        }
        ((JTextField) Datos.campo(nc, "Factura")).setText(numero);
    }
}

/*
 * Covers retention vouchers. The comprobante helper enters a purchase from a supplier through the
 * purchase screens, opens a new voucher, picks that supplier from the supplier list and ticks the
 * purchase. It then checks the taxed amount and retention the screen shows. The first test saves
 * the voucher, checks its totals, its detail link to the purchase and the purchase's link back,
 * then prints it and reads the text of the printed PDF. The second test runs between
 * support.Dte.encender and support.Dte.apagar, gives the supplier a NIT, an address and one DTE
 * recipient, and expects acceptance and exactly one sending. Both tests get the main frame from
 * Compras.logIn, and @After disposes every window and clears messages.
 */
package SolraLia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import Compras.DocumentoCompraAdministrador;
import Compras.DocumentoCompraTest;
import Farmacias.FrameMain;
import Listas.ListaProveedoresOrdenCompraF;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import calendar2.gnu.gui.datepicker.JPanelDatePicker;
import support.Compras;
import support.Datos;
import support.Gui;
import support.Reports;

/** Retention vouchers as Movimientos > Comprobantes de Retencion opens them. */
public class ComprobantesTest {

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
     * Enters a purchase of the supplier through the purchase screens, then opens a new voucher from
     * Comprobantes de Retencion, picks the supplier and ticks that purchase; returns the voucher screen.
     */
    static comprobantesNuevo comprobante(FrameMain main, String nrc, String nombre, String doc, String p1) throws Exception {
        DocumentoCompraAdministrador dca = DocumentoCompraTest.administrador(main);
        DocumentoCompraTest.compra(dca, nrc, doc, new String[] {p1, "13.00", "10", null, null});

        Gui.later(() -> Gui.menuItem(main, "Movimientos", "Comprobantes de Retencion").doClick());
        comprobantesAdministrador admin = Gui.waitWindow(comprobantesAdministrador.class, 30);
        Compras.click(admin, "jButton1"); // Nuevo
        comprobantesNuevo cn = Gui.waitWindow(comprobantesNuevo.class, 30);
        Compras.click(cn, "jButton1"); // supplier list
        ListaProveedoresOrdenCompraF lista = Gui.waitWindow(ListaProveedoresOrdenCompraF.class, 30);
        Gui.edt(() -> {
            ((JTextField) Datos.campo(lista, "Nombre")).setText(nombre);
            return null;
        });
        Compras.enter(Datos.campo(lista, "Nombre"));
        JTable proveedores = Datos.campo(lista, "jTable1");
        // Polls the row count through Gui.edt every 100 ms for up to 10 seconds while the name
        // search fills the table. If time runs out the loop just ends, and the Enter below acts on
        // whatever the table holds.
        long end = System.currentTimeMillis() + 10000;
        while (Gui.edt(() -> proveedores.getRowCount()) == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
        Compras.enter(proveedores);
        // The voucher's document table is polled only after the supplier list has gone, with a
        // 10-second limit on that wait.
        Datos.esperarCerrada(lista, 10);

        JTable documentos = Datos.campo(cn, "jTable1");
        // Reassigning end gives this second poll its own 10-second deadline, this time for the
        // supplier's documents on the voucher screen.
        end = System.currentTimeMillis() + 10000;
        while (Gui.edt(() -> documentos.getRowCount()) == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
        Gui.edt(() -> {
            // Column 1 must hold the purchase's supplier document number. Column 0 is the tick box
            // that includes the purchase in the voucher, and the row is also selected before it is
            // ticked.
            assertEquals(1, documentos.getRowCount());
            assertEquals(doc, documentos.getValueAt(0, 1));
            documentos.setRowSelectionInterval(0, 0);
            documentos.setValueAt(Boolean.TRUE, 0, 0);
            ((JPanelDatePicker) Datos.campo(cn, "Fecha")).setText(new SimpleDateFormat("yyyy/MM/dd").format(new Date()));
            return null;
        });
        // These two figures, 146.90 taxed and 1.30 withheld, are what the saved totals and the
        // printed line are later compared with.
        assertEquals("146.90", Compras.texto(cn, "VentasGravadas"));
        assertEquals("1.30", Compras.texto(cn, "Retencion"));
        return cn;
    }

    @Test
    public void aVoucherWithholdsOnATickedPurchase() throws Exception {
        String nrc = Compras.nrc();
        String nombre = Datos.unico("Proveedor Grande ");
        String prov = Compras.proveedor(nrc, nombre, "Si");
        String p1 = Datos.unico("RA");
        Compras.producto(p1, "Producto retenido", true, 2);
        String doc = Datos.unico("B-");
        FrameMain main = Compras.logIn();
        comprobantesNuevo cn = comprobante(main, nrc, nombre, doc, p1);
        // The purchase id is read by its supplier document number, so it can be matched against
        // both the voucher detail and the purchase's own id_comprobante.
        String compra = Datos.valor("select id_operacion from far_operaciones where factura_proveedor = ?", doc);
        Compras.click(cn, "jButton6"); // Guardar
        // The voucher row of this supplier is awaited for up to 30 seconds rather than read once.
        String id = Compras.waitValue("select id_comprobante from far_comprobantes_retencion where id_proveedor = ?", 30, prov);
        // round(..., 2) on both totals yields "1.30|146.90", the same figures the screen showed
        // before saving.
        assertEquals("1.30|146.90", Datos.valor("select concat_ws('|', round(total_retencion, 2), round(total_gravado, 2)) "
                + "from far_comprobantes_retencion where id_comprobante = ?", id));
        assertEquals(compra, Datos.valor("select id_operacion from far_comprobantes_retencion_detalle where id_comprobante = ?", id));
        // The purchase records the voucher id in its id_comprobante, so the link between purchase
        // and voucher runs both ways.
        assertEquals(id, Datos.valor("select id_comprobante from far_operaciones where id_operacion = ?", compra));

        // Imprimir: the print dialog, then the voucher's report reaches the printer stand-in.
        long desde = System.currentTimeMillis();
        // desde, read just before this click, is passed to Reports.printed together with the
        // report name.
        Compras.click(cn, "jButton7");
        java.awt.Dialog impresion = null;
        long end = System.currentTimeMillis() + 30000;
        // Every 100 ms, for up to 30 seconds, scans all AWT windows for a showing dialog titled
        // Print. The last match in a pass wins, and the loop ends once one is found.
        while (impresion == null && System.currentTimeMillis() < end) {
            for (java.awt.Window w : java.awt.Window.getWindows()) {
                if (w instanceof java.awt.Dialog && w.isShowing() && "Print".equals(((java.awt.Dialog) w).getTitle())) {
                    impresion = (java.awt.Dialog) w;
                }
            }
            Thread.sleep(100);
        }
        assertNotNull("no print dialog; messages: " + Gui.messages, impresion);
        // A new local is needed because the lambda below may capture only an effectively final
        // variable, and impresion is reassigned in the loop.
        java.awt.Dialog dialogo = impresion;
        Gui.later(() -> Gui.button(dialogo, javax.swing.JButton.class, "Print").doClick());
        java.io.File pdf = Reports.printed(desde, "ComprobanteRetencion", 60);
        // The purchase's line: the supplier's document number, its amount and its retention; then the voucher's total.
        // The printed PDF spaces out letters, so blanks are dropped.
        String texto = "";
        // The sleep sits in the update part of the for loop, so the first read happens at once.
        // The text is then re-read every 500 ms for up to 15 seconds until the total's label
        // appears.
        for (long fin = System.currentTimeMillis() + 15000; !texto.contains("TotalRetencion") && System.currentTimeMillis() < fin; Thread.sleep(500)) {
            texto = Reports.pdfTexto(pdf).replace(" ", "");
        }
        // With the blanks removed, the document number, 146.90 and 1.30 run together, for example
        // doc followed by "146.901.30".
        assertTrue(texto, texto.contains(doc + "146.901.30"));
        assertTrue(texto, texto.contains("TotalRetencion:1.30"));
    }

    @Test
    public void withElectronicDocumentsTheVoucherIsSentToTheMh() throws Exception {
        String nrc = Compras.nrc();
        String nombre = Datos.unico("Proveedor Retenido ");
        String prov = Compras.proveedor(nrc, nombre, "Si");
        // Adds the supplier's NIT, address and e-mail, then a single recipient row with
        // ID_TIPO_ENVIO 2. That single row is what the count of one sending expects.
        Datos.sql("update far_proveedores set nit = '0614-010190-101-2', direccion = 'San Salvador', email = 'compras@cliente.local' "
                + "where id_proveedor = ?", prov);
        Datos.sql("insert into far_proveedores_tipos_envios_dte (ID_PROVEEDOR, ENVIO_A, NOMBRE_CONTACTO, ID_TIPO_ENVIO) "
                + "values (?, 'compras@cliente.local', 'Compras', 2)", prov);
        String p1 = Datos.unico("RB");
        Compras.producto(p1, "Producto retenido", true, 2);
        String doc = Datos.unico("B-");
        // The finally block pairs encender with apagar, so its setting is undone even when an
        // assertion fails.
        support.Dte.encender();
        try {
            FrameMain main = Compras.logIn();
            comprobantesNuevo cn = comprobante(main, nrc, nombre, doc, p1);
            Compras.click(cn, "jButton6"); // Guardar
            // Saving is judged by the acceptance message, awaited for up to 30 seconds, before the
            // database is read.
            Gui.waitMessage("DTE aceptado por ministerio de hacienda", 30);
            String id = Datos.valor("select id_comprobante from far_comprobantes_retencion where id_proveedor = ?", prov);
            // The seal row is keyed by the voucher id in id_operacion and must have tipo_dte '07'.
            assertNotNull(Datos.valor("select sello_recibido from far_comprobantes_retencion_dte where id_operacion = ? and tipo_dte = '07'", id));
            assertEquals("1", Datos.valor("select count(*) from far_comprobantes_retencion_envios_dte where id_operacion = ?", id));
        } finally {
            support.Dte.apagar();
        }
    }
}

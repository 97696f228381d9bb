/*
 * Exercises the purchase documents window through its Swing components and checks the results in
 * the database. Helpers open the list (administrador), fill a new purchase header (encabezado),
 * enter and save a whole purchase (compra), pick a purchase in the list (seleccionar), and fill
 * and save a credit note (datosNota, devolver); tests chain them in that order after seeding
 * suppliers and products with SQL. The cases cover saving and editing, the Fosalud line, average
 * cost, the list's duplicate, report, email, annul and delete actions, credit notes by units and
 * by amount, totals with retention, C.I.F. and CESC, and sending a sujeto excluido purchase to the
 * Ministerio de Hacienda. Settings a test changes in far_smtp_config, far_sucursales or the DTE
 * mode are put back in finally blocks.
 */
package Compras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import Beans.beanFormasPago;
import BeansRepository.beansTipoDocumentos;
import Farmacias.FrameMain;

import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import support.Compras;
import support.Datos;
import support.Dte;
import support.Gui;

/** Purchases as Movimientos > Documentos de Compras opens them. */
public class DocumentoCompraTest {

    /**
     * Gui.start runs once for the class; every test shares the started program and database.
     */
    @BeforeClass
    public static void database() throws Exception {
        Gui.start();
    }

    @After
    public void close() throws Exception {
        // Every window is disposed and the recorded messages cleared after each test, so the next
        // one logs in afresh and cannot match an old message.
        Gui.disposeAll();
        Gui.clearMessages();
    }

    public static DocumentoCompraAdministrador administrador(FrameMain main) throws Exception {
        // The menu click is queued with Gui.later rather than run and awaited, and the list window
        // is then awaited for up to 60 seconds; callers use the returned list for Nuevo, Buscar
        // and the row actions.
        Gui.later(() -> Gui.menuItem(main, "Movimientos", "Documentos de Compras").doClick());
        return Gui.waitWindow(DocumentoCompraAdministrador.class, 60);
    }

    /** Fills the header of a new purchase: type, supplier by NRC + Enter, payment form, dates, document. */
    static void encabezado(DocumentoCompraNuevo dcn, String tipo, String nrc, String formaPago, String dias, String documento) throws Exception {
        // Type and payment form are chosen with new beans built from their ids, and
        // JComboBox.setSelectedItem selects an item only when equals matches one already in the
        // combo.
        Gui.edt(() -> {
            ((JComboBox) Datos.campo(dcn, "tipoDocumento")).setSelectedItem(new beansTipoDocumentos(tipo));
            ((JComboBox) Datos.campo(dcn, "formasPago")).setSelectedItem(new beanFormasPago(formaPago));
            ((JTextField) Datos.campo(dcn, "RegistroProveedor")).setText(nrc);
            return null;
        });
        // Enter in the NRC field makes the form look up the supplier, which the first test checks
        // through idProveedor; the credit days, dates and document fields are set only after that,
        // in a second event-thread pass.
        Compras.enter(Datos.campo(dcn, "RegistroProveedor"));
        Gui.edt(() -> {
            ((JTextField) Datos.campo(dcn, "DiasCredito")).setText(dias);
            // Fecha, fechaContable and fechaIva all get today's date from Compras.hoy, and serie
            // and resolución get fixed values.
            for (String f : new String[] {"Fecha", "fechaContable", "fechaIva"}) {
                ((JFormattedTextField) Datos.campo(dcn, f)).setText(Compras.hoy());
            }
            ((JTextField) Datos.campo(dcn, "noDocumento")).setText(documento);
            ((JTextField) Datos.campo(dcn, "txtSerie")).setText("SERIE-1");
            ((JTextField) Datos.campo(dcn, "txtResolucion")).setText("RES-1");
            return null;
        });
    }

    /** Enters a purchase (a Compra) through Nueva Compra of the list and saves it; returns its id. */
    public static String compra(DocumentoCompraAdministrador dca, String nrc, String doc, String[]... lineas) throws Exception {
        // A plain purchase uses document type 1.
        return compra(dca, "1", nrc, doc, lineas);
    }

    /** Enters a purchase of document type {@code tipo} through Nueva Compra of the list and saves it; returns its id. */
    public static String compra(DocumentoCompraAdministrador dca, String tipo, String nrc, String doc, String[]... lineas) throws Exception {
        // The header always uses payment form 2 and 30 days of credit; each array of lineas
        // becomes one line through Compras.lineas with jButton3.
        Compras.click(dca, "btnNuevo");
        DocumentoCompraNuevo dcn = Gui.waitWindow(DocumentoCompraNuevo.class, 30);
        encabezado(dcn, tipo, nrc, "2", "30", doc);
        Compras.lineas(dcn, "jButton3", lineas);
        Compras.click(dcn, "btnGuardar");
        // The saved purchase is found by factura_proveedor, so doc must not repeat across
        // purchases, which is why callers pass Datos.unico values; the form is then disposed,
        // leaving the list open for the next action.
        String id = Compras.waitValue("select id_operacion from far_operaciones where factura_proveedor = ?", 30, doc);
        Gui.edt(() -> {
            dcn.dispose();
            return null;
        });
        return id;
    }

    /** Buscar in the list, then selects the row of document {@code doc}. */
    static void seleccionar(DocumentoCompraAdministrador dca, String doc) throws Exception {
        // jButton2 runs Buscar; the scan selects the first row having any cell whose text ends
        // with a space and the document number, and throws AssertionError from the event thread
        // when none does.
        Compras.click(dca, "jButton2");
        JTable tabla = Datos.campo(dca, "jTable1");
        Gui.edt(() -> {
            for (int r = 0; r < tabla.getRowCount(); r++) {
                for (int c = 0; c < tabla.getColumnCount(); c++) {
                    if (String.valueOf(tabla.getValueAt(r, c)).endsWith(" " + doc)) {
                        tabla.setRowSelectionInterval(r, r);
                        return null;
                    }
                }
            }
            throw new AssertionError("document " + doc + " not listed");
        });
    }

    @Test
    public void aPurchaseIsSavedThenEditedFromTheList() throws Exception {
        String nrc = Compras.nrc();
        String prov = Compras.proveedor(nrc, Datos.unico("Proveedor Alfa "), "No");
        String p1 = Datos.unico("PA");
        String p2 = Datos.unico("PB");
        Compras.producto(p1, "Producto con lote", true, 1);
        Compras.producto(p2, "Producto sin lote", true, 2);
        String doc = Datos.unico("F-");

        FrameMain main = Compras.logIn();
        DocumentoCompraAdministrador dca = administrador(main);
        Compras.click(dca, "btnNuevo");
        DocumentoCompraNuevo dcn = Gui.waitWindow(DocumentoCompraNuevo.class, 30);
        encabezado(dcn, "1", nrc, "2", "30", doc);
        assertEquals(prov, Compras.texto(dcn, "idProveedor"));
        // p1 carries lot L-001 and an expiry, p2 neither; 10 × 2.50 + 24 × 1.20 = 53.80 taxed, 13%
        // of it is 6.99, and the total is 60.79.
        Compras.lineas(dcn, "jButton3", new String[] {p1, "2.50", "10", "L-001", "2027/12/31"}, new String[] {p2, "1.20", "24", null, null});
        assertEquals("53.80", Compras.texto(dcn, "VentasGravadas"));
        assertEquals("6.99", Compras.texto(dcn, "totalIva"));
        assertEquals("60.79", Compras.texto(dcn, "Total"));

        Compras.click(dcn, "btnGuardar");
        String id = Compras.waitValue("select id_operacion from far_operaciones where factura_proveedor = ?", 30, doc);
        assertEquals("1", Datos.valor("select id_tipo_operacion from far_operaciones where id_operacion = ?", id));
        assertEquals("2|30|6.99|60.79|" + prov, Datos.valor("select concat_ws('|', id_forma_pago, dias_credito, round(total_iva, 2), "
                + "round(total_con_iva, 2), id_proveedor) from far_operaciones where id_operacion = ?", id));
        assertEquals("2", Datos.valor("select count(*) from far_operaciones_detalle where id_operacion = ?", id));
        assertEquals("L-001", Datos.valor("select lote from far_operaciones_detalle where id_operacion = ? and id_producto = ?", id, p1));
        // Stock is read in the warehouse stored on p1's detail line, which must hold the 10 units
        // bought.
        try (java.sql.Connection c = Gui.db()) {
            // The branch receives the purchase into the stock of the line's warehouse on save.
            int bodega = Integer.parseInt(Datos.valor(c, "select id_sucursal from far_operaciones_detalle where id_operacion = ? and id_producto = ?", id, p1));
            assertEquals(10.0, Datos.stock(c, bodega, p1), 0.0001);
        }
        // The products' average cost (both columns) is the CCF's prices without IVA.
        Compras.esperar("2.50 2.50,1.20 1.20", "select group_concat(format(precio_promedio, 2), ' ', format(precio_costo, 2) order by id_producto) "
                + "from far_productos where id_producto in (?, ?)", p1, p2);
        // The save logs 'Ingreso de Orden de Compra' in far_historial under the document number
        // with a CCF prefix.
        Compras.waitValue("select 1 from far_historial where accion = 'Ingreso de Orden de Compra' and no_documento = ?", 10, "CCF" + doc);

        // Reopened from the list: the header comes back whole and the save is an update.
        Gui.edt(() -> {
            dcn.dispose();
            return null;
        });
        seleccionar(dca, doc);
        Compras.click(dca, "jButton1");
        // The first form is disposed so Datos.otra can wait for a different DocumentoCompraNuevo,
        // the one jButton1 opens for the selected row; the 500 ms pause lets it load before its
        // fields are read.
        DocumentoCompraNuevo edit = Datos.otra(DocumentoCompraNuevo.class, dcn, 30);
        Thread.sleep(500);
        assertEquals(Compras.hoy(), Compras.texto(edit, "Fecha"));
        assertEquals(doc, Compras.texto(edit, "noDocumento"));
        assertEquals("30", Compras.texto(edit, "DiasCredito"));
        assertEquals("60.79", Compras.texto(edit, "Total"));
        Gui.edt(() -> {
            ((JTextComponent) Datos.campo(edit, "Comentario")).setText("editada");
            return null;
        });
        Compras.click(edit, "btnGuardar");
        // Saving the reopened purchase logs 'Actualizacion de Orden de Compra', sets fecha_mod and
        // keeps the same two lines.
        Compras.waitValue("select 1 from far_historial where accion = 'Actualizacion de Orden de Compra' and no_documento = ?", 30, "CCF" + doc);
        assertEquals("editada", Datos.valor("select comentarios from far_operaciones where id_operacion = ?", id));
        assertNotNull(Datos.valor("select fecha_mod from far_operaciones where id_operacion = ?", id));
        assertEquals("2", Datos.valor("select count(*) from far_operaciones_detalle where id_operacion = ?", id));
        // The having clause returns a row only when exactly one 'Ingreso' entry exists, so an edit
        // that logged a second insert fails, with the recorded messages as the failure text.
        assertTrue(Gui.messages.toString(), Datos.valor("select 1 from far_historial where accion = 'Ingreso de Orden de Compra' "
                + "and no_documento = ? having count(*) = 1", "CCF" + doc) != null);
    }

    /** A product with the Fosalud tax brings one line of that percent of its amount, as a sale does. */
    @Test
    public void aProductWithFosaludAddsItsChargeLine() throws Exception {
        String nrc = Compras.nrc();
        Compras.proveedor(nrc, Datos.unico("Proveedor Fosalud "), "No");
        String p1 = Datos.unico("FS");
        Compras.producto(p1, "Cigarros", true, 2);
        // The product's fosalud column is set to 10, the percent charged on its amount.
        Datos.sql("update far_productos set fosalud = 10 where id_producto = ?", p1);
        // The FOSALUD product is created only when absent, since every run uses the same id.
        if (Datos.valor("select 1 from far_productos where id_producto = 'FOSALUD'") == null) {
            Compras.producto("FOSALUD", "Impuesto Fosalud", true, 2);
        }
        FrameMain main = Compras.logIn();
        DocumentoCompraAdministrador dca = administrador(main);
        Compras.click(dca, "btnNuevo");
        DocumentoCompraNuevo dcn = Gui.waitWindow(DocumentoCompraNuevo.class, 30);
        encabezado(dcn, "1", nrc, "2", "30", Datos.unico("F-"));
        // 5 x 2.00 = 10.00 without IVA, and 1 x 1.00 of Fosalud.
        Compras.lineas(dcn, "jButton3", new String[] {p1, "2.00", "5", null, null});
        // One line typed gives two rows: 10% of 5 × 2.00 = 10.00 adds a 1.00 Fosalud row, so the
        // taxed total is 11.00.
        assertEquals(2, (int) Gui.edt(() -> ((JTable) Datos.campo(dcn, "jTable1")).getRowCount()));
        assertEquals("11.00", Compras.texto(dcn, "VentasGravadas"));
    }

    @Test
    public void theAverageCostIsNetOfTheLineDiscountAndASecondSaveLeavesIt() throws Exception {
        String nrc = Compras.nrc();
        Compras.proveedor(nrc, Datos.unico("Proveedor Costo "), "No");
        String p1 = Datos.unico("CP");
        Compras.producto(p1, "Producto promediado", true, 2);
        String doc = Datos.unico("F-");
        FrameMain main = Compras.logIn();
        DocumentoCompraAdministrador dca = administrador(main);
        compra(dca, nrc, doc, new String[] {p1, "2.50", "10", null, null});
        String costos = "select concat(precio_promedio, ' ', precio_costo) from far_productos where id_producto = ?";
        // The first purchase of 10 at 2.50 sets both cost columns to 2.500000, as stored with six
        // decimals.
        Compras.esperar("2.500000 2.500000", costos, p1);
        // 10 at 5.00 less 10 %: 4.50 each, so (10 x 2.50 + 10 x 4.50) / 20; both columns give it.
        compra(dca, nrc, Datos.unico("F-"), new String[] {p1, "5.00", "10", null, null, "10"});
        // The sixth element of the line, 10, is the line's discount percent, which brings 5.00
        // down to 4.50.
        Compras.esperar("3.500000 3.500000", costos, p1);

        // The first purchase reopened and saved with only its comment changed: the cost stays.
        seleccionar(dca, doc);
        Compras.click(dca, "jButton1");
        DocumentoCompraNuevo edit = Gui.waitWindow(DocumentoCompraNuevo.class, 30);
        Thread.sleep(500);
        Gui.edt(() -> {
            ((JTextComponent) Datos.campo(edit, "Comentario")).setText("sin cambios");
            return null;
        });
        Compras.click(edit, "btnGuardar");
        Compras.waitValue("select 1 from far_historial where accion = 'Actualizacion de Orden de Compra' and no_documento = ?", 30, "CCF" + doc);
        // The history row shows the update was saved; the one-second pause then gives any cost
        // update time to run before the single read, which must still give 3.50.
        Thread.sleep(1000);
        assertEquals("3.500000 3.500000", Datos.valor(costos, p1));
    }

    @Test
    public void theListDuplicatesAnnulsAndDeletesAPurchase() throws Exception {
        String nrc = Compras.nrc();
        String prov = Compras.proveedor(nrc, Datos.unico("Proveedor Lista "), "No");
        String p1 = Datos.unico("PC");
        String p2 = Datos.unico("PD");
        Compras.producto(p1, "Producto uno", true, 2);
        Compras.producto(p2, "Producto dos", false, 2);
        String doc = Datos.unico("F-");
        FrameMain main = Compras.logIn();
        DocumentoCompraAdministrador dca = administrador(main);
        // p1 is a taxed line of 5 × 3.00 and p2 a non-taxed line of 4 × 2.00.
        String id = compra(dca, nrc, doc, new String[] {p1, "3.00", "5", null, null}, new String[] {p2, "2.00", "4", null, null});

        seleccionar(dca, doc);
        // Duplicar opens a new form with the supplier and both lines but an empty document number,
        // so the copy cannot clash with the original on save.
        Compras.click(dca, "btnDuplicar");
        DocumentoCompraNuevo copia = Gui.waitWindow(DocumentoCompraNuevo.class, 30);
        Thread.sleep(500);
        assertEquals(prov, Compras.texto(copia, "idProveedor"));
        assertEquals("", Compras.texto(copia, "noDocumento"));
        assertEquals(2, (int) Gui.edt(() -> ((JTable) Datos.campo(copia, "jTable1")).getRowCount()));
        Gui.edt(() -> {
            copia.dispose();
            return null;
        });

        seleccionar(dca, doc);
        // Datos.vista takes a report name and the list button that must show it, one for each of
        // the three reports.
        Datos.vista("Compra", Compras.boton(dca, "jButton4")); // Vista Previa
        Datos.vista("OrdenCompraRetaceos", Compras.boton(dca, "jButton5"));
        Datos.vista("ordenCompraRecepcionHistorial", Compras.boton(dca, "jButton6"));
        // Email: the document goes to the supplier's address as a PDF, through the SMTP stand-in.
        String puerto = Datos.valor("select puerto from far_smtp_config where id = 1");
        standins.ServidorCorreo correo = standins.ServidorCorreo.iniciar(Dte.puertoLibre(), Dte.puertoLibre());
        try {
            Datos.sql("update far_smtp_config set puerto = ? where id = 1", String.valueOf(correo.getPuertoSmtp()));
            Datos.sql("update far_proveedores set email = 'ventas@proveedor.local' where id_proveedor = ?", prov);
            // jButton7 opens envioEmailProveedor with the subject "Compra No. " plus the
            // operation's num_documento and the supplier's address.
            Compras.click(dca, "jButton7");
            Email.envioEmailProveedor email = Gui.waitWindow(Email.envioEmailProveedor.class, 30);
            String asunto = "Compra No. " + Datos.valor("select num_documento from far_operaciones where id_operacion = ?", id);
            assertEquals(asunto, Compras.texto(email, "asunto"));
            assertEquals("ventas@proveedor.local", Compras.texto(email, "para"));
            Compras.click(email, "enviar");
            Gui.waitMessage("Correo enviado.", 30);
            // The mailbox is read over IMAP from the local server: exactly one message must be
            // there, with the same subject and a second part whose file name ends in .pdf.
            javax.mail.Store store = javax.mail.Session.getInstance(new java.util.Properties()).getStore("imap");
            store.connect("127.0.0.1", correo.getPuertoImap(), "ventas@proveedor.local", "x");
            javax.mail.Folder inbox = store.getFolder("INBOX");
            inbox.open(javax.mail.Folder.READ_ONLY);
            javax.mail.Message[] correos = inbox.getMessages();
            assertEquals(1, correos.length);
            assertEquals(asunto, correos[0].getSubject());
            javax.mail.Multipart partes = (javax.mail.Multipart) correos[0].getContent();
            assertTrue(partes.getCount() > 1 && String.valueOf(partes.getBodyPart(1).getFileName()).endsWith(".pdf"));
            store.close();
        } finally {
            Datos.sql("update far_smtp_config set puerto = ? where id = 1", puerto);
            correo.detener();
        }
        // Anular sets estado 'N' and logs 'Anulacion de Orden de Compra'; the like pattern matches
        // any prefix before the document number.
        Compras.click(dca, "jButton3"); // Anular Compra, confirmed
        Compras.waitValue("select 1 from far_operaciones where id_operacion = ? and estado = 'N'", 30, id);
        Compras.waitValue("select 1 from far_historial where accion = 'Anulacion de Orden de Compra' and no_documento like ?", 10, "%" + doc);

        seleccionar(dca, doc);
        // Eliminar keeps the row, setting estado 'X' and adding DOCUMENTO ELIMINADO to its
        // comments.
        Compras.click(dca, "btnEliminar"); // Eliminar Compra, confirmed
        Compras.waitValue("select 1 from far_operaciones where id_operacion = ? and estado = 'X' "
                + "and comentarios like '%DOCUMENTO ELIMINADO%'", 30, id);
    }

    @Test
    public void aCreditNoteReturnsUnitsOfThePurchaseWithItsIva() throws Exception {
        String nrc = Compras.nrc();
        Compras.proveedor(nrc, Datos.unico("Proveedor NC "), "No");
        String p1 = Datos.unico("PE");
        String p2 = Datos.unico("PF");
        Compras.producto(p1, "Producto devuelto", true, 2);
        Compras.producto(p2, "Producto exento", false, 2);
        String doc = Datos.unico("F-");
        FrameMain main = Compras.logIn();
        DocumentoCompraAdministrador dca = administrador(main);
        String id = compra(dca, nrc, doc, new String[] {p1, "2.50", "10", null, null}, new String[] {p2, "4.00", "3", null, null});

        seleccionar(dca, doc);
        // The menu item is clicked through Gui.later, and the checked exception of Datos.campo is
        // wrapped because the runnable cannot throw it.
        Gui.later(() -> {
            try {
                ((javax.swing.JMenuItem) Datos.campo(dca, "notaCreditoPorDevolucion")).doClick();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        DocumentoCompraDevolucion nc = Gui.waitWindow(DocumentoCompraDevolucion.class, 30);
        JTable lineas = Datos.campo(nc, "jTable1");
        // Only the taxed line of the purchase comes, at 0 units and the purchase's price.
        assertEquals(1, (int) Gui.edt(() -> lineas.getRowCount()));
        assertEquals(0.0, (Double) Gui.edt(() -> lineas.getModel().getValueAt(0, 0)), 0.0001);
        String ncDoc = Datos.unico("NC-");
        Gui.edt(() -> {
            // 4 units at the purchase's 2.50 give 10.00 taxed, 1.30 IVA and 11.30 total.
            lineas.getModel().setValueAt("4", 0, 0);
            datosNota(nc, ncDoc);
            return null;
        });
        assertEquals("10.00", Compras.texto(nc, "VentasGravadas"));
        assertEquals("1.30", Compras.texto(nc, "Iva"));
        assertEquals("11.30", Compras.texto(nc, "Total"));
        Compras.click(nc, "jButton6");
        // Credit notes are stored with id_tipo_operacion 10, and id_operacion_devolucion points
        // back at the purchase.
        String idNc = Compras.waitValue("select id_operacion from far_operaciones where factura_proveedor = ? and id_tipo_operacion = 10", 30, ncDoc);
        assertEquals(id + "|1.30|11.30", Datos.valor("select concat_ws('|', id_operacion_devolucion, round(total_iva, 2), round(total_con_iva, 2)) "
                + "from far_operaciones where id_operacion = ?", idNc));
        Datos.vista("OrdenCompraDevolucion", Compras.boton(nc, "jButton7")); // Imprimir
        // The note's detail has only p1, with the 4 units returned.
        assertEquals(p1 + "|4", Datos.valor("select concat_ws('|', id_producto, round(unidades_recibidas)) from far_operaciones_detalle "
                + "where id_operacion = ?", idNc));
    }

    @Test
    public void aCreditNoteOfASpecificAmountSharesItAmongThePurchaseLines() throws Exception {
        String nrc = Compras.nrc();
        Compras.proveedor(nrc, Datos.unico("Proveedor Monto "), "No");
        String p1 = Datos.unico("MA");
        String p2 = Datos.unico("MB");
        Compras.producto(p1, "Producto uno", true, 2);
        Compras.producto(p2, "Producto dos", true, 2);
        String doc = Datos.unico("F-");
        FrameMain main = Compras.logIn();
        DocumentoCompraAdministrador dca = administrador(main);
        // The lines are 10 × 2.50 = 25.00 and 4 × 5.00 = 20.00, 45.00 in all.
        String id = compra(dca, nrc, doc, new String[] {p1, "2.50", "10", null, null}, new String[] {p2, "5.00", "4", null, null});

        // Nota de Credito > Por Descuento Financiero (Monto especifico): 10.00 without IVA off the 45.00 bought.
        seleccionar(dca, doc);
        // The menu item is read with Gui.fieldOf, and the amount dialog gets 10.00 in its first
        // text field before Aceptar.
        Gui.later(() -> Gui.<javax.swing.JMenuItem>fieldOf(dca, "notaCreditoPorDescuentoEspecifico").doClick());
        Ventas.SalidaNotaCreditoDescuento monto = Gui.waitWindow(Ventas.SalidaNotaCreditoDescuento.class, 30);
        Gui.edt(() -> {
            Gui.find(monto, JTextField.class, x -> true).setText("10.00");
            Gui.button(monto, javax.swing.JButton.class, "Aceptar").doClick();
            return null;
        });
        DocumentoCompraDevolucion nc = Gui.waitWindow(DocumentoCompraDevolucion.class, 30);
        JTable lineas = Datos.campo(nc, "jTable1");
        // The lines share the amount as they share the purchase: 25.00 and 20.00 of 45.00.
        assertEquals("5.56|4.44", Gui.edt(() -> String.format(java.util.Locale.ROOT, "%.2f|%.2f", lineas.getModel().getValueAt(0, 5), lineas.getModel().getValueAt(1, 5))));
        assertEquals("10.00", Compras.texto(nc, "VentasGravadas"));
        assertEquals("1.30", Compras.texto(nc, "Iva"));
        assertEquals("11.30", Compras.texto(nc, "Total"));
        String ncDoc = Datos.unico("NC-");
        Gui.edt(() -> {
            datosNota(nc, ncDoc);
            return null;
        });
        Compras.click(nc, "jButton6");
        String idNc = Compras.waitValue("select id_operacion from far_operaciones where factura_proveedor = ? and id_tipo_operacion = 10", 30, ncDoc);
        assertEquals(id + "|1.30|11.30", Datos.valor("select concat_ws('|', id_operacion_devolucion, round(total_iva, 2), round(total_con_iva, 2)) "
                + "from far_operaciones where id_operacion = ?", idNc));
        // The detail's gravada column sums to 11.30, the note's total with IVA.
        assertEquals("11.30", Datos.valor("select round(sum(gravada), 2) from far_operaciones_detalle where id_operacion = ?", idNc));
    }

    @Test
    public void purchaseTotalsAddIvaExemptRetentionCifAndCescUntilNueva() throws Exception {
        String nrc = Compras.nrc();
        Compras.proveedor(nrc, Datos.unico("Proveedor Gran "), "Si");
        String p1 = Datos.unico("TA");
        String p2 = Datos.unico("TB");
        Compras.producto(p1, "Producto gravado", true, 2);
        Compras.producto(p2, "Producto exento", false, 2);
        String flete = Datos.unico("Flete ");
        Datos.sql("insert into far_retaceos (nombre_retaceo) values (?)", flete);
        // The branch's retention flag is kept and turned on; the finally block restores it
        // whatever the outcome.
        String calcular = Datos.valor("select CALCULAR_RETENCION_COMPRAS from far_sucursales where id_sucursal = 1");
        Datos.sql("update far_sucursales set CALCULAR_RETENCION_COMPRAS = 'Si' where id_sucursal = 1");
        try {
            FrameMain main = Compras.logIn();
            DocumentoCompraAdministrador dca = administrador(main);
            Compras.click(dca, "btnNuevo");
            DocumentoCompraNuevo dcn = Gui.waitWindow(DocumentoCompraNuevo.class, 30);
            encabezado(dcn, "1", nrc, "2", "30", Datos.unico("T-"));
            // 100 × 1.30 = 130.00 taxed, 300 × 4.10 = 1,230.00 exempt; IVA is 13% of 130.00 =
            // 16.90, retention 1% = 1.30, so 130.00 + 1,230.00 + 16.90 + 1.30 = 1,378.20.
            Compras.lineas(dcn, "jButton3", new String[] {p1, "1.30", "100", null, null}, new String[] {p2, "4.10", "300", null, null});
            // Taxed 130.00 with its IVA, exempt 1,230.00 without; the large supplier adds 1% of the taxed part.
            assertEquals("130.00", Compras.texto(dcn, "VentasGravadas"));
            assertEquals("1,230.00", Compras.texto(dcn, "VentasExentas"));
            assertEquals("16.90", Compras.texto(dcn, "totalIva"));
            assertEquals("1.30", Compras.texto(dcn, "Retencion"));
            assertEquals("1,378.20", Compras.texto(dcn, "Total"));

            // A C.I.F. cost of 20.00 without IVA.
            Gui.edt(() -> {
                ((javax.swing.JTabbedPane) Datos.campo(dcn, "jTabbedPane1")).setSelectedIndex(1);
                return null;
            });
            // With the second tab selected, jButton3 opens the C.I.F. list.
            Compras.click(dcn, "jButton3");
            Listas.ListaOtrosCif cif = Gui.waitWindow(Listas.ListaOtrosCif.class, 30);
            // Agregar and Cerrar are in the dialog, where the user can press them.
            assertTrue("Agregar and Cerrar showing", Gui.edt(() -> Gui.<javax.swing.JButton>fieldOf(cif, "jButton1").isShowing()
                    && Gui.<javax.swing.JButton>fieldOf(cif, "jButton2").isShowing()));
            Gui.edt(() -> {
                ((JComboBox) Datos.campo(cif, "retaceo")).setSelectedItem(flete);
                ((JTextField) Datos.campo(cif, "costo")).setText("20");
                return null;
            });
            // Agregar opens a fresh ListaOtrosCif, found by Datos.otra as a window other than cif,
            // and its Cerrar closes it; the 20.00 then shows in totalCif and raises the total to
            // 1,398.20.
            Compras.click(cif, "jButton1");
            Listas.ListaOtrosCif otra = Datos.otra(Listas.ListaOtrosCif.class, cif, 30);
            Compras.click(otra, "jButton2");
            Datos.esperarCerrada(otra, 10);
            assertEquals("20.00", Compras.texto(dcn, "totalCif"));
            assertEquals("1,398.20", Compras.texto(dcn, "Total"));

            // CESC typed with a thousands separator still counts.
            Gui.edt(() -> {
                ((JTextField) Datos.campo(dcn, "totalCesc")).setText("1,000.00");
                return null;
            });
            // Enter applies the CESC, whose 1,000.00 must be read as one thousand; after a short
            // pause the total is 2,398.20.
            Compras.enter(Datos.campo(dcn, "totalCesc"));
            Thread.sleep(500);
            assertEquals("2,398.20", Compras.texto(dcn, "Total"));

            // Nueva leaves nothing of this document behind.
            Compras.click(dcn, "jButton8");
            long end = System.currentTimeMillis() + 10000;
            while (!"".equals(Compras.texto(dcn, "idProveedor")) && System.currentTimeMillis() < end) {
                Thread.sleep(100);
            }
            assertEquals("0.00", Compras.texto(dcn, "totalCif"));
            assertEquals("0.00", Compras.texto(dcn, "Total"));
            assertEquals(0, ((java.util.List<?>) Datos.campo(dcn, "columnsOtrosCif")).size());
        } finally {
            Datos.sql("update far_sucursales set CALCULAR_RETENCION_COMPRAS = ? where id_sucursal = 1", calcular);
        }
    }

    /** The credit note's payment form (cash), number and today's dates, on the event thread. */
    static void datosNota(DocumentoCompraDevolucion nc, String ncDoc) throws Exception {
        ((JComboBox) Datos.campo(nc, "formasPago")).setSelectedItem(new beanFormasPago("1"));
        ((JTextField) Datos.campo(nc, "Factura")).setText(ncDoc);
        // The dates are written yyyy/MM/dd into the Fecha and FechaContable pickers; callers run
        // this method on the event thread.
        String hoy = new java.text.SimpleDateFormat("yyyy/MM/dd").format(new java.util.Date());
        ((calendar2.gnu.gui.datepicker.JPanelDatePicker) Datos.campo(nc, "Fecha")).setText(hoy);
        ((calendar2.gnu.gui.datepicker.JPanelDatePicker) Datos.campo(nc, "FechaContable")).setText(hoy);
    }

    /** Opens Nota Credito > Por Devolucion on the purchase, returns {@code unidades} of its first line and saves. */
    static DocumentoCompraDevolucion devolver(DocumentoCompraAdministrador dca, String doc, String ncDoc, String unidades) throws Exception {
        // Selects the purchase, opens the note by devolution, sets the units in column 0 of its
        // first line, fills the note data and presses jButton6 to save; the window is returned so
        // the caller can dispose it.
        seleccionar(dca, doc);
        Gui.later(() -> {
            try {
                ((javax.swing.JMenuItem) Datos.campo(dca, "notaCreditoPorDevolucion")).doClick();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        DocumentoCompraDevolucion nc = Gui.waitWindow(DocumentoCompraDevolucion.class, 30);
        Gui.edt(() -> {
            ((JTable) Datos.campo(nc, "jTable1")).getModel().setValueAt(unidades, 0, 0);
            datosNota(nc, ncDoc);
            return null;
        });
        Compras.click(nc, "jButton6");
        return nc;
    }

    @Test
    public void creditNotesReturnNoMoreThanThePurchaseStillOwes() throws Exception {
        String nrc = Compras.nrc();
        Compras.proveedor(nrc, Datos.unico("Proveedor Saldo "), "No");
        String p1 = Datos.unico("NA");
        Compras.producto(p1, "Producto devuelto", true, 2);
        String doc = Datos.unico("F-");
        FrameMain main = Compras.logIn();
        DocumentoCompraAdministrador dca = administrador(main);
        // 10 × 2.50 = 25.00 plus 3.25 IVA is the 28.25 the notes may return.
        String id = compra(dca, nrc, doc, new String[] {p1, "2.50", "10", null, null}); // 28.25 with IVA

        // More units than were bought: the note is above the purchase and is not saved.
        String demasiado = Datos.unico("NC-");
        // Gui.answerNext makes the next option dialog answer No; 12 units are 33.90 with IVA,
        // above 28.25, so the refusal shows and no row is stored.
        Gui.answerNext(JOptionPane.NO_OPTION);
        DocumentoCompraDevolucion nc = devolver(dca, doc, demasiado, "12");
        Gui.waitMessage("El saldo del documento de venta no es suficiente", 10);
        assertEquals(null, Datos.valor("select 1 from far_operaciones where factura_proveedor = ?", demasiado));
        Gui.edt(() -> {
            nc.dispose();
            return null;
        });

        // Four come back; then the remaining six fit, a seventh does not.
        String primera = Datos.unico("NC-");
        DocumentoCompraDevolucion nc1 = devolver(dca, doc, primera, "4");
        // 4 units give 11.30, which leaves 16.95 of the purchase.
        Compras.waitValue("select 1 from far_operaciones where factura_proveedor = ? and round(total_con_iva, 2) = 11.30", 30, primera);
        Gui.edt(() -> {
            nc1.dispose();
            return null;
        });
        // Messages are cleared so the next wait cannot match the first refusal.
        Gui.clearMessages();
        String segunda = Datos.unico("NC-");
        Gui.answerNext(JOptionPane.NO_OPTION);
        // 7 units give 7 × 2.825 = 19.775 with IVA, above the 16.95 left, so this note is refused
        // too.
        DocumentoCompraDevolucion nc2 = devolver(dca, doc, segunda, "7");
        Gui.waitMessage("El saldo del documento de venta no es suficiente", 10);
        assertEquals(null, Datos.valor("select 1 from far_operaciones where factura_proveedor = ?", segunda));
        Gui.edt(() -> {
            nc2.dispose();
            return null;
        });
        String tercera = Datos.unico("NC-");
        // 6 units give exactly 16.95, which fits and is saved against the purchase.
        devolver(dca, doc, tercera, "6");
        Compras.waitValue("select 1 from far_operaciones where factura_proveedor = ? and round(total_con_iva, 2) = 16.95 "
                + "and id_operacion_devolucion = ?", 30, tercera, id);
    }

    @Test
    public void enviarDteMhSealsASujetoExcluidoPurchase() throws Exception {
        String nrc = Compras.nrc();
        String nombre = Datos.unico("Juan Perez ");
        String prov = Compras.proveedor(nrc, nombre, "No");
        // The supplier gets a nit, dui and address for the document that names it.
        Datos.sql("update far_proveedores set nit = '0614-010190-101-1', dui = '01234567-8', direccion = 'San Salvador' where id_proveedor = ?", prov);
        String p1 = Datos.unico("SE");
        Compras.producto(p1, "Servicio de flete", false, 2);
        String doc = Datos.unico("SE-");
        FrameMain main = Compras.logIn();
        DocumentoCompraAdministrador dca = administrador(main);
        Compras.click(dca, "btnNuevo");
        DocumentoCompraNuevo dcn = Gui.waitWindow(DocumentoCompraNuevo.class, 30);
        // Document type 202 with a non-taxed product, 2 × 50.00.
        encabezado(dcn, "202", nrc, "2", "30", doc);
        Compras.lineas(dcn, "jButton3", new String[] {p1, "50.00", "2", null, null});
        Compras.click(dcn, "btnGuardar");
        String id = Compras.waitValue("select id_operacion from far_operaciones where factura_proveedor = ?", 30, doc);
        // All windows are closed so the next login starts with electronic documents on.
        Gui.disposeAll();

        // The next start of the program with electronic documents on: Enviar DTE MH of the purchase.
        support.Dte.encender();
        // The try makes Dte.apagar run even when sending fails, so later tests start with the DTE
        // mode off.
        try {
            FrameMain conDte = Compras.logIn();
            DocumentoCompraAdministrador lista = administrador(conDte);
            seleccionar(lista, doc);
            Gui.later(() -> {
                try {
                    ((javax.swing.JMenuItem) Datos.campo(lista, "EnviarDTE")).doClick();
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            });
            Gui.waitMessage("DTE aceptado por ministerio de hacienda", 30);
            // The sealed document is stored in far_operaciones_dte with tipo_dte '14' and a
            // sello_recibido.
            assertNotNull(Datos.valor("select sello_recibido from far_operaciones_dte where id_operacion = ? and tipo_dte = '14'", id));
            // The document names the supplier as the excluded subject, with the units bought and their price.
            assertEquals(nombre + "|2.00|50.00", Datos.valor("select concat_ws('|', json_unquote(json_extract(dte_json, '$.sujetoExcluido.nombre')), "
                    + "round(json_extract(dte_json, '$.cuerpoDocumento[0].cantidad'), 2), round(json_extract(dte_json, '$.cuerpoDocumento[0].precioUni'), 2)) "
                    + "from far_operaciones_dte where id_operacion = ?", id));
            // Vista Previa of a sealed sujeto excluido purchase shows its electronic document.
            seleccionar(lista, doc);
            // Vista Previa of the sealed purchase must show the SalidaFacturaDTE report.
            Datos.vista("SalidaFacturaDTE", Compras.boton(lista, "jButton4"));
        } finally {
            support.Dte.apagar();
        }
    }
}

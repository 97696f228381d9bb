/*
 * Drives the sales screen through its own Swing windows and checks what it leaves in the database,
 * in printed PDFs and in a sales report. Each sale follows the same path through the static
 * helpers: abrir opens the document from the Movimientos menu, cliente or elegirCliente and
 * vendedor fill the header, and productos adds lines. A click on jButton6 then opens a cash or
 * split-payment dialog, and the test waits for the operation's estado to become 'A' before reading
 * any rows. The GUI is started once for the class, and every test ends with its windows disposed
 * and captured messages cleared.
 */
package Ventas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import Listas.ListaClientesSalidaFactura;
import Listas.ListaProductosSalidaConCodigo;
import Listas.ListaVendedores;

import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import Beans.beanFormasPago;

import calendar2.gnu.gui.datepicker.JPanelDatePicker;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import support.Datos;
import support.DatosVentas;
import support.Gui;
import support.Reports;

/** The sales screen as the menu opens it. */
public class SalidaFacturaTest {

    @BeforeClass
    public static void database() throws Exception {
        // Runs once before any test; every test then reuses the same running application and its
        // database through Gui.db().
        Gui.start();
    }

    @After
    public void close() throws Exception {
        // Disposing every window after each test means the next Gui.waitWindow can only find
        // windows that the next test opens.
        Gui.disposeAll();
        // Messages captured by one test are cleared so that Gui.waitMessage in a later test cannot
        // match them.
        Gui.clearMessages();
    }

    @Test
    public void aNewInvoiceStartsItsDocument() throws Exception {
        // Opening the screen alone must already create the operation row; the assertions read it
        // by the id the screen holds.
        SalidaFactura factura = Gui.openMenu("Movimientos", "Factura", SalidaFactura.class, 60);
        try (Connection conn = Gui.db();
             PreparedStatement ps = conn.prepareStatement(
                     "select id_tipo_operacion, id_vendedor, id_usuario, id_caja, comentarios from far_operaciones where id_operacion = ?")) {
            ps.setString(1, factura.getIdOperacion());
            ResultSet rs = ps.executeQuery();
            assertTrue(rs.next());
            // The Factura entry records operation type 2, the same type whose correlativo the
            // cash-sale test switches on.
            assertEquals("2", rs.getString("id_tipo_operacion"));
            assertEquals("admin", rs.getString("id_vendedor"));
            assertEquals("admin", rs.getString("id_usuario"));
            // The register is the local machine's host name.
            assertEquals(java.net.InetAddress.getLocalHost().getHostName(), rs.getString("id_caja"));
            assertEquals(null, rs.getString("comentarios"));
        }
    }

    /** Factura with a plain and a lot-controlled product, paid in cash with change, printed. */
    @Test
    public void anInvoiceIsSavedWithItsNumberStockAndCash() throws Exception {
        // Stock 100 and 50 let the later checks expect 97 and 45 after selling 3 and 5 units.
        DatosVentas.producto("SF-A", "CUADERNO SF", 2.50, 2, 100);
        DatosVentas.producto("SF-B", "LAPIZ SF", 0.75, 1, 50);
        DatosVentas.cliente("LIBRERIA SALIDA FACTURA");
        DatosVentas.cajaAbierta();
        // These average costs feed the profit the sales report shows at the end of
        // invoiceWithCash.
        Datos.sql("update far_productos set precio_promedio = if(id_producto = 'SF-A', 1.50, 0.40) where id_producto in ('SF-A', 'SF-B')");
        // Switches the document numbering for type 2 on and returns the number the sale is
        // expected to take.
        String numero = DatosVentas.correlativos(true, 2);
        try {
            invoiceWithCash(numero);
        } finally {
            // Numbering is switched back off even when the sale fails, so later tests type their
            // own document numbers.
            DatosVentas.correlativos(false, 2);
        }
    }

    private void invoiceWithCash(String numero) throws Exception {
        // Not annotated as a test; it runs only through anInvoiceIsSavedWithItsNumberStockAndCash,
        // which prepares the products, customer, register and numbering it needs.
        SalidaFactura factura = abrir("Factura");
        cliente(factura, "LIBRERIA SALIDA FACTURA");
        vendedor(factura);
        productos(factura, new String[] {"SF-A", "SF-B"}, new String[] {"3", "5"});
        Gui.edt(() -> {
            // 3 x 2.50 + 5 x 0.75 = 11.25, and with IVA 11.25 x 1.13 = 12.7125, which is shown as
            // 12.71.
            assertEquals("12.71", ((JTextField) Datos.campo(factura, "Total")).getText());
            return null;
        });

        // The time is taken before the save so that Reports.printed looks only at files produced
        // from this moment on.
        long inicio = System.currentTimeMillis();
        // The click is queued with later, so the test thread is free to wait for the dialog it
        // opens.
        Gui.later(() -> Gui.<JButton>fieldOf(factura, "jButton6").doClick());
        SalidaFacturaVueltoEfectivo efectivo = Gui.waitWindow(SalidaFacturaVueltoEfectivo.class, 20);
        Gui.edt(() -> {
            efectivo.efectivo.setText("20.00");
            // Enter in the cash field confirms the payment. 20.00 handed over for 12.71 leaves
            // 7.29 in change.
            Gui.key(efectivo.efectivo, KeyEvent.VK_ENTER);
            return null;
        });
        String id = factura.getIdOperacion();
        // Saving runs after the dialog closes, so nothing is read until the operation's estado
        // becomes 'A'.
        Gui.waitUntil("the sale saved", 30, () -> "A".equals(Datos.valor("select estado from far_operaciones where id_operacion = ?", id)));

        try (Connection conn = Gui.db();
             PreparedStatement ps = conn.prepareStatement(
                     "select num_documento, total_con_iva, efectivo, vuelto, id_cliente from far_operaciones where id_operacion = ?")) {
            ps.setString(1, id);
            ResultSet rs = ps.executeQuery();
            assertTrue(rs.next());
            assertEquals(numero, rs.getString("num_documento"));
            // The amounts are compared as doubles, with a tolerance of half a cent.
            assertEquals(12.71, rs.getDouble("total_con_iva"), 0.005);
            assertEquals(20.00, rs.getDouble("efectivo"), 0.005);
            assertEquals(7.29, rs.getDouble("vuelto"), 0.005);
        }
        // Each product becomes one detail row.
        assertEquals("2", Datos.valor("select count(*) from far_operaciones_detalle where id_operacion = ?", id));
        // The cash form (1) books the sale total of 12.71, not the 20.00 handed over.
        assertEquals("12.71", Datos.valor("select format(sum(monto), 2) from far_operaciones_formas_pago where id_operacion = ? and id_forma_pago = 1", id));
        // The branch's counter for type 2 now stands at the number the invoice took.
        assertEquals(numero, Datos.valor("select max(no_actual) from far_sucursales_correlativos where id_sucursal = 1 and id_tipo_operacion = ?", 2));
        // Both products lose exactly the units sold: 100 - 3 and 50 - 5.
        assertEquals(97, DatosVentas.existencias("SF-A"), 0.001);
        assertEquals(45, DatosVentas.existencias("SF-B"), 0.001);
        // The printed invoice gives its amount in words.
        String impreso = Reports.pdfTexto(Reports.printed(inicio, "_-_Factura_", 30));
        assertTrue(impreso, impreso.contains("DOCE 71/100 DOLARES (US)."));

        // Each line keeps the product's average cost, so the sale's profit is its total without IVA (11.25) less 3 x 1.50 + 5 x 0.40,
        // also when the total is shown with IVA (the default).
        assertEquals("SF-A:1.50,SF-B:0.40", Datos.valor("select group_concat(id_producto, ':', format(precio_promedio, 2) order by id_producto) "
                + "from far_operaciones_detalle where id_operacion = ?", id));
        // The sales-by-seller report is opened from its own menu to check the sale's cost and
        // profit.
        Reportes.ReporteVentasVendedor reporte = Gui.openMenu("Ventas", "Ventas por Vendedor", Reportes.ReporteVentasVendedor.class, 60);
        // Today's date is read from the database in the yyyy/mm/dd form the date pickers are
        // given.
        String hoy = Datos.valor("select date_format(curdate(), ?)", "%Y/%m/%d");
        Gui.edt(() -> {
            Datos.<JPanelDatePicker>campo(reporte, "calendarPanel").setText(hoy);
            Datos.<JPanelDatePicker>campo(reporte, "calendarPanel2").setText(hoy);
            // Index 7 is the report type whose rows the check below expects; profits and documents
            // are switched on so cost and profit appear.
            Datos.<JComboBox<?>>campo(reporte, "tipoReporte").setSelectedIndex(7);
            Datos.<javax.swing.JCheckBox>campo(reporte, "chMostrarUtilidades").setSelected(true);
            Datos.<javax.swing.JCheckBox>campo(reporte, "chDocumentos").setSelected(true);
            return null;
        });
        Gui.later(() -> Gui.button(reporte, JButton.class, "Generar Reporte").doClick());
        // The row reads total 12.71, cost 3 x 1.50 + 5 x 0.40 = 6.50, and profit 11.25 - 6.50 =
        // 4.75.
        Reports.muestra(Reports.shown(20), " | " + numero + " | 12.71 | 6.50 | 4.75");
    }

    /** The amount in words that every printed sale, credit note, order and proforma carries. */
    /** Red. Puntos › Agregar Cliente, as the sale hands it the customer's data: the number follows the criterion chosen. */
    @Test
    public void thePointsNumberFollowsTheChosenCriterion() throws Exception {
        // The customer id that DatosVentas.cliente returns is used both for the update and for the
        // dialog.
        String id = DatosVentas.cliente("CLIENTE PUNTOS SF");
        Datos.sql("update far_clientes set dui = '012345678', celular = '7777-1234' where id_cliente = ?", id);
        try (Connection conn = Gui.db()) {
            Listas.DatosClientesPCP puntos = Gui.edt(() -> {
                // The dialog is built and driven on the event thread with the test's own
                // connection, which the try block closes afterwards.
                Listas.DatosClientesPCP p = new Listas.DatosClientesPCP(conn, id, "CLIENTE PUNTOS SF", "0");
                p.duiCliente = "012345678";
                p.telefonoCliente = "7777-1234";
                // The criteria must be filled before one of them can be selected by its text.
                p.llenarCriterio();
                Gui.<JComboBox<?>>fieldOf(p, "cbCritGeneracion").setSelectedItem("NUMERO TELEFONO");
                Gui.<JButton>fieldOf(p, "btnGenerarCodigoPCP").doClick();
                return p;
            });
            assertTrue(puntos.generado);
            // Under the phone-number criterion the code is the phone 7777-1234 without its dash.
            assertEquals("77771234", puntos.noGenerado);
        }
    }

    @Test
    public void amountsInWordsReadTheirUnitsThousandsAndMillions() {
        Tools.GeneralTools gt = new Tools.GeneralTools();
        // The expected strings are compared exactly, spaces included, so the double space before
        // the cents in some amounts is part of the result.
        assertEquals("CATORCE  95/100 DOLARES (US).", gt.ConvertirNumerosATexto("14.95"));
        assertEquals("NOVENTA 40/100 DOLARES (US).", gt.ConvertirNumerosATexto("90.40"));
        assertEquals("UN MIL QUINIENTOS  00/100 DOLARES (US).", gt.ConvertirNumerosATexto("1500.00"));
        // 123,456,789.10 reads its millions, thousands and units groups in turn, and the cents
        // come last as 10/100.
        assertEquals("CIENTO VEINTITRES MILLONES CUATROCIENTOS CINCUENTA Y SEIS MIL SETECIENTOS OCHENTA Y NUEVE 10/100 DOLARES (US).",
                gt.ConvertirNumerosATexto("123456789.10"));
    }

    /** Ticket, Recibo Simple, Nota de Remisión and Factura de Exportación, each from its own menu entry, save their document. */
    @Test
    public void theOtherSaleEntriesSaveTheirDocuments() throws Exception {
        // Each row holds the menu entry, the operation type it should record and the document
        // number typed into it.
        String[][] entradas = {{"Ticket", "11", "6001"}, {"Recibo Simple", "9", "6002"}, {"Nota Remision", "101", "6003"},
            {"Factura de Exportacion", "103", "6004"}};
        DatosVentas.producto("SF-E", "BORRADOR SF", 0.50, 2, 30);
        // The export catalogs fill the port, transport and incoterm combos that venta selects for
        // the Factura de Exportacion.
        DatosVentas.catalogosExportacion();
        for (String[] e : entradas) {
            String id = venta(e[0], "CLIENTES VARIOS", e[2], new String[] {"SF-E"}, new String[] {"2"});
            // The entry name is the failure message, so a mismatch shows which document failed.
            assertEquals(e[0], e[1] + " " + e[2], Datos.valor("select concat(id_tipo_operacion, ' ', num_documento) from far_operaciones where id_operacion = ?", id));
        }
        // the Ticket, the Recibo and the export take 2 units each; a Nota de Remisión (type 101) moves no stock
        assertEquals(24, DatosVentas.existencias("SF-E"), 0.001);
    }

    /** Crédito Fiscal (the menu opens the customer list itself) paid by split payment with change. */
    @Test
    public void aCreditoFiscalIsSavedWithSplitPayment() throws Exception {
        DatosVentas.producto("SF-C", "RESMA SF", 4.00, 2, 20);
        DatosVentas.cliente("DISTRIBUIDORA CREDITO FISCAL");
        DatosVentas.cajaAbierta();
        // For Crédito Fiscal the menu opens the customer list itself, so elegirCliente is used
        // without a click on the customer button.
        SalidaFactura ccf = abrir("Crédito Fiscal");
        elegirCliente(ccf, "DISTRIBUIDORA CREDITO FISCAL");
        vendedor(ccf);
        Gui.edt(() -> {
            ((JTextField) Datos.campo(ccf, "noDocumento")).setText("7001");
            return null;
        });
        productos(ccf, new String[] {"SF-C"}, new String[] {"2"});
        Gui.edt(() -> {
            // Form "100" makes jButton6 open the split-payment dialog SalidaFacturaVueltos instead
            // of the cash dialog.
            Datos.<JComboBox<?>>campo(ccf, "formaPago").setSelectedItem(new beanFormasPago("100"));
            return null;
        });
        Gui.later(() -> Gui.<JButton>fieldOf(ccf, "jButton6").doClick());
        SalidaFacturaVueltos pagos = Gui.waitWindow(SalidaFacturaVueltos.class, 20);
        Gui.edt(() -> {
            // Two rows in forms 1 and 8 pay 10.00 against the total of 9.04.
            pagar(pagos, "1", "5.00");
            pagar(pagos, "8", "5.00");
            JTable grid = Datos.campo(pagos, "jTable1");
            assertEquals("", grid.getValueAt(0, 2));
            // The change is 10.00 - 9.04 = 0.96.
            assertEquals("0.96", ((JTextField) Datos.campo(pagos, "vuelto")).getText());
            // jButton1 confirms the split, and the sale is then saved.
            Datos.<JButton>campo(pagos, "jButton1").doClick();
            return null;
        });
        String id = ccf.getIdOperacion();
        Gui.waitUntil("the CCF saved", 30, () -> "A".equals(Datos.valor("select estado from far_operaciones where id_operacion = ?", id)));
        assertEquals("3", Datos.valor("select id_tipo_operacion from far_operaciones where id_operacion = ?", id));
        assertEquals("7001", Datos.valor("select num_documento from far_operaciones where id_operacion = ?", id));
        // 2 x 4.00 + IVA = 9.04; 5.00 cash + 5.00 in transit, the 0.96 change kept as a negative cash row
        assertEquals("1:5.00,1:-0.96,8:5.00", Datos.valor("select group_concat(id_forma_pago, ':', format(monto, 2) order by id_forma_pago, monto desc) "
                + "from far_operaciones_formas_pago where id_operacion = ?", id));
        // Stock goes from 20 to 18 after selling 2 units.
        assertEquals(18, DatosVentas.existencias("SF-C"), 0.001);
    }

    /** A discounted product with CESC and a product with the Fosalud tax: each line books its tax once, on what is charged. */
    @Test
    public void cescAndFosaludAreBookedOnWhatIsCharged() throws Exception {
        DatosVentas.producto("SF-F", "TELEFONO SF", 10.00, 2, 10);
        DatosVentas.producto("SF-G", "CIGARROS SF", 1.00, 2, 10);
        // SF-F gets a 10 % discount and CESC. SF-G gets a 10 % Fosalud rate.
        Datos.sql("update far_productos set aplica_cesc = 'Si', descuento = 10 where id_producto = 'SF-F'");
        Datos.sql("update far_productos set fosalud = 10 where id_producto = 'SF-G'");
        DatosVentas.cajaAbierta();
        SalidaFactura factura = abrir("Factura");
        cliente(factura, "CLIENTES VARIOS");
        vendedor(factura);
        // The id is taken before the lines are added, because every check below reads detail rows
        // under it.
        String id = factura.getIdOperacion();
        // SF-G brings its "Impuesto Fosalud" line with it.
        productos(factura, new String[] {"SF-F", "SF-G"}, new String[] {"2", "3"}, new int[] {1, 3});
        // 2 x 10.00 less 10 %: CESC is 5 % of 18.00
        assertEquals("0.90", Datos.valor("select format(cesc, 2) from far_operaciones_detalle where id_operacion = ? and id_producto = 'SF-F'", id));
        // Fosalud is 10 % of the 3 x 1.13 charged, once
        assertEquals("1:0.34", Datos.valor("select concat(format(unidades_vendidas, 0), ':', format(gravada, 2)) from far_operaciones_detalle "
                + "where id_operacion = ? and id_producto = 'FOSALUD'", id));
    }

    /** The payment dialogs refuse a negative change and a split payment short of the total; nothing is saved until they are right. */
    @Test
    public void paymentsMustCoverTheTotal() throws Exception {
        DatosVentas.producto("SF-D", "CARPETA SF", 10.00, 2, 10);
        DatosVentas.cajaAbierta();
        SalidaFactura factura = abrir("Factura");
        cliente(factura, "CLIENTES VARIOS");
        vendedor(factura);
        Gui.edt(() -> {
            ((JTextField) Datos.campo(factura, "noDocumento")).setText("7002");
            return null;
        });
        productos(factura, new String[] {"SF-D"}, new String[] {"1"});
        String id = factura.getIdOperacion();

        Gui.edt(() -> {
            Datos.<JComboBox<?>>campo(factura, "formaPago").setSelectedItem(new beanFormasPago("100"));
            return null;
        });
        Gui.later(() -> Gui.<JButton>fieldOf(factura, "jButton6").doClick());
        SalidaFacturaVueltos pagos = Gui.waitWindow(SalidaFacturaVueltos.class, 20);
        Gui.edt(() -> {
            // A single cash row of 10.00 falls short of the 11.30 total (10.00 + 13 % IVA).
            pagar(pagos, "1", "10.00");
            Datos.<JButton>campo(pagos, "jButton1").doClick();
            return null;
        });
        // The split dialog refuses the shortfall with this message.
        Gui.waitMessage("El total de las formas de pago no coincide", 20);
        // No payment row exists until a payment is accepted.
        assertEquals("0", Datos.valor("select count(*) from far_operaciones_formas_pago where id_operacion = ?", id));

        Gui.edt(() -> {
            // Switching back to form 1 makes the same button open the cash dialog.
            Datos.<JComboBox<?>>campo(factura, "formaPago").setSelectedItem(new beanFormasPago("1"));
            return null;
        });
        Gui.later(() -> Gui.<JButton>fieldOf(factura, "jButton6").doClick());
        SalidaFacturaVueltoEfectivo efectivo = Gui.waitWindow(SalidaFacturaVueltoEfectivo.class, 20);
        Gui.edt(() -> {
            efectivo.efectivo.setText("10.00");
            Gui.key(efectivo.efectivo, KeyEvent.VK_ENTER);
            return null;
        });
        // 10.00 handed over for 11.30 gives -1.30 in change, which the dialog refuses.
        Gui.waitMessage("El vuelto es negativo", 20);
        // After the refusal the cash dialog stays open, so the amount can be corrected in place.
        assertTrue(Gui.edt(() -> efectivo.isShowing()));
        assertEquals("0", Datos.valor("select count(*) from far_operaciones_formas_pago where id_operacion = ?", id));
        Gui.edt(() -> {
            // The exact total of 11.30 leaves zero change and lets the sale save.
            efectivo.efectivo.setText("11.30");
            Gui.key(efectivo.efectivo, KeyEvent.VK_ENTER);
            return null;
        });
        Gui.waitUntil("the sale saved", 30, () -> "A".equals(Datos.valor("select estado from far_operaciones where id_operacion = ?", id)));
        assertEquals("11.30", Datos.valor("select format(sum(monto), 2) from far_operaciones_formas_pago where id_operacion = ?", id));
    }

    /**
     * A document saved through the screens with a typed number, paid in cash (the exact total; a
     * Nota Remision asks for no cash): "Crédito Fiscal" or another Movimientos entry. Leaves the main window open; returns the id.
     */
    static String venta(String menu, String cliente, String numero, String[] codigos, String[] unidades) throws Exception {
        // An open register is ensured for every document this helper saves.
        DatosVentas.cajaAbierta();
        SalidaFactura doc = abrir(menu);
        // Only the Crédito Fiscal entry opens the customer list by itself; the others need the
        // customer button.
        if (menu.equals("Crédito Fiscal")) {
            elegirCliente(doc, cliente);
        } else {
            cliente(doc, cliente);
        }
        vendedor(doc);
        Gui.edt(() -> {
            ((JTextField) Datos.campo(doc, "noDocumento")).setText(numero);
            return null;
        });
        productos(doc, codigos, unidades);
        // An export invoice also needs its shipping data: the second entry of each combo, today's
        // shipping date and 1 in each numeric field.
        if (menu.equals("Factura de Exportacion")) {
            Gui.edt(() -> {
                for (String combo : new String[] {"idPuertoEmbarque", "idPuertoDestino", "idViaTransporte", "cmbIncoterms", "idEmpresaTransporte"}) {
                    Datos.<JComboBox<?>>campo(doc, combo).setSelectedIndex(1);
                }
                Datos.<JPanelDatePicker>campo(doc, "fechaEmbarque").setText(Datos.valor("select date_format(curdate(), ?)", "%Y/%m/%d"));
                for (String campo : new String[] {"flete", "seguro", "numCajas", "peso"}) {
                    ((JTextField) Datos.campo(doc, campo)).setText("1");
                }
                return null;
            });
        }
        Gui.later(() -> Gui.<JButton>fieldOf(doc, "jButton6").doClick());
        // A Nota Remision opens no cash dialog. For the other documents Enter is pressed without
        // typing, so the amount the dialog already shows is paid.
        if (!menu.equals("Nota Remision")) {
            SalidaFacturaVueltoEfectivo efectivo = Gui.waitWindow(SalidaFacturaVueltoEfectivo.class, 20);
            Gui.edt(() -> {
                Gui.key(efectivo.efectivo, KeyEvent.VK_ENTER);
                return null;
            });
        }
        String id = doc.getIdOperacion();
        // The wait message names the menu and number, so a timeout shows which document did not
        // save.
        Gui.waitUntil(menu + " " + numero + " saved", 30, () -> "A".equals(Datos.valor("select estado from far_operaciones where id_operacion = ?", id)));
        Gui.edt(() -> {
            // The document window is disposed here so the next call opens a fresh one.
            doc.dispose();
            return null;
        });
        return id;
    }

    /** Adds one payment row in the split-payment dialog: form, amount, Enter. */
    static void pagar(SalidaFacturaVueltos pagos, String forma, String monto) throws Exception {
        // It must run on the event thread; both callers call it inside Gui.edt.
        Datos.<JComboBox<?>>campo(pagos, "formasPago").setSelectedItem(new beanFormasPago(forma));
        JTextField valor = Datos.campo(pagos, "valorPago");
        valor.setText(monto);
        // Enter in the amount field adds the row. Without it the form and amount are not taken.
        Gui.key(valor, KeyEvent.VK_ENTER);
    }

    /** Opens a sales document from the Movimientos menu, after logging in. */
    static SalidaFactura abrir(String menu) throws Exception {
        // Waits up to 60 seconds for the screen to appear.
        return Gui.openMenu("Movimientos", menu, SalidaFactura.class, 60);
    }

    /** Picks the customer in ListaClientesSalidaFactura, opened by the customer button, by name. */
    static void cliente(SalidaFactura factura, String nombre) throws Exception {
        // The click is queued so the test thread can wait for the list window it opens.
        Gui.later(() -> Gui.<JButton>fieldOf(factura, "btnBuscarCliente").doClick());
        elegirCliente(factura, nombre);
    }

    /** Picks the customer by name in the ListaClientesSalidaFactura already opening. */
    static void elegirCliente(SalidaFactura factura, String nombre) throws Exception {
        // The list may still be opening, so it is awaited before its fields are touched.
        ListaClientesSalidaFactura lista = Gui.waitWindow(ListaClientesSalidaFactura.class, 20);
        Gui.edt(() -> {
            JTextField filtro = Datos.campo(lista, "Nombre");
            filtro.setText(nombre);
            // jButton1 filters by the typed name. Enter in the filter field then takes the
            // customer into the document.
            Datos.<JButton>campo(lista, "jButton1").doClick();
            Gui.key(filtro, KeyEvent.VK_ENTER);
            return null;
        });
        // The pick counts as done only once the document's customer name field shows the name.
        Gui.waitUntil("the customer chosen", 20, () -> nombre.equals(((JTextField) Datos.campo(factura, "nombreCliente")).getText()));
    }

    /** Picks the seller admin in ListaVendedores. */
    static void vendedor(SalidaFactura factura) throws Exception {
        Gui.later(() -> Gui.<JButton>fieldOf(factura, "btnBuscarVendedor").doClick());
        ListaVendedores lista = Gui.waitWindow(ListaVendedores.class, 20);
        Gui.edt(() -> {
            JTextField filtro = Datos.campo(lista, "Nombre");
            filtro.setText("Administrador");
            Datos.<JButton>campo(lista, "jButton1").doClick();
            // Enter on the filtered table hands the seller to the document.
            Gui.key(Datos.campo(lista, "jTable1"), KeyEvent.VK_ENTER);
            return null;
        });
        // Success is the seller id admin appearing in the document, not the name that was typed.
        Gui.waitUntil("the seller chosen", 20, () -> "admin".equals(((JTextField) Datos.campo(factura, "idVendedor")).getText()));
    }

    /** Adds each product with its units through ListaProductosSalidaConCodigo, then closes the picker. */
    static void productos(SalidaFactura factura, String[] codigos, String[] unidades) throws Exception {
        // By default each product adds exactly one detail row, so after product i the document
        // holds i + 1 lines.
        int[] lineas = new int[codigos.length];
        for (int i = 0; i < lineas.length; i++) {
            lineas[i] = i + 1;
        }
        productos(factura, codigos, unidades, lineas);
    }

    /** As {@link #productos(SalidaFactura, String[], String[])}, waiting after each product for the document's given count of lines. */
    static void productos(SalidaFactura factura, String[] codigos, String[] unidades, int[] lineasTras) throws Exception {
        // jButton3 opens the product picker, which stays open between products.
        Gui.later(() -> Gui.<JButton>fieldOf(factura, "jButton3").doClick());
        for (int i = 0; i < codigos.length; i++) {
            // The picker is looked up again for each product before it is used.
            ListaProductosSalidaConCodigo lista = Gui.waitWindow(ListaProductosSalidaConCodigo.class, 20);
            String codigo = codigos[i];
            String cantidad = unidades[i];
            Gui.edt(() -> {
                lista.idProducto.setText(codigo);
                // Enter on the code loads the product before the quantity is set; setting the
                // quantity first would not go with that product.
                Gui.key(lista.idProducto, KeyEvent.VK_ENTER);
                lista.Cantidad.setText(cantidad);
                return null;
            });
            int lineas = lineasTras[i];
            // jButton2 adds the line, and its effect is checked in the database rather than on
            // screen.
            Gui.later(() -> Gui.<JButton>fieldOf(lista, "jButton2").doClick());
            // Waits until the document's detail rows reach the expected count; a product that
            // brings an extra line, such as the Fosalud tax line, raises the count by more than
            // one.
            Gui.waitUntil(codigo + " added", 20, () -> String.valueOf(lineas).equals(
                    Datos.valor("select count(*) from far_operaciones_detalle where id_operacion = ?", factura.getIdOperacion())));
        }
        // The picker is still open after the last product and is closed so it cannot catch later
        // window lookups.
        ListaProductosSalidaConCodigo lista = Gui.waitWindow(ListaProductosSalidaConCodigo.class, 20);
        Gui.edt(() -> {
            Datos.cerrar(lista);
            return null;
        });
    }
}

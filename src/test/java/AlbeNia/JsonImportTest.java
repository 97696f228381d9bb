/*
 * Drives the purchase form's DTE import end to end through its Swing windows and checks both the
 * form and the database. Each test seeds a supplier, products and any code-to-product mappings
 * with SQL, writes a DTE JSON file with dte, opens a new purchase with nueva, then answers the
 * file chooser and warehouse dialogs with importar. The GUI is started once for the class, and
 * each test logs in again after the previous test's windows and messages are cleared. One test
 * saves the imported purchase and checks the stored operation and the renamed file; one checks how
 * a line without IVA in its tributos is priced; one checks the refusals.
 */
package AlbeNia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import Compras.DocumentoCompraAdministrador;
import Compras.DocumentoCompraNuevo;
import Compras.DocumentoCompraTest;
import Farmacias.FrameMain;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFormattedTextField;
import javax.swing.JTable;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import support.Compras;
import support.Datos;
import support.Gui;

/** Importar Json in a purchase (plan module CargarJson): a DTE file of the supplier fills the purchase. */
public class JsonImportTest {

    /**
     * Gui.start runs once for the whole class, so all three tests share the started program and
     * its database.
     */
    @BeforeClass
    public static void database() throws Exception {
        Gui.start();
    }

    @After
    public void close() throws Exception {
        // Disposing every window and clearing the recorded messages lets the next test start with
        // nothing left open and no earlier message that a waitMessage could match.
        Gui.disposeAll();
        Gui.clearMessages();
    }

    /** A DTE file as the supplier's system writes it: two taxed items, credit of 30 days. */
    static File dte(String tipoDte, String nrc, String nombre, String codigoGeneracion, String codigo1, String codigo2) throws Exception {
        // The default second item is 24 at 1.20, taxed with tributo 20, giving 28.80; with the
        // first item's 10 at 2.50 = 25.00 the fixed resumen of 53.80 taxed, 6.99 IVA and 60.79
        // total matches, and these are the figures the first test expects.
        return dte(tipoDte, nrc, nombre, codigoGeneracion, codigo1, codigo2, "\"cantidad\":24,\"precioUni\":1.20,"
                + "\"montoDescu\":0,\"ventaNoSuj\":0,\"ventaExenta\":0,\"ventaGravada\":28.80,\"tributos\":[\"20\"]");
    }

    /** The same file with the second item's amounts and tributos given. */
    static File dte(String tipoDte, String nrc, String nombre, String codigoGeneracion, String codigo1, String codigo2, String item2) throws Exception {
        // Only the second item's body varies; the header, issuer address, first item and resumen
        // are fixed, so an item2 with other amounts leaves a resumen that no longer adds up from
        // the items. The DTE type, issuer NRC and name, and codigoGeneracion come from the caller,
        // and selloRecibido is built from the codigoGeneracion.
        String json = "{\"identificacion\":{\"version\":3,\"tipoDte\":\"" + tipoDte + "\",\"numeroControl\":\"DTE-03-0001-000000000000001\","
                + "\"codigoGeneracion\":\"" + codigoGeneracion + "\",\"fecEmi\":\"2026-12-16\"},"
                + "\"emisor\":{\"nit\":\"06140000000000\",\"nrc\":\"" + nrc + "\",\"dui\":null,\"nombre\":\"" + nombre + "\","
                + "\"codActividad\":\"46900\",\"descActividad\":\"Venta\",\"direccion\":{\"departamento\":\"06\",\"municipio\":\"14\","
                + "\"complemento\":\"San Salvador\"},\"telefono\":\"22222222\",\"correo\":\"ventas@localhost\"},"
                + "\"cuerpoDocumento\":["
                + "{\"numItem\":1,\"codigo\":\"" + codigo1 + "\",\"descripcion\":\"Articulo uno\",\"cantidad\":10,\"precioUni\":2.50,"
                + "\"montoDescu\":0,\"ventaNoSuj\":0,\"ventaExenta\":0,\"ventaGravada\":25.00,\"tributos\":[\"20\"]},"
                + "{\"numItem\":2,\"codigo\":\"" + codigo2 + "\",\"descripcion\":\"Articulo dos\"," + item2 + "}],"
                + "\"resumen\":{\"totalNoSuj\":0,\"totalExenta\":0,\"totalGravada\":53.80,\"totalNoGravado\":0,\"descuNoSuj\":0,"
                + "\"descuExenta\":0,\"descuGravada\":0,\"tributos\":[{\"codigo\":\"20\",\"descripcion\":\"IVA 13%\",\"valor\":6.99}],"
                + "\"montoTotalOperacion\":60.79,\"pagos\":[{\"codigo\":\"99\",\"montoPago\":60.79,\"plazo\":30}]},"
                + "\"selloRecibido\":\"SELLO-" + codigoGeneracion + "\"}";
        // Each file gets a new temporary directory of its own and is named after its
        // codigoGeneracion, so the check for the PROCESADO- copy looks in a directory that holds
        // only this file.
        File dir = Files.createTempDirectory("dte").toFile();
        File f = new File(dir, codigoGeneracion + ".json");
        Files.write(f.toPath(), json.getBytes(StandardCharsets.UTF_8));
        return f;
    }

    /** Importar Json: picks the file in the chooser and the branch's warehouse. */
    static void importar(DocumentoCompraNuevo dcn, File file) throws Exception {
        // The chooser is not read right after the click: the loop looks every 100 ms, for up to 30
        // seconds, for a showing dialog that contains a JFileChooser.
        Compras.click(dcn, "btnCargarJson");
        long end = System.currentTimeMillis() + 30000;
        JFileChooser chooser = null;
        while (chooser == null && System.currentTimeMillis() < end) {
            JDialog d = Gui.showing(JDialog.class);
            chooser = d == null ? null : Gui.find(d, JFileChooser.class, c -> true);
            Thread.sleep(100);
        }
        // The found chooser is copied into an effectively final local so the event-thread lambda
        // below can use it.
        JFileChooser fc = chooser;
        // Setting the directory and file and calling approveSelection on the event thread has the
        // same effect as the user picking the file and pressing the approve button.
        Gui.edt(() -> {
            fc.setCurrentDirectory(file.getParentFile());
            fc.setSelectedFile(file);
            fc.approveSelection();
            return null;
        });
        // Accepting the file opens a CentroCostoElegir window; the test picks index 1 of its
        // bodega combo and presses Aceptar, which starts filling the purchase.
        CentroCostoElegir cce = Gui.waitWindow(CentroCostoElegir.class, 30);
        Gui.edt(() -> {
            ((JComboBox) Datos.campo(cce, "bodega")).setSelectedIndex(1);
            return null;
        });
        Compras.click(cce, "btnAceptar");
    }

    /**
     * Opens Documentos de Compras from the main frame, presses Nuevo and returns the new purchase
     * window once it shows, waiting up to 30 seconds.
     */
    static DocumentoCompraNuevo nueva(FrameMain main) throws Exception {
        DocumentoCompraAdministrador dca = DocumentoCompraTest.administrador(main);
        Compras.click(dca, "btnNuevo");
        return Gui.waitWindow(DocumentoCompraNuevo.class, 30);
    }

    @Test
    public void aDteFileFillsAndSavesThePurchase() throws Exception {
        // Each run creates its own supplier, products and document number, so the counts and
        // lookups by id_proveedor and factura_proveedor below see only this test's rows.
        String nrc = Compras.nrc();
        String nombre = Datos.unico("Proveedor DTE ");
        String prov = Compras.proveedor(nrc, nombre, "No");
        // es_producto_unico is set to 0 for the supplier before the import, as in each test of
        // this class.
        Datos.sql("update far_proveedores set es_producto_unico = 0 where id_proveedor = ?", prov);
        String p1 = Datos.unico("JA");
        String p2 = Datos.unico("JB");
        Compras.producto(p1, "Producto uno", true, 2);
        Compras.producto(p2, "Producto dos", true, 2);
        String gen = Datos.unico("GEN-");
        // The item codes ALFA-1 and ALFA-2 have no mapping for this supplier yet, so the import
        // stops at ConfigurarProductos until they are assigned.
        File file = dte("03", nrc, nombre, gen, "ALFA-1", "ALFA-2");
        FrameMain main = Compras.logIn();
        DocumentoCompraNuevo dcn = nueva(main);
        importar(dcn, file);

        // The two item codes are new for this supplier: they are mapped to products once.
        ConfigurarProductos conf = Gui.waitWindow(ConfigurarProductos.class, 30);
        // Column 3 of the mapping table takes the product id: row 0 gets p1 and row 1 gets p2, and
        // saving must store exactly two rows in far_productos_proveedores_dte.
        JTable codigos = Datos.campo(conf, "jTable1");
        Gui.edt(() -> {
            codigos.getModel().setValueAt(p1, 0, 3);
            codigos.getModel().setValueAt(p2, 1, 3);
            return null;
        });
        Compras.click(conf, "btnGuardar");
        Datos.esperarCerrada(conf, 10);
        assertEquals("2", Datos.valor("select count(*) from far_productos_proveedores_dte where id_proveedor = ?", prov));

        // After the mapping window closes the form loads the lines; the loop waits up to 10
        // seconds for two entries in columnsProductos, and the fixed 300 ms pause follows before
        // the header fields are read.
        long end = System.currentTimeMillis() + 10000;
        while (((List<?>) Datos.campo(dcn, "columnsProductos")).size() < 2 && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
        Thread.sleep(300);
        assertEquals(prov, Compras.texto(dcn, "idProveedor"));
        assertEquals(nrc, Compras.texto(dcn, "RegistroProveedor"));
        // The file's fecEmi is written year-month-day and comes back in the form as
        // day/month/year.
        assertEquals("16/12/2026", Compras.texto(dcn, "Fecha"));
        assertEquals(gen, Compras.texto(dcn, "noDocumento"));
        // The 30 days come from the plazo of the file's only pago, and the form then has payment
        // form 2 selected.
        assertEquals("30", Compras.texto(dcn, "DiasCredito"));
        assertEquals("2", Gui.edt(() -> ((Beans.beanFormasPago) ((JComboBox) Datos.campo(dcn, "formasPago")).getSelectedItem()).getIdFormaPago()));
        assertEquals("53.80", Compras.texto(dcn, "VentasGravadas"));
        assertEquals("60.79", Compras.texto(dcn, "Total"));

        Gui.edt(() -> {
            ((JFormattedTextField) Datos.campo(dcn, "fechaContable")).setText(Compras.hoy());
            ((JFormattedTextField) Datos.campo(dcn, "fechaIva")).setText(Compras.hoy());
            return null;
        });
        Compras.click(dcn, "btnGuardar");
        String id = Compras.waitValue("select id_operacion from far_operaciones where factura_proveedor = ?", 30, gen);
        // The stored operation is type 1 with payment form 2, 30 days of credit, 6.99 IVA and
        // 60.79 total, the same figures as the file's resumen, and it has the file's two lines.
        assertEquals("1|2|30|6.99|60.79", Datos.valor("select concat_ws('|', id_tipo_operacion, id_forma_pago, dias_credito, round(total_iva, 2), "
                + "round(total_con_iva, 2)) from far_operaciones where id_operacion = ?", id));
        assertEquals("2", Datos.valor("select count(*) from far_operaciones_detalle where id_operacion = ?", id));
        // After the save the file is renamed in its own directory with the PROCESADO- prefix, so
        // the original name no longer exists.
        assertTrue(new File(file.getParentFile(), "PROCESADO-" + file.getName()).exists());
        assertFalse(file.exists());
    }

    @Test
    public void anItemWithoutIvaInItsTributosIsTakenWithItsIvaInside() throws Exception {
        String nrc = Compras.nrc();
        String nombre = Datos.unico("Proveedor Tributos ");
        String prov = Compras.proveedor(nrc, nombre, "No");
        Datos.sql("update far_proveedores set es_producto_unico = 0 where id_proveedor = ?", prov);
        String p1 = Datos.unico("JD");
        String p2 = Datos.unico("JE");
        Compras.producto(p1, "Producto uno", true, 2);
        Compras.producto(p2, "Producto dos", true, 2);
        // Both codes are mapped beforehand, so no ConfigurarProductos window appears and the lines
        // go straight into the form.
        for (String[] m : new String[][] {{"GAMA-1", p1}, {"GAMA-2", p2}}) {
            Datos.sql("insert into far_productos_proveedores_dte (id_proveedor, codigo_proveedor, descripcion, id_producto) values (?, ?, 'Item', ?)",
                    prov, m[0], m[1]);
        }
        // The first item lists IVA (code 20), the second lists none: its 1.13 is a price with IVA.
        File file = dte("03", nrc, nombre, Datos.unico("GEN-"), "GAMA-1", "GAMA-2", "\"cantidad\":10,\"precioUni\":1.13,"
                + "\"montoDescu\":0,\"ventaNoSuj\":0,\"ventaExenta\":0,\"ventaGravada\":11.30,\"tributos\":[]");
        FrameMain main = Compras.logIn();
        DocumentoCompraNuevo dcn = nueva(main);
        importar(dcn, file);
        long end = System.currentTimeMillis() + 10000;
        while (((List<?>) Datos.campo(dcn, "columnsProductos")).size() < 2 && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
        Thread.sleep(300);
        // Columns 6 and 8 of the line table hold the unit price and gravada without IVA; item 2's
        // 1.13 with empty tributos is taken as a price with IVA, so 1.13 / 1.13 = 1.00 a unit and
        // 10.00 for 10 units, while item 1 keeps 2.50 and 25.00.
        JTable lineas = Datos.campo(dcn, "jTable1");
        // Price and gravada without IVA: the first as it came, the second less its IVA.
        assertEquals("2.50 25.00|1.00 10.00", Gui.edt(() -> String.format(java.util.Locale.ROOT, "%.2f %.2f|%.2f %.2f",
                lineas.getModel().getValueAt(0, 6), lineas.getModel().getValueAt(0, 8), lineas.getModel().getValueAt(1, 6), lineas.getModel().getValueAt(1, 8))));
        // The taxed total is 25.00 + 10.00 = 35.00, not the file's own 53.80.
        assertEquals("35.00", Compras.texto(dcn, "VentasGravadas"));
    }

    @Test
    public void aDteFileIsRefusedForAnUnknownProductOrAnUnmappedType() throws Exception {
        String nrc = Compras.nrc();
        String nombre = Datos.unico("Proveedor Rechazo ");
        String prov = Compras.proveedor(nrc, nombre, "No");
        Datos.sql("update far_proveedores set es_producto_unico = 0 where id_proveedor = ?", prov);
        String p1 = Datos.unico("JC");
        Compras.producto(p1, "Producto uno", true, 2);
        // Only BETA-1 is mapped, so a file with BETA-1 and BETA-2 leaves exactly one code to
        // configure.
        Datos.sql("insert into far_productos_proveedores_dte (id_proveedor, codigo_proveedor, descripcion, id_producto) values (?, 'BETA-1', 'Uno', ?)",
                prov, p1);
        // Outside the plan (module CargarJson off) the option only says so.
        Datos.sql("update far_modulos set permiso = 1 where id_modulo = 15");
        Datos.sql("update far_modulos set permiso = 0 where id_modulo = 16");
        // This session is opened with Gui.logIn after the two module flags are set; pressing
        // btnCargarJson then only shows the plan message, and the windows are disposed before a
        // second session for the rest of the test.
        Gui.logIn("admin", "admin");
        DocumentoCompraNuevo sinPlan = nueva(Gui.waitWindow(FrameMain.class, 60));
        Compras.click(sinPlan, "btnCargarJson");
        Gui.waitMessage("Esta opción no está incluida en su plan actual", 10);
        Gui.disposeAll();

        FrameMain main = Compras.logIn();
        DocumentoCompraNuevo dcn = nueva(main);

        // A code mapped to no product of the catalogue is not accepted, and the import stops.
        File desconocido = dte("03", nrc, nombre, Datos.unico("GEN-"), "BETA-1", "BETA-2");
        importar(dcn, desconocido);
        // Only the unmapped BETA-2 is listed, one row; an id absent from the catalogue in column 3
        // is refused on save with a message naming both the id and the code.
        ConfigurarProductos conf = Gui.waitWindow(ConfigurarProductos.class, 30);
        JTable codigos = Datos.campo(conf, "jTable1");
        Gui.edt(() -> {
            assertEquals(1, codigos.getRowCount());
            codigos.getModel().setValueAt("NOEXISTE", 0, 3);
            return null;
        });
        Compras.click(conf, "btnGuardar");
        Gui.waitMessage("El producto 'NOEXISTE' del codigo BETA-2 no existe.", 10);
        // Closing the mapping window after the refusal ends the import: no lines reach the form,
        // no BETA-2 mapping is stored, and the file keeps its name because nothing was processed.
        Datos.cerrar(conf);
        Gui.waitMessage("Los productos no fueron configurados.", 10);
        assertEquals(0, ((List<?>) Datos.campo(dcn, "columnsProductos")).size());
        assertEquals(null, Datos.valor("select 1 from far_productos_proveedores_dte where codigo_proveedor = 'BETA-2' and id_proveedor = ?", prov));
        assertTrue(desconocido.exists());

        // A DTE type that no purchase document type takes is refused.
        File otroTipo = dte("11", nrc, nombre, Datos.unico("GEN-"), "BETA-1", "BETA-1");
        // With tipoDte 11 and both items BETA-1, every code is mapped, so the refusal comes from
        // the type alone; nothing is filled, not even noDocumento.
        importar(dcn, otroTipo);
        Gui.waitMessage("El tipo de DTE 11 no tiene un tipo de documento de compra configurado.", 30);
        assertEquals(0, ((List<?>) Datos.campo(dcn, "columnsProductos")).size());
        assertEquals("", Compras.texto(dcn, "noDocumento"));
    }
}

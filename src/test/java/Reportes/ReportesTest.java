/*
 * Runs each report screen end to end on data this class writes under a per-run code. Setup adds a
 * second branch, a brand, a supplier and a product, plus purchases at both branches, a sale and a
 * payment on it. Teardown removes the branch again. Each test opens a screen through its menu,
 * sets the date range and filters on the event thread, and generates in every output format. The
 * helpers check the text shown in the viewer, the PDF header, the Excel cells, or that the e-mail
 * window opened.
 */
package Reportes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import Email.envioReportes;

import calendar2.gnu.gui.datepicker.JPanelDatePicker;

import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTextField;

import java.util.HashMap;
import java.util.Map;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;
import net.sf.jasperreports.engine.util.JRLoader;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import support.Datos;
import support.Gui;
import support.Reports;

/**
 * The seven report screens, opened from their menus: each makes its report from data this class
 * writes (a product of its own brand, bought and sold today, and a payment on the sale), in every
 * format its combo offers. The purchases chart is Graficas.GraficaComparativaComprasAnoTest's.
 */
public class ReportesTest {

    private static String codigo;
    private static String marca;
    private static int idVenta;
    private static int idSucursal;
    private static String sucursal;

    @BeforeClass
    public static void datos() throws Exception {
        Gui.start();
        // Even base in 700000..899998; for example, 4321 left over gives base 708642. Branch and
        // first purchase use 708642, the sale 708643 and the second purchase 708644, so the ids
        // never clash.
        int base = 700000 + (int) (System.currentTimeMillis() % 100000) * 2;
        codigo = "RP" + base;
        idVenta = base + 1;
        idSucursal = base;
        sucursal = "Zona " + codigo;
        try (Connection conn = Gui.db()) {
            // A second branch on the same server, a copy of the first, for this class only.
            Datos.sql(conn, "create temporary table sucursal_prueba as select * from far_sucursales where ID_SUCURSAL = 1");
            // The copy holds the single row of branch 1, so this renames just that one row before
            // it is inserted.
            Datos.sql(conn, "update sucursal_prueba set ID_SUCURSAL = ?, nombre_sucursal = ?", idSucursal, sucursal);
            Datos.sql(conn, "insert into far_sucursales select * from sucursal_prueba");
            Datos.sql(conn, "insert into far_marcas (nombre_marca, ACTIVO) values (?, 'A')", "Marca " + codigo);
            marca = "Marca " + codigo;
            Datos.sql(conn, "insert into far_proveedores (nombre_proveedor, ACTIVO) values (?, 'A')", "Proveedor " + codigo);
            // The brand id comes from its name, because the brand was inserted without one.
            Datos.sql(conn, "insert into far_productos (ID_PRODUCTO, nombre_producto, activo, PRESENTACION, PRECIO_PROMEDIO, ID_MARCA) "
                    + "values (?, ?, 'A', 1, 2.5, (select id_marca from far_marcas where nombre_marca = ?))", codigo, "Producto " + codigo, marca);
            // Purchase "C…" at branch 1: 20 units at 2.5, 50 in all.
            Datos.sql(conn, "insert into far_operaciones (id_operacion, id_tipo_operacion, ID_SUCURSAL, fecha_operacion, estado, NUM_DOCUMENTO, "
                    + "ID_PROVEEDOR, TOTAL_CON_IVA, TOTAL_GRAVADO) values (?, 1, 1, curdate(), 'A', ?, "
                    + "(select id_proveedor from far_proveedores where nombre_proveedor = ?), 50, 50)", base, "C" + codigo, "Proveedor " + codigo);
            Datos.sql(conn, "insert into far_operaciones_detalle (ID_OPERACION, id_producto, id_sucursal, unidades_recibidas, PRECIO_COMPRA, gravada) "
                    + "values (?, ?, 1, 20, 2.5, 50)", base, codigo);
            // Purchase "Z…" at the new branch: 7 units at 1.13, taxed 7.91 (7 × 1.13).
            Datos.sql(conn, "insert into far_operaciones (id_operacion, id_tipo_operacion, ID_SUCURSAL, fecha_operacion, estado, NUM_DOCUMENTO, "
                    + "ID_PROVEEDOR, TOTAL_CON_IVA, TOTAL_GRAVADO) values (?, 1, ?, curdate(), 'A', ?, "
                    + "(select id_proveedor from far_proveedores where nombre_proveedor = ?), 7, 7)", base + 2, idSucursal, "Z" + codigo, "Proveedor " + codigo);
            Datos.sql(conn, "insert into far_operaciones_detalle (ID_OPERACION, id_producto, id_sucursal, unidades_recibidas, PRECIO_COMPRA, gravada) "
                    + "values (?, ?, ?, 7, 1.13, 7.91)", base + 2, codigo, idSucursal);
            // With the line's IVA set, the "No" IVA choice later yields 1.00 and 7.00 (1.13 and
            // 7.91 divided by 1.13).
            Datos.sql(conn, "update far_operaciones_detalle set iva = 0.13 where id_operacion = ?", base + 2);
            // Sale "F…" at branch 1: 5 units at 2.26, 11.3 in all, sold by admin.
            Datos.sql(conn, "insert into far_operaciones (id_operacion, id_tipo_operacion, ID_SUCURSAL, fecha_operacion, estado, NUM_DOCUMENTO, "
                    + "id_vendedor, id_cliente, NOMBRE_CLIENTE, id_forma_pago, iva, TOTAL_GRAVADO, TOTAL_CON_IVA) "
                    + "values (?, 2, 1, curdate(), 'A', ?, 'admin', 1, ?, 1, 0.13, 11.3, 11.3)", idVenta, "F" + codigo, "Cliente " + codigo);
            Datos.sql(conn, "insert into far_operaciones_detalle (ID_OPERACION, id_producto, id_sucursal, UNIDADES_VENDIDAS, PRECIO_VENTA, gravada, precio_promedio) "
                    + "values (?, ?, 1, 5, 2.26, 11.3, 2.5)", idVenta, codigo);
            Datos.sql(conn, "insert into far_operaciones_formas_pago (id_operacion, id_forma_pago, monto) values (?, 1, 11.3)", idVenta);
            // A 4.5 customer payment (not a purchase payment), tied to the sale on the next line.
            Datos.sql(conn, "insert into far_operaciones_abonos_maestro (id_abono, ESTADO, ID_CLIENTE, MONTO, FECHA, ES_COMPRA) values (?, 'A', 1, 4.5, now(), 0)", base);
            Datos.sql(conn, "insert into far_operaciones_abonos (id_operacion, id_abono, MONTO) values (?, ?, 4.5)", idVenta, base);
        }
    }

    @AfterClass
    public static void sinSucursal() throws Exception {
        try (Connection conn = Gui.db()) {
            // The temporary copy ended with its connection; only the inserted branch row needs
            // removing.
            Datos.sql(conn, "delete from far_sucursales where ID_SUCURSAL = ?", idSucursal);
        }
    }

    @After
    public void close() throws Exception {
        Gui.disposeAll();
        Gui.clearMessages();
    }

    @Test
    public void existenciasListsTheProductAfterARunOnAllBranches() throws Exception {
        ReporteExistenciasInventario w = Gui.openMenu("Inventarios", "Inventario de Existencias", ReporteExistenciasInventario.class, 60);
        // The screen starts on the user's branch.
        int propia = Gui.edt(() -> Datos.<JComboBox>campo(w, "nombreSucursal").getSelectedIndex());
        // First over " - Todas - " (a connection of its own, closed after the report) ...
        Gui.edt(() -> {
            // Index 0 is " - Todas - ", as the assertion below confirms.
            Datos.<JComboBox>campo(w, "nombreSucursal").setSelectedIndex(0);
            // the only category of the data comes selected; the product has none
            Datos.<JComboBox>campo(w, "nombreCategoria").setSelectedIndex(0);
            return null;
        });
        assertEquals(" - Todas - ", Gui.edt(() -> Datos.<JComboBox>campo(w, "nombreSucursal").getSelectedItem().toString()));
        // Vista only, with no file name, checking just that the product code shows.
        generar(w, "Vista", null, null, codigo);
        // ... then the product on the main branch: the screen's own connection is still open.
        Gui.edt(() -> {
            Datos.<JComboBox>campo(w, "nombreSucursal").setSelectedIndex(propia);
            Datos.<JTextField>campo(w, "idProducto").setText(codigo);
            return null;
        });
        // 15 is branch 1's stock: 20 bought minus 5 sold; the 7 bought at the new branch are not
        // counted.
        todosLosFormatos(w, "ReporteExistenciasInventario", codigo, "Producto " + codigo, "15");
        assertFalse(Gui.messages.toString(), Gui.messages.toString().contains("no Existe"));
        JComboBox mostrar = Datos.campo(w, "mostrar");
        // Each further "mostrar" option from index 1 on must still list the product.
        for (int i = 1; i < mostrar.getItemCount(); i++) {
            final int index = i;
            Gui.edt(() -> {
                mostrar.setSelectedIndex(index);
                return null;
            });
            generar(w, "Vista", null, null, codigo);
        }
    }

    @Test
    public void kardexListsTheMovementsOfTheProduct() throws Exception {
        ReporteKardexMovimientos w = Gui.openMenu("Inventarios", "kardex - Solo Movimientos", ReporteKardexMovimientos.class, 60);
        fechas(w);
        Gui.edt(() -> {
            Datos.<JTextField>campo(w, "idProducto").setText(codigo);
            return null;
        });
        // Both documents appear, with the 20 units bought and the 5 sold.
        todosLosFormatos(w, "KardexFechaOSinCostos", "C" + codigo, "F" + codigo, "20", "5");
    }

    @Test
    public void comprasPorProductoListsThePurchaseOfTheChosenBranchUnderItsName() throws Exception {
        ReporteComprasProductos w = Gui.openMenu("Compras", "Compras por Producto", ReporteComprasProductos.class, 60);
        fechas(w);
        Gui.edt(() -> {
            elegir(Datos.campo(w, "nombreSucursal"), sucursal);
            Datos.<JTextField>campo(w, "idProducto").setText(codigo);
            return null;
        });
        // Only the new branch's purchase "Z…" is expected, with its 7 units.
        todosLosFormatos(w, "ReporteComprasProductos", "Z" + codigo, "Proveedor " + codigo, "7");
        List<String> texts = texts(w, "Vista");
        // The first text is the title, which must end with the chosen branch's name.
        assertTrue(texts.toString(), texts.get(0).endsWith(" - " + sucursal));
        assertFalse(texts.toString(), texts.contains("C" + codigo));
        assertTrue(texts.toString(), texts.contains("1.13") && texts.contains("7.91"));
        // IVA "No": the cost and the total without the line's IVA.
        Gui.edt(() -> {
            Datos.<JComboBox>campo(w, "comboIVA").setSelectedIndex(1);
            return null;
        });
        texts = texts(w, "Vista");
        // The unit cost and line total now exclude the line's 0.13 IVA.
        assertTrue(texts.toString(), texts.contains("1.00") && texts.contains("7.00"));
    }

    @Test
    public void ventasPorMesShowsEveryOrdering() throws Exception {
        ReporteVentasMes w = Gui.openMenu("Ventas", "Ventas por Mes", ReporteVentasMes.class, 60);
        fechas(w);
        JComboBox orden = Datos.campo(w, "ordenadoPor");
        Gui.edt(() -> {
            // Formats are checked with ordering 2; the loop below then renders every ordering in
            // Vista.
            orden.setSelectedIndex(2);
            return null;
        });
        todosLosFormatos(w, "ReporteVentasMes", "F" + codigo, "Cliente " + codigo);
        for (int i = 0; i < orden.getItemCount(); i++) {
            final int index = i;
            Gui.edt(() -> {
                orden.setSelectedIndex(index);
                return null;
            });
            assertFalse(texts(w, "Vista").isEmpty());
        }
        assertTrue(Gui.messages.toString(), Gui.messages.isEmpty());
    }

    @Test
    public void ventasPorVendedorShowsEveryType() throws Exception {
        ReporteVentasVendedor w = Gui.openMenu("Ventas", "Ventas por Vendedor", ReporteVentasVendedor.class, 60);
        fechas(w);
        Gui.edt(() -> {
            Datos.<JTextField>campo(w, "idProducto").setText(codigo);
            return null;
        });
        JComboBox tipo = Datos.campo(w, "tipoReporte");
        Gui.edt(() -> {
            // Type 3 is the product layout named in the next call.
            tipo.setSelectedIndex(3);
            return null;
        });
        todosLosFormatos(w, "ReporteVentasPorVendedorPorProducto", codigo, "Administrador", "5", "11.3");
        for (int i = 0; i < tipo.getItemCount(); i++) {
            final int index = i;
            Gui.edt(() -> {
                tipo.setSelectedIndex(index);
                return null;
            });
            assertTrue(texts(w, "Vista").contains("Administrador"));
        }
        // Another branch chosen: the titles of the product and the forma-de-pago layouts name it.
        for (int index : new int[] {3, 7}) {
            Gui.edt(() -> {
                tipo.setSelectedIndex(index);
                elegir(Datos.campo(w, "nombreSucursal"), sucursal);
                return null;
            });
            List<String> texts = texts(w, "Vista");
            assertTrue(texts.toString(), texts.get(0).endsWith(" - " + sucursal));
        }
    }

    /**
     * ObveLix's sales per warehouse (ReportesConstantes; no screen of this source opens it): the
     * report filled with the rows the helper gathers lists a line sold at branch 1 under the
     * warehouse it left from.
     */
    @Test
    public void ventasPorBodegaListsTheLineUnderItsWarehouse() throws Exception {
        // A second product, so its row is the only one with this name in the warehouse report.
        String producto = codigo + "B";
        try (Connection conn = Gui.db()) {
            Datos.sql(conn, "insert into far_productos (ID_PRODUCTO, nombre_producto, activo, PRESENTACION) values (?, ?, 'A', 1)", producto, "Producto " + producto);
            Datos.linea(conn, Datos.operacion(conn, 2, 1, null), idSucursal, producto, 4, 2.26);
        }
        // The helper reads the branch of the session.
        Gui.logIn("admin", "admin");
        Gui.waitWindow(Farmacias.FrameMain.class, 60);
        Map<String, Object> fechas = new HashMap<String, Object>();
        // The wide range takes in the line however it was dated.
        fechas.put("FechaInicio", "2020/01/01");
        fechas.put("FechaFin", "2030/12/31");
        String nombre = Tools.ReportesConstantes.REPORTE_VENTAS_PRODUCTOS_DETALLE_POR_BODEGAS;
        JasperPrint jp;
        try (Connection conn = Gui.db()) {
            JRBeanCollectionDataSource filas = new ObveLix.ReportesConsolidadosUtils(conn, nombre, fechas).getCollectionDataSource();
            // The compiled layout is loaded from the classpath by the same name and filled with
            // the same parameter map and the gathered rows.
            jp = JasperFillManager.fillReport((JasperReport) JRLoader.loadObject(getClass().getResource("/Tools/Reportes/" + nombre + ".jasper")), fechas, filas);
        }
        // 9.04 is 4 units × 2.26, listed under the new branch's name.
        Reports.muestra(jp, sucursal + " | " + producto + " | Producto " + producto + " | 4 | 9.04 | 9.04");
    }

    @Test
    public void ventasPorSucursalesSumsTheMonthOfTheBrand() throws Exception {
        ReporteVentasGerencialPorSucursal w = Gui.openMenu("Ventas", "Ventas por Sucursales", ReporteVentasGerencialPorSucursal.class, 60);
        fechas(w);
        Gui.edt(() -> {
            elegir(Datos.campo(w, "cmbMarca"), marca);
            // Category index 0 is picked so the product, which has no category, is not filtered
            // out.
            Datos.<JComboBox>campo(w, "cmbCategoria").setSelectedIndex(0);
            Datos.<JPanelDatePicker>campo(w, "calendarPanel").setText(new java.text.SimpleDateFormat("yyyy/MM/01").format(new java.util.Date()));
            return null;
        });
        // The month columns compare the date as yyyy/MM: this month's column holds the sale.
        todosLosFormatos(w, "ReporteVentasConsolidado_Datos", "Casa Matriz", "11.3");
    }

    @Test
    public void abonosPorVendedorListsThePaymentsOfTheChosenBranchUnderItsName() throws Exception {
        ReporteAbonosClientesPorVendedor w = Gui.openMenu("Cuentas por Cobrar", "Reporte de Abonos por Vendedor", ReporteAbonosClientesPorVendedor.class, 60);
        fechas(w);
        // The sale's document, the 4.5 payment and the seller all appear.
        todosLosFormatos(w, "ReporteAbonosClientesPorVendedor", "F" + codigo, "4.5", "Administrador");
        Gui.edt(() -> {
            Datos.<JComboBox>campo(w, "tipoReporte").setSelectedIndex(1);
            return null;
        });
        assertTrue(texts(w, "Vista").contains("Administrador"));
        Gui.edt(() -> {
            elegir(Datos.campo(w, "nombreSucursal"), sucursal);
            return null;
        });
        List<String> texts = texts(w, "Vista");
        assertTrue(texts.toString(), texts.get(0).endsWith(" - " + sucursal));
        // The payment belongs to branch 1, so the other branch's report has no seller line.
        assertFalse(texts.toString(), texts.contains("Administrador"));
    }

    // ---- helpers

    private static void elegir(JComboBox combo, String texto) {
        // Items are compared trimmed; callers run this inside Gui.edt because it changes the
        // selection.
        for (int i = 0; i < combo.getItemCount(); i++) {
            if (combo.getItemAt(i).toString().trim().equals(texto)) {
                combo.setSelectedIndex(i);
                return;
            }
        }
        // A missing entry fails the test instead of leaving the previous choice selected.
        throw new AssertionError("no " + texto + " in the combo");
    }

    /**
     * The 2020–2030 range covers every row this class writes with curdate() or now().
     */
    private void fechas(Window w) throws Exception {
        Gui.edt(() -> {
            Datos.<JPanelDatePicker>campo(w, "calendarPanel").setText("2020/01/01");
            Datos.<JPanelDatePicker>campo(w, "calendarPanel2").setText("2030/12/31");
            return null;
        });
    }

    /** Generates in every format of the screen's format combo, checking each result holds the texts. */
    private void todosLosFormatos(Window w, String reporte, String... esperados) throws Exception {
        JComboBox formatos = Datos.campo(w, "formatoSalida");
        List<String> vistos = new ArrayList<String>();
        // The report name doubles as the file name the screen writes to the temp directory.
        for (int i = 0; i < formatos.getItemCount(); i++) {
            String formato = formatos.getItemAt(i).toString();
            vistos.add(formato);
            generar(w, formato, reporte, reporte, esperados);
        }
        // The combo must offer exactly these four formats, in this order.
        assertEquals("[Vista, Excel, Pdf, Email]", vistos.toString());
    }

    /** The texts of the report the screen shows in Vista. */
    private List<String> texts(Window w, String formato) throws Exception {
        select(w, formato);
        // The click is queued rather than run inline; the texts come from the report Reports.shown
        // returns, given 20.
        Gui.later(() -> Gui.button(w, JButton.class, "Generar Reporte").doClick());
        return Reports.texts(Reports.shown(20));
    }

    private void select(Window w, String formato) throws Exception {
        Gui.edt(() -> {
            Datos.<JComboBox>campo(w, "formatoSalida").setSelectedItem(formato);
            return null;
        });
    }

    /** Generates in one format and checks the result: the viewer's report, the file written, the e-mail window. */
    private void generar(Window w, String formato, String reporte, String archivo, String... esperados) throws Exception {
        // With a null file name these resolve to files named "null"; they are only used for Pdf
        // and Excel.
        File pdf = new File(System.getProperty("java.io.tmpdir"), archivo + ".pdf");
        File xlsx = new File(System.getProperty("java.io.tmpdir"), archivo + ".xlsx");
        // Old outputs are deleted first so waitFile cannot accept a file from an earlier run.
        pdf.delete();
        xlsx.delete();
        if (formato.equals("Vista")) {
            List<String> texts = texts(w, formato);
            for (String e : esperados) {
                // Null texts are skipped; each expected value need only be part of some text.
                assertTrue(e + " in " + texts, texts.stream().anyMatch(t -> t != null && t.contains(e)));
            }
            return;
        }
        select(w, formato);
        Gui.later(() -> Gui.button(w, JButton.class, "Generar Reporte").doClick());
        if (formato.equals("Pdf")) {
            waitFile(pdf);
            // ISO-8859-1 maps each byte to one char, so the first four chars are the file's magic
            // bytes.
            assertEquals("%PDF", new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1").substring(0, 4));
        } else if (formato.equals("Excel")) {
            waitFile(xlsx);
            List<String> cells = new ArrayList<String>();
            // Only the first sheet is read; each cell is compared through its toString form.
            try (FileInputStream in = new FileInputStream(xlsx); XSSFWorkbook book = new XSSFWorkbook(in)) {
                Sheet sheet = book.getSheetAt(0);
                for (Row row : sheet) {
                    for (Cell cell : row) {
                        cells.add(cell.toString());
                    }
                }
            }
            for (String e : esperados) {
                assertTrue(e + " in " + cells, cells.stream().anyMatch(t -> t.contains(e)));
            }
        } else if (formato.equals("Email")) {
            // The e-mail format must open the sending window; the test closes it without sending.
            envioReportes email = Gui.waitWindow(envioReportes.class, 20);
            Gui.edt(() -> {
                email.dispose();
                return null;
            });
        }
        // No message asking to close an open file may have been shown.
        assertFalse(Gui.messages.toString(), Gui.messages.toString().contains("favor cerrarlo"));
    }

    private static void waitFile(File f) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        // Starting at -1 keeps the first pass from matching even if the file already exists.
        long size = -1;
        // written once its size stays the same for a moment
        while (!(f.exists() && f.length() > 0 && f.length() == size) && System.currentTimeMillis() < end) {
            size = f.length();
            Thread.sleep(300);
        }
        // A timeout alone does not fail; only a missing or empty file does.
        assertTrue(f + " not written; messages: " + Gui.messages, f.exists() && f.length() > 0);
    }
}

/*
 * Checks that the consolidated sales-by-family report rows include a sale written here for today.
 * The class setup adds a family, a product in it, and a sale of that product at branch 1 with its
 * detail and payment. Names carry a per-run code, so the rows of this run can be told apart from
 * older data. The test logs in first because it reads FrameMain.conn. It then gathers the rows for
 * today and compares the family's row with the sale's numbers.
 */
package Reportes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import Farmacias.FrameMain;

import ObveLix.ReportesConsolidadosUtils;

import Reportes.Beans.beansReportesVentasPorFamilias;

import Tools.ReportesConstantes;

import java.sql.Connection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import support.Datos;
import support.Gui;

/**
 * ObveLix.ReportesConsolidadosUtils gathers a report's rows from the branches' database (a label
 * printed to the printer stand-in as a PDF is Ficheros.CatalogoProductosTest's).
 */
public class ImpresionTest {

    private static String codigo;
    private static int idVenta;

    @BeforeClass
    public static void datos() throws Exception {
        Gui.start();
        // The cast binds before the doubling, so base is even and lies in 600000..699998; for
        // example, a clock ending in 12345 gives 624690 and the code "IM624690".
        int base = 600000 + (int) (System.currentTimeMillis() % 50000) * 2;
        codigo = "IM" + base;
        idVenta = base;
        try (Connection conn = Gui.db()) {
            Datos.sql(conn, "insert into far_productos_familias (ID_PRODUCTO_FAMILIA, NOMBRE_PRODUCTO_FAMILIA, ACTIVO) values (?, ?, 'A')", base, "Familia " + codigo);
            Datos.sql(conn, "insert into far_productos (ID_PRODUCTO, nombre_producto, activo, id_producto_familia) values (?, ?, 'A', ?)", codigo, "Producto " + codigo, base);
            // Type-2 operation dated curdate(), so it falls inside the one-day range the test asks
            // for below.
            Datos.sql(conn, "insert into far_operaciones (id_operacion, id_tipo_operacion, ID_SUCURSAL, fecha_operacion, estado, NUM_DOCUMENTO, id_vendedor, "
                    + "id_cliente, NOMBRE_CLIENTE, id_forma_pago, iva, TOTAL_GRAVADO, TOTAL_CON_IVA, permitir_reimpresion) "
                    + "values (?, 2, 1, curdate(), 'A', ?, 'admin', 1, ?, 1, 0.13, 22.6, 22.6, 'Si')", idVenta, "F" + codigo, "Cliente " + codigo);
            // Four units at 5.65, taxed amount 22.6, average cost 3: the test expects 4 units, 20
            // without IVA (22.6 / 1.13) and a cost of 12 (4 × 3).
            Datos.sql(conn, "insert into far_operaciones_detalle (ID_OPERACION, id_producto, id_sucursal, UNIDADES_VENDIDAS, PRECIO_VENTA, gravada, precio_promedio) "
                    + "values (?, ?, 1, 4, 5.65, 22.6, 3)", idVenta, codigo);
            Datos.sql(conn, "insert into far_operaciones_formas_pago (id_operacion, id_forma_pago, monto) values (?, 1, 22.6)", idVenta);
        }
    }

    @After
    public void close() throws Exception {
        Gui.disposeAll();
        Gui.clearMessages();
    }

    @Test
    public void theConsolidatedReportGathersTheBranchesRows() throws Exception {
        // FrameMain.conn, used below, is only there once the main window is up after login.
        Gui.logIn("admin", "admin");
        Gui.waitWindow(FrameMain.class, 60);
        Map<String, Object> parametros = new HashMap<String, Object>();
        // Same yyyy/MM/dd pattern for both ends, so the range is just the day the setup's
        // curdate() wrote.
        String hoy = new java.text.SimpleDateFormat("yyyy/MM/dd").format(new java.util.Date());
        parametros.put("FechaInicio", hoy);
        parametros.put("FechaFin", hoy);
        JRBeanCollectionDataSource ds = new ReportesConsolidadosUtils(FrameMain.conn, ReportesConstantes.REPORTE_VENTAS_POR_FAMILIAS, parametros)
                .getCollectionDataSource();
        beansReportesVentasPorFamilias familia = null;
        // The last row whose family name matches is kept; other families' rows are skipped.
        for (Object o : ds.getData()) {
            beansReportesVentasPorFamilias b = (beansReportesVentasPorFamilias) o;
            if (("Familia " + codigo).equals(b.getNombreProductoFamilia())) {
                familia = b;
            }
        }
        // On failure the message lists every gathered row.
        assertTrue(String.valueOf(ds.getData()), familia != null);
        assertEquals("Casa Matriz", familia.getNombreSucursal());
        assertEquals(4, familia.getUnidades(), 0.001);
        assertEquals(20, familia.getVentaSinIva(), 0.001);
        assertEquals(12, familia.getCosto(), 0.001);
        // Any dialog message raised while gathering fails the test.
        assertTrue(Gui.messages.toString(), Gui.messages.isEmpty());
    }
}

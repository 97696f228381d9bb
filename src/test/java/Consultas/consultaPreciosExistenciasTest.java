/*
 * Seeds a product with a purchase and a sale at branch 1 straight into the database. It then opens
 * Consultas > Precios y Existencias, enters the product code, and reads the price with tax, the
 * stock, the lots table and the kardex. The kardex's document button is pressed on each row by
 * calling the column's cell editor as an ActionListener, and the text of the report it shows is
 * checked.
 */
package Consultas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import support.Catalogos;
import support.Datos;
import support.Gui;

/** Consultas › Precios y Existencias: a product's prices, stock, lots and kardex. */
public class consultaPreciosExistenciasTest {

    @BeforeClass
    public static void database() throws Exception {
        Gui.start();
    }

    @After
    public void close() throws Exception {
        Gui.disposeAll();
        Gui.clearMessages();
    }

    /** A document of the given type at branch 1 with one line of the product. */
    private static void documento(int tipo, String numero, String fecha, String producto, double recibidas, double vendidas, String lote) throws Exception {
        // The new id is the highest existing one plus one, or 1 when the table is empty, and
        // numero fills both num_documento and factura_proveedor. The detail insert below takes
        // max(id_operacion) to attach to this row, so the two inserts must run back to back.
        Catalogos.exec("insert into far_operaciones (id_operacion, id_tipo_operacion, id_tipo_devolucion, estado, fecha_operacion, num_documento, factura_proveedor, id_sucursal) "
                + "select ifnull(max(id_operacion),0)+1, ?, 1, 'A', ?, ?, ?, 1 from far_operaciones", tipo, fecha, numero, numero);
        Catalogos.exec("insert into far_operaciones_detalle (id_operacion, id_producto, id_sucursal, unidades_recibidas, unidades_vendidas, lote, fecha_vencimiento) "
                + "select max(id_operacion), ?, 1, ?, ?, ?, '2030-01-31' from far_operaciones", producto, recibidas, vendidas, lote);
    }

    @Test
    public void aProductShowsItsPricesStockLotsAndKardex() throws Exception {
        // type 1 is the type whose lots are listed
        Catalogos.exec("insert into far_productos (id_producto, nombre_producto, id_tipo_producto, gravado, precio_venta_1, presentacion, activo, es_gasto) "
                + "values ('T11K1', 'Tabletas T11K1', 1, 'Si', 2, 1, 'A', 'No')");
        // Type 1 receives 100 units and type 2 sells 5 of the same lot, which leaves 95 in stock.
        documento(1, "C-T11K1", "2026/01/10", "T11K1", 100, 0, "L-T11");
        documento(2, "F-T11K1", "2026/02/10", "T11K1", 0, 5, "L-T11");

        consultaPreciosExistencias c = Gui.openMenu("Consultas", "Precios y Existencias", consultaPreciosExistencias.class, 60);
        Datos.enter(c.idProducto, "T11K1");
        // With precio_venta_1 = 2 and gravado 'Si', the shown price is 2 × 1.13 = 2.26.
        assertEquals("2.26", Gui.edt(() -> ((JTextField) Datos.campo(c, "PrecioVentaIva")).getText()));
        assertEquals("95.00", Gui.edt(() -> c.Existencia.getText()));

        JTable lotes = Datos.campo(c, "jTable1");
        assertEquals(1, (int) Gui.edt(() -> lotes.getRowCount()));
        // Column 0 holds the lot and column 2 its stock, 100 − 5 = 95.
        assertEquals("L-T11 95.00", Gui.edt(() -> lotes.getValueAt(0, 0) + " " + lotes.getValueAt(0, 2)));

        JTable kardex = Datos.campo(c, "tablaKardex");
        assertEquals(2, (int) Gui.edt(() -> kardex.getRowCount()));
        // the purchase row's document button refuses
        Gui.edt(() -> {
            // Row 1 is the purchase dated 2026/01/10 and row 0 is the sale dated 2026/02/10. The
            // two editor calls differ only in the selected row, so the selection is set before
            // each one.
            kardex.setRowSelectionInterval(1, 1);
            TableCellEditor boton = kardex.getColumnModel().getColumn(5).getCellEditor();
            ((java.awt.event.ActionListener) boton).actionPerformed(null);
            return null;
        });
        Gui.waitMessage("No es posible consultar una compra.", 10);
        // the sale row's button shows its document
        Gui.later(() -> {
            kardex.setRowSelectionInterval(0, 0);
            ((java.awt.event.ActionListener) kardex.getColumnModel().getColumn(5).getCellEditor()).actionPerformed(null);
        });
        java.util.List<String> documento = support.Reports.texts(support.Reports.shown(60));
        // One of the report's texts must be exactly the product code, while the document number
        // may sit inside a longer text, so the joined list is searched for it.
        assertTrue(documento.toString(), documento.contains("T11K1") && documento.toString().contains("Documento No. F-T11K1"));
    }
}

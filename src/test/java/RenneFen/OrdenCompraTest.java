/*
 * Exercises purchase orders from their search window in four tests. The first saves an order with
 * taxed and exempt lines and a CESC amount, reopens it to edit lot and expiry, then previews and
 * annuls it. The others use Nueva in the same window after an order with CESC and a requesting
 * unit, receive an order into a purchase document, and fill an order from the supplier suggestion.
 * ordenes opens the search window from the main menu, nueva and encabezado fill the header, and
 * seleccionar finds an order in the list by operation id, so each test runs ordenes first. Saves
 * are detected by polling the database with Compras.waitValue.
 */
package RenneFen;

import static org.junit.Assert.assertEquals;

import Beans.beanFormasPago;
import BeansRepository.beansTipoDocumentos;
import Compras.DocumentoCompraAdministrador;
import Compras.DocumentoCompraNuevo;
import Compras.DocumentoCompraTest;
import Compras.beanCompra;
import Compras.beanCompraAdministrador;
import Farmacias.FrameMain;
import Listas.ListaOrdenesCompra;

import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import support.Catalogos;
import support.Compras;
import support.Datos;
import support.Gui;

/** Purchase orders as Movimientos > Ordenes de Compra opens them. */
public class OrdenCompraTest {

    @BeforeClass
    public static void database() throws Exception {
        Gui.start();
    }

    @After
    public void close() throws Exception {
        Gui.disposeAll();
        Gui.clearMessages();
    }

    static OrdenCompraModificacionBusqueda ordenes(FrameMain main) throws Exception {
        // The menu click is queued with later, and the window it opens is awaited for up to 60
        // seconds.
        Gui.later(() -> Gui.menuItem(main, "Movimientos", "Ordenes de Compra").doClick());
        return Gui.waitWindow(OrdenCompraModificacionBusqueda.class, 60);
    }

    /** Nuevo in the list, then supplier by NRC + Enter, credit 30 days, today and a week on. */
    static OrdenCompraNuevo nueva(OrdenCompraModificacionBusqueda ocmb, String nrc) throws Exception {
        Compras.click(ocmb, "btnNuevo");
        OrdenCompraNuevo ocn = Gui.waitWindow(OrdenCompraNuevo.class, 30);
        encabezado(ocn, nrc);
        return ocn;
    }

    /** The header as Nuevo or Nueva leaves it to fill: credit, supplier by NRC + Enter, 30 days, dates. */
    static void encabezado(OrdenCompraNuevo ocn, String nrc) throws Exception {
        Gui.edt(() -> {
            ((JComboBox) Datos.campo(ocn, "formasPago")).setSelectedItem(new beanFormasPago("2"));
            ((JTextField) Datos.campo(ocn, "RegistroProveedor")).setText(nrc);
            return null;
        });
        // Enter on the NRC field runs the supplier lookup, which the first test checks by reading
        // IdProveedor.
        Compras.enter(Datos.campo(ocn, "RegistroProveedor"));
        Gui.edt(() -> {
            ((JTextField) Datos.campo(ocn, "DiasCredito")).setText("30");
            ((JFormattedTextField) Datos.campo(ocn, "Fecha")).setText(Compras.hoy());
            ((JFormattedTextField) Datos.campo(ocn, "FechaEntrega")).setText(Compras.hoy());
            return null;
        });
    }

    /** Buscar in the list, then selects the order of operation {@code id}. */
    static void seleccionar(OrdenCompraModificacionBusqueda ocmb, String id) throws Exception {
        Compras.click(ocmb, "jButton2");
        JTable tabla = Datos.campo(ocmb, "jTable1");
        List<?> filas = Datos.campo(ocmb, "columns");
        Gui.edt(() -> {
            for (int r = 0; r < tabla.getRowCount(); r++) {
                // Rows are mapped through convertRowIndexToModel, so the index into the columns
                // list stays right even if the table is sorted.
                if (id.equals(String.valueOf(((beanCompraAdministrador) filas.get(tabla.convertRowIndexToModel(r))).getIdOperacion()))) {
                    tabla.setRowSelectionInterval(r, r);
                    return null;
                }
            }
            // Thrown on the EDT when no row carries the id, which fails the test.
            throw new AssertionError("order " + id + " not listed");
        });
    }

    @Test
    public void anOrderIsSavedEditedAndAnnulled() throws Exception {
        String nrc = Compras.nrc();
        String prov = Compras.proveedor(nrc, Datos.unico("Proveedor OC "), "No");
        String p1 = Datos.unico("OA");
        String p2 = Datos.unico("OB");
        Compras.producto(p1, "Producto gravado", true, 1);
        Compras.producto(p2, "Producto exento", false, 2);
        FrameMain main = Compras.logIn();
        OrdenCompraModificacionBusqueda ocmb = ordenes(main);
        OrdenCompraNuevo ocn = nueva(ocmb, nrc);
        assertEquals(prov, Compras.texto(ocn, "IdProveedor"));
        // Each array holds code, price, units and two nulls. 2.40 × 50 = 120.00 taxed, 3.90 × 20 =
        // 78.00 exempt, and 13 % of 120.00 gives the 15.60 of IVA.
        Compras.lineas(ocn, "jButton3", new String[] {p1, "2.40", "50", null, null}, new String[] {p2, "3.90", "20", null, null});
        assertEquals("120.00", Compras.texto(ocn, "VentasGravadas"));
        assertEquals("78.00", Compras.texto(ocn, "VentasExentas"));
        assertEquals("15.60", Compras.texto(ocn, "Ivadocumento"));
        // CESC typed in: the subtotal and the total both add it.
        Gui.edt(() -> {
            ((JTextField) Datos.campo(ocn, "totalCesc")).setText("10.00");
            return null;
        });
        Compras.enter(Datos.campo(ocn, "totalCesc"));
        Thread.sleep(300);
        // 120.00 + 78.00 + 15.60 + 10.00 of CESC = 223.60.
        assertEquals("223.60", Compras.texto(ocn, "SubTotal"));
        assertEquals("223.60", Compras.texto(ocn, "Total"));
        Compras.click(ocn, "btnGuardar");
        // Without HAVING, the aggregate would still return one row holding null before the save
        // lands. With it, no row comes back until an order of this supplier exists, which is what
        // waitValue polls for.
        String id = Compras.waitValue("select max(id_operacion) from far_operaciones where id_tipo_operacion = 15 and id_proveedor = ? "
                + "having count(*) > 0", 30, prov);
        // Waits until both lines are written, not only the header.
        Compras.waitValue("select 1 from far_operaciones_detalle where id_operacion = ? having count(*) = 2", 10, id);
        assertEquals("223.60|10.00", Datos.valor("select concat_ws('|', round(total_con_iva, 2), round(total_cesc, 2)) from far_operaciones where id_operacion = ?", id));

        // Edited from the list: the header comes back, the Lot and Expiry columns keep their own values.
        Gui.edt(() -> {
            ocn.dispose();
            return null;
        });
        seleccionar(ocmb, id);
        Compras.click(ocmb, "jButton1");
        OrdenCompraNuevo edit = Datos.otra(OrdenCompraNuevo.class, ocn, 30);
        // A short pause before the edit window's fields are read.
        Thread.sleep(500);
        assertEquals(Compras.hoy(), Compras.texto(edit, "FechaEntrega"));
        assertEquals("30", Compras.texto(edit, "DiasCredito"));
        JTable lineas = Datos.campo(edit, "jTable1");
        Gui.edt(() -> {
            for (int r = 0; r < lineas.getRowCount(); r++) {
                // Column 10 of the model holds the product code, and only P1's row gets the lot in
                // column 8 and the expiry in column 9.
                if (p1.equals(lineas.getModel().getValueAt(r, 10))) {
                    lineas.getModel().setValueAt("LOTE-X", r, 8);
                    lineas.getModel().setValueAt("2027/01/31", r, 9);
                }
            }
            return null;
        });
        Compras.click(edit, "btnGuardar");
        // The history entry's amount is the text 223.6, the saved total without its trailing zero.
        Compras.waitValue("select 1 from far_historial where accion = 'Actualizacion de Orden de Compra' and monto = '223.6'", 30);
        assertEquals("LOTE-X|2027/01/31", Datos.valor("select concat_ws('|', lote, fecha_vencimiento) from far_operaciones_detalle "
                + "where id_operacion = ? and id_producto = ?", id, p1));

        Gui.edt(() -> {
            edit.dispose();
            return null;
        });
        seleccionar(ocmb, id);
        Datos.vista("OrdendeCompra", Compras.boton(ocmb, "jButton4")); // Vista
        Compras.click(ocmb, "jButton3"); // Anular, confirmed
        // Annulling is confirmed once the operation's estado turns N.
        Compras.waitValue("select 1 from far_operaciones where id_operacion = ? and estado = 'N'", 30, id);
    }

    @Test
    public void nuevaAfterAnOrderWithCescAndARequestingUnitSavesTheNextOrderWithoutThem() throws Exception {
        String nrc = Compras.nrc();
        String prov = Compras.proveedor(nrc, Datos.unico("Proveedor Nueva "), "No");
        String p1 = Datos.unico("ON");
        Compras.producto(p1, "Producto orden nueva", true, 2);
        String unidad = Datos.unico("Unidad OC ");
        // exec returns the new unit's id, which the finally block uses to delete the unit so it
        // does not stay in the unit table for later tests.
        int idUnidad = Catalogos.exec("insert into far_unidades_solicitantes (nombre_unidad, activo) values (?, 'A')", unidad);
        try {
            OrdenCompraNuevo ocn = nueva(ordenes(Compras.logIn()), nrc);
            Compras.lineas(ocn, "jButton3", new String[] {p1, "2.00", "10", null, null});
            // The requesting unit ticked, and a CESC of 5.00 typed in.
            JTable unidades = Datos.campo(ocn, "tableUnidades");
            // Finds the unit by name in column 1, and column 0 of the model is then ticked.
            int fila = Datos.fila(unidades, 1, unidad);
            Gui.edt(() -> {
                unidades.getModel().setValueAt(Boolean.TRUE, fila, 0);
                ((JTextField) Datos.campo(ocn, "totalCesc")).setText("5.00");
                return null;
            });
            Compras.enter(Datos.campo(ocn, "totalCesc"));
            Thread.sleep(300);
            Compras.click(ocn, "btnGuardar");
            String primera = Compras.waitValue("select max(id_operacion) from far_operaciones where id_tipo_operacion = 15 and id_proveedor = ? "
                    + "having count(*) > 0", 30, prov);
            // For the first order, 2.00 × 10 = 20.00, plus 2.60 of IVA, plus 5.00 of CESC, gives
            // 27.60, with one linked requesting unit.
            assertEquals("5.00|27.60|1", Compras.waitValue("select concat_ws('|', round(total_cesc, 2), round(total_con_iva, 2), "
                    + "(select count(*) from far_operaciones_unidades_solicitantes u where u.id_operacion = o.id_operacion)) "
                    + "from far_operaciones o where id_operacion = ?", 10, primera));

            // Nueva in the same window, and a second order of 4 units.
            Compras.click(ocn, "jButton8");
            // jButton8 is Nueva in the same window, and the header is refilled only after it has
            // emptied the product lines.
            Gui.waitUntil("Nueva empties the lines", 10, () -> ((List<?>) Datos.campo(ocn, "columnsProductos")).isEmpty());
            encabezado(ocn, nrc);
            Compras.lineas(ocn, "jButton3", new String[] {p1, "2.00", "4", null, null});
            Compras.click(ocn, "btnGuardar");
            // The condition max(id_operacion) > primera makes the poll wait for a new order
            // instead of returning the first one at once.
            String segunda = Compras.waitValue("select max(id_operacion) from far_operaciones where id_tipo_operacion = 15 and id_proveedor = ? "
                    + "having max(id_operacion) > ?", 30, prov, Integer.parseInt(primera));
            // For the second order, 2.00 × 4 = 8.00 plus 1.04 of IVA gives 9.04. A CESC of 0.00
            // and no unit show that neither carried over, and the collected GUI messages are
            // printed if the assertion fails.
            assertEquals("messages: " + Gui.messages, "0.00|9.04|0", Datos.valor("select concat_ws('|', round(total_cesc, 2), round(total_con_iva, 2), "
                    + "(select count(*) from far_operaciones_unidades_solicitantes u where u.id_operacion = o.id_operacion)) "
                    + "from far_operaciones o where id_operacion = ?", segunda));
        } finally {
            Datos.sql("delete from far_unidades_solicitantes where id_unidad = ?", idUnidad);
        }
    }

    @Test
    public void anOrderReceivedIntoAPurchaseIsListedAsInvoicedAndCannotBeEdited() throws Exception {
        String nrc = Compras.nrc();
        String prov = Compras.proveedor(nrc, Datos.unico("Proveedor Recibe "), "No");
        String p1 = Datos.unico("OR");
        Compras.producto(p1, "Producto ordenado", true, 2);
        FrameMain main = Compras.logIn();
        OrdenCompraModificacionBusqueda ocmb = ordenes(main);
        OrdenCompraNuevo ocn = nueva(ocmb, nrc);
        Compras.lineas(ocn, "jButton3", new String[] {p1, "2.40", "20", null, null});
        Compras.click(ocn, "btnGuardar");
        String orden = Compras.waitValue("select max(id_operacion) from far_operaciones where id_tipo_operacion = 15 and id_proveedor = ? "
                + "having count(*) > 0", 30, prov);
        Gui.edt(() -> {
            ocn.dispose();
            return null;
        });

        // Documentos de Compras > Nueva > Buscar Orden: the order fills the purchase, which is saved.
        DocumentoCompraAdministrador dca = DocumentoCompraTest.administrador(main);
        Compras.click(dca, "btnNuevo");
        DocumentoCompraNuevo dcn = Gui.waitWindow(DocumentoCompraNuevo.class, 30);
        Compras.click(dcn, "btnImportarOrden");
        ListaOrdenesCompra lista = Gui.waitWindow(ListaOrdenesCompra.class, 30);
        List<String> ids = Datos.campo(lista, "ids");
        JTable ordenesTabla = Datos.campo(lista, "jTable1");
        Gui.edt(() -> {
            // The row is the order's index in the list window's ids field. A MOUSE_CLICKED event
            // with a click count of 2 at (5, 5) acts as the double click that picks it.
            int r = ids.indexOf(orden);
            ordenesTabla.setRowSelectionInterval(r, r);
            ordenesTabla.dispatchEvent(new java.awt.event.MouseEvent(ordenesTabla, java.awt.event.MouseEvent.MOUSE_CLICKED,
                    System.currentTimeMillis(), 0, 5, 5, 2, false));
            return null;
        });
        // The list closes once the order is picked, and the purchase must then hold that order's
        // single line.
        Datos.esperarCerrada(lista, 10);
        Gui.waitUntil("the order's line in the purchase", 10, () -> ((List<?>) Datos.campo(dcn, "columnsProductos")).size() == 1);
        String doc = Datos.unico("F-OC");
        Gui.edt(() -> {
            ((JComboBox) Datos.campo(dcn, "tipoDocumento")).setSelectedItem(new beansTipoDocumentos("1"));
            for (String f : new String[] {"Fecha", "fechaContable", "fechaIva"}) {
                ((JFormattedTextField) Datos.campo(dcn, f)).setText(Compras.hoy());
            }
            ((JTextField) Datos.campo(dcn, "noDocumento")).setText(doc);
            return null;
        });
        Compras.click(dcn, "btnGuardar");
        // The saved purchase must carry id_orden_compra pointing at the order.
        Compras.waitValue("select 1 from far_operaciones where factura_proveedor = ? and id_orden_compra = ?", 30, doc, orden);

        // The order list shows it invoiced, and Editar refuses it.
        Gui.edt(() -> {
            dcn.dispose();
            return null;
        });
        seleccionar(ocmb, orden);
        JTable tabla = Datos.campo(ocmb, "jTable1");
        // Column 5 of the selected row must be TRUE once the order has been invoiced.
        assertEquals(Boolean.TRUE, Gui.edt(() -> tabla.getModel().getValueAt(tabla.convertRowIndexToModel(tabla.getSelectedRow()), 5)));
        Compras.click(ocmb, "jButton1");
        // jButton1 is Editar, which must answer with this message for an invoiced order.
        Gui.waitMessage("La Orden de Compra ya fue factura", 10);
    }

    @Test
    public void theSuggestedOrderAddsLinesAtThePriceBeforeIvaWithTheirUnit() throws Exception {
        String nrc = Compras.nrc();
        Compras.proveedor(nrc, Datos.unico("Proveedor Pedido "), "No");
        String p1 = Datos.unico("SA");
        Compras.producto(p1, "Producto sugerido", true, 2);
        FrameMain main = Compras.logIn();
        // The supplier's last price: one unit at 2.50 on a Factura de Sujeto Excluido (type 47), which carries no IVA.
        DocumentoCompraTest.compra(DocumentoCompraTest.administrador(main), "47", nrc, Datos.unico("FSE-"),
                new String[] {p1, "2.50", "1", null, null});
        // 40 to order whatever warehouse the unit went to. Minimum 0: a stock below a minimum would be announced at every later log-in of the run.
        Datos.sql("insert into far_productos_minimos_maximos (id_producto, id_sucursal, EXISTENCIA_MINIMA, EXISTENCIA_MAXIMA) "
                + "values (?, 1, 0, 40 + obtenerStock(1, ?))", p1, p1);
        OrdenCompraNuevo ocn = nueva(ordenes(main), nrc);
        Compras.click(ocn, "btnPedidoProveedor");
        OrdenCompraPedidoProveedor pedido = Gui.waitWindow(OrdenCompraPedidoProveedor.class, 30);
        Compras.click(pedido, "btnGuardar"); // Agregar Pedido
        Datos.esperarCerrada(pedido, 10);
        List<beanCompra> lineas = Datos.campo(ocn, "columnsProductos");
        assertEquals(1, lineas.size());
        beanCompra l = lineas.get(0);
        assertEquals(p1, l.getIdProducto());
        // The suggested line is 40 units at the supplier's last price of 2.50, giving 100.00 taxed
        // and 13 % IVA of 13.00, in the unit Unidad.
        assertEquals(40.0, l.getUnidades(), 0.0001);
        assertEquals(2.5, l.getPrecioCompraSinImpuestos(), 0.0001);
        assertEquals(100.0, l.getGravada(), 0.0001);
        assertEquals("Unidad", l.getUnidadMedida());
        assertEquals("13.00", Compras.texto(ocn, "Ivadocumento"));
    }
}

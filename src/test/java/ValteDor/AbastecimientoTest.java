/*
 * Runs a supply requisition through the WMS tray. The test inserts into the database the products,
 * their stock, a new requesting branch, and a requisition from that branch to branch 1. It then
 * validates the requisition, changes one line's confirmed units and generates the shipment order.
 * Next it scans products against the order, checks the warehouse order report, and completes
 * picking on a short count, checking the database after each step. Module 18 is turned on inside
 * the test, and @After turns it off after disposing windows and clearing messages.
 */
package ValteDor;

import static org.junit.Assert.assertEquals;

import java.sql.Connection;

import javax.swing.JTable;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import net.sf.jasperreports.engine.JasperPrint;

import support.Datos;
import support.Gui;
import support.Reports;

/** Movimientos > Bandeja de Abastecimiento (WMS module, far_modulos 18): a requisition to this branch validated, shipped and picked. */
public class AbastecimientoTest {

    @BeforeClass
    public static void database() throws Exception {
        Gui.start();
    }

    @After
    public void close() throws Exception {
        Gui.disposeAll();
        Gui.clearMessages();
        try (Connection c = Gui.db()) {
            Datos.modulo(c, 18, false);
        }
    }

    @Test
    public void aRequisitionIsValidatedShippedCountedAndPicked() throws Exception {
        String k = Datos.unico("AB");
        String id;
        int solicita;
        try (Connection c = Gui.db()) {
            Datos.modulo(c, 18, true);
            // cat[0] becomes the requisition's category and cat[1] each product's family.
            int[] cat = Datos.categoria(c, k);
            Datos.producto(c, k + "P1", cat[1], 10, 5);
            Datos.producto(c, k + "P2", cat[1], 20, 8);
            // X1 gets no purchase line and no requisition line; it is only scanned to provoke the
            // refusal.
            Datos.producto(c, k + "X1", cat[1], 20, 8);
            int compra = Datos.operacion(c, 1, 1, null);
            // Both requested products get 50 units in stock through one purchase.
            Datos.linea(c, compra, 1, k + "P1", 50, 5);
            Datos.linea(c, compra, 1, k + "P2", 50, 8);
            // The requesting branch takes the id after the largest existing one (3 when branches
            // run to 2) and is marked with aplica_wms = 1.
            solicita = Integer.parseInt(Datos.valor(c, "select max(id_sucursal) + 1 from far_sucursales"));
            Datos.sql(c, "insert into far_sucursales (id_sucursal, nombre_sucursal, activo, aplica_wms, ping_equipo) values (?, ?, 'A', 1, '127.0.0.1/esdel')", solicita, "TIENDA " + k);
            // A requisition of that branch to this one (as Solicitudes de Abastecimiento saves it).
            id = Datos.valor(c, "select ifnull(max(id_operacion),0) + 1 from far_requisiciones_internas");
            Datos.sql(c, "insert into far_requisiciones_internas (id_operacion, id_sucursal, id_sucursal_recibe, id_tipo_operacion, estado, fecha_operacion, "
                         + "num_documento, id_producto_categoria, id_vendedor) values (?, ?, 1, 501, 'A', date_format(curdate(),'%Y/%m/%d'), ?, ?, 'admin')",
                      id, solicita, id, cat[0]);
            int n = 1;
            for (String p : new String[] { k + "P1", k + "P2" }) {
                Datos.sql(c, "insert into far_requisiciones_internas_detalle (id_operacion, id_sucursal, id_producto, correlativo, unidades_vendidas, descripcion, "
                             + "id_producto_familia, estado_item, id_usuario) values (?, ?, ?, ?, ?, ?, ?, 'G', 'admin')", id, solicita, p, n, 3 * n, "PRODUCTO " + p, cat[1]);
                // Each requested product also gets a minimum of 1 and a maximum of 10 for the
                // requesting branch.
                Datos.sql(c, "insert into far_productos_minimos_maximos (id_producto, id_sucursal, existencia_minima, existencia_maxima) values (?, ?, 1, 10)", p, solicita);
                n++;
            }
        }
        abastecimientoWmsAdministrador bandeja = Gui.openMenu("Movimientos", "Bandeja de Abastecimiento", abastecimientoWmsAdministrador.class, 30);
        // The requisition is selected by its id in column 0 of the tray.
        Datos.seleccionar(bandeja.jTable1, Datos.fila(bandeja.jTable1, 0, id));
        Gui.later(() -> Datos.boton(bandeja, "ValidarInventario").doClick());
        valteDorValidarInventario validar = Gui.waitWindow(valteDorValidarInventario.class, 30);

        // Confirmed units of one line changed, then the shipment order generated.
        JTable lineas = Datos.campo(validar, "jTable1");
        int p2 = Datos.fila(lineas, 0, k + "P2");
        Gui.edt(() -> {
            // Column 9 holds the confirmed units. P2 goes from the 6 requested to 4 while P1 keeps
            // 3, the figures that the shipment lines and the report must show.
            lineas.setValueAt("4", p2, 9);
            Datos.boton(validar, "GenerarO.Envio").doClick();
            return null;
        });
        String envio;
        try (Connection c = Gui.db()) {
            // The shipment is the operation of type 104 tied to the requisition, and it must go
            // from branch 1 to the requesting branch.
            envio = Datos.valor(c, "select id_operacion from far_operaciones where id_requisicion_interna = ? and id_tipo_operacion = 104", id);
            assertEquals("1 " + solicita, Datos.valor(c, "select concat(id_sucursal, ' ', id_sucursal_recibe) from far_operaciones where id_operacion = ?", envio));
            // The join on id_transaccion_orden_abastecimiento also proves that each shipment line
            // points at its requisition line.
            assertEquals(k + "P1 3.000000," + k + "P2 4.000000",
                         Datos.valor(c, "select group_concat(concat(d.id_producto, ' ', d.unidades_vendidas) order by d.id_producto) from far_operaciones_detalle d "
                                        + "join far_requisiciones_internas_detalle r on r.id_transaccion = d.id_transaccion_orden_abastecimiento where d.id_operacion = ?", envio));
            assertEquals("Si", Datos.valor(c, "select recibida from far_requisiciones_internas where id_operacion = ?", id));
        }

        // Scanner: a product not in the order is refused; the others are counted.
        Gui.later(() -> Datos.boton(validar, "Scanner").doClick());
        valteDorScanner scanner = Gui.waitWindow(valteDorScanner.class, 20);
        javax.swing.JTextField texto = Datos.campo(scanner, "texto");
        // An entry of the form n*code counts n units, so the two entries after this refused one
        // record 3 of P1 and 2 of P2, the values the count table must then hold.
        Datos.enter(texto, k + "X1");
        Gui.waitMessage("El Producto no existe en la orden.", 10);
        Datos.enter(texto, "3*" + k + "P1");
        Datos.enter(texto, "2*" + k + "P2");
        Gui.edt(() -> null);
        try (Connection c = Gui.db()) {
            assertEquals(k + "P1 3.000000," + k + "P2 2.000000",
                         Datos.valor(c, "select group_concat(concat(id_producto, ' ', cantidad) order by id_producto) from far_requisiciones_internas_conteo_productos where id_operacion = ?", id));
        }
        Gui.edt(() -> {
            // The scanner window is closed inside Gui.edt before the validation screen's next
            // button is used.
            scanner.dispose();
            return null;
        });

        // Orden Almac.: the requisition's lines to pick with the confirmed units.
        Gui.later(() -> Datos.boton(validar, "OrdenAlmac.").doClick());
        JasperPrint orden = Reports.shown(30);
        // The report must name the requisition number and the requesting branch, and list one line
        // per product with its confirmed units, 3 and 4.
        Reports.muestra(orden, "Requisicion No. " + id + " ", "Solicita: TIENDA " + k,
                        k + "P1 | PRODUCTO " + k + "P1 | 3 |", k + "P2 | PRODUCTO " + k + "P2 | 4");

        // Picking completed although the count is short (confirmed).
        Gui.edt(() -> {
            Datos.boton(validar, "Complet.Picking").doClick();
            return null;
        });
        // P2 was counted 2 against 4 confirmed, so the incomplete-count message is expected here.
        Gui.waitMessage("El conteo no esta completo", 10);
        try (Connection c = Gui.db()) {
            // Both the requisition and the shipment order must end in WMS state 3.
            assertEquals("3 3", Datos.valor(c, "select concat(r.id_estado_wms, ' ', o.id_estado_wms) from far_requisiciones_internas r, far_operaciones o "
                                               + "where r.id_operacion = ? and o.id_operacion = ?", id, envio));
        }
    }
}

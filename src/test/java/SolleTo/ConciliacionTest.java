/*
 * Drives an inventory reconciliation through its screens from start to finish. The test seeds a
 * family with two products and a purchase that stocks them. It opens the reconciliation list,
 * creates a new reconciliation through the detail dialog, types physical counts into the product
 * table and saves. It then checks the saved header and lines in the database and looks for the new
 * id in the list. Datos.modulo switches module 14 on inside the test, and @After switches it off
 * again after disposing every window and clearing captured messages.
 */
package SolleTo;

import static org.junit.Assert.assertEquals;

import java.sql.Connection;

import javax.swing.JComboBox;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import calendar2.gnu.gui.datepicker.JPanelDatePicker;
import support.Datos;
import support.Gui;

/** Ajustes de Inventarios > Por Conciliacion de Inventarios (inventory module, far_modulos 14). */
public class ConciliacionTest {

    @BeforeClass
    public static void database() throws Exception {
        Gui.start();
    }

    @After
    public void close() throws Exception {
        Gui.disposeAll();
        Gui.clearMessages();
        try (Connection c = Gui.db()) {
            Datos.modulo(c, 14, false);
        }
    }

    /**
     * Selects the first item whose String.valueOf text contains the fragment, so a partial label
     * such as "F " + k is enough. When nothing matches it fails the test with an AssertionError
     * rather than keeping the previous selection.
     */
    static void elegir(JComboBox<?> combo, String texto) {
        for (int i = 0; i < combo.getItemCount(); i++) {
            if (String.valueOf(combo.getItemAt(i)).contains(texto)) {
                combo.setSelectedIndex(i);
                return;
            }
        }
        throw new AssertionError("no " + texto + " in the combo");
    }

    @Test
    public void aReconciliationWithCountedProductsIsSaved() throws Exception {
        String k = Datos.unico("CI");
        // Assigned only once inside the try, so it stays effectively final for the lambda below.
        // It holds today's date as the database formats it (yyyy/MM/dd), which the date picker
        // receives and the header's saldo_al is compared against.
        String hoy;
        try (Connection c = Gui.db()) {
            Datos.modulo(c, 14, true);
            // Element 1 of what Datos.categoria returns is the family both products are put in.
            int familia = Datos.categoria(c, k)[1];
            Datos.producto(c, k + "P1", familia, 10, 5);
            Datos.producto(c, k + "P2", familia, 20, 8);
            // The purchase lines stock 6 units of P1 and 40 of P2; these reappear as the system
            // quantities in the detail assertion.
            int compra = Datos.operacion(c, 1, 1, null);
            Datos.linea(c, compra, 1, k + "P1", 6, 5);
            Datos.linea(c, compra, 1, k + "P2", 40, 8);
            hoy = Datos.valor(c, "select date_format(curdate(),'%Y/%m/%d')");
        }
        farSolleToAdministrador lista = Gui.openMenu("Ajustes de Inventarios", "Por Conciliacion de Inventarios", farSolleToAdministrador.class, 30);
        // Clicks that open a window go through Gui.later and are followed by Gui.waitWindow.
        // Clicks whose effects are checked right afterwards run inside Gui.edt.
        Gui.later(() -> Datos.boton(lista, "Nuevo").doClick());
        farSolleToNuevo nuevo = Gui.waitWindow(farSolleToNuevo.class, 30);
        Gui.later(() -> Datos.boton(nuevo, "Agregar").doClick());
        farSolleToDetNuevo detalle = Gui.waitWindow(farSolleToDetNuevo.class, 30);
        Gui.edt(() -> {
            elegir(Datos.campo(detalle, "idSucursal"), "Casa Matriz");
            elegir(Datos.campo(detalle, "idFamilia"), "F " + k);
            ((JComboBox<?>) Datos.campo(detalle, "tipoConteo")).setSelectedItem("Conteo Manual");
            ((JPanelDatePicker) Datos.campo(detalle, "saldoAl")).setText(hoy);
            Datos.boton(detalle, "Guardar").doClick();
            return null;
        });
        // Rows are located by product code in column 1, so the test does not depend on the order
        // in which the table is loaded.
        int p1 = Datos.fila(nuevo.jTable1, 1, k + "P1");
        int p2 = Datos.fila(nuevo.jTable1, 1, k + "P2");
        Gui.edt(() -> {
            // Column 8 takes the physical count. For P1, 4 against 6 in the system gives a
            // difference of -2; for P2, 46 against 40 gives 6, matching the expected group_concat
            // (difference = physical - system).
            nuevo.jTable1.setValueAt("4", p1, 8);
            nuevo.jTable1.setValueAt("46", p2, 8);
            Datos.boton(nuevo, "Guardar").doClick();
            return null;
        });
        try (Connection c = Gui.db()) {
            // The reconciliation id is reached through the detail line of P1, whose code carries
            // this run's key k.
            String id = Datos.valor(c, "select id_conciliacion from far_conciliaciones_inventario_detalle where id_producto = ?", k + "P1");
            // The header must hold branch 1, today's date and the user admin, joined by single
            // spaces.
            assertEquals("1 " + hoy + " admin", Datos.valor(c, "select concat(id_sucursal, ' ', saldo_al, ' ', id_usuario) from far_conciliaciones_inventario where id_conciliacion = ?", id));
            assertEquals(k + "P1 6 4 -2," + k + "P2 40 46 6",
                         Datos.valor(c, "select group_concat(concat(id_producto, ' ', round(cantidad_sistema), ' ', round(cantidad_fisica), ' ', round(diferencia)) order by id_producto) "
                                        + "from far_conciliaciones_inventario_detalle where id_conciliacion = ?", id));
            // A non-negative row index means column 0 of the list table contains the new
            // reconciliation id.
            org.junit.Assert.assertTrue("listed", Datos.fila(lista.jTable1, 0, id) >= 0);
        }
    }
}

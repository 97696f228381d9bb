/*
 * Checks the product composition list of the production module end to end. A finished product and
 * a raw material are inserted straight into the database with one composition linking them. The
 * list is then opened from the menu and searched by code, the recipe print is previewed, and the
 * composition is removed. The module is switched on inside the test and switched off again in
 * close, so each run leaves it as it found it.
 */
package PellaVio;

import static org.junit.Assert.assertEquals;

import java.sql.Connection;

import javax.swing.JTable;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import support.Datos;
import support.Gui;

/** Producción > Composición de Productos (production module, far_modulos 4): the list, searched and a composition removed. */
public class ComposicionTest {

    @BeforeClass
    public static void database() throws Exception {
        Gui.start();
    }

    @After
    public void close() throws Exception {
        Gui.disposeAll();
        Gui.clearMessages();
        try (Connection c = Gui.db()) {
            Datos.modulo(c, 4, false);
        }
    }

    @Test
    public void theCompositionsAreListedSearchedAndRemoved() throws Exception {
        String k = Datos.unico("PC");
        String composicion;
        try (Connection c = Gui.db()) {
            Datos.modulo(c, 4, true);
            int familia = Datos.categoria(c, k)[1];
            Datos.producto(c, k + "PT", familia, 10, 5);
            Datos.producto(c, k + "MP", familia, 1, 1);
            // Compositions are edited in ProduccionComposicion, which is not part of this source.
            Datos.sql(c, "insert into pro_composiciones (id_producto, cantidad) values (?, 12)", k + "PT");
            // This is read on the same connection right after the insert, so the highest id is
            // this composition's. The detail row and the final count both use it.
            composicion = Datos.valor(c, "select max(id_composicion) from pro_composiciones");
            Datos.sql(c, "insert into pro_composiciones_detalle (id_composicion, cantidad, id_producto) values (?, 3, ?)", composicion, k + "MP");
        }
        ProduccionComposicionAdministrador lista = Gui.openMenu("Producción", "Composición de Productos", ProduccionComposicionAdministrador.class, 30);
        JTable t = Datos.campo(lista, "jTable1");
        // The code is typed in lower case, so finding exactly one row shows that the search
        // matches the upper-case code.
        Datos.texto(lista, "txtCodigo", k.toLowerCase());
        Gui.edt(() -> {
            Datos.boton(lista, "Buscar").doClick();
            return null;
        });
        assertEquals(1, (int) Gui.edt(() -> t.getRowCount()));
        // Column 1 holds the product and column 2 the composition's quantity of 12, shown as a
        // double.
        assertEquals("PRODUCTO " + k + "PT 12.0", Gui.edt(() -> t.getValueAt(0, 1) + " " + t.getValueAt(0, 2)));

        Datos.seleccionar(t, 0);
        Datos.vista("Receta", () -> Datos.boton(lista, "ImprimirReceta").doClick());
        Datos.seleccionar(t, 0);
        Gui.edt(() -> {
            Datos.boton(lista, "Eliminar").doClick();
            return null;
        });
        assertEquals(0, (int) Gui.edt(() -> t.getRowCount()));
        // Both counts must be zero, so removing the composition also removed its detail line.
        try (Connection c = Gui.db()) {
            assertEquals("0 0", Datos.valor(c, "select concat((select count(*) from pro_composiciones where id_composicion = ?), ' ', "
                                               + "(select count(*) from pro_composiciones_detalle where id_composicion = ?))", composicion, composicion));
        }
    }
}

/*
 * Drives an internal requisition through the WMS module. Two new branches, one that dispatches and
 * one that asks, are seeded together with two categories. A requisition is filled by hand and from
 * a CSV file, saved, reopened from the list to drop a line, printed and annulled, and each step is
 * checked against far_requisiciones_internas and its detail table. elegir and agregar are the
 * shared helpers: one picks combo entries and the other feeds product readings into the product
 * list window. Module 18 is switched on inside the test and off again in close.
 */
package RalviLio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import Listas.ListaProductosSalidaRequisicionInterna;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;

import javax.swing.JComboBox;
import javax.swing.JTable;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import support.Datos;
import support.Gui;
import support.Reports;

/** Movimientos > Solicitudes de Abastecimiento (WMS module, far_modulos 18). */
public class RequisicionTest {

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

    /**
     * Picks the first entry whose text contains texto, so a shorter string can match a longer
     * entry. If none matches, it fails the test from the EDT.
     */
    static void elegir(JComboBox<?> combo, String texto) throws Exception {
        Gui.edt(() -> {
            for (int i = 0; i < combo.getItemCount(); i++) {
                if (String.valueOf(combo.getItemAt(i)).contains(texto)) {
                    combo.setSelectedIndex(i);
                    return null;
                }
            }
            throw new AssertionError("no " + texto + " in the combo");
        });
    }

    /** Agregar Produc.: each "units*code" is entered; the list shown again at the end is closed. */
    static void agregar(ralviLioNuevo nuevo, String... lecturas) throws Exception {
        // The click is started with later, and the window it opens is awaited separately with
        // waitWindow.
        Gui.later(() -> Datos.boton(nuevo, "AgregarProduc.").doClick());
        ListaProductosSalidaRequisicionInterna lista = Gui.waitWindow(ListaProductosSalidaRequisicionInterna.class, 20);
        for (String lectura : lecturas) {
            Datos.enter(lista.idProducto, lectura);
            // Each reading gets 300 ms, then an empty edt call lets queued Swing events run. After
            // that the loop checks that the list is showing again, giving up silently after ten
            // seconds.
            Thread.sleep(300);
            Gui.edt(() -> null);
            long end = System.currentTimeMillis() + 10000;
            while (!lista.isShowing() && System.currentTimeMillis() < end) {
                Thread.sleep(50);
            }
        }
        Datos.cerrar(lista);
        // Waits up to ten seconds for the list to close. Like the loop above, it does not fail on
        // timeout.
        long end = System.currentTimeMillis() + 10000;
        while (lista.isShowing() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
    }

    @Test
    public void aRequisitionIsSavedLoadedFromCsvEditedAndAnnulled() throws Exception {
        String k = Datos.unico("RQ");
        int despacho;
        int solicita;
        try (Connection c = Gui.db()) {
            Datos.modulo(c, 18, true);
            // Element 0 is what the branch-category link stores as id_producto_categoria, and
            // element 1 is what producto takes. The second category gives X1 a category different
            // from the one selected.
            int[] cat = Datos.categoria(c, k);
            int[] otra = Datos.categoria(c, k + "X");
            Datos.producto(c, k + "P1", cat[1], 10, 5);
            Datos.producto(c, k + "P2", cat[1], 20, 8);
            Datos.producto(c, k + "P3", cat[1], 30, 9);
            Datos.producto(c, k + "X1", otra[1], 10, 5);
            // Both branch ids are derived from the current maximum: despacho is max + 1 and
            // solicita is one above it. For example, a maximum of 7 gives 8 and 9.
            despacho = Integer.parseInt(Datos.valor(c, "select max(id_sucursal) + 1 from far_sucursales"));
            Datos.sql(c, "insert into far_sucursales (id_sucursal, nombre_sucursal, activo, aplica_wms, ping_equipo) values (?, ?, 'A', 1, '127.0.0.1/esdel')", despacho, "DESPACHO " + k);
            // Both categories are linked to the dispatching branch.
            Datos.sql(c, "insert into far_sucursales_productos_categorias (seleccion, id_producto_categoria, id_sucursal) values (1, ?, ?)", cat[0], despacho);
            Datos.sql(c, "insert into far_sucursales_productos_categorias (seleccion, id_producto_categoria, id_sucursal) values (1, ?, ?)", otra[0], despacho);
            solicita = despacho + 1;
            Datos.sql(c, "insert into far_sucursales (id_sucursal, nombre_sucursal, activo, aplica_wms, ping_equipo) values (?, ?, 'A', 1, '127.0.0.1/esdel')", solicita, "SOLICITA " + k);
        }
        ralviLioAdministrador lista = Gui.openMenu("Movimientos", "Solicitudes de Abastecimiento", ralviLioAdministrador.class, 30);
        Gui.later(() -> Datos.boton(lista, "Nuevo").doClick());
        ralviLioNuevo nuevo = Gui.waitWindow(ralviLioNuevo.class, 30);
        String id = Datos.campo(nuevo, "idOperacion");
        // Another branch asks (option 826 lets the user choose it).
        elegir(Datos.campo(nuevo, "cmbSucursalSolicita"), "SOLICITA " + k);
        elegir(Datos.campo(nuevo, "nombreSucursalRecibe"), "DESPACHO " + k);
        elegir(Datos.campo(nuevo, "idCategoria"), k);

        // Two products of the category; one of another category is refused.
        agregar(nuevo, "3*" + k + "P1", "5*" + k + "X1", "10*" + k + "P2");
        Gui.waitMessage("El producto no pertenece a la categoria seleccionada", 10);
        JTable lineas = Datos.campo(nuevo, "jTable1");
        // Finds P2's row by its code in column 0 and sets column 3, its quantity, from 10 to 12
        // directly in the table.
        int p2 = Datos.fila(lineas, 0, k + "P2");
        Gui.edt(() -> {
            lineas.setValueAt("12", p2, 3);
            return null;
        });

        // Cargar Csv: one line of the category, one unknown product, one bad quantity.
        File csv = File.createTempFile("requisicion", ".csv");
        csv.deleteOnExit();
        // P3 with 4 units is accepted, NOEXISTE is an unknown code, and abc is not a number. This
        // yields exactly the count and two messages asserted from the result area.
        Files.write(csv.toPath(), (k + "P3,4\nNOEXISTE,1\n" + k + "P1,abc\n").getBytes("UTF-8"));
        Gui.later(() -> Datos.boton(nuevo, "CargarCsv.").doClick());
        ralviLioCargaCSV carga = Gui.waitWindow(ralviLioCargaCSV.class, 20);
        Datos.texto(carga, "archivo", csv.getAbsolutePath());
        Gui.edt(() -> {
            Datos.boton(carga, "Cargar").doClick();
            return null;
        });
        String resultado = Gui.edt(() -> ((javax.swing.JTextArea) Datos.campo(carga, "resultado")).getText());
        assertTrue(resultado, resultado.contains("Productos cargados: 1") && resultado.contains("NOEXISTE no existe") && resultado.contains("cantidad no valida"));
        Gui.edt(() -> {
            carga.dispose();
            return null;
        });

        Gui.edt(() -> {
            Datos.boton(nuevo, "GuardarRequi.").doClick();
            return null;
        });
        try (Connection c = Gui.db()) {
            // After saving, the requisition is in state A, with the dispatching branch as
            // id_sucursal_recibe and the asking branch as id_sucursal. Its live lines (estado_item
            // not E) are P1 3, P2 12 from the edited cell and P3 4 from the CSV, in code order.
            assertEquals("A " + despacho + " " + solicita, Datos.valor(c, "select concat(estado, ' ', id_sucursal_recibe, ' ', id_sucursal) from far_requisiciones_internas where id_operacion = ?", id));
            assertEquals(k + "P1 3.000000," + k + "P2 12.000000," + k + "P3 4.000000",
                         Datos.valor(c, "select group_concat(concat(id_producto, ' ', unidades_vendidas) order by id_producto) from far_requisiciones_internas_detalle "
                                        + "where id_operacion = ? and estado_item <> 'E'", id));
        }
        String numero;
        try (Connection c = Gui.db()) {
            // num_documento is what the list shows in column 1, so it is used to find the row
            // after reopening.
            numero = Datos.valor(c, "select num_documento from far_requisiciones_internas where id_operacion = ?", id);
        }
        Gui.edt(() -> {
            nuevo.dispose();
            return null;
        });

        // Edited: a line removed.
        elegir(Datos.campo(lista, "cmbSucursalSolicita"), "SOLICITA " + k);
        Gui.edt(() -> {
            ((JComboBox<?>) Datos.campo(lista, "cbxProductoCategoria")).setSelectedIndex(0);
            Datos.boton(lista, "Buscar").doClick();
            return null;
        });
        JTable requisiciones = Datos.campo(lista, "jTable1");
        Datos.seleccionar(requisiciones, Datos.fila(requisiciones, 1, numero));
        Gui.later(() -> Datos.boton(lista, "Editar").doClick());
        ralviLioNuevo edicion = Datos.otra(ralviLioNuevo.class, nuevo, 20);
        JTable lineasEdicion = Datos.campo(edicion, "jTable1");
        // Removing P1 and saving again must leave P2 and P3 active and must not change the asking
        // branch.
        Datos.seleccionar(lineasEdicion, Datos.fila(lineasEdicion, 0, k + "P1"));
        Gui.edt(() -> {
            Datos.boton(edicion, "BorrarProduc.").doClick();
            Datos.boton(edicion, "GuardarRequi.").doClick();
            return null;
        });
        try (Connection c = Gui.db()) {
            assertEquals(k + "P2," + k + "P3", Datos.valor(c, "select group_concat(id_producto order by id_producto) from far_requisiciones_internas_detalle "
                                                             + "where id_operacion = ? and estado_item <> 'E'", id));
            assertEquals(String.valueOf(solicita), Datos.valor(c, "select id_sucursal from far_requisiciones_internas where id_operacion = ?", id));
        }
        Gui.edt(() -> {
            edicion.dispose();
            return null;
        });

        // Annulled.
        Gui.edt(() -> {
            // Buscar again refreshes the list after the edit, before the row is selected by its
            // number.
            Datos.boton(lista, "Buscar").doClick();
            return null;
        });
        Datos.seleccionar(requisiciones, Datos.fila(requisiciones, 1, numero));
        // Its print names the branch that asks and the one that dispatches.
        Gui.later(() -> Datos.boton(lista, "Vista").doClick());
        // Reports.shown waits up to 30 seconds for the print, which must carry both branch names.
        Reports.muestra(Reports.shown(30), "Solicita: SOLICITA " + k, "Despacha: DESPACHO " + k);
        Gui.edt(() -> {
            Datos.boton(lista, "Anular").doClick();
            return null;
        });
        try (Connection c = Gui.db()) {
            // Anular must move the requisition to state N.
            assertEquals("N", Datos.valor(c, "select estado from far_requisiciones_internas where id_operacion = ?", id));
        }
    }
}

/*
 * Exercises shipment orders made at branch 1 for branch 13, all through the screens. nuevoEnvio
 * opens a new order window through the administrator and its warehouse choice, and the window's id
 * is read at once, since a draft row already exists. The tests then add lines with agregar, choose
 * the destination with destino and press guardar. They check the tables afterwards, and often the
 * windows the administrator opens for editing, annulling, importing and receiving. Static helpers
 * are shared with EnviosRecepcionTest through DESTINO.
 */
package Envios;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import Beans.beansSucursales;

import Listas.ListaProductosSalidaOrdenEnvio;

import java.io.File;
import java.io.FileOutputStream;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import Ventas.SalidasComentarioAnulacion;

import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import support.Datos;
import support.Gui;

/** Shipment orders between branches, as Movimientos > Ordenes de Envio opens them. */
public class EnviosTest {

    /**
     * Also the destination of EnviosRecepcionTest, which reads it from here.
     */
    static final String DESTINO = "13";

    @BeforeClass
    public static void database() throws Exception {
        Gui.start();
        // Makes sure branch 13 exists before any order is sent to it.
        Datos.sucursal(DESTINO, "Sucursal Norte 13");
    }

    @After
    public void close() throws Exception {
        Gui.disposeAll();
        Gui.clearMessages();
    }

    /** Logs in at branch 1 and opens a new shipment order from the administrator, as its Nuevo Envío button does. */
    static enviosNuevo nuevoEnvio() throws Exception {
        // jButton7 asks first for the warehouse to take goods from. Branch 1 is chosen by a bean
        // that carries only its id, then the order window opens.
        enviosAdministrador admin = Gui.openMenu("Movimientos", "Ordenes de Envio", enviosAdministrador.class, 30);
        Gui.later(() -> Gui.<JButton>fieldOf(admin, "jButton7").doClick());
        enviosNuevoBodega bodega = Gui.waitWindow(enviosNuevoBodega.class, 30);
        Gui.edt(() -> {
            JComboBox<?> combo = Datos.campo(bodega, "bodega");
            combo.setSelectedItem(new beansSucursales("1", "", ""));
            Gui.button(bodega, JButton.class, "Aceptar").doClick();
            return null;
        });
        return Gui.waitWindow(enviosNuevo.class, 30);
    }

    /** Adds the products through Agregar's picker, "units*code" and Enter for each, then closes the picker. */
    static void agregar(enviosNuevo envio, String... unidadesPorCodigo) throws Exception {
        // jButton3 opens the product picker. It is looked up again for every "units*code" entry
        // and once more to close it, and its closing is awaited so the next step sees the lines it
        // wrote.
        Gui.later(() -> Gui.<JButton>fieldOf(envio, "jButton3").doClick());
        for (String linea : unidadesPorCodigo) {
            ListaProductosSalidaOrdenEnvio picker = Gui.waitWindow(ListaProductosSalidaOrdenEnvio.class, 30);
            Gui.edt(() -> {
                picker.idProducto.setText(linea);
                Datos.enter(picker.idProducto);
                return null;
            });
        }
        ListaProductosSalidaOrdenEnvio picker = Gui.waitWindow(ListaProductosSalidaOrdenEnvio.class, 30);
        Datos.cerrar(picker);
        Datos.esperarCerrada(picker, 10);
    }

    /**
     * Selects the receiving branch with a bean that carries only its id.
     */
    static void destino(enviosNuevo envio, String id) throws Exception {
        Gui.edt(() -> {
            JComboBox<?> combo = Datos.campo(envio, "sucursalRecibe");
            combo.setSelectedItem(new beansSucursales(id, "", ""));
            return null;
        });
    }

    /**
     * jButton8, Nueva: starts another order in the same window.
     */
    static void nueva(enviosNuevo envio) throws Exception {
        Gui.edt(() -> {
            Datos.<JButton>campo(envio, "jButton8").doClick();
            return null;
        });
    }

    /**
     * jButton6, Guardar: run on the event thread, so any message it shows is captured in
     * Gui.messages.
     */
    static void guardar(enviosNuevo envio) throws Exception {
        Gui.edt(() -> {
            Datos.<JButton>campo(envio, "jButton6").doClick();
            return null;
        });
    }

    @Test
    public void aShipmentOrderWithTwoProductsIsSavedToTheOtherBranchAtCostEditedAndAnnulled() throws Exception {
        Datos.producto("E13A", "Lapicero envio", 10, 4);
        Datos.producto("E13B", "Cuaderno envio", 20, 8);
        enviosNuevo envio = nuevoEnvio();
        // The window has an operation id before saving; it names the draft row that saving turns
        // active.
        String id = Datos.campo(envio, "idOperacion");
        // 5 × 4 + 3 × 8 = 44, the total checked after saving.
        agregar(envio, "5*E13A", "3*E13B");
        JTable grid = Datos.campo(envio, "jTable1");
        assertEquals(2, (int) Gui.edt(() -> grid.getRowCount()));
        assertTrue("the destination is on screen", Gui.edt(() -> Datos.<JComboBox<?>>campo(envio, "sucursalRecibe").isShowing()));
        destino(envio, DESTINO);
        guardar(envio);
        assertEquals("A", Datos.valor("select estado from far_operaciones where id_operacion = ?", id));
        assertEquals(DESTINO, Datos.valor("select id_sucursal_recibe from far_operaciones where id_operacion = ?", id));
        // Saving gives the order a positive document number, which editing must keep.
        assertTrue(Integer.parseInt(Datos.valor("select num_documento from far_operaciones where id_operacion = ?", id)) > 0);
        assertEquals("2", Datos.valor("select count(*) from far_operaciones_detalle where id_operacion = ? and estado_item = 'G'", id));
        assertEquals(44.0, Double.parseDouble(Datos.valor("select total_con_iva from far_operaciones where id_operacion = ?", id)), 0.001);

        // Edited from the administrator: its observations change, its number stays.
        String numero = Datos.valor("select num_documento from far_operaciones where id_operacion = ?", id);
        // Only the order window is closed; the administrator behind it stays open and is reused
        // below.
        Datos.cerrar(envio);
        Datos.esperarCerrada(envio, 10);
        enviosAdministrador admin = Gui.showing(enviosAdministrador.class);
        Gui.edt(() -> {
            Datos.<JButton>campo(admin, "jButton2").doClick();
            seleccionar(admin, id);
            return null;
        });
        // jButton5 opens the selected order for editing in a new enviosNuevo window.
        Gui.later(() -> Gui.<JButton>fieldOf(admin, "jButton5").doClick());
        enviosNuevo edicion = Gui.waitWindow(enviosNuevo.class, 30);
        Gui.edt(() -> {
            Datos.<JTextArea>campo(edicion, "comentarios").setText("Entregar en bodega");
            return null;
        });
        guardar(edicion);
        assertEquals("Entregar en bodega", Datos.valor("select comentarios from far_operaciones where id_operacion = ?", id));
        assertEquals(numero, Datos.valor("select num_documento from far_operaciones where id_operacion = ?", id));
        assertEquals("2", Datos.valor("select count(*) from far_operaciones_detalle where id_operacion = ? and estado_item = 'G'", id));

        // Nueva in that window starts another order, whose destination can be chosen; Nueva again drops the unsaved draft.
        nueva(edicion);
        assertTrue("the destination can be chosen", Gui.edt(() -> Datos.<JComboBox<?>>campo(edicion, "sucursalRecibe").isEnabled()));
        String borrador = Datos.campo(edicion, "idOperacion");
        agregar(edicion, "1*E13B");
        // Counted while borrador still exists. The second Nueva deletes it and starts another
        // draft, so the count of 'X' rows stays the same while borrador's lines are gone.
        String drafts = Datos.valor("select count(*) from far_operaciones where estado = 'X'");
        nueva(edicion);
        assertEquals("the unsaved draft is deleted", drafts, Datos.valor("select count(*) from far_operaciones where estado = 'X'"));
        assertEquals("0", Datos.valor("select count(*) from far_operaciones_detalle where id_operacion = ?", borrador));
        String otra = Datos.campo(edicion, "idOperacion");
        agregar(edicion, "2*E13A");
        destino(edicion, DESTINO);
        guardar(edicion);
        assertEquals("messages: " + Gui.messages, "A", Datos.valor("select estado from far_operaciones where id_operacion = ?", otra));
        assertEquals(DESTINO, Datos.valor("select id_sucursal_recibe from far_operaciones where id_operacion = ?", otra));
        Datos.cerrar(edicion);
        Datos.esperarCerrada(edicion, 10);

        // Annulled from the administrator, with its reason.
        Gui.edt(() -> {
            Datos.<JButton>campo(admin, "jButton2").doClick();
            seleccionar(admin, id);
            return null;
        });
        // jButton3 annuls and asks first for a reason. The state is then polled every 100 ms for
        // up to 10 s, as the change may come after the click returns.
        Gui.later(() -> Gui.<JButton>fieldOf(admin, "jButton3").doClick());
        SalidasComentarioAnulacion motivo = Gui.waitWindow(SalidasComentarioAnulacion.class, 30);
        Gui.edt(() -> {
            Gui.find(motivo, JTextArea.class, x -> true).setText("Enviada por error");
            Gui.button(motivo, JButton.class, "Aceptar").doClick();
            return null;
        });
        long fin = System.currentTimeMillis() + 10000;
        while (!"N".equals(Datos.valor("select estado from far_operaciones where id_operacion = ?", id)) && System.currentTimeMillis() < fin) {
            Thread.sleep(100);
        }
        assertEquals("N", Datos.valor("select estado from far_operaciones where id_operacion = ?", id));
    }

    /** Selects the administrator's row of the order. Call on the event thread. */
    static void seleccionar(enviosAdministrador admin, String id) throws Exception {
        List<?> filas = Datos.campo(admin, "columns");
        JTable tabla = Datos.campo(admin, "jTable1");
        for (int i = 0; i < filas.size(); i++) {
            Object fila = filas.get(i);
            if (id.equals(String.valueOf(fila.getClass().getMethod("getIdOperacion").invoke(fila)))) {
                tabla.setRowSelectionInterval(i, i);
                return;
            }
        }
        throw new AssertionError("order " + id + " not listed");
    }

    @Test
    public void aShipmentOrderIsNotSavedWithoutItsDestination() throws Exception {
        // Saving without a destination must leave the order a draft ('X') with its line unsaved
        // ('N').
        Datos.producto("E13E", "Sobre sin destino", 1, 0.5);
        enviosNuevo envio = nuevoEnvio();
        String id = Datos.campo(envio, "idOperacion");
        agregar(envio, "2*E13E");
        guardar(envio);
        Gui.waitMessage("Debe de Seleccionar la sucursal destino.", 10);
        assertEquals("X", Datos.valor("select estado from far_operaciones where id_operacion = ?", id));
        assertEquals("N", Datos.valor("select estado_item from far_operaciones_detalle where id_operacion = ?", id));
    }

    @Test
    public void anExcelFileWhoseRowsAllLoadFillsTheShipmentGrid() throws Exception {
        // Both products have 10 in stock at branch 1, more than the 2 and 4 units imported.
        Datos.producto("E13C", "Borrador importado", 5, 2);
        Datos.producto("E13D", "Regla importada", 7, 3);
        Datos.existencia("1", "E13C", 10);
        Datos.existencia("1", "E13D", 10);
        // A temporary .xls built with POI: a header row, then one row per product with its code in
        // column 0 and its units in column 1.
        File xls = File.createTempFile("envio", ".xls");
        xls.deleteOnExit();
        try (HSSFWorkbook wb = new HSSFWorkbook(); FileOutputStream out = new FileOutputStream(xls)) {
            wb.createSheet().createRow(0).createCell(0).setCellValue("Codigo");
            HSSFRow r = wb.getSheetAt(0).createRow(1);
            r.createCell(0).setCellValue("E13C");
            r.createCell(1).setCellValue(2);
            r = wb.getSheetAt(0).createRow(2);
            r.createCell(0).setCellValue("E13D");
            r.createCell(1).setCellValue(4);
            wb.write(out);
        }
        enviosNuevo envio = nuevoEnvio();
        String id = Datos.campo(envio, "idOperacion");
        Gui.later(() -> Gui.<JButton>fieldOf(envio, "btnImportar").doClick());
        enviosNuevoImportar importar = Gui.waitWindow(enviosNuevoImportar.class, 30);
        Gui.edt(() -> {
            Datos.<JTextField>campo(importar, "archivo").setText(xls.getPath());
            // The filas field gets 2, and branch 1 is chosen as the warehouse to take from.
            Datos.<JTextField>campo(importar, "filas").setText("2");
            Datos.<JComboBox<?>>campo(importar, "bodega").setSelectedItem(new beansSucursales("1", "", ""));
            Gui.button(importar, JButton.class, "Iniciar Carga").doClick();
            return null;
        });
        // The import window closes when loading ends. Both lines must then be in the table and
        // shown in the order's grid.
        Datos.esperarCerrada(importar, 30);
        assertEquals("2", Datos.valor("select count(*) from far_operaciones_detalle where id_operacion = ?", id));
        JTable grid = Datos.campo(envio, "jTable1");
        assertEquals("the grid shows the imported lines", 2, (int) Gui.edt(() -> grid.getRowCount()));
    }

    @Test
    public void recibirOrdenReceivesTheSavedOrderAtItsDestinationOnlyOnce() throws Exception {
        Datos.producto("E13F", "Grapadora recibida", 12, 6);
        enviosNuevo envio = nuevoEnvio();
        String id = Datos.campo(envio, "idOperacion");
        agregar(envio, "4*E13F");
        destino(envio, DESTINO);
        guardar(envio);
        // btnRecibirOrden receives the saved order from its own window, without logging in at the
        // destination.
        JButton recibir = Datos.campo(envio, "btnRecibirOrden");
        // "Desea imprimir el comprobante de la recepcion?": no.
        Gui.answerNext(JOptionPane.NO_OPTION);
        Gui.edt(() -> {
            recibir.doClick();
            return null;
        });
        Gui.waitMessage("Desea imprimir el comprobante", 20);
        String recepcion = Datos.valor("select id_operacion from far_operaciones where id_tipo_operacion = 105 and id_operacion_envio = ?", id);
        assertTrue("received; messages: " + Gui.messages, recepcion != null);
        assertEquals(DESTINO, Datos.valor("select id_sucursal from far_operaciones where id_operacion = ?", recepcion));
        // 4 units at a cost of 6 make the reception's total 24.
        assertEquals(24.0, Double.parseDouble(Datos.valor("select total_con_iva from far_operaciones where id_operacion = ?", recepcion)), 0.001);
        assertEquals("Si", Datos.valor("select recibida from far_operaciones where id_operacion = ?", id));

        Gui.edt(() -> {
            recibir.doClick();
            return null;
        });
        // A second click must be refused with this message, leaving exactly one reception for the
        // order.
        Gui.waitMessage("La orden de envio ya esta recibida.", 20);
        assertEquals("1", Datos.valor("select count(*) from far_operaciones where id_tipo_operacion = 105 and id_operacion_envio = ?", id));
    }

    /** An inactive product's code adds nothing; a combo adds its components, at its units each. */
    @Test
    public void anInactiveCodeAddsNothingAndAComboAddsItsComponents() throws Exception {
        Datos.producto("E13G", "Tijera inactiva", 3, 1);
        // Made inactive, so the picker must add no line for it.
        Datos.sql("update far_productos set activo = 'I' where id_producto = 'E13G'");
        Datos.producto("E13J", "Kit escolar", 15, 0);
        Datos.sql("update far_productos set id_tipo_producto = 4 where id_producto = 'E13J'");
        Datos.producto("E13K", "Lapiz del kit", 5, 2);
        // Each E13J kit holds 3 of E13K, so 2 kits should add 2 × 3 = 6 units of E13K.
        Datos.sql("insert into far_productos_combos (id_producto, id_producto_combo, cantidad, precio) values ('E13J', 'E13K', 3, 5)");
        enviosNuevo envio = nuevoEnvio();
        String id = Datos.campo(envio, "idOperacion");
        agregar(envio, "2*E13G", "2*E13J");
        assertEquals("0", Datos.valor("select count(*) from far_operaciones_detalle where id_operacion = ? and id_producto = 'E13G'", id));
        // 2 kits of 3 pencils.
        assertEquals("messages: " + Gui.messages, "6", Datos.valor("select format(sum(unidades_vendidas), 0) from far_operaciones_detalle "
                + "where id_operacion = ? and id_producto = 'E13K'", id));
    }

    /** Boxes are checked against the stock in units: 2 boxes of 6 are more than the 10 there are. */
    @Test
    public void boxesAreCheckedAgainstTheStockInUnits() throws Exception {
        Datos.producto("E13H", "Caja de marcadores", 6, 3);
        // One box holds 6 units: 2 boxes are 12 units, against the 10 in stock.
        Datos.sql("update far_productos set presentacion = 6 where id_producto = 'E13H'");
        Datos.existencia("1", "E13H", 10);
        // Turns on stock checking at branch 1. The finally block turns it off again, so the other
        // tests are not checked against stock.
        Datos.sql("update far_sucursales set validar_inventario = 'Si' where id_sucursal = 1");
        // Read at login into a static list: emptying it models a start after the change.
        Farmacias.LogIn.validarInventario.clear();
        try {
            enviosNuevo envio = nuevoEnvio();
            String id = Datos.campo(envio, "idOperacion");
            Gui.later(() -> Gui.<JButton>fieldOf(envio, "jButton3").doClick());
            ListaProductosSalidaOrdenEnvio picker = Gui.waitWindow(ListaProductosSalidaOrdenEnvio.class, 30);
            Gui.edt(() -> {
                picker.idProducto.setText("E13H");
                Datos.enter(picker.idProducto);
                // Selects the second presentation, the box, and enters 2, so the picker checks 2 ×
                // 6 = 12 units against the 10 there are.
                Datos.<JComboBox<?>>campo(picker, "Presentacion").setSelectedIndex(1);
                picker.Cantidad.setText("2");
                picker.jButton2.doClick();
                return null;
            });
            Gui.waitMessage("No hay suficientes existencias", 10);
            Datos.cerrar(picker);
            Datos.esperarCerrada(picker, 10);
            // The refused line leaves the order with no detail rows.
            assertEquals("0", Datos.valor("select count(*) from far_operaciones_detalle where id_operacion = ?", id));
        } finally {
            Datos.sql("update far_sucursales set validar_inventario = 'No' where id_sucursal = 1");
            Farmacias.LogIn.validarInventario.clear();
        }
    }
}

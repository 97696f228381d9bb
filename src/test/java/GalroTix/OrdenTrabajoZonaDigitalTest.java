/*
 * Drives the work-order screens through Swing and checks what they leave in the database and on
 * screen. Most tests insert an order with SQL through orden. They then open the order list with
 * lista, which switches module 11 on and selects that order's row, and click buttons from there.
 * close switches the module off again after every test, so it is on only while a test runs. Clicks
 * that open a window the test then waits for go through Gui.later; clicks whose effect is read
 * right afterwards run inside Gui.edt.
 */
package GalroTix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.sql.Connection;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

import Pedidos.pedidosNuevo;
import support.Datos;
import support.Gui;

/** The work-order jobs behind the Zona Digital module (far_modulos 11): state changes, the order loaded into a pedido, images. */
public class OrdenTrabajoZonaDigitalTest {

    @BeforeClass
    public static void database() throws Exception {
        // Called once for the class; each test and helper then opens its own short-lived
        // connection through Gui.db.
        Gui.start();
    }

    @After
    public void close() throws Exception {
        // Windows are disposed before the module is switched off, and recorded messages are
        // cleared so the failure texts of the next test start empty.
        Gui.disposeAll();
        Gui.clearMessages();
        try (Connection c = Gui.db()) {
            Datos.modulo(c, 11, false);
        }
    }

    /**
     * A work order made by SQL, as the screen saves one: a damaged item, a change part and a
     * service; returns its id.
     */
    static String orden(Connection c, String k, String activo) throws Exception {
        // The second element returned by Datos.categoria is the family used for both products and
        // for every detail and change row of the order.
        int familia = Datos.categoria(c, k)[1];
        Datos.producto(c, k + "A", familia, 100, 60);
        Datos.producto(c, k + "B", familia, 120, 50);
        // Product B, later used as the change part, is put on a new operation with 5 units at 50.
        int compra = Datos.operacion(c, 1, 1, null);
        Datos.linea(c, compra, 1, k + "B", 5, 50);
        // The next id is the highest plus one, or 1 on an empty table, since ifnull turns the null
        // max into 0.
        String id = Datos.valor(c, "select ifnull(max(id_orden_trabajo),0) + 1 from far_ordenes_trabajo");
        // The order starts with estado_proceso '1' and tipo_servicio '1', is created by admin with
        // today's date as yyyy/mm/dd and has an empty email; activo comes from the caller, 'A' in
        // most tests and 'F' in the pedido test.
        Datos.sql(c, "insert into far_ordenes_trabajo (id_orden_trabajo, id_sucursal, nombre_cliente, fecha_ingreso, fecha_finalizacion, activo, "
                     + "id_usuario_creacion, estado_proceso, tipo_servicio, email, comentarios) values (?, 1, ?, date_format(curdate(),'%Y/%m/%d'), '', ?, 'admin', '1', '1', '', 'Revisar')",
                  id, "CLIENTE " + k, activo);
        // Product A is the item under repair: one unit at 100 with serial k-S1 and cambio 'Si'.
        Datos.sql(c, "insert into far_ordenes_trabajo_detalle (id_orden_trabajo, id_producto, id_producto_familia, descripcion, serie, cambio, precio, cantidad) "
                     + "values (?, ?, ?, 'Equipo', ?, 'Si', 100, 1)", id, k + "A", familia, k + "-S1");
        // The change row is tied to the detail line only by the shared serial k-S1; it asks for
        // one unit of product B at 135.60.
        Datos.sql(c, "insert into far_ordenes_trabajo_detalle_cambios (id_orden_trabajo, serie, id_producto, id_producto_familia, descripcion, cantidad, precio, cantidad_a_cambiar) "
                     + "values (?, ?, ?, ?, 'Repuesto', 1, 135.60, 1)", id, k + "-S1", k + "B", familia);
        // One service line at 25.50, with no product of its own.
        Datos.sql(c, "insert into far_ordenes_trabajo_servicios (id_orden_trabajo, descripcion, precio) values (?, 'Limpieza interna', 25.50)", id);
        return id;
    }

    /**
     * Module 11 is switched on here because close switched it off after the previous test; the
     * list may take up to 30 seconds to appear, and the order's row is found by its id in column
     * 5.
     */
    static galroTixAdministrador lista(String id) throws Exception {
        try (Connection c = Gui.db()) {
            Datos.modulo(c, 11, true);
        }
        galroTixAdministrador lista = Gui.openMenu("Movimientos", "Ordenes de Trabajo", galroTixAdministrador.class, 30);
        JTable ordenes = Datos.campo(lista, "jTable1");
        Datos.seleccionar(ordenes, Datos.fila(ordenes, 5, id));
        return lista;
    }

    @Test
    public void aNewOrderIsSavedWithAShippedServiceType() throws Exception {
        // The client name is the only handle on the new order, whose id the screen assigns; the
        // final query finds the row by it.
        String cliente = Datos.unico("CLIENTE ZN");
        try (Connection c = Gui.db()) {
            Datos.modulo(c, 11, true);
        }
        galroTixAdministrador lista = Gui.openMenu("Movimientos", "Ordenes de Trabajo", galroTixAdministrador.class, 30);
        Gui.later(() -> Datos.boton(lista, "Nuevo").doClick());
        // Called between the click and the wait for the form, as in every test here that opens
        // ordenTrabajoNuevo.
        OrdenTrabajoTest.contrasena();
        ordenTrabajoNuevo orden = Gui.waitWindow(ordenTrabajoNuevo.class, 30);
        Datos.texto(orden, "nombreCliente", cliente);
        Gui.later(() -> Datos.boton(orden, "AgregarServicio").doClick());
        // The service is entered in its own dialog, which must close before the order is saved, so
        // the wait for its closing comes first.
        ordenTrabajoNuevoServicios servicio = Gui.waitWindow(ordenTrabajoNuevoServicios.class, 20);
        Datos.texto(servicio, "descripcion", "Revision");
        Datos.texto(servicio, "precio", "10");
        Gui.later(() -> Datos.boton(servicio, "Guardar").doClick());
        Datos.esperarCerrada(servicio, 10);
        // Choosing the service type and saving run in one EDT task, so GuardarOrden sees
        // Reparacion already selected.
        Gui.edt(() -> {
            Gui.choose(Datos.campo(orden, "cbServicio"), "Reparacion");
            Datos.boton(orden, "GuardarOrden").doClick();
            return null;
        });
        try (Connection c = Gui.db()) {
            // The join turns tipo_servicio into its name; "Reparacion 1" means the chosen type was
            // stored and estado_proceso kept its starting value 1.
            assertEquals(Gui.messages.toString(), "Reparacion 1", Datos.valor(c, "select concat(s.nombre, ' ', o.estado_proceso) from far_ordenes_trabajo o "
                                                                   + "join far_ordenes_trabajo_tipo_servicios s on s.id_tipo_servicio = o.tipo_servicio where o.nombre_cliente = ?", cliente));
        }
    }

    @Test
    public void aStateChangeIsLogged() throws Exception {
        String k = Datos.unico("ZD");
        String id;
        int estado;
        try (Connection c = Gui.db()) {
            id = orden(c, k, "A");
            // The id of 'En Revision' is read from the states table instead of being written as a
            // number; it is both the row picked in the list and the value expected on the order.
            estado = Integer.parseInt(Datos.valor(c, "select id_ordenes_estado from far_ordenes_trabajo_estados_procesos where nombre_estado = 'En Revision'"));
        }
        galroTixAdministrador lista = lista(id);
        Gui.later(() -> Datos.boton(lista, "CambiarEstado").doClick());
        Listas.ListaGenerica estados = Gui.waitWindow(Listas.ListaGenerica.class, 20);
        JTable t = Datos.campo(estados, "jTable1");
        // In the state list, column 0 holds the state id.
        Datos.seleccionar(t, Datos.fila(t, 0, String.valueOf(estado)));
        Gui.later(() -> Datos.boton(estados, "Aceptar").doClick());
        // The order was inserted with an empty email, so this message follows the change, and the
        // test waits for it before reading the database.
        Gui.waitMessage("El cliente no tiene un Correo configurado", 20);
        try (Connection c = Gui.db()) {
            assertEquals(String.valueOf(estado), Datos.valor(c, "select estado_proceso from far_ordenes_trabajo where id_orden_trabajo = ?", id));
            // The log row holds the old state 1, the new one and the user; with a state id of 3,
            // for example, the expected text is "1 3 admin".
            assertEquals("1 " + estado + " admin", Datos.valor(c, "select concat(valor_anterior, ' ', valor_nuevo, ' ', usuario) from far_ordenes_trabajo_log "
                                                              + "where id_orden_trabajo = ? and campo = 'ESTADO_PROCESO'", id));
        }
        JTable ordenes = Datos.campo(lista, "jTable1");
        // The row is found again by id in column 5 instead of relying on the earlier selection.
        Datos.seleccionar(ordenes, Datos.fila(ordenes, 5, id));
        Gui.later(() -> Datos.boton(lista, "Logestado").doClick());
        Listas.HistorialGenerico log = Gui.waitWindow(Listas.HistorialGenerico.class, 20);
        JTable filas = Datos.campo(log, "jTable1");
        // The history shows names, not ids: the starting state 1 appears as Recibido in column 1
        // and the new state as En Revision in column 2.
        assertEquals("Recibido", Gui.edt(() -> String.valueOf(filas.getValueAt(0, 1))));
        assertEquals("En Revision", Gui.edt(() -> String.valueOf(filas.getValueAt(0, 2))));
    }

    @Test
    public void aClosedOrderShowsItsState() throws Exception {
        String id;
        try (Connection c = Gui.db()) {
            id = orden(c, Datos.unico("ZC"), "A");
        }
        galroTixAdministrador lista = lista(id);
        Gui.later(() -> Datos.boton(lista, "Editar").doClick());
        OrdenTrabajoTest.contrasena();
        ordenTrabajoNuevo orden = Gui.waitWindow(ordenTrabajoNuevo.class, 30);
        // Closing the order, disposing its form and searching again run as one EDT task, so the
        // list holds its new content when the next lines read it.
        Gui.edt(() -> {
            Datos.boton(orden, "CerrarOrden").doClick();
            orden.dispose();
            Datos.boton(lista, "Buscar").doClick();
            return null;
        });
        JTable ordenes = Datos.campo(lista, "jTable1");
        int fila = Datos.fila(ordenes, 5, id);
        // Every column of the order's row is scanned for Finalizado, so the test does not depend
        // on which column shows the state.
        assertTrue(Gui.messages.toString(), Gui.edt(() -> {
            for (int col = 0; col < ordenes.getColumnCount(); col++) {
                if ("Finalizado".equals(String.valueOf(ordenes.getValueAt(fila, col)))) {
                    return true;
                }
            }
            return false;
        }));
    }

    @Test
    public void aClosedOrderLoadsEveryLineIntoAPedido() throws Exception {
        // The pedido screen counts the pages of its document's report (Factura) when it lists its lines.
        Assume.assumeNotNull(getClass().getResource("/Tools/Reportes/Factura.jasper"));
        String k = Datos.unico("ZP");
        String id;
        try (Connection c = Gui.db()) {
            // activo is 'F' here, unlike in the other tests.
            id = orden(c, k, "F");
        }
        galroTixAdministrador lista = lista(id);
        // GenerarPedido acts on the order that lista selected.
        Gui.later(() -> Datos.boton(lista, "GenerarPedido").doClick());
        // The new pedido asks its document type (the one offered is kept).
        Ventas.SalidaFacturaNuevo tipo = Gui.waitWindow(Ventas.SalidaFacturaNuevo.class, 30);
        Gui.later(() -> Datos.boton(tipo, "Aceptar").doClick());
        pedidosNuevo pedido = Gui.waitWindow(pedidosNuevo.class, 30);
        try (Connection c = Gui.db()) {
            // The pedido's operation id, together with the order id, picks out the lines the order
            // produced.
            String op = String.valueOf(pedido.getIdOperacion());
            // Three lines of one unit each, sorted by product id: G01, MANTENIMIENTO and the
            // change part B; the repaired item A is not among them.
            assertEquals("G01 1.000000,MANTENIMIENTO 1.000000," + k + "B 1.000000",
                         Datos.valor(c, "select group_concat(concat(id_producto, ' ', unidades_vendidas) order by id_producto) from far_operaciones_detalle "
                                        + "where id_operacion = ? and id_orden_trabajo = ?", op, id));
            // One correlativo per line, one after the other.
            assertEquals("1", Datos.valor(c, "select max(correlativo) - min(correlativo) + 1 = count(distinct correlativo) and count(*) = 3 "
                                             + "from far_operaciones_detalle where id_operacion = ?", op));
        }
    }

    @Test
    public void imagesAreSavedAndZoomed() throws Exception {
        String k = Datos.unico("ZI");
        String id;
        try (Connection c = Gui.db()) {
            id = orden(c, k, "A");
        }
        // An 80 by 60 PNG in a temp file gives the chooser a real image to load; the file is
        // deleted when the JVM exits.
        File png = File.createTempFile("orden", ".png");
        png.deleteOnExit();
        ImageIO.write(new BufferedImage(80, 60, BufferedImage.TYPE_INT_RGB), "png", png);

        galroTixAdministrador lista = lista(id);
        Gui.later(() -> Datos.boton(lista, "Editar").doClick());
        OrdenTrabajoTest.contrasena();
        ordenTrabajoNuevo orden = Gui.waitWindow(ordenTrabajoNuevo.class, 30);
        Gui.later(() -> Datos.boton(orden, "AnexarImagen").doClick());
        GalroTixImagenes imagenes = Gui.waitWindow(GalroTixImagenes.class, 20);
        Gui.later(() -> Datos.boton(imagenes, "Nueva").doClick());
        // The chooser opened by Nueva is found by scanning every showing window each 100 ms for up
        // to 20 seconds, since the test holds no reference to it.
        JFileChooser chooser = null;
        long end = System.currentTimeMillis() + 20000;
        while (chooser == null && System.currentTimeMillis() < end) {
            chooser = Gui.edt(() -> {
                for (java.awt.Window w : java.awt.Window.getWindows()) {
                    JFileChooser f = w.isShowing() ? Gui.find(w, JFileChooser.class, x -> true) : null;
                    if (f != null) {
                        return f;
                    }
                }
                return null;
            });
            Thread.sleep(100);
        }
        assertNotNull("file chooser", chooser);
        final JFileChooser fc = chooser;
        // Selection and approval are queued on the EDT without waiting for them to run.
        SwingUtilities.invokeLater(() -> {
            fc.setSelectedFile(png);
            fc.approveSelection();
        });
        JTable filas = Datos.campo(imagenes, "jTableImagenes");
        // A first row in jTableImagenes shows the file was taken in; after 20 seconds the loop
        // gives up and Guardar is clicked anyway.
        end = System.currentTimeMillis() + 20000;
        while (Gui.edt(() -> filas.getRowCount()) == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
        Gui.edt(() -> {
            Datos.boton(imagenes, "Guardar").doClick();
            return null;
        });
        try (Connection c = Gui.db()) {
            // Seen by another connection: the images are committed.
            assertEquals("1 png", Datos.valor(c, "select concat(count(*), ' ', max(extension)) from far_ordenes_imagenes where id_orden = ?", id));
        }

        // Opened again: the first image shown zooms in.
        Gui.later(() -> Datos.boton(orden, "AnexarImagen").doClick());
        // Waits for a GalroTixImagenes other than the first one, so the zoom is checked on the
        // newly opened viewer.
        end = System.currentTimeMillis() + 20000;
        GalroTixImagenes otra = null;
        while ((otra == null || otra == imagenes) && System.currentTimeMillis() < end) {
            otra = Gui.showing(GalroTixImagenes.class);
            Thread.sleep(100);
        }
        final GalroTixImagenes visor = otra;
        JLabel imagen = Datos.campo(visor, "jLabel1");
        end = System.currentTimeMillis() + 20000;
        // The label has an icon only once an image is shown, so it is polled before its height is
        // read.
        while (Gui.edt(() -> imagen.getIcon()) == null && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
        // The height before Acercar is the baseline, and the zoom must make it strictly larger.
        int alto = Gui.edt(() -> imagen.getIcon().getIconHeight());
        Gui.edt(() -> {
            Datos.boton(visor, "Acercar").doClick();
            return null;
        });
        assertTrue(Gui.edt(() -> imagen.getIcon().getIconHeight()) > alto);
    }
}

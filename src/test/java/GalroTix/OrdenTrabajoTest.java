/*
 * End-to-end tests of the work-order screens opened from Movimientos. The first test seeds
 * products, a client, a stocking operation, a sale and a warehouse branch. It then walks the whole
 * life of one order: Nuevo, password, invoice lookup, a service, product changes, refused and
 * accepted saves, list, print, edit, close, re-adjust and annul. After each step it checks the
 * far_ordenes_trabajo tables and stock. contrasena() and cambio() must be called right after the
 * click that opens their dialog, since they wait for it. The other tests cover a save that fails
 * and is then repeated, and a sale load whose line is too long.
 */
package GalroTix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.sql.Connection;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import support.Datos;
import support.Gui;

/** Movimientos > Ordenes de Trabajo: a work order from a sale, with changes and a service. */
public class OrdenTrabajoTest {

    @BeforeClass
    public static void database() throws Exception {
        Gui.start();
    }

    @After
    public void close() throws Exception {
        Gui.disposeAll();
        Gui.clearMessages();
        try (Connection c = Gui.db()) {
            // After every test, even a failed one, Datos.modulo(c, 11, false) runs on a fresh
            // connection.
            Datos.modulo(c, 11, false);
        }
    }

    /** Answers the password dialog that Nuevo and Editar open. */
    static void contrasena() throws Exception {
        // Waits up to 20 seconds for the dialog that the caller's click opened; the admin account
        // is the only one these tests use.
        ordenTrabajoNuevoContrasena d = Gui.waitWindow(ordenTrabajoNuevoContrasena.class, 20);
        Datos.texto(d, "txtUsuario", "admin");
        Datos.texto(d, "txtContrasena", "admin");
        // Queued with Gui.later because Aceptar goes on to open the order window, which the caller
        // waits for.
        Gui.later(() -> Datos.boton(d, "Aceptar").doClick());
    }

    /** Cambiar Producto on the first series row: "1*code" and Enter adds the change; the dialog shown again is closed. */
    static void cambio(ordenTrabajoNuevo orden, String producto) throws Exception {
        // The change is attached to the series row selected here, which is always the first
        // damaged item.
        Datos.seleccionar(Datos.campo(orden, "tableSeries"), 0);
        Gui.later(() -> Datos.boton(orden, "CambiarProducto").doClick());
        ordenTrabajoCambios d = Gui.waitWindow(ordenTrabajoCambios.class, 20);
        Gui.edt(() -> {
            // The dialog's idProducto field is used directly, not looked up by name.
            JTextField id = d.idProducto;
            id.setText("1*" + producto);
            // A KEY_RELEASED Enter is built and handed to each listener directly, so the dialog's
            // Enter handling runs at once inside this EDT task instead of going through the event
            // queue.
            KeyEvent enter = new KeyEvent(id, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n');
            for (java.awt.event.KeyListener l : id.getKeyListeners()) {
                l.keyReleased(enter);
            }
            return null;
        });
        // Polls every 100 ms for up to 20 seconds until the change dialog is shown again, which
        // marks the change as handled.
        long end = System.currentTimeMillis() + 20000;
        ordenTrabajoCambios again = null;
        while (again == null && System.currentTimeMillis() < end) {
            again = Gui.showing(ordenTrabajoCambios.class);
            Thread.sleep(100);
        }
        assertNotNull("change dialog shown again; messages " + Gui.messages, again);
        final Window w = again;
        Gui.edt(() -> {
            // WINDOW_CLOSING goes through the dialog's own close handling, as a click on its close
            // box would, instead of disposing it.
            w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING));
            return null;
        });
    }

    @Test
    public void aWorkOrderFromASaleIsSavedEditedClosedAndAnnulled() throws Exception {
        String k = Datos.unico("OT");
        // All four product codes share the run's key: A is sold, D is the second sold item, C is
        // the cheap change and B the new part.
        String vendido = k + "A", otro = k + "D", barato = k + "C", nuevo = k + "B";
        String cliente = "CLIENTE " + k;
        int venta;
        int bodega;
        try (Connection c = Gui.db()) {
            int familia = Datos.categoria(c, k)[1];
            Datos.producto(c, vendido, familia, 100, 60);
            Datos.producto(c, otro, familia, 40, 20);
            Datos.producto(c, barato, familia, 30, 10);
            Datos.producto(c, nuevo, familia, 120, 50);
            Datos.sql(c, "insert into far_clientes_tipos (nombre_tipo_cliente, precio1, activo) values (?, 'Si', 'A')", k);
            String tipo = Datos.valor(c, "select max(id_tipo_cliente) from far_clientes_tipos");
            // far_clientes takes an explicit id here, so the next free one is computed as the
            // maximum plus one.
            int idCliente = Integer.parseInt(Datos.valor(c, "select max(id_cliente) + 1 from far_clientes"));
            Datos.sql(c, "insert into far_clientes (id_cliente, nombre_cliente, id_tipo_cliente, activo) values (?, ?, ?, 'A')", idCliente, cliente, tipo);
            // Ten units each of the cheap and the new product are recorded on this operation, so
            // later changes and the close adjustment have stock to draw on.
            int compra = Datos.operacion(c, 1, 1, null);
            Datos.linea(c, compra, 1, barato, 10, 10);
            Datos.linea(c, compra, 1, nuevo, 10, 50);
            venta = Datos.operacion(c, 2, 1, idCliente);
            // The sale carries the client's name as well as the client id.
            Datos.sql(c, "update far_operaciones set nombre_cliente = ? where id_operacion = ?", cliente, venta);
            Datos.linea(c, venta, 1, vendido, 1, 100);
            Datos.linea(c, venta, 1, otro, 1, 40);
            // A new branch named with the key, linked to branch 1 and opened to admin; the combo
            // search below finds it by that key.
            bodega = Integer.parseInt(Datos.valor(c, "select max(id_sucursal) + 1 from far_sucursales"));
            Datos.sql(c, "insert into far_sucursales (id_sucursal, nombre_sucursal, id_sucursal_bodega, activo) values (?, ?, 1, 'A')", bodega, "BODEGA " + k);
            Datos.sql(c, "insert into far_usuarios_bodegas (id_usuario, id_sucursal, acceso) values ('admin', ?, 1)", bodega);
        }

        galroTixAdministrador lista = Gui.openMenu("Movimientos", "Ordenes de Trabajo", galroTixAdministrador.class, 30);
        Gui.later(() -> Datos.boton(lista, "Nuevo").doClick());
        contrasena();
        ordenTrabajoNuevo orden = Gui.waitWindow(ordenTrabajoNuevo.class, 30);
        Datos.texto(orden, "nombreCliente", cliente);
        Datos.texto(orden, "telefono", "2222-0000");

        // Buscar Factura: the two damaged items of the sale.
        Gui.later(() -> Datos.boton(orden, "BuscarFactura").doClick());
        ordenTrabajoNuevoFactura factura = Gui.waitWindow(ordenTrabajoNuevoFactura.class, 20);
        JTable ventas = Datos.campo(factura, "jTable1");
        for (String[] item : new String[][] { { vendido, "No enciende" }, { otro, "Pantalla rota" } }) {
            // Datos.fila finds the sale row whose column 4 holds the product code, so the row
            // order of the search result does not matter.
            Datos.seleccionar(ventas, Datos.fila(ventas, 4, item[0]));
            Datos.texto(factura, "falla", item[1]);
            Datos.texto(factura, "cantidadProducto", "1");
            Gui.edt(() -> {
                ((AbstractButton) Datos.campo(factura, "jButton6")).doClick();
                return null;
            });
        }
        Gui.edt(() -> {
            factura.dispose();
            return null;
        });
        JTable series = Datos.campo(orden, "tableSeries");
        // One series row per damaged item added from the invoice.
        assertEquals(2, (int) Gui.edt(() -> series.getRowCount()));

        // A service.
        Gui.later(() -> Datos.boton(orden, "AgregarServicio").doClick());
        ordenTrabajoNuevoServicios servicio = Gui.waitWindow(ordenTrabajoNuevoServicios.class, 20);
        Datos.texto(servicio, "descripcion", "Limpieza interna");
        Datos.texto(servicio, "precio", "25.50");
        Gui.later(() -> Datos.boton(servicio, "Guardar").doClick());

        // A change cheaper than the sold item is refused at Guardar.
        cambio(orden, barato);
        Gui.edt(() -> {
            JComboBox<?> b = Datos.campo(orden, "idBodegaDestino");
            for (int i = 0; i < b.getItemCount(); i++) {
                // Picks the destination warehouse whose text holds the key; if several match, the
                // last one stays selected.
                if (String.valueOf(b.getItemAt(i)).contains(k)) {
                    b.setSelectedIndex(i);
                }
            }
            return null;
        });
        Gui.edt(() -> {
            Datos.boton(orden, "GuardarOrden").doClick();
            return null;
        });
        // The refused save shows this message; the count below proves no order row was written.
        Gui.waitMessage("El precio de los cambios es menor", 10);
        try (Connection c = Gui.db()) {
            assertEquals("0", Datos.valor(c, "select count(*) from far_ordenes_trabajo where nombre_cliente = ?", cliente));
        }

        // With a second change the changes cover the sold price: saved.
        cambio(orden, nuevo);
        Gui.edt(() -> {
            Datos.boton(orden, "GuardarOrden").doClick();
            return null;
        });
        // noOrden is filled only by a successful save, so an empty text means the second save also
        // failed.
        String id = Gui.edt(() -> ((JTextField) Datos.campo(orden, "noOrden")).getText());
        assertFalse("saved; messages " + Gui.messages, id.isEmpty());
        try (Connection c = Gui.db()) {
            assertEquals("1", Datos.valor(c, "select count(*) from far_ordenes_trabajo where id_orden_trabajo = ? and nombre_cliente = ? and id_bodega_destino = ?", id, cliente, bodega));
            assertEquals("2", Datos.valor(c, "select count(*) from far_ordenes_trabajo_detalle where id_orden_trabajo = ? and id_operacion = ?", id, venta));
            assertEquals("Si", Datos.valor(c, "select cambio from far_ordenes_trabajo_detalle where id_orden_trabajo = ? and id_producto = ?", id, vendido));
            assertEquals("2", Datos.valor(c, "select count(*) from far_ordenes_trabajo_detalle_cambios where id_orden_trabajo = ? and id_producto in (?, ?)", id, barato, nuevo));
            // The price comes back as text at the column's scale, six decimals.
            assertEquals("25.500000", Datos.valor(c, "select precio from far_ordenes_trabajo_servicios where id_orden_trabajo = ? and descripcion = 'Limpieza interna'", id));
        }
        Datos.vista("ordenTrabajo", () -> Datos.boton(orden, "VistaPrevia").doClick());
        Gui.edt(() -> {
            orden.dispose();
            return null;
        });

        // Selected in the list and edited.
        Gui.edt(() -> {
            // Buscar reloads the list so the order just saved appears in it.
            Datos.boton(lista, "Buscar").doClick();
            return null;
        });
        JTable ordenes = Datos.campo(lista, "jTable1");
        // The row is found by the order id in column 5.
        Datos.seleccionar(ordenes, Datos.fila(ordenes, 5, id));
        Datos.vista("ordenTrabajo", () -> Datos.boton(lista, "Imprimir").doClick());
        // The spare-parts report runs only when its compiled report is on the classpath.
        if (getClass().getResource("/Tools/Reportes/ReporteRepuestos.jasper") != null) {
            // Pedido de Rep.: the spare-parts report of the period as a PDF file.
            java.io.File pdf = new java.io.File(Tools.GeneralTools.DIRECCION_REPORTES + "ReporteRepuestos.pdf");
            // The old file is deleted first, so the isFile check proves that this click wrote it.
            pdf.delete();
            Gui.edt(() -> {
                Datos.boton(lista, "Pedido de Rep.").doClick();
                return null;
            });
            assertTrue(pdf.isFile());
        }
        Gui.later(() -> Datos.boton(lista, "Editar").doClick());
        contrasena();
        ordenTrabajoNuevo edicion = Gui.waitWindow(ordenTrabajoNuevo.class, 30);
        // Editing must reload both changes and both series rows from the database.
        assertEquals(2, (int) Gui.edt(() -> ((JTable) Datos.campo(edicion, "tableCambios")).getRowCount()));
        assertEquals(2, (int) Gui.edt(() -> ((JTable) Datos.campo(edicion, "tableSeries")).getRowCount()));
        Datos.texto(edicion, "telefono", "2222-1111");
        Gui.edt(() -> {
            Datos.boton(edicion, "GuardarOrden").doClick();
            return null;
        });
        double antes;
        try (Connection c = Gui.db()) {
            assertEquals("2222-1111", Datos.valor(c, "select telefono from far_ordenes_trabajo where id_orden_trabajo = ?", id));
            // Saving the edited order must not duplicate its service.
            assertEquals("1", Datos.valor(c, "select count(*) from far_ordenes_trabajo_servicios where id_orden_trabajo = ?", id));
            // The edited order keeps its damaged items.
            assertEquals("2", Datos.valor(c, "select count(*) from far_ordenes_trabajo_detalle where id_orden_trabajo = ? and id_operacion = ?", id, venta));
            // Stock of the new part at branch 1 before closing, the base for the exact decrease
            // checked below.
            antes = Datos.stock(c, 1, nuevo);
        }

        // Closed: one exit adjustment of the parts that replaced the damaged ones.
        Gui.edt(() -> {
            Datos.boton(edicion, "CerrarOrden").doClick();
            return null;
        });
        try (Connection c = Gui.db()) {
            assertEquals("F", Datos.valor(c, "select activo from far_ordenes_trabajo where id_orden_trabajo = ?", id));
            assertEquals(antes - 1, Datos.stock(c, 1, nuevo), 0.0001);
            // Exactly one operation of type 33 holds detail lines for this order, so closing
            // creates one adjustment and not one per line.
            assertEquals("1", Datos.valor(c, "select count(distinct d.id_operacion) from far_operaciones_detalle d join far_operaciones o on o.id_operacion = d.id_operacion "
                                              + "where d.id_orden_trabajo = ? and o.id_tipo_operacion = 33", id));
        }
        // The stored procedure is called directly to show that a second adjustment of a closed
        // order moves no stock.
        try (Connection c = Gui.db(); java.sql.CallableStatement cs = c.prepareCall("{call AJUSTES_POR_ORDEN_TRABAJO(?,?)}")) {
            // The order's changes are billed: adjusting it again moves no stock.
            cs.setInt(1, Integer.parseInt(id));
            cs.setString(2, "admin");
            cs.execute();
            assertEquals(antes - 1, Datos.stock(c, 1, nuevo), 0.0001);
        }
        Gui.edt(() -> {
            edicion.dispose();
            return null;
        });

        // Annulled from the list.
        Datos.seleccionar(ordenes, Datos.fila(ordenes, 5, id));
        Gui.edt(() -> {
            Datos.boton(lista, "Borrar").doClick();
            return null;
        });
        try (Connection c = Gui.db()) {
            assertEquals("N", Datos.valor(c, "select activo from far_ordenes_trabajo where id_orden_trabajo = ?", id));
        }
    }

    @Test
    public void aFailedFirstSaveIsSavedAgainAsANewOrder() throws Exception {
        String cliente = Datos.unico("CLIENTE OT ");
        galroTixAdministrador lista = Gui.openMenu("Movimientos", "Ordenes de Trabajo", galroTixAdministrador.class, 30);
        Gui.later(() -> Datos.boton(lista, "Nuevo").doClick());
        contrasena();
        ordenTrabajoNuevo orden = Gui.waitWindow(ordenTrabajoNuevo.class, 30);
        Datos.texto(orden, "nombreCliente", cliente);
        // The first description is 300 x characters, too long for its column, so the first save
        // fails; the second round replaces it with Revision and saves again.
        for (String descripcion : new String[] { new String(new char[300]).replace('\0', 'x'), "Revision" }) {
            if (!descripcion.equals("Revision")) {
                Gui.later(() -> Datos.boton(orden, "AgregarServicio").doClick());
            } else {
                // The service too long for its column made the save fail: it is replaced.
                Gui.edt(() -> {
                    JTable servicios = Datos.campo(orden, "jTable2");
                    // Row 0 is the only service, the long one that made the save fail.
                    servicios.setRowSelectionInterval(0, 0);
                    Datos.boton(orden, "BorrarServicio").doClick();
                    return null;
                });
                Gui.later(() -> Datos.boton(orden, "AgregarServicio").doClick());
            }
            ordenTrabajoNuevoServicios servicio = Gui.waitWindow(ordenTrabajoNuevoServicios.class, 20);
            Datos.texto(servicio, "descripcion", descripcion);
            Datos.texto(servicio, "precio", "10.00");
            Gui.later(() -> Datos.boton(servicio, "Guardar").doClick());
            long end = System.currentTimeMillis() + 10000;
            // Waits up to 10 seconds for the service dialog to close, so the service is in the
            // order's table before GuardarOrden.
            while (Gui.showing(ordenTrabajoNuevoServicios.class) != null && System.currentTimeMillis() < end) {
                Thread.sleep(50);
            }
            Gui.edt(() -> {
                Datos.boton(orden, "GuardarOrden").doClick();
                return null;
            });
        }
        // The first save's database error shows up among the messages.
        assertTrue(Gui.messages.toString(), Gui.messages.toString().contains("Data too long"));
        String id = Gui.edt(() -> ((JTextField) Datos.campo(orden, "noOrden")).getText());
        try (Connection c = Gui.db()) {
            // A single order for this client whose id matches the screen shows that the second
            // save made a new order.
            assertEquals(id, Datos.valor(c, "select id_orden_trabajo from far_ordenes_trabajo where nombre_cliente = ?", cliente));
            assertEquals("Revision", Datos.valor(c, "select group_concat(descripcion) from far_ordenes_trabajo_servicios where id_orden_trabajo = ?", id));
            // Counted across the whole table: the failed save left no service rows without an
            // order.
            assertEquals("0", Datos.valor(c, "select count(*) from far_ordenes_trabajo_servicios s where not exists "
                                              + "(select 1 from far_ordenes_trabajo o where o.id_orden_trabajo = s.id_orden_trabajo)"));
        }
    }

    @Test
    public void aWorkOrderLineThatCannotBeLoadedIntoTheSaleIsReported() throws Exception {
        String k = Datos.unico("OTV");
        Gui.openMenu("Movimientos", "Ordenes de Trabajo", galroTixAdministrador.class, 30);
        final String orden;
        final int pedido;
        try (Connection c = Gui.db()) {
            Datos.producto(c, k, Datos.categoria(c, k)[1], 100, 60);
            // A closed order is inserted directly, with no screen involved.
            Datos.sql(c, "insert into far_ordenes_trabajo (nombre_cliente, id_sucursal, activo) values (?, 1, 'F')", "CLIENTE " + k);
            orden = Datos.valor(c, "select max(id_orden_trabajo) from far_ordenes_trabajo");
            // With " (Cambio por Garantia OT:n)" added, the G01 line's description is too long for its column.
            Datos.sql(c, "insert into far_ordenes_trabajo_detalle (id_orden_trabajo, id_producto, descripcion, precio, garantia) values (?, ?, ?, 100, 0)",
                      orden, k, new String(new char[250]).replace('\0', 'x'));
            // An empty operation, with no client, for the order's line to be loaded into.
            pedido = Datos.operacion(c, 2, 1, null);
        }
        Gui.edt(() -> {
            // The loading dialog is built on the EDT with the operation id, and cargarVenta is
            // called on it directly.
            ordenTrabajoCargarVenta oc = new ordenTrabajoCargarVenta(new javax.swing.JFrame(), String.valueOf(pedido), null, 1, new JTextField());
            oc.setNoOrdenTrabajo(orden);
            oc.cargarVenta();
            return null;
        });
        assertTrue(Gui.messages.toString(), Gui.messages.toString().contains("Data too long"));
        // The failed load left no lines in the operation.
        assertEquals("0", Datos.valor("select count(*) from far_operaciones_detalle where id_operacion = ?", pedido));
    }
}

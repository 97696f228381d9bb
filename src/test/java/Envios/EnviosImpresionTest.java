/*
 * Checks, through the running screens, the reports printed for shipment orders and for their
 * receptions. The class setup makes branch 23 once, as a copy of branch 1 and of its printer row.
 * Each test writes its orders straight into the tables with ordenEnviada. It then picks their rows
 * on the event thread with seleccionar, presses toolbar buttons through click, and checks the
 * texts of each report Reports.shown captures. After every test, windows are disposed, captured
 * messages cleared, and the branch addresses the reception test changed are set back.
 */
package Envios;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import Beans.beansSucursales;

import Farmacias.FrameMain;

import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import net.sf.jasperreports.engine.JasperPrint;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import support.Datos;
import support.Gui;
import support.Reports;

/** Printing shipment orders (Ordenes de Envio) and their receptions (Recepción de Envios). */
public class EnviosImpresionTest {

    /**
     * Kept apart from EnviosTest.DESTINO ("13"), so the orders written here go to a branch that
     * only this class creates.
     */
    static final String DESTINO = "23";

    @BeforeClass
    public static void database() throws Exception {
        Gui.start();
        // Datos.valor gives the count as text; "0" means the branch is missing, so the setup is
        // skipped on a database where an earlier run already made it.
        if ("0".equals(Datos.valor("select count(*) from far_sucursales where id_sucursal = ?", DESTINO))) {
            try (Connection c = Gui.db()) {
                // MySQL temporary tables belong to one session, so the copy, the update and the
                // insert below must all run on this same connection c.
                c.createStatement().execute("create temporary table suc_nueva as select * from far_sucursales where id_sucursal = 1");
                // Only the id and the name change; every other column, the machine address in
                // ping_equipo included, keeps branch 1's value.
                PreparedStatement ps = c.prepareStatement("update suc_nueva set id_sucursal = ?, nombre_sucursal = 'Sucursal Impresion 23'");
                ps.setString(1, DESTINO);
                ps.executeUpdate();
                c.createStatement().execute("insert into far_sucursales select * from suc_nueva");
            }
            // Gives the new branch the same printer settings row as branch 1, copied column by
            // column under its own id.
            Datos.sql("insert into far_sucursales_impresores (id_sucursal, impresor_facturas, ES_CAJA, nombre_equipo, impresor_tickets, serie, "
                    + "no_caja, PANTALLA_DUPLICADA) select ?, impresor_facturas, ES_CAJA, nombre_equipo, impresor_tickets, serie, no_caja, "
                    + "PANTALLA_DUPLICADA from far_sucursales_impresores where id_sucursal = 1", DESTINO);
        }
    }

    @After
    public void close() throws Exception {
        Gui.disposeAll();
        // The address reset that follows undoes the reception test's change, in which every branch
        // but the destination gets 'localhost/esdel'.
        Gui.clearMessages();
        // Every branch answers to this machine's address again.
        Datos.sql("update far_sucursales set ping_equipo = '127.0.0.1/esdel' where ping_equipo = 'localhost/esdel'");
    }

    /**
     * Queued with Gui.later instead of run through Gui.edt, so the test thread does not wait for
     * the button's handler; whatever window or report it opens is awaited afterwards.
     */
    static void click(Object dueno, String boton) {
        Gui.later(() -> Gui.<JButton>fieldOf(dueno, boton).doClick());
    }

    /**
     * A saved shipment order from branch 1 to the destination with two products at their cost (44), under a remission
     * number, written as enviosNuevo writes it; returns its id.
     */
    static String ordenEnviada(String numero, String productoA, String productoB, String remision) throws Exception {
        // The cost used on the lines is 4 for A and 8 for B, so 5 × 4 + 3 × 8 = 44, the total
        // written on the order.
        Datos.producto(productoA, "Lapicero " + productoA, 10, 4);
        Datos.producto(productoB, "Cuaderno " + productoB, 20, 8);
        // Next free operation id, worked out by hand: max + 1, or 1 on an empty table.
        String id = Datos.valor("select ifnull(max(id_operacion), 0) + 1 from far_operaciones");
        // Written as not received ('No') and active ('A'). An empty remission number keeps the
        // order on a remission of its own; a shared one groups orders.
        Datos.sql("insert into far_operaciones (ID_OPERACION, ID_SUCURSAL, ID_SUCURSAL_RECIBE, ID_TIPO_OPERACION, FECHA_OPERACION, NUM_DOCUMENTO, "
                + "ESTADO, ID_CLIENTE, ID_PROVEEDOR, ENVIO_NOTA_REMISION, RECIBIDA, TOTAL_CON_IVA) "
                + "values (?,1,?,104,date_format(now(),'%Y/%m/%d'),?,'A',1,0,?,'No',44)", id, DESTINO, numero, remision);
        // Parameters in order: operation id, product, line number, units, cost, description. Each
        // line is saved ('G') and has no lot.
        String linea = "insert into far_operaciones_detalle (ID_OPERACION, ID_SUCURSAL, ID_PRODUCTO, CORRELATIVO, LOTE, UNIDADES_VENDIDAS, "
                + "PRESENTACION, PRECIO_PROMEDIO, DESCRIPCION, ID_PRODUCTO_FAMILIA, ESTADO_ITEM) values (?,1,?,?,'',?,1,?,?,1,'G')";
        // 5 units at 4 gives the report line "5 | 4.00 | 20.00".
        Datos.sql(linea, id, productoA, 1, 5, 4, "Lapicero " + productoA);
        Datos.sql(linea, id, productoB, 2, 3, 8, "Cuaderno " + productoB);
        return id;
    }

    /** Selects the row of the order in an administrator whose rows are beans with getIdOperacion. Call on the event thread. */
    static void seleccionar(Object admin, String id) throws Exception {
        // columns holds the rows in model order; the table may be sorted, so the index is
        // converted to the view before selecting.
        List<?> filas = Datos.campo(admin, "columns");
        JTable tabla = Datos.campo(admin, "jTable1");
        for (int i = 0; i < filas.size(); i++) {
            Object fila = filas.get(i);
            // Bean types differ from one administrator to another, so getIdOperacion is called by
            // reflection and its value compared as text.
            if (id.equals(String.valueOf(fila.getClass().getMethod("getIdOperacion").invoke(fila)))) {
                int v = tabla.convertRowIndexToView(i);
                tabla.setRowSelectionInterval(v, v);
                return;
            }
        }
        // Fails the test when the list, as refreshed, does not hold the order.
        throw new AssertionError("operation " + id + " not listed");
    }
    @Test
    public void aShipmentOrderIsPreviewedAndItsRemissionShownFromTheAdministratorAndTheOrder() throws Exception {
        // The first order has no remission number. The other two share NR-23 and so should print
        // on one remission.
        String orden = ordenEnviada("2301", "I23A", "I23B", "");
        String primera = ordenEnviada("2303", "I23E", "I23F", "NR-23");
        ordenEnviada("2304", "I23G", "I23H", "NR-23");
        Gui.logIn("admin", "admin");
        FrameMain main = Gui.waitWindow(FrameMain.class, 60);
        Gui.later(() -> Gui.menuItem(main, "Movimientos", "Ordenes de Envio").doClick());
        enviosAdministrador admin = Gui.waitWindow(enviosAdministrador.class, 30);
        Gui.edt(() -> {
            // Refreshing first lets the list hold the orders just inserted before one is selected.
            Gui.<JButton>fieldOf(admin, "jButton2").doClick();
            seleccionar(admin, orden);
            return null;
        });
        // The preview is checked for the order number, both products, A's line at cost, and the
        // 44.00 total.
        click(admin, "jButton1"); // Vista Envío
        // Each line at its cost (5 x 4.00) and the order's total once, at the end.
        Reports.muestra(Reports.shown(30), "Orden de Envio No. 2301", "I23A", "I23B", "5 | 4.00 | 20.00", "Total: 44.00");
        click(admin, "jButton6"); // Vista n.Remi.
        // An order without a remission number still shows a remission under its own number, citing
        // OE-2301.
        Reports.muestra(Reports.shown(30), "Nota de Remision No. 2301", "OE-2301", "I23A", "I23B");
        // Orders sent under one remission number show on one remission, with their joint total.
        Gui.edt(() -> {
            seleccionar(admin, primera);
            return null;
        });
        click(admin, "jButton6");
        // The remission of order 2303 must take in 2304 as well: both products of each and 44 + 44
        // = 88 in all, with nothing from order 2301.
        JasperPrint remision = Reports.shown(30);
        Reports.muestra(remision, "OE-2303", "I23E", "I23F", "I23G", "I23H", "Total: 88");
        assertTrue(!String.join(" ", Reports.texts(remision)).contains("I23A"));

        // Edited and saved, the order itself previews and shows its remission.
        Gui.edt(() -> {
            seleccionar(admin, orden);
            return null;
        });
        // jButton5 opens the selected order for editing; it is saved before its own previews are
        // checked.
        click(admin, "jButton5");
        enviosNuevo envio = Gui.waitWindow(enviosNuevo.class, 30);
        Gui.edt(() -> {
            Gui.<JButton>fieldOf(envio, "jButton6").doClick(); // Guardar
            return null;
        });
        click(envio, "jButton7"); // Vista Envio
        Reports.muestra(Reports.shown(30), "Orden de Envio No. 2301", "I23A", "I23B");
        click(envio, "jButton10"); // Imprimir n.Remi.
        Reports.muestra(Reports.shown(30), "Nota de Remision No. 2301", "OE-2301", "I23A", "I23B");
    }

    @Test
    public void aReceptionIsPrintedWhenSavedAndPreviewedFromItsAdministrator() throws Exception {
        // Same order content as the first test, so the reception's report can be checked against
        // the same 5 × 4.00 line and 44.00 total.
        String orden = ordenEnviada("2302", "I23C", "I23D", "");
        // At the destination: this machine's address is given to the destination only.
        Datos.sql("update far_sucursales set ping_equipo = 'localhost/esdel' where ping_equipo = '127.0.0.1/esdel' and id_sucursal <> ?", DESTINO);
        // Answers in advance the login question about changing branch, so the session stays at the
        // branch that matched this machine.
        Gui.answerNext(JOptionPane.NO_OPTION); // stay at the destination branch
        Gui.logIn("admin", "admin");
        FrameMain main = Gui.waitWindow(FrameMain.class, 60);
        // Confirms that the login landed at the destination before receiving.
        assertEquals(DESTINO, FrameMain.IdSucursal);
        Gui.later(() -> Gui.menuItem(main, "Movimientos", "Recepción de Envios").doClick());
        enviosRecepcionAdministrador admin = Gui.waitWindow(enviosRecepcionAdministrador.class, 30);
        Gui.later(() -> Gui.<JMenuItem>fieldOf(admin, "menuNuevoPorNumero").doClick());
        enviosRecepcionNoOrden porNumero = Gui.waitWindow(enviosRecepcionNoOrden.class, 30);
        Gui.edt(() -> {
            // Picks sending branch 1 with a bean that carries only its id, then asks for order
            // 2302.
            Gui.<JComboBox<?>>fieldOf(porNumero, "sucursalEnvia").setSelectedItem(new beansSucursales("1", "", ""));
            Gui.<JTextField>fieldOf(porNumero, "noOrden").setText("2302");
            return null;
        });
        Gui.later(() -> Gui.button(porNumero, JButton.class, "Aceptar").doClick());
        enviosRecepcionNuevo recepcion = Gui.waitWindow(enviosRecepcionNuevo.class, 30);
        Gui.edt(() -> {
            Gui.<JButton>fieldOf(recepcion, "jButton6").doClick(); // Guardar
            return null;
        });
        // A reception points to its order through id_operacion_envio; a null here means nothing
        // was saved.
        String id = Datos.valor("select id_operacion from far_operaciones where id_tipo_operacion = 105 and id_operacion_envio = ?", orden);
        assertNotNull("received; messages: " + Gui.messages, id);

        // Print: the print dialog, then the reception reaches the printer stand-in.
        long desde = System.currentTimeMillis();
        // Printing opens the print dialog, which is found by polling every 100 ms for up to 30 s
        // for a showing Dialog titled "Print".
        click(recepcion, "jButton7");
        Dialog impresion = null;
        long fin = System.currentTimeMillis() + 30000;
        while (impresion == null && System.currentTimeMillis() < fin) {
            for (Window w : Window.getWindows()) {
                if (w instanceof Dialog && w.isShowing() && "Print".equals(((Dialog) w).getTitle())) {
                    impresion = (Dialog) w;
                }
            }
            Thread.sleep(100);
        }
        assertNotNull("no print dialog; messages: " + Gui.messages, impresion);
        // Copied to an effectively final local so the lambda below can use it.
        Dialog dialogo = impresion;
        Gui.later(() -> Gui.button(dialogo, JButton.class, "Print").doClick());
        // Waits up to 60 s for a print of the OrdenEnvioRecepcion report started after desde, so
        // prints from before this click do not count.
        Reports.printed(desde, "OrdenEnvioRecepcion", 60);

        // Vista in the administrator shows the saved reception.
        Gui.edt(() -> {
            // Closing through a WINDOW_CLOSING event runs the window's own close handling. The
            // administrator is then refreshed so the new reception is listed and selectable.
            recepcion.dispatchEvent(new WindowEvent(recepcion, WindowEvent.WINDOW_CLOSING));
            Gui.<JButton>fieldOf(admin, "jButton2").doClick();
            seleccionar(admin, id);
            return null;
        });
        click(admin, "jButton1");
        Reports.muestra(Reports.shown(30), "Recepcion de Envio No. " + Datos.valor("select num_documento from far_operaciones where id_operacion = ?", id),
                "I23C", "I23D", "5 | 4.00 | 20.00", "Total: 44.00"); // the received line's real total, not 0.00
    }
}

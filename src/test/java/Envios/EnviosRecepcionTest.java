/*
 * Checks receiving a shipment order at destination branch 13, sharing EnviosTest's branch.
 * ordenEnviada writes an order from branch 1 straight into the tables. logInDestino moves branch 1
 * off this machine's address so login lands at the destination. recibirPorNumero opens the
 * by-number reception and presses Aceptar, leaving the caller to wait for the outcome. After each
 * test, windows and messages are cleared and branch 1 gets its address back, which the second test
 * also needs part way through.
 */
package Envios;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import Beans.beansSucursales;

import Farmacias.FrameMain;

import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import support.Datos;
import support.Gui;

/** Receiving a shipment order at the destination branch, as Movimientos > Recepción de Envios opens it. */
public class EnviosRecepcionTest {

    /**
     * Shares EnviosTest's destination, so both classes work against the same branch 13.
     */
    static final String DESTINO = EnviosTest.DESTINO;

    @BeforeClass
    public static void database() throws Exception {
        Gui.start();
        // Makes sure branch 13 exists under this name before any test runs.
        Datos.sucursal(DESTINO, "Sucursal Norte 13");
    }

    @After
    public void close() throws Exception {
        Gui.disposeAll();
        // The address reset that follows is what makes the next login land at branch 1 again,
        // undoing logInDestino.
        Gui.clearMessages();
        // Branch 1 answers to this machine's address again.
        Datos.sql("update far_sucursales set ping_equipo = '127.0.0.1/esdel' where id_sucursal = 1");
    }

    /** A saved shipment order from branch 1 to the destination, with two products at their cost; returns its id. */
    static String ordenEnviada(String numero, String productoA, String productoB) throws Exception {
        // Next free operation id: max + 1, or 1 when the table is empty.
        String id = Datos.valor("select ifnull(max(id_operacion), 0) + 1 from far_operaciones");
        // Unlike the printing test's version, no total is written here and the products must
        // already exist; the callers create them first.
        Datos.sql("insert into far_operaciones (ID_OPERACION, ID_SUCURSAL, ID_SUCURSAL_RECIBE, ID_TIPO_OPERACION, FECHA_OPERACION, "
                + "NUM_DOCUMENTO, ESTADO, ID_CLIENTE, ID_PROVEEDOR, ENVIO_NOTA_REMISION, RECIBIDA) "
                + "values (?,1,?,104,date_format(now(),'%Y/%m/%d'),?,'A',1,0,'','No')", id, DESTINO, numero);
        String linea = "insert into far_operaciones_detalle (ID_OPERACION, ID_SUCURSAL, ID_PRODUCTO, CORRELATIVO, LOTE, UNIDADES_VENDIDAS, "
                + "PRESENTACION, PRECIO_PROMEDIO, DESCRIPCION, ID_PRODUCTO_FAMILIA, ESTADO_ITEM) values (?,1,?,?,'',?,1,?,?,1,'G')";
        // Lines of 5 units at 4 and 3 units at 8: 8 units worth 44 in all, the figures the
        // reception is checked against.
        Datos.sql(linea, id, productoA, 1, 5, 4, "Producto " + productoA);
        Datos.sql(linea, id, productoB, 2, 3, 8, "Producto " + productoB);
        return id;
    }

    /** Logs in at the destination branch: branch 1 is given another address, so this machine's one picks the destination. */
    static FrameMain logInDestino() throws Exception {
        // With branch 1 moved to another address, the address left on this machine belongs to the
        // destination, so the login chooses it. close() puts branch 1 back.
        Datos.sql("update far_sucursales set ping_equipo = 'localhost/esdel' where id_sucursal = 1");
        // "Su usuario esta asociado a otra sucursal, desea cambiarse ...?": no, stay at the destination.
        Gui.answerNext(JOptionPane.NO_OPTION);
        Gui.logIn("admin", "admin");
        FrameMain main = Gui.waitWindow(FrameMain.class, 60);
        assertEquals(DESTINO, FrameMain.IdSucursal);
        return main;
    }

    /** Recepción de Envios > Nuevo - Por No. Orden, the sending branch 1 and the order number, Aceptar. */
    static void recibirPorNumero(FrameMain main, String numero) throws Exception {
        // Opens the reception administrator, then its by-number entry, and fills in sending branch
        // 1 and the order number.
        Gui.later(() -> Gui.menuItem(main, "Movimientos", "Recepción de Envios").doClick());
        enviosRecepcionAdministrador admin = Gui.waitWindow(enviosRecepcionAdministrador.class, 30);
        Gui.later(() -> Gui.<JMenuItem>fieldOf(admin, "menuNuevoPorNumero").doClick());
        enviosRecepcionNoOrden porNumero = Gui.waitWindow(enviosRecepcionNoOrden.class, 30);
        Gui.edt(() -> {
            Datos.<JComboBox<?>>campo(porNumero, "sucursalEnvia").setSelectedItem(new beansSucursales("1", "", ""));
            Datos.<JTextField>campo(porNumero, "noOrden").setText(numero);
            return null;
        });
        // Queued without waiting. Depending on the order, the result is either an
        // enviosRecepcionNuevo window or a message, so the caller waits for whichever it expects.
        Gui.later(() -> Gui.button(porNumero, JButton.class, "Aceptar").doClick());
    }

    @Test
    public void aShipmentOrderIsReceivedAtTheDestinationWithItsCostMarkedReceivedAndAnnulled() throws Exception {
        Datos.producto("R13A", "Lapicero recibido", 10, 4);
        Datos.producto("R13B", "Cuaderno recibido", 20, 8);
        String orden = ordenEnviada("1301", "R13A", "R13B");
        FrameMain main = logInDestino();
        recibirPorNumero(main, "1301");
        enviosRecepcionNuevo recepcion = Gui.waitWindow(enviosRecepcionNuevo.class, 30);
        Gui.edt(() -> {
            Datos.<JButton>campo(recepcion, "jButton6").doClick();
            return null;
        });
        // Once saved, a reception row points back to the order; null means it was not written.
        String id = Datos.valor("select id_operacion from far_operaciones where id_tipo_operacion = 105 and id_operacion_envio = ?", orden);
        assertTrue("a reception was written; messages: " + Gui.messages, id != null);
        // The reception is filed under the destination, with the origin, branch 1, in
        // id_sucursal_recibe, the reverse of the order.
        assertEquals(DESTINO, Datos.valor("select id_sucursal from far_operaciones where id_operacion = ?", id));
        assertEquals("1", Datos.valor("select id_sucursal_recibe from far_operaciones where id_operacion = ?", id));
        assertEquals("A", Datos.valor("select estado from far_operaciones where id_operacion = ?", id));
        // 5 + 3 = 8 units received at the destination, worth 5 × 4 + 3 × 8 = 44.
        assertEquals(8.0, Double.parseDouble(Datos.valor("select sum(unidades_recibidas) from far_operaciones_detalle where id_operacion = ? and id_sucursal = ?", id, DESTINO)), 0.001);
        assertEquals(44.0, Double.parseDouble(Datos.valor("select total_con_iva from far_operaciones where id_operacion = ?", id)), 0.001);
        // Saving the reception also marks the order received.
        assertEquals("Si", Datos.valor("select recibida from far_operaciones where id_operacion = ?", orden));

        // Annulled from the reception administrator: the order can be received again.
        enviosRecepcionAdministrador admin = Gui.showing(enviosRecepcionAdministrador.class);
        Gui.edt(() -> {
            Datos.<JButton>campo(admin, "jButton2").doClick();
            List<beanRecepcionAdministrador> filas = Datos.campo(admin, "columns");
            JTable tabla = Datos.campo(admin, "jTable1");
            for (int i = 0; i < filas.size(); i++) {
                if (id.equals(filas.get(i).getIdOperacion())) {
                    tabla.setRowSelectionInterval(tabla.convertRowIndexToView(i), tabla.convertRowIndexToView(i));
                }
            }
            // jButton3 annuls the selected reception. Annulling it sets the reception to 'N' and
            // the order back to 'No', so it can be received again.
            Datos.<JButton>campo(admin, "jButton3").doClick();
            return null;
        });
        assertEquals("N", Datos.valor("select estado from far_operaciones where id_operacion = ?", id));
        assertEquals("No", Datos.valor("select recibida from far_operaciones where id_operacion = ?", orden));
    }

    @Test
    public void anOrderIsReceivedOnlyOnceAndItsOriginLearnsItWasReceived() throws Exception {
        Datos.producto("R13C", "Lapicero una vez", 10, 4);
        Datos.producto("R13D", "Cuaderno una vez", 20, 8);
        String orden = ordenEnviada("1302", "R13C", "R13D");
        // Its reception at the destination, as the reception screen writes it: the origin in ID_SUCURSAL_RECIBE.
        String recepcion = Datos.valor("select ifnull(max(id_operacion), 0) + 1 from far_operaciones");
        Datos.sql("insert into far_operaciones (ID_OPERACION, ID_SUCURSAL, ID_SUCURSAL_RECIBE, ID_TIPO_OPERACION, FECHA_OPERACION, "
                + "NUM_DOCUMENTO, ESTADO, ID_CLIENTE, ID_PROVEEDOR, ID_OPERACION_ENVIO, NUM_ORDEN_ENVIO, ENVIO_NOTA_REMISION) "
                + "values (?,?,1,105,date_format(now(),'%Y/%m/%d'),'1','A',0,0,?,'1302','')", recepcion, DESTINO, orden);

        // At the destination, the same order cannot be received a second time.
        FrameMain destino = logInDestino();
        recibirPorNumero(destino, "1302");
        // The by-number entry is refused with this message, no reception window opens, and no
        // second reception row is written.
        Gui.waitMessage("ya esta recibida", 10);
        assertEquals(null, Gui.showing(enviosRecepcionNuevo.class));
        assertEquals("1", Datos.valor("select count(*) from far_operaciones where id_tipo_operacion = 105 and id_operacion_envio = ?", orden));
        // Called mid-test to close the destination's windows and give branch 1 its address back,
        // so the next login is at the origin.
        close();

        // At the origin, Actualiz. Recibido finds that reception and marks the order received.
        enviosAdministrador admin = Gui.openMenu("Movimientos", "Ordenes de Envio", enviosAdministrador.class, 30);
        Gui.edt(() -> {
            List<?> filas = Datos.campo(admin, "columns");
            JTable tabla = Datos.campo(admin, "jTable1");
            for (int i = 0; i < filas.size(); i++) {
                Object fila = filas.get(i);
                if (orden.equals(String.valueOf(fila.getClass().getMethod("getIdOperacion").invoke(fila)))) {
                    tabla.setRowSelectionInterval(i, i);
                }
            }
            // btnRecibirEnvio looks for the order's reception and marks it received.
            Datos.<JButton>campo(admin, "btnRecibirEnvio").doClick();
            return null;
        });
        // The flag may be written after the click returns, so it is polled every 100 ms for up to
        // 20 s before the final check.
        long fin = System.currentTimeMillis() + 20000;
        while (!"Si".equals(Datos.valor("select recibida from far_operaciones where id_operacion = ?", orden))
                && System.currentTimeMillis() < fin) {
            Thread.sleep(100);
        }
        assertEquals("messages: " + Gui.messages, "Si", Datos.valor("select recibida from far_operaciones where id_operacion = ?", orden));
    }
}

package Ventas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import Farmacias.FrameMain;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import support.Gui;

/** The sales screen as the menu opens it. */
public class SalidaFacturaTest {

    @BeforeClass
    public static void database() throws Exception {
        Gui.start();
    }

    @After
    public void close() throws Exception {
        Gui.disposeAll();
        Gui.clearMessages();
    }

    @Test
    public void aNewInvoiceStartsItsDocument() throws Exception {
        Gui.logIn("admin", "admin");
        FrameMain main = Gui.waitWindow(FrameMain.class, 60);
        Gui.later(() -> Gui.menuItem(main, "Movimientos", "Factura").doClick());
        SalidaFactura factura = Gui.waitWindow(SalidaFactura.class, 60);
        try (Connection conn = Gui.db();
             PreparedStatement ps = conn.prepareStatement(
                     "select id_tipo_operacion, id_vendedor, id_usuario, id_caja, comentarios from far_operaciones where id_operacion = ?")) {
            ps.setString(1, factura.getIdOperacion());
            ResultSet rs = ps.executeQuery();
            assertTrue(rs.next());
            assertEquals("2", rs.getString("id_tipo_operacion"));
            assertEquals("admin", rs.getString("id_vendedor"));
            assertEquals("admin", rs.getString("id_usuario"));
            assertEquals(java.net.InetAddress.getLocalHost().getHostName(), rs.getString("id_caja"));
            assertEquals(null, rs.getString("comentarios"));
        }
    }
}

package Configuraciones;

import static org.junit.Assert.assertEquals;

import Farmacias.FrameMain;

import Ventas.SalidaFactura;

import java.sql.Connection;
import java.sql.ResultSet;

import javax.swing.JButton;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import support.Gui;

/** Configuraciones > Asignar Impresor, and the sale entries that depend on its "Es caja". */
public class EquipoImpresorasTest {

    @BeforeClass
    public static void database() throws Exception {
        Gui.start();
    }

    @After
    public void close() throws Exception {
        Gui.disposeAll();
        Gui.clearMessages();
    }

    private static String esCaja() throws Exception {
        try (Connection conn = Gui.db();
             ResultSet rs = conn.createStatement().executeQuery(
                     "select es_caja from far_sucursales_impresores where id_sucursal = 1 and nombre_equipo = '"
                     + java.net.InetAddress.getLocalHost().getHostName() + "'")) {
            rs.next();
            return rs.getString(1);
        }
    }

    @Test
    public void savingKeepsTheCashRegisterAndASaleThenOpens() throws Exception {
        try (Connection conn = Gui.db()) {
            conn.createStatement().executeUpdate("update far_sucursales set aplica_factura_electronica = 1 where id_sucursal = 1");
        }
        try {
            Gui.logIn("admin", "admin");
            FrameMain main = Gui.waitWindow(FrameMain.class, 60);
            Gui.later(() -> Gui.menuItem(main, "Configuraciones", "Asignar Impresor").doClick());
            EquipoImpresoras dialog = Gui.waitWindow(EquipoImpresoras.class, 30);
            Gui.edt(() -> {
                Gui.button(dialog, JButton.class, "Guardar").doClick();
                return null;
            });
            Gui.waitMessage("Configuracion guardada.", 10);
            assertEquals("Si", esCaja());
            Gui.disposeAll();

            Gui.logIn("admin", "admin");
            FrameMain again = Gui.waitWindow(FrameMain.class, 60);
            Gui.later(() -> Gui.menuItem(again, "Movimientos", "Factura").doClick());
            Gui.waitWindow(SalidaFactura.class, 60);
        } finally {
            try (Connection conn = Gui.db()) {
                conn.createStatement().executeUpdate("update far_sucursales set aplica_factura_electronica = 0 where id_sucursal = 1");
            }
        }
    }
}

/*
 * Logs in as the initial user and opens each menu entry that needs an option code. It checks that
 * the expected window opens and that no supervisor-key prompt shows. The adjustment entries all
 * open ajusteSalidasAdministrador, so each one is told apart by its title.
 */
package Farmacias;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import AjustesInventario.ajusteSalidasAdministrador;
import FarPresupuestos.farPresupuestosAdministrador;
import Permisos.ClaveSeguridad;
import Ventas.SalidasModificacionesBusqueda;

import java.awt.Window;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import support.Gui;

/** Menu entries whose option codes the initial user must hold, and the windows they open. */
public class MenuOpcionesTest {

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
    public void adminOpensTheEntriesOfEveryOptionCode() throws Exception {
        Gui.logIn("admin", "admin");
        FrameMain main = Gui.waitWindow(FrameMain.class, 60);
        // Each row holds the menu, the entry and the expected title. The Producción entry opens
        // the same adjustment window as the three inventory entries.
        String[][] ajustes = {
            {"Ajustes de Inventarios", "Por Donaciones (Salidas)", "Por Donaciones (Salidas)"},
            {"Ajustes de Inventarios", "Por Consumo Interno (Salidas)", "Por Consumo Interno (Salidas)"},
            {"Ajustes de Inventarios", "Por Activo Fijo (Salidas)", "Ajustes por Activo Fijo"},
            {"Producción", "Consumo de materiales indirectos", "Consumo de Materiales Indirectos"},
        };
        for (String[] a : ajustes) {
            Gui.later(() -> Gui.menuItem(main, a[0], a[1]).doClick());
            ajusteSalidasAdministrador w = Gui.waitWindow(ajusteSalidasAdministrador.class, 30);
            assertEquals(a[2], w.getTitle());
            // Each window is disposed before the next click, so waitWindow finds the newly opened
            // window and not the previous one.
            close(w);
        }
        Gui.later(() -> Gui.menuItem(main, "Configuraciones", "Presupuestos").doClick());
        close(Gui.waitWindow(farPresupuestosAdministrador.class, 30));
        Gui.later(() -> Gui.menuItem(main, "Movimientos", "Administrador de Ventas").doClick());
        close(Gui.waitWindow(SalidasModificacionesBusqueda.class, 60));
        // No ClaveSeguridad showing means none of these entries asked admin for a supervisor.
        assertNull(Gui.showing(ClaveSeguridad.class));
    }

    private static void close(Window w) throws Exception {
        Gui.edt(() -> {
            w.dispose();
            return null;
        });
    }
}

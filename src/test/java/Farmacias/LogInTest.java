/*
 * Drives the login window and the main window through the Gui helpers, against a database prepared
 * once per class. The tests cover a correct login, a refused password, and a menu option the user
 * lacks, which asks for a supervisor's key. They also check that a menu entry opens a single
 * window and that LogIn.getcon connects to the database directly. Windows and recorded messages
 * are left to the @After step, so each test starts with no window open.
 */
package Farmacias;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import Ficheros.CatalogoClientes;
import Permisos.ClaveSeguridad;
import FarPortalClientes.farPortalClientesAdministrador;

import java.awt.Window;
import java.sql.Connection;

import javax.swing.JButton;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import support.Gui;

/** The start path: log in, the main window, and the supervisor prompt of a menu option. */
public class LogInTest {

    @BeforeClass
    public static void database() throws Exception {
        // Runs once before all tests of the class. Each test then logs in or opens menus on its
        // own.
        Gui.start();
    }

    @After
    public void close() throws Exception {
        // Disposing every window and clearing the message log stops a dialog or message from one
        // test from satisfying a wait in the next.
        Gui.disposeAll();
        Gui.clearMessages();
    }

    @Test
    public void initialUserOpensTheMainWindow() throws Exception {
        Gui.logIn("admin", "admin");
        FrameMain main = Gui.waitWindow(FrameMain.class, 60);
        assertTrue(main.getTitle(), main.getTitle().contains("SUCURSAL CASA MATRIZ"));
        assertTrue(main.getTitle(), main.getTitle().endsWith("Usuario Conectado: admin"));
        assertEquals("1", FrameMain.IdSucursal);
        assertTrue(Gui.menuItem(main, "Ficheros", "Clientes").isEnabled());
        // Separators are counted per menu: Ayuda must hold exactly 1 and Producción exactly 3.
        assertEquals(1, separadores(main, "Ayuda"));
        assertEquals(3, separadores(main, "Producción"));
    }

    private static int separadores(FrameMain main, String menu) throws Exception {
        // The menu is found and its components are read on the event thread, which returns the
        // count. Only JPopupMenu.Separator items add 1.
        return Gui.edt(() -> {
            int n = 0;
            for (java.awt.Component c : Gui.find(main, javax.swing.JMenu.class, m -> menu.equals(m.getText())).getMenuComponents()) {
                n += c instanceof javax.swing.JPopupMenu.Separator ? 1 : 0;
            }
            return n;
        });
    }

    @Test
    public void wrongPasswordIsDenied() throws Exception {
        Gui.logIn("admin", "otra");
        Gui.waitMessage("Acceso Denegado.", 30);
        // The half-second pause gives a main window that opens after the message a chance to show
        // before the test asserts there is none.
        Thread.sleep(500);
        assertNull(Gui.showing(FrameMain.class));
    }

    @Test
    public void optionTheUserLacksAsksForASupervisor() throws Exception {
        Gui.logIn("cajero", "cajero");
        FrameMain main = Gui.waitWindow(FrameMain.class, 60);
        Gui.later(() -> Gui.menuItem(main, "Ficheros", "Clientes").doClick());
        ClaveSeguridad clave = Gui.waitWindow(ClaveSeguridad.class, 30);
        Gui.edt(() -> {
            // JPasswordField extends JTextField, so the password field is excluded to reach the
            // user field.
            Gui.find(clave, JTextField.class, f -> !(f instanceof JPasswordField)).setText("admin");
            Gui.find(clave, JPasswordField.class, f -> true).setText("admin");
            return null;
        });
        Gui.later(() -> Gui.button(clave, JButton.class, "Aceptar").doClick());
        Gui.waitWindow(CatalogoClientes.class, 30);
    }

    @Test
    public void aMenuEntryOpensOneWindow() throws Exception {
        Gui.openMenu("Configuraciones", "Usuarios Portal Cliente", farPortalClientesAdministrador.class, 30);
        // After one second, a second window from the same entry would have had time to appear, so
        // the count below means something.
        Thread.sleep(1000);
        int abiertas = Gui.edt(() -> {
            int n = 0;
            for (Window w : Window.getWindows()) {
                n += w instanceof farPortalClientesAdministrador && w.isShowing() ? 1 : 0;
            }
            return n;
        });
        assertEquals(1, abiertas);
    }

    @Test
    public void laterDatabaseUsersKeepTheHostAndPort() throws Exception {
        // puerto is static on LogIn, so it is set before getcon is called.
        LogIn.puerto = "3306";
        try (Connection conn = LogIn.getcon("127.0.0.1/esdel", new String[] {"sin_acceso", "wifin"}, "wifin")) {
            assertNotNull(conn);
        }
    }
}

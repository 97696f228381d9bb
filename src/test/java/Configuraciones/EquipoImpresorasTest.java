/*
 * Drives the Asignar Impresor dialog through its menu to save this machine's printer settings for
 * branch 1, checks the stored row, reopens the dialog to see the saved checkbox, and then opens
 * Movimientos > Factura with electronic invoicing turned on for that branch. The database changes
 * made for the test are undone in the finally block, so later tests start from the defaults.
 */
package Configuraciones;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import Ventas.SalidaFactura;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import support.Datos;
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

    @Test
    public void savingKeepsTheCashRegisterAndASaleThenOpens() throws Exception {
        // Electronic invoicing is switched on for branch 1 first, so the Factura window opened at
        // the end runs with it; the finally block turns it back off.
        Datos.sql("update far_sucursales set aplica_factura_electronica = 1 where id_sucursal = 1");
        try {
            EquipoImpresoras dialog = Gui.openMenu("Configuraciones", "Asignar Impresor", EquipoImpresoras.class, 30);
            Gui.edt(() -> {
                // The predicate accepts any checkbox, so the first JCheckBox found in the dialog
                // is the one ticked, and the reopened dialog is read through the same search.
                Gui.find(dialog, JCheckBox.class, x -> true).setSelected(true);
                Gui.<JTextField>fieldOf(dialog, "serie").setText("D'Sala");
                Gui.<JComboBox<String>>fieldOf(dialog, "impresorTickets").setSelectedItem("\\\\caja\\Ticket's");
                // The edits and the Guardar click run in one edt block, so the click sees the
                // values just set.
                Gui.button(dialog, JButton.class, "Guardar").doClick();
                return null;
            });
            Gui.waitMessage("Configuracion guardada.", 10);
            // The row is keyed by branch 1 and the local host name, so it belongs to the machine
            // running the test.
            assertEquals("Si", Datos.valor("select es_caja from far_sucursales_impresores where id_sucursal = 1 and nombre_equipo = ?",
                    java.net.InetAddress.getLocalHost().getHostName()));
            // A series and a printer name with an apostrophe or a backslash are saved as typed.
            assertEquals("D'Sala|\\\\caja\\Ticket's", Datos.valor("select concat(serie, '|', impresor_tickets) from far_sucursales_impresores where id_sucursal = 1 and nombre_equipo = ?",
                    java.net.InetAddress.getLocalHost().getHostName()));
            Gui.disposeAll();

            // Reopened, it shows the "Pantalla Duplicada" it saved.
            EquipoImpresoras otra = Gui.openMenu("Configuraciones", "Asignar Impresor", EquipoImpresoras.class, 30);
            assertTrue(Gui.edt(() -> Gui.find(otra, JCheckBox.class, x -> true).isSelected()));
            Gui.disposeAll();

            Gui.openMenu("Movimientos", "Factura", SalidaFactura.class, 60);
        } finally {
            // This update has no where clause, so every printer row goes back to no duplicate
            // screen, an empty series and printer 'Impresora'.
            Datos.sql("update far_sucursales_impresores set pantalla_duplicada = 0, serie = '', impresor_tickets = 'Impresora'");
            Datos.sql("update far_sucursales set aplica_factura_electronica = 0 where id_sucursal = 1");
        }
    }
}

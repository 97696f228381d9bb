/*
 * Drives the sales administrator (SalidasModificacionesBusqueda) against a sale made with
 * SalidaFacturaTest.venta, covering its number, customer and date filters, the Vista and Imprimir
 * reports, and annulment. The database and stock are checked after each step.
 * SalidaNotaCreditoTest also uses the static helpers administrador and buscar to reach a sale by
 * its number.
 */
package Ventas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import Farmacias.FrameMain;

import calendar2.gnu.gui.datepicker.JPanelDatePicker;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import support.Datos;
import support.DatosVentas;
import support.Gui;
import support.Reports;

/** Movimientos > Administrador de Ventas: search, Vista, Imprimir, and annulment with its reason, stock and history. */
public class SalidasModificacionesBusquedaTest {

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
    public void aSaleIsFoundAndAnnulledWithItsStockBack() throws Exception {
        // SMB-A starts with the 20 units that the annulment restores, and the sale of 4 leaves 16.
        DatosVentas.producto("SMB-A", "BOLIGRAFO SMB", 1.00, 2, 20);
        DatosVentas.cliente("COLEGIO ADMINISTRADOR VENTAS");
        String venta = SalidaFacturaTest.venta("Factura", "COLEGIO ADMINISTRADOR VENTAS", "8101", new String[] {"SMB-A"}, new String[] {"4"});
        assertEquals(16, DatosVentas.existencias("SMB-A"), 0.001);

        SalidasModificacionesBusqueda admin = administrador();
        JTable lista = Datos.campo(admin, "jTable1");

        // Anular with no row chosen asks for one
        Gui.edt(() -> {
            // jButton3 is Anular, and here no row is selected yet.
            Datos.<JButton>campo(admin, "jButton3").doClick();
            return null;
        });
        Gui.waitMessage("Debe de Seleccionar un elemento", 10);

        // Part of the customer name finds the sale, and so does its number.
        buscar(admin, "", "COLEGIO ADMINISTRADOR");
        assertEquals(1, (int) Gui.edt(() -> lista.getRowCount()));
        buscar(admin, "8101", "");
        assertEquals(1, (int) Gui.edt(() -> lista.getRowCount()));
        Gui.edt(() -> {
            // A date range in 2099 leaves the search empty, which shows that the date pickers
            // filter it, and setting both pickers to today brings the sale back.
            Datos.<JPanelDatePicker>campo(admin, "calendarPanel").setText("2099/01/01");
            Datos.<JPanelDatePicker>campo(admin, "calendarPanel2").setText("2099/12/31");
            return null;
        });
        buscar(admin, "8101", "");
        assertEquals(0, (int) Gui.edt(() -> lista.getRowCount()));
        // Today's date comes from the database's curdate, formatted as %Y/%m/%d for the pickers.
        String hoy = Datos.valor("select date_format(curdate(), ?)", "%Y/%m/%d");
        Gui.edt(() -> {
            Datos.<JPanelDatePicker>campo(admin, "calendarPanel").setText(hoy);
            Datos.<JPanelDatePicker>campo(admin, "calendarPanel2").setText(hoy);
            return null;
        });
        buscar(admin, "8101", "");

        Gui.edt(() -> {
            lista.setRowSelectionInterval(0, 0);
            return null;
        });
        // jButton5 (Vista) shows a report whose text must include 8101.
        Gui.later(() -> Gui.<JButton>fieldOf(admin, "jButton5").doClick());
        assertTrue(Reports.texts(Reports.shown(30)).contains("8101"));
        // The time is taken before Imprimir so that Reports.printed looks for a Factura printed
        // after it.
        long inicio = System.currentTimeMillis();
        Gui.later(() -> Gui.<JButton>fieldOf(admin, "jButton1").doClick());
        Reports.printed(inicio, "_-_Factura_", 30);

        Gui.later(() -> Gui.<JButton>fieldOf(admin, "jButton3").doClick());
        // Anular opens SalidasComentarioAnulacion, and pressing Aceptar there with no reason is
        // refused.
        JDialog motivo = Gui.waitWindow(SalidasComentarioAnulacion.class, 20);
        Gui.edt(() -> {
            Gui.button(motivo, JButton.class, "Aceptar").doClick();
            return null;
        });
        Gui.waitMessage("Debe ingresar el motivo", 10);
        Gui.edt(() -> {
            // The reason is typed into the dialog's editable text area.
            Gui.find(motivo, JTextArea.class, x -> x.isEditable()).setText("CLIENTE DEVOLVIO TODO");
            Gui.button(motivo, JButton.class, "Aceptar").doClick();
            return null;
        });
        // Estado N marks the sale annulled, the 4 units go back (16 to 20), and a history row is
        // written under FAC 8101.
        Gui.waitUntil("the sale annulled", 30, () -> "N".equals(Datos.valor("select estado from far_operaciones where id_operacion = ?", venta)));
        assertEquals(20, DatosVentas.existencias("SMB-A"), 0.001);
        Gui.waitUntil("its history row", 10, () -> Datos.valor("select 1 from far_historial where no_documento = ? and accion = 'Anulacion de Venta'", "FAC 8101") != null);

        // the reload after the annulment leaves no row chosen, so Anular asks for one again
        Gui.clearMessages();
        // The messages were cleared just above so that the earlier Debe de Seleccionar message
        // cannot satisfy this wait.
        Gui.later(() -> Gui.<JButton>fieldOf(admin, "jButton3").doClick());
        Gui.waitMessage("Debe de Seleccionar un elemento", 10);
    }

    /** Opens the sales administrator from the menu of the main window (logging in when there is none). */
    static SalidasModificacionesBusqueda administrador() throws Exception {
        // An open main window is reused, and a login happens only when none is showing.
        FrameMain main = Gui.showing(FrameMain.class);
        if (main == null) {
            Gui.logIn("admin", "admin");
            main = Gui.waitWindow(FrameMain.class, 60);
        }
        // main may be reassigned above, so the lambda needs a copy that is never reassigned.
        FrameMain menu = main;
        Gui.later(() -> Gui.menuItem(menu, "Movimientos", "Administrador de Ventas").doClick());
        return Gui.waitWindow(SalidasModificacionesBusqueda.class, 60);
    }

    /** Types the number and customer filters and presses Buscar. */
    static void buscar(SalidasModificacionesBusqueda admin, String numero, String cliente) throws Exception {
        Gui.edt(() -> {
            ((JTextField) Datos.campo(admin, "Codigo")).setText(numero);
            ((JTextField) Datos.campo(admin, "nombreCliente")).setText(cliente);
            // jButton2 runs the search inside the same event-thread call, and callers such as
            // aSaleIsFoundAndAnnulledWithItsStockBack read jTable1 right after it returns.
            Datos.<JButton>campo(admin, "jButton2").doClick();
            return null;
        });
    }
}

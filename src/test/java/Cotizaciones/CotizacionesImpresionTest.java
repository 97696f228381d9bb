/*
 * Logs in as admin, creates a quotation for two products from Movimientos > Cotizaciones, saves it
 * and checks that it got a positive document number. Its Vista Previa report, its e-mail and the
 * administrator window's Vista Previa are then each matched against that number. The mail goes
 * through ServidorCorreo on two free local ports. For the send, far_smtp_config row 1 is pointed
 * at its SMTP port. The recipient's inbox is then read back over IMAP with JavaMail, and the port
 * is restored in a finally block.
 */
package Cotizaciones;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import Email.envioEmail;

import Farmacias.FrameMain;

import Listas.ListaProductosSalidaCotizacion;

import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.List;
import java.util.Properties;

import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Store;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.JTextField;


import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import standins.ServidorCorreo;

import support.Datos;
import support.Dte;
import support.Gui;
import support.Reports;

/** A saved quotation previewed (Vista Previa) and e-mailed (Enviar eMail) through the SMTP stand-in. */
public class CotizacionesImpresionTest {

    @BeforeClass
    public static void database() throws Exception {
        Gui.start();
    }

    @After
    public void close() throws Exception {
        Gui.disposeAll();
        Gui.clearMessages();
    }

    /**
     * Clicks the button held in the named field through Gui.later; each caller then waits for the
     * window or report the click opens.
     */
    static void click(Object dueno, String boton) {
        Gui.later(() -> Gui.<JButton>fieldOf(dueno, boton).doClick());
    }

    @Test
    public void aSavedQuotationIsPreviewedAndMailedToItsClient() throws Exception {
        Datos.producto("Q23A", "Lapicero cotizado 23", 10, 4);
        Datos.producto("Q23B", "Cuaderno cotizado 23", 20, 8);
        Gui.logIn("admin", "admin");
        FrameMain main = Gui.waitWindow(FrameMain.class, 60);
        Gui.later(() -> Gui.menuItem(main, "Movimientos", "Cotizaciones").doClick());
        cotizacionesAdministrador admin = Gui.waitWindow(cotizacionesAdministrador.class, 30);
        Gui.later(() -> Gui.button(admin, JButton.class, "Nuevo").doClick());
        cotizacionesNuevo cotizacion = Gui.waitWindow(cotizacionesNuevo.class, 30);
        // The id is read before saving, because the saved row is later looked up by it as
        // id_operacion.
        String id = cotizacion.getIdCotizacion();
        Gui.edt(() -> {
            Gui.<JTextField>fieldOf(cotizacion, "nombreCliente").setText("Ana Cotizada 23");
            Gui.<JTextField>fieldOf(cotizacion, "emailCliente").setText("ana23@cliente.local");
            JTextField vendedor = Gui.fieldOf(cotizacion, "idVendedor");
            vendedor.setText("admin");
            // setText sends no key event, so a key release is dispatched by hand to trigger the
            // field's reaction to typing, which brings up the vendor's name.
            vendedor.dispatchEvent(new KeyEvent(vendedor, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_N, 'n'));
            return null;
        });
        click(cotizacion, "jButton3"); // Agregar: units*code and Enter for each product
        for (String linea : new String[] {"2*Q23A", "3*Q23B"}) {
            // The picker, owned by the quotation, is awaited on each pass before its code field
            // takes the next units*code line.
            ListaProductosSalidaCotizacion picker = Gui.waitOwned(ListaProductosSalidaCotizacion.class, cotizacion, 30);
            Gui.edt(() -> {
                picker.idProducto.setText(linea);
                Gui.key(picker.idProducto, KeyEvent.VK_ENTER);
                return null;
            });
        }
        ListaProductosSalidaCotizacion picker = Gui.waitOwned(ListaProductosSalidaCotizacion.class, cotizacion, 30);
        Gui.edt(() -> {
            // After the last line the picker is closed as if by its window's close button. The
            // wait below keeps Guardar from running while the picker still shows.
            picker.dispatchEvent(new WindowEvent(picker, WindowEvent.WINDOW_CLOSING));
            return null;
        });
        Gui.waitUntil("the picker closes", 10, () -> !picker.isShowing());
        Gui.edt(() -> {
            // Guardar runs through edt rather than later, so the save has finished when
            // num_documento is read next.
            Gui.<JButton>fieldOf(cotizacion, "jButton6").doClick(); // Guardar
            return null;
        });
        String numero = Datos.valor("select num_documento from far_cotizaciones where id_operacion = ?", id);
        assertTrue("saved; messages: " + Gui.messages, numero != null && Integer.parseInt(numero) > 0);

        click(cotizacion, "jButton1"); // Vista Previa
        Reports.muestra(Reports.shown(30), "Cotizacion No. " + numero, "Ana Cotizada 23", "Q23A", "Q23B");

        // Enviar eMail, to the address saved with the quotation, through the SMTP stand-in.
        ServidorCorreo correo = ServidorCorreo.iniciar(Dte.puertoLibre(), Dte.puertoLibre());
        // Row 1's port is set to the server's SMTP port for the send; the finally block puts back
        // '2525' and stops the server.
        Datos.sql("update far_smtp_config set puerto = ? where id = 1", String.valueOf(correo.getPuertoSmtp()));
        try {
            click(cotizacion, "jButton9");
            envioEmail envio = Gui.waitWindow(envioEmail.class, 30);
            Gui.later(() -> Gui.button(envio, JButton.class, "Enviar").doClick());
            Gui.waitMessage("Correo enviado.", 30);
            // The inbox is read over IMAP on the server's second port, logging in as the
            // quotation's client address with password 'x'.
            Store store = Session.getInstance(new Properties()).getStore("imap");
            store.connect("127.0.0.1", correo.getPuertoImap(), "ana23@cliente.local", "x");
            Folder inbox = store.getFolder("INBOX");
            inbox.open(Folder.READ_ONLY);
            Message[] correos = inbox.getMessages();
            // Exactly one message must have arrived, and its subject must carry the quotation
            // number.
            assertEquals(1, correos.length);
            assertEquals("Cotizacion No. " + numero, correos[0].getSubject());
            java.io.ByteArrayOutputStream cuerpo = new java.io.ByteArrayOutputStream();
            // writeTo yields the raw MIME message, which is decoded as UTF-8 and searched for the
            // second product's name.
            correos[0].writeTo(cuerpo);
            assertTrue(cuerpo.toString("UTF-8"), cuerpo.toString("UTF-8").contains("Cuaderno cotizado 23"));
            store.close();
        } finally {
            Datos.sql("update far_smtp_config set puerto = '2525' where id = 1");
            correo.detener();
        }

        // The administrator's Vista Previa shows the same quotation.
        Gui.edt(() -> {
            // The quotation window is closed and Buscar refreshes the list. The columns field
            // holds one Object[] per model row, with the id first.
            cotizacion.dispose();
            Gui.button(admin, JButton.class, "Buscar").doClick();
            List<Object[]> filas = Gui.fieldOf(admin, "columns");
            JTable tabla = admin.jTable1;
            for (int i = 0; i < filas.size(); i++) {
                if (id.equals(String.valueOf(filas.get(i)[0]))) {
                    // Model index i is turned into a view index, so the right row is selected even
                    // if the table is sorted; when no row has the id, nothing is selected.
                    tabla.setRowSelectionInterval(tabla.convertRowIndexToView(i), tabla.convertRowIndexToView(i));
                }
            }
            return null;
        });
        Gui.later(() -> Gui.button(admin, JButton.class, "Vista Previa").doClick());
        Reports.muestra(Reports.shown(30), "Cotizacion No. " + numero, "Q23A", "Q23B");
    }
}

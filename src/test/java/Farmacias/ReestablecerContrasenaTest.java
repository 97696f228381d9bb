/*
 * Points the program's SMTP configuration at a local mail server started on two free ports, gives
 * the user cajero a mail address, and runs the password reset from the login window. It then reads
 * the new password from far_usuarios and fetches the mail over IMAP, checking that the first body
 * part carries that password. The finally block restores the empty address, the password 'cajero'
 * and the SMTP port 2525, and stops the server, even when an assertion fails.
 */
package Farmacias;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.util.Properties;

import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Store;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import standins.ServidorCorreo;

import support.Datos;
import support.Dte;
import support.Gui;

/** "Olvide mi Contraseña" on the login window, with the SMTP stand-in. */
public class ReestablecerContrasenaTest {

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
    public void theNewPasswordIsMailedAndStored() throws Exception {
        ServidorCorreo correo = ServidorCorreo.iniciar(Dte.puertoLibre(), Dte.puertoLibre());
        try (Connection conn = Gui.db()) {
            // Only configuration row 1 changes. The server's SMTP port is concatenated into the
            // statement.
            conn.createStatement().executeUpdate("update far_smtp_config set puerto = '" + correo.getPuertoSmtp() + "' where id = 1");
            conn.createStatement().executeUpdate("update far_usuarios set email = 'cajero@sucursal.local' where id_usuario = 'cajero'");
            try {
                LogIn login = Gui.edt(() -> {
                    // The login window is built with the configuration URL and shown directly, not
                    // through Gui.logIn, so it stays open for the label click.
                    LogIn l = new LogIn(Gui.configUrl());
                    l.setVisible(true);
                    return l;
                });
                JLabel olvide = Gui.find(login, JLabel.class, l -> String.valueOf(l.getText()).contains("Olvide"));
                Gui.edt(() -> {
                    // A MOUSE_CLICKED event with click count 1 is dispatched on the label itself.
                    olvide.dispatchEvent(new MouseEvent(olvide, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 1, 1, 1, false));
                    return null;
                });
                ReestablecerContrasena reestablecer = Gui.waitWindow(ReestablecerContrasena.class, 10);
                Gui.edt(() -> {
                    // The first text field found in the reset window receives the user id.
                    Gui.find(reestablecer, JTextField.class, f -> true).setText("cajero");
                    return null;
                });
                Gui.later(() -> Gui.button(reestablecer, JButton.class, "Reestablecer").doClick());
                Gui.waitMessage("Se envio la nueva contraseña a su correo.", 30);

                String nueva = Datos.valor(conn, "select contrasena from far_usuarios where id_usuario = 'cajero'");
                // A password still equal to 'cajero' would mean no new one was stored.
                assertNotEquals("cajero", nueva);
                Store store = Session.getInstance(new Properties()).getStore("imap");
                // The mailbox belongs to the address set on cajero above. It must hold exactly one
                // message, so the server has to start empty.
                store.connect("127.0.0.1", correo.getPuertoImap(), "cajero@sucursal.local", "x");
                Folder inbox = store.getFolder("INBOX");
                inbox.open(Folder.READ_ONLY);
                Message[] correos = inbox.getMessages();
                assertEquals(1, correos.length);
                assertTrue(String.valueOf(((Multipart) correos[0].getContent()).getBodyPart(0).getContent()).contains(nueva));
                store.close();
            } finally {
                conn.createStatement().executeUpdate("update far_usuarios set email = '', contrasena = 'cajero' where id_usuario = 'cajero'");
                conn.createStatement().executeUpdate("update far_smtp_config set puerto = '2525' where id = 1");
                correo.detener();
            }
        }
    }
}

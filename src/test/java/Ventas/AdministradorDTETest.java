/*
 * Tests electronic documents against local services that Dte.encender starts once for the class
 * and Dte.apagar stops. It covers sending and sealing from Administrador de DTE, sales saved
 * through SalidaFacturaTest.venta, a refusal and a later consultation, annulment from the sales
 * administrator, delivery to the customer by WhatsApp, mail and SMS, editing a sealed document's
 * customer data, and reprinting. Dte.venta line arrays hold units, price with IVA and description,
 * so {3, 11.30, ...} prints as 3 × 10.00 plus IVA; many tests seal their sale directly with
 * Dte.sellar. Assertions compare what the application stored in far_operaciones_dte and related
 * tables with what standIns.hacienda received. abrir logs in when needed and selects the one
 * listed document of a customer name, so every test uses names of its own.
 */
package Ventas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import Farmacias.FrameMain;
import Pedidos.MesajeErrorDTE;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.util.Properties;

import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Store;
import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

import standins.MinisterioHacienda;
import standins.StandIns;
import support.Datos;
import support.DatosVentas;
import support.Dte;
import support.Gui;
import support.Reports;
import sv.com.wingssystems.svfe.SVFE;

/** Electronic documents against the stand-ins: Herramientas > Administrador de DTE, annulment, sending to the customer. */
public class AdministradorDTETest {

    private static StandIns standIns;

    @BeforeClass
    public static void database() throws Exception {
        Gui.start();
        // Started after Gui.start and kept for the whole class; @AfterClass stops it again after
        // the last test.
        standIns = Dte.encender();
    }

    @AfterClass
    public static void off() throws Exception {
        Dte.apagar();
    }

    @After
    public void close() throws Exception {
        Gui.disposeAll();
        Gui.clearMessages();
    }

    @Test
    public void aSaleIsSealedByTheTaxAuthority() throws Exception {
        // 2 × 11.30 + 1 × 22.60 = 45.20, the totalPagar asserted below.
        int id = Dte.venta("JUAN ANTONIO PEREZ SELLO", new Object[] {2, 11.30, "Servicio uno"}, new Object[] {1, 22.60, "Servicio dos"});
        // Recipient type 2 is an e-mail address, which must reappear as receptor.correo in the
        // JSON the authority received.
        Dte.destinatario(id, 2, "juan.sello@cliente.local");
        AdministradorDTE adte = abrir("PEREZ SELLO");
        Gui.later(() -> item(adte, "EnviarDTE").doClick());
        Gui.waitMessage("DTE aceptado por ministerio de hacienda", 20);

        String codigo = Datos.valor("select CODIGO_GENERACION from far_operaciones_dte where ID_OPERACION = ?", id);
        // The received document is looked up by the generation code the application stored, and it
        // must exist.
        MinisterioHacienda.Documento recibido = standIns.hacienda.getDocumento(codigo);
        assertNotNull(recibido);
        assertEquals(recibido.respuesta.get("selloRecibido").asText(),
                Datos.valor("select SELLO_RECIBIDO from far_operaciones_dte where ID_OPERACION = ?", id));
        assertEquals("PROCESADO", Datos.valor("select ESTADO from far_operaciones_dte where ID_OPERACION = ?", id));
        // Once sealed, the operation's NUM_DOCUMENTO equals the document's control number.
        assertEquals(Datos.valor("select NUMERO_CONTROL from far_operaciones_dte where ID_OPERACION = ?", id),
                Datos.valor("select NUM_DOCUMENTO from far_operaciones where ID_OPERACION = ?", id));
        // The document as the authority received it: the receiver's e-mail from the contacts given.
        assertEquals("juan.sello@cliente.local", recibido.dte.path("receptor").path("correo").asText());
        assertEquals(45.20, recibido.dte.path("resumen").path("totalPagar").asDouble(), 0.001);

        // A Credito Fiscal: its JSON carries the receiver's NIT and NRC and the IVA as a tax of the summary.
        int ccf = Dte.venta(3, "COMERCIAL SELLO CCF", new Object[] {1, 113.00, "Servicio"});
        AdministradorDTE otra = abrir("COMERCIAL SELLO CCF");
        // Clearing messages lets the next wait succeed only on this document's acceptance, not on
        // the one already shown for the first sale.
        Gui.clearMessages();
        Gui.later(() -> item(otra, "EnviarDTE").doClick());
        Gui.waitMessage("DTE aceptado por ministerio de hacienda", 20);
        MinisterioHacienda.Documento credito = standIns.hacienda.getDocumento(
                Datos.valor("select CODIGO_GENERACION from far_operaciones_dte where ID_OPERACION = ?", ccf));
        assertEquals(credito.respuesta.get("selloRecibido").asText(),
                Datos.valor("select SELLO_RECIBIDO from far_operaciones_dte where ID_OPERACION = ?", ccf));
        assertEquals("03", credito.dte.path("identificacion").path("tipoDte").asText());
        assertEquals("06141212901022", credito.dte.path("receptor").path("nit").asText());
        assertEquals("2345678", credito.dte.path("receptor").path("nrc").asText());
        assertEquals(13.00, credito.dte.path("resumen").path("tributos").path(0).path("valor").asDouble(), 0.001);
    }

    @Test
    public void aFacturaAndACreditoFiscalAreSavedAsElectronicDocuments() throws Exception {
        // Both sales below sell 2 units of this product and expect 25.54 as TOTAL_CON_IVA and as
        // totalPagar.
        DatosVentas.producto("DTE-SF", "SERVICIO DTE", 11.30, 2, 100);
        // Each row holds the sale kind as the sale screen names it, the customer, the expected
        // tipoDte and the expected total.
        String[][] ventas = {{"Factura", "CLIENTE FACTURA DTE", "01", "25.54"}, {"Crédito Fiscal", "COMERCIAL CCF DTE", "03", "25.54"}};
        for (String[] v : ventas) {
            // The customer's stored DTE recipient (an e-mail), which the sale loads with the customer.
            String cliente = DatosVentas.cliente(v[1]);
            try (Connection conn = Gui.db(); java.sql.PreparedStatement ps = conn.prepareStatement(
                    "INSERT INTO far_clientes_tipos_envios_dte (ID_CLIENTE, ENVIO_A, NOMBRE_CONTACTO, ID_TIPO_ENVIO) VALUES (?, ?, 'Compras', 2)")) {
                ps.setString(1, cliente);
                ps.setString(2, "compras" + cliente + "@cliente.local");
                ps.executeUpdate();
            }
            Gui.clearMessages();
            // SalidaFacturaTest.venta returns the new operation id as text; the acceptance message
            // is awaited for up to 30 seconds.
            int id = Integer.parseInt(SalidaFacturaTest.venta(v[0], v[1], "8001", new String[] {"DTE-SF"}, new String[] {"2"}));
            Gui.waitMessage("DTE aceptado por Ministerio de Hacienda", 30);
            // Windows are disposed inside the loop, so the second sale starts with nothing left
            // open from the first.
            Gui.disposeAll();
            String codigo = Datos.valor("select CODIGO_GENERACION from far_operaciones_dte where ID_OPERACION = ?", id);
            MinisterioHacienda.Documento recibido = standIns.hacienda.getDocumento(codigo);
            assertNotNull(v[0], recibido);
            assertEquals(v[2], recibido.dte.path("identificacion").path("tipoDte").asText());
            assertEquals(Double.parseDouble(v[3]), Double.parseDouble(Datos.valor("select TOTAL_CON_IVA from far_operaciones where ID_OPERACION = ?", id)), 0.001);
            assertEquals(Double.parseDouble(v[3]), recibido.dte.path("resumen").path("totalPagar").asDouble(), 0.001);
            // The recipient inserted before the sale must reach the receiver's correo in the
            // received JSON.
            assertEquals("compras" + cliente + "@cliente.local", recibido.dte.path("receptor").path("correo").asText());
            assertEquals(recibido.respuesta.get("selloRecibido").asText(),
                    Datos.valor("select SELLO_RECIBIDO from far_operaciones_dte where ID_OPERACION = ?", id));
            assertEquals(Datos.valor("select NUMERO_CONTROL from far_operaciones_dte where ID_OPERACION = ?", id),
                    Datos.valor("select NUM_DOCUMENTO from far_operaciones where ID_OPERACION = ?", id));
        }
    }

    @Test
    public void aRefusalShowsItsObservationsAndConsultAnswersFromWhatTheAuthorityHolds() throws Exception {
        // A sale with no lines is refused by the authority; the observations come back in a
        // MesajeErrorDTE.
        int id = Dte.venta("MARIA SIN ITEMS RECHAZO");
        AdministradorDTE adte = abrir("SIN ITEMS RECHAZO");
        Gui.later(() -> item(adte, "EnviarDTE").doClick());
        MesajeErrorDTE error = Gui.waitWindow(MesajeErrorDTE.class, 20);
        // The predicate accepts any JTextArea, so the first one found in the dialog is read.
        String texto = Gui.edt(() -> Gui.find(error, JTextArea.class, t -> true).getText());
        assertTrue(texto, texto.contains("[cuerpoDocumento] EL DOCUMENTO NO TIENE ITEMS"));
        Gui.edt(() -> {
            error.dispose();
            return null;
        });
        assertNull(Datos.valor("select SELLO_RECIBIDO from far_operaciones_dte where ID_OPERACION = ?", id));
        // After the refusal there is no seal, and the state reads RECHAZADO.
        assertEquals("RECHAZADO", Datos.valor("select ESTADO from far_operaciones_dte where ID_OPERACION = ?", id));

        // Errores DTE shows the observations kept from the refusal.
        Gui.later(() -> item(adte, "ErroresDTE").doClick());
        MesajeErrorDTE errores = Gui.waitWindow(MesajeErrorDTE.class, 20);
        String guardado = Gui.edt(() -> Gui.find(errores, JTextArea.class, t -> true).getText());
        assertTrue(guardado, guardado.contains("EL DOCUMENTO NO TIENE ITEMS"));
        Gui.edt(() -> {
            errores.dispose();
            return null;
        });

        // A document the authority never received: Consultar DTE finds nothing.
        int nuevo = Dte.venta("PEDRO NUNCA ENVIADO", new Object[] {1, 5.65, "Servicio"});
        AdministradorDTE otra = abrir("PEDRO NUNCA ENVIADO");
        // RegenerarRG_DTE is the consult action; for a document never sent it reports that the
        // operation was not found and stores no seal.
        Gui.later(() -> item(otra, "RegenerarRG_DTE").doClick());
        Gui.waitMessage("Operacion no encontrada en MH", 20);
        assertNull(Datos.valor("select SELLO_RECIBIDO from far_operaciones_dte where ID_OPERACION = ?", nuevo));

        // A document the authority sealed but whose answer the program lost: Consultar DTE stores the seal.
        Dte.sellar(nuevo);
        // The seal given by Dte.sellar is read, then cleared together with a PENDIENTE state, so
        // the authority holds a seal the application no longer has.
        String sello = Datos.valor("select SELLO_RECIBIDO from far_operaciones_dte where ID_OPERACION = ?", nuevo);
        try (Connection conn = Gui.db()) {
            // The id pasted into the SQL is an int, read from Dte.venta.
            conn.createStatement().executeUpdate("UPDATE far_operaciones_dte SET SELLO_RECIBIDO = NULL, ESTADO = 'PENDIENTE' WHERE ID_OPERACION = " + nuevo);
        }
        Gui.clearMessages();
        Gui.later(() -> item(otra, "RegenerarRG_DTE").doClick());
        Gui.waitMessage("La operacion ha sido encontrada y actualizada en el sistema", 20);
        assertEquals(sello, Datos.valor("select SELLO_RECIBIDO from far_operaciones_dte where ID_OPERACION = ?", nuevo));
        // The newest row of the send log, by descending ID_ENVIO_HACIENDA, must record the
        // CONSULTA event.
        assertEquals("CONSULTA", Datos.valor("select EVENTO from far_operaciones_dte_envios_hacienda where ID_OPERACION = ? order by ID_ENVIO_HACIENDA desc limit 1", nuevo));
    }

    @Test
    public void aSealedSaleIsAnnulledFromTheSalesAdministrator() throws Exception {
        int id = Dte.venta("ANA ANULACION", new Object[] {1, 11.30, "Servicio"});
        Dte.sellar(id);
        DatosVentas.cajaAbierta();
        SalidasModificacionesBusqueda smb = Gui.openMenu("Movimientos", "Administrador de Ventas", SalidasModificacionesBusqueda.class, 30);
        Gui.edt(() -> {
            ((JTextComponent) Gui.fieldOf(smb, "nombreCliente")).setText("ANA ANULACION");
            ((AbstractButton) Gui.fieldOf(smb, "jButton2")).doClick();
            JTable tabla = (JTable) Gui.fieldOf(smb, "jTable1");
            // Exactly one sale of this customer must be listed; it is selected for jButton3, which
            // opens the annulment comment.
            assertEquals(1, tabla.getRowCount());
            tabla.setRowSelectionInterval(0, 0);
            return null;
        });
        Gui.later(() -> ((AbstractButton) Gui.fieldOf(smb, "jButton3")).doClick());
        SalidasComentarioAnulacion comentario = Gui.waitWindow(SalidasComentarioAnulacion.class, 20);
        Gui.edt(() -> {
            ((JTextComponent) Gui.fieldOf(comentario, "comentario")).setText("Error en el nombre del cliente");
            Gui.button(comentario, JButton.class, "Aceptar").doClick();
            return null;
        });
        Gui.waitMessage("Anulacion de DTE aceptada por ministerio de hacienda", 20);

        String codigo = Datos.valor("select CODIGO_GENERACION from far_operaciones_dte where ID_OPERACION = ?", id);
        // The annulment seal stored for the operation must equal the selloAnulacion the authority
        // holds for the document's generation code.
        assertEquals(standIns.hacienda.getDocumento(codigo).selloAnulacion,
                Datos.valor("select SELLO_RECIBIDO from far_operaciones_dte_anulaciones where ID_OPERACION = ?", id));
        assertEquals("Error en el nombre del cliente",
                Datos.valor("select MOTIVO_ANULACION from far_operaciones_dte_anulaciones where ID_OPERACION = ?", id));
        // ESTADO is polled every 100 ms for up to 20 seconds until it leaves 'A', then asserted
        // once more so a timeout fails the test.
        long fin = System.currentTimeMillis() + 20000;
        while ("A".equals(Datos.valor("select ESTADO from far_operaciones where ID_OPERACION = ?", id)) && System.currentTimeMillis() < fin) {
            Thread.sleep(100);
        }
        assertTrue(!"A".equals(Datos.valor("select ESTADO from far_operaciones where ID_OPERACION = ?", id)));
    }

    @Test
    public void theDocumentReachesTheCustomerByWhatsAppMailAndSms() throws Exception {
        // The PDF comes from far_tipo_operaciones_form_dte.JASPER, which db/setup fills from the compiled report.
        Assume.assumeTrue(Integer.parseInt(Datos.valor("select IFNULL(LENGTH(JASPER),0) from far_tipo_operaciones_form_dte where ID_TIPO_OPERACION = ?", 2)) > 0);
        // 4 × 22.60 + 1 × 11.30 = 101.70, the amount the WhatsApp message must quote.
        int id = Dte.venta("LUIS ENVIO CLIENTE", new Object[] {4, 22.60, "Servicio"}, new Object[] {1, 11.30, "Otro"});
        // As the lookups below show, recipient type 1 is the WhatsApp number, type 2 the mail
        // address and type 4 the SMS number.
        Dte.destinatario(id, 1, "71112222");
        Dte.destinatario(id, 2, "luis.envio@cliente.local");
        Dte.destinatario(id, 4, "71113333");
        Dte.sellar(id);
        try (Connection conn = Gui.db()) {
            // The sending is invoked directly and must return true. Afterwards no sending row of
            // the operation may have ENVIADO other than 1.
            assertTrue(SVFE.enviarDTEClientes(id, 2, 1, 1, conn));
        }
        assertEquals("0", Datos.valor("select count(*) from far_operaciones_envios_dte where ID_OPERACION = ? and ENVIADO <> 1", id));

        String control = Datos.valor("select NUMERO_CONTROL from far_operaciones_dte where ID_OPERACION = ?", id);
        // The date is formatted dd/MM/yyyy, the way the WhatsApp message must contain it.
        String fecha = Datos.valor("select DATE_FORMAT(FECHA_OPERACION,'%d/%m/%Y') from far_operaciones where ID_OPERACION = ?", id);
        JsonNode wp = mensaje(standIns.whatsapp.getCarpeta(), "71112222");
        assertNotNull(wp);
        assertTrue(wp.toString(), wp.path("mensaje").asText().contains(fecha));
        assertTrue(wp.toString(), wp.path("mensaje").asText().contains("101.70"));
        assertTrue(wp.toString(), wp.path("mensaje").asText().contains("/consultaPublica?"));
        assertEquals("application/pdf", wp.path("tipoArchivo").asText());
        // The link in the message opens the document at the authority's public page.
        String texto = wp.path("mensaje").asText();
        String enlace = texto.substring(texto.indexOf("http://"));
        JsonNode publica = new ObjectMapper().readTree(new java.net.URL(enlace).openStream());
        assertEquals(Datos.valor("select SELLO_RECIBIDO from far_operaciones_dte where ID_OPERACION = ?", id), publica.path("selloRecibido").asText());

        JsonNode sms = mensaje(standIns.sms.getCarpeta(), "71113333");
        assertNotNull(sms);
        assertTrue(sms.toString(), sms.path("mensaje").asText().contains(control));

        Properties p = new Properties();
        Store store = Session.getInstance(p).getStore("imap");
        store.connect("127.0.0.1", standIns.correo.getPuertoImap(), "luis.envio@cliente.local", "x");
        Folder inbox = store.getFolder("INBOX");
        inbox.open(Folder.READ_ONLY);
        Message[] correos = inbox.getMessages();
        assertEquals(1, correos.length);
        Multipart partes = (Multipart) correos[0].getContent();
        assertEquals(3, partes.getCount());
        assertEquals(Datos.valor("select CODIGO_GENERACION from far_operaciones_dte where ID_OPERACION = ?", id) + ".pdf",
                partes.getBodyPart(1).getFileName());
        store.close();
    }

    @Test
    public void editingASealedDocumentSavesItsCustomerData() throws Exception {
        int id = Dte.venta("JOSE EDITAR DATOS", new Object[] {1, 11.30, "Servicio"});
        Dte.sellar(id);
        try (Connection conn = Gui.db()) {
            // The name is changed only on the operation, so the edit form must show the document's
            // own name, not the customer record's.
            conn.createStatement().executeUpdate("UPDATE far_operaciones SET NOMBRE_CLIENTE = 'JOSE EDITAR DATOS DEL DOCUMENTO' WHERE ID_OPERACION = " + id);
        }
        AdministradorDTE adte = abrir("JOSE EDITAR DATOS");
        Gui.later(() -> ((AbstractButton) Gui.fieldOf(adte, "jButton7")).doClick());
        SalidasEditarDTE editar = Gui.waitWindow(SalidasEditarDTE.class, 20);
        assertEquals("JOSE EDITAR DATOS DEL DOCUMENTO", Gui.edt(() -> ((JTextComponent) Gui.fieldOf(editar, "txtNombre")).getText()));
        Gui.edt(() -> {
            ((JTextComponent) Gui.fieldOf(editar, "txtNombre")).setText("JOSE EDITADO");
            ((JTextComponent) Gui.fieldOf(editar, "txtDireccion")).setText("Col. San Benito, Calle O'Higgins");
            ((JTextComponent) Gui.fieldOf(editar, "Nrc")).setText("2345678");
            return null;
        });
        Gui.later(() -> Gui.button(editar, JButton.class, "Guardar").doClick());
        // The save is awaited by polling NOMBRE_CLIENTE every 100 ms for up to 20 seconds.
        long fin = System.currentTimeMillis() + 20000;
        while (!"JOSE EDITADO".equals(Datos.valor("select NOMBRE_CLIENTE from far_operaciones where ID_OPERACION = ?", id))
                && System.currentTimeMillis() < fin) {
            Thread.sleep(100);
        }
        // The address contains an apostrophe and must come back unchanged, both on the operation
        // and on the customer record. The NRC typed lands in the customer's REGISTRO.
        assertEquals("Col. San Benito, Calle O'Higgins", Datos.valor("select DIRECCION_CLIENTE from far_operaciones where ID_OPERACION = ?", id));
        // The edit must also leave an "Edito los datos" entry in the modification log.
        assertEquals("Edito los datos", Datos.valor("select ACCION from far_operaciones_dte_modificaciones_log where ID_OPERACION = ?", id));
        assertEquals("JOSE EDITADO", Datos.valor("select c.NOMBRE_CLIENTE from far_clientes c join far_operaciones o on o.ID_CLIENTE = c.ID_CLIENTE where o.ID_OPERACION = ?", id));
        assertEquals("2345678", Datos.valor("select c.REGISTRO from far_clientes c join far_operaciones o on o.ID_CLIENTE = c.ID_CLIENTE where o.ID_OPERACION = ?", id));
        assertEquals("Col. San Benito, Calle O'Higgins", Datos.valor("select c.DIRECCION from far_clientes c join far_operaciones o on o.ID_CLIENTE = c.ID_CLIENTE where o.ID_OPERACION = ?", id));
    }

    @Test
    public void printingASealedDocumentShowsItsGraphicCopy() throws Exception {
        Assume.assumeNotNull(getClass().getResource("/Tools/Reportes/SalidaFacturaDTE.jasper"));
        // A Credito Fiscal: its copy gives the lines without IVA, as its summary does (3 x 10.00 = 30.00 + IVA 3.90).
        int id = Dte.venta(3, "ROSA IMPRIMIR DTE", new Object[] {3, 11.30, "Servicio"});
        AdministradorDTE adte = abrir("ROSA IMPRIMIR DTE");
        // Before sealing, and without PERMITIR_REIMPRESION, the print button only shows a refusal
        // message.
        Gui.later(() -> ((AbstractButton) Gui.fieldOf(adte, "jButton1")).doClick());
        Gui.waitMessage("No esta permitido reimprimir este documento.", 20);

        Dte.sellar(id);
        try (Connection conn = Gui.db()) {
            conn.createStatement().executeUpdate("UPDATE far_operaciones SET PERMITIR_REIMPRESION = 'Si' WHERE ID_OPERACION = " + id);
        }
        // With company configuration 7 the QR ticket (SalidaGoogleQR) is reprinted too, on the tickets printer.
        long inicio = System.currentTimeMillis();
        // Configuration 7 is switched on here and set back to 'I' in the finally block, so later
        // tests run without it.
        try (Connection conn = Gui.db()) {
            conn.createStatement().executeUpdate("UPDATE far_empresas_configuraciones SET estado = 'A' WHERE id_empresa_configuracion = 7");
        }
        try {
            Gui.later(() -> ((AbstractButton) Gui.fieldOf(adte, "jButton1")).doClick());
            Tools.visorDocumentosDTE visor = Gui.waitWindow(Tools.visorDocumentosDTE.class, 30);
            // The viewer's pdf field holds the document bytes; its first five bytes, read as
            // ASCII, must start with %PDF.
            byte[] pdf = (byte[]) Gui.fieldOf(visor, "pdf");
            assertTrue(new String(pdf, 0, 5, "US-ASCII").startsWith("%PDF"));
            // The bytes go to a temporary file because Reports.pdfTexto reads a File; the file is
            // removed when the JVM exits.
            File copia = File.createTempFile("copia", ".pdf");
            copia.deleteOnExit();
            Files.write(copia.toPath(), pdf);
            String texto = Reports.pdfTexto(copia);
            // 11.30 without IVA is 10.00, so 3 units give 30.00, IVA 3.90 and a total of 33.90.
            assertTrue(texto, texto.contains("Servicio 3 10.00 30.00") && texto.contains("IVA: 3.90") && texto.contains("Total: 33.90"));
            Gui.waitMessage("¿Desea Reimprimir el QR?", 20);
            // inicio, taken before the print click, bounds which printed ticket Reports.printed
            // picks, waiting up to 60 seconds.
            java.io.File qr = Reports.printed(inicio, "SalidaGoogleQR", 60);
            // The ticket holds the document's QR code, printed as an image.
            assertTrue("no QR image in " + qr, Reports.tieneImagen(qr, 20));
        } finally {
            try (Connection conn = Gui.db()) {
                conn.createStatement().executeUpdate("UPDATE far_empresas_configuraciones SET estado = 'I' WHERE id_empresa_configuracion = 7");
            }
        }
    }

    /** Logs in, opens Herramientas > Administrador de DTE and lists the documents of the customer named. */
    private static AdministradorDTE abrir(String cliente) throws Exception {
        // The login happens only when no FrameMain is showing, so later tests reuse the open
        // session.
        if (Gui.showing(FrameMain.class) == null) {
            Gui.logIn("admin", "admin");
        }
        FrameMain main = Gui.waitWindow(FrameMain.class, 60);
        Gui.later(() -> Gui.menuItem(main, "Herramientas", "Administrador de DTE").doClick());
        AdministradorDTE adte = Gui.waitWindow(AdministradorDTE.class, 30);
        Gui.edt(() -> {
            ((JTextComponent) Gui.fieldOf(adte, "nombreCliente")).setText(cliente);
            ((AbstractButton) Gui.fieldOf(adte, "jButton2")).doClick();
            JTable tabla = (JTable) Gui.fieldOf(adte, "jTable1");
            // The customer name typed as a search must list exactly one document, which is then
            // selected for the menu actions.
            assertEquals(1, tabla.getRowCount());
            tabla.setRowSelectionInterval(0, 0);
            return null;
        });
        return adte;
    }

    private static AbstractButton item(Object screen, String name) {
        // The return type makes Gui.fieldOf yield the named field as an AbstractButton, so menu
        // items and buttons can both be clicked.
        return Gui.fieldOf(screen, name);
    }

    /** The message kept by a gateway stand-in for this number, or null. */
    private static JsonNode mensaje(File carpeta, String numero) throws Exception {
        // listFiles returns null when the folder is missing or unreadable; null is then returned
        // as if no message matched.
        File[] dirs = carpeta.listFiles(File::isDirectory);
        if (dirs != null) {
            for (File d : dirs) {
                // Each subdirectory must hold a mensaje.json, or readAllBytes throws. The first
                // message whose numero matches is returned.
                JsonNode m = new ObjectMapper().readTree(Files.readAllBytes(new File(d, "mensaje.json").toPath()));
                if (numero.equals(m.path("numero").asText())) {
                    return m;
                }
            }
        }
        return null;
    }
}

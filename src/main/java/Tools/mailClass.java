/*
 * Sends HTML e-mail through the SMTP account stored in the database. sendSSLMessage reads the
 * account with GeneralTools.loadStmp, builds JavaMail session properties from it, assembles a
 * multipart message with the HTML body and attached files, and sends it using the account's
 * address and password. enviarEmailAutomaticoCierre loads each address with its report list, runs
 * each report to PDF through ReportManager, copies the PDF into the reports folder and mails the
 * results; a failure for one address is printed and the loop moves on.
 */
package Tools;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.swing.JLabel;

/**
 * Sends HTML e-mail with attachments through the SMTP server of far_smtp_config
 * (GeneralTools.loadStmp: smtp, puerto, correo, contrasena, ssl, ttls).
 */
public class mailClass {
    private Connection conn;
    private GeneralTools Gt = new GeneralTools();

    public mailClass(Connection conn) {
        this.conn = conn;
    }

    /**
     * Reads a configuration flag: after trimming, true, si or s in any case, or 1, mean on; null,
     * empty or anything else mean off. For example, " SI " gives true and "yes" gives false.
     */
    private static boolean activo(Object valor) {
        String v = valor == null ? "" : valor.toString().trim();
        return v.equalsIgnoreCase("true") || v.equalsIgnoreCase("si") || v.equalsIgnoreCase("s") || v.equals("1");
    }

    /** Sends one message to the addresses; the status label tells how it goes. */
    public void sendSSLMessage(String[] destinatarios, ArrayList<File> adjuntos, String asunto, String html,
                               JLabel estado) throws Exception {
        Map smtp = Gt.loadStmp(conn);
        // Only a missing host gets this message; the other settings are read further down without
        // a check.
        if (smtp.get("smtp") == null) {
            throw new Exception("No hay servidor SMTP configurado.");
        }
        estado.setText("Enviando correo...");
        Properties props = new Properties();
        props.setProperty("mail.smtp.host", smtp.get("smtp").toString());
        props.setProperty("mail.smtp.port", String.valueOf(smtp.get("puerto")));
        props.setProperty("mail.smtp.auth", "true");
        // The SSL and STARTTLS flags are set independently, so both can be on or both off.
        props.setProperty("mail.smtp.ssl.enable", String.valueOf(activo(smtp.get("ssl"))));
        props.setProperty("mail.smtp.starttls.enable", String.valueOf(activo(smtp.get("ttls"))));
        // A new session is created on each call and no authenticator is given, because the
        // credentials are passed to Transport.send below.
        Session session = Session.getInstance(props);

        MimeMessage message = new MimeMessage(session);
        message.setFrom(new InternetAddress(smtp.get("correo").toString()));
        InternetAddress[] para = new InternetAddress[destinatarios.length];
        for (int i = 0; i < destinatarios.length; i++) {
            // Each address is trimmed; an invalid one makes InternetAddress throw before anything
            // is sent.
            para[i] = new InternetAddress(destinatarios[i].trim());
        }
        message.setRecipients(Message.RecipientType.TO, para);
        message.setSubject(asunto, "UTF-8");

        MimeMultipart contenido = new MimeMultipart();
        MimeBodyPart cuerpo = new MimeBodyPart();
        // The HTML is the first body part; attachments follow in list order, and attachFile names
        // each one after its file.
        cuerpo.setContent(html, "text/html; charset=UTF-8");
        contenido.addBodyPart(cuerpo);
        if (adjuntos != null) {
            for (File f : adjuntos) {
                MimeBodyPart adjunto = new MimeBodyPart();
                adjunto.attachFile(f);
                contenido.addBodyPart(adjunto);
            }
        }
        message.setContent(contenido);

        // The account address is also the SMTP user name; the label changes to "Correo enviado."
        // only if this call returns without an exception.
        Transport.send(message, smtp.get("correo").toString(), String.valueOf(smtp.get("contrasena")));
        estado.setText("Correo enviado.");
    }

    /**
     * Sends the automatic reports of type codigo (far_correos / far_correos_reportes_automaticos /
     * far_reportes_automaticos): each address gets its reports, filled with the parameters in map,
     * as PDF attachments.
     */
    public void enviarEmailAutomaticoCierre(Connection conn, Map map, String asunto, String mensaje, String codigo) {
        // Each correosBean pairs one address with a comma-separated list of report names
        // registered for this codigo.
        ArrayList<correosBean> correos = GeneralTools.loadCorreosAutomaticos(codigo);
        for (correosBean correo : correos) {
            try {
                ArrayList<File> adjuntos = new ArrayList<File>();
                if (correo.getNombreReporte() != null) {
                    // Names are trimmed, so "ventas, caja" runs ventas and then caja; a null list
                    // sends the message with no attachments.
                    for (String reporte : correo.getNombreReporte().split(",")) {
                        ReportManager rm = new ReportManager();
                        // Every report gets the same parameter map, and the connection parameter
                        // hides the field, so reports run on the caller's connection while
                        // sendSSLMessage reads the SMTP settings through the field.
                        rm.ExecuteReport(reporte.trim(), "EnviarPDF", map, conn, 0, new Vector());
                        if (rm.getPdf() != null && !rm.getPdf().isEmpty()) {
                            // The PDF is copied under the report's own name, so the attachment is
                            // called, for example, ventas.pdf; running the same report for the
                            // next address replaces this file.
                            File destino = new File(GeneralTools.DIRECCION_REPORTES + reporte.trim() + ".pdf");
                            Files.copy(rm.getPdf().get(0).toPath(), destino.toPath(), StandardCopyOption.REPLACE_EXISTING);
                            adjuntos.add(destino);
                        }
                    }
                }
                // One message per address; a fresh JLabel takes the status text because no screen
                // shows it here.
                sendSSLMessage(new String[] { correo.getEmail() }, adjuntos, asunto, mensaje, new JLabel());
            } catch (Exception e) {
                // A failure for one address is only printed, so the remaining addresses are still
                // processed.
                e.printStackTrace();
            }
        }
    }
}

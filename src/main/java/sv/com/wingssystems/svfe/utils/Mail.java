/*
 * Builds one multipart message holding a text body plus the DTE's PDF and JSON as attachments, and
 * sends it through the account in FarSmtpConfig. Plantillas fills the subject and body from the
 * config templates. The outcome is written to the given table through DB: a MessagingException
 * records the error and returns false, while success marks the sending done and returns true.
 */
package sv.com.wingssystems.svfe.utils;

import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.util.ByteArrayDataSource;

import sv.com.wingssystems.svfe.domain.FarEmpresasDTEConfig;
import sv.com.wingssystems.svfe.domain.FarOperacionesEnviosDTE;
import sv.com.wingssystems.svfe.domain.FarSmtpConfig;
import sv.com.wingssystems.svfe.mappings.InfoDTE;

/** Envio del DTE (PDF y JSON adjuntos) por correo, con el servidor SMTP de far_smtp_config. */
public class Mail {

	private Mail() { throw new IllegalStateException("Utility class"); }

	/**
	 * Envia un correo a las direcciones de envio.getDato() (lista separada por comas) y marca los
	 * envios como hechos, o hechos con error si el servidor no acepta el correo.
	 */
	public static boolean sendDTE(byte[] pdf, FarOperacionesEnviosDTE envio, FarSmtpConfig smtp, FarEmpresasDTEConfig cfg,
			InfoDTE info, Connection conn, String table) throws SQLException {
		Properties props = new Properties();
		// Each setting goes through String.valueOf, so a null value becomes the text "null" here
		// rather than failing.
		props.setProperty("mail.smtp.host", String.valueOf(smtp.getSmtp()));
		props.setProperty("mail.smtp.port", String.valueOf(smtp.getPuerto()));
		// Authentication is always on. The account and password are passed to Transport.send
		// below, and the Session has no authenticator.
		props.setProperty("mail.smtp.auth", "true");
		props.setProperty("mail.smtp.ssl.enable", String.valueOf(smtp.getPssl()));
		props.setProperty("mail.smtp.starttls.enable", String.valueOf(smtp.getPttls()));
		Session session = Session.getInstance(props);
		try {
			MimeMessage message = new MimeMessage(session);
			message.setFrom(new InternetAddress(smtp.getCorreo()));
			// InternetAddress.parse splits the comma-separated list, so one envio can reach
			// several addresses. A malformed address throws AddressException, a
			// MessagingException, and takes the error path.
			message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(envio.getDato()));
			message.setSubject(Plantillas.llenar(cfg.getEmailSubject(), info), "UTF-8");

			MimeBodyPart texto = new MimeBodyPart();
			texto.setText(Plantillas.llenar(cfg.getEmailBody(), info), "UTF-8");

			MimeBodyPart adjuntoPdf = new MimeBodyPart();
			adjuntoPdf.setDataHandler(new DataHandler(new ByteArrayDataSource(pdf, "application/pdf")));
			adjuntoPdf.setFileName(info.getCodigoGeneracion() + ".pdf");

			MimeBodyPart adjuntoJson = new MimeBodyPart();
			adjuntoJson.setDataHandler(new DataHandler(new ByteArrayDataSource(info.getJson().getBytes(StandardCharsets.UTF_8), "application/json")));
			adjuntoJson.setFileName(info.getCodigoGeneracion() + ".json");

			MimeMultipart contenido = new MimeMultipart();
			contenido.addBodyPart(texto);
			contenido.addBodyPart(adjuntoPdf);
			contenido.addBodyPart(adjuntoJson);
			message.setContent(contenido);

			// Sends with explicit credentials from the SMTP row.
			Transport.send(message, smtp.getCorreo(), smtp.getContrasena());
		} catch (MessagingException e) {
			e.printStackTrace();
			DB.updateEstadoEnvioConError(conn, envio.getIdOperacionEnvioDTE(), table, e.getMessage());
			return false;
		}
		// Reached only when the send succeeded. An SQLException from DB is not caught on either
		// path and propagates to the caller.
		DB.updateEstadoEnvio(conn, envio.getIdOperacionEnvioDTE(), table);
		return true;
	}
}

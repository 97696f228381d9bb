/*
 * Holds one row of mail or messaging-gateway settings as plain strings. Mail turns the host, port,
 * sender, password and the two flag fields into JavaMail properties and uses the sender and
 * password to authenticate the send.
 */
package sv.com.wingssystems.svfe.domain;

/** Fila de far_smtp_config: servidor SMTP, o pasarela de WhatsApp / SMS (smtp = URL de la pasarela). */
public class FarSmtpConfig {
	private int id;
	private String smtp;
	private String puerto;
	private String correo;
	private String contrasena;
	/**
	 * Mail copies this value as text into mail.smtp.ssl.enable, and pttls goes into
	 * mail.smtp.starttls.enable the same way. A null is passed on as the text "null".
	 */
	private String pssl;
	private String pttls;

	public int getId() { return id; }
	public void setId(int id) { this.id = id; }
	public String getSmtp() { return smtp; }
	public void setSmtp(String smtp) { this.smtp = smtp; }
	public String getPuerto() { return puerto; }
	public void setPuerto(String puerto) { this.puerto = puerto; }
	public String getCorreo() { return correo; }
	public void setCorreo(String correo) { this.correo = correo; }
	public String getContrasena() { return contrasena; }
	public void setContrasena(String contrasena) { this.contrasena = contrasena; }
	public String getPssl() { return pssl; }
	public void setPssl(String pssl) { this.pssl = pssl; }
	public String getPttls() { return pttls; }
	public void setPttls(String pttls) { this.pttls = pttls; }
}

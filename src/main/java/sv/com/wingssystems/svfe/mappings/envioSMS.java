/*
 * Holds only the text of one SMS message.
 */
package sv.com.wingssystems.svfe.mappings;

/** Mensaje de sms_envios_cliente. */
public class envioSMS {
	private String mensajeSMS;

	public String getMensajeSMS() { return mensajeSMS; }
	public void setMensajeSMS(String mensajeSMS) { this.mensajeSMS = mensajeSMS; }
}

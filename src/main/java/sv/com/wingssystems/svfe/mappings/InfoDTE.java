/*
 * Collects the DTE values that Plantillas.llenar substitutes into {name} placeholders. Mail also
 * uses codigoGeneracion to name the attachments and json as the body of the JSON attachment.
 */
package sv.com.wingssystems.svfe.mappings;

/** Datos de un DTE que se ponen en las plantillas de correo, WhatsApp y SMS. */
public class InfoDTE {
	private String fecha;
	private String monto;
	private String tipoDocumento;
	private String sucursal;
	private String numeroControl;
	private String sello;
	/**
	 * Not a template placeholder. Mail calls getBytes on it, so it must be set before an email is
	 * built.
	 */
	private String json;
	private String nombreCliente;
	/**
	 * The base name of both mail attachments: a code ABC gives ABC.pdf and ABC.json, and a null
	 * gives null.pdf.
	 */
	private String codigoGeneracion;
	private String tipoDTE;
	/**
	 * Filled into {url}. Like every other field here, a null is written as empty text in the
	 * templates.
	 */
	private String url;

	public String getFecha() { return fecha; }
	public void setFecha(String fecha) { this.fecha = fecha; }
	public String getMonto() { return monto; }
	public void setMonto(String monto) { this.monto = monto; }
	public String getTipoDocumento() { return tipoDocumento; }
	public void setTipoDocumento(String tipoDocumento) { this.tipoDocumento = tipoDocumento; }
	public String getSucursal() { return sucursal; }
	public void setSucursal(String sucursal) { this.sucursal = sucursal; }
	public String getNumeroControl() { return numeroControl; }
	public void setNumeroControl(String numeroControl) { this.numeroControl = numeroControl; }
	public String getSello() { return sello; }
	public void setSello(String sello) { this.sello = sello; }
	public String getJson() { return json; }
	public void setJson(String json) { this.json = json; }
	public String getNombreCliente() { return nombreCliente; }
	public void setNombreCliente(String nombreCliente) { this.nombreCliente = nombreCliente; }
	public String getCodigoGeneracion() { return codigoGeneracion; }
	public void setCodigoGeneracion(String codigoGeneracion) { this.codigoGeneracion = codigoGeneracion; }
	public String getTipoDTE() { return tipoDTE; }
	public void setTipoDTE(String tipoDTE) { this.tipoDTE = tipoDTE; }
	public String getUrl() { return url; }
	public void setUrl(String url) { this.url = url; }
}

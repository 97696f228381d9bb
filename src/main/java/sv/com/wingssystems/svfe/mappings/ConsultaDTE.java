/*
 * Carries the issuer NIT, DTE type and generation code that MH.prepareDataDTE(String) reads from a
 * stored DTE's JSON. Jackson serializes it as the body of the POST query to MH.
 */
package sv.com.wingssystems.svfe.mappings;

/** Cuerpo de la consulta de un DTE a MH. */
public class ConsultaDTE {
	private String nitEmisor;
	private String tdte;
	private String codigoGeneracion;

	public String getNitEmisor() { return nitEmisor; }
	public void setNitEmisor(String nitEmisor) { this.nitEmisor = nitEmisor; }
	public String getTdte() { return tdte; }
	public void setTdte(String tdte) { this.tdte = tdte; }
	public String getCodigoGeneracion() { return codigoGeneracion; }
	public void setCodigoGeneracion(String codigoGeneracion) { this.codigoGeneracion = codigoGeneracion; }
}

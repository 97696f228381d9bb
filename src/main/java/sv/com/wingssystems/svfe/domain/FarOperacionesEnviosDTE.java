/*
 * Holds one recipient of a document delivery: the operation, the delivery type, the destination
 * text in dato, and whether it was sent.
 */
package sv.com.wingssystems.svfe.domain;

/** Destinatario de un DTE (far_operaciones_envios_dte y tablas hermanas); el id puede ser una lista "1,2". */
public class FarOperacionesEnviosDTE {
	/**
	 * A String rather than a number, so one object can stand for several rows at once.
	 */
	private String idOperacionEnvioDTE;
	private Integer idOperacion;
	private Integer idTipoEnvioDTE;
	private String dato;
	/**
	 * A primitive boolean, so a new object reads as not sent until setEnviado(true) is called.
	 */
	private boolean enviado;

	public String getIdOperacionEnvioDTE() { return idOperacionEnvioDTE; }
	public void setIdOperacionEnvioDTE(String idOperacionEnvioDTE) { this.idOperacionEnvioDTE = idOperacionEnvioDTE; }
	public Integer getIdOperacion() { return idOperacion; }
	public void setIdOperacion(Integer idOperacion) { this.idOperacion = idOperacion; }
	public Integer getIdTipoEnvioDTE() { return idTipoEnvioDTE; }
	public void setIdTipoEnvioDTE(Integer idTipoEnvioDTE) { this.idTipoEnvioDTE = idTipoEnvioDTE; }
	public String getDato() { return dato; }
	public void setDato(String dato) { this.dato = dato; }
	public boolean isEnviado() { return enviado; }
	public void setEnviado(boolean enviado) { this.enviado = enviado; }
}

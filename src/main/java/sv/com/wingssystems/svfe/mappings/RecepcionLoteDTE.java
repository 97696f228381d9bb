/*
 * Body of the batch reception POST built by MH.prepareDataLotDTE. Ambiente and version come from
 * the event JSON's identificacion, idEnvio is a fresh uppercase UUID, and each entry of documentos
 * is one separately signed DTE.
 */
package sv.com.wingssystems.svfe.mappings;

import java.util.List;

/** Cuerpo de la recepcion de un lote de DTE (los de una contingencia) en MH. */
public class RecepcionLoteDTE {
	private String ambiente;
	/**
	 * A String, unlike the Integer idEnvio of RecepcionDTE, because it holds UUID text.
	 */
	private String idEnvio;
	private Integer version;
	private String nitEmisor;
	private List<String> documentos;

	public String getAmbiente() { return ambiente; }
	public void setAmbiente(String ambiente) { this.ambiente = ambiente; }
	public String getIdEnvio() { return idEnvio; }
	public void setIdEnvio(String idEnvio) { this.idEnvio = idEnvio; }
	public Integer getVersion() { return version; }
	public void setVersion(Integer version) { this.version = version; }
	public String getNitEmisor() { return nitEmisor; }
	public void setNitEmisor(String nitEmisor) { this.nitEmisor = nitEmisor; }
	public List<String> getDocumentos() { return documentos; }
	public void setDocumentos(List<String> documentos) { this.documentos = documentos; }
}

package sv.com.wingssystems.svfe.mappings;

import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * Cuerpo de la peticion de recepcion (y de anulacion) de un DTE a MH. En la anulacion el JSON no
 * trae tipoDte, y el campo no se envia.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class RecepcionDTE {
	private String ambiente;
	private Integer idEnvio;
	private Integer version;
	private String tipoDte;
	private String documento;
	private String codigoGeneracion;

	public String getAmbiente() { return ambiente; }
	public void setAmbiente(String ambiente) { this.ambiente = ambiente; }
	public Integer getIdEnvio() { return idEnvio; }
	public void setIdEnvio(Integer idEnvio) { this.idEnvio = idEnvio; }
	public Integer getVersion() { return version; }
	public void setVersion(Integer version) { this.version = version; }
	public String getTipoDte() { return tipoDte; }
	public void setTipoDte(String tipoDte) { this.tipoDte = tipoDte; }
	public String getDocumento() { return documento; }
	public void setDocumento(String documento) { this.documento = documento; }
	public String getCodigoGeneracion() { return codigoGeneracion; }
	public void setCodigoGeneracion(String codigoGeneracion) { this.codigoGeneracion = codigoGeneracion; }
}

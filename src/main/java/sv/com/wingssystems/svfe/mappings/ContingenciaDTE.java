package sv.com.wingssystems.svfe.mappings;

/** Cuerpo del evento de contingencia enviado a MH. */
public class ContingenciaDTE {
	private String nit;
	private String documento;

	public String getNit() { return nit; }
	public void setNit(String nit) { this.nit = nit; }
	public String getDocumento() { return documento; }
	public void setDocumento(String documento) { this.documento = documento; }
}

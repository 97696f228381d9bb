/*
 * Carries a compiled report stored as bytes, which Jasper.generateReportAb loads and fills,
 * together with the message text that goes with it.
 */
package sv.com.wingssystems.svfe.mappings;

/** Reporte de wa_reportes_clientes que se envia por WhatsApp. */
public class envioReportesWA {
	private String codigoReporte;
	/**
	 * Must be non-null: Jasper wraps it directly in a ByteArrayInputStream.
	 */
	private byte[] jasper;
	private String mensajeReport;

	public String getCodigoReporte() { return codigoReporte; }
	public void setCodigoReporte(String codigoReporte) { this.codigoReporte = codigoReporte; }
	public byte[] getJasper() { return jasper; }
	public void setJasper(byte[] jasper) { this.jasper = jasper; }
	public String getMensajeReport() { return mensajeReport; }
	public void setMensajeReport(String mensajeReport) { this.mensajeReport = mensajeReport; }
}

package sv.com.wingssystems.svfe.mappings;

/** Operacion con el reporte (JASPER) y el fondo (FORMATO_DTE) de su representacion grafica. */
public class OperacionDTE {
	private int idOperacion;
	private byte[] formatoDTE;
	private byte[] jasper;

	public int getIdOperacion() { return idOperacion; }
	public void setIdOperacion(int idOperacion) { this.idOperacion = idOperacion; }
	public byte[] getFormatoDTE() { return formatoDTE; }
	public void setFormatoDTE(byte[] formatoDTE) { this.formatoDTE = formatoDTE; }
	public byte[] getJasper() { return jasper; }
	public void setJasper(byte[] jasper) { this.jasper = jasper; }
}

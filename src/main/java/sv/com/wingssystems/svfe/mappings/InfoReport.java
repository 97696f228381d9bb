/*
 * Holds the payment values that the InfoReport overload of Plantillas.llenar puts into the
 * {fecha}, {monto}, {nombreCliente}, {nombreVendedor} and {formaPago} placeholders. A null field
 * is written as empty text.
 */
package sv.com.wingssystems.svfe.mappings;

/** Datos de un abono que se ponen en el mensaje de un reporte enviado por WhatsApp. */
public class InfoReport {
	private String fecha;
	private String monto;
	private String nombreCliente;
	private String nombreVendedor;
	private String formaPago;

	public String getFecha() { return fecha; }
	public void setFecha(String fecha) { this.fecha = fecha; }
	public String getMonto() { return monto; }
	public void setMonto(String monto) { this.monto = monto; }
	public String getNombreCliente() { return nombreCliente; }
	public void setNombreCliente(String nombreCliente) { this.nombreCliente = nombreCliente; }
	public String getNombreVendedor() { return nombreVendedor; }
	public void setNombreVendedor(String nombreVendedor) { this.nombreVendedor = nombreVendedor; }
	public String getFormaPago() { return formaPago; }
	public void setFormaPago(String formaPago) { this.formaPago = formaPago; }
}

/*
 * Carries one operation record as a plain value holder: its date, number, state, client, total,
 * cash register, payment form, annulment date, print settings, several flags and a JSON text.
 * Every field is set and read only through its own accessor pair, and nothing is validated or
 * derived.
 */
package Beans;

import java.sql.Blob;

public class beansSalidasAdministrador
{

    /**
     * Dates are kept as Strings, so their format is whatever the code that fills the bean writes;
     * nothing here parses or checks them.
     */
    private String fechaOperacion;
    private String noDocumento;
    private String estado;
    private String nombreCliente;
    /**
     * Boxed, so an unset total reads null, and unboxing it in arithmetic throws
     * NullPointerException.
     */
    private Double total;
    private String caja;
	private String documentoImpresion;
	private String idOperacion;
	private String idTipoOperacion;
	private String impresor;
	/**
	 * Keeps the java.sql.Blob reference exactly as given; the bean never reads its bytes.
	 */
	private Blob jasperJrxml;
	private String formaPago;
	private String fechaAnulacion;
	private String documentoConsulta;
	/**
	 * The Boolean flags esCorte, esDevolucionFactura and esCuentaPorCobrar start as null. Code
	 * that tests them with if must make sure they were set, or check for null first.
	 */
	private Boolean esCorte;
	private Boolean esDevolucionFactura;
	private String idPedidoWeb;
	private Boolean esCuentaPorCobrar;
	private String IdCliente;
	private String SelloRecibido;
	/**
	 * Primitive, so unlike the Boolean flags above it is false until set and can never be null.
	 */
	private boolean EnvioCliente;
	
	/**
	 * Also a primitive that defaults to false. json holds text that is stored and returned
	 * unchanged.
	 */
	private boolean ENVIADTE;
	private String json;

	
	public beansSalidasAdministrador()
	{
		
	}

	public void setENVIADTE(boolean ENVIADTE) {
		this.ENVIADTE = ENVIADTE;
	}

	public boolean isENVIADTE() {
		return ENVIADTE;
	}

	public void setJson(String json) {
		this.json = json;
	}

	public String getJson() {
		return json;
	}

    public String getFechaOperacion()
    {
        return fechaOperacion;
    }

    public void setFechaOperacion(String fechaOperacion)
    {
        this.fechaOperacion = fechaOperacion;
    }

    public String getNoDocumento()
    {
        return noDocumento;
    }

    public void setNoDocumento(String noDocumento)
    {
        this.noDocumento = noDocumento;
    }

    public String getEstado()
    {
        return estado;
    }
    
    public void setEstado(String estado)
    {
    	this.estado=estado;
    }
    
    public String getNombreCliente()
    {
    	return nombreCliente;
    }
    
    public void setNombreCliente(String nombreCliente)
    {
    	this.nombreCliente=nombreCliente;
    }
    
    public Double getTotal()
    {
    	return total;
    }
    
    public void setTotal(Double total)
    {
    	this.total=total;
    }

    public String getCaja() 
    {
		return caja;
	}

	public void setCaja(String caja) 
	{
		this.caja = caja;
	}

	public String getDocumentoImpresion()
	{
		return documentoImpresion;
	}

	public void setDocumentoImpresion(String documentoImpresion) 
	{
		this.documentoImpresion = documentoImpresion;
	}

	public String getIdOperacion() 
	{
		return idOperacion;
	}

	public void setIdOperacion(String idOperacion) 
	{
		this.idOperacion = idOperacion;
	}

	public String getIdTipoOperacion()
	{
		return idTipoOperacion;
	}

	public void setIdTipoOperacion(String idTipoOperacion)
	{
		this.idTipoOperacion = idTipoOperacion;
	}

	public String getImpresor()
	{
		return impresor;
	}

	public void setImpresor(String impresor)
	{
		this.impresor = impresor;
	}

	public String getFormaPago()
	{
		return formaPago;
	}

	public void setFormaPago(String formaPago)
	{
		this.formaPago = formaPago;
	}

	public String getFechaAnulacion() 
	{
		return fechaAnulacion;
	}

	public void setFechaAnulacion(String fechaAnulacion)
	{
		this.fechaAnulacion = fechaAnulacion;
	}

	public Blob getJasperJrxml() 
	{
		return jasperJrxml;
	}

	public void setJasperJrxml(Blob jasperJrxml) 
	{
		this.jasperJrxml = jasperJrxml;
	}

	public String getDocumentoConsulta() 
	{
		return documentoConsulta;
	}

	public void setDocumentoConsulta(String documentoConsulta) 
	{
		this.documentoConsulta = documentoConsulta;
	}

	public Boolean getEsCorte() 
	{
		return esCorte;
	}

	public void setEsCorte(Boolean esCorte) 
	{
		this.esCorte = esCorte;
	}

	public Boolean getEsDevolucionFactura() 
	{
		return esDevolucionFactura;
	}

	public void setEsDevolucionFactura(Boolean esDevolucionFactura) 
	{
		this.esDevolucionFactura = esDevolucionFactura;
	}

	public String getIdPedidoWeb() 
	{
		return idPedidoWeb;
	}

	public void setIdPedidoWeb(String idPedidoWeb)
	{
		this.idPedidoWeb = idPedidoWeb;
	}

	public Boolean getEsCuentaPorCobrar()
	{
		return esCuentaPorCobrar;
	}

	/**
	 * The argument is stored as the esCuentaPorCobrar flag; null is accepted and read back as
	 * null.
	 */
	public void setEsCuentaPorCobrar(Boolean nCuotas) 
	{
		this.esCuentaPorCobrar = nCuotas;
	}

	public void setIdCliente(String IdCliente) {
		this.IdCliente = IdCliente;
	}

	public String getIdCliente() {
		return IdCliente;
	}

	public void setSelloRecibido(String SelloRecibido) {
		this.SelloRecibido = SelloRecibido;
	}

	public String getSelloRecibido() {
		return SelloRecibido;
	}

	public void setEnvioCliente(boolean EnvioCliente) {
		this.EnvioCliente = EnvioCliente;
	}

	public boolean getEnvioCliente() {
		return EnvioCliente;
	}

	
}

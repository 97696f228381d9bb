/*
 * Holds the header and summary of one purchase operation: identifiers, supplier and branch,
 * document and order numbers, totals, tax, state, and the operation, accounting and tax dates. It
 * is a plain holder with a getter and setter per field and no validation, so each value is exactly
 * what the caller last set. Boxed fields read null until set, while the primitives
 * hayUnidadesRecibidas and iva read false and 0.0.
 */
package Compras;

import java.util.Date;

public class beanCompraAdministrador 
{
	/**
	 * A Long, so an unset id is null rather than 0. Comparing two ids needs equals rather than ==,
	 * because boxed values outside the small cached range are distinct objects.
	 */
	private Long idOperacion;
	/**
	 * Date fields are stored by reference: a setter keeps the caller's object and a getter returns
	 * that same object, so changing the Date later changes the value seen here.
	 */
	private Date fechaOperacion;
    private String noDocumento;
    private String facturaProveedor;
    private String nombreTipoOperacion;
    private String nombreProveedor;
    private String idTipoOperacion;
    private String idProveedor;
    /**
     * totalConIva and totalCif are independent fields; nothing here computes either from iva or
     * from each other, so callers must keep them consistent.
     */
    private Double totalConIva;
    private Double totalCif;
    private String estado;
    /**
     * An Integer, so an unset load type is null, and unboxing it to int throws
     * NullPointerException.
     */
    private Integer tipoCargaInventario;
    /**
     * Primitive, so it is false both before any set call and after an explicit false.
     */
    private boolean hayUnidadesRecibidas;
    private String idOrdenCompra;
    private String nombreFormaPago;
    private Double porcentaje;
    private Double totalDisponible;
    private String idSucursal;
    private String nombreSucursal;
    private String noOrdenCompra;
    /**
     * A Boolean, so it has three states: true, false, or null when never set.
     */
    private Boolean ordenCompraRecibida;
    private String SelloRecibido;
    
    /**
     * Primitive double: it reads 0.0 both before any set call and after an explicit zero, so the
     * two cases cannot be told apart, unlike the boxed totals.
     */
    private double iva;
    
    private String serie;
    private String idCierreCaja;
    /**
     * fechaContable and fechaIva are set independently of fechaOperacion; nothing here copies or
     * defaults one from another.
     */
    private Date fechaContable;
    private Date fechaIva;

    
    
	public void setFechaContable(Date fechaContable) {
		this.fechaContable = fechaContable;
	}

	public Date getFechaContable() {
		return fechaContable;
	}

	public void setFechaIva(Date fechaIva) {
		this.fechaIva = fechaIva;
	}

	public Date getFechaIva() {
		return fechaIva;
	}

	public void setIdCierreCaja(String idCierreCaja) {
		this.idCierreCaja = idCierreCaja;
	}

	public String getIdCierreCaja() {
		return idCierreCaja;
	}

	public void setSerie(String serie) {
		this.serie = serie;
	}

	public String getSerie() {
		return serie;
	}

	public beanCompraAdministrador()
    {
    	
    }

	public Long getIdOperacion() 
	{
		return idOperacion;
	}

	public void setIdOperacion(Long idOperacion) 
	{
		this.idOperacion = idOperacion;
	}

	public Date getFechaOperacion() 
	{
		return fechaOperacion;
	}

	public void setFechaOperacion(Date fechaOperacion) 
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

	public String getFacturaProveedor()
	{
		return facturaProveedor;
	}

	public void setFacturaProveedor(String facturaProveedor)
	{
		this.facturaProveedor = facturaProveedor;
	}

	public String getNombreTipoOperacion() 
	{
		return nombreTipoOperacion;
	}

	public void setNombreTipoOperacion(String nombreTipoOperacion)
	{
		this.nombreTipoOperacion = nombreTipoOperacion;
	}

	public String getNombreProveedor()
	{
		return nombreProveedor;
	}

	public void setNombreProveedor(String nombreProveedor)
	{
		this.nombreProveedor = nombreProveedor;
	}

	public String getIdTipoOperacion()
	{
		return idTipoOperacion;
	}

	public void setIdTipoOperacion(String idTipoOperacion)
	{
		this.idTipoOperacion = idTipoOperacion;
	}

	public String getIdProveedor() 
	{
		return idProveedor;
	}

	public void setIdProveedor(String idProveedor)
	{
		this.idProveedor = idProveedor;
	}

	public Double getTotalConIva() 
	{
		return totalConIva;
	}

	public void setTotalConIva(Double totalConIva)
	{
		this.totalConIva = totalConIva;
	}

	public Double getTotalCif()
	{
		return totalCif;
	}

	public void setTotalCif(Double totalCif)
	{
		this.totalCif = totalCif;
	}

	public String getEstado() 
	{
		return estado;
	}

	public void setEstado(String estado)
	{
		this.estado = estado;
	}

	public Integer getTipoCargaInventario() 
	{
		return tipoCargaInventario;
	}

	public void setTipoCargaInventario(Integer tipoCargaInventario)
	{
		this.tipoCargaInventario = tipoCargaInventario;
	}
	
	public void setHayUnidadesRecibidas(boolean hayUnidadesRecibidas)
	{
		this.hayUnidadesRecibidas=hayUnidadesRecibidas;
	}
	
	public boolean isHayUnidadesRecibidas()
	{
		return hayUnidadesRecibidas;
	}

	public void setIdOrdenCompra(String idOrdenCompra)
	{
		this.idOrdenCompra=idOrdenCompra;
	}

	public String getIdOrdenCompra()
	{
		return this.idOrdenCompra;
	}

	public String getNombreFormaPago()
	{
		return nombreFormaPago;
	}

	public void setNombreFormaPago(String nombreFormaPago)
	{
		this.nombreFormaPago = nombreFormaPago;
	}

	public void setPorcentaje(Double porcentaje)
	{
		this.porcentaje= porcentaje;
		
	}

	public Double getPorcentaje()
	{
		return porcentaje;
	}

	public void setTotalDisponible(Double totalDisponible)
	{
		this.totalDisponible = totalDisponible;
	}

	public Double getTotalDisponible() 
	{
		return totalDisponible;
	}

	public String getIdSucursal() 
	{
		return idSucursal;
	}

	public void setIdSucursal(String idSucursal)
	{
		this.idSucursal = idSucursal;
	}

	public String getNombreSucursal() 
	{
		return nombreSucursal;
	}

	public void setNombreSucursal(String nombreSucursal) 
	{
		this.nombreSucursal = nombreSucursal;
	}

	public String getNoOrdenCompra()
	{
		return noOrdenCompra;
	}

	public void setNoOrdenCompra(String noOrdenCompra) 
	{
		this.noOrdenCompra = noOrdenCompra;
	}

	public Boolean getOrdenCompraRecibida() 
	{
		return ordenCompraRecibida;
	}

	public void setOrdenCompraRecibida(Boolean ordenCompraRecibida) 
	{
		this.ordenCompraRecibida = ordenCompraRecibida;
	}

	public void setIva(double iva) {
		this.iva = iva;
	}

	public double getIva() {
		return iva;
	}

	public void setSelloRecibido(String SelloRecibido) {
		this.SelloRecibido = SelloRecibido;
	}

	public String getSelloRecibido() {
		return SelloRecibido;
	}
	
	

}

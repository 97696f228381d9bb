/*
 * Holds one quotation line as plain mutable state: each setter stores its value unchanged, with no
 * checks or derived amounts. Primitive fields start at 0 or 0.0, while precio, idTransaccion and
 * the text fields start at null. Callers must compute gravada, gravadaSinImpuestos, iva and the
 * other amounts and keep them consistent.
 */
package Cotizaciones;

/** A line of a quotation (far_cotizaciones_detalle). */
public class beanCotizaciones {
    /**
     * Starts at 0 until set, and nothing here enforces order or uniqueness.
     */
    private int correlativo;
    private double presentacion;
    private double unidades;
    private double descuento;
    private double precioSinImpuestos;
    private double exenta;
    private double gravada;
    /**
     * Stored apart from gravada, and neither value is derived from the other or from iva here.
     */
    private double gravadaSinImpuestos;
    private double iva;
    /**
     * A boxed Double, unlike the other amounts, so it is null until set. Unboxing a null from
     * getPrecio into a double throws a NullPointerException.
     */
    private Double precio;
    private String codigoEquivalente;
    private String idFamilia;
    private String idProducto;
    private String nombreProducto;
    /**
     * A boxed Long, so it is null rather than 0 until set, and unboxing it before then throws a
     * NullPointerException.
     */
    private Long idTransaccion;

    public int getCorrelativo() {
        return correlativo;
    }

    public void setCorrelativo(int correlativo) {
        this.correlativo = correlativo;
    }

    public double getPresentacion() {
        return presentacion;
    }

    public void setPresentacion(double presentacion) {
        this.presentacion = presentacion;
    }

    public double getUnidades() {
        return unidades;
    }

    public void setUnidades(double unidades) {
        this.unidades = unidades;
    }

    public double getDescuento() {
        return descuento;
    }

    public void setDescuento(double descuento) {
        this.descuento = descuento;
    }

    public double getPrecioSinImpuestos() {
        return precioSinImpuestos;
    }

    public void setPrecioSinImpuestos(double precioSinImpuestos) {
        this.precioSinImpuestos = precioSinImpuestos;
    }

    public double getExenta() {
        return exenta;
    }

    public void setExenta(double exenta) {
        this.exenta = exenta;
    }

    public double getGravada() {
        return gravada;
    }

    public void setGravada(double gravada) {
        this.gravada = gravada;
    }

    public double getGravadaSinImpuestos() {
        return gravadaSinImpuestos;
    }

    public void setGravadaSinImpuestos(double gravadaSinImpuestos) {
        this.gravadaSinImpuestos = gravadaSinImpuestos;
    }

    public double getIva() {
        return iva;
    }

    public void setIva(double iva) {
        this.iva = iva;
    }

    public Double getPrecio() {
        return precio;
    }

    public void setPrecio(Double precio) {
        this.precio = precio;
    }

    public String getCodigoEquivalente() {
        return codigoEquivalente;
    }

    public void setCodigoEquivalente(String codigoEquivalente) {
        this.codigoEquivalente = codigoEquivalente;
    }

    public String getIdFamilia() {
        return idFamilia;
    }

    public void setIdFamilia(String idFamilia) {
        this.idFamilia = idFamilia;
    }

    public String getIdProducto() {
        return idProducto;
    }

    public void setIdProducto(String idProducto) {
        this.idProducto = idProducto;
    }

    public String getNombreProducto() {
        return nombreProducto;
    }

    public void setNombreProducto(String nombreProducto) {
        this.nombreProducto = nombreProducto;
    }

    public Long getIdTransaccion() {
        return idTransaccion;
    }

    public void setIdTransaccion(Long idTransaccion) {
        this.idTransaccion = idTransaccion;
    }

}

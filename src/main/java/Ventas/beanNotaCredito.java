/*
 * Holds one credit-note line as plain properties with no logic: quantities and money amounts as
 * doubles, and product identity and lot data as strings. Each getter returns the value from the
 * last setter call. Numeric fields start at 0 and strings at null. Nothing checks ranges or keeps
 * the amounts consistent with each other.
 */
package Ventas;

/** A line of a sales credit note. */
public class beanNotaCredito {
    private double unidades;
    /**
     * Stored exactly as given; this class does not fix whether it is an amount or a percentage.
     */
    private double descuento;
    private double precioVenta;
    /**
     * exenta and gravada are independent fields; nothing here derives either one from precioVenta,
     * unidades or iva.
     */
    private double exenta;
    private double gravada;
    /**
     * Kept separate from unidades, and nothing here ties the two together, so any limit on how far
     * unidades may move from this value is up to callers.
     */
    private double unidadesIniciales;
    private double precioPromedio;
    private double precioPromedioRetaceo;
    private double iva;
    private String idProducto;
    private String nombre;
    private String lote;
    /**
     * Stored as text in whatever format the caller uses, and never parsed here.
     */
    private String fechaVencimiento;
    private String idFamilia;
    /**
     * Text, not a boolean; its values come only from what callers set.
     */
    private String productoGravado;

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

    public double getPrecioVenta() {
        return precioVenta;
    }

    public void setPrecioVenta(double precioVenta) {
        this.precioVenta = precioVenta;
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

    public double getUnidadesIniciales() {
        return unidadesIniciales;
    }

    public void setUnidadesIniciales(double unidadesIniciales) {
        this.unidadesIniciales = unidadesIniciales;
    }

    public double getPrecioPromedio() {
        return precioPromedio;
    }

    public void setPrecioPromedio(double precioPromedio) {
        this.precioPromedio = precioPromedio;
    }

    public double getPrecioPromedioRetaceo() {
        return precioPromedioRetaceo;
    }

    public void setPrecioPromedioRetaceo(double precioPromedioRetaceo) {
        this.precioPromedioRetaceo = precioPromedioRetaceo;
    }

    public double getIva() {
        return iva;
    }

    public void setIva(double iva) {
        this.iva = iva;
    }

    public String getIdProducto() {
        return idProducto;
    }

    public void setIdProducto(String idProducto) {
        this.idProducto = idProducto;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getLote() {
        return lote;
    }

    public void setLote(String lote) {
        this.lote = lote;
    }

    public String getFechaVencimiento() {
        return fechaVencimiento;
    }

    public void setFechaVencimiento(String fechaVencimiento) {
        this.fechaVencimiento = fechaVencimiento;
    }

    public String getIdFamilia() {
        return idFamilia;
    }

    public void setIdFamilia(String idFamilia) {
        this.idFamilia = idFamilia;
    }

    public String getProductoGravado() {
        return productoGravado;
    }

    public void setProductoGravado(String productoGravado) {
        this.productoGravado = productoGravado;
    }

}

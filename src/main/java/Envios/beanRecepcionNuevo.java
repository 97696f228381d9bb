/*
 * Mutable holder for one product line of a shipment being received; the scanner dialog compares
 * its idProducto with each scanned code. Quantities and prices are doubles, the expiry date and
 * lot are text, and the product family id is a long.
 */
package Envios;

/** A line of a shipment being received. idTransaccion stays null: the line is new in this branch. */
public class beanRecepcionNuevo {
    private double unidades;
    private double precioCosto;
    private double precioRetaceo;
    /**
     * Kept apart from unidades; nothing in this class links the two values or limits either one.
     */
    private double conteo;
    private String idProducto;
    private String descripcion;
    private String fechaVencimiento;
    private String lote;
    /**
     * Of the two transaction ids, only this one can be set from outside; idTransaccion has a
     * getter and no setter.
     */
    private String idTransaccionEnvio;
    private long idProductoFamilia;
    private String idTransaccion;

    public double getUnidades() {
        return unidades;
    }

    public void setUnidades(double unidades) {
        this.unidades = unidades;
    }

    public double getPrecioCosto() {
        return precioCosto;
    }

    public void setPrecioCosto(double precioCosto) {
        this.precioCosto = precioCosto;
    }

    public double getPrecioRetaceo() {
        return precioRetaceo;
    }

    public void setPrecioRetaceo(double precioRetaceo) {
        this.precioRetaceo = precioRetaceo;
    }

    public double getConteo() {
        return conteo;
    }

    public void setConteo(double conteo) {
        this.conteo = conteo;
    }

    public String getIdProducto() {
        return idProducto;
    }

    public void setIdProducto(String idProducto) {
        this.idProducto = idProducto;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public String getFechaVencimiento() {
        return fechaVencimiento;
    }

    public void setFechaVencimiento(String fechaVencimiento) {
        this.fechaVencimiento = fechaVencimiento;
    }

    public String getLote() {
        return lote;
    }

    public void setLote(String lote) {
        this.lote = lote;
    }

    public String getIdTransaccionEnvio() {
        return idTransaccionEnvio;
    }

    public void setIdTransaccionEnvio(String idTransaccionEnvio) {
        this.idTransaccionEnvio = idTransaccionEnvio;
    }

    public long getIdProductoFamilia() {
        return idProductoFamilia;
    }

    public void setIdProductoFamilia(long idProductoFamilia) {
        this.idProductoFamilia = idProductoFamilia;
    }

    public String getIdTransaccion() {
        return idTransaccion;
    }

}

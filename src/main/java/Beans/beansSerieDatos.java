/*
 * Gathers the lookup results for one serial number into seven text fields, with plain accessors
 * and no logic between them. Every field starts null and stays so until its setter runs, so a
 * reader should allow for null where a side of the history was not filled.
 */
package Beans;

/**
 * What is known about a serial number: the product, the purchase that brought it in (document,
 * supplier, date) and the sale that took it out (document, client, date).
 */
public class beansSerieDatos {

    private String producto;
    private String facturaCompra;
    private String proveedor;
    /**
     * Dates are kept as strings, not parsed, so their format is whatever the setter was given.
     */
    private String fechaCompra;
    /**
     * The sale fields are independent of the purchase fields; either group can be set alone.
     */
    private String facturaVenta;
    private String cliente;
    private String fechaVenta;

    public String getProducto() {
        return producto;
    }

    public void setProducto(String producto) {
        this.producto = producto;
    }

    public String getFacturaCompra() {
        return facturaCompra;
    }

    public void setFacturaCompra(String facturaCompra) {
        this.facturaCompra = facturaCompra;
    }

    public String getProveedor() {
        return proveedor;
    }

    public void setProveedor(String proveedor) {
        this.proveedor = proveedor;
    }

    public String getFechaCompra() {
        return fechaCompra;
    }

    public void setFechaCompra(String fechaCompra) {
        this.fechaCompra = fechaCompra;
    }

    public String getFacturaVenta() {
        return facturaVenta;
    }

    public void setFacturaVenta(String facturaVenta) {
        this.facturaVenta = facturaVenta;
    }

    public String getCliente() {
        return cliente;
    }

    public void setCliente(String cliente) {
        this.cliente = cliente;
    }

    public String getFechaVenta() {
        return fechaVenta;
    }

    public void setFechaVenta(String fechaVenta) {
        this.fechaVenta = fechaVenta;
    }
}

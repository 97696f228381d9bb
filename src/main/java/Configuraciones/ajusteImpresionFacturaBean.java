/*
 * Immutable row object: the constructor sets all eight values once and only getters follow. A
 * report reads each property through its getter name (codigo, cantidad and so on), and nothing can
 * change a line after it is built.
 */
package Configuraciones;

/**
 * One printed line of an invoice layout (a JasperReports bean data-source row): code, quantity,
 * description, unit price, exempt and taxed amounts, lot and expiry.
 */
public class ajusteImpresionFacturaBean {
    private String codigo;
    private double cantidad;
    private String descripcion;
    private double precio;
    private double exento;
    private double gravado;
    private String lote;
    private String fechaVencimiento;

    /**
     * Takes codigo, cantidad, descripcion, precio, exento, gravado, lote and fechaVencimiento in
     * that order. Swapping two of the doubles still compiles but puts the amounts in the wrong
     * columns.
     */
    public ajusteImpresionFacturaBean(String codigo, double cantidad, String descripcion, double precio, double exento,
                                      double gravado, String lote, String fechaVencimiento) {
        this.codigo = codigo;
        this.cantidad = cantidad;
        this.descripcion = descripcion;
        this.precio = precio;
        this.exento = exento;
        this.gravado = gravado;
        this.lote = lote;
        this.fechaVencimiento = fechaVencimiento;
    }

    public String getCodigo() {
        return codigo;
    }

    public double getCantidad() {
        return cantidad;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public double getPrecio() {
        return precio;
    }

    public double getExento() {
        return exento;
    }

    public double getGravado() {
        return gravado;
    }

    public String getLote() {
        return lote;
    }

    /**
     * Returned as the text it was given, with no date parsing here.
     */
    public String getFechaVencimiento() {
        return fechaVencimiento;
    }
}

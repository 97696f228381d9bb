/*
 * An immutable row of int and String values, passed to JasperReports as the data for one printed
 * line. Every value arrives through the constructor, and there are no setters.
 */
package jrDataSource;

/**
 * One line of a printed document, as JasperReports data, used to count how many pages the
 * document's lines take.
 */
public class beanTamanoPagina {

    private int cantidad;
    private String descripcion;
    /**
     * The money columns are ints, so they hold only whole numbers, and any fractional part has to
     * be dropped before construction.
     */
    private int precio;
    private int exenta;
    private int gravada;
    private String lote;
    private String fechaVencimiento;

    public beanTamanoPagina(int cantidad, String descripcion, int precio, int exenta, int gravada, String lote, String fechaVencimiento) {
        this.cantidad = cantidad;
        this.descripcion = descripcion;
        this.precio = precio;
        this.exenta = exenta;
        this.gravada = gravada;
        this.lote = lote;
        this.fechaVencimiento = fechaVencimiento;
    }

    public int getCantidad() {
        return cantidad;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public int getPrecio() {
        return precio;
    }

    public int getExenta() {
        return exenta;
    }

    public int getGravada() {
        return gravada;
    }

    public String getLote() {
        return lote;
    }

    public String getFechaVencimiento() {
        return fechaVencimiento;
    }
}

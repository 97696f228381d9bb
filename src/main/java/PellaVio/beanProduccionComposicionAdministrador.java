/*
 * Plain mutable holder for one product row: its id, name, quantity and composition id, each read
 * and written only through its getter and setter, with no checks.
 */
package PellaVio;

public class beanProduccionComposicionAdministrador {
    private String idProducto;
    private String nombreProducto;
    /**
     * Boxed, so it stays null until setCantidad is called, and unboxing it into a double before
     * then throws NullPointerException.
     */
    private Double cantidad;
    private String idComposicion;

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

    public Double getCantidad() {
        return cantidad;
    }

    public void setCantidad(Double cantidad) {
        this.cantidad = cantidad;
    }

    public String getIdComposicion() {
        return idComposicion;
    }

    public void setIdComposicion(String idComposicion) {
        this.idComposicion = idComposicion;
    }
}

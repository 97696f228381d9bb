/*
 * Plain holder of the product data a purchase line reads. Its only constructor takes no arguments,
 * so every field starts at null or zero until its setter runs.
 */
package Beans;

/**
 * The data of a product (far_productos) a purchase line needs: name, presentation, unit of
 * measure, family and type.
 */
public class beanFarProductos {

    private String nombreProducto;
    /**
     * A double, so a presentation may be a fraction; zero until set.
     */
    private double presentacion;
    /**
     * Unit of measure kept as text, null until set.
     */
    private String unidadMedida;
    /**
     * Family and type are int ids, zero until set and never null.
     */
    private int idProductoFamilia;
    private int idTipoProducto;

    public String getNombreProducto() {
        return nombreProducto;
    }

    public void setNombreProducto(String nombreProducto) {
        this.nombreProducto = nombreProducto;
    }

    public double getPresentacion() {
        return presentacion;
    }

    public void setPresentacion(double presentacion) {
        this.presentacion = presentacion;
    }

    public String getUnidadMedida() {
        return unidadMedida;
    }

    public void setUnidadMedida(String unidadMedida) {
        this.unidadMedida = unidadMedida;
    }

    public int getIdProductoFamilia() {
        return idProductoFamilia;
    }

    public void setIdProductoFamilia(int idProductoFamilia) {
        this.idProductoFamilia = idProductoFamilia;
    }

    public int getIdTipoProducto() {
        return idTipoProducto;
    }

    public void setIdTipoProducto(int idTipoProducto) {
        this.idTipoProducto = idTipoProducto;
    }
}

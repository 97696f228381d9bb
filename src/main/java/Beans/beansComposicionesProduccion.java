package Beans;

/**
 * Production composition as a combo item: id, shown commercial name, and the product and product
 * family it makes. Equal by id.
 */
public class beansComposicionesProduccion extends beansGenericoString {

    private String idProducto;
    private String idProductoFamilia;

    public beansComposicionesProduccion(String id, String nombre, String idProducto, String idProductoFamilia) {
        super(id, nombre);
        this.idProducto = idProducto;
        this.idProductoFamilia = idProductoFamilia;
    }

    public String getIdProducto() {
        return idProducto;
    }

    public String getIdProductoFamilia() {
        return idProductoFamilia;
    }
}

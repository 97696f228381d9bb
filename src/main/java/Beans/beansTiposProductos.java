package Beans;

/**
 * Product type (far_productos_tipos) as a combo item: id and shown name, equal by id.
 */
public class beansTiposProductos extends beansGenericoString {

    public beansTiposProductos(String id, String nombre) {
        super(id, nombre);
    }
}

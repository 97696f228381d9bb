package Beans;

/**
 * Product brand (far_marcas) as a combo item: id and shown name, equal by id.
 */
public class beansMarcasProductos extends beansGenericoString {

    public beansMarcasProductos(String id, String nombre) {
        super(id, nombre);
    }
}

package Beans;

/**
 * Product category (far_productos_categorias) as a combo item: id and shown name, equal by id.
 */
public class beansCategoriasProductos extends beansGenericoString {

    public beansCategoriasProductos(String id, String nombre) {
        super(id, nombre);
    }
}

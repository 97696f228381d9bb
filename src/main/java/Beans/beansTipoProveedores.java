package Beans;

/**
 * Supplier type as a combo item: id and shown name, equal by id.
 */
public class beansTipoProveedores extends beansGenericoString {

    public beansTipoProveedores(String id, String nombre) {
        super(id, nombre);
    }
}

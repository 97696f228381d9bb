package Beans;

/**
 * Category of good of a product as a combo item: id and shown name, equal by id.
 */
public class beansProductosCategoriasBien extends beansGenericoString {

    public beansProductosCategoriasBien(String id, String nombre) {
        super(id, nombre);
    }
}

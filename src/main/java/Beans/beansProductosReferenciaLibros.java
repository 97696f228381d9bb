package Beans;

/**
 * Book reference of a product as a combo item: id and shown name, equal by id.
 */
public class beansProductosReferenciaLibros extends beansGenericoString {

    public beansProductosReferenciaLibros(String id, String nombre) {
        super(id, nombre);
    }
}

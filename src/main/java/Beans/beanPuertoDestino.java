package Beans;

/**
 * Port of destination (export invoices) as a combo item: id and shown name, equal by id.
 */
public class beanPuertoDestino extends beansGenericoString {

    public beanPuertoDestino(String id, String nombre) {
        super(id, nombre);
    }

    public String getIdPuertoDestino() {
        return getId();
    }
}

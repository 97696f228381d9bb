package Beans;

/**
 * Means of transport (export invoices) as a combo item: id and shown name, equal by id.
 */
public class beanViaTransporte extends beansGenericoString {

    public beanViaTransporte(String id, String nombre) {
        super(id, nombre);
    }

    public String getIdViaTransporte() {
        return getId();
    }
}

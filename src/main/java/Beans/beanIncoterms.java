package Beans;

/**
 * Incoterm (export invoices) as a combo item: id and shown name, equal by id.
 */
public class beanIncoterms extends beansGenericoString {

    public beanIncoterms(String id, String nombre) {
        super(id, nombre);
    }

    public String getIdIncoterms() {
        return getId();
    }

    public String getNombreIncoterms() {
        return getNombre();
    }
}

package Beans;

/**
 * Port of shipment (export invoices) as a combo item: id and shown name, equal by id.
 */
public class beanPuertoEmbarque extends beansGenericoString {

    public beanPuertoEmbarque(String id, String nombre) {
        super(id, nombre);
    }

    public String getIdPuertoEmbarque() {
        return getId();
    }
}

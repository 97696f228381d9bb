package Beans;

/**
 * Transport company (export invoices) as a combo item: id and shown name, equal by id.
 */
public class beanEmpresaTransporte extends beansGenericoString {

    public beanEmpresaTransporte(String id, String nombre) {
        super(id, nombre);
    }

    public String getIdEmpresaTransporte() {
        return getId();
    }
}

package Beans;

/**
 * Taxpayer type as a combo item: code and shown name, equal by code.
 */
public class beanTipoContribuyente extends beansGenericoString {

    public beanTipoContribuyente(String id, String nombre) {
        super(id, nombre);
    }

    /** The taxpayer type code stored in GRAN_CONTRIBUYENTE ("Na", "Gb", "Ex", ...). */
    public String getIdTipoContribuyente() {
        return getId();
    }
}

package Beans;

/**
 * Tax treatment of a purchase line as a combo item: code and shown name, equal by code.
 */
public class beansTipoGravamenes extends beansGenericoString {

    public beansTipoGravamenes(String id, String nombre) {
        super(id, nombre);
    }

    /** "Si" taxed, "No" exempt, "Ns" not subject, "" none chosen. */
    public String getIdTipoGravamen() {
        return getId();
    }
}

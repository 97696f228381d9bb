package BeansRepository;

import Beans.beansGenericoString;

/**
 * Generic combo item with a text id and the shown name (units of a product, shipping modes).
 * Equal by id.
 */
public class beansGenerico extends beansGenericoString {

    public beansGenerico() {
    }

    public beansGenerico(String id, String nombre) {
        super(id, nombre);
    }
}

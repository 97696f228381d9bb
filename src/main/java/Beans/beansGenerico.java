package Beans;

/**
 * Generic combo item with a text id and shown name (WMS states), equal by id.
 */
public class beansGenerico extends beansGenericoString {

    public beansGenerico() {
    }
}

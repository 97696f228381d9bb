package Tools;

/**
 * One catalogue statement queued for the branch synchronisation: the SQL text and an optional
 * binary value that goes with it.
 */
public class beanCatalogos {
    private String query;
    private Object valor;

    public beanCatalogos(String query, Object valor) {
        this.query = query;
        this.valor = valor;
    }

}

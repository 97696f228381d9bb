package Beans;

/**
 * Combo item with an id, the shown name and a code (department and municipality, whose code is
 * the tax authority's codigo_mh). Equal by id.
 */
public class beansGenericosString extends beansGenericoString {

    private String codigo = "";

    public beansGenericosString(String id, String nombre, String codigo) {
        super(id, nombre);
        this.codigo = codigo;
    }

    public String getCodigo() {
        return codigo;
    }
}

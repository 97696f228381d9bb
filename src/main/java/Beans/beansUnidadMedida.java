package Beans;

/**
 * Unit of measure of a product as a combo item: id, shown name and the presentation (units per
 * purchase unit, "1" for the sale unit). Equal by id.
 */
public class beansUnidadMedida extends beansGenericoString {

    private String presentacion;

    public beansUnidadMedida(String id, String nombre, String presentacion) {
        super(id, nombre);
        this.presentacion = presentacion;
    }

    public String getPresentacion() {
        return presentacion;
    }
}

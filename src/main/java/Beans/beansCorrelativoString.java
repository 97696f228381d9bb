package Beans;

/**
 * A document number range (far_sucursales_correlativos) as a combo item: the range's id and the
 * next number, which is the text shown. The number is also the item's name, so code that reads the
 * item as a beansGenericoString gets it from getNombre(). Equal by id.
 */
public class beansCorrelativoString extends beansGenericoString {

    public beansCorrelativoString() {
    }

    public beansCorrelativoString(String id, String correlativo) {
        super(id, correlativo);
    }

    public String getCorrelativo() {
        return getNombre();
    }

    public void setCorrelativo(String correlativo) {
        setNombre(correlativo);
    }
}

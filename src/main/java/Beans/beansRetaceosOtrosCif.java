package Beans;

/**
 * A cost kind of far_retaceos as a combo item: id, shown name and its flags (IVA on CIF, import
 * to the purchase's accounting entry, goes into cost). Equal by id.
 */
public class beansRetaceosOtrosCif extends beansGenericoString {

    private boolean aplicaIvaCif;
    private boolean importarPartidaContable;
    private boolean aplicaCosto;

    public beansRetaceosOtrosCif() {
    }

    public boolean isAplicaIvaCif() {
        return aplicaIvaCif;
    }

    public void setAplicaIvaCif(boolean aplicaIvaCif) {
        this.aplicaIvaCif = aplicaIvaCif;
    }

    public boolean isImportarPartidaContable() {
        return importarPartidaContable;
    }

    public void setImportarPartidaContable(boolean importarPartidaContable) {
        this.importarPartidaContable = importarPartidaContable;
    }

    public boolean isAplicaCosto() {
        return aplicaCosto;
    }

    public void setAplicaCosto(boolean aplicaCosto) {
        this.aplicaCosto = aplicaCosto;
    }
}

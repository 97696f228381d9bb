package Beans;

/**
 * A lot of a product in stock, as a combo item: lot, expiry date, the label shown
 * ("lote - fecha (disponibles)") and the units available. Equal by lot, so a lot is chosen with
 * setSelectedItem(new beanLotes(lote, "", "", 0)).
 */
public class beanLotes {

    private String lote;
    private String fechaVencimiento;
    private String etiqueta;
    private double existencias;
    /** Fifth value of the five-argument form; kept as given, no caller reads it. */
    private String referencia;

    public beanLotes(String lote, String fechaVencimiento, String etiqueta, double existencias) {
        this.lote = lote;
        this.fechaVencimiento = fechaVencimiento;
        this.etiqueta = etiqueta;
        this.existencias = existencias;
    }

    public beanLotes(String lote, String fechaVencimiento, String etiqueta, double existencias, String referencia) {
        this(lote, fechaVencimiento, etiqueta, existencias);
        this.referencia = referencia;
    }

    public String getLote() {
        return lote;
    }

    public String getFechaVencimiento() {
        return fechaVencimiento;
    }

    public double getExistencias() {
        return existencias;
    }

    @Override
    public boolean equals(Object b) {
        if (!(b instanceof beanLotes)) {
            return false;
        }
        String otro = ((beanLotes) b).getLote();
        return lote == null ? otro == null : lote.equals(otro);
    }

    @Override
    public int hashCode() {
        return lote == null ? 0 : lote.hashCode();
    }

    @Override
    public String toString() {
        return etiqueta;
    }
}

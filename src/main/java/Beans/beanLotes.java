package Beans;

/**
 * A lot of a product in stock, as a combo item: lot, expiry date, the label shown
 * ("lote - fecha (disponibles)") and the units available. Equal by lot (and label, when both have
 * one), so a lot is chosen with setSelectedItem(new beanLotes(lote, "", "", 0)).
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
        beanLotes otro = (beanLotes) b;
        if (!(lote == null ? otro.lote == null : lote.equals(otro.lote))) {
            return false;
        }
        // A look-up key (empty label) matches by lot alone; two listed items also need the same
        // label, so the "S/L" placeholder is not equal to a stock row without a lot number.
        return isEmpty(etiqueta) || isEmpty(otro.etiqueta) || etiqueta.equals(otro.etiqueta);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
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

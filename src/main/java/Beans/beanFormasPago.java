/*
 * Carries one payment form for combo boxes and lists. The one-argument constructor builds a
 * look-up key and the four-argument one a listed item. equals and hashCode compare only the id, so
 * the key finds the item.
 */
package Beans;

/**
 * A payment form (far_formas_pago) as a combo or list item: text id, shown name and the
 * flags the sale and purchase screens read. Equal by id, so a form is chosen with
 * setSelectedItem(new beanFormasPago(id)).
 */
public class beanFormasPago {

    /**
     * Starts as an empty string, not null, so a bean from the no-argument constructor has a usable
     * id. equals and hashCode still handle a null passed to setIdFormaPago.
     */
    private String idFormaPago = "";
    private String nombreFormaPago = "";
    /**
     * The yes/no flags kept as strings start as "No"; aplicaCxP is the only flag held as a
     * boolean.
     */
    private String pedirDatosBanco = "No";
    /**
     * Zero unless it is given to the four-argument constructor or set later.
     */
    private double recargo;
    private String aplicaCxC = "No";
    private boolean aplicaCxP;
    /**
     * Integer, so null stands for no count set. The bank account and transaction ids below are
     * also null until set, while idClasificacion starts empty.
     */
    private Integer nCuotas;
    private String idCuentaBancaria;
    private String idTransaccionBancaria;
    private String idClasificacion = "";

    public beanFormasPago() {
    }

    public beanFormasPago(String idFormaPago) {
        this.idFormaPago = idFormaPago;
    }

    /**
     * Builds a listed item. aplicaCxC, aplicaCxP, nCuotas and the ids keep their defaults until
     * their setters run.
     */
    public beanFormasPago(String idFormaPago, String nombreFormaPago, String pedirDatosBanco, double recargo) {
        this.idFormaPago = idFormaPago;
        this.nombreFormaPago = nombreFormaPago;
        this.pedirDatosBanco = pedirDatosBanco;
        this.recargo = recargo;
    }

    public String getIdFormaPago() {
        return idFormaPago;
    }

    public void setIdFormaPago(String idFormaPago) {
        this.idFormaPago = idFormaPago;
    }

    public String getNombreFormaPago() {
        return nombreFormaPago;
    }

    public void setNombreFormaPago(String nombreFormaPago) {
        this.nombreFormaPago = nombreFormaPago;
    }

    public String getPedirDatosBanco() {
        return pedirDatosBanco;
    }

    public void setPedirDatosBanco(String pedirDatosBanco) {
        this.pedirDatosBanco = pedirDatosBanco;
    }

    public double getRecargo() {
        return recargo;
    }

    public void setRecargo(double recargo) {
        this.recargo = recargo;
    }

    public String getAplicaCxC() {
        return aplicaCxC;
    }

    public void setAplicaCxC(String aplicaCxC) {
        this.aplicaCxC = aplicaCxC;
    }

    public boolean getAplicaCxP() {
        return aplicaCxP;
    }

    public void setAplicaCxP(boolean aplicaCxP) {
        this.aplicaCxP = aplicaCxP;
    }

    public Integer getNCuotas() {
        return nCuotas;
    }

    public void setNCuotas(Integer nCuotas) {
        this.nCuotas = nCuotas;
    }

    public String getIdCuentaBancaria() {
        return idCuentaBancaria;
    }

    public void setIdCuentaBancaria(String idCuentaBancaria) {
        this.idCuentaBancaria = idCuentaBancaria;
    }

    public String getIdTransaccionBancaria() {
        return idTransaccionBancaria;
    }

    public void setIdTransaccionBancaria(String idTransaccionBancaria) {
        this.idTransaccionBancaria = idTransaccionBancaria;
    }

    public String getIdClasificacion() {
        return idClasificacion;
    }

    public void setIdClasificacion(String idClasificacion) {
        this.idClasificacion = idClasificacion;
    }

    @Override
    public boolean equals(Object b) {
        if (!(b instanceof beanFormasPago)) {
            return false;
        }
        String otro = ((beanFormasPago) b).getIdFormaPago();
        // A null id equals only another null id, and a null id never equals a non-null one. Other
        // fields, such as the name, are ignored.
        return idFormaPago == null ? otro == null : idFormaPago.equals(otro);
    }

    @Override
    public int hashCode() {
        // Zero for a null id, otherwise the id's hash, which matches equals so equal beans share a
        // hash code.
        return idFormaPago == null ? 0 : idFormaPago.hashCode();
    }

    @Override
    public String toString() {
        // The combo shows the name, so a look-up key built from the id alone shows an empty
        // string.
        return nombreFormaPago;
    }
}

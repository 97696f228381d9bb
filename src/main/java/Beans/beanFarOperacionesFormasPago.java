/*
 * Plain data holder for one payment line of a sale. Its fields are private and are filled and read
 * only through the getters and setters; it runs no SQL.
 */
package Beans;

/**
 * One payment of a sale (far_operaciones_formas_pago): form, amount and bank reference.
 */
public class beanFarOperacionesFormasPago {

    /**
     * The int ids start at zero and can never be null, so an unset id reads as zero.
     */
    private int idOperacionFormaPago;
    private int idOperacion;
    private int idFormaPago;
    /**
     * Null until set, unlike numeroReferencia and titularReferencia, which start as empty strings.
     */
    private String nombreFormaPago;
    /**
     * Amount as a double, zero until set; nothing here checks its sign or rounds it.
     */
    private double monto;
    private int idBanco;
    private String numeroReferencia = "";
    private String titularReferencia = "";
    /**
     * Kept as text, not parsed or checked here; null until set.
     */
    private String fechaCreacion;

    public int getIdOperacionFormaPago() {
        return idOperacionFormaPago;
    }

    public void setIdOperacionFormaPago(int idOperacionFormaPago) {
        this.idOperacionFormaPago = idOperacionFormaPago;
    }

    public int getIdOperacion() {
        return idOperacion;
    }

    public void setIdOperacion(int idOperacion) {
        this.idOperacion = idOperacion;
    }

    public int getIdFormaPago() {
        return idFormaPago;
    }

    public void setIdFormaPago(int idFormaPago) {
        this.idFormaPago = idFormaPago;
    }

    public String getNombreFormaPago() {
        return nombreFormaPago;
    }

    public void setNombreFormaPago(String nombreFormaPago) {
        this.nombreFormaPago = nombreFormaPago;
    }

    public double getMonto() {
        return monto;
    }

    public void setMonto(double monto) {
        this.monto = monto;
    }

    public int getIdBanco() {
        return idBanco;
    }

    public void setIdBanco(int idBanco) {
        this.idBanco = idBanco;
    }

    public String getNumeroReferencia() {
        return numeroReferencia;
    }

    public void setNumeroReferencia(String numeroReferencia) {
        this.numeroReferencia = numeroReferencia;
    }

    public String getTitularReferencia() {
        return titularReferencia;
    }

    public void setTitularReferencia(String titularReferencia) {
        this.titularReferencia = titularReferencia;
    }

    public String getFechaCreacion() {
        return fechaCreacion;
    }

    public void setFechaCreacion(String fechaCreacion) {
        this.fechaCreacion = fechaCreacion;
    }
}

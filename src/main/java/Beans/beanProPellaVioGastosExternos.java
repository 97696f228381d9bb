/*
 * Plain holder for one outside expense row. It only stores the values the caller sets and runs no
 * query.
 */
package Beans;

/**
 * An outside expense of a production order: the purchase document that paid it.
 */
public class beanProPellaVioGastosExternos {

    /**
     * Date kept as text, not parsed here; null until set.
     */
    private String fecha;
    /**
     * Numeric expense id, zero until set.
     */
    private int idGasto;
    private String proveedor;
    private String numDocumento;
    private String nombreGasto;
    /**
     * Cost as a double, zero until set; nothing here checks its sign.
     */
    private double costo;

    public String getFecha() {
        return fecha;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public int getIdGasto() {
        return idGasto;
    }

    public void setIdGasto(int idGasto) {
        this.idGasto = idGasto;
    }

    public String getProveedor() {
        return proveedor;
    }

    public void setProveedor(String proveedor) {
        this.proveedor = proveedor;
    }

    public String getNumDocumento() {
        return numDocumento;
    }

    public void setNumDocumento(String numDocumento) {
        this.numDocumento = numDocumento;
    }

    public String getNombreGasto() {
        return nombreGasto;
    }

    public void setNombreGasto(String nombreGasto) {
        this.nombreGasto = nombreGasto;
    }

    public double getCosto() {
        return costo;
    }

    public void setCosto(double costo) {
        this.costo = costo;
    }
}

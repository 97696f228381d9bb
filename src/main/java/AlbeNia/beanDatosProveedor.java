/*
 * Holds one supplier's data as the look-ups fill it, plus whether its documents load as one
 * product and which product that is. proveedorConfiguracion updates the two product fields after
 * saving them.
 */
package AlbeNia;

/** Supplier data found for the issuer of an imported DTE. esProductoUnico null means not configured yet. */
public class beanDatosProveedor {
    private String idProveedor;
    private String nombreProveedor;
    /**
     * Filled from the credito_fiscal column.
     */
    private String nrc;
    private String granContribuyente;
    /**
     * Null when the supplier is not set as single product.
     */
    private String codigoProductoUnico;
    /**
     * Boxed so it can hold three states: true, false, or null when the stored column is null.
     */
    private Boolean esProductoUnico;

    public String getIdProveedor() {
        return idProveedor;
    }

    public void setIdProveedor(String idProveedor) {
        this.idProveedor = idProveedor;
    }

    public String getNombreProveedor() {
        return nombreProveedor;
    }

    public void setNombreProveedor(String nombreProveedor) {
        this.nombreProveedor = nombreProveedor;
    }

    public String getNrc() {
        return nrc;
    }

    public void setNrc(String nrc) {
        this.nrc = nrc;
    }

    public String getGranContribuyente() {
        return granContribuyente;
    }

    public void setGranContribuyente(String granContribuyente) {
        this.granContribuyente = granContribuyente;
    }

    public String getCodigoProductoUnico() {
        return codigoProductoUnico;
    }

    public void setCodigoProductoUnico(String codigoProductoUnico) {
        this.codigoProductoUnico = codigoProductoUnico;
    }

    public Boolean getEsProductoUnico() {
        return esProductoUnico;
    }

    public void setEsProductoUnico(Boolean esProductoUnico) {
        this.esProductoUnico = esProductoUnico;
    }

}

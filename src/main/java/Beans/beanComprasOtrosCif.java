package Beans;

/**
 * An import expense or other CIF cost of a purchase (far_operaciones_retaceo,
 * far_operaciones_otros_cif): the cost kind (far_retaceos), its cost without taxes, its IVA
 * rate, whether it goes into the products' cost and the product it is tied to (null for none).
 */
public class beanComprasOtrosCif {

    private String nombreRetaceo;
    private String idRetaceo;
    private String idProducto;
    private String nombreProducto;
    private double costoSinImpuestos;
    private Double iva = 0.00;
    private Boolean aplicaCosto = false;

    public String getNombreRetaceo() {
        return nombreRetaceo;
    }

    public void setNombreRetaceo(String nombreRetaceo) {
        this.nombreRetaceo = nombreRetaceo;
    }

    public String getIdRetaceo() {
        return idRetaceo;
    }

    public void setIdRetaceo(String idRetaceo) {
        this.idRetaceo = idRetaceo;
    }

    public String getIdProducto() {
        return idProducto;
    }

    public void setIdProducto(String idProducto) {
        this.idProducto = idProducto;
    }

    public String getNombreProducto() {
        return nombreProducto;
    }

    public void setNombreProducto(String nombreProducto) {
        this.nombreProducto = nombreProducto;
    }

    public double getCostoSinImpuestos() {
        return costoSinImpuestos;
    }

    public void setCostoSinImpuestos(double costoSinImpuestos) {
        this.costoSinImpuestos = costoSinImpuestos;
    }

    public Double getIva() {
        return iva;
    }

    public void setIva(double iva) {
        this.iva = iva;
    }

    public Boolean getAplicaCosto() {
        return aplicaCosto;
    }

    public void setAplicaCosto(Boolean aplicaCosto) {
        this.aplicaCosto = aplicaCosto;
    }
}

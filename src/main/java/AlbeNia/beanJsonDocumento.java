/*
 * Carries one purchase document read from a DTE file: header fields set one by one, plus the list
 * of purchase lines added through addDet. The reading code fills it and the code that imports the
 * purchase reads it back.
 */
package AlbeNia;

import Compras.beanCompra;
import java.util.ArrayList;

/** A purchase document read from a DTE JSON file: header and lines. */
public class beanJsonDocumento {
    private String idTipoOperacion;
    private String fecha;
    private String idProveedor;
    private String codigoGeneracion;
    private String noControl;
    private String selloRecibido;
    private String idFormaPago;
    /**
     * Boxed, so it stays null when no credit days are set.
     */
    private Integer diasCredito;
    /**
     * Full supplier data, kept besides the bare id in idProveedor.
     */
    private beanDatosProveedor proveedor;

    public String getIdTipoOperacion() {
        return idTipoOperacion;
    }

    public void setIdTipoOperacion(String idTipoOperacion) {
        this.idTipoOperacion = idTipoOperacion;
    }

    public String getFecha() {
        return fecha;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public String getIdProveedor() {
        return idProveedor;
    }

    public void setIdProveedor(String idProveedor) {
        this.idProveedor = idProveedor;
    }

    public String getCodigoGeneracion() {
        return codigoGeneracion;
    }

    public void setCodigoGeneracion(String codigoGeneracion) {
        this.codigoGeneracion = codigoGeneracion;
    }

    public String getNoControl() {
        return noControl;
    }

    public void setNoControl(String noControl) {
        this.noControl = noControl;
    }

    public String getSelloRecibido() {
        return selloRecibido;
    }

    public void setSelloRecibido(String selloRecibido) {
        this.selloRecibido = selloRecibido;
    }

    public String getIdFormaPago() {
        return idFormaPago;
    }

    public void setIdFormaPago(String idFormaPago) {
        this.idFormaPago = idFormaPago;
    }

    public Integer getDiasCredito() {
        return diasCredito;
    }

    public void setDiasCredito(Integer diasCredito) {
        this.diasCredito = diasCredito;
    }

    public beanDatosProveedor getProveedor() {
        return proveedor;
    }

    public void setProveedor(beanDatosProveedor proveedor) {
        this.proveedor = proveedor;
    }

    /**
     * Starts empty rather than null, so addDet and getDetalleProducto work on a new bean.
     */
    private ArrayList<beanCompra> detalleProducto = new ArrayList<beanCompra>();

    public void addDet(beanCompra det) {
        detalleProducto.add(det);
    }

    /**
     * Returns the list itself, not a copy, so a caller that changes it changes the document.
     */
    public ArrayList<beanCompra> getDetalleProducto() {
        return detalleProducto;
    }

}

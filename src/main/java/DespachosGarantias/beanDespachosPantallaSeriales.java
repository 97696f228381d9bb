/*
 * A plain data holder for one serial line: seven private fields, each with a getter that returns
 * it and a setter that assigns it, with no checks or derived values. idOperacion is a long and
 * garantia an int, so both read 0 when unset, while the five String fields read null until set.
 */
package DespachosGarantias;

public class beanDespachosPantallaSeriales {
    private long idOperacion;
    private String idTransaccion;
    private String idOperacionTransaccion;
    private String descripcion;
    private String idProducto;
    private String codigoSerial;
    /**
     * Because this is an int rather than an Integer, a missing warranty value cannot be told apart
     * from 0.
     */
    private int garantia;

    public long getIdOperacion() {
        return idOperacion;
    }

    public void setIdOperacion(long idOperacion) {
        this.idOperacion = idOperacion;
    }

    public String getIdTransaccion() {
        return idTransaccion;
    }

    public void setIdTransaccion(String idTransaccion) {
        this.idTransaccion = idTransaccion;
    }

    public String getIdOperacionTransaccion() {
        return idOperacionTransaccion;
    }

    public void setIdOperacionTransaccion(String idOperacionTransaccion) {
        this.idOperacionTransaccion = idOperacionTransaccion;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public String getIdProducto() {
        return idProducto;
    }

    public void setIdProducto(String idProducto) {
        this.idProducto = idProducto;
    }

    public String getCodigoSerial() {
        return codigoSerial;
    }

    public void setCodigoSerial(String codigoSerial) {
        this.codigoSerial = codigoSerial;
    }

    public int getGarantia() {
        return garantia;
    }

    public void setGarantia(int garantia) {
        this.garantia = garantia;
    }
}

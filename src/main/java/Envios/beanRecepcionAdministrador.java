/*
 * Plain holder for one row of the shipment receptions list, read and written only through getters
 * and setters, with no checks or defaults. It keeps two operation ids, idOperacion and
 * idOperacionEnvio, next to the document, shipment order, remission note and operation numbers. It
 * also holds a branch id and name, a state text and a value named pingEquipo.
 */
package Envios;

import java.util.Date;

/** A row of the shipment receptions list. */
public class beanRecepcionAdministrador {
    /**
     * A java.util.Date, so it carries a time of day as well as the date.
     */
    private Date fecha;
    /**
     * Numbers and ids are all kept as text, so values such as leading zeros reach the list exactly
     * as read.
     */
    private String numDocumento;
    private String numOrdenEnvio;
    private String numNotaRemision;
    private String numOperacion;
    private String nombreSucursal;
    private String estado;
    private String idOperacion;
    private String idOperacionEnvio;
    private String pingEquipo;
    private String idSucursal;

    public Date getFecha() {
        return fecha;
    }

    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    public String getNumDocumento() {
        return numDocumento;
    }

    public void setNumDocumento(String numDocumento) {
        this.numDocumento = numDocumento;
    }

    public String getNumOrdenEnvio() {
        return numOrdenEnvio;
    }

    public void setNumOrdenEnvio(String numOrdenEnvio) {
        this.numOrdenEnvio = numOrdenEnvio;
    }

    public String getNumNotaRemision() {
        return numNotaRemision;
    }

    public void setNumNotaRemision(String numNotaRemision) {
        this.numNotaRemision = numNotaRemision;
    }

    public String getNumOperacion() {
        return numOperacion;
    }

    public void setNumOperacion(String numOperacion) {
        this.numOperacion = numOperacion;
    }

    public String getNombreSucursal() {
        return nombreSucursal;
    }

    public void setNombreSucursal(String nombreSucursal) {
        this.nombreSucursal = nombreSucursal;
    }

    public String getEstado() {
        return estado;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }

    public String getIdOperacion() {
        return idOperacion;
    }

    public void setIdOperacion(String idOperacion) {
        this.idOperacion = idOperacion;
    }

    public String getIdOperacionEnvio() {
        return idOperacionEnvio;
    }

    public void setIdOperacionEnvio(String idOperacionEnvio) {
        this.idOperacionEnvio = idOperacionEnvio;
    }

    public String getPingEquipo() {
        return pingEquipo;
    }

    public void setPingEquipo(String pingEquipo) {
        this.pingEquipo = pingEquipo;
    }

    public String getIdSucursal() {
        return idSucursal;
    }

    public void setIdSucursal(String idSucursal) {
        this.idSucursal = idSucursal;
    }

}

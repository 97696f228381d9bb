/*
 * Holds one row of a stock count. The bean only stores values, so the difference is whatever the
 * caller sets and is not worked out here from the system and counted quantities.
 */
package Beans;

/**
 * One line of a physical stock count: product, lot, branch and location, the units the system
 * holds, the units counted and the difference.
 */
public class beanFarSolleToDet {

    private String idProducto;
    private String saldoAl;
    /**
     * System and counted quantities are doubles, so fractional units are allowed; both start at
     * zero.
     */
    private double cantidadSistema;
    private double cantidadFisica;
    private String nombreSucursal;
    private String nombreProducto;
    private String lote;
    /**
     * Expiry date kept as text, not parsed or checked here.
     */
    private String fechaVencimiento;
    /**
     * Stored as set. setCantidadSistema and setCantidadFisica do not update it, so after changing
     * either quantity the caller must set the difference again.
     */
    private double diferencia;
    /**
     * Branch id held as text here, while beanFarSucursales holds it as an int.
     */
    private String idSucursal;
    private String ubicacion;

    public String getIdProducto() {
        return idProducto;
    }

    public void setIdProducto(String idProducto) {
        this.idProducto = idProducto;
    }

    public String getSaldoAl() {
        return saldoAl;
    }

    public void setSaldoAl(String saldoAl) {
        this.saldoAl = saldoAl;
    }

    public double getCantidadSistema() {
        return cantidadSistema;
    }

    public void setCantidadSistema(double cantidadSistema) {
        this.cantidadSistema = cantidadSistema;
    }

    public double getCantidadFisica() {
        return cantidadFisica;
    }

    public void setCantidadFisica(double cantidadFisica) {
        this.cantidadFisica = cantidadFisica;
    }

    public String getNombreSucursal() {
        return nombreSucursal;
    }

    public void setNombreSucursal(String nombreSucursal) {
        this.nombreSucursal = nombreSucursal;
    }

    public String getNombreProducto() {
        return nombreProducto;
    }

    public void setNombreProducto(String nombreProducto) {
        this.nombreProducto = nombreProducto;
    }

    public String getLote() {
        return lote;
    }

    public void setLote(String lote) {
        this.lote = lote;
    }

    public String getFechaVencimiento() {
        return fechaVencimiento;
    }

    public void setFechaVencimiento(String fechaVencimiento) {
        this.fechaVencimiento = fechaVencimiento;
    }

    public double getDiferencia() {
        return diferencia;
    }

    public void setDiferencia(double diferencia) {
        this.diferencia = diferencia;
    }

    public String getIdSucursal() {
        return idSucursal;
    }

    public void setIdSucursal(String idSucursal) {
        this.idSucursal = idSucursal;
    }

    public String getUbicacion() {
        return ubicacion;
    }

    public void setUbicacion(String ubicacion) {
        this.ubicacion = ubicacion;
    }
}

/*
 * Plain holder of one branch row. It only stores values through its getters and setters and runs
 * no query itself.
 */
package Beans;

/**
 * A branch (far_sucursales) with its connection data and company code.
 */
public class beanFarSucursales {

    /**
     * The only numeric id of the bean; zero until set.
     */
    private int idSucursal;
    private String nombreSucursal;
    /**
     * Kept as text rather than a boolean, so whatever value the caller stores is kept as is;
     * nothing here checks it.
     */
    private String sucursalPropia;
    /**
     * Connection data as text, not parsed or validated here; null until set.
     */
    private String ipConexion;
    private String codigoSucursal;
    /**
     * Held as text, unlike idSucursal, so it is null until set.
     */
    private String idSucursalWms;
    private String pingEquipo;
    private String idCentroCosto;

    public int getIdSucursal() {
        return idSucursal;
    }

    public void setIdSucursal(int idSucursal) {
        this.idSucursal = idSucursal;
    }

    public String getNombreSucursal() {
        return nombreSucursal;
    }

    public void setNombreSucursal(String nombreSucursal) {
        this.nombreSucursal = nombreSucursal;
    }

    public String getSucursalPropia() {
        return sucursalPropia;
    }

    public void setSucursalPropia(String sucursalPropia) {
        this.sucursalPropia = sucursalPropia;
    }

    public String getIpConexion() {
        return ipConexion;
    }

    public void setIpConexion(String ipConexion) {
        this.ipConexion = ipConexion;
    }

    public String getCodigoSucursal() {
        return codigoSucursal;
    }

    public void setCodigoSucursal(String codigoSucursal) {
        this.codigoSucursal = codigoSucursal;
    }

    public String getIdSucursalWms() {
        return idSucursalWms;
    }

    public void setIdSucursalWms(String idSucursalWms) {
        this.idSucursalWms = idSucursalWms;
    }

    public String getPingEquipo() {
        return pingEquipo;
    }

    public void setPingEquipo(String pingEquipo) {
        this.pingEquipo = pingEquipo;
    }

    public String getIdCentroCosto() {
        return idCentroCosto;
    }

    public void setIdCentroCosto(String idCentroCosto) {
        this.idCentroCosto = idCentroCosto;
    }
}

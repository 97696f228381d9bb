/*
 * Holds one cash-register closing as text: the closing, register and branch ids, the branch
 * correlative, the opening and closing date and time, the shortfall, and the user and branch
 * names. It has no logic. Every property is a String that starts as null and is read and written
 * only through its getter and setter.
 */
package VelneRen;

/**
 * Whatever text a caller sets is stored unchanged and returned unchanged; no value is trimmed,
 * parsed or validated.
 */
public class beanCierreCajaAdministrador {
    private String idCierre;
    private String correlativoSucursal;
    private String fechaApertura;
    private String horaApertura;
    private String fechaCierre;
    private String horaCierre;
    /**
     * The shortfall is kept as text, so any sum or comparison has to parse it first.
     */
    private String faltante;
    private String nombreUsuario;
    private String nombreSucursal;
    /**
     * Ids are Strings as well, so "05" and "5" are different values when compared with equals.
     */
    private String idCaja;
    private String idSucursal;

    public String getIdCierre() {
        return idCierre;
    }

    public void setIdCierre(String idCierre) {
        this.idCierre = idCierre;
    }

    public String getCorrelativoSucursal() {
        return correlativoSucursal;
    }

    public void setCorrelativoSucursal(String correlativoSucursal) {
        this.correlativoSucursal = correlativoSucursal;
    }

    public String getFechaApertura() {
        return fechaApertura;
    }

    public void setFechaApertura(String fechaApertura) {
        this.fechaApertura = fechaApertura;
    }

    public String getHoraApertura() {
        return horaApertura;
    }

    public void setHoraApertura(String horaApertura) {
        this.horaApertura = horaApertura;
    }

    public String getFechaCierre() {
        return fechaCierre;
    }

    public void setFechaCierre(String fechaCierre) {
        this.fechaCierre = fechaCierre;
    }

    public String getHoraCierre() {
        return horaCierre;
    }

    public void setHoraCierre(String horaCierre) {
        this.horaCierre = horaCierre;
    }

    public String getFaltante() {
        return faltante;
    }

    public void setFaltante(String faltante) {
        this.faltante = faltante;
    }

    public String getNombreUsuario() {
        return nombreUsuario;
    }

    public void setNombreUsuario(String nombreUsuario) {
        this.nombreUsuario = nombreUsuario;
    }

    public String getNombreSucursal() {
        return nombreSucursal;
    }

    public void setNombreSucursal(String nombreSucursal) {
        this.nombreSucursal = nombreSucursal;
    }

    public String getIdCaja() {
        return idCaja;
    }

    public void setIdCaja(String idCaja) {
        this.idCaja = idCaja;
    }

    public String getIdSucursal() {
        return idSucursal;
    }

    public void setIdSucursal(String idSucursal) {
        this.idSucursal = idSucursal;
    }
}

package Beans;

/**
 * One contact a DTE (electronic tax document) is sent to: the kind of delivery ("1" phone,
 * "2" e-mail, "3" printed QR code) and its name, the phone or address, the contact's name and
 * job, and whether it was already sent. idEnvioDte is the stored row's id, "" for a new one.
 */
public class beansDTE {

    private String idEnvioDte = "";
    private String idTipoEnvio;
    private String nombreEnvio;
    private String datoDeEnvio;
    private String nombreContacto;
    private String cargoContacto;
    private Boolean estadoEnvio = false;

    public beansDTE() {
    }

    public beansDTE(String idTipoEnvio, String nombreEnvio, String datoDeEnvio, String nombreContacto, String cargoContacto) {
        this.idTipoEnvio = idTipoEnvio;
        this.nombreEnvio = nombreEnvio;
        this.datoDeEnvio = datoDeEnvio;
        this.nombreContacto = nombreContacto;
        this.cargoContacto = cargoContacto;
    }

    public String getIdEnvioDte() {
        return idEnvioDte;
    }

    public void setIdEnvioDte(String idEnvioDte) {
        this.idEnvioDte = idEnvioDte;
    }

    public String getIdTipoEnvio() {
        return idTipoEnvio;
    }

    public void setIdTipoEnvio(String idTipoEnvio) {
        this.idTipoEnvio = idTipoEnvio;
    }

    public String getNombreEnvio() {
        return nombreEnvio;
    }

    public void setNombreEnvio(String nombreEnvio) {
        this.nombreEnvio = nombreEnvio;
    }

    public String getDatoDeEnvio() {
        return datoDeEnvio;
    }

    public void setDatoDeEnvio(String datoDeEnvio) {
        this.datoDeEnvio = datoDeEnvio;
    }

    public String getNombreContacto() {
        return nombreContacto;
    }

    public void setNombreContacto(String nombreContacto) {
        this.nombreContacto = nombreContacto;
    }

    public String getCargoContacto() {
        return cargoContacto;
    }

    public void setCargoContacto(String cargoContacto) {
        this.cargoContacto = cargoContacto;
    }

    public boolean isEstadoEnvio() {
        return estadoEnvio != null && estadoEnvio;
    }

    public void setEstadoEnvio(Boolean estadoEnvio) {
        this.estadoEnvio = estadoEnvio;
    }
}

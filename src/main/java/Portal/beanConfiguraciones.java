/*
 * Mutable holder with no logic: every String field starts null and the template id starts at 0,
 * and each getter and setter stores or returns its value unchanged, without checks or conversion.
 */
package Portal;

/**
 * The web portal's settings (xportal_configuraciones): its database, FTP server, banners folder
 * and template.
 */
public class beanConfiguraciones {

    /**
     * These four fields describe the portal's database together, but each is set on its own, so
     * one object may hold some of them and not others.
     */
    private String nombreBase;
    private String usuarioBase;
    private String passBaseDatos;
    private String ipConexion;
    /**
     * The FTP address, user and password form a second group, separate from the database one;
     * urlFtp is kept as a String and never parsed here.
     */
    private String urlFtp;
    private String usuarioFtp;
    private String passFtp;
    private String folderBanners;
    /**
     * A primitive int, so an unset template reads as 0 rather than null, and a caller cannot tell
     * it from a template whose id is 0.
     */
    private int idPLantilla;

    public String getNombreBase() {
        return nombreBase;
    }

    public void setNombreBase(String nombreBase) {
        this.nombreBase = nombreBase;
    }

    public String getUsuarioBase() {
        return usuarioBase;
    }

    public void setUsuarioBase(String usuarioBase) {
        this.usuarioBase = usuarioBase;
    }

    public String getPassBaseDatos() {
        return passBaseDatos;
    }

    public void setPassBaseDatos(String passBaseDatos) {
        this.passBaseDatos = passBaseDatos;
    }

    public String getIpConexion() {
        return ipConexion;
    }

    public void setIpConexion(String ipConexion) {
        this.ipConexion = ipConexion;
    }

    public String getUrlFtp() {
        return urlFtp;
    }

    public void setUrlFtp(String urlFtp) {
        this.urlFtp = urlFtp;
    }

    public String getUsuarioFtp() {
        return usuarioFtp;
    }

    public void setUsuarioFtp(String usuarioFtp) {
        this.usuarioFtp = usuarioFtp;
    }

    public String getPassFtp() {
        return passFtp;
    }

    public void setPassFtp(String passFtp) {
        this.passFtp = passFtp;
    }

    public String getFolderBanners() {
        return folderBanners;
    }

    public void setFolderBanners(String folderBanners) {
        this.folderBanners = folderBanners;
    }

    public int getIdPLantilla() {
        return idPLantilla;
    }

    public void setIdPLantilla(int idPLantilla) {
        this.idPLantilla = idPLantilla;
    }
}

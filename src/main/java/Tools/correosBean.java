package Tools;

/** An e-mail address and the reports (jasper names, comma separated) sent to it. */
public class correosBean {
    private String email;
    private String nombreReporte;

    public correosBean() {
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getNombreReporte() {
        return nombreReporte;
    }

    public void setNombreReporte(String nombreReporte) {
        this.nombreReporte = nombreReporte;
    }
}

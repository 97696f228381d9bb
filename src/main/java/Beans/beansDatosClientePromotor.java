package Beans;

/**
 * A client of the points programme found by promoter number: id ("" when none), number,
 * name, points gathered and the points-to-money rate of the client's type.
 */
public class beansDatosClientePromotor {

    private String idCliente;
    private String noClientePromotor;
    private String nombreCliente;
    private double puntos;
    private double tipoCambioPuntos;

    public String getIdCliente() {
        return idCliente;
    }

    public void setIdCliente(String idCliente) {
        this.idCliente = idCliente;
    }

    public String getNoClientePromotor() {
        return noClientePromotor;
    }

    public void setNoClientePromotor(String noClientePromotor) {
        this.noClientePromotor = noClientePromotor;
    }

    public String getNombreCliente() {
        return nombreCliente;
    }

    public void setNombreCliente(String nombreCliente) {
        this.nombreCliente = nombreCliente;
    }

    public double getPuntos() {
        return puntos;
    }

    public void setPuntos(double puntos) {
        this.puntos = puntos;
    }

    public double getTipoCambioPuntos() {
        return tipoCambioPuntos;
    }

    public void setTipoCambioPuntos(double tipoCambioPuntos) {
        this.tipoCambioPuntos = tipoCambioPuntos;
    }
}

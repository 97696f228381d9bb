package Beans;

/**
 * A report to choose in a combo: the report's name (the .jasper to run) and the label shown.
 */
public class beansComboReportes {

    private String nombreReporte;
    private String etiqueta;

    public beansComboReportes(String nombreReporte, String etiqueta) {
        this.nombreReporte = nombreReporte;
        this.etiqueta = etiqueta;
    }

    public String getNombreReporte() {
        return nombreReporte;
    }

    @Override
    public String toString() {
        return etiqueta;
    }
}

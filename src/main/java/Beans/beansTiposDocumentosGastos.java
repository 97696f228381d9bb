package Beans;

/**
 * Expense document type (far_gastos_tipos_documentos) as a combo item: id, shown name, the
 * retention rate as a fraction (13 stored gives 0.13) and whether it applies IVA ("Si"/"No").
 * Equal by id.
 */
public class beansTiposDocumentosGastos extends beansGenericoString {

    private double porcentajeRetencion;
    private String aplicaIva;

    public beansTiposDocumentosGastos(String id, String nombre, double porcentajeRetencion, String aplicaIva) {
        super(id, nombre);
        this.porcentajeRetencion = porcentajeRetencion;
        this.aplicaIva = aplicaIva;
    }

    public double getPorcentajeRetencion() {
        return porcentajeRetencion;
    }

    public String getAplicaIva() {
        return aplicaIva;
    }
}

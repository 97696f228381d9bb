package Beans;

/**
 * Points range (far_operaciones_puntos_rangos) as a combo item: id and shown name, plus the
 * points, type, discount and product type of the range. Equal by id.
 */
public class beansPuntosPCP extends beansGenericoString {

    private double cantidadPuntos;
    private String tipo;
    private double descuento;
    private String tipoProducto;

    public beansPuntosPCP(String id, String nombre) {
        super(id, nombre);
    }

    public beansPuntosPCP(String id, String nombre, double cantidadPuntos, String tipo, double descuento, String tipoProducto) {
        super(id, nombre);
        this.cantidadPuntos = cantidadPuntos;
        this.tipo = tipo;
        this.descuento = descuento;
        this.tipoProducto = tipoProducto;
    }

    public double getCantidadPuntos() {
        return cantidadPuntos;
    }

    public String getTipo() {
        return tipo;
    }

    public double getDescuento() {
        return descuento;
    }

    public String getTipoProducto() {
        return tipoProducto;
    }
}

package Beans;

/**
 * A sales channel (far_operaciones_canales_venta) as a combo item: id and shown name. Equal by id,
 * so it can be chosen with setSelectedItem(new beansCanalVenta(id, "")).
 */
public class beansCanalVenta {

    private int id;
    private String nombre = "";

    public beansCanalVenta() {
    }

    public beansCanalVenta(int id, String nombre) {
        this.id = id;
        this.nombre = nombre;
    }

    public int getId() {
        return id;
    }

    @Override
    public boolean equals(Object b) {
        return b instanceof beansCanalVenta && ((beansCanalVenta) b).getId() == id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    @Override
    public String toString() {
        return nombre;
    }
}

package Beans;

/**
 * A branch or warehouse (far_sucursales) as a combo item: id, shown name and the connection of
 * the machine that holds its data (PING_EQUIPO, "host/base"), used with LogIn.getcon. Equal by id,
 * so it can be chosen with setSelectedItem(new beansSucursales(id, "", "")).
 */
public class beansSucursales extends beansGenericoString {

    private String conexion;
    private String idSucursalBodega;

    public beansSucursales() {
    }

    public beansSucursales(String id, String nombre, String conexion) {
        super(id, nombre);
        this.conexion = conexion;
    }

    public String getConexion() {
        return conexion;
    }

    /** The branch a warehouse belongs to. */
    public void setIdSucursalBodega(String idSucursalBodega) {
        this.idSucursalBodega = idSucursalBodega;
    }

    public String getIdSucursalBodega() {
        return idSucursalBodega;
    }
}

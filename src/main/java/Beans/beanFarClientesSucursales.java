/*
 * Holds one client branch for a combo box. The two-argument constructor fills what a list needs,
 * and the setters fill the rest. equals, hashCode and toString let the combo find the item by id
 * and draw it by name.
 */
package Beans;

/**
 * A branch of a client (far_clientes_sucursales) as a combo item: id and shown name, with its
 * address, phone and state ("A" active). Equal by id, so it can be chosen with
 * setSelectedItem(new beanFarClientesSucursales(id, "")).
 */
public class beanFarClientesSucursales {

    /**
     * Zero until set, so two beans built with the no-argument constructor compare equal.
     */
    private int idClienteSucursal;
    private String nombreClienteSucursal = "";
    private String direccionSucursal = "";
    private String telefonoSucursal = "";
    /**
     * A new bean starts active; only setActivo changes it.
     */
    private String activo = "A";

    public beanFarClientesSucursales() {
    }

    public beanFarClientesSucursales(int idClienteSucursal, String nombreClienteSucursal) {
        this.idClienteSucursal = idClienteSucursal;
        this.nombreClienteSucursal = nombreClienteSucursal;
    }

    public int getIdClienteSucursal() {
        return idClienteSucursal;
    }

    public void setIdClienteSucursal(int idClienteSucursal) {
        this.idClienteSucursal = idClienteSucursal;
    }

    public String getNombreClienteSucursal() {
        return nombreClienteSucursal;
    }

    public void setNombreClienteSucursal(String nombreClienteSucursal) {
        this.nombreClienteSucursal = nombreClienteSucursal;
    }

    public String getDireccionSucursal() {
        return direccionSucursal;
    }

    public void setDireccionSucursal(String direccionSucursal) {
        this.direccionSucursal = direccionSucursal;
    }

    public String getTelefonoSucursal() {
        return telefonoSucursal;
    }

    public void setTelefonoSucursal(String telefonoSucursal) {
        this.telefonoSucursal = telefonoSucursal;
    }

    public String getActivo() {
        return activo;
    }

    public void setActivo(String activo) {
        this.activo = activo;
    }

    @Override
    public boolean equals(Object b) {
        // Only the id is compared, so a look-up key with an empty name equals the listed item with
        // that id.
        return b instanceof beanFarClientesSucursales
                && ((beanFarClientesSucursales) b).getIdClienteSucursal() == idClienteSucursal;
    }

    @Override
    public int hashCode() {
        // The id itself, which matches equals because both use only the id.
        return idClienteSucursal;
    }

    @Override
    public String toString() {
        // The text the combo draws for this item; it is empty unless a name was given.
        return nombreClienteSucursal;
    }
}

/*
 * Stores one flag per catalogue for branch-to-branch sending, a second set for the web portal, and
 * a discounts switch. Each text flag starts as "No", so an object that is built but never filled
 * says nothing is sent. Setters replace a flag with whatever string they get and check nothing.
 * The accessors are independent and can be called in any order.
 */
package Beans;

/**
 * Which catalogues a branch sends to the other branches and to the web portal (the
 * SINCRONIZAR_* columns of far_sucursales), each "Si" or "No".
 */
public class beansSincronizacionCatalogos {

    /**
     * The "No" default means a column never copied in still reads as not synchronised, rather than
     * as null.
     */
    private String productos = "No";
    private String clientes = "No";
    private String bancos = "No";
    private String tiposClientes = "No";
    private String familias = "No";
    private String gastos = "No";
    private String ingresos = "No";
    private String productosCombos = "No";
    private String proveedores = "No";
    private String unidadesMedida = "No";
    private String unidadesMedidaEquivalencias = "No";
    private String usuarios = "No";
    /**
     * Defaults are set once here; there is no constructor that takes values.
     */
    private String marcas = "No";
    /**
     * The portal fields cover only products, clients, client types, families and brands; there is
     * no portal flag for banks, expenses, incomes, combos, suppliers, units or users.
     */
    private String portalProductos = "No";
    private String portalClientes = "No";
    private String portalTiposClientes = "No";
    private String portalFamilias = "No";
    private String portalMarcas = "No";
    /**
     * Unlike the others, this is a primitive boolean, false by default, so it is read as true or
     * false rather than compared with "Si".
     */
    private boolean descuentos;

    public String getProductos() {
        return productos;
    }

    /**
     * A value other than "Si" or "No", null included, is stored as given; this class does not
     * normalise it.
     */
    public void setProductos(String productos) {
        this.productos = productos;
    }

    public String getClientes() {
        return clientes;
    }

    public void setClientes(String clientes) {
        this.clientes = clientes;
    }

    public String getBancos() {
        return bancos;
    }

    public void setBancos(String bancos) {
        this.bancos = bancos;
    }

    public String getTiposClientes() {
        return tiposClientes;
    }

    public void setTiposClientes(String tiposClientes) {
        this.tiposClientes = tiposClientes;
    }

    public String getFamilias() {
        return familias;
    }

    public void setFamilias(String familias) {
        this.familias = familias;
    }

    public String getGastos() {
        return gastos;
    }

    public void setGastos(String gastos) {
        this.gastos = gastos;
    }

    public String getIngresos() {
        return ingresos;
    }

    public void setIngresos(String ingresos) {
        this.ingresos = ingresos;
    }

    public String getProductosCombos() {
        return productosCombos;
    }

    public void setProductosCombos(String productosCombos) {
        this.productosCombos = productosCombos;
    }

    public String getProveedores() {
        return proveedores;
    }

    public void setProveedores(String proveedores) {
        this.proveedores = proveedores;
    }

    public String getUnidadesMedida() {
        return unidadesMedida;
    }

    public void setUnidadesMedida(String unidadesMedida) {
        this.unidadesMedida = unidadesMedida;
    }

    public String getUnidadesMedidaEquivalencias() {
        return unidadesMedidaEquivalencias;
    }

    public void setUnidadesMedidaEquivalencias(String unidadesMedidaEquivalencias) {
        this.unidadesMedidaEquivalencias = unidadesMedidaEquivalencias;
    }

    public String getUsuarios() {
        return usuarios;
    }

    public void setUsuarios(String usuarios) {
        this.usuarios = usuarios;
    }

    public String getMarcas() {
        return marcas;
    }

    public void setMarcas(String marcas) {
        this.marcas = marcas;
    }

    public String getPortalProductos() {
        return portalProductos;
    }

    /**
     * Portal flags are separate from the branch flags of the same catalogue, so products may go to
     * the portal while going to no branch, or the reverse.
     */
    public void setPortalProductos(String portalProductos) {
        this.portalProductos = portalProductos;
    }

    public String getPortalClientes() {
        return portalClientes;
    }

    public void setPortalClientes(String portalClientes) {
        this.portalClientes = portalClientes;
    }

    public String getPortalTiposClientes() {
        return portalTiposClientes;
    }

    public void setPortalTiposClientes(String portalTiposClientes) {
        this.portalTiposClientes = portalTiposClientes;
    }

    public String getPortalFamilias() {
        return portalFamilias;
    }

    public void setPortalFamilias(String portalFamilias) {
        this.portalFamilias = portalFamilias;
    }

    public String getPortalMarcas() {
        return portalMarcas;
    }

    public void setPortalMarcas(String portalMarcas) {
        this.portalMarcas = portalMarcas;
    }

    /**
     * Read through isDescuentos, the JavaBeans form for a boolean, while the text flags use get.
     */
    public boolean isDescuentos() {
        return descuentos;
    }

    public void setDescuentos(boolean descuentos) {
        this.descuentos = descuentos;
    }
}

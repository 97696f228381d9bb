/*
 * Holds one on/off flag per module of the plan, each reachable by an is/set pair with no logic
 * beyond reading or assigning the field. The flags share no state and none depends on another, so
 * they can be filled in any order. A new instance starts with every flag false, because Java
 * booleans default to false.
 */
package Beans;

/**
 * The modules of the customer's plan, read from far_modulos (id_modulo, permiso) by
 * GeneralTools.obtenerPermisosModulos. A module not switched on there stays false.
 */
public class beansModulos {

    /**
     * Each flag is false until its setter runs with true, so code that reads a module before the
     * permissions are loaded sees it as off.
     */
    private boolean moduloFacturacionInventarios;
    private boolean moduloCajaGeneralChica;
    private boolean moduloCxCyCxP;
    private boolean moduloProduccion;
    private boolean moduloGarantias;
    private boolean moduloTransormaciones;
    private boolean moduloPedidosEnLinea;
    private boolean moduloEnviosDomicilio;
    /**
     * Kept under this name as it stands; like the other flags it is a plain boolean with its own
     * is/set pair.
     */
    private boolean detf07;
    private boolean moduloCanalesVenta;
    private boolean moduloZonaDigital;
    private boolean moduloGastosCaja;
    private boolean moduloInventarios;
    private boolean moduloCompras;
    private boolean moduloCargarJson;
    private boolean moduloGiftcardsporNC;
    private boolean moduloAbastecimientoWms;
    /**
     * Last of the flags. Adding a module means a new field here plus its pair of accessors, since
     * nothing else in this class lists the flags.
     */
    private boolean moduloPuntosWings;

    /**
     * The is prefix on boolean getters lets JavaBeans introspection see each flag as a readable
     * property named after the accessor, for example moduloFacturacionInventarios.
     */
    public boolean isModuloFacturacionInventarios() {
        return moduloFacturacionInventarios;
    }

    /**
     * Setters take a primitive boolean, so a flag can be switched off again as well as on, and
     * null cannot be passed.
     */
    public void setModuloFacturacionInventarios(boolean moduloFacturacionInventarios) {
        this.moduloFacturacionInventarios = moduloFacturacionInventarios;
    }

    public boolean isModuloCajaGeneralChica() {
        return moduloCajaGeneralChica;
    }

    public void setModuloCajaGeneralChica(boolean moduloCajaGeneralChica) {
        this.moduloCajaGeneralChica = moduloCajaGeneralChica;
    }

    public boolean isModuloCxCyCxP() {
        return moduloCxCyCxP;
    }

    public void setModuloCxCyCxP(boolean moduloCxCyCxP) {
        this.moduloCxCyCxP = moduloCxCyCxP;
    }

    public boolean isModuloProduccion() {
        return moduloProduccion;
    }

    public void setModuloProduccion(boolean moduloProduccion) {
        this.moduloProduccion = moduloProduccion;
    }

    public boolean isModuloGarantias() {
        return moduloGarantias;
    }

    public void setModuloGarantias(boolean moduloGarantias) {
        this.moduloGarantias = moduloGarantias;
    }

    /**
     * Both accessors keep the field's spelling, so a property read by name uses
     * moduloTransormaciones.
     */
    public boolean isModuloTransormaciones() {
        return moduloTransormaciones;
    }

    public void setModuloTransormaciones(boolean moduloTransormaciones) {
        this.moduloTransormaciones = moduloTransormaciones;
    }

    public boolean isModuloPedidosEnLinea() {
        return moduloPedidosEnLinea;
    }

    public void setModuloPedidosEnLinea(boolean moduloPedidosEnLinea) {
        this.moduloPedidosEnLinea = moduloPedidosEnLinea;
    }

    public boolean isModuloEnviosDomicilio() {
        return moduloEnviosDomicilio;
    }

    public void setModuloEnviosDomicilio(boolean moduloEnviosDomicilio) {
        this.moduloEnviosDomicilio = moduloEnviosDomicilio;
    }

    public boolean isDetf07() {
        return detf07;
    }

    public void setDetf07(boolean detf07) {
        this.detf07 = detf07;
    }

    public boolean isModuloCanalesVenta() {
        return moduloCanalesVenta;
    }

    public void setModuloCanalesVenta(boolean moduloCanalesVenta) {
        this.moduloCanalesVenta = moduloCanalesVenta;
    }

    public boolean isModuloZonaDigital() {
        return moduloZonaDigital;
    }

    public void setModuloZonaDigital(boolean moduloZonaDigital) {
        this.moduloZonaDigital = moduloZonaDigital;
    }

    public boolean isModuloGastosCaja() {
        return moduloGastosCaja;
    }

    public void setModuloGastosCaja(boolean moduloGastosCaja) {
        this.moduloGastosCaja = moduloGastosCaja;
    }

    public boolean isModuloInventarios() {
        return moduloInventarios;
    }

    public void setModuloInventarios(boolean moduloInventarios) {
        this.moduloInventarios = moduloInventarios;
    }

    public boolean isModuloCompras() {
        return moduloCompras;
    }

    public void setModuloCompras(boolean moduloCompras) {
        this.moduloCompras = moduloCompras;
    }

    public boolean isModuloCargarJson() {
        return moduloCargarJson;
    }

    public void setModuloCargarJson(boolean moduloCargarJson) {
        this.moduloCargarJson = moduloCargarJson;
    }

    public boolean isModuloGiftcardsporNC() {
        return moduloGiftcardsporNC;
    }

    public void setModuloGiftcardsporNC(boolean moduloGiftcardsporNC) {
        this.moduloGiftcardsporNC = moduloGiftcardsporNC;
    }

    /**
     * Flags are independent: turning this one on does not turn on moduloInventarios or any other
     * flag.
     */
    public boolean isModuloAbastecimientoWms() {
        return moduloAbastecimientoWms;
    }

    public void setModuloAbastecimientoWms(boolean moduloAbastecimientoWms) {
        this.moduloAbastecimientoWms = moduloAbastecimientoWms;
    }

    /**
     * Returns the stored flag unchanged; no default other than false applies to it.
     */
    public boolean isModuloPuntosWings() {
        return moduloPuntosWings;
    }

    public void setModuloPuntosWings(boolean moduloPuntosWings) {
        this.moduloPuntosWings = moduloPuntosWings;
    }
}

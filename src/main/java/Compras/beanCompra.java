/*
 * Holds one purchase line as plain mutable state. Every setter stores its value as given, with no
 * checks, rounding or derived values, so callers fill the line field by field and read it back
 * through the getters. Numeric fields start at 0.0 and text fields at null until set. Nothing here
 * keeps exenta, gravada, noSujeto, iva or isr consistent with unidades, precioCompraSinImpuestos
 * or descuento, so whoever builds the line must compute those amounts.
 */
package Compras;

/** A purchase line (product, quantities and amounts) of a purchase document or purchase order. */
public class beanCompra {
    /**
     * Units are a double, so fractional quantities such as 2.5 are kept. There is no sign check,
     * so a negative value is stored as it is.
     */
    private double unidades;
    private double descuento;
    private double precioCompraSinImpuestos;
    /**
     * Exempt, taxed and not-subject amounts are three separate values, and setting one never
     * changes the others. A line total is the caller's own sum of the three.
     */
    private double exenta;
    private double gravada;
    private double noSujeto;
    private double presentacion;
    /**
     * Kept apart from unidades, and the class never relates the two, so any rule between them
     * belongs to the caller.
     */
    private double unidadesUtilizadas;
    /**
     * Tax amounts are stored as given and are not derived from gravada here. For example, setting
     * gravada to 100 leaves iva at 0.0 until setIva is called.
     */
    private double iva;
    private double isr;
    private double bonificacion;
    private String idProducto;
    private String descripcion;
    private String nombreSucursal;
    private String unidadMedida;
    private String lote;
    /**
     * Dates are kept as text with no format check, so parsing or comparing them depends on the
     * string form the caller writes.
     */
    private String fechaVencimiento;
    private String idFamilia;
    private String idTransaccion;
    private String idTipoProducto;
    private String idSucursal;
    private String marca;
    private String numCupon;
    private String descripcionCupon;
    private String fechaCupon;
    /**
     * Shares its name with the far_operaciones_detalle column that consultaComprasTransito matches
     * against a purchase-order line's id_transaccion to subtract units already taken from that
     * order. It is null until set.
     */
    private String idTransaccionOrdenCompra;
    private String idCentroCosto;
    /**
     * Written only through setPrecioCompraConImpuestos. It holds its own value and is not computed
     * from precioCompraSinImpuestos and iva.
     */
    private double precioCompraConImpuestos;

    public double getUnidades() {
        return unidades;
    }

    public void setUnidades(double unidades) {
        this.unidades = unidades;
    }

    public double getDescuento() {
        return descuento;
    }

    public void setDescuento(double descuento) {
        this.descuento = descuento;
    }

    public double getPrecioCompraSinImpuestos() {
        return precioCompraSinImpuestos;
    }

    public void setPrecioCompraSinImpuestos(double precioCompraSinImpuestos) {
        this.precioCompraSinImpuestos = precioCompraSinImpuestos;
    }

    public double getExenta() {
        return exenta;
    }

    public void setExenta(double exenta) {
        this.exenta = exenta;
    }

    public double getGravada() {
        return gravada;
    }

    public void setGravada(double gravada) {
        this.gravada = gravada;
    }

    public double getNoSujeto() {
        return noSujeto;
    }

    public void setNoSujeto(double noSujeto) {
        this.noSujeto = noSujeto;
    }

    public double getPresentacion() {
        return presentacion;
    }

    public void setPresentacion(double presentacion) {
        this.presentacion = presentacion;
    }

    public double getUnidadesUtilizadas() {
        return unidadesUtilizadas;
    }

    public void setUnidadesUtilizadas(double unidadesUtilizadas) {
        this.unidadesUtilizadas = unidadesUtilizadas;
    }

    public double getIva() {
        return iva;
    }

    public void setIva(double iva) {
        this.iva = iva;
    }

    public double getIsr() {
        return isr;
    }

    public void setIsr(double isr) {
        this.isr = isr;
    }

    public double getBonificacion() {
        return bonificacion;
    }

    public void setBonificacion(double bonificacion) {
        this.bonificacion = bonificacion;
    }

    public String getIdProducto() {
        return idProducto;
    }

    public void setIdProducto(String idProducto) {
        this.idProducto = idProducto;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public String getNombreSucursal() {
        return nombreSucursal;
    }

    public void setNombreSucursal(String nombreSucursal) {
        this.nombreSucursal = nombreSucursal;
    }

    public String getUnidadMedida() {
        return unidadMedida;
    }

    public void setUnidadMedida(String unidadMedida) {
        this.unidadMedida = unidadMedida;
    }

    public String getLote() {
        return lote;
    }

    public void setLote(String lote) {
        this.lote = lote;
    }

    public String getFechaVencimiento() {
        return fechaVencimiento;
    }

    public void setFechaVencimiento(String fechaVencimiento) {
        this.fechaVencimiento = fechaVencimiento;
    }

    public String getIdFamilia() {
        return idFamilia;
    }

    public void setIdFamilia(String idFamilia) {
        this.idFamilia = idFamilia;
    }

    public String getIdTransaccion() {
        return idTransaccion;
    }

    public void setIdTransaccion(String idTransaccion) {
        this.idTransaccion = idTransaccion;
    }

    public String getIdTipoProducto() {
        return idTipoProducto;
    }

    public void setIdTipoProducto(String idTipoProducto) {
        this.idTipoProducto = idTipoProducto;
    }

    public String getIdSucursal() {
        return idSucursal;
    }

    public void setIdSucursal(String idSucursal) {
        this.idSucursal = idSucursal;
    }

    public String getMarca() {
        return marca;
    }

    public void setMarca(String marca) {
        this.marca = marca;
    }

    public String getNumCupon() {
        return numCupon;
    }

    public void setNumCupon(String numCupon) {
        this.numCupon = numCupon;
    }

    public String getDescripcionCupon() {
        return descripcionCupon;
    }

    public void setDescripcionCupon(String descripcionCupon) {
        this.descripcionCupon = descripcionCupon;
    }

    public String getFechaCupon() {
        return fechaCupon;
    }

    public void setFechaCupon(String fechaCupon) {
        this.fechaCupon = fechaCupon;
    }

    public String getIdTransaccionOrdenCompra() {
        return idTransaccionOrdenCompra;
    }

    public void setIdTransaccionOrdenCompra(String idTransaccionOrdenCompra) {
        this.idTransaccionOrdenCompra = idTransaccionOrdenCompra;
    }

    public String getIdCentroCosto() {
        return idCentroCosto;
    }

    public void setIdCentroCosto(String idCentroCosto) {
        this.idCentroCosto = idCentroCosto;
    }

    public void setPrecioCompraConImpuestos(double precioCompraConImpuestos) {
        this.precioCompraConImpuestos = precioCompraConImpuestos;
    }

}

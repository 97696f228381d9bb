/*
 * Carries the values of one detail line: product identity, quantities, prices, discounts, tax
 * amounts, lot and expiry data, and an optional image. Apart from accessors and clone it contains
 * no logic, so nothing checks that the values agree with each other. Some numbers start at zero
 * and others at null, so code that unboxes a getter must know which is which. clone gives a
 * field-by-field copy, so a line can be duplicated and then edited through setters without
 * changing the original's fields.
 */
package Beans;

import java.sql.Blob;

public class beanFarOperacionesDetalle implements java.lang.Cloneable {

    /**
     * A Long, unlike the Integer idTransaccion, so values beyond the int range fit.
     */
    private Long idOperacion = null;
    private Integer idTransaccion = null;
    private String idProducto = null;
    private String nombreProducto = null;
    /**
     * Quantities and length start at 0.0, so their getters return a number on a new bean.
     */
    private Double unidadesVendidas = 0.00;
    private Double unidadesUtilizadas = 0.00;
    private String descripcion = null;
    private Double longitud = 0.00;
    private Integer idUnidadMedidaSalida = null;
    private String nombreUnidadMedidaSalida;
    private String fechaCreacion = null;
    /**
     * A text flag with a default of "No".
     */
    private String esAdicion = "No";
    /**
     * A primitive, so it reads false rather than null until it is set.
     */
    private boolean selected = false;
    private String idProductoFamilia;
    /**
     * These five, together with cantidadCombo, precioVenta, descuento and precioVentaOrigen, have
     * no initializer and start null. Unboxing any of them before its setter runs throws
     * NullPointerException.
     */
    private Double cesc;
    private Double iva;
    private Double gravada;
    private Double exenta;
    private Double noSujeta;
    private String idCombo;
    private String lote;
    /**
     * Dates here, like fechaCreacion, are kept as text, and no format is checked.
     */
    private String fechaVencimiento = null;
    private Double cantidadCombo;
    private String idSucursal;
    private Integer contador;
    private Double precioVenta;
    private Double descuento;
    private String codigoEquivalente = null;
    private Double precioVentaOrigen;
    private String garantia;
    /**
     * A primitive double that starts at 0, unlike the boxed quantities.
     */
    private double presentacion;
    private String idCentroCosto = null;
    private String serie;
    /**
     * Purchase price and received units are stored as text with a default of "0", not as numbers.
     */
    private String precioCompra = "0";
    private String unidadesRecibidas = "0";
    private Integer idMpUtilizion;
    /**
     * clone copies this reference, so a clone and its original share the same Blob object.
     */
    private Blob imagen;
    private String numRef = null;
    /**
     * Primitive doubles that are 0 until set.
     */
    private double valAdValoren = 0;
    private double valPrecioAdvaloren = 0;
    private String vendedor = null;
    private String idPromocion = null;
    /**
     * idTipoProducto and id_tipo_producto are separate fields with separate accessors. Setting one
     * leaves the other unchanged, so callers must use the same pair consistently.
     */
    private String idTipoProducto;
    private String id_cliente;
    private String id_tipo_producto;
    /**
     * A text flag with a default of "No".
     */
    private String permitir_factura_menos_costo = "No";
    /**
     * Starts at 0.0, whereas descuento starts null.
     */
    private Double descuentoGeneral = 0.00;
    private String idPcpEquivalencia;

    public void setIdTipoProducto(String idTipoProducto) {
        this.idTipoProducto = idTipoProducto;
    }

    public String getIdTipoProducto() {
        return idTipoProducto;
    }

    public void setId_cliente(String id_cliente) {
        this.id_cliente = id_cliente;
    }

    public String getId_cliente() {
        return id_cliente;
    }

    public void setId_tipo_producto(String id_tipo_producto) {
        this.id_tipo_producto = id_tipo_producto;
    }

    public String getId_tipo_producto() {
        return id_tipo_producto;
    }

    public void setPermitir_factura_menos_costo(String permitir_factura_menos_costo) {
        this.permitir_factura_menos_costo = permitir_factura_menos_costo;
    }

    public String getPermitir_factura_menos_costo() {
        return permitir_factura_menos_costo;
    }

    public void setVendedor(String vendedor) {
        this.vendedor = vendedor;
    }

    public String getVendedor() {
        return vendedor;
    }

    public void setValAdValoren(double valAdValoren) {
        this.valAdValoren = valAdValoren;
    }

    public double getValAdValoren() {
        return valAdValoren;
    }

    public void setValPrecioAdvaloren(double valPrecioAdvaloren) {
        this.valPrecioAdvaloren = valPrecioAdvaloren;
    }

    public double getValPrecioAdvaloren() {
        return valPrecioAdvaloren;
    }

    public void setNumRef(String numRef) {
        this.numRef = numRef;
    }

    public String getNumRef() {
        return numRef;
    }

    public void setPrecioCompra(String precioCompra) {
        this.precioCompra = precioCompra;
    }

    public String getPrecioCompra() {
        return precioCompra;
    }

    public void setUnidadesRecibidas(String unidadesRecibidas) {
        this.unidadesRecibidas = unidadesRecibidas;
    }

    public String getUnidadesRecibidas() {
        return unidadesRecibidas;
    }

    public void setIdOperacion(Long idOperacion) {
        this.idOperacion = idOperacion;
    }

    public Long getIdOperacion() {
        return idOperacion;
    }

    public void setIdTransaccion(Integer idTransaccion) {
        this.idTransaccion = idTransaccion;
    }

    public Integer getIdTransaccion() {
        return idTransaccion;
    }

    public void setIdProducto(String idProducto) {
        this.idProducto = idProducto;
    }

    public String getIdProducto() {
        return idProducto;
    }

    public void setNombreProducto(String nombreProducto) {
        this.nombreProducto = nombreProducto;
    }

    public String getNombreProducto() {
        return nombreProducto;
    }

    public void setUnidadesVendidas(Double unidadesVendidas) {
        this.unidadesVendidas = unidadesVendidas;
    }

    /**
     * Returns the boxed value, which is 0.0 on a new bean but null if a caller sets null.
     */
    public Double getUnidadesVendidas() {
        return unidadesVendidas;
    }

    public void setUnidadesUtilizadas(Double unidadesUtilizadas) {
        this.unidadesUtilizadas = unidadesUtilizadas;
    }

    public Double getUnidadesUtilizadas() {
        return unidadesUtilizadas;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setLongitud(Double longitud) {
        this.longitud = longitud;
    }

    public Double getLongitud() {
        return longitud;
    }

    public void setIdUnidadMedidaSalida(Integer idUnidadMedidaSalida) {
        this.idUnidadMedidaSalida = idUnidadMedidaSalida;
    }

    public Integer getIdUnidadMedidaSalida() {
        return idUnidadMedidaSalida;
    }

    public void setFechaCreacion(String fechaCreacion) {
        this.fechaCreacion = fechaCreacion;
    }

    public String getFechaCreacion() {
        return fechaCreacion;
    }

    public void setEsAdicion(String esAdicion) {
        this.esAdicion = esAdicion;
    }

    public String getEsAdicion() {
        return esAdicion;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Holds only in-memory selection state; no other value here depends on it.
     */
    public boolean isSelected() {
        return selected;
    }

    public String getIdProductoFamilia() {
        return idProductoFamilia;
    }

    public void setIdProductoFamilia(String idProductoFamilia) {
        this.idProductoFamilia = idProductoFamilia;
    }

    public Double getCesc() {
        return cesc;
    }

    public void setCesc(Double cesc) {
        this.cesc = cesc;
    }

    public Double getIva() {
        return iva;
    }

    public void setIva(Double iva) {
        this.iva = iva;
    }

    public Double getGravada() {
        return gravada;
    }

    public void setGravada(Double gravada) {
        this.gravada = gravada;
    }

    public Double getExenta() {
        return exenta;
    }

    public void setExenta(Double exenta) {
        this.exenta = exenta;
    }

    public Double getNoSujeta() {
        return noSujeta;
    }

    public void setNoSujeta(Double noSujeta) {
        this.noSujeta = noSujeta;
    }

    public String getIdCombo() {
        return idCombo;
    }

    public void setIdCombo(String idCombo) {
        this.idCombo = idCombo;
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

    public Double getCantidadCombo() {
        return cantidadCombo;
    }

    public void setCantidadCombo(Double cantidadCombo) {
        this.cantidadCombo = cantidadCombo;
    }

    public String getIdSucursal() {
        return idSucursal;
    }

    public void setIdSucursal(String idSucursal) {
        this.idSucursal = idSucursal;
    }

    public Integer getContador() {
        return contador;
    }

    public void setContador(Integer contador) {
        this.contador = contador;
    }

    public Double getPrecioVenta() {
        return precioVenta;
    }

    public void setPrecioVenta(Double precioVenta) {
        this.precioVenta = precioVenta;
    }

    public Double getDescuento() {
        return descuento;
    }

    public void setDescuento(Double descuento) {
        this.descuento = descuento;
    }

    public String getCodigoEquivalente() {
        return this.codigoEquivalente;
    }

    public void setCodigoEquivalente(String codigoEquivalente) {
        this.codigoEquivalente = codigoEquivalente;
    }

    public Double getPrecioVentaOrigen() {
        return precioVentaOrigen;
    }

    public void setPrecioVentaOrigen(Double precioVentaOrigen) {
        this.precioVentaOrigen = precioVentaOrigen;
    }

    public String getGarantia() {
        return garantia;
    }

    public void setGarantia(String garantia) {
        this.garantia = garantia;
    }

    /**
     * Takes a primitive, so passing a null Double from elsewhere would throw when unboxed at the
     * call.
     */
    public void setPresentacion(double presentacion) {
        this.presentacion = presentacion;
    }

    public double getPresentacion() {
        return presentacion;
    }

    public void setIdCentroCosto(String idCentroCosto) {
        this.idCentroCosto = idCentroCosto;
    }

    public String getIdCentroCosto() {
        return idCentroCosto;
    }

    public void setNombreUnidadMedidaSalida(String nombreUnidadMedidaSalida) {
        this.nombreUnidadMedidaSalida = nombreUnidadMedidaSalida;
    }

    public String getNombreUnidadMedidaSalida() {
        return nombreUnidadMedidaSalida;
    }

    public void setSerie(String serie) {
        this.serie = serie;
    }

    public String getSerie() {
        return serie;
    }

    public void setIdMpUtilizion(Integer idMpUtilizion) {
        this.idMpUtilizion = idMpUtilizion;
    }

    public Integer getIdMpUtilizion() {
        return idMpUtilizion;
    }

    public void setImagen(Blob imagen) {
        this.imagen = imagen;
    }

    public Blob getImagen() {
        return imagen;
    }

    public void setIdPromocion(String idPromocion) {
        this.idPromocion = idPromocion;
    }

    public String getIdPromocion() {
        return idPromocion;
    }

    /**
     * A shallow copy through Object.clone: primitives are copied, and reference fields (Strings,
     * boxed numbers, the Blob) are shared. Strings and boxed numbers cannot change, so setters on
     * the copy do not affect the original, but the Blob is one object that both see. The class
     * implements Cloneable, so Object.clone does not throw here, and the null return in the catch
     * does not occur.
     */
    @Override
    public Object clone() {
        Object obj = null;
        try {
            obj = super.clone();
        } catch (CloneNotSupportedException ex) {
            System.out.println(" no se puede duplicar");
        }
        return obj;
    }

    public Double getDescuentoGeneral() {
        return descuentoGeneral;
    }

    /**
     * Independent of descuento; setting one never changes the other.
     */
    public void setDescuentoGeneral(Double descuentoGeneral) {
        this.descuentoGeneral = descuentoGeneral;
    }

    public void setIdPcpEquivalencia(String idPcpEquivalencia) {
        this.idPcpEquivalencia = idPcpEquivalencia;
    }

    public String getIdPcpEquivalencia() {
        return idPcpEquivalencia;
    }
}

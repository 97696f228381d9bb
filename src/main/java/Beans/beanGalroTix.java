/*
 * Holds nine text values, each with a plain getter and setter and no validation, and every field
 * starts null.
 */
package Beans;

public class beanGalroTix {

    private String nombre_cliente;
    /**
     * Both dates are plain strings, and no format is checked.
     */
    private String fecha_ingreso;
    private String fecha_finalizacion;
    /**
     * estado and estado_orden are separate fields, so setting one leaves the other unchanged.
     */
    private String estado;
    private String id_orden_trabajo;
    private String usuario;
    /**
     * Ids are held as strings rather than numbers.
     */
    private String id_operacion;
    private String estado_orden;
    private String tipo_servicio;

    public void setTipo_servicio(String tipo_servicio) {
        this.tipo_servicio = tipo_servicio;
    }

    public String getTipo_servicio() {
        return tipo_servicio;
    }

    public void setNombre_cliente(String nombre_cliente) {
        this.nombre_cliente = nombre_cliente;
    }

    public String getNombre_cliente() {
        return nombre_cliente;
    }

    public void setFecha_ingreso(String fecha_ingreso) {
        this.fecha_ingreso = fecha_ingreso;
    }

    public String getFecha_ingreso() {
        return fecha_ingreso;
    }

    public void setFecha_finalizacion(String fecha_finalizacion) {
        this.fecha_finalizacion = fecha_finalizacion;
    }

    public String getFecha_finalizacion() {
        return fecha_finalizacion;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }

    public String getEstado() {
        return estado;
    }

    public void setId_orden_trabajo(String id_orden_trabajo) {
        this.id_orden_trabajo = id_orden_trabajo;
    }

    public String getId_orden_trabajo() {
        return id_orden_trabajo;
    }

    public void setUsuario(String usuario) {
        this.usuario = usuario;
    }

    public String getUsuario() {
        return usuario;
    }

    public void setId_operacion(String id_operacion) {
        this.id_operacion = id_operacion;
    }

    public String getId_operacion() {
        return id_operacion;
    }

    public void setEstado_orden(String estado_orden) {
        this.estado_orden = estado_orden;
    }

    public String getEstado_orden() {
        return estado_orden;
    }
}

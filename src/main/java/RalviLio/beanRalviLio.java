/*
 * Plain holder for one requisition line, with one database write: updateUnidadesSolicitadas sets
 * the stored units of the row identified by idTransaccion.
 */
package RalviLio;

import java.sql.Connection;
import java.sql.PreparedStatement;

/**
 * One line of an internal requisition (far_requisiciones_internas_detalle).
 */
public class beanRalviLio {
    private String idProducto;
    private String nombreProducto;
    /**
     * This is boxed, so it is null until set, and ralviLioCargaCSV fills it from the file's
     * quantity.
     */
    private Double unidades;
    private String idTransaccion;
    /**
     * This is primitive, so it is 0 until set.
     */
    private double existenciasActuales;

    public String getIdProducto() {
        return idProducto;
    }

    public void setIdProducto(String idProducto) {
        this.idProducto = idProducto;
    }

    public String getNombreProducto() {
        return nombreProducto;
    }

    public void setNombreProducto(String nombreProducto) {
        this.nombreProducto = nombreProducto;
    }

    public Double getUnidades() {
        return unidades;
    }

    public void setUnidades(Double unidades) {
        this.unidades = unidades;
    }

    public String getIdTransaccion() {
        return idTransaccion;
    }

    public void setIdTransaccion(String idTransaccion) {
        this.idTransaccion = idTransaccion;
    }

    public double getExistenciasActuales() {
        return existenciasActuales;
    }

    public void setExistenciasActuales(double existenciasActuales) {
        this.existenciasActuales = existenciasActuales;
    }

    /**
     * Stores the requested units of this line.
     */
    public void updateUnidadesSolicitadas(Connection conn, double unidades) throws Exception {
        // The row is matched by idTransaccion, so that field must be set first. The value is
        // written to unidades_vendidas, and the bean's own unidades field is left unchanged.
        String sql = "update far_requisiciones_internas_detalle set unidades_vendidas = ? where id_transaccion = ?";
        PreparedStatement stmt = conn.prepareStatement(sql);
        try {
            stmt.setDouble(1, unidades);
            stmt.setString(2, idTransaccion);
            stmt.executeUpdate();
        } finally {
            stmt.close();
        }
    }
}

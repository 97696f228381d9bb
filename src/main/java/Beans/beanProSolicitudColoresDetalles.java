/*
 * Holds one material line of a colour request and can read the next free detail id from the table.
 * LoadMaxId only reads, so the caller uses the id it returns in its own insert.
 */
package Beans;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

/**
 * One raw material of a colour request (pro_solicitud_colores_detalles): the material, its
 * share of the composition in percent and its waste.
 */
public class beanProSolicitudColoresDetalles {

    private int idSolicitudColoresDetalles;
    /**
     * Integer, so the parent request id may be null, while the detail id is an int starting at
     * zero.
     */
    private Integer idSolicituColores;
    private String idMateriaPrima;
    /**
     * Share as a double; nothing here checks that the shares of a request add up to 100.
     */
    private double cantidad;
    private double desperdicio;

    public int getIdSolicitudColoresDetalles() {
        return idSolicitudColoresDetalles;
    }

    public void setIdSolicitudColoresDetalles(int idSolicitudColoresDetalles) {
        this.idSolicitudColoresDetalles = idSolicitudColoresDetalles;
    }

    public Integer getIdSolicituColores() {
        return idSolicituColores;
    }

    public void setIdSolicituColores(Integer idSolicituColores) {
        this.idSolicituColores = idSolicituColores;
    }

    public String getIdMateriaPrima() {
        return idMateriaPrima;
    }

    public void setIdMateriaPrima(String idMateriaPrima) {
        this.idMateriaPrima = idMateriaPrima;
    }

    public double getCantidad() {
        return cantidad;
    }

    public void setCantidad(double cantidad) {
        this.cantidad = cantidad;
    }

    public double getDesperdicio() {
        return desperdicio;
    }

    public void setDesperdicio(double desperdicio) {
        this.desperdicio = desperdicio;
    }

    public String LoadMaxId(Connection conn) {
        try (Statement stmt = conn.createStatement()) {
            // On a table with ids up to 7 this gives 8. On an empty table MAX is NULL, so the sum
            // is NULL too.
            String sql = "Select max(ID_SOLICITUD_COLORES_DETALLES) + 1 as max from pro_solicitud_colores_detalles";
            System.out.println(sql);
            String MaxId = "";
            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next()) {
                MaxId = rs.getString("max");
            }
            // getString returns null for that NULL, so an empty table yields "1".
            if (MaxId == null || MaxId.equals("")) {
                MaxId = "1";
            }
            rs.close();
            stmt.close();
            return MaxId;
        } catch (Exception e) {
            System.out.println(e);
            // Any failure, such as a closed connection, returns "0" instead of throwing, so a
            // caller sees "0" and never an exception.
            return "0";
        }
    }
}

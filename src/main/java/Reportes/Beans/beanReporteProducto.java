package Reportes.Beans;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Shared part of the report beans for a product in one branch: the columns NOMBRE_SUCURSAL,
 * ID_PRODUCTO, NOMBRE_PRODUCTO.
 */
public abstract class beanReporteProducto extends beanReporte {

    private String nombreSucursal;
    private String idProducto;
    private String nombreProducto;

    public String getNombreSucursal() {
        return nombreSucursal;
    }

    public String getIdProducto() {
        return idProducto;
    }

    public String getNombreProducto() {
        return nombreProducto;
    }

    @Override
    void leer(ResultSet rs) throws SQLException {
        nombreSucursal = rs.getString("NOMBRE_SUCURSAL");
        idProducto = rs.getString("ID_PRODUCTO");
        nombreProducto = rs.getString("NOMBRE_PRODUCTO");
    }
}

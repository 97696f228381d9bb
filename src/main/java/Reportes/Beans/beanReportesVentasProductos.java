package Reportes.Beans;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Comparator;
import java.util.Vector;

/**
 * One row of the report of product sales by document (ReporteVentasProductos): a product
 * line of a sale document, gathered from every branch's database.
 * The report's query gives the columns NOMBRE_SUCURSAL, FECHA_OPERACION, NUM_DOCUMENTO, NOMBRE_CLIENTE, ID_PRODUCTO, NOMBRE_PRODUCTO, UNIDADES, PRECIO, TOTAL.
 */
public class beanReportesVentasProductos extends beanReporteProducto {

    private String fechaOperacion;
    private String numDocumento;
    private String nombreCliente;
    private double unidades;
    private double precio;
    private double total;

    public String getFechaOperacion() {
        return fechaOperacion;
    }

    public String getNumDocumento() {
        return numDocumento;
    }

    public String getNombreCliente() {
        return nombreCliente;
    }

    public double getUnidades() {
        return unidades;
    }

    public double getPrecio() {
        return precio;
    }

    public double getTotal() {
        return total;
    }

    @Override
    void leer(ResultSet rs) throws SQLException {
        super.leer(rs);
        fechaOperacion = rs.getString("FECHA_OPERACION");
        numDocumento = rs.getString("NUM_DOCUMENTO");
        nombreCliente = rs.getString("NOMBRE_CLIENTE");
        unidades = rs.getDouble("UNIDADES");
        precio = rs.getDouble("PRECIO");
        total = rs.getDouble("TOTAL");
    }

    /** Adds one bean per row of the query on one branch's connection to data (see beanReporte.cargar). */
    public static void loadTable(Connection conn, String sql, Vector data) throws Exception {
        cargar(conn, sql, data, beanReportesVentasProductos::new);
    }

    /** Sorts the rows of all branches by nombreSucursal, fechaOperacion, numDocumento. */
    public static void ordenarDataSource(Vector data) {
        ordenar(data, Comparator.comparing(beanReportesVentasProductos::getNombreSucursal, TEXTO)
                .thenComparing(beanReportesVentasProductos::getFechaOperacion, TEXTO)
                .thenComparing(beanReportesVentasProductos::getNumDocumento, TEXTO));
    }
}

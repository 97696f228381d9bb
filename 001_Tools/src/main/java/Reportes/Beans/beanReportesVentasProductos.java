package Reportes.Beans;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

/**
 * One row of the report of product sales by document (ReporteVentasProductos): a product
 * line of a sale document, gathered from every branch's database.
 * The report's query gives the columns NOMBRE_SUCURSAL, FECHA_OPERACION, NUM_DOCUMENTO, NOMBRE_CLIENTE, ID_PRODUCTO, NOMBRE_PRODUCTO, UNIDADES, PRECIO, TOTAL.
 */
public class beanReportesVentasProductos {

    private String nombreSucursal;
    private String fechaOperacion;
    private String numDocumento;
    private String nombreCliente;
    private String idProducto;
    private String nombreProducto;
    private double unidades;
    private double precio;
    private double total;

    public String getNombreSucursal() {
        return nombreSucursal;
    }

    public String getFechaOperacion() {
        return fechaOperacion;
    }

    public String getNumDocumento() {
        return numDocumento;
    }

    public String getNombreCliente() {
        return nombreCliente;
    }

    public String getIdProducto() {
        return idProducto;
    }

    public String getNombreProducto() {
        return nombreProducto;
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

    /**
     * Runs the report's query on one branch's connection and adds one bean per row to data,
     * which the threads of the other branches fill at the same time.
     */
    public static void loadTable(Connection conn, String sql, Vector data) throws Exception {
        Statement stmt = conn.createStatement();
        ResultSet rs = stmt.executeQuery(sql);
        while (rs.next()) {
            beanReportesVentasProductos bean = new beanReportesVentasProductos();
            bean.nombreSucursal = rs.getString("NOMBRE_SUCURSAL");
            bean.fechaOperacion = rs.getString("FECHA_OPERACION");
            bean.numDocumento = rs.getString("NUM_DOCUMENTO");
            bean.nombreCliente = rs.getString("NOMBRE_CLIENTE");
            bean.idProducto = rs.getString("ID_PRODUCTO");
            bean.nombreProducto = rs.getString("NOMBRE_PRODUCTO");
            bean.unidades = rs.getDouble("UNIDADES");
            bean.precio = rs.getDouble("PRECIO");
            bean.total = rs.getDouble("TOTAL");
            data.add(bean);
        }
        rs.close();
        stmt.close();
    }

    /** Sorts the rows of all branches by nombreSucursal, fechaOperacion, numDocumento. */
    public static void ordenarDataSource(Vector data) {
        data.sort((a, b) -> {
            beanReportesVentasProductos x = (beanReportesVentasProductos) a;
            beanReportesVentasProductos y = (beanReportesVentasProductos) b;
            int c = 0;
            if (c == 0) c = texto(x.nombreSucursal).compareToIgnoreCase(texto(y.nombreSucursal));
            if (c == 0) c = texto(x.fechaOperacion).compareToIgnoreCase(texto(y.fechaOperacion));
            if (c == 0) c = texto(x.numDocumento).compareToIgnoreCase(texto(y.numDocumento));
            return c;
        });
    }

    private static String texto(String s) {
        return s == null ? "" : s;
    }
}

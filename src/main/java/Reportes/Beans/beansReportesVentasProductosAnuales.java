package Reportes.Beans;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Comparator;
import java.util.Vector;

/**
 * One row of the yearly product sales reports (ReporteVentasProductosAnuales and its
 * consolidated form): the sales of a product in one month, from one branch's database.
 * The report's query gives the columns NOMBRE_SUCURSAL, ID_PRODUCTO, NOMBRE_PRODUCTO, ANIO, MES, UNIDADES, TOTAL.
 */
public class beansReportesVentasProductosAnuales extends beanReporteProducto {

    private int anio;
    private int mes;
    private double unidades;
    private double total;

    public int getAnio() {
        return anio;
    }

    public int getMes() {
        return mes;
    }

    public double getUnidades() {
        return unidades;
    }

    public double getTotal() {
        return total;
    }

    @Override
    void leer(ResultSet rs) throws SQLException {
        super.leer(rs);
        anio = rs.getInt("ANIO");
        mes = rs.getInt("MES");
        unidades = rs.getDouble("UNIDADES");
        total = rs.getDouble("TOTAL");
    }

    /** Adds one bean per row of the query on one branch's connection to data (see beanReporte.cargar). */
    public static void loadTable(Connection conn, String sql, Vector data) throws Exception {
        cargar(conn, sql, data, beansReportesVentasProductosAnuales::new);
    }

    /** Sorts the rows of all branches by nombreProducto, nombreSucursal, anio, mes. */
    public static void ordenarDataSource(Vector data) {
        ordenar(data, Comparator.comparing(beansReportesVentasProductosAnuales::getNombreProducto, TEXTO)
                .thenComparing(beansReportesVentasProductosAnuales::getNombreSucursal, TEXTO)
                .thenComparingInt(beansReportesVentasProductosAnuales::getAnio)
                .thenComparingInt(beansReportesVentasProductosAnuales::getMes));
    }
}

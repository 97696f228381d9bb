package Reportes.Beans;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Comparator;
import java.util.Vector;

/**
 * One row of the report of product sales by branch (ReporteVentasProductosConsolidado) or by
 * warehouse (ReporteVentasProductosBodegas, whose NOMBRE_SUCURSAL is the warehouse): the sales of
 * a product in one branch or warehouse.
 * The report's query gives the columns NOMBRE_SUCURSAL, ID_PRODUCTO, NOMBRE_PRODUCTO, UNIDADES, TOTAL, COSTO.
 */
public class beanReportesVentasProductosConsolidado extends beanReporteProducto {

    private double unidades;
    private double total;
    private double costo;

    public double getUnidades() {
        return unidades;
    }

    public double getTotal() {
        return total;
    }

    public double getCosto() {
        return costo;
    }

    @Override
    void leer(ResultSet rs) throws SQLException {
        super.leer(rs);
        unidades = rs.getDouble("UNIDADES");
        total = rs.getDouble("TOTAL");
        costo = rs.getDouble("COSTO");
    }

    /** Adds one bean per row of the query on one branch's connection to data (see beanReporte.cargar). */
    public static void loadTable(Connection conn, String sql, Vector data) throws Exception {
        cargar(conn, sql, data, beanReportesVentasProductosConsolidado::new);
    }

    /** Sorts the rows of all branches by nombreSucursal, nombreProducto. */
    public static void ordenarDataSource(Vector data) {
        ordenar(data, Comparator.comparing(beanReportesVentasProductosConsolidado::getNombreSucursal, TEXTO)
                .thenComparing(beanReportesVentasProductosConsolidado::getNombreProducto, TEXTO));
    }
}

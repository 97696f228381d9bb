package Reportes.Beans;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Comparator;
import java.util.Vector;

/**
 * One row of the management stock report (ReporteExistenciasInventarioGerencial): the stock of
 * a product in one branch, gathered from every branch's database.
 * The report's query gives the columns NOMBRE_SUCURSAL, ID_PRODUCTO, NOMBRE_PRODUCTO, EXISTENCIAS, COSTO_PROMEDIO, COSTO_TOTAL.
 */
public class beansReportesExistenciasGerencial extends beanReporteProducto {

    private double existencias;
    private double costoPromedio;
    private double costoTotal;

    public double getExistencias() {
        return existencias;
    }

    public double getCostoPromedio() {
        return costoPromedio;
    }

    public double getCostoTotal() {
        return costoTotal;
    }

    @Override
    void leer(ResultSet rs) throws SQLException {
        super.leer(rs);
        existencias = rs.getDouble("EXISTENCIAS");
        costoPromedio = rs.getDouble("COSTO_PROMEDIO");
        costoTotal = rs.getDouble("COSTO_TOTAL");
    }

    /** Adds one bean per row of the query on one branch's connection to data (see beanReporte.cargar). */
    public static void loadTable(Connection conn, String sql, Vector data) throws Exception {
        cargar(conn, sql, data, beansReportesExistenciasGerencial::new);
    }

    /** Sorts the rows of all branches by nombreProducto, nombreSucursal. */
    public static void ordenarDataSource(Vector data) {
        ordenar(data, Comparator.comparing(beansReportesExistenciasGerencial::getNombreProducto, TEXTO)
                .thenComparing(beansReportesExistenciasGerencial::getNombreSucursal, TEXTO));
    }
}

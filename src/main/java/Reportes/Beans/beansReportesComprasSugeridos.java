package Reportes.Beans;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Comparator;
import java.util.Vector;

/**
 * One row of the suggested purchases report (ReporteComprasSugeridas): a product of one branch
 * with its stock, minimum, maximum and the units to buy, gathered from every branch's database.
 * The report's query gives the columns NOMBRE_SUCURSAL, ID_PRODUCTO, NOMBRE_PRODUCTO, EXISTENCIAS, MINIMO, MAXIMO, SUGERIDO.
 */
public class beansReportesComprasSugeridos extends beanReporteProducto {

    private double existencias;
    private double minimo;
    private double maximo;
    private double sugerido;

    public double getExistencias() {
        return existencias;
    }

    public double getMinimo() {
        return minimo;
    }

    public double getMaximo() {
        return maximo;
    }

    public double getSugerido() {
        return sugerido;
    }

    @Override
    void leer(ResultSet rs) throws SQLException {
        super.leer(rs);
        existencias = rs.getDouble("EXISTENCIAS");
        minimo = rs.getDouble("MINIMO");
        maximo = rs.getDouble("MAXIMO");
        sugerido = rs.getDouble("SUGERIDO");
    }

    /** Adds one bean per row of the query on one branch's connection to data (see beanReporte.cargar). */
    public static void loadTable(Connection conn, String sql, Vector data) throws Exception {
        cargar(conn, sql, data, beansReportesComprasSugeridos::new);
    }

    /** Sorts the rows of all branches by nombreProducto, nombreSucursal. */
    public static void ordenarDataSource(Vector data) {
        ordenar(data, Comparator.comparing(beansReportesComprasSugeridos::getNombreProducto, TEXTO)
                .thenComparing(beansReportesComprasSugeridos::getNombreSucursal, TEXTO));
    }
}

package Reportes.Beans;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Comparator;
import java.util.Vector;

/**
 * One row of the report of sales by product family (ReporteVentasPorFamilia), one per branch
 * and family, gathered from every branch's database.
 * The report's query gives the columns NOMBRE_SUCURSAL, ID_PRODUCTO_FAMILIA, NOMBRE_PRODUCTO_FAMILIA, UNIDADES, VENTA_SIN_IVA, COSTO, UTILIDAD.
 * It is the consolidated family row plus the branch's name.
 */
public class beansReportesVentasPorFamilias extends beansReportesVentasPorFamiliasConsolidado {

    private String nombreSucursal;

    public String getNombreSucursal() {
        return nombreSucursal;
    }

    @Override
    void leer(ResultSet rs) throws SQLException {
        nombreSucursal = rs.getString("NOMBRE_SUCURSAL");
        super.leer(rs);
    }

    /** Adds one bean per row of the query on one branch's connection to data (see beanReporte.cargar). */
    public static void loadTable(Connection conn, String sql, Vector data) throws Exception {
        cargar(conn, sql, data, beansReportesVentasPorFamilias::new);
    }

    /** Sorts the rows of all branches by nombreSucursal, nombreProductoFamilia. */
    public static void ordenarDataSource(Vector data) {
        ordenar(data, Comparator.comparing(beansReportesVentasPorFamilias::getNombreSucursal, TEXTO)
                .thenComparing(beansReportesVentasPorFamilias::getNombreProductoFamilia, TEXTO));
    }
}

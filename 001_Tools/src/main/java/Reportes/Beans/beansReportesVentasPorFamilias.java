package Reportes.Beans;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

/**
 * One row of the report of sales by product family (ReporteVentasPorFamilia), one per branch
 * and family, gathered from every branch's database.
 * The report's query gives the columns NOMBRE_SUCURSAL, ID_PRODUCTO_FAMILIA, NOMBRE_PRODUCTO_FAMILIA, UNIDADES, VENTA_SIN_IVA, COSTO, UTILIDAD.
 */
public class beansReportesVentasPorFamilias {

    private String nombreSucursal;
    private String idProductoFamilia;
    private String nombreProductoFamilia;
    private double unidades;
    private double ventaSinIva;
    private double costo;
    private double utilidad;

    public String getNombreSucursal() {
        return nombreSucursal;
    }

    public String getIdProductoFamilia() {
        return idProductoFamilia;
    }

    public String getNombreProductoFamilia() {
        return nombreProductoFamilia;
    }

    public double getUnidades() {
        return unidades;
    }

    public double getVentaSinIva() {
        return ventaSinIva;
    }

    public double getCosto() {
        return costo;
    }

    public double getUtilidad() {
        return utilidad;
    }

    /**
     * Runs the report's query on one branch's connection and adds one bean per row to data,
     * which the threads of the other branches fill at the same time.
     */
    public static void loadTable(Connection conn, String sql, Vector data) throws Exception {
        Statement stmt = conn.createStatement();
        ResultSet rs = stmt.executeQuery(sql);
        while (rs.next()) {
            beansReportesVentasPorFamilias bean = new beansReportesVentasPorFamilias();
            bean.nombreSucursal = rs.getString("NOMBRE_SUCURSAL");
            bean.idProductoFamilia = rs.getString("ID_PRODUCTO_FAMILIA");
            bean.nombreProductoFamilia = rs.getString("NOMBRE_PRODUCTO_FAMILIA");
            bean.unidades = rs.getDouble("UNIDADES");
            bean.ventaSinIva = rs.getDouble("VENTA_SIN_IVA");
            bean.costo = rs.getDouble("COSTO");
            bean.utilidad = rs.getDouble("UTILIDAD");
            data.add(bean);
        }
        rs.close();
        stmt.close();
    }

    /** Sorts the rows of all branches by nombreSucursal, nombreProductoFamilia. */
    public static void ordenarDataSource(Vector data) {
        data.sort((a, b) -> {
            beansReportesVentasPorFamilias x = (beansReportesVentasPorFamilias) a;
            beansReportesVentasPorFamilias y = (beansReportesVentasPorFamilias) b;
            int c = 0;
            if (c == 0) c = texto(x.nombreSucursal).compareToIgnoreCase(texto(y.nombreSucursal));
            if (c == 0) c = texto(x.nombreProductoFamilia).compareToIgnoreCase(texto(y.nombreProductoFamilia));
            return c;
        });
    }

    private static String texto(String s) {
        return s == null ? "" : s;
    }
}

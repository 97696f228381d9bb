package Reportes.Beans;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

/**
 * One row of the report of product sales by branch (ReporteVentasProductosConsolidado): the
 * sales of a product in one branch.
 * The report's query gives the columns NOMBRE_SUCURSAL, ID_PRODUCTO, NOMBRE_PRODUCTO, UNIDADES, TOTAL, COSTO.
 */
public class beanReportesVentasProductosConsolidado {

    private String nombreSucursal;
    private String idProducto;
    private String nombreProducto;
    private double unidades;
    private double total;
    private double costo;

    public String getNombreSucursal() {
        return nombreSucursal;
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

    public double getTotal() {
        return total;
    }

    public double getCosto() {
        return costo;
    }

    /**
     * Runs the report's query on one branch's connection and adds one bean per row to data,
     * which the threads of the other branches fill at the same time.
     */
    public static void loadTable(Connection conn, String sql, Vector data) throws Exception {
        Statement stmt = conn.createStatement();
        ResultSet rs = stmt.executeQuery(sql);
        while (rs.next()) {
            beanReportesVentasProductosConsolidado bean = new beanReportesVentasProductosConsolidado();
            bean.nombreSucursal = rs.getString("NOMBRE_SUCURSAL");
            bean.idProducto = rs.getString("ID_PRODUCTO");
            bean.nombreProducto = rs.getString("NOMBRE_PRODUCTO");
            bean.unidades = rs.getDouble("UNIDADES");
            bean.total = rs.getDouble("TOTAL");
            bean.costo = rs.getDouble("COSTO");
            data.add(bean);
        }
        rs.close();
        stmt.close();
    }

    /** Sorts the rows of all branches by nombreSucursal, nombreProducto. */
    public static void ordenarDataSource(Vector data) {
        data.sort((a, b) -> {
            beanReportesVentasProductosConsolidado x = (beanReportesVentasProductosConsolidado) a;
            beanReportesVentasProductosConsolidado y = (beanReportesVentasProductosConsolidado) b;
            int c = 0;
            if (c == 0) c = texto(x.nombreSucursal).compareToIgnoreCase(texto(y.nombreSucursal));
            if (c == 0) c = texto(x.nombreProducto).compareToIgnoreCase(texto(y.nombreProducto));
            return c;
        });
    }

    private static String texto(String s) {
        return s == null ? "" : s;
    }
}

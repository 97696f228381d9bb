package Reportes.Beans;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

/**
 * One row of the yearly product sales reports (ReporteVentasProductosAnuales and its
 * consolidated form): the sales of a product in one month, from one branch's database.
 * The report's query gives the columns NOMBRE_SUCURSAL, ID_PRODUCTO, NOMBRE_PRODUCTO, ANIO, MES, UNIDADES, TOTAL.
 */
public class beansReportesVentasProductosAnuales {

    private String nombreSucursal;
    private String idProducto;
    private String nombreProducto;
    private int anio;
    private int mes;
    private double unidades;
    private double total;

    public String getNombreSucursal() {
        return nombreSucursal;
    }

    public String getIdProducto() {
        return idProducto;
    }

    public String getNombreProducto() {
        return nombreProducto;
    }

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

    /**
     * Runs the report's query on one branch's connection and adds one bean per row to data,
     * which the threads of the other branches fill at the same time.
     */
    public static void loadTable(Connection conn, String sql, Vector data) throws Exception {
        Statement stmt = conn.createStatement();
        ResultSet rs = stmt.executeQuery(sql);
        while (rs.next()) {
            beansReportesVentasProductosAnuales bean = new beansReportesVentasProductosAnuales();
            bean.nombreSucursal = rs.getString("NOMBRE_SUCURSAL");
            bean.idProducto = rs.getString("ID_PRODUCTO");
            bean.nombreProducto = rs.getString("NOMBRE_PRODUCTO");
            bean.anio = rs.getInt("ANIO");
            bean.mes = rs.getInt("MES");
            bean.unidades = rs.getDouble("UNIDADES");
            bean.total = rs.getDouble("TOTAL");
            data.add(bean);
        }
        rs.close();
        stmt.close();
    }

    /** Sorts the rows of all branches by nombreProducto, nombreSucursal, anio, mes. */
    public static void ordenarDataSource(Vector data) {
        data.sort((a, b) -> {
            beansReportesVentasProductosAnuales x = (beansReportesVentasProductosAnuales) a;
            beansReportesVentasProductosAnuales y = (beansReportesVentasProductosAnuales) b;
            int c = 0;
            if (c == 0) c = texto(x.nombreProducto).compareToIgnoreCase(texto(y.nombreProducto));
            if (c == 0) c = texto(x.nombreSucursal).compareToIgnoreCase(texto(y.nombreSucursal));
            if (c == 0) c = Integer.compare(x.anio, y.anio);
            if (c == 0) c = Integer.compare(x.mes, y.mes);
            return c;
        });
    }

    private static String texto(String s) {
        return s == null ? "" : s;
    }
}

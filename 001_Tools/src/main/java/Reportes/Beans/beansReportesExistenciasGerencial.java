package Reportes.Beans;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

/**
 * One row of the management stock report (ReporteExistenciasInventarioGerencial): the stock of
 * a product in one branch, gathered from every branch's database.
 * The report's query gives the columns NOMBRE_SUCURSAL, ID_PRODUCTO, NOMBRE_PRODUCTO, EXISTENCIAS, COSTO_PROMEDIO, COSTO_TOTAL.
 */
public class beansReportesExistenciasGerencial {

    private String nombreSucursal;
    private String idProducto;
    private String nombreProducto;
    private double existencias;
    private double costoPromedio;
    private double costoTotal;

    public String getNombreSucursal() {
        return nombreSucursal;
    }

    public String getIdProducto() {
        return idProducto;
    }

    public String getNombreProducto() {
        return nombreProducto;
    }

    public double getExistencias() {
        return existencias;
    }

    public double getCostoPromedio() {
        return costoPromedio;
    }

    public double getCostoTotal() {
        return costoTotal;
    }

    /**
     * Runs the report's query on one branch's connection and adds one bean per row to data,
     * which the threads of the other branches fill at the same time.
     */
    public static void loadTable(Connection conn, String sql, Vector data) throws Exception {
        Statement stmt = conn.createStatement();
        ResultSet rs = stmt.executeQuery(sql);
        while (rs.next()) {
            beansReportesExistenciasGerencial bean = new beansReportesExistenciasGerencial();
            bean.nombreSucursal = rs.getString("NOMBRE_SUCURSAL");
            bean.idProducto = rs.getString("ID_PRODUCTO");
            bean.nombreProducto = rs.getString("NOMBRE_PRODUCTO");
            bean.existencias = rs.getDouble("EXISTENCIAS");
            bean.costoPromedio = rs.getDouble("COSTO_PROMEDIO");
            bean.costoTotal = rs.getDouble("COSTO_TOTAL");
            data.add(bean);
        }
        rs.close();
        stmt.close();
    }

    /** Sorts the rows of all branches by nombreProducto, nombreSucursal. */
    public static void ordenarDataSource(Vector data) {
        data.sort((a, b) -> {
            beansReportesExistenciasGerencial x = (beansReportesExistenciasGerencial) a;
            beansReportesExistenciasGerencial y = (beansReportesExistenciasGerencial) b;
            int c = 0;
            if (c == 0) c = texto(x.nombreProducto).compareToIgnoreCase(texto(y.nombreProducto));
            if (c == 0) c = texto(x.nombreSucursal).compareToIgnoreCase(texto(y.nombreSucursal));
            return c;
        });
    }

    private static String texto(String s) {
        return s == null ? "" : s;
    }
}

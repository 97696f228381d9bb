package Reportes.Beans;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.LinkedHashMap;
import java.util.Vector;

/**
 * One row of the consolidated report of sales by product family
 * (ReporteVentasPorFamiliaConsolidado): one per family for the whole company.
 * The report's query gives the columns ID_PRODUCTO_FAMILIA, NOMBRE_PRODUCTO_FAMILIA, UNIDADES, VENTA_SIN_IVA, COSTO, UTILIDAD.
 */
public class beansReportesVentasPorFamiliasConsolidado {

    private String idProductoFamilia;
    private String nombreProductoFamilia;
    private double unidades;
    private double ventaSinIva;
    private double costo;
    private double utilidad;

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
            beansReportesVentasPorFamiliasConsolidado bean = new beansReportesVentasPorFamiliasConsolidado();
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

    /**
     * Joins the rows of all branches that share idProductoFamilia, adding up unidades, ventaSinIva, costo, utilidad,
     * and sorts the result by nombreProductoFamilia.
     */
    public static void ordenarDataSource(Vector data) {
        LinkedHashMap<String, beansReportesVentasPorFamiliasConsolidado> filas = new LinkedHashMap<String, beansReportesVentasPorFamiliasConsolidado>();
        for (Object o : data) {
            beansReportesVentasPorFamiliasConsolidado bean = (beansReportesVentasPorFamiliasConsolidado) o;
            String clave = texto(bean.idProductoFamilia);
            beansReportesVentasPorFamiliasConsolidado fila = filas.get(clave);
            if (fila == null) {
                filas.put(clave, bean);
            } else {
                fila.unidades += bean.unidades;
                fila.ventaSinIva += bean.ventaSinIva;
                fila.costo += bean.costo;
                fila.utilidad += bean.utilidad;
            }
        }
        data.clear();
        data.addAll(filas.values());
        ordenar(data);
    }

    private static void ordenar(Vector data) {
        data.sort((a, b) -> {
            beansReportesVentasPorFamiliasConsolidado x = (beansReportesVentasPorFamiliasConsolidado) a;
            beansReportesVentasPorFamiliasConsolidado y = (beansReportesVentasPorFamiliasConsolidado) b;
            int c = 0;
            if (c == 0) c = texto(x.nombreProductoFamilia).compareToIgnoreCase(texto(y.nombreProductoFamilia));
            return c;
        });
    }

    private static String texto(String s) {
        return s == null ? "" : s;
    }
}

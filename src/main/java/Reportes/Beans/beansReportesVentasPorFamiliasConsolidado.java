package Reportes.Beans;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Vector;

/**
 * One row of the consolidated report of sales by product family
 * (ReporteVentasPorFamiliaConsolidado): one per family for the whole company.
 * The report's query gives the columns ID_PRODUCTO_FAMILIA, NOMBRE_PRODUCTO_FAMILIA, UNIDADES, VENTA_SIN_IVA, COSTO, UTILIDAD.
 */
public class beansReportesVentasPorFamiliasConsolidado extends beanReporte {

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

    @Override
    void leer(ResultSet rs) throws SQLException {
        idProductoFamilia = rs.getString("ID_PRODUCTO_FAMILIA");
        nombreProductoFamilia = rs.getString("NOMBRE_PRODUCTO_FAMILIA");
        unidades = rs.getDouble("UNIDADES");
        ventaSinIva = rs.getDouble("VENTA_SIN_IVA");
        costo = rs.getDouble("COSTO");
        utilidad = rs.getDouble("UTILIDAD");
    }

    /** Adds one bean per row of the query on one branch's connection to data (see beanReporte.cargar). */
    public static void loadTable(Connection conn, String sql, Vector data) throws Exception {
        cargar(conn, sql, data, beansReportesVentasPorFamiliasConsolidado::new);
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
        ordenar(data, Comparator.comparing(beansReportesVentasPorFamiliasConsolidado::getNombreProductoFamilia, TEXTO));
    }
}

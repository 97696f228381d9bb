/*
 * Report names that double as the .jasper base names under /Tools/Reportes/.
 * ReportesConsolidadosUtils compares them with equals to pick the bean class for loading and
 * sorting.
 */
package Tools;

public class ReportesConstantes {
    
    public static String REPORTE_VENTAS_POR_FAMILIAS = "ReporteVentasPorFamilia";
    public static String REPORTE_VENTAS_POR_FAMILIAS_CONSOLIDADO = "ReporteVentasPorFamiliaConsolidado";
    
    public static String REPORTE_EXISTENCIAS_INVENTARIO_GERENCIAL = "ReporteExistenciasInventarioGerencial";
    public static String REPORTE_VENTAS_PRODUCTOS_ANUALES = "ReporteVentasProductosAnuales";
    public static String REPORTE_VENTAS_PRODUCTOS_ANUALES_CONSOLIDADO = "ReporteVentasProductosAnualesConsolidado";
    
    /**
     * The per-document detail report is matched by the value ReporteVentasProductos, not by the
     * constant's name.
     */
    public static String REPORTE_VENTAS_PRODUCTOS_DETALLE_POR_DOCUMENTO = "ReporteVentasProductos";
    public static String REPORTE_VENTAS_PRODUCTOS_DETALLE_POR_SUCURSAL = "ReporteVentasProductosConsolidado";
    
    public static String REPORTE_COMPRAS_SUGERIDOS = "ReporteComprasSugeridas";
    
    public static String REPORTE_VENTAS_PRODUCTOS_DETALLE_POR_BODEGAS = "ReporteVentasProductosBodegas";
    
}

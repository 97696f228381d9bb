package Tools;

import java.sql.Connection;

/**
 * SQL text for stock, inventory reconciliation and cash-closing views. The callers run the text
 * as it is (some on another branch's connection, some as a report parameter), so the values are
 * written into it as quoted literals.
 *
 * Stock follows the kardex rule of consultaPreciosExistenciasKardex: active documents
 * (ESTADO 'A', ID_TIPO_DEVOLUCION 1) whose type moves inventory (inventario 'Si'); entries
 * (TIPO 'E') count UNIDADES_RECIBIDAS, exits (TIPO 'S') UNIDADES_VENDIDAS, signed by SUMA.
 * Reserved units are those on open orders (type 100, not yet invoiced).
 */
public class queryCentral {

    private static final String MOVIMIENTO =
        "CASE c.SUMA WHEN 'Si' THEN 1 ELSE -1 END * CASE c.TIPO WHEN 'E' THEN a.UNIDADES_RECIBIDAS WHEN 'S' THEN a.UNIDADES_VENDIDAS ELSE 0 END";

    private static String q(String valor) {
        return "'" + (valor == null ? "" : valor.replace("\\", "\\\\").replace("'", "''")) + "'";
    }

    /**
     * Stock of a product in a branch. Columns: id_sucursal, nombre_sucursal, lote,
     * fecha_vencimiento, existencias, reservadas, consignacion, EN_LINEA.
     * lote "" = every lot; porLote true = one row per lot and expiry, false = one row;
     * fecha "" = up to now, otherwise movements up to that date (yyyy/MM/dd).
     */
    public static String querystock(String idSucursal, String idProducto, String lote, boolean porLote, String fecha) {
        String filtroLote = (lote == null || lote.equals("")) ? "" : "AND ifnull(a.LOTE,'') = " + q(lote) + " ";
        String filtroFecha = (fecha == null || fecha.equals("")) ? "" : "AND b.FECHA_OPERACION <= " + q(fecha) + " ";
        String loteCols = porLote ? "ifnull(a.LOTE,'')" : "''";
        String venceCols = porLote ? "ifnull(a.FECHA_VENCIMIENTO,'')" : "''";
        return "SELECT s.ID_SUCURSAL AS id_sucursal, s.NOMBRE_SUCURSAL AS nombre_sucursal, " + loteCols + " AS lote, "
            + venceCols + " AS fecha_vencimiento, "
            + "SUM(CASE WHEN b.ID_TIPO_OPERACION = 100 THEN 0 ELSE " + MOVIMIENTO + " END) AS existencias, "
            + "SUM(CASE WHEN b.ID_TIPO_OPERACION = 100 AND b.ID_OPERACION_FACTURA IS NULL THEN a.UNIDADES_VENDIDAS ELSE 0 END) AS reservadas, "
            + "0 AS consignacion, 'Si' AS EN_LINEA "
            + "FROM far_operaciones_detalle a, far_operaciones b, far_tipo_operaciones c, far_sucursales s "
            + "WHERE a.ID_OPERACION = b.ID_OPERACION "
            + "AND   b.ID_TIPO_OPERACION = c.ID_TIPO_OPERACION "
            + "AND   a.ID_SUCURSAL = s.ID_SUCURSAL "
            + "AND   b.ID_TIPO_DEVOLUCION = 1 "
            + "AND   b.ESTADO = 'A' "
            + "AND   (c.INVENTARIO = 'Si' OR b.ID_TIPO_OPERACION = 100) "
            + "AND   a.ID_SUCURSAL = " + q(idSucursal) + " "
            + "AND   a.ID_PRODUCTO = " + q(idProducto) + " "
            + filtroLote + filtroFecha
            + "GROUP BY s.ID_SUCURSAL, s.NOMBRE_SUCURSAL" + (porLote ? ", ifnull(a.LOTE,''), ifnull(a.FECHA_VENCIMIENTO,'')" : "");
    }

    /**
     * Stock form used by GeneralTools.loadStock: columns existencias and reservadas. Of the
     * arguments, idSucursal, idProducto, porLote (4th), lote (6th) and fecha (8th) shape the query;
     * the other flags do not change it.
     */
    public static String queryStock(String idSucursal, String idProducto, boolean conReservas, boolean porLote,
                                    String separador, String lote, String fechaVencimiento, String fecha,
                                    boolean conConsignacion, String idBodega, boolean enLinea) {
        return querystock(idSucursal, idProducto, lote, porLote, fecha);
    }

    /**
     * Stock per product, lot and branch up to saldoAl for an inventory count. Columns id_producto,
     * existencias, nombre_sucursal, nombre_producto, lote, fecha_vencimiento, descripcion (location).
     * An empty filter value means no filter.
     */
    public static String queryConciliacionInventario(Connection conn, String idSucursal, String saldoAl, String idFamilia,
                                                     String idCategoria, String idUbicacion, String producto, String idMarca) {
        return "SELECT a.ID_PRODUCTO AS id_producto, p.NOMBRE_PRODUCTO AS nombre_producto, s.NOMBRE_SUCURSAL AS nombre_sucursal, "
            + "ifnull(a.LOTE,'') AS lote, ifnull(a.FECHA_VENCIMIENTO,'') AS fecha_vencimiento, "
            + "ifnull(ut.DESCRIPCION,'') AS descripcion, SUM(" + MOVIMIENTO + ") AS existencias "
            + "FROM far_operaciones_detalle a "
            + "INNER JOIN far_operaciones b ON a.ID_OPERACION = b.ID_OPERACION "
            + "INNER JOIN far_tipo_operaciones c ON b.ID_TIPO_OPERACION = c.ID_TIPO_OPERACION "
            + "INNER JOIN far_sucursales s ON a.ID_SUCURSAL = s.ID_SUCURSAL "
            + "INNER JOIN far_productos p ON a.ID_PRODUCTO = p.ID_PRODUCTO "
            + "INNER JOIN far_productos_familias fam ON p.ID_PRODUCTO_FAMILIA = fam.ID_PRODUCTO_FAMILIA "
            + "LEFT JOIN far_productos_familias grp ON grp.ID_PRODUCTO_FAMILIA = fam.ID_GRUPO "
            + "LEFT JOIN far_productos_ubicaciones u ON u.ID_PRODUCTO = a.ID_PRODUCTO AND u.ID_SUCURSAL = a.ID_SUCURSAL "
            + "LEFT JOIN far_productos_ubicaciones_tipos ut ON ut.ID_PRODUCTO_UBICACION_TIPO = u.ID_PRODUCTO_UBICACION_TIPO "
            + "WHERE b.ID_TIPO_DEVOLUCION = 1 "
            + "AND   b.ESTADO = 'A' "
            + "AND   c.INVENTARIO = 'Si' "
            + (saldoAl == null || saldoAl.equals("") ? "" : "AND b.FECHA_OPERACION <= " + q(saldoAl) + " ")
            + (idSucursal.equals("") ? "" : "AND a.ID_SUCURSAL = " + q(idSucursal) + " ")
            + (idFamilia.equals("") ? "" : "AND p.ID_PRODUCTO_FAMILIA = " + q(idFamilia) + " ")
            + (idCategoria.equals("") ? "" : "AND grp.ID_PRODUCTO_CATEGORIA = " + q(idCategoria) + " ")
            + (idUbicacion.equals("") ? "" : "AND u.ID_PRODUCTO_UBICACION_TIPO = " + q(idUbicacion) + " ")
            + (producto.equals("") ? "" : "AND (a.ID_PRODUCTO = " + q(producto) + " OR p.NOMBRE_PRODUCTO LIKE " + q("%" + producto + "%") + ") ")
            + (idMarca.equals("") ? "" : "AND p.ID_MARCA = " + q(idMarca) + " ")
            + "GROUP BY a.ID_PRODUCTO, p.NOMBRE_PRODUCTO, s.NOMBRE_SUCURSAL, ifnull(a.LOTE,''), ifnull(a.FECHA_VENCIMIENTO,''), ifnull(ut.DESCRIPCION,'') "
            + "ORDER BY s.NOMBRE_SUCURSAL, p.NOMBRE_PRODUCTO, lote";
    }

    /**
     * The documents of one cash closing (far_operaciones.ID_CIERRE_CAJA) with their payments, for
     * the closing report's "query" parameter. Columns siglas, num_documento, fecha_operacion,
     * nombre_forma_pago, monto.
     */
    public static String queryVistaCierreCaja(Connection conn, String idCierre) {
        return "SELECT t.SIGLAS AS siglas, o.NUM_DOCUMENTO AS num_documento, o.FECHA_OPERACION AS fecha_operacion, "
            + "fp.NOMBRE_FORMA_PAGO AS nombre_forma_pago, ofp.MONTO AS monto "
            + "FROM far_operaciones o "
            + "INNER JOIN far_tipo_operaciones t ON o.ID_TIPO_OPERACION = t.ID_TIPO_OPERACION "
            + "INNER JOIN far_operaciones_formas_pago ofp ON ofp.ID_OPERACION = o.ID_OPERACION "
            + "INNER JOIN far_formas_pago fp ON fp.ID_FORMA_PAGO = ofp.ID_FORMA_PAGO "
            + "WHERE o.ID_CIERRE_CAJA = " + q(idCierre) + " "
            + "AND   o.ESTADO = 'A' "
            + "ORDER BY fp.NOMBRE_FORMA_PAGO, t.SIGLAS, o.NUM_DOCUMENTO";
    }
}

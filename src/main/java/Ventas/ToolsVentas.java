package Ventas;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * Price promotions of the sales forms: the promotion (far_productos_promociones, any type but
 * mix and match, 3) in force today in the branch (or in all, branch 0) whose tier
 * (far_productos_promociones_detalle.CANTIDAD) the quantity sold reaches, and the discount
 * percentage its promotion price gives on the line price.
 */
public class ToolsVentas {

    private static final String SQL_PROMOCION = "select p.id_producto_promocion, d.precio_promocion "
            + "from far_productos_promociones p, far_productos_promociones_detalle d "
            + "where p.id_producto_promocion = d.id_producto_promocion and p.id_tipo_promocion <> 3 and p.activo = 'A' "
            + "and curdate() between p.fecha_inicio and p.fecha_fin and p.id_sucursal in (0, ?) "
            + "and d.id_producto = ? and d.cantidad <= ? "
            + "order by d.cantidad desc, d.precio_promocion asc limit 1";

    /**
     * Discount percentage (0 when no promotion applies) for cantidad units of the product at the
     * given price. The client is part of the callers' data; promotions here apply to every
     * client.
     */
    public Double getDescuentoPromocion(Connection conn, String idCliente, String idProducto, double cantidad, double precio, String idSucursal) {
        double descuento = 0.0;
        try {
            PreparedStatement ps = conn.prepareStatement(SQL_PROMOCION);
            ps.setString(1, idSucursal);
            ps.setString(2, idProducto);
            ps.setDouble(3, cantidad);
            ResultSet rs = ps.executeQuery();
            if (rs.next() && precio > 0 && rs.getDouble("precio_promocion") < precio)
                descuento = (precio - rs.getDouble("precio_promocion")) / precio * 100.0;
            rs.close();
            ps.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return descuento;
    }

    /** Id of the promotion that getDescuentoPromocion applies, 0 when none. */
    public long getIdDescuentoPromocion(Connection conn, String idCliente, String idProducto, String idSucursal, double cantidad) {
        long id = 0;
        try {
            PreparedStatement ps = conn.prepareStatement(SQL_PROMOCION);
            ps.setString(1, idSucursal);
            ps.setString(2, idProducto);
            ps.setDouble(3, cantidad);
            ResultSet rs = ps.executeQuery();
            if (rs.next())
                id = rs.getLong("id_producto_promocion");
            rs.close();
            ps.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }
}

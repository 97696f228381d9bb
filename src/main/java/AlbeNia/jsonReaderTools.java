package AlbeNia;

import Beans.beanFarProductos;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * Database look-ups used while reading a DTE JSON file: the supplier, the document type, the
 * payment form and the product each code of the file stands for.
 */
public class jsonReaderTools {

    private static final String SQL_PROVEEDOR = "select id_proveedor, nombre_proveedor, credito_fiscal, gran_contribuyente, es_producto_unico, id_producto_unico from far_proveedores ";

    /** Supplier by NRC, else NIT, else DUI, else name. idProveedor stays null when none matches. */
    public beanDatosProveedor getIdProveedor(Connection conn, String nrc, String nit, String dui, String nombre) throws Exception {
        String[][] criterios = {{"credito_fiscal", nrc}, {"nit", nit}, {"dui", dui}, {"nombre_proveedor", nombre}};
        for (String[] criterio : criterios) {
            if (criterio[1] == null || criterio[1].trim().equals(""))
                continue;
            beanDatosProveedor bean = buscarProveedor(conn, "where activo = 'A' and replace(" + criterio[0] + ",'-','') = replace(?,'-','')", criterio[1].trim());
            if (bean.getIdProveedor() != null)
                return bean;
        }
        return new beanDatosProveedor();
    }

    /** Supplier by its id. */
    public beanDatosProveedor getIdProveedor(Connection conn, String idProveedor) throws Exception {
        return buscarProveedor(conn, "where id_proveedor = ?", idProveedor);
    }

    private beanDatosProveedor buscarProveedor(Connection conn, String where, String valor) throws Exception {
        beanDatosProveedor bean = new beanDatosProveedor();
        PreparedStatement ps = conn.prepareStatement(SQL_PROVEEDOR + where);
        ps.setString(1, valor);
        ResultSet rs = ps.executeQuery();
        if (rs.next()) {
            bean.setIdProveedor(rs.getString("id_proveedor"));
            bean.setNombreProveedor(rs.getString("nombre_proveedor"));
            bean.setNrc(rs.getString("credito_fiscal"));
            bean.setGranContribuyente(rs.getString("gran_contribuyente"));
            rs.getBoolean("es_producto_unico");
            bean.setEsProductoUnico(rs.wasNull() ? null : rs.getBoolean("es_producto_unico"));
            bean.setCodigoProductoUnico(rs.getString("id_producto_unico"));
        }
        rs.close();
        ps.close();
        return bean;
    }

    /** Purchase document type that stands for the DTE type code (tipoDte) of the file. */
    public String getIdTipoOperacion(Connection conn, String tipoDte) throws Exception {
        String id = null;
        PreparedStatement ps = conn.prepareStatement("select id_tipo_operacion from far_tipo_operaciones where mostrar_reportes = 'C' and tipo_dte_compra = ?");
        ps.setString(1, tipoDte);
        ResultSet rs = ps.executeQuery();
        if (rs.next())
            id = rs.getString("id_tipo_operacion");
        rs.close();
        ps.close();
        if (id == null)
            throw new Exception("El tipo de DTE " + tipoDte + " no tiene un tipo de documento de compra configurado.");
        return id;
    }

    /** Purchase payment form that stands for the DTE payment code of the file; null when none. */
    public String getIdFormaPago(Connection conn, String codigoPago) throws Exception {
        String id = null;
        PreparedStatement ps = conn.prepareStatement("select id_forma_pago from far_formas_pago where activo = 'A' and compras = 'Si' and codigo_pago_dte = ? order by id_forma_pago");
        ps.setString(1, codigoPago);
        ResultSet rs = ps.executeQuery();
        if (rs.next())
            id = rs.getString("id_forma_pago");
        rs.close();
        ps.close();
        return id;
    }

    /**
     * Product configured for the supplier's item code. Null when it is not configured, unless
     * requerido is true: then a missing product is an error.
     */
    public String getIdProducto(Connection conn, String idProveedor, String codigoProveedor, boolean requerido) throws Exception {
        String id = null;
        PreparedStatement ps = conn.prepareStatement("select id_producto from far_productos_proveedores_dte where id_proveedor = ? and codigo_proveedor = ?");
        ps.setString(1, idProveedor);
        ps.setString(2, codigoProveedor);
        ResultSet rs = ps.executeQuery();
        if (rs.next())
            id = rs.getString("id_producto");
        rs.close();
        ps.close();
        if (id == null && requerido)
            throw new Exception("El producto " + codigoProveedor + " del proveedor no esta configurado.");
        return id;
    }

    /** The product's name, presentation, unit, family and type. */
    public beanFarProductos getIdProducto(Connection conn, String idProducto) throws Exception {
        PreparedStatement ps = conn.prepareStatement("select a.nombre_producto, a.presentacion, a.id_producto_familia, a.id_tipo_producto, d.nombre_unidad_medida as um_venta, e.nombre_unidad_medida as um_compra "
                + "from far_productos a left join pro_unidades_medidas d on a.id_unidad_medida_venta = d.id_unidad_medida left join pro_unidades_medidas e on a.id_unidad_medida_compra = e.id_unidad_medida where a.id_producto = ?");
        ps.setString(1, idProducto);
        ResultSet rs = ps.executeQuery();
        if (!rs.next()) {
            rs.close();
            ps.close();
            throw new Exception("El producto " + idProducto + " no existe.");
        }
        beanFarProductos bean = new beanFarProductos();
        bean.setNombreProducto(rs.getString("nombre_producto"));
        bean.setPresentacion(rs.getDouble("presentacion"));
        // Presentation 1 is shown in the sale unit, any other in the purchase unit (as DocumentoCompraNuevo does).
        bean.setUnidadMedida(rs.getDouble("presentacion") == 1 ? rs.getString("um_venta") : rs.getString("um_compra"));
        bean.setIdProductoFamilia(rs.getInt("id_producto_familia"));
        bean.setIdTipoProducto(rs.getInt("id_tipo_producto"));
        rs.close();
        ps.close();
        return bean;
    }
}

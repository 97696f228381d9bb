/*
 * Fills Swing combo boxes from lookup tables through the given connection: each loader runs a
 * fixed query and adds one bean per row in the query's order. Any failure is only printed, and the
 * combo keeps whatever items were added before it. Most loaders first add a default entry with id
 * "", but getUnidadesMedidaVenta adds none. Only getCentrosCostos and getUnidadesMedidaVenta empty
 * the combo first; the others append to what it already holds. The item bean type differs per
 * method, so code reading the selection must cast to the bean that method adds.
 */
package Tools;

import Beans.beanFarProductoConversiones;
import Beans.beansGenericoString;
import Beans.beansProductosCategoriasBien;
import Beans.beansProductosReferenciaLibros;
import Beans.beansTipoProveedores;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.JComboBox;

/**
 * Combo loaders. Each one adds a first entry with id "" and the given text (the "all" or "choose"
 * entry), then the active rows of its table ordered by name.
 */
public class Combos {

    /**
     * Goods categories (far_productos_categorias_bien) as beansProductosCategoriasBien items; the
     * combo is not cleared, so calling this twice on one combo repeats every entry.
     */
    public static void getProductosCategoriaBien(Connection conn, JComboBox combo, String valorPredeterminado) {
        String sql = "select ID_CATEGORIA_BIEN, NOMBRE_CATEGORIA_BIEN from far_productos_categorias_bien where ACTIVO = 'A' order by NOMBRE_CATEGORIA_BIEN";
        try {
            // The default entry goes in before the query runs, so it is still there when preparing
            // or executing the query throws.
            combo.addItem(new beansProductosCategoriasBien("", valorPredeterminado));
            PreparedStatement stmt = conn.prepareStatement(sql);
            ResultSet rs = stmt.executeQuery();
            while (rs.next()) {
                combo.addItem(new beansProductosCategoriasBien(rs.getString("ID_CATEGORIA_BIEN"), rs.getString("NOMBRE_CATEGORIA_BIEN")));
            }
            rs.close();
            stmt.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reference books (far_productos_referencias_libros) as beansProductosReferenciaLibros items,
     * loaded the same way as getProductosCategoriaBien and also appending to the combo.
     */
    public static void getProductosReferenciaLibros(Connection conn, JComboBox combo, String valorPredeterminado) {
        String sql = "select ID_REFERENCIA_LIBRO, NOMBRE_REFERENCIA_LIBRO from far_productos_referencias_libros where ACTIVO = 'A' order by NOMBRE_REFERENCIA_LIBRO";
        try {
            combo.addItem(new beansProductosReferenciaLibros("", valorPredeterminado));
            PreparedStatement stmt = conn.prepareStatement(sql);
            ResultSet rs = stmt.executeQuery();
            while (rs.next()) {
                combo.addItem(new beansProductosReferenciaLibros(rs.getString("ID_REFERENCIA_LIBRO"), rs.getString("NOMBRE_REFERENCIA_LIBRO")));
            }
            rs.close();
            stmt.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Supplier types as beansGenericoString items. */
    public static void getProveedoresTipos(Connection conn, JComboBox combo, String valorPredeterminado) {
        // Same query as getTiposProveedores; only the item bean differs, so the choice between the
        // two follows the element type the combo's readers cast to.
        String sql = "select ID_TIPO_PROVEEDOR, NOMBRE_TIPO_PROVEEDOR from far_proveedores_tipos where ACTIVO = 'A' order by NOMBRE_TIPO_PROVEEDOR";
        try {
            combo.addItem(new beansGenericoString("", valorPredeterminado));
            PreparedStatement stmt = conn.prepareStatement(sql);
            ResultSet rs = stmt.executeQuery();
            while (rs.next()) {
                combo.addItem(new beansGenericoString(rs.getString("ID_TIPO_PROVEEDOR"), rs.getString("NOMBRE_TIPO_PROVEEDOR")));
            }
            rs.close();
            stmt.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Supplier types as beansTipoProveedores items. */
    public static void getTiposProveedores(Connection conn, JComboBox<beansTipoProveedores> combo, String valorPredeterminado) {
        String sql = "select ID_TIPO_PROVEEDOR, NOMBRE_TIPO_PROVEEDOR from far_proveedores_tipos where ACTIVO = 'A' order by NOMBRE_TIPO_PROVEEDOR";
        try {
            combo.addItem(new beansTipoProveedores("", valorPredeterminado));
            PreparedStatement stmt = conn.prepareStatement(sql);
            ResultSet rs = stmt.executeQuery();
            while (rs.next()) {
                combo.addItem(new beansTipoProveedores(rs.getString("ID_TIPO_PROVEEDOR"), rs.getString("NOMBRE_TIPO_PROVEEDOR")));
            }
            rs.close();
            stmt.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Cost centres of a branch, or of every branch when idSucursal is "". */
    public static void getCentrosCostos(Connection conn, String idSucursal, JComboBox combo, String valorPredeterminado) {
        // The filter is added only for a real branch: idSucursal "3" gives "... where ACTIVO = 'A'
        // and ID_SUCURSAL = ? order by NOMBRE_CENTRO_COSTO", while null or "" gives no placeholder
        // and lists every branch's cost centres.
        String sql = "select ID_CENTRO_COSTO, NOMBRE_CENTRO_COSTO from far_centros_costos where ACTIVO = 'A' "
                   + (idSucursal == null || idSucursal.equals("") ? "" : "and ID_SUCURSAL = ? ")
                   + "order by NOMBRE_CENTRO_COSTO";
        try {
            // The combo is emptied first, so loading again after a branch change replaces the list
            // instead of adding to it; the default entry is then put back as item 0.
            combo.removeAllItems();
            combo.addItem(new beansGenericoString("", valorPredeterminado));
            PreparedStatement stmt = conn.prepareStatement(sql);
            // Same test as the one that built the SQL, so a parameter is bound only when the
            // placeholder exists; binding index 1 with no placeholder would throw and leave just
            // the default entry.
            if (idSucursal != null && !idSucursal.equals("")) {
                stmt.setString(1, idSucursal);
            }
            ResultSet rs = stmt.executeQuery();
            while (rs.next()) {
                combo.addItem(new beansGenericoString(rs.getString("ID_CENTRO_COSTO"), rs.getString("NOMBRE_CENTRO_COSTO")));
            }
            rs.close();
            stmt.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Brands (far_marcas) as beansGenericoString items. */
    public static void getMarcas(Connection conn, JComboBox combo, String valorPredeterminado) {
        // The columns are named in lower case here and are read back by those same labels.
        String sql = "select id_marca, nombre_marca from far_marcas where ACTIVO = 'A' order by nombre_marca";
        try {
            combo.addItem(new beansGenericoString("", valorPredeterminado));
            PreparedStatement stmt = conn.prepareStatement(sql);
            ResultSet rs = stmt.executeQuery();
            while (rs.next()) {
                combo.addItem(new beansGenericoString(rs.getString("id_marca"), rs.getString("nombre_marca")));
            }
            rs.close();
            stmt.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sale units of a product: first its own sale unit (far_productos.ID_UNIDAD_MEDIDA_VENTA,
     * conversion 1), then its active conversions (far_productos_conversiones: units of
     * VALOR_CONVERSION base units, sold PORCENTAJE_EXTRA_VENTA percent dearer). The combo is
     * cleared first; an unknown product leaves it empty.
     */
    public static void getUnidadesMedidaVenta(Connection conn, JComboBox combo, String idProducto) {
        // Example: a product sold by the tablet with an active conversion "box" of 10 tablets at 5
        // percent. The first branch yields (tablet, 1, 0, ORDEN 0) and the second yields (box, 10,
        // 5, ORDEN 1). Sorting by ORDEN puts the product's own unit first, then the conversions
        // from smallest to largest VALOR_CONVERSION.
        String sql = "select a.ID_UNIDAD_MEDIDA_VENTA as ID_UNIDAD_MEDIDA, b.NOMBRE_UNIDAD_MEDIDA, 1 as VALOR_CONVERSION, 0 as PORCENTAJE_EXTRA_VENTA, 0 as ORDEN "
                   + "from far_productos a, pro_unidades_medidas b "
                   + "where a.ID_UNIDAD_MEDIDA_VENTA = b.ID_UNIDAD_MEDIDA and a.ID_PRODUCTO = ? "
                   + "union all "
                   + "select c.ID_UNIDAD_MEDIDA, d.NOMBRE_UNIDAD_MEDIDA, c.VALOR_CONVERSION, c.PORCENTAJE_EXTRA_VENTA, 1 as ORDEN "
                   + "from far_productos_conversiones c, pro_unidades_medidas d "
                   + "where c.ID_UNIDAD_MEDIDA = d.ID_UNIDAD_MEDIDA and c.ACTIVO = 'A' and c.ID_PRODUCTO = ? "
                   + "order by ORDEN, VALOR_CONVERSION";
        try {
            // No default entry is added here, so after a load item 0 is the product's own sale
            // unit with conversion 1, and an unknown product leaves the combo empty.
            combo.removeAllItems();
            PreparedStatement stmt = conn.prepareStatement(sql);
            // Both placeholders take the same product id, one for each side of the union.
            stmt.setString(1, idProducto);
            stmt.setString(2, idProducto);
            ResultSet rs = stmt.executeQuery();
            while (rs.next()) {
                // The unit id is read as an int, unlike the string ids the other loaders put into
                // their beans.
                combo.addItem(new beanFarProductoConversiones.Conversion(rs.getInt("ID_UNIDAD_MEDIDA"), rs.getString("NOMBRE_UNIDAD_MEDIDA"),
                                                                         rs.getDouble("VALOR_CONVERSION"), rs.getDouble("PORCENTAJE_EXTRA_VENTA")));
            }
            rs.close();
            stmt.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

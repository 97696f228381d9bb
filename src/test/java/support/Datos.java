package support;

import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * Test data made by SQL where the catalogue screens are not part of this source (categories,
 * families, products, stock, sales), and access to a screen's named fields.
 */
public final class Datos {

    private Datos() {
    }

    /** A code no other test uses: the prefix and the current time's last digits. */
    public static String unico(String prefijo) {
        return prefijo + Long.toString(System.nanoTime() % 100000000L);
    }

    public static int sql(Connection c, String sql, Object... valores) throws Exception {
        try (PreparedStatement ps = c.prepareStatement(sql)) {
            for (int i = 0; i < valores.length; i++) {
                ps.setObject(i + 1, valores[i]);
            }
            return ps.executeUpdate();
        }
    }

    /** The first column of the first row, or null. */
    public static String valor(Connection c, String sql, Object... valores) throws Exception {
        try (PreparedStatement ps = c.prepareStatement(sql)) {
            for (int i = 0; i < valores.length; i++) {
                ps.setObject(i + 1, valores[i]);
            }
            ResultSet rs = ps.executeQuery();
            return rs.next() ? rs.getString(1) : null;
        }
    }

    /** Switches a module of the plan (far_modulos) on or off. */
    public static void modulo(Connection c, int id, boolean on) throws Exception {
        sql(c, "update far_modulos set permiso = ? where id_modulo = ?", on ? 1 : 0, id);
    }

    /** A new category with a group and a family under it (family -> group -> category); returns {category, family}. */
    public static int[] categoria(Connection c, String nombre) throws Exception {
        sql(c, "insert into far_productos_categorias (nombre_producto_categoria, activo) values (?, 'A')", nombre);
        int categoria = Integer.parseInt(valor(c, "select max(id_producto_categoria) from far_productos_categorias"));
        sql(c, "insert into far_productos_familias (nombre_producto_familia, id_producto_categoria, activo) values (?, ?, 'A')", "G " + nombre, categoria);
        int grupo = Integer.parseInt(valor(c, "select max(id_producto_familia) from far_productos_familias"));
        sql(c, "insert into far_productos_familias (nombre_producto_familia, id_grupo, id_producto_categoria, activo) values (?, ?, ?, 'A')",
            "F " + nombre, grupo, categoria);
        int familia = Integer.parseInt(valor(c, "select max(id_producto_familia) from far_productos_familias"));
        sql(c, "update far_productos_familias set id_grupo = ? where id_producto_familia = ?", grupo, grupo);
        return new int[] { categoria, familia };
    }

    /** An active taxed product (type 1) of the family, with its first price and average cost. */
    public static void producto(Connection c, String id, int familia, double precio, double costo) throws Exception {
        sql(c, "insert into far_productos (id_producto, nombre_producto, id_tipo_producto, id_producto_familia, gravado, activo, presentacion, "
               + "precio_venta_1, precio_promedio, id_unidad_medida_venta, id_unidad_medida_compra) values (?, ?, 1, ?, 'Si', 'A', 1, ?, ?, 1, 1)",
            id, "PRODUCTO " + id, familia, precio, costo);
    }

    /** A new operation header of the type in the branch, dated today and active; returns its id. */
    public static int operacion(Connection c, int tipo, int sucursal, Integer cliente) throws Exception {
        int id = Integer.parseInt(valor(c, "select ifnull(max(id_operacion),0) + 1 from far_operaciones"));
        sql(c, "insert into far_operaciones (id_operacion, id_sucursal, id_tipo_operacion, fecha_operacion, fecha_contable, estado, id_cliente, "
               + "nombre_cliente, num_documento, id_usuario, id_tipo_devolucion) values (?, ?, ?, curdate(), date_format(curdate(),'%Y/%m/%d'), 'A', ?, ?, ?, 'admin', 1)",
            id, sucursal, tipo, cliente, cliente == null ? null : "CLIENTE " + cliente, String.valueOf(id));
        return id;
    }

    /** A line of the operation: units received for an entry type, units sold otherwise; returns its id_transaccion. */
    public static int linea(Connection c, int operacion, int sucursal, String producto, double unidades, double precio) throws Exception {
        String tipo = valor(c, "select t.tipo from far_operaciones o join far_tipo_operaciones t on t.id_tipo_operacion = o.id_tipo_operacion where o.id_operacion = ?", operacion);
        String familia = valor(c, "select id_producto_familia from far_productos where id_producto = ?", producto);
        sql(c, "insert into far_operaciones_detalle (id_operacion, id_sucursal, id_producto, correlativo, unidades_recibidas, unidades_vendidas, "
               + "precio_venta, precio_compra, precio_promedio, gravada, descripcion, id_producto_familia, presentacion, estado_item, id_usuario) "
               + "values (?, ?, ?, 1, ?, ?, ?, ?, ?, ?, ?, ?, 1, 'G', 'admin')",
            operacion, sucursal, producto, "E".equals(tipo) ? unidades : 0, "E".equals(tipo) ? 0 : unidades, precio, "E".equals(tipo) ? precio : 0,
            precio, precio * unidades, "PRODUCTO " + producto, familia);
        return Integer.parseInt(valor(c, "select max(id_transaccion) from far_operaciones_detalle where id_operacion = ?", operacion));
    }

    public static double stock(Connection c, int sucursal, String producto) throws Exception {
        return Double.parseDouble(valor(c, "select obtenerStock(?, ?)", sucursal, producto));
    }

    /** A private field of a screen (its components are fields). */
    @SuppressWarnings("unchecked")
    public static <T> T campo(Object screen, String name) throws Exception {
        Class<?> k = screen.getClass();
        while (k != null) {
            try {
                Field f = k.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(screen);
            } catch (NoSuchFieldException e) {
                k = k.getSuperclass();
            }
        }
        throw new NoSuchFieldException(name);
    }
}

package support;

import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * Test data made by SQL where the catalogue screens are not part of this source (categories,
 * families, products, stock, sales, a second branch), single values read back, and access to a
 * screen's named fields, keys and window closing.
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

    /** Runs one statement with its parameters on a connection of its own. */
    public static int sql(String sql, Object... valores) throws Exception {
        try (Connection c = Gui.db()) {
            return sql(c, sql, valores);
        }
    }

    /** The first column of the first row of a query on a connection of its own, as text (null when there is no row). */
    public static String valor(String sql, Object... valores) throws Exception {
        try (Connection c = Gui.db()) {
            return valor(c, sql, valores);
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
               + "nombre_cliente, num_documento, id_usuario, id_tipo_devolucion) values (?, ?, ?, date_format(curdate(),'%Y/%m/%d'), date_format(curdate(),'%Y/%m/%d'), 'A', ?, ?, ?, 'admin', 1)",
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

    /** A product of type 2 (no lot), taxed, without CESC, not sold below cost, no warranty days, presentation 1, unit 1, with its price and its average cost. */
    public static void producto(String id, String nombre, double precio, double costo) throws Exception {
        sql("insert into far_productos (ID_PRODUCTO, nombre_producto, gravado, id_producto_familia, ID_TIPO_PRODUCTO, PRESENTACION, PRECIO_VENTA_1, "
            + "PRECIO_PROMEDIO, PRECIO_COSTO, id_unidad_medida_venta, ID_UNIDAD_MEDIDA_COMPRA, codigo_barra, APLICA_CESC, PERMITIR_FACTURAR_MENOS_COSTO, "
            + "garantia, activo) values (?,?,'Si',1,2,1,?,?,?,1,1,?,'No','No',0,'A')",
            id, nombre, precio, costo, costo, id);
    }

    /** Stock of a product at a branch: an active purchase (type 1) of that many units. */
    public static void existencia(String idSucursal, String idProducto, double unidades) throws Exception {
        try (Connection c = Gui.db()) {
            String id = valor(c, "select ifnull(max(id_operacion),0) + 1 from far_operaciones");
            sql(c, "insert into far_operaciones (ID_OPERACION, ID_SUCURSAL, ID_TIPO_OPERACION, FECHA_OPERACION, ESTADO, ID_CLIENTE, ID_PROVEEDOR) "
                   + "values (?,?,1,date_format(now(),'%Y/%m/%d'),'A',0,0)", Long.parseLong(id), idSucursal);
            sql(c, "insert into far_operaciones_detalle (ID_OPERACION, ID_SUCURSAL, ID_PRODUCTO, CORRELATIVO, LOTE, UNIDADES_RECIBIDAS, PRESENTACION, "
                   + "ESTADO_ITEM) values (?,?,?,1,'',?,1,'G')", Long.parseLong(id), idSucursal, idProducto, unidades);
        }
    }

    /** A second branch in the same database, made from branch 1's row and its printers, when it is not there yet. */
    public static void sucursal(String id, String nombre) throws Exception {
        try (Connection c = Gui.db(); java.sql.Statement st = c.createStatement()) {
            if (!"0".equals(valor(c, "select count(*) from far_sucursales where id_sucursal = ?", Integer.parseInt(id)))) {
                return;
            }
            st.execute("create temporary table suc_nueva as select * from far_sucursales where id_sucursal = 1");
            sql(c, "update suc_nueva set id_sucursal = ?, nombre_sucursal = ?", id, nombre);
            st.execute("insert into far_sucursales select * from suc_nueva");
            st.execute("drop temporary table suc_nueva");
            // This machine's printers, as configured for branch 1.
            sql(c, "insert into far_sucursales_impresores (id_sucursal, impresor_facturas, ES_CAJA, nombre_equipo, impresor_tickets, serie, no_caja, "
                   + "PANTALLA_DUPLICADA) select ?, impresor_facturas, ES_CAJA, nombre_equipo, impresor_tickets, serie, no_caja, PANTALLA_DUPLICADA "
                   + "from far_sucursales_impresores where id_sucursal = 1", id);
        }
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

    /** The button whose text, without its HTML, is {@code text}. */
    public static javax.swing.AbstractButton boton(java.awt.Component root, String text) {
        javax.swing.AbstractButton b = Gui.find(root, javax.swing.AbstractButton.class,
                x -> x.getText() != null && text.equals(x.getText().replaceAll("<[^>]*>", "").trim()));
        if (b == null) {
            throw new AssertionError("no button " + text);
        }
        return b;
    }

    /** Sets the text of a screen's named text field. */
    public static void texto(Object screen, String field, String value) throws Exception {
        Gui.edt(() -> {
            ((javax.swing.text.JTextComponent) campo(screen, field)).setText(value);
            return null;
        });
    }

    /** The first row whose cell in the column is {@code value}, or -1. */
    public static int fila(javax.swing.JTable t, int col, String value) throws Exception {
        return Gui.edt(() -> {
            for (int i = 0; i < t.getRowCount(); i++) {
                if (value.equals(String.valueOf(t.getValueAt(i, col)))) {
                    return i;
                }
            }
            return -1;
        });
    }

    public static void seleccionar(javax.swing.JTable t, int row) throws Exception {
        if (row < 0) {
            throw new AssertionError("no such row");
        }
        Gui.edt(() -> {
            t.setRowSelectionInterval(row, row);
            return null;
        });
    }

    /** Types the text in the field and releases Enter on it, as a scanner does (on the event thread, without waiting). */
    public static void enter(javax.swing.JTextField f, String text) {
        Gui.later(() -> {
            f.setText(text);
            java.awt.event.KeyEvent enter = new java.awt.event.KeyEvent(f, java.awt.event.KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0,
                                                                        java.awt.event.KeyEvent.VK_ENTER, '\n');
            for (java.awt.event.KeyListener l : f.getKeyListeners()) {
                l.keyReleased(enter);
            }
        });
    }

    /** Presses and releases Enter on a component (its key listeners run). Call on the event thread. */
    public static void enter(javax.swing.JComponent c) {
        long t = System.currentTimeMillis();
        c.dispatchEvent(new java.awt.event.KeyEvent(c, java.awt.event.KeyEvent.KEY_PRESSED, t, 0, java.awt.event.KeyEvent.VK_ENTER, '\n'));
        c.dispatchEvent(new java.awt.event.KeyEvent(c, java.awt.event.KeyEvent.KEY_RELEASED, t, 0, java.awt.event.KeyEvent.VK_ENTER, '\n'));
    }

    /** Closes a window as its close box does. */
    public static void cerrar(java.awt.Window w) {
        Gui.later(() -> w.dispatchEvent(new java.awt.event.WindowEvent(w, java.awt.event.WindowEvent.WINDOW_CLOSING)));
    }

    /** Waits until the given window is no longer showing. */
    public static void esperarCerrada(java.awt.Window w, int segundos) throws Exception {
        long end = System.currentTimeMillis() + segundos * 1000L;
        while (w.isShowing()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError(w.getClass().getSimpleName() + " still showing; messages: " + Gui.messages);
            }
            Thread.sleep(50);
        }
    }

    /** Waits until a window of the class shows that is not {@code other}. */
    public static <T extends java.awt.Window> T otra(Class<T> type, java.awt.Window other, int seconds) throws Exception {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (System.currentTimeMillis() < end) {
            for (java.awt.Window w : java.awt.Window.getWindows()) {
                if (type.isInstance(w) && w.isShowing() && w != other) {
                    return type.cast(w);
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no other " + type.getSimpleName() + "; messages " + Gui.messages);
    }

    /**
     * Where the report is there (/Tools/Reportes/NAME.jasper), presses the button on the event
     * thread and waits for the report's window (JasperViewer, or the JasperViewerDialog dialog),
     * then closes it. Without the report it fails.
     */
    public static void vista(String reporte, Runnable pulsar) throws Exception {
        if (Datos.class.getResource("/Tools/Reportes/" + reporte + ".jasper") == null) {
            throw new AssertionError("no report /Tools/Reportes/" + reporte + ".jasper");
        }
        Gui.later(pulsar);
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            for (java.awt.Window w : java.awt.Window.getWindows()) {
                if (w.isShowing() && (w instanceof net.sf.jasperreports.view.JasperViewer
                        || (w instanceof javax.swing.JDialog && "JasperViewer".equals(((javax.swing.JDialog) w).getTitle())))) {
                    Gui.later(w::dispose);
                    return;
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no window of report " + reporte + "; messages " + Gui.messages);
    }
}

package support;

import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.swing.JComponent;

/**
 * Test data and screen access for the shipment, quotation and order tests: products with a price
 * and a cost, stock, a second branch, private fields of the screens, keys and window closing.
 */
public final class Mercancia {

    private Mercancia() {
    }

    /** A product of type 2 (no lot), taxed, without CESC, not sold below cost, no warranty days, presentation 1, unit 1, with its price and its average cost. */
    public static void producto(String id, String nombre, double precio, double costo) throws Exception {
        try (Connection c = Gui.db();
             PreparedStatement ps = c.prepareStatement("insert into far_productos (ID_PRODUCTO, nombre_producto, gravado, id_producto_familia, "
                     + "ID_TIPO_PRODUCTO, PRESENTACION, PRECIO_VENTA_1, PRECIO_PROMEDIO, PRECIO_COSTO, id_unidad_medida_venta, "
                     + "ID_UNIDAD_MEDIDA_COMPRA, codigo_barra, APLICA_CESC, PERMITIR_FACTURAR_MENOS_COSTO, garantia, activo) "
                     + "values (?,?,'Si',1,2,1,?,?,?,1,1,?,'No','No',0,'A')")) {
            ps.setString(1, id);
            ps.setString(2, nombre);
            ps.setDouble(3, precio);
            ps.setDouble(4, costo);
            ps.setDouble(5, costo);
            ps.setString(6, id);
            ps.executeUpdate();
        }
    }

    /** Stock of a product at a branch: an active purchase (type 1) of that many units. */
    public static void existencia(String idSucursal, String idProducto, double unidades) throws Exception {
        try (Connection c = Gui.db(); Statement st = c.createStatement()) {
            ResultSet rs = st.executeQuery("select ifnull(max(id_operacion),0) + 1 from far_operaciones");
            rs.next();
            long id = rs.getLong(1);
            PreparedStatement ps = c.prepareStatement("insert into far_operaciones (ID_OPERACION, ID_SUCURSAL, ID_TIPO_OPERACION, "
                    + "FECHA_OPERACION, ESTADO, ID_CLIENTE, ID_PROVEEDOR) values (?,?,1,date_format(now(),'%Y/%m/%d'),'A',0,0)");
            ps.setLong(1, id);
            ps.setString(2, idSucursal);
            ps.executeUpdate();
            ps = c.prepareStatement("insert into far_operaciones_detalle (ID_OPERACION, ID_SUCURSAL, ID_PRODUCTO, CORRELATIVO, LOTE, "
                    + "UNIDADES_RECIBIDAS, PRESENTACION, ESTADO_ITEM) values (?,?,?,1,'',?,1,'G')");
            ps.setLong(1, id);
            ps.setString(2, idSucursal);
            ps.setString(3, idProducto);
            ps.setDouble(4, unidades);
            ps.executeUpdate();
        }
    }

    /** A second branch in the same database, made from branch 1's row and its printers, when it is not there yet. */
    public static void sucursal(String id, String nombre) throws Exception {
        try (Connection c = Gui.db(); Statement st = c.createStatement()) {
            ResultSet rs = st.executeQuery("select count(*) from far_sucursales where id_sucursal = " + Integer.parseInt(id));
            rs.next();
            if (rs.getInt(1) > 0) {
                return;
            }
            st.execute("create temporary table suc_nueva as select * from far_sucursales where id_sucursal = 1");
            PreparedStatement ps = c.prepareStatement("update suc_nueva set id_sucursal = ?, nombre_sucursal = ?");
            ps.setString(1, id);
            ps.setString(2, nombre);
            ps.executeUpdate();
            st.execute("insert into far_sucursales select * from suc_nueva");
            st.execute("drop temporary table suc_nueva");
            // This machine's printers, as configured for branch 1.
            ps = c.prepareStatement("insert into far_sucursales_impresores (id_sucursal, impresor_facturas, ES_CAJA, nombre_equipo, "
                    + "impresor_tickets, serie, no_caja, PANTALLA_DUPLICADA) select ?, impresor_facturas, ES_CAJA, nombre_equipo, "
                    + "impresor_tickets, serie, no_caja, PANTALLA_DUPLICADA from far_sucursales_impresores where id_sucursal = 1");
            ps.setString(1, id);
            ps.executeUpdate();
        }
    }

    /** Runs one statement with its parameters. */
    public static int sql(String sql, Object... valores) throws Exception {
        try (Connection c = Gui.db(); PreparedStatement ps = c.prepareStatement(sql)) {
            for (int i = 0; i < valores.length; i++) {
                ps.setObject(i + 1, valores[i]);
            }
            return ps.executeUpdate();
        }
    }

    /** The first column of the first row of a query, as text (null when there is no row). */
    public static String valor(String sql, Object... valores) throws Exception {
        try (Connection c = Gui.db(); PreparedStatement ps = c.prepareStatement(sql)) {
            for (int i = 0; i < valores.length; i++) {
                ps.setObject(i + 1, valores[i]);
            }
            ResultSet rs = ps.executeQuery();
            return rs.next() ? rs.getString(1) : null;
        }
    }

    /** A field of a screen, private ones included, looked up in its class and superclasses. */
    @SuppressWarnings("unchecked")
    public static <T> T campo(Object dueno, String nombre) throws Exception {
        for (Class<?> k = dueno.getClass(); k != null; k = k.getSuperclass()) {
            try {
                Field f = k.getDeclaredField(nombre);
                f.setAccessible(true);
                return (T) f.get(dueno);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(nombre);
    }

    /** Presses and releases Enter on a component (its key listeners run). Call on the event thread. */
    public static void enter(JComponent c) {
        long t = System.currentTimeMillis();
        c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, t, 0, KeyEvent.VK_ENTER, '\n'));
        c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, t, 0, KeyEvent.VK_ENTER, '\n'));
    }

    /** Closes a window as its close box does (its window listeners run). Call on the event thread. */
    public static void cerrar(Window w) {
        w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING));
    }

    /** Waits until the given window is no longer showing. */
    public static void esperarCerrada(Window w, int segundos) throws Exception {
        long end = System.currentTimeMillis() + segundos * 1000L;
        while (w.isShowing()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError(w.getClass().getSimpleName() + " still showing; messages: " + Gui.messages);
            }
            Thread.sleep(50);
        }
    }
}

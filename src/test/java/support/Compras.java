package support;

import Farmacias.FrameMain;
import Listas.ListaProductosCompra;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;
import javax.swing.JComponent;

/**
 * Test helper for the purchase screens: the plan switches they sit behind, suppliers and products
 * made by SQL, the screens' own fields, keys and buttons.
 */
public final class Compras {

    private Compras() {
    }

    /** Switches on the plan modules Compras (15) and CargarJson (16), then logs in as admin. */
    public static FrameMain logIn() throws Exception {
        Datos.sql("update far_modulos set permiso = 1 where id_modulo in (15, 16)");
        Gui.logIn("admin", "admin");
        return Gui.waitWindow(FrameMain.class, 60);
    }

    /** Presses the screen's button held in field {@code name}, without waiting (it may open modal dialogs). */
    public static void click(Object screen, String name) throws Exception {
        AbstractButton b = Datos.campo(screen, name);
        Gui.later(() -> b.doClick());
    }

    /** Types Enter in a field as the user would (the screens act on the key release), without waiting. */
    public static void enter(JComponent c) {
        Gui.later(() -> Datos.enter(c));
    }

    /** Waits until the query gives a first column, and returns it. */
    public static String waitValue(String query, int seconds, Object... params) throws Exception {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (true) {
            String v = Datos.valor(query, params);
            if (v != null || System.currentTimeMillis() > end) {
                if (v == null) {
                    throw new AssertionError("no row for " + query + "; messages: " + Gui.messages);
                }
                return v;
            }
            Thread.sleep(200);
        }
    }

    /** Waits until the query's first column is {@code esperado} (costs follow a save on a thread of their own), then checks it. */
    public static void esperar(String esperado, String query, Object... params) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        String v = Datos.valor(query, params);
        while (!esperado.equals(v) && System.currentTimeMillis() < end) {
            Thread.sleep(200);
            v = Datos.valor(query, params);
        }
        org.junit.Assert.assertEquals(esperado, v);
    }

    /** A press of the screen's button held in field {@code name}, for Datos.vista. */
    public static Runnable boton(Object screen, String name) throws Exception {
        AbstractButton b = Datos.campo(screen, name);
        return b::doClick;
    }

    /** The text of the screen's text field held in field {@code name}, read on the event thread. */
    public static String texto(Object screen, String name) throws Exception {
        return Gui.edt(() -> ((JTextComponent) Datos.campo(screen, name)).getText());
    }

    /** A domestic supplier with its NRC; returns its id. */
    public static String proveedor(String nrc, String nombre, String granContribuyente) throws Exception {
        return String.valueOf(Catalogos.exec("insert into far_proveedores (nombre_proveedor, credito_fiscal, gran_contribuyente, id_pais, "
                + "dias_credito, ACTIVO) values (?, ?, ?, 2, 30, 'A')", nombre, nrc, granContribuyente));
    }

    /**
     * An active product of one unit per pack, with its own family and brand. Type 1 (initial data)
     * asks for lot and expiry on purchases; type 2 does not.
     */
    public static void producto(String codigo, String nombre, boolean gravado, int tipo) throws Exception {
        int familia = Catalogos.exec("insert into far_productos_familias (NOMBRE_PRODUCTO_FAMILIA) values (?)", "Familia " + codigo);
        int marca = Catalogos.exec("insert into far_marcas (nombre_marca) values (?)", "Marca " + codigo);
        Datos.sql("insert into far_productos (ID_PRODUCTO, NOMBRE_PRODUCTO, gravado, id_producto_familia, ID_UNIDAD_MEDIDA_COMPRA, "
                + "id_unidad_medida_venta, ID_TIPO_PRODUCTO, PRESENTACION, activo, ID_MARCA, es_gasto, APLICA_CESC) values (?, ?, ?, ?, 1, 1, ?, 1, 'A', ?, 'No', 'No')",
                codigo, nombre, gravado ? "Si" : "No", familia, tipo, marca);
    }

    /**
     * Adds lines through ListaProductosCompra as Agregar opens it, one dialog per line, and closes
     * the last one. Each line is {code, cost, units, lot, expiry} (lot and expiry may be null), and may
     * add a discount in percent.
     */
    public static void lineas(Object screen, String agregar, String[]... lineas) throws Exception {
        click(screen, agregar);
        ListaProductosCompra lista = null;
        for (String[] l : lineas) {
            lista = Datos.otra(ListaProductosCompra.class, lista, 30);
            ListaProductosCompra d = lista;
            Gui.edt(() -> {
                ((JTextField) Datos.campo(d, "codigo")).setText(l[0]);
                return null;
            });
            enter(Datos.campo(d, "codigo"));
            long end = System.currentTimeMillis() + 10000;
            while (((JTextComponent) Datos.campo(d, "Descripcion")).getText().isEmpty() && System.currentTimeMillis() < end) {
                Thread.sleep(100);
            }
            Gui.edt(() -> {
                ((JTextField) Datos.campo(d, "Costo")).setText(l[1]);
                ((JTextField) Datos.campo(d, "Cantidad")).setText(l[2]);
                if (l[3] != null) {
                    ((JTextField) Datos.campo(d, "Lote")).setText(l[3]);
                    ((JFormattedTextField) Datos.campo(d, "Vencimiento1")).setText(l[4]);
                }
                if (l.length > 5) {
                    ((JTextField) Datos.campo(d, "Descuento")).setText(l[5]);
                }
                ((JComboBox) Datos.campo(d, "bodega")).setSelectedIndex(1);
                return null;
            });
            click(d, "jButton2");
        }
        ListaProductosCompra ultima = Datos.otra(ListaProductosCompra.class, lista, 30);
        Datos.cerrar(ultima);
        Datos.esperarCerrada(ultima, 10);
    }

    /** Today as the purchase screens take dates. */
    public static String hoy() {
        return new SimpleDateFormat("dd/MM/yyyy").format(new Date());
    }

    /** A numeric NRC unique to this run. */
    public static String nrc() {
        return Long.toString(100000 + System.nanoTime() % 800000L);
    }
}

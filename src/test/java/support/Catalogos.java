package support;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTable;

/**
 * Test data for the catalogue screens, written by SQL with names unique to the caller: the
 * product catalogue rows a product needs (category, group, family, type, brand), and the taxpayer
 * type the customer and supplier screens ask for, and a catalogue row opened for editing.
 */
public final class Catalogos {

    private Catalogos() {
    }

    /** Runs an insert or update with its parameters; returns the generated key, or 0. */
    public static int exec(String sql, Object... params) throws Exception {
        try (Connection conn = Gui.db(); PreparedStatement ps = conn.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS)) {
            for (int i = 0; i < params.length; i++) {
                ps.setObject(i + 1, params[i]);
            }
            ps.executeUpdate();
            ResultSet rs = ps.getGeneratedKeys();
            return rs.next() ? rs.getInt(1) : 0;
        }
    }

    /** Selects the taxpayer type {@code id} in the screen's idTipoContribuyente combo (call on the event thread). */
    public static void contribuyente(Object screen, String id) throws Exception {
        JComboBox<?> combo = Datos.campo(screen, "idTipoContribuyente");
        for (int i = 0; i < combo.getItemCount(); i++) {
            if (combo.getItemAt(i) instanceof Beans.beanTipoContribuyente
                    && id.equals(((Beans.beanTipoContribuyente) combo.getItemAt(i)).getIdTipoContribuyente())) {
                combo.setSelectedIndex(i);
                return;
            }
        }
        throw new AssertionError("no tipo de contribuyente " + id);
    }

    /** Selects the row of {@code id} (its first column) in the catalogue's list and presses Modificar (jButton5). */
    public static void editar(Object screen, String id) throws Exception {
        Gui.edt(() -> {
            JTable lista = Datos.campo(screen, "jTable1");
            for (int row = 0; row < lista.getRowCount(); row++) {
                if (id.equals(String.valueOf(lista.getValueAt(row, 0)))) {
                    lista.setRowSelectionInterval(row, row);
                    ((JButton) Datos.campo(screen, "jButton5")).doClick();
                    return null;
                }
            }
            throw new AssertionError("row " + id + " not listed");
        });
    }

    /** Ids of a new category, its group, a family of that group, a product type and a brand, named after {@code name}. */
    public static class Producto {
        public final int categoria;
        public final int grupo;
        public final int familia;
        public final int tipo;
        public final int marca;

        public Producto(String name) throws Exception {
            categoria = exec("insert into far_productos_categorias (nombre_producto_categoria, activo) values (?, 'A')", "Cat " + name);
            grupo = exec("insert into far_productos_familias (nombre_producto_familia, id_producto_categoria, id_grupo, activo, es_gasto) values (?, ?, null, 'A', 'No')",
                    "Grupo " + name, categoria);
            familia = exec("insert into far_productos_familias (nombre_producto_familia, id_producto_categoria, id_grupo, activo, es_gasto) values (?, ?, ?, 'A', 'No')",
                    "Familia " + name, categoria, grupo);
            tipo = exec("insert into far_productos_tipos (nombre_tipo_producto, activo) values (?, 'A')", "Tipo " + name);
            marca = exec("insert into far_marcas (nombre_marca, activo) values (?, 'A')", "Marca " + name);
        }

        /** Inserts a product of this family, type and brand as the catalogue stores it. */
        public void insertar(String id, String nombre, double precio1) throws Exception {
            exec("insert into far_productos (id_producto, nombre_producto, id_tipo_producto, id_producto_familia, id_marca, gravado, precio_venta_1, "
                    + "presentacion, id_unidad_medida_venta, id_unidad_medida_compra, activo, es_gasto) values (?, ?, ?, ?, ?, 'Si', ?, 1, 1, 1, 'A', 'No')",
                    id, nombre, tipo, familia, marca, precio1);
        }
    }
}

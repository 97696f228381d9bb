package Tools;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JList;

/**
 * Multiple-choice lists of the report screens (families, supplier types, warehouses of a branch)
 * and the comma lists of ids the reports put into their SQL IN (...) filters.
 */
public class ReportesListasSeleccion {

    /** One list entry: the id that goes to the report, the name that is shown. */
    public static class gridListaSeleccion {
        private String id;
        private String nombre;

        public gridListaSeleccion(String id, String nombre) {
            this.id = id;
            this.nombre = nombre;
        }

        public String getId() {
            return id;
        }

        @Override
        public String toString() {
            return nombre;
        }
    }

    public ReportesListasSeleccion() {
    }

    /**
     * Fills the list from an id/name query; ids listed in seleccionados (comma list, "" = none) are
     * selected.
     */
    private void llenar(Connection conn, JList lista, String sql, String parametro, String seleccionados) {
        DefaultListModel<gridListaSeleccion> modelo = new DefaultListModel<gridListaSeleccion>();
        List<String> marcar = seleccionados == null || seleccionados.equals("") ? new ArrayList<String>()
                                                                               : Arrays.asList(seleccionados.split(","));
        List<Integer> indices = new ArrayList<Integer>();
        try (PreparedStatement stmt = conn.prepareStatement(sql)) {
            if (parametro != null) {
                stmt.setString(1, parametro);
            }
            ResultSet rs = stmt.executeQuery();
            while (rs.next()) {
                String id = rs.getString(1);
                if (marcar.contains(id)) {
                    indices.add(modelo.size());
                }
                modelo.addElement(new gridListaSeleccion(id, rs.getString(2)));
            }
            rs.close();
            stmt.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        lista.setModel(modelo);
        int[] sel = new int[indices.size()];
        for (int i = 0; i < sel.length; i++) {
            sel[i] = indices.get(i);
        }
        lista.setSelectedIndices(sel);
    }

    /** Active product families (far_productos_familias rows that belong to a group, not expenses). */
    public void getFamilias(Connection conn, JList lista, String seleccionados) {
        llenar(conn, lista, "select id_producto_familia, nombre_producto_familia from far_productos_familias "
                          + "where id_grupo is not null and es_gasto = 'No' and ACTIVO = 'A' order by nombre_producto_familia",
               null, seleccionados);
    }

    /** Active supplier types (far_proveedores_tipos). */
    public void getTiposProveedores(Connection conn, JList lista, String seleccionados) {
        llenar(conn, lista, "select ID_TIPO_PROVEEDOR, NOMBRE_TIPO_PROVEEDOR from far_proveedores_tipos "
                          + "where ACTIVO = 'A' order by NOMBRE_TIPO_PROVEEDOR",
               null, seleccionados);
    }

    /** The branch itself and its active warehouses (far_sucursales.id_sucursal_bodega). */
    public void getSucursalBodegas(Connection conn, JList lista, String idSucursal) {
        llenar(conn, lista, "select id_sucursal, nombre_sucursal from far_sucursales "
                          + "where activo = 'A' and ifnull(id_sucursal_bodega, id_sucursal) = ? order by nombre_sucursal",
               idSucursal, "");
    }

    /** Ids of the selected entries as a quoted comma list ('1','2'); "" when nothing is selected. */
    public String getSelectedValues(JList lista) {
        StringBuilder ids = new StringBuilder();
        for (Object o : lista.getSelectedValuesList()) {
            if (ids.length() > 0) {
                ids.append(",");
            }
            ids.append("'").append(((gridListaSeleccion) o).getId().replace("'", "''")).append("'");
        }
        return ids.toString();
    }

    /** Ids of the selected entries, or of every entry when nothing is selected, as a quoted comma list. */
    public String getAllSelectedValues(JList lista) {
        if (!lista.isSelectionEmpty()) {
            return getSelectedValues(lista);
        }
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < lista.getModel().getSize(); i++) {
            if (ids.length() > 0) {
                ids.append(",");
            }
            ids.append("'").append(((gridListaSeleccion) lista.getModel().getElementAt(i)).getId().replace("'", "''")).append("'");
        }
        return ids.toString();
    }
}

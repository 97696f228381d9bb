package support;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * Test data for the sales tests, made by SQL because the catalogue screens belong to other areas:
 * a product with stock (a type-8 entry adjustment), a customer, an open cash box for this machine.
 */
public final class DatosVentas {

    private DatosVentas() {
    }

    /** A product of the given type (1 = by lot, 2 = plain) and price, with {@code stock} units in branch 1, no lot. */
    public static void producto(String codigo, String nombre, double precio, int tipo, double stock) throws Exception {
        try (Connection c = Gui.db()) {
            PreparedStatement ps = c.prepareStatement("insert into far_productos (ID_PRODUCTO, NOMBRE_PRODUCTO, PRECIO_VENTA_1, ID_TIPO_PRODUCTO, "
                    + "GRAVADO, ACTIVO, es_gasto, PRESENTACION, GARANTIA, PRECIO_PROMEDIO, PRECIO_COSTO, APLICA_CESC, PERMITIR_FACTURAR_MENOS_COSTO, ID_UNIDAD_MEDIDA_VENTA) values (?,?,?,?,'Si','A','No',1,0,0,0,'No','No',1)");
            ps.setString(1, codigo);
            ps.setString(2, nombre);
            ps.setDouble(3, precio);
            ps.setInt(4, tipo);
            ps.executeUpdate();
            int id = siguienteOperacion(c);
            ps = c.prepareStatement("insert into far_operaciones (ID_OPERACION, ID_TIPO_OPERACION, ID_SUCURSAL, ESTADO, ID_TIPO_DEVOLUCION, FECHA_OPERACION) "
                    + "values (?, 8, 1, 'A', 1, date_format(curdate(), '%Y/%m/%d'))");
            ps.setInt(1, id);
            ps.executeUpdate();
            ps = c.prepareStatement("insert into far_operaciones_detalle (ID_OPERACION, id_sucursal, id_producto, unidades_recibidas) values (?, 1, ?, ?)");
            ps.setInt(1, id);
            ps.setString(2, codigo);
            ps.setDouble(3, stock);
            ps.executeUpdate();
        }
    }

    /** A customer with NRC and NIT, of the first customer type; returns its id. */
    public static String cliente(String nombre) throws Exception {
        try (Connection c = Gui.db()) {
            ResultSet rs = c.createStatement().executeQuery("select ifnull(max(ID_cliente), 0) + 1 from far_clientes");
            rs.next();
            String id = rs.getString(1);
            PreparedStatement ps = c.prepareStatement("insert into far_clientes (ID_cliente, codigo_cliente, NOMBRE_cliente, registro, nit, dui, giro, direccion, "
                    + "departamento, municipio, gran_contribuyente, activo, id_tipo_cliente, ID_SUCURSAL, ID_EMPRESA, ID_PAIS, limite_credito, dias_credito) "
                    + "values (?, ?, ?, ?, '0614-010101-101-1', '', 'Comercio', 'San Salvador', 'San Salvador', 'San Salvador', 'No', 'A', 1, 1, 1, 2, 0, 0)");
            ps.setString(1, id);
            ps.setString(2, id);
            ps.setString(3, nombre);
            ps.setString(4, id + "-5");
            ps.executeUpdate();
            return id;
        }
    }

    /** Opens a cash box for this machine in branch 1 when none is open (the cash-box job has its own test). */
    public static void cajaAbierta() throws Exception {
        try (Connection c = Gui.db()) {
            PreparedStatement ps = c.prepareStatement("select 1 from far_cierres_caja_aperturas where ID_SUCURSAL = 1 and id_caja = ? and fecha_cierre = ''");
            ps.setString(1, java.net.InetAddress.getLocalHost().getHostName());
            if (!ps.executeQuery().next()) {
                ps = c.prepareStatement("insert into far_cierres_caja_aperturas (ID_SUCURSAL, id_caja, ID_USUARIO, FECHA_APERTURA, hora_apertura, fecha_cierre, hora_cierre) "
                        + "values (1, ?, 'admin', curdate(), curtime(), '', '')");
                ps.setString(1, java.net.InetAddress.getLocalHost().getHostName());
                ps.executeUpdate();
            }
        }
    }

    /**
     * Switches branch 1 to the system's correlatives ({@code on}) or back to typed numbers, read at
     * log-in; with them on, makes sure document type {@code tipo} has a correlative and returns the
     * number its next document takes.
     */
    public static String correlativos(boolean on, int tipo) throws Exception {
        try (Connection c = Gui.db()) {
            PreparedStatement ps = c.prepareStatement("update far_sucursales set utilizar_correlativos = ? where ID_SUCURSAL = 1");
            ps.setString(1, on ? "Si" : "No");
            ps.executeUpdate();
            if (!on) {
                return null;
            }
            ps = c.prepareStatement("select no_actual + 1 from far_sucursales_correlativos where ID_SUCURSAL = 1 and id_tipo_operacion = ? "
                    + "and hasta <> no_actual order by ID_CORRELATIVO");
            ps.setInt(1, tipo);
            ResultSet rs = ps.executeQuery();
            if (rs.next()) {
                return rs.getString(1);
            }
            ps = c.prepareStatement("insert into far_sucursales_correlativos (ID_CORRELATIVO, id_tipo_operacion, ID_SUCURSAL, NO_ACTUAL, DESDE, HASTA) "
                    + "select ifnull(max(ID_CORRELATIVO), 0) + 1, ?, 1, 0, 1, 999999 from far_sucursales_correlativos");
            ps.setInt(1, tipo);
            ps.executeUpdate();
            return "1";
        }
    }

    /** One port of each kind, transport route, incoterm and carrier, which an export invoice must name (these catalogues have no screen here). */
    public static void catalogosExportacion() throws Exception {
        try (Connection c = Gui.db()) {
            c.createStatement().executeUpdate("insert into far_puerto_embarque (id_embarque, nombre_embarque) select ifnull(max(id_embarque), 0) + 1, 'PUERTO PRUEBA' from far_puerto_embarque");
            c.createStatement().executeUpdate("insert into far_puerto_destino (id_destino, NOMBRE_DESTINO) select ifnull(max(id_destino), 0) + 1, 'DESTINO PRUEBA' from far_puerto_destino");
            c.createStatement().executeUpdate("insert into far_vias_transporte (nombre_via_transporte) values ('MARITIMO PRUEBA')");
            c.createStatement().executeUpdate("insert into far_incoterms (NOMBRE_INCOTERMS) values ('FOB PRUEBA')");
            c.createStatement().executeUpdate("insert into far_empresas_transporte (nombre_empresa_transporte) values ('NAVIERA PRUEBA')");
        }
    }

    /** Units in stock of a product in branch 1, as the program's stock query counts them. */
    public static double existencias(String codigo) throws Exception {
        try (Connection c = Gui.db()) {
            ResultSet rs = c.createStatement().executeQuery(Tools.queryCentral.querystock("1", codigo, "", false, ""));
            return rs.next() ? rs.getDouble("existencias") : 0;
        }
    }

    /** One value of a query with one parameter, as text. */
    public static String valor(String sql, Object parametro) throws Exception {
        try (Connection c = Gui.db()) {
            PreparedStatement ps = c.prepareStatement(sql);
            ps.setObject(1, parametro);
            ResultSet rs = ps.executeQuery();
            return rs.next() ? rs.getString(1) : null;
        }
    }

    private static int siguienteOperacion(Connection c) throws Exception {
        ResultSet rs = c.createStatement().executeQuery("select ifnull(max(ID_OPERACION), 0) + 1 from far_operaciones");
        rs.next();
        return rs.getInt(1);
    }
}

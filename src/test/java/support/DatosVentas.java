package support;

import java.sql.Connection;

/**
 * Test data for the sales tests, made by SQL because the catalogue screens belong to other areas:
 * a product with stock, a customer, an open cash box for this machine, correlatives, the export
 * catalogues. Built on {@link Datos}.
 */
public final class DatosVentas {

    private DatosVentas() {
    }

    /** A product of the given type (1 = by lot, 2 = plain) and price, with {@code stock} units in branch 1 (an entry adjustment, no lot). */
    public static void producto(String codigo, String nombre, double precio, int tipo, double stock) throws Exception {
        try (Connection c = Gui.db()) {
            Datos.sql(c, "insert into far_productos (ID_PRODUCTO, NOMBRE_PRODUCTO, PRECIO_VENTA_1, ID_TIPO_PRODUCTO, GRAVADO, ACTIVO, es_gasto, "
                    + "PRESENTACION, ID_UNIDAD_MEDIDA_VENTA, ID_UNIDAD_MEDIDA_COMPRA) values (?, ?, ?, ?, 'Si', 'A', 'No', 1, 1, 1)", codigo, nombre, precio, tipo);
            Datos.linea(c, Datos.operacion(c, 8, 1, null), 1, codigo, stock, 0);
        }
    }

    /** A customer with NRC and NIT, of the first customer type; returns its id. */
    public static String cliente(String nombre) throws Exception {
        try (Connection c = Gui.db()) {
            String id = Datos.valor(c, "select ifnull(max(ID_cliente), 0) + 1 from far_clientes");
            Datos.sql(c, "insert into far_clientes (ID_cliente, codigo_cliente, NOMBRE_cliente, registro, nit, dui, giro, direccion, departamento, "
                    + "municipio, gran_contribuyente, activo, id_tipo_cliente, ID_SUCURSAL, ID_EMPRESA, ID_PAIS, limite_credito, dias_credito) "
                    + "values (?, ?, ?, ?, '0614-010101-101-1', '', 'Comercio', 'San Salvador', 'San Salvador', 'San Salvador', 'No', 'A', 1, 1, 1, 2, 0, 0)",
                    id, id, nombre, id + "-5");
            return id;
        }
    }

    /** Opens a cash box for this machine in branch 1 when none is open (the cash-box job has its own test). */
    public static void cajaAbierta() throws Exception {
        String caja = java.net.InetAddress.getLocalHost().getHostName();
        try (Connection c = Gui.db()) {
            if (Datos.valor(c, "select 1 from far_cierres_caja_aperturas where ID_SUCURSAL = 1 and id_caja = ? and fecha_cierre = ''", caja) == null) {
                Datos.sql(c, "insert into far_cierres_caja_aperturas (ID_SUCURSAL, id_caja, ID_USUARIO, FECHA_APERTURA, hora_apertura, fecha_cierre, hora_cierre) "
                        + "values (1, ?, 'admin', curdate(), curtime(), '', '')", caja);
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
            Datos.sql(c, "update far_sucursales set utilizar_correlativos = ? where ID_SUCURSAL = 1", on ? "Si" : "No");
            if (!on) {
                return null;
            }
            String siguiente = Datos.valor(c, "select no_actual + 1 from far_sucursales_correlativos where ID_SUCURSAL = 1 and id_tipo_operacion = ? "
                    + "and hasta <> no_actual order by ID_CORRELATIVO", tipo);
            if (siguiente == null) {
                Datos.sql(c, "insert into far_sucursales_correlativos (ID_CORRELATIVO, id_tipo_operacion, ID_SUCURSAL, NO_ACTUAL, DESDE, HASTA) "
                        + "select ifnull(max(ID_CORRELATIVO), 0) + 1, ?, 1, 0, 1, 999999 from far_sucursales_correlativos", tipo);
                siguiente = "1";
            }
            return siguiente;
        }
    }

    /** One port of each kind, transport route, incoterm and carrier, which an export invoice must name (these catalogues have no screen here). */
    public static void catalogosExportacion() throws Exception {
        try (Connection c = Gui.db()) {
            Datos.sql(c, "insert into far_puerto_embarque (id_embarque, nombre_embarque) select ifnull(max(id_embarque), 0) + 1, 'PUERTO PRUEBA' from far_puerto_embarque");
            Datos.sql(c, "insert into far_puerto_destino (id_destino, NOMBRE_DESTINO) select ifnull(max(id_destino), 0) + 1, 'DESTINO PRUEBA' from far_puerto_destino");
            Datos.sql(c, "insert into far_vias_transporte (nombre_via_transporte) values ('MARITIMO PRUEBA')");
            Datos.sql(c, "insert into far_incoterms (NOMBRE_INCOTERMS) values ('FOB PRUEBA')");
            Datos.sql(c, "insert into far_empresas_transporte (nombre_empresa_transporte) values ('NAVIERA PRUEBA')");
        }
    }

    /** Units in stock of a product in branch 1. */
    public static double existencias(String codigo) throws Exception {
        try (Connection c = Gui.db()) {
            return Datos.stock(c, 1, codigo);
        }
    }
}

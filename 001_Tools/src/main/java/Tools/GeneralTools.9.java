package Tools;
import Beans.beansModulos;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/*
 *Clase que contiene los metodos y variables usadas en todo el sistema 
 */
public class GeneralTools {
    /**
     * These are instance fields, unlike the rest. Values loaded by setConstantesSistema are seen
     * only through the instance that loaded them. Other instances see these default fractions.
     */
    public double IVA = 0.13, ISR = 0.10, RETENCION = 0.01;
    /**
     * These names are static and shared by every instance. A NULL column overwrites them with
     * null.
     */
    private static String nombrePrecio1 = "Precio #1", nombrePrecio2 = "Precio #2", nombrePrecio3 = "Precio #3", nombrePrecio4 = "Precio #4", nombrePrecio5 = "Precio #5";
    //Indica si la fecha de fechaIVA o de recepcion de compras es la misma que la fecha contable en las ventas
    //true = es la misma
    //false = no es la misma
    private static boolean FECHA_IVA_IGUAL_FECHA_CONTABLE = false;
    //Restringe si se puede realzar una recepcion o factura a una OC que no sea de la misma sucursal
    public static boolean RESTRINGIR_OC_A_SUCURSAL = true;
    //Variable que hace llamado al objeto que contienelos mensajes de la aplicacion
    private static ApplicationMessages Ap = new ApplicationMessages();
    public static String validarExistenciaSeriales = "Si";
    /**
     * This is null until setConstantesSistema runs, so unboxing it earlier throws.
     */
    public static Boolean PERMITIR_MODIFICAR_COSTO_RECEPCION;
    public static String serialesObligatorios = "Si";
    public static String serialesObligatoriosC = "Si";
    public static String ICVserieObligatorio = "No";
    /**
     * A NULL CODIGO_PRODUCTO_MANUAL overwrites this default with 0.
     */
    private static int codigoProductosManuales = 1;
    private static Boolean ENTREGAS_PARCIALES_TRANSFORMACIONES = false;

    /*
     *Metodo: isAlphaNumeric
     *Entrada: String
     *Tipo:pubñlico
     *Salida: Boolean
     *Descripcion: regex para evaluar si una cadena es alfa-numerica
     */
    public boolean isAlphaNumeric(String s) {
        String pattern = "^[a-zA-Z0-9]*$";
        // Hyphens are stripped before matching, so "AB-12" passes. The * also lets an empty string
        // pass. A null s throws.
        return s.replaceAll("-", "").matches(pattern);
    }

    /*
     *Metodo: obtenerNumeroOcurrenciasString
     *Entrada: 
     *Tipo:pubñlico
     *Salida: int
     *Descripcion: obtiene el número de ocurrencias que hay de una
     * cadena en otra
     */
    public int obtenerNumeroOcurrenciasString(String line, String val) {
        // The result is the number of characters removed, not the number of matches. For example,
        // "a-b-c" with "-" gives 5 - 3 = 2, while "abab" with "ab" gives 4 - 0 = 4. An empty val
        // removes nothing and returns 0.
        int cont = line.length() - line.replace(val, "").length();
        return cont;
    }

    /*
     *Metodo: setConstantesSistema
     *Entrada: Connection
     *Tipo:pubñlico
     *Salida: 
     *Descripcion: asigna las constantes del sistema del objeto ConstantesSistema
     */
    public void setConstantesSistema(Connection conn, String idSucursal) {
        String sql = ("select a.porcentaje_iva, a.porcentaje_retencion, a.porcentaje_isr,a.ANULACION_POR_DEVOLUCION,"
                + "        a.NOMBRE_PRECIO_1, a.NOMBRE_PRECIO_2, a.NOMBRE_PRECIO_3,"
                + "        a.NOMBRE_PRECIO_4, a.NOMBRE_PRECIO_5, b.config_fecha_iva_compras,"
                + "        b.VALIDAR_EXISTENCIAS_SERIALES,b.SERIALES_OBLIGATORIOS, a.CODIGO_PRODUCTO_MANUAL,"
                + "       a.FORMULA_PORCENTAJE_CATALOGO_PRODUCTOS,b.PERMITIR_MODIFICAR_COSTO_RECEPCION,"
                + "       b.ENTREGAS_PARCIALES_TRANSFORMACIONES,b.RESTRINGIR_OC_A_SUCURSAL, b.PEDIR_DUI ,"
                + "       b.departamento, b.id_empresa,a.NOMBRE_EMPRESA, b.dui_obligatorio, b.utilizar_correlativos,"
                + "       a.base_centralizada, b.UTILIZAR_CENTROS_COSTO, b.decimales, b.decimales_gravadas,b.UTILIZAR_CENTROS_COSTO_VENTA,"
                + "       a.ESTADO_INSERT_OPERACION, b.SERIALES_OBLIGATORIOS_COMPRAS, b.UTILIZAR_CORRELATIVOS_ABONOS,b.DESGLOSAR_IVA_REQUISICIONES,"
                + "       b.MOSTRAR_SIN_SERIAL, b.TIENE_CAJA_REGISTRADORA,        (SELECT id_canal_venta from far_operaciones_canales_venta where predeterminado = 1) AS ID_CANAL_VENTA,b.TIPO_CARGA_MP ,"
                + "       b.TELEFONO_OBLIGATORIO_PEDIDO,IFNULL(b.LOGO,'') as LOGO , ICV_SERIE_OBLIGATORIOS, a.REPORTE_COMPROBANTE_RETENCION ");

        //si la base de datos tiene los modulos que le aplican haga la consulta
        if (validarConfiguracion(conn, "8")) {
            // These two columns are selected only when validarConfiguracion(conn, "8") holds. Any
            // read of them must sit behind the same check, because reading a column the query did
            // not return throws.
            sql += ", b.APLICA_FACTURA_ELECTRONICA, a.ESTADO_CONTINGENCIA_DTE ";
        }

        // The branch id is bound as a parameter. The company data comes from the row joined
        // through id_empresa.
        sql += " from aco_empresas a, far_sucursales b where a.id_empresa = b.id_empresa and   b.id_sucursal = ?";
        System.out.println(sql);
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, idSucursal);
            rs = stmt.executeQuery();
            // At most one row is expected per sucursal. If several match, the last one wins. If
            // none match, every field keeps its earlier value.
            while (rs.next()) {
                IVA = rs.getDouble("porcentaje_iva");
                RETENCION = rs.getDouble("porcentaje_retencion");
                ISR = rs.getDouble("porcentaje_isr");
                nombrePrecio1 = rs.getString("NOMBRE_PRECIO_1");
                nombrePrecio2 = rs.getString("NOMBRE_PRECIO_2");
                nombrePrecio3 = rs.getString("NOMBRE_PRECIO_3");
                nombrePrecio4 = rs.getString("NOMBRE_PRECIO_4");
                nombrePrecio5 = rs.getString("NOMBRE_PRECIO_5");
                // Only the value 2 means true. Any other number gives false, and so does NULL,
                // which getInt reads as 0.
                FECHA_IVA_IGUAL_FECHA_CONTABLE = rs.getInt("config_fecha_iva_compras") == 2 ? true : false;
                validarExistenciaSeriales = rs.getString("VALIDAR_EXISTENCIAS_SERIALES");
                serialesObligatorios = rs.getString("SERIALES_OBLIGATORIOS");
                serialesObligatoriosC = rs.getString("SERIALES_OBLIGATORIOS_COMPRAS");
                ICVserieObligatorio = rs.getString("ICV_SERIE_OBLIGATORIOS");
                codigoProductosManuales = rs.getInt("CODIGO_PRODUCTO_MANUAL");
                setFORMULA_CATALOGO_PRODUCTOS(rs.getString("FORMULA_PORCENTAJE_CATALOGO_PRODUCTOS"));
                PERMITIR_MODIFICAR_COSTO_RECEPCION = rs.getBoolean("PERMITIR_MODIFICAR_COSTO_RECEPCION");
                // A NULL in this column throws on equals. The catch then abandons the rest of the
                // row and the two calls that follow the loop.
                ENTREGAS_PARCIALES_TRANSFORMACIONES = rs.getString("ENTREGAS_PARCIALES_TRANSFORMACIONES").equals("Si") ? true : false;
                ENTREGAS_PARCIALES_TRANSFORMACIONES = rs.getString("ENTREGAS_PARCIALES_TRANSFORMACIONES").equals("Si") ? true : false;
                RESTRINGIR_OC_A_SUCURSAL = rs.getBoolean("RESTRINGIR_OC_A_SUCURSAL");
                ConstantesSistema.setPEDIR_DUI_VENTAS(rs.getString("pedir_dui"));
                ConstantesSistema.setDEPARTAMENTO_SUCURSAL(rs.getString("DEPARTAMENTO"));
                ConstantesSistema.setID_EMPRESA(rs.getString("id_empresa"));
                ConstantesSistema.setDUI_OBLIGATORIO_FICHERO_CLIENTES(rs.getString("DUI_OBLIGATORIO"));
                ConstantesSistema.setUTILIAR_CORRELATIVOS_SISTEMA(rs.getString("utilizar_correlativos"));
                ConstantesSistema.setES_BASE_CENTRALIZADA(rs.getBoolean("base_centralizada"));
                ConstantesSistema.setUTILIZAR_CENTROS_COSTOS(rs.getBoolean("UTILIZAR_CENTROS_COSTO"));
                // Two or fewer decimals all map to the same "##" pattern. Larger counts build the
                // pattern with RellenarCadena. The raw integer is stored separately below without
                // that floor.
                ConstantesSistema.setDECIMALES_SUCURSAL(rs.getInt("decimales") <= 2 ? "##" : RellenarCadena("", rs.getInt("decimales"), "I", "#"));
                ConstantesSistema.setDECIMALES_GRAVADAS(rs.getInt("decimales_gravadas") <= 2 ? "##" : RellenarCadena("", rs.getInt("decimales_gravadas"), "I", "#"));
                ConstantesSistema.setDECIMALES_GRAVADAS_INT_VALUE(rs.getInt("decimales_gravadas"));
                ConstantesSistema.setDECIMALES_SUCURSAL_INT_VALUE(rs.getInt("decimales"));
                ConstantesSistema.setUTILIZAR_CENTROS_COSTOS_VENTAS(rs.getBoolean("UTILIZAR_CENTROS_COSTO_VENTA"));
                ConstantesSistema.setESTADO_INSERT_OPERACION(rs.getString("ESTADO_INSERT_OPERACION"));
                ConstantesSistema.setUTILIAR_CORRELATIVOS_ABONOS(rs.getString("UTILIZAR_CORRELATIVOS_ABONOS"));
                ConstantesSistema.setDESGLOSAR_IVA_REQUISICIONES(rs.getString("DESGLOSAR_IVA_REQUISICIONES"));
                ConstantesSistema.setMOSTRAR_SIN_SERIAL(rs.getString("MOSTRAR_SIN_SERIAL"));
                ConstantesSistema.setID_CANAL_VENTA_PREDETERMINADO(rs.getString("id_canal_venta"));
                ConstantesSistema.setTIPO_CARGA_MP(rs.getString("TIPO_CARGA_MP"));
                // The literal comes first, so a NULL column gives false instead of throwing.
                ConstantesSistema.setTIENE_CAJA_REGISTRADORA("Si".equals(rs.getString("TIENE_CAJA_REGISTRADORA")));
                ConstantesSistema.setANULACION_POR_DEVOLUCION(rs.getBoolean("ANULACION_POR_DEVOLUCION"));
                ConstantesSistema.setNOMBRE_EMPRESA(rs.getString("NOMBRE_EMPRESA"));
                ConstantesSistema.setTelefono_obligatorio_pedido(rs.getBoolean("TELEFONO_OBLIGATORIO_PEDIDO"));
                ConstantesSistema.setLOGO(rs.getBlob("LOGO"));
                ConstantesSistema.setCOMPROBANTE_RETENCION(rs.getString("REPORTE_COMPROBANTE_RETENCION"));

                //si la base de datos tiene los modulos que le aplican haga la consulta
                if (validarConfiguracion(conn, "8")) {
                    ConstantesSistema.setAPLICA_FACTURA_ELECTRONICA_SUCURSAL(rs.getBoolean("APLICA_FACTURA_ELECTRONICA"));
                    ConstantesSistema.setMODO_CONTINGENCIA(rs.getBoolean("ESTADO_CONTINGENCIA_DTE"));
                }

            }

            // These calls run only when every read above succeeded.
            setConstantesSistemaNew(conn, idSucursal);
            setConstantesSistemaSucursal(conn, idSucursal);
        } catch (Exception e) {
            //Se llama al metodo GetMessage y se envian los parametros del mensaje
            Ap.GetMessage(e.getMessage(), 1, "");
        } finally {
            // A failure closing one resource is reported and does not stop the other from being
            // closed.
            if (stmt != null) {
                try {
                    stmt.close();
                } catch (Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }
            if (rs != null) {
                try {
                    rs.close();
                } catch (Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }
            
            // This runs in the finally block, so the defaults from setConstantesSistemaNew are
            // still applied when the branch query throws before it reaches the call inside the
            // try.
            setConstantesSistemaNew(conn, idSucursal);
        }

    }

    /**
     * Asigna nuevas constantes de sistema desde la tabla
     * far_empresas_configuraciones_constantes
     */
    public void setConstantesSistemaNew(Connection conn, String idSucursal) {
        // The company is resolved through the branch. An unknown branch matches no rows and leaves
        // every constant at the defaults set below.
        String sql = "select `ID_EMPRESA_CONFIGURACION`, ACTIVO, VALOR FROM `far_empresas_configuraciones_constantes` WHERE ID_EMPRESA = (SELECT ID_EMPRESA FROM far_sucursales WHERE ID_SUCURSAL =  ?);";
        PreparedStatement stmt = null;
        ResultSet rs = null;
        //Resetea los valores de las constantes a sus valores por defecto
        ConstantesSistema.setUSA_ADMINISTRADOR_DOCUMENTOS(false);
        ConstantesSistema.setAPLICA_FACTURA_ELECTRONICA(false);
        ConstantesSistema.setRESERVA_EN_TICKET(false);
        ConstantesSistema.setASOCIAR_EMPLEADOS_Y_USUARIOS(false);
        ConstantesSistema.setGESTOR_DTE("WINGS");
        ConstantesSistema.setGENERARQRALFINALIZARVENTA(false);
        ConstantesSistema.setGENERARRGALFINALIZARVENTA(false);
        ConstantesSistema.setREALIZARQUEDANSSINDOCASOC(false);
        ConstantesSistema.setMOSTRAR_ESPECIFICACIONES(false);
        ConstantesSistema.setMODULO_INVENTARIOS_V2(false);
        ConstantesSistema.setSALIDA_TICKETQR("SalidaGoogleQR");
        ConstantesSistema.setSALIDA_TICKETSIMPLE("");
        ConstantesSistema.setSALIDA_TICKETSIMPLE_ACTIVO(false);
        // The limit is kept as text, so callers parse it themselves.
        ConstantesSistema.setLIMITE_LINEAS_LISTADO_PRODUCTOS("50");
        ConstantesSistema.setAGREGA_NOMBRE_TRANSFORMACION(false);
        ConstantesSistema.setIMPRIME_ORDEN_ENVIO_TICKET(false);
        ConstantesSistema.setBONIFICACIONES_ORDEN_COMPRA(false);
        ConstantesSistema.setCONTEO_PRODUCTO_RECEPCION_ENVIO(false);

        try {
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, idSucursal);
            rs = stmt.executeQuery();
            while (rs.next()) {
                // Every row is tested against each id. Ids not listed are ignored, and an inactive
                // row leaves its default in place.
                if (rs.getInt("ID_EMPRESA_CONFIGURACION") == 1 && rs.getBoolean("ACTIVO")) {
                    ConstantesSistema.setUSA_ADMINISTRADOR_DOCUMENTOS(true);
                }
                if (rs.getInt("ID_EMPRESA_CONFIGURACION") == 2 && rs.getBoolean("ACTIVO")) {
                    ConstantesSistema.setAPLICA_FACTURA_ELECTRONICA(true);
                }
                if (rs.getInt("ID_EMPRESA_CONFIGURACION") == 4 && rs.getBoolean("ACTIVO")) {
                    ConstantesSistema.setRESERVA_EN_TICKET(true);
                }
                if (rs.getInt("ID_EMPRESA_CONFIGURACION") == 9 && rs.getBoolean("ACTIVO")) {
                    ConstantesSistema.setASOCIAR_EMPLEADOS_Y_USUARIOS(true);
                }
                if (rs.getInt("ID_EMPRESA_CONFIGURACION") == 11 && rs.getBoolean("ACTIVO")) {
                    // Ids 11, 18, 19 and 21 take their value from VALOR rather than a flag. A NULL
                    // VALOR is stored as null.
                    ConstantesSistema.setGESTOR_DTE(rs.getString("VALOR"));
                }
                if (rs.getInt("ID_EMPRESA_CONFIGURACION") == 12 && rs.getBoolean("ACTIVO")) {
                    ConstantesSistema.setGENERARQRALFINALIZARVENTA(true);
                }
                if (rs.getInt("ID_EMPRESA_CONFIGURACION") == 13 && rs.getBoolean("ACTIVO")) {
                    ConstantesSistema.setGENERARRGALFINALIZARVENTA(true);
                }
                if (rs.getInt("ID_EMPRESA_CONFIGURACION") == 14 && rs.getBoolean("ACTIVO")) {
                    ConstantesSistema.setREALIZARQUEDANSSINDOCASOC(true);
                }
                if (rs.getInt("ID_EMPRESA_CONFIGURACION") == 15 && rs.getBoolean("ACTIVO")) {
                    ConstantesSistema.setES_PRODUCTO_VENDEDOR(true);
                }
                if (rs.getInt("ID_EMPRESA_CONFIGURACION") == 16 && rs.getBoolean("ACTIVO")) {
                    ConstantesSistema.setMOSTRAR_ESPECIFICACIONES(true);
                }
                if (rs.getInt("ID_EMPRESA_CONFIGURACION") == 17 && rs.getBoolean("ACTIVO")) {
                    ConstantesSistema.setMODULO_INVENTARIOS_V2(true);
                }
                if (rs.getInt("ID_EMPRESA_CONFIGURACION") == 18 && rs.getBoolean("ACTIVO")) {
                    ConstantesSistema.setSALIDA_TICKETQR(rs.getString("VALOR"));
                }
                if (rs.getInt("ID_EMPRESA_CONFIGURACION") == 19 && rs.getBoolean("ACTIVO")) {
                    ConstantesSistema.setSALIDA_TICKETSIMPLE(rs.getString("VALOR"));
                    ConstantesSistema.setSALIDA_TICKETSIMPLE_ACTIVO(true);
                }
                if (rs.getInt("ID_EMPRESA_CONFIGURACION") == 20 && rs.getBoolean("ACTIVO")) {
                    ConstantesSistema.setVALIDAR_EXISTENCIAS_NOTA_REMISION(true);
                }
                if (rs.getInt("ID_EMPRESA_CONFIGURACION") == 21 && rs.getBoolean("ACTIVO")) {
                    ConstantesSistema.setLIMITE_LINEAS_LISTADO_PRODUCTOS(rs.getString("VALOR"));
                }
                if (rs.getInt("ID_EMPRESA_CONFIGURACION") == 22 && rs.getBoolean("ACTIVO")) {
                    ConstantesSistema.setAGREGA_NOMBRE_TRANSFORMACION(true);
                }
                if (rs.getInt("ID_EMPRESA_CONFIGURACION") == 23 && rs.getBoolean("ACTIVO")) {
                    ConstantesSistema.setIMPRIME_ORDEN_ENVIO_TICKET(true);
                }
                if (rs.getInt("ID_EMPRESA_CONFIGURACION") == 24 && rs.getBoolean("ACTIVO")) {
                    ConstantesSistema.setBONIFICACIONES_ORDEN_COMPRA(true);
                }
                if (rs.getInt("ID_EMPRESA_CONFIGURACION") == 30 && rs.getBoolean("ACTIVO")) {
                    ConstantesSistema.setCONTEO_PRODUCTO_RECEPCION_ENVIO(true);
                }

            }
        } catch (Exception ex) {
            // On failure the constants stay at the reset defaults, plus whatever rows were applied
            // before the error.
            Ap.GetMessage(ex.getMessage(), 1, "");
        } finally {

            if (stmt != null) {
                try {
                    stmt.close();
                } catch (Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }
            if (rs != null) {
                try {
                    rs.close();
                } catch (Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }
        }
    }

    /*
     *Metodo: obtenerPermisosModulos
     *Entrada: 
     *Tipo:publico
     *Salida: 
     *Descripcion: obtiene de la base de datos los modulos existentes para el sistema de far_modulos
     * y los asigna al bean, todos los modulos existentes deben estar agregados dentro
     * de la clase, si se agrega hay que actualizarla aqui
     */
    public beansModulos obtenerPermisosModulos(Connection conn) {
        // Each row needs id_modulo and permiso. Ids are compared as text, and ids not listed, such
        // as 12, are ignored.
        String sql = "select * from far_modulos";
        PreparedStatement stmt = null;
        ResultSet rs = null;
        // The bean is created before the query, so it exists on every path that reaches the
        // return.
        beansModulos bean = new beansModulos();
        try {
            stmt = conn.prepareStatement(sql);

            rs = stmt.executeQuery();
            while (rs.next()) {
                // A NULL id_modulo throws here. That ends the loop and leaves the remaining
                // modules at the bean's defaults.
                if (rs.getString("id_modulo").equalsIgnoreCase("1")) {
                    bean.setModuloFacturacionInventarios(rs.getBoolean("permiso"));
                }
                if (rs.getString("id_modulo").equalsIgnoreCase("2")) {
                    bean.setModuloCajaGeneralChica(rs.getBoolean("permiso"));
                }
                if (rs.getString("id_modulo").equalsIgnoreCase("3")) {
                    bean.setModuloCxCyCxP(rs.getBoolean("permiso"));
                }
                if (rs.getString("id_modulo").equalsIgnoreCase("4")) {
                    bean.setModuloProduccion(rs.getBoolean("permiso"));
                }
                if (rs.getString("id_modulo").equalsIgnoreCase("5")) {
                    bean.setModuloGarantias(rs.getBoolean("permiso"));
                }
                if (rs.getString("id_modulo").equalsIgnoreCase("6")) {
                    bean.setModuloTransormaciones(rs.getBoolean("permiso"));
                }
                if (rs.getString("id_modulo").equalsIgnoreCase("7")) {
                    bean.setModuloPedidosEnLinea(rs.getBoolean("permiso"));
                }
                if (rs.getString("id_modulo").equalsIgnoreCase("8")) {
                    bean.setModuloEnviosDomicilio(rs.getBoolean("permiso"));
                }
                if (rs.getString("id_modulo").equalsIgnoreCase("9")) {
                    bean.setDetf07(rs.getBoolean("permiso"));
                }
                if (rs.getString("id_modulo").equalsIgnoreCase("10")) {
                    bean.setModuloCanalesVenta(rs.getBoolean("permiso"));
                }
                if (rs.getString("id_modulo").equalsIgnoreCase("11")) {
                    bean.setModuloZonaDigital(rs.getBoolean("permiso"));
                }
                if (rs.getString("id_modulo").equalsIgnoreCase("13")) {
                    bean.setModuloGastosCaja(rs.getBoolean("permiso"));
                }
                if (rs.getString("id_modulo").equalsIgnoreCase("14")) {
                    bean.setModuloInventarios(rs.getBoolean("permiso"));
                }
                if (rs.getString("id_modulo").equalsIgnoreCase("15")) {
                    bean.setModuloCompras(rs.getBoolean("permiso"));
                }
                if (rs.getString("id_modulo").equalsIgnoreCase("16")) {
                    bean.setModuloCargarJson(rs.getBoolean("permiso"));
                }
                if (rs.getString("id_modulo").equalsIgnoreCase("17")) {
                    bean.setModuloGiftcardsporNC(rs.getBoolean("permiso"));
                }
                if (rs.getString("id_modulo").equalsIgnoreCase("18")) {
                    bean.setModuloAbastecimientoWms(rs.getBoolean("permiso"));
                }
                if (rs.getString("id_modulo").equalsIgnoreCase("19")) {
                    bean.setModuloPuntosWings(rs.getBoolean("permiso"));
                }
            }
        } catch (Exception ejf) {
            // Errors are only printed, and the partly filled bean is still returned.
            ejf.printStackTrace();
        } finally {
            if (stmt != null) {
                try {
                    stmt.close();
                } catch (Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }
            if (rs != null) {
                try {
                    rs.close();
                } catch (Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }
        }
        // This is never null. With no rows the caller gets a bean holding only its defaults.
        return bean;
    }

}

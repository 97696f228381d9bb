/*
 * Holds process-wide settings as mutable static fields. Each one is reached through a static
 * getter and setter pair that reads or overwrites it with no checks, conversion or side effects.
 * Every value starts from its field initializer, so a getter called before its setter returns that
 * default, and the last setter call wins for the whole JVM. No member reads a field other than its
 * own, so related values such as the decimal pattern strings and their integer counts stay in step
 * only through the calls made on them. There is no locking or volatile, so a value written on one
 * thread is reliably seen on another only after synchronization that happens elsewhere.
 */
package Tools;

import java.sql.Blob;

/**
 * Instances carry no state of their own because every field and accessor is static. Creating an
 * object reaches nothing the class name alone does not.
 */
public class ConstantesSistema {
    /**
     * The five output-format names are private and non-final, and each has a public setter. Code
     * comparing against them should call the getter each time rather than keep a copy of the text,
     * or it will miss a later change.
     */
    private static String FORMATO_SALIDA_PREDETERMINADA = "Vista";
    private static String FORMATO_SALIDA_PDF = "Pdf";
    private static String FORMATO_SALIDA_EXCEL = "Excel";
    private static String FORMATO_SALIDA_EMAIL = "Email";
    private static String FORMATO_SALIDA_VISTA_DIALOG = "VistaDialog";

    /**
     * These text settings start as empty strings, so a getter cannot tell a value that was never
     * set from one set to empty on purpose.
     */
    private static String PEDIR_DUI_VENTAS = "";
    private static String DEPARTAMENTO_SUCURSAL = "";
    private static String ID_EMPRESA = "";
    private static String NOMBRE_EMPRESA = "";
    private static String COMPROBANTE_RETENCION = "";
    private static String DUI_OBLIGATORIO_FICHERO_CLIENTES = "";
    private static String UTILIAR_CORRELATIVOS_SISTEMA = "";
    /**
     * The pattern text and the integer counts below are separate fields with separate setters. The
     * defaults line up: "##" has two characters and each count is 2. Setting one of them leaves
     * the other untouched.
     */
    private static String DECIMALES_SUCURSAL = "##";
    private static String DECIMALES_GRAVADAS = "##";
    private static Integer DECIMALES_SUCURSAL_INT_VALUE = 2;
    private static Integer DECIMALES_GRAVADAS_INT_VALUE = 2;
    /**
     * Boxed Boolean fields start false, but their setters accept null and the getter hands that
     * null back unchanged. A caller that unboxes it in a condition would throw
     * NullPointerException.
     */
    private static Boolean APLICA_FACTURA_ELECTRONICA = false;
    private static Boolean APLICA_FACTURA_ELECTRONICA_SUCURSAL = false;
    private static String ID_MODULO = "FAC";
    private static Boolean UTILIZAR_CENTROS_COSTOS = false;
    private static Boolean ES_BASE_CENTRALIZADA = false;
    private static Boolean UTILIZAR_CENTROS_COSTOS_VENTAS = false;
    private static String IMAGEN_COMENTARIOS = "/Farmacias/Imagenes/message.png";
    private static String ESTADO_INSERT_OPERACION = "";
    private static String UTILIAR_CORRELATIVOS_ABONOS = "";
    private static String DESGLOSAR_IVA_REQUISICIONES = "";
    private static String UTILIZAR_DECIMALES_EXPORTACION = "";
    /**
     * These two have no initializer, so they hold null, not an empty string, until their setters
     * run.
     */
    private static String MOSTRAR_SIN_SERIAL;
    private static String ID_CANAL_VENTA_PREDETERMINADO;
    private static String TIPO_CARGA_MP = "";
    private static Boolean FACTURACION_DIRECTA_EN_CAJA= false;
    private static Boolean ES_CAJA = false;
    private static Boolean ES_PRODUCTO_VENDEDOR = false;
    private static Boolean USO_ENTREGAS_V2 = false;
    private static Boolean RESERVA_EN_TICKET = false;
    private static Boolean TIENE_CAJA_REGISTRADORA = false;
    private static Boolean ANULACION_POR_DEVOLUCION = false;
    private static Boolean USA_ADMINISTRADOR_DOCUMENTOS = false;
    private static Boolean Telefono_obligatorio_pedido = false;
    /**
     * Keeps only the Blob reference handed to setLOGO. This class never reads, copies or frees its
     * content.
     */
    private static Blob   LOGO;
    private static Boolean ASOCIAR_EMPLEADOS_Y_USUARIOS = false;
    private static String GESTOR_DTE ="WINGS";
    /**
     * These three flags and VERSION_FORMATO_DTE are primitives, so they can never be null. Their
     * flag getters use the is prefix, and passing a null Boolean to their setters fails at
     * unboxing before the field changes.
     */
    private static boolean GENERARQRALFINALIZARVENTA = false;
    private static boolean GENERARRGALFINALIZARVENTA = false;
    private static boolean REALIZARQUEDANSSINDOCASOC = false;
    private static int VERSION_FORMATO_DTE = 1;
    private static Boolean MOSTRAR_ESPECIFICACIONES = false;
    private static Boolean MODULO_INVENTARIOS_V2 = false;
    private static String SALIDA_TICKETQR = "";
    private static String SALIDA_TICKETSIMPLE = "";
    private static Boolean SALIDA_TICKETSIMPLE_ACTIVO = false;
    private static Boolean VALIDAR_EXISTENCIAS_NOTA_REMISION = false;
    private static String REPORTE_ORDEN_ENVIO = "OrdenEnvio";
    /**
     * The limit is stored as text, not as a number. Whatever string the setter receives is kept as
     * is, so any numeric use must parse it first.
     */
    private static String LIMITE_LINEAS_LISTADO_PRODUCTOS = "50";
    private static Boolean AGREGA_NOMBRE_TRANSFORMACION = false;
    private static Boolean IMPRIME_ORDEN_ENVIO_TICKET = false;
    private static Boolean BONIFICACIONES_ORDEN_COMPRA = false;
    private static Boolean CONTEO_PRODUCTO_RECEPCION_ENVIO = false;

    private static Boolean MODO_CONTINGENCIA = false;

    /**
     * The constructor touches no field, so building an instance neither resets nor reloads any
     * setting.
     */
    public ConstantesSistema() {
    }

    /**
     * Assigns the argument straight to the static field. For example, after
     * setCONTEO_PRODUCTO_RECEPCION_ENVIO(true), every later call to the getter anywhere in the JVM
     * returns true until the setter runs again.
     */
    public static void setCONTEO_PRODUCTO_RECEPCION_ENVIO(Boolean CONTEO_PRODUCTO_RECEPCION_ENVIO) {
        ConstantesSistema.CONTEO_PRODUCTO_RECEPCION_ENVIO = CONTEO_PRODUCTO_RECEPCION_ENVIO;
    }

    public static Boolean getCONTEO_PRODUCTO_RECEPCION_ENVIO() {
        return CONTEO_PRODUCTO_RECEPCION_ENVIO;
    }

    public static void setSALIDA_TICKETSIMPLE(String SALIDA_TICKETSIMPLE) {
        ConstantesSistema.SALIDA_TICKETSIMPLE = SALIDA_TICKETSIMPLE;
    }

    public static String getSALIDA_TICKETSIMPLE() {
        return SALIDA_TICKETSIMPLE;
    }

    /**
     * This flag and the SALIDA_TICKETSIMPLE text are independent fields, so setting one never
     * changes the other. Any mix of the two is possible, such as the flag true with the text still
     * empty.
     */
    public static void setSALIDA_TICKETSIMPLE_ACTIVO(Boolean SALIDA_TICKETSIMPLE_ACTIVO) {
        ConstantesSistema.SALIDA_TICKETSIMPLE_ACTIVO = SALIDA_TICKETSIMPLE_ACTIVO;
    }

    public static Boolean getSALIDA_TICKETSIMPLE_ACTIVO() {
        return SALIDA_TICKETSIMPLE_ACTIVO;
    }

    public static void setSALIDA_TICKETQR(String SALIDA_TICKETQR) {
        ConstantesSistema.SALIDA_TICKETQR = SALIDA_TICKETQR;
    }

    /**
     * Returns "" until setSALIDA_TICKETQR is called, since the field starts empty.
     */
    public static String getSALIDA_TICKETQR() {
        return SALIDA_TICKETQR;
    }

    public static void setES_PRODUCTO_VENDEDOR(Boolean ES_PRODUCTO_VENDEDOR) {
        ConstantesSistema.ES_PRODUCTO_VENDEDOR = ES_PRODUCTO_VENDEDOR;
    }

    public static Boolean getES_PRODUCTO_VENDEDOR() {
        return ES_PRODUCTO_VENDEDOR;
    }

    public static void setASOCIAR_EMPLEADOS_Y_USUARIOS(Boolean ASOCIAR_EMPLEADOS_Y_USUARIOS) {
        ConstantesSistema.ASOCIAR_EMPLEADOS_Y_USUARIOS = ASOCIAR_EMPLEADOS_Y_USUARIOS;
    }

    public static Boolean getASOCIAR_EMPLEADOS_Y_USUARIOS() {
        return ASOCIAR_EMPLEADOS_Y_USUARIOS;
    }

    public static void setRESERVA_EN_TICKET(Boolean RESERVA_EN_TICKET) {
        ConstantesSistema.RESERVA_EN_TICKET = RESERVA_EN_TICKET;
    }

    public static Boolean getRESERVA_EN_TICKET() {
        return RESERVA_EN_TICKET;
    }

    /**
     * Replaces the stored reference. Passing null clears it, after which getLOGO returns null.
     */
    public static void setLOGO(Blob LOGO) {
        ConstantesSistema.LOGO = LOGO;
    }

    /**
     * Returns the same Blob object that was last set, or null if setLOGO was never called.
     */
    public static Blob getLOGO() {
        return LOGO;
    }

    public static void setTelefono_obligatorio_pedido(Boolean Telefono_obligatorio_pedido) {
        ConstantesSistema.Telefono_obligatorio_pedido = Telefono_obligatorio_pedido;
    }

    public static Boolean getTelefono_obligatorio_pedido() {
        return Telefono_obligatorio_pedido;
    }

    /**
     * Whatever the parameter's name, the value is written to ANULACION_POR_DEVOLUCION, the field
     * that getANULACION_POR_DEVOLUCION returns.
     */
    public static void setANULACION_POR_DEVOLUCION(Boolean VALIDAR_ANULACION) {
        ConstantesSistema.ANULACION_POR_DEVOLUCION = VALIDAR_ANULACION;
    }

    public static Boolean getANULACION_POR_DEVOLUCION() {
        return ANULACION_POR_DEVOLUCION;
    }

    public static void setMOSTRAR_SIN_SERIAL(String MOSTRAR_SIN_SERIAL) {
        ConstantesSistema.MOSTRAR_SIN_SERIAL = MOSTRAR_SIN_SERIAL;
    }

    /**
     * Returns null until setMOSTRAR_SIN_SERIAL is called, because the field has no initial value.
     */
    public static String getMOSTRAR_SIN_SERIAL() {
        return MOSTRAR_SIN_SERIAL;
    }

    public static String getUTILIAR_CORRELATIVOS_SISTEMA() {
        return UTILIAR_CORRELATIVOS_SISTEMA;
    }

    public static void setUTILIAR_CORRELATIVOS_SISTEMA(String UTILIAR_CORRELATIVOS_SISTEMA) {
        ConstantesSistema.UTILIAR_CORRELATIVOS_SISTEMA = UTILIAR_CORRELATIVOS_SISTEMA;
    }

    /**
     * Returns "" until a setter call replaces it. A caller testing this text must treat empty as
     * the unset state.
     */
    public static String getPEDIR_DUI_VENTAS() {
        return PEDIR_DUI_VENTAS;
    }

    public static void setPEDIR_DUI_VENTAS(String PEDIR_DUI_VENTAS) {
        ConstantesSistema.PEDIR_DUI_VENTAS = PEDIR_DUI_VENTAS;
    }

    public static String getDEPARTAMENTO_SUCURSAL() {
        return DEPARTAMENTO_SUCURSAL;
    }

    public static void setDEPARTAMENTO_SUCURSAL(String DEPARTAMENTO_SUCURSAL) {
        ConstantesSistema.DEPARTAMENTO_SUCURSAL = DEPARTAMENTO_SUCURSAL;
    }

    /**
     * Starts as an empty string and changes only through setID_EMPRESA. NOMBRE_EMPRESA is a
     * separate field with its own setter, so the two can be set apart.
     */
    public static String getID_EMPRESA() {
        return ID_EMPRESA;
    }

    public static void setID_EMPRESA(String ID_EMPRESA) {
        ConstantesSistema.ID_EMPRESA = ID_EMPRESA;
    }

    public static void setNOMBRE_EMPRESA(String NOMBRE_EMPRESA) {
        ConstantesSistema.NOMBRE_EMPRESA = NOMBRE_EMPRESA;
    }

    public static String getNOMBRE_EMPRESA() {
        return NOMBRE_EMPRESA;
    }

    public static String getDUI_OBLIGATORIO_FICHERO_CLIENTES() {
        return DUI_OBLIGATORIO_FICHERO_CLIENTES;
    }

    public static void setDUI_OBLIGATORIO_FICHERO_CLIENTES(String DUI_OBLIGATORIO_FICHERO_CLIENTES) {
        ConstantesSistema.DUI_OBLIGATORIO_FICHERO_CLIENTES = DUI_OBLIGATORIO_FICHERO_CLIENTES;
    }

    /**
     * Returns the current default output name: "Vista" unless setFORMATO_SALIDA_PREDETERMINADA has
     * replaced it.
     */
    public static String getFORMATO_SALIDA_PREDETERMINADA() {
        return FORMATO_SALIDA_PREDETERMINADA;
    }

    /**
     * Accepts any string, including null or a copy of another format name. Nothing checks it
     * against the PDF, Excel, Email or VistaDialog values.
     */
    public static void setFORMATO_SALIDA_PREDETERMINADA(String FORMATO_SALIDA_PREDETERMINADA) {
        ConstantesSistema.FORMATO_SALIDA_PREDETERMINADA = FORMATO_SALIDA_PREDETERMINADA;
    }

    public static String getFORMATO_SALIDA_PDF() {
        return FORMATO_SALIDA_PDF;
    }

    public static void setFORMATO_SALIDA_PDF(String FORMATO_SALIDA_PDF) {
        ConstantesSistema.FORMATO_SALIDA_PDF = FORMATO_SALIDA_PDF;
    }

    public static String getFORMATO_SALIDA_EXCEL() {
        return FORMATO_SALIDA_EXCEL;
    }

    public static void setFORMATO_SALIDA_EXCEL(String FORMATO_SALIDA_EXCEL) {
        ConstantesSistema.FORMATO_SALIDA_EXCEL = FORMATO_SALIDA_EXCEL;
    }

    public static String getFORMATO_SALIDA_EMAIL() {
        return FORMATO_SALIDA_EMAIL;
    }

    public static void setFORMATO_SALIDA_EMAIL(String FORMATO_SALIDA_EMAIL) {
        ConstantesSistema.FORMATO_SALIDA_EMAIL = FORMATO_SALIDA_EMAIL;
    }

    public static String getFORMATO_SALIDA_VISTA_DIALOG() {
        return FORMATO_SALIDA_VISTA_DIALOG;
    }

    public static void setFORMATO_SALIDA_VISTA_DIALOG(String FORMATO_SALIDA_VISTA_DIALOG) {
        ConstantesSistema.FORMATO_SALIDA_VISTA_DIALOG = FORMATO_SALIDA_VISTA_DIALOG;
    }

    /**
     * Boxed flag with default false. A null passed to the setter is stored and returned as null,
     * not as false.
     */
    public static Boolean getES_BASE_CENTRALIZADA() {
        return ES_BASE_CENTRALIZADA;
    }

    public static void setES_BASE_CENTRALIZADA(Boolean ES_BASE_CENTRALIZADA) {
        ConstantesSistema.ES_BASE_CENTRALIZADA = ES_BASE_CENTRALIZADA;
    }

    /**
     * Returns "FAC" unless setID_MODULO has replaced it.
     */
    public static String getID_MODULO() {
        return ID_MODULO;
    }

    public static void setID_MODULO(String ID_MODULO) {
        ConstantesSistema.ID_MODULO = ID_MODULO;
    }

    public static void setUTILIZAR_CENTROS_COSTOS(Boolean UTILIZAR_CENTROS_COSTOS) {
        ConstantesSistema.UTILIZAR_CENTROS_COSTOS = UTILIZAR_CENTROS_COSTOS;
    }

    public static Boolean getUTILIZAR_CENTROS_COSTOS() {
        return UTILIZAR_CENTROS_COSTOS;
    }

    public static String getDECIMALES_SUCURSAL() {
        return DECIMALES_SUCURSAL;
    }

    /**
     * Changes only the pattern text, leaving DECIMALES_SUCURSAL_INT_VALUE at its old value. The
     * text can be replaced while the count stays at 2 unless setDECIMALES_SUCURSAL_INT_VALUE is
     * also called.
     */
    public static void setDECIMALES_SUCURSAL(String DECIMALES_SUCURSAL) {
        ConstantesSistema.DECIMALES_SUCURSAL = DECIMALES_SUCURSAL;
    }

    public static String getDECIMALES_GRAVADAS() {
        return DECIMALES_GRAVADAS;
    }

    /**
     * Works the same way for the gravadas pair: DECIMALES_GRAVADAS_INT_VALUE is untouched by this
     * call.
     */
    public static void setDECIMALES_GRAVADAS(String DECIMALES_GRAVADAS) {
        ConstantesSistema.DECIMALES_GRAVADAS = DECIMALES_GRAVADAS;
    }

    public static Integer getDECIMALES_SUCURSAL_INT_VALUE() {
        return DECIMALES_SUCURSAL_INT_VALUE;
    }

    /**
     * The count is a boxed Integer, so null is accepted and returned. Unboxing that null for
     * arithmetic would throw NullPointerException.
     */
    public static void setDECIMALES_SUCURSAL_INT_VALUE(Integer DECIMALES_SUCURSAL_INT_VALUE) {
        ConstantesSistema.DECIMALES_SUCURSAL_INT_VALUE = DECIMALES_SUCURSAL_INT_VALUE;
    }

    public static Integer getDECIMALES_GRAVADAS_INT_VALUE() {
        return DECIMALES_GRAVADAS_INT_VALUE;
    }

    public static void setDECIMALES_GRAVADAS_INT_VALUE(Integer DECIMALES_GRAVADAS_INT_VALUE) {
        ConstantesSistema.DECIMALES_GRAVADAS_INT_VALUE = DECIMALES_GRAVADAS_INT_VALUE;
    }

    /**
     * Independent of UTILIZAR_CENTROS_COSTOS; neither setter reads or changes the other flag, so
     * all four combinations are possible.
     */
    public static void setUTILIZAR_CENTROS_COSTOS_VENTAS(Boolean UTILIZAR_CENTROS_COSTOS_VENTAS) {
        ConstantesSistema.UTILIZAR_CENTROS_COSTOS_VENTAS = UTILIZAR_CENTROS_COSTOS_VENTAS;
    }

    public static Boolean getUTILIZAR_CENTROS_COSTOS_VENTAS() {
        return UTILIZAR_CENTROS_COSTOS_VENTAS;
    }

    /**
     * Returns the path text exactly as stored. This class never checks that it points to anything.
     */
    public static String getIMAGEN_COMENTARIOS() {
        return IMAGEN_COMENTARIOS;
    }

    public static void setIMAGEN_COMENTARIOS(String IMAGEN_COMENTARIOS) {
        ConstantesSistema.IMAGEN_COMENTARIOS = IMAGEN_COMENTARIOS;
    }

    public static void setESTADO_INSERT_OPERACION(String ESTADO_INSERT_OPERACION) {
        ConstantesSistema.ESTADO_INSERT_OPERACION = ESTADO_INSERT_OPERACION;
    }

    public static String getESTADO_INSERT_OPERACION() {
        return ESTADO_INSERT_OPERACION;
    }

    public static void setUTILIAR_CORRELATIVOS_ABONOS(String UTILIAR_CORRELATIVOS_ABONOS) {
        ConstantesSistema.UTILIAR_CORRELATIVOS_ABONOS = UTILIAR_CORRELATIVOS_ABONOS;
    }

    public static String getUTILIAR_CORRELATIVOS_ABONOS() {
        return UTILIAR_CORRELATIVOS_ABONOS;
    }

    public static void setDESGLOSAR_IVA_REQUISICIONES(String DESGLOSAR_IVA_REQUISICIONES) {
        ConstantesSistema.DESGLOSAR_IVA_REQUISICIONES = DESGLOSAR_IVA_REQUISICIONES;
    }

    public static String getDESGLOSAR_IVA_REQUISICIONES() {
        return DESGLOSAR_IVA_REQUISICIONES;
    }

    public static void setUTILIZAR_DECIMALES_EXPORTACION(String UTILIZAR_DECIMALES_EXPORTACION) {
        ConstantesSistema.UTILIZAR_DECIMALES_EXPORTACION = UTILIZAR_DECIMALES_EXPORTACION;
    }

    public static String getUTILIZAR_DECIMALES_EXPORTACION() {
        return UTILIZAR_DECIMALES_EXPORTACION;
    }

    public static String getID_CANAL_VENTA_PREDETERMINADO() {
        return ID_CANAL_VENTA_PREDETERMINADO;
    }

    public static void setID_CANAL_VENTA_PREDETERMINADO(String ID_CANAL_VENTA_PREDETERMINADO) {
        ConstantesSistema.ID_CANAL_VENTA_PREDETERMINADO = ID_CANAL_VENTA_PREDETERMINADO;
    }

    public static void setTIPO_CARGA_MP(String TIPO_CARGA_MP) {
        ConstantesSistema.TIPO_CARGA_MP = TIPO_CARGA_MP;
    }

    public static String getTIPO_CARGA_MP() {
        return TIPO_CARGA_MP;
    }

    public static Boolean getTIENE_CAJA_REGISTRADORA() {
        return TIENE_CAJA_REGISTRADORA;
    }

    public static void setTIENE_CAJA_REGISTRADORA(Boolean TIENE_CAJA_REGISTRADORA) {
        ConstantesSistema.TIENE_CAJA_REGISTRADORA = TIENE_CAJA_REGISTRADORA;
    }

    /**
     * The general APLICA_FACTURA_ELECTRONICA flag and this branch-level flag are separate fields.
     * Neither accessor consults the other, so a caller wanting both conditions must read both
     * getters.
     */
    public static Boolean getAPLICA_FACTURA_ELECTRONICA_SUCURSAL() {
        return APLICA_FACTURA_ELECTRONICA_SUCURSAL;
    }

    public static void setAPLICA_FACTURA_ELECTRONICA(Boolean APLICA_FACTURA_ELECTRONICA) {
        ConstantesSistema.APLICA_FACTURA_ELECTRONICA = APLICA_FACTURA_ELECTRONICA;
    }

    public static Boolean getAPLICA_FACTURA_ELECTRONICA() {
        return APLICA_FACTURA_ELECTRONICA;
    }

    public static void setAPLICA_FACTURA_ELECTRONICA_SUCURSAL(Boolean APLICA_FACTURA_ELECTRONICA_SUCURSAL) {
        ConstantesSistema.APLICA_FACTURA_ELECTRONICA_SUCURSAL = APLICA_FACTURA_ELECTRONICA_SUCURSAL;
    }

    public static void setUSO_ENTREGAS_V2(Boolean USO_ENTREGAS_V2) {
        ConstantesSistema.USO_ENTREGAS_V2 = USO_ENTREGAS_V2;
    }

    public static Boolean getUSO_ENTREGAS_V2() {
        return USO_ENTREGAS_V2;
    }

    public static void setFACTURACION_DIRECTA_EN_CAJA(Boolean FACTURACION_DIRECTA_EN_CAJA) {
        ConstantesSistema.FACTURACION_DIRECTA_EN_CAJA = FACTURACION_DIRECTA_EN_CAJA;
    }

    public static Boolean getFACTURACION_DIRECTA_EN_CAJA() {
        return FACTURACION_DIRECTA_EN_CAJA;
    }

    public static void setES_CAJA(Boolean ES_CAJA) {
        ConstantesSistema.ES_CAJA = ES_CAJA;
    }

    public static Boolean getES_CAJA() {
        return ES_CAJA;
    }

    public static void setUSA_ADMINISTRADOR_DOCUMENTOS(Boolean USA_ADMINISTRADOR_DOCUMENTOS) {
        ConstantesSistema.USA_ADMINISTRADOR_DOCUMENTOS = USA_ADMINISTRADOR_DOCUMENTOS;
    }

    public static Boolean getUSA_ADMINISTRADOR_DOCUMENTOS() {
        return USA_ADMINISTRADOR_DOCUMENTOS;
    }

    public static void setCOMPROBANTE_RETENCION(String COMPROBANTE_RETENCION) {
        ConstantesSistema.COMPROBANTE_RETENCION = COMPROBANTE_RETENCION;
    }

    public static String getCOMPROBANTE_RETENCION() {
        return COMPROBANTE_RETENCION;
    }

    /**
     * Starts as "WINGS". Any string, including null or empty, replaces it.
     */
    public static void setGESTOR_DTE(String GESTOR_DTE) {
        ConstantesSistema.GESTOR_DTE = GESTOR_DTE;
    }

    public static String getGESTOR_DTE() {
        return GESTOR_DTE;
    }

    /**
     * Takes a primitive boolean, so a caller holding a Boolean that may be null must resolve it
     * before calling.
     */
    public static void setGENERARQRALFINALIZARVENTA(boolean GENERARQRALFINALIZARVENTA) {
        ConstantesSistema.GENERARQRALFINALIZARVENTA = GENERARQRALFINALIZARVENTA;
    }

    /**
     * Returns a primitive, so the result is never null: false by default, otherwise the last value
     * set.
     */
    public static boolean isGENERARQRALFINALIZARVENTA() {
        return GENERARQRALFINALIZARVENTA;
    }

    public static void setGENERARRGALFINALIZARVENTA(boolean GENERARRGALFINALIZARVENTA) {
        ConstantesSistema.GENERARRGALFINALIZARVENTA = GENERARRGALFINALIZARVENTA;
    }

    public static boolean isGENERARRGALFINALIZARVENTA() {
        return GENERARRGALFINALIZARVENTA;
    }

    public static void setREALIZARQUEDANSSINDOCASOC(boolean REALIZARQUEDANSSINDOCASOC) {
        ConstantesSistema.REALIZARQUEDANSSINDOCASOC = REALIZARQUEDANSSINDOCASOC;
    }

    public static boolean isREALIZARQUEDANSSINDOCASOC() {
        return REALIZARQUEDANSSINDOCASOC;
    }

    /**
     * Has no range check, so zero, negative or any other int is stored and returned as given. The
     * default is 1.
     */
    public static void setVERSION_FORMATO_DTE(int VERSION_FORMATO_DTE) {
        ConstantesSistema.VERSION_FORMATO_DTE = VERSION_FORMATO_DTE;
    }

    public static int getVERSION_FORMATO_DTE() {
        return VERSION_FORMATO_DTE;
    }

    public static void setMOSTRAR_ESPECIFICACIONES(Boolean MOSTRAR_ESPECIFICACIONES) {
        ConstantesSistema.MOSTRAR_ESPECIFICACIONES = MOSTRAR_ESPECIFICACIONES;
    }

    public static Boolean getMOSTRAR_ESPECIFICACIONES() {
        return MOSTRAR_ESPECIFICACIONES;
    }

    public static void setMODULO_INVENTARIOS_V2(Boolean MODULO_INVENTARIOS_V2) {
        ConstantesSistema.MODULO_INVENTARIOS_V2 = MODULO_INVENTARIOS_V2;
    }

    public static Boolean getMODULO_INVENTARIOS_V2() {
        return MODULO_INVENTARIOS_V2;
    }

    public static String getREPORTE_ORDEN_ENVIO() {
        return REPORTE_ORDEN_ENVIO;
    }

    public static void setREPORTE_ORDEN_ENVIO(String REPORTE_ORDEN_ENVIO) {
        ConstantesSistema.REPORTE_ORDEN_ENVIO = REPORTE_ORDEN_ENVIO;
    }

    /**
     * Whatever the parameter is spelled, the value lands in VALIDAR_EXISTENCIAS_NOTA_REMISION, the
     * field the getter returns.
     */
    public static void setVALIDAR_EXISTENCIAS_NOTA_REMISION(Boolean VALAIDAR_EXISTENCIAS_NOTA_REMISION) {
        ConstantesSistema.VALIDAR_EXISTENCIAS_NOTA_REMISION = VALAIDAR_EXISTENCIAS_NOTA_REMISION;
    }

    public static Boolean getVALIDAR_EXISTENCIAS_NOTA_REMISION() {
        return VALIDAR_EXISTENCIAS_NOTA_REMISION;
    }

    /**
     * Stores any string, including non-numeric text or null, in place of the default "50".
     */
    public static void setLIMITE_LINEAS_LISTADO_PRODUCTOS(String LIMITE_LINEAS_LISTADO_PRODUCTOS) {
        ConstantesSistema.LIMITE_LINEAS_LISTADO_PRODUCTOS = LIMITE_LINEAS_LISTADO_PRODUCTOS;
    }

    public static String getLIMITE_LINEAS_LISTADO_PRODUCTOS() {
        return LIMITE_LINEAS_LISTADO_PRODUCTOS;
    }

    public static void setIMPRIME_ORDEN_ENVIO_TICKET(Boolean IMPRIME_ORDEN_ENVIO_TICKET) {
        ConstantesSistema.IMPRIME_ORDEN_ENVIO_TICKET = IMPRIME_ORDEN_ENVIO_TICKET;
    }

    public static Boolean getIMPRIME_ORDEN_ENVIO_TICKET() {
        return IMPRIME_ORDEN_ENVIO_TICKET;
    }

    public static void setAGREGA_NOMBRE_TRANSFORMACION(Boolean AGREGA_NOMBRE_TRANSFORMACION) {
        ConstantesSistema.AGREGA_NOMBRE_TRANSFORMACION = AGREGA_NOMBRE_TRANSFORMACION;
    }

    public static Boolean getAGREGA_NOMBRE_TRANSFORMACION() {
        return AGREGA_NOMBRE_TRANSFORMACION;
    }

    public static void setBONIFICACIONES_ORDEN_COMPRA(Boolean BONIFICACIONES_ORDEN_COMPRA) {
        ConstantesSistema.BONIFICACIONES_ORDEN_COMPRA = BONIFICACIONES_ORDEN_COMPRA;
    }

    public static Boolean getBONIFICACIONES_ORDEN_COMPRA() {
        return BONIFICACIONES_ORDEN_COMPRA;
    }

    /**
     * Like the other flags, the setter takes effect at once for every later reader in the process.
     * Nothing here restores the default false.
     */
    public static void setMODO_CONTINGENCIA(Boolean MODO_CONTINGENCIA) {
        ConstantesSistema.MODO_CONTINGENCIA = MODO_CONTINGENCIA;
    }

    /**
     * Returns the last value set, which may be null, or false if the setter was never called.
     */
    public static Boolean getMODO_CONTINGENCIA() {
        return MODO_CONTINGENCIA;
    }
}

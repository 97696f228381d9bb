/*
 * Static JDBC helpers that read and write rows for DTE operations, contingencies and their lots,
 * dispatch queues, company and SMTP settings, and message templates, using MySQL-style SQL (now(),
 * JSON_INSERT, GROUP_CONCAT, IFNULL). Each one takes a Connection from the caller. Most readers
 * first run a COUNT query and throw IllegalArgumentException when nothing matches, then run a
 * second query and map its first row into a domain or mapping object. Writers take a response as a
 * JsonNode, copy fields such as estado and selloRecibido into columns, and store the whole
 * response as text; three of them first log it through registerIntent. Many table names arrive as
 * arguments and are concatenated into the SQL text, so they must be plain identifiers, while
 * values always go through placeholders. The WHERE filters form a sequence: a contingency is read
 * for sending only while it has no sello, its lot only after it has one, and its lot code only
 * after updateLotStatusInfo has stored it.
 */
package sv.com.wingssystems.svfe.utils;

import com.fasterxml.jackson.databind.JsonNode;

import java.sql.Blob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import sv.com.wingssystems.svfe.domain.FarEmpresasDTEConfig;
import sv.com.wingssystems.svfe.domain.FarOperacionesEnviosDTE;
import sv.com.wingssystems.svfe.domain.FarSmtpConfig;
import sv.com.wingssystems.svfe.mappings.InfoDTE;
import sv.com.wingssystems.svfe.mappings.InfoReport;
import sv.com.wingssystems.svfe.mappings.OperacionDTE;
import sv.com.wingssystems.svfe.mappings.envioReportesWA;
import sv.com.wingssystems.svfe.mappings.envioSMS;

/**
 * The class keeps no state besides string constants. Every method is static and closes its own
 * statements and result sets with try-with-resources, but never commits or closes the Connection,
 * so transaction boundaries belong to the caller.
 */
public class DB {
    /**
     * Used only as a JsonNode field name when reading responses. It happens to match the ESTADO
     * column name, but the SQL strings spell the column out separately.
     */
    private static final String ESTADO = "estado";
    private static final String OPERATION_WITH_ID = "Operacion con ID: ";
    private static final String CONFIG_WITH_ID = "Configuracion con ID: ";
    /**
     * Alias given to the COUNT column in the existence queries and read back by name with getInt.
     * The alias appended to SELECT_COUNT_AS and the getInt argument must stay identical, or the
     * read fails with SQLException.
     */
    private static final String EXIST_OPERATION = "existsOperacion";
    /**
     * The leading space lets this be appended directly after an ID, e.g. CONFIG_WITH_ID + 5 +
     * NOT_FOUND gives "Configuracion con ID: 5 No encontrada".
     */
    private static final String NOT_FOUND = " No encontrada";

    /**
     * Prefix for existence checks, with a trailing space because the alias is appended directly,
     * e.g. SELECT_COUNT_AS + EXIST_OPERATION + " FROM t" gives "SELECT COUNT(1) as existsOperacion
     * FROM t".
     */
    private static final String SELECT_COUNT_AS = "SELECT COUNT(1) as ";

    /**
     * Throwing here blocks instantiation through reflection as well as through ordinary
     * construction.
     */
    private DB(){
        throw new IllegalStateException("Utility class");
    }

    /**
     * Appends one row to the given log table, holding the response serialized with
     * JsonNode.toString and the event label. No commit is issued, so the row persists only under
     * the caller's auto-commit or transaction. A null idOperacion (unboxed by setInt) or a null
     * objResult throws NullPointerException before executeUpdate runs.
     */
    public static void registerIntent(Integer idOperacion, JsonNode objResult, String event, Connection conn, String table) throws SQLException {
        final String sql = "insert into " + table + " (ID_OPERACION, OBSERVACIONES, EVENTO)\n" +
                "values (?,?, ?)";
        try (PreparedStatement stmt = conn.prepareStatement(sql)) {
            stmt.setInt(1, idOperacion);
            stmt.setString(2, objResult.toString());
            stmt.setString(3, event);
            stmt.executeUpdate();
        }
    }

    /**
     * The response is logged first, then the sello, estado and full response are stored and
     * FECHA_PROCESAMIENTO is stamped. Both writes share the connection, so if the UPDATE throws,
     * whether the log row remains depends on the caller's transaction. selloRecibido and estado
     * must both be present: JsonNode.get returns null for a missing field, so asText throws
     * NullPointerException after the log row is already written.
     */
    public static void updateDTESuccesInfo(Connection conn, Integer idOperacion, JsonNode objResult, String table, String event, String tableLog) throws SQLException {
        registerIntent(idOperacion, objResult, event, conn, tableLog);

        // JSON_INSERT adds $.selloRecibido only when the stored JSON lacks that key and leaves an
        // existing value untouched. When DTE_JSON is NULL, it yields NULL.
        final String sql = "UPDATE " + table + " SET SELLO_RECIBIDO = ?, ESTADO = ?,RESPUESTA_DTE = ?, FECHA_PROCESAMIENTO = now(), DTE_JSON = JSON_INSERT(DTE_JSON, '$.selloRecibido', ?) WHERE ID_OPERACION = ? ";

        try (PreparedStatement stmt = conn.prepareStatement(sql)) {
            // The same sello text fills placeholder 1 (the column) and placeholder 4 (the JSON
            // key), so for a newly inserted key the column and the embedded value match.
            stmt.setString(1, objResult.get("selloRecibido").asText());
            stmt.setString(2, objResult.get(ESTADO).asText());
            stmt.setString(3, objResult.toString());
            stmt.setString(4, objResult.get("selloRecibido").asText());
            stmt.setInt(5, idOperacion);
            stmt.executeUpdate();
        }
    }

    /**
     * Same log-then-update flow as updateDTESuccesInfo for responses without a sello.
     * SELLO_RECIBIDO and DTE_JSON keep their previous values, and only estado needs to be present
     * in objResult.
     */
    public static void updateDTESuccesInfoWithoutSello(Connection conn, Integer idOperacion, JsonNode objResult, String table, String event, String tableLog) throws SQLException {
        registerIntent(idOperacion, objResult, event, conn, tableLog);

        final String sql = "UPDATE " + table + " SET ESTADO = ?,RESPUESTA_DTE = ?, FECHA_PROCESAMIENTO = now()  WHERE ID_OPERACION = ? ";

        try (PreparedStatement stmt = conn.prepareStatement(sql)) {
            stmt.setString(1, objResult.get(ESTADO).asText());
            stmt.setString(2, objResult.toString());
            stmt.setInt(3, idOperacion);
            stmt.executeUpdate();
        }
    }

    public static void updateDTEEstado(Connection conn, Integer idOperacion, JsonNode objResult, String table) throws SQLException {
        // When the response has no estado key, nothing is written and the row stays as it was.
        // has() is true for a key holding JSON null, and asText() on that node writes the text
        // "null".
        if (objResult.has(ESTADO)) {
            final String sql = "UPDATE " + table + " SET  ESTADO = ?  WHERE ID_OPERACION = ? ";

            try (PreparedStatement stmt = conn.prepareStatement(sql)) {
                stmt.setString(1, objResult.get(ESTADO).asText());
                stmt.setInt(2, idOperacion);
                stmt.executeUpdate();
            }
        }
    }

    /**
     * Contingency counterpart of updateDTESuccesInfo. It is fixed to far_dte_contingencias, keyed
     * by ID_DTE_CONTINGENCIA, and writes no log row. Storing SELLO_RECIBIDO here moves the
     * contingency out of getJSONContingenciaDTE's filter (SELLO_RECIBIDO IS NULL) and into the
     * filters used by getJSONContingencyApproved and getLotNumber.
     */
    public static void updateDTEContingencySuccesInfo(Connection conn, Integer idContingencia, JsonNode objResult) throws SQLException {
        final String sql = "UPDATE far_dte_contingencias  SET SELLO_RECIBIDO = ?, ESTADO = ?,RESPUESTA_DTE = ?, FECHA_PROCESAMIENTO = now(), DTE_JSON = JSON_INSERT(DTE_JSON, '$.selloRecibido', ?)  WHERE ID_DTE_CONTINGENCIA = ? ";

        try (PreparedStatement stmt = conn.prepareStatement(sql)) {
            stmt.setString(1, objResult.get("selloRecibido").asText());
            stmt.setString(2, objResult.get(ESTADO).asText());
            stmt.setString(3, objResult.toString());
            stmt.setString(4, objResult.get("selloRecibido").asText());
            stmt.setInt(5, idContingencia);
            stmt.executeUpdate();
        }
    }

    /**
     * Records estado and the full response but never a sello, so the contingency stays readable
     * through getJSONContingenciaDTE. When estado is absent, nothing is written, not even the
     * response.
     */
    public static void updateDTEContingencyEstado(Connection conn, Integer idContingencia, JsonNode objResult) throws SQLException {
        if (objResult.has(ESTADO)) {
            final String sql = "UPDATE far_dte_contingencias  SET  ESTADO = ?, RESPUESTA_DTE = ?  WHERE ID_DTE_CONTINGENCIA = ? ";

            try (PreparedStatement stmt = conn.prepareStatement(sql)) {
                stmt.setString(1, objResult.get(ESTADO).asText());
                stmt.setString(2, objResult.toString());
                stmt.setInt(3, idContingencia);
                stmt.executeUpdate();
            }
        }
    }

    /**
     * Returns DTE_JSON for an operation that is not yet PROCESADO. The explicit IS NULL branch is
     * needed because NULL <> 'PROCESADO' is not true in SQL, and without it rows with no ESTADO
     * yet would count as missing.
     */
    public static String getJSONDTE(Connection conn, Integer idOperacion, String table) throws SQLException {
        final String queryCount = SELECT_COUNT_AS + EXIST_OPERATION + " FROM " + table + " WHERE ID_OPERACION = ? AND (ESTADO IS NULL OR ESTADO <> 'PROCESADO')";
        int count = 0;


        try (PreparedStatement countStmt = conn.prepareStatement(queryCount)) {
            countStmt.setInt(1, idOperacion);
            try (ResultSet resultSet = countStmt.executeQuery()) {
                // COUNT always yields exactly one row, so this loop runs once. count stays 0 only
                // when no row passes the filter.
                while (resultSet.next()) {
                    count = resultSet.getInt(EXIST_OPERATION);
                }
            }
        }

        // The fetch leaves out the ESTADO filter because the count has already checked this ID. It
        // returns the stored text unchanged, or null when DTE_JSON is NULL.
        if (count > 0) {
            final String queryOrder = "SELECT ID_OPERACION as id      , DTE_JSON as dte \n" +
                    "FROM " + table + "\n" +
                    "WHERE ID_OPERACION = ?";

            try (PreparedStatement stmt = conn.prepareStatement(queryOrder)) {
                stmt.setInt(1, idOperacion);
                try (ResultSet resultSet = stmt.executeQuery()) {
                    resultSet.next();
                    return resultSet.getString("dte");
                }
            }
        } else {
            throw new IllegalArgumentException(OPERATION_WITH_ID + idOperacion + " No encontrada o ya a se encuentra PROCESADO");
        }
    }

    /**
     * Same gate as getJSONDTE but returns ANULACION_JSON. An operation whose ESTADO already holds
     * PROCESADO, for instance after updateDTEQInfo, cannot be fetched here either.
     */
    public static String getJSONAnularDTE(Connection conn, Integer idOperacion, String table) throws SQLException {
        final String queryCount = SELECT_COUNT_AS + EXIST_OPERATION + " FROM " + table + " WHERE ID_OPERACION = ? AND (ESTADO IS NULL OR ESTADO <> 'PROCESADO')";
        int count = 0;


        try (PreparedStatement countStmt = conn.prepareStatement(queryCount)) {
            countStmt.setInt(1, idOperacion);
            try (ResultSet resultSet = countStmt.executeQuery()) {
                while (resultSet.next()) {
                    count = resultSet.getInt(EXIST_OPERATION);
                }
            }
        }

        if (count > 0) {
            final String queryOrder = "SELECT ID_OPERACION as id      , ANULACION_JSON as dte \n" +
                    "FROM " + table + "\n" +
                    "WHERE ID_OPERACION = ?";

            try (PreparedStatement stmt = conn.prepareStatement(queryOrder)) {
                stmt.setInt(1, idOperacion);
                try (ResultSet resultSet = stmt.executeQuery()) {
                    resultSet.next();
                    return resultSet.getString("dte");
                }
            }
        } else {
            throw new IllegalArgumentException(OPERATION_WITH_ID + idOperacion + " No encontrada o ya a se encuentra PROCESADO");
        }
    }

    /**
     * Computes the next sequence number for an operation and event as COUNT(1) + 1 over matching
     * rows. For example, two earlier rows with event X for operation 5 give 3, and none gives 1.
     * When the table is the one registerIntent writes, each logged call with that event raises the
     * result by one. COUNT always returns a row, so next() needs no check.
     */
    public static Integer getCorrelativoEnvio(Connection conn, Integer idOperacion, String event, String table) throws SQLException {
        Integer correlativo;
        final String queryCount = "SELECT COUNT(1) + 1 as countEnvio FROM " + table + " WHERE ID_OPERACION = ? AND EVENTO = ?";


        try (PreparedStatement countStmt = conn.prepareStatement(queryCount)) {
            countStmt.setInt(1, idOperacion);
            countStmt.setString(2, event);
            try (ResultSet resultSet = countStmt.executeQuery()) {
                resultSet.next();
                correlativo = resultSet.getInt("countEnvio");
            }
        }

        return correlativo;
    }

    /**
     * Loads one company configuration after confirming the ID exists. An unknown ID raises
     * IllegalArgumentException instead of returning null.
     */
    public static FarEmpresasDTEConfig getDTEConfig(Connection conn, Integer idEmpresaDTEConfig) throws SQLException {
        final String queryCount = SELECT_COUNT_AS + " existsConfig FROM far_empresas_dte_config WHERE ID_EMPRESA_DTE_CONFIG = ?";
        int count = 0;


        try (PreparedStatement countStmt = conn.prepareStatement(queryCount)) {
            countStmt.setInt(1, idEmpresaDTEConfig);
            try (ResultSet resultSet = countStmt.executeQuery()) {
                while (resultSet.next()) {
                    count = resultSet.getInt("existsConfig");
                }
            }
        }

        if (count > 0) {
            final String queryOrder = "SELECT ID_EMPRESA_DTE_CONFIG, ID_EMPRESA, NIT, PASSWORDPRI, ACTIVO, URL_AUTH, URL_RECEPCION_DTE, URL_RECEPCION_DTE_LOTE, URL_CONSULTA_DTE, URL_CONSULTA_DTE_LOTE, URL_CONTINGENCIA, URL_ANULAR_DTE, AUTH_USER, AUTH_PASS, TOKEN, CERTIFICADO_ARCHIVO, EMAIL_BODY_TEMPLATE, EMAIL_SUBJECT_TEMPLATE, WP_MSG_TEMPLATE, ENVIAR_JSON_WP, ENVIAR_DTE_SEPARADO_WP, URL_CONSULTA_DTE_GET, TIPO_ALMACENAJE FROM far_empresas_dte_config\n" +
                    "WHERE ID_EMPRESA_DTE_CONFIG = ?";

            try (PreparedStatement stmt = conn.prepareStatement(queryOrder)) {
                stmt.setInt(1, idEmpresaDTEConfig);
                try (ResultSet resultSet = stmt.executeQuery()) {
                    resultSet.next();
                    FarEmpresasDTEConfig farEmpresasDTEConfig = new FarEmpresasDTEConfig();
                    farEmpresasDTEConfig.setIdEmpresaDTEConfig(resultSet.getInt("ID_EMPRESA_DTE_CONFIG"));
                    farEmpresasDTEConfig.setIdEmpresa(resultSet.getInt("ID_EMPRESA"));
                    farEmpresasDTEConfig.setNit(resultSet.getString("NIT"));
                    farEmpresasDTEConfig.setPasswordPri(resultSet.getString("PASSWORDPRI"));
                    // ACTIVO maps to true only for the exact text "A"; any other value gives
                    // false. A NULL column makes equals throw NullPointerException.
                    farEmpresasDTEConfig.setActivo(resultSet.getString("ACTIVO").equals("A"));
                    farEmpresasDTEConfig.setUrlAuth(resultSet.getString("URL_AUTH"));
                    farEmpresasDTEConfig.setUrlRecepcionDTE(resultSet.getString("URL_RECEPCION_DTE"));
                    farEmpresasDTEConfig.setUrlRecepcionDTELote(resultSet.getString("URL_RECEPCION_DTE_LOTE"));
                    farEmpresasDTEConfig.setUrlConsultaDTE(resultSet.getString("URL_CONSULTA_DTE"));
                    farEmpresasDTEConfig.setUrlConsultaDTELote(resultSet.getString("URL_CONSULTA_DTE_LOTE"));
                    farEmpresasDTEConfig.setUrlContingencia(resultSet.getString("URL_CONTINGENCIA"));
                    farEmpresasDTEConfig.setUrlAnularDTE(resultSet.getString("URL_ANULAR_DTE"));
                    farEmpresasDTEConfig.setAuthUser(resultSet.getString("AUTH_USER"));
                    farEmpresasDTEConfig.setAuthPass(resultSet.getString("AUTH_PASS"));
                    farEmpresasDTEConfig.setToken(resultSet.getString("TOKEN"));

                    // Blob.getBytes is 1-based and takes an int length, so the whole blob is read
                    // starting at position 1. A NULL column gives an empty array and therefore an
                    // empty string. new String(byte[]) decodes with the platform default charset,
                    // so the stored bytes come back intact only if they are text in that encoding.
                    final Blob blob = resultSet.getBlob("CERTIFICADO_ARCHIVO");
                    final byte[] data = blob != null ? blob.getBytes(1l, (int) blob.length()) : new byte[0];
                    farEmpresasDTEConfig.setCertificado(new String(data));

                    farEmpresasDTEConfig.setEmailBody(resultSet.getString("EMAIL_BODY_TEMPLATE"));
                    farEmpresasDTEConfig.setEmailSubject(resultSet.getString("EMAIL_SUBJECT_TEMPLATE"));
                    farEmpresasDTEConfig.setWpMsgTemplate(resultSet.getString("WP_MSG_TEMPLATE"));

                    // Per JDBC, getBoolean returns false for SQL NULL as well as for 0.
                    farEmpresasDTEConfig.setEnviarJSONWP(resultSet.getBoolean("ENVIAR_JSON_WP"));
                    farEmpresasDTEConfig.setEnviarDTESeparadoWP(resultSet.getBoolean("ENVIAR_DTE_SEPARADO_WP"));
                    farEmpresasDTEConfig.setUrlConsultaDTEGet(resultSet.getString("URL_CONSULTA_DTE_GET"));
                    farEmpresasDTEConfig.setTipoAlmacenaje(resultSet.getString("TIPO_ALMACENAJE"));
                    return farEmpresasDTEConfig;
                }
            }
        } else {
            throw new IllegalArgumentException(CONFIG_WITH_ID + idEmpresaDTEConfig + NOT_FOUND);
        }
    }

    /**
     * Same exists-then-fetch pattern for SMTP settings keyed by ID. PUERTO, P_SSL and P_TTLS are
     * kept as strings, so any parsing into numbers or flags happens in the consumer.
     */
    public static FarSmtpConfig getSMTPConfig(Connection conn, Integer idSMTPConfig) throws SQLException {
        final String queryCount = SELECT_COUNT_AS + "existsConfig FROM far_smtp_config WHERE ID = ?";
        int count = 0;


        try (PreparedStatement countStmt = conn.prepareStatement(queryCount)) {
            countStmt.setInt(1, idSMTPConfig);
            try (ResultSet resultSet = countStmt.executeQuery()) {
                while (resultSet.next()) {
                    count = resultSet.getInt("existsConfig");
                }
            }
        }

        if (count > 0) {
            final String queryOrder = "SELECT ID, SMTP, PUERTO, CORREO, CONTRASENA, P_SSL, P_TTLS FROM far_smtp_config\n" +
                    "WHERE ID = ?";

            try (PreparedStatement stmt = conn.prepareStatement(queryOrder)) {
                stmt.setInt(1, idSMTPConfig);
                try (ResultSet resultSet = stmt.executeQuery()) {
                    resultSet.next();
                    FarSmtpConfig farSmtpConfig = new FarSmtpConfig();
                    farSmtpConfig.setId(resultSet.getInt("ID"));
                    farSmtpConfig.setSmtp(resultSet.getString("SMTP"));
                    farSmtpConfig.setPuerto(resultSet.getString("PUERTO"));
                    farSmtpConfig.setCorreo(resultSet.getString("CORREO"));
                    farSmtpConfig.setContrasena(resultSet.getString("CONTRASENA"));
                    farSmtpConfig.setPssl(resultSet.getString("P_SSL"));
                    farSmtpConfig.setPttls(resultSet.getString("P_TTLS"));
                    return farSmtpConfig;
                }
            }
        } else {
            throw new IllegalArgumentException(CONFIG_WITH_ID + idSMTPConfig + NOT_FOUND);
        }
    }

    /**
     * Returns the not-yet-sent dispatch rows for an operation. Rows of types 1 and 4 come back one
     * per row, while all type 2 rows collapse into one through GROUP_CONCAT. For example, type 2
     * rows 7 and 9 with DATO a and b yield a single entry with ID "7,9" and DATO "a,b". That is
     * why the ID is read with getString and why updateEstadoEnvio splits on commas.
     */
    public static List<FarOperacionesEnviosDTE> getEnviosDTE(Connection conn, Integer idOperacion, String table) throws SQLException {
        List<FarOperacionesEnviosDTE> enviosDTES;
        // Rows whose ENVIADO is NULL are excluded too, because ENVIADO <> 1 is not true for NULL.
        // Because of the GROUP BY, having no type 2 rows adds no row at all rather than a row of
        // NULLs. The operation ID is bound twice, once for each half of the UNION ALL.
        final String query = "SELECT ID_OPERACION_ENVIO_DTE, ID_OPERACION, ID_TIPO_ENVIO_DTE, DATO, ENVIADO \n" +
                "FROM " + table + " WHERE ID_OPERACION = ?\n" +
                "and ID_TIPO_ENVIO_DTE IN(1,4)\n" +
                "AND ENVIADO <> 1\n" +
                "UNION ALL \n" +
                "SELECT GROUP_CONCAT(ID_OPERACION_ENVIO_DTE) AS ID_OPERACION_ENVIO_DTE, ID_OPERACION, ID_TIPO_ENVIO_DTE, GROUP_CONCAT(DATO) AS DATO, ENVIADO \n" +
                "FROM " + table + " WHERE ID_OPERACION = ?\n" +
                "and ID_TIPO_ENVIO_DTE = 2\n" +
                "AND ENVIADO <> 1\n" +
                "group by ID_OPERACION;";

        // The returned list is never null; it is empty when nothing is pending.
        enviosDTES = new ArrayList<>();
        try (PreparedStatement countStmt = conn.prepareStatement(query)) {
            countStmt.setInt(1, idOperacion);
            countStmt.setInt(2, idOperacion);
            try (ResultSet resultSet = countStmt.executeQuery()) {
                while (resultSet.next()) {
                    FarOperacionesEnviosDTE farOperacionesEnviosDTE = new FarOperacionesEnviosDTE();
                    farOperacionesEnviosDTE.setIdOperacionEnvioDTE(resultSet.getString("ID_OPERACION_ENVIO_DTE"));
                    farOperacionesEnviosDTE.setIdOperacion(resultSet.getInt("ID_OPERACION"));
                    farOperacionesEnviosDTE.setIdTipoEnvioDTE(resultSet.getInt("ID_TIPO_ENVIO_DTE"));
                    farOperacionesEnviosDTE.setDato(resultSet.getString("DATO"));
                    farOperacionesEnviosDTE.setEnviado(resultSet.getBoolean("ENVIADO"));
                    enviosDTES.add(farOperacionesEnviosDTE);
                }
            }
        }

        return enviosDTES;
    }

    /**
     * Returns the raw JASPER_PRINT bytes of a row whose ID exists. getBytes yields null when the
     * column is NULL, so a found ID can still produce null.
     */
    public static byte[] getPDFEnvio(Connection conn, Integer idOperacion, String table) throws SQLException {
        final String queryCount = SELECT_COUNT_AS + EXIST_OPERATION + " FROM " + table + " WHERE ID_OPERACION = ? ";
        int count = 0;


        try (PreparedStatement countStmt = conn.prepareStatement(queryCount)) {
            countStmt.setInt(1, idOperacion);
            try (ResultSet resultSet = countStmt.executeQuery()) {
                while (resultSet.next()) {
                    count = resultSet.getInt(EXIST_OPERATION);
                }
            }
        }

        if (count > 0) {
            final String query = "SELECT JASPER_PRINT FROM " + table + " WHERE ID_OPERACION = ?";

            try (PreparedStatement stmt = conn.prepareStatement(query)) {
                stmt.setInt(1, idOperacion);
                try (ResultSet resultSet = stmt.executeQuery()) {
                    resultSet.next();
                    return resultSet.getBytes("JASPER_PRINT");
                }
            }
        } else {
            throw new IllegalArgumentException(OPERATION_WITH_ID + idOperacion + NOT_FOUND);
        }
    }

    /**
     * Fetches the template and format bytes for an operation by joining its DTE row, its operation
     * row and far_tipo_operaciones_form_dte. For far_comprobantes_retencion_dte, the join column
     * becomes ID_COMPROBANTE and the forms are picked from a fixed type list instead of the
     * operation's own ID_TIPO_OPERACION.
     */
    public static OperacionDTE getJasperPDFEnvio(Connection conn, Integer idOperacion, String tableDte, String tableOperacion) throws SQLException {
        String indexTable = "ID_OPERACION";
        String idTipoOperacion = "op.ID_TIPO_OPERACION";
        final String queryCount = SELECT_COUNT_AS + EXIST_OPERATION + " FROM " + tableDte + " WHERE ID_OPERACION = ? ";
        int count = 0;

        // The comparison is exact and case-sensitive. Any other table name keeps the ID_OPERACION
        // join and op.ID_TIPO_OPERACION, and a null tableDte throws NullPointerException here.
        if (tableDte.equals("far_comprobantes_retencion_dte")) {
            indexTable = "ID_COMPROBANTE";
            idTipoOperacion = "503, 35";
        }


        try (PreparedStatement countStmt = conn.prepareStatement(queryCount)) {
            countStmt.setInt(1, idOperacion);
            try (ResultSet resultSet = countStmt.executeQuery()) {
                while (resultSet.next()) {
                    count = resultSet.getInt(EXIST_OPERATION);
                }
            }
        }

        // VERSION_DOC is 2 when the operation's branch has any assignment row with
        // ID_SUCURSAL_CONFIGURACION 11, and 1 otherwise; for example, a branch with one such row
        // selects version 2 forms. If the IN list matches several form rows of that version, only
        // the first row read is returned.
        if (count > 0) {
            final String query = "select dte.ID_OPERACION as idOperacion,\n" +
                    "       form.JASPER as jasper,\n" +
                    "       form.FORMATO_DTE as formatoDTE\n" +
                    "from " + tableDte + " dte\n" +
                    "         inner join " + tableOperacion + " op\n" +
                    "                    on dte.ID_OPERACION = op." + indexTable + "\n" +
                    "         inner join far_tipo_operaciones_form_dte form\n" +
                    "                    on form.ID_TIPO_OPERACION IN (" + idTipoOperacion + ")\n" +
                    "where dte.ID_OPERACION = ? \n" +
                    "  AND form.VERSION_DOC = (SELECT IF(COUNT(1) > 0,2, 1)\n" +
                    "                          FROM far_sucursales_configuraciones_asignaciones asig\n" +
                    "                          WHERE asig.ID_SUCURSAL_CONFIGURACION =  11\n" +
                    "                            AND asig.ID_SUCURSAL = op.ID_SUCURSAL)";

            try (PreparedStatement stmt = conn.prepareStatement(query)) {
                stmt.setInt(1, idOperacion);
                try (ResultSet resultSet = stmt.executeQuery()) {
                    resultSet.next();
                    OperacionDTE operacionDTE = new OperacionDTE();
                    operacionDTE.setIdOperacion(resultSet.getInt("idOperacion"));
                    operacionDTE.setFormatoDTE(resultSet.getBytes("formatoDTE"));
                    operacionDTE.setJasper(resultSet.getBytes("jasper"));
                    return operacionDTE;
                }
            }
        } else {
            throw new IllegalArgumentException(OPERATION_WITH_ID + idOperacion + NOT_FOUND);
        }
    }

    /**
     * Marks dispatch rows as sent, with one batch entry per comma-separated ID, which matches the
     * joined IDs produced by getEnviosDTE. For example, "7,9" runs two updates, each binding one
     * ID to IN (?), and returns 1 + 1 = 2 when both rows exist. Entries are not trimmed, so the
     * input must use the bare comma separator that GROUP_CONCAT emits.
     */
    public static int updateEstadoEnvio(Connection conn, String idOperacionEnvio, String table) throws SQLException {
        // String.split drops trailing empty strings, so "7,9," still yields two IDs, while an
        // empty input yields a single empty ID.
        String[] ids = idOperacionEnvio.split(",");
        int totalRowsUpdated = 0;

        // The single placeholder binds one value per execution, which is why each ID gets its own
        // batch entry instead of the whole list being bound at once.
        String sql = "UPDATE " + table + " SET ENVIADO = 1, FECHA_ULTIMO_ENVIO = now() WHERE ID_OPERACION_ENVIO_DTE IN (?);";

        try (PreparedStatement stmt = conn.prepareStatement(sql)) {
            for (int i = 0; i < ids.length; i++) {
                stmt.setString(1, ids[i]);
                stmt.addBatch();
            }
            // Adds up the per-entry counts reported by executeBatch; an ID with no matching row
            // contributes 0.
            int[] rowsAffected = stmt.executeBatch();
            for (int rows : rowsAffected) {
                totalRowsUpdated += rows;
            }
        }

        return totalRowsUpdated;
    }

    /**
     * Uses the same batching as updateEstadoEnvio and also sets ENVIADO = 1, so failed entries
     * drop out of getEnviosDTE just like successful ones. ENVIADO_CON_ERROR and DETALLE_ERROR keep
     * them distinguishable, and the same error text is bound on every entry.
     */
    public static int updateEstadoEnvioConError(Connection conn, String idOperacionEnvio, String table, String error) throws SQLException {
        String[] ids = idOperacionEnvio.split(",");
        int totalRowsUpdated = 0;

        String sql = "UPDATE " + table + " SET ENVIADO = 1, FECHA_ULTIMO_ENVIO = now(), ENVIADO_CON_ERROR = 1, DETALLE_ERROR = ? WHERE ID_OPERACION_ENVIO_DTE IN (?);";

        try (PreparedStatement stmt = conn.prepareStatement(sql)) {
            for (int i = 0; i < ids.length; i++) {
                stmt.setString(1, error);
                stmt.setString(2, ids[i]);
                stmt.addBatch();
            }
            int[] rowsAffected = stmt.executeBatch();
            for (int rows : rowsAffected) {
                totalRowsUpdated += rows;
            }
        }

        return totalRowsUpdated;
    }

    /**
     * Returns CONTINGENCIA_JSON only while SELLO_RECIBIDO is still NULL. Once
     * updateDTEContingencySuccesInfo stores a sello, this lookup throws.
     */
    public static String getJSONContingenciaDTE(Connection conn, Integer idContingencia) throws SQLException {
        final String queryCount = SELECT_COUNT_AS + EXIST_OPERATION + " FROM far_dte_contingencias WHERE ID_DTE_CONTINGENCIA = ? AND SELLO_RECIBIDO IS NULL ";
        int count = 0;


        try (PreparedStatement countStmt = conn.prepareStatement(queryCount)) {
            countStmt.setInt(1, idContingencia);
            try (ResultSet resultSet = countStmt.executeQuery()) {
                while (resultSet.next()) {
                    count = resultSet.getInt(EXIST_OPERATION);
                }
            }
        }

        if (count > 0) {
            final String queryOrder = "SELECT ID_DTE_CONTINGENCIA as id      , CONTINGENCIA_JSON as dte \n" +
                    "FROM far_dte_contingencias\n" +
                    "WHERE ID_DTE_CONTINGENCIA = ?";

            try (PreparedStatement stmt = conn.prepareStatement(queryOrder)) {
                stmt.setInt(1, idContingencia);
                try (ResultSet resultSet = stmt.executeQuery()) {
                    resultSet.next();
                    return resultSet.getString("dte");
                }
            }
        } else {
            throw new IllegalArgumentException(OPERATION_WITH_ID + idContingencia + " No encontrada o ya a se encuentra RECIBIDA en MH");
        }
    }

    /**
     * Gate for the lot step: the contingency must have a sello, and a joined row in far_dte_lotes
     * must still lack CODIGO_LOTE. Because of the inner join, a contingency with no lot row fails
     * here. With several lots, one lot without a code is enough for count > 0.
     */
    public static String getJSONContingencyApproved(Connection conn, Integer idContingencia) throws SQLException {
        final String queryCount = SELECT_COUNT_AS + EXIST_OPERATION + " FROM far_dte_contingencias dtc inner join far_dte_lotes fdl on dtc.ID_DTE_CONTINGENCIA = fdl.ID_DTE_CONTINGENCIA WHERE dtc.ID_DTE_CONTINGENCIA = ? AND dtc.SELLO_RECIBIDO IS NOT NULL AND fdl.CODIGO_LOTE IS NULL";
        int count = 0;

        try (PreparedStatement countStmt = conn.prepareStatement(queryCount)) {
            countStmt.setInt(1, idContingencia);
            try (ResultSet resultSet = countStmt.executeQuery()) {
                while (resultSet.next()) {
                    count = resultSet.getInt(EXIST_OPERATION);
                }
            }
        }

        if (count > 0) {
            final String queryOrder = "SELECT ID_DTE_CONTINGENCIA as id      , CONTINGENCIA_JSON as dte \n" +
                    "FROM far_dte_contingencias\n" +
                    "WHERE ID_DTE_CONTINGENCIA = ?";

            try (PreparedStatement stmt = conn.prepareStatement(queryOrder)) {
                stmt.setInt(1, idContingencia);
                try (ResultSet resultSet = stmt.executeQuery()) {
                    resultSet.next();
                    return resultSet.getString("dte");
                }
            }
        } else {
            throw new IllegalArgumentException(OPERATION_WITH_ID + idContingencia + " Contigencia no esta recibida en MH o el lote ya ha sido enviado");
        }
    }


    /**
     * Collects the DTE_JSON of every operation in the contingency's lots through the lot detail
     * table, always from far_operaciones_dte. No existence check is made, so an unknown
     * contingency yields an empty list. With no ORDER BY, the order is whatever the database
     * returns.
     */
    public static List<String> getLoteDTE(Connection conn, Integer idContingencia) throws SQLException {
        final String query = "select fod.DTE_JSON as dte from far_dte_lotes fdl\n" +
                "         inner join far_dte_lotes_detalle fdld on fdl.ID_DTE_LOTE = fdld.ID_DTE_LOTE\n" +
                "         inner join far_operaciones_dte fod on fdld.ID_OPERACION = fod.ID_OPERACION\n" +
                "         where fdl.ID_DTE_CONTINGENCIA = ?";

        List<String> jsons = new ArrayList<>();

        try (PreparedStatement countStmt = conn.prepareStatement(query)) {
            countStmt.setInt(1, idContingencia);
            try (ResultSet resultSet = countStmt.executeQuery()) {
                while (resultSet.next()) {
                    jsons.add(resultSet.getString("dte"));
                }
            }
        }

        return jsons;
    }

    /**
     * Writes the lot response to every lot row of the contingency. hasNonNull treats a missing key
     * and JSON null alike: estado then defaults to RECHAZADO and CODIGO_LOTE becomes SQL NULL. In
     * that case getLotNumber keeps failing and getJSONContingencyApproved still passes.
     */
    public static void updateLotStatusInfo(Connection conn, Integer idContingencia, JsonNode objResult) throws SQLException {
        final String sql = "UPDATE far_dte_lotes  SET  ESTADO = ?, CODIGO_LOTE = ?, RESPUESTA_DTE = ?, FECHA_PROCESAMIENTO = now()  WHERE ID_DTE_CONTINGENCIA = ? ";

        try (PreparedStatement stmt = conn.prepareStatement(sql)) {
            stmt.setString(1, objResult.hasNonNull(ESTADO) ? objResult.get(ESTADO).asText() : "RECHAZADO");
            stmt.setString(2, objResult.hasNonNull("codigoLote") ? objResult.get("codigoLote").asText() : null);
            stmt.setString(3, objResult.toString());
            stmt.setInt(4, idContingencia);
            stmt.executeUpdate();
        }
    }

    /**
     * Succeeds only after a non-null CODIGO_LOTE has been stored for a contingency that has a
     * sello. The fetch repeats the count's filters, so the code returned is that of the first
     * matching lot read.
     */
    public static String getLotNumber(Connection conn, Integer idContingencia) throws SQLException {
        final String queryCount = SELECT_COUNT_AS + EXIST_OPERATION + " FROM far_dte_contingencias dtc inner join far_dte_lotes fdl on dtc.ID_DTE_CONTINGENCIA = fdl.ID_DTE_CONTINGENCIA WHERE dtc.ID_DTE_CONTINGENCIA = ? AND dtc.SELLO_RECIBIDO IS NOT NULL AND fdl.CODIGO_LOTE IS NOT NULL";
        int count = 0;

        try (PreparedStatement countStmt = conn.prepareStatement(queryCount)) {
            countStmt.setInt(1, idContingencia);
            try (ResultSet resultSet = countStmt.executeQuery()) {
                while (resultSet.next()) {
                    count = resultSet.getInt(EXIST_OPERATION);
                }
            }
        }

        if (count > 0) {
            final String queryOrder = "SELECT fdl.CODIGO_LOTE as cod FROM far_dte_contingencias dtc inner join far_dte_lotes fdl on dtc.ID_DTE_CONTINGENCIA = fdl.ID_DTE_CONTINGENCIA WHERE dtc.ID_DTE_CONTINGENCIA = ? AND dtc.SELLO_RECIBIDO IS NOT NULL AND fdl.CODIGO_LOTE IS NOT NULL";

            try (PreparedStatement stmt = conn.prepareStatement(queryOrder)) {
                stmt.setInt(1, idContingencia);
                try (ResultSet resultSet = stmt.executeQuery()) {
                    resultSet.next();
                    return resultSet.getString("cod");
                }
            }
        } else {
            throw new IllegalArgumentException(OPERATION_WITH_ID + idContingencia + " Contigencia no tiene codigo de lote asociado");
        }
    }

    /**
     * Gathers display data for one operation by joining the caller-named operation and DTE tables
     * with the operation type and branch tables. The existence count checks only the operation
     * table.
     */
    public static InfoDTE getInfoDTE(Connection conn, Integer idOperacion, String table, String tableDTE, String numcontrolFuncion) throws SQLException {
        final String queryCount = SELECT_COUNT_AS + EXIST_OPERATION + " FROM " + table + " WHERE ID_OPERACION = ? ";
        int count = 0;


        try (PreparedStatement countStmt = conn.prepareStatement(queryCount)) {
            countStmt.setInt(1, idOperacion);
            try (ResultSet resultSet = countStmt.executeQuery()) {
                while (resultSet.next()) {
                    count = resultSet.getInt(EXIST_OPERATION);
                }
            }
        }

        // For operation types 202 and 47, nombreCliente is the supplier's NOMBRE_PROVEEDOR found
        // through ID_PROVEEDOR; every other type uses the operation's own NOMBRE_CLIENTE.
        if (count > 0) {
            // FECHA_OPERACION is parsed as year/month/day text and reformatted to day/month/year;
            // the amount has two decimals. tipoDocumento gets a "DTE " prefix unless TIPO_DTE is
            // '00'. sucursal falls back to the branch name when there is no commercial name. url is
            // the company's download URL with the document's TOKEN, as getInfoSMS builds it.
            final String queryOrder = "select date_format(STR_TO_DATE(fop.FECHA_OPERACION, '%Y/%m/%d'), '%d/%m/%Y') as fecha,\n" +
                    "       format(fop.TOTAL_CON_IVA, 2)                                          as monto,\n" +
                    "       CONCAT((SELECT emp.URL_DESCARGA_DTE_QR FROM aco_empresas emp WHERE emp.ID_EMPRESA = fs.ID_EMPRESA), dte.TOKEN) as url,\n" +
                    "       CONCAT(IF(dte.TIPO_DTE <> '00', 'DTE ', ''), fto.NOMBRE_TIPO_OPERACION) as tipoDocumento,\n" +
                    "       IFNULL(fs.NOMBRE_COMERCIAL, fs.NOMBRE_SUCURSAL)                       as sucursal,\n" +
                    "       dte.NUMERO_CONTROL                                                    as numeroControl,\n" +
                    "       dte.SELLO_RECIBIDO                                                    as sello,\n" +
                    "       dte.DTE_JSON                                                          as json,\n" +
                    "       dte.TIPO_DTE                                                          as tipoDTE,\n" +
                    "       dte.CODIGO_GENERACION                                                 as codigoGeneracion,\n" +
                    "       CASE WHEN fto.ID_TIPO_OPERACION = 202 OR fto.ID_TIPO_OPERACION = 47 THEN (SELECT fpr.NOMBRE_PROVEEDOR        FROM far_proveedores fpr WHERE fpr.ID_PROVEEDOR = fop.ID_PROVEEDOR)        ELSE fop.NOMBRE_CLIENTE END                                                  as nombreCliente\n" +
                    "from " + table + " fop\n" +
                    "         inner join far_tipo_operaciones fto on fop.ID_TIPO_OPERACION = fto.ID_TIPO_OPERACION\n" +
                    "         inner join far_sucursales fs on fop.ID_SUCURSAL = fs.ID_SUCURSAL\n" +
                    "         inner join " + tableDTE + " dte on dte.ID_OPERACION = fop.ID_OPERACION\n" +
                    "WHERE fop.ID_OPERACION = ?;";

            try (PreparedStatement stmt = conn.prepareStatement(queryOrder)) {
                stmt.setInt(1, idOperacion);
                try (ResultSet resultSet = stmt.executeQuery()) {
                    resultSet.next();
                    InfoDTE infoDTE = new InfoDTE();
                    infoDTE.setFecha(resultSet.getString("fecha"));
                    infoDTE.setMonto(resultSet.getString("monto"));
                    infoDTE.setTipoDocumento(resultSet.getString("tipoDocumento"));
                    infoDTE.setSucursal(resultSet.getString("sucursal"));
                    infoDTE.setNumeroControl(resultSet.getString("numeroControl"));
                    infoDTE.setSello(resultSet.getString("sello"));
                    infoDTE.setJson(resultSet.getString("json"));
                    infoDTE.setNombreCliente(resultSet.getString("nombreCliente"));
                    infoDTE.setCodigoGeneracion(resultSet.getString("codigoGeneracion"));
                    infoDTE.setTipoDTE(resultSet.getString("tipoDTE"));
                    infoDTE.setUrl(resultSet.getString("url"));
                    return infoDTE;
                }
            }
        } else {
            throw new IllegalArgumentException(OPERATION_WITH_ID + idOperacion + NOT_FOUND);
        }
    }

    /**
     * Variant for far_comprobantes_retencion rows keyed by ID_COMPROBANTE. Document type and
     * branch are fixed literals, and the control number comes from the database function
     * ObtenerNumeroControlDTEComprobanteRetencion. monto is TOTAL_RETENCION unformatted, unlike
     * the two-decimal format() in getInfoDTE, and tipoDTE and url are not set on the result.
     */
    public static InfoDTE getInfoDTEComprobante(Connection conn, Integer idOperacion) throws SQLException {
        final String queryCount = SELECT_COUNT_AS + EXIST_OPERATION + " FROM far_comprobantes_retencion WHERE ID_COMPROBANTE = ? ";
        int count = 0;


        try (PreparedStatement countStmt = conn.prepareStatement(queryCount)) {
            countStmt.setInt(1, idOperacion);
            try (ResultSet resultSet = countStmt.executeQuery()) {
                while (resultSet.next()) {
                    count = resultSet.getInt(EXIST_OPERATION);
                }
            }
        }

        if (count > 0) {
            final String queryOrder = "select date_format(STR_TO_DATE(fcr.FECHA, '%Y/%m/%d'), '%d/%m/%Y')   as fecha,\n" +
                    "       fcr.TOTAL_RETENCION                                           as monto,\n" +
                    "       'DTE Comprobante Retencion'                                   as tipoDocumento,\n" +
                    "       'Oficinas Administrativas'                                    as sucursal,\n" +
                    "       ObtenerNumeroControlDTEComprobanteRetencion(dte.ID_OPERACION) as numeroControl,\n" +
                    "       dte.CODIGO_GENERACION                                         as codigoGeneracion,\n" +
                    "       dte.SELLO_RECIBIDO                                            as sello,\n" +
                    "       dte.DTE_JSON                                                  as json,\n" +
                    "       fp.NOMBRE_PROVEEDOR                                           as nombreCliente\n" +
                    "\n" +
                    "from far_comprobantes_retencion fcr\n" +
                    "         inner join far_comprobantes_retencion_dte dte on fcr.ID_COMPROBANTE = dte.ID_OPERACION\n" +
                    "         inner join far_proveedores fp on fcr.ID_PROVEEDOR = fp.ID_PROVEEDOR\n" +
                    "where fcr.ID_COMPROBANTE = ?";

            try (PreparedStatement stmt = conn.prepareStatement(queryOrder)) {
                stmt.setInt(1, idOperacion);
                try (ResultSet resultSet = stmt.executeQuery()) {
                    resultSet.next();
                    InfoDTE infoDTE = new InfoDTE();
                    infoDTE.setFecha(resultSet.getString("fecha"));
                    infoDTE.setMonto(resultSet.getString("monto"));
                    infoDTE.setTipoDocumento(resultSet.getString("tipoDocumento"));
                    infoDTE.setSucursal(resultSet.getString("sucursal"));
                    infoDTE.setNumeroControl(resultSet.getString("numeroControl"));
                    infoDTE.setSello(resultSet.getString("sello"));
                    infoDTE.setJson(resultSet.getString("json"));
                    infoDTE.setNombreCliente(resultSet.getString("nombreCliente"));
                    infoDTE.setCodigoGeneracion(resultSet.getString("codigoGeneracion"));
                    return infoDTE;
                }
            }
        } else {
            throw new IllegalArgumentException(OPERATION_WITH_ID + idOperacion + NOT_FOUND);
        }
    }

    /**
     * Like updateDTESuccesInfo, but the sello comes from the selloVal field and ESTADO is always
     * written as 'PROCESADO', whatever the response holds. After this, getJSONDTE and
     * getJSONAnularDTE reject the operation. A missing selloVal throws NullPointerException after
     * the log row is inserted.
     */
    public static void updateDTEQInfo(Connection conn, Integer idOperacion, JsonNode objResult, String table, String event, String tableLog) throws SQLException {
        registerIntent(idOperacion, objResult, event, conn, tableLog);

        final String sql = "UPDATE " + table + " SET SELLO_RECIBIDO = ?, ESTADO = ?,RESPUESTA_DTE = ?, FECHA_PROCESAMIENTO = now(), DTE_JSON = JSON_INSERT(DTE_JSON, '$.selloRecibido', ?)  WHERE ID_OPERACION = ? ";

        try (PreparedStatement stmt = conn.prepareStatement(sql)) {
            stmt.setString(1, objResult.get("selloVal").asText());
            stmt.setString(2, "PROCESADO");
            stmt.setString(3, objResult.toString());
            stmt.setString(4, objResult.get("selloVal").asText());
            stmt.setInt(5, idOperacion);
            stmt.executeUpdate();
        }
    }

    /**
     * Loads a report template by its CODIGO string, returning the code, message text and template
     * bytes. If several rows share the code, the first one read is used.
     */
    public static envioReportesWA getJasperReporteEnvio(Connection conn, String codReporte) throws SQLException {
        final String queryCount = SELECT_COUNT_AS + EXIST_OPERATION + " FROM wa_reportes_clientes WHERE CODIGO = ? ";
        int count = 0;


        try (PreparedStatement countStmt = conn.prepareStatement(queryCount)) {
            countStmt.setString(1, codReporte);
            try (ResultSet resultSet = countStmt.executeQuery()) {
                while (resultSet.next()) {
                    count = resultSet.getInt(EXIST_OPERATION);
                }
            }
        }

        if (count > 0) {
            final String query = "SELECT CODIGO, MENSAJE, JASPER FROM `wa_reportes_clientes` WHERE CODIGO = ?";

            try (PreparedStatement stmt = conn.prepareStatement(query)) {
                stmt.setString(1, codReporte);
                try (ResultSet resultSet = stmt.executeQuery()) {
                    resultSet.next();
                    envioReportesWA envio = new envioReportesWA();
                    envio.setCodigoReporte(resultSet.getString("CODIGO"));
                    envio.setJasper(resultSet.getBytes("JASPER"));
                    envio.setMensajeReport(resultSet.getString("MENSAJE"));
                    return envio;
                }
            }
        } else {
            throw new IllegalArgumentException(OPERATION_WITH_ID + codReporte + NOT_FOUND);
        }
    }

    /**
     * monto comes from a correlated subquery that sums all detail rows. Because of that, the join
     * to the detail table, which repeats the header once per detail row, does not inflate the
     * total, and only the first repeated row is read.
     */
    public static InfoReport getInfoAbono(Connection conn, Integer idAbono) throws SQLException {
        final String queryCount = SELECT_COUNT_AS + EXIST_OPERATION + " FROM web_cliente_abonos_bancarios WHERE ID_WEB_CLIENTE_ABONO_BANCARIO = ? ";
        int count = 0;


        try (PreparedStatement countStmt = conn.prepareStatement(queryCount)) {
            countStmt.setInt(1, idAbono);
            try (ResultSet resultSet = countStmt.executeQuery()) {
                while (resultSet.next()) {
                    count = resultSet.getInt(EXIST_OPERATION);
                }
            }
        }

        if (count > 0) {
            // formaPago is 'Efectivo' when ID_BANCO is NULL and otherwise 'Transferencia a '
            // followed by the bank name from the left join. nombreCliente uses NOMBRE_REALIZA_PAGO
            // unless it is NULL or blank after TRIM; for example, '   ' falls back to the client's
            // NOMBRE_CLIENTE.
            final String queryOrder = "SELECT (select sum(aux.monto) from web_cliente_abonos_bancarios_det aux where aux.ID_WEB_CLIENTE_ABONO_BANCARIO = enc.ID_WEB_CLIENTE_ABONO_BANCARIO)   AS      monto, IF(enc.`ID_BANCO` IS NULL,'Efectivo',CONCAT('Transferencia a ', bk.`NOMBRE_BANCO`)) AS formaPago, enc.`FECHA_ABONO`                 AS      fecha,\n" +
                    " IF(enc.NOMBRE_REALIZA_PAGO IS NULL OR LENGTH(TRIM(IFNULL(enc.NOMBRE_REALIZA_PAGO, ''))) = 0, cl.`NOMBRE_CLIENTE`, enc.NOMBRE_REALIZA_PAGO )    AS      nombreCliente, us.`NOMBRE_USUARIO`               AS      nombreVendedor\n" +
                    "FROM web_cliente_abonos_bancarios enc \n" +
                    "INNER JOIN `web_cliente_abonos_bancarios_det` det ON enc.`ID_WEB_CLIENTE_ABONO_BANCARIO` = det.`ID_WEB_CLIENTE_ABONO_BANCARIO`\n" +
                    "INNER JOIN far_clientes cl ON cl.`ID_CLIENTE` = enc.`ID_CLIENTE`\n" +
                    "INNER JOIN far_usuarios us ON us.`ID_USUARIO` = enc.`ID_USUARIO`\n" +
                    "LEFT JOIN far_bancos bk ON bk.`ID_BANCO` = enc.`ID_BANCO`\n" +
                    "WHERE enc.ID_WEB_CLIENTE_ABONO_BANCARIO = ?;";

            try (PreparedStatement stmt = conn.prepareStatement(queryOrder)) {
                stmt.setInt(1, idAbono);
                try (ResultSet resultSet = stmt.executeQuery()) {
                    resultSet.next();
                    InfoReport infoAbono = new InfoReport();
                    infoAbono.setFecha(resultSet.getString("fecha"));
                    infoAbono.setMonto(resultSet.getString("monto"));
                    infoAbono.setNombreCliente(resultSet.getString("nombreCliente"));
                    infoAbono.setNombreVendedor(resultSet.getString("nombreVendedor"));
                    infoAbono.setFormaPago(resultSet.getString("formaPago"));
                    return infoAbono;
                }
            }
        } else {
            throw new IllegalArgumentException(OPERATION_WITH_ID + idAbono + NOT_FOUND);
        }
    }

    /**
     * Returns only MENSAJE_ENVIO_CLIENTE of the template with the given name, wrapped in an
     * envioSMS; the name itself is not copied into the result.
     */
    public static envioSMS getMensajeSMS(Connection conn, String nombreSMS) throws SQLException {
        final String queryCount = SELECT_COUNT_AS + EXIST_OPERATION + " FROM sms_envios_cliente WHERE NOMBRE_ENVIO_CLIENTE = ? ";
        int count = 0;


        try (PreparedStatement countStmt = conn.prepareStatement(queryCount)) {
            countStmt.setString(1, nombreSMS);
            try (ResultSet resultSet = countStmt.executeQuery()) {
                while (resultSet.next()) {
                    count = resultSet.getInt(EXIST_OPERATION);
                }
            }
        }

        if (count > 0) {
            final String query = "SELECT  MENSAJE_ENVIO_CLIENTE FROM `sms_envios_cliente` WHERE NOMBRE_ENVIO_CLIENTE = ?";

            try (PreparedStatement stmt = conn.prepareStatement(query)) {
                stmt.setString(1, nombreSMS);
                try (ResultSet resultSet = stmt.executeQuery()) {
                    resultSet.next();
                    envioSMS envio = new envioSMS();
                    envio.setMensajeSMS(resultSet.getString("MENSAJE_ENVIO_CLIENTE"));
                    return envio;
                }
            }
        } else {
            throw new IllegalArgumentException(OPERATION_WITH_ID + nombreSMS + NOT_FOUND);
        }
    }

    /**
     * Builds SMS data for an operation: client name, control number, the total formatted to two
     * decimals, and a URL made by appending the DTE TOKEN to the company's URL_DESCARGA_DTE_QR.
     * The company is found through the operation's branch.
     */
    public static InfoDTE getInfoSMS(Connection conn, Integer idOperacion) throws SQLException {
        final String queryCount = SELECT_COUNT_AS + EXIST_OPERATION + " FROM far_operaciones_dte WHERE ID_OPERACION = ? ";
        int count = 0;


        try (PreparedStatement countStmt = conn.prepareStatement(queryCount)) {
            countStmt.setInt(1, idOperacion);
            try (ResultSet resultSet = countStmt.executeQuery()) {
                while (resultSet.next()) {
                    count = resultSet.getInt(EXIST_OPERATION);
                }
            }
        }

        if (count > 0) {
            final String queryOrder = "SELECT op.NOMBRE_CLIENTE as nombreCliente, dte.`NUMERO_CONTROL` as numeroControl, format(op.`TOTAL_CON_IVA`, 2) as monto, CONCAT(emp.`URL_DESCARGA_DTE_QR`, dte.`TOKEN`) AS url_consulta\n" +
                    "FROM far_operaciones op\n" +
                    "INNER JOIN far_operaciones_dte dte ON op.`ID_OPERACION` = dte.`ID_OPERACION`\n" +
                    "INNER JOIN aco_empresas emp ON emp.`ID_EMPRESA` = (SELECT aux.ID_EMPRESA FROM far_sucursales aux WHERE aux.ID_SUCURSAL = op.`ID_SUCURSAL`)\n" +
                    "WHERE op.`ID_OPERACION` = ?";

            try (PreparedStatement stmt = conn.prepareStatement(queryOrder)) {
                stmt.setInt(1, idOperacion);
                try (ResultSet resultSet = stmt.executeQuery()) {
                    // Unlike the other readers, this one checks next(). When the count passed but
                    // the joins find nothing, control falls through to the same exception used for
                    // an unknown ID.
                    if (resultSet.next()) {
                        InfoDTE infoDTE = new InfoDTE();
                        infoDTE.setNumeroControl(resultSet.getString("numeroControl"));
                        infoDTE.setMonto(resultSet.getString("monto"));
                        infoDTE.setNombreCliente(resultSet.getString("nombreCliente"));
                        infoDTE.setUrl(resultSet.getString("url_consulta"));
                        return infoDTE;
                    }
                }
            }
        }
        // Reached both when the count is 0 and when the joined query returns no row, so callers
        // see one error for either case.
        throw new IllegalArgumentException(OPERATION_WITH_ID + idOperacion + NOT_FOUND);
    }

}

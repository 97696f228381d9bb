package support;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Base64;

import standins.StandIns;

/**
 * Test helper for electronic documents: switches them on in the test database (as a company that
 * registered with the tax authority would have them: company configuration 8, the branch, the
 * document types, the company's NIT, a certificate with a generated RSA key) with the stand-ins'
 * addresses on free ports, starts the stand-ins (stubs/standins) from those tables, and switches
 * electronic documents off again for the test classes that follow.
 */
public final class Dte {

    public static final String NIT = "06141212901011";
    public static StandIns standIns;

    private Dte() {
    }

    /** Switches electronic documents on and starts the stand-ins (once per run). Call before logging in. */
    public static synchronized StandIns encender() throws Exception {
        try (Connection conn = Gui.db(); Statement st = conn.createStatement()) {
            st.executeUpdate("UPDATE far_empresas_configuraciones SET estado = 'A' WHERE id_empresa_configuracion = 8");
            st.executeUpdate("UPDATE far_sucursales SET APLICA_FACTURA_ELECTRONICA = 1 WHERE ID_SUCURSAL = 1");
            st.executeUpdate("UPDATE far_tipo_operaciones_conf_dte SET ENVIA_DTE = 1 WHERE ID_TIPO_OPERACION IN (2,3,4,5,103,108)");
            if (standIns != null) {
                return standIns;
            }
            int mh = puertoLibre();
            int wp = puertoLibre();
            int sms = puertoLibre();
            int smtp = puertoLibre();
            String url = "http://127.0.0.1:" + mh;
            try (PreparedStatement ps = conn.prepareStatement("UPDATE aco_empresas SET FECHA_INICIO_DTE = CURDATE(), NIT = ?, NRC = '1234567',"
                    + " AMBIENTE_DTE = '00', URL_DESCARGA_DTE_QR = ? WHERE ID_EMPRESA = 1")) {
                ps.setString(1, NIT);
                ps.setString(2, url + "/consultaPublica");
                ps.executeUpdate();
            }
            KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA");
            kpg.initialize(2048);
            KeyPair kp = kpg.generateKeyPair();
            String clave = "clave-privada";
            StringBuilder sha = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-512").digest(clave.getBytes(StandardCharsets.UTF_8))) {
                sha.append(String.format("%02x", b));
            }
            String certificado = "<CertificadoMH><nit>" + NIT + "</nit><publicKey><encodied>"
                    + Base64.getEncoder().encodeToString(kp.getPublic().getEncoded()) + "</encodied></publicKey><privateKey><encodied>"
                    + Base64.getEncoder().encodeToString(kp.getPrivate().getEncoded()) + "</encodied><clave>" + sha
                    + "</clave></privateKey></CertificadoMH>";
            try (PreparedStatement ps = conn.prepareStatement("UPDATE far_empresas_dte_config SET NIT = ?, AUTH_USER = ?, AUTH_PASS = 'clave-api',"
                    + " PASSWORDPRI = ?, CERTIFICADO_ARCHIVO = ?, URL_AUTH = ?, URL_RECEPCION_DTE = ?, URL_RECEPCION_DTE_LOTE = ?,"
                    + " URL_CONSULTA_DTE = ?, URL_CONSULTA_DTE_LOTE = ?, URL_CONTINGENCIA = ?, URL_ANULAR_DTE = ?, URL_CONSULTA_DTE_GET = ?"
                    + " WHERE ID_EMPRESA_DTE_CONFIG = 1")) {
                ps.setString(1, NIT);
                ps.setString(2, NIT);
                ps.setString(3, clave);
                ps.setBytes(4, certificado.getBytes(StandardCharsets.UTF_8));
                ps.setString(5, url + "/seguridad/auth");
                ps.setString(6, url + "/fesv/recepciondte");
                ps.setString(7, url + "/fesv/recepcionlote/");
                ps.setString(8, url + "/fesv/recepcion/consultadte/");
                ps.setString(9, url + "/fesv/recepcion/consultadtelote/");
                ps.setString(10, url + "/fesv/contingencia");
                ps.setString(11, url + "/fesv/anulardte");
                ps.setString(12, url + "/fesv/consulta/");
                ps.executeUpdate();
            }
            try (PreparedStatement ps = conn.prepareStatement("UPDATE far_smtp_config SET SMTP = ?, PUERTO = ? WHERE ID = ?")) {
                Object[][] filas = {{"127.0.0.1", smtp, 1}, {"http://127.0.0.1:" + wp + "/mensajes", wp, 2}, {"http://127.0.0.1:" + sms + "/mensajes", sms, 3}};
                for (Object[] f : filas) {
                    ps.setString(1, (String) f[0]);
                    ps.setString(2, String.valueOf(f[1]));
                    ps.setInt(3, (Integer) f[2]);
                    ps.executeUpdate();
                }
            }
            // GeneralTools.validarEmail looks the domain up in DNS unless it is listed here.
            st.executeUpdate("INSERT INTO far_excepciones_email_dte (DOMINIO) VALUES ('cliente.local')");
            standIns = StandIns.iniciar(conn, new File("target/standins-test/" + System.currentTimeMillis()));
            Runtime.getRuntime().addShutdownHook(new Thread(standIns::detener));
            return standIns;
        }
    }

    /** Switches electronic documents off again (the shipped state); the stand-ins keep running for later classes. */
    public static void apagar() throws Exception {
        try (Connection conn = Gui.db(); Statement st = conn.createStatement()) {
            st.executeUpdate("UPDATE far_empresas_configuraciones SET estado = 'I' WHERE id_empresa_configuracion = 8");
            st.executeUpdate("UPDATE far_sucursales SET APLICA_FACTURA_ELECTRONICA = 0 WHERE ID_SUCURSAL = 1");
            st.executeUpdate("UPDATE far_tipo_operaciones_conf_dte SET ENVIA_DTE = 0");
        }
        // The branch's setting is read at log-in only while configuration 8 is on, into a static the
        // program starts with false: a later start of the program is modelled by setting it back.
        Tools.ConstantesSistema.setAPLICA_FACTURA_ELECTRONICA_SUCURSAL(false);
        Tools.ConstantesSistema.setMODO_CONTINGENCIA(false);
    }

    /**
     * A saved sale of the given type (2 Factura, 3 Credito Fiscal) of today for a new customer, with the given items (quantity, price with
     * IVA, description) and its electronic document registered as the sale leaves it
     * (INSERTAR_OPERACION_A_DTE). Returns the operation id.
     */
    public static int venta(String cliente, Object[]... items) throws Exception {
        return venta(2, cliente, items);
    }

    public static int venta(int tipo, String cliente, Object[]... items) throws Exception {
        try (Connection conn = Gui.db()) {
            int idCliente;
            try (Statement st = conn.createStatement(); ResultSet rs = st.executeQuery("SELECT IFNULL(MAX(ID_CLIENTE),0) + 1 FROM far_clientes")) {
                rs.next();
                idCliente = rs.getInt(1);
            }
            try (PreparedStatement ps = conn.prepareStatement("INSERT INTO far_clientes (ID_CLIENTE, NOMBRE_CLIENTE, DIRECCION, DUI, NIT, REGISTRO, GIRO, ID_PAIS) VALUES (?,?,?,?,'0614-121290-102-2','234567-8','Comercio',2)")) {
                ps.setInt(1, idCliente);
                ps.setString(2, cliente);
                ps.setString(3, "Col. Escalon, San Salvador");
                ps.setString(4, "01234567-8");
                ps.executeUpdate();
            }
            int id;
            try (Statement st = conn.createStatement(); ResultSet rs = st.executeQuery("SELECT IFNULL(MAX(ID_OPERACION),0) + 1 FROM far_operaciones")) {
                rs.next();
                id = rs.getInt(1);
            }
            double total = 0;
            for (Object[] item : items) {
                total += ((Number) item[0]).doubleValue() * ((Number) item[1]).doubleValue();
            }
            try (PreparedStatement ps = conn.prepareStatement("INSERT INTO far_operaciones (ID_OPERACION, ID_TIPO_OPERACION, ID_SUCURSAL, ID_CLIENTE,"
                    + " NOMBRE_CLIENTE, DIRECCION_CLIENTE, FECHA_OPERACION, HORA_OPERACION, ESTADO, ID_FORMA_PAGO, TOTAL_CON_IVA, IVA, ID_USUARIO,"
                    + " PERMITIR_REIMPRESION) VALUES (?, ?, 1, ?, ?, ?, DATE_FORMAT(CURDATE(),'%Y/%m/%d'), DATE_FORMAT(NOW(),'%H:%i:%s'), 'A', 1, ?, ?, 'admin', 'No')")) {
                ps.setInt(1, id);
                ps.setInt(2, tipo);
                ps.setInt(3, idCliente);
                ps.setString(4, cliente);
                ps.setString(5, "Col. Escalon, San Salvador");
                ps.setDouble(6, total);
                ps.setDouble(7, Math.round((total - total / 1.13) * 100) / 100.0);
                ps.executeUpdate();
            }
            try (PreparedStatement ps = conn.prepareStatement("INSERT INTO far_operaciones_detalle (ID_OPERACION, ID_PRODUCTO, DESCRIPCION,"
                    + " UNIDADES_VENDIDAS, PRECIO_VENTA, GRAVADA, EXENTA, NO_SUJETAS, ESTADO_ITEM, CORRELATIVO, ID_SUCURSAL) VALUES (?,?,?,?,?,?,0,0,'G',?,1)")) {
                int n = 0;
                for (Object[] item : items) {
                    double cantidad = ((Number) item[0]).doubleValue();
                    double precio = ((Number) item[1]).doubleValue();
                    ps.setInt(1, id);
                    ps.setString(2, "SRV" + (++n));
                    ps.setString(3, (String) item[2]);
                    ps.setDouble(4, -cantidad);
                    ps.setDouble(5, precio);
                    ps.setDouble(6, cantidad * precio);
                    ps.setInt(7, n);
                    ps.executeUpdate();
                }
            }
            try (PreparedStatement ps = conn.prepareStatement("{call INSERTAR_OPERACION_A_DTE(?)}")) {
                ps.setInt(1, id);
                ps.execute();
            }
            return id;
        }
    }

    /** Generates the document's JSON and sends it to the tax authority, as the sale does after saving (DTETools). */
    public static void sellar(int idOperacion) throws Exception {
        try (Connection conn = Gui.db()) {
            if (!Tools.DTETools.generarDTE(conn, String.valueOf(idOperacion))) {
                throw new AssertionError("DTE_GENERAR_JSON failed for " + idOperacion);
            }
            Tools.DTETools.enviarDTE(conn, String.valueOf(idOperacion));
        }
    }

    /** Adds a recipient of the document (1 WhatsApp, 2 e-mail, 4 SMS), pending. */
    public static void destinatario(int idOperacion, int tipo, String dato) throws Exception {
        try (Connection conn = Gui.db();
             PreparedStatement ps = conn.prepareStatement("INSERT INTO far_operaciones_envios_dte (ID_OPERACION, ID_TIPO_ENVIO_DTE, DATO, NOMBRE_CONTACTO, ENVIADO) VALUES (?,?,?,'Contacto',0)")) {
            ps.setInt(1, idOperacion);
            ps.setInt(2, tipo);
            ps.setString(3, dato);
            ps.executeUpdate();
        }
    }

    /** A free TCP port of this machine. */
    public static int puertoLibre() throws Exception {
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }
}

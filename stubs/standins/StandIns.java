/*
 * Starts the stand-ins for the outside servers the program talks to, at the addresses its tables
 * name: the tax authority (MinisterioHacienda) at the port of far_empresas_dte_config.URL_AUTH with
 * that row's AUTH_USER/AUTH_PASS and the public key of its CERTIFICADO_ARCHIVO; for each
 * far_smtp_config row, an HTTP gateway (PasarelaMensajes: row 3 is the SMS gateway svfe uses,
 * other http rows WhatsApp) or the SMTP server (ServidorCorreo, GreenMail). Messages are kept under
 * target/standins/. Started by `run` (java standins.StandIns config.properties) and by the tests.
 */
package standins;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.net.URI;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class StandIns {

    public MinisterioHacienda hacienda;
    public PasarelaMensajes whatsapp;
    public PasarelaMensajes sms;
    public ServidorCorreo correo;
    private final List<Runnable> paradas = new ArrayList<Runnable>();

    /** Reads the addresses from the tables and starts each stand-in; one that can't start is reported and skipped. */
    public static StandIns iniciar(Connection conn, File carpeta) throws Exception {
        StandIns s = new StandIns();
        try (PreparedStatement ps = conn.prepareStatement(
                "SELECT URL_AUTH, AUTH_USER, AUTH_PASS, CERTIFICADO_ARCHIVO FROM far_empresas_dte_config WHERE ID_EMPRESA_DTE_CONFIG = 1");
             ResultSet rs = ps.executeQuery()) {
            if (rs.next() && rs.getString(1) != null) {
                byte[] cert = rs.getBytes(4);
                try {
                    s.hacienda = new MinisterioHacienda(URI.create(rs.getString(1)).getPort(), rs.getString(2), rs.getString(3),
                            cert == null ? null : llavePublica(new String(cert, "UTF-8")));
                    s.paradas.add(s.hacienda::detener);
                    System.out.println("Ministerio de Hacienda (stand-in): " + rs.getString(1));
                } catch (Exception e) {
                    System.out.println("Ministerio de Hacienda (stand-in) no arranco: " + e);
                }
            }
        }
        try (PreparedStatement ps = conn.prepareStatement("SELECT ID, SMTP, PUERTO, CONTRASENA FROM far_smtp_config ORDER BY ID");
             ResultSet rs = ps.executeQuery()) {
            while (rs.next()) {
                int id = rs.getInt(1);
                String smtp = String.valueOf(rs.getString(2));
                try {
                    if (smtp.startsWith("http")) {
                        URI uri = URI.create(smtp);
                        String nombre = id == 3 ? "sms" : "whatsapp-" + id;
                        PasarelaMensajes p = new PasarelaMensajes(uri.getPort(), uri.getPath(), rs.getString(4), new File(carpeta, nombre));
                        if (id == 3) {
                            s.sms = p;
                        } else {
                            s.whatsapp = p;
                        }
                        s.paradas.add(p::detener);
                        System.out.println("Pasarela " + nombre + " (stand-in): " + smtp + " -> " + p.getCarpeta());
                    } else {
                        int puerto = Integer.parseInt(rs.getString(3).trim());
                        s.correo = ServidorCorreo.iniciar(puerto, puerto + 1);
                        s.paradas.add(s.correo::detener);
                        System.out.println("SMTP (GreenMail): 127.0.0.1:" + puerto + ", IMAP 127.0.0.1:" + (puerto + 1));
                    }
                } catch (Exception e) {
                    System.out.println("Stand-in de far_smtp_config " + id + " no arranco: " + e);
                }
            }
        }
        return s;
    }

    public void detener() {
        for (Runnable r : paradas) {
            r.run();
        }
    }

    /**
     * The public key of the certificate XML (CertificadoMH): publicKey/encodied (X.509) when present,
     * else derived from privateKey/encodied (PKCS#8 RSA key).
     */
    public static PublicKey llavePublica(String xml) throws Exception {
        if (xml.trim().isEmpty()) {
            return null;
        }
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml.trim())));
        KeyFactory kf = KeyFactory.getInstance("RSA");
        String publica = encodied(doc, "publicKey");
        if (publica != null) {
            return kf.generatePublic(new X509EncodedKeySpec(Base64.getMimeDecoder().decode(publica)));
        }
        String privada = encodied(doc, "privateKey");
        if (privada == null) {
            return null;
        }
        RSAPrivateCrtKey k = (RSAPrivateCrtKey) kf.generatePrivate(new PKCS8EncodedKeySpec(Base64.getMimeDecoder().decode(privada)));
        return kf.generatePublic(new RSAPublicKeySpec(k.getModulus(), k.getPublicExponent()));
    }

    private static String encodied(Document doc, String llave) {
        NodeList n = doc.getElementsByTagName(llave);
        if (n.getLength() == 0) {
            return null;
        }
        NodeList e = ((Element) n.item(0)).getElementsByTagName("encodied");
        return e.getLength() == 0 ? null : e.item(0).getTextContent().trim();
    }

    /** java standins.StandIns config.properties: starts the stand-ins and keeps them until the process is stopped. */
    public static void main(String[] args) throws Exception {
        Properties p = new Properties();
        try (InputStream in = new FileInputStream(args.length > 0 ? args[0] : "config.properties")) {
            p.load(in);
        }
        Class.forName("com.mysql.jdbc.Driver");
        final StandIns s;
        try (Connection conn = DriverManager.getConnection("jdbc:mysql://" + p.getProperty("servidor") + ":" + p.getProperty("puerto")
                + "/" + p.getProperty("basedatos") + "?useSSL=false", p.getProperty("user"), p.getProperty("password"))) {
            s = iniciar(conn, new File("target/standins"));
        }
        Runtime.getRuntime().addShutdownHook(new Thread(s::detener));
        Thread.currentThread().join();
    }
}

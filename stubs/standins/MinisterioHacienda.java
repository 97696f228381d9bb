/*
 * Stand-in for El Salvador's tax authority (Ministerio de Hacienda, MH) electronic-document web
 * service, which can't be reached from here. It answers the endpoints svfe's MH class calls, at
 * the paths of the URLs in far_empresas_dte_config:
 *   POST /seguridad/auth (form user, pwd)              -> {"status":"OK","body":{"token":"Bearer ..."}}
 *   POST /fesv/recepciondte (JWS RS512 document)       -> selloRecibido + estado PROCESADO, or RECHAZADO
 *   POST /fesv/recepcion/consultadte/ (nitEmisor, tdte, codigoGeneracion) -> the answer it gave
 *   GET  /fesv/consulta/{codigoGeneracion}             -> selloVal of the held document
 *   POST /fesv/anulardte (JWS of the invalidation)    -> seal of the annulment, or RECHAZADO
 *   POST /fesv/contingencia, /fesv/recepcionlote/, GET /fesv/recepcion/consultadtelote/{codigoLote}
 *   GET  /consultaPublica?ambiente&codGen&fechaEmi (the customer's link, aco_empresas.URL_DESCARGA_DTE_QR + TOKEN)
 * It checks the token, verifies the signature with the public key of the taxpayer's certificate,
 * reads the payload, refuses a document whose fields disagree with the request or with the
 * authenticated taxpayer, that has no items or wrong totals, or that it already holds sealed;
 * the seal is computed from the document, and what it received is kept for consult/annulment.
 */
package standins;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.Signature;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class MinisterioHacienda {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    private final HttpServer server;
    private final String usuario;
    private final String clave;
    private final PublicKey llavePublica;
    /** token -> taxpayer (user) it was given to. */
    private final Map<String, String> tokens = new ConcurrentHashMap<String, String>();
    /** codigoGeneracion -> what was received and answered. */
    private final Map<String, Documento> documentos = new ConcurrentHashMap<String, Documento>();
    private final Map<String, ArrayNode> lotes = new ConcurrentHashMap<String, ArrayNode>();

    /** A document as received: its payload, the answer given, and the annulment seal once annulled. */
    public static final class Documento {
        public final JsonNode dte;
        public final ObjectNode respuesta;
        public String selloAnulacion;

        Documento(JsonNode dte, ObjectNode respuesta) {
            this.dte = dte;
            this.respuesta = respuesta;
        }
    }

    /**
     * @param puerto port on 127.0.0.1
     * @param usuario the taxpayer's MH user (its NIT), @param clave its password
     * @param llavePublica public key of the taxpayer's certificate (null: no certificate registered)
     */
    public MinisterioHacienda(int puerto, String usuario, String clave, PublicKey llavePublica) throws IOException {
        this.usuario = usuario;
        this.clave = clave;
        this.llavePublica = llavePublica;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", puerto), 0);
        server.createContext("/seguridad/auth", this::auth);
        server.createContext("/fesv/recepciondte", x -> conToken(x, this::recepcion));
        server.createContext("/fesv/recepcion/consultadte", x -> conToken(x, this::consulta));
        server.createContext("/fesv/recepcion/consultadtelote", x -> conToken(x, this::consultaLote));
        server.createContext("/fesv/consulta", x -> conToken(x, this::consultaGet));
        server.createContext("/fesv/anulardte", x -> conToken(x, this::anulacion));
        server.createContext("/fesv/contingencia", x -> conToken(x, this::contingencia));
        server.createContext("/fesv/recepcionlote", x -> conToken(x, this::lote));
        server.createContext("/consultaPublica", this::consultaPublica);
        server.start();
    }

    public int getPuerto() {
        return server.getAddress().getPort();
    }

    public void detener() {
        server.stop(0);
    }

    /** The document held under this generation code, or null. */
    public Documento getDocumento(String codigoGeneracion) {
        return documentos.get(codigoGeneracion);
    }

    private interface Manejador {
        void manejar(HttpExchange x, String nit) throws IOException;
    }

    private void auth(HttpExchange x) throws IOException {
        Map<String, String> form = new HashMap<String, String>();
        for (String par : leer(x).split("&")) {
            int i = par.indexOf('=');
            if (i > 0) {
                form.put(URLDecoder.decode(par.substring(0, i), StandardCharsets.UTF_8),
                        URLDecoder.decode(par.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        ObjectNode res = MAPPER.createObjectNode();
        if (usuario == null || !usuario.equals(form.get("user")) || !String.valueOf(clave).equals(form.get("pwd"))) {
            res.put("status", "ERROR");
            res.putNull("body");
            res.put("message", "Usuario o contraseña incorrectos");
            responder(x, 401, res);
            return;
        }
        String token = "Bearer " + UUID.randomUUID().toString().replace("-", "");
        // The token is a random value that stays valid for as long as this server runs, because
        // nothing removes it from tokens. Tokens from the MH service expire after a set period, so
        // a client that holds a token longer than that is never refused here.
        tokens.put(token, usuario);
        res.put("status", "OK");
        ObjectNode body = res.putObject("body");
        body.put("user", usuario);
        body.put("token", token);
        body.put("tokenType", "Bearer");
        responder(x, 200, res);
    }

    private void conToken(HttpExchange x, Manejador m) throws IOException {
        String nit = tokens.get(String.valueOf(x.getRequestHeaders().getFirst("Authorization")));
        if (nit == null) {
            x.sendResponseHeaders(401, -1);
            x.close();
            return;
        }
        m.manejar(x, nit);
    }

    private void recepcion(HttpExchange x, String nit) throws IOException {
        JsonNode req = MAPPER.readTree(leer(x));
        List<String> obs = new ArrayList<String>();
        JsonNode dte = payload(req.path("documento").asText(), obs);
        ObjectNode res = recibir(req, dte, nit, obs, req.path("codigoGeneracion").asText(null));
        responder(x, res.hasNonNull("selloRecibido") ? 200 : 400, res);
    }

    /** Checks a received document and, when right, seals and keeps it. Returns the answer. */
    private ObjectNode recibir(JsonNode req, JsonNode dte, String nit, List<String> obs, String codigoPedido) {
        JsonNode ident = dte == null ? MAPPER.createObjectNode() : dte.path("identificacion");
        String codigo = ident.path("codigoGeneracion").asText(codigoPedido);
        if (dte != null) {
            igual(obs, "ambiente", req.path("ambiente").asText(null), ident.path("ambiente").asText(null));
            igual(obs, "tipoDte", req.path("tipoDte").asText(null), ident.path("tipoDte").asText(null));
            if (codigoPedido != null) {
                igual(obs, "codigoGeneracion", codigoPedido, codigo);
            }
            if (req.hasNonNull("version")) {
                igual(obs, "version", req.path("version").asText(), ident.path("version").asText(null));
            }
            if (!nit.equals(dte.path("emisor").path("nit").asText())) {
                obs.add("[emisor.nit] EL NIT DEL EMISOR NO CORRESPONDE AL USUARIO AUTENTICADO");
            }
            if (codigo == null || !codigo.matches("[0-9A-F]{8}-[0-9A-F]{4}-[0-9A-F]{4}-[0-9A-F]{4}-[0-9A-F]{12}")) {
                obs.add("[identificacion.codigoGeneracion] FORMATO NO VALIDO");
            }
            String control = ident.path("numeroControl").asText("");
            if (!control.matches("DTE-" + ident.path("tipoDte").asText() + "-[A-Z0-9]{8}-\\d{15}")) {
                obs.add("[identificacion.numeroControl] FORMATO NO VALIDO");
            }
            // Only the item list and the sum against subTotalVentas are checked here. The MH
            // service validates the whole document against the JSON schema of its type, so a
            // document this class seals may still be refused there.
            JsonNode items = dte.path("cuerpoDocumento");
            if (!items.isArray() || items.size() == 0) {
                obs.add("[cuerpoDocumento] EL DOCUMENTO NO TIENE ITEMS");
            } else {
                double suma = 0;
                for (JsonNode item : items) {
                    suma += item.path("ventaGravada").asDouble() + item.path("ventaExenta").asDouble() + item.path("ventaNoSuj").asDouble();
                }
                double subTotal = dte.path("resumen").path("subTotalVentas").asDouble();
                if (Math.abs(suma - subTotal) > 0.01) {
                    obs.add("[resumen.subTotalVentas] CALCULO INCORRECTO: " + subTotal + " Y LOS ITEMS SUMAN " + Math.round(suma * 100) / 100.0);
                }
            }
            Documento previo = codigo == null ? null : documentos.get(codigo);
            if (previo != null && previo.respuesta.hasNonNull("selloRecibido")) {
                obs.add("[identificacion.codigoGeneracion] YA EXISTE UN REGISTRO CON ESE VALOR");
            }
        }
        ObjectNode res = respuesta(ident.path("ambiente").asText(req.path("ambiente").asText("00")), codigo);
        if (obs.isEmpty()) {
            res.put("estado", "PROCESADO");
            res.put("selloRecibido", sello(dte));
            res.put("codigoMsg", "001");
            res.put("descripcionMsg", "RECIBIDO");
        } else {
            res.put("estado", "RECHAZADO");
            res.putNull("selloRecibido");
            res.put("codigoMsg", "004");
            res.put("descripcionMsg", "DOCUMENTO NO VALIDO");
        }
        ArrayNode o = res.putArray("observaciones");
        obs.forEach(o::add);
        Documento previo = codigo == null ? null : documentos.get(codigo);
        if (dte != null && codigo != null && (previo == null || !previo.respuesta.hasNonNull("selloRecibido"))) {
            // Everything received is kept only in this object's maps, so it is gone once the
            // object is dropped, unlike the MH service, which keeps its records.
            documentos.put(codigo, new Documento(dte, res));
        }
        return res;
    }

    private void consulta(HttpExchange x, String nit) throws IOException {
        JsonNode req = MAPPER.readTree(leer(x));
        Documento d = documentos.get(req.path("codigoGeneracion").asText(""));
        if (d == null || !nit.equals(req.path("nitEmisor").asText()) || !nit.equals(d.dte.path("emisor").path("nit").asText())
                || !d.dte.path("identificacion").path("tipoDte").asText().equals(req.path("tdte").asText())) {
            ObjectNode res = MAPPER.createObjectNode();
            res.put("codigoMsg", "404");
            res.put("descripcionMsg", "NO SE ENCONTRO EL DOCUMENTO " + req.path("codigoGeneracion").asText(""));
            res.putArray("observaciones");
            responder(x, 404, res);
            return;
        }
        responder(x, 200, d.respuesta);
    }

    /** The public page the customer's QR/link opens (?ambiente, codGen, fechaEmi): the document's state and seal. */
    private void consultaPublica(HttpExchange x) throws IOException {
        // Answers with JSON for the test to read, whereas the MH service's public consult, which
        // the customer's link opens, is a web page meant for people.
        Map<String, String> q = new HashMap<String, String>();
        String query = x.getRequestURI().getRawQuery();
        for (String par : query == null ? new String[0] : query.split("&")) {
            int i = par.indexOf('=');
            if (i > 0) {
                q.put(par.substring(0, i), URLDecoder.decode(par.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        Documento d = documentos.get(String.valueOf(q.get("codGen")));
        ObjectNode res = MAPPER.createObjectNode();
        if (d == null || !d.respuesta.hasNonNull("selloRecibido")
                || !d.dte.path("identificacion").path("fecEmi").asText().equals(q.get("fechaEmi"))
                || !d.dte.path("identificacion").path("ambiente").asText().equals(q.get("ambiente"))) {
            res.put("descripcionMsg", "NO SE ENCONTRO EL DOCUMENTO");
            responder(x, 404, res);
            return;
        }
        res.put("codigoGeneracion", d.respuesta.path("codigoGeneracion").asText());
        res.put("numeroControl", d.dte.path("identificacion").path("numeroControl").asText());
        res.put("selloRecibido", d.respuesta.path("selloRecibido").asText());
        res.put("estado", d.selloAnulacion == null ? "PROCESADO" : "INVALIDADO");
        res.put("totalPagar", d.dte.path("resumen").path("totalPagar").asDouble());
        responder(x, 200, res);
    }

    private void consultaGet(HttpExchange x, String nit) throws IOException {
        String path = x.getRequestURI().getPath();
        Documento d = documentos.get(path.substring(path.lastIndexOf('/') + 1));
        ObjectNode res = MAPPER.createObjectNode();
        if (d == null || !d.respuesta.hasNonNull("selloRecibido") || !nit.equals(d.dte.path("emisor").path("nit").asText())) {
            res.put("descripcionMsg", "NO SE ENCONTRO EL DOCUMENTO");
            responder(x, 404, res);
            return;
        }
        res.put("codigoGeneracion", d.respuesta.path("codigoGeneracion").asText());
        res.put("selloVal", d.respuesta.path("selloRecibido").asText());
        res.put("estado", d.selloAnulacion == null ? "PROCESADO" : "INVALIDADO");
        res.put("fhProcesamiento", d.respuesta.path("fhProcesamiento").asText());
        responder(x, 200, res);
    }

    private void anulacion(HttpExchange x, String nit) throws IOException {
        JsonNode req = MAPPER.readTree(leer(x));
        List<String> obs = new ArrayList<String>();
        JsonNode evento = payload(req.path("documento").asText(), obs);
        JsonNode doc = evento == null ? MAPPER.createObjectNode() : evento.path("documento");
        String codigoEvento = evento == null ? null : evento.path("identificacion").path("codigoGeneracion").asText(null);
        Documento d = documentos.get(doc.path("codigoGeneracion").asText(""));
        if (evento != null) {
            igual(obs, "ambiente", req.path("ambiente").asText(null), evento.path("identificacion").path("ambiente").asText(null));
            if (req.hasNonNull("codigoGeneracion")) {
                igual(obs, "codigoGeneracion", req.path("codigoGeneracion").asText(), codigoEvento);
            }
            if (!nit.equals(evento.path("emisor").path("nit").asText())) {
                obs.add("[emisor.nit] EL NIT DEL EMISOR NO CORRESPONDE AL USUARIO AUTENTICADO");
            }
            if (d == null || !d.respuesta.hasNonNull("selloRecibido")) {
                obs.add("[documento.codigoGeneracion] EL DOCUMENTO A INVALIDAR NO EXISTE O NO FUE PROCESADO");
            } else {
                igual(obs, "documento.selloRecibido", d.respuesta.path("selloRecibido").asText(), doc.path("selloRecibido").asText(null));
                igual(obs, "documento.tipoDte", d.dte.path("identificacion").path("tipoDte").asText(), doc.path("tipoDte").asText(null));
                igual(obs, "documento.numeroControl", d.dte.path("identificacion").path("numeroControl").asText(), doc.path("numeroControl").asText(null));
                if (d.selloAnulacion != null) {
                    obs.add("[documento.codigoGeneracion] EL DOCUMENTO YA FUE INVALIDADO");
                }
            }
            if (evento.path("motivo").path("motivoAnulacion").asText("").trim().isEmpty()) {
                obs.add("[motivo.motivoAnulacion] CAMPO REQUERIDO");
            }
        }
        ObjectNode res = respuesta(req.path("ambiente").asText("00"), codigoEvento);
        ArrayNode o = res.putArray("observaciones");
        obs.forEach(o::add);
        if (obs.isEmpty()) {
            d.selloAnulacion = sello(evento);
            res.put("estado", "PROCESADO");
            res.put("selloRecibido", d.selloAnulacion);
            res.put("codigoMsg", "001");
            res.put("descripcionMsg", "RECIBIDO");
            responder(x, 200, res);
        } else {
            res.put("estado", "RECHAZADO");
            res.putNull("selloRecibido");
            res.put("codigoMsg", "004");
            res.put("descripcionMsg", "EVENTO DE INVALIDACION NO VALIDO");
            responder(x, 400, res);
        }
    }

    private void contingencia(HttpExchange x, String nit) throws IOException {
        JsonNode req = MAPPER.readTree(leer(x));
        List<String> obs = new ArrayList<String>();
        JsonNode evento = payload(req.path("documento").asText(), obs);
        if (evento != null) {
            igual(obs, "nit", nit, req.path("nit").asText(null));
            if (!nit.equals(evento.path("emisor").path("nit").asText())) {
                obs.add("[emisor.nit] EL NIT DEL EMISOR NO CORRESPONDE AL USUARIO AUTENTICADO");
            }
        }
        ObjectNode res = MAPPER.createObjectNode();
        res.put("fechaHora", fecha());
        ArrayNode o = res.putArray("observaciones");
        obs.forEach(o::add);
        if (obs.isEmpty()) {
            res.put("estado", "RECIBIDO");
            res.put("selloRecibido", sello(evento));
            res.put("mensaje", "EVENTO DE CONTINGENCIA RECIBIDO");
            responder(x, 200, res);
        } else {
            res.put("estado", "RECHAZADO");
            res.putNull("selloRecibido");
            res.put("mensaje", "EVENTO DE CONTINGENCIA NO VALIDO");
            responder(x, 400, res);
        }
    }

    private void lote(HttpExchange x, String nit) throws IOException {
        JsonNode req = MAPPER.readTree(leer(x));
        ObjectNode res = MAPPER.createObjectNode();
        if (!nit.equals(req.path("nitEmisor").asText()) || !req.path("documentos").isArray()) {
            res.put("descripcionMsg", "LOTE NO VALIDO");
            ArrayNode o = res.putArray("observaciones");
            o.add("[nitEmisor] EL NIT DEL EMISOR NO CORRESPONDE AL USUARIO AUTENTICADO");
            responder(x, 400, res);
            return;
        }
        ArrayNode resultados = MAPPER.createArrayNode();
        for (JsonNode jws : req.path("documentos")) {
            List<String> obs = new ArrayList<String>();
            JsonNode dte = payload(jws.asText(), obs);
            ObjectNode pedido = MAPPER.createObjectNode();
            pedido.put("ambiente", req.path("ambiente").asText());
            if (dte != null) {
                pedido.put("tipoDte", dte.path("identificacion").path("tipoDte").asText());
            }
            // Each document of the batch is checked and sealed before the answer is sent, so
            // consultaLote already holds every result on its first call. The MH service answers a
            // batch as received and processes it afterwards, so its consult by codigoLote can show
            // documents not yet processed.
            resultados.add(recibir(pedido, dte, nit, obs, null));
        }
        String codigoLote = UUID.randomUUID().toString().toUpperCase();
        lotes.put(codigoLote, resultados);
        res.put("version", 2);
        res.put("ambiente", req.path("ambiente").asText());
        res.put("idEnvio", req.path("idEnvio").asText());
        res.put("estado", "RECIBIDO");
        res.put("codigoLote", codigoLote);
        res.put("fhProcesamiento", fecha());
        res.put("descripcionMsg", "LOTE RECIBIDO, VALIDADO Y PROCESADO");
        responder(x, 200, res);
    }

    private void consultaLote(HttpExchange x, String nit) throws IOException {
        String path = x.getRequestURI().getPath();
        ArrayNode resultados = lotes.get(path.substring(path.lastIndexOf('/') + 1));
        ObjectNode res = MAPPER.createObjectNode();
        if (resultados == null) {
            res.put("descripcionMsg", "NO SE ENCONTRO EL LOTE");
            responder(x, 404, res);
            return;
        }
        ArrayNode procesados = res.putArray("procesados");
        ArrayNode rechazados = res.putArray("rechazados");
        for (JsonNode r : resultados) {
            (r.hasNonNull("selloRecibido") ? procesados : rechazados).add(r);
        }
        responder(x, 200, res);
    }

    /** The payload of the JWS, after checking its signature; null (and an observation) when it can't be read or verified. */
    private JsonNode payload(String jws, List<String> obs) {
        String[] partes = jws == null ? new String[0] : jws.split("\\.");
        if (partes.length != 3) {
            obs.add("[documento] NO ES UN DOCUMENTO FIRMADO (JWS)");
            return null;
        }
        try {
            Base64.Decoder b64 = Base64.getUrlDecoder();
            JsonNode header = MAPPER.readTree(b64.decode(partes[0]));
            if (llavePublica == null) {
                obs.add("[documento] EL CONTRIBUYENTE NO TIENE CERTIFICADO REGISTRADO");
                return null;
            }
            Signature s = Signature.getInstance("SHA512withRSA");
            s.initVerify(llavePublica);
            s.update((partes[0] + "." + partes[1]).getBytes(StandardCharsets.US_ASCII));
            if (!"RS512".equals(header.path("alg").asText()) || !s.verify(b64.decode(partes[2]))) {
                obs.add("[documento] FIRMA NO VALIDA");
                return null;
            }
            return MAPPER.readTree(b64.decode(partes[1]));
        } catch (Exception e) {
            obs.add("[documento] NO SE PUDO LEER EL DOCUMENTO: " + e.getMessage());
            return null;
        }
    }

    private static void igual(List<String> obs, String campo, String pedido, String documento) {
        if (pedido == null || !pedido.equals(documento)) {
            obs.add("[" + campo + "] EL VALOR DE LA PETICION (" + pedido + ") NO COINCIDE CON EL DEL DOCUMENTO (" + documento + ")");
        }
    }

    /** Seal: the year and the first 36 hex digits of the SHA-256 of the document as received. */
    private static String sello(JsonNode documento) {
        try {
            byte[] h = MessageDigest.getInstance("SHA-256").digest(MAPPER.writeValueAsBytes(documento));
            StringBuilder sb = new StringBuilder(new SimpleDateFormat("yyyy").format(new Date()));
            for (int i = 0; i < 18; i++) {
                sb.append(String.format("%02X", h[i]));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static ObjectNode respuesta(String ambiente, String codigo) {
        ObjectNode res = MAPPER.createObjectNode();
        res.put("version", 2);
        res.put("ambiente", ambiente);
        res.put("versionApp", 2);
        res.put("codigoGeneracion", codigo);
        res.put("fhProcesamiento", fecha());
        res.put("clasificaMsg", "10");
        return res;
    }

    private static String fecha() {
        return new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date());
    }

    private static String leer(HttpExchange x) throws IOException {
        return new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static void responder(HttpExchange x, int status, JsonNode body) throws IOException {
        byte[] b = MAPPER.writeValueAsBytes(body);
        x.getResponseHeaders().set("Content-Type", "application/json");
        x.sendResponseHeaders(status, b.length);
        try (OutputStream out = x.getResponseBody()) {
            out.write(b);
        }
    }
}

/*
 * Stand-in for the WhatsApp and SMS gateways the svfe classes WP and SMS post to (the URL in the
 * SMTP column of far_smtp_config; its CONTRASENA, when set, is the gateway's token), which can't be
 * reached from here. It accepts POST {"numero", "mensaje", "archivo" (base64), "nombreArchivo",
 * "tipoArchivo"} with at least a message or a file, checks the number and the token, and keeps each
 * message in a folder of its own (mensaje.json and the decoded file), answering
 * {"estado":"ENVIADO","id":n}; a wrong message gets HTTP 400 with {"error": ...}.
 */
package standins;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicInteger;

public class PasarelaMensajes {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    private final HttpServer server;
    private final File carpeta;
    private final String token;
    private final AtomicInteger siguiente = new AtomicInteger();

    /**
     * @param puerto port on 127.0.0.1, @param ruta path of the URL (e.g. /mensajes)
     * @param token token the callers must send (null or empty: none), @param carpeta where messages are kept
     */
    public PasarelaMensajes(int puerto, String ruta, String token, File carpeta) throws IOException {
        this.token = token;
        this.carpeta = carpeta;
        carpeta.mkdirs();
        File[] previos = carpeta.listFiles(File::isDirectory);
        siguiente.set(previos == null ? 0 : previos.length);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", puerto), 0);
        server.createContext(ruta, this::recibir);
        server.start();
    }

    public int getPuerto() {
        return server.getAddress().getPort();
    }

    public File getCarpeta() {
        return carpeta;
    }

    public void detener() {
        server.stop(0);
    }

    private void recibir(HttpExchange x) throws IOException {
        if (!"POST".equals(x.getRequestMethod())) {
            responder(x, 405, "error", "Solo POST");
            return;
        }
        if (token != null && !token.isEmpty() && !("Bearer " + token).equals(x.getRequestHeaders().getFirst("Authorization"))) {
            responder(x, 401, "error", "Token no valido");
            return;
        }
        JsonNode msg;
        try {
            msg = MAPPER.readTree(x.getRequestBody().readAllBytes());
        } catch (IOException e) {
            responder(x, 400, "error", "El cuerpo no es JSON");
            return;
        }
        String numero = msg.path("numero").asText("");
        if (!numero.matches("\\+?\\d{8,15}")) {
            responder(x, 400, "error", "Numero no valido: " + numero);
            return;
        }
        byte[] archivo = null;
        if (msg.hasNonNull("archivo")) {
            try {
                archivo = Base64.getDecoder().decode(msg.get("archivo").asText());
            } catch (IllegalArgumentException e) {
                responder(x, 400, "error", "El archivo no esta en base64");
                return;
            }
            if (msg.path("nombreArchivo").asText("").isEmpty()) {
                responder(x, 400, "error", "Falta el nombre del archivo");
                return;
            }
        }
        if (archivo == null && msg.path("mensaje").asText("").isEmpty()) {
            responder(x, 400, "error", "No hay mensaje ni archivo");
            return;
        }
        int id = siguiente.incrementAndGet();
        File dir = new File(carpeta, String.format("%06d", id));
        dir.mkdirs();
        ObjectNode guardado = MAPPER.createObjectNode();
        guardado.put("numero", numero);
        guardado.put("mensaje", msg.path("mensaje").asText(null));
        guardado.put("nombreArchivo", msg.path("nombreArchivo").asText(null));
        guardado.put("tipoArchivo", msg.path("tipoArchivo").asText(null));
        Files.write(new File(dir, "mensaje.json").toPath(), MAPPER.writerWithDefaultPrettyPrinter().writeValueAsBytes(guardado));
        if (archivo != null) {
            Files.write(new File(dir, new File(msg.get("nombreArchivo").asText()).getName()).toPath(), archivo);
        }
        ObjectNode res = MAPPER.createObjectNode();
        res.put("estado", "ENVIADO");
        res.put("id", id);
        responder(x, 200, res);
    }

    private static void responder(HttpExchange x, int status, String campo, String valor) throws IOException {
        ObjectNode res = MAPPER.createObjectNode();
        res.put(campo, valor);
        responder(x, status, res);
    }

    private static void responder(HttpExchange x, int status, JsonNode body) throws IOException {
        byte[] b = MAPPER.writeValueAsBytes(body);
        x.getResponseHeaders().set("Content-Type", "application/json; charset=" + StandardCharsets.UTF_8.name());
        x.sendResponseHeaders(status, b.length);
        try (OutputStream out = x.getResponseBody()) {
            out.write(b);
        }
    }
}

package sv.com.wingssystems.svfe.utils;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * POST JSON a una pasarela de mensajes (WhatsApp o SMS):
 * {"numero", "mensaje", "archivo" (base64), "nombreArchivo", "tipoArchivo"}; los campos que no
 * aplican no se mandan. Con token va la cabecera "Authorization: Bearer token".
 */
final class Pasarela {

	private static final ObjectMapper MAPPER = new ObjectMapper();
	private static final HttpClient CLIENT = HttpClient.newHttpClient();

	private Pasarela() { throw new IllegalStateException("Utility class"); }

	/** Devuelve null si la pasarela acepta el mensaje (HTTP 2xx), o el error. */
	static String enviar(String url, String token, String numero, String mensaje, byte[] archivo, String nombreArchivo, String tipoArchivo) {
		ObjectNode body = MAPPER.createObjectNode();
		body.put("numero", numero);
		if (mensaje != null) body.put("mensaje", mensaje);
		if (archivo != null) {
			body.put("archivo", Base64.getEncoder().encodeToString(archivo));
			body.put("nombreArchivo", nombreArchivo);
			body.put("tipoArchivo", tipoArchivo);
		}
		try {
			HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(url))
					.header("Content-Type", "application/json")
					.POST(HttpRequest.BodyPublishers.ofString(body.toString(), StandardCharsets.UTF_8));
			if (token != null && !token.isEmpty()) {
				request.header("Authorization", "Bearer " + token);
			}
			HttpResponse<String> response = CLIENT.send(request.build(), HttpResponse.BodyHandlers.ofString(StandardCharsets.UTF_8));
			if (response.statusCode() / 100 == 2) {
				return null;
			}
			return "HTTP " + response.statusCode() + ": " + response.body();
		} catch (IOException | IllegalArgumentException e) {
			e.printStackTrace();
			return e.toString();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			return e.toString();
		}
	}
}

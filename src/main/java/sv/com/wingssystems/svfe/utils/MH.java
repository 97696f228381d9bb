/*
 * Talks to MH over HTTP. Each send first fetches a fresh bearer token with getToken, then posts a
 * Jackson-serialized body or issues a GET. Documents are signed as compact JWS with the private
 * key taken from the XML certificate in the config, after that key's stored hash is checked
 * against the SHA-512 of passwordPri. Callers build a request with a prepare method and pass it to
 * the matching send method, which hands MH's reply to DB to store a seal, a status or an attempt.
 * Rejections surface as DTEException carrying descripcionMsg or mensaje plus the observaciones.
 */
package sv.com.wingssystems.svfe.utils;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.StringReader;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import sv.com.wingssystems.svfe.domain.FarEmpresasDTEConfig;
import sv.com.wingssystems.svfe.exception.DTEException;
import sv.com.wingssystems.svfe.mappings.ConsultaDTE;
import sv.com.wingssystems.svfe.mappings.ContingenciaDTE;
import sv.com.wingssystems.svfe.mappings.RecepcionDTE;
import sv.com.wingssystems.svfe.mappings.RecepcionLoteDTE;

/**
 * Comunicacion con el Ministerio de Hacienda (MH): autenticacion, firma (JWS RS512 con la llave
 * privada del certificado de MH guardado en la configuracion), recepcion, consulta, anulacion,
 * contingencia y lotes. Las URL salen de far_empresas_dte_config; los resultados se escriben con DB.
 */
public class MH {

	/**
	 * Shared by all calls, both to parse MH replies and to serialize request beans. ObjectMapper
	 * is thread-safe once configured.
	 */
	private static final ObjectMapper MAPPER = new ObjectMapper();
	private static final HttpClient CLIENT = HttpClient.newHttpClient();

	private MH() { throw new IllegalStateException("Utility class"); }

	/** POST user/pwd (formulario) a urlAuth; MH responde {"status":"OK","body":{"token":"Bearer ..."}}. */
	public static String getToken(FarEmpresasDTEConfig cfg) throws DTEException, IOException {
		// Both credentials are URL-encoded, so characters such as & or = in the password do not
		// break the form.
		String form = "user=" + URLEncoder.encode(cfg.getAuthUser(), StandardCharsets.UTF_8)
				+ "&pwd=" + URLEncoder.encode(cfg.getAuthPass(), StandardCharsets.UTF_8);
		HttpRequest request = HttpRequest.newBuilder(URI.create(cfg.getUrlAuth()))
				.header("Content-Type", "application/x-www-form-urlencoded")
				.POST(HttpRequest.BodyPublishers.ofString(form))
				.build();
		JsonNode res = leerJson(enviar(request));
		// MH's failed logins also come back as JSON, so leerJson accepts them. This check is what
		// turns a rejected login into an exception, with the whole reply in the message.
		if (!"OK".equals(res.path("status").asText()) || !res.path("body").hasNonNull("token")) {
			throw new DTEException("Autenticacion rechazada por MH: " + res);
		}
		String token = res.get("body").get("token").asText();
		// The token is also stored on the config. Every send method still calls getToken again, so
		// each MH call costs one authentication request.
		cfg.setToken(token);
		return token;
	}

	/** Firma el JSON (JWS compacto RS512) con la llave privada del certificado de la configuracion. */
	public static String getSignedJson(String json, FarEmpresasDTEConfig cfg) throws DTEException {
		try {
			// All three JWS segments use base64url without padding.
			Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
			String header = b64.encodeToString("{\"alg\":\"RS512\"}".getBytes(StandardCharsets.UTF_8));
			String payload = b64.encodeToString(json.getBytes(StandardCharsets.UTF_8));
			Signature signature = Signature.getInstance("SHA512withRSA");
			signature.initSign(llavePrivada(cfg));
			// The signature covers header.payload as ASCII bytes, which is the signing input of a
			// compact JWS.
			signature.update((header + "." + payload).getBytes(StandardCharsets.US_ASCII));
			// The result has the form header.payload.signature. The payload is the given JSON byte
			// for byte.
			return header + "." + payload + "." + b64.encodeToString(signature.sign());
		} catch (GeneralSecurityException e) {
			throw new DTEException("No se pudo firmar el documento: " + e.getMessage(), e);
		}
	}

	/** Peticion de recepcion/anulacion: datos de identificacion del JSON, numero de intento y documento firmado. */
	public static RecepcionDTE prepareDataDTE(String json, FarEmpresasDTEConfig cfg, Connection conn, Integer idOperacion,
			String evento, String tableLog) throws SQLException, IOException, DTEException {
		// A JSON without identificacion yields a missing node, so every field read through texto
		// becomes null instead of failing.
		JsonNode identificacion = MAPPER.readTree(json).path("identificacion");
		RecepcionDTE recepcionDTE = new RecepcionDTE();
		recepcionDTE.setAmbiente(texto(identificacion, "ambiente"));
		// The attempt number comes from DB for this operation, event and log table.
		recepcionDTE.setIdEnvio(DB.getCorrelativoEnvio(conn, idOperacion, evento, tableLog));
		// A missing version stays null, so the NON_NULL body leaves it out, as it does tipoDte for
		// annulments.
		recepcionDTE.setVersion(identificacion.hasNonNull("version") ? identificacion.get("version").asInt() : null);
		recepcionDTE.setTipoDte(texto(identificacion, "tipoDte"));
		recepcionDTE.setCodigoGeneracion(texto(identificacion, "codigoGeneracion"));
		// Signs the full original JSON, not only identificacion.
		recepcionDTE.setDocumento(getSignedJson(json, cfg));
		return recepcionDTE;
	}

	/** Peticion de consulta a partir del JSON guardado del DTE. */
	public static ConsultaDTE prepareDataDTE(String json) throws IOException {
		JsonNode dte = MAPPER.readTree(json);
		ConsultaDTE consultaDTE = new ConsultaDTE();
		// The nit comes from emisor and the other two fields from identificacion. Missing nodes
		// give nulls rather than errors.
		consultaDTE.setNitEmisor(texto(dte.path("emisor"), "nit"));
		consultaDTE.setTdte(texto(dte.path("identificacion"), "tipoDte"));
		consultaDTE.setCodigoGeneracion(texto(dte.path("identificacion"), "codigoGeneracion"));
		return consultaDTE;
	}

	/** Envia el DTE a urlRecepcionDTE y guarda sello, estado y respuesta; un rechazo lanza DTEException. */
	public static void sendDTE(RecepcionDTE recepcionDTE, FarEmpresasDTEConfig cfg, Integer idOperacion, Connection conn,
			String table, String tableLog) throws SQLException, IOException, DTEException {
		// Handling of the reply is shared with annulmentDTE through guardarRespuesta.
		JsonNode res = post(cfg.getUrlRecepcionDTE(), recepcionDTE, getToken(cfg));
		guardarRespuesta(res, idOperacion, conn, table, tableLog, "RECEPCION");
	}

	/** Envia la anulacion a urlAnularDTE y guarda sello, estado y respuesta en la tabla de anulaciones. */
	public static void annulmentDTE(RecepcionDTE recepcionDTE, FarEmpresasDTEConfig cfg, Integer idOperacion, Connection conn,
			String table, String tableLog) throws SQLException, IOException, DTEException {
		// Same path as sendDTE, but with the annulment URL, the event ANULACION and the table the
		// caller passes.
		JsonNode res = post(cfg.getUrlAnularDTE(), recepcionDTE, getToken(cfg));
		guardarRespuesta(res, idOperacion, conn, table, tableLog, "ANULACION");
	}

	/** Consulta el DTE en urlConsultaDTE; con sello lo marca recibido, si no solo actualiza el estado. Devuelve el estado. */
	public static String sendDTE(ConsultaDTE consultaDTE, FarEmpresasDTEConfig cfg, Integer idOperacion, Connection conn,
			String table, String tableLog) throws SQLException, IOException, DTEException {
		JsonNode res = post(cfg.getUrlConsultaDTE(), consultaDTE, getToken(cfg));
		// Unlike guardarRespuesta, an estado without a seal is not an error here: it is stored and
		// returned.
		if (res.hasNonNull("selloRecibido")) {
			DB.updateDTESuccesInfo(conn, idOperacion, res, table, "CONSULTA", tableLog);
		} else if (res.hasNonNull("estado")) {
			DB.updateDTEEstado(conn, idOperacion, res, table);
		} else {
			throw new DTEException(mensaje(res));
		}
		return res.get("estado").asText();
	}

	/** Consulta por GET (urlConsultaDTEGet + codigo de generacion); con selloVal marca el DTE PROCESADO. */
	public static String sendQDTE(String codigoGeneracion, FarEmpresasDTEConfig cfg, Integer idOperacion, Connection conn,
			String table, String tableLog) throws SQLException, IOException, DTEException {
		// The code is appended to the URL as is, so a base URL ending in /consulta/ and the code
		// ABC give /consulta/ABC. A reply that is not a JSON object fails in leerJson.
		JsonNode res = leerJson(get(cfg.getUrlConsultaDTEGet() + codigoGeneracion, getToken(cfg)));
		// Only selloVal counts as success. Any other JSON, including a rejection, becomes a
		// DTEException with MH's message.
		if (!res.hasNonNull("selloVal")) {
			throw new DTEException(mensaje(res));
		}
		DB.updateDTEQInfo(conn, idOperacion, res, table, "CONSULTA", tableLog);
		// This status is fixed in code, not read from the reply.
		return "PROCESADO";
	}

	/** Evento de contingencia firmado. */
	public static ContingenciaDTE prepareDataContingenciaDTE(String json, FarEmpresasDTEConfig cfg) throws DTEException {
		ContingenciaDTE contingenciaDTE = new ContingenciaDTE();
		// The NIT comes from the config, not from the event JSON.
		contingenciaDTE.setNit(cfg.getNit());
		contingenciaDTE.setDocumento(getSignedJson(json, cfg));
		return contingenciaDTE;
	}

	/** Envia el evento a urlContingencia y guarda el sello (o el estado, y lanza DTEException). */
	public static void contingencyDTE(ContingenciaDTE contingenciaDTE, FarEmpresasDTEConfig cfg, Integer idContingencia,
			Connection conn) throws SQLException, IOException, DTEException {
		JsonNode res = post(cfg.getUrlContingencia(), contingenciaDTE, getToken(cfg));
		// With a seal the contingency is stored as accepted. Otherwise its status is stored before
		// throwing, so the rejection is recorded.
		if (res.hasNonNull("selloRecibido")) {
			DB.updateDTEContingencySuccesInfo(conn, idContingencia, res);
		} else {
			DB.updateDTEContingencyEstado(conn, idContingencia, res);
			throw new DTEException(mensaje(res));
		}
	}

	/** Lote con los DTE de la contingencia, cada uno firmado. */
	public static RecepcionLoteDTE prepareDataLotDTE(String json, FarEmpresasDTEConfig cfg, Connection conn,
			Integer idContingencia) throws SQLException, IOException, DTEException {
		JsonNode identificacion = MAPPER.readTree(json).path("identificacion");
		RecepcionLoteDTE recepcionLoteDTE = new RecepcionLoteDTE();
		recepcionLoteDTE.setAmbiente(texto(identificacion, "ambiente"));
		// A new random id on every call, so retrying a batch sends it under a different idEnvio.
		recepcionLoteDTE.setIdEnvio(UUID.randomUUID().toString().toUpperCase());
		recepcionLoteDTE.setVersion(identificacion.hasNonNull("version") ? identificacion.get("version").asInt() : null);
		recepcionLoteDTE.setNitEmisor(cfg.getNit());
		List<String> documentos = new ArrayList<>();
		// Each DTE of the contingency is signed on its own, and one signing failure aborts the
		// whole batch.
		for (String dte : DB.getLoteDTE(conn, idContingencia)) {
			documentos.add(getSignedJson(dte, cfg));
		}
		recepcionLoteDTE.setDocumentos(documentos);
		return recepcionLoteDTE;
	}

	/** Envia el lote a urlRecepcionDTELote y guarda estado y codigo de lote. */
	public static void lotDTE(RecepcionLoteDTE recepcionLoteDTE, FarEmpresasDTEConfig cfg, Integer idContingencia,
			Connection conn) throws SQLException, IOException, DTEException {
		JsonNode res = post(cfg.getUrlRecepcionDTELote(), recepcionLoteDTE, getToken(cfg));
		// The reply is stored first, even without a codigoLote, so a rejection is kept before the
		// exception.
		DB.updateLotStatusInfo(conn, idContingencia, res);
		if (!res.hasNonNull("codigoLote")) {
			throw new DTEException(mensaje(res));
		}
	}

	/** Respuesta de MH sobre el lote (urlConsultaDTELote + codigo de lote). */
	public static String getLotInfo(FarEmpresasDTEConfig cfg, String codigoLote) throws DTEException, IOException {
		HttpResponse<String> response = get(cfg.getUrlConsultaDTELote() + codigoLote, getToken(cfg));
		// Unlike the other calls, this returns the raw body without parsing it as JSON, and any
		// non-2xx status, such as 404, is an error.
		if (response.statusCode() / 100 != 2) {
			throw new DTEException("MH respondio HTTP " + response.statusCode() + ": " + response.body());
		}
		return response.body();
	}

	private static void guardarRespuesta(JsonNode res, Integer idOperacion, Connection conn, String table, String tableLog,
			String evento) throws SQLException, DTEException {
		// There are three outcomes. A seal means MH accepted the document. An estado without a
		// seal means the status is stored and an exception follows. With neither, only the attempt
		// is logged before throwing.
		if (res.hasNonNull("selloRecibido")) {
			DB.updateDTESuccesInfo(conn, idOperacion, res, table, evento, tableLog);
		} else if (res.hasNonNull("estado")) {
			DB.updateDTESuccesInfoWithoutSello(conn, idOperacion, res, table, evento, tableLog);
			throw new DTEException(mensaje(res));
		} else {
			DB.registerIntent(idOperacion, res, evento, conn, tableLog);
			throw new DTEException(mensaje(res));
		}
	}

	private static JsonNode post(String url, Object body, String token) throws IOException, DTEException {
		// The token goes out exactly as getToken returned it from MH's reply.
		HttpRequest request = HttpRequest.newBuilder(URI.create(url))
				.header("Authorization", token)
				.header("Content-Type", "application/json")
				.POST(HttpRequest.BodyPublishers.ofString(MAPPER.writeValueAsString(body), StandardCharsets.UTF_8))
				.build();
		return leerJson(enviar(request));
	}

	private static HttpResponse<String> get(String url, String token) throws IOException {
		HttpRequest request = HttpRequest.newBuilder(URI.create(url))
				.header("Authorization", token)
				.GET()
				.build();
		return enviar(request);
	}

	private static HttpResponse<String> enviar(HttpRequest request) throws IOException {
		try {
			return CLIENT.send(request, HttpResponse.BodyHandlers.ofString(StandardCharsets.UTF_8));
		} catch (java.net.ConnectException e) {
			throw new IOException("No se pudo conectar con MH en " + request.uri(), e);
		} catch (InterruptedException e) {
			// Restores the interrupt flag before converting to IOException, so callers can still
			// see the interruption.
			Thread.currentThread().interrupt();
			throw new IOException(e);
		}
	}

	/** Los rechazos de MH tambien vienen en JSON (HTTP 400); solo una respuesta que no es JSON es error aqui. */
	private static JsonNode leerJson(HttpResponse<String> response) throws DTEException {
		try {
			// An empty body makes readTree return null or a missing node. That fails the isObject
			// test and falls through to the HTTP error below.
			JsonNode res = MAPPER.readTree(response.body());
			if (res != null && res.isObject()) {
				return res;
			}
		} catch (IOException e) {
			// no es JSON
		}
		// Any reply that is not a JSON object, such as an array, plain text or HTML, ends here
		// with its status and raw body.
		throw new DTEException("MH respondio HTTP " + response.statusCode() + ": " + response.body());
	}

	private static String mensaje(JsonNode res) {
		// Prefers descripcionMsg, then mensaje, then the whole reply. asText with a default falls
		// back only when the field is missing or JSON null, so an empty descripcionMsg is kept.
		StringBuilder sb = new StringBuilder(res.path("descripcionMsg").asText(res.path("mensaje").asText(res.toString())));
		// Each observacion goes on its own line. A missing observaciones node iterates as empty.
		for (JsonNode observacion : res.path("observaciones")) {
			sb.append("\n").append(observacion.asText());
		}
		return sb.toString();
	}

	private static String texto(JsonNode node, String campo) {
		// Gives null for a missing or JSON-null field, so NON_NULL bodies leave that field out.
		return node.hasNonNull(campo) ? node.get(campo).asText() : null;
	}

	/**
	 * Llave privada del certificado de MH (XML CertificadoMH): privateKey/encodied es la llave PKCS#8 en
	 * base64 y privateKey/clave el SHA-512 (hex) de la contrasena de la llave, que debe ser passwordPri.
	 */
	private static PrivateKey llavePrivada(FarEmpresasDTEConfig cfg) throws DTEException, GeneralSecurityException {
		String certificado = cfg.getCertificado();
		// Checked first, so an unset certificate gives a clear message instead of a parse error.
		if (certificado == null || certificado.trim().isEmpty()) {
			throw new DTEException("La configuracion DTE no tiene certificado");
		}
		Element privateKey;
		try {
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new InputSource(new StringReader(certificado.trim())));
			// Only the first privateKey element is used. item(0) gives null when there is none,
			// and that case is handled below.
			privateKey = (Element) doc.getElementsByTagName("privateKey").item(0);
		} catch (Exception e) {
			throw new DTEException("Certificado no valido: " + e.getMessage(), e);
		}
		if (privateKey == null) {
			throw new DTEException("El certificado no tiene llave privada");
		}
		MessageDigest sha512 = MessageDigest.getInstance("SHA-512");
		StringBuilder hex = new StringBuilder();
		// Hashes passwordPri as UTF-8 and writes each byte as two lowercase hex digits. The
		// 64-byte digest becomes 128 characters, compared case-insensitively with clave.
		for (byte b : sha512.digest(cfg.getPasswordPri().getBytes(StandardCharsets.UTF_8))) {
			hex.append(String.format("%02x", b));
		}
		// A missing clave reads as empty text, which never equals the 128-character digest.
		if (!hex.toString().equalsIgnoreCase(hijo(privateKey, "clave"))) {
			throw new DTEException("La contrasena de la llave privada no corresponde al certificado");
		}
		// The MIME decoder tolerates line breaks inside the base64 text of encodied.
		byte[] der = Base64.getMimeDecoder().decode(hijo(privateKey, "encodied"));
		return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(der));
	}

	private static String hijo(Element element, String nombre) {
		NodeList nodes = element.getElementsByTagName(nombre);
		// Returns empty text, not null, when the child is absent.
		return nodes.getLength() > 0 ? nodes.item(0).getTextContent().trim() : "";
	}
}

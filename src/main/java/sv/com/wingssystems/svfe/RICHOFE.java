package sv.com.wingssystems.svfe;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.SQLException;

import sv.com.wingssystems.svfe.domain.FarEmpresasDTEConfig;
import sv.com.wingssystems.svfe.exception.DTEException;
import sv.com.wingssystems.svfe.utils.DB;
import sv.com.wingssystems.svfe.utils.MH;

/**
 * Gestor DTE "RICOH": el JSON del documento (sin firmar; el gestor firma y lo transmite a MH) se
 * entrega al gestor en las URL de recepcion y anulacion de la configuracion, con el token de su
 * URL de autenticacion. El estado que responde el gestor (p. ej. "En Proceso") o el sello se
 * guardan en la tabla del DTE, y la respuesta en far_operaciones_dte_envios_hacienda.
 */
public class RICHOFE {

	private static final String TABLE_LOG = "far_operaciones_dte_envios_hacienda";
	private static final ObjectMapper MAPPER = new ObjectMapper();
	private static final HttpClient CLIENT = HttpClient.newHttpClient();

	private RICHOFE() { throw new IllegalStateException("Utility class"); }

	public static void enviarDTE(Integer idOperacion, Integer idEmpresaDTEConfig, Connection conn) throws Exception {
		FarEmpresasDTEConfig cfg = DB.getDTEConfig(conn, idEmpresaDTEConfig);
		String json = DB.getJSONDTE(conn, idOperacion, "far_operaciones_dte");
		entregar(cfg.getUrlRecepcionDTE(), json, MH.getToken(cfg), idOperacion, conn, "far_operaciones_dte", "RECEPCION");
	}

	public static void anularDTE(Integer idOperacion, Integer idEmpresaDTEConfig, Connection conn) throws Exception {
		FarEmpresasDTEConfig cfg = DB.getDTEConfig(conn, idEmpresaDTEConfig);
		String json = DB.getJSONAnularDTE(conn, idOperacion, "far_operaciones_dte_anulaciones");
		entregar(cfg.getUrlAnularDTE(), json, MH.getToken(cfg), idOperacion, conn, "far_operaciones_dte_anulaciones", "ANULACION");
	}

	private static void entregar(String url, String json, String token, Integer idOperacion, Connection conn, String table,
			String evento) throws IOException, SQLException, DTEException, InterruptedException {
		HttpRequest request = HttpRequest.newBuilder(URI.create(url))
				.header("Authorization", token)
				.header("Content-Type", "application/json")
				.POST(HttpRequest.BodyPublishers.ofString(json, StandardCharsets.UTF_8))
				.build();
		HttpResponse<String> response = CLIENT.send(request, HttpResponse.BodyHandlers.ofString(StandardCharsets.UTF_8));
		JsonNode res;
		try {
			res = MAPPER.readTree(response.body());
		} catch (IOException e) {
			throw new DTEException("El gestor respondio HTTP " + response.statusCode() + ": " + response.body(), e);
		}
		if (res == null || !res.isObject()) {
			throw new DTEException("El gestor respondio HTTP " + response.statusCode() + ": " + response.body());
		}
		if (response.statusCode() / 100 == 2 && res.hasNonNull("selloRecibido")) {
			DB.updateDTESuccesInfo(conn, idOperacion, res, table, evento, TABLE_LOG);
			return;
		}
		DB.registerIntent(idOperacion, res, evento, conn, TABLE_LOG);
		DB.updateDTEEstado(conn, idOperacion, res, table);
		if (response.statusCode() / 100 != 2) {
			throw new DTEException("El gestor rechazo el documento: " + res);
		}
	}
}

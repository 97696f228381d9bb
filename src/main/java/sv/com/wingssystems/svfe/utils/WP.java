package sv.com.wingssystems.svfe.utils;

import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.SQLException;

import sv.com.wingssystems.svfe.domain.FarEmpresasDTEConfig;
import sv.com.wingssystems.svfe.domain.FarOperacionesEnviosDTE;
import sv.com.wingssystems.svfe.domain.FarSmtpConfig;
import sv.com.wingssystems.svfe.mappings.InfoDTE;
import sv.com.wingssystems.svfe.mappings.InfoReport;
import sv.com.wingssystems.svfe.mappings.envioReportesWA;

/**
 * Envio por WhatsApp a traves de la pasarela de la fila de far_smtp_config (SMTP = URL de la
 * pasarela, CONTRASENA = token).
 */
public class WP {

	private WP() { throw new IllegalStateException("Utility class"); }

	/**
	 * Envia el mensaje de la plantilla con el PDF (juntos, o separados si la configuracion lo pide) y
	 * el JSON si la configuracion lo pide; marca el envio como hecho o hecho con error.
	 */
	public static boolean sendDTE(byte[] pdf, FarOperacionesEnviosDTE envio, FarSmtpConfig wp, FarEmpresasDTEConfig cfg,
			InfoDTE info, Connection conn, String table) throws SQLException {
		String mensaje = Plantillas.llenar(cfg.getWpMsgTemplate(), info);
		String nombre = info.getCodigoGeneracion();
		String error;
		if (cfg.isEnviarDTESeparadoWP()) {
			error = Pasarela.enviar(wp.getSmtp(), wp.getContrasena(), envio.getDato(), mensaje, null, null, null);
			if (error == null) {
				error = Pasarela.enviar(wp.getSmtp(), wp.getContrasena(), envio.getDato(), null, pdf, nombre + ".pdf", "application/pdf");
			}
		} else {
			error = Pasarela.enviar(wp.getSmtp(), wp.getContrasena(), envio.getDato(), mensaje, pdf, nombre + ".pdf", "application/pdf");
		}
		if (error == null && cfg.isEnviarJSONWP()) {
			error = Pasarela.enviar(wp.getSmtp(), wp.getContrasena(), envio.getDato(), null,
					info.getJson().getBytes(StandardCharsets.UTF_8), nombre + ".json", "application/json");
		}
		if (error != null) {
			DB.updateEstadoEnvioConError(conn, envio.getIdOperacionEnvioDTE(), table, error);
			return false;
		}
		DB.updateEstadoEnvio(conn, envio.getIdOperacionEnvioDTE(), table);
		return true;
	}

	/** Envia el PDF de un reporte con su mensaje (llenado con infoReport si lo hay) a un numero. */
	public static boolean sendReport(byte[] pdf, String numero, envioReportesWA envio, FarSmtpConfig wp, Connection conn,
			InfoReport infoReport) {
		String mensaje = Plantillas.llenar(envio.getMensajeReport(), infoReport);
		return Pasarela.enviar(wp.getSmtp(), wp.getContrasena(), numero, mensaje, pdf,
				envio.getCodigoReporte() + ".pdf", "application/pdf") == null;
	}
}

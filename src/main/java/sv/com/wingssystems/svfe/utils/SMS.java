package sv.com.wingssystems.svfe.utils;

import java.sql.Connection;
import java.sql.SQLException;

import sv.com.wingssystems.svfe.domain.FarOperacionesEnviosDTE;
import sv.com.wingssystems.svfe.mappings.InfoDTE;

/** Envio de SMS a traves de la pasarela cuyo endpoint es la columna SMTP de su fila de far_smtp_config. */
public class SMS {

	private SMS() { throw new IllegalStateException("Utility class"); }

	/** Envia el mensaje (plantilla llenada con info) al numero. */
	public static boolean sendSMS(String endpoint, String numero, String mensaje, InfoDTE info) {
		return Pasarela.enviar(endpoint, null, numero, Plantillas.llenar(mensaje, info), null, null, null) == null;
	}

	/** Igual, al dato del envio, y marca el envio de far_operaciones_envios_dte como hecho o hecho con error. */
	public static boolean sendSMS(String endpoint, FarOperacionesEnviosDTE envio, String mensaje, InfoDTE info, Connection conn) throws SQLException {
		String error = Pasarela.enviar(endpoint, null, envio.getDato(), Plantillas.llenar(mensaje, info), null, null, null);
		if (error != null) {
			DB.updateEstadoEnvioConError(conn, envio.getIdOperacionEnvioDTE(), "far_operaciones_envios_dte", error);
			return false;
		}
		DB.updateEstadoEnvio(conn, envio.getIdOperacionEnvioDTE(), "far_operaciones_envios_dte");
		return true;
	}
}

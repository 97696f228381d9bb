package sv.com.wingssystems.svfe;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import net.sf.jasperreports.engine.JRException;

import sv.com.wingssystems.svfe.domain.FarEmpresasDTEConfig;
import sv.com.wingssystems.svfe.domain.FarOperacionesEnviosDTE;
import sv.com.wingssystems.svfe.domain.FarSmtpConfig;
import sv.com.wingssystems.svfe.exception.DTEException;
import sv.com.wingssystems.svfe.mappings.ConsultaDTE;
import sv.com.wingssystems.svfe.mappings.ContingenciaDTE;
import sv.com.wingssystems.svfe.mappings.InfoDTE;
import sv.com.wingssystems.svfe.mappings.InfoReport;
import sv.com.wingssystems.svfe.mappings.OperacionDTE;
import sv.com.wingssystems.svfe.mappings.RecepcionDTE;
import sv.com.wingssystems.svfe.mappings.RecepcionLoteDTE;
import sv.com.wingssystems.svfe.mappings.envioReportesWA;
import sv.com.wingssystems.svfe.mappings.envioSMS;
import sv.com.wingssystems.svfe.utils.DB;
import sv.com.wingssystems.svfe.utils.Jasper;
import sv.com.wingssystems.svfe.utils.MH;
import sv.com.wingssystems.svfe.utils.Mail;
import sv.com.wingssystems.svfe.utils.SMS;
import sv.com.wingssystems.svfe.utils.WP;

/** SVFE Clase principal, contiene de forma estatica los metodos necesarios
 * para interactuar con el Ministerio de Hacienda, asi
 * como metodos para el envio de documentos, reportes y mensajes
 * a los clientes.
 */
public class SVFE {

	/**
	 * Throwing here keeps the class from being instantiated even through reflection; every member
	 * is static.
	 */
	private SVFE() { throw new IllegalStateException("Utility class");}

	/**
	 * Metodo para la obtencion del Token.
	 * 
	 * @param idEmpresaDTEConfig Id de la configuracion de empresa DTE
	 * @param conn Connection Objeto de conexion de base de datos
	 * @return Token 
	 * @throws SQLException
	 * @throws DTEException
	 * @throws IOException
	 */
	@SuppressWarnings("resource")
	public static String getToken(Integer idEmpresaDTEConfig, Connection conn) throws SQLException, DTEException, IOException {
		// conn belongs to the caller and no method in this class closes it. It must stay open for
		// the whole call, since every step reads through it.
		FarEmpresasDTEConfig farEmpresasDTEConfig = DB.getDTEConfig(conn, idEmpresaDTEConfig);

		// The configuration is read from the database on every call. This class keeps no token of
		// its own between calls.
		return MH.getToken(farEmpresasDTEConfig);
	}

	/**
	 * Metodo para el enviado del documento hacia MH.
	 * 
	 * @param idOperacion Id de la operacion
	 * @param idEmpresaDTEConfig Id de la configuracion de empresa DTE
	 * @param conn Connection Objeto de conexion de base de datos
	 * @throws Exception
	 */
	@SuppressWarnings("resource")
	public static void enviarDTE(Integer idOperacion, Integer idEmpresaDTEConfig, Connection conn) throws Exception {
		FarEmpresasDTEConfig farEmpresasDTEConfig = DB.getDTEConfig(conn, idEmpresaDTEConfig);
		String jsonDTE = DB.getJSONDTE(conn, idOperacion, "far_operaciones_dte");
		// The history table passed here must belong to the same family as the JSON table above,
		// for example far_operaciones_dte with far_operaciones_dte_envios_hacienda. Mixing
		// families would read one document and record its history under another.
		RecepcionDTE recepcionDTE = MH.prepareDataDTE(jsonDTE, farEmpresasDTEConfig,
				conn, idOperacion, "RECEPCION", "far_operaciones_dte_envios_hacienda");

		// The same JSON table and history table pair is passed again here, so both calls must be
		// changed together.
		MH.sendDTE(recepcionDTE, farEmpresasDTEConfig, idOperacion,
				conn, "far_operaciones_dte", "far_operaciones_dte_envios_hacienda");
	}
	
	/**
	 * Metodo para firmar un DTE
	 * 
	 * @param idOperacion Id de la operacion
	 * @param table Nombre de la tabla donde se encuentra el JSON
	 * @param idEmpresaDTEConfig Id de la configuracion de empresa DTE
	 * @param conn Connection Objeto de conexion de base de datos
	 * @return String con el JSON Firmado
	 * @throws Exception
	 */
	@SuppressWarnings("resource")
	public static String obtenerJsonFirmado(Integer idOperacion, String table, Integer idEmpresaDTEConfig, Connection conn) throws Exception {
		FarEmpresasDTEConfig farEmpresasDTEConfig = DB.getDTEConfig(conn, idEmpresaDTEConfig);
		// table lets the caller choose which DTE table holds the JSON to sign. The result is
		// returned to the caller and is not passed on to sendDTE here.
		String jsonDTE = DB.getJSONDTE(conn, idOperacion, table);

		return MH.getSignedJson(jsonDTE, farEmpresasDTEConfig);
	}

	/**
	 * Metodo para el enviado del documento hacia MH.
	 * 
	 * @param idOperacion Id de la operacion
	 * @param idEmpresaDTEConfig Id de la configuracion de empresa DTE
	 * @param conn Connection Objeto de conexion de base de datos
	 * @throws Exception
	 */
	@SuppressWarnings("resource")
	public static void enviarDTEExcluidos(Integer idOperacion, Integer idEmpresaDTEConfig, Connection conn) throws Exception {
		// This three-argument overload sends the document to MH. The five-argument
		// enviarDTEExcluidos sends the PDF to clients instead.
		FarEmpresasDTEConfig farEmpresasDTEConfig = DB.getDTEConfig(conn, idEmpresaDTEConfig);
		String jsonDTE = DB.getJSONDTE(conn, idOperacion, "far_operaciones_dte_gastos_oficina");
		RecepcionDTE recepcionDTE = MH.prepareDataDTE(jsonDTE, farEmpresasDTEConfig,
				conn, idOperacion, "RECEPCION", "far_operaciones_dte_envios_hacienda_gastos_oficina");

		MH.sendDTE(recepcionDTE, farEmpresasDTEConfig, idOperacion,
				conn, "far_operaciones_dte_gastos_oficina", "far_operaciones_dte_envios_hacienda_gastos_oficina");
	}
	
	/**
	 * Metodo para el enviado del documento hacia MH.
	 * 
	 * @param idOperacion Id de la operacion
	 * @param idEmpresaDTEConfig Id de la configuracion de empresa DTE
	 * @param conn Connection Objeto de conexion de base de datos
	 * @throws Exception
	 */
	@SuppressWarnings("resource")
	public static void enviarDTERetencion(Integer idOperacion, Integer idEmpresaDTEConfig, Connection conn) throws Exception {
		// This three-argument overload sends the retention receipt to MH. The five-argument
		// enviarDTERetencion sends the PDF to clients instead.
		FarEmpresasDTEConfig farEmpresasDTEConfig = DB.getDTEConfig(conn, idEmpresaDTEConfig);
		String jsonDTE = DB.getJSONDTE(conn, idOperacion, "far_comprobantes_retencion_dte");
		RecepcionDTE recepcionDTE = MH.prepareDataDTE(jsonDTE, farEmpresasDTEConfig,
				conn, idOperacion, "RECEPCION", "far_comprobantes_retencion_dte_envios_hacienda");

		MH.sendDTE(recepcionDTE, farEmpresasDTEConfig, idOperacion,
				conn, "far_comprobantes_retencion_dte", "far_comprobantes_retencion_dte_envios_hacienda");
	}

	/**
	 * Metodo para el enviado del documento al cliente final.
	 * 
	 * @param idOperacion Id de la operacion
	 * @param idWPConfig Id de la configuracion de envio por WP
	 * @param idSMTPConfig Id de la configuracion de envio por SMTP
	 * @param idEmpresaDTEConfig Id de la configuracion de empresa DTE
	 * @param conn Connection Objeto de conexion de base de datos
	 * @throws JRException 
	 */
	@SuppressWarnings("resource")
	public static boolean enviarDTEClientes(Integer idOperacion, Integer idWPConfig, Integer idSMTPConfig, Integer idEmpresaDTEConfig, Connection conn) throws SQLException, JRException {
		List<FarOperacionesEnviosDTE> farOperacionesEnviosDTEList = DB.getEnviosDTE(conn, idOperacion,"far_operaciones_envios_dte");
		FarEmpresasDTEConfig farEmpresasDTEConfig = DB.getDTEConfig(conn, idEmpresaDTEConfig);
		// WP and SMTP settings share the FarSmtpConfig shape and come through the same lookup.
		// Only the id decides which one is loaded.
		FarSmtpConfig farWPConfig = DB.getSMTPConfig(conn, idWPConfig);
		FarSmtpConfig farSMTPConfig = DB.getSMTPConfig(conn, idSMTPConfig);
		boolean result = true;		
		
		OperacionDTE operacionDTE = DB.getJasperPDFEnvio(conn, idOperacion, "far_operaciones_dte", "far_operaciones");
		// The PDF is rendered once and the same bytes go to every recipient. It is rendered even
		// when the list is empty, and in that case the method returns true.
		byte[] pdf = Jasper.generateReportDTE(operacionDTE, conn);
		
		InfoDTE infoDTE = DB.getInfoDTE(conn, idOperacion, "far_operaciones", 
				"far_operaciones_dte", "ObtenerNumeroControlDTE");
		
		for (FarOperacionesEnviosDTE farOperacionesEnviosDTE : farOperacionesEnviosDTEList) {
			// Each send is made before the running result is combined, so a false result does not
			// stop the later WP, mail and SMS calls in this loop. It only makes the returned value
			// false.
			if (farOperacionesEnviosDTE.getIdTipoEnvioDTE() == 1)
				result = WP.sendDTE(pdf, farOperacionesEnviosDTE, farWPConfig, farEmpresasDTEConfig, infoDTE, conn, "far_operaciones_envios_dte") && result;
			if (farOperacionesEnviosDTE.getIdTipoEnvioDTE() == 2)
				result = Mail.sendDTE(pdf, farOperacionesEnviosDTE, farSMTPConfig, farEmpresasDTEConfig, infoDTE, conn, "far_operaciones_envios_dte") && result;
			// Type 4 rows go out by SMS with the configuration id fixed at 3 and the message named
			// "smsFactura". Rows of any type other than 1, 2 or 4 are skipped and leave the result
			// unchanged.
			if (farOperacionesEnviosDTE.getIdTipoEnvioDTE() == 4)
				result = enviarSMSCliente(farOperacionesEnviosDTE, 3, idEmpresaDTEConfig, conn, idOperacion, "smsFactura") && result;
		}

		return result;
	}
	
	/**
	 * Metodo para el enviado del documento al cliente final.
	 * 
	 * @param idOperacion Id de la operacion
	 * @param idWPConfig Id de la configuracion de envio por WP
	 * @param idSMTPConfig Id de la configuracion de envio por SMTP
	 * @param idEmpresaDTEConfig Id de la configuracion de empresa DTE
	 * @param conn Connection Objeto de conexion de base de datos
	 * @throws JRException 
	 */
	@SuppressWarnings("resource")
	public static boolean enviarDTEExcluidos(Integer idOperacion, Integer idWPConfig, Integer idSMTPConfig, Integer idEmpresaDTEConfig, Connection conn) throws SQLException, JRException {
		List<FarOperacionesEnviosDTE> farOperacionesEnviosDTEList = DB.getEnviosDTE(conn, idOperacion,"far_operaciones_envios_dte_gastos_oficina");
		FarEmpresasDTEConfig farEmpresasDTEConfig = DB.getDTEConfig(conn, idEmpresaDTEConfig);
		FarSmtpConfig farWPConfig = DB.getSMTPConfig(conn, idWPConfig);
		FarSmtpConfig farSMTPConfig = DB.getSMTPConfig(conn, idSMTPConfig);
		boolean result = true;		
		
		OperacionDTE operacionDTE = DB.getJasperPDFEnvio(conn, idOperacion, "far_operaciones_dte_gastos_oficina", "far_operaciones_gastos_oficina");
		byte[] pdf = Jasper.generateReportDTE(operacionDTE, conn);
		
		InfoDTE infoDTE = DB.getInfoDTE(conn, idOperacion, "far_operaciones_gastos_oficina", 
				"far_operaciones_dte_gastos_oficina", "ObtenerNumeroControlDTEGastosOficina");
		
		for (FarOperacionesEnviosDTE farOperacionesEnviosDTE : farOperacionesEnviosDTEList) {
			// Only types 1 and 2 are handled here; type 4 and any other type are ignored. As above,
			// a false result does not stop the remaining rows from being sent.
			if (farOperacionesEnviosDTE.getIdTipoEnvioDTE() == 1)
				result = WP.sendDTE(pdf, farOperacionesEnviosDTE, farWPConfig, farEmpresasDTEConfig, infoDTE, conn, "far_operaciones_envios_dte_gastos_oficina") && result;
			if (farOperacionesEnviosDTE.getIdTipoEnvioDTE() == 2)
				result = Mail.sendDTE(pdf, farOperacionesEnviosDTE, farSMTPConfig, farEmpresasDTEConfig, infoDTE, conn, "far_operaciones_envios_dte_gastos_oficina") && result;
		}

		return result;
	}
	
	/**
	 * Metodo para el enviado del documento al cliente final.
	 * 
	 * @param idOperacion Id de la operacion
	 * @param idWPConfig Id de la configuracion de envio por WP
	 * @param idSMTPConfig Id de la configuracion de envio por SMTP
	 * @param idEmpresaDTEConfig Id de la configuracion de empresa DTE
	 * @param conn Connection Objeto de conexion de base de datos
	 * @throws JRException 
	 */
	@SuppressWarnings("resource")
	public static boolean enviarDTERetencion(Integer idOperacion, Integer idWPConfig, Integer idSMTPConfig, Integer idEmpresaDTEConfig, Connection conn) throws SQLException, JRException {
		List<FarOperacionesEnviosDTE> farOperacionesEnviosDTEList = DB.getEnviosDTE(conn, idOperacion,"far_comprobantes_retencion_envios_dte");
		FarEmpresasDTEConfig farEmpresasDTEConfig = DB.getDTEConfig(conn, idEmpresaDTEConfig);
		FarSmtpConfig farWPConfig = DB.getSMTPConfig(conn, idWPConfig);
		FarSmtpConfig farSMTPConfig = DB.getSMTPConfig(conn, idSMTPConfig);
		boolean result = true;		
		
		OperacionDTE operacionDTE = DB.getJasperPDFEnvio(conn, idOperacion, "far_comprobantes_retencion_dte", "far_comprobantes_retencion");
		byte[] pdf = Jasper.generateReportDTE(operacionDTE, conn);
		
		// Retention receipts take their info from getInfoDTEComprobante, not from the getInfoDTE
		// lookup used by the other two families.
		InfoDTE infoDTE = DB.getInfoDTEComprobante(conn, idOperacion); 
		
		for (FarOperacionesEnviosDTE farOperacionesEnviosDTE : farOperacionesEnviosDTEList) {
			// Only types 1 and 2 are handled for retention receipts. A false result does not stop
			// the remaining rows from being sent.
			if (farOperacionesEnviosDTE.getIdTipoEnvioDTE() == 1)
				result = WP.sendDTE(pdf, farOperacionesEnviosDTE, farWPConfig, farEmpresasDTEConfig, infoDTE, conn, "far_comprobantes_retencion_envios_dte") && result;
			if (farOperacionesEnviosDTE.getIdTipoEnvioDTE() == 2)
				result = Mail.sendDTE(pdf, farOperacionesEnviosDTE, farSMTPConfig, farEmpresasDTEConfig, infoDTE, conn, "far_comprobantes_retencion_envios_dte") && result;
		}

		return result;
	}
	
	/**
	 * Metodo para el envio de la anulacion hacia MH
	 * 
	 * @param idOperacion Id de la operacion a anular
	 * @param idEmpresaDTEConfig Id de la configuracion de empresa DTE
	 * @param conn Connection Objeto de conexion de base de datos
	 * @throws Exception
	 */
	public static void anularDTE(Integer idOperacion, Integer idEmpresaDTEConfig, Connection conn) throws Exception {
		FarEmpresasDTEConfig farEmpresasDTEConfig = DB.getDTEConfig(conn, idEmpresaDTEConfig);
		String jsonDTE = DB.getJSONAnularDTE(conn, idOperacion, "far_operaciones_dte_anulaciones");
		// Annulment reads its JSON from the anulaciones table but records into the same
		// envios_hacienda table as reception. In the prepare step, the only change from enviarDTE
		// is the ANULACION tag in place of RECEPCION.
		RecepcionDTE recepcionDTE = MH.prepareDataDTE(jsonDTE, farEmpresasDTEConfig,
				conn, idOperacion, "ANULACION", "far_operaciones_dte_envios_hacienda");

		MH.annulmentDTE(recepcionDTE, farEmpresasDTEConfig, idOperacion,
				conn, "far_operaciones_dte_anulaciones", "far_operaciones_dte_envios_hacienda");
	}
	
	/**
	 * Metodo para el envio de la anulacion hacia MH
	 * 
	 * @param idOperacion Id de la operacion a anular
	 * @param idEmpresaDTEConfig Id de la configuracion de empresa DTE
	 * @param conn Connection Objeto de conexion de base de datos
	 * @throws Exception
	 */
	public static void anularDTEExcluidos(Integer idOperacion, Integer idEmpresaDTEConfig, Connection conn) throws Exception {
		FarEmpresasDTEConfig farEmpresasDTEConfig = DB.getDTEConfig(conn, idEmpresaDTEConfig);
		String jsonDTE = DB.getJSONAnularDTE(conn, idOperacion, "far_operaciones_dte_anulaciones_gastos_oficina");
		// Annulments of gastos_oficina documents pair their anulaciones table with the
		// gastos_oficina history table, as reception does.
		RecepcionDTE recepcionDTE = MH.prepareDataDTE(jsonDTE, farEmpresasDTEConfig,
				conn, idOperacion, "ANULACION", "far_operaciones_dte_envios_hacienda_gastos_oficina");

		MH.annulmentDTE(recepcionDTE, farEmpresasDTEConfig, idOperacion,
				conn, "far_operaciones_dte_anulaciones_gastos_oficina", "far_operaciones_dte_envios_hacienda_gastos_oficina");
	}
	
	/**
	 * Metodo para el envio de la anulacion hacia MH
	 * 
	 * @param idOperacion Id de la operacion a anular
	 * @param idEmpresaDTEConfig Id de la configuracion de empresa DTE
	 * @param conn Connection Objeto de conexion de base de datos
	 * @throws Exception
	 */
	public static void anularDTERetencion(Integer idOperacion, Integer idEmpresaDTEConfig, Connection conn) throws Exception {
		FarEmpresasDTEConfig farEmpresasDTEConfig = DB.getDTEConfig(conn, idEmpresaDTEConfig);
		String jsonDTE = DB.getJSONAnularDTE(conn, idOperacion, "far_comprobantes_retencion_dte_anulaciones");
		// Annulments of retention receipts pair their anulaciones table with the retention history
		// table, as reception does.
		RecepcionDTE recepcionDTE = MH.prepareDataDTE(jsonDTE, farEmpresasDTEConfig,
				conn, idOperacion, "ANULACION", "far_comprobantes_retencion_dte_envios_hacienda");

		MH.annulmentDTE(recepcionDTE, farEmpresasDTEConfig, idOperacion,
				conn, "far_comprobantes_retencion_dte_anulaciones", "far_comprobantes_retencion_dte_envios_hacienda");
	}

	/**
	 * Metodo para envio de servicio de contingencia hacia MH
	 * 
	 * @param idContingencia Id del Servicio de Contingencia
	 * @param idEmpresaDTEConfig Id de la configuracion de empresa DTE
	 * @param conn Connection Objeto de conexion de base de datos
	 * @throws Exception
	 */
	public static void enviarContingencia(Integer idContingencia, Integer idEmpresaDTEConfig, Connection conn) throws Exception {
		FarEmpresasDTEConfig farEmpresasDTEConfig = DB.getDTEConfig(conn, idEmpresaDTEConfig);
		String jsonDTE = DB.getJSONContingenciaDTE(conn, idContingencia);
		ContingenciaDTE contingenciaDTE = MH.prepareDataContingenciaDTE(jsonDTE, farEmpresasDTEConfig);

		MH.contingencyDTE(contingenciaDTE, farEmpresasDTEConfig, idContingencia, conn);
	}
	
	/**
	 * Metodo para envio del lote de contingencia hacia MH
	 * 
	 * @param idContingencia Id del Servicio de Contingencia
	 * @param idEmpresaDTEConfig Id de la configuracion de empresa DTE
	 * @param conn Connection Objeto de conexion de base de datos
	 * @throws Exception
	 */
	public static void enviarLoteContingencia(Integer idContingencia, Integer idEmpresaDTEConfig, Connection conn) throws Exception {
		FarEmpresasDTEConfig farEmpresasDTEConfig = DB.getDTEConfig(conn, idEmpresaDTEConfig);
		String jsonDTE = DB.getJSONContingencyApproved(conn, idContingencia);
		// Unlike prepareDataContingenciaDTE, the batch preparation also takes conn and
		// idContingencia along with the JSON and config.
		RecepcionLoteDTE recepcionLoteDTE = MH.prepareDataLotDTE(jsonDTE, farEmpresasDTEConfig, conn, idContingencia);

		MH.lotDTE(recepcionLoteDTE, farEmpresasDTEConfig, idContingencia, conn);
	}

	/**
	 * Metodo para consulta de Lote
	 * 
	 * @param idContingencia Id de la contingencia a la cual se le quiere consultar el lote
	 * @param idEmpresaDTEConfig Id de la configuracion de empresa DTE
	 * @param conn Connection Objeto de conexion de base de datos
	 * @return String con informacion del lote
	 * @throws SQLException
	 * @throws DTEException
	 * @throws IOException
	 */
	public static String consultarLote(Integer idContingencia, Integer idEmpresaDTEConfig, Connection conn) throws SQLException, DTEException, IOException {
		FarEmpresasDTEConfig farEmpresasDTEConfig = DB.getDTEConfig(conn, idEmpresaDTEConfig);
		// A lot code must already be stored for idContingencia, because the query to MH uses only
		// that code.
		String cod = DB.getLotNumber(conn, idContingencia);

		return MH.getLotInfo(farEmpresasDTEConfig, cod);
	}

	/**
	 * Metodo para consultar y actualizar informacion del DTE.
	 * 
	 * @param idOperacion Id de la operacion
	 * @param idEmpresaDTEConfig Id de la configuracion de empresa DTE
	 * @param conn Connection Objeto de conexion de base de datos
	 * @return String con el estado 
	 * @throws SQLException
	 * @throws IOException
	 * @throws DTEException
	 */
	public static String consultaryActualizarDTE(Integer idOperacion, Integer idEmpresaDTEConfig, Connection conn) throws SQLException, IOException, DTEException {
		FarEmpresasDTEConfig farEmpresasDTEConfig = DB.getDTEConfig(conn, idEmpresaDTEConfig);
		String jsonDTE = DB.getJSONDTE(conn, idOperacion, "far_operaciones_dte");
		// The one-argument prepareDataDTE builds a ConsultaDTE from the stored JSON, not a
		// RecepcionDTE. Passing that to sendDTE returns a status string.
		ConsultaDTE consultaDTE = MH.prepareDataDTE(jsonDTE);
		
		return MH.sendDTE(consultaDTE, farEmpresasDTEConfig, idOperacion, conn, "far_operaciones_dte", "far_operaciones_dte_envios_hacienda");
	}
	
	/**
	 * Metodo para consultar y actualizar informacion del DTE.
	 * 
	 * @param idOperacion Id de la operacion
	 * @param idEmpresaDTEConfig Id de la configuracion de empresa DTE
	 * @param conn Connection Objeto de conexion de base de datos
	 * @return String con el estado 
	 * @throws SQLException
	 * @throws IOException
	 * @throws DTEException
	 */
	public static String consultaryActualizarDTEExcluidos(Integer idOperacion, Integer idEmpresaDTEConfig, Connection conn) throws SQLException, IOException, DTEException {
		FarEmpresasDTEConfig farEmpresasDTEConfig = DB.getDTEConfig(conn, idEmpresaDTEConfig);
		String jsonDTE = DB.getJSONDTE(conn, idOperacion, "far_operaciones_dte_gastos_oficina");
		ConsultaDTE consultaDTE = MH.prepareDataDTE(jsonDTE);
		
		return MH.sendDTE(consultaDTE, farEmpresasDTEConfig, idOperacion, conn, "far_operaciones_dte_gastos_oficina", "far_operaciones_dte_envios_hacienda_gastos_oficina");
	}
	
	/**
	 * Metodo para consultar y actualizar informacion del DTE.
	 * 
	 * @param idOperacion Id de la operacion
	 * @param idEmpresaDTEConfig Id de la configuracion de empresa DTE
	 * @param conn Connection Objeto de conexion de base de datos
	 * @return String con el estado 
	 * @throws SQLException
	 * @throws IOException
	 * @throws DTEException
	 */
	public static String consultaryActualizarDTERetencion(Integer idOperacion, Integer idEmpresaDTEConfig, Connection conn) throws SQLException, IOException, DTEException {
		FarEmpresasDTEConfig farEmpresasDTEConfig = DB.getDTEConfig(conn, idEmpresaDTEConfig);
		String jsonDTE = DB.getJSONDTE(conn, idOperacion, "far_comprobantes_retencion_dte");
		ConsultaDTE consultaDTE = MH.prepareDataDTE(jsonDTE);
		
		return MH.sendDTE(consultaDTE, farEmpresasDTEConfig, idOperacion, conn, "far_comprobantes_retencion_dte", "far_comprobantes_retencion_dte_envios_hacienda");
	}
	
	/**
	 * Metodo para consultar y actualizar informacion del DTE.
	 * 
	 * @param idOperacion Id de la operacion
	 * @param idEmpresaDTEConfig Id de la configuracion de empresa DTE
	 * @param conn Connection Objeto de conexion de base de datos
	 * @return String con el estado 
	 * @throws SQLException
	 * @throws IOException
	 * @throws DTEException
	 */
	public static String consultaryActualizarDTEv2(Integer idOperacion, Integer idEmpresaDTEConfig, Connection conn) throws SQLException, IOException, DTEException {
		FarEmpresasDTEConfig farEmpresasDTEConfig = DB.getDTEConfig(conn, idEmpresaDTEConfig);
		String jsonDTE = DB.getJSONDTE(conn, idOperacion, "far_operaciones_dte");
		ConsultaDTE consultaDTE = MH.prepareDataDTE(jsonDTE);
		
		// The v2 query sends only the codigoGeneracion taken from the stored JSON, through
		// sendQDTE, instead of the whole ConsultaDTE.
		return MH.sendQDTE(consultaDTE.getCodigoGeneracion(), farEmpresasDTEConfig, idOperacion, conn, "far_operaciones_dte", "far_operaciones_dte_envios_hacienda");
	}
	
	/**
	 * Metodo para consultar y actualizar informacion del DTE.
	 * 
	 * @param idOperacion Id de la operacion
	 * @param idEmpresaDTEConfig Id de la configuracion de empresa DTE
	 * @param conn Connection Objeto de conexion de base de datos
	 * @return String con el estado 
	 * @throws SQLException
	 * @throws IOException
	 * @throws DTEException
	 */
	public static String consultaryActualizarDTEExcluidosv2(Integer idOperacion, Integer idEmpresaDTEConfig, Connection conn) throws SQLException, IOException, DTEException {
		FarEmpresasDTEConfig farEmpresasDTEConfig = DB.getDTEConfig(conn, idEmpresaDTEConfig);
		String jsonDTE = DB.getJSONDTE(conn, idOperacion, "far_operaciones_dte_gastos_oficina");
		ConsultaDTE consultaDTE = MH.prepareDataDTE(jsonDTE);
		
		// Same v2 query for gastos_oficina documents. Only the codigoGeneracion is sent, and the
		// table pair matches enviarDTEExcluidos.
		return MH.sendQDTE(consultaDTE.getCodigoGeneracion(), farEmpresasDTEConfig, idOperacion, conn, "far_operaciones_dte_gastos_oficina", "far_operaciones_dte_envios_hacienda_gastos_oficina");
	}
	
	/**
	 * Metodo para consultar y actualizar informacion del DTE.
	 * 
	 * @param idOperacion Id de la operacion
	 * @param idEmpresaDTEConfig Id de la configuracion de empresa DTE
	 * @param conn Connection Objeto de conexion de base de datos
	 * @return String con el estado 
	 * @throws SQLException
	 * @throws IOException
	 * @throws DTEException
	 */
	public static String consultaryActualizarDTERetencionv2(Integer idOperacion, Integer idEmpresaDTEConfig, Connection conn) throws SQLException, IOException, DTEException {
		FarEmpresasDTEConfig farEmpresasDTEConfig = DB.getDTEConfig(conn, idEmpresaDTEConfig);
		String jsonDTE = DB.getJSONDTE(conn, idOperacion, "far_comprobantes_retencion_dte");
		ConsultaDTE consultaDTE = MH.prepareDataDTE(jsonDTE);
		
		// Same v2 query for retention receipts. Only the codigoGeneracion is sent, and the table
		// pair matches enviarDTERetencion.
		return MH.sendQDTE(consultaDTE.getCodigoGeneracion(), farEmpresasDTEConfig, idOperacion, conn, "far_comprobantes_retencion_dte", "far_comprobantes_retencion_dte_envios_hacienda");
	}
	
	/**
	 * Metodo de Test para el enviado del documento al cliente final.
	 * 
	 * @param formaEnvio Forma de envio 1 - WP,  2 - Email
	 * @param dato Dato de envio
	 * @param idOperacion Id de la operacion
	 * @param tableDte Tabla a la cual va la informacion DTE
	 * @param tableOperacion Tabla a la cual va la informacion de la operacion
	 * @param idWPConfig Id de la configuracion de envio por WP
	 * @param idSMTPConfig Id de la configuracion de envio por SMTP
	 * @param idEmpresaDTEConfig Id de la configuracion de empresa DTE
	 * @param conn Connection Objeto de conexion de base de datos
	 * @throws JRException 
	 */
	public static boolean enviarDTEClientesTest(Integer formaEnvio, String dato, Integer idOperacion, String tableDte, String tableOperacion, Integer idWPConfig, Integer idSMTPConfig, Integer idEmpresaDTEConfig, Connection conn) throws SQLException, JRException {
		FarEmpresasDTEConfig farEmpresasDTEConfig = DB.getDTEConfig(conn, idEmpresaDTEConfig);
		FarSmtpConfig farWPConfig = DB.getSMTPConfig(conn, idWPConfig);
		FarSmtpConfig farSMTPConfig = DB.getSMTPConfig(conn, idSMTPConfig);
		boolean result = true;		
		
		OperacionDTE operacionDTE = DB.getJasperPDFEnvio(conn, idOperacion, tableDte, tableOperacion);
		byte[] pdf = Jasper.generateReportDTE(operacionDTE, conn);
		
		// The recipient is built in memory instead of read from an envios table. It has fixed ids
		// and enviado false, and the send uses only the given dato.
		FarOperacionesEnviosDTE farOperacionesEnviosDTE = new FarOperacionesEnviosDTE();
		farOperacionesEnviosDTE.setIdOperacionEnvioDTE("999999999");
		farOperacionesEnviosDTE.setIdOperacion(999999999);
		farOperacionesEnviosDTE.setIdTipoEnvioDTE(formaEnvio);
		farOperacionesEnviosDTE.setDato(dato);
		farOperacionesEnviosDTE.setEnviado(false);
		
		// Control-number info always comes from far_operaciones and far_operaciones_dte, whatever
		// tableDte and tableOperacion name. The envios table passed to the senders below is fixed
		// as well.
		InfoDTE infoDTE = DB.getInfoDTE(conn, idOperacion, "far_operaciones", 
				"far_operaciones_dte", "ObtenerNumeroControlDTE");
		
		// formaEnvio is an Integer and is unboxed here, so null throws NullPointerException.
		// Values other than 1 and 2 send nothing and return true.
		if (formaEnvio == 1)
			result = result && WP.sendDTE(pdf, farOperacionesEnviosDTE, farWPConfig, farEmpresasDTEConfig, infoDTE, conn, "far_operaciones_envios_dte");
		if (formaEnvio == 2)
			result = result && Mail.sendDTE(pdf, farOperacionesEnviosDTE, farSMTPConfig, farEmpresasDTEConfig, infoDTE, conn, "far_operaciones_envios_dte");
		
		return result;
	}
	
	/**
	 * Metodo para el enviado de un reporte al cliente final.
	 * 
	 * @param datosEnvio Datos de envio
	 * @param mapa Parametros del reporte
	 * @param idWPConfig Id de la configuracion de envio por WP
	 * @param idEmpresaDTEConfig Id de la configuracion de empresa DTE
	 * @param conn Connection Objeto de conexion de base de datos
	 * @param cod Codigo del reporte
	 * @throws JRException 
	 */
	@SuppressWarnings("resource")
	public static boolean enviarReporteCliente(String[] datosEnvio, Map mapa, Integer idWPConfig, Integer idEmpresaDTEConfig, Connection conn, String cod) throws SQLException, JRException {
		FarSmtpConfig farWPConfig = DB.getSMTPConfig(conn, idWPConfig);
		boolean result = true;		
		
		envioReportesWA envio = DB.getJasperReporteEnvio(conn, cod);
		byte[] pdf = Jasper.generateReportAb(mapa, envio, conn);
		InfoReport infoReport = null;
		// Only the ComprobanteAbonoVentaWeb report loads extra info; every other report passes a
		// null infoReport to WP.sendReport. For this report mapa must hold "idAbono" with an
		// integer string form. Otherwise a NullPointerException or NumberFormatException stops the
		// method before anyone is contacted.
		if (envio.getCodigoReporte().equals("ComprobanteAbonoVentaWeb"))
			infoReport = DB.getInfoAbono(conn, Integer.valueOf(mapa.get("idAbono").toString())); 
		
		// An empty datosEnvio sends nothing and returns true, after the PDF has already been
		// rendered.
		for (int i=0; i < datosEnvio.length; i++) {
			// Every number in datosEnvio gets the report; a false result only makes the returned
			// value false.
			result = WP.sendReport(pdf, datosEnvio[i], envio, farWPConfig, conn, infoReport) && result;
		}
		

		return result;
	}
	
	
	/**
	 * Metodo para el envio mensaje de SMS cliente.
	 * 
	 * @param idOperacion Id de la operacion
	 * @param idSMSConfig Id de la configuracion de envio por SMS
	 * @param idEmpresaDTEConfig Id de la configuracion de empresa DTE
	 * @param conn Connection Objeto de conexion de base de datos
	 */
	@SuppressWarnings("resource")
	public static boolean enviarSMSCliente(String datosEnvio, Integer idSMSConfig, Integer idEmpresaDTEConfig, Connection conn, Integer idOperacion, String nombreSMS) throws SQLException, JRException {
		FarSmtpConfig smsConfig = DB.getSMTPConfig(conn, idSMSConfig);
		envioSMS envioSMS = DB.getMensajeSMS(conn, nombreSMS);
		boolean result = true;	
		
		InfoDTE infoDTE = DB.getInfoSMS(conn, idOperacion);
		// The SMS configuration is read through the SMTP lookup, and only its getSmtp() value
		// reaches SMS.sendSMS. This overload passes a plain string and no connection to
		// SMS.sendSMS.
		result = result && SMS.sendSMS(smsConfig.getSmtp(), datosEnvio, envioSMS.getMensajeSMS(), infoDTE);

		return result;
	}
	
	/**
	 * Metodo para el envio mensaje de SMS cliente.
	 * 
	 * @param idOperacion Id de la operacion
	 * @param idSMSConfig Id de la configuracion de envio por SMS
	 * @param idEmpresaDTEConfig Id de la configuracion de empresa DTE
	 * @param conn Connection Objeto de conexion de base de datos
	 */
	public static boolean enviarSMSCliente(FarOperacionesEnviosDTE datosEnvio, Integer idSMSConfig, Integer idEmpresaDTEConfig, Connection conn, Integer idOperacion, String nombreSMS) throws SQLException, JRException {
		FarSmtpConfig smsConfig = DB.getSMTPConfig(conn, idSMSConfig);
		envioSMS envioSMS = DB.getMensajeSMS(conn, nombreSMS);
		boolean result = true;	
		
		InfoDTE infoDTE = DB.getInfoSMS(conn, idOperacion);
		// This overload passes conn and the whole envio record on to SMS.sendSMS. It is the one
		// the client send loop calls for type 4 rows.
		result = result && SMS.sendSMS(smsConfig.getSmtp(), datosEnvio, envioSMS.getMensajeSMS(), infoDTE, conn);

		return result;
	}

}

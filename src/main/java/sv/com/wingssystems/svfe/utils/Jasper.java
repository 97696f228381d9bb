package sv.com.wingssystems.svfe.utils;

import java.io.ByteArrayInputStream;
import java.sql.Connection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRParameter;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.util.JRLoader;

import sv.com.wingssystems.svfe.mappings.OperacionDTE;
import sv.com.wingssystems.svfe.mappings.envioReportesWA;

/** Llena reportes compilados (.jasper guardados en la base) y los exporta a PDF. */
public class Jasper {

	private Jasper() { throw new IllegalStateException("Utility class"); }

	/**
	 * Representacion grafica del DTE: el reporte de la operacion con los parametros que usan los
	 * reportes DTE del programa (idOperacion, IdOperacion y el fondo FORMATO_DTE como "Fondo").
	 */
	public static byte[] generateReportDTE(OperacionDTE operacionDTE, Connection conn) throws JRException {
		JasperReport report = (JasperReport) JRLoader.loadObject(new ByteArrayInputStream(operacionDTE.getJasper()));
		Map<String, Object> map = new HashMap<>();
		map.put("idOperacion", String.valueOf(operacionDTE.getIdOperacion()));
		map.put("IdOperacion", String.valueOf(operacionDTE.getIdOperacion()));
		map.put("Fondo", operacionDTE.getFormatoDTE() == null ? null : new ByteArrayInputStream(operacionDTE.getFormatoDTE()));
		map.put(JRParameter.REPORT_LOCALE, Locale.US);
		JasperPrint print = JasperFillManager.fillReport(report, map, conn);
		return JasperExportManager.exportReportToPdf(print);
	}

	/** Reporte de wa_reportes_clientes llenado con los parametros dados. */
	public static byte[] generateReportAb(Map mapa, envioReportesWA envio, Connection conn) throws JRException {
		JasperReport report = (JasperReport) JRLoader.loadObject(new ByteArrayInputStream(envio.getJasper()));
		JasperPrint print = JasperFillManager.fillReport(report, mapa, conn);
		return JasperExportManager.exportReportToPdf(print);
	}
}

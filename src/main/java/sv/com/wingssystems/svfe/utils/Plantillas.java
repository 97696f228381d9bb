/*
 * Replaces each known {name} placeholder with the field of the same name using plain
 * String.replace, the same way for InfoDTE and InfoReport.
 */
package sv.com.wingssystems.svfe.utils;

import sv.com.wingssystems.svfe.mappings.InfoDTE;
import sv.com.wingssystems.svfe.mappings.InfoReport;

/** Llena las plantillas de mensajes: cada {campo} se cambia por el dato del mismo nombre. */
final class Plantillas {

	private Plantillas() { throw new IllegalStateException("Utility class"); }

	static String llenar(String plantilla, InfoDTE info) {
		// A null template yields empty text. A null info returns the template unchanged,
		// placeholders included.
		if (plantilla == null) return "";
		if (info == null) return plantilla;
		// Replacement is literal and in this order, and unknown placeholders stay as they are:
		// "Total {monto} {iva}" with monto 5.00 gives "Total 5.00 {iva}". A value that contains a
		// later placeholder, such as a name with {url} in it, is replaced again.
		return plantilla.replace("{fecha}", valor(info.getFecha()))
				.replace("{monto}", valor(info.getMonto()))
				.replace("{tipoDocumento}", valor(info.getTipoDocumento()))
				.replace("{sucursal}", valor(info.getSucursal()))
				.replace("{numeroControl}", valor(info.getNumeroControl()))
				.replace("{sello}", valor(info.getSello()))
				.replace("{nombreCliente}", valor(info.getNombreCliente()))
				.replace("{codigoGeneracion}", valor(info.getCodigoGeneracion()))
				.replace("{tipoDTE}", valor(info.getTipoDTE()))
				.replace("{url}", valor(info.getUrl()));
	}

	static String llenar(String plantilla, InfoReport info) {
		if (plantilla == null) return "";
		if (info == null) return plantilla;
		return plantilla.replace("{fecha}", valor(info.getFecha()))
				.replace("{monto}", valor(info.getMonto()))
				.replace("{nombreCliente}", valor(info.getNombreCliente()))
				.replace("{nombreVendedor}", valor(info.getNombreVendedor()))
				.replace("{formaPago}", valor(info.getFormaPago()));
	}

	private static String valor(String s) {
		// Turns a null field into empty text, because String.replace throws on a null replacement.
		return s == null ? "" : s;
	}
}

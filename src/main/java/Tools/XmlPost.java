/*
 * Writes one operation as an XML file in the reports folder. generarXML builds a DOM with a
 * documento root, asks agregarFilas for one encabezado element per far_operaciones row and one
 * detalle element per far_operaciones_detalle row, each holding a child per column, then writes it
 * indented to the operation's file. Both queries use the shared FrameMain.conn. Any failure is
 * shown as a message rather than thrown.
 */
package Tools;

import Farmacias.FrameMain;

import java.io.File;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Impresion por "XML_POST": en lugar de imprimir, deja el documento (encabezado y detalle de
 * far_operaciones) como archivo XML en la carpeta de reportes.
 */
public class XmlPost {

    public static void generarXML(String idOperacion) {
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            Element documento = doc.createElement("documento");
            doc.appendChild(documento);
            agregarFilas(doc, documento, "encabezado", "select * from far_operaciones where id_operacion = ?", idOperacion);
            agregarFilas(doc, documento, "detalle", "select * from far_operaciones_detalle where id_operacion = ?", idOperacion);
            // The file name is the operation id appended directly to the reports path, so that
            // path must end with a separator; id 123 gives a file ending in 123.xml.
            File archivo = new File(GeneralTools.DIRECCION_REPORTES + idOperacion + ".xml");
            Transformer t = TransformerFactory.newInstance().newTransformer();
            t.setOutputProperty(OutputKeys.INDENT, "yes");
            t.transform(new DOMSource(doc), new StreamResult(archivo));
        } catch (Exception e) {
            // Errors from the queries, DOM building or writing all end here and go to the user as
            // a type 1 message; nothing is rethrown, so callers cannot tell whether the file was
            // written.
            new ApplicationMessages().GetMessage(e.toString(), 1, "");
        }
    }

    private static void agregarFilas(Document doc, Element padre, String nombre, String sql, String idOperacion) throws Exception {
        // try-with-resources closes the statement, and closing a JDBC statement also closes its
        // result set.
        try (PreparedStatement stmt = FrameMain.conn.prepareStatement(sql)) {
            stmt.setString(1, idOperacion);
            ResultSet rs = stmt.executeQuery();
            ResultSetMetaData md = rs.getMetaData();
            while (rs.next()) {
                Element fila = doc.createElement(nombre);
                for (int i = 1; i <= md.getColumnCount(); i++) {
                    // Element names are the column labels in lower case, so a label that is not a
                    // valid XML name makes createElement throw and no file is written.
                    Element campo = doc.createElement(md.getColumnLabel(i).toLowerCase());
                    // SQL NULL becomes an empty element, so NULL and an empty string look the same
                    // in the XML.
                    campo.setTextContent(rs.getString(i) == null ? "" : rs.getString(i));
                    fila.appendChild(campo);
                }
                padre.appendChild(fila);
            }
        }
    }
}

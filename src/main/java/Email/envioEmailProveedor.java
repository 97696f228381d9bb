/*
 * Builds a dialog that e-mails the document of one operation to its supplier. The constructor lays
 * out the recipient, subject and message fields and then calls cargarDatos. That method fills
 * those fields from the operation, its supplier and its type, and stores the type id that
 * generarPdf later needs to choose the print format. Pressing Enviar runs enviar_actionPerformed,
 * which renders the PDF, escapes the message into HTML and hands both to mailClass. A successful
 * send disposes the dialog, and so does Cerrar.
 */
package Email;

import BeansRepository.beansTipoDocumentos;

import Farmacias.FrameMain;

import Tools.ApplicationMessages;
import Tools.GeneralTools;
import Tools.ReportManager;
import Tools.mailClass;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;

/**
 * Sends a purchase document or purchase order (far_operaciones) by e-mail to its supplier
 * (far_proveedores.email), with the document attached as PDF in the print format of its type
 * (far_tipo_operaciones_impresiones: stored jasper, else its precompiled report, else
 * "documentoCompra").
 */
public class envioEmailProveedor extends JDialog {
    /**
     * Read from FrameMain when the dialog is built; every query and report fill in this dialog
     * goes through it.
     */
    private Connection conn = FrameMain.conn;
    private ApplicationMessages Ap = new ApplicationMessages();
    private GeneralTools Gt = new GeneralTools();
    private String idOperacion;
    /**
     * Stays empty when cargarDatos finds no row, in which case generarPdf asks for the print
     * format of an empty type id.
     */
    private String idTipoOperacion = "";
    private JTextField para = new JTextField();
    private JTextField asunto = new JTextField();
    private JTextArea mensaje = new JTextArea(6, 40);
    private JLabel estado = new JLabel(" ");
    private JButton enviar = new JButton("Enviar");
    private JButton cerrar = new JButton("Cerrar");

    public envioEmailProveedor(Frame parent, String title, boolean modal, String idOperacion) {
        super(parent, title, modal);
        this.idOperacion = idOperacion;
        setTitle("Enviar Documento al Proveedor");
        JPanel campos = new JPanel(new GridLayout(2, 2, 5, 5));
        campos.add(new JLabel("Para:"));
        campos.add(para);
        campos.add(new JLabel("Asunto:"));
        campos.add(asunto);
        mensaje.setLineWrap(true);
        mensaje.setWrapStyleWord(true);
        JPanel botones = new JPanel();
        botones.add(estado);
        botones.add(enviar);
        botones.add(cerrar);
        getContentPane().setLayout(new BorderLayout(5, 5));
        getContentPane().add(campos, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(mensaje), BorderLayout.CENTER);
        getContentPane().add(botones, BorderLayout.SOUTH);
        enviar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                enviar_actionPerformed();
            }
        });
        cerrar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });
        // Runs after the widgets exist because it writes into para, asunto and mensaje; a failed
        // or empty lookup leaves them blank and only prints the stack trace.
        cargarDatos();
        setSize(520, 320);
        setLocationRelativeTo(parent);
    }

    private void cargarDatos() {
        // IFNULL turns a missing supplier e-mail into an empty string, so the Para field is blank
        // rather than null and the empty check in enviar_actionPerformed catches it; the inner
        // joins mean an operation lacking a supplier or type gives no row.
        String sql = "select IFNULL(b.EMAIL,'') EMAIL, b.NOMBRE_PROVEEDOR, a.ID_TIPO_OPERACION, c.NOMBRE_TIPO_OPERACION, a.NUM_DOCUMENTO "
                   + "from far_operaciones a, far_proveedores b, far_tipo_operaciones c "
                   + "where a.ID_PROVEEDOR = b.ID_PROVEEDOR and a.ID_TIPO_OPERACION = c.ID_TIPO_OPERACION and a.ID_OPERACION = ?";
        try {
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, idOperacion);
            ResultSet rs = stmt.executeQuery();
            if (rs.next()) {
                para.setText(rs.getString("EMAIL"));
                idTipoOperacion = rs.getString("ID_TIPO_OPERACION");
                // Example: type name Orden de Compra and document number 125 give the subject
                // Orden de Compra No. 125.
                asunto.setText(rs.getString("NOMBRE_TIPO_OPERACION") + " No. " + rs.getString("NUM_DOCUMENTO"));
                mensaje.setText("Estimado(a) " + rs.getString("NOMBRE_PROVEEDOR") + ":\n\nAdjuntamos el documento.\n");
            }
            rs.close();
            stmt.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The document as a PDF file in the temp folder. */
    private File generarPdf() throws Exception {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("IdOperacion", idOperacion);
        beansTipoDocumentos bean = Gt.loadTipoImpresionDocumento(conn, idTipoOperacion);
        // Named after the operation id, so sending the same operation again replaces the earlier
        // PDF on both paths below.
        File archivo = new File(GeneralTools.DIRECCION_REPORTES + "Documento_" + idOperacion + ".pdf");
        // A report stored with the print format is filled straight from its binary stream; only
        // this path passes the branch name and a US locale to the report.
        if (bean.getJasperBlob() != null) {
            map.put("NombreSucursal", FrameMain.NombreSucursal);
            map.put("REPORT_LOCALE", Locale.US);
            JasperPrint jp;
            // try-with-resources closes the blob stream as soon as the fill has read it, before
            // the export.
            try (InputStream in = bean.getJasperBlob().getBinaryStream()) {
                jp = JasperFillManager.fillReport(in, map, conn);
            }
            JasperExportManager.exportReportToPdfFile(jp, archivo.getPath());
            return archivo;
        }
        ReportManager rm = new ReportManager();
        // With no stored report, the precompiled report name is used, or documentoCompra when that
        // is null; ReportManager runs it in EnviarPDF mode and exposes the files it produced
        // through getPdf.
        rm.ExecuteReport(bean.getJasperPreCompilado() == null ? "documentoCompra" : bean.getJasperPreCompilado(),
                         "EnviarPDF", map, conn, 0, new Vector());
        // Null or empty output means no file was produced; the exception text reaches the user
        // through the catch in enviar_actionPerformed.
        if (rm.getPdf() == null || rm.getPdf().isEmpty()) {
            throw new Exception("No fue posible generar el documento.");
        }
        // Only the first produced file is used, copied over the fixed name so the attachment
        // always has the same form.
        java.nio.file.Files.copy(rm.getPdf().get(0).toPath(), archivo.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        return archivo;
    }

    private void enviar_actionPerformed() {
        // Whitespace-only input counts as empty, and the dialog stays open for correction.
        if (para.getText().trim().equals("")) {
            Ap.GetMessage("Debe ingresar la direccion de correo.", 2, "");
            return;
        }
        try {
            ArrayList<File> adjuntos = new ArrayList<File>();
            adjuntos.add(generarPdf());
            // & is replaced first so the entities added for < and > are not escaped a second time,
            // and line breaks become <br>. Example: A<B & C turns into A&lt;B &amp; C.
            String cuerpo = "<p>" + mensaje.getText().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\n", "<br>") + "</p>";
            // Several recipients may be typed separated by commas. The estado label is handed to
            // mailClass with the message, and the catch below blanks it again on failure.
            new mailClass(conn).sendSSLMessage(para.getText().split(","), adjuntos, asunto.getText(), cuerpo, estado);
            Ap.GetMessage("Correo enviado.", 3, "");
            dispose();
        } catch (Exception e) {
            e.printStackTrace();
            estado.setText(" ");
            // The exception text is shown as an error and the dialog stays open, so the user can
            // edit the fields and press Enviar again.
            Ap.GetMessage(e.getMessage(), 1, "");
        }
    }
}

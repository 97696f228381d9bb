/*
 * Dialog that mails a Jasper report that is already filled, as a PDF attachment. The caller must
 * supply the connection and the JasperPrint through setConn and setJp before the user presses
 * Enviar. It may also set a report name, which becomes both the subject and the PDF file name.
 * Sending exports the print to the report folder, escapes the typed message into HTML and hands
 * both to mailClass. Success closes the dialog; failure shows the error and keeps the dialog open.
 */
package Email;

import Tools.ApplicationMessages;
import Tools.GeneralTools;
import Tools.mailClass;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.sql.Connection;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperPrint;

/** Sends a filled report (the "Email" output format) as a PDF attachment. */
public class envioReportes extends JDialog {
    /**
     * Null until setConn is called; mailClass is built with it only at send time.
     */
    private Connection conn;
    /**
     * Null until setJp is called; the PDF export at send time reads it.
     */
    private JasperPrint jp;
    /**
     * Used as the file name when setNombreReporte is never called; the subject then starts empty.
     */
    private String nombreReporte = "Reporte";
    private ApplicationMessages Ap = new ApplicationMessages();
    private JTextField para = new JTextField();
    private JTextField asunto = new JTextField();
    private JTextArea mensaje = new JTextArea(6, 40);
    private JLabel estado = new JLabel(" ");
    private JButton enviar = new JButton("Enviar");
    private JButton cerrar = new JButton("Cerrar");

    public envioReportes(Frame parent, boolean modal) {
        super(parent, "Enviar Reporte por Correo", modal);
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
        setSize(520, 320);
        setLocationRelativeTo(parent);
    }

    public void setConn(Connection conn) {
        this.conn = conn;
    }

    public void setJp(JasperPrint jp) {
        this.jp = jp;
    }

    public void setNombreReporte(String nombreReporte) {
        this.nombreReporte = nombreReporte;
        // Also pre-fills the subject, which the user can still edit; the file name keeps the value
        // given here.
        asunto.setText(nombreReporte);
    }

    private void enviar_actionPerformed() {
        if (para.getText().trim().equals("")) {
            Ap.GetMessage("Debe ingresar la direccion de correo.", 2, "");
            return;
        }
        try {
            // Example: the name Ventas gives Ventas.pdf in the report folder, replacing any file
            // of that name left by an earlier send.
            File archivo = new File(GeneralTools.DIRECCION_REPORTES + nombreReporte + ".pdf");
            JasperExportManager.exportReportToPdfFile(jp, archivo.getPath());
            ArrayList<File> adjuntos = new ArrayList<File>();
            adjuntos.add(archivo);
            // Same escaping as for supplier mails: & goes first so the entities added for < and >
            // are not escaped twice.
            String cuerpo = "<p>" + mensaje.getText().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\n", "<br>") + "</p>";
            new mailClass(conn).sendSSLMessage(para.getText().split(","), adjuntos, asunto.getText(), cuerpo, estado);
            Ap.GetMessage("Correo enviado.", 3, "");
            dispose();
        } catch (Exception e) {
            e.printStackTrace();
            estado.setText(" ");
            Ap.GetMessage(e.getMessage(), 1, "");
        }
    }
}

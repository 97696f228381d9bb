/*
 * Opens with the recipient, subject and greeting prefilled from the quotation header and lets the
 * user edit them. On Enviar, it builds an HTML body from the escaped typed text followed by the
 * lines table and sends it through mailClass. cargarDatos runs once in the constructor, while
 * detalleHtml queries the lines only at send time. The dialog closes after a successful send and
 * stays open, showing the error, after a failure.
 */
package Email;

import Farmacias.FrameMain;

import Tools.ApplicationMessages;
import Tools.mailClass;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Sends a quotation (far_cotizaciones and its lines) by e-mail to the address stored on it. The
 * lines go in the message as a table, after the text typed here.
 */
public class envioEmail extends JDialog {
    /**
     * This is the static connection from FrameMain, taken when the dialog is created.
     */
    private Connection conn = FrameMain.conn;
    private ApplicationMessages Ap = new ApplicationMessages();
    private String idCotizacion;
    private JTextField para = new JTextField();
    private JTextField asunto = new JTextField();
    private JTextArea mensaje = new JTextArea(6, 40);
    private JLabel estado = new JLabel(" ");
    private JButton enviar = new JButton("Enviar");
    private JButton cerrar = new JButton("Cerrar");

    public envioEmail(Frame parent, String title, boolean modal, String idCotizacion) {
        super(parent, title, modal);
        this.idCotizacion = idCotizacion;
        // Replaces the title passed to the constructor.
        setTitle("Enviar Cotizacion por Correo");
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
        cargarDatos();
        setSize(520, 320);
        setLocationRelativeTo(parent);
    }

    private void cargarDatos() {
        // IFNULL turns a NULL EMAIL into an empty recipient field; if no row matches, all three
        // fields stay empty.
        String sql = "select IFNULL(EMAIL,'') EMAIL, NOMBRE_CLIENTE, NUM_DOCUMENTO from far_cotizaciones where ID_OPERACION = ?";
        try {
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, idCotizacion);
            ResultSet rs = stmt.executeQuery();
            if (rs.next()) {
                para.setText(rs.getString("EMAIL"));
                asunto.setText("Cotizacion No. " + rs.getString("NUM_DOCUMENTO"));
                mensaje.setText("Estimado(a) " + rs.getString("NOMBRE_CLIENTE") + ":\n\nLe enviamos la cotizacion solicitada.\n");
            }
            rs.close();
            stmt.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Escapes & first so the &lt; and &gt; it adds are not escaped again: "a<b & c" becomes
     * "a&lt;b &amp; c". null yields an empty string.
     */
    private static String html(String texto) {
        return texto == null ? "" : texto.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** The quotation lines that are not deleted (estado_item 'E'), as an HTML table. */
    private String detalleHtml() throws Exception {
        DecimalFormat f = new DecimalFormat("#,##0.00");
        StringBuilder sb = new StringBuilder("<table border='1' cellspacing='0' cellpadding='4'>"
            + "<tr><th>Cantidad</th><th>Descripcion</th><th>Precio</th><th>Total</th></tr>");
        double total = 0;
        // SQL reads a presentacion of 0 as 1. The ifnull keeps lines whose estado_item is NULL,
        // and only 'E' lines are dropped.
        String sql = "select if(presentacion=0,1,presentacion) as presentacion, unidades_vendidas, descripcion, precio_venta, exenta, gravada "
                   + "from far_cotizaciones_detalle where id_operacion = ? and ifnull(estado_item,'') <> 'E' order by correlativo";
        PreparedStatement stmt = conn.prepareStatement(sql);
        ResultSet rs = null;
        try {
        stmt.setString(1, idCotizacion);
        rs = stmt.executeQuery();
        while (rs.next()) {
            // Quantity and price are shown per presentation: with presentacion 12, 24 units at
            // 0.50 show as 2.00 at 6.00. The line total is exenta + gravada.
            double presentacion = rs.getDouble("presentacion");
            double linea = rs.getDouble("exenta") + rs.getDouble("gravada");
            // The table total is the sum of these lines, not a value read from the header.
            total += linea;
            sb.append("<tr><td align='right'>").append(f.format(rs.getDouble("unidades_vendidas") / presentacion))
              .append("</td><td>").append(html(rs.getString("descripcion")))
              .append("</td><td align='right'>").append(f.format(rs.getDouble("precio_venta") * presentacion))
              .append("</td><td align='right'>").append(f.format(linea)).append("</td></tr>");
        }
        } finally {
        // Both objects are closed even when the query fails, and the exception still reaches
        // enviar_actionPerformed.
        if (rs != null) rs.close();
        stmt.close();
        }
        sb.append("<tr><td colspan='3' align='right'><b>Total</b></td><td align='right'><b>")
          .append(f.format(total)).append("</b></td></tr></table>");
        return sb.toString();
    }

    private void enviar_actionPerformed() {
        // Only an empty or blank address is refused; the text is not checked any further.
        if (para.getText().trim().equals("")) {
            Ap.GetMessage("Debe ingresar la direccion de correo.", 2, "");
            return;
        }
        try {
            // The typed text is escaped, its line breaks become <br>, and the lines table is
            // appended after it.
            String cuerpo = "<p>" + html(mensaje.getText()).replace("\n", "<br>") + "</p>" + detalleHtml();
            // Each comma-separated piece of the address field becomes one recipient, and no files
            // are attached.
            new mailClass(conn).sendSSLMessage(para.getText().split(","), new ArrayList<File>(), asunto.getText(), cuerpo, estado);
            Ap.GetMessage("Correo enviado.", 3, "");
            dispose();
        } catch (Exception e) {
            // On failure the status label is reset and the error is shown, and the dialog stays
            // open for another try.
            e.printStackTrace();
            estado.setText(" ");
            Ap.GetMessage(e.getMessage(), 1, "");
        }
    }
}

/*
 * Asks for the reason and the date of one operation's annulment, and shows the document's
 * abbreviation, number and date at the top. The date picker starts from
 * GeneralTools.ObtenerFecha(0, conn). The document line comes from far_operaciones joined to
 * far_tipo_operaciones. On Aceptar, the trimmed reason goes into the caller's area and confirmado
 * becomes true. The caller then reads the chosen date through getFecha.
 */
package Ventas;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

import calendar2.gnu.gui.datepicker.JPanelDatePicker;

import java.awt.Dimension;
import java.awt.Frame;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

/**
 * Modal window asking the reason and the date (yyyy/MM/dd) of an annulment. The text goes into
 * the area handed in; confirmado tells whether the user accepted, getFecha the chosen date.
 */
public class SalidasComentarioAnulacionPorFecha extends JDialog {

    /**
     * False after Cancelar or after the window is closed; true only once both the reason and the
     * date have passed the check.
     */
    public boolean confirmado = false;

    private JTextArea comentarioDestino;
    private JTextArea comentario = new JTextArea();
    private JPanelDatePicker fecha = new JPanelDatePicker("yyyy/MM/dd");
    private JLabel lblDocumento = new JLabel();
    private GeneralTools Gt = new GeneralTools();
    private ApplicationMessages Ap = new ApplicationMessages();

    public SalidasComentarioAnulacionPorFecha(Frame parent, String title, boolean modal, JTextArea comentarioDestino, String idOperacion, Connection conn) {
        super(parent, title, modal);
        this.comentarioDestino = comentarioDestino;
        setTitle("Anulación por Fecha");
        fecha.setText(Gt.ObtenerFecha(0, conn));
        try {
            // The operation id is bound as a parameter. The database formats the date as
            // day/month/year, and it is used only for the label.
            PreparedStatement ps = conn.prepareStatement("select b.siglas, a.num_documento, date_format(a.fecha_operacion,'%d/%m/%Y') as fecha from far_operaciones a, far_tipo_operaciones b where a.id_tipo_operacion = b.id_tipo_operacion and a.id_operacion = ?");
            ps.setString(1, idOperacion);
            ResultSet rs = ps.executeQuery();
            // If no operation matches, the label stays empty and the window still opens.
            if (rs.next())
                lblDocumento.setText("Documento: " + rs.getString("siglas") + " " + rs.getString("num_documento") + "   Fecha: " + rs.getString("fecha"));
            rs.close();
            ps.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        comentario.setLineWrap(true);
        comentario.setWrapStyleWord(true);
        JPanel jPanel1 = new JPanel(new XYLayout());
        JButton btnAceptar = new JButton("Aceptar");
        JButton btnCancelar = new JButton("Cancelar");
        jPanel1.add(lblDocumento, new XYConstraints(10, 10, 390, 20));
        jPanel1.add(new JLabel("Fecha de anulación:"), new XYConstraints(10, 40, 130, 20));
        jPanel1.add(fecha, new XYConstraints(145, 38, 160, 24));
        jPanel1.add(new JLabel("Motivo:"), new XYConstraints(10, 70, 130, 20));
        jPanel1.add(new JScrollPane(comentario), new XYConstraints(10, 92, 390, 90));
        jPanel1.add(btnAceptar, new XYConstraints(190, 190, 100, 25));
        jPanel1.add(btnCancelar, new XYConstraints(300, 190, 100, 25));
        btnAceptar.addActionListener(e -> {
            // A blank reason or a blank date is refused, the window stays open, and nothing is
            // written.
            if (comentario.getText().trim().equals("") || fecha.getText().trim().equals("")) {
                Ap.GetMessage("Debe ingresar la fecha y el motivo de la anulación.", 1, "");
                return;
            }
            comentarioDestino.setText(comentario.getText().trim());
            confirmado = true;
            dispose();
        });
        btnCancelar.addActionListener(e -> dispose());
        getContentPane().add(jPanel1);
        setSize(new Dimension(425, 265));
        Gt.centerFrame(this);
    }

    /**
     * Reads the picker's text at the moment of the call, whatever confirmado says, so callers
     * check that flag first.
     */
    public String getFecha() {
        return fecha.getText();
    }
}

/*
 * Asks for the reason for an annulment and returns it in two ways: the trimmed text goes into the
 * caller's JTextArea, and the public flag confirmar becomes true. One constructor starts from the
 * area's current text. The other first asks DTETools whether a request exists for the operation.
 * If one does, it hands the caller's area to DTETools.ComentarioAnulacion, then copies whatever
 * text the area holds. Both constructors finish in jbInit, which builds the form.
 */
package Ventas;

import Tools.ApplicationMessages;
import Tools.DTETools;
import Tools.GeneralTools;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.sql.Connection;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Modal window asking the reason of an annulment. The text goes into the area handed in;
 * confirmar tells whether the user accepted.
 */
public class SalidasComentarioAnulacion extends JDialog {

    /**
     * Stays false after Cancelar or when the window is closed, so callers check it after the modal
     * dialog returns.
     */
    public boolean confirmar = false;

    private JTextArea comentarioDestino;
    private JTextArea comentario = new JTextArea();
    private GeneralTools Gt = new GeneralTools();
    private ApplicationMessages Ap = new ApplicationMessages();

    public SalidasComentarioAnulacion(Frame parent, String title, boolean modal, JTextArea comentarioDestino) {
        super(parent, title, modal);
        this.comentarioDestino = comentarioDestino;
        comentario.setText(comentarioDestino.getText());
        jbInit();
    }

    /** Starts from the comment of a pending annulment request of the document, if there is one. */
    public SalidasComentarioAnulacion(Frame parent, String title, boolean modal, Connection conn, String idOperacion, JTextArea comentarioDestino) {
        super(parent, title, modal);
        this.comentarioDestino = comentarioDestino;
        DTETools dt = new DTETools();
        // The stored comment is fetched only when this check, made with the flag "1", succeeds.
        // Otherwise the area keeps its text.
        if (dt.existePeticionAnulacion(conn, idOperacion, "1"))
            dt.ComentarioAnulacion(conn, idOperacion, comentarioDestino);
        comentario.setText(comentarioDestino.getText());
        jbInit();
    }

    private void jbInit() {
        setTitle("Comentario de Anulación");
        comentario.setLineWrap(true);
        comentario.setWrapStyleWord(true);
        JButton btnAceptar = new JButton("Aceptar");
        JButton btnCancelar = new JButton("Cancelar");
        btnAceptar.addActionListener(e -> {
            // A blank reason is refused and the window stays open. The text and the flag are set
            // only after this check passes.
            if (comentario.getText().trim().equals("")) {
                Ap.GetMessage("Debe ingresar el motivo de la anulación.", 1, "");
                return;
            }
            comentarioDestino.setText(comentario.getText().trim());
            confirmar = true;
            dispose();
        });
        btnCancelar.addActionListener(e -> dispose());
        JPanel botones = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        botones.add(btnAceptar);
        botones.add(btnCancelar);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(new JLabel(" Motivo de la anulación:"), BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(comentario), BorderLayout.CENTER);
        getContentPane().add(botones, BorderLayout.SOUTH);
        setSize(new Dimension(420, 220));
        Gt.centerFrame(this);
    }
}

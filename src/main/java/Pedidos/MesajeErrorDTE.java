/*
 * Shows an error text in a modal dialog that has no owner. The text sits read-only in a scroll
 * pane and wraps at word boundaries. A right-aligned Cerrar button disposes the window.
 */
package Pedidos;

import Tools.GeneralTools;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Modal window that shows the full text of an electronic-document (DTE) error, so it can be read
 * and copied.
 */
public class MesajeErrorDTE extends JDialog {

    public MesajeErrorDTE(String mensaje) {
        // With a null owner and modal set to true, the dialog blocks input to every window of the
        // application until it closes.
        super((java.awt.Frame) null, "Error DTE", true);
        JTextArea texto = new JTextArea(mensaje);
        texto.setEditable(false);
        texto.setLineWrap(true);
        texto.setWrapStyleWord(true);
        JButton btnCerrar = new JButton("Cerrar");
        btnCerrar.addActionListener(e -> dispose());
        JPanel botones = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        botones.add(btnCerrar);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(new JScrollPane(texto), BorderLayout.CENTER);
        getContentPane().add(botones, BorderLayout.SOUTH);
        setSize(new Dimension(600, 300));
        new GeneralTools().centerFrame(this);
    }
}

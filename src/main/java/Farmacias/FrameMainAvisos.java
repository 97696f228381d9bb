/*
 * Builds a read-only, word-wrapped text area inside a scroll pane, with a Cerrar button below it
 * that disposes the frame. The constructor sizes the window, centers it and keeps it above other
 * windows, but never makes it visible, so the caller must call setVisible.
 */
package Farmacias;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/** Shows one current notice (far_avisos.texto) after login. */
public class FrameMainAvisos extends JFrame {

    public FrameMainAvisos(String texto) {
        setTitle("Avisos");
        JTextArea area = new JTextArea(texto);
        area.setEditable(false);
        area.setLineWrap(true);
        area.setWrapStyleWord(true);
        area.setFont(new Font("Tahoma", Font.PLAIN, 14));
        JButton cerrar = new JButton("Cerrar");
        cerrar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });
        JPanel botones = new JPanel();
        botones.add(cerrar);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(new JScrollPane(area), BorderLayout.CENTER);
        getContentPane().add(botones, BorderLayout.SOUTH);
        setSize(450, 300);
        setLocationRelativeTo(null);
        setAlwaysOnTop(true);
    }
}

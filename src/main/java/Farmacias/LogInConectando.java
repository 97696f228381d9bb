/*
 * The constructor lays out a borderless box holding a label and an indeterminate progress bar,
 * shows it, and then starts the load thread, which rewrites the label every 400 ms. Nothing inside
 * the class stops that thread, so it runs until it is interrupted or the JVM exits.
 */
package Farmacias;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;

/**
 * Splash shown while LogIn connects to the database: it opens when built and its load thread
 * animates the text until LogIn disposes it and interrupts the thread.
 */
public class LogInConectando extends JFrame {
    private JLabel mensaje = new JLabel("Conectando", SwingConstants.CENTER);
    private JProgressBar barra = new JProgressBar();

    public Thread load = new Thread() {
        @Override
        public void run() {
            int puntos = 0;
            while (!isInterrupted()) {
                // puntos cycles 1, 2, 3, 0, so the text goes "Conectando." through "Conectando..."
                // and back to no dots.
                puntos = (puntos + 1) % 4;
                mensaje.setText("Conectando" + ".".repeat(puntos));
                // This repaints the label synchronously from this thread instead of queuing a
                // repaint on the event thread.
                mensaje.paintImmediately(mensaje.getVisibleRect());
                try {
                    Thread.sleep(400);
                } catch (InterruptedException e) {
                    // Sleep clears the interrupted flag when it throws, so the loop test would not
                    // see the interrupt; returning here is what ends the thread.
                    return;
                }
            }
        }
    };

    public LogInConectando() {
        setUndecorated(true);
        mensaje.setFont(new Font("Tahoma", Font.BOLD, 14));
        barra.setIndeterminate(true);
        JPanel panel = new JPanel(new BorderLayout(5, 5));
        panel.setBorder(BorderFactory.createEmptyBorder(15, 15, 15, 15));
        panel.add(mensaje, BorderLayout.CENTER);
        panel.add(barra, BorderLayout.SOUTH);
        getContentPane().add(panel);
        setSize(300, 90);
        setLocationRelativeTo(null);
        setVisible(true);
        // As a daemon, the thread cannot keep the JVM alive if it is never interrupted.
        load.setDaemon(true);
        load.start();
    }
}

/*
 * Shows a borderless, always-on-top window with a message over a looping progress bar. A caller
 * shows it, starts load, runs its work, then interrupts load; the thread paints the bar itself, so
 * the bar keeps moving while the event thread is busy.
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
 * "Please wait" window with a message, shown during a long task that runs on the event thread.
 * Its load thread, once started, keeps the window painted and advancing until interrupted.
 */
public class pantallaLoader extends JFrame {
    private JLabel mensaje = new JLabel("", SwingConstants.CENTER);
    private JProgressBar barra = new JProgressBar(0, 20);
    private JPanel panel = new JPanel(new BorderLayout(5, 5));

    public Thread load = new Thread() {
        @Override
        public void run() {
            int valor = 0;
            while (!isInterrupted()) {
                // Counts 1 to 20, then wraps to 0, which matches the bar's 0..20 range: 19, 20, 0,
                // 1.
                valor = (valor + 1) % 21;
                barra.setValue(valor);
                // Paints now from this thread, because a repaint request would wait behind the
                // busy event thread.
                panel.paintImmediately(panel.getVisibleRect());
                try {
                    Thread.sleep(150);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    };

    public pantallaLoader(String texto) {
        setUndecorated(true);
        setAlwaysOnTop(true);
        mensaje.setText(texto);
        mensaje.setFont(new Font("Tahoma", Font.BOLD, 14));
        panel.setBorder(BorderFactory.createEmptyBorder(15, 15, 15, 15));
        panel.add(mensaje, BorderLayout.CENTER);
        panel.add(barra, BorderLayout.SOUTH);
        getContentPane().add(panel);
        setSize(350, 90);
        setLocationRelativeTo(null);
        // Java allows setDaemon only before start, so load must be started after construction.
        load.setDaemon(true);
    }
}

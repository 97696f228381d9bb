/*
 * Dialog that stacks two read-only, word-wrapping text panels in a two-row grid. The first panel
 * is titled "Envios a Hacienda" and shows enviosHacienda; the second is titled by tituloContactos
 * and shows enviosContactos. Both texts arrive already built.
 */
package Tools;

import java.awt.Frame;
import java.awt.GridLayout;
import java.sql.Connection;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Shows a DTE's sending history: the tax authority's answers (far_operaciones_dte_envios_hacienda)
 * and the sends to the client or supplier contacts (far_operaciones_envios_dte), as the caller
 * read them.
 */
public class HistorialEnvios extends JDialog {
    private Connection conn;

    public HistorialEnvios(String enviosHacienda, String enviosContactos, Connection conn, Frame parent,
                           String title, boolean modal, String tituloContactos) {
        super(parent, title, modal);
        this.conn = conn;
        getContentPane().setLayout(new GridLayout(2, 1, 5, 5));
        getContentPane().add(area("Envios a Hacienda", enviosHacienda));
        getContentPane().add(area(tituloContactos, enviosContactos));
        setSize(650, 500);
        setLocationRelativeTo(parent);
    }

    /**
     * Builds one panel: a null text shows as empty, caret 0 keeps the view at the top, and the
     * titled border labels the panel.
     */
    private JScrollPane area(String titulo, String texto) {
        JTextArea a = new JTextArea(texto == null ? "" : texto);
        a.setEditable(false);
        a.setLineWrap(true);
        a.setWrapStyleWord(true);
        a.setCaretPosition(0);
        JScrollPane sp = new JScrollPane(a);
        sp.setBorder(BorderFactory.createTitledBorder(titulo));
        return sp;
    }
}

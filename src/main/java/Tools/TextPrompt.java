/*
 * Shows a grey italic hint label inside a text field while the field is empty. PlaceHolder
 * attaches it: the label is added into the field, and focus and document events make it check the
 * field's text again.
 */
package Tools;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/** Grey hint text shown inside an empty text field. */
public class TextPrompt extends JLabel implements FocusListener, DocumentListener {
    private final JTextField campo;

    private TextPrompt(String texto, JTextField campo) {
        this.campo = campo;
        setText(texto);
        setFont(campo.getFont().deriveFont(Font.ITALIC));
        setForeground(Color.GRAY);
        // The left padding matches the field's own left inset so the hint starts where typed text
        // starts.
        setBorder(javax.swing.BorderFactory.createEmptyBorder(0, campo.getInsets().left, 0, 0));
        // A BorderLayout makes the added label fill the field; any layout the field had before is
        // replaced.
        campo.setLayout(new BorderLayout());
        campo.add(this);
        campo.addFocusListener(this);
        campo.getDocument().addDocumentListener(this);
        actualizar();
    }

    /** Puts the hint text in the field; it shows while the field is empty. */
    public static void PlaceHolder(String texto, JTextField campo) {
        new TextPrompt(texto, campo);
    }

    private void actualizar() {
        // Visibility depends only on whether the text is empty, not on focus, so the hint stays
        // visible on a focused but empty field.
        setVisible(campo.getText().length() == 0);
    }

    public void focusGained(FocusEvent e) {
        actualizar();
    }

    public void focusLost(FocusEvent e) {
        actualizar();
    }

    public void insertUpdate(DocumentEvent e) {
        actualizar();
    }

    public void removeUpdate(DocumentEvent e) {
        actualizar();
    }

    /**
     * Attribute changes do not change the text, so visibility cannot change here.
     */
    public void changedUpdate(DocumentEvent e) {
    }
}

/*
 * A progress window for the product import: a label above a bar that paints its own percentage
 * text, which the importer drives through the public jProgressBar1 field.
 */
package Ficheros;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JProgressBar;

/** Progress of the product import: the importer sets the bar's maximum and advances it. */
public class CatalogoProductosBarraProgreso extends JDialog {

    /**
     * Public so the importer can set its maximum and value directly; the dialog itself never
     * changes them.
     */
    public JProgressBar jProgressBar1 = new JProgressBar();

    public CatalogoProductosBarraProgreso(Frame parent, String title, boolean modal) {
        super(parent, title, modal);
        this.setTitle("Importando Productos");
        jProgressBar1.setStringPainted(true);
        this.getContentPane().setLayout(new BorderLayout(5, 5));
        this.getContentPane().add(new JLabel("Procesando registros..."), BorderLayout.NORTH);
        this.getContentPane().add(jProgressBar1, BorderLayout.CENTER);
        ((javax.swing.JComponent) this.getContentPane()).setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        this.setSize(400, 100);
    }
}

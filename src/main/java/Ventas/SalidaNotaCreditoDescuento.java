/*
 * Asks for one discount value and writes it into the caller's text field without thousands
 * separators. The field's current text is the starting value. Pressing Enter in the input and
 * clicking Aceptar both run aceptar, which closes the window only when GeneralTools.IsCurrency
 * accepts the value.
 */
package Ventas;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

/**
 * Modal window asking the discount of a credit note, as a percentage or as an amount (the unit
 * shown is the text handed in). The number is written into the field handed in.
 */
public class SalidaNotaCreditoDescuento extends JDialog {

    /**
     * The caller's field that receives the value; it stays untouched while the input is rejected.
     */
    private JTextField valorDestino;
    private JTextField valor = new JTextField();
    private GeneralTools Gt = new GeneralTools();
    private ApplicationMessages Ap = new ApplicationMessages();

    public SalidaNotaCreditoDescuento(Frame parent, String title, boolean modal, JTextField valorDestino, String unidad) {
        super(parent, title, modal);
        this.valorDestino = valorDestino;
        setTitle("Descuento");
        valor.setText(valorDestino.getText());
        valor.setHorizontalAlignment(JTextField.RIGHT);
        JPanel jPanel1 = new JPanel(new XYLayout());
        JButton btnAceptar = new JButton("Aceptar");
        jPanel1.add(new JLabel("Descuento:"), new XYConstraints(10, 15, 80, 20));
        jPanel1.add(valor, new XYConstraints(90, 15, 110, 22));
        // The unit label shows whatever text the caller passes, so one window serves for both a
        // percentage and an amount.
        jPanel1.add(new JLabel(unidad), new XYConstraints(205, 15, 70, 20));
        jPanel1.add(btnAceptar, new XYConstraints(175, 50, 100, 25));
        btnAceptar.addActionListener(e -> aceptar());
        valor.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER)
                    aceptar();
            }
        });
        getContentPane().add(jPanel1);
        setSize(new Dimension(300, 125));
        setResizable(false);
        Gt.centerFrame(this);
    }

    private void aceptar() {
        // Commas are removed before the check and again before writing, so "1,250.50" is checked
        // and stored as "1250.50".
        if (!Gt.IsCurrency(valor.getText().replaceAll(",", ""))) {
            Ap.GetMessage("El valor digitado no es valido.", 1, "");
            return;
        }
        valorDestino.setText(valor.getText().replaceAll(",", ""));
        dispose();
    }
}

/*
 * Collects the bank, reference number and holder for a payment and returns them through three text
 * fields that the caller owns. The constructor copies those fields' current text into the form, so
 * reopening the window shows the earlier values. aceptar checks the input and, only when all three
 * values are present, writes the trimmed values back and closes. The caller shows the dialog
 * itself and reads the fields after it closes.
 */
package Ventas;

import Beans.beansGenericoString;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

import java.awt.Dimension;
import java.awt.Frame;
import java.sql.Connection;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

/**
 * Modal window for the bank data of a payment by cheque or card: bank, reference number and
 * holder, written into the three fields handed in.
 */
public class SalidaFormaPagoCheque extends JDialog {

    /**
     * These are the caller's fields that receive the result, and aceptar writes them only after
     * its check passes.
     */
    private JTextField idBanco;
    private JTextField numReferencia;
    private JTextField titularReferencia;
    private GeneralTools Gt = new GeneralTools();
    private ApplicationMessages Ap = new ApplicationMessages();
    private JPanel jPanel1 = new JPanel(new XYLayout());
    private JComboBox banco = new JComboBox();
    private JTextField referencia = new JTextField();
    private JTextField titular = new JTextField();
    private JButton btnAceptar = new JButton("Aceptar");

    public SalidaFormaPagoCheque(Frame parent, String title, boolean modal, Connection conn, JTextField idBanco, JTextField numReferencia, JTextField titularReferencia) {
        super(parent, title, modal);
        this.idBanco = idBanco;
        this.numReferencia = numReferencia;
        this.titularReferencia = titularReferencia;
        setTitle("Datos de la Forma de Pago");
        // The list must be loaded before the selection below, because JComboBox can select only an
        // item already in its list that equals the one it is given.
        Gt.loadBancos(conn, banco);
        // This bean carries only the id, so whether the matching bank is selected depends on how
        // beansGenericoString compares items.
        banco.setSelectedItem(new beansGenericoString(idBanco.getText(), ""));
        referencia.setText(numReferencia.getText());
        titular.setText(titularReferencia.getText());
        jPanel1.add(new JLabel("Banco:"), new XYConstraints(10, 10, 90, 20));
        jPanel1.add(banco, new XYConstraints(105, 10, 230, 20));
        jPanel1.add(new JLabel("No. Referencia:"), new XYConstraints(10, 40, 90, 20));
        jPanel1.add(referencia, new XYConstraints(105, 40, 230, 20));
        jPanel1.add(new JLabel("Titular:"), new XYConstraints(10, 70, 90, 20));
        jPanel1.add(titular, new XYConstraints(105, 70, 230, 20));
        jPanel1.add(btnAceptar, new XYConstraints(235, 100, 100, 25));
        btnAceptar.addActionListener(e -> aceptar());
        getContentPane().add(jPanel1);
        setSize(new Dimension(360, 170));
        setResizable(false);
        Gt.centerFrame(this);
    }

    private void aceptar() {
        String id = ((beansGenericoString) banco.getSelectedItem()).getId();
        // A bank id of "0", or a blank reference or holder, keeps the window open and writes
        // nothing back.
        if (id.equals("0") || referencia.getText().trim().equals("") || titular.getText().trim().equals("")) {
            Ap.GetMessage("Debe de completar los datos de la forma de pago.", 3, "Mensaje");
            return;
        }
        idBanco.setText(id);
        numReferencia.setText(referencia.getText().trim());
        titularReferencia.setText(titular.getText().trim());
        dispose();
    }
}

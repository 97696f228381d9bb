/*
 * Copies the combo's items into a list in the same order, so a list index is also a combo index,
 * and preselects the combo's current item. Aceptar writes the chosen index back to the combo, sets
 * the discount field to "0" when one was given, and closes. Closing the window any other way
 * leaves both untouched.
 */
package Ventas;

import Tools.GeneralTools;

import java.awt.Dimension;
import java.awt.Frame;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

/**
 * Modal window shown before a new sales document: the user picks the document type among the
 * items of the document-type combo handed in. In the sales form the new document also starts
 * without general discount.
 */
public class SalidaFacturaNuevo extends JDialog {

    private JComboBox tipoDocumento;
    private JTextField descuentoGeneral;
    private GeneralTools Gt = new GeneralTools();
    private JPanel jPanel1 = new JPanel(new XYLayout());
    private DefaultListModel modelo = new DefaultListModel();
    private JList lista = new JList(modelo);
    private JButton btnAceptar = new JButton("Aceptar");

    /**
     * Passes no discount field, so aceptar leaves the discount alone.
     */
    public SalidaFacturaNuevo(Frame parent, String title, boolean modal, JComboBox tipoDocumento) {
        this(parent, title, modal, tipoDocumento, null);
    }

    public SalidaFacturaNuevo(Frame parent, String title, boolean modal, JComboBox tipoDocumento, JTextField descuentoGeneral) {
        super(parent, title, modal);
        this.tipoDocumento = tipoDocumento;
        this.descuentoGeneral = descuentoGeneral;
        // Only an empty title is replaced; any other title is kept.
        if (title.equals(""))
            setTitle("Nuevo Documento");
        for (int i = 0; i < tipoDocumento.getItemCount(); i++)
            modelo.addElement(tipoDocumento.getItemAt(i));
        lista.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // A combo with nothing selected has index -1, so the list starts with no selection.
        lista.setSelectedIndex(tipoDocumento.getSelectedIndex());
        jPanel1.add(new JLabel("Tipo de Documento:"), new XYConstraints(10, 10, 250, 20));
        jPanel1.add(new JScrollPane(lista), new XYConstraints(10, 32, 260, 150));
        jPanel1.add(btnAceptar, new XYConstraints(170, 192, 100, 25));
        btnAceptar.addActionListener(e -> aceptar());
        getContentPane().add(jPanel1);
        setSize(new Dimension(295, 265));
        setResizable(false);
        Gt.centerFrame(this);
    }

    private void aceptar() {
        // Without a selection the combo keeps its item, but the discount is still reset.
        if (lista.getSelectedIndex() >= 0)
            tipoDocumento.setSelectedIndex(lista.getSelectedIndex());
        if (descuentoGeneral != null)
            descuentoGeneral.setText("0");
        dispose();
    }
}

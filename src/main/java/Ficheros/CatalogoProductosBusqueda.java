/*
 * A filter dialog that uses the five JTextFields passed in as in/out parameters. The constructor
 * copies their text into its own widgets, fills the family combo through GeneralTools with "-
 * Todas -" as the no-filter choice, and selects the matching family and state. buscar trims the
 * inputs and writes them back, turning the first entry of either combo into an empty string.
 * Closing the dialog any other way writes nothing.
 */
package Ficheros;

import Beans.beansGenericoString;

import Tools.GeneralTools;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.sql.Connection;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The product catalogue's search filters: code, name words, barcode, family and state. The
 * dialog starts with the catalogue's current filters; "Buscar" writes them back into the
 * catalogue's fields (which its LoadTable reads) and closes, "Cancelar" closes leaving them.
 */
public class CatalogoProductosBusqueda extends JDialog {

    private GeneralTools Gt = new GeneralTools();
    /**
     * The catalogue's filter fields: read once in the constructor and overwritten only by buscar.
     */
    private JTextField idProductoOut, nombreOut, idFamiliaOut, estadoOut, upcOut;
    private JTextField txtIdProducto = new JTextField();
    private JTextField txtNombre = new JTextField();
    private JTextField txtUpc = new JTextField();
    private JComboBox<beansGenericoString> comboFamilia = new JComboBox<beansGenericoString>();
    private JComboBox<String> comboEstado = new JComboBox<String>(new String[]{"Todos", "Activo", "Inactivo"});
    private JButton btnBuscar = new JButton("Buscar");
    private JButton btnCancelar = new JButton("Cancelar");

    public CatalogoProductosBusqueda(Frame parent, String title, boolean modal, Connection conn, JTextField idProducto,
                                     JTextField nombre, JTextField idFamilia, JTextField estado, JTextField upc) {
        super(parent, title, modal);
        this.idProductoOut = idProducto;
        this.nombreOut = nombre;
        this.idFamiliaOut = idFamilia;
        this.estadoOut = estado;
        this.upcOut = upc;

        JPanel campos = new JPanel(new GridLayout(5, 2, 5, 5));
        campos.add(new JLabel("Codigo:"));
        campos.add(txtIdProducto);
        campos.add(new JLabel("Nombre:"));
        campos.add(txtNombre);
        campos.add(new JLabel("Codigo de Barra:"));
        campos.add(txtUpc);
        campos.add(new JLabel("Familia:"));
        campos.add(comboFamilia);
        campos.add(new JLabel("Estado:"));
        campos.add(comboEstado);
        JPanel botones = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        botones.add(btnBuscar);
        botones.add(btnCancelar);
        this.getContentPane().setLayout(new BorderLayout());
        this.getContentPane().add(campos, BorderLayout.CENTER);
        this.getContentPane().add(botones, BorderLayout.SOUTH);
        // Pressing Enter in any field runs the search.
        this.getRootPane().setDefaultButton(btnBuscar);

        // Must fill the combo before the loop below, which looks for the current family id among
        // its items.
        Gt.loadFamiliasProductos(conn, comboFamilia, "- Todas -");
        txtIdProducto.setText(idProducto.getText());
        txtNombre.setText(nombre.getText());
        txtUpc.setText(upc.getText());
        // The last item whose id matches ignoring case stays selected; with no match the combo
        // keeps whatever selection the loader left.
        for (int i = 0; i < comboFamilia.getItemCount(); i++) {
            if (comboFamilia.getItemAt(i).getId().equalsIgnoreCase(idFamilia.getText())) {
                comboFamilia.setSelectedIndex(i);
            }
        }
        comboEstado.setSelectedIndex(estado.getText().equalsIgnoreCase("A") ? 1 : estado.getText().equalsIgnoreCase("I") ? 2 : 0);

        btnBuscar.addActionListener(e -> buscar());
        btnCancelar.addActionListener(e -> this.dispose());
        this.setSize(420, 220);
        this.setLocationRelativeTo(parent);
    }

    /**
     * Index 0 of either combo means no filter and is written as ""; for example Inactivo at index
     * 2 is written as "I".
     */
    private void buscar() {
        idProductoOut.setText(txtIdProducto.getText().trim());
        nombreOut.setText(txtNombre.getText().trim());
        upcOut.setText(txtUpc.getText().trim());
        idFamiliaOut.setText(comboFamilia.getSelectedIndex() > 0 ? ((beansGenericoString) comboFamilia.getSelectedItem()).getId() : "");
        estadoOut.setText(comboEstado.getSelectedIndex() == 1 ? "A" : comboEstado.getSelectedIndex() == 2 ? "I" : "");
        this.dispose();
    }
}

/*
 * Dialog that collects supplier search filters and copies them, trimmed, into three text fields
 * owned by the caller. The caller passes its fields to the constructor and reads them after the
 * dialog closes. Only Buscar, or Enter, writes them; Cancelar closes without touching them.
 */
package Ficheros;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Search filters of the supplier catalogue: name, registration number (NRC) and NIT. "Buscar" writes the filters into the caller's fields (which it then passes to its
 * LoadTable) and closes; "Cancelar" closes leaving them empty.
 */
public class CatalogoProveedoresBusqueda extends JDialog {

    private JTextField nombreOut;
    private JTextField txt_nombre = new JTextField();
    private JTextField noRegistroOut;
    private JTextField txt_noRegistro = new JTextField();
    private JTextField nitOut;
    private JTextField txt_nit = new JTextField();
    private JButton btnBuscar = new JButton("Buscar");
    private JButton btnCancelar = new JButton("Cancelar");

    public CatalogoProveedoresBusqueda(Frame parent, String title, boolean modal, JTextField nombreOut, JTextField noRegistroOut, JTextField nitOut) {
        super(parent, title, modal);
        this.nombreOut = nombreOut;
        this.noRegistroOut = noRegistroOut;
        this.nitOut = nitOut;
        this.setTitle("Busqueda");
        JPanel campos = new JPanel(new GridLayout(3, 2, 5, 5));
        campos.add(new JLabel("Nombre:"));
        campos.add(txt_nombre);
        campos.add(new JLabel("No. Registro:"));
        campos.add(txt_noRegistro);
        campos.add(new JLabel("NIT:"));
        campos.add(txt_nit);
        JPanel botones = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        botones.add(btnBuscar);
        botones.add(btnCancelar);
        this.getContentPane().setLayout(new BorderLayout());
        this.getContentPane().add(campos, BorderLayout.CENTER);
        this.getContentPane().add(botones, BorderLayout.SOUTH);
        // Pressing Enter in any of the fields triggers Buscar.
        this.getRootPane().setDefaultButton(btnBuscar);
        btnBuscar.addActionListener(e -> buscar());
        btnCancelar.addActionListener(e -> this.dispose());
        this.setSize(400, 150);
        // Passing null centres the dialog on the screen rather than over the parent frame.
        this.setLocationRelativeTo(null);
    }

    private void buscar() {
        // Values are trimmed, so a filter of only spaces reaches the caller as an empty string.
        nombreOut.setText(txt_nombre.getText().trim());
        noRegistroOut.setText(txt_noRegistro.getText().trim());
        nitOut.setText(txt_nit.getText().trim());
        // Disposing after writing lets a modal caller, which is blocked in setVisible, continue
        // and read the fields.
        this.dispose();
    }
}

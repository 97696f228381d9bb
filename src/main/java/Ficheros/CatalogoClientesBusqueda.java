/*
 * Modal form for up to four customer filters. The caller passes four of its own text fields.
 * buscar copies the trimmed entries into those fields and disposes the dialog, so a caller that
 * opened it modal reads the fields once setVisible returns.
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
 * Search filters of the customer catalogue: name, registration number (NRC), NIT and DUI. "Buscar" writes the filters into the caller's fields (which it then passes to its
 * LoadTable) and closes; "Cancelar" closes leaving them empty.
 */
public class CatalogoClientesBusqueda extends JDialog {

    /**
     * These are the caller's fields. Only buscar writes them, so Cancelar leaves whatever they
     * already held.
     */
    private JTextField nombreOut;
    private JTextField txt_nombre = new JTextField();
    private JTextField noRegistroOut;
    private JTextField txt_noRegistro = new JTextField();
    private JTextField nitOut;
    private JTextField txt_nit = new JTextField();
    private JTextField duiOut;
    private JTextField txt_dui = new JTextField();
    private JButton btnBuscar = new JButton("Buscar");
    private JButton btnCancelar = new JButton("Cancelar");

    /**
     * The four Out fields must be non-null, since buscar writes each one without a check.
     */
    public CatalogoClientesBusqueda(Frame parent, String title, boolean modal, JTextField nombreOut, JTextField noRegistroOut, JTextField nitOut, JTextField duiOut) {
        super(parent, title, modal);
        this.nombreOut = nombreOut;
        this.noRegistroOut = noRegistroOut;
        this.nitOut = nitOut;
        this.duiOut = duiOut;
        this.setTitle("Busqueda");
        JPanel campos = new JPanel(new GridLayout(4, 2, 5, 5));
        campos.add(new JLabel("Nombre:"));
        campos.add(txt_nombre);
        campos.add(new JLabel("No. Registro:"));
        campos.add(txt_noRegistro);
        campos.add(new JLabel("NIT:"));
        campos.add(txt_nit);
        campos.add(new JLabel("DUI:"));
        campos.add(txt_dui);
        JPanel botones = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        botones.add(btnBuscar);
        botones.add(btnCancelar);
        this.getContentPane().setLayout(new BorderLayout());
        this.getContentPane().add(campos, BorderLayout.CENTER);
        this.getContentPane().add(botones, BorderLayout.SOUTH);
        // Pressing Enter in any field runs buscar, as if Buscar had been clicked.
        this.getRootPane().setDefaultButton(btnBuscar);
        btnBuscar.addActionListener(e -> buscar());
        btnCancelar.addActionListener(e -> this.dispose());
        this.setSize(400, 180);
        this.setLocationRelativeTo(null);
    }

    private void buscar() {
        // Each entry is trimmed, so "  Ana  " is passed as "Ana". A blank entry is written as an
        // empty string and replaces any older value.
        nombreOut.setText(txt_nombre.getText().trim());
        noRegistroOut.setText(txt_noRegistro.getText().trim());
        nitOut.setText(txt_nit.getText().trim());
        duiOut.setText(txt_dui.getText().trim());
        // Disposing ends a modal wait and hands control back to the caller.
        this.dispose();
    }
}

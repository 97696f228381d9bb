/*
 * Edits one service of the parent work order, held as a block of 12 consecutive entries in its
 * columnsServicios list. For an existing row the constructor copies the first seven entries of
 * that block into the fields; Guardar validates, builds 12 values, appends them as a new block or
 * overwrites the block in place, has the parent redraw its services table and closes. With a
 * parent of any other type the fields start blank and Guardar only validates and closes.
 */
package GalroTix;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Adds (row -1) or edits (row index) a service of the work order. A service is 12 cells of
 * ordenTrabajoNuevo.columnsServicios: descripcion, marca, modelo, nts, servtag, falla, precio and
 * five empty cells. Only an ordenTrabajoNuevo parent keeps services in that list.
 */
public class ordenTrabajoNuevoServicios extends JDialog {
    /**
     * Stays null unless the owner is an ordenTrabajoNuevo; every use below checks it first.
     */
    private ordenTrabajoNuevo parent = null;
    /**
     * -1 adds a new service; any other value is the block index, whose entries start at 12 * row.
     */
    private int row = -1;
    private JTextField descripcion = new JTextField();
    private JTextField marca = new JTextField();
    private JTextField modelo = new JTextField();
    private JTextField nts = new JTextField();
    private JTextField servtag = new JTextField();
    private JTextArea falla = new JTextArea(4, 30);
    /**
     * Starts at "0.00" so a new service passes the price check without typing a price.
     */
    private JTextField precio = new JTextField("0.00");
    private JButton jButton1 = new JButton("Guardar");
    private ApplicationMessages Ap = new ApplicationMessages();
    private GeneralTools Gt = new GeneralTools();

    public ordenTrabajoNuevoServicios(Frame parent, String title, boolean modal, int row) {
        super(parent, title, modal);
        if (parent instanceof ordenTrabajoNuevo) {
            this.parent = (ordenTrabajoNuevo) parent;
        }
        this.row = row;
        setTitle("Servicio");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        JPanel datos = new JPanel(new GridLayout(6, 2, 5, 5));
        datos.add(new JLabel("Descripcion:"));
        datos.add(descripcion);
        datos.add(new JLabel("Marca:"));
        datos.add(marca);
        datos.add(new JLabel("Modelo:"));
        datos.add(modelo);
        datos.add(new JLabel("NTS:"));
        datos.add(nts);
        datos.add(new JLabel("Servtag:"));
        datos.add(servtag);
        datos.add(new JLabel("Precio:"));
        datos.add(precio);
        falla.setLineWrap(true);
        falla.setWrapStyleWord(true);
        JPanel panelFalla = new JPanel(new BorderLayout());
        panelFalla.add(new JLabel("Falla:"), BorderLayout.NORTH);
        panelFalla.add(new JScrollPane(falla), BorderLayout.CENTER);
        JPanel botones = new JPanel(new FlowLayout(FlowLayout.LEFT));
        botones.add(jButton1);
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton1_actionPerformed(e);
            }
        });
        getContentPane().add(datos, BorderLayout.NORTH);
        getContentPane().add(panelFalla, BorderLayout.CENTER);
        getContentPane().add(botones, BorderLayout.SOUTH);
        // Row 2, for example, fills the fields from entries 24 to 30; entries 31 to 35 are not
        // shown.
        if (this.parent != null && row >= 0) {
            int base = 12 * row;
            descripcion.setText(texto(base));
            marca.setText(texto(base + 1));
            modelo.setText(texto(base + 2));
            nts.setText(texto(base + 3));
            servtag.setText(texto(base + 4));
            falla.setText(texto(base + 5));
            precio.setText(texto(base + 6));
        }
        setSize(450, 380);
        Gt.centerFrame(this);
    }

    /**
     * A null entry shows as an empty field; an index past the end of the list makes
     * Vector.elementAt throw.
     */
    private String texto(int index) {
        Object valor = parent.columnsServicios.elementAt(index);
        return valor == null ? "" : valor.toString();
    }

    private void jButton1_actionPerformed(ActionEvent e) {
        // Only the description is required; the other text fields may stay empty.
        if (descripcion.getText().length() == 0) {
            Ap.GetMessage("Debe de digitar la descripcion del servicio.", 1, "");
            return;
        }
        if (!GeneralTools.isCurrencyByJava(precio.getText())) {
            Ap.GetMessage("El precio no es valido.", 1, "");
            return;
        }
        if (parent != null) {
            // Every comma is removed from the price, so "1,250.00" is stored as "1250.00". The
            // last five entries are empty strings, and on an edit they replace whatever those five
            // entries held.
            String[] valores = {descripcion.getText(), marca.getText(), modelo.getText(), nts.getText(),
                                servtag.getText(), falla.getText(), precio.getText().replaceAll(",", ""),
                                "", "", "", "", ""};
            // A new block goes at the end of the list, after all existing services.
            if (row < 0) {
                for (String valor : valores) {
                    parent.columnsServicios.add(valor);
                }
            } else {
                for (int i = 0; i < valores.length; i++) {
                    // Overwrites entries 12 * row through 12 * row + 11 in place, so the list
                    // length and the other blocks do not move.
                    parent.columnsServicios.setElementAt(valores[i], 12 * row + i);
                }
            }
            parent.loadTableServicios();
        }
        // Closes even when there is no ordenTrabajoNuevo parent and nothing was stored.
        dispose();
    }
}

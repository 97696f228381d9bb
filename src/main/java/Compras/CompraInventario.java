package Compras;

import Tools.GeneralTools;

import java.awt.Dimension;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

/**
 * Modal window shown when saving a purchase in a branch configured to ask (cargarInventario "3"):
 * the user chooses whether this purchase loads the inventory now ("1") or through partial
 * receptions ("0"); the purchase is then saved that way.
 */
public class CompraInventario extends JDialog {

    private DocumentoCompraNuevo parent;

    public CompraInventario(DocumentoCompraNuevo parent) {
        super(parent, "Ingreso a Inventario", true);
        this.parent = parent;
        JPanel jPanel1 = new JPanel(new XYLayout());
        JButton btnInventario = new JButton("Cargar Inventario");
        JButton btnRecepciones = new JButton("Recepciones Parciales");
        jPanel1.add(new JLabel("¿Cómo ingresa al inventario esta compra?"), new XYConstraints(10, 10, 340, 20));
        jPanel1.add(btnInventario, new XYConstraints(10, 45, 165, 30));
        jPanel1.add(btnRecepciones, new XYConstraints(185, 45, 165, 30));
        btnInventario.addActionListener(e -> guardar("1"));
        btnRecepciones.addActionListener(e -> guardar("0"));
        getContentPane().add(jPanel1);
        setSize(new Dimension(375, 125));
        setResizable(false);
        new GeneralTools().centerFrame(this);
    }

    private void guardar(String cargarInventario) {
        dispose();
        parent.cargarInventario = cargarInventario;
        try {
            parent.CierreFactura();
        } finally {
            // The branch setting stays "ask", so the next save asks again.
            parent.cargarInventario = "3";
        }
    }
}

package Listas;

import Beans.beanComprasOtrosCif;

import Compras.beanCompra;

import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * Adds one Gastos de Importación line (an expense of far_retaceos with its cost without taxes, whether it carries IVA
 * and whether it goes into the product cost) to the caller's list. The expense may be tied to one product of the document (otherwise it is spread over all of them). volverCargar becomes "Si"
 * after a line is added, so the caller opens the dialog again, and "No" when it is closed.
 */
public class ListaRetaceos extends ListaOtrosCif {
    private Vector<String> idsProductos = new Vector<String>();
    private JLabel jLabel3 = new JLabel();
    private JComboBox producto = new JComboBox();

    public ListaRetaceos(Frame parent, String title, boolean modal, Connection conn, ArrayList<beanComprasOtrosCif> lista, JTextField volverCargar, ArrayList<beanCompra> productos) {
        super(parent, title, modal, conn, lista, volverCargar);
        try {
            Font f = new Font("Tahoma", 0, 13);
            jLabel3.setText("Producto:");
            jLabel3.setFont(f);
            jLabel3.setBounds(new Rectangle(10, 80, 90, 20));
            producto.setFont(f);
            producto.setBounds(new Rectangle(100, 80, 350, 22));
            this.getContentPane().add(jLabel3, null);
            this.getContentPane().add(producto, null);
            producto.addItem("- Todos los productos -");
            idsProductos.add(null);
            for (beanCompra b : productos) {
                producto.addItem(b.getIdProducto() + " - " + b.getDescripcion());
                idsProductos.add(b.getIdProducto());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected String titulo() {
        return "Gastos de Importación";
    }

    /** Ties the line to the chosen product, if any. */
    protected void completar(beanComprasOtrosCif bean) {
        if (producto.getSelectedIndex() > 0) {
            bean.setIdProducto(idsProductos.get(producto.getSelectedIndex()));
            String texto = producto.getSelectedItem().toString();
            bean.setNombreProducto(texto.substring(texto.indexOf(" - ") + 3));
        }
    }
}

/*
 * Collects one expense line for the caller's list of beanComprasOtrosCif: an expense picked from
 * far_retaceos, a cost typed without taxes and two flags. The combo shows the names while
 * idsRetaceos keeps the ids at the same index, so agregar reads both through the combo's selected
 * index. agregar validates the input, fills the bean, calls completar, appends the bean to the
 * caller's list and sets volverCargar to Si before closing. Cerrar and the window close box set it
 * to No instead. The caller's list is changed in place, and only by agregar.
 */
package Listas;

import Beans.beanComprasOtrosCif;

import Farmacias.FrameMain;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * Adds one Costos C.I.F. line (an expense of far_retaceos with its cost without taxes, whether it carries IVA
 * and whether it goes into the product cost) to the caller's list. volverCargar becomes "Si"
 * after a line is added, so the caller opens the dialog again, and "No" when it is closed.
 */
public class ListaOtrosCif extends JDialog {
    private Connection conn;
    /**
     * Caller's list, appended to directly; nothing else in the dialog reads or removes from it.
     */
    private ArrayList<beanComprasOtrosCif> lista;
    private JTextField volverCargar;
    /**
     * Expense ids parallel to the combo items: item n of the combo is id n here.
     */
    private Vector<String> idsRetaceos = new Vector<String>();
    private JLabel jLabel1 = new JLabel();
    private JComboBox retaceo = new JComboBox();
    private JLabel jLabel2 = new JLabel();
    private JTextField costo = new JTextField();
    private JCheckBox aplicaIva = new JCheckBox();
    private JCheckBox aplicaCosto = new JCheckBox();
    private JButton jButton1 = new JButton();
    private JButton jButton2 = new JButton();
    private ApplicationMessages Ap = new ApplicationMessages();
    private GeneralTools Gt = new GeneralTools();

    public ListaOtrosCif(Frame parent, String title, boolean modal, Connection conn, ArrayList<beanComprasOtrosCif> lista, JTextField volverCargar) {
        super(parent, title, modal);
        this.conn = conn;
        this.lista = lista;
        this.volverCargar = volverCargar;
        try {
            jbInit();
            Gt.centerFrame(this);
            loadRetaceos();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        this.getContentPane().setLayout(null);
        this.setSize(new Dimension(470, 250));
        this.setTitle(titulo());
        Font f = new Font("Tahoma", 0, 13);
        jLabel1.setText("Gasto:");
        jLabel1.setFont(f);
        jLabel1.setBounds(new Rectangle(10, 15, 90, 20));
        retaceo.setFont(f);
        retaceo.setBounds(new Rectangle(100, 15, 350, 22));
        jLabel2.setText("Costo s/IVA:");
        jLabel2.setFont(f);
        jLabel2.setBounds(new Rectangle(10, 45, 90, 20));
        costo.setFont(f);
        costo.setBounds(new Rectangle(100, 45, 120, 20));
        aplicaIva.setText("Aplica IVA");
        aplicaIva.setFont(f);
        aplicaIva.setBounds(new Rectangle(230, 45, 100, 20));
        aplicaCosto.setText("Aplica Costo");
        aplicaCosto.setFont(f);
        // Aplica Costo starts checked and Aplica IVA unchecked, so a new line goes into the
        // product cost without IVA unless the user changes them.
        aplicaCosto.setSelected(true);
        aplicaCosto.setBounds(new Rectangle(335, 45, 115, 20));
        jButton1.setText("Agregar");
        jButton1.setFont(f);
        jButton1.setBounds(new Rectangle(240, 175, 100, 25));
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                agregar();
            }
        });
        jButton2.setText("Cerrar");
        jButton2.setFont(f);
        jButton2.setBounds(new Rectangle(350, 175, 100, 25));
        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Sets No before dispose, because dispose fires no windowClosing event, so this
                // path must set the flag itself.
                volverCargar.setText("No");
                dispose();
            }
        });
        // Covers the title-bar close box, which bypasses Cerrar; the dialog's default close
        // operation then hides it.
        this.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                volverCargar.setText("No");
            }
        });
        this.getContentPane().add(jLabel1, null);
        this.getContentPane().add(retaceo, null);
        this.getContentPane().add(jLabel2, null);
        this.getContentPane().add(costo, null);
        this.getContentPane().add(aplicaIva, null);
        this.getContentPane().add(aplicaCosto, null);
        this.getContentPane().add(jButton1, null);
        this.getContentPane().add(jButton2, null);
    }

    /** Title of the dialog. Called during construction: constants only. */
    protected String titulo() {
        return "Costos C.I.F.";
    }

    /** Completes the new line before it is added to the list; nothing here. */
    protected void completar(beanComprasOtrosCif bean) {
    }

    private void loadRetaceos() {
        try {
            // Ordered by name. The first name added to the empty combo becomes selected, so the
            // selected index is -1 only when the query returned no rows or failed.
            PreparedStatement stmt = conn.prepareStatement("select id_retaceo, nombre_retaceo from far_retaceos order by nombre_retaceo");
            ResultSet rs = stmt.executeQuery();
            while (rs.next()) {
                idsRetaceos.add(rs.getString("id_retaceo"));
                retaceo.addItem(rs.getString("nombre_retaceo"));
            }
            rs.close();
            stmt.close();
        } catch (Exception e) {
            Ap.GetMessage(e.toString(), 1, "");
        }
    }

    private void agregar() {
        if (retaceo.getSelectedIndex() < 0) {
            Ap.GetMessage("Debe seleccionar el gasto.", 2, "");
            return;
        }
        double valor;
        try {
            // Commas are removed before parsing, so 1,250.50 gives 1250.5; an empty field or other
            // text throws NumberFormatException and returns with focus on the cost. Zero and
            // negative values pass.
            valor = Double.parseDouble(costo.getText().replaceAll(",", ""));
        } catch (NumberFormatException e) {
            Ap.GetMessage("Debe digitar un costo valido.", 2, "");
            costo.grabFocus();
            return;
        }
        beanComprasOtrosCif bean = new beanComprasOtrosCif();
        // The same selected index reads the id from idsRetaceos and the name from the combo, which
        // keeps the two in step.
        bean.setIdRetaceo(idsRetaceos.get(retaceo.getSelectedIndex()));
        bean.setNombreRetaceo(retaceo.getSelectedItem().toString());
        bean.setCostoSinImpuestos(valor);
        // Stores FrameMain.Gt.IVA as is when the box is checked, and 0.00 otherwise; no amount is
        // computed from the cost here.
        bean.setIva(aplicaIva.isSelected() ? FrameMain.Gt.IVA : 0.00);
        bean.setAplicaCosto(aplicaCosto.isSelected());
        // completar runs after every field is set and before the bean reaches the list, so an
        // override sees the full line and may change it.
        completar(bean);
        lista.add(bean);
        // Si tells the caller to open the dialog again for another line; dispose triggers no
        // windowClosing, so the value is not replaced by No.
        volverCargar.setText("Si");
        dispose();
    }
}

/*
 * Fills a combo with the warehouses of the current branch and, on Aceptar, copies the chosen id
 * and name into the caller's text fields and disposes itself. The caller reads those fields
 * afterwards.
 */
package Envios;

import Beans.beansSucursales;

import Farmacias.FrameMain;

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
 * Modal window where the user picks the warehouse a new shipment order leaves from. The id and
 * name chosen are written into the two fields handed in; they stay empty when none is chosen.
 */
public class enviosNuevoBodega extends JDialog {

    private JTextField idBodega;
    private JTextField nombreBodega;
    private GeneralTools Gt = new GeneralTools();
    private ApplicationMessages Ap = new ApplicationMessages();
    private JPanel jPanel1 = new JPanel(new XYLayout());
    private JComboBox bodega = new JComboBox();
    private JButton btnAceptar = new JButton("Aceptar");

    public enviosNuevoBodega(Frame parent, String title, boolean modal, Connection conn, JTextField idBodega, JTextField nombreBodega) {
        super(parent, title, modal);
        this.idBodega = idBodega;
        this.nombreBodega = nombreBodega;
        setTitle("Bodega Origen");
        // The branch comes from FrameMain, and the combo gets a placeholder item first; the true
        // flag is passed through as given.
        Gt.loadBodegasPorSucursal(conn, FrameMain.IdSucursal, bodega, "-- Seleccione --", true);
        jPanel1.add(new JLabel("Bodega:"), new XYConstraints(10, 15, 70, 20));
        jPanel1.add(bodega, new XYConstraints(80, 15, 250, 20));
        jPanel1.add(btnAceptar, new XYConstraints(230, 50, 100, 25));
        btnAceptar.addActionListener(e -> aceptar());
        getContentPane().add(jPanel1);
        setSize(new Dimension(355, 120));
        setResizable(false);
        Gt.centerFrame(this);
    }

    private void aceptar() {
        beansSucursales b = (beansSucursales) bodega.getSelectedItem();
        // An empty selection or an id of 0 is rejected with a message, and the dialog stays open.
        if (b == null || b.getId().equals("0")) {
            Ap.GetMessage("Debe seleccionar una bodega.", 1, "");
            return;
        }
        // Results travel back only through the caller's fields; when the dialog is shown modal,
        // setVisible returns after this dispose and the caller can read them.
        idBodega.setText(b.getId());
        nombreBodega.setText(b.getNombre());
        dispose();
    }
}

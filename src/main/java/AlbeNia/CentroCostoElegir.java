/*
 * Builds a modal dialog with two combos for picking a warehouse of the branch and a cost centre,
 * and keeps their ids once Aceptar is pressed. The caller opens it, waits while the modal dialog
 * blocks, then reads the getters. Each id stays null unless an entry of the matching bean type was
 * chosen.
 */
package AlbeNia;

import Beans.beansGenericoString;
import Beans.beansSucursales;

import Tools.Combos;
import Tools.ConstantesSistema;
import Tools.GeneralTools;

import java.awt.Dimension;
import java.awt.Frame;
import java.sql.Connection;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

/**
 * Modal window where the user picks the warehouse and the cost centre an imported DTE is loaded
 * into. Nothing chosen leaves both values null.
 */
public class CentroCostoElegir extends JDialog {

    private GeneralTools Gt = new GeneralTools();
    private JPanel jPanel1 = new JPanel(new XYLayout());
    private JComboBox bodega = new JComboBox();
    private JComboBox centroCosto = new JComboBox();
    private JButton btnAceptar = new JButton("Aceptar");

    /**
     * Set only by aceptar, so closing the window any other way leaves these null.
     */
    private String idBodegaSeleccionada = null;
    private String idCentroCostoSeleccionado = null;
    private Object nombreBodegaSeleccionada = null;

    public CentroCostoElegir(Frame parent, boolean modal, Connection conn, String idSucursal, String usuario) {
        super(parent, "Bodega y Centro de Costo", modal);
        Gt.loadBodegasPorSucursal(conn, idSucursal, bodega, "-- Bodega --", true);
        Combos.getCentrosCostos(conn, "", centroCosto, "-- Centro de Costo --");
        // When the system does not use cost centres the combo is disabled, and aceptar then
        // ignores it, so the cost centre id stays null whatever the combo shows.
        centroCosto.setEnabled(ConstantesSistema.getUTILIZAR_CENTROS_COSTOS());
        jPanel1.add(new JLabel("Bodega:"), new XYConstraints(10, 10, 110, 20));
        jPanel1.add(bodega, new XYConstraints(125, 10, 240, 20));
        jPanel1.add(new JLabel("Centro de Costo:"), new XYConstraints(10, 40, 110, 20));
        jPanel1.add(centroCosto, new XYConstraints(125, 40, 240, 20));
        jPanel1.add(btnAceptar, new XYConstraints(265, 75, 100, 25));
        btnAceptar.addActionListener(e -> aceptar());
        getContentPane().add(jPanel1);
        setSize(new Dimension(385, 145));
        Gt.centerFrame(this);
    }

    private void aceptar() {
        // The instanceof test skips any entry that is not a warehouse bean, so such a choice
        // leaves the id and name null instead of failing on a cast.
        if (bodega.getSelectedItem() instanceof beansSucursales) {
            beansSucursales b = (beansSucursales) bodega.getSelectedItem();
            idBodegaSeleccionada = b.getId();
            nombreBodegaSeleccionada = b.getNombre();
        }
        // The cost centre is read only while its combo is enabled and holds a beansGenericoString
        // entry.
        if (centroCosto.isEnabled() && centroCosto.getSelectedItem() instanceof beansGenericoString)
            idCentroCostoSeleccionado = ((beansGenericoString) centroCosto.getSelectedItem()).getId();
        dispose();
    }

    public String getIdBodegaSeleccionada() {
        return idBodegaSeleccionada;
    }

    public String getIdCentroCostoSeleccionado() {
        return idCentroCostoSeleccionado;
    }

    /**
     * Returns the name as the bean gave it, typed as Object.
     */
    public Object getNombreBodegaSeleccionada() {
        return nombreBodegaSeleccionada;
    }
}

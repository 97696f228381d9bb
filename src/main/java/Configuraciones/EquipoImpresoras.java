/*
 * Builds a dialog that fills its fields from the branch's saved printer setup and this PC's host
 * name, then writes them back on Guardar. The constructor lists the installed print services,
 * reads ObtenerImpresoresConfigurados and loadVentanaDuplicada, and wires the buttons.
 * guardar_actionPerformed checks the register number and inserts a row only when
 * ObtenerEquiposConfigurados reports none. It then always runs UpdateImpresoresConfigurados and
 * rereads ObtenerEquiposConfigurados to confirm before closing. Every database call goes through
 * the one ConfiguracionesClass built on the connection passed in.
 */
package Configuraciones;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.InetAddress;
import java.sql.Connection;
import java.util.Vector;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * "Asignar Impresor": the printers, series and cash-register number of this PC for the branch
 * (far_sucursales_impresores, one row per PC name), saved through ConfiguracionesClass so that
 * ObtenerImpresoresConfigurados and esCajaConNumeroAsignado see them. A PC without a row gets one
 * written (first start opens this with editar false); a PC with a row has it updated.
 */
public class EquipoImpresoras extends JDialog {
    private Connection conn;
    private String idSucursal;
    private boolean editar;
    /**
     * Built once in the constructor on the same connection, and used for both loading and saving.
     */
    private ConfiguracionesClass cc;
    private ApplicationMessages Ap = new ApplicationMessages();
    /**
     * Read-only because the host name taken here is the PC name used when saving, so the user
     * cannot aim the setup at another PC.
     */
    private JTextField nombreEquipo = new JTextField();
    private JComboBox<String> impresorFacturas = new JComboBox<String>();
    private JComboBox<String> impresorTickets = new JComboBox<String>();
    private JTextField serie = new JTextField();
    /**
     * Offers exactly "No" and "Si", and the chosen text is what gets saved. The combo is not
     * editable, so a stored value other than these two leaves the selection unchanged.
     */
    private JComboBox<String> esCaja = new JComboBox<String>(new String[] { "No", "Si" });
    private JTextField noCaja = new JTextField();
    private JCheckBox duplicarPantalla = new JCheckBox();
    private JButton guardar = new JButton("Guardar");
    private JButton cerrar = new JButton("Cerrar");

    public EquipoImpresoras(Frame parent, String title, boolean modal, Connection conn, String idSucursal, boolean editar) {
        super(parent, title, modal);
        this.conn = conn;
        this.idSucursal = idSucursal;
        this.editar = editar;
        this.cc = new ConfiguracionesClass(conn);
        setTitle("Asignar Impresor");
        // Passing null for both flavor and attributes asks for every installed print service. Both
        // printer combos get the same names in the same order, and with no services both start
        // empty.
        for (PrintService ps : PrintServiceLookup.lookupPrintServices(null, null)) {
            impresorFacturas.addItem(ps.getName());
            impresorTickets.addItem(ps.getName());
        }
        // Editable so that a printer not installed on this PC can still be typed. A saved name
        // missing from the list can also still be shown by setSelectedItem.
        impresorFacturas.setEditable(true);
        impresorTickets.setEditable(true);
        nombreEquipo.setEditable(false);
        // If the host name cannot be resolved, the stack trace is printed and the field stays
        // empty, so a later save uses an empty PC name.
        try {
            nombreEquipo.setText(InetAddress.getLocalHost().getHostName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        Vector imp = cc.ObtenerImpresoresConfigurados(idSucursal);
        // Needs at least five entries in this order: invoice printer, ticket printer, series,
        // cash-register flag and register number. With fewer, the fields keep their defaults: the
        // first listed printer, empty text and "No". Nulls at positions 2 to 4 become "" or "No".
        if (imp.size() >= 5) {
            impresorFacturas.setSelectedItem(imp.get(0));
            impresorTickets.setSelectedItem(imp.get(1));
            serie.setText(imp.get(2) == null ? "" : imp.get(2).toString());
            esCaja.setSelectedItem(imp.get(3) == null ? "No" : imp.get(3).toString());
            noCaja.setText(imp.get(4) == null ? "" : imp.get(4).toString());
        }
        // Read per PC name and branch, so it must run after nombreEquipo has received the host
        // name.
        duplicarPantalla.setSelected(GeneralTools.loadVentanaDuplicada(conn, nombreEquipo.getText(), idSucursal));
        // Seven rows of label and field pairs, matching the seven pairs added below.
        JPanel campos = new JPanel(new GridLayout(7, 2, 5, 5));
        campos.add(new JLabel("Equipo:"));
        campos.add(nombreEquipo);
        campos.add(new JLabel("Impresor Facturas:"));
        campos.add(impresorFacturas);
        campos.add(new JLabel("Impresor Tickets:"));
        campos.add(impresorTickets);
        campos.add(new JLabel("Serie:"));
        campos.add(serie);
        campos.add(new JLabel("Es Caja:"));
        campos.add(esCaja);
        campos.add(new JLabel("No. Caja:"));
        campos.add(noCaja);
        campos.add(new JLabel("Pantalla Duplicada:"));
        campos.add(duplicarPantalla);
        JPanel botones = new JPanel();
        botones.add(guardar);
        botones.add(cerrar);
        getContentPane().setLayout(new BorderLayout(5, 5));
        getContentPane().add(campos, BorderLayout.CENTER);
        getContentPane().add(botones, BorderLayout.SOUTH);
        guardar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                guardar_actionPerformed();
            }
        });
        cerrar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });
        setSize(450, 300);
        setLocationRelativeTo(parent);
    }

    /**
     * Returns "" when nothing is selected, as with an editable combo on a PC with no print
     * services, so the save calls never receive null.
     */
    private String texto(JComboBox<String> combo) {
        return combo.getSelectedItem() == null ? "" : combo.getSelectedItem().toString();
    }

    private void guardar_actionPerformed() {
        // "\\d*" accepts digits only, and also the empty string. So "12" and "" pass, while "1a"
        // or "-1" stop the save with a message.
        if (!noCaja.getText().trim().matches("\\d*")) {
            Ap.GetMessage("El numero de caja debe ser numerico.", 2, "");
            return;
        }
        String equipo = nombreEquipo.getText();
        // Inserts only when no row is reported, and the update that follows runs on both paths. So
        // the series and the duplicate-screen flag, which the insert call does not take, are
        // always written.
        if (!cc.ObtenerEquiposConfigurados(idSucursal)) {
            cc.GuardarNuevoEquipoImpresor(idSucursal, equipo, texto(impresorFacturas), texto(impresorTickets),
                                          noCaja.getText().trim(), texto(esCaja));
        }
        cc.UpdateImpresoresConfigurados(idSucursal, equipo, texto(impresorFacturas), texto(impresorTickets),
                                        serie.getText().trim(), texto(esCaja), duplicarPantalla.isSelected(),
                                        noCaja.getText().trim());
        // Rereads after writing. If there is still no row, the dialog stays open with an error
        // instead of the confirmation.
        if (!cc.ObtenerEquiposConfigurados(idSucursal)) {
            Ap.GetMessage("No fue posible guardar la configuracion del equipo.", 1, "");
            return;
        }
        Ap.GetMessage("Configuracion guardada.", 3, "");
        dispose();
    }
}

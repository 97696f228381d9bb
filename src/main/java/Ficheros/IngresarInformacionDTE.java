/*
 * Dialog that checks one DTE contact typed by the user and appends it, as a new beansDTE, to the
 * list the caller passed in. Nothing is written to the database here. The list is shared with the
 * caller, and after the append each window that was supplied is told to refresh. The dialog's
 * owner is the first non-null of the catalogue, the new-customer dialog and the DTE list.
 */
package Ficheros;

import Beans.beansDTE;
import Beans.beansGenericoString;

import Listas.ListaClienteDTE;

import Tools.ApplicationMessages;
import Tools.DTETools;
import Tools.GeneralTools;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.sql.Connection;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Adds one contact to which electronic tax documents (DTE) are sent: delivery type (from
 * far_tipos_envios_dte), phone or e-mail, contact name and job. The contact is appended to the
 * caller's list and the caller's table is refreshed; the caller stores the list when it saves.
 * Exactly one of the three windows is passed: a catalogue (CatalogoClientes or
 * CatalogoProveedores), the new-customer dialog or the DTE list of a sale.
 */
public class IngresarInformacionDTE extends JDialog {

    private ApplicationMessages Ap = new ApplicationMessages();
    private DTETools dt = new DTETools();
    private JFrame catalogo;
    private IngresarCliente ingresarCliente;
    private ListaClienteDTE listaClienteDTE;
    /**
     * Shared with the caller rather than copied: agregar both searches it for duplicates and adds
     * to it.
     */
    private ArrayList<beansDTE> columnsDTE;
    /** The generic customer ("1"): the contact's name is the only record of who receives the DTE, so it is required. */
    private boolean clienteGenerico;
    private JComboBox<beansGenericoString> comboTipoEnvio = new JComboBox<beansGenericoString>();
    private JTextField txtDatoEnvio = new JTextField();
    private JTextField txtNombreContacto = new JTextField();
    private JTextField txtCargoContacto = new JTextField();
    private JButton btnAgregar = new JButton("Agregar");
    private JButton btnCancelar = new JButton("Cancelar");

    public IngresarInformacionDTE(JFrame catalogo, IngresarCliente ingresarCliente, ListaClienteDTE listaClienteDTE, String title, boolean modal,
                                  Connection conn, ArrayList<beansDTE> columnsDTE, boolean clienteGenerico) {
        // A caller that passes no supplier flag gets the customer title.
        this(catalogo, ingresarCliente, listaClienteDTE, title, modal, conn, columnsDTE, clienteGenerico, false);
    }

    public IngresarInformacionDTE(JFrame catalogo, IngresarCliente ingresarCliente, ListaClienteDTE listaClienteDTE, String title, boolean modal,
                                  Connection conn, ArrayList<beansDTE> columnsDTE, boolean clienteGenerico, boolean esProveedor) {
        // The owner is chosen in the order catalogue, then ingresarCliente, then listaClienteDTE;
        // the modal flag maps to application-wide modality or to none.
        super(catalogo != null ? catalogo : ingresarCliente != null ? ingresarCliente : listaClienteDTE, title,
              modal ? Dialog.ModalityType.APPLICATION_MODAL : Dialog.ModalityType.MODELESS);
        this.catalogo = catalogo;
        this.ingresarCliente = ingresarCliente;
        this.listaClienteDTE = listaClienteDTE;
        this.columnsDTE = columnsDTE;
        this.clienteGenerico = clienteGenerico;
        this.setTitle(esProveedor ? "Informacion DTE del Proveedor" : "Informacion DTE del Cliente");

        dt.loadTipoEnviosDTE(conn, comboTipoEnvio);
        JPanel campos = new JPanel(new GridLayout(4, 2, 5, 5));
        campos.add(new JLabel("Tipo de envio:"));
        campos.add(comboTipoEnvio);
        campos.add(new JLabel("Telefono / Correo:"));
        campos.add(txtDatoEnvio);
        campos.add(new JLabel("Nombre del contacto:"));
        campos.add(txtNombreContacto);
        campos.add(new JLabel("Cargo:"));
        campos.add(txtCargoContacto);
        JPanel botones = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        botones.add(btnAgregar);
        botones.add(btnCancelar);
        this.getContentPane().setLayout(new BorderLayout());
        this.getContentPane().add(campos, BorderLayout.CENTER);
        this.getContentPane().add(botones, BorderLayout.SOUTH);
        btnAgregar.addActionListener(e -> agregar());
        btnCancelar.addActionListener(e -> this.dispose());
        this.setSize(420, 200);
        // Centred on whichever window became the owner.
        this.setLocationRelativeTo(this.getOwner());
    }

    /**
     * Type "1" (phone) needs 8 digits and type "2" (e-mail) a valid address; the same type and
     * phone/address may not be listed twice.
     */
    private void agregar() {
        if (comboTipoEnvio.getSelectedItem() == null) {
            Ap.GetMessage("Debe de seleccionar el tipo de envio.", 2, "");
            return;
        }
        beansGenericoString tipo = (beansGenericoString) comboTipoEnvio.getSelectedItem();
        String dato = txtDatoEnvio.getText().trim();
        // A phone must be exactly eight digits: 22223333 passes, while 2222-3333 fails.
        if (tipo.getId().equals("1") && !dato.matches("\\d{8}")) {
            Ap.GetMessage("El telefono debe tener 8 digitos.", 2, "");
            return;
        }
        if (tipo.getId().equals("2") && !GeneralTools.validarEmail(dato)) {
            Ap.GetMessage("El correo electronico no es valido.", 2, "");
            return;
        }
        // Only the generic customer requires a contact name; the job is never required.
        if (clienteGenerico && txtNombreContacto.getText().trim().equals("")) {
            Ap.GetMessage("Debe ingresar el nombre del contacto.", 2, "");
            return;
        }
        for (beansDTE b : columnsDTE) {
            if (tipo.getId().equals(b.getIdTipoEnvio()) && dato.equalsIgnoreCase(b.getDatoDeEnvio())) {
                Ap.GetMessage("Este contacto ya esta en la lista.", 2, "");
                return;
            }
        }
        beansDTE bean = new beansDTE();
        bean.setIdEnvioDte("");
        bean.setIdTipoEnvio(tipo.getId());
        bean.setNombreEnvio(tipo.getNombre());
        bean.setDatoDeEnvio(dato);
        bean.setNombreContacto(txtNombreContacto.getText().trim());
        bean.setCargoContacto(txtCargoContacto.getText().trim());
        columnsDTE.add(bean);

        // Each window that was passed gets its own refresh, not only the owner; a catalogue of any
        // other class gets no refresh call.
        if (catalogo instanceof CatalogoClientes) {
            ((CatalogoClientes) catalogo).reload();
        } else if (catalogo instanceof CatalogoProveedores) {
            ((CatalogoProveedores) catalogo).reload();
        }
        if (ingresarCliente != null) {
            ingresarCliente.loadDatosDTE();
        }
        if (listaClienteDTE != null) {
            listaClienteDTE.reload();
        }
        this.dispose();
    }
}

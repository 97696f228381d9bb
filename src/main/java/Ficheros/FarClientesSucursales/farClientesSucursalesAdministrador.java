/*
 * Modal dialog over the customer catalogue that lists one customer's branches from
 * far_clientes_sucursales and lets the user add or edit them. The list lives in sucursales, which
 * backs the table model. Selecting a row copies that branch into the form and into
 * idClienteSucursal, and Nuevo clears both back to 0. Guardar inserts when idClienteSucursal is 0
 * and updates otherwise, then reloads the table, clears the form and hands the catalogue a fresh
 * list. The static query getSucursalesCliente serves both the table reload and that hand-off.
 */
package Ficheros.FarClientesSucursales;

import Beans.beanFarClientesSucursales;

import Ficheros.CatalogoClientes;

import Tools.ApplicationMessages;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;

/**
 * A customer's branches (far_clientes_sucursales): list, add, edit and switch active/inactive.
 * After each save the customer catalogue's branch list is reloaded.
 */
public class farClientesSucursalesAdministrador extends JDialog {

    private ApplicationMessages Ap = new ApplicationMessages();
    private CatalogoClientes catalogoClientes;
    private Connection conn;
    private String idCliente;
    /**
     * Replaced as a whole by LoadTable rather than changed in place; the table model reads this
     * field on every call, so it must be reassigned before fireTableDataChanged.
     */
    private ArrayList<beanFarClientesSucursales> sucursales = new ArrayList<beanFarClientesSucursales>();
    private JTable jTable1 = new JTable();
    private JTextField txtNombre = new JTextField();
    private JTextField txtDireccion = new JTextField();
    private JTextField txtTelefono = new JTextField();
    private JCheckBox chkActivo = new JCheckBox("Activo", true);
    private JButton btnNuevo = new JButton("Nuevo");
    private JButton btnGuardar = new JButton("Guardar");
    private JButton btnCerrar = new JButton("Cerrar");
    /** The branch being edited; 0 for a new one. */
    private int idClienteSucursal = 0;

    /**
     * Read-only model over sucursales with one row per bean; the Estado column shows Activo only
     * for ACTIVO "A" in either case, and any other value reads Inactivo.
     */
    private AbstractTableModel dataModel = new AbstractTableModel() {
        String[] colNames = {"Nombre Sucursal", "Direccion", "Telefono", "Estado"};
        public int getColumnCount() { return colNames.length; }
        public int getRowCount() { return sucursales.size(); }
        public String getColumnName(int column) { return colNames[column]; }
        public Object getValueAt(int row, int col) {
            beanFarClientesSucursales bean = sucursales.get(row);
            switch (col) {
                case 0: return bean.getNombreClienteSucursal();
                case 1: return bean.getDireccionSucursal();
                case 2: return bean.getTelefonoSucursal();
                default: return bean.getActivo().equalsIgnoreCase("A") ? "Activo" : "Inactivo";
            }
        }
        public boolean isCellEditable(int row, int col) { return false; }
    };

    public farClientesSucursalesAdministrador(CatalogoClientes catalogoClientes, Connection conn, String idSucursal, String idCliente, String nombreCliente) {
        super(catalogoClientes, "Sucursales del Cliente: " + idCliente + " - " + nombreCliente, true);
        this.catalogoClientes = catalogoClientes;
        this.conn = conn;
        this.idCliente = idCliente;

        jTable1.setModel(dataModel);
        jTable1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Skips the in-between events of a drag and the -1 row reported when the selection is
        // cleared, as limpiar does, so mostrar only runs for a real, settled row.
        jTable1.getSelectionModel().addListSelectionListener(e -> {
            if (!e.getValueIsAdjusting() && jTable1.getSelectedRow() >= 0) {
                mostrar(sucursales.get(jTable1.getSelectedRow()));
            }
        });
        JPanel campos = new JPanel(new GridLayout(4, 2, 5, 5));
        campos.add(new JLabel("Nombre:"));
        campos.add(txtNombre);
        campos.add(new JLabel("Direccion:"));
        campos.add(txtDireccion);
        campos.add(new JLabel("Telefono:"));
        campos.add(txtTelefono);
        campos.add(new JLabel("Estado:"));
        campos.add(chkActivo);
        JPanel botones = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        botones.add(btnNuevo);
        botones.add(btnGuardar);
        botones.add(btnCerrar);
        JPanel sur = new JPanel(new BorderLayout());
        sur.add(campos, BorderLayout.CENTER);
        sur.add(botones, BorderLayout.SOUTH);
        this.getContentPane().setLayout(new BorderLayout());
        this.getContentPane().add(new JScrollPane(jTable1), BorderLayout.CENTER);
        this.getContentPane().add(sur, BorderLayout.SOUTH);
        btnNuevo.addActionListener(e -> limpiar());
        btnGuardar.addActionListener(e -> guardar());
        btnCerrar.addActionListener(e -> this.dispose());

        // Without a customer id nothing may be saved, so both editing buttons are disabled; the
        // list is still loaded for that id.
        if (idCliente == null || idCliente.equals("")) {
            btnNuevo.setEnabled(false);
            btnGuardar.setEnabled(false);
        }
        LoadTable();
        this.setSize(650, 420);
        this.setLocationRelativeTo(catalogoClientes);
    }

    /** All branches of the customer, active or not, by name. */
    public static ArrayList<beanFarClientesSucursales> getSucursalesCliente(String idCliente, Connection conn) {
        // ifnull turns a null address or phone into an empty string and a null ACTIVO into "A", so
        // rows from this query never give the model or mostrar a null state. On SQLException the
        // error is shown and the rows read so far are returned, so callers always get a list,
        // possibly empty.
        ArrayList<beanFarClientesSucursales> lista = new ArrayList<beanFarClientesSucursales>();
        String sql = "select ID_CLIENTE_SUCURSAL, NOMBRE_CLIENTE_SUCURSAL, ifnull(DIRECCION_SUCURSAL,'') as DIRECCION_SUCURSAL, "
                + "ifnull(TELEFONO_SUCURSAL,'') as TELEFONO_SUCURSAL, ifnull(ACTIVO,'A') as ACTIVO "
                + "from far_clientes_sucursales where ID_CLIENTE = ? order by NOMBRE_CLIENTE_SUCURSAL";
        try {
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, idCliente);
            ResultSet rs = stmt.executeQuery();
            while (rs.next()) {
                beanFarClientesSucursales bean = new beanFarClientesSucursales(rs.getInt("ID_CLIENTE_SUCURSAL"), rs.getString("NOMBRE_CLIENTE_SUCURSAL"));
                bean.setDireccionSucursal(rs.getString("DIRECCION_SUCURSAL"));
                bean.setTelefonoSucursal(rs.getString("TELEFONO_SUCURSAL"));
                bean.setActivo(rs.getString("ACTIVO"));
                lista.add(bean);
            }
            rs.close();
            stmt.close();
        } catch (SQLException e) {
            e.printStackTrace();
            new ApplicationMessages().GetMessage(e.toString(), 1, "");
        }
        return lista;
    }

    public void LoadTable() {
        sucursales = getSucursalesCliente(idCliente, conn);
        dataModel.fireTableDataChanged();
    }

    private void mostrar(beanFarClientesSucursales bean) {
        // Keeping the id makes the next Guardar update this branch instead of inserting a new one.
        idClienteSucursal = bean.getIdClienteSucursal();
        txtNombre.setText(bean.getNombreClienteSucursal());
        txtDireccion.setText(bean.getDireccionSucursal());
        txtTelefono.setText(bean.getTelefonoSucursal());
        chkActivo.setSelected(bean.getActivo().equalsIgnoreCase("A"));
    }

    private void limpiar() {
        // Clearing the selection first fires the listener with row -1, which it ignores; the id
        // then goes back to 0 so the next save inserts, and new branches start active.
        jTable1.clearSelection();
        idClienteSucursal = 0;
        txtNombre.setText("");
        txtDireccion.setText("");
        txtTelefono.setText("");
        chkActivo.setSelected(true);
        txtNombre.requestFocus();
    }

    /** Inserts a new branch or updates the one selected, then reloads this list and the catalogue's. */
    private void guardar() {
        if (txtNombre.getText().trim().equals("")) {
            Ap.GetMessage("El nombre de la sucursal no puede ser vacio.", 2, "");
            return;
        }
        try {
            PreparedStatement stmt;
            // Both statements take the shared values at indexes 1-5 in the same order, so one
            // block below fills either. Only the update needs index 6, and its WHERE also checks
            // ID_CLIENTE, so a branch of another customer cannot be changed from here.
            if (idClienteSucursal == 0) {
                stmt = conn.prepareStatement("insert into far_clientes_sucursales (NOMBRE_CLIENTE_SUCURSAL, DIRECCION_SUCURSAL, TELEFONO_SUCURSAL, ACTIVO, ID_CLIENTE) values (?,?,?,?,?)");
            } else {
                stmt = conn.prepareStatement("update far_clientes_sucursales set NOMBRE_CLIENTE_SUCURSAL = ?, DIRECCION_SUCURSAL = ?, TELEFONO_SUCURSAL = ?, ACTIVO = ? where ID_CLIENTE = ? and ID_CLIENTE_SUCURSAL = ?");
                stmt.setInt(6, idClienteSucursal);
            }
            try {
                stmt.setString(1, txtNombre.getText().trim());
                stmt.setString(2, txtDireccion.getText().trim());
                stmt.setString(3, txtTelefono.getText().trim());
                // Stored as "A" or "I"; the model and mostrar treat only "A" as active.
                stmt.setString(4, chkActivo.isSelected() ? "A" : "I");
                stmt.setString(5, idCliente);
                stmt.executeUpdate();
            } finally {
                // Runs even when executeUpdate throws; the exception still reaches the outer
                // catch, which skips the reloads and the message.
                stmt.close();
            }
            // Order matters: the reload shows the saved row, limpiar then resets idClienteSucursal
            // to 0, and the catalogue gets its own separately queried list before being told to
            // refresh.
            LoadTable();
            limpiar();
            catalogoClientes.setClientesSucursales(getSucursalesCliente(idCliente, conn));
            catalogoClientes.fireSucursales();
            Ap.GetMessage("Sucursal guardada.", 3, "");
        } catch (SQLException e) {
            e.printStackTrace();
            Ap.GetMessage(e.toString(), 1, "");
        }
    }
}

/*
 * Keeps one list of recipient beans, shared by reference with the caller, behind a JTable whose
 * anonymous model reads and writes those beans directly, so every edit, addition and removal lands
 * in the caller's list without copying. The constructor fills that list from the operation or from
 * the supplier file. After that, agregar, eliminar and cell edits change it, and valido checks
 * each destination that is typed in. Removed rows that already had a stored id are set aside in
 * columnsDel, and aceptar writes the supplier file and, for an operation, deletes those rows
 * before saving the rest.
 */
package Listas;

import Beans.beansDTE;

import Tools.ApplicationMessages;
import Tools.DTETools;
import Tools.GeneralTools;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

/**
 * The supplier counterpart of ListaClienteDTE: the contacts a supplier's DTE is sent to
 * (far_proveedores_tipos_envios_dte). With an operation id it edits that operation's recipients
 * (far_operaciones_envios_dte) and asks to resend; without one it fills the caller's list from the
 * supplier file. Modal, so the caller's next step sees the edited list.
 */
public class ListaProveedorDTE extends JDialog {
    private Connection conn;
    private String idProveedor;
    private String idOperacion;
    /**
     * The caller's own list, not a copy: loadDatosDTE clears and refills it, and the model,
     * agregar and eliminar change it in place, so the caller reads the result after the modal
     * dialog closes.
     */
    private ArrayList<beansDTE> columns;
    /**
     * Rows removed by eliminar that carry a non-empty stored id. Rows added in this dialog (id "")
     * are never queued, since they have nothing to delete. Only aceptar with an operation id uses
     * this list.
     */
    private ArrayList<beansDTE> columnsDel = new ArrayList<beansDTE>();
    /**
     * Ids of the send types, appended in the same order as their names in tipoEnvio, so combo
     * index i maps to idsTipoEnvio.get(i).
     */
    private Vector<String> idsTipoEnvio = new Vector<String>();
    private JPanel jPanel1 = new JPanel();
    private JLabel jLabel1 = new JLabel();
    private JTextField txtNombreProveedor = new JTextField();
    private JComboBox tipoEnvio = new JComboBox();
    private JTextField envioA = new JTextField();
    private JButton btnAgregarDTE = new JButton();
    private JScrollPane jScrollPane1 = new JScrollPane();
    private JTable jTable1 = new JTable();
    private JButton jButton1 = new JButton();
    private JButton jButton2 = new JButton();
    private JButton btnEliminar = new JButton();
    private DTETools dt = new DTETools();
    private ApplicationMessages Ap = new ApplicationMessages();
    private GeneralTools Gt = new GeneralTools();

    /**
     * Model that stores no rows of its own: row count and cells are read from columns on every
     * call, so row r of the table is columns.get(r), which eliminar relies on; while columns is
     * null it reports no rows.
     */
    DefaultTableModel dataModelDTE = new DefaultTableModel() {
        String[] colNames = {"Nombre Cont", "Puesto Cont", "Tipo Envio", "Envio a", "Estado"};

        public int getColumnCount() {
            return colNames.length;
        }

        public int getRowCount() {
            return columns == null ? 0 : columns.size();
        }

        public Object getValueAt(int row, int col) {
            beansDTE bean = columns.get(row);
            switch (col) {
                case 0: return bean.getNombreContacto();
                case 1: return bean.getCargoContacto();
                case 2: return bean.getNombreEnvio();
                case 3: return bean.getDatoDeEnvio();
                // Estado is returned as the bean's boolean, and getColumnClass marks column 4 as
                // Boolean so the table draws a checkbox.
                case 4: return bean.isEstadoEnvio();
            }
            return "";
        }

        public String getColumnName(int column) {
            return colNames[column];
        }

        public Class getColumnClass(int c) {
            return c == 4 ? Boolean.class : String.class;
        }

        public boolean isCellEditable(int row, int col) {
            // Only the send-type name (column 2) is read-only, because a row's type id is set when
            // the row is made and never changed here; contact name, position, destination and
            // Estado can be edited.
            return col != 2;
        }

        public void setValueAt(Object aValue, int row, int column) {
            beansDTE bean = columns.get(row);
            if (column == 0) bean.setNombreContacto(aValue.toString());
            if (column == 1) bean.setCargoContacto(aValue.toString());
            // An edited destination is trimmed and checked against the row's type. When valido
            // rejects it, having already shown its message, the bean keeps its previous value; for
            // example, "1234" on a type "1" row leaves the old number in place.
            if (column == 3) {
                if (valido(bean.getIdTipoEnvio(), aValue.toString().trim())) bean.setDatoDeEnvio(aValue.toString().trim());
            }
            // Going through toString and Boolean.valueOf turns the editor's value back into a
            // boolean; any text other than "true" (ignoring case) reads as false.
            if (column == 4) bean.setEstadoEnvio(Boolean.valueOf(aValue.toString()));
            fireTableCellUpdated(row, column);
        }
    };

    public ListaProveedorDTE(Connection conn, String idProveedor, String nombreProveedor, ArrayList<beansDTE> columnsDTE, String idOperacion) {
        super((java.awt.Frame) null, "Contenido del envio", true);
        try {
            this.conn = conn;
            this.idProveedor = idProveedor;
            this.idOperacion = idOperacion;
            this.columns = columnsDTE;
            txtNombreProveedor.setText(nombreProveedor);
            // Order matters: the widgets are laid out before the type combo is filled, and both
            // are ready before reload attaches the model.
            jbInit();
            loadTiposEnvio();
            // With an empty operation id, the supplier file is loaded only when the caller passed
            // an empty list, so a list the caller already holds is shown as it is. Any other id,
            // including null since "".equals(null) is false, goes to DTETools together with the
            // caller's list.
            if ("".equals(idOperacion)) {
                if (columnsDTE.size() < 1) loadDatosDTE(idProveedor);
            } else {
                dt.llenarArregloDTE(conn, columnsDTE, idOperacion);
            }
            reload();
            // The button that writes the supplier file needs a supplier, so it is disabled when
            // idProveedor is empty.
            jButton2.setEnabled(!"".equals(idProveedor));
            Gt.centerFrame(this);
            setResizable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        this.getContentPane().setLayout(null);
        this.setSize(new Dimension(545, 520));
        Font f = new Font("Tahoma", 0, 13);
        jPanel1.setLayout(null);
        jPanel1.setBorder(BorderFactory.createTitledBorder("Información del Envio"));
        jPanel1.setBounds(new Rectangle(10, 5, 510, 80));
        jLabel1.setText("Proveedor: ");
        jLabel1.setFont(f);
        jLabel1.setBounds(new Rectangle(10, 20, 75, 20));
        txtNombreProveedor.setEditable(false);
        txtNombreProveedor.setBounds(new Rectangle(85, 20, 410, 20));
        tipoEnvio.setFont(f);
        tipoEnvio.setBounds(new Rectangle(10, 48, 130, 22));
        envioA.setFont(f);
        envioA.setBounds(new Rectangle(145, 48, 265, 22));
        btnAgregarDTE.setText("Agregar");
        btnAgregarDTE.setFont(f);
        btnAgregarDTE.setBounds(new Rectangle(415, 48, 80, 22));
        btnAgregarDTE.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                agregar();
            }
        });
        jPanel1.add(jLabel1);
        jPanel1.add(txtNombreProveedor);
        jPanel1.add(tipoEnvio);
        jPanel1.add(envioA);
        jPanel1.add(btnAgregarDTE);
        jScrollPane1.setBounds(new Rectangle(10, 90, 510, 350));
        jScrollPane1.getViewport().add(jTable1, null);
        jButton2.setText("Actualizar el fichero");
        jButton2.setFont(f);
        jButton2.setBounds(new Rectangle(10, 450, 160, 22));
        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // When GetMessage returns true, the whole current list, edits included, is written
                // to the supplier file at once, independently of Aceptar.
                if (Ap.GetMessage("¿Desea que estos datos sean almacenados en el fichero del proveedor?", 4, "Mensaje de Sistema"))
                    dt.guardarDetalleDTEProveedor(conn, columns, idProveedor);
            }
        });
        btnEliminar.setText("Eliminar");
        btnEliminar.setFont(f);
        btnEliminar.setBounds(new Rectangle(335, 450, 90, 22));
        btnEliminar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                eliminar();
            }
        });
        jButton1.setText("Aceptar");
        jButton1.setFont(f);
        jButton1.setBounds(new Rectangle(430, 450, 90, 22));
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                aceptar();
            }
        });
        this.getContentPane().add(jPanel1, null);
        this.getContentPane().add(jScrollPane1, null);
        this.getContentPane().add(jButton2, null);
        this.getContentPane().add(btnEliminar, null);
        this.getContentPane().add(jButton1, null);
    }

    private void loadTiposEnvio() {
        try {
            // Runs once from the constructor; a second call would append the types again to both
            // the combo and idsTipoEnvio.
            PreparedStatement st = conn.prepareStatement("SELECT ID_TIPO_ENVIO_DTE, NOMBRE_TIPO_ENVIO_DTE FROM far_tipos_envios_dte");
            ResultSet rs = st.executeQuery();
            while (rs.next()) {
                idsTipoEnvio.add(rs.getString("ID_TIPO_ENVIO_DTE"));
                tipoEnvio.addItem(rs.getString("NOMBRE_TIPO_ENVIO_DTE"));
            }
            rs.close();
            st.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Replaces the list with the recipients stored in the supplier file. */
    public void loadDatosDTE(String code) {
        // Joins each stored recipient to its send type to get the type name shown in column 2; the
        // type id later decides how valido checks edits of ENVIO_A.
        String sql = "SELECT cl.ID_PROVEEDOR_TIPO_ENVIO_DTE, dt.ID_TIPO_ENVIO_DTE, dt.NOMBRE_TIPO_ENVIO_DTE, cl.ENVIO_A,"
                + " cl.NOMBRE_CONTACTO, cl.CARGO_PUESTO_LAB"
                + " FROM far_proveedores_tipos_envios_dte cl, far_tipos_envios_dte dt"
                + " WHERE cl.ID_TIPO_ENVIO = dt.ID_TIPO_ENVIO_DTE AND cl.ID_PROVEEDOR = ?";
        try {
            PreparedStatement st = conn.prepareStatement(sql);
            st.setString(1, code);
            ResultSet rs = st.executeQuery();
            // The list is cleared only after the query has run, so a failing prepare or execute
            // leaves the caller's list untouched; the fetched rows then replace it in query order.
            columns.clear();
            while (rs.next()) {
                beansDTE bean = new beansDTE();
                // A non-empty stored id marks the row as already saved, which is what eliminar
                // tests before queuing a removal.
                bean.setIdEnvioDte(rs.getString("ID_PROVEEDOR_TIPO_ENVIO_DTE"));
                bean.setIdTipoEnvio(rs.getString("ID_TIPO_ENVIO_DTE"));
                bean.setNombreEnvio(rs.getString("NOMBRE_TIPO_ENVIO_DTE"));
                bean.setDatoDeEnvio(rs.getString("ENVIO_A"));
                bean.setNombreContacto(rs.getString("NOMBRE_CONTACTO"));
                bean.setCargoContacto(rs.getString("CARGO_PUESTO_LAB"));
                columns.add(bean);
            }
            rs.close();
            st.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // reload runs even when the query failed, so the table shows whatever the list holds.
        reload();
    }

    private void reload() {
        // Called after each change to the list. The widths and the checkbox editor for Estado
        // (column 4) are set on columns looked up by the model's header names.
        jTable1.setModel(dataModelDTE);
        jTable1.getColumn(jTable1.getColumnName(0)).setPreferredWidth(150);
        jTable1.getColumn(jTable1.getColumnName(1)).setPreferredWidth(150);
        jTable1.getColumn(jTable1.getColumnName(2)).setPreferredWidth(100);
        jTable1.getColumn(jTable1.getColumnName(4)).setCellEditor(new DefaultCellEditor(new JCheckBox()));
        jTable1.setFont(new Font("Tahoma", 0, 13));
    }

    /** Type "1" is a phone (8 digits), type "2" an e-mail; other types take any text. */
    private boolean valido(String idTipo, String dato) {
        // A phone must be exactly 8 characters and pass Gt.IsNumber: "7123456" fails on length,
        // while "71234567" passes. Each rejection shows its message before returning false, so
        // callers only need to return.
        if ("1".equals(idTipo) && !(dato.length() == 8 && Gt.IsNumber(dato))) {
            Ap.GetMessage("El formato de numero no es valido.", 3, "Mensaje de Sistema");
            return false;
        }
        if ("2".equals(idTipo) && !GeneralTools.validarEmail(dato)) {
            Ap.GetMessage("El formato del correo no es valido.", 3, "Mensaje de Sistema");
            return false;
        }
        // Any other type id, null included, accepts the value unchecked.
        return true;
    }

    private void agregar() {
        // An empty combo (no send types loaded) gives index -1, and nothing is added.
        if (tipoEnvio.getSelectedIndex() < 0) return;
        String idTipo = idsTipoEnvio.get(tipoEnvio.getSelectedIndex());
        // The typed text stays in the field when it fails, so the user can correct it.
        if (!valido(idTipo, envioA.getText().trim())) return;
        beansDTE bean = new beansDTE();
        // An empty id marks a row not yet stored, and eliminar drops such rows without queuing a
        // delete. The contact fields start empty and are filled in through the table.
        bean.setIdEnvioDte("");
        bean.setIdTipoEnvio(idTipo);
        bean.setNombreEnvio(tipoEnvio.getSelectedItem().toString());
        bean.setDatoDeEnvio(envioA.getText().trim());
        bean.setNombreContacto("");
        bean.setCargoContacto("");
        // New rows start with Estado checked.
        bean.setEstadoEnvio(true);
        columns.add(bean);
        envioA.setText("");
        reload();
    }

    private void eliminar() {
        int row = jTable1.getSelectedRow();
        // The table row index is used directly on columns, which is valid because the model reads
        // columns row for row.
        if (row < 0) return;
        if (!"".equals(columns.get(row).getIdEnvioDte())) columnsDel.add(columns.get(row));
        columns.remove(row);
        reload();
    }

    private void aceptar() {
        // A cell still being edited is committed through setValueAt first, so the last value typed
        // is part of what gets saved; without this step that value would be lost.
        if (jTable1.isEditing()) jTable1.getCellEditor().stopCellEditing();
        // The supplier file is filled from this list only while it holds no recipients yet.
        if (!"".equals(idProveedor) && !dt.valDatosDTEProveedor(conn, idProveedor))
            dt.guardarDetalleDTEProveedor(conn, columns, idProveedor);
        // Without an operation, nothing more is saved here and the dialog just closes, leaving the
        // edited list to the caller.
        if (!"".equals(idOperacion)) {
            // Declining returns before dispose, so the dialog stays open with the list as edited;
            // the supplier file may already have been written above.
            if (!Ap.GetMessage("¿Desea reenviar el DTE al proveedor?", 4, "Confirmacion")) return;
            // Deletions run before the save, and each step is skipped when its list is empty.
            if (columnsDel.size() > 0) dt.eliminarEnvioClienteDTE(conn, columnsDel);
            if (columns.size() > 0) DTETools.guardarDetalleEnvioDTEV2(conn, columns, idOperacion);
        }
        dispose();
    }
}

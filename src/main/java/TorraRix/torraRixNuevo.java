/*
 * A Swing form that creates a row in far_usuarios or edits an existing one, together with the
 * user's assigned profiles and a branch/warehouse grid. The constructor fills the combo boxes from
 * the database. When it gets a non-empty id, it also loads the user's fields and the user's
 * profile rows into columnsTorraRixPerfilesDet, which the profile table reads directly. Agregar
 * opens a profile dialog, and Borrar removes a row from the list only. Nothing is written until
 * Guardar passes its field checks and guardar() runs every write between
 * GeneralTools.START_TRANSACTION and COMMIT. After the commit, the statements may be queued for
 * catalog transfer, and the parent window reloads its list.
 */
package TorraRix;

import Beans.beanTorraRix;
import Beans.beanTorraRixPerfilesDet;
import Beans.beansGenericoString;
import Beans.beansSincronizacionCatalogos;
import Beans.beansSucursales;

import Farmacias.FrameMain;

import Listas.ListaEmpleados;

import Seguridad.CatalogoUsuarios_TableBodegas;

import Tools.ApplicationMessages;
import Tools.ConstantesSistema;
import Tools.GeneralTools;

import Traslados.TrasladoCatalogos;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * Holds the user being edited in its widgets and in an in-memory profile list, and writes both
 * back in a single save.
 */
public class torraRixNuevo extends javax.swing.JFrame {

    private static final long serialVersionUID = 6299963359436387827L;
    //define icon
    private transient Icon guardar = new ImageIcon(getClass().getResource("Imagenes/disk_blue.png"));
    private transient Icon iconoAgregar = new ImageIcon(getClass().getResource("Imagenes/row_add.png"));
    private transient Icon iconoBorrar = new ImageIcon(getClass().getResource("Imagenes/row_delete.png"));
    /**
     * Code of the user performing the edit, not the user being edited; it is passed as the second
     * argument to every bean insert and update call in guardar.
     */
    private String idUsuario = "";
    /**
     * Its LoadTable is called after a committed save so the administrator list shows the new or
     * changed user.
     */
    private torraRixAdministrador parent;
    /**
     * Code of the user being edited; an empty string means a new user. It chooses insert or update
     * in guardar, locks the code and password fields in the constructor, and is the key for both
     * load queries, the warehouse grid and the profile dialog.
     */
    private String id = "";
    /**
     * Single connection used by every query here and handed to the warehouse helper and the child
     * dialogs; this frame never closes it.
     */
    private Connection conn;
    private ApplicationMessages Ap = new ApplicationMessages();
    private GeneralTools Gt = new GeneralTools();

    /**
     * Drives tableBodegas. Its insertarActualizarRegistros returns a string that guardar adds to
     * the statement list inside the same transaction.
     */
    private CatalogoUsuarios_TableBodegas catalogoUsuarioBodegas;

    /**
     * Profile assignments shown in the Perfiles tab. The list is cleared and refilled by
     * LoadTableTorraRixPerfilesDet, shrunk by Borrar, and in guardar every entry is inserted again
     * after the old rows are deleted.
     */
    public ArrayList<beanTorraRixPerfilesDet> columnsTorraRixPerfilesDet = new ArrayList<>();

    /**
     * Read-only one-column model ("Perfil") whose rows are read straight from
     * columnsTorraRixPerfilesDet. After the list changes, fireTableTorraRixPerfilesDet must run so
     * the table redraws from it.
     */
    TableModel dataModelTorraRixPerfilesDet = new AbstractTableModel() {
        String[] colNames = {"Perfil"};

        public int getColumnCount() {
            return colNames.length;
        }

        public int getRowCount() {
            return columnsTorraRixPerfilesDet.size();
        }

        public String getColumnName(int column) {
            return colNames[column];
        }

        // Uses the runtime class of the value in row 0 as the column class and falls back to
        // String when that value is null; with this model that value is the profile name.
        public Class getColumnClass(int c) {
            if (getValueAt(0, c) == null) {
                return String.class;
            }
            return getValueAt(0, c).getClass();
        }

        // No cell is editable, so profiles change only through the Agregar and Borrar buttons.
        public boolean isCellEditable(int row, int col) {
            return false;
        }

        // Only column 0 exists in colNames, so it returns the profile name; any other index yields
        // an empty string.
        public Object getValueAt(int row, int column) {
            beanTorraRixPerfilesDet bean = columnsTorraRixPerfilesDet.get(row);
            if (column == 0) {
                return bean.getNombrePerfilUsuario();
            }
            return "";
        }

        public void setValueAt(Object aValue, int row, int column) {
            beanTorraRixPerfilesDet bean = columnsTorraRixPerfilesDet.get(row);
            switch (column) {
                case 0:
                    bean.setIdUsuarioPerfilDet(Integer.parseInt(aValue.toString()));
                case 1:
                    bean.setIdUsuario(aValue.toString());
                case 2:
                    bean.setIdPerfilUsuario(Integer.parseInt(aValue.toString()));
                case 3:
                    bean.setIdUsuarioCreacion(aValue.toString());
                case 4:
                    bean.setFechaCreacion(String.valueOf(aValue.toString()));
                case 5:
                    bean.setIdUsuarioMod(aValue.toString());
                case 6:
                    bean.setFechaMod(String.valueOf(aValue.toString()));
                default:
                    break;
            }
            super.setValueAt(aValue, row, column);
        }
    };
    /**
     * Synchronisation settings for the current branch, read once in the constructor; guardar
     * queues its statements for transfer only when getUsuarios() returns "Si".
     */
    beansSincronizacionCatalogos beanSinc;

    /**
     * Creates new form torraRixNuevo
     */
    public torraRixNuevo(torraRixAdministrador parent,
                            Connection conn, String id, String idUsuario) {
        // The fields are assigned before anything else because the load calls below read conn and
        // id.
        this.parent = parent;
        this.conn = conn;
        this.idUsuario = idUsuario;
        this.id = id;

        initComponents();
        // Index 0 of both combos is a placeholder that btnGuardarActionPerformed rejects. For
        // activo, index 1 is "A" and index 2 is "I", which LoadTable relies on when it selects by
        // index and guardar relies on when it keeps the first character.
        esVendedor.setModel(new DefaultComboBoxModel<>(new String[]{"- Elija -", "Si", "No"}));
        activo.setModel(new DefaultComboBoxModel<>(new String[]{"- Elija -", "A", "I"}));
        // The employee combo is filled before LoadTable runs, so that the employee selection made
        // there can land on an existing item; its first item has id "000".
        loadCodigoVendedores(conn, cbEmpleado, "-- Elija una Opcion --");
        Gt.loadSucursales(conn, idSucursal, "- Seleccione -");
        // Read with the current branch id from FrameMain; the result is kept in beanSinc for the
        // transfer decision after saving.
        beanSinc = Gt.obtenerCatalogosSincronizados(conn, FrameMain.IdSucursal);
        // Edit mode: the code and the password cannot be changed, so the key used by the update
        // and by the child-row delete stays the loaded one.
        if (!id.equals("")) {
            codUsuario.setEditable(false);
            contrasena.setEditable(false);
            LoadTable();
            LoadTableTorraRixPerfilesDet();
        }

        // The warehouse grid is loaded even for a new user, in which case its key is the empty id.
        catalogoUsuarioBodegas = new CatalogoUsuarios_TableBodegas(conn, tableBodegas);
        catalogoUsuarioBodegas.loadTable(id);
        // Attaches the model even when no profiles were loaded, so a new user sees an empty
        // profile table.
        fireTableTorraRixPerfilesDet();
        // Both scroll panes were already added in initComponents; adding them again as titled tabs
        // in this order leaves the profile list at tab index 0, the index that Agregar and Borrar
        // check.
        childContainer.addTab("Perfiles Asignados", jScrollPaneTorraRixPerfilesDet);
        childContainer.addTab("Sucursales/Bodegas", jScrollPane1);
        Gt.centerFrame(this);
        this.setIconImage(GeneralTools.iconoWifin);
    }

    /**
     * Builds the widgets and two GroupLayouts: a left panel of label/field rows with the employee
     * row last, a tabbed pane to its right, and a row with the three buttons and an image label
     * below them. pack() then sizes the frame to fit.
     */
    private void initComponents() {

        panelDatos = new JPanel();
        lblidUsuario = new JLabel();
        codUsuario = new JTextField();
        lblnombreUsuario = new JLabel();
        nombreUsuario = new JTextField();
        lblcontrasena = new JLabel();
        lblemail = new JLabel();
        email = new JTextField();
        lblcomision = new JLabel();
        comision = new JTextField();
        lblidSucursal = new JLabel();
        lblesVendedor = new JLabel();
        esVendedor = new JComboBox<>();
        lblactivo = new JLabel();
        activo = new JComboBox<>();
        lblidUsuarioCreacion = new JLabel();
        idUsuarioCreacion = new JTextField();
        lblidUsuarioMod = new JLabel();
        idUsuarioMod = new JTextField();
        idSucursal = new JComboBox<>();
        contrasena = new JPasswordField();
        dui = new JTextField();
        jLabel1 = new JLabel();
        cbEmpleado = new JComboBox<>();
        jLabel2 = new JLabel();
        Empleados = new JButton();
        childContainer = new JTabbedPane();
        jScrollPaneTorraRixPerfilesDet = new JScrollPane();
        jTableTorraRixPerfilesDet = new JTable();
        jScrollPane1 = new JScrollPane();
        tableBodegas = new JTable();
        btnGuardar = new JButton();
        btnAgregar = new JButton();
        btnBorrar = new JButton();
        labelImagen = new JLabel();

        // Closing the window only disposes it; unsaved edits are dropped, because nothing is
        // written before guardar.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Crear/Editar Usuario");

        lblidUsuario.setText("Codigo");

        lblnombreUsuario.setText("Nombre");

        lblcontrasena.setText("Contrasena");

        lblemail.setText("Correo Electronico");

        lblcomision.setText("Comision");

        lblidSucursal.setText("Sucursal Predeterminada");

        lblesVendedor.setText("Es Vendedor");

        lblactivo.setText("Estado:");

        lblidUsuarioCreacion.setText("Usuario Crea.");
        // Creator and modifier codes are display-only; LoadTable fills them from the database and
        // guardar never reads them.
        idUsuarioCreacion.setEditable(false);

        idUsuarioCreacion.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                idUsuarioCreacionActionPerformed(evt);
            }
        });

        lblidUsuarioMod.setText("Usuario Mod.");
        idUsuarioMod.setEditable(false);

        jLabel1.setText("Dui");

        jLabel2.setText("Empleado.");

        Empleados.setText("...");
        // The "..." button opens the employee list dialog and hands it cbEmpleado.
        Empleados.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                EmpleadosActionPerformed(evt);
            }
        });

        GroupLayout panelDatosLayout = new GroupLayout(panelDatos);
        panelDatos.setLayout(panelDatosLayout);
        panelDatosLayout.setHorizontalGroup(
                panelDatosLayout.createParallelGroup(Alignment.LEADING)
                        .addGroup(panelDatosLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(panelDatosLayout.createParallelGroup(Alignment.LEADING)
                                        .addGroup(panelDatosLayout.createSequentialGroup()
                                                .addGroup(panelDatosLayout.createParallelGroup(Alignment.TRAILING, false)
                                                        .addComponent(lblidUsuario, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                        .addComponent(lblnombreUsuario, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                        .addComponent(lblcontrasena, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                        .addComponent(lblemail, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                        .addComponent(lblcomision, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                        .addComponent(jLabel1, Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE))
                                                .addPreferredGap(ComponentPlacement.RELATED, 31, Short.MAX_VALUE)
                                                .addGroup(panelDatosLayout.createParallelGroup(Alignment.LEADING, false)
                                                        .addComponent(codUsuario)
                                                        .addComponent(nombreUsuario)
                                                        .addComponent(email)
                                                        .addComponent(comision)
                                                        .addComponent(contrasena)
                                                        .addComponent(dui, GroupLayout.PREFERRED_SIZE, 264, GroupLayout.PREFERRED_SIZE)))
                                        .addGroup(panelDatosLayout.createSequentialGroup()
                                                .addGroup(panelDatosLayout.createParallelGroup(Alignment.LEADING)
                                                        .addGroup(panelDatosLayout.createSequentialGroup()
                                                                .addGroup(panelDatosLayout.createParallelGroup(Alignment.LEADING)
                                                                        .addComponent(lblactivo, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                                        .addGroup(panelDatosLayout.createSequentialGroup()
                                                                                .addGroup(panelDatosLayout.createParallelGroup(Alignment.LEADING, false)
                                                                                        .addComponent(lblidUsuarioCreacion, GroupLayout.DEFAULT_SIZE, 131, Short.MAX_VALUE)
                                                                                        .addComponent(lblidUsuarioMod, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                                                                .addGap(0, 0, Short.MAX_VALUE)))
                                                                .addPreferredGap(ComponentPlacement.RELATED, -1, Short.MAX_VALUE))
                                                        .addGroup(panelDatosLayout.createSequentialGroup()
                                                                .addGroup(panelDatosLayout.createParallelGroup(Alignment.TRAILING)
                                                                        .addComponent(lblesVendedor, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                                        .addComponent(lblidSucursal, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                                                .addPreferredGap(ComponentPlacement.RELATED, -1, Short.MAX_VALUE))
                                                        .addGroup(panelDatosLayout.createSequentialGroup()
                                                                .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 79, GroupLayout.PREFERRED_SIZE)
                                                                .addPreferredGap(ComponentPlacement.RELATED, -1, Short.MAX_VALUE)))
                                                .addGroup(panelDatosLayout.createParallelGroup(Alignment.LEADING, false)
                                                        .addComponent(idUsuarioMod)
                                                        .addComponent(idUsuarioCreacion)
                                                        .addComponent(idSucursal, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                        .addComponent(activo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                        .addComponent(esVendedor, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                        .addGroup(panelDatosLayout.createSequentialGroup()
                                                                .addComponent(cbEmpleado, GroupLayout.PREFERRED_SIZE, 227, GroupLayout.PREFERRED_SIZE)
                                                                .addPreferredGap(ComponentPlacement.RELATED, -1, Short.MAX_VALUE)
                                                                .addComponent(Empleados, GroupLayout.PREFERRED_SIZE, 31, GroupLayout.PREFERRED_SIZE)))))
                                .addContainerGap())
        );
        panelDatosLayout.setVerticalGroup(
                panelDatosLayout.createParallelGroup(Alignment.LEADING)
                        .addGroup(panelDatosLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(panelDatosLayout.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(lblidUsuario)
                                        .addComponent(codUsuario, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(panelDatosLayout.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(lblnombreUsuario)
                                        .addComponent(nombreUsuario, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(panelDatosLayout.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(lblcontrasena)
                                        .addComponent(contrasena, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(panelDatosLayout.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(lblemail)
                                        .addComponent(email, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(panelDatosLayout.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(lblcomision)
                                        .addComponent(comision, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(panelDatosLayout.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(jLabel1)
                                        .addComponent(dui, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(panelDatosLayout.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(lblidSucursal)
                                        .addComponent(idSucursal, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(panelDatosLayout.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(lblesVendedor)
                                        .addComponent(esVendedor, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(panelDatosLayout.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(lblactivo)
                                        .addComponent(activo, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(panelDatosLayout.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(lblidUsuarioCreacion)
                                        .addComponent(idUsuarioCreacion, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(panelDatosLayout.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(lblidUsuarioMod)
                                        .addComponent(idUsuarioMod, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(panelDatosLayout.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(cbEmpleado, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel2)
                                        .addComponent(Empleados))
                                .addContainerGap(22, Short.MAX_VALUE))
        );

        jScrollPaneTorraRixPerfilesDet.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        // The vertical scrollbar is always shown, and the horizontal one never, so the single
        // column fills the width.
        jScrollPaneTorraRixPerfilesDet.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);

        jScrollPaneTorraRixPerfilesDet.getViewport().add(jTableTorraRixPerfilesDet);

        childContainer.add(jScrollPaneTorraRixPerfilesDet);

        jScrollPane1.getViewport().add(tableBodegas);

        childContainer.add(jScrollPane1);

        btnGuardar.setText("Guardar");
        btnGuardar.setHorizontalTextPosition(SwingConstants.CENTER);
        btnGuardar.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnGuardar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnGuardarActionPerformed(evt);
            }
        });

        btnAgregar.setText("Agregar");
        btnAgregar.setHorizontalTextPosition(SwingConstants.CENTER);
        btnAgregar.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnAgregar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAgregarActionPerformed(evt);
            }
        });

        btnBorrar.setText("Borrar");
        btnBorrar.setHorizontalTextPosition(SwingConstants.CENTER);
        btnBorrar.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnBorrar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnBorrarActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                        .addGroup(layout.createSequentialGroup()
                                                .addComponent(btnGuardar, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(ComponentPlacement.RELATED)
                                                .addComponent(btnAgregar, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(ComponentPlacement.RELATED)
                                                .addComponent(btnBorrar, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(ComponentPlacement.RELATED)
                                                .addComponent(labelImagen, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                        .addGroup(layout.createSequentialGroup()
                                                .addComponent(panelDatos, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(ComponentPlacement.RELATED, 44, Short.MAX_VALUE)
                                                .addComponent(childContainer, GroupLayout.PREFERRED_SIZE, 368, GroupLayout.PREFERRED_SIZE))))
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                        .addComponent(panelDatos, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(childContainer, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(Alignment.LEADING, false)
                                        .addComponent(btnGuardar, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(btnAgregar, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(btnBorrar, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(labelImagen, GroupLayout.PREFERRED_SIZE, 65, GroupLayout.PREFERRED_SIZE))
                        )
        );
        // Sizes the frame from the preferred sizes of the layout above; the constructor centers it
        // afterwards.
        pack();
    }

    /**
     * Loads one user by id into the form. The subselect takes a single employee whose id_vendedor
     * equals this user (LIMIT 1). When none exists, "000" is used, which matches the placeholder
     * that loadCodigoVendedores adds first. If no row matches, the fields stay empty. Any
     * exception is shown as a message and the frame stays open.
     */
    public void LoadTable() {
        try {
            String sql = "select A.ID_USUARIO,"
                    + "A.DUI,"
                    + "A.ID_PERFIL_USUARIO,"
                    + "A.NOMBRE_USUARIO,"
                    + "A.CONTRASENA,"
                    + "A.EMAIL,"
                    + "A.COMISION,"
                    + "A.ID_SUCURSAL,"
                    + "A.ES_VENDEDOR,"
                    + "A.ACTIVO,"
                    + "A.ID_USUARIO_CREACION,"
                    + "A.FECHA_CREACION,"
                    + "A.ID_USUARIO_MOD,"
                    + "A.FECHA_MOD,"
                    + "(select pea.id_empleado from per_empleados_admon pea where pea.id_vendedor = A.ID_USUARIO LIMIT 1) AS id_empleado "
                    + " from far_usuarios A where       A.ID_USUARIO = ? ";
            // Try-with-resources closes the statement even when a getter below throws; the result
            // set is closed explicitly on the normal path.
            try (PreparedStatement stmt = conn.prepareStatement(sql)) {
            stmt.setString(1, this.id);
            ResultSet rs = stmt.executeQuery();
            while (rs.next()) {

                codUsuario.setText(rs.getString("ID_USUARIO"));
                nombreUsuario.setText(rs.getString("NOMBRE_USUARIO"));
                contrasena.setText(rs.getString("CONTRASENA"));
                email.setText(rs.getString("EMAIL"));
                dui.setText(rs.getString("DUI"));
                // COMISION is shown with the "#.##" pattern; guardar later strips commas from this
                // text before parsing it.
                comision.setText(GeneralTools.FormatValue("#.##", rs.getDouble("COMISION")));
                // Selects by equality with a beansSucursales that carries only the branch id, so
                // the branch items must already be in the combo.
                idSucursal.setSelectedItem(new beansSucursales(rs.getString("id_sucursal"), "", ""));
                esVendedor.setSelectedItem(rs.getString("ES_VENDEDOR"));
                // The value "A" maps to index 1 and any other value maps to index 2, the "I"
                // entry.
                activo.setSelectedIndex(rs.getString("ACTIVO").equals("A") ? 1 : 2);
                idUsuarioCreacion.setText(rs.getString("ID_USUARIO_CREACION"));
                idUsuarioMod.setText(rs.getString("ID_USUARIO_MOD"));
                cbEmpleado.setSelectedItem(new beansGenericoString(rs.getString("id_empleado") != null ? rs.getString("id_empleado") : "000", ""));
            }
            rs.close();
            stmt.close();
            }
        } catch (Exception e) {
            Ap.GetMessage(e.toString(), 1, "");
        }
    }

    /**
     * Builds a beanTorraRix from the fields and runs every write inside one transaction, keeping
     * the string each write call returns in sqlQuerys. The order is: user insert or update,
     * deletion of old profile rows when editing, one insert per listed profile, the warehouse
     * grid, then the optional employee link. Any exception rolls back and shows a message, leaving
     * the frame open for correction.
     */
    public void guardar() {
        try {
            ArrayList<String> sqlQuerys = new ArrayList<>();
            // Started before the first write so that the ROLLBACK in the catch block covers all of
            // them.
            GeneralTools.START_TRANSACTION();

            beanTorraRix bean = new beanTorraRix();
            bean.setIdUsuario(codUsuario.getText());
            bean.setNombreUsuario(nombreUsuario.getText());
            bean.setContrasena(GeneralTools.ConvertPassword(contrasena.getPassword()));
            bean.setEmail(email.getText());
            // Commas are removed before parsing, as in the validation: "1,250.50" becomes 1250.5.
            bean.setComision(Double.parseDouble(comision.getText().replaceAll(",", "")));
            // The selected item is cast to beansSucursales and its string id is parsed as an int;
            // validation has already rejected index 0.
            bean.setIdSucursal(Integer.parseInt((((beansSucursales) idSucursal.getSelectedItem()).getId())));
            bean.setEsVendedor(esVendedor.getSelectedItem().toString());
            bean.setDui(dui.getText());
            // Keeps the first character, "A" or "I", of the selected entry.
            bean.setActivo(activo.getSelectedItem().toString().substring(0, 1));

            if (id.equals("")) {
                sqlQuerys.add(bean.insert(conn, this.idUsuario));
            } else {
                sqlQuerys.add(bean.update(conn, this.idUsuario));
                // Deleting every stored profile row before re-inserting the list means rows
                // removed with Borrar disappear and kept rows are not duplicated.
                sqlQuerys.add(bean.deleteAllChilds(conn, bean.getIdUsuario()));
            }
            for (int i = 0; i < columnsTorraRixPerfilesDet.size(); i++) {
                beanTorraRixPerfilesDet valTorraRixPerfilesDet = columnsTorraRixPerfilesDet.get(i);
                // Each entry gets the code from the form, so profiles added for a new user carry
                // the new user's key.
                valTorraRixPerfilesDet.setIdUsuario(codUsuario.getText());
                sqlQuerys.add(valTorraRixPerfilesDet.insert(conn, this.idUsuario));
            }
            sqlQuerys.add(catalogoUsuarioBodegas.insertarActualizarRegistros(conn, bean.getIdUsuario()));

            // actualizar datos
            if (ConstantesSistema.getASOCIAR_EMPLEADOS_Y_USUARIOS()) {
                String sqlUpdateEmpleadoSinUsuario = " UPDATE `per_empleados_admon` SET `ID_VENDEDOR` = '000' WHERE `ID_VENDEDOR` = ? and `ID_EMPLEADO` <> ?; ";
                String sqlUpdateEmpleado = " UPDATE `per_empleados_admon` SET `ID_VENDEDOR` = ? WHERE `ID_EMPLEADO` = ?; ";
                PreparedStatement stmtd = conn.prepareStatement(sqlUpdateEmpleadoSinUsuario);
                stmtd.setString(1, bean.getIdUsuario());
                stmtd.setString(2, ((beansGenericoString) cbEmpleado.getSelectedItem()).getId());
                stmtd.execute();
                stmtd.close();
                PreparedStatement stmt = conn.prepareStatement(sqlUpdateEmpleado);
                stmt.setString(1, bean.getIdUsuario());
                stmt.setString(2, ((beansGenericoString) cbEmpleado.getSelectedItem()).getId());
                stmt.execute();
                stmt.close();
            }
            // Committed before disposing the window. The transfer queue and the parent reload
            // below run only after all writes succeeded.
            GeneralTools.COMMIT();
            dispose();
            // When user synchronisation is "Si", each collected statement is passed to
            // TrasladoCatalogos.insertQuery and the transfer window is brought to the front.
            if (beanSinc.getUsuarios().equals("Si")) {
                for (String query : sqlQuerys) {
                    TrasladoCatalogos.insertQuery(conn, query, null, null);
                }
                TrasladoCatalogos tc = new TrasladoCatalogos(conn);
                tc.setVisible(true);
                tc.toFront();
            }
            parent.LoadTable();
        } catch (Exception e) {
            GeneralTools.ROLLBACK();
            Ap.GetMessage(e.toString(), 1, "");
        }
    }

    /**
     * Replaces the in-memory profile list with the user's stored rows, joined to
     * far_usuarios_perfiles to get each profile's name. Clearing the list first keeps repeated
     * loads from duplicating entries. On SQLException, Guardar is disabled, because guardar
     * deletes every stored profile row and re-inserts only what the list holds.
     */
    public void LoadTableTorraRixPerfilesDet() {
        try {
            String sql = "select a.ID_USUARIO_PERFIL_DET,"
                    + "a.ID_USUARIO,"
                    + "a.ID_PERFIL_USUARIO,"
                    + "a.ID_USUARIO_CREACION,"
                    + "a.FECHA_CREACION,"
                    + "a.ID_USUARIO_MOD,"
                    + "a.FECHA_MOD,"
                    + "       b.nombre_perfil_usuario "
                    + " from far_usuarios_perfiles_det a, far_usuarios_perfiles b "
                    + " where a.id_perfil_usuario = b.id_perfil_usuario and "
                    + "   a.ID_USUARIO = ?";
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, this.id);
            ResultSet rs = stmt.executeQuery();
            columnsTorraRixPerfilesDet.clear();
            while (rs.next()) {
                beanTorraRixPerfilesDet bean = new beanTorraRixPerfilesDet();
                bean.setIdUsuarioPerfilDet(rs.getInt("ID_USUARIO_PERFIL_DET"));
                bean.setIdUsuario(rs.getString("ID_USUARIO"));
                bean.setIdPerfilUsuario(rs.getInt("ID_PERFIL_USUARIO"));
                bean.setIdUsuarioCreacion(rs.getString("ID_USUARIO_CREACION"));
                bean.setFechaCreacion(rs.getString("FECHA_CREACION"));
                bean.setIdUsuarioMod(rs.getString("ID_USUARIO_MOD"));
                bean.setFechaMod(rs.getString("FECHA_MOD"));
                bean.setNombrePerfilUsuario(rs.getString("nombre_perfil_usuario"));
                columnsTorraRixPerfilesDet.add(bean);
            }
            rs.close();
            stmt.close();
            // Reattaches the model so the table shows the refreshed list.
            fireTableTorraRixPerfilesDet();
        } catch (SQLException e) {
            btnGuardar.setEnabled(false);
            Ap.GetMessage(e.toString(), 1, "");
        }
    }

    /**
     * Setting the model again makes the JTable rebuild its columns and redraw from the list, then
     * sets widths, a 20-pixel row height and the font. Clearing the selection leaves Borrar with
     * no row selected until the user picks one again.
     */
    public void fireTableTorraRixPerfilesDet() {
        jTableTorraRixPerfilesDet.setModel(dataModelTorraRixPerfilesDet);
        //define size columns
        Gt.ajustarColumnasTablas(jTableTorraRixPerfilesDet);
        //define el regular height
        jTableTorraRixPerfilesDet.setRowHeight(20);
        //define font
        jTableTorraRixPerfilesDet.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jTableTorraRixPerfilesDet.clearSelection();
    }

    /**
     * Fills the given combo with a "000" placeholder, then with every employee whose activo is
     * '1', sorted by name. Each item shows "NOMBRE - ID" and carries the employee id, which
     * guardar reads back from the selected item.
     */
    public void loadCodigoVendedores(Connection conn, JComboBox combo, String etiquetaPredeterminada) {
        try {
            combo.addItem(new beansGenericoString("000", "-- Elija --"));
            try (Statement stmt = conn.createStatement()) {
            ResultSet rs = stmt.executeQuery("SELECT `ID_EMPLEADO`, `NOMBRE_EMPLEADO` FROM `per_empleados_admon` WHERE activo = '1' ORDER BY `NOMBRE_EMPLEADO`");
            while (rs.next()) {
                combo.addItem(new beansGenericoString(rs.getString("ID_EMPLEADO"), rs.getString("NOMBRE_EMPLEADO") + " - " + rs.getString("ID_EMPLEADO")));
            }
            rs.close();
            stmt.close();
            }
        } catch (SQLException e) {
            Ap.GetMessage(e.toString(), 1, "");
        }
    }

    /**
     * Checks the fields in a fixed order; the first failure shows its message and returns, and
     * guardar runs only after every check passes. The email check also fails when
     * GeneralTools.validarEmail rejects the text, even though the message only mentions an empty
     * value.
     */
    private void btnGuardarActionPerformed(java.awt.event.ActionEvent evt) {
        //Si es vacio codigo
        if (this.codUsuario.getText().trim().length() == 0) {
            Ap.GetMessage("El valor para Codigo no puede ser vacio.", 1, "");
            return;
        }
        //Si es vacio nombre
        if (this.nombreUsuario.getText().trim().length() == 0) {
            Ap.GetMessage("El valor para Nombre no puede ser vacio.", 1, "");
            return;
        }
        //Si es vacio contrasena
        if (GeneralTools.ConvertPassword(this.contrasena.getPassword()).trim().length() == 0) {
            Ap.GetMessage("El valor para Contrasena no puede ser vacio.", 1, "");
            return;
        }
        //Si es vacio email
        if (this.email.getText().trim().length() == 0 || !GeneralTools.validarEmail(this.email.getText())) {
            Ap.GetMessage("El valor para Correo Electronico no puede ser vacio.", 1, "");
            return;
        }
        //si no es una cadena valida de moneda por gene tools && comision
        if (!GeneralTools.isCurrencyByJava(this.comision.getText().replaceAll(",", ""))) {
            Ap.GetMessage("El valor para Comision no es valido.", 1, "");
            return;
        }
        //Si el el indice es igual a cero de idSucursal
        if (this.idSucursal.getSelectedIndex() == 0) {
            Ap.GetMessage("El valor para Sucursal Predeterminada no es valido.", 1, "");
            return;
        }
        //Si el el indice es igual a cero de esVendedor
        if (this.esVendedor.getSelectedIndex() == 0) {
            Ap.GetMessage("Debe seleccionar el valor de Es Vendedor.", 1, "");
            return;
        }

        // At least one profile is required, because guardar re-creates the profile rows only from
        // this list.
        if (this.columnsTorraRixPerfilesDet.isEmpty()) {
            Ap.GetMessage("Debe seleccionar un perfil para el usuario.", 1, "");
            return;
        }

        // validar que este seleccionaddo el vendeodor
        if (ConstantesSistema.getASOCIAR_EMPLEADOS_Y_USUARIOS()) {
            // These checks apply only when employee association is switched on, the same flag
            // guardar uses to decide whether to update per_empleados_admon.
            if (this.cbEmpleado.getSelectedIndex() == 0) {
                Ap.GetMessage("Debe seleccionar un empleado.", 1, "");
                return;
            }
            // A non-empty result is shown in a yes/no question; answering no cancels the save, and
            // any other answer continues.
            if (!"".equals(Gt.validarEmpleadosAsociados(conn, codUsuario.getText()))) {
                if (!Ap.getMensajePregunta("el usuario se encuentra asociado a :" + Gt.validarEmpleadosAsociados(conn, codUsuario.getText()) + " ¿ desea continuar ? ")) {
                    return;
                }
            }
        }

        //Si el el indice es igual a cero de activo
        if (this.activo.getSelectedIndex() == 0) {
            Ap.GetMessage("Debe seleccionar el valor de Estado.", 1, "");
            return;
        }

        guardar();

    }

    /**
     * Acts only on the profile tab (index 0). The profile dialog receives this frame and the user
     * id; on the warehouse tab the button does nothing.
     */
    private void btnAgregarActionPerformed(ActionEvent evt) {
        if (childContainer.getSelectedIndex() == 0) {
            torraRixPerfilesDetNuevo a = new torraRixPerfilesDetNuevo(this, conn, id);
            a.setVisible(true);
        }
    }

    /**
     * Removes the selected profile from the in-memory list only. The stored row goes away at save
     * time, when guardar deletes all of the user's profile rows and re-inserts the list. No sorter
     * is set, so the selected view row is also the list index.
     */
    private void btnBorrarActionPerformed(ActionEvent evt) {
        if (childContainer.getSelectedIndex() == 0) {
            if (jTableTorraRixPerfilesDet.getSelectedRow() < 0) {
                Ap.GetMessage("Debe seleccionar un registro", 1, "Error");
                return;
            } else {
                // The table is redrawn right after the removal so its rows match the shortened
                // list.
                columnsTorraRixPerfilesDet.remove(jTableTorraRixPerfilesDet.getSelectedRow());
                fireTableTorraRixPerfilesDet();
            }
        }
    }

    private void idUsuarioCreacionActionPerformed(ActionEvent evt) {

    }

    private void EmpleadosActionPerformed(ActionEvent evt) {
        // The employee list is opened with the current application user from FrameMain and with
        // cbEmpleado itself.
        ListaEmpleados a = new ListaEmpleados(this, "Empleados", true, conn, FrameMain.idUsuario, cbEmpleado);
        a.setVisible(true);
    }

    // Variables declaration - do not modify
    private JButton Empleados;
    /**
     * Items are "- Elija -", "A" and "I"; guardar stores the first character of the selected one.
     */
    private JComboBox activo;
    private JButton btnAgregar;
    private JButton btnBorrar;
    private JButton btnGuardar;
    /**
     * Holds beansGenericoString items whose first entry has id "000"; guardar and the validation
     * read the id of the selected item.
     */
    private JComboBox cbEmpleado;
    private JTabbedPane childContainer;
    /**
     * Becomes read-only in edit mode; its text is the key for the update, the child-row delete and
     * every profile row.
     */
    private JTextField codUsuario;
    private JTextField comision;
    /**
     * Read through getPassword() and GeneralTools.ConvertPassword both in validation and in
     * guardar.
     */
    private JPasswordField contrasena;
    private JTextField dui;
    private JTextField email;
    private JComboBox esVendedor;
    /**
     * Holds beansSucursales items; index 0 is the "- Seleccione -" entry that validation rejects.
     */
    private JComboBox idSucursal;
    private JTextField idUsuarioCreacion;
    private JTextField idUsuarioMod;
    private JLabel jLabel1;
    private JLabel jLabel2;
    /**
     * Scroll pane of the warehouse grid, shown as the second tab.
     */
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPaneTorraRixPerfilesDet;
    private JTable jTableTorraRixPerfilesDet;
    private JLabel labelImagen;
    private JLabel lblactivo;
    private JLabel lblcomision;
    private JLabel lblcontrasena;
    private JLabel lblemail;
    private JLabel lblesVendedor;
    private JLabel lblidSucursal;
    private JLabel lblidUsuario;
    private JLabel lblidUsuarioCreacion;
    private JLabel lblidUsuarioMod;
    private JLabel lblnombreUsuario;
    private JTextField nombreUsuario;
    private JPanel panelDatos;
    private JTable tableBodegas;
    // End of variables declaration
}

/*
 * Shows one client's DTE delivery contacts in a Swing table and lets the user edit, add, delete
 * and tick them before accepting. The constructor fills a list of beansDTE in one of three ways:
 * from the client's stored contacts, with a single default row for client id "1", or through
 * DTETools for an existing operation. An anonymous table model reads and writes that list
 * directly. The buttons save the list to the client's record, or on Aceptar save it for the
 * operation and delete the rows removed during the session.
 */
package Listas;

import Beans.beansDTE;

import Ficheros.IngresarInformacionDTE;

import Permisos.SeguridadClase;

import Tools.ApplicationMessages;
import Tools.DTETools;
import Tools.GeneralTools;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class ListaClienteDTE extends JFrame {
    private JScrollPane jScrollPane1 = new JScrollPane();
    private JPanel jPanel1 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    private JLabel jLabel2 = new JLabel();
    private JButton jButton2 = new JButton();
    private JLabel jLabel1 = new JLabel();
    private JTextField txtNombreCliente = new JTextField();
    private JTable jTable1 = new JTable();
    DefaultTableModel dtm = new DefaultTableModel();
    Font Tahoma = new Font("Tahoma", 0, 13);
    public boolean SelectedItem = false;
    private JButton jButton1 = new JButton();
    private JButton btnEliminar = new JButton();
    /**
     * The values "1" and "" both block saving to the client record, both in the button state and
     * in the handlers.
     */
    private String idCliente = "";
    private Connection conn;
    private JButton btnAgregarDTE = new JButton();
    DTETools dt = new DTETools();
    /**
     * An empty id means only client contacts are edited; a non-empty id makes Aceptar save the
     * list against that operation.
     */
    private String idOperacion = "";
    public static SeguridadClase s = new SeguridadClase();
    ApplicationMessages Ap = new ApplicationMessages();
    private transient GeneralTools Gt = new GeneralTools();
    /**
     * Holds removed rows that carried an id; they are only deleted in the database when Aceptar
     * runs with an operation id.
     */
    ArrayList<beansDTE> columnsDel = new ArrayList<beansDTE>();

    public ListaClienteDTE(Connection conn, String idCliente,
                           String nombreCliente,
                           ArrayList<beansDTE> columnsDTE,
                           String idOperacion
    ) {
        try {
            txtNombreCliente.setText(nombreCliente);
            this.conn = conn;
            jbInit();
            this.idCliente = idCliente;
            this.idOperacion = idOperacion;
            // Field initializers run before this body, so this assignment replaces the empty list
            // from the field declaration. The table, the buttons and the caller then share one
            // list. Example: client "25" with an empty list loads stored contacts, client "1" with
            // an empty list gets one default row, and a non-empty list without an operation is
            // kept as given.
            columns = columnsDTE;
            if ("".equals(idOperacion)) {
                if (!idCliente.equals("1") && columnsDTE.size() < 1)
                    loadDatosDTE(idCliente);
                if (idCliente.equals("1") && columnsDTE.size() == 0)
                    agregarTicket();
            } else
                dt.llenarArregloDTE(conn, columnsDTE, idOperacion);
            reload();
            // The client-file button is only enabled for a client id that is neither "1" nor
            // empty, matching the check inside its handler.
            jButton2.setEnabled(!("1".equals(idCliente)) && !("".equals(idCliente)));
            Gt.centerFrame(this);
            this.setResizable(false);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This list is read lazily by dataModelDTE, so the model always sees whichever list is
     * currently assigned.
     */
    ArrayList<beansDTE> columns = new ArrayList<beansDTE>();

    /**
     * No data is stored in this model; every call reads or writes the beansDTE at the same index
     * in columns.
     */
    DefaultTableModel dataModelDTE = new DefaultTableModel() {
        String[] colNames = {"Nombre Cont", "Puesto Cont", "Tipo Envio", "Envio a", "Estado"};

        public int getColumnCount() {
            return colNames.length;
        }

        public int getRowCount() {
            return columns.size();
        }

        // Column indexes map to bean getters; any other column yields an empty string.
        public Object getValueAt(int row, int col) {
            beansDTE bean = columns.get(row);
            switch (col) {
                case 0:
                    return bean.getNombreContacto();
                case 1:
                    return bean.getCargoContacto();
                case 2:
                    return bean.getNombreEnvio();
                case 3:
                    return bean.getDatoDeEnvio();
                case 4:
                    return bean.isEstadoEnvio();
            }
            return "";
        }

        public String getColumnName(int column) {
            return colNames[column];
        }

        // The class comes from the first row, so column 4, which holds boxed Boolean values, is
        // drawn as a checkbox.
        public Class getColumnClass(int c) {
            if (getValueAt(0, c) == null)
                return String.class;
            return getValueAt(0, c).getClass();
        }

        // Column 2 stays read-only because the delivery type decides how column 3 is validated.
        public boolean isCellEditable(int row, int col) {
            if (col == 3 || col == 1 ||  col == 0 || col == 4)
                return true;
            return false;
        }

        public void setValueAt(Object aValue, int row, int column) {
            beansDTE bean = columns.get(row);
            if (column == 0)
                bean.setNombreContacto(aValue.toString());
            if (column == 1)
                bean.setCargoContacto(aValue.toString());
            // The value is checked against the row's delivery type. Type "1" needs exactly 8
            // characters that pass Gt.IsNumber, so "55551234" is stored while "5555-123" shows a
            // message and keeps the old value. Type "2" validates the trimmed text as an email but
            // stores the untrimmed text.
            if (column == 3){
                if(bean.getIdTipoEnvio().equals("1"))//Se valida si el tipo de envio es telefono
                    if(aValue.toString().length() == 8 && Gt.IsNumber(aValue.toString()))
                        bean.setDatoDeEnvio(aValue.toString());
                    else
                        Ap.GetMessage("El formato de numero no es valido.",3,"Mensaje de Sistema");
                else if(bean.getIdTipoEnvio().equals("2"))//Se valida si el tipo de envio es email
                    if(!Gt.validarEmail(aValue.toString().trim()))
                        Ap.GetMessage("El formato del correo no es valido.",3,"Mensaje de Sistema");
                else
                    bean.setDatoDeEnvio(aValue.toString());
            }
            // The checkbox editor supplies a Boolean, whose text "true" or "false" converts back
            // here.
            if (column == 4)
                bean.setEstadoEnvio(Boolean.valueOf(aValue.toString()));
            // Notifies the table so the edited cell is repainted from the bean.
            fireTableCellUpdated(row, column);
        }
    };

    /**
     * The frame uses absolute bounds with a null layout, and the top panel places its components
     * with XYLayout coordinates.
     */
    private void jbInit() throws Exception {
        this.getContentPane().setLayout(null);
        this.setSize(new Dimension(545, 499));
        this.setTitle("Contenido del envio");
        jScrollPane1.setBounds(new Rectangle(10, 65, 510, 355));
        jPanel1.setBounds(new Rectangle(10, 5, 510, 55));
        jButton1.setText("Aceptar");
        jButton1.setBounds(new Rectangle(430, 450, 90, 20));
        jButton1.setFont(new Font("Tahoma", 0, 13));
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton1_actionPerformed(e);
            }
        });
        btnAgregarDTE.setText("Agregar");
        btnAgregarDTE.setFont(new Font("Tahoma", 0, 13));
        btnAgregarDTE.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnAgregarDTE_actionPerformed(e);
            }
        });
        jLabel2.setText("Dejar marcado los contactos a los que será enviado el documento.    ");
        jLabel2.setBounds(new Rectangle(10, 425, 460, 15));
        jLabel2.setForeground(new Color(0, 99, 148));
        jButton2.setText("Actualizar el fichero");
        jButton2.setBounds(new Rectangle(10, 450, 150, 20));
        jButton2.setFont(new Font("Tahoma", 0, 13));
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton2_actionPerformed(e);
            }
        });
        btnEliminar.setText("Eliminar");
        btnEliminar.setBounds(new Rectangle(335, 450, 90, 20));
        btnEliminar.setFont(new Font("Tahoma", 0, 13));
        btnEliminar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnEliminar_actionPerformed(e);
            }
        });
        jLabel1.setText("Cliente: ");
        jLabel1.setFont(new Font("Tahoma", 0, 13));
        txtNombreCliente.setPreferredSize(new Dimension(6, 21));
        txtNombreCliente.setEditable(false);
        jTable1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                jTable1_mouseClicked(e);
            }
        });
        jPanel1.setBorder(BorderFactory.createTitledBorder("Información del Envio"));
        jPanel1.setLayout(xYLayout1);
        jPanel1.add(btnAgregarDTE, new XYConstraints(419, 4, 80, 20));
        jPanel1.add(txtNombreCliente, new XYConstraints(60, 4, 330, 20));
        jPanel1.add(jLabel1, new XYConstraints(-1, 4, 50, 20));
        jScrollPane1.getViewport().add(jTable1, null);
        this.getContentPane().add(jLabel2, null);
        this.getContentPane().add(btnEliminar, null);
        this.getContentPane().add(jButton1, null);
        this.getContentPane().add(jButton2, null);
        this.getContentPane().add(jScrollPane1, null);
        this.getContentPane().add(jPanel1, null);
    }

    /**
     * Replaces the list contents with the client's stored delivery contacts. It joins each contact
     * row to its delivery type so that the type id and name are filled, and it binds the client id
     * as a parameter.
     */
    public void loadDatosDTE(String code) {
        System.out.print(code);
        String sql = "SELECT cl.ID_CLIENTE_TIPO_ENVIO_DTE, dt.ID_TIPO_ENVIO_DTE, dt.NOMBRE_TIPO_ENVIO_DTE, cl.ENVIO_A,\n" +
                "cl.NOMBRE_CONTACTO, cl.CARGO_PUESTO_LAB \n" +
                " FROM far_clientes_tipos_envios_dte cl, far_tipos_envios_dte dt\n" +
                "WHERE cl.ID_TIPO_ENVIO = dt.ID_TIPO_ENVIO_DTE\n" +
                "AND id_cliente = ?";
        try {
            PreparedStatement st = conn.prepareStatement(sql);
            st.setString(1, code);
            ResultSet rs = st.executeQuery();
            // Clearing first keeps repeated loads from duplicating rows.
            columns.clear();
            while (rs.next()) {
                beansDTE bean = new beansDTE();
                bean.setIdEnvioDte(rs.getString("ID_CLIENTE_TIPO_ENVIO_DTE"));
                bean.setIdTipoEnvio(rs.getString("ID_TIPO_ENVIO_DTE"));
                bean.setNombreEnvio(rs.getString("NOMBRE_TIPO_ENVIO_DTE"));
                bean.setDatoDeEnvio(rs.getString("ENVIO_A"));
                bean.setNombreContacto(rs.getString("NOMBRE_CONTACTO"));
                bean.setCargoContacto(rs.getString("CARGO_PUESTO_LAB"));
                columns.add(bean);
            }
            st.close();
            rs.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reattaches the model so the table shows the newly loaded rows.
        reload();
    }

    /**
     * Called after every structural change to the list. Setting the model rebuilds the table
     * columns, so the widths and the checkbox editor below must be applied again each time.
     */
    public void reload() {
        JCheckBox cb = new JCheckBox();
        jTable1.setModel(dataModelDTE);
        jTable1.getColumn(jTable1.getColumnName(0)).setPreferredWidth(150);
        jTable1.getColumn(jTable1.getColumnName(1)).setPreferredWidth(150);
        jTable1.getColumn(jTable1.getColumnName(2)).setPreferredWidth(100);
        // The checkbox editor lets the Estado cell toggle directly; its value reaches setValueAt
        // as a Boolean.
        jTable1.getColumn(jTable1.getColumnName(4)).setCellEditor(new DefaultCellEditor(cb));
        jTable1.setFont(new Font("Tahoma", 0, 13));
        DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
        renderer.setHorizontalAlignment(JLabel.CENTER);
        renderer.setBackground(new Color(224, 223, 227));
        renderer.setFont(new Font("Verdana", Font.BOLD, 10));
        renderer.setBorder(jTable1.getBorder());
    }

    /**
     * Aceptar writes the contacts to the client record only for a real client id that has no DTE
     * data stored yet; changing existing data is left to the client-file button.
     */
    private void jButton1_actionPerformed(ActionEvent e) {
        if (!("1".equals(idCliente)) && !("".equals(idCliente)))
            if (!this.dt.clienteTieneDTE(conn, idCliente))
                this.dt.guardarDetalleDTE(conn, columns, idCliente);
        if (!"".equals(idOperacion)) {
            // Declining returns before dispose, so the window stays open and nothing is saved for
            // the operation.
            if (!Ap.GetMessage("¿Deseea reenviar el DTE al cliente?", 4, "Confirmacion"))
                return;
            // Queued deletions run before the remaining rows are saved for the operation.
            if(columnsDel.size()>0)
                this.dt.eliminarEnvioClienteDTE(conn, columnsDel);
            if (columns.size() > 0)
                DTETools.guardarDetalleEnvioDTEV2(conn, columns, idOperacion);
        }
        this.dispose();
    }

    /**
     * The dialog gets this frame, the connection and the shared list, plus a flag that is true
     * only for client id "1".
     */
    private void btnAgregarDTE_actionPerformed(ActionEvent e) {

        IngresarInformacionDTE inDTE =
            new IngresarInformacionDTE(null, null, this, "", true, conn, columns, idCliente.equals("1"));
        inDTE.setVisible(true);
    }

    /**
     * Asks for confirmation and then stores the current list as the client's DTE data; it does
     * nothing for client "1" or an empty id.
     */
    private void jButton2_actionPerformed(ActionEvent e) {
        if (!("1".equals(idCliente)) && !("".equals(idCliente)))
            if (Ap.GetMessage("¿Desea que estos datos sean almacenados en el fichero de cliente?", 4,
                              "Mensaje de Sistema"))
                dt.guardarDetalleDTE(conn, columns, idCliente);

    }

    private void btnEliminar_actionPerformed(ActionEvent e) {
        // Sin fila seleccionada no hay nada que eliminar
        if (jTable1.getSelectedRow() < 0)
            return;
        // Prints the selected row's delivery id to the console.
        System.out.println(columns.get(jTable1.getSelectedRow()).getIdEnvioDte());
        // Only rows carrying an id are queued for deletion. Rows added during the session are
        // simply dropped from the list.
        if(!"".equals(columns.get(jTable1.getSelectedRow()).getIdEnvioDte()))
            columnsDel.add(columns.get(jTable1.getSelectedRow()));
        // Removal comes after queuing, because the selected index refers to the list before the
        // row is removed.
        columns.remove(jTable1.getSelectedRow());
        reload();
    }

    private void jTable1_mouseClicked(MouseEvent e) { }

    /**
     * Adds one row built from fixed values without refreshing the table; the constructor calls
     * reload afterwards.
     */
    public void agregarTicket() {
        columns.add(new beansDTE("3", "Codigo QR", "Imprimir", "", ""));
    }
}

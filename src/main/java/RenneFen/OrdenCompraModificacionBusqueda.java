/*
 * Lists purchase-order records from the database in a Swing window and runs edit, void, preview,
 * report, email and new-order actions on the selected row. LoadTable builds the query from the
 * filter controls, refills the shared columns list behind dataModel, and clears the table
 * selection. The selection listener copies the chosen row's values into instance fields, and the
 * action handlers read those fields. The combo filters reload only once the constructor has set
 * bandLoadTable, while the two text filters reload on every key release. Handlers that change data
 * check a permission option, the row's state and a blocked date, in that order, before acting.
 */
package RenneFen;

import Beans.beansSucursales;

import BeansRepository.beansTipoDocumentos;

import Compras.beanCompraAdministrador;

import Email.envioEmailProveedor;

import Farmacias.FrameMain;

import Permisos.SeguridadClase;

import Tools.ApplicationMessages;
import Tools.ConstantesSistema;
import Tools.DateFormatRenderer;
import Tools.GeneralTools;
import Tools.Historial;
import Tools.NumberRenderer;
import Tools.ReportManager;

import calendar2.gnu.gui.datepicker.JPanelDatePicker;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class OrdenCompraModificacionBusqueda extends JFrame{

    /**
     * Start and end of the date range, in yyyy/MM/dd text; LoadTable puts their text straight into
     * the query as inclusive bounds.
     */
    private JPanelDatePicker calendarPanel = new JPanelDatePicker("yyyy/MM/dd");
    private JPanelDatePicker calendarPanel2 = new JPanelDatePicker("yyyy/MM/dd");
    private JPanel jPanel1 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    private JLabel jLabel1 = new JLabel();
    private JLabel jLabel2 = new JLabel();
    private JButton jButton1 = new JButton();
    private JLabel jLabel3 = new JLabel();
    private JTextField NoOrden = new JTextField();
    private JButton jButton2 = new JButton();
    private JScrollPane jScrollPane1 = new JScrollPane();
    private JTable jTable1 = new JTable();
    private JTextField nombreProveedor = new JTextField();
    private JLabel jLabel5 = new JLabel();
    private JButton jButton4 = new JButton();
    private JButton jButton5 = new JButton();
    private JButton jButton7 = new JButton();
    private JLabel jLabel6 = new JLabel();
    private JButton btnNuevo = new JButton();
    private JLabel jLabel4 = new JLabel();
    private JComboBox comboFact = new JComboBox();
    private JComboBox comboEstado = new JComboBox();
    private JLabel jLabel7 = new JLabel();
    private JComboBox nombreSucursal = new JComboBox();
    private JLabel jLabel8 = new JLabel();
    private JTabbedPane jTabbedPane1 = new JTabbedPane();
    /**
     * Connection passed in by the caller; every query, procedure call, report and child dialog
     * here uses it, and this class never closes it.
     */
    Connection conn = null;
    /**
     * Branch of the logged-in user; a selected row from any other branch disables the Nuevo,
     * Editar and Anular buttons.
     */
    private String IdSucursal = "";
    private ApplicationMessages Ap = new ApplicationMessages();
    private String IdUsuario = "";
    /**
     * The fields from here to the flags below are filled by the selection listener and keep the
     * last selected row's values even after the selection is cleared.
     */
    private String IdOperacion = "";
    private String FechaOperacion = "";
    String NombreProveedor = "";
    String noOrdenCompra = "";
    String IdProveedor = "";
    String IdEstado = "";
    String NombreSucursal = "";
    String DiasCredito = "";
    /**
     * Permission checker used by the action handlers; the constructor uses FrameMain.s for its own
     * check instead.
     */
    private SeguridadClase s = new SeguridadClase();
    private Vector Opciones = new Vector();
    Icon Editar = new ImageIcon(getClass().getResource("Imagenes/document_edit.png"));
    Icon Anular = new ImageIcon(getClass().getResource("Imagenes/document_delete.png"));
    Icon Nuevo = new ImageIcon(getClass().getResource("Imagenes/document_add.png"));
    private Icon email = new ImageIcon(getClass().getResource("/Pedidos/Imagenes/mail_attachment.png"));
    Icon eliminar = new ImageIcon(getClass().getResource("/Farmacias/Imagenes/document_forbidden.png"));
    private GeneralTools Gt = new GeneralTools();
    /**
     * Holds the last query string built by LoadTable; it is rebuilt from scratch on each call.
     */
    private String sql = "";
    private String granContribuyente = "";
    Icon Print = new ImageIcon(getClass().getResource(Gt.IMAGEN_IMPRIMIR));
    private Icon notaCreditoMenu = new ImageIcon(getClass().getResource("/RenneFen/Imagenes/note_refresh_16.png"));
    private JMenuItem notaCreditoPorDevolucion = new JMenuItem("Nota de Credito - Por Devolucion", notaCreditoMenu);
    private JMenuItem notaCreditoPorAjustePrecio = new JMenuItem("Nota de Credito - Por Ajuste de Precio", notaCreditoMenu);
    private JMenuItem notaCreditoPoDescuentoFinanciero = new JMenuItem("Nota de Credito - Por Descuento Financiero", notaCreditoMenu);
    private JPopupMenu menuNotaCredito = new JPopupMenu();
    Icon Buscar = new ImageIcon(getClass().getResource("Imagenes/folder_view.png"));

    /**
     * Stays false until the constructor has loaded the branch list, so combo events fired during
     * setup do not each run a query.
     */
    private boolean bandLoadTable = false;
    /**
     * True when the selected row's RECIBIDA was exactly "Si"; it blocks editing and voiding.
     */
    private boolean ordenCompraRecibida = false;
    private String idTipoOperacion = null;

    /**
     * jbInit builds the layout and listeners before the passed values are stored, so none of the
     * listeners may run a query during jbInit. Any exception in setup is printed and the window
     * stays partly initialised.
     */
    public OrdenCompraModificacionBusqueda(Connection conn, String IdSucursal, String IdUsuario, 
                                                             String NombreSucursal,Vector Opciones, String granContribuyente) {
        try {
            jbInit();
            this.setResizable(false);
            this.IdSucursal=IdSucursal;
            this.IdUsuario=IdUsuario;
            this.granContribuyente= granContribuyente;
            this.NombreSucursal=NombreSucursal;
            this.conn=conn;
            this.Opciones = Opciones;           
            // Default range comes from Gt.ObtenerFecha with an offset of -15 for the start and 0
            // for the end.
            calendarPanel.setText(Gt.ObtenerFecha(-15,conn));
            calendarPanel2.setText(Gt.ObtenerFecha(0,conn));
            // The label of the first item depends on ES_BASE_CENTRALIZADA, but LoadTable treats
            // index 0 as "no branch filter" whatever its label.
            Gt.loadSucursales(conn,nombreSucursal, ConstantesSistema.getES_BASE_CENTRALIZADA() ? "- Todas -" : "- Seleccione -");            
// Preselects the user's branch with a new bean built from FrameMain.IdSucursal, so it only finds
// an entry as far as beansSucursales equality compares those values.
nombreSucursal.setSelectedItem(new beansSucursales(FrameMain.IdSucursal, "", "0.0.0.0"));
            // Without option 128 the branch combo is disabled and the user cannot switch away from
            // the preselected branch.
            if(!FrameMain.s.ValidarOpcion("128", FrameMain.idUsuario, conn, false, false)){
                nombreSucursal.setEnabled(false);
            }            
            // Set only now, so the action events fired by loadSucursales and setSelectedItem above
            // do not trigger loads; the next line does the single first load.
            bandLoadTable = true;
            LoadTable();
            Gt.centerFrame(this);
            this.setIconImage(GeneralTools.iconoWifin);
            jLabel6.setIcon(FrameMain.layer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rows shown in the table; LoadTable clears and refills it, and the selection listener reads
     * it by model index.
     */
    ArrayList<beanCompraAdministrador> columns = new ArrayList();
    
    /**
     * Read-only model over columns. Column 4 returns the double total and column 5 the Boolean
     * received flag, in the order of colNames.
     */
    TableModel dataModel = new AbstractTableModel() {
        String[] colNames = new String[] { "Fecha", "No.Orden", "Proveedor", "Sucursal", "Total", "Facturada", "Estado" };

        public int getColumnCount() { return colNames.length; }
        public int getRowCount() { return columns.size(); }
        public Object getValueAt(int row,int col) {
            beanCompraAdministrador bean = columns.get(row);
            if(col == 0) return bean.getFechaOperacion();
            else if(col == 1) return bean.getNoOrdenCompra();
            else if(col == 2) return bean.getNombreProveedor();
            else if(col == 3) return bean.getNombreSucursal();
            else if(col == 4) return bean.getTotalConIva();
            else if(col == 5) return bean.getOrdenCompraRecibida();
            else if(col == 6) return bean.getEstado();
            else return "";
        }      
        public String getColumnName(int column) { return colNames[column]; }
        // Column type comes from the first row's value, so JTable picks a matching default
        // renderer, such as a check box for the Boolean "Facturada" column; a null first value
        // falls back to String.
        public Class getColumnClass(int c) {
            if(getValueAt(0, c) == null) return String.class;
            return getValueAt(0, c).getClass();
        }
        // Cells never enter edit mode, and setValueAt ignores any value.
        public boolean isCellEditable(int row, int col) { return false; }
        public void setValueAt(Object aValue, int row, int column){}
    };
    private JButton jButton3 = new JButton();
    
    /**
     * Enables or disables Nuevo, Editar and Anular together; Vista, Retaceo and Email are not
     * affected.
     */
    private void setEnableBotones(boolean band){
        btnNuevo.setEnabled(band);
        jButton1.setEnabled(band);
        jButton3.setEnabled(band);
    }

    /**
     * Places every component at fixed XY coordinates in a 1000x600 window and wires each listener
     * to its handler method.
     */
    private void jbInit() throws Exception {
        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton2_actionPerformed(e);
            }
        });
        getContentPane().setLayout(xYLayout1);
        this.setTitle("Administrador de Ordenes de Compra");
        jPanel1.setBorder(BorderFactory.createEtchedBorder(1));
        jPanel1.setLayout(xYLayout1);
        this.setSize(1000, 600);
        jLabel1.setText("Inicio:");
        jLabel1.setFont(new Font("Tahoma", 0, 13));
        jLabel2.setText("Fin:");
        jLabel2.setFont(new Font("Tahoma", 0, 13));
        jButton1.setText("Editar");
        jButton1.setFont(new Font("Tahoma", 0, 13));
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton1_actionPerformed(e);
            }
        });
        jLabel3.setText("No. Orden Compra:");
        jLabel3.setFont(new Font("Tahoma", 0, 13));
        jButton2.setText("Buscar");
        jButton2.setFont(new Font("Tahoma", 0, 13));
        jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        jButton3.setText("Anular");
        jButton3.setFont(new Font("Tahoma", 0, 13));
        calendarPanel.setTextFont(new Font("Tahoma", Font.PLAIN, 13));
        calendarPanel.setLabelPreferedSize(new Dimension(0, 0));
        calendarPanel.setToolTipText("Formato (yyyy/mm/dd)");
        calendarPanel.setFont(new Font("Verdana", Font.PLAIN, 11));
        calendarPanel2.setTextFont(new Font("Tahoma", Font.PLAIN, 13));
        calendarPanel2.setLabelPreferedSize(new Dimension(0, 0));
        calendarPanel2.setToolTipText("Formato (yyyy/mm/dd)");
        calendarPanel2.setFont(new Font("Verdana", Font.PLAIN, 11));
        jPanel1.add(jLabel8,  new XYConstraints(363, 33, 75, 15));
        jPanel1.add(nombreSucursal, new XYConstraints(483, 28, 185, 20));
        jPanel1.add(jLabel7,  new XYConstraints(678, 33, 43, 16));
        jPanel1.add(comboEstado, new XYConstraints(748, 28, 125, 20));
        jPanel1.add(comboFact, new XYConstraints(748, 3, 125, 20));
        jPanel1.add(jLabel4,  new XYConstraints(678, 3, 70, 20));
        jPanel1.add(jLabel5,  new XYConstraints(3, 33, 70, 15));
        jPanel1.add(nombreProveedor,  new XYConstraints(73, 28, 280, 20));
        jPanel1.add(NoOrden,  new XYConstraints(483, 3, 185, 20));
        jPanel1.add(jLabel3,  new XYConstraints(363, 8, 115, 15));
        jPanel1.add(jLabel2,  new XYConstraints(188, 8, 120, 15));
        jPanel1.add(jLabel1,  new XYConstraints(3, 8, 75, 15));
        jPanel1.add(calendarPanel,  new XYConstraints(73, 3, 110, 20));
        jPanel1.add(calendarPanel2,  new XYConstraints(243, 3, 110, 20));
        jPanel1.add(jButton2, new XYConstraints(878, 3, 90, 45));
        // The table sits in a scroll pane that always shows a vertical bar and never a horizontal
        // one.
        jScrollPane1.getViewport().add(jTable1, null);
        jTabbedPane1.addTab("Filtros de Busqueda:",jPanel1);
        getContentPane().add(jTabbedPane1,      new XYConstraints(5, 5, 985, 95));
        getContentPane().add(btnNuevo,      new XYConstraints(5, 495, 65, 70));
        getContentPane().add(jLabel6,    new XYConstraints(425, 495, 560, 70));
        getContentPane().add(jScrollPane1,    new XYConstraints(5, 105, 980, 385));
        getContentPane().add(jButton1,      new XYConstraints(75, 495, 65, 70));
        getContentPane().add(jButton3,      new XYConstraints(145, 495, 65, 70));
        getContentPane().add(jButton4,      new XYConstraints(215, 495, 65, 70));
        getContentPane().add(jButton7,     new XYConstraints(355, 495, 65, 70));
        getContentPane().add(jButton5,      new XYConstraints(285, 495, 65, 70));
        jButton3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton3_actionPerformed(e);
            }
        });
        ListSelectionModel rowSM = jTable1.getSelectionModel();

        jButton3.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton1.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton3.setMargin(new Insets(2, 2, 2, 2));
        jButton1.setMargin(new Insets(2, 2, 2, 2));
        jButton3.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton1.setHorizontalTextPosition(SwingConstants.CENTER);
        calendarPanel.setTextFieldEditable(false);
        calendarPanel2.setTextFieldEditable(false);
        // Each key release in the order-number field runs LoadTable, so every keystroke issues a
        // new query.
        NoOrden.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                Codigo_keyReleased(e);
            }
        });
        xYLayout1.setHeight(600);
        xYLayout1.setWidth(1000);
        jScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        jButton1.setIcon(Editar);
        jButton3.setIcon(Anular);
        NoOrden.setFont(new Font("Tahoma", 0, 13));
        // Copies the selected row into the instance fields that the action handlers read.
        rowSM.addListSelectionListener(new ListSelectionListener() { 
            public void valueChanged(ListSelectionEvent e) {
                // Ignores intermediate events during a drag so the row is read only once, when the
                // selection settles.
                if (e.getValueIsAdjusting()) return;
                ListSelectionModel lsm = (ListSelectionModel)e.getSource();
                // An empty selection, as after LoadTable calls clearSelection, leaves the fields
                // holding the previous row's values.
                if (lsm.isSelectionEmpty()) {
                    System.out.println("No rows are selected.");
                } else {                                           
                    // Converts the view row to a model row so the right bean is read even if a row
                    // sorter reorders the view.
                    beanCompraAdministrador bean = columns.get(jTable1.convertRowIndexToModel(jTable1.getSelectedRow()));
                    IdOperacion = bean.getIdOperacion().toString();
                    FechaOperacion = GeneralTools.convertDateToString(bean.getFechaOperacion(), "yyyy/MM/dd");
                    noOrdenCompra = bean.getNoOrdenCompra();
                    NombreProveedor = bean.getNombreProveedor();
                    IdProveedor = bean.getIdProveedor();
                    IdEstado = bean.getEstado();
                    ordenCompraRecibida = bean.getOrdenCompraRecibida();
                    idTipoOperacion = bean.getIdTipoOperacion();
                    // Example: user branch "3" and row branch "5" give false, so the three buttons
                    // are disabled until a row of branch "3" is selected.
                    setEnableBotones(bean.getIdSucursal().equals(IdSucursal));
                }
            }
        });
        nombreSucursal.setFont(new Font("Tahoma", 0, 13));
        nombreSucursal.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                nombreSucursal_actionPerformed(e);
            }
        });
        jLabel8.setText("Sucursal:");
        jLabel8.setFont(new Font("Tahoma", 0, 13));
        jLabel7.setText("Estado:");
        jLabel7.setFont(new Font("Tahoma", 0, 13));
        jLabel4.setText("Facturada:");
        jLabel4.setFont(new Font("Tahoma", 0, 13));
        comboFact.setFont(new Font("Tahoma", 0, 13));
        comboEstado.setFont(new Font("Tahoma", 0, 13));
        btnNuevo.setText("Nuevo");
        btnNuevo.setFont(new Font("Tahoma", 0, 13));
        btnNuevo.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnNuevo.setMargin(new Insets(2, 2, 2, 2));
        btnNuevo.setHorizontalTextPosition(SwingConstants.CENTER);
        btnNuevo.setIcon(Nuevo);
        // Underlined text paired with the mnemonic set on the next line, so Alt+N triggers the
        // button.
        btnNuevo.setText(Gt.underlineString("Nuevo", 1));
        btnNuevo.setMnemonic('N');
        btnNuevo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnNuevo_actionPerformed(e);
            }
        });
        jLabel6.setText("jLabel6");
        jLabel6.setBorder(BorderFactory.createLineBorder(SystemColor.windowText, 1));
        jButton7.setText("Email");
        jButton7.setFont(new Font("Tahoma", 0, 13));
        jButton7.setIcon(email);
        jButton7.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton7.setMargin(new Insets(1, 2, 1, 2));
        jButton7.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton7.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton7_actionPerformed(e);
            }
        });
        jButton5.setText("Retaceo");
        jButton5.setFont(new Font("Tahoma", 0, 13));
        jButton5.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton5.setMargin(new Insets(2, 2, 2, 2));
        jButton5.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton5.setIcon(Print);
        jButton5.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton5_actionPerformed(e);
            }
        });
        jButton4.setText("Vista");
jButton4.setFont(new Font("Tahoma", 0, 13));
        jButton4.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton4.setMargin(new Insets(2, 2, 2, 2));
        jButton4.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton4.setIcon(Print);
        jButton4.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton4_actionPerformed(e);
            }
        });
        nombreProveedor.setFont(new Font("Tahoma", 0, 13));
        // The provider field reloads on each key release through the same handler as the
        // order-number field.
        nombreProveedor.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                Codigo_keyReleased(e);
            }
        });
        nombreProveedor.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                nombreProveedor_actionPerformed(e);
            }
        });
        jLabel5.setFont(new Font("Tahoma", 0, 13));
        jLabel5.setText("Proveedor:");
        jButton1.setText(Gt.underlineString("Editar", 1));
        jButton1.setMnemonic('E');
        jButton3.setText(Gt.underlineString("Anular", 1));
        jButton3.setMnemonic('A');
        jButton2.setText(Gt.underlineString("Buscar", 1));
        jButton2.setMnemonic('B');
        jButton4.setText(Gt.underlineString("Vista", 1));
        jButton4.setMnemonic('V');
        jButton5.setText(Gt.underlineString("Retaceo", 1));
        jButton5.setMnemonic('R');
        // Email is given 2 with mnemonic M, where the other buttons use 1 and their first letter.
        jButton7.setText(Gt.underlineString("Email", 2));
        jButton7.setMnemonic('M');
        jButton2.setIcon(Buscar);
        // Index 0 "Todas" means no filter; for the other items LoadTable uses the item text
        // itself, "Si" or "No", as the RECIBIDA value.
        comboFact.addItem("Todas");
        comboFact.addItem("Si");
        comboFact.addItem("No");
        comboFact.setSelectedIndex(0);
        // The listener is added after the items and the selection, so filling the combo fires no
        // reload.
        comboFact.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                comboFact_actionPerformed(e);
            }
        });
        // Index 1 "Activas" maps to status 'A' and index 2 "Anuladas" to 'N' in LoadTable.
        comboEstado.addItem("Todas");
        comboEstado.addItem("Activas");
        comboEstado.addItem("Anuladas");
        comboEstado.setSelectedIndex(0);
        comboEstado.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                comboEstado_actionPerformed(e);
            }
        });
    }

    /**
     * Builds the query from the current filters, binds the typed text as parameters, refills
     * columns, reinstalls the model and renderers, and clears the selection. On SQLException the
     * error is printed and the table keeps whatever columns holds at that point.
     */
    public void LoadTable() {
        try {
            // Valores escritos por el usuario, enviados como parametros de la consulta
            ArrayList<String> params = new ArrayList<String>();
            // Status text maps 'A' to ACTIVA, 'P' to PENDIENTE and every other value to ANULADA,
            // and the handlers compare against "ANULADA". With branch index 0 the column is
            // compared with itself, which keeps every row whose branch is not null. Only rows of
            // operation type 15 are returned.
            sql = "SELECT a.TOTAL_CON_IVA,a.RECIBIDA, a.ID_TIPO_OPERACION,a.ID_PROVEEDOR,a.ID_OPERACION,a.FECHA_OPERACION,b.NOMBRE_TIPO_OPERACION,"+
                        "c.NOMBRE_PROVEEDOR,a.NUM_DOCUMENTO,CONCAT(b.SIGLAS,a.FACTURA_PROVEEDOR) AS FACTURA_PROVEEDOR,"+
                        "CASE ESTADO WHEN 'A' THEN 'ACTIVA' WHEN 'P' THEN 'PENDIENTE' ELSE 'ANULADA' END AS ESTADOFAC,a.id_sucursal, suc.nombre_sucursal "+
                  "FROM far_operaciones a, far_tipo_operaciones b, far_proveedores c, far_sucursales suc WHERE a.ID_SUCURSAL = " + 
                        (nombreSucursal.getSelectedIndex() > 0 ? ((beansSucursales)nombreSucursal.getSelectedItem()).getId() : "a.id_sucursal") + " AND " +
                          "a.ID_TIPO_OPERACION = b.ID_TIPO_OPERACION " +
                          "AND a.ID_PROVEEDOR = c.ID_PROVEEDOR and a.id_sucursal = suc.id_sucursal "+
                          "AND a.ID_TIPO_OPERACION = 15 AND a.FECHA_OPERACION >= '" + calendarPanel.getText()+ "' AND a.FECHA_OPERACION <= '" + calendarPanel2.getText() + "' ";
            // Parameters are appended in the same order as their placeholders, so the loop below
            // binds them by position: with both filters, the order number is 1 and the provider is
            // 2. Example: "oc-12" becomes "%OC-12%".
            if (NoOrden.getText().length() > 0) {
                sql = sql + "and a.NUM_DOCUMENTO LIKE ? ";
                params.add("%" + NoOrden.getText().toUpperCase() + "%");
            }
            if (nombreProveedor.getText().length() > 0) {
                sql = sql + " and c.NOMBRE_PROVEEDOR LIKE ? ";
                params.add("%" + nombreProveedor.getText().toUpperCase() + "%");
            }
            // Example: choosing "Si" appends RECIBIDA='Si'.
            if (comboFact.getSelectedIndex() > 0) {
                sql = sql + "and a.RECIBIDA='" + comboFact.getSelectedItem().toString() + "'";
            }
            if (comboEstado.getSelectedIndex() > 0) {
                // Rows with status 'P' or any status other than 'A' and 'N' appear only under
                // "Todas".
                sql = sql + " and a.ESTADO='" + (comboEstado.getSelectedIndex() == 1 ? 'A' : 'N') + "' ";
            }
            // FIELD orders the rows by status A, F, C, P, N and then by newest operation first; a
            // status not in the list gets 0 and sorts ahead of them all.
            sql = sql + " order by FIELD(a.ESTADO,'A','F','C','P','N'), a.ID_OPERACION DESC ";
            System.out.println(sql);
            PreparedStatement stmt = conn.prepareStatement(sql);
            for (int i = 0; i < params.size(); i++) {
                stmt.setString(i + 1, params.get(i));
            }
            ResultSet rs = stmt.executeQuery();
            columns.clear();            
            while (rs.next()) {
                beanCompraAdministrador bean = new beanCompraAdministrador();
                bean.setFechaOperacion(rs.getDate("fecha_operacion"));
                bean.setNoOrdenCompra(rs.getString("NUM_DOCUMENTO"));
                bean.setEstado(rs.getString("ESTADOFAC"));
                bean.setNombreProveedor(rs.getString("nombre_proveedor"));
                bean.setIdOperacion(rs.getLong("ID_OPERACION"));
                bean.setIdTipoOperacion(rs.getString("ID_TIPO_OPERACION"));
                bean.setIdProveedor(rs.getString("ID_proveedor"));
                // Only the exact text "Si" counts as received; any other value gives false.
                bean.setOrdenCompraRecibida(rs.getString("RECIBIDA").equals("Si"));
                bean.setTotalConIva(rs.getDouble("TOTAL_CON_IVA"));
                bean.setIdSucursal(rs.getString("id_sucursal"));
                bean.setNombreSucursal(rs.getString("nombre_sucursal"));
                columns.add(bean);
            }
            rs.close();
            stmt.close();
            // The model is set again on each call, so the currency and date renderers are
            // reattached by column name after it.
            jTable1.setModel(dataModel);
            jTable1.getColumn(jTable1.getColumnName(4)).setCellRenderer(NumberRenderer.getCurrencyRenderer());
            jTable1.getColumn(jTable1.getColumnName(0)).setCellRenderer(new DateFormatRenderer());
            jTable1.setRowHeight(20);
            jTable1.setFont(new Font("Tahoma", 0, 13));
            Gt.ajustarColumnasTablas(jTable1);
            // Clearing the selection does not reset the fields set by the listener, which is why
            // the handlers check getSelectedRow themselves.
            jTable1.clearSelection();
        } catch (SQLException e) {
            System.out.println(e);
        }
    }

    /**
     * Both date fields are read-only text set through the pickers; an empty one stops the search
     * with a message.
     */
    private void jButton2_actionPerformed(ActionEvent e) {
        if (calendarPanel.getText().length() == 0) {
            Ap.GetMessage("La Fecha de Inicio no puede ser vacia.", 3, "Mensaje");
            return;
        }
        if (calendarPanel2.getText().length() == 0) {
            Ap.GetMessage("La Fecha de Fin no puede ser vacia.", 3, "Mensaje");
            return;
        }
        LoadTable();
    }

    /**
     * Checks run in order: permission 216, a selected row, not ANULADA, not received, date not
     * blocked. The dialog opens in edit mode with the selected IdOperacion, and LoadTable runs
     * once setVisible returns so the list shows the changes.
     */
    private void jButton1_actionPerformed(ActionEvent e) {
        if(!s.ValidarOpcion("216", IdUsuario, conn, true, false)) return;
        if (jTable1.getSelectedRow() < 0) {
            Ap.GetMessage("Debe de Seleccionar un elemento de la lista !", 3, "Mensaje");
            return;
        }
        if (IdEstado.equals("ANULADA")) {
            Ap.GetMessage("La Orden de Compra esta Anulada !", 3, "Mensaje");
            return;
        }
        if(ordenCompraRecibida){
            Ap.GetMessage("La Orden de Compra ya fue factura", 3, "Mensaje");
            return;
        }
        if(Gt.esFechaBloqueada(conn, FechaOperacion)) return;
        OrdenCompraNuevo cf = new OrdenCompraNuevo(this, "", true, conn, IdSucursal, IdUsuario, NombreSucursal,
                true, IdOperacion,granContribuyente);
        cf.setVisible(true);
        LoadTable();
    }

    /**
     * Same sequence of checks as Editar but with permission 217, followed by a yes/no confirmation
     * before Anular runs.
     */
    private void jButton3_actionPerformed(ActionEvent e) {
        if(!s.ValidarOpcion("217", IdUsuario, conn, true, false)) return;
        if (jTable1.getSelectedRow() < 0) {
            Ap.GetMessage("Debe de Seleccionar un elemento de la lista !", 3, "Mensaje");
            return;
        }
        if (IdEstado.equals("ANULADA")) {
            Ap.GetMessage("La Orden de Compra esta Anulada !", 3, "Mensaje");
            return;
        }
        if(ordenCompraRecibida){
            Ap.GetMessage("La Orden de Compra ya fue factura", 3, "Mensaje");
            return;
        }
        if(Gt.esFechaBloqueada(conn, FechaOperacion)) return;
        if ((Ap.GetMessage("Esta Seguro que desea anular esta orden de compra ?", 4,"Pregunta")) == true) {
            Anular();
        }
    }

    /**
     * Calls VENTAS_ANULAR_DOCUMENTO with the operation id, an empty string, 0 and the user id from
     * FrameMain. Any exception shows its text and returns before the history entry and the reload.
     */
    private void Anular() {
        try {
            CallableStatement cs = conn.prepareCall("{call VENTAS_ANULAR_DOCUMENTO(?,?,?,?)}");
            // IdOperacion is the text of a Long from the selected bean; the handler has already
            // required a selected row.
            cs.setInt(1, Integer.parseInt(IdOperacion));
            cs.setString(2, "");
            cs.setInt(3, 0);
            cs.setString(4, FrameMain.idUsuario);
            cs.execute();
            cs.close();
        } catch (Exception e) {
            Ap.GetMessage(e.toString(), 1, "");
            e.printStackTrace();
            return;
        }
        // Records the void with the order number and provider name of the selected row, then
        // reloads the table to show the new status.
        Historial h = new Historial(conn, "Anulacion de Orden de Compra",
                                    noOrdenCompra, NombreProveedor,
                                    "0", IdUsuario);
        h.start();
        LoadTable();
    }
    
    /**
     * Requires a selected row before the permission 218 check, then previews the order through
     * imprimirOrdenCompra.
     */
    private void jButton4_actionPerformed(ActionEvent e) {
        if(jTable1.getSelectedRow()<0){
            Ap.GetMessage("Debe de seleccionar una orden de compra.", 1, "");
            return;
        }
        if(!s.ValidarOpcion("218", IdUsuario, conn, true, false)) return;
        imprimirOrdenCompra(IdOperacion);
    }

    /**
     * Shared by the order-number and provider fields.
     */
    private void Codigo_keyReleased(KeyEvent e) {
        LoadTable();
    }
    
    /**
     * Runs the "OrdenCompraRetaceos" report for IdOperacion with no selection check, so it uses
     * the last selected row's id, or an empty string if none was ever selected; errors are
     * printed.
     */
    private void jButton5_actionPerformed(ActionEvent e) {
        try{
              Map map = new HashMap();
                map.put("IdOperacion",IdOperacion);
                ReportManager rm = new ReportManager();
                rm.ExecuteReport("OrdenCompraRetaceos","Vista",map,conn,0,new Vector());
            } catch(Exception s){
                System.out.println(s);
            }
    }

    /**
     * Opens the supplier email dialog for the current IdOperacion without checking for a selected
     * row.
     */
    private void jButton7_actionPerformed(ActionEvent e) {
        envioEmailProveedor ee = new envioEmailProveedor(this, "", true, IdOperacion);
        ee.setVisible(true);
    }

    /**
     * Requires permission 215, then opens the order dialog in new mode with no operation id; the
     * list is not reloaded afterwards.
     */
    private void btnNuevo_actionPerformed(ActionEvent e) {
        if(!s.ValidarOpcion("215", IdUsuario, conn, true, false)) return;
        OrdenCompraNuevo ocn = new OrdenCompraNuevo(this, "", true, conn, IdSucursal, IdUsuario, "", false, "",granContribuyente);
        ocn.setVisible(true);
    }

    private void nombreProveedor_actionPerformed(ActionEvent e) {

    }

    /**
     * Combo changes reload the table only after the constructor has finished setup.
     */
    private void comboFact_actionPerformed(ActionEvent e) {
        if(bandLoadTable) LoadTable();
    }

    private void comboEstado_actionPerformed(ActionEvent e) {
        if(bandLoadTable) LoadTable();
    }

    /**
     * Looks up the print settings for document type "15" and previews the report for the given
     * operation id. When the settings carry no stored report blob, the precompiled report is used
     * instead; any exception is printed.
     */
    public void imprimirOrdenCompra(String idOperacion){
        try{
            Map map = new HashMap();
            map.put("IdOperacion",idOperacion);
            beansTipoDocumentos bean = Gt.loadTipoImpresionDocumento(conn, "15");
            ReportManager rm = new ReportManager();
            
            if (bean.getJasperBlob()==null) {
                rm.imprimirDocumentoSinImpresor(bean.getJasperPreCompilado(), "Vista", map, conn);
            }else{
                rm.imprimirDocumentoBlobSinImpresor(bean.getJasperBlob(),"Vista".toString(), map, conn);
            }
            
        }catch(Exception e){
            System.out.println(e);
        }
    }

    /**
     * Branch changes reload immediately, unlike the date range, which needs the Buscar button.
     */
    private void nombreSucursal_actionPerformed(ActionEvent e) {
        if(bandLoadTable) LoadTable();
    }
}

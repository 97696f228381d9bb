/*
 * Administers the cash-register closings of a branch in a Swing window. It queries the closing
 * records for a date range and a branch into a list of beans and shows them through a read-only
 * table model. Its buttons open new, edit, return and deposit windows, print reports, or reopen a
 * closed record. Table selection stores the chosen closing id in a field that the report and
 * child-window actions read later. Most actions are gated by numbered permission options checked
 * through SeguridadClase, and several also by configuration flags from GeneralTools. The
 * constructor must set the connection and the shortage flag before the first load, because both
 * the query text and the columns read back depend on that flag.
 */
package VelneRen;

import Beans.beansComboReportes;
import Beans.beansSucursales;

import VelneRen.FarCierresCajasFechas.farCierresCajasFechasAdministrador;

import Farmacias.FrameMain;
import Farmacias.LogIn;

import Permisos.SeguridadClase;

import Tools.ApplicationMessages;
import Tools.GeneralTools;
import Tools.ReportManager;
import Tools.queryCentral;

import calendar2.gnu.gui.datepicker.JPanelDatePicker;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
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
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class cierreCajaAdministrador extends JFrame {
    /**
     * Start of the search range, read as plain yyyy/MM/dd text and placed directly into the query;
     * its text field is made non-editable in jbInit, so the value comes only from the picker or
     * from the constructor.
     */
    public JPanelDatePicker calendarPanel = new JPanelDatePicker("yyyy/MM/dd");
    public JPanelDatePicker calendarPanel2 = new JPanelDatePicker("yyyy/MM/dd");
    private JPanel jPanel1 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    private JLabel jLabel1 = new JLabel();
    private JLabel jLabel2 = new JLabel();
    private JButton jButton1 = new JButton();
    private JButton jButton2 = new JButton();
    private JScrollPane jScrollPane1 = new JScrollPane();
    public JTable jTable1 = new JTable();
    private JButton jButton3 = new JButton();
    private JButton btnEditarCierre = new JButton();
    private JButton jButton4 = new JButton();
    private JButton jButton5 = new JButton();
    private JButton jButton6 = new JButton();
    private JLabel jLabel3 = new JLabel();
    private JButton jButton7 = new JButton();
    private JButton jButton8 = new JButton();
    private JButton jButton9;
    private JButton btnDepositoCaja = new JButton();
    private JButton btnManejorFechas = new JButton();
    private JLabel jLabel4 = new JLabel();
    /**
     * Branch selector filled by GeneralTools.loadSucursales with "- Seleccione -" as its third
     * argument; the selected beansSucursales id filters the query and decides which action buttons
     * are enabled.
     */
    private JComboBox nombreSucursal = new JComboBox();
    private JComboBox<beansComboReportes> tipoReporte = new JComboBox<beansComboReportes>();
    /**
     * Connection supplied by the caller; every query in this class and each child window uses it,
     * and this class never closes it.
     */
    Connection conn = null;
    /**
     * True only when configuration "22" is on and the user holds option "1048"; it adds the
     * faltantes column to the query and keeps column 6 visible, so it must be set before LoadTable
     * runs.
     */
    private boolean Mostrarfaltante = false;
    private ApplicationMessages Ap = new ApplicationMessages();
    /**
     * User id used for every permission check, passed to child windows and put into reports as the
     * printing user.
     */
    private String idUsuario = "";
    /**
     * Id of the closing most recently selected in the table, kept as text and empty until a row is
     * picked; the selection listener sets it, and report and child-window actions act on whatever
     * it holds.
     */
    private String idCierre = "";
    private GeneralTools Gt = new GeneralTools();
    /**
     * Last selection model seen by the listener; it is assigned and read only inside that
     * listener.
     */
    ListSelectionModel lsm = null;
    /**
     * Rows shown by dataModel, refilled by LoadTable in query order (highest closing id first) and
     * emptied when the window closes.
     */
    public ArrayList<beanCierreCajaAdministrador> columns = new ArrayList<beanCierreCajaAdministrador>();
    /**
     * Read-only model over the columns list: each row index maps to the bean at that position and
     * each column index to one getter, in the order of columnNames.
     */
    public TableModel dataModel = new AbstractTableModel() {
                String[] columnNames = {"No.Cierre",
                                        "Correlativo",
                                        "Fecha/Apertura",
                                        "Hora/Apertura",
                                        "Fecha/Cierre",
                                        "Hora/Cierre",
                                        "Faltantes",
                                        "Usuario",
                                        "Sucursal",
                                        "Caja"
                };

                public int getColumnCount() {
                    return columnNames.length;
                }

                public int getRowCount() {
                    return columns.size();
                }

                // Any column index past 9 yields an empty string instead of failing.
                public Object getValueAt(int row, int col) {
                    beanCierreCajaAdministrador bean = columns.get(row);

                    if (col == 0) {
                        return bean.getIdCierre();
                    } else if (col == 1) {
                        return bean.getCorrelativoSucursal();
                    } else if (col == 2) {
                        return bean.getFechaApertura();
                    } else if (col == 3) {
                        return bean.getHoraApertura();
                    } else if (col == 4) {
                        return bean.getFechaCierre();
                    } else if (col == 5) {
                        return bean.getHoraCierre();
                    } else if (col == 6) {
                        // Shortage column; it is blank unless Mostrarfaltante is set, and in that
                        // case LoadTable also shrinks it to zero width.
                        return (Mostrarfaltante) ? bean.getFaltante() : "";
                    } else if (col == 7) {
                        return bean.getNombreUsuario();
                    } else if (col == 8) {
                        return bean.getNombreSucursal();
                    } else if (col == 9) {
                        return bean.getIdCaja();
                    }
                    return "";
                }

                public String getColumnName(int column) {
                    return columnNames[column];
                }

                // Takes the class from the value in row 0, so every cell of a column is assumed to
                // share the first row's type; a null there falls back to String.
                public Class getColumnClass(int c) {
                    if (getValueAt(0, c) == null) {
                        return String.class;
                    }
                    return getValueAt(0, c).getClass();
                }

                public boolean isCellEditable(int row, int col) {
                    return false;
                }

                // Cells are never editable, so this has nothing to store and ignores the value.
                public void setValueAt(Object aValue, int row, int column) {
                }
            };
    /**
     * Permission list handed in by the caller and passed on unchanged to the returns and deposit
     * windows.
     */
    private Vector Opciones = new Vector();
    private SeguridadClase s = new SeguridadClase();
    private Icon reabrir = new ImageIcon(this.getClass().getResource("Imagenes/cashier_refresh.png"));
    Icon devolucion = new ImageIcon(this.getClass().getResource("Imagenes/cashier_undo.png"));
    Icon nuevo = new ImageIcon(this.getClass().getResource("Imagenes/cashier_add.png"));
    Icon cerrar = new ImageIcon(this.getClass().getResource("Imagenes/cashier_delete.png"));
    Icon vista = new ImageIcon(this.getClass().getResource("Imagenes/printer3.png"));
    Icon bloqueos = new ImageIcon(this.getClass().getResource("/Farmacias/ImagenesMenu/lock_open.png"));
    /**
     * Stays false until the constructor has finished its first load, so action events fired while
     * the branch combo is filled or preset don't trigger extra LoadTable calls.
     */
    private boolean cargarTabla = false;

    /**
     * Builds the window, presets the date range to the current month, selects the login branch,
     * decides whether shortages are shown and loads the table once. Any exception is only printed,
     * which can leave a partly set-up frame.
     */
    public cierreCajaAdministrador(Connection conn, String idUsuario, Vector Opciones) {
        try {
            jbInit();
            this.setResizable(false);
            this.idUsuario = idUsuario;
            this.Opciones = Opciones;
            this.conn = conn;
            // Keeps the first eight characters of the date GeneralTools returns, which in the
            // yyyy/MM/dd pattern are the year, the month and both slashes, then appends 01; for
            // example yyyy/MM/17 becomes yyyy/MM/01.
            calendarPanel.setText(Gt.ObtenerFecha(0, conn).substring(0, 8) + "01");
            // The end date is derived by GeneralTools from the start date set on the previous
            // line, so this step must come after it.
            calendarPanel2.setText(Gt.ObtenerFechaUltimoMes(calendarPanel.getText(), conn));
            Gt.loadSucursales(conn, nombreSucursal, "- Seleccione -");
            // JComboBox selects an item only if one in its list equals this new bean, so
            // presetting the login branch depends on how beansSucursales defines equality.
            nombreSucursal.setSelectedItem(new beansSucursales(FrameMain.IdSucursal, "", ""));
            // This same pair of configuration "22" and option "1048" later picks which edit window
            // Cerrar Caja opens and which summary report Vista Corte prints.
            if (Gt.validarConfiguracion(conn, "22") && s.ValidarOpcion("1048", this.idUsuario, conn, false, false)) {
                Mostrarfaltante = true;
            }

            // Without option "128" the branch combo is locked, so the user can only list the
            // preset branch.
            if (!FrameMain.s.ValidarOpcion("128", idUsuario, conn, false, false)) {
                nombreSucursal.setEnabled(false);
            }
            // Runs while cargarTabla is still false, so it is the only load during construction.
            LoadTable();

            tipoReporte.addItem(new beansComboReportes("ReporteCierreCajaAperturaDetalle", "reporte ventas detallado"));
            tipoReporte.addItem(new beansComboReportes("ReporteCierreCajaAperturaDetalleV2", "reporte ventas detallado v2"));
            tipoReporte.addItem(new beansComboReportes("ReporteCierreCajaAperturaDetalleV3", "reporte ventas detallado koormaos"));
            
            // Only from here on does a branch change in the combo reload the table.
            cargarTabla = true;
            jLabel3.setIcon(FrameMain.layer);
            this.setIconImage(Gt.iconoWifin);
            Gt.centerFrame(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lays out the components at absolute XY positions and wires each button, the table, the combo
     * and the window to their handlers.
     */
    private void jbInit() throws Exception {
        jButton2.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButton2_actionPerformed(e);
                }
            });
        this.getContentPane().setLayout(xYLayout1);
        this.setTitle("Administrador de Cierres de Caja");
        jPanel1.setLayout(xYLayout1);
        this.setSize(1014, 461);
        jLabel1.setText("Fecha Inicio:");
        jLabel1.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel2.setText("Fecha Fin:");
        jLabel2.setFont(new java.awt.Font("Tahoma", 0, 13));
        jButton1.setFont(new java.awt.Font("Tahoma", 0, 13));
        jButton2.setText("Buscar");
        jButton2.setFont(new java.awt.Font("Tahoma", 0, 13));
        jScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        // A double click on a row runs the Cerrar Caja action for that row.
        jTable1.addMouseListener(new java.awt.event.MouseAdapter() {
                public void mouseClicked(MouseEvent e) {
                    jTable1_mouseClicked(e);
                }
            });
        calendarPanel.setTextFont(new java.awt.Font("Tahoma", 0, 13));
        calendarPanel.setLabelPreferedSize(new java.awt.Dimension(0, 0));
        calendarPanel.setToolTipText("Formato (yyyy/mm/dd)");
        calendarPanel.setFont(new java.awt.Font("Tahoma", 0, 13));
        calendarPanel2.setTextFont(new java.awt.Font("Tahoma", 0, 13));
        calendarPanel2.setLabelPreferedSize(new java.awt.Dimension(0, 0));
        calendarPanel2.setToolTipText("Formato (yyyy/mm/dd)");
        calendarPanel2.setFont(new java.awt.Font("Verdana", 0, 11));
        jPanel1.add(nombreSucursal, new XYConstraints(453, 8, 295, 20));
        jPanel1.add(jLabel4, new XYConstraints(388, 13, 70, 15));
        jPanel1.add(jButton2, new XYConstraints(753, 8, 90, 20));
        jPanel1.add(jLabel2, new XYConstraints(203, 13, 70, 15));
        jPanel1.add(jLabel1, new XYConstraints(8, 13, 75, 15));
        jPanel1.add(calendarPanel, new XYConstraints(83, 8, 110, 20));
        jPanel1.add(calendarPanel2, new XYConstraints(273, 8, 110, 20));
        jScrollPane1.getViewport().add(jTable1, null);
        this.getContentPane().add(btnEditarCierre, new XYConstraints(605, 350, 60, 70));
        this.getContentPane().add(btnManejorFechas, new XYConstraints(540, 350, 60, 70));
        this.getContentPane().add(btnDepositoCaja, new XYConstraints(460, 350, 75, 70));
        this.getContentPane().add(jButton8, new XYConstraints(265, 350, 60, 70));
        this.getContentPane().add(jButton7, new XYConstraints(395, 350, 60, 70));
        this.getContentPane().add(jLabel3, new XYConstraints(670, 350, 330, 70));
        this.getContentPane().add(jScrollPane1, new XYConstraints(5, 50, 995, 295));
        this.getContentPane().add(jPanel1, new XYConstraints(5, 5, 995, 40));
        this.getContentPane().add(jButton1, new XYConstraints(5, 350, 60, 70));
        this.getContentPane().add(jButton5, new XYConstraints(330, 350, 60, 70));
        this.getContentPane().add(jButton6, new XYConstraints(200, 350, 60, 70));
        this.getContentPane().add(jButton4, new XYConstraints(135, 350, 60, 70));
        this.getContentPane().add(jButton3, new XYConstraints(70, 350, 60, 70));
        ListSelectionModel rowSM = jTable1.getSelectionModel();
        jButton1.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButton1_actionPerformed(e);
                }
            });
        // Keeps idCierre in step with the table selection; events that are still adjusting are
        // skipped so a drag fires once, and with several rows selected the lowest index wins.
        rowSM.addListSelectionListener(new ListSelectionListener() {
                public void valueChanged(ListSelectionEvent e) {
                    if (!e.getValueIsAdjusting()) {
                        lsm = (ListSelectionModel)e.getSource();
                        // An empty selection, including the one LoadTable forces, is only logged
                        // and leaves idCierre holding the previous closing id.
                        if (lsm.isSelectionEmpty()) {
                            System.out.println("No rows are selected.");
                        } else {
                            int selectedRow1 = lsm.getMinSelectionIndex();
                            beanCierreCajaAdministrador bean = columns.get(selectedRow1);
                            idCierre = bean.getIdCierre();
                        }
                    }
                }
            });
        this.btnEditarCierre.setText("<html>Editar<br>Caja</html>");
        this.btnEditarCierre.setFont(new java.awt.Font("Tahoma", 0, 13));
        this.btnEditarCierre.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    btnEditarCierre_actionPerformed(e);
                }
            });
        jLabel4.setText("Sucursal:");
        jLabel4.setFont(new java.awt.Font("Tahoma", 0, 13));
        nombreSucursal.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    nombreSucursal_actionPerformed(e);
                }
            });
        btnManejorFechas.setText("<html>Fechas<br>Caja</html>");
        btnManejorFechas.setFont(new java.awt.Font("Tahoma", 0, 13));
        btnManejorFechas.setHorizontalTextPosition(SwingConstants.CENTER);
        btnManejorFechas.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnManejorFechas.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButton10_actionPerformed(e);
                }
            });
        btnDepositoCaja.setText("<html><center><font><u>D</u>eposito.<br>Caja</font></center></html>");
        btnDepositoCaja.setMargin(new Insets(2, 2, 2, 2));
        btnDepositoCaja.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnDepositoCaja.setHorizontalTextPosition(SwingConstants.CENTER);
        btnDepositoCaja.setIcon(devolucion);
        btnDepositoCaja.setFont(new java.awt.Font("Tahoma", 0, 13));
        btnDepositoCaja.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    btnDescargoCaja_actionPerformed(e);
                }
            });
        jButton8.setIcon(vista);
        jButton8.setFont(new java.awt.Font("Tahoma", 0, 13));
        jButton8.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton8.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton8.setMargin(new Insets(2, 2, 2, 2));
        jButton8.setText(Gt.underlineString("Vista<br>Docume.", 1));
        jButton8.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButton8_actionPerformed(e);
                }
            });
        jButton7.setText(Gt.underlineString("Reabrir<br>Caja", 1));
        jButton7.setMargin(new Insets(2, 2, 2, 2));
        jButton7.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton7.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton7.setIcon(reabrir);
        jButton7.setFont(new java.awt.Font("Tahoma", 0, 13));
        jButton7.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButton7_actionPerformed(e);
                }
            });
        jLabel3.setText("jLabel3");
        jLabel3.setBorder(BorderFactory.createLineBorder(Color.black, 1));
        // Dates can only be picked, not typed, so the search handler only has to check that they
        // are not empty.
        calendarPanel.setTextFieldEditable(false);
        calendarPanel2.setTextFieldEditable(false);
        jButton6.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButton6_actionPerformed(e);
                }
            });
        jButton6.setIcon(vista);
        jButton6.setFont(new java.awt.Font("Tahoma", 0, 13));
        jButton6.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton6.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton6.setMargin(new Insets(2, 2, 2, 2));
        jButton6.setText(Gt.underlineString("Vista<br>Detalle", 1));
        jButton5.setText(Gt.underlineString("Devoluc.<br>Caja", 1));
        jButton4.setText(Gt.underlineString("Vista<br>Corte", 1));
        jButton3.setText(Gt.underlineString("Cerrar<br>Caja", 1));
        jButton1.setText(Gt.underlineString("Nuevo<br>Corte", 1));
        jButton1.setMargin(new Insets(2, 2, 2, 2));
        jButton3.setMargin(new Insets(2, 2, 2, 2));
        jButton4.setMargin(new Insets(2, 2, 2, 2));
        jButton5.setMargin(new Insets(2, 2, 2, 2));
        jButton5.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton4.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton3.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton1.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton5.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton4.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton3.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton1.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton5.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButton5_actionPerformed(e);
                }
            });
        jButton5.setIcon(devolucion);
        jButton5.setFont(new java.awt.Font("Tahoma", 0, 13));
        jScrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jPanel1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        jButton4.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButton4_actionPerformed(e);
                }
            });
        jButton4.setFont(new java.awt.Font("Tahoma", 0, 13));
        jButton4.setIcon(vista);
        jButton3.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButton3_actionPerformed(e);
                }
            });
        jButton3.setIcon(cerrar);
        jButton3.setFont(new java.awt.Font("Tahoma", 0, 13));
        xYLayout1.setHeight(463);
        xYLayout1.setWidth(1014);
        this.addWindowListener(new java.awt.event.WindowAdapter() {
                public void windowClosing(WindowEvent e) {
                    this_windowClosing(e);
                }
            });
        jButton1.setIcon(nuevo);
        btnManejorFechas.setIcon(bloqueos);
    }

    /**
     * Rebuilds the rows from far_cierres_caja_aperturas joined to users and branches. They are
     * filtered by branch, by the opening-date range and, for some users, by this machine's
     * register. It then reattaches the model and enables or disables buttons. SQL errors are
     * printed; an error raised by the query itself leaves the previous rows in place.
     */
    public void LoadTable() {
            Statement stmt = null;
            try {
                stmt = conn.createStatement();
                // Dates come back as dd/mm/yyyy text for display, while the filter below compares
                // fecha_apertura against the yyyy/MM/dd picker text.
                String sql = "SELECT date_format(a.fecha_apertura,'%d/%m/%Y') as fecha_apertura, a.hora_apertura, " +
                             "       date_format(a.fecha_cierre,'%d/%m/%Y') as fecha_cierre, a.hora_cierre, ";
                // The faltantes column is selected only when shortages are shown, so reading it
                // further down must test the same flag or the column lookup fails.
                if (Mostrarfaltante) {
                    sql += "  a.faltantes,";
                }
                sql += "       a.id_caja, a.id_sucursal, " +
                       "       a.id_cierre_caja, b.NOMBRE_USUARIO AS NOMBRE, c.nombre_sucursal, a.correlativo_sucursal " +
                       "       FROM  far_cierres_caja_aperturas a,  far_usuarios b, far_sucursales c " +
                       "        where a.ID_USUARIO = b.ID_USUARIO " +
                       "       AND a.ID_SUCURSAL = c.ID_SUCURSAL ";
                // The branch filter is dropped, listing all branches, only when all three hold:
                // the database name contains "jdr" anywhere, including at its start
                // (indexOf >= 0), the user has option "659", and branch id "0" is selected.
                if (LogIn.getBaseDatos().indexOf("jdr") >= 0 && s.ValidarOpcion("659", idUsuario, conn, false, false) &&
                    ((beansSucursales)nombreSucursal.getSelectedItem()).getId().toString().equals("0")) {
                    // Appends nothing, leaving the query unrestricted by branch.
                    sql += "";
                } else {
                    // The selected branch id is concatenated into the SQL without quotes.
                    sql += "AND a.ID_SUCURSAL = " + ((beansSucursales)nombreSucursal.getSelectedItem()).getId() + " ";
                }
                // The range is inclusive at both ends. Users holding option "199" see every
                // register. For others, the selected branch id is looked up in
                // FrameMain.idCambioSucursal and the entry at the same index in
                // idTipoCajaCambioSucursal is read. Type "2" limits the rows to an id_caja equal
                // to this machine's name from GeneralTools.obtenerNombrePc.
                sql +=  "AND a.FECHA_apertura >= '" + calendarPanel.getText() +
                       "' AND a.FECHA_apertura <= '" + calendarPanel2.getText() + "' " +
                       ((s.ValidarOpcion("199", idUsuario, conn, false, false)) ? "" :
                        (FrameMain.idTipoCajaCambioSucursal.get(FrameMain.idCambioSucursal.indexOf(((beansSucursales)nombreSucursal.getSelectedItem()).getId())).toString().equals("2")) ? "AND a.id_caja = '" + Gt.obtenerNombrePc()+ "' " : " ") +
                       "order by a.ID_CIERRE_CAJA DESC ";
                System.out.println(sql);
                ResultSet rs = stmt.executeQuery(sql);
                // Cleared only after the query has run, so an exception from executeQuery keeps
                // the old rows.
                columns.clear();
                while (rs.next()) {
                    beanCierreCajaAdministrador bean = new beanCierreCajaAdministrador();
                    bean.setFechaApertura(rs.getString("fecha_apertura"));
                    bean.setCorrelativoSucursal(rs.getString("correlativo_sucursal"));
                    bean.setHoraApertura(rs.getString("hora_apertura"));
                    bean.setFechaCierre(rs.getString("fecha_cierre"));
                    bean.setHoraCierre(rs.getString("hora_cierre"));
                    if (Mostrarfaltante) {
                        // An empty shortage string is shown as "0"; any other value is used as the
                        // database returns it.
                        if (rs.getString("faltantes").equals("")) {
                            bean.setFaltante("0");
                        } else {
                            bean.setFaltante(rs.getString("faltantes"));
                        }
                    } else {
                        bean.setFaltante("");
                    }
                    bean.setNombreUsuario(rs.getString("nombre"));
                    bean.setIdCaja(rs.getString("id_caja"));
                    bean.setIdSucursal(rs.getString("id_sucursal"));
                    bean.setIdCierre(rs.getString("id_cierre_caja"));
                    bean.setNombreSucursal(rs.getString("nombre_sucursal"));
                    columns.add(bean);
                }
                rs.close();
                stmt.close();
                jTable1.setModel(dataModel);
                jTable1.setRowHeight(20);
                jTable1.setFont(new Font("Tahoma", 0, 13));
                Gt.ajustarColumnasTablas(jTable1);
                // Column 6 is hidden by pinning its minimum and maximum width to zero when
                // shortages aren't shown, because the model always reports all ten columns.
                if (!Mostrarfaltante) {
                    jTable1.getColumnModel().getColumn(6).setMinWidth(0);
                    jTable1.getColumnModel().getColumn(6).setMaxWidth(0);
                }
                jTable1.clearSelection();
                // Nuevo Corte, Cerrar Caja, Devoluc. Caja, Reabrir Caja, Deposito Caja and Fechas
                // Caja work only when the listed branch is the login branch. The three report
                // buttons and Editar Caja stay enabled, and Editar Caja checks the row's branch
                // itself.
                if (!FrameMain.IdSucursal.equals(((beansSucursales)nombreSucursal.getSelectedItem()).getId())) {
                    jButton1.setEnabled(false);
                    jButton3.setEnabled(false);
                    jButton5.setEnabled(false);
                    jButton7.setEnabled(false);
                    btnDepositoCaja.setEnabled(false);
                    btnManejorFechas.setEnabled(false);
                } else {
                    jButton1.setEnabled(true);
                    jButton3.setEnabled(true);
                    jButton5.setEnabled(true);
                    jButton7.setEnabled(true);
                    btnDepositoCaja.setEnabled(true);
                    btnManejorFechas.setEnabled(true);
                }
            } catch (SQLException e) {
                System.out.println(e);
            } finally {
                if (stmt != null) {
                    try {
                        stmt.close();
                    } catch (SQLException e) {
                        System.out.println(e);
                    }
                }
            }
    }

    /**
     * Refreshes the list for the picked dates; both must be non-empty, otherwise a warning is
     * shown and nothing is queried.
     */
    private void jButton2_actionPerformed(ActionEvent e) {
        if (calendarPanel.getText().length() == 0) {
            Ap.GetMessage("La Fecha de Inicio no puede ser vacia.", 3, "Mensaje");
        } else if (calendarPanel2.getText().length() == 0) {
            Ap.GetMessage("La Fecha de Fin no puede ser vacia.", 3, "Mensaje");
        } else {
            LoadTable();
        }
    }

    private void jTable1_mouseClicked(MouseEvent e) {
        if (e.getClickCount() == 2) {
            // Passes null, which the Cerrar Caja handler accepts because it never reads its event.
            jButton3_actionPerformed(null);
        }
    }

    /**
     * Option "79" opens cierreCajaNuevo with an empty closing id, whereas Cerrar Caja passes the
     * selected one.
     */
    private void jButton1_actionPerformed(ActionEvent e) {
        if (s.ValidarOpcion("79", idUsuario, conn, true, false)) {
            cierreCajaNuevo ccn = new cierreCajaNuevo(this, "", idUsuario, false);
            ccn.setVisible(true);
        }
    }

    /**
     * Closing the window empties the row list; the connection and child windows are not touched
     * here.
     */
    private void this_windowClosing(WindowEvent e) {
        columns.clear();
    }

    /**
     * Guards run in this order: a row must be selected, it must belong to the login branch, and it
     * must still be open (empty hora_cierre). A closed row is refused here and can only be
     * reopened through Reabrir Caja. Option "80" is required on both paths below.
     */
    private void jButton3_actionPerformed(ActionEvent e) {
        if (jTable1.getSelectedRow() < 0) {
            Ap.GetMessage("Debe de Seleccionar un elemento de la lista !", 3, "Mensaje");
            return;
        } 
        beanCierreCajaAdministrador bean = columns.get(jTable1.getSelectedRow());
        if (!bean.getIdSucursal().equals(FrameMain.IdSucursal)) {
            Ap.getMensajeInformacion("No se puede editar o cerrar una caja de una sucursal diferente a la sucursal logueada.");
            return;
        }
        if (!bean.getHoraCierre().equals("")) {
            Ap.GetMessage("La caja esta cerrada. no se puede editar o volver a cerrar.", 1, "");
            return;
        }
        // Configuration "22" on without option "1048" is exactly the case where shortages are
        // hidden; those users get cierreCajaEditar (last argument true) instead of
        // cierreCajaNuevo.
        if (Gt.validarConfiguracion(conn, "22") && !s.ValidarOpcion("1048", idUsuario, conn, false, false)) {
            if (s.ValidarOpcion("80", idUsuario, conn, true, false)) {     
                // idCierre is the listener's copy of the selected row's id, so it names the same
                // closing as the bean checked above.
                cierreCajaEditar ccn = new cierreCajaEditar(this, idCierre, idUsuario, true);
                ccn.setVisible(true);
            }
            return;
        }
        if (s.ValidarOpcion("80", idUsuario, conn, true, false)) {     
            cierreCajaNuevo ccn = new cierreCajaNuevo(this, idCierre, idUsuario, false);
            ccn.setVisible(true);
        }
    }

    /**
     * Prints the closing summary for idCierre after option "83". The query text comes from
     * queryCentral and goes into the report map together with the id and the printing user.
     */
    private void jButton4_actionPerformed(ActionEvent e) {
        try {
            //Vista...
            if (s.ValidarOpcion("83", idUsuario, conn, true, false)) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("query", queryCentral.queryVistaCierreCaja(conn, idCierre));
                map.put("idCierre", idCierre);
                map.put("usuarioImprime", idUsuario);
                map.put("tipoDocumento", "3");
                
                ReportManager rp = new ReportManager();

                // The same configuration "22" and option "1048" split used by Cerrar Caja picks
                // salidaRemesaTicket for users who don't see shortages, and
                // ReporteCierreCajaAperturas2 for everyone else.
                if (Gt.validarConfiguracion(conn, "22") && !s.ValidarOpcion("1048", idUsuario, conn, false, false)) {
                      rp.ExecuteReport("salidaRemesaTicket", "Vista", map, conn, 0, new Vector());
                } else {
                    rp.ExecuteReport("ReporteCierreCajaAperturas2", "Vista", map, conn,0,new Vector());
                }

            }

        } catch (Exception e1) {
            System.out.println(e1);
        }

    }

    /**
     * Opens the returns window for idCierre if the user holds option "81" or option "82". No row
     * check is made, so before any selection the id passed is empty.
     */
    private void jButton5_actionPerformed(ActionEvent e) {
        if (!s.ValidarOpcion("81", idUsuario, conn, false, false) &&
            !s.ValidarOpcion("82", idUsuario, conn, false, false)) {

            Ap.GetMessage("No tiene acceso a esta opcion.", 1, "");
        } else {
            cierreCajaAdministradorDevoluciones ccad =
                new cierreCajaAdministradorDevoluciones(conn, idUsuario, Opciones,
                                                        idCierre);
            ccad.setVisible(true);
        }
    }

    /**
     * Prints the detail report for idCierre after option "84". With configuration "8" on, holders
     * of option "1058" get V3 and others the base detail report; with it off, everyone gets V2.
     */
    private void jButton6_actionPerformed(ActionEvent e) {
        try {
            if (s.ValidarOpcion("84", idUsuario, conn, true, false)) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("idCierre", idCierre);
                map.put("usuarioImprime", idUsuario);
                ReportManager rp = new ReportManager();
                if (Gt.validarConfiguracion(conn, "8")) {
                    if (!s.ValidarOpcion("1058", idUsuario, conn, true, false)) {
                        rp.ExecuteReport("ReporteCierreCajaAperturaDetalle", "Vista", map, conn,0,new Vector());
                    } else {
                        rp.ExecuteReport("ReporteCierreCajaAperturaDetalleV3", "Vista", map, conn,0,new Vector());
                    }
                } else {
                    rp.ExecuteReport("ReporteCierreCajaAperturaDetalleV2", "Vista", map, conn,0,new Vector());
                }

            }
        } catch (Exception e1) {
            System.out.println(e1);
        }
    }

    /**
     * Reopen guards run in this order: a selected row, the login branch, a row already closed
     * (non-empty hora_cierre), no closing still open for this branch or register, and option
     * "196".
     */
    private void jButton7_actionPerformed(ActionEvent e) {
        if (jTable1.getSelectedRow() < 0) {
            Ap.GetMessage("Debe de Seleccionar un elemento de la lista !", 3, "Mensaje");
            return;
        }
        beanCierreCajaAdministrador bean = columns.get(jTable1.getSelectedRow());
        if (!bean.getIdSucursal().equals(FrameMain.IdSucursal)) {
            Ap.getMensajeInformacion("No se puede editar o cerrar una caja de una sucursal diferente a la sucursal logueada.");
            return;
        }
        if (bean.getHoraCierre().equals("")) {
            Ap.GetMessage("La caja esta abierta. no se puede reaperturar.", 1, "");
            return;
        }
        // Reopening is refused while any closing for this branch, or for this register when its
        // type is 2 or 3, is still open, so this action doesn't add a second open record.
        if (existeCierresAbiertos()) {
            Ap.GetMessage("Existen aperturas de caja abiertos, por lo tanto no se puede reaperturar el cierre.", 1, "");
            return;
        }
        if (s.ValidarOpcion("196", idUsuario, conn, true, false))
            reabrirCierre();
    }

    /**
     * Marks the selected closing as open again by blanking fecha_cierre and hora_cierre. These are
     * the same empty values that existeCierresAbiertos and the open/closed checks test for. It
     * then reloads the table so the row shows as open.
     */
    private void reabrirCierre() {
        // idCierre is concatenated into the update without quotes.
        String sql = "update far_cierres_caja_aperturas set fecha_cierre = '', hora_cierre = '' where id_cierre_caja = " + idCierre;
        try {
        Statement stmt = conn.createStatement();
        stmt.executeUpdate(sql);
        stmt.close();
            LoadTable();
        } catch (Exception e) {
            Ap.GetMessage("Error:\n" + e, 1,"");
            e.printStackTrace();
        }
    }

    /**
     * Returns true when at least one far_cierres_caja_aperturas row in the login branch has an
     * empty fecha_cierre. The branch's register type is read from the parallel FrameMain lists.
     * For types "2" and "3" only this machine's register counts; otherwise the whole branch does.
     * LoadTable narrows only for type "2". Query errors are printed and yield false.
     */
    private boolean existeCierresAbiertos() {
        boolean band = false;
        String sql = "select * from  far_cierres_caja_aperturas " +
                     "where fecha_cierre = '' " +
                     "and id_sucursal = " + FrameMain.IdSucursal + " " +
                     ((!FrameMain.idTipoCajaCambioSucursal.get(FrameMain.idCambioSucursal.indexOf(FrameMain.IdSucursal)).toString().equals("2") &&
                       !FrameMain.idTipoCajaCambioSucursal.get(FrameMain.idCambioSucursal.indexOf(FrameMain.IdSucursal)).toString().equals("3")) ? " " :
                      "AND id_caja = '" + Gt.obtenerNombrePc() + "' ");
        Statement stmt = null;
        try {
            stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery(sql);
            // A single row is enough; the flag turns true on the first row and stays so.
            while (rs.next()) {
                band = true;
            }
            rs.close();
            stmt.close();
        } catch (Exception e) {
            System.out.println(e);
        } finally {
            if (stmt != null) {
                try {
                    stmt.close();
                } catch (SQLException e) {
                    System.out.println(e);
                }
            }
        }
    return band;
    }

    /**
     * Prints the documents report for idCierre. Option "233" selects the version with totals;
     * users without it get ReporteCierreCajaAperturaDocumentosSinTotales. No option blocks the
     * print itself.
     */
    private void jButton8_actionPerformed(ActionEvent e) {
        try {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("idCierre", idCierre);
            map.put("usuarioImprime", idUsuario);
            ReportManager rp = new ReportManager();
            if (s.ValidarOpcion("233", idUsuario, conn, false, false)) {
                rp.ExecuteReport("ReporteCierreCajaAperturaDocumentos", "Vista", map, conn, 0, new Vector());              
            } else {
                rp.ExecuteReport("ReporteCierreCajaAperturaDocumentosSinTotales", "Vista", map, conn, 0, new Vector());
            }
        } catch (Exception e1) {
            System.out.println(e1);
        }
        
    }

    /**
     * The deposit window needs option "629", a selected row with idCierre set, and that row still
     * open; closed rows are refused. The row's branch isn't checked here, but LoadTable disables
     * this button when another branch is listed.
     */
    private void btnDescargoCaja_actionPerformed(ActionEvent e) {
        if (s.ValidarOpcion("629", idUsuario, conn, false, false)) {
            if (idCierre.length() == 0 || jTable1.getSelectedRow() < 0) {
                Ap.GetMessage("Debe de seleccionar un elemento de la lista !", 3, "Mensaje");
            } else {
             beanCierreCajaAdministrador bean = columns.get(jTable1.getSelectedRow());
             if (!bean.getHoraCierre().equals("")) {
                 Ap.GetMessage("La caja esta cerrada. no se puede editar", 1, "");
                 return;
             }
             cierreCajaAdministradorDepositos ccad =
                 new cierreCajaAdministradorDepositos(conn, idUsuario, Opciones,
                                                      idCierre);
             ccad.setVisible(true);
            }
        } else {
           Ap.GetMessage("No tiene acceso a esta opcion.", 1, "");
        }
    }

    /**
     * Opens the closing-dates manager after option "631"; it receives only the connection and the
     * user, not the selected closing.
     */
    private void jButton10_actionPerformed(ActionEvent e) {
        if (s.ValidarOpcion("631", idUsuario, conn, false, false)) {
            new farCierresCajasFechasAdministrador(conn, idUsuario).setVisible(true);
        } else {
            Ap.GetMessage("No tiene acceso a esta opcion.", 1, "");
        }
    }

    /**
     * Reloads when the branch changes, skipping index 0 and any event fired before the constructor
     * sets cargarTabla.
     */
    private void nombreSucursal_actionPerformed(ActionEvent e) {
        if (nombreSucursal.getSelectedIndex() > 0 && cargarTabla) {
            LoadTable();
        }
    }

    /**
     * Edits the selected closing in cierreCajaEditar (last argument false) after option "1047".
     * Unlike Cerrar Caja, it checks the selection and the branch but not whether the closing is
     * still open. It stays enabled when other branches are listed, where the per-row branch check
     * stops it.
     */
    private void btnEditarCierre_actionPerformed(ActionEvent e) {
        if (jTable1.getSelectedRow() < 0) {
            Ap.GetMessage("Debe de Seleccionar un elemento de la lista !", 3, "Mensaje");
            return;
        } 
        beanCierreCajaAdministrador bean = columns.get(jTable1.getSelectedRow());
        if (!bean.getIdSucursal().equals(FrameMain.IdSucursal)) {
            Ap.getMensajeInformacion("No se puede editar o cerrar una caja de una sucursal diferente a la sucursal logueada.");
            return;
        }
        if (s.ValidarOpcion("1047", idUsuario, conn, true, false)) {     
            cierreCajaEditar ccn = new cierreCajaEditar(this, idCierre, idUsuario, false);
            ccn.setVisible(true);
        }
    }
}

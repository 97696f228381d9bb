/*
 * Swing window that lists internal requisitions (far_requisiciones_internas rows with operation
 * type 501) raised by one requesting branch in a date range, and lets the user create, edit, print
 * or annul them. LoadTable builds the query from the filter widgets, refills the shared columns
 * list and reattaches dataModel, which reads that list row by row. A selection listener caches the
 * chosen row's IdOperacion and IdEstado, and the action handlers then use them. Each handler
 * checks a permission code and that a row is selected before it acts, and it reloads the table
 * after any change so the list matches the database.
 */
package RalviLio;

import Beans.beansSucursales;

import ValteDor.toolsWms;

import Farmacias.FrameMain;

import Permisos.SeguridadClase;

import Tools.ApplicationMessages;
import Tools.DateFormatRenderer;
import Tools.GeneralTools;
import Tools.ReportManager;

import calendar2.gnu.gui.datepicker.JPanelDatePicker;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Date;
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
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;
import javax.swing.SwingConstants;

public class ralviLioAdministrador extends JFrame {

    /**
     * Start-date picker in yyyy/MM/dd form. Its text goes straight into the SQL as the lower bound
     * of FECHA_OPERACION, so the query depends on this format.
     */
    private JPanelDatePicker calendarPanel = new JPanelDatePicker("yyyy/MM/dd");
    /**
     * End-date picker in the same format, used as the inclusive upper bound of FECHA_OPERACION.
     */
    private JPanelDatePicker calendarPanel2 = new JPanelDatePicker("yyyy/MM/dd");
    private JPanel jPanel1 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    private JLabel jLabel1 = new JLabel();
    private JLabel jLabel2 = new JLabel();
    /**
     * Connection passed in by the caller and used by every query, stored-procedure call and report
     * here. No shown code closes it.
     */
    Connection conn = null;
    private JPanel jPanel4 = new JPanel();
    private XYLayout xYLayout3 = new XYLayout();
    /**
     * Branch id given to the constructor. It is used only to preselect the requesting-branch
     * combo, and queries read that combo instead.
     */
    private String IdSucursal = "";
    private JLabel jLabel3 = new JLabel();
    private JTextField Codigo = new JTextField();
    private JButton jButton2 = new JButton();
    private JScrollPane jScrollPane1 = new JScrollPane();
    private JTable jTable1 = new JTable();
    private String IdUsuario = "";
    private String IdTipoOperacion = "";
    /**
     * Id of the last row the selection listener saw. Anular, estaRecibida and PrintForma all use
     * it, so it is only meaningful while a row is selected.
     */
    private String IdOperacion = "";
    private String FechaOperacion = "";
    String documentoImpresion = "";
    String NumDocumento = "";
    String Monto = "";
    String IdEstado = "";
    String noFicha = "";
    String DiasCredito = "";
    ListSelectionModel lsm = null;
    private JButton jButton7 = new JButton();
    private JLabel jLabel4 = new JLabel();
    private JComboBox cmbSucursalDespacho = new JComboBox();
    private JComboBox cmbSucursalSolicita = new JComboBox();
    private JLabel jLabel5 = new JLabel();
    private JLabel jLabel6 = new JLabel();
    private JTextField txtUsuario = new JTextField();
    private JLabel jLabel7 = new JLabel();
    private JComboBox cbxProductoCategoria = new JComboBox();

    /**
     * One row of the requisition table. esGenerado is not shown as a column, but it blocks editing
     * of requests that the system created.
     */
    class beanDatos {

        private String idOperacion;
        private Date fecha;
        private Integer noOrden;
        private Integer noOrdenEnvio;
        private String sucursalDespacho;
        private String estadoOrdenEnvio;
        private String estado;
        private String usuario;
        private String categoria;
        private boolean esGenerado;

        public void setEsGenerado(boolean esGenerado) {
            this.esGenerado = esGenerado;
        }


        public boolean isEsGenerado() {
            return esGenerado;
        }

        public void setUsuario(String usuario) {
            this.usuario = usuario;
        }

        public String getUsuario() {
            return usuario;
        }

        public void setCategoria(String categoria) {
            this.categoria = categoria;
        }

        public String getCategoria() {
            return categoria;
        }

        public String getIdOperacion() {
            return idOperacion;
        }

        public void setIdOperacion(String idOperacion) {
            this.idOperacion = idOperacion;
        }

        public Date getFecha() {
            return fecha;
        }

        public void setFecha(Date fecha) {
            this.fecha = fecha;
        }

        public Integer getNoOrden() {
            return noOrden;
        }

        public void setNoOrden(Integer noOrden) {
            this.noOrden = noOrden;
        }

        public Integer getNoOrdenEnvio() {
            return noOrdenEnvio;
        }

        public void setNoOrdenEnvio(Integer noOrdenEnvio) {
            this.noOrdenEnvio = noOrdenEnvio;
        }

        public String getSucursalDespacho() {
            return sucursalDespacho;
        }

        public void setSucursalDespacho(String sucursalDespacho) {
            this.sucursalDespacho = sucursalDespacho;
        }

        public String getEstado() {
            return estado;
        }

        public void setEstado(String estado) {
            this.estado = estado;
        }

        public String getEstadoOrdenEnvio() {
            return estadoOrdenEnvio;
        }

        public void setEstadoOrdenEnvio(String estadoOrdenEnvio) {
            this.estadoOrdenEnvio = estadoOrdenEnvio;
        }
    }

    /**
     * Rows behind dataModel. A list index is the same as a table row index, because no sorter is
     * installed on jTable1.
     */
    ArrayList<beanDatos> columns = new ArrayList();
    /**
     * Read-only model over columns. Column k of colNames is served by the matching getter in
     * getValueAt, so both lists must stay in the same order.
     */
    TableModel dataModel = new AbstractTableModel() {
        String[] colNames = {"Fecha", "No.Orden", "Sucursal Despacho", "Estado", "No.Envio", "Est.Envio","Categoria","Usuario"};

        public int getColumnCount() {
            return colNames.length;
        }

        public int getRowCount() {
            return columns.size();
        }

        public Object getValueAt(int row, int col) {
            beanDatos bean = columns.get(row);

            if (col == 0) {
                return bean.getFecha();
            } else if (col == 1) {
                return bean.getNoOrden();
            } else if (col == 2) {
                return bean.getSucursalDespacho();
            } else if (col == 3) {
                return bean.getEstado();
            } else if (col == 4) {
                return bean.getNoOrdenEnvio();
            } else if (col == 5) {
                return bean.getEstadoOrdenEnvio();
            } else if (col == 6) {
                return bean.getCategoria();
            } else if (col == 7) {
                return bean.getUsuario();
            }

            // Reached only for a column index past 7, which the eight-name header never produces.
            return "";
        }


        public String getColumnName(int column) {
            return colNames[column];
        }

        // Picks each column's class from row 0 so the default renderers match the data: Date for
        // Fecha, Integer for No.Orden and No.Envio, String elsewhere. A null in row 0 falls back
        // to String.
        public Class getColumnClass(int c) {
            if (getValueAt(0, c) == null)
                return String.class;
            return getValueAt(0, c).getClass();
        }

        public boolean isCellEditable(int row, int col) {
            return false;
        }

        // Left empty on purpose: together with isCellEditable returning false, this keeps the grid
        // display-only.
        public void setValueAt(Object aValue, int row, int column) {
        }

    };
    private JButton jButton3 = new JButton();
    private JButton jButton4 = new JButton();
    private JButton jButton5 = new JButton();
    private JButton jButton1 = new JButton();

    private String impresor = "";

    private ApplicationMessages Ap = new ApplicationMessages();

    /**
     * Builds the widgets first, then fills the combos and dates from the database, then runs the
     * first query. conn must be assigned before any of the loader calls that use it.
     */
    public ralviLioAdministrador(Connection conn, String IdSucursal,
                                              String IdUsuario) {
        try {
            jbInit();
            setIconImage(GeneralTools.iconoWifin);
            this.IdSucursal = IdSucursal;
            this.IdUsuario = IdUsuario;
            this.conn = conn;
            // Dispatching branches come from toolsWms and requesting branches come from Gt, so the
            // two combos may list different sets.
            toolsWms.loadSucursalesWms(conn, cmbSucursalDespacho, "-- Seleccione --");
            Gt.loadSucursales(conn, cmbSucursalSolicita, "-- Seleccione --");
            // JComboBox changes the selection only when a listed item equals this new bean, so the
            // preselection depends on beansSucursales equality. LoadTable later casts the selected
            // item and reads its id.
            cmbSucursalSolicita.setSelectedItem(new beansSucursales(IdSucursal, "", ""));
            // Characters 0–7 of a yyyy/MM/dd date are the year, a slash, the month and a slash.
            // Adding 01 therefore gives the first day of the current month.
            calendarPanel.setText(Gt.ObtenerFecha(0, conn).substring(0, 8) +
                                  "01");
            // End date is derived from the start date just set, so these two calls must stay in
            // this order.
            calendarPanel2.setText(Gt.ObtenerFechaUltimoMes(calendarPanel.getText(),
                                                            conn));
            Gt.loadCategoriasProductos(conn, cbxProductoCategoria,"- Todos -");
            LoadTable();
            Gt.centerFrame(this);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Declared after the constructor, but Java runs every field initializer before the constructor
     * body, so s and Gt already exist when the constructor uses them.
     */
    private SeguridadClase s = new SeguridadClase();

    private GeneralTools Gt = new GeneralTools();


    /**
     * Lays out every control at fixed XYLayout coordinates and wires each listener to its handler
     * method. It reads no database state, so it runs before conn is assigned.
     */
    private void jbInit() throws Exception {
        Icon nuevo =
            new ImageIcon(this.getClass().getResource("/Envios/Imagenes/minibus_white_add.png"));
        Icon anular =
            new ImageIcon(this.getClass().getResource("/Envios/Imagenes/minibus_white_delete.png"));
        Icon editar =
            new ImageIcon(this.getClass().getResource("/Envios/Imagenes/minibus_white_edit.png"));
        Icon ver =
            new ImageIcon(this.getClass().getResource("/Ventas/Imagenes/document_view.png"));
        jButton2.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButton2_actionPerformed(e);
                }
            });
        this.getContentPane().setLayout(xYLayout1);
        this.setTitle("Requisiciones Internas");
        jPanel1.setBorder(BorderFactory.createEtchedBorder(1));
        jPanel1.setLayout(xYLayout1);
        this.setSize(new Dimension(881, 475));
        jLabel1.setText("Fecha Inicio:");
        jLabel1.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel2.setText("Fecha Fin:");
        jLabel2.setFont(new java.awt.Font("Tahoma", 0, 13));
        jPanel4.setBorder(BorderFactory.createEtchedBorder(1));
        jPanel4.setLayout(xYLayout3);
        jLabel3.setText("No.Orden:");
        jLabel3.setFont(new java.awt.Font("Tahoma", 0, 13));
        jButton2.setText("Buscar");
        jButton2.setFont(new java.awt.Font("Tahoma", 0, 13));
        jScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        jTable1.addMouseListener(new MouseAdapter() {
                public void mouseClicked(MouseEvent e) {
                    jTable1_mouseClicked(e);
                }
            });
        ListSelectionModel rowSM = jTable1.getSelectionModel();
        // Caches the chosen row's id and state on each finished selection change. The handlers
        // read these cached values later and do not query the table again.
        rowSM.addListSelectionListener(new ListSelectionListener() {
                public void valueChanged(ListSelectionEvent e) {
                    // Skips intermediate events while the mouse drag is still adjusting, so the
                    // cache updates once per final selection.
                    if (e.getValueIsAdjusting())
                        return;

                    lsm = (ListSelectionModel)e.getSource();
                    // An empty selection leaves IdOperacion and IdEstado holding their old values.
                    // Handlers therefore check getSelectedRow before they trust them.
                    if (lsm.isSelectionEmpty()) {
                        System.out.println("No rows are selected.");
                    } else {
                        TableModel model = jTable1.getModel();
                        // With several rows selected, only the lowest index is cached.
                        int selectedRow = lsm.getMinSelectionIndex();

                        beanDatos bean = columns.get(selectedRow);
                        IdOperacion = bean.getIdOperacion();
                        IdEstado = bean.getEstado();
                    }

                }
            });
        jLabel7.setText("Categoria:");
        jLabel7.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel6.setText("Usuarios:");
        jLabel6.setFont(new java.awt.Font("Tahoma", 0, 13));
        cmbSucursalDespacho.setFont(new java.awt.Font("Tahoma", 0, 13));
        cmbSucursalSolicita.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel5.setText("Suc. Solicita:");
        jLabel5.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel4.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel4.setText("Suc. Despacho:");
        jButton7.setIcon(nuevo);
        jButton7.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton7.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton7.setMargin(new Insets(2, 2, 2, 2));
        jButton7.setFont(new java.awt.Font("Tahoma", 0, 13));
        // Replaced by the HTML text on the next line. The underlined N there matches the mnemonic.
        jButton7.setText("Vista");
        jButton7.setText("<html><font><u>N</u>uevo</font></html>");
        jButton7.setMnemonic('N');
        jButton7.addActionListener(new java.awt.event.ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    jButton7_actionPerformed(e);
                }
            });
        jButton3.setText("Anular");
        jButton3.setFont(new java.awt.Font("Tahoma", 0, 13));
        // Date text cannot be typed, only picked, which keeps the value in the yyyy/MM/dd form
        // that the SQL expects.
        calendarPanel.setTextFieldEditable(false);
        calendarPanel.setTextFont(new java.awt.Font("Tahoma", 0, 13));
        calendarPanel.setLabelPreferedSize(new Dimension(0, 0));
        calendarPanel.setToolTipText("Formato (yyyy/mm/dd)");
        calendarPanel.setFont(new java.awt.Font("Tahoma", 0, 13));
        calendarPanel2.setTextFieldEditable(false);
        calendarPanel2.setTextFont(new java.awt.Font("Tahoma", 0, 13));
        calendarPanel2.setLabelPreferedSize(new Dimension(0, 0));
        calendarPanel2.setToolTipText("Formato (yyyy/mm/dd)");
        calendarPanel2.setFont(new java.awt.Font("Verdana", 0, 11));
        jPanel1.add(cbxProductoCategoria,new XYConstraints(458, 53, 265, 20));
        jPanel1.add(jLabel7,  new XYConstraints(393, 58, 65, 15));
        jPanel1.add(txtUsuario,   new XYConstraints(458, 28, 145, 20));
        jPanel1.add(jLabel6,   new XYConstraints(393, 33, 60, 15));
        jPanel1.add(jLabel5,   new XYConstraints(3, 58, 75, 16));
        jPanel1.add(cmbSucursalSolicita,   new XYConstraints(98, 53, 285, 20));
        jPanel1.add(cmbSucursalDespacho,   new XYConstraints(98, 28, 285, 20));
        jPanel1.add(jLabel4,   new XYConstraints(3, 33, 100, 15));
        jPanel1.add(jButton2,   new XYConstraints(733, 53, 120, 20));
        jPanel1.add(Codigo,   new XYConstraints(458, 3, 145, 20));
        jPanel1.add(jLabel3,   new XYConstraints(393, 8, 75, 15));
        jPanel1.add(jLabel2,   new XYConstraints(213, 8, 120, 15));
        jPanel1.add(jLabel1,   new XYConstraints(3, 8, 75, 15));
        jPanel1.add(calendarPanel,   new XYConstraints(98, 3, 110, 20));
        jPanel1.add(calendarPanel2,   new XYConstraints(273, 3, 110, 20));
        jScrollPane1.getViewport().add(jTable1, null);
        this.getContentPane().add(jScrollPane1,  new XYConstraints(5, 95, 865, 270));
        this.getContentPane().add(jPanel4,  new XYConstraints(5, 370, 865, 70));
        this.getContentPane().add(jPanel1,  new XYConstraints(5, 5, 865, 85));
        jPanel4.add(jButton7,   new XYConstraints(3, 3, 65, 55));
        jPanel4.add(jButton1,   new XYConstraints(213, 3, 65, 55));
        jPanel4.add(jButton5,   new XYConstraints(73, 3, 65, 55));
        jPanel4.add(jButton4, new XYConstraints(355, 5, 135, 25));
        jPanel4.add(jButton3,        new XYConstraints(143, 3, 65, 55));
        jButton1.setIcon(ver);
        jButton3.setIcon(anular);

        jButton5.setIcon(editar);
        jButton5.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton3.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton1.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton5.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton3.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton1.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton1.addActionListener(new java.awt.event.ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    jButton1_actionPerformed(e);
                }
            });

        jButton1.setMargin(new Insets(2, 2, 2, 2));
        jButton1.setFont(new java.awt.Font("Tahoma", 0, 13));
        // Replaced later in jbInit by the underlined "Vista" text that goes with mnemonic V.
        jButton1.setText("Imprimir");
        Codigo.addKeyListener(new KeyAdapter() {
                public void keyReleased(KeyEvent e) {
                    Codigo_keyReleased(e);
                }
            });
        jButton5.addActionListener(new java.awt.event.ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    jButton5_actionPerformed(e);
                }
            });
        jButton5.setMargin(new Insets(2, 2, 2, 2));
        jButton3.setMargin(new Insets(2, 2, 2, 2));
        jButton5.setFont(new java.awt.Font("Tahoma", 0, 13));
        // Replaced later in jbInit by the underlined "Editar" text that goes with mnemonic E.
        jButton5.setText("Vista");
        xYLayout1.setHeight(475);
        xYLayout1.setWidth(881);
        jScrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        Codigo.setFont(new java.awt.Font("Tahoma", 0, 13));
        // This button is both disabled and hidden, and no handler is attached to it.
        jButton4.setEnabled(false);
        jButton4.setFont(new java.awt.Font("Tahoma", 0, 13));
        jButton4.setText("Nota de Crédito");
        jButton3.addActionListener(new java.awt.event.ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    jButton3_actionPerformed(e);
                }
            });
        jButton4.setVisible(false);
        jButton5.setText("<html><font><u>E</u>ditar</font></html>");
        jButton5.setMnemonic('E');
        jButton3.setText(Gt.underlineString("Anular", 1));
        jButton3.setMnemonic('A');
        jButton2.setText(Gt.underlineString("Buscar", 1));
        jButton2.setMnemonic('B');
        jButton1.setText("<html><font><u>V</u>ista</font></html>");
        jButton1.setMnemonic('V');
    }

    /**
     * Rebuilds columns from a fresh query on every call, using the current filters, and reattaches
     * the model. The search button, each key release in Codigo, and the handlers that change data
     * all call it.
     */
    public void LoadTable() {
        try {
            // Each subquery takes the first active far_operaciones row whose
            // id_requisicion_interna points back to this requisition. With no such row, IFNULL
            // yields an empty shipment number and state. ESTADO 'A' shows as Activa, and every
            // other value, NULL included, shows as Anulada.
            String sql =
                "SELECT a.ID_OPERACION,a.RECIBIDA,a.FECHA_OPERACION, a.NUM_DOCUMENTO,c.NOMBRE_SUCURSAL,CASE ESTADO WHEN 'A' THEN 'Activa' ELSE 'Anulada' END AS ESTADOFAC,"
                + "b.SIGLAS,ifnull((select env.num_documento from far_operaciones env where env.id_requisicion_interna = a.id_operacion AND env.ESTADO = 'A' LIMIT 1),'') as no_envio,"
                + " ifnull((select est.nombre_estado_wms                 from far_operaciones env, far_estados_wms est         " +
        "where env.id_estado_wms = est.id_estado_wms         and   env.id_requisicion_interna = a.id_operacion AND env.ESTADO = 'A' LIMIT 1),'') as estado_envio," +
        "a.ID_PRODUCTO_CATEGORIA,a.ID_VENDEDOR,PC.NOMBRE_PRODUCTO_CATEGORIA, a.`es_generado`  " +
        " FROM far_requisiciones_internas a, far_tipo_operaciones b, far_sucursales c, far_productos_categorias PC WHERE a.ID_TIPO_OPERACION = b.ID_TIPO_OPERACION  " +
        " AND a.ID_SUCURSAL_RECIBE = c.ID_SUCURSAL  AND a.ID_PRODUCTO_CATEGORIA = PC.ID_PRODUCTO_CATEGORIA AND a.ID_TIPO_OPERACION = 501 AND a.ID_SUCURSAL = " +
        ((beansSucursales)cmbSucursalSolicita.getSelectedItem()).getId() + " AND a.FECHA_OPERACION >= '" +
        calendarPanel.getText() + "' AND a.FECHA_OPERACION <= '" +
        calendarPanel2.getText() + "' ";
            // Filter text typed by the user is bound as parameters
            ArrayList<String> params = new ArrayList<String>();
            // Substring match on the upper-cased text: typing 12 matches any order number
            // containing 12.
            if (Codigo.getText().length() > 0) {
                sql += " and a.NUM_DOCUMENTO LIKE ?";
                params.add("%" + Codigo.getText().toUpperCase() + "%");
            }
            if (txtUsuario.getText().length() > 0) {
                sql += " and a.ID_VENDEDOR LIKE ?";
                params.add("%" + txtUsuario.getText().toUpperCase() + "%");
            }
            // Index 0 is treated as "no category filter". Any later entry restricts the query to
            // that category's id.
            if (cbxProductoCategoria.getSelectedIndex() > 0) {
                sql += " and a.ID_PRODUCTO_CATEGORIA = "+((Beans.beansCategoriasProductos)cbxProductoCategoria.getSelectedItem()).getId()+" ";
            }
            // Same rule as the category: index 0 means any dispatching branch.
            if(cmbSucursalDespacho.getSelectedIndex()>0){
                                sql += "and a.ID_SUCURSAL_RECIBE = "+((beansSucursales)cmbSucursalDespacho.getSelectedItem()).getId()+" ";
            }
            // Newest operations come first.
            sql += " order by a.id_operacion desc";
                        System.out.println(sql);
            PreparedStatement stmt =
                conn.prepareStatement(sql);
            // Placeholders are bound in the order they were appended. If both Codigo and
            // txtUsuario are filled, parameter 1 is the order-number pattern and parameter 2 is
            // the user pattern.
            for (int i = 0; i < params.size(); i++) {
                stmt.setString(i + 1, params.get(i));
            }
            ResultSet rs =
                stmt.executeQuery();
            // Cleared only after the query succeeds. If the query throws an SQLException, the
            // previous rows stay on screen.
            columns.clear();
            while (rs.next()) {
                beanDatos bean = new beanDatos();
                bean.setFecha(rs.getDate("fecha_operacion"));
                bean.setNoOrden(rs.getInt("num_documento"));
                bean.setNoOrdenEnvio(rs.getInt("no_envio"));
                bean.setSucursalDespacho(rs.getString("NOMBRE_SUCURSAL"));
                bean.setEstado(rs.getString("ESTADOFAC"));
                bean.setIdOperacion(rs.getString("id_operacion"));
                bean.setEstadoOrdenEnvio(rs.getString("estado_envio"));
                bean.setUsuario(rs.getString("id_vendedor"));
                bean.setCategoria(rs.getString("nombre_producto_categoria"));
                bean.setEsGenerado(rs.getBoolean("es_generado"));
                columns.add(bean);
            }
            rs.close();
            stmt.close();
            // Setting the model again rebuilds the columns, which drops per-column renderers. The
            // date renderer must therefore be reapplied after this line, not before.
            jTable1.setModel(dataModel);
            jTable1.getColumn(jTable1.getColumnName(0)).setCellRenderer(new DateFormatRenderer());
            jTable1.setRowHeight(20);
            // Clears the highlight after a reload. The cached IdOperacion is not reset here.
            jTable1.clearSelection();
            Gt.ajustarColumnasTablas(jTable1);
        } catch (SQLException e) {
            System.out.println(e);
        }
    }


    /**
     * Requires both dates before searching. The picker fields cannot be typed into, so they are
     * empty only if nothing was ever set.
     */
    private void jButton2_actionPerformed(ActionEvent e) {
        if (calendarPanel.getText().length() == 0) {
            Ap.GetMessage("La Fecha de Inicio no puede ser vacia.", 3,
                          "Mensaje");
            return;
        }
        if (calendarPanel2.getText().length() == 0) {
            Ap.GetMessage("La Fecha de Fin no puede ser vacia.", 3,
                          "Mensaje");
            return;
        }

        LoadTable();

    }

    private void jTable1_mouseClicked(MouseEvent e) {
    }


    private void jButton1_actionPerformed(ActionEvent e) {
        // The permission code is checked before the selection. A user without permission gets no
        // selection message.
        if (s.ValidarOpcion("1052", IdUsuario, conn, true, false)) {
            if (jTable1.getSelectedRow() < 0) {
                Ap.GetMessage("Debe de Seleccionar un elemento de la lista !",
                              1,
                              "Mensaje");
                return;
            }
            // Prints the requisition whose id was cached by the last selection.
            PrintForma();
        }
    }

    /**
     * Checks run in this order: a row is selected, the document is not in picking, annul
     * permission 1051, not yet received, then a confirmation. Any failing step stops before the
     * stored procedure runs.
     */
    private void jButton3_actionPerformed(ActionEvent e) {
        if (jTable1.getSelectedRow() < 0) {
            Ap.GetMessage("Debe de Seleccionar un elemento de la lista !",
                          3,
                          "Mensaje");
            return;
        }
        if(toolsWms.documentoConPicking(conn, IdOperacion, "far_requisiciones_internas")) {
            Ap.getMensajeError("No esposible anular, el documento ya se encuentra en estado picking");
            return;
        }
        if (s.ValidarOpcion("1051", IdUsuario, conn, true, false)) {
            // Reloads even when refusing, so the table shows the row's current state.
            if (estaRecibida()) {
                Ap.GetMessage("La orden no se puede anular, debido a que ya fue recibida en la sucursal destino.",1,"");
                LoadTable();
                return;
            }

            // Message type 4 acts as a yes/no question. Anular runs only when it returns true.
            if (Ap.GetMessage("Esta Seguro que desea anular esta orden ?",
                              4, "")) {
                Anular();
                LoadTable();
                jTable1.clearSelection();
            }
        }
    }



    /**
     * Annuls the cached requisition through the ENVIOS_ANULAR_DOCUMENTO_REQ procedure. Errors,
     * including a non-numeric IdOperacion that fails Integer.parseInt, are shown in a message and
     * not thrown.
     */
    private void Anular() {
        CallableStatement cs = null;
        try {
            cs =
                conn.prepareCall("{call ENVIOS_ANULAR_DOCUMENTO_REQ(?)}");

            cs.setInt(1, Integer.parseInt(IdOperacion));
            cs.execute();
            // The finally block closes the statement again. Closing a JDBC Statement that is
            // already closed has no effect.
            cs.close();
        } catch (Exception e) {
            Ap.GetMessage(e.toString(), 1, "");
            e.printStackTrace();
        } finally {
            if (cs != null) {
                try {
                    cs.close();
                } catch (SQLException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Runs the RequisicionInterna report in its Vista mode, with the cached id as the IdOperacion
     * parameter. Failures are only printed to the console.
     */
    private void PrintForma() {
        try {
            Map map = new HashMap();
            map.put("IdOperacion", IdOperacion);
            ReportManager rp = new ReportManager();
            rp.ExecuteReport("RequisicionInterna", "Vista", map,
                             conn, 0, new Vector<String>());
        } catch (Exception e) {
            System.out.println(e);
        }
    }

    /**
     * Opens the selected requisition for editing after checking permission 1050, the selection,
     * that it is not received, and that it was not system-generated.
     */
    private void jButton5_actionPerformed(ActionEvent e) {
        if (!s.ValidarOpcion("1050", IdUsuario, conn, true, false)) {
            return;
        }
        if (jTable1.getSelectedRow() < 0) {
            Ap.GetMessage("Debe de Seleccionar un elemento de la lista !",
                          3,
                          "Mensaje");
            return;
        }
        if (estaRecibida()) {
            Ap.GetMessage("La orden no se puede anular, debido a que ya fue recibida en la sucursal destino.",
                          1,
                          "");
            LoadTable();
            return;
        }
        // Reads the flag through the table's selected row and not through the cached id. Both
        // refer to the same row because no sorter is installed.
        if (this.columns.get(this.jTable1.getSelectedRow()).esGenerado){
            Ap.GetMessage("La solicitud fue generada por el sistema, no se permite editar.", 3,
                          "Mensaje");
            return;
        }
        // Uses the branch, branch name and user held in FrameMain's static fields, not this
        // window's IdSucursal and IdUsuario. The false flag and the id select edit mode.
        ralviLioNuevo en =
            new ralviLioNuevo(this, conn, FrameMain.IdSucursal,
                             FrameMain.NombreSucursal, FrameMain.idUsuario,
                                         false,
                             IdOperacion);
        en.setVisible(true);

        jTable1.clearSelection();
    }

    private void jButton7_actionPerformed(ActionEvent e) {
        if (!s.ValidarOpcion("1049", IdUsuario, conn, true, false)) {
            return;
        }


        // The true flag and an empty id ask ralviLioNuevo for a new requisition. This window is
        // passed as the owner.
        ralviLioNuevo nueva =
            new ralviLioNuevo(this, conn, FrameMain.IdSucursal,
                                           FrameMain.NombreSucursal,
                                           FrameMain.idUsuario, true, "");
        nueva.setVisible(true);
        jTable1.clearSelection();
    }


    /**
     * Requeries on every key release, so each keystroke filters by the text typed so far.
     */
    private void Codigo_keyReleased(KeyEvent e) {
        LoadTable();
    }

    /**
     * Returns true only when a row for the cached id has recibida exactly equal to "Si". No row,
     * any other value (including a null column value), or an exception gives false.
     */
    private boolean estaRecibida() {
        String sql =
            "select recibida from far_requisiciones_internas where id_operacion = " +
            IdOperacion;
        boolean band = false;
        try {
            Statement stmt =
                conn.createStatement();
            ResultSet rs =
                stmt.executeQuery(sql);
            // If several rows came back, any one of them equal to Si would make the result true.
            while (rs.next()) {
                if ("Si".equals(rs.getString("recibida"))) {
                    band = true;
                }
            }
            rs.close();
            stmt.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return band;
    }


    /**
     * Reloads only when the released key is Enter. Other keys do nothing.
     */
    private void nombreCliente_keyReleased(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER)
            LoadTable();
    }

}

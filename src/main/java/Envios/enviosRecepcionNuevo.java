/*
 * Receives a shipment order sent from another branch and records it as a local reception. The
 * constructor reads the order's lines from connSucursalEnvio into columns, builds the window, then
 * reads the order's serial numbers into columnsSeriales; the two table models show those lists in
 * the Productos and Seriales tabs. Saving through CierreFactura writes a header of operation type
 * 105, one detail row per line and one row per serial through conn, then marks the source order as
 * received on connSucursalEnvio. When the product-count setting is on, a confirmed-units column
 * and a Scanner dialog let each line be counted before saving.
 */
package Envios;

import DespachosGarantias.beanDespachosPantallaSeriales;

import Farmacias.FrameMain;

import Tools.ApplicationMessages;
import Tools.ConstantesSistema;
import Tools.GeneralTools;
import Tools.ReportManager;

import calendar2.gnu.gui.datepicker.JPanelDatePicker;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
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
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

/**
 * The window is read-only for the order itself: the product entry panel is built but hidden. Only
 * Guardar, Print and Scanner act on the data.
 */
public class enviosRecepcionNuevo extends JFrame {
    private JPanel jPanel1 = new JPanel();
    private JPanel jPanel2 = new JPanel();
    private JPanel jPanel4 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    private XYLayout xYLayout3 = new XYLayout();
    private XYLayout xYLayout4 = new XYLayout();
    private JLabel jLabel1 = new JLabel();
    private JLabel jLabel2 = new JLabel();
    protected JTextField nombreSucursalOrigen = new JTextField();
    /**
     * Receiving branch id. It is concatenated as a number into the header and detail inserts and
     * into the document-number query.
     */
    private String IdSucursal = "";
    /**
     * Connection to the receiving branch's database. The reception header, detail rows and serials
     * are written through it.
     */
    private Connection conn = null;
    private JTextField IdProveedor = new JTextField();
    private JTextField CodigoProducto = new JTextField();
    private JLabel jLabel8 = new JLabel();
    private JTextField CodigoBarra = new JTextField();
    private JTextField NombreProducto = new JTextField();
    private JButton jButton2 = new JButton();
    private JButton btConteo=new JButton();
    private JLabel jLabel9 = new JLabel();
    private JTextField Costo = new JTextField();
    private JLabel jLabel11 = new JLabel();
    private JTextField Unidades = new JTextField();
    private JLabel jLabel13 = new JLabel();
    private JTextField Descuento = new JTextField();
    /**
     * Id of the reception operation being written. For a new reception, CierreFactura replaces it
     * with the value from LoadMaxId before inserting; PrintForm passes it to the report.
     */
    protected String idOperacion = "";
    private String Usuario = "";
    private boolean BandCierre = false;
    /**
     * Time of the previous key event seen by dispatcherTeclas, in milliseconds. Each event while
     * the frame is active prints the gap since the last one and resets it.
     */
    private long valor = System.currentTimeMillis();
    private KeyEventDispatcher dispatcherTeclas = null;
    String NombreSucursal = "";
    private JPanelDatePicker Vencimiento = new JPanelDatePicker("yyyy/MM/dd");
    protected JPanelDatePicker Fecha = new JPanelDatePicker("yyyy/MM/dd");
    private String granContribuyente = "";
    private boolean inicio = false;
    /**
     * Id of the order in the sending branch's database. It is concatenated unquoted into the reads
     * and the update there, so it must hold a plain number. An empty value skips both loads in the
     * constructor.
     */
    private String idOrdenEnvio = "";
    private JScrollPane jScrollPane1 = new JScrollPane();
    private JTable jTable1 = new JTable();
    private JTextField noRecepcion = new JTextField();
    /**
     * Never added to a panel. It only carries the origin branch id from loadOrdenEnvio to the
     * header insert, where it binds the ID_SUCURSAL_RECIBE parameter.
     */
    private JTextField idSucursalEnvio = new JTextField();
    private JLabel jLabel5 = new JLabel();
    /**
     * Connection to the sending branch's database. The order, its serials and the 'recibida'
     * update use it, and this_windowClosing closes it only when desconectarSucursalEnvia is true.
     */
    public Connection connSucursalEnvio = null;
    private JLabel jLabel6 = new JLabel();
    private JTextField nRemision = new JTextField();
    public int cantidadItems=0;
    private JTabbedPane jTabbedPane1 = new JTabbedPane();
    private JScrollPane jScrollPane2 = new JScrollPane();
    private JTable jTableSeriales = new JTable();
    private Boolean desconectarSucursalEnvia;
    
    private ApplicationMessages Ap = new ApplicationMessages();
    GeneralTools Gt = new GeneralTools();
    Icon Print = new ImageIcon(this.getClass().getResource("/Ventas/" + Gt.IMAGEN_IMPRIMIR));
    Icon Save = new ImageIcon(this.getClass().getResource(Gt.IMAGEN_GUARDAR));
    Icon Recibo = new ImageIcon(this.getClass().getResource("/Envios/Imagenes/form_blue.png"));
    Icon Scanner = new ImageIcon(getClass().getResource("/Envios/Imagenes/barcode.png"));
    /**
     * Set by casting the constructor's Frame argument to this type. A null parent passes the cast,
     * and this_windowClosing checks for null before asking it to reload its table.
     */
    private enviosRecepcionAdministrador parent = null;
    
    /**
     * Stores the arguments, then loads in a fixed order: order lines before jbInit and serials
     * after it. bandEditar true makes CierreFactura update the header of the existing idOperacion
     * instead of inserting a new one. Any exception is only printed, which can leave a partly
     * built frame.
     */
    public enviosRecepcionNuevo(Frame parent, Connection conn, Connection connSucursalEnvio, String IdSucursal, String Usuario, String NombreSucursal, boolean bandEditar, String idOperacion, String granContribuyente, String idOrdenEnvio, Boolean desconectarSucursalEnvia) {
        try {
            this.parent = (enviosRecepcionAdministrador) parent;
            // Starting IVA value. When an order is loaded, loadOrdenEnvio overwrites it with the
            // iva of each row read, so the last row's value stays.
            this.IVA = Gt.IVA;
            this.IdSucursal = IdSucursal;
            this.idOrdenEnvio = idOrdenEnvio;            
            this.Usuario = Usuario;
            this.bandEditar = bandEditar;
            this.idOperacion = idOperacion;            
            this.conn = conn;
            this.granContribuyente = granContribuyente;
            this.NombreSucursal = NombreSucursal;
            this.connSucursalEnvio = connSucursalEnvio;
            this.desconectarSucursalEnvia = desconectarSucursalEnvia;
            // With an empty order id the frame opens with no lines. Otherwise the order's lines are
            // loaded before jbInit, and its serials after it, once their table and tabs exist.
            if (!idOrdenEnvio.equals("")) {
                loadOrdenEnvio();
            }
            jbInit();
            if (!idOrdenEnvio.equals("")) {
                loadOrdenEnvioSeriales();
            }
            setResizable(false);
            Gt.centerFrame(this);
            setIconImage(GeneralTools.iconoWifin);
            // With the count setting off there is no U.Confirmadas column and nothing to count, so
            // the Scanner button is disabled.
            if (!ConstantesSistema.getCONTEO_PRODUCTO_RECEPCION_ENVIO()){
                btConteo.setEnabled(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Order lines shown in the Productos tab and inserted as detail rows on save. loadOrdenEnvio
     * clears and refills this list, and the table model reads it directly.
     */
    ArrayList<beanRecepcionNuevo> columns = new ArrayList<beanRecepcionNuevo>();
    /**
     * The column set is fixed when the frame is built: four columns when the count setting is on,
     * three otherwise. getValueAt answers column 3 only under the same setting.
     */
    AbstractTableModel dataModel = new AbstractTableModel() {
        // setColumns assigns columnNames itself and returns the same array, so the field ends up
        // holding that array either way.
        private String[] columnNames = setColumns();
        private Map<String, Integer> barcodeCounts = new HashMap<>();
        
        public String[] setColumns() {
            if (ConstantesSistema.getCONTEO_PRODUCTO_RECEPCION_ENVIO()){
                columnNames = new String[]{"Uni.", "Código", "Nombre", "U.Confirmadas"};
            } else {
                columnNames = new String[]{"Uni.", "Código", "Nombre"};
            }
            return columnNames;
        }

        public int getColumnCount() {
            return columnNames.length;
        }

        public int getRowCount() {
            return columns.size();
        }

        // Columns 0 to 2 map to units, product code and description. Column 3 shows the confirmed
        // count, and any other column yields an empty string.
        public Object getValueAt(int row, int col) {
            beanRecepcionNuevo bean = columns.get(row);
            if (col == 0) {
                return bean.getUnidades();
            } else if (col == 1) {
                return bean.getIdProducto();
            } else if (col == 2) {
                return bean.getDescripcion();
            } else if (ConstantesSistema.getCONTEO_PRODUCTO_RECEPCION_ENVIO() && col == 3){
                return bean.getConteo();
            }
            return "";
        }

        public String getColumnName(int column) {
            return columnNames[column];
        }

        // The column class is read from the first row, so this answer depends on the list having
        // at least one line.
        public Class<?> getColumnClass(int c) {
            return getValueAt(0, c).getClass();
        }

        public boolean isCellEditable(int row, int col) {
            return false;
        }

        // Cells are never editable, so JTable never calls this through editing. A direct call
        // re-installs the model through LoadTable.
        public void setValueAt(Object aValue, int row, int column) {
            fireTableCellUpdated(row, column);
            LoadTable();
        }
    };
    
    
    /**
     * Serial numbers of the order, read from the sending branch. On save each one becomes a
     * far_operaciones_garantias_compras row.
     */
    ArrayList<beanDespachosPantallaSeriales> columnsSeriales = new ArrayList<beanDespachosPantallaSeriales>();
    /**
     * Fixed three columns: product code, description and serial code. Like the products model, it
     * takes the column class from row 0.
     */
    TableModel dataModelSeriales = new AbstractTableModel() {
        public int getColumnCount() {
            return 3;
        }

        public int getRowCount() {
            return columnsSeriales.size();
        }

        public Object getValueAt(int row, int col) {
            beanDespachosPantallaSeriales bean = columnsSeriales.get(row);
            if (col == 0) {
                return bean.getIdProducto();
            } else if (col == 1) {
                return bean.getDescripcion();
            } else if (col == 2) {
                return bean.getCodigoSerial();
            }
            return "";
        }

        public String getColumnName(int column) {
            String[] columnName = {"Codigo", "Descripcion", "No.Serie"};
            return columnName[column];
        }

        public Class getColumnClass(int c) {
            return getValueAt(0, c).getClass();
        }

        public boolean isCellEditable(int row, int col) {
            return false;
        }

    public void setValueAt(Object aValue, int row, int column) {
        // Notification of a change
        fireTableCellUpdated(row, column);
        LoadTable();
    }
};
    private JButton jButton6 = new JButton();
    private JButton jButton7 = new JButton();
    private int ContKeys = 0;
    private JCheckBox jCheckBox1 = new JCheckBox();
    private JComboBox Gravado = new JComboBox<String>();
    private JLabel jLabel111 = new JLabel();
    private JTextField Lote = new JTextField();
    private JLabel jLabel16 = new JLabel();
    private JTextArea CantidadLetras = new JTextArea();
    private JLabel jLabel19 = new JLabel();
    /**
     * False means a new reception, which CierreFactura inserts. CierreFactura sets it back to
     * false after a successful save.
     */
    private boolean bandEditar = false;
    private JTextField noOrdenEnvio = new JTextField();
    private JLabel jLabel4 = new JLabel();
    private double IVA = 0.0d;
    private String tipoRetencion = "";

    /**
     * Places every component by absolute bounds on a null layout and wires the listeners. It
     * registers a global key dispatcher, installs the products model and hides the product entry
     * panel jPanel2. It must run after the fields are created and before loadOrdenEnvioSeriales,
     * which needs the Seriales tab to exist.
     */
    private void jbInit() throws Exception {
        Costo.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent e) {
                Costo_mouseReleased(e);
            }
        });
        getContentPane().setLayout(null);
        this.setSize(new Dimension(671, 555));
        this.setTitle("Recepcion de Orden de Envio");
        jPanel1.setBounds(new Rectangle(5, 5, 650, 65));
        jPanel1.setBorder(BorderFactory.createEtchedBorder(1));
        jPanel1.setLayout(xYLayout1);
        jPanel2.setBounds(new Rectangle(5, 70, 785, 65));
        jPanel2.setBorder(BorderFactory.createEtchedBorder(1));
        jPanel2.setLayout(xYLayout4);
        jPanel4.setBounds(new Rectangle(200, 450, 455, 70));
        jPanel4.setBorder(BorderFactory.createLineBorder(SystemColor.windowText, 1));
        jPanel4.setLayout(xYLayout3);
        jLabel1.setText("Sucursal Origen:");
        jLabel1.setFont(new Font("Tahoma", 0, 13));
        jLabel2.setText("Fecha:");
        nombreSucursalOrigen.setFont(new Font("Tahoma", 0, 13));
        nombreSucursalOrigen.setEditable(false);
        Fecha.setFont(new Font("Tahoma", 0, 13));
        jLabel8.setText("Producto:");
        jLabel8.setFont(new Font("Tahoma", 0, 13));
        CodigoBarra.setFont(new Font("Tahoma", 0, 13));
        NombreProducto.setFont(new Font("Tahoma", 0, 13));
        NombreProducto.setEditable(false);
        jButton2.setText("jButton2");
        jLabel9.setText("Costo:");
        jLabel9.setFont(new Font("Tahoma", 0, 13));
        Costo.setFont(new Font("Tahoma", 0, 13));
        Costo.setEditable(false);
        jLabel11.setText("Unidades:");
        jLabel11.setFont(new Font("Tahoma", 0, 13));
        Unidades.setFont(new Font("Tahoma", 0, 13));
        jLabel13.setText("Desct.:");
        jLabel13.setFont(new Font("Tahoma", 0, 13));
        Descuento.setFont(new Font("Tahoma", 0, 13));
        Descuento.setText("0");
        jButton6.setIcon(Save);
        jButton6.setToolTipText("Cierre de Factura");
        jButton7.setIcon(Print);
        jButton7.setToolTipText("Print");
        Gravado.addItem("Si");
        Gravado.addItem("No");
        // Tab order matters: Productos is index 0 and Seriales index 1. loadOrdenEnvioSeriales
        // removes index 1 when the order has no serials.
        jScrollPane1.getViewport().add(jTable1, null);
        jTabbedPane1.addTab("Productos", jScrollPane1);
        jScrollPane2.getViewport().add(jTableSeriales, null);
        jTabbedPane1.addTab("Seriales", jScrollPane2);
        getContentPane().add(btConteo, null);
        getContentPane().add(jTabbedPane1, null);
        getContentPane().add(CantidadLetras, null);
        getContentPane().add(jPanel4, null);
        getContentPane().add(jPanel2, null);
        jPanel2.add(jLabel19, new XYConstraints(250, 35, 40, 15));
        jPanel2.add(jLabel16, new XYConstraints(135, 35, 40, 15));
        jPanel2.add(Lote, new XYConstraints(170, 30, 75, 20));
        jPanel2.add(jLabel111, new XYConstraints(625, 10, 70, 15));
        jPanel2.add(Gravado, new XYConstraints(685, 5, 60, 20));
        jPanel2.add(jCheckBox1, new XYConstraints(520, 35, 235, 15));
        jPanel2.add(Descuento, new XYConstraints(470, 30, 45, 20));
        jPanel2.add(jLabel13, new XYConstraints(425, 35, 70, 15));
        jPanel2.add(Unidades, new XYConstraints(65, 30, 60, 20));
        jPanel2.add(jLabel11, new XYConstraints(5, 35, 65, 15));
        jPanel2.add(Costo, new XYConstraints(520, 5, 90, 20));
        jPanel2.add(jLabel9, new XYConstraints(475, 10, 40, 15));
        jPanel2.add(jButton2, new XYConstraints(445, 5, 20, 20));
        jPanel2.add(NombreProducto, new XYConstraints(150, 5, 295, 20));
        jPanel2.add(CodigoBarra, new XYConstraints(65, 5, 85, 20));
        jPanel2.add(jLabel8, new XYConstraints(5, 10, 100, 15));
        jPanel2.add(Vencimiento, new XYConstraints(290, 30, 120, 20));
        jPanel1.add(nRemision, new XYConstraints(313, 33, 105, 20));
        jPanel1.add(jLabel6, new XYConstraints(203, 38, 110, 15));
        jPanel1.add(jLabel5, new XYConstraints(423, 38, 85, 15));
        jPanel1.add(jLabel4, new XYConstraints(3, 38, 65, 15));
        jPanel1.add(noOrdenEnvio, new XYConstraints(98, 33, 95, 20));
        jPanel1.add(noRecepcion, new XYConstraints(508, 33, 100, 20));
        jPanel1.add(Fecha, new XYConstraints(508, 8, 125, 20));
        jPanel1.add(nombreSucursalOrigen, new XYConstraints(98, 8, 320, 20));
        jPanel1.add(jLabel2, new XYConstraints(423, 13, 40, 15));
        jPanel1.add(jLabel1, new XYConstraints(3, 13, 120, 15));
        getContentPane().add(jPanel1, null);
        getContentPane().add(jButton6, null);
        getContentPane().add(jButton7, null);
        CodigoProducto.setVisible(false);
        // The date field itself is not editable (see setTextFieldEditable below), so only the
        // picker button can change it. CierreFactura disables that button once the reception is
        // saved.
        Fecha.setText(Gt.ObtenerFecha(0, conn));
        jTable1.getSelectionModel();
        this.addWindowListener(new WindowAdapter() {
                    public void windowClosing(WindowEvent e) {
                        this_windowClosing(e);
                    }
                });
        noOrdenEnvio.setEditable(false);
        jLabel4.setFont(new Font("Tahoma", 0, 13));
        jLabel4.setText("No. Orden:");
        jTabbedPane1.setBounds(new Rectangle(5, 75, 655, 370));
        jTabbedPane1.setFont(new Font("Tahoma", 0, 13));
        jScrollPane2.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane2.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        btConteo.setToolTipText("Scanner");
        btConteo.setIcon(Scanner);
        btConteo.setBounds(new Rectangle(135, 450, 60, 70));
        btConteo.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    btConteo_actionPerformed(e);
                }
            });
        nRemision.setEditable(false);
        jLabel6.setFont(new Font("Tahoma", 0, 13));
        jLabel6.setText("Nº Nota Remisíon:");
        jLabel5.setFont(new Font("Tahoma", 0, 13));
        jLabel5.setText("No.Recepcion:");
        noRecepcion.setEditable(false);
        noRecepcion.setFont(new Font("Tahoma", 0, 13));
        noOrdenEnvio.setFont(new Font("Tahoma", 0, 13));
        Costo.addKeyListener(new KeyAdapter() {
                public void keyReleased(KeyEvent e) {
                    Costo_keyReleased(e);
                }
            });
        Fecha.setTextFont(new Font("Tahoma", 0, 13));
        Vencimiento.setTextFont(new Font("Tahoma", 0, 13));
        Fecha.setTextFieldEditable(false);
        Vencimiento.setTextFieldEditable(false);
        Fecha.setLabelPreferedSize(new Dimension(0, 0));
        Vencimiento.setLabelPreferedSize(new Dimension(0, 0));
        jLabel19.setFont(new Font("Tahoma", 0, 13));
        jLabel19.setText("Venc.:");
        Lote.addKeyListener(new KeyAdapter() {
                public void keyReleased(KeyEvent e) {
                    Lote_keyReleased(e);
                }
            });
        // A negative y places this text area above the visible content area of the frame.
        CantidadLetras.setBounds(new Rectangle(0, -55, 100, 14));
        CantidadLetras.setEditable(false);
        CantidadLetras.setFont(new Font("Tahoma", 0, 13));
        CantidadLetras.setWrapStyleWord(true);
        CantidadLetras.setLineWrap(true);
        jLabel16.setText("Lote:");
        jLabel16.setFont(new Font("Tahoma", 0, 13));
        Lote.setFont(new Font("Tahoma", 0, 13));
        Lote.setToolTipText("null");
        jButton6.setFont(new Font("Tahoma", 0, 13));
        jButton7.setFont(new Font("Tahoma", 0, 13));
        jButton6.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton7.setVerticalTextPosition(SwingConstants.BOTTOM);
        btConteo.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton6.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton7.setHorizontalTextPosition(SwingConstants.CENTER);
        btConteo.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton6.setMargin(new Insets(2, 2, 2, 2));
        jButton7.setMargin(new Insets(2, 2, 2, 2));
        jButton7.setText("Print");
        jButton6.setText("Guardar");
        jLabel111.setText("Gravado:");
        jLabel111.setFont(new Font("Tahoma", 0, 13));
        Gravado.setFont(new Font("Tahoma", 0, 13));
        jCheckBox1.setFont(new Font("Tahoma", 0, 13));
        jCheckBox1.setText("Ingreso unitario por codigo de barra");
        CodigoBarra.addKeyListener(new KeyAdapter() {
                public void keyReleased(KeyEvent e) {
                    CodigoBarra_keyReleased(e);
                }
            });
        jLabel2.setFont(new Font("Tahoma", 0, 13));
        jButton7.setEnabled(false);
        jButton7.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton7_actionPerformed(e);
            }
        });
        jButton6.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton6_actionPerformed(e);
            }
        });
        // The dispatcher receives every key event in the application, not only those for this
        // frame. It prints the time gap only while this frame is active, and returns false so the
        // event is still delivered normally.
        dispatcherTeclas =
                new KeyEventDispatcher() {
                    @Override
                    public boolean dispatchKeyEvent(KeyEvent e) {
                        if (isActive()) {
                            int KeyCode = e.getKeyCode();
                            System.out.println(System.currentTimeMillis() - valor);
                            valor = System.currentTimeMillis();
                        }
                        return false;
                    }
                };
        // Registration is global and outlives the frame unless removed. this_windowClosing and
        // removeNotify both remove it, and removing a dispatcher that is not registered has no
        // effect.
        KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(dispatcherTeclas);
        LoadTable();
        // The product entry panel stays hidden, so its fields and key listeners are not reachable
        // by the user.
        jPanel2.setVisible(false);
        jButton6.setText(Gt.underlineString("Guardar", 1));
        jButton6.setMnemonic('G');
        jButton6.setBounds(new Rectangle(5, 450, 60, 70));
        jButton7.setText(Gt.underlineString("Imrimir", 1));
        btConteo.setText(Gt.underlineString("Scanner", 1));
        btConteo.setMnemonic('S');
        jButton7.setMnemonic('I');
        jButton7.setBounds(new Rectangle(70, 450, 60, 70));
        jScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
    }

    /**
     * Re-installs dataModel on jTable1 and resets the widths of the first three columns by name.
     * The U.Confirmadas column gets no explicit width. It can run before jbInit, because jTable1
     * exists as a field initializer.
     */
    private void LoadTable() {
        try {
            jTable1.setModel(dataModel);
            jTable1.getColumn(jTable1.getColumnName(0)).setPreferredWidth(75);
            jTable1.getColumn(jTable1.getColumnName(1)).setPreferredWidth(100);
            jTable1.getColumn(jTable1.getColumnName(2)).setPreferredWidth(454);
            jTable1.setRowHeight(20);
            jTable1.setFont(new Font("Tahoma", Font.PLAIN, 13));
            Gt.ajustarColumnasTablas(jTable1);
            
        } catch (Exception e) {
            Ap.GetMessage(e.toString(), 1, "");
        }
    }
    
    /**
     * Reads the order's lines from the sending branch, ordered by correlativo. Each line's header
     * and branch data come from the joins. Because every row shares the same header, the origin
     * name, branch id, order number and remission note written on each pass end with identical
     * values. If nothing matches, the list is emptied and those fields stay blank, and
     * CierreFactura then refuses to save.
     */
    public void loadOrdenEnvio() {
        try {
            String sql = "SELECT a.presentacion, d.id_sucursal, d.nombre_sucursal, c.num_documento AS no_envio, a.estado_item, "
                       + "a.id_transaccion, a.presentacion, a.precio_promedio_retaceo AS precio_retaceo, a.unidades_vendidas, a.descripcion, a.descuento, a.precio_promedio, "
                       + "a.fecha_vencimiento, a.lote, CASE a.exenta WHEN 0 THEN 0 ELSE a.precio_promedio * a.unidades_vendidas END AS exenta, "
                       + "CASE a.gravada WHEN 0 THEN 0 ELSE a.precio_promedio * a.unidades_vendidas END AS gravada, a.codigo_equivalente, 0 AS correlativo, a.iva, a.id_producto_familia, a.id_producto, c.ENVIO_NOTA_REMISION ";
                // The count column and its LEFT JOIN are added only when the count setting is on,
                // keeping the select list and the FROM clause consistent. The join yields one
                // output row per matching count row.
                if ( ConstantesSistema.getCONTEO_PRODUCTO_RECEPCION_ENVIO() ) {
                    sql += ",ocp.cantidad AS conteo "; 
                }            
                sql += "FROM far_operaciones_detalle a JOIN far_operaciones c ON a.id_operacion = c.id_operacion JOIN far_sucursales d ON c.id_sucursal = d.id_sucursal ";
                if ( ConstantesSistema.getCONTEO_PRODUCTO_RECEPCION_ENVIO() ) {
                    sql += "LEFT JOIN far_operaciones_conteo_producto ocp ON a.id_operacion = ocp.id_operacion AND a.id_producto = ocp.id_producto ";
                }            
                sql += "WHERE a.id_operacion = " + idOrdenEnvio + " ORDER BY a.correlativo ASC";
            Statement stmt = connSucursalEnvio.createStatement();
            ResultSet rs = stmt.executeQuery(sql);
            
            System.out.println(sql);
            // Clearing first makes a reload replace the lines instead of appending to them.
            this.columns.clear();
            while (rs.next()) {
                nombreSucursalOrigen.setText(rs.getString("nombre_sucursal"));
                idSucursalEnvio.setText(rs.getString("id_sucursal"));
                noOrdenEnvio.setText(rs.getString("no_envio"));
                nRemision.setText(rs.getString("ENVIO_NOTA_REMISION"));
                IVA = rs.getDouble("iva");
                beanRecepcionNuevo bean = new beanRecepcionNuevo();
                bean.setUnidades(rs.getDouble("unidades_VENDIDAS"));
                bean.setIdProducto(rs.getString("id_producto"));
                bean.setDescripcion(rs.getString("descripcion"));
                bean.setPrecioCosto(rs.getDouble("precio_promedio"));
                bean.setFechaVencimiento(rs.getString("fecha_vencimiento"));
                bean.setLote(rs.getString("lote"));
                bean.setIdProductoFamilia(rs.getLong("id_producto_familia"));
                bean.setPrecioRetaceo(rs.getDouble("precio_retaceo"));
                bean.setIdTransaccionEnvio(rs.getString("id_transaccion"));
                if ( ConstantesSistema.getCONTEO_PRODUCTO_RECEPCION_ENVIO() ) {
                    // A line with no count row gets NULL from the LEFT JOIN and is treated as 0
                    // counted units. For example, 6 ordered units with no count row make
                    // verificarConteo return false.
                    bean.setConteo(rs.getObject("conteo")==null?0:rs.getDouble("conteo"));
                }
                this.columns.add(bean);
            }
            rs.close();
            stmt.close();
            LoadTable();
        } catch (Exception e) {
            System.out.println(e);
            Ap.GetMessage(e.toString(), 1, "");
        }
    }
    
    
    /**
     * Appends the order's serials from the sending branch without clearing the list, so it runs
     * once, from the constructor. When there are none, the Seriales tab is removed; the column
     * widths are set either way. Errors are only printed.
     */
    private void loadOrdenEnvioSeriales(){
        try {
            String sql = "select * from far_operaciones_garantias a where a.id_operacion= " + idOrdenEnvio + " order by id_producto, id_transaccion";
            Statement stmt = connSucursalEnvio.createStatement();
            ResultSet rs = stmt.executeQuery(sql);            
            System.out.println(sql);            
            while (rs.next()) {
                beanDespachosPantallaSeriales bean = new beanDespachosPantallaSeriales();  
                bean.setIdOperacion(rs.getLong("id_operacion"));
                bean.setIdTransaccion(rs.getString("id_transaccion"));
                bean.setIdOperacionTransaccion(rs.getString("id_operacion_transaccion"));
                bean.setDescripcion(rs.getString("descripcion"));
                bean.setIdProducto(rs.getString("id_producto"));        
                bean.setCodigoSerial(rs.getString("codigo"));
                bean.setGarantia(rs.getInt("garantia"));
                columnsSeriales.add(bean);
            }
            rs.close();
            stmt.close();
            jTableSeriales.setModel(dataModelSeriales);
            if(columnsSeriales.size() == 0){
                jTabbedPane1.removeTabAt(1);
            }
            jTableSeriales.getColumn(jTableSeriales.getColumnName(0)).setPreferredWidth(129);
            jTableSeriales.getColumn(jTableSeriales.getColumnName(1)).setPreferredWidth(400);
            jTableSeriales.getColumn(jTableSeriales.getColumnName(2)).setPreferredWidth(100);   
        } catch (Exception e) {
            System.out.println(e);
        }
    }

    private void LimpiarCampos(){
        CodigoProducto.setText("");
        CodigoBarra.setText("");
        NombreProducto.setText("");
        Costo.setText("");
        Unidades.setText("");
        Lote.setText("");
        Vencimiento.setText("");
    }
    
    /**
     * Flags the source order as received in the sending branch's database. Any SQL error
     * propagates to CierreFactura's catch.
     */
    private void recibirOrdenEnvio() throws Exception {
        String sql = "update far_operaciones set recibida = 'Si' where id_operacion = " + idOrdenEnvio;
        System.out.println(sql);
        Statement stmt = connSucursalEnvio.createStatement();
        stmt.executeUpdate(sql);
        stmt.close(); 
    }
    
    /**
     * Closes a statement and ignores any error. It accepts null, and closing an already closed
     * JDBC statement has no effect, so the finally block in CierreFactura can call it on every
     * statement.
     */
    private void cerrarStatement(Statement s) {
        try {
            if (s != null) {
                s.close();
            }
        } catch (Exception e) {}
    }
    
    /**
     * Saves the reception in this order: validation, ids, header, detail rows, serials, header
     * total, the received flag at the source, cost recalculation, locking the buttons, and commit.
     * Any exception after START_TRANSACTION triggers ROLLBACK, shows the error text and leaves the
     * buttons unchanged so the save can be retried.
     */
    protected void CierreFactura() {
        try {
            // getCellEditor returns null when no cell is being edited. The resulting exception is
            // ignored.
            jTable1.getCellEditor().stopCellEditing();
        } catch (Exception e) {}
        
        // An empty origin name means no order was loaded, because loadOrdenEnvio fills it only
        // when it reads at least one row.
        if (nombreSucursalOrigen.getText().length() == 0) {
            Ap.GetMessage("Debe de Seleccionar el proveedor", 3, "Mensaje");
            return;
        }
        
        if (Gt.esFechaBloqueada(conn, Fecha.getText())){
            return;
        }
        
        // The question is asked only when verificarConteo finds a line with fewer counted than
        // ordered units. Saving stops only if the user declines.
        if ( ! verificarConteo() && ! Ap.getMensajePregunta("Existen productos con menos unidades contabilizadas que las especificadas en la orden. ¿Desea continuar?") ){
            return;
        }
        
        String sqlEncabezado = "";
        String sqlDetalle = "";
        Date date = new Date();
        String Estado = "A";
        // A new reception takes the next global operation id and the next per-branch document
        // number before the transaction starts. On failure, each lookup returns "0".
        if (!bandEditar) {
            idOperacion = LoadMaxId();
            noRecepcion.setText(LoadMaxFactura());
        }

        Statement stmt = null;
        PreparedStatement psEncabezado = null;
        PreparedStatement psDetalle = null;
        PreparedStatement psSeriales = null;
        try {
            GeneralTools.START_TRANSACTION();
            if (!bandEditar) {
                // The header uses operation type 105 and stores noRecepcion as both NUM_DOCUMENTO
                // and FACTURA_PROVEEDOR. It also stores idOrdenEnvio as ID_OPERACION_ENVIO and the
                // current user as ID_VENDEDOR. The three placeholders are ID_SUCURSAL_RECIBE,
                // NUM_ORDEN_ENVIO and ENVIO_NOTA_REMISION, bound just below.
                sqlEncabezado = "INSERT INTO far_operaciones(" +
                                "ID_SUCURSAL," +
                                "ID_SUCURSAL_RECIBE," +
                                "ID_OPERACION," +
                                "ID_TIPO_OPERACION," +
                                "FECHA_OPERACION," +
                                "FECHA_CONTABLE," +
                                "ID_CLIENTE," +
                                "ID_PROVEEDOR," +
                                "DIAS_CREDITO," +
                                "FECHA_ENTREGA," +
                                "COMENTARIOS," +
                                "NUM_DOCUMENTO," +
                                "estado," +
                                "FACTURA_PROVEEDOR," +
                                "TOTAL_CON_IVA," +
                                "RETENCION," +
                                "ID_FORMA_PAGO," +
                                "ID_BANCO," +
                                "NUMERO_REFERENCIA," +
                                "TITULAR_REFERENCIA," +
                                "NUM_COM_RETENCION," +
                                "total_gravado," +
                                "total_exento," +
                                "IVA," +
                                "tipo_retencion," +
                                "TOTAL_RETACEO, " +
                                "ID_CIERRE_CAJA, " +
                                "ID_OPERACION_ENVIO," +
                                "NUM_ORDEN_ENVIO," +
                                "ENVIO_NOTA_REMISION," +
                                "ID_VENDEDOR " +
                                ") VALUES(" +
                                IdSucursal + "," +
                                "?," +
                                idOperacion + "," +
                                "105,'" +
                                Fecha.getText() + "','',0,0,0,'','','" +
                                noRecepcion.getText() + "'," +
                                "'A','" +
                                noRecepcion.getText() + "',0,0," +
                                "1," +
                                "0," + //Id Banco
                                "'','','',0,0,0,0,0,0," + idOrdenEnvio +
                                ",?,?" +
                                ",'"+FrameMain.idUsuario+"')";
            } else  {
                // The edit path updates only the client and date of the existing header. The
                // detail and serial inserts that follow run in both paths.
                sqlEncabezado = "UPDATE far_operaciones sET ID_CLIENTE = 0," +
                                " FECHA_OPERACION = '" + Fecha.getText() + "'" +
                                " WHERE ID_OPERACION = " + idOperacion + " ";
            }            
            System.out.println(sqlEncabezado);
            // Used for the edit update and for the final total update, which both run on conn.
            stmt = conn.createStatement();
            if (!bandEditar) {
                psEncabezado = conn.prepareStatement(sqlEncabezado);
                psEncabezado.setString(1, idSucursalEnvio.getText());
                psEncabezado.setString(2, noOrdenEnvio.getText());
                psEncabezado.setString(3, nRemision.getText());
                psEncabezado.executeUpdate();
                psEncabezado.close();
            } else {
                stmt.executeUpdate(sqlEncabezado);
            }

            // Ten placeholders, in order: product, lot, purchase price, units received, user,
            // expiry, product family, description, retaceo price, and the sending line's
            // id_transaccion. Sale price, discount, exenta, gravada, iva and unidades_utilizadas
            // are written as 0, and PRESENTACION as 1.
            sqlDetalle = "INSERT INTO far_operaciones_detalle(" +
                                 "ID_OPERACION," +
                                 "ID_SUCURSAL," +
                                 "id_producto," +
                                 "lote," +
                                 "precio_COMPRA," +
                                 "PRECIO_VENTA," +
                                 "descuento," +
                                 "unidades_recibidas," +
                                 "id_usuario," +
                                 "fecha_vencimiento," +
                                 "exenta," +
                                 "gravada," +
                                 "PRESENTACION," +
                                 "unidades_utilizadas," +
                                 "id_producto_familia," +
                                 "descripcion," +
                                 "iva," +
                                 "precio_retaceo," +
                                 "id_transaccion_envio)" +
                                 "values(" +
                                 idOperacion + "," +
                                 IdSucursal + ",?,?,?," +
                                 0 + "," + 
                                 0 + "," +
                                 "?,?,?," +
                                 0 + "," + 
                                 0 + "," + 
                                 1 + "," + 
                                 0 + "," + 
                                 "?,?," +
                                 0 + "," + 
                                 "?,?)";
            psDetalle = conn.prepareStatement(sqlDetalle);
            // The first line whose product is missing from the local database aborts the whole
            // save. For example, product 123 missing produces "El producto 123 - … no existe…" and
            // a rollback.
            for (int i = 0; i < columns.size(); i++) {
                beanRecepcionNuevo bean = columns.get(i);
                if ( ! Gt.existeProducto(conn, bean.getIdProducto()) ){
                    psDetalle.close();
                    throw new Exception("El producto "+bean.getIdProducto() + " - " + bean.getDescripcion() + " no existe en la base de datos.\nImposible guardar la orden de envio");
                }
                // Parameters are bound only when the line has no id_transaccion. executeUpdate
                // runs for every line.
                if (bean.getIdTransaccion() == null) {
                    psDetalle.setString(1, bean.getIdProducto());
                    psDetalle.setString(2, bean.getLote());
                    psDetalle.setDouble(3, bean.getPrecioCosto());
                    psDetalle.setDouble(4, bean.getUnidades());
                    psDetalle.setString(5, Usuario);
                    psDetalle.setString(6, bean.getFechaVencimiento());
                    psDetalle.setLong(7, bean.getIdProductoFamilia());
                    psDetalle.setString(8, bean.getDescripcion());
                    psDetalle.setDouble(9, bean.getPrecioRetaceo());
                    psDetalle.setString(10, bean.getIdTransaccionEnvio());
                }
                System.out.println(sqlDetalle);
                psDetalle.executeUpdate();
            }            
            psDetalle.close();
            
            // Each serial is linked to the detail row just inserted whose id_transaccion_envio
            // matches the serial's id_operacion_transaccion. This is why the detail rows must be
            // inserted before the serials.
            sqlDetalle = "insert into far_operaciones_garantias_compras(id_operacion,id_sucursal,id_operacion_transaccion, id_transaccion,id_producto,descripcion,codigo)values("
                    + idOperacion + ","
                    + IdSucursal + ",(select id_transaccion from far_operaciones_detalle where id_operacion = " + idOperacion
                    + " and id_transaccion_envio = ?),?,?,?,?)";
            psSeriales = conn.prepareStatement(sqlDetalle);
            for (int i = 0; i < columnsSeriales.size(); i++) {
                psSeriales.setString(1, columnsSeriales.get(i).getIdOperacionTransaccion());
                psSeriales.setString(2, columnsSeriales.get(i).getIdTransaccion());
                psSeriales.setString(3, columnsSeriales.get(i).getIdProducto());
                psSeriales.setString(4, columnsSeriales.get(i).getDescripcion());
                psSeriales.setString(5, columnsSeriales.get(i).getCodigoSerial());
                System.out.println("series:  " + sqlDetalle);
                psSeriales.executeUpdate();
            }
            psSeriales.close();
            
            
            // Header total: sum of units times (purchase price + retaceo price), rounded to 2
            // places. For example, 3 units at 10.00 with 0.50 retaceo give 31.50. It runs after
            // the detail rows exist so the sum includes them.
            sqlEncabezado = "UPDATE far_operaciones a SET "
                    + "a.total_con_iva = ROUND((SELECT SUM(b.unidades_recibidas*(b.precio_compra+b.precio_retaceo)) FROM far_operaciones_detalle b WHERE a.id_operacion = b.id_operacion),2) WHERE a.ID_OPERACION = " + idOperacion + 
                    " ";
            stmt.executeUpdate(sqlEncabezado);
            stmt.close();
            // This marks the order as received through connSucursalEnvio, which is not the
            // conn used for the inserts above.
            recibirOrdenEnvio();
            Gt.recalcularCostos(conn, idOperacion, true);
            // After a successful save, Guardar and the date button are disabled and Print is
            // enabled. This frame cannot save the same reception twice, and printing uses the
            // saved idOperacion.
            BandCierre = true;
            bandEditar = false;
            jButton6.setEnabled(false);
            jButton2.setEnabled(false);
            jButton7.setEnabled(true);
            Fecha.setButtonEnabled(false);
            GeneralTools.COMMIT();
        } catch (Exception e) {
            GeneralTools.ROLLBACK();
            Ap.GetMessage(e.toString(), 1, "");
            e.printStackTrace();
        } finally {
            cerrarStatement(psEncabezado);
            cerrarStatement(psDetalle);
            cerrarStatement(psSeriales);
            cerrarStatement(stmt);
        }
    }



    private void jButton6_actionPerformed(ActionEvent e) {
        CierreFactura();
    }

    /**
     * Next operation id across all of far_operaciones, whatever the branch. For example, a maximum
     * of 4520 gives "4521". An empty table gives NULL, which becomes "1"; an error returns "0".
     */
    private String LoadMaxId() {
        try {
            java.sql.Statement stmt = conn.createStatement();
            String sql = "Select max(id_operacion) + 1 as max from far_operaciones";
            System.out.println(sql);
            String MaxId = "";
            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next()) {
                MaxId = rs.getString("max");
            }

            if (MaxId == null)
                MaxId = "1";
            if (MaxId.equals(""))
                MaxId = "1";

            rs.close();
            stmt.close();
            return MaxId;
        } catch (Exception e) {
            System.out.println(e);
            return "0";
        }
    }

    private void jButton7_actionPerformed(ActionEvent e) {
        PrintForm();
    }

    /**
     * Runs the OrdenEnvioRecepcion report with IdOperacion on the receiving connection. The Print
     * button starts disabled and is enabled only after a successful save. Errors are only printed.
     */
    protected void PrintForm() {
        try {

            Map map = new HashMap();
            map.put("IdOperacion", idOperacion);

            ReportManager rm = new ReportManager();
            rm.ExecuteReport("OrdenEnvioRecepcion", "Imprimir", map, conn,
                             0, new Vector());

        } catch (Exception e) {
            System.out.println(e);
        }
    }


    private void jTable1_mouseClicked(MouseEvent e) {
    }

    private void CodigoBarra_keyReleased(KeyEvent e) {
    }

    /**
     * Enter moves focus from the lot field to the discount field.
     */
    private void Lote_keyReleased(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER)
            Descuento.grabFocus();
    }

    private void Costo_mouseReleased(MouseEvent e) {
    }

    /**
     * Enter moves focus to Unidades only while the cost text passes the currency check.
     */
    private void Costo_keyReleased(KeyEvent e) {
        if (Gt.IsCurrency(Costo.getText())) {
            if (e.getKeyCode() == KeyEvent.VK_ENTER)
                Unidades.grabFocus();
        }

    }

    /**
     * Next document number for type 105 operations of this branch. Values are compared as unsigned
     * numbers, so "7" and "12" give 13. With no rows, ifnull yields 1. A "0" result is mapped to
     * "1", and an error returns "0".
     */
    private String LoadMaxFactura() {
        try {
            java.sql.Statement stmt = conn.createStatement();
            String sql =
                "Select ifnull(max(CONVERT(NUM_DOCUMENTO,UNSIGNED) + 1),1) as max from far_operaciones where id_sucursal = " +
                IdSucursal+ " and id_tipo_operacion = 105";
            System.out.println(sql);
            String MaxId = "";
            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next()) {
                MaxId = rs.getString("max");
            }

            if (MaxId == null)
                MaxId = "1";
            if (MaxId.equals("0"))
                MaxId = "1";

            rs.close();
            stmt.close();
            return MaxId;
        } catch (Exception e) {
            System.out.println(e);
            return "0";
        }
    }

    /**
     * Removes the key dispatcher and asks the parent to reload its table. It closes the sending
     * branch connection only when desconectarSucursalEnvia is true. Any error in these steps is
     * ignored.
     */
    private void this_windowClosing(WindowEvent e) {
        try {
            KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(dispatcherTeclas);
            if ( parent != null ) {
                parent.LoadTable();
            }
            if (desconectarSucursalEnvia){
                connSucursalEnvio.close();
            }
        } catch (Exception e1) {

        }
    }

    // dispose() always calls removeNotify, also for a frame that was never shown and so gets no
    // windowClosed event, as when enviosNuevo builds one only to save the reception.
    @Override
    public void removeNotify() {
        KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(dispatcherTeclas);
        super.removeNotify();
    }

    /**
     * Opens the scanner dialog with this frame, the local connection and the order id. Through the
     * frame reference the dialog can reach the public methods loadOrdenEnvio, limpiarTabla and
     * verificarProductoContabilizadoPorCodigo.
     */
    private void btConteo_actionPerformed(ActionEvent e) {
        new recepcionEnvioScanner(this, true,conn,idOrdenEnvio).setVisible(true);
    }
    
    /**
     * Only re-installs the model and column widths through LoadTable. The lines in columns are
     * kept.
     */
    public void limpiarTabla() {        
        LoadTable();
    }
    
    /**
     * Returns false at the first line with more ordered than counted units, such as 5 ordered and
     * 3 counted. With the count setting off, it always returns true.
     */
    public boolean verificarConteo() {
        for (int i=0; i < columns.size(); i++) {
            beanRecepcionNuevo bean = columns.get(i);
            if (ConstantesSistema.getCONTEO_PRODUCTO_RECEPCION_ENVIO() && bean.getUnidades() > bean.getConteo()) {
                return false; //Si alguna linea tiene menos unidades contadas que las de la orden, retorna false
            }
        }
        return true;
    }
    
    
    /**
     * Returns true, after showing a message, when counting cantidad more units of the product
     * would be refused. That happens when the line is already complete, or when the addition would
     * go past the ordered units; for example, 10 ordered, 8 counted and 3 more gives 11 > 10. A
     * product not in the order returns false, and the count itself is never changed here.
     */
    public boolean verificarProductoContabilizadoPorCodigo(String codigoProducto, double cantidad) {
        for (int i=0; i < columns.size(); i++) {
            beanRecepcionNuevo bean = columns.get(i);
            if (bean.getIdProducto().equals(codigoProducto)) {
                if (bean.getConteo() >= bean.getUnidades()) {
                    Ap.getMensajeInformacion("El conteo de este producto ya coincide con las unidades especificadas en la orden.");
                    return true;
                } else if ( bean.getConteo() + cantidad > bean.getUnidades() ) {
                    Ap.getMensajeInformacion("El conteo supera las unidades indicadas en este envío. Verifique e intente nuevamente.");
                    return true;
                }
            }
        }
        return false;
    }
}

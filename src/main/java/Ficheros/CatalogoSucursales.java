/*
 * Shows and edits branch records from far_sucursales. A left-hand table lists the branches.
 * Selecting a row loads that branch into a tabbed, read-only form of text fields, combo boxes,
 * text areas and two images. The edit button unlocks the form, and the confirm button validates a
 * few fields before Actualizar runs. Actualizar writes everything in one UPDATE with the logo and
 * quotation signature as GIF blobs, commits, and refreshes FrameMain's cached settings when the
 * branch is the current one. It then saves the WMS categories and, on non-centralized databases,
 * hands the statement to TrasladoCatalogos.
 */
package Ficheros;

import Beans.beansGenericoString;
import Beans.beansGenericosString;

import Farmacias.FrameMain;
import Farmacias.LogIn;

import Listas.ListaVendedores2;

import Tools.ApplicationMessages;
import Tools.ConstantesSistema;
import Tools.DTETools;
import Tools.GeneralTools;

import Traslados.TrasladoCatalogos;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Label;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

/**
 * Single window that holds the branch list, the detail form and all of its handlers; every query
 * goes through the connection given to the constructor, and the table model below reads from the
 * shared columns and Nombrecolumns vectors that LoadTable refills.
 */
public class CatalogoSucursales extends JFrame {
    private JScrollPane jScrollPane1 = new JScrollPane();
    private JTable jTable1 = new JTable();
    private JLabel jLabel2 = new JLabel();
    private JLabel jLabel3 = new JLabel();
    private JTextField Campo1 = new JTextField();
    private JButton jButton1 = new JButton();
    private JButton jButton2 = new JButton();
    private JButton jButton5 = new JButton();
    private JPanel jPanel1 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    private JPanel jPanel2 = new JPanel();
    private XYLayout xYLayout2 = new XYLayout();

    /**
     * Connection passed in by the caller and reused by every query here, by the WMS category
     * helper, by the combo loaders in GeneralTools and DTETools, and by the seller picker dialogs;
     * nothing in this class opens or closes it.
     */
    private Connection conn = null;
    public Object[] EncabezadosColumnas={"Codigo","Nombre de Cliente"};
    public Object[][] data;
    DefaultTableModel dtm = new DefaultTableModel();
    Font Tahoma = new Font("Tahoma", Font.PLAIN, 11);
    /**
     * Becomes true the first time the selection listener loads a branch, and jButton5 checks it
     * before unlocking the form; nothing in this class sets it back to false, so after one
     * selection the edit button always unlocks.
     */
    public boolean SelectedItem = false;
    private JCheckBox aplicaWms = new JCheckBox();
    private JScrollPane jScrollPane7 = new JScrollPane();
    private JTextArea condicionesOCompra = new JTextArea();

    //Variables para la creacion del modelo
    Vector columns=new Vector();
    Vector Nombrecolumns=new Vector();
    /**
     * Read-only two-column model over the flat columns vector, where each branch occupies two
     * consecutive slots (code, name). For example, after loading branches 5 "Norte" and 7 "Sur"
     * the vector is [5, Norte, 7, Sur], so getRowCount is 4/2 = 2 and getValueAt(1, 1) reads index
     * 2*1+1 = 3, which is "Sur".
     */
    TableModel dataModel = new AbstractTableModel()
  {
    public int getColumnCount() { return 2; }
    // Integer division: an odd element count would drop the incomplete last pair, but LoadTable
    // always adds code and name together so the size stays even.
    public int getRowCount() { return columns.size()/2;}
    // 2 * (row + 1 - 1) is the same as 2 * row; adding col picks the code (0) or the name (1)
    // within that row's pair.
    public Object getValueAt(int row, int col) {return columns.elementAt(2 * (row + 1 - 1) + col);}

    //TITULOS PARA LAS COLUMNAS DE LA TABLA
    public String getColumnName(int column) {return Nombrecolumns.elementAt(column).toString();}
    // Takes the class from the first row's value, so it needs at least one loaded row; with an
    // empty columns vector elementAt throws ArrayIndexOutOfBoundsException.
    public Class getColumnClass(int c) {return getValueAt(0, c).getClass();}
    public boolean isCellEditable(int row, int col){return false;}
    // Ignores row and column and appends the value to the end of columns; because isCellEditable
    // returns false, the table itself never edits cells through this path.
    public void setValueAt(Object aValue, int row, int column) {columns.add(aValue); }
  };
  private JPanel jPanel3 = new JPanel();
    private XYLayout xYLayout3 = new XYLayout();
    /**
     * Holds the selection model taken from the last selection event, so the listener can read the
     * selected row index from it.
     */
    private ListSelectionModel lsm = null;
    private JLabel jLabel4 = new JLabel();
    private JTextField Campo2 = new JTextField();
    private JComboBox Campo4 = new JComboBox();


    private String IdEmpresa = "";
    private String IdBanco = "";
    private JTextField pbx = new JTextField();
    private JLabel jLabel5 = new JLabel();
    private JLabel jLabel6 = new JLabel();
    private JTextField supervisor = new JTextField();
    private JLabel jLabel7 = new JLabel();
    private JTextField email = new JTextField();
    private JLabel Direccion = new JLabel();
    private JTextField direccion = new JTextField();
    private JLabel jLabel9 = new JLabel();
    private JTextField fax = new JTextField();
    private JLabel Direccion1 = new JLabel();
    private JLabel jLabel8 = new JLabel();
    private JComboBox permitirTransito = new JComboBox();
    private JComboBox nombreTipoCaja = new JComboBox();
    private JLabel jLabel10 = new JLabel();
    /**
     * Kept parallel to the items of nombreTipoCaja, both filled by loadTiposCajaChica: SelectValue
     * maps a stored id to a combo position with indexOf, and Actualizar maps the selected position
     * back to an id with get.
     */
    private ArrayList idTipoCaja = new ArrayList();
    private JComboBox validarInventario = new JComboBox();
    private JLabel jLabel11 = new JLabel();
    private JLabel jLabel12 = new JLabel();
    private JComboBox cargarInventario = new JComboBox();
    private JComboBox tipoImpresionTicket = new JComboBox();
    private JLabel jLabel13 = new JLabel();
    private JLabel jLabel14 = new JLabel();
    private JComboBox tamanoOrdenEnvio = new JComboBox();
    private JComboBox vendedorFactura = new JComboBox();
    private JLabel jLabel15 = new JLabel();
    private JComboBox buscarProductoPor = new JComboBox();
    private JLabel jLabel16 = new JLabel();
    private JTabbedPane jTabbedPane1 = new JTabbedPane();
    private JButton jButton3 = new JButton();
    private JPanel jPanel4 = new JPanel();
    private JScrollPane jScrollPane2 = new JScrollPane();
    private XYLayout xYLayout4 = new XYLayout();
    private JButton jButton6 = new JButton();
    private JLabel logo = new JLabel();
    private JScrollPane jScrollPane3 = new JScrollPane();
    private JTextArea condicionesGarantia = new JTextArea();
    private JScrollPane jScrollPane4 = new JScrollPane();
    private JTextArea condicionesCotizacion = new JTextArea();
    private JComboBox modoImpresionFacturas = new JComboBox();
    private JLabel jLabel17 = new JLabel();
    private JPanel jPanel5 = new JPanel();
    private XYLayout xYLayout5 = new XYLayout();
    private JComboBox pedirDui = new JComboBox();
    private JComboBox utilizarCorrelativos = new JComboBox();
    private JLabel jLabel18 = new JLabel();
    private JLabel jLabel19 = new JLabel();
    private JPanel jPanel6 = new JPanel();
    private XYLayout xYLayout6 = new XYLayout();
    private JScrollPane jScrollPane5 = new JScrollPane();
    private JButton jButton7 = new JButton();
    private JLabel firmaCotizacion = new JLabel();
    private JLabel jLabel110 = new JLabel();
    private JComboBox abrirCajaRegistradora = new JComboBox();
    private JComboBox cotizacionesSinIva = new JComboBox();
    private JLabel jLabel111 = new JLabel();
    private JComboBox elegirBodega = new JComboBox();
    private JLabel jLabel112 = new JLabel();
    private JLabel jLabel113 = new JLabel();
    private JLabel jLabel114 = new JLabel();
    private JComboBox desglosarIvaCcf = new JComboBox();
    private JComboBox desglosarIvaProductos = new JComboBox();
    private JLabel jLabel115 = new JLabel();
    private JComboBox ventasSinIva = new JComboBox();
    private JLabel jLabel1 = new JLabel();
    private JLabel lblLimiteCaja = new JLabel();
    private JTextField txtLimiteCaja = new JTextField();
    private JLabel lblDUIObligatorio = new JLabel();
    private JComboBox pedirDuiObligatorio = new JComboBox();
    private JLabel lblDUIObligatorio1 = new JLabel();
    private JComboBox comprasCalcularRetencion = new JComboBox();
    /**
     * Items carry an id ("0", "1" or "2") and a label; SelectValue selects by passing a new bean
     * with only the id and an empty label, so whether it matches depends on how
     * beansGenericoString compares instances.
     */
    private JComboBox<beansGenericoString> configFechaIvaCompras = new JComboBox<beansGenericoString>();
    private JLabel lblDUIObligatorio2 = new JLabel();
    private Label label1 = new Label();
    private JComboBox comboValidarExistenciasSeriales = new JComboBox();
    private Label label2 = new Label();
    private JComboBox comboSerialesObligatorios = new JComboBox();
    private JLabel jLabel20 = new JLabel();
    private JComboBox comboMostrarCostoOrdenes = new JComboBox();
    private JLabel jLabel21 = new JLabel();
    private JComboBox comboCostoRecepciones = new JComboBox();
    private JLabel jLabel22 = new JLabel();
    private JLabel jLabel23 = new JLabel();
    private JComboBox comboCentrosCostos = new JComboBox();
    private JComboBox comboCentrosCostosVentas = new JComboBox();
    private JLabel jLabel24 = new JLabel();
    private JComboBox comboSerialesObligatoriosC = new JComboBox();
    private JLabel jLabel25 = new JLabel();
    private JTextField Inicial = new JTextField();
    private JLabel jLabel26 = new JLabel();
    private JTextField meta = new JTextField();
    private JLabel lblGerente = new JLabel();
    private JLabel lblSupervisor = new JLabel();
    private JTextField txtGerente = new JTextField();
    private JTextField txtSupervisor = new JTextField();
    private JButton btnGerente = new JButton();
    private JButton btnSupervisor = new JButton();
    private JTextField txtIdGerente = new JTextField();
    private JTextField txtIdSupervisor = new JTextField();
    private JLabel jLabel27 = new JLabel();
    private JTextField txtCodigoPuntoVentaDTE = new JTextField();
    private JComboBox cbCodigoEstablecimientoDTE = new JComboBox();
    private JLabel jLabel28 = new JLabel();
    private JLabel jLabel29 = new JLabel();
    private JTextField txtCodigoDTE = new JTextField();
    private JLabel jLabel30 = new JLabel();
    private JTextField SegundoNombre = new JTextField();
    private JComboBox departamento = new JComboBox();
    private JComboBox municipio = new JComboBox();
    private JLabel jLabel31 = new JLabel();
    private JLabel jLabel32 = new JLabel();
    private JScrollPane jScrollPane6 = new JScrollPane();
    private JTable tableCategorias = new JTable();
    ApplicationMessages Ap=new ApplicationMessages();
    GeneralTools Gt = new GeneralTools();
    DTETools dt = new DTETools();
    /**
     * Helper bound to tableCategorias that loads and saves the WMS categories of the selected
     * branch; it is created in the constructor after jbInit so the table already sits in its tab.
     */
    private CatalogoSucursales_CategoriasWms categorias;


    /**
     * Builds the form and then fills data in an order that matters: widgets and listeners first,
     * then the branch list with no row selected, then the lookup combos, so no branch is loaded
     * before its combos have items. Any exception is only printed, which can leave a partly built
     * window.
     */
    public CatalogoSucursales(Connection conn)
    {
        try
        {
            this.conn = conn;
            // Must run before LoadTable: it registers the selection listener on the table's
            // selection model, and setModel later keeps that same selection model, so the listener
            // stays attached.
            jbInit();
            this.setResizable(false);
            // LoadTable ends with clearSelection, so no branch is loaded yet and SelectValue does
            // not run against combos that are still empty.
            LoadTable();
            this.Gt.centerFrame(this);
            // Fills idTipoCaja and nombreTipoCaja together; SelectValue and Actualizar depend on
            // their positions matching one to one.
            this.Gt.loadTiposCajaChica(conn, idTipoCaja, nombreTipoCaja);
            this.dt.loadTipoEstablecimiento(conn, cbCodigoEstablecimientoDTE);
            this.setIconImage(GeneralTools.iconoWifin);
            // Loads the department items; the municipio list is filled later by
            // departamento_actionPerformed when a department is chosen.
            this.Gt.loadDepartamentosDTE(conn, departamento, "-- Departamento -- ");
            this.categorias = new CatalogoSucursales_CategoriasWms(conn, tableCategorias);
            // Hides or shows the DTE code fields according to ConstantesSistema; Actualizar checks
            // the same flag to decide whether to write the DTE columns.
            VerDTE();
            // Shows the meta, manager and supervisor fields only when the database name from LogIn
            // contains "jdr". This visibility also decides what Actualizar writes: with
            // txtIdGerente hidden, GERENTE_SUCURSAL and SUPERVISOR_SUCURSAL are set to NULL.
            if(LogIn.getBaseDatos().indexOf("jdr") >= 0){
                meta.setVisible(true);
                jLabel26.setVisible(true);
                txtGerente.setVisible(true);
                lblGerente.setVisible(true);
                txtSupervisor.setVisible(true);
                lblSupervisor.setVisible(true);
                txtIdGerente.setVisible(true);
                txtIdSupervisor.setVisible(true);
                btnGerente.setVisible(true);
                btnSupervisor.setVisible(true);
            } else {
                meta.setVisible(false);
                jLabel26.setVisible(false);
                txtGerente.setVisible(false);
                lblGerente.setVisible(false);
                txtSupervisor.setVisible(false);
                lblSupervisor.setVisible(false);
                txtIdGerente.setVisible(false);
                txtIdSupervisor.setVisible(false);
                btnGerente.setVisible(false);
                btnSupervisor.setVisible(false);
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Lays out the whole window: the content pane uses absolute bounds (null layout), while each
     * tab panel uses XYLayout with XYConstraints. It also attaches every listener, sets labels and
     * fonts, starts every input disabled or read-only, and fills the fixed combo items, whose
     * positions are stored by index in the database.
     */
    private void jbInit() throws Exception
    {
        getContentPane().setLayout(null);
        jPanel4.setLayout(xYLayout4);
        jScrollPane2.setHorizontalScrollBarPolicy(JScrollPane.
                                                  HORIZONTAL_SCROLLBAR_ALWAYS);
        jScrollPane2.setVerticalScrollBarPolicy(JScrollPane.
                                                VERTICAL_SCROLLBAR_ALWAYS);
        jPanel5.setBorder(BorderFactory.createEtchedBorder(1));
        jPanel5.setLayout(xYLayout5);
        jPanel6.setLayout(xYLayout6);
        // Locks the panels before the individual disable calls below; the per-field
        // setEnabled(false) and setEditable(false) calls later in this method also leave each
        // control read-only until SetEditableUpdate runs.
        SetNotEditable();
        pedirDui.setEnabled(false);
        pedirDuiObligatorio.setEnabled(false);
        utilizarCorrelativos.setEnabled(false);
        this.setSize(new Dimension(857, 675));
        this.setTitle("Catalogo de Sucursales");
        jPanel3.setLayout(xYLayout3);
        jPanel1.setBorder(BorderFactory.createEtchedBorder(1));
        jPanel1.setLayout(xYLayout1);
        // Left column of the window: the branch list takes x 5 to 325, and the tabs, the confirm
        // panel and the edit panel all start at x 330 to its right.
        jScrollPane1.setBounds(new Rectangle(5, 5, 320, 640));
        jPanel2.setLayout(xYLayout2);
        jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jTable1.addMouseListener(new MouseAdapter() {
                public void mouseClicked(MouseEvent e) 
                {
                    jTable1_mouseClicked(e);
                }
            });
        jLabel2.setText("C\u00f3digo:");
        jLabel2.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel3.setText("Nombre:");
        jLabel3.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jButton1.setFont(new Font("Verdana", Font.PLAIN, 11));
        jButton1.setEnabled(false);
        jButton2.setFont(new Font("Verdana", Font.PLAIN, 11));
        jButton2.setEnabled(false);
        // General tab grid: labels sit at x 8 and inputs at x 193, and rows step down by 25 pixels
        // (3, 28, 53, ...), so a new field must take a free row or shift the rest.
        jPanel1.add(jLabel31,          new XYConstraints(8, 178, 85, 20));
        jPanel1.add(municipio,          new XYConstraints(193, 178, 220, 20));
        jPanel1.add(departamento,         new XYConstraints(193, 153, 220, 20));
        jPanel1.add(SegundoNombre,            new XYConstraints(193, 253, 270, 20));
        jPanel1.add(jLabel30,            new XYConstraints(8, 258, 120, 15));
        jPanel1.add(txtCodigoDTE,           new XYConstraints(383, 3, 80, 20));
        jPanel1.add(jLabel29,           new XYConstraints(293, 8, 80, 15));
        jPanel1.add(jLabel28,          new XYConstraints(8, 358, 180, 15));
        jPanel1.add(cbCodigoEstablecimientoDTE,          new XYConstraints(193, 353, 270, 20));
        jPanel1.add(txtCodigoPuntoVentaDTE,           new XYConstraints(193, 328, 70, 20));
        jPanel1.add(jLabel27,       new XYConstraints(8, 333, 140, 15));
        jPanel1.add(txtIdSupervisor, new XYConstraints(193, 303, 60, 20));
        jPanel1.add(txtIdGerente, new XYConstraints(193, 278, 60, 20));
        jPanel1.add(btnSupervisor,  new XYConstraints(468, 303, 20, 20));
        jPanel1.add(btnGerente, new XYConstraints(468, 278, 20, 20));
        jPanel1.add(txtSupervisor,         new XYConstraints(258, 303, 205, 20));
        jPanel1.add(txtGerente,         new XYConstraints(258, 278, 205, 20));
        jPanel1.add(lblSupervisor, new XYConstraints(8, 308, 135, 15));
        jPanel1.add(lblGerente, new XYConstraints(8, 283, 135, 15));
        jPanel1.add(meta,  new XYConstraints(363, 203, 100, 20));
        jPanel1.add(jLabel26,  new XYConstraints(328, 208, 40, 14));
        jPanel1.add(Inicial,  new XYConstraints(193, 228, 100, 20));
        jPanel1.add(jLabel25,               new XYConstraints(8, 238, 40, 15));
        jPanel1.add(Direccion1,    new XYConstraints(8, 158, 110, 15));
        jPanel1.add(fax,   new XYConstraints(348, 53, 115, 20));
        jPanel1.add(jLabel9,      new XYConstraints(308, 58, 35, 15));
        jPanel1.add(direccion, new XYConstraints(193, 128, 270, 20));
        jPanel1.add(Direccion,    new XYConstraints(8, 133, 110, 15));
        jPanel1.add(email,          new XYConstraints(193, 78, 220, 20));
        jPanel1.add(jLabel7,        new XYConstraints(8, 83, 120, 15));
        jPanel1.add(supervisor,        new XYConstraints(193, 103, 220, 20));
        jPanel1.add(jLabel6,  new XYConstraints(8, 108, 90, 15));
        jPanel1.add(jLabel5,    new XYConstraints(8, 58, 50, 15));
        jPanel1.add(pbx,            new XYConstraints(193, 53, 110, 20));
        jPanel1.add(Campo4,     new XYConstraints(193, 203, 70, 20));
        jPanel1.add(Campo2,   new XYConstraints(193, 28, 270, 20));
        jPanel1.add(jLabel4,  new XYConstraints(8, 208, 135, 15));
        jPanel1.add(Campo1,   new XYConstraints(193, 3, 45, 20));
        jPanel1.add(jLabel3,    new XYConstraints(8, 33, 50, 15));
        jPanel1.add(jLabel2,     new XYConstraints(8, 8, 50, 15));
        // jButton1 (save) and jButton2 share the same spot in jPanel3; SetEditableDelete hides
        // jButton1 and shows jButton2, so only one of them is meant to be visible at a time.
        jPanel3.add(jButton1,  new XYConstraints(236, 5, 35, 30));
        jPanel3.add(jButton2,     new XYConstraints(236, 5, 35, 30));
        jScrollPane2.getViewport().add(logo, null);
        // Logo tab: the image label scrolls in jScrollPane2 above a full-width button that opens
        // the file chooser (jButton6).
        jPanel4.add(jButton6, new XYConstraints(0, 435, 505, 40));
        jPanel4.add(jScrollPane2,  new XYConstraints(0, 0, 505, 435));
        jPanel5.add(jLabel32,      new XYConstraints(13, 463, 110, 15));
        jPanel5.add(aplicaWms,           new XYConstraints(203, 458, 60, 20));
        jPanel5.add(comboSerialesObligatoriosC,         new XYConstraints(438, 408, 55, 20));
        jPanel5.add(jLabel24,            new XYConstraints(283, 413, 155, 15));
        jPanel5.add(comboCentrosCostosVentas,           new XYConstraints(438, 383, 55, 20));
        jPanel5.add(comboCentrosCostos,          new XYConstraints(438, 358, 55, 20));
        jPanel5.add(jLabel23,             new XYConstraints(283, 388, 165, 15));
        jPanel5.add(jLabel22,            new XYConstraints(283, 363, 165, 15));
        jPanel5.add(comboCostoRecepciones,             new XYConstraints(438, 333, 55, 20));
        jPanel5.add(jLabel21,              new XYConstraints(283, 338, 155, 15));
        jPanel5.add(comboMostrarCostoOrdenes,              new XYConstraints(438, 308, 55, 20));
        jPanel5.add(jLabel20,           new XYConstraints(283, 313, 150, 15));
        jPanel5.add(comboSerialesObligatorios,           new XYConstraints(438, 8, 55, 20));
        jPanel5.add(label2,             new XYConstraints(278, 13, 150, 15));
        jPanel5.add(comboValidarExistenciasSeriales,           new XYConstraints(438, 33, 55, 20));
        jPanel5.add(label1, new XYConstraints(278, 38, 155, 15));
        jPanel5.add(lblDUIObligatorio2,   new XYConstraints(13, 438, 175, 15));
        jPanel5.add(configFechaIvaCompras,               new XYConstraints(203, 433, 190, 20));
        jPanel5.add(comprasCalcularRetencion,           new XYConstraints(438, 283, 55, 20));
        jPanel5.add(lblDUIObligatorio1,   new XYConstraints(283, 288, 155, 15));
        jPanel5.add(pedirDuiObligatorio,            new XYConstraints(438, 258, 55, 20));
        jPanel5.add(lblDUIObligatorio,    new XYConstraints(283, 263, 155, 15));
        jPanel5.add(txtLimiteCaja,     new XYConstraints(388, 233, 105, 20));
        jPanel5.add(lblLimiteCaja,   new XYConstraints(283, 238, 110, 15));
        jPanel5.add(ventasSinIva,         new XYConstraints(203, 408, 75, 20));
        jPanel5.add(jLabel115,    new XYConstraints(13, 413, 185, 15));
        jPanel5.add(desglosarIvaProductos,         new XYConstraints(203, 358, 75, 20));
        jPanel5.add(desglosarIvaCcf,         new XYConstraints(203, 333, 75, 20));
        jPanel5.add(jLabel114,    new XYConstraints(13, 363, 200, 15));
        jPanel5.add(jLabel113,    new XYConstraints(13, 338, 185, 15));
        jPanel5.add(jLabel112,    new XYConstraints(13, 388, 185, 15));
        jPanel5.add(elegirBodega,                  new XYConstraints(203, 383, 75, 20));
        jPanel5.add(jLabel111,      new XYConstraints(13, 313, 185, 15));
        jPanel5.add(cotizacionesSinIva,             new XYConstraints(203, 308, 75, 20));
        jPanel5.add(abrirCajaRegistradora,             new XYConstraints(203, 283, 75, 20));
        jPanel5.add(jLabel110,   new XYConstraints(13, 288, 185, 15));
        jPanel5.add(jLabel19,   new XYConstraints(13, 263, 185, 15));
        jPanel5.add(jLabel18,   new XYConstraints(13, 238, 185, 15));
        jPanel5.add(utilizarCorrelativos,          new XYConstraints(203, 258, 75, 20));
        jPanel5.add(pedirDui,            new XYConstraints(203, 233, 75, 20));
        jPanel5.add(permitirTransito,   new XYConstraints(203, 8, 70, 20));
        jPanel5.add(jLabel11,      new XYConstraints(13, 38, 170, 15));
        jPanel5.add(jLabel12,       new XYConstraints(13, 63, 170, 15));
        jPanel5.add(jLabel10,    new XYConstraints(13, 88, 185, 15));
        jPanel5.add(jLabel13,    new XYConstraints(13, 113, 155, 15));
        jPanel5.add(jLabel14,   new XYConstraints(13, 138, 155, 15));
        jPanel5.add(jLabel15,     new XYConstraints(13, 163, 155, 15));
        jPanel5.add(jLabel16,           new XYConstraints(13, 188, 155, 15));
        jPanel5.add(jLabel17,     new XYConstraints(13, 213, 185, 15));
        jPanel5.add(modoImpresionFacturas,      new XYConstraints(203, 208, 290, 20));
        jPanel5.add(buscarProductoPor,        new XYConstraints(203, 183, 290, 20));
        jPanel5.add(vendedorFactura,        new XYConstraints(203, 158, 290, 20));
        jPanel5.add(tipoImpresionTicket,     new XYConstraints(203, 108, 220, 20));
        jPanel5.add(tamanoOrdenEnvio,         new XYConstraints(203, 133, 220, 20));
        jPanel5.add(nombreTipoCaja,          new XYConstraints(203, 83, 220, 20));
        jPanel5.add(cargarInventario,   new XYConstraints(203, 58, 220, 20));
        jPanel5.add(validarInventario,   new XYConstraints(203, 33, 70, 20));
        jPanel5.add(jLabel8,      new XYConstraints(13, 13, 175, 15));
        // Tab order fixes the indices used elsewhere: General 0, Configuraciones 1, Logo 2, Cond.
        // Garantia 3, Cond. Cotizacion 4, Firma Cotizacion 5, Categorias WMS 6, Cond. O. de Compra
        // 7.
        jTabbedPane1.addTab("General", jPanel1);
        jTabbedPane1.addTab("Configuraciones", jPanel5);
        jTabbedPane1.addTab("Logo", jPanel4);
        jScrollPane3.getViewport().add(condicionesGarantia, null);
        jTabbedPane1.addTab("Cond. Garantia", jScrollPane3);
        jScrollPane4.getViewport().add(condicionesCotizacion, null);
        jTabbedPane1.addTab("Cond. Cotizacion", jScrollPane4);
        jScrollPane5.getViewport().add(firmaCotizacion, null);
        jPanel6.add(jButton7, new XYConstraints(0, 435, 500, 35));
        jPanel6.add(jScrollPane5, new XYConstraints(0, 0, 500, 430));
        jTabbedPane1.addTab("Firma Cotizacion", jPanel6);
        jScrollPane6.getViewport().add(tableCategorias, null);
        // Index 6 is hard-coded in SelectValue and aplicaWms_actionPerformed to enable this tab
        // only when aplicaWms is checked; inserting or reordering tabs before it would make them
        // enable the wrong tab.
        jTabbedPane1.addTab("Categorias WMS", jScrollPane6);
        jScrollPane7.getViewport().add(condicionesOCompra, null);
        jTabbedPane1.addTab("Cond. O. de Compra", jScrollPane7);
        getContentPane().add(jTabbedPane1, null);
        getContentPane().add(jPanel3, null);
        jPanel2.add(jButton5,  new XYConstraints(233, 8, 40, 30));
        getContentPane().add(jPanel2, null);
        jScrollPane1.getViewport().add(jTable1, null);
        getContentPane().add(jScrollPane1, null);
        // The listener is attached to this selection model rather than to the table model, so it
        // survives LoadTable calling setModel.
        ListSelectionModel rowSM = jTable1.getSelectionModel();
        jButton2.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    jButton2_actionPerformed(e);
                }
            });
        jButton1.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    jButton1_actionPerformed(e);
                }
            });
        jButton5.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
                jButton5_actionPerformed(e);
            }
        });
        Campo1.setEditable(false);
        //Ignore extra messages.
        rowSM.addListSelectionListener(new ListSelectionListener()
            {
                public void valueChanged(ListSelectionEvent e)
                {
                    // Skips the intermediate events fired while a mouse drag is still changing the
                    // selection, so a branch is queried only once the selection settles.
                    if (e.getValueIsAdjusting())
                        return;

                    lsm = (ListSelectionModel) e.getSource();
                    if (lsm.isSelectionEmpty())
                    {
                        //no rows are selected
                        System.out.println("No rows are selected.");
                    }
                    else
                    {
                        TableModel model1 = jTable1.getModel();

                        // With several rows selected, only the lowest index is loaded; the code is
                        // taken from column 0 of the model, which holds id_sucursal.
                        int selectedRow = lsm.getMinSelectionIndex();
                        Object data =
                                model1.getValueAt(selectedRow, 0);

                        // Loads the branch and then relocks the form, so clicking another row
                        // while editing drops any unsaved changes and leaves edit mode.
                        SelectValue(data.toString());
                        SelectedItem = true;
                        SetNotEditable();
                    }
                }
            });
        jLabel32.setText("Aplica WMS:");
        jLabel31.setText("Municipio:");
        jLabel31.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel30.setText("Nombre Comercial:");
        jLabel29.setText("Codigo DTE:");
        jLabel27.setText("Cod Punto Venta DTE:");
        jLabel28.setText("Tipo Establecimiento DTE:");
        btnGerente.setText("jButton4"); 
        btnGerente.addActionListener(new ActionListener()  { 
            public void actionPerformed(ActionEvent e)  { 
            btnGerente_actionPerformed(e); 
            } 
        }); 
        btnSupervisor.setText("jButton8"); 
        btnSupervisor.addActionListener(new ActionListener() { 
            public void actionPerformed(ActionEvent e)  { 
                btnSupervisor_actionPerformed(e); 
            } 
        }); 
        lblSupervisor.setText("Supervisor Tienda:"); 
        lblSupervisor.setFont(new Font("Tahoma", Font.PLAIN, 13)); 
        lblGerente.setText("Gerente Tienda:"); 
        lblGerente.setFont(new Font("Tahoma", Font.PLAIN, 13)); 
        jLabel26.setText("Meta:"); 
        cbCodigoEstablecimientoDTE.setEnabled(false); 
        txtCodigoDTE.setEditable(false); 
        txtCodigoPuntoVentaDTE.setEditable(false); 
        SegundoNombre.setEditable(false); 
        // Choosing a department reloads the municipio list. Programmatic selection in SelectValue
        // also fires this listener, which is why SelectValue sets departamento before municipio.
        departamento.addActionListener(new ActionListener()  { 
           public void actionPerformed(ActionEvent e) { 
               departamento_actionPerformed(e); 
           } 
        }); 
        municipio.addActionListener(new ActionListener() { 
           public void actionPerformed(ActionEvent e) { 
               municipio_actionPerformed(e);
           }
        });
         meta.setEditable(false); 
         txtGerente.setEditable(false); 
         txtSupervisor.setEditable(false); 
         txtIdGerente.setEditable(false); 
         txtIdSupervisor.setEditable(false); 
         Inicial.setEditable(false); 
         // Caps what can be typed into Inicial at four characters; see Inicial_keyTyped.
         Inicial.addKeyListener(new KeyAdapter()  { 
           public void keyTyped(KeyEvent e)  { 
               Inicial_keyTyped(e);
           } 
         }); 
         jLabel25.setText("Inicial:"); 
         jLabel25.setFont(new Font("Tahoma", Font.PLAIN, 13)); 
         comboSerialesObligatoriosC.setEnabled(false); 
         comboSerialesObligatoriosC.setFont(new Font("Tahoma", Font.PLAIN, 13)); 
         jLabel24.setText("Seriales Obligatorios C."); 
         jLabel24.setFont(new Font("Tahoma", Font.PLAIN, 13)); 
         comboCentrosCostosVentas.setFont(new Font("Tahoma", Font.PLAIN, 13));
         comboCentrosCostosVentas.setEnabled(false);
         jLabel22.setText("Utilizar Centros de Costos:");
        jLabel22.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel23.setText("Util.Cent.de Costos Ventas:");
        jLabel23.setFont(new Font("Tahoma", Font.PLAIN, 13));
        comboCentrosCostos.setFont(new Font("Tahoma", Font.PLAIN, 13));
        comboCentrosCostos.setEnabled(false);
        jLabel21.setText("Perm.mod.Costo Rec.Parc.");
        jLabel21.setFont(new Font("Tahoma", Font.PLAIN, 13));
        comboCostoRecepciones.setEnabled(false);
        comboMostrarCostoOrdenes.setEnabled(false);
        jLabel20.setText("Mostrar Costo en OE/OR:");
        jLabel20.setFont(new Font("Tahoma", Font.PLAIN, 13));
        comboSerialesObligatorios.setEnabled(false);
        label2.setText("Seriales Obligatorios V.:");
        label2.setFont(new Font("Tahoma", Font.PLAIN, 13));
        comboValidarExistenciasSeriales.setFont(new Font("Tahoma", Font.PLAIN, 13));
        comboValidarExistenciasSeriales.setEnabled(false);
        comboMostrarCostoOrdenes.setFont(new Font("Tahoma", Font.PLAIN, 13));
        comboMostrarCostoOrdenes.setEnabled(false);
        label1.setText("Vender solo Series Reg.:");
        label1.setFont(new Font("Tahoma", Font.PLAIN, 13));
        lblDUIObligatorio2.setFont(new Font("Tahoma", Font.PLAIN, 13));
        lblDUIObligatorio2.setText("Fecha Iva en Compras:");
        configFechaIvaCompras.setEnabled(false);
        comprasCalcularRetencion.setEnabled(false);
        comprasCalcularRetencion.setEnabled(false);
        lblDUIObligatorio1.setFont(new Font("Tahoma", Font.PLAIN, 13));
        lblDUIObligatorio1.setText("Compras Calc. Ret/Perc.:");
        pedirDuiObligatorio.setEnabled(false);
        lblDUIObligatorio.setFont(new Font("Tahoma", Font.PLAIN, 13));
        lblDUIObligatorio.setText("Dui Obligat. Fich.Clientes:");
        lblLimiteCaja.setFont(new Font("Tahoma", Font.PLAIN, 13));
        lblLimiteCaja.setText("Limite Caja Gen.:");
        txtLimiteCaja.setEditable(false);
        jLabel1.setText("jLabel1");
        jLabel115.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel115.setText("Ventas agregar precios sin IVA:");
        jLabel114.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel114.setText("Desglosar IVA en Fiche.Product.:");
        jLabel113.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel113.setText("Desglosar IVA en facturas CCF:");
        jLabel112.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel112.setText("Permitir Elegir Bodega:");
        elegirBodega.setEnabled(false);
        desglosarIvaCcf.setEnabled(false);
        desglosarIvaProductos.setEnabled(false);
        ventasSinIva.setEnabled(false);
        jLabel111.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel111.setText("Desglosar Iva en Cotizaciones:");
        jLabel110.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel110.setText("Abrir Caja Registradora en Vta.:");
        abrirCajaRegistradora.setEnabled(false);
        cotizacionesSinIva.setEnabled(false);
        jButton7.setText("Seleccionar Imagen");
        jButton7.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jButton7.setEnabled(false);
        jButton7.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton7_actionPerformed(e);
            }
        });
        jScrollPane5.setHorizontalScrollBarPolicy(JScrollPane.
                                                  HORIZONTAL_SCROLLBAR_ALWAYS);
        jScrollPane5.setVerticalScrollBarPolicy(JScrollPane.
                                                VERTICAL_SCROLLBAR_ALWAYS);
        jLabel19.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel19.setText("Utilizar Correlativos de Sistema:");
        jLabel18.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel18.setText("Pedir DUI en Ventas > 200:");
        jLabel17.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel17.setText("Metodo Impresion Facturas:");
        jButton6.setText("Seleccionar Imagen");
        jButton6.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jButton6.setEnabled(false);
        jButton6.addActionListener(new java.awt.event.ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    jButton6_actionPerformed(e);
                }
            });
        jScrollPane3.setVerticalScrollBarPolicy(JScrollPane.
                                                VERTICAL_SCROLLBAR_ALWAYS);
        jScrollPane3.setHorizontalScrollBarPolicy(JScrollPane.
                                                  HORIZONTAL_SCROLLBAR_NEVER);
        condicionesGarantia.setFont(new Font("Tahoma", Font.PLAIN, 13));
        condicionesGarantia.setWrapStyleWord(true);
        condicionesGarantia.setLineWrap(true);
        jScrollPane4.setVerticalScrollBarPolicy(JScrollPane.
                                                VERTICAL_SCROLLBAR_ALWAYS);
        condicionesCotizacion.setWrapStyleWord(true);
        condicionesCotizacion.setFont(new Font("Tahoma", Font.PLAIN, 13));
        condicionesCotizacion.setLineWrap(true);
        condicionesOCompra.setWrapStyleWord(true);
        condicionesOCompra.setFont(new Font("Tahoma", Font.PLAIN, 13));
        condicionesOCompra.setLineWrap(true);
        modoImpresionFacturas.setEnabled(false);
        modoImpresionFacturas.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jButton3.setText("jButton3");
        jTabbedPane1.setBounds(new Rectangle(330, 5, 510, 535));
        jTabbedPane1.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel16.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel16.setText("Buscar Producto Por:");
        jLabel15.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel15.setText("Vendedor En Facturar:");
        buscarProductoPor.setEnabled(false);
        buscarProductoPor.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel14.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel14.setText("Tama\u00f1o de Orden Envio:");
        tamanoOrdenEnvio.setEnabled(false);
        tamanoOrdenEnvio.setFont(new Font("Tahoma", Font.PLAIN, 13));
        vendedorFactura.setFont(new Font("Tahoma", Font.PLAIN, 13));
        vendedorFactura.setEnabled(false);
        tipoImpresionTicket.setEnabled(false);
        tipoImpresionTicket.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel13.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel13.setText("Tipo Impresion Ticket:");
        cargarInventario.setEnabled(false);
        cargarInventario.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel12.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel12.setText("Cargar Inventario:");
        validarInventario.setEnabled(false);
        validarInventario.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel11.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel11.setText("Salidas solo Con Existencias:");
        jLabel10.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel10.setText("Tipo de Caja General:");
        nombreTipoCaja.setEnabled(false);
        nombreTipoCaja.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel8.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel8.setText("Permitir Ventas en c.Entrega:");
        permitirTransito.setEnabled(false);
        permitirTransito.setFont(new Font("Tahoma", Font.PLAIN, 13));
        Direccion1.setText("Departamento:");
        Direccion1.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel9.setText("Fax:");
        jLabel9.setFont(new Font("Tahoma", Font.PLAIN, 13));
        fax.setFont(new Font("Tahoma", Font.PLAIN, 13));
        fax.setEditable(false);
        new ImageIcon(getClass().getResource(Gt.FICHEROS_IMAGEN_ELIMINAR));
        Icon Edit = new ImageIcon(getClass().getResource(Gt.FICHEROS_IMAGEN_EDITAR));
        new ImageIcon(getClass().getResource(Gt.FICHEROS_IMAGEN_NUEVO));
        Icon Ok = new ImageIcon(getClass().getResource(Gt.FICHEROS_IMAGEN_OK));
        direccion.setFont(new Font("Tahoma", Font.PLAIN, 13));
        direccion.setEditable(false);
        Direccion.setText("Direccion:");
        Direccion.setFont(new Font("Tahoma", Font.PLAIN, 13));
        email.setFont(new Font("Tahoma", Font.PLAIN, 13));
        email.setEditable(false);
        jLabel7.setText("Correo Electronico:");
        jLabel7.setFont(new Font("Tahoma", Font.PLAIN, 13));
        supervisor.setFont(new Font("Tahoma", Font.PLAIN, 13));
        supervisor.setEditable(false);
        jLabel6.setText("Supervisor:");
        jLabel6.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel5.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel5.setText("PBX:");
        pbx.setEditable(false);
        pbx.setFont(new Font("Tahoma", Font.PLAIN, 13));
        
        this.addWindowListener(new WindowAdapter()
            {
                public void windowClosing(WindowEvent e)
                {
                    this_windowClosing(e);
                }
            });
        Campo4.setFont(new Font("Tahoma", Font.PLAIN, 13));
        Campo4.setEnabled(false);
        Campo2.setFont(new Font("Tahoma", Font.PLAIN, 13));
        Campo2.setEditable(false);
        jLabel4.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel4.setText("Gran Contribuyente:");
        jButton1.setIcon(Ok);
        jButton2.setIcon(Ok);
        jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        jButton5.setToolTipText("Actualizar Registro");
        jPanel3.setBorder(BorderFactory.createEtchedBorder(1));
        jPanel3.setBounds(new Rectangle(330, 545, 510, 45));
        Campo1.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jPanel2.setBorder(BorderFactory.createEtchedBorder(1));
        jPanel2.setBounds(new Rectangle(330, 595, 510, 50));
        aplicaWms.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                aplicaWms_actionPerformed(e);
            }
        });
         jButton5.setIcon(Edit);
         // Yes/no combos put a placeholder at index 0, "Si" at 1 and "No" at 2. Actualizar writes
         // the three serial options as 'No' only for index 2, so a placeholder left at index 0 is
         // stored as 'Si'.
         comboSerialesObligatorios.addItem("- Elija -");
         comboSerialesObligatorios.addItem("Si");
         comboSerialesObligatorios.addItem("No");
         comboSerialesObligatoriosC.addItem("- Elija -");
         comboSerialesObligatoriosC.addItem("Si");
         comboSerialesObligatoriosC.addItem("No");
         comboValidarExistenciasSeriales.addItem("- Elija -");
         comboValidarExistenciasSeriales.addItem("Si");
         comboValidarExistenciasSeriales.addItem("No");
         // Replaces the model so this combo has no placeholder; Actualizar compares its text with
         // "NO" ignoring case and writes 'Si' for anything else.
         comboMostrarCostoOrdenes.setModel(new DefaultComboBoxModel<>());
         comboMostrarCostoOrdenes.addItem("Si");
         comboMostrarCostoOrdenes.addItem("No");
         // "No" comes first so the index equals the stored flag: SelectValue maps a false column
         // to index 0 and true to 1, and Actualizar writes getSelectedIndex directly (0 or 1). The
         // two centros de costos combos below follow the same rule.
         comboCostoRecepciones.addItem("No");
         comboCostoRecepciones.addItem("Si");
         modoImpresionFacturas.addItem("-- Elija --");
         modoImpresionFacturas.addItem("Enviar directo a Impresiora");
         modoImpresionFacturas.addItem("Mostrar cuadro dialogo");
         modoImpresionFacturas.addItem("Mostrar vista previa");
         pedirDui.addItem("-- Elija --");
         pedirDui.addItem("Si");
         pedirDui.addItem("No");
         utilizarCorrelativos.addItem("-- Elija --");
         utilizarCorrelativos.addItem("Si");
         utilizarCorrelativos.addItem("No");
         abrirCajaRegistradora.addItem("-- Elija --");
         abrirCajaRegistradora.addItem("Si");
         abrirCajaRegistradora.addItem("No");
         cotizacionesSinIva.addItem("-- Elija --");
         cotizacionesSinIva.addItem("Si");
         cotizacionesSinIva.addItem("No");
         elegirBodega.addItem("-- Elija --");
         elegirBodega.addItem("Si");
         elegirBodega.addItem("No");
         desglosarIvaCcf.addItem("-- Elija --");
         desglosarIvaCcf.addItem("Si");
         desglosarIvaCcf.addItem("No");
         desglosarIvaProductos.addItem("-- Elija --");
         desglosarIvaProductos.addItem("Si");
         desglosarIvaProductos.addItem("No");
         ventasSinIva.addItem("-- Elija --");
         ventasSinIva.addItem("Si");
         ventasSinIva.addItem("No");
         pedirDuiObligatorio.addItem("-- Elija --");
         pedirDuiObligatorio.addItem("Si");
         pedirDuiObligatorio.addItem("No");
         comprasCalcularRetencion.addItem("-- Elija --");
         comprasCalcularRetencion.addItem("Si");
         comprasCalcularRetencion.addItem("No");
         Campo4.addItem("--Elija--");
         Campo4.addItem("Si");
         Campo4.addItem("No");
         permitirTransito.addItem("--Elija--");
         permitirTransito.addItem("Si");
         permitirTransito.addItem("No");

         validarInventario.addItem("--Elija--");
         validarInventario.addItem("Si");
         validarInventario.addItem("No");
         // Index-stored combos: cargarInventario, tipoImpresionTicket, tamanoOrdenEnvio,
         // vendedorFactura, buscarProductoPor and modoImpresionFacturas save their position, so
         // "Por Recepciones Parciales de Compra" is stored as 2. Reordering or inserting items
         // changes what existing rows mean.
         cargarInventario.addItem("-- Elija --");
         cargarInventario.addItem("Por Documento de Compra");
         cargarInventario.addItem("Por Recepciones Parciales de Compra");
         cargarInventario.addItem("Preguntar al Guardar Compra");
         tipoImpresionTicket.addItem("--Elija--");
         tipoImpresionTicket.addItem("Al Guardar El Ticket");
         tipoImpresionTicket.addItem("Al Agregar un Producto");
         tamanoOrdenEnvio.addItem("--Elija--");
         tamanoOrdenEnvio.addItem("Libre");
         tamanoOrdenEnvio.addItem("Igual a Nota Remision.");
         vendedorFactura.addItem("--Elija--");
         vendedorFactura.addItem("Seleccionar al Facturar");
         vendedorFactura.addItem("Seleccionar usuario conectado");
         vendedorFactura.addItem("Seleccionar vendedor asociado al Cliente");
         vendedorFactura.addItem("Pedir Contraseña");
         buscarProductoPor.addItem("--Elija--");
         buscarProductoPor.addItem("Por Codigo");
         buscarProductoPor.addItem("Por UPC/Codigo Barra");
         // The id of each bean, not its position, is what Actualizar writes to
         // config_fecha_iva_compras, so the labels can be reordered as long as the ids stay.
         configFechaIvaCompras.addItem(new beansGenericoString("0", "- Elija -"));
         configFechaIvaCompras.addItem(new beansGenericoString("1", "Diferente a Fec.Contable"));
         configFechaIvaCompras.addItem(new beansGenericoString("2", "Igual a Fec.Contable"));
         comboCentrosCostos.addItem("No");
         comboCentrosCostos.addItem("Si");
         comboCentrosCostosVentas.addItem("No");
         comboCentrosCostosVentas.addItem("Si");
     }

    private void jTable1_mouseClicked(MouseEvent e) {
        
    }

    /**
     * Rebuilds the branch list. It clears both vectors, sets the two headers, and appends a
     * code/name pair per row. It then attaches dataModel, sets column widths and a centered gray
     * header renderer, and clears the selection. Only SQLException is caught, and it is only
     * printed.
     */
    private void LoadTable()
    {
        try
        {
            Statement stmt = conn.createStatement();
            // Skips id 0 and any row that has id_sucursal_bodega set; those linked rows are not
            // listed but are updated together with their parent by Actualizar's WHERE clause.
            ResultSet rs = stmt.executeQuery("select id_sucursal, nombre_sucursal from far_sucursales where id_sucursal <> 0 and id_sucursal_bodega is null ORDER BY nombre_sucursal");

            // Clearing first keeps the flat layout aligned: leftover pairs from a previous load
            // would otherwise be counted as extra rows.
            columns.removeAllElements();
            Nombrecolumns.removeAllElements();

            //INICIALIZA COLUMNAS DEL MODELO
            Nombrecolumns.add("Cód.");
            Nombrecolumns.add("Nombre");
            
            while(rs.next())
            {
                columns.add(rs.getString("id_sucursal"));
                columns.add(rs.getString("nombre_sucursal"));
            }

            rs.close();
            stmt.close();

            jTable1.setModel(dataModel);
            // Columns are looked up by header text ("Cód." and "Nombre"), so these widths follow
            // the Nombrecolumns entries added above.
            jTable1.getColumn(jTable1.getColumnName(0)).setPreferredWidth(40);
            jTable1.getColumn(jTable1.getColumnName(1)).setPreferredWidth(260);
            jTable1.setRowHeight(20);
            jTable1.setFont(new Font("Tahoma", Font.PLAIN, 13));
            DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
            renderer.setHorizontalAlignment(SwingConstants.CENTER);
            renderer.setBackground(new Color(224,223,227));
            renderer.setFont(new Font("Verdana",Font.BOLD,10));
            renderer.setBorder(jTable1.getBorder());
            JTableHeader tj = jTable1.getTableHeader();
            tj.setDefaultRenderer(renderer);
            // Leaves the list with nothing selected, so a reload after saving does not reload a
            // branch by itself.
            jTable1.clearSelection();
           
            }catch(SQLException e){System.out.println(e);}
      }

    /**
     * Queries one branch by code and copies each column into its control. Index-stored settings
     * use setSelectedIndex, and a stored number outside a combo's range throws
     * IllegalArgumentException, which is not caught here. Text-stored settings use
     * setSelectedItem: a non-null value that matches no item leaves the previous branch's choice
     * in place, while null clears it.
     */
    public void SelectValue(String code)
    {
        try
        {
            // IFNULL turns missing department, municipio, manager and supervisor into empty
            // strings. The two subqueries add the manager and supervisor names from far_usuarios,
            // so the name fields fill without a second query.
            String sql = "select a.*,IFNULL(a.id_departamento,'') AS DEPARTAMENTO_ID,IFNULL(a.id_ciudad,'') AS MUNICIPIO_ID ,IFNULL(a.GERENTE_SUCURSAL,'') AS GERENTE_SUCURSAL1,IFNULL(a.SUPERVISOR_SUCURSAL,'') AS SUPERVISOR_SUCURSAL1,   IFNULL((select usu.NOMBRE_USUARIO from far_usuarios usu where usu.ID_USUARIO = a.GERENTE_SUCURSAL), '') AS NOMBRE_GERENTE,  IFNULL((select usu.NOMBRE_USUARIO from far_usuarios usu where usu.ID_USUARIO = a.SUPERVISOR_SUCURSAL), '') AS NOMBRE_SUPERVISOR FROM far_sucursales a  WHERE a.id_sucursal = "+code;
            Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery(sql);
            System.out.println(sql);
            while(rs.next())
            {
                Campo1.setText(rs.getString("id_sucursal"));
                Campo2.setText(rs.getString("nombre_sucursal"));
                pbx.setText(rs.getString("pbx"));
                supervisor.setText(rs.getString("supervisor"));
                // Stored value is the item position: 1 selects "Por Documento de Compra", 3
                // selects "Preguntar al Guardar Compra".
                cargarInventario.setSelectedIndex(rs.getInt("cargar_inventario"));

                email.setText(rs.getString("email"));
                direccion.setText(rs.getString("direccion"));
                // Department and municipio are chosen by passing a new bean holding only the id.
                // Department is set first because its listener reloads the municipio list, which
                // must exist before the municipio id can be matched.
                if (!rs.getString("DEPARTAMENTO_ID").equals(0))
                    departamento.setSelectedItem(new beansGenericosString(rs.getString("DEPARTAMENTO_ID"), "", ""));
                else
                    departamento.setSelectedIndex(0);
                if (!rs.getString("MUNICIPIO_ID").equals(0))
                    municipio.setSelectedItem(new beansGenericosString(rs.getString("MUNICIPIO_ID"), "", ""));
                else
                    municipio.setSelectedIndex(0);
                fax.setText(rs.getString("fax"));

                // indexOf gives -1 when the stored id is not among the loaded cash-box types,
                // which clears the selection; jButton1_actionPerformed then refuses to save until
                // a type is chosen.
                nombreTipoCaja.setSelectedIndex(idTipoCaja.indexOf(rs.getString("id_tipo_caja")));
                Campo4.setSelectedItem(rs.getString("gran_contribuyente"));
                permitirTransito.setSelectedItem(rs.getString("PERMITIR_TRANSITO"));
                validarInventario.setSelectedItem(rs.getString("validar_inventario"));
                tipoImpresionTicket.setSelectedIndex(rs.getInt("TIPO_IMPRESION_TICKETS"));
                tamanoOrdenEnvio.setSelectedIndex(rs.getInt("VALIDAR_TAMANO_ORDEN_ENVIO"));
                vendedorFactura.setSelectedIndex(rs.getInt("usuario_vendedor"));
                buscarProductoPor.setSelectedIndex(rs.getInt("LEER_CODIGO_PRODUCTO"));
                condicionesGarantia.setText(rs.getString("condiciones_garantia"));
                condicionesCotizacion.setText(rs.getString("condiciones_cotizacion"));
                condicionesOCompra.setText(rs.getString("CONDICIONES_ORDEN_COMPRA"));
                modoImpresionFacturas.setSelectedIndex(rs.getInt("MODO_IMPRESION_FACTURAS"));
                pedirDui.setSelectedItem(rs.getString("pedir_dui"));
                abrirCajaRegistradora.setSelectedItem(rs.getString("TIENE_CAJA_REGISTRADORA"));
                cotizacionesSinIva.setSelectedItem(rs.getString("MOSTRAR_IVA_COTIZACION"));
                utilizarCorrelativos.setSelectedItem(rs.getString("utilizar_correlativos"));
                elegirBodega.setSelectedItem(rs.getString("permitir_elegir_bodega"));
                desglosarIvaCcf.setSelectedItem(rs.getString("DESGLOSAR_IVA_CCF"));
                desglosarIvaProductos.setSelectedItem(rs.getString("DESGLOSAR_IVA_FICHEROS_PRODUCTOS"));
                ventasSinIva.setSelectedItem(rs.getString("VENTA_AGREGAR_PRECIO_SIN_IVA"));
                txtLimiteCaja.setText(rs.getString("LIMITE_CAJA"));
                pedirDuiObligatorio.setSelectedItem(rs.getString("DUI_OBLIGATORIO"));
                comprasCalcularRetencion.setSelectedItem(rs.getString("CALCULAR_RETENCION_COMPRAS"));
                configFechaIvaCompras.setSelectedItem(new beansGenericoString(rs.getString("config_fecha_iva_compras"), ""));
                comboSerialesObligatorios.setSelectedItem(rs.getString("SERIALES_OBLIGATORIOS"));
                comboValidarExistenciasSeriales.setSelectedItem(rs.getString("VALIDAR_EXISTENCIAS_SERIALES"));
                comboMostrarCostoOrdenes.setSelectedItem(rs.getString("MOSTRAR_COSTOS_ORDENES"));
                // Maps the boolean column onto the "No"/"Si" order: true selects index 1 ("Si"),
                // false selects 0 ("No").
                comboCostoRecepciones.setSelectedIndex(rs.getBoolean("PERMITIR_MODIFICAR_COSTO_RECEPCION") ? 1 : 0);
                comboCentrosCostos.setSelectedIndex(rs.getBoolean("UTILIZAR_CENTROS_COSTO") ? 1 : 0);
                comboCentrosCostosVentas.setSelectedIndex(rs.getBoolean("UTILIZAR_CENTROS_COSTO_VENTA") ? 1 : 0);
                comboSerialesObligatoriosC.setSelectedItem(rs.getString("SERIALES_OBLIGATORIOS_COMPRAS"));
                Inicial.setText(rs.getString("INICIAL"));
                meta.setText(rs.getString("META"));
                txtIdGerente.setText(rs.getString("GERENTE_SUCURSAL1"));
                txtIdSupervisor.setText(rs.getString("SUPERVISOR_SUCURSAL1"));
                txtGerente.setText(rs.getString("NOMBRE_GERENTE"));
                txtSupervisor.setText(rs.getString("NOMBRE_SUPERVISOR"));
                SegundoNombre.setText(rs.getString("NOMBRE_COMERCIAL"));
                aplicaWms.setSelected(rs.getBoolean("aplica_wms"));
                // Reads the logo blob only when it is not null. The bytes are copied in 127-byte
                // chunks into memory and turned into an ImageIcon. When the column is null the
                // label keeps whatever icon it already had.
                if(rs.getBlob("logo")!=null)
                {
                    try
                    {
                       
                        InputStream in = rs.getBlob("logo").getBinaryStream();
                        ByteArrayOutputStream output = new ByteArrayOutputStream();
                        byte[] rb = new byte[127];
                        int ch=0;
                        while ((ch = in.read(rb))!=-1) {
                                output.write(rb, 0, ch);
                        }
                        byte[] b = output.toByteArray();
                        in.close();
                        output.close();
                        javax.swing.ImageIcon ByteImage = new javax.swing.ImageIcon(b);
                        logo.setIcon(ByteImage);
                        in.close();
                    }
                    catch(Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                // Same chunked copy for the quotation signature image, shown in the Firma
                // Cotizacion tab.
                if(rs.getBlob("firma_cotizacion")!=null)
               {
                   try
                   {

                       InputStream in = rs.getBlob("firma_cotizacion").getBinaryStream();
                       ByteArrayOutputStream output = new ByteArrayOutputStream();
                       byte[] rb = new byte[127];
                       int ch=0;
                       while ((ch = in.read(rb))!=-1) {
                               output.write(rb, 0, ch);
                       }
                       byte[] b = output.toByteArray();
                       in.close();
                       output.close();
                       javax.swing.ImageIcon ByteImage = new javax.swing.ImageIcon(b);
                       firmaCotizacion.setIcon(ByteImage);
                       in.close();
                   }
                   catch(Exception e)
                   {
                       e.printStackTrace();
                   }
               }
                txtCodigoDTE.setText(rs.getString("COD_ESTABLECIMIENTO_DTE"));
                txtCodigoPuntoVentaDTE.setText(rs.getString("COD_PUNTO_VENTA_DTE"));
                cbCodigoEstablecimientoDTE.setSelectedItem(new beansGenericoString(rs.getString("COD_TIPO_ESTABLECIMIENTO"), ""));
                // Loads the WMS categories for the code just shown in Campo1, then enables tab 6
                // and its table only if aplicaWms is checked.
                categorias.loadCategoriasWms(conn, Campo1.getText());
                jTabbedPane1.setEnabledAt(6, aplicaWms.isSelected());
                tableCategorias.setEnabled(aplicaWms.isSelected());
            }
           rs.close();
           stmt.close();
        }
        catch(SQLException e){
            System.out.println(e);}
        }

    /**
     * Edit mode: enables the four panels through GeneralTools, the three condition text areas, the
     * signature label and the save button, and makes the meta, id and DTE code fields editable.
     * The establishment-type combo stays disabled.
     */
    private void SetEditableUpdate()
    {
      Gt.habilitarCamposFicheros(jPanel1, true);
      Gt.habilitarCamposFicheros(jPanel5, true);
      Gt.habilitarCamposFicheros(jPanel4, true);
      Gt.habilitarCamposFicheros(jPanel6, true);
      condicionesCotizacion.setEnabled(true);
      condicionesGarantia.setEnabled(true);
      condicionesOCompra.setEnabled(true);
      firmaCotizacion.setEnabled(true);
      jButton1.setEnabled(true);
      meta.setEditable(true); 
      txtIdGerente.setEditable(true); 
      txtIdSupervisor.setEditable(true); 
      departamento.setEnabled(true); 
      municipio.setEnabled(true); 
      cbCodigoEstablecimientoDTE.setEnabled(false); 
      txtCodigoDTE.setEditable(true); 
      txtCodigoPuntoVentaDTE.setEditable(true); 
      SegundoNombre.setEditable(true); 
     }

    /**
     * Locks the detail fields one by one and swaps the visible button from jButton1 to jButton2 in
     * the shared spot of jPanel3.
     */
    private void SetEditableDelete()
    {
        Campo2.setEditable(false);
        pbx.setEditable(false);
        email.setEditable(false);
        fax.setEditable(false);
        supervisor.setEditable(false);
        modoImpresionFacturas.setEnabled(false);
        tipoImpresionTicket.setEnabled(false);
        meta.setEditable(false); 
        txtIdGerente.setEditable(false); 
        txtIdSupervisor.setEditable(false); 
        elegirBodega.setEnabled(false);
        buscarProductoPor.setEnabled(false);
        pedirDui.setEnabled(false);
        utilizarCorrelativos.setEnabled(false);
        cotizacionesSinIva.setEnabled(false);
        abrirCajaRegistradora.setEnabled(false);
        cargarInventario.setEnabled(false);
        vendedorFactura.setEnabled(false);
        direccion.setEditable(false);
        validarInventario.setEnabled(false);
        tamanoOrdenEnvio.setEnabled(false);
        nombreTipoCaja.setEnabled(false);
        permitirTransito.setEnabled(false);
        departamento.setEditable(false);
        Campo4.setEnabled(false);
        jButton6.setEnabled(false);
        jButton7.setEnabled(false);
        jButton1.setEnabled(false);
        jButton2.setEnabled(true);
        jButton1.setVisible(false);
        jButton2.setVisible(true);
        desglosarIvaCcf.setEnabled(false);
        desglosarIvaProductos.setEnabled(false);
        ventasSinIva.setEnabled(false);
        condicionesGarantia.setEditable(false);
        condicionesCotizacion.setEditable(false);
        condicionesOCompra.setEditable(false);
        departamento.setEnabled(false); 
        municipio.setEnabled(false); 
        cbCodigoEstablecimientoDTE.setEnabled(false); 
        txtCodigoDTE.setEditable(false); 
        txtCodigoPuntoVentaDTE.setEditable(false); 
    }

    /**
     * Mirror of SetEditableUpdate that returns every control it unlocks to read-only or disabled;
     * it is called after each load and after saving.
     */
    private void SetNotEditable()
    {
        Gt.habilitarCamposFicheros(jPanel1, false);
        Gt.habilitarCamposFicheros(jPanel5, false);
        Gt.habilitarCamposFicheros(jPanel4, false);
        Gt.habilitarCamposFicheros(jPanel6, false);
        condicionesCotizacion.setEnabled(false);
        condicionesGarantia.setEnabled(false);
        condicionesOCompra.setEnabled(false);
        firmaCotizacion.setEnabled(false);
        jButton1.setEnabled(false);
        meta.setEditable(false); 
        txtIdGerente.setEditable(false); 
        txtIdSupervisor.setEditable(false); 
        departamento.setEnabled(false); 
        municipio.setEnabled(false); 
        cbCodigoEstablecimientoDTE.setEnabled(false); 
        txtCodigoDTE.setEditable(false); 
        txtCodigoPuntoVentaDTE.setEditable(false); 
        SegundoNombre.setEditable(false); 
    }

    /**
     * Resets the contents of jPanel1, jPanel2, jPanel4 and jPanel6 through GeneralTools, and keeps
     * the condition areas, id fields, location combos and DTE fields locked.
     */
    public void CleanDetail()
    {
        Gt.setDefaultValueCamposFicheros(jPanel1);
        Gt.setDefaultValueCamposFicheros(jPanel2);
        Gt.setDefaultValueCamposFicheros(jPanel4);
        Gt.setDefaultValueCamposFicheros(jPanel6);
        condicionesCotizacion.setEditable(false);
        condicionesGarantia.setEditable(false);
        condicionesOCompra.setEditable(false);
        meta.setEditable(false); 
        txtIdGerente.setEditable(false); 
        txtIdSupervisor.setEditable(false); 
        departamento.setEnabled(false); 
        municipio.setEnabled(false); 
        cbCodigoEstablecimientoDTE.setEnabled(false); 
        txtCodigoDTE.setEditable(false); 
        txtCodigoPuntoVentaDTE.setEditable(false); 
    }

    /**
     * Edit button: unlocks the form only after some branch has been loaded; otherwise it shows a
     * message of type 2.
     */
    private void jButton5_actionPerformed(ActionEvent e) {
        if (SelectedItem)
        {
            SetEditableUpdate();
        }
        else
            Ap.GetMessage("No ha seleccionado ningun Registro !!!", 2, "Mensaje");

    }

    private void jButton4_actionPerformed(ActionEvent e)
    {
        if (SelectedItem)
        {
            SetEditableDelete();
        }
        else
            Ap.GetMessage("No ha seleccionado ningun Registro !!!", 2, "Mensaje");
    }
    
    /**
     * When electronic invoicing applies per branch, it shows the DTE labels, establishment combo
     * and point-of-sale field. Otherwise it hides them along with txtCodigoDTE, so they cannot be
     * seen or edited.
     */
    private void VerDTE(){
         System.out.println("Aplica DTE: " + ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL()); 
          if(ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL()){ 
               jLabel29.setVisible(true); 
               jLabel28.setVisible(true); 
               cbCodigoEstablecimientoDTE.setVisible(true); 
               txtCodigoPuntoVentaDTE.setVisible(true); 
               jLabel27.setVisible(true); 
              
           }else{ 
               txtCodigoDTE.setVisible(false); 
               jLabel29.setVisible(false); 
               jLabel28.setVisible(false); 
               cbCodigoEstablecimientoDTE.setVisible(false); 
               txtCodigoPuntoVentaDTE.setVisible(false); 
               jLabel27.setVisible(false); 
           }
    }

    /**
     * Saves the loaded branch. It builds one UPDATE whose WHERE clause matches the branch and
     * every row linked to it through id_sucursal_bodega, and binds the two images as parameters.
     * It commits, then refreshes the session's cached settings and saves the WMS categories. Any
     * exception rolls back and shows a message; it returns true on success.
     */
    private boolean Actualizar()
    {
        boolean band = false;
        System.out.println("Aplica DTE: " + ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL()); 
        // In the statement, name, validar_inventario and INICIAL change only on the branch row:
        // the CASE and the if(id_sucursal_bodega is null, ...) keep the linked rows' own values.
        // All other columns are copied to both. Text fields pass through escaparSql, and META
        // becomes 0 when empty. When the id fields are hidden, concatenating null writes the bare
        // word null, which the database reads as NULL.
        try
        {
            // Opens the transaction that COMMIT or ROLLBACK below closes; these are static helpers
            // in GeneralTools, not calls on this class's conn.
            GeneralTools.START_TRANSACTION();
            //Debemos de poner bien las comillas dobles y simples en la sentencia.
            String sql = "UPDATE far_sucursales SET "+
            "nombre_sucursal= (case id_sucursal when "+Campo1.getText()+" then '"+escaparSql(Campo2.getText())+"' else nombre_sucursal end)"+
            ", pbx = '"+escaparSql(pbx.getText())+
            "', validar_inventario = if(id_sucursal_bodega is null,'"+validarInventario.getSelectedItem()+"',validar_inventario)"+
            ", cargar_inventario = '"+cargarInventario.getSelectedIndex()+
            "', tipo_impresion_tickets = '"+tipoImpresionTicket.getSelectedIndex()+
            "', supervisor = '"+escaparSql(supervisor.getText())+
            "', id_tipo_caja = "+idTipoCaja.get(nombreTipoCaja.getSelectedIndex())+
            ", VALIDAR_TAMANO_ORDEN_ENVIO = "+tamanoOrdenEnvio.getSelectedIndex()+
            ", LEER_CODIGO_PRODUCTO = "+buscarProductoPor.getSelectedIndex()+
            ", MODO_IMPRESION_FACTURAS = "+modoImpresionFacturas.getSelectedIndex()+
            ", PERMITIR_ELEGIR_BODEGA = '"+elegirBodega.getSelectedItem()+
            "', usuario_vendedor = "+vendedorFactura.getSelectedIndex()+
            ", email = '"+escaparSql(email.getText())+
            "', departamento = '"+((beansGenericosString)departamento.getSelectedItem()).getNombre()+
            "', direccion = '"+escaparSql(direccion.getText())+
            "', fax = '"+escaparSql(fax.getText())+
            "', condiciones_garantia = '"+escaparSql(condicionesGarantia.getText())+
            "', condiciones_cotizacion = '"+escaparSql(condicionesCotizacion.getText())+
            "',CONDICIONES_ORDEN_COMPRA = '"+escaparSql(condicionesOCompra.getText())+
            "', logo = ?"+
            ", gran_contribuyente = '"+Campo4.getSelectedItem()+
            "', permitir_transito = '"+permitirTransito.getSelectedItem()+
            "', pedir_dui = '"+pedirDui.getSelectedItem()+
            "', utilizar_correlativos = '"+utilizarCorrelativos.getSelectedItem()+
            "',MOSTRAR_IVA_COTIZACION = '"+cotizacionesSinIva.getSelectedItem()+
            "',TIENE_CAJA_REGISTRADORA = '"+abrirCajaRegistradora.getSelectedItem()+
            "',DESGLOSAR_IVA_CCF = '"+desglosarIvaCcf.getSelectedItem()+
            "',DESGLOSAR_IVA_FICHEROS_PRODUCTOS = '"+desglosarIvaProductos.getSelectedItem()+
            "',VENTA_AGREGAR_PRECIO_SIN_IVA = '"+ventasSinIva.getSelectedItem()+
            "',limite_caja = "+txtLimiteCaja.getText()+
            ",DUI_OBLIGATORIO = '"+pedirDuiObligatorio.getSelectedItem().toString()+
            "' "+
            ",CALCULAR_RETENCION_COMPRAS = '"+ comprasCalcularRetencion.getSelectedItem().toString().trim()+
            "' "+
            ",config_fecha_iva_compras = "+((beansGenericoString)configFechaIvaCompras.getSelectedItem()).getId()+
            ",firma_cotizacion = ?, aplica_wms = " +aplicaWms.isSelected()+
             ", VALIDAR_EXISTENCIAS_SERIALES="+(comboValidarExistenciasSeriales.getSelectedIndex()==2?"'No'":"'Si'")+
             ", SERIALES_OBLIGATORIOS="+(comboSerialesObligatorios.getSelectedIndex()==2?"'No'":"'Si'")+
             ", MOSTRAR_COSTOS_ORDENES="+(comboMostrarCostoOrdenes.getSelectedItem().toString().equalsIgnoreCase("NO")?"'No'":"'Si'")+
             ",PERMITIR_MODIFICAR_COSTO_RECEPCION="+comboCostoRecepciones.getSelectedIndex()+
             ",UTILIZAR_CENTROS_COSTO="+comboCentrosCostos.getSelectedIndex()+
             ",UTILIZAR_CENTROS_COSTO_VENTA="+comboCentrosCostosVentas.getSelectedIndex()+
             ",SERIALES_OBLIGATORIOS_COMPRAS = "+(comboSerialesObligatoriosC.getSelectedIndex()==2?"'No'":"'Si'")+
             ",INICIAL = if(id_sucursal_bodega is null,'"+escaparSql(Inicial.getText())+"',INICIAL)"+
             ", META = "+(meta.getText().equals("")?0:meta.getText())+
             ",  GERENTE_SUCURSAL = "+ (txtIdGerente.isVisible()?"'"+txtIdGerente.getText()+"'":null)+
             " "+
             ",  SUPERVISOR_SUCURSAL = "+(txtIdSupervisor.isVisible()?"'"+txtIdSupervisor.getText()+"'":null)+
             "  "+
             ",NOMBRE_COMERCIAL = '"+ escaparSql(SegundoNombre.getText())+
             "' "+
             ", MUNICIPIO= '"+((beansGenericosString)municipio.getSelectedItem()).getNombre()+"' "+
             ", ID_CIUDAD='"+((beansGenericosString)municipio.getSelectedItem()).getId()+"' "+
             ", ID_DEPARTAMENTO='"+((beansGenericosString)departamento.getSelectedItem()).getId()+"' ";
             // Adds the DTE columns only when electronic invoicing applies per branch; the
             // department and municipio codes come from the beans' getCodigo, while the plain
             // columns above use getId and getNombre.
             if (ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL()){
                 sql += ",APLICA_FACTURA_ELECTRONICA =1 "
                         +",COD_TIPO_ESTABLECIMIENTO = '"+((beansGenericoString) cbCodigoEstablecimientoDTE.getSelectedItem()).getId()+"'"
                         + ",  COD_ESTABLECIMIENTO_DTE = '"+escaparSql(txtCodigoDTE.getText().trim())+"'"
                 + ", COD_PUNTO_VENTA_DTE = '"+escaparSql(txtCodigoPuntoVentaDTE.getText().trim())+"'"
                 + ", COD_DEPARTAMENTO_DTE= '"+((beansGenericosString)departamento.getSelectedItem()).getCodigo()+"'"
                 + ", COD_MUNICIPIO_DTE='"+((beansGenericosString)municipio.getSelectedItem()).getCodigo()+"' ";
             }
             // Matches both the branch and its linked rows. For example, saving branch 5 also
             // updates row 12 if row 12 has id_sucursal_bodega = 5.
             sql += " where id_sucursal = "+Campo1.getText()+
            " or id_sucursal_bodega = "+Campo1.getText()+"";
            System.out.println(sql);
            // The statement has exactly two placeholders, in order: logo (parameter 1) and
            // firma_cotizacion (parameter 2); the rest of the values are already in the SQL text.
            PreparedStatement stmt = conn.prepareStatement(sql);
            // Two separate streams of the blank image are opened because each image that has no
            // icon reads its own copy through ImageIO.
            InputStream imagenBlank = this.getClass().getResource("Imagenes/sinImagenBlank.gif").openStream();
            InputStream imagenBlank2 = this.getClass().getResource("Imagenes/sinImagenBlank.gif").openStream();
            InputStream inLogo = null;
            byte [] bytes = null;
            System.out.println(logo.getIcon() != null);
            // A label with an icon is converted to a BufferedImage; with no icon the blank
            // resource is used instead, so the blob column always receives an image.
            BufferedImage image = logo.getIcon()!=null?Gt.iconToImage(logo.getIcon()):ImageIO.read(imagenBlank);
            ByteArrayOutputStream buffer_img = new ByteArrayOutputStream();
            // Both images are re-encoded as GIF whatever format was picked in the file chooser.
            // The byte arrays are kept so TrasladoCatalogos gets the same image data as the
            // database.
            ImageIO.write(image,"gif",buffer_img);
            bytes = buffer_img.toByteArray();
            inLogo = new ByteArrayInputStream(bytes);

            InputStream inFirmaCotizacion = null;
            byte [] bytes2 = null;
            BufferedImage image2 = firmaCotizacion.getIcon()!=null?Gt.iconToImage(firmaCotizacion.getIcon()):ImageIO.read(imagenBlank2);
            ByteArrayOutputStream buffer_img2 = new ByteArrayOutputStream();
            ImageIO.write(image2,"gif",buffer_img2);
            bytes2 = buffer_img2.toByteArray();
            inFirmaCotizacion = new ByteArrayInputStream(bytes2);
            imagenBlank.close();
            imagenBlank2.close();
            stmt.setBinaryStream(1, inLogo);
            stmt.setBinaryStream(2, inFirmaCotizacion);
            stmt.executeUpdate();
            stmt.close();
            // Commits before the session caches are refreshed, so setConstantesSistema below reads
            // the values just saved.
            GeneralTools.COMMIT();
            // Only when the edited branch is the one this session runs under: each FrameMain list
            // is indexed by the position of IdSucursal in idCambioSucursal and receives the new
            // value as a string (a combo index or the cash-box id).
            if (String.valueOf(FrameMain.IdSucursal).equals(Campo1.getText()))
            {
            FrameMain.idTipoCajaCambioSucursal.set(FrameMain.idCambioSucursal.indexOf(FrameMain.IdSucursal), idTipoCaja.get(nombreTipoCaja.getSelectedIndex()).toString());
            FrameMain.validarInventarioCambioSucursal.set(FrameMain.idCambioSucursal.indexOf(FrameMain.IdSucursal), validarInventario.getSelectedItem().toString());
            FrameMain.cargarInventarioCambioSucursal.set(FrameMain.idCambioSucursal.indexOf(FrameMain.IdSucursal), Integer.toString(cargarInventario.getSelectedIndex()));
            FrameMain.tipoImpresionTicketsCambioSucursal.set(FrameMain.idCambioSucursal.indexOf(FrameMain.IdSucursal), Integer.toString(tipoImpresionTicket.getSelectedIndex()));
            FrameMain.validarTamanoOrdenEnvio.set(FrameMain.idCambioSucursal.indexOf(FrameMain.IdSucursal), Integer.toString(tamanoOrdenEnvio.getSelectedIndex()));
            FrameMain.vendedorEnFactura.set(FrameMain.idCambioSucursal.indexOf(FrameMain.IdSucursal), Integer.toString(vendedorFactura.getSelectedIndex()));
            FrameMain.modoImpresionFacturas.set(FrameMain.idCambioSucursal.indexOf(FrameMain.IdSucursal), Integer.toString(modoImpresionFacturas.getSelectedIndex()));
            Gt.setConstantesSistema(conn, Campo1.getText());
            }
            // WMS categories are saved with their own call after the branch UPDATE has been
            // committed.
            categorias.guardar(conn, Campo1.getText());
            System.out.println(FrameMain.vendedorEnFactura.get(FrameMain.idCambioSucursal.indexOf(FrameMain.IdSucursal)));
            
            // On a non-centralized database, the same SQL and image bytes are queued through
            // TrasladoCatalogos.insertQuery, and its window is shown and brought to the front.
            if(!ConstantesSistema.getES_BASE_CENTRALIZADA()){            
               TrasladoCatalogos.insertQuery(conn, sql, bytes, bytes2);
               TrasladoCatalogos tc = new TrasladoCatalogos(conn);
               tc.setVisible(true);
               tc.toFront();
           }
            return true;
        }
        catch(Exception e1)
        {
            // Undoes the open transaction and shows the exception text to the user, then reports
            // failure with false.
            GeneralTools.ROLLBACK();
            Ap.GetMessage(e1.toString(),1,"");
            return false;
        }
    }

    /**
     * Doubles backslashes and single quotes so text can sit inside a quoted SQL literal; for
     * example O'Brien\ becomes O''Brien\\.
     */
    private String escaparSql(String texto)
    {
        return texto.replace("\\", "\\\\").replace("'", "''");
    }

    /**
     * Save button: checks in order that the name is not empty, that a cash-box type is selected
     * and that the cash limit passes isCurrencyByJava. It then asks for confirmation (message type
     * 4 returns the answer), saves, reloads the list and relocks the form whatever Actualizar
     * returns.
     */
    private void jButton1_actionPerformed(ActionEvent e)
    {
        if (Campo2.getText().length()==0)
        {
            Ap.GetMessage("El nombre no puede ser vacia !!!",1,"Mensaje de Sistema");
            Campo2.grabFocus();
        }
        else if(nombreTipoCaja.getSelectedIndex() < 0){
            Ap.GetMessage("Debe de seleccionar el tipo de caja chica a utilizar.", 1,"Mensaje de Sistema" );
            Campo2.grabFocus();
        }
        else if(!GeneralTools.isCurrencyByJava(txtLimiteCaja.getText())){
            Ap.GetMessage("El limite de la caja no es valido.", 1,"Mensaje de Sistema" );
            Campo2.grabFocus();
        }
        else if(Ap.GetMessage("Esta Seguro que desea Actualizar este Registro ?",4,"Mensaje de Sistema"))
        {
            Actualizar();
            LoadTable(); 
            SetNotEditable();
        }
    }

    /**
     * After a yes to the confirmation, reloads the branch list, clears the detail panels with
     * CleanDetail and locks the form.
     */
    private void jButton2_actionPerformed(ActionEvent e)
    {
       if (Ap.GetMessage("Esta Seguro que desea Eliminar este Registro ?",4,"Mensaje de Sistema"))
       {
            LoadTable(); 
            CleanDetail();
            SetNotEditable();
       }
    }

    private void jButton3_actionPerformed(ActionEvent e)
    {

    }

    /**
     * Empties the shared vectors when the window closes, so the table model reports zero rows.
     */
    private void this_windowClosing(WindowEvent e) {
        columns.removeAllElements();
        Nombrecolumns.removeAllElements();
    }

    /**
     * Lets the user pick a jpg or gif for the logo. A cancelled dialog leaves getSelectedFile null
     * and the logo unchanged. The chosen image lives only in the label until Actualizar encodes
     * and saves it.
     */
    private void jButton6_actionPerformed(ActionEvent e) 
    {
        try
        {
            JFileChooser fileChooser = new JFileChooser();
            fileChooser.setFileFilter(new FileNameExtensionFilter("Imagenes","jpg","gif"));
            fileChooser.showOpenDialog(this);
            File file =  fileChooser.getSelectedFile();
            if (file != null)
            {
               ImageIcon ImagenFigura = new ImageIcon(file.getAbsolutePath());
               logo.setIcon(ImagenFigura);
            }
        }
        catch(Exception e1)
        {
            Ap.GetMessage(e1.getMessage(),1,"");
        }
    }

    /**
     * Same picker for the quotation signature image; it is stored as firma_cotizacion when
     * Actualizar runs.
     */
    private void jButton7_actionPerformed(ActionEvent e)
    {
        try
        {
            JFileChooser fileChooser = new JFileChooser();
            fileChooser.setFileFilter(new FileNameExtensionFilter("Imagenes","jpg","gif"));
            fileChooser.showOpenDialog(this);
            File file =  fileChooser.getSelectedFile();
            if (file != null)
            {
               ImageIcon ImagenFigura = new ImageIcon(file.getAbsolutePath());
               firmaCotizacion.setIcon(ImagenFigura);
            }
        }
        catch(Exception e1)
        {
            Ap.GetMessage(e1.getMessage(),1,"");
        }
    }

    /**
     * Consumes any typed character once the field already holds four, so typing into "ABCD" leaves
     * it at four characters.
     */
    private void Inicial_keyTyped(KeyEvent e) {
        int longitud = Inicial.getText().length();
        if(longitud == 4)  {
            e.consume();  
        } 
    }

    /**
     * Opens the seller list with txtIdGerente and txtGerente as targets for the chosen manager's
     * id and name.
     */
    private void btnGerente_actionPerformed(ActionEvent e) {
        new ListaVendedores2(this, "Lista vendedores", true, conn, txtIdGerente, txtGerente).setVisible(true); 
    }

    /**
     * Same seller list, targeting the supervisor id and name fields.
     */
    private void btnSupervisor_actionPerformed(ActionEvent e) {
        new ListaVendedores2(this, "Lista vendedores", true, conn, txtIdSupervisor, txtSupervisor).setVisible(true); 
    }

    private void municipio_actionPerformed(ActionEvent e) {
        
    }

    /**
     * Index 0 is the "-- Departamento -- " placeholder, so the municipio list is reloaded only for
     * a real department.
     */
    private void departamento_actionPerformed(ActionEvent e) {
        if (departamento.getSelectedIndex() > 0) 
            Gt.loadMunicipioDTE(conn, municipio, departamento, "-- Municipio --"); 
    }

    /**
     * Keeps tab 6 (Categorias WMS) and its table enabled only while aplicaWms is checked, matching
     * what SelectValue sets on load.
     */
    private void aplicaWms_actionPerformed(ActionEvent e) {
        jTabbedPane1.setEnabledAt(6, aplicaWms.isSelected());
        tableCategorias.setEnabled(aplicaWms.isSelected());
    }
   }

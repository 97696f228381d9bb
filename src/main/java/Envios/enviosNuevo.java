/*
 * A Swing window creates or edits a transfer order of operation type 104 that sends stock from the
 * current branch (IdSucursal) to a destination branch or warehouse. The order's header lives in
 * far_operaciones and its items in far_operaciones_detalle. The constructor loads the print
 * template and the destinations, builds the form, and then either loads an existing order or
 * inserts a placeholder header in state 'X'. Products are added through the
 * ListaProductosSalidaOrdenEnvio dialog, and after each pass LoadTable re-reads the items into the
 * flat columns vector. Saving in CierreFactura completes the header, runs ENVIOS_GUARDAR_ITEMS and
 * unlocks printing, deliveries and remote reception; closing before a save deletes the new header
 * or calls ENVIOS_ELIMINAR_ITEMS.
 */
package Envios;

import Beans.beansSucursales;

import BeansRepository.beansTipoDocumentos;

import DespachosGarantias.despachosPantalla;

import EntregasProductos.Entregas;

import Farmacias.FrameMain;
import Farmacias.LogIn;

import Listas.ListaProductosSalidaOrdenEnvio;

import Pedidos.MesajeErrorDTE;

import Permisos.SeguridadClase;

import Tools.ApplicationMessages;
import Tools.CodigoBarraTool;
import Tools.ConnectionTools;
import Tools.ConstantesSistema;
import Tools.DTETools;
import Tools.GeneralTools;
import Tools.ReportManager;

import calendar2.gnu.gui.datepicker.JPanelDatePicker;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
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
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableModel;

import jrDataSource.beanTamanoPagina;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

import sv.com.wingssystems.svfe.SVFE;

/**
 * The frame keeps the database id of the order in idOperacion and its unsaved state in BandCierre,
 * and every action reads both. Item rows are stored in the database as soon as they are added; the
 * table only mirrors them.
 */
public class enviosNuevo extends JFrame  {
	Vector Opciones = new Vector();
    Icon Delete = new ImageIcon(getClass().getResource("/Ventas/Imagenes/row_delete.png"));
    Icon Add = new ImageIcon(getClass().getResource("/Ventas/Imagenes/row_add.png"));
    Icon barcode = new ImageIcon(getClass().getResource("/Ventas/Imagenes/barcode.png"));
    Icon despachos = new ImageIcon(getClass().getResource("/Ventas/Imagenes/documents_preferences.png"));
    Icon entregas = new ImageIcon(getClass().getResource("/EntregasProductos/Imagenes/box_next.png"));
    /**
     * Paths without a leading slash are resolved by Class.getResource relative to the Envios
     * package, while the ones starting with '/' are resolved from the classpath root.
     */
    Icon recibir = new ImageIcon(getClass().getResource("Imagenes/checks.png"));
    Icon descargarPlanilla = new ImageIcon(getClass().getResource("Imagenes/import2.png"));
    Icon seriales = new ImageIcon(getClass().getResource("/Farmacias/Imagenes/PCI-card_barcode.png"));
    Icon comprasrecepcion = new ImageIcon(getClass().getResource("Imagenes/minibus_white_add.png"));
    private JPanel jPanel1 = new JPanel();
    private JPanel jPanel2 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    private XYLayout xYLayout4 = new XYLayout();
    private JScrollPane jScrollPane1 = new JScrollPane();
    private JTable jTable1 = new JTable();
    private JTabbedPane jTabbedPane2 = new JTabbedPane();
    private JTabbedPane jTabbedPane1 = new JTabbedPane();
    private JButton jButton7 = new JButton();
    private JButton jButton9 = new JButton();
    private JButton jButton10 = new JButton();
    private JButton btnAsignarSeriales = new JButton();
    private JButton btnRecibirOrden = new JButton();
    private JButton jButton2 = new JButton();
    private JButton jButton8 = new JButton();
    private JButton jButton6 = new JButton();
    private JButton jButton4 = new JButton();
    private JButton jButton3 = new JButton();
    private JLabel jLabel1 = new JLabel();
    private JLabel jLabel2 = new JLabel();
    private JLabel jLabel3 = new JLabel();
    private JLabel jLabel8 = new JLabel();
    private JLabel jLabel9 = new JLabel();
    private JLabel jLabel11 = new JLabel();
    private JLabel jLabel4 = new JLabel();
    private JLabel jLabel5 = new JLabel();
    private JLabel jLabel6 = new JLabel();
    private JLabel jLabel16 = new JLabel();
    private JLabel jLabel111 = new JLabel();
    private JLabel jLabel13 = new JLabel();
    private JTextField noDocumento = new JTextField();
    private JTextField idCliente = new JTextField();
    private JTextField CodigoProducto = new JTextField();
    private JTextField CodigoBarra = new JTextField();
    private JTextField NombreProducto = new JTextField();
    /**
     * Together with numReferencia and titularReferencia, this field is only reset by the New
     * button; the header SQL writes fixed values for bank and reference instead of reading them.
     */
    private JTextField idBanco = new JTextField("0");
    private JTextField numReferencia = new JTextField("");
    private JTextField titularReferencia = new JTextField("");
    private JTextField Costo = new JTextField();
    /**
     * The five "Si"/"No" flags are copied into the product dialog every time it is opened in
     * jButton3_actionPerformed.
     */
    private JTextField mostrarPrecio1 = new JTextField("Si");
    private JTextField mostrarPrecio2 = new JTextField("Si");
    private JTextField mostrarPrecio3 = new JTextField("Si");
    private JTextField mostrarPrecio4 = new JTextField("Si");
    private JTextField mostrarPrecio5 = new JTextField("Si");
    private JTextField Unidades = new JTextField();
    private JTextField Descuento = new JTextField();
    protected JTextField nombreSucursalOrigen = new JTextField();
    private JTextField nRemision = new JTextField();
    private JTextField Existencias = new JTextField();
    JTextField EsServicio = new JTextField();
    private JScrollPane jScrollPane2 = new JScrollPane();
    private JTextArea comentarios = new JTextArea();
    /**
     * When ticked at save time, CierreFactura calls enviarDTE after the header has been updated;
     * jbInit shows the box only when electronic invoicing applies to the branch.
     */
    private JCheckBox cbGenerarNRDTE = new JCheckBox();
    /**
     * Holds beansSucursales items, and index 0 is the "- Elija una Bodega -" placeholder, so a
     * selected index of 0 means no destination was chosen.
     */
    private JComboBox sucursalRecibe = new JComboBox();
    private JCheckBox jCheckBox1 = new JCheckBox();
    private JComboBox Gravado = new JComboBox();
    private JComboBox Lote = new JComboBox();
    private JButton btnImportar = new JButton();
    private JButton btnCargaPorVenta = new JButton();

    /**
     * Origin branch id as text. It is concatenated straight into several SQL strings, so it must
     * be a bare numeric id.
     */
    private String IdSucursal = "";
    private Connection conn = null;
    private String ProductoEliminar = "";
    /**
     * Primary key of the header row in far_operaciones. insertarEncabezado sets it for new orders
     * and LoadDatosGeneral for existing ones. Every detail query, stored procedure and report in
     * this class is keyed on it.
     */
    private String idOperacion = "";
    private String Usuario = "";
    /**
     * Stays true until CierreFactura succeeds, and becomes true again when New starts another
     * order. While it is true, closing the window asks for confirmation and discards the order.
     */
    private boolean BandCierre = true;
    /**
     * Time in milliseconds of the latest key event, refreshed by the global key dispatcher
     * registered in jbInit.
     */
    private long valor = System.currentTimeMillis();
    private KeyEventDispatcher despachadorTeclas = null;
    private ListSelectionModel lsm = null;
    CodigoBarraTool cb = null;
    /**
     * Written into the header both by the insert and by the save update; it is zero for new orders
     * and takes the stored value when LoadDatosGeneral reads an existing one.
     */
    private double IVA = 0;
    private String idTipoOperacion = "";

	/**
	 * The order of the calls matters. loadTipoOperaciones must fill impresionNotaRemision before
	 * LoadTable (reached through LoadDatosGeneral or insertarEncabezado) runs the page-size check.
	 * The destinations must be loaded before jbInit places the combo. Any exception here is only
	 * printed, which can leave a partly built window.
	 */
	public enviosNuevo(Frame parentOrdenes, Connection conn, String IdSucursal, String Usuario, boolean esNuevo, String idOrdenEnvio){
		try {
                    if(parentOrdenes != null){
                    	this.parentOrdenes = (enviosAdministrador) parentOrdenes;
                    }
                    this.IdSucursal = IdSucursal;
                    this.idOrdenEnvio = idOrdenEnvio;
                    this.esNuevo = esNuevo;
                    IVA = 0;
                    this.Usuario = Usuario;
                    this.conn = conn;
                    loadTipoOperaciones();
                    Gt.loadBodegasTodas(conn,sucursalRecibe,"- Elija una Bodega -",false,false);
                    // La sucursal de origen no puede ser destino
                    sucursalRecibe.removeItem(new beansSucursales(IdSucursal,"",""));
                    jbInit();
                    this.setResizable(false);
                    Gt.centerFrame(this);
                    // For an existing order the destination is locked, because LoadMaxFactura
                    // numbers documents per origin and destination pair.
                    if(!idOrdenEnvio.equals("")){
                    	LoadDatosGeneral();
                            sucursalRecibe.setEnabled(false);
                    }
                    // A new order gets its header row right away, so that the product dialog has
                    // an idOperacion to attach items to.
                    if(esNuevo){                    	
                            insertarEncabezado();
                    }
                    jLabel5.setIcon(FrameMain.layer);
                    this.setIconImage(GeneralTools.iconoWifin);
                    btnCargaPorVenta.setText(Gt.underlineString("Descarg.<br>Venta",1));
		} catch(Exception e) {
                    e.printStackTrace();
		}
    }

    /**
     * An empty string means a new order; otherwise it is the id_operacion to load.
     */
    private String idOrdenEnvio = "";
    private SeguridadClase s = new SeguridadClase();
    private enviosAdministrador parentOrdenes = null;
    private String tipoRetencion = "";
    private boolean esNuevo = false;
	/**
	 * Jasper template for operation type 101, read by loadTipoOperaciones; limitePaginaExcedido
	 * fills it to count printed pages.
	 */
	private Blob impresionNotaRemision = null;
    /**
     * Set by the reception thread: true only when that thread opened its own connection to the
     * destination and so must close it.
     */
    private Boolean desconectarSucursalRecibe;

	/**
	 * Row-major storage for the table, with 12 cells per row in LoadTable's order: units, product
	 * id, description, lot, expiry, exempt, taxed, equivalent code, correlativo, id_transaccion,
	 * iva, family. Row r column c sits at 12*r+c, so row 2's id_transaccion is at index 33.
	 */
	Vector columns = new Vector();
        Vector Nombrecolumns = new Vector();
        private int ContKeys = 0;
        private boolean bandEditar = false;

        private JPanelDatePicker Fecha = new JPanelDatePicker("yyyy/MM/dd");
        /**
         * Highest correlativo read by the last LoadTable; the product dialog receives it before
         * each pass.
         */
        private int cantidadItems = 0;
        /**
         * A single dialog instance is created with the frame and reused; jButton3_actionPerformed
         * resets its fields and passes the current operation data before each display.
         */
        ListaProductosSalidaOrdenEnvio lps = new ListaProductosSalidaOrdenEnvio(this,"",true,this.conn,"0",new JTextField("Si"),"0",idOperacion,0,mostrarPrecio1.getText(),mostrarPrecio2.getText(),mostrarPrecio3.getText(),mostrarPrecio4.getText(),mostrarPrecio5.getText());

        /**
         * Read-only view over the columns vector, except for column 6 (Gravada).
         */
        TableModel dataModel = new AbstractTableModel() {
        @Override
        public int getColumnCount() {
            return 12;
        }
        @Override
        public int getRowCount() {
            // Integer division of the flat size by 12; for example, 36 stored cells give 3 rows.
            return columns.size()/12;
        }
        @Override
        public Object getValueAt(int row, int col) {
            // The expression reduces to 12*row+col; for row 1, column 0 it returns element 12.
            return columns.elementAt(12 * ((row + 1) - 1) + col);
        }
        @Override
        public String getColumnName(int column) {
            return Nombrecolumns.elementAt(column).toString();
        }
        @Override
        public Class getColumnClass(int c) {
            // The type of each column comes from the cell in row 0. LoadTable stores text in every
            // cell, so loaded columns report the class of that text.
            return getValueAt(0, c).getClass();
        }
        @Override
        public boolean isCellEditable(int row, int col) {
            // Only column 6, the taxed amount, accepts edits in the grid.
            if(col == 6){
                return true;
            } else{
                return false;
            }
        }
        @Override
        public void setValueAt(Object aValue, int row, int column) {
            // Stores the edit into the flat vector at row*columnCount+column; for row 2, column 6
            // that is index 30.
            columns.setElementAt(aValue, (row * jTable1.getColumnCount() + column));
            fireTableCellUpdated(row,column);
        }
        };


	private ApplicationMessages Ap = new ApplicationMessages();
	/**
	 * Gt has to be declared above Print and Save, because instance initializers run in textual
	 * order and those two read its image constants.
	 */
	GeneralTools Gt = new GeneralTools();
	Icon cargarExcel = new ImageIcon(getClass().getResource("Imagenes/excel.png"));
    Icon Print = new ImageIcon(getClass().getResource("/Ventas/" + Gt.IMAGEN_IMPRIMIR));
    Icon Save = new ImageIcon(getClass().getResource(Gt.IMAGEN_GUARDAR));

    /**
     * The content pane uses absolute bounds (null layout), and the two header panels use XYLayout
     * with fixed pixel constraints. Bounds set later in this method override earlier ones on the
     * same component.
     */
    private void jbInit() throws Exception {
        this.getContentPane().setLayout(null);
        this.setSize(new Dimension(985, 594));
        this.setTitle("Orden de Envio");
        jPanel1.setBounds(new Rectangle(5, 5, 965, 60));
        jPanel1.setBorder(BorderFactory.createEtchedBorder(1));
        jPanel1.setLayout(xYLayout1);
        jPanel2.setBounds(new Rectangle(5, 125, 770, 60));
        jPanel2.setBorder(BorderFactory.createEtchedBorder(1));
        jPanel2.setLayout(xYLayout4);
        jLabel1.setText("Sucursal Destino:");
        jLabel1.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel2.setText("Fecha:");
        jLabel3.setText("Nº.Envío:");
        jLabel3.setFont(new java.awt.Font("Tahoma", 0, 13));
        noDocumento.setFont(new java.awt.Font("Tahoma", 0, 13));
        noDocumento.setEditable(false);
        jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        idCliente.setFont(new java.awt.Font("Tahoma", 0, 13));
        idCliente.setEditable(false);
        jLabel8.setText("Producto:");
        jLabel8.setFont(new java.awt.Font("Tahoma", 0, 13));
        CodigoBarra.setFont(new java.awt.Font("Tahoma", 0, 13));
        NombreProducto.setFont(new java.awt.Font("Tahoma", 0, 13));
        NombreProducto.setEditable(false);
        jButton2.setText("jButton2");
        jLabel9.setText("Precio ($):");
        jLabel9.setFont(new java.awt.Font("Tahoma", 0, 13));
        Costo.setFont(new java.awt.Font("Tahoma", 0, 13));
        Costo.setEditable(false);
        jLabel11.setText("Unidades:");
        jLabel11.setFont(new java.awt.Font("Tahoma", 0, 13));
        Unidades.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel13.setText("Descuento:");
        jLabel13.setFont(new java.awt.Font("Tahoma", 0, 13));
        Descuento.setFont(new java.awt.Font("Tahoma", 0, 13));
        Descuento.setText("0");
        Descuento.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                }
            });
        jScrollPane1.getViewport().add(jTable1, null);
        jTabbedPane2.addTab("Productos", jScrollPane1);
        jScrollPane2.getViewport().add(comentarios, null);
        jTabbedPane1.addTab("Observaciones", jScrollPane2);
        this.getContentPane().add(btnCargaPorVenta, null);
        this.getContentPane().add(btnImportar, null);
        this.getContentPane().add(btnAsignarSeriales, null);
        this.getContentPane().add(jTabbedPane1, null);
        this.getContentPane().add(jTabbedPane2, null);
        this.getContentPane().add(btnRecibirOrden, null);
        this.getContentPane().add(jButton10, null);
        this.getContentPane().add(jLabel5, null);
        this.getContentPane().add(jPanel2, null);
        // Lote and Existencias share the same constraints inside jPanel2, which is hidden further
        // down, so the inline product-entry fields are never shown; products come in through the
        // dialog instead.
        jPanel2.add(Lote, new XYConstraints(610, 5, 150, 20));
        jPanel2.add(jLabel111, new XYConstraints(255, 35, 70, 15));
        jPanel2.add(Gravado, new XYConstraints(310, 30, 45, 20));
        jPanel2.add(Existencias, new XYConstraints(610, 5, 150, 20));
        jPanel2.add(jLabel16, new XYConstraints(540, 10, 70, 15));
        jPanel2.add(Descuento, new XYConstraints(210, 30, 40, 20));
        jPanel2.add(jLabel13, new XYConstraints(140, 35, 70, 15));
        jPanel2.add(Unidades, new XYConstraints(65, 30, 65, 20));
        jPanel2.add(jLabel11, new XYConstraints(5, 35, 60, 15));
        jPanel2.add(Costo, new XYConstraints(430, 30, 75, 20));
        jPanel2.add(jLabel9, new XYConstraints(365, 35, 60, 15));
        jPanel2.add(jButton2, new XYConstraints(495, 5, 20, 20));
        jPanel2.add(NombreProducto, new XYConstraints(135, 5, 360, 20));
        jPanel2.add(CodigoBarra, new XYConstraints(65, 5, 65, 20));
        jPanel2.add(jLabel8, new XYConstraints(5, 10, 100, 15));
        jPanel2.add(jCheckBox1, new XYConstraints(535, 35, 230, 15));
        jPanel1.add(cbGenerarNRDTE, new XYConstraints(768, 28, 185, 20));
        jPanel1.add(nRemision, new XYConstraints(658, 28, 100, 20));
        jPanel1.add(jLabel6, new XYConstraints(563, 33, 110, 15));
        jPanel1.add(nombreSucursalOrigen, new XYConstraints(108, 3, 275, 20));
        jPanel1.add(jLabel4, new XYConstraints(3, 8, 100, 15));
        jPanel1.add(sucursalRecibe,  new XYConstraints(108, 28, 275, 20));
        jPanel1.add(noDocumento, new XYConstraints(658, 3, 100, 20));
        jPanel1.add(jLabel3, new XYConstraints(563, 8, 65, 15));
        jPanel1.add(jLabel2, new XYConstraints(398, 8, 40, 15));
        jPanel1.add(jLabel1, new XYConstraints(3, 33, 100, 15));
        jPanel1.add(Fecha, new XYConstraints(443, 3, 115, 20));
        this.getContentPane().add(jPanel1, null);
        this.getContentPane().add(jButton8, null);
        this.getContentPane().add(jButton9, null);
        this.getContentPane().add(jButton7, null);
        this.getContentPane().add(jButton6, null);
        this.getContentPane().add(jButton4, null);
        this.getContentPane().add(jButton3, null);
        CodigoProducto.setVisible(false);
        // The selection model is captured before the listener is attached further down.
        ListSelectionModel rowSM = jTable1.getSelectionModel();
        jButton3.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButton3_actionPerformed(e);
                }
            });
        Fecha.setLabelPreferedSize(new Dimension(0,0));
        Fecha.setTextFieldEditable(false);
        Fecha.setTextFont(new Font("Tahoma",0,13));
        // windowClosing delegates to this_windowClosing. windowClosed removes the dispatcher added
        // to the global KeyboardFocusManager at the end of jbInit; without that, the dispatcher
        // would keep receiving keys after this frame is gone.
        this.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                this_windowClosing(e);
            }
            public void windowClosed(WindowEvent e) {
                KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(despachadorTeclas);
            }
        });
        jScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        Gravado.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel111.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel111.setText("Gravado:");
        jCheckBox1.setActionCommand("Ingreso unitario por codigo de barra");
        jButton3.setText("Agregar");
        jButton3.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton3.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton3.setFont(new java.awt.Font("Tahoma", 0, 13));
        jButton3.setMargin(new Insets(2, 2, 2, 2));
        jButton3.setToolTipText("Agregar Producto a Factura");
        jButton3.setIcon(Add);

        jButton4.setText("Eliminar");
        jButton4.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton4.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton4.setFont(new java.awt.Font("Tahoma", 0, 13));
        jButton4.setMargin(new Insets(2, 2, 2, 2));
        jButton4.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButton4_actionPerformed(e);
                }
            });
        jButton4.setToolTipText("Eliminar Producto de la Factura");
        jButton4.setIcon(Delete);
        jButton6.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButton6_actionPerformed(e);
                }
            });
        jButton6.setText("Guardar");
        jButton6.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton6.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton6.setFont(new java.awt.Font("Tahoma", 0, 13));
        jButton6.setMargin(new Insets(2, 2, 2, 2));
        jButton6.setToolTipText("Cierre de Factura");
        jButton6.setIcon(Save);
        jButton8.setIcon(comprasrecepcion);
        jButton8.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButton8_actionPerformed(e);
                }
            });
        jButton8.setToolTipText("Nueva Factura");
        jButton8.setText("Nueva");
        jButton8.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton8.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton8.setMargin(new Insets(2, 2, 2, 2));
        jButton8.setFont(new java.awt.Font("Tahoma", 0, 13));
        jCheckBox1.setText("Ingreso unitario por codigo de barra");
        jCheckBox1.setFont(new java.awt.Font("Tahoma", 0, 13));
        Existencias.setEditable(false);
        Existencias.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel2.setFont(new java.awt.Font("Tahoma", 0, 13));
        jButton2.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel16.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel16.setText("Existencias:");
        // On each settled selection change, the cell in column 0 (units) of the first selected row
        // is stored in ProductoEliminar. Deletion itself uses the selected row index instead.
        rowSM.addListSelectionListener(new ListSelectionListener() {
                public void valueChanged(ListSelectionEvent e) {
                    //Ignore extra messages.
                    if (e.getValueIsAdjusting())
                        return;

                    lsm = (ListSelectionModel)e.getSource();
                    if (lsm.isSelectionEmpty()) {
                        System.out.println("No rows are selected.");
                    } else {
                        TableModel model = jTable1.getModel();
                        int selectedRow = lsm.getMinSelectionIndex();
                        Object data = model.getValueAt(selectedRow,0);
                        ProductoEliminar = data.toString();
                    }
                }
            });
        // The DTE checkbox is shown only when electronic invoicing is enabled for the branch.
        cbGenerarNRDTE.setVisible(ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL());
        cbGenerarNRDTE.setText("Generar Nota Rem. DTE");
        cbGenerarNRDTE.setFont(new Font("Tahoma",0,13));
        btnCargaPorVenta.setText("jButton1");
        btnCargaPorVenta.setBounds(new Rectangle(705, 490, 60, 70));
        btnCargaPorVenta.setIcon(descargarPlanilla);
        btnCargaPorVenta.setMargin(new Insets(1, 2, 1, 2));        
        btnCargaPorVenta.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnCargaPorVenta.setHorizontalTextPosition(SwingConstants.CENTER);
        btnCargaPorVenta.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btnCargaPorVenta_actionPerformed(e);
			}
			
		});
        btnImportar.setText(Gt.underlineString("Import.<br>Excel",12));
        btnImportar.setFont(new java.awt.Font("Tahoma", 0, 13));
        btnImportar.setHorizontalTextPosition(SwingConstants.CENTER);
        btnImportar.setMargin(new Insets(1, 2, 1, 2));
        btnImportar.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnImportar.setToolTipText("Orden de Despacho para otros Sucursales");
        btnImportar.setIcon(cargarExcel);
        btnImportar.setEnabled(true);
        btnImportar.setBounds(new Rectangle(565, 490, 65, 70));
        btnImportar.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    btnImportar_actionPerformed(e);
                }
            });
        btnAsignarSeriales.setText(Gt.underlineString("Asignar<br>Seriales",12));
        btnAsignarSeriales.setFont(new java.awt.Font("Tahoma", 0, 13));
        btnAsignarSeriales.setHorizontalTextPosition(SwingConstants.CENTER);
        btnAsignarSeriales.setMargin(new Insets(1, 2, 1, 2));
        btnAsignarSeriales.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnAsignarSeriales.setToolTipText("Orden de Despacho para otros Sucursales");
        btnAsignarSeriales.setIcon(seriales);
        btnAsignarSeriales.setEnabled(true);
        btnAsignarSeriales.setBounds(new Rectangle(635, 490, 65, 70));
        btnAsignarSeriales.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    btnAsignarSeriales_actionPerformed(e);
                }
            });
        jLabel6.setText("Nº N.Remisión:");
        jLabel6.setFont(new java.awt.Font("Tahoma", 0, 13));
        jTabbedPane1.setBounds(new Rectangle(5, 405, 970, 80));
        jTabbedPane1.setFont(new java.awt.Font("Tahoma", 0, 13));
        jScrollPane2.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        jScrollPane2.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        jTabbedPane2.setBounds(new Rectangle(5, 65, 970, 340));
        jTabbedPane2.setFont(new java.awt.Font("Tahoma", 0, 13));
        btnRecibirOrden.setText("<html><center><font><u>R</u>ecibir<br>Orden</font></center></html>");
        btnRecibirOrden.setBounds(new Rectangle(495, 490, 65, 70));
        btnRecibirOrden.setFont(new java.awt.Font("Tahoma", 0, 13));
        btnRecibirOrden.setMargin(new Insets(1, 2, 1, 2));
        
        btnRecibirOrden.setIcon(recibir);
        btnRecibirOrden.setHorizontalTextPosition(SwingConstants.CENTER);
        btnRecibirOrden.setVerticalTextPosition(SwingConstants.BOTTOM);
        // Receive, print, preview and deliveries stay disabled until CierreFactura succeeds or New
        // resets them.
        btnRecibirOrden.setEnabled(false);
        btnRecibirOrden.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButton1_actionPerformed(e);
                }
            });
        jButton10.setText(Gt.underlineString("Imprimir<br>n.Remi.",1));
        jButton10.setMnemonic('I');
        jButton10.setFont(new java.awt.Font("Tahoma", 0, 13));
        jButton10.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton10.setMargin(new Insets(1, 2, 1, 2));
        jButton10.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton10.setToolTipText("Orden de Envio");
        jButton10.setIcon(despachos);
        jButton10.setEnabled(false);
        jButton10.setBounds(new Rectangle(355, 490, 65, 70));
        jButton10.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButton10_actionPerformed(e);
                }
            });
        jLabel5.setText("jLabel5");
        jLabel5.setBounds(new Rectangle(770, 490, 205, 70));
        jLabel5.setBorder(BorderFactory.createLineBorder(Color.black,1));
        jLabel4.setText("Sucursal Origen:");
        jLabel4.setFont(new Font("Tahoma",0,13));
        nombreSucursalOrigen.setEditable(false);
        nombreSucursalOrigen.setFont(new Font("Tahoma",0,13));
        jButton7.setText(Gt.underlineString("Vista<br>Envio",1));
        jButton7.setMnemonic('I');
        jButton7.setFont(new java.awt.Font("Tahoma", 0, 13));
        jButton7.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton7.setMargin(new Insets(1, 2, 1, 2));
        jButton7.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton7.setToolTipText("Orden de Envio");
        jButton7.setIcon(despachos);
        jButton7.setEnabled(false);
        jButton7.setBounds(new Rectangle(285, 490, 65, 70));
        jButton7.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButton7_actionPerformed(e);
                }
            });
        jButton9.setText(Gt.underlineString("Entregas<br>Productos",1));
        jButton9.setFont(new java.awt.Font("Tahoma", 0, 13));
        jButton9.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton9.setMargin(new Insets(1, 2, 1, 2));
        jButton9.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton9.setIcon(entregas);
        jButton9.setEnabled(false);
        jButton9.setBounds(new Rectangle(425, 490, 65, 70));
        jButton9.setMnemonic('E');
        jButton9.setActionCommand("<html><center><font><u>E</u>ntrega<br>Producto</font></center></html>");
        jButton9.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButton9_actionPerformed(e);
                }
            });
        sucursalRecibe.setFont(new java.awt.Font("Tahoma", 0, 13));
        // The dispatcher only records the time of each key event. It returns false, so every key
        // event goes on to its normal target.
        despachadorTeclas = new KeyEventDispatcher() {
                @Override
                public boolean dispatchKeyEvent(KeyEvent e) {
                    int id = e.getKeyCode();
                    if (System.currentTimeMillis() - valor > 500) {
                    }
                    valor = System.currentTimeMillis();
                    return false;
                }
            };
        KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(despachadorTeclas);
        Gravado.addItem("Si");
        Gravado.addItem("No");
        // The whole inline product-entry panel stays hidden.
        jPanel2.setVisible(false);
        jButton8.setText(Gt.underlineString("Nueva<br>Envio",1));
        jButton8.setMnemonic('N');
        jButton8.setBounds(new Rectangle(5, 490, 65, 70));
        jButton3.setText(Gt.underlineString("Agregar<br>Producto",1));
        jButton3.setMnemonic('A');
        jButton3.setBounds(new Rectangle(75, 490, 65, 70));
        jButton4.setText(Gt.underlineString("Borrar<br>Producto",1));
        jButton4.setMnemonic('B');
        jButton4.setBounds(new Rectangle(145, 490, 65, 70));
        jButton6.setText(Gt.underlineString("Guardar<br>Envio",1));
        jButton6.setMnemonic('G');
        jButton6.setBounds(new Rectangle(215, 490, 65, 70));
        // The initial date comes from Gt using the database connection.
        Fecha.setText(Gt.ObtenerFecha(0, conn));
    }

    /**
     * Rebuilds the headers and the flat rows from far_operaciones_detalle ordered by correlativo,
     * then reattaches the model. Items with estado_item 'E' are left out because EliminarProducto
     * marks deleted items that way. Columns 8 and 9 have blank headers and carry correlativo and
     * id_transaccion.
     */
    public void LoadTable() {
        try {
                Nombrecolumns.removeAllElements();
                columns.removeAllElements();
                Nombrecolumns.add("Uni.");
                Nombrecolumns.add("Codigo");
                Nombrecolumns.add("Nombre");
				Nombrecolumns.add("Lote");                
				Nombrecolumns.add("F.Vence.");                
                Nombrecolumns.add("Exenta");
				Nombrecolumns.add("Gravada");
                Nombrecolumns.add("Cod.Equi");
                Nombrecolumns.add("");
                Nombrecolumns.add("");
                Nombrecolumns.add("Iva");
                Nombrecolumns.add("Familia");
                // A failing query is only printed; the table is then shown with whatever rows were
                // read before the error.
                try{	                    
                    String sql = "select a.estado_item,a.id_transaccion,a.presentacion,a.unidades_vendidas,a.descripcion,ifnull(a.lote,'') as lote,ifnull(date_format(a.fecha_vencimiento,'%d/%m/%Y'),'') as fecha_vencimiento, a.descuento,a.precio_venta, a.exenta, a.gravada, a.codigo_equivalente, a.correlativo, a.iva,a.id_producto_familia, a.id_producto from far_operaciones_detalle a  where a.id_operacion= " + idOperacion+" order by a.correlativo asc";
            		Statement stmt=conn.createStatement();
            		ResultSet rs=stmt.executeQuery(sql);
            		double presentacion = 0;
            		cantidadItems = 0;
            		while (rs.next()) {
            			// The count is assigned before the 'E' filter, so deleted items still
            			// raise it. With correlativos 1, 2 and 3 where 3 is deleted, cantidadItems
            			// is 3 while the table shows 2 rows.
            			cantidadItems = rs.getInt("correlativo");
            			if (!rs.getString("estado_item").equals("E")) {
            				presentacion = rs.getDouble("presentacion");
                            columns.add(Double.toString(rs.getDouble("unidades_vendidas")));
                            columns.add(rs.getString("id_producto"));
                            columns.add(rs.getString("descripcion"));
                            columns.add(rs.getString("lote"));
                            columns.add(rs.getString("fecha_vencimiento"));
                            columns.add(GeneralTools.FormatValue("#.#####",rs.getDouble("exenta")));
                            columns.add(GeneralTools.FormatValue("#.#####",rs.getDouble("gravada")));
                            columns.add(rs.getString("codigo_equivalente"));
                            columns.add(rs.getString("correlativo"));
                            columns.add(rs.getString("id_transaccion"));
                            columns.add(rs.getString("iva"));
                            columns.add(rs.getString("id_producto_familia"));
            			}
            		}
            		rs.close();
            		stmt.close();
                }catch(Exception e){
                    System.out.println(e);
                }
                // setModel makes JTable rebuild its columns from the model, which discards widths
                // and renderers, so both are reapplied after every reload.
                jTable1.setModel(dataModel);
                jTable1.getColumn(jTable1.getColumnName(0)).setPreferredWidth(75);
                jTable1.getColumn(jTable1.getColumnName(1)).setPreferredWidth(100);
                jTable1.getColumn(jTable1.getColumnName(2)).setPreferredWidth(524);
                jTable1.getColumn(jTable1.getColumnName(3)).setPreferredWidth(150);
                jTable1.getColumn(jTable1.getColumnName(4)).setPreferredWidth(100);
                jTable1.setRowHeight(20);
                jTable1.setFont(new Font("Tahoma",0,13));
                DefaultTableCellRenderer rendererRight = new DefaultTableCellRenderer();
                rendererRight.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
                jTable1.getColumn(jTable1.getColumnName(5)).setCellRenderer(rendererRight);
                jTable1.getColumn(jTable1.getColumnName(6)).setCellRenderer(rendererRight);
                // After a reload this only warns; the extra item stays until the user deletes it,
                // and CierreFactura refuses to save while the limit is exceeded.
                if (limitePaginaExcedido()) {
                    Ap.GetMessage("El total de productos, excede el tamaño del documento a imprimir, favor de eliminar el ultimo item ingresado.", 1, "");
                }
        }catch(Exception e){
            System.out.println(e);
        }
    }


    /**
     * Clears the hidden entry fields and the lot list; the order and its rows are not touched.
     */
    private void LimpiarCampos(){
        CodigoProducto.setText("");
        CodigoBarra.setText("");
        NombreProducto.setText("");
        Costo.setText("");
        Unidades.setText("");
        Lote.removeAllItems();
    }



    private void jButton4_actionPerformed(ActionEvent e){
        EliminarProducto();
        jTable1.clearSelection();
    }

    /**
     * The item is deleted only logically: estado_item becomes 'E' for the id_transaccion in column
     * 9 of the selected row. With row 2 selected that is cell 2*12+9 = 33. Afterwards the grid is
     * reloaded from the database.
     */
    private void EliminarProducto(){
        String sql = "update far_operaciones_detalle set estado_item = 'E' where id_operacion = " + idOperacion + " and id_transaccion = " + columns.elementAt(jTable1.getSelectedRow() * jTable1.getModel().getColumnCount() + 9).toString() ;
        try {
            Statement stmt = conn.createStatement();
            stmt.executeUpdate(sql);
            stmt.close();
        } catch(Exception e) {
            e.printStackTrace();
        }
        LoadTable();
        LimpiarCampos();
    }

    /**
     * The checks run in this order: date present, date not blocked, destination chosen, page
     * limit, remission note when the origin requires one, then serial numbers. Any failing check
     * stops the save before the database is written.
     */
    private void CierreFactura() {
    	CallableStatement cs = null; 
        // JTable.getCellEditor returns null when no cell is being edited; the empty catch absorbs
        // that case, and otherwise the pending Gravada edit is committed.
        try{
            jTable1.getCellEditor().stopCellEditing();
        }catch(Exception e){
            
        }
        if(Fecha.getText().length() == 0){
            Ap.GetMessage("Debe de Seleccionar la fecha del documento.", 3, "Mensaje");
            return;
        }
        // The save stops here without a message of its own when Gt reports the date as blocked.
        if (Gt.esFechaBloqueada(conn,Fecha.getText())) return;
        if(sucursalRecibe.getSelectedIndex() == 0) {
            Ap.GetMessage("Debe de Seleccionar la sucursal destino.", 3, "Mensaje");
            return;
        }
        if (limitePaginaExcedido()) {
            Ap.GetMessage("El total de productos, excede el tamaño del documento a imprimir, favor de eliminar el ultimo item ingresado.", 1, "");
            return;
        }
        if (validarNotaRemision() && GeneralTools.isNullOrEmpty(nRemision.getText())) {
            Ap.GetMessage("Debe digitar el número de nota de Remisión.", 3, "Mensaje");
            nRemision.grabFocus();
            return;
        }
        // Serial numbers are checked only when the guarantees module is active and the global flag
        // is "Si"; a true result from ValidarNSerie means serials are missing. For one database
        // name the user may confirm and continue, and for all others the save is refused.
        if (FrameMain.permisoModulos.isModuloGarantias()) {
        	System.out.println(idOperacion);
        	if (GeneralTools.serialesObligatorios.equals("Si")) {
        		if (Gt.ValidarNSerie(conn, idOperacion)){
    				if(LogIn.getBaseDatos().equals("wingsjava14_kayfastore")) {
    				if(!Ap.getMensajePregunta("Seriales de los productos incompletos. \n Desea continuar sin verificarlos")) return;
    				} else {
    				Ap.GetMessage("Debe asignar los Numeros de Serie a los productos.", 1, "");
    	    		return;
    				}
    			}
        	}
        }
        String sqlEncabezado = "";
        Statement stmt = null;
        PreparedStatement psEncabezado = null;
        try {

            stmt = conn.createStatement();
            String noOrden = noDocumento.getText();
            // A new order gets its document number only now, from the per-destination sequence. An
            // existing order keeps the number already shown.
            if(esNuevo){
                noOrden = LoadMaxFactura();
            }
            
            // The placeholder header becomes state 'A' here. COMENTARIOS appears twice; MySQL
            // applies single-table UPDATE assignments from left to right, so parameter 8, the text
            // of the comments area, is the value kept. Parameters 6 and 7 store the numeric user
            // id as seller and the user name as the modifier.
            sqlEncabezado = "UPDATE far_operaciones sET FECHA_OPERACION = ?, FECHA_CONTABLE = ?, ID_SUCURSAL_RECIBE = " + ((beansSucursales) sucursalRecibe.getSelectedItem()).getId() + ", DIAS_CREDITO = 0,FECHA_ENTREGA = '' ,ESTADO = 'A' ,COMENTARIOS = '' , NUM_DOCUMENTO = ?, ENVIO_NOTA_REMISION = ?, hora_operacion= ?, id_vendedor = ?, TOTAL_CON_IVA = 0,RETENCION = 0,ID_FORMA_PAGO = 1, ID_BANCO= 0,NUMERO_REFERENCIA= '',TITULAR_REFERENCIA = '',total_gravado = 0,total_exento = 0,iva = "+ IVA + ",ID_CIERRE_CAJA = 0, ID_USUARIO_MOD = ?, FECHA_MOD = CURRENT_TIMESTAMP, COMENTARIOS = ? WHERE ID_OPERACION = "+ idOperacion ;
            System.out.println(sqlEncabezado);
            psEncabezado = conn.prepareStatement(sqlEncabezado);
            psEncabezado.setString(1, Fecha.getText());
            psEncabezado.setString(2, Fecha.getText());
            psEncabezado.setString(3, noOrden);
            psEncabezado.setString(4, nRemision.getText());
            // Keeps what follows the first ten characters of the date-time text, trimmed, which is
            // the time part when that text starts with a ten-character date.
            psEncabezado.setString(5, GeneralTools.ObtenerFechaHora(0,conn).substring(10).trim());
            psEncabezado.setString(6, String.valueOf(FrameMain.idUsuario));
            psEncabezado.setString(7, Usuario);
            psEncabezado.setString(8, comentarios.getText());
            psEncabezado.executeUpdate();
            psEncabezado.close();
            // The item stored procedure runs only after the header update has succeeded.
            cs = conn.prepareCall("{call ENVIOS_GUARDAR_ITEMS(?)}");
            cs.setString(1 , idOperacion);
            cs.execute();
            cs.close();
            // The total is recomputed from the detail rows as units × (average price + landed-cost
            // adjustment), rounded to 2 decimals; for example, 3 units at 1.10 + 0.05 give 3.45.
            sqlEncabezado = "UPDATE far_operaciones a SET a.total_con_iva = ROUND((SELECT SUM(b.unidades_vendidas*(b.precio_promedio+b.precio_promedio_retaceo)) FROM far_operaciones_detalle b WHERE a.id_operacion = b.id_operacion),2) WHERE a.ID_OPERACION = "+ idOperacion +" ";
            stmt.executeUpdate(sqlEncabezado);
            noDocumento.setText(noOrden);
            stmt.close();
            // After a successful save, editing is locked and the post-save actions are enabled;
            // the window can then close without a prompt.
            BandCierre = false;
            bandEditar = false;
            jButton6.setEnabled(false);
            btnAsignarSeriales.setEnabled(false);
            jButton3.setEnabled(false);
            jButton4.setEnabled(false);
            jButton2.setEnabled(false);
            jButton7.setEnabled(true);
            jButton10.setEnabled(true);
            jButton9.setEnabled(true);
            btnRecibirOrden.setEnabled(true);
            // The DTE is attempted only after every database step above has succeeded.
            if(cbGenerarNRDTE.isSelected()){
                enviarDTE();
            }
        } catch(Exception e) {
            System.out.println(e);
            Ap.GetMessage("Error de Conexión", 1, "Mensaje");
        } finally {
            try { if (stmt != null) stmt.close(); } catch (SQLException e) {}
            try { if (psEncabezado != null) psEncabezado.close(); } catch (SQLException e) {}
            try { if (cs != null) cs.close(); } catch (SQLException e) {}
        }
    }
    
    /**
     * Reads the origin branch's mandatory-remission flag. A missing row gives false, and so does a
     * null column, because its NullPointerException lands in the catch.
     */
    private boolean validarNotaRemision() {
    	boolean obligatoria = false;
    	try {
    		Statement stmt = conn.createStatement();
    		ResultSet rs = stmt.executeQuery("select NOTA_REMISION_OBLIGATORIA from far_sucursales where ID_SUCURSAL=" + IdSucursal);
    		if (rs.next()) {
    			obligatoria = rs.getString("NOTA_REMISION_OBLIGATORIA").equalsIgnoreCase("Si");
    		}
    		rs.close();
    		stmt.close();
    	} catch (Exception e) {
    		System.out.println("error al validar nota de remision " + e);
    	}
    	return obligatoria;
    }

    private void jButton6_actionPerformed(ActionEvent e) {
    	CierreFactura();
    }


    /**
     * Next header id computed as max+1 over all operations. On an empty table MAX is NULL, so the
     * id becomes "1"; on an error the method returns "0".
     */
    private String LoadMaxId(){
        try{
                Statement stmt = conn.createStatement();
                String sql = "Select max(id_operacion) + 1 as max from far_operaciones";
                System.out.println(sql);
                ResultSet rs = stmt.executeQuery(sql);
                String MaxId = "";
            while(rs.next()){
                    MaxId = rs.getString("max");
            }
            if(MaxId == null){
                MaxId = "1";
            }
            if(MaxId.equals("")){
                MaxId = "1";
            }            
                rs.close();
                stmt.close();
            return MaxId;
        }catch(Exception e){
            System.out.println(e);
        }
        return "0";
    }
    
    /**
     * Next document number within the origin branch, type 104 and the selected destination.
     * CONVERT to UNSIGNED makes the maximum numeric, so "10" ranks above "9". A NULL result (no
     * earlier orders) becomes "1", and an error returns "0".
     */
    private String LoadMaxFactura(){
        try{
                String sql = "Select max(CONVERT(NUM_DOCUMENTO, UNSIGNED)) + 1 as max from far_operaciones where id_sucursal = "+IdSucursal + " AND ID_TIPO_OPERACION = 104 AND ID_SUCURSAL_RECIBE=?";
                System.out.println(sql);
                PreparedStatement stmt = conn.prepareStatement(sql);
                stmt.setString(1, String.valueOf(((beansSucursales) sucursalRecibe.getSelectedItem()).getId()));
                ResultSet rs = stmt.executeQuery();
                String MaxId = "";
            while(rs.next()){
                    MaxId = rs.getString("max");
            }
            if(MaxId == null){
                MaxId = "1";
            }
            if(MaxId.equals("0")){
                MaxId = "1";
            }
                rs.close();
                stmt.close();
            return MaxId;
        }catch(Exception e){
            System.out.println(e);
        }
        return "0";
    }


    /**
     * Opens the transfer-order report as a preview for the current operation and document number.
     */
    private void jButton7_actionPerformed(ActionEvent e) {
    	try {
            Map map = new HashMap();
            String Facturas="";
            map.put("IdOperacion", idOperacion);
            map.put("numEmision", noDocumento.getText());
            ReportManager rp = new  ReportManager();
            rp.ExecuteReport(ConstantesSistema.getREPORTE_ORDEN_ENVIO(), "Vista", map, conn,0,new Vector());
    		System.out.println("Paso 5.1");
    	} catch (Exception e1) {
    		System.out.println(e1);
    	}
    }

    /**
     * Starts another order in the same window. An unsaved new order is deleted first. The form and
     * flags are then reset, and a fresh placeholder header is inserted. Note that esNuevo is
     * forced to true before insertarEncabezado, which reads it to fetch the client data.
     */
    private void jButton8_actionPerformed(ActionEvent e) {
        if (BandCierre && esNuevo) {
            eliminarDocumento();
        }
        LimpiarCampos();
        columns.removeAllElements();
        Nombrecolumns.removeAllElements();
        idCliente.setText("");
        noDocumento.setText("");
        Fecha.setText(Gt.ObtenerFecha(0, conn));
        sucursalRecibe.setSelectedIndex(0);
        sucursalRecibe.setEnabled(true);
        idBanco.setText("0");
        numReferencia.setText("");
        titularReferencia.setText("");
        BandCierre = true;
        jButton6.setEnabled(true);
        btnAsignarSeriales.setEnabled(true);
        jButton3.setEnabled(true);
        jButton4.setEnabled(true);
        jButton2.setEnabled(true);
        jButton7.setEnabled(false);
        jButton10.setEnabled(false);
        jButton9.setEnabled(false);
        btnRecibirOrden.setEnabled(false);
        esNuevo = true;
        insertarEncabezado();
        LoadTable();
    }



    /**
     * Swing's JFrame applies the default close operation after notifying the listeners, so the
     * value set here decides whether this close disposes the window. If the user declines to
     * discard, DO_NOTHING_ON_CLOSE keeps the frame open.
     */
    private void this_windowClosing(WindowEvent e) {
        try{
                if(BandCierre) {
                    if (Ap.GetMessage("Aun no ha guardado los cambios al DOCUMENTO, Desea salir sin guardar los cambios ?", 4, "Mensaje de Sistema")){
                        this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
                        // A new order is deleted entirely; an existing one only has its pending
                        // items undone by ENVIOS_ELIMINAR_ITEMS.
                        if(esNuevo){                        	
                            eliminarDocumento();
                		} else {
                               try{              		
                                   CallableStatement cs = conn.prepareCall("{call ENVIOS_ELIMINAR_ITEMS(?)}");
                                   cs.setString(1 , idOperacion);
                                   cs.execute();
                                   cs.close();
                               } catch(SQLException e1){
                                   System.out.println(e1);
                               }
                		}        	        	
                    } else{
                        this.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
                    }
                } else{
                    this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
                    try{
                    	// After a saved order, the calling list window, when there is one, reloads
                    	// so that it shows the change.
                    	if(parentOrdenes != null){                    	
                            parentOrdenes.LoadTable();
                    	}
                    }catch(Exception e1){
                        System.out.println(e1);
                    }
                }
        }catch(Exception e1){
            System.out.println(e1);
        }
    }
    /**
     * Opens the product deliveries screen for this order, but only for users with options 88 or
     * 89.
     */
    private void jButton9_actionPerformed(ActionEvent e) {
        SeguridadClase s = new SeguridadClase();
        if (s.ValidarOpcion("88,89",Usuario,conn,true,false)){
            Entregas en = new Entregas(conn,IdSucursal,Fecha.getText(),noDocumento.getText(),sucursalRecibe.getSelectedItem().toString(),idOperacion,Usuario);
            en.setVisible(true);
        }else{
            Ap.GetMessage("Acceso Denegado, Consulte al administrador del sistema.", 1, "");
        }
    }

	/**
	 * Keeps reopening the product dialog while its volverCargar field stays "Si". This relies on
	 * setVisible returning only after the dialog closes. Before each pass the dialog gets cleared
	 * fields, the shared columns vector itself, type 104, and a locked origin warehouse. LoadTable
	 * after each pass refreshes cantidadItems for the next one.
	 */
	private void jButton3_actionPerformed(ActionEvent e) {
		lps.volverCargar.setText("Si");
		while(lps.volverCargar.getText().equals("Si")){
			lps.PrecioVentaIvaHidden.setText("");
			lps.PrecioVentaIva2.setText("");
			lps.PrecioVentaIva3.setText("");
			lps.PrecioVentaIva4.setText("");
			lps.PrecioVentaIva5.setText("");
			lps.Descripcion.setText("");
			lps.idFamilia.setText("");
			lps.Existencia.setText("");
			lps.EsServicio.setText("");
			lps.Descripcion.setText("");
			lps.reservadas.setText("");
			lps.idProducto.setText("");
			lps.Cantidad.setText("");
			lps.idOperacion = "";
			lps.cantidadItems = cantidadItems;
			lps.mostrarPrecio1 = mostrarPrecio1.getText();
			lps.mostrarPrecio2 = mostrarPrecio2.getText();
			lps.mostrarPrecio3 = mostrarPrecio3.getText();
			lps.mostrarPrecio4 = mostrarPrecio4.getText();
			lps.mostrarPrecio5 = mostrarPrecio5.getText();
			lps.columns = columns;
			lps.numeroColumnas = jTable1.getModel().getColumnCount();
			lps.idOperacion = idOperacion;
			lps.idCliente = "0";
			lps.idTipoOperacion = "104";
			lps.idProducto.grabFocus();
                        lps.getCmbBodega().setEnabled(false);
                        lps.getCmbBodega().setSelectedItem(new beansSucursales(IdSucursal,"",""));
			lps.setVisible(true);
			LoadTable();                        
		}
	}

	/**
	 * Loads an existing order. The join to far_sucursales uses the order's id_sucursal, so the
	 * branch name shown is the origin's. The destination is selected through bean equality on its
	 * id. The items are loaded at the end, once idOperacion is known.
	 */
	private void LoadDatosGeneral() {
		try {
			String sql = "select a.id_operacion,a.fecha_operacion,a.num_documento,a.id_sucursal_recibe, a.iva,b.nombre_sucursal,a.COMENTARIOS,a.ENVIO_NOTA_REMISION from far_operaciones a, far_sucursales b where a.id_sucursal = b.id_sucursal and a.id_operacion= " + idOrdenEnvio;
			Statement stmt = conn.createStatement();
			ResultSet rs = stmt.executeQuery(sql);
			while(rs.next()){
				idOperacion = rs.getString("id_operacion");
				sucursalRecibe.setSelectedItem(new beansSucursales(rs.getString("id_sucursal_recibe"),"",""));
				Fecha.setText(rs.getString("fecha_operacion"));
				noDocumento.setText(rs.getString("num_documento"));
				nombreSucursalOrigen.setText(rs.getString("nombre_sucursal"));
				IVA = rs.getDouble("iva");
				comentarios.setText(rs.getString("COMENTARIOS"));
				nRemision.setText(rs.getString("ENVIO_NOTA_REMISION"));
			}
			rs.close();
			stmt.close();
            LoadTable();
		} catch(Exception e) {
			System.out.println(e);
		}
	}

	/**
	 * Inserts the placeholder header: type 104, state 'X', empty document number, and the
	 * company's own data from Gt.infoClienteEmpresa as the client (id, name, address and NIT at
	 * positions 0 to 3). Both shown callers set esNuevo to true first, so cliente is filled.
	 */
	private void insertarEncabezado(){
	    String[] cliente = null;
		if (esNuevo) {
			cliente = Gt.infoClienteEmpresa(conn);
		}

        idOperacion = "";
        idOperacion = LoadMaxId();
        String sql = "INSERT INTO far_operaciones(ID_SUCURSAL,ID_OPERACION,ID_TIPO_OPERACION,FECHA_OPERACION,FECHA_CONTABLE,ID_CLIENTE,ID_PROVEEDOR,DIAS_CREDITO,FECHA_ENTREGA," +
        "COMENTARIOS,NUM_DOCUMENTO,hora_operacion,id_vendedor,TOTAL_CON_IVA,RETENCION,ID_FORMA_PAGO,ID_BANCO,NUMERO_REFERENCIA,TITULAR_REFERENCIA,NOMBRE_CLIENTE,total_gravado,total_exento,iva,NO_ORDEN_COMPRA,tipo_retencion,DIRECCION_CLIENTE,NIT_CLIENTE, ID_CIERRE_CAJA,ESTADO,ENVIO_NOTA_REMISION, ID_USUARIO)" +
        "VALUES(" + IdSucursal +"," + idOperacion+",104" +",?,?,"+cliente[0]+",0,0,'','','','',?,0.0,0.0,1,0,'','',?,0,0,"+IVA+",'',1,?,?,0,'X','', ?)";
        try{
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, Fecha.getText());
            stmt.setString(2, Fecha.getText());
            stmt.setString(3, String.valueOf(FrameMain.idUsuario));
            stmt.setString(4, cliente[1]);
            stmt.setString(5, cliente[2]);
            stmt.setString(6, cliente[3]);
            stmt.setString(7, Usuario);
            stmt.executeUpdate();
            stmt.close();
            LoadTable();
        }catch(Exception ex){
            Ap.GetMessage(ex.getMessage(), 1, "");
            ex.printStackTrace();
            // On an insert failure it shows the message and calls itself again only when the
            // next id has changed, that is, when another order took this id meanwhile.
            if (!LoadMaxId().equals(idOperacion)) {
                insertarEncabezado();
            }
        }
	}
    
    /**
     * Removes the whole operation through a stored procedure; errors are only printed.
     */
    private void eliminarDocumento(){        
        try {
            CallableStatement cs = conn.prepareCall("{call ELIMINAR_DOCUMENTO(?)}");
            cs.setString(1 , idOperacion);
            cs.execute();
            cs.close();
        } catch(SQLException e){
            System.out.println(e);
        }        
    }
	
	/**
	 * Active only when the setting for the current branch is "2"; the setting is found at the
	 * index of FrameMain.IdSucursal in FrameMain.idCambioSucursal. The remission template is
	 * filled for this operation and its pages are counted: 0 or 1 pages passes, and 2 or more
	 * counts as exceeded.
	 */
	private boolean limitePaginaExcedido(){
		if(FrameMain.validarTamanoOrdenEnvio.get(FrameMain.idCambioSucursal.indexOf(FrameMain.IdSucursal)).toString().equals("2")) {
			long tiempo = System.currentTimeMillis();
			Vector collection = new Vector();
			Map map = new HashMap();
			int paginas = 0;
			ReportManager rp = new ReportManager();
			for(int i = 0; i < columns.size(); i += jTable1.getModel().getColumnCount()){
				collection.add(new beanTamanoPagina(1,columns.elementAt(i + 1).toString(),0,0,0,"",""));
			}
			map.put("IdOperacion", idOperacion);
                        paginas = rp.contabilizarPaginasCustomReport(impresionNotaRemision, map, conn);
			System.out.println("Tiempo de verificacion de tamano de pagina: " + (System.currentTimeMillis() - tiempo));
			if (paginas <= 1) {
				return false;
			} else {
				return true;
			}
		}
		return false;
	}

    /**
     * Loads the template of operation type 101 for FrameMain.IdSucursal. If several rows match,
     * the last one wins; if none match, the template stays null.
     */
    private void loadTipoOperaciones() {
        try {
            Statement stmt = conn.createStatement();
            String sql = "Select a.id_tipo_operacion, a.nombre_tipo_operacion,a.columna_correlativo,b.documento_impresion,b.jasper,a.maximo_lineas, a.impresor from far_tipo_operaciones a, far_tipo_operaciones_impresiones b where a.id_tipo_operacion=b.id_tipo_operacion and b.id_sucursal="+FrameMain.IdSucursal+" and a.id_tipo_operacion in (101)order by id_TIPO_OPERACION";
            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next()) {
				impresionNotaRemision = rs.getBlob("jasper");
            }
            rs.close();
            stmt.close();
        } catch (Exception e) {
            Ap.GetMessage(e.toString(), 1, "Error");
        }
    }
	
	/**
	 * Printing the remission note requires option 100.
	 */
	private void jButton10_actionPerformed(ActionEvent e) {
		if(s.ValidarOpcion("100",Usuario,conn,true,false)){
			PrintFormaImprimir();
		}
	}
	/**
	 * A precompiled Jasper report from the type-101 configuration is preferred; without one, the
	 * stored template blob is sent to the selected printer with a preview. The emission number is
	 * prefixed "OE-".
	 */
	private void PrintFormaImprimir() {
		try {
			Map<String,Object> map = new HashMap<String,Object>();
			map.put("IdOperacion", idOperacion);
			map.put("numEmision", "OE-" + noDocumento.getText());
			map.put("totalRemision", "NULL");
			ReportManager rm = new ReportManager();
                        beansTipoDocumentos beanPrint = Gt.loadTipoImpresionDocumento(conn,"101");
                        if(beanPrint.getJasperPreCompilado() != null){
                            rm.ExecuteReport(beanPrint.getJasperPreCompilado(), "Vista", map, conn, 0, new Vector());
                        }
                        else{
                            rm.imprimirImpresorSeleccionadoCustomVistaPrevia(beanPrint.getJasperBlob(), map, conn);
                        }
		} catch (Exception e) {
			System.out.println(e);
		}
	}

    /**
     * Requires option 97. The print button is disabled while the background thread receives the
     * order at the destination, and the thread enables it again when it finishes.
     */
    private void jButton1_actionPerformed(ActionEvent e) {
        if (s.ValidarOpcion("97",Usuario,conn,true,false)){
            jButton10.setEnabled(false);
            recibirOrdenSucursalRemota rosr = new recibirOrdenSucursalRemota();
            rosr.start();
        }
    }
        
	/**
	 * With the guarantees module active, VENTAS_INGRESAR_GARANTIAS prepares the operation first.
	 * If it fails, the serial screen is not opened.
	 */
	private void btnAsignarSeriales_actionPerformed(ActionEvent e) {
            try {
                    System.out.println(idOperacion);
                        if (FrameMain.permisoModulos.isModuloGarantias()) {
							CallableStatement cs1 = conn.prepareCall("{call VENTAS_INGRESAR_GARANTIAS(?)}");
							cs1.setString(1 , idOperacion);
							cs1.execute();
							cs1.close();
                        }
            } catch(Exception e1) {
                Ap.GetMessage(e1.toString(), 1, "");
                return;
            }
    		despachosPantalla dpc = new despachosPantalla(null, conn,idOperacion);
    		dpc.setVisible(true);
	}

	/**
	 * Opens the Excel import window for this origin branch and operation.
	 */
	private void btnImportar_actionPerformed(ActionEvent e){        
        enviosNuevoImportar env = new enviosNuevoImportar(conn,this,IdSucursal,idOperacion);
        env.setVisible(true);
    }

	/**
	 * Needs a destination, because the load-by-sales window receives both the origin and the
	 * destination ids.
	 */
	private void btnCargaPorVenta_actionPerformed(ActionEvent e) {
		if (sucursalRecibe.getSelectedIndex() == 0) {
			Ap.getMensajeError("Debe de seleccionar la sucursal/bodega destino.");
			return;
		}
		enviosNuevoCargaPorVenta env = new enviosNuevoCargaPorVenta(conn);
		env.setIdSucursalOrigen(IdSucursal);
		env.setIdSucursalDestino(((beansSucursales)sucursalRecibe.getSelectedItem()).getId());
		env.setTipoGeneracion(1);
		env.setVisible(true);
	}

    /**
     * Three steps run in order: register the operation for DTE, generate the document, then send
     * it through SVFE. If generation fails, sending is skipped; if sending fails, the exception
     * text is shown in MesajeErrorDTE.
     */
    private void enviarDTE(){
        if(ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL()) {
            DTETools.InsertarOperacionDTE(conn,idOperacion);
            boolean generado = DTETools.generarDTE(conn,idOperacion);
            if (!generado) {
                Ap.getMensajeError("Error en la generacion de Documento Tributario Electronico");
            } else {
                try {
                    SVFE.enviarDTE(Integer.parseInt(idOperacion), 1, conn);
                    Ap.GetMessage("DTE aceptado por ministerio de hacienda", 3, "Informacion");
                } catch (Exception ex) {
                    MesajeErrorDTE mensaje = new MesajeErrorDTE(ex.toString());
                    mensaje.setVisible(true);
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Receives the saved order at the destination from a separate thread, showing a progress
     * message window.
     */
    public class recibirOrdenSucursalRemota extends Thread {
        @Override
        public void run() {
            enviosNuevoMensajes msj = new enviosNuevoMensajes();
            msj.setVisible(true);
            msj.mensaje.setText("Conectandose a Sucursal....");
            String idSucursalRec = "";
            Connection connSucursalRecibe = null;
            // When ConnectionTools reports that origin and destination share a connection, it is
            // reused and must not be closed here; otherwise a new connection is opened from the
            // destination's connection data.
            if (ConnectionTools.esConexionIgual(conn, IdSucursal, ((beansSucursales)sucursalRecibe.getSelectedItem()).getId())) {
            	connSucursalRecibe = conn;
            	desconectarSucursalRecibe = false;
            } else {
            	connSucursalRecibe = LogIn.getcon(((beansSucursales)sucursalRecibe.getSelectedItem()).getConexion());
            	desconectarSucursalRecibe = true;
            }
            idSucursalRec = ((beansSucursales)sucursalRecibe.getSelectedItem()).getId();                        
            // A null connection skips the reception without a message; cleanup still closes the
            // message window and re-enables printing.
            if (connSucursalRecibe != null) {
                // This early return has to release everything itself, because it leaves before the
                // shared cleanup at the end of run.
                if (Gt.ComprobarExisteRecepcion(connSucursalRecibe,IdSucursal,idOperacion)) {
                    Ap.GetMessage("La orden de envio ya esta recibida.",1,"");
                    jButton10.setEnabled(true);
                    msj.dispose();
                    if (desconectarSucursalRecibe) {
                        try {
                            connSucursalRecibe.close();
                        } catch (Exception e) {}
                    }
                    return;
                }            	
                msj.mensaje.setText("Recibiendo orden de envio....");
                // A hidden reception screen is built for this operation; it is given the origin
                // name and the current date, saved with its own CierreFactura, optionally printed,
                // and then disposed.
                enviosRecepcionNuevo a = new enviosRecepcionNuevo(null,connSucursalRecibe,conn,idSucursalRec,FrameMain.idUsuario,"",false,"","",idOperacion,false);
                a.nombreSucursalOrigen.setText(nombreSucursalOrigen.getText());
                a.Fecha.setText(Gt.ObtenerFecha(0, conn));
                a.CierreFactura();
                if (Ap.GetMessage("Desea imprimir el comprobante de la recepcion?",4,"")) {
                    a.PrintForm();
                }
                a.dispose();
            }
            if (desconectarSucursalRecibe) {
            	try {
            		connSucursalRecibe.close();
            	} catch (Exception e) {}
            }
            // Waits 500 ms before the message window is closed.
            try { Thread.sleep(500); } catch(Exception e) {}
            msj.dispose();
            jButton10.setEnabled(true);
        }
    }

}

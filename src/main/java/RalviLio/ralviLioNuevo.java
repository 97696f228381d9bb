/*
 * Drives a Swing screen that creates or edits one internal requisition: a header row in
 * far_requisiciones_internas and its lines in far_requisiciones_internas_detalle, both keyed by
 * idOperacion. The constructor loads the branch combos, builds the window, reads an existing
 * header when an order id is given, and inserts a fresh header when the document is new. Lines
 * arrive through the product dialog, the CSV loader, the load-by-sale window or insertDataColumns,
 * and each path ends in LoadTable, which rebuilds the in-memory list behind the table. Saving
 * numbers and updates the header and calls a stored procedure. Closing an unsaved document either
 * deletes it or calls a second procedure, depending on esNuevo.
 */
package RalviLio;

import Beans.beansCategoriasProductos;
import Beans.beansSucursales;

import ValteDor.toolsWms;

import Envios.enviosNuevoCargaPorVenta;

import Farmacias.FrameMain;

import Listas.ListaProductosSalidaRequisicionInterna;

import Permisos.SeguridadClase;

import Tools.ApplicationMessages;
import Tools.CodigoBarraTool;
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
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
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
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

/**
 * Holds the JDBC connection it is given and shares it with every query, dialog and report it
 * opens; the connection is closed only when cerrarConexion has been set to true.
 */
public class ralviLioNuevo extends JFrame {

    private JPanel jPanel1 = new JPanel();
    private JPanel jPanel2 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    private XYLayout xYLayout4 = new XYLayout();
    private JLabel jLabel1 = new JLabel();
    private JLabel jLabel2 = new JLabel();
    private JLabel jLabel3 = new JLabel();
    private JTextField noDocumento = new JTextField();
    private JScrollPane jScrollPane1 = new JScrollPane();
    private JTextField idCliente = new JTextField();
    private JTextField CodigoProducto = new JTextField();
    private JLabel jLabel8 = new JLabel();
    private JTextField CodigoBarra = new JTextField();
    private JTextField NombreProducto = new JTextField();
    private JButton jButton2 = new JButton();
    private JButton jButton7 = new JButton();
    private JButton btnCargarExcel = new JButton();
    private JLabel jLabel9 = new JLabel();
    private JTextField Costo = new JTextField();
    private JLabel jLabel11 = new JLabel();
    private JTextField Unidades = new JTextField();
    private JLabel jLabel13 = new JLabel();
    private JTextField Descuento = new JTextField();
    private JComboBox nombreSucursalRecibe = new JComboBox();
    private JLabel jLabel4 = new JLabel();
    private JLabel jLabel5 = new JLabel();
    private JComboBox idCategoria = new JComboBox();
    private JLabel jLabel6 = new JLabel();
    private JComboBox cmbSucursalSolicita = new JComboBox();

    /**
     * When true, the close handler calls conn.close(); it defaults to false, so a connection
     * passed in by the caller stays open after the window goes.
     */
    private Boolean cerrarConexion = false;

    private String NombreSucursal;
    private String ProductoEliminar = "";
    /**
     * Primary key of the header being edited. Every detail query, update and procedure call
     * concatenates or binds it, so it must be set by LoadDatosGeneral or insertarEncabezado before
     * any line is loaded or added.
     */
    private String idOperacion = "";
    private String Usuario = "";
    private JTextField idBanco = new JTextField("0");
    private JTextField numReferencia = new JTextField("");
    private JTextField titularReferencia = new JTextField("");
    /**
     * Starts from the shared tax value, is replaced by the stored rate when an existing header is
     * loaded, and is written back into the header on insert and on save.
     */
    private double IVA = 0.00;
    private String idTipoOperacion = "";
    private String idOrdenEnvio = "";
    private String IdSucursal ="";
    private String tipoRetencion = "";
    /**
     * True while the document has unsaved changes. CierreFactura clears it, "Nuevo" sets it again,
     * and the close handler uses it to decide between prompting and a plain close.
     */
    private boolean BandCierre = true;
    /**
     * True when this frame inserted the header itself. Saving then assigns a fresh document
     * number, and leaving without saving deletes the whole document instead of only calling the
     * item procedure.
     */
    private boolean esNuevo = false;
    private JTable jTable1 = new JTable();
    private Connection conn = null;
    /**
     * Time of the last key event seen by the global dispatcher, in milliseconds.
     */
    private long valor = System.currentTimeMillis();
    /**
     * Kept in a field so windowClosed can unregister it from the global KeyboardFocusManager.
     * Without that the dispatcher, and the frame it refers to, would stay registered after
     * disposal.
     */
    private KeyEventDispatcher dispatcherTeclas = null;
    Vector Opciones = new Vector();
    Icon Delete = new ImageIcon(getClass().getResource("/Ventas/Imagenes/row_delete.png"));
    Icon Add = new ImageIcon(getClass().getResource("/Ventas/Imagenes/row_add.png"));
    Icon barcode = new ImageIcon(getClass().getResource("/Ventas/Imagenes/barcode.png"));
    Icon despachos = new ImageIcon(getClass().getResource("/Ventas/Imagenes/documents_preferences.png"));
    Icon  descargarPlanilla = new ImageIcon(getClass().getResource("/Envios/Imagenes/import2.png"));

    private ListSelectionModel lsm = null;
    private JButton btnCargarVenta = new JButton();

    /**
     * The order of steps matters: the branch combos are filled before jbInit adds their listeners,
     * conn is assigned before jbInit reads the date with it, and an existing header is loaded
     * before a new one may replace idOperacion. A non-null parent that is not a
     * ralviLioAdministrador throws ClassCastException, which is only printed and leaves the rest
     * of the setup undone.
     */
    public ralviLioNuevo(Frame parentOrdenes, Connection conn, String IdSucursal, String NombreSucursal,
            String Usuario, boolean esNuevo, String idOrdenEnvio) {
        try {
            if (parentOrdenes != null) {
                this.parentOrdenes = (ralviLioAdministrador) parentOrdenes;
            }
            Gt.loadSucursales(conn, cmbSucursalSolicita, "-- Seleccione --");
            this.IdSucursal = IdSucursal;
            // JComboBox selects an item equal to this new bean, so this matches a loaded branch
            // only if beansSucursales equality goes by id.
            cmbSucursalSolicita.setSelectedItem(new beansSucursales(IdSucursal, "", ""));
            this.idOrdenEnvio = idOrdenEnvio;
            this.esNuevo = esNuevo;
            IVA = Gt.IVA;
            this.Usuario = Usuario;
            this.NombreSucursal = NombreSucursal;
            this.conn = conn;
            toolsWms.loadSucursalesWms(conn, nombreSucursalRecibe, "-- Seleccione --");
            jbInit();
            setIconImage(GeneralTools.iconoWifin);
            Gt.centerFrame(this);
            jLabel5.setIcon(FrameMain.layer);
            // The soliciting-branch combo stays editable only when the permission check for option
            // "826" passes for this user.
            cmbSucursalSolicita.setEnabled(s.ValidarOpcion("826", Usuario, conn, false, false));
            // A non-empty order id means an existing document is opened. A null id throws here,
            // and the catch below only prints it.
            if (!idOrdenEnvio.equals("")) {
                LoadDatosGeneral();
            }
            // If both an order id and esNuevo are given, the loaded document is read first and
            // then insertarEncabezado overwrites idOperacion with a newly inserted header.
            if (esNuevo) {
                insertarEncabezado();
            }

            btnCargarVenta.setText(Gt.underlineString("Cargar<br>Venta", 1));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Backing list for the table, in correlativo order and without rows marked 'E'. LoadTable
     * clears and refills it, and setValueAt edits its beans in place.
     */
    ArrayList< beanRalviLio> columns = new ArrayList<beanRalviLio>();
    /**
     * Maps each bean to four columns: product id, name, stock at the time the line was added, and
     * requested units.
     */
    TableModel dataModel = new AbstractTableModel() {
        String[] colNames = {"Codigo", "Descripcion", "Exis.Tda.", "Unidades"};

        @Override
        public int getColumnCount() {
            return colNames.length;
        }

        @Override
        public int getRowCount() {
            return columns.size();
        }

        @Override
        public Object getValueAt(int row, int col) {
            beanRalviLio bean = columns.get(row);
            if (col == 0) {
                return bean.getIdProducto();
            } else if (col == 1) {
                return bean.getNombreProducto();
            } else if(col == 2){
                return bean.getExistenciasActuales();
            } else if (col == 3) {
                return bean.getUnidades();
            }
            return "";
        }

        @Override
        public String getColumnName(int column) {
            return colNames[column];
        }

        // The column class is taken from the value in row 0, so renderers follow the first row's
        // types, with String used when that value is null.
        @Override
        public Class getColumnClass(int c) {
            if (getValueAt(0, c) == null) {
                return String.class;
            }

            return getValueAt(0, c).getClass();
        }

        @Override
        public boolean isCellEditable(int row, int col) {
            // Only the units column can be edited
            if (col == 3) {
                return true;
            } else {
                return false;
            }
        }

        // Commas are stripped before parsing, so "1,250" becomes 1250.0. A non-numeric value
        // throws before any database call. A database failure is reported, but the bean keeps the
        // new value, so the screen and the table can differ until the next LoadTable.
        @Override
        public void setValueAt(Object aValue, int row, int column) {
            beanRalviLio bean = columns.get(row);
            bean.setUnidades(Double.parseDouble(aValue.toString().replaceAll(",", "")));
            try {
                bean.updateUnidadesSolicitadas(conn, Double.parseDouble(aValue.toString().replaceAll(",", "")));
            } catch (Exception e) {
                Ap.getMensajeError(e.toString());
            }
            // Notifies the table so only the edited cell repaints.
            fireTableCellUpdated(row, column);
        }
    };
    private int ContKeys = 0;
    private JLabel jLabel16 = new JLabel();
    private JTextField Existencias = new JTextField();
    Icon comprasrecepcion = new ImageIcon(getClass().getResource("/Envios/Imagenes/minibus_white_add.png"));
    private JCheckBox jCheckBox1 = new JCheckBox();
    private JButton jButton8 = new JButton();
    private JButton jButton6 = new JButton();
    private JButton jButton4 = new JButton();
    private JButton jButton3 = new JButton();
    private JComboBox Gravado = new JComboBox();
    private JLabel jLabel111 = new JLabel();
    /**
     * Cleared on save; nothing in this frame sets it back to true.
     */
    private boolean bandEditar = false;
    private JComboBox Lote = new JComboBox();
    JTextField EsServicio = new JTextField();
    private JPanelDatePicker Fecha = new JPanelDatePicker("yyyy/MM/dd");
    private JTextField mostrarPrecio1 = new JTextField("Si");
    private JTextField mostrarPrecio2 = new JTextField("Si");
    private JTextField mostrarPrecio3 = new JTextField("Si");
    private JTextField mostrarPrecio4 = new JTextField("Si");
    private JTextField mostrarPrecio5 = new JTextField("Si");
    private JTextField IdCategoria = new JTextField("");
    /**
     * Highest correlativo read by LoadTable, deleted rows included, because the query orders by
     * correlativo ascending and the loop keeps the last one. It is handed to the product dialog
     * before each add.
     */
    private int cantidadItems = 0;
    /**
     * Built during field initialization, which runs before the constructor body, so at this point
     * conn is still null and idOperacion is empty; jButton3_actionPerformed copies the live values
     * into it before each show.
     */
    ListaProductosSalidaRequisicionInterna lps = new ListaProductosSalidaRequisicionInterna(this, null, "", true, conn, "0", new JTextField("Si"), "0", idOperacion, 0, mostrarPrecio1.getText(), mostrarPrecio2.getText(), mostrarPrecio3.getText(), mostrarPrecio4.getText(), mostrarPrecio5.getText(), IdCategoria);
    CodigoBarraTool cb = null;
    private SeguridadClase s = new SeguridadClase();
    private ralviLioAdministrador parentOrdenes = null;
    private ApplicationMessages Ap = new ApplicationMessages();
    GeneralTools Gt = new GeneralTools();
    Icon Print = new ImageIcon(getClass().getResource("/Ventas/Imagenes/printer.png"));
    Icon Save = new ImageIcon(getClass().getResource("/Ventas/Imagenes/guardar.png"));

    /**
     * Uses absolute bounds for the content pane and XYLayout inside the two panels. jPanel2 is
     * hidden near the end, so its product-entry fields are created but never shown; lines are
     * added through the buttons instead.
     */
    private void jbInit() throws Exception {
        this.getContentPane().setLayout(null);
        this.setSize(new Dimension(786, 557));
        this.setTitle("Requisicion Interna");
        jPanel1.setBounds(new Rectangle(5, 5, 770, 85));
        jPanel1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        jPanel1.setLayout(xYLayout1);
        jPanel2.setBounds(new Rectangle(5, 125, 770, 60));
        jPanel2.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        jPanel2.setLayout(xYLayout4);
        jLabel1.setText("Sucursal de Despacho:");
        jLabel1.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel2.setText("Fecha:");
        jLabel3.setText("No.Documento:");
        jLabel3.setFont(new java.awt.Font("Tahoma", 0, 13));
        noDocumento.setFont(new java.awt.Font("Tahoma", 0, 13));
        noDocumento.setEditable(false);
        jScrollPane1.setBounds(new Rectangle(5, 95, 770, 345));
        jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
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
        Descuento.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
            }
        });
        getContentPane().add(btnCargarVenta, null);
        getContentPane().add(btnCargarExcel, null);
        getContentPane().add(jLabel5, null);
        jScrollPane1.getViewport().add(jTable1, null);
        this.getContentPane().add(jScrollPane1, null);
        this.getContentPane().add(jPanel2, null);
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
        jPanel1.add(cmbSucursalSolicita, new XYConstraints(133, 3, 390, 20));
        jPanel1.add(jLabel6, new XYConstraints(3, 58, 105, 15));
        jPanel1.add(idCategoria, new XYConstraints(133, 53, 265, 20));
        jPanel1.add(jLabel4, new XYConstraints(3, 8, 180, 15));
        jPanel1.add(nombreSucursalRecibe, new XYConstraints(133, 28, 390, 20));
        jPanel1.add(noDocumento, new XYConstraints(633,28, 100, 20));
        jPanel1.add(jLabel3, new XYConstraints(543, 33, 90, 15));
        jPanel1.add(jLabel2, new XYConstraints(543, 8, 40, 15));
        jPanel1.add(jLabel1, new XYConstraints(3, 33, 140, 15));
        jPanel1.add(Fecha, new XYConstraints(633, 3, 125, 20));
        this.getContentPane().add(jPanel1, null);
        getContentPane().add(jButton8, null);
        getContentPane().add(jButton3, null);
        getContentPane().add(jButton7, null);
        getContentPane().add(jButton6, null);
        getContentPane().add(jButton4, null);
        // CodigoProducto is never added to a container; hiding it just keeps it out of any layout.
        this.CodigoProducto.setVisible(false);
        ListSelectionModel rowSM = this.jTable1.getSelectionModel();
        this.jButton3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton3_actionPerformed(e);
            }
        });
        Fecha.setLabelPreferedSize(new Dimension(0, 0));
        Fecha.setTextFieldEditable(false);
        Fecha.setTextFont(new java.awt.Font("Tahoma", 0, 13));
        // Closing is routed through this_windowClosing, which may veto it. The closed event is the
        // point where the global key dispatcher is removed.
        this.addWindowListener(new java.awt.event.WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                this_windowClosing(e);
            }
            public void windowClosed(WindowEvent e) {
                KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(dispatcherTeclas);
            }
        });
        jScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        Gravado.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel111.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel111.setText("Gravado:");
        jCheckBox1.setActionCommand("Ingreso unitario por codigo de barra");
        jButton3.setText(Gt.underlineString("Agregar<br>Produc.", 1));
        jButton3.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton3.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton3.setFont(new java.awt.Font("Tahoma", 0, 13));
        jButton3.setMargin(new Insets(2, 2, 2, 2));
        jButton3.setToolTipText("Agregar Producto a Factura");
        jButton3.setIcon(Add);
        jButton4.setText(Gt.underlineString("Borrar<br>Produc.", 1));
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
        jButton6.setText(Gt.underlineString("Guardar<br>Requi.", 1));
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
        jButton8.setText(Gt.underlineString("Nuevo<br>Requi.", 1));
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
        // Adjusting events are skipped so one click is handled once. The product code of the
        // lowest selected row is remembered in ProductoEliminar, while EliminarProducto reads the
        // table selection directly.
        rowSM.addListSelectionListener(new ListSelectionListener() {

            @Override
            public void valueChanged(ListSelectionEvent e) {
                if (e.getValueIsAdjusting()) {
                    return;
                }

                lsm = (ListSelectionModel) e.getSource();
                if (lsm.isSelectionEmpty()) {
                    System.out.println("No rows are selected.");
                } else {
                    TableModel model = jTable1.getModel();
                    int selectedRow = lsm.getMinSelectionIndex();
                    Object data = model.getValueAt(selectedRow, 0);
                    ProductoEliminar = data.toString();
                }
            }
        });
        // This placeholder text is replaced by the constructor after jbInit returns.
        btnCargarVenta.setText("jButton1");
        btnCargarVenta.setBounds(new Rectangle(425, 445, 65, 65));
        btnCargarVenta.setIcon(descargarPlanilla);
        btnCargarVenta.setMargin(new Insets(1, 2, 1, 2));
        btnCargarVenta.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnCargarVenta.setHorizontalTextPosition(SwingConstants.CENTER);
        btnCargarVenta.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnCargarVenta_actionPerformed(e);
            }
        });
        // HTML text lets the label wrap onto two centred lines and underline part of the first
        // word.
        btnCargarExcel.setText("<html><center><font>C<u>argar</u><br>Csv.</font></center></html>");
        btnCargarExcel.setBounds(new Rectangle(355, 445, 65, 65));
        btnCargarExcel.setFont(new java.awt.Font("Tahoma", 0, 13));
        btnCargarExcel.setHorizontalTextPosition(SwingConstants.CENTER);
        btnCargarExcel.setActionCommand("");
        btnCargarExcel.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnCargarExcel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnCargarExcel_actionPerformed(e);
            }
        });
        jLabel6.setText("Categoria:");
        jLabel6.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel5.setBounds(new Rectangle(495, 445, 280, 65));
        jLabel5.setBorder(BorderFactory.createLineBorder(Color.black, 1));
        jLabel4.setText("Sucursal que Solicita:");
        jLabel4.setFont(new java.awt.Font("Tahoma", 0, 13));
        jButton7.setText(Gt.underlineString("Vista<br>Previa", 1));
        jButton7.setFont(new java.awt.Font("Tahoma", 0, 13));
        jButton7.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton7.setMargin(new Insets(1, 2, 1, 2));
        jButton7.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton7.setToolTipText("Orden de Envio");
        jButton7.setIcon(despachos);
        // Preview stays disabled until CierreFactura has saved the document, because the report
        // reads the stored header.
        jButton7.setEnabled(false);
        jButton7.setBounds(new Rectangle(285, 445, 65, 65));
        jButton7.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton7_actionPerformed(e);
            }
        });
        nombreSucursalRecibe.setFont(new java.awt.Font("Tahoma", 0, 13));
        // The listener is attached after the constructor has already filled this combo, so that
        // first fill does not trigger it. Later selections, including the one made by
        // LoadDatosGeneral, reload the category list for the chosen branch.
        nombreSucursalRecibe.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                nombreSucursalRecibe_actionPerformed(e);
            }
        });
        // Sees every key event in the application while the frame lives. It records the time and
        // returns false, so no event is consumed and normal dispatch goes on.
        KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(
                dispatcherTeclas = new KeyEventDispatcher() {
            @Override
            public boolean dispatchKeyEvent(KeyEvent e) {

                int kc = e.getKeyCode();
                if ((System.currentTimeMillis() - valor) > 500) {

                }
                valor = System.currentTimeMillis();


                return false;
            }
        });
        // Fixed choices for the hidden taxable selector.
        Gravado.addItem("Si");
        Gravado.addItem("No");
        jPanel2.setVisible(false);
        jButton8.setMnemonic('N');
        jButton8.setBounds(new Rectangle(5, 445, 65, 65));
        jButton3.setMnemonic('A');
        jButton3.setBounds(new Rectangle(75, 445, 65, 65));
        jButton4.setMnemonic('B');
        jButton4.setBounds(new Rectangle(145, 445, 65, 65));
        jButton6.setMnemonic('G');
        jButton6.setBounds(new Rectangle(215, 445, 65, 65));

        // Reads the current date through conn, which is why the constructor assigns conn before
        // calling jbInit.
        Fecha.setText(Gt.ObtenerFecha(0, conn));
    }

    /**
     * Rebuilds columns from the database. Inner joins through product, family, group and category
     * mean that a line whose product lacks any link in that chain is not shown. Query errors are
     * only printed, and the model is still installed so the table shows whatever columns holds.
     */
    public void LoadTable() {
        try {
            columns.clear();
            try {
                String sql = "select a.estado_item,a.id_transaccion,a.presentacion, a.unidades_vendidas, a.descripcion,"
                     + " a.descuento, a.precio_venta, a.exenta, a.gravada, a.codigo_equivalente, a.correlativo,"
                     + " a.iva, a.id_producto_familia, a.id_producto, cat.id_producto_categoria, a.existencias_actuales"
                     + " from far_requisiciones_internas_detalle a, far_productos pr, far_productos_familias fam,"
                     + " far_productos_familias grp, far_productos_categorias cat"
                     + " where a.id_producto = pr.id_producto and "
                     + " pr.id_producto_familia = fam.id_producto_familia and "
                     + " fam.id_grupo = grp.id_producto_familia and "
                     + " grp.id_producto_categoria = cat.id_producto_categoria and "
                     + " a.id_operacion= " + this.idOperacion
                     + " order by a.correlativo asc";
                Statement stmt = conn.createStatement();
                ResultSet rs = stmt.executeQuery(sql);
                double presentacion = 0.00;
                cantidadItems = 0;
                boolean seleccionCategoria = false;
                while (rs.next()) {
                    beanRalviLio bean = new beanRalviLio();
                    // Updated before the deleted-row check, so deleted lines still count toward
                    // the highest correlativo.
                    cantidadItems = rs.getInt("correlativo");
                    // 'E' is the mark EliminarProducto writes, so soft-deleted lines stay in the
                    // table data but are left off the screen.
                    if (!rs.getString("estado_item").equals("E")) {
                        bean.setUnidades(rs.getDouble("unidades_vendidas"));
                        bean.setNombreProducto(rs.getString("descripcion"));
                        bean.setIdProducto(rs.getString("id_producto"));
                        bean.setIdTransaccion(rs.getString("id_transaccion"));
                        bean.setExistenciasActuales(rs.getDouble("existencias_actuales"));
                        seleccionCategoria = true;
                        // Each visible line reselects its category, so the combo ends on the last
                        // line's category.
                        idCategoria.setSelectedItem(new beansCategoriasProductos(rs.getString("id_producto_categoria"), ""));
                        columns.add(bean);
                    }
                }
                rs.close();
                stmt.close();
                // Once any line exists the category is locked, so lines added later stay in the
                // same category that the dialogs and loaders filter by.
                if (seleccionCategoria) {
                    idCategoria.setEnabled(false);
                }

            } catch (Exception e) {
                System.out.println(e);
            }
            // The same model instance is reinstalled on each load, which also makes the table
            // re-read the list after it was cleared.
            jTable1.setModel(dataModel);
            jTable1.setRowHeight(20);
            jTable1.setFont(new java.awt.Font("Tahoma", 0, 13));
            Gt.ajustarColumnasTablas(jTable1);

        } catch (Exception e) {
            System.out.println(e);
        }
    }

    /**
     * Clears the product-entry fields and lots; it does not touch the table or the database.
     */
    private void LimpiarCampos() {
        CodigoProducto.setText("");
        CodigoBarra.setText("");
        NombreProducto.setText("");
        Costo.setText("");
        Unidades.setText("");
        Lote.removeAllItems();
    }

    private void jButton4_actionPerformed(ActionEvent e) {
        EliminarProducto();
        this.jTable1.clearSelection();
    }
    /**
     * Does a soft delete: the line's estado_item becomes 'E' and the list is reloaded. The
     * selected view row indexes columns directly, which holds because no sorter or filter is
     * installed on the table. With no selection nothing happens.
     */
    private void EliminarProducto() {
        if (jTable1.getSelectedRow() < 0) {
            return;
        }
        beanRalviLio bean = columns.get(jTable1.getSelectedRow());
        String sql = "update far_requisiciones_internas_detalle set estado_item = 'E' where id_operacion = " + idOperacion + " and id_transaccion = " + bean.getIdTransaccion();
        try {
            Statement stmt = conn.createStatement();
            stmt.executeUpdate(sql);
            stmt.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        LoadTable();
        LimpiarCampos();
    }
    /**
     * Saves the document in four steps: finish any open cell edit, check the date and destination,
     * update the header, then call ENVIOS_GUARDAR_ITEMS_REQ for its lines. The controls are locked
     * only after the header update succeeds.
     */
    private void CierreFactura() {
      CallableStatement cs = null;
        try {
            // Commits a cell still being typed so its units reach the database before saving. When
            // no cell is being edited, getCellEditor returns null and the exception is
            // deliberately ignored.
            this.jTable1.getCellEditor().stopCellEditing();
        } catch (Exception e) {
        }

        if (Fecha.getText().length() == 0) {
            Ap.GetMessage("Debe de Seleccionar la fecha del documento.", 3, "Mensaje");
            return;
        }
        // Index 0 is the "-- Seleccione --" placeholder added when the combo was loaded.
        if(nombreSucursalRecibe.getSelectedIndex() == 0){
            Ap.GetMessage("Debe de Seleccionar la sucursal destino.", 3, "Mensaje");
            return;
        }
        String sqlEncabezado = "";
        try {
            Statement stmt = conn.createStatement();
            String noOrden = noDocumento.getText();
            // Only new documents get a number at save time; an existing one keeps the number shown
            // in noDocumento.
            if (esNuevo) {
                noOrden = LoadMaxFactura();
            }

            // Rewrites every header field, including both branches, the category and the document
            // number. The time part is taken from position 10 of the date-time text and trimmed,
            // and NOMBRE_CLIENTE records the destination branch's text.
            sqlEncabezado = "UPDATE far_requisiciones_internas sET FECHA_OPERACION = '" + Fecha.getText() + "', FECHA_CONTABLE = '" + Fecha.getText() + "', " +
                    "ID_SUCURSAL = "+((beansSucursales)cmbSucursalSolicita.getSelectedItem()).getId()+", ID_SUCURSAL_RECIBE = "+((beansSucursales)nombreSucursalRecibe.getSelectedItem()).getId()+", ID_CLIENTE= 0," +
                    "DIAS_CREDITO = 0,FECHA_ENTREGA = '' ,COMENTARIOS = '' , NUM_DOCUMENTO = '" + noOrden + "', hora_operacion= '" + GeneralTools.ObtenerFechaHora(0, conn).substring(10).trim() + "', " +
                    "id_vendedor = '" + FrameMain.idUsuario + "', TOTAL_CON_IVA = 0,RETENCION = 0,ID_FORMA_PAGO = 1, ID_BANCO= 0,NUMERO_REFERENCIA= '',TITULAR_REFERENCIA = '',NOMBRE_CLIENTE = 'DESTINO - "+nombreSucursalRecibe.getSelectedItem()+"'," +
                    "total_gravado = 0,total_exento = 0,iva = "+IVA+",NO_ORDEN_COMPRA = '0',ID_PRODUCTO_CATEGORIA = " + ((beansCategoriasProductos)idCategoria.getSelectedItem()).getId() + " WHERE ID_OPERACION = " + idOperacion;
            System.out.println(sqlEncabezado);
            stmt.executeUpdate(sqlEncabezado);
            try {
              // Caught on its own so that a procedure failure is only printed, and the document is
              // still marked as saved below.
              cs = conn.prepareCall("{call ENVIOS_GUARDAR_ITEMS_REQ(?)}");
              cs.setString(1, idOperacion);
              cs.execute();
              cs.close();
            } catch (SQLException e) {
              System.out.println(e);
            }
            noDocumento.setText(noOrden);
            stmt.close();
            // After this the close handler no longer prompts and only refreshes the parent list.
            BandCierre = false;
            bandEditar = false;
            jButton6.setEnabled(false);
            jButton3.setEnabled(false);
            jButton4.setEnabled(false);
            jButton2.setEnabled(false);
            jButton7.setEnabled(true);
        } catch (Exception e) {
            Ap.getMensajeError(e.toString());
            System.out.println(e);
        }

    }
    private void jButton6_actionPerformed(ActionEvent e) {
        CierreFactura();
    }

    /**
     * Returns the next header id across the whole table: with a highest id of 41 it returns "42".
     * On an empty table MAX is null and the result becomes "1". Any error returns "0".
     */
    private String LoadMaxId() {
        try {
            Statement stmt = conn.createStatement();
            String sql = "Select max(id_operacion) + 1 as max from far_requisiciones_internas ";
            System.out.println(sql);
            String MaxId = "";
            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next()) {
                MaxId = rs.getString("max");
            }
            if (MaxId == null) {
                MaxId = "1";
            }
            if (MaxId.equals("")) {
                MaxId = "1";
            }
            rs.close();
            stmt.close();

            return MaxId;

        } catch (Exception e) {
            System.out.println(e);
            return "0";
        }
    }

    /**
     * Numbers documents per soliciting branch and operation type 501. The value is converted to a
     * number before MAX, so existing numbers "7" and "12" give 13 rather than comparing as text.
     * IFNULL makes an empty set give 0 + 1 = 1. Any error returns "0".
     */
    private String LoadMaxFactura() {
        try {
            Statement stmt = conn.createStatement();
            String sql = "Select IFNULL(MAX(CONVERT(NUM_DOCUMENTO, UNSIGNED)),0) + 1 as max from far_requisiciones_internas where id_sucursal = "+((beansSucursales) cmbSucursalSolicita.getSelectedItem()).getId()+" AND ID_TIPO_OPERACION = 501 ";
            System.out.println(sql);
            String MaxId = "";
            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next()) {
                MaxId = rs.getString("max");
            }
            if (MaxId == null) {
                MaxId = "1";
            }
            if (MaxId.equals("0")) {
                MaxId = "1";
            }
            rs.close();
            stmt.close();

            return MaxId;

        } catch (Exception e) {
            System.out.println(e);
            return "0";
        }
    }

    /**
     * Opens the "RequisicionInterna" report with the current idOperacion as its only parameter.
     * Report errors are only printed.
     */
    private void jButton7_actionPerformed(ActionEvent e) {
        try{
         Map map = new HashMap();
         String facturas = "";
         map.put("IdOperacion",this.idOperacion);

         ReportManager rp = new ReportManager();
         rp.ExecuteReport("RequisicionInterna","Vista",map,conn,0,new Vector());
         System.out.println("Paso 5.1");
           }catch (Exception e1) {
          System.out.println(e1);
      }
    }


    /**
     * Starts another document in the same window: clears fields and the list, restores today's
     * date and the placeholder destination, unlocks the editing buttons, and inserts a new header.
     * That header gets a new idOperacion, and esNuevo is set so the new document is numbered on
     * save or deleted if abandoned.
     */
    private void jButton8_actionPerformed(ActionEvent e) {
        LimpiarCampos();
        columns.clear();
        idCliente.setText("");
        noDocumento.setText("");
        Fecha.setText(Gt.ObtenerFecha(0, conn));
        nombreSucursalRecibe.setSelectedIndex(0);
        idBanco.setText("0");
        numReferencia.setText("");
        titularReferencia.setText("");
        BandCierre = true;
        jButton6.setEnabled(true);
        jButton3.setEnabled(true);
        jButton4.setEnabled(true);
        jButton2.setEnabled(true);
        jButton7.setEnabled(false);
        insertarEncabezado();
        LoadTable();
        esNuevo = true;
    }

    /**
     * Decides what happens on close. If the document is unsaved and the user confirms, a new
     * document is deleted and an existing one has its item procedure called. If the user declines,
     * the window stays open. If the document is saved, the parent list is refreshed.
     */
    private void this_windowClosing(WindowEvent e) {
      try{
        if (BandCierre) {
            if (Ap.GetMessage("Aun no ha guardado los cambios al DOCUMENTO, Desea salir sin guardar los cambios ?", 4, "Mensaje de Sistema")) {
                // Swing applies the default close operation after the listeners run, so setting it
                // here decides whether this close disposes the window.
                this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
                if (esNuevo) {
                    eliminarDocumento();
                }else{
                  try{
                          CallableStatement cs = conn.prepareCall("{call ENVIOS_ELIMINAR_ITEMS_REQ(?)}");
                          cs.setString(1, idOperacion);
                          cs.execute();
                          cs.close();
                    }catch(SQLException ee){
                      System.out.println(ee);
                    }
                }
            } else {
                // Cancels this close because the user chose not to leave unsaved changes.
                this.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
            }
        } else {
            this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
            try{
             // parentOrdenes is null when no parent frame was passed, so only a real parent is
             // refreshed.
             if(parentOrdenes != null)
             this.parentOrdenes.LoadTable();
            }catch(Exception e1){
                System.out.println(e1);
            }
        }
        // Runs on every close path, including the one the user cancelled, so the connection is
        // closed whenever the flag is set.
        if(cerrarConexion){
        conn.close();
      }

      }catch(Exception e1) {
       System.out.println(e1);
      }
    }

    /**
     * Requires a category first, since index 0 is the placeholder. Each pass resets the dialog's
     * fields, passes the branch, category, operation id, line count and type "501", shows it, and
     * reloads the table. The loop repeats while the dialog leaves volverCargar set to "Si".
     */
    private void jButton3_actionPerformed(ActionEvent e) {
        if(idCategoria.getSelectedIndex() == 0){
             Ap.GetMessage("Debe de elegir la categoria", 1, "");
                idCategoria.showPopup();
        }else{
        lps.volverCargar.setText("Si");
        while (lps.volverCargar.getText().equals("Si")) {
            lps.PrecioVenta.setText("");
            lps.PrecioVentaIvaHidden.setText("");
            lps.PrecioVentaIva.setText("");
            lps.PrecioVentaIva2.setText("");
            lps.PrecioVentaIva3.setText("");
            lps.PrecioVentaIva4.setText("");
            lps.PrecioVentaIva5.setText("");
            lps.Descripcion.setText("");
            lps.Descuento.setText("");
            lps.Gravado.setSelectedIndex(0);
            lps.idFamilia.setText("");
            lps.imagenFoto.setIcon(lps.noImagen);
            lps.Existencia.setText("");
            lps.EsServicio.setText("");
            lps.Descripcion.setText("");
            // The dialog works with the soliciting branch, the same branch used for the stock
            // subquery in insertDataColumns.
            lps.idSucursal.setText(((beansSucursales)cmbSucursalSolicita.getSelectedItem()).getId());
            lps.nombreSucursal.setText(NombreSucursal);
            lps.reservadas.setText("");
            lps.idProducto.setText("");
            lps.Cantidad.setText("");
            lps.idOperacion = "";
            lps.cantidadItems = cantidadItems;
            lps.mostrarPrecio1 = "No";
            lps.mostrarPrecio2 = "No";
            lps.mostrarPrecio3 = "No";
            lps.mostrarPrecio4 = "No";
            lps.mostrarPrecio5 = "No";
            lps.idCategoria.setText(((beansCategoriasProductos)idCategoria.getSelectedItem()).getId());
            lps.numeroColumnas = jTable1.getModel().getColumnCount();
            lps.idOperacion = idOperacion;
            lps.idCliente = "0";
            // Matches the operation type written into the header and used for numbering.
            lps.idTipoOperacion = "501";
            lps.idProducto.grabFocus();
            lps.setVisible(true);
            LoadTable();
        }
      }
    }

    /**
     * Reads the header for idOrdenEnvio into the form fields and then loads its lines. If no row
     * matches, idOperacion keeps its previous value, so the lines shown come from that value.
     */
    private void LoadDatosGeneral() {
        try {
            String sql = "select a.id_operacion,a.fecha_operacion,a.num_documento,a.id_sucursal,a.id_sucursal_recibe, a.iva "
                    + "from far_requisiciones_internas a where a.id_operacion= " + idOrdenEnvio;
            Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next()) {
                idOperacion = rs.getString("id_operacion");
                cmbSucursalSolicita.setSelectedItem(new beansSucursales(rs.getString("id_sucursal"),"",""));
                // This selection triggers the receiving-branch listener, which reloads the
                // category list for that branch.
                nombreSucursalRecibe.setSelectedItem(new beansSucursales(rs.getString("id_sucursal_recibe"),"",""));
                Fecha.setText(rs.getString("fecha_operacion"));
                noDocumento.setText(rs.getString("num_documento"));
                IVA = rs.getDouble("iva");
            }
            rs.close();
            stmt.close();
            LoadTable();

        } catch (Exception e) {
            System.out.println(e);
        }
    }

    /**
     * Inserts a placeholder header with type 501, zero totals and an empty document number; the
     * real number is written by CierreFactura. On any error it shows the message and calls itself
     * again, which recomputes the id and retries the insert.
     */
    private void insertarEncabezado() {
        idOperacion = "";
        idOperacion = LoadMaxId();
        String sql = "INSERT INTO far_requisiciones_internas(ID_SUCURSAL,ID_OPERACION,ID_TIPO_OPERACION,FECHA_OPERACION,FECHA_CONTABLE,ID_CLIENTE,ID_PROVEEDOR,DIAS_CREDITO,FECHA_ENTREGA,COMENTARIOS,NUM_DOCUMENTO,hora_operacion,id_vendedor,TOTAL_CON_IVA,RETENCION,ID_FORMA_PAGO,ID_BANCO,NUMERO_REFERENCIA,TITULAR_REFERENCIA,"
                + "NOMBRE_CLIENTE,total_gravado,total_exento,iva,NO_ORDEN_COMPRA,tipo_retencion,DIRECCION_CLIENTE,NIT_CLIENTE,  ID_CIERRE_CAJA,  FECHA_CREACION"
                + ")VALUES("+((beansSucursales) cmbSucursalSolicita.getSelectedItem()).getId()+","+idOperacion+",501,'"+Fecha.getText()+"','"+Fecha.getText()+"',"
                + "0,0,0,'','','','','" + FrameMain.idUsuario + "',"
                + "0.00,0.00,1,0,'','','',0,0," + IVA + ",'',1,'','',0,CURRENT_TIMESTAMP)";

        try {
            System.out.println(sql);
            Statement stmt = conn.createStatement();
            stmt.executeUpdate(sql);
            stmt.close();
            LoadTable();
        } catch (Exception ex) {
            Ap.GetMessage(ex.getMessage(), 1, "");
            ex.printStackTrace();
            insertarEncabezado();
        }
    }

    /**
     * Removes the whole document through ELIMINAR_DOCUMENTO_REQ; errors are only printed.
     */
    private void eliminarDocumento(){
      try{
                CallableStatement cs = conn.prepareCall("{call ELIMINAR_DOCUMENTO_REQ(?)}");
                cs.setString(1, idOperacion);
                cs.execute();
                cs.close();
          }catch(SQLException e){
            System.out.println(e);
          }
    }

    private void btbSemaforo_actionPerformed(ActionEvent e) {
    }

    /**
     * Appends lines for each bean with multi-row INSERT statements of up to 500 rows, binding 11
     * parameters per row. For example, 1200 beans run three statements of 500, 500 and 200 rows.
     * An empty list runs no statement but still reloads the table.
     */
    public void insertDataColumns(Connection conn, ArrayList<beanRalviLio> list) {
    String sql = "INSERT INTO far_requisiciones_internas_detalle(ID_OPERACION,ID_SUCURSAL,id_producto,correlativo,lote,precio_COMPRA,PRECIO_VENTA,descuento,unidades_VENDIDAS,exenta,gravada,id_usuario,fecha_vencimiento,descripcion,ID_PRODUCTO_FAMILIA,iva,CODIGO_EQUIVALENTE, PRECIO_VENTA_ORIGEN, existencias_actuales)values";
    String sqlDet = "";
    ArrayList<Object> params = new ArrayList<Object>();
    PreparedStatement stmt = null;
    int cont = 0;
    try {
      for (beanRalviLio bean : list) {
        cont++;
        // A bean without a name gets its description from far_productos through a subquery; the
        // matching parameter below binds the product id in that case.
        String descripcion = bean.getNombreProducto() == null ? "(SELECT NOMBRE_PRODUCTO FROM far_productos WHERE id_producto = ?)" : "?";
        // Stock is stored as the branch's summed existencias minus en_pedido for the product, or 0
        // when there are no inventory rows.
        String existencias = "(IFNULL((SELECT SUM(inv.existencias - inv.en_pedido) FROM far_inventarios_diarios inv WHERE inv.id_sucursal = ? AND inv.id_producto = ?), 0))";
        sqlDet += "(?,?,?,?,'',0,0,0,?,0,0,?,'',"+ descripcion +",(select prod.id_producto_familia from far_productos prod where prod.id_producto = ?),?,'',0.00,"+ existencias +"),";
        params.add(idOperacion);
        params.add(((beansSucursales) cmbSucursalSolicita.getSelectedItem()).getId());
        params.add(bean.getIdProducto());
        params.add(columns.size());
        params.add(bean.getUnidades());
        params.add(String.valueOf(FrameMain.idUsuario));
        // Fills the description placeholder: the name when present, otherwise the id used by the
        // subquery.
        params.add(bean.getNombreProducto() == null ? bean.getIdProducto() : bean.getNombreProducto());
        params.add(bean.getIdProducto());
        params.add(Gt.IVA);
        params.add(((beansSucursales) cmbSucursalSolicita.getSelectedItem()).getId());
        params.add(bean.getIdProducto());

        // Rows are sent in batches of 500 plus the final remainder
        if (cont % 500 == 0 || cont == list.size()) {
          // The substring drops the trailing comma left by the last row group.
          System.out.println(sql + sqlDet.substring(0, sqlDet.length() - 1));
          stmt = conn.prepareStatement(sql + sqlDet.substring(0, sqlDet.length() - 1));
          for (int i = 0; i < params.size(); i++) {
            stmt.setObject(i + 1, params.get(i));
          }
          stmt.executeUpdate();
          // Both buffers restart, so each statement's placeholders line up with only its own
          // parameters.
          sqlDet = "";
          params.clear();
        }
      }

      this.LoadTable();

    } catch (Exception e) {
      Ap.GetMessage(e.getMessage(), 1, "");
    } finally {
      //Cerramos el prepared statement
      if (stmt != null) {
        try {
          stmt.close();
        } catch (Exception ex) {
          Ap.GetMessage(ex.getMessage(), 1, "");
        }
      }
    }
  }

    /**
     * Requires a category before opening the CSV loader, which receives the connection, the order
     * id, the user, the branch and the chosen category.
     */
    private void btnCargarExcel_actionPerformed(ActionEvent e) {
        if(idCategoria.getSelectedIndex() == 0){
             Ap.GetMessage("Debe de elegir la categoria", 1, "");
                idCategoria.showPopup();
        }else{
        ralviLioCargaCSV mscc = new ralviLioCargaCSV(this,conn,idOrdenEnvio,Usuario,this.IdSucursal,"","",((beansCategoriasProductos)idCategoria.getSelectedItem()).getId());
           mscc.setVisible(true);
        }

    }

    public Boolean getCerrarConexion() {
        return cerrarConexion;
    }

    public void setCerrarConexion(Boolean cerrarConexion) {
        this.cerrarConexion = cerrarConexion;
    }

    /**
     * Requires both a receiving branch and a category. In the loader the receiving branch is the
     * origin and the soliciting branch is the destination, with generation type 2. The frame
     * passes itself to the loader and reloads the table after setVisible returns.
     */
    private void btnCargarVenta_actionPerformed(ActionEvent e) {
      if(nombreSucursalRecibe.getSelectedIndex() == 0){
        Ap.getMensajeError("Debe de seleccionar la sucursal/bodega origen.");
        return;
      }

      if (idCategoria.getSelectedIndex() == 0) {
        Ap.GetMessage("Debe de elegir la categoria", 1, "");
        idCategoria.showPopup();
      } else {
        enviosNuevoCargaPorVenta env = new enviosNuevoCargaPorVenta(conn);
        env.setIdSucursalOrigen(((beansSucursales) nombreSucursalRecibe.getSelectedItem()).getId());
        env.setIdSucursalDestino(((beansSucursales) cmbSucursalSolicita.getSelectedItem()).getId());
        env.setCategoria(((beansCategoriasProductos)idCategoria.getSelectedItem()).getId());
        env.setTipoGeneracion(2);
        env.setRequisicion(this);
        env.setVisible(true);
        LoadTable();
      }
    }

  /**
   * Each change of the receiving branch replaces the category list with that branch's categories
   * under a "- Elija -" placeholder, so an earlier category choice is lost.
   */
  private void nombreSucursalRecibe_actionPerformed(ActionEvent e) {
    idCategoria.removeAllItems();
    toolsWms.loadCategoriasSucursalesWms(conn,((beansSucursales)nombreSucursalRecibe.getSelectedItem()).getId(),idCategoria,"- Elija -");
  }
}

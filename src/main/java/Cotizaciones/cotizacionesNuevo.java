/*
 * Edits one quotation: a header row in far_cotizaciones and item rows in far_cotizaciones_detalle
 * keyed by idCotizacion. The constructor loads the seller list, then either reads an existing
 * header or fills in default conditions, and inserts a placeholder header when esNuevo is set.
 * Items are added through the ListaProductosSalidaCotizacion dialog or edited in the table, and
 * each change is followed by LoadTable, which re-reads the rows, skips those marked 'E' and
 * recomputes VAT, retention and totals. Saving updates the header and calls
 * COTIZACIONES_GUARDAR_ITEMS in one transaction. BandCierre and esNuevo together decide whether
 * closing or starting a new quote deletes the unsaved document.
 */
package Cotizaciones;

import Beans.beanClientes;

import Email.envioEmail;

import Farmacias.FrameInicial;
import Farmacias.FrameMain;

import Listas.ListaClientesSalidaFactura;
import Listas.ListaProductosSalidaCotizacion;
import Listas.ListaVendedores;

import Permisos.SeguridadClase;

import Tools.ApplicationMessages;
import Tools.GeneralTools;
import Tools.NumberRenderer;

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
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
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
import javax.swing.table.TableModel;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class cotizacionesNuevo extends JFrame {
    private JPanel jPanel1 = new JPanel();
    private JPanel jPanel2 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    private XYLayout xYLayout4 = new XYLayout();
    private JLabel jLabel2 = new JLabel();
    private JLabel jLabel3 = new JLabel();
    /**
     * Read-only document number; LoadDatosGeneral fills it from num_documento, and CierreFactura
     * replaces it with idCotizacion once the save succeeds.
     */
    private JTextField noCotizacion = new JTextField();
    private JScrollPane jScrollPane1 = new JScrollPane();
    private JTable jTable1 = new JTable();
    /**
     * Branch id; it is concatenated into the header insert and the per-branch document-number
     * query, and passed to the price and condition lookups.
     */
    private String IdSucursal = "";
    private Connection conn = null;
    /**
     * Client id, starting at "1"; client "1" is the one whose name may be typed by hand in
     * jButton7_actionPerformed, and calcularRetencion excludes it from the first retention branch.
     * jButton8_actionPerformed resets it to "1".
     */
    private JTextField idCliente = new JTextField("1");
    private JTextField CodigoProducto = new JTextField();
    private JLabel jLabel8 = new JLabel();
    private JTextField CodigoBarra = new JTextField();
    private JTextField NombreProducto = new JTextField();
    private JButton jButton2 = new JButton();
    private JLabel jLabel9 = new JLabel();
    private JTextField Costo = new JTextField();
    private JLabel jLabel11 = new JLabel();
    private JTextField Unidades = new JTextField();
    private JLabel jLabel13 = new JLabel();
    private JTextField Descuento = new JTextField();
    /**
     * ID_OPERACION of the quote being edited; every query and stored-procedure call in this class
     * uses it. An empty value means nothing was passed in, and insertarEncabezado overwrites it
     * with the next free id.
     */
    private String idCotizacion = "";
    private String Usuario = "";
    /**
     * True while there are unsaved changes; CierreFactura clears it and jButton8_actionPerformed
     * sets it again, and this_windowClosing and the new-document action read it to decide whether
     * to discard data.
     */
    private boolean      BandCierre=true;
    /**
     * Time of the last key event seen by the KeyEventDispatcher registered in jbInit.
     */
    private long valor =System.currentTimeMillis();
    String               NombreSucursal="";
    Vector               Opciones=new Vector();
    private ListSelectionModel lsm = null;
    /**
     * Tax rate used for the VAT figure and for retention. It starts from Gt.IVA in the constructor
     * and is replaced by the header's stored iva in LoadDatosGeneral, so a reopened quote keeps
     * the rate it was saved with.
     */
    private double      IVA=0;    
    /**
     * Not shown on screen; holds the client's category text, compared against "Si", "No" and "Gb"
     * by LoadTable and calcularRetencion. The client list dialog or LoadDatosGeneral fills it.
     */
    private JTextField clienteGranContribuyente = new JTextField();
    /**
     * True when the header row was inserted by this window rather than loaded; closing without
     * saving then deletes the whole document instead of only its items.
     */
    private boolean esNuevo = false;
    private JLabel jLabel4 = new JLabel();
    private JTextField nombreCliente = new JTextField();
    private JButton jButton1 = new JButton();
    private JLabel jLabel5 = new JLabel();
    private JTextField idVendedor = new JTextField();
    private JTextField nombreVendedor = new JTextField();
    private JButton jButton7 = new JButton();
    private JPanel jPanel3 = new JPanel();
    private XYLayout xYLayout2 = new XYLayout();
    private JTextField SubTotal = new JTextField();
    private JLabel jLabel17 = new JLabel();
    private JTextField Retencion = new JTextField();
    private JTextField Total = new JTextField();
    private JLabel jLabel10 = new JLabel();
    /**
     * Sign written to the header's tipo_retencion: LoadTable sets "1" when the retention is added
     * to the total as a perception and "-1" otherwise.
     */
    private String tipoRetencion="0";
    private JButton jButton9 = new JButton();
    /**
     * Never added to a panel; it carries the taxed-sales sum from LoadTable to calcularRetencion
     * as text.
     */
    private JTextField VentasGrabadas = new JTextField();
    private JCheckBox chkImprimirImagenes = new JCheckBox();
    private JTabbedPane jTabbedPane1 = new JTabbedPane();
    private JScrollPane jScrollPane2 = new JScrollPane();
    private JTextArea condicionesCotizacion = new JTextArea();
    private JButton jButton5 = new JButton();
    private JCheckBox mostrarPrecioAgrupado = new JCheckBox();
    private JTextField telefono = new JTextField();
    private JTextField emailCliente = new JTextField();
    private JLabel jLabel7 = new JLabel();
    private JLabel jLabel12 = new JLabel();
    private JLabel jLabel14 = new JLabel();
    private JLabel jLabel15 = new JLabel();
    private JLabel jLabel18 = new JLabel();
    private JCheckBox chkDesglosarIva = new JCheckBox();
    private double presentacion=0;
    private JCheckBox cbMostrarURL = new JCheckBox();
    private JLabel jLabel19 = new JLabel();
    private String idCotizacionDuplicar=null;
    /**
     * Set from Gt.validarConfiguracion(conn,"9") in the constructor. When true, the price and
     * taxed columns show net-of-tax values, the VAT label and field stay visible, and the subtotal
     * excludes VAT.
     */
    private Boolean mostrarCotizacionesSinImpuestos = false;
    private JTextField TotalIva = new JTextField();
    private JLabel labelIva = new JLabel();
    /**
     * Kept in a field so the windowClosed handler can unregister this exact dispatcher from the
     * global KeyboardFocusManager.
     */
    private KeyEventDispatcher keyDispatcher;

//CONSTRUCTOR
    public cotizacionesNuevo(Frame parentCotizaciones, Connection conn, String IdSucursal, String Usuario,boolean esNuevo,String idCotizacion) {
        try {
            // Only a non-null parent is stored, and it is cast to cotizacionesAdministrador;
            // saving, printing and the saved-close path call methods on it.
            if(parentCotizaciones!=null)
                this.parentCotizaceciones=(cotizacionesAdministrador)parentCotizaciones;
            this.IdSucursal=IdSucursal;
            this.idCotizacion=idCotizacion;
            this.esNuevo=esNuevo;
            // Default rate, used until LoadDatosGeneral reads the quote's own stored rate.
            IVA=Gt.IVA;
            this.Usuario=Usuario;
            this.conn = conn;  
            this.NombreSucursal=FrameMain.NombreSucursal;
            // jbInit must run after conn is assigned, because it reads the initial date through
            // the connection.
            jbInit(); 
            this.setResizable(false);
            // Must come before LoadDatosGeneral, which looks up the seller's name in the vectors
            // this fills.
            LoadVendedores();
            Gt.centerFrame(this);
            chkDesglosarIva.setSelected(Gt.cotizacionDesglosarIva(conn,IdSucursal));
            mostrarCotizacionesSinImpuestos = Gt.validarConfiguracion(conn,"9");
            // An existing quote is loaded with all its values; otherwise only the branch's default
            // conditions text is filled in.
            if(!this.idCotizacion.equals(""))
                LoadDatosGeneral();
            else
                condicionesCotizacion.setText(Gt.obtenerCondicionesCotizacion(conn,IdSucursal));
            // For a new quote a placeholder header is inserted after the steps above, and
            // idCotizacion is replaced by that row's id.
            if(esNuevo)
                insertarEncabezado();
            setIconImage(GeneralTools.iconoWifin);
            // Without the digital-zone module the VAT-breakdown label and checkbox are hidden;
            // jbInit hides the URL checkbox for the same condition.
            if(!FrameMain.permisoModulos.isModuloZonaDigital()){
                jLabel18.setVisible(false);
                chkDesglosarIva.setVisible(false);
            }
            
            if(!mostrarCotizacionesSinImpuestos){
                labelIva.setVisible(false);
                TotalIva.setVisible(false);
            }
            // The total takes the table's selection background, and its text colour comes from
            // FrameInicial.colorMarco, read as three space-separated integers such as "10 20 30";
            // a value that does not parse lands in the catch below.
            Total.setBackground(new Color(jTable1.getSelectionBackground().getRed(), jTable1.getSelectionBackground().getGreen(), jTable1.getSelectionBackground().getBlue()));
            Total.setForeground(new Color(Integer.parseInt(FrameInicial.colorMarco.split(" ")[0]), Integer.parseInt(FrameInicial.colorMarco.split(" ")[1]), Integer.parseInt(FrameInicial.colorMarco.split(" ")[2])));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }    
//LOAD TABLE
    ArrayList<beanCotizaciones> columns = new ArrayList<>();
    /**
     * Seven read-only columns over columns, plus quantity and price, which can be edited and are
     * written straight back to the database.
     */
    TableModel dataModel = new AbstractTableModel() {
        String[] colNames = { "Cant.", "Descripción", "D(%)", "Precio", "Exenta","Gravada","No Sujeta"};
        public int getColumnCount()    { return colNames.length; }
        public int getRowCount()       { return columns.size();  }

        // Column -1 is not a visible column; it returns the bean itself so jTable1_mouseClicked
        // can reach the row's transaction id. The "No Sujeta" column is always 0.00.
        public Object getValueAt(int row, int col) {
            beanCotizaciones bean = columns.get(row);
            if(col==0)
                return bean.getUnidades();
            else if(col==1)
                return bean.getNombreProducto();
            else if(col==2)
                return bean.getDescuento();
            else if(col==3)
                return (mostrarCotizacionesSinImpuestos ? bean.getPrecioSinImpuestos() : bean.getPrecio());
            else if(col==4)
                return bean.getExenta();
            else if(col==5)
                return (mostrarCotizacionesSinImpuestos ? bean.getGravadaSinImpuestos() : bean.getGravada());
            else if(col==6)
                return 0.00;
            else if(col==-1)
                return bean;
            else
                return "";
        }
        public String getColumnName(int column) {
            return colNames[column];
        }
        // The class comes from the first row's value, so the quantity and price columns are edited
        // and rendered as numbers; a null value there gives String.
        public Class getColumnClass(int c) {
            if(getValueAt(0, c)==null)
                return String.class;
            else
                return getValueAt(0, c).getClass();
        }
        public boolean isCellEditable(int row, int col) {
            return (col==0 || col==3) ? true : false;
        }

        // Saves the edit to the row through Gt.actualizarTransaccionCotizacion, updates the bean
        // and then reloads everything. A rejected value returns before any write, so the table
        // keeps its old value.
        public void setValueAt(Object aValue, int row, int column) {
            Double nuevoPrecio = null;
            beanCotizaciones bean = columns.get(row);
            // Quantity text is checked with GeneralTools.isCurrencyByJava; text it rejects leaves
            // the row unchanged.
            if(column==0 && !GeneralTools.isCurrencyByJava(aValue.toString())) {
                Ap.GetMessage("El valor de las unidades no puede ser cero.", 1, "");
                return;
            }
            if(column==3) {
                if(!GeneralTools.isCurrencyByJava(aValue.toString())) {
                    Ap.GetMessage("El precio digitado no es valido.", 1, "");
                    return;
                }
                
                // When net prices are shown, the typed net price is turned back into a gross one
                // before it is stored: with a rate of 0.13, typing 100 stores round(100 × 1.13, 4)
                // = 113.0. Otherwise the typed value is parsed with thousands commas removed.
                nuevoPrecio = (mostrarCotizacionesSinImpuestos ? Gt.round(GeneralTools.stringToDouble(aValue.toString()) * (1 + Gt.IVA),4) : Double.parseDouble(aValue.toString().replaceAll(",","")));
                // A price under the allowed minimum needs both a yes to the Ap.GetMessage prompt
                // and a pass from s.ValidarOpcion with option "22"; either one failing drops the
                // edit.
                if(!Gt.validarPrecioMenor(conn, bean.getIdProducto(), idCliente.getText(), IdSucursal, nuevoPrecio.toString())) {
                    if(!Ap.GetMessage("El precio es menor al minimo precio de venta permitido, ¿Desea seguir agregando el producto?", 4, ""))
                        return;
                    if(!s.ValidarOpcion("22", Usuario, conn, true, false))
                        return;
                }
                // A price below cost has the same two-step gate, using option "181".
                if(Gt.validarPrecioCosto(conn, bean.getIdProducto(), nuevoPrecio.toString())) {
                    if(!Ap.GetMessage("El precio es menor al precio de costo, ¿Desea seguir agregando el producto?", 4, ""))
                        return;
                    if(!s.ValidarOpcion("181", Usuario, conn, true, false))
                        return;
                }
            }
            // The value that was not edited is passed through from the bean, so a quantity edit
            // resends the current price and a price edit resends the current quantity.
            Gt.actualizarTransaccionCotizacion(conn, bean.getIdTransaccion(),
                (column==0 ? Double.parseDouble(aValue.toString().replaceAll(",","")) : bean.getUnidades()),
                (column==3 ? nuevoPrecio : bean.getPrecio()),
                bean.getPresentacion());
            if(column==0)
                bean.setUnidades(Double.parseDouble(aValue.toString().replaceAll(",","")));
            if(column==3) {
                bean.setPrecio(nuevoPrecio);
                // The net price is kept in step with the gross one using the current rate, so 113
                // gives 100 at a rate of 0.13.
                bean.setPrecioSinImpuestos(nuevoPrecio / (1 + Gt.IVA));
            }
            fireTableCellUpdated(row, column);
            // Reloading rebuilds every bean from the database, so totals, retention and any values
            // the database derived reflect the saved row.
            LoadTable();
        }
    };
    private int ContKeys = 0;
    private JLabel jLabel16 = new JLabel();
    private JTextField Existencias = new JTextField();
    Icon comprasrecepcion=new ImageIcon(getClass().getResource("/Envios/Imagenes/minibus_white_add.png"));
    private JCheckBox jCheckBox1 = new JCheckBox();
    private JButton jButton8 = new JButton();
    private JButton jButton6 = new JButton();
    private JButton jButton4 = new JButton();
    private JButton jButton3 = new JButton();
    private JComboBox Gravado = new JComboBox();
    private JLabel jLabel111 = new JLabel();
    private boolean bandEditar=false;    
    private JComboBox Lote = new JComboBox();
    JTextField EsServicio=new JTextField();
    /**
     * Date shown and written as yyyy/MM/dd; its text goes straight into the header insert and
     * update.
     */
    private JPanelDatePicker Fecha = new JPanelDatePicker("yyyy/MM/dd");
    /**
     * mostrarPrecio1 to mostrarPrecio5 hold "Si" or "No" flags for the client's price levels. The
     * client list dialog and LoadDatosGeneral (from the client type's precio1..precio5) fill them,
     * and jButton3_actionPerformed copies them into the product dialog before each use.
     */
    private JTextField mostrarPrecio1=new JTextField("Si");
    private JTextField mostrarPrecio2=new JTextField("Si");
    private JTextField mostrarPrecio3=new JTextField("No");
    private JTextField mostrarPrecio4=new JTextField("No");
    private JTextField mostrarPrecio5=new JTextField("No");
    /**
     * Parallel vectors: index i of the id vector matches index i of the name vector. Index 0 holds
     * a blank pair and ids are stored in lower case.
     */
    private Vector idVendedorBusqueda=new Vector();
    private Vector nombreVendedorBusqueda=new Vector();
    private int cantidadItems=0;
    /**
     * Created during field initialisation, before the constructor body runs, so conn is still null
     * and idCotizacion is still "" at this point. The add-product handler sets the operation id,
     * client id and price flags on the dialog before every show.
     */
    ListaProductosSalidaCotizacion lps = new ListaProductosSalidaCotizacion(this, "", true, conn, "0", new JTextField("Si"), "0", idCotizacion, 0,mostrarPrecio1.getText(),mostrarPrecio2.getText(),mostrarPrecio3.getText(),mostrarPrecio4.getText(),mostrarPrecio5.getText());
    
    private cotizacionesAdministrador parentCotizaceciones = null;
    private SeguridadClase s=new SeguridadClase();
    GeneralTools Gt = new GeneralTools();
    private ApplicationMessages    Ap = new ApplicationMessages();
    Icon Delete =       new ImageIcon(getClass().getResource("/Ventas/Imagenes/row_delete.png"));
    Icon Add =          new ImageIcon(getClass().getResource("/Ventas/Imagenes/row_add.png"));
    Icon barcode =      new ImageIcon(getClass().getResource("/Ventas/Imagenes/barcode.png"));
    Icon despachos =    new ImageIcon(getClass().getResource("/Ventas/Imagenes/documents_preferences.png"));
    Icon entregas =     new ImageIcon(getClass().getResource("/EntregasProductos/Imagenes/box_next.png"));
    Icon email =        new ImageIcon(getClass().getResource("/Pedidos/Imagenes/mail_attachment.png"));
    Icon Print =        new ImageIcon(getClass().getResource("/Ventas/"+Gt.IMAGEN_IMPRIMIR));
    Icon Save=          new ImageIcon(getClass().getResource(Gt.IMAGEN_GUARDAR));
    /**
     * Builds the window with absolute positioning on the content pane and XYLayout inside the
     * panels, wires the listeners and gives the buttons their text, icons and mnemonics.
     */
    private void jbInit() throws Exception {
        this.getContentPane().setLayout(null);
        this.setSize(new Dimension(1029, 610));
        this.setTitle("Cotizacion");
        jPanel3.setLayout(xYLayout2);
        jPanel1.setBounds(new Rectangle(5, 5, 1010, 90));
        jPanel1.setBorder(BorderFactory.createEtchedBorder(1));
        jPanel1.setLayout(xYLayout1);
        jPanel2.setBounds(new Rectangle(5, 125, 770, 60));
        jPanel2.setBorder(BorderFactory.createEtchedBorder(1));
        jPanel2.setLayout(xYLayout4);
        jLabel2.setText("Fecha Cotización:");
        jLabel3.setText("No.Cotizacion:");
        jLabel3.setFont(new java.awt.Font("Tahoma", 0, 13));
        noCotizacion.setFont(new java.awt.Font("Tahoma", 0, 13));
        noCotizacion.setEditable(false);
        jScrollPane1.setBounds(new Rectangle(5, 100, 1010, 260));
        jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // Clicks on the grid go to jTable1_mouseClicked, which handles double-clicks on the
        // description column.
        jTable1.addMouseListener(new java.awt.event.MouseAdapter() {
                public void mouseClicked(MouseEvent e) {
                    jTable1_mouseClicked(e);
                }
            });        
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
                public void actionPerformed(ActionEvent e) {}
            });
        // The detail table sits inside jScrollPane1. Its model is not set here; LoadTable sets it
        // on each load.
        jScrollPane1.getViewport().add(jTable1, null);
        jPanel3.add(labelIva, new XYConstraints(3, 38, 60, 15));
        jPanel3.add(TotalIva, new XYConstraints(53, 33, 75, 20));
        jPanel3.add(jLabel10, new XYConstraints(138, 13, 50, 15));
        jPanel3.add(Retencion, new XYConstraints(173, 8, 65, 20));
        jPanel3.add(jLabel17, new XYConstraints(3, 13, 60, 15));
        jPanel3.add(SubTotal, new XYConstraints(53, 8, 75, 20));
        jScrollPane2.getViewport().add(condicionesCotizacion, null);
        jTabbedPane1.addTab("Condiciones Cotizacion", jScrollPane2);
        this.getContentPane().add(jTabbedPane1, null);
        this.getContentPane().add(jPanel3, null);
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
        jPanel2.add(CodigoBarra,    new XYConstraints(65, 5, 65, 20));
        jPanel2.add(jLabel8, new XYConstraints(5, 10, 100, 15));
        jPanel2.add(jCheckBox1, new XYConstraints(535, 35, 230, 15));
        jPanel1.add(jLabel19, new XYConstraints(498, 53, 140, 20));
        jPanel1.add(chkDesglosarIva, new XYConstraints(448, 53, 25, 25));
        jPanel1.add(jLabel18, new XYConstraints(358, 58, 100, 15));
        jPanel1.add(jLabel15, new XYConstraints(763, 58, 110, 15));
        jPanel1.add(jLabel14, new XYConstraints(763, 33, 110, 15));
        jPanel1.add(jLabel12, new XYConstraints(3, 58, 100, 15));
        jPanel1.add(jLabel7, new XYConstraints(503, 33, 100, 15));
        jPanel1.add(emailCliente, new XYConstraints(73, 53, 250, 20));
        jPanel1.add(telefono, new XYConstraints(633, 28, 115, 20));
        jPanel1.add(mostrarPrecioAgrupado, new XYConstraints(878, 28, 50, 20));
        jPanel1.add(jButton5, new XYConstraints(473, 28, 20, 20));
        jPanel1.add(jButton7, new XYConstraints(473, 3, 20, 20));
        jPanel1.add(nombreVendedor, new XYConstraints(138, 28, 335, 20));
        jPanel1.add(idVendedor, new XYConstraints(73, 28, 60, 20));
        jPanel1.add(jLabel5, new XYConstraints(3, 33, 100, 15));
        jPanel1.add(nombreCliente, new XYConstraints(73, 3, 400, 20));
        jPanel1.add(jLabel4, new XYConstraints(3, 8, 100, 15));
        jPanel1.add(noCotizacion, new XYConstraints(878, 3, 115, 20));
        jPanel1.add(jLabel3, new XYConstraints(763, 8, 90, 15));
        jPanel1.add(jLabel2, new XYConstraints(503, 8, 125, 15));
        jPanel1.add(Fecha, new XYConstraints(633, 3, 125, 20));
        jPanel1.add(chkImprimirImagenes, new XYConstraints(878, 53, 50, 20));
        jPanel1.add(cbMostrarURL, new XYConstraints(633, 53, 50, 20));
        this.getContentPane().add(jPanel1, null);
        this.getContentPane().add(jButton8, null);
        this.getContentPane().add(jButton9, null);
        this.getContentPane().add(jButton1, null);
        this.getContentPane().add(jButton6, null);
        this.getContentPane().add(jButton4, null);
        this.getContentPane().add(jButton3, null);
        this.getContentPane().add(Total, null);
        // CodigoProducto stays hidden; it is only cleared by LimpiarCampos.
        CodigoProducto.setVisible(false);
        ListSelectionModel rowSM = jTable1.getSelectionModel();
        jButton3.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButton3_actionPerformed(e);
                }
            });
        Fecha.setLabelPreferedSize(new Dimension(0, 0));
        Fecha.setTextFieldEditable(false);
        Fecha.setTextFont(new Font("Tahoma", 0, 13));
        // Choosing whether to discard or keep the window is done in this_windowClosing.
        this.addWindowListener(new java.awt.event.WindowAdapter() {
                public void windowClosing(WindowEvent e) {
                    this_windowClosing(e);
                }
                // The dispatcher is global to the KeyboardFocusManager, so it must be removed when
                // the frame is disposed or it keeps receiving every key event in the application.
                public void windowClosed(WindowEvent e) {
                    KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(keyDispatcher);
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
        jButton3.setFont(new Font("Tahoma", 0, 13));
        jButton3.setMargin(new Insets(2, 2, 2, 2));
        jButton3.setToolTipText("Agregar Producto a Factura");
        jButton3.setIcon(Add);
        jButton4.setText("Eliminar");
        jButton4.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton4.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton4.setFont(new Font("Tahoma", 0, 13));
        jButton4.setMargin(new Insets(2, 2, 2, 2));
        jButton4.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButton4_actionPerformed(e);
                }
            });
        jButton4.setToolTipText("Eliminar Producto de la Factura");
        jButton4.setIcon(Delete);
        jButton6.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButton6_actionPerformed(e);
                }
            });
        jButton6.setText("Guardar");
        jButton6.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton6.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton6.setFont(new Font("Tahoma", 0, 13));
        jButton6.setMargin(new Insets(2, 2, 2, 2));
        jButton6.setToolTipText("Cierre de Factura");
        jButton6.setIcon(Save);
        jButton8.setIcon(comprasrecepcion);
        jButton8.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButton8_actionPerformed(e);
                }
            });
        jButton8.setToolTipText("Nueva Factura");
        jButton8.setText(Gt.underlineString("Nueva<br>Cotizac.",1));
        jButton8.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton8.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton8.setMargin(new Insets(2, 2, 2, 2));
        jButton8.setFont(new Font("Tahoma", 0, 13));
        jCheckBox1.setText("Ingreso unitario por codigo de barra");
        jCheckBox1.setFont(new Font("Tahoma", 0, 13));
        Existencias.setEditable(false);
        Existencias.setFont(new Font("Tahoma", 0, 13));
        jLabel2.setFont(new Font("Tahoma", 0, 13));
        jButton2.setFont(new Font("Tahoma", 0, 13));
        jLabel16.setFont(new Font("Tahoma", 0, 13));
        jLabel16.setText("Existencias:");
        // Reacts only to final selection changes, skipping those still adjusting. The value read
        // for the selected row is not stored.
        rowSM.addListSelectionListener(new ListSelectionListener() {
                public void valueChanged(ListSelectionEvent e) {
                    if (e.getValueIsAdjusting()) 
                        return;
                    lsm = (ListSelectionModel) e.getSource();
                    if (lsm.isSelectionEmpty()) {
                        System.out.println("No rows are selected.");
                    } else {
                        TableModel model1 = jTable1.getModel();
                        int selectedRow = lsm.getMinSelectionIndex();
                        model1.getValueAt(selectedRow,0);
                    }
                }
            });
        TotalIva.setHorizontalAlignment(SwingConstants.RIGHT);
        TotalIva.setText("0.00");
        TotalIva.setFont(new Font("Tahoma", 0, 13));
        TotalIva.setEditable(false);
        labelIva.setFont(new Font("Tahoma", 0, 13));
        labelIva.setText("Iva:");
        jLabel19.setText("Mostrar URL Producto:");
        jLabel19.setFont(new Font("Tahoma", 0, 13));
        cbMostrarURL.setFont(new Font("Tahoma", 0, 13));        
        // The URL option is offered only with the digital-zone module, matching the MOSTRAR_URL
        // column that CierreFactura writes only in that case.
        if(!FrameMain.permisoModulos.isModuloZonaDigital()){
            cbMostrarURL.setVisible(false);
            jLabel19.setVisible(false);            
        }
        chkDesglosarIva.setFont(new Font("Tahoma", 0, 13));
        jLabel18.setText("Desglosar Iva:");
        jLabel18.setFont(new Font("Tahoma", 0, 13));
        jLabel15.setText("Mostrar Imagenes:");
        jLabel15.setFont(new Font("Tahoma", 0, 13));
        jLabel14.setText("Agrupar Precios:");
        jLabel14.setFont(new Font("Tahoma", 0, 13));
        jLabel12.setText("Email Clie.:");
        jLabel12.setFont(new Font("Tahoma", 0, 13));
        telefono.setFont(new java.awt.Font("Tahoma", 0, 13));
        telefono.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    nombreSucursalOrigen_actionPerformed(e);
                }
            });
        // Key releases in the phone field go through idVendedor_keyReleased, so pressing Enter
        // there opens the add-product dialog.
        telefono.addKeyListener(new java.awt.event.KeyAdapter() {
                public void keyReleased(KeyEvent e) {
                    idVendedor_keyReleased(e);
                }
            });
        emailCliente.setFont(new java.awt.Font("Tahoma", 0, 13));
        emailCliente.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    nombreSucursalOrigen_actionPerformed(e);
                }
            });
        // The email field shares the same key handler, so pressing Enter here also starts adding
        // products.
        emailCliente.addKeyListener(new java.awt.event.KeyAdapter() {
                public void keyReleased(KeyEvent e) {
                    idVendedor_keyReleased(e);
                }
            });
        jLabel7.setText("Telefono Cliente:");
        jLabel7.setFont(new java.awt.Font("Tahoma", 0, 13));
        mostrarPrecioAgrupado.setFont(new java.awt.Font("Tahoma", 0, 13));
        jButton5.setText("jButton5");
        jButton5.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButton5_actionPerformed(e);
                }
            });
        jTabbedPane1.setBounds(new Rectangle(5, 440, 1010, 135));
        jTabbedPane1.setFont(new java.awt.Font("Tahoma", 0, 13));
        jScrollPane2.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        jScrollPane2.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        condicionesCotizacion.setLineWrap(true);
        condicionesCotizacion.setWrapStyleWord(true);
        condicionesCotizacion.setFont(new java.awt.Font("Tahoma", 0, 13));
        chkImprimirImagenes.setFont(new java.awt.Font("Tahoma", 0, 13));
        jButton9.setText(Gt.underlineString("Enviar<br>eMail",1));
        jButton9.setMnemonic('E');
        jButton9.setFont(new Font("Tahoma", 0, 13));
        jButton9.setIcon(email);
        jButton9.setMargin(new Insets(1, 2, 1, 2));
        jButton9.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton9.setVerticalTextPosition(SwingConstants.BOTTOM);
        // Email stays disabled until CierreFactura succeeds.
        jButton9.setEnabled(false);
        jButton9.setBounds(new Rectangle(330, 365, 60, 70));
        jButton9.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButton9_actionPerformed(e);
                }
            });
        jLabel10.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel10.setText("Ret.:");
        Total.setEditable(false);
        Total.setFont(new java.awt.Font("Tahoma", 1, 50));
        Total.setText("0.00");
        Total.setHorizontalAlignment(SwingConstants.RIGHT);
        Total.setBounds(new Rectangle(650, 365, 365, 70));
        Retencion.setHorizontalAlignment(SwingConstants.RIGHT);
        Retencion.setText("0.00");
        Retencion.setFont(new java.awt.Font("Tahoma", 0, 13));
        Retencion.setEditable(false);
        jLabel17.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel17.setText("S.Total:");
        SubTotal.setHorizontalAlignment(SwingConstants.RIGHT);
        SubTotal.setText("0.00");
        SubTotal.setFont(new java.awt.Font("Tahoma", 0, 13));
        SubTotal.setEditable(false);
        jPanel3.setBounds(new Rectangle(395, 365, 250, 70));
        jPanel3.setBorder(BorderFactory.createEtchedBorder(1));
        jButton7.setText("jButton7");
        jButton7.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButton7_actionPerformed(e);
                }
            });
        idVendedor.setFont(new java.awt.Font("Tahoma", 0, 13));
        // Enter in the seller id field is handled by the key listener below, which opens the
        // add-product dialog; this action handler is empty.
        idVendedor.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    nombreSucursalOrigen_actionPerformed(e);
                }
            });
        // Each key release looks the typed id up in the loaded seller list and fills the seller
        // name.
        idVendedor.addKeyListener(new java.awt.event.KeyAdapter() {
                public void keyReleased(KeyEvent e) {
                    idVendedor_keyReleased(e);
                }
            });
        nombreVendedor.setFont(new java.awt.Font("Tahoma", 0, 13));
        nombreVendedor.setEditable(false);
        nombreVendedor.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    nombreSucursalOrigen_actionPerformed(e);
                }
            });
        jLabel5.setText("Vendedor:");
        jLabel5.setFont(new java.awt.Font("Tahoma", 0, 13));
        jButton1.setText("jButton1");
        jButton1.setFont(new Font("Tahoma", 0, 13));
        jButton1.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton1.setMargin(new Insets(1, 2, 1, 2));
        jButton1.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton1.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButton1_actionPerformed(e);
                }
            });
        jLabel4.setText("Cliente:");
        jLabel4.setFont(new java.awt.Font("Tahoma", 0, 13));
        nombreCliente.setFont(new java.awt.Font("Tahoma", 0, 13));
        nombreCliente.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    nombreSucursalOrigen_actionPerformed(e);
                }
            });
        nombreCliente.addKeyListener(new java.awt.event.KeyAdapter() {
                public void keyReleased(KeyEvent e) {
                    nombreCliente_keyReleased(e);
                }
            });
        // Registered globally so every key event in the application passes through it; it only
        // records the time in valor and returns false, so events continue to normal dispatch.
        KeyboardFocusManager.getCurrentKeyboardFocusManager().
        addKeyEventDispatcher(keyDispatcher = new KeyEventDispatcher() {
                @Override
                public boolean dispatchKeyEvent(KeyEvent e) {
                    int keyCode = e.getKeyCode();
                    if (System.currentTimeMillis() - valor > 500) {
                    }
                    valor = System.currentTimeMillis();
                    return false;
                }
            });
        // The two entries of the hidden manual-entry combo.
        Gravado.addItem("Si");
        Gravado.addItem("No");
        // The manual product-entry panel is hidden, so products are added only through the dialog
        // opened by jButton3.
        jPanel2.setVisible(false);
        jButton8.setText(Gt.underlineString("Nueva<br>Cotizac.",1));
        jButton8.setMnemonic('N');
        jButton8.setBounds(new Rectangle(5, 365, 60, 70));
        jButton3.setText(Gt.underlineString("Agregar<br>Product.",1));
        jButton3.setMnemonic('A');
        jButton3.setBounds(new Rectangle(70, 365, 60, 70));
        jButton4.setText(Gt.underlineString("Borrar<br>Product.",1));
        jButton4.setMnemonic('B');
        jButton4.setBounds(new Rectangle(135, 365, 60, 70));
        jButton6.setText(Gt.underlineString("Guardar<br>Cotizac.",1));
        jButton6.setMnemonic('G');
        jButton6.setBounds(new Rectangle(200, 365, 60, 70));
        jButton1.setText(Gt.underlineString("Vista<br>Previa",1));
        jButton1.setMnemonic('V');
        jButton1.setIcon(Print);
        // Preview stays disabled until the quote has been saved.
        jButton1.setEnabled(false);
        jButton1.setBounds(new Rectangle(265, 365, 60, 70));
        // Uses conn, which is why the constructor assigns it before calling jbInit.
        Fecha.setText(Gt.ObtenerFecha(0, conn));
    }

    /**
     * Rebuilds columns from the detail rows of idCotizacion and recomputes the VAT, subtotal,
     * retention and total fields. It is called after every change to the items or the client, so
     * the screen always reflects the database.
     */
    public void LoadTable(){
        try{
            columns.clear();
            try{
                // The SQL if() turns a presentation of 0 into 1, so the divisions below never
                // divide by zero.
                String sql = "select a.estado_item,a.id_transaccion,if(a.presentacion=0,1,a.presentacion) as presentacion, a.unidades_vendidas,a.descripcion,a.descuento,a.precio_venta, a.exenta, a.gravada, a.codigo_equivalente, a.correlativo, a.iva,a.id_producto_familia, a.id_producto from far_cotizaciones_detalle a  where a.id_operacion= "+idCotizacion+" order by a.correlativo asc";
                Statement stmt=conn.createStatement();
                ResultSet rs = stmt.executeQuery(sql);
                System.out.println(sql);
                // The counter handed to the product dialog is reset to 0 here.
                cantidadItems=0;
                while(rs.next()){
                    // Rows marked 'E' have been removed by EliminarProducto and remain in the
                    // table, so they are skipped here.
                    if(!rs.getString("estado_item").equals("E")){
                        beanCotizaciones bean = new beanCotizaciones();
                        bean.setCorrelativo(rs.getInt("correlativo"));
                        bean.setPresentacion(rs.getDouble("presentacion"));
                        // Quantity and price are shown per presentation: with a presentation of
                        // 12, 24 units sold at 0.50 show as 2 units at 6.00.
                        bean.setUnidades(rs.getDouble("unidades_vendidas") / bean.getPresentacion());
                        bean.setNombreProducto(rs.getString("descripcion"));
                        bean.setDescuento(rs.getDouble("descuento"));
                        bean.setPrecio(rs.getDouble("precio_venta") * bean.getPresentacion());
                        // The net price and net taxed amount divide by the rate stored on each
                        // row, not the window's rate.
                        bean.setPrecioSinImpuestos((rs.getDouble("precio_venta") * bean.getPresentacion()) / (1 + rs.getDouble("iva")));
                        bean.setExenta(rs.getDouble("exenta"));
                        bean.setGravada(rs.getDouble("gravada"));
                        bean.setGravadaSinImpuestos(rs.getDouble("gravada") / (1 + rs.getDouble("iva")));
                        bean.setCodigoEquivalente(rs.getString("codigo_equivalente"));
                        bean.setCorrelativo(rs.getInt("correlativo"));
                        bean.setIdTransaccion(rs.getLong("id_transaccion"));
                        bean.setIva(rs.getDouble("iva"));
                        bean.setIdFamilia(rs.getString("id_producto_familia"));
                        bean.setIdProducto(rs.getString("id_producto"));
                        columns.add(bean);
                    }
                }
                rs.close();
                stmt.close();
            }catch(Exception e){
                // On a query failure the list has already been cleared, and the method returns
                // before the model is set or the totals change.
                System.out.println(e);
                Ap.getMensajeError("Error al cargar el detalle de la cotizacion: " + e.getMessage());
                return;
            }
            // Setting the model recreates the table's columns, which is why widths and renderers
            // are applied again on every load.
            jTable1.setModel(dataModel);
            jTable1.getColumn(jTable1.getColumnName(0)).setPreferredWidth( 45);//CANTIDAD
            jTable1.getColumn(jTable1.getColumnName(1)).setPreferredWidth(550);//DESCRIPCION
            jTable1.getColumn(jTable1.getColumnName(2)).setPreferredWidth( 40);//D
            jTable1.getColumn(jTable1.getColumnName(3)).setPreferredWidth( 80);//PRECIO
            jTable1.getColumn(jTable1.getColumnName(4)).setPreferredWidth( 85);//EXENTA
            jTable1.getColumn(jTable1.getColumnName(5)).setPreferredWidth(100);//GRAVADO
            jTable1.getColumn(jTable1.getColumnName(6)).setPreferredWidth(100);//NO SUJETA
            jTable1.setRowHeight(20);
            jTable1.setFont(new Font("Tahoma", 0, 13));
            jTable1.getColumn(jTable1.getColumnName(2)).setCellRenderer(NumberRenderer.getCurrencyRenderer());
            jTable1.getColumn(jTable1.getColumnName(3)).setCellRenderer(NumberRenderer.getCurrencyRenderer());
            jTable1.getColumn(jTable1.getColumnName(4)).setCellRenderer(NumberRenderer.getCurrencyRenderer());
            jTable1.getColumn(jTable1.getColumnName(5)).setCellRenderer(NumberRenderer.getCurrencyRenderer());
            
            double VGrabadas = 0.0;
            double iva = 0.0;
            double descuentos = 0.0;
            double t = 0.0;
            double VExentas = 0.0;
            double ventasSinIva = 0.0;
            // VGrabadas and VExentas add up each row's stored taxed and exempt amounts; these two
            // sums drive the totals below.
            for (int i = 0; i < columns.size(); i++) {
                beanCotizaciones bean = columns.get(i);
                descuentos += (bean.getDescuento() / 100.00 * bean.getUnidades() * bean.getPrecio());
                ventasSinIva += (bean.getPrecio() / (1 + Gt.IVA) * bean.getUnidades());
                VGrabadas += bean.getGravada();
                VExentas += bean.getExenta();
            }
            // VAT is the taxed amount minus its net value, formatted to two decimals and parsed
            // back: with 113 taxed and a rate of 0.13, 113 − 100 = 13.00.
            iva = Double.parseDouble(GeneralTools.FormatValue("#.##", (VGrabadas - VGrabadas / (1 + IVA))).replaceAll(",",""));
            TotalIva.setText(GeneralTools.FormatValue("#.##",iva));
            
            // Must be set before calcularRetencion, which reads the taxed sum from this field.
            VentasGrabadas.setText(Double.toString(VGrabadas));
            calcularRetencion();
            // With net prices shown, 113 taxed and no exempt sales give a subtotal of 100; the
            // branches below add the 13 VAT back.
            SubTotal.setText(GeneralTools.FormatValue("#.##", (VExentas + VGrabadas - (mostrarCotizacionesSinImpuestos ? iva : 0) )));
            Total.setText(GeneralTools.FormatValue("#.##",(VExentas + VGrabadas )));
            // When the branch is a large taxpayer: a "No" client has the retention added as a
            // perception (tipoRetencion "1"), a "Gb" client has it subtracted (tipoRetencion
            // "-1"), and any other client gets no amount, labelled as a perception.
            if(FrameMain.granContribuyente.equals("Si")){
                if(clienteGranContribuyente.getText().equals("No")){
                    Total.setText(GeneralTools.FormatValue("#.##",(Double.parseDouble(SubTotal.getText().replaceAll(",",""))+ (mostrarCotizacionesSinImpuestos ? iva : 0) +Double.parseDouble(Retencion.getText().replaceAll(",","")))));
                    jLabel10.setText("Perc.:");
                    tipoRetencion="1";
                }else if(clienteGranContribuyente.getText().equals("Gb")){
                    Total.setText(GeneralTools.FormatValue("#.##",((mostrarCotizacionesSinImpuestos ? iva : 0)+Double.parseDouble(SubTotal.getText().replaceAll(",",""))-Double.parseDouble(Retencion.getText().replaceAll(",","")))));                  
                    jLabel10.setText("Ret.:");
                    tipoRetencion="-1";
                }
                else{
                    Total.setText(GeneralTools.FormatValue("#.##",((mostrarCotizacionesSinImpuestos ? iva : 0)+Double.parseDouble(SubTotal.getText().replaceAll(",","")))));
                    jLabel10.setText("Perc.:");
                    tipoRetencion="1";
                }
            }else{
                if(clienteGranContribuyente.getText().equals("No")){
                    Total.setText(GeneralTools.FormatValue("#.##",((mostrarCotizacionesSinImpuestos ? iva : 0)+Double.parseDouble(SubTotal.getText().replaceAll(",","")))));
                    jLabel10.setText("Ret.(1%):");
                    tipoRetencion="-1";
                }
                else{
                    Total.setText(GeneralTools.FormatValue("#.##",((mostrarCotizacionesSinImpuestos ? iva : 0) +Double.parseDouble(SubTotal.getText().replaceAll(",",""))-Double.parseDouble(Retencion.getText().replaceAll(",","")))));
                    jLabel10.setText("Ret.:");
                    tipoRetencion="-1";
                }
            }
        }catch(Exception e){
           System.out.println(e);
        }
    } 
//Limpiar Campos
    private void LimpiarCampos() {
        CodigoProducto.setText("");
        CodigoBarra.setText("");
        NombreProducto.setText("");
        Costo.setText("");
        Unidades.setText("");
        Lote.removeAllItems();
    }

    /**
     * Marks the selected row as deleted after confirmation. The view index is mapped to the model
     * index before reading from columns.
     */
    private void jButton4_actionPerformed(ActionEvent e) {
        if (jTable1.getSelectedRow() < 0) {
            Ap.getMensajeError("Debe de seleccionar un registro a eliminar.");
        } else {
            if (Ap.GetMessage("Esta seguro de eliminar este registro?", 4, "")) {
                beanCotizaciones bean = columns.get(jTable1.convertRowIndexToModel(jTable1.getSelectedRow()));
                EliminarProducto(bean.getIdTransaccion());
                jTable1.clearSelection();
            }
        }
    }

    /**
     * Items are not deleted from the database; estado_item 'E' hides them from LoadTable, which
     * runs right after.
     */
    private void EliminarProducto(Long idTransaccion){
        String sql = "update far_cotizaciones_detalle set estado_item = 'E' where id_operacion = "+idCotizacion+" and id_transaccion = "+idTransaccion;
        try{            
            Statement stmt = conn.createStatement();
            stmt.executeUpdate(sql);
            stmt.close();
        }catch(Exception e){
            e.printStackTrace();
        }        
        LoadTable();
        LimpiarCampos();
    }

    /**
     * Saves the header and runs COTIZACIONES_GUARDAR_ITEMS in one transaction, then locks the form
     * and enables preview and email.
     */
    private void CierreFactura() {
        CallableStatement cs=null;
        // Any edit still open in the grid is committed first, so its setValueAt write happens
        // before the totals are saved; when no cell is being edited, getCellEditor returns null
        // and the exception is ignored.
        try{jTable1.getCellEditor().stopCellEditing();}catch(Exception e){}
        if(Fecha.getText().length()==0){
            Ap.GetMessage("Debe de Seleccionar la fecha del documento.",3,"Mensaje");
            return;
        }
        // The seller name is filled only when the typed id matches a loaded active user or is
        // picked from the list, so an unknown id blocks the save.
        if(nombreVendedor.getText().length()==0){
            Ap.GetMessage("Debe de digitar el vendedor.",3,"Mensaje");
            return;            
        }        
        String sqlEncabezado="";
           try {
            String noOrden=noCotizacion.getText();
            // A new quote gets the next per-branch document number; a reopened one keeps the
            // number already shown.
            if(esNuevo)
                noOrden=LoadMaxFactura();
            
            // The five ? placeholders bind, in order, the conditions, seller id, client name,
            // phone and email, matching setString indexes 1 to 5; adding or moving a placeholder
            // shifts these. MOSTRAR_URL is written only when the digital-zone module is enabled.
            sqlEncabezado= "UPDATE  far_cotizaciones sET FECHA_OPERACION = '"+ Fecha.getText() + 
            "', FECHA_CONTABLE = '"+ Fecha.getText() + "', ID_SUCURSAL_RECIBE = 0, ID_CLIENTE= "+idCliente.getText()+ 
            ",DIAS_CREDITO = 0,FECHA_ENTREGA = '' "+ 
            ",COMENTARIOS = ''"
            +" , condiciones_cotizacion = ?"
            + ", NUM_DOCUMENTO = '"+noOrden+"'"
            +", hora_operacion= '"+GeneralTools.ObtenerFechaHora(0,conn).substring(10).trim()+"'"
            +", id_vendedor = ?"
            +", TOTAL_CON_IVA = "+GeneralTools.stringToDouble(Total)
            +",RETENCION = " +Retencion.getText().replaceAll(",","")
            +",tipo_retencion = "+tipoRetencion
            +",ID_FORMA_PAGO = 1, ID_BANCO= 0,NUMERO_REFERENCIA= ''"+
            ",TITULAR_REFERENCIA = ''"+
            ",NOMBRE_CLIENTE = ?"+
            ",total_gravado = 0,total_exento = 0,iva = "+   
            IVA+",NO_ORDEN_COMPRA = '0',ID_CIERRE_CAJA = 0"+
            ", PRECIO_AGRUPADO = "+mostrarPrecioAgrupado.isSelected()
            +",MOSTRAR_IVA_COTIZACION = "+chkDesglosarIva.isSelected()
            +",telefono = ?"
            +", email = ? "+
            (FrameMain.permisoModulos.isModuloZonaDigital() ? ", MOSTRAR_URL = "+cbMostrarURL.isSelected() :"")+
            " WHERE ID_OPERACION = "+idCotizacion;            
            PreparedStatement stmt = conn.prepareStatement(sqlEncabezado);
            stmt.setString(1, condicionesCotizacion.getText());
            stmt.setString(2, idVendedor.getText());
            stmt.setString(3, nombreCliente.getText());
            stmt.setString(4, telefono.getText());
            stmt.setString(5, emailCliente.getText());
            try{
                // The header update and the items procedure commit together. On a SQLException
                // both statements are closed, the transaction is rolled back and the method
                // returns with BandCierre still true, so the quote stays editable and unsaved.
                GeneralTools.START_TRANSACTION();
                System.out.println(sqlEncabezado);
                stmt.executeUpdate();
                cs = conn.prepareCall("{call COTIZACIONES_GUARDAR_ITEMS(?)}");
                cs.setString(1, idCotizacion);
                cs.execute();
                cs.close();
                stmt.close();
                GeneralTools.COMMIT();
            }catch(SQLException e){
                try{
                    stmt.close();
                    if(cs!=null)
                        cs.close();
                }catch(SQLException e2){System.out.println(e2);}
                GeneralTools.ROLLBACK();
                Ap.getMensajeError("No se eliminaron los registros, cotizacion ya procesada: " + e.getMessage());
                return;
            }
            // After a save the number field shows the operation id. BandCierre false stops a later
            // close or new document from deleting this quote.
            noCotizacion.setText(idCotizacion);
            BandCierre=false;
            bandEditar=false;
            idCotizacionDuplicar=null;
            esNuevo=true;
            jButton6.setEnabled(false);
            jButton3.setEnabled(false);
            jButton4.setEnabled(false);
            jButton2.setEnabled(false);
            jButton1.setEnabled(true);
            jButton9.setEnabled(true);
            mostrarPrecioAgrupado.setEnabled(false);
            chkDesglosarIva.setEnabled(false);
            cbMostrarURL.setEnabled(false);
            chkImprimirImagenes.setEnabled(false);
            condicionesCotizacion.setEditable(false);
            telefono.setEditable(false);
            emailCliente.setEditable(false);
            mostrarPrecioAgrupado.setEnabled(false);
            // Refreshes the list in the owning administrator window.
            parentCotizaceciones.LoadTable();
        } catch (Exception e) {
            System.out.println(e);
        }
    }

    /**
     * Retention is recomputed from the current taxed sum before saving, so the RETENCION column
     * matches the items.
     */
    private void jButton6_actionPerformed(ActionEvent e) {
        calcularRetencion();
        CierreFactura();
    }

    /**
     * Next operation id across all branches: the highest id plus one. An empty table gives a null
     * max, which becomes "1"; any error returns "0".
     */
    private String LoadMaxId(){
        try{
            Statement stmt=conn.createStatement();
            String sql="Select max(id_operacion) + 1 as max from far_cotizaciones ";
            System.out.println(sql);
            String MaxId="";
            ResultSet rs  = stmt.executeQuery(sql);
            while(rs.next()){MaxId=rs.getString("max");
            }
            if(MaxId==null)
                MaxId="1";
            if(MaxId.equals(""))
                MaxId="1";
            rs.close();
            stmt.close();
            return MaxId;
        }catch(Exception e){System.out.println(e); return"0";}
    }    
    /**
     * Next document number for this branch only, comparing NUM_DOCUMENTO numerically, so a highest
     * value of "41" gives "42". A branch with no quotes yields null, which becomes "1".
     */
    private String LoadMaxFactura(){
        try{
            Statement stmt=conn.createStatement();
            String sql="Select max(CONVERT(NUM_DOCUMENTO, UNSIGNED)) + 1 as max from far_cotizaciones where id_sucursal = "+IdSucursal+" ";
            System.out.println(sql);
            String MaxId="";
            ResultSet rs  = stmt.executeQuery(sql);
            while(rs.next()){MaxId=rs.getString("max");
            }
            if(MaxId==null)
                MaxId="1";
            if(MaxId.equals("0"))
                MaxId="1";
            rs.close();
            stmt.close();
            return MaxId;
        }catch(Exception e){System.out.println(e); return"0";}
    }

    /**
     * The client dialog writes straight into the text fields passed in, including idCliente,
     * nombreCliente, the client category and the five price flags. After setVisible returns, phone
     * and email are read for the chosen client.
     */
    private void jButton7_actionPerformed(ActionEvent e) {
        ListaClientesSalidaFactura listaClientes= new ListaClientesSalidaFactura(this, "", true, conn,idCliente, nombreCliente, new JTextField(),new JTextField(), new JTextField(), new JTextField(), new JTextField(), new JTextField(), new JTextField(),clienteGranContribuyente,IdSucursal,new JTextField(),new JTextField(),new JTextField(),mostrarPrecio1,mostrarPrecio2,mostrarPrecio3,mostrarPrecio4,mostrarPrecio5, new JTextField(),new JTextField(),new JTextField());              
        listaClientes.setVisible(true);
        beanClientes datosCliente = Gt.getDatosCliente(conn, idCliente.getText());
        telefono.setText(datosCliente.getTelefono());
        emailCliente.setText(datosCliente.getEmail());
        // Client "1" is the one whose name is typed by hand, so its name field becomes editable
        // and takes focus; for other clients the stored name is locked.
        if(idCliente.getText().equals("1")){
            nombreCliente.setEditable(true);
            nombreCliente.grabFocus();
            nombreCliente.setSelectionStart(0);
        }else{
            nombreCliente.setEditable(false);
            idVendedor.grabFocus();
            idVendedor.setSelectionStart(0);            
        }
        idVendedor.grabFocus();
        // Reloads the items so the retention label and totals reflect the new client's category.
        LoadTable();
    }

    /**
     * Starts a new quote in the same window after confirmation. An unsaved quote created here is
     * deleted first, then the fields are reset and a fresh placeholder header is inserted.
     */
    private void jButton8_actionPerformed(ActionEvent e) {
        if(Ap.GetMessage("Esta seguro que desea generar un NUEVO DOCUMENTO ?", 4, "")){
            // Only a document that is both unsaved and created by this window is deleted; a saved
            // quote, or one that was only reopened, stays.
            if(BandCierre && esNuevo)
                eliminarDocumento();
            LimpiarCampos();
            columns.clear();
            idCliente.setText("1");
            noCotizacion.setText("");
            Fecha.setText(Gt.ObtenerFecha(0, conn));
            BandCierre=true;
            condicionesCotizacion.setEditable(true);
            telefono.setEditable(true);
            emailCliente.setEditable(true);
            jButton6.setEnabled(true);
            jButton3.setEnabled(true);
            jButton4.setEnabled(true);
            jButton2.setEnabled(true);
            jButton1.setEnabled(false);
            jButton9.setEnabled(false);
            mostrarPrecioAgrupado.setEnabled(true);
            chkDesglosarIva.setEnabled(true);
            cbMostrarURL.setEnabled(true);
            chkImprimirImagenes.setEnabled(true);
            nombreCliente.setText("");
            insertarEncabezado();
            LoadTable();
            esNuevo=true;
        }
    }

    /**
     * Sets the default close operation from inside the listener; Swing acts on that setting only
     * after the listeners have run, so DO_NOTHING_ON_CLOSE keeps the window open when the user
     * declines.
     */
    private void this_windowClosing(WindowEvent e) {
        try{
            if (BandCierre) {
                if(Ap.GetMessage("Aun no ha guardado los cambios al DOCUMENTO, Desea salir sin guardar los cambios ?",4,"Mensaje de Sistema")){
                    setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
                    // An unsaved new quote is deleted completely with ELIMINAR_COTIZACION; a
                    // reopened one only has COTIZACIONES_ELIMINAR_ITEMS called with its id.
                    if(esNuevo)
                        eliminarDocumento();
                    else{
                        try{
                            CallableStatement cs = conn.prepareCall("{call COTIZACIONES_ELIMINAR_ITEMS(?)}");
                            cs.setString(1, idCotizacion);
                            cs.execute();
                            cs.close();
                        } catch (SQLException e1) {
                            System.out.println(e1);
                        }
                    }
                }else{
                    setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
                }
            }else{
                // A saved quote closes normally and the parent list is refreshed if there is a
                // parent.
                setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
                try{
                    if(parentCotizaceciones!=null)
                        parentCotizaceciones.LoadTable();
                }catch (Exception e1) {
                    System.out.println(e1);
                }
            }
        }catch (Exception e1) {
           System.out.println(e1);
        }
    }

    /**
     * Needs a client name first. The product dialog is reopened as long as its volverCargar field
     * reads "Si" after setVisible returns; each pass clears the dialog, pushes the current
     * operation, client, price flags and column count, and reloads the table to show any rows
     * added.
     */
    private void jButton3_actionPerformed(ActionEvent e) {
            if(nombreCliente.getText().length()==0){
                Ap.GetMessage("Debe de digitar el nombre del cliente.",1,"");
                return;
            }
            lps.volverCargar.setText("Si");
            while(lps.volverCargar.getText().equals("Si")){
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
                lps.limpiarPantalla();
                lps.imagenFoto.setIcon(lps.noImagen);
                lps.Existencia.setText("");
                lps.EsServicio.setText("");
                lps.Descripcion.setText("");
                lps.idSucursal.setText(FrameMain.IdSucursal);
                lps.nombreSucursal.setText(FrameMain.NombreSucursal);
                lps.reservadas.setText("");
                lps.idProducto.setText("");
                lps.Cantidad.setText("");
                lps.cantidadItems=cantidadItems;
                lps.mostrarPrecio1=mostrarPrecio1.getText();
                lps.mostrarPrecio2=mostrarPrecio2.getText();
                lps.mostrarPrecio3=mostrarPrecio3.getText();
                lps.mostrarPrecio4=mostrarPrecio4.getText();
                lps.mostrarPrecio5=mostrarPrecio5.getText();
                lps.numeroColumnas=jTable1.getModel().getColumnCount();
                lps.idOperacion=idCotizacion;
                lps.idCliente=idCliente.getText();
                // The operation type "105" passed to the dialog is a fixed value.
                lps.idTipoOperacion="105";
                lps.idProducto.grabFocus();
                lps.setVisible(true);
                LoadTable();
            }
    }

    /**
     * Reads the header joined with the client and the client type, fills every header control and
     * the price flags, then loads the items.
     */
    public void LoadDatosGeneral(){
        try{
            String sql = "select a.id_vendedor,a.id_operacion,a.nombre_cliente,a.condiciones_cotizacion,a.id_cliente,a.fecha_operacion,c.precio1, c.precio2,c.precio3,c.precio4,c.precio5,b.gran_contribuyente, a.num_documento,a.id_sucursal_recibe, a.iva, a.PRECIO_AGRUPADO, a.MOSTRAR_IVA_COTIZACION, IFNULL(a.TELEFONO,'') TELEFONO, IFNULL(a.EMAIL,'') EMAIL, a.MOSTRAR_URL from far_cotizaciones a, far_clientes b, far_clientes_tipos c "
            +" where a.id_cliente      = b.id_cliente "
            +" and   b.id_tipo_cliente = c.id_tipo_cliente"
            +" and   a.id_operacion    = "+idCotizacion;
            Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery(sql);
            System.out.println(sql);
            while (rs.next()) {
                idCotizacion = rs.getString("id_operacion");
                idCliente.setText(rs.getString("id_cliente"));
                idVendedor.setText(rs.getString("id_vendedor"));
                // The lookup uses the lower-cased id because LoadVendedores stores ids in lower
                // case; an id not in the active list leaves the name empty.
                int idxVendedor = idVendedorBusqueda.indexOf(rs.getString("id_vendedor").toLowerCase());
                nombreVendedor.setText(idxVendedor >= 0 ? nombreVendedorBusqueda.elementAt(idxVendedor).toString() : "");
                nombreCliente.setText(rs.getString("nombre_cliente"));
                
                telefono.setText(rs.getString("TELEFONO"));
                emailCliente.setText(rs.getString("EMAIL"));
                
                Fecha.setText(rs.getString("fecha_operacion"));
                noCotizacion.setText(rs.getString("num_documento"));
                mostrarPrecio1.setText(rs.getString("precio1"));
                mostrarPrecio2.setText(rs.getString("precio2"));
                mostrarPrecio3.setText(rs.getString("precio3"));
                mostrarPrecio4.setText(rs.getString("precio4"));
                mostrarPrecio5.setText(rs.getString("precio5"));
                
                if(rs.getBoolean("MOSTRAR_URL"))
                    cbMostrarURL.setSelected(true);
                else
                    cbMostrarURL.setSelected(false);
                
                // The rate saved with the quote replaces the default, so reopening after a rate
                // change still computes the original VAT.
                IVA=rs.getDouble("iva");
                condicionesCotizacion.setText(rs.getString("condiciones_cotizacion"));
                clienteGranContribuyente.setText(rs.getString("gran_contribuyente"));
                mostrarPrecioAgrupado.setSelected(rs.getBoolean("PRECIO_AGRUPADO"));
                chkDesglosarIva.setSelected(rs.getBoolean("MOSTRAR_IVA_COTIZACION"));
                cbMostrarURL.setSelected(rs.getBoolean("MOSTRAR_URL"));
            }
            rs.close();
            stmt.close();
            LoadTable();
        } catch (Exception e) {
            Ap.GetMessage(e.toString(), 1, "");
        }   
    }

    /**
     * Claims the next operation id and inserts a placeholder header with client 1, an empty
     * document number, the current user as seller and zero totals. CierreFactura later overwrites
     * these fields, so an unsaved quote exists in the database only until it is discarded.
     */
    private void insertarEncabezado(){
        idCotizacion=LoadMaxId();
        String sql= "INSERT INTO  far_cotizaciones(ID_SUCURSAL,ID_OPERACION,FECHA_OPERACION,FECHA_CONTABLE,ID_CLIENTE,ID_PROVEEDOR,DIAS_CREDITO,FECHA_ENTREGA,COMENTARIOS,NUM_DOCUMENTO,hora_operacion,id_vendedor,TOTAL_CON_IVA,RETENCION,ID_FORMA_PAGO,ID_BANCO,NUMERO_REFERENCIA,TITULAR_REFERENCIA,NOMBRE_CLIENTE,total_gravado,total_exento,iva,NO_ORDEN_COMPRA"+
        ",tipo_retencion,DIRECCION_CLIENTE,NIT_CLIENTE)VALUES("+IdSucursal+","+idCotizacion+",'"+Fecha.getText()+"','"+Fecha.getText()+"',1,0,0,'','','','','"+FrameMain.idUsuario+"',0.0,0.0,1,0,'','','',0,0,"+IVA+",'',1,'','')";
        try {
            Statement stmt = conn.createStatement();              
            stmt.executeUpdate(sql);
            System.out.println(sql);
            stmt.close();
            LoadTable();
            esNuevo=true;
        } catch (Exception ex) {
            Ap.GetMessage(ex.getMessage(), 1, "");
            ex.printStackTrace();
        }
    }

    /**
     * Calls ELIMINAR_COTIZACION with the current id; failures are only printed.
     */
    private void eliminarDocumento() {
        try {
            CallableStatement cs = conn.prepareCall("{call ELIMINAR_COTIZACION(?)}");
            cs.setString(1, idCotizacion);
            cs.execute();
            cs.close();
        } catch (SQLException e) {
            System.out.println(e);
        }
    }

    private void nombreSucursalOrigen_actionPerformed(ActionEvent e) {}

    /**
     * Printing is done by the parent window, using the operation id and the show-images flag.
     */
    private void jButton1_actionPerformed(ActionEvent e) {
        parentCotizaceciones.Print(Long.parseLong(idCotizacion),chkImprimirImagenes.isSelected());
    }

    /**
     * Fills the parallel seller vectors with active users. The leading blank pair means an empty
     * id matches and shows an empty name, and ids are lower-cased so lookups ignore case.
     */
    private void LoadVendedores(){
        try{
            Statement stmt=conn.createStatement();
            String sql="Select id_usuario,nombre_usuario from far_usuarios where activo = 'A'";
            System.out.println(sql);
            nombreVendedorBusqueda.add("");
            idVendedorBusqueda.add("");
            String codigo="";
            ResultSet rs  = stmt.executeQuery(sql);
            while(rs.next()){
                codigo=rs.getString("id_usuario").toLowerCase();
                nombreVendedorBusqueda.add(rs.getString("nombre_usuario"));
                idVendedorBusqueda.add(codigo);
            }
            rs.close();
            stmt.close();
        }catch(Exception e){
            System.out.println(e);
        }
    }    
    /**
     * Enter opens the add-product dialog; any other key clears the seller name and fills it again
     * from the first id equal to the typed text, ignoring case.
     */
    private void idVendedor_keyReleased(KeyEvent e) {
        if(e.getKeyCode()!=KeyEvent.VK_ENTER){
           nombreVendedor.setText("");
           for(int i=0;i<idVendedorBusqueda.size();i++){
               if(idVendedor.getText().equalsIgnoreCase(idVendedorBusqueda.elementAt(i).toString())){
                   nombreVendedor.setText(nombreVendedorBusqueda.elementAt(i).toString());                                     
                   return;
               }
           }
        }else{
            jButton3.doClick();
        }
    }

    /**
     * The email dialog takes only the operation id.
     */
    private void jButton9_actionPerformed(ActionEvent e) {
        envioEmail ee = new envioEmail(this, "", true,idCotizacion);
        ee.setVisible(true);
    }
    /**
     * Sets Retencion from the net taxed amount, VentasGrabadas / (1 + IVA), rounded to two
     * decimals, shown with four decimals.
     */
    private void calcularRetencion(){
        if(FrameMain.granContribuyente.equals("Si")){
            
            if(clienteGranContribuyente.getText().equals("No") && !idCliente.getText().equals("1")){
                // The first two branches apply retention at a net amount of 100 or more: taxed
                // sales of 113 at a rate of 0.13 give exactly 100.00, which qualifies.
                if(Gt.round((GeneralTools.stringToDouble(VentasGrabadas)/(1+IVA)),2)>=100)
                    Retencion.setText(GeneralTools.FormatValue("#.####",(GeneralTools.stringToDouble(VentasGrabadas)/(1+IVA))*Gt.RETENCION));
                else
                    Retencion.setText("0.0000");                    
            }else if(clienteGranContribuyente.getText().equals("Gb")){
                if(Gt.round((GeneralTools.stringToDouble(VentasGrabadas)/(1+IVA)),2)>=100)
                    Retencion.setText(GeneralTools.FormatValue("#.####",(GeneralTools.stringToDouble(VentasGrabadas)/(1+IVA))*Gt.RETENCION));
                else
                    Retencion.setText("0.0000");
            }else{
                // For a large-taxpayer branch, clients outside "No" and "Gb" always get zero.
                Retencion.setText("0.0000");
            }
        }else{
            if(clienteGranContribuyente.getText().equals("Si")){
                // Here the limit is strictly above 100, so the 113 example gives zero; the base is
                // rounded to two decimals before it is multiplied, and the rate comes from
                // FrameMain.Gt.
                if(Gt.round((GeneralTools.stringToDouble(VentasGrabadas)/(1+IVA)),2)>100)
                    Retencion.setText(GeneralTools.FormatValue("#.####",(Gt.round((GeneralTools.stringToDouble(VentasGrabadas)/(1+IVA)),2))*FrameMain.Gt.RETENCION));
                else
                    Retencion.setText("0.0000");                    
            }else
                Retencion.setText("0.0000");
        }
    }

    /**
     * The seller list dialog writes the chosen id and name straight into the two fields.
     */
    private void jButton5_actionPerformed(ActionEvent e) {
        ListaVendedores lv = new ListaVendedores(this, "", true, conn, idVendedor, nombreVendedor);
        lv.setVisible(true);
    }

    /**
     * Enter in the client name moves focus on to the seller id.
     */
    private void nombreCliente_keyReleased(KeyEvent e) {
        if(e.getKeyCode()==KeyEvent.VK_ENTER){
            idVendedor.grabFocus();
            idVendedor.setSelectionStart(0);
        }
    }

    private void jTable1_mouseClicked(MouseEvent e) {
        int colIndex =jTable1.getSelectedColumn();
        int rowIndex =jTable1.getSelectedRow();
        // Double-clicking the description opens an editor with the row's text and transaction id,
        // then reloads the items to show the saved text.
        if(e.getClickCount()==2 && colIndex==1){
            cotizacionesNuevoEditarDescripcion ed = new cotizacionesNuevoEditarDescripcion(this,"",true,conn,((beanCotizaciones)dataModel.getValueAt(jTable1.getSelectedRow(),-1)).getNombreProducto(),((beanCotizaciones)dataModel.getValueAt(jTable1.getSelectedRow(),-1)).getIdTransaccion().toString());
            ed.setVisible(true);
            LoadTable();
        }
        if(e.getClickCount()==2 && colIndex==3){//PRECIO
            jTable1.isCellEditable(rowIndex,colIndex);
            LoadTable();
        }
    }
    
    /**
     * The stored id is cleared again by a successful save.
     */
    public void setIdCotizacionDuplicar(String idCotizacionDuplicar){
        this.idCotizacionDuplicar=idCotizacionDuplicar;
    }
    /**
     * Returns the current operation id, which changes whenever insertarEncabezado inserts a new
     * header.
     */
    public String getIdCotizacion(){
        return idCotizacion;
    }
}

/*
 * Builds a credit note in a Swing window, either against an earlier sale whose id is passed in or
 * as a standalone document, and saves it as a new operation with its detail and payment rows. The
 * constructor loads sellers, document types and payment forms, lays out the window in jbInit, and,
 * when a sale id is given, fills the header through LoadDatosGeneral and the lines through
 * LoadDatosDetalle. The value of tipoNotaCredito decides how lines are seeded, which cells can be
 * edited and whether a warehouse must be chosen. The list columns holds the line state shared by
 * everything: the table model reads and edits it, LoadTable and calcularRetencion turn it into the
 * totals fields, and CierreFactura writes it out. Saving runs from jButton6_actionPerformed into
 * CierreFactura, which validates, takes a correlative, inserts and commits, then handles the
 * electronic document, printing, a stored procedure, history and cost recalculation.
 */
package Ventas;

import Beans.beanFormasPago;
import Beans.beansDTE;
import Beans.beansSucursales;

import BeansRepository.beansTipoDocumentos;

import Farmacias.FrameMain;

import Listas.ListaClientesSalidaFactura;
import Listas.ListaDocumentosNotaCredito;
import Listas.ListaProductosNotaCredito;

import Tools.ApplicationMessages;
import Tools.CodigoBarraTool;
import Tools.ConstantesSistema;
import Tools.DTETools;
import Tools.DoubleCellRenderer;
import Tools.GeneralTools;
import Tools.Historial;
import Tools.ReportManager;
import Tools.Seguridad_2;
import Tools.TextAreaRenderer3;
import Tools.TextFieldEditor;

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
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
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
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;
import javax.swing.SwingConstants;

public class SalidaNotaCredito extends JFrame
{
    private JPanel jPanel1 = new JPanel();
    private JPanel jPanel2 = new JPanel();
    private JPanel jPanel3 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    private XYLayout xYLayout2 = new XYLayout();
    private XYLayout xYLayout4 = new XYLayout();
    private JLabel jLabel1 = new JLabel();
    private JLabel jLabel2 = new JLabel();
    private JLabel jLabel3 = new JLabel();
    private JTabbedPane tabedPanel = new JTabbedPane();
    private JPanel conceptoPanel = new JPanel();
    /**
     * Date picker in yyyy/MM/dd format; its text is written unchanged into the operation,
     * accounting and VAT date columns of the header and is passed to Gt.esFechaBloqueada before
     * saving.
     */
    private JPanelDatePicker Fecha = new JPanelDatePicker("yyyy/MM/dd");    
    private JTextField NombreProveedor = new JTextField();
    /**
     * Document number. It is read-only unless system correlatives are turned off, in which case
     * CierreFactura takes the typed text as the number; after a successful save it shows the
     * number that was used.
     */
    private JTextField Factura = new JTextField();
    private JLabel jLabel4 = new JLabel();
    private JLabel jLabel6 = new JLabel();
    private JTextField VentasGrabadas = new JTextField();
    private JTextField Total = new JTextField();
    private JScrollPane jScrollPane1 = new JScrollPane();
    private JTable jTable1 = new JTable();
    /**
     * Hidden holder for the client id, filled by the client picker or by LoadDatosGeneral;
     * CierreFactura treats the value "1" as a generic client that may only use the payment form at
     * index 1.
     */
    private JTextField idCliente = new JTextField();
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
    private JTextField Direccion = new JTextField();
    private JTextField Nit = new JTextField();
    private JTextField Dui = new JTextField();
    private JTextField Municipio = new JTextField();
    private JTextField Departamento = new JTextField();
    /**
     * Hidden "Si"/"No" text for the client's large-taxpayer flag; together with granContribuyente
     * it selects the withholding branch in calcularRetencion and the Total formula in LoadTable.
     */
    private JTextField clienteGranContribuyente = new JTextField();
    /**
     * These three hidden fields only supply defaults that are bound as ID_BANCO, NUMERO_REFERENCIA
     * and TITULAR_REFERENCIA of a new header.
     */
    private JTextField idBanco = new JTextField("0");
    private JTextField numReferencia = new JTextField("");
    private JTextField titularReferencia = new JTextField("");
    /**
     * Hidden flag for the barcode search: CodigoBarra_keyReleased sets it to "N" before searching
     * and treats "S" afterwards as a hit.
     */
    private JTextField Encontrado = new JTextField();
    private JComboBox nombreTipoDocumento = new JComboBox();
    private JLabel jLabel7 = new JLabel();
    private JLabel jLabel18 = new JLabel();
    private JTextField totalIva = new JTextField();
    private JLabel jLabel19 = new JLabel();
    private JComboBox idSucursalBodega = new JComboBox();
    private JTabbedPane jTabbedPane1 = new JTabbedPane();
    private JScrollPane jScrollPane2 = new JScrollPane();
    private JButton jButton1 = new JButton();
    private JLabel jLabel20 = new JLabel();
    private JTextField nombreSucursalCliente = new JTextField();
    private JTextField idSucursalCliente = new JTextField();
    private JCheckBox checkRetencion = new JCheckBox();
    /**
     * Read-only header discount, starting at "0"; its text is copied into Descuento on key release
     * and whenever LimpiarCampos runs.
     */
    private JTextField DescuentoFactura = new JTextField();
    private JLabel jLabel15 = new JLabel();
    private JLabel jLabel16 = new JLabel();
    private JTextField VentasExentas = new JTextField();
    private JLabel jLabel12 = new JLabel();
    private JTextField SubTotal = new JTextField();
    private JLabel jLabel17 = new JLabel();
    private JTextField Existencias = new JTextField();
    private JCheckBox jCheckBox1 = new JCheckBox();
    private JLabel jLabel110 = new JLabel();
    private JComboBox nombreVendedor = new JComboBox();
    private JTextArea comentarios = new JTextArea();
    private JPanel jPanel4 = new JPanel();
    private XYLayout xYLayout3 = new XYLayout();
    private JButton jButton6 = new JButton();
    private JButton jButton4 = new JButton();
    private JButton btnAgregar = new JButton();
    private JComboBox Gravado = new JComboBox();
    private JLabel jLabel111 = new JLabel();
    /**
     * Withholding amount as formatted text. calcularRetencion writes it, LoadTable reads it back
     * after stripping commas to add to or subtract from Total, and CierreFactura stores it in the
     * RETENCION column.
     */
    private JTextField Retencion = new JTextField();
    private JLabel jLabel10 = new JLabel();
    /**
     * Branch id used for the header's ID_SUCURSAL, correlatives and the warehouse list; detail
     * rows take their branch from the warehouse combo instead.
     */
    private String IdSucursal = "";
    private Connection conn = null;
    private Vector VectorProductos = new Vector();
    private ButtonGroup jcProductos = new ButtonGroup();
    private ButtonGroup jcFactura = new ButtonGroup();
    private Vector FacturaProductosV = new Vector();
    private ApplicationMessages Ap = new ApplicationMessages();
    GeneralTools Gt = new GeneralTools();
    private String ProductoEliminar = "";
    /**
     * Id of the operation being saved; CierreFactura fills it from LoadMaxId for a new document,
     * and the printing methods pass it to the reports.
     */
    private String idOperacion = "";
    private String Usuario = "";
    /**
     * True while the document is unsaved; this_windowClosing asks for confirmation only while it
     * is true, and CierreFactura clears it after a full save.
     */
    private boolean BandCierre = true;
    /**
     * Time in milliseconds of the last key event, refreshed by the global key dispatcher
     * registered in jbInit.
     */
    private long valor = System.currentTimeMillis();
    private KeyEventDispatcher keyDispatcher = null;
    private long valorAnt = 0;
    private JTextField FechaVencimiento = new JTextField();
    String NombreSucursal = "";
    Vector Opciones = new Vector();
    private Seguridad_2 s = new Seguridad_2();
    Icon Delete = new ImageIcon(getClass().getResource("Imagenes/row_delete.png"));
    Icon Add = new ImageIcon(getClass().getResource("Imagenes/row_add.png"));
    Icon barcode = new ImageIcon(getClass().getResource("Imagenes/barcode.png"));
    Icon historia = new ImageIcon(getClass().getResource("Imagenes/history.png"));
    Icon Print = new ImageIcon(getClass().getResource(Gt.IMAGEN_IMPRIMIR));
    Icon Save = new ImageIcon(getClass().getResource(Gt.IMAGEN_GUARDAR));
    private ListSelectionModel lsm = null;
    CodigoBarraTool cb = null;
    /**
     * Seller ids kept parallel to the nombreVendedor items, both starting with a blank entry, so a
     * combo index maps directly to an id here.
     */
    private Vector idVendedor = new Vector();
    private String granContribuyente = "";
    /**
     * VAT rate: 0 when the operation type is "108", otherwise Gt.IVA, and replaced by the original
     * sale's IVA column in LoadDatosGeneral.
     */
    private double PORCENTAJE_IVA = 0;
    /**
     * Overwritten for each detail row in LoadDatosDetalle with the original sale's adjusted total,
     * TOTAL_G; for type 4 notes it is the base the requested amount is divided by.
     */
    private double monto = 0;
    private String idTipoOperacion = "";
    /**
     * Id of the original sale; empty for a standalone note. CierreFactura may replace it with
     * another document chosen by the user when the original balance is too small.
     */
    private String idVenta = "";
    private SalidasModificacionesBusqueda parent = null;
    /**
     * Note type (1 to 4) passed by the caller; it selects the detail seeding in LoadDatosDetalle,
     * cell editability, the discount dialog and the warehouse rule, and is saved as
     * ID_TIPO_DEVOLUCION.
     */
    private int tipoNotaCredito;
    /**
     * Withholding of the original sale; a value above 0 makes calcularRetencion apply withholding
     * even when other conditions would not.
     */
    private double retencionDocumentoOriginal = 0;
    /**
     * Third element returned by LoadMaxCorrelativo; the value "999" switches the header to a
     * unique document number and triggers the NUM_DOCUMENTO_UNICO update after printing.
     */
    private String docuni = "";
    /**
     * Electronic-document detail rows, filled from the original sale by dt.llenarArregloDTE and
     * saved under the new operation inside the same transaction.
     */
    ArrayList <beansDTE> columnsDTE = new ArrayList<beansDTE>();
    DTETools dt = new DTETools();
    /**
     * Set only after the electronic document is generated and sent without error; CierreFactura
     * stops before printing when it is false under electronic invoicing.
     */
    Boolean emitidoDTE = false;
    
  public SalidaNotaCredito(Frame parent,Connection conn,String IdSucursal,String Usuario,String NombreSucursal,Vector Opciones, String granContribuyente, String idTipoOperacion, String titulo, String idPedido, int tipoNotaCredito, double monto) 
  {
    try 
    {    
      Date date = new Date();
      DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
      // Starts the picker at today's date formatted as yyyy/MM/dd, the same pattern the picker was
      // built with.
      Fecha.setText(dateFormat.format(date));
      System.out.println("Monto " + this.monto);
      this.parent = (SalidasModificacionesBusqueda)parent;
      this.IdSucursal=IdSucursal;
      this.tipoNotaCredito = tipoNotaCredito;
      this.idVenta = idPedido;
      // Operation type "108" is saved without VAT, so every gross-up by (1 + PORCENTAJE_IVA) below
      // is by 1.
      this.PORCENTAJE_IVA="108".equals(idTipoOperacion)?0:Gt.IVA;
      this.idTipoOperacion=idTipoOperacion;
      this.Usuario=Usuario;
      this.granContribuyente = granContribuyente;
      this.conn = conn;
      this.NombreSucursal=NombreSucursal; 
      this.Opciones=Opciones;      
      // Sellers and document types must be loaded before the selection further down and before
      // LoadDatosGeneral, which selects the seller by its index in idVendedor.
      LoadVendedores();
      loadTipoOperaciones();
      Gt.loadFormasPagoParaDevolucionVenta(conn, formasPago);
      jbInit();
      setResizable(false);
      Gt.centerFrame(this);
      
      setIconImage(Gt.iconoWifin);
      
      this.setTitle(titulo);
      
      if (!idTipoOperacion.equals("")) {
        // Preselects the entry matching a bean built from the id alone, and leaves the combo
        // disabled as jbInit set it; without a given type the user must choose one.
        nombreTipoDocumento.setSelectedItem(new beansTipoDocumentos(idTipoOperacion));    
      } else {
        nombreTipoDocumento.setEnabled(true);
      }
      
      // Type 3 opens the discount dialog in percent mode and type 4 in amount mode; the text left
      // in Descuento afterwards is what LoadDatosDetalle scales the original lines by.
      if (tipoNotaCredito == 3 && !idPedido.equals("")) {
        SalidaNotaCreditoDescuento snc = new SalidaNotaCreditoDescuento(this, "", true,Descuento,"%");
        snc.setVisible(true);
      } else if (tipoNotaCredito == 4){
        SalidaNotaCreditoDescuento snc = new SalidaNotaCreditoDescuento(this, "", true,Descuento,"Sin Iva");
        snc.setVisible(true);
        // Agregar registro si el la NC se genero desde el modulo de caja sin venta
        // involucrada
        if (!idVenta.equals("")) {
            // With an original sale the amount entered without VAT is grossed up; for example 100
            // with a rate of 0.13 becomes 113, written back with up to six decimals.
            Descuento.setText(GeneralTools.FormatValue("#.######" ,GeneralTools.stringToDouble(Descuento) * (1+PORCENTAJE_IVA)));
        } 
        System.out.println("Descuento: " + Descuento.getText());
        // Without an original sale there are no lines to load, so a single synthetic line for
        // product NCR000 is created with 1 unit and the entered amount as both price and taxable
        // value.
        if (idVenta.equals("")) {
            beanNotaCredito bean = new beanNotaCredito();
            bean.setUnidades(1.0);
            bean.setIdProducto("NCR000");
            bean.setNombre("NOTA DE CREDITO POR DESCUENTO FINANCIERO");
            bean.setDescuento(0.0);
            bean.setPrecioVenta(GeneralTools.stringToDouble(Descuento));
            bean.setExenta(0.0);
            bean.setGravada(GeneralTools.stringToDouble(Descuento));
            
            bean.setLote("");
            bean.setFechaVencimiento("");
            bean.setUnidadesIniciales(0.0);
            bean.setPrecioPromedio(0.0);
            bean.setIdFamilia(GeneralTools.loadFamiliaDeProducto(conn, "NCR000"));
            bean.setIva(PORCENTAJE_IVA);
            columns.add(bean);
            LoadTable();
        } 
      }
      // Header first, then detail: LoadDatosGeneral sets PORCENTAJE_IVA and the client's tax flag,
      // which LoadTable at the end of LoadDatosDetalle needs for the totals.
      if (!idPedido.equals("")) {
        LoadDatosGeneral();
        LoadDatosDetalle();
      }
      // The client picker and seller combo are only usable for a standalone note; with an original
      // sale both come from that sale.
      if (idPedido.equals("")) {
        jButton1.setEnabled(true);
        nombreVendedor.setEnabled(true);
      }
      
      // When the system does not manage correlatives, the document number is typed by hand and
      // CierreFactura takes it from Factura.
      if(!ConstantesSistema.getUTILIAR_CORRELATIVOS_SISTEMA().equals("Si")){
          Factura.setEditable(true);
      }     
      
      Gt.loadBodegasPorSucursal( conn, IdSucursal, idSucursalBodega, "-Elija-", false);
      // Type 1 notes return stock, so the warehouse stays selectable and is preselected when the
      // list holds the placeholder plus exactly one warehouse; every other type is fixed to the
      // current branch and locked.
      if (tipoNotaCredito == 1) {
          if (idSucursalBodega.getItemCount() == 2) {
            idSucursalBodega.setSelectedIndex(1);
          }
      } else {
        idSucursalBodega.setSelectedItem(new beansSucursales(IdSucursal, "", ""));   
        idSucursalBodega.setEnabled(false);
      }
      // The concept text is editable only for types 3 and 4; CierreFactura asks about an empty
      // concept only while the field is editable.
      if (tipoNotaCredito != 3 && tipoNotaCredito != 4) {
          comentarios.setEditable(false);          
      }
    } catch(Exception e)  {
      e.printStackTrace();
    }
  }
  

    /**
     * Line items shown in the table and saved as detail rows; the table model, LoadTable,
     * EliminarProducto and CierreFactura all work on this one list.
     */
    ArrayList <beanNotaCredito> columns=new ArrayList<beanNotaCredito>();
    /**
     * Table model backed directly by columns, ten columns wide; column 8 holds the units still
     * returnable and is compared with column 0 by validarFactura.
     */
    TableModel dataModel = new AbstractTableModel() {
    public int getColumnCount() { return 10; }
    public int getRowCount() { return  columns.size();}
    public Object getValueAt(int row, int col) {
        
      beanNotaCredito bean = columns.get(row);
      switch(col){
        case 0:return bean.getUnidades();
        case 1:return bean.getNombre();
        case 2:return bean.getDescuento();
        case 3:return bean.getPrecioVenta();
        case 4:return bean.getExenta();        
        case 5:return bean.getGravada();
        case 6:return bean.getLote();
        case 7:return bean.getFechaVencimiento();
        case 8:return bean.getUnidadesIniciales();
        case 9:return bean.getPrecioPromedio();        
        default:return new Object();
      }
    }
    
    public String getColumnName(int column) 
    {
      switch(column)
      {
        case 0:return "Cant.";
        case 1:return "Descripcion";
        case 2:return "Dcto.";
        case 3:return "Pre.S/Iva";
        case 4:return "Exenta";
        case 5:return "Gravada S/Iva";                
        case 6:return "Lote";
        case 7:return "Venc.";
        case 8:return "Uni.I";
        case 9:return "PrecProm";        
        default:return "";
      } 
    }  
   
    public Class getColumnClass(int c) {
      switch (c) {
        case 0:return Double.class;
        case 1:return String.class;         
        case 2:return Double.class;
        case 3:return Double.class;
        case 4:return Double.class;
        case 5:return Double.class;
        case 6:return String.class;         
        case 7:return String.class;         
        case 9:return Double.class;        
        default:return Object.class;
      }
    }
   
    // Units are editable only for type 1, price for every type, and the taxable amount only for
    // type 2, where lines start at zero and the user types the credited amount.
    public boolean isCellEditable(int row, int col) {
      //Note that the data/cell address is constant,
      //no matter where the cell appears onscreen.
      if (col == 0 && tipoNotaCredito == 1)
      {
       return true; 
      } else if (col == 3 || (col == 5 && tipoNotaCredito == 2)) {
        return true;
      } else {
       return false;
      }
    }
   
    public void setValueAt(Object aValue, int row, int column) {
      // Units and price are validated after removing thousands separators; an invalid entry only
      // shows a message and leaves the line unchanged.
      if((column==0 || column==3) && !Gt.IsCurrency(aValue.toString().replaceAll(",","")))
      {
         Ap.GetMessage("El valor ingresado no es valido.",1,"");  
      } else {         
        beanNotaCredito bean = columns.get(row);
        switch (column) {
          case 0: bean.setUnidades(Double.parseDouble(aValue.toString().replaceAll(",",""))); break;
          case 2: bean.setDescuento(Double.parseDouble(aValue.toString())); break;
          case 3: bean.setPrecioVenta(Double.parseDouble(aValue.toString().replaceAll(",",""))); break;
          case 5: bean.setGravada(Double.parseDouble(aValue.toString().replaceAll(",",""))); break;
        }
        // Recomputes the line amount as units times price minus the discount percent; for example
        // 2 units at 10.00 with 5 discount give 20 − 1 = 19.
        double totalcobrar = columns.get(row).getUnidades() * columns.get(row).getPrecioVenta();
            // The amount goes to the exempt or taxable column depending on the line's
            // product-taxed flag; editing the taxable column directly (type 2) keeps the typed
            // value instead of recomputing it.
            if (column != 5 && columns.get(row).getProductoGravado().equals("No")) {
              columns.get(row).setExenta((totalcobrar - (totalcobrar * (columns.get(row).getDescuento() / 100))));
            } else if (column != 5) {
              columns.get(row).setGravada((totalcobrar - (totalcobrar * (columns.get(row).getDescuento() / 100))));
            }            
        // Firing the update runs validarFactura through the listener added in jbInit, and
        // LoadTable then refreshes every total from the edited list.
        fireTableCellUpdated(row, column);
        LoadTable();
      }
    }      
  };
    private int ContKeys = 0;
    Icon comprasrecepcion = new ImageIcon(getClass().getResource("Imagenes/document_add.png"));
    private boolean bandEditar = false;
    private JComboBox Lote = new JComboBox();
    JTextField EsServicio = new JTextField();
    private JTextField DiasCredito = new JTextField();
    private JLabel jLabel14 = new JLabel();
    private JComboBox formasPago = new JComboBox();
    private JLabel jLabel5 = new JLabel();
    private String productoGravado;
    private String idTipoProducto;
    private String idFamiliaProducto;
    
    private void jbInit() throws Exception 
    {
    // Absolute positioning: each panel, scroll pane and button below is placed with explicit
    // bounds, while the inner panels use XYLayout constraints.
    getContentPane().setLayout(null);
    this.setSize(new Dimension(812, 613));
    this.setTitle("Nota de Credito");


    // Every change to the model goes through validarFactura, so edits to any column recheck the
    // returnable units of the changed row.
    dataModel.addTableModelListener(new TableModelListener() {
    public void tableChanged(TableModelEvent e) {
      validarFactura(e);      
    }
    });

    jPanel1.setBorder(BorderFactory.createEtchedBorder(1));
     

    jPanel1.setLayout(xYLayout1);
    jPanel4.setLayout(xYLayout3);
    jPanel2.setBounds(new Rectangle(5, 125, 770, 60));
    jPanel2.setBorder(BorderFactory.createEtchedBorder(1));
    jPanel2.setLayout(xYLayout4);
    jPanel3.setBounds(new Rectangle(610, 415, 195, 160));
    jPanel3.setBorder(BorderFactory.createEtchedBorder(1));
    jPanel3.setLayout(xYLayout2);
    jLabel1.setText("Cliente:");
    jLabel1.setFont(new Font("Tahoma", 0, 13));
  
    jLabel2.setText("Fecha:");
    jLabel3.setText("No. Doc.:");
    jLabel3.setFont(new Font("Tahoma", 0, 13));
    tabedPanel.setBounds(new Rectangle(5, 495, 600, 80));
    tabedPanel.setFont(new Font("Tahoma", 0, 13));

    NombreProveedor.setFont(new Font("Tahoma", 0, 13));
    
   NombreProveedor.setEditable(false);
    Factura.setFont(new Font("Tahoma", 0, 13));
    Factura.setEditable(false);
    jLabel4.setText("V. Grabadas:");
    jLabel4.setFont(new Font("Tahoma", 0, 13));

    jLabel6.setText("Total:");
    jLabel6.setFont(new Font("Tahoma", 0, 13));
    VentasGrabadas.setEditable(false);
    VentasGrabadas.setFont(new Font("Tahoma", 0, 13));
    VentasGrabadas.setText("0.00");
    VentasGrabadas.setHorizontalAlignment(SwingConstants.RIGHT);
    Total.setEditable(false);
    Total.setFont(new Font("Tahoma", 0, 13));
    Total.setText("0.00");
    Total.setHorizontalAlignment(SwingConstants.RIGHT);
    jScrollPane1.setBounds(new Rectangle(5, 145, 800, 265));
    // 22 is VERTICAL_SCROLLBAR_ALWAYS; together with AUTO_RESIZE_OFF the table keeps the fixed
    // column widths set in LoadTable and scrolls instead.
    jScrollPane1.setVerticalScrollBarPolicy(22);
    jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    jLabel8.setText("Producto:");
    jLabel8.setFont(new Font("Tahoma", 0, 13));
 
    CodigoBarra.setFont(new Font("Tahoma", 0, 13));
 
    NombreProducto.setFont(new Font("Tahoma", 0, 13));
    NombreProducto.setEditable(false);
    jButton2.setText("jButton2");
    jButton2.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton2_actionPerformed(e);
      }
    });

    jLabel9.setText("Precio ($):");
    jLabel9.setFont(new Font("Tahoma", 0, 13));
    Costo.setFont(new Font("Tahoma", 0, 13));
    Costo.setEditable(false);
    jLabel11.setText("Unidades:");
    jLabel11.setFont(new Font("Tahoma", 0, 13));
    Unidades.setFont(new Font("Tahoma", 0, 13));
    Unidades.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyReleased(KeyEvent e) {
        Unidades_keyReleased(e);
      }
    });
    jLabel13.setText("Descuento:");
    jLabel13.setFont(new Font("Tahoma", 0, 13));
    Descuento.setFont(new Font("Tahoma", 0, 13));
    Descuento.setText("0");
    Descuento.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyReleased(KeyEvent e) {
        Descuento_keyReleased(e);
      }
    });
    Descuento.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {         
      }
    });

    nombreTipoDocumento.setEnabled(false);
    DescuentoFactura.setFont(new Font("Tahoma", 0, 13));
    DescuentoFactura.setText("0");
    DescuentoFactura.setEditable(false);
    DescuentoFactura.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyReleased(KeyEvent e) {
        Descuent1_keyReleased(e);
      }
    });
    jLabel15.setText("Descuento:");
    jLabel15.setFont(new Font("Tahoma", 0, 13));
    // Totals panel: taxable, VAT, exempt, subtotal, withholding and total, stacked in that order;
    // the checkbox and its label share the withholding row and LoadTable shows one or the other.
    jPanel3.add(checkRetencion, new XYConstraints(3, 103, 100, 20));
    jPanel3.add(totalIva, new XYConstraints(108, 28, 80, 20));
    jPanel3.add(jLabel18, new XYConstraints(8, 33, 100, 15));

    jPanel3.add(jLabel10, new XYConstraints(8, 108, 95, 15));
    jPanel3.add(Retencion, new XYConstraints(108, 103, 80, 20));

    jPanel3.add(jLabel17, new XYConstraints(8, 83, 100, 15));
    jPanel3.add(SubTotal, new XYConstraints(108, 78, 80, 20));
    jPanel3.add(Total, new XYConstraints(108, 128, 80, 20));
    jPanel3.add(VentasGrabadas, new XYConstraints(108, 3, 80, 20));
    jPanel3.add(jLabel6, new XYConstraints(8, 133, 100, 15));
    jPanel3.add(jLabel4, new XYConstraints(8, 8, 100, 15));
    jPanel3.add(VentasExentas, new XYConstraints(108, 53, 80, 20));
    jPanel3.add(jLabel12, new XYConstraints(8, 58, 100, 15));

    getContentPane().add(jPanel4, null);
    jTabbedPane1.addTab("Datos Generales",jPanel1);
    getContentPane().add(jTabbedPane1, null);
    getContentPane().add(jPanel4, null);
    jScrollPane1.getViewport().add(jTable1, null);
    getContentPane().add(jScrollPane1, null);
    getContentPane().add(jPanel3, null);
    getContentPane().add(jPanel2, null);
    getContentPane().add(btnAgregar, null);
    getContentPane().add(jButton6, null);
    getContentPane().add(jButton4, null);
    jScrollPane2.getViewport().add(comentarios, null);
    tabedPanel.addTab("Concepto",jScrollPane2);
    getContentPane().add(tabedPanel, null);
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
    jPanel1.add(nombreSucursalCliente, new XYConstraints(108, 28, 260, 20));
    jPanel1.add(jLabel20, new XYConstraints(3, 33, 100, 15));
    jPanel1.add(jButton1, new XYConstraints(368, 3, 20, 20));
    jPanel1.add(idSucursalBodega, new XYConstraints(108, 78, 260, 20));
    jPanel1.add(jLabel19, new XYConstraints(3, 83, 120, 15));
    jPanel1.add(Fecha, new XYConstraints(468, 3, 125, 20));
    jPanel1.add(jLabel7, new XYConstraints(533, 58, 60, 15));
    jPanel1.add(nombreTipoDocumento, new XYConstraints(578, 53, 210, 20));

    jPanel1.add(jLabel5, new XYConstraints(403, 33, 100, 15));
    jPanel1.add(formasPago, new XYConstraints(468, 28, 195, 20));

    jPanel1.add(jLabel14, new XYConstraints(673, 33, 80, 15));

    jPanel1.add(DiasCredito, new XYConstraints(748, 28, 40, 20));
    jPanel1.add(nombreVendedor, new XYConstraints(108, 53, 260, 20));
    jPanel1.add(jLabel110, new XYConstraints(3, 58, 100, 15));
    jPanel1.add(Factura, new XYConstraints(673, 3, 115, 20));
    jPanel1.add(NombreProveedor, new XYConstraints(108, 3, 260, 20));
    jPanel1.add(jLabel3, new XYConstraints(608, 8, 80, 15));
    jPanel1.add(jLabel2, new XYConstraints(403, 8, 40, 15));
    jPanel1.add(jLabel1, new XYConstraints(3, 8, 100, 15));
    jPanel1.add(DescuentoFactura, new XYConstraints(468, 53, 35, 20));
    jPanel1.add(jLabel15, new XYConstraints(403, 58, 135, 15));

    // Hidden product-code holder cleared by LimpiarCampos.
    CodigoProducto.setVisible(false); 
    ListSelectionModel rowSM = jTable1.getSelectionModel();
    Fecha.setLabelPreferedSize(new Dimension(0, 0));
    Fecha.setTextFieldEditable(false);
    Fecha.setTextFont(new Font("Tahoma", 0, 13));
    jLabel5.setFont(new Font("Tahoma", 0, 13));
    jLabel5.setText("For.Pago:");
    formasPago.setFont(new Font("Tahoma", 0, 13));
    formasPago.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        formasPago_actionPerformed(e);
      }
    });
    jLabel14.setText("Dias Crédito:");
    jLabel14.setFont(new Font("Tahoma", 0, 13));

    DiasCredito.setFont(new Font("Tahoma", 0, 13));
    DiasCredito.setText("0");
    DiasCredito.setEditable(false);
    btnAgregar.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton3_actionPerformed(e);
      }
    });
    Lote.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        Lote_actionPerformed(e);
      }
    });
    Lote.setFont(new Font("Tahoma", 0, 13));
    // The key dispatcher is registered on the application-wide focus manager, so it is removed
    // when the window is closed; closing itself is decided in this_windowClosing.
    this.addWindowListener(new java.awt.event.WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        this_windowClosing(e);
      }

      public void windowClosed(WindowEvent e) {
        KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(keyDispatcher);
      }
    });
    // 31 is HORIZONTAL_SCROLLBAR_NEVER.
    jScrollPane1.setHorizontalScrollBarPolicy(31);
    jLabel10.setFont(new Font("Tahoma", 0, 13));
    jLabel10.setText("Retenc. (1%):");
    Retencion.setHorizontalAlignment(SwingConstants.RIGHT);
    Retencion.setText("0.00");
    Retencion.setFont(new Font("Tahoma", 0, 13));
    Retencion.setEditable(false);
    Gravado.setFont(new Font("Tahoma", 0, 13));
    jLabel111.setFont(new Font("Tahoma", 0, 13));
    jLabel111.setText("Gravado:");
    jCheckBox1.setActionCommand("Ingreso unitario por codigo de barra");
    btnAgregar.setText("Agregar");
    btnAgregar.setHorizontalTextPosition(SwingConstants.CENTER);
    btnAgregar.setVerticalTextPosition(SwingConstants.BOTTOM);
    btnAgregar.setFont(new Font("Tahoma", 0, 13));
    btnAgregar.setMargin(new Insets(2, 2, 2, 2));
    btnAgregar.setToolTipText("Agregar Producto a Factura");
    btnAgregar.setIcon(Add);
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
    jPanel4.setBorder(BorderFactory.createLineBorder(SystemColor.windowText, 1));
    jPanel4.setBounds(new Rectangle(215, 415, 390, 75));
    comentarios.setLineWrap(true);
    comentarios.setFont(new Font("Tahoma", 0, 13));

    comentarios.setEditable(true);
    
    comentarios.setRows(3);
    conceptoPanel.setBounds(new Rectangle(0, 0, 580, 90));
    conceptoPanel.setBorder(BorderFactory.createLineBorder(SystemColor.gray, 1));
    nombreVendedor.setFont(new Font("Tahoma", 0, 13));
    nombreVendedor.setEnabled(false);
    jLabel110.setText("Vendedor:");
    jLabel110.setFont(new Font("Tahoma", 0, 13));
    jLabel110.setToolTipText("null");
    jCheckBox1.setText("Ingreso unitario por codigo de barra");
    jCheckBox1.setFont(new Font("Tahoma", 0, 13));
    CodigoBarra.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyReleased(KeyEvent e) {
        CodigoBarra_keyReleased(e);
      }
    });
    Existencias.setEditable(false);
    Existencias.setFont(new Font("Tahoma", 0, 13));
    jLabel2.setFont(new Font("Tahoma", 0, 13));
   
    jButton2.setFont(new Font("Tahoma", 0, 13));
    jPanel3.setFont(new Font("Tahoma", 0, 13));
 
    jLabel17.setFont(new Font("Tahoma", 0, 13));
    jLabel17.setText("Sub-Total:");
    SubTotal.setHorizontalAlignment(SwingConstants.RIGHT);
    SubTotal.setText("0.00");
    SubTotal.setFont(new Font("Tahoma", 0, 13));
    SubTotal.setEditable(false);
    jLabel12.setFont(new Font("Tahoma", 0, 13));
    jLabel12.setText("V. Exentas:");
    VentasExentas.setHorizontalAlignment(SwingConstants.RIGHT);
    VentasExentas.setText("0.00");
    VentasExentas.setFont(new Font("Tahoma", 0, 13));
    VentasExentas.setEditable(false);
    jLabel16.setFont(new Font("Tahoma", 0, 13));
    jLabel16.setText("Existencias:");
     // On a settled selection the first selected row's column 0 value, its units, is kept in
     // ProductoEliminar; adjusting events are skipped to avoid handling the same selection twice.
     rowSM.addListSelectionListener(new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent e) {
        //Ignore extra messages.
        if (e.getValueIsAdjusting()) return;

        lsm = (ListSelectionModel)e.getSource();
        if (lsm .isSelectionEmpty()) {
            System.out.println("No rows are selected.");
        } else {
          TableModel model1 = jTable1.getModel();
          int selectedRow = lsm.getMinSelectionIndex();
          Object data = model1.getValueAt(selectedRow,0);
          ProductoEliminar  = data.toString(); 
        }
      }
    });
    checkRetencion.setText("Retenc. (1%):");
    checkRetencion.setFont(new Font("Tahoma", 0, 13));
    nombreSucursalCliente.setEditable(false);
    jLabel20.setText("Sucursal Cliente:");
    jLabel20.setFont(new Font("Tahoma", 0, 13));
    jButton1.setText("jButton1");
    jButton1.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton1_actionPerformed(e);
      }
    });
    jScrollPane2.setHorizontalScrollBarPolicy(31);
    jScrollPane2.setVerticalScrollBarPolicy(22);
    jTabbedPane1.setBounds(new Rectangle(5, 5, 800, 135));
    jTabbedPane1.setFont(new Font("Tahoma", 0, 13));
    jLabel19.setFont(new Font("Tahoma", 0, 13));
    jLabel19.setText("Sucursal/Bodega:");
    idSucursalBodega.setFont(new Font("Tahoma", 0, 13));
    jLabel18.setText("Total Iva:");
    jLabel18.setFont(new Font("Tahoma", 0, 13));
    totalIva.setEditable(false);
    totalIva.setFont(new Font("Tahoma", 0, 13));
    totalIva.setText("0.00");
    totalIva.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel7.setFont(new Font("Tahoma", 0, 13));
    jLabel7.setText("Tipo:");

      KeyboardFocusManager kfm = KeyboardFocusManager.getCurrentKeyboardFocusManager();
      // Returning false lets every key event continue its normal dispatch; the dispatcher only
      // records the time in valor.
      kfm.addKeyEventDispatcher(keyDispatcher = new KeyEventDispatcher() {
          public boolean dispatchKeyEvent(KeyEvent e) {
              e.getKeyCode();
              valor = System.currentTimeMillis();
              return false;
          }
      });    
      
    // Installs the model and renderers once before any lines exist, which also sets the totals
    // fields to their zero values.
    LoadTable();
    Gravado.addItem("Si");
    Gravado.addItem("No");
    // The manual product-entry panel is hidden; lines come from the original sale, the synthetic
    // line or the product picker opened by the Agregar button.
    jPanel2.setVisible(false);
    // The withholding checkbox stays hidden and disabled until LoadTable finds that the branch
    // uses it.
    checkRetencion.setEnabled(false);
    checkRetencion.setVisible(false);
    checkRetencion.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        checkRetencion_actionPerformed(e);
      }
    });
    
    // Each label is underlined at the mnemonic letter, so Alt+A adds products, Alt+B removes the
    // selected line and Alt+G saves.
    btnAgregar.setText(Gt.underlineString("Agregar",1));
    btnAgregar.setMnemonic('A');
    btnAgregar.setBounds(new Rectangle(5, 415, 65, 75));
    jButton4.setText(Gt.underlineString("Borrar",1));
    jButton4.setMnemonic('B');
    jButton4.setBounds(new Rectangle(75, 415, 65, 75));
    jButton6.setText(Gt.underlineString("Guardar",1));
    jButton6.setMnemonic('G');
    jButton6.setBounds(new Rectangle(145, 415, 65, 75));
  }

  /**
   * Reinstalls the model, column widths, editors and renderers on each call, then sums the lines
   * into the totals fields; it is called after every change to columns or to the client's tax
   * data.
   */
  private void LoadTable()
  {
    try {
      
      jTable1.setModel(dataModel);
      jTable1.getColumn(jTable1.getColumnName(0)).setPreferredWidth(80);
      jTable1.getColumn(jTable1.getColumnName(1)).setPreferredWidth(350);
      jTable1.getColumn(jTable1.getColumnName(2)).setPreferredWidth(40);
      jTable1.getColumn(jTable1.getColumnName(3)).setPreferredWidth(80);
      jTable1.getColumn(jTable1.getColumnName(4)).setPreferredWidth(100);
      jTable1.getColumn(jTable1.getColumnName(5)).setPreferredWidth(100);
      jTable1.getColumn(jTable1.getColumnName(6)).setPreferredWidth(100);
      jTable1.getColumn(jTable1.getColumnName(7)).setPreferredWidth(100);
      jTable1.getColumn(jTable1.getColumnName(8)).setPreferredWidth(100);
              
      jTable1.getColumn(jTable1.getColumnName(0)).setCellEditor(new TextFieldEditor());
      jTable1.getColumn(jTable1.getColumnName(0)).setCellRenderer(new TextAreaRenderer3());
      jTable1.getColumn(jTable1.getColumnName(3)).setCellEditor(new TextFieldEditor());
      jTable1.getColumn(jTable1.getColumnName(3)).setCellRenderer(new DoubleCellRenderer(".000000"));   
      // This renderer replaces the TextAreaRenderer3 set on column 0 two lines above, so units
      // show with two decimals.
      jTable1.getColumn(jTable1.getColumnName(0)).setCellRenderer(new DoubleCellRenderer(".00"));
      jTable1.getColumn(jTable1.getColumnName(2)).setCellRenderer(new DoubleCellRenderer(".00"));
      jTable1.getColumn(jTable1.getColumnName(4)).setCellRenderer(new DoubleCellRenderer(".0000"));
      jTable1.getColumn(jTable1.getColumnName(5)).setCellRenderer(new DoubleCellRenderer(".0000"));

      jTable1.setRowHeight(20);
      jTable1.setFont(new Font("Tahoma", 0, 13));
      double VGrabadas = 0;
      double descuentos = 0; 
      double t = 0;
      double VExentas = 0;  
      double total = 0;
      // Sums taxable and exempt amounts over all lines; these are values without VAT, since detail
      // loading divides prices by (1 + IVA).
      for (int i =0; i< columns.size(); i++) 
      {
            descuentos += (((columns.get(i).getDescuento()/100)*(columns.get(i).getUnidades()*columns.get(i).getPrecioVenta())));
            VGrabadas +=  columns.get(i).getGravada();
            VExentas +=  columns.get(i).getExenta();        
            total += columns.get(i).getGravada();
      }
      VentasGrabadas.setText(GeneralTools.FormatValue("#.##",VGrabadas));
      VentasExentas.setText(GeneralTools.FormatValue("#.##",VExentas));
      // VAT is charged on taxable sales only; for example taxable 100, exempt 20 and a rate of
      // 0.13 give VAT 13 and subtotal 133.
      totalIva.setText(GeneralTools.FormatValue("#.##", VGrabadas * PORCENTAJE_IVA));
    
      SubTotal.setText(GeneralTools.FormatValue("#.##", (VExentas + VGrabadas + (VGrabadas * PORCENTAJE_IVA))));
      // Withholding must be set before Total is composed below, because each Total formula reads
      // Retencion back from its text.
      calcularRetencion();
      // Both branches apply the same four cases and differ only in showing the checkbox or the
      // fixed label. A large-taxpayer branch selling to a regular client adds the amount as a
      // perception (tipoRetencion "1"); a regular branch selling to a large-taxpayer client
      // subtracts it as withholding ("-1"); the other two cases leave Total as subtotal.
      if(GeneralTools.mostrarChekRetencion(conn, FrameMain.IdSucursal)){
          checkRetencion.setVisible(true);
          checkRetencion.setEnabled(true);
          jLabel10.setVisible(false);
          if(granContribuyente.equals("Si"))// Si la sucursal es gran contribuyente
          {
              if(clienteGranContribuyente.getText().equals("No")) // cliente no granc contribuyente
              {
                  // Example: subtotal 133 and perception 1.00 give Total 134.
                  Total.setText(GeneralTools.FormatValue("#.##",(VExentas + VGrabadas + Gt.stringToDouble(totalIva)+ Double.parseDouble(Retencion.getText().replaceAll(",","")))));
                    checkRetencion.setText("Percep. (1%):");
                    tipoRetencion = "1";
              }else{ // cliente si granc contribuyente
                  Total.setText(GeneralTools.FormatValue("#.##",(VExentas + VGrabadas + Gt.stringToDouble(totalIva))));
                  checkRetencion.setText("Percep. (1%):");
                  tipoRetencion = "1";
              }
          }else{ // si la sucursal no es gran contribuyente
              if(clienteGranContribuyente.getText().equals("No")) // cliente no granc contribuyente
              {
                  Total.setText(GeneralTools.FormatValue("#.##",(VExentas + VGrabadas + Gt.stringToDouble(totalIva))));
                  checkRetencion.setText("Retenc. (1%):");
                  tipoRetencion = "-1";

              }else{ // cliente si granc contribuyente
                  // Example: subtotal 133 and withholding 1.00 give Total 132; tipoRetencion "-1"
                  // is what CierreFactura stores as TIPO_RETENCION.
                  Total.setText(GeneralTools.FormatValue("#.##",(VExentas + VGrabadas + Gt.stringToDouble(totalIva)- Double.parseDouble(Retencion.getText().replaceAll(",",""))) ));
                  checkRetencion.setText("Retenc. (1%):");
                  tipoRetencion = "-1";
              }
          }
      }else{
              checkRetencion.setVisible(false);
              jLabel10.setVisible(true);
          if(granContribuyente.equals("Si"))// Si la sucursal es gran contribuyente
          {
              if(clienteGranContribuyente.getText().equals("No")) // cliente no granc contribuyente
              {
                  Total.setText(GeneralTools.FormatValue("#.##",(VExentas + VGrabadas + Gt.stringToDouble(totalIva)+ Double.parseDouble(Retencion.getText().replaceAll(",","")))));
                    jLabel10.setText("Percep. (1%):");
                    tipoRetencion = "1";
              }else{ // cliente si granc contribuyente
                  Total.setText(GeneralTools.FormatValue("#.##",(VExentas + VGrabadas + Gt.stringToDouble(totalIva))));
                  jLabel10.setText("Percep. (1%):");
                  tipoRetencion = "1";
              }
          }else{ // si la sucursal no es gran contribuyente
              if(clienteGranContribuyente.getText().equals("No")) // cliente no granc contribuyente
              {
                  Total.setText(GeneralTools.FormatValue("#.##",(VExentas + VGrabadas + Gt.stringToDouble(totalIva))));
                  jLabel10.setText("Retenc. (1%):");
                  tipoRetencion = "-1";

              }else{ // cliente si granc contribuyente
                  Total.setText(GeneralTools.FormatValue("#.##",(VExentas + VGrabadas + Gt.stringToDouble(totalIva)- Double.parseDouble(Retencion.getText().replaceAll(",",""))) ));
                  jLabel10.setText("Retenc. (1%):");
                  tipoRetencion = "-1";
              }
          }
      }
    } catch (Exception e) { System.out.println(e); }
  }

  private void jButton2_actionPerformed(ActionEvent e)
  {
   
  }

  private void jButton1_actionPerformed(ActionEvent e)
  {
    // Opens the client picker, which fills the passed fields; the throwaway JTextField arguments
    // receive values this window does not keep.
    ListaClientesSalidaFactura a = new ListaClientesSalidaFactura(this,"",true,conn,idCliente,NombreProveedor,Direccion,Municipio,Departamento,new JTextField(),Nit,Dui,new JTextField(),clienteGranContribuyente,IdSucursal,new JTextField(),new JTextField(),new JTextField(),new JTextField(),new JTextField(),new JTextField(),new JTextField(),new JTextField(),new JTextField(),new JTextField(),new JTextField());
    a.setVisible(true);
    // Client "1" has no stored name, so the name field becomes editable and focused for typing;
    // any other client keeps the name read-only.
    if(idCliente.getText().equals("1"))
    {
     NombreProveedor.setEditable(true);
     NombreProveedor.grabFocus();
     NombreProveedor.setSelectionStart(0);
    } else { 
     NombreProveedor.setEditable(false); 
    }
    // The picked client's large-taxpayer flag changes withholding and Total, so totals are
    // recomputed.
    LoadTable();
  }

  private void Descuent1_keyReleased(KeyEvent e)
  {
    // Keeps the line discount field equal to the header discount.
    Descuento.setText(DescuentoFactura.getText());
  }

  /**
   * Resets the product-entry fields; the discount goes back to the header discount rather than to
   * zero.
   */
  private void LimpiarCampos()
  {
    CodigoProducto.setText("");  
    CodigoBarra.setText("");
    NombreProducto.setText("");
    Costo.setText("");
    Unidades.setText("");    
    Descuento.setText(DescuentoFactura.getText());
    Lote.removeAllItems();
  
  }

  private void Unidades_keyReleased(KeyEvent e)
  {
    // On Enter the units must be non-empty, not the literal "0" and numeric before focus moves to
    // the discount field.
    if(e.getKeyCode()==KeyEvent.VK_ENTER)
    {
       if(Unidades.getText().length()==0)
       {
          Ap.GetMessage("Debe de Seleccionar las unidades a Ingresar",3,"Mensaje");
          return;  
       }
       if(Unidades.getText().equals("0"))
       {
          Ap.GetMessage("Las Unidades a ingresar no pueden ser cero",3,"Mensaje");
          return;          
       }                                
       if(!Gt.IsNumber(Unidades.getText()))
       {
          Ap.GetMessage("Digite un numero valida en las unidades",3,"Mensaje");
          return;          
       } else {      
          Descuento.grabFocus();
       }
    }
  }
  private void Descuento_keyReleased(KeyEvent e) {
    // An emptied discount field is set back to "0" so later numeric reads of it have a value.
    if (Descuento.getText().length() == 0)
      Descuento.setText("0");
    
  }

  private void jButton4_actionPerformed(ActionEvent e) 
  {
     EliminarProducto();
     jTable1.clearSelection();   
  }

  /**
   * Removes the selected row by its view index; no row sorter is set on the table, so view and
   * model indexes coincide. Without a selection nothing happens.
   */
  private void EliminarProducto()
  {
    if (jTable1.getSelectedRow() < 0)
      return;
    columns.remove(jTable1.getSelectedRow());
    jTable1.clearSelection();    
    LoadTable();    
    LimpiarCampos();
  }


  private void CierreFactura()
  {
    // Stops any open cell edit so the typed value reaches columns before validation; when no cell
    // is being edited getCellEditor returns null and the resulting exception is ignored.
    try
    {
      // Forzar el fin de la edicion de celda.
      jTable1.getCellEditor().stopCellEditing();
    } catch(Exception e) { }
    
    // Validacion de concepto
    if(comentarios.getText().equals("") && comentarios.isEditable())
    {
        // An empty concept only needs confirmation; answering no aborts the save.
        if(!Ap.GetMessage("No ha especificado el concepto de la nota de credito, ¿Desea guardar de todos modos?", 4, "Confirmación")){
            return;
        }
    }
    
    // A client is required except for document type "13".
    if(NombreProveedor.getText().length() == 0 && !((beansTipoDocumentos)nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento().equals("13"))
    {
      Ap.GetMessage("Debe de Seleccionar el Cliente",3,"Mensaje");
      return;     
    } 
    if(Fecha.getText().length()==0) { 
      Ap.GetMessage("Debe de Seleccionar la fecha del documento.",3,"Mensaje");
      return;        
    }
    
    // Saving stops silently when the date is blocked; any message is left to Gt.esFechaBloqueada.
    if(Gt.esFechaBloqueada(conn, Fecha.getText())){
      return;
    }
    
    if(!Gt.IsNumber(DiasCredito.getText()))
    {
      Ap.GetMessage("Digite un número válido en los dias de crédito",3,"Mensaje");
      return;          
    }    
    // Index 0 of the type, payment and seller combos is the blank placeholder added when each was
    // loaded, so index 0 means nothing was chosen.
    if(nombreTipoDocumento.getSelectedIndex()==0) { 
      Ap.GetMessage("Debe de seleccionar el tipo de documento fiscal.",3,"Mensaje");
      nombreTipoDocumento.grabFocus();
      return;        
    }
     if(formasPago.getSelectedIndex()==0) { 
      Ap.GetMessage("Debe de seleccionar la FORMA DE PAGO.",3,"Mensaje");
      return;        
    }
    if(nombreVendedor.getSelectedIndex()==0) { 
      Ap.GetMessage("Debe de seleccionar el vendedor.",3,"Mensaje");
      return;        
    }
        
    // The generic client "1" may only use the payment form at index 1; otherwise the client picker
    // is reopened and saving stops.
    if(idCliente.getText().equals("1") && formasPago.getSelectedIndex() != 1) {
      Ap.GetMessage("No se puede generar ventas al crédito, a clientes genéricos, favor de crear un cliente.",3,"Mensaje");
      jButton1_actionPerformed(null);               
      return;        
    }
    
    // For a note tied to a sale, unless the payment form id is "101", the sale's available balance
    // must cover Total; for example balance 50 and Total 80 lead to the offer to pick another
    // document.
    if (!idVenta.equals("") && !((beanFormasPago)formasPago.getSelectedItem()).getIdFormaPago().toString().equals("101")) {
        if (GeneralTools.obtenerSaldoDisponibleNC(conn, Ap, idVenta) < Double.parseDouble(Total.getText().replaceAll(",", ""))) {
            if (!Ap.GetMessage("El saldo del documento de venta no es suficiente para aplicar la nota de crédito, desea aplicarlo a otro documento?", 4, "")) {
                return;
            }
            
            // The dialog writes the chosen document id into this field; its balance is checked
            // again before idVenta is switched to it, so the header's id_operacion_devolucion
            // points to that document.
            JTextField id = new JTextField(idVenta);            
            ListaDocumentosNotaCredito lsnc = new ListaDocumentosNotaCredito(this, "", true, conn, idCliente.getText(), idVenta, id);
            lsnc.setVisible(true);
            if (GeneralTools.obtenerSaldoDisponibleNC(conn, Ap, id.getText()) < Double.parseDouble(Total.getText().replaceAll(",", ""))) {
                Ap.GetMessage("El saldo del documento de venta seleccionado no es suficiente para aplicar la nota de credito", 1, "");
                return;
            }
            idVenta = id.getText();
        } 
    }
    
    // En la devolucion de productos al menos un producto debe tener cantidad distinta de cero
    if (tipoNotaCredito == 1) {
        // A type 1 note must return at least one unit; band stays true only when every line has 0
        // units.
        boolean band = true;
        for (int i = 0; i < columns.size(); i++) {
            if (columns.get(i).getUnidades() != 0) {
                band = false;
                break;
            }
        } 

        if (band) {
            Ap.GetMessage("Debe de digitar la cantidad de por lo menos un producto.", 1, "");
            return;
        }
    }
    
    // Asignación de correlativo para documento
    String[] correlativo = Gt.LoadMaxCorrelativo(IdSucursal, ((beansTipoDocumentos)nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento().equals("13")?"11":((beansTipoDocumentos)nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento(),idVendedor.elementAt(nombreVendedor.getSelectedIndex()).toString());
    // correlativo comes from LoadMaxCorrelativo: element 0 is the document number, 1 the
    // correlative id and 2 the value kept in docuni. Type "13" draws from the correlatives of type
    // "11".
    docuni = correlativo[2];
    // With electronic invoicing the correlative is replaced by fixed values after docuni has been
    // read, so the "999" handling still follows the loaded correlative.
    if(ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL()){
        correlativo[0] = "1";
        correlativo[1] = "0";
        correlativo[2] = "1";
    }
    
    if(!Factura.isEditable()){ // El documento no es manual
        // A missing number or id from the system correlatives aborts the save with a message.
        if(correlativo[0] == null || correlativo[1] == null){ // Correlativo no valido
          Ap.GetMessage("Los correlativos asignados se han terminado, favor cargar nuevos correlativos al sistema",1,"");  
          return;
        }
    } else { // El documento es manual
        if(Factura.getText().length()==0) {
          Ap.GetMessage("Debe de digitar el No de Documento",1,"");  
          return;
        }
        // A manual number has no correlative id; concatenating the null below writes the literal
        // null into ID_CORRELATIVO.
        correlativo[0] = Factura.getText();
        correlativo[1] = null;
    }
    // A cash closing id of "0" means no open cash session for the branch, and the note cannot be
    // saved.
    String idCierre = Gt.loadCierreCaja(conn,FrameMain.IdSucursal);
    if(idCierre.equals("0")) {
      Ap.GetMessage("No ha aperturado caja para este usuario: "+FrameMain.idUsuario,1,"");  
      return;
    }          
          

    String sqlEncabezado = "";
    ArrayList<String> parametrosEncabezado = new ArrayList<String>();
    String sqlDetalle = "";
    String sql = "";
    // Buscar nuevo id si no se esta editando el documento
    if (!bandEditar) {
        // A new id is taken as the current maximum plus one before the transaction starts; an
        // edited document keeps its existing id.
        idOperacion = LoadMaxId();
    }
    try 
    {
      // Header, detail, electronic detail, payment and correlative update are all written between
      // this start and the COMMIT below; any exception before it goes to the ROLLBACK in the
      // catch.
      GeneralTools.START_TRANSACTION();
      // Insertar encabezado de venta
      if (bandEditar) // Si se esta actualizando los datos del encabezado 
      {
          // Update path for an edited document: the header is rewritten with the new totals,
          // number and seller, and the old detail rows are deleted further down before the lines
          // are reinserted.
          sqlEncabezado = "UPDATE far_operaciones SET "
                    + "ID_PROVEEDOR = 0, "
                    + "ID_CLIENTE = ?, "
                    + "DIAS_CREDITO = ?, "
                    + "FECHA_ENTREGA = '', "
                    + "TOTAL_CON_IVA = "+Total.getText().replaceAll(",","") + ", "
                    + "RETENCION = " +Retencion.getText().replaceAll(",","") + ", "
                    + "NUM_DOCUMENTO = ?, ";
                    parametrosEncabezado.add(idCliente.getText());
                    parametrosEncabezado.add(DiasCredito.getText());
                    // When docuni is "999" the document number is a unique number looked up for
                    // the correlative id and document type; otherwise it is the correlative
                    // number.
                    parametrosEncabezado.add("999".equals(docuni)?Gt.obtenerDocUnico(conn, correlativo[1], ((beansTipoDocumentos)nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento()):correlativo[0]);
                    if(!idSucursalCliente.getText().equals("")){
                            sqlEncabezado += "ID_CLIENTE_SUCURSAL = ?, ";
                            parametrosEncabezado.add(idSucursalCliente.getText());
                    }                    
                    sqlEncabezado += "ID_VENDEDOR = '"+idVendedor.elementAt(nombreVendedor.getSelectedIndex()).toString()+"' WHERE ID_OPERACION = "+idOperacion+" ";
                    System.out.println(sqlEncabezado);
     } else {
            // Insert path: literal values are concatenated in, while client, credit days, concept,
            // number, bank, reference, holder, client name and client branch are bound, in that
            // order, to the nine placeholders.
            sqlEncabezado = "INSERT INTO far_operaciones(ID_SUCURSAL,ID_OPERACION,ID_TIPO_OPERACION,FECHA_OPERACION,"
    				+ "FECHA_CONTABLE,FECHA_IVA,ID_CLIENTE,ID_PROVEEDOR,DIAS_CREDITO,FECHA_ENTREGA,COMENTARIOS,NUM_DOCUMENTO,"
    				+ "hora_operacion,id_vendedor,TOTAL_CON_IVA,RETENCION,ID_FORMA_PAGO,ID_BANCO,NUMERO_REFERENCIA,"
    				+ "TITULAR_REFERENCIA,NOMBRE_CLIENTE,total_gravado,total_exento,iva, id_operacion_devolucion, PERMITIR_REIMPRESION, "
                    + "ID_CIERRE_CAJA,ID_TIPO_DEVOLUCION,ID_CORRELATIVO,TIPO_RETENCION,id_caja,id_usuario,ID_CLIENTE_SUCURSAL)"+
    				"VALUES("+IdSucursal+","+ idOperacion +"," + (((beansTipoDocumentos)nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento())+",'" + Fecha.getText() +
    				"','"+ Fecha.getText() + "','"+ Fecha.getText() + "',?,0," +
    				"?,'',?,?,'"+ GeneralTools.ObtenerFechaHora(0,conn).substring(10).trim() +
    				"','"+idVendedor.elementAt(nombreVendedor.getSelectedIndex()).toString()+"',"+ Total.getText().replaceAll(",","") + "," +
    				Retencion.getText().replaceAll(",","") + "," + ((beanFormasPago) formasPago.getSelectedItem()).getIdFormaPago() +
    				",?,?,?,?," +
    				Gt.round(GeneralTools.stringToDouble(VentasGrabadas)*(1+PORCENTAJE_IVA),6)+ "," + VentasExentas.getText().replaceAll(",","") + "," + PORCENTAJE_IVA + "," + ((((beanFormasPago) formasPago.getSelectedItem()).getIdFormaPago().toString().equals("101"))?"null":(GeneralTools.isNullOrEmpty(idVenta)?"null":idVenta)) + ",'No'," + idCierre + "," + tipoNotaCredito + "," + correlativo[1] + "," + tipoRetencion + ",'" + GeneralTools.obtenerNombrePc() + "','" + Usuario + "',?)";
            // The order of these adds must match the placeholder order in the INSERT above, since
            // they are bound by position.
            parametrosEncabezado.add(idCliente.getText());
            parametrosEncabezado.add(DiasCredito.getText());
            parametrosEncabezado.add(comentarios.getText());
            parametrosEncabezado.add(correlativo[0]);
            parametrosEncabezado.add(idBanco.getText());
            parametrosEncabezado.add(numReferencia.getText());
            parametrosEncabezado.add(titularReferencia.getText());
            parametrosEncabezado.add(NombreProveedor.getText());
            parametrosEncabezado.add(idSucursalCliente.getText().equals("")?null:idSucursalCliente.getText());
     }
        
      System.out.println(sqlEncabezado);
      PreparedStatement stmtEncabezado = conn.prepareStatement(sqlEncabezado);
      // Every parameter is bound as a string, positions starting at 1; a null client branch is
      // passed to setString as null.
      for (int p = 0; p < parametrosEncabezado.size(); p++) {
          stmtEncabezado.setString(p + 1, parametrosEncabezado.get(p));
      }
      stmtEncabezado.executeUpdate();
      stmtEncabezado.close();
      Statement stmt = conn.createStatement();
     
      if(bandEditar)// al actualizar, elimino los registros anteriores de FAR_OPERACIONES_DETALLE
      {
          // Removes the previous detail so the loop below inserts the current lines without
          // duplicates.
          sqlEncabezado = "delete from far_operaciones_detalle WHERE ID_OPERACION = "+idOperacion+" ";
          stmt.executeUpdate(sqlEncabezado);
      }        
      // Insertar detalle de venta
      int contador=0;
      for (int i = 0; i < columns.size(); i++) 
      {  
          // Only lines with positive units are stored, and contador numbers the stored lines
          // consecutively; units of 2, 0 and 1 give correlativos 1 and 2.
          if(columns.get(i).getUnidades()>0)
          {
            contador++;
            // Price and taxable amount are stored with the line's VAT added and rounded to six
            // places; for example price 10 with IVA 0.13 is stored as 11.3. Single quotes in the
            // description are doubled.
            sqlDetalle = "INSERT INTO far_operaciones_detalle(id_Sucursal,ID_OPERACION,id_producto,correlativo,lote,fecha_vencimiento,precio_promedio,precio_promedio_retaceo," +
            "PRECIO_VENTA,descuento,UNIDADES_RECIBIDAS,unidades_VENDIDAS,exenta,gravada,id_usuario,descripcion,ID_PRODUCTO_FAMILIA,iva)" +
            "values("+((beansSucursales)idSucursalBodega.getSelectedItem()).getId()+"," + idOperacion +",'"+columns.get(i).getIdProducto()+"',"+contador +","+
            (columns.get(i).getLote()==null?"''":"'"+columns.get(i).getLote()+"'")+",'"+columns.get(i).getFechaVencimiento()+"'," +
            columns.get(i).getPrecioPromedio()+","+columns.get(i).getPrecioPromedioRetaceo()+","+Gt.round(columns.get(i).getPrecioVenta()*(1+columns.get(i).getIva()),6)+","+
            columns.get(i).getDescuento()+",0,"+ columns.get(i).getUnidades()+","+
            columns.get(i).getExenta()+","+Gt.round(columns.get(i).getGravada()*(1+columns.get(i).getIva()),6)+",'"+Usuario+"','"+columns.get(i).getNombre().replaceAll("'","''")+"',"+columns.get(i).getIdFamilia()+","+columns.get(i).getIva()+")";            
            
            System.out.println(sqlDetalle);
            stmt.executeUpdate(sqlDetalle);
          }
      }
      if(ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL()){
          // The electronic-document detail is built from the original sale, not from columns, and
          // stored under the new operation.
          dt.llenarArregloDTE(conn, columnsDTE, idVenta);
          dt.guardarDetalleEnvioDTE(conn, columnsDTE, idOperacion);
      }
      // A single payment row covers the full Total with bank 0 and empty references.
      sqlEncabezado = "insert into far_operaciones_formas_pago(id_operacion,id_forma_pago,monto,id_banco,NUMERO_REFERENCIA,TITULAR_REFERENCIA)values(?,?,?,?,?,?)";
      PreparedStatement stmtFormasPago = conn.prepareStatement(sqlEncabezado);
      stmtFormasPago.setString(1, idOperacion);
      stmtFormasPago.setString(2, ((beanFormasPago) formasPago.getSelectedItem()).getIdFormaPago());
      stmtFormasPago.setDouble(3, GeneralTools.stringToDouble(Total));            
      stmtFormasPago.setInt(4, 0);
      stmtFormasPago.setString(5, "");
      stmtFormasPago.setString(6, "");

      stmtFormasPago.executeUpdate();
      stmtFormasPago.close();
      
      // Actualizar correlativo leido en sucursales
      Gt.actualizarCorrelativo(conn, correlativo[1], correlativo[0], correlativo[2], ((beansTipoDocumentos)nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento(), ((beansTipoDocumentos)nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento());
      // actualizarCorrelativo just above runs before this commit, so the number is consumed in the
      // same transaction as the document.
      GeneralTools.COMMIT();
      
      if(ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL()){
            // The operation is registered for electronic issuing if not already present, then
            // generated and sent; emitidoDTE becomes true only when sending finishes without an
            // exception.
            if(!DTETools.existeOperacionDTE(conn, this.idOperacion,"1")){
                DTETools.InsertarOperacionDTE(conn, this.idOperacion);
            }
            boolean generado = DTETools.generarDTE(conn, this.idOperacion);
            if (!generado){
                this.emitidoDTE = false;
            Ap.getMensajeError("Error en la generacion de Documento Tributario Electronico");
            }else {
                try {
                    DTETools.enviarDTE(conn, this.idOperacion);
                this.emitidoDTE = true;
                Ap.GetMessage("Documento aceptado por ministerio de hacienda", 3, "Informacion");
                } catch(Exception ex){
                    ex.printStackTrace();
                    Ap.getMensajeError("Error de envio de DTE.");
                }
            }
        }
     
      
      // Si es factura electronica
      if(ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL()){
          // Without an issued document the method returns here: the note is already committed, but
          // nothing is printed, the stored procedure, history and cost recalculation do not run,
          // and the window stays in its unsaved state.
          if(!emitidoDTE){
              Ap.getMensajeError("ERROR EN LA EMISION DEL DTE");
              stmt.close();
              return;
          }
          PrintForm(idOperacion);
      }else {
          PrintForm(idOperacion);
      }
      
      // For unique-number documents the header takes the correlative's current value, read after
      // actualizarCorrelativo has run.
      if ("999".equals(docuni)) {
          sql = "UPDATE far_operaciones \n" +
                "SET NUM_DOCUMENTO_UNICO = (SELECT NO_ACTUAL FROM FAR_SUCURSALES_CORRELATIVOS WHERE ID_CORRELATIVO = " + correlativo[1] + ")  \n" +
                "WHERE ID_OPERACION= "+ idOperacion + " \n";
          stmt.executeUpdate(sql);
          System.out.println(sql);
      }
      
      
      // Prints the fiscal form with the amount in words, in addition to the ticket or electronic
      // print from PrintForm(idOperacion) above.
      PrintForm();
      
       // Procedimiento para cancelar documentos segun automaticamente segun la NC
      try {
          // Runs the receivables procedure for the new note; a failure only shows its message and
          // the rest of the save continues.
          CallableStatement cs = conn.prepareCall("{call CXC_CANCELAR_DOCUMENTOS_POR_NC(?)}");
          cs.setInt(1, Integer.parseInt(idOperacion));
          cs.execute();
          cs.close();
      } catch(Exception e){
          Ap.GetMessage(e.toString(), 1, "");
      }
      
      // Un registro en historial             
      Historial h = new Historial(conn,"Generación de Nota de Crédito",correlativo[0], NombreProveedor.getText(), Double.toString(Double.parseDouble(Total.getText().replaceAll(",","")) + Double.parseDouble(Retencion.getText().replaceAll(",",""))),Usuario);
      // The history amount is Total plus Retencion; for example 132 and 1.00 are logged as
      // "133.0".
      h.start();
      stmt.close();
      
      //Recalcular costos promedios
      Gt.recalcularCostos(conn,idOperacion,false);
      // Clearing BandCierre lets the window close without a prompt, and disabling the action
      // buttons and combos prevents the same note from being saved twice.
      BandCierre = false;
      bandEditar = false;
      Factura.setText(correlativo[0]);
      
      jButton6.setEnabled(false);
      btnAgregar.setEnabled(false);
      jButton4.setEnabled(false);
      jButton2.setEnabled(false);
      formasPago.setEnabled(false);
      nombreVendedor.setEnabled(false);
      nombreTipoDocumento.setEnabled(false);
    } catch (Exception e) { GeneralTools.ROLLBACK(); Ap.GetMessage(e.toString(), 1, ""); System.out.println(e); }


  }


  private void jButton6_actionPerformed(ActionEvent e)
  {
    // Type 1 notes put returned stock into a warehouse, so the placeholder at index 0 is rejected
    // and the list is opened for the user.
    if (tipoNotaCredito == 1 && idSucursalBodega.getSelectedIndex() == 0) {
        Ap.GetMessage("Debe de elegir la Sucursal/Bodega donde se ingresara el producto en devolucion",1,"");
        idSucursalBodega.showPopup();
        return;
    }
    
    // Con tipo de caja 3, validar que el vendedor tenga un documento asociado
    if(FrameMain.idTipoCajaCambioSucursal.get(FrameMain.idCambioSucursal.indexOf(FrameMain.IdSucursal)).toString().equals("3")){
        // When the branch's cash type is "3", the chosen seller must have a document assigned; the
        // branch's position in idCambioSucursal picks its entry in idTipoCajaCambioSucursal.
        if(!Gt.loadValidarUsuarioDocumento(conn, idVendedor.elementAt(nombreVendedor.getSelectedIndex()).toString())){
            Ap.GetMessage("El usuario No tiene documento asociado.", 1, "");
            return;
        }
    }
    
    CierreFactura();
  }

  /**
   * Returns the largest operation id plus one as text; an empty table yields null from MAX, which
   * becomes "1", and any exception returns "0".
   */
  private String LoadMaxId()
  {
    try{
      Statement stmt=conn.createStatement();
      String sql = "Select max(id_operacion) + 1 as max from far_operaciones " ;
      System.out.println(sql);
      String MaxId="";
      ResultSet rs=stmt.executeQuery(sql);
      while(rs.next())
        {
          MaxId = rs.getString("max");
        }
        if(MaxId ==null) {
           MaxId = "1";
        }  
        if(MaxId.equals("")) {
           MaxId = "1";
        }         
        rs.close();
        stmt.close();
        return MaxId;                
      }catch(Exception e){System.out.println(e);}
       
      return "0";
  }

  /**
   * Fills the seller combo and idVendedor in parallel after a blank first entry, lowercasing ids
   * so LoadDatosGeneral can match them with a lowercased lookup.
   */
  private void LoadVendedores()
  {
     try
      {
        Statement stmt=conn.createStatement();
        String sql = "Select * from far_usuarios";
        System.out.println(sql);
        nombreVendedor.addItem("");
        idVendedor.add("");
        String codigo = "";

        ResultSet rs=stmt.executeQuery(sql);
        while(rs.next())
        {
          codigo = rs.getString("id_usuario");
          nombreVendedor.addItem(codigo + " - " + rs.getString("nombre_usuario"));
          idVendedor.add(codigo.toLowerCase());
        }
        rs.close();
        stmt.close();
      }catch(Exception e){System.out.println(e);}

  }

  private void jButton8_actionPerformed(ActionEvent e)
  {
    // Resets the window for a new document after confirmation: lines, client, number, payment data
    // and seller are cleared and the save controls are enabled again.
    if(Ap.GetMessage("Esta seguro que desea generar un NUEVO DOCUMENTO ?",4,""))
    {
       LimpiarCampos();
       columns.clear();      
       idCliente.setText("");
       NombreProveedor.setText("");
       Factura.setText("");
       DiasCredito.setText("0");
       DiasCredito.setEditable(false);
       DescuentoFactura.setText("0");
       LoadTable();
                     
       nombreVendedor.setSelectedIndex(0);
       formasPago.setSelectedIndex(0);
       idBanco.setText("0");
       numReferencia.setText("");
       titularReferencia.setText("");
       formasPago.setEnabled(true);
       nombreVendedor.setEnabled(true);
    
       BandCierre = true;
       jButton6.setEnabled(true);
       btnAgregar.setEnabled(true);
      jButton4.setEnabled(true);
      jButton2.setEnabled(true);
      // The document type becomes selectable again only when the window was not opened for a fixed
      // type.
      if (idTipoOperacion.equals("")) {
        nombreTipoDocumento.setEnabled(true);
      }
    }
  }

  /**
   * Prints the fiscal form of the chosen document type with the operation id and the total in
   * words; the stored report blob is used when present, otherwise the precompiled report name.
   */
  private void PrintForm()
  {
      try
      {
        Map map = new HashMap();
        map.put("IdOperacion", idOperacion);
        map.put("CantidadLetras", Gt.ConvertirNumerosATexto(Total.getText().replaceAll(",","")));
        
        ReportManager rp = new ReportManager();
        System.out.println("Tipo Repo " + ((beansTipoDocumentos)nombreTipoDocumento.getSelectedItem()).getJasperPreCompilado());
        if (((beansTipoDocumentos)nombreTipoDocumento.getSelectedItem()).getJasperBlob() == null) {
            rp.imprimirImpresorSeleccionado(((beansTipoDocumentos)nombreTipoDocumento.getSelectedItem()).getJasperPreCompilado(),"IMPRIMIR",map,conn,0,new Vector(),Gt.loadImpresorSeleccionado(((beansTipoDocumentos)nombreTipoDocumento.getSelectedItem()).getImpresor()),((beansTipoDocumentos)nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento());
        } else {
            rp.imprimirImpresorSeleccionadoCustom(((beansTipoDocumentos)nombreTipoDocumento.getSelectedItem()).getJasperBlob(), "iMPRIMIR", map, conn, 0, new Vector(), Gt.loadImpresorSeleccionado(((beansTipoDocumentos)nombreTipoDocumento.getSelectedItem()).getImpresor()));
        }
        // Document type "13" is printed on a ticket printer, so the ticket is cut after printing.
        if (((beansTipoDocumentos)nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento().equals("13")) {
            Gt.cortarTicket();
        }
      }
      catch(Exception e) { System.out.println(e);}

  }

  private void CodigoBarra_keyReleased(KeyEvent e)
  {
      // Encontrado is reset before each search so a hit from an earlier code is not reused; in
      // unit mode a hit sets 1 unit and 0 discount and keeps focus on the barcode field for the
      // next scan.
      if(CodigoBarra.getText().length()>0)
      {
          Encontrado.setText("N");
          cb.BuscarCodigoBarra(CodigoBarra.getText());                        
          if(Encontrado.getText().equals("S"))
          {
              if (jCheckBox1.isSelected()) {                  
                Unidades.setText("1");
                Descuento.setText("0");
                CodigoBarra.grabFocus();
              }
              else
              {
                Unidades.grabFocus();
              }
          }
      }
  }

  private void Contado_actionPerformed(ActionEvent e)
  {
  }

  private void this_windowClosing(WindowEvent e)
  {
    try{
      // The default close operation set inside the closing event is applied by JFrame for this
      // same event: dispose after confirmation, otherwise do nothing. The parent's list is
      // refreshed whenever the window closes.
      if(BandCierre)
      {
          if(Ap.GetMessage("Aun no ha guardado los cambios al DOCUMENTO, Desea salir sin guardar los cambios ?",4,"Mensaje de Sistema"))
          {
            setDefaultCloseOperation(DISPOSE_ON_CLOSE);
            parent.LoadTable();
          }
          else
          {
            setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
          }
      }else{
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        parent.LoadTable();    
      }
    } catch(Exception e1) {System.out.println(e1);}
  }
    
  

  private void jButton9_actionPerformed(ActionEvent e)
  {
    // Switches to edit mode after confirmation; the stored detail rows are deleted right away, and
    // CierreFactura then takes the update path and reinserts them.
    if(Ap.GetMessage("Esta seguro de Actualizar este DOCUMENTO ?",4,"Mensaje de Sistema"))
    {
      btnAgregar.setEnabled(true);
      jButton4.setEnabled(true);
      jButton2.setEnabled(true);
      jButton6.setEnabled(true);

      DiasCredito.setEditable(false);
      formasPago.setEnabled(true);
      nombreVendedor.setEnabled(true);

      BandCierre = true;
      bandEditar = true;

      try
      {
      Statement stmt=conn.createStatement();

        String sql = "delete from far_operaciones_detalle WHERE ID_OPERACION = "+idOperacion+" ";
        stmt.executeUpdate(sql);

        stmt.close();
        } catch(Exception e1)
        {System.out.println("Error al eliminar los registros de detalle de factura: "+e);}
      }
  }

  private void Lote_actionPerformed(ActionEvent e)
  {
    // Choosing a lot moves focus to the units field.
    Unidades.grabFocus();
  }

  private void jButton10_actionPerformed(ActionEvent e)
  {
    HistorialVentaCliente hcv = new HistorialVentaCliente(conn,NombreProveedor.getText());
    hcv.setVisible(true);  
  }

  private void jButton3_actionPerformed(ActionEvent e)
  {
        JTextField volverCargar = new JTextField();
        volverCargar.setText("Si");

        // Reopens the product picker while it leaves "Si" in volverCargar, refreshing totals after
        // each pass; the picker ends the loop by changing that text.
        while(volverCargar.getText().equals("Si"))
        {
            ListaProductosNotaCredito a = new ListaProductosNotaCredito(this,"",true,conn,IdSucursal,volverCargar,"4",false);
            a.setVisible(true);
            LoadTable();
        }
  }

  private String tipoRetencion = "";
  /**
   * Sets Retencion from the taxable total times Gt.RETENCION. A large-taxpayer branch charges it
   * to a regular client only when the original sale had withholding or there is no sale; a regular
   * branch charges a large-taxpayer client either by the checkbox, when the branch uses it, or by
   * the rules below; every other case gets 0.00.
   */
  private void calcularRetencion() {
      if(granContribuyente.equals("Si")) {
          if(clienteGranContribuyente.getText().equals("No")){ // el cliente no es gran contribuyente 
              if (retencionDocumentoOriginal > 0 || idVenta.equals("")) {
                  Retencion.setText(GeneralTools.FormatValue("#.##",(Double.parseDouble(VentasGrabadas.getText().replaceAll(",","")) * Gt.RETENCION)));
              } else {
                  Retencion.setText("0.00");
              }
          } else { // El cliente si es gran contribuyente 
              // SI la sucursal es gran contribuyente 
            Retencion.setText("0.00");
          }
      } else { // La suscursal no es gran contribuyente
            if(clienteGranContribuyente.getText().equals("Si")){ // el cliente es gran contribuyente
                if(GeneralTools.mostrarChekRetencion(conn,FrameMain.IdSucursal)){
                    if(checkRetencion.isSelected()){
                        Retencion.setText(GeneralTools.FormatValue("#.##",(Double.parseDouble(VentasGrabadas.getText().replaceAll(",","")) * Gt.RETENCION)));
                    }else {
                        Retencion.setText("0.00"); 
                    }
                }else {
                    // Without the checkbox the amount applies when taxable sales divided by (1 +
                    // IVA) exceed 100, the original sale had withholding, or there is no sale; for
                    // example 120 with a rate of 0.13 gives 106.19, so it applies.
                    if(Double.parseDouble(VentasGrabadas.getText().replaceAll(",","")) / (1 + PORCENTAJE_IVA) > 100 || retencionDocumentoOriginal > 0 || idVenta.equals("")){
                        Retencion.setText(GeneralTools.FormatValue("#.##",(Double.parseDouble(VentasGrabadas.getText().replaceAll(",","")) * Gt.RETENCION)));
                    }else {
                        Retencion.setText("0.00"); 
                    }
                }
            }else{ // el cliente no es gran contribuyente
                Retencion.setText("0.00");
            }
      }   
    }

    private void loadTipoOperaciones()
  {
    try
    {
      // Loads document types 4, 13 and 108 that have print settings for this branch; the
      // electronic-document report column comes from a subquery only under electronic invoicing
      // and is otherwise an empty string.
      Statement stmt=conn.createStatement();

      // Cargar los tipos de documento disponibles para la nota de credito
      String sql = "Select a.id_tipo_operacion, a.nombre_tipo_operacion,a.columna_correlativo,b.documento_impresion,b.jasper,a.maximo_lineas, a.impresor, " + 
                    (ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL() ? 
                    "( SELECT c.`DOCUMENTO_DTE` FROM far_tipo_operaciones_form_dte c WHERE a.id_tipo_operacion = c.`ID_TIPO_OPERACION` AND VERSION_DOC = "+ ConstantesSistema.getVERSION_FORMATO_DTE()+")" : "''" ) + " AS DOCUMENTO_DTE \n" +
                    " from far_tipo_operaciones a, far_tipo_operaciones_impresiones b where a.id_tipo_operacion=b.id_tipo_operacion and b.id_sucursal="+FrameMain.IdSucursal+" and a.id_tipo_operacion in (4,13,108) order by id_TIPO_OPERACION" ;
      System.out.println(sql);
      
      // Blank placeholder first, so index 0 means no type chosen.
      beansTipoDocumentos bean = new beansTipoDocumentos("","","","",null, "");
      nombreTipoDocumento.addItem(bean);      
      
      ResultSet rs=stmt.executeQuery(sql);
      while(rs.next())
      {
        bean = new beansTipoDocumentos(rs.getString("id_TIPO_OPERACION"),rs.getString("nombre_TIPO_OPERACION"),rs.getString("impresor"),rs.getString("documento_impresion"),rs.getBlob("jasper"), rs.getString("DOCUMENTO_DTE"));
        nombreTipoDocumento.addItem(bean);  
      }
      rs.close();

      stmt.close();
    } catch (Exception e) { System.out.println(e); }
    
  }


    private void formasPago_actionPerformed(ActionEvent e) {
    }

    /**
     * Reads the original sale's header with its client, payment form and client branch; the branch
     * join is a LEFT JOIN, so a sale without one still returns a row, with null branch fields.
     */
    private void LoadDatosGeneral() {
        try {
            String sql = "SELECT a.ID_CLIENTE,a.NOMBRE_CLIENTE,a.DIAS_CREDITO,a.RETENCION,a.ID_BANCO,a.NUMERO_REFERENCIA, a.TITULAR_REFERENCIA,\n" +
                "a.IVA,a.ID_VENDEDOR,c.nombre_forma_pago,b.gran_contribuyente, a.ID_CLIENTE_SUCURSAL,d.NOMBRE_CLIENTE_SUCURSAL \n" +
                "FROM far_operaciones a \n" +
                "INNER JOIN far_clientes b ON a.id_cliente = b.id_cliente \n" +
                "INNER JOIN far_formas_pago c ON a.id_forma_pago = c.id_forma_pago \n" +
                "LEFT JOIN far_clientes_sucursales d ON a.ID_CLIENTE_SUCURSAL = d.ID_CLIENTE_SUCURSAL \n" +
                "WHERE a.id_operacion= " + idVenta;
            System.out.println(sql);
            Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next()) {
                idCliente.setText(rs.getString("id_cliente"));
                NombreProveedor.setText(rs.getString("nombre_cliente"));            
                idSucursalCliente.setText(rs.getString("ID_CLIENTE_SUCURSAL"));
                nombreSucursalCliente.setText(rs.getString("NOMBRE_CLIENTE_SUCURSAL"));
                retencionDocumentoOriginal = rs.getDouble("retencion");
                clienteGranContribuyente.setText(rs.getString("gran_contribuyente"));
                // The note uses the VAT rate stored on the original sale, replacing the rate set
                // in the constructor.
                PORCENTAJE_IVA = rs.getDouble("iva");
                // A seller id missing from the list gives index −1, which clears the combo's
                // selection.
                nombreVendedor.setSelectedIndex(idVendedor.indexOf(rs.getString("id_vendedor").toLowerCase()));                
            }
            rs.close();
            stmt.close();
        } catch (Exception e) {
            System.out.println(e);
        }

    }

    private void LoadDatosDetalle() {
        try {
            // Inner query: units still returnable are the units sold minus units on active type 1
            // notes for the same product and transaction; the price is net of financial, line and
            // general discount percents. The outer query divides by (1 + IVA) and forces the
            // discount to 0. TOTAL_G is the sale total with its perception removed or its
            // withholding added back.
            String sql = "SELECT ID_SUCURSAL, PRESENTACION,LOTE,FECHA_VENCIMIENTO,UNIDADES_VENDIDAS, DESCRIPCION, 0 AS DESCUENTO, PRECIO_VENTA/(1+IVA) as PRECIO_VENTA, TOTAL_G, PRECIO_PROMEDIO_RETACEO, CASE GRAVADA WHEN 0 THEN 0 ELSE ROUND(UNIDADES_VENDIDAS * (PRECIO_VENTA/(1+IVA)),4) END AS GRAVADA,CASE EXENTA WHEN 0 THEN 0 ELSE ROUND(UNIDADES_VENDIDAS * PRECIO_VENTA/(1+IVA),4) END AS EXENTA,ID_PRODUCTO_FAMILIA,PRECIO_COMPRA,ID_PRODUCTO,IVA FROM (" +
                    "select c.fecha_operacion,a.id_sucursal,a.presentacion,a.lote,a.fecha_vencimiento," + "a.unidades_vendidas - IFNULL((SELECT SUM(x.unidades_vendidas) FROM far_operaciones_detalle x, far_operaciones y WHERE x.id_operacion = y.id_operacion AND x.ID_PRODUCTO = a.ID_PRODUCTO AND y.id_operacion_devolucion = " + idVenta + 
                    "   AND y.ESTADO = 'A'  AND x.`ID_TRANSACCION`=a.ID_TRANSACCION AND y.ID_TIPO_DEVOLUCION = 1),0) AS UNIDADES_VENDIDAS," +
                    "a.descripcion,a.descuento+a.descuento_general as descuento,a.precio_venta - (a.precio_venta * (a.descuento_financiero/100)) -  (a.precio_venta * (a.descuento/100))- (a.precio_venta * (a.descuento_general/100)) as precio_venta,a.exenta, a.gravada, a.id_producto_familia, (c.TOTAL_CON_IVA + (case c.tipo_retencion when 1 then -1*c.retencion else c.retencion end)) AS TOTAL_G," +
                    "a.id_producto, a.iva, round(b.precio_promedio,6) as precio_compra, b.precio_promedio_retaceo " +
                    "from far_operaciones_detalle a, far_productos b, far_operaciones c  " +
                    "where a.id_producto = b.id_producto and " +
                    "  a.id_operacion = c.id_operacion and "
                    + "  a.id_operacion= " + idVenta + " ) AS TABLA";
            Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery(sql);
            System.out.println(sql);
            double presentacion = 0;
            double totalDescuentoMontoEspecifico = 0;
            while (rs.next()) {
                monto = rs.getDouble("TOTAL_G");
                beanNotaCredito bean = new beanNotaCredito();
                bean.setProductoGravado(rs.getDouble("gravada") > 0?"Si":"No");
                presentacion = rs.getDouble("presentacion");
                // Type 1 starts every line at 0 units, so the user types the units to return; the
                // remaining returnable units are always kept in UnidadesIniciales for
                // validarFactura.
                if (tipoNotaCredito != 1)
                    bean.setUnidades(rs.getDouble("unidades_vendidas"));
                else {
                    bean.setUnidades(0.0);
                }
                bean.setUnidadesIniciales(rs.getDouble("unidades_vendidas"));
                bean.setNombre(rs.getString("descripcion"));
                bean.setDescuento(rs.getDouble("descuento"));
                if (tipoNotaCredito == 1) {
                    bean.setPrecioVenta(rs.getDouble("precio_venta"));
                    bean.setExenta(0.0);
                    bean.setGravada(0.0);
                } else if (tipoNotaCredito == 2){
                    // Type 2 lines start with zero price and amounts; the user types the credited
                    // price or taxable value.
                    bean.setPrecioVenta(0.0);
                    bean.setExenta(0.0);
                    bean.setGravada(0.0);
                } else if (tipoNotaCredito == 4){
                    // Type 4 spreads the requested amount over the lines in proportion to the sale
                    // total; for example total 226, amount 22.6 and a taxable line of 100 give a
                    // factor of 0.1 and 10 on that line. A negative total is replaced by 1 before
                    // dividing.
                    if (monto < 0) {
                        monto = 1; // Se modifica el monto porque se cargan a un arreglo los montos exentos y gravados
                        //que multiplicado por la sumatoria de los mismos no los extrae los mismos montos guardorados
                    }
                    Double desc = (GeneralTools.stringToDouble(Descuento)/(monto/1.0));
                    bean.setPrecioVenta(rs.getDouble("precio_venta")*desc);
                    bean.setExenta(rs.getDouble("exenta")*desc);
                    bean.setGravada(rs.getDouble("gravada")*desc);
                    totalDescuentoMontoEspecifico += bean.getGravada() + bean.getExenta();
                } else {
                    // Any other type, including 3, applies Descuento as a percent; a value of 10
                    // takes 10% of each line's price and amounts.
                    bean.setPrecioVenta(rs.getDouble("precio_venta")*(GeneralTools.stringToDouble(Descuento)/100));
                    bean.setExenta(rs.getDouble("exenta")*(GeneralTools.stringToDouble(Descuento)/100));
                    bean.setGravada(rs.getDouble("gravada")*(GeneralTools.stringToDouble(Descuento)/100));
                }
                bean.setLote(rs.getString("Lote"));
                bean.setFechaVencimiento(rs.getString("fecha_vencimiento"));
                bean.setPrecioPromedio(rs.getDouble("precio_compra"));
                bean.setPrecioPromedioRetaceo(rs.getDouble("precio_promedio_retaceo"));
                bean.setIva(rs.getDouble("iva"));
                bean.setIdFamilia(rs.getString("id_producto_familia"));
                bean.setIdProducto(rs.getString("id_producto"));
                columns.add(bean);                
            }
            rs.close();
            stmt.close();
            LoadTable();
        } catch (Exception e) {
            System.out.println(e);
        }
    }

    /**
     * Rejects more units than remain returnable for the changed row; for example 5 remaining and 7
     * typed shows the message and sets the units back to 0, which fires this check once more
     * without a message.
     */
    private void validarFactura(TableModelEvent e) {
        // Validacion para que no se devuelvan mas unidades de las vendidas
        System.out.println((Double)dataModel.getValueAt(e.getFirstRow(), 8) + "   " + (Double)dataModel.getValueAt(e.getFirstRow(), 0));
        if ((Double)dataModel.getValueAt(e.getFirstRow(), 8) < (Double)dataModel.getValueAt(e.getFirstRow(), 0)) {
            Ap.GetMessage("No puede devolver mas productos de los que estan en la factura.", 1, "");
            dataModel.setValueAt(0,e.getFirstRow(),0);
        }
    }

    /**
     * Public entry point that appends a line and refreshes totals.
     */
    public void addBeanNotaCredito(beanNotaCredito bean) {
        columns.add(bean);
        LoadTable();
    }

    private void checkRetencion_actionPerformed(ActionEvent e)
    {
      // LoadTable calls calcularRetencion again before composing Total, so the checkbox state is
      // reflected in both fields.
      calcularRetencion();
      LoadTable();
    }
    
    /**
     * Prints the ticket for the saved note on the IMPRESOR_TICKETS printer; with electronic
     * invoicing it also passes the document background and, when configured, first shows the
     * electronic document report on screen. The report parameter key here is idOperacion, unlike
     * the IdOperacion key PrintForm() passes.
     */
    private void PrintForm(String idOperacion)
    {
        try
        {
            Map map = new HashMap();
            map.put("idOperacion", idOperacion);
            
        ReportManager rp = new ReportManager();
                if(ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL()){
                    map.put("Fondo",dt.getBackGround(conn, ((beansTipoDocumentos)nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento()));
                }  
                if(ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL()){
                    System.out.println(((beansTipoDocumentos)nombreTipoDocumento.getSelectedItem()).getDocumentoDTE());
                    if(ConstantesSistema.isGENERARRGALFINALIZARVENTA()){
                        rp.ExecuteReport(((beansTipoDocumentos)nombreTipoDocumento.getSelectedItem()).getDocumentoDTE(),"Vista",map,conn,0,new Vector());
                    }
                    rp.imprimirImpresorSeleccionado(ConstantesSistema.getSALIDA_TICKETQR(), "", map, conn, 0, new Vector(), Gt.loadImpresorSeleccionado("IMPRESOR_TICKETS"),((beansTipoDocumentos)nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento());
                }
        }
        catch(Exception e) { System.out.println(e);}        
    }

    
}

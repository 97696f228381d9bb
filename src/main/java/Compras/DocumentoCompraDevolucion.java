/*
 * Builds a purchase credit-note window for a supplier document and saves the note. The constructor
 * stores the call parameters, builds the form, loads branches or warehouses and payment methods,
 * and, when a source document id is given, reads its header and lines into `columns`. The line
 * values depend on `tipoNotaCredito`. The table model and `LoadTable` recompute every total shown
 * on screen from `columns`, and `calcularRetencion` must run after `SubTotal` is written.
 * `CierreFactura` checks the form, then writes the header, the detail rows and any coupon rows in
 * one transaction, calls the stored procedures, and locks the form so the note can be printed or
 * its guarantees opened.
 */
package Compras;

import Beans.beanFormasPago;
import Beans.beansSucursales;

import DespachosGarantias.despachosPantalla;

import Farmacias.FrameMain;

import Listas.ListaDocumentosNotaCreditoCompras;
import Listas.ListaProductosCompra;
import Listas.ListaProveedoresOrdenCompraF;

import Tools.ApplicationMessages;
import Tools.ConstantesSistema;
import Tools.DoubleCellRenderer;
import Tools.GeneralTools;
import Tools.Historial;
import Tools.JComboBodegasEditor;
import Tools.JComboBodegasRenderer;
import Tools.ReportManager;

import Ventas.SalidaNotaCreditoDescuento;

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
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.AbstractButton;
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
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

/**
 * Swing frame with a null content-pane layout. The form is edited in memory, and nothing is
 * written to the database until Guardar runs `CierreFactura`. `idOperacion` and
 * `idOperacionDevolucion` start equal; saving reassigns `idOperacion` to the new note while
 * `idOperacionDevolucion` keeps naming the document being credited.
 */
public class DocumentoCompraDevolucion extends JFrame {

  /**
   * While true, `LoadDatosDetalle` snapshots the loaded lines into `ProductosIniciales`, which
   * `ValidarProductosFactura` compares against.
   */
  private boolean primeraVez = true;
  /**
   * Starts empty. The constructor fills it only after `jbInit`, so the `LoadTable` call inside
   * `jbInit` builds the branch column editors from an empty list. Later `LoadTable` calls rebuild
   * them from the loaded list.
   */
  private Vector<beansSucursales> beanBodegas = new Vector<>();


  /**
   * `tipoNotaCredito` selects how lines are built: 1 makes units editable from zero, 2 makes the
   * price editable from zero, 3 and 4 apply a discount entered in a modal dialog, and 5 skips
   * loading the detail. `idOperacion` may be null for a note with no source document. Any
   * exception is printed and the frame is still returned.
   */
  public DocumentoCompraDevolucion(JFrame parent, String title, boolean modal, Connection conn, String IdSucursal,
      String Usuario, String NombreSucursal, boolean bandEditar, String idOperacion, String granContribuyente,
      int tipoNotaCredito) {
    try {
      if (parent != null)
        this.parent = (DocumentoCompraAdministrador) parent;
      // Default rate, as a fraction, used for the totals. `LoadDatosGeneral` overwrites it with
      // the `iva` stored on the source operation.
      IVA = Gt.IVA;
      this.IdSucursal = IdSucursal;
      this.Usuario = Usuario;
      this.bandEditar = bandEditar;
      this.idOperacion = idOperacion;
      this.idOperacionDevolucion = idOperacion;
      this.conn = conn;
      this.granContribuyente = granContribuyente;
      this.NombreSucursal = NombreSucursal;
      this.tipoNotaCredito = tipoNotaCredito;
  
      // Must run before anything that touches the widgets, since every later step writes into
      // fields that `jbInit` lays out.
      jbInit();
      setResizable(false);
      
      // With a centralized base every warehouse is offered in the branch column; otherwise only
      // those of the logged-in branch.
      if (ConstantesSistema.getES_BASE_CENTRALIZADA())
        beanBodegas = Gt.loadBodegasTodas(conn);
      else
        beanBodegas = Gt.loadBodegasPorSucursal(conn, FrameMain.IdSucursal);
      // Both discount dialogs receive the `Descuento` field and a unit label, "%" here and "$
      // s/Imp." for type 4. Because the dialogs are modal, the detail loading below runs only
      // after they close and reads `Descuento.getText()` as left by them.
      if (tipoNotaCredito == 3) {
        SalidaNotaCreditoDescuento snc = new SalidaNotaCreditoDescuento(this, "", true, Descuento, "%");
        snc.setVisible(true);
      }
      if (tipoNotaCredito == 4) {
        SalidaNotaCreditoDescuento snc = new SalidaNotaCreditoDescuento(this, "", true, Descuento, "$ s/Imp.");
        snc.setVisible(true);
        // Without a source document, type 4 becomes a single synthetic line for product NCR000.
        // One unit at the discount amount, all of it gravada and with no IVA added, so a discount
        // of 50 gives one line with price 50 and gravada 50.
        if (idOperacion == null) {
          beanCompra bean = new beanCompra();
          bean.setUnidades(1);
          bean.setDescripcion("NOTA DE CREDITO POR DESCUENTO FINANCIERO");
          bean.setDescuento(0);
          bean.setPrecioCompraSinImpuestos(GeneralTools.stringToDouble(Descuento));
          bean.setExenta(0);
          bean.setGravada(GeneralTools.stringToDouble(Descuento));
          bean.setNoSujeto(0);
          bean.setLote("");
          bean.setFechaVencimiento("");
          bean.setIdProducto("NCR000");
          bean.setPresentacion(1);
          bean.setUnidadMedida("Unidad");
          bean.setUnidadesUtilizadas(0);
          bean.setIdFamilia(GeneralTools.loadFamiliaDeProducto(conn, "NCR000"));
          bean.setIdTransaccion("");
          bean.setIdSucursal(FrameMain.IdSucursal);
          bean.setNombreSucursal(FrameMain.NombreSucursal);
          bean.setIsr(0);
          bean.setIva(Gt.IVA);
          // Added before `LoadTable` so the totals include it. Since `idOperacionDevolucion` is
          // null on this path, `LoadTable` skips the product-in-invoice check.
          columns.add(bean);
          LoadTable();
        }
      }
      // Filled before the header is loaded, so the placeholder "- Elija -" sits at index 0, which
      // `CierreFactura` rejects.
      loadFormasPago();
      // The header must be read first, since it sets `proveedorGranContribuyente` and `IVA`, which
      // the line and total calculations use.
      if (idOperacionDevolucion != null) {
        LoadDatosGeneral();
        // Type 5 keeps `columns` empty here; its lines are added later through the product list,
        // so only the totals are refreshed.
        if (tipoNotaCredito != 5)
          LoadDatosDetalle();
        else
          LoadTable();
      }
      Gt.centerFrame(this);
      btnGarantias.setText(Gt.underlineString("Garantias", 1));
    } catch (Exception exception) {
      // All setup errors end here, so a failed query leaves a partly filled form rather than
      // aborting construction.
      exception.printStackTrace();
    }
  }
  
  private JPanel jPanel1 = new JPanel();
  private JPanel jPanel2 = new JPanel();
  private XYLayout xYLayout1 = new XYLayout();
  private XYLayout xYLayout4 = new XYLayout();
  private JLabel jLabel1 = new JLabel();
  private JLabel jLabel3 = new JLabel();
  private JLabel jLabel5 = new JLabel();
  private JTextField NombreProveedor = new JTextField();
  private JTextField Factura = new JTextField();
  private JScrollPane jScrollPane1 = new JScrollPane();
  private JTable jTable1 = new JTable();
  private String IdSucursal = "";
  private Connection conn = null;
  private JTextField IdProveedor = new JTextField();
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
  private JLabel jLabel14 = new JLabel();
  private JTextField DiasCredito = new JTextField();
  private JPanel jPanel3 = new JPanel();
  private XYLayout xYLayout2 = new XYLayout();
  private JTextField Total = new JTextField();
  private JLabel jLabel6 = new JLabel();
  private JCheckBox jCheckBox1 = new JCheckBox();
  private JTextField Iva = new JTextField();
  private JLabel jLabel7 = new JLabel();
  private JTextField SubTotal = new JTextField();
  private JLabel jLabel10 = new JLabel();
  private JComboBox Gravado = new JComboBox<Object>();
  private JLabel jLabel111 = new JLabel();
  private JTextField Lote = new JTextField();
  private JLabel jLabel16 = new JLabel();
  private JTextField VentasGravadas = new JTextField();
  private JLabel jLabel12 = new JLabel();
  private JTextField VentasExentas = new JTextField();
  private JLabel jLabel17 = new JLabel();
  private JTextField Retencion = new JTextField();
  private JScrollPane jScrollPane2 = new JScrollPane();
  private JTextArea CantidadLetras = new JTextArea();
  private JTextArea Comentario = new JTextArea();
  private JLabel jLabel19 = new JLabel();
  /**
   * True when an existing note is being changed. `CierreFactura` then runs an UPDATE on
   * `idOperacion` instead of an INSERT with a new id, and resets it to false after a successful
   * save.
   */
  private boolean bandEditar = false;
  private JTextField NumOrden = new JTextField();
  private JLabel jLabel4 = new JLabel();
  private JTextField cantidadProductos = new JTextField();
  private JLabel jLabel5M = new JLabel();

  
  private JComboBox<beanFormasPago> formasPago = new JComboBox<beanFormasPago>();

  
  
  /**
   * Rate as a fraction, for example 0.13. Multiplied by the gravada total for IVA, and `1 + IVA`
   * divides IVA back out in `calcularRetencion`.
   */
  private double IVA = 0;
  /**
   * Set by the table's selection listener to the text of column 0 of the selected row.
   */
  private String ProductoEliminar = "";
  private String idOperacion = "";
  private String Usuario = "";
  /**
   * Set to true once the note has been saved and the form locked.
   */
  private boolean BandCierre = false;
  /**
   * Timestamp of the last key press anywhere in the application, updated by `keyDispatcher`.
   */
  private long valor = System.currentTimeMillis();
  private KeyEventDispatcher keyDispatcher = null;
  private JTextField Contacto = new JTextField();
  private JTextField Telefono = new JTextField();
  private JTextField IdTipoProducto = new JTextField();
  String NombreSucursal = "";
  Vector Opciones = new Vector();
  private JTextField Encontrado = new JTextField();
  private String sqlBusqueda = "";
  /**
   * "Si" when the branch using the form is a large taxpayer. Together with
   * `proveedorGranContribuyente` it decides whether a withholding is computed and whether it is
   * subtracted from or added to the total.
   */
  private String granContribuyente = "";
  /**
   * Never added to the layout. It holds the supplier's large-taxpayer flag, written by
   * `LoadDatosGeneral` or by the supplier list, and is read by `LoadTable` and
   * `calcularRetencion`.
   */
  private JTextField proveedorGranContribuyente = new JTextField();
  /**
   * Hidden holders for the bank and reference data of the source operation, copied into the saved
   * header unchanged.
   */
  private JTextField idBanco = new JTextField("0");
  private JTextField numReferencia = new JTextField("");
  private JTextField titularReferencia = new JTextField("");
  /**
   * When true, `formasPago_actionPerformed` leaves the credit-days field alone.
   */
  private boolean inicio = false;
  private JTabbedPane jTabbedPane1 = new JTabbedPane();
  private JTextField totalRetaceo = new JTextField();
  private JLabel jLabel20 = new JLabel();
  private JLabel jLabel21 = new JLabel();
  private JTabbedPane jTabbedPane2 = new JTabbedPane();
  private JButton jButton1 = new JButton();
  private JCheckBox checkRetencion = new JCheckBox();
  private JButton btnGarantias = new JButton();
  private JButton jButton8 = new JButton();
  /**
   * Read by the table model, `LoadTable`, `LoadDatosDetalle` and `CierreFactura`, and saved as
   * ID_TIPO_DEVOLUCION.
   */
  private int tipoNotaCredito = 0;
  /**
   * The document the note is applied against. `CierreFactura` may replace it with another document
   * chosen by the user when the first one's balance is too small.
   */
  private String idOperacionDevolucion = "0";
  private JPanelDatePicker Vencimiento = new JPanelDatePicker("yyyy/MM/dd");
  private JPanelDatePicker Fecha = new JPanelDatePicker("yyyy/MM/dd");
  private JPanelDatePicker FechaContable = new JPanelDatePicker("yyyy/MM/dd");
  Icon seriales = new ImageIcon(this.getClass().getResource("/Farmacias/Imagenes/PCI-card_barcode.png"));
  private JTextField txtSerie = new JTextField();
  private JTextField txtResolucion = new JTextField();
  private JLabel jLabel18 = new JLabel();
  private JLabel jLabel22 = new JLabel();

  // <editor-fold defaultstate="collapsed" desc="Descripción de Botones">
  private DocumentoCompraAdministrador parent = null;
  private JButton jButton4 = new JButton();
  private JButton jButton6 = new JButton();
  private JButton jButton7 = new JButton();
  private JLabel jLabel15 = new JLabel();
  private JButton jButton5 = new JButton();
  /**
   * "-1" when the withholding was subtracted from the total and "1" when it was added. `LoadTable`
   * sets it and the header stores it.
   */
  private String tipoRetencion = "";
  // </editor-fold>
  
  private ApplicationMessages Ap = new ApplicationMessages();
  GeneralTools Gt = new GeneralTools();
  // <editor-fold defaultstate="collapsed" desc="Descripción de Imagenes">
  Icon Delete = new ImageIcon(this.getClass().getResource("Imagenes/row_delete.png"));

  Icon Add = new ImageIcon(this.getClass().getResource("Imagenes/row_add.png"));

  Icon Print = new ImageIcon(this.getClass().getResource(Gt.IMAGEN_IMPRIMIR));
  Icon Save = new ImageIcon(this.getClass().getResource(Gt.IMAGEN_GUARDAR));
  Icon comprasrecepcion = new ImageIcon(this.getClass().getResource("Imagenes/note_add.png"));
  Icon costos = new ImageIcon(this.getClass().getResource("/Farmacias/ImagenesMenu/package.png"));
  Icon retaceo = new ImageIcon(this.getClass().getResource("/Farmacias/ImagenesMenu/airplane.png"));
  Icon sucursales = new ImageIcon(this.getClass().getResource("/Farmacias/ImagenesMenu/house.png"));
  // </editor-fold>
  private Icon email = new ImageIcon(this.getClass().getResource("/Pedidos/Imagenes/mail_attachment.png"));

  /**
   * Rows of the note shown in `jTable1`. The table model reads and edits these beans directly, and
   * `CierreFactura` writes one detail row per bean with positive units.
   */
  ArrayList<beanCompra> columns = new ArrayList<beanCompra>();
  /**
   * Copy of the list, not of the beans, taken on the first detail load. Only product ids are
   * compared against it.
   */
  ArrayList<beanCompra> ProductosIniciales;

  // <editor-fold defaultstate="collapsed" desc="Descripción de Modelo de Tabla de Uso General">
  TableModel dataModel = new AbstractTableModel() {
    // Nine headers, so `getColumnCount` exposes columns 0 to 8. The cases from 9 up in
    // `getValueAt` and `getColumnClass` are reachable only by direct calls with those indexes.
    String[] colNames = new String[]{"Unidades", "Descripcion", "Descuento", "Precio", "Exenta", "Gravada", "Sucursal",
        "Lote", "F.Venc."};

    public int getColumnCount() {
      return colNames.length;
    }

    // The row count follows `columns`, so adding or removing beans takes effect on the next
    // repaint or model reset.
    public int getRowCount() {
      return columns.size();
    }

    // Maps each column index to a bean property. Column 6 shows the branch id, which the renderer
    // installed in `LoadTable` displays through `beanBodegas`.
    public Object getValueAt(int row, int col) {
      beanCompra bean = columns.get(row);
      switch (col) {

        case 0:
          return bean.getUnidades();

        case 1:
          return bean.getDescripcion();

        case 2:
          return bean.getDescuento();

        case 3:
          return bean.getPrecioCompraSinImpuestos();

        case 4:
          return bean.getExenta();

        case 5:
          return bean.getGravada();

        case 6:
          return bean.getIdSucursal();

        case 7:
          return bean.getLote();

        case 8:
          return bean.getFechaVencimiento();

        case 9:
          return bean.getIdProducto();

        case 10:
          return bean.getPresentacion();

        case 11:
          return bean.getUnidadesUtilizadas();

        case 12:
          return bean.getIdFamilia();

        case 13:
          return bean.getIdTransaccion();

        case 14:
          return bean.getIva();

        case 15:
          return "";

        default:
          return new Object();
      }
    }

    public String getColumnName(int column) {
      return colNames[column];
    }

    // Declaring `Double` for numeric columns makes `JTable` use its number editor and right
    // alignment for them.
    public Class getColumnClass(int c) {
      switch (c) {
        case 0:
          return Double.class;

        case 1:
          return String.class;

        case 2:
          return Double.class;

        case 3:
          return Double.class;

        case 4:
          return Double.class;

        case 5:
          return Double.class;

        case 6:
          return String.class;

        case 7:
          return String.class;

        case 8:
          return String.class;

        case 9:
          return String.class;

        case 10:
          return Double.class;

        case 11:
          return Double.class;

        case 12:
          return String.class;

        case 13:
          return String.class;

        case 14:
          return Double.class;

        case 15:
          return String.class;

        default:
          return Object.class;
      }
    }

    // Only three cells can be edited: units and branch for type 1, and price for type 2. Every
    // other type is read-only in the table.
    public boolean isCellEditable(int row, int col) {

      if (col == 0 && tipoNotaCredito == 1)
        return true;
      if (col == 3 && tipoNotaCredito == 2)
        return true;
      if (col == 6 && tipoNotaCredito == 1)
        return true;
      return false;
    }

    // Writes an edited cell back to the bean, then recomputes that line's amount and all totals.
    public void setValueAt(Object aValue, int row, int column) {

      // Units, discount and price must pass `Gt.IsCurrency` with commas removed; otherwise a
      // message is shown and the bean is left unchanged.
      if (column == 0 || column == 2 || column == 3) {

        if (!Gt.IsCurrency(aValue.toString().replaceAll(",", ""))) {

          Ap.GetMessage("El valor ingresado no es valido.", 1, "");
          return;
        }
      }

      beanCompra bean = columns.get(row);

      switch (column) {

        case 0:
          bean.setUnidades(Double.parseDouble(aValue.toString()));
          break;

        case 2:
          bean.setDescuento(Double.parseDouble(aValue.toString()));
          break;

        case 3:
          bean.setPrecioCompraSinImpuestos(Double.parseDouble(aValue.toString()));
          break;

        case 6:
          // The branch editor passes a `beansSucursales`. Id "0" is refused, so the bean keeps its
          // previous branch.
          if (((beansSucursales) aValue).getId().equals("0")) {
            Ap.GetMessage("Debe seleccionar una Sucursal o Bodega.", 1, "");
            return;
          }
          bean.setIdSucursal(((beansSucursales) aValue).getId().toString());
          break;

        case 7:
          bean.setLote(aValue.toString());
          break;

        case 8:
          bean.setFechaVencimiento(aValue.toString());
          break;
      }

      // Line amount before IVA: units times price, minus the discount percent. For example, 3
      // units at 10.00 with 5% discount gives 30.00 − 1.50 = 28.50.
      double totalcobrar = bean.getUnidades() * bean.getPrecioCompraSinImpuestos();

      // A line with an exempt amount above zero stays exempt, and any other line is recalculated
      // as gravada. Type 1 and 2 lines start with both at zero, so they become gravada on first
      // edit.
      if (columns.get(row).getExenta() > 0)
        bean.setExenta(totalcobrar - (totalcobrar * (bean.getDescuento() / 100)));
      else
        bean.setGravada(totalcobrar - (totalcobrar * (bean.getDescuento() / 100)));

      fireTableCellUpdated(row, column);
      // Reinstalls the model and recomputes the footer totals, so every edit is reflected in IVA,
      // withholding and total.
      LoadTable();

    }
  };

  /**
   * Builds the form with absolute bounds and wires the listeners. The keyboard dispatcher is
   * registered globally here and removed again by the window listener.
   */
  private void jbInit() throws Exception {
    Costo.addMouseListener(new MouseAdapter() {

      public void mouseReleased(MouseEvent e) {
        Costo_mouseReleased(e);
      }
    });
    // With a null layout, every component added to the content pane needs explicit bounds to be
    // visible.
    this.getContentPane().setLayout(null);
    this.setSize(new Dimension(1050, 553));
    this.setTitle("Compras (Generacion de " + "Orden)");

    jPanel1.setBounds(new Rectangle(5, 5, 1030, 60));
    jPanel1.setBorder(BorderFactory.createEtchedBorder(1));
    jPanel1.setLayout(xYLayout1);

    jPanel2.setBounds(new Rectangle(5, 70, 785, 65));
    jPanel2.setBorder(BorderFactory.createEtchedBorder(1));
    jPanel2.setLayout(xYLayout4);

    jPanel3.setLayout(xYLayout2);

    jLabel1.setText("Proveedor:");
    jLabel1.setFont(new Font("Tahoma", 0, 13));
    jLabel5M.setText("Fecha Documento:");
    jLabel3.setText("Doc. Proveedor:");
    jLabel3.setFont(new Font("Tahoma", 0, 13));
    NombreProveedor.setFont(new Font("Tahoma", 0, 13));
    NombreProveedor.setEditable(false);
    NombreProveedor.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        NombreProveedor_actionPerformed(e);
      }
    });
    Fecha.setFont(new Font("Tahoma", 0, 13));
    FechaContable.setFont(new Font("Tahoma", 0, 13));
    Factura.setFont(new Font("Tahoma", 0, 13));
    jScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
    jLabel8.setText("Producto:");
    jLabel8.setFont(new Font("Tahoma", 0, 13));
    CodigoBarra.setFont(new Font("Tahoma", 0, 13));
    NombreProducto.setFont(new Font("Tahoma", 0, 13));
    NombreProducto.setEditable(false);
    jButton2.setText("jButton2");
    jButton2.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        jButton2_actionPerformed(e);
      }
    });
    jLabel9.setText("Costo:");
    jLabel9.setFont(new Font("Tahoma", 0, 13));
    Costo.setFont(new Font("Tahoma", 0, 13));
    Costo.setEditable(false);
    jLabel11.setText("Unidades:");
    jLabel11.setFont(new Font("Tahoma", 0, 13));
    Unidades.setFont(new Font("Tahoma", 0, 13));
    Unidades.addKeyListener(new KeyAdapter() {

      public void keyReleased(KeyEvent e) {
        Unidades_keyReleased(e);
      }
    });
    jLabel13.setText("Desct.:");
    jLabel13.setFont(new Font("Tahoma", 0, 13));
    Descuento.setFont(new Font("Tahoma", 0, 13));
    Descuento.setText("0");
    Descuento.addKeyListener(new KeyAdapter() {

      public void keyReleased(KeyEvent e) {
        Descuento_keyReleased(e);
      }
    });
    Descuento.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
      }
    });
    jButton4.setIcon(Delete);
    jButton4.setToolTipText("Eliminar Producto de la Factura");
    jButton4.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        jButton4_actionPerformed(e);
      }
    });
    jLabel14.setText("Dias " + "Crédito:");
    jLabel14.setFont(new Font("Tahoma", 0, 13));
    DiasCredito.setFont(new Font("Tahoma", 0, 13));
    DiasCredito.setText("0");
    DiasCredito.setEditable(false);
    jButton6.setIcon(Save);
    jButton6.setToolTipText("Cierre de Factura");
    jButton7.setIcon(Print);
    jButton7.setToolTipText("Print");
    Gravado.addItem("Si");
    Gravado.addItem("No");
    jScrollPane2.getViewport();
    jScrollPane2.getViewport();
    jPanel3.add(checkRetencion, new XYConstraints(3, 108, 95, 15));
    jPanel3.add(jLabel20, new XYConstraints(3, 158, 100, 15));
    jPanel3.add(totalRetaceo, new XYConstraints(98, 153, 85, 20));
    jPanel3.add(Retencion, new XYConstraints(98, 103, 85, 20));
    jPanel3.add(jLabel17, new XYConstraints(3, 33, 100, 15));
    jPanel3.add(VentasExentas, new XYConstraints(98, 28, 85, 20));
    jPanel3.add(jLabel12, new XYConstraints(3, 8, 100, 15));
    jPanel3.add(VentasGravadas, new XYConstraints(98, 3, 85, 20));
    jPanel3.add(jLabel10, new XYConstraints(3, 83, 85, 15));
    jPanel3.add(SubTotal, new XYConstraints(98, 78, 85, 20));
    jPanel3.add(jLabel7, new XYConstraints(3, 58, 100, 15));
    jPanel3.add(Iva, new XYConstraints(98, 53, 85, 20));
    jPanel3.add(Total, new XYConstraints(98, 128, 85, 20));
    jPanel3.add(jLabel6, new XYConstraints(3, 133, 100, 15));
    // The product table goes in the first tab. `jButton4` and `jButton5` act only while tab index
    // 0 is selected.
    jScrollPane1.getViewport().add(jTable1, null);
    jTabbedPane1.addTab("Productos", costos, jScrollPane1);
    jScrollPane2.getViewport().add(Comentario, null);
    jTabbedPane2.addTab("Comentarios", jScrollPane2);

    this.getContentPane().add(jButton8, null);
    this.getContentPane().add(btnGarantias, null);
    this.getContentPane().add(jButton5, null);
    this.getContentPane().add(jLabel15, null);
    this.getContentPane().add(jTabbedPane2, null);
    this.getContentPane().add(jTabbedPane1, null);
    this.getContentPane().add(CantidadLetras, null);
    this.getContentPane().add(jPanel3, null);
    this.getContentPane().add(jPanel2, null);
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
    jPanel1.add(jLabel22, new XYConstraints(788, 33, 70, 15));
    jPanel1.add(jLabel18, new XYConstraints(788, 8, 75, 15));
    jPanel1.add(txtResolucion, new XYConstraints(858, 28, 160, 20));
    jPanel1.add(txtSerie, new XYConstraints(858, 3, 160, 20));
    jPanel1.add(jButton1, new XYConstraints(323, 3, 20, 20));
    jPanel1.add(jLabel21, new XYConstraints(348, 33, 100, 15));
    jPanel1.add(formasPago, new XYConstraints(68, 28, 135, 20));
    jPanel1.add(jLabel5, new XYConstraints(3, 33, 100, 15));
    jPanel1.add(jLabel4, new XYConstraints(588, 8, 65, 15));
    jPanel1.add(NumOrden, new XYConstraints(683, 3, 95, 20));
    jPanel1.add(Factura, new XYConstraints(683, 28, 95, 20));
    jPanel1.add(Fecha, new XYConstraints(458, 3, 120, 20));
    jPanel1.add(FechaContable, new XYConstraints(458, 28, 120, 20));
    jPanel1.add(NombreProveedor, new XYConstraints(68, 3, 255, 20));
    jPanel1.add(jLabel3, new XYConstraints(588, 33, 135, 15));
    jPanel1.add(jLabel5M, new XYConstraints(348, 8, 115, 15));
    jPanel1.add(jLabel1, new XYConstraints(3, 8, 100, 15));
    jPanel1.add(DiasCredito, new XYConstraints(283, 28, 40, 20));
    jPanel1.add(jLabel14, new XYConstraints(208, 33, 80, 15));
    this.getContentPane().add(jPanel1, null);
    this.getContentPane().add(jButton4, null);
    this.getContentPane().add(jButton6, null);
    this.getContentPane().add(jButton7, null);

    // Never shown; it is cleared by `LimpiarCampos` along with the other entry fields.
    CodigoProducto.setVisible(false); 
    final ListSelectionModel rowSM = jTable1.getSelectionModel();
    formasPago.setFont(new Font("Tahoma", 0, 13));
    formasPago.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        formasPago_actionPerformed(e);
      }
    });
    jLabel5.setFont(new Font("Tahoma", 0, 13));
    jLabel5.setText("For.Pago:");
    

    // The dispatcher is removed on both closing and closed, so it is released whichever event the
    // window receives. `this_windowClosing` refreshes the parent list first.
    addWindowListener(new WindowAdapter() {

      public void windowClosing(WindowEvent e) {
        this_windowClosing(e);
        KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(keyDispatcher);
      }

      public void windowClosed(WindowEvent e) {
        KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(keyDispatcher);
      }
    });
    NumOrden.setEditable(false);
    jLabel4.setFont(new Font("Tahoma", 0, 13));
    jLabel4.setText("No. Orden:");
    NumOrden.setFont(new Font("Tahoma", 0, 13));
    Costo.addKeyListener(new KeyAdapter() {

      public void keyReleased(KeyEvent e) {
        Costo_keyReleased(e);
      }
    });
    Fecha.setTextFont(new Font("Tahoma", 0, 13));
    FechaContable.setTextFont(new Font("Tahoma", 0, 13));
    Vencimiento.setTextFont(new Font("Tahoma", 0, 13));
    Fecha.setTextFieldEditable(false);
    FechaContable.setTextFieldEditable(false);
    Vencimiento.setTextFieldEditable(false);
    Fecha.setLabelPreferedSize(new Dimension(0, 0));
    FechaContable.setLabelPreferedSize(new Dimension(0, 0));
    Vencimiento.setLabelPreferedSize(new Dimension(0, 0));
    jLabel19.setFont(new Font("Tahoma", 0, 13));
    jLabel19.setText("Venc.:");
    Lote.addKeyListener(new KeyAdapter() {

      public void keyReleased(KeyEvent e) {
        Lote_keyReleased(e);
      }
    });
    Comentario.setFont(new Font("Tahoma", 0, 13));
    Comentario.setWrapStyleWord(true);
    Comentario.setLineWrap(true);
    CantidadLetras.setBounds(new Rectangle(0, -55, 100, 14));
    CantidadLetras.setEditable(false);
    CantidadLetras.setFont(new Font("Tahoma", 0, 13));
    CantidadLetras.setWrapStyleWord(true);
    CantidadLetras.setLineWrap(true);
    jScrollPane2.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
    jScrollPane2.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
    Retencion.setEditable(false);
    Retencion.setFont(new Font("Tahoma", 0, 13));
    Retencion.setText("0.00");
    Retencion.setHorizontalAlignment(JTextField.RIGHT);
    jLabel17.setFont(new Font("Tahoma", 0, 13));
    jLabel17.setText("Exenta:");
    VentasExentas.setHorizontalAlignment(JTextField.RIGHT);
    VentasExentas.setText("0.0");
    VentasExentas.setFont(new Font("Tahoma", 0, 13));
    VentasExentas.setEditable(false);
    jLabel12.setText("Gravada:");
    jLabel12.setFont(new Font("Tahoma", 0, 13));
    VentasGravadas.setEditable(false);
    VentasGravadas.setFont(new Font("Tahoma", 0, 13));
    VentasGravadas.setText("0.0");
    VentasGravadas.setHorizontalAlignment(JTextField.RIGHT);
    jLabel16.setText("Lote:");
    jLabel16.setFont(new Font("Tahoma", 0, 13));
    Lote.setFont(new Font("Tahoma", 0, 13));
    Lote.setToolTipText("null");
    jButton4.setFont(new Font("Tahoma", 0, 13));
    jButton6.setFont(new Font("Tahoma", 0, 13));
    jButton7.setFont(new Font("Tahoma", 0, 13));
    jButton4.setVerticalTextPosition(AbstractButton.BOTTOM);
    jButton6.setVerticalTextPosition(AbstractButton.BOTTOM);
    jButton7.setVerticalTextPosition(AbstractButton.BOTTOM);
    jButton4.setHorizontalTextPosition(SwingConstants.CENTER);
    jButton6.setHorizontalTextPosition(SwingConstants.CENTER);
    jButton7.setHorizontalTextPosition(SwingConstants.CENTER);
    jButton4.setMargin(new Insets(2, 2, 2, 2));
    jButton6.setMargin(new Insets(2, 2, 2, 2));
    jButton7.setMargin(new Insets(2, 2, 2, 2));
    jButton7.setText("Print");
    jButton6.setText("Guardar");
    jButton4.setText("Eliminar");
    jLabel111.setText("Gravado:");
    jLabel111.setFont(new Font("Tahoma", 0, 13));
    Gravado.setFont(new Font("Tahoma", 0, 13));
    jLabel10.setFont(new Font("Tahoma", 0, 13));
    jLabel10.setText("Sub-Total:");
    SubTotal.setHorizontalAlignment(JTextField.RIGHT);
    SubTotal.setText("0.0");
    SubTotal.setFont(new Font("Tahoma", 0, 13));
    SubTotal.setEditable(false);
    jLabel7.setFont(new Font("Tahoma", 0, 13));
    jLabel7.setText("IVA 13%:");
    Iva.setHorizontalAlignment(JTextField.RIGHT);
    Iva.setText("0.0");
    Iva.setFont(new Font("Tahoma", 0, 13));
    Iva.setEditable(false);
    jCheckBox1.setFont(new Font("Tahoma", 0, 13));
    jCheckBox1.setText("Ingreso unitario por codigo de barra");
    CodigoBarra.addKeyListener(new KeyAdapter() {

      public void keyReleased(KeyEvent e) {
        CodigoBarra_keyReleased(e);
      }
    });
    jTable1.addMouseListener(new MouseAdapter() {

      public void mouseClicked(MouseEvent e) {
        jTable1_mouseClicked(e);
      }
    });
    jScrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
    jLabel5M.setFont(new Font("Tahoma", 0, 13));
    jLabel6.setText("Total:");
    jLabel6.setFont(new Font("Tahoma", 0, 13));
    Total.setEditable(false);
    Total.setFont(new Font("Tahoma", 0, 13));
    Total.setText("0.0");
    Total.setHorizontalAlignment(JTextField.RIGHT);


    jPanel3.setBounds(new Rectangle(840, 330, 195, 190));
    jPanel3.setBorder(BorderFactory.createEtchedBorder(1));
    jPanel3.setLayout(xYLayout2);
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
    // Records the selected row's column-0 value. It skips adjusting events and prints a notice
    // when the selection is cleared.
    rowSM.addListSelectionListener(new ListSelectionListener() {

      public void valueChanged(ListSelectionEvent e) {

        if (e.getValueIsAdjusting())
          return;

        ListSelectionModel lsm = (ListSelectionModel) e.getSource();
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
    jLabel18.setText("ICV Serie:");
    jLabel18.setFont(new Font("Tahoma", 0, 13));
    jLabel22.setText("ICV N.Res.:");
    jLabel22.setFont(new Font("Tahoma", 0, 13));
    jButton8.setToolTipText("Datos GC");
    jButton8.setFont(new Font("Tahoma", 0, 13));
    jButton8.setVerticalTextPosition(AbstractButton.BOTTOM);
    jButton8.setHorizontalTextPosition(SwingConstants.CENTER);
    jButton8.setMargin(new Insets(2, 2, 2, 2));
    jButton8.setText(Gt.underlineString("Datos GC", 1));
    jButton8.setBounds(new Rectangle(335, 330, 60, 70));
    btnGarantias.setText("Garantias");
    btnGarantias.setBounds(new Rectangle(265, 330, 65, 70));
    btnGarantias.setMargin(new Insets(1, 2, 1, 2));
    btnGarantias.setIcon(seriales);
    btnGarantias.setVerticalTextPosition(AbstractButton.BOTTOM);
    btnGarantias.setHorizontalTextPosition(SwingConstants.CENTER);
    btnGarantias.setEnabled(false);
    btnGarantias.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        btnGarantias_actionPerformed(e);
      }
    });
    checkRetencion.setText("Reten. (1%):");
    checkRetencion.setFont(new Font("Tahoma", 0, 13));
    checkRetencion.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        checkRetencion_actionPerformed(e);
      }
    });
    jButton1.setText("jButton1");
    jButton1.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        jButton1_actionPerformed(e);
      }
    });
    jButton5.setIcon(Add);
    jButton5.setToolTipText("Agregar Producto de la Factura");
    jButton5.setFont(new Font("Tahoma", 0, 13));
    jButton5.setVerticalTextPosition(AbstractButton.BOTTOM);
    jButton5.setHorizontalTextPosition(SwingConstants.CENTER);
    jButton5.setMargin(new Insets(2, 2, 2, 2));
    jButton5.setText(Gt.underlineString("Agregar", 1));
    jButton5.setMnemonic('B');
    jButton5.setBounds(new Rectangle(5, 330, 60, 70));
    jButton5.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        jButton5_actionPerformed(e);
      }
    });
    jLabel15.setText("jLabel15");
    jLabel15.setBounds(new Rectangle(400, 330, 435, 70));
    jLabel15.setIcon(FrameMain.layer);
    jLabel15.setBorder(BorderFactory.createLineBorder(Color.black, 1));
    jTabbedPane2.setBounds(new Rectangle(5, 405, 830, 115));
    jTabbedPane2.setFont(new Font("Tahoma", 0, 13));
    jLabel21.setText("Fecha Contable:");
    jLabel21.setFont(new Font("Tahoma", 0, 13));
    totalRetaceo.setEditable(false);
    totalRetaceo.setFont(new Font("Tahoma", 0, 13));
    totalRetaceo.setText("0.0");
    totalRetaceo.setHorizontalAlignment(JTextField.RIGHT);
    jLabel20.setText("Retaceo:");
    jLabel20.setFont(new Font("Tahoma", 0, 13));
    jTabbedPane1.setBounds(new Rectangle(5, 70, 1030, 255));
    jTabbedPane1.setFont(new Font("Tahoma", 0, 13));
    // Returns false so every key event still reaches its component. It only stamps `valor`.
    keyDispatcher = new KeyEventDispatcher() {

      public boolean dispatchKeyEvent(KeyEvent e) {
        valor = System.currentTimeMillis();
        return false;
      }

    };
    KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(keyDispatcher);

    // Runs before `beanBodegas` is loaded and before `ProductosIniciales` exists.
    // `ValidarProductosFactura` tolerates this only because `columns` is still empty.
    LoadTable();
    
    // The single-product entry panel is hidden, so the focus chain Costo → Unidades → Lote →
    // Descuento → CodigoBarra is not reachable from the visible form.
    jPanel2.setVisible(false);
    jButton4.setText(Gt.underlineString("Borrar", 1));
    jButton4.setMnemonic('B');
    jButton4.setBounds(new Rectangle(70, 330, 60, 70));
    jButton6.setText(Gt.underlineString("Guardar", 1));
    jButton6.setMnemonic('G');
    jButton6.setBounds(new Rectangle(135, 330, 60, 70));
    jButton7.setText(Gt.underlineString("Imrimir", 1));
    jButton7.setMnemonic('I');
    jButton7.setBounds(new Rectangle(200, 330, 60, 70));
  } // “fin de Void jBinit Inicio”.

  /**
   * Recomputes every footer figure from `columns`. Line gravada and exenta are summed, IVA is
   * taken on the gravada sum, then withholding is applied. Total is built from the formatted field
   * texts, so each part is rounded to "#.##" before being added.
   */
  private void LoadTable() {    
    try {
      // Setting the model again resets the column model, which is why the renderers and editors
      // are reinstalled on every call.
      jTable1.setModel(dataModel);
      // Column 6 gets a combo renderer and editor built from the current `beanBodegas`, so the
      // branch id is shown and chosen through that list.
      jTable1.getColumn(jTable1.getColumnName(6)).setCellRenderer(new JComboBodegasRenderer(beanBodegas));
      jTable1.getColumn(jTable1.getColumnName(6)).setCellEditor(new JComboBodegasEditor(beanBodegas));
      jTable1.getColumn(jTable1.getColumnName(3)).setCellRenderer(new DoubleCellRenderer(".00000"));
      jTable1.getColumn(jTable1.getColumnName(0)).setCellRenderer(new DoubleCellRenderer(".00"));
      jTable1.getColumn(jTable1.getColumnName(2)).setCellRenderer(new DoubleCellRenderer(".00"));
      jTable1.getColumn(jTable1.getColumnName(4)).setCellRenderer(new DoubleCellRenderer(".00000"));
      jTable1.getColumn(jTable1.getColumnName(5)).setCellRenderer(new DoubleCellRenderer(".00000"));
      jTable1.setRowHeight(20);
      jTable1.setFont(new Font("Tahoma", 0, 13));
      // Applied after the renderers, on every reload.
      Gt.ajustarColumnasTablas(jTable1);

      double VGrabadas = 0;
      double iva = 0;
      double descuentos = 0;
      double t = 0;
      double d = 0;
      double dG = 0;
      double VExentas = 0;
      double total = 0;
      double cantidad = 0;
      // Skipped when there is no source document. Otherwise a warning is shown when the last row's
      // product is not among the originally loaded lines.
      if (idOperacionDevolucion != null) {
        if (!ValidarProductosFactura())
          Ap.GetMessage("El producto no esta en la facturaa", 2, "Producto no encontrado");
      }

      // `descuentos` is accumulated but not used in the shown figures. Only units, gravada and
      // exenta feed the fields.
      for (int i = 0; i < columns.size(); i++) {
        cantidad = cantidad + columns.get(i).getUnidades();
        double descs = (columns.get(i).getUnidades() * columns.get(i).getPrecioCompraSinImpuestos());
        descuentos = descuentos + (((columns.get(i).getDescuento() / 100) * descs));
        VGrabadas = VGrabadas + (columns.get(i).getGravada());
        VExentas = VExentas + (columns.get(i).getExenta());
        total = total + (columns.get(i).getGravada());
      }
      VentasGravadas.setText(GeneralTools.FormatValue("#.##", VGrabadas));
      
      cantidadProductos.setText(Double.toString(cantidad));
      VentasExentas.setText(GeneralTools.FormatValue("#.##", VExentas));
      // IVA is rounded by formatting with "#.##" and parsing back, stripping any grouping commas.
      // With gravada 100.00 and rate 0.13 it gives 13.00.
      iva = Double.parseDouble(GeneralTools.FormatValue("#.##", (VGrabadas * IVA)).replaceAll(",", ""));
      // SubTotal includes IVA: with 100.00 gravada and no exempt amount it reads 113.00.
      // `calcularRetencion` divides it by `1 + IVA` again.
      SubTotal.setText(GeneralTools.FormatValue("#.##", (VExentas + VGrabadas + iva)));
      Iva.setText(GeneralTools.FormatValue("#.##", iva));

      // Must follow the SubTotal write, since it reads that field, and precede the Total write,
      // since Total reads `Retencion`.
      calcularRetencion();

      // Our branch is a large taxpayer: the withholding is subtracted only when the supplier is
      // flagged "No". In every other case here the total is exempt + gravada + IVA, and the row is
      // marked with type "-1".
      if (granContribuyente.equals("Si")) {
        if (proveedorGranContribuyente.getText().equals("No")) {
          Total.setText(GeneralTools.FormatValue("#.##",
              Double.parseDouble(VentasExentas.getText().replaceAll(",", "")) + Double.parseDouble(VentasGravadas.getText().replaceAll(",", ""))
                  + Double.parseDouble(Iva.getText().replaceAll(",", "")) - Double.parseDouble(Retencion.getText().replaceAll(",", ""))));
        } else {
          Total.setText(
              GeneralTools.FormatValue("#.##", Double.parseDouble(VentasExentas.getText().replaceAll(",", "")) + Double.parseDouble(VentasGravadas.getText().replaceAll(",", "")) + Double.parseDouble(Iva.getText().replaceAll(",", ""))));
        }
        checkRetencion.setText("Retenc. (1%):");
        tipoRetencion = "-1";
      } else { // si es el contribuyente del proveedor el que tiene que hacer retencion, entonces se muestra el 1% de prcepcion
        // Our branch is not a large taxpayer: a supplier flagged "No" gets the plain total, and
        // any other flag adds `Retencion` as a perception with type "1". A nonzero perception
        // arises only when the flag is exactly "Si".
        if (proveedorGranContribuyente.getText().equals("No")) {
          Total.setText(GeneralTools.FormatValue("#.##",
              Double.parseDouble(VentasExentas.getText().replaceAll(",", "")) + Double.parseDouble(VentasGravadas.getText().replaceAll(",", "")) + Double.parseDouble(Iva.getText().replaceAll(",", ""))));
        }
        else {
          Total.setText(GeneralTools.FormatValue("#.##",
              Double.parseDouble(VentasExentas.getText().replaceAll(",", "")) + Double.parseDouble(VentasGravadas.getText().replaceAll(",", "")) + Double.parseDouble(Iva.getText().replaceAll(",", ""))
                  + Double.parseDouble(Retencion.getText().replaceAll(",", ""))));
        }
        checkRetencion.setText("Percep. (1%):");
        tipoRetencion = "1";
      }
      // The total, without commas, is passed to `Gt.ConvertirNumerosATexto` and the result is put
      // in `CantidadLetras`.
      CantidadLetras.setText(Gt.ConvertirNumerosATexto(Total.getText().replaceAll(",", "")));
      // `total` is cleared before being written to `totalRetaceo`, so that field always shows
      // zero, formatted with "#.##".
      total = 0;
      totalRetaceo.setText(GeneralTools.FormatValue("#.##", total));
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  /**
   * Returns true for type 5 or an empty list. Otherwise it checks only the last row in `columns`,
   * the one most recently added, against `ProductosIniciales` by product id. It depends on
   * `LoadDatosDetalle` having filled `ProductosIniciales`.
   */
  private boolean ValidarProductosFactura() {

    if (tipoNotaCredito == 5) {
      return true;
    }

    // sin lineas no hay producto que validar
    if (columns.isEmpty()) {
      return true;
    }

    // Linear scan. The first matching id returns true, and duplicates make no difference.
    for (int i = 0; i < ProductosIniciales.size(); i++) {
      if (columns.get(columns.size() - 1).getIdProducto().equals(ProductosIniciales.get(i).getIdProducto())) {
        return true;
      }
    }
    return false;
  }

  /**
   * Reads the header of `idOperacion` with its supplier and payment-method names. If several rows
   * came back the last would win, and with none the fields keep their defaults.
   */
  private void LoadDatosGeneral() {
    try {
      String sql =
        "select a.*,b.nombre_proveedor,c.nombre_forma_pago,b.gran_contribuyente from far_operaciones a, far_proveedores b, far_formas_pago c where a.id_proveedor = b.id_proveedor and a.id_forma_pago = c.id_forma_pago and a.id_operacion= ?";


      PreparedStatement stmt = conn.prepareStatement(sql);
      stmt.setString(1, idOperacion);
      ResultSet rs = stmt.executeQuery();

      while (rs.next()) {
        IdProveedor.setText(rs.getString("id_proveedor"));
        NombreProveedor.setText(rs.getString("nombre_proveedor"));
        NumOrden.setText(rs.getString("num_documento"));
        proveedorGranContribuyente.setText(rs.getString("gran_contribuyente"));
        // Credit days always restart at zero, whatever the source document had.
        DiasCredito.setText("0");
        idBanco.setText(rs.getString("id_banco"));
        numReferencia.setText(rs.getString("numero_referencia"));
        titularReferencia.setText(rs.getString("titular_referencia"));
        // Replaces the default rate with the one stored on the source operation, so the totals
        // follow that document.
        IVA = rs.getDouble("iva");
      }
      rs.close();
      stmt.close();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Loads the source document's lines into `columns`, keeping only lines with gravada above zero,
   * and prices them according to `tipoNotaCredito`. Monetary amounts on the bean are kept without
   * IVA, while the database rows hold them with IVA. It ends with `LoadTable`.
   */
  private void LoadDatosDetalle() {
    try {
      String sql =
        "select a.*,b.nombre_producto from far_operaciones_detalle a, far_productos b where a.id_producto = b.id_producto and a.gravada > 0 and a.id_operacion= ?";

      PreparedStatement stmt = conn.prepareStatement(sql);
      stmt.setString(1, idOperacion);


      ResultSet rs = stmt.executeQuery();
      double presentacion = 0;
      double totalDocumentoSinIVA = 0;
      // Type 4 spreads a fixed amount over the document in proportion to each line's value without
      // IVA, so it needs the document total first, computed with the same gravada filter as the
      // lines.
      if (tipoNotaCredito == 4) {
        PreparedStatement stTotal = conn.prepareStatement(
          "select sum(a.gravada / (1 + a.iva) + a.exenta) as total from far_operaciones_detalle a, far_productos b where a.id_producto = b.id_producto and a.gravada > 0 and a.id_operacion= ?");
        stTotal.setString(1, idOperacion);
        ResultSet rsTotal = stTotal.executeQuery();
        if (rsTotal.next())
          totalDocumentoSinIVA = rsTotal.getDouble("total");
        rsTotal.close();
        stTotal.close();
      }
      // Cleared so that reloading replaces the lines instead of appending to them.
      columns.clear();
      while (rs.next()) {
        beanCompra bean = new beanCompra();
        presentacion = rs.getDouble("presentacion");
        // Stored units are in base units and are divided by `presentacion` to get packages. For
        // example, 24 ordered with presentation 12 gives 2. Type 1 starts at zero so the user
        // enters the returned quantity.
        bean.setUnidades(tipoNotaCredito == 1 ? 0 : rs.getDouble("unidades_ORDENADAS") / presentacion);
        bean.setDescripcion(rs.getString("descripcion"));
        bean.setDescuento(rs.getDouble("descuento"));
        // Type 1: price per package without IVA, for example 11.30 × 1 / 1.13 = 10.00, with
        // amounts zero until units are entered.
        if (tipoNotaCredito == 1) {
          bean.setPrecioCompraSinImpuestos((rs.getDouble("precio_compra") * presentacion) / (1 + rs.getDouble("iva")));
          bean.setExenta(0);
          bean.setGravada(0);
        } else if (tipoNotaCredito == 2) {
          bean.setPrecioCompraSinImpuestos(0);
          bean.setExenta(0);
          bean.setGravada(0);
        } else if (tipoNotaCredito == 4) {
          double totalSinIVA = (rs.getDouble("gravada") / (1 + rs.getDouble("iva")) + rs.getDouble("exenta"));
          double desc = Double.parseDouble(Descuento.getText()) / totalDocumentoSinIVA;
          double PrecioUnitario = (rs.getDouble("precio_compra") / (1 + rs.getDouble("iva"))) * presentacion;
          double Cantidad = totalSinIVA / PrecioUnitario;
          // Dividing by the computed quantity cancels out, so the unit price is simply the unit
          // price without IVA times `desc`. With 10.00 per unit and 0.05 that gives 0.50.
          double PrecioUnitarioDesc = (totalSinIVA * desc) / Cantidad;
          bean.setPrecioCompraSinImpuestos(PrecioUnitarioDesc);
          bean.setExenta(rs.getDouble("exenta") == 0 ? 0 : rs.getDouble("exenta") * desc);
          bean.setGravada((rs.getDouble("gravada") / (1 + rs.getDouble("iva"))) * desc);
        } else {
          // All other types, such as 3, treat Descuento as a percent of each line. With 11.30 per
          // unit at 0.13 and 10%, the price is 10.00 × 0.10 = 1.00, and a gravada of 565 becomes
          // 500 × 0.10 = 50.
          bean.setPrecioCompraSinImpuestos(((rs.getDouble("precio_compra") * presentacion) / (1 + rs.getDouble("iva"))) *
              (Double.parseDouble(Descuento.getText()) / 100));
          bean.setExenta(rs.getDouble("exenta") * (Double.parseDouble(Descuento.getText()) / 100));
          bean.setGravada((rs.getDouble("gravada") / (1 + rs.getDouble("iva"))) * (Double.parseDouble(Descuento.getText()) / 100));
        }
       
        bean.setLote(rs.getString("lote"));
        bean.setFechaVencimiento(rs.getString("fecha_vencimiento"));
        bean.setIdProducto(rs.getString("id_producto"));
        bean.setPresentacion(presentacion);
        bean.setUnidadesUtilizadas(rs.getDouble("unidades_utilizadas"));
        bean.setIdFamilia(rs.getString("id_producto_familia"));
        bean.setIdTransaccion(rs.getString("id_transaccion"));
        bean.setIva(rs.getDouble("iva"));
        bean.setIdSucursal(rs.getString("id_sucursal"));
        columns.add(bean);
      }
      rs.close();
      stmt.close();
      // The beans are shared with `columns`, but later removals from `columns` do not affect this
      // list.
      if (primeraVez) {
        ProductosIniciales = new ArrayList<beanCompra>(columns);
      }
      LoadTable();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Neither handler is attached to a component by `jbInit`; credit days are otherwise driven by
   * `formasPago_actionPerformed`.
   */
  private void Contado_mouseClicked(MouseEvent e) {
    DiasCredito.setEditable(false);
    DiasCredito.setText("0");
  }

  private void Credito_mouseClicked(MouseEvent e) {
    DiasCredito.setEditable(true);
    DiasCredito.grabFocus();
  }

  private void CodigiProducto_actionPerformed(ActionEvent e) {

  }

  private void jButton2_actionPerformed(ActionEvent e) {

  }

  /**
   * The modal supplier list writes the chosen supplier into the passed fields, including the
   * large-taxpayer flag. The totals are then recomputed because withholding depends on that flag.
   */
  private void jButton1_actionPerformed(ActionEvent e) {
    ListaProveedoresOrdenCompraF a =
      new ListaProveedoresOrdenCompraF(new Frame(), "", true, conn, IdProveedor, NombreProveedor, Contacto, Telefono,
                                 proveedorGranContribuyente, new JTextField());
    a.setVisible(true);
    LoadTable();
  }

  private void Descuent1_keyReleased(KeyEvent e) {
  }

  /**
   * Clears the hidden single-product entry fields; the table rows are not touched.
   */
  private void LimpiarCampos() {
    CodigoProducto.setText("");
    CodigoBarra.setText("");
    NombreProducto.setText("");
    Costo.setText("");
    Unidades.setText("");
    Lote.setText("");
    Vencimiento.setText("");

  }


  /**
   * On Enter, units must be non-empty, not the literal "0" and pass `Gt.IsNumber` before focus
   * moves to Lote.
   */
  private void Unidades_keyReleased(KeyEvent e) {
    if (e.getKeyCode() == KeyEvent.VK_ENTER) {
      if (Unidades.getText().length() == 0) {
        Ap.GetMessage("Debe de Seleccionar las unidades a Ingresar", 3, "Mensaje");
        return;
      }
      if (Unidades.getText().equals("0")) {
        Ap.GetMessage("Las Unidades a ingresar no pueden ser cero", 3, "Mensaje");
        return;
      }
      if (!Gt.IsNumber(Unidades.getText())) {
        Ap.GetMessage("Digite un numero valida en las unidades", 3, "Mensaje");
        return;
      }
      Lote.grabFocus();

    }
  }

  private void Bonificacion_keyReleased(KeyEvent e) {
  }

  /**
   * Keeps the field from being left empty, since `LoadDatosDetalle` parses it with
   * `Double.parseDouble`.
   */
  private void Descuento_keyReleased(KeyEvent e) {
    if (Descuento.getText().length() == 0) {
      Descuento.setText("0");
    }
    if (e.getKeyCode() == KeyEvent.VK_ENTER) {
      CodigoBarra.grabFocus();
    }
  }

  /**
   * Removal applies only to the product tab. The selection is cleared in either case.
   */
  private void jButton4_actionPerformed(ActionEvent e) {
    if (jTabbedPane1.getSelectedIndex() == 0) {
      EliminarProducto();
     
    } 
    jTable1.clearSelection(); 
  }

  /**
   * A row must be selected. With none, getSelectedRow returns -1 and nothing is removed.
   */
  private void EliminarProducto() {
    if (jTable1.getSelectedRow() < 0)
      return;
    // `LoadTable` must follow, since the model reads `columns` directly and the totals would
    // otherwise show the removed line.
    columns.remove(jTable1.getSelectedRow());
    jTable1.clearSelection();
    LoadTable();
    LimpiarCampos();
    
  }

  /**
   * Saves the note. It first checks supplier, dates, the blocked period, credit days and payment
   * method, then confirms an empty supplier document number. It checks the source document's
   * balance, may redirect the note to another document, and finally writes everything in one
   * transaction. Any check that fails returns without writing.
   */
  private void CierreFactura() {
    try {
      // Commits a cell still being edited so its value is in the beans before totals are saved.
      // With no active editor the resulting exception is ignored.
      jTable1.getCellEditor().stopCellEditing();
    } catch (Exception e) {
    }
    if (NombreProveedor.getText().length() == 0) {
      Ap.GetMessage("Debe de Seleccionar el proveedor", 3, "Mensaje");
      return;
    }
    
    if (Fecha.getText().length() == 0) {
      Ap.GetMessage("Debe de Seleccionar la fecha del documento.", 3, "Mensaje");
      Fecha.grabFocus();
      return;
    }
    
    if (FechaContable.getText().length() == 0) {
      Ap.GetMessage("Debe de Seleccionar la fecha contable.", 3, "Mensaje");
      FechaContable.grabFocus();
      return;
    }    
       
    // A date in a blocked period stops the save; no message is shown from this method.
    if (Gt.esFechaBloqueada(conn, Fecha.getText())) { return; }


    if (!Gt.IsNumber(DiasCredito.getText())) {
      Ap.GetMessage("Digite un numero valido en los dias de credito", 3, "Mensaje");
      return;
    }

    // Payment method id "2" requires credit days other than empty or "0". The placeholder has id
    // "0", so this check passes it and the index-0 check below catches it.
    if (((beanFormasPago) formasPago.getSelectedItem()).getIdFormaPago().equals("2")) {

      if (DiasCredito.getText().length() == 0 || DiasCredito.getText().equals("0")) {
        Ap.GetMessage("Debe de Digitar los dias de Crédito.", 3, "Mensaje");
        return;
      }
    }

    if (formasPago.getSelectedIndex() == 0) {
      Ap.GetMessage("Debe de seleccionar la FORMA DE PAGO (Credito o Contado).", 3, "Mensaje");
      return;
    }

    // An empty document number is allowed after confirmation and saves the note with state "P"
    // instead of "A".
    if (Factura.getText().length() == 0) {
      if (!Ap.GetMessage("No ha digitado el numero del documento fiscal del proveedor. Por lo tanto los productos estaran pendientes de ingreso\nhasta que digite el numero en la actualizacion de la orden de compra.\n\nDesea continuar sin digitar el No. del comprobante ?", 4, "Mensaje")) {
        Factura.grabFocus();
        return;
      }
    }
    if (idOperacionDevolucion != null) {
      // When the source balance is below the note total, the user may pick another document of the
      // same supplier. That choice is checked against the same total, and the save continues only
      // if it is large enough.
      if (GeneralTools.obtenerSaldoDocumento(conn, Ap, idOperacionDevolucion) < Double.parseDouble(Total.getText().replaceAll(",", ""))) { // si el monto de la NC, es mayor
        if (!Ap.GetMessage("El saldo del documento de venta no es suficiente para aplicar la nota de credito, desea aplicarlo a otro documento ?", 4, "")) {
          return;
        }
        // The list dialog writes the chosen operation id into this field; if nothing is chosen, it
        // keeps the original id.
        JTextField id = new JTextField(idOperacionDevolucion);
        ListaDocumentosNotaCreditoCompras lsnc =
          new ListaDocumentosNotaCreditoCompras(this, "", true, conn, IdProveedor.getText(), idOperacionDevolucion, id);
        lsnc.setVisible(true);
        if (GeneralTools.obtenerSaldoDocumento(conn, Ap, id.getText()) < Double.parseDouble(Total.getText().replaceAll(",", ""))) {
          Ap.GetMessage("El saldo del documento de venta seleccionado no es suficiente para aplicar la nota de credito", 1, "");
          return;
        }
        idOperacionDevolucion = id.getText();
      }
    }
    String sqlEncabezado = "";
   
    String idTransaccion = "";
    Date a = new Date();
    String Estado = "A";
    if (Factura.getText().length() == 0)
      Estado = "P";
    long valor = a.getTime();
    for (int i = 1; i <= Integer.parseInt(DiasCredito.getText()); i++) {
      valor = valor + 86400000;
    }
    // From here idOperacion names the credit note: a new one becomes max(id_operacion)+1, so the
    // header, detail rows, cost recalculation, stored procedures, printing and garantías all use
    // the new id, while an edited one keeps its own. The source document stays in
    // idOperacionDevolucion. The id is read before START_TRANSACTION. With a highest id of 57 the
    // note gets 58.
    if (!bandEditar)
      idOperacion = LoadMaxId();
    PreparedStatement stmt = null;
    CallableStatement cs = null;
    try {
      // Everything from the header to the stored procedures runs between this call and COMMIT. Any
      // exception rolls all of it back and shows the message.
      GeneralTools.START_TRANSACTION();
      if (!bandEditar) {

        // New note: operation type 10 with client 0. The stored gravada total includes IVA, and
        // the source document and note type are recorded so the note can be traced to what it
        // credits.
        sqlEncabezado =
            "INSERT INTO far_operaciones"
            + "(ID_SUCURSAL,ID_OPERACION,ID_TIPO_OPERACION,FECHA_OPERACION,FECHA_CONTABLE,FECHA_IVA,ID_CLIENTE,ID_PROVEEDOR,DIAS_CREDITO,FECHA_ENTREGA,COMENTARIOS,NUM_DOCUMENTO,estado,FACTURA_PROVEEDOR,TOTAL_CON_IVA,RETENCION,ID_FORMA_PAGO,ID_BANCO,NUMERO_REFERENCIA,TITULAR_REFERENCIA,NUM_COM_RETENCION,total_gravado,total_exento,IVA,tipo_retencion,TOTAL_RETACEO, ID_CIERRE_CAJA,ID_USUARIO,NOMBRE_CLIENTE,ID_OPERACION_DEVOLUCION,ID_TIPO_DEVOLUCION,ICV_SERIE,ICV_RESOLUCION,TOTAL_IVA)"
            + "VALUES(?,?,10,?,?,?,0,?,?,'',?,?,?,?,?,?,?,?,?,?,'',?,?,?,?,?,null,?,?,?,?,?,?,? )";

        stmt = conn.prepareStatement(sqlEncabezado);
        stmt.setString(1, IdSucursal);
        stmt.setString(2, idOperacion);
        stmt.setString(3, Fecha.getText());
        stmt.setString(4, FechaContable.getText());
        stmt.setString(5, FechaContable.getText());
        stmt.setString(6, IdProveedor.getText());
        stmt.setString(7, DiasCredito.getText());
        stmt.setString(8, Comentario.getText());
        stmt.setString(9, NumOrden.getText());
        stmt.setString(10, Estado);
        stmt.setString(11, Factura.getText());
        stmt.setString(12, Total.getText().replaceAll(",", ""));
        stmt.setString(13, Retencion.getText().replaceAll(",", ""));
        stmt.setString(14, ((beanFormasPago) formasPago.getSelectedItem()).getIdFormaPago());
        stmt.setString(15, idBanco.getText());
        stmt.setString(16, numReferencia.getText());
        stmt.setString(17, titularReferencia.getText());
        // Total gravado is written as gravada plus IVA; for 100.00 gravada at 0.13 that is 113.00.
        stmt.setDouble(18, Double.parseDouble(VentasGravadas.getText().replaceAll(",", ""))+Double.parseDouble(Iva.getText().replaceAll(",", "")));
        stmt.setDouble(19, Double.parseDouble(VentasExentas.getText().replaceAll(",", "")));
        stmt.setDouble(20, IVA);
        stmt.setString(21, tipoRetencion);
        stmt.setString(22, totalRetaceo.getText().replaceAll(",", ""));
        stmt.setString(23, String.valueOf(FrameMain.idUsuario));
        stmt.setString(24, NombreProveedor.getText());
        stmt.setString(25, idOperacionDevolucion);
        stmt.setInt(26, tipoNotaCredito);
        stmt.setString(27, txtSerie.getText());
        stmt.setString(28, txtResolucion.getText());
        stmt.setDouble(29, Double.parseDouble(Iva.getText().replaceAll(",", "")));

      } else {

        // Edited note: the header is updated in place under its existing `idOperacion`. Operation
        // type and source document are left unchanged, and the user and modification time are
        // recorded.
        sqlEncabezado =
            "UPDATE far_operaciones sET FECHA_OPERACION = ?, FECHA_Contable = ?, ID_CLIENTE = 0, ID_USUARIO_MOD = ?, " +
            "FECHA_MOD = CURRENT_TIMESTAMP, ID_PROVEEDOR = ?, TOTAL_CON_IVA = ?, RETENCION = ?, DIAS_CREDITO = ?" +
            ", id_banco = ?, tipo_retencion = ?, numero_referencia = ?, titular_referencia = ?, TOTAL_exento = ?, TOTAL_gravado = ?, TOTAL_RETACEO = ?" +
            ", id_forma_pago = ?" +
            ", ESTADO  = ?, COMENTARIOS  = ?, factura_proveedor = ?, ICV_SERIE=?, ICV_RESOLUCION=?, TOTAL_IVA=? " +
            "WHERE ID_OPERACION = ? ";

        stmt = conn.prepareStatement(sqlEncabezado);
        stmt.setString(1, Fecha.getText());
        stmt.setString(2, FechaContable.getText());
        stmt.setString(3, Usuario);
        stmt.setString(4, IdProveedor.getText());
        stmt.setString(5, Total.getText().replaceAll(",", ""));
        stmt.setString(6, Retencion.getText().replaceAll(",", ""));
        stmt.setString(7, DiasCredito.getText());
        stmt.setString(8, idBanco.getText());
        stmt.setString(9, tipoRetencion);
        stmt.setString(10, numReferencia.getText());
        stmt.setString(11, titularReferencia.getText());
        stmt.setDouble(12, Double.parseDouble(VentasExentas.getText().replaceAll(",", "")));
        stmt.setDouble(13, Double.parseDouble(VentasGravadas.getText().replaceAll(",", ""))+Double.parseDouble(Iva.getText().replaceAll(",", "")));
        stmt.setString(14, totalRetaceo.getText().replaceAll(",", ""));
        stmt.setString(15, ((beanFormasPago) formasPago.getSelectedItem()).getIdFormaPago());
        stmt.setString(16, Estado);
        stmt.setString(17, Comentario.getText());
        stmt.setString(18, Factura.getText());
        stmt.setString(19, txtSerie.getText());
        stmt.setString(20, txtResolucion.getText());
        stmt.setDouble(21, Double.parseDouble(Iva.getText().replaceAll(",", "")));
        stmt.setString(22, idOperacion);
      }


      stmt.executeUpdate();
      // Lines with zero units are not saved. This matters for type 1, where untouched lines stay
      // at zero.
      for (int i = 0; i < columns.size(); i++) {
        if (columns.get(i).getUnidades() > 0) {
          idTransaccion = insertDetalle(i);
          
          // For a type 5 coupon line, the generated transaction id is kept on the bean so
          // `insertarDatosCupon` can link the coupon row to it.
          if(columns.get(i).getNumCupon() != null && columns.get(i).getNumCupon().length() > 0 && tipoNotaCredito == 5){
            columns.get(i).setIdTransaccion(idTransaccion);
          }
        }
      }
      
      // suma al detalle de la operacion los valores de los cupones si el tipo de NC es la fabricacion del mismo.
      if( tipoNotaCredito == 5 ){
        // Runs after all detail rows exist, since each coupon row needs its line's generated
        // transaction id.
        insertarDatosCupon();
      }

      // Runs inside the transaction, on the note's own id, after the detail rows are written.
      Gt.recalcularCostos(conn, idOperacion, true);
      // The logged amount adds Retencion back to Total only when a withholding was subtracted
      // from Total, so this gives the amount before it.
      Historial h = new Historial(conn, "Ingreso de Devolucion Compra", "NC" + Factura.getText(), NombreProveedor.getText(), Double.toString(Double.parseDouble(Total.getText().replaceAll(",", "")) + ("-1".equals(tipoRetencion) ? Double.parseDouble(Retencion.getText().replaceAll(",", "")) : 0)),
                                  Usuario);

      h.start();
      stmt.close();

      // Passes the note id, not the source document id, so the procedure works from the note just
      // written. `Integer.parseInt` fails the save, and rolls back, if the id is not numeric.
      cs = conn.prepareCall("{call CXC_CANCELAR_DOCUMENTOS_POR_NC(?)}");
      cs.setInt(1, Integer.parseInt(idOperacion));
      cs.execute();
      cs.close();
      // Only when the guarantees module is enabled. `btnGarantias` can call the same procedure
      // again later.
      if(FrameMain.permisoModulos.isModuloGarantias()){
      // llama al procedimiento que ingresara las garantias. 
        cs = conn.prepareCall("{call VENTAS_INGRESAR_GARANTIAS(?)}");
        cs.setInt(1, Integer.parseInt(idOperacion ));
        cs.execute();
        cs.close();
      } 
      // The form is locked before COMMIT: save, delete and date changes are disabled, while print
      // and guarantees are enabled.
      BandCierre = true;
      bandEditar = false;
      jButton6.setEnabled(false);
      jButton4.setEnabled(false);      
      jButton2.setEnabled(false);
      btnGarantias.setEnabled(true);
      jButton7.setEnabled(true);
      formasPago.setEnabled(false);
      Fecha.setButtonEnabled(false);
      FechaContable.setButtonEnabled(false);
      Factura.setEditable(false);
      
      GeneralTools.COMMIT();
    } catch (Exception e) {
      e.printStackTrace();
      // On failure `bandEditar` and the buttons are left as they were, so the user can correct the
      // form and save again.
      GeneralTools.ROLLBACK();
      Ap.GetMessage(e.toString(), 1, "");
    } finally {
      try { if (stmt != null) stmt.close(); } catch (Exception e2) { }
      try { if (cs != null) cs.close(); } catch (Exception e2) { }
    }

  }

  private void jButton6_actionPerformed(ActionEvent e) {
   
    CierreFactura();
  }

  /**
   * Returns the next operation id as highest plus one, "1" when the table is empty (the maximum is
   * null), or "0" if the query fails.
   */
  private String LoadMaxId() {
    try {
      Statement stmt = conn.createStatement();
      String sql = "Select max(id_operacion) + 1 as max from far_operaciones";
      System.out.println(sql);
      ResultSet rs;
      String MaxId = "";
      rs = stmt.executeQuery(sql);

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
      e.printStackTrace();
      return "0";
    }
  }

  private void jButton7_actionPerformed(ActionEvent e) {
    PrintForm();
  }

  /**
   * Passes the note's `idOperacion` and the logo and signature images as open streams to the
   * report "OrdenCompraDevolucion". Errors are printed, and nothing is shown to the user.
   */
  private void PrintForm() {
    try {
      Map map = new HashMap();
      
      map.put("IdOperacion", idOperacion);
      map.put("logo",  this.getClass().getResource("/Farmacias/Imagenes/logoLemus.jpg").openStream());
      map.put("firma",  this.getClass().getResource("/Farmacias/Imagenes/firma.png").openStream());
                        
      
      ReportManager rm = new ReportManager();
      rm.ExecuteReport("OrdenCompraDevolucion", "Vista", map, conn, 0, new Vector());
      
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void jTable1_mouseClicked(MouseEvent e) {

  }

  private void CodigoBarra_keyReleased(KeyEvent e) {

  }

  private void Lote_keyReleased(KeyEvent e) {
    if (e.getKeyCode() == KeyEvent.VK_ENTER) {
      Descuento.grabFocus();
    }
  }

  private void Costo_mouseReleased(MouseEvent e) {
  }

  /**
   * Enter moves focus to Unidades only when the cost passes `Gt.IsCurrency`.
   */
  private void Costo_keyReleased(KeyEvent e) {
    if (Gt.IsCurrency(Costo.getText()) && e.getKeyCode() == KeyEvent.VK_ENTER) {
      Unidades.grabFocus();
    }
  }

  /**
   * Sets `Retencion` from `SubTotal`. A withholding is computed only when the side obliged to
   * apply it, as `LoadTable` uses it, meets a supplier with the matching flag. It also requires
   * that the amount without IVA exceed 100 or that the checkbox be ticked.
   */
  private void calcularRetencion(){
    
    // Here our branch withholds, and only from suppliers flagged "No".
    if (granContribuyente.equals("Si")) {
      if (proveedorGranContribuyente.getText().equals("No")) { // solo si la persona q calcula tiene q hacer retencion, tiene que calcular la retencion a 
                                                               // los proveedores no contribuyentes
        
        if ((Double.parseDouble(SubTotal.getText().replaceAll(",", ""))/(1+IVA)) > 100 ||  checkRetencion.isSelected()) { // estamos validando que el subtotal antes de iva sea mayor a 100.00.
          // Base is SubTotal without IVA. With SubTotal 226.00 and rate 0.13 the base is 200.00,
          // so the withholding is 200.00 × `Gt.RETENCION`. With SubTotal 113.00 the base is
          // exactly 100.00, which is not above 100, so the result is 0.00 unless the checkbox is
          // ticked.
          Retencion.setText(GeneralTools.FormatValue("#.##", (Double.parseDouble(SubTotal.getText().replaceAll(",", "")) / (1+IVA) * Gt.RETENCION)));
        } else {
          Retencion.setText("0.00");
        }
      }
      else {
        Retencion.setText("0.00");  
      }
    }
    else { // si no es gran contribuyente
      // Here only a supplier flagged "Si" produces a value, which `LoadTable` adds to the total as
      // a perception.
      if(proveedorGranContribuyente.getText().equals("Si")){ // la retencion se deja si el proveedor es gran contribuyente.
        if ((Double.parseDouble(SubTotal.getText().replaceAll(",", ""))/(1+IVA)) > 100 ||  checkRetencion.isSelected()) { // estamos validando que el subtotal antes de iva sea mayor a 100.00.
          Retencion.setText(GeneralTools.FormatValue("#.##", (Double.parseDouble(SubTotal.getText().replaceAll(",", "")) / (1+IVA) * Gt.RETENCION)));
        } else {
          Retencion.setText("0.00");
        }
      } else {        
        Retencion.setText("0.00");  
      }      
    }
  }
  
  /**
   * Fills the combo with a placeholder at index 0, then the active payment methods allowed for
   * returns, ordered by id. `aplicar_proveedor` "Si" marks the methods that enable credit days.
   */
  private void loadFormasPago(){
    try {
      Statement stmt = conn.createStatement();
      String sql = "Select * from far_formas_pago where activo = 'A'  AND devolucion = 'Si' order by id_forma_pago";
      System.out.println(sql);

      beanFormasPago bean = new beanFormasPago();
      bean.setIdFormaPago("0");
      bean.setNombreFormaPago("- Elija -");
      bean.setAplicaCxP(false);
      formasPago.addItem(bean);

      ResultSet rs;
      String codigo = "";
      rs = stmt.executeQuery(sql);

      while (rs.next()) {
        bean = new beanFormasPago();
        bean.setIdFormaPago(rs.getString("id_forma_Pago"));
        bean.setNombreFormaPago(rs.getString("nombre_forma_pago"));
        // Any value other than "Si" counts as false.
        bean.setAplicaCxP(rs.getString("aplicar_proveedor").equals("Si") ? true : false);
        formasPago.addItem(bean);
      }
      rs.close();
      stmt.close();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Methods that apply to supplier accounts make credit days editable. Either way the field is
   * reset to "0", so changing the method discards any days already typed.
   */
  private void formasPago_actionPerformed(ActionEvent e) {
    if(!inicio){
      if (((beanFormasPago) formasPago.getSelectedItem()).getAplicaCxP()) {
        DiasCredito.setEditable(true);
        DiasCredito.setText("0");
      } else {
        DiasCredito.setEditable(false);
        DiasCredito.setText("0");
      }
    }
  }


  private void this_windowClosing(WindowEvent e) {
    try {
      // Refreshes the administrator list that opened this window. With no parent, the resulting
      // exception is ignored.
      parent.LoadTable();
    } catch (Exception e1) {
    }

  }

  /**
   * Reopens the modal product list as long as `volverCargar` reads "Si". The list receives
   * `columns` and `jTable1` to add lines directly, so the loop ends only when the dialog changes
   * that text.
   */
  private void jButton5_actionPerformed(ActionEvent e) {
    if (jTabbedPane1.getSelectedIndex() == 0) {
        JTextField volverCargar =new JTextField();
        volverCargar.setText("Si");
        while(volverCargar.getText().equals("Si"))
        {
          ListaProductosCompra a = new ListaProductosCompra(new Frame(), "", true, conn, IdSucursal, columns, jTable1, IdProveedor.getText(), volverCargar, true, false);
          if (tipoNotaCredito==5) {
            // Type 5 notes open the list in gift-card mode; their lines may carry coupon data that
            // `insertarDatosCupon` saves.
            a.setNCPorGiftCard(true);
          }
          a.setIdOperacion(idOperacion);
          a.setVisible(true);
          System.out.println(volverCargar.getText());
          // Totals are recomputed only when another round will follow. On the last round they are
          // not recalculated here.
          if(volverCargar.getText().equals("Si")){
              LoadTable();
          }
          
        }
    }
  }

  /**
   * Ticking the box can force a withholding below the 100 threshold, so the totals are recomputed.
   */
  private void checkRetencion_actionPerformed(ActionEvent e) {
    LoadTable();
  }

  private void NombreProveedor_actionPerformed(ActionEvent e) {

  }

  /**
   * Enabled only after a save. It runs the guarantees procedure for the saved note and opens the
   * dispatch window for it; if the module is disabled, nothing happens.
   */
  private void btnGarantias_actionPerformed(ActionEvent e) {
  if(FrameMain.permisoModulos.isModuloGarantias()){
    try{
      CallableStatement cs = conn.prepareCall("{call VENTAS_INGRESAR_GARANTIAS(?)}");
      cs.setInt(1, Integer.parseInt(idOperacion ));
      cs.execute();
      cs.close();
      despachosPantalla dpc = new despachosPantalla(null, conn, idOperacion);
      dpc.setVisible(true);
    }catch(Exception e1){
      Ap.GetMessage(e1.toString(), 1, "");
      e1.printStackTrace();
    }
    
  }  
  }
  
  // inserta la linea del detalle y devuelve el id de transaccion generado.
    public String insertDetalle(int posicion) throws Exception{
        // Returns "" when the driver gives no generated key.
        String val="";
          String sql ="INSERT INTO far_operaciones_detalle(ID_OPERACION, ID_SUCURSAL,ID_PRODUCTO, LOTE, " +
                      "PRECIO_COMPRA, PRECIO_VENTA, DESCUENTO, UNIDADES_RECIBIDAS,ID_USUARIO, FECHA_VENCIMIENTO, " +
                      "EXENTA, GRAVADA, PRESENTACION, UNIDADES_UTILIZADAS, ID_PRODUCTO_FAMILIA," +
                      "DESCRIPCION, IVA, PRECIO_RETACEO) VALUES(?, ?," +
                      "?, ?, ?, ?, ?, ?," +
                      "?, ?, ?, ?, ?, ?, ?," +
                      "?, ?, ?);";
          PreparedStatement st = conn.prepareStatement(sql,Statement.RETURN_GENERATED_KEYS);
          
        st.setString(1, idOperacion);                                           
        st.setString(2, columns.get(posicion).getIdSucursal());                                           
        st.setString(3, columns.get(posicion).getIdProducto());                                           
        st.setString(4, columns.get(posicion).getLote());                                 
        // Price is stored per base unit with IVA. A package at 10.00 without IVA, rate 0.13 and
        // presentation 12 gives 11.30 / 12 ≈ 0.9417.
        st.setDouble(5, (columns.get(posicion).getPrecioCompraSinImpuestos() * (1+columns.get(posicion).getIva()))/columns.get(posicion).getPresentacion());                                  
        st.setDouble(6, 0.0);                                         
        st.setDouble(7, columns.get(posicion).getDescuento());                                          
        // Packages are converted back to base units: 2 packages of 12 are stored as 24.
        st.setDouble(8, columns.get(posicion).getUnidades() * columns.get(posicion).getPresentacion());                                         
        st.setString(9, Usuario);                                           
        st.setString(10, columns.get(posicion).getFechaVencimiento());                                           
        st.setDouble(11, columns.get(posicion).getExenta());                                          
        // Gravada is stored with IVA: 25.00 at 0.13 is saved as 28.25. Exempt amounts are stored
        // unchanged.
        st.setDouble(12, columns.get(posicion).getGravada() * (1+columns.get(posicion).getIva()) );                                          
        st.setDouble(13, columns.get(posicion).getPresentacion());                                          
        st.setDouble(14, columns.get(posicion).getUnidadesUtilizadas());                                          
        // The family id must parse as an integer. Otherwise `Integer.valueOf` throws, and
        // `CierreFactura` rolls back the whole save.
        st.setInt(15, Integer.valueOf(columns.get(posicion).getIdFamilia()));                                           
        st.setString(16, columns.get(posicion).getDescripcion());
        st.setDouble(17, columns.get(posicion).getIva());                                          
        st.setDouble(18, 0.0);                                     
          st.executeUpdate();
         // The generated key is also written onto the bean, so the in-memory line and the returned
         // value name the same detail row.
         try (ResultSet generatedKeys = st.getGeneratedKeys()) {
             if (generatedKeys.next()) {                 
                 val=String.valueOf(generatedKeys.getInt(1));
                 columns.get(posicion).setIdTransaccion(String.valueOf(generatedKeys.getInt(1)));
             }        
         }    
        st.close();
        return val;
      }
  
    // suma al detalle de la operacion los valores de los cupones si el tipo de NC es la fabricacion del mismo. 
    public void insertarDatosCupon() throws Exception{        
        // One coupon row for each line with a non-empty coupon number, linked through that line's
        // transaction id and sent in a single batch.
        String sql="INSERT INTO far_transacciones_cupones(ID_TRANSACCION, NO_CUPON, NOMBRE_CUPON, FECHA_EMISION_CUPON, MONTO) VALUES (?,?,?,?,?);";
        PreparedStatement ps = conn.prepareStatement(sql);
        for (final beanCompra arre : columns) {
          if(arre.getNumCupon() != null && arre.getNumCupon().length() > 0){
          ps.setString(1, arre.getIdTransaccion());
          ps.setString(2, arre.getNumCupon());
          ps.setString(3, arre.getDescripcionCupon());
          ps.setString(4, arre.getFechaCupon());
          // The coupon amount is the per-base-unit price with IVA, computed the same way as
          // PRECIO_COMPRA in `insertDetalle`.
          ps.setDouble(5, arre.getPrecioCompraSinImpuestos() * (1+arre.getIva()) / arre.getPresentacion());  
          ps.addBatch();                    
          }
        }
        // With no coupon lines the batch is empty, and nothing is inserted.
        ps.executeBatch();
        ps.close();
    }  
}

/*
 * Runs a modal dialog that captures one product line for a purchase document and appends it, as a
 * beanCompra, to the list the caller passed in. A product is found by typing a code (optionally as
 * quantity*code) or through the search dialog. LoadOtherValues then queries the product, fills the
 * cost, unit, tax and lot fields and sets the per-product IVA rate, and LoadLotesProducto shows
 * its stock. While editing, Costo and CostoIva are kept in step through that rate, and choosing a
 * unit rescales the cost from CostoBase. AgregarProductos validates the fields, builds the line,
 * may ask for coupon data, and adds it together with any FOVIAL, COTRANS or FOSALUD charge lines;
 * it then writes "Si" to the caller's volverCargar field and disposes, while closing or Esc writes
 * "No" instead. The purchase-order, gift-card and operation-id setters are read while loading and
 * adding, so they must be called before the dialog is shown, because showing it blocks.
 */
package Listas;

import Beans.beansGenericoString;
import Beans.beansSucursales;
import Beans.beansTipoGravamenes;
import Beans.beansUnidadMedida;

import Compras.beanCompra;

import Farmacias.FrameMain;

import Tools.ApplicationMessages;
import Tools.Combos;
import Tools.ConstantesSistema;
import Tools.DbErrors;
import Tools.GeneralTools;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.MaskFormatter;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

/**
 * Results reach the caller in three ways: lines added straight into the caller's vectorFactura
 * list, the public idProducto and nombreProducto fields, and the text written into the caller's
 * volverCargar field.
 */
public class ListaProductosCompra extends javax.swing.JDialog {
  /**
   * Borrowed from the caller and used for every query here; this class never closes it.
   */
  private Connection conn=null;
  DefaultTableModel dtm = new DefaultTableModel();
  public boolean SelectedItem = false;
  /**
   * Filled with the loaded product's id after a lookup and cleared on close, so an empty value
   * after the dialog returns means nothing was chosen.
   */
  public JTextField idProducto = new JTextField();
  public JTextField nombreProducto = new JTextField();
  private JFrame Ventana = new JFrame();
  /**
   * Branch id from the caller, used for loading warehouses and for the unit-of-measure permission;
   * stock and the fallback average cost use FrameMain.IdSucursal instead.
   */
  String IdSucursal = "";
  private Vector Vencimiento = new Vector();
  private JTextField UbicacionFisica = new JTextField();
  /**
   * Never placed on the panel; it only holds id_tipo_producto of the loaded product. Value "1"
   * makes lot and expiry mandatory (outside purchase orders), "3" makes the description editable
   * with quantity 1, and "4" is refused at load time.
   */
  private JTextField EsServicio = new JTextField();
  /**
   * The caller's own field, shared by reference: set to "Si" after a line is added and to "No"
   * when the dialog is closed without adding.
   */
  private JTextField volverCargar = new JTextField();
  private JTextField idFamilia = new JTextField();
  private JTable tableFactura = new JTable();
  private String codigoProveedor = "";
  /**
   * Replaced in the constructor by a masked field before jbInit runs, so the listeners and layout
   * attach to the masked instance, not to this one.
   */
  private JFormattedTextField Vencimiento1 = new JFormattedTextField();
  private JScrollPane jScrollPane2 = new JScrollPane();
  private JTextArea Descripcion = new JTextArea();
  private JLabel jLabel14 = new JLabel();
  private JLabel jLabel16 = new JLabel();
  private JTextField Existencia = new JTextField();
  private JLabel jLabel17 = new JLabel();
  private JTextField reservadas = new JTextField();
  private JLabel jLabel2 = new JLabel();
  private JTextField codigo = new JTextField();
  private JButton jButton1 = new JButton();
  private Icon find = new ImageIcon(getClass().getResource("Imagenes/find.png"));
  private JTextField unidadesCaja = new JTextField();
  private JLabel jLabel18 = new JLabel();
  private JLabel jLabel4 = new JLabel();
  private JTextField consignacion = new JTextField();
  private JLabel jLabel116 = new JLabel();
  private JLabel jLabel110 = new JLabel();
  private JTextField Lote = new JTextField();
  private JComboBox bodega = new JComboBox();
  private JLabel jLabel114 = new JLabel();
  /**
   * ISR percentage from the product row; AgregarProductos turns it into an amount on the line
   * total.
   */
  private double isr = 0.00;
  private boolean esOrdenCompra = false;
  private boolean esAjuste = false;
  private boolean aplicaIva;
  private String aplicaCesc = "";
  private JCheckBox aplicarCesc = new JCheckBox();
  private JComboBox unidadMedida = new JComboBox();
  /**
   * fovial and cotrans are per-unit amounts and fosalud is a percentage, all loaded from the
   * product row; the v-prefixed fields and cantidad hold copies while the charge lines are added.
   */
  private double fovial = 0;
  private double vfovial = 0;
  private double cotrans = 0;
  private double vcotrans = 0;
  private double fosalud = 0;
  private double vfosalud = 0;
  private double cantidad = 0;
  private JLabel jLabel1 = new JLabel();
  private JComboBox comboCentrosCostos = new JComboBox();
  private JPanel jPanel2 = new JPanel();
  private XYLayout xYLayout2 = new XYLayout();
  private JButton jButton2 = new JButton();
  private Vector Unidades = new Vector();
  /**
   * Same list object as the caller's, so each add here is immediately visible to the caller.
   */
  private ArrayList<beanCompra> vectorFactura = new ArrayList<beanCompra>();
  private JTextField Descuento = new JTextField();
  private JLabel jLabel13 = new JLabel();
  private JLabel jLabel19 = new JLabel();
  private JTextField Cantidad = new JTextField();
  /**
   * Hidden field holding units per presentation of the chosen unit; AgregarProductos parses it
   * into the line.
   */
  private JTextField Presentacion = new JTextField();
  private JLabel jLabel11 = new JLabel();
  private JComboBox tipoGravamen = new JComboBox();
  private JLabel jLabel111 = new JLabel();
  private JLabel jLabel9 = new JLabel();
  private JTextField Costo = new JTextField();
  /**
   * Hidden copy of the cost as loaded. A unit change computes Costo from this rather than from the
   * visible Costo, so a cost typed by hand is replaced when the unit changes.
   */
  private JTextField CostoBase = new JTextField();
  /**
   * These three hidden fields are filled by the DatosCupon dialog and copied into the line when
   * the product is a coupon or gift card.
   */
  private JTextField numCupon = new JTextField();
  private JTextField titularCupon = new JTextField();
  private JTextField fechaCupon = new JTextField();
  private String idOperacion = "";
  private JButton listaProductoCosto = new JButton();
  private long valor = System.currentTimeMillis();
  /**
   * Starts true so LoadLotesProducto does nothing until a lookup succeeds; LoadOtherValues resets
   * it to true before every query.
   */
  boolean productoNoEncontrado = true;
  Font Tahoma = new Font("Tahoma", Font.PLAIN, 11);
  ApplicationMessages Ap = new ApplicationMessages();
  DbErrors De = new DbErrors();
  
  GeneralTools Gt = new GeneralTools();
  /**
   * Rate as a fraction, applied as cost × (1 + IVA); with 0.13, a cost of 10 shows 11.3 with IVA.
   * obtenerIVA replaces it per product.
   */
  private double IVA = Gt.IVA;

  
  /**
   * Stores the caller's references, builds the masked expiry field, lays out the controls, then
   * applies the permission-dependent setup. Any exception is only printed, so the dialog can open
   * partly initialized.
   */
  public ListaProductosCompra(Frame parent, String title, boolean modal,Connection conn,String IdSucursal,ArrayList<beanCompra> vectorFactura,
                              JTable tableFactura,String codigoProveedor,JTextField volverCargar,boolean aplicaIva,boolean esAjuste) {
    super(parent, title, modal);
    
    
    try {
      this.conn = conn;
      this.esAjuste = esAjuste;
      this.aplicaIva = aplicaIva;
      this.codigoProveedor = codigoProveedor;
      this.vectorFactura = vectorFactura;
      this.IdSucursal = IdSucursal;
      this.tableFactura = tableFactura;
      this.volverCargar = volverCargar;

      // The mask matches the yyyy/MM/dd format that AgregarProductos parses by fixed positions
      // 0-4, 5-7 and 8-10.
      MaskFormatter mfCC = new MaskFormatter("####/##/##");
      mfCC.setPlaceholderCharacter('_');
      Vencimiento1 = new JFormattedTextField(mfCC);
      jbInit();
      this.setResizable(false);
      // Permission option 409 decides between all warehouses and only this branch's. Either way a
      // placeholder is passed for the first entry, and AgregarProductos treats index 0 as no
      // choice.
      if (!FrameMain.s.ValidarOpcion("409",FrameMain.idUsuario,conn,false,false)) {
        Gt.loadBodegasPorSucursal(conn,IdSucursal, bodega, " - Seleccione -", true);
      }
      else {
        Gt.loadBodegasTodas(conn,bodega, "- Seleccione -", false);
      }
      // Without option 661 the loaded tax type cannot be changed by the user.
      if (!FrameMain.s.ValidarOpcion("661",FrameMain.idUsuario,conn,false,false)) {
        this.tipoGravamen.setEnabled(false);
      }else{
        this.tipoGravamen.setEnabled(true);
      }
      // Option 346 also widens LoadOtherValues: without it only products with ES_GASTO 'Si' are
      // found.
      if (!FrameMain.s.ValidarOpcion("346",FrameMain.idUsuario,conn,false,false)) {
        this.listaProductoCosto.setEnabled(false);
      }else{
        this.listaProductoCosto.setEnabled(true);
      }
      Gt.loadTipoGravamenes(conn,tipoGravamen);
      System.out.println(this.volverCargar.getText());

      setIconImage(GeneralTools.iconoWifin);
      // jbInit leaves the unit combo disabled; only this branch setting enables it, which also
      // moves Enter focus on the code field to the unit combo.
      if(Gt.permitirEditarUnidadMedidaCompras(conn,IdSucursal)){
        unidadMedida.setEnabled(true);
      }
      // With IVA disabled, Enter in Costo skips CostoIva and goes to Cantidad, and
      // AgregarProductos stores an IVA rate of 0.
      if(aplicaIva == false){
        jLabel10.setEnabled(false);
        CostoIva.setEnabled(false);
      }else{
        jLabel10.setEnabled(true);
        CostoIva.setEnabled(true);
      }
      // When cost centers are in use, AgregarProductos requires one to be selected because the
      // combo is enabled.
      comboCentrosCostos.setEnabled(ConstantesSistema.getUTILIZAR_CENTROS_COSTOS());
      if (ConstantesSistema.getUTILIZAR_CENTROS_COSTOS()) {
        Combos.getCentrosCostos(conn,"", comboCentrosCostos, "-Seleccione-");
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * When true, LoadOtherValues refuses any product whose special type is "NA".
   */
  private Boolean NCPorGiftCard=false;
  /**
   * Set on every load to "GC", "CU" or "NA"; anything other than "NA" locks the quantity to 1 and
   * triggers the coupon dialog when adding.
   */
  private String tipoEspecial="NA";
  /**
   * Wires listeners and places controls. The panel uses XYLayout with fixed coordinates, while the
   * content pane has no layout, so the panel and the add button are sized by setBounds.
   */
  private void jbInit() throws Exception {
    Cantidad.addFocusListener(new java.awt.event.FocusAdapter() {
      public void focusGained(FocusEvent e) {
        Cantidad_focusGained(e);
      }
    });
    this.getContentPane().setLayout(null);
    this.setSize(new Dimension(562,304));
    this.setTitle("Lista de Productos");
    jButton1.setIcon(find);
    jButton1.setText("  Buscar (F1)");
    jButton1.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton1_actionPerformed(e);
      }
    });
    unidadesCaja.setEditable(false);
    unidadesCaja.setFont(new java.awt.Font("Tahoma", 0, 13));
    codigo.setFont(new java.awt.Font("Tahoma", 0, 13));
    codigo.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyReleased(KeyEvent e) {
        Codigo_keyReleased(e);
      }
    });
    jLabel2.setText("Codigo:");
    jLabel2.setFont(new java.awt.Font("Tahoma", 0, 13));
    jLabel16.setFont(new java.awt.Font("Tahoma", 0, 13));
    jLabel16.setText("Disponibles:");
    Existencia.setFont(new java.awt.Font("Tahoma", 0, 13));
    Existencia.setEditable(false);
    jLabel17.setFont(new java.awt.Font("Tahoma", 0, 13));
    jLabel17.setText("Reservadas:");
    reservadas.setFont(new java.awt.Font("Tahoma", 0, 13));
    reservadas.setEditable(false);
    jScrollPane2.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    jScrollPane2.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
    Descripcion.setLineWrap(true);
    Descripcion.setWrapStyleWord(true);
    Descripcion.setFont(new java.awt.Font("Tahoma", 0, 13));
    Descripcion.setEditable(false);
    Descripcion.addFocusListener(new java.awt.event.FocusAdapter() {
      public void focusGained(FocusEvent e) {
        Descripcion_focusGained(e);
      }
    });
    jLabel14.setText("Descripción:");
    jLabel14.setFont(new java.awt.Font("Tahoma", 0, 13));
    // CostoIva and jLabel10 are declared further down, but field initializers all run before the
    // constructor body calls this method, so they are already created here.
    CostoIva.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mouseReleased(MouseEvent e) {
        Costo_mouseReleased(e);
      }
    });
    CostoIva.setFont(new java.awt.Font("Tahoma", 0, 13));
    CostoIva.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyReleased(KeyEvent e) {
        CostoIva_keyReleased(e);
      }
    });
    jLabel10.setText("Costo c/IVA:");
    jLabel10.setFont(new java.awt.Font("Tahoma", 0, 13));
    jLabel1.setText("Ctrs.Costos:");
    jLabel1.setFont(new java.awt.Font("Tahoma", 0, 13));
    comboCentrosCostos.setEnabled(false);
    aplicarCesc.setText("Aplica Cesc: ");
    aplicarCesc.setFont(new java.awt.Font("Tahoma", 0, 13));
    aplicarCesc.setHorizontalTextPosition(SwingConstants.LEFT);
    unidadMedida.setEnabled(false);
    // Choosing a unit rescales Costo and CostoIva from CostoBase.
    unidadMedida.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        unidadMedida_actionPerformed(e);
      }
    });
    unidadMedida.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyReleased(KeyEvent e) {
        unidadMedida_keyReleased(e);
      }
    });
    bodega.setFont(new java.awt.Font("Tahoma", 0, 13));
    bodega.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyReleased(KeyEvent e) {
        bodega_keyReleased(e);
      }
    });
    bodega.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        bodega_actionPerformed(e);
      }
    });
    jLabel114.setText("Bodega:");
    jLabel114.setFont(new java.awt.Font("Tahoma", 0, 13));
    jLabel114.setToolTipText("null");
    Lote.setFont(new java.awt.Font("Tahoma", 0, 13));
    Lote.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyReleased(KeyEvent e) {
        Lote_keyReleased(e);
      }
    });
    jLabel110.setFont(new java.awt.Font("Tahoma", 0, 13));
    jLabel110.setText("Lote:");
    consignacion.setEditable(false);
    jLabel116.setText("Consignación:");
    jLabel116.setFont(new java.awt.Font("Tahoma", 0, 13));
    jLabel18.setFont(new java.awt.Font("Tahoma", 0, 13));
    jLabel18.setText("U. x Presnt:");
    jLabel4.setText("Uni. Venta:");
    jLabel4.setFont(new java.awt.Font("Tahoma", 0, 13));
    Descuento.setFont(new java.awt.Font("Tahoma", 0, 13));
    // A blank discount is also turned into 0 by AgregarProductos before it is validated.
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
    jLabel13.setText("Descuento:");
    jLabel13.setFont(new java.awt.Font("Tahoma", 0, 13));
    jLabel19.setFont(new java.awt.Font("Tahoma", 0, 13));
    jLabel19.setText("Fecha Venc.:");
    Cantidad.setFont(new java.awt.Font("Tahoma", 0, 13));
    // Enter in the quantity field moves to the discount field.
    Cantidad.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyReleased(KeyEvent e) {
        Unidades_keyReleased(e);
      }
    });
    jLabel11.setText("Cantidad:");
    jLabel11.setFont(new java.awt.Font("Tahoma", 0, 13));
    tipoGravamen.setFont(new java.awt.Font("Tahoma", 0, 13));
    tipoGravamen.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyReleased(KeyEvent e) {
        Gravado_keyReleased(e);
      }
    });
    jLabel111.setText("Tipo Gravam.:");
    jLabel111.setFont(new java.awt.Font("Tahoma", 0, 13));
    jLabel9.setText("Costo:");
    jLabel9.setFont(new java.awt.Font("Tahoma", 0, 13));
    Costo.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mouseReleased(MouseEvent e) {
        Costo_mouseReleased(e);
      }
    });
    Costo.setFont(new java.awt.Font("Tahoma", 0, 13));
    Costo.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyReleased(KeyEvent e) {
        Costo_keyReleased(e);
      }
    });
    jButton2.setText("Agregar a Factura");
    jButton2.setFont(new java.awt.Font("Tahoma", 0, 13));
    jButton2.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton2_actionPerformed(e);
      }
    });
    jPanel2.setBounds(new Rectangle(10, 5, 535, 220));
    jPanel2.setBorder(BorderFactory.createEtchedBorder(1));
    jPanel2.setLayout(xYLayout2);
    // The window close button goes through the same path as Esc, marking volverCargar "No".
    this.addWindowListener(new java.awt.event.WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        this_windowClosing(e);
      }
    });
    jPanel2.add(listaProductoCosto, new XYConstraints(423, 3, 100, 20));
    jPanel2.add(listaProductoCosto, new XYConstraints(423, 3, 100, 20));
    jPanel2.add(comboCentrosCostos, new XYConstraints(83, 193, 260, 20));
    jPanel2.add(jLabel1, new XYConstraints(3, 193, 80, 20));
    jPanel2.add(unidadMedida, new XYConstraints(83, 68, 260, 20));
    jPanel2.add(aplicarCesc, new XYConstraints(348, 198, 155, 15));
    jPanel2.add(jLabel114, new XYConstraints(3, 148, 65, 15));
    jPanel2.add(bodega, new XYConstraints(83, 143, 260, 20));
    jPanel2.add(Lote, new XYConstraints(253, 118, 90, 20));
    jPanel2.add(jLabel110, new XYConstraints(173, 123, 40, 15));
    jPanel2.add(jLabel116, new XYConstraints(348, 173, 100, 15));
    jPanel2.add(consignacion, new XYConstraints(428, 168, 95, 20));
    jPanel2.add(jLabel4, new XYConstraints(3, 73, 95, 15));
    jPanel2.add(jLabel18, new XYConstraints(348, 73, 85, 15));
    jPanel2.add(unidadesCaja, new XYConstraints(428, 68, 95, 20));
    jPanel2.add(reservadas, new XYConstraints(253, 168, 90, 20));
    jPanel2.add(jLabel17, new XYConstraints(173, 173, 80, 15));
    jPanel2.add(Existencia, new XYConstraints(83, 168, 85, 20));
    jPanel2.add(jLabel16, new XYConstraints(3, 173, 70, 15));
    jPanel2.add(Vencimiento1, new XYConstraints(428, 118, 95, 20));
    jPanel2.add(jLabel10, new XYConstraints(173, 98, 80, 15));
    jPanel2.add(CostoIva, new XYConstraints(253, 93, 90, 20));
    jPanel2.add(Costo, new XYConstraints(83, 93, 85, 20));
    jPanel2.add(jLabel9, new XYConstraints(3, 98, 40, 15));
    jPanel2.add(jLabel111, new XYConstraints(348, 148, 85, 15));
    jPanel2.add(tipoGravamen, new XYConstraints(428, 143, 95, 20));
    jPanel2.add(jLabel11, new XYConstraints(348, 98, 65, 15));
    jPanel2.add(Cantidad, new XYConstraints(428, 93, 95, 20));
    jPanel2.add(jLabel19, new XYConstraints(348, 123, 80, 15));
    jPanel2.add(jLabel13, new XYConstraints(3, 123, 70, 15));
    jPanel2.add(Descuento, new XYConstraints(83, 118, 85, 20));
    jPanel2.add(codigo, new XYConstraints(83, 3, 200, 20));
    jPanel2.add(jButton1, new XYConstraints(288, 3, 130, 20));
    jPanel2.add(jLabel2, new XYConstraints(3, 8, 60, 15));
    jScrollPane2.getViewport().add(Descripcion, null);
    jPanel2.add(jScrollPane2, new XYConstraints(83, 28, 440, 35));
    jPanel2.add(jLabel14, new XYConstraints(3, 33, 75, 15));
    this.getContentPane().add(jPanel2, null);
    this.getContentPane().add(jButton2, null);
    
    // Alt+A also triggers the add button through this mnemonic.
    jButton2.setText(Gt.underlineString("Agregar", 1) );
    jButton2.setMnemonic('A');
    jButton2.setBounds(new Rectangle(5, 230, 535, 40));
    new AbstractAction() {public void actionPerformed(ActionEvent ae) {}};
    
    Vencimiento1.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyReleased(KeyEvent e) {
        Vencimiento1_keyReleased(e);
      }
    });
    Descuento.addFocusListener(new java.awt.event.FocusAdapter() {
      public void focusGained(FocusEvent e) {
        Descuento_focusGained(e);
      }
    });
    CostoIva.addFocusListener(new java.awt.event.FocusAdapter() {
      public void focusGained(FocusEvent e) {
        CostoIva_focusGained(e);
      }
    });
    Costo.addFocusListener(new java.awt.event.FocusAdapter() {
      public void focusGained(FocusEvent e) {
        Costo_focusGained(e);
      }
    });
    listaProductoCosto.setText("jButton3");
    listaProductoCosto.setText("Historial Cost");
      listaProductoCosto.addActionListener(new java.awt.event.ActionListener() {
          public void actionPerformed(ActionEvent e) {
              listaProductoCosto_actionPerformed(e);
          }
      });
    Vencimiento1.setFont(new java.awt.Font("Tahoma", 0, 13));
    jScrollPane2.getViewport().add(Descripcion, null);
      // Application-wide dispatcher: Esc closes and F1 opens the search, but only while this
      // dialog is the active window. It returns false, so the key still reaches the focused
      // component's own listeners.
      KeyboardFocusManager kfm = KeyboardFocusManager.getCurrentKeyboardFocusManager();
      final KeyEventDispatcher dispatcher = new KeyEventDispatcher() {
          public boolean dispatchKeyEvent(KeyEvent ke) {
              if (isActive()) {
                  if (ke.getKeyCode() == KeyEvent.VK_ESCAPE && ke.getID() == KeyEvent.KEY_RELEASED){
                      this_windowClosing(null);
                  }
                  if (ke.getKeyCode() == KeyEvent.VK_F1 && ke.getID() == KeyEvent.KEY_RELEASED) {
                      jButton1.doClick();
                  }
              }
              return false;
          }
      };
      // Registered globally, so it must be removed when the dialog closes; dispose fires
      // windowClosed, which removes it.
      kfm.addKeyEventDispatcher(dispatcher);
      this.addWindowListener(new java.awt.event.WindowAdapter() {
        public void windowClosed(WindowEvent e) {
          KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(dispatcher);
        }
      });
  }
  
  /**
   * Two lookups: the product's ID_PORCENTAJE_IVA, then that rate's PORCENTAJE_IVA. If either row
   * is missing, IVA keeps whatever value it had before this call. On an exception it returns to
   * the default Gt.IVA and a message is shown.
   */
  private void obtenerIVA(String Id){
  String sql = "select ID_PORCENTAJE_IVA from far_productos where id_producto = ?";
  try{
    PreparedStatement ps = conn.prepareStatement(sql);
    ps.setString(1, Id);
    ResultSet rs = ps.executeQuery();
    if(rs.next()){
      String sql2 = "select PORCENTAJE_IVA from aco_porcentajes_iva where id_iva = "+rs.getInt("ID_PORCENTAJE_IVA")+" ";
      ResultSet rs2 = conn.createStatement().executeQuery(sql2);
      if(rs2.next()){
        IVA = rs2.getDouble("PORCENTAJE_IVA");
      }
      rs2.getStatement().close();
    }
    rs.close();
    ps.close();
  }catch(Exception e){
    IVA = Gt.IVA;
    Ap.GetMessage(e.getMessage(),1,"");
  }
}

  /**
   * Loads the product matching Id by product id, main barcode or an extra barcode, active only. It
   * fills the form, resets the unit list, and decides whether lot and expiry are editable. It sets
   * IVA first so the cost-with-IVA uses this product's rate. Callers read productoNoEncontrado,
   * EsServicio and tipoEspecial afterwards.
   */
  private void LoadOtherValues(String Id) {
    PreparedStatement stmt = null;
    try {
      obtenerIVA(Id);
      // precio_compra is the latest active purchase-type operation price net of that line's iva: a
      // price of 11.30 with iva 0.13 gives 10.00. With no such operation it falls back to the
      // average cost as of today for the branch, then to 0. TIPO_ESPECIAL maps special type 2 to
      // "GC", 3 to "CU", else "NA".
      String sql =
          "SELECT a.id_producto,a.NOMBRE_PRODUCTO,a.PRESENTACION,a.ID_PRODUCTO_FAMILIA,a.GRAVADO,a.ID_TIPO_PRODUCTO, " +
          "      d.NOMBRE_UNIDAD_MEDIDA AS UMC,e.NOMBRE_UNIDAD_MEDIDA AS UMV, " +
          "       a.id_unidad_medida_compra, a.id_unidad_medida_venta, " +
          "       a.isr,a.PRECIO_PROMEDIO + a.PRECIO_PROMEDIO_RETACEO AS PRECIO_PROMEDIO,a.APLICA_CESC, " +
          "       ifnull((select z.precio_compra/(1+z.iva) " +
          "        from far_operaciones x, far_tipo_operaciones y, far_operaciones_detalle z " +
          "        where x.id_tipo_operacion = y.id_tipo_operacion " +
          "        and   x.id_operacion = z.id_operacion " +
          "        and   x.estado = 'A' " +
          "        and   (y.mostrar_reportes = 'C' or x.id_tipo_operacion = 15) " +
          "        and   z.id_producto = a.id_producto " +
          "        order by x.fecha_operacion desc limit 1 " +
          "       ),ifnull(obtenerCostoPromedioCorteFecha(a.ID_PRODUCTO,"+FrameMain.IdSucursal+",replace(curdate(),'-','/')),0)) as precio_compra," +

          "       a.fovial, a.cotrans, a.fosalud,"+
          "     (select case tes.ID_TIPO_PRODUCTO_ESPECIAL when 2 then 'GC' when 3 then 'CU' else 'NA' end from far_productos_tipos tes\n"+
          "WHERE tes.ID_TIPO_PRODUCTO = a.ID_TIPO_PRODUCTO) AS TIPO_ESPECIAL "+
          "from far_productos a, pro_unidades_medidas d,pro_unidades_medidas e  " +
          "where a.ID_UNIDAD_MEDIDA_COMPRA = d.ID_UNIDAD_MEDIDA AND  " +
          " a.ID_UNIDAD_MEDIDA_VENTA = e.ID_UNIDAD_MEDIDA and  "+
          " (a.ID_PRODUCTO = ? OR a.CODIGO_BARRA = ?" +
          " OR a.ID_PRODUCTO = (SELECT cb.ID_PRODUCTO FROM far_codigos_barra cb WHERE cb.CODIGO_BARRA = ?)) "+
          (FrameMain.s.ValidarOpcion("346",FrameMain.idUsuario,conn,false,false)?"":"and a.ES_GASTO = 'Si' ")+
          "AND   a.activo = 'A' ";
         

      System.out.println(sql);
      stmt = conn.prepareStatement(sql);
      // The same Id fills all three placeholders, so one input is tried as id, barcode and
      // alternate barcode.
      stmt.setString(1, Id);
      stmt.setString(2, Id);
      stmt.setString(3, Id);
      ResultSet rs = stmt.executeQuery();
      productoNoEncontrado = true;
      // If more than one row matches, each overwrites the fields and the last row's values remain.
      while (rs.next()) {
        tipoEspecial = rs.getString("TIPO_ESPECIAL");
        // Returning here leaves productoNoEncontrado true and skips the not-found message, so
        // LoadLotesProducto also does nothing.
        if (NCPorGiftCard) {
          if("NA".equals(tipoEspecial)){
            Ap.getMensajeError("Solo puede agregar productos de tipo Giftcard para este tipo de Documento.");
            return;
          }
        }
        EsServicio.setText(rs.getString("id_tipo_producto"));
        // Type "4" is refused and the code is cleared, which callers use to send focus back to the
        // code field.
        if (EsServicio.getText().equals("4")) {
          Ap.GetMessage("No se puede comprar combos.", 1, "");
          this.codigo.setText("");
          return;
        }
        productoNoEncontrado = false;
        this.fovial = rs.getDouble("fovial");
        this.cotrans = rs.getDouble("cotrans");
        this.fosalud = rs.getDouble("fosalud");
        codigo.setText(rs.getString("id_producto"));
        idProducto.setText(rs.getString("id_producto"));
        Descripcion.setText(rs.getString("nombre_producto"));
        // Adjustments use the average cost (including retaceo) instead of the last purchase price.
        // CostoIva is that cost × (1 + IVA), e.g. 10 × 1.13 = 11.3.
        Costo.setText(GeneralTools.FormatValue("#.#######",(esAjuste?rs.getDouble("PRECIO_PROMEDIO"):rs.getDouble("precio_compra"))));
        // Saved before the unit list is rebuilt: adding the first item to the emptied combo
        // selects it, which runs unidadMedida_actionPerformed and recomputes Costo as CostoBase ×
        // that unit's presentation.
        CostoBase.setText(Costo.getText());
        CostoIva.setText(GeneralTools.FormatValue("#.#####",(esAjuste?rs.getDouble("PRECIO_PROMEDIO")* (1 + IVA):rs.getDouble("precio_compra") * (1 + IVA))));
        Presentacion.setText(GeneralTools.FormatValue("#.######",rs.getDouble("presentacion")));
        idFamilia.setText(rs.getString("id_producto_familia"));
        // The selection is made with a new bean built from the gravado value, so whether it
        // matches an existing entry depends on that bean's equality.
        tipoGravamen.setSelectedItem(new beansTipoGravamenes(rs.getString("gravado"), ""));
        unidadesCaja.setText(rs.getString("presentacion"));
        unidadMedida.removeAllItems();
        System.out.println(rs.getString("id_unidad_medida_compra"));
        System.out.println(rs.getString("UMC"));
        System.out.println(rs.getString("presentacion"));
        // Outside adjustments the purchase unit comes first, with the product's presentation; the
        // sale unit always has presentation "1". An adjustment therefore offers only the sale
        // unit.
        if(!esAjuste){
          unidadMedida.addItem(new beansUnidadMedida(rs.getString("id_unidad_medida_compra"),
                                                   rs.getString("UMC"), rs.getString("presentacion")));
        }
        unidadMedida.addItem(new beansUnidadMedida(rs.getString("id_unidad_medida_venta"),
                                                   rs.getString("UMV"), "1"));
        aplicaCesc = rs.getString("APLICA_CESC");
        this.isr = rs.getDouble("isr");
        // Lot and expiry are editable only for type "1" outside purchase orders; both are cleared
        // in either case.
        if (rs.getString("id_tipo_producto").equals("1") && !esOrdenCompra) {
          Lote.setEditable(true);
          Lote.setText("");
          Vencimiento1.setEditable(true);
          Vencimiento1.setText("");
        } else {
          Lote.setEditable(false);
          Lote.setText("");
          Vencimiento1.setEditable(false);
          Vencimiento1.setText("");
        }
        System.out.println("entro");
      }
      rs.close();
      stmt.close();
      // Reached with the flag still true when no row matched.
      if (productoNoEncontrado) {
        Ap.GetMessage("El producto no existe.", 1, "");
        codigo.grabFocus();
      }
    } catch (Exception e) {
      Ap.GetMessage(e.toString(), 1, "");
    } finally {
      try {
        if (stmt != null) {
          stmt.close();
        }
      } catch (Exception e2) {
        System.out.println(e2);
      }
    }
  }

  /**
   * Clears the entry fields but leaves codigo, idProducto, the unit list, Presentacion, CostoBase,
   * the warehouse and the cost center untouched. The charge lines in AgregarProductos rely on the
   * warehouse and cost center carrying over.
   */
  private void limpiarPantalla() {
    Descripcion.setText("");
    nombreProducto.setText("");
    Existencia.setText("");
    this.reservadas.setText("");
    this.Descuento.setText("");
    this.Costo.setText("");
    this.CostoIva.setText("");
    this.Cantidad.setText("");
    this.Descuento.setText("");
    // Resets the tax type to its first entry, which AgregarProductos rejects until a real type is
    // set.
    this.tipoGravamen.setSelectedIndex(0);
    Lote.setText("");
    Vencimiento1.setText("");
  }

  /**
   * Used by both the window close button and Esc. It clears the public outputs and marks
   * volverCargar "No" so the caller can tell nothing was added.
   */
  private void this_windowClosing(WindowEvent e) {
    idProducto.setText("");
    this.nombreProducto.setText("");
    volverCargar.setText("No");
    this.dispose();
  }

  /**
   * The code field itself is handed to the modal search dialog; once that dialog returns, a
   * non-empty code is loaded the same way as typing it and pressing Enter.
   */
  private void jButton1_actionPerformed(ActionEvent e) {
    ListaProductosCompraBusqueda lp =
      new ListaProductosCompraBusqueda(new Frame(), "Lista Productos", true,
                                FrameMain.conn,codigo,new JTextField(),new JTextField(),new JTextField());
    lp.setVisible(true);
    if (!codigo.getText().equals("")) {
      LoadOtherValues(codigo.getText());
      LoadLotesProducto(codigo.getText());
      // Coupon and gift-card products always go in as one unit.
      if (!"NA".equals(tipoEspecial)) {
        Cantidad.setText("1");
        Cantidad.setEditable(false);
      } else {
        Cantidad.setEditable(true);
      }
      // Type "3" gets an editable description and a fixed quantity of 1.
      if (EsServicio.getText().equals("3")) {
          Descripcion.setEditable(true);
          Descripcion.setSelectionStart(0);
          Cantidad.setText("1");
      } else {
        Descripcion.setEditable(false);

      }
      idProducto.setText(codigo.getText());
      nombreProducto.setText(Descripcion.getText());
      // LoadOtherValues clears the code for a refused product, so this sends focus back to the
      // code field in that case.
      if(!codigo.getText().equals("")){
          Costo.grabFocus();
          Costo.setSelectionStart(0);
      }
      else{
          codigo.grabFocus();
      }
     
    }
  }

  /**
   * Any key other than F1 or Enter clears the form, so typing a new code discards the previous
   * product's values.
   */
  private void Codigo_keyReleased(KeyEvent e) {

    if (e.getKeyCode() == KeyEvent.VK_F1) {
      jButton1.doClick();
    }
    // Enter: carga el producto; admite el formato cantidad*codigo
    else if (e.getKeyCode() == KeyEvent.VK_ENTER) {
      // "3*ABC" puts 3 in Cantidad and loads code ABC. The prefix is not checked here;
      // AgregarProductos rejects it later if it is not a number.
      if (codigo.getText().indexOf("*") >= 0) {
        try {
          Cantidad.setText(codigo.getText().substring(0, codigo.getText().indexOf("*")));
          codigo.setText(codigo.getText().substring(codigo.getText().indexOf("*") + 1));
          LoadOtherValues(codigo.getText());
          LoadLotesProducto(codigo.getText());
          // Unlike the plain Enter path, the typed quantity is kept here unless the product is a
          // coupon or gift card.
          if (!"NA".equals(tipoEspecial)) {
            Cantidad.setText("1");
            Cantidad.setEditable(false);
          }
          if (EsServicio.getText().equals("3")) {
            Descripcion.setEditable(true);
            Descripcion.setSelectionStart(0);
          } else {
            Descripcion.setEditable(false);
          }
          idProducto.setText(codigo.getText());
          nombreProducto.setText(Descripcion.getText());
        }
        catch (Exception e1) {
          Ap.GetMessage("Se produjo un error",1, "");
          System.out.println(e1);
        }
      } else {
        // Without a star the quantity is blanked for normal products and set to 1 for type "3".
        // Focus moves to the unit combo when it is enabled, otherwise to Costo.
        LoadOtherValues(codigo.getText());
        LoadLotesProducto(codigo.getText());
        if (productoNoEncontrado) {
          idProducto.grabFocus();
          idProducto.setSelectionStart(0);
        } else if (EsServicio.getText().equals("3")) {
          Descripcion.setEditable(true);
          Descripcion.setSelectionStart(0);
          Cantidad.setText("1");
          Costo.grabFocus();
          Costo.setSelectionStart(0);
        } else {
          Descripcion.setEditable(false);
          Cantidad.setText("");
          if(unidadMedida.isEnabled()){
              unidadMedida.grabFocus();
          }
          else{
              Costo.grabFocus();
              Costo.setSelectionStart(0);
          }
        }
        idProducto.setText(codigo.getText());
        nombreProducto.setText(Descripcion.getText());
      }
      // Applied after both paths so a special product's quantity is locked and a normal one's is
      // unlocked again.
      if (!"NA".equals(tipoEspecial)) {
        Cantidad.setText("1");
        Cantidad.setEditable(false);
      } else {
        Cantidad.setEditable(true);
      }
    } else {
      limpiarPantalla();
    }
  }

  private void Lote_actionPerformed(ActionEvent e) {
  }

  private void jButton2_actionPerformed(ActionEvent e) {

    AgregarProductos();
    
  }

  /**
   * Public and re-entrant: it calls itself for each charge line, and each call ends by disposing
   * the dialog. Checks run in a fixed order and stop at the first failure, leaving the dialog open
   * with focus on the field at fault.
   */
  public void AgregarProductos() {

    // verificar los datos ingresados
    if (Descripcion.getText().length() == 0) {
      Ap.GetMessage("Debe de Seleccionar el producto a ingresar", 3, "Mensaje");
      return;
    }

    if (Cantidad.getText().length() == 0) {
      Ap.GetMessage("Debe digitar la cantidad a Ingresar",3, "Mensaje");
      Cantidad.grabFocus();
      Cantidad.setSelectionStart(0);

      return;
    }
    if(!GeneralTools.isCurrencyByJava(Costo.getText().replaceAll("", ""))){
      Ap.GetMessage("El costo no es valido.",3, "Mensaje");
      Costo.grabFocus();
      Costo.setSelectionStart(0);
      return;
    }
    if (Cantidad.getText().equals("0")) {
      Ap.GetMessage("Las Unidades a ingresar no pueden ser cero",3, "Mensaje");
      Cantidad.setSelectionStart(0);
      return;
    }
    if (!GeneralTools.isCurrencyByJava(Cantidad.getText())) {
      Ap.GetMessage("Digite un numero valida en las unidades",3, "Mensaje");
      Cantidad.grabFocus();
      Cantidad.setSelectionStart(0);
      return;
    }
    // A lot and a full ten-character expiry are required only for type "1" outside purchase
    // orders.
    if ((EsServicio.getText().equals("1") && !esOrdenCompra)&&
                                            (Vencimiento1.getText().length() == 0 || Vencimiento1.getText().length()<10 || Lote.getText().equals(""))) {
      Ap.GetMessage("El lote y La fecha de Vencimiento no son validos.",3, "Mensaje");
      Vencimiento1.grabFocus();
      Vencimiento1.setSelectionStart(0);

      return;
    }
    // The typed date is parsed by position and formatted back. A lenient Calendar rolls impossible
    // days forward, e.g. day 31 of a 30-day month becomes day 1 of the next, so the round trip
    // differs and the date is rejected.
    if ((EsServicio.getText().equals("1") && !esOrdenCompra)) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        Calendar cal = Calendar.getInstance();
        try{
          cal.set(Integer.parseInt(Vencimiento1.getText().substring(0,4)), Integer.parseInt(Vencimiento1.getText().substring(5,7))-1, Integer.parseInt(Vencimiento1.getText().substring(8,10)));
        }
        catch(Exception e){
          System.out.println(e.getMessage());
          Ap.GetMessage("La fecha de Vencimiento no es valida.",3, "Mensaje");
          Vencimiento1.grabFocus();
          Vencimiento1.setSelectionStart(0);
          return;
        }
        System.out.println(cal.getTime());
        System.out.println(sdf.format(cal.getTime()));
        if(!sdf.format(cal.getTime()).equals(Vencimiento1.getText())){
          Ap.GetMessage("La fecha de Vencimiento no es valida.",3, "Mensaje");
          Vencimiento1.grabFocus();
          Vencimiento1.setSelectionStart(0);
          return;
        }
    }

    // A blank discount counts as 0 percent.
    if (Descuento.getText().length() == 0) {
      Descuento.setText("0");
    }
    if (!Gt.IsCurrency(Descuento.getText())) {
      Ap.GetMessage("Digite un numero valida en los descuentos",3, "Mensaje");
      return;
    }
    // Index 0 is the placeholder entry loaded in the constructor.
    if (bodega.getSelectedIndex()==0) {
      Ap.GetMessage("Debe de elegir la bodega.",1, "");
      return;
    }
    if (tipoGravamen.getSelectedIndex()==0) {
      Ap.getMensajeError("Debe de seleccionar el tipo de gravamen");
      return;
    }

    // Only enforced while the combo is enabled, which depends on the cost-center setting and on
    // purchase-order mode.
    if (comboCentrosCostos.isEnabled()) {
      if (comboCentrosCostos.getSelectedIndex()<1) {
        Ap.GetMessage("Debe de elegir un centro de costo.",1, "");
        return;
      }
    }
    double Unidades2 = 0.00;
    double Bonificacion2 = 0.00;
    double totalcobrar = 0.00;
    String Af = "";
    // Thousands separators are stripped before parsing, e.g. "1,200" becomes "1200".
    Cantidad.setText(Cantidad.getText().replaceAll(",", ""));
    double precioUnitario = 0.00;
    precioUnitario = Double.parseDouble(Costo.getText().replaceAll(",", ""));

    beanCompra bean = new beanCompra();
    bean.setUnidades(Double.parseDouble(Cantidad.getText().replaceAll(",", "")));
    bean.setDescripcion(Descripcion.getText());
    bean.setDescuento(Double.parseDouble(Descuento.getText().replaceAll(",", "")));
    bean.setPrecioCompraSinImpuestos(precioUnitario);
    // Line total before discount: quantity × unit cost without tax, e.g. 3 × 2.50 = 7.50.
    totalcobrar = (Double.parseDouble(Cantidad.getText().replaceAll(",", "")) +
                   Unidades2) * precioUnitario;

    // The tax type id "No", "Si" or "Ns" decides which one of the exempt, taxed or not-subject
    // amounts receives the total. The discount is a percent: 7.50 with 10 gives 7.50 − 0.75 =
    // 6.75. For any other id none of these setters is called.
    if (((beansTipoGravamenes)tipoGravamen.getSelectedItem()).getIdTipoGravamen().equals("No")) {
      bean.setExenta(Gt.round(totalcobrar - (totalcobrar * (Double.parseDouble(Descuento.getText()) / 100)), 2));
      bean.setGravada(0.00);
      bean.setNoSujeto(0.00);
    }
    if (((beansTipoGravamenes)tipoGravamen.getSelectedItem()).getIdTipoGravamen().equals("Si")) {
      bean.setExenta(0.00);
      bean.setGravada(Gt.round(totalcobrar - (totalcobrar * (Double.parseDouble(Descuento.getText()) / 100)), 2));
      bean.setNoSujeto(0.00);
    }
    if (((beansTipoGravamenes)tipoGravamen.getSelectedItem()).getIdTipoGravamen().equals("Ns")) {
      bean.setExenta(0.00);
      bean.setGravada(0.00);
      bean.setNoSujeto(Gt.round(totalcobrar - (totalcobrar * (Double.parseDouble(Descuento.getText()) / 100)), 2));
    }

    System.out.println(EsServicio.getText());
    // Lot and expiry are stored only for type "1"; other products get empty strings.
    if (EsServicio.getText().equals("1")) {
      bean.setLote(Lote.getText());
      bean.setFechaVencimiento(Vencimiento1.getText());
    } else {
      bean.setLote("");
      bean.setFechaVencimiento("");
    }

    bean.setIdProducto(idProducto.getText());
    bean.setPresentacion(Double.parseDouble(Presentacion.getText().replaceAll(",", "")));
    bean.setUnidadMedida(unidadMedida.getSelectedItem().toString());
    bean.setUnidadesUtilizadas(0.0);
    bean.setIdFamilia(idFamilia.getText());
    bean.setIdTransaccion("");
    bean.setIdTipoProducto(EsServicio.getText());
    // The warehouse entry supplies the line's sucursal id and name.
    bean.setIdSucursal(((beansSucursales)bodega.getSelectedItem()).getId());
    bean.setNombreSucursal(((beansSucursales)bodega.getSelectedItem()).getNombre());
    // ISR is taken on the undiscounted total, which is already net of IVA. For
    // example, 100 with isr 10 gives 100 × 10 / 100 = 10.00.
    bean.setIsr(Gt.round(totalcobrar*isr/100,2));
    if(aplicaCesc.equals("Si")){

    }else if(aplicarCesc.isSelected()){

    }
    // The line stores the rate, not an amount, and only when the caller applies IVA and the tax
    // type is "Si"; e.g. 0.13.
    if(aplicaIva == false){
      bean.setIva(0.00);
    }else if(((beansTipoGravamenes)tipoGravamen.getSelectedItem()).getIdTipoGravamen().equals("Si")){
      bean.setIva(IVA);
    }
    else{
        bean.setIva(0.00);
    }
    if(comboCentrosCostos.isEnabled()){
      bean.setIdCentroCosto(((beansGenericoString)comboCentrosCostos.getSelectedItem()).getId());
    }
    // Cleared first so a number left from a previous line cannot satisfy the check below.
    numCupon.setText("");
    if (!"NA".equals(tipoEspecial)) {
      // En caso de aplicar cupon.
      DatosCupon ds = new DatosCupon(this, null, true, 
                                 "CU".equals(tipoEspecial)?"Cupon":"Giftcard",
                                 conn, 
                                 numCupon, 
                                 titularCupon, 
                                 CostoIva.getText(),idOperacion, fechaCupon);
      // The coupon dialog receives the cost with IVA and the operation id. If either the number or
      // the holder is still empty after it closes, nothing is added and this dialog stays open.
      ds.setVisible(true);
      bean.setNumCupon(numCupon.getText());
      bean.setDescripcionCupon(titularCupon.getText());
      bean.setFechaCupon(fechaCupon.getText());
      if(numCupon.getText().length() < 1 || titularCupon.getText().length() < 1){
        return;
      }
      
    }
    // The main line is added before any FOVIAL, COTRANS or FOSALUD lines, so they follow it in the list.
    vectorFactura.add(bean);

    
    // The charges are copied and the fields zeroed before the nested calls, because each nested
    // AgregarProductos reruns this check. LoadOtherValues then reloads them from the charge
    // product's own row. Each charge becomes a separate line costed at the stored amount per unit,
    // with the same quantity; FOSALUD is a percentage, so its line is one unit costed at that
    // percent of the line total before discount. If no product has that code, Descripcion stays
    // empty and the nested call stops at its first check.
    if(fovial> 0 || cotrans>0 || fosalud>0){
        // The quantity is read before the fields are cleared for the first charge line.
        cantidad = GeneralTools.stringToDouble(Cantidad);
        vfovial = fovial;
        vcotrans = cotrans;
        vfosalud = fosalud;
        fovial = 0.0;
        cotrans = 0.0;
        fosalud = 0.0;

        // FOVIAL line: quantity 10 with 0.20 per unit gives 10 × 0.20 = 2.00.
        if(vfovial > 0){
            limpiarPantalla();
            LoadOtherValues("FOVIAL");
            Costo.setText(Double.toString(vfovial));
            CostoIva.setText(Double.toString(vfovial));
            Cantidad.setText(Double.toString(cantidad));
            AgregarProductos();
        }
        if(vcotrans > 0){
            limpiarPantalla();
            LoadOtherValues("COTRANS");
            Costo.setText(Double.toString(vcotrans));
            CostoIva.setText(Double.toString(vcotrans));
            Cantidad.setText(Double.toString(cantidad));
            AgregarProductos();
        }
        // totalcobrar is this call's local, so the FOSALUD line still uses the main line's total
        // after the other charges were added: a 50.00 total with 5 percent gives one unit at 2.50.
        if(vfosalud > 0){
            limpiarPantalla();
            LoadOtherValues("FOSALUD");
            Costo.setText(Double.toString(Gt.round(totalcobrar * (vfosalud / 100), 2)));
            CostoIva.setText(Costo.getText());
            Cantidad.setText("1");
            AgregarProductos();
        }
        
      
    }
    
 // The fields are reset before disposing; the caller's modal setVisible then returns and it can
 // read volverCargar.
 Cantidad.setText("0");
 Descuento.setText("0");
 Costo.setText("");
 Lote.setText("");
 Vencimiento1.setText("");
 volverCargar.setText("Si");
this.dispose();
  }

  /**
   * Enter in the lot field moves to the expiry field.
   */
  private void Lote_keyReleased(KeyEvent e) {
    if(e.getKeyCode() == KeyEvent.VK_ENTER){
      Vencimiento1.grabFocus();
    }
  }

  private void Costo_mouseReleased(MouseEvent e) {
    
  }

  private JTextField CostoIva = new JTextField();
  private JLabel jLabel10 = new JLabel();

  /**
   * Attached to Cantidad, not to a field of this name.
   */
  private void Unidades_keyReleased(KeyEvent e) {
    if(e.getKeyCode() == KeyEvent.VK_ENTER){
      Descuento.grabFocus();
    }
  }

  /**
   * Enter moves on to the lot when it is editable, else to the warehouse, and otherwise adds the
   * line.
   */
  private void Descuento_keyReleased(KeyEvent e) {
    if(e.getKeyCode() == KeyEvent.VK_ENTER){
      if(Lote.isEditable()){
        Lote.grabFocus();
      }else if(bodega.isEnabled()){
        bodega.grabFocus();
      }else{
        jButton2.doClick();
      }
    }
  }

  /**
   * Enter goes to the expiry field for type "1", otherwise it adds the line.
   */
  private void Gravado_keyReleased(KeyEvent e) {
    if(e.getKeyCode() == KeyEvent.VK_ENTER){
      if(EsServicio.getText().equals("1")){
        Vencimiento1.grabFocus();
      }else{
        jButton2.doClick();
      }
    }
  }

  /**
   * Recomputed on every key that leaves a valid number, e.g. 10 with IVA 0.13 gives 11.3. This
   * happens even when CostoIva is disabled.
   */
  private void Costo_keyReleased(KeyEvent e) {
    if(Gt.IsCurrency(Costo.getText().replaceAll(",", ""))){
      CostoIva.setText(GeneralTools.FormatValue("#.#####",Double.parseDouble(Costo.getText().replaceAll(",", ""))*(IVA+1)));
    }
    if(e.getKeyCode() == KeyEvent.VK_ENTER){
      if(CostoIva.isEnabled()){
         CostoIva.grabFocus();
      }
      else{
        Cantidad.grabFocus();
      }
    }
  }

  /**
   * The reverse of Costo_keyReleased: 11.3 / 1.13 gives 10. Results are rounded to five decimals,
   * so going back and forth can shift the last digit.
   */
  private void CostoIva_keyReleased(KeyEvent e) {
    if(Gt.IsCurrency(CostoIva.getText().replaceAll(",", ""))){
      Costo.setText(GeneralTools.FormatValue("#.#####",Double.parseDouble(CostoIva.getText().replaceAll(",", ""))/(IVA+1)));
    }
    if(e.getKeyCode() == KeyEvent.VK_ENTER){
      Cantidad.grabFocus();
    }
 
  }

  /**
   * Each focus handler only resets the caret to the start of its field.
   */
  private void Costo_focusGained(FocusEvent e) {
    Costo.setSelectionStart(0);
  }

  private void CostoIva_focusGained(FocusEvent e) {
    CostoIva.setSelectionStart(0);
  }

  private void Cantidad_focusGained(FocusEvent e) {
    Cantidad.setSelectionStart(0);
  }

  private void Descuento_focusGained(FocusEvent e) {
    Descuento.setSelectionStart(0);
  }

  /**
   * Enter in the expiry field goes to the warehouse if enabled, otherwise it adds the line.
   */
  private void Vencimiento1_keyReleased(KeyEvent e) {
    if(e.getKeyCode() == KeyEvent.VK_ENTER){
      if(bodega.isEnabled()){
        bodega.grabFocus();
      }else{
        jButton2.doClick();
      }
    }
  }

  private void Descripcion_focusGained(FocusEvent e) {
  }

   /**
    * Runs after LoadOtherValues and does nothing when that lookup failed. Gt.loadStock fills
    * available, reserved and consignment for FrameMain.IdSucursal; type "3" always shows 0
    * available.
    */
   private void LoadLotesProducto(String IdProducto){
    if(productoNoEncontrado){
      return;
    }
    try {
        Gt.loadStock(conn, IdProducto, FrameMain.IdSucursal, Existencia, reservadas, consignacion);
        if(!EsServicio.getText().equals("3")){
            Descripcion.setEditable(false);
        }else{
            Existencia.setText("0");
            Descripcion.setEditable(true);
        }
    }
    catch (Exception e) {
      System.out.println(e);
    }
  }

  private void jTable1_mouseClicked(MouseEvent e) {

  }

  private void upc_actionPerformed(ActionEvent e) {

  }

  private void bodega_keyReleased(KeyEvent e) {
    if(e.getKeyCode() == KeyEvent.VK_ENTER){
      jButton2.doClick();
    }
  }

  public boolean isEsOrdenCompra() {
    return esOrdenCompra;
  }

  /**
   * Purchase-order mode hides the cost center, so AgregarProductos neither requires nor stores
   * one. It also drops the lot and expiry rules in both loading and adding. Passing false enables
   * the cost center combo whatever the cost-center setting is.
   */
  public void setEsOrdenCompra(boolean esOrdenCompra) {
    this.esOrdenCompra = esOrdenCompra;
    comboCentrosCostos.setEnabled(!esOrdenCompra);
    comboCentrosCostos.setEditable(!esOrdenCompra);
    comboCentrosCostos.setVisible(!esOrdenCompra);
    jLabel1.setVisible(!esOrdenCompra);
  }
  /**
   * Guarded because the emptied list has no selection. Example: CostoBase 0.50 and presentation 12
   * give Costo 6, and CostoIva 6 × 1.13 = 6.78.
   */
  private void unidadMedida_actionPerformed(ActionEvent e) {
    if(unidadMedida.getSelectedIndex() >= 0){
        Presentacion.setText(((beansUnidadMedida)unidadMedida.getSelectedItem()).getPresentacion());
        unidadesCaja.setText(((beansUnidadMedida)unidadMedida.getSelectedItem()).getPresentacion());
        Costo.setText(GeneralTools.FormatValue("#.#######", GeneralTools.stringToDouble(CostoBase) * GeneralTools.stringToDouble(unidadesCaja)));
        CostoIva.setText(GeneralTools.FormatValue("#.#####", GeneralTools.stringToDouble(Costo) * (1 + IVA)));
    }
  }

  /**
   * Enter in the unit combo moves to Costo.
   */
  private void unidadMedida_keyReleased(KeyEvent e) {
    if(e.getKeyCode() == KeyEvent.VK_ENTER){
      Costo.grabFocus();
      Costo.setSelectionStart(0);
    }
  }

  /**
   * Reloads the cost centers for the chosen warehouse when they are in use. With exactly two
   * entries, the placeholder and one center, that center is picked automatically.
   */
  private void bodega_actionPerformed(ActionEvent e) {
    if (ConstantesSistema.getUTILIZAR_CENTROS_COSTOS()) {
      Combos.getCentrosCostos(conn, ((beansSucursales)bodega.getSelectedItem()).getId(), comboCentrosCostos, "-Seleccione-");
    }
    System.out.println(comboCentrosCostos.getItemCount());
    if (comboCentrosCostos.getItemCount()==2) {
      comboCentrosCostos.setSelectedIndex(1);
    }
  }

    public void setNCPorGiftCard(Boolean NCPorGiftCard) {
        this.NCPorGiftCard = NCPorGiftCard;
    }

    public Boolean getNCPorGiftCard() {
        return NCPorGiftCard;
    }

    /**
     * Passed to the coupon dialog when a coupon or gift-card line is added.
     */
    public void setIdOperacion(String idOperacion) {
        this.idOperacion = idOperacion;
    }

    public String getIdOperacion() {
        return idOperacion;
    }

    /**
     * Reloads the product first, which resets the form fields like a new lookup does, and opens
     * the cost history only if the code is found.
     */
    private void listaProductoCosto_actionPerformed(ActionEvent e) {
        if(!codigo.getText().isEmpty()){
            LoadOtherValues(codigo.getText());
            if(productoNoEncontrado){
                return;
            }
            ListaProductoCosto a = new ListaProductoCosto(new JDialog(),"",true,conn,codigo.getText());
            a.setVisible(true);
        }else{
            Ap.GetMessage("Codigo no debe estar vacio .",3,"Mensaje de Sistema");
        }
    }
}

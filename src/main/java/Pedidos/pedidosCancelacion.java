/*
 * Turns a saved order into a sale document in a small Swing window. The window loads the order
 * header into read-only fields, lets the user pick a payment method and type cash to see the
 * change, and on Guardar copies the order row and its detail lines under a new operation id inside
 * a transaction. The constructor runs jbInit, fills the payment-method and document-type combos,
 * loads the order, then picks between the correlative combo and a typed document number from the
 * branch's cash-box type and a system setting. Each window activation reloads correlatives and
 * order data unless a save is running. The save runs on guardarThread; once it reaches the
 * database work it always closes the window and refreshes the parent list. When electronic
 * invoicing applies to the branch, the save also registers, generates and sends a DTE and prints
 * only when it was emitted.
 */
package Pedidos;

import AbonosCuenta.CreditosAbonosNuevo;

import Beans.beanFarOperacionesFormasPago;
import Beans.beanFormasPago;
import Beans.beansCorrelativoString;
import Beans.beansDTE;
import Beans.beansGenericoString;

import BeansRepository.beansTipoDocumentos;

import Farmacias.FrameMain;
import Farmacias.LogIn;
import Farmacias.pantallaLoader;

import Listas.ListaClienteDTE;

import Permisos.SeguridadClase;

import Tools.ApplicationMessages;
import Tools.ConnectionTools;
import Tools.ConstantesSistema;
import Tools.DTETools;
import Tools.GeneralTools;
import Tools.ReportManager;

import Ventas.SalidaFacturaTools;
import Ventas.SalidaFacturaVueltos;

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
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

/**
 * The constructor casts its Frame argument to pedidosCancelacionAdministrador and keeps it,
 * because this_windowClosing calls its LoadTable after every close path. All database work in this
 * class goes through the one Connection handed in, except the cash-box checks in the click
 * handler, which use FrameMain.conn.
 */
public class pedidosCancelacion extends JFrame {
    private JPanel jPanel1 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    /**
     * Kept in a field so that windowClosing and windowClosed can both remove the same global
     * dispatcher. Without the removal, the closed window would go on seeing every key event in the
     * application.
     */
    private KeyEventDispatcher dispatcherTeclas;
    /**
     * Holds the order's credit days. It is read-only, so the click handler's check for payment
     * method "2" can only pass if the stored order already has nonzero days.
     */
    private JTextField DiasCredito = new JTextField();
    private JLabel jLabel14 = new JLabel();
    private JComboBox idFormaPago = new JComboBox();
    private JLabel jLabel5 = new JLabel();
    private JLabel jLabel110 = new JLabel();
    private JPanel jPanel2 = new JPanel();
    private XYLayout xYLayout2 = new XYLayout();
    public JButton jButton1 = new JButton();
    private Vector vectorFormasPago = new Vector();
    private Vector VendedorVector = new Vector();
    /**
     * These four fields are never added to a panel. They hold the order's bank id, reference,
     * vendor and holder from LoadDatosGeneral, and guardar copies them into the single payment
     * row. idBanco starts at "0" so that parseInt has a number before any load.
     */
    private JTextField idBanco = new JTextField("0");
    private JTextField numReferencia = new JTextField("");
    private JTextField idVendedor = new JTextField("");
    private JTextField titularReferencia = new JTextField("");
    private JTextField numDocumento = new JTextField();
    private JLabel jLabel15 = new JLabel();
    private JLabel jLabel16 = new JLabel();
    private JTextField nombreCliente = new JTextField();
    private JTextField clienteLimiteCredito = new JTextField();
    private JTextField clienteDiasCredito = new JTextField();
    private JLabel jLabel18 = new JLabel();
    private JComboBox nombreTipoDocumento = new JComboBox();
    private JLabel jLabel111 = new JLabel();
    private JTextField Total = new JTextField();
    private JLabel jLabel6 = new JLabel();
    public JTextField efectivo = new JTextField();
    public JTextField vuelto = new JTextField();
    private JLabel jLabel7 = new JLabel();
    private JLabel jLabel8 = new JLabel();
    /**
     * Cast from the constructor's Frame argument and used only to reload its table when this
     * window closes.
     */
    private pedidosCancelacionAdministrador parent = null;
    /**
     * Shared connection. It also carries the transaction opened by GeneralTools.START_TRANSACTION
     * in guardar.
     */
    private Connection conn = null;
    /**
     * Primary key of the source order. It is concatenated directly into every query that reads or
     * copies the order.
     */
    public String idPedido = "";
    private ApplicationMessages Ap = new ApplicationMessages();
    private GeneralTools Gt = new GeneralTools();
    Icon Save = new javax.swing.ImageIcon(getClass().getResource(Gt.IMAGEN_GUARDAR));
    /**
     * Flat storage for dataModel: the cells of each row follow one another, twelve per row, and
     * Nombrecolumns holds the twelve header names.
     */
    Vector columns = new Vector();
    Vector Nombrecolumns = new Vector();
    /**
     * Table model over the flat vector. Row count is the integer quotient of size by 12, so a
     * partial trailing row is not shown.
     */
    TableModel dataModel = new AbstractTableModel() {

            public int getColumnCount() { 
                return 12;
            }
    
            public int getRowCount() {  
                return columns.size() / 12;
            }
    
            public Object getValueAt(int row, int col) {
    // The expression reduces to 12*row+col. For example, row 2, column 3 reads element 27.
    return columns.elementAt(12*((row+1)-1)+col); 
    }
        
    public String getColumnName(int column) {
	return Nombrecolumns.elementAt(column).toString();
	}
	
  // Reads the class from row 0, so it throws if the vector is empty when a table asks for column
  // classes.
  public Class getColumnClass(int c) {return getValueAt(0, c).getClass();}

public boolean isCellEditable(int row, int col)  { return false;}

	public void setValueAt(Object aValue, int row, int column)
	   {
	   // Uses the same row-major index as getValueAt, then notifies listeners so a bound table
	   // repaints the cell.
	   columns.setElementAt(aValue, ((row*12)+column));
	   fireTableCellUpdated(row, column);
	   }
	};
  private String granContribuyente = "";
  private JTextField clienteGranContribuyente = new JTextField();
  /**
   * Used in the click handler to check permission option "365" before an installment payment
   * method is allowed.
   */
  private SeguridadClase s = new SeguridadClase();
  /**
   * Payment rows for the new operation. guardar clears and rebuilds it on each attempt, and each
   * element becomes one far_operaciones_formas_pago row.
   */
  private transient ArrayList<beanFarOperacionesFormasPago> listFormasPago = new ArrayList<>();
  /**
   * Set from the order in LoadDatosGeneral. guardar compares its string form with "1" to skip DTE
   * handling for that client.
   */
  private Long idCliente;
  private JComboBox<beansCorrelativoString> comboCorrelativo = new JComboBox<>();
  /**
   * Third element of the correlative array. guardar sets it to null first and assigns it only on
   * the non-electronic or type "9" path; the values "999" and "998" then switch numbering to
   * Gt.obtenerDocUnico.
   */
  private String docuni = "";
  DTETools dt = new DTETools();
  /**
   * Set by the DTE send step in guardar. When electronic invoicing applies and a DTE record
   * exists, it decides whether PrintForm runs.
   */
  Boolean emitidoDTE = false;
  /**
   * Collects the DOCUMENTO_DTE value of each document type, in the same order the types are added
   * to nombreTipoDocumento after its blank first entry.
   */
  private Vector impresionTipoDocumentoDTE = new Vector();
  /**
   * Client DTE delivery data for the order. The click handler fills it for its confirmation
   * question, and guardar clears it and fills it again before saving it with the new operation.
   */
  ArrayList<beansDTE> columnsDTE = new ArrayList<>();
  /**
   * The combos must be filled before LoadDatosGeneral runs, because that method selects items by
   * building beans that carry only an id. Any exception during setup is printed and the half-built
   * frame is still returned.
   */
  public pedidosCancelacion(Frame parent,Connection conn,String _idPedido) {
    try {
      this.parent = (pedidosCancelacionAdministrador)parent;
      this.conn = conn;
      idPedido = _idPedido;
      
      jbInit();
      this.setResizable(false);
      Gt.loadFormasPagoParaVenta(conn, this.idFormaPago);
      loadTipoOperaciones();
      LoadDatosGeneral();
      this.Gt.centerFrame(this);
       this.setIconImage(GeneralTools.iconoWifin);
      // idCambioSucursal and idTipoCajaCambioSucursal are parallel lists indexed by branch. If the
      // current branch is missing, indexOf gives -1, get throws, and the catch below skips the
      // rest of the setup.
      if(FrameMain.idTipoCajaCambioSucursal.get(FrameMain.idCambioSucursal.indexOf(FrameMain.IdSucursal)).toString().equals("3")){
        // Cash-box type "3" with system correlatives shows the combo, which jbInit placed at the
        // same spot as numDocumento, and hides the text field.
        if(ConstantesSistema.getUTILIAR_CORRELATIVOS_SISTEMA().equals("Si")){
            comboCorrelativo.setEnabled(true);
            comboCorrelativo.setVisible(true);
            this.numDocumento.setVisible(false);
        }
        else{
             this.numDocumento.setEditable(true);
             this.comboCorrelativo.setVisible(false);
             this.comboCorrelativo.setEnabled(false);
        }
      }
      else{
        // For every other cash-box type the typed field stays visible and becomes editable only
        // when correlatives are not system-managed; the combo stays hidden.
        if(!ConstantesSistema.getUTILIAR_CORRELATIVOS_SISTEMA().equals("Si")){
            this.numDocumento.setEditable(true);
            this.comboCorrelativo.setEnabled(false);
        }
        this.numDocumento.setVisible(true);
        this.comboCorrelativo.setVisible(false);
      }
    }
    catch(Exception e) { e.printStackTrace();}
  }
   private String email = "";
    /**
     * The content pane uses absolute bounds, while the two inner panels position their children
     * with XYLayout constraints.
     */
    private void jbInit() throws Exception {
    this.getContentPane().setLayout( null );
    this.setSize(new Dimension(400, 351));
    this.setTitle("Cancelacion de Documento");
    this.addWindowListener(
      new WindowAdapter() {
        public void windowClosing(WindowEvent e) {
        this_windowClosing(e);
        // Removed here as well as in windowClosed, because the ESC path calls this_windowClosing
        // directly without closing the window.
        KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(dispatcherTeclas);
      }
      public void windowClosed(WindowEvent e) {
        KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(dispatcherTeclas);
      }
      // Activation also fires when a modal dialog opened by this window closes, which is why
      // this_windowActivated returns early while a save is running.
      public void windowActivated(WindowEvent e) {
        this_windowActivated(e);
      }
      });
      
    jPanel1.setBounds(new Rectangle(5, 5, 385, 240));
    jPanel1.setBorder(BorderFactory.createEtchedBorder(1));
    jPanel1.setLayout(xYLayout1);
    DiasCredito.setFont(new java.awt.Font("Tahoma", 0, 13));
    DiasCredito.setText("0");
    DiasCredito.setEditable(false);
    jLabel14.setText("Dias Crédito:");
    jLabel14.setFont(new java.awt.Font("Tahoma", 0, 13));
    idFormaPago.setFont(new java.awt.Font("Tahoma", 0, 13));
    idFormaPago.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent e) {
      formasPago_actionPerformed(e);
    }
    });
    // Enter on the payment combo moves focus to Guardar so the user can save from the keyboard.
    idFormaPago.addKeyListener(
      new KeyAdapter() {
        public void	keyReleased(KeyEvent e) {
        formasPago_keyReleased(e);
      }
    }
      );
    jLabel5.setFont(new java.awt.Font("Tahoma", 0, 13));
    jLabel5.setText("For.Pago:");
    jLabel110.setText("Nombre Cliente:");
    jLabel110.setFont(new java.awt.Font("Tahoma", 0, 13));
    jLabel110.setToolTipText("null");
    jPanel2.setBounds(new Rectangle(75, 250, 315, 65));
    jPanel2.setLayout(xYLayout2);
    jPanel2.setBorder(BorderFactory.createEtchedBorder(1));
    jButton1.setText("Guardar");
    jButton1.setMargin(new Insets(1, 2, 1, 2));
    jButton1.setFont(new java.awt.Font("Tahoma", 0, 13));
    jButton1.setHorizontalTextPosition(SwingConstants.CENTER);
    jButton1.setVerticalTextPosition(SwingConstants.BOTTOM);
    jButton1.setIcon(Save);
    jButton1.setBounds(new Rectangle(5, 250, 65, 65));
    jButton1.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent e) {
      jButton1_actionPerformed(e);
    }
    });
    numDocumento.setFont(new java.awt.Font("Tahoma", 0, 13));
    numDocumento.setEditable(false);
    numDocumento.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        DiasCredito1_actionPerformed(e);
      }
    });
    jLabel16.setText("Num.Documento:");
    jLabel16.setFont(new java.awt.Font("Tahoma", 0, 13));
    nombreCliente.setEditable(false);
    nombreCliente.setFont(new java.awt.Font("Tahoma", 0, 13));
    clienteLimiteCredito.setFont(new java.awt.Font("Tahoma", 0, 13));
    clienteLimiteCredito.setEditable(false);
    clienteLimiteCredito.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        DiasCredito1_actionPerformed(e);
      }
    });
    jLabel18.setText("Limite Credito:");
    jLabel18.setFont(new java.awt.Font("Tahoma", 0, 13));
    nombreTipoDocumento.setFont(new java.awt.Font("Tahoma", 0, 13));
    nombreTipoDocumento.setEnabled(false);
    jLabel111.setText("Tipo Doc.:");
    jLabel111.setFont(new java.awt.Font("Tahoma", 0, 13));
    jLabel111.setToolTipText("null");
    Total.setEditable(false);
    Total.setFont(new java.awt.Font("Tahoma", 0, 13));
    Total.setText("0.00");
    Total.setHorizontalAlignment(SwingConstants.LEFT);
    jLabel6.setText("Total:");
    jLabel6.setFont(new java.awt.Font("Tahoma", 0, 13));
    efectivo.setFont(new java.awt.Font("Tahoma", 0, 13));
    efectivo.setText("0.00");
    efectivo.setHorizontalAlignment(SwingConstants.LEFT);
    efectivo.setBackground(new Color(255, 255, 115));
    // Recomputes the change on every key release in the cash field.
    efectivo.addKeyListener(new KeyAdapter() {
      public void	keyReleased(KeyEvent e) {
        efectivo_keyReleased(e);
      }
    }
      );
    vuelto.setEditable(false);
    vuelto.setFont(new java.awt.Font("Verdana", 1, 10));
    vuelto.setText("0.00");
    vuelto.setHorizontalAlignment(SwingConstants.LEFT);
    vuelto.setBackground(new Color(255, 148, 148));
    jLabel7.setText("Efectivo:");
    jLabel7.setFont(new java.awt.Font("Tahoma", 0, 13));
    jLabel8.setText("Vuelto:");
    jLabel8.setFont(new java.awt.Font("Tahoma", 0, 13));
    comboCorrelativo.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        comboCorrelativo_actionPerformed(e);
      }
    });
    
    // Placed at the same spot as numDocumento below; the constructor makes only one of the two
    // visible.
    jPanel1.add(comboCorrelativo, new XYConstraints(103, 133, 70, 20));
    
    jPanel1.add(jLabel8, new XYConstraints(3, 213, 100, 15));
    jPanel1.add(jLabel7, new XYConstraints(3, 188, 100, 15));
    jPanel1.add(vuelto, new XYConstraints(103, 208, 80, 20));
    jPanel1.add(efectivo, new XYConstraints(103, 183, 80, 20));
    jPanel1.add(jLabel6, new XYConstraints(3, 163, 100, 15));
    jPanel1.add(Total, new XYConstraints(103, 158, 80, 20));
    jPanel1.add(jLabel111, new XYConstraints(3, 38, 100, 15));
    jPanel1.add(nombreTipoDocumento, new XYConstraints(103, 33, 195, 20));
    jPanel1.add(jLabel18, new XYConstraints(3, 113, 100, 15));
    jPanel1.add(clienteLimiteCredito, new XYConstraints(103, 108, 80, 20));
    jPanel1.add(nombreCliente, new XYConstraints(103, 8, 270, 20));
    jPanel1.add(jLabel16, new XYConstraints(3, 138, 100, 15));
    jPanel1.add(jLabel15, new XYConstraints(3, 83, 80, 15));
    jPanel1.add(numDocumento, new XYConstraints(103, 133, 80, 20));
    jPanel1.add(jLabel110, new XYConstraints(3, 13, 100, 15));
    jPanel1.add(jLabel5, new XYConstraints(3, 63, 100, 15));
    jPanel1.add(idFormaPago, new XYConstraints(103, 58, 195, 20));
    jPanel1.add(jLabel14, new XYConstraints(3, 88, 80, 15));
    jPanel1.add(DiasCredito, new XYConstraints(103, 83, 40, 20));
    this.getContentPane().add(jPanel2, null);
    this.getContentPane().add(jPanel1, null);
    this.getContentPane().add(jButton1, null);

        KeyboardFocusManager kfm = KeyboardFocusManager.getCurrentKeyboardFocusManager();
        // Registered on the global KeyboardFocusManager, so it sees keys for all windows; isActive
        // restricts the reaction to this one.
        kfm.addKeyEventDispatcher(dispatcherTeclas = new KeyEventDispatcher() {

            public boolean dispatchKeyEvent(KeyEvent ke) {
                // ESC released while this window is active closes it
                if(isActive())
                if (ke.getKeyCode() == KeyEvent.VK_ESCAPE && ke.getID() == 402) {
                    pedidosCancelacion.this.this_windowClosing(null);
                }
                // Returning false lets the event continue to its normal target, so ESC still
                // reaches the focused component.
                return false;
            }
        });

  }
  private void formasPago_actionPerformed(ActionEvent e) {

  }
  /**
   * Fills the document-type combo with a blank first entry, followed by the allowed operation
   * types for the current branch that have a print configuration. With electronic invoicing the
   * query joins the DTE form table and reads DOCUMENTO_DTE from it; otherwise it selects an empty
   * string under that alias, so the column read inside the loop works either way. Any error is
   * printed and leaves the combo with whatever was added so far.
   */
  private void loadTipoOperaciones()
  {
    try
    {
      Statement stmt = conn.createStatement();
      String sql = "SELECT a.id_tipo_operacion, a.nombre_tipo_operacion,a.columna_correlativo,b.documento_impresion,b.jasper,\n" +
                   "a.maximo_lineas, a.impresor,"+(ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL() ? "c.`DOCUMENTO_DTE`\n" : "'' as DOCUMENTO_DTE ")+" FROM far_tipo_operaciones a, far_tipo_operaciones_impresiones b "+
                   (ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL() ? ", far_tipo_operaciones_form_dte c\n" : "")+
                   " WHERE a.id_tipo_operacion=b.id_tipo_operacion AND b.id_sucursal= "+FrameMain.IdSucursal+"\n"+
                   (ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL() ? "AND a.`ID_TIPO_OPERACION` = c.`ID_TIPO_OPERACION`\n" : "")+
                   " AND a.id_tipo_operacion IN (2,3,11,101,103,9) ORDER BY id_TIPO_OPERACION";
      System.out.println(sql);
      // Placeholder at index 0, so an order whose type does not match any loaded row leaves no
      // real type selected.
      beansTipoDocumentos bean = new beansTipoDocumentos("","","","",null,"");
      nombreTipoDocumento.addItem(bean);
      ResultSet rs = stmt.executeQuery(sql);
      while(rs.next())
      {
        // The jasper blob is kept on the bean; PrintForm prints it when present and falls back to
        // the precompiled report otherwise.
        bean = new beansTipoDocumentos(rs.getString("id_TIPO_OPERACION"),rs.getString("nombre_TIPO_OPERACION"),rs.getString("impresor"),rs.getString("documento_impresion"),rs.getBlob("jasper"),ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL() ? rs.getString("DOCUMENTO_DTE") : "");
        impresionTipoDocumentoDTE.add(rs.getString("DOCUMENTO_DTE"));
        nombreTipoDocumento.addItem(bean);
      }
      rs.close();
      stmt.close();
    }
    catch(Exception e)
    {
      System.out.println(e);
    }
  }
  
  /**
   * Loads the order header into the fields. It runs again on every window activation outside a
   * save, so combo choices are reset to the stored order values each time, including after a
   * dialog closes.
   */
  public void LoadDatosGeneral()
  {
        try
        {
            // The constant 101 is returned as id_anticipo for the advance-payment branch below.
            // The query is an inner join on client and payment method, so an order whose client or
            // method row is missing returns nothing, and the fields keep their previous values.
            String sql = "select a.* , 101 as id_anticipo,  c.nombre_forma_pago,b.gran_contribuyente,b.limite_credito,b.dias_credito as cliente_dias_credito, b.email from far_operaciones a, far_clientes b, far_formas_pago c where a.id_cliente = b.id_cliente and a.id_forma_pago = c.id_forma_pago and a.id_operacion= "+idPedido;
            Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery(sql);
            while(rs.next())
            {
                this.idCliente = rs.getLong("ID_CLIENTE");
                DiasCredito.setText(rs.getString("dias_credito"));
                idBanco.setText(rs.getString("id_banco")); 
                numReferencia.setText(rs.getString("numero_referencia"));
                // The type combo is disabled, so this selection from the stored order fixes the
                // document type that guardar numbers and prints.
                nombreTipoDocumento.setSelectedItem(new beansTipoDocumentos(rs.getString("id_tipo_pedido")));
                titularReferencia.setText(rs.getString("titular_referencia"));
                nombreCliente.setText(rs.getString("nombre_cliente"));

                Total.setText(GeneralTools.FormatValue("#.##",rs.getDouble("total_con_iva")));
                clienteLimiteCredito.setText(GeneralTools.FormatValue("#.##",rs.getDouble("limite_credito")));
                clienteDiasCredito.setText(rs.getString("cliente_dias_credito"));
                // The advance-payment method is chosen only when the database name contains "jdr"
                // anywhere, including at its start, and the web advance equals the total exactly.
                // Total is formatted with "#.##" and has no grouping, so it parses.
                if(LogIn.getBaseDatos().indexOf("jdr") >= 0 && Gt.loadAnticipoWeb(conn, idPedido).doubleValue() == Double.parseDouble(Total.getText()) ){
                    idFormaPago.setSelectedItem(new beanFormasPago(rs.getString("id_anticipo")));
                    // The combo stays editable only when the chosen method has no installment
                    // count. Installment orders lock the method, and the next line locks the cash
                    // field too.
                    idFormaPago.setEnabled(((beanFormasPago)idFormaPago.getSelectedItem()).getNCuotas() == null);
                }
                else{
                    idFormaPago.setSelectedItem(new beanFormasPago(rs.getString("id_forma_pago")));
                    idFormaPago.setEnabled(((beanFormasPago)idFormaPago.getSelectedItem()).getNCuotas() == null);
                }
                efectivo.setEnabled(((beanFormasPago)idFormaPago.getSelectedItem()).getNCuotas() == null);
                idVendedor.setText(rs.getString("ID_VENDEDOR"));
                this.email =rs.getString("email");
            }
            rs.close();
            stmt.close();
        }
        catch(Exception e)
        {
            System.out.println(e);
        }
    }
  /**
   * Lets the save run while the click handler returns at once. The save button comes back when
   * it returns, so a save refused by a check can be corrected and tried again.
   */
  public class guardarThread extends Thread{
    /**
     * The button is re-enabled after guardar returns for any reason. When the save reached the
     * database the window is already disposed by then.
     */
    public void run(){
      guardar();
      jButton1.setEnabled(true);
    }
  }
  private void jButton1_actionPerformed(ActionEvent e) {
        // Filled before the checks so that the DTE confirmation further down can see whether the
        // client has delivery data.
        dt.llenarArregloDTE(conn,columnsDTE,idPedido);

        // Index 0 counts as no payment method chosen.
        if(idFormaPago.getSelectedIndex() == 0){
            Ap.GetMessage("Debe de seleccionar la FORMA DE PAGO (Credito o Contado).",3,"Mensaje");
            return;
        }

        // Method "2" needs credit days. An empty field or exactly "0" stops the save; other texts
        // are not parsed here.
        if(((beanFormasPago)idFormaPago.getSelectedItem()).getIdFormaPago().equals("2") && (this.DiasCredito.getText().length() == 0 || DiasCredito.getText().equals("0"))){
             Ap.GetMessage("Debe de Digitar los dias de Crédito.",3,"Mensaje");
             return;
        }
        // The combo is enabled only when the order's own method had no installments. This check
        // therefore catches a user switching to an installment method, while orders already locked
        // to installments skip it.
        if(idFormaPago.isEnabled()){
            if(((beanFormasPago)idFormaPago.getSelectedItem()).getNCuotas() != null){                
               if(!s.ValidarOpcion("365", FrameMain.idUsuario, conn, true, false, "Debe proporcionar permisos para facturar en cuotas."))
               {
                 Ap.GetMessage("No es posible facturar con la forma de pago seleccionada.", 1, "");
                 return;
               }
           }
        }
        // A result of "0" means the user has no open cash box, and the save is refused.
        String idCierre = Gt.loadCierreCaja(FrameMain.conn, FrameMain.IdSucursal);
        if(idCierre.equals("0")){
            this.Ap.GetMessage("No ha aperturado caja para este usuario: "+FrameMain.idUsuario,1,"");
            return;
        }
        // The maximum-cash check only warns; the save continues after the message.
        if(Gt.LoadMaxCaja(FrameMain.conn, FrameMain.IdSucursal) != 0){
            if(Gt.montoCajaV(FrameMain.conn, FrameMain.IdSucursal, idCierre, this.Total.getText().replaceAll(",", ""))){
              FrameMain.Ap.GetMessage("El monto en la caja supera el máximo asignado para la sucursal debe realizar una remesa.", 1, "");
            }
        }        

        if(ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL() && columnsDTE.size() < 1 && !Ap.getMensajePregunta("El cliente no tiene configurado datos de envios de DTE. ¿Aun asi desea continuar?")){
             return;
        }

        // Disabled before the thread starts so a second click cannot start a parallel save. It
        // also makes this_windowActivated skip reloads until the thread re-enables the button.
        jButton1.setEnabled(false);
        guardarThread gt = new guardarThread();
        gt.start();
  }
  private void guardar(){
        // Cleared and refilled so that a retried save does not append the same DTE rows twice.
        columnsDTE.clear();
        if(ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL()){
            this.dt.llenarArregloDTE(conn,columnsDTE,idPedido);
            // String.valueOf gives "null" when idCliente was never loaded, which also takes this
            // path.
            if(!"1".equals(String.valueOf(idCliente))){
                if(columnsDTE.size() < 1){
                    ListaClienteDTE dteCl = new ListaClienteDTE(conn,idCliente.toString(),nombreCliente.getText(),columnsDTE,"");
                    dteCl.loadDatosDTE(idCliente.toString());
                }
            }
        }
        String[] correlativo = new String[3];
        this.docuni = null;
        // With electronic invoicing, every type except "9" uses fixed values and no numbering
        // query, and docuni stays null, so the unique-document branches below never apply.
        if(ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL() && !((beansTipoDocumentos)nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento().equals("9")){
            correlativo[0] = "1";
            correlativo[1] = "0";
            correlativo[2] = "1";
        }
        else{
            // The result holds a number, a correlative id and a third value, looked up by branch,
            // document type and the order's vendor; the third value is kept as docuni.
            correlativo = Gt.LoadMaxCorrelativo(FrameMain.IdSucursal,((beansTipoDocumentos)nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento(), GeneralTools.obtenerVendedorPedido(conn, idPedido));
            docuni = correlativo[2];
        }
        // The branch must be found in the same parallel lists as in the constructor; if it is
        // missing, get throws out of the thread before any database work.
        if(!FrameMain.idTipoCajaCambioSucursal.get(FrameMain.idCambioSucursal.indexOf(FrameMain.IdSucursal)).toString().equals("3")){
            if(ConstantesSistema.getUTILIAR_CORRELATIVOS_SISTEMA().equals("Si")){
                // A null number or id means no correlative range is left, and the save stops while
                // the window stays open.
                if(correlativo[0] == null || correlativo[1] == null){
                    Ap.GetMessage("Los correlativos asignados se han terminado, favor cargar nuevos correlativos al sistema",1,"");
                    return;
                }
            }
            else{
              if(numDocumento.getText().length() == 0){
                 Ap.GetMessage("Debe de digitar el No de Documento",1,"");
                 return;
              }
              else{
                // A typed number replaces slot 0. Slot 1, the correlative id, becomes null because
                // no system range is used.
                correlativo[0] = numDocumento.getText();
                correlativo[1] = null;
              }
            }
            
        }
        else{
            if(ConstantesSistema.getUTILIAR_CORRELATIVOS_SISTEMA().equals("Si")){
                // For cash-box type "3" the numbers come from the combo filled on activation, so
                // an empty combo means none are available.
                if(comboCorrelativo.getItemCount() == 0){
                    Ap.GetMessage("Los correlativos asignados se han terminado, favor cargar nuevos correlativos al sistema",1,"");
                    return;
                }
            }
            else{
              if(numDocumento.getText().length() == 0){
                 Ap.GetMessage("Debe de digitar el No de Documento",1,"");
                 return;
              }
            }
        }
        // Checked again here with conn because the state may have changed since the click
        // handler's check.
        String idCierre = Gt.loadCierreCaja(conn, FrameMain.IdSucursal);
        if(idCierre.equals("0")){
            this.Ap.GetMessage("No ha aperturado caja para este usuario: "+FrameMain.idUsuario,1,"");
            return;
        }
// CONTROLO QUE   EL PEDIDO TENGA TODAS LAS SUMATORIAS BIEN CALCULADAS O QUIERE DECIR QUE  EL TOTAL_GRAVADO MAS EL TOTAL EXENTO DE CADA PRODUCTO DETALLADO ESTE BIEN CALCULADO    
        if(!Gt.validarSumatoriasDocumentoVenta(conn, idPedido)){
            Ap.GetMessage("Las sumatorias del pedido no son validas. Debe de abrir el pedido nuevamente y volverlo a guardar.",1,"");
            return;
        }
// SELECCION DE FORMA DE PAGO, OBJETO     
        listFormasPago.clear();
        // For method "100" a dialog collects several payment rows. The code reads its results
        // right after setVisible, so it relies on that call blocking until the dialog closes. The
        // total of the rows must match the document total once both are rounded to two places;
        // otherwise the save stops before any insert.
        if(((beanFormasPago)idFormaPago.getSelectedItem()).getIdFormaPago().equals("100")){
            SalidaFacturaVueltos efec = new SalidaFacturaVueltos(this,"",true,conn,GeneralTools.stringToDouble(Total));
            efec.setVisible(true);
            if(Gt.round(GeneralTools.stringToDouble(Total), 2) != Gt.round(efec.getTotalFormaPago(),2)){
              Ap.GetMessage("El total de las formas de pago no coincide con el total del documento.",1,"");
              return;
            }
            listFormasPago = efec.getColumns();
            // Change is stored as an extra row with method 1 and a negative amount. For example,
            // change of 5.00 adds a row of -5.00 next to the tendered amounts.
            if(efec.getVuelto() > 0){
             beanFarOperacionesFormasPago bean = new beanFarOperacionesFormasPago();
             bean.setIdFormaPago(1);
             bean.setMonto(efec.getVuelto()*-1);
             bean.setIdBanco(0);
             bean.setNumeroReferencia("");
             bean.setTitularReferencia("");  
             listFormasPago.add(bean);
            }
        }
        else{
          // Every other method produces one row for the whole total, taking bank and reference
          // values from the hidden fields loaded with the order.
          beanFarOperacionesFormasPago bean = new beanFarOperacionesFormasPago();
          bean.setIdFormaPago(Integer.parseInt(((beanFormasPago)idFormaPago.getSelectedItem()).getIdFormaPago()));
          bean.setMonto(GeneralTools.stringToDouble(Total));
          bean.setIdBanco(Integer.parseInt(idBanco.getText()));
          bean.setTitularReferencia(this.titularReferencia.getText());
          bean.setNumeroReferencia(this.numReferencia.getText());
          listFormasPago.add(bean);
        }
        // The new id is max plus one, read before the transaction starts. A concurrent save that
        // reads the same maximum would try to insert the same id.
        String idOperacion = LoadMaxId();
        
        String fechaOperacion = ConnectionTools.ObtenerFechaParaIngreso(0,conn,FrameMain.IdSucursal);
        
        // Copies the order row into the new id. ID_TIPO_PEDIDO becomes ID_TIPO_OPERACION, all
        // three dates take fechaOperacion, NUM_DOCUMENTO starts empty and ID_CORRELATIVO starts
        // null until numbered below, ID_CAJA takes the PC name, and a null user falls back to the
        // current one. The hour drops the first ten characters of the server date-time and trims
        // the rest. The payment fields are copied from the order, not from the combo choice, which
        // is stored only in far_operaciones_formas_pago.
        String sql="INSERT INTO far_operaciones(ID_SUCURSAL,ID_OPERACION,ID_TIPO_OPERACION,\n"+
                "                FECHA_OPERACION,FECHA_CONTABLE,FECHA_IVA,ID_CLIENTE,\n"+
                "                ID_PROVEEDOR,DIAS_CREDITO,FECHA_ENTREGA,COMENTARIOS,\n"+
                "                NUM_DOCUMENTO,hora_operacion,id_vendedor,\n"+
                "                TOTAL_CON_IVA,RETENCION,ID_FORMA_PAGO,\n"+
                "                ID_BANCO,NUMERO_REFERENCIA,TITULAR_REFERENCIA,NOMBRE_CLIENTE,\n"+
                "                total_gravado,total_exento, total_cesc, total_no_sujeto, total_isr, iva,NO_ORDEN_COMPRA,tipo_retencion,\n"+
                "                DIRECCION_CLIENTE,NIT_CLIENTE, DUI_CLIENTE,ID_CIERRE_CAJA, ID_USUARIO,ID_CORRELATIVO,ID_CAJA,"+
                "                ID_DESTINO,ID_EMBARQUE,ID_EMPRESA_TRANSPORTE,ID_VIA_TRANSPORTE,ID_INCOTERMS,FECHA_EMBARQUE,"+
                "                COMENTARIO_EXPORTACION, DOC_TRANSPORTE, CONTENEDOR,VALOR_FLETE,VALOR_SEGURO,ID_CLIENTE_SUCURSAL,"+
                "                ID_MODALIDAD_ENVIO, ID_EMPRESA_ENVIO, ENVIO_PERSONA_RECIBE, ENVIO_TELEFONO, ENVIO_DIRECCION, ENVIO_PUNTO_REFERENCIA,"+
                "                ID_ESTADO_ENVIO, ENVIO_DEPARTAMENTO, ENVIO_MUNICIPIO, ID_PEDIDO_WEB,PESO_BRUTO,PESO_NETO,CAJAS,ID_PEDIDO_ABONO, ID_CANAL_VENTA, FIRMA_GARANTIA) " +
                "SELECT ID_SUCURSAL,"+idOperacion+",ID_TIPO_PEDIDO,\n"+
                "                '"+fechaOperacion+"','"+fechaOperacion+"','"+fechaOperacion+"',ID_CLIENTE,"+
                "                0,DIAS_CREDITO,'',COMENTARIOS,\n"+
                "                '','"+GeneralTools.ObtenerFechaHora(0,conn).substring(10).trim()+"',ID_VENDEDOR,TOTAL_CON_IVA,RETENCION,ID_FORMA_PAGO,\n"+
                "                ID_BANCO,NUMERO_REFERENCIA,TITULAR_REFERENCIA,NOMBRE_CLIENTE,\n"+
                "                TOTAL_GRAVADO, TOTAL_EXENTO, total_cesc, total_no_sujeto, total_isr, IVA,NO_ORDEN_COMPRA,TIPO_RETENCION,\n"+
                "                DIRECCION_CLIENTE,NIT_CLIENTE,DUI_CLIENTE,"+idCierre+",IFNULL(ID_USUARIO,'" + FrameMain.idUsuario +"'),null,'" + GeneralTools.obtenerNombrePc() +"',"+
                "                ID_DESTINO,ID_EMBARQUE,ID_EMPRESA_TRANSPORTE,ID_VIA_TRANSPORTE,ID_INCOTERMS,FECHA_EMBARQUE,"+
                "                COMENTARIO_EXPORTACION, DOC_TRANSPORTE, CONTENEDOR,VALOR_FLETE,VALOR_SEGURO,ID_CLIENTE_SUCURSAL,"+
                "                ID_MODALIDAD_ENVIO, ID_EMPRESA_ENVIO, ENVIO_PERSONA_RECIBE, ENVIO_TELEFONO, ENVIO_DIRECCION, ENVIO_PUNTO_REFERENCIA,"+
                "                ID_ESTADO_ENVIO, ENVIO_DEPARTAMENTO, ENVIO_MUNICIPIO, ID_PEDIDO_WEB,PESO_BRUTO,PESO_NETO,CAJAS,ID_PEDIDO_ABONO, ID_CANAL_VENTA, FIRMA_GARANTIA FROM far_operaciones wHERE ID_OPERACION = "+idPedido + "";

        System.out.println(sql);
        try
        {
            // Everything up to COMMIT runs as one unit: the header, the order link, the detail
            // lines, the numbering and the payment rows.
            GeneralTools.START_TRANSACTION();
            Statement stmt = conn.createStatement();
            stmt.executeUpdate(sql);

            // actualizarPedido catches its own exceptions, so a failed link is only printed and
            // does not roll back the copy.
            actualizarPedido(idOperacion);

            // Only lines in state 'G' are copied. Each copy stores its source id_transaccion in
            // ID_TRANSACCION_PEDIDO, and the guarantee copy below uses that column to find the new
            // line.
            sql="INSERT INTO far_operaciones_detalle(ID_OPERACION,ID_SUCURSAL,id_producto,correlativo,lote,precio_COMPRA,PRECIO_VENTA,descuento,descuento_general,unidades_VENDIDAS,exenta, gravada, cesc, no_sujetas, isr, id_usuario,fecha_vencimiento,descripcion,ID_PRODUCTO_FAMILIA,iva,CODIGO_EQUIVALENTE, PRECIO_VENTA_ORIGEN,ID_CLIENTE_CONSIGNACION,id_transaccion_consignacion,fecha_venc_consignacion,garantia,id_orden_trabajo,id_producto_combo, unidades_vendidas_combo, ID_TRANSACCION_PEDIDO,ID_ORDEN_PRODUCCION_VENTA,PRESENTACION,ID_UNIDAD_MEDIDA_SALIDA,ID_TRANSACCION_COTIZACION,ID_TRANSACCION_REQUISICION)"
                + "SELECT "+idOperacion+",a.ID_SUCURSAL,a.id_producto,a.correlativo,a.lote,"
                + "       a.precio_COMPRA,a.PRECIO_VENTA,a.descuento,a.descuento_general,a.unidades_VENDIDAS,"
                + "       a.exenta, a.gravada, a.cesc, a.no_sujetas, a.isr,        a.id_usuario,a.fecha_vencimiento,a.descripcion,a.ID_PRODUCTO_FAMILIA,a.iva,"
                + "       a.CODIGO_EQUIVALENTE, a.PRECIO_VENTA_ORIGEN, a.ID_CLIENTE_CONSIGNACION_PEDIDO,a.id_transaccion_consignacion, a.fecha_venc_consignacion,        a.garantia,a.id_orden_trabajo,a.id_producto_combo, a.unidades_vendidas_combo, a.id_transaccion,a.ID_ORDEN_PRODUCCION_VENTA,a.PRESENTACION,a.ID_UNIDAD_MEDIDA_SALIDA,a.ID_TRANSACCION_COTIZACION,ID_TRANSACCION_REQUISICION "
                + " FROM far_operaciones_detalle a, far_operaciones b WHERE a.ID_OPERACION = b.ID_OPERACION and   a.estado_item = 'G' AND   a.ID_OPERACION = "+idPedido;
                System.out.println(sql);

            stmt.executeUpdate(sql);
            
            if(!ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL()){                
                String numeroDocumento;
                String idCorrelativo;
                if(!FrameMain.idTipoCajaCambioSucursal.get(FrameMain.idCambioSucursal.indexOf(FrameMain.IdSucursal)).toString().equals("3")){
                  // For cash-box types other than "3", docuni "999" or "998" takes the number from
                  // Gt.obtenerDocUnico for the correlative id in slot 1; otherwise slot 0 is used
                  // as is.
                  numeroDocumento = ("999".equals(docuni) || "998".equals(docuni) ? Gt.obtenerDocUnico(conn, correlativo[1], ((beansTipoDocumentos)this.nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento()) :correlativo[0]);
                  idCorrelativo = correlativo[1];
                }
                else{
                  numeroDocumento = ((beansCorrelativoString)comboCorrelativo.getSelectedItem()).getCorrelativo();
                  idCorrelativo = ((beansCorrelativoString)comboCorrelativo.getSelectedItem()).getId();
                }
                sql="UPDATE far_operaciones sET NUM_DOCUMENTO = ?,  ID_CORRELATIVO = ? WHERE ID_OPERACION = ?";
                System.out.println(sql);
                PreparedStatement stmtDocumento = conn.prepareStatement(sql);
                stmtDocumento.setString(1, numeroDocumento);
                stmtDocumento.setString(2, idCorrelativo);
                stmtDocumento.setString(3, idOperacion);
                stmtDocumento.executeUpdate();
                stmtDocumento.close();
            }


            // One prepared statement is reused for every payment row, with all six parameters set
            // again on each pass.
            sql = "insert into far_operaciones_formas_pago(id_operacion,id_forma_pago,monto,id_banco,NUMERO_REFERENCIA,TITULAR_REFERENCIA)values(?,?,?,?,?,?)"; 
            PreparedStatement stmtFormasPago = conn.prepareStatement(sql);
            for(int i = 0; i < listFormasPago.size();i++){
             stmtFormasPago.setString(1,idOperacion);
             stmtFormasPago.setInt(2,listFormasPago.get(i).getIdFormaPago());
             stmtFormasPago.setDouble(3,listFormasPago.get(i).getMonto());
             stmtFormasPago.setInt(4,listFormasPago.get(i).getIdBanco());
             stmtFormasPago.setString(5,listFormasPago.get(i).getNumeroReferencia());
             stmtFormasPago.setString(6,listFormasPago.get(i).getTitularReferencia());
             stmtFormasPago.executeUpdate();
            }
            stmtFormasPago.close();
            
            // After this commit the rows above stay saved. A later failure still reaches ROLLBACK
            // in the catch, but that does not undo what was committed here.
            GeneralTools.COMMIT();
            
            // Copies the order's guarantees to the new id. The subquery finds the detail line in
            // an operation with estado 'A' whose ID_TRANSACCION_PEDIDO equals the guarantee's
            // source line, and uses its transaction id.
            sql = "INSERT INTO far_operaciones_garantias(id_transaccion,id_operacion,id_sucursal,id_operacion_transaccion, " +
                                     "                                     id_producto,descripcion,codigo,id_operacion_referencia,garantia)" +
                                     "select a.id_transaccion,"+idOperacion+",id_sucursal, " +
                                     "      (select b.id_transaccion " +
                                     "        from far_operaciones_detalle b, far_operaciones op " +
                                     "        where b.id_operacion = op.id_operacion " +
                                     "        and   op.estado = 'A' " +
                                     "        and   b.ID_TRANSACCION_PEDIDO = a.id_operacion_transaccion), " +
                                     "      a.id_producto, a.descripcion, a.codigo, a.id_operacion_referencia, a.garantia " +
                                     "" +
                                     "from far_operaciones_garantias a WHERE a.ID_OPERACION = "+idPedido;
             stmt.executeUpdate(sql);
          
            
             sql = "INSERT INTO far_operaciones_comentarios(id_operacion, comentario, id_usuario, fecha_creacion)" +
                                   "select "+idOperacion+", a.comentario, a.id_usuario, a.fecha_creacion from far_operaciones_comentarios a WHERE a.ID_OPERACION = "+idPedido;
             stmt.executeUpdate(sql);
            
            stmt.close();  
  
            this.Gt.ventasFacturarGarantias(conn, idOperacion, "Si");

            // These two stored procedures take the new id and run in this order: entries first,
            // then installments.
            CallableStatement cs = conn.prepareCall("{call VENTAS_INGRESAR_ENTREGAS(?)}");
            cs.setInt(1,Integer.parseInt(idOperacion));
            cs.execute();
            cs.close();

            cs = conn.prepareCall("{call VENTAS_CALCULO_CUOTAS(?)}");
            cs.setString(1,idOperacion);
            cs.execute();
            cs.close();

           // Advances the correlatives only without electronic invoicing. The block at 707 runs
           // right after this one, so actualizarCorrelativo is called a second time, with empty
           // strings for its last three arguments.
           if(!ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL()){
                if(!FrameMain.idTipoCajaCambioSucursal.get(FrameMain.idCambioSucursal.indexOf(FrameMain.IdSucursal)).toString().equals("3")){
                    this.numDocumento.setText(correlativo[0]);
                    Gt.actualizarCorrelativo(conn, correlativo[1],correlativo[0],correlativo[2],((beansTipoDocumentos)this.nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento(),((beansTipoDocumentos)this.nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento());

                    // NUM_DOCUMENTO_UNICO is read from the correlative row's NO_ACTUAL after
                    // actualizarCorrelativo has run above.
                    if("999".equals(docuni) || "998".equals(docuni)){
                        Statement stmt1=conn.createStatement();                

                        sql = "UPDATE far_operaciones \n" +
                              "SET NUM_DOCUMENTO_UNICO = (SELECT NO_ACTUAL FROM far_sucursales_correlativos WHERE ID_CORRELATIVO = "+correlativo[1]+")  \n" +
                              "WHERE ID_OPERACION= "+ idOperacion+" \n";

                       stmt1.executeUpdate(sql);   
                       System.out.println(sql);
                       stmt1.close();
                    }
                }
                else{
                   this.comboCorrelativo.setSelectedItem(new beansCorrelativoString(((beansCorrelativoString)this.comboCorrelativo.getSelectedItem()).getId(),((beansCorrelativoString)this.comboCorrelativo.getSelectedItem()).getCorrelativo()));
                   Gt.actualizarCorrelativo(conn, ((beansCorrelativoString)comboCorrelativo.getSelectedItem()).getId(),((beansCorrelativoString)comboCorrelativo.getSelectedItem()).getCorrelativo(), Gt.obtenerDocUnico(conn, ((beansCorrelativoString)comboCorrelativo.getSelectedItem()).getId(), ((beansTipoDocumentos)this.nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento()), correlativo[2],((beansTipoDocumentos)this.nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento());

                }
                if(!FrameMain.idTipoCajaCambioSucursal.get(FrameMain.idCambioSucursal.indexOf(FrameMain.IdSucursal)).toString().equals("3")){
                    this.numDocumento.setText(correlativo[0]);
                    Gt.actualizarCorrelativo(conn, correlativo[1],correlativo[0],"","","");
                }
                else{
                   // Selects a beansGenericoString holding correlativo[0]. The installment code
                   // further down casts the selected item of this combo to beansGenericoString.
                   this.comboCorrelativo.setSelectedItem(new beansGenericoString("",correlativo[0]));
                   Gt.actualizarCorrelativo(conn, correlativo[1],correlativo[0],"","","");
                }
           }
            // Method "1" with a registered cash drawer opens the drawer; the non-electronic path
            // of PrintForm makes the same check.
            if(((beanFormasPago)idFormaPago.getSelectedItem()).getIdFormaPago().equals("1") && ConstantesSistema.getTIENE_CAJA_REGISTRADORA()){
            Gt.abrirCajaRegistradora();
            }
            
            // The DTE record is inserted only if it does not exist yet, so a repeated save does
            // not duplicate it.
            if(!"1".equals(String.valueOf(idCliente))){
              if(ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL() && !DTETools.existeOperacionDTE(conn, idOperacion, "1")){
                    DTETools.InsertarOperacionDTE(conn,idOperacion);
              }
            } 
            // Read after the possible insert above, so it is true for a newly registered
            // operation. It stays false for client "1" unless a record already existed.
            boolean existeDTE = DTETools.existeOperacionDTE(conn, idOperacion, "1");
            if(columnsDTE.size()>0 && ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL()){
                dt.guardarDetalleEnvioDTE(conn, columnsDTE, idOperacion);
            }
            // A failed generation sets the flag to false and shows an error, but the send below is
            // still attempted and can set the flag back to true.
            if(ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL() && existeDTE){
                         boolean generado = DTETools.generarDTE(conn,idOperacion);
                         if(!generado){
                             this.emitidoDTE = false;
                             this.Ap.getMensajeError("Error en la generacion de Documento Tributario Electronico");
                         }
                         pantallaLoader ploader = new pantallaLoader("Enviando DTE a Hacienda");
                         try{
                             ploader.setVisible(true);

                             ploader.load.start();
                             ploader.toFront();
                             DTETools.enviarDTE(conn,idOperacion);
                             ploader.dispose();
                             ploader.load.interrupt();
                             this.emitidoDTE = true;
                         }
                         catch(Exception ex){
                             // On a send failure the document still counts as emitted when
                             // contingency mode is on, so it is printed anyway.
                             this.emitidoDTE = ConstantesSistema.getMODO_CONTINGENCIA();
                                 ploader.dispose();
                                 ploader.load.interrupt();
                                 MesajeErrorDTE mensaje = new MesajeErrorDTE(ex.toString());
                                 mensaje.setVisible(true);
                                ex.printStackTrace();

                         }
            }
          // With electronic invoicing and a DTE record, printing depends on emission; in every
          // other case the document is printed unconditionally.
          if(ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL() &&  existeDTE){
              if(this.emitidoDTE){
                PrintForm(idOperacion);
              }
          }
          else{
            PrintForm(idOperacion);
          }
          // Clears the order's open flag; this_windowClosing in the finally block clears it again.
          Gt.actualizarEstadoDocumentoAbierto(conn, idPedido,false);

          if(verificarOrdenDespacho(idOperacion)){
              Ap.GetMessage("Esta venta tiene reservas de productos de otras sucursales, favor imprimir las ordenes de despacho.",2,"");
              printOrdenDespacho(idOperacion);
          }

          // Installment methods have a count. For them the down payment is looked up, and a
          // positive amount opens the receipt window prefilled with client, amount and contract
          // number.
          if(((beanFormasPago)this.idFormaPago.getSelectedItem()).getNCuotas() != null){
            Ap.GetMessage("Pendiente de emitir recibo de prima" +
                   "\nCargando recepcion de prima ", 2, "");
            if(SalidaFacturaTools.obtenerValorPrima(conn,idOperacion) > 0){
                CreditosAbonosNuevo abono = new CreditosAbonosNuevo(conn,FrameMain.IdSucursal,false);
                abono.setIdCliente(""+idCliente);
                System.out.println("mostrando cxc");
                abono.setNombreCliente(nombreCliente.getText());
                abono.setMonto(""+SalidaFacturaTools.obtenerValorPrima(conn,idOperacion));
                // The contract number comes from the typed field, except for cash-box type "3",
                // where it is the name of the item selected at 712.
                if(!FrameMain.idTipoCajaCambioSucursal.get(FrameMain.idCambioSucursal.indexOf(FrameMain.IdSucursal)).toString().equals("3"))
                    abono.setNoContrato(numDocumento.getText());
                else
                    abono.setNoContrato(((beansGenericoString)comboCorrelativo.getSelectedItem()).getNombre());

                abono.setFormatoImpresionPrima(true);
                abono.setVisible(true);
                abono.setIdVendedor(FrameMain.idUsuario);

            }
           }
        }        
        catch(Exception ex)
        {
            // Shows the exception text to the user. Work already committed before the failure is
            // not undone here.
            GeneralTools.ROLLBACK();
            Ap.GetMessage(ex.toString(),1,"");   
            ex.printStackTrace();
        }
        finally
        {
            // This finally belongs only to the database try. Checks that return earlier leave the
            // window open for another attempt, while any run that reaches the inserts closes it,
            // whether it succeeded or failed.
            this.setVisible(false);
            this.dispose();
            this_windowClosing(null);
        }
  }


  /**
   * Runs the dispatch-order report for the new operation in a dialog; errors are only printed.
   */
  private void printOrdenDespacho(String idOperacion) {
      try {
        Map map = new HashMap();
        String facturas = "";
        map.put("IdOperacion",idOperacion);

          ReportManager rp = new ReportManager();
          rp.ExecuteReport("ordenDespacho", "VistaDialog", map, conn, 0,new Vector());
      }
      catch (Exception e1) {
        System.out.println(e1);
      }
  }

  /**
   * True when any detail line of the operation belongs to a branch other than the header's. A
   * query error leaves the count at zero, so it returns false and no dispatch order is offered.
   */
  private boolean verificarOrdenDespacho(String idOperacion) {
      String sql = "select distinct a.id_sucursal from far_operaciones_detalle a, far_operaciones b where a.id_operacion = b.id_operacion and b.id_operacion = "+idOperacion+" and a.id_sucursal <> b.id_sucursal ";
      int rowCount = 0;
      try {
        Statement stmt = conn.createStatement();
        ResultSet rs = stmt.executeQuery(sql);
        while(rs.next()){
            rowCount++;
        }
        rs.close();
        stmt.close();
      }
      catch (Exception e) {
          e.printStackTrace();
      }
      if(rowCount > 0){
        return true;
      }
      else{
        return false;
      }
  }

  /**
   * Returns max plus one as text, for example "1501" when the highest id is 1500. An empty table
   * gives a null maximum and therefore "1", and an error gives "0".
   */
  private String LoadMaxId()
  {
    try
    {
      Statement stmt = conn.createStatement();
      String sql="Select max(id_operacion) + 1 as max from far_operaciones ";
      System.out.println(sql);
      String MaxId = "";
      ResultSet rs = stmt.executeQuery(sql);
      while(rs.next())
      {
        MaxId = rs.getString("max");
      }
      if(MaxId == null) MaxId = "1";
      if(MaxId.equals("")) MaxId = "1";
      rs.close();
      stmt.close();
      return MaxId;
    }
    catch(Exception e)
    {
      System.out.println(e);
      return "0";
    }
  }

  /**
   * Stores the new operation id on the source order, linking the order to its invoice.
   */
  private void actualizarPedido(String idOperacion) {
    String sql  = "update far_operaciones set id_operacion_factura = "+idOperacion+" where id_operacion =  "+idPedido;
      try {
        Statement stmt = conn.createStatement();
        stmt.executeUpdate(sql);
        stmt.close();
    } catch (Exception ex) {
        System.out.println("Error al actualizar pedido");
        ex.printStackTrace();
    }
  }

  /**
   * Builds the report parameters and prints according to the invoicing mode. With electronic
   * invoicing it adds the type's background, prints the DTE report only when that setting is on
   * and the operation has a received stamp, and prints the QR ticket when that setting is on.
   * Without it, the type's jasper blob decides between the custom and the precompiled report, both
   * sent to the printer configured for the type.
   */
  private void PrintForm(String idOperacion)
  {
    try
    {
      Map map = new HashMap();

      String facturas = "";
      map.put("IdOperacion",idOperacion);
      
      // Commas are removed so that the total converts to words as a plain number.
      map.put("CantidadLetras",Gt.ConvertirNumerosATexto(Total.getText().replaceAll(",","")));
      map.put("efectivo",this.efectivo.getText());
      map.put("idPais","");
      map.put("vuelto","");
      map.put("comentario","");
      map.put("idOperacion",idOperacion);

      ReportManager rp = new ReportManager();
      if(ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL()){
        map.put("Fondo",this.dt.getBackGround(conn, ((beansTipoDocumentos)nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento()));
      }
      if(ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL()){
        if(ConstantesSistema.isGENERARRGALFINALIZARVENTA() ){
          if(DTETools.tieneSelloRecibidoOperacion(conn, idOperacion)){
            rp.ExecuteReport(((beansTipoDocumentos)nombreTipoDocumento.getSelectedItem()).getDocumentoDTE(), "DTE", map, conn, 0,new Vector());
          }
        }
        if(ConstantesSistema.isGENERARQRALFINALIZARVENTA()){
            rp.imprimirImpresorSeleccionado(ConstantesSistema.getSALIDA_TICKETQR(), "", map, conn, 0,new Vector(), Gt.loadImpresorSeleccionado("IMPRESOR_TICKETS"), ((beansTipoDocumentos)nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento());              
        }
     }
     else{
          System.out.println(((beansTipoDocumentos)nombreTipoDocumento.getSelectedItem()).getJasperPreCompilado());
          System.out.println(map);
          System.out.println(Gt.loadImpresorSeleccionado(((beansTipoDocumentos)nombreTipoDocumento.getSelectedItem()).getImpresor()));
          if(((beansTipoDocumentos)nombreTipoDocumento.getSelectedItem()).getJasperBlob() == null)
            rp.imprimirImpresorSeleccionado(((beansTipoDocumentos)nombreTipoDocumento.getSelectedItem()).getJasperPreCompilado(), "Imprimir", map, conn, 0,new Vector(), Gt.loadImpresorSeleccionado(((beansTipoDocumentos)nombreTipoDocumento.getSelectedItem()).getImpresor()), ((beansTipoDocumentos)nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento());              
          else
            rp.imprimirImpresorSeleccionadoCustom(((beansTipoDocumentos)nombreTipoDocumento.getSelectedItem()).getJasperBlob(), "iMPRIMIR", map, conn, 0,new Vector(), Gt.loadImpresorSeleccionado(((beansTipoDocumentos)nombreTipoDocumento.getSelectedItem()).getImpresor()));              

          System.out.println("Paso 5.1");
          if(((beanFormasPago)idFormaPago.getSelectedItem()).getIdFormaPago().equals("1") && ConstantesSistema.getTIENE_CAJA_REGISTRADORA()){
              Gt.abrirCajaRegistradora();
          }
     }
    }
    catch (Exception e)
    {
      System.out.println(e);
    }
  }

  private void DiasCredito1_actionPerformed(ActionEvent e) {

  }

  /**
   * Enter moves focus to the Guardar button.
   */
  private void formasPago_keyReleased(KeyEvent e) {
     if(e.getKeyCode() == KeyEvent.VK_ENTER){
          jButton1.grabFocus();
      }
  }

  /**
   * Shared by window closing, ESC and the end of a save: it clears the order's open flag and
   * reloads the parent's table.
   */
  private void this_windowClosing(WindowEvent e) {
      Gt.actualizarEstadoDocumentoAbierto(conn,idPedido,false);
      parent.LoadTable();
  }
  private void efectivo_keyReleased(KeyEvent e) {
    // Updates the change only when the cash text passes the currency check. Commas are stripped
    // from both values, so cash 20 against a total of 15.5 gives 4.5, and a shortfall gives a
    // negative value.
    if(Gt.isCurrencyByJava(efectivo.getText())){
      vuelto.setText(GeneralTools.FormatValue("#.##", Double.parseDouble(efectivo.getText().replaceAll(",","")) - Double.parseDouble(Total.getText().replaceAll(",",""))));
    }
    if(e.getKeyCode() == KeyEvent.VK_ENTER){
          jButton1.grabFocus();
    }
  }

  /**
   * Every activation reloads the correlatives for the selected document type and the order's
   * vendor, then reloads the order data. While a save runs (its button is disabled) activations
   * reload nothing, so the save thread reads the choices it was started with.
   */
  private void this_windowActivated(WindowEvent e) {
      if(!jButton1.isEnabled()) return;
      // Cleared first because loadCorrelativos is called on every activation and would otherwise
      // add the same entries again.
      this.comboCorrelativo.removeAllItems();
      Gt.loadCorrelativos(conn, this.comboCorrelativo,((beansTipoDocumentos)this.nombreTipoDocumento.getSelectedItem()).getIdTipoDocumento(), obtenerVendedorPedido());
      this.LoadDatosGeneral();
  }

  private void comboCorrelativo_actionPerformed(ActionEvent e) {
  }
  
   /**
    * Returns the first column of the first row, or "" when the order does not exist or the query
    * fails.
    */
   public String obtenerVendedorPedido(){
        String sql = "SELECT id_vendedor FROM far_operaciones WHERE id_operacion = "+idPedido;
        try{
            ResultSet rs = conn.createStatement().executeQuery(sql);
            System.out.println(sql);
            if(rs.next()){
                return rs.getString(1);
            }
            else{
                return "";
            }
        }
        catch(SQLException sqle){
            sqle.printStackTrace();
            return "";
        }
    }

}

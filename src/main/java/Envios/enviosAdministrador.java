/*
 * Swing window that lists shipment orders (operation type 104 in far_operaciones) between two
 * dates, lets the user filter and sort them, and acts on the selected one: create, edit, cancel,
 * preview or print, confirm receipt at the destination branch, and send or query its electronic
 * tax document (DTE). LoadTable rebuilds the row list `columns` from a parameterised query and
 * sets the anonymous table model. The selection listener copies the chosen row's ids, date and
 * remission number into frame fields, and the action handlers then read those fields. Handlers
 * check permission options through SeguridadClase, and edit and cancel re-read the received flag
 * from the database before acting. Receipt confirmation runs on its own thread, which opens a
 * connection to the destination branch and marks the order received when that branch reports a
 * reception of it.
 */
package Envios;

import Beans.beansSucursales;

import BeansRepository.beansTipoDocumentos;

import Farmacias.FrameMain;
import Farmacias.LogIn;

import Pedidos.MesajeErrorDTE;

import Permisos.SeguridadClase;

import Tools.ApplicationMessages;
import Tools.ConstantesSistema;
import Tools.DTETools;
import Tools.GeneralTools;
import Tools.ReportManager;

import Ventas.SalidasComentarioAnulacion;

import calendar2.gnu.gui.datepicker.JPanelDatePicker;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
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
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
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

import sv.com.wingssystems.svfe.SVFE;

public class enviosAdministrador extends JFrame {
    /**
     * Start and end date pickers, whose text LoadTable binds as the two date bounds in yyyy/MM/dd
     * form; jbInit makes their text fields non-editable, so the user can only pick dates.
     */
    private JPanelDatePicker calendarPanel = new JPanelDatePicker("yyyy/MM/dd");
    private JPanelDatePicker calendarPanel2 = new JPanelDatePicker("yyyy/MM/dd");
    private JPanel jPanel1 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    private JLabel jLabel1 = new JLabel();
    private JLabel jLabel2 = new JLabel();
    /**
     * Main database connection, assigned in the constructor after jbInit and the branch combo
     * load; every query, report and DTE call here uses it, while the receipt check opens a
     * separate connection to the destination branch.
     */
    Connection conn= null;
    private JButton jButton4 = new JButton();
    private JButton jButton7 = new JButton();
    private JButton jButton3 = new JButton();
    private JButton jButton5 = new JButton();
    private JButton jButton1 = new JButton();
    private JButton btnRecibirEnvio = new JButton();
    private JButton jButton2 = new JButton();
    /**
     * Branch the window was opened for; a row's data-changing buttons are enabled only when this
     * equals the row's warehouse branch.
     */
    private String IdSucursal = "";    
    private JLabel jLabel3 = new JLabel();
    private JTextField Codigo = new JTextField();
    private JScrollPane jScrollPane1 = new JScrollPane();
    private JTable jTable1 = new JTable();
    private String IdUsuario = "";
    private String IdTipoOperacion = "";
    /**
     * IdOperacion, FechaOperacion, recibida, IdEstado, idSucursalOrigen, idSucursalDestino,
     * idSucursalBodega and noNotaRemision mirror the selected row: the selection listener sets
     * them, the action handlers read them, and they keep their last values when the selection is
     * cleared.
     */
    private String IdOperacion = "";
    private String FechaOperacion = "";
    String documentoImpresion = "";
    String NumDocumento = "";
    String Monto = "";
    String IdEstado = "";
    String NombreSucursal = "";
    String noFicha = "";
    String DiasCredito = "";
    private String granContribuyente = "";
    private String recibida = "";
    private String idSucursalOrigen = "";
    private String idSucursalDestino = "";

    private JLabel jLabel4 = new JLabel();
    private JTextField nombreCliente = new JTextField();
    private JLabel jLabel5 = new JLabel();
    private JLabel jLabel6 = new JLabel();
    private JComboBox idSucursalBusqueda = new JComboBox();
    /**
     * Stays false until the constructor has finished, so combo action events fired while branches
     * and correlatives are loaded do not run LoadTable before conn is assigned.
     */
    private boolean bandLoadTable = false;
    private String idSucursalBodega;
    private JLabel jLabel7 = new JLabel();
    private JComboBox comboOrdenarPor = new JComboBox();
    private JLabel jLabel8 = new JLabel();

 /**
  * Backing rows for the table model, in query order; LoadTable rebuilds it, and the selected view
  * row indexes it directly, which matches the model row because no row sorter is installed.
  */
 ArrayList<beanAdministrador> columns = new ArrayList<>();
 
 /**
  * Read-only model over `columns` with eight fixed columns, whose order must match the switch in
  * getValueAt and the width settings in LoadTable.
  */
 TableModel dataModel = new AbstractTableModel() {
      String[] colNames = { 
          "Fecha",
          "Numero",
          "N. Remisión",
          "Recibido",
          "Sucursal Origen",
          "Sucursal Destino",
          "Estado",
          "DTE"
      };
      public int getColumnCount() { return colNames.length; }
      
      public int getRowCount() { return columns.size(); }
      // Maps a column index to a bean field; column 7 becomes an icon named after the row's
      // SELLO_RECIBIDO text when electronic invoicing applies to the branch, and an empty string
      // otherwise.
      public Object getValueAt(int row, int col) { 
 
          beanAdministrador bean = columns.get(row);
          
          switch(col) {
              case 0:
                  return bean.getFechaOperacion();
               case 1:
                  return bean.getNumDocumento();               
               case 2:
                  return bean.getNotaRemision();
              case 3:
                  return  bean.getRecibida();
               case 4:
                  return  bean.getNombreSucursalOrigen();
               case 5:
                   return  bean.getNombreSucursalDestino();
               case 6:
                   return  bean.getEstado();
              case 7:
                  if(ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL()){
                      // The path has no leading slash, so getResource resolves it against this
                      // class's package, giving Envios/Imagenes/<status>.png.
                      return new ImageIcon(getClass().getResource("Imagenes/"+bean.getSelloRecibido()+".png"));
                  }
                  return "";
          }
          
          return "";
      }
      public String getColumnName(int column) {return colNames[column];}
      // Reports the class of the first row's value, so column 7 is typed as ImageIcon when icons
      // are shown and the table's default renderer draws the image instead of its text.
      public Class getColumnClass(int c) { 
         if(getValueAt(0,c) == null){
          return String.class;
         }
      return getValueAt(0, c).getClass(); 
         
       }
      public boolean isCellEditable(int row, int col) {return false;  }
      public void setValueAt(Object aValue, int row, int column) { 
          beanAdministrador bean = new beanAdministrador();
      }
    };    
    private String impresor = "";
    private String noNotaRemision = "";
    /**
     * Correlative branch filter; it is enabled only while the origin-branch combo is on its first
     * entry, and its own first item, '-Todas-', means no filter.
     */
    private JComboBox comboCorrelativo = new JComboBox();
    private JButton btnEnviarDTE = new JButton();
    private JButton btImprimir = new JButton();
    private JPopupMenu DTE = new JPopupMenu();
    private JMenuItem EnviarDTE = new JMenuItem();
    private JMenuItem ErroresDTE = new JMenuItem();
    private JPopupMenu btmenu = new JPopupMenu();
    private JMenuItem btImprimirtk = new JMenuItem();
    private JMenuItem btVistaEnvio = new JMenuItem();
    private JButton jButton6 = new JButton();
    private GeneralTools Gt = new GeneralTools();
    private ApplicationMessages Ap = new ApplicationMessages();

   /**
    * Builds the widgets, fills the origin-branch combo with a first entry that reads all-branches
    * in centralised mode and select-one otherwise, and preselects the caller's branch. The combo
    * is locked when the user fails permission option 128. It then stores the arguments, presets
    * the date range, loads the correlatives and the first table. Any exception is only printed,
    * which can leave a partly built window.
    */
   public enviosAdministrador(Connection conn,String IdSucursal,String IdUsuario,String NombreSucursal,Vector Opciones, String granContribuyente) {
        try {
            jbInit();

            this.setResizable(false);
            Gt.loadSucursales(conn, idSucursalBusqueda, ConstantesSistema.getES_BASE_CENTRALIZADA()?"- Todas -":"- Seleccione -");
            idSucursalBusqueda.setSelectedItem(new beansSucursales(IdSucursal, NombreSucursal, ""));
            if(!FrameMain.s.ValidarOpcion("128", FrameMain.idUsuario, conn, false, false)){
                idSucursalBusqueda.setEnabled(false);
            }
            this.IdSucursal = IdSucursal;    
            this.granContribuyente = granContribuyente;
            this.IdUsuario = IdUsuario;
            this.NombreSucursal = NombreSucursal;
            this.conn = conn;
            this.Opciones = Opciones;
            // Start date becomes day 01 of the current month: the first eight characters of a
            // yyyy/MM/dd text, yyyy/MM/, keep year and month, and 01 is appended; the end date is
            // then derived from that start text by ObtenerFechaUltimoMes.
            calendarPanel.setText(Gt.ObtenerFecha(0,conn).substring(0,8)+"01");
            calendarPanel2.setText(Gt.ObtenerFechaUltimoMes(calendarPanel.getText(),conn));
            // Correlatives are loaded before the first LoadTable because the correlative filter
            // reads comboCorrelativo.
            loadCorrelativos();
            this.LoadTable();
            jLabel5.setIcon(FrameMain.layer);
            Gt.centerFrame(this);
            this.setIconImage(GeneralTools.iconoWifin);
            // Set last, so that from here on only user-driven combo changes reload the table.
            bandLoadTable = true;
            
        } catch (Exception e) {            
            e.printStackTrace();
        }
               
    }
    /**
     * Field initialisers, including these declared below the constructor, run before the
     * constructor body, so s and Opciones already exist when it executes; Opciones is then
     * replaced by the caller's vector.
     */
    private SeguridadClase s = new SeguridadClase();
    private Vector Opciones = new Vector();

  ListSelectionModel lsm = null;
    /**
     * Created as field initialisers, which run before jbInit, so both icons are ready when the DTE
     * button and menu items are configured.
     */
    Icon reenviarDTE = new ImageIcon(getClass().getResource(DTETools.REENVIO_DTE));
    Icon errorDTE = new ImageIcon(getClass().getResource(DTETools.ERRORES_DTE_V2));
  /**
   * Creates icons, sets texts, fonts and mnemonics, wires each button, combo and key listener to
   * its handler, and places everything at absolute XY positions in a 940 by 603 frame. It also
   * fills the sort combo and builds the two popup menus, adding the ticket item only when ticket
   * printing for shipment orders is configured.
   */
  private void jbInit() throws Exception {
      
      Icon nuevo = new ImageIcon(getClass().getResource("Imagenes/minibus_white_add.png"));          
      Icon anular = new ImageIcon(getClass().getResource("Imagenes/minibus_white_delete.png"));          
      Icon editar = new ImageIcon(getClass().getResource("Imagenes/minibus_white_edit.png"));      
      Icon checks  = new ImageIcon(getClass().getResource("Imagenes/checks.png"));
      Icon ver= new ImageIcon(getClass().getResource("/Ventas/Imagenes/document_view.png"));      
      Icon eliminar = new ImageIcon(getClass().getResource("/Farmacias/Imagenes/document_forbidden.png"));      
      Icon Print= new ImageIcon(getClass().getResource("/Ventas/"+Gt.IMAGEN_IMPRIMIR));    
      Icon Print2= new ImageIcon(getClass().getResource("/Ventas/Imagenes/printer2.png"));   
        jButton2.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                jButton2_actionPerformed(e);
            }
        });
    this.getContentPane().setLayout( xYLayout1 );
    this.setTitle( "Ordenes de Envios" );
    jPanel1.setBorder(BorderFactory.createEtchedBorder(1));
    jPanel1.setLayout(xYLayout1);
    this.setSize(new Dimension(940, 603));
    jLabel1.setText("Fecha Inicio:");
    jLabel1.setFont(new java.awt.Font("Tahoma", 0, 13));
    
    jLabel2.setText("Fecha Fin:");
    jLabel2.setFont(new java.awt.Font("Tahoma", 0, 13));
    
    jLabel3.setText("No.Envio:");
    jLabel3.setFont(new java.awt.Font("Tahoma", 0, 13));
    jButton2.setText("Buscar");
    jButton2.setFont(new java.awt.Font("Tahoma", 0, 13));
    
    jScrollPane1.setVerticalScrollBarPolicy(jScrollPane1.VERTICAL_SCROLLBAR_ALWAYS);
    jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    ListSelectionModel rowSM = jTable1.getSelectionModel();
    rowSM.addListSelectionListener(new ListSelectionListener() {

      // Copies the selected row's ids, date and remission number into the frame fields the
      // handlers read, then enables the new, edit, cancel, consolidated-note and receive buttons
      // only when the row's warehouse branch is this window's branch.
      public void valueChanged(ListSelectionEvent e) {
        //Ignore extra messages.
        if (e.getValueIsAdjusting()) return;

        lsm = (ListSelectionModel)e.getSource();
        // An empty selection, as after LoadTable's clearSelection, changes no field, so the
        // previous row's values remain until another row is chosen.
        if (lsm.isSelectionEmpty()) {
          System.out.println("No rows are selected.");
        } else {
          beanAdministrador bean = columns.get(jTable1.getSelectedRow());
          IdOperacion = bean.getIdOperacion();
          recibida = bean.getRecibida();
          IdEstado = bean.getEstado();
          idSucursalDestino = bean.getIdSucursalDestino();
          idSucursalOrigen = bean.getIdSucursalOrigen();
          idSucursalBodega = bean.getIdSucursalBodega();
          FechaOperacion = bean.getFechaOperacion();
          noNotaRemision = bean.getNotaRemision();
          setEnableButtons(IdSucursal.equals(idSucursalBodega));          
        }      

      }
    });
    btImprimir.setText("Imprimir");
    btImprimir.setFont(new Font("Tahoma", 0, 13));
    btImprimir.addActionListener(new ActionListener() {

        public void actionPerformed(ActionEvent e) {
            btImprimir_actionPerformed(e);
        }
    });
    
    // The DTE button is usable only when electronic invoicing applies; clicking it opens the DTE
    // popup menu rather than sending anything directly.
    btnEnviarDTE.setEnabled(ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL());
    btnEnviarDTE.setIcon(reenviarDTE);
    btnEnviarDTE.setVerticalTextPosition(SwingConstants.BOTTOM);
    btnEnviarDTE.setHorizontalTextPosition(SwingConstants.CENTER);
    btnEnviarDTE.setMargin(new Insets(2, 2, 2, 2));
    btnEnviarDTE.setFont(new Font("Tahoma", 0, 13));
     btnEnviarDTE.setText("Vista");
     btnEnviarDTE.setText("<html><center>Enviar<br>DTE MH</center></html>");
    btnEnviarDTE.setMnemonic('N');
    btnEnviarDTE.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            btnEnviarDTE_actionPerformed(e);
        }
    });
    ErroresDTE.setText("<html><center>Consultar Errores DTE</center></html>");
    ErroresDTE.setFont(new Font("Tahoma", 0, 13));
    ErroresDTE.setIcon(errorDTE);
    // The two DTE menu items use named adapter classes that forward to package-private handlers on
    // this frame.
    ErroresDTE.addActionListener(new enviosAdministrador_ErroresDTE_actionAdapter(this));
    jLabel8.setText("Suc.Corr.:");
    jLabel8.setFont(new Font("Tahoma", 0, 13));
    // Disabled at start; idSucursalBusqueda_actionPerformed enables it only while the
    // origin-branch combo is on its first entry.
    comboCorrelativo.setEnabled(false);
    comboCorrelativo.addActionListener(new ActionListener() {

        public void actionPerformed(ActionEvent e) {
            comboCorrelativo_actionPerformed(e);
        }
    });
    jLabel7.setText("Ordenar Por:");
    jLabel7.setFont(new Font("Tahoma", 0, 13));
    comboOrdenarPor.setFont(new Font("Tahoma", 0, 13));
    comboOrdenarPor.addActionListener(new ActionListener() {

        public void actionPerformed(ActionEvent e) {
            comboOrdenarPor_actionPerformed(e);
        }
    });
    jLabel6.setText("Suc. Origen:");
    jLabel6.setFont(new Font("Tahoma", 0, 13));
    idSucursalBusqueda.addActionListener(new ActionListener() {

        public void actionPerformed(ActionEvent e) {
            idSucursalBusqueda_actionPerformed(e);
        }
    });
    jButton4.setText("<html>NR.<br>Cons.</html>");
    jButton4.setFont(new Font("Tahoma", 0, 13));
    jButton4.setIcon(checks);
    jButton4.setHorizontalTextPosition(SwingConstants.CENTER);
    jButton4.setVerticalTextPosition(SwingConstants.BOTTOM);
    jButton4.addActionListener(new ActionListener() {

        public void actionPerformed(ActionEvent e) {
            jButton4_actionPerformed(e);
        }
    });
    btnRecibirEnvio.setText(Gt.underlineString("Actualiz.<br>Recibido",1));
    btnRecibirEnvio.setFont(new Font("Tahoma", 0, 13));
    btnRecibirEnvio.setMargin(new Insets(1, 2, 1, 2));
    btnRecibirEnvio.setHorizontalTextPosition(SwingConstants.CENTER);
    btnRecibirEnvio.setVerticalTextPosition(SwingConstants.BOTTOM);
    btnRecibirEnvio.setIcon(eliminar);
    btnRecibirEnvio.setMnemonic('B');
    btnRecibirEnvio.addActionListener(new ActionListener() {

        public void actionPerformed(ActionEvent e) {
            btnRecibirEnvio_actionPerformed(e);
        }
    });
    
    jLabel5.setText("jLabel5");
    jLabel5.setBorder(BorderFactory.createLineBorder(Color.black, 1));
    jLabel4.setFont(new Font("Tahoma", 0, 13));
    jLabel4.setText("Suc. Destino:");
    nombreCliente.setFont(new Font("Tahoma", 0, 13));
    // The destination-name filter reloads only on Enter, while the document-number field reloads
    // on every key release.
    nombreCliente.addKeyListener(new KeyAdapter() {

        public void keyReleased(KeyEvent e) {
            nombreCliente_keyReleased(e);
        }
    });
    
    jButton7.setIcon(nuevo);
    jButton7.setVerticalTextPosition(SwingConstants.BOTTOM);
    jButton7.setHorizontalTextPosition(SwingConstants.CENTER);
    jButton7.setMargin(new Insets(2, 2, 2, 2));
    jButton7.setFont(new Font("Tahoma", 0, 13));
     jButton7.setText("Vista");
     jButton7.setText(Gt.underlineString("Nuevo<br>Envio",1));
    jButton7.setMnemonic('N');
    jButton7.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            jButton7_actionPerformed(e);
        }
    });
    jButton3.setText("Anular");
    jButton3.setFont(new Font("Tahoma", 0, 13));
    
    calendarPanel.setTextFieldEditable(false);
    calendarPanel.setTextFont(new java.awt.Font("Tahoma", 0, 13));
    calendarPanel.setLabelPreferedSize(new java.awt.Dimension(0, 0));
    calendarPanel.setToolTipText("Formato (yyyy/mm/dd)");
    calendarPanel.setFont(new java.awt.Font("Tahoma", 0, 13));
    calendarPanel2.setTextFieldEditable(false);
    calendarPanel2.setTextFont(new java.awt.Font("Tahoma", 0, 13));
    calendarPanel2.setLabelPreferedSize(new java.awt.Dimension(0, 0));
    calendarPanel2.setToolTipText("Formato (yyyy/mm/dd)");
    calendarPanel2.setFont(new java.awt.Font("Verdana", 0, 11));
    jPanel1.add(comboCorrelativo, new XYConstraints(643, 3, 110, 20));
    jPanel1.add(jLabel8, new XYConstraints(583, 8, 59, 16));
    jPanel1.add(comboOrdenarPor, new XYConstraints(278, 28, 110, 20));
    jPanel1.add(jLabel7, new XYConstraints(193, 33, 95, 15));
    jPanel1.add(idSucursalBusqueda, new XYConstraints(473, 3, 110, 20));
    jPanel1.add(jLabel6, new XYConstraints(393, 8, 75, 15));
    jPanel1.add(nombreCliente, new XYConstraints(473, 28, 280, 20));
    jPanel1.add(jLabel4, new XYConstraints(393, 33, 105, 15));
    jPanel1.add(jButton2, new XYConstraints(758, 28, 95, 20));
    jPanel1.add(Codigo, new XYConstraints(78, 28, 110, 20));
    jPanel1.add(jLabel3, new XYConstraints(3, 33, 75, 15));
    jPanel1.add(jLabel2, new XYConstraints(193, 8, 75, 15));
    jPanel1.add(jLabel1, new XYConstraints(3, 8, 75, 15));
    jPanel1.add(calendarPanel, new XYConstraints(78, 3, 110, 20));
    jPanel1.add(calendarPanel2, new XYConstraints(278, 3, 110, 20));    
   
    jScrollPane1.getViewport().add(jTable1, null);
    this.getContentPane().add(jButton6, new XYConstraints(285, 495, 65, 70));
    this.getContentPane().add(btnEnviarDTE, new XYConstraints(495, 495, 65, 70));
    this.getContentPane().add(jButton4, new XYConstraints(425, 495, 65, 70));
    this.getContentPane().add(btnRecibirEnvio, new XYConstraints(355, 495, 65, 70));
    this.getContentPane().add(jLabel5, new XYConstraints(565, 495, 365, 70));
    this.getContentPane().add(jScrollPane1, new XYConstraints(5, 70, 925, 420));
    this.getContentPane().add(jPanel1, new XYConstraints(5, 5, 925, 60));
    this.getContentPane().add(jButton7, new XYConstraints(5, 495, 65, 70));
    this.getContentPane().add(jButton1, new XYConstraints(215, 495, 65, 70));
    this.getContentPane().add(jButton3, new XYConstraints(145, 495, 65, 70));
    this.getContentPane().add(jButton5, new XYConstraints(75, 495, 65, 70));   
     
    jButton1.setIcon(ver);
    jButton3.setIcon(anular);
    jButton5.setIcon(editar);
    jButton5.setVerticalTextPosition(SwingConstants.BOTTOM);    
    jButton3.setVerticalTextPosition(SwingConstants.BOTTOM);        
    jButton1.setVerticalTextPosition(SwingConstants.BOTTOM);
    jButton5.setHorizontalTextPosition(SwingConstants.CENTER);    
    jButton3.setHorizontalTextPosition(SwingConstants.CENTER);        
    jButton1.setHorizontalTextPosition(SwingConstants.CENTER);
    jButton1.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            jButton1_actionPerformed(e);
        }
    });
    jButton1.setMargin(new Insets(2, 2, 2, 2));
    jButton1.setFont(new Font("Tahoma", 0, 13));
      jButton1.setText("Imprimir");
    Codigo.addKeyListener(new KeyAdapter()
    {
      public void keyReleased(KeyEvent e)
      {
          Codigo_keyReleased(e);
      }
    });
    jButton5.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            jButton5_actionPerformed(e);
        }
    });
    
    jButton5.setMargin(new Insets(2, 2, 2, 2));
    jButton3.setMargin(new Insets(2, 2, 2, 2));
    jButton5.setFont(new Font("Tahoma", 0, 13));
    jButton5.setText("Vista");
    xYLayout1.setHeight(603);
    xYLayout1.setWidth(940);
    jScrollPane1.setHorizontalScrollBarPolicy(jScrollPane1.HORIZONTAL_SCROLLBAR_NEVER);
    Codigo.setFont(new Font("Tahoma", 0, 13));
    jButton3.addActionListener(new ActionListener() {

        public void actionPerformed(ActionEvent e) {
            jButton3_actionPerformed(e);
        }
    });
    jButton5.setText(Gt.underlineString("Editar<br>Envio",1));
    jButton5.setMnemonic('E');
    
    jButton3.setText(Gt.underlineString("Anular<br>Envio",1));
    jButton3.setMnemonic('A');
    
    jButton2.setText(Gt.underlineString("Buscar",1));
    jButton2.setMnemonic('B');
    jButton1.setText(Gt.underlineString("Vista<br>Envio",1));
    jButton1.setMnemonic('V');
    
    btImprimir.setIcon(Print);
    btImprimir.setVerticalTextPosition(SwingConstants.BOTTOM);
    btImprimir.setHorizontalTextPosition(SwingConstants.CENTER);
    btImprimir.setMargin(new Insets(2, 2, 2, 2));
    btImprimir.setFont(new Font("Tahoma", 0, 13));
     btImprimir.setText("Imprimir");
     btImprimir.setText("<html><center>Imprimir<br>OE.</center></html>");
    btImprimir.setMnemonic('N');
    // Sort options; LoadTable switches on these exact labels, so changing a label here without
    // changing its case label makes that choice order by operation id instead.
    comboOrdenarPor.addItem("Fecha");
    comboOrdenarPor.addItem("No.Envio");
    comboOrdenarPor.addItem("Nota Remisión");    
    EnviarDTE.setText("<html><center>Enviar DTE a MH</center></html>");
    EnviarDTE.setFont(new Font("Tahoma", 0, 13));
    EnviarDTE.setIcon(reenviarDTE);
    EnviarDTE.addActionListener(new enviosAdministrador_EnviarDTE_actionAdapter(this));
    jButton6.setFont(new Font("Tahoma", 0, 13));
    jButton6.setIcon(Print);
    jButton6.setHorizontalTextPosition(SwingConstants.CENTER);
    jButton6.setVerticalTextPosition(SwingConstants.BOTTOM);
    jButton6.setText("<html><center>Vista n.Remi.</center></html>");
    jButton6.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            jButton6_actionPerformed(e);
        }
    });
    btImprimirtk.setIcon(Print2);
    btImprimirtk.setFont(new Font("Tahoma", 0, 13));
    btImprimirtk.setText("Imprimir");
    btImprimirtk.setText("<html><center>Vista Ticket.</center></html>");
    btImprimirtk.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            btImprimirtk_actionPerformed(e);
        }
    });
    btVistaEnvio.setIcon(Print2);
    btVistaEnvio.setFont(new Font("Tahoma", 0, 13));
    btVistaEnvio.setText("Imprimir");
    btVistaEnvio.setText("<html><center>Vista Envio.</center></html>");
    btVistaEnvio.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            btVistaEnvio_actionPerformed(e);
        }
    });
    // Popup shown by btnEnviarDTE, with the send-DTE and last-error entries.
    DTE.add(EnviarDTE);
    DTE.add(ErroresDTE);    

    // The ticket item is added only when ticket printing is on; jButton1 shows this menu only in
    // that same case and otherwise previews the order directly.
    if(ConstantesSistema.getIMPRIME_ORDEN_ENVIO_TICKET()) btmenu.add(btImprimirtk);
    btmenu.add(btVistaEnvio);
  }
  
  /**
   * Enables or disables the actions that change data or state: new, edit, cancel, consolidated
   * remission note and receipt update; the print and DTE buttons are left as they are.
   */
  public void setEnableButtons(Boolean band){
      jButton7.setEnabled(band);
      jButton5.setEnabled(band);
      jButton3.setEnabled(band);
      jButton4.setEnabled(band);
      btnRecibirEnvio.setEnabled(band);
  }
  

  /**
   * Rebuilds `columns` from a query of type-104 operations not in state X, joining the origin and
   * destination branch names, then sets the model, column widths and row height and clears the
   * selection. Every user value is bound as a parameter, and filtros holds those values in the
   * same order their placeholders are appended. Example: with an origin branch picked and 12 typed
   * as the number, the parameters are the branch id twice, the start date, the end date and %12%.
   * An SQLException is only printed.
   */
  public void LoadTable()
  {
    try
    {
      // filter values, bound as parameters in order
      ArrayList<String> filtros = new ArrayList<>();
      String sql = 
          "SELECT a.id_sucursal,a.id_sucursal_recibe,a.ID_OPERACION,a.RECIBIDA,date_format(a.FECHA_OPERACION,'%d/%m/%Y') as fecha_operacion, a.NUM_DOCUMENTO,        d.nombre_sucursal as sucursal_origen, c.NOMBRE_SUCURSAL as sucursal_destino,       CASE ESTADO WHEN 'A' THEN 'Activa' ELSE 'Anulada' END AS ESTADOFAC,b.SIGLAS, c.PING_EQUIPO, a.ENVIO_NOTA_REMISION,       ifnull(d.id_sucursal_bodega, d.id_sucursal) as id_sucursal_bodega, ";
      // With electronic invoicing, the stored function ObtenerEstadoOperacionDTE supplies the DTE
      // status text that names the column-7 icon; otherwise an empty literal keeps a
      // SELLO_RECIBIDO column present, so the bean constructor can always read it.
      if(ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL()){
            sql +="  ObtenerEstadoOperacionDTE(a.ID_OPERACION) SELLO_RECIBIDO ";        
        }else{
          sql +=" '' as SELLO_RECIBIDO ";
      }
      // Comma joins: d is the origin branch and c the destination. The SELECT shows ESTADO A as
      // Activa and every other remaining state as Anulada.
      sql += "FROM far_operaciones a, far_tipo_operaciones b, far_sucursales c, far_sucursales d WHERE "
              + "a.id_sucursal = d.id_sucursal and "
              + "a.ID_TIPO_OPERACION = b.ID_TIPO_OPERACION AND a.ID_SUCURSAL_RECIBE = c.ID_SUCURSAL AND a.ID_TIPO_OPERACION = 104 AND a.ESTADO <> 'X' ";
      // Index 0 is the all-branches or select-one entry and means no origin filter. A picked
      // branch matches orders from that branch and from every branch whose warehouse is that
      // branch, which is why its id is bound twice.
      if(idSucursalBusqueda.getSelectedIndex()>0){
          String idSucursalFiltro = String.valueOf(((beansSucursales)idSucursalBusqueda.getSelectedItem()).getId());
          sql += "AND a.ID_SUCURSAL in (select y.id_sucursal from far_sucursales y where y.id_sucursal_bodega = ? or y.id_sucursal = ?) ";
          filtros.add(idSucursalFiltro);
          filtros.add(idSucursalFiltro);
      }
      // Both date bounds are inclusive and compare FECHA_OPERACION with the picker text in
      // yyyy/MM/dd form.
      sql += "AND a.FECHA_OPERACION >= ? AND a.FECHA_OPERACION <= ? ";
      filtros.add(calendarPanel.getText());
      filtros.add(calendarPanel2.getText());
      // The number filter is a substring match on the upper-cased text; the destination-name
      // filter below works the same way against the upper-cased branch name.
      if(Codigo.getText().length()>0){
          sql += " and a.NUM_DOCUMENTO LIKE ? ";
          filtros.add("%"+Codigo.getText().toUpperCase()+"%");
      }
      if(nombreCliente.getText().length()>0){
          sql += " and ucase(c.nombre_SUCURSAL) LIKE ? ";
          filtros.add("%"+nombreCliente.getText().toUpperCase()+"%");
      }
      // The correlative filter applies only when the combo is enabled, that is with no origin
      // branch picked, and a branch other than '-Todas-' is chosen; it keeps orders whose
      // correlative belongs to that branch.
      if(comboCorrelativo.isEnabled() && comboCorrelativo.getSelectedIndex()>0){
          sql += " and a.ID_CORRELATIVO in (select ID_CORRELATIVO from far_sucursales_correlativos where ID_SUCURSAL=?) ";
          filtros.add(String.valueOf(((beansSucursales)comboCorrelativo.getSelectedItem()).getId()));
      }
      // NUM_DOCUMENTO and ENVIO_NOTA_REMISION are cast to unsigned so they sort as numbers:
      // descending gives 10, 9, 2 rather than the text order 9, 2, 10.
      switch(comboOrdenarPor.getSelectedItem().toString()){
          case "Fecha":
              sql += " order by a.FECHA_OPERACION desc";
              break;
          case"No.Envio":
              sql+=" order by cast(a.NUM_DOCUMENTO as UNSIGNED) desc";
              break;
          case"Nota Remisión":
              sql+=" order by cast(a.ENVIO_NOTA_REMISION as UNSIGNED) desc";
              break;
          default:
              sql+=" order by a.id_operacion desc";
              break;
      }
      System.out.println(sql);      
      PreparedStatement stmt = conn.prepareStatement(sql);
      // JDBC placeholders are numbered from 1, so list position i binds parameter i + 1.
      for(int i = 0; i < filtros.size(); i++){
          stmt.setString(i + 1, filtros.get(i));
      }
      ResultSet rs = stmt.executeQuery();            
      // Cleared only after the query has executed, so a failure while preparing or executing
      // leaves the previous rows in place.
      columns.clear();
      
      while (rs.next())
      {
          
          // Constructor arguments are positional, and PING_EQUIPO goes into the caja field; a
          // column renamed in the SELECT must be renamed here too, or getString throws.
          beanAdministrador bean = new beanAdministrador(rs.getString("id_operacion"),rs.getString("fecha_operacion"),
                  rs.getString("num_documento"),rs.getString("ENVIO_NOTA_REMISION"),rs.getString("RECIBIDA"),rs.getString("id_sucursal"),
                  rs.getString("sucursal_origen"),rs.getString("id_sucursal_recibe"),rs.getString("sucursal_destino"),
                  rs.getString("ESTADOFAC"),rs.getString("ping_equipo"),rs.getString("id_sucursal_bodega"),
                  rs.getString("SELLO_RECIBIDO")
                  );
          columns.add(bean);
      }
      rs.close();
      stmt.close();
      this.jTable1.setModel(dataModel);
      // Preferred widths follow the colNames order and add up to 910 pixels, which fits the
      // 925-pixel scroll pane because auto-resize is off and there is no horizontal scroll bar.
      jTable1.getColumn(jTable1.getColumnName(0)).setPreferredWidth(75);
      jTable1.getColumn(jTable1.getColumnName(1)).setPreferredWidth(75);
      jTable1.getColumn(jTable1.getColumnName(2)).setPreferredWidth(90);
      jTable1.getColumn(jTable1.getColumnName(3)).setPreferredWidth(75);
      jTable1.getColumn(jTable1.getColumnName(4)).setPreferredWidth(220);
      jTable1.getColumn(jTable1.getColumnName(5)).setPreferredWidth(220);
      jTable1.getColumn(jTable1.getColumnName(6)).setPreferredWidth(75);
      jTable1.getColumn(jTable1.getColumnName(7)).setPreferredWidth(80); 
      jTable1.setRowHeight(20);      
      jTable1.setFont(new java.awt.Font("Tahoma", 0, 13));
      jTable1.clearSelection();
    }
    catch (SQLException e)
    {
      System.out.println(e);
    }
  }

  /**
   * Both dates must be set before reloading; the pickers are not editable, so empty text is the
   * only case to catch.
   */
  private void jButton2_actionPerformed(ActionEvent e) {
      if(calendarPanel.getText().length() == 0){
          Ap.GetMessage ("La Fecha de Inicio no puede ser vacia.", 3, "Mensaje");
          return;
      }
      if(calendarPanel2.getText().length() == 0){
          Ap.GetMessage ("La Fecha de Fin no puede ser vacia.", 3, "Mensaje");
          return;
      }      
      this. LoadTable();  
  }
  
  /**
   * View and print needs permission option 100 and a selected row. With ticket printing
   * configured, it opens btmenu below the button, using the button height as the y offset;
   * otherwise it previews the shipment-order report.
   */
  private void jButton1_actionPerformed(ActionEvent e) {
      if(s.ValidarOpcion ("100", IdUsuario, conn, true,false)){
          if (jTable1.getSelectedRow()<0){
            Ap.GetMessage ("Debe de Seleccionar un elemento de la lista !", 1, "Mensaje");
          }
          else
          {
              if(ConstantesSistema.getIMPRIME_ORDEN_ENVIO_TICKET()){
                 btmenu.show((JButton) e.getSource(), ((JButton) e.getSource()).getBounds().height ,0);
              }else{
                  PrintForma();
              }
          }      
      }    
  }
  
  /**
   * Reached only from btmenu, after jButton1 has already checked the permission and the selection.
   */
  private void btVistaEnvio_actionPerformed(ActionEvent e){
      PrintForma();
  }
  
  /**
   * Cancel checks, in order, the selection, a locked date, permission option 99, a fresh received
   * check, a confirmation and then the comment dialog. FechaOperacion is kept as dd/MM/yyyy from
   * the query and is converted to yyyy/MM/dd for the lock check.
   */
  private void jButton3_actionPerformed(ActionEvent e) {
      if (jTable1.getSelectedRow()<0){
          Ap.GetMessage ("Debe de Seleccionar un elemento de la lista !", 3, "Mensaje");
      }
      else{
          if(Gt.esFechaBloqueada(conn,Gt.ConvertirFecha(FechaOperacion, "dd/MM/yyyy", "yyyy/MM/dd"))) return;
          if (s.ValidarOpcion ("99", IdUsuario, conn, true,false))            
          {
              // Reads recibida from the database instead of the cached row value, since the
              // receipt may have been recorded after the list was loaded; the reload makes the row
              // show the current state.
              if(estaRecibida()){
                  Ap.GetMessage("La orden no se puede anular, debido a que ya fue recibida en la sucursal destino.", 1,"");
                  this.LoadTable(); 
                  return;
              }
              if(Ap.GetMessage("Esta Seguro que desea anular esta orden ?", 4,"")){
                  // The comment is read from this text area after setVisible returns, so the
                  // dialog has to block until it is closed for a comment to reach Anular.
                  JTextArea  CampoComentario = new JTextArea ();
                  SalidasComentarioAnulacion r = new SalidasComentarioAnulacion(new Frame(),"",true, CampoComentario);
                  r.setVisible(true);
                  if(Anular(CampoComentario.getText())){
                    this.LoadTable();
                    jTable1.clearSelection();
                  }else Ap.getMensajeError("Error en la anulacion");
              }
          }
      }
  }
  /**
   * Returns true only after the stored procedure ENVIOS_ANULAR_DOCUMENTO has run. When electronic
   * invoicing applies and a DTE exists for the operation, it first issues and sends an annulment
   * DTE. If that DTE never got a reception seal, it instead asks for confirmation and permission
   * option 1044 and skips the annulment DTE. Any refusal or DTE failure returns false before the
   * local cancellation, so the order stays active.
   */
  private Boolean Anular(String comentario) {
      
      boolean generarAnulacionDTE = true;
      if(ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL() && DTETools.existeOperacionDTE(conn, IdOperacion, "1")){
          new DTETools();
          // A DTE without a reception seal was not accepted, so the user is offered a local-only
          // cancellation instead of an annulment request.
          if(!DTETools.tieneSelloRecibidoOperacion(conn, IdOperacion)){
              if(!Ap.GetMessage("Esta operacion no tiene sello de recibido. Desea Anularla?", 4, "Confirmacion")){
                  return false;
              }
              if(!s.ValidarOpcion("1044", IdUsuario, conn, true, false)){
                  return false;
              }
              generarAnulacionDTE = false;
          }
          if(generarAnulacionDTE){
              // The annulment DTE is generated with the user's comment and then sent through SVFE;
              // a send exception shows its text in MesajeErrorDTE and stops before the database
              // cancellation.
              boolean generado = DTETools.generarAnulacionDTE(conn, IdOperacion, FrameMain.idUsuario, comentario);
                if(!generado){
                    Ap.getMensajeError("Error en la generacion de Anulacion de Documento Tributario Electronico");
                    return false;
                }
                try{
                    SVFE.anularDTE(Integer.parseInt(IdOperacion), 1, conn);
                    Ap.GetMessage("Anulacion de DTE aceptada por ministerio de hacienda", 3, "Informacion");
                }catch(Exception ex){
                    MesajeErrorDTE mensaje = new MesajeErrorDTE(ex.toString());
                    mensaje.setVisible(true);
                    ex.printStackTrace();
                    return false;
                }
          }
      }
      
    try {     
      // The procedure takes the id as an int; a non-numeric IdOperacion throws
      // NumberFormatException, which is caught here and shown like a database error.
      CallableStatement cs = conn.prepareCall("{call ENVIOS_ANULAR_DOCUMENTO(?)}");
      cs.setInt(1, Integer.parseInt(IdOperacion));

      cs.execute();
      cs.close();

    }

    catch(Exception e) {
      Ap.GetMessage(e.toString(), 1, "");
        e.printStackTrace();
        return false;
    }
      // Costs are recalculated after a successful cancellation call, and true is returned.
      Gt.recalcularCostos(conn, IdOperacion, true);
    return true;
}
    
    
  
  /**
   * Previews the shipment-order report named in ConstantesSistema for the selected operation; any
   * failure is only printed to the console.
   */
  private void PrintForma()
  {    
    try
    {
      Map map = new HashMap();
      map.put("IdOperacion",IdOperacion);       
      ReportManager rp = new ReportManager(); 
      rp.ExecuteReport (ConstantesSistema.getREPORTE_ORDEN_ENVIO(), "Vista", map, conn, 0, new Vector());
    }
    catch (Exception e)
    {
      System.out.println(e);
    }
  }
    /**
     * Previews the print layout configured for document type 101. Without a remission number, it
     * passes the operation id and the text NULL as the total. With one, it passes SQL text for the
     * report to use: it selects every type-104 operation with the same remission number, origin,
     * destination and correlative as the selected one, and the sum of their TOTAL_CON_IVA. Every
     * value placed in that text goes through literalSql.
     */
    private void PrintFormaImprimir()
    {
        try
        {
            Map map = new HashMap();
            if(GeneralTools.isNullOrEmpty(noNotaRemision)){
                map.put("IdOperacion", IdOperacion);                
                map.put("totalRemision", "NULL");
            }else{
               // Example: remission number 55 from origin 3 to destination 7 matches every order
               // with those three values whose ID_CORRELATIVO equals that of the selected
               // operation.
               map.put("IdOperacion", "select ID_OPERACION from far_operaciones where ID_TIPO_OPERACION=104 AND ENVIO_NOTA_REMISION=" + literalSql(noNotaRemision) + " and ID_SUCURSAL="+literalSql(idSucursalOrigen)+" and ID_SUCURSAL_RECIBE="+literalSql(idSucursalDestino)+" and ID_CORRELATIVO=(select fo2.ID_CORRELATIVO from far_operaciones fo2 where fo2.ID_OPERACION="+literalSql(IdOperacion)+")");
               map.put("totalRemision", "select SUM(TOTAL_CON_IVA) from far_operaciones where ID_TIPO_OPERACION=104 AND ENVIO_NOTA_REMISION=" + literalSql(noNotaRemision) + " and ID_SUCURSAL="+literalSql(idSucursalOrigen)+" and ID_SUCURSAL_RECIBE="+literalSql(idSucursalDestino)+" and ID_CORRELATIVO=(select fo2.ID_CORRELATIVO from far_operaciones fo2 where fo2.ID_OPERACION="+literalSql(IdOperacion)+")");
            }
            // numEmision is OE- followed by the Numero column of the selected row, for example
            // OE-125; it reads the view row directly, so a row must be selected.
            map.put("numEmision","OE-"+ jTable1.getValueAt(jTable1.getSelectedRow(), 1));
            ReportManager rm = new ReportManager();
             System.out.println(""+map.get("IdOperacion"));
             beansTipoDocumentos beanPrint = Gt.loadTipoImpresionDocumento(conn, "101");
             // A precompiled report is preferred; otherwise the report stored as a blob is
             // previewed through the selected-printer routine.
             if (beanPrint.getJasperPreCompilado() != null) {
                 rm.ExecuteReport(beanPrint.getJasperPreCompilado(), "Vista", map, conn, 0, new Vector());
             } else {
                 rm.imprimirImpresorSeleccionadoCustomVistaPrevia(beanPrint.getJasperBlob(), map, conn);
             }
                
            }
        catch (Exception e)
        {
          System.out.println(e);
        }
  }
  /**
   * Turns a value into a quoted SQL string literal for the text built in PrintFormaImprimir.
   * Single quotes are doubled, and backslashes are doubled too, because MySQL, whose functions
   * this file's queries use, treats backslash as an escape inside literals. Null becomes the
   * unquoted keyword NULL. Example: ab'c becomes 'ab''c'.
   */
  private static String literalSql(String valor) {
      if (valor == null) return "NULL";
      return "'" + valor.replace("\\", "\\\\").replace("'", "''") + "'";
  }
  /**
   * Edit uses the same checks as cancel, with permission option 98, and opens enviosNuevo for the
   * selected operation, using the order's origin branch rather than this window's branch.
   */
  private void jButton5_actionPerformed(ActionEvent e) {
      if (jTable1.getSelectedRow() < 0) {
          Ap.GetMessage("Debe de Seleccionar un elemento de la lista !", 3, "Mensaje");
          return;
      }
      if (Gt.esFechaBloqueada(conn, Gt.ConvertirFecha(FechaOperacion, "dd/MM/yyyy", "yyyy/MM/dd"))) {
          return;
      }
      if (s.ValidarOpcion("98", IdUsuario, conn, true, false)) {
          if (estaRecibida()) {
              Ap.GetMessage("La orden no se puede editar, debido a que ya fue recibida en la sucursal destino.", 1, "");
              this.LoadTable();
              return;
          }
          // The false flag and the operation id differ from the true flag and empty id that
          // jButton7 passes for a new order.
          enviosNuevo en = new enviosNuevo(this, conn, idSucursalOrigen, FrameMain.idUsuario, false, IdOperacion);
          en.setVisible(true);
          jTable1.clearSelection();
      }
  }
  /**
   * For a new order, a dialog lets the user pick a warehouse and returns it through the two text
   * fields; without one, nothing opens. Permission option 97 is checked only after the warehouse
   * is chosen. The warehouse becomes the origin branch, and its name is copied into the new form.
   */
  private void jButton7_actionPerformed(ActionEvent e) {
      JTextField idSucursalBodega = new JTextField();
      JTextField nombreSucursalBodega = new JTextField();
      
      enviosNuevoBodega en = new enviosNuevoBodega(this, "", true, conn, idSucursalBodega, nombreSucursalBodega);
      en.setVisible(true);
      if(idSucursalBodega.getText().equals("")){
          Ap.GetMessage("Error, no es posible continuar sin una bodega.", 1, "");  
          return;
      }  
       if(s.ValidarOpcion("97", IdUsuario, conn, true,false))
       {   
          enviosNuevo a = new enviosNuevo(this,conn,idSucursalBodega.getText(),FrameMain.idUsuario,true,""); 
          a.nombreSucursalOrigen.setText(nombreSucursalBodega.getText());
          a.setVisible(true);
          jTable1.clearSelection();
       }
  }

  /**
   * Runs the full query after every key release in the number field.
   */
  private void Codigo_keyReleased(KeyEvent e)
  {
    this.LoadTable();
  }
  
  /**
   * Returns true only when the stored recibida text for IdOperacion is exactly Si; when no row
   * matches, the result is false, and query errors are only printed.
   */
  private boolean estaRecibida(){
      String sql = "select recibida from far_operaciones where id_operacion = ?";
      boolean band = false;  
      try {
          PreparedStatement stmt = conn.prepareStatement(sql);
          stmt.setString(1, IdOperacion);
          ResultSet rs = stmt.executeQuery();
          while(rs.next()){
              if(rs.getString("recibida").equals("Si")){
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

  private void nombreCliente_keyReleased(KeyEvent e) {
      if(e.getKeyCode()==KeyEvent.VK_ENTER) this.LoadTable();
  }

    /**
     * The remission-note print needs permission option 100 and a selected row. It shows the DTE
     * graphic representation when electronic invoicing applies, and otherwise the grouped
     * remission-note preview.
     */
    private void jButton6_actionPerformed(ActionEvent e) {
        if (s.ValidarOpcion ("100", IdUsuario, conn, true,false)){
            if (jTable1.getSelectedRow()<0){
              Ap.GetMessage ("Debe de Seleccionar un elemento de la lista !", 1, "Mensaje");
            }
            else
            {
                if(ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL()){
                    verRepresentacionGrafica();
                }else{
                    PrintFormaImprimir();                    
                }
            }      
        }
    }

    /**
     * Ticket printing runs only when simple-ticket output is active; otherwise the click does
     * nothing. It prints straight to the printer configured under IMPRESOR_TICKETS rather than
     * showing a preview.
     */
    private void btImprimirtk_actionPerformed(ActionEvent e) {
        if (s.ValidarOpcion ("100", IdUsuario, conn, true,false)){
            if (jTable1.getSelectedRow()<0){
                Ap.GetMessage ("Debe de Seleccionar un elemento de la lista !", 1, "Mensaje");
            }
            else
            {
                if(ConstantesSistema.getSALIDA_TICKETSIMPLE_ACTIVO()){
                    ReportManager rp = new ReportManager();
                    Map map = new HashMap();
                    map.put("IdOperacion", IdOperacion);   
                    rp.imprimirImpresorSeleccionado("OrdenEnvio_Rsimple_koormaos", "", map, conn, 0, new Vector(),Gt.loadImpresorSeleccionado("IMPRESOR_TICKETS"),"11");
                }
            }      
        }
    }

    /**
     * Receipt confirmation needs permission option 206 and runs on a new thread, so the remote
     * connection does not block the Swing event thread; it acts on the ids the selection listener
     * last stored.
     */
    private void btnRecibirEnvio_actionPerformed(ActionEvent e) {
        if (s.ValidarOpcion("206", IdUsuario, conn, true, false)){ 
            recibirOrdenSucursalRemota rosr =  new recibirOrdenSucursalRemota();
            rosr.start();
        }
    }
    
    /**
     * Disables the button while it runs, shows a status window and connects to the destination
     * branch. It marks the order received only if that branch reports a reception of it. Both the
     * not-received exit and the normal end close the remote connection, dispose the status window
     * and re-enable the button.
     */
    public class recibirOrdenSucursalRemota extends Thread{
        @Override
        public void run(){     
            btnRecibirEnvio.setEnabled(false);
            enviosNuevoMensajes msj = new enviosNuevoMensajes();
            msj.setVisible(true);
            msj.mensaje.setText("Conectandose a Sucursal....");
            String idSucursalRec = "";
            Connection connSucursalRecibe = null;
            // The operation and branch ids are copied at start, so selecting another row while the
            // check runs does not change which order gets checked or updated.
            String idOperacion = IdOperacion;
            String idSucursalDest = idSucursalDestino;
            String idSucursalOrig = idSucursalOrigen;
            // getcon receives the destination branch's PING_EQUIPO value; a null connection means
            // the branch could not be reached, and only an error message is shown.
            connSucursalRecibe = LogIn.getcon(Gt.obtenerPingEquipo(conn, idSucursalDest));           
            if(connSucursalRecibe != null){
                if(!Gt.ComprobarExisteRecepcion(connSucursalRecibe, idSucursalOrig, idOperacion)){
                    Ap.GetMessage("La orden de envio no ha sido recibida aun en la sucursal destino.", 1, "");                    
                    try{connSucursalRecibe.close();}catch(Exception e){}
                    btnRecibirEnvio.setEnabled(true);
                    msj.dispose();
                    return;                
                }else{
                   msj.mensaje.setText("Actualizando estado ....");
                   actualizarOrdenEnvioRecibida(idOperacion);
                   
                }
                }else{
                Ap.GetMessage("Imposible conectarse a la sucursal destino, para validar la recepcion.", 1, "Error");     
            }
            try{connSucursalRecibe.close();}catch(Exception e){}
            // The half-second pause keeps the status window on screen briefly before it is
            // disposed.
            try{Thread.sleep(500);}catch(Exception e){}
            msj.dispose();
            btnRecibirEnvio.setEnabled(true);
        }
    }
    /**
     * Sets recibida to Si for the given operation on the main connection; nothing is reloaded
     * here, so the Recibido column changes on the next LoadTable.
     */
    public void actualizarOrdenEnvioRecibida(String idOperacion){
        String sql = "update far_operaciones set recibida = 'Si' where id_operacion = ?";
        try {
          PreparedStatement stmt = conn.prepareStatement(sql);
          stmt.setString(1, idOperacion);
          stmt.executeUpdate();
          stmt.close();
        }
        catch (Exception e)  {
          Ap.GetMessage(e.toString(), 1,""); 
        }
    } 

    /**
     * Opens the consolidated remission-note window on the main connection; no row or permission
     * check is made here.
     */
    private void jButton4_actionPerformed(ActionEvent e) {
      new notaRemisionConsolidada(conn).setVisible(true);
    }

    /**
     * Reloads once construction is done, and enables the correlative filter only while the first
     * origin entry is selected, since an explicit origin branch already narrows the list.
     */
    private void idSucursalBusqueda_actionPerformed(ActionEvent e) {
        if(bandLoadTable) this.LoadTable();
        comboCorrelativo.setEnabled(idSucursalBusqueda.getSelectedIndex()==0);        
    }

    private void comboOrdenarPor_actionPerformed(ActionEvent e) {
       if(bandLoadTable)this.LoadTable();
    }    

    /**
     * Reloads only while the correlative combo is enabled, so filling or clearing it while
     * disabled runs no query.
     */
    private void comboCorrelativo_actionPerformed(ActionEvent e) {
      if(bandLoadTable && comboCorrelativo.isEnabled()) this.LoadTable();
    }
    
    /**
     * Returns the OBSERVACIONES of the newest hacienda send record for IdOperacion, by
     * FECHA_ENVIO, or an empty string when there is no record or the query fails.
     */
    private String error(){       
        try {            
            String sql = "SELECT OBSERVACIONES FROM `far_operaciones_dte_envios_hacienda` WHERE ID_OPERACION = ? ORDER BY FECHA_ENVIO DESC LIMIT 1 ";                   
            PreparedStatement stmt = conn.prepareStatement(sql);  
            stmt.setString(1, IdOperacion);
            ResultSet rs = stmt.executeQuery();
            String observaciones = "";
            if(rs.next()){
                observaciones = rs.getString("OBSERVACIONES");
            }
            stmt.close();
            rs.close();
            return observaciones;
        } catch (Exception e) {
            e.printStackTrace();
            Ap.GetMessage("Error"+e.toString(), 1,"Error");
        }
        return "";
    }

    /**
     * Opens the DTE popup under the button; each menu item does its own selection check.
     */
    private void btnEnviarDTE_actionPerformed(ActionEvent e) {
        if(ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL()){
             DTE.show((JButton) e.getSource(), ((JButton) e.getSource()).getBounds().height ,0);
        }
    }

    private void btImprimir_actionPerformed(ActionEvent e) {
    }
    
    /**
     * One table row, held as strings taken straight from the query; fields default to empty
     * strings, and the full constructor takes them in the order LoadTable passes them.
     */
    class beanAdministrador{
        private String idOperacion="";
        private String fechaOperacion="";
        private String numDocumento="";
        private String notaRemision="";
        private String recibida="";
        private String idSucursalOrigen="";
        private String nombreSucursalOrigen="";
        private String idSucursalDestino="";
        private String nombreSucursalDestino="";
        private String estado="";
        /**
         * Receives the destination branch's PING_EQUIPO value, which LoadTable passes in this
         * position.
         */
        private String caja="";
        private String idSucursalBodega="";
        /**
         * DTE status text used as the icon file name in column 7, or empty when electronic
         * invoicing is off.
         */
        private String selloRecibido="";
        
        public beanAdministrador(){}
        public beanAdministrador(String idOperacion, String fechaOperacion, String numDocumento, String notaRemision, 
                                 String recibida, String idSucursalOrigen, String nombreSucursalOrigen, 
                                 String idSucursalDestino, String nombreSucursalDestino, String estado,String caja,
                                 String idSucursalBodega, String selloRecibido){
            this.idOperacion = idOperacion;
            this.fechaOperacion = fechaOperacion;
            this.numDocumento = numDocumento;
            this.notaRemision = notaRemision;
            this.recibida = recibida;
            this.idSucursalOrigen = idSucursalOrigen;
            this.nombreSucursalOrigen = nombreSucursalOrigen;
            this.idSucursalDestino = idSucursalDestino;
            this.nombreSucursalDestino = nombreSucursalDestino;
            this.estado = estado;
            this.caja = caja;
            this.idSucursalBodega = idSucursalBodega;
            this.selloRecibido = selloRecibido;
        }
        public void setIdOperacion(String idOperacion) {
            this.idOperacion = idOperacion;
        }
        public String getIdOperacion() {
            return idOperacion;
        }
        public void setFechaOperacion(String fechaOperacion) {
            this.fechaOperacion = fechaOperacion;
        }
        public String getFechaOperacion() {
            return fechaOperacion;
        }
        public void setNumDocumento(String numDocumento) {
            this.numDocumento = numDocumento;
        }
        public String getNumDocumento() {
            return numDocumento;
        }
        public void setNotaRemision(String notaRemision) {
            this.notaRemision = notaRemision;
        }
        public String getNotaRemision() {
            return notaRemision;
        }
        public void setRecibida(String recibida) {
            this.recibida = recibida;
        }
        public String getRecibida() {
            return recibida;
        }
        public void setIdSucursalOrigen(String idSucursalOrigen) {
            this.idSucursalOrigen = idSucursalOrigen;
        }
        public String getIdSucursalOrigen() {
            return idSucursalOrigen;
        }
        public void setNombreSucursalOrigen(String nombreSucursalOrigen) {
            this.nombreSucursalOrigen = nombreSucursalOrigen;
        }
        public String getNombreSucursalOrigen() {
            return nombreSucursalOrigen;
        }
        public void setIdSucursalDestino(String idSucursalDestino) {
            this.idSucursalDestino = idSucursalDestino;
        }
        public String getIdSucursalDestino() {
            return idSucursalDestino;
        }
        public void setNombreSucursalDestino(String nombreSucursalDestino) {
            this.nombreSucursalDestino = nombreSucursalDestino;
        }
        public String getNombreSucursalDestino() {
            return nombreSucursalDestino;
        }
        public void setEstado(String estado) {
            this.estado = estado;
        }
        public String getEstado() {
            return estado;
        }

        public void setCaja(String caja) {
            this.caja = caja;
        }

        public String getCaja() {
            return caja;
        }

        public void setIdSucursalBodega(String idSucursalBodega) {
            this.idSucursalBodega = idSucursalBodega;
        }

        public String getIdSucursalBodega() {
            return idSucursalBodega;
        }

        public void setSelloRecibido(String selloRecibido) {
            this.selloRecibido = selloRecibido;
        }

        public String getSelloRecibido() {
            return selloRecibido;
        }
    }
    public class beanGrid
    {     
    }

    /**
     * Fills the correlative combo with '-Todas-' (id 0) first, then each branch that has a
     * correlative for operation type 101; LoadTable ignores index 0. An SQL error is shown as an
     * error message and leaves whatever items were already added.
     */
    private void loadCorrelativos() {
        try{        
            String sql = "select ID_SUCURSAL,NOMBRE_SUCURSAL FROM far_sucursales WHERE ID_SUCURSAL IN (select ID_SUCURSAL from far_sucursales_correlativos where ID_TIPO_OPERACION=101)";
            comboCorrelativo.removeAllItems();
            beansSucursales bean = new beansSucursales("0", "-Todas-", "");
            comboCorrelativo.addItem(bean);
            PreparedStatement stmt = conn.prepareStatement(sql);        
            ResultSet rs = stmt.executeQuery();
            while(rs.next()){
                bean = new beansSucursales(rs.getString("ID_SUCURSAL"), rs.getString("NOMBRE_SUCURSAL"), "");
                comboCorrelativo.addItem(bean);
            }
            rs.close();
            stmt.close();		
        }catch(SQLException e){
            Ap.getMensajeError("Error al cargar correlativos \n"+e.toString());
        }    
    }

    /**
     * Forwards the send-DTE menu click to the frame's EnviarDTE_actionPerformed.
     */
    final class enviosAdministrador_EnviarDTE_actionAdapter implements ActionListener {
        private enviosAdministrador adaptee;
        enviosAdministrador_EnviarDTE_actionAdapter(enviosAdministrador adaptee) {
                this.adaptee = adaptee;
        }
        public void actionPerformed(ActionEvent e) {
                adaptee.EnviarDTE_actionPerformed(e);
        }
    }

    /**
     * Forwards the DTE-errors menu click to the frame's ErroresDTE_actionPerformed.
     */
    final class enviosAdministrador_ErroresDTE_actionAdapter implements ActionListener {
        private enviosAdministrador adaptee;
        enviosAdministrador_ErroresDTE_actionAdapter(enviosAdministrador adaptee) {
                this.adaptee = adaptee;
        }
        public void actionPerformed(ActionEvent e) {
                adaptee.ErroresDTE_actionPerformed(e);
        }
    }
    /**
     * Refuses when the operation already has a reception seal, generates the DTE, then submits it
     * through SVFE. A send exception is shown in MesajeErrorDTE. The table is reloaded after a
     * send either way, so the column-7 status icon reflects the outcome.
     */
    void EnviarDTE_actionPerformed(ActionEvent e) {
        if(ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL()){           
            if(jTable1.getSelectedRow() < 0){
                Ap.GetMessage("Debe de Seleccionar un elemento de la lista !", 3, "Mensaje");
                return;
            }
            if(DTETools.tieneSelloRecibidoOperacion(conn, IdOperacion)){
                Ap.getMensajeError("Esta operacion ya tiene sello de recibido, no puede reenviarse al ministerio de hacienda");
                return;
            }
            boolean generado = DTETools.generarDTE(conn, IdOperacion);
            if(!generado){
                Ap.getMensajeError("Error en la generacion de Documento Tributario Electronico");
                return;
            }
            try{              
                SVFE.enviarDTE(Integer.parseInt(IdOperacion), 1, conn);
                Ap.GetMessage("DTE aceptado por ministerio de hacienda", 3, "Informacion");
            }catch(Exception ex){
                MesajeErrorDTE mensaje = new MesajeErrorDTE(ex.toString());
                mensaje.setVisible(true);
                ex.printStackTrace();
            } 
            this.LoadTable();
        }
    }
    /**
     * Shows the last recorded hacienda observations for the selected operation in the DTE error
     * window; does nothing when electronic invoicing is off.
     */
    void ErroresDTE_actionPerformed(ActionEvent e) {       
        if(!ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL())
                return;
        if(jTable1.getSelectedRow() < 0){
                Ap.GetMessage("Debe de Seleccionar un elemento de la lista !", 3, "Mensaje");
                return;
        }
        MesajeErrorDTE mensaje = new MesajeErrorDTE(error());
        mensaje.setVisible(true);
    }
    
    /**
     * Looks up the report registered under the code NOTA_REMISION_DTE and falls back to
     * SalidaFacturaDTE when the lookup returns an empty string; the parameter key here is
     * idOperacion with a lowercase i, unlike the other reports in this window.
     */
    private void verRepresentacionGrafica(){
        try{            
            Map map = new HashMap();               
            map.put("idOperacion", IdOperacion);               
            
            ReportManager rp = new ReportManager();  
            
            String reporte = rp.getReportePorCodigo(conn, "NOTA_REMISION_DTE");           
            
            rp.ExecuteReport("".equals(reporte)?"SalidaFacturaDTE":reporte, "Vista", map, conn, 0, new Vector());          
        }catch(Exception e){
            e.printStackTrace();
        }
    }
}

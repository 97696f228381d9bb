/*
 * Lists a branch's work orders from far_ordenes_trabajo for a date range, with optional filters
 * for order number, service type and client name, and runs actions on the selected order: create,
 * edit, delete, print, show warranty dispatches, change process state with an optional email to
 * the client, show the state log, print a parts report and generate an order. LoadTable rebuilds
 * the shared row list behind a read-only table model and then reapplies column layout. A selection
 * listener copies the order id, operation id and status text of the chosen row into fields. Every
 * action handler reads those fields, and most first require a selected row. The
 * isModuloZonaDigital flag decides which extra columns, joins, buttons and report layouts are
 * used.
 */
package GalroTix;

import Beans.beanGalroTix;
import Beans.beansGenericoString;

import DespachosGarantias.despachosPantalla;

import Farmacias.FrameMain;

import Listas.HistorialGenerico;
import Listas.ListaGenerica;

import Pedidos.pedidosNuevo;

import Permisos.SeguridadClase;

import Tools.ApplicationMessages;
import Tools.GeneralTools;
import Tools.ReportManager;
import Tools.correosBean;
import Tools.mailClass;

import Traslados.TrasladoCatalogos;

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
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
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
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

/**
 * Frame that owns the connection, branch and user ids passed to its constructor; all database work
 * runs on the Swing event thread through that connection.
 */
public class galroTixAdministrador extends JFrame {
 /**
  * Both pickers use the yyyy/MM/dd pattern, and their raw text is bound as the FECHA_INGRESO
  * bounds in LoadTable and spliced into the parts report filters, so they must hold a date the
  * database can compare in that form.
  */
 private JPanelDatePicker calendarPanel=new JPanelDatePicker("yyyy/MM/dd");
 private JPanelDatePicker calendarPanel2=new JPanelDatePicker("yyyy/MM/dd");
 private JPanel jPanel1 = new JPanel();
 private XYLayout xYLayout1 = new XYLayout();
 private JLabel jLabel1 = new JLabel();
 private JLabel jLabel2 = new JLabel();
 /**
  * Supplied by the caller and used by every query, update and report here; this class never opens
  * or closes it.
  */
 Connection conn = null;
 private JPanel jPanel4 = new JPanel();
 private XYLayout xYLayout3 = new XYLayout();
 /**
  * Bound as the first query parameter in LoadTable and passed to the editor, pedido window and
  * report, so only this branch's orders are listed.
  */
 private String IdSucursal="";
 private JLabel jLabel3 = new JLabel();
 private JTextField Codigo = new JTextField();
 private JButton jButton8 = new JButton();
 private JButton jButton9 = new JButton();
 private JButton jButton6 = new JButton();
 private JButton jButton7 = new JButton();
 private JButton btEstado = new JButton();
 private JButton btHistorialEstado = new JButton();
 private JButton jButton5 = new JButton();
 private JComboBox cbServicio=new JComboBox();
 private JButton btReporte = new JButton();
 private JButton btPedido = new JButton();
 private JLabel jLabel5 = new JLabel();
 private JButton jButton2 = new JButton();
 private JScrollPane jScrollPane1 = new JScrollPane();
 private JTable jTable1 = new JTable();
 private ApplicationMessages Ap=new ApplicationMessages();
 private String IdUsuario="";
 /**
  * These three are written only by the table selection listener, from columns 7, 5 and 4 of the
  * selected row, and stay empty until the first selection. Clearing the selection does not reset
  * them, so handlers check getSelectedRow before trusting them.
  */
 private String idOperacionCambio="";
 private String idOrdenTrabajo="";
 String Monto="";
 String IdEstado="";
   String NombreSucursal="";
   String noFicha="";
   String DiasCredito="";
   private SeguridadClase s=new SeguridadClase();
   private Vector Opciones=new Vector();
   private GeneralTools Gt = new GeneralTools();
   ListSelectionModel lsm = null; 
   private String granContribuyente="";
   Icon editar = new ImageIcon(getClass().getResource("Imagenes/clipboard_next.png"));
   Icon actualizar = new ImageIcon(getClass().getResource("Imagenes/refresh.png"));
   Icon historial = new ImageIcon(getClass().getResource("Imagenes/contract.png"));
    Icon Anular = new ImageIcon(getClass().getResource("Imagenes/clipboard_delete.png"));
    Icon Nuevo = new ImageIcon(getClass().getResource("Imagenes/clipboard_add.png"));
   Icon Repuesto= new ImageIcon(getClass().getResource("Imagenes/wrench_add.png"));
   Icon Pedido= new ImageIcon(getClass().getResource("Imagenes/clipboard_add.png"));
    private Icon imprimir = new ImageIcon(getClass().getResource("Imagenes/printer.png"));
    private Icon garantia = new ImageIcon(getClass().getResource("Imagenes/certificate.png"));
   /**
    * Every key release in this field reloads the table, because it shares the Codigo key handler.
    */
   private JTextField nombreCliente = new JTextField();
   private JLabel jLabel4 = new JLabel();
   /**
    * id and nombre are handed to the state picker dialog; after it closes, a non-empty id is taken
    * as the chosen state id.
    */
   private JTextField id = new JTextField();
       private JTextField nombre = new JTextField();
     /**
      * Filled by cargarDatos from the selected order after a state change; email decides whether a
      * notification can be sent and Estado picks the message wording.
      */
     public String email="";
     public String Datos="";
    public String Estado="";
   


 /**
  * Order matters: jbInit builds the widgets, the fields are stored, and the dates are set before
  * LoadTable because its parameters come from the pickers and branch id. Any exception is only
  * printed, so the frame can still open partly set up.
  */
 public galroTixAdministrador(Connection conn, String IdSucursal, String IdUsuario, String NombreSucursal,Vector Opciones,String granContribuyente) {
        try { 
            jbInit();
            this.setResizable(false);
            this.IdSucursal = IdSucursal;
            this.granContribuyente=granContribuyente;
            this.IdUsuario = IdUsuario;
            this.NombreSucursal = NombreSucursal;
            this.conn = conn;
            this.Opciones=Opciones; 
            // Keeps the first eight characters of the date returned for today and appends 01; for
            // text in the pickers' yyyy/MM/dd form, the first eight characters are yyyy/MM/, so
            // the start becomes the first day of that month.
            calendarPanel.setText(Gt.ObtenerFecha(0, conn).substring(0, 8)+"01");
            // The end date is derived from the start picker's text, so it has to be set after the
            // line above.
            calendarPanel2.setText(Gt.ObtenerFechaUltimoMes(calendarPanel.getText(), conn));
            // At this point the service combo has not been filled, so its selected index is -1 and
            // LoadTable skips the service filter on this first load.
            LoadTable(); 
               // With the module on, the service combo is loaded with a "- Elija -" entry and six
               // controls are shown; LoadTable treats index 0 as no filter. With it off, those
               // controls are hidden.
               if (FrameMain.permisoModulos.isModuloZonaDigital()) {
                   Gt.loadtipoServicios(conn, cbServicio,"- Elija -","");
                   btEstado.setVisible( true);
                   btHistorialEstado.setVisible( true);
                   btReporte.setVisible( true);
                   jLabel5.setVisible( true);
                   cbServicio.setVisible( true);
                   btPedido.setVisible( true);
                    } else {
                   btEstado.setVisible( false);
                   btHistorialEstado.setVisible( false);
                   btReporte.setVisible( false);
                   jLabel5.setVisible( false);
                   cbServicio.setVisible( false);
                   btPedido.setVisible( false);
                    } 
            Gt.centerFrame(this); 
            this.setIconImage(Tools.GeneralTools.iconoWifin);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
      /**
       * Backing rows for the table model; LoadTable clears and refills this list, and the model
       * reads it live on every call.
       */
      ArrayList<beanGalroTix> columns = new ArrayList<beanGalroTix>();
    /**
     * Read-only model with nine fixed columns. The selection listener reads indices 4, 5 and 7 by
     * position, and LoadTable hides 3 and 8 when the module is off, so column order must not
     * change without updating those places.
     */
    TableModel dataModel = new AbstractTableModel() {
    String[] colNames = new String[] { "Cliente","Inicio","Fin","Tipo","Estado","No. Orden","Recibio","Operacion","Proceso" };
    public int getColumnCount() { return colNames.length; }
    public int getRowCount() { return columns.size(); }
    public Object getValueAt(int row, int col) {
        beanGalroTix bean = columns.get(row);
        if(col==0) return (Object) bean.getNombre_cliente();
        if(col==1) return (Object) bean.getFecha_ingreso();
        if(col==2) return (Object) bean.getFecha_finalizacion();
        if(col==3) return (Object) bean.getTipo_servicio();
        if(col==4) return (Object) bean.getEstado();
        if(col==5) return (Object) bean.getId_orden_trabajo();
        if(col==6) return (Object) bean.getUsuario();
        if(col==7) return (Object) bean.getId_operacion();
        if(col==8) return (Object) bean.getEstado_orden();
        return "";
    }
    public String getColumnName(int column) { return colNames[column]; }
    // The column class comes from the value in row 0; a null there, such as the unset module-only
    // columns, falls back to String.
    public Class getColumnClass(int c) { 
       if(getValueAt(0, c) == null) {	return String.class; } else {
		return getValueAt(0, c).getClass();
		}
    }
    public boolean isCellEditable(int row, int col) { return false; }
    public void setValueAt(Object aValue, int row, int column) {}
    };
 
 /**
  * Builds the window with absolute XY positions inside a 1100 by 513 frame and connects each
  * button, key and mouse event to its handler.
  */
 private void jbInit() throws Exception {        
        jButton2.addActionListener(new ActionListener()  {
                public void actionPerformed(ActionEvent e) {
                        jButton2_actionPerformed(e);
                }
        });
        getContentPane().setLayout(xYLayout1);
        setTitle("Ordenes de Trabajo");
        jPanel1.setBorder(BorderFactory.createEtchedBorder(1));
        jPanel1.setLayout(xYLayout1);
        setSize(1100, 513);
        jLabel1.setText("Fecha Inicio:");
        jLabel1.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel2.setText("Fecha Fin:");
        jLabel2.setFont(new java.awt.Font("Tahoma", 0, 13));
        jPanel4.setBorder(BorderFactory.createEtchedBorder(1));
        jPanel4.setLayout(xYLayout3);        
        jLabel3.setText("No. Doc.:");
        jLabel3.setFont(new java.awt.Font("Tahoma", 0, 13));
        jButton2.setText("Buscar");
        jButton2.setFont(new java.awt.Font("Tahoma", 0, 13));
        jScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        jTable1.addMouseListener(new MouseAdapter() {
                public void mouseClicked(MouseEvent e) {
                        jTable1_mouseClicked(e);
                }
        });
         
        // The listener uses the selected index directly on the model, which works because the
        // table has no sorter or filter that would reorder rows.
        ListSelectionModel rowSM = jTable1.getSelectionModel();    
        rowSM.addListSelectionListener(new ListSelectionListener() {
                public void valueChanged(ListSelectionEvent e) { 
                        //Ignore extra messages.
                        if (e.getValueIsAdjusting()) return;          
                        ListSelectionModel lsm = (ListSelectionModel)e.getSource();
                        if (lsm.isSelectionEmpty()) {
                            //no rows are selected
                            System.out.println("No rows are selected.");
                        } else {
                            // Status, order id and operation id are cached as strings so the
                            // handlers can run without reading the table again; see the fields
                            // they fill.
                            TableModel model=jTable1.getModel();
                            int selectedRow = lsm.getMinSelectionIndex(); 
                            idOrdenTrabajo = model.getValueAt(selectedRow, 5).toString(); 
                            idOperacionCambio = model.getValueAt(selectedRow, 7).toString();
                            IdEstado= model.getValueAt(selectedRow, 4).toString();
                                                               }
                            }
                        }); 
  // HTML text lets the label break onto two centred lines inside the 65 pixel button.
  btPedido.setText("<html><div style='text-align: center;'>Generar<br>Pedido</div></html>");
       btPedido.setFont(new java.awt.Font("Tahoma", 0, 13));
        btPedido.addActionListener(new ActionListener()  {
                public void actionPerformed(ActionEvent e) {
                        btPedido_actionPerformed(e);
                }
        });      
        
        
 btReporte.setText("<html><body style='text-align:center;'> Pedido de Rep.</body></html>");
        btReporte.setFont(new java.awt.Font("Tahoma", 0, 13));
        btReporte.addActionListener(new ActionListener()  {
                public void actionPerformed(ActionEvent e) {
                        btReporte_actionPerformed(e);
                }
        });
         

        jLabel5.setText("Serv.");
        jLabel5.setFont(new java.awt.Font("Tahoma", 0, 13));
        // Text goes below the icon and margins are kept small so icon and two-line label fit the
        // 65 by 65 button.
        btHistorialEstado.setHorizontalTextPosition(SwingConstants.CENTER);
        btHistorialEstado.setVerticalTextPosition(SwingConstants.BOTTOM);
        btHistorialEstado.setMargin(new Insets(1, 2, 1, 2));
        btHistorialEstado.setIcon(historial);
        btHistorialEstado.setText("<html><div style='text-align: center;'>Log<br>estado</div></html>");
        btHistorialEstado.setFont(new java.awt.Font("Tahoma", 0, 13));
        btHistorialEstado.setMaximumSize(new Dimension(62, 23));
        btHistorialEstado.setMinimumSize(new Dimension(62, 23));
      btHistorialEstado.addActionListener(new ActionListener()  {
                public void actionPerformed(ActionEvent e) {
                        jButton3_actionPerformed(e);
                }
        });
        btEstado.setHorizontalTextPosition(SwingConstants.CENTER);
        btEstado.setVerticalTextPosition(SwingConstants.BOTTOM);
        btEstado.setMargin(new Insets(1, 2, 1, 2));
        btEstado.setText("<html><div style='text-align: center;'>Cambiar<br>Estado</div></html>");
        btEstado.setFont(new java.awt.Font("Tahoma", 0, 13));
        btEstado.setIcon(actualizar);
        btEstado.setHorizontalTextPosition(SwingConstants.CENTER);
        btEstado.setMaximumSize(new Dimension(62, 23));
        btEstado.setMinimumSize(new Dimension(62, 23));
        // The XYConstraints given when the button is added to the panel set its final bounds, so
        // this size only matters until layout runs.
        btEstado.setSize(new Dimension(65, 65));
        btEstado.addActionListener(new ActionListener()  {
                public void actionPerformed(ActionEvent e) {
                        jButton1_actionPerformed(e);
                }
        });        
        
        jButton8.setFont(new java.awt.Font("Tahoma", 0, 13));
        jButton8.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton8.setVerticalTextPosition(SwingConstants.BOTTOM);
         jButton8.setMargin(new Insets(1, 2, 1, 2));
        jButton8.setText("Imprimir");
        jButton8.setIcon(imprimir);
        jButton8.addActionListener(new ActionListener()  {
                public void actionPerformed(ActionEvent e) {
                        jButton8_actionPerformed(e);
                }
        });
        jButton9.setFont(new java.awt.Font("Tahoma", 0, 13));
        jButton9.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton9.setVerticalTextPosition(SwingConstants.BOTTOM);
         jButton9.setMargin(new Insets(1, 2, 1, 2));
        jButton9.setText("Garantia");
        jButton9.setIcon(garantia);
        jButton9.addActionListener(new ActionListener()  {
                public void actionPerformed(ActionEvent e) {
                        jButton9_actionPerformed(e);
                }
        });
          
        // This reuses the Codigo handler, so typing a client name reloads the list on each key
        // release.
        nombreCliente.setFont(new java.awt.Font("Tahoma", 0, 13));
        nombreCliente.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                Codigo_keyReleased(e);
            }
        });
        jLabel4.setText("Cliente:");
        jLabel4.setFont(new java.awt.Font("Tahoma", 0, 13));
        jButton6.setIcon(Nuevo);
        jButton6.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton6.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton6.setMargin(new Insets(2, 2, 2, 2)); 
        jButton6.setFont(new java.awt.Font("Tahoma", 0, 13));
        jButton6.setText("Vista");        
        // The earlier "Vista" text is overwritten here; only the underlineString result is shown,
        // paired with the N mnemonic.
        jButton6.setText(Gt.underlineString("Nuevo", 1)); 
        jButton6.setMnemonic('N');
        jButton6.addActionListener(new ActionListener()  {
                public void actionPerformed(ActionEvent e) {
                        jButton6_actionPerformed(e);
                }
        });
        jButton7.setIcon(Anular);
        jButton7.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton7.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton7.setMargin(new Insets(2, 2, 2, 2));
        jButton7.setFont(new java.awt.Font("Tahoma", 0, 13));
        jButton7.setText("Vista");
        jButton7.setText(Gt.underlineString("Borrar",1));
        jButton7.setMnemonic('B');
        jButton7.addActionListener(new ActionListener()  {
                public void actionPerformed(ActionEvent e) {
                        jButton7_actionPerformed(e);
                }
        });
        calendarPanel.setTextFieldEditable(false);
        calendarPanel.setTextFont(new java.awt.Font("Tahoma", 0, 13));
        calendarPanel.setLabelPreferedSize(new Dimension(0, 0));
        calendarPanel.setToolTipText("Formato (yyyy/mm/dd)");
        calendarPanel.setFont(new java.awt.Font("Tahoma", 0, 13));
        calendarPanel2.setTextFieldEditable(false);
        calendarPanel2.setTextFont(new java.awt.Font("Tahoma", 0, 13));
        calendarPanel2.setLabelPreferedSize(new Dimension(0, 0));
        calendarPanel2.setToolTipText("Formato (yyyy/mm/dd)");
        calendarPanel2.setFont(new java.awt.Font("Verdana", 0, 11));
        // Top filter panel layout: dates at x 80 and 255, document number at 430, service combo at
        // 583, Buscar at 703, and client name on the second row.
        jPanel1.add(jLabel4, new XYConstraints(3, 33, 75, 15));
        jPanel1.add(nombreCliente, new XYConstraints(78, 28, 440, 20));
        jPanel1.add(jButton2, new XYConstraints(703, 3, 80, 20));
        jPanel1.add(Codigo, new XYConstraints(430, 5, 90, 20));
        jPanel1.add(jLabel3, new XYConstraints(375, 10, 75, 15));
        jPanel1.add(jLabel2, new XYConstraints(195, 10, 120, 15));
        jPanel1.add(jLabel1, new XYConstraints(5, 10, 75, 15));
        jPanel1.add(calendarPanel, new XYConstraints(80, 5, 110, 20));
        jPanel1.add(calendarPanel2, new XYConstraints(255, 5, 110, 20));
        jScrollPane1.getViewport().add(jTable1, null);
        getContentPane().add(jScrollPane1, new XYConstraints(5, 70, 1085, 330));
        getContentPane().add(jPanel4, new XYConstraints(5, 405, 1085, 75));
        getContentPane().add(jPanel1, new XYConstraints(5, 5, 1085, 60));
        // Bottom toolbar buttons are 65 wide on a 70 pixel step from x 3: Nuevo 3, Editar 73,
        // Borrar 143, Imprimir 213, Garantia 283, Estado 353, Log 423, Reporte 493 (70 wide) and
        // Pedido 568.
        jPanel4.add(btEstado, new XYConstraints(353, 3, 65, 65));
        jPanel4.add(btHistorialEstado, new XYConstraints(423, 3, 65, 65));
        jPanel4.add(btReporte, new XYConstraints(493, 3, 70, 65));
        jPanel1.add(jLabel5, new XYConstraints(538, 8, 34, 14));
        jPanel1.add(cbServicio, new XYConstraints(583, 3, 110, 20));
        jPanel4.add(btPedido, new XYConstraints(568, 3, 65, 65));
        jPanel4.add(jButton9, new XYConstraints(283, 3,65,65));
        jPanel4.add(jButton8,new XYConstraints(213, 3, 65, 65));
        jPanel4.add(jButton7, new XYConstraints(143, 3, 65, 65));
        jPanel4.add(jButton6, new XYConstraints(3, 3, 65, 65));
        jPanel4.add(jButton5, new XYConstraints(73, 3, 65, 65));
        jButton5.setIcon(editar);
        jButton5.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton5.setHorizontalTextPosition(SwingConstants.CENTER);
        // Each key release in the document number field reloads the table with the current text as
        // an exact order id filter.
        Codigo.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                Codigo_keyReleased(e);
            }
        });
        jButton5.addActionListener(new ActionListener()  {
                public void actionPerformed(ActionEvent e) {
                        jButton5_actionPerformed(e);
                }
        });
        jButton5.setMargin(new Insets(2, 2, 2, 2)); 
        jButton5.setFont(new java.awt.Font("Tahoma", 0, 13));
        jButton5.setText("Vista");
        xYLayout1.setHeight(513);
        xYLayout1.setWidth(1100);
        // Horizontal scrolling is off, so all visible columns share the 1085 pixel width left
        // after the widths set in LoadTable.
        jScrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        Codigo.setFont(new java.awt.Font("Tahoma", 0, 13));
        jButton5.setText(Gt.underlineString("Editar",1));
        jButton5.setMnemonic('E');
        jButton2.setText(Gt.underlineString("Buscar",1));
        jButton2.setMnemonic('B');
        btReporte.setIcon(Repuesto);
        btReporte.setVerticalTextPosition(SwingConstants.BOTTOM);
        btReporte.setHorizontalTextPosition(SwingConstants.CENTER);
        btPedido.setIcon(Pedido);
btPedido.setVerticalTextPosition(SwingConstants.BOTTOM);
        btPedido.setHorizontalTextPosition(SwingConstants.CENTER);
        
}
 
    /**
     * Builds the query in pieces and keeps a parallel params list in the same order as the ?
     * placeholders, then binds every value as a string by position. With the module off, no state
     * or service columns or joins are added. For example, typing ab12 in the document field and lo
     * in the name field gives params IdSucursal, start date, end date, AB12 and %LO%.
     */
    public void LoadTable() {
        try {
            ArrayList<String> params = new ArrayList<String>();
            String sql = "SELECT a.ID_ORDEN_TRABAJO, ";
            if (FrameMain.permisoModulos.isModuloZonaDigital()) {
                sql = sql
                        + "IFNULL(p.NOMBRE_ESTADO, 'N/A') AS NOMBRE_ESTADO, IFNULL(s.NOMBRE, 'N/A') AS TIPO_SERVICIO, ";
            }
            // ACTIVO 'A' is shown as ACTIVA and any other value as FINALIZADA; the edit handler
            // compares against that exact FINALIZADA text to open read-only.
            sql = sql
                    + "a.ID_OPERACION, b.NOMBRE_USUARIO, DATE_FORMAT(a.FECHA_INGRESO,'%d/%m/%Y') AS FECHA_INGRESO, IFNULL(DATE_FORMAT(a.FECHA_FINALIZACION,'%d/%m/%Y'),'') AS FECHA_FINALIZACION, a.NOMBRE_CLIENTE, CASE a.ACTIVO WHEN 'A' THEN 'ACTIVA' ELSE 'FINALIZADA' END AS ESTADO FROM far_ordenes_trabajo a INNER JOIN far_usuarios b ON a.ID_USUARIO_CREACION = b.ID_USUARIO\n";
            if (FrameMain.permisoModulos.isModuloZonaDigital()) {
                sql = sql
                        + "  LEFT JOIN far_ordenes_trabajo_estados_procesos p ON a.ESTADO_PROCESO = p.ID_ORDENES_ESTADO  LEFT JOIN far_ordenes_trabajo_tipo_servicios s ON a.TIPO_SERVICIO = s.ID_TIPO_SERVICIO ";
            }
            // Rows with ACTIVO 'N' are excluded, and both date bounds are inclusive on
            // FECHA_INGRESO.
            sql = sql + "WHERE  a.id_sucursal = ? AND a.FECHA_INGRESO >= ? AND a.FECHA_INGRESO <= ? AND a.ACTIVO <> 'N' ";
            params.add(IdSucursal);
            params.add(calendarPanel.getText());
            params.add(calendarPanel2.getText());
            // Order number match is exact, on the uppercased text.
            if (Codigo.getText().length() > 0) {
                sql = sql + "and a.ID_ORDEN_TRABAJO = ?";
                params.add(Codigo.getText().toUpperCase());
            }
            // Index 0 is the combo's placeholder and -1 means empty, so only a real service choice
            // adds this filter, using the id of the selected beansGenericoString.
            if (cbServicio.getSelectedIndex() > 0) {
                sql = sql + "and a.TIPO_SERVICIO = ?";
                params.add(String.valueOf(((beansGenericoString) cbServicio.getSelectedItem()).getId()));
            }
            // Case-insensitive contains match: both the column and the typed text are uppercased
            // and wrapped in %.
            if (nombreCliente.getText().length() > 0) {
                sql = sql + "and ucase(a.NOMBRE_CLIENTE) LIKE ?";
                params.add("%" + nombreCliente.getText().toUpperCase() + "%");
            }
            // Highest order id first.
            sql = sql + " order by a.id_ORDEN_TRABAJO desc";
            System.out.println(sql);
            // filter values are bound as parameters
            PreparedStatement stmt = conn.prepareStatement(sql);
            for (int i = 0; i < params.size(); i++) {
                stmt.setString(i + 1, params.get(i));
            }
            ResultSet rs = stmt.executeQuery();
            // The list is cleared only after the query has run, so an SQLException leaves the
            // previous rows in place.
            columns.clear();
            while (rs.next()) {
                beanGalroTix bean = new beanGalroTix();
                bean.setNombre_cliente(rs.getString("nombre_cliente"));
                bean.setFecha_ingreso(rs.getString("fecha_ingreso"));
                bean.setFecha_finalizacion(rs.getString("fecha_finalizacion"));
                bean.setEstado(rs.getString("estado"));
                bean.setId_orden_trabajo(rs.getString("id_orden_trabajo"));
                bean.setUsuario(rs.getString("NOMBRE_USUARIO"));
                bean.setId_operacion(rs.getString("id_operacion"));
                // The state and service columns exist in the result set only when the module is
                // on, so they are read only then; otherwise those bean fields are left unset.
                if (FrameMain.permisoModulos.isModuloZonaDigital()) {
                    bean.setEstado_orden(rs.getString("NOMBRE_ESTADO"));
                    bean.setTipo_servicio(rs.getString("TIPO_SERVICIO"));
                }
                columns.add(bean);
            }
            rs.close();
            stmt.close();
            // Setting the model and firing a structure change rebuilds the table columns, which is
            // why hiding, widths and header rendering are all reapplied after it.
            jTable1.setModel(dataModel);
            ((AbstractTableModel)dataModel).fireTableStructureChanged();
            if (!FrameMain.permisoModulos.isModuloZonaDigital()) {
                // Proceso (8) and Tipo (3) are hidden when the module is off because no values
                // were loaded for them.
                GeneralTools.ocultarColumna(jTable1, 8);
                GeneralTools.ocultarColumna(jTable1, 3);
            }
            Gt.ajustarColumnasTablas(jTable1);
            // The Cliente column is widened to 275 after the general adjustment so it is not
            // overridden by it.
            jTable1.getColumn(jTable1.getColumnName(0)).setPreferredWidth(275);
            jTable1.setRowHeight(20);
            jTable1.setFont(new java.awt.Font("Tahoma", 0, 13));
            DefaultTableCellRenderer Alinear = new DefaultTableCellRenderer();
            Alinear.setHorizontalAlignment(SwingConstants.CENTER);
            Alinear.setBackground(new Color(224, 223, 227));
            Alinear.setFont(new Font("Tahoma", 1, 13));
            Alinear.setBorder(jTable1.getBorder());
            JTableHeader tj = jTable1.getTableHeader();
            tj.setDefaultRenderer(Alinear);
            // Leaves no row selected after a reload, so a handler needs a fresh click before
            // acting.
            jTable1.clearSelection();            
        } catch (SQLException e) {
            System.out.println(e);
        }
    }
/**
 * Both date pickers must hold text before searching; otherwise a message is shown and the table is
 * not reloaded.
 */
private void jButton2_actionPerformed(ActionEvent e) {
    if (calendarPanel.getText().length() == 0) {
        Ap.GetMessage("La Fecha de Inicio no puede ser vacia.", 3, "Mensaje");
        return;
    }
    if (calendarPanel2.getText().length() == 0) {
        Ap.GetMessage("La Fecha de Fin no puede ser vacia.", 3, "Mensaje");
        return;
    }

    LoadTable();
}

/**
 * Needs a selected row and permission option 71. A FINALIZADA order still opens but in read-only
 * mode. The password dialog fills two local text fields, and the editor opens only when both are
 * non-empty, under the user id from that dialog rather than IdUsuario.
 */
private void jButton5_actionPerformed(ActionEvent e) {
    boolean finalizada=false;
    if(jTable1.getSelectedRow()<0){
     Ap.GetMessage("Debe de Seleccionar un elemento de la lista !", 3, "Mensaje");
     return;
     }
    if(IdEstado.equals("FINALIZADA")){
     Ap.GetMessage("La orden de trabajo ya esta finalizada. Se abrira de modo lectura", 1, "Mensaje");
     finalizada=true;
    }
    
    if (s.ValidarOpcion("71",IdUsuario,conn,true,false)){
    JTextField idUsuario  =new JTextField();
    JTextField nombreUsuario  =new JTextField();
    ordenTrabajoNuevoContrasena otnc =new ordenTrabajoNuevoContrasena(this,"",true,idUsuario,nombreUsuario);
    otnc.setVisible(true);
    if(idUsuario.getText().equals("")||nombreUsuario.getText().equals("")){
      return;
    }else{
      ordenTrabajoNuevo dp=new ordenTrabajoNuevo(this,conn,idOrdenTrabajo,IdSucursal,idUsuario.getText(),finalizada);
        dp.setVisible(true);
    }
  } 
}
/**
 * Updates the process state, modifying user and timestamp of the cached order inside one
 * transaction. The same SQL text is passed to TrasladoCatalogos.insertQuery before COMMIT, so it
 * is part of that transaction. Any exception rolls back and returns false, which the caller
 * reports as a failed update.
 */
private boolean ActualizarEstado(String id){
    boolean band=false;
    try{ 
            GeneralTools.START_TRANSACTION();
            Statement stmt=conn.createStatement();
            String sql="UPDATE  far_ordenes_trabajo SET ESTADO_PROCESO ='"+id+"', ID_USUARIO_MODIFICACION ='"+IdUsuario+"', FECHA_MODIFICACION =CURRENT_TIMESTAMP "
                      +" where ID_ORDEN_TRABAJO = "+idOrdenTrabajo+"";
                System.out.println(sql);
            stmt.executeUpdate(sql);
            stmt.close();
            TrasladoCatalogos.insertQuery(conn, sql, null, null);
            GeneralTools.COMMIT();
            return true;
        } catch (Exception e) {
            GeneralTools.ROLLBACK();
            System.out.println(e);
            return false;
               }
    }
     
    
/**
 * Shared by both filter text fields; runs a full query on every key release.
 */
private void Codigo_keyReleased(KeyEvent e) {
    LoadTable();
}

/**
 * A double click acts like Editar; the handler ignores its event argument, so passing null is
 * fine.
 */
private void jTable1_mouseClicked(MouseEvent e) {
    if(e.getClickCount()==2){
        jButton5_actionPerformed(null);
    }
}

/**
 * Needs permission option 70 and the same password dialog as Editar; the editor opens with an
 * empty order id and not in read-only mode, which makes it a new order.
 */
private void jButton6_actionPerformed(ActionEvent e) {
   if (s.ValidarOpcion("70",IdUsuario,conn,true,false)){
    JTextField idUsuario  =new JTextField();
    JTextField nombreUsuario  =new JTextField();
    ordenTrabajoNuevoContrasena otnc =new ordenTrabajoNuevoContrasena(this,"",true,idUsuario,nombreUsuario);
    otnc.setVisible(true);
    if(idUsuario.getText().equals("")||nombreUsuario.getText().equals("")){
      return;
    }else{
      ordenTrabajoNuevo dp=new ordenTrabajoNuevo(this,conn,"",IdSucursal,idUsuario.getText(),false);
        dp.setVisible(true);
    }
  } 
}

/**
 * Needs a selected row and a confirmation before borrar runs on the cached order id.
 */
private void jButton7_actionPerformed(ActionEvent e) {
    if(jTable1.getSelectedRow()<0){
     Ap.GetMessage("Debe de Seleccionar un elemento de la lista !", 3, "Mensaje");
     return;
     }
    if(!Ap.GetMessage("¿Esta seguro de eliminar la orden de trabajo seleccionada?", 4, "Confirmacion")){
     return;
     }
    borrar(); 
}

    /**
     * Runs the ANULAR_ORDEN_TRABAJO procedure with the cached order id inside a transaction,
     * commits, and reloads the list. On any exception it rolls back and only prints the trace, so
     * the user gets no message.
     */
    private void borrar() {
        try {
            GeneralTools.START_TRANSACTION();
            CallableStatement cs = conn.prepareCall("{CALL ANULAR_ORDEN_TRABAJO(?)}");
            cs.setString(1, idOrdenTrabajo);
            cs.execute();
            GeneralTools.COMMIT();
            LoadTable();
            cs.close();
        } catch (Exception ex) {
            GeneralTools.ROLLBACK();
            ex.printStackTrace();
        }
    }

private void jButton8_actionPerformed(ActionEvent e) {
    if(jTable1.getSelectedRow()<0){
     Ap.GetMessage("Debe de Seleccionar un elemento de la lista !", 3, "Mensaje");
     return;
     }
    // Prints the order cached from the last selection. Zona Digital uses its own report layout,
    // and any error is shown to the user.
    try {Map map = new HashMap();
     // The report receives the order id as a string under the idOrdenTrabajo parameter name.
     map.put("idOrdenTrabajo", idOrdenTrabajo);
     ReportManager rp=new ReportManager();
     if (FrameMain.permisoModulos.isModuloZonaDigital()) {
         rp.ExecuteReport("ordenTrabajoZD", "Vista", map, conn, 0,new Vector());
     }
     else{
         rp.ExecuteReport("ordenTrabajo", "Vista", map, conn, 0,new Vector());
     }
         } catch (Exception e1) {
     Ap.GetMessage(e1.getMessage(), 1, "");
     }
    }

/**
 * An operation id of "0" means no exchange or warranty was generated, so a message is shown; any
 * other value opens the dispatch screen for that operation under a new parent Frame.
 */
private void jButton9_actionPerformed(ActionEvent e) {
    if(jTable1.getSelectedRow()<0){
     Ap.GetMessage("Debe de Seleccionar un elemento de la lista !", 3, "Mensaje");
     return;
     }
    if(!idOperacionCambio.equals("0")){
      despachosPantalla dp=new despachosPantalla(new Frame(),conn,idOperacionCambio);
      dp.setVisible(true);
    }else{
    Ap.GetMessage("No se han generado cambios o nuevas garantias, para esta orden de trabajo.",1, "");
    }
}


// ACTUALIZAR EL ESTADO DE LA ORDEN DE TRABAJO
private void jButton1_actionPerformed(ActionEvent e) {
    // Flow: pick an active state with id above 0 from a list, confirm, save it, reload the order's
    // data, check the email, then optionally send a notification and reload the table.
    if(jTable1.getSelectedRow()>=0){
   String sql = "select id_ordenes_estado as id, nombre_estado as descripcion from far_ordenes_trabajo_estados_procesos where id_ordenes_estado > 0 and estado = 'A'";
    ListaGenerica eo=new ListaGenerica(this,"",true,conn,id,nombre,sql); 
     eo.setVisible(true);
     if(!id.getText().isEmpty()){
        if(Ap.GetMessage("¿Desea actualizar el estado?", 4, "Confirmar")){
            // If the update fails, the handler stops before reloading data or sending mail.
            if(!ActualizarEstado(id.getText())){
                Ap.GetMessage("Error al actualizar el estado", 1, "");
                return;
            }
            // Reloaded after the update so Estado holds the new state name used in the email text.
            cargarDatos();
             // The new state is already saved at this point; an invalid email only skips the
             // notification, after a reload.
             if(!GeneralTools.validarEmail(email)){
               LoadTable();
               Ap.GetMessage("El cliente no tiene un Correo configurado",1, "");
              return;
            }
         if(Ap.GetMessage("Desea enviar un correo electrónico de notificación al cliente ?", 4, "")){
               String mensaje="<html><p style='font-size: 14px; font-family: Arial, sans-serif;'>Estimado cliente,</p>";

    // A state named Finalizado, in any letter case, gets the ready-for-pickup text; every other
    // state gets the generic progress text.
    if (Estado.equalsIgnoreCase("Finalizado")) {
        mensaje += "<p style='font-size: 14px; font-family: Arial, sans-serif;'>El estado de la orden de trabajo No. <strong>" + idOrdenTrabajo + "</strong> ha sido actualizado a <strong>" + Estado + "</strong>. Nos complace informarle que su equipo ya se encuentra listo. Puede pasar cuando guste, únicamente presentando el documento que se le brindó.</p>" +
                   "<p style='font-size: 14px; font-family: Arial, sans-serif;'>Si tiene alguna consulta adicional, no dude en ponerse en contacto con nosotros.</p>" +
                   "<p style='font-size: 14px; font-family: Arial, sans-serif;'>Gracias por su confianza.</p>";
    } else {
        mensaje += "<p style='font-size: 14px; font-family: Arial, sans-serif;'>El estado de la orden de trabajo No. <strong>" + idOrdenTrabajo + "</strong> ha sido actualizado a <strong>" + Estado + "</strong>. Le informaremos sobre cualquier avance o novedad.</p>" +
                   "<p style='font-size: 14px; font-family: Arial, sans-serif;'>Gracias por su confianza.</p>";
    }

            // The recipient list holds only the order's email and no attachments; a send failure
            // is shown as a message and not rethrown, so the table still reloads.
            ArrayList<correosBean> listCorreos = new ArrayList<correosBean>();
            correosBean correo = new correosBean();
            correo.setEmail(email);
            listCorreos.add(correo);
            ArrayList<File> attach = new ArrayList<File>();
            mailClass c = new mailClass(conn);
            for (correosBean cb : listCorreos) {
                try {
                    c.sendSSLMessage(new String[]{cb.getEmail()}, attach, "Actualización de estado Orden de Trabajo", mensaje, new JLabel());
                } catch (Exception e1) {
                    Ap.GetMessage(e1.getMessage(),
                            1, "");
                }
            }
         }
            // Runs whether or not the user chose to send the email.
            LoadTable();
        }
       }
    }else{
     Ap.GetMessage("Debe de Seleccionar un elemento de la lista !", 3, "Mensaje");
     return;
   }
}
 /**
  * Reads EMAIL, COMENTARIOS and the state name of the cached order. The inner join yields no row
  * when the order's ESTADO_PROCESO has no matching state, and then the three fields keep their
  * earlier values; with several rows, the last one wins.
  */
 public void cargarDatos(){
   String sql="select a.*,o.nombre_estado from far_ordenes_trabajo a inner join far_ordenes_trabajo_estados_procesos o on a.estado_proceso=o.id_ordenes_estado "
            + " where id_orden_trabajo=?";
        try (PreparedStatement stmt=conn.prepareStatement(sql)) {
            stmt.setString(1, idOrdenTrabajo);
            try (ResultSet rs=stmt.executeQuery()){
                while (rs.next()) {
                    email=rs.getString("EMAIL");
                    Datos=rs.getString("COMENTARIOS");
                    Estado=rs.getString("nombre_estado");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
   }

/**
 * Shows the log rows of the cached order, except fields whose name contains Observacion.
 * Subqueries turn the old and new value ids into state names, so each change appears as one state
 * name replaced by another.
 */
private void jButton3_actionPerformed(ActionEvent e) {
        if (jTable1.getSelectedRow() >= 0) {
            String sql = "SELECT\n"
                    + "  campo AS campo,\n"
                    + "  (SELECT\n"
                    + "    nombre_estado\n"
                    + "  FROM\n"
                    + "    far_ordenes_trabajo_estados_procesos op\n"
                    + "    WHERE op.id_ordenes_estado = a.VALOR_ANTERIOR\n"
                    + "      ) AS anterior,\n"
                    + "  (SELECT\n"
                    + "    nombre_estado\n"
                    + "  FROM\n"
                    + "    far_ordenes_trabajo_estados_procesos op\n"
                    + "    WHERE op.id_ordenes_estado = a.VALOR_NUEVO\n"
                    + "      ) AS nuevo,\n"
                    + "  usuario AS usuario,\n"
                    + "  fecha AS fecha\n"
                    + "FROM\n"
                    + "  far_ordenes_trabajo_log a where a.id_orden_trabajo='"+idOrdenTrabajo+"' AND a.campo NOT LIKE '%Observacion%'";
            HistorialGenerico hg=new HistorialGenerico(this,"Historial Orden de Trabajo",true,conn,sql);
        hg.setVisible(true);
        }
    }

/**
 * Prints the parts report as PDF for this branch and the current picker dates. The branch, type
 * pattern and date values are passed as SQL fragments, which the report is expected to splice into
 * its own query. Errors are only printed.
 */
private void btReporte_actionPerformed(ActionEvent e) {
     ApplicationMessages Ap=new ApplicationMessages();
     try{
      Map<String,Object>map=new HashMap<String,Object>();
      map.put("IdSucursal","And t.ID_SUCURSAL="+IdSucursal);
      map.put("NombreSucursal",NombreSucursal);
      map.put("tipo", "'%pedido%repuesto%'");
      map.put("FechaInicio", " and t.fecha_ingreso>='" + calendarPanel.getText() + "'");
      map.put("FechaFin", " and t.fecha_ingreso<='" + calendarPanel2.getText() + "'");
      ReportManager rm=new ReportManager();
      rm.ExecuteReport("ReporteRepuestos", "Pdf", map, conn, 0,new Vector());
  }catch(Exception e1){
      System.out.println(e1);
  }
}

    /**
     * Needs a selected row, a confirmation and permission option 9. It builds a pedidosNuevo
     * window and, with BandCierre false, calls eliminarDocumento and clicks its jButton8, then
     * sets BandCierre back to true. The operation id it then reports is handed to
     * ordenTrabajoCargarVenta, which gets the selected order id and runs cargarVenta; only after
     * that is the pedido table reloaded and the window shown.
     */
    private void btPedido_actionPerformed(ActionEvent e) {
       if (jTable1.getSelectedRow() < 0) {
            Ap.GetMessage("Debe de Seleccionar un elemento de la lista !", 3, "Mensaje");
            return;
        }
        if (!Ap.GetMessage("¿Esta seguro de generar el pedido de la orden de trabajo seleccionada?", 4, "Confirmacion")) {
            return;
        }
        
         if (s.ValidarOpcion("9", IdUsuario, conn, true, false)) {
            
            pedidosNuevo pd = new pedidosNuevo(null, conn, IdSucursal, IdUsuario, NombreSucursal, new Vector(), granContribuyente, "2", "Orden de Pedido", "", true);
            pd.BandCierre=false;
            pd.eliminarDocumento();
            pd.jButton8.doClick();
          pd.BandCierre=true;
          pd.getIdOperacion();
          ordenTrabajoCargarVenta oc =new ordenTrabajoCargarVenta(new JFrame(), pd.getIdOperacion().toString(),null,1,new JTextField());
          oc.setNoOrdenTrabajo(idOrdenTrabajo);
          oc.cargarVenta();
          pd.LoadTable();
          pd.setVisible(true);
        }
       
       
       
}
}

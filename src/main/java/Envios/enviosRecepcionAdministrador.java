/*
 * Lists received shipment orders (operation type 105) for a branch and for the branches whose
 * id_sucursal_bodega points to it, within a date range. From the list the user can search,
 * preview, annul, create a receipt, or start a new reception. The constructor builds the widgets
 * with jbInit, stores the connection and session values, and fills both date pickers before it
 * calls LoadTable, which needs conn and the dates. LoadTable refills the shared columns list that
 * dataModel reads and that the action handlers index through the selected row. Annulment changes
 * the local database in one transaction, then updates the operation held in the row's
 * id_operacion_envio through a second connection.
 */
package Envios;

import Farmacias.FrameMain;
import Farmacias.LogIn;

import Permisos.SeguridadClase;

import Tools.ApplicationMessages;
import Tools.DateFormatRenderer;
import Tools.GeneralTools;
import Tools.ReportManager;

import Ventas.SalidaFactura;

import calendar2.gnu.gui.datepicker.JPanelDatePicker;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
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
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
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
 * Non-resizable frame whose listeners all call back into the handler methods below, so every
 * search, annulment and report runs on the Swing event thread while it works.
 */
public class enviosRecepcionAdministrador extends JFrame
{
    /**
     * Start and end of the search range. Their text goes between quotes into LoadTable's SQL and
     * is compared against FECHA_OPERACION, so it keeps the yyyy/MM/dd pattern given here. jbInit
     * makes both text fields non-editable, so the text changes only through the picker or the
     * constructor.
     */
    private JPanelDatePicker calendarPanel = new JPanelDatePicker("yyyy/MM/dd");
    private JPanelDatePicker calendarPanel2 = new JPanelDatePicker("yyyy/MM/dd");
    private JPanel jPanel1 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    private JLabel jLabel1 = new JLabel();
    private JLabel jLabel2 = new JLabel();
    /**
     * Shared by the queries, the annul transaction, the report and the child windows opened from
     * this frame. It is assigned after jbInit, which does not use it.
     */
    Connection conn = null;
    /**
     * Concatenated unquoted into LoadTable's branch filter, so it has to hold a numeric id. It is
     * also passed on to the receipt and new-reception windows.
     */
    private String IdSucursal = "";
    private JLabel jLabel3 = new JLabel();
    private JTextField noRecepcion = new JTextField();
    private JButton jButton2 = new JButton();
    private JScrollPane jScrollPane1 = new JScrollPane();
    private JTable jTable1 = new JTable();
    private String IdUsuario = "";
    String documentoImpresion = "";
    String NumDocumento = "";
    String Monto = "";
    String NombreSucursal = "";
    String  noFicha = "";
    String DiasCredito="";
    /**
     * Last selection model seen by the listener in jbInit. The handlers read the selection from
     * jTable1 instead.
     */
    ListSelectionModel lsm = null;
    private String granContribuyente = "";
    public Connection connSucursalQueEnvia = null;
    private JButton jButton7 = new JButton();
    private JLabel jLabel4 = new JLabel();
    private JTextField nombreCliente = new JTextField();
    private JLabel jLabel5 = new JLabel();
    private JTextField noEnvio = new JTextField();
    private JButton jButton6 = new JButton();
    private JLabel jLabel6 = new JLabel();
    private JPopupMenu menuNuevo = new JPopupMenu();
    private JMenuItem menuNuevoPorNumero = new JMenuItem();
    private JMenuItem menuNuevoPorListado = new JMenuItem();
    private ApplicationMessages Ap = new ApplicationMessages();
    private SeguridadClase s = new SeguridadClase();
    private Vector Opciones = new Vector<>();
    private GeneralTools Gt = new GeneralTools();
   
    /**
     * Exceptions from any step are only printed, so a failure in the date lookup or in LoadTable
     * leaves a frame that is built but may show no rows.
     */
    public enviosRecepcionAdministrador(Connection conn,String IdSucursal, String IdUsuario,String NombreSucursal, Vector Opciones, String granContribuyente)
    {
        try
        {
            jbInit();
            this.setResizable(false);
            this.IdSucursal = IdSucursal; 
            this.granContribuyente = granContribuyente;

            this.IdUsuario = IdUsuario;
            this.NombreSucursal = NombreSucursal;
            this.conn = conn;
            this.Opciones = Opciones;
            // Keeps the first eight characters of the string Gt.ObtenerFecha returns and appends
            // "01". When that string follows the pickers' yyyy/MM/dd pattern, those eight
            // characters are the year, a slash, the month and a slash, so the start becomes the
            // first day of that month.
            this.calendarPanel.setText( Gt.ObtenerFecha(0,conn).substring(0,8) + "01");
            // The end date is derived from the start date just set, so this line has to follow the
            // previous one.
            this.calendarPanel2.setText( Gt.ObtenerFechaUltimoMes(this.calendarPanel.getText(),conn));
            LoadTable();
            Gt.centerFrame(this);
            this.setIconImage(GeneralTools.iconoWifin);
            jLabel6.setIcon(FrameMain.layer);

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Backing list for dataModel: row i of the table is element i here. LoadTable clears and
     * refills it, and jButton3, jButton6 and PrintForma look up the selected bean here after
     * convertRowIndexToModel.
     */
    ArrayList<beanRecepcionAdministrador> columns = new ArrayList<beanRecepcionAdministrador>();
     /**
      * Read-only model over columns, with seven fixed columns. Column 6 shows the comma-joined
      * numbers of the active invoices linked to the reception (FACTURA in LoadTable's query),
      * which jButton6 checks before creating a receipt. Column 0 holds a date and gets the date
      * renderer.
      */
     TableModel dataModel = new AbstractTableModel()
    {
        String[] columnNames = { "Fecha", "No.Recp.","No.Envio","N.Remisión","Sucursal Envia", "Estado","N.Docum"};
        public int getColumnCount()
        {
            return columnNames.length;
        }
        public int getRowCount()
        {
            return columns.size();
        }
        public Object getValueAt(int row, int col)
        {
            beanRecepcionAdministrador bean = columns.get(row);
            if (col == 0)
            {
                return bean.getFecha();
            }
            else if (col == 1)
            {
                return bean.getNumDocumento();
            }
            else if (col == 2)
            {
                return bean.getNumOrdenEnvio();
            }
            else if (col == 3)
            {
                return bean.getNumNotaRemision();
            }
            else if (col == 4)
            {
                return bean.getNombreSucursal();
            }      
            else if (col == 5)
            {
                return bean.getEstado();
            }
            else if (col == 6)
            {
                return bean.getNumOperacion();
            }            

            // Only reached for a column index outside 0 to 6.
            return "";
        }
        public String getColumnName(int column)
        {
            return columnNames[column];
        }
        public Class getColumnClass(int c)
        {
            // The column class is taken from the value in row 0; a null there falls back to
            // Object.
            Object valor = getValueAt(0, c);
            return valor == null ? Object.class : valor.getClass();
        }
        public boolean isCellEditable(int row, int col)
        {
            return false;
        }
        // Does nothing. Together with isCellEditable returning false, the table never writes into
        // a bean.
        public void setValueAt(Object aValue, int row, int column)
        {
        }
    };
    private JButton jButton3 = new JButton();
    private JButton jButton1 = new JButton();
    private String impresor = "";

    /**
     * Builds every widget and places it with absolute XYConstraints in a 652 by 463 window, then
     * wires each listener to its handler method. It reads no data, which is why the constructor
     * can run it before conn is set.
     */
    private void jbInit() throws Exception
    {
        Icon nuevo = new ImageIcon(getClass().getResource( "Imagenes/minibus_white_add.png"));
        Icon anular = new ImageIcon(getClass().getResource( "Imagenes/minibus_white_delete.png"));
       new ImageIcon(getClass().getResource( "Imagenes/minibus_white_edit.png"));
       Icon ver = new ImageIcon(getClass().getResource( "/Ventas/Imagenes/document_view.png"));
       Icon recibo = new ImageIcon(getClass().getResource( "/Ventas/Imagenes/document_edit.png"));
       new ImageIcon(getClass().getResource( "/Farmacias/Imagenes/document_forbidden.png"));

        jButton2.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                jButton2_actionPerformed(e);
            }
        });
        this.getContentPane().setLayout(xYLayout1);
        this.setTitle("Recepcion de Ordenes de Envios");
        jPanel1.setBorder(BorderFactory.createEtchedBorder(1));
        jPanel1.setLayout(xYLayout1);
        this.setSize(new Dimension(652, 463));
        jLabel1.setText("Fecha Inicio:");
        jLabel1.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel2.setText("Fecha Fin:");
        jLabel2.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel3.setText("No.Recep.:");
        jLabel3.setFont(new java.awt.Font("Tahoma", 0, 13));
        jButton2.setText("Buscar");
        jButton2.setFont(new java.awt.Font("Tahoma", 0, 13));
        jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jTable1.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent e)
            {
                jTable1_mouseClicked(e);
            }
        });
        // Only records the selection model and logs an empty selection. The action buttons each
        // check getSelectedRow themselves.
        ListSelectionModel rowSM = jTable1.getSelectionModel();
        rowSM.addListSelectionListener(new ListSelectionListener()
        {
            public void valueChanged(ListSelectionEvent e)
            {
                if (e.getValueIsAdjusting())
                    return;

                lsm = (ListSelectionModel) e.getSource();
                if (lsm.isSelectionEmpty())
                {
                    System.out.println("No rows are selected.");
                }
            }
        });
        menuNuevoPorNumero.setText("   Nuevo - Por No. Orden");
        menuNuevoPorNumero.setFont(new java.awt.Font("Tahoma", 0, 13));
        menuNuevoPorNumero.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                menuNuevoPorNumero_actionPerformed(e);
            }
        });
        menuNuevoPorListado.setText("   Nuevo - Por Listado");
        menuNuevoPorListado.setFont(new java.awt.Font("Tahoma", 0, 13));
        menuNuevoPorListado.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                menuNuevoPorListado_actionPerformed(e);
            }
        });
        jLabel6.setText("jLabel6");
        jLabel6.setBorder(BorderFactory.createLineBorder(SystemColor.windowText, 1));
        jButton6.setText("<html><font><u>R</u>ecibo</font></html>");
        jButton6.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton6.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton6.setIcon(recibo);
        jButton6.setFont(new java.awt.Font("Tahoma", 0, 13));
        jButton6.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                jButton6_actionPerformed(e);
            }
        });
        noEnvio.setFont(new java.awt.Font("Tahoma", 0, 13));
        // Every key release in this field, and in noRecepcion below, reruns the whole query, so
        // the list narrows while the user types. nombreCliente has no such listener, so its text
        // takes effect only through Buscar or the next key release in one of these two fields.
        noEnvio.addKeyListener(new java.awt.event.KeyAdapter()
        {
            public void keyReleased(KeyEvent e)
            {
                Codigo_keyReleased(e);
            }
        });
        jLabel5.setText("No.Envio:");
        jLabel5.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel4.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel4.setText("Suc. Origen:");
        jButton7.setIcon(nuevo);
        jButton7.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton7.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton7.setMargin(new Insets(2, 2, 2, 2));
        jButton7.setFont(new java.awt.Font("Tahoma", 0, 13));
        jButton7.setText("Vista");
        jButton7.setText("<html><font><u>N</u>uevo</font></html>");
        // Swing binds the mnemonic to Alt plus the letter, matching the underlined N in the label
        // set just above.
        jButton7.setMnemonic('N');
        jButton7.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                jButton7_actionPerformed(e);
            }
        });
        jButton3.setText("Anular");
        jButton3.setFont(new java.awt.Font("Tahoma", 0, 13));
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
        jPanel1.add(noEnvio, new XYConstraints(438, 28, 80, 20));
        jPanel1.add(jLabel5, new XYConstraints(373, 33, 75, 15));
        jPanel1.add(nombreCliente, new XYConstraints(78, 28, 285, 20));
        jPanel1.add(jLabel4, new XYConstraints(3, 33, 75, 15));
        jPanel1.add(jButton2, new XYConstraints(535, 5, 80, 20));
        jPanel1.add(noRecepcion, new XYConstraints(438, 3, 80, 20));
        jPanel1.add(jLabel3, new XYConstraints(373, 8, 75, 15));
        jPanel1.add(jLabel2, new XYConstraints(193, 8, 120, 15));
        jPanel1.add(jLabel1, new XYConstraints(3, 8, 75, 15));
        jPanel1.add(calendarPanel, new XYConstraints(78, 3, 110, 20));
        jPanel1.add(calendarPanel2, new XYConstraints(253, 3, 110, 20));
        jScrollPane1.getViewport().add(jTable1, null);
        this.getContentPane().add(jLabel6, new XYConstraints(285, 355, 355, 70));
        this.getContentPane().add(jScrollPane1, new XYConstraints(5, 70, 635, 275));
        this.getContentPane().add(jPanel1, new XYConstraints(5, 5, 635, 60));
        this.getContentPane().add(jButton7, new XYConstraints(5, 350, 65, 75));
        this.getContentPane().add(jButton6, new XYConstraints(215, 350, 65, 75));
        this.getContentPane().add(jButton1, new XYConstraints(145, 350, 65, 75));
        this.getContentPane().add(jButton3, new XYConstraints(75, 350, 65, 75));
         // Popup that jButton7 shows under itself; each item opens a different window for starting
         // a new reception.
         menuNuevo.add(menuNuevoPorNumero);
        menuNuevo.add(menuNuevoPorListado);
        jButton1.setIcon(ver);
        jButton3.setIcon(anular);
        jButton3.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton1.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton3.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton1.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton1.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                jButton1_actionPerformed(e);
            }
        });
        jButton1.setMargin(new Insets(2, 2, 2, 2));
        jButton1.setFont(new java.awt.Font("Tahoma", 0, 13));
        jButton1.setText("Imprimir");
        noRecepcion.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                Codigo_keyReleased(e);
            }
        });
        jButton3.setMargin(new Insets(2, 2, 2, 2));
       
        xYLayout1.setHeight(463);
        xYLayout1.setWidth(652);
        jScrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        noRecepcion.setFont(new java.awt.Font("Tahoma", 0, 13));
        jButton3.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                jButton3_actionPerformed(e);
            }
        });
        // These texts replace the plain labels set earlier, and each mnemonic letter is the first
        // letter of its label.
        jButton3.setText(Gt.underlineString("Anular", 1));
        jButton3.setMnemonic('A');
        jButton2.setText(Gt.underlineString("Buscar", 1));
        jButton2.setMnemonic('B');
        jButton1.setText("<html><font><u>V</u>ista</font></html>");
        jButton1.setMnemonic('V');


    }
    

    /**
     * Builds the query from the branch, the two dates and up to three optional filters, runs it,
     * and replaces columns with one bean per row, newest operation first. ESTADO becomes the text
     * Activa for 'A' and Anulada for any other value. The FACTURA subquery joins the numbers of
     * the active linked operations and falls back to an empty string instead of null.
     */
    public void LoadTable()
    {
        try
        {
           // Branch filter: a.ID_SUCURSAL must be IdSucursal itself or any branch whose
           // id_sucursal_bodega equals it. Branch c is joined on ID_SUCURSAL_RECIBE and supplies
           // the NOMBRE_SUCURSAL and PING_EQUIPO stored in the bean. Both date bounds are
           // inclusive and compared against the picker text.
           String sql =
           "SELECT a.ID_OPERACION,a.RECIBIDA,a.FECHA_OPERACION, a.NUM_DOCUMENTO,c.ID_SUCURSAL,c.NOMBRE_SUCURSAL,a.ID_OPERACION_ENVIO,CASE a.ESTADO WHEN 'A' THEN 'Activa' ELSE 'Anulada' END AS ESTADOFAC,b.SIGLAS,c.PING_EQUIPO,a.NUM_ORDEN_ENVIO, d.nombre_sucursal as nombre_sucursal_origen,a.ENVIO_NOTA_REMISION, IFNULL((SELECT GROUP_CONCAT(op.NUM_DOCUMENTO)  FROM far_recepciones_facturadas recfac, far_operaciones op  WHERE recfac.id_operacion = op.id_operacion  AND   recfac.ID_recepcion = a.ID_OPERACION AND op.ESTADO = 'A'),'') AS FACTURA " + 
          "FROM far_operaciones a, far_tipo_operaciones b,far_sucursales c,far_sucursales d WHERE a.id_sucursal = d.id_sucursal AND a.ID_TIPO_OPERACION = b.ID_TIPO_OPERACION AND a.ID_SUCURSAL_RECIBE = c.ID_SUCURSAL " +
          "AND a.ID_TIPO_OPERACION = 105 AND a.ID_SUCURSAL in (select y.id_sucursal from far_sucursales y where y.id_sucursal_bodega = "+IdSucursal+" or y.id_sucursal = "+IdSucursal+") " +
          "AND   a.FECHA_OPERACION >= '" + calendarPanel.getText() + "' " +
          "AND   a.FECHA_OPERACION <= '" + calendarPanel2.getText() + "' ";

          // Search filters typed by the user are bound as parameters
          ArrayList<String> params = new ArrayList<String>();
          // Each filter appends one placeholder and adds its value in the same order, so
          // placeholder n is bound to params element n-1. Values are uppercased and wrapped in
          // percent signs for a contains match: typing ab in noRecepcion binds %AB%.
          if (noRecepcion.getText().length()>0){
              sql = sql + "and a.NUM_DOCUMENTO LIKE ? ";
              params.add("%" + noRecepcion.getText().toUpperCase() + "%");
          }
          if (noEnvio.getText().length()>0){
              sql = sql + "and a.NUM_ORDEN_ENVIO LIKE ? ";
              params.add("%" + noEnvio.getText().toUpperCase() + "%");
          }
          if (nombreCliente.getText().length()>0){
              // Only this filter uppercases the column as well, so the branch-name match ignores
              // case. The two number filters compare against the stored text as it is.
              sql = sql + "and ucase(c.nombre_SUCURSAL) LIKE ? ";
              params.add("%" + nombreCliente.getText().toUpperCase() + "%");
          }
           // The ORDER BY has to come after every filter clause, which keeps the placeholders in
           // the same order as params.
           sql = sql + " order by a.id_operacion desc";
          System.out.println(sql);

           // Try-with-resources closes the statement even when binding or reading throws.
           try (PreparedStatement stmt = conn.prepareStatement(sql))
           {
           for (int i = 0; i < params.size(); i++)
           {
               stmt.setString(i + 1, params.get(i));
           }

           beanRecepcionAdministrador bean ;

           ResultSet rs = stmt.executeQuery();
           columns.clear();
           while (rs.next())
           {
                bean = new beanRecepcionAdministrador();
                bean.setFecha(rs.getDate("fecha_operacion"));
                bean.setNumDocumento(rs.getString("num_documento"));
                bean.setNumOrdenEnvio(rs.getString("NUM_ORDEN_ENVIO"));
                bean.setNumNotaRemision(rs.getString("ENVIO_NOTA_REMISION"));
                bean.setNumOperacion(rs.getString("FACTURA"));
                bean.setNombreSucursal(rs.getString("NOMBRE_SUCURSAL"));
                bean.setEstado(rs.getString("ESTADOFAC"));
                // The ids and PING_EQUIPO are not shown in the table, but Anular, AnularOrdenEnvio
                // and PrintForma depend on them.
                bean.setIdOperacion(rs.getString("id_operacion"));
                bean.setIdOperacionEnvio(rs.getString("id_operacion_envio"));
                bean.setPingEquipo(rs.getString("PING_EQUIPO"));
                bean.setIdSucursal(rs.getString("ID_SUCURSAL"));
                columns.add(bean);
           }
           rs.close();
           stmt.close();
           }
           // dataModel reads columns directly. The widths below are looked up by column name, and
           // column 6 keeps the default width.
           jTable1.setModel(dataModel);
           
           jTable1.getColumn(jTable1.getColumnName(0)).setPreferredWidth(75);
           jTable1.getColumn(jTable1.getColumnName(1)).setPreferredWidth(75);
           jTable1.getColumn(jTable1.getColumnName(2)).setPreferredWidth(75);
           jTable1.getColumn(jTable1.getColumnName(3)).setPreferredWidth(90);
           jTable1.getColumn(jTable1.getColumnName(4)).setPreferredWidth(225);
            jTable1.getColumn(jTable1.getColumnName(5)).setPreferredWidth(100);
           jTable1.getColumn(jTable1.getColumnName(0)).setCellRenderer(new DateFormatRenderer());
           jTable1.setRowHeight(20);
           jTable1.setFont(new java.awt.Font("Tahoma", 0, 13));
           // Clearing the selection after a reload keeps an old row index from pointing at a
           // different bean in the refilled list.
           jTable1.clearSelection();
        }
        catch (SQLException e)
        {
          // SQL errors are printed and reported to the user, and the table keeps whatever model
          // and rows it had before.
          System.out.println(e);
          Ap.GetMessage("No se pudo cargar la lista. \n\n" + e.toString(),1,"");
        }
    }

    /**
     * Both pickers are read-only, so an empty date means none was set. The search is refused in
     * that case, because LoadTable would otherwise put an empty string into a date bound.
     */
    private void jButton2_actionPerformed(ActionEvent e)
    {
        if (calendarPanel.getText().length()==0){
            Ap.GetMessage("La Fecha de Inicio no puede ser vacia.",3,"Mensaje");
            return;
        }
        if (calendarPanel2.getText().length()==0){
            Ap.GetMessage("La Fecha de Fin no puede ser vacia.",3,"Mensaje");
            return;
        }
        LoadTable();
    }

    private void jTable1_mouseClicked(MouseEvent e)
    {
    }

    /**
     * Preview runs only when s.ValidarOpcion with code 114 returns true and a row is selected.
     * That check comes first, so a user it turns down never sees the selection message.
     */
    private void jButton1_actionPerformed(ActionEvent e)
    {
        if (s.ValidarOpcion("114",IdUsuario,conn,true, false))
        {
            if (jTable1.getSelectedRow() < 0)
            {
                Ap.GetMessage("Debe de Seleccionar un elemento de la lista !",1,"Mensaje");
                return;
            }
            PrintForma();
        }
    }

    // Marks the shipping order as not received on the sending branch's database
    private void AnularOrdenEnvio(beanRecepcionAdministrador bean)
    {
      // The row's id_operacion_envio is concatenated into the update, which runs on its own
      // connection from LogIn.getcon for the row's PING_EQUIPO value rather than on conn. Failures
      // are reported through Ap and swallowed, so the local annulment that Anular already
      // committed stays in place even when this update fails.
      String sql2 = "update far_operaciones set RECIBIDA = 'No' where id_operacion = " + bean.getIdOperacionEnvio();
      try (Connection  conn = LogIn.getcon(bean.getPingEquipo());
        Statement stmt = conn.createStatement())
      {
        stmt.executeUpdate(sql2);
        stmt.close();
        conn.close();
      }
        catch (Exception e)
      {
          Ap.GetMessage("No se pudo actualizar la orden de envio. \n\n" + e.toString(),1,"");
      }


    }

   /**
    * Checks run in this order: a selected row, then Gt.esFechaBloqueada on the row's date
    * formatted as yyyy/MM/dd, which ends the action silently when it returns true. Next,
    * s.ValidarOpcion with code 113 must return true, and Ap.GetMessage with type 4 must also
    * return true. Because && stops at the first false, Ap.GetMessage is only called when the code
    * check passes.
    */
   private void jButton3_actionPerformed(ActionEvent e)
    {    
        if (jTable1.getSelectedRow() < 0)
        {
            Ap.GetMessage("Debe de Seleccionar un elemento de la lista !",3,"Mensaje");
            return;
        }
       beanRecepcionAdministrador bean = columns.get(jTable1.convertRowIndexToModel(jTable1.getSelectedRow()));

        if(Gt.esFechaBloqueada(conn,GeneralTools.convertDateToString(bean.getFecha(), "yyyy/MM/dd")))
        {
            return;
        }
        if (s.ValidarOpcion("113",IdUsuario,conn,true, false) && 
        Ap.GetMessage("Esta Seguro que desea anular esta orden ?",4,""))    
        {

           // Anular handles its own errors and resets the shipping order on the sending branch
           // only after the local annulment commits. LoadTable then shows the state that was
           // actually stored.
           Anular(bean);
           LoadTable();
                                                           
        }
    }


    /**
     * The guarantee rows are deleted before the operation is marked 'N'. Both statements and the
     * VENTAS_ANULAR_DOCUMENTO call sit between START_TRANSACTION and COMMIT, so any exception
     * rolls back all three. The procedure receives the operation id as an int, an empty string,
     * zero and FrameMain.idUsuario.
     */
    private void Anular(beanRecepcionAdministrador bean)
    {

        String sql, sql2;
        sql = "update far_operaciones set estado = 'N' where id_operacion = " + bean.getIdOperacion();
        sql2= "delete from far_operaciones_garantias_compras where id_operacion = " + bean.getIdOperacion();
        CallableStatement cs = null;
        Statement stmt = null;

        try
        {
            GeneralTools.START_TRANSACTION();
            stmt = conn.createStatement();
            stmt.executeUpdate(sql2);
            stmt.executeUpdate(sql);
            stmt.close();
            cs = conn.prepareCall("{call VENTAS_ANULAR_DOCUMENTO(?,?,?,?)}");
            // A non-numeric id throws NumberFormatException here, which the catch below handles
            // like an SQL error by rolling back.
            cs.setInt(1, Integer.parseInt(bean.getIdOperacion()));
            cs.setString(2, "");
            cs.setInt(3, 0);
            cs.setString(4, FrameMain.idUsuario);
            cs.execute();
            cs.close();
            GeneralTools.COMMIT();
            AnularOrdenEnvio(bean);
        }
        catch (Exception e) 
        {
            GeneralTools.ROLLBACK();
            Ap.GetMessage(e.toString(),1,"");
            e.printStackTrace();
        }
        finally
        {
            // Closes whatever is still open on both the success path and the failure path; errors
            // while closing are only printed.
            try
            {
                if (stmt != null) stmt.close();
                if (cs != null) cs.close();
            }
            catch (SQLException e)
            {
                e.printStackTrace();
            }
        }

        // Sits outside the try, so it runs whether the annulment committed or was rolled back.
        Gt.recalcularCostos(conn, bean.getIdOperacion(), true);
        
    }
  

    /**
     * Passes the selected row's id_operacion as IdOperacion to the OrdenEnvioRecepcion report in
     * Vista mode. The caller has already checked that a row is selected.
     */
    private void PrintForma()
    {
        try
       {
           beanRecepcionAdministrador bean = columns.get(jTable1.convertRowIndexToModel(jTable1.getSelectedRow()));

            Map<String,Object> map =new HashMap();        
            map.put("IdOperacion",bean.getIdOperacion());
            ReportManager rp = new ReportManager();

            rp.ExecuteReport("OrdenEnvioRecepcion","Vista",map,conn,0, new Vector());
        }
        catch (Exception e)
        {
            System.out.println(e);
            Ap.GetMessage("No se pudo generar el reporte. \n\n" + e.toString(),1,"");
        }

    }

    /**
     * Opens the popup with its top-left corner at the button's bottom-left, since the y offset is
     * the button's height.
     */
    private void jButton7_actionPerformed(ActionEvent e)
    {
         menuNuevo.show((JButton)e.getSource(), 0, ((JButton)e.getSource()).getBounds().height);
    }


    /**
     * Shared by noEnvio and noRecepcion. Any key release, including arrows and Shift, reruns the
     * query.
     */
    private void Codigo_keyReleased(KeyEvent e)
    {
        LoadTable();
    }

    /**
     * Creates a receipt for the selected reception. A SalidaFactura is built and its new operation
     * id is read, then the insert for the reception and that id runs, both ids are handed to the
     * window, and the window is shown and loaded.
     */
    private void jButton6_actionPerformed(ActionEvent e)
    {
        if (jTable1.getSelectedRow() < 0)
        {
            Ap.GetMessage("Debe de Seleccionar un elemento de la lista !",3,"Mensaje");
            return;
        }

        beanRecepcionAdministrador bean = columns.get(jTable1.convertRowIndexToModel(jTable1.getSelectedRow()));

        // Refusal needs both a true s.ValidarOpcion for code 344 and a non-empty column 6. When
        // the code check returns false, the receipt is created even if invoices are already
        // linked. Column 6 is never null because the query falls back to an empty string. The view
        // index goes straight to the model, which matches convertRowIndexToModel above because no
        // row sorter is set on this table.
        if (s.ValidarOpcion("344", IdUsuario, conn,true, false) && jTable1.getModel().getValueAt(jTable1.getSelectedRow(), 6).toString().length()>0)
        {
            Ap.GetMessage("Ya hay un recibo elaborado para la recepción de envio ",3,"Mensaje");
            return;
        }

        SalidaFactura factura = new SalidaFactura(null, conn, this.IdSucursal, this.IdUsuario,this.granContribuyente, "9", "0",false);
        String idOperacionFactura = factura.getIdOperacion();

        // Called with the reception id and the new invoice id before either id is set on the
        // window or the window is shown.
        enviosTools.insertProductosFactura(conn, bean.getIdOperacion(), idOperacionFactura);
        factura.setIdRecepcion(bean.getIdOperacion());
        factura.setIdRecepcionFactura(idOperacionFactura);
        factura.setVisible(true);
        factura.LoadTable();
        LoadTable();
    }

 
    /**
     * The two empty text fields are handed to enviosRecepcionNoOrden together with this frame, the
     * connection and the branch. The list here is not reloaded afterwards.
     */
    private void menuNuevoPorNumero_actionPerformed(ActionEvent e)
    {
        JTextField noOrdenEnvio = new JTextField("");;
        JTextField recibida = new JTextField("");
        enviosRecepcionNoOrden er =  new enviosRecepcionNoOrden(this, "", true, this.conn, this.IdSucursal,noOrdenEnvio,recibida);
        er.setVisible(true);
    }

    /**
     * Opens enviosRecepcionListado with this frame, the connection and the branch. As with the
     * other menu item, refreshing the list is left to Buscar or a key release in the filter
     * fields.
     */
    private void menuNuevoPorListado_actionPerformed(ActionEvent e)
    {
        enviosRecepcionListado er = new enviosRecepcionListado(this, true, this.conn, this.IdSucursal);
        er.setVisible(true);

    }
}

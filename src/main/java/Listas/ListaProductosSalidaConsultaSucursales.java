/*
 * Shows, for one product, the available stock at each active branch or warehouse, and lets the
 * user pick a row whose id, name and online flag are written into text fields owned by the caller.
 * The constructor picks one of two loaders: a single query against the central connection, or one
 * thread per branch that queries that branch's own database. Both loaders fill the shared list
 * `columns`, which the anonymous table model reads directly. The threaded loader records a done
 * flag per branch in `hilos`, waits for a bounded time, then closes the list to late rows.
 * `fireTableUpdate` then rebinds the table and preselects the first row.
 */
package Listas;

import Farmacias.FrameMain;
import Farmacias.LogIn;

import Permisos.SeguridadClase;

import Tools.ApplicationMessages;
import Tools.ConnectionTools;
import Tools.ConstantesSistema;
import Tools.GeneralTools;
import Tools.queryCentral;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class ListaProductosSalidaConsultaSucursales extends JDialog {

  private JPanel jPanel1 = new JPanel();
  private XYLayout xYLayout1 = new XYLayout();
  private JTextField nombreProducto = new JTextField();
  private JScrollPane jScrollPane1 = new JScrollPane();
  private JButton jButton1 = new JButton();
  private Icon seleccionar = new ImageIcon(getClass().getResource("Imagenes/check2.png"));
  /**
   * Maps each branch id to a done flag for the threaded loader: false when its thread is started,
   * true once that thread has finished on any path; the map is concurrent because worker threads
   * write it while the loading thread scans it.
   */
  private Map <String, Boolean> hilos = new ConcurrentHashMap <> ();
  /**
   * Rows shown in the table, in insertion order; worker threads add to it only through
   * `agregarFila`, which locks on this list.
   */
  ArrayList <beanDatos> columns = new ArrayList <> ();
  /**
   * Set under the `columns` lock when the wait ends, so rows reported later by slow branch threads
   * are ignored.
   */
  private boolean cargaTerminada = false;

  /**
   * The model keeps no copy of the data: row count and cell values come straight from `columns`,
   * so it reflects whatever the loaders have added.
   */
  TableModel dataModel = new AbstractTableModel() {
      String [] colNames = { "Sucursal/Bodega", "Existencias" };
      @Override
      public int getColumnCount() {
          return colNames.length;
      }

      @Override
      public int getRowCount() {
          return columns.size();
      }

      @Override
      public Object getValueAt(int row, int col){
          // Column 0 is the branch name and column 1 the net stock; any other column gives an
          // empty string.
          beanDatos bean = columns.get(row);
          if(bean!=null&col==0)
            return bean.getNombreSucursal();
          if(bean!=null&col==1)
            return bean.getExistencias();
          return "";
      }

      @Override
      public String getColumnName(int column){
            return colNames[column];
      }

      @Override
      public Class getColumnClass(int c){
      if(getValueAt(0, c).getClass()==null)return String.class;
      return
      getValueAt(0, c).getClass();
      }

      @Override
      public boolean isCellEditable(int row, int col){
      // Simply return false, to inform the view we're not editable
          return false;
      }

      @Override
      public void setValueAt(Object aValue, int row, int column){
      // La tabla es de solo lectura
      }
  };

  private JTable jTable1 = new JTable();
  private Connection conn = null;
  private String  idProducto = "";
  private JTextField idSucursal = new JTextField ();
  private JTextField nombreSucursal = new JTextField ();
  private JTextField pingEquipo = new JTextField ();
  private JTextField totalExistencias = new JTextField();
  private JTabbedPane jTabbedPane1 = new JTabbedPane();
  private JLabel jLabel1 = new JLabel();
  private JLabel jLabel2 = new JLabel();

  private SeguridadClase s = new SeguridadClase ();

 /**
  * The caller's `idSucursal`, `nombreSucursal` and `pingEquipo` fields replace this dialog's own,
  * so the selection made here is written back into them.
  */
 public ListaProductosSalidaConsultaSucursales(Frame parent, String title, boolean modal,
                                              Connection conn, String idProducto,
                                              String nombreProducto, JTextField idSucursal,
                                              JTextField nombreSucursal, JTextField pingEquipo) {
    super(parent, title, modal);
    try {
      this.conn = conn;
      this.idProducto = idProducto;
      this.idSucursal = idSucursal;
      this.nombreSucursal = nombreSucursal;
      this.pingEquipo = pingEquipo;
      this.nombreProducto.setText(nombreProducto);
      // The components must exist before loading, because both loaders end by calling
      // `fireTableUpdate` on `jTable1`.
      jbInit();
      setResizable (false);
      if (ConstantesSistema.getMODULO_INVENTARIOS_V2() ){
         loadSucursales_v2();
      }
      else
         loadSucursales();
      this.setIconImage(GeneralTools.iconoWifin);
      // The select button is enabled only when the current user holds permission option "1057".
      if (!s.ValidarOpcion ("1057", FrameMain.idUsuario, FrameMain.conn, false, false))
        jButton1.setEnabled(false);
      else
        jButton1.setEnabled(true);
    } catch(Exception e) {
      e.printStackTrace();
    }
  }
  private ApplicationMessages Ap = new ApplicationMessages();

  private GeneralTools Gt = new GeneralTools ();
  private void jbInit() throws Exception {
    this.setSize(new Dimension(511, 473));
    getContentPane().setLayout(null);
    jPanel1.setBounds(new Rectangle(5, 5, 495, 70));
    jPanel1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
    jPanel1.setLayout(xYLayout1);
    nombreProducto.setEditable(false);
    nombreProducto.setFont(new Font("Tahoma", 0, 13));
    jScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
    jButton1.setText("Seleccionar");
    jButton1.setMargin(new Insets(1, 2, 1, 2));
    jButton1.setFont(new Font("Tahoma", 0, 13));
    jButton1.setIcon(seleccionar);
    jButton1.setHorizontalTextPosition(SwingConstants.CENTER);
    jButton1.setVerticalTextPosition(SwingConstants.BOTTOM);
    jButton1.setBounds(new Rectangle(5, 375, 495, 60));
    jButton1.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        jButton1_actionPerformed(e);
      }
    });
    jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    totalExistencias.setEditable(false);
    jTabbedPane1.setBounds(new Rectangle(5, 80, 495, 285));
    jLabel1.setText("Producto");
    jLabel2.setText("Total:");
    jPanel1.add(jLabel2,   new XYConstraints(3, 38, 70, 15));
    jPanel1.add(jLabel1,   new XYConstraints(3, 13, 80, 15));
    jPanel1.add(nombreProducto,  new XYConstraints(68, 8, 415, 20));
    jPanel1.add(totalExistencias,  new XYConstraints(68, 33, 120, 20));
    // `jTable1` gets its model later, in `fireTableUpdate`.
    jScrollPane1.getViewport().add(jTable1, null);
    jTabbedPane1.addTab("Sucursales/Bodegas", jScrollPane1);
    this.getContentPane().add(jTabbedPane1, null);
    this.getContentPane().add(jPanel1, null);
    this.getContentPane().add(jButton1, null);
  }

  /**
   * Loads every branch in one central query, so every row is marked online ("Si") without
   * contacting any branch.
   */
  private void loadSucursales_v2(){
       columns.clear();
      // The left outer join keeps active branches with no inventory row for the product, and
      // `ifnull` turns their sums into 0.00; branch ids 0 and 500 are excluded, as in
      // `loadSucursales`.
      String sql = "select b.`ID_SUCURSAL`, b.`NOMBRE_SUCURSAL`, b.`PING_EQUIPO`, ifnull(sum(a.existencias),0.00) as existencias, ifnull(sum(a.en_pedido),0.00) as reservadas \n"+
                   "from far_sucursales b left outer join far_inventarios_diarios a on b.`ID_SUCURSAL` = a.`ID_SUCURSAL` and a.`ID_PRODUCTO` = ?\n" +
                   "where b.`ID_SUCURSAL` not in (0,500)\n" +
                   "and   b.`ACTIVO` = 'A'\n" +
                   "group by b.id_sucursal";
    PreparedStatement stmt = null;
    ResultSet rs = null;
    boolean procesoCompleto = false;
    columns.clear();
    beanDatos bean = new beanDatos();
    double total = 0;
    try {
      stmt = this.conn.prepareStatement(sql);
      stmt.setString(1, idProducto);
      rs = stmt.executeQuery();
      while (rs.next()) {
          bean = new beanDatos();
          bean.setNombreSucursal(rs.getString("nombre_sucursal"));
          // Net stock is stock minus units on order: 10 in stock with 3 reserved shows 7.
          bean.setExistencias(rs.getDouble("existencias")-rs.getDouble("reservadas"));
          bean.setEnLinea("Si");
          bean.setIdSucursal(rs.getString("id_sucursal"));
          columns.add(bean);
          total += bean.getExistencias();
      }
      // The total is formatted with pattern "#.##", so 7 and 4.5 summed shows as 11.5.
      fireTableUpdate();
      this.totalExistencias.setText(GeneralTools.FormatValue("#.##", total));
    } catch (Exception e) {
      FrameMain.Ap.GetMessage(e.getMessage(), 1, "");
    } finally {
      if (stmt != null) {
        try {
          stmt.close();
        } catch (Exception e) {
          Ap.GetMessage(e.getMessage(), 1, "");
        }
      }
      if (rs != null) {
        try {
          rs.close();
        } catch (Exception e) {
          Ap.GetMessage(e.getMessage(), 1, "");
        }
      }
    }
  }

  /**
   * Runs on a worker thread for one branch. It reuses the central connection when
   * `ConnectionTools.esConexionIgual` says the branch matches it, and otherwise opens the branch's
   * own connection from `pingEquipo`.
   */
  private  void consultarExistenciaSucursal (String pingEquipo, String idSucursal, String nombreSucursal) {
    boolean bandDesconectarConn = true;
    Connection connSucursal = null;
    Statement stmt = null;
    ResultSet rs = null;
    try {
        if(ConnectionTools.esConexionIgual(conn, FrameMain.IdSucursal, idSucursal)){
            connSucursal = conn;
            // The shared connection is still used by the dialog, so this flag keeps the `finally`
            // block from closing it.
            bandDesconectarConn = false;
        }
        else        
          connSucursal = LogIn.getcon(pingEquipo);

        beanDatos bean = new beanDatos();
        // When no connection can be obtained, the branch still appears as an offline row with zero
        // stock, so it is listed rather than silently missing.
        if (connSucursal == null) {
            bean = new beanDatos();
            bean.setNombreSucursal("Error de Conexion - "+ nombreSucursal);
            bean.setExistencias(0.00);
            bean.setEnLinea("No");
            bean.setIdSucursal(idSucursal);
            agregarFila(bean);
            hilos.put(idSucursal, true);
        }
        else
        {
            stmt = connSucursal.createStatement();
            // The branch query comes from `queryCentral.querystock` and must return the columns
            // `nombre_sucursal`, `existencias`, `reservadas`, `EN_LINEA` and `id_sucursal` read
            // below.
            String sql = queryCentral.querystock(idSucursal, idProducto,
                                                                 "", true, "");   
            long tiempo = System.currentTimeMillis();
            rs = stmt.executeQuery(sql);
            while (rs.next()) {
                bean = new beanDatos();
                bean.setNombreSucursal(rs.getString("nombre_sucursal"));
                bean.setExistencias(rs.getDouble("existencias")-rs.getDouble("reservadas"));
                bean.setEnLinea(rs.getString ("EN_LINEA"));
                bean.setIdSucursal(rs.getString("id_sucursal"));
                agregarFila(bean);
            }
            // Prints how long the branch query took in milliseconds.
            System.out.println("Sucursal:"+idSucursal+" Tiempo: "+(System.currentTimeMillis()-tiempo));
            rs.close();
            stmt.close();
            hilos.put(idSucursal, true);
        }
    } catch (SQLException e) {
      System.out.println(e);
      hilos.put(idSucursal, true);
    } finally {
        if (rs != null) {
            try {
                rs.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (stmt != null) {
            try {
                stmt.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if(bandDesconectarConn){//si la conexion no es igual a la default se cierra
            if (connSucursal != null){
                try {
                    connSucursal.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Marking done in `finally` means a branch that fails in any way still stops blocking the
        // wait loop in `loadSucursales`.
        hilos.put(idSucursal, true);
    }
  }

  /**
   * Single entry point for worker threads to add rows; checking `cargaTerminada` under the same
   * lock that sets it means no row is added after the wait has ended.
   */
  private void agregarFila(beanDatos bean) {
    synchronized (columns) {
      if (!cargaTerminada)
        columns.add(bean);
    }
  }

  /**
   * Reads the active branches from the central connection and starts one `ejecutarConsulta` thread
   * per branch, then waits for them before showing the rows.
   */
  private void loadSucursales() {
    columns.clear();
    String sql = "select id_sucursal, nombre_sucursal, ping_equipo from far_sucursales where id_sucursal not in (0,500) and activo = 'A' ORDER BY NOMBRE_SUCURSAL ";
    PreparedStatement stmt = null;
    ResultSet rs = null;
    boolean procesoCompleto = false;
    columns.clear();
    try {
      stmt = this.conn.prepareStatement(sql);
      rs = stmt.executeQuery();
      while (rs.next()) {
        ejecutarConsulta hilo = new ejecutarConsulta (rs.getString("ping_equipo"), rs.getString("id_sucursal"),
                                                      rs.getString("nombre_sucursal"));
        // The flag is stored before `start()`, so the thread's later `true` cannot be overwritten
        // by this `false`.
        hilos.put(rs.getString("id_sucursal"), false);
        hilo.start();
      }
      // Espera hasta 7 segundos a que terminen las consultas de las sucursales
      long Tiempo=System.currentTimeMillis();
      // Polls the done flags until all are true or time runs out; the seconds are whole numbers,
      // so at 7999 ms 7 <= 7 keeps polling and at 8000 ms 8 stops it.
      while(!procesoCompleto && (System.currentTimeMillis()-Tiempo)/1000<=7 ) {
        procesoCompleto = true;
        for (Map.Entry <String, Boolean> entry : hilos.entrySet()) {
              if (!entry.getValue())
                  procesoCompleto = false;
        }
      }
      // From here on `agregarFila` drops rows, so the list shown and summed below no longer
      // changes.
      synchronized (columns) {
        cargaTerminada = true;
      }
      fireTableUpdate();

      //Calcular el total de existencias sumando las existencias de las sucursales
      double total = 0;
      // Sums only the rows in columns at this moment. Connection error rows count as 0. Rows that
      // threads would add after the wait ends are discarded.
      for (int i = 0; i < columns.size(); i++) {
         total += columns.get(i).getExistencias();
      }

      this.totalExistencias.setText(GeneralTools.FormatValue("#.##", total));
    } catch (Exception e) {
      FrameMain.Ap.GetMessage(e.getMessage(), 1, "");
    } finally {
      if (stmt != null) {
        try {
          stmt.close();
        } catch (Exception e) {
          Ap.GetMessage(e.getMessage(), 1, "");
        }
      }
      if (rs != null) {
        try {
          rs.close();
        } catch (Exception e) {
          Ap.GetMessage(e.getMessage(), 1, "");
        }
      }
    }
  }

  /**
   * Rebinds the model, which makes the table reread `columns`. The widths 300 + 175 fit the
   * 495-pixel tab because auto-resize is off. The first row is preselected when one exists, so the
   * button works without a click.
   */
  public void fireTableUpdate(){
    jTable1.setModel(dataModel);
    jTable1.getColumn(jTable1.getColumnName(0)).setPreferredWidth(300);
    jTable1.getColumn(jTable1.getColumnName(1)).setPreferredWidth(175);
    jTable1.setRowHeight(20);
    jTable1.setFont(new Font("Tahoma", 0, 13));
    jTable1.clearSelection();
    if (jTable1.getRowCount() > 0)
      jTable1.setRowSelectionInterval(0, 0);
  }

  /**
   * Copies the selected row into the caller's fields and closes the dialog; with no row selected
   * it shows a message and stays open.
   */
  private void jButton1_actionPerformed(ActionEvent e) {
      if (jTable1.getSelectedRow()<0){
         FrameMain.Ap.GetMessage("Debe de seleccionar una sucursal.", 1, "");
         return;
      }
    
      // The table is not sorted, so the view row index matches the index in `columns`.
      beanDatos bean = columns.get(jTable1.getSelectedRow());
      idSucursal.setText(bean.getIdSucursal());
      nombreSucursal.setText(bean.getNombreSucursal());
      // The caller's `pingEquipo` field receives the row's online flag, "Si" or "No" as set by the
      // loaders, not a connection address.
      pingEquipo.setText(bean.getEnLinea());
      this.dispose();
  }

  /**
   * One thread per branch, carrying just the values that `consultarExistenciaSucursal` needs.
   */
  private class ejecutarConsulta extends Thread {
    private String pingEquipo;
    private String idSucursal;
    private String nombreSucursal;

    public ejecutarConsulta(String pingEquipo, String idSucursal, String nombreSucursal) {
        this.pingEquipo = pingEquipo;
        this.idSucursal = idSucursal;
        this.nombreSucursal = nombreSucursal;
    }

    public void run() {
      consultarExistenciaSucursal(pingEquipo, idSucursal,nombreSucursal);
    }
  }

  /**
   * One table row: branch id, name, net stock and online flag; until set, the id is "0", the stock
   * 0.00 and the flag null.
   */
  private class beanDatos {
     private String idSucursal = "0";
    private String nombreSucursal = "";
    private Double existencias = 0.00;
    private String enLinea;

    public beanDatos() {
    }

    public String getIdSucursal() {
        return idSucursal;
    }

    public void setIdSucursal(String idSucursal) {
        this.idSucursal = idSucursal;
    }

    public String getNombreSucursal() {
        return nombreSucursal;
    }

    public void setNombreSucursal(String nombreSucursal) {
        this.nombreSucursal = nombreSucursal;
    }

    public Double getExistencias() {
        return existencias;
    }

    public void setExistencias(Double existencias) {
        this.existencias = existencias;
    }

    public String getEnLinea() {
        return enLinea;
    }

    public void setEnLinea(String enLinea) {
        this.enLinea = enLinea;
    }
  }
}

/*
 * Shows a modal, searchable list of active clients and copies the chosen client's data into text
 * fields owned by the caller. The constructor stores the caller's fields, builds the layout, then
 * runs LoadTable, which queries at most 100 clients and stores them in a flat Vector behind a
 * custom table model. Every change of the selected row, whether from the query, the arrow keys or
 * a click, makes the selection listener write that row's values into the caller's fields. Pressing
 * Enter in the search box or clicking a row disposes the dialog, so the caller's fields keep the
 * last selected row.
 */
package Listas;

import Farmacias.FrameMain;

import Ficheros.IngresarCliente;

import Permisos.SeguridadClase;

import Reportes.ReporteVentasClientesPorMonto;

import Tools.ApplicationMessages;
import Tools.DbErrors;
import Tools.DeferredDocumentChangedListener;
import Tools.GeneralTools;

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
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class ListaClientesSalidaFactura extends JDialog {
  private JScrollPane jScrollPane1 = new JScrollPane();
  private JTable jTable1 = new JTable();
  private Connection conn = null;
  public Object[] EncabezadosColumnas = { "Codigo", "Nombre" };
  public Object[][] data;
  DefaultTableModel dtm = new DefaultTableModel();
  Font Tahoma = new Font("Tahoma", Font.PLAIN, 11);
  public boolean SelectedItem = false;
  ApplicationMessages Ap = new ApplicationMessages();
  DbErrors De = new DbErrors();
  GeneralTools Gt = new GeneralTools();
  public JTextField idProveedor = new JTextField();
  public JTextField NombreProveedor = new JTextField();
  private JFrame Ventana = new JFrame();
  public JTextField Direccion = new JTextField();
  public JTextField Municipio = new JTextField();
  public JTextField Registro = new JTextField();
  public JTextField Nit = new JTextField();
  public JTextField Dui = new JTextField();

  public JTextField Giro = new JTextField();
  public JTextField Departamento = new JTextField();
  public JTextField granContribuyente = new JTextField();
  public String idSucursal = "";
  private SeguridadClase s = new SeguridadClase();
  /**
   * Time of the last key event seen by the global dispatcher; it starts at construction time, so
   * an Escape pressed within the first second after opening is ignored.
   */
  private long valor = System.currentTimeMillis();
  private KeyEventDispatcher dispatcherTeclas;
  private JTextField idVendedor = null;
  private JTextField limiteCredito = null;
  private JTextField diasCredito = null;
  private JTextField precio1 = null;
  private JTextField precio2 = null;
  private JTextField precio3 = null;
  private JTextField precio4 = null;
  private JTextField precio5 = null;
  private JLabel jLabel4 = new JLabel();
  private JTextField Nombre = new JTextField();
  private JTabbedPane jTabbedPane1 = new JTabbedPane();
  private String telefono;
  private String email;
  private JTextField nombreListaCliente = new JTextField();
  private JTextField nombreTipoCliente = new JTextField();
  private JTextField idTipoDocumento = new JTextField();

  /**
   * The caller's fields are stored, not copied, and the dialog writes into them directly.
   * LoadTable must run only after all of them are assigned, because it selects row 0 and the
   * selection listener then writes into whatever fields are stored at that moment.
   */
  public ListaClientesSalidaFactura(Frame parent, String title, boolean modal,
      Connection conn, JTextField idProveedor, JTextField NombreProveedor,
      JTextField Direccion, JTextField Municipio, JTextField Departamento,
      JTextField Registro, JTextField Nit, JTextField Dui,
      JTextField Giro, JTextField granContribuyente, String idSucursal,
      JTextField idVendedor, JTextField limiteCredito,
      JTextField diasCredito, JTextField precio1, JTextField precio2,
      JTextField precio3, JTextField precio4, JTextField precio5,
      JTextField nombreListaCliente, JTextField nombreTipoCliente,JTextField idTipoDocumento) {
    super(parent, title, modal);
    try {
      this.conn = conn;
      this.limiteCredito = limiteCredito;
      this.idVendedor = idVendedor;
      this.diasCredito = diasCredito;
      this.idSucursal = idSucursal;
      this.precio1 = precio1;
      this.precio2 = precio2;
      this.precio3 = precio3;
      this.precio4 = precio4;
      this.precio5 = precio5;
      // The fields assigned above are the ones jbInit's listeners read as well; the assignments
      // below replace the dialog's own placeholder fields before any row is selected.
      jbInit();
      this.setResizable(false);
      this.granContribuyente = granContribuyente;
      this.idProveedor = idProveedor;
      this.NombreProveedor = NombreProveedor;
      this.Direccion = Direccion;
      this.Municipio = Municipio;
      this.Departamento = Departamento;
      this.Nit = Nit;
      this.Dui = Dui;
      this.Registro = Registro;
      this.Giro = Giro;
      this.nombreListaCliente = nombreListaCliente;
      this.nombreTipoCliente = nombreTipoCliente;
      this.idTipoDocumento = idTipoDocumento;
      // The first load happens with an empty search box, so it lists the first 100 active clients
      // by name and pushes row 0 into the caller's fields.
      LoadTable("");
      Gt.centerFrame(this);
      this.setIconImage(GeneralTools.iconoWifin);
      jLabel4.setIcon(FrameMain.layer);
      DeferredDocumentChangedListener listener =new DeferredDocumentChangedListener(300);
      listener.addChangeListener(new ChangeListener(){
        public void stateChanged(ChangeEvent e) {
              LoadTable("");
                }
              });
      this.Nombre.grabFocus();
                } catch (Exception e) {
      e.printStackTrace();
                }
  }

  /**
   * Holds every cell of every row in one flat Vector, 22 values per row, in the order LoadTable
   * adds them.
   */
  Vector columns = new Vector();
  /**
   * Header texts; getColumnName reads them by index, so this must hold 22 entries whenever the
   * table model is in use.
   */
  Vector Nombrecolumns = new Vector();
  TableModel dataModel = new AbstractTableModel() {
public int getColumnCount() {
return 22; // This may need to match the number of
// columns you set in the Vectors

}

public int getRowCount() {
// Integer division of the flat cell count, e.g. 44 stored values give 2 rows.
return columns.size() / 22;

}

public Object getValueAt(int row, int col) {
// Maps a cell to its flat index row * 22 + col, e.g. row 1, column 3 reads element 25.
return columns.elementAt((((row + 1) - 1) * 22)
+ col);

}

public String getColumnName(int column) {
return Nombrecolumns.elementAt(column).toString();

}

public Class getColumnClass(int c) {

// Takes the class from row 0; LoadTable stores only Strings, so every column reports String.
return getValueAt(0, c).getClass();

}

public boolean isCellEditable(int row, int col) {

// No cell is editable, so the table never calls setValueAt during editing.
return false;

}

public void setValueAt(Object aValue, int row, int column) {

columns.add(aValue);

}

                };
  private JPanel jPanel1 = new JPanel();
  private XYLayout xYLayout1 = new XYLayout();
  private JLabel jLabel1 = new JLabel();
  private JButton jButton1 = new JButton();
    private JButton jButton2 = new JButton();

  public ListaClientesSalidaFactura(ReporteVentasClientesPorMonto reporte, 
          String title, boolean modal,
                                    Connection conn, JTextField idProveedor, JTextField NombreProveedor,
                                    JTextField Direccion, JTextField Municipio, JTextField Departamento,
                                    JTextField Registro, JTextField Nit, JTextField Dui,
                                    JTextField Giro, JTextField granContribuyente, String idSucursal,
                                    JTextField idVendedor, JTextField limiteCredito,
                                    JTextField diasCredito, JTextField precio1, JTextField precio2,
                                    JTextField precio3, JTextField precio4, JTextField precio5,
                                    JTextField nombreListaCliente, JTextField nombreTipoCliente) {
  }

  /**
   * Uses absolute bounds on the content pane and XYLayout only inside the filter panel. It also
   * registers an application-wide key dispatcher that is removed again when the window closes.
   */
  private void jbInit() throws Exception {
    this.getContentPane().setLayout(null);
    this.setSize(new Dimension(700, 700));
    this.setTitle("Lista de Clientes");
    jScrollPane1.setBounds(new Rectangle(10, 80, 675, 510));
    jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    jTable1.addMouseListener(new java.awt.event.MouseAdapter() {
public void mouseClicked(MouseEvent e) {
  jTable1_mouseClicked(e);

                                                               }
                                                             });
    jTable1.addKeyListener(new java.awt.event.KeyAdapter() {
public void keyReleased(KeyEvent e) {
  jTable1_keyReleased(e);

                            }
                            });
    ListSelectionModel rowSM = jTable1.getSelectionModel();
    jScrollPane1
                        .setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    jScrollPane1
                        .setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
    rowSM.addListSelectionListener(new ListSelectionListener() {
public void valueChanged(ListSelectionEvent e) {

// Ignore extra messages.

if (e.getValueIsAdjusting())
    return;

// The listener is attached to the table's own selection model, so the event source is that model.
ListSelectionModel lsm =(ListSelectionModel)e.getSource();
if (lsm.isSelectionEmpty()) {

    System.out.println("No rows are selected.");

} else {

    // The column indexes below must match the order of the adds in LoadTable's loop: 0 id, 1 name,
    // 2 registro, 4 nit, 5 giro, 6 departamento, 7 municipio, 8 gran contribuyente, 9 credit
    // limit, 10 credit days, 11 vendedor, 12 direccion, 13 to 17 precio1 to precio5, 18 dui, 19
    // list name, 20 client type name, 21 default document type. Column 3 is only shown and is not
    // copied.
    TableModel model = jTable1.getModel();
    int selectedRow = lsm.getMinSelectionIndex();
    Object data = model.getValueAt(selectedRow, 0);
    idProveedor.setText(data.toString());
    NombreProveedor.setText(model.getValueAt(selectedRow, 1).toString());
    Registro.setText(model.getValueAt(selectedRow, 2).toString());
    Nit.setText(model.getValueAt(selectedRow, 4).toString());
    Dui.setText(model.getValueAt(selectedRow, 18).toString());
    Giro.setText(model.getValueAt(selectedRow, 5).toString());
    Departamento.setText(model.getValueAt(selectedRow, 6).toString());
    Municipio.setText(model.getValueAt(selectedRow, 7).toString());
    Direccion.setText(model.getValueAt(selectedRow, 12).toString());
    granContribuyente.setText(model.getValueAt(selectedRow, 8).toString());
    limiteCredito.setText(model.getValueAt(selectedRow, 9).toString());
    diasCredito.setText(model.getValueAt(selectedRow, 10).toString());
    idVendedor.setText(model.getValueAt(selectedRow, 11).toString());
    precio1.setText(model.getValueAt(selectedRow, 13).toString());
    precio2.setText(model.getValueAt(selectedRow, 14).toString());
    precio3.setText(model.getValueAt(selectedRow, 15).toString());
    precio4.setText(model.getValueAt(selectedRow, 16).toString());
    precio5.setText(model.getValueAt(selectedRow, 17).toString());
    nombreListaCliente.setText(model.getValueAt(selectedRow, 19).toString());
    nombreTipoCliente.setText(model.getValueAt(selectedRow, 20).toString());
    // Nvl turns a NULL gran_contribuyente into an empty string. That case opens a second modal
    // dialog for this client, which receives the caller's granContribuyente field and blocks here
    // until it closes.
    if (granContribuyente.getText().equals("")) {
        ListaClientesSalidaFacturaGranContribuyente lgc;
        lgc = new ListaClientesSalidaFacturaGranContribuyente(new Frame(),
              "", true, conn, idProveedor.getText(),
              granContribuyente);
        lgc.setVisible(true);
    }
    // Set after the gran contribuyente dialog returns, so the document type is filled only once
    // that dialog has closed.
    if (model.getValueAt(selectedRow, 21)!=null)
      idTipoDocumento.setText(model.getValueAt(selectedRow, 21).toString());
    System.out.println(idTipoDocumento.getText());
    Ventana.setEnabled(true);

}

                }
              });
    jTabbedPane1.setBounds(new Rectangle(10, 5, 675, 70));
    jTabbedPane1.setFocusable(false);
    jLabel4.setText("jLabel4");
    jLabel4.setBounds(new Rectangle(85, 595, 600, 70));
    jLabel4.setBorder(BorderFactory.createLineBorder(SystemColor.windowText,
                        1));
    jButton2.setText(Gt.underlineString("Agregar<br>Cliente", 1));
    jButton2.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
    jButton2.setBounds(new Rectangle(10, 595, 70, 70));
    jButton2.setMargin(new Insets(1, 2, 1, 2));

    jButton2.addActionListener(new java.awt.event.ActionListener() {
public void actionPerformed(ActionEvent e) {
  jButton2_actionPerformed(e);

                            }
                            });
    jButton1.setText("Buscar");
    jButton1.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
    jButton1.addActionListener(new java.awt.event.ActionListener() {
public void actionPerformed(ActionEvent e) {
  jButton1_actionPerformed(e);

                            }
                            });
    jLabel1.setText("Nombre o Registro:");
    jLabel1.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
    Nombre.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
    Nombre.addKeyListener(new java.awt.event.KeyAdapter() {
public void keyReleased(KeyEvent e) {
  Nombre_keyReleased(e);

                          }
                          });
    jPanel1.setBorder(BorderFactory.createEtchedBorder(1));
    jPanel1.setLayout(xYLayout1);
    // The dispatcher is removed on both events because dispose, which Enter and a mouse click use,
    // fires windowClosed without windowClosing.
    this.addWindowListener(new WindowAdapter() {
public void windowClosing(WindowEvent e) {
  this_windowClosing(e);
  KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(dispatcherTeclas);

                           }
public void windowClosed(WindowEvent e) {
  KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(dispatcherTeclas);
                           }
                           });
    jScrollPane1.getViewport().add(jTable1, null);
    jPanel1.add(jButton1, new XYConstraints(588, 8, 75, 20));
    jPanel1.add(Nombre, new XYConstraints(123, 8, 460, 20));
    jPanel1.add(jLabel1, new XYConstraints(3, 13, 130, 15));
    jTabbedPane1.addTab("Filtros", jPanel1);
    this.getContentPane().add(jTabbedPane1, null);
    this.getContentPane().add(jLabel4, null);
    this.getContentPane().add(jScrollPane1, null);
    this.getContentPane().add(jButton2, null);
      // The dispatcher sees every key event in the application while it is registered, not only
      // those aimed at this dialog.
      KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(
        dispatcherTeclas = new KeyEventDispatcher()
        {
              public boolean dispatchKeyEvent(KeyEvent e)
              {
                  int key=e.getKeyCode();
              // The 1000 ms gate is measured from the previous key event of any kind. The pressed
              // and released events of one Escape press arrive close together, so only the first
              // can pass. this_windowClosing only re-enables Ventana and does not close the
              // dialog.
              if (System.currentTimeMillis() - valor > 1000 && key==KeyEvent.VK_ESCAPE)
                   this_windowClosing(null);
                  valor= System.currentTimeMillis();
                  // Returning false lets the event continue to its normal target, so typing in the
                  // search box still works.
                  return false;
              }
              });
  }

  /**
   * Builds the query from the search text and an optional client id, runs it and replaces the
   * model's contents. It then selects the first row, which fires the selection listener. An
   * SQLException is only printed; since the Vectors are cleared after executeQuery succeeds, a
   * failed query leaves the previous rows in place.
   */
  private void LoadTable(String codigo) {
    try {
      String sql =
          "select DISTINCT a.id_cliente,a.nombre_cliente,a.registro,a.nit,a.dui,a.giro,a.departamento,a.municipio,a.email,gran_contribuyente,a.limite_credito,a.id_vendedor,a.direccion,b.nombre_tipo_cliente,a.dias_credito,b.precio1, b.precio2,b.precio3,b.precio4,b.precio5, case c.ID_CLIENTE IS NOT NULL WHEN TRUE THEN a.NOMBRE_CLIENTE ELSE 'Sin Listado' END AS NOMBRE_LISTADO_CLIENTE,CASE d.ID_TIPO_CLIENTE IS NOT NULL WHEN TRUE THEN b.NOMBRE_TIPO_CLIENTE ELSE 'Sin Listado' END AS NOMBRE_TIPO_CLIENTE,a.TIPO_DOC_PREDEFINIDO from far_clientes a "+
          "INNER JOIN far_clientes_tipos b ON a.id_tipo_cliente = b.id_tipo_cliente "+
          "LEFT JOIN far_clientes_precios c ON a.ID_CLIENTE = c.ID_CLIENTE AND c.ESTADO = 'A' "+
          "LEFT JOIN far_clientes_tipos_precios d ON b.ID_TIPO_CLIENTE = d.ID_TIPO_CLIENTE AND d.ESTADO = 'A' where a.ACTIVO = 'A' ";
      // Searches by name or registro as a case-insensitive substring match, because both the
      // column and the pattern are uppercased.
      if (Nombre.getText().length() > 0) {
        sql += "and (Ucase(a.nombre_cliente) like ? or Ucase(a.registro) like ?) ";
       }
      // A non-empty codigo narrows the search to one client id. It is combined with the name
      // filter, not used instead of it.
      if (codigo.length() > 0) {
        sql += "and a.id_cliente = ? ";
        }
        // Sorts by name and keeps at most 100 rows, offset 0.
        sql += " order by a.nombre_cliente asc limit 0,100";
        System.out.println(sql);
      PreparedStatement stmt = conn.prepareStatement(sql);
      // Parameters are bound in the same order the clauses were appended, e.g. search "ana" with
      // codigo "15" binds "%ANA%" to 1 and 2 and "15" to 3; with no search text, "15" goes to 1.
      int paramIndex = 1;
      if (Nombre.getText().length() > 0) {
        String filtro = "%" + Nombre.getText().toUpperCase() + "%";
        stmt.setString(paramIndex++, filtro);
        stmt.setString(paramIndex++, filtro);
      }
      if (codigo.length() > 0) {
        stmt.setString(paramIndex++, codigo);
      }
      ResultSet rs = stmt.executeQuery();
      columns.removeAllElements();
      Nombrecolumns.removeAllElements();
      // 22 headers to match getColumnCount; the nine trailing empty headers cover the price, dui,
      // list, type and document columns.
      Nombrecolumns.add("Código");
      Nombrecolumns.add("Nombre");
      Nombrecolumns.add("Registro");
      Nombrecolumns.add("Tipo");
      Nombrecolumns.add("Nit");
      Nombrecolumns.add("Giro");
      Nombrecolumns.add("Departamento");
      Nombrecolumns.add("Municipio");
      Nombrecolumns.add("Gran Contribuyente");
      Nombrecolumns.add("LimitCred");
      Nombrecolumns.add("diasCredito");
      Nombrecolumns.add("Vendedor");
      Nombrecolumns.add("Direccion");
      Nombrecolumns.add("");
      Nombrecolumns.add("");
      Nombrecolumns.add("");
      Nombrecolumns.add("");
      Nombrecolumns.add("");
      Nombrecolumns.add("");
      Nombrecolumns.add("");
      Nombrecolumns.add("");
      Nombrecolumns.add("");
      // Exactly 22 adds per row keep the flat Vector aligned with getRowCount and getValueAt. Nvl
      // turns SQL NULL into an empty string, so no cell is null.
      while (rs.next()) {
        columns.add(Nvl(rs.getString("id_cliente")));
        columns.add(Nvl(rs.getString("nombre_cliente")));
        columns.add(Nvl(rs.getString("registro")));
        columns.add(Nvl(rs.getString("nombre_Tipo_cliente")));
        columns.add(Nvl(rs.getString("nit")));
        columns.add(Nvl(rs.getString("giro")));
        columns.add(Nvl(rs.getString("departamento")));
        columns.add(Nvl(rs.getString("municipio")));
        columns.add(Nvl(rs.getString("gran_contribuyente")));
        columns.add(Nvl(rs.getString("limite_credito")));
        columns.add(Nvl(rs.getString("dias_credito")));
        columns.add(Nvl(rs.getString("id_vendedor")));
        columns.add(Nvl(rs.getString("direccion")));
        columns.add(Nvl(rs.getString("precio1")));
        columns.add(Nvl(rs.getString("precio2")));
        columns.add(Nvl(rs.getString("precio3")));
        columns.add(Nvl(rs.getString("precio4")));
        columns.add(Nvl(rs.getString("precio5")));
        columns.add(Nvl(rs.getString("dui")));
        columns.add(Nvl(rs.getString("NOMBRE_LISTADO_CLIENTE")));
        columns.add(Nvl(rs.getString("NOMBRE_TIPO_CLIENTE")));
        columns.add(Nvl(rs.getString("TIPO_DOC_PREDEFINIDO")));
      }
      rs.close();
      stmt.close();
      // Setting the same model again makes the table re-read its column count and headers. The
      // widths below apply only to the first four columns.
      jTable1.setModel(dataModel);
      jTable1.getColumn(jTable1.getColumnName(0)).setPreferredWidth(100);
      jTable1.getColumn(jTable1.getColumnName(1)).setPreferredWidth(300);
      jTable1.getColumn(jTable1.getColumnName(2)).setPreferredWidth(105);
      jTable1.getColumn(jTable1.getColumnName(3)).setPreferredWidth(150);
      jTable1.setRowHeight(20);
      jTable1.setFont(new Font("Tahoma",Font.PLAIN,13));
      // Clearing first makes the following selection of row 0 a real change, so the listener fires
      // and copies row 0 even if row 0 was already selected.
      jTable1.clearSelection();
      if (jTable1.getRowCount() > 0)
        jTable1.setRowSelectionInterval(0, 0);
    } catch (SQLException e) {
      System.out.println(e);
    }
  }

  /**
   * Runs on window closing and on Escape; it only re-enables the Ventana frame.
   */
  private void this_windowClosing(WindowEvent e) {
    Ventana.setEnabled(true);

  }

  private void jButton1_actionPerformed(ActionEvent e) {
    LoadTable("");
  }

  /**
   * Maps SQL NULL to an empty string so the table and the selection listener can call toString on
   * every cell.
   */
  private String Nvl(String cadena) {
    if (cadena == null)
      return "";
    return cadena;
  }

  /**
   * Opens the client entry dialog modally with an empty field for the new id, then reloads the
   * list filtered to whatever id that field holds afterward. If it is still empty, the normal list
   * is shown again.
   */
  private void jButton2_actionPerformed(ActionEvent e) {
    JTextField id = new JTextField();
    IngresarCliente ingresarCliente = new IngresarCliente(new Frame(), "",
                                                          true, conn, id,
                                                          idSucursal);
    ingresarCliente.setVisible(true);
    LoadTable(id.getText());
  }

  private void Nombre_keyReleased(KeyEvent e) {
    // Up and Down move the selection by one row and stop at the first and last rows. Each move
    // fires the selection listener, so the caller's fields follow the highlighted row.
    if (e.getKeyCode()==KeyEvent.VK_DOWN||e.getKeyCode()==KeyEvent.VK_UP) {
        if (e.getKeyCode()==KeyEvent.VK_DOWN) {
            if (jTable1.getSelectedRow()<jTable1.getRowCount()-1)
                jTable1.setRowSelectionInterval(jTable1.getSelectedRow()+1,
                                                jTable1.getSelectedRow()+1);
        } else {
            if (jTable1.getSelectedRow()> 0)
                jTable1.setRowSelectionInterval(jTable1.getSelectedRow()-1,
                                                jTable1.getSelectedRow()-1);
        }
    } else if (e.getKeyCode()==KeyEvent.VK_ENTER) {
      // Enter closes the dialog; the caller keeps the values of the row selected at that moment.
      this.dispose();
  }else{
   // Any other key, including plain letters, runs a new query on each release, and that query
   // resets the selection to row 0.
   LoadTable("");}
  }

  private void jTable1_keyReleased(KeyEvent e) {

  }

  /**
   * The mouse press has already changed the selection and updated the caller's fields, so the
   * click only needs to close the dialog.
   */
  private void jTable1_mouseClicked(MouseEvent e) {
    this.dispose();
  }

    /**
     * telefono and email are read and written only through these accessors; nothing else in the
     * class uses them.
     */
    public String getTelefono() {
        return telefono;
    }

    public void setTelefono(String telefono) {
        this.telefono = telefono;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}

/*
 * Shows a product picker dialog: it queries active products joined with their brands, filtered by
 * words typed into the name and brand fields, lists up to 250 rows in a three-column table, and
 * copies the selected row's code and name into text fields supplied by the caller. LoadTable runs
 * once from the constructor and again from the Buscar button or from the deferred listener
 * attached to both fields' documents. Up and down keys in either field move the table selection,
 * and every selection change is written straight into the caller's fields. Enter or a mouse click
 * closes the dialog and keeps that selection, while closing the window clears it.
 */
package Listas;

import Farmacias.FrameMain;

import Tools.ApplicationMessages;
import Tools.DbErrors;
import Tools.DeferredDocumentChangedListener;
import Tools.GeneralTools;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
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
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class ListaProductosCompraBusqueda extends JDialog {
  private JScrollPane jScrollPane1 = new JScrollPane();
  private JTable jTable1 = new JTable();
  private Connection conn = null;
  public Object EncabezadosColumnas []={"Codigo","Nombre"};
  public Object[][] data;
  DefaultTableModel dtm = new DefaultTableModel();
  Font Tahoma = new Font("Tahoma", 0, 11);
  public boolean SelectedItem=false;
  private JPanel jPanel1 = new JPanel();
  private XYLayout xYLayout1 = new XYLayout();
  private JLabel jLabel1 = new JLabel();
  private JTextField Nombre = new JTextField();
  private JButton jButton1 = new JButton();
  /**
   * Replaced in the constructor by the caller's own fields, so the selection listener writes
   * directly into the caller's form.
   */
  public JTextField idProducto =new JTextField();
  public JTextField nombreProducto = new JTextField();
  public JTextField PrecioVenta = new JTextField();
  public JTextField PrecioCompra = new JTextField();
  public JTextField Existencia = new JTextField();
  private JFrame Ventana = new JFrame();
  private JLabel jLabel2 = new JLabel();
  private JTextField nombreMarca = new JTextField();
  /**
   * Column name used both in the SELECT list and when reading each result row, so the two always
   * agree; the constructor overwrites this default with the value from Gt.tipoLecturaProducto.
   */
  private String ID_PRODUCTO="ID_PRODUCTO";

  public ListaProductosCompraBusqueda(Frame parent, String title, boolean modal, Connection conn,JTextField idProducto, JTextField nombreProducto,JTextField PrecioVenta,JTextField PrecioCompra) {
    super(parent, title, modal);
    try {
      // The connection comes from FrameMain.conn; the conn argument is only used below to look up
      // the product key column.
      this.conn = FrameMain.conn;
      this.PrecioCompra = PrecioCompra;
      this.PrecioVenta = PrecioVenta;
      jbInit();
      setResizable(false);
      this.idProducto=idProducto;
      this.nombreProducto= nombreProducto;
      Gt.centerFrame(this);
      setIconImage(GeneralTools.iconoWifin);
      ID_PRODUCTO=Gt.tipoLecturaProducto(conn,FrameMain.IdSucursal);
      // Must run after the caller's fields are assigned and ID_PRODUCTO is resolved, because
      // LoadTable ends by selecting row 0, which fires the selection listener that writes into
      // idProducto and nombreProducto.
      LoadTable();
      DeferredDocumentChangedListener listener;
      // One listener serves both fields, so a change in either the name or the brand text reloads
      // the table through LoadTable.
      listener = new DeferredDocumentChangedListener(500);
      listener.addChangeListener(new javax.swing.event.ChangeListener() {
         public void stateChanged(ChangeEvent e) {
            LoadTable();
         }
        });
      Nombre.getDocument().addDocumentListener(listener);
      nombreMarca.getDocument().addDocumentListener(listener);
    } catch (Exception e) {
      // Setup failures are only printed, so the dialog can still appear with an empty or partly
      // built table.
      e.printStackTrace();
    }
  }
  ApplicationMessages Ap = new ApplicationMessages();

  DbErrors De = new DbErrors();
  GeneralTools Gt= new GeneralTools();;

  /**
   * Flat, row-major store of all cells, three entries per row (code, name, brand), refilled by
   * LoadTable.
   */
  Vector columns = new Vector();
  /**
   * Header names for the three columns, rebuilt on every LoadTable.
   */
  Vector Nombrecolumns = new Vector();

  
  TableModel dataModel = new AbstractTableModel() {

    public int getColumnCount() {
      return 3;
    }

    public int getRowCount() {
      // Integer division of the flat vector size by three; for example, 750 entries give 250 rows.
      return (columns.size() / 3);
    }

    public Object getValueAt(int row, int col) {
      // Cell (row, col) sits at index 3*row + col; for example, row 2, column 1 reads index 7.
      return columns.elementAt(3 * (row + 1 - 1) + col);
    }

    public String getColumnName(int column) {
      return Nombrecolumns.elementAt(column).toString();
    }

    public Class getColumnClass(int c) {
      // The class is taken from the value in row 0 of the given column.
      return getValueAt(0, c).getClass();
    }

    public boolean isCellEditable(int row, int col) {
      return false;
    }

    public void setValueAt(Object aValue, int row, int column) {
      columns.add(aValue);
    }
  };

  private void jbInit() throws Exception {
    this.getContentPane().setLayout(null);
    this.setSize(new Dimension(884, 498));
    this.setTitle("Lista de Productos");
    jScrollPane1.setBounds(new Rectangle(10, 50, 865, 410));
    jTable1.addMouseListener(new java.awt.event.MouseAdapter() {

      public void mouseClicked(MouseEvent e) {
        jTable1_mouseClicked(e);
      }
    });
    ListSelectionModel rowSM = jTable1.getSelectionModel();
        rowSM.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                // Skips the intermediate events fired while a selection is still being dragged, so
                // the caller's fields are written once per change.
                if (e.getValueIsAdjusting()) return;

                ListSelectionModel lsm =
                    (ListSelectionModel)e.getSource();
                if (lsm.isSelectionEmpty()) {
                    System.out.println("No rows are selected.");
                } else {
                  TableModel model=jTable1.getModel();
                  // Uses the first selected row; the table keeps a single row selected through
                  // setRowSelectionInterval.
                  int selectedRow = lsm.getMinSelectionIndex(); 
                  Object data=model.getValueAt(selectedRow,0);
                  idProducto.setText(data.toString());
                  nombreProducto.setText(model.getValueAt(selectedRow,1).toString());
                  Ventana.setEnabled(true);
                }
            }
        });
    jLabel2.setText("Marca: ");
    jLabel2.setFont(new Font("Tahoma", 0, 13));
    nombreMarca.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyReleased(KeyEvent e) {
        nombreMarca_keyReleased(e);
      }
    });
    jButton1.setText("Buscar");
    jButton1.setFont(new Font("Tahoma", 0, 13));
    jButton1.addActionListener(new java.awt.event.ActionListener() {

        public void actionPerformed(ActionEvent e) {
          jButton1_actionPerformed(e);
        }
      });

    jLabel1.setText("Nombre:");
    jLabel1.setFont(new Font("Tahoma", 0, 13));
    Nombre.setFont(new Font("Tahoma", 0, 13));
    Nombre.addKeyListener(new java.awt.event.KeyAdapter() {

      public void keyReleased(KeyEvent e) {
        Nombre_keyReleased(e);
      }
    });
    jPanel1.setBounds(new Rectangle(10, 5, 865, 40));
    jPanel1.setBorder(BorderFactory.createEtchedBorder(1));
    jPanel1.setLayout(xYLayout1);
    this.addWindowListener(new java.awt.event.WindowAdapter() {

      public void windowClosing(WindowEvent e) {
        this_windowClosing(e);
      }
    });
    jPanel1.add(nombreMarca, new XYConstraints(513, 8, 260, 20));
    jPanel1.add(jLabel2, new XYConstraints(468, 13, 50, 15));
    jPanel1.add(jButton1, new XYConstraints(778, 8, 75, 20));
    jPanel1.add(Nombre, new XYConstraints(63, 8, 385, 20));
    jPanel1.add(jLabel1, new XYConstraints(3, 13, 65, 15));
    this.getContentPane().add(jPanel1, null);
    jScrollPane1.getViewport().add(jTable1, null);
    this.getContentPane().add(jScrollPane1, null);
  }

  private void LoadTable() {
    try {
      // Valores de busqueda que se enlazan a los parametros de la consulta
      Vector<String> params = new Vector<String>();
      // When ValidarOpcion for option "346" returns false for the current user, the list is
      // narrowed to rows with ES_GASTO = 'Si'.
      String sql = "select a."+ID_PRODUCTO+", a.nombre_producto, mc.nombre_marca from far_productos a, far_marcas mc where a.id_marca = mc.id_marca and   a.activo = 'A' "+
          ((FrameMain.s.ValidarOpcion("346", FrameMain.idUsuario, conn, false, false)) ?
              "" :
              "and a.ES_GASTO = 'Si' ");
      if (Nombre.getText().length() > 0) {
          sql += "and (";
          // Spaces become commas before splitting, so words separated by either one each form a
          // term, and every term must match the name, the id or the specifications. For example,
          // "ACIDO 500" adds two AND-ed groups and six parameters. A doubled separator yields an
          // empty term whose %% pattern matches every row.
          String[] nombre = Nombre.getText().replace(' ', ',').split(",");
          for (int i = 0; i < nombre.length; i++) {
              if (i > 0) sql += " AND ";
              sql += "(Ucase(a.nombre_producto) like ? ";
              params.add("%" + nombre[i].toUpperCase() + "%");
              sql += " or a.id_producto like ? ";
              params.add("%" + nombre[i].toUpperCase() + "%");
              sql += " or Ucase (a.ESPECIFICACIONES) LIKE ? )";
              params.add("%" + nombre[i].toUpperCase() + "%");
          }
          sql += ") ";
      }
      if (nombreMarca.getText().length()>0) {
          sql+= " and mc.nombre_marca like ? ";
          // The brand text is matched as typed, without the upper-casing applied to the name
          // terms.
          params.add("%" + nombreMarca.getText() + "%");
      }
      sql+=" order by a.nombre_producto limit 250";
      System.out.println(sql);
      PreparedStatement stmt = conn.prepareStatement(sql);
      // Parameters are bound in the order they were appended, which is the order of the ? marks in
      // sql.
      for (int i = 0; i < params.size(); i++) {
          stmt.setString(i + 1, params.get(i));
      }
      ResultSet rs = stmt.executeQuery();
      // Old rows are cleared only after the query has succeeded, so on an SQLException the
      // previous results stay on screen.
      columns.removeAllElements();
      Nombrecolumns.removeAllElements();
      Nombrecolumns.add("Código");
      Nombrecolumns.add("Nombre");
      Nombrecolumns.add("Marca");
      while (rs.next()) {
        columns.add(rs.getString(ID_PRODUCTO));
        columns.add(rs.getString("nombre_producto"));
        columns.add(rs.getString("nombre_marca"));
      }
      rs.close();
      stmt.close();
      // Setting the same model again makes the table rebuild its columns from Nombrecolumns and
      // its rows from columns.
      jTable1.setModel(dataModel);
      jTable1.getColumn(jTable1.getColumnName(0)).setPreferredWidth(100);
      jTable1.getColumn(jTable1.getColumnName(1)).setPreferredWidth(325);
      jTable1.setRowHeight(20);
      jTable1.setFont(new Font("Tahoma", 0, 13));
    DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
        renderer.setHorizontalAlignment(SwingConstants.CENTER);
        renderer.setBackground(new Color(224, 223, 227));
        renderer.setFont(new Font("Verdana",Font.BOLD,10));
        renderer.setBorder(jTable1.getBorder());
        JTableHeader tj = jTable1.getTableHeader();
        tj.setDefaultRenderer(renderer);
        jTable1.clearSelection();
      // Selecting the first row pushes that product into the caller's fields right away, so Enter
      // in a field picks the top match.
      if (jTable1.getRowCount() > 0) {
        jTable1.setRowSelectionInterval(0,0);
      }
    } catch (SQLException e) {
      // Query errors are only printed, and the table keeps its last contents.
      System.out.println(e);
    }
  }

  /***
   *  Al cerrar la ventana se limpia la seleccion del producto y se habilita la ventana.
   *
   */
  private void this_windowClosing(WindowEvent e) {
    // Closing through the window frame cancels the pick by blanking the caller's fields, unlike
    // Enter or a click, which keep the selection.
    idProducto.setText("");
    nombreProducto.setText("");
    Ventana.setEnabled(true);
  }

  private void jButton1_actionPerformed(ActionEvent e) {
  LoadTable();
  }

  private void Nombre_keyReleased(KeyEvent e) {
      // Enter closes the dialog and keeps the current selection; other non-arrow keys do nothing
      // here because the document listener handles the search.
      if (e.getKeyCode() != KeyEvent.VK_DOWN && e.getKeyCode() != KeyEvent.VK_UP) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
          dispose();
        }

      } else {
        if (e.getKeyCode() == KeyEvent.VK_DOWN) {
          // The bound check stops at the last row. With no selection (-1), Down selects row 0,
          // while Up below does nothing.
          if (jTable1.getSelectedRow() < jTable1.getRowCount() - 1) {
            jTable1.setRowSelectionInterval(jTable1.getSelectedRow() + 1,
                                            jTable1.getSelectedRow() + 1);
          }
        } else {
          if (jTable1.getSelectedRow() > 0) {

            jTable1.setRowSelectionInterval(jTable1.getSelectedRow() - 1,
                                            jTable1.getSelectedRow() - 1);

          }
        }
        // Keeps the newly selected row visible when the arrow keys move it beyond the scrolled
        // area.
        scrollToVisible(jTable1, jTable1.getSelectedRow(), 0);
      }

  }
  private void jTable1_mouseClicked(MouseEvent e) {
      // The click has already changed the selection, so the clicked row is what remains in the
      // caller's fields.
      dispose();
  }


  private void nombreMarca_keyReleased(KeyEvent e) {
   // The brand field shares the name field's Enter and arrow-key handling.
   Nombre_keyReleased(e);
  }

  public void scrollToVisible(JTable table, int rowIndex, int vColIndex) {
      // Scrolling is only possible when the table sits directly inside a viewport, as it does
      // inside jScrollPane1.
      if (!(table.getParent() instanceof JViewport)) {
          return;
      }
      JViewport viewport = (JViewport)table.getParent();

      // This rectangle is relative to the table where the
      // northwest corner of cell (0,0) is always (0,0).
      Rectangle rect = table.getCellRect(rowIndex, vColIndex, true);

      // The location of the view relative to the table
      Point pt = viewport.getViewPosition();

      // Translate the cell location so that it is relative
      // to the view, assuming the northwest corner of the
      // view is (0,0)
      rect.setLocation(rect.x - pt.x, rect.y - pt.y);

      // Scroll the area into view
      viewport.scrollRectToVisible(rect);
  }
}

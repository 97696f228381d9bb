/*
 * Shows a searchable list of production compositions, joined with product names, in a Swing
 * window, with buttons to create, edit, delete and print them. LoadTable runs the query and
 * refills the shared columns vector of beans, and dataModel shows that vector as three read-only
 * columns. Every row action reads the selected table row and maps it back to a bean in columns, so
 * the vector and the table must stay in step. Creating and deleting are gated by SeguridadClase
 * option checks, and every query uses the Connection passed in by the caller.
 */
package PellaVio;

import Farmacias.FrameMain;

import Permisos.SeguridadClase;

import Tools.ApplicationMessages;
import Tools.GeneralTools;
import Tools.ReportManager;

import java.awt.Font;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableModel;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class ProduccionComposicionAdministrador extends JFrame{
    private JPanel jPanel1 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    private JLabel jLabel1 = new JLabel();
    private JLabel jLabel2 = new JLabel();
    private JButton jButton1 = new JButton();
    private Connection conn=null;
    private JPanel jPanel4 = new JPanel();
    private XYLayout xYLayout3 = new XYLayout();
    private String IdSucursal="";
    private JButton jButton2 = new JButton();
    private JScrollPane jScrollPane1 = new JScrollPane();
    private JTable jTable1 = new JTable();
    private ApplicationMessages Ap = new ApplicationMessages();
    private String IdUsuario="";
    private String IdTipoOperacion="";
    private String IdOperacion="";
    private String FechaOperacion="";
    String NombreProveedor="";
    String NumDocumento="";
    String IdProveedor="";
    String IdEstado="";
    String NombreSucursal="";
    String DiasCredito="";
    private SeguridadClase s=new SeguridadClase();
    private Vector Opciones= new Vector();
    Icon Editar= new ImageIcon(getClass().getResource("Imagenes/package_edit.png"));
    Icon Anular= new ImageIcon(getClass().getResource("Imagenes/package_delete.png"));
    Icon Nuevo= new ImageIcon(getClass().getResource("Imagenes/package_add.png"));
    Icon imprimir= new ImageIcon(getClass().getResource("Imagenes/printer.png"));
     Icon eliminar  = new ImageIcon(getClass().getResource("/Farmacias/Imagenes/document_forbidden.png"));
    private GeneralTools Gt = new GeneralTools();
    private String sql="";
    private String granContribuyente="";
    private JButton jButton5 = new JButton();
    private JTextField txtCodigo = new JTextField();
    private JTextField txtNombre = new JTextField();
    private String cantidad="";
    private JButton jButton6 = new JButton();
    private String idProducto;
    private String nombreProducto;
    /**
     * Order matters here: jbInit builds and wires the widgets first, then the fields are stored,
     * and only then can LoadTable run, because it needs conn. Any exception during setup is only
     * printed, so the window can still open empty.
     */
    public ProduccionComposicionAdministrador(Connection conn,String IdSucursal,String IdUsuario,String NombreSucursal,Vector Opciones) {
        try {jbInit();
            setResizable(false);
            this.IdSucursal=IdSucursal;
            this.IdUsuario=IdUsuario;
            this.NombreSucursal=NombreSucursal;
            this.conn=conn;
            this.Opciones=Opciones;
            LoadTable();
            Gt.centerFrame(this);
            jTable1.clearSelection();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Backing store for the table: LoadTable clears and refills it, dataModel reads it by row
     * index, and the edit, delete and print actions read the bean for the selected row from it.
     */
    Vector<beanProduccionComposicionAdministrador> columns=new Vector();
    /**
     * Read-only model over columns: row count is the vector size, and each row shows product id,
     * product name and quantity from the bean at that index.
     */
    TableModel dataModel = new AbstractTableModel() 
        {
                String[] columnNames = {
                                 "Codigo",
                                 "Descripcion",
                                 "Cantidad"
                };
                @Override
                public int getColumnCount() { return columnNames.length; }
                @Override
                public int getRowCount() {return columns.size();}
                @Override
                public Object getValueAt(int row, int col) {
                     beanProduccionComposicionAdministrador bean = columns.get(row);
               
                    
                   // Column 0 maps to the product id, 1 to the name and 2 to the quantity, and any
                   // other index falls through to an empty string.
                   if(col==0)
                     return bean.getIdProducto();
                   else
                    if(col==1)
                     return bean.getNombreProducto(); 
                    else
                       if(col==2)
                     return bean.getCantidad();
                    
                    return "";
                 }
                @Override
                public String getColumnName(int column) {
                    return columnNames[column];
                }
                @Override
                public Class getColumnClass(int c) {
                    // Derives each column's class from the value in row 0, so the renderer matches
                    // the bean's types, such as the double quantity in column 2.
                    return getValueAt(0, c).getClass();
                }
                @Override
                public boolean isCellEditable(int row, int col) {
                          return false;
                }
                @Override
                public void setValueAt(Object aValue, int row, int column) {
         
                 
                    

                }
    };

    private JButton jButton3 = new JButton();
    private JButton jButton4 = new JButton();
    
    /**
     * Wires every listener and places every widget with absolute XYConstraints on a 651 by 574
     * frame: the search strip at the top, the table in the middle, and a row of 65-pixel-wide
     * action buttons along the bottom.
     */
    private void jbInit() throws Exception {
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton2_actionPerformed(e);
            }
        });
       
        this.getContentPane().setLayout(xYLayout1);
        this.setTitle("Administrador de Composiciones");
        jPanel1.setBorder(BorderFactory.createEtchedBorder(1));
        jPanel1.setLayout(xYLayout1);
        this.setSize(651, 574);
        jLabel1.setText("Codigo:");
        jLabel1.setFont(new Font("Tahoma", 0, 13));
        jLabel2.setText("Nombre:");
        jLabel2.setFont(new Font("Tahoma", 0, 13));
        jButton1.setText("Editar");
        jButton1.setFont(new Font("Tahoma", 0, 13));
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton1_actionPerformed(e);
            }
        });
        jPanel4.setBorder(BorderFactory.createLineBorder(SystemColor.windowText,1));
        jPanel4.setLayout(xYLayout3);
        jButton2.setText("Buscar");
        jButton2.setFont(new Font("Tahoma", 0, 13));
        jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jTable1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                jTable1_mouseClicked(e);
            }
        });
        // This "Anular" text does not last: the HTML label set on jButton3 near the end of jbInit
        // replaces it with "Eliminar".
        jButton3.setText("Anular");
        jButton3.setFont(new Font("Tahoma", 0, 13));
        jPanel1.add(txtNombre, new XYConstraints(223, 8, 300, 20));
        jPanel1.add(txtCodigo, new XYConstraints(53, 8, 100, 20));
        jPanel1.add(jLabel2, new XYConstraints(168, 13, 120, 15));
        jPanel1.add(jLabel1, new XYConstraints(3, 13, 75, 15));
        jPanel1.add(jButton2, new XYConstraints(538, 8, 80, 20));
        jScrollPane1.getViewport().add(jTable1, null);
        this.getContentPane().add(jScrollPane1, new XYConstraints(5, 55, 635, 405));
        this.getContentPane().add(jPanel4, new XYConstraints(215, 465, 285, 70));
        this.getContentPane().add(jPanel1, new XYConstraints(5, 5, 635, 45));
        this.getContentPane().add(jButton4, new XYConstraints(5, 465, 65, 70));
        this.getContentPane().add(jButton6, new XYConstraints(575, 465, 65, 70));
        this.getContentPane().add(jButton5, new XYConstraints(505, 465, 65, 70));
        this.getContentPane().add(jButton3, new XYConstraints(145, 465, 65, 70));
        this.getContentPane().add(jButton1, new XYConstraints(75, 465, 65, 70));
       // Keeps the selection model so the listener added below can see each new selection.
       final  ListSelectionModel rowSM = jTable1.getSelectionModel();
        jButton4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton4_actionPerformed(e);
            }
        });
        jButton4.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton4.setMargin(new Insets(2, 2, 2, 2));
        jButton4.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton4.setFont(new Font("Tahoma", 0, 13));
        jButton4.setText("Anular");
        jButton3.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton1.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton3.setMargin(new Insets(2, 2, 2, 2));
        jButton1.setMargin(new Insets(2, 2, 2, 2));
        jButton3.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton1.setHorizontalTextPosition(SwingConstants.CENTER);
        xYLayout1.setHeight(574);
        xYLayout1.setWidth(651);
        jScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane1.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                jScrollPane1_keyReleased(e);
            }
        });
        jButton1.setIcon(Editar);
        jButton3.setIcon(Anular);
          // Copies the quantity of the lowest selected row into cantidad whenever the selection
          // settles, so the Editar action can pass it on without reading the table again.
          rowSM.addListSelectionListener(new ListSelectionListener() {
                                         public void valueChanged(ListSelectionEvent e) {
                                             // Ignores the in-between events fired while a
                                             // selection is still being dragged, so cantidad is
                                             // only set once the selection is final.
                                             if (e.getValueIsAdjusting()) return;

                                             ListSelectionModel lsm =
                                               (ListSelectionModel)e.getSource();
                                             if (lsm.isSelectionEmpty()) {
                                                 System.out.println("No rows are selected.");
                                             } else {

                                                 TableModel model=jTable1.getModel();
                                                 int selectedRow = lsm.getMinSelectionIndex();
                                           
                                                 // Uses the raw selected index against the model; the
                                                 // result is the quantity as text, for example "2.5"
                                                 // for a bean whose cantidad is 2.5.
                                                 cantidad=model.getValueAt(selectedRow,2).toString();

                                             }
                                         }
                                     } );
        jButton6.setText("<html><center><font><u>I</u>mprimir<br>Todas</font></center></html>");
        jButton6.setFont(new Font("Tahoma", 0, 13));
        jButton6.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton6.setMargin(new Insets(2, 2, 2, 2));
        jButton6.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton6.setIcon(imprimir);
        jButton6.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton6_actionPerformed(e);
            }
        });
        txtCodigo.setFont(new Font("Tahoma", 0, 13));
        txtCodigo.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                txtCodigo_keyReleased(e);
            }
        });
        txtNombre.setFont(new Font("Tahoma", 0, 13));
        txtNombre.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                txtNombre_keyReleased(e);
            }
        });
        jButton5.setText("<html><center><font><u>I</u>mprimir<br>Receta</font></center></html>");
        jButton5.setFont(new Font("Tahoma", 0, 13));
        jButton5.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton5.setMargin(new Insets(2, 2, 2, 2));
        jButton5.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton5.setIcon(imprimir);
        jButton5.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton5_actionPerformed(e);
            }
        });
        // Button labels are set last, after the icons and mnemonics, and these texts are the ones
        // the user sees.
        jButton1.setText(Gt.underlineString("Editar", 1));
        jButton1.setMnemonic('E');
        jButton3.setText("<html><font><u>E</u>liminar</font></html>");
        jButton3.setMnemonic('A');
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton3_actionPerformed(e);
            }
        });
        jButton2.setText(Gt.underlineString("Buscar",1));
        jButton2.setMnemonic('B');
        jButton4.setText(Gt.underlineString("Nuevo",1));
        jButton4.setIcon(Nuevo);
        jButton4.setMnemonic('N');
    }
    /**
     * Rebuilds the whole list from the database using the two search boxes as optional filters,
     * then reinstalls the model and its layout on the table.
     */
    public void LoadTable()
    {
        PreparedStatement stmt = null;
        try {
            // Holds the bind values in the same order as the placeholders added below, because
            // they are bound by position starting at 1.
            Vector<String> params = new Vector<>();
            String sql="SELECT A.*,B.NOMBRE_PRODUCTO  FROM PRO_COMPOSICIONES A, FAR_PRODUCTOS B WHERE A.ID_PRODUCTO = B.ID_PRODUCTO ";
          if(txtCodigo.getText().length()>0)
          {
               // Substring match on the code: typing "ab" binds "%AB%", because the text is
               // upper-cased and wrapped in wildcards.
               sql+="and A.ID_PRODUCTO LIKE ? ";
               params.add("%"+txtCodigo.getText().toUpperCase()+"%");
          }
          // When both boxes are filled, both conditions are joined with AND, so a row must match
          // both; when both are empty, every composition is listed.
          if(txtNombre.getText().length()>0)
          {
               sql+="and B.NOMBRE_PRODUCTO LIKE ? ";
               params.add("%"+txtNombre.getText().toUpperCase()+"%");
          }
          sql+=" order by A.ID_PRODUCTO ASC ";
          System.out.println(sql);
            stmt= conn.prepareStatement(sql);
            for (int i = 0; i < params.size(); i++)
                stmt.setString(i + 1, params.get(i));
           ResultSet rs = stmt.executeQuery();
           // Clears the old rows only after the query has succeeded, so a failed search leaves the
           // previous list in place.
           this.columns.removeAllElements();
            while(rs.next())
            {
                beanProduccionComposicionAdministrador bean= new beanProduccionComposicionAdministrador();
                bean.setIdProducto(rs.getString("A.ID_PRODUCTO"));
                bean.setNombreProducto(rs.getString("B.NOMBRE_PRODUCTO"));
                // Also keeps the composition id, which the table does not show, because editing,
                // deleting and printing all need it.
                bean.setCantidad(rs.getDouble("A.CANTIDAD"));
                bean.setIdComposicion(rs.getString("A.ID_COMPOSICION"));
                this.columns.add(bean);
            }
            rs.close();
            stmt.close();
            // Sets the model again after every load so the table picks up the new row count. The
            // widths set below are done again for the same reason: 100, 400 and 116 add up to 616
            // pixels, which fits the 635-pixel scroll pane that has no horizontal scroll bar.
            jTable1.setModel(dataModel);
            jTable1.getColumn(jTable1.getColumnName(0)).setPreferredWidth(100);
            jTable1.getColumn(jTable1.getColumnName(1)).setPreferredWidth(400);
            jTable1.getColumn(jTable1.getColumnName(2)).setPreferredWidth(116);
            jTable1.setRowHeight(20);
            jTable1.setFont(new Font("Tahoma",0,13));
                 // Right-aligns the quantity column so the numbers line up.
                 DefaultTableCellRenderer rendererRight = new DefaultTableCellRenderer();
                    rendererRight.setHorizontalAlignment(SwingConstants.RIGHT);
                    jTable1.getColumn(jTable1.getColumnName(2)).setCellRenderer(rendererRight);
            // Clears the selection because the old row index may now point at a different
            // composition.
            jTable1.clearSelection();
        } catch (SQLException e) {
            System.out.println(e);
            Ap.GetMessage(e.toString(),1,"");
        } finally {
            // Closes the statement again on the error path; on the normal path it is already
            // closed, and closing a closed JDBC Statement does nothing.
            if (stmt != null) try { stmt.close(); } catch (SQLException ex) { }
        }
    }
    private void jButton2_actionPerformed(ActionEvent e) {
        LoadTable();
        jTable1.clearSelection();
    }

    /**
     * Opens the composition editor for the selected row in edit mode (false), passing its product,
     * composition id and the quantity saved by the selection listener; if nothing is selected, it
     * only shows a warning.
     */
    private void jButton1_actionPerformed(ActionEvent e) {
      if(jTable1.getSelectedRow()<0)
      {
            Ap.GetMessage("Debe de Seleccionar un elemento de la lista !",3,"Mensaje");
            return;
      }
      // Converts the view row to a model row before indexing columns, so the right bean is used.
      beanProduccionComposicionAdministrador bean = columns.get(jTable1.convertRowIndexToModel(jTable1.getSelectedRow()));
      ProduccionComposicion  o = new ProduccionComposicion(bean.getIdProducto(), bean.getNombreProducto(), this, bean.getIdComposicion(),false, cantidad);
      o.setVisible(true);
      // Clears the product fields once the editor has been shown, so a later New action starts
      // blank.
      idProducto="";
      nombreProducto="";
      jTable1.clearSelection();
    }

    private void jButton3_actionPerformed(ActionEvent e) {
    if(jTable1.getSelectedRow()<0)
    {
        Ap.GetMessage("Debe de Seleccionar un elemento de la lista !",3,"Mensaje");
        return;
    }
    else{
       Anular();
      }
      jTable1.clearSelection();
    }
    /**
     * Deletes the selected composition, but only after the option "371" check on the current user
     * passes.
     */
    private void Anular()
    {
if(s.ValidarOpcion("371",IdUsuario,conn,true,false))
{
        PreparedStatement stmt = null, stmt2 = null;
        try {
            beanProduccionComposicionAdministrador bean = columns.get(jTable1.convertRowIndexToModel(jTable1.getSelectedRow()));
            // Deletes the detail rows before the header row, so no detail is left pointing at a
            // composition that has been removed.
            String sql="delete from pro_composiciones_detalle where id_composicion = ?";
            String sql2="delete from pro_composiciones where id_composicion = ?";
            
            stmt=conn.prepareStatement(sql);
            stmt.setString(1, bean.getIdComposicion());
            stmt.executeUpdate();
            stmt.close();
            stmt2=conn.prepareStatement(sql2);
            stmt2.setString(1, bean.getIdComposicion());
            stmt2.executeUpdate();
            stmt2.close();
           // Reloads from the database so the deleted composition leaves the list and the columns
           // vector.
           LoadTable();
        } catch (Exception e) {
            Ap.GetMessage(e.toString(),1,"");
            e.printStackTrace();
        } finally {
            if (stmt != null) try { stmt.close(); } catch (SQLException ex) { }
            if (stmt2 != null) try { stmt2.close(); } catch (SQLException ex) { }
        }
}
    }

    /**
     * Opens the editor in create mode (true) with an empty product, composition id and quantity,
     * after the option "369" check on the current user passes.
     */
    private void jButton4_actionPerformed(ActionEvent e) {
        if (s.ValidarOpcion("369", IdUsuario, conn, true, false)) 
        {
            idProducto="";
            nombreProducto="";
            ProduccionComposicion o = new ProduccionComposicion(idProducto, nombreProducto, this, "",true, "");
            o.setVisible(true);
            jTable1.clearSelection();
        }
    }

    /**
     * A double click acts like the Editar button; a null event is fine because that handler never
     * reads its argument.
     */
    private void jTable1_mouseClicked(MouseEvent e) {
        if(e.getClickCount()==2)
        {
            jButton1_actionPerformed(null);
        }
    }

    /**
     * Enter in the code box runs the search; other keys do nothing, so the list does not reload on
     * every keystroke.
     */
    private void txtCodigo_keyReleased(KeyEvent e) {
        if(e.getKeyCode()==KeyEvent.VK_ENTER)
            LoadTable();
    }

    private void jScrollPane1_keyReleased(KeyEvent e) {
    }

    private void jButton5_actionPerformed(ActionEvent e) {
        ImprimirReceta(false);
    }

    private void txtNombre_keyReleased(KeyEvent e) {
        if(e.getKeyCode()==KeyEvent.VK_ENTER)
            LoadTable();
    }
    
    /**
     * Runs the "Receta" report for either the selected composition or all of them, and only needs
     * a selected row when printing one.
     */
    private void ImprimirReceta(boolean imprimirTodas){
    
    if (jTable1.getSelectedRow() < 0 && imprimirTodas==false) {
        Ap.GetMessage("Debe de Seleccionar un elemento de la lista !", 3, "Mensaje");
        return;        
    }
    try {
                                // printing all recipes does not require a selected row
                                beanProduccionComposicionAdministrador bean = jTable1.getSelectedRow() < 0 ? null : columns.get(jTable1.convertRowIndexToModel(jTable1.getSelectedRow()));
                                Map<String, Object> map = new HashMap();
                                // Passes a SQL filter fragment rather than a plain value:
                                // composition id 42 becomes "AND A.ID_COMPOSICION = 42", while
                                // printing all passes an empty string. In single mode the guard
                                // above ensures bean is not null here.
                                map.put("IdComposicion",imprimirTodas?"":"AND A.ID_COMPOSICION = " + bean.getIdComposicion());
                                // When printing all with a row still selected, this still carries
                                // that row's product name; with no selection it is empty.
                                map.put("NombreProducto", bean == null ? "" : bean.getNombreProducto());
                                // The company name comes from the static field on FrameMain, not
                                // from the NombreSucursal given to this window.
                                map.put("NombreEmpresa", FrameMain.NombreSucursal);
                                ReportManager rm = new ReportManager();
                                rm.ExecuteReport("Receta", "Vista", map, conn, 0, new Vector());
                                
    } catch (Exception e) {
        System.out.println(e);
        Ap.GetMessage(e.toString(),1,"");
    }
    
    }

    /**
     * Prints every recipe, whether or not a row is selected.
     */
    private void jButton6_actionPerformed(ActionEvent e) {
        ImprimirReceta(true);
    }
}

/*
 * Looks up detail lines of operations whose type has tipo 'S' and whose state is 'A', filtered by
 * document number or customer name. It hands one chosen line, with a typed fault description and a
 * count of damaged units, to the ordenTrabajoNuevo window that opened it. The constructor builds
 * the widgets in jbInit and then runs LoadTable, which fills a flat vector of ten values per row
 * behind a read-only table model. Pressing Enter in either filter field reruns LoadTable. The
 * button handler reads the selected row, appends one record to the parent's columnsAveriados, asks
 * the parent to refresh, then clears the filters and reloads.
 */
package GalroTix;

import Farmacias.FrameMain;

import Permisos.SeguridadClase;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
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
import javax.swing.border.EtchedBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class ordenTrabajoNuevoFactura extends JFrame
{
    private JPanel jPanel1 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    private JLabel jLabel3 = new JLabel();
    private JTextField noDoc = new JTextField();
    private JScrollPane jScrollPane1 = new JScrollPane();
    private JTable jTable1 = new JTable();
    private JButton jButton6 = new JButton();
    private JTextField nombreCliente = new JTextField();
    private JLabel jLabel4 = new JLabel();
    private JTabbedPane jTabbedPane1 = new JTabbedPane();
    private JTextArea falla = new JTextArea();
    
    Connection conn = null;
    private String IdSucursal = "";
    private ApplicationMessages Ap = new ApplicationMessages();
    private String IdUsuario = "";
    
    private String idOperacionCambio = "";

    private String IdOperacion = "";
    private String FechaOperacion = "";
    String NombreProveedor = "";
    String NumDocumento = "";
    String Monto = "";
    String IdEstado = "";
    String NombreSucursal = "";
    String noFicha = "";
    String DiasCredito = "";
    private SeguridadClase s = new SeguridadClase();
    
    private Vector Opciones = new Vector();
    private GeneralTools Gt = new GeneralTools();
    ListSelectionModel lsm = null;
    private String granContribuyente = "";

    Icon editar = new ImageIcon(getClass().getResource("Imagenes/clipboard_next.png"));
    Icon Anular = new ImageIcon(getClass().getResource("Imagenes/clipboard_delete.png"));
    Icon Nuevo = new ImageIcon(getClass().getResource("Imagenes/clipboard_add.png"));    
    private Icon imprimir = new ImageIcon(getClass().getResource("Imagenes/printer.png"));    
    private Icon garantia = new ImageIcon(getClass().getResource("Imagenes/certificate.png"));        
    /**
     * Receives the records the button handler builds; it is set in the constructor from its Frame
     * argument.
     */
    private ordenTrabajoNuevo parent = null;       
    private Icon nuevaSerie = new ImageIcon(getClass().getResource("Imagenes/barcode_add.png"));
    private JLabel jLabel1 = new JLabel();
    private JTextField cantidadProducto = new JTextField();

    /**
     * The parent must be an ordenTrabajoNuevo; otherwise the cast throws, the catch only prints
     * the trace, and LoadTable, the icon and the centering are skipped.
     */
    public ordenTrabajoNuevoFactura(Frame parent)
    {
        try {
           
            // Runs first because LoadTable reads the filter fields and sets the model on jTable1,
            // and all of these are configured here.
            jbInit();             
            setResizable(false); 
            this.parent = (ordenTrabajoNuevo)parent;      
            LoadTable();     
            setIconImage(GeneralTools.iconoWifin);     
            Gt.centerFrame(this);
        }
        catch (Exception e) { e.printStackTrace(); }
    }    
    

    //-----------------------------------------------------------------------------    
    //  dataModel -> Modelo de tabla de solo lectura, 10 columnas por fila
    //-----------------------------------------------------------------------------
    Vector columns =new Vector();
    Vector Nombrecolumns = new Vector();
    /**
     * Row r, column c is element r*10+c of columns, so LoadTable must add exactly ten values per
     * result row; header text comes from Nombrecolumns by the same column index.
     */
    TableModel dataModel = new AbstractTableModel(){

    public int getColumnCount() { return 10; }
    // Integer division, so 30 values give 3 rows, and a trailing group of fewer than ten values
    // would not show as a row.
    public int getRowCount() { return (columns.size()/10); }
    // The +1-1 cancels out, so row 2, column 3 reads element 23.
    public Object getValueAt(int row, int col) { return columns.elementAt(((row+1-1)*10)+col); }   
    public String getColumnName(int column) { return Nombrecolumns.elementAt(column).toString(); }
    public Class getColumnClass(int c) { return getValueAt(0, c).getClass(); }
    public boolean isCellEditable(int row, int col){ 
                return false;
    }
    public void setValueAt(Object aValue, int row, int column) {
            columns.add(aValue);
    }

    
    };
    //-----------------------------------------------------------------------------    
    //  jbInit -> Permite crear todos los componenetes dentro de la form
    //-----------------------------------------------------------------------------
    private void jbInit() throws Exception
    {
        this.getContentPane().setLayout(xYLayout1);
        this.setTitle("Busqueda de Factura");
        jPanel1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        jPanel1.setLayout(xYLayout1);
        this.setSize(804,542);
        jLabel3.setText("No. Doc.:");
        jLabel3.setFont(new Font("Tahoma", Font.PLAIN, 13));        
        jScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        ListSelectionModel rowSM = jTable1.getSelectionModel();
                rowSM.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                //Ignore extra messages.
                if (e.getValueIsAdjusting()) return;

                ListSelectionModel lsm =(ListSelectionModel)e.getSource();
                // An empty selection, as after the clearSelection call at the end of LoadTable,
                // only logs and leaves the fields holding their previous values.
                if (lsm.isSelectionEmpty()) {
                    System.out.println("No rows are selected.");
                } else {
                    TableModel model = jTable1.getModel();
                    
                    // Find out which indexes are selected.
                    int selectedRow = lsm.getMinSelectionIndex();
                    // These indexes follow the column order LoadTable adds values in, so changing
                    // that order changes what each field receives.
                    IdOperacion = model.getValueAt(selectedRow,5).toString();
                    idOperacionCambio = model.getValueAt(selectedRow,6).toString();
                    FechaOperacion = model.getValueAt(selectedRow,0).toString();
                    NumDocumento = model.getValueAt(selectedRow,1).toString();
                    NombreProveedor = model.getValueAt(selectedRow,4).toString();
                    IdEstado = model.getValueAt(selectedRow,3).toString();
                }
            }
        });
        jLabel1.setText("Unidades Averiadas:");
        jLabel1.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jTabbedPane1.setFont(new Font("Tahoma", Font.PLAIN, 13));
        falla.setLineWrap(true);
        falla.setFont(new Font("Tahoma", Font.PLAIN, 13));
        falla.setWrapStyleWord(true);
        nombreCliente.setFont(new Font("Tahoma", Font.PLAIN, 13));
        // Both filter fields share Codigo_keyReleased, so Enter in either one reloads using both
        // filters together.
        nombreCliente.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                Codigo_keyReleased(e);
            }
        });
        jLabel4.setText("Cliente:");
        jLabel4.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jButton6.setIcon(nuevaSerie);
        jButton6.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton6.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton6.setMargin(new Insets(2, 2, 2, 2));
        jButton6.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jButton6.setText("Vista");
        jButton6.setText(Gt.underlineString("Nuevo",1));
        jButton6.setMnemonic('N');
        
        
        jButton6.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton6_actionPerformed(e);
            }
        });
        jPanel1.add(jLabel4, new XYConstraints(163, 8, 75, 15));
        jPanel1.add(nombreCliente, new XYConstraints(213, 3, 565, 20));
        jPanel1.add(noDoc, new XYConstraints(63, 3, 90, 20));
        jPanel1.add(jLabel3, new XYConstraints(8, 8, 75, 15));
        jScrollPane1.getViewport().add(jTable1, null);
        jTabbedPane1.addTab("Descripcion de Falla", falla);
        this.getContentPane().add(cantidadProducto, new XYConstraints(120, 310, 120, 20));
        this.getContentPane().add(jLabel1, new XYConstraints(5, 315, 135, 15));
        this.getContentPane().add(jTabbedPane1, new XYConstraints(5, 340, 785, 105));
        this.getContentPane().add(jScrollPane1, new XYConstraints(5, 45, 785, 260));
        this.getContentPane().add(jPanel1, new XYConstraints(5, 5, 790, 35));
        this.getContentPane().add(jButton6, new XYConstraints(5, 450, 785, 55));
        noDoc.addKeyListener(new KeyAdapter() {
          public void keyReleased(KeyEvent e) {
            Codigo_keyReleased(e);
          }
        });
        xYLayout1.setHeight(542);
        xYLayout1.setWidth(804);
        // With auto-resize off and no horizontal scrollbar, only the leftmost columns fit the
        // 785-pixel pane; LoadTable widens the first three to 765 pixels in total, which pushes
        // columns 3 to 9 out of view while their values stay available to the button handler.
        jScrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        noDoc.setFont(new Font("Tahoma", Font.PLAIN, 13));
    }

     /**
      * Rebuilds the table from the database using the current filter text. The query runs on the
      * shared FrameMain.conn, and at most 200 rows come back, newest operation date first.
      */
     public void LoadTable(){
         PreparedStatement stmt = null;
         try {
            // GARANTIA_UTILIZADA is the number of whole days from the operation date to today, and
            // documento joins the type's siglas with the document number. Each filter clause is
            // appended only when its field is non-empty, so the query has zero, one or two
            // placeholders.
            String sql = "select a.id_operacion,c.id_producto,c.id_producto_familia,IFNULL(c.DESCRIPCION,'') AS DESCRIPCION , "+
                    "      c.precio_venta,DATEDIFF(CURDATE(),a.FECHA_OPERACION) GARANTIA_UTILIZADA, concat(b.siglas,a.num_documento) as documento, "+
                    "       date_format(a.fecha_operacion,'%d/%m/%y') as fecha_operacion, "+
                    "       ifnull(a.nombre_cliente,'SIN CLIENTE') AS NOMBRE_CLIENTE, "+
                    "       c.id_producto_familia, c.precio_promedio, c.precio_promedio_retaceo from far_operaciones a, far_tipo_operaciones b, "+
                    "     far_productos d, far_operaciones_detalle c where a.id_tipo_operacion = b.id_tipo_operacion and a.id_operacion = c.id_operacion and "+
                    "c.id_producto = d.id_producto and b.tipo = 'S' AND c.ID_PRODUCTO <> 'G01' and a.estado = 'A' "+                    
                    (noDoc.getText().length()>0?"AND a.NUM_DOCUMENTO = ? ":"") +
                    (nombreCliente.getText().length()>0?"AND UCASE(a.NOMBRE_CLIENTE) LIKE ? ":"") +
                    "order by a.fecha_operacion desc limit 0,200";
            System.out.println(sql);
            
            stmt = FrameMain.conn.prepareStatement(sql);
            // Placeholders are bound in the order their clauses were appended. With only the name
            // "ana" typed, index 1 gets "%ANA%"; with both fields filled, index 1 is the document
            // number and index 2 is the pattern.
            int paramIndex = 1;
            if(noDoc.getText().length()>0) stmt.setString(paramIndex++, noDoc.getText());
            // Upper-casing the pattern matches the UCASE on the column, so the name search ignores
            // case and finds the text anywhere in the name.
            if(nombreCliente.getText().length()>0) stmt.setString(paramIndex++, "%" + nombreCliente.getText().toUpperCase() + "%");
            ResultSet rs = stmt.executeQuery();
            // The vectors are cleared only after the query succeeds, so on a SQLException the
            // table keeps its previous rows and the user sees the error message.
            columns.removeAllElements();
            Nombrecolumns.removeAllElements();
            
            // Only the first three columns get header text; the other seven carry data for the
            // button handler.
            Nombrecolumns.add("Cliente");
            Nombrecolumns.add("No.Doc");
            Nombrecolumns.add("Producto");
            Nombrecolumns.add("");
            Nombrecolumns.add("");
            Nombrecolumns.add("");
            Nombrecolumns.add("");
            Nombrecolumns.add("");
            Nombrecolumns.add("");
            Nombrecolumns.add("");
            
            // The ten values per row must stay in this order, because the model, the selection
            // listener and the button handler all address them by position.
            while (rs.next()){  
                columns.add(rs.getString("nombre_cliente"));
                columns.add(rs.getString("documento"));
                columns.add(rs.getString("descripcion"));
                columns.add(rs.getString("id_operacion"));
                columns.add(rs.getString("id_producto"));
                columns.add(rs.getString("id_producto_familia"));
                columns.add(rs.getString("garantia_utilizada"));
                columns.add(rs.getString("precio_venta"));
                columns.add(rs.getString("precio_promedio"));
                columns.add(rs.getString("precio_promedio_retaceo"));
            }
            rs.close(); stmt.close();
            
            // fireTableStructureChanged makes the table recreate its columns from the model, so
            // the width settings below must come after it or they would be discarded.
            jTable1.setModel(dataModel);
            ((AbstractTableModel)dataModel).fireTableStructureChanged();
            // Columns are looked up by their header text, which is unique only for the first
            // three; the other seven all share an empty name.
            jTable1.getColumn(jTable1.getColumnName(1)).setPreferredWidth(100);            
            jTable1.getColumn(jTable1.getColumnName(0)).setPreferredWidth(250);
            jTable1.getColumn(jTable1.getColumnName(2)).setPreferredWidth(415);
            
            jTable1.setRowHeight(20);
            jTable1.setFont(new Font("Tahoma", Font.PLAIN, 13));
            DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
            renderer.setHorizontalAlignment(SwingConstants.CENTER);
            renderer.setBackground(new Color(224, 223, 227));
            renderer.setFont(new java.awt.Font("Tahoma", 1, 13));
            renderer.setBorder(jTable1.getBorder());
            JTableHeader tj = jTable1.getTableHeader();
            tj.setDefaultRenderer(renderer);            
            // With the selection cleared after a reload, the button handler refuses to act until
            // the user picks a row again.
            jTable1.clearSelection();
        } catch (SQLException e) { System.out.println(e); Ap.GetMessage("Error al cargar las facturas.", 1, ""); }
        finally { try { if (stmt != null) stmt.close(); } catch (SQLException e) { System.out.println(e); } }
    }
    

    
    /**
     * Only Enter triggers a query, so typing a filter does not hit the database on every key.
     */
    private void Codigo_keyReleased(KeyEvent e)
    {
        if(e.getKeyCode()==e.VK_ENTER) LoadTable();
    }

    /**
     * Three checks run in order, and each one stops with a message: a row must be selected, the
     * fault text must be non-empty, and the damaged-unit count must pass Gt.IsNumber. Only then
     * are values appended to the parent.
     */
    private void jButton6_actionPerformed(ActionEvent e) {
        if(jTable1.getSelectedRow()<0) { 
            Ap.GetMessage("Debe de seleccionar un producto a agregar.", 1, "");
            return; 
        }                     

        if(falla.getText().length()==0){ 
            Ap.GetMessage("Debe de digitar la falla.", 1, "");
            return; 
        }                
        
        if(!Gt.IsNumber(cantidadProducto.getText())){ 
            Ap.GetMessage("Debe de seleccionar la cantidad de unidade averiadas.", 1, "");
            return; 
        }                

        
        // Each add appends one value, so these fifteen appends form one record and their order is
        // its layout. The first value is a serial made of the product id, a dash and the current
        // time in milliseconds, so adding the same product twice still gives distinct serials.
        parent.columnsAveriados.add(jTable1.getValueAt(jTable1.getSelectedRow(), 4) + "-" + System.currentTimeMillis()); //SERIE
        parent.columnsAveriados.add(jTable1.getValueAt(jTable1.getSelectedRow(), 2)); //DESCRIPCION PRODUCTO
        parent.columnsAveriados.add(jTable1.getValueAt(jTable1.getSelectedRow(), 1)); //NUM. DOCUMENTO
        parent.columnsAveriados.add(falla.getText()); //FALLA    
        // The document shown is siglas plus number, and indexOf finds "AE" anywhere in it, so this
        // is a substring test, not a prefix test.
        if(jTable1.getValueAt(jTable1.getSelectedRow(), 1).toString().indexOf("AE")>=0){
           parent.columnsAveriados.add("Si"); //SESERVICIOAL                                             
        } else{
           parent.columnsAveriados.add("No"); //SESERVICIOAL                   
        }
        parent.columnsAveriados.add(jTable1.getValueAt(jTable1.getSelectedRow(), 7)); //PRECIO VENTA
        parent.columnsAveriados.add("En Tienda"); //DONDE SE ADQUIRIO...
        parent.columnsAveriados.add(jTable1.getValueAt(jTable1.getSelectedRow(), 6)); //GARANTIA UTILIZADA
        parent.columnsAveriados.add(jTable1.getValueAt(jTable1.getSelectedRow(), 5)); //FAMILIA PRODUCTO
        parent.columnsAveriados.add(jTable1.getValueAt(jTable1.getSelectedRow(), 4)); //ID PRODUCTO
        parent.columnsAveriados.add(jTable1.getValueAt(jTable1.getSelectedRow(), 3)); //ID OPERACION                             
        // This slot always holds "1"; the count the user typed goes last, after the two average
        // prices taken from columns 8 and 9.
        parent.columnsAveriados.add("1"); //CANTIDAD PRODUCTO
        parent.columnsAveriados.add(jTable1.getValueAt(jTable1.getSelectedRow(), 8));
        parent.columnsAveriados.add(jTable1.getValueAt(jTable1.getSelectedRow(), 9));
        parent.columnsAveriados.add(cantidadProducto.getText());
        
        // The parent redraws its list from the values just appended.
        parent.loadTable();
        falla.setText("");
        // The filters are emptied before LoadTable because it reads them, so the reload shows the
        // newest 200 lines unfiltered; the typed unit count is left as it was.
        noDoc.setText("");
        nombreCliente.setText("");
        LoadTable();
        
    }
}

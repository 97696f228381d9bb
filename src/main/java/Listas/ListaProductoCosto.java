/*
 * Shows a product's recent purchase costs and its five sale prices in two tabs of a dialog,
 * reading both over a JDBC connection. The constructor lays out the tabs, stores the connection
 * and product key, reads the branch decimal setting, then fills "Costo" with LoadTable and
 * "Precio" with LoadPrecios. Each load empties a flat Vector and appends one formatted value per
 * cell, row by row. An AbstractTableModel then slices that Vector into fixed-width rows. Once a
 * selection change in the cost table settles, the dialog is disposed.
 */
package Listas;

import Tools.ApplicationMessages;
import Tools.ConstantesSistema;
import Tools.GeneralTools;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

public class ListaProductoCosto extends JDialog 
{
    private JScrollPane jScrollPane1 = new JScrollPane();
    private JTable jTable1 = new JTable();
    private JTextField nCotizacion = new JTextField();
    /**
     * Product key bound into the cost query; in LoadPrecios the same value is also matched against
     * barcodes.
     */
    String IdProducto="";
    /**
     * Flat cell storage for the cost tab, six values per row in this order: date, supplier, cost
     * without IVA, cost plus retaceo, final cost, operation id.
     */
    Vector columns2 = new Vector();
    Vector Nombrecolumns2 = new Vector();
    /**
     * All six columns are visible, so the operation id shows as the last column; the row count is
     * the integer division of the Vector size by 6.
     */
    TableModel dataModel2 = new AbstractTableModel() 
    {
      public int getColumnCount() 
      {
          return 6;
      }
      public int getRowCount() 
      {
          return columns2.size() / 6;
      }
      public Object getValueAt(int row, int col) 
      {
          // Maps a cell to row*6+col; for example, row 2, column 3 reads element 15.
          return columns2.elementAt((row + 1 - 1) * 6 + col);
      }
      public String getColumnName(int column) 
      {
          return Nombrecolumns2.elementAt(column).toString();
      }
      public Class getColumnClass(int c) 
      {
          // The column type is taken from the value stored in row 0 of that column.
          return getValueAt(0, c).getClass();
      }
      public boolean isCellEditable(int row, int col) 
      {
          return false;
      }
      public void setValueAt(Object aValue, int row, int column) 
      {
          // Appends aValue at the end and ignores row and column, so cells line up only because
          // the loaders add them in row order.
          columns2.add(aValue);
      }
    };
    
    private String IdSucursal="";
    /**
     * Decimal part of the format pattern, which becomes "#." plus this value; the constructor
     * replaces it with the branch setting.
     */
    private String decimales="##";
    
    private Connection conn =null;
    private JTabbedPane jTabbedPane3 = new JTabbedPane();
    private JScrollPane jScrollPane2 = new JScrollPane();
    private JTable jTable2 = new JTable();
    /**
     * Flat cell storage for the price tab, filled by LoadPrecios.
     */
    Vector columns3 = new Vector();
    Vector Nombrecolumns3 = new Vector();
    // 11 valores por fila; la columna "id" no se muestra
    TableModel dataModel3 = new AbstractTableModel()
    {
        public int getColumnCount()
        {
            return 10;
        }
        public int getRowCount()
        {
            return columns3.size() / 11;
        }
        public Object getValueAt(int row, int col)
        {
            // Uses a stride of 11 while exposing only 10 columns, so the trailing product id is
            // skipped; for example, row 1, column 0 reads element 11, the first price of the
            // second product.
            return columns3.elementAt((row + 1 - 1) * 11 + col);
        }
        public String getColumnName(int column)
        {
            return Nombrecolumns3.elementAt(column).toString();
        }
        public Class getColumnClass(int c)
        {
            return getValueAt(0, c).getClass();
        }
        public boolean isCellEditable(int row, int col)
        {
            return false;
        }
        public void setValueAt(Object aValue, int row, int column)
        {
            columns3.add(aValue);
        }
    };
    
    ApplicationMessages Ap= new ApplicationMessages(); //Objeto de Mensajes
    GeneralTools Gt = new GeneralTools(); //Objeto de Herramientas
    
    // Construir el Dialogo
    public ListaProductoCosto(JDialog parent, String title, boolean modal,Connection conn,String IdProducto) 
    {
        // conn and IdProducto are assigned before the loads because both prepare their statements
        // on conn and bind IdProducto. Any exception is only printed, leaving the dialog with
        // whatever was built so far.
        super(parent, title, modal);
        try 
        {
            jbInit();
            setResizable(false);
            this.conn=conn;
            this.IdProducto=IdProducto;
            // The branch decimal setting is read before both loads, which format with it.
            decimales = ConstantesSistema.getDECIMALES_SUCURSAL();
            LoadTable();
            LoadPrecios(IdProducto);
            
            Gt.centerFrame(this);//centra el formulario
            this.setIconImage(GeneralTools.iconoWifin);
        } 
        catch (Exception e) 
        {
            e.printStackTrace();
        }
    }
    private void jbInit() throws Exception
    {
        // With a null layout nothing is placed automatically, so the tabbed pane relies on its
        // explicit bounds.
        getContentPane().setLayout(null);
        this.setSize(new Dimension(663, 340));
        this.setTitle("Lista Costo Productos");

        // Eventos de CLICK
        jTable1.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                jTable1_mouseClicked(e);
            }
        });

        ListSelectionModel rowSM = jTable1.getSelectionModel();
        jScrollPane1.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        jScrollPane1.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        
        // Any selection change in the cost table ends the dialog.
        rowSM.addListSelectionListener(new ListSelectionListener()
        {
            @Override
            public void valueChanged(ListSelectionEvent e)
            {
                // Skips intermediate events while the selection is still changing, so the rest
                // runs once per settled change.
                if (e.getValueIsAdjusting())
                {
                    return;
                }
                ListSelectionModel lsm = (ListSelectionModel) e.getSource();
                if (lsm.isSelectionEmpty())
                {
                    System.out.println("No rows are selected.");
                }
                else
                {
                    TableModel model = jTable1.getModel();

                    int selectedRow = lsm.getMinSelectionIndex();
                    // Reads column 0 of the lowest selected row; the value is not kept.
                    model.getValueAt(selectedRow, 0);
                }
                // Runs whether or not a row is selected.
                dispose();
            }

        });
        jTabbedPane3.setBounds(new Rectangle(5, 5, 650, 300));
        
        jScrollPane2.getViewport().add(jTable2, null);
        jScrollPane1.getViewport().add(jTable1, null);
        jTabbedPane3.addTab("Costo", jScrollPane1);
        jTabbedPane3.addTab("Precio", jScrollPane2);
        getContentPane().add(jTabbedPane3, null);
    }
    /**
     * Fills the cost tab with up to ten purchase lines for IdProducto and installs dataModel2 on
     * jTable1.
     */
    private void LoadTable()
    {
        
        try
        {
            // Keeps only lines whose operation has state 'A', whose operation type has
            // mostrar_reportes 'C', and whose supplier id is not 0, newest first. precio_costo
            // strips IVA (held as a fraction) and then applies the percent discount. For example,
            // precio_compra 121, iva 0.21 and descuento 10 give 121/1.21 = 100, then 100*0.9 = 90.
            String sql = "select b.PRECIO_RETACEO, a.id_proveedor, b.IVA, DATE_FORMAT(a.FECHA_OPERACION,'%d/%m/%y') AS FECHA,"
                    + "       round((b.precio_compra/(1+b.iva)) * (1-b.descuento/100) ,6) as precio_costo,"
                    + "       c.nombre_proveedor, a.id_operacion FROM far_operaciones a, far_operaciones_detalle b, far_proveedores c, far_tipo_operaciones d WHERE a.id_operacion = b.id_operacion and   a.id_proveedor = c.id_proveedor and   a.id_tipo_operacion = d.id_tipo_operacion AND   a.estado = 'A' AND   d.mostrar_reportes = 'C' and   a.id_proveedor <> 0 and   b.Id_producto   = ? order by a.fecha_operacion desc limit 10";
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, IdProducto);
            ResultSet rs = stmt.executeQuery(); //ejecuta la consulta sql
            System.out.println(sql);
            // Both Vectors are emptied first, so running the load again replaces the rows instead
            // of adding to them.
            columns2.removeAllElements();
            Nombrecolumns2.removeAllElements();
            
            Nombrecolumns2.add("Fecha");
            Nombrecolumns2.add("Proveedor");
            Nombrecolumns2.add("s/IVA");
            Nombrecolumns2.add("Cos.+Ret.");
            Nombrecolumns2.add("c/Final");
            Nombrecolumns2.add("id");
            double valor = 0.0;
            while (rs.next()) //avanza por todos los registros
            {
                // Continuing the example with precio_retaceo 5, the three formatted cells are 90,
                // 95, and 95*1.21 = 114.95.
                valor = rs.getDouble("precio_costo");
                columns2.add(rs.getString("fecha"));
                columns2.add(rs.getString("nombre_proveedor"));
            
                 columns2.add(Gt.FormatValue("#." + decimales, valor));
                 columns2.add(Gt.FormatValue("#." + decimales, valor + rs.getDouble("precio_retaceo")));
                 columns2.add(Gt.FormatValue("#." + decimales, (valor + rs.getDouble("precio_retaceo")) * (1 + rs.getDouble("iva"))));
                 columns2.add(rs.getString("id_Operacion"));
                
            }
            rs.close();
            stmt.close();
            
            // Preferred widths are set for the first four columns only; the final-cost and id
            // columns keep the table's default width.
            jTable1.setModel(dataModel2);
            jTable1.getColumn(jTable1.getColumnName(0)).setPreferredWidth(75);
            jTable1.getColumn(jTable1.getColumnName(1)).setPreferredWidth(250);
            jTable1.getColumn(jTable1.getColumnName(2)).setPreferredWidth(60);
            jTable1.getColumn(jTable1.getColumnName(3)).setPreferredWidth(60);
            jTable1.setRowHeight(20);
            jTable1.setFont(new Font("Tahoma", 0, 13));
            jTable1.clearSelection();
        }
        catch (SQLException e)
        {
            System.out.println(e);
        }
    }
    
    /**
     * Fills the price tab from far_productos left-joined to far_productos_cambios_precios and
     * installs dataModel3 on jTable2.
     */
    private void LoadPrecios(String Id)
    {
        PreparedStatement stmt = null;
        try
        {
            // Each stored sale price is raised by the result of obtenerProductoPorcentajeExtra(1,
            // id), taken as a percent, and rounded to 2 places. IVA comes from aco_porcentajes_iva
            // through the product's IVA id. Only products with ACTIVO 'A' are returned, at most
            // 10.
            String sql = "SELECT a.ID_PRODUCTO, a.PRESENTACION, \n"
                    + "          ROUND(b.PRECIO_VENTA_1 * (1+obtenerProductoPorcentajeExtra(1,a.id_producto)/100),2) AS PRECIO_VENTA_1, \n"
                    + "          ROUND(b.PRECIO_VENTA_2 * (1+obtenerProductoPorcentajeExtra(1,a.id_producto)/100),2) AS PRECIO_VENTA_2, \n"
                    + "          ROUND(b.PRECIO_VENTA_3 * (1+obtenerProductoPorcentajeExtra(1,a.id_producto)/100),2) AS PRECIO_VENTA_3,\n"
                    + "          ROUND(b.PRECIO_VENTA_4 * (1+obtenerProductoPorcentajeExtra(1,a.id_producto)/100),2) AS PRECIO_VENTA_4,\n"
                    + "          ROUND(b.PRECIO_VENTA_5 * (1+obtenerProductoPorcentajeExtra(1,a.id_producto)/100),2) AS PRECIO_VENTA_5, "
                    + "          ROUND((SELECT c.PORCENTAJE_IVA FROM aco_porcentajes_iva c WHERE a.ID_PORCENTAJE_IVA = c.ID_IVA ),2) AS IVA \n"
                    + "          FROM far_productos a LEFT JOIN far_productos_cambios_precios b  \n"
                    + "          ON a.ID_PRODUCTO = b.ID_PRODUCTO WHERE  (a.ID_PRODUCTO = ? OR a.CODIGO_BARRA = ? "
                    + " OR a.ID_PRODUCTO = (SELECT cb.ID_PRODUCTO FROM far_codigos_barra cb WHERE CODIGO_BARRA = ?)) AND   a.ACTIVO = 'A' LIMIT 10 ";
            stmt = conn.prepareStatement(sql);
            // The same Id fills all three placeholders, so it can match the product id, the
            // product's own barcode, or a barcode listed in far_codigos_barra.
            stmt.setString(1, Id);
            stmt.setString(2, Id);
            stmt.setString(3, Id);
            
            System.out.println(sql);
            
            ResultSet rs = stmt.executeQuery(); //ejecuta la consulta sql
            int count = 0;
            double presentacion = 0.0;
            columns3.removeAllElements();
            Nombrecolumns3.removeAllElements();
            Nombrecolumns3.add("Precio 1");
            Nombrecolumns3.add("Precio 1 c/IVA");
            Nombrecolumns3.add("Precio 2");
            Nombrecolumns3.add("Precio 2 c/IVA");
            Nombrecolumns3.add("Precio 3");
            Nombrecolumns3.add("Precio 3 c/IVA");
            Nombrecolumns3.add("Precio 4");
            Nombrecolumns3.add("Precio 4 c/IVA");
            Nombrecolumns3.add("Precio 5");
            Nombrecolumns3.add("Precio 5 c/IVA");
            Nombrecolumns3.add("id");
            // valor stays 0.0, so each pair is the price and the price times (1+iva); for example,
            // price 100 with iva 0.21 gives 100 and 121.
            double valor = 0.0;
            while (rs.next()) //avanza por todos los registros
            {
               
                // With the left join, a product that has no price row yields SQL NULL, which
                // getDouble reads as 0.
                columns3.add(Gt.FormatValue("#." + decimales, valor + rs.getDouble("PRECIO_VENTA_1")));
                columns3.add(Gt.FormatValue("#." + decimales, (valor + rs.getDouble("PRECIO_VENTA_1")) * (1+rs.getDouble("iva"))));
                columns3.add(Gt.FormatValue("#." + decimales, valor + rs.getDouble("PRECIO_VENTA_2")));
                columns3.add(Gt.FormatValue("#." + decimales, (valor + rs.getDouble("PRECIO_VENTA_2")) * (1+rs.getDouble("iva"))));
                columns3.add(Gt.FormatValue("#." + decimales, valor + rs.getDouble("PRECIO_VENTA_3")));
                columns3.add(Gt.FormatValue("#." + decimales, (valor + rs.getDouble("PRECIO_VENTA_3")) * (1+rs.getDouble("iva"))));
                columns3.add(Gt.FormatValue("#." + decimales, valor + rs.getDouble("PRECIO_VENTA_4")));
                columns3.add(Gt.FormatValue("#." + decimales, (valor + rs.getDouble("PRECIO_VENTA_4")) * (1+rs.getDouble("iva"))));
                columns3.add(Gt.FormatValue("#." + decimales, valor + rs.getDouble("PRECIO_VENTA_5")));
                columns3.add(Gt.FormatValue("#." + decimales, (valor + rs.getDouble("PRECIO_VENTA_5")) * (1+rs.getDouble("iva"))));
                // The product id fills the 11th slot of each row, which dataModel3 keeps but does
                // not display.
                columns3.add(rs.getString("ID_PRODUCTO"));
            }
            rs.close();
            stmt.close();
            
            jTable2.setModel(dataModel3);
            
            
            // Widths alternate between 65 for the plain price and 95 for the price with IVA,
            // across all ten visible columns.
            jTable2.getColumn(jTable2.getColumnName(0)).setPreferredWidth(65);
            jTable2.getColumn(jTable2.getColumnName(1)).setPreferredWidth(95);
            jTable2.getColumn(jTable2.getColumnName(2)).setPreferredWidth(65);
            jTable2.getColumn(jTable2.getColumnName(3)).setPreferredWidth(95);
            jTable2.getColumn(jTable2.getColumnName(4)).setPreferredWidth(65);
            jTable2.getColumn(jTable2.getColumnName(5)).setPreferredWidth(95);
            jTable2.getColumn(jTable2.getColumnName(6)).setPreferredWidth(65);
            jTable2.getColumn(jTable2.getColumnName(7)).setPreferredWidth(95);
            jTable2.getColumn(jTable2.getColumnName(8)).setPreferredWidth(65);
            jTable2.getColumn(jTable2.getColumnName(9)).setPreferredWidth(95);
            jTable2.setRowHeight(20);
            jTable2.setFont(new Font("Tahoma", 0, 13));
            jTable2.clearSelection();
            
        }
        catch (Exception e)
        {
            System.out.println(e);
            Ap.GetMessage(e.toString(), 1, "");
        }
        finally
        {
            // Closes the statement again even after the normal close in the try block, so it is
            // also released when the query or formatting fails.
            if (stmt != null) try { stmt.close(); } catch (SQLException ex) { System.out.println(ex); }
        }
    }

    /**
     * Has an empty body.
     */
    private void this_windowClosing(WindowEvent e) 
    {
    }

    /**
     * Reruns only the cost query, so the price tab keeps its earlier rows.
     */
    private void jButton1_actionPerformed(ActionEvent e) 
    {
        LoadTable();
    }

    /**
     * Called by the mouse listener on every click in the cost table; the body is empty, so clicks
     * act only through the selection listener.
     */
    private void jTable1_mouseClicked(MouseEvent e) 
    {
        
    }
}

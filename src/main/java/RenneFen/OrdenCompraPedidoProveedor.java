/*
 * Shows one supplier's active products for one branch, with minimum, maximum and current stock and
 * a suggested order quantity, and turns the edited quantities into purchase lines on the parent
 * order window. The constructor lays out the window, then LoadTable fills the shared list
 * `columns` from a single query. The anonymous sortable model reads that list, going through
 * `indexes` when the table is sorted. Deleting rows trims the list and calls fireTableUpdate
 * again. The add button turns every row with a positive quantity into a beanCompra, appends it to
 * the parent's product list, asks the parent to reload and closes this window.
 */
package RenneFen;

import Beans.beanPedidoComprasProveedor;

import Compras.beanCompra;

import Farmacias.FrameMain;

import SortTable.SortableTableModel;

import Tools.ApplicationMessages;
import Tools.DoubleCellRenderer;
import Tools.GeneralTools;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.JTextComponent;

public class OrdenCompraPedidoProveedor extends JFrame
{

    private JScrollPane jScrollPane1 = new JScrollPane();
    private JButton btnBorrar = new JButton();
    private JLabel jLabel1 = new JLabel();
    private JTable jTable1 = new JTable();

    private Connection conn = null;
    private String idUsuario = "";
    private int SelectedRow = 0;
    DefaultTableModel dtm = new DefaultTableModel();
    Font Tahoma = new Font("Tahoma", Font.PLAIN, 11);
    private String idDescuento = "";
    public boolean SelectedItem = false;
    /**
     * Set on every getValueAt call to the list position of the row last read, so it follows the
     * view-to-list mapping rather than the view row.
     */
    private int rowIndex;

    Icon Delete = new ImageIcon(this.getClass().getResource("Imagenes/row_delete.png"));
    Icon Add = new ImageIcon(this.getClass().getResource("Imagenes/row_add.png"));

    private String idProveedor;
    private String idSucursal;

    /**
     * Backing rows for the table, one bean per product. LoadTable fills it, the delete button
     * removes from it, and the add button reads it.
     */
    ArrayList<beanPedidoComprasProveedor> columns = new ArrayList<>();
    /**
     * Table model over `columns` with six fixed columns, where only column 5 (Pedido) can be
     * edited. `indexes`, inherited from SortableTableModel, maps view rows to list positions once
     * the table is sorted and is null before that.
     */
    SortableTableModel dataModel = new SortableTableModel()
    {


        public int getColumnCount()
        {
            return 6;
        }

        public int getRowCount()
        {
            return columns.size();
        }

        public String getColumnName(int column)
        {
        	
            switch (column)
            {
                case 0: return "Codigo";
                case 1: return "Descripcion";
                case 2: return "Ex.Minima";
                case 3: return "Ex.Maxima";
                case 4: return "Ex.Actual";
                case 5: return "Pedido";
                default: return "";
            }
        }

        public Class getColumnClass(int c)
        {
            switch (c)
            {
                case 0: return String.class;
                case 1: return String.class;
                case 2: return Double.class;
                case 3: return Double.class;
                case 4: return Double.class;
                case 5: return Double.class;
                default: return Object.class;
            }
        }    
    

        public boolean isCellEditable(int row, int col)
        {
            if (col == 5)
                return true;
            else
                return false;
        }

        // With indexes = {2,0,1}, view row 0 shows columns.get(2), and a null `indexes` means the
        // view and list orders are the same.
        public Object getValueAt(int row, int column)
        {

            rowIndex = row;
            if (indexes != null)
                rowIndex = indexes[row];

            beanPedidoComprasProveedor bean = columns.get(rowIndex);
            switch (column)
            {

                case 0: return bean.getIdProducto();
                case 1: return bean.getNombreProducto();
                case 2: return bean.getExistenciaMinima();
                case 3: return bean.getExistenciaMaxima();
                case 4: return bean.getExistenciaActual();
                case 5: return bean.getPedido();
                default: return new Object();
            }
        }

        // The edited value is parsed from its toString, so text that is not a number throws
        // NumberFormatException and the bean keeps its old quantity. Edits to any other column
        // change nothing but still fire an update.
        public void setValueAt(Object aValue, int row, int column)
        {
            beanPedidoComprasProveedor bean = columns.get(indexes != null ? indexes[row] : row);
            switch (column)
            {
                case 5: 
                	bean.setPedido(Double.parseDouble(aValue.toString()));
                	break;               

            }
            fireTableCellUpdated(row, column);
        }
    };
    private ApplicationMessages Ap = new ApplicationMessages();
    GeneralTools Gt = new GeneralTools();
    OrdenCompraNuevo parent;
    private JButton btnGuardar = new JButton();

    
    /**
     * The layout is built and centered before the data loads, and any exception is only printed,
     * so the window can open with an empty table.
     */
    public OrdenCompraPedidoProveedor(Connection conn, OrdenCompraNuevo parent, String idUsuario, String idProveedor, String idSucursal)
    {
        try
        {
            this.conn = conn;
            this.idUsuario = idUsuario;
            this.idProveedor = idProveedor;
            this.idSucursal = idSucursal;
            this.parent = parent;
            jbInit();
            Gt.centerFrame(this);
            LoadTable();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void LoadTable()
    {        
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try
        {
        	
            // Parameter 1 is the branch passed to obtenerStock for current stock, 2 is the
            // supplier and 3 is the branch whose min/max rows apply. Only products marked 'A' are
            // listed, and GROUP BY keeps one row per product even when it is linked to the
            // supplier more than once. The unit name comes from the sale unit when presentacion is
            // 1, otherwise from the purchase unit.
            String sql =
                    "select a.ID_PRODUCTO,a.NOMBRE_PRODUCTO,c.EXISTENCIA_MINIMA," +
                    "c.EXISTENCIA_MAXIMA,obtenerStock(?,a.id_producto) as EXISTENCIA_ACTUAL," +
                    "       a.gravado, round(b.precio_costo,6) as precio_costo, a.presentacion, a.id_producto_Familia, max(ID_CORRELATIVO) as ULTIMA, " +
                    "       (select u.NOMBRE_UNIDAD_MEDIDA from pro_unidades_medidas u where u.ID_UNIDAD_MEDIDA = if(a.presentacion = 1, a.ID_UNIDAD_MEDIDA_VENTA, a.ID_UNIDAD_MEDIDA_COMPRA)) as UNIDAD_MEDIDA " +
                    "from far_productos a, far_productos_proveedores b, far_productos_minimos_maximos c " +
                    "where a.ID_PRODUCTO = b.ID_PRODUCTO and " +
                    "  a.id_producto = c.id_producto and " +
                    "  a.activo = 'A' and " +
                    "  b.id_proveedor = ? and " +
                    "  c.id_sucursal = ? " + 
                    "GROUP BY ID_PRODUCTO order by a.nombre_producto";
        
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, idSucursal);
            stmt.setString(2, idProveedor);
            stmt.setString(3, idSucursal);
            rs = stmt.executeQuery();

            // Clearing first makes a reload replace the rows instead of adding to them.
            columns.clear();
            while (rs.next())
            {
            	beanPedidoComprasProveedor bean = new beanPedidoComprasProveedor();
            	
            	bean.setIdProducto(rs.getString("ID_PRODUCTO"));
            	bean.setNombreProducto(rs.getString("NOMBRE_PRODUCTO"));
            	bean.setExistenciaMinima(rs.getDouble("EXISTENCIA_MINIMA"));
            	bean.setExistenciaMaxima(rs.getDouble("EXISTENCIA_MAXIMA"));
            	bean.setExistenciaActual(rs.getDouble("EXISTENCIA_ACTUAL"));
            	bean.setPrecioCompra(rs.getDouble("precio_costo"));
            	bean.setGravado(rs.getString("gravado"));
            	bean.setIdFamilia(rs.getString("id_producto_familia"));
            	
            	// The suggested quantity is stock maximum minus current stock, never below zero:
            	// max 50 with 12 on hand gives 38, and 60 on hand gives 0.
            	if (rs.getDouble("existencia_maxima")  < rs.getDouble("existencia_actual"))
            		bean.setPedido(0.00);
            	else
            		bean.setPedido(rs.getDouble("existencia_maxima") - rs.getDouble("existencia_actual"));
            	
            	bean.setPresentacion(rs.getDouble("presentacion"));
            	bean.setUnidadMedida(rs.getString("UNIDAD_MEDIDA"));

            	columns.add(bean);
            }

            

            rs.close();
            stmt.close();

            fireTableUpdate();

        } catch (SQLException e)
        {
            System.out.println(e);
            // On a database error the list keeps whatever it held before the failure and the user
            // sees the exception text.
            Ap.GetMessage(e.toString(), 1, "Error");
        } finally
        {
            try { if (rs != null) rs.close(); } catch (SQLException ex) {}
            try { if (stmt != null) stmt.close(); } catch (SQLException ex) {}
        }
    }

    /**
     * Binds dataModel to the table and sets widths and two-decimal renderers for the four numeric
     * columns. These are looked up by column name, so they depend on the names returned by
     * getColumnName.
     */
    public void fireTableUpdate()
    {
        jTable1.setModel(dataModel);

        // The widths add up to 810 (100+310+100×4), which fits inside the 830-wide scroll pane
        // even though auto-resize is off and there is no horizontal scroll bar.
        jTable1.getColumn(jTable1.getColumnName(0)).setPreferredWidth(100);
        jTable1.getColumn(jTable1.getColumnName(1)).setPreferredWidth(310);
        jTable1.getColumn(jTable1.getColumnName(2)).setPreferredWidth(100);
        jTable1.getColumn(jTable1.getColumnName(2)).setCellRenderer(new DoubleCellRenderer(".00"));

        jTable1.getColumn(jTable1.getColumnName(3)).setPreferredWidth(100);
        jTable1.getColumn(jTable1.getColumnName(3)).setCellRenderer(new DoubleCellRenderer(".00"));
        
        jTable1.getColumn(jTable1.getColumnName(4)).setPreferredWidth(100);
        jTable1.getColumn(jTable1.getColumnName(4)).setCellRenderer(new DoubleCellRenderer(".00"));

        jTable1.getColumn(jTable1.getColumnName(5)).setPreferredWidth(100);
        jTable1.getColumn(jTable1.getColumnName(5)).setCellRenderer(new DoubleCellRenderer(".00"));

        

        jTable1.setRowHeight(20);
        jTable1.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jTable1.clearSelection();
    }

    /**
     * Uses absolute positioning (null layout), so every component needs explicit bounds. The two
     * buttons and the label share the strip below the table at y=460.
     */
    private void jbInit() throws Exception
    {
        this.getContentPane().setLayout(null);
        this.setSize(new Dimension(850, 569));
        this.setTitle("Lista de Pedidos a Proveedor");
        jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // Enter or Tab releases hand editing on to the Pedido cell of the next row.
        jTable1.addKeyListener(new KeyAdapter()
        {
            public void keyReleased(KeyEvent e)
            {
                jTable1_keyReleased(e);
            }
        });

        
        btnGuardar.setText(Gt.underlineString("Agregar<br>Pedido", 1));
        btnGuardar.setBounds(new Rectangle(75, 460, 65, 70));
        btnGuardar.setFont(new Font("Tahoma", 0, 13));
        btnGuardar.setMargin(new Insets(1, 1, 1, 1));
        btnGuardar.setIcon(Add);
        btnGuardar.setHorizontalTextPosition(SwingConstants.CENTER);
        btnGuardar.setVerticalTextPosition(SwingConstants.BOTTOM);

        btnGuardar.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                jButton1_actionPerformed(e);
            }
        });
        
        
        
        jScrollPane1.setBounds(new Rectangle(5, 5, 830, 450));
        jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        jScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        btnBorrar.setText(Gt.underlineString("Borrar<br>Producto", 1));
        btnBorrar.setFont(new Font("Tahoma", 0, 13));
        btnBorrar.setMargin(new Insets(2, 2, 2, 2));
        btnBorrar.setHorizontalTextPosition(SwingConstants.CENTER);
        btnBorrar.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnBorrar.setIcon(Delete);
        btnBorrar.setBounds(new Rectangle(5, 460, 65, 70));
        btnBorrar.setMnemonic('B');
        btnBorrar.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                btnBorrar_actionPerformed(e);
            }
        });
        

        
        
        jLabel1.setText("");
        jLabel1.setBounds(new Rectangle(145, 460, 690, 70));
        jLabel1.setBorder(BorderFactory.createLineBorder(Color.black, 1));
        // The table goes into the viewport so it scrolls inside the fixed 830x450 area.
        jScrollPane1.getViewport().add(jTable1, null);
        
        this.getContentPane().add(btnGuardar, null);
        this.getContentPane().add(jLabel1, null);
        this.getContentPane().add(jScrollPane1, null);
        this.getContentPane().add(btnBorrar, null);
        
    }

    /**
     * Needs at least one selected row and a confirmation before anything is removed from
     * `columns`.
     */
    private void btnBorrar_actionPerformed(ActionEvent e)
	{
		if (jTable1.getSelectedRow() < 0)
		{
			Ap.GetMessage("Debe seleccionar uno o mas registros", 1, "Error");
			return;
		}

		//Elimina el (los) registro(s) de la compra
		boolean estado = Ap.GetMessage("Esta seguro de eliminar?", 4, "Confirmación");
		if (estado == false) return;
		try
		{
			try
			{
				// getCellEditor returns null when no cell is being edited, and the resulting
				// exception is ignored. Ending an edit first keeps a pending value from landing on
				// a row shifted by the removal.
				jTable1.getCellEditor().stopCellEditing();
			} catch (Exception err)
			{}

			int rows[] = jTable1.getSelectedRows();

			// Selected rows come in ascending order and each removal moves later rows up by one,
			// so index i is reduced by i. Selection {1,3} removes 1, then 3−1=2, which was row 3
			// before. The indices are used on `columns` as they stand, without going through
			// `indexes`.
			for (int i = 0; i < rows.length; i++)
				columns.remove(rows[i]-i);

			fireTableUpdate();

		} catch (Exception ex)
		{    		
			Ap.GetMessage(ex.toString(), 1, "");
		}
	}

    /**
     * The next row is the one after the current selection. Nothing happens when the selection is
     * already on the last row.
     */
    private void jTable1_keyReleased(KeyEvent e)
    {
        if (e.getKeyCode() == KeyEvent.VK_ENTER || e.getKeyCode() == KeyEvent.VK_TAB)
        {
        	int row = jTable1.getSelectedRow() + 1;
            if (row < jTable1.getRowCount())
            	editarCelda(row);
        }
    }
    
    /**
     * Does nothing unless column 5 of the row is editable. Otherwise it selects that cell, starts
     * its editor and puts the caret at the start of the editor text.
     */
    public void editarCelda(int row)
    {            
        jTable1.grabFocus();
        if (jTable1.isCellEditable(row, 5))
        {
            jTable1.setRowSelectionInterval(row, row);
            jTable1.setColumnSelectionInterval(5, 5);
            jTable1.editCellAt(row, 5);

            Component c = jTable1.getEditorComponent();
            if (c instanceof JTextComponent)
            {
                JTextField jt = (JTextField) c;
                c.requestFocus();
                jt.setSelectionStart(0);

            }
        }

    }

    /**
     * Stopping the edit first commits a quantity that was typed but not confirmed, so the loop
     * below reads it.
     */
    private void jButton1_actionPerformed(ActionEvent e)
    {
    	//Prevent tabla to be on edit mode
    	try
        {
            jTable1.getCellEditor().stopCellEditing();
        } catch (Exception err){}    
    	
    	

    	//Agregar el pedido a la de compra actual
		for (int i = 0; i < columns.size(); i++)
		{
			
			// Rows whose quantity is zero or negative are skipped and do not reach the purchase.
			if (columns.get(i).getPedido() > 0)
			{
				beanCompra bean = new beanCompra();

				bean.setUnidades(columns.get(i).getPedido());
				bean.setDescripcion(columns.get(i).getNombreProducto());
				bean.setDescuento(0.00);
				// A taxed product ("Si") has its cost divided by 1 + Gt.IVA to get the price before
				// tax, rounded to 6 decimals. Any other value divides by 1.0.
				bean.setPrecioCompraSinImpuestos(Gt.round(columns.get(i).getPrecioCompra() / (columns.get(i).getGravado().equals("Si") ? 1 + Gt.IVA : 1.0),6));
				
				// Line total before tax, e.g. 10 units at 2.5 gives 25.00, rounded to 2 decimals
				// into either the exempt or the taxed amount.
				double totalcobrar =  (columns.get(i).getPedido() * bean.getPrecioCompraSinImpuestos());

				// Only "No" counts as exempt. Any other value goes to the taxed amount, but only
				// "Si" divides the cost by 1 + Gt.IVA and sets Iva.
				if (columns.get(i).getGravado().equals("No"))
				{
					bean.setExenta(Gt.round(totalcobrar,2));
					bean.setGravada(0.00);
				}
				else
				{
					bean.setExenta(0.00);
					bean.setGravada(Gt.round(totalcobrar,2));
				}

				// Lot, expiry, transaction id and used units start empty or at zero on each new
				// line.
				bean.setLote("");
				bean.setFechaVencimiento("");
				bean.setIdProducto(columns.get(i).getIdProducto());
				bean.setPresentacion(columns.get(i).getPresentacion());
				bean.setUnidadMedida(columns.get(i).getUnidadMedida());
		        bean.setUnidadesUtilizadas(0.00);
		        bean.setIdFamilia(columns.get(i).getIdFamilia());
		        bean.setIdTransaccion("");
		        bean.setIdSucursal(this.idSucursal);
		        bean.setNombreSucursal(FrameMain.NombreSucursal);
		        bean.setIsr(0.00);
		        bean.setIva(columns.get(i).getGravado().equals("Si") ? Gt.IVA: 0.00);
		        // Appends to the parent's list without checking it for a line with the same
		        // product.
		        parent.getColumnsProductos().add(bean);
			}		
		}
		// The parent reloads its own table from the updated list before this window is disposed.
		parent.LoadTable();
    	this.dispose();
    }
    
    
}

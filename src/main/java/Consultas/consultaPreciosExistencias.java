/*
 * Looks up a single product by code or barcode. It shows the product's five sale prices with and
 * without tax, its available, reserved and consigned quantities, its image and its lots, and it
 * fills tabs with kardex movements, pending orders, purchases in transit and, when configuration
 * "5" is enabled, promotions. The constructor takes the connection, user and branch from
 * FrameMain, builds the window in jbInit, loads an ordered list of active product ids for
 * previous/next navigation, and binds one loader object to each tab's table. Every lookup runs
 * LoadOtherValues first and then loadStock, which ends in loadLotes. That order is needed because
 * both later steps read idTipoProducto and idProducto as LoadOtherValues leaves them. A
 * window-wide key dispatcher handles Escape and F1; it is registered during construction and
 * removed when the window closes.
 */
package Consultas;

import Beans.beanLotes;

import Farmacias.FrameMain;

import Ficheros.CatalogoProductosImagenZoom;

import Listas.ListaPreciosEnPromocion;
import Listas.ListaProductosSalidaConCodigoBusqueda;
import Listas.ListaProductosSalidaConsultaSucursales;

import Permisos.SeguridadClase;

import Tools.ApplicationMessages;
import Tools.CopyImageToClipboard;
import Tools.DbErrors;
import Tools.GeneralTools;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Insets;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.AbstractAction;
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
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class consultaPreciosExistencias extends JFrame  implements ActionListener
{       public JTextField idProveedor = new JTextField();
	public JTextField NombreProveedor = new JTextField();
	private JFrame Ventana = new JFrame();
	public JTextField idTipoProducto = new JTextField();
	/**
	 * Set to "No" when the window closes. It is public so the code that opened the window can read
	 * it afterwards.
	 */
	public JTextField volverCargar = new JTextField();
	/**
	 * Shown beside the "En Pedido:" label and filled by Gt.loadStock. The value is reformatted to
	 * two decimals in loadStock.
	 */
	public JTextField reservadas = new JTextField();
	public JLabel imagenFoto = new JLabel();
	private JButton jButton3 = new JButton();
	public JTextField idProducto = new JTextField();
	private JLabel jLabel18 = new JLabel();
	private JButton jButton1 = new JButton();
	private JTextField sucursalRemotaEnLinea = new JTextField();
	private JLabel jLabel12 = new JLabel();
	private JLabel jLabel13 = new JLabel();
	private JLabel jLabel16 = new JLabel();
	private JLabel jLabel17 = new JLabel();
	private JLabel jLabel19 = new JLabel();
	private JLabel jLabel110 = new JLabel();
	private JLabel jLabel111 = new JLabel();
	private JLabel jLabel112 = new JLabel();
	private JLabel jLabel113 = new JLabel();
	private JLabel jLabel114 = new JLabel();
	private JLabel jLabel115 = new JLabel();
	/**
	 * PrecioVenta1..5 hold the five prices without tax (the "s/Iva" column). Each already includes
	 * the branch's extra percentage computed in the SQL of LoadOtherValues.
	 */
	private JTextField PrecioVenta1 = new JTextField();
	private JTextField PrecioVenta2 = new JTextField();
	private JTextField PrecioVenta3 = new JTextField();
	private JTextField PrecioVenta4 = new JTextField();
	private JTextField PrecioVenta5 = new JTextField();
	private JMenuItem menuImagenCopy = new JMenuItem("Copiar al Portapapeles");
	private JPopupMenu menuImagen = new JPopupMenu();
	private JTextField consignacion = new JTextField();
	private JLabel jLabel116 = new JLabel();
	private JTable jTable1 = new JTable();
	private JLabel jLabel1 = new JLabel();
	private JScrollPane jScrollPane1 = new JScrollPane();
	public JTextField idSucursal = new JTextField();
	private JButton btnRegresar = new JButton();
	private JButton btnAvanzar = new JButton();
	private JLabel jLabel2 = new JLabel();
	private JTabbedPane jTabbedPane1 = new JTabbedPane();
	private JScrollPane jScrollPane3 = new JScrollPane();
	private JTable tablaKardex = new JTable();
	private JTable tableComprasTransito = new JTable();
	private JTable tablePedidos = new JTable();
	private JTable mym = new JTable();
	private JPanel jPanel2 = new JPanel();
	private XYLayout xYLayout2 = new XYLayout();
	/**
	 * Shown beside the "Disponibles:" label. It is filled and reformatted in loadStock, or forced
	 * to "0" for type "3" products.
	 */
	public JTextField Existencia = new JTextField();
	private Vector Unidades = new Vector();
	private Vector vectorFactura = new Vector();
	private JScrollPane jScrollPane2 = new JScrollPane();
	public JTextArea Descripcion = new JTextArea();
	private JLabel jLabel14 = new JLabel();
	/**
	 * PrecioVentaIva..5 hold the five prices multiplied by (1 + Gt.IVA). Their labels are renamed
	 * in the constructor using the configured price names.
	 */
	public JTextField PrecioVentaIva = new JTextField();
	public JTextField PrecioVentaIvaHidden = new JTextField();
	public JTextField PrecioVentaIva2 = new JTextField();
	public JTextField PrecioVentaIva3 = new JTextField();
	public JTextField PrecioVentaIva4 = new JTextField();
	public JTextField PrecioVentaIva5 = new JTextField();
	public JTextField idFamilia = new JTextField();
	private JTextField codigoEquivalente = new JTextField();
	private JLabel jLabel15 = new JLabel();
	public String idCliente = "";
	/**
	 * Zoom cursor shown over the product image. A left click there opens the enlarged view.
	 */
	private Image cursorImage = new ImageIcon(this.getClass().getResource("/Ficheros/Imagenes/zoom_in_custom.png")).getImage();
	private Point hotspot = new Point(0,0);
	private String name = "My Cursor";
	public int numeroColumnas = 0;
	/**
	 * Never placed on the window. Gt.loadLotes fills it with beanLotes items, and loadLotes reads
	 * them back from index 1 onward to build the lots table.
	 */
	private JComboBox lotes = new JComboBox();
	private Connection conn = null;
	/**
	 * Used only as the hotspot of the custom cursor, so the click point is the image's top-left
	 * corner.
	 */
	public Object[] EncabezadosColumnas = {"Codigo","Nombre"};
	public Object[][] data;
	DefaultTableModel dtm = new DefaultTableModel();
	Font Tahoma = new Font("Tahoma",Font.PLAIN,11);
	public boolean SelectedItem = false;
	ApplicationMessages Ap = new ApplicationMessages();
	DbErrors De = new DbErrors();
	GeneralTools Gt = new GeneralTools();
	public String idTipoOperacion = "";
	private SeguridadClase s = new SeguridadClase();
	private String idUsuario = "";
	private long valor = System.currentTimeMillis();
	
	public Icon noImagen = new ImageIcon(this.getClass().getResource("/Listas/Imagenes/sinImagen.png"));
	private Icon find = new ImageIcon(this.getClass().getResource("/Listas/Imagenes/find.png"));
    private Icon Add = new ImageIcon(this.getClass().getResource("/Ventas/Imagenes/row_add.png"));
    private Icon sucursales = new ImageIcon(this.getClass().getResource("/Listas/Imagenes/houses.png"));
    private Icon regresar = new ImageIcon(this.getClass().getResource("/Farmacias/Imagenes/navigate_left.png"));
    private Icon avanzar = new ImageIcon(this.getClass().getResource("/Farmacias/Imagenes/navigate_right.png"));
    private Icon porcentaje = new ImageIcon(this.getClass().getResource("/Farmacias/Imagenes/percent.png"));
	
	public String idOperacion = "";
	public int cantidadItems = 0;
        public String mostrarPrecio1 = null,mostrarPrecio2 = null,mostrarPrecio3 = null,mostrarPrecio4 = null,mostrarPrecio5 =null;
	
    /**
     * Flat backing store for dataModel, with three consecutive entries per table row (lot, expiry
     * date, quantity). Nombrecolumns holds the three headers.
     */
    Vector<String> 	columns 		= 	new Vector();
    Vector<String> 	Nombrecolumns 	= 	new Vector();
    /**
     * Table model over the flat columns vector. Cell (row, col) is element row*3+col; for example,
     * row 2, column 1 reads index 7, and the row count is size/3.
     */
    TableModel dataModel 			= 	new AbstractTableModel()
    {
        public int getColumnCount() 			{ return 3; }
        public int getRowCount() 				{ return columns.size()/3;}
        public Object getValueAt(int row, int col) 	
        { 
        	// (row+1-1) is simply row, so this is the same row*3+col mapping that setValueAt uses.
        	return columns.elementAt((row+1-1)*3+col); 
        }
        public String getColumnName(int column) {return Nombrecolumns.elementAt(column).toString();}
        // The column type is taken from the value in the first row; every value stored by
        // loadLotes is read back as whatever the beanLotes getters returned.
        public Class getColumnClass(int c) 		{ return getValueAt(0, c).getClass();}
        public boolean isCellEditable(int row, int col) { return false; }
        public void setValueAt(Object aValue, int row, int column)
        {
            columns.set((row * 3) + column, aValue.toString());
            fireTableCellUpdated(row, column);
        }
    };
    /**
     * Ids of all active products sorted by id, loaded once in the constructor. Previous/next
     * buttons move through this list.
     */
    private ArrayList<String> listProductos = new ArrayList<>();
    /**
     * Each loader is built with the table it fills. LoadOtherValues asks each one to reload
     * whenever a product is matched.
     */
    private consultaPreciosExistenciasKardex consultaKardex;
    private consultaComprasTransito consultaComprasEnTransito;
    private consultaPreciosPedidos consultaPedidos;
    /**
     * Stays null unless promotions are enabled, so every use checks for null first.
     */
    private consultaMixAndMach consultarMixAndMach;
    /**
     * Kept in a field so the window listener can remove and re-add the same dispatcher instance.
     */
    private KeyEventDispatcher teclasDispatcher;
    
    public consultaPreciosExistencias(java.awt.Frame parent, String title, boolean modal,Connection conn)
    {
        try
        {
            // The connection and user come from FrameMain's static fields rather than the
            // constructor argument. The argument is still what loadProductosOrden and the tab
            // loaders receive.
            this.conn = FrameMain.conn;
            this.idUsuario = FrameMain.idUsuario;
            idSucursal.setText(FrameMain.IdSucursal);
            jbInit();
            setResizable(false);
            Gt.centerFrame(this);
            this.setIconImage(GeneralTools.iconoWifin);
            // Must run before any navigation. If it fails, listProductos stays empty and the
            // previous/next buttons do nothing.
            loadProductosOrden(conn);
            
            // promociones is static, so every instance shares the value most recently read here,
            // including the check in jButton2_actionPerformed.
            promociones = Gt.validarConfiguracion(conn,"5");
            // Replaces the default "Precio #n:" texts that jbInit set with the configured price
            // names.
            jLabel15.setText(GeneralTools.getNombrePrecio1() + ":");
            jLabel16.setText(GeneralTools.getNombrePrecio2() + ":");
            jLabel17.setText(GeneralTools.getNombrePrecio3() + ":");
            jLabel19.setText(GeneralTools.getNombrePrecio4() + ":");
            jLabel110.setText(GeneralTools.getNombrePrecio5() + ":");
            
            consultaKardex = new consultaPreciosExistenciasKardex(conn, tablaKardex);
            consultaComprasEnTransito = new consultaComprasTransito(conn,tableComprasTransito); 
            consultaPedidos = new consultaPreciosPedidos(conn,tablePedidos); 
            
            // The "Promociones" tab always exists, but jbInit hides its content. It is only made
            // visible, and its loader only created, when configuration "5" is on.
            if(promociones)
            {
            	jScrollPane6.setVisible(true);
            	mym.setVisible(true);
            	consultarMixAndMach = new consultaMixAndMach(conn, mym);
            }
            
        }
        catch(Exception e)
        {
        	e.printStackTrace();
        }
    }

	/**
	 * Product list dialog, built during field initialization so it exists before jbInit. It is
	 * handed the idProducto field, and the lookup that runs after it is shown reads that field.
	 */
	ListaProductosSalidaConCodigoBusqueda lp = new ListaProductosSalidaConCodigoBusqueda(new Frame(),"",true,idProducto,new JTextField());
	private JScrollPane jScrollPane4 = new JScrollPane();
	private JSeparator jSeparator1 = new JSeparator();
	private JScrollPane jScrollPane5 = new JScrollPane();
	private JScrollPane jScrollPane6 = new JScrollPane();
	private static boolean promociones = false;
	
    private void jbInit() throws Exception
    {
        // With a null layout, every top-level component needs the absolute bounds set below;
        // jPanel2 uses XYLayout constraints instead.
        getContentPane().setLayout(null);
        this.setSize(new Dimension(770, 529));
        this.setTitle("Lista de Productos");
        
        jButton3.setText("Consultar en Sucursales");
        jButton3.setFont(new java.awt.Font("Tahoma", 0, 13));
        jButton3.setIcon(sucursales);
        jButton3.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton3.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton3.setMargin(new Insets(1, 2, 1, 2));
        jButton3.setBounds(new Rectangle(5, 435, 220, 60));
        jButton3.addActionListener(new java.awt.event.ActionListener()
        {
	        public void actionPerformed(ActionEvent e)
	        {
	          jButton3_actionPerformed(e);
	        }
        });
        imagenFoto.setBorder(BorderFactory.createLineBorder(Color.black, 1));
        imagenFoto.setBounds(new Rectangle(5, 10, 220, 220));
        imagenFoto.setHorizontalAlignment(SwingConstants.CENTER);
        imagenFoto.setToolTipText("Clic derecho para descargar imagen");
        imagenFoto.addMouseListener(new java.awt.event.MouseAdapter()
        {
	        public void mouseClicked(MouseEvent e)
	        {
	          imagenFoto_mouseClicked(e);
	        }
        });
        reservadas.setFont(new java.awt.Font("Tahoma", 0, 13));
        reservadas.setEditable(false);
        PrecioVentaIva.setFont(new java.awt.Font("Tahoma", 0, 13));
        PrecioVentaIva.setEditable(false);
        PrecioVentaIva2.setEditable(false);
        PrecioVentaIva2.setFont(new java.awt.Font("Tahoma", 0, 13));
        PrecioVentaIva3.setEditable(false);
        PrecioVentaIva3.setFont(new java.awt.Font("Tahoma", 0, 13));
        PrecioVentaIva4.setEditable(false);
        PrecioVentaIva4.setFont(new java.awt.Font("Tahoma", 0, 13));
        PrecioVentaIva5.setEditable(false);
        PrecioVentaIva5.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel15.setText("Precio #1:");
        jLabel15.setFont(new java.awt.Font("Tahoma", 0, 13));
        jTabbedPane1.setBounds(new Rectangle(230, 260, 530, 170));
        jTabbedPane1.setFont(new java.awt.Font("Tahoma", 0, 13));
        jScrollPane4.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane4.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        jLabel2.setBounds(new Rectangle(230, 435, 390, 60));
        jLabel2.setBorder(BorderFactory.createLineBorder(SystemColor.windowText, 1));
        btnRegresar.setText("Anterior");
        btnRegresar.setBounds(new Rectangle(625, 435, 65, 60));
        btnRegresar.setFont(new java.awt.Font("Tahoma", 0, 13));
        btnRegresar.setMargin(new Insets(1, 2, 1, 2));
        btnRegresar.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnRegresar.setHorizontalTextPosition(SwingConstants.CENTER);
        btnRegresar.setIcon(regresar);
        btnRegresar.addActionListener(new java.awt.event.ActionListener()
        {
	        public void actionPerformed(ActionEvent e)
	        {
	          btnRegresar_actionPerformed(e);
	        }
        });
        btnAvanzar.setText("Siguiente");
        btnAvanzar.setBounds(new Rectangle(695, 435, 65, 60));
        btnAvanzar.setFont(new java.awt.Font("Tahoma", 0, 13));
        btnAvanzar.setMargin(new Insets(1, 2, 1, 2));
        btnAvanzar.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnAvanzar.setHorizontalTextPosition(SwingConstants.CENTER);
        btnAvanzar.setIcon(avanzar);
        btnAvanzar.addActionListener(new java.awt.event.ActionListener()
        {
	        public void actionPerformed(ActionEvent e)
	        {
	          btnAvanzar_actionPerformed(e);
	        }
        });
        jLabel1.setBounds(new Rectangle(5, 235, 220, 195));
        jLabel1.setBorder(BorderFactory.createLineBorder(SystemColor.windowText, 1));
        jLabel116.setText("En Consignación:");
        jLabel116.setFont(new java.awt.Font("Tahoma", 0, 13));
        PrecioVenta5.setFont(new java.awt.Font("Tahoma", 0, 13));
        PrecioVenta5.setEditable(false);
        jLabel111.setText("s/Iva:");
        jLabel111.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel112.setText("s/Iva:");
        jLabel112.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel113.setText("s/Iva:");
        jLabel113.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel114.setText("s/Iva:");
        jLabel114.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel115.setText("s/Iva:");
        jLabel115.setFont(new java.awt.Font("Tahoma", 0, 13));
        PrecioVenta1.setFont(new java.awt.Font("Tahoma", 0, 13));
        PrecioVenta1.setEditable(false);
        PrecioVenta2.setFont(new java.awt.Font("Tahoma", 0, 13));
        PrecioVenta2.setEditable(false);
        PrecioVenta3.setFont(new java.awt.Font("Tahoma", 0, 13));
        PrecioVenta3.setEditable(false);
        PrecioVenta4.setFont(new java.awt.Font("Tahoma", 0, 13));
        PrecioVenta4.setEditable(false);
        jLabel16.setText("Precio #2:");
        jLabel16.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel17.setText("Precio #3:");
        jLabel17.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel19.setText("Precio #4:");
        jLabel19.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel110.setText("Precio #5:");
        jLabel110.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel12.setText("En Pedido:");
        jLabel12.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel13.setText("Disponibles:");
        jLabel13.setFont(new java.awt.Font("Tahoma", 0, 13));
        jButton1.setIcon(find);
        jButton1.addActionListener(new java.awt.event.ActionListener()
        {
	        public void actionPerformed(ActionEvent e)
	        {
	          jButton1_actionPerformed(e);
	        }
        });
        jLabel18.setText("Codigo:");
        jLabel18.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel14.setText("Descripcion:");
        jLabel14.setFont(new java.awt.Font("Tahoma", 0, 13));
        Descripcion.setLineWrap(true);
        Descripcion.setWrapStyleWord(true);
        Descripcion.setFont(new java.awt.Font("Tahoma", 0, 13));
        Existencia.setFont(new java.awt.Font("Tahoma", 0, 13));
        Existencia.setEditable(false);
        jScrollPane2.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane2.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        jPanel2.setBounds(new Rectangle(230, 10, 530, 245));
        jPanel2.setBorder(BorderFactory.createEtchedBorder(1));
        jPanel2.setLayout(xYLayout2);
        // This frame-level listener only prints key codes. Escape and F1 are handled by the
        // KeyEventDispatcher registered further down, which sees keys even when a child component
        // has focus.
        this.addKeyListener(new java.awt.event.KeyAdapter()
        {
            public void keyPressed(KeyEvent e) 
            {
                if (e.getKeyCode() == KeyEvent.VK_ENTER) 
                {
                    System.out.println("Enter key pressed");
                }
                if (e.getKeyCode() == KeyEvent.VK_CONTROL) 
                {
                    System.out.println("Ctrl key pressed");
                }
            }
        	
	        public void keyReleased(KeyEvent e)
	        {
	          this_keyReleased(e);
	        }
        });
        this.addWindowListener(new java.awt.event.WindowAdapter()
        {
	        public void windowClosing(WindowEvent e)
	        {
	          this_windowClosing(e);
	        }

	        // The dispatcher was already added in jbInit. Removing it first keeps it registered
	        // exactly once, whether or not it is still registered.
	        public void windowOpened(WindowEvent e)
	        {
	          KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(teclasDispatcher);
	          KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(teclasDispatcher);
	        }

	        // Runs after dispose(). Without this removal, the global focus manager would keep a
	        // reference to the dispatcher after the window is gone.
	        public void windowClosed(WindowEvent e)
	        {
	          KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(teclasDispatcher);
	        }
        });
        // jPanel2 is a grid of rows 25 px apart: code, description, stock row (available /
        // reserved / consigned), then five price rows with the taxed value at x=103 and the
        // untaxed value at x=253.
        jPanel2.add(jLabel116, new XYConstraints(333, 93, 100, 15));
        jPanel2.add(this.consignacion, new XYConstraints(438, 88, 75, 20));
        jPanel2.add(PrecioVenta5,new XYConstraints(253, 213, 75, 20));
        jPanel2.add(PrecioVenta4, new XYConstraints(253, 188, 75, 20));
        jPanel2.add(PrecioVenta3, new XYConstraints(253, 163, 75, 20));
        jPanel2.add(PrecioVenta2, new XYConstraints(253, 138, 75, 20));
        jPanel2.add(PrecioVenta1, new XYConstraints(253, 113, 75, 20));
        jPanel2.add(jLabel115, new XYConstraints(188, 118, 60, 15));
        jPanel2.add(jLabel114, new XYConstraints(188, 143, 60, 15));
        jPanel2.add(jLabel113, new XYConstraints(188, 168, 60, 15));
        jPanel2.add(jLabel112, new XYConstraints(188, 193, 60, 15));
        jPanel2.add(jLabel111, new XYConstraints(188, 218, 60, 15));
        jPanel2.add(jLabel110, new XYConstraints(3, 218, 100, 15));
        jPanel2.add(jLabel19, new XYConstraints(3, 193, 100, 15));
        jPanel2.add(jLabel17, new XYConstraints(3, 168, 95, 15));
        jPanel2.add(jLabel16, new XYConstraints(3, 143, 95, 15));
        jPanel2.add(jLabel13, new XYConstraints(3, 93, 70, 15));
        jPanel2.add(jLabel12, new XYConstraints(183, 93, 70, 15));
        jPanel2.add(jButton1, new XYConstraints(238, 3, 20, 20));
        jPanel2.add(jLabel18, new XYConstraints(3, 8, 75, 15));
        jPanel2.add(idProducto, new XYConstraints(103, 3, 130, 20));
        jPanel2.add(reservadas, new XYConstraints(253, 88, 75, 20));
        jPanel2.add(jLabel14, new XYConstraints(3, 33, 75, 15));
        jScrollPane2.getViewport().add(Descripcion, null);
        jPanel2.add(jScrollPane2, new XYConstraints(103, 28, 410, 55));
        jPanel2.add(Existencia, new XYConstraints(103, 88, 75, 20));
        jPanel2.add(PrecioVentaIva, new XYConstraints(103, 113, 75, 20));
        jPanel2.add(PrecioVentaIva2, new XYConstraints(103, 138, 75, 20));
        jPanel2.add(PrecioVentaIva3, new XYConstraints(103, 163, 75, 20));
        jPanel2.add(PrecioVentaIva4, new XYConstraints(103, 188, 75, 20));
        jPanel2.add(PrecioVentaIva5, new XYConstraints(103, 213, 75, 20));
        jPanel2.add(jLabel15, new XYConstraints(3, 118, 95, 15));
        jPanel2.add(jSeparator1, new XYConstraints(-132, -52, -1, -1));
        jScrollPane1.getViewport().add(jTable1, null);
        // Tab order is Existencias (lots), Kardex, Promociones, Pedidos, then Compras en Transito.
        jTabbedPane1.addTab("Existencias", jScrollPane1);
        jScrollPane3.getViewport().add(tablaKardex, null);
        jTabbedPane1.addTab("Movimientos (Kardex)", jScrollPane3);
        jTabbedPane1.addTab("Promociones", jScrollPane6);
        jTabbedPane1.addTab("Pedidos", jScrollPane5);
        jScrollPane6.getViewport().add(mym, null);
        jScrollPane5.getViewport().add(tablePedidos, null);
        jScrollPane4.getViewport().add(tableComprasTransito, null);
        jTabbedPane1.addTab("Compras en Transito", jScrollPane4);
        getContentPane().add(jTabbedPane1, null);
        getContentPane().add(jLabel2, null);
        getContentPane().add(btnAvanzar, null);
        getContentPane().add(btnRegresar, null);
        getContentPane().add(jLabel1, null);
        getContentPane().add(imagenFoto, null);
        getContentPane().add(jPanel2, null);
        getContentPane().add(jButton3, null);
        
        Descripcion.addFocusListener(new java.awt.event.FocusAdapter()
        {
	        public void focusGained(FocusEvent e)
	        {
	          Descripcion_focusGained(e);
	        }
        });
        Descripcion.addKeyListener(new java.awt.event.KeyAdapter()
        {
	        public void keyReleased(KeyEvent e)
	        {
	          Descripcion_keyReleased(e);
	        }
        });

        AbstractAction action = new AbstractAction() 
        {
			public void actionPerformed(ActionEvent ae) 
			{
		       
		    }
		};
		
		// Escape closes the window and F1 opens the product list while this window is active
		KeyboardFocusManager kfm = KeyboardFocusManager.getCurrentKeyboardFocusManager();
		// isActive() limits the handling to this window while it has focus. Returning false lets
		// every key event continue to its normal target, so the fields still receive the keys.
		kfm.addKeyEventDispatcher(teclasDispatcher = new KeyEventDispatcher()
		{ 
			public boolean dispatchKeyEvent(KeyEvent ke)
			{
				if(isActive())
				{
					if ((ke.getKeyCode() == KeyEvent.VK_ESCAPE) && (ke.getID() == KeyEvent.KEY_RELEASED))
					{
						// Goes through the same cleanup as the window's close button, not just
						// dispose().
						this_windowClosing(null);
					}
					if ((ke.getKeyCode() == KeyEvent.VK_F1) && (ke.getID() == KeyEvent.KEY_RELEASED))
					{
						jButton1.doClick();
					}
				}
				return false;
			}       	
		});
		
        imagenFoto.setCursor(this.getToolkit().createCustomCursor(cursorImage, hotspot, this.name));
        idProducto.setFont(new java.awt.Font("Tahoma", 0, 13));
        idProducto.setToolTipText("Presione F1 para ver la lista de productos");
        idProducto.addKeyListener(new KeyAdapter() 
        {
		  	public void keyReleased(KeyEvent e) 
		  	{
				idProducto_keyReleased(e);
		  	}
        });
       
        idProducto.setText("");
        idProducto.grabFocus();
        
        // Copies the image of whatever code idProducto holds when the menu item is chosen, not
        // necessarily the product currently displayed.
        ActionListener copiarImagenPortapapeles = new ActionListener() 
        {
            public void actionPerformed(ActionEvent actionEvent) 
            {
                new CopyImageToClipboard(conn,idProducto.getText());
            }
        };
        
        menuImagenCopy.addActionListener(copiarImagenPortapapeles);
        menuImagenCopy.setFont(new java.awt.Font("Tahoma", 0, 13));
        
        consignacion.setEditable(false);
        consignacion.setFont(new java.awt.Font("Tahoma", 0, 13));
        
        menuImagen.add(menuImagenCopy);
        
        // Hidden until the constructor finds promotions enabled.
        jScrollPane6.setVisible(false);
        mym.setVisible(false);
    }

    private void loadLotes()
    {
        try 
        {
            // Both vectors are emptied on every call, so the model never mixes lots from the
            // previous product.
            columns.removeAllElements();
            Nombrecolumns.removeAllElements();
            
            Nombrecolumns.add("Lote");
            Nombrecolumns.add("Fecha Vencimiento");
            Nombrecolumns.add("Existencias");
            
            // Relies on idTipoProducto having been filled by LoadOtherValues for the current
            // product. Item 0 of lotes is the "S/L" placeholder, not a lot.
            if(idTipoProducto.getText().equals("1"))
	        {
	        	// Only products of type "1" list lots; for any other type the table keeps its
	        	// headers and shows no rows.
	        	for(int i = 1;i < lotes.getItemCount();i++)
		        {
		        	columns.add(((beanLotes)lotes.getItemAt(i)).getLote());
		        	columns.add(((beanLotes)lotes.getItemAt(i)).getFechaVencimiento());
		        	columns.add(GeneralTools.FormatValue("#.##", ((beanLotes)lotes.getItemAt(i)).getExistencias()));
		        }	        		        		
	        }
	        // Setting the model again makes the JTable pick up the rebuilt vectors and headers;
	        // the widths then sum to 475 px.
	        jTable1.setModel(dataModel);
	        jTable1.getColumn(jTable1.getColumnName(0)).setPreferredWidth(160);
	        jTable1.getColumn(jTable1.getColumnName(1)).setPreferredWidth(160);
	        jTable1.getColumn(jTable1.getColumnName(2)).setPreferredWidth(155);
	        jTable1.setRowHeight(20);
	        jTable1.setFont(new java.awt.Font("Tahoma", 0, 13));
        } 
        catch (Exception e) 
        {
        	System.out.println(e);
        }
    }
    
    /**
     * Callers pass idProducto's text after LoadOtherValues has replaced it with the matched
     * product id, so a scanned barcode is already resolved when stock and lots are queried.
     */
    private void loadStock(String IdProducto)
    {    	
    	try 
        {
    		// Type "3" products show zero stock without querying the database. loadLotes still
    		// runs, but it lists nothing because the type is not "1".
    		if(idTipoProducto.getText().equals("3"))
            {
            	Existencia.setText("0");
            	reservadas.setText("0");
            }
            else
            {
            	Gt.loadStock(this.conn, IdProducto, FrameMain.IdSucursal, "", Existencia, reservadas,consignacion);
            	Gt.loadLotes(this.conn, idProducto.getText(), FrameMain.IdSucursal, lotes, "");
            	// Thousands separators are stripped before parsing; for example, "1,234.5" parses
            	// as 1234.5 and is reformatted with "#.##". If a field holds non-numeric text,
            	// parseDouble throws, the exception is printed and loadLotes is skipped, so the
            	// lots table keeps its earlier rows.
            	Existencia.setText(GeneralTools.FormatValue("#.##", Double.parseDouble(Existencia.getText().replaceAll(",", ""))));
            	reservadas.setText(GeneralTools.FormatValue("#.##", Double.parseDouble(reservadas.getText().replaceAll(",", ""))));      	            	
            }
		    loadLotes();
		} 
        catch (Exception e) 
        {
        	System.out.println(e);
		}    		
    }
    
    /**
     * Fills the price, description, family and image fields for the product whose id, main barcode
     * or alternate barcode equals Id. It also switches idProducto to that product's id and reloads
     * the kardex, in-transit, order and promotion tabs. If nothing matches, no field changes and
     * idTipoProducto keeps the previous product's type.
     */
    private void LoadOtherValues(String Id)
    {
        PreparedStatement    stmt = null;
        ResultSet rs = null;
        try
        {    
            String sql    = "";
            // Each price is raised by the product's extra percentage for this branch as returned
            // by obtenerProductoPorcentajeExtra. For example, a price of 100 with an extra of 10
            // becomes 100 × 1.10 = 110.
            sql = "SELECT a.ID_PRODUCTO, a.PRESENTACION,a.PRECIO_VENTA_1 * (1+obtenerProductoPorcentajeExtra(" + idSucursal.getText() + ",a.id_producto)/100) AS PRECIO_VENTA_1,a.PRECIO_VENTA_2 * (1+obtenerProductoPorcentajeExtra(" + idSucursal.getText() + ",a.id_producto)/100) AS PRECIO_VENTA_2,a.PRECIO_VENTA_3 * (1+obtenerProductoPorcentajeExtra(" + idSucursal.getText() + ",a.id_producto)/100) AS PRECIO_VENTA_3,a.PRECIO_VENTA_4 * (1+obtenerProductoPorcentajeExtra(" + idSucursal.getText() + ",a.id_producto)/100) AS PRECIO_VENTA_4,a.PRECIO_VENTA_5 * (1+obtenerProductoPorcentajeExtra(" + idSucursal.getText() + ",a.id_producto)/100) AS PRECIO_VENTA_5, ";
            sql = sql + "a.NOMBRE_PRODUCTO, a.DESCUENTO,a.GRAVADO,a.ID_PRODUCTO_FAMILIA,a.IMAGEN,a.ID_TIPO_PRODUCTO, EDITAR_DESCRIPCION, '' AS CODIGO_EQUIVALENTE ";
            // Matches the id, the product's own barcode, or a barcode in far_codigos_barra, and
            // only among active products.
            sql = sql + "FROM far_productos a WHERE (a.ID_PRODUCTO = ? OR a.CODIGO_BARRA = ?  OR a.ID_PRODUCTO = (SELECT cb.ID_PRODUCTO FROM far_codigos_barra cb WHERE CODIGO_BARRA = ?)) AND   a.ACTIVO = 'A' ";   
            System.out.println(sql);
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, Id);
            stmt.setString(2, Id);
            stmt.setString(3, Id);
            rs = stmt.executeQuery();
            
            int count = 0;
            
            double presentacion = 0;
            
            // If several rows match, each one overwrites the fields and reloads the tabs, so the
            // last row is what remains on screen.
            while(rs.next())
            {  
              presentacion = rs.getDouble("presentacion");
              idTipoProducto.setText(rs.getString("id_tipo_producto"));
              // Taxed price = untaxed price × (1 + Gt.IVA); for example, with Gt.IVA at 0.15, 110
              // becomes 126.5. Price 1 alone is first rounded to four decimals, stripped of commas
              // and reparsed before the final two-decimal formatting.
              PrecioVentaIva.setText(GeneralTools.FormatValue("#.##",Double.parseDouble(GeneralTools.FormatValue("#.####", rs.getDouble("precio_venta_1")).replaceAll(",", ""))*(Gt.IVA+1)));
              PrecioVentaIva2.setText(GeneralTools.FormatValue("#.##",rs.getDouble("precio_venta_2")*(Gt.IVA+1)));
              PrecioVentaIva3.setText(GeneralTools.FormatValue("#.##",rs.getDouble("precio_venta_3")*(Gt.IVA+1)));
              PrecioVentaIva4.setText(GeneralTools.FormatValue("#.##",rs.getDouble("precio_venta_4")*(Gt.IVA+1)));
              PrecioVentaIva5.setText(GeneralTools.FormatValue("#.##",rs.getDouble("precio_venta_5")*(Gt.IVA+1)));
              PrecioVenta1.setText(GeneralTools.FormatValue("#.##", Double.parseDouble(GeneralTools.FormatValue("#.####", rs.getDouble("precio_venta_1")).replaceAll(",", ""))));
              PrecioVenta2.setText(GeneralTools.FormatValue("#.##", rs.getDouble("precio_venta_2")));
              PrecioVenta3.setText(GeneralTools.FormatValue("#.##", rs.getDouble("precio_venta_3")));
              PrecioVenta4.setText(GeneralTools.FormatValue("#.##", rs.getDouble("precio_venta_4")));
              PrecioVenta5.setText(GeneralTools.FormatValue("#.##", rs.getDouble("precio_venta_5")));
              Descripcion.setText(rs.getString("Nombre_producto"));
              idFamilia.setText(rs.getString("id_producto_familia"));
              
              // Products without a stored image get the "no image" icon, so the previous product's
              // picture does not remain.
              if(rs.getBlob("imagen") != null)
              {
                  Gt.LoadImageToLabel(rs.getBlob("imagen"), imagenFoto);                  
              }
              else
              {
                  imagenFoto.setIcon(noImagen);
              }
              
              // Replacing what was typed (possibly a barcode) with the real id is what makes
              // listProductos.indexOf work for navigation and gives the later loaders and
              // loadStock the product id.
              idProducto.setText(rs.getString("id_producto"));
              consultaKardex.loadConsultaKardex(conn,idProducto.getText());
              consultaComprasEnTransito.loadTable(conn,idProducto.getText());
              consultaPedidos.loadConsultaPedidos(conn, idProducto.getText(),idSucursal.getText());
              // only created when promotions are enabled
              if(consultarMixAndMach != null)
              {
                  consultarMixAndMach.loadConsultaMixAndMach(conn, idProducto.getText(), idSucursal.getText());
              }
            }
            rs.close();
            stmt.close();
        }
        catch(Exception e)
        {
            System.out.println(e);
        }
        finally
        {
            try { if(rs != null) rs.close(); } catch(Exception e) { System.out.println(e); }
            try { if(stmt != null) stmt.close(); } catch(Exception e) { System.out.println(e); }
        }
    }
    
    private void this_windowClosing(WindowEvent e)
    {
        // Clears a few public fields and marks volverCargar as "No" before disposing. The dispose
        // in turn fires windowClosed, which removes the key dispatcher.
        Existencia.setText("");
        idProveedor.setText("");
        NombreProveedor.setText("");
        Ventana.setEnabled(true);
        volverCargar.setText("No");
        this.dispose();        
    }
    
    /**
     * Clears only the description, prices, stock and reserved fields. The image, consigned
     * quantity and tab tables keep their contents until the next successful lookup.
     */
    private void limpiarPantalla()
    {
    	Descripcion.setText("");
    	PrecioVentaIva.setText("");
        PrecioVentaIva2.setText("");
        PrecioVentaIva3.setText("");
        PrecioVentaIva4.setText("");
        PrecioVentaIva5.setText("");
        PrecioVenta1.setText("");
        PrecioVenta2.setText("");
        PrecioVenta3.setText("");
        PrecioVenta4.setText("");
        PrecioVenta5.setText("");
        Existencia.setText("");
        reservadas.setText("");
    }

    @Override
    public void actionPerformed(ActionEvent e) 
    {
    }
    
    /**
     * Enables all five price columns in the list dialog and clears its name and brand filters
     * before reloading it. When the dialog returns, whatever code idProducto then holds is looked
     * up, even if it is unchanged.
     */
    private void jButton1_actionPerformed(ActionEvent e) 
    {
    	lp.mostrarPrecio1 = "Si";
    	lp.mostrarPrecio2 = "Si";
    	lp.mostrarPrecio3 = "Si";
    	lp.mostrarPrecio4 = "Si";
    	lp.mostrarPrecio5 = "Si";
    	lp.nombreProducto.setText("");
    	lp.setNombreMarca("");
    	lp.LoadTable();
    	lp.setVisible(true);
    	limpiarPantalla();
        LoadOtherValues(idProducto.getText());
        loadStock(idProducto.getText());
    }
    
    private void Descripcion_focusGained(FocusEvent e) 
    {
    }

    private void imagenFoto_mouseClicked(MouseEvent e) 
    {
    	// Button 1 is the primary (left) button and opens the enlarged image. Any other button
    	// shows the popup with the clipboard copy option.
    	if(e.getButton() == 1)
        {           
            CatalogoProductosImagenZoom ct = new CatalogoProductosImagenZoom(new Frame(), "", true, conn, idProducto.getText());
            ct.setVisible(true);
        } 
        else 
        {
            menuImagen.show(e.getComponent(), e.getX(), e.getY());
        }
    }

    /**
     * Opens the branch stock dialog for the current code and description. It is refused with a
     * message when no code has been entered.
     */
    private void jButton3_actionPerformed(ActionEvent e) {
        if(idProducto.getText().length() == 0){
            Ap.GetMessage("Debe de seleccionar un producto.",1,"");
            return;
        }
        
        ListaProductosSalidaConsultaSucursales lps = 
            new ListaProductosSalidaConsultaSucursales
            (
                    new java.awt.Frame(),
                    "",
                    true,
                    conn,
                    idProducto.getText(),
                    this.Descripcion.getText(),
                    new JTextField(),new JTextField(),sucursalRemotaEnLinea
            );
        lps.setVisible(true);        
    }

    /**
     * Runs on key release, so idProducto already contains the typed character.
     */
    private void idProducto_keyReleased(KeyEvent e) {
        System.out.println(e.getKeyCode());
        if(e.getKeyCode() == KeyEvent.VK_F1)
        {
            jButton1.doClick();
        }
        else if(e.getKeyCode() == KeyEvent.VK_ENTER)
        {            
            // Text containing "*" is cut to what follows the first "*"; for example, "3*7501"
            // becomes "7501". No lookup happens until Enter is pressed again.
            if(idProducto.getText().indexOf("*") >= 0)
            {
                try
                {
                    idProducto.setText(idProducto.getText().substring(idProducto.getText().indexOf("*") + 1));
                } 
                catch(Exception e1) 
                {
                   Ap.GetMessage("Se produjo un error",1,"");
                   System.out.println(e1);
                }
            }            
            else
            {
                LoadOtherValues(idProducto.getText());
                loadStock(idProducto.getText());
            }            
        }
        else
        {
            // Any other key, including arrows or Shift, clears the displayed data so it never
            // stays paired with a code that is being edited.
            limpiarPantalla();
        }
    }
    
    private void insertarVentasPerdidas(double cantidad){
        String sql = "insert into far_operaciones_ventas_perdidas(id_producto,id_sucursal,fecha,cantidad)"+
                "values(?,"+FrameMain.IdSucursal+",'"+Gt.ObtenerFecha(0, conn)+"',"+cantidad+")";
        
        try
        {
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, idProducto.getText());
            stmt.executeUpdate();
            stmt.close();
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

    private void this_keyReleased(KeyEvent e) 
    {
    	System.out.println("iii");
    }

    /**
     * Drops the character before the caret. When Enter is pressed, that character is the line
     * break it just inserted.
     */
    private void Descripcion_keyReleased(KeyEvent e) {
        if(e.getKeyCode() == KeyEvent.VK_ENTER){
            int pos = Descripcion.getCaretPosition();
            // A caret at 0 means there is nothing to remove, and replaceRange would reject the
            // range -1..0.
            if(pos > 0)
            {
                Descripcion.replaceRange("", pos - 1, pos);
            }
        }
    }
    
    /**
     * Moves to the next id in listProductos. If the current code is not in the list (for example,
     * an unresolved barcode) or is the last entry, nothing happens. With [A, B, C] and B shown, C
     * is loaded.
     */
    private void btnAvanzar_actionPerformed(ActionEvent e) {
        int indice = listProductos.indexOf(idProducto.getText());
        if (indice >= 0 && (indice + 1 < listProductos.size()))
        {
            idProducto.setText(listProductos.get(indice + 1));
            LoadOtherValues(idProducto.getText());
            loadStock(idProducto.getText());
        }        
    }

    private void btnRegresar_actionPerformed(ActionEvent e) {
        // indice - 1 >= 0 also covers the not-found case (-1), so the first entry and unknown
        // codes do nothing.
        int indice = listProductos.indexOf(idProducto.getText());
        
        if (indice >= 0 && (indice - 1 >= 0))
        {
            idProducto.setText(listProductos.get(indice - 1));
            LoadOtherValues(idProducto.getText());
            loadStock(idProducto.getText());
        }
    }
    
    /**
     * Loads every active product id in id order into listProductos, adding to whatever it already
     * holds. Errors are shown as a message and leave the list partial or empty.
     */
    private void loadProductosOrden(Connection conn) {
        String sql            = "select id_producto from far_productos where activo = 'A' order by id_producto";
        PreparedStatement stmt = null;
        ResultSet         rs   = null;
        
        try 
        {
            stmt = conn.prepareStatement(sql);
            rs   = stmt.executeQuery();
            
            while (rs.next()) 
            {
                listProductos.add(rs.getString("id_producto"));
            }
        } 
        catch (Exception e) 
        {
            Ap.GetMessage(e.getMessage(),1,"");
        } 
        finally 
        {
            // The statement is closed before the result set; each close has its own catch, so a
            // failure in one does not prevent the other.
            if(stmt != null)
            {
                try
                { 
                    stmt.close(); 
                } 
                catch(Exception e){
                    Ap.GetMessage(e.getMessage(),1,""); 
                }
            }
            if(rs != null)
            {
                try
                { 
                    rs.close(); 
                } 
                catch(Exception e){
                    Ap.GetMessage(e.getMessage(),1,""); 
                }
            }
        }    
    }

    private void jButton2_actionPerformed(ActionEvent e) 
    {
    	if(idProducto.getText().trim().isEmpty())
    	{
    		Ap.GetMessage("Debe de seleccionar un producto.", 2, "");
    		return;
    	}
    	
    	if(promociones)
		{
			new ListaPreciosEnPromocion(conn, idProducto.getText(), Descripcion.getText()).setVisible(true);
		}
    }
}

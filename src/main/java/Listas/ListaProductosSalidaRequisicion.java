/*
 * Shows a modal dialog where the user looks up one product by code, sees its description, price
 * tiers, stock and picture, and adds it as a detail row of a requisition. Typing a code and
 * pressing Enter, or picking one from the search dialog, runs loadStock and LoadOtherValues, which
 * fill the on-screen fields and the inner Precios holder. Price buttons, the unit combo and the
 * two price fields keep the net and gross prices in step. AgregarProductos checks the entry, then
 * inserts one row through cargarVectorFactura, or one row per component through cargarCombo, sets
 * the caller's volverCargar field to "Si" and disposes the dialog. The text fields double as the
 * shared state between these steps, so a product must be loaded before adding.
 */
package Listas;

import Beans.beanFarProductoConversiones;

import Farmacias.FrameMain;

import Ficheros.CatalogoProductosImagenZoom;

import Permisos.SeguridadClase;

import Tools.ApplicationMessages;
import Tools.Combos;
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
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class ListaProductosSalidaRequisicion extends JDialog implements ActionListener{
	/**
	 * The constructor fills this from FrameMain.conn, not from its own conn parameter, and every
	 * query and insert here uses it.
	 */
	private Connection conn=null;
	public Object [] EncabezadosColumnas={"Codigo","Nombre"};
	public Object [][] data;
	Font Tahoma =new Font("Tahoma", Font.PLAIN, 11);
	public boolean SelectedItem=false;
	public JTextField idProveedor= new JTextField();
	public JTextField NombreProveedor= new JTextField();
	private JFrame Ventana = new JFrame();
	/**
	 * Branch id from FrameMain, kept apart from the idSucursal text field. It is passed to the
	 * minimum-price check, while stock lookups and inserts read the text field.
	 */
	String IdSucursal="";
	/**
	 * Receives id_tipo_producto of the loaded product. "3" forces the stock shown to 0 and keeps
	 * ultimo_precio out of the price choice, and "4" makes AgregarProductos expand the product
	 * into its combo components.
	 */
	public JTextField EsServicio = new JTextField();
    /**
     * Set to "Si" after an add and to "No" when the dialog closes without adding. The constructor
     * replaces it with the field the caller passes in, so the caller sees these values.
     */
    public JTextField volverCargar = new JTextField();
    public String idTipoOperacion = "";    
    private String idUsuario="";
    private JButton botonPrecio1 = new JButton();
    private long valor=System.currentTimeMillis();
	public JTextField reservadas = new JTextField();
    public JLabel imagenFoto = new JLabel();
    public Icon noImagen = new ImageIcon(getClass().getResource("Imagenes/sinImagen.png"));
    private Icon find = new ImageIcon(getClass().getResource("Imagenes/find.png"));
    private Icon Add = new ImageIcon(getClass().getResource("/Ventas/Imagenes/row_add.png"));
    private Icon sucursales = new ImageIcon(getClass().getResource("Imagenes/houses.png"));

    private JButton jButton3 = new JButton();
    public JTextField idProducto = new JTextField();
    private JLabel jLabel18 = new JLabel();
    private JButton jButton1 = new JButton();
    /**
     * Bound as ID_OPERACION of every detail row inserted by cargarVectorFactura.
     */
    public String idOperacion = "";
    /**
     * Running correlative for inserted rows. It starts at the caller's count, is pre-incremented
     * for each insert and decremented again if that insert fails.
     */
    public int cantidadItems = 0;
    private JLabel jLabel16 = new JLabel();
    public JTextField nombreSucursal = new JTextField();
    public JTextField idSucursal = new JTextField();
    private JTextField pingEquipo = new JTextField();
    /**
     * Each mostrarPrecioN flag enables price tier N when it equals "Si". Any other value shows
     * "0.00" on that tier's button. They are compared with equals, so they must not be null once a
     * product loads.
     */
    public String mostrarPrecio1 = null;
    public String mostrarPrecio2 = null;
    public String mostrarPrecio3 = null;
    public String mostrarPrecio4 = null;
    public String mostrarPrecio5 = null;
    public Vector columns = new Vector();
    public int numeroColumnas = 0;
    private JButton botonPrecio5 = new JButton();
    private JButton botonPrecio4 = new JButton();
    private JButton botonPrecio3 = new JButton();
    private JButton botonPrecio2 = new JButton();
    private JLabel jLabel17 = new JLabel();
    private JLabel jLabel19 = new JLabel();
    private JMenuItem menuImagenCopy = new JMenuItem("Copiar al Portapapeles");
    private JPopupMenu menuImagen = new JPopupMenu();
    private JTextField consignacion = new JTextField();
    private JLabel jLabel116 = new JLabel();
    private JTextField garantia = new JTextField();
    private JLabel jLabel110 = new JLabel();
    private JTabbedPane jTabbedPane1 = new JTabbedPane();
    private JPanel jPanel1 = new JPanel();
    private JScrollPane jScrollPane1 = new JScrollPane();
    private JTextArea descripcionLarga = new JTextArea();
    private JLabel jLabel112 = new JLabel();
    private JComboBox idUnidadVenta = new JComboBox();
    double presentacion = 0;
    private JLabel jLabel113 = new JLabel();
    private JTextField jTextField1 = new JTextField();
    /**
     * Holds the net tier prices of the loaded product so that a change of sale unit can rebuild
     * the price fields and buttons.
     */
    private Precios preciosConversion;
    /**
     * Decimal part of the format pattern used for listed client prices and for every Precios
     * output ("#." + "####").
     */
    private String decimales = "####";
    /**
     * Global key dispatcher built in jbInit. The windowClosed handler removes it, because the
     * focus manager would otherwise keep it after the dialog is gone.
     */
    private KeyEventDispatcher despachadorTeclas;
    
    public JTextField idTipoProducto= new JTextField();
    /**
     * Filled from PERMITIR_FACTURAR_MENOS_COSTO by LoadOtherValues. AgregarProductos calls equals
     * on it, so a product must have been loaded first.
     */
    public String permitirFacturarMenosCosto = null;
    private JPanel jPanel2 = new JPanel();
    private XYLayout xYLayout2 = new XYLayout();
    public JComboBox Gravado = new JComboBox();
    private JLabel jLabel111 = new JLabel();
    public JTextField Descuento = new JTextField();
    private JLabel jLabel13 = new JLabel();
    public JTextField Cantidad = new JTextField();
    private JLabel jLabel11 = new JLabel();
    private JLabel jLabel12 = new JLabel();
    public JButton jButton2 = new JButton();
    public JTextField Existencia = new JTextField();
    private Vector Unidades = new Vector();
    /**
     * Scratch row rebuilt by cargarVectorFactura for each insert. Slots: 0 quantity, 1
     * description, 2 discount, 3 price, 4 exempt total, 5 taxed total, 6 equivalent code, 7 empty,
     * 8 price again, 9 IVA rate, 10 family, 11 product, 12 unit id.
     */
    private Vector vectorFactura= new Vector();
    private JScrollPane jScrollPane2 = new JScrollPane();
    public JTextArea Descripcion = new JTextArea();
    private JLabel jLabel14 = new JLabel();
    public JTextField PrecioVenta = new JTextField();
    public JTextField PrecioVentaIva = new JTextField();
    /**
     * Gross price of the default tier for the loaded product. It is never laid out on screen, and
     * it serves as the reference price in validarPrecioMenor and cargarCombo.
     */
    public JTextField PrecioVentaIvaHidden=new JTextField();
    /**
     * PrecioVentaIva2 to 5 hold the gross prices of tiers 2 to 5 ("0.00" when a tier is hidden).
     * They are never added to the layout and are only read by the price checks and by cargarCombo.
     */
    public JTextField PrecioVentaIva2 = new JTextField();
    public JTextField PrecioVentaIva3 = new JTextField();
    public JTextField PrecioVentaIva4 = new JTextField();
    public JTextField PrecioVentaIva5 = new JTextField();
    public JTextField idFamilia= new JTextField();
    private JTextField codigoEquivalente = new JTextField();
    private JLabel jLabel15 = new JLabel();
    public String idCliente="";
    /**
     * Zoom cursor shown over the product picture, which opens an enlarged view when clicked.
     */
    private Image cursorImage = new ImageIcon(getClass().getResource("/Ficheros/Imagenes/zoom_in_custom.png")).getImage();
    private Point hotspot = new Point(0, 0);
    private String name = "My Cursor";    
	/**
	 * Product search dialog. It is built at field initialisation with the idProducto and
	 * PrecioVentaIva fields, and both are declared above, so they already exist when passed.
	 * jButton1 reloads the product from idProducto once this dialog closes.
	 */
	ListaProductosSalidaConCodigoBusqueda lp = new ListaProductosSalidaConCodigoBusqueda(new Frame(), "", true,idProducto,PrecioVentaIva);
    /**
     * Permission checker. Option "22" is asked before accepting a price below cost or below the
     * minimum, and option "430" unlocks the discount field.
     */
    private SeguridadClase s= new SeguridadClase();
    DefaultTableModel dtm = new DefaultTableModel();
    ApplicationMessages Ap = new ApplicationMessages();
    DbErrors De = new DbErrors();
    GeneralTools Gt = new GeneralTools();
	
	public ListaProductosSalidaRequisicion(Frame parent, String title, boolean modal,Connection conn, String idTipoOperacion,JTextField volverCargar,String idCliente, String idOperacion, int cantidadItems, String mostrarPrecio1, String mostrarPrecio2, String mostrarPrecio3, String mostrarPrecio4, String mostrarPrecio5) {
	super(parent, title, modal);
          try
          {
            // Session values come from FrameMain, so the dialog always works on the logged-in
            // user's connection and branch.
            this.conn = FrameMain.conn;        
            idUsuario=FrameMain.idUsuario;
            IdSucursal=FrameMain.IdSucursal;
            idSucursal.setText(FrameMain.IdSucursal);
            nombreSucursal.setText(FrameMain.NombreSucursal);
            this.mostrarPrecio1 = mostrarPrecio1;
            this.mostrarPrecio2 = mostrarPrecio2;
            this.mostrarPrecio3 = mostrarPrecio3;
            this.mostrarPrecio4 = mostrarPrecio4;
            this.mostrarPrecio5 = mostrarPrecio5;
            this.cantidadItems = cantidadItems;
            this.idOperacion = idOperacion;
            // An empty client id becomes "0", because setNumero turns it into a BigDecimal and an
            // empty string would not parse.
            if(idCliente.equals("")){
            this.idCliente = "0";
            }else{
            this.idCliente = idCliente;
            }
            this.idTipoOperacion = idTipoOperacion;              
            setIconImage(GeneralTools.iconoWifin);
            preciosConversion = new Precios();
            // jbInit must build the components before ValidarDesc and centerFrame. ValidarDesc
            // also needs conn and idUsuario, which are set above.
            jbInit();
            setResizable(false);
            ValidarDesc();
            Gt.centerFrame(this);
            this.volverCargar=volverCargar;
            
            // Without the guarantees module the guarantee field is hidden and preset to "0", so it
            // starts out numeric for setNumero.
            if (!FrameMain.permisoModulos.isModuloGarantias()) {
                jLabel110.setVisible(false);
                garantia.setVisible(false);
                garantia.setText("0");
            }            
            
          }
          catch (Exception e) {
              // Any failure is only printed, so the dialog can still open with some setup steps
              // not done.
              e.printStackTrace();
          }
	}

    private void jbInit() throws Exception {
        PrecioVenta.addKeyListener(new
                java.awt.event.KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                PrecioVenta_keyReleased(e);
            }
        });
        // Null layout: every top-level component is placed by the setBounds calls below. The
        // fields inside jPanel2 use XYLayout coordinates instead.
        this.getContentPane().setLayout(null);
        this.setSize(new Dimension(717, 379));
        this.setTitle("Lista de Productos");
        jButton3.setText("Consultar en Sucursales");
        jButton3.setFont(new java.awt.Font("Tahoma", 0, 13));
        jButton3.setIcon(sucursales);
        jButton3.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton3.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton3.setMargin(new Insets(1, 2, 1, 2));
        jButton3.setBounds(new Rectangle(5, 285, 220, 60));
        jButton3.addActionListener(new
                java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton3_actionPerformed(e);
            }
        });
        imagenFoto.setBorder(BorderFactory.createLineBorder(Color.black, 1));
        imagenFoto.setBounds(new Rectangle(5, 10, 220, 220));
        imagenFoto.setHorizontalAlignment(SwingConstants.CENTER);
        imagenFoto.addMouseListener(new
                java.awt.event.MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                imagenFoto_mouseClicked(e);
            }
        });
        reservadas.setFont(new java.awt.Font("Tahoma", 0, 13));
        reservadas.setEditable(false);
        PrecioVentaIva.setFont(new java.awt.Font("Tahoma", 0, 13));
        PrecioVentaIva.addKeyListener(new
                java.awt.event.KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                PrecioVentaIva_keyReleased(e);
            }
        });
        jLabel15.setText("Precio:");
        jLabel15.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel113.setText("U. x Presnt:");
        jLabel113.setFont(new java.awt.Font("Tahoma", 0, 13));
        jTextField1.setEditable(false);
        jLabel112.setText("Uni Venta:");
        jLabel112.setFont(new java.awt.Font("Tahoma", 0, 13));
        idUnidadVenta.addActionListener(new
                java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                idUnidadVenta_actionPerformed(e);
            }
        });
        descripcionLarga.setWrapStyleWord(true);
        descripcionLarga.setLineWrap(true);
        descripcionLarga.setFont(new java.awt.Font("Tahoma", 0, 13));
        descripcionLarga.addKeyListener(new
                java.awt.event.KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                descripcionLarga_keyReleased(e);
            }
        });
        jPanel1.setBounds(new Rectangle(5, 235, 220, 45));
        jPanel1.setBorder(BorderFactory.createLineBorder(SystemColor.windowText,
                1));
        jPanel1.setBackground(SystemColor.window);
        jScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        jTabbedPane1.setBounds(new Rectangle(230, 10, 475, 270));
        jTabbedPane1.setFont(new java.awt.Font("Tahoma", 0, 13));
        jTabbedPane1.setFocusable(false);
        garantia.setFont(new java.awt.Font("Tahoma", 0, 13));
        garantia.addKeyListener(new
                java.awt.event.KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                garantia_keyReleased(e);
            }
        });
        jLabel110.setText("Garantia:");
        jLabel110.setFont(new java.awt.Font("Tahoma", 0, 13));
        consignacion.setEditable(false);
        jLabel116.setText("Consignación:");
        jLabel116.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel19.setText("Reservadas:");
        jLabel19.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel17.setText("Existencia:");
        jLabel17.setFont(new java.awt.Font("Tahoma", 0, 13));
        botonPrecio5.setText("0.00");
        botonPrecio5.setFont(new java.awt.Font("Tahoma", 0, 13));
        botonPrecio5.setMargin(new Insets(2, 2, 2, 2));
        botonPrecio5.addActionListener(new
                java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                botonPrecio5_actionPerformed(e);
            }
        });
        botonPrecio4.setText("0.00");
        botonPrecio4.setFont(new java.awt.Font("Tahoma", 0, 13));
        botonPrecio4.setMargin(new Insets(2, 2, 2, 2));
        botonPrecio4.addActionListener(new
                java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                botonPrecio4_actionPerformed(e);
            }
        });
        botonPrecio3.setText("0.00");
        botonPrecio3.setFont(new java.awt.Font("Tahoma", 0, 13));
        botonPrecio3.setMargin(new Insets(2, 2, 2, 2));
        botonPrecio3.addActionListener(new
                java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                botonPrecio3_actionPerformed(e);
            }
        });
        botonPrecio2.setText("0.00");
        botonPrecio2.setFont(new java.awt.Font("Tahoma", 0, 13));
        botonPrecio2.setMargin(new Insets(2, 2, 2, 2));
        botonPrecio2.addActionListener(new
                java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                botonPrecio2_actionPerformed(e);
            }
        });
        botonPrecio1.setText("0.00");
        botonPrecio1.setFont(new java.awt.Font("Tahoma", 0, 13));
        botonPrecio1.setMargin(new Insets(2, 2, 2, 2));
        botonPrecio1.addActionListener(new
                java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                botonPrecio1_actionPerformed(e);
            }
        });
        nombreSucursal.setEditable(false);
        nombreSucursal.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel16.setText("Bodega:");
        jLabel16.setFont(new java.awt.Font("Tahoma", 0, 13));
        jButton1.setIcon(find);
        jButton1.addActionListener(new
                java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton1_actionPerformed(e);
            }
        });
        jLabel18.setText("Codigo:");
        jLabel18.setFont(new java.awt.Font("Tahoma", 0, 13));
        PrecioVenta.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel14.setText("Descripcion:");
        jLabel14.setFont(new java.awt.Font("Tahoma", 0, 13));
        Descripcion.setLineWrap(true);
        Descripcion.setWrapStyleWord(true);
        Descripcion.setFont(new java.awt.Font("Tahoma", 0, 13));
        jButton2.setText("Agregar a Factura");
        jButton2.setFont(new java.awt.Font("Tahoma", 0, 13));
        jButton2.addActionListener(new
                java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton2_actionPerformed(e);
            }
        });
        Existencia.setFont(new java.awt.Font("Tahoma", 0, 13));
        Existencia.setEditable(false);
        jScrollPane2.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane2.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        jLabel12.setText("Sin IVA:");
        jLabel12.setFont(new java.awt.Font("Tahoma", 0, 13));
        Gravado.setFont(new java.awt.Font("Tahoma", 0, 13));
        Gravado.addKeyListener(new
                java.awt.event.KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                Gravado_keyReleased(e);
            }
        });
        jLabel111.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel111.setText("Gravado:");
        Descuento.setFont(new java.awt.Font("Tahoma", 0, 13));
        Descuento.setText("0");
        Descuento.setEditable(false);
        Descuento.addKeyListener(new
                java.awt.event.KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                Descuento_keyReleased(e);
            }
        });
        Descuento.addActionListener(new
                java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
            }
        });
        jLabel13.setText("Descuento:");
        jLabel13.setFont(new java.awt.Font("Tahoma", 0, 13));
        Cantidad.setFont(new java.awt.Font("Tahoma", 0, 13));
        Cantidad.addKeyListener(new
                java.awt.event.KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                Unidades_keyReleased(e);
            }
        });
        jLabel11.setText("Cantidad:");
        jLabel11.setFont(new java.awt.Font("Tahoma", 0, 13));
        jPanel2.setBorder(BorderFactory.createEtchedBorder(1));
        jPanel2.setLayout(xYLayout2);
        // Key listener on the dialog itself. It only writes trace output, and the working
        // shortcuts go through despachadorTeclas.
        this.addKeyListener(new
                java.awt.event.KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                if(e.getKeyCode() == KeyEvent.VK_ENTER){
                    System.out.println("Enter key pressed");
                }
                if(e.getKeyCode() == KeyEvent.VK_CONTROL){
                    System.out.println("Ctrl key pressed");
                }
            }

            public void keyReleased(KeyEvent e) {
                this_keyReleased(e);
            }
        });
        // Closing the window resets the fields and disposes the dialog. Disposing fires
        // windowClosed, which unregisters the global key dispatcher.
        this.addWindowListener(new
                java.awt.event.WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                this_windowClosing(e);
            }

            public void windowClosed(WindowEvent e) {
                KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(despachadorTeclas);
            }
        });
        // Item order matters: "Si" is index 0 and "No" is index 1. cargarVectorFactura tests index
        // 1 to put the total in the exempt column.
        Gravado.addItem("Si");
        Gravado.addItem("No");
        jPanel2.add(jTextField1, new XYConstraints(378, 88, 85, 20));
        jPanel2.add(jLabel113, new XYConstraints(303, 93, 70, 15));
        jPanel2.add(idUnidadVenta, new XYConstraints(73, 88, 225, 20));
        jPanel2.add(jLabel112, new XYConstraints(3, 93, 70, 15));
        jPanel2.add(jLabel110, new XYConstraints(303, 118, 60, 15));
        jPanel2.add(garantia, new XYConstraints(378, 113, 85, 20));
        jPanel2.add(jLabel116, new XYConstraints(303, 193, 100, 15));
        jPanel2.add(consignacion, new XYConstraints(388, 188, 75, 20));
        jPanel2.add(jLabel19, new XYConstraints(153, 193, 80, 15));
        jPanel2.add(jLabel17, new XYConstraints(3, 193, 70, 15));
        jPanel2.add(botonPrecio1, new XYConstraints(73, 163, 70, 20));
        jPanel2.add(botonPrecio2, new XYConstraints(148, 163, 70, 20));
        jPanel2.add(botonPrecio3, new XYConstraints(223, 163, 70, 20));
        jPanel2.add(botonPrecio4, new XYConstraints(298, 163, 70, 20));
        jPanel2.add(botonPrecio5, new XYConstraints(373, 163, 70, 20));
        jPanel2.add(nombreSucursal, new XYConstraints(73, 213, 390, 20));
        jPanel2.add(jLabel16, new XYConstraints(3, 218, 70, 15));
        jPanel2.add(jButton1, new XYConstraints(228, 3, 20, 20));
        jPanel2.add(jLabel18, new XYConstraints(3, 8, 75, 15));
        jPanel2.add(idProducto, new XYConstraints(73, 3, 150, 20));
        jPanel2.add(reservadas, new XYConstraints(223, 188, 75, 20));
        jPanel2.add(jLabel14, new XYConstraints(3, 33, 75, 15));
        jScrollPane2.getViewport().add(Descripcion, null);
        jPanel2.add(jScrollPane2, new XYConstraints(73, 28, 390, 55));
        jPanel2.add(Existencia, new XYConstraints(73, 188, 75, 20));
        jPanel2.add(jLabel11, new XYConstraints(3, 118, 70, 15));
        jPanel2.add(Cantidad, new XYConstraints(73, 113, 75, 20));
        jPanel2.add(jLabel13, new XYConstraints(153, 118, 65, 15));
        jPanel2.add(Descuento, new XYConstraints(223, 113, 75, 20));
        jPanel2.add(jLabel111, new XYConstraints(303, 143, 55, 15));
        jPanel2.add(Gravado, new XYConstraints(378, 138, 85, 20));
        jPanel2.add(PrecioVenta, new XYConstraints(223, 138, 75, 20));
        jPanel2.add(jLabel12, new XYConstraints(153, 143, 80, 15));
        jPanel2.add(PrecioVentaIva, new XYConstraints(73, 138, 75, 20));
        jPanel2.add(jLabel15, new XYConstraints(3, 143, 60, 15));
        jTabbedPane1.addTab("Datos del Producto", jPanel2);
        jScrollPane1.getViewport().add(descripcionLarga, null);
        jTabbedPane1.addTab("Descripcion Larga", jScrollPane1);
        getContentPane().add(jPanel1,null);
        getContentPane().add(jTabbedPane1, null);
        getContentPane().add(imagenFoto, null);
        getContentPane().add(jButton2, null);
        getContentPane().add(jButton3, null);
        // Underlines the first letter of the label and sets Alt+A as the mnemonic, so the add
        // button works from the keyboard.
        jButton2.setText(Gt.underlineString("Agregar", 1));
        jButton2.setMnemonic('A');
        jButton2.setIcon(Add);
        jButton2.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton2.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton2.setMargin(new Insets(1, 2, 1, 2));
        jButton2.setBounds(new Rectangle(230, 285, 475, 60));
        Descripcion.addFocusListener(new
                java.awt.event.FocusAdapter() {
            public void focusGained(FocusEvent e) {
                Descripcion_focusGained(e);
            }
        });
        Descripcion.addKeyListener(new
                java.awt.event.KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                Descripcion_keyReleased(e);
            }
        });
        Descuento.addFocusListener(new
                java.awt.event.FocusAdapter() {
            public void focusGained(FocusEvent e) {
                Descuento_focusGained(e);
            }
        });
        Cantidad.addFocusListener(new
                java.awt.event.FocusAdapter() {
            public void focusGained(FocusEvent e) {
                Cantidad_focusGained(e);
            }
        });
        PrecioVentaIva.addFocusListener(new
                java.awt.event.FocusAdapter() {
            public void focusGained(FocusEvent e) {
                PrecioVentaIva_focusGained(e);
            }
        });

        AbstractAction AASalir = new AbstractAction() {
            public void actionPerformed(ActionEvent ae) {
            }
        };

        KeyboardFocusManager kfm = KeyboardFocusManager.getCurrentKeyboardFocusManager();
        // Registered with the global focus manager, so it sees keys for every window. isActive()
        // limits it to the time this dialog has focus, and it is removed once the dialog is
        // disposed. Escape closes the dialog and F1 opens the product search. Returning
        // false lets the key reach the focused component as well.
        despachadorTeclas = new KeyEventDispatcher() {
          @Override
          public boolean dispatchKeyEvent(KeyEvent ke) {
            if(isActive()){
              if(ke.getKeyCode() == KeyEvent.VK_ESCAPE && ke.getID() == KeyEvent.KEY_RELEASED){
                this_windowClosing(null);
              }

              if(ke.getKeyCode() == KeyEvent.VK_F1 && ke.getID() == KeyEvent.KEY_RELEASED){
                  jButton1.doClick();
              }

            }

            return false;
          }
        };
        kfm.addKeyEventDispatcher(despachadorTeclas);

        // Custom cursor with its hotspot at the top-left corner, shown while the mouse is over the
        // picture.
        imagenFoto.setCursor(getToolkit().createCustomCursor(cursorImage, hotspot, name));

        idProducto.setFont(new java.awt.Font("Tahoma", 0, 13));
        idProducto.setToolTipText("Presione F1 para ver la lista de productos");
        // Code field: F1 opens the search, Enter loads the code (or the "quantity*code" form), and
        // any other key clears the previous product's data.
        idProducto.addKeyListener(new
                java.awt.event.KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                idProducto_keyReleased(e);
            }
        });

        // Context-menu action that copies the current product's picture to the clipboard by
        // product id.
        ActionListener copiarImagenPortapapeles = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                new CopyImageToClipboard(conn, idProducto.getText());
            }
        };

        menuImagenCopy.addActionListener(copiarImagenPortapapeles);
        menuImagenCopy.setFont(new java.awt.Font("Tahoma", 0, 13));
        menuImagen.add(menuImagenCopy);
    }
    public void actionPerformed(ActionEvent e) {
    }
    
    public void keyPressed(KeyEvent evt){  
		
	}
	public void keyReleased(KeyEvent evt) {
		System.out.println("lii:"+evt.getKeyCode());
	}
	public void keyTyped(KeyEvent evt) { }	
    
	/**
	 * Writes existence, reserved and consignment quantities for the given product in the branch
	 * shown in idSucursal. It is also called per combo component, so it overwrites the main
	 * product's figures. Errors are only printed.
	 */
	private void loadStock(String IdProducto){
		try
		{
			Gt.loadStock(conn, IdProducto, idSucursal.getText(), Existencia, reservadas, consignacion);
		}
		catch ( Exception e )
		{
			System.out.println(e);
		}
	}
	
	/**
	 * Fills the form for one active product. The parameters bind, in order, the branch for the
	 * scheduled discount, the client id three times (equivalent code, default tier, listed price)
	 * and the product id resolved from the typed code. If no row matches, nothing is set and the
	 * fields keep whatever the caller left in them.
	 */
	private void LoadOtherValues(String Id)
	{
	   PreparedStatement stmt = null;
	   try
	   {
	       String sql ="SELECT a.GARANTIA,a.ID_PRODUCTO,a.PERMITIR_FACTURAR_MENOS_COSTO, a.PRESENTACION,a.PRECIO_VENTA_1,a.PRECIO_VENTA_2,a.PRECIO_VENTA_3,a.PRECIO_VENTA_4, a.PRECIO_VENTA_5, a.NOMBRE_PRODUCTO, a.descuento, obtenerDescuentoProducto(?,a.id_producto) as descuento_programado,a.GRAVADO,a.ID_PRODUCTO_FAMILIA,a.IMAGEN,a.ID_TIPO_PRODUCTO, EDITAR_DESCRIPCION, NULL AS ULTIMO_PRECIO, (SELECT CODIGO FROM  far_productos_clientes b WHERE a.ID_PRODUCTO = b.ID_PRODUCTO AND b.ID_CLIENTE = ?) CODIGO_EQUIVALENTE, (SELECT b.PRECIO_PREDETERMINADO FROM far_clientes a, far_clientes_tipos b WHERE a.ID_TIPO_CLIENTE = b.ID_TIPO_CLIENTE AND a.ID_CLIENTE = ?) AS PRECIO_PREDETERMINADO, obtenerPrecioCliente(?,a.id_producto) as precio_cliente_listado from far_productos a where  a.id_producto = ? AND a.ACTIVO = 'A' ";
           System.out.println(sql);
	       stmt = conn.prepareStatement(sql);
	       setNumero(stmt, 1, idSucursal.getText());
	       setNumero(stmt, 2, idCliente);
	       setNumero(stmt, 3, idCliente);
	       setNumero(stmt, 4, idCliente);
	       stmt.setString(5, Gt.getProductosPorCodigos(conn, Id));
           ResultSet rs = stmt.executeQuery();
		   int count = 0;
		   double presentacion = 0;
		   // Reloads the sale-unit combo for the code still in idProducto, before idProducto is
		   // overwritten with the database id further down.
		   while (rs.next()){
                Combos.getUnidadesMedidaVenta(conn, idUnidadVenta, idProducto.getText());
		    idTipoProducto.setText(rs.getString("id_tipo_producto"));
		    EsServicio.setText(rs.getString("id_tipo_producto"));
		    garantia.setText(rs.getString("garantia"));
                // Tier 1, when shown, becomes the default price. Later tiers only take over while
                // PrecioVentaIva is still 0, so the first enabled tier with a non-zero price wins.
                // Example with IVA 0.13: tier 1 hidden, tier 2 = 8, giving PrecioVenta 8 and
                // PrecioVentaIva 9.04.
                if (mostrarPrecio1.equals("Si")) {
                    if(rs.getString("ultimo_precio") != null && ! idCliente.equals("1") && ! EsServicio.getText().equals("3")){
                        PrecioVenta.setText( GeneralTools.FormatValue("#.####", (rs.getDouble("ultimo_precio")/(Gt.IVA+1) )));
                    }else{
                        PrecioVenta.setText(GeneralTools.FormatValue("#.####", rs.getDouble("precio_venta_1")));
                    }
			    // Gross price derived from the net one: with IVA 0.13, a net 10 gives 11.3. Commas
			    // are stripped before parsing because FormatValue output may contain them.
			    PrecioVentaIva.setText(GeneralTools.FormatValue("#.####",Double.parseDouble(PrecioVenta.getText().replaceAll(",","")) * (Gt.IVA+1) ));
                    botonPrecio1.setText(GeneralTools.FormatValue("#.####", Double.parseDouble(PrecioVenta.getText().replaceAll(",","")) * (Gt.IVA + 1)));
                    // The hidden reference takes tier 1's own gross price, independent of the
                    // choice of net price above.
                    PrecioVentaIvaHidden.setText(GeneralTools.FormatValue("#.####",rs.getDouble("precio_venta_1") * (Gt.IVA+1) ));
		    }else{
                    PrecioVenta.setText("0.00");
			    PrecioVentaIva.setText("0.00");
                    PrecioVentaIvaHidden.setText("0.00");
                    botonPrecio1.setText("0.00");
                }
                if (mostrarPrecio2.equals("Si")) {
			    PrecioVentaIva2.setText(GeneralTools.FormatValue("#.####",rs.getDouble("precio_venta_2") * (Gt.IVA+1) ));
                    botonPrecio2.setText(GeneralTools.FormatValue("#.####", rs.getDouble("precio_venta_2") * (Gt.IVA + 1)));
                    // Only fills the default when no earlier tier set a non-zero gross price. The
                    // button and hidden field for this tier are set in any case.
                    if(Double.parseDouble(PrecioVentaIva.getText().replaceAll(",","")) == 0){
				    if(rs.getString("ultimo_precio") != null && ! idCliente.equals("1") && ! EsServicio.getText().equals("3")){
                            PrecioVenta.setText( GeneralTools.FormatValue("#.####", (rs.getDouble("ultimo_precio")/(Gt.IVA+1) )));
				    }else{
                            PrecioVenta.setText(GeneralTools.FormatValue("#.####", rs.getDouble("precio_venta_2")));
				    }
					PrecioVentaIva.setText(GeneralTools.FormatValue("#.####",Double.parseDouble(PrecioVenta.getText().replaceAll(",","")) * (Gt.IVA+1) ));
                        PrecioVentaIvaHidden.setText(PrecioVentaIva.getText());
				}
		    }else{
                    PrecioVentaIva2.setText("0.00");
                    botonPrecio2.setText("0.00");
                }
                if (mostrarPrecio3.equals("Si")) {
			    PrecioVentaIva3.setText(GeneralTools.FormatValue("#.####",rs.getDouble("precio_venta_3") * (Gt.IVA+1) ));
                    botonPrecio3.setText(GeneralTools.FormatValue("#.####", rs.getDouble("precio_venta_3") * (Gt.IVA + 1)));
                    if(Double.parseDouble(PrecioVentaIva.getText().replaceAll(",","")) == 0){
				    if(rs.getString("ultimo_precio") != null && ! idCliente.equals("1") && ! EsServicio.getText().equals("3")){
                            PrecioVenta.setText( GeneralTools.FormatValue("#.####", (rs.getDouble("ultimo_precio")/(Gt.IVA+1) )));
				    }else{
                            PrecioVenta.setText(GeneralTools.FormatValue("#.####", rs.getDouble("precio_venta_3")));
				    }
					PrecioVentaIva.setText(GeneralTools.FormatValue("#.####",Double.parseDouble(PrecioVenta.getText().replaceAll(",","")) * (Gt.IVA+1) ));
                        PrecioVentaIvaHidden.setText(PrecioVentaIva.getText());
				}
		    }else{
                    PrecioVentaIva3.setText("0.00");
                    botonPrecio3.setText("0.00");
                }
                if (mostrarPrecio4.equals("Si")) {
			    PrecioVentaIva4.setText(GeneralTools.FormatValue("#.####",rs.getDouble("precio_venta_4") * (Gt.IVA+1) ));
                    botonPrecio4.setText(GeneralTools.FormatValue("#.####", rs.getDouble("precio_venta_4") * (Gt.IVA + 1)));
                    if(Double.parseDouble(PrecioVentaIva.getText().replaceAll(",","")) == 0){
				    if(rs.getString("ultimo_precio") != null && ! idCliente.equals("1") && ! EsServicio.getText().equals("3")){
                            PrecioVenta.setText( GeneralTools.FormatValue("#.####", (rs.getDouble("ultimo_precio")/(Gt.IVA+1) )));
				    }else{
                            PrecioVenta.setText(GeneralTools.FormatValue("#.####", rs.getDouble("precio_venta_4")));
				    }
					PrecioVentaIva.setText(GeneralTools.FormatValue("#.####",Double.parseDouble(PrecioVenta.getText().replaceAll(",","")) * (Gt.IVA+1) ));
                        PrecioVentaIvaHidden.setText(PrecioVentaIva.getText());
				}
		    }else{
                    PrecioVentaIva4.setText("0.00");
                    botonPrecio4.setText("0.00");
                }
                if (mostrarPrecio5.equals("Si")) {
			    PrecioVentaIva5.setText(GeneralTools.FormatValue("#.####",rs.getDouble("precio_venta_5") * (Gt.IVA+1) ));
                    botonPrecio5.setText(GeneralTools.FormatValue("#.####", rs.getDouble("precio_venta_5") * (Gt.IVA + 1)));
                    if(Double.parseDouble(PrecioVentaIva.getText().replaceAll(",","")) == 0){
				    if(rs.getString("ultimo_precio") != null && ! idCliente.equals("1") && ! EsServicio.getText().equals("3")){
                            PrecioVenta.setText( GeneralTools.FormatValue("#.####", (rs.getDouble("ultimo_precio")/(Gt.IVA+1) )));
				    }else{
                            PrecioVenta.setText(GeneralTools.FormatValue("#.####", rs.getDouble("precio_venta_5")));
				    }
					PrecioVentaIva.setText(GeneralTools.FormatValue("#.####",Double.parseDouble(PrecioVenta.getText().replaceAll(",","")) * (Gt.IVA+1) ));
                        PrecioVentaIvaHidden.setText(PrecioVentaIva.getText());
				}
		    }else{
                    PrecioVentaIva5.setText("0.00");
                    botonPrecio5.setText("0.00");
                }
                // Slot 0 receives the current net PrecioVenta value. Slots 1 to 5 receive the
                // button prices, with IVA removed by setPrecio.
                preciosConversion.setPrecioSinIVASelected(GeneralTools.stringToDouble(PrecioVenta));
                // The buttons hold gross prices, and setPrecio divides by 1 + IVA to store them
                // net. Slot 0 is taken before the client default tier and the listed price further
                // down change the fields, so a later unit change starts from this value.
                preciosConversion.setPrecio(1, Double.parseDouble(botonPrecio1.getText().replaceAll(",", "")));
                preciosConversion.setPrecio(2, Double.parseDouble(botonPrecio2.getText().replaceAll(",", "")));
                preciosConversion.setPrecio(3, Double.parseDouble(botonPrecio3.getText().replaceAll(",", "")));
                preciosConversion.setPrecio(4, Double.parseDouble(botonPrecio4.getText().replaceAll(",", "")));
                preciosConversion.setPrecio(5, Double.parseDouble(botonPrecio5.getText().replaceAll(",", "")));
				Descripcion.setText(rs.getString("Nombre_producto"));
				descripcionLarga.setText(rs.getString("Nombre_producto"));
				permitirFacturarMenosCosto = rs.getString("PERMITIR_FACTURAR_MENOS_COSTO");
                // A non-zero scheduled discount from obtenerDescuentoProducto takes precedence
                // over the product's own discount.
                Descuento.setText(GeneralTools.FormatValue("#.#####", rs.getDouble("Descuento_programado") == 0 ? rs.getDouble("Descuento") : rs.getDouble("Descuento_programado")));
				
				Gravado.setSelectedItem(rs.getString("gravado"));
				idFamilia.setText(rs.getString("id_producto_familia"));                
				   
				// Shows the stored picture, or the placeholder icon when the column is null.
				if(rs.getBlob("imagen") !=null){
					Gt.LoadImageToLabel(rs.getBlob("imagen"),imagenFoto);
				}else{
					imagenFoto.setIcon(noImagen);
				}
				// Services (type "3") always show zero existence, whatever loadStock wrote.
				if(EsServicio.getText().equals("3")){
					Existencia.setText("0");
				}
				
				// Products flagged for it let the user edit the description, and focus jumps there
				// so it can be typed at once.
				if (rs.getString("editar_descripcion").equals("Si")) {
				    Descripcion.setEditable(true);
				    Descripcion.setSelectionStart(0);
					Descripcion.grabFocus();
				}else{
				    Descripcion.setEditable(false);
				}
				
				System.out.println("entro");
				idProducto.setText(rs.getString("id_producto"));
				
				// The client type's default tier, 1 to 5, is applied by pressing that tier's
				// button handler, which replaces the gross price and recomputes the net one.
				if(rs.getInt("precio_predeterminado") == 1){
				    botonPrecio1_actionPerformed(null);
				}
				
				if(rs.getInt("precio_predeterminado") == 2){
				    botonPrecio2_actionPerformed(null);
				}
				
				if(rs.getInt("precio_predeterminado") == 3){
				    botonPrecio3_actionPerformed(null);
				}
				
				if(rs.getInt("precio_predeterminado") == 4){
				    botonPrecio4_actionPerformed(null);
				}
				
				if(rs.getInt("precio_predeterminado") == 5){
				    botonPrecio5_actionPerformed(null);
				}
				
				System.out.println(rs.getString("precio_cliente_listado"));
				// A client-specific listed price is applied last, so it overrides both the tier
				// default and the client default tier. Example with IVA 0.13: listed 50 gives net
				// 50 and gross 56.5.
				if(rs.getString("precio_cliente_listado") != null){
				    PrecioVenta.setText(GeneralTools.FormatValue("#." + decimales, rs.getDouble("precio_cliente_listado")));
				    PrecioVentaIva.setText(GeneralTools.FormatValue("#." + decimales, rs.getDouble("precio_cliente_listado") * (1 + Gt.IVA)));
				    PrecioVentaIvaHidden.setText(PrecioVentaIva.getText());
				}
		   }
		   rs.close();
		   stmt.close();
		}
		catch ( Exception e )
		{
		  // On any error the user sees a generic message, and the fields may be partly filled.
		  System.out.println(e);
		  Ap.GetMessage("Se produjo un error", 1,"");
		}
		finally
		{
		  // The statement is closed again here so it is released even when the query fails.
		  // Closing an already closed statement is allowed by JDBC.
		  if (stmt != null) {
		      try { stmt.close(); } catch (SQLException e) { }
		  }
		}
	}	
	
	/**
	 * Used both by the window close button and by Escape, which passes null. It clears the
	 * supplier and stock fields, marks volverCargar "No" and disposes the dialog.
	 */
	private void this_windowClosing(WindowEvent e) {
		Existencia.setText("");
		idProveedor.setText("");
		NombreProveedor.setText("");
        Ventana.setEnabled(true);
        volverCargar.setText("No");
        dispose();
	}

	/**
	 * Clears the display fields before a new lookup. idProducto, Cantidad, the tier buttons and
	 * PrecioVentaIvaHidden are left as they are.
	 */
	private void limpiarPantalla() {
	 	Descripcion.setText("");
	 	descripcionLarga.setText("");
		PrecioVentaIva.setText("");
	 	PrecioVentaIva2.setText("");
	 	PrecioVentaIva3.setText("");
	 	PrecioVentaIva4.setText("");
	 	PrecioVentaIva5.setText("");
		PrecioVenta.setText("");
		Existencia.setText("");
		reservadas.setText("");
		Descuento.setText("");
		idTipoProducto.setText("");
	}

    /**
     * Passes the tier flags to the search dialog, clears its name and brand filters and reloads
     * its table. lp was built modal, so setVisible blocks until it closes, and then the product
     * now in idProducto is loaded.
     */
    private void jButton1_actionPerformed(ActionEvent e) {
        lp.mostrarPrecio1 = mostrarPrecio1;
        lp.mostrarPrecio2 = mostrarPrecio2;
        lp.mostrarPrecio3 = mostrarPrecio3;
        lp.mostrarPrecio4 = mostrarPrecio4;
        lp.mostrarPrecio5 = mostrarPrecio5;
        lp.nombreProducto.setText("");
        lp.setNombreMarca("");
        lp.LoadTable();
        lp.setVisible(true);
        limpiarPantalla();
        LoadOtherValues(idProducto.getText());
        loadStock(idProducto.getText());
        Cantidad.grabFocus();
        Cantidad.setSelectionStart(0);
    }

    /**
     * The button is disabled while AgregarProductos runs so a second click cannot add a duplicate
     * row. It is re-enabled afterwards even when the dialog has been disposed.
     */
    private void jButton2_actionPerformed(ActionEvent e) {
        jButton2.setEnabled(false);
        AgregarProductos();
        jButton2.setEnabled(true);
    }

    /**
     * Returns true when the net PrecioVenta is below the lowest supplier cost of the product. With
     * no supplier rows, min() yields NULL, getDouble reads 0, and only a negative price returns
     * true.
     */
    public boolean validarPrecioCosto(){
		
		String sql="select min(precio_costo) as precio from  far_productos_proveedores where id_producto = ? ";
		boolean band = false;
		try
	    {
	       PreparedStatement stmt = conn.prepareStatement(sql);
	       stmt.setString(1, idProducto.getText());
	       ResultSet rs = stmt.executeQuery();
		   while (rs.next()){
			if ( Double.parseDouble(PrecioVenta.getText().replaceAll(",","")) < rs.getDouble("precio") ) {
				band = true;
			}
		   }
		   rs.close();
		   stmt.close();
	    }
	    catch ( Exception e )
	    {
	       e.printStackTrace();
	    }
	    return band;
	}
	
	/**
	 * Finds the lowest non-zero gross price among the reference price and tiers 2 to 5, then
	 * returns true when the entered gross price is below it. Example: reference 11.30, tier 2 at
	 * 9.04, tier 3 at 0 gives a lowest of 9.04, so 9.00 returns true. A reference of 0 stays the
	 * lowest and only a negative price returns true.
	 */
	public boolean validarPrecioMenor(){
		double precioMenor = Double.parseDouble(PrecioVentaIvaHidden.getText().replaceAll(",",""));
		
		if(precioMenor > Double.parseDouble(PrecioVentaIva2.getText().replaceAll(",","")) && Double.parseDouble(PrecioVentaIva2.getText().replaceAll(",","")) != 0 ){
			precioMenor = Double.parseDouble(PrecioVentaIva2.getText().replaceAll(",",""));
		}
		
		if(precioMenor > Double.parseDouble(PrecioVentaIva3.getText().replaceAll(",","")) && Double.parseDouble(PrecioVentaIva3.getText().replaceAll(",","")) != 0){
			precioMenor = Double.parseDouble(PrecioVentaIva3.getText().replaceAll(",",""));
		}
		
		if(precioMenor > Double.parseDouble(PrecioVentaIva4.getText().replaceAll(",","")) && Double.parseDouble(PrecioVentaIva4.getText().replaceAll(",","")) != 0){
			precioMenor = Double.parseDouble(PrecioVentaIva4.getText().replaceAll(",",""));
		}
		
		if(precioMenor > Double.parseDouble(PrecioVentaIva5.getText().replaceAll(",","")) && Double.parseDouble(PrecioVentaIva5.getText().replaceAll(",","")) != 0){
			precioMenor = Double.parseDouble(PrecioVentaIva5.getText().replaceAll(",",""));
		}
		
		if(precioMenor > Double.parseDouble(PrecioVentaIva.getText().replaceAll(",",""))){
			return true;
		}else{
			return false;
		}
	}

	/**
	 * Checks run in this order: product loaded, cost, minimum price, quantity, price, discount.
	 * Each failure shows a message and returns without inserting. The two price checks can be
	 * overridden by confirming the message and holding permission "22".
	 */
	public void AgregarProductos()
    {
    // An empty description means no product has been loaded.
    if(Descripcion.getText().length() == 0)
    {
        Ap.GetMessage("Debe de Seleccionar el producto a ingresar",3,"Mensaje");
        return;
    }
            // The cost check is skipped for services (type "3") and for products allowed to sell
            // below cost. It reads permitirFacturarMenosCosto, which only LoadOtherValues sets.
            if (
               !idTipoProducto.getText().equals("3") && 

                !permitirFacturarMenosCosto.equals("Si")
            ) {
                // Compares the price per base unit: gross 120 with a unit conversion of 12 checks
                // 10 against cost. Only types "1" and "2" ask for confirmation.
                if(Gt.validarPrecioCosto(conn, idProducto.getText(), (Double.parseDouble(PrecioVentaIva.getText().replaceAll(",", "")) / ((beanFarProductoConversiones.Conversion)idUnidadVenta.getSelectedItem()).valorConversion)+"") && (idTipoProducto.getText().equals("1") || idTipoProducto.getText().equals("2"))){
                    if (!Ap.GetMessage("El precio es menor al precio de costo, Desea seguir agregando el producto ?.", 4, "")) {
                        jButton2.setEnabled(true);
                        return;
                    } else {
                        if (!s.ValidarOpcion("22", idUsuario, conn, true, false)) {
                            jButton2.setEnabled(true);
                            return;
                        }
                    }

                }
            }

    // Same per-unit price, checked against the minimum sale price for this client and branch.
    if(! Gt.validarPrecioMenor(conn, idProducto.getText(), idCliente, IdSucursal, (Double.parseDouble(PrecioVentaIva.getText().replaceAll(",","")) / ((beanFarProductoConversiones.Conversion)idUnidadVenta.getSelectedItem()).valorConversion) +""))
    {
        if (!Ap.GetMessage("El precio es menor al minimo precio de venta permitido, Desea seguir agregando el producto ?.", 4, "")) {
            jButton2.setEnabled(true);
            return;
        } else {
            if (!s.ValidarOpcion("22", idUsuario, conn, true, false)) {
                jButton2.setEnabled(true);
                return;
            }
        }
    }

    if(Cantidad.getText().length() == 0)
    {
        Ap.GetMessage("Debe de Seleccionar las unidades a Ingresar",3,"Mensaje");
        return;
    }
    else 
    {
        // The zero test is textual, so it rejects only the exact text "0". Other spellings are
        // left to the numeric check below.
        if (Cantidad.getText().equals("0")) 
        {
        Ap.GetMessage("Las Unidades a ingresar no pueden ser cero",3,"Mensaje");
        return;
        }
                if (!GeneralTools.isCurrencyByJava(Cantidad.getText())) 
        {
        Ap.GetMessage("Digite un numero valida en las unidades",3,"Mensaje");
        return;
        }
    }

    if(! GeneralTools.isCurrencyByJava(PrecioVenta.getText().replaceAll(",","")))
    {
        Ap.GetMessage("El precio de venta no es valido.",3,"Mensaje");
        return; 
    }

                // An empty discount is treated as 0 percent so that the numeric check and the
                // insert receive a number.
                if (Descuento.getText().length() == 0) {
                    Descuento.setText("0");
                }

    if(! GeneralTools.isCurrencyByJava(Descuento.getText().replaceAll(",","")))
    {
            Ap.GetMessage("Digite un numero valida en los descuentos",3,"Mensaje");
            return; 
    }

                String Af = "";
            // Taxed products are recorded at the gross price and exempt ones at the net price.
            String Precio = Gravado.getSelectedItem().equals("Si") ? PrecioVentaIva.getText().replaceAll(",","")  : PrecioVenta.getText().replaceAll(",","");

                            // Combos (type "4") are expanded into their components, and every
                            // other type inserts one row.
                            if(EsServicio.getText().equals("4")){
                            cargarCombo(idProducto.getText(),Descuento.getText(),Cantidad.getText(),Precio);
                            }else {
                cargarVectorFactura(Cantidad.getText(),Descripcion.getText(),Descuento.getText().replaceAll(",",""),Precio,idFamilia.getText(),idProducto.getText(),garantia.getText());
                            }

                // Marks the add as done and closes. Insert errors are handled and reported inside
                // cargarVectorFactura, so this runs whether or not that insert succeeded.
                volverCargar.setText("Si");
    	dispose();
    }		
	
	/**
	 * Inserts one row per combo component. The combo quantity multiplies each component's
	 * quantity, and component prices are scaled by the ratio of the chosen price to the combo's
	 * reference price.
	 */
	private void cargarCombo(String idProducto, String descuento, String cantidad, String Precio){
	String sql = "select b.garantia,b.id_producto as id_producto_combo,(? * a.cantidad) as cantidad,a.precio,a.precio2,a.precio3,a.precio4,a.precio5,b.nombre_producto,b.id_producto_familia from far_productos_combos a, far_productos b where a.id_producto_combo = b.id_producto and a.id_producto = ?";
	// The reference is the first non-zero price among the hidden tier 1 price and tiers 2 to 5.
	// campoPrecioCombo follows it, so a component is priced from the same tier column (precio to
	// precio5).
	double precioReferencia = Double.parseDouble(PrecioVentaIvaHidden.getText().replaceAll(",",""));
	String campoPrecioCombo = "precio";
	 if (precioReferencia == 0) {
            precioReferencia = Double.parseDouble(PrecioVentaIva2.getText().replaceAll(",", ""));
            campoPrecioCombo = "precio2";
        }
	 if (precioReferencia == 0) {
            precioReferencia = Double.parseDouble(PrecioVentaIva3.getText().replaceAll(",", ""));
            campoPrecioCombo = "precio3";
        }
	 if (precioReferencia == 0) {
            precioReferencia = Double.parseDouble(PrecioVentaIva4.getText().replaceAll(",", ""));
            campoPrecioCombo = "precio4";
        }
	 if (precioReferencia == 0) {
            precioReferencia = Double.parseDouble(PrecioVentaIva5.getText().replaceAll(",", ""));
            campoPrecioCombo = "precio5";
        }
	 
	 // With no tier price at all the ratio would divide by zero, so the combo is refused.
	 if(precioReferencia == 0){
	 Ap.GetMessage("El combo no tiene asignado ningun precio en el fichero de producto, imposible cargarlo a la factura.", 1,"");
	 return;
	 }
        double precioExcedente = 0;
	 String mensaje = "";
	 
        try {
            PreparedStatement stmt = conn.prepareStatement(sql);
            setNumero(stmt, 1, cantidad);
            stmt.setString(2, idProducto);
            ResultSet rs = stmt.executeQuery();
            while (rs.next()) {
				cantidad = rs.getString("cantidad");
				// The two FrameMain lists are read in parallel: the branch's position in
				// idCambioSucursal selects its flag in validarInventarioCambioSucursal. "Si" means
				// component quantities are capped by stock.
				if (FrameMain.validarInventarioCambioSucursal.get(FrameMain.idCambioSucursal.indexOf(idSucursal.getText())).equals("Si")) {
					// Loads this component's stock into Existencia and reservadas, replacing the
					// combo's own figures. Example: 5 needed with an existence of 3 adds 3 and
					// warns the user, and a negative existence adds 0.
					loadStock(rs.getString("id_producto_combo"));
					if( Double.parseDouble(rs.getString("cantidad").replaceAll(",","")) > Double.parseDouble(Existencia.getText().replaceAll(",",""))){
					cantidad = Double.parseDouble(Existencia.getText().replaceAll(",","")) >= 0 ? Existencia.getText() : "0";
					Ap.GetMessage("No ha suficientes existencias del producto "+rs.getString("nombre_producto")+", fueron agregadas "+Existencia.getText()+" que es la existencia actual. (Reservadas se encuentran = "+reservadas.getText()+")", 3,"");
					}
					// Example: reference 100, chosen price 90, ratio 0.9, so a component with a
					// tier price of 40 is inserted at 36.
					double factorPrecio = (Double.parseDouble(Precio.replaceAll(",","")) / precioReferencia); 
					double precio = (rs.getDouble(campoPrecioCombo) * factorPrecio);
					cargarVectorFactura(cantidad,rs.getString("nombre_producto"),descuento,precio+"",rs.getString("id_producto_familia"),rs.getString("id_producto_combo"),rs.getString("garantia"));				
				}else{
					double factorPrecio = (Double.parseDouble(Precio.replaceAll(",","")) / precioReferencia); 
					double precio = (rs.getDouble(campoPrecioCombo) * factorPrecio);
					cargarVectorFactura(cantidad,rs.getString("nombre_producto"),descuento,precio+"",rs.getString("id_producto_familia"),rs.getString("id_producto_combo"),rs.getString("garantia"));
				}
            }
            rs.first();

            rs.close();
            stmt.close();
        }
        catch (Exception ex) {
            // Errors are only printed. Components inserted before the failure stay inserted.
            ex.printStackTrace();
        }
	}
		
	/**
	 * Builds the scratch row and inserts it into far_requisiciones_detalle. lote is fixed to ''
	 * and precio_COMPRA to 0. The Gravado choice and sale unit on screen apply to the row,
	 * including every component of a combo.
	 */
	private void cargarVectorFactura(String cantidad, String descripcion, String descuento, String precio,String idFamilia,String idProducto,String garantia) {
	    
        vectorFactura.removeAllElements();
    	vectorFactura.add(cantidad);
        vectorFactura.add(descripcion);
    	vectorFactura.add(descuento);
    	vectorFactura.add(GeneralTools.FormatValue("#.#####",Double.parseDouble(precio)));
    	
    	// Line total after the percentage discount. Example: 2 × 11.30 = 22.6, and a 10 percent
    	// discount gives 20.34.
    	double totalcobrar = (Double.parseDouble(cantidad) * Double.parseDouble(precio));
    	// Index 1 is "No" (exempt): the total goes to the exempt slot and the taxed slot gets
    	// "0.00". Otherwise the slots are reversed.
    	if (Gravado.getSelectedIndex() == 1) {
    		vectorFactura.add(GeneralTools.FormatValue("#.####",(totalcobrar - (totalcobrar * (Double.parseDouble (descuento) / 100)))));
    		vectorFactura.add("0.00");
    	}else{
    		vectorFactura.add("0.00");
    		vectorFactura.add(GeneralTools.FormatValue("#.####",(totalcobrar - (totalcobrar * (Double.parseDouble (descuento) / 100)))));
    	}
    	vectorFactura.add(codigoEquivalente.getText());
    	vectorFactura.add("");
    	vectorFactura.add(GeneralTools.FormatValue("#.#####",Double.parseDouble(precio)));
        // The IVA rate is stored only for taxed items, and exempt ones store "0".
        vectorFactura.add(Gravado.getSelectedItem().equals("Si") ? Double.toString(Gt.IVA) : "0");
        vectorFactura.add(idFamilia);
        vectorFactura.add(idProducto);
        vectorFactura.add(((beanFarProductoConversiones.Conversion) idUnidadVenta.getSelectedItem()).idUnidadMedida);
        // Example: with 3 items already added this row gets correlativo 4. If the insert fails the
        // count returns to 3, so the next row reuses 4.
        int contador = ++cantidadItems;
        // Placeholders 1 to 18 follow the columns, skipping the literal lote and precio_COMPRA.
        // fecha_vencimiento is bound with the empty string from slot 7.
        String sql = "INSERT INTO  far_requisiciones_detalle(ID_OPERACION,ID_SUCURSAL,id_producto,correlativo,lote,precio_COMPRA,PRECIO_VENTA,descuento,unidades_VENDIDAS,exenta,gravada,id_usuario,fecha_vencimiento,descripcion,ID_PRODUCTO_FAMILIA,iva,CODIGO_EQUIVALENTE, PRECIO_VENTA_ORIGEN, garantia,ID_UNIDAD_MEDIDA_SALIDA)values(?,?,?,?,'',0,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        String descripcionFactura = vectorFactura.elementAt(1).toString();
        try {
            PreparedStatement stmt = conn.prepareStatement(sql);
            setNumero(stmt, 1, idOperacion);
            setNumero(stmt, 2, idSucursal.getText());
            stmt.setString(3, vectorFactura.elementAt(11).toString());
            stmt.setInt(4, contador);
            setNumero(stmt, 5, vectorFactura.elementAt(3).toString());
            setNumero(stmt, 6, vectorFactura.elementAt(2).toString());
            setNumero(stmt, 7, vectorFactura.elementAt(0).toString());
            setNumero(stmt, 8, vectorFactura.elementAt(4).toString());
            setNumero(stmt, 9, vectorFactura.elementAt(5).toString());
            stmt.setString(10, FrameMain.idUsuario);
            stmt.setString(11, vectorFactura.elementAt(7).toString());
            stmt.setString(12, descripcionFactura);
            setNumero(stmt, 13, vectorFactura.elementAt(10).toString());
            setNumero(stmt, 14, vectorFactura.elementAt(9).toString());
            stmt.setString(15, vectorFactura.elementAt(6).toString());
            setNumero(stmt, 16, vectorFactura.elementAt(8).toString());
            setNumero(stmt, 17, garantia);
            setNumero(stmt, 18, vectorFactura.elementAt(12).toString());
            stmt.executeUpdate();

        stmt.close();
        }
        catch (Exception ex) {
        ex.printStackTrace();
        cantidadItems--;
        Ap.GetMessage("No se pudo agregar el producto " + descripcionFactura + ".", 1, "");
        }
        
	}	
	
	/**
	 * Binds a numeric parameter. Null becomes SQL NULL of type NUMERIC; otherwise commas and
	 * surrounding spaces are removed, so "1,234.50" binds 1234.50. Text that is not a number makes
	 * the BigDecimal constructor throw NumberFormatException.
	 */
	private void setNumero(PreparedStatement stmt, int index, String valor) throws SQLException {
	    if (valor == null) {
	        stmt.setNull(index, Types.NUMERIC);
	    } else {
	        stmt.setBigDecimal(index, new BigDecimal(valor.replaceAll(",", "").trim()));
	    }
	}

	private void Precio2_actionPerformed(ActionEvent e) {
		PrecioVentaIva.grabFocus();
		PrecioVentaIva_keyReleased(null);
	}

	private void Precio3_actionPerformed(ActionEvent e) {
		PrecioVentaIva.grabFocus();
		PrecioVentaIva_keyReleased(null);
	}

    /**
     * Keeps the gross field in step as the net price is typed. With IVA 0.13, net 10 gives 11.3,
     * formatted to at most five decimals. Text that is not a valid amount leaves the gross field
     * as it was.
     */
    private void PrecioVenta_keyReleased(KeyEvent e) {
		if (GeneralTools.isCurrencyByJava(PrecioVenta.getText().replaceAll(",", ""))) {
            PrecioVentaIva.setText( GeneralTools.FormatValue("#.#####",Double.parseDouble(PrecioVenta.getText().replaceAll(",","")) * (Gt.IVA+1) ));
		}
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
			Cantidad.grabFocus();
		}
	}

    /**
     * Enter moves on to the gross price field and puts the caret at its start.
     */
    private void Descuento_keyReleased(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            PrecioVentaIva.grabFocus();
            PrecioVentaIva.setSelectionStart(0);
        }
    }

    /**
     * Enter on the Gravado combo presses the add button, which ends the keyboard path.
     */
    private void Gravado_keyReleased(KeyEvent e) {
       if (e.getKeyCode() == KeyEvent.VK_ENTER) {
          jButton2.doClick();
         }
    }

    /**
     * Start of the Enter chain: Cantidad goes to Descuento, Descuento to the gross price, the
     * gross price to Gravado, and Gravado to the add button.
     */
    private void Unidades_keyReleased(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            Descuento.grabFocus();
        }
    }

    /**
     * The inverse of PrecioVenta_keyReleased: with IVA 0.13, gross 11.3 gives net 10. It is also
     * called with a null event after a price is set in code, which is why the event is checked
     * before reading its key.
     */
    private void PrecioVentaIva_keyReleased(KeyEvent e) {
		if (GeneralTools.isCurrencyByJava(PrecioVentaIva.getText().replaceAll(",", ""))) {
            PrecioVenta.setText( GeneralTools.FormatValue("#.#####",Double.parseDouble(PrecioVentaIva.getText().replaceAll(",","")) / (Gt.IVA+1) ));
		}
        if (e != null && e.getKeyCode() == KeyEvent.VK_ENTER) {
            Gravado.grabFocus();
		}
	}

    
	private void jTable1_keyReleased(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_ENTER){
			PrecioVentaIva.grabFocus();
		}
		
	}

    
	/**
	 * Selecting the whole text on focus lets a new value replace the old one when typed. The same
	 * applies to Cantidad and Descuento below.
	 */
	private void PrecioVentaIva_focusGained(FocusEvent e) {
		PrecioVentaIva.setSelectionStart(0);
		PrecioVentaIva.setSelectionEnd(PrecioVentaIva.getText().length());
	}

    
	private void Cantidad_focusGained(FocusEvent e) {
		Cantidad.setSelectionStart(0);
		Cantidad.setSelectionEnd(Cantidad.getText().length());
	}

    
	private void Descuento_focusGained(FocusEvent e) {
		Descuento.setSelectionStart(0);
		Descuento.setSelectionEnd(Descuento.getText().length());
	}

    
	private void Descripcion_focusGained(FocusEvent e) {
	}

	
	private void Precio4_actionPerformed(ActionEvent e) {
		PrecioVentaIva.grabFocus();
		PrecioVentaIva_keyReleased(null);
	}

	private void Precio5_actionPerformed(ActionEvent e){
		PrecioVentaIva.grabFocus();
		PrecioVentaIva_keyReleased(null);
	}


    /**
     * A left click opens the zoomed picture for the current product. Any other button shows the
     * copy-to-clipboard menu at the pointer.
     */
    private void imagenFoto_mouseClicked(MouseEvent e) {
        if(e.getButton() == MouseEvent.BUTTON1){
            CatalogoProductosImagenZoom ct = new CatalogoProductosImagenZoom(new Frame(), "", true, conn, idProducto.getText());
            ct.setVisible(true);
        }else{
            menuImagen.show(e.getComponent(), e.getX(), e.getY());
        }
    }

    /**
     * Needs a product code before it can show that product's stock in the other branches. The
     * branch fields and pingEquipo are passed to that dialog.
     */
    private void jButton3_actionPerformed(ActionEvent e) {
        if(idProducto.getText().length() == 0){
            Ap.GetMessage("Debe de seleccionar un producto.", 1, "");
            return;
        }
        ListaProductosSalidaConsultaSucursales lps = new ListaProductosSalidaConsultaSucursales(new Frame(), "", true, conn,idProducto.getText(),Descripcion.getText(),idSucursal, nombreSucursal, pingEquipo);
        lps.setVisible(true);
    }

    /**
     * Enter with "quantity*code", for example "3*ABC", sets Cantidad to 3, loads ABC and adds it
     * at once. A plain code is only loaded, and focus goes to Cantidad. Any key other than F1 or
     * Enter clears the previous product's data.
     */
    private void idProducto_keyReleased(KeyEvent e) {
        System.out.println(e.getKeyCode());
        if (e.getKeyCode() == KeyEvent.VK_F1) {
            jButton1.doClick();
        }else{
            if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                
                if(idProducto.getText().indexOf("*") >= 0){

                    try{
                        // With a leading "*" the quantity becomes empty, and AgregarProductos then
                        // stops at its quantity check after the price checks.
                        Cantidad.setText(idProducto.getText().substring(0, idProducto.getText().indexOf("*")));
                        idProducto.setText(idProducto.getText().substring(idProducto.getText().indexOf("*") + 1));  
                        loadStock(idProducto.getText());
                        LoadOtherValues(idProducto.getText());
                        AgregarProductos();
                    }catch(Exception e1){
                        Ap.GetMessage("Se produjo un error", 1,"");
                        System.out.println(e1);
                }
            }else{			
                loadStock(idProducto.getText());
                LoadOtherValues(idProducto.getText());
                Cantidad.grabFocus();
                Cantidad.setSelectionStart(0);
                }
            }else {
                limpiarPantalla();
            }
        }
    }
    
	/**
	 * Unlocks the discount field only when the user holds option "430". Otherwise the discount
	 * loaded from the product cannot be changed.
	 */
	public void ValidarDesc(){
	    //Validadcion de Descuento.
	    Descuento.setEditable(false);
	    if(s.ValidarOpcion("430", idUsuario, conn, false, false)){
	        Descuento.setEditable(true);
	    }
	}
	
	private void this_keyReleased(KeyEvent e) {
		System.out.println("iii");
	}

	/**
	 * Mirrors the short description into the long one. Enter has already inserted a line break in
	 * the text area, so the last character is removed before focus moves to Cantidad.
	 */
	private void Descripcion_keyReleased(KeyEvent e) {
	    descripcionLarga.setText(Descripcion.getText());
	    if (e.getKeyCode() == KeyEvent.VK_ENTER){
	        Descripcion.setText(Descripcion.getText().substring(0, Descripcion.getText().length() - 1));
	        Cantidad.grabFocus();
	        Cantidad.setSelectionStart(0);
		}
	}

    /**
     * Each tier button copies its gross price into PrecioVentaIva, derives the net price from it
     * and leaves focus on the gross field for adjustment.
     */
    private void botonPrecio1_actionPerformed(ActionEvent e) {
        PrecioVentaIva.setText(botonPrecio1.getText());
        PrecioVentaIva_keyReleased(null);
        PrecioVentaIva.grabFocus();
    }

    private void botonPrecio2_actionPerformed(ActionEvent e) {
        PrecioVentaIva.setText(botonPrecio2.getText());
        PrecioVentaIva_keyReleased(null);
        PrecioVentaIva.grabFocus();
    }

    private void botonPrecio3_actionPerformed(ActionEvent e) {
        PrecioVentaIva.setText(botonPrecio3.getText());
        PrecioVentaIva_keyReleased(null);
        PrecioVentaIva.grabFocus();
    }

    private void botonPrecio4_actionPerformed(ActionEvent e) {
        PrecioVentaIva.setText(botonPrecio4.getText());
        PrecioVentaIva_keyReleased(null);
        PrecioVentaIva.grabFocus();
    }

    private void botonPrecio5_actionPerformed(ActionEvent e) {
        PrecioVentaIva.setText(botonPrecio5.getText());
        PrecioVentaIva_keyReleased(null);
        PrecioVentaIva.grabFocus();
    }

    private void garantia_keyReleased(KeyEvent e) {
        
    }

    /**
     * Mirrors the long description back into the short one, so both tabs hold the same text.
     */
    private void descripcionLarga_keyReleased(KeyEvent e) {
        Descripcion.setText(descripcionLarga.getText());        
    }

    /**
     * The instanceof test also rejects null, which the combo reports while it is empty or being
     * refilled. A real unit rescales every price through AsignarConversion.
     */
    private void idUnidadVenta_actionPerformed(ActionEvent e) {
        if(idUnidadVenta.getSelectedItem() instanceof beanFarProductoConversiones.Conversion)
        preciosConversion.AsignarConversion(((beanFarProductoConversiones.Conversion)idUnidadVenta.getSelectedItem()).valorConversion, 
        ((beanFarProductoConversiones.Conversion)idUnidadVenta.getSelectedItem()).porcentajeExtraVenta);
    }

    /**
     * Six net prices: slot 0 is the current choice and slots 1 to 5 are the tiers, all stored for
     * the base unit. The getters scale by the unit conversion and the extra sale percentage, and
     * the gross getters add IVA. The IVA rate is read from FrameMain.Gt when the holder is
     * created.
     */
    class Precios {
        private ArrayList<Double> preciosSinIVA;
        private double IVA = FrameMain.Gt.IVA;
        private double valorConversion = 1;
        private double porcentajeExtraVenta = 0;

        /**
         * Fills all six slots with 0, so set and get by index never meet a missing slot.
         */
        public Precios(){
            preciosSinIVA = new ArrayList<Double>();
            for (int i = 0; i <= 5; i++) {
                preciosSinIVA.add(Double.valueOf(0));
            }
        }

        /**
         * Indexes outside 1 to 5 are silently ignored. Slot 0 is only written through the Selected
         * methods.
         */
        public void setPrecioSinIVA(int index, double element){
            if(index > 0 && index < 6){
                preciosSinIVA.set(index, Double.valueOf(element));
            }
        }

        /**
         * Takes a gross price and stores it net: with IVA 0.13, 11.3 is stored as 10.
         */
        public void setPrecio(int index, double element){
            if(index > 0 && index < 6){
                preciosSinIVA.set(index, Double.valueOf(element / ( 1 + IVA)));
            }
        }

        public void setPrecioSinIVASelected(double element){
            preciosSinIVA.set(0, element);
        }

        /**
         * Copies a tier's stored net price into the selected slot.
         */
        public void setPrecioSelectedIndex(int index){
            if(index > 0 && index < 6){
                preciosSinIVA.set(0,preciosSinIVA.get(index));
            }
        }

        /**
         * Example: net 10 with conversion 12 and a 5 percent extra gives 10 × 12 × 1.05 = 126. The
         * index is not checked, so values outside 0 to 5 make ArrayList.get throw.
         */
        public double getPrecioSinIVA(int index){
            return preciosSinIVA.get(index).doubleValue() * valorConversion * (1 + porcentajeExtraVenta / 100);
        }

        /**
         * Same as getPrecioSinIVA with IVA added: 126 × 1.13 = 142.38 with IVA 0.13.
         */
        public double getPrecio(int index){
            return preciosSinIVA.get(index).doubleValue() * valorConversion * (1 + porcentajeExtraVenta / 100) * (1 + IVA);
        }

        public double getPrecioSinIVASelected(){
            return getPrecioSinIVA(0);
        }

        public double getPrecioSelected(){
            return getPrecio(0);
        }

        public String getPrecioFormat(int index){
            return GeneralTools.FormatValue("#." + decimales, getPrecio(index));
        }

        public String getPrecioSinIVAFormat(int index){
            return GeneralTools.FormatValue("#." + decimales, getPrecioSinIVA(index));
        }

        public String getPrecioSelectedFormat(){
            return GeneralTools.FormatValue("#." + decimales, getPrecioSelected());
        }

        public String getPrecioSinIVASelectedFormat(){
            return GeneralTools.FormatValue("#." + decimales, getPrecioSinIVASelected());
        }

        /**
         * Stores the unit's conversion and extra percentage, then rewrites the price fields and
         * every shown tier button from the stored net prices. The closing
         * PrecioVentaIva_keyReleased call derives the net field again from the formatted gross
         * one, so both fields end up agreeing.
         */
        public void AsignarConversion(double conversion, double porcentajeExtra){
            System.out.println("Intentando asignar conversion "+conversion);
            if(preciosSinIVA.isEmpty()) return;
            
            valorConversion = conversion;
            porcentajeExtraVenta = porcentajeExtra;

            PrecioVenta.setText(getPrecioSinIVASelectedFormat());
            PrecioVentaIva.setText(getPrecioSelectedFormat());
            PrecioVentaIvaHidden.setText(PrecioVentaIva.getText());

            if(mostrarPrecio1.equals("Si")){
                botonPrecio1.setText(getPrecioFormat(1));    
            }else{
                botonPrecio1.setText("0.00");
            }

            if(mostrarPrecio2.equals("Si")){
                botonPrecio2.setText(getPrecioFormat(2));                
            }else{
                botonPrecio2.setText("0.00");
            }

            if(mostrarPrecio3.equals("Si")){
                botonPrecio3.setText(getPrecioFormat(3));
            }else{
                botonPrecio3.setText("0.00");
            }

            if(mostrarPrecio4.equals("Si")){
                botonPrecio4.setText(getPrecioFormat(4));              
            }else{
                botonPrecio4.setText("0.00");
            }

            if(mostrarPrecio5.equals("Si")){
                botonPrecio5.setText(getPrecioFormat(5));                
            }else{
                botonPrecio5.setText("0.00");
            }

            PrecioVentaIva_keyReleased(null);
        }

    }

}

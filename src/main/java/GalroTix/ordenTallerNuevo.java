/*
 * Shows a Swing window for creating, editing, closing and previewing a workshop work order, with
 * customer data, a diagnosis text, a repuestos table and a services table, all on one JDBC
 * connection passed in by the caller. The constructor builds the layout in jbInit, binds the
 * repuestos table, and for an existing order loads its header row and, with the digital module, a
 * comment history whose length becomes a boundary that locks the earlier text. Saving inserts or
 * updates far_ordenes_trabajo inside a transaction and then locks most buttons. Closing marks the
 * order finished and runs a stored procedure, and preview runs a report keyed by the order id. The
 * table models read flat Vectors row by row, so each stride must match its column count.
 */
package GalroTix;

import Farmacias.FrameMain;

import Listas.ListaClientesSalidaFactura;
import Listas.ListaProductosFiltros;

import Permisos.SeguridadClase;

import SortTable.SortableTableModel;

import Tools.ApplicationMessages;
import Tools.DoubleCellRenderer;
import Tools.GeneralTools;
import Tools.ReportManager;
import Tools.TextAreaRenderer3;
import Tools.TextFieldEditor;
import Tools.correosBean;
import Tools.mailClass;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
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
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

/**
 * Every query and transaction here runs on the connection handed to the constructor, and this
 * class never closes it. Transactions are opened and ended through GeneralTools' static helpers,
 * and any open transaction is always ended by a commit or a rollback before the method returns.
 */
public class ordenTallerNuevo extends JFrame {
	private JPanel jPanel1 = new JPanel();
	private XYLayout xYLayout1 = new XYLayout();
	private JLabel jLabel3 = new JLabel();
	private JTextField direccionCliente = new JTextField();
	private JTextField nitCliente = new JTextField();
	private JLabel jLabel2 = new JLabel();
	private JLabel jLabel1 = new JLabel();
	private JTextField nombreCliente = new JTextField();
	/**
	 * Public and preset to "0", and it is the only branch value passed to the client picker. It is
	 * a separate field from idSucursal, which the constructor sets and the INSERT writes.
	 */
	public String IdSucursal = "0";
	private JButton jButton1 = new JButton();
	/**
	 * Never added to any panel, so these hold values invisibly. The client picker fills them, and
	 * the INSERT stores txtIdCliente as ID_CLIENTE.
	 */
	private JTextField txtIdCliente = new JTextField();
	private JTextField txtRegistro = new JTextField();
	private JTextField fecha = new JTextField();
	private JLabel jLabel4 = new JLabel();
	private JScrollPane jScrollPane1 = new JScrollPane();
	private JTable tableSeries = new JTable();
	private JPanel jPanel3 = new JPanel();
	private JLabel jLabel10 = new JLabel();
	private JLabel jLabel11 = new JLabel();
	private JLabel jLabel12 = new JLabel();
	private JTabbedPane jTabbedPane5 = new JTabbedPane();
	private JScrollPane jScrollPane2 = new JScrollPane();
	private JTextArea jTextArea1 = new JTextArea();
	private XYLayout xYLayout3 = new XYLayout();
	/**
	 * An empty string marks an unsaved order. guardar fills it from LoadMaxId and clears it again
	 * if that insert fails. It is pasted into SQL text as a literal, so it must hold a plain
	 * number.
	 */
	private String idOrdenTrabajo = "";
	private Connection conn = null;
	/**
	 * Not placed in the layout. loadTableInicial fills it from the query's constant "1 as
	 * id_cliente", and the save path does not read it.
	 */
	private JTextField idCliente = new JTextField();
	private JButton btPedido = new JButton();
	private JTextField jTextField1 = new JTextField();
	private JTextField jTextField2 = new JTextField();
	private JTextField jTextField3 = new JTextField();
	private JTextField jTextField4 = new JTextField();
	private JLabel jLabel8 = new JLabel();
	private JLabel jLabel13 = new JLabel();
	private JLabel jLabel14 = new JLabel();
	private JTextField jTextField5 = new JTextField();
	private JTextField jTextField6 = new JTextField();
	/**
	 * Character count of the history block loaded into comentariosGenerales, including its
	 * trailing prompt line. At 0, which is the case when no history was loaded, nothing is locked
	 * and the whole text is saved. Otherwise keys and clicks before this offset are blocked, and
	 * only later text is saved.
	 */
	private int textoPrevioLength = 0;

	/**
	 * One row of the services table: product code, name, net price and price with IVA.
	 */
	class localBeanProductos {
		public String Id;
		public String Nombre;
		public double Precio;
		public double PrecioConIva;

		public localBeanProductos() {

		}

		public localBeanProductos(String id, String nombre, double precio, double precioConIva) {
			this.Id = id;
			this.Nombre = nombre;
			this.Precio = precio;
			this.PrecioConIva = precioConIva;
		}

		@Override
		public boolean equals(Object b) {
			// Two beans are equal when their Id strings match, so list lookups find a product by
			// code whatever its name or prices. The instanceof test also rejects null.
			return b != null && b instanceof localBeanProductos && ((localBeanProductos) b).Id.equals(this.Id);
		}
	}

	/**
	 * Flat, row-major storage for tableSeries, holding 15 values per row in the order of the
	 * Nombrecolumns headers.
	 */
	Vector columnsAveriados = new Vector();
	Vector Nombrecolumns = new Vector();
	/**
	 * Backing list for modeloProductos. loadTableServicios clears and refills it.
	 */
	private ArrayList<localBeanProductos> productos = new ArrayList<localBeanProductos>();
	Vector columnsCambios = new Vector();
	Vector NombrecolumnsCambios = new Vector();
	/**
	 * Flat storage for dataModelServicios, holding 12 values per row.
	 */
	Vector columnsServicios = new Vector();
	Vector NombrecolumnsServicios = new Vector();
	
	/**
	 * Read-only model over columnsServicios. Its writes place a value at row times jTable2's
	 * column count plus column, which is the same slot getValueAt reads whenever jTable2 shows 12
	 * columns.
	 */
	TableModel dataModelServicios = new AbstractTableModel() {
		@Override
		public int getColumnCount() {
			return 12;
		}

		@Override
		public int getRowCount() {
			// Integer division drops a partial trailing row: 30 elements give 2 rows, and 6 of
			// them are never shown.
			return columnsServicios.size() / 12;

		}

		@Override
		public Object getValueAt(int row, int col) {
			// The index is 12 times row plus column, because row + 1 - 1 is just row. Row 1,
			// column 3 reads element 15.
			return columnsServicios.elementAt(12 * (row + 1 - 1) + col);
		}

		@Override
		public String getColumnName(int column) {
			return NombrecolumnsServicios.elementAt(column).toString();
		}

		@Override
		public Class getColumnClass(int c) {
			// The column type is taken from the value in row 0, so the first row decides how every
			// row of that column is rendered.
			return getValueAt(0, c).getClass();
		}

		@Override
		public boolean isCellEditable(int row, int col) {

			return false;

		}

		public void setValueAt(Object aValue, int row, int column) {
			columnsServicios.setElementAt(aValue, row * jTable2.getColumnCount() + column);
			fireTableCellUpdated(row, column);
		}
	};

	/**
	 * Reads straight from productos, so the row count follows the list's size at each call.
	 * fireTable rebinds this model after the list is refilled.
	 */
	TableModel modeloProductos = new SortableTableModel() {
		String[] colNames = { "Codigo", "Producto", "Precio s/Iva", "Precio c/Iva" };

		@Override
		public int getColumnCount() {
			return colNames.length;
		}

		@Override
		public int getRowCount() {
			return productos.size();
		}

		@Override
		public String getColumnName(int column) {
			return colNames[column];
		}

		@Override
		public Class getColumnClass(int c) {
			// A null value in the first row falls back to String, so a missing product name in
			// that row does not break type lookup.
			if (getValueAt(0, c) == null) {
				return String.class;
			} else {
				return getValueAt(0, c).getClass();
			}

		}

		@Override
		public boolean isCellEditable(int row, int col) {
			// Only the two price columns report themselves editable. Code and name stay fixed.
			if (col == 2 || col == 3) {
				return true;
			} else {
				return false;
			}
		}

		@Override
		public Object getValueAt(int row, int column) {
			localBeanProductos bean = productos.get(row);
			switch (column) {
			case 0:
				return bean.Id;
			case 1:
				return bean.Nombre;
			case 2:
				return bean.Precio;
			case 3:
				return bean.PrecioConIva;
			}
			// Any column index outside 0 to 3 returns the whole bean rather than a field.
			return bean;

		}

	};
	/**
	 * Model bound to tableSeries by loadTable. Its 15 headers come from Nombrecolumns, so that
	 * vector must hold 15 names before the model is bound.
	 */
	TableModel dataModel = new AbstractTableModel() {
		public int getColumnCount() {
			return 15;
		}

		public int getRowCount() {
			return columnsAveriados.size() / 15;

		}

		public Object getValueAt(int row, int col) {
			// Row 2, column 4 gives 15 × 2 + 4 = 34, the "Cambio?" cell of the third row.
			return columnsAveriados.elementAt(15 * (row + 1 - 1) + col);
		}

		public String getColumnName(int column) {
			return Nombrecolumns.elementAt(column).toString();
		}

		public Class getColumnClass(int c) {
			// Like the services model, the type comes from row 0, so the first row sets each
			// column's renderer type.
			return getValueAt(0, c).getClass();
		}

		public boolean isCellEditable(int row, int col) {

			return false;

		}

		public void setValueAt(Object aValue, int row, int column) {
			// The stride here is tableSeries' column count. It matches the fixed 15 used by
			// getValueAt while all of the model's columns are shown.
			columnsAveriados.setElementAt(aValue, row * tableSeries.getColumnCount() + column);
			fireTableCellUpdated(row, column);
		}
	};
	Vector columnsCompras = new Vector();
	Vector NombrecolumnsCompras = new Vector();

	/**
	 * Model over columnsCompras, holding six values per row, laid out the same way as the other
	 * flat models.
	 */
	TableModel dataModelCompras = new AbstractTableModel() {
		public int getColumnCount() {
			return 6;
		}

		public int getRowCount() {
			return columnsCompras.size() / 6;

		}

		public Object getValueAt(int row, int col) {
			return columnsCompras.elementAt(6 * (row + 1 - 1) + col);
		}

		public String getColumnName(int column) {
			return NombrecolumnsCompras.elementAt(column).toString();
		}

		public Class getColumnClass(int c) {
			return getValueAt(0, c).getClass();
		}

		public boolean isCellEditable(int row, int col) {

			return false;

		}

		public void setValueAt(Object aValue, int row, int column) {
			columnsCompras.add(aValue);
		}
	};
	private JButton jButton2 = new JButton();
	/**
	 * Filled from the order's id_operacion column when an existing order is loaded.
	 */
	private String idOperacionCambio = "";
	/**
	 * getResource resolves "Imagenes/..." relative to this class's package, so the images must sit
	 * in an Imagenes folder next to the class.
	 */
	private Icon save = new ImageIcon(getClass().getResource("Imagenes/disk_blue.png"));
	private Icon wliminar = new ImageIcon(getClass().getResource("Imagenes/row_delete.png"));
	private Icon imprimir = new ImageIcon(getClass().getResource("Imagenes/printer.png"));
	private Icon iconoGarantia = new ImageIcon(getClass().getResource("Imagenes/certificate.png"));
	private Icon cerrar = new ImageIcon(getClass().getResource("Imagenes/contract.png"));
	private Icon tabCambio = new ImageIcon(getClass().getResource("Imagenes/refresh.png"));
	private Icon nuevoCambio = new ImageIcon(getClass().getResource("Imagenes/refresh_add.png"));
	private Icon tabSeries = new ImageIcon(getClass().getResource("Imagenes/barcode.png"));
	private Icon nuevaSerie = new ImageIcon(getClass().getResource("Imagenes/barcode_add.png"));
	private Icon comentarios = new ImageIcon(getClass().getResource("Imagenes/message.png"));
	private Icon cliente = new ImageIcon(getClass().getResource("Imagenes/businessman.png"));
	private Icon otros = new ImageIcon(getClass().getResource("Imagenes/wrench.png"));
	private Icon otros_add = new ImageIcon(getClass().getResource("Imagenes/wrench_add.png"));
	private Icon otros_delete = new ImageIcon(getClass().getResource("Imagenes/wrench_delete.png"));
	private Icon imagen = new ImageIcon(getClass().getResource("Imagenes/photo_scenery_add.png"));
	Icon Pedido = new javax.swing.ImageIcon(getClass().getResource("Imagenes/clipboard_add.png"));

	private JButton jButton4 = new JButton();
	private String idSucursal = "";
	private String idUsuario = "";
	private JButton jButton6 = new JButton();
	private JButton jButton7 = new JButton();
	private JScrollPane jScrollPane3 = new JScrollPane();
	private JTextArea comentariosGenerales = new JTextArea();
	private JTextField noSerieGarantia = new JTextField();
	private JTabbedPane jTabbedPane1 = new JTabbedPane();
	private JTabbedPane jTabbedPane3 = new JTabbedPane();
	private JButton jButton8 = new JButton();
	private JButton btImagen = new JButton();
	private JTabbedPane jTabbedPane2 = new JTabbedPane();
	private JTextField email = new JTextField();
	private JLabel jLabel5 = new JLabel();
	private JTextField telefono = new JTextField();
	private JLabel jLabel6 = new JLabel();
	private JTabbedPane jTabbedPane4 = new JTabbedPane();
	private JScrollPane jScrollPane4 = new JScrollPane();
	JTable jTable2 = new JTable();
	private JButton jButton9 = new JButton();
	private JButton jButton10 = new JButton();
	private JPanel jPanel4 = new JPanel();
	private XYLayout xYLayout4 = new XYLayout();
	private JLabel jLabel7 = new JLabel();
	private JTextField noOrden = new JTextField();
	private JLabel jLabel9 = new JLabel();

	/**
	 * Set by the constructor's cast. On window close its LoadTable is called so the caller's list
	 * reflects any save.
	 */
	private galroTixAdministrador parent = null;
	private ApplicationMessages Ap = new ApplicationMessages();
	private GeneralTools Gt = new GeneralTools();
	private SeguridadClase s = new SeguridadClase();

	/**
	 * parent must be an galroTixAdministrador. Otherwise the cast fails before jbInit, and,
	 * like any failure in this body, it is only printed. An empty idOrdenTrabajo means a new,
	 * unsaved order. The icons are loaded in field initializers before this body runs, so a
	 * missing image throws outside this try.
	 */
	public ordenTallerNuevo(Frame parent, Connection conn, String idOrdenTrabajo, String idSucursal, String idUsuario,
			boolean soloLectura) {
		try {
			this.parent = (galroTixAdministrador) parent;
			this.idSucursal = idSucursal;
			this.idUsuario = idUsuario;
			this.conn = conn;
			this.idOrdenTrabajo = idOrdenTrabajo;
			jbInit();
			setResizable(false);
			Gt.centerFrame(this);
			setIconImage(GeneralTools.iconoWifin);
			// Binds tableSeries and its headers before any data is loaded, so later clears and
			// rebinds act on a table that is already configured.
			loadTable();
			// The date comes from Gt.ObtenerFecha on the connection. For an existing order,
			// loadTableInicial overwrites it with fecha_ingreso.
			fecha.setText(Gt.ObtenerFecha(0, conn));
			if (!idOrdenTrabajo.equals("")) {
				// Fills the customer fields and the stored comment from the order's header row.
				loadTableInicial();
				noOrden.setText(idOrdenTrabajo);
				if (FrameMain.permisoModulos.isModuloZonaDigital()) {
					btImagen.setEnabled(true);
					// Must run after loadTableInicial. It replaces the comment loaded there with
					// the history block and sets textoPrevioLength from that text, so running it
					// earlier would leave the boundary measured against the wrong text.
					loadObservacionesLog();
				}

			}
			// Both module-only buttons are hidden when the digital module is off. They start
			// disabled from jbInit either way.
			if ( FrameMain.permisoModulos.isModuloZonaDigital()) {
				btPedido.setVisible(true);
				btImagen.setVisible(true);
			}else {
				btPedido.setVisible(false);
				btImagen.setVisible(false);
			}
			
			
			// Read-only mode disables saving, deleting, closing, preview and product change, and
			// stops edits to the name, NIT, address and diagnosis. With the digital module, it
			// still allows the order request button.
			if(soloLectura) {
				jButton2.setEnabled(false);
				jButton4.setEnabled(false);
				jButton6.setEnabled(false);
				jButton7.setEnabled(false);
				jButton8.setEnabled(false);
				nombreCliente.setEditable(false);
				nitCliente.setEditable(false);
				direccionCliente.setEditable(false);
				comentariosGenerales.setEditable(false);
				if(FrameMain.permisoModulos.isModuloZonaDigital()) {
					btPedido.setEnabled(true);
				}
				
			}
		

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		// With a null layout, each direct child is placed by its own setBounds rectangle. Inside
		// jPanel1, XYLayout places children by XYConstraints.
		this.getContentPane().setLayout(null);
		this.setSize(new Dimension(860, 710));
		this.setTitle("Orden de Trabajo");
		this.setFont(new java.awt.Font("Dialog", 0, 13));
		// Closing the window refreshes the parent's list through this_windowClosing.
		this.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				this_windowClosing(e);
			}
		});
		jPanel1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
		jPanel1.setLayout(xYLayout1);
		jLabel3.setText("Direccion:");
		jLabel3.setFont(new java.awt.Font("Tahoma", 0, 13));
		direccionCliente.setFont(new java.awt.Font("Tahoma", 0, 13));
		nitCliente.setFont(new java.awt.Font("Tahoma", 0, 13));
		jLabel2.setText("NIT:");
		jLabel2.setFont(new java.awt.Font("Tahoma", 0, 13));
		jLabel1.setText("Cliente:");
		jLabel1.setFont(new java.awt.Font("Tahoma", 0, 13));
		nombreCliente.setFont(new java.awt.Font("Tahoma", 0, 13));
		fecha.setFont(new java.awt.Font("Tahoma", 0, 13));
		fecha.setEditable(false);
		jLabel4.setText("Fecha:");
		jLabel4.setFont(new java.awt.Font("Tahoma", 0, 13));
		jScrollPane1.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		jScrollPane1.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		tableSeries.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		// A double click on a repuestos row is routed to the product-change handler.
		tableSeries.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				jTable1_mouseClicked(e);
			}
		});
		jPanel3.setBounds(new Rectangle(285, 610, 65, 65));
		jPanel3.setBorder(BorderFactory.createLineBorder(Color.black, 1));
		jPanel3.setLayout(xYLayout3);
		jButton2.setText(Gt.underlineString("Guardar<br>Orden",1));
		jButton2.setFont(new java.awt.Font("Tahoma", 0, 13));
		jButton2.setHorizontalTextPosition(SwingConstants.CENTER);
		jButton2.setIcon(save);
		jButton2.setVerticalTextPosition(SwingConstants.BOTTOM);
		jButton2.setMargin(new Insets(1, 2, 1, 2));
		jButton2.setMnemonic('G');
		jButton2.setBounds(new Rectangle(645, 610, 60, 65));
		jButton2.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButton2_actionPerformed(e);
			}
		});
		jButton4.setText(Gt.underlineString("Borrar<br>Registro",1));
		jButton4.setFont(new java.awt.Font("Tahoma", 0, 13));
		jButton4.setHorizontalTextPosition(SwingConstants.CENTER);
		jButton4.setIcon(wliminar);
		jButton4.setVerticalTextPosition(SwingConstants.BOTTOM);
		jButton4.setMargin(new Insets(1, 2, 1, 2));
		jButton4.setBounds(new Rectangle(215, 610, 65, 65));
		jButton4.setMnemonic('B');
		jButton4.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButton4_actionPerformed(e);
			}
		});
		jButton6.setText(Gt.underlineString("Cerrar<br>Orden",11));
		jButton6.setFont(new java.awt.Font("Tahoma", 0, 13));
		jButton6.setHorizontalTextPosition(SwingConstants.CENTER);
		jButton6.setIcon(cerrar);
		jButton6.setVerticalTextPosition(SwingConstants.BOTTOM);
		jButton6.setMargin(new Insets(1, 2, 1, 2));
		jButton6.setMnemonic('O');
		jButton6.setBounds(new Rectangle(710, 610, 65, 65));
		jButton6.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButton6_actionPerformed(e);
			}
		});
		jButton7.setText(Gt.underlineString("Vista<br>Previa",1));
		jButton7.setFont(new java.awt.Font("Tahoma", 0, 13));
		jButton7.setHorizontalTextPosition(SwingConstants.CENTER);
		jButton7.setIcon(imprimir);
		jButton7.setVerticalTextPosition(SwingConstants.BOTTOM);
		jButton7.setMargin(new Insets(1, 2, 1, 2));
		jButton7.setEnabled(false);
		jButton7.setMnemonic('V');
		jButton7.setBounds(new Rectangle(780, 610, 65, 65));
		jButton7.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButton7_actionPerformed(e);
			}
		});
		jScrollPane3.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		jScrollPane3.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		comentariosGenerales.setFont(new java.awt.Font("Tahoma", 0, 13));
		comentariosGenerales.setLineWrap(true);
		comentariosGenerales.setWrapStyleWord(true);
		comentariosGenerales.setToolTipText("Digite un Comentario para la orden de Trabajo");
		jTabbedPane1.setBounds(new Rectangle(5, 5, 840, 160));
		jTabbedPane1.setFont(new java.awt.Font("Tahoma", 0, 13));
		jTabbedPane3.setBounds(new Rectangle(415, 430, 425, 175));
		jTabbedPane3.setFont(new java.awt.Font("Tahoma", 0, 13));
		jButton8.setText(Gt.underlineString("Cambiar<br>Producto",1));
		jButton8.setFont(new java.awt.Font("Tahoma", 0, 13));
		jButton8.setHorizontalTextPosition(SwingConstants.CENTER);
		jButton8.setIcon(nuevoCambio);
		jButton8.setVerticalTextPosition(SwingConstants.BOTTOM);
		jButton8.setMargin(new Insets(1, 2, 1, 2));
		jButton8.setBounds(new Rectangle(145, 610, 65, 65));
		jButton8.setMnemonic('C');
		jButton8.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButton8_actionPerformed(e);
			}
		});
		jTabbedPane2.setBounds(new Rectangle(5, 180, 840, 115));
		jTabbedPane2.setFont(new java.awt.Font("Tahoma", 0, 13));
		email.setFont(new java.awt.Font("Tahoma", 0, 13));
		jLabel5.setText("Email:");
		jLabel5.setFont(new java.awt.Font("Tahoma", 0, 13));
		telefono.setFont(new java.awt.Font("Tahoma", 0, 13));
		jLabel6.setText("Telefono:");
		jLabel6.setFont(new java.awt.Font("Tahoma", 0, 13));
		jTabbedPane4.setBounds(new Rectangle(10, 435, 395, 170));
		jTabbedPane4.setFont(new java.awt.Font("Tahoma", 0, 13));
		jScrollPane4.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		jScrollPane4.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		jTable2.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jTable2.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				jTable2_mouseClicked(e);
			}

		});
		jButton9.setText(Gt.underlineString("Agregar<br>Servicio",12));
		jButton9.setFont(new java.awt.Font("Tahoma", 0, 13));
		jButton9.setHorizontalTextPosition(SwingConstants.CENTER);
		jButton9.setIcon(otros_add);
		jButton9.setVerticalTextPosition(SwingConstants.BOTTOM);
		jButton9.setMargin(new Insets(1, 2, 1, 2));
		jButton9.setBounds(new Rectangle(10, 610, 65, 65));
		jButton9.setMnemonic('F');
		jButton9.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButton9_actionPerformed(e);
			}
		});
		jButton10.setText(Gt.underlineString("Borrar<br>Servicio",1));
		jButton10.setFont(new java.awt.Font("Tahoma", 0, 13));
		jButton10.setHorizontalTextPosition(SwingConstants.CENTER);
		jButton10.setIcon(otros_delete);
		jButton10.setVerticalTextPosition(SwingConstants.BOTTOM);
		jButton10.setMargin(new Insets(1, 2, 1, 2));
		jButton10.setBounds(new Rectangle(75, 610, 65, 65));
		jButton10.setMnemonic('B');
		jButton10.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButton10_actionPerformed(e);
			}
		});
		jPanel4.setBounds(new Rectangle(565, 610, 75, 65));
		jPanel4.setBorder(BorderFactory.createLineBorder(Color.black, 1));
		jPanel4.setLayout(xYLayout4);
		jLabel7.setText("No.Orden de Servicio:");
		jLabel7.setFont(new java.awt.Font("Tahoma", 0, 13));
		noOrden.setFont(new java.awt.Font("Tahoma", 0, 13));
		noOrden.setEditable(false);
		jLabel9.setFont(new java.awt.Font("Tahoma", 0, 13));
		jButton1.setText("jButton1");
		jButton1.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButton1_actionPerformed(e);
			}
		});

		jLabel13.setText("F. Autorización:");
		jLabel13.setFont(new java.awt.Font("Tahoma", 0, 13));
		jLabel14.setText("F. Entrega:");
		jLabel14.setFont(new java.awt.Font("Tahoma", 0, 13));
		jLabel10.setText("Modelo:");
		jLabel10.setFont(new java.awt.Font("Tahoma", 0, 13));
		jLabel11.setText("Año:");
		jLabel11.setFont(new java.awt.Font("Tahoma", 0, 13));
		jLabel12.setText("Mecanico:");
		jLabel12.setFont(new java.awt.Font("Tahoma", 0, 13));
		jLabel8.setText("Marca:");
		jLabel8.setFont(new java.awt.Font("Tahoma", 0, 13));
		jTabbedPane5.setBounds(new Rectangle(5, 300, 840, 130));
		jTabbedPane5.setFont(new java.awt.Font("Tahoma", 0, 13));
		btImagen.setText(Gt.underlineString("Anexar<br>Imagen",1));
		btImagen.setIcon(imagen);
		btImagen.setFont(new java.awt.Font("Tahoma", 0, 13));
		btImagen.setHorizontalTextPosition(SwingConstants.CENTER);
		btImagen.setVerticalTextPosition(SwingConstants.BOTTOM);
		btImagen.setBounds(new Rectangle(495, 610, 65, 65));
		btImagen.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btImagen_actionPerformed(e);
			}
		});
		// The label is placed only when the digital module is on.
		if (FrameMain.permisoModulos.isModuloZonaDigital()) {
			jPanel1.add(jLabel9, new XYConstraints(358, 83, 105, 15));
		}
		// Small button beside the name field that opens the client picker.
		jPanel1.add(jButton1, new XYConstraints(323, 3, 30, 20));
		jPanel1.add(jTextField6, new XYConstraints(723, 103, 100, 20));
		jPanel1.add(jTextField5, new XYConstraints(453, 103, 100, 20));
		jPanel1.add(jLabel14, new XYConstraints(653, 108, 85, 15));
		jPanel1.add(jLabel13, new XYConstraints(358, 108, 150, 15));
		jPanel1.add(jLabel12, new XYConstraints(3, 83, 58, 16));
		jPanel1.add(jLabel11, new XYConstraints(238, 58, 30, 15));
		jPanel1.add(jLabel10, new XYConstraints(3, 58, 55, 15));
		jPanel1.add(jLabel8, new XYConstraints(3, 33, 55, 15));
		jPanel1.add(jTextField4, new XYConstraints(63, 78, 165, 20));
		jPanel1.add(jTextField3, new XYConstraints(268, 53, 55, 20));
		jPanel1.add(jTextField2, new XYConstraints(63, 53, 165, 20));
		jPanel1.add(jTextField1, new XYConstraints(63, 28, 260, 20));
		jPanel1.add(noOrden, new XYConstraints(718, 3, 105, 20));
		jPanel1.add(jLabel7, new XYConstraints(588, 8, 145, 15));
		jPanel1.add(jLabel6, new XYConstraints(658, 83, 60, 15));
		jPanel1.add(telefono, new XYConstraints(723, 78, 100, 20));
		jPanel1.add(jLabel5, new XYConstraints(358, 58, 100, 15));
		jPanel1.add(email, new XYConstraints(453, 53, 370, 20));
		jPanel1.add(jLabel4, new XYConstraints(358, 8, 65, 15));
		jPanel1.add(fecha, new XYConstraints(453, 3, 105, 20));
		jPanel1.add(nombreCliente, new XYConstraints(63, 3, 260, 20));
		jPanel1.add(jLabel1, new XYConstraints(3, 8, 100, 15));
		jPanel1.add(jLabel2, new XYConstraints(358, 83, 60, 15));
		jPanel1.add(nitCliente, new XYConstraints(453, 78, 190, 20));
		jPanel1.add(direccionCliente, new XYConstraints(453, 28, 370, 20));
		jPanel1.add(jLabel3, new XYConstraints(358, 33, 100, 15));

		// Each tab pane holds a single tab. The tab panes sit at fixed rectangles: customer data
		// at the top, then diagnosis, work text, services on the left and repuestos on the right.
		jTabbedPane1.addTab(" Datos del Cliente", cliente, jPanel1);
		jScrollPane2.getViewport().add(jTextArea1, null);
		jTabbedPane5.addTab("Trabajo a realizar", jScrollPane2);
		this.getContentPane().add(jTabbedPane5, null);
		this.getContentPane().add(btImagen, null);
		this.getContentPane().add(jPanel4, null);
		this.getContentPane().add(jButton10, null);
		this.getContentPane().add(jButton9, null);
		jScrollPane4.getViewport().add(jTable2, null);
		jTabbedPane4.addTab(" Servicios", otros, jScrollPane4);
		this.getContentPane().add(jTabbedPane4, null);
		jScrollPane3.getViewport().add(comentariosGenerales, null);
		jTabbedPane2.addTab(" Diagnóstico", comentarios, jScrollPane3);
		this.getContentPane().add(jTabbedPane2, null);
		jScrollPane1.getViewport().add(tableSeries, null);
		jTabbedPane3.addTab(" Repuestos", tabSeries, jScrollPane1);
		this.getContentPane().add(jTabbedPane3, null);
		this.getContentPane().add(jTabbedPane1, null);
		// The request button fills jPanel3's 65-pixel square.
		jPanel3.add(btPedido, new XYConstraints(-1, -1, 65, 65));
		this.getContentPane().add(jPanel3, null);
		this.getContentPane().add(jButton8, null);
		this.getContentPane().add(jButton4, null);
		this.getContentPane().add(jButton6, null);
		this.getContentPane().add(jButton7, null);
		this.getContentPane().add(jButton2, null);
		jScrollPane3.getViewport().add(comentariosGenerales, null);
		btPedido.setText("<html><div style='text-align: center;'>Generar<br>Pedido</div></html>");
		btPedido.setFont(new java.awt.Font("Tahoma", 0, 13));
		btPedido.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btPedido_actionPerformed(e);
			}
		});
		btPedido.setIcon(Pedido);
		btPedido.setVerticalTextPosition(SwingConstants.BOTTOM);
		btPedido.setHorizontalTextPosition(SwingConstants.CENTER);
		// Both start disabled. The constructor, a successful save or a successful close enable
		// them later.
		btPedido.setEnabled(false);
		btImagen.setEnabled(false);

	}

	private void loadTableServicios() {
		try {
			String sql = "select fcpd.*,(SELECT NOMBRE_PRODUCTO FROM far_productos fp where fp.ID_PRODUCTO=fcpd.ID_PRODUCTO) as NOMBRE_PRODUCTO from far_clientes_precios_detalle fcpd where fcpd.ID_CLIENTE_PRECIO=";
			System.out.println("filtro de productos :: " + sql);
			Statement stmt = conn.createStatement();

			ResultSet rs = stmt.executeQuery(sql);
			// The clear runs after executeQuery, so a query that fails to run leaves the previous
			// list in place.
			productos.clear();

			while (rs.next()) {
				localBeanProductos bean = new localBeanProductos();
				bean.Id = rs.getString("ID_PRODUCTO");
				bean.Nombre = rs.getString("NOMBRE_PRODUCTO");
				// Net price is rounded to 8 decimals.
				bean.Precio = Gt.round(rs.getDouble("PRECIO"), 8);
				// The price with IVA is computed from the unrounded value and then rounded. With a
				// rate of 0.12, a price of 10.0 becomes 11.2.
				bean.PrecioConIva = Gt.round(rs.getDouble("precio") * (1 + Gt.IVA), 8);
				productos.add(bean);
			}
			rs.close();
			stmt.close();
			// Rebinds modeloProductos to jTable2 so the refilled list is shown sorted by code.
			fireTable();
		}

		catch (SQLException e) {
			System.out.println(e);
		}
	}

	public void loadTable() {
		// Emptying first keeps repeated calls from stacking header sets. Both the constructor and
		// loadTableInicial call this method.
		Nombrecolumns.removeAllElements();
		// Llena el vector con los nombres de las columnas
		Nombrecolumns.add("Serie");
		Nombrecolumns.add("Producto");
		Nombrecolumns.add("No.Doc");
		Nombrecolumns.add("Observaciones");
		Nombrecolumns.add("Cambio?");
		Nombrecolumns.add("Precio");
		Nombrecolumns.add("Estado");
		Nombrecolumns.add("Gar.Util.");
		Nombrecolumns.add("idFamilia");
		Nombrecolumns.add("idProducto");
		Nombrecolumns.add("idOPeracion");
		Nombrecolumns.add("idEstadoGarantia");
		Nombrecolumns.add("PrecioPromedio");
		Nombrecolumns.add("PrecioPromedioRetaceo");
		Nombrecolumns.add("Cantidad a Reemplazar");
		// The model is bound only after the 15 names exist, because JTable builds its columns from
		// getColumnName when the model is set.
		tableSeries.setModel(dataModel);
		// getColumn finds columns by header text, so the names must be unique. Only the first
		// seven visible columns get explicit widths.
		tableSeries.getColumn(tableSeries.getColumnName(0)).setPreferredWidth(150);
		tableSeries.getColumn(tableSeries.getColumnName(1)).setPreferredWidth(220);
		tableSeries.getColumn(tableSeries.getColumnName(2)).setPreferredWidth(75);
		tableSeries.getColumn(tableSeries.getColumnName(3)).setPreferredWidth(170);
		tableSeries.getColumn(tableSeries.getColumnName(4)).setPreferredWidth(50);
		tableSeries.getColumn(tableSeries.getColumnName(5)).setPreferredWidth(75);
		tableSeries.getColumn(tableSeries.getColumnName(6)).setPreferredWidth(75);

		tableSeries.setRowHeight(32);
		tableSeries.setFont(new java.awt.Font("Tahoma", 0, 13));
		// Replaces the header renderer with centered, bold text on a grey background for every
		// column.
		DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
		renderer.setHorizontalAlignment(SwingConstants.CENTER);
		renderer.setBackground(new Color(224, 223, 227));
		renderer.setFont(new java.awt.Font("Tahoma", 1, 13));
		renderer.setBorder(tableSeries.getBorder());
		JTableHeader tj = tableSeries.getTableHeader();
		tj.setDefaultRenderer(renderer);

		// The observations column gets a text-field editor, and text columns get
		// TextAreaRenderer3, which works with the 32-pixel row height.
		TextFieldEditor editor = new TextFieldEditor();
		tableSeries.getColumn(tableSeries.getColumnName(3)).setCellEditor(editor);
		tableSeries.getColumn(tableSeries.getColumnName(3)).setCellRenderer(new TextAreaRenderer3());
		tableSeries.getColumn(tableSeries.getColumnName(0)).setCellRenderer(new TextAreaRenderer3());
		tableSeries.getColumn(tableSeries.getColumnName(1)).setCellRenderer(new TextAreaRenderer3());
	}
	public void fireTable() {
		jTable2.setModel(modeloProductos);
		jTable2.setRowHeight(20);
		jTable2.getColumn(jTable2.getColumnName(0)).setPreferredWidth(50);
		jTable2.getColumn(jTable2.getColumnName(1)).setPreferredWidth(300);
		jTable2.getColumn(jTable2.getColumnName(2)).setPreferredWidth(50);
		// Both price columns are drawn with DoubleCellRenderer using the ".0000" pattern.
		jTable2.getColumn(jTable2.getColumnName(2)).setCellRenderer(new DoubleCellRenderer(".0000"));
		jTable2.getColumn(jTable2.getColumnName(3)).setPreferredWidth(50);
		jTable2.getColumn(jTable2.getColumnName(3)).setCellRenderer(new DoubleCellRenderer(".0000"));
		jTable2.setFont(new java.awt.Font("Tahoma", 0, 13));

		// Creating the sorter here ensures getRowSorter below returns a sorter to receive the sort
		// keys.
		jTable2.setAutoCreateRowSorter(true);

		jTable2.clearSelection();

		// Sorts ascending by code. Because of the row sorter, the rows the user sees may be in a
		// different order from productos.
		ArrayList<RowSorter.SortKey> filtros = new ArrayList<RowSorter.SortKey>();
		filtros.add(new RowSorter.SortKey(0, SortOrder.ASCENDING));
		jTable2.getRowSorter().setSortKeys(filtros);
	}
	private void loadTableInicial() {
		// The customer id is the constant 1 in the select list rather than a stored column.
		String sql = "select a.comentarios,a.id_bodega_destino,1 as id_cliente,a.id_operacion as id_operacion_cambio,a.id_orden_trabajo,a.fecha_ingreso,a.nombre_cliente,a.direccion,a.nit,a.EMAIL,a.TELEFONO ";
		if (FrameMain.permisoModulos.isModuloZonaDigital()) {
			sql += ", a.tipo_servicio ";
		}
		// The order id is appended as a literal, so it must be a plain number.
		sql +="from far_ordenes_trabajo a where a.id_orden_trabajo = " + idOrdenTrabajo;
		try {
			Statement stmt = conn.createStatement();
			ResultSet rs = stmt.executeQuery(sql);
			// Empties the repuestos rows before the header fields are filled.
			columnsAveriados.removeAllElements();
			// Each row returned overwrites the same fields, so the last row wins. No row leaves
			// the fields as they were.
			while (rs.next()) {

				idCliente.setText(rs.getString("id_cliente"));
				nombreCliente.setText(rs.getString("nombre_cliente"));

				direccionCliente.setText(rs.getString("direccion"));
				nitCliente.setText(rs.getString("nit"));
				email.setText(rs.getString("email"));
				telefono.setText(rs.getString("telefono"));
				fecha.setText(rs.getString("fecha_ingreso"));
				idOperacionCambio = rs.getString("id_operacion_cambio");
				comentariosGenerales.setText(rs.getString("comentarios"));
				
			}
			rs.close();
			stmt.close();
			// Rebinds tableSeries so it reflects the emptied columnsAveriados.
			loadTable();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	private void jButton2_actionPerformed(ActionEvent e) {
		
		// Ends any edit in progress so a half-typed cell is committed to the model before saving.
		if (tableSeries.getCellEditor() != null)
			tableSeries.getCellEditor().stopCellEditing();
		// The customer name is the only field checked before saving.
		if (nombreCliente.getText().length() == 0) {
			Ap.GetMessage("Debe de digitar el nombre del cliente.", 1, "");
			return;
		}

		guardar();
	}

	private void jButton3_actionPerformed(ActionEvent e) {
	}

	/**
	 * Saves the header in one transaction: an INSERT for a new order, an UPDATE otherwise. It then
	 * deletes the order's detail and change rows and commits.
	 */
	private void guardar() {
		String sqlEncabezado = "";
		// Captured before an id is assigned, so the catch block knows whether to clear the id it
		// handed out.
		boolean esNueva = idOrdenTrabajo.equals("");
		Statement stmt = null;
		try {
			GeneralTools.START_TRANSACTION();
			// Valores de texto que se enlazan como parametros de la sentencia
			ArrayList<String> parametros = new ArrayList<String>();
			if (idOrdenTrabajo.equals("")) {
				// The new id is max plus one, read before the insert. A failure here is thrown
				// unchecked and lands in the rollback below.
				idOrdenTrabajo = LoadMaxId();

				sqlEncabezado = "INSERT INTO far_ordenes_trabajo(ID_ORDEN_TRABAJO,ID_SUCURSAL,ID_CLIENTE,NOMBRE_CLIENTE,NIT,DIRECCION,FECHA_INGRESO,FECHA_FINALIZACION, COMENTARIOS,EMAIL,TELEFONO,ID_USUARIO_CREACION,ID_USUARIO_MODIFICACION ";

				// The order and branch ids are literals, and FECHA_FINALIZACION gets an empty
				// string. The other ten values are placeholders filled in this order: client id,
				// name, NIT, address, entry date, comments, email, phone, then the user for
				// creation and for modification.
				sqlEncabezado += ") VALUES(" + idOrdenTrabajo + "," + idSucursal + ",?,?,?,?,?,'',?,?,?,?,? ";
				parametros.add(txtIdCliente.getText());
				parametros.add(nombreCliente.getText());
				parametros.add(nitCliente.getText());
				parametros.add(direccionCliente.getText());
				parametros.add(fecha.getText());
				parametros.add(comentariosGenerales.getText());
				parametros.add(email.getText());
				parametros.add(telefono.getText());
				parametros.add(idUsuario);
				parametros.add(idUsuario);

				sqlEncabezado += ")";
				System.out.println(sqlEncabezado);

			} else {
				// Everything after the boundary, trimmed. With a 400-character history and "
				// revisar frenos" typed below it, the value is "revisar frenos".
				String comentarioNuevo = comentariosGenerales.getText().substring(textoPrevioLength).trim();

				// The placeholders are bound in the order of parametros below, and the id goes
				// into the WHERE as a literal. ID_SUCURSAL and ID_CLIENTE are left unchanged, and
				// COMENTARIOS takes only the text typed below the loaded history.
				sqlEncabezado = "UPDATE far_ordenes_trabajo sET NOMBRE_CLIENTE = ?, NIT = ?, DIRECCION = ?"
						+ ", EMAIL = ?, TELEFONO = ?"
						+ ", ID_USUARIO_MODIFICACION = ?, FECHA_MODIFICACION = CURRENT_TIMESTAMP ";
				// With no history loaded, COMENTARIOS is always written, even with an empty value.
				// With history, it is written only when something new was typed, so an empty
				// addition keeps the stored comment.
				if (textoPrevioLength == 0 || comentarioNuevo.length() > 0) {
					sqlEncabezado += ",COMENTARIOS = ? ";
				}

				sqlEncabezado += "WHERE ID_Orden_trabajo = " + idOrdenTrabajo + " ";
				parametros.add(nombreCliente.getText());
				parametros.add(nitCliente.getText());
				parametros.add(direccionCliente.getText());
				parametros.add(email.getText());
				parametros.add(telefono.getText());
				parametros.add(idUsuario);
				if (textoPrevioLength == 0 || comentarioNuevo.length() > 0) {
					parametros.add(comentarioNuevo);
				}

			}

			PreparedStatement ps = conn.prepareStatement(sqlEncabezado);
			// Every parameter is bound as a string, in list order starting at index 1.
			for (int i = 0; i < parametros.size(); i++) {
				ps.setString(i + 1, parametros.get(i));
			}
			ps.executeUpdate();
			ps.close();
			System.out.println(sqlEncabezado);
			stmt = conn.createStatement();

			// The id is non-empty here in both branches, because a new order already has its fresh
			// id. The change rows and the detail rows for that id are therefore deleted on every
			// save, change rows first.
			if (!idOrdenTrabajo.equals("")) {
				sqlEncabezado = "delete from far_ordenes_trabajo_detalle_cambios where id_orden_trabajo = "
						+ idOrdenTrabajo;
				stmt.executeUpdate(sqlEncabezado);

				sqlEncabezado = "delete from far_ordenes_trabajo_detalle where id_orden_trabajo = "
						+ idOrdenTrabajo;
				stmt.executeUpdate(sqlEncabezado);

			}
			// After commit, the order number is shown, preview and image attachment are enabled,
			// and save, service, delete and change buttons are disabled, so this window saves at
			// most once.
			GeneralTools.COMMIT();
			noOrden.setText(idOrdenTrabajo);
			jButton7.setEnabled(true);
			jButton2.setEnabled(false);
			jButton9.setEnabled(false);
			jButton10.setEnabled(false);
			jButton4.setEnabled(false);
			jButton8.setEnabled(false);
			btImagen.setEnabled(true);

		} catch (Exception e) {
			// For a new order the id is cleared again, so a retry asks LoadMaxId for a fresh one.
			GeneralTools.ROLLBACK();
			if (esNueva) {
				idOrdenTrabajo = "";
			}
			Ap.GetMessage(e.toString(), 1, "");
			System.out.println(e);
		} finally {
			if (stmt != null) {
				try {
					stmt.close();
				} catch (SQLException ex) {
					System.out.println(ex);
				}
			}
		}
	}

	/**
	 * Returns max(id_orden_trabajo) + 1 as text: a highest id of 41 gives "42". An empty table
	 * yields a NULL max, which becomes "1". A failing query is rethrown unchecked, so the caller's
	 * save rolls back.
	 */
	private String LoadMaxId() {
		try {
			Statement stmt = conn.createStatement();
			String sql = "Select max(id_orden_trabajo) + 1 as max from far_ordenes_trabajo";
			System.out.println(sql);
			String MaxId = "";
			ResultSet rs = stmt.executeQuery(sql);
			// The aggregate returns one row. A NULL max from an empty table reads as null and is
			// replaced just below.
			while (rs.next()) {
				MaxId = rs.getString("max");
			}
			if (MaxId == null)
				MaxId = "1";
			if (MaxId.equals(""))
				MaxId = "1";
			rs.close();
			stmt.close();
			return MaxId;
		} catch (Exception e) {
			System.out.println(e);
			throw new RuntimeException(e);
		}
	}

	private void jButton4_actionPerformed(ActionEvent e) {
	}

	private void EliminarProducto() {
	}

	private void EliminarCambio() {

	}

	private void this_windowClosing(WindowEvent e) {
		try {
			// Errors from the parent refresh, including a null parent, are swallowed so the window
			// still closes.
			parent.LoadTable();
		} catch (Exception localException) {
		}
	}

	private void jButton5_actionPerformed(ActionEvent e) {
	}

	private void jButton6_actionPerformed(ActionEvent e) {
		if (Ap.GetMessage("Esta seguro de cerrar esta orden de trabajo ?", 4, "")) {
			// cerrar catches its own errors, so the email question still appears after a failed
			// close. It appears only when the address passes GeneralTools.validarEmail.
			cerrar();
			if (GeneralTools.validarEmail(email.getText())
					&& Ap.GetMessage("Desea enviar un correo electrónico de notificación al cliente ?", 4, "")) {
			}
		}
	}

	/**
	 * Método que valida cambios con diferencias en precios.
	 * Si el detalle cuenta con registros de cambios y hay una diferencia de precio
	 * regresa verdadero en caso contrario falso
	 */
	public boolean validarCambiosPrecios() {
		boolean band = false;
		double suma = 0d;
		for (int i = 0; i < tableSeries.getModel().getRowCount(); i++) {
			// The sum is reset for each row, so the test that follows is simply whether the price
			// is above zero.
			suma = 0d;
			// Only rows whose "Cambio?" cell equals "Si" are checked.
			if (tableSeries.getValueAt(i, 4).equals("Si")) {
				// Rows whose document number contains "AE" are skipped.
				if (tableSeries.getValueAt(i, 2).toString().indexOf("AE") < 0) {
					// Thousands separators are removed before parsing: "1,250.50" becomes 1250.5,
					// which is above 0, so the method returns true. A price that does not parse
					// throws NumberFormatException.
					if (Double.parseDouble(tableSeries.getValueAt(i, 5).toString().replaceAll(",", "")) > suma) {
						return true; // se encontro un cambio con diferencia de precio
					}
				}
			}
		}
		// band never changes, so reaching this point means false.
		return band;
	}

	/**
	 * Sets the end date from Gt.ObtenerFecha as a quoted literal and sets activo to 'F'. The
	 * stored procedure then runs inside the same transaction, so both commit or roll back
	 * together.
	 */
	private void cerrar() {
		String sql = "update far_ordenes_trabajo set fecha_finalizacion = '" + Gt.ObtenerFecha(0, conn) + "', activo = 'F' ";
		sql += "where id_orden_trabajo = " + idOrdenTrabajo;
		try {
			GeneralTools.START_TRANSACTION();
			Statement stmt = conn.createStatement();
			stmt.executeUpdate(sql);
			stmt.close();
			CallableStatement cs = conn.prepareCall("{call AJUSTES_POR_ORDEN_TRABAJO(?,?)}");
			// An unsaved order has an empty id, so parseInt throws here, and the header update is
			// rolled back with an error message.
			cs.setInt(1, Integer.parseInt(idOrdenTrabajo));
			cs.setString(2, idUsuario);
			cs.execute();
			cs.close();
			GeneralTools.COMMIT();
			// On success, the close, save, service, delete and change buttons are disabled,
			// preview is enabled, and the order request button is enabled under the digital
			// module.
			jButton6.setEnabled(false);
			jButton7.setEnabled(true);
			jButton9.setEnabled(false);
			jButton10.setEnabled(false);
			jButton2.setEnabled(false);
			jButton4.setEnabled(false);
			jButton8.setEnabled(false);
			if (FrameMain.permisoModulos.isModuloZonaDigital()) {
				btPedido.setEnabled(true);
			}

		} catch (Exception ex) {
			GeneralTools.ROLLBACK();
			Ap.GetMessage(ex.toString(), 1, "Error");
		}
	}

	/**
	 * The report name depends on the digital module, and the order id is its only parameter.
	 * Failures show a message.
	 */
	private void jButton7_actionPerformed(ActionEvent e) {
		try {

			Map map = new HashMap();
			map.put("idOrdenTrabajo", idOrdenTrabajo);
			ReportManager rp = new ReportManager();
			if (FrameMain.permisoModulos.isModuloZonaDigital()) {
				rp.ExecuteReport("ordenTrabajoZD", "Vista", map, conn, 0, new Vector<>());
			} else {
				rp.ExecuteReport("ordenTrabajo", "Vista", map, conn, 0, new Vector());
			}
		} catch (Exception localException) {
			Ap.GetMessage(localException.toString(), 1, "");
		}
	}

	private boolean revisarSiHayCambios() {
		// Steps one row at a time through the flat vector and checks the "Cambio?" cell at offset
		// 4. Rows start at 0, 15 and 30, so elements 4, 19 and 34 are checked.
		for (int i = 0; i < columnsAveriados.size(); i += tableSeries.getColumnCount()) {
			if (columnsAveriados.elementAt(i + 4).equals("Si")) {
				return true;
			}
		}
		return false;
	}

	private void jButton8_actionPerformed(ActionEvent e) {

	}

	private void jTable1_mouseClicked(MouseEvent e) {
		// Passes a null event because the change handler does not read it.
		if (e.getClickCount() == 2)
			jButton8_actionPerformed(null);
	}

	private void jButton9_actionPerformed(ActionEvent e) {
		// Opens the modal product filter list with this frame as owner, sharing the same
		// connection.
		new ListaProductosFiltros(this, true, conn).setVisible(true);

	}

	private void jButton10_actionPerformed(ActionEvent e) {
		// getSelectedRow returns -1 when nothing is selected, so the body runs only while a row is
		// selected.
		if (jTable2.getSelectedRow() > -1) {
			System.out.println("Eliminando " + jTable2.getValueAt(jTable2.getSelectedRow(), -1));
		}
	}

	private void jTable2_mouseClicked(MouseEvent e) {
		if (e.getClickCount() == 2) {
			// A double click opens the modal services dialog with this frame and the selected row
			// index, which is a view index under the row sorter.
			ordenTrabajoNuevoServicios otb = new ordenTrabajoNuevoServicios(this, "", true, jTable2.getSelectedRow());
			otb.setVisible(true);

		}
	}

	/**
	 * Adds new listeners on each call. Its only caller, loadObservacionesLog, runs once from the
	 * constructor, so each listener is added once.
	 */
	private void configurarBloqueoComentarios() {
		// Bloquear borrado, movimiento del cursor por teclado y clicks antes del texto previo
		comentariosGenerales.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				// With a 300-character boundary and the caret at 300, Backspace would delete
				// character 299 of the history, so it is consumed. At 301 it deletes the user's
				// own text and is allowed. Delete and Space are also blocked at 300, because the
				// comparison is less-than-or-equal.
				int posCursor = comentariosGenerales.getCaretPosition();
				// Bloquear borrado antes del texto inicial
				if ((e.getKeyCode() == KeyEvent.VK_BACK_SPACE || e.getKeyCode() == KeyEvent.VK_DELETE || e.getKeyCode() == KeyEvent.VK_SPACE)
						&& posCursor <= textoPrevioLength) {
					e.consume();
				}
				// Bloquear Ctrl+A para evitar seleccionar el texto previo
				if (e.isControlDown() && e.getKeyCode() == KeyEvent.VK_A) {
					// Ctrl+A selects only the text after the boundary instead of the whole area.
					comentariosGenerales.setSelectionStart(textoPrevioLength);
					comentariosGenerales.setSelectionEnd(comentariosGenerales.getText().length());
					e.consume();
				}
			}
			public void keyTyped(KeyEvent e) {
				// Typed characters are consumed only when the caret is strictly before the
				// boundary, so typing starts exactly at it.
				int posCursor = comentariosGenerales.getCaretPosition();
				// Bloquear escritura antes del texto previo (movimiento por ratón o teclas)
				if (posCursor < textoPrevioLength) {
					e.consume();
				}
			}
		});

		// Evitar que el usuario mueva el cursor con el ratón antes del texto previo
		comentariosGenerales.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				// A click that leaves the caret inside the history moves it back to the boundary.
				if (comentariosGenerales.getCaretPosition() < textoPrevioLength) {
					comentariosGenerales.setCaretPosition(textoPrevioLength);
				}
			}
		});
	}

	private void loadObservacionesLog() {
		// Collects earlier versions from the log table where campo is 'OBSERVACION', with the
		// user's name joined in. A log row without a matching user still appears, because the join
		// is a LEFT JOIN.
		String sqlLog = "SELECT a.valor_anterior, a.fecha, u1.nombre_usuario as usuario " +
				"FROM far_ordenes_trabajo_log a "
				+ "LEFT JOIN far_usuarios u1 ON a.usuario = u1.ID_USUARIO WHERE a.campo = 'OBSERVACION'" +
				" AND id_orden_trabajo = " + idOrdenTrabajo;
		// IFNULL picks the modifying user, or the creating user when no modification is recorded.
		// Because the join is INNER, the current comment is left out when that user id has no
		// match in far_usuarios.
		String sqlComentario = "SELECT a.comentarios, a.fecha_modificacion, a.id_usuario_modificacion," +
				"a.fecha_creacion," +
				"u1.nombre_usuario as usuario " +
				"FROM far_ordenes_trabajo a INNER JOIN far_usuarios u1 ON IFNULL(a.id_usuario_modificacion," +
				" a.id_usuario_creacion) = u1.ID_USUARIO WHERE id_orden_trabajo = " + idOrdenTrabajo;

		try {
			Statement stmt = conn.createStatement();
			// Both queries run on one Statement, one after the other. The first result set is
			// closed before the second query starts.
			ResultSet rsLog = stmt.executeQuery(sqlLog);
			StringBuilder historial = new StringBuilder();
			historial.append("===== Historial de Observaciones =====\n\n");

			// Recorrer los resultados de far_ordenes_trabajo_log
			while (rsLog.next()) {
				String valorAnterior = rsLog.getString("valor_anterior");
				String fecha = rsLog.getString("fecha");
				String usuario = rsLog.getString("usuario");

				// Missing date or observation values print "No disponible", and a missing user
				// prints "Desconocido".
				historial.append("Fecha: ").append(fecha != null ? fecha : "No disponible").append("\n")
						.append("Usuario: ").append(usuario != null ? usuario : "Desconocido").append("\n")
						.append("Observación: ").append(valorAnterior != null ? valorAnterior : "No disponible")
						.append("\n")
						.append("----------------------------------------\n");
			}
			rsLog.close();

			// Ejecutar la consulta de far_ordenes_trabajo
			ResultSet rsComentario = stmt.executeQuery(sqlComentario);
			if (rsComentario.next()) {
				String comentarioActual = rsComentario.getString("comentarios");
				String fechaModificacion = rsComentario.getString("fecha_modificacion");
				String fechaCreacion = rsComentario.getString("fecha_creacion");
				String usuario = rsComentario.getString("usuario");

				// Shows the modification date when present and the creation date otherwise.
				historial.append("Fecha: ").append(fechaModificacion != null ?
								fechaModificacion : fechaCreacion)
						.append("\n")
						.append("Usuario: ").append(usuario).append("\n")
						.append("Comentario: ").append(comentarioActual != null ?
								comentarioActual : "No disponible")
						.append("\n")
						.append("========================================\n");
			}
			rsComentario.close();

			// Agregar una línea vacía para que el usuario pueda escribir debajo
			historial.append("\nEscriba una nueva observación aquí...\n");
			comentariosGenerales.setText(historial.toString());
			// Fixes the boundary used by the key and mouse guards and by guardar's substring.
			textoPrevioLength = comentariosGenerales.getText().length();
			configurarBloqueoComentarios();
			stmt.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	public void sendMail() {
	    // Asks about sending only when the address validates. Otherwise it reports that the client
	    // has no email configured.
	    if (GeneralTools.validarEmail(email.getText())) {
	        if (Ap.GetMessage("¿Desea enviar un correo electrónico de notificación al cliente por la creación de la nueva orden de trabajo?", 4, "")) {

	            StringBuilder mensaje = new StringBuilder();
	            mensaje.append("<html>")
	                    .append("<p style='font-size: 14px; font-family: Arial, sans-serif;'>")
	                    .append("Estimado cliente,")
	                    .append("</p>")
	                    .append("<p style='font-size: 14px; font-family: Arial, sans-serif;'>")
	                    .append("Nos complace informarle que se ha creado una nueva orden de trabajo. ")
	                    .append("Nuestro equipo comenzará a trabajar en su solicitud y le mantendremos informado del progreso.")
	                    .append("</p>");

	            mensaje.append("<p style='font-size: 14px; font-family: Arial, sans-serif;'>")
	                    .append("Si tiene alguna consulta adicional, no dude en ponerse en contacto con nosotros.")
	                    .append("</p>")
	                    .append("<p style='font-size: 14px; font-family: Arial, sans-serif;'>")
	                    .append("Gracias por su confianza.")
	                    .append("</p>")
	                    .append("</html>");

	            // The recipient list holds the single address from the email field.
	            ArrayList<correosBean> listCorreos = new ArrayList<correosBean>();
	            correosBean correo = new correosBean();
	            correo.setEmail(email.getText());
	            listCorreos.add(correo);

	            // Generación del reporte PDF
	            Map map = new HashMap();
	            map.put("idOrdenTrabajo", idOrdenTrabajo);
	            ReportManager rp = new ReportManager();
	            if (FrameMain.permisoModulos.isModuloZonaDigital()) {
	                // Runs the digital-module order report in "EnviarPDF" mode with the order id.
	                // The first PDF it produced is attached below.
	                rp.ExecuteReport("ordenTrabajoZD", "EnviarPDF", map, conn, 0, new Vector<>());
	            }

	            ArrayList<File> attach = new ArrayList<>();
	            attach.add(rp.getPdf().get(0));

	            mailClass c = new mailClass(conn);

	            // Asunto del correo
	            String asunto = "Creación de nueva Orden de Trabajo";

	            for (int i = 0; i < listCorreos.size(); i++) {
	                // Each send is wrapped on its own, so a failure shows its message and the loop
	                // goes on to the next recipient.
	                try {
	                    c.sendSSLMessage(
	                            new String[]{listCorreos.get(i).getEmail()},
	                            attach,
	                            asunto,
	                            mensaje.toString(),
	                            new JLabel()
	                    );
	                } catch (Exception e) {
	                    Ap.GetMessage(e.getMessage(), 1, "");
	                }
	            }
	        }
	    } else {
	        Ap.GetMessage("El cliente no tiene un Correo configurado", 1, "");
	    }
	}

	private void btPedido_actionPerformed(ActionEvent e) {
	}

	private void btImagen_actionPerformed(ActionEvent e) {

		// Opens the image window without blocking, since its modal flag is false, so
		// setDefaultImage runs while the window is already showing. It gets a fresh Frame as owner
		// and the current order id.
		GalroTixImagenes ct = new GalroTixImagenes(new Frame(), "", false, conn,idOrdenTrabajo);
		ct.setVisible(true);
		ct.setDefaultImage();
	}

	private void jButton1_actionPerformed(ActionEvent e) {
		// The picker writes the chosen client's id, name and registration into txtIdCliente,
		// nombreCliente and txtRegistro. The other text fields are throwaway targets. The branch
		// passed is the public IdSucursal, not the constructor's idSucursal.
		ListaClientesSalidaFactura lcsf =new ListaClientesSalidaFactura(this, "Lista Clientes",true,conn,txtIdCliente,nombreCliente,new JTextField(),new JTextField(),new JTextField(),txtRegistro,new JTextField(),new JTextField(),new JTextField(),new JTextField(), IdSucursal,new JTextField(),new JTextField(),new JTextField(),new JTextField(),new JTextField(),new JTextField(),new JTextField(),new JTextField(),new JTextField(),new JTextField(),new JTextField());
		lcsf.setVisible(true);
	}
}

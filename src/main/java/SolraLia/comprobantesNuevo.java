/*
 * Builds a Swing window that gathers a supplier's purchase documents not yet tied to a withholding
 * voucher, lets the user tick them, and saves them as one voucher. Picking a supplier fills hidden
 * text fields and runs a query whose rows go into the flat columns vector, which the anonymous
 * table model reads 15 cells per row. Ticking or editing a cell calls LoadTable, which adds up the
 * ticked taxed totals and recomputes the withholding. Saving (button or F4) checks the form,
 * writes a header and one detail per ticked row in a transaction, and stamps those operations with
 * the new voucher id. When electronic invoicing applies, it also generates and sends the
 * electronic document, and the New button resets the form and its flags.
 */
package SolraLia;

import Farmacias.FrameMain;

import Listas.ListaProveedoresOrdenCompraF;

import Pedidos.MesajeErrorDTE;

import Tools.ApplicationMessages;
import Tools.CodigoBarraTool;
import Tools.ConstantesSistema;
import Tools.DTETools;
import Tools.GeneralTools;
import Tools.ReportManager;

import calendar2.gnu.gui.datepicker.JPanelDatePicker;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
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

import sv.com.wingssystems.svfe.SVFE;

/**
 * The connection, branch id and user come from the caller and are only read here; nothing in this
 * class closes the connection.
 */
public class comprobantesNuevo extends JFrame {

	private JPanel jPanel1 = new JPanel();
	private JPanel jPanel2 = new JPanel();
	private XYLayout xYLayout1 = new XYLayout();
	private XYLayout xYLayout4 = new XYLayout();
	private JLabel jLabel1 = new JLabel();
	private JLabel jLabel2 = new JLabel();
	private JTextField NombreProveedor = new JTextField();
	private JButton jButton1 = new JButton();

	private JButton jButton9 = new JButton();
	private JScrollPane jScrollPane1 = new JScrollPane();
	private JTable jTable1 = new JTable();

	private String IdSucursal = "";
	private Connection conn = null;
	private JTextField IdProveedor = new JTextField();
	private JTextField CodigoProducto = new JTextField();
	private JLabel jLabel8 = new JLabel();
	private JTextField CodigoBarra = new JTextField();
	private JTextField NombreProducto = new JTextField();
	private JButton jButton2 = new JButton();
	private JButton jButton6 = new JButton();
	private JButton jButton7 = new JButton();
	private JButton jButton8 = new JButton();

	private JLabel jLabel9 = new JLabel();
	private JTextField Costo = new JTextField();
	private JLabel jLabel11 = new JLabel();
	private JTextField Unidades = new JTextField();
	private JLabel jLabel13 = new JLabel();
	private JTextField Descuento = new JTextField();

	/**
	 * Holds the text of column 0 of the last selected row, written by the row selection listener.
	 */
	private String ProductoEliminar = "";
	/**
	 * Id of the voucher saved by CierreFactura, taken from LoadMaxId; PrintForm and generarJP pass
	 * it to their reports, so they print the last saved voucher.
	 */
	private String idOperacion = "";
	private String Usuario = "";
	/**
	 * True once the current voucher has been saved: the key dispatcher allows F12 printing only
	 * when it is set and refuses a second F4 save, and jButton8 clears it.
	 */
	private boolean BandCierre = false;

	/**
	 * Time of the previous key event seen by the dispatcher, used to ignore F4 and F12 that arrive
	 * within 500 ms of another key event.
	 */
	private long valor = System.currentTimeMillis();
	private KeyEventDispatcher dispatcherTeclas;
	private JTextField Contacto = new JTextField();
	private JTextField Telefono = new JTextField();

	/**
	 * Both pickers format as yyyy/MM/dd, and Fecha's text is stored as the voucher FECHA and
	 * checked by valFechaDTE.
	 */
	private JPanelDatePicker Vencimiento = new JPanelDatePicker("yyyy/MM/dd");
	private JPanelDatePicker Fecha = new JPanelDatePicker("yyyy/MM/dd");

	String NombreSucursal = "";
	Vector Opciones = new Vector();

	/**
	 * Compared with "Si" in calcularRetencion to tell whether the buyer side is a large taxpayer.
	 */
	private String granContribuyente = "";

	/**
	 * Never added to a container; the supplier list dialog writes the supplier's large-taxpayer
	 * flag here and calcularRetencion compares it with "Si" and "No".
	 */
	private JTextField proveedorGranContribuyente = new JTextField();
	private JTextField idBanco = new JTextField("0");
	private JTextField numReferencia = new JTextField("");
	private JTextField titularReferencia = new JTextField("");
	private JTabbedPane jTabbedPane1 = new JTabbedPane();
	/**
	 * Set only when a parent frame is given; parent_windowClosing asks it to reload its table when
	 * this window closes.
	 */
	private comprobantesAdministrador parent = null;
	private boolean bandDuplicar = false;

	private JPanel jPanel3 = new JPanel();
	private XYLayout xYLayout2 = new XYLayout();
	private JCheckBox jCheckBox1 = new JCheckBox();
	private JComboBox Gravado = new JComboBox();
	private JLabel jLabel111 = new JLabel();
	private JTextField Lote = new JTextField();
	private JLabel jLabel16 = new JLabel();
	private JTextField VentasGravadas = new JTextField();
	private JLabel jLabel12 = new JLabel();
	private JTextField Retencion = new JTextField();
	private JLabel jLabel18 = new JLabel();
	private JTextArea CantidadLetras = new JTextArea();
	private JLabel jLabel19 = new JLabel();
	private boolean bandEditar = false;
	private JTextField NumOrden = new JTextField();
	private JLabel jLabel4 = new JLabel();
	/**
	 * Copied from Gt.IVA in the constructor and used by calcularRetencion to remove tax from the
	 * taxed total.
	 */
	private double IVA = 0;
	/**
	 * Document type code passed to LoadMaxCorrelativo to choose which number series the voucher
	 * draws from.
	 */
	private String idTipoDocumento = "35";
	DTETools dt = new DTETools();
	GeneralTools Gt = new GeneralTools();

	Icon comprasrecepcion = new ImageIcon(getClass().getResource(
			"Imagenes/document_plain_yellow_add.png"));
	Icon eliminar = new ImageIcon(getClass().getResource(
			"/Compras/Imagenes/delete.png"));
	Icon Save = new ImageIcon(getClass().getResource(Gt.IMAGEN_GUARDAR));

	private ApplicationMessages Ap = new ApplicationMessages();
	CodigoBarraTool cb = null;

	/**
	 * A non-null parent must be a comprobantesAdministrador; any other JFrame throws
	 * ClassCastException, the catch only prints it, and jbInit is then skipped. The fields are
	 * assigned before jbInit because jbInit ends in LoadTable, which calls calcularRetencion and
	 * reads granContribuyente and IVA.
	 */
	public comprobantesNuevo(JFrame parent, Connection conn, String IdSucursal,
			String Usuario, String granContribuyente) {
		try {
			if (parent != null) {
				this.parent = (comprobantesAdministrador) parent;
			}
			IVA = Gt.IVA;
			this.Usuario = Usuario;
			this.IdSucursal = IdSucursal;
			this.conn = conn;
			this.granContribuyente = granContribuyente;
			jbInit();
			setIconImage(GeneralTools.iconoWifin);
			Gt.centerFrame(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Table data stored flat, 15 cells per row: 0 tick box, 1 supplier invoice, 2 date, 3 supplier
	 * name, 4 taxed total, 5 to 12 blank, 13 type, 14 operation id.
	 */
	Vector columns = new Vector();
	Vector Nombrecolumns = new Vector();

	/**
	 * Reads the flat columns vector as a 15-column grid; there is no per-row object, so every
	 * writer must append exactly 15 cells per row or all later rows shift.
	 */
	TableModel dataModel = new AbstractTableModel() {
		public int getColumnCount() {
			return 15;
		}

		public int getRowCount() {
			// Integer division: 45 cells give 3 rows; a partial row is not shown.
			return columns.size() / 15;
		}

		public Object getValueAt(int row, int col) {
			// Cell (row, col) sits at 15*row + col, so row 2, column 4 is element 34.
			return columns.elementAt((15 * (row + 1 - 1)) + col);
		}

		public String getColumnName(int column) {
			return Nombrecolumns.elementAt(column).toString();
		}

		public Class getColumnClass(int c) {
			// The class is taken from row 0, so column 0's Boolean makes the JTable draw and edit
			// it as a check box.
			return getValueAt(0, c).getClass();
		}

		public boolean isCellEditable(int row, int col) {

			// Only the tick box and the taxed total can be edited; every other column is
			// read-only.
			if ((col == 4) || (col == 0)) {
				return true;
			}

			return false;
		}

		// A taxed total is accepted only if Gt.IsCurrency accepts it once commas are removed, so
		// "1,250.00" is tested as "1250.00"; a rejected value shows a message and leaves the old
		// cell unchanged.
		public void setValueAt(Object aValue, int row, int column) {

			if (column == 4) {

				if (!Gt.IsCurrency(aValue.toString().replaceAll(",", ""))) {
					Ap.GetMessage("El valor ingresado no es valido.", 1, "");
					return;
				}

			}

			// Uses the same 15*row + column layout as getValueAt, since the table's column count
			// comes from this model.
			columns.setElementAt(aValue, row * jTable1.getColumnCount() + column);
			fireTableCellUpdated(row, column);
			// Recomputes the taxed sum and withholding after every tick or amount change, so the
			// totals panel always matches the ticked rows.
			LoadTable();
		}
	};

	private void jbInit() throws Exception {

		// With no layout manager, each top-level component is placed by the setBounds call made
		// for it.
		this.getContentPane().setLayout(null);
		this.setSize(new Dimension(712, 547));
		this.setTitle("Comprobante de Retencion");

		jPanel1.setBounds(new Rectangle(5, 5, 695, 60));
		jPanel1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
		jPanel1.setLayout(xYLayout1);

		jPanel2.setBounds(new Rectangle(5, 70, 785, 65));
		jPanel2
				.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
		jPanel2.setLayout(xYLayout4);

		jPanel3.setLayout(xYLayout2);

		jLabel1.setText("Proveedor:");
		jLabel1.setFont(new Font("Tahoma", 0, 13));
		jLabel2.setText("Fecha Documento:");
		NombreProveedor.setFont(new Font("Tahoma", 0, 13));
		NombreProveedor.setEditable(false);

		Fecha.setFont(new Font("Tahoma", 0, 13));

		jButton1.setText("jButton1");
		jButton1.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButton1_actionPerformed(e);
			}
		});

		jScrollPane1
				.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

		jLabel8.setText("Producto:");
		jLabel8.setFont(new Font("Tahoma", 0, 13));
		CodigoBarra.setFont(new Font("Tahoma", 0, 13));

		NombreProducto.setFont(new Font("Tahoma", 0, 13));
		NombreProducto.setEditable(false);
		jButton2.setText("jButton2");

		jLabel9.setText("Costo:");
		jLabel9.setFont(new Font("Tahoma", 0, 13));
		Costo.setFont(new Font("Tahoma", 0, 13));
		Costo.setEditable(false);
		jLabel11.setText("Unidades:");
		jLabel11.setFont(new Font("Tahoma", 0, 13));
		Unidades.setFont(new Font("Tahoma", 0, 13));
		jLabel13.setText("Desct.:");
		jLabel13.setFont(new Font("Tahoma", 0, 13));

		Descuento.setFont(new Font("Tahoma", 0, 13));
		Descuento.setText("0");
		Descuento.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {

			}
		});

		jButton6.setIcon(Save);
		jButton6.setToolTipText("Cierre de Factura");
		jButton7.setToolTipText("Print");
		Gravado.addItem("Si");
		Gravado.addItem("No");

		jPanel3.add(jLabel18, new XYConstraints(3, 33, 100, 15));
		jPanel3.add(Retencion, new XYConstraints(83, 28, 80, 20));

		jPanel3.add(jLabel12, new XYConstraints(3, 8, 80, 15));
		jPanel3.add(VentasGravadas, new XYConstraints(83, 3, 80, 20));

		jScrollPane1.getViewport().add(jTable1, null);
		jTabbedPane1.addTab("Documentos", jScrollPane1);
		this.getContentPane().add(jButton9, null);
		this.getContentPane().add(jTabbedPane1, null);
		this.getContentPane().add(CantidadLetras, null);
		this.getContentPane().add(jPanel3, null);
		this.getContentPane().add(jPanel2, null);
		jPanel2.add(jLabel19, new XYConstraints(250, 35, 40, 15));
		jPanel2.add(jLabel16, new XYConstraints(135, 35, 40, 15));

		jPanel2.add(Lote, new XYConstraints(170, 30, 75, 20));
		jPanel2.add(jLabel111, new XYConstraints(625, 10, 70, 15));
		jPanel2.add(Gravado, new XYConstraints(685, 5, 60, 20));
		jPanel2.add(jCheckBox1, new XYConstraints(520, 35, 235, 15));
		jPanel2.add(Descuento, new XYConstraints(470, 30, 45, 20));
		jPanel2.add(jLabel13, new XYConstraints(425, 35, 70, 15));
		jPanel2.add(Unidades, new XYConstraints(65, 30, 60, 20));
		jPanel2.add(jLabel11, new XYConstraints(5, 35, 65, 15));
		jPanel2.add(Costo, new XYConstraints(520, 5, 90, 20));
		jPanel2.add(jLabel9, new XYConstraints(475, 10, 40, 15));
		jPanel2.add(jButton2, new XYConstraints(445, 5, 20, 20));
		jPanel2.add(NombreProducto, new XYConstraints(150, 5, 295, 20));
		jPanel2.add(CodigoBarra, new XYConstraints(65, 5, 85, 20));

		jPanel2.add(jLabel8, new XYConstraints(5, 10, 100, 15));

		jPanel2.add(Vencimiento, new XYConstraints(290, 30, 120, 20));

		jPanel1.add(jLabel4, new XYConstraints(443, 33, 110, 15));
		jPanel1.add(NumOrden, new XYConstraints(558, 28, 95, 20));

		jPanel1.add(jButton1, new XYConstraints(413, 3, 20, 20));

		jPanel1.add(Fecha, new XYConstraints(558, 3, 120, 20));
		jPanel1.add(NombreProveedor, new XYConstraints(68, 3, 340, 20));

		jPanel1.add(jLabel2, new XYConstraints(443, 8, 105, 15));

		jPanel1.add(jLabel1, new XYConstraints(3, 8, 100, 15));
		this.getContentPane().add(jPanel1, null);
		this.getContentPane().add(jButton8, null);
		this.getContentPane().add(jButton6, null);
		this.getContentPane().add(jButton7, null);

		CodigoProducto.setVisible(false);
		// The selection model is kept so the listener added further down can read the selected
		// row.
		ListSelectionModel rowSM = jTable1.getSelectionModel();

		jButton1.setToolTipText("Alt + P");
		// The key dispatcher is global, so it is removed both on closing and after closing;
		// removing a dispatcher that is no longer registered does nothing.
		addWindowListener(new WindowAdapter() {

			public void windowClosing(WindowEvent e) {

				parent_windowClosing(e);
				KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(dispatcherTeclas);

			}

			public void windowClosed(WindowEvent e) {
				KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(dispatcherTeclas);
			}
		});

		NumOrden.setEditable(false);
		jLabel4.setFont(new Font("Tahoma", 0, 13));
		jLabel4.setText("No. Comprobante:");
		NumOrden.setFont(new Font("Tahoma", 0, 13));
		jButton8.setIcon(comprasrecepcion);
		jButton8.setFont(new Font("Tahoma", 0, 13));
		jButton8.setMargin(new Insets(2, 2, 2, 2));
		jButton8.setHorizontalTextPosition(javax.swing.AbstractButton.CENTER);
		jButton8.setVerticalTextPosition(javax.swing.AbstractButton.BOTTOM);
		jButton8.setText("Nueva");
		jButton8.setToolTipText("Nueva Factura");
		jButton8.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButton8_actionPerformed(e);
			}
		});
		Fecha.setTextFont(new Font("Tahoma", 0, 13));
		Vencimiento.setTextFont(new Font("Tahoma", 0, 13));
		Fecha.setTextFieldEditable(false);
		Vencimiento.setTextFieldEditable(false);
		Fecha.setLabelPreferedSize(new Dimension(0, 0));
		Vencimiento.setLabelPreferedSize(new Dimension(0, 0));
		jLabel19.setFont(new Font("Tahoma", 0, 13));
		jLabel19.setText("Venc.:");
		CantidadLetras.setBounds(new Rectangle(0, -55, 100, 14));
		CantidadLetras.setEditable(false);
		CantidadLetras.setFont(new Font("Tahoma", 0, 13));
		CantidadLetras.setWrapStyleWord(true);
		CantidadLetras.setLineWrap(true);
		jLabel18.setText("Retenc. (1%):");
		jLabel18.setFont(new Font("Tahoma", 0, 13));
		Retencion.setEditable(false);
		Retencion.setFont(new Font("Tahoma", 0, 13));
		Retencion.setText("0.00");
		Retencion.setHorizontalAlignment(JTextField.RIGHT);
		jLabel12.setText("Gravada:");
		jLabel12.setFont(new Font("Tahoma", 0, 13));
		VentasGravadas.setEditable(false);
		VentasGravadas.setFont(new Font("Tahoma", 0, 13));
		VentasGravadas.setText("0.0");
		VentasGravadas.setHorizontalAlignment(JTextField.RIGHT);
		jLabel16.setText("Lote:");
		jLabel16.setFont(new Font("Tahoma", 0, 13));
		Lote.setFont(new Font("Tahoma", 0, 13));
		Lote.setToolTipText("null");
		jButton6.setFont(new Font("Tahoma", 0, 13));
		jButton7.setFont(new Font("Tahoma", 0, 13));
		jButton6.setVerticalTextPosition(javax.swing.AbstractButton.BOTTOM);
		jButton7.setVerticalTextPosition(javax.swing.AbstractButton.BOTTOM);
		jButton6
				.setHorizontalTextPosition(javax.swing.AbstractButton.CENTER);
		jButton7
				.setHorizontalTextPosition(javax.swing.AbstractButton.CENTER);
		jButton6.setMargin(new Insets(2, 2, 2, 2));
		jButton7.setMargin(new Insets(2, 2, 2, 2));
		jButton7.setText("Print");
		jButton6.setText("Guardar");
		jLabel111.setText("Gravado:");
		jLabel111.setFont(new Font("Tahoma", 0, 13));
		Gravado.setFont(new Font("Tahoma", 0, 13));
		jCheckBox1.setFont(new Font("Tahoma", 0, 13));
		jCheckBox1.setText("Ingreso unitario por codigo de barra");
		jScrollPane1
				.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		jButton1.setFont(new Font("Tahoma", 0, 13));
		jLabel2.setFont(new Font("Tahoma", 0, 13));
		jPanel3.setBounds(new Rectangle(520, 440, 175, 65));
		jPanel3
				.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
		jPanel3.setLayout(xYLayout2);
		jButton7.setEnabled(false);
		jButton7.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButton7_actionPerformed(e);
			}
		});
		jButton6.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButton6_actionPerformed(e);
			}
		});

		// Records column 0 of the lowest selected row each time the selection settles.
		rowSM.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {

				ListSelectionModel lsm = (ListSelectionModel) e.getSource();
				// Events fired while the user is still dragging the selection are skipped, so only
				// the final selection is read.
				if (e.getValueIsAdjusting()) {
					return;
				}
				if (lsm.isSelectionEmpty()) {

					System.out.println("No rows are selected.");

				} else {
					TableModel model = jTable1.getModel();
					int selectedRow = lsm.getMinSelectionIndex();

					Object data = model.getValueAt(selectedRow, 0);
					/* Codigo para el producto Seleccionado */
					ProductoEliminar = data.toString();

				}
			}
		});

		jButton9.setIcon(eliminar);
		jButton9.setToolTipText("Cierre de Factura");
		jButton9.setFont(new Font("Tahoma", 0, 13));
		jButton9.setVerticalTextPosition(SwingConstants.BOTTOM);
		jButton9.setHorizontalTextPosition(SwingConstants.CENTER);
		jButton9.setMargin(new Insets(2, 2, 2, 2));
		jButton9.setText(Gt.underlineString("Borrar<br>de Lista", 1));
		jButton9.setMnemonic('B');
		jButton9.setBounds(new Rectangle(145, 440, 65, 65));
		jButton9.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				jButton9_actionPerformed(e);
			}
		});
		jTabbedPane1.setBounds(new Rectangle(5, 70, 695, 365));
		jTabbedPane1.setFont(new Font("Tahoma", 0, 13));

		// This dispatcher is registered with the global focus manager, so it sees key events from
		// every window while this window is open. F12 and F4 act only when more than 500 ms have
		// passed since the previous key event of any kind, and valor is reset on every event,
		// including key releases.
		KeyboardFocusManager.getCurrentKeyboardFocusManager()
				.addKeyEventDispatcher(dispatcherTeclas = new KeyEventDispatcher() {

					public boolean dispatchKeyEvent(KeyEvent e) {

						int key = e.getKeyCode();
						System.out.println(System.currentTimeMillis() - valor);

						if ((System.currentTimeMillis() - valor) > 500) {

							if (key == KeyEvent.VK_F12) {

								if (BandCierre == false) {
									Ap
											.GetMessage(
													"No se puede Imprimir la Orden si no se ha hecho el cierre de la factura",
													3,
													"Mensaje");
								} else {
									PrintForm();
								}

							}

							if (key == KeyEvent.VK_F4) {

								if (BandCierre == true) {
									Ap
											.GetMessage(
													"El Cierre de la Factura ya se realizo.\n"
															+ "Si desea Modificar la Factura, Vaya a la opcion de Modificación.",
													3,
													"Mensaje");
								} else {
									CierreFactura();
								}

							}

						}

						valor = System.currentTimeMillis();

						return false; // lets the event continue to be processed
					}
				});
		// Runs with an empty columns vector to install the model, header names and widths, so the
		// table shows its headers before any supplier is chosen.
		LoadTable();
		// The product entry panel is laid out but hidden, so its fields never show in this window.
		jPanel2.setVisible(false);
		jButton8.setText(Gt.underlineString("Nuevo<br>Comprob.", 1));
		jButton8.setMnemonic('N');
		jButton8.setBounds(new Rectangle(5, 440, 65, 65));
		jButton6.setText(Gt.underlineString("Guardar<br>Comprob.", 1));
		jButton6.setMnemonic('G');
		jButton6.setBounds(new Rectangle(75, 440, 65, 65));
		jButton7.setText(Gt.underlineString("Imrimir<br>Comprob.", 1));
		jButton7.setMnemonic('I');
		jButton7.setBounds(new Rectangle(215, 440, 65, 65));
		jButton1.setMnemonic('P');

	}

	/**
	 * Rebuilds all 15 header names on every call because jButton8 empties Nombrecolumns and
	 * getColumnName reads from it by index.
	 */
	public void LoadTable() {

		try {
			Nombrecolumns.removeAllElements();
			Nombrecolumns.add("");
			Nombrecolumns.add("No.Doc.");
			Nombrecolumns.add("Fecha");
			Nombrecolumns.add("Proveedor");
			Nombrecolumns.add("Gravado");
			Nombrecolumns.add("");
			Nombrecolumns.add("");
			Nombrecolumns.add("");
			Nombrecolumns.add("");
			Nombrecolumns.add("");
			Nombrecolumns.add("");
			Nombrecolumns.add("");
			Nombrecolumns.add("");
			Nombrecolumns.add("");
			Nombrecolumns.add("");

			// Setting the model again makes the JTable rebuild its columns, which is why widths
			// and the header renderer are set again right after.
			jTable1.setModel(dataModel);
			jTable1.getColumn(jTable1.getColumnName(0)).setPreferredWidth(25);
			jTable1.getColumn(jTable1.getColumnName(1)).setPreferredWidth(100);
			jTable1.getColumn(jTable1.getColumnName(2)).setPreferredWidth(100);
			jTable1.getColumn(jTable1.getColumnName(3)).setPreferredWidth(345);
			jTable1.getColumn(jTable1.getColumnName(4)).setPreferredWidth(100);
			jTable1.setRowHeight(20);
			jTable1.setFont(new Font("Tahoma", 0, 13));

			// Aqui se configuran los nombres de las Columnas
			DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
			renderer.setHorizontalAlignment(SwingConstants.CENTER);
			renderer.setBackground(new Color(224, 223, 227));
			renderer.setFont(new Font("Verdana", Font.BOLD, 10));
			renderer.setBorder(jTable1.getBorder());

			JTableHeader tj = jTable1.getTableHeader();
			tj.setDefaultRenderer(renderer);

			// Calcular monto gravado
			double VGrabadas = 0;

			// Adds column 4 of each row whose tick box reads "true", removing commas first; ticked
			// "1,200.50" and "300" give 1500.5.
			for (int i = 0; i < jTable1.getRowCount(); i++) {
				if (jTable1.getValueAt(i, 0).toString().equals("true")) {
					VGrabadas += Double.parseDouble(jTable1.getValueAt(i, 4)
							.toString().replaceAll(",", ""));
				}
			}

			// The pattern "#.##" keeps at most two decimals and drops trailing zeros, so 1500.5 is
			// shown as "1500.5" and 1500 as "1500".
			VentasGravadas.setText(GeneralTools.FormatValue("#.##", VGrabadas));

			// Must run after VentasGravadas is set, because calcularRetencion parses that field's
			// text.
			calcularRetencion();

		} catch (Exception e) {
			Ap.GetMessage(e.toString(), 1, "");
		}

	}

	/**
	 * Replaces the table contents with the chosen supplier's documents that are still free to be
	 * put on a voucher, all unticked.
	 */
	private void loadDocumentosProveedor() {

		try {

			// Cleared first so a failed query leaves an empty table rather than the previous
			// supplier's rows.
			columns.removeAllElements();

			// Only operations of type 1 or 35 with ID_COMPROBANTE = 0 are listed, which hides
			// documents already put on a voucher or removed by borrarDeLista; the supplier id is
			// bound as a parameter.
			String sql = "select 'INV' AS TIPO, a.ID_OPERACION, DATE_FORMAT(a.FECHA_OPERACION,'%d/%m/%Y') AS FECHA, a.FACTURA_PROVEEDOR, " + "b.NOMBRE_PROVEEDOR, a.TOTAL_GRAVADO, " + "       (a.TOTAL_GRAVADO/(1+a.IVA)) * " + Gt.RETENCION + " AS RETENCION " + "from far_operaciones a, far_proveedores b " + "where a.id_proveedor = b.id_proveedor AND " + "  a.ID_TIPO_OPERACION IN (1,35) AND " + "  a.ID_COMPROBANTE = 0 and " + "  a.id_proveedor = ?";

			PreparedStatement stmt = conn.prepareStatement(sql);
			stmt.setString(1, IdProveedor.getText());
			ResultSet rs = stmt.executeQuery();

			System.out.print(sql);

			while (rs.next()) {

				// Appends the 15 cells of one row in the fixed order the model expects, with the
				// tick box starting false so the user must choose each document.
				columns.add(new Boolean(false));
				columns.add(rs.getString("factura_proveedor"));
				columns.add(rs.getString("fecha"));
				columns.add(rs.getString("nombre_proveedor"));
				columns.add(GeneralTools.FormatValue("#.##", rs.getDouble("total_gravado")));
				columns.add("");
				columns.add("");
				columns.add("");
				columns.add("");
				columns.add("");
				columns.add("");
				columns.add("");
				columns.add("");
				// The type and operation id go to cells 13 and 14, which CierreFactura and
				// borrarDeLista read to write details and update operations.
				columns.add(rs.getString("tipo"));
				columns.add(rs.getString("id_operacion"));

			}

			rs.close();
			stmt.close();
			// Refreshes the header, totals and withholding for the new rows.
			LoadTable();

		} catch (Exception e) {
			e.printStackTrace();
			// Also called on failure so the table and totals reflect the cleared vector before the
			// error is shown.
			LoadTable();
			Ap.GetMessage(e.toString(), 1, "");

		}

	}

	/**
	 * Opens the supplier list, which writes the chosen supplier into IdProveedor, NombreProveedor,
	 * Contacto, Telefono and proveedorGranContribuyente; once setVisible returns, that supplier's
	 * documents are loaded.
	 */
	private void jButton1_actionPerformed(ActionEvent e) {

		ListaProveedoresOrdenCompraF lista = new ListaProveedoresOrdenCompraF(
				new Frame(), "", true, conn, IdProveedor, NombreProveedor, Contacto, Telefono, proveedorGranContribuyente, new JTextField());
		lista.setVisible(true);
		loadDocumentosProveedor();
	}

	/**
	 * Saves the ticked documents as one voucher. Checks run in order and each failure shows a
	 * message and returns before anything is written: supplier chosen, date set, a row selected,
	 * at most 20 ticked rows, and, under electronic invoicing, the supplier's electronic document
	 * data. The database writes then run in one transaction, and the electronic document steps run
	 * only after the commit and only if every write succeeded.
	 */
	private void CierreFactura() {

		try {
			// Ends any open cell edit so a value still being typed reaches the model before rows
			// are read; when no editor is active getCellEditor returns null and the exception is
			// ignored.
			jTable1.getCellEditor().stopCellEditing();
		} catch (Exception e) {

		}

		if (NombreProveedor.getText().length() == 0) {
			Ap.GetMessage("Debe de Seleccionar el proveedor",
					3, "Mensaje");
			return;
		}

		if (Fecha.getText().length() == 0) {
			Ap.GetMessage("Debe de Seleccionar la fecha del documento.",
					3, "Mensaje");
			Fecha.grabFocus();
			return;
		}

		// Any selected row passes this check, while the rows actually saved are the ticked ones.
		if (jTable1.getSelectedRow() < 0) {
			Ap.GetMessage("Debe de Seleccionar un elemento de la lista !", 1,
					"Mensaje");
			return;
		}
		
		// The 21st ticked row makes validarCantidadDocs return true, so at most 20 documents fit
		// on one voucher.
		if (validarCantidadDocs()) {
			Ap.GetMessage("Ha seleccionado mas de 20 documentos que es el limite de impresion", 1, "");
			return;
		}
		

		if (ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL()) {

			if (!this.dt.valDatosDTEProveedor(conn, IdProveedor.getText())) {

				Ap.GetMessage(
						"El proveedor no tiene configurado datos para su envio DTE.",
						3, "Mensaje del sistema.");

				return;
			}
		}

		// Element 0 is used as the voucher number (NUM_DOCUMENTO) and element 1 as the number
		// series id (ID_CORRELATIVO).
		String correlativo[] = Gt.LoadMaxCorrelativo(IdSucursal,
				idTipoDocumento, Usuario);

		// Under electronic invoicing both values are forced to "0"; otherwise a null in either
		// means the series is used up and the save stops.
		if (ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL()) {
			correlativo[0] = "0";
			correlativo[1] = "0";
		} else {
			if (correlativo[0] == null || correlativo[1] == null) {
				Ap
						.GetMessage(
								"Los correlativos asignados se han terminado, favor cargar nuevos correlativos al sistema",
								1, "");
				return;

			}
		}

		String sqlEncabezado = "";
		String sqlDetalle = "";
		String sqlDetalleUpdate = "";

		// LoadMaxId returns "0" only when its query failed, after it has already shown the error.
		idOperacion = LoadMaxId();
		if (idOperacion.equals("0")) {
			return;
		}
		NumOrden.setText(correlativo[0]);
		Boolean val = false;
		// Groups the header insert, the detail inserts, the operation updates and the series
		// update so a failure can be rolled back together.
		Gt.START_TRANSACTION();
		PreparedStatement stmt = null;
		PreparedStatement stmtDetalle = null;
		PreparedStatement stmtDetalleUpdate = null;

		try {

			sqlEncabezado = "INSERT INTO far_comprobantes_retencion("
					+ "ID_COMPROBANTE, FECHA, ID_PROVEEDOR, NUM_DOCUMENTO, TOTAL_GRAVADO, TOTAL_RETENCION, ID_USUARIO,ID_CORRELATIVO,ID_SUCURSAL)"
					+ "VALUES(?,?,?,?,?,?,?,?,?)";

			stmt = conn.prepareStatement(sqlEncabezado);
			stmt.setString(1, idOperacion);
			stmt.setString(2, Fecha.getText());
			stmt.setString(3, IdProveedor.getText());
			stmt.setString(4, correlativo[0]);
			// Totals are taken from the on-screen fields with commas removed, so they match what
			// LoadTable last computed.
			stmt.setDouble(5, Double.parseDouble(VentasGravadas.getText().replaceAll(",", "")));
			stmt.setDouble(6, Double.parseDouble(Retencion.getText().replaceAll(",", "")));
			stmt.setString(7, String.valueOf(FrameMain.idUsuario));
			stmt.setString(8, correlativo[1]);
			stmt.setString(9, IdSucursal);
			stmt.executeUpdate();
			stmt.close();

			sqlDetalle = "INSERT INTO far_comprobantes_retencion_detalle("
					+ "ID_COMPROBANTE,ID_OPERACION,TOTAL,RETENCION,TIPO)"
					+ "values(?,?,?,0,?)";

			sqlDetalleUpdate = "UPDATE far_operaciones Set ID_COMPROBANTE = ?"
					+ " where ID_OPERACION = ?";

			stmtDetalle = conn.prepareStatement(sqlDetalle);
			stmtDetalleUpdate = conn.prepareStatement(sqlDetalleUpdate);

			// For each ticked row, one detail row is written with RETENCION 0 and the row's type,
			// and the source operation gets the new voucher id, which drops it from later
			// loadDocumentosProveedor results.
			for (int i = 0; i < jTable1.getRowCount(); i++) {

				if (jTable1.getValueAt(i, 0).toString().equals("true")) {

					stmtDetalle.setString(1, idOperacion);
					stmtDetalle.setString(2, jTable1.getValueAt(i, 14).toString().replaceAll(",", ""));
					stmtDetalle.setString(3, jTable1.getValueAt(i, 4).toString().replaceAll(",", ""));
					stmtDetalle.setString(4, jTable1.getValueAt(i, 13).toString());

					stmtDetalleUpdate.setString(1, idOperacion);
					stmtDetalleUpdate.setString(2, jTable1.getValueAt(i, 14).toString().replaceAll(
							",", ""));

					stmtDetalle.executeUpdate();
					stmtDetalleUpdate.executeUpdate();

				}

			}
			// Advances the number series only after all details are written, still inside the
			// transaction.
			Gt.actualizarCorrelativo(conn, correlativo[1], correlativo[0]);
			stmtDetalle.close();
			stmtDetalleUpdate.close();
			// Locks the form as saved: Save and supplier selection are disabled and Print is
			// enabled.
			BandCierre = true;
			bandEditar = false;
			bandDuplicar = false;
			jButton6.setEnabled(false);
			jButton2.setEnabled(false);
			jButton1.setEnabled(false);
			jButton7.setEnabled(true);
			val = true;
			

		} catch (Exception e) {
			val = false;
			cerrarStatement(stmt);
			cerrarStatement(stmtDetalle);
			cerrarStatement(stmtDetalleUpdate);
			Ap.GetMessage(e.toString(), 1, "");
			e.printStackTrace();
			Gt.ROLLBACK();
		}
		
		
		
		Gt.COMMIT();
		
		// The electronic document steps run only when every write succeeded.
		if(val){
			
		
		// Requires both the branch setting and a passing valFechaDTE check for this date.
		if (ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL() && this.dt.valFechaDTE(conn, Fecha.getText())) {
			
			// The DTE operation record is inserted only if existeOperacionDTE finds none, so it is
			// not written twice for one id.
			if (!dt.existeOperacionDTE(conn, idOperacion, "3")) {
				dt.InsertarOperacionDTE(conn, idOperacion);
			}
			boolean generado = dt.generarDTEComprobanteRetencion(conn, idOperacion);
			
			if (!generado) {
				Ap.getMensajeError("Error en la generacion de Documento Tributario Electronico");
			} else {
				try{
				// Sends the generated document; any failure is shown in a MesajeErrorDTE window,
				// while the saved voucher remains committed.
				SVFE.enviarDTERetencion(Integer.valueOf(Integer.parseInt(this.idOperacion)), Integer.valueOf(1), this.conn);
			     Ap.GetMessage("DTE aceptado por ministerio de hacienda", 3, "Informacion");
				}catch(Exception ex){
					MesajeErrorDTE mensaje = new MesajeErrorDTE(ex.toString());
					mensaje.setVisible(true);
					ex.printStackTrace();
				}
			}

		}
		
	
		// Runs for every successful save, whether or not electronic invoicing applies.
		dt.enviarDTEProveedores(conn, idOperacion, IdProveedor.getText());
		
		}

	}

	private void jButton6_actionPerformed(ActionEvent e) {
		CierreFactura();
	}

	/**
	 * Returns max(ID_COMPROBANTE) + 1 as text; on an empty table max is NULL, so the result is
	 * "1". Any error shows a message and returns "0", which CierreFactura treats as a stop.
	 */
	private String LoadMaxId() {
		try {
			Statement stmt = conn.createStatement();
			String sql = "Select max(ID_COMPROBANTE) + 1 as max from far_comprobantes_retencion";
			System.out.println(sql);

			String MaxId = "";

			ResultSet rs = stmt.executeQuery(sql);
			while (rs.next()) {
				MaxId = rs.getString("max");
			}

			if (MaxId == null) {
				MaxId = "1";
			}
			if (MaxId.equals("")) {
				MaxId = "1";
			}

			rs.close();
			stmt.close();

			return MaxId;

		} catch (Exception e) {
			System.out.println(e);
			Ap.GetMessage(e.toString(), 1, "");
			return "0";
		}

	}

	private void jButton7_actionPerformed(ActionEvent e) {
		PrintForm();
	}

	/**
	 * After confirmation, clears the data, header names, supplier and date, then reloads the empty
	 * table and reopens the form for a new voucher.
	 */
	private void jButton8_actionPerformed(ActionEvent e) {

		if (Ap.GetMessage("Esta seguro que desea generar un NUEVO DOCUMENTO ?",
				4, "")) {

			columns.removeAllElements();
			Nombrecolumns.removeAllElements();
			IdProveedor.setText("");
			NombreProveedor.setText("");
			Fecha.setText("");			
			idBanco.setText("0");
			numReferencia.setText(""); 
			titularReferencia.setText("");
			Fecha.setButtonEnabled(true);

			LoadTable();
			// A new voucher is not closed yet: F4 saves it and F12 refuses to print until then.
			BandCierre = false;
			jButton6.setEnabled(true);
			jButton2.setEnabled(true);
			jButton1.setEnabled(true);
			jButton7.setEnabled(false);
			bandEditar = true;

		}

	}

	/**
	 * Passes the saved voucher id and two image streams from the classpath to the report; a
	 * missing image resource fails before the report runs and is shown as an error.
	 */
	private void PrintForm() {
		try {

			Map map = new HashMap();
			map.put("IdOperacion", idOperacion);
			
			map.put("logo", getClass().getResource("/Farmacias/Imagenes/logoLemus.jpg").openStream());
			map.put("firma", getClass().getResource("/Farmacias/Imagenes/firma.png").openStream());			
			
			ReportManager rm = new ReportManager();
			rm.ExecuteReport(ConstantesSistema.getCOMPROBANTE_RETENCION(),
					"Imprimir", map, conn, 0, new Vector());

		} catch (Exception e) {
			System.out.println(e);
			Ap.GetMessage(e.toString(), 1, "");
		}

	}

	/**
	 * Casts NUM_DOCUMENTO to an unsigned number before taking the maximum, so values "9" and "10"
	 * give 11 rather than the text maximum "9" plus one; an empty table gives 1 through ifnull,
	 * and an error returns "0".
	 */
	private String LoadMaxFactura() {
		try {
			Statement stmt = conn.createStatement();
			String sql = "Select ifnull(max(CONVERT(NUM_DOCUMENTO,UNSIGNED) + 1),1) as max from FAR_COMPROBANTES_RETENCION";
			System.out.println(sql);

			String MaxId = "";

			ResultSet rs = stmt.executeQuery(sql);
			while (rs.next()) {
				MaxId = rs.getString("max");
			}

			if (MaxId == null) {
				MaxId = "1";
			}
			if (MaxId.equals("0")) {
				MaxId = "1";
			}

			rs.close();
			stmt.close();

			return MaxId;

		} catch (Exception e) {
			System.out.println(e);
			return "0";
		}

	}

	/**
	 * calcula el monto a retener dependiendo si el comprador y el proveedor son
	 * grandes contribuyentes
	 */
	private void calcularRetencion() {
		// Withholding applies only when the buyer is "Si" and the supplier is exactly "No", or the
		// buyer is not "Si" and the supplier is exactly "Si"; every other pair, including an empty
		// supplier flag, gives "0.00".
		if (granContribuyente.equals("Si")) {
			if (proveedorGranContribuyente.getText().equals("No")) {
				// Tax is removed first and the base must be strictly above 100: with IVA of 0.13,
				// a taxed total of 226.00 gives a base of 200, so the withholding is 200 *
				// Gt.RETENCION, while 113.00 gives exactly 100 and "0.00".
				if ((Double.parseDouble(VentasGravadas.getText().replaceAll(",", "")) / (1 + IVA)) > 100) {
					Retencion
							.setText(GeneralTools
									.FormatValue(
											"#.##",
											(Double.parseDouble(VentasGravadas.getText().replaceAll(",", "")) / (1 + IVA))
													* Gt.RETENCION));
				} else {
					Retencion.setText("0.00");
				}

			} else {
				Retencion.setText("0.00");// si el proveedor tambien es gran
											// contribuyente no se retiene
			}
		} else {
			if (proveedorGranContribuyente.getText().equals("Si")) {
				if ((Double.parseDouble(VentasGravadas.getText().replaceAll(",", "")) / (1 + IVA)) > 100) {
					Retencion
							.setText(GeneralTools
									.FormatValue(
											"#.##",
											(Double.parseDouble(VentasGravadas.getText().replaceAll(",", "")) / (1 + IVA))
													* Gt.RETENCION));
				} else {
					Retencion.setText("0.00");
				}
			} else {
				Retencion.setText("0.00");
			}
		}
	}

	/**
	 * Reloads the parent's list so a voucher saved here shows up there; when parent is null the
	 * exception is swallowed.
	 */
	private void parent_windowClosing(WindowEvent e) {

		try {
			parent.LoadTable();
		} catch (Exception ex) {
		}

	}

	/**
	 * Requires some selected row, then asks for confirmation; the rows affected are the ticked
	 * ones, not the selected one.
	 */
	private void jButton9_actionPerformed(ActionEvent e) {

		if (jTable1.getSelectedRow() < 0) {

			Ap.GetMessage("Debe de seleccionar un documento a borrar de la lista.",1, "");
			return;

		}

		if (Ap.GetMessage("Esta seguro de eliminar permanentemente de la lista los documentos seleccionados?",4, "")) {
			
			borrarDeLista();
			
		}
	
	}

	
	/**
	 * Takes each ticked document off this list for good by setting its id_comprobante to
	 * 99999999999, which no longer matches the ID_COMPROBANTE = 0 filter, then reloads the
	 * supplier's documents, all inside one transaction.
	 */
	private void borrarDeLista(){
		
		String sql = "";
		Gt.START_TRANSACTION();
		
		try {

			for (int i = 0; i < jTable1.getRowCount(); i++) {

				if (jTable1.getValueAt(i, 0).toString().equals("true")) {

					// A row typed "GAS" updates far_operaciones_GASTOS_OFICINA; any other type,
					// including the "INV" rows from loadDocumentosProveedor, updates
					// far_operaciones.
					sql = "update far_operaciones"
							+ (jTable1.getValueAt(i, 13).toString().equals("GAS") ? "_GASTOS_OFICINA" : "")
							+ " set id_comprobante = 99999999999 where id_operacion = ?";

					PreparedStatement stmt = conn.prepareStatement(sql);					
					stmt.setString(1, jTable1.getValueAt(i, 14).toString());
					stmt.executeUpdate();
					stmt.close();
				}

			}

			// Reloading clears the ticks and recomputes the totals without the removed documents.
			loadDocumentosProveedor();
			

		} catch (SQLException e) {

			Gt.ROLLBACK();
			FrameMain.Ap.GetMessage(e.toString(), 1, "");
		}

		Gt.COMMIT();
	
	}
	
	
	/**
	 * Counts ticked rows and stops as soon as the count passes 20, so 20 ticked rows return false
	 * and 21 return true.
	 */
	private boolean validarCantidadDocs() {

		int cont = 0;

		for (int i = 0; i < jTable1.getRowCount(); i++) {

			if (jTable1.getValueAt(i, 0).toString().equals("true")) {

				cont++;

				if (cont > 20) {
					return true;
				}

			}

		}

		return false;

	}
	
	
	/**
	 * Closes a statement if one was opened, ignoring close errors so cleanup after a failed save
	 * cannot throw.
	 */
	private void cerrarStatement(Statement s) {
		try {
			if (s != null) {
				s.close();
			}
		} catch (SQLException e) {
		}
	}

	/**
	 * Runs the electronic voucher report for the last saved id, passing a background image fetched
	 * by dt.getBackGround; errors are only printed.
	 */
	private void generarJP(){
		
		try{
			
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("IdOperacion",idOperacion);
			map.put("Fondo", dt.getBackGround(conn, "503"));
			ReportManager rp = new ReportManager();
			rp.ExecuteReport("comprobanteRetencionDTE", "DTECR", map, conn, 0, new Vector());			
			
			
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}
	

}

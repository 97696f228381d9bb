/*
 * Swing frame that creates or edits one work order: client header fields, a grid of damaged
 * series, a grid of replacement products per series, a grid of extra services, and free-text
 * observations, all stored in far_ordenes_trabajo and its detail, change and service tables. Each
 * grid is backed by a flat Vector of cells read row by row with a fixed width (15, 9, 12 or 6),
 * plus a Vector of header names that the matching loadTable* method rebuilds before it installs
 * the model. An empty idOrdenTrabajo means the order is unsaved; for an existing id the
 * constructor loads the header, then the series, then the changes, then the services.
 * jButton2_actionPerformed checks the inputs, guardar then rewrites the header and deletes and
 * reinserts every detail row in one transaction, and cerrar finishes the order in another. The
 * isModuloZonaDigital flag turns on the service type, the locked observation history, the image
 * and order buttons, and the creation mail.
 */
package GalroTix;

import Beans.beansGenericoString;
import Beans.beansSucursales;

import Farmacias.FrameMain;

import Pedidos.pedidosNuevo;

import Permisos.SeguridadClase;

import Tools.ApplicationMessages;
import Tools.GeneralTools;
import Tools.ReportManager;
import Tools.TextAreaRenderer3;
import Tools.TextFieldEditor;
import Tools.correosBean;
import Tools.mailClass;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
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
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

/**
 * The frame's state lives in the four cell Vectors and in idOrdenTrabajo, which the SQL of every
 * load, save and close uses as the order key. Anything that changes a Vector must call the
 * matching loadTable* method afterwards so the grid and its derived columns are rebuilt.
 */
public class ordenTrabajoNuevo extends JFrame {
    private JPanel jPanel1 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    private JLabel jLabel3 = new JLabel();
    /**
     * Header text fields are copied into the INSERT or UPDATE unchanged, so whatever is typed
     * here, including an empty NIT or address, is what gets stored.
     */
    private JTextField direccionCliente = new JTextField();
    private JTextField nitCliente = new JTextField();
    private JLabel jLabel2 = new JLabel();
    private JLabel jLabel1 = new JLabel();
    private JTextField nombreCliente = new JTextField();
    /**
     * Not editable: the constructor fills it, and for an existing order loadTableInicial replaces
     * it with fecha_ingreso, which guardar writes back only when it inserts a new order.
     */
    private JTextField fecha = new JTextField();
    private JLabel jLabel4 = new JLabel();
    private JScrollPane jScrollPane1 = new JScrollPane();
    private JTable tableSeries = new JTable();
    private JPanel jPanel3 = new JPanel();
    private XYLayout xYLayout3 = new XYLayout();
    /**
     * Empty until the order exists in the database. guardar sets it from LoadMaxId before
     * inserting and clears it again if that first save rolls back, so a retry inserts a header
     * instead of updating a missing one.
     */
    private String idOrdenTrabajo = "";
    private Connection conn = null;
    /**
     * Hidden holder for id_cliente, which loadTableInicial reads from the constant 1 that its
     * query selects; it is never added to a container.
     */
    private JTextField idCliente = new JTextField();
    private JButton btPedido = new JButton();

    /**
     * Series grid cells, 15 per row in the order of Nombrecolumns: row r, column c sits at index
     * 15*r + c. For example, the Precio of the third row (r = 2, c = 5) is at index 35. Deleting
     * or inserting must move whole groups of 15 cells, or every later row shifts into the wrong
     * columns.
     */
    Vector columnsAveriados = new Vector();
    /**
     * Header names for the series grid. loadTable refills this list before setting the model, and
     * the widths and renderers are looked up by these names, so the names that are used must stay
     * unique.
     */
    Vector Nombrecolumns = new Vector();

    /**
     * Model over columnsAveriados. The row count is size/15 with integer division, so a trailing
     * group with fewer than 15 cells is not shown.
     */
    TableModel dataModel = new AbstractTableModel() {
        public int getColumnCount() {
            return 15;
        }

        public int getRowCount() {
            return (columnsAveriados.size() / 15);
        }

        public Object getValueAt(int row, int col) {
            // Row-major lookup; row + 1 - 1 is just row, so the index is 15*row + col.
            return columnsAveriados.elementAt(15 * (row + 1 - 1) + col);
        }

        public String getColumnName(int column) {
            return Nombrecolumns.elementAt(column).toString();
        }

        public Class getColumnClass(int c) {
            return getValueAt(0, c).getClass();
        }

        //Para saber cuales celdas se pueden editar
        public boolean isCellEditable(int row, int col) {
            // No cell can be edited from the grid; changes come only from code, such as
            // loadTableCambios writing the Si/No flags through setValueAt.
            return false;
        }

        //Para que tabla se actualize al modificar los datos
        public void setValueAt(Object aValue, int row, int column) {
            // The index uses the JTable's column count, which equals 15 only while every model
            // column stays in the table's column model; hiding or moving a view column would write
            // into another cell.
            columnsAveriados.setElementAt(aValue, (row * tableSeries.getColumnCount()) + column);
            fireTableCellUpdated(row, column);

        }
    };

    /**
     * Replacement rows, 9 cells each: defective serie, new product description, quantity, unit
     * price, total, family, warranty, product id and quantity to change. Column 0 ties a change to
     * a series row by equal serie text.
     */
    Vector columnsCambios = new Vector();
    Vector NombrecolumnsCambios = new Vector();

    /**
     * Same flat-vector scheme as the series model, with a fixed width of 9 and a row count of
     * size/9.
     */
    TableModel dataModelCambios = new AbstractTableModel() {
        public int getColumnCount() {
            return 9;
        }

        public int getRowCount() {
            return (columnsCambios.size() / 9);
        }

        public Object getValueAt(int row, int col) {
            return columnsCambios.elementAt(9 * (row + 1 - 1) + col);
        }

        public String getColumnName(int column) {
            return NombrecolumnsCambios.elementAt(column).toString();
        }

        public Class getColumnClass(int c) {
            return getValueAt(0, c).getClass();
        }

        //Para saber cuales celdas se pueden editar
        public boolean isCellEditable(int row, int col) {
            return false;

        }

        //Para que tabla se actualize al modificar los datos
        public void setValueAt(Object aValue, int row, int column) {
            // Index computed from tableCambios' column count, so it depends on that table showing
            // all 9 model columns.
            columnsCambios.setElementAt(aValue, (row * tableCambios.getColumnCount()) + column);
            fireTableCellUpdated(row, column);

        }
    };


    /**
     * Service rows, 12 cells each. Only the first seven carry data (description, brand, model,
     * NTS, servtag, fault, price); the last five are empty strings that keep the width at 12.
     */
    Vector columnsServicios = new Vector();
    Vector NombrecolumnsServicios = new Vector();

    /**
     * Backs jTable2. guardar reads the services back through jTable2.getValueAt, not through this
     * Vector.
     */
    TableModel dataModelServicios = new AbstractTableModel() {
        public int getColumnCount() {
            return 12;
        }

        public int getRowCount() {
            return (columnsServicios.size() / 12);
        }

        public Object getValueAt(int row, int col) {
            return columnsServicios.elementAt(12 * (row + 1 - 1) + col);
        }

        public String getColumnName(int column) {
            return NombrecolumnsServicios.elementAt(column).toString();
        }

        public Class getColumnClass(int c) {
            return getValueAt(0, c).getClass();
        }

        //Para saber cuales celdas se pueden editar
        public boolean isCellEditable(int row, int col) {
            return false;

        }

        //Para que tabla se actualize al modificar los datos
        public void setValueAt(Object aValue, int row, int column) {
            // Writes through jTable2's column count, which must stay at 12 for the index to land
            // on the right cell.
            columnsServicios.setElementAt(aValue, (row * jTable2.getColumnCount()) + column);
            fireTableCellUpdated(row, column);

        }
    };


    /**
     * Purchase-history rows for the selected product, 6 cells each, with only date, supplier and
     * document filled. LoadTableProveedores clears and refills it on every series click.
     */
    Vector columnsCompras = new Vector();
    Vector NombrecolumnsCompras = new Vector();

    TableModel dataModelCompras = new AbstractTableModel() {
        public int getColumnCount() {
            return 6;
        }

        public int getRowCount() {
            return (columnsCompras.size() / 6);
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

        //Para saber cuales celdas se pueden editar
        public boolean isCellEditable(int row, int col) {
            return false;

        }

        public void setValueAt(Object aValue, int row, int column) {
            columnsCompras.add(aValue);
        }
    };


    private JButton jButton2 = new JButton();
    private String idOperacionCambio = "";
    /**
     * Icons are read as classpath resources next to this class; if any resource is missing, the
     * ImageIcon constructor gets a null URL and the frame cannot be built.
     */
    private Icon save = new ImageIcon(this.getClass().getResource("Imagenes/disk_blue.png"));
    private Icon wliminar = new ImageIcon(this.getClass().getResource("Imagenes/row_delete.png"));
    private Icon imprimir = new ImageIcon(this.getClass().getResource("Imagenes/printer.png"));
    private Icon iconoGarantia = new ImageIcon(this.getClass().getResource("Imagenes/certificate.png"));
    private Icon cerrar = new ImageIcon(this.getClass().getResource("Imagenes/contract.png"));
    private Icon tabCambio = new ImageIcon(this.getClass().getResource("Imagenes/refresh.png"));
    private Icon nuevoCambio = new ImageIcon(this.getClass().getResource("Imagenes/refresh_add.png"));
    private Icon tabSeries = new ImageIcon(this.getClass().getResource("Imagenes/barcode.png"));
    private Icon nuevaSerie = new ImageIcon(this.getClass().getResource("Imagenes/barcode_add.png"));
    private Icon comentarios = new ImageIcon(this.getClass().getResource("Imagenes/message.png"));
    private Icon cliente = new ImageIcon(this.getClass().getResource("Imagenes/businessman.png"));
    private Icon otros = new ImageIcon(this.getClass().getResource("Imagenes/wrench.png"));
    private Icon otros_add = new ImageIcon(this.getClass().getResource("Imagenes/wrench_add.png"));
    private Icon otros_delete = new ImageIcon(this.getClass().getResource("Imagenes/wrench_delete.png"));

    private Icon imagen = new ImageIcon(this.getClass().getResource("Imagenes/photo_scenery_add.png"));
    Icon Pedido = new ImageIcon(getClass().getResource("Imagenes/clipboard_add.png"));

    private JButton jButton4 = new JButton();
    /**
     * Branch id. It scopes the warehouse list, is stored with a new order, and is passed to the
     * order-generation frame.
     */
    private String idSucursal = "";
    /**
     * User id, written as creator and modifier in guardar and passed to the closing procedure in
     * cerrar.
     */
    private String idUsuario = "";
    private JButton jButton6 = new JButton();
    private JButton jButton7 = new JButton();
    private JScrollPane jScrollPane3 = new JScrollPane();
    private JTextArea comentariosGenerales = new JTextArea();
    private JTextField noSerieGarantia = new JTextField();
    private JTabbedPane jTabbedPane1 = new JTabbedPane();
    private JTabbedPane jTabbedPane3 = new JTabbedPane();
    private JScrollPane jScrollPane2 = new JScrollPane();
    private JTable tableCambios = new JTable();
    private JButton jButton3 = new JButton();
    private JButton jButton8 = new JButton();
    private JButton btImagen = new JButton();
    private JTabbedPane jTabbedPane2 = new JTabbedPane();
    private JTextField email = new JTextField();
    private JLabel jLabel5 = new JLabel();
    private JTextField telefono = new JTextField();
    private JLabel jLabel6 = new JLabel();
    private JButton jButton5 = new JButton();
    private JTabbedPane jTabbedPane4 = new JTabbedPane();
    private JScrollPane jScrollPane4 = new JScrollPane();
    JTable jTable2 = new JTable();
    private JButton jButton9 = new JButton();
    private JButton jButton10 = new JButton();
    private JPanel jPanel4 = new JPanel();
    private XYLayout xYLayout4 = new XYLayout();
    private JLabel jLabel7 = new JLabel();
    private JTextField noOrden = new JTextField();
    private JScrollPane jScrollPane5 = new JScrollPane();
    private JTable jTable4 = new JTable();
    /**
     * Destination warehouse for the replaced items. It is enabled only while the change grid has
     * rows; guardar stores null for it when it is disabled.
     */
    private JComboBox idBodegaDestino = new JComboBox();
    private JLabel jLabel8 = new JLabel();
    private JLabel jLabel9 = new JLabel();
    /**
     * Service type combo, placed on the panel only when the module is active. Index 0 holds the "-
     * Elija -" entry that the save validation rejects.
     */
    private JComboBox cbServicio = new JComboBox();
    private galroTixAdministrador parent = null;
    private ApplicationMessages Ap = new ApplicationMessages();
    private GeneralTools Gt = new GeneralTools();
    /**
     * Length of the history text at the start of comentariosGenerales. The key and mouse listeners
     * keep the caret after it, and guardar saves only the text beyond it. It stays 0 unless
     * loadObservacionesLog ran.
     */
    private int textoPrevioLength = 0;


    private SeguridadClase s = new SeguridadClase();

    /**
     * An empty idOrdenTrabajo opens a new order; otherwise the order is loaded from the database.
     * parent must be an galroTixAdministrador or the cast throws. Every failure here is only
     * printed, leaving the frame partly filled.
     */
    public ordenTrabajoNuevo(Frame parent, Connection conn, String idOrdenTrabajo, String idSucursal, String idUsuario,
                             boolean soloLectura) {

        // The cast requires the parent to be a galroTixAdministrador; any exception in the rest of
        // the setup is only printed, so the frame can open partly filled.
        try {
            this.parent = (galroTixAdministrador) parent;
            this.idSucursal = idSucursal;
            this.idUsuario = idUsuario;
            this.conn = conn;
            this.idOrdenTrabajo = idOrdenTrabajo;
            // Components must exist and be laid out before the loaders below put models and values
            // into them.
            jbInit();
            setResizable(false);
            Gt.centerFrame(this);
            setIconImage(GeneralTools.iconoWifin);
            // The warehouse combo is filled before loadTableInicial tries to select the stored
            // warehouse in it.
            Gt.loadBodegasPorSucursal(conn, idSucursal, idBodegaDestino, "- Elija -", false);
            // Installs the empty series and change models so both grids have headers even for a
            // new order. With no change rows, loadTableCambios leaves the warehouse combo
            // disabled.
            loadTable();
            loadTableCambios();
            // The date is set for every order; for an existing one loadTableInicial overwrites it
            // with the stored entry date.
            fecha.setText(Gt.ObtenerFecha(0, conn));

            if (FrameMain.permisoModulos.isModuloZonaDigital()) {
                // A new order offers only service types with activo='A', while an existing one
                // loads them all, so a type that was later deactivated can still be shown as
                // selected.
                if (idOrdenTrabajo.equals("")) {
                    Gt.loadtipoServicios(conn, cbServicio, "- Elija -", "where activo='A'");
                } else {
                    Gt.loadtipoServicios(conn, cbServicio, "- Elija -", "");
                }
            }


            // Order matters. loadTableInicial clears the series Vector, loadTableDetalle refills
            // it, and only then does loadTableInicialCambios run, because loadTableCambios sets
            // each series row's Cambio? flag from the change rows.
            if (idOrdenTrabajo.equals("") == false) {
                loadTableInicial();
                loadTableDetalle();
                loadTableInicialCambios();
                loadTableInicialServicios();
                noOrden.setText(idOrdenTrabajo);
                if (FrameMain.permisoModulos.isModuloZonaDigital()) {
                    btImagen.setEnabled(true);
                    // Replaces the comment text just loaded with the history view and installs the
                    // listeners that lock it, so the history is editable-protected only for
                    // existing orders with the module.
                    loadObservacionesLog();
                }
            }

            // The order and image buttons are shown only with the module. Their enabled state is
            // set separately: both start disabled in jbInit.
            if (FrameMain.permisoModulos.isModuloZonaDigital()) {
                btPedido.setVisible(true);
                btImagen.setVisible(true);
            } else {
                btPedido.setVisible(false);
                btImagen.setVisible(false);
            }

            // Read-only mode disables save, serial search, delete, close, preview and
            // product-change buttons and locks the name, NIT, address and comment fields. With the
            // module it enables order generation, so a viewed order can still produce one.
            if (soloLectura == true) {
                jButton2.setEnabled(false);
                jButton3.setEnabled(false);
                jButton4.setEnabled(false);
                jButton6.setEnabled(false);
                jButton7.setEnabled(false);
                jButton8.setEnabled(false);
                nombreCliente.setEditable(false);
                nitCliente.setEditable(false);
                direccionCliente.setEditable(false);
                comentariosGenerales.setEditable(false);
                if (FrameMain.permisoModulos.isModuloZonaDigital()) {
                    btPedido.setEnabled(true);

                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the UI with absolute positions: the content pane has a null layout and every child
     * gets explicit bounds, while the client panel uses XYLayout constraints.
     */
    private void jbInit() throws Exception {
        getContentPane().setLayout(null);
        this.setSize(new Dimension(860, 710));
        this.setTitle("Orden de Trabajo");
        // Closing the window only asks the parent to reload its list; the frame itself keeps
        // JFrame's default close behaviour of hiding.
        this.addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                this_windowClosing(e);
            }
        });
        jPanel1.setBorder(BorderFactory.createEtchedBorder(1));

        jPanel1.setLayout(xYLayout1);
        jLabel3.setText("Direccion:");
        jLabel3.setFont(new Font("Tahoma", 0, 13));
        direccionCliente.setFont(new Font("Tahoma", 0, 13));
        nitCliente.setFont(new Font("Tahoma", 0, 13));
        jLabel2.setText("NIT:");
        jLabel2.setFont(new Font("Tahoma", 0, 13));
        jLabel1.setText("Cliente:");
        jLabel1.setFont(new Font("Tahoma", 0, 13));
        nombreCliente.setFont(new Font("Tahoma", 0, 13));
        fecha.setFont(new Font("Tahoma", 0, 13));
        fecha.setEditable(false);
        jLabel4.setText("Fecha:");
        jLabel4.setFont(new Font("Tahoma", 0, 13));
        jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        jScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        tableSeries.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // Any click on a series row refreshes the purchase-history tab, and a double click also
        // opens the product-change dialog.
        tableSeries.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                jTable1_mouseClicked(e);
            }
        });
        jPanel3.setBounds(new Rectangle(285, 610, 65, 65));
        jPanel3.setBorder(BorderFactory.createLineBorder(Color.black, 1));

        jPanel3.setLayout(xYLayout3);
        // The button captions are HTML with a line break; the numeric argument and the mnemonic
        // are set separately for each button.
        jButton2.setText(Gt.underlineString("Guardar<br>Orden", 1));
        jButton2.setFont(new Font("Tahoma", 0, 13));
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
        jButton4.setText(Gt.underlineString("Borrar<br>Registro", 1));
        jButton4.setFont(new Font("Tahoma", 0, 13));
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
        jButton6.setText(Gt.underlineString("Cerrar<br>Orden", 11));
        jButton6.setFont(new Font("Tahoma", 0, 13));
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
        jButton7.setText(Gt.underlineString("Vista<br>Previa", 1));
        jButton7.setFont(new Font("Tahoma", 0, 13));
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
        comentariosGenerales.setFont(new Font("Tahoma", 0, 13));
        comentariosGenerales.setLineWrap(true);
        comentariosGenerales.setWrapStyleWord(true);
        comentariosGenerales.setToolTipText("Digite un Comentario para la orden de Trabajo");
        jTabbedPane1.setBounds(new Rectangle(5, 5, 840, 140));
        jTabbedPane1.setFont(new Font("Tahoma", 0, 13));
        jTabbedPane3.setBounds(new Rectangle(5, 150, 840, 195));
        jTabbedPane3.setFont(new Font("Tahoma", 0, 13));
        jScrollPane2.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        jScrollPane2.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        tableCambios.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jButton3.setText(Gt.underlineString("Buscar<br>Serial", 11));
        jButton3.setFont(new Font("Tahoma", 0, 13));
        jButton3.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton3.setIcon(nuevaSerie);
        jButton3.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton3.setMargin(new Insets(1, 2, 1, 2));
        jButton3.setBounds(new Rectangle(5, 610, 65, 65));
        jButton3.setMnemonic('S');
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton3_actionPerformed(e);
            }
        });
        jButton8.setText(Gt.underlineString("Cambiar<br>Producto", 1));
        jButton8.setFont(new Font("Tahoma", 0, 13));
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
        jTabbedPane2.setBounds(new Rectangle(5, 500, 840, 105));
        jTabbedPane2.setFont(new Font("Tahoma", 0, 13));
        email.setFont(new Font("Tahoma", 0, 13));
        jLabel5.setText("Email:");
        jLabel5.setFont(new Font("Tahoma", 0, 13));
        telefono.setFont(new Font("Tahoma", 0, 13));
        jLabel6.setText("Telefono:");
        jLabel6.setFont(new Font("Tahoma", 0, 13));
        jButton5.setText(Gt.underlineString("Buscar<br>Factura", 11));
        jButton5.setFont(new Font("Tahoma", 0, 13));
        jButton5.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton5.setIcon(nuevaSerie);
        jButton5.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton5.setMargin(new Insets(1, 2, 1, 2));
        jButton5.setBounds(new Rectangle(75, 610, 65, 65));
        jButton5.setMnemonic('F');
        jButton5.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton5_actionPerformed(e);
            }
        });
        jTabbedPane4.setBounds(new Rectangle(5, 350, 840, 145));
        jTabbedPane4.setFont(new Font("Tahoma", 0, 13));
        jScrollPane4.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane4.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        jTable2.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jTable2.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                jTable2_mouseClicked(e);
            }
        });
        jButton9.setText(Gt.underlineString("Agregar<br>Servicio", 12));
        jButton9.setFont(new Font("Tahoma", 0, 13));
        jButton9.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton9.setIcon(otros_add);
        jButton9.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton9.setMargin(new Insets(1, 2, 1, 2));
        jButton9.setBounds(new Rectangle(355, 610, 65, 65));
        jButton9.setMnemonic('F');
        jButton9.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton9_actionPerformed(e);
            }
        });
        jButton10.setText(Gt.underlineString("Borrar<br>Servicio", 1));
        jButton10.setFont(new Font("Tahoma", 0, 13));
        jButton10.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton10.setIcon(otros_delete);
        jButton10.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton10.setMargin(new Insets(1, 2, 1, 2));
        jButton10.setBounds(new Rectangle(425, 610, 65, 65));
        jButton10.setMnemonic('B');
        jButton10.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton10_actionPerformed(e);
            }
        });
        jPanel4.setBounds(new Rectangle(565, 610, 75, 65));
        jPanel4.setBorder(BorderFactory.createLineBorder(Color.black, 1));
        jPanel4.setLayout(xYLayout4);
        jLabel7.setText("No.Orden:");
        jLabel7.setFont(new Font("Tahoma", 0, 13));
        noOrden.setFont(new Font("Tahoma", 0, 13));
        noOrden.setEditable(false);
        jScrollPane5.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane5.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        jTable4.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        idBodegaDestino.setFont(new Font("Tahoma", 0, 13));
        idBodegaDestino.setEnabled(false);
        jLabel8.setText("Bodega:");
        jLabel8.setFont(new Font("Tahoma", 0, 13));
        jLabel8.setEnabled(false);
        jLabel9.setText("Tipo Serv.:");
        jLabel9.setFont(new Font("Tahoma", 0, 13));

        btImagen.setText(Gt.underlineString("Anexar<br>Imagen", 1));
        btImagen.setIcon(imagen);
        btImagen.setFont(new Font("Tahoma", 0, 13));
        btImagen.setHorizontalTextPosition(SwingConstants.CENTER);
        btImagen.setVerticalTextPosition(SwingConstants.BOTTOM);
        btImagen.setBounds(new Rectangle(495, 610, 65, 65));
        btImagen.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btImagen_actionPerformed(e);
            }
        });
        // The service type controls are added only with the module. Without it the combo is never
        // shown, and the loaders and guardar do not read it either.
        if (FrameMain.permisoModulos.isModuloZonaDigital()) {
            jPanel1.add(cbServicio, new XYConstraints(428, 78, 180, 20));
            jPanel1.add(jLabel9, new XYConstraints(358, 83, 105, 15));
        }
        jPanel1.add(jLabel8, new XYConstraints(3, 83, 60, 15));
        jPanel1.add(idBodegaDestino, new XYConstraints(58, 78, 290, 20));
        jPanel1.add(noOrden, new XYConstraints(618, 3, 105, 20));
        jPanel1.add(jLabel7, new XYConstraints(548, 8, 100, 15));
        jPanel1.add(jLabel6, new XYConstraints(3, 58, 60, 15));
        jPanel1.add(telefono, new XYConstraints(58, 53, 290, 20));
        jPanel1.add(jLabel5, new XYConstraints(358, 58, 100, 15));
        jPanel1.add(email, new XYConstraints(428, 53, 395, 20));
        jPanel1.add(jLabel4, new XYConstraints(358, 8, 100, 15));
        jPanel1.add(fecha, new XYConstraints(428, 3, 105, 20));
        jPanel1.add(nombreCliente, new XYConstraints(58, 3, 290, 20));
        jPanel1.add(jLabel1, new XYConstraints(3, 8, 100, 15));
        jPanel1.add(jLabel2, new XYConstraints(3, 33, 60, 15));
        jPanel1.add(nitCliente, new XYConstraints(58, 28, 290, 20));
        jPanel1.add(direccionCliente, new XYConstraints(428, 28, 395, 20));
        jPanel1.add(jLabel3, new XYConstraints(358, 33, 100, 15));
        // Tab order matters to the delete button: in jTabbedPane3 index 0 is Series, 1 is Cambios
        // and 2 is Ultimas Compras, and jButton8_actionPerformed switches to index 1 after a
        // change.
        jTabbedPane1.addTab(" Datos del Cliente", cliente, jPanel1);
        getContentPane().add(btImagen, null);
        getContentPane().add(jPanel4, null);
        getContentPane().add(jButton10, null);
        getContentPane().add(jButton9, null);
        jScrollPane4.getViewport().add(jTable2, null);
        jTabbedPane4.addTab(" Otros Servicios", otros, jScrollPane4);
        getContentPane().add(jTabbedPane4, null);
        getContentPane().add(jButton5, null);
        jScrollPane3.getViewport().add(comentariosGenerales, null);
        jTabbedPane2.addTab(" Observaciones Generales", comentarios, jScrollPane3);
        getContentPane().add(jTabbedPane2, null);
        getContentPane().add(jTabbedPane3, null);
        jScrollPane1.getViewport().add(tableSeries, null);
        // Series is added first so it becomes index 0, the tab jButton4_actionPerformed treats as
        // series deletion; any other selected tab deletes from the change grid.
        jTabbedPane3.addTab(" Series", tabSeries, jScrollPane1);
        jScrollPane2.getViewport().add(tableCambios, null);
        jTabbedPane3.addTab(" Cambios", tabCambio, jScrollPane2);
        jScrollPane5.getViewport().add(jTable4, null);
        jTabbedPane3.addTab("Ultimas Compras", jScrollPane5);
        getContentPane().add(jTabbedPane1, null);
        jPanel3.add(btPedido, new XYConstraints(-1, -1, 65, 65));
        getContentPane().add(jPanel3, null);
        getContentPane().add(jButton3, null);
        getContentPane().add(jButton8, null);
        getContentPane().add(jButton4, null);
        getContentPane().add(jButton6, null);
        getContentPane().add(jButton7, null);
        getContentPane().add(jButton2, null);
        jScrollPane3.getViewport().add(comentariosGenerales, null);
        btPedido.setText("<html><div style='text-align: center;'>Generar<br>Pedido</div></html>");
        btPedido.setFont(new Font("Tahoma", 0, 13));
        btPedido.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btPedido_actionPerformed(e);
            }
        });
        btPedido.setIcon(Pedido);
        btPedido.setVerticalTextPosition(SwingConstants.BOTTOM);
        btPedido.setHorizontalTextPosition(SwingConstants.CENTER);
        // Both buttons start disabled. The constructor enables the image button for a loaded order
        // with the module, guardar enables it after a save, and cerrar or read-only mode enables
        // order generation.
        btPedido.setEnabled(false);
        btImagen.setEnabled(false);
    }

    /**
     * Rebuilds the series headers and reinstalls dataModel. Setting the model makes the JTable
     * recreate its columns from the model, so widths, the header renderer and the cell renderers
     * are applied again on every call, after each data change.
     */
    public void loadTable() {
        Nombrecolumns.removeAllElements();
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
        tableSeries.setModel(dataModel);
        // Columns are found by header text, so this relies on the first seven names being
        // distinct; columns 7 to 14 keep the default width.
        tableSeries.getColumn(tableSeries.getColumnName(0)).setPreferredWidth(150);
        tableSeries.getColumn(tableSeries.getColumnName(1)).setPreferredWidth(220);
        tableSeries.getColumn(tableSeries.getColumnName(2)).setPreferredWidth(75);
        tableSeries.getColumn(tableSeries.getColumnName(3)).setPreferredWidth(170);
        tableSeries.getColumn(tableSeries.getColumnName(4)).setPreferredWidth(50);
        tableSeries.getColumn(tableSeries.getColumnName(5)).setPreferredWidth(75);
        tableSeries.getColumn(tableSeries.getColumnName(6)).setPreferredWidth(75);
        tableSeries.setRowHeight(32);
        tableSeries.setFont(new java.awt.Font("Tahoma", 0, 13));
        // One centred, grey, bold renderer serves as the default for every header cell of this
        // table.
        DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
        renderer.setHorizontalAlignment(SwingConstants.CENTER);
        renderer.setBackground(new Color(224, 223, 227));
        renderer.setFont(new java.awt.Font("Tahoma", 1, 13));
        renderer.setBorder(tableSeries.getBorder());
        JTableHeader tj = tableSeries.getTableHeader();
        tj.setDefaultRenderer(renderer);
        tableSeries.getColumn(tableSeries.getColumnName(3)).setCellEditor(new TextFieldEditor());
        // Observaciones, Serie and Producto use TextAreaRenderer3, so long text can use the
        // 32-pixel row height set above.
        tableSeries.getColumn(tableSeries.getColumnName(3)).setCellRenderer(new TextAreaRenderer3());
        tableSeries.getColumn(tableSeries.getColumnName(0)).setCellRenderer(new TextAreaRenderer3());
        tableSeries.getColumn(tableSeries.getColumnName(1)).setCellRenderer(new TextAreaRenderer3());

    }

    /**
     * Same rebuild pattern for the services grid; the five blank names only pad the header to the
     * model's 12 columns.
     */
    public void loadTableServicios() {
        NombrecolumnsServicios.removeAllElements();
        NombrecolumnsServicios.add("Descripcion");
        NombrecolumnsServicios.add("Marca");
        NombrecolumnsServicios.add("Modelo");
        NombrecolumnsServicios.add("NTS");
        NombrecolumnsServicios.add("Servtag");
        NombrecolumnsServicios.add("Falla");
        NombrecolumnsServicios.add("Precio");
        NombrecolumnsServicios.add("");
        NombrecolumnsServicios.add("");
        NombrecolumnsServicios.add("");
        NombrecolumnsServicios.add("");
        NombrecolumnsServicios.add("");
        jTable2.setModel(dataModelServicios);
        // getColumn by name would return the first blank column for "", so only the seven named
        // columns are sized here.
        jTable2.getColumn(jTable2.getColumnName(0)).setPreferredWidth(200);
        jTable2.getColumn(jTable2.getColumnName(1)).setPreferredWidth(100);
        jTable2.getColumn(jTable2.getColumnName(2)).setPreferredWidth(75);
        jTable2.getColumn(jTable2.getColumnName(3)).setPreferredWidth(75);
        jTable2.getColumn(jTable2.getColumnName(4)).setPreferredWidth(75);
        jTable2.getColumn(jTable2.getColumnName(5)).setPreferredWidth(215);
        jTable2.getColumn(jTable2.getColumnName(6)).setPreferredWidth(75);

        jTable2.setRowHeight(32);
        jTable2.setFont(new Font("Tahoma", 0, 13));
        DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
        renderer.setHorizontalAlignment(SwingConstants.CENTER);
        renderer.setBackground(new Color(224, 223, 227));
        renderer.setFont(new java.awt.Font("Tahoma", 1, 13));
        renderer.setBorder(jTable2.getBorder());
        JTableHeader tj = jTable2.getTableHeader();
        tj.setDefaultRenderer(renderer);
        jTable2.getColumn(jTable2.getColumnName(0)).setCellRenderer(new TextAreaRenderer3());
        jTable2.getColumn(jTable2.getColumnName(5)).setCellRenderer(new TextAreaRenderer3());

    }

    /**
     * Rebuilds the change grid, then recomputes the series Cambio? column from it and enables the
     * warehouse combo only when changes exist.
     */
    public void loadTableCambios() {
        NombrecolumnsCambios.removeAllElements();
        NombrecolumnsCambios.add("Serie Defectuosa");
        NombrecolumnsCambios.add("Producto Nuevo");
        NombrecolumnsCambios.add("Cant.");
        NombrecolumnsCambios.add("p.Unitario");
        NombrecolumnsCambios.add("Total");
        NombrecolumnsCambios.add("Familia");
        NombrecolumnsCambios.add("Garantia");
        NombrecolumnsCambios.add("idProducto");
        NombrecolumnsCambios.add("Cantidad");
        tableCambios.setModel(dataModelCambios);
        tableCambios.getColumn(tableCambios.getColumnName(0)).setPreferredWidth(150);
        tableCambios.getColumn(tableCambios.getColumnName(1)).setPreferredWidth(440);
        tableCambios.getColumn(tableCambios.getColumnName(2)).setPreferredWidth(75);
        tableCambios.getColumn(tableCambios.getColumnName(3)).setPreferredWidth(75);
        tableCambios.getColumn(tableCambios.getColumnName(4)).setPreferredWidth(75);
        tableCambios.setRowHeight(32);
        tableCambios.setFont(new java.awt.Font("Tahoma", 0, 13));

        DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
        renderer.setHorizontalAlignment(SwingConstants.CENTER);
        renderer.setBackground(new Color(224, 223, 227));
        renderer.setFont(new java.awt.Font("Tahoma", 1, 13));
        renderer.setBorder(tableCambios.getBorder());
        JTableHeader tj = tableCambios.getTableHeader();
        tj.setDefaultRenderer(renderer);
        tableCambios.getColumn(tableCambios.getColumnName(0)).setCellRenderer(new TextAreaRenderer3());
        tableCambios.getColumn(tableCambios.getColumnName(1)).setCellRenderer(new TextAreaRenderer3());
        // For every series row whose No.Doc lacks "AE" the flag is reset to "No" and then set to
        // "Si" if any change row has the same serie. Rows whose document contains "AE" keep the
        // value they were loaded with. Example: serie S1 on document FAC12 with one change row for
        // S1 becomes "Si", and with none it becomes "No".
        for (int i = 0; i < tableSeries.getModel().getRowCount(); i++) {
            if(tableSeries.getValueAt(i, 2).toString().indexOf("AE")<0){
                tableSeries.setValueAt("No", i, 4);
            }
            for (int j = 0; j < tableCambios.getModel().getRowCount(); j++) {
                if (tableSeries.getValueAt(i, 0).equals(tableCambios.getValueAt(j, 0))) {
                    tableSeries.setValueAt("Si", i, 4);
                }
            }

        }
        // Checking the row count here means that deleting the last change disables the warehouse
        // again, and guardar then stores null for it.
        if (tableCambios.getRowCount() > 0) {
            jLabel8.setEnabled(true);
            idBodegaDestino.setEnabled(true);
        } else {
            jLabel8.setEnabled(false);
            idBodegaDestino.setEnabled(false);
        }

    }

    /**
     * Shows the ten newest purchases of the selected series row's product (column 9): active
     * operations of type 1 with a supplier other than 0, newest first. With no row selected it
     * returns and leaves the previous history on screen.
     */
    private void LoadTableProveedores() {
        if (tableSeries.getSelectedRow() < 0) {
            return;
        }
        try {
            Statement stmt = conn.createStatement();
            String sql =
                    "select DATE_FORMAT(a.FECHA_OPERACION,'%d/%m/%y') AS FECHA, c.nombre_proveedor, a.factura_proveedor " +
                    "FROM far_operaciones a, far_operaciones_detalle b, far_proveedores c " +
                    "WHERE a.id_operacion = b.id_operacion and   a.id_proveedor = c.id_proveedor AND   a.estado = 'A' AND   a.ID_TIPO_OPERACION = 1 and   a.id_proveedor <> 0 " +
                    "and   b.Id_producto   = '" + tableSeries.getValueAt(tableSeries.getSelectedRow(), 9) + "' order by a.fecha_operacion desc limit 10";

            ResultSet rs = stmt.executeQuery(sql);
            // Data and header Vectors are cleared only after the query succeeds; if it fails, the
            // old rows stay and the exception is only printed.
            columnsCompras.removeAllElements();
            NombrecolumnsCompras.removeAllElements();
            NombrecolumnsCompras.add("Fecha");
            NombrecolumnsCompras.add("Proveedor");
            NombrecolumnsCompras.add("No.Doc");
            NombrecolumnsCompras.add("");
            NombrecolumnsCompras.add("");
            NombrecolumnsCompras.add("");
            double valor=0;
            while (rs.next()) {
                columnsCompras.add(rs.getString("fecha"));
                columnsCompras.add(rs.getString("nombre_proveedor"));
                columnsCompras.add(rs.getString("factura_proveedor"));
                columnsCompras.add("");
                columnsCompras.add("");
                columnsCompras.add("");
            }
            rs.close();
            stmt.close();
            jTable4.setModel(dataModelCompras);
            ((AbstractTableModel)dataModelCompras).fireTableStructureChanged();
            jTable4.getColumn(jTable4.getColumnName(0)).setPreferredWidth(100);
            jTable4.getColumn(jTable4.getColumnName(1)).setPreferredWidth(600);
            jTable4.getColumn(jTable4.getColumnName(2)).setPreferredWidth(120);
            jTable4.setRowHeight(20);
            jTable4.setFont(new java.awt.Font("Tahoma", 0, 13));

            DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
            renderer.setHorizontalAlignment(SwingConstants.CENTER);
            renderer.setBackground(new Color(224, 223, 227));
            renderer.setFont(new java.awt.Font("Verdana", 1, 10));
            renderer.setBorder(jTable4.getBorder());
            JTableHeader tj = jTable4.getTableHeader();
            tj.setDefaultRenderer(renderer);

        } catch (SQLException e) {
            System.out.println(e);

        }

    }

    /**
     * Loads the header row of the order into the text fields and combos. The query selects the
     * constant 1 as id_cliente, and id_operacion is kept in idOperacionCambio.
     */
    private void loadTableInicial() {
        String sql =
                "select a.comentarios,a.id_bodega_destino,1 as id_cliente,a.id_operacion as id_operacion_cambio,a.id_orden_trabajo,a.fecha_ingreso,a.nombre_cliente,a.direccion,a.nit,a.EMAIL,a.TELEFONO ";
        // tipo_servicio is read only with the module, because the selected columns must match what
        // the loop reads below.
        if (FrameMain.permisoModulos.isModuloZonaDigital()) {
            sql += ", a.tipo_servicio ";
        }
        sql += "from far_ordenes_trabajo a " +
                "where a.id_orden_trabajo = " + idOrdenTrabajo;

        try {

            Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery(sql);
            // Clearing the series cells here and calling loadTable at the end shows an empty
            // series grid until loadTableDetalle refills it.
            columnsAveriados.removeAllElements();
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
                if (FrameMain.permisoModulos.isModuloZonaDigital()) {
                    // The service combo is given a bean built only from the stored id, so matching
                    // relies on how that bean compares with the combo items.
                    cbServicio.setSelectedItem(new beansGenericoString(rs.getString("tipo_servicio")));
                }

                // A null destination warehouse leaves the combo on its default entry instead of
                // selecting a bean with a null id.
                if (rs.getString("id_bodega_destino") != null) {
                    idBodegaDestino.setSelectedItem(new beansSucursales(rs.getString("id_bodega_destino"), "", ""));
                }


            }
            rs.close();
            stmt.close();
            loadTable();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Loads the series rows. The inner joins to operations, operation types and warranty states
     * return only detail rows that have a match in all three tables. The document column joins the
     * operation type's siglas and the document number.
     */
    private void loadTableDetalle() {
        String sql =
                "select c.id_estado_garantia,c.precio,f.nombre_estado_garantia,c.garantia,a.comentarios,c.id_producto_familia,1 as id_cliente,a.id_operacion as id_operacion_cambio,a.id_orden_trabajo,a.fecha_ingreso,a.nombre_cliente,a.direccion,a.nit,a.EMAIL,a.TELEFONO,c.id_producto,c.serie,c.descripcion,c.cambio,c.id_estado,c.id_operacion" +
                ", concat(e.siglas,d.num_documento) as documento, c.precio_promedio, c.precio_promedio_retaceo, c.cantidad " +
                "from far_ordenes_trabajo a, far_ordenes_trabajo_detalle c, far_operaciones d, far_tipo_operaciones e, far_ordenes_trabajo_estados_garantias f " +
                "where a.id_orden_trabajo = c.id_orden_trabajo and " +
                "c.id_operacion = d.id_operacion and " +
                "d.id_tipo_operacion = e.id_tipo_operacion and " +
                "c.id_estado_garantia = f.id_estado_garantia and " +
                "a.id_orden_trabajo = " + idOrdenTrabajo;

        try {
            Statement stmt = conn.createStatement();
            System.out.print(sql);
            ResultSet rs = stmt.executeQuery(sql);
            System.out.print(sql);
            columnsAveriados.removeAllElements();
            while (rs.next()) {
                // The 15 cells must be added in the order of Nombrecolumns. Note that column 3
                // (Observaciones) receives id_estado and column 14 receives cantidad; guardar
                // reads them back by the same offsets.
                columnsAveriados.add(rs.getString("serie"));
                columnsAveriados.add(rs.getString("descripcion"));
                columnsAveriados.add(rs.getString("documento"));
                columnsAveriados.add(rs.getString("id_estado"));
                columnsAveriados.add(rs.getString("cambio"));
                // The price is stored as display text with pattern "#.##"; guardar strips commas
                // before writing it back.
                columnsAveriados.add(Tools.GeneralTools.FormatValue("#.##", rs.getDouble("precio")));
                columnsAveriados.add(rs.getString("nombre_estado_garantia"));
                columnsAveriados.add(rs.getString("garantia"));
                columnsAveriados.add(rs.getString("id_producto_familia"));
                columnsAveriados.add(rs.getString("id_producto"));
                columnsAveriados.add(rs.getString("id_operacion"));
                columnsAveriados.add(rs.getString("id_estado_garantia"));
                columnsAveriados.add(rs.getString("precio_promedio"));
                columnsAveriados.add(rs.getString("precio_promedio_retaceo"));
                columnsAveriados.add(rs.getString("cantidad"));

            }
            rs.close();
            stmt.close();
            loadTable();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Loads the services. The price stays as the raw database string, and five empty cells pad
     * each row to the model's width of 12.
     */
    private void loadTableInicialServicios() {
        String sql = "select descripcion,marca,modelo,nts,servtag,falla,precio " +
                "from far_ordenes_trabajo_servicios where id_orden_trabajo = " + idOrdenTrabajo;

        try {
            Statement stmt = conn.createStatement();

            ResultSet rs = stmt.executeQuery(sql);
            columnsServicios.removeAllElements();
            while (rs.next()) {
                columnsServicios.add(rs.getString("descripcion"));
                columnsServicios.add(rs.getString("marca"));
                columnsServicios.add(rs.getString("modelo"));
                columnsServicios.add(rs.getString("nts"));
                columnsServicios.add(rs.getString("servtag"));
                columnsServicios.add(rs.getString("falla"));
                columnsServicios.add(rs.getString("precio"));
                columnsServicios.add("");
                columnsServicios.add("");
                columnsServicios.add("");
                columnsServicios.add("");
                columnsServicios.add("");
            }
            rs.close();
            stmt.close();
            loadTableServicios();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Loads the change rows. Total is computed here as price times quantity, for example 12.5 × 2
     * = 25, and is never stored. The last cell takes cantidad_a_cambiar, not cantidad.
     */
    private void loadTableInicialCambios() {
        String sql = "select c.serie,c.descripcion,c.cantidad,c.precio,c.id_producto_familia," +
                "       c.garantia, c.id_producto, c.cantidad_a_cambiar from far_ordenes_trabajo_detalle_cambios c where c.id_orden_trabajo = " + idOrdenTrabajo;

        try {
            Statement stmt = conn.createStatement();

            ResultSet rs = stmt.executeQuery(sql);
            columnsCambios.removeAllElements();
            while (rs.next()) {
                columnsCambios.add(rs.getString("serie"));
                columnsCambios.add(rs.getString("descripcion"));
                columnsCambios.add(rs.getString("cantidad"));
                columnsCambios.add(Tools.GeneralTools.FormatValue("#.##", rs.getDouble("precio")));
                columnsCambios.add(Tools.GeneralTools.FormatValue("#.##", rs.getDouble("precio") * rs.getDouble("cantidad")));
                columnsCambios.add(rs.getString("id_producto_familia"));
                columnsCambios.add(rs.getString("garantia"));
                columnsCambios.add(rs.getString("id_producto"));
                columnsCambios.add(rs.getString("cantidad_a_cambiar"));
            }
            rs.close();
            stmt.close();
            // loadTableCambios also recomputes the series Cambio? flags, which is why this load
            // runs after the series are loaded.
            loadTableCambios();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Save handler. It runs the checks in order, stops at the first failing one, and calls guardar
     * only when all of them pass.
     */
    private void jButton2_actionPerformed(ActionEvent e) {
        // Commits a cell that is still being edited so its value is in the Vectors before they are
        // validated and saved.
        if (tableSeries.getCellEditor() != null) {
            tableSeries.getCellEditor().stopCellEditing();

        }

        if (nombreCliente.getText().length() == 0) {
            Ap.GetMessage("Debe de digitar el nombre del cliente.", 1, "");
            return;
        }

        // A series row marked for change whose replacements total less than its sale price blocks
        // the save; validarCambiosPrecios holds the arithmetic.
        if (validarCambiosPrecios()) {
            Ap.GetMessage("El precio de los cambios es menor al precio de venta del producto averiado.", 1, "");
            return;

        }

        // An empty email is allowed; only a non-empty one must pass validarEmail.
        if (email.getText().length() > 0) {
            if (GeneralTools.validarEmail(email.getText()) == false) {
                Ap.GetMessage("El email del cliente no es valido.", 1, "");
                return;
            }
        }

        // At least one series or one service is required, checked on the backing Vectors rather
        // than on the grids.
        if (columnsAveriados.size() == 0 && columnsServicios.size() == 0) {
            Ap.GetMessage("Debe de agregar un serial para cambio o un servicio a realizar.", 1, "");
            return;
        }

        // The warehouse combo is enabled only when change rows exist, so in practice this demands
        // a real warehouse (not index 0) whenever there are changes.
        if (tableCambios.getColumnCount() > 0 && idBodegaDestino.isEnabled() && idBodegaDestino.getSelectedIndex() == 0) {
            Ap.GetMessage("Debe elegiar la bodega destino del producto en garantia del proveedor.", 1, "");
            return;
        }

        if (FrameMain.permisoModulos.isModuloZonaDigital()) {
            if (cbServicio.getSelectedIndex() == 0) {
                Ap.GetMessage("Debe elegir un tipo de servicio.", 1, "");
                return;
            }
        }

        guardar();


    }

    /**
     * Opens the serial search dialog with this frame as its owner; the series grid is refreshed
     * through this frame's public loadTable method.
     */
    private void jButton3_actionPerformed(ActionEvent e) {
        ordenTrabajoNuevoBuscar otn = new ordenTrabajoNuevoBuscar(this, "", true);
        otn.setVisible(true);

    }

    /**
     * Writes the whole order between START_TRANSACTION and COMMIT: first the header is inserted or
     * updated, then the change and series detail rows are deleted and reinserted from the Vectors,
     * then the services are deleted and reinserted from jTable2. Any exception triggers ROLLBACK
     * and a message, so a partial save is not committed.
     */
    private void guardar() {
        String sqlEncabezado = "";
        ArrayList<String> parametros = new ArrayList<String>();
        boolean nueva = idOrdenTrabajo.equals("");
        Statement stmt = null;
        try {
            GeneralTools.START_TRANSACTION();
            if (idOrdenTrabajo.equals("")) {
                // The new id is max+1 from LoadMaxId, taken inside the same transaction as the
                // insert that uses it.
                idOrdenTrabajo = LoadMaxId();
                sqlEncabezado =
                        "INSERT INTO far_ordenes_trabajo(ID_ORDEN_TRABAJO,ID_SUCURSAL," +
                        "NOMBRE_CLIENTE,NIT," +
                        "DIRECCION,FECHA_INGRESO," +
                        "FECHA_FINALIZACION, " +
                        "COMENTARIOS,EMAIL," +
                        "TELEFONO,ID_USUARIO_CREACION,ID_USUARIO_MODIFICACION,ID_BODEGA_DESTINO ";
                if (FrameMain.permisoModulos.isModuloZonaDigital()) {
                    sqlEncabezado += ", TIPO_SERVICIO, ESTADO_PROCESO";

                }
                // Twelve placeholders plus a literal empty FECHA_FINALIZACION cover the thirteen
                // listed columns; the twelve parameters below must be added in exactly that column
                // order.
                sqlEncabezado += ") VALUES(?,?,?,?,?,?,'',?,?,?,?,?,?";
                parametros.add(idOrdenTrabajo);
                parametros.add(idSucursal);
                parametros.add(nombreCliente.getText());
                parametros.add(nitCliente.getText());
                parametros.add(direccionCliente.getText());
                parametros.add(fecha.getText());
                parametros.add(comentariosGenerales.getText());
                parametros.add(email.getText());
                parametros.add(telefono.getText());
                parametros.add(idUsuario);
                parametros.add(idUsuario);
                // A disabled warehouse combo (no changes) binds SQL NULL, since
                // ejecutarActualizacion turns null parameters into setNull.
                parametros.add(idBodegaDestino.isEnabled() ? "" +
                        ((beansSucursales) idBodegaDestino.getSelectedItem()).getId() : null);
                if (FrameMain.permisoModulos.isModuloZonaDigital()) {
                    // With the module the service type is bound and ESTADO_PROCESO is written as
                    // the literal '1'.
                    sqlEncabezado += ",?,'1'";
                    parametros.add("" + ((beansGenericoString) cbServicio.getSelectedItem()).getId());

                }
                sqlEncabezado += ")";
                System.out.println(sqlEncabezado);
            } else {
                // With the module, only the text typed after the history prefix is kept. For
                // example, a 300-character prefix followed by 25 typed characters saves just those
                // 25, and typing nothing leaves COMMENTARIOS unchanged.
                String comentarioNuevo = "";
                if (FrameMain.permisoModulos.isModuloZonaDigital()) {
                    //Extraer solo los comentarios nuevos (los que se agregaron después del historial)
                    comentarioNuevo = comentariosGenerales.getText().substring(textoPrevioLength);
                }


                sqlEncabezado =
                        "UPDATE far_ordenes_trabajo sET ID_bodega_destino = ?, NOMBRE_CLIENTE = ?, " +
                        "NIT = ?, " +
                        "DIRECCION = ?, " +
                        "EMAIL = ?, " +
                        "TELEFONO = ?, " +
                        "ID_USUARIO_MODIFICACION = ?, " +
                        "FECHA_MODIFICACION = CURRENT_TIMESTAMP ";
                // The parameter order must match the SET clause: warehouse, name, NIT, address,
                // email, phone, then the modifying user.
                parametros.add(idBodegaDestino.isEnabled() ? "" + ((beansSucursales) idBodegaDestino.getSelectedItem()).getId() : null);
                parametros.add(nombreCliente.getText());
                parametros.add(nitCliente.getText());
                parametros.add(direccionCliente.getText());
                parametros.add(email.getText());
                parametros.add(telefono.getText());
                parametros.add(idUsuario);

                if (FrameMain.permisoModulos.isModuloZonaDigital()) {
                    if (!comentarioNuevo.equals("")) {
                        sqlEncabezado += ",COMENTARIOS = ? ";
                        parametros.add(comentarioNuevo);
                    }
                } else {
                    sqlEncabezado += ",COMENTARIOS = ? ";
                    parametros.add(comentariosGenerales.getText());
                }
                if (FrameMain.permisoModulos.isModuloZonaDigital()) {
                    sqlEncabezado += ", TIPO_SERVICIO = ? ";
                    parametros.add("" + ((beansGenericoString) cbServicio.getSelectedItem()).getId());

                }
                // The WHERE parameter is added last because the optional comment and service-type
                // clauses come before it.
                sqlEncabezado += "WHERE ID_Orden_trabajo = ? ";
                parametros.add(idOrdenTrabajo);

            }
            ejecutarActualizacion(sqlEncabezado, parametros.toArray(new String[0]));
            stmt = conn.createStatement();
            System.out.println(sqlEncabezado);
            // Both branches have set idOrdenTrabajo by now, so a new order also runs these
            // deletes, which find no rows. Deleting and reinserting replaces the detail rows
            // completely with what the grids hold.
            if (idOrdenTrabajo.equals("") == false) {

                sqlEncabezado = "delete from far_ordenes_trabajo_detalle_cambios where id_orden_trabajo = " + idOrdenTrabajo;
                stmt.executeUpdate(sqlEncabezado);

                sqlEncabezado = "delete from far_ordenes_trabajo_detalle where id_orden_trabajo = " + idOrdenTrabajo;
                stmt.executeUpdate(sqlEncabezado);
            }

            // Steps one whole row (15 cells) at a time and maps cell offsets to columns: +10
            // operation, +9 product, +1 description, +0 serie, +4 change flag, +3 id_estado, +8
            // family, +7 warranty, then the price and the four numeric cells with commas removed,
            // for example "1,250.50" becomes "1250.50". A null cell makes toString throw, which
            // rolls back the whole save.
            for (int i = 0; i < columnsAveriados.size(); i = i + tableSeries.getColumnCount()) {
                sqlEncabezado =
                        "INSERT INTO far_ordenes_trabajo_detalle(ID_orden_trabajo,id_operacion,id_producto,DESCRIPCION," +
                        "SERIE,CAMBIO,ID_ESTADO," +
                        "id_producto_familia,garantia,precio,id_estado_garantia,precio_promedio,precio_promedio_retaceo,cantidad)values(" +
                        "?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
                System.out.println(sqlEncabezado);

                ejecutarActualizacion(sqlEncabezado,
                                      idOrdenTrabajo,
                                      columnsAveriados.elementAt(i + 10).toString(),
                                      columnsAveriados.elementAt(i + 9).toString(),
                                      columnsAveriados.elementAt(i + 1).toString(),
                                      columnsAveriados.elementAt(i).toString(),
                                      columnsAveriados.elementAt(i + 4).toString(),
                                      columnsAveriados.elementAt(i + 3).toString(),
                                      columnsAveriados.elementAt(i + 8).toString(),
                                      columnsAveriados.elementAt(i + 7).toString(),
                                      columnsAveriados.elementAt(i + 5).toString().replaceAll(",", ""),
                                      columnsAveriados.elementAt(i + 11).toString().replaceAll(",", ""),
                                      columnsAveriados.elementAt(i + 12).toString().replaceAll(",", ""),
                                      columnsAveriados.elementAt(i + 13).toString().replaceAll(",", ""),
                                      columnsAveriados.elementAt(i + 14).toString().replaceAll(",", ""));
            }

            // Each change row of 9 cells is stored without its Total cell (offset 4), which
            // loadTableInicialCambios recomputes from price and quantity.
            for (int i = 0; i < columnsCambios.size(); i = i + tableCambios.getColumnCount()) {
                sqlEncabezado =
                        "INSERT INTO far_ordenes_trabajo_detalle_cambios(ID_orden_trabajo,serie,id_producto,DESCRIPCION," +
                        "id_producto_familia,cantidad,precio,garantia,cantidad_a_cambiar)values(" +
                        "?,?,?,?,?,?,?,?,?)";
                System.out.println(sqlEncabezado);

                ejecutarActualizacion(sqlEncabezado,
                                      idOrdenTrabajo,
                                      columnsCambios.elementAt(i).toString(),
                                      columnsCambios.elementAt(i + 7).toString(),
                                      columnsCambios.elementAt(i + 1).toString(),
                                      columnsCambios.elementAt(i + 5).toString(),
                                      columnsCambios.elementAt(i + 2).toString(),
                                      columnsCambios.elementAt(i + 3).toString().replaceAll(",", ""),
                                      columnsCambios.elementAt(i + 6).toString().replaceAll(",", ""),
                                      columnsCambios.elementAt(i + 8).toString().replaceAll(",", ""));
            }

            // Services are replaced the same way, but from the jTable2 model; String.valueOf
            // stores a null cell as the text "null".
            sqlEncabezado = "delete from far_ordenes_trabajo_servicios where id_orden_trabajo = " + idOrdenTrabajo;
            stmt.executeUpdate(sqlEncabezado);

            for (int i = 0; i < jTable2.getModel().getRowCount(); i++) {
                sqlEncabezado =
                        "INSERT INTO far_ordenes_trabajo_servicios(ID_orden_trabajo,descripcion,marca,modelo,nts,servtag,falla,precio)values(" +
                        "?,?,?,?,?,?,?,?)";
                System.out.println(sqlEncabezado);

                ejecutarActualizacion(sqlEncabezado,
                                      idOrdenTrabajo,
                                      String.valueOf(jTable2.getValueAt(i, 0)),
                                      String.valueOf(jTable2.getValueAt(i, 1)),
                                      String.valueOf(jTable2.getValueAt(i, 2)),
                                      String.valueOf(jTable2.getValueAt(i, 3)),
                                      String.valueOf(jTable2.getValueAt(i, 4)),
                                      String.valueOf(jTable2.getValueAt(i, 5)),
                                      String.valueOf(jTable2.getValueAt(i, 6)));
            }

            GeneralTools.COMMIT();
            // Cleared right after the commit so that a later exception, for example during the
            // mail, cannot erase the id of an order that is already stored.
            nueva = false;
            if (FrameMain.permisoModulos.isModuloZonaDigital()) {
                // noOrden is still empty only for an order saved for the first time, because
                // loaded orders fill it in the constructor and it is set just below; the creation
                // mail is sent after the commit, so a mail failure cannot undo the save.
                if (noOrden.getText().equals("")) {
                    sendMail();

                }


            }
            noOrden.setText(idOrdenTrabajo);

            // After a save every editing button is disabled and only preview and image remain, so
            // this frame cannot save the same order twice.
            jButton7.setEnabled(true);
            jButton2.setEnabled(false);
            jButton9.setEnabled(false);
            jButton5.setEnabled(false);
            jButton10.setEnabled(false);
            jButton4.setEnabled(false);
            jButton3.setEnabled(false);
            jButton8.setEnabled(false);
            btImagen.setEnabled(true);

        } catch (Exception e) {
            GeneralTools.ROLLBACK();
            // A new order whose save was rolled back has no header: the next save inserts it again.
            if (nueva) {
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
     * Binds the parameters to the placeholders from position 1 in order, binding null as a VARCHAR
     * NULL, and returns the update count. The statement is closed even when execution throws. The
     * number of parameters must equal the number of placeholders in sql.
     */
    private int ejecutarActualizacion(String sql, String... parametros) throws SQLException {
        PreparedStatement ps = conn.prepareStatement(sql);
        try {
            for (int i = 0; i < parametros.length; i++) {
                if (parametros[i] == null) {
                    ps.setNull(i + 1, Types.VARCHAR);
                } else {
                    ps.setString(i + 1, parametros[i]);
                }
            }
            return ps.executeUpdate();
        } finally {
            ps.close();
        }
    }

    /**
     * Returns max(id)+1 as text. MAX over an empty table gives NULL, which is mapped to "1". Any
     * SQL error is rethrown unchecked, so the caller's save rolls back.
     */
    private String LoadMaxId() {
        try {
            Statement stmt = conn.createStatement();
            // For example, if the highest existing id is 41, the result is "42".
            String sql = "Select max(id_orden_trabajo) + 1 as max from far_ordenes_trabajo";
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
            throw new RuntimeException(e);
        }
    }

    /**
     * Deletes from the grid behind the selected tab: index 0 deletes a series row, and any other
     * index, including the purchase history tab, deletes a change row. The deletion runs only when
     * the confirmation call returns true, and then the grid is rebuilt.
     */
    private void jButton4_actionPerformed(ActionEvent e) {
        if (jTabbedPane3.getSelectedIndex() == 0) {
            if (tableSeries.getSelectedRow() < 0) {
                Ap.GetMessage("Debe de seleccionar una serie.", 1, "");
                return;
            }
            if (Ap.GetMessage("Esta seguro de borrar esta serie ?", 4, "")) {

                EliminarProducto();
                loadTable();
                tableSeries.clearSelection();
            }
        } else {
            if (tableCambios.getSelectedRow() < 0) {
                Ap.GetMessage("Debe de seleccionar una cambio a eliminar.", 1, "");
                return;
            }
            if (Ap.GetMessage("Esta seguro de borrar esta cambio ?", 4, "")) {

                EliminarCambio();
                loadTableCambios();
                tableCambios.clearSelection();
            }
        }

    }

    /**
     * Refuses to delete a series row that still has change rows with the same serie. Otherwise it
     * removes the row's 15 cells by calling remove at the row's first index 15 times, since each
     * removal shifts the next cell into that position. For row 1, index 15 is removed fifteen
     * times, clearing indices 15 to 29.
     */
    private void EliminarProducto() {
        for (int i = 0; i < tableCambios.getModel().getRowCount(); i++) {
            if (tableCambios.getValueAt(i, 0).equals(tableSeries.getValueAt(tableSeries.getSelectedRow(), 0))) {
                Ap.GetMessage("No se puede eliminar esta serie ya que tiene cambios.", 1, "");
                return;
            }
        }
        for (int i = 0; i < tableSeries.getColumnCount(); i++) {
            columnsAveriados.remove(tableSeries.getSelectedRow() * tableSeries.getColumnCount());
        }
    }

    /**
     * Same removal technique with the change width of 9. The caller then runs loadTableCambios,
     * which resets the affected series flag to "No" when its document lacks "AE".
     */
    private void EliminarCambio() {
        for (int i = 0; i < tableCambios.getColumnCount(); i++) {
            columnsCambios.remove(tableCambios.getSelectedRow() * tableCambios.getColumnCount());
        }
    }

    /**
     * Refreshes the parent's list when the window closes; any exception from that reload is
     * swallowed.
     */
    private void this_windowClosing(WindowEvent e) {
        try {
            this.parent.LoadTable();
        } catch (Exception e1) {
        }
    }

    /**
     * Opens the invoice search dialog with this frame as owner, the other way of adding series
     * rows besides serial search.
     */
    private void jButton5_actionPerformed(ActionEvent e) {
        ordenTrabajoNuevoFactura otnf = new ordenTrabajoNuevoFactura(this);
        otnf.setVisible(true);
    }

    /**
     * Closes the order first. The notification mail is offered only when the close succeeded and the address passes
     * validation. With the module, the mail is fixed HTML text; otherwise it lists the series
     * products and uses the comment text as the diagnosis.
     */
    private void jButton6_actionPerformed(ActionEvent e) {
        // The close and optional mail run only after the confirmation call returns true.
        if (Ap.GetMessage("Esta seguro de cerrar esta orden de trabajo ?", 4, "")) {
            if (cerrar() && GeneralTools.validarEmail(email.getText())) {
                if (Ap.GetMessage("Desea enviar un correo electrónico de notificación al cliente ?", 4, "")) {
                    String mensaje;
                    if (FrameMain.permisoModulos.isModuloZonaDigital()) {

                        mensaje = "<p style='font-size: 14px; font-family: Arial, sans-serif;'>"
                                + "Nos complace informarle que la orden de trabajo No. <strong>" + idOrdenTrabajo + "</strong> ha sido completada. "
                                + "Su equipo está listo para ser recogido. Por favor, recuerde traer el documento que se le brindó al momento de generar la orden."
                                + "</p>"
                                + "<p style='font-size: 14px; font-family: Arial, sans-serif;'>"
                                + "Si tiene alguna consulta adicional, no dude en ponerse en contacto con nosotros."
                                + "</p>"
                                + "<p style='font-size: 14px; font-family: Arial, sans-serif;'>"
                                + "Gracias por su confianza."
                                + "</p>";

                    } else {
                        mensaje = "La orden de Trabajo No." + idOrdenTrabajo + " ha"
                                + " sido finalizada. favor comunicarse con nosotros para mayor informaci?n.<br><br>Partes Recibidas:<br> ";

                        // Lists the Producto cell of every series row, numbered from 1, before the
                        // comment text.
                        for (int i = 0; i < tableSeries.getModel().getRowCount(); i++) {
                            mensaje += (i + 1) + "- " + tableSeries.getValueAt(i, 1) + "<br>";
                        }
                        mensaje += ("<br><br>Diagnostico:<br>" + comentariosGenerales.getText() + "");
                    }

                    ArrayList<correosBean> listCorreos = new ArrayList();
                    correosBean correo = new correosBean();
                    correo.setEmail(email.getText());
                    listCorreos.add(correo);
                    ArrayList<File> attach = new ArrayList();
                    mailClass c = new mailClass(conn);

                    // A send failure is only reported; the close has already been committed by
                    // then.
                    for (int i = 0; i < listCorreos.size(); i++) {
                        listCorreos.get(i).getEmail();
                        try {
                            c.sendSSLMessage(new String[]{listCorreos.get(i).getEmail()}, attach, "Finalizacion de Orden de Trabajo",
                                             mensaje, new JLabel());
                        } catch (Exception e1) {
                            Ap.GetMessage(e1.getMessage(), 1, "");
                        }
                    }

                }

            }


        }

    }

    /**
     * Returns true when any series row flagged "Si" whose document lacks "AE" has a sale price
     * greater than the sum of the Total cells of its change rows. Example: a price of 100 against
     * changes of 40 and 50 (sum 90) returns true and blocks the save; a sum of 100 or more passes.
     * Commas are removed before parsing, and a non-numeric cell makes parseDouble throw out of the
     * save handler.
     */
    public boolean validarCambiosPrecios() {
        boolean band = false;
        double suma = 0;
        for (int i = 0; i < tableSeries.getModel().getRowCount(); i++) {
            // The sum restarts for each series row, so only changes with that row's serie count
            // toward it.
            suma = 0;
            if (tableSeries.getValueAt(i, 4).equals("Si")) {
                if(tableSeries.getValueAt(i, 2).toString().indexOf("AE")<0){
                    for (int j = 0; j < tableCambios.getModel().getRowCount(); j++) {
                        if (tableSeries.getValueAt(i, 0).equals(tableCambios.getValueAt(j, 0))) {
                            suma = suma + Double.parseDouble(tableCambios.getValueAt(j, 4).toString().replaceAll(",", ""));
                        }
                    }
                    if (Double.parseDouble(tableSeries.getValueAt(i, 5).toString().replaceAll(",", "")) > suma) {
                        return true;
                    }
                }
            }

        }
        return band;
    }

    /**
     * Finishes the order in one transaction: it sets the finish date and activo 'F' (and
     * ESTADO_PROCESO 5 with the module), then calls AJUSTES_POR_ORDEN_TRABAJO with the order id
     * and user. Both steps are committed together or rolled back together. On success it locks
     * editing and returns true; on failure it reports the exception and returns false.
     */
    private boolean cerrar() {
        String sql = "update far_ordenes_trabajo set fecha_finalizacion = '" + Gt.ObtenerFecha(0, conn) + "', " +
                "activo = 'F' ";
        if (FrameMain.permisoModulos.isModuloZonaDigital()) {
            sql += ", ESTADO_PROCESO = 5 ";
        }
        sql += "where id_orden_trabajo = " + idOrdenTrabajo;
        try {
            GeneralTools.START_TRANSACTION();
            Statement stmt = conn.createStatement();
            stmt.executeUpdate(sql);
            stmt.close();

            CallableStatement cs = conn.prepareCall("{call AJUSTES_POR_ORDEN_TRABAJO(?,?)}");
            // The id must parse as an int. For an unsaved order (empty id) parseInt throws after
            // the UPDATE has run, and the rollback undoes that UPDATE.
            cs.setInt(1, Integer.parseInt(idOrdenTrabajo));
            cs.setString(2, idUsuario);
            cs.execute();
            cs.close();

            GeneralTools.COMMIT();
            // After closing, only preview, and order generation with the module, stay usable.
            jButton6.setEnabled(false);
            jButton7.setEnabled(true);
            jButton9.setEnabled(false);
            jButton5.setEnabled(false);
            jButton10.setEnabled(false);
            jButton2.setEnabled(false);
            jButton4.setEnabled(false);
            jButton3.setEnabled(false);
            jButton8.setEnabled(false);
            if (FrameMain.permisoModulos.isModuloZonaDigital()) {

                btPedido.setEnabled(true);
            }
            return true;
        } catch (Exception ex) {
            GeneralTools.ROLLBACK();
            Ap.GetMessage(ex.toString(), 1, "Error");
            return false;
        }
    }

    /**
     * Shows the report for this order, passing its id under the key idOrdenTrabajo; the module
     * chooses between the ordenTrabajoZD and ordenTrabajo reports.
     */
    private void jButton7_actionPerformed(ActionEvent e) {
        try {
            Map map = new HashMap();
            map.put("idOrdenTrabajo", idOrdenTrabajo);

            ReportManager rp = new ReportManager();
            if (FrameMain.permisoModulos.isModuloZonaDigital()) {
                rp.ExecuteReport("ordenTrabajoZD", "Vista", map, conn, 0, new Vector());


            } else {
                rp.ExecuteReport("ordenTrabajo", "Vista", map, conn, 0, new Vector());
            }


        } catch (Exception e1) {
            Ap.GetMessage(e1.toString(), 1, "");
        }
    }

    private boolean revisarSiHayCambios() {
        for (int i = 0; i < columnsAveriados.size(); i = i + tableSeries.getColumnCount()) {
            if (columnsAveriados.elementAt(i + 4).equals("Si")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Opens the replacement dialog for the selected series row, passing its serie (column 0),
     * operation (column 10) and warranty (column 7), and prefilling the quantity from column 14.
     */
    private void jButton8_actionPerformed(ActionEvent e) {
        if (tableSeries.getSelectedRow() < 0) {
            Ap.GetMessage("Debe de seleccionar el producto a reemplazar.", 1, "");
            return;
        }
        ordenTrabajoCambios otc =
                new ordenTrabajoCambios(this, "", true, conn, new JTextField(),
                                        tableSeries.getValueAt(tableSeries.getSelectedRow(), 0).toString(),
                                        tableSeries.getValueAt(tableSeries.getSelectedRow(), 10).toString(),
                                        tableSeries.getValueAt(tableSeries.getSelectedRow(), 7).toString());
         otc.getCantidadProductos().setText(tableSeries.getValueAt(tableSeries.getSelectedRow(), 14).toString());
        otc.volverCargar.setText("Si");
        otc.getCantidadProductos().grabFocus();
        // Reopens the dialog, clearing its description, quantity and product fields first, for as
        // long as it leaves volverCargar at "Si". After each pass the change grid and the Cambio?
        // flags are rebuilt and the Cambios tab is shown.
        while (otc.volverCargar.getText().equals("Si")) {
            otc.Descripcion.setText("");
            otc.Cantidad.setText("");
            otc.idProducto.setText("");
            otc.setVisible(true);

            loadTableCambios();
            jTabbedPane3.setSelectedIndex(1);
        }
    }

    /**
     * A double click first opens the change dialog; every click, single or double, then reloads
     * the purchase history for the selected product.
     */
    private void jTable1_mouseClicked(MouseEvent e) {
        if (e.getClickCount() == 2) {
            jButton8_actionPerformed(null);
        }
        LoadTableProveedores();
    }

    /**
     * Opens the services dialog with row -1; the double-click handler passes the selected row
     * instead.
     */
    private void jButton9_actionPerformed(ActionEvent e) {
        ordenTrabajoNuevoServicios otb =
                new ordenTrabajoNuevoServicios(this, "", true, -1);
        otb.setVisible(true);
    }

    /**
     * Removes the selected service's 12 cells at the row's first index, which shifts the following
     * cells into place each time. For row 2, index 24 is removed twelve times. Then the grid is
     * rebuilt.
     */
    private void jButton10_actionPerformed(ActionEvent e) {
        if (jTable2.getSelectedRow() < 0) {
            Ap.GetMessage("Debe de seleccionar un servicio a eliminar.", 1, "");
            return;
        }
        int filaServicio = jTable2.getSelectedRow();
        int columnasServicio = jTable2.getColumnCount();
        for (int i = 0; i < columnasServicio; i++) {
            columnsServicios.remove(filaServicio * columnasServicio);
        }
        loadTableServicios();
    }

    /**
     * A double click opens the services dialog on the clicked row, which the dialog receives as
     * its row index.
     */
    private void jTable2_mouseClicked(MouseEvent e) {
        if (e.getClickCount() == 2) {
            ordenTrabajoNuevoServicios otb =
                    new ordenTrabajoNuevoServicios(this, "", true, jTable2.getSelectedRow());
            otb.setVisible(true);
        }
    }
    /**
     * Keeps the history prefix of the comment area from being changed by keyboard or mouse. It
     * adds new listeners on every call, and is called once per load from loadObservacionesLog.
     */
    private void configurarBloqueoComentarios() {
        this.comentariosGenerales.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                int posCursor = comentariosGenerales.getCaretPosition();

                // Bloquear Backspace, Delete y Espacio si el cursor está en el historial o en el límite
                if ((e.getKeyCode() == KeyEvent.VK_BACK_SPACE || e.getKeyCode() == KeyEvent.VK_DELETE || e.getKeyCode() == KeyEvent.VK_SPACE) &&
                        posCursor <= textoPrevioLength) {
                    e.consume(); //no permite borrar el valor
                }

                // Ctrl + A solo selecciona el texto nuevo, no el historial
                if (e.isControlDown() && e.getKeyCode() == KeyEvent.VK_A) {
                    // Ctrl+A selects only the text typed after the prefix, so a following delete
                    // or replace leaves the history intact.
                    comentariosGenerales.setSelectionStart(textoPrevioLength);
                    comentariosGenerales.setSelectionEnd(comentariosGenerales.getText().length());
                    e.consume();
                }
            }

            @Override
            public void keyTyped(KeyEvent e) {
                int posCursor = comentariosGenerales.getCaretPosition();
                // Valida el cursor despues de cada caracter escrito con el teclado
                if (posCursor < textoPrevioLength) {
                    e.consume();
                }
            }
        });

        this.comentariosGenerales.addMouseListener(new MouseAdapter() {

            public void mousePressed(MouseEvent e) {
                // A click inside the history moves the caret to the start of the editable part.
                if (comentariosGenerales.getCaretPosition() < textoPrevioLength) {
                    comentariosGenerales.setCaretPosition(textoPrevioLength);
                }
            }
        });
    }

    /**
     * Builds a text history in the comment area: first every logged OBSERVACION value for this
     * order, in the order the query returns them, then the current comment, then a prompt line.
     * The log query uses a LEFT JOIN, so an unknown user prints "Desconocido"; the current-comment
     * query uses an INNER JOIN on the modifier or else the creator, so without a matching user
     * that section is left out.
     */
    private void loadObservacionesLog() {
        String sqlLog = "SELECT a.valor_anterior, a.fecha, u1.nombre_usuario as usuario " +
                "FROM far_ordenes_trabajo_log a " +
                "LEFT JOIN far_usuarios u1 ON a.usuario = u1.ID_USUARIO " +
                "WHERE a.campo = 'OBSERVACION' AND id_orden_trabajo = " + idOrdenTrabajo;

        String sqlComentario = "SELECT a.comentarios, a.fecha_modificacion, a.id_usuario_modificacion,a.fecha_creacion," +
                "u1.nombre_usuario as usuario " +
                "FROM far_ordenes_trabajo a " +
                "INNER JOIN far_usuarios u1 ON IFNULL(a.id_usuario_modificacion, a.id_usuario_creacion) = u1.ID_USUARIO " +
                "WHERE id_orden_trabajo = " + idOrdenTrabajo;

        try {
            Statement stmt = conn.createStatement();
            ResultSet rsLog = stmt.executeQuery(sqlLog);

            StringBuilder historial = new StringBuilder();
            historial.append("===== Historial de Observaciones =====\n\n");

            // Agregar los registros de far_ordenes_trabajo_log
            while (rsLog.next()) {
                String valorAnterior = rsLog.getString("valor_anterior");
                String fecha = rsLog.getString("fecha");
                String usuario = rsLog.getString("usuario");

                historial.append("Fecha: ").append(fecha != null ? fecha : "No disponible")
                        .append("\nUsuario: ").append(usuario != null ? usuario : "Desconocido")
                        .append("\nObservaci\u00f3n: ").append(valorAnterior != null ? valorAnterior : "No disponible")
                        .append("\n----------------------------------------\n");
            }
            rsLog.close();

            // Agregar el comentario actual desde far_ordenes_trabajo
            ResultSet rsComentario = stmt.executeQuery(sqlComentario);
            if (rsComentario.next()) {
                String comentarioActual = rsComentario.getString("comentarios");
                String fechaModificacion = rsComentario.getString("fecha_modificacion");
                String fechaCreacion = rsComentario.getString("fecha_creacion");
                String usuario = rsComentario.getString("usuario"); // Obtener el nombre del usuario

                // The modification date is shown when present, otherwise the creation date.
                historial.append("Fecha: ").append(fechaModificacion != null ? fechaModificacion : fechaCreacion)
                        .append("\nUsuario: ").append(usuario)
                        .append("\nComentario: ").append(comentarioActual != null ? comentarioActual : "No disponible")
                        .append("\n========================================\n");
            }
            rsComentario.close();

            // Agregar un mensaje al usuario para escribir su nueva observación
            historial.append("\nEscriba una nueva observaci\u00f3n aqu\u00ed...\n");

            comentariosGenerales.setText(historial.toString());
            // The prefix length includes the prompt line, so guardar saves only what is typed
            // after it.
            textoPrevioLength = comentariosGenerales.getText().length();

            configurarBloqueoComentarios();
            stmt.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Sends the creation notice when the email passes validarEmail and the user confirms. The HTML
     * body is fixed text; the attachment is the first PDF from the report manager, which is
     * produced only with the module, and guardar calls this method only with the module. An
     * invalid email produces a message instead.
     */
    public void sendMail() {
        if (GeneralTools.validarEmail(email.getText())) {
            if(Ap.GetMessage("¿Desea enviar un correo electrónico de notificación al cliente por la creación de la nueva orden de trabajo?", 4, "")) {
                StringBuilder mensaje = new StringBuilder();

                mensaje.append("<html>")
                        .append("<p style='font-size: 14px; font-family: Arial, sans-serif;'>")
                        .append("Estimado cliente,")
                        .append("</p>")
                        .append("<p style='font-size: 14px; font-family: Arial, sans-serif;'>")
                        .append("Nos complace informarle que se ha creado una nueva orden de trabajo. Nuestro equipo comenzará a trabajar en su solicitud y le mantendremos informado del progreso.")
                        .append("</p>");

                mensaje.append("<p style='font-size: 14px; font-family: Arial, sans-serif;'>")
                        .append("Si tiene alguna consulta adicional, no dude en ponerse en contacto con nosotros.")
                        .append("</p>")
                        .append("<p style='font-size: 14px; font-family: Arial, sans-serif;'>")
                        .append("Gracias por su confianza.")
                        .append("</p>")
                        .append("</html>");




                ArrayList<correosBean> listCorreos = new ArrayList<correosBean>();
                correosBean correo = new correosBean();
                correo.setEmail(email.getText());
                listCorreos.add(correo);
                Map map = new HashMap();
                map.put("idOrdenTrabajo", idOrdenTrabajo);
                ReportManager rp = new ReportManager();
                if (FrameMain.permisoModulos.isModuloZonaDigital()) {
                    rp.ExecuteReport("ordenTrabajoZD", "EnviarPDF", map, conn, 0, new Vector());
                }

                ArrayList<File> attach = new ArrayList();
                // Takes the first generated PDF; if the report call produced none, get(0) throws
                // out of this method.
                attach.add(rp.getPdf().get(0));
                mailClass c = new mailClass(conn);
                for (int i = 0; i < listCorreos.size(); i++) {

                    try {
                        c.sendSSLMessage(new String[]{listCorreos.get(i).getEmail()}, attach, "Creación de nueva Orden de Trabajo",
                                mensaje.toString(), new JLabel());
                    } catch (Exception e1) {
                        Ap.GetMessage(e1.getMessage(), 1, "");
                    }
                }
            }
        } else {
            Ap.GetMessage("El cliente no tiene un Correo configurado", 1, "");

        }
    }
    /**
     * Builds a pedidosNuevo frame for this order after the confirmation call returns true and the
     * ValidarOpcion check with option "9" passes. BandCierre is held false while eliminarDocumento
     * runs and its jButton8 is clicked in code, then restored to true.
     */
    private void btPedido_actionPerformed(ActionEvent e) {

        if (!Ap.GetMessage("¿Esta seguro de generar el pedido de la orden de trabajo seleccionada?",
                4, "Confirmacion")) {
            return;
        }

        if (s.ValidarOpcion("9", idUsuario, conn, true, false)) {

            pedidosNuevo pd = new pedidosNuevo(null, conn, idSucursal, idUsuario, idSucursal, new Vector(), FrameMain.granContribuyente, "2", "Orden de Pedido", "", true);
            pd.BandCierre = false;
            pd.eliminarDocumento();
            pd.jButton8.doClick();
            pd.BandCierre = true;
            pd.getIdOperacion();

            // The new operation id and this order's number go to ordenTrabajoCargarVenta, whose
            // cargarVenta runs before the pedidosNuevo table is reloaded and the frame is shown.
            ordenTrabajoCargarVenta oc=new ordenTrabajoCargarVenta(new JFrame(),pd.getIdOperacion().toString(),null,1,new JTextField());
            oc.setNoOrdenTrabajo(idOrdenTrabajo);
            oc.cargarVenta();
            pd.LoadTable();
            pd.setVisible(true);

        }
    }

    /**
     * Opens the image frame for this order's id; the button is enabled only once the order has an
     * id, either loaded with the module or after a save.
     */
    private void btImagen_actionPerformed(ActionEvent e) {
        GalroTixImagenes ct = new GalroTixImagenes(new Frame(), "", false,conn,idOrdenTrabajo);
        ct.setVisible(true);
        ct.setDefaultImage();
    }
}

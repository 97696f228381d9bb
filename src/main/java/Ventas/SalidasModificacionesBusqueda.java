/*
 * Searches a branch's sales documents and register cuts over a date range, shows them in a
 * sortable table, and runs the actions a user picks on the chosen row: view, print, annul, delete,
 * duplicate, credit notes and returns, dispatch, and electronic tax document (DTE) sending and
 * printing. The constructor builds the widgets in jbInit, fills the filter combos and calls
 * LoadTable, which runs a UNION query of cuts and sales into the list that backs the table model.
 * A row-selection listener copies the chosen row's fields into shared fields such as IdOperacion,
 * IdTipoOperacion and IdEstado, and every action handler reads those fields rather than the table.
 * The cargarTable flag stays false until the constructor ends, so combo events fired while the
 * combos are filled do not start queries early.
 */
package Ventas;

import Beans.beanFormasPago;
import Beans.beansDTE;
import Beans.beansSalidasAdministrador;

import BeansRepository.beansGenerico;
import BeansRepository.beansTipoDocumentos;

import DespachosGarantias.despachosPantalla;

import DespachosGarantiasCompras.despachosComprasPantalla;

import FarOperacionesComentarios.farOperacionesComentariosAdministrador;

import Farmacias.FrameMain;
import Farmacias.LogIn;

import Listas.ListaClienteDTE;

import Pedidos.MesajeErrorDTE;

import PedidosEnLinea.pedidosEnLineaTools;

import Permisos.SeguridadClase;

import Tools.ApplicationMessages;
import Tools.ConstantesSistema;
import Tools.DTETools;
import Tools.GeneralTools;
import Tools.Historial;
import Tools.NumberRenderer;
import Tools.ReportManager;

import calendar2.gnu.gui.datepicker.JPanelDatePicker;

import com.toedter.calendar.JDateChooser;

import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Date;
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
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class SalidasModificacionesBusqueda extends JFrame {

    /*
     * ATRIBUTOS
     */
    private javax.swing.JPanel jPanel1 = new JPanel();
    /**
     * Shared by the content pane and jPanel1, since both get it in jbInit; its 1170 by 617 size is
     * set near the end of jbInit.
     */
    private oracle.jdeveloper.layout.XYLayout xYLayout1 = new XYLayout();
    private XYLayout xYLayout2 = new XYLayout();
    private JButton Comentario = new JButton();
    private JButton btnDuplicar = new JButton();
    private JButton jButton4 = new JButton();
    private JLabel jLabel6 = new JLabel();
    private JButton btnAsignarSeriales = new JButton();
    private JScrollPane jScrollPane1 = new JScrollPane();
    private JTable jTable1 = new JTable();
    private JLabel jLabel10 = new JLabel();
    /**
     * Delivery-mode filter whose items are beansGenerico objects; the chosen item's id is written
     * straight into the sales query. Index 0 means no filter, the combo is disabled when the
     * home-delivery module is off, and a change reloads the table once cargarTable is true.
     */
    private JComboBox cbxModalidaEnvio = new JComboBox();
    private JLabel jLabel7 = new JLabel();
    private JComboBox idTipoDocumento = new JComboBox();
    private JLabel jLabel8;
    private JLabel jLabel9 = new JLabel();
    /**
     * Total filter; its text is compared for equality with the cut sum and with TOTAL_CON_IVA
     * after commas are removed, and only Enter reloads.
     */
    private JTextField monto = new JTextField();
    private JLabel jLabel5 = new JLabel();
    /**
     * Register filter; index 0 is the "-- Todas --" entry, and any other entry is bound as text
     * through String.valueOf, once for the cut branch and once for the sales branch.
     */
    private JComboBox nombreCaja = new JComboBox();
    private JLabel jLabel4 = new JLabel();
    private JTextField nombreCliente = new JTextField();
    private JLabel jLabel3 = new JLabel();
    /**
     * Document-number filter; each key release reloads the table, matching the text as a substring
     * of NUM_DOCUMENTO for sales and NO_TICKET for cuts.
     */
    private JTextField Codigo = new JTextField();
    private JButton jButton2 = new JButton();
    private JLabel jLabel1 = new JLabel();
    private JLabel jLabel2 = new JLabel();
    private javax.swing.JLabel jLabel12 = new JLabel();
    private JPanel jPanel2 = new JPanel();
    private JLabel jLabel11 = new JLabel();
    private JLabel jLabel14 = new JLabel();
    private JLabel jLabel13 = new JLabel();
    private JLabel jLabel15 = new JLabel();
    private JLabel jLabel16 = new JLabel();
    private JLabel jLabel17 = new JLabel();
    private JLabel jLabel18 = new JLabel();
    private JLabel jLabel19 = new JLabel();
    private JLabel jLabel20 = new JLabel();
    private JLabel jLabel21 = new JLabel();
    /**
     * Start and end of the search range in yyyy/MM/dd text, compared as strings in the query; the
     * fields are set read-only in jbInit, so they change only through the picker.
     */
    private JPanelDatePicker calendarPanel = new JPanelDatePicker("yyyy/MM/dd");
    private JPanelDatePicker calendarPanel2 = new JPanelDatePicker("yyyy/MM/dd");
    private javax.swing.JButton jButton7 = new JButton();
    private javax.swing.JButton jButton5 = new JButton();
    private javax.swing.JButton btnNotaCredito = new JButton();
    private javax.swing.JButton jButton3 = new JButton();
    private javax.swing.JButton jButton9 = new JButton(); //Boton para imprimir la orden de despacho
    private javax.swing.JButton jButton8 = new JButton();
    private javax.swing.JButton jButton1 = new JButton();
    private javax.swing.JButton btnEnvioDte = new JButton();
    /**
     * Legend icons placed in jPanel2 next to the seal status labels; the panel is hidden when
     * electronic invoicing is off.
     */
    Icon iconProgramado = new javax.swing.ImageIcon(getClass().getResource("Imagenes/blue.png"));
    Icon IconDeficit = new javax.swing.ImageIcon(getClass().getResource("Imagenes/red.png"));
    Icon Iconyellow = new javax.swing.ImageIcon(getClass().getResource("Imagenes/yellow.png"));
    Icon IconGray = new javax.swing.ImageIcon(getClass().getResource("Imagenes/gray.png"));
    private JDateChooser calendarPanel3 = new JDateChooser();
    DTETools dt = new DTETools();
    /**
     * Filled by DTETools.llenarArregloDTE in the send-to-client handler and handed to
     * ListaClienteDTE together with the selected operation.
     */
    ArrayList<beansDTE> columnsDTE = new ArrayList<beansDTE>();
    /**
     * Popup opened on mouse press of btnEnvioDte; the apply-DTE item is added only when
     * configuration "18" validates while jbInit runs.
     */
    private JPopupMenu DTE = new JPopupMenu();
    private JMenuItem EnviarDTE = new JMenuItem();
    private JMenuItem ErroresDTE = new JMenuItem();
    private JMenuItem ClienteDTE = new JMenuItem();
    private JMenuItem RegenerarRG_DTE = new JMenuItem();
    private JMenuItem Aplica_DTE = new JMenuItem();
    boolean seleccion = false;
    /**
     * Seal filter whose item order is fixed by the constructor: indexes 1, 2 and 3 each add a
     * HAVING clause in LoadTable, index 0 adds none.
     */
    private JComboBox cbSoloErrones = new JComboBox();

    public void setCalendarPanel3(Date calendarPanel3) {
        this.calendarPanel3.setDate(calendarPanel3);
    }

    public JDateChooser getCalendarPanel3() {
        return calendarPanel3;
    }
    /**
     * Connection supplied by the caller and used by every query, report and procedure call in this
     * frame.
     */
    Connection conn = null; //Va ser la conexion global al formulario
    /**
     * Branch id written straight into the cut and sales queries and used to pick a custom report
     * layout; the register combo is instead filled with FrameMain.IdSucursal.
     */
    private String IdSucursal = ""; //Es el id de sucursal del que ejecuto el frame
    private ApplicationMessages Ap = new ApplicationMessages(); //Muestra los messages
    private String IdUsuario = "";
    /**
     * Like IdOperacion, FechaOperacion, IdEstado and the other selection fields below, set only by
     * the row-selection listener and never reset when the selection becomes empty, so handlers
     * also check jTable1.getSelectedRow before trusting them.
     */
    private String IdTipoOperacion = "";
    /**
     * Copied from the row's ENVIADTE column, which is 0 for cuts and for every row when electronic
     * invoicing is off; the print handler uses it to choose between the classic and the DTE print
     * path.
     */
    private boolean enviaDte = true;
    private String IdOperacion = ""; //Contiene el id de la operacion seleccionada
    private String FechaOperacion = "";
    String documentoImpresion = "";
    String NumDocumento = "";
    /**
     * Row total formatted with the pattern "#.00"; Print removes commas from it before turning it
     * into words.
     */
    String Monto = "";
    String IdEstado = ""; //Se guarda el estado de la factura
    String NombreSucursal = "";
    String noFicha = "";
    String DiasCredito = "";
    /**
     * True for rows that come from the cut branch of the query; annulment and deletion refuse such
     * rows.
     */
    Boolean esCorte = false;
    /**
     * Permission checker; each action calls ValidarOpcion with its own option code and stops when
     * it returns false.
     */
    private SeguridadClase s = new SeguridadClase();
    /**
     * Passed through unchanged to the credit-note window.
     */
    private Vector Opciones = new Vector(); //Se guardan las opciones
    private GeneralTools Gt = new GeneralTools();
    ListSelectionModel lsm = null;
    private String granContribuyente = "";
    private Icon notaCreditoMenu = new javax.swing.ImageIcon(getClass().getResource("/Farmacias/ImagenesMenu/document_exchange.png"));
    /**
     * The four credit-note menu items send different codes to openNotaCredito: devolution 1, price
     * adjustment 2, financial discount 3, specific amount 4.
     */
    private JMenuItem notaCreditoPorDevolucion = new JMenuItem("Nota de Credito - Por Devolucion", notaCreditoMenu);
    private JMenuItem notaCreditoMontoEspecifico = new JMenuItem("Nota de Credito - Por Descuento Financiero (Monto Específico)", notaCreditoMenu);
    private JMenuItem notaCreditoPorAjustePrecio = new JMenuItem("Nota de Credito - Por Ajuste de Precio", notaCreditoMenu);
    private JMenuItem notaCreditoPoDescuentoFinanciero = new JMenuItem("Nota de Credito - Por Descuento Financiero", notaCreditoMenu);
    private JPopupMenu menuNotaCredito = new JPopupMenu();
    Icon seriales = new ImageIcon(getClass().getResource("/Farmacias/Imagenes/PCI-card_barcode.png"));
    private boolean bandInicio = true;
    private JPopupMenu menuDevolucionFactura = new JPopupMenu();
    private JMenuItem menuDevolucionPorMercaderia = new JMenuItem();
    private JMenuItem menuDevolucionPorDescuento = new JMenuItem();
    /**
     * Web order id of the selected row; the cut branch selects null for it, and annulment updates
     * the web order only when it is non-null.
     */
    private String idPedidoWeb;
    /**
     * Guards the combo listeners; false while the constructor fills the combos, so those fills do
     * not each run LoadTable.
     */
    private boolean cargarTable = false;
    /**
     * Annulment date chosen in the by-date annulment dialog.
     */
    String fechaAnulacion;
    /*
     * METODOS
     */

    /**
     * Construcion del Frame
     */
    public SalidasModificacionesBusqueda(java.sql.Connection conn, String IdSucursal, String IdUsuario, String NombreSucursal, Vector Opciones, String granContribuyente) {
        try {
            this.conn = conn;
            // jbInit runs after conn is set, since it reads configuration "18" through the
            // connection, but before the other fields below are assigned.
            jbInit();
            setResizable(false);
            this.IdSucursal = IdSucursal;
            this.granContribuyente = granContribuyente;
            this.IdUsuario = IdUsuario;
            this.NombreSucursal = NombreSucursal;
            this.Opciones = Opciones;
            // Both date fields must hold text before LoadTable runs, because the query compares
            // FECHA_FIN and FECHA_OPERACION against their text.
            calendarPanel.setText(Gt.ObtenerFecha(-15, conn));
            calendarPanel2.setText(Gt.ObtenerFecha(0, conn));
            // Each load leaves a placeholder at index 0, and LoadTable treats index 0 as "no
            // filter"; cargarTable is still false, so the action events these loads fire do not
            // query.
            Gt.loadCajas(conn, FrameMain.IdSucursal, nombreCaja, false, "-- Todas --");
            Gt.loadTipoOperacionesParaVenta(conn, idTipoDocumento, "- Todos -");
            Gt.loadTipoModalidaEnvio(conn, cbxModalidaEnvio, "- Todos -");
            // The items must stay in this order: LoadTable maps index 1 to red or yellow seals, 2
            // to gray and 3 to all other values.
            if (ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL()) {
                cbSoloErrones.addItem("- Todos -");
                cbSoloErrones.addItem(" Solo Errores ");
                cbSoloErrones.addItem(" No Aplica ");
                cbSoloErrones.addItem(" Con Sello De Recibido ");
            } else {
                jLabel19.setVisible(false);
                cbSoloErrones.setVisible(false);
            }
            // First query of the window, run with the defaults set above and the placeholder
            // entries selected.
            LoadTable();
            Gt.centerFrame(this);
            //Se carga el icono ala aplicacion
            setIconImage(GeneralTools.iconoWifin);
            jLabel6.setIcon(FrameMain.layer);

            //Se activa o desactiva el boton dependiendo si el cliente tiene el modulo
            if (FrameMain.permisoModulos.isModuloGarantias()) {
                btnAsignarSeriales.setEnabled(true);
            }

            // Set to false here but not read by any method shown in this class.
            bandInicio = false;

            if (!FrameMain.permisoModulos.isModuloEnviosDomicilio()) {
                cbxModalidaEnvio.setEnabled(false);
            }
            // Set only at the end, so if any step above throws, the combo listeners never reload
            // the table.
            cargarTable = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Rows behind dataModel, cleared and refilled by LoadTable; the table is sorted, so every
     * caller maps the view row through convertRowIndexToModel before indexing this list.
     */
    ArrayList<beansSalidasAdministrador> columns = new ArrayList<beansSalidasAdministrador>();
    TableModel dataModel = new AbstractTableModel() {
        @Override
        public int getColumnCount() {
            // Ten columns; column 8 holds the seal icon and column 9 the operation id.
            return 10;
        }

        @Override
        public int getRowCount() {
            return columns.size();
        }

        @Override
        public Object getValueAt(int row, int col) {
            beansSalidasAdministrador bean = columns.get(row);
            switch (col) {
                case 0:
                    return bean.getFechaOperacion();
                case 1:
                    return bean.getNoDocumento();
                case 2:
                    return bean.getEstado();
                case 3:
                    return bean.getNombreCliente();
                case 4:
                    return bean.getTotal();
                case 5:
                    return bean.getCaja();
                case 6:
                    return bean.getFormaPago();
                case 7:
                    return bean.getFechaAnulacion();
                case 8:
                    if (ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL()) {
                        // The icon path is built from the row's seal value, so a value of "Gray"
                        // gives "Imagenes/Gray.png", resolved relative to this class's package.
                        return new javax.swing.ImageIcon(getClass().getResource("Imagenes/" + bean.getSelloRecibido() + ".png"));
                    } else {
                        return "";
                    }
                case 9:
                    return bean.getIdOperacion();
                default:
                    return new Object();
            }
        }

        @Override
        public String getColumnName(int column) {
            switch (column) {
                case 0:
                    return "Fecha";
                case 1:
                    return "No.Doc.";
                case 2:
                    return "Estado";
                case 3:
                    return "Cliente";
                case 4:
                    return "Total";
                case 5:
                    return "Caja";
                case 6:
                    return "F.Pago";
                case 7:
                    return "F.Anulado";
                case 8:
                    if (ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL()) {
                        return "Sello DTE";
                    } else {
                        return "";
                    }
                case 9:
                    return "ID.Operacion";
                default:
                    return "";
            }
        }

        @Override
        public Class getColumnClass(int c) {
            switch (c) {
                case 0:
                    return String.class;
                case 1:
                    return String.class;
                case 2:
                    return String.class;
                case 3:
                    return String.class;
                case 4:
                    // Declared as Double so the sorter compares totals as numbers and LoadTable
                    // can attach a currency renderer to the column.
                    return Double.class;
                case 5:
                    return String.class;
                case 6:
                    return String.class;
                case 7:
                    return String.class;
                case 8:
                    if (ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL()) {
                        // The class comes from row 0's value, an ImageIcon, so JTable draws the
                        // cell as an icon; with no rows it falls back to Object.class.
                        Object valor = getRowCount() > 0 ? this.getValueAt(0, c) : null;
                        return valor != null ? valor.getClass() : Object.class;
                    } else {
                        return String.class;
                    }
                case 9:
                    return String.class;
                default:
                    return Object.class;
            }
        }

        @Override
        public boolean isCellEditable(int row, int col) {
            // All cells are read-only; double clicks go to the edit handler instead of a cell
            // editor.
            return false;
        }

        @Override
        public void setValueAt(Object aValue, int row, int column) {
            // Stores nothing; it only fires a cell update, since the data lives in the beans.
            fireTableCellUpdated(row, column);
        }
    };
    private String impresor = "";
    Icon Editar = new javax.swing.ImageIcon(getClass().getResource("Imagenes/document_edit.png"));
    Icon Anular = new javax.swing.ImageIcon(getClass().getResource("Imagenes/document_delete.png"));
    Icon NotaC = new javax.swing.ImageIcon(getClass().getResource("Imagenes/document_exchange.png"));
    Icon ver = new javax.swing.ImageIcon(getClass().getResource("Imagenes/document_view.png"));
    Icon duplicar = new javax.swing.ImageIcon(getClass().getResource("Imagenes/document_into.png"));
    Icon autorizar = new javax.swing.ImageIcon(getClass().getResource("Imagenes/lock_open.png"));
    Icon entregar = new javax.swing.ImageIcon(getClass().getResource("/EntregasProductos/Imagenes/box_next.png"));
    Icon Delete2 = new javax.swing.ImageIcon(getClass().getResource("Imagenes/delete-adte16.png"));
    Icon Delete = new javax.swing.ImageIcon(getClass().getResource("Imagenes/delete-adte.png"));
    Icon despachos = new javax.swing.ImageIcon(getClass().getResource("Imagenes/documents_preferences.png"));
    Icon eliminar = new javax.swing.ImageIcon(getClass().getResource("/Farmacias/Imagenes/document_forbidden.png"));
    Icon iconoComentarios = new javax.swing.ImageIcon(getClass().getResource(ConstantesSistema.getIMAGEN_COMENTARIOS()));
    Icon imprimir = new javax.swing.ImageIcon(getClass().getResource(Gt.IMAGEN_IMPRIMIR));
    Icon reenviarDTE = new ImageIcon(getClass().getResource(DTETools.REENVIO_DTE));
    Icon errorDTE = new ImageIcon(getClass().getResource(DTETools.ERRORES_DTE));
    Icon reenviarClienteDTE = new ImageIcon(getClass().getResource(DTETools.REENVIAR_DTE_CLIENTE));
    Icon RegenerarFacturaDTE = new ImageIcon(getClass().getResource(DTETools.REGENERAR_DTE));
    Icon AplicaDTE = new ImageIcon(getClass().getResource(DTETools.APLICA_DTE));

    /**
     * Builds and places every widget with absolute XY coordinates and wires each listener to its
     * handler method. It also sets up the credit-note, return and DTE popup menus.
     */
    private void jbInit() throws Exception {
        jButton2.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                jButton2_actionPerformed(e);
            }
        });
        this.getContentPane().setLayout(xYLayout1);
        this.setTitle("Busqueda de Documentos Fiscales y Devoluciones de Venta");
        jPanel1.setBorder(BorderFactory.createEtchedBorder(1));
        jPanel1.setLayout(xYLayout1);
        this.setSize(1170, 630);
        jPanel2.setBorder(BorderFactory.createEtchedBorder(1));
        jPanel2.setLayout(xYLayout2);
        jLabel1.setText("Fecha Inicio:");
        jLabel1.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel2.setText("Fecha Fin:");
        jLabel2.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel3.setText("No. Doc.:");
        jLabel3.setFont(new java.awt.Font("Tahoma", 0, 13));
        jButton2.setText("Buscar");
        jButton2.setFont(new java.awt.Font("Tahoma", 0, 13));
        jScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        jScrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
        jTable1.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        jTable1.addMouseListener(new java.awt.event.MouseAdapter() {

            @Override
            public void mouseClicked(MouseEvent e) {
                jTable1_mouseClicked(e);
            }
        });

        //Se le asigna el listener a la tabla para controlar la seleccion de las lineas
        ListSelectionModel rowSM = jTable1.getSelectionModel();
        // Every action handler depends on this listener: it copies the chosen row into the shared
        // fields and enables or disables the credit-note and authorize buttons.
        rowSM.addListSelectionListener(new ListSelectionListener() {

            public void valueChanged(ListSelectionEvent e) {
                //Ignore extra messages.
                if (e.getValueIsAdjusting()) {
                    return;
                }

                ListSelectionModel lsm = (ListSelectionModel) e.getSource();
                if (lsm.isSelectionEmpty()) {
                    System.out.println("No rows are selected.");
                } else {
                    // The view row is converted to the model row because the sorter may have
                    // reordered rows; without it a sorted table would load another row's data.
                    int selectedRow = jTable1.convertRowIndexToModel(jTable1.getSelectedRow());
                    FechaOperacion = columns.get(selectedRow).getFechaOperacion();
                    NumDocumento = columns.get(selectedRow).getNoDocumento();
                    IdEstado = columns.get(selectedRow).getEstado();
                    documentoImpresion = columns.get(selectedRow).getDocumentoImpresion();
                    IdOperacion = columns.get(selectedRow).getIdOperacion();
                    enviaDte = columns.get(selectedRow).isENVIADTE();
                    IdTipoOperacion = columns.get(selectedRow).getIdTipoOperacion();
                    impresor = columns.get(selectedRow).getImpresor();
                    esCorte = columns.get(selectedRow).getEsCorte();
                    idPedidoWeb = columns.get(selectedRow).getIdPedidoWeb();
                    // Formatted total, for example 1250.5 under the pattern "#.00" becomes
                    // "1250.50", later written out in words by Print.
                    Monto = GeneralTools.FormatValue("#.00", columns.get(selectedRow).getTotal());

                    // The credit-note button is enabled for types 2, 3 and 11 for every branch,
                    // and for any type in one branch named by a fixed literal; the handler then
                    // picks the menu by type.
                    if (IdTipoOperacion.equals("3") || IdTipoOperacion.equals("11") || IdTipoOperacion.equals("2") || FrameMain.NombreSucursal.equals("IMPREDISA")) {
                        btnNotaCredito.setEnabled(true);
                    } else {
                        btnNotaCredito.setEnabled(false);
                    }

                    // Authorize is enabled only for types 4 and 13, the two types whose reprint
                    // flag autorizarReimpresion updates.
                    if (IdTipoOperacion.equals("4") || IdTipoOperacion.equals("13")) {
                        jButton8.setEnabled(true);
                    } else {
                        jButton8.setEnabled(false);
                    }
                }
            }
        });

        jLabel20.setText("jLabel20");
        jLabel21.setText("Sin Sello De Anulacion");
        jLabel19.setText("Sello DTE:");
        jLabel18.setText("Fecha Inicio:");
        jLabel17.setText("No Aplica DTE");
        jLabel16.setText("Sello DTE No Recibido");
        jLabel15.setText("Sello DTE Recibido ");
        jLabel20.setIcon(Iconyellow);
        jLabel14.setIcon(iconProgramado);
        jLabel11.setIcon(IconDeficit);
        jLabel13.setIcon(IconGray);
        jLabel12.setText("jLabel12");
        ClienteDTE.setText("<html><center>Enviar DTE a Cliente</center></html>");
        ClienteDTE.setFont(new java.awt.Font("Tahoma", 0, 13));
        ClienteDTE.setIcon(reenviarClienteDTE);
        ClienteDTE.addActionListener(new SalidasModificacionesBusqueda_ClienteDTE_actionAdapter(this));
        ErroresDTE.setText("<html><center>Consultar Errores DTE</center></html>");
        ErroresDTE.setFont(new java.awt.Font("Tahoma", 0, 13));
        ErroresDTE.setIcon(Delete2);
        ErroresDTE.addActionListener(new SalidasModificacionesBusqueda_ErroresDTE_actionAdapter(this));
        EnviarDTE.setText("<html><center>Enviar DTE a MH</center></html>");
        EnviarDTE.setFont(new java.awt.Font("Tahoma", 0, 13));
        EnviarDTE.setIcon(reenviarDTE);
        EnviarDTE.addActionListener(new SalidasModificacionesBusqueda_EnviarDTE_actionAdapter(this));
        RegenerarRG_DTE.setText("<html><center>Consultar DTE</center></html>");
        RegenerarRG_DTE.setFont(new java.awt.Font("Tahoma", 0, 13));
        RegenerarRG_DTE.setIcon(RegenerarFacturaDTE);
        RegenerarRG_DTE.addActionListener(new SalidasModificacionesBusqueda_RegenerarRG_DTE_actionAdapter(this));
        Aplica_DTE.setText("<html><center>Aplica DTE</center></html>");
        Aplica_DTE.setFont(new java.awt.Font("Tahoma", 0, 13));
        Aplica_DTE.setIcon(AplicaDTE);
        Aplica_DTE.addActionListener(new SalidasModificacionesBusqueda_Aplica_DTE_actionAdapter(this));
        btnEnvioDte.setText("<html><center>Opciones<br>DTE</center></html>");

        // Without electronic invoicing the seal legend panel is hidden, in step with the hidden
        // seal filter and the empty seal column.
        if (!ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL()) {
            this.jPanel2.setVisible(false);
        }

        jLabel10.setText("Modalidad de Envio:");
        jLabel10.setFont(new java.awt.Font("Tahoma", 0, 13));
        cbxModalidaEnvio.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                cbxModalidaEnvio_actionPerformed(e);
            }
        });
        Comentario.setText("Coment.");
        Comentario.setFont(new java.awt.Font("Tahoma", 0, 13));
        Comentario.setHorizontalTextPosition(SwingConstants.CENTER);
        Comentario.setIcon(iconoComentarios);
        Comentario.setVerticalTextPosition(SwingConstants.BOTTOM);
        Comentario.setMargin(new Insets(1, 2, 1, 2));
        Comentario.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                Comentario_actionPerformed(e);
            }
        });
        menuDevolucionPorDescuento.setText("   Por Descuento sobre Ventas");
        menuDevolucionPorDescuento.setFont(new java.awt.Font("Tahoma", 0, 13));
        menuDevolucionPorDescuento.setIcon(notaCreditoMenu);
        menuDevolucionPorMercaderia.setText("   Por Devolución de Productos");
        menuDevolucionPorMercaderia.setFont(new java.awt.Font("Tahoma", 0, 13));
        menuDevolucionPorMercaderia.setIcon(notaCreditoMenu);
        btnDuplicar.setText("<html><center><font><u>D</u>uplic.<br>Docum.</font></center></html>");
        btnDuplicar.setFont(new java.awt.Font("Tahoma", 0, 13));
        btnDuplicar.setIcon(duplicar);
        btnDuplicar.setHorizontalTextPosition(SwingConstants.CENTER);
        btnDuplicar.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnDuplicar.setMargin(new Insets(1, 2, 1, 2));
        btnDuplicar.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                btnDuplicar_actionPerformed(e);
            }
        });
        jLabel7.setText("Tipo:");
        jLabel7.setFont(new java.awt.Font("Tahoma", 0, 13));
        idTipoDocumento.setFont(new java.awt.Font("Tahoma", 0, 13));
        idTipoDocumento.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                idTipoDocumento_actionPerformed(e);
            }
        });
        notaCreditoMontoEspecifico.setText("Nota de Credito - Por Descuento Financiero(Monto Especifico) ");
        jLabel9.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel9.setText("Monto:");
        monto.addKeyListener(new java.awt.event.KeyAdapter() {

            public void keyReleased(KeyEvent e) {
                monto_keyReleased(e);
            }
        });
        jButton4.setText("Eliminar");
        jButton4.setFont(new java.awt.Font("Tahoma", 0, 13));
        jButton4.setMargin(new Insets(1, 2, 1, 2));
        jButton4.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton4.setIcon(eliminar);
        jButton4.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton4.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                jButton4_actionPerformed(e);
            }
        });
        btnAsignarSeriales.setText("<html><center><font>Asignar<br><u>S</u>eriales</font></center></html>");
        btnAsignarSeriales.setFont(new java.awt.Font("Tahoma", 0, 13));
        btnAsignarSeriales.setHorizontalTextPosition(SwingConstants.CENTER);
        btnAsignarSeriales.setMargin(new Insets(1, 2, 1, 2));
        btnAsignarSeriales.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnAsignarSeriales.setToolTipText("Orden de Despacho para otros Sucursales");
        btnAsignarSeriales.setIcon(seriales);
        btnAsignarSeriales.setEnabled(false);
        btnAsignarSeriales.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                jButton11_actionPerformed(e);
            }
        });
        jLabel6.setText("jLabel6");
        jLabel6.setBorder(BorderFactory.createLineBorder(SystemColor.windowText, 1));
        jLabel5.setText("Caja:");
        jLabel5.setFont(new java.awt.Font("Tahoma", 0, 13));
        nombreCaja.setFont(new java.awt.Font("Tahoma", 0, 13));
        nombreCaja.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                nombreCaja_actionPerformed(e);
            }
        });
        jButton9.setIcon(despachos);
        jButton9.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton9.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton9.setMargin(new Insets(2, 2, 2, 2));
        jButton9.setFont(new java.awt.Font("Tahoma", 0, 13));
        jButton9.setText("Imprimir");
        jButton9.setText(Gt.underlineString("Or.Desp.", 1));
        jButton9.setMnemonic('I');
        jButton9.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                jButton9_actionPerformed(e);
            }
        });
        jButton8.setText("Autorizar");
        jButton8.setMargin(new Insets(1, 2, 1, 2));
        jButton8.setFont(new java.awt.Font("Tahoma", 0, 13));
        jButton8.setIcon(autorizar);
        jButton8.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton8.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton8.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                jButton8_actionPerformed(e);
            }
        });
        jLabel4.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel4.setText("Cliente:");
        nombreCliente.addKeyListener(new java.awt.event.KeyAdapter() {

            public void keyReleased(KeyEvent e) {
                nombreCliente_keyReleased(e);
            }
        });
        jButton7.setIcon(Editar);
        jButton7.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton7.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton7.setMargin(new Insets(2, 2, 2, 2));
        jButton7.setFont(new java.awt.Font("Tahoma", 0, 13));
        jButton7.setText("Vista");
        jButton7.setText("<html><font><u>E</u>ditar</font></html>");
        jButton7.setMnemonic('V');
        jButton7.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                jButton7_actionPerformed(e);
            }
        });
        jButton3.setText("Anular");
        jButton3.setFont(new java.awt.Font("Tahoma", 0, 13));
        this.calendarPanel.setTextFieldEditable(false);
        this.calendarPanel.setTextFont(new java.awt.Font("Tahoma", 0, 13));
        this.calendarPanel.setLabelPreferedSize(new java.awt.Dimension(0, 0));
        this.calendarPanel.setToolTipText("Formato (yyyy/mm/dd)");
        this.calendarPanel.setFont(new java.awt.Font("Tahoma", 0, 13));
        this.calendarPanel2.setTextFieldEditable(false);
        this.calendarPanel2.setTextFont(new java.awt.Font("Tahoma", 0, 13));
        this.calendarPanel2.setLabelPreferedSize(new java.awt.Dimension(0, 0));
        this.calendarPanel2.setToolTipText("Formato (yyyy/mm/dd)");
        this.calendarPanel2.setFont(new java.awt.Font("Verdana", 0, 11));
        // Positions are absolute pixels; the -1 width and height used for the legend labels let
        // XYLayout use the preferred size.
        jPanel1.add(jLabel18, new XYConstraints(5, 8, 40, 14));
        jPanel1.add(cbSoloErrones, new XYConstraints(988, 28, 135, 20));
        jPanel1.add(jLabel19, new XYConstraints(925, 33, 40, 14));
        jPanel1.add(cbxModalidaEnvio, new XYConstraints(708, 28, 205, 20));
        jPanel1.add(jLabel10, new XYConstraints(588, 33, 135, 15));
        jPanel1.add(jLabel7, new XYConstraints(788, 8, 55, 15));
        jPanel1.add(idTipoDocumento, new XYConstraints(848, 3, 155, 20));
        jPanel1.add(monto, new XYConstraints(428, 28, 150, 20));
        jPanel1.add(jLabel9, new XYConstraints(373, 33, 75, 15));
        jPanel1.add(nombreCaja, new XYConstraints(628, 3, 155, 20));
        jPanel1.add(jLabel5, new XYConstraints(588, 8, 75, 15));
        jPanel1.add(nombreCliente, new XYConstraints(78, 28, 285, 20));
        jPanel1.add(jLabel4, new XYConstraints(3, 33, 75, 15));
        jPanel1.add(jButton2, new XYConstraints(1043, 3, 90, 20));
        jPanel1.add(Codigo, new XYConstraints(428, 3, 150, 20));
        jPanel1.add(jLabel3, new XYConstraints(373, 8, 75, 15));
        jPanel1.add(jLabel2, new XYConstraints(193, 8, 120, 15));
        jPanel1.add(this.calendarPanel, new XYConstraints(78, 3, 110, 20));
        jPanel1.add(this.calendarPanel2, new XYConstraints(253, 3, 110, 20));
        jPanel2.add(jLabel21, new XYConstraints(623, 3, 155, 20));
        jPanel2.add(this.jLabel20, new XYConstraints(593, 3, 25, 20));
        jPanel2.add(this.jLabel11, new XYConstraints(220, 5, 55, 15));
        jPanel2.add(this.jLabel14, new XYConstraints(20, 5, 55, 15));
        jPanel2.add(this.jLabel13, new XYConstraints(420, 5, 55, 15));
        jPanel2.add(this.jLabel15, new XYConstraints(45, 5, -1, -1));
        jPanel2.add(this.jLabel16, new XYConstraints(245, 5, -1, -1));
        jPanel2.add(this.jLabel17, new XYConstraints(445, 5, -1, -1));
        getContentPane().add(btnEnvioDte, new XYConstraints(710, 515, 70, 70));
        getContentPane().add(Comentario, new XYConstraints(640, 515, 65, 70));
        getContentPane().add(btnDuplicar, new XYConstraints(570, 515, 65, 70));
        getContentPane().add(jButton4, new XYConstraints(1090, 515, 70, 70));
        getContentPane().add(jLabel6, new XYConstraints(785, 515, 300, 70));
        getContentPane().add(btnAsignarSeriales, new XYConstraints(500, 515, 65, 70));
        this.jScrollPane1.getViewport().add(jTable1, null);
        getContentPane().add(this.jScrollPane1, new XYConstraints(5, 75, 1155, 395));
        getContentPane().add(jPanel2, new XYConstraints(10, 475, 1150, 30));
        getContentPane().add(this.jPanel1, new XYConstraints(5, 5, 1155, 65));
        getContentPane().add(this.jButton7, new XYConstraints(10, 515, 65, 70));
        getContentPane().add(this.jButton5, new XYConstraints(80, 515, 65, 70));
        getContentPane().add(this.btnNotaCredito, new XYConstraints(150, 515, 65, 70));
        getContentPane().add(this.jButton3, new XYConstraints(220, 515, 65, 70));
        getContentPane().add(jButton9, new XYConstraints(430, 515, 65, 70));
        getContentPane().add(jButton8, new XYConstraints(360, 515, 65, 70));
        getContentPane().add(jButton1, new XYConstraints(290, 515, 65, 70));
        jButton1.setIcon(imprimir);
        jButton3.setIcon(Anular);
        btnNotaCredito.setIcon(NotaC);
        jButton5.setIcon(ver);
        jButton5.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnNotaCredito.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton3.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton1.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton5.setHorizontalTextPosition(SwingConstants.CENTER);
        btnNotaCredito.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton3.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton1.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton1.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                jButton1_actionPerformed(e);
            }
        });
        jButton1.setMargin(new Insets(2, 2, 2, 2));
        jButton1.setFont(new java.awt.Font("Tahoma", 0, 13));
        jButton1.setText("Imprimir");
        this.Codigo.addKeyListener(new java.awt.event.KeyAdapter() {

            public void keyReleased(KeyEvent e) {
                Codigo_keyReleased(e);
            }
        });
        jButton5.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                jButton5_actionPerformed(e);
            }
        });
        jButton5.setMargin(new Insets(2, 2, 2, 2));
        btnNotaCredito.setMargin(new Insets(2, 2, 2, 2));
        jButton3.setMargin(new Insets(2, 2, 2, 2));
        btnNotaCredito.setFont(new java.awt.Font("Tahoma", 0, 13));
        btnNotaCredito.setText("n. Credito");
        jButton5.setFont(new java.awt.Font("Tahoma", 0, 13));
        jButton5.setText("Vista");
        xYLayout1.setHeight(617);
        xYLayout1.setWidth(1170);
        this.Codigo.setFont(new java.awt.Font("Tahoma", 0, 13));
        jButton3.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                jButton3_actionPerformed(e);
            }
        });
        jButton5.setText(Gt.underlineString("Vista", 1));
        jButton5.setMnemonic('V');
        btnNotaCredito.setText("<html><center><font>N.C./Dev.</font></center></html>");
        btnNotaCredito.setMnemonic('C');
        btnNotaCredito.setToolTipText("Notas de Credito y Devoluciones");
        jButton3.setText(Gt.underlineString("Anular", 1));
        jButton3.setMnemonic('A');
        jButton2.setText(Gt.underlineString("Buscar", 1));
        jButton2.setMnemonic('B');
        jButton1.setText(Gt.underlineString("Imprimir", 1));
        jButton1.setMnemonic('I');
        jButton8.setText(Gt.underlineString("Autorizar", 2));
        jButton8.setMnemonic('U');
        jButton8.setEnabled(false);
        this.btnNotaCredito.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
            }
        });
        // A click shows either the credit-note menu or the return menu under the button, through
        // jButton6_actionPerformed.
        this.btnNotaCredito.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                jButton6_actionPerformed(e);
            }
        });
        // Each credit-note item passes its code to openNotaCredito, which hands it to
        // SalidaNotaCredito as the note kind.
        ActionListener NCPorDescuento = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                openNotaCredito(3);
            }
        };
        notaCreditoPoDescuentoFinanciero.addActionListener(NCPorDescuento);
        notaCreditoPoDescuentoFinanciero.setFont(new java.awt.Font("Tahoma", 0, 13));
        menuNotaCredito.add(notaCreditoPoDescuentoFinanciero);

        ActionListener NCPorDevolucion = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                openNotaCredito(1);
            }
        };
        notaCreditoPorDevolucion.addActionListener(NCPorDevolucion);
        notaCreditoPorDevolucion.setFont(new java.awt.Font("Tahoma", 0, 13));
        menuNotaCredito.add(notaCreditoPorDevolucion);
        //Nota de credito por ajuste de precio
        ActionListener NcPorAjuste = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                openNotaCredito(2);
            }
        };
        notaCreditoPorAjustePrecio.addActionListener(NcPorAjuste);
        notaCreditoPorAjustePrecio.setFont(new java.awt.Font("Tahoma", 0, 13));
        menuNotaCredito.add(notaCreditoPorAjustePrecio);
        //Nota de credito por monto Especifico (CF)
        ActionListener NCPorDescuentoEspecifico = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                openNotaCredito(4);
            }
        };
        notaCreditoMontoEspecifico.addActionListener(NCPorDescuentoEspecifico);
        notaCreditoMontoEspecifico.setFont(new java.awt.Font("Tahoma", 0, 13));
        notaCreditoMontoEspecifico.setIcon(notaCreditoMenu);
        menuNotaCredito.add(notaCreditoMontoEspecifico);
        menuDevolucionFactura.add(menuDevolucionPorMercaderia);
        menuDevolucionFactura.add(menuDevolucionPorDescuento);

        DTE.add(EnviarDTE);
        DTE.add(ErroresDTE);
        DTE.add(ClienteDTE);
        DTE.add(RegenerarRG_DTE);
        // Checked once at construction, so a later change to configuration "18" takes effect only
        // when the window is reopened.
        if (Gt.validarConfiguracion(conn, "18")) {
            DTE.add(Aplica_DTE);
        }
        menuDevolucionPorMercaderia.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                menuDevolucionPorMercaderia_actionPerformed(e);
            }
        });
        menuDevolucionPorDescuento.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                menuDevolucionPorDescuento_actionPerformed(e);
            }
        });
        // The DTE menu opens on mousePressed, not on the action event, so it appears as soon as
        // the button is pressed.
        this.btnEnvioDte.setEnabled(ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL());
        this.btnEnvioDte.setIcon(reenviarDTE);
        this.btnEnvioDte.setHorizontalTextPosition(SwingConstants.CENTER);
        this.btnEnvioDte.setVerticalTextPosition(SwingConstants.BOTTOM);
        this.btnEnvioDte.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                btnEnvioDte_mousePressed(e);
            }
        });
        this.btnEnvioDte.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                btnEnvioDte_actionPerformed(e);
            }
        });
    }

    private void btnEnvioDte_actionPerformed(ActionEvent e) {
    }
    //event listener

    final class SalidasModificacionesBusqueda_EnviarDTE_actionAdapter implements java.awt.event.ActionListener {

        private SalidasModificacionesBusqueda adaptee;

        SalidasModificacionesBusqueda_EnviarDTE_actionAdapter(SalidasModificacionesBusqueda adaptee) {
            this.adaptee = adaptee;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            adaptee.EnviarDTE_actionPerformed(e);
        }
    }

    final class SalidasModificacionesBusqueda_ErroresDTE_actionAdapter implements java.awt.event.ActionListener {

        private SalidasModificacionesBusqueda adaptee;

        SalidasModificacionesBusqueda_ErroresDTE_actionAdapter(SalidasModificacionesBusqueda adaptee) {
            this.adaptee = adaptee;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            adaptee.ErroresDTE_actionPerformed(e);
        }
    }

    final class SalidasModificacionesBusqueda_ClienteDTE_actionAdapter implements java.awt.event.ActionListener {

        private SalidasModificacionesBusqueda adaptee;

        SalidasModificacionesBusqueda_ClienteDTE_actionAdapter(SalidasModificacionesBusqueda adaptee) {
            this.adaptee = adaptee;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            adaptee.ClienteDTE_actionPerformed(e);
        }
    }

    final class SalidasModificacionesBusqueda_RegenerarRG_DTE_actionAdapter implements java.awt.event.ActionListener {

        private SalidasModificacionesBusqueda adaptee;

        SalidasModificacionesBusqueda_RegenerarRG_DTE_actionAdapter(SalidasModificacionesBusqueda adaptee) {
            this.adaptee = adaptee;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            adaptee.RegenerarRG_DTE_actionPerformed(e);
        }
    }

    final class SalidasModificacionesBusqueda_Aplica_DTE_actionAdapter implements java.awt.event.ActionListener {

        private SalidasModificacionesBusqueda adaptee;

        SalidasModificacionesBusqueda_Aplica_DTE_actionAdapter(SalidasModificacionesBusqueda adaptee) {
            this.adaptee = adaptee;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            adaptee.Aplica_DTE_actionPerformed(e);
        }
    }

    /**
     * Rebuilds the row list from the current filters by running a UNION ALL of register cuts and
     * sales documents, then reinstalls the model, sorter, column widths and renderer. The
     * placeholders' order in the SQL must match the order of the parameters list built further
     * down.
     */
    public void LoadTable() {
        // s collects filters for the sales branch and s1 for the cut branch; each gets its own
        // list of bound values.
        String s = "";
        String s1 = "";
        //Valores escritos por el usuario, se envian como parametros de la consulta
        ArrayList<String> parametrosS = new ArrayList<String>();
        ArrayList<String> parametrosS1 = new ArrayList<String>();
        try {
            // The sales document filter is added only when the box has text.
            if (Codigo.getText().length() > 0) {
                s = s + "and a.NUM_DOCUMENTO LIKE ? ";
                parametrosS.add("%" + (Codigo.getText()).toUpperCase() + "%");
            }

            // The cut filters are always added; with an empty box the bound pattern is "%%", which
            // LIKE matches against any non-null value, so a cut with a null ticket or type name
            // drops out.
            s1 = s1 + "and a.NO_TICKET LIKE ? ";
            parametrosS1.add("%" + (Codigo.getText()).toUpperCase() + "%");
            if (nombreCliente.getText().length() > 0) {
                s = s + "and ucase(a.nombre_cliente) LIKE ? ";
                parametrosS.add("%" + (nombreCliente.getText()).toUpperCase() + "%");
            }
            s1 = s1 + "and ucase(c.NOMBRE_TIPO_CORTE) LIKE ? ";
            parametrosS1.add("%" + (nombreCliente.getText()).toUpperCase() + "%");

            // Cut branch: sums gravadas, exentas and CESC per cut, reuses ID_CORTE as
            // ID_OPERACION, NO_TICKET as the document number and the cut type name as the client,
            // and marks es_corte 'Si'. UNION ALL pairs columns by position, so both SELECT lists
            // must keep the same order.
            String sql = "SELECT fecha_orden, nombre_forma_pago, es_corte,ifnull(date_format(fecha_anulacion,'%d/%m/%Y'),'') as fecha_anulacion,JASPER_JRXML, PERMITIR_REIMPRESION,DOCUMENTO_IMPRESION,TOTAL,ID_TIPO_OPERACION,ID_CLIENTE,ID_OPERACION,date_format(FECHA_OPERACION,'%d/%m/%Y') as fecha_operacion,NOMBRE_TIPO_OPERACION,IMPRESOR, ID_PEDIDO_WEB, NOMBRE_CLIENTE,NUM_DOCUMENTO,ESTADOFAC,SIGLAS,ID_CAJA,documento_consulta, devolucion_factura, cxc,SELLO_RECIBIDOS, ENVIADTE"
                    + " FROM (SELECT null as id_pedido_web, false as devolucion_factura, FECHA_FIN as fecha_orden, 'Si' AS es_corte, '' as nombre_forma_pago, '' as fecha_anulacion, NULL AS JASPER_JRXML, 'Si' as PERMITIR_REIMPRESION,"
                    + "'ReporteCortes' AS DOCUMENTO_IMPRESION,      "
                    + " 'ReporteCortes' as DOCUMENTO_CONSULTA, SUM(b.VENTAS_GRAVADAS+b.VENTAS_EXENTAS+b.VENTAS_CESC) AS TOTAL,      "
                    + " c.ID_TIPO_OPERACION,0 AS ID_CLIENTE,a.ID_CORTE AS ID_OPERACION,FECHA_FIN AS FECHA_OPERACION,c.NOMBRE_TIPO_CORTE AS NOMBRE_TIPO_OPERACION,"
                    + "'IMPRESOR_TICKETS' AS IMPRESOR, c.NOMBRE_TIPO_CORTE AS NOMBRE_CLIENTE,NO_TICKET AS NUM_DOCUMENTO,'Activa' AS ESTADOFAC,d.SIGLAS, "
                    + "a.ID_CAJA,false as cxc,'NO' as SELLO_RECIBIDOS, 0 AS ENVIADTE "
                    + " FROM  far_cortes a,  far_cortes_detalle b,  far_cortes_tipo c, far_tipo_operaciones d "
                    + "WHERE a.ID_CORTE=b.ID_CORTE AND a.ID_TIPO_CORTE=c.ID_TIPO_CORTE AND c.ID_TIPO_OPERACION = d.ID_TIPO_OPERACION AND ID_SUCURSAL=" + IdSucursal
                    + " AND FECHA_FIN >= '" + calendarPanel.getText() + "' AND FECHA_FIN <= '" + calendarPanel2.getText() + "' "
                    //FILTRO POR CAJA
                    + (nombreCaja.getSelectedIndex() > 0 ? "and a.id_caja = ? " : " ")
                    //FILTRO POR EL TOTAL
                    + (monto.getText().trim().length() > 0 ? "and (SELECT SUM(x.VENTAS_GRAVADAS+x.VENTAS_EXENTAS+x.VENTAS_CESC) FROM far_cortes_detalle x WHERE x.ID_CORTE = a.ID_CORTE) = ? " : "")
                    + s1
                    + " GROUP BY ID_OPERACION "
                    + "UNION ALL "
                    + "SELECT a.id_pedido_web, ifnull(a.devolucion_factura,false), fecha_operacion as fecha_orden, 'No' as es_corte, e.nombre_forma_pago, a.fecha_anulacion, NULL AS JASPER_JRXML, a.PERMITIR_REIMPRESION,"
                    + "d.DOCUMENTO_IMPRESION,"
                    + "'SalidaConsultaDocumento' as DOCUMENTO_CONSULTA , a.TOTAL_CON_IVA AS TOTAL,a.ID_TIPO_OPERACION,a.ID_CLIENTE,"
                    + "a.ID_OPERACION,a.FECHA_OPERACION,b.NOMBRE_TIPO_OPERACION, b.IMPRESOR,"
                    + " a.NOMBRE_CLIENTE,a.NUM_DOCUMENTO,CASE a.ESTADO WHEN 'A' THEN 'Activa' ELSE 'Anulada' END AS ESTADOFAC,b.SIGLAS,"
                    + " a.ID_CAJA,if(e.aplica_cxc='Si',true,false) as cxc, ";
            // The seal column is taken from ObtenerEstadoOperacionDTE and the ENVIADTE flag from
            // the type's DTE setup only when electronic invoicing is on; otherwise constants fill
            // both.
            if (ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL()) {
                sql += "  ObtenerEstadoOperacionDTE(a.ID_OPERACION) SELLO_RECIBIDO, dtc.ENVIA_DTE as ENVIADTE ";
            } else {
                sql += " '' as SELLO_RECIBIDOS, 0 AS ENVIADTE";
            }

            // Sales branch: inner joins with client, print, payment-form and DTE setup tables, so
            // an operation lacking a row in any of them is not listed. Only the listed type ids
            // appear, estado 'X' is excluded, 'A' shows as Activa and any other state as Anulada.
            sql += " FROM far_operaciones a, far_tipo_operaciones b, far_clientes c,  far_tipo_operaciones_impresiones d, far_formas_pago e, far_tipo_operaciones_conf_dte dtc "
                    + "WHERE a.ID_TIPO_OPERACION = b.ID_TIPO_OPERACION AND a.ID_CLIENTE = c.ID_CLIENTE AND b.ID_TIPO_OPERACION = d.ID_TIPO_OPERACION and a.id_forma_pago = e.id_forma_pago and b.id_tipo_operacion = dtc.id_tipo_operacion"
                    + " AND d.ID_SUCURSAL = " + IdSucursal + " AND a.ID_TIPO_OPERACION IN(2,3,4,5,9,11,13,103,101,108,47) AND a.ID_SUCURSAL = " + IdSucursal
                    + " AND a.FECHA_OPERACION >= '" + calendarPanel.getText() + "' AND a.FECHA_OPERACION <= '" + calendarPanel2.getText() + "' "
                    + "and a.estado <> 'X' "
                    //FILTRO POR CAJA
                    + (nombreCaja.getSelectedIndex() > 0 ? "and a.id_caja = ? " : " ")
                    + (cbxModalidaEnvio.getSelectedIndex() > 0 ? " and a.ID_MODALIDAD_ENVIO = " + ((beansGenerico) cbxModalidaEnvio.getSelectedItem()).getId() : " ")
                    //FILTRA POR EL TOTAL
                    + (monto.getText().trim().length() > 0 ? "and a.total_con_iva = ? " : "")
                    + (idTipoDocumento.getSelectedIndex() > 0 ? "and a.id_tipo_operacion = " + ((beansTipoDocumentos) idTipoDocumento.getSelectedItem()).getIdTipoDocumento() + " " : "")
                    + s
                    + " )"
                    + " AS TABLE1";
            // HAVING filters the outer derived table by seal: index 1 keeps Red or Yellow, 2 keeps
            // Gray, 3 keeps every other value; the third check is a separate if, but only one
            // index can be selected.
            if (ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL()) {
                if (cbSoloErrones.getSelectedIndex() == 1) {
                    sql += " HAVING SELLO_RECIBIDOS IN('Red','Yellow') ";
                } else if (cbSoloErrones.getSelectedIndex() == 2) {
                    sql += " HAVING SELLO_RECIBIDOS = 'Gray' ";
                }
                if (cbSoloErrones.getSelectedIndex() == 3) {
                    sql += "  HAVING SELLO_RECIBIDOS NOT IN ('Gray','Red','Yellow')  ";
                }
            }
            
            // Rows are grouped by type, then newest first, then by document number in descending
            // order.
            sql += " order by id_tipo_operacion,fecha_orden DESC, num_documento desc";
            System.out.println(sql);

            //Parametros en el orden en que aparecen en la consulta
            ArrayList<String> parametros = new ArrayList<String>();
            // Values in placeholder order: register, amount and the two cut patterns for the cut
            // branch, then register, amount and the sales patterns. With a register chosen, amount
            // "1,250.50", document "F12" and no client, the list is register, "1250.50", "%F12%",
            // "%%", register, "1250.50", "%F12%", seven values for seven placeholders.
            if (nombreCaja.getSelectedIndex() > 0) {
                parametros.add(String.valueOf(nombreCaja.getSelectedItem()));
            }
            if (monto.getText().trim().length() > 0) {
                // Thousand separators are dropped, so "1,250.50" is compared as "1250.50". In the
                // cut branch the amount is matched against the cut's summed TOTAL.
                parametros.add(monto.getText().replaceAll(",", ""));
            }
            parametros.addAll(parametrosS1);
            if (nombreCaja.getSelectedIndex() > 0) {
                parametros.add(String.valueOf(nombreCaja.getSelectedItem()));
            }
            if (monto.getText().trim().length() > 0) {
                parametros.add(monto.getText().replaceAll(",", ""));
            }
            parametros.addAll(parametrosS);

            PreparedStatement stmt = conn.prepareStatement(sql);
            for (int i = 0; i < parametros.size(); i++) {
                // Every value is bound as a string, so the database converts it for the numeric
                // comparison on the totals.
                stmt.setString(i + 1, parametros.get(i));
            }
            ResultSet rs = stmt.executeQuery();

            // Cleared only after the query has succeeded; if it throws SQLException, the previous
            // rows stay in the list.
            columns.clear();

            while (rs.next()) {
                beansSalidasAdministrador bean = new beansSalidasAdministrador();
                bean.setFechaOperacion(rs.getString("fecha_operacion"));
                // The document label joins the prefix and number, so a missing number gives text
                // such as "FC null", which the DTE send handler looks for.
                bean.setNoDocumento(rs.getString("siglas") + " " + rs.getString("num_documento"));
                bean.setEstado(rs.getString("ESTADOFAC"));
                bean.setIdCliente(rs.getString("ID_CLIENTE"));
                bean.setNombreCliente(rs.getString("NOMBRE_cliente"));
                bean.setTotal(rs.getDouble("TOTAL"));
                bean.setCaja(rs.getString("id_caja"));
                bean.setDocumentoImpresion(rs.getString("DOCUMENTO_IMPRESION"));
                bean.setIdOperacion(rs.getString("id_operacion"));
                bean.setIdTipoOperacion(rs.getString("ID_TIPO_OPERACION"));
                bean.setImpresor(rs.getString("IMPRESOR"));
                bean.setJasperJrxml(rs.getBlob("jasper_jrxml"));
                bean.setFormaPago(rs.getString("nombre_forma_pago"));
                bean.setFechaAnulacion(rs.getString("fecha_anulacion"));
                bean.setDocumentoConsulta(rs.getString("documento_consulta"));
                // es_corte is 'Si' for cut rows and 'No' for sales rows, turned here into the
                // boolean read as esCorte.
                bean.setEsCorte(rs.getString("es_corte").equals("Si"));
                bean.setEsDevolucionFactura(rs.getBoolean("devolucion_factura"));
                bean.setIdPedidoWeb(rs.getString("id_pedido_web"));
                bean.setEsCuentaPorCobrar(rs.getBoolean("cxc"));
                bean.setENVIADTE(rs.getBoolean("ENVIADTE"));
                bean.setSelloRecibido(rs.getString("SELLO_RECIBIDOS"));
                columns.add(bean);
            }
            rs.close();
            stmt.close();

            // Setting the model again rebuilds the columns, so the widths, row height, font and
            // currency renderer below are applied after every reload.
            jTable1.setModel(dataModel);

            //Se construyen los sorter
            TableRowSorter<TableModel> sorter = new TableRowSorter<TableModel>(jTable1.getModel());
            jTable1.setRowSorter(sorter);

            //Se configuran los tamaños de las columnas
            jTable1.getColumn(jTable1.getColumnName(0)).setPreferredWidth(100);
            jTable1.getColumn(jTable1.getColumnName(1)).setPreferredWidth(125);
            jTable1.getColumn(jTable1.getColumnName(2)).setPreferredWidth(75);
            jTable1.getColumn(jTable1.getColumnName(3)).setPreferredWidth(340);
            jTable1.getColumn(jTable1.getColumnName(4)).setPreferredWidth(100);
            jTable1.getColumn(jTable1.getColumnName(5)).setPreferredWidth(130);
            jTable1.getColumn(jTable1.getColumnName(6)).setPreferredWidth(100);
            // Without electronic invoicing the seal column gets width 0 and the cancellation-date
            // column takes the extra width.
            if (ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL()) {
                jTable1.getColumn(jTable1.getColumnName(7)).setPreferredWidth(90);
                jTable1.getColumn(jTable1.getColumnName(8)).setPreferredWidth(75);
            } else {
                jTable1.getColumn(jTable1.getColumnName(7)).setPreferredWidth(175);
                jTable1.getColumn(jTable1.getColumnName(8)).setPreferredWidth(0);
            }
            jTable1.getColumn(jTable1.getColumnName(9)).setPreferredWidth(75);
            jTable1.setRowHeight(20);
            jTable1.setFont(new java.awt.Font("Tahoma", 0, 13));
            jTable1.getColumn(jTable1.getColumnName(4)).setCellRenderer(NumberRenderer.getCurrencyRenderer());
            // The cleared selection leaves the shared selection fields holding the last row's
            // values, which is why handlers also check getSelectedRow.
            jTable1.clearSelection();
        } catch (SQLException e) {
            // SQL errors are only printed; the table then keeps its previous model and rows.
            System.out.println(e);
        }
    }

    /**
     * Both dates are required before searching; the remaining filters may be empty.
     */
    private void jButton2_actionPerformed(ActionEvent e) {
        if (calendarPanel.getText().length() == 0) {
            Ap.GetMessage("La Fecha de Inicio no puede ser vacia.", 3, "Mensaje");
            return;
        }
        if (calendarPanel2.getText().length() == 0) {
            Ap.GetMessage("La Fecha de Fin no puede ser vacia.", 3, "Mensaje");
            return;
        }
        LoadTable();
    }

    /**
     * Prints the selected document. It checks permission "20", a selection and the reprint flag,
     * then follows either the classic print path or the DTE path that needs a receipt seal.
     */
    private void jButton1_actionPerformed(ActionEvent e) {
        if (!s.ValidarOpcion("20", IdUsuario, conn, true, false)) {
            return;
        }

        if (jTable1.getSelectedRow() < 0) {
            Ap.GetMessage("Debe de Seleccionar un elemento de la lista !", 1, "Mensaje");
            return;
        }

        // permitirReimpresion gives "" when no row is found, and only "No" blocks, so an unknown
        // operation proceeds to print.
        if (permitirReimpresion().equals("No")) {
            Ap.GetMessage("No esta permitido reimprimir este documento.", 1, "Mensaje");
            return;
        }

        // The classic path is used when the operation is not registered as a DTE and contingency
        // mode is off, when the row's type does not send DTEs, or when electronic invoicing is
        // off. Otherwise the DTE path below runs.
        if (!(DTETools.existeOperacionDTE(conn, IdOperacion, "1") || ConstantesSistema.getMODO_CONTINGENCIA()) || !enviaDte || !ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL()) {
            // When the simple-ticket flag is on, the classic path prints only the simple ticket,
            // after a confirmation, instead of calling Print.
            if (ConstantesSistema.getSALIDA_TICKETSIMPLE_ACTIVO()) {
                if (Ap.GetMessage("¿Desea Reimprimir el Ticket Simple?", 4, "")) {
                    PrintSalidaQRSIMPLE();
                }
            } else {
                Print();
            }
        } else {
            boolean tienesello = DTETools.
                    tieneSelloRecibidoOperacion(conn, IdOperacion);
            // Without a seal the DTE print goes ahead only in contingency mode; with a seal the
            // graphic representation is shown first.
            if (!tienesello && !ConstantesSistema.getMODO_CONTINGENCIA()) {
                Ap.GetMessage("La Operacion no cuenta con sello de recibido", 4, "");
            } else {
                if (tienesello) {
                    verRepresentacionGrafica();
                }
                // With configuration "7" active, a QR ticket can also be reprinted for every type
                // except "9".
                if (Gt.validarConfiguracion(conn, "7")) {
                    if (IdTipoOperacion.equals("9")) {

                    } else {
                        if (Ap.GetMessage("¿Desea Reimprimir el QR?", 4, "")) {
                            PrintSalidaQR();
                        }
                    }
                }
            }
        }

    }

    /**
     * Prints the QR ticket report to the printer loaded for "IMPRESOR_TICKETS", not to the row's
     * own printer, passing the background obtained for the operation type.
     */
    private void PrintSalidaQR() {
        try {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("IdOperacion", IdOperacion);
            map.put("Fondo", dt.getBackGround(conn, IdTipoOperacion));
            ReportManager rp = new ReportManager();
            rp.imprimirImpresorSeleccionado(ConstantesSistema.getSALIDA_TICKETQR(), "", map, conn, 0, new Vector(), Gt.loadImpresorSeleccionado("IMPRESOR_TICKETS"), IdTipoOperacion);
        } catch (Exception e) {
            System.out.println(e);
        }
    }

    private void PrintSalidaQRSIMPLE() {
        try {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("IdOperacion", IdOperacion);
            map.put("Fondo", dt.getBackGround(conn, IdTipoOperacion));
            ReportManager rp = new ReportManager();
            rp.imprimirImpresorSeleccionado(ConstantesSistema.getSALIDA_TICKETSIMPLE(), "", map, conn, 0, new Vector(), Gt.loadImpresorSeleccionado("IMPRESOR_TICKETS"), IdTipoOperacion);
        } catch (Exception e) {
            System.out.println(e);
        }
    }

    /**
     * Annuls the selected sale. Checks run in order: selection, permission "19", locked date, the
     * late-annulment window, payments in receivables, reservations in other branches, and whether
     * the tax authority already holds the document. Then the state and cut checks, the
     * confirmation and one of two annulment modes follow.
     */
    private void jButton3_actionPerformed(ActionEvent e) {
        if (IdTipoOperacion.length() == 0 || jTable1.getSelectedRow() < 0) {
            Ap.GetMessage("¡Debe de Seleccionar un elemento de la lista!", 3, "Mensaje");
            return;
        }
        // Computed before the permission check; it tells whether any detail line belongs to
        // another branch, which later calls for permission "131".
        boolean tieneOrdenDespacho = verificarOrdenDespacho(IdOperacion);
        if (!s.ValidarOpcion("19", IdUsuario, conn, true, false)) {
            return;
        }

        // FechaOperacion is held as day/month/year text and is converted to year/month/day for the
        // locked-date check.
        if (Gt.esFechaBloqueada(conn, Gt.ConvertirFecha(FechaOperacion, "dd/MM/yyyy", "yyyy/MM/dd"))) {
            return;
        }

        if (anulacionProhibida()) {
            Ap.GetMessage("Los 5 dias habiles permitidos para anular un documento del mes anterior han caducado para este documento."
                    + "\nSolo podra ser anulado por un administrador.", 1, "");
            //Se obliga a ingresar el codigo, si el usuario cancela no se anula
            if (!s.ValidarOpcion("139", IdUsuario, conn, true, false)) {
                return;
            }
        }
        //verificar si la venta ya tiene abonos eb cxc
        if (GeneralTools.tieneAbonosCxC(conn, Ap, IdOperacion)) {
            Ap.GetMessage("El documento tiene abonos en Cuentas por Cobrar, por lo tanto no es posible anularlo.", 1, "");
            return;
        } else {
            if (tieneOrdenDespacho) {
                //Se obliga a ingresar el codigo, si el usuario cancela no se anula
                if (!s.ValidarOpcion("131", IdUsuario, conn, true, false)) {
                    Ap.GetMessage("Esta venta tiene reservas en otras sucursales, por lo tanto solo puede ser anulada por un administrador.", 1, "");
                    return;
                }
            }
        }
        if (ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL()) {
            if (DTETools.existeOperacionDTE(conn, IdOperacion, "1")) {
                // A DTE that the authority already holds, per verificarHacienda, cannot be
                // annulled from here.
                if (verificarHacienda(IdOperacion)) {
                    Ap.getMensajeAdvertencia("Esta Operacion ya existe en MH no puede ser anulada.");
                    return;
                }
            }
        }

        if (IdTipoOperacion.length() == 0) {
            Ap.GetMessage("¡Debe de Seleccionar un elemento de la lista!", 3, "Mensaje");
        } else {
            if (IdEstado.equals("Anulada")) {
                Ap.GetMessage("¡La Salida esta Anulada!", 3, "Mensaje");
            } else {
                if (esCorte) {
                    Ap.GetMessage("No es posible anular cortes.", 1, "");
                } else {
                    if (Ap.GetMessage("¿Esta Seguro que desea anular esta Salida?", 4, "Pregunta")) {
                        JTextArea CampoComentario = new JTextArea(); //Almacena el comentario
                        // With annulment by devolution on, the dialog also picks a date, and
                        // Anular2 annuls with that date and no DTE step; otherwise the plain
                        // dialog is used and Anular handles the DTE annulment.
                        if (ConstantesSistema.getANULACION_POR_DEVOLUCION()) {
                            SalidasComentarioAnulacionPorFecha r = new SalidasComentarioAnulacionPorFecha(this, "", true, CampoComentario, IdOperacion, conn);
                            r.setVisible(true);

                            if (!r.confirmado) {
                                Ap.GetMessage("¡La Anulacion se cancelo !", 3, "Mensaje");
                                return;
                            }
                            fechaAnulacion = r.getFecha();
                            if (Gt.loadCierreCaja(conn, FrameMain.IdSucursal).equals("0")) {
                                Ap.GetMessage("No ha aperturado caja para este usuario: " + FrameMain.idUsuario, 1, "");
                                return;
                            }
                            if (!Anular2(CampoComentario.getText(), r.getFecha())) {
                                return;
                            }
                        } else {
                            //Se verifica si existe una peticion de anulacion y se muestra el mensaje de anulacion
                            if (dt.existePeticionAnulacion(conn, IdOperacion, "1")) {
                                dt.ComentarioAnulacion(conn, IdOperacion, CampoComentario);
                            }

                            SalidasComentarioAnulacion r = new SalidasComentarioAnulacion(this, "", true, CampoComentario);
                            r.setVisible(true);

                            if (r.confirmar) {
                                if (!Anular(CampoComentario.getText())) {
                                    Ap.getMensajeError("Error en la anulacion");
                                    return;
                                }
                            } else {
                                return;
                            }
                        }
                        // Without electronic invoicing the annulled form is shown and sent again
                        // to the client.
                        if (!ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL()) {
                            PrintForma();
                            this.dt.reenviarCliente(conn, IdOperacion, "1");
                        }
                        // The reload clears the selection, but IdOperacion and idPedidoWeb keep
                        // the annulled row's values, so the order and web-order steps below still
                        // act on it.
                        LoadTable();

                        // tienePedido returns "" when no order points to this invoice, so this
                        // branch runs only when an order is linked.
                        String idPedido = tienePedido(IdOperacion); //se verifica si el documento tiene un pedido
                        if (!idPedido.equals("")) {
                            if (Ap.GetMessage("¿Desea anular el pedido de este documento fiscal?", 4, "")) {
                                try {
                                    java.sql.CallableStatement cs;
                                    // The linked order is annulled with an empty comment, register
                                    // closure 0 and the global user id.
                                    cs = conn.prepareCall("{call VENTAS_ANULAR_DOCUMENTO(?,?,?,?)}");
                                    cs.setInt(1, Integer.parseInt(idPedido));
                                    cs.setString(2, "");
                                    cs.setInt(3, 0);
                                    cs.setString(4, FrameMain.idUsuario);
                                    cs.execute();
                                    cs.close();
                                } catch (Exception e1) {
                                    Ap.GetMessage(e1.toString(), 1, "");
                                    e1.printStackTrace();
                                }
                            }
                        }
                        //Anulando pedido web
                        if (idPedidoWeb != null) {
                            try {
                                pedidosEnLineaTools.actualizarEstadoPedido(conn, null, idPedidoWeb, false, "", null, null, null);
                            } catch (Exception ex) {
                                Ap.getMensajeError(ex.getMessage());
                            }
                        }

                        // This condition has no body, so it has no effect.
                        if (!IdTipoOperacion.equals("4") && IdTipoOperacion.equals("13")) {
                        }
                    }
                }
            }
        }
        //Se rerecalcula la existencia de cada producto
        Gt.recalcularCostos(conn, IdOperacion, false);
    }

    /**
     * Se verifica si el documento puede ser anulado dependiendo de la fecha,
     * los documentos a anular pueden ser del mismo mes o de los primeros 5
     * dias habiles del mes siguiente
     */
    private boolean anulacionProhibida() {
        // The document date becomes yyyy/MM/dd so the month can be read at positions 0 to 7 and
        // compared with the server date.
        String fechaDocumento = Gt.ConvertirFecha(FechaOperacion, "dd/MM/yyyy", "yyyy/MM/dd");
        //verifica si el documento es del mismo mes que la fecha actual
        String mesActual = Gt.ObtenerFecha(0, conn).substring(0, 7); //2016/01
        // A document from the current month can always be annulled, whatever the day.
        if (fechaDocumento.substring(0, 7).equals(mesActual)) {
            return false;
        }
        //Se calcula el mes siguiente al del documento
        int mes = Integer.parseInt(fechaDocumento.substring(5, 7));
        int ano = Integer.parseInt(fechaDocumento.substring(0, 4));
        mes += 1;
        if (mes > 12) {
            mes = 1;
            ano += 1;
        }
        mesActual = ano + "/" + GeneralTools.RellenarCadena(Integer.toString(mes), 2, "I", "0");
        //dias transcurridos desde el inicio del mes siguiente, descontando los que devuelve diasRango
        String sql = "SELECT (DATEDIFF('" + Gt.ObtenerFecha(0, conn) + "','" + mesActual + "/01') + 1) - diasRango('" + mesActual + "/01','" + Gt.ObtenerFecha(0, conn) + "',1) as dias";
        int dias = 0;
        // If the query fails, dias stays 0 and the method answers that annulment is allowed.
        try {
            Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next()) {
                dias = rs.getInt("dias");
            }
            rs.close();
            stmt.close();
        } catch (Exception e) {
            Ap.GetMessage("Error:\n" + e, 1, "");
            e.printStackTrace();
        }
        System.out.println("Dias permitidos: " + dias);
        // Six or more counted days make the annulment prohibited, which then requires permission
        // "139"; for documents from older months the count is larger still.
        if (dias <= 5) {
            return false;
        }
        return true;
    }

    /**
     * Counts the distinct branches of detail lines that differ from the header's branch; any such
     * row means stock was reserved elsewhere. A query error leaves the count at 0 and gives false.
     */
    private boolean verificarOrdenDespacho(String idOperacion) {
        String sql = "select distinct a.id_sucursal from far_operaciones_detalle a, far_operaciones b "
                + "where a.id_operacion = b.id_operacion and b.id_operacion = " + idOperacion
                + " and a.id_sucursal <> b.id_sucursal ";
        int rowCount = 0;
        try {
            Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next()) {
                rowCount++;
            }
            rs.close();
            stmt.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (rowCount > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Anula el documento
     */
    private boolean Anular(String comentario) {
        // Returns false when the annulment did not start (no open cash register, a refused
        // prompt, or a failed DTE annulment) or the local annulment failed. An error raised by the
        // receivable procedure is shown to the user, and the method still returns true.
        boolean generarAnulacionDTE = true;

        // A closure id of "0" means no open register for the branch; the procedure needs the real
        // id as its third argument.
        String idCierre = Gt.loadCierreCaja(conn, FrameMain.IdSucursal);
        if (idCierre.equals("0")) {
            Ap.GetMessage("No ha aperturado caja para este usuario: " + FrameMain.idUsuario, 1, "");
            return false;
        }
        if (ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL()) {
            //verificar existencia en la tabla far_operaciones_dte y si exite se confirma si esta 
            //con sello de recibido o no
            if (DTETools.existeOperacionDTE(conn, IdOperacion, "1")) {
                DTETools dt = new DTETools();
                //si el docuemto no tiene sello de recibidos se pide clave de adminsitrador para anular
                if (!DTETools.tieneSelloRecibidoOperacion(conn, IdOperacion)) {
                    if (!Ap.GetMessage("Esta operacion no tiene sello de recibido. Desea Anularla?", 4, "Confirmacion")) {
                        return false;
                    } else {
                        //se verifica si tiene permiso para hacer esto
                        if (!s.ValidarOpcion("917", IdUsuario, conn, true, false)) {
                            return false;
                        }
                        generarAnulacionDTE = false;
                    }
                }
                if (generarAnulacionDTE) {
                    // The DTE annulment is generated and sent before the local annulment, so a
                    // failure in either step returns false and the local records stay unchanged.
                    boolean generado = DTETools.generarAnulacionDTE(conn, IdOperacion, IdUsuario, comentario);
                    if (!generado) {
                        Ap.getMensajeError("Error en la generacion de Anulacion de Documento Tributario Electronico");
                        return false;
                    } else {
                        try {
                            DTETools.anularDTE(conn, IdOperacion);
                            Ap.GetMessage("Anulacion de DTE aceptada por ministerio de hacienda", 3, "Informacion");
                        } catch (Exception ex) {
                            MesajeErrorDTE mensaje = new MesajeErrorDTE(ex.toString());
                            mensaje.setVisible(true);
                            ex.printStackTrace();
                            return false;
                        }
                    }
                }
            }
        }
        try {
            CallableStatement cs;
            cs = conn.prepareCall("{call VENTAS_ANULAR_DOCUMENTO(?,?,?,?)}");
            cs.setInt(1, Integer.parseInt(IdOperacion));
            cs.setString(2, comentario);
            cs.setInt(3, Integer.parseInt(idCierre));
            cs.setString(4, IdUsuario);
            cs.execute();
            cs.close();
            /*Para seguimiento de garantias: si el documento fiscal
             tiene una orden de servicio asignada a garantia*/
            Gt.ventasFacturarGarantias(conn, IdOperacion, "No");

        } catch (Exception e) {
            Ap.GetMessage(e.toString(), 1, "");
            e.printStackTrace();
            return false;
        }

        //Se verifica si es nota de credito, para cancelar la cuenta por cobrar que le dio origen
        if (IdTipoOperacion.equals("4")) {
            //se anula la cuenta por cobrar que le dio origen a la nota de credito
            try {
                CallableStatement cs;
                cs = conn.prepareCall("{call CXC_CANCELAR_DOCUMENTOS_POR_NC(?)}");
                cs.setInt(1, Integer.parseInt(IdOperacion));
                cs.execute();
                cs.close();
            } catch (Exception e) {
                Ap.GetMessage(e.toString(), 1, "");
                e.printStackTrace();
            }
        }

        // The history entry reads the selected row, so callers must run this before LoadTable
        // clears the selection.
        beansSalidasAdministrador bean = columns.get(jTable1.convertRowIndexToModel(jTable1.getSelectedRow()));
        Historial h = new Historial(conn, "Anulacion de Venta", bean.getNoDocumento(), bean.getNombreCliente(), "0", IdUsuario);
        h.start();
        return true;
    }

    /**
     * Same local steps as Anular, with a chosen annulment date and no DTE handling. Returns
     * false when it stopped at the cash-register check or the local annulment failed.
     */
    private boolean Anular2(String comentario, String fecha) {
        String idCierre = Gt.loadCierreCaja(conn, FrameMain.IdSucursal);
        if (idCierre.equals("0")) {
            Ap.GetMessage("No ha aperturado caja para este usuario: " + FrameMain.idUsuario, 1, "");
            return false;
        }
        try {
            CallableStatement cs;
            // The fourth argument is the chosen date, not the user id that the procedure in Anular
            // receives.
            cs = conn.prepareCall("{call VENTAS_ANULAR_DOCUMENTO_CON_FECHA(?,?,?,?)}");
            cs.setInt(1, Integer.parseInt(IdOperacion));
            cs.setString(2, comentario);
            cs.setInt(3, Integer.parseInt(idCierre));
            cs.setString(4, fecha);
            cs.execute();
            cs.close();
            /*Para seguimiento de garantias: si el documento fiscal
             tiene una orden de servicio asignada a garantia*/
            Gt.ventasFacturarGarantias(conn, IdOperacion, "No");

        } catch (Exception e) {
            Ap.GetMessage(e.toString(), 1, "");
            e.printStackTrace();
            return false;
        }

        //Se verifica si es nota de credito, para cancelar la cuenta por cobrar que le dio origen
        if (IdTipoOperacion.equals("4")) {
            //se anula la cuenta por cobrar que le dio origen a la nota de credito
            try {
                CallableStatement cs;
                cs = conn.prepareCall("{call CXC_CANCELAR_DOCUMENTOS_POR_NC(?)}");
                cs.setInt(1, Integer.parseInt(IdOperacion));
                cs.execute();
                cs.close();
            } catch (Exception e) {
                Ap.GetMessage(e.toString(), 1, "");
                e.printStackTrace();
            }
        }

        beansSalidasAdministrador bean = columns.get(jTable1.convertRowIndexToModel(jTable1.getSelectedRow()));
        Historial h = new Historial(conn, "Anulacion de Venta", bean.getNoDocumento(), bean.getNombreCliente(), "0", IdUsuario);
        h.start();
        return true;
    }
    //Elimina el documento seleccionado

    private void Eliminar() {
        if (IdTipoOperacion.equals("4")) {
            Anular("");
        }
        //Se rerecalcula la existencia de cada producto
        Gt.recalcularCostos(conn, IdOperacion, true);
        try {
            System.out.println(IdOperacion);
            //Para que la orden de servicios pueda ser facturada nuevamente por facturacion si se eliminda el documento fiscal
            if (FrameMain.permisoModulos.isModuloGarantias()) {
                Gt.ventasFacturarGarantias(conn, IdOperacion, "No");

            }
            java.sql.CallableStatement cs;
            cs = conn.prepareCall("{call VENTAS_ELIMINAR_DOCUMENTO(?)}");
            cs.setInt(1, Integer.parseInt(IdOperacion));
            cs.execute();
            cs.close();
        } catch (Exception e) {
            Ap.GetMessage(e.toString(), 1, "");
            e.printStackTrace();
        }
        beansSalidasAdministrador bean = columns.get(jTable1.convertRowIndexToModel(jTable1.getSelectedRow()));
        Historial h = new Historial(conn, "Eliminacion de Venta", bean.getNoDocumento(), bean.getNombreCliente(), "0", IdUsuario);
        h.start();
    }

    /**
     * Returns "1" when the selected document's destination name contains "honduras". Otherwise, or
     * on an SQL error, it returns "-1". The result is passed as bandCif.
     */
    private String validarPaisFEX() {
        String sql = "SELECT dest.NOMBRE_DESTINO FROM far_operaciones op "
                + "INNER JOIN far_puerto_destino dest ON dest.ID_DESTINO = op.ID_DESTINO WHERE op.ID_OPERACION = ?";
        try {
            PreparedStatement ps = conn.prepareStatement(sql);
            ps.setString(1, IdOperacion);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                // The match ignores case, so a destination named "San Pedro Sula, Honduras" gives
                // "1"; the first matching row ends the loop.
                if (rs.getString(1).toLowerCase().contains("honduras")) {
                    rs.close();
                    ps.close();
                    return "1";
                }
            }
            rs.close();
            ps.close();
        } catch (SQLException ex) {
            System.out.println(ex.getMessage());
            return"-1";
        }
        return "-1";
    }

    /**
     * Opens the consultation report stored in the row, "SalidaConsultaDocumento" for sales and
     * "ReporteCortes" for cuts. The id goes under both IdOperacion and IdCorte so one map serves
     * either report.
     */
    private void PrintForma() {
        try {
            beansSalidasAdministrador bean = columns.get(jTable1.convertRowIndexToModel(jTable1.getSelectedRow()));
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("IdOperacion", IdOperacion);
            map.put("bandCif", validarPaisFEX());
            //IdCorte recibe el IdOperacion
            map.put("IdCorte", IdOperacion);
            System.out.println(IdOperacion);
            ReportManager rp = new ReportManager();
            //segun la base de datos se imprime directo en pdf
            rp.ExecuteReport(bean.getDocumentoConsulta(), (LogIn.getBaseDatos().indexOf("diagnosal") >= 0 ? "PDF" : "Vista"), map, conn, 0, new Vector());
        } catch (Exception e) {
            System.out.println(e);
        }
    }

    /**
     * LEFT JOIN returns a row even when the operation has no destination, so that case gives null;
     * "n/a" comes only from no row at all or an SQL error.
     */
    private String obtenerDestino() {
        String sql = "SELECT dest.NOMBRE_DESTINO FROM far_operaciones op "
                + "LEFT JOIN far_puerto_destino dest ON dest.ID_DESTINO = op.ID_DESTINO "
                + "WHERE op.ID_OPERACION = " + IdOperacion;
        try {
            Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery(sql);
            String destino = "n/a";
            if(rs.next()) {
                destino = rs.getString(1);
            }
            rs.close();
            stmt.close();
            return destino;
        } catch (SQLException ex) {
            System.out.println(ex.getMessage());
            return "n/a";
        }
    }

    private String buscarPais() {
        String sql = "SELECT ID_PAIS, LCASE(nombre_pais) FROM far_paises";
        String destino = obtenerDestino();
        
        // A null destination stops here with "n/a", before the country search.
        if (destino == null) {
            return "n/a";
        }
        
        try {
            Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery(sql);
            String idPais = "0";
            while (rs.next()) {
                // A country matches when its lowercased name appears within the destination text,
                // so "Guatemala City" matches "guatemala"; the first match in result order wins,
                // and no match leaves "0".
                if (destino.toLowerCase().contains(rs.getString(2))) {
                    idPais = rs.getString(1);
                    break;
                }
            }
            rs.close();
            stmt.close();
            return idPais;
        } catch (SQLException ex) {
            System.out.println(ex.getMessage());
        }
        return "0";
    }

    //Imprime documento electronico
    private void ImprimirDte() {
        try {
            buscarPais();
            Map map = new HashMap();

            map.put("idOperacion", IdOperacion);
            ReportManager rp = new ReportManager();
            Blob jasper = Gt.obtenerJasper(conn, IdTipoOperacion, IdSucursal);
            System.out.println(jasper);
            beansSalidasAdministrador bean = columns.get(jTable1.convertRowIndexToModel(jTable1.getSelectedRow()));
            rp.imprimirImpresorSeleccionado("SalidaFacturaDTE", "Vista", map, conn, 1, new Vector(), Gt.loadImpresorSeleccionado(impresor), bean.getIdTipoOperacion());
            autorizarReimpresion("No");
        } catch (Exception e) {
            System.out.println(e);
        }
    }

    /**
     * Prints the selected document with its own layout: cuts get IdCorte and sales get IdOperacion
     * plus the total in words. When the type and branch have a custom layout blob, it is used
     * instead of the standard one.
     */
    private void Print() {
        try {
            String idPais = buscarPais();
            Map map = new HashMap();
            map.put("idPais",idPais);
            if (this.documentoImpresion.equals("ReporteCortes")) {
                map.put("IdCorte", IdOperacion);
            } else {
                map.put("IdOperacion", IdOperacion);
                map.put("CantidadLetras", Gt.ConvertirNumerosATexto(Monto.replaceAll(",", "")));
            }
            ReportManager rp = new ReportManager();
            Blob jasper = Gt.obtenerJasper(conn, IdTipoOperacion, IdSucursal);
            System.out.println(jasper);
            beansSalidasAdministrador bean = columns.get(jTable1.convertRowIndexToModel(jTable1.getSelectedRow()));
            //si es DTE y tiene sello de recibido se muestra tambien la representacion grafica
            if (DTETools.existeOperacionDTE(conn, IdOperacion, "1") && ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL()) {
                if (DTETools.tieneSelloRecibidoOperacion(conn, IdOperacion)) {
                    map.put("idOperacion", IdOperacion);
                    rp.ExecuteReport("SalidaFacturaDTE", "DTE", map, conn, 0, new Vector());
                }
            }
            if (jasper == null) {
                rp.imprimirImpresorSeleccionado(bean.getDocumentoImpresion(), "Vista", map, conn, 1, new Vector(), Gt.loadImpresorSeleccionado(impresor), bean.getIdTipoOperacion());
            } else {
                rp.imprimirImpresorSeleccionadoCustom(jasper, "Vista", map, conn, 0, new Vector(), Gt.loadImpresorSeleccionado(impresor));
            }
            // Setting the flag back to "No" makes a grant from Autorizar good for one reprint. The
            // update matches only types 13 or 4; for type "3" it adds id_tipo_operacion = 4, so no
            // row changes.
            autorizarReimpresion("No");
        } catch (Exception e) {
            System.out.println(e);
        }
    }

    /**
     * Preview needs a selection and permission "18", then shows the consultation report through
     * PrintForma.
     */
    private void jButton5_actionPerformed(ActionEvent e) {
        if (jTable1.getSelectedRow() < 0) {
            Ap.GetMessage("Debe de Seleccionar un elemento de la lista !", 3, "Mensaje");
            return;
        }

        if (!s.ValidarOpcion("18", IdUsuario, conn, true, false)) {
            return;
        }

        PrintForma();
    }

    //abre la forma de las notas de credito
    private void openNotaCredito(int tipoNotaCredito) {
        if (jTable1.getSelectedRow() < 0) {
            Ap.GetMessage("Debe de Seleccionar un elemento de la lista !", 3, "Mensaje");
            return;
        }

        if (!s.ValidarOpcion("17", IdUsuario, conn, true, false)) {
            return;
        }

        String idNota = "";
        String tituloPantalla = "";

        if (IdTipoOperacion.equals("11")) {
            idNota = "13";
            tituloPantalla = "Devolucion de Ticket";
        } else {
            if (IdTipoOperacion.equals("103")) {
                idNota = "108";
                tituloPantalla = "Nota de Abono";
            } else {
                idNota = "4";
                tituloPantalla = "Nota de Crédito";
            }
        }

        beansSalidasAdministrador bean = columns.get(jTable1.convertRowIndexToModel(jTable1.getSelectedRow()));
        double monto = bean.getTotal();
        System.out.println("Monto" + monto);
        SalidaNotaCredito a = new SalidaNotaCredito(this, conn, IdSucursal, IdUsuario, NombreSucursal, Opciones, granContribuyente, idNota, "Nota de Credito", IdOperacion, tipoNotaCredito, monto);
        a.setVisible(true);

        LoadTable();
    }

    /**
     * Opens payment-form editing under permission "67"; for a sealed DTE the user must first
     * confirm, since the data already sent could stop matching.
     */
    private void jButton7_actionPerformed(ActionEvent e) {
        if (jTable1.getSelectedRow() < 0) {
            Ap.GetMessage("Debe de Seleccionar un elemento de la lista !", 3, "Mensaje");
            return;
        }
        //Antes de editar un documento se notifica si el documento tiene sello de recibido.
        if (ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL()) {
            if (DTETools.tieneSelloRecibidoOperacion(conn, IdOperacion)) {
                if (!Ap.getMensajePregunta("Este documento ya cuenta con sello de recepcion del Ministerio de Hacienda.\n         si es editado es posible que no cuadre la informacion ya enviada.\n                                Quiere continuar a editarla ?")) {
                    return;
                }
            }
        }
        if (s.ValidarOpcion("67", IdUsuario, conn, true, false)) {
            SalidasEditarFormaPago a = new SalidasEditarFormaPago(this, conn, IdOperacion, IdUsuario);
            a.setVisible(true);
        }
    }

    private void Codigo_keyReleased(KeyEvent e) {
        LoadTable();
    }

    /**
     * Returns the last order whose id_operacion_factura points to the invoice, or "" when there is
     * none or the query fails.
     */
    private String tienePedido(String idOperacion) {
        String sql = "select id_operacion "
                + "from far_operaciones "
                + "where id_operacion_factura = " + idOperacion;
        String idPedido = "";
        try {
            Statement stmt;
            stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next()) {
                idPedido = rs.getString("id_operacion");
            }
            rs.close();
            stmt.close();
        } catch (Exception e) {
        }
        return idPedido;
    }

    /**
     * Grants a reprint by setting the flag to "Si"; the permission "87" check uses the global user
     * id, and the button is enabled only for types 4 and 13.
     */
    private void jButton8_actionPerformed(ActionEvent e) {
        if (s.ValidarOpcion("87", FrameMain.idUsuario, conn, true, false)) {
            if (jTable1.getSelectedRow() < 0) {
                Ap.GetMessage("Debe de seleccionar un registro.", 1, "");
                return;
            }
            autorizarReimpresion("Si");
        }

    }

    /**
     * Writes the given flag for the selected operation; for type "13" it matches only type 13
     * rows, and for any other type only type 4 rows.
     */
    private void autorizarReimpresion(String estado) {
        String tipoOperacion = "";
        //se distingue entre devolucion de ticket (13) y nota de credito (4)
        if (IdTipoOperacion.equals("13")) {
            tipoOperacion = "and id_tipo_operacion = 13 ";
        } else {
            tipoOperacion = "and id_tipo_operacion = 4 ";
        }
        String sql = "update far_operaciones "
                + "set permitir_reimpresion = '" + estado + "' "
                + "where id_operacion = " + IdOperacion + " " + tipoOperacion;
        try {
            Statement stmt;
            stmt = conn.createStatement();
            stmt.executeUpdate(sql);
            stmt.close();
            if (estado.equals("Si")) {
                Ap.GetMessage("Permiso Otorgado.", 3, "");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //se verifica si se permite o no reimprimir una nota de credito
    private String permitirReimpresion() {
        String estado = "";
        String sql = "select permitir_reimpresion from far_operaciones where id_operacion = " + IdOperacion;

        try {
            Statement stmt;
            stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next()) {
                estado = rs.getString("permitir_reimpresion");
            }
            rs.close();
            stmt.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return estado;
    }

    /**
     * Opens the dispatch-order report for the selected operation; it does not check for a
     * selection first.
     */
    private void jButton9_actionPerformed(ActionEvent e) {
        try {
            Map map = new HashMap();
            String facturas = "";
            // se prepara el map
            map.put("IdOperacion", IdOperacion);
            ReportManager rp = new ReportManager();
            rp.ExecuteReport("ordenDespacho", "Vista", map, conn, 0, new Vector());
            System.out.println("Paso 5.1");
        } catch (Exception e1) {
            System.out.println(e1);
        }
    }

    /**
     * Deletion needs permission "129", a selected non-cut row with no receivable payments, and a
     * confirmation. Eliminar runs only when electronic invoicing is off, but the table reloads in
     * both cases.
     */
    private void jButton4_actionPerformed(ActionEvent e) {
        if (s.ValidarOpcion("129", FrameMain.idUsuario, conn, true, false)) {
            if (jTable1.getSelectedRow() < 0) {
                Ap.GetMessage("Debe de seleccionar un registro.", 1, "");
                return;
            }
            if (esCorte) {
                Ap.GetMessage("No es posible eliminar cortes.", 1, "");
                return;
            } else {
                //verificar si la venta ya tiene abonos eb cxc
                if (GeneralTools.tieneAbonosCxC(conn, Ap, IdOperacion)) {
                    Ap.GetMessage("El documento tiene abonos en Cuentas por Cobrar, por lo tanto no es posible eliminarlo.", 1, "");
                    return;
                } else {
                    if (Ap.GetMessage("Esta seguro de eliminar esta venta ?", 4, "")) {
                        if (ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL()) {

                        } else {
                            Eliminar();
                        }
                        LoadTable();
                    }
                }
            }
        }
    }

    /**
     * Reloads on a register change only after construction has finished.
     */
    private void nombreCaja_actionPerformed(ActionEvent e) {
        if (cargarTable) {
            LoadTable();
        }
    }

    /**
     * Needs permission "23": rows flagged as invoice returns open the purchase dispatch screen,
     * all others the sales dispatch screen.
     */
    private void jButton11_actionPerformed(ActionEvent e) {
        if (s.ValidarOpcion("23", FrameMain.idUsuario, conn, true, false)) {
            if (jTable1.getSelectedRow() < 0) {
                Ap.GetMessage("Debe de seleccionar un registro.", 1, "");
                return;
            }
            if (columns.get(jTable1.convertRowIndexToModel(jTable1.getSelectedRow())).getEsDevolucionFactura()) {
                new despachosComprasPantalla(this, conn, IdOperacion).setVisible(true);
            } else {
                despachosPantalla dpc = new despachosPantalla(null, conn, IdOperacion);
                dpc.setVisible(true);
            }

        }
    }

    /**
     * Only Enter reloads for the client filter, unlike the document box, which reloads on every
     * key.
     */
    private void nombreCliente_keyReleased(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            LoadTable();
        }
    }

    /**
     * A double click runs the edit handler, which does not read its event, so null is passed.
     */
    private void jTable1_mouseClicked(MouseEvent e) {
        try {
            if (e.getClickCount() == 2) {
                jButton7_actionPerformed(null);
            }
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
        }
    }

    private void monto_keyReleased(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            LoadTable();
        }
    }

    private void idTipoDocumento_actionPerformed(ActionEvent e) {
        if (cargarTable) {
            LoadTable();
        }
    }

    /**
     * Needs a selection and permission "341"; a new sales window of the row's type is loaded with
     * a copy of the selected operation.
     */
    private void btnDuplicar_actionPerformed(ActionEvent e) {
        if (jTable1.getSelectedRow() < 0) {
            Ap.GetMessage("Debe de seleccionar un registro.", 1, "");
        } else {
            if (s.ValidarOpcion("341", FrameMain.idUsuario, conn, true, false)) {
                beansSalidasAdministrador bean = columns.get(jTable1.convertRowIndexToModel(jTable1.getSelectedRow()));
                SalidaFactura doc = new SalidaFactura(null, conn, this.IdSucursal, this.IdUsuario, granContribuyente, bean.getIdTipoOperacion(), "", false);
                doc.duplicarDocumentoParaVenta(IdOperacion);
                doc.setVisible(true);
            }
        }
    }

    /**
     * For a registered DTE without a seal the user must confirm first. Types 3 and 11, or type 103
     * in the branch named by the literal, show the credit-note menu; type 2 shows the return menu.
     */
    private void jButton6_actionPerformed(ActionEvent e) {
        if (ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL()) {
            //verificar existencia en la tabla far_operaciones_dte y si exite se confirma si esta 
            //con sello de recibido o no
            if (DTETools.existeOperacionDTE(conn, IdOperacion, "1")) {
                DTETools dt = new DTETools();
                //si el documento no tiene sello de recibido se pide confirmacion para continuar
                if (!DTETools.tieneSelloRecibidoOperacion(conn, IdOperacion)) {
                    if (!Ap.GetMessage("Esta operacion no tiene sello de recibido. Desea Continuar?", 4, "Confirmacion")) {
                        return;
                    }
                }
            }
        }
        if (IdTipoOperacion.equals("3") || IdTipoOperacion.equals("11") || (FrameMain.NombreSucursal.equals("IMPREDISA") && IdTipoOperacion.equals("103"))) {
            menuNotaCredito.show((JButton) e.getSource(), 0, ((JButton) e.getSource()).getBounds().height);
        }
        if (IdTipoOperacion.equals("2")) {
            menuDevolucionFactura.show((JButton) e.getSource(), 0, ((JButton) e.getSource()).getBounds().height);
        }
    }

    /**
     * Opens a sales window in return mode 1 copied from the selection. For receivable sales the
     * payment form is fixed to "2" and locked.
     */
    private void menuDevolucionPorMercaderia_actionPerformed(ActionEvent e) {
        if (jTable1.getSelectedRow() < 0) {
            Ap.GetMessage("Debe de Seleccionar un elemento de la lista !", 3, "Mensaje");
            return;
        }
        beansSalidasAdministrador bean = columns.get(jTable1.convertRowIndexToModel(jTable1.getSelectedRow()));
        SalidaFactura doc = new SalidaFactura(null, conn, this.IdSucursal, this.IdUsuario, granContribuyente, bean.getIdTipoOperacion(), "", true);
        if (bean.getEsCuentaPorCobrar()) {
            doc.getComboFormasPago().setSelectedItem(new beanFormasPago("2"));
            doc.getComboFormasPago().setEnabled(false);
        }
        doc.duplicarDocumentoParaDevolucion(IdOperacion, 1);
        doc.setVisible(true);
    }

    /**
     * Same as the goods return, but with mode 2 and with the payment form left free.
     */
    private void menuDevolucionPorDescuento_actionPerformed(ActionEvent e) {
        if (jTable1.getSelectedRow() < 0) {
            Ap.GetMessage("Debe de Seleccionar un elemento de la lista !", 3, "Mensaje");
            return;
        }
        beansSalidasAdministrador bean = columns.get(jTable1.convertRowIndexToModel(jTable1.getSelectedRow()));
        SalidaFactura doc = new SalidaFactura(null, conn, this.IdSucursal, this.IdUsuario, granContribuyente, bean.getIdTipoOperacion(), "", false);
        doc.duplicarDocumentoParaDevolucion(IdOperacion, 2);
        doc.setVisible(true);
    }

    //agrega un comentario ala operacion seleccionada
    private void Comentario_actionPerformed(ActionEvent e) {
        if (IdTipoOperacion.length() == 0) {
            Ap.GetMessage("¡Debe de Seleccionar un elemento de la lista!", 3, "Mensaje");
            return;
        }
        farOperacionesComentariosAdministrador com = new farOperacionesComentariosAdministrador(conn, IdOperacion, IdUsuario);
        com.setVisible(true);
    }

    private void cbxModalidaEnvio_actionPerformed(ActionEvent e) {
        if (cargarTable) {
            LoadTable();
        }
    }

    /**
     * Returns the OBSERVACIONES text of the newest send record for the operation, ordered by
     * FECHA_ENVIO, or "" when none exists or the query fails.
     */
    private String error() {
        try {
            String sql = "SELECT OBSERVACIONES FROM `far_operaciones_dte_envios_hacienda` WHERE ID_OPERACION = ? ORDER BY FECHA_ENVIO DESC LIMIT 1 ";
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, IdOperacion);
            ResultSet rs = stmt.executeQuery();
            String observaciones = "";
            if (rs.next()) {
                observaciones = rs.getString("OBSERVACIONES");
            }
            stmt.close();
            rs.close();
            return observaciones;
        } catch (Exception e) {
            e.printStackTrace();
            Ap.GetMessage("Error" + e.toString(), 1, "Error");
        }
        return "";
    }

    private void btnEnvioDte_mousePressed(MouseEvent e) {
        if (ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL()) {
            // The menu's x offset is the button height, 70 pixels, which matches the button width,
            // so the menu opens at the button's right edge, level with its top.
            DTE.show((JButton) e.getSource(), ((JButton) e.getSource()).getBounds().height, 0);
        }
    }

    /**
     * Sends the selected DTE to the tax authority. It refuses operations not registered as DTEs
     * and those whose seal, or annulment seal for annulled rows, already exists. It then generates
     * and sends the DTE, shows the result, previews it when sealed and reloads.
     */
    void EnviarDTE_actionPerformed(ActionEvent e) {
        if (ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL()) {
            if (jTable1.getSelectedRow() < 0) {
                Ap.GetMessage("Debe de Seleccionar un elemento de la lista !", 3, "Mensaje");
                return;
            }
            //Se verifica que documento tenga DTE asignado
            if (!DTETools.existeOperacionDTE(conn, IdOperacion, "1")) {
                Ap.getMensajeError("No aplica a DTE");
                return;
            } else {
                if (IdEstado.equals("Anulada")) {
                    if (DTETools.tieneSelloRecibidoOperacionAnulacion(conn, IdOperacion)) {
                        Ap.getMensajeError("Esta operacion ya tiene sello de anulacion recibido, no puede reenviarse al ministerio de hacienda");
                        return;
                    }
                } else {
                    if (DTETools.tieneSelloRecibidoOperacion(conn, IdOperacion)) {
                        Ap.getMensajeError("Esta operacion ya tiene sello de recibido, no puede reenviarse al ministerio de hacienda");
                        return;
                    }
                }
            }
            //Si el documento no tiene numero y la configuracion 26 esta activa se reinserta
            boolean generado;
            // With configuration "26" on, a row whose label reads "FC null" or "CCF null", a
            // missing number as built by LoadTable, is reinserted before generation.
            if (Gt.validarConfiguracion(conn, "26")) {
                if (NumDocumento.equals("FC null") || NumDocumento.equals("CCF null")) {
                    //entoces se hace el reset del numero
                    reinsertar();
                }
            }
            //se genera el DTE
            generado = DTETools.generarDTE(conn, IdOperacion);
            if (!generado) {
                Ap.getMensajeError("Error en la generacion de Documento Tributario Electronico");
                return;
            } else {
                try {
                    DTETools.enviarDTE(conn, IdOperacion);
                    Ap.GetMessage("DTE aceptado por ministerio de hacienda", 3, "Informacion");
                } catch (Exception ex) {

                    MesajeErrorDTE mensaje = new MesajeErrorDTE(ex.toString());
                    mensaje.setVisible(true);
                    ex.printStackTrace();
                }
            }
            //enviando a imprimir
            if (DTETools.tieneSelloRecibidoOperacion(conn, IdOperacion)) {
                if (DTETools.existeOperacionDTE(conn, IdOperacion, "1") && ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL()) {
                    verRepresentacionGrafica();
                }
            }
            LoadTable();
        }
    }

    /**
     * Shows the newest observation logged for the selected operation, with the operation id in the
     * window title.
     */
    void ErroresDTE_actionPerformed(ActionEvent e) {
        if (!ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL()) {
            return;
        }
        if (jTable1.getSelectedRow() < 0) {
            Ap.GetMessage("Debe de Seleccionar un elemento de la lista !", 3, "Mensaje");
            return;
        }
        MesajeErrorDTE mensaje = new MesajeErrorDTE(error());
        mensaje.setTitle("Mesaje de Error DTE : " + IdOperacion);
        mensaje.setVisible(true);
    }

    /**
     * Needs a sealed DTE; it gathers the operation's DTE entries and opens the client-send list
     * for the row's client.
     */
    void ClienteDTE_actionPerformed(ActionEvent e) {
        if (!ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL()) {
            return;
        }
        if (jTable1.getSelectedRow() < 0) {
            Ap.GetMessage("Debe de Seleccionar un elemento de la lista !", 3, "Mensaje");
            return;
        } else {
            //Se verifica que el documento tenga sello de recibido
            if (!DTETools.tieneSelloRecibidoOperacion(conn, IdOperacion)) {
                Ap.getMensajeError("Esta operacion no tiene sello de recibido, no puede enviarse al cliente");
                return;
            }
        }
        this.dt.llenarArregloDTE(conn, columnsDTE, IdOperacion);
        beansSalidasAdministrador bean = columns.get(jTable1.convertRowIndexToModel(jTable1.getSelectedRow()));
        ListaClienteDTE dte = new ListaClienteDTE(conn, bean.getIdCliente(), bean.getNombreCliente(), columnsDTE, IdOperacion);
        dte.setVisible(true);
    }

    /**
     * Regenerates the graphic representation. Permission "918" is checked before the selection, a
     * seal is required, and the reprint flag must not be "No".
     */
    void RegenerarRG_DTE_actionPerformed(ActionEvent e) {
        System.out.println("Reimprimiendo");
        if (!s.ValidarOpcion("918", IdUsuario, conn, true, false)) {
            return;
        }

        if (jTable1.getSelectedRow() < 0) {
            Ap.GetMessage("Debe de Seleccionar un elemento de la lista !", 1, "Mensaje");
            return;
        } else {
            //Se verifica que el documento tenga sello de recibido
            if (!DTETools.tieneSelloRecibidoOperacion(conn, IdOperacion)) {
                Ap.getMensajeError("Esta operacion no tiene sello de recibido, no puede regenerarse la representacion grafica");
                return;
            }
        }
        System.out.println(LogIn.getBaseDatos());
        // For one database name, documents that AplicaWifuel assigns to that module are refused.
        if (LogIn.getBaseDatos().equals("wingsjava14_maren") && Gt.AplicaWifuel(conn, IdOperacion)) {
            Ap.GetMessage("Este documento electronico pertenece a otro modulo. ", 1, "Mensaje");
            return;
        }

        if (permitirReimpresion().equals("No")) {
            Ap.GetMessage("No esta permitido reimprimir este documento.", 1, "Mensaje");
            return;
        }

        if (DTETools.existeOperacionDTE(conn, IdOperacion, "1") && ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL()) {
            verRepresentacionGrafica();
        } else {
            Print();
        }

    }

    /**
     * Turns an existing operation into a DTE. Type "9" is refused, even before the selection
     * check, and so is a row already sealed, already registered or annulled.
     */
    void Aplica_DTE_actionPerformed(ActionEvent e) {

        if (IdTipoOperacion.equals("9")) {

            Ap.GetMessage("Esta operación no aplica DTE.", 1, "Mensaje");
            return;
        }
        if (jTable1.getSelectedRow() < 0) {
            Ap.GetMessage("Debe de Seleccionar un elemento de la lista !", 1, "Mensaje");
            return;
        } else {
            //Se verifica que el documento no tenga sello de recibido
            if (DTETools.tieneSelloRecibidoOperacion(conn, IdOperacion)) {
                Ap.getMensajeError("Esta operacion ya aplica DTE y tiene sello de recibido");
                return;
            }
            //Se verifica que no exista ya como DTE
            if (DTETools.existeOperacionDTE(conn, IdOperacion, "1")) {
                Ap.getMensajeError("Esta operacion ya aplica DTE.");
                return;
            }
            //Se verifica si no esta anulada
            if (IdEstado.equals("Anulada")) {
                Ap.getMensajeError("¡La Operacion esta Anulada!");
                return;
            }
        }

        //Se asigna el numero de documento fiscal ala factura
        DTETools.actualizarNumDocumento(conn, IdOperacion);
        //se procesa la operacion

        try {
            CallableStatement cs;
            System.out.println(IdOperacion);
            cs = conn.prepareCall("{call INSERTAR_OPERACION_A_DTE(?)}");
            cs.setInt(1, Integer.parseInt(IdOperacion));
            cs.execute();
            cs.close();
        } catch (Exception ex) {
            Ap.GetMessage(ex.toString(), 1, "");
            ex.printStackTrace();
        }
        LoadTable();
    }

    /**
     * Fills both idOperacion and IdOperacion, since different report layouts read different key
     * casings, and picks the layout by operation type.
     */
    private void verRepresentacionGrafica() {
        ReportManager rp = new ReportManager();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("idOperacion", IdOperacion);
        map.put("IdOperacion", IdOperacion);
        map.put("Fondo", dt.getBackGround(conn, IdTipoOperacion));
        rp.ExecuteReport(DTETools.getDocumentoDte(conn, IdTipoOperacion), "DTE", map, conn, 0, new Vector());
    }

    /**
     * Errors are shown and printed, and EnviarDTE goes on to generate the DTE whatever happens
     * here.
     */
    void reinsertar() {

        try {
            CallableStatement cs;
            System.out.println(IdOperacion);
            cs = conn.prepareCall("{call RE_INSERTAR_OPERACION_A_DTE(?)}");
            cs.setInt(1, Integer.parseInt(IdOperacion));
            cs.execute();
            cs.close();
        } catch (Exception ex) {
            Ap.GetMessage(ex.toString(), 1, "");
            ex.printStackTrace();
        }
    }

    /**
     * True when a send record for the operation holds the authority's duplicate-record message
     * while no seal is stored, meaning the authority already has the document; annulment uses it
     * to refuse.
     */
    public boolean verificarHacienda(String IdOperacion) {
        boolean val = false;
        String sql = " SELECT COUNT(a.ID_OPERACION)as operacion FROM `far_operaciones_dte_envios_hacienda` a, `far_operaciones_dte` b  WHERE a.`ID_OPERACION` = '" + IdOperacion + "' \n"
                + "AND a.`ID_OPERACION` = b.`ID_OPERACION` AND (b.`SELLO_RECIBIDO` IS NULL OR  b.`SELLO_RECIBIDO` ='' ) AND a.`OBSERVACIONES` LIKE '%YA EXISTE UN REGISTRO CON ESE VALOR%';";
        try {
            Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next()) {
                if (rs.getInt("operacion") >= 1) {
                    val = true;
                }
            }
            stmt.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return val;
    }

}

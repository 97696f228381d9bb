/*
 * Swing window that lists sales operations registered for electronic tax documents (DTE) and runs
 * per-document actions on them: printing, editing, credit notes and returns, annulment, sending to
 * the tax authority (MH) and to the customer, JSON export and send history. LoadTable builds one
 * SQL query from the filter fields, refills the shared columns list and binds it to jTable1
 * through the anonymous dataModel and a row sorter. Selecting a row copies that row's ids, state,
 * seal value and JSON into instance fields, and the action handlers read those fields rather than
 * the table. Many handlers call stored procedures or DTETools helpers and then call LoadTable
 * again, so the seal icons and states shown stay current.
 */
package Ventas;

import Beans.beanFormasPago;
import Beans.beansDTE;
import Beans.beansSalidasAdministrador;
import Beans.beansSucursales;

import BeansRepository.beansTipoDocumentos;

import DespachosGarantias.despachosPantalla;

import DespachosGarantiasCompras.despachosComprasPantalla;

import FarOperacionesComentarios.farOperacionesComentariosAdministrador;

import Farmacias.FrameMain;
import Farmacias.LogIn;

import Herramientas.MovimientosDTELog;
import Herramientas.MovimientosDTEModificar;

import Listas.ListaClienteDTE;
import Listas.ListaProveedorDTE;

import Pedidos.MesajeErrorDTE;

import Permisos.SeguridadClase;


import Tools.ApplicationMessages;
import Tools.ConstantesSistema;
import Tools.DTETools;
import Tools.GeneralTools;
import Tools.GenerarJson;
import Tools.Historial;
import Tools.HistorialEnvios;
import Tools.NumberRenderer;
import Tools.ReportManager;

import calendar2.gnu.gui.datepicker.JPanelDatePicker;

import com.toedter.calendar.JDateChooser;

import java.awt.Frame;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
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
import javax.swing.DefaultButtonModel;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

import sv.com.wingssystems.svfe.SVFE;

/**
 * The frame keeps the single Connection passed in by the caller and uses it for every query,
 * stored procedure and report; nothing in this class closes it.
 */
public class AdministradorDTE extends JFrame {

    private JPanel jPanel1 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    private XYLayout xYLayout2 = new XYLayout();
    private JLabel jLabel6 = new JLabel();
    private JScrollPane jScrollPane1 = new JScrollPane();
    private JTable jTable1 = new JTable();
    private JLabel jLabel7 = new JLabel();
    private JComboBox idTipoDocumento = new JComboBox();
    private JComboBox cbSoloErrones = new JComboBox();
    private JLabel jLabel8;
    private JLabel jLabel9 = new JLabel();
    private JTextField monto = new JTextField();
    private JLabel jLabel5 = new JLabel();
    private JComboBox cbSucursal = new JComboBox();
    private JLabel jLabel4 = new JLabel();
    private JTextField nombreCliente = new JTextField();
    private JLabel jLabel3 = new JLabel();
    private JTextField Codigo = new JTextField();
    private JButton jButton2 = new JButton();
    private JLabel jLabel1 = new JLabel();
    private JLabel jLabel2 = new JLabel();
    private JLabel jLabel12 = new JLabel();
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
    JCheckBox cb = new JCheckBox();
    private JPanelDatePicker calendarPanel = new JPanelDatePicker("yyyy/MM/dd");
    private JPanelDatePicker calendarPanel2 = new JPanelDatePicker("yyyy/MM/dd");
    private JButton jButton7 = new JButton();
    private JButton jButton1 = new JButton();
    private JButton btnEnvioDte = new JButton();
    private JButton jButton5 = new JButton();
    private JButton jButton3 = new JButton();
    private JButton jButton4 = new JButton();
    private JButton jButton6 = new JButton();
    private JButton jButton8 = new JButton();
    private JButton jButton10 = new JButton();
    /**
     * Each icon path is resolved with getResource, relative to this class's package unless it
     * starts with a slash, and a missing file makes new ImageIcon throw a NullPointerException
     * while the frame is being built.
     */
    Icon iconProgramado = new ImageIcon(getClass().getResource("Imagenes/blue.png"));
    Icon IconDeficit = new ImageIcon(getClass().getResource("Imagenes/red.png"));
    Icon Iconyellow = new ImageIcon(getClass().getResource("Imagenes/yellow.png"));
    Icon IconGray = new ImageIcon(getClass().getResource("Imagenes/gray.png"));
    private JDateChooser calendarPanel3 = new JDateChooser();
    DTETools dt = new DTETools();
    /**
     * Filled by dt.llenarArregloDTE in ClienteDTE_actionPerformed and handed to the customer or
     * supplier list window; the same list object is reused on every click.
     */
    ArrayList<beansDTE> columnsDTE = new ArrayList();

    public void setCalendarPanel3(Date calendarPanel3) {
        this.calendarPanel3.setDate(calendarPanel3);
    }

    public JDateChooser getCalendarPanel3() {
        return calendarPanel3;
    }

    Connection conn = null;
    private String IdSucursal = "";
    private ApplicationMessages Ap = new ApplicationMessages();
    private String IdUsuario = "";
    /**
     * IdTipoOperacion, IdOperacion and FechaOperacion, together with the package-private fields
     * below them, hold the selected row's values; the selection listener in jbInit writes them and
     * the action handlers read them, so they always describe the last non-empty selection.
     */
    private String IdTipoOperacion = "";
    private String IdOperacion = "";
    private String FechaOperacion = "";
    String documentoImpresion = "";
    String NumDocumento = "";
    String Monto = "";
    String IdEstado = "";
    String NombreSucursal = "";
    String noFicha = "";
    String DiasCredito = "";
    /**
     * The query in LoadTable always returns 'No' for es_corte, so every row loaded here sets this
     * to false.
     */
    Boolean esCorte = false;
    private SeguridadClase s = new SeguridadClase();
    private Vector Opciones = new Vector();
    private GeneralTools Gt = new GeneralTools();
    ListSelectionModel lsm = null;
    private String granContribuyente = "";
    private Icon notaCreditoMenu = new ImageIcon(getClass().getResource("/Farmacias/ImagenesMenu/document_exchange.png"));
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
     * estado holds the row's SELLO_RECIBIDOS value; jButton3 and jButton4 compare it with "yellow"
     * to decide whether an annulment can be cancelled or removed.
     */
    private String idPedidoWeb;
    private String estado;
    /**
     * Stays false until the end of the constructor, so the cbSucursal and idTipoDocumento
     * listeners do not run LoadTable while the constructor's loadSucursales and
     * loadTipoOperacionesParaAdminDTE calls are putting items into those combos.
     */
    private boolean cargarTable = false;
    String fechaAnulacion;

    /**
     * conn is assigned before jbInit because jbInit already passes it to Gt.validarConfiguracion
     * when deciding whether the Aplica DTE item joins the DTE popup; IdSucursal and the other
     * values are only set afterwards.
     */
    public AdministradorDTE(Connection conn, String IdSucursal, String IdUsuario, String NombreSucursal, Vector Opciones, String granContribuyente) {
        //inicializamos los componentes.
        try {
            this.conn = conn;
            jbInit();
            this.setResizable(false);
            this.IdSucursal = IdSucursal;
            this.granContribuyente = granContribuyente;
            this.IdUsuario = IdUsuario;
            this.NombreSucursal = NombreSucursal;
            this.Opciones = Opciones;
            calendarPanel.setText(Gt.ObtenerFecha(0, conn));
            calendarPanel2.setText(Gt.ObtenerFecha(0, conn));
            Gt.loadSucursales(conn, FrameMain.IdSucursal, cbSucursal, false, "-- Seleccione --");
            Gt.loadTipoOperacionesParaAdminDTE(conn, idTipoDocumento, "- Todos -");
            // The four entries are matched by index in LoadTable: 0 adds no seal filter, 1 keeps
            // Red or Yellow, 2 keeps Gray, 3 keeps everything else. When electronic invoicing is
            // off the combo stays empty and hidden, its index is -1 and no HAVING clause is added.
            if (ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL()) {
                cbSoloErrones.addItem("- Todos -");
                cbSoloErrones.addItem(" Solo Errores ");
                cbSoloErrones.addItem(" No Aplica ");
                cbSoloErrones.addItem(" Con Sello De Recibido ");
            } else {
                jLabel19.setVisible(false);
                cbSoloErrones.setVisible(false);
            }
            // Both pickers received the same Gt.ObtenerFecha(0, conn) text just above, so the
            // first load covers a single day.
            LoadTable();
            Gt.centerFrame(this);
            this.setIconImage(GeneralTools.iconoWifin);
            jLabel6.setIcon(FrameMain.layer);
            if (FrameMain.permisoModulos.isModuloGarantias()) {
                bandInicio = false;
            }
            if (!FrameMain.permisoModulos.isModuloEnviosDomicilio()) {
            }
            cargarTable = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Rows of the current query in model order. jTable1 may show them sorted, so every lookup
     * converts the view row with convertRowIndexToModel first; LoadTable clears and refills this
     * list in place, so dataModel always reads the latest result.
     */
    ArrayList<beansSalidasAdministrador> columns = new ArrayList();

    /**
     * Read-only adapter over columns with a fixed count of 11; column 8 carries the seal icon only
     * when electronic invoicing applies and column 10 exposes the operation id.
     */
    TableModel dataModel = new AbstractTableModel() {
        public int getColumnCount() {
            return 11;
        }

        public int getRowCount() {
            return columns.size();
        }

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
                        // The seal value names the picture, so a row whose SELLO_RECIBIDOS is X
                        // loads Imagenes/X.png; a new seal value needs a matching file there. A
                        // new ImageIcon is built each time the cell is read.
                        return new ImageIcon(getClass().getResource("Imagenes/" + bean.getSelloRecibido() + ".png"));
                    } else {
                        return "";
                    }
                case 9:
                    return bean.getEnvioCliente();
                case 10:
                    return bean.getIdOperacion();
            }
            return new Object();
        }

        public String getColumnName(int column) {
            switch (column) {
                case 0:
                    return "Fecha";
                case 1:
                    return "No.Doc.";
                case 2:
                    return "Estado";
                case 3:
                    return "Nombre";
                case 4:
                    return "Total";
                case 5:
                    return "Sucursal";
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
                    return "Envio Cliente";
                case 10:
                    return "ID.Operacion";
                default:
                    return "";
            }
        }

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
                    return Double.class;
                case 5:
                    return String.class;
                case 6:
                    return String.class;
                case 7:
                    return String.class;
                case 8:
                    if (ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL()) {
                        // The class is taken from row 0's value so JTable picks the matching
                        // default renderer, e.g. an ImageIcon is drawn as a picture; with no rows
                        // it falls back to Object and the cell shows plain text.
                        Object valor = getRowCount() > 0 ? getValueAt(0, c) : null;
                        return valor != null ? valor.getClass() : Object.class;
                    } else {
                        return String.class;
                    }
                case 9:
                    // Same first-row rule for Envio Cliente: if the bean returns a Boolean,
                    // JTable's default renderer draws it as a check box.
                    Object valor = getRowCount() > 0 ? getValueAt(0, 9) : null;
                    return valor != null ? valor.getClass() : Object.class;
                case 10:
                    return String.class;
            }
            return Object.class;
        }

        // Every cell is read-only, so a double-click is not taken as an in-cell edit and reaches
        // jTable1_mouseClicked, which opens the editing window.
        public boolean isCellEditable(int row, int col) {
            return false;
        }

        public void setValueAt(Object aValue, int row, int column) {
            fireTableCellUpdated(row, column);
        }
    };
    private String impresor = "";
    Icon Editar = new ImageIcon(this.getClass().getResource("Imagenes/document_edit.png"));
    Icon Anular = new ImageIcon(this.getClass().getResource("Imagenes/document_delete.png"));
    Icon NotaC = new ImageIcon(this.getClass().getResource("Imagenes/document_exchange.png"));
    Icon ver = new ImageIcon(this.getClass().getResource("Imagenes/document_view.png"));
    Icon duplicar = new ImageIcon(this.getClass().getResource("Imagenes/document_into.png"));
    Icon autorizar = new ImageIcon(this.getClass().getResource("Imagenes/lock_open.png"));
    Icon entregar = new ImageIcon(getClass().getResource("/EntregasProductos/Imagenes/box_next.png"));
    Icon despachos = new ImageIcon(this.getClass().getResource("Imagenes/documents_preferences.png"));
    Icon eliminar = new ImageIcon(this.getClass().getResource("/Farmacias/Imagenes/document_forbidden.png"));
    Icon Delete2 = new ImageIcon(this.getClass().getResource("Imagenes/delete-adte16.png"));
    Icon Delete = new ImageIcon(this.getClass().getResource("Imagenes/delete-adte.png"));
    Icon Log = new ImageIcon(this.getClass().getResource("Imagenes/log.png"));
    Icon Movimiento = new ImageIcon(this.getClass().getResource("Imagenes/edit-dte.png"));
    Icon error = new ImageIcon(this.getClass().getResource("Imagenes/error.png"));
    Icon Hitorial = new ImageIcon(this.getClass().getResource("Imagenes/icon_tiempo.png"));
    Icon jsonDTE = new ImageIcon(this.getClass().getResource("Imagenes/json-24.png"));
    Icon iconoComentarios = new ImageIcon(getClass().getResource(ConstantesSistema.getIMAGEN_COMENTARIOS()));
    Icon imprimir = new ImageIcon(getClass().getResource(Gt.IMAGEN_IMPRIMIR));
    Icon DTE2 = new ImageIcon(getClass().getResource(DTETools.DTE));
    Icon reenviarDTE = new ImageIcon(getClass().getResource(DTETools.REENVIO_DTE));
    Icon errorDTE = new ImageIcon(getClass().getResource(DTETools.ERRORES_DTE));
    Icon reenviarClienteDTE = new ImageIcon(getClass().getResource(DTETools.REENVIAR_DTE_CLIENTE));
    Icon RegenerarFacturaDTE = new ImageIcon(getClass().getResource(DTETools.REGENERAR_DTE));
    Icon AplicaDTE = new ImageIcon(getClass().getResource(DTETools.APLICA_DTE));

    /**
     * Builds the whole form with absolute XYLayout positions, wires each button, menu item and
     * listener to its handler, and fills the credit-note, return and DTE popups. Field
     * initializers run before any constructor body, so DTE, EnviarDTE and the other items declared
     * near the end of the class already exist when this method adds them.
     */
    private void jbInit() throws Exception {
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton2_actionPerformed(e);
            }
        });
        this.getContentPane().setLayout(xYLayout1);
        this.setTitle("Administrador DTE");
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
        jScrollPane1.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        jScrollPane1.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
        jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jTable1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                jTable1_mouseClicked(e);
            }
        });
        // This listener is the only place that copies a row into the selection fields; everything
        // downstream reads those fields, so changing a column source here changes what every
        // action operates on.
        ListSelectionModel rowSM = jTable1.getSelectionModel();
        rowSM.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                //Ignore extra messages.
                if (e.getValueIsAdjusting()) {
                    return;
                }

                ListSelectionModel lsm = (ListSelectionModel) e.getSource();
                // An empty selection, such as the one LoadTable produces with clearSelection,
                // leaves the previous values in the fields; the handlers therefore test
                // jTable1.getSelectedRow() themselves.
                if (lsm.isSelectionEmpty()) {
                    System.out.println("No rows are selected.");
                } else {
                    // The view index is converted because the row sorter may have reordered rows;
                    // without it a sorted table would copy another document's ids into the fields.
                    int selectedRow = jTable1.convertRowIndexToModel(jTable1.getSelectedRow());
                    FechaOperacion = columns.get(selectedRow).getFechaOperacion();
                    NumDocumento = columns.get(selectedRow).getNoDocumento();
                    IdEstado = columns.get(selectedRow).getEstado();
                    documentoImpresion = columns.get(selectedRow).getDocumentoImpresion();
                    IdOperacion = columns.get(selectedRow).getIdOperacion();
                    IdTipoOperacion = columns.get(selectedRow).getIdTipoOperacion();
                    impresor = columns.get(selectedRow).getImpresor();
                    esCorte = columns.get(selectedRow).getEsCorte();
                    idPedidoWeb = columns.get(selectedRow).getIdPedidoWeb();
                    // Monto is kept as formatted text; Print removes its commas before turning the
                    // amount into words.
                    Monto = GeneralTools.FormatValue("#.00", columns.get(selectedRow).getTotal());
                    estado = columns.get(selectedRow).getSelloRecibido();
                    json = columns.get(selectedRow).getJson();
                }
            }
        });
        jButton10.setText("<html><center>Historial <br>Envios</center></html>");
        jButton10.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton10.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton10.setIcon(Hitorial);
        jButton10.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton10_actionPerformed(e);
            }
        });
        jButton8.setText("<html><center>Generar <br>Json</center></html>");
        jButton8.setActionCommand("<html><center>GENERAR <br>JSON</center></html>");
        jButton8.setIcon(this.jsonDTE);
        jButton8.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton8.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton8.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton8_actionPerformed(e);
            }
        });
        jButton6.setText("Log");
        jButton6.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton6_actionPerformed(e);
            }
        });
        jButton4.setText("Anular DTE");
        jButton4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton4_actionPerformed(e);
            }
        });
        jButton3.setText("Cancelar Anulacion");
        jLabel20.setText("jLabel20");
        jLabel21.setText("Sin Sello De Anulacion");
        jLabel19.setText("Sello DTE:");
        jLabel18.setText("Fecha Inicio:");
        jLabel17.setText("No Aplica DTE");
        jLabel16.setText("Sello DTE No Recibido");
        jLabel15.setText("Sello DTE Recibido ");
        jLabel20.setIcon(this.Iconyellow);
        jLabel14.setIcon(this.iconProgramado);
        jLabel11.setIcon(this.IconDeficit);
        jLabel13.setIcon(this.IconGray);
        jLabel12.setText("jLabel12");
        jButton3.setText("<html><center><font><u>C</u>ancelar<br>Anulacion </font></center></html>");
        jButton3.setIcon(this.error);
        jButton6.setText("<html><center><font><u>L</u>og </font></center></html>");
        jButton6.setIcon(this.Log);
        jButton4.setText("<html><center><font><u>A</u>nular<br>DTE </font></center></html>");
        jButton6.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton6.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton4.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton4.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton3.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton3.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton3_actionPerformed(e);
            }
        });
        // The DTE popup items use the named adapter classes below instead of anonymous listeners;
        // each adapter only forwards the event to the matching *_actionPerformed method of this
        // frame.
        ClienteDTE.setText("<html><center><font><u>D</u>TE a Cliente</font></center></html>");
        ClienteDTE.setFont(new java.awt.Font("Tahoma", 0, 10));
        ClienteDTE.setIcon(this.reenviarClienteDTE);
        ClienteDTE.addActionListener(new AdministradorDTE_ClienteDTE_actionAdapter(this));
        ErroresDTE.setText("<html><center>Errores DTE</center></html>");
        ErroresDTE.setFont(new java.awt.Font("Tahoma", 0, 10));
        ErroresDTE.setIcon(this.Delete2);
        ErroresDTE.addActionListener(new AdministradorDTE_ErroresDTE_actionAdapter(this));
        EnviarDTE.setText("<html><center>Enviar DTE MH</center></html>");
        EnviarDTE.setFont(new java.awt.Font("Tahoma", 0, 10));
        EnviarDTE.setIcon(this.reenviarDTE);
        EnviarDTE.addActionListener(new AdministradorDTE_EnviarDTE_actionAdapter(this));
        RegenerarRG_DTE.setText("<html><center>Consultar DTE </center></html>");
        RegenerarRG_DTE.setFont(new java.awt.Font("Tahoma", 0, 10));
        RegenerarRG_DTE.setIcon(this.RegenerarFacturaDTE);
        RegenerarRG_DTE.addActionListener(new AdministradorDTE_RegenerarRG_DTE_actionAdapter(this));
        Aplica_DTE.setText("<html><center>Aplica DTE</center></html>");
        Aplica_DTE.setFont(new java.awt.Font("Tahoma", 0, 10));
        Aplica_DTE.setIcon(this.AplicaDTE);
        Aplica_DTE.addActionListener(new AdministradorDTE_Aplica_DTE_actionAdapter(this));
        btnEnvioDte.setText("<html><center>DTE </center></html>");
        // With electronic invoicing off, the seal legend panel is hidden, matching the hidden seal
        // filter in the constructor and the blank seal column in dataModel.
        if (!ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL()) {
            jPanel2.setVisible(false);
        }
        menuDevolucionPorDescuento.setText("   Por Descuento sobre Ventas");
        menuDevolucionPorDescuento.setFont(new java.awt.Font("Tahoma", 0, 13));
        menuDevolucionPorDescuento.setIcon(notaCreditoMenu);
        menuDevolucionPorMercaderia.setText("   Por Devolución de Productos");
        menuDevolucionPorMercaderia.setFont(new java.awt.Font("Tahoma", 0, 13));
        menuDevolucionPorMercaderia.setIcon(notaCreditoMenu);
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
        jLabel6.setText("jLabel6");
        jLabel6.setBorder(BorderFactory.createLineBorder(SystemColor.windowText, 1));
        jLabel5.setText("Sucursal:");
        jLabel5.setFont(new java.awt.Font("Tahoma", 0, 13));
        cbSucursal.setFont(new java.awt.Font("Tahoma", 0, 13));
        cbSucursal.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                nombreCaja_actionPerformed(e);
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
        calendarPanel.setTextFieldEditable(false);
        calendarPanel.setTextFont(new java.awt.Font("Tahoma", 0, 13));
        calendarPanel.setLabelPreferedSize(new java.awt.Dimension(0, 0));
        calendarPanel.setToolTipText("Formato (yyyy/mm/dd)");
        calendarPanel.setFont(new java.awt.Font("Tahoma", 0, 13));
        calendarPanel2.setTextFieldEditable(false);
        calendarPanel2.setTextFont(new java.awt.Font("Tahoma", 0, 13));
        calendarPanel2.setLabelPreferedSize(new java.awt.Dimension(0, 0));
        calendarPanel2.setToolTipText("Formato (yyyy/mm/dd)");
        calendarPanel2.setFont(new java.awt.Font("Verdana", java.awt.Font.PLAIN, 11));
        jPanel1.add(jLabel18, new XYConstraints(5, 8, 40, 14));
        jPanel1.add(cbSoloErrones, new XYConstraints(648, 28, 135, 20));
        jPanel1.add(jLabel19, new XYConstraints(588, 33, 40, 14));
        jPanel1.add(jLabel7, new XYConstraints(788, 8, 55, 15));
        jPanel1.add(idTipoDocumento, new XYConstraints(848, 3, 155, 20));
        jPanel1.add(monto, new XYConstraints(428, 28, 150, 20));
        jPanel1.add(jLabel9, new XYConstraints(373, 33, 75, 15));
        jPanel1.add(cbSucursal, new XYConstraints(648, 3, 135, 20));
        jPanel1.add(jLabel5, new XYConstraints(588, 8, 75, 15));
        jPanel1.add(nombreCliente, new XYConstraints(78, 28, 285, 20));
        jPanel1.add(jLabel4, new XYConstraints(3, 33, 75, 15));
        jPanel1.add(jButton2, new XYConstraints(1043, 3, 90, 20));
        jPanel1.add(Codigo, new XYConstraints(428, 3, 150, 20));
        jPanel1.add(jLabel3, new XYConstraints(373, 8, 75, 15));
        jPanel1.add(jLabel2, new XYConstraints(193, 8, 120, 15));
        jPanel1.add(calendarPanel, new XYConstraints(78, 3, 110, 20));
        jPanel1.add(calendarPanel2, new XYConstraints(253, 3, 110, 20));
        jPanel2.add(jLabel21, new XYConstraints(623, 3, 155, 20));
        jPanel2.add(jLabel20, new XYConstraints(593, 3, 25, 20));
        jPanel2.add(jLabel11, new XYConstraints(220, 5, 55, 15));
        jPanel2.add(jLabel14, new XYConstraints(20, 5, 55, 15));
        jPanel2.add(jLabel13, new XYConstraints(420, 5, 55, 15));
        jPanel2.add(jLabel15, new XYConstraints(45, 5, -1, -1));
        jPanel2.add(jLabel16, new XYConstraints(245, 5, -1, -1));
        jPanel2.add(jLabel17, new XYConstraints(445, 5, -1, -1));
        this.getContentPane().add(jButton6, new XYConstraints(480, 515, 70, 70));
        this.getContentPane().add(jButton4, new XYConstraints(320, 515, 70, 70));
        this.getContentPane().add(jButton3, new XYConstraints(240, 515, 70, 70));
        this.getContentPane().add(jButton5, new XYConstraints(160, 515, 70, 70));
        this.getContentPane().add(btnEnvioDte, new XYConstraints(645, 515, 70, 70));
        this.getContentPane().add(jLabel6, new XYConstraints(725, 515, 435, 70));
        this.getContentPane().add(jButton10, new XYConstraints(560, 515, 75, 70));
        this.getContentPane().add(jButton8, new XYConstraints(400, 515, 70, 70));
        this.getContentPane().add(jButton6, new XYConstraints(480, 515, 70, 70));
        this.getContentPane().add(jButton4, new XYConstraints(320, 515, 70, 70));
        this.getContentPane().add(jButton3, new XYConstraints(240, 515, 70, 70));
        this.getContentPane().add(jButton5, new XYConstraints(160, 515, 70, 70));
        this.getContentPane().add(btnEnvioDte, new XYConstraints(645, 515, 70, 70));
        this.getContentPane().add(jLabel6, new XYConstraints(725, 515, 435, 70));
        jScrollPane1.getViewport().add(jTable1, null);
        this.getContentPane().add(jScrollPane1, new XYConstraints(5, 75, 1155, 395));
        this.getContentPane().add(jPanel2, new XYConstraints(10, 475, 1150, 30));
        this.getContentPane().add(jPanel1, new XYConstraints(5, 5, 1155, 65));
        this.getContentPane().add(jButton7, new XYConstraints(10, 515, 65, 70));
        this.getContentPane().add(jButton1, new XYConstraints(85, 515, 65, 70));
        jButton1.setIcon(this.imprimir);
        jButton1.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton1.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton5.setIcon(Movimiento);
        jButton5.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton5.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton5.setText("<html><center>Movimiento<br>DTE </center></html>");
        jButton5.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton5_actionPerformed(e);
            }
        });
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton1_actionPerformed(e);
            }
        });
        jButton1.setMargin(new Insets(2, 2, 2, 2));
        jButton1.setFont(new java.awt.Font("Tahoma", 0, 13));
        jButton1.setText("Imprimir");
        Codigo.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                Codigo_keyReleased(e);
            }
        });
        xYLayout1.setHeight(617);
        xYLayout1.setWidth(1170);
        Codigo.setFont(new java.awt.Font("Tahoma", 0, 13));
        jButton2.setText(Gt.underlineString("Buscar", 1));
        jButton2.setMnemonic('B');
        jButton1.setText(Gt.underlineString("Imprimir", 1));
        jButton1.setMnemonic('I');

        //Se inicializan los listeners para las diverdos tipo de notas de creditos.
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

        ActionListener NcPorAjuste = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                openNotaCredito(2);
            }
        };
        notaCreditoPorAjustePrecio.addActionListener(NcPorAjuste);
        notaCreditoPorAjustePrecio.setFont(new java.awt.Font("Tahoma", 0, 13));
        menuNotaCredito.add(notaCreditoPorAjustePrecio);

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

        // EnviarDTE, ErroresDTE, ClienteDTE and RegenerarRG_DTE are always in the popup;
        // Aplica_DTE joins only when Gt.validarConfiguracion(conn, "18") is true, otherwise the
        // item exists but is never shown.
        DTE.add(EnviarDTE);
        DTE.add(ErroresDTE);
        DTE.add(ClienteDTE);
        DTE.add(RegenerarRG_DTE);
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
        btnEnvioDte.setEnabled(ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL());
        btnEnvioDte.setIcon(this.DTE2);
        btnEnvioDte.setHorizontalTextPosition(SwingConstants.CENTER);
        btnEnvioDte.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnEnvioDte.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                btnEnvioDte_mousePressed(e);
            }
        });
        btnEnvioDte.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnEnvioDte_actionPerformed(e);
            }
        });
        jButton5.setModel(new DefaultButtonModel());
    }

    private void btnEnvioDte_actionPerformed(ActionEvent e) {
    }

    final class AdministradorDTE_EnviarDTE_actionAdapter implements java.awt.event.ActionListener {

        private AdministradorDTE adaptee;

        AdministradorDTE_EnviarDTE_actionAdapter(AdministradorDTE adaptee) {
            this.adaptee = adaptee;
        }

        public void actionPerformed(ActionEvent e) {
            adaptee.EnviarDTE_actionPerformed(e);
        }
    }

    final class AdministradorDTE_ErroresDTE_actionAdapter implements java.awt.event.ActionListener {

        private AdministradorDTE adaptee;

        AdministradorDTE_ErroresDTE_actionAdapter(AdministradorDTE adaptee) {
            this.adaptee = adaptee;
        }

        public void actionPerformed(ActionEvent e) {
            adaptee.ErroresDTE_actionPerformed(e);
        }
    }

    final class AdministradorDTE_ClienteDTE_actionAdapter implements java.awt.event.ActionListener {

        private AdministradorDTE adaptee;

        AdministradorDTE_ClienteDTE_actionAdapter(AdministradorDTE adaptee) {
            this.adaptee = adaptee;
        }

        public void actionPerformed(ActionEvent e) {
            adaptee.ClienteDTE_actionPerformed(e);
        }
    }

    final class AdministradorDTE_RegenerarRG_DTE_actionAdapter implements java.awt.event.ActionListener {

        private AdministradorDTE adaptee;

        AdministradorDTE_RegenerarRG_DTE_actionAdapter(AdministradorDTE adaptee) {
            this.adaptee = adaptee;
        }

        public void actionPerformed(ActionEvent e) {
            adaptee.RegenerarRG_DTE_actionPerformed(e);
        }
    }

    final class AdministradorDTE_Aplica_DTE_actionAdapter implements java.awt.event.ActionListener {

        private AdministradorDTE adaptee;

        AdministradorDTE_Aplica_DTE_actionAdapter(AdministradorDTE adaptee) {
            this.adaptee = adaptee;
        }

        public void actionPerformed(ActionEvent e) {
            adaptee.Aplica_DTE_actionPerformed(e);
        }
    }

    /**
     * Runs the filtered query, refills columns and rebinds jTable1 with fresh widths, renderers
     * and sorter. An SQLException while preparing or executing leaves the previous rows in the
     * list and ends in Ap.GetMessage. Many handlers call this method after changing data, so it is
     * the single refresh point for the table.
     */
    public void LoadTable() {
        String s = "";
        String s1 = "";
        // Valores de los filtros de texto, en el orden en que aparecen en la consulta
        ArrayList<String> filtros = new ArrayList<>();
        try {
            // Text filters become LIKE ? with the value upper-cased and wrapped in %, e.g. typing
            // ab1 binds %AB1%; an empty field adds no clause and no parameter.
            if (Codigo.getText().length() > 0) {
                s = s + "and a.NUM_DOCUMENTO LIKE ? ";
                filtros.add("%" + Codigo.getText().toUpperCase() + "%");
            }

            s1 = s1 + "and a.NO_TICKET LIKE '%" + Codigo.getText().toUpperCase() + "%' ";

            // The client filter upper-cases both sides, ucase in SQL and toUpperCase here, so the
            // match ignores letter case; NUM_DOCUMENTO is compared as stored.
            if (nombreCliente.getText().length() > 0) {
                s = s + "and ucase(a.nombre_cliente) LIKE ? ";
                filtros.add("%" + nombreCliente.getText().toUpperCase() + "%");
            }

            s1 = s1 + "and ucase(c.NOMBRE_TIPO_CORTE) LIKE '%" + nombreCliente.getText().toUpperCase() + "%' ";

            // Only operations with a far_operaciones_dte row appear, since that join is INNER.
            // NUM_DOCUMENTO is shown with a dash after its eighth character, e.g. 12345678901
            // becomes 12345678-901. For type 202 the client id and name come from the supplier.
            // ESTADO 'A' reads Activa and any other value Anulada, while 'X' rows are left out.
            // The picker texts enter the inclusive BETWEEN as typed, and SELLO_RECIBIDOS and
            // ENVIOS come per row from the database functions ObtenerEstadoOperacionDTE and
            // EnviadoACliente.
            String sql = "SELECT \n"
                    + "    a.id_pedido_web,\n"
                    + "    a.fecha_operacion AS fecha_orden,\n"
                    + "    'No' AS es_corte,\n"
                    + "    e.nombre_forma_pago,\n"
                    + "    IFNULL(DATE_FORMAT(a.fecha_anulacion, '%d/%m/%Y'), '') AS fecha_anulacion,\n"
                    + "    NULL AS JASPER_JRXML,\n"
                    + "    a.PERMITIR_REIMPRESION,\n"
                    + "    'SalidaConsultaDocumento' AS DOCUMENTO_CONSULTA,\n"
                    + "    a.TOTAL_CON_IVA AS TOTAL,\n"
                    + "    a.ID_TIPO_OPERACION,\n"
                    + "    IF(a.ID_TIPO_OPERACION <> 202, a.ID_CLIENTE, a.ID_PROVEEDOR) AS ID_CLIENTE,\n"
                    + "    a.ID_OPERACION,\n"
                    + "    DATE_FORMAT(a.FECHA_OPERACION, '%d/%m/%Y') AS fecha_operacion,\n"
                    + "    b.NOMBRE_TIPO_OPERACION,\n"
                    + "    b.IMPRESOR,\n"
                    + "    IF(\n"
                    + "        a.ID_TIPO_OPERACION <> 202,\n"
                    + "        a.NOMBRE_CLIENTE,\n"
                    + "        p.NOMBRE_PROVEEDOR\n"
                    + "    ) AS NOMBRE_CLIENTE,\n"
                    + "    CONCAT(SUBSTRING(a.NUM_DOCUMENTO, 1, 8), '-', SUBSTRING(a.NUM_DOCUMENTO, 9)) AS NUM_DOCUMENTO,\n"
                    + "    CASE a.ESTADO WHEN 'A' THEN 'Activa' ELSE 'Anulada' END AS ESTADOFAC,\n"
                    + "    b.SIGLAS,\n"
                    + "    s.nombre_sucursal AS ID_SUCURSAL,\n"
                    + "    IFNULL(a.devolucion_factura, FALSE) AS devolucion_factura,\n"
                    + "    IF(e.aplica_cxc = 'Si', TRUE, FALSE) AS cxc,\n"
                    + "    v.DTE_JSON AS DTE_JSON, "
                    + " ObtenerEstadoOperacionDTE(a.ID_OPERACION) SELLO_RECIBIDOS ,"
                    + "EnviadoACliente(a.ID_OPERACION) as ENVIOS"
                    + " FROM far_operaciones_dte v INNER JOIN far_operaciones a ON v.ID_OPERACION = a.ID_OPERACION\n"
                    + " INNER JOIN far_tipo_operaciones b ON a.ID_TIPO_OPERACION = b.ID_TIPO_OPERACION\n"
                    + " LEFT JOIN far_clientes c ON a.ID_CLIENTE = c.ID_CLIENTE\n"
                    + " INNER JOIN far_formas_pago e ON a.id_forma_pago = e.id_forma_pago\n"
                    + " INNER JOIN far_sucursales s ON a.id_sucursal = s.id_sucursal\n"
                    + " LEFT JOIN far_proveedores p ON a.ID_PROVEEDOR = p.ID_PROVEEDOR"
                    + " WHERE a.FECHA_OPERACION BETWEEN  '" + calendarPanel.getText() + "' and '" + calendarPanel2.getText() + "' and a.estado <> 'X' "
                    + (cbSucursal.getSelectedIndex() > 0 ? "and a.id_sucursal = '" + ((beansSucursales) cbSucursal.getSelectedItem()).getId() + "' " : " ")
                    + (monto.getText().trim().length() > 0 ? "and a.total_con_iva = ? " : "")
                    + (idTipoDocumento.getSelectedIndex() > 0 ? "and a.id_tipo_operacion = " + ((beansTipoDocumentos) idTipoDocumento.getSelectedItem()).getIdTipoDocumento() + " " : "")
                    + s
                    + " ";

            // HAVING is used because SELLO_RECIBIDOS is a select alias, which a MySQL WHERE clause
            // cannot reference; the three indexes are mutually exclusive, so at most one HAVING is
            // appended.
            if (cbSoloErrones.getSelectedIndex() == 1) {
                sql = sql + " HAVING SELLO_RECIBIDOS IN('Red','Yellow') ";
            } else if (cbSoloErrones.getSelectedIndex() == 2) {
                sql = sql + " HAVING SELLO_RECIBIDOS = 'Gray' ";
            }
            if (cbSoloErrones.getSelectedIndex() == 3) {
                sql = sql + "  HAVING SELLO_RECIBIDOS NOT IN ('Gray','Red','Yellow')  ";
            }

            // Within each operation type, newer dates come first and same-day rows sort by
            // correlativo_generacion_dte as a number, so 10 lands before 9 instead of after it as
            // text ordering would give.
            sql = sql + " order by a.ID_TIPO_OPERACION,\n"
                    + " a.fecha_operacion DESC,\n"
                    + " CONVERT(v.correlativo_generacion_dte, UNSIGNED) DESC";

            System.out.println(sql);

            // Placeholders are bound in the order they appear in the SQL: the amount clause
            // precedes the text filters held in s, so it is bound first. Example: amount 1,250.00
            // and client ana bind parameter 1 to 1250.00 and parameter 2 to %ANA%; reordering the
            // clauses above requires reordering these binds.
            PreparedStatement stmt = conn.prepareStatement(sql);
            int indice = 1;
            if (monto.getText().trim().length() > 0) {
                stmt.setString(indice++, monto.getText().replaceAll(",", ""));
            }
            for (String filtro : filtros) {
                stmt.setString(indice++, filtro);
            }
            ResultSet rs = stmt.executeQuery();
            columns.clear();
            while (rs.next()) {
                beansSalidasAdministrador bean = new beansSalidasAdministrador();

                bean.setFechaOperacion(rs.getString("fecha_operacion"));
                // NoDocumento joins siglas and the formatted number with a space; a NULL number
                // makes the SQL CONCAT return NULL and Java string joining then yields text such
                // as FC null, which EnviarDTE_actionPerformed tests for.
                bean.setNoDocumento(rs.getString("siglas") + " " + rs.getString("num_documento"));
                bean.setEstado(rs.getString("ESTADOFAC"));
                bean.setIdCliente(rs.getString("ID_CLIENTE"));
                bean.setNombreCliente(rs.getString("NOMBRE_cliente"));
                bean.setTotal(rs.getDouble("TOTAL"));
                bean.setCaja(rs.getString("id_sucursal"));
                bean.setIdOperacion(rs.getString("id_operacion"));
                bean.setIdTipoOperacion(rs.getString("ID_TIPO_OPERACION"));
                bean.setImpresor(rs.getString("IMPRESOR"));
                bean.setJasperJrxml(rs.getBlob("jasper_jrxml"));
                bean.setFormaPago(rs.getString("nombre_forma_pago"));
                bean.setFechaAnulacion(rs.getString("fecha_anulacion"));
                bean.setDocumentoConsulta(rs.getString("documento_consulta"));
                bean.setEsCorte(rs.getString("es_corte").equals("Si"));
                bean.setEsDevolucionFactura(rs.getBoolean("devolucion_factura"));
                bean.setIdPedidoWeb(rs.getString("id_pedido_web"));
                bean.setEsCuentaPorCobrar(rs.getBoolean("cxc"));
                bean.setSelloRecibido(rs.getString("SELLO_RECIBIDOS"));
                bean.setEnvioCliente(rs.getBoolean("ENVIOS"));
                bean.setJson(rs.getString("DTE_JSON"));
                columns.add(bean);

            }

            rs.close();
            stmt.close();
            // setModel rebuilds the table columns from dataModel, discarding earlier widths and
            // renderers, so they are set again below on every load; the new sorter also drops any
            // sort order the user had chosen.
            jTable1.setModel(dataModel);

            TableRowSorter<TableModel> sorter = new TableRowSorter<TableModel>(jTable1.getModel());
            jTable1.setRowSorter(sorter);
            jTable1.getColumn(jTable1.getColumnName(0)).setPreferredWidth(90);
            jTable1.getColumn(jTable1.getColumnName(1)).setPreferredWidth(150);
            jTable1.getColumn(jTable1.getColumnName(2)).setPreferredWidth(55);
            jTable1.getColumn(jTable1.getColumnName(3)).setPreferredWidth(330);
            jTable1.getColumn(jTable1.getColumnName(4)).setPreferredWidth(90);
            jTable1.getColumn(jTable1.getColumnName(5)).setPreferredWidth(120);
            jTable1.getColumn(jTable1.getColumnName(6)).setPreferredWidth(90);
            // With electronic invoicing off, column 8 gets preferred width 0 and column 7 takes
            // the extra space instead.
            if (ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL()) {
                jTable1.getColumn(jTable1.getColumnName(7)).setPreferredWidth(70);
                jTable1.getColumn(jTable1.getColumnName(8)).setPreferredWidth(70);
            } else {
                jTable1.getColumn(jTable1.getColumnName(7)).setPreferredWidth(175);
                jTable1.getColumn(jTable1.getColumnName(8)).setPreferredWidth(00);
            }
            jTable1.getColumn(jTable1.getColumnName(9)).setPreferredWidth(75);
            jTable1.getColumn(jTable1.getColumnName(10)).setPreferredWidth(75);

            jTable1.setRowHeight(20);
            jTable1.setFont(new java.awt.Font("Tahoma", 0, 13));

            jTable1.getColumn(jTable1.getColumnName(9)).setCellEditor(new javax.swing.DefaultCellEditor(cb));
            // Total uses the currency renderer; its model class is Double, so the sorter orders it
            // numerically rather than as text.
            jTable1.getColumn(jTable1.getColumnName(4)).setCellRenderer(NumberRenderer.getCurrencyRenderer());

            // Clearing the selection fires the listener with an empty selection, so the user has
            // to click a row again before any action.
            jTable1.clearSelection();

        } catch (SQLException e) {
            System.out.println(e);
            Ap.GetMessage("Error al cargar los documentos: " + e.toString(), 1, "Error");
        }
    }

    /**
     * Refuses to search with an empty start or end date, since LoadTable puts both texts directly
     * into the BETWEEN clause.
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
     * Reprint path: the user needs option 20 and the operation must still allow reprinting. A DTE
     * row, or a type 9 row, with electronic invoicing on needs a received seal and is shown as its
     * DTE graphic; without a seal only a notice appears. After the graphic, configuration 7 offers
     * a QR ticket reprint for any type other than 9. All remaining rows go through Print.
     */
    private void jButton1_actionPerformed(ActionEvent e) {
        //Validar la opcion
        if (!s.ValidarOpcion("20", IdUsuario, this.conn, true, false)) {
            return;
        }
        if (jTable1.getSelectedRow() < 0) {
            Ap.GetMessage("Debe de Seleccionar un elemento de la lista !", 1, "Mensaje");
            return;
        } else {

            // permitirReimpresion returns "" when the row is missing or the query fails, which is
            // not "No", so printing goes ahead in those cases.
            if (permitirReimpresion().equals("No")) {
                Ap.GetMessage("No esta permitido reimprimir este documento.", 1, "Mensaje");
            } else {
                if ((dt.existeOperacionDTE(conn, IdOperacion, "1") || IdTipoOperacion.equals("9")) && ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL()) {
                    if (dt.tieneSelloRecibidoOperacion(conn, IdOperacion)) {
                        verRepresentacionGrafica();
                        if (Gt.validarConfiguracion(conn, "7") && !IdTipoOperacion.equals("9")) {
                            if (Ap.GetMessage("¿Desea Reimprimir el QR?", 4, "")) {
                                PrintSalidaQR();
                            }
                        }
                    } else {
                        Ap.GetMessage("La Operacion no cuenta con sello de recibido", 4, "");
                    }
                } else {
                    Print();
                }

            }

        }

    }

    /**
     * Prints the report named by ConstantesSistema.getSALIDA_TICKETQR() on the printer from
     * Gt.loadImpresorSeleccionado("IMPRESOR_TICKETS"), passing the operation id and the
     * dt.getBackGround value for the type; exceptions only reach standard output.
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

    /**
     * Cancelling an annulment is offered only for rows whose seal value is yellow and whose state
     * reads Anulada, and only while dt.tieneSelloAnulacionOperacion reports no annulment seal. A
     * successful dt.cancelarAnulacion writes a row through guardarLog and reloads the list; a
     * failed one shows an error and leaves the list as it is.
     */
    private void jButton3_actionPerformed(ActionEvent e) {

        if (jTable1.getSelectedRow() < 0) {
            Ap.GetMessage("Debe de Seleccionar un elemento de la lista !", 3, "Mensaje");
            return;
        }
        if (estado.equals("yellow")) {
            if (IdEstado.equals("Anulada")) {
                if (!dt.tieneSelloAnulacionOperacion(conn, IdOperacion, "1")) {
                    boolean exito;
                    if ((exito = dt.cancelarAnulacion(conn, IdOperacion, IdUsuario, IdTipoOperacion))) {
                        guardarLog("Cancelo la anulacion de la operacion ");
                        Ap.GetMessage("Cancelacion de anulacion realizada", 3, "Informacion");
                        LoadTable();
                    } else {
                        Ap.GetMessage("Hubo un error al cancelar la anulacion", 3, "Informacion");
                    }
                }
            } else {
                Ap.GetMessage("Esta operacion no se encuentra anulada", 3, "Informacion");
            }
        } else {
            Ap.GetMessage("No se puede cancelar esta operacion", 3, "Informacion");
        }

    }

    //Función para anular facturas o notas de débito.
    private boolean Anular(String comentario) {

        // Order matters: with electronic invoicing on and a DTE row present, the annulment is
        // generated and sent through dt before the database annulment runs, and a failure there
        // returns false with the local operation untouched. If the operation has no received seal,
        // the user must confirm and hold option 917; then the DTE step is skipped and only the
        // local annulment runs.
        boolean generarAnulacionDTE = true;
        String idCierre = Gt.loadCierreCaja(conn, FrameMain.IdSucursal);

        // An idCierre of "0" stops here with the no-open-cash message; any other value must be
        // numeric because Integer.parseInt reads it for the procedure below.
        if (idCierre.equals("0")) {
            Ap.GetMessage("No ha aperturado caja para este usuario: " + FrameMain.idUsuario, 1, "");
            return false;
        }

        if (ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL()) {
            if (dt.existeOperacionDTE(conn, IdOperacion, "1")) {
                if (!dt.tieneSelloRecibidoOperacion(conn, IdOperacion)) {
                    if (Ap.GetMessage("Esta operacion no tiene sello de recibido. Desea Anularla?", 4, "Confirmacion")) {
                        if (!s.ValidarOpcion("917", IdUsuario, this.conn, true, false)) {
                            return false;
                        } else {
                            generarAnulacionDTE = false;
                        }
                    } else {
                        return false;
                    }
                }
                if (generarAnulacionDTE) {
                    boolean generado;
                    generado = dt.generarAnulacionDTE(conn, IdOperacion, IdUsuario, comentario);
                    if (generado) {
                        try {
                            dt.anularDTE(conn, IdOperacion);
                            Ap.GetMessage("Anulacion de DTE aceptada por ministerio de hacienda", 3, "Informacion");

                        } catch (Exception ex) {
                            MesajeErrorDTE mensaje = new MesajeErrorDTE(ex.toString());
                            mensaje.setVisible(true);
                            ex.printStackTrace();
                            return false;
                        }
                    } else {
                        Ap.getMensajeError("Error en la generacion de Anulacion de Documento Tributario Electronico");
                        return false;
                    }
                }

            }
        }

        // VENTAS_ANULAR_DOCUMENTO receives the operation id, comment, cash session and user. An
        // exception here, including a non-numeric id, is shown, and the method still continues and
        // returns true.
        try {
            CallableStatement cs;
            cs = conn.prepareCall("{call VENTAS_ANULAR_DOCUMENTO(?,?,?,?)}");
            cs.setInt(1, Integer.parseInt(IdOperacion));
            cs.setString(2, comentario);
            cs.setInt(3, Integer.parseInt(idCierre));
            cs.setString(4, IdUsuario);
            cs.execute();
            cs.close();

            Gt.ventasFacturarGarantias(conn, IdOperacion, "No");

        } catch (Exception e) {

            Ap.GetMessage(e.toString(), 1, "");
            e.printStackTrace();
        }
        // Operations of type 4 also run CXC_CANCELAR_DOCUMENTOS_POR_NC after the local annulment,
        // in its own try so its failure does not undo the annulment call.
        if(IdTipoOperacion.equals("4")){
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
        // The history entry reads the still-selected row, so this must run while a row is
        // selected; with none, getSelectedRow is -1 and the conversion or columns.get throws.
        beansSalidasAdministrador bean = columns.get(jTable1.convertRowIndexToModel(jTable1.getSelectedRow()));
        Historial h = new Historial(conn, "Anulacion de Venta", bean.getNoDocumento(), bean.getNombreCliente(), "0", IdUsuario);
        h.start();
        return true;
    }

    //Función para anular facturas o notas de débito.
    private void Anular2(String comentario, String fecha) {

        // Same local annulment as Anular but through VENTAS_ANULAR_DOCUMENTO_CON_FECHA with a
        // caller-supplied date in place of the user id, with no DTE step and no return value.
        String idCierre = Gt.loadCierreCaja(conn, FrameMain.IdSucursal);

        if (idCierre.equals("0")) {
            Ap.GetMessage("No ha aperturado caja para este usuario: " + FrameMain.idUsuario, 1, "");
            return;
        }

        try {
            CallableStatement cs;
            cs = conn.prepareCall("{call VENTAS_ANULAR_DOCUMENTO_CON_FECHA(?,?,?,?)}");
            cs.setInt(1, Integer.parseInt(IdOperacion));
            cs.setString(2, comentario);
            cs.setInt(3, Integer.parseInt(idCierre));
            cs.setString(4, fecha);
            cs.execute();
            cs.close();

            Gt.ventasFacturarGarantias(conn, IdOperacion, "No");

        } catch (Exception e) {

            Ap.GetMessage(e.toString(), 1, "");
            e.printStackTrace();
        }
        if(IdTipoOperacion.equals("4")){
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

    }

    //Funcion para eliminar facturas o notas de creditos
    private void Eliminar() {

        // Type 4 operations are annulled first with an empty comment; then Gt.recalcularCostos
        // runs, Gt.ventasFacturarGarantias is called with No when the guarantees module is active,
        // and VENTAS_ELIMINAR_DOCUMENTO deletes the document before the history entry is written.
        if (IdTipoOperacion.equals("4")) {
            Anular("");
        }

        Gt.recalcularCostos(conn, IdOperacion, true);

        try {
            System.out.println(IdOperacion);
            if (FrameMain.permisoModulos.isModuloGarantias()) {
                Gt.ventasFacturarGarantias(conn, IdOperacion, "No");
            }
            CallableStatement cs;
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
     * Returns "1" when a destination row of the operation contains honduras in any letter case,
     * otherwise "-1", including when the operation has no destination, since the INNER JOIN then
     * gives no row, or the query fails. The do/while(true) loop exits only through a return.
     */
    private String validarPaisFEX() {
        String sql = "SELECT dest.NOMBRE_DESTINO FROM far_operaciones op INNER JOIN far_puerto_destino dest ON dest.ID_DESTINO = op.ID_DESTINO WHERE op.ID_OPERACION = ?";
        try {
            PreparedStatement ps = conn.prepareStatement(sql);
            ps.setString(1, IdOperacion);
            ResultSet rs = ps.executeQuery();
            do {
                if (rs.next()) {
                    if (rs.getString(1).toLowerCase().contains("honduras")) {
                        return "1";
                    }
                } else {
                    return "-1";
                }
            } while (true);
        } catch (SQLException ex) {
            System.out.println(ex.getMessage());
            return "-1";
        }
    }

    /**
     * Runs the row's DocumentoConsulta report with bandCif from validarPaisFEX and the operation
     * id under both IdOperacion and IdCorte; the output mode is chosen from the database name
     * returned by LogIn.getBaseDatos().
     */
    private void PrintForma() {

        try {
            beansSalidasAdministrador bean = columns.get(jTable1.convertRowIndexToModel(jTable1.getSelectedRow()));
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("IdOperacion", IdOperacion);
            map.put("bandCif", validarPaisFEX());
            map.put("IdCorte", IdOperacion);
            System.out.println(IdOperacion);
            ReportManager rp = new ReportManager();
            rp.ExecuteReport(bean.getDocumentoConsulta(), LogIn.getBaseDatos().indexOf("diagnosal") >= 0 ? "PDF" : "Vista", map, conn, 0, new Vector());
        } catch (Exception e) {
            System.out.println(e);
        }
    }

    /**
     * The LEFT JOIN keeps the operation row even without a destination, so such an operation
     * yields null here, which buscarPais turns into n/a; no operation row or an SQL error yields
     * n/a directly. IdOperacion is concatenated into the SQL, so it must be numeric text.
     */
    private String obtenerDestino() {
        String sql = "SELECT dest.NOMBRE_DESTINO FROM far_operaciones op LEFT JOIN far_puerto_destino dest ON dest.ID_DESTINO = op.ID_DESTINO WHERE op.ID_OPERACION = " + IdOperacion;
        try (Statement st = conn.createStatement(); ResultSet rs = st.executeQuery(sql)) {
            return rs.next() ? rs.getString(1) : "n/a";
        } catch (SQLException ex) {
            System.out.println(ex.getMessage());
            return "n/a";
        }
    }

    /**
     * Scans far_paises in the order the server returns and gives the id of the first country whose
     * lower-cased name occurs inside the destination, e.g. destination Puerto X, Honduras matches
     * a country named honduras. An n/a destination is scanned like any text; no match or a query
     * error returns "0".
     */
    private String buscarPais() {
        String sql = "SELECT ID_PAIS, LCASE(nombre_pais) FROM far_paises";
        String destino = obtenerDestino();
        if (destino == null) {
            return "n/a";
        }
        try (Statement st = conn.createStatement(); ResultSet rs = st.executeQuery(sql)) {
            do {
                if (rs.next()) {
                    if (destino.toLowerCase().contains(rs.getString(2))) {
                        return rs.getString(1);
                    }
                } else {
                    return "0";
                }
            } while (true);
        } catch (SQLException ex) {
            System.out.println(ex.getMessage());
            return "0";
        }
    }

    /**
     * Prints the SalidaFacturaDTE report through the printer chosen for the row's impresor value,
     * then clears the reprint permission so another print needs a new authorization.
     */
    private void ImprimirDte() {

        try {
            String idPais = buscarPais();
            Map map = new HashMap();
            map.put("idOperacion", IdOperacion);
            ReportManager rp = new ReportManager();
            java.sql.Blob jasper = Gt.obtenerJasper(conn, IdTipoOperacion, IdSucursal);
            System.out.println(jasper);
            beansSalidasAdministrador bean = columns.get(jTable1.convertRowIndexToModel(jTable1.getSelectedRow()));
            rp.imprimirImpresorSeleccionado("SalidaFacturaDTE", "Vista", map, conn, 1, new Vector(), Gt.loadImpresorSeleccionado(impresor), bean.getIdTipoOperacion());
            this.autorizarReimpresion("No");

        } catch (Exception e) {
            System.out.println(e);
        }
    }

    /**
     * Writes Si or No to permitir_reimpresion. The id_tipo_operacion condition is 13 for type 13
     * operations and 4 for every other type, so for other types the update matches only if the row
     * is of type 4. Only Si produces a confirmation message.
     */
    private void autorizarReimpresion(String estado) {
        String tipoOperacion = "";
        if (IdTipoOperacion.equals("13")) {
            tipoOperacion = "and id_tipo_operacion = 13 ";
        } else {
            tipoOperacion = "and id_tipo_operacion = 4 ";
        }

        String sql = "update far_operaciones set permitir_reimpresion = '" + estado + "' where id_operacion = " + IdOperacion + " " + tipoOperacion;
        try {
            Statement stmt = conn.createStatement();
            stmt.executeUpdate(sql);
            stmt.close();
            if (estado.equals("Si")) {
                Ap.GetMessage("Permiso Otorgado.", 3, "");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds report parameters: idPais from buscarPais on every call, then IdCorte for
     * ReporteCortes documents or IdOperacion plus the amount in words otherwise. A sealed DTE row
     * also runs SalidaFacturaDTE in DTE mode first. The regular print uses the row's
     * DocumentoImpresion report unless Gt.obtenerJasper returns a blob for this type and branch,
     * in which case that blob is printed.
     */
    private void Print() {

        try {
            String idPais = buscarPais();
            Map map = new HashMap();
            map.put("idPais", idPais);
            if (documentoImpresion.equals("ReporteCortes")) {
                map.put("IdCorte", IdOperacion);
            } else {
                map.put("IdOperacion", IdOperacion);
                // Monto such as 1,250.00 becomes 1250.00 before conversion, since the grouping
                // commas are removed first.
                map.put("CantidadLetras", Gt.ConvertirNumerosATexto(Monto.replaceAll(",", "")));
            }

            ReportManager rp = new ReportManager();

            java.sql.Blob jasper = Gt.obtenerJasper(conn, IdTipoOperacion, IdSucursal);
            System.out.println(jasper);
            beansSalidasAdministrador bean = columns.get(jTable1.convertRowIndexToModel(jTable1.getSelectedRow()));
            if (dt.existeOperacionDTE(conn, IdOperacion, "1") && ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL()) {
                if (dt.tieneSelloRecibidoOperacion(conn, IdOperacion)) {
                    map.put("idOperacion", IdOperacion);
                    rp.ExecuteReport("SalidaFacturaDTE", "DTE", map, conn, 0, new Vector());
                }
            }

            if (jasper == null) {
                rp.imprimirImpresorSeleccionado(bean.getDocumentoImpresion(), "Vista", map, conn, 1, new Vector(), Gt.loadImpresorSeleccionado(impresor), bean.getIdTipoOperacion());
            } else {
                rp.imprimirImpresorSeleccionadoCustom(jasper, "Vista", map, conn, 0, new Vector(), Gt.loadImpresorSeleccionado(impresor));
            }

            // Reprint permission is cleared after each print, so jButton1 refuses the next reprint
            // until Si is written again.
            this.autorizarReimpresion("No");

        } catch (Exception e) {
            System.out.println(e);
        }
    }

    /**
     * Opens MovimientosDTEModificar for the selected operation with this frame as parent, passing
     * the current user and the operation type.
     */
    private void jButton5_actionPerformed(ActionEvent e) {

        if (jTable1.getSelectedRow() < 0) {
            Ap.GetMessage("Debe de Seleccionar un elemento de la lista !", 3, "Mensaje");
            return;
        } else {

            MovimientosDTEModificar m = new MovimientosDTEModificar("Modificar", true, conn, this, IdOperacion, IdUsuario,
                    IdTipoOperacion, IdTipoOperacion);
            m.setVisible(true);
        }
    }

    //Nota de Credito Abierta a cualquier documento
    private void openNotaCredito(int tipoNotaCredito) {
        //Validamos que se haya seleccionado un factura 
        if (jTable1.getSelectedRow() < 0) {
            Ap.GetMessage("Debe de Seleccionar un elemento de la lista !", 3, "Mensaje");
            return;
        }
        //Validar la opcion
        if (!s.ValidarOpcion("17", IdUsuario, this.conn, true, false)) {
            return;
        }

        // The new note's type follows the source: a type 11 source creates type 13 (Devolucion de
        // Ticket), type 103 creates 108 (Nota de Abono), and any other type creates 4 (Nota de
        // Crédito).
        String idNota = "";
        String tituloPantalla = "";
        if (IdTipoOperacion.equals("11")) {
            idNota = "13";
            tituloPantalla = "Devolucion de Ticket";
        } else if (IdTipoOperacion.equals("103")){
            idNota = "108";
            tituloPantalla = "Nota de Abono";
        } else{
            idNota = "4";
            tituloPantalla = "Nota de Crédito";
        }

        // The selected row's total is passed as the last argument of SalidaNotaCredito, and
        // LoadTable runs once setVisible returns.
        beansSalidasAdministrador bean = columns.get(jTable1.convertRowIndexToModel(jTable1.getSelectedRow()));
        double monto = bean.getTotal();
        System.out.println("Monto" + monto);

        SalidaNotaCredito a = new SalidaNotaCredito(this, conn, IdSucursal, IdUsuario, NombreSucursal, Opciones, granContribuyente, idNota, "Nota de Credito", IdOperacion, tipoNotaCredito,monto);
        a.setVisible(true);
        LoadTable();
    }

    //Utilizado para Editar
    private void jButton7_actionPerformed(ActionEvent e) {
        //Validamos que se haya seleccionado un documento
        if (jTable1.getSelectedRow() < 0) {
            Ap.GetMessage("Debe de Seleccionar un elemento de la lista !", 3, "Mensaje");
            return;
        }
        // A document already sealed by MH can still be edited after the user answers yes;
        // answering no stops here. Type 202 is never editable, and option 67 is required before
        // SalidasEditarDTE opens for the selected operation and type.
        if (ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL()) {
            if (dt.tieneSelloRecibidoOperacion(conn, IdOperacion)) {
                if (Ap.getMensajePregunta("Este documento ya cuenta con sello de recepcion del Ministerio de Hacienda.\n"
                        + "         si es editado es posible que no cuadre la informacion ya enviada.\n"
                        + "                                Quiere continuar a editarla ?")) {
                } else {
                    return;
                }
            }
        }

        if (IdTipoOperacion.equals("202")) {
            Ap.getMensajeError("Es un sujeto excluido, no se puede editar. ");
            return;
        }

        if (s.ValidarOpcion("67", IdUsuario, this.conn, true, false)) {
            //Creamos un objeto Venta para editarla.
            SalidasEditarDTE a = new SalidasEditarDTE(this, conn, IdOperacion, IdUsuario,IdTipoOperacion);
            a.setVisible(true);
        }
    }

    /**
     * Reloads on every key release, unlike the client and amount fields that wait for Enter, so
     * each typed character of the document number runs the full query.
     */
    private void Codigo_keyReleased(KeyEvent e) {
        LoadTable();
    }

    /**
     * Returns the id_operacion of the last row whose id_operacion_factura equals idOperacion, or
     * "" when there is none; query errors are swallowed and also give "".
     */
    private String tienePedido(String idOperacion) {
        String sql = "select id_operacion from far_operaciones where id_operacion_factura = " + idOperacion;
        String idPedido = "";
        try {
            Statement stmt = conn.createStatement();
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
     * Filled from DTE_JSON by the selection listener; jButton8 hands it to GenerarJson.
     */
    private String json = "";

    /**
     * The title is venta_ plus the selected id, e.g. venta_1052, and the export needs option 920
     * for the user held in FrameMain.idUsuario.
     */
    private void jButton8_actionPerformed(ActionEvent e) {
        String title = "";
        title = "venta_";
        title = title + IdOperacion;
        if (jTable1.getSelectedRow() < 0) {
            Ap.GetMessage("Debe de seleccionar un registro.", 1, "");
            return;
        } else {

            if (s.ValidarOpcion("920", FrameMain.idUsuario, this.conn, true, false)) {
                GenerarJson genJSon = new GenerarJson(json, this, title, true);

                genJSon.setVisible(true);
            }
        }
    }

    /**
     * Reads permitir_reimpresion for IdOperacion; if several rows were returned the last one wins,
     * and an error leaves the empty default.
     */
    private String permitirReimpresion() {
        String estado = "";
        String sql = "select permitir_reimpresion from far_operaciones where id_operacion = " + IdOperacion;
        try {
            Statement stmt = conn.createStatement();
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

    private void jButton9_actionPerformed(ActionEvent e) {
        if (jTable1.getSelectedRow() < 0) {
            Ap.GetMessage("Debe de seleccionar un registro.", 1, "");
            return;
        } else {
        }
    }

    /**
     * Needs option 917. The button calls BORRAR_ANULACION_DTE with operation, user and type, and
     * only for rows whose seal value is yellow; other rows get a notice. The list is reloaded
     * after the call whether it succeeded or threw.
     */
    private void jButton4_actionPerformed(ActionEvent e) {
        if (jTable1.getSelectedRow() < 0) {
            Ap.GetMessage("Debe de Seleccionar un elemento de la lista !", 3, "Mensaje");
            return;
        }
        if (!s.ValidarOpcion("917", FrameMain.idUsuario, this.conn, true, false)) {
            return;
        }

        if (estado.equals("yellow")) {
            try {
                System.out.println(IdOperacion);
                CallableStatement cs;
                cs = conn.prepareCall("{call BORRAR_ANULACION_DTE(?,?,?)}");
                cs.setString(1, IdOperacion);
                cs.setString(2, IdUsuario);
                cs.setString(3, IdTipoOperacion);
                cs.execute();
                cs.close();
                Ap.GetMessage("Operacion borrada de DTE", 3, "Informacion");
            } catch (Exception ex) {
                Ap.GetMessage(ex.toString(), 1, "Error al cancelar la anulacion");
                ex.printStackTrace();
            }
            this.LoadTable();
        } else {
            Ap.GetMessage("No existe envio de anulacion DTE", 3, "Informacion");
        }

    }

    /**
     * Adds one row to far_operaciones_dte_modificaciones_log for the current selection;
     * IdOperacion and IdTipoOperacion go into the SQL unquoted, so they must be numeric text.
     * Failures are printed and otherwise ignored.
     */
    public void guardarLog(String Accion) {
        String sql = "INSERT INTO far_operaciones_dte_modificaciones_log(ID_OPERACION, ID_USUARIO, ACCION, TIPO_OPERACION) VALUES(" + IdOperacion
                + ",'" + IdUsuario
                + "','" + Accion
                + "'," + IdTipoOperacion + ");";
        try {
            Statement st = conn.createStatement();
            st.executeUpdate(sql);
            st.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Bound to cbSucursal: changing the branch reloads the list, except during construction while
     * cargarTable is false.
     */
    private void nombreCaja_actionPerformed(ActionEvent e) {
        if (cargarTable) {
            LoadTable();
        }
    }


    /**
     * Needs option 23. A row flagged as devolucion_factura opens despachosComprasPantalla owned by
     * this frame; any other row opens despachosPantalla with no owner.
     */
    private void jButton11_actionPerformed(ActionEvent e) {
        //Validar la opcion
        if (!s.ValidarOpcion("23", FrameMain.idUsuario, this.conn, true, false)) {
            return;
        }

        if (columns.get(jTable1.convertRowIndexToModel(jTable1.getSelectedRow())).getEsDevolucionFactura()) {
            //Desplegar el registro al cliente.
            despachosComprasPantalla dpc = new despachosComprasPantalla(this, conn, IdOperacion);
            dpc.setVisible(true);
        } else {
            //Desplegar el registro al cliente.
            despachosPantalla dpc = new despachosPantalla(null, conn, IdOperacion);
            dpc.setVisible(true);
        }
    }

    /**
     * Only Enter triggers the search; other keys just edit the text.
     */
    private void nombreCliente_keyReleased(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            LoadTable();
        }
    }

    /**
     * A double-click behaves like the Editar button; passing null is enough because
     * jButton7_actionPerformed never reads its event, and the first click of the pair has already
     * selected the row.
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

    /**
     * Same Enter-only rule as the client field; LoadTable removes commas from the amount before
     * binding it.
     */
    private void monto_keyReleased(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            LoadTable();
        }
    }

    /**
     * Bound to the type combo with the same cargarTable guard as the branch combo.
     */
    private void idTipoDocumento_actionPerformed(ActionEvent e) {
        if (cargarTable) {
            LoadTable();
        }
    }

    /**
     * With option 341, opens a new SalidaFactura of the row's type and loads a copy of the
     * selected operation into it through duplicarDocumentoParaVenta before showing it.
     */
    private void btnDuplicar_actionPerformed(ActionEvent e) {

        if (jTable1.getSelectedRow() < 0) {
            Ap.GetMessage("Debe de seleccionar un registro.", 1, "");
            return;
        } else {

            if (s.ValidarOpcion("341",
                    FrameMain.idUsuario, this.conn, true, false)) {

                beansSalidasAdministrador bean = columns.get(jTable1.convertRowIndexToModel(jTable1.getSelectedRow()));
                SalidaFactura doc = new SalidaFactura(null, conn, IdSucursal, IdUsuario, granContribuyente,
                        bean.getIdTipoOperacion(), "", false);
                doc.duplicarDocumentoParaVenta(IdOperacion);
                doc.setVisible(true);
            }
        }
    }

    /**
     * Opens MovimientosDTELog for the selected operation and type, owned by a new Frame that is
     * never shown rather than by this window.
     */
    private void jButton6_actionPerformed(ActionEvent e) {
        if (jTable1.getSelectedRow() < 0) {
            Ap.GetMessage("Debe de Seleccionar un elemento de la lista !", 3, "Mensaje");
            return;
        }

        MovimientosDTELog m = new MovimientosDTELog(new Frame(), "", true, conn, IdOperacion, IdTipoOperacion);
        m.setVisible(true);

    }

    /**
     * Starts a product-return document as a copy of the selected sale in mode 1. For a receivable
     * (cxc) sale the payment combo is set to the beanFormasPago with id 2 and locked; selecting it
     * through a new bean depends on that bean's equals matching the combo item.
     */
    private void menuDevolucionPorMercaderia_actionPerformed(ActionEvent e) {
        if (jTable1.getSelectedRow() < 0) {
            Ap.GetMessage("Debe de Seleccionar un elemento de la lista !", 3, "Mensaje");
            return;
        }

        beansSalidasAdministrador bean = columns.get(jTable1.convertRowIndexToModel(jTable1.getSelectedRow()));
        SalidaFactura doc = new SalidaFactura(null, conn, IdSucursal, IdUsuario, granContribuyente,
                bean.getIdTipoOperacion(), "", true);

        if (bean.getEsCuentaPorCobrar()) {
            doc.getComboFormasPago().setSelectedItem(new beanFormasPago("2"));
            doc.getComboFormasPago().setEnabled(false);
        }

        doc.duplicarDocumentoParaDevolucion(IdOperacion, 1);
        doc.setVisible(true);
    }

    /**
     * Same copy as the merchandise return but in mode 2, with false as the last SalidaFactura
     * argument and without the payment lock.
     */
    private void menuDevolucionPorDescuento_actionPerformed(ActionEvent e) {
        if (jTable1.getSelectedRow() < 0) {
            Ap.GetMessage("Debe de Seleccionar un elemento de la lista !", 3, "Mensaje");
            return;
        }

        beansSalidasAdministrador bean = columns.get(jTable1.convertRowIndexToModel(jTable1.getSelectedRow()));
        SalidaFactura doc = new SalidaFactura(null, conn, IdSucursal, IdUsuario, granContribuyente,
                bean.getIdTipoOperacion(), "", false);
        doc.duplicarDocumentoParaDevolucion(IdOperacion, 2);
        doc.setVisible(true);
    }

    /**
     * An empty IdTipoOperacion means no row has been selected since the window opened, because
     * only the selection listener fills it and deselection does not reset it.
     */
    private void Comentario_actionPerformed(ActionEvent e) {
        if (IdTipoOperacion.length() == 0) {
            Ap.GetMessage("¡Debe de Seleccionar un elemento de la lista!", 3, "Mensaje");
            return;
        }
        farOperacionesComentariosAdministrador com = new farOperacionesComentariosAdministrador(conn, IdOperacion, IdUsuario);
        com.setVisible(true);

    }

    /**
     * Same reload guard as the other combo handlers.
     */
    private void cbxModalidaEnvio_actionPerformed(ActionEvent e) {
        if (cargarTable) {
            LoadTable();
        }
    }

    /**
     * Returns OBSERVACIONES of the most recent MH send by FECHA_ENVIO, "" when the operation was
     * never sent, and "" after Ap.GetMessage when the query fails.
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

    /**
     * Shows the DTE popup at x equal to the button height and y 0 relative to the button; for the
     * 70 by 70 button that places it against the button's right edge.
     */
    private void btnEnvioDte_mousePressed(MouseEvent e) {
        if (ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL()) {
            DTE.show((JButton) e.getSource(),
                    ((JButton) e.getSource()).getBounds().height, 0);
        }
    }
    /**
     * Declared after jbInit in the source, but initialised with the other fields before the
     * constructor body runs, so jbInit can fill them.
     */
    private JPopupMenu DTE = new JPopupMenu();
    private JMenuItem EnviarDTE = new JMenuItem();
    private JMenuItem ErroresDTE = new JMenuItem();
    private JMenuItem ClienteDTE = new JMenuItem();
    private JMenuItem RegenerarRG_DTE = new JMenuItem();
    private JMenuItem Aplica_DTE = new JMenuItem();
    boolean seleccion = false;

    /**
     * Sends the selected operation to MH. It must be a DTE row and must not already be sealed: an
     * annulled row is checked for the annulment seal and an active row for the receipt seal. The
     * DTE is generated first and sent only if generation succeeded; a send exception opens
     * MesajeErrorDTE with its text. The seal icons stay as they are until the next LoadTable.
     */
    void EnviarDTE_actionPerformed(ActionEvent e) {
        if (ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL()) {

            if (jTable1.getSelectedRow() < 0) {
                Ap.GetMessage("Debe de Seleccionar un elemento de la lista !", 3, "Mensaje");
                return;
            }
            if (!dt.existeOperacionDTE(conn, IdOperacion, "1")) {
                Ap.getMensajeError("No aplica a DTE");
                return;
            }
            if (IdEstado.equals("Anulada")) {
                if (dt.tieneSelloRecibidoOperacionAnulacion(conn, IdOperacion)) {
                    Ap.getMensajeError("Esta operacion ya tiene sello de anulacion recibido, no puede reenviarse al ministerio de hacienda");
                    return;
                }
            } else {
                if (dt.tieneSelloRecibidoOperacion(conn, IdOperacion)) {
                    Ap.getMensajeError("Esta operacion ya tiene sello de recibido, no puede reenviarse al ministerio de hacienda");
                    return;
                }
            }

            // With configuration 26 on, a row whose number text is FC null or CCF null, a NULL
            // NUM_DOCUMENTO joined to its siglas in LoadTable, is first passed to reinsertar.
            if (Gt.validarConfiguracion(conn, "26")) {
                if (NumDocumento.equals("FC null") || NumDocumento.equals("CCF null")) {
                    reinsertar();
                }
            }

            boolean generado = dt.generarDTE(conn, IdOperacion);
            if (generado) {
                try {
                    dt.enviarDTE(conn, IdOperacion);
                    Ap.GetMessage("DTE aceptado por ministerio de hacienda", 3, "Informacion");
                } catch (Exception ex) {
                    MesajeErrorDTE mensaje = new MesajeErrorDTE(ex.toString());
                    mensaje.setVisible(true);
                    ex.printStackTrace();
                }
            } else {
                Ap.getMensajeError("Error en la generacion de Documento Tributario Electronico");
                return;
            }

        }
    }

    /**
     * Calls RE_INSERTAR_OPERACION_A_DTE for IdOperacion; a non-numeric id or a procedure failure
     * is caught and shown, and EnviarDTE_actionPerformed goes on to generation regardless.
     */
    void reinsertar() {
        try {
            System.out.println(IdOperacion);
            CallableStatement cs;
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
     * Shows the latest MH observations from error() in MesajeErrorDTE, titled with the operation
     * id; nothing happens when electronic invoicing is off.
     */
    void ErroresDTE_actionPerformed(ActionEvent e) {
        if(!ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL()){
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
     * Only a sealed document can be sent to the customer. The model row is resolved once and used
     * for both id and name; type 202 opens the supplier list instead of the customer list, both
     * fed from columnsDTE after dt.llenarArregloDTE. LoadTable afterwards refreshes the Envio
     * Cliente column.
     */
    void ClienteDTE_actionPerformed(ActionEvent e) {
        if (jTable1.getSelectedRow() < 0) {
            Ap.GetMessage("Debe de Seleccionar un elemento de la lista !", 3, "Mensaje");
            return;
        }
        if (!dt.tieneSelloRecibidoOperacion(conn, IdOperacion)) {
            Ap.getMensajeError("Esta operacion no tiene sello de recibido, no puede enviarse al cliente");
            return;
        }

        int filaModelo = jTable1.convertRowIndexToModel(jTable1.getSelectedRow());
        if (!IdTipoOperacion.equals("202")) {
            dt.llenarArregloDTE(conn, columnsDTE, IdOperacion);
            ListaClienteDTE dte = new ListaClienteDTE(conn, this.columns.get(filaModelo).getIdCliente(),
                    this.columns.get(filaModelo).getNombreCliente(), this.columnsDTE, IdOperacion);
            dte.setVisible(true);
        } else {
            dt.llenarArregloDTE(conn, columnsDTE, IdOperacion);
            ListaProveedorDTE dte = new ListaProveedorDTE(conn, this.columns.get(filaModelo).getIdCliente(),
                    this.columns.get(filaModelo).getNombreCliente(), this.columnsDTE, IdOperacion);
            dte.setVisible(true);
        }

        LoadTable();
    }

    /**
     * Runs SVFE.consultaryActualizarDTE for unsealed operations only. Any exception, including a
     * non-numeric id, is reported as not found in MH, and success reloads the list.
     */
    void RegenerarRG_DTE_actionPerformed(ActionEvent e) {
        if (jTable1.getSelectedRow() < 0) {
            Ap.GetMessage("Debe de Seleccionar un elemento de la lista !", 1, "Mensaje");
            return;
        }
        if (dt.tieneSelloRecibidoOperacion(conn, IdOperacion)) {
            Ap.getMensajeError("Esta operacion ya tiene sello de recibido, no puede realizar la consulta");
            return;
        }

        try {
            SVFE.consultaryActualizarDTE(Integer.parseInt(IdOperacion), 1, conn);
            Ap.getMensajeError("La operacion ha sido encontrada y actualizada en el sistema");
            this.LoadTable();
        } catch (Exception f) {
            Ap.getMensajeError("Operacion no encontrada en MH");
        }
    }

    /**
     * Registers an operation into DTE processing: type 9, no selection, sealed, already registered
     * and annulled operations are refused in that order. Then dt.actualizarNumDocumento runs
     * before INSERTAR_OPERACION_A_DTE, and the list is reloaded even if the procedure failed.
     */
    void Aplica_DTE_actionPerformed(ActionEvent e) {
        if (IdTipoOperacion.equals("9")) {
            Ap.GetMessage("Esta operación no aplica DTE.", 1, "Mensaje");
            return;
        }
        if (jTable1.getSelectedRow() < 0) {
            Ap.GetMessage("Debe de Seleccionar un elemento de la lista !", 1, "Mensaje");
            return;
        }
        if (dt.tieneSelloRecibidoOperacion(conn, IdOperacion)) {
            Ap.getMensajeError("Esta operacion ya aplica DTE y tiene sello de recibido");
            return;
        }
        if (dt.existeOperacionDTE(conn, IdOperacion, "1")) {
            Ap.getMensajeError("Esta operacion ya aplica DTE.");
            return;
        }
        if (IdEstado.equals("Anulada")) {
            Ap.getMensajeError("¡La Operacion esta Anulada!");
            return;
        }
        dt.actualizarNumDocumento(conn, IdOperacion);
        try {
            System.out.println(IdOperacion);
            CallableStatement cs;
            cs = conn.prepareCall("{call INSERTAR_OPERACION_A_DTE(?)}");
            cs.setInt(1, Integer.parseInt(IdOperacion));
            cs.execute();
            cs.close();
        } catch (Exception ex) {
            Ap.GetMessage(ex.toString(), 1, "");
            ex.printStackTrace();
        }
        this.LoadTable();
    }

    /**
     * Opens the report chosen by dt.getDocumentoDte for the operation type in DTE mode, with the
     * dt.getBackGround value as Fondo. The id is put under both idOperacion and IdOperacion
     * because HashMap keys are case-sensitive, so either parameter spelling in a report finds it.
     */
    private void verRepresentacionGrafica() {
        ReportManager rp = new ReportManager();

        Map<String, Object> map = new HashMap<String, Object>();

        map.put("idOperacion", IdOperacion);
        map.put("IdOperacion", IdOperacion);
        map.put("Fondo", dt.getBackGround(conn, IdTipoOperacion));
        rp.ExecuteReport(dt.getDocumentoDte(conn, IdTipoOperacion), "DTE", map, conn, 0, new Vector());

    }

    /**
     * The second title depends on the type: 202 gives Envio a Proveedor and all others Envio a
     * Cliente. Both history texts are read from the database before the window opens.
     */
    private void jButton10_actionPerformed(ActionEvent e) {

        String title = "";
        title = "Hitorial Envios Hacienda";
        String titulo2 = "";
        if (jTable1.getSelectedRow() < 0) {
            Ap.GetMessage("Debe de seleccionar un registro.", 1, "");
            return;
        } else {

            if (!IdTipoOperacion.equals("202")) {
                titulo2 = "Envio a Cliente.";
            } else {
                titulo2 = "Envio a Proveedor.";
            }

            HistorialEnvios he = new HistorialEnvios(EnviosHacienda(IdOperacion), EnviosAnulacion(IdOperacion), conn, this, title, true, titulo2);

            he.setVisible(true);
        }
    }

    /**
     * Builds one text from all non-empty observations of the operation's MH sends, each as "date"
     * :observation plus a newline, joined by GROUP_CONCAT's comma and wrapped in braces, e.g.
     * {"F1" :obs1\n,"F2" :obs2\n}. GROUP BY ID_OPERACION gives at most one row; no sends leave "".
     * MySQL's group_concat_max_len bounds the length.
     */
    private String EnviosHacienda(String idOperacion) {
        String Mensaje = "";
        String sql = "SELECT CONCAT('{',GROUP_CONCAT('\"',FECHA_ENVIO,'\" :',OBSERVACIONES, '\\n'),'}') AS accion  FROM `far_operaciones_dte_envios_hacienda` WHERE ID_OPERACION = '"
                + idOperacion + "'  AND OBSERVACIONES <> ''  GROUP BY ID_OPERACION  ORDER BY FECHA_ENVIO ;";
        try {
            System.out.println(sql);
            Statement st = conn.createStatement();
            ResultSet rs = st.executeQuery(sql);
            while (rs.next()) {
                Mensaje = rs.getString("accion");
            }
            st.close();
            rs.close();
            return Mensaje;
        } catch (Exception e) {
            e.printStackTrace();
            return Mensaje;
        }
    }

    /**
     * Lists each delivery contact in far_operaciones_envios_dte: contact name, send type and DATO,
     * then Enviado with the last send date or No enviado. REPLACE turns every comma in the joined
     * text into a newline, both GROUP_CONCAT's separators and any comma inside the data; IFNULL
     * returns "" when the operation has no contacts.
     */
    private String EnviosAnulacion(String idOperacion) {
        String Mensaje = "";
        String sql = "SELECT IFNULL(REPLACE(GROUP_CONCAT( a.NOMBRE_CONTACTO, '\\n',b.`NOMBRE_TIPO_ENVIO_DTE`,': ',`DATO`,'\\n',IF(ENVIADO=1,CONCAT('Enviado','\\nFecha Ultimo Envio: ',a.FECHA_ULTIMO_ENVIO),'No enviado'),'\\n ')"
                + ",',','\\n'),'') as accion"
                + " FROM `far_operaciones_envios_dte` a"
                + "  ,`far_tipos_envios_dte` b"
                + " WHERE a.`ID_TIPO_ENVIO_DTE`=b.`ID_TIPO_ENVIO_DTE`  AND a.ID_OPERACION = '" + idOperacion + "' ;";
        try {
            System.out.println(sql);
            Statement st = conn.createStatement();
            ResultSet rs = st.executeQuery(sql);
            while (rs.next()) {
                Mensaje = rs.getString("accion");
            }
            st.close();
            rs.close();
            return Mensaje;
        } catch (Exception e) {
            e.printStackTrace();
            return Mensaje;
        }
    }
}

/*
 * Shows a searchable grid of purchase documents and runs the actions a user can take on the
 * selected one. LoadTable builds one SQL query from the search controls, fills the columns list
 * and rebinds the read-only dataModel to jTable1. A selection listener copies the chosen row's
 * ids, date, supplier and status into instance fields, and every button handler reads those
 * fields. The handlers edit, create, duplicate, annul or soft-delete purchases, print reports,
 * open credit-note dialogs and, when electronic invoicing is on, generate, send or annul the
 * electronic tax document (DTE). Combo listeners stay inert until bandLoadTable is set after the
 * first load.
 */
package Compras;

import Beans.beansDTE;
import Beans.beansGenericoString;
import Beans.beansSucursales;
import Beans.beansTipoProveedores;

import BeansRepository.beansTipoDocumentos;

import DespachosGarantiasCompras.despachosComprasPantalla;

import Email.envioEmailProveedor;

import Farmacias.FrameMain;

import Listas.ListaProveedorDTE;

import Pedidos.MesajeErrorDTE;

import Permisos.SeguridadClase;

import Tools.ApplicationMessages;
import Tools.Combos;
import Tools.ConstantesSistema;
import Tools.DTETools;
import Tools.DateFormatRenderer;
import Tools.GeneralTools;
import Tools.Historial;
import Tools.NumberRenderer;
import Tools.ReportManager;

import Ventas.SalidaFacturaContrasena;
import Ventas.SalidasComentarioAnulacion;

import calendar2.gnu.gui.datepicker.JPanelDatePicker;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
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
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.RowSorter;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class DocumentoCompraAdministrador extends JFrame {
  private JPanel jPanel1 = new JPanel();
  private XYLayout xYLayout1 = new XYLayout();
  private XYLayout xYLayout2 = new XYLayout();
  private JTabbedPane jTabbedPane1 = new JTabbedPane();
  private JPopupMenu menuNotaCredito = new JPopupMenu();
  /**
   * The blue, red and yellow icons mark the DTE column: red means the seal value is "NO", yellow
   * means "NA", and any other seal value shows blue. The same icons are reused as the legend in
   * the bottom panel.
   */
  Icon iconProgramado = new ImageIcon(getClass().getResource("Imagenes/blue.png"));
  Icon IconDeficit = new ImageIcon(getClass().getResource("Imagenes/red.png"));
  Icon Iconyellow = new ImageIcon(getClass().getResource("Imagenes/yellow.png"));
  Icon Delete2 = new ImageIcon(getClass().getResource("Imagenes/delete-adte16.png"));
  Icon Delete = new ImageIcon(getClass().getResource("Imagenes/delete-adte.png"));
  Icon Log = new ImageIcon(getClass().getResource("Imagenes/log.png"));
  Icon Movimiento = new ImageIcon(getClass().getResource("Imagenes/edit-dte.png"));
  Icon error = new ImageIcon(getClass().getResource("Imagenes/error.png"));
  Icon Hitorial = new ImageIcon(getClass().getResource("Imagenes/icon_tiempo.png"));
  Icon jsonDTE = new ImageIcon(getClass().getResource("Imagenes/json-24.png"));
  Icon DTE2 = new ImageIcon(getClass().getResource(DTETools.DTE));
  Icon reenviarDTE = new ImageIcon(getClass().getResource(DTETools.REENVIO_DTE));
  Icon errorDTE = new ImageIcon(getClass().getResource(DTETools.ERRORES_DTE));
  Icon reenviarClienteDTE = new ImageIcon(getClass().getResource(DTETools.REENVIAR_DTE_CLIENTE));
  Icon RegenerarFacturaDTE = new ImageIcon(getClass().getResource(DTETools.REGENERAR_DTE));
  Icon AplicaDTE = new ImageIcon(getClass().getResource(DTETools.APLICA_DTE));
  /**
   * Left null, so the Vista, Retaceo and Recepcion buttons that receive this icon show text only.
   */
  Icon Print = null;
  Icon Editar = new ImageIcon(getClass().getResource("Imagenes/note_edit.png"));
  Icon Anular = new ImageIcon(getClass().getResource("Imagenes/note_delete.png"));
  Icon duplicar = new ImageIcon(getClass().getResource("Imagenes/note_new.png"));
  Icon NotaCredito = new ImageIcon(getClass().getResource("Imagenes/note_refresh.png"));
  Icon NotaC = new ImageIcon(getClass().getResource("Imagenes/document_exchange.png"));
  private Icon email = new ImageIcon(getClass().getResource("/Pedidos/Imagenes/mail_attachment.png"));
  Icon eliminar = new ImageIcon(getClass().getResource("/Farmacias/Imagenes/document_forbidden.png"));
  Icon seriales = new ImageIcon(getClass().getResource("/Farmacias/Imagenes/PCI-card_barcode.png"));
  private Icon notaCreditoMenu = new ImageIcon(getClass().getResource("/Compras/Imagenes/note_refresh_16.png"));
  private JPanelDatePicker calendarPanel = new JPanelDatePicker("yyyy/MM/dd");
  private JPanelDatePicker calendarPanel2 = new JPanelDatePicker("yyyy/MM/dd");
  private JScrollPane jScrollPane1 = new JScrollPane();
  private JTable jTable1 = new JTable();
  private JLabel jLabel11 = new JLabel();
  private JLabel jLabel14 = new JLabel();
  private JLabel jLabel13 = new JLabel();
  private JLabel jLabel15 = new JLabel();
  private JLabel jLabel16 = new JLabel();
  private JLabel jLabel17 = new JLabel();
  private JLabel jLabel18 = new JLabel();
  private JLabel jLabel12 = new JLabel();
  private JPanel jPanel2 = new JPanel();
  private JLabel jLabel5 = new JLabel();
  private JLabel jLabel6 = new JLabel();
  private JLabel jLabel24 = new JLabel();
  private JLabel jLabel7 = new JLabel();
  private JLabel jLabel25 = new JLabel();
  private JLabel jLabel8 = new JLabel();
  private JLabel jLabel1 = new JLabel();
  private JLabel jLabel2 = new JLabel();
  private JLabel jLabel19 = new JLabel();
  private JTextField nombreProveedor = new JTextField();
  private JButton jButton3 = new JButton();
  private JButton jButton1 = new JButton();
  private JButton jButton2 = new JButton();
  private JButton jButton4 = new JButton();
  private JButton jButton5 = new JButton();
  private JButton jButton6 = new JButton();
  private JButton jButton7 = new JButton();
  private JButton jButton8 = new JButton();
  private JButton btnNuevo = new JButton();
  private JButton btnEliminar = new JButton();
  private JButton btnAsignarSeriales = new JButton();
  private JButton btnAjustarCuotas = new JButton();
  private JButton btnDuplicar = new JButton();
  private JButton DTE = new JButton();
  private JPopupMenu MenuDTE = new JPopupMenu();
  private JMenuItem EnviarDTE = new JMenuItem();
  private JMenuItem ErroresDTE = new JMenuItem();
  private JMenuItem ClienteDTE = new JMenuItem();
  private JMenuItem RegenerarDTE = new JMenuItem();
  /**
   * Each credit-note menu item is wired in jbInit to openNotaCredito or
   * openNotaCreditoSinDocumento with a fixed integer code. The item for a specific financial
   * discount gets its icon later, in jbInit.
   */
  private JMenuItem notaCreditoPorDevolucion = new JMenuItem("Nota de Credito - Por Devolucion", notaCreditoMenu);
  private JMenuItem notaCreditoPorDescuentoEspecifico = new JMenuItem("Nota de Credito - Por Descuento Financiero (Monto especifico)");
  private JMenuItem notaCreditoPorAjustePrecio = new JMenuItem("Nota de Credito - Por Ajuste de Precio", notaCreditoMenu);
  private JMenuItem notaCreditoPoDescuentoFinanciero = new JMenuItem("Nota de Credito - Por Descuento Financiero", notaCreditoMenu);
  private JMenuItem notaCreditoPorGiftcard = new JMenuItem("Nota de Credito - Por GiftCard", notaCreditoMenu);
  private JMenuItem notaCreditoPorDevolucionSinDocumento = new JMenuItem("Nota de Credito - Por Devolucion (Sin Documento Asociado)", notaCreditoMenu);
  private JMenuItem notaCreditoPorAjustePrecioSinDocumento = new JMenuItem("Nota de Credito - Por Ajuste de Precio (Sin Documento Asociado)", notaCreditoMenu);
  private JMenuItem notaCreditoPoDescuentoFinancieroSinDocumento = new JMenuItem("Nota de Credito - Por Descuento Financiero (Sin Documento Asociado)", notaCreditoMenu);
  /**
   * Index 0 of tipoDocumento, idTipoProveedor and nombreSucursal is the placeholder entry, and
   * LoadTable reads index 0 as "no filter". Later entries are cast to their bean types to get the
   * id.
   */
  private JComboBox tipoDocumento = new JComboBox();
  private JComboBox<beansGenericoString> filtrarFechaPor = new JComboBox<>();
  private JComboBox comboEstado = new JComboBox<>();
  private JComboBox<beansTipoProveedores> idTipoProveedor = new JComboBox<>();
  private JComboBox nombreSucursal = new JComboBox();
  /**
   * Holds the DTE seal filter. Its indices 0 to 3 become, in LoadTable, no HAVING clause,
   * SELLO_RECIBIDOS = 'No', = 'NA', and NOT IN ('No','NA').
   */
  private JComboBox cbSoloErrores = new JComboBox();
  /**
   * Supplied by the constructor and used for every query, procedure call and child dialog. This
   * class never closes it.
   */
  Connection conn = null;
  /**
   * This window's branch id. The selection listener compares it with the selected row's branch to
   * enable or disable the editing buttons.
   */
  private String IdSucursal = "";
  private JLabel jLabel3 = new JLabel();
  private JTextField NoOrden = new JTextField();
  private ApplicationMessages Ap = new ApplicationMessages();
  private String IdUsuario = "";
  /**
   * IdTipoOperacion, IdOperacion, FechaOperacion and the selection fields below are written only
   * by the selection listener. They start empty, and handlers test IdTipoOperacion.length() == 0
   * to mean nothing has been picked. They keep their values after a reload clears the table
   * selection.
   */
  private String IdTipoOperacion = "";
  private String IdOperacion = "";
  private String FechaOperacion = "";
  String NombreProveedor = "";
  String NumDocumento = "";
  String IdProveedor = "";
  /**
   * Holds the display text built by the SQL CASE, such as "ACTIVA" or "ANULADA", not the raw
   * ESTADO letter. Handlers compare it against "ANULADA".
   */
  String IdEstado = "";
  String NombreSucursal = "";
  String DiasCredito = "";
  private SeguridadClase s = new SeguridadClase();
  private Vector Opciones = new Vector();
  private GeneralTools Gt = new GeneralTools();
  private String sql = "";
  private String granContribuyente = "";
  /**
   * Stays false while the constructor fills and preselects the combos, so their action listeners
   * do not run LoadTable before every filter has a value. It becomes true after the first explicit
   * load.
   */
  private boolean bandLoadTable = false;
  DTETools dt = new DTETools();
  /**
   * Filled by dt.llenarArregloDTE just before the supplier DTE list is opened in
   * ProveedorDTE_actionPerformed.
   */
  ArrayList<beansDTE> columnsDTE=new ArrayList<beansDTE>();

  /**
   * jbInit runs first, so all widgets and listeners exist before the connection and ids are
   * stored. Any exception during setup is printed and the frame is left partly initialised.
   */
  public DocumentoCompraAdministrador(Connection conn, String IdSucursal, String IdUsuario, String NombreSucursal, Vector Opciones, String granContribuyente) {
    try {
      jbInit();
      setResizable(false);
      this.IdSucursal = IdSucursal;
      this.IdUsuario = IdUsuario;
      this.granContribuyente = granContribuyente;
      this.NombreSucursal = NombreSucursal;
      this.conn = conn;
      this.Opciones = Opciones;
      // The start date comes from Gt.ObtenerFecha with offset -15 and the end date with offset 0,
      // both read through the connection. The pickers cannot be typed into, so these are the
      // values LoadTable uses until the user picks others.
      calendarPanel.setText(Gt.ObtenerFecha(-15, conn));
      calendarPanel2.setText(Gt.ObtenerFecha(0, conn));
      // LoadTable casts getRowSorter() to TableRowSorter and reads its sort keys. Without an
      // auto-created sorter that call would get null.
      jTable1.setAutoCreateRowSorter(true);
      //Agrega filtros de fecha.
      filtrarFechaPor.addItem(new beansGenericoString("fecha_operacion", "Buscar Por F.Documento"));
      filtrarFechaPor.addItem(new beansGenericoString("fecha_contable", "Buscar Por F.Contable"));
      filtrarFechaPor.addItem(new beansGenericoString("fecha_iva", "Buscar Por F.Iva"));
      Gt.loadTipoDocumentosCompra(conn, tipoDocumento, "- Elija -");
      Combos.getTiposProveedores(conn, idTipoProveedor, "- Todos -");
      // The placeholder text depends on whether the base is centralised ("- Todas -") or not ("-
      // Seleccione -"). In both cases index 0 means LoadTable does not restrict the branch.
      Gt.loadSucursales(conn, nombreSucursal, ConstantesSistema.getES_BASE_CENTRALIZADA() ? "- Todas -" : "- Seleccione -");

      //Sucursales
      nombreSucursal.setSelectedItem(new beansSucursales(FrameMain.IdSucursal, "", "0.0.0.0"));
      if (!FrameMain.s.ValidarOpcion("128", FrameMain.idUsuario, conn, false, false)) {
        nombreSucursal.setEnabled(false);
      }
      //si el parametro dte es true se mostraran los combos de validacion
      if (ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL()) {
        cbSoloErrores.addItem("- Todos -");
        cbSoloErrores.addItem(" Solo Errores ");
        cbSoloErrores.addItem(" No Aplica ");
        cbSoloErrores.addItem(" Con Sello De Recibido ");
      } else {
        jLabel19.setVisible(false);
        cbSoloErrores.setVisible(false);
      }
      // The first load happens while bandLoadTable is still false, and the flag is raised only
      // afterwards. This keeps the preselection events above from triggering extra queries.
      LoadTable();
      bandLoadTable = true;
      Gt.centerFrame(this);
      setIconImage(GeneralTools.iconoWifin);
      jLabel6.setIcon(FrameMain.layer);
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  /**
   * Backing list for dataModel, rebuilt by every LoadTable call. Table view indices must go
   * through convertRowIndexToModel before indexing it, because the sorter can reorder rows.
   */
  ArrayList<beanCompraAdministrador> columns = new ArrayList<>();

  /**
   * A read-only model of 15 columns over the columns list. Column 13 shows a seal icon and column
   * 14 the operation id. Asking for column -1 returns the whole bean instead of a cell value.
   */
  TableModel dataModel = new AbstractTableModel() {
    String Campodte = ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL() ? "DTE" : "";
    String[] columnName = { "Fecha Doc.", "Fecha Iva", "Fecha Contable", "No.Orden", "No.Doc", "F.Pago", "Nombre Proveedor", "Sucursal", "Total", "Total Cif", "Estado", "Serie", "Caja", "DTE", "Codigo Unico" };

    public int getColumnCount() {
      return columnName.length;
    }

    public int getRowCount() {
      return columns.size();
    }

    public Object getValueAt(int row, int col) {
      beanCompraAdministrador bean = columns.get(row);
      if (col == 0) {
        return bean.getFechaOperacion();
      } else if (col == 1) {
        return bean.getFechaIva();
      } else if (col == 2) {
        return bean.getFechaContable();
      } else if (col == 3) {
        return bean.getNoDocumento();
      } else if (col == 4) {
        return bean.getFacturaProveedor();
      } else if (col == 5) {
        return bean.getNombreFormaPago();
      } else if (col == 6) {
        return bean.getNombreProveedor();
      } else if (col == 7) {
        return bean.getNombreSucursal();
      } else if (col == 8) {
        return bean.getTotalConIva();
      } else if (col == 9) {
        return bean.getTotalCif();
      } else if (col == 10) {
        return bean.getEstado();
      } else if (col == 11) {
        return bean.getSerie();
      } else if (col == 12) {
        return bean.getIdCierreCaja();
      } else if (col == 13) {
        // The icon is chosen from the seal text. Example: a DTE row with a null seal comes back as
        // 'NO' and shows red, no DTE row comes back as 'NA' and shows yellow, and a real seal
        // value shows blue.
        if (ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL()) {
          return bean.getSelloRecibido().equals("NO") ? IconDeficit : (bean.getSelloRecibido().equals("NA") || bean.getSelloRecibido().equals(null)) ? Iconyellow : iconProgramado;
        } else {
          return "";
        }
      } else if (col == 14) {
        return bean.getIdOperacion();
      } else if (col == -1) {
        return bean;
      }
      return "";
    }

    public String getColumnName(int column) {
      return columnName[column];
    }

    // With electronic invoicing on, each column's class is the class of row 0's value, so column
    // 13 reports Icon and is rendered as an image. On an empty table it falls back to Object. With
    // it off, every column reports String.
    public Class getColumnClass(int c) {
      if (ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL()) {
        Object valor = getRowCount() > 0 ? getValueAt(0, c) : null;
        return valor != null ? valor.getClass() : Object.class;
      } else {
        return String.class;
      }

    }

    // Cells are never editable, and setValueAt below ignores writes, so the grid changes only
    // through LoadTable.
    public boolean isCellEditable(int row, int col) {
      return false;
    }

    public void setValueAt(Object aValue, int row, int column) {
    }
  };
  private JTextField NoDoc = new JTextField();
  private JLabel jLabel4 = new JLabel();

  private void jbInit() throws Exception {
    jButton2.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton2_actionPerformed(e);
      }
    });
    getContentPane().setLayout(xYLayout1);
    setTitle("Administrador de Documentos de Compra");
    jPanel1.setBorder(BorderFactory.createEtchedBorder(1));
    jPanel1.setLayout(xYLayout1);
    // Every component is placed with absolute XYLayout coordinates in pixels inside this fixed
    // 1275 by 736 frame, which is made non-resizable in the constructor.
    setSize(new Dimension(1275, 736));
    xYLayout1.setHeight(736);
    xYLayout1.setWidth(1275);
    jLabel1.setText("Inicio:");
    jLabel1.setFont(new Font("Tahoma", 0, 13));
    jLabel2.setText("Fin:");
    jLabel2.setFont(new Font("Tahoma", 0, 13));
    jButton1.setText("Editar");
    jButton1.setFont(new Font("Tahoma", 0, 13));
    jButton1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton1_actionPerformed(e);
      }
    });

    jLabel3.setText("No. Orden:");
    jLabel3.setFont(new Font("Tahoma", 0, 13));
    jButton2.setText("Buscar");
    jButton2.setFont(new Font("Tahoma", 0, 13));
    jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
    jScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
    jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    // A double click goes through jTable1_mouseClicked, which opens the editor only for operation
    // type "1".
    jTable1.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        jTable1_mouseClicked(e);
      }
    });

    jButton3.setText("Anular");
    jButton3.setFont(new Font("Tahoma", 0, 13));
    calendarPanel.setTextFont(new Font("Tahoma", 0, 13));
    calendarPanel.setLabelPreferedSize(new Dimension(0, 0));
    calendarPanel.setToolTipText("Formato (yyyy/mm/dd)");
    calendarPanel.setFont(new Font("Verdana", 0, 11));
    calendarPanel2.setTextFont(new Font("Tahoma", 0, 13));
    calendarPanel2.setLabelPreferedSize(new Dimension(0, 0));
    calendarPanel2.setToolTipText("Formato (yyyy/mm/dd)");
    calendarPanel2.setFont(new Font("Verdana", 0, 11));
    //PANEL 1
    jPanel1.add(jLabel19, new XYConstraints(693, 33, 55, 15));
    jPanel1.add(cbSoloErrores, new XYConstraints(753, 28, 210, 20));
    jPanel1.add(jLabel8, new XYConstraints(368, 58, 75, 15));
    jPanel1.add(nombreSucursal, new XYConstraints(438, 53, 245, 20));
    jPanel1.add(jLabel25, new XYConstraints(368, 3, 75, 20));
    jPanel1.add(idTipoProveedor, new XYConstraints(438, 3, 245, 20));
    jPanel1.add(comboEstado, new XYConstraints(78, 28, 110, 20));
    jPanel1.add(jLabel7, new XYConstraints(8, 33, 43, 16));
    jPanel1.add(filtrarFechaPor, new XYConstraints(693, 3, 270, 20));
    jPanel1.add(tipoDocumento, new XYConstraints(88, 53, 275, 20));
    jPanel1.add(jLabel24, new XYConstraints(8, 58, 100, 15));
    jPanel1.add(jLabel5, new XYConstraints(368, 33, 70, 15));
    jPanel1.add(nombreProveedor, new XYConstraints(438, 28, 245, 20));
    jPanel1.add(NoOrden, new XYConstraints(1043, 3, 110, 20));
    jPanel1.add(jLabel3, new XYConstraints(973, 8, 70, 15));
    jPanel1.add(jLabel2, new XYConstraints(198, 8, 120, 15));
    jPanel1.add(jLabel1, new XYConstraints(8, 8, 75, 15));
    jPanel1.add(calendarPanel, new XYConstraints(78, 3, 110, 20));
    jPanel1.add(calendarPanel2, new XYConstraints(253, 3, 110, 20));
    jPanel1.add(jButton2, new XYConstraints(1158, 3, 90, 20));
    jPanel1.add(jLabel4, new XYConstraints(198, 33, 50, 15));
    jPanel1.add(NoDoc, new XYConstraints(253, 28, 110, 20));
    jTabbedPane1.addTab("Buscadores.", jPanel1);
    getContentPane().add(jTabbedPane1, new XYConstraints(5, 5, 1260, 120));
    getContentPane().add(btnDuplicar, new XYConstraints(215, 635, 65, 70));
    getContentPane().add(btnAjustarCuotas, new XYConstraints(635, 635, 65, 70));
    getContentPane().add(btnAsignarSeriales, new XYConstraints(565, 635, 65, 70));
    getContentPane().add(btnEliminar, new XYConstraints(1200, 635, 65, 70));
    getContentPane().add(btnNuevo, new XYConstraints(5, 635, 65, 70));
    getContentPane().add(jLabel6, new XYConstraints(845, 635, 350, 70));
    getContentPane().add(jPanel2, new XYConstraints(5, 600, 1260, 30));
    jScrollPane1.getViewport().add(jTable1, null);
    getContentPane().add(jScrollPane1, new XYConstraints(5, 135, 1260, 460));
    getContentPane().add(MenuDTE, new XYConstraints(850, 635, 345, 70));
    jPanel2.setLayout(xYLayout2);
    xYLayout2.setHeight(30);
    xYLayout2.setWidth(1260);
    jPanel2.add(jLabel14, new XYConstraints(38, 5, 55, 15));
    jPanel2.add(jLabel15, new XYConstraints(70, 5, 130, 15));
    jPanel2.add(jLabel11, new XYConstraints(260, 5, 55, 15));
    jPanel2.add(jLabel16, new XYConstraints(295, 5, 160, 15));
    jPanel2.add(jLabel13, new XYConstraints(520, 5, 55, 15));
    jPanel2.add(jLabel17, new XYConstraints(555, 5, 115, 15));

    getContentPane().add(jButton1, new XYConstraints(75, 635, 65, 70));
    getContentPane().add(jButton8, new XYConstraints(495, 635, 65, 70));
    getContentPane().add(jButton6, new XYConstraints(705, 635, 65, 70));
    getContentPane().add(DTE, new XYConstraints(775, 635, 65, 70));
    getContentPane().add(jButton7, new XYConstraints(425, 635, 65, 70));
    getContentPane().add(jButton5, new XYConstraints(355, 635, 65, 70));
    getContentPane().add(jButton4, new XYConstraints(285, 635, 65, 70));
    getContentPane().add(jButton3, new XYConstraints(145, 635, 65, 70));
    jButton3.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton3_actionPerformed(e);
      }
    });

    ListSelectionModel rowSM = jTable1.getSelectionModel();

    jButton3.setVerticalTextPosition(SwingConstants.BOTTOM);
    jButton1.setVerticalTextPosition(SwingConstants.BOTTOM);
    jButton3.setMargin(new Insets(2, 2, 2, 2));
    jButton1.setMargin(new Insets(2, 2, 2, 2));
    jButton3.setHorizontalTextPosition(SwingConstants.CENTER);
    jButton1.setHorizontalTextPosition(SwingConstants.CENTER);
    jLabel4.setFont(new Font("Tahoma", 0, 13));
    jLabel4.setText("No. Doc:");
    NoDoc.setFont(new Font("Tahoma", 0, 13));
    // The No. Doc, No. Orden and supplier text fields all rerun LoadTable on every key release.
    // That gives search-as-you-type with one query per keystroke, and these listeners do not check
    // bandLoadTable.
    NoDoc.addKeyListener(new KeyAdapter() {
      public void keyReleased(KeyEvent e) {
        Codigo_keyReleased(e);
      }
    });
    // The date fields accept input only through the picker, so LoadTable receives the picker's
    // yyyy/MM/dd text.
    calendarPanel.setTextFieldEditable(false);
    calendarPanel2.setTextFieldEditable(false);
    NoOrden.addKeyListener(new KeyAdapter() {
      public void keyReleased(KeyEvent e) {
        Codigo_keyReleased(e);
      }
    });
    jButton1.setIcon(Editar);
    jButton3.setIcon(Anular);
    NoOrden.setFont(new Font("Tahoma", 0, 13));
    // Adjusting events are skipped so the fields are copied once per final selection instead of on
    // every drag step. The view row is converted to the model index because sorting can reorder
    // the grid.
    rowSM.addListSelectionListener(new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent e) {
        //Ignore extra messages.
        if (e.getValueIsAdjusting())
          return;

        ListSelectionModel lsm = (ListSelectionModel) e.getSource();
        if (lsm.isSelectionEmpty()) {
          System.out.println("No rows are selected.");
        } else {
          beanCompraAdministrador bean = columns.get(jTable1.convertRowIndexToModel(jTable1.getSelectedRow()));

          IdOperacion = bean.getIdOperacion().toString();
          IdTipoOperacion = bean.getIdTipoOperacion();
          // Stored as dd/MM/yyyy. The edit, annul and delete handlers convert it back to
          // yyyy/MM/dd before asking Gt.esFechaBloqueada whether the period is locked.
          FechaOperacion = GeneralTools.convertDateToString(bean.getFechaOperacion(), "dd/MM/yyyy");
          NumDocumento = bean.getNoDocumento();
          NombreProveedor = bean.getNombreProveedor();
          IdProveedor = bean.getIdProveedor();
          IdEstado = bean.getEstado();
          // The six editing buttons listed in setEnableBotones turn on only when the row belongs
          // to this window's branch. The view, report, email, credit-note, duplicate and DTE
          // actions stay as they are.
          setEnableBotones(bean.getIdSucursal().equals(IdSucursal));
          System.out.println(IdEstado);
        }
      }
    });

    RegenerarDTE.setText("Regenerar DTE");
    //valida si la configuracion del sistema para las ventas por dte
    if (ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL()) {
      jLabel19.setText("Sello DTE:");
      jLabel17.setText("No Aplica DTE");//facturas
      jLabel16.setText("Sello DTE No Recibido");//facturas
      jLabel15.setText("Sello DTE Recibido ");//facturas
      jLabel13.setIcon(Iconyellow);
      jLabel14.setIcon(iconProgramado);
      jLabel11.setIcon(IconDeficit);
      jLabel12.setText("jLabel12");

    }
    DTE.setText("<html><center>DTE </center></html>");
    //si la configuracion APLICA_FACTURA_ELECTRONICA_SUCURSAL" es falsa esconde los datos en el administrardor
    if (!ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL()) {
      jPanel1.setVisible(false);
    }
    // The four DTE menu items get text, icons and adapter listeners only when electronic invoicing
    // applies. Otherwise they are added to MenuDTE bare, and the DTE button that opens the menu is
    // disabled.
    if (ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL()) {
      ClienteDTE.setText("<html><center><font><u>D</u>TE a Cliente</font></center></html>");
      ClienteDTE.setFont(new Font("Tahoma", 0, 10));
      ClienteDTE.setIcon(reenviarClienteDTE);
      ClienteDTE.addActionListener(new DocumentoCompras_ClienteDTE_actionAdapter(this));
      ErroresDTE.setText("<html><center>Errores DTE</center></html>");
      ErroresDTE.setFont(new Font("Tahoma", 0, 10));
      ErroresDTE.setIcon(Delete2);
      ErroresDTE.addActionListener(new DocumentoCompras_ErroresDTE_actionAdapter(this));
      EnviarDTE.setText("<html><center>Enviar DTE MH</center></html>");
      EnviarDTE.setFont(new Font("Tahoma", 0, 10));
      EnviarDTE.setIcon(reenviarDTE);
      EnviarDTE.addActionListener(new DocumentoCompras_EnviarDTE_actionAdapter(this));
      RegenerarDTE.setText("<html><center>REGENERAR REPRESENTACION GRAFICA </center></html>");
      RegenerarDTE.setFont(new Font("Tahoma", 0, 10));
      RegenerarDTE.setIcon(AplicaDTE);
      RegenerarDTE.addActionListener(new DocumentoCompras_Regenerar_DTE_actionAdapter(this));
    }
    DTE.setEnabled(ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL());
    DTE.setIcon(reenviarDTE);
    DTE.setHorizontalTextPosition(SwingConstants.CENTER);
    DTE.setVerticalTextPosition(SwingConstants.BOTTOM);
    // The DTE button opens its popup on mouse press. Its action listener calls a handler with an
    // empty body.
    DTE.addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        DTE_mousePressed(e);
      }
    });
    DTE.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        btnEnvioDte_actionPerformed(e);
      }
    });
    nombreSucursal.setFont(new Font("Tahoma", 0, 13));
    nombreSucursal.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        nombreSucursal_actionPerformed(e);
      }
    });
    jLabel8.setText("Sucursal:");
    jLabel8.setFont(new Font("Tahoma", 0, 13));
    idTipoProveedor.setFont(new Font("Tahoma", 0, 13));
    // The supplier-type combo shares the document-type handler, which only reloads once
    // bandLoadTable is true.
    idTipoProveedor.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        tipoDocumento_actionPerformed(e);
      }
    });
    jLabel25.setFont(new Font("Tahoma", 0, 13));
    jLabel25.setText("Tipo Prov:");
    jLabel7.setText("Estado:");
    jLabel7.setFont(new Font("Tahoma", 0, 13));
    comboEstado.setFont(new Font("Tahoma", 0, 13));
    filtrarFechaPor.setFont(new Font("Tahoma", 0, 13));
    filtrarFechaPor.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        filtrarFechaPor_actionPerformed(e);
      }
    });
    btnDuplicar.setText("Editar");
    btnDuplicar.setFont(new Font("Tahoma", 0, 13));
    btnDuplicar.setVerticalTextPosition(SwingConstants.BOTTOM);
    btnDuplicar.setMargin(new Insets(2, 2, 2, 2));
    btnDuplicar.setHorizontalTextPosition(SwingConstants.CENTER);
    btnDuplicar.setIcon(duplicar);
    btnDuplicar.setText(Gt.underlineString("Duplicar<br>Compra", 1));
    btnDuplicar.setMnemonic('E');
    btnDuplicar.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        btnDuplicar_actionPerformed(e);
      }
    });
    btnAjustarCuotas.setText(Gt.underlineString("Ajustar<br>Cuotas", 12));
    btnAjustarCuotas.setIcon(Editar);
    btnAjustarCuotas.setFont(new Font("Tahoma", 0, 13));
    btnAjustarCuotas.setHorizontalTextPosition(SwingConstants.CENTER);
    btnAjustarCuotas.setMargin(new Insets(1, 2, 1, 2));
    btnAjustarCuotas.setVerticalTextPosition(SwingConstants.BOTTOM);
    btnAjustarCuotas.setToolTipText("Ajustar Cuotas de Pago");
    btnAjustarCuotas.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        btnAjustarCuotas_actionPerformed(e);
      }
    });
    btnAsignarSeriales.setText(Gt.underlineString("Asignar<br>Seriales", 12));
    btnAsignarSeriales.setFont(new Font("Tahoma", 0, 13));
    btnAsignarSeriales.setHorizontalTextPosition(SwingConstants.CENTER);
    btnAsignarSeriales.setMargin(new Insets(1, 2, 1, 2));
    btnAsignarSeriales.setVerticalTextPosition(SwingConstants.BOTTOM);
    btnAsignarSeriales.setToolTipText("Orden de Despacho para otros Sucursales");
    btnAsignarSeriales.setIcon(seriales);
    btnAsignarSeriales.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton11_actionPerformed(e);
      }
    });
    jLabel24.setFont(new Font("Tahoma", 0, 13));
    jLabel24.setText("Tipo Docum.:");
    tipoDocumento.setFont(new Font("Tahoma", 0, 13));
    tipoDocumento.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        tipoDocumento_actionPerformed(e);
      }
    });
    btnEliminar.setText("Anular");
    btnEliminar.setFont(new Font("Tahoma", 0, 13));
    btnEliminar.setVerticalTextPosition(SwingConstants.BOTTOM);
    btnEliminar.setMargin(new Insets(2, 2, 2, 2));
    btnEliminar.setHorizontalTextPosition(SwingConstants.CENTER);
    btnEliminar.setIcon(Anular);
    btnEliminar.setText(Gt.underlineString("Eliminar<br>Compra", 1));
    btnEliminar.setMnemonic('A');
    btnEliminar.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        btnEliminar_actionPerformed(e);
      }
    });
    btnNuevo.setText("Editar");
    btnNuevo.setFont(new Font("Tahoma", 0, 13));
    btnNuevo.setVerticalTextPosition(SwingConstants.BOTTOM);
    btnNuevo.setMargin(new Insets(2, 2, 2, 2));
    btnNuevo.setHorizontalTextPosition(SwingConstants.CENTER);
    btnNuevo.setIcon(Editar);
    btnNuevo.setText(Gt.underlineString("Nueva<br>Compra", 1));
    btnNuevo.setMnemonic('N');
    btnNuevo.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        btnNuevo_actionPerformed(e);
      }
    });
    jLabel6.setText("jLabel6");
    jLabel6.setBorder(BorderFactory.createLineBorder(SystemColor.windowText, 1));
    jButton8.setText(Gt.underlineString("Nota<br>Credito", 1));
    jButton8.setFont(new Font("Tahoma", 0, 13));
    jButton8.setMargin(new Insets(1, 1, 1, 1));
    jButton8.setIcon(NotaCredito);
    jButton8.setHorizontalTextPosition(SwingConstants.CENTER);
    jButton8.setVerticalTextPosition(SwingConstants.BOTTOM);
    jButton8.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton8_actionPerformed(e);
      }
    });
    jButton7.setText("Email");
    jButton7.setFont(new Font("Tahoma", 0, 13));
    jButton7.setIcon(email);
    jButton7.setHorizontalTextPosition(SwingConstants.CENTER);
    jButton7.setMargin(new Insets(1, 2, 1, 2));
    jButton7.setVerticalTextPosition(SwingConstants.BOTTOM);
    jButton7.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton7_actionPerformed(e);
      }
    });

    jButton6.setText("Recepcion");
    jButton6.setFont(new Font("Tahoma", 0, 13));
    jButton6.setMargin(new Insets(1, 2, 1, 2));
    jButton6.setIcon(Print);
    jButton6.setVerticalTextPosition(SwingConstants.BOTTOM);
    jButton6.setHorizontalTextPosition(SwingConstants.CENTER);
    jButton6.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton6_actionPerformed(e);
      }
    });
    jButton5.setText("Retaceo");
    jButton5.setFont(new Font("Tahoma", 0, 13));
    jButton5.setVerticalTextPosition(SwingConstants.BOTTOM);
    jButton5.setMargin(new Insets(2, 2, 2, 2));
    jButton5.setHorizontalTextPosition(SwingConstants.CENTER);
    jButton5.setIcon(Print);
    jButton5.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton5_actionPerformed(e);
      }
    });
    jButton4.setText("Vista");
    jButton4.setFont(new Font("Tahoma", 0, 13));
    jButton4.setVerticalTextPosition(SwingConstants.BOTTOM);
    jButton4.setMargin(new Insets(2, 2, 2, 2));
    jButton4.setHorizontalTextPosition(SwingConstants.CENTER);
    jButton4.setIcon(Print);
    jButton4.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton4_actionPerformed(e);
      }
    });
    nombreProveedor.setFont(new Font("Tahoma", 0, 13));
    nombreProveedor.addKeyListener(new KeyAdapter() {
      public void keyReleased(KeyEvent e) {
        Codigo_keyReleased(e);
      }
    });
    jLabel5.setFont(new Font("Tahoma", 0, 13));
    jLabel5.setText("Proveedor:");
    jButton1.setText(Gt.underlineString("Editar<br>Compra", 1));
    jButton1.setMnemonic('E');
    jButton3.setText(Gt.underlineString("Anular<br>Compra", 1));
    jButton3.setMnemonic('A');
    jButton2.setText("Buscar");
    jButton2.setMnemonic('B');
    jButton4.setText(Gt.underlineString("Vista<br>Previa", 1));
    jButton4.setMnemonic('V');
    jButton5.setText(Gt.underlineString("Vista<br>Retaceo", 10));
    jButton5.setMnemonic('R');
    jButton7.setText(Gt.underlineString("Email", 2));
    jButton7.setMnemonic('M');
    jButton6.setText(Gt.underlineString("Vista<br>Rec.Par.", 14));
    jButton6.setMnemonic('P');

    // Menu items map to integer codes for DocumentoCompraDevolucion: 1 return, 2 price adjustment,
    // 3 financial discount, 4 specific-amount discount and 5 gift card. The dialog's handling of
    // these codes is outside this class.
    ActionListener NCPorDevolucion = new ActionListener() {
      public void actionPerformed(ActionEvent actionEvent) {
        openNotaCredito(1);
      }
    };
    notaCreditoPorDevolucion.addActionListener(NCPorDevolucion);
    notaCreditoPorDevolucion.setFont(new Font("Tahoma", 0, 13));
    menuNotaCredito.add(notaCreditoPorDevolucion);
    menuNotaCredito.add(notaCreditoPorDescuentoEspecifico);

    ActionListener NcPorAjuste = new ActionListener() {
      public void actionPerformed(ActionEvent actionEvent) {
        openNotaCredito(2);
      }
    };
    notaCreditoPorAjustePrecio.addActionListener(NcPorAjuste);
    notaCreditoPorAjustePrecio.setFont(new Font("Tahoma", 0, 13));
    menuNotaCredito.add(notaCreditoPorAjustePrecio);

    ActionListener NCPorDescuento = new ActionListener() {
      public void actionPerformed(ActionEvent actionEvent) {
        openNotaCredito(3);
      }
    };
    notaCreditoPoDescuentoFinanciero.addActionListener(NCPorDescuento);
    notaCreditoPoDescuentoFinanciero.setFont(new Font("Tahoma", 0, 13));

    notaCreditoPorDevolucionSinDocumento.setFont(new Font("Tahoma", 0, 13));
    notaCreditoPorAjustePrecioSinDocumento.setFont(new Font("Tahoma", 0, 13));
    notaCreditoPoDescuentoFinancieroSinDocumento.setFont(new Font("Tahoma", 0, 13));

    menuNotaCredito.add(notaCreditoPoDescuentoFinanciero);

    ActionListener NCPorGiftcard = new ActionListener() {
      public void actionPerformed(ActionEvent actionEvent) {
        openNotaCredito(5);
      }
    };
    notaCreditoPorGiftcard.addActionListener(NCPorGiftcard);
    notaCreditoPorGiftcard.setFont(new Font("Tahoma", 0, 13));
    // The gift-card item is added to the menu only when that module is enabled, though its
    // listener is attached either way.
    if (FrameMain.permisoModulos.isModuloGiftcardsporNC()) {
      menuNotaCredito.add(notaCreditoPorGiftcard);
    }

    notaCreditoPorDescuentoEspecifico.setIcon(notaCreditoMenu);
    notaCreditoPorDescuentoEspecifico.setFont(new Font("Tahoma", 0, 13));
    notaCreditoPorDescuentoEspecifico.addActionListener((ActionEvent e) -> openNotaCredito(4));
    // The separator divides the items that need a selected purchase from the "sin documento" items
    // below it, which pass a null operation id.
    menuNotaCredito.addSeparator();
    menuNotaCredito.add(notaCreditoPorDevolucionSinDocumento);
    menuNotaCredito.add(notaCreditoPorAjustePrecioSinDocumento);
    menuNotaCredito.add(notaCreditoPoDescuentoFinancieroSinDocumento);
    MenuDTE.add(EnviarDTE);
    MenuDTE.add(ErroresDTE);
    MenuDTE.add(ClienteDTE);
    MenuDTE.add(RegenerarDTE);
    notaCreditoPorDevolucionSinDocumento.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent actionEvent) {
        openNotaCreditoSinDocumento(1);
      }
    });
    notaCreditoPorAjustePrecioSinDocumento.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent actionEvent) {
        openNotaCreditoSinDocumento(2);
      }
    });
    // This item passes code 4, the same code as the specific-amount discount item, but through
    // openNotaCreditoSinDocumento.
    notaCreditoPoDescuentoFinancieroSinDocumento.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent actionEvent) {
        openNotaCreditoSinDocumento(4);
      }
    });

    // The items are added before the listener is attached, so filling the combo triggers no
    // reload. In LoadTable, index 1 filters ESTADO 'A' and index 2 filters 'N'.
    comboEstado.addItem("Todas");
    comboEstado.addItem("Activas");
    comboEstado.addItem("Anuladas");
    comboEstado.setSelectedIndex(0);
    comboEstado.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        comboEstado_actionPerformed(e);
      }
    });
    jTabbedPane1.setFont(new Font("Tahoma", 0, 13));
  }

  /**
   * Rebuilds the grid from the current filter values. Fixed predicates are concatenated into the
   * SQL and the three free-text filters are bound as parameters. The user's sort is preserved
   * across the model reset.
   */
  public void LoadTable() {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try {
      List<String> parametros = new ArrayList<>();
      // NUM_DOCUMENTO is the document number of the linked purchase order (ID_ORDEN_COMPRA),
      // fetched through a subquery and shown as "No.Orden". FACTURA_PROVEEDOR is prefixed with the
      // type's acronym. ESTADO maps A, C and P to words and any other letter to ANULADA.
      sql = "SELECT IFNULL(a.ID_CIERRE_CAJA,'') AS ID_CIERRE_CAJA," +
          "IFNULL(a.ICV_SERIE,'') AS ICV_SERIE,a.id_sucursal, suc.nombre_sucursal, IFNULL(a.ID_ORDEN_COMPRA,'') AS ID_ORDEN_COMPRA, a.ID_TIPO_OPERACION,a.ID_PROVEEDOR," +
          "        a.ID_OPERACION,a.FECHA_OPERACION as fecha_operacion,ifnull(a.fecha_iva,'') fecha_iva, ifnull(a.fecha_contable,'') fecha_contable," +
          "       b.NOMBRE_TIPO_OPERACION,a.CARGAR_INVENTARIO, fpago.nombre_forma_pago," +
          "        c.NOMBRE_PROVEEDOR,a.total_con_iva, a.total_cif," +
          "       IFNULL((SELECT x.NUM_DOCUMENTO FROM far_operaciones x WHERE x.ID_OPERACION = a.ID_ORDEN_COMPRA),'') AS NUM_DOCUMENTO," +
          "       CONCAT(b.SIGLAS,' ',a.FACTURA_PROVEEDOR) AS FACTURA_PROVEEDOR," +
          "       CASE a.ESTADO WHEN 'A' THEN 'ACTIVA' WHEN 'C' THEN 'COMPLETADA' WHEN 'P' THEN 'PENDIENTE' ELSE 'ANULADA' END AS ESTADOFAC  ";

      // SELLO_RECIBIDOS is 'NA' when the operation has no far_operaciones_dte row and 'NO' when
      // the row's seal is null. Otherwise it is the stored seal value, which the grid's icon and
      // the seal filter both read.
      if (ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL())
        sql += ", IFNULL( (SELECT IFNULL(SELLO_RECIBIDO,'NO') FROM far_operaciones_dte dte WHERE ID_OPERACION = a.ID_OPERACION), 'NA')as SELLO_RECIBIDOS ";
      else
        sql += ", '' as SELLO_RECIBIDOS ";

      // When no branch is chosen, the branch condition becomes a.ID_SUCURSAL = a.id_sucursal,
      // which every row satisfies. Rows are kept only for tipo_operaciones marked 'C' for reports
      // and with estado other than 'X', which excludes soft-deleted documents. Without option 345
      // the user sees only rows they entered themselves.
      sql+= " FROM far_operaciones a, far_tipo_operaciones b, far_proveedores c, far_formas_pago fpago, far_sucursales suc " +
          " WHERE a.ID_SUCURSAL = " + ((nombreSucursal.getSelectedIndex() > 0) ? ((beansSucursales) nombreSucursal.getSelectedItem()).getId() : "a.id_sucursal") +
          " AND a.ID_TIPO_OPERACION = b.ID_TIPO_OPERACION " +
          "AND a.ID_PROVEEDOR = c.ID_PROVEEDOR and a.id_sucursal = suc.id_sucursal " +
          "AND b.mostrar_reportes = 'C' and a.id_forma_pago = fpago.id_forma_pago " +
          (s.ValidarOpcion("345", IdUsuario, conn, false, false) ? "" : "and a.id_usuario = '" + IdUsuario + "' ") +
          (tipoDocumento.getSelectedIndex() == 0 ? "" : "and a.id_tipo_operacion = " + ((beansTipoDocumentos) tipoDocumento.getSelectedItem()).getIdTipoDocumento() + " ") +
          "and a.estado <> 'X' " +
          "AND a." + ((beansGenericoString) filtrarFechaPor.getSelectedItem()).getId() + " >= '" + calendarPanel.getText() + "' " +
          "AND a." + ((beansGenericoString) filtrarFechaPor.getSelectedItem()).getId() + " <= '" + calendarPanel2.getText() + "' " +
          (idTipoProveedor.getSelectedIndex() > 0 ? "and c.id_tipo_proveedor = " + ((beansTipoProveedores) idTipoProveedor.getSelectedItem()).getId() + " " : "");
      // Each text filter becomes a LIKE on the upper-cased input wrapped in wildcards. Example:
      // typing "ab" in No. Orden adds "and a.NUM_DOCUMENTO LIKE ?" bound to "%AB%". This matches
      // the purchase's own NUM_DOCUMENTO, not the linked order number shown in the grid.
      if (NoOrden.getText().length() > 0) {
        sql += "and a.NUM_DOCUMENTO LIKE ? ";
        parametros.add("%" + NoOrden.getText().toUpperCase() + "%");
      }
      if (NoDoc.getText().length() > 0) {
        sql += "and a.FACTURA_PROVEEDOR LIKE ? ";
        parametros.add("%" + NoDoc.getText().toUpperCase() + "%");
      }
      if (nombreProveedor.getText().length() > 0) {
        sql += "and c.NOMBRE_PROVEEDOR LIKE ? ";
        parametros.add("%" + nombreProveedor.getText().toUpperCase() + "%");
      }
      // Example: selecting "Anuladas" (index 2) appends " and a.ESTADO='N' GROUP BY
      // a.ID_OPERACION". The GROUP BY is added only when a status filter is chosen.
      if (comboEstado.getSelectedIndex() > 0) {
        sql += " and a.ESTADO='" + ((comboEstado.getSelectedIndex() == 1) ? 'A' : 'N') + "' GROUP BY a.ID_OPERACION ";
      }
      // The seal-filter HAVING clauses refer to the SELLO_RECIBIDOS alias from the select list and
      // are added only when electronic invoicing is on.
      if (ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL()) {
        if (cbSoloErrores.getSelectedIndex() == 1) {
          sql += " HAVING SELLO_RECIBIDOS = 'No' ";
        } else if (cbSoloErrores.getSelectedIndex() == 2) {
          sql += " HAVING SELLO_RECIBIDOS = 'NA' ";
        }
        if (cbSoloErrores.getSelectedIndex() == 3) {
          sql += "  HAVING SELLO_RECIBIDOS NOT IN ('No','NA')  ";
        }
      }
      sql += "order by a.fecha_operacion DESC ";
      System.out.println(sql);
      // Placeholders are bound in the order they were appended: order number, supplier invoice,
      // then supplier name. This matches the order of the parametros list.
      stmt = conn.prepareStatement(sql);
      for (int i = 0; i < parametros.size(); i++) {
        stmt.setString(i + 1, parametros.get(i));
      }
      rs = stmt.executeQuery();
      // The current sort keys are saved before setModel below. With auto-create enabled, setModel
      // installs a fresh sorter and would otherwise drop the user's sort.
      TableRowSorter<TableModel> sorter = (TableRowSorter<TableModel>) jTable1.getRowSorter();
      List<? extends RowSorter.SortKey> sortKeys = sorter.getSortKeys();

      // The list is cleared only after the query has succeeded, so an SQL error leaves the
      // previous rows in place.
      columns.clear();
      while (rs.next()) {
        beanCompraAdministrador bean = new beanCompraAdministrador();
        bean.setFechaOperacion(rs.getDate("fecha_operacion"));
        bean.setNoDocumento(rs.getString("NUM_DOCUMENTO"));
        bean.setFacturaProveedor(rs.getString("factura_proveedor"));
        bean.setEstado(rs.getString("ESTADOFAC"));
        bean.setNombreTipoOperacion(rs.getString("NOMBRE_TIPO_OPERACION"));
        bean.setNombreProveedor(rs.getString("NOMBRE_PROVEEDOR"));
        bean.setIdOperacion(rs.getLong("ID_OPERACION"));
        bean.setIdTipoOperacion(rs.getString("ID_TIPO_OPERACION"));
        bean.setIdProveedor(rs.getString("ID_proveedor"));
        bean.setTotalConIva(rs.getDouble("total_con_iva"));
        bean.setTotalCif(rs.getDouble("total_cif"));
        bean.setTipoCargaInventario(rs.getInt("CARGAR_INVENTARIO"));
        bean.setIdOrdenCompra(rs.getString("ID_ORDEN_COMPRA"));
        bean.setNombreFormaPago(rs.getString("nombre_forma_pago"));
        bean.setIdSucursal(rs.getString("id_sucursal"));
        bean.setNombreSucursal(rs.getString("nombre_sucursal"));
        bean.setSerie(rs.getString("ICV_SERIE"));
        bean.setIdCierreCaja(rs.getString("ID_CIERRE_CAJA"));
        bean.setFechaIva(rs.getDate("fecha_iva"));
        bean.setFechaContable(rs.getDate("fecha_contable"));
        bean.setSelloRecibido(rs.getString("SELLO_RECIBIDOS"));
        columns.add(bean);
      }
      DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
      renderer.setHorizontalAlignment(SwingConstants.LEFT);
      rs.close();
      stmt.close();
      // Setting the model rebuilds the table's column model, so the widths and renderers that
      // follow must be reapplied after every load. Columns are looked up by header name.
      jTable1.setModel(dataModel);
      jTable1.getColumn(jTable1.getColumnName(0)).setPreferredWidth(75);
      jTable1.getColumn(jTable1.getColumnName(1)).setPreferredWidth(75);
      jTable1.getColumn(jTable1.getColumnName(2)).setPreferredWidth(75);
      jTable1.getColumn(jTable1.getColumnName(3)).setPreferredWidth(75);
      jTable1.getColumn(jTable1.getColumnName(4)).setPreferredWidth(130);
      jTable1.getColumn(jTable1.getColumnName(5)).setPreferredWidth(100);
      jTable1.getColumn(jTable1.getColumnName(6)).setPreferredWidth(275);
      jTable1.getColumn(jTable1.getColumnName(7)).setPreferredWidth(100);
      jTable1.getColumn(jTable1.getColumnName(8)).setPreferredWidth(75);
      jTable1.getColumn(jTable1.getColumnName(9)).setPreferredWidth(75);
      jTable1.getColumn(jTable1.getColumnName(10)).setPreferredWidth(65);
      jTable1.getColumn(jTable1.getColumnName(11)).setPreferredWidth(75);
      jTable1.getColumn(jTable1.getColumnName(12)).setPreferredWidth(45);
      jTable1.getColumn(jTable1.getColumnName(13)).setPreferredWidth(45);
      jTable1.getColumn(jTable1.getColumnName(14)).setPreferredWidth(100);
      jTable1.getColumn(jTable1.getColumnName(14)).setCellRenderer(renderer);
      // Currency renderers are applied to both totals and DateFormatRenderer to the three date
      // columns, whatever class getColumnClass reports for them.
      jTable1.getColumn(jTable1.getColumnName(8)).setCellRenderer(NumberRenderer.getCurrencyRenderer());
      jTable1.getColumn(jTable1.getColumnName(9)).setCellRenderer(NumberRenderer.getCurrencyRenderer());
      jTable1.getColumn(jTable1.getColumnName(0)).setCellRenderer(new DateFormatRenderer());
      jTable1.getColumn(jTable1.getColumnName(1)).setCellRenderer(new DateFormatRenderer());
      jTable1.getColumn(jTable1.getColumnName(2)).setCellRenderer(new DateFormatRenderer());
      jTable1.setRowHeight(20);
      jTable1.setFont(new Font("Tahoma", 0, 13));
      // The selection is cleared after the reload. The instance fields still hold the last
      // selected row, so handlers that test IdTipoOperacion instead of getSelectedRow keep acting
      // on it.
      jTable1.clearSelection();
      sorter = (TableRowSorter<TableModel>) jTable1.getRowSorter();
      sorter.setSortKeys(sortKeys);
    } catch (SQLException e) {
      System.out.println(e);
    } finally {
      try {
        if (rs != null)
          rs.close();
      } catch (SQLException e) {
        System.out.println(e);
      }
      try {
        if (stmt != null)
          stmt.close();
      } catch (SQLException e) {
        System.out.println(e);
      }
    }
  }

  /**
   * The four adapters only forward menu events to the private DTE handlers of the outer frame and
   * hold no other state.
   */
  final class DocumentoCompras_EnviarDTE_actionAdapter implements ActionListener {
    private DocumentoCompraAdministrador adaptee;

    DocumentoCompras_EnviarDTE_actionAdapter(DocumentoCompraAdministrador adaptee) {
      this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
      adaptee.EnviarDTE_actionPerformed(e);
    }
  }

  final class DocumentoCompras_ErroresDTE_actionAdapter implements ActionListener {
    private DocumentoCompraAdministrador adaptee;

    DocumentoCompras_ErroresDTE_actionAdapter(DocumentoCompraAdministrador adaptee) {
      this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
      adaptee.ErroresDTE_actionPerformed(e);
    }
  }

  final class DocumentoCompras_ClienteDTE_actionAdapter implements ActionListener {
    private DocumentoCompraAdministrador adaptee;

    DocumentoCompras_ClienteDTE_actionAdapter(DocumentoCompraAdministrador adaptee) {
      this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
      adaptee.ProveedorDTE_actionPerformed(e);
    }
  }

  final class DocumentoCompras_Regenerar_DTE_actionAdapter implements ActionListener {
    private DocumentoCompraAdministrador adaptee;

    DocumentoCompras_Regenerar_DTE_actionAdapter(DocumentoCompraAdministrador adaptee) {
      this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
      adaptee.RegenerarDTE_actionPerformed(e);
    }
  }

  /**
   * Refuses to search with an empty start or end date. Otherwise it reloads using the current
   * filters.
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
   * The checks run in order: permission 2, a selection, a locked date, a closed petty cash box,
   * and an annulled status. For types 202 and 47 with electronic invoicing, an existing reception
   * seal also blocks editing. Type 10 is refused with a message telling the user to delete and
   * recreate the document.
   */
  private void jButton1_actionPerformed(ActionEvent e) {
    if (!s.ValidarOpcion("2", IdUsuario, conn, true, false))
      return;
    if (IdTipoOperacion.length() == 0) {
      Ap.GetMessage("Debe de Seleccionar un elemento de la lista !", 3, "Mensaje");
      return;
    }
    if (Gt.esFechaBloqueada(conn, Gt.ConvertirFecha(FechaOperacion, "dd/MM/yyyy", "yyyy/MM/dd")))
      return;
    if (Gt.esCajaChicaCerradaCompras(conn, IdOperacion)) {
      Ap.GetMessage("La caja chica esta cerrada, no se puede editar este documento.", 1, "");
      return;

    }
    if (IdEstado.equals("ANULADA")) {
      Ap.GetMessage("La Orden de Compra esta Anulada !", 3, "Mensaje");
      return;
    }
    if (!s.ValidarOpcion("2", IdUsuario, conn, true, false))
      return;

    if (ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL() && ("202".equals(IdTipoOperacion) || "47".equals(IdTipoOperacion))) {
      System.out.println(IdTipoOperacion);
      if (dt.tieneSelloRecibidoOperacion(conn, IdOperacion)) {
        Ap.GetMessage("Este Documento ya cuenta con sello de recepcion de el ministerio de hacienda, no puede ser editado", 1, "Mensaje sistema");
        return;
      }
    }
    if (IdTipoOperacion.equals("10")) {
      Ap.GetMessage("No es posible editar una nota de credito. elminela y vuelvala a crear.", 1, "");
      return;
    }

    // Opens DocumentoCompraNuevo in edit mode (true) with the selected operation id. The grid is
    // reloaded once setVisible returns.
    DocumentoCompraNuevo cf = new DocumentoCompraNuevo(this, "", true, conn, IdSucursal, IdUsuario, NombreSucursal, true, IdOperacion, granContribuyente, null);
    cf.setVisible(true);
    LoadTable();
  }

  /**
   * Before asking for confirmation, annulment requires permission 3, a selection, an open petty
   * cash box, a non-annulled status, no recorded receptions and an unlocked date.
   */
  private void jButton3_actionPerformed(ActionEvent e) {
    if (!s.ValidarOpcion("3", IdUsuario, conn, true, false))
      return;
    if (IdTipoOperacion.length() == 0) {
      Ap.GetMessage("Debe de Seleccionar un elemento de la lista !", 3, "Mensaje");
      return;
    }
    if (Gt.esCajaChicaCerradaCompras(conn, IdOperacion)) {
      Ap.GetMessage("La caja chica esta cerrada, no se puede anular este documento.", 1, "");
      return;
    }
    if (IdEstado.equals("ANULADA")) {
      Ap.GetMessage("La Orden de Compra esta Anulada !", 3, "Mensaje");
      return;
    }
    if (Gt.compraTieneRecepciones(conn, IdOperacion)) {
      Ap.GetMessage("La compra ya tiene unidades recibidas, no se puede anular. Para proceder a la anulacion debe de anular las recepciones.", 1, "");
      return;
    }
    if (Gt.esFechaBloqueada(conn, Gt.ConvertirFecha(FechaOperacion, "dd/MM/yyyy", "yyyy/MM/dd")))
      return;

    if (!s.ValidarOpcion("3", IdUsuario, conn, true, false))
      return;

    boolean generado = false;
    if (Ap.GetMessage("Esta Seguro que desea anular esta orden de compra ?", 4, "Pregunta")) {
      // With electronic invoicing on, this path runs for every operation type. An operation
      // without a received seal needs a second confirmation and permission 917, and is then
      // annulled locally only, with no DTE sent.
      if (ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL()) {
        if (!DTETools.tieneSelloRecibidoOperacion(conn, IdOperacion)) {
          if (Ap.GetMessage("Esta operacion no tiene sello de recibido. Desea Anularla?", 4, "Confirmacion")) {
            if (!s.ValidarOpcion("917", IdUsuario, conn, true, false))
              return;
            Anular();
            return;
          } else {
            return;
          }
        }
        // The password dialog writes the authorising user into idUsuario, and the comment dialog
        // fills CampoComentario. Both values are passed to the annulment DTE generator.
        JTextField idUsuario = new JTextField();
        SalidaFacturaContrasena sfc = new SalidaFacturaContrasena(this, "", true, idUsuario);
        sfc.setVisible(true);
        JTextArea CampoComentario = new JTextArea();
        SalidasComentarioAnulacion r = new SalidasComentarioAnulacion(this, "", true, conn, IdOperacion, CampoComentario);
        r.setVisible(true);

        generado = DTETools.generarAnulacionSujetoExcluidoDTE(conn, IdOperacion, idUsuario.getText(), CampoComentario.getText());
        if (!generado) {
          Ap.getMensajeError("Error en la generacion de Anulacion de Documento Tributario Electronico");
          return;
        }
        // If sending the annulment fails, the error is shown and the method returns before Anular,
        // so the local document stays active. Only an accepted annulment reaches the local Anular
        // call.
        try {
          DTETools.anularDTE(conn, IdOperacion);
          PrintSalidaQR();
          Ap.GetMessage("Anulacion de DTE aceptada por ministerio de hacienda", 3, "Informacion");
        } catch (Exception ex) {
          MesajeErrorDTE mensaje = new MesajeErrorDTE(ex.toString());
          mensaje.setVisible(true);
          ex.printStackTrace();
          return;
        }
        if (generado) {
          Anular();
          verRepresentacionGrafica();
        }
      }

      // Without electronic invoicing, a confirmed annulment goes straight to the local stored
      // procedure.
      if (!ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL()) {

        Anular();
      }


    } else {
      return;
    }

  }

  /**
   * Needs a row still selected in jTable1, because the history entry and the linked-order lookup
   * read columns through getSelectedRow. The grid is reloaded only when a linked order exists.
   */
  private void Anular() {
    try {
      // The bank transaction is removed first. Then VENTAS_ANULAR_DOCUMENTO runs with the
      // operation id, an empty string, 0 and the main frame's user, and the purchase's warranty
      // serial rows are deleted.
      Gt.eliminarTransaccionBancariaCompra(conn, IdOperacion); //elimina la transaccion bancaria si existe para esta compra.
      CallableStatement cs = conn.prepareCall("{call VENTAS_ANULAR_DOCUMENTO(?,?,?,?)}");
      cs.setInt(1, Integer.parseInt(IdOperacion));
      cs.setString(2, "");
      cs.setInt(3, 0);
      cs.setString(4, FrameMain.idUsuario);
      cs.execute();
      cs.close();
      Statement stmt=conn.createStatement();
      String query= "DELETE FROM far_operaciones_garantias_compras WHERE ID_OPERACION="+IdOperacion;
      stmt.executeUpdate(query);
      System.out.println("borrando seriales: "+query);
      stmt.close();
    } catch (Exception e) {
      Ap.GetMessage(e.toString(), 1, "");
      e.printStackTrace();
    }
    // Costs are recalculated after annulment even if the procedure call above failed, since that
    // exception is only reported.
    Gt.recalcularCostos(conn, IdOperacion, true);
    Historial h = new Historial(conn, "Anulacion de Orden de Compra", columns.get(jTable1.convertRowIndexToModel(jTable1.getSelectedRow())).getFacturaProveedor(), columns.get(jTable1.convertRowIndexToModel(jTable1.getSelectedRow())).getNombreProveedor(), "0", IdUsuario);
    h.start();
    beanCompraAdministrador bean = columns.get(jTable1.convertRowIndexToModel(jTable1.getSelectedRow()));
    try {
      // When the purchase came from a purchase order, that order is set back to RECIBIDA='No',
      // which lets it be received again.
      if (GeneralTools.isNullOrEmpty(bean.getIdOrdenCompra())) {
        System.out.println("no hay orden de compra");
      } else {
        System.out.println("habilitando orden de compra");
        Statement stmt = conn.createStatement();
        String sql = "UPDATE far_operaciones SET RECIBIDA='No' WHERE ID_OPERACION=" + bean.getIdOrdenCompra() + "";
        stmt.executeUpdate(sql);
        System.out.println(sql);
        stmt.close();
        LoadTable();
      }
    } catch (SQLException e) {
    }
  }

  /**
   * Requires permission 20, a selected row and reprinting not set to "No". For types 202 and 47
   * with electronic invoicing and an existing DTE record, the DTE graphic is shown. Otherwise the
   * standard purchase form is printed.
   */
  private void jButton4_actionPerformed(ActionEvent e) {
    if (!s.ValidarOpcion("20", IdUsuario, conn, true, false))
      return;
    if (jTable1.getSelectedRow() < 0) {
      Ap.GetMessage("Debe de Seleccionar un elemento de la lista !", 1, "Mensaje");
      return;
    }
    if (permitirReimpresion().equals("No")) {
      Ap.GetMessage("No esta permitido reimprimir este documento.", 1, "Mensaje");
      return;
    }
    if (DTETools.existeOperacionDTE(conn, IdOperacion, "1") && ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL() && ("202".equals(IdTipoOperacion) || "47".equals(IdTipoOperacion))) {
      verRepresentacionGrafica();
    } else {
      PrintForm(IdOperacion, IdTipoOperacion);
    }
  }

  /**
   * The print setup comes from Gt.loadTipoImpresionDocumento. With no stored report blob, it runs
   * the precompiled report name, or "documentoCompra" when that name is null. With a blob, it
   * previews that report instead.
   */
  public void PrintForm(String idOperacion, String idTipoOperacion) {
    try {
      System.out.println("Documentos de compra-\n" +

          "IdOperacion " + idOperacion +
          " idTipoOperacion " + idTipoOperacion);

      Map<String, Object> map = new HashMap<String, Object>();
      map.put("IdOperacion", idOperacion);
      ReportManager rm = new ReportManager();
      beansTipoDocumentos beanPrint = Gt.loadTipoImpresionDocumento(conn, idTipoOperacion);
      if (beanPrint.getJasperBlob() == null)
        rm.ExecuteReport(beanPrint.getJasperPreCompilado() == null ? "documentoCompra" : beanPrint.getJasperPreCompilado(), "Vista", map, conn, 0, new Vector());
      else
        rm.imprimirImpresorSeleccionadoCustomVistaPrevia(beanPrint.getJasperBlob(), map, conn);
    } catch (Exception e) {
      System.out.println(e);
    }
  }

  /**
   * Returns the last permitir_reimpresion value read, or "" when no row matches or the query
   * fails. Callers block only on "No", so "" allows printing.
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

  /**
   * Only type "1" operations open the editor on a double click. All other checks are those of
   * jButton1_actionPerformed.
   */
  private void jTable1_mouseClicked(MouseEvent e) {
    if (e.getClickCount() == 2 && IdTipoOperacion.equals("1"))
      jButton1_actionPerformed(null);
  }

  private void Codigo_keyReleased(KeyEvent e) {
    LoadTable();
  }

  /**
   * Shows the retaceo report for the selected operation id. The report is launched even when no
   * row has been picked yet.
   */
  private void jButton5_actionPerformed(ActionEvent e) {
    try {
      Map map = new HashMap();
      map.put("IdOperacion", IdOperacion);
      ReportManager rm = new ReportManager();
      rm.ExecuteReport("OrdenCompraRetaceos", "Vista", map, conn, 0, new Vector());
    } catch (Exception e1) {
      System.out.println(e1);
    }
  }

  /**
   * Shows the partial-reception history report, passing this window's branch name along with the
   * operation id.
   */
  private void jButton6_actionPerformed(ActionEvent e) {
    try {
      Map map = new HashMap();
      map.put("NombreSucursal", this.NombreSucursal);
      map.put("IdOperacion", this.IdOperacion);
      ReportManager rm = new ReportManager();
      rm.ExecuteReport("ordenCompraRecepcionHistorial", "Vista", map, conn, 0, new Vector());
    } catch (Exception e1) {
      System.out.println(e1);
    }
  }

  private void jButton7_actionPerformed(ActionEvent e) {
    envioEmailProveedor ee = new envioEmailProveedor(this, "", true, IdOperacion);
    ee.setVisible(true);

  }

  /**
   * Requires permission 129 and a selected row. After confirmation it hard-deletes the document
   * and reloads the grid.
   */
  private void jButton10_actionPerformed(ActionEvent e) {
    if (s.ValidarOpcion("129", FrameMain.idUsuario, conn, true, false)) {
      if (jTable1.getSelectedRow() < 0) {
        Ap.GetMessage("Debe de seleccionar un registro.", 1, "");
        return;
      }
      if (Ap.GetMessage("Esta seguro de eliminar esta recepcion de envio ?", 4, "")) {
        Eliminar();
        LoadTable();
      }
    }

  }

  /**
   * Unlike Anular, costs are recalculated before VENTAS_ELIMINAR_DOCUMENTO runs. The history entry
   * still reads the selected row, so a row must remain selected.
   */
  private void Eliminar() {
    Gt.recalcularCostos(conn, IdOperacion, true);
    try {
      CallableStatement cs = conn.prepareCall("{call VENTAS_ELIMINAR_DOCUMENTO(?)}");
      cs.setInt(1, Integer.parseInt(IdOperacion));
      cs.execute();
      cs.close();
    } catch (Exception e) {
      Ap.GetMessage(e.toString(), 1, "");
      e.printStackTrace();
    }
    Historial h = new Historial(conn, "Eliminacion de Venta", columns.get(jTable1.convertRowIndexToModel(jTable1.getSelectedRow())).getFacturaProveedor(), columns.get(jTable1.convertRowIndexToModel(jTable1.getSelectedRow())).getNombreProveedor(), "0", IdUsuario);
    h.start();
  }

  /**
   * Opens the credit-note menu near the button's right edge, 10 pixels in and half its height
   * down.
   */
  private void jButton8_actionPerformed(ActionEvent e) {
    Component c = (Component) e.getSource();
    System.out.println(c.getY());
    System.out.println(c.getX() - 10);
    menuNotaCredito.show(c, c.getWidth() - 10, c.getHeight() / 2);
  }

  /**
   * Credit notes tied to a document need a selected row and pass IdOperacion together with the
   * menu's type code. Edit mode is false.
   */
  private void openNotaCredito(int tipoNotaCredito) {
    String idVenta = "";
    if (jTable1.getSelectedRow() < 0) {
      Ap.GetMessage("Debe de seleccionar un registro.", 1, "");
      return;
    }
    DocumentoCompraDevolucion o = new DocumentoCompraDevolucion(this, "", true, conn, IdSucursal, IdUsuario, NombreSucursal,
        false, IdOperacion, granContribuyente, tipoNotaCredito);
    o.setVisible(true);
  }

  /**
   * Passes a null operation id, so no row needs to be selected.
   */
  private void openNotaCreditoSinDocumento(int tipoNotaCredito) {
    DocumentoCompraDevolucion o = new DocumentoCompraDevolucion(this, "", true, conn, IdSucursal, IdUsuario, NombreSucursal,
        false, null, granContribuyente, tipoNotaCredito);
    o.setVisible(true);
  }

  /**
   * Requires permission 1. When configuration 19 is on and Gt.ObtenerCierre_Aaperturado reports
   * true for the branch, creation is refused until a new closing period is opened.
   */
  private void btnNuevo_actionPerformed(ActionEvent e) {
    if (!s.ValidarOpcion("1", IdUsuario, conn, true, false))
      return;
    if (Gt.validarConfiguracion(conn, "19") && Gt.ObtenerCierre_Aaperturado(conn, IdSucursal)) {
      Ap.getMensajeError("La fecha del cierre aperturado no es valida, debe aperturar un nuevo cierre. ");
      return;
    }

    DocumentoCompraNuevo ocn = new DocumentoCompraNuevo(this, "", true, conn, IdSucursal, IdUsuario, "", false, "", granContribuyente, null);
    ocn.setVisible(true);
  }

  /**
   * Requires permission 239, a selection, an open petty cash box and an unlocked date before
   * confirming. It does not check annulment status or receptions.
   */
  private void btnEliminar_actionPerformed(ActionEvent e) { // Desactivar el documento.
    if (!s.ValidarOpcion("239", IdUsuario, conn, true, false))
      return;
    if (IdTipoOperacion.length() == 0) {
      Ap.GetMessage("Debe de Seleccionar un elemento de la lista !", 3, "Mensaje");
      return;
    }
    if (Gt.esCajaChicaCerradaCompras(conn, IdOperacion)) {
      Ap.GetMessage("La caja chica esta cerrada, no se puede anular este documento.", 1, "");
      return;
    }
    if (Gt.esFechaBloqueada(conn, Gt.ConvertirFecha(FechaOperacion, "dd/MM/yyyy", "yyyy/MM/dd")))
      return;
    if (Ap.GetMessage("Esta Seguro que desea eliminar esta documento?", 4, "Pregunta")) {
      eliminarDocumento();
    }
  }

  /**
   * This is a soft delete. ESTADO becomes 'X', which LoadTable always excludes, and a marker with
   * the current timestamp and the user id is appended to comentarios. The bank transaction is
   * removed before the update.
   */
  private void eliminarDocumento() {
    String sql = "";
    sql = "update far_operaciones set estado = 'X', comentarios = concat(comentarios, ' ***** DOCUMENTO ELIMINADO ***** ',CURRENT_TIMESTAMP, ' ', ?) " +
        "where id_operacion = ?";
    PreparedStatement stmt = null;
    try {
      Gt.eliminarTransaccionBancariaCompra(conn, IdOperacion); //elimina la transaccion bancaria si existe para esta compra.
      stmt = conn.prepareStatement(sql);
      stmt.setString(1, IdUsuario);
      stmt.setString(2, IdOperacion);
      stmt.executeUpdate();
      LoadTable();
    } catch (Exception e) {
      Ap.GetMessage(e.getMessage(), 1, "");
    } finally {
      if (stmt != null) {
        try {
          stmt.close();
        } catch (Exception e) {
          Ap.GetMessage(e.getMessage(), 1, "");
        }
      }
    }

  }

  private void tipoDocumento_actionPerformed(ActionEvent e) {
    if (bandLoadTable)
      LoadTable();
  }

  /**
   * Serials can be assigned only to a non-annulled purchase whose CARGAR_INVENTARIO is 1. Other
   * values are sent to the partial-reception screen instead.
   */
  private void jButton11_actionPerformed(ActionEvent e) {
    if (jTable1.getSelectedRow() < 0) {
      Ap.GetMessage("Debe de elegira un documento de compra.", 1, "");
      return;
    }
    if (IdEstado.equals("ANULADA")) {
      Ap.GetMessage("La Orden de Compra esta Anulada !", 3, "Mensaje");
      return;
    }

    beanCompraAdministrador bean = columns.get(jTable1.convertRowIndexToModel(jTable1.getSelectedRow()));
    if (bean.getTipoCargaInventario() != 1) {
      Ap.GetMessage("La compra esta configurada para recepciones parciales, para asignar los seriales debe de ingresar a la opcion de las recepciones parciales.", 1, "");
      return;
    }
    // With permission 23 and the warranty module on, VENTAS_INGRESAR_GARANTIAS_COMPRAS runs before
    // the dispatch screen opens. If it fails, the screen is not opened.
    if (FrameMain.s.ValidarOpcion("23", IdUsuario, conn, true, false)) {
      try {
        if (FrameMain.permisoModulos.isModuloGarantias()) {
          CallableStatement cs1 = conn.prepareCall("{call VENTAS_INGRESAR_GARANTIAS_COMPRAS(?)}");
          cs1.setString(1, bean.getIdOperacion().toString());
          cs1.execute();
          cs1.close();
        }
      } catch (Exception e1) {
        Ap.GetMessage(e1.toString(), 1, "");
        return;
      }
      new despachosComprasPantalla(this, conn, bean.getIdOperacion().toString()).setVisible(true);
    }
  }

  private void btnAjustarCuotas_actionPerformed(ActionEvent e) {
    if (jTable1.getSelectedRow() < 0) {
      Ap.GetMessage("Debe de elegira un documento de compra.", 1, "");
      return;
    }
    beanCompraAdministrador bean = columns.get(jTable1.convertRowIndexToModel(jTable1.getSelectedRow()));
    try {
      String resultado = "";
      // Reads the unpaid quotas. The loop leaves resultado holding NO_CUOTA from the last row, and
      // it stays "" when no unpaid quota exists, which triggers the message.
      String sql = "select a.ID_OPERACION_CUOTA,a.ID_OPERACION,a.NO_CUOTA,a.MONTO_CUOTA," +
          "a.FECHA_VENCIMIENTO,a.PAGADA,a.FECHA_PAGO_CREDITO,a.FECHA_INGRESO, a.FECHA_MOD " +
          "from far_operaciones_cuotas a where a.ID_OPERACION = " + bean.getIdOperacion() +
          " and   a.PAGADA = 'N' order by 1 DESC limit 3000";
      Statement stmt = conn.createStatement();
      ResultSet rs = stmt.executeQuery(sql);
      while (rs.next()) {
        resultado = rs.getString("NO_CUOTA");
      }
      rs.close();
      stmt.close();
      if (!resultado.equals("")) {
        AjusteCuotasPagar aj = new AjusteCuotasPagar(conn, IdUsuario, IdSucursal, bean.getIdOperacion().toString());
        aj.setVisible(true);
      } else {
        Ap.GetMessage("No existen cuotas generadas para esta compra.", 1, "");
        return;
      }
    } catch (SQLException ae) {
      System.out.println(ae);
    }
  }

  /**
   * Reuses the creation dialog with edit mode false and an empty id. The selected operation id
   * goes in the last argument as the source to copy.
   */
  private void btnDuplicar_actionPerformed(ActionEvent e) {
    if (!s.ValidarOpcion("1", IdUsuario, conn, true, false))
      return;
    if (jTable1.getSelectedRow() < 0) {
      Ap.GetMessage("Debe de Seleccionar un elemento de la lista !", 3, "Mensaje");
      return;
    }

    DocumentoCompraNuevo ocn = new DocumentoCompraNuevo(this, "", true, conn, IdSucursal, IdUsuario, "", false, "", granContribuyente, IdOperacion);
    ocn.setVisible(true);
  }

  private void comboEstado_actionPerformed(ActionEvent e) {
    if (bandLoadTable) {
      LoadTable();
    }
  }

  private void filtrarFechaPor_actionPerformed(ActionEvent e) {
    if (bandLoadTable) {
      LoadTable();
    }
  }

  private void nombreSucursal_actionPerformed(ActionEvent e) {
    if (bandLoadTable)
      LoadTable();
  }

  /**
   * Toggles only create, edit, annul, assign serials, adjust quotas and delete. All other buttons
   * keep their state.
   */
  private void setEnableBotones(boolean band) {
    btnNuevo.setEnabled(band);
    jButton1.setEnabled(band);
    jButton3.setEnabled(band);
    btnAsignarSeriales.setEnabled(band);
    btnAjustarCuotas.setEnabled(band);
    btnEliminar.setEnabled(band);
  }

  /**
   * Returns OBSERVACIONES from the most recent send attempt by FECHA_ENVIO. It returns "" when
   * there is none or the query fails, and a failure is also shown to the user.
   */
  private String error() {
    try {

      String sql = "SELECT OBSERVACIONES FROM `far_operaciones_dte_envios_hacienda` WHERE ID_OPERACION = ? ORDER BY FECHA_ENVIO DESC LIMIT 1 ";
      PreparedStatement stmt = conn.prepareStatement(sql);
      stmt.setString(1, IdOperacion);
      ResultSet rs = stmt.executeQuery();
      String observaciones = rs.next() ? rs.getString("OBSERVACIONES") : "";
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
   * Acts only for types 202 and 47 with electronic invoicing, and does nothing otherwise. An
   * annulled document resends its annulment unless an annulment seal already exists. Any other
   * document is generated and sent unless a seal already exists on either check.
   */
  private void EnviarDTE_actionPerformed(ActionEvent e) {
    if (jTable1.getSelectedRow() < 0) {
      Ap.GetMessage("Debe de Seleccionar un elemento de la lista !", 3, "Mensaje");
      return;
    }
    boolean generado;
    if (ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL() && ("202".equals(IdTipoOperacion) || "47".equals(IdTipoOperacion))) {
      if ("ANULADA".equals(IdEstado)) {
        if (dt.tieneSelloAnulacionOperacion(conn, IdOperacion, "1")) {
          Ap.getMensajeError("Esta operacion ya esta anulada y tiene sello de recibido, no puede reenviarse al ministerio de hacienda");
          return;
        }
        JTextArea CampoComentario = new JTextArea();
        SalidasComentarioAnulacion r = new SalidasComentarioAnulacion(this, "", true, conn, IdOperacion, CampoComentario);
        r.setVisible(true);

        // Unlike the annul button, this resend uses this window's IdUsuario instead of a
        // password-confirmed user.
        generado = DTETools.generarAnulacionSujetoExcluidoDTE(conn, IdOperacion, IdUsuario, CampoComentario.getText());
        if (!generado) {
          Ap.getMensajeError("Error en la generacion de Documento Tributario Electronico");
          return;
        }
        try {
          DTETools.anularDTE(conn, IdOperacion);
          Ap.GetMessage("DTE aceptado por ministerio de hacienda", 3, "Informacion");
        } catch (Exception ex) {
          MesajeErrorDTE mensaje = new MesajeErrorDTE(ex.toString());
          mensaje.setVisible(true);
          ex.printStackTrace();
        }
      } else {
        if (DTETools.tieneSelloRecibidoOperacionesCierre(conn, IdOperacion)) {
          Ap.getMensajeError("Esta operacion ya tiene sello de recibido, no puede reenviarse al ministerio de hacienda");
          return;
        }
        if (dt.tieneSelloRecibidoOperacion(conn, IdOperacion)) {
          Ap.getMensajeError("Esta operacion ya tiene sello de recibido, no puede reenviarse al ministerio de hacienda");
          return;
        }
        generado = DTETools.generarDTE(conn, IdOperacion);
        if (!generado) {
          Ap.getMensajeError("Error en la generacion de Documento Tributario Electronico");
          return;
        }
        try {
          DTETools.enviarDTE(conn, IdOperacion);
          Ap.GetMessage("DTE aceptado por ministerio de hacienda", 3, "Informacion");
        } catch (Exception ex) {
          MesajeErrorDTE mensaje = new MesajeErrorDTE(ex.toString());
          mensaje.setVisible(true);
          ex.printStackTrace();
        }
      }
      // The grid reloads after any attempt that gets this far, including one where sending failed,
      // so the seal icons reflect the stored state.
      LoadTable();
    }
  }

  /**
   * For types 202 and 47 with electronic invoicing, shows the latest stored send observation in a
   * dialog titled with the operation id.
   */
  private void ErroresDTE_actionPerformed(ActionEvent e) {
    System.out.println("Tipo Doc:" + IdTipoOperacion);
    if (ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL() && ("202".equals(IdTipoOperacion) || "47".equals(IdTipoOperacion))) {
      if (jTable1.getSelectedRow() < 0) {
        Ap.GetMessage("Debe de Seleccionar un elemento de la lista !", 3, "Mensaje");
        return;
      }
      MesajeErrorDTE mensaje = new MesajeErrorDTE(error());
      mensaje.setTitle("Mesaje de Error DTE : " + this.IdOperacion);
      mensaje.setVisible(true);
    }
  }

  /**
   * After confirmation, a sealed document fills columnsDTE and opens the supplier DTE list. Then
   * DTETools.reenviarCliente is called with "1" once that list's setVisible returns.
   */
  private void ProveedorDTE_actionPerformed(ActionEvent e) {
    if (ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL() && ("202".equals(IdTipoOperacion) || "47".equals(IdTipoOperacion))) {
      if (jTable1.getSelectedRow() < 0) {
        Ap.GetMessage("Debe de Seleccionar un elemento de la lista !", 3, "Mensaje");
        return;
      }
      if (!Ap.GetMessage("Deseea reenviar el DTE al proveedor de este documento?", 4, "Confirmacion")) {
        return;
      } else if (dt.tieneSelloRecibidoOperacion(conn, IdOperacion)) {
        dt.llenarArregloDTE(conn, columnsDTE, IdOperacion);
        ListaProveedorDTE dte = new ListaProveedorDTE(conn, columns.get(jTable1.convertRowIndexToModel(jTable1.getSelectedRow())).getIdProveedor(),
            columns.get(jTable1.convertRowIndexToModel(jTable1.getSelectedRow())).getNombreProveedor(), columnsDTE, IdOperacion);
        dte.setVisible(true);
        DTETools.reenviarCliente(conn, IdOperacion, "1");
      } else {
        Ap.GetMessage("La operacion no tiene sello de recibido", 1, "Mensaje sistema");
      }
    } else {
      Ap.GetMessage("No Aplica DTE", 1, "Mensaje sistema");
    }
  }

  /**
   * Applies the same reprint rule as Vista Previa. The graphic is regenerated only when a DTE
   * record with "1" exists, and otherwise nothing is shown.
   */
  private void RegenerarDTE_actionPerformed(ActionEvent e) {
    if (ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL() && ("202".equals(IdTipoOperacion) || "47".equals(IdTipoOperacion))) {
      if (jTable1.getSelectedRow() < 0) {
        Ap.GetMessage("Debe de Seleccionar un elemento de la lista !", 1, "Mensaje");
        return;
      }
      if (permitirReimpresion().equals("No")) {
        Ap.GetMessage("No esta permitido reimprimir este documento.", 1, "Mensaje");
        return;
      }
      if (DTETools.existeOperacionDTE(conn, IdOperacion, "1") && ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL()) {
        verRepresentacionGrafica();
      }
    } else {
      Ap.GetMessage("No Aplica DTE", 1, "Mensaje sistema");
    }
  }

  /**
   * Places the DTE menu relative to the pressed button, at x equal to the button's height and y =
   * 0.
   */
  private void DTE_mousePressed(MouseEvent e) {
    MenuDTE.show((JButton) e.getSource(), ((JButton) e.getSource()).getBounds().height, 0);
  }

  private void btnEnvioDte_actionPerformed(ActionEvent e) {

  }

  /**
   * Used after an accepted annulment. For types other than 202 and 47 it shows "No Aplica DTE"
   * instead of printing.
   */
  private void PrintSalidaQR() {
    if (ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL() && ("202".equals(IdTipoOperacion) || "47".equals(IdTipoOperacion))) {
      try {
        verRepresentacionGrafica();
      } catch (Exception e) {
        System.out.println(e);
      }

    } else {
      Ap.GetMessage("No Aplica DTE", 1, "Mensaje sistema");
    }
  }

  /**
   * The report name and its background both come from DTETools for the current operation type. The
   * parameter key here is "idOperacion", while PrintForm uses "IdOperacion".
   */
  private void verRepresentacionGrafica() {
    ReportManager rp = new ReportManager();
    Map<String, Object> map = new HashMap<>();
    map.put("idOperacion", this.IdOperacion);
    map.put("Fondo", dt.getBackGround(conn, IdTipoOperacion));
    rp.ExecuteReport(DTETools.getDocumentoDte(conn, IdTipoOperacion), "Vista", map, conn, 0, new Vector());
  }
}

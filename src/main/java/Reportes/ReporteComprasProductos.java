/*
 * Shows a window where the user picks filters for a report of purchases by product, then turns
 * those filters into parameters and runs the report through ReportManager. The constructor calls
 * jbInit to lay out the components first, then fills the branch, family, supplier-type and
 * cost-center choices from the given connection. The generate button checks the input and builds a
 * map that holds mostly ready-made SQL condition fragments, with an empty string meaning the
 * filter is off. It then runs the report on either the main application connection or a separate
 * branch connection. The two small buttons open product lookup dialogs that fill the code or name
 * field.
 */
package Reportes;

import Beans.beansGenericoString;
import Beans.beansSucursales;

import Farmacias.FrameMain;
import Farmacias.LogIn;

import Listas.ListaProductos;

import Tools.ApplicationMessages;
import Tools.Combos;
import Tools.ConnectionTools;
import Tools.ConstantesSistema;
import Tools.GeneralTools;
import Tools.ReportManager;
import Tools.ReportesListasSeleccion;

import calendar2.gnu.gui.datepicker.JPanelDatePicker;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import oracle.jdeveloper.layout.PaneLayout;
import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class ReporteComprasProductos extends JFrame {
  /**
   * Both pickers use the pattern yyyy/MM/dd, so their text sorts in date order as plain strings;
   * the generate handler relies on this when it compares start and end with compareTo.
   */
  private JPanelDatePicker calendarPanel = new JPanelDatePicker("yyyy/MM/dd");
  private JPanelDatePicker calendarPanel2 = new JPanelDatePicker("yyyy/MM/dd");
  private JPanel jPanel1 = new JPanel();
  private XYLayout xYLayout1 = new XYLayout();
  private JLabel jLabel1 = new JLabel();
  private JLabel jLabel2 = new JLabel();
  private JButton jButton1 = new JButton();
  /**
   * Connection passed to the constructor; it fills the combos and lists and is handed to the
   * product lookups, but the report itself may run on a different connection.
   */
  Connection conn = null;
  private JLabel jLabel5 = new JLabel();
  private String IdSucursal = "";
  private String NombreSucursal = "";
  private GeneralTools Gt = new GeneralTools();
  private JTextField nombreProducto = new JTextField();
  private JLabel jLabel6 = new JLabel();
  private JTextField idProducto = new JTextField();
  private JLabel jLabel7 = new JLabel();
  private JButton jButton2 = new JButton();
  private JButton jButton3 = new JButton();
  private JLabel jLabel12 = new JLabel();
  private JComboBox formatoSalida = new JComboBox();
  private JLabel jLabel8 = new JLabel();
  private JComboBox buscarPor = new JComboBox();
  private Label label1 = new Label();
  private JComboBox comboIVA = new JComboBox();
  private JComboBox nombreSucursal = new JComboBox();
  private JLabel jLabel3 = new JLabel();
  private JTabbedPane jTabbedPane1 = new JTabbedPane();
  private JTabbedPane jTabbedPane2 = new JTabbedPane();
  private ReportesListasSeleccion listrep = new ReportesListasSeleccion();
  private PaneLayout paneLayout1 = new PaneLayout();
  private JScrollPane jScrollPane2 = new JScrollPane();
  /**
   * The selections in this list and in listTipoProveedor become IN clauses; an empty selection
   * means no filter on that column.
   */
  private JList<ReportesListasSeleccion.gridListaSeleccion> listFamilias =
    new JList<ReportesListasSeleccion.gridListaSeleccion>();
  private JPanel jPanel2 = new JPanel();
  private JLabel jLabel4 = new JLabel();
  private JComboBox comboCentrosCostos = new JComboBox();

  private JList<ReportesListasSeleccion.gridListaSeleccion> listTipoProveedor =
    new JList<ReportesListasSeleccion.gridListaSeleccion>();

  /**
   * jbInit must run before the combos are filled so the components exist and are placed; any
   * exception while loading is only printed, so the window can still open with empty choices.
   */
  public ReporteComprasProductos(Connection Conn, String IdSucursal,
                                 String NombreSucursal) {
    try {
      jbInit();
      this.setResizable(false);
      this.IdSucursal = IdSucursal;
      this.NombreSucursal = NombreSucursal;
      conn = Conn;
      // The combo's first item is a placeholder, "- Todas -" on a centralized base and "-
      // Seleccione -" otherwise; the generate handler treats index 0 as no specific branch.
      Gt.loadSucursales(conn, nombreSucursal,
                        ConstantesSistema.getES_BASE_CENTRALIZADA() ?
                        "- Todas -" : "- Seleccione -");
      // A new bean is built here, so the selection only takes effect if the combo holds an item it
      // matches; otherwise the placeholder stays selected.
      nombreSucursal.setSelectedItem(new beansSucursales(IdSucursal, NombreSucursal, ""));

      // A user without permission option "128" cannot change the branch and reports only on the
      // preselected one.
      if (!FrameMain.s.ValidarOpcion("128", FrameMain.idUsuario,conn, false, false)) {
        nombreSucursal.setEnabled(false);
      }
      listrep.getFamilias(conn, listFamilias, "");
      listrep.getTiposProveedores(conn, listTipoProveedor, "");
      Gt.centerFrame(this);
      this.setIconImage(GeneralTools.iconoWifin);
      GeneralTools.setRendererFormatosSalidasReportes(formatoSalida);
      // The handler maps these by index, 0 to FECHA_OPERACION and 1 to FECHA_CONTABLE, so this
      // order must match it.
      buscarPor.addItem("Fecha de Documento");
      buscarPor.addItem("Fecha Contable");
      // The handler reads this combo by index too, so the order of Si and No decides which conIva
      // value is sent.
      comboIVA.addItem("Si");
      comboIVA.addItem("No");
      comboIVA.setSelectedIndex(0);
      comboCentrosCostos.setEnabled(ConstantesSistema.getUTILIZAR_CENTROS_COSTOS());
      if (ConstantesSistema.getUTILIZAR_CENTROS_COSTOS()) {
        Combos.getCentrosCostos(conn, "", comboCentrosCostos, "Todos");
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Builds the fixed-position layout: filters on the first tabbed pane, families and supplier
   * types on a second one, a logo panel on the left and the generate button along the bottom.
   */
  private void jbInit() throws Exception {
    this.getContentPane().setLayout(xYLayout1);
    this.setTitle("Reporte de Compras por Productos");
    this.addKeyListener(new KeyAdapter() {
      public void keyReleased(KeyEvent e) {
        this_keyReleased(e);
      }
    });
    jPanel1.setLayout(xYLayout1);
    jPanel1.setBorder(BorderFactory.createEtchedBorder(1));
    this.setSize(545, 526);
    xYLayout1.setWidth(545);
    xYLayout1.setHeight(534);
    Icon splashIcon = (Icon) LogIn.getImagenes().get(3);
    jLabel1.setText("Fecha Inicio:");
    jLabel1.setFont(new java.awt.Font("Tahoma", 0, 13));
    jLabel2.setText("Fecha Fin:");
    jLabel2.setFont(new java.awt.Font("Tahoma", 0, 13));
    jButton1.setText("Generar Reporte");
    jButton1.setFont(new java.awt.Font("Tahoma", 0, 13));
    jButton1.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton1_actionPerformed(e);
      }
    });

    jLabel5.setIcon(splashIcon);
    jLabel5.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    jLabel6.setText("Producto:");
    jLabel6.setFont(new java.awt.Font("Tahoma", 0, 13));
    idProducto.setFont(new java.awt.Font("Tahoma", 0, 13));
    jLabel7.setText("Codigo:");
    jLabel7.setFont(new java.awt.Font("Tahoma", 0, 13));
    jButton2.setText("jButton2");
    jButton2.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton2_actionPerformed(e);
      }
    });
    jButton3.setText("jButton2");
    jButton3.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton3_actionPerformed(e);
      }
    });
    jLabel12.setText("Formato:");
    jLabel12.setFont(new java.awt.Font("Tahoma", 0, 13));
    jLabel8.setText("Buscar por:");
    jLabel8.setFont(new java.awt.Font("Tahoma", 0, 13));
    label1.setText("Con Iva:");
    label1.setFont(new java.awt.Font("Tahoma", 0, 13));
    comboIVA.setFont(new java.awt.Font("Tahoma", 0, 13));
    calendarPanel.setTextFont(new Font("Tahoma", Font.PLAIN, 13));
    calendarPanel.setLabelPreferedSize(new Dimension(0, 0));
    calendarPanel.setToolTipText("Formato (yyyy/mm/dd)");
    // Users cannot type the dates, so the text is either empty or in the picker's yyyy/MM/dd
    // pattern, which the validation depends on.
    calendarPanel.setTextFieldEditable(false);
    calendarPanel2.setTextFont(new Font("Tahoma", Font.PLAIN, 13));
    calendarPanel2.setLabelPreferedSize(new Dimension(0, 0));
    calendarPanel2.setToolTipText("Formato (yyyy/mm/dd)");
    calendarPanel2.setTextFieldEditable(false);
    jPanel1.add(comboCentrosCostos, new XYConstraints(143, 183, 145, 20));
    jPanel1.add(jLabel4, new XYConstraints(8, 188, 110, 15));
    jPanel1.add(jLabel3, new XYConstraints(8, 63, 60, 15));
    jPanel1.add(nombreSucursal, new XYConstraints(143, 58, 240, 20));
    jPanel1.add(comboIVA, new XYConstraints(143, 158, 65, 20));
    jPanel1.add(label1, new XYConstraints(8, 163, 110, 15));
    jPanel1.add(buscarPor, new XYConstraints(143, 83, 165, 20));
    jPanel1.add(jLabel8, new XYConstraints(8, 88, 85, 15));
    jPanel1.add(formatoSalida, new XYConstraints(143, 208, 145, 20));
    jPanel1.add(jLabel12, new XYConstraints(8, 213, 75, 15));
    jPanel1.add(jButton3, new XYConstraints(363, 133, 20, 20));
    jPanel1.add(jButton2, new XYConstraints(288, 108, 20, 20));
    jPanel1.add(jLabel7, new XYConstraints(8, 113, 85, 15));
    jPanel1.add(idProducto, new XYConstraints(143, 108, 145, 20));
    jPanel1.add(jLabel6, new XYConstraints(8, 138, 85, 15));
    jPanel1.add(nombreProducto, new XYConstraints(143, 133, 220, 20));
    jPanel1.add(jLabel1, new XYConstraints(8, 13, 75, 15));
    jPanel1.add(calendarPanel, new XYConstraints(143, 8, 110, 20));
    jPanel1.add(calendarPanel2, new XYConstraints(143, 33, 110, 20));
    jPanel1.add(jLabel2, new XYConstraints(8, 38, 60, 15));
    jPanel2.add(jLabel5, null);
    getContentPane().add(jPanel2, new XYConstraints(5, 5, 115, 490));
    jScrollPane2.getViewport().add(listFamilias, null);
    jTabbedPane2.addTab("Familias", jScrollPane2);
    jTabbedPane2.addTab("Tipo de Proveedor", listTipoProveedor);
    getContentPane().add(jTabbedPane2, new XYConstraints(125, 280, 405, 180));
    jTabbedPane1.addTab("Filtros de Búsqueda", jPanel1);
    getContentPane().add(jTabbedPane1, new XYConstraints(125, 5, 405, 270));
    getContentPane().add(jButton1, new XYConstraints(125, 465, 405, 30));
    jLabel3.setText("Sucursal:");
    jLabel3.setFont(new java.awt.Font("Tahoma", 0, 13));
    jTabbedPane1.setFont(new java.awt.Font("Tahoma", 0, 13));
    jTabbedPane2.setFont(new java.awt.Font("Tahoma", 0, 13));
    jScrollPane2.setPreferredSize(new Dimension(2, 50));
    jScrollPane2.setHorizontalScrollBarPolicy(31);
    jScrollPane2.setVerticalScrollBarPolicy(22);
    jPanel2.setBorder(BorderFactory.createLineBorder(SystemColor.windowText, 1));
    jPanel2.setBackground(SystemColor.window);
    jLabel4.setText("Centro de Costo:");
    jLabel4.setFont(new java.awt.Font("Tahoma", 0, 13));
    comboCentrosCostos.setFont(new java.awt.Font("Tahoma", 0, 13));
    // Starts disabled; the constructor enables it only when cost centers are in use.
    comboCentrosCostos.setEnabled(false);
  }

  /**
   * Reloads the family list with the same empty filter the constructor uses.
   */
  private void loadFamilias() {
    listrep.getFamilias(conn, listFamilias, "");
  }

  /**
   * Runs the checks in order and stops at the first failure with a message, then fills the
   * parameter map, chooses a connection and runs the report.
   */
  private void jButton1_actionPerformed(ActionEvent e) {
    try {
      ApplicationMessages Ap = new ApplicationMessages();
      //Valida datos
      if (nombreSucursal.getSelectedIndex() == 0 &&
          !ConstantesSistema.getES_BASE_CENTRALIZADA()) {
        Ap.GetMessage("Debe de seleccionar una sucursal.",
                      1, "");
        return;
      }
      if (calendarPanel.getText().length() == 0) {
        Ap.GetMessage("Debe de seleccionar la fecha de inicio.",
                      1, "");
        return;
      }
      if (calendarPanel2.getText().length() == 0) {
        Ap.GetMessage("Debe de seleccionar la fecha de fin.",
                      1, "");
        return;
      }
      // A plain string comparison works because of the fixed pattern: the year comes first, so a
      // start in December of one year compared with an end in January of the next is still
      // smaller.
      if (calendarPanel.getText().compareTo(calendarPanel2.getText()) > 0) {
        Ap.GetMessage("La fecha de inicio no puede ser mayor a la fecha de fin.",
                      1, "");
        return;
      }

      // Obtiene Parametros del Reporte
      Map<String, Object> map = new HashMap<String, Object>();
      // These raw dates are overwritten below with SQL fragments; only RangoFecha keeps the raw
      // text, as start, hyphen, end.
      map.put("FechaInicio", calendarPanel.getText());
      map.put("FechaFin", calendarPanel2.getText());
      map.put("RangoFecha",
              calendarPanel.getText() + "-" + calendarPanel2.getText());
      // With a real branch chosen, the value becomes "And a.ID_SUCURSAL=" followed by its id; with
      // the placeholder it is empty, so no branch condition applies.
      map.put("IdSucursal",
              ((nombreSucursal.getSelectedIndex() > 0) ? "And a.ID_SUCURSAL=" +
               ((beansSucursales)nombreSucursal.getSelectedItem()).getId() :
               ""));
      // Label for the report; with the placeholder selected it is the placeholder text.
      map.put("NombreSucursal", nombreSucursal.getSelectedItem().toString());

      // Both sides are uppercased, so the match ignores case; typing o'neil gives "AND
      // ucase(c.DESCRIPCION) LIKE '%O''NEIL%' ".
      if (nombreProducto.getText().length() > 0) {
        // Barras invertidas y comillas duplicadas para que el texto no rompa el filtro SQL
        map.put("nombreProducto",
                "AND ucase(c.DESCRIPCION) LIKE '%" +
                nombreProducto.getText().toUpperCase().replace("\\", "\\\\").replace("'", "''") + "%' ");
      } else {
        map.put("nombreProducto", "");
      }

      // Both bounds are inclusive and compare the chosen date column against the quoted picker
      // text.
      if (buscarPor.getSelectedIndex() == 0) {
        map.put("FechaInicio",
                "AND a.FECHA_OPERACION >= '" + calendarPanel.getText() +
                "' ");
        map.put("FechaFin",
                "AND a.FECHA_OPERACION <= '" + calendarPanel2.getText() +
                "' ");
      } else {
        map.put("FechaInicio",
                "AND a.FECHA_CONTABLE >= '" + calendarPanel.getText() +
                "' ");
        map.put("FechaFin",
                "AND a.FECHA_CONTABLE <= '" + calendarPanel2.getText() +
                "' ");
      }
      // Index 0 sends the literal 0 and any other index sends the column expression c.IVA, which
      // the report places into its own calculation.
      map.put("conIva", (comboIVA.getSelectedIndex() == 0) ? "0" : "c.IVA");

      // The typed text is resolved to a product id, by code or UPC according to the message; a
      // null result shows an error and stops without running the report.
      if (idProducto.getText().length() > 0) {
       String codigoProducto = this.Gt.getProductosPorCodigos(conn, idProducto.getText());
        if (codigoProducto == null) {
          FrameMain.Ap.getMensajeError("El codigo/upc del Producto no Existe");
          return;
      }
        map.put("idProducto", " AND b.id_producto = '" + codigoProducto + "' ");
    } else {
        map.put("idProducto", "");
    }

      // Agregar la Familias de los Productos Seleccionados
      String familiasSelected = listrep.getSelectedValues(listFamilias);

      // Agregar Tipo de Proveedor seleccionados
      String tipoProveedorSelected =
        listrep.getSelectedValues(listTipoProveedor);

      // Whatever getSelectedValues returns is placed inside the parentheses as is, so it must
      // already be a comma-separated list of ids.
      map.put("idFamilia",
              ((familiasSelected.length() > 0) ? "and b.id_producto_familia in (" +
               familiasSelected + ") " : ""));
      // Same pattern as the family filter, applied to e.id_tipo_proveedor.
      map.put("idTipoProveedor",
              ((tipoProveedorSelected.length() > 0) ? "and e.id_tipo_proveedor in (" +
               tipoProveedorSelected + ") " : ""));

      // Agregar Centro de Costo
      if (ConstantesSistema.getUTILIZAR_CENTROS_COSTOS()) {
        // When cost centers are not in use, the idCentroCosto key is never added to the map.
        if (comboCentrosCostos.getSelectedIndex() == 0) {
          map.put("idCentroCosto", "");
        } else {
          comboCentrosCostos.getSelectedItem();
          // The id is appended without quotes, followed by a trailing space so the next fragment
          // stays separate.
          map.put("idCentroCosto",
                  " and c.ID_CENTRO_COSTO=" +
                  ((beansGenericoString)comboCentrosCostos.getSelectedItem()).getId() +
                  " ");
        }
      }

      // This local variable hides the field conn, so the report runs on the connection chosen
      // below, not the one used to load the form.
      Connection conn = null;
      Boolean bandDesconectar = false;

      // The || stops early, so on a centralized base the selected item is never cast and the main
      // connection is used; otherwise the main connection is reused only when it already points to
      // the selected branch.
      if (ConstantesSistema.getES_BASE_CENTRALIZADA() ||
          ConnectionTools.esConexionIgual(FrameMain.conn, FrameMain.IdSucursal,
                                          ((beansSucursales)nombreSucursal.getSelectedItem()).
                                          getId())) {
        conn = FrameMain.conn;
      } else {
        // A new connection opened from the branch's connection data; the flag records that this
        // method owns it and must close it.
        conn =
            LogIn.getcon(((beansSucursales)nombreSucursal.getSelectedItem()).getConexion());
        bandDesconectar = true;
      }

      // The finally block closes only a connection this method opened, even when the report fails;
      // the shared main connection stays open.
      ReportManager rm = new ReportManager();
      try {
        rm.ExecuteReport("ReporteComprasProductos",
                         formatoSalida.getSelectedItem().toString(), map, conn,
                         0, new Vector());
      } finally {
        if (bandDesconectar) {
          conn.close();
        }
      }
    } catch (Exception e1) {
      // Any failure, from the product lookup, the connection or the report, ends here and is shown
      // with its message.
      System.out.println(e1);
      FrameMain.Ap.getMensajeError("Error al generar el reporte: " + e1.getMessage());
    }
  }

  private void this_keyReleased(KeyEvent e) {
  }

  /**
   * Opens the product list with the modal flag set and a new Frame as parent; idProducto is the
   * only real field passed, and the other text fields are new and discarded afterwards.
   */
  private void jButton2_actionPerformed(ActionEvent e) {
    ListaProductos lp =
      new ListaProductos(new Frame(), "", true, conn, idProducto,
                         new JTextField(), new JTextField(),
                         new JTextField());
    lp.setVisible(true);
  }

  /**
   * Same lookup as the code button, except that nombreProducto is passed in the second field
   * position and idProducto is not passed.
   */
  private void jButton3_actionPerformed(ActionEvent e) {
    ListaProductos lp =
      new ListaProductos(new Frame(), "", true, conn,
                         new JTextField(), nombreProducto,
                         new JTextField(),
                         new JTextField());
    lp.setVisible(true);
  }
}

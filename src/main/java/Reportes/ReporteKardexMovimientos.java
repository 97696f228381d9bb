/*
 * Swing window for the kardex movement report. It collects a date range, product code or name
 * words, active state, unit of measure, branch/warehouse, output format, lot and a serials flag.
 * Pressing the generate button turns those filters into a parameter map of SQL fragments and
 * display strings for ReportManager's "KardexFechaOSinCostos" report. Building the window loads
 * the branch combo according to permission option "128", lays out the widgets in jbInit, fills the
 * fixed combos, and then lets activarConsolidado swap the placeholder for a "- Todas -" entry. The
 * two small buttons open ListaProductos dialogs that write into the code or description field.
 */
package Reportes;

import Beans.beansSucursales;

import Farmacias.FrameMain;
import Farmacias.LogIn;

import Listas.ListaProductos;

import Tools.ApplicationMessages;
import Tools.ConnectionTools;
import Tools.ConstantesSistema;
import Tools.GeneralTools;
import Tools.ReportManager;

import calendar2.gnu.gui.datepicker.JPanelDatePicker;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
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
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

/**
 * Holds no report state apart from its widgets; the connection and branch id passed in are kept
 * for permission checks and product lookups.
 */
public class ReporteKardexMovimientos extends JFrame {
  private JPanel jPanel1 = new JPanel();
  /**
   * Both pickers use the zero-padded yyyy/MM/dd pattern, so comparing their text as strings gives
   * chronological order, which the start-after-end check relies on.
   */
  private JPanelDatePicker calendarPanel =new JPanelDatePicker("yyyy/MM/dd");
  private JPanelDatePicker calendarPanel2 =new JPanelDatePicker("yyyy/MM/dd");
  private XYLayout xYLayout1 = new XYLayout();
  private JButton jButton1 = new JButton();
  Connection conn = null;
  private JLabel jLabel5 = new JLabel();
  private String IdSucursal = "";
  private JLabel jLabel1 = new JLabel();
  private JLabel jLabel2 = new JLabel();
  private JComboBox estado = new JComboBox();
  private JLabel jLabel8 = new JLabel();
  private JButton jButton3 = new JButton();
  private JTextField nombreProducto = new JTextField();
  private JLabel jLabel7 = new JLabel();
  private JTextField idProducto = new JTextField();
  private JLabel jLabel6 = new JLabel();
  private JComboBox nombreSucursal = new JComboBox();
  private JLabel jLabel4 = new JLabel();
  private JComboBox estado1 = new JComboBox();
  private JComboBox nombreSucursal1;
  private JComboBox unidadMedida = new JComboBox();
  private JLabel jLabel9 = new JLabel();
  private Vector vecUnidadesMedidas = new Vector();
  private Vector vecUnidadesMedidasValores = new Vector();
  private Vector vecUnidadesMedidasOperadores = new Vector();
  private JLabel jLabel11 = new JLabel();
  private JComboBox formatoSalida = new JComboBox();
  private JLabel lblLote = new JLabel("Lote:");
  private JTextField lote = new JTextField();
  private JButton jButton4 = new JButton();
  private JCheckBox mostrarSeriales = new JCheckBox();
  private JLabel lblLote1 = new JLabel("Lote:");
  private ApplicationMessages Ap = new ApplicationMessages();
  private GeneralTools Gt = new GeneralTools();

  public ReporteKardexMovimientos(Connection conn, String IdSucursal) {
    try {

      // Users without option 128 see only the warehouses of the given branch, while users with it
      // see all warehouses; in both cases index 0 is a placeholder entry.
      if(!FrameMain.s.ValidarOpcion("128", FrameMain.idUsuario, conn,false,false))
        Gt.loadBodegasPorSucursal(conn, IdSucursal, nombreSucursal," - Seleccione -",true);
      else Gt.loadBodegasTodas(conn, nombreSucursal,"- Seleccione -",false);

      // Preselects the entry equal to a bean built from FrameMain.IdSucursal with empty name and
      // connection, so which entry matches depends on how beansSucursales compares.
      nombreSucursal.setSelectedItem(new beansSucursales(FrameMain.IdSucursal, "", ""));

      jbInit();
      setResizable(false);
      // These assignments must stay before activarConsolidado, which reads this.conn for its
      // permission check.
      this.IdSucursal = IdSucursal;
      this.conn = conn;
      Gt.centerFrame(this);
      setIconImage(GeneralTools.iconoWifin);

        // Item order matters: the report receives the selected index as unidadMedidaCantidad, 0
        // for the sale unit and 1 for the purchase unit.
        unidadMedida.addItem("Unidad Medida de Venta");
        unidadMedida.addItem("Unidad Medida de Compra");

        GeneralTools.setRendererFormatosSalidasReportes(formatoSalida);

        // Index order drives the activo filter: 0 gives 'A', 1 gives 'I', and 2 adds no filter.
        estado.addItem("Activos");
        estado.addItem("Inactivos");
        estado.addItem("Todos");

        // Without the guarantees module the checkbox is hidden but still read, so mostrarSeriales
        // is then sent as "No".
        if(!FrameMain.permisoModulos.isModuloGarantias()) mostrarSeriales.setVisible(false);

        activarConsolidado();

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Uses absolute XYLayout placement, where each XYConstraints is x, y, width, height in pixels.
   * The same layout object is set on both the content pane and the inner panel.
   */
  private void jbInit() throws Exception {
    getContentPane().setLayout(xYLayout1);
    setTitle("Reporte Kardex");
    jPanel1.setBorder(BorderFactory.createEtchedBorder(1));
    jPanel1.setLayout(xYLayout1);
    setSize(580, 354);
    xYLayout1.setWidth(580);
    xYLayout1.setHeight(354);
    // Image index 3 from LogIn's image list becomes the framed banner on the left side.
    Icon splashIcon = (Icon) LogIn.getImagenes().get(3);
    jButton1.setText("Generar Reporte");
    jButton1.setFont(new Font("Tahoma", 0, 13));
    jButton1.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          jButton1_actionPerformed(e);
        }
      });
    jLabel5.setIcon(splashIcon);
    jLabel5.setBorder(BorderFactory.createLineBorder(SystemColor.windowText, 1));
    jLabel1.setText("Fecha Inicio:");
    jLabel1.setFont(new Font("Tahoma", 0, 13));
    jLabel2.setText("Fecha Fin:");
    jLabel2.setFont(new Font("Tahoma", 0, 13));
    estado.setFont(new Font("Tahoma", 0, 13));
    jLabel8.setText("Productos:");
    jLabel8.setFont(new Font("Tahoma", 0, 13));
    jButton3.setText("jButton3");
    jButton3.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          jButton3_actionPerformed(e);
        }
      });
    nombreProducto.setFont(new Font("Tahoma", 0, 13));
    jLabel7.setText("Descripci\u00f3n:");
    jLabel7.setFont(new Font("Tahoma", 0, 13));
    idProducto.setFont(new Font("Tahoma", 0, 13));
    idProducto.addKeyListener(new KeyAdapter() {
        public void keyReleased(KeyEvent e) {
          idProducto_keyReleased(e);
        }
      });
    jLabel6.setText("Codigo:");
    jLabel6.setFont(new Font("Tahoma", 0, 13));
    nombreSucursal.setFont(new Font("Tahoma", 0, 13));
    jLabel4.setText("Sucursal/Bodega:");
    jLabel4.setFont(new Font("Tahoma", 0, 13));
    estado1.setFont(new Font("Tahoma", 0, 13));
    unidadMedida.setFont(new Font("Tahoma", 0, 13));
    jLabel9.setText("U. Medida:");
    jLabel9.setFont(new Font("Tahoma", 0, 13));
    jLabel11.setText("Formato:");
    jLabel11.setFont(new Font("Tahoma", 0, 13));
    jButton4.setText("jButton3");
    jButton4.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          jButton4_actionPerformed(e);
        }
      });
    mostrarSeriales.setFont(new Font("Tahoma", 0, 13));
    lblLote1.setFont(new Font("Tahoma", 0, 13));
    lblLote1.setText("Mostrar Seriales:");
    calendarPanel.setTextFont(new Font("Tahoma", 0, 13));
    calendarPanel.setLabelPreferedSize(new Dimension(0,0));
    calendarPanel.setFont(new Font("Arial", Font.PLAIN, 11));
    calendarPanel.setTextFieldEditable(false);
    calendarPanel2.setTextFont(new Font("Tahoma", 0, 13));
    calendarPanel2.setLabelPreferedSize(new Dimension(0,0));
    calendarPanel2.setFont(new Font("Arial", Font.PLAIN, 11));
    lblLote.setFont(new Font("Tahoma", 0, 13));
    lote.setFont(new Font("Tahoma", 0, 13));
    calendarPanel2.setTextFieldEditable(false);
    getContentPane().add(jPanel1, new XYConstraints(120, 5, 450, 280));
    getContentPane().add(jButton1, new XYConstraints(120, 290, 450, 30));
    getContentPane().add(jLabel5, new XYConstraints(10, 5, 105, 315));
    jPanel1.add(lblLote1, new XYConstraints(3, 228, 110, 20));
    jPanel1.add(mostrarSeriales, new XYConstraints(118, 228, 35, 20));
    jPanel1.add(jButton4, new XYConstraints(253, 53, 20, 20));
    jPanel1.add(formatoSalida, new XYConstraints(118, 178, 230, 20));
    jPanel1.add(jLabel11, new XYConstraints(3, 183, 75, 15));
    jPanel1.add(jLabel9, new XYConstraints(3, 133, 75, 15));
    jPanel1.add(unidadMedida, new XYConstraints(118, 128, 230, 20));
    jPanel1.add(jLabel4, new XYConstraints(3, 158, 120, 15));
    jPanel1.add(nombreSucursal, new XYConstraints(118, 153, 230, 20));
    jPanel1.add(jLabel6, new XYConstraints(3, 58, 90, 15));
    jPanel1.add(idProducto, new XYConstraints(118, 53, 130, 20));
    jPanel1.add(jLabel7, new XYConstraints(3, 83, 90, 15));
    jPanel1.add(nombreProducto, new XYConstraints(118, 78, 290, 20));
    jPanel1.add(jButton3, new XYConstraints(413, 78, 20, 20));
    jPanel1.add(jLabel8, new XYConstraints(3, 108, 90, 15));
    jPanel1.add(estado, new XYConstraints(118, 103, 105, 20));
    jPanel1.add(jLabel2, new XYConstraints(3, 33, 65, 15));
    jPanel1.add(jLabel1, new XYConstraints(3, 8, 75, 15));
    jPanel1.add(calendarPanel, new XYConstraints(118, 3, 110, 20));
    jPanel1.add(calendarPanel2, new XYConstraints(118, 28, 110, 20));
    jPanel1.add(lblLote, new XYConstraints(3, 203, 75, 20));
    jPanel1.add(lote, new XYConstraints(118, 203, 110, 20));

  }

    // Adds a "- Todas -" option when every listed branch shares the same connection
    private void activarConsolidado()
    {
        // With fewer than three items there is only the placeholder and at most one branch, so
        // there is nothing to consolidate.
        if(nombreSucursal.getItemCount()<3) return;

        if(!FrameMain.s.ValidarOpcion("128",FrameMain.idUsuario,conn,false,false)) return;

        boolean mismoServidor=true;
        // Starts at index 1 to skip the placeholder. For example, with items [placeholder, A on
        // c1, B on c1, C on c2], C differs, so no "- Todas -" entry is added.
        String conexion=((beansSucursales)nombreSucursal.getItemAt(1)).getConexion();
        for(int i=2;i<nombreSucursal.getItemCount();i++)
            if(!((beansSucursales)nombreSucursal.getItemAt(i)).getConexion().equals(conexion))
                mismoServidor=false;

        if(mismoServidor)
        {
            // The items are copied before removeAllItems because the loop rebuilds the list from
            // the copy. Starting that loop at 1 drops the old placeholder, so "- Todas -" with id
            // "0" takes index 0 instead.
            JComboBox copia=new JComboBox();
            Gt.copiarComboBox(copia, nombreSucursal);

            nombreSucursal.removeAllItems();


                nombreSucursal.addItem(new beansSucursales("0","- Todas -",conexion));
              for(int i=1;i<copia.getItemCount();i++)
                  nombreSucursal.addItem(copia.getItemAt(i));

        }

    }

    /**
     * Validates the inputs, builds the report parameters, picks the connection that serves the
     * selected branch, then runs the report. Any failed check shows a message and returns before a
     * connection is opened.
     */
    private void jButton1_actionPerformed(ActionEvent e) {
    ApplicationMessages Ap=new ApplicationMessages();



      if(calendarPanel.getText().length()==0) { Ap.GetMessage("Debe de seleccionar la fecha de inicio.",1,"");return;}
      if(calendarPanel2.getText().length()==0) {Ap.GetMessage("Debe de seleccionar la fecha de fin.",1,""); return;}
      if(calendarPanel.getText().compareTo(calendarPanel2.getText())>0) {Ap.GetMessage("La fecha de inicio no puede ser mayor a la fecha de fin.",1,"");return;}
        // Index 0 is rejected unless it holds the consolidated "- Todas -" entry added by
        // activarConsolidado.
        if(nombreSucursal.getSelectedIndex()==0 && !((beansSucursales)nombreSucursal.getSelectedItem()).getNombre().equals("- Todas -")) {Ap.GetMessage("Debe de seleccionar una sucursal.",1,"");return;}

      try {
          Map map = new HashMap();

          map.put("fechaInicio", "" + calendarPanel.getText() + "");
          map.put("fechaFin", "" + calendarPanel2.getText() + "");
          // RangoFecha is the display text for the period, while fechaInicio and fechaFin carry
          // the raw picker strings.
          map.put("RangoFecha", "" + calendarPanel.getText() + " - " + calendarPanel2.getText() + "");
          map.put("NS", nombreSucursal.getSelectedItem().toString());

          if(idProducto.getText().length()>0){
              // The typed code or UPC is resolved to a product id first; a null result stops the
              // report with an error.
              String codigoProducto=Gt.getProductosPorCodigos(this.conn,idProducto.getText());

              if(codigoProducto==null){
                  FrameMain.Ap.getMensajeError("El codigo/upc del Producto no Existe");
                  return;
              }

              map.put("idProducto", " AND f.id_producto = '"+codigoProducto+"' ");
          }else
              map.put("idProducto", "");

          if(nombreProducto.getText().length() > 0){
              String nombreProductoBusqueda = "";
              nombreProductoBusqueda = nombreProductoBusqueda + "and (";
              // Spaces are turned into commas and the text is split, so each word becomes its own
              // LIKE test joined by OR. For example, "ACETA 500" yields "and
              // (Ucase(f.nombre_producto) like '%ACETA%'  OR Ucase(f.nombre_producto) like '%500%'
              // ) ".
              String nombre[] = nombreProducto.getText().replace(' ',',').split(",");

              for(int i = 0; i < nombre.length ; i++){
                   if( i > 0)
						 nombreProductoBusqueda = nombreProductoBusqueda + " OR ";

					// Each word is upper-cased to match Ucase on the column, and its single quotes
					// are doubled so the word stays inside the string literal.
					nombreProductoBusqueda = nombreProductoBusqueda + "Ucase(f.nombre_producto) like '%"+nombre[i].toUpperCase().replace("'", "''")+"%' ";
				}
              nombreProductoBusqueda = nombreProductoBusqueda + ") ";

            map.put("nombreProducto", nombreProductoBusqueda);
          }
          else map.put("nombreProducto", "");

          if (estado.getSelectedIndex() == 0)
            map.put("activo", "AND f.activo = 'A' ");
          else if (estado.getSelectedIndex() == 1)
            map.put("activo", "AND f.activo = 'I' ");
          else map.put("activo", "");

          // The " - " prefix lets the report append the unit name directly after its title text.
          map.put("unidadMedida", " - " + unidadMedida.getSelectedItem().toString());
          map.put("unidadMedidaCantidad", unidadMedida.getSelectedIndex());

          if (lote.getText().equals(""))
          {
            map.put("lote", "");
            map.put("lotMostrar","Todos");
          }
          else
          {
              map.put("lote", " AND b.lote = '" + lote.getText().replace("'", "''") + "' ");
              map.put("lotMostrar", lote.getText());
          }

          // The consolidated entry removes the branch filter entirely; any other entry filters
          // b.ID_SUCURSAL by the bean's id, placed unquoted in the SQL.
          if(((beansSucursales)nombreSucursal.getSelectedItem()).getNombre().equals("- Todas -"))
              map.put("IdSucursal", "");
          else map.put("IdSucursal", " AND b.ID_SUCURSAL =" + ((beansSucursales)nombreSucursal.getSelectedItem()).getId() + " ");

          map.put("mostrarSeriales",mostrarSeriales.isSelected()?"Si":"No");

		//CONEXION
          Connection conn=null;
          // Records whether this method opened its own connection and therefore owns it and must
          // close it.
          Boolean bandDesconectar=false;
          // A separate connection is opened only when the database is not centralized and the
          // selected branch is not served by the main connection. Otherwise FrameMain.conn is
          // reused, and it must not be closed here.
          if(!ConstantesSistema.getES_BASE_CENTRALIZADA() && !ConnectionTools.esConexionIgual(FrameMain.conn, FrameMain.IdSucursal, ((beansSucursales)nombreSucursal.getSelectedItem()).getId()))
          {
              conn =LogIn.getcon( ((beansSucursales)nombreSucursal.getSelectedItem()).getConexion());
              bandDesconectar=true;
          }
          else conn=FrameMain.conn;

        ReportManager rm = new ReportManager();
        // The finally block closes only a connection opened above, even when the report fails, and
        // leaves the shared main connection open.
        try {
        rm.ExecuteReport("KardexFechaOSinCostos", formatoSalida.getSelectedItem().toString(), map, conn, 0, new Vector());
        } finally {
          if(bandDesconectar && conn != null)
              conn.close();
        }

      } catch (Exception e1) {
        // Failures from the lookup, the connection or the report are printed to the console and
        // shown to the user.
        System.out.println(e1);
        Ap.getMensajeError("Error al generar el reporte: " + e1.getMessage());
      }
  }

  private void jButton3_actionPerformed(ActionEvent e) {
    // The dialog fills nombreProducto through its description slot; the other slots are throwaway
    // fields whose values are discarded.
    ListaProductos a = new ListaProductos(new Frame(),"", true,conn,new JTextField(),nombreProducto,new JTextField(),new JTextField());
    a.setVisible(true);

  }

  private void idProducto_keyReleased(KeyEvent e) {

  }

  private void jButton4_actionPerformed(ActionEvent e) {
    // Same dialog, but the chosen product is written into the code field idProducto instead.
    ListaProductos a = new ListaProductos(new Frame(),"", true,conn,idProducto,new JTextField(),new JTextField(),new JTextField());
    a.setVisible(true);
  }

}

/*
 * Swing window that collects a date range, a branch, a grouping choice, profile, client type,
 * output format, VAT option, sales channel and warehouses, then runs one of several named reports
 * through ReportManager. The constructor fills the combos from the database, builds the layout in
 * jbInit and loads the warehouse list for the first selected branch. After that, each branch
 * change reloads the list. The generate button checks the inputs, builds a parameter map that
 * mixes plain values with ready-made SQL fragments, picks a connection and chooses the report by
 * the grouping combo's index.
 */
package Reportes;

import Beans.beansCanalVenta;
import Beans.beansGenericoString;
import Beans.beansSucursales;

import Farmacias.FrameMain;
import Farmacias.LogIn;

import Tools.ApplicationMessages;
import Tools.ConnectionTools;
import Tools.ConstantesSistema;
import Tools.GeneralTools;
import Tools.ReportManager;
import Tools.ReportesListasSeleccion;

import calendar2.gnu.gui.datepicker.JPanelDatePicker;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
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
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class ReporteVentasMes extends JFrame {
  private JPanelDatePicker calendarPanel = new JPanelDatePicker("yyyy/MM/dd");
  private JPanelDatePicker calendarPanel2 = new JPanelDatePicker("yyyy/MM/dd");
  private JComboBox iva = new JComboBox();
  private JLabel lblIva = new JLabel();
  private JPanel jPanel1 = new JPanel();
  private XYLayout xYLayout1 = new XYLayout();
  private JLabel jLabel1 = new JLabel();
  private JLabel jLabel2 = new JLabel();
  private JButton jButton1 = new JButton();
  private JPanel jPanel5 = new JPanel();
  private GridLayout gridLayout1 = new GridLayout();
  private JLabel jLabel5 = new JLabel();
  private JLabel jLabel3 = new JLabel();
  private JComboBox nombreSucursal = new JComboBox();
  private JComboBox ordenadoPor = new JComboBox();
  private JLabel jLabel4 = new JLabel();
  private JLabel jLabel6 = new JLabel();
  private JComboBox perfil = new JComboBox();
  private JLabel jLabel11 = new JLabel();
  private JComboBox formatoSalida = new JComboBox();
  private JLabel jLabel7 = new JLabel();
  private JComboBox idTipoCliente = new JComboBox();
  private JComboBox idCanalVenta = new JComboBox();
  private JLabel jLabel8 = new JLabel();
  private JScrollPane jScrollPane1 = new JScrollPane();
  private JList jlistBodegas= new JList();
  private JCheckBox cbDesglosar = new JCheckBox();

  /**
   * Holds the constructor's connection. The branch listener reads it to reload the warehouse list,
   * so it must be set before that handler first runs.
   */
  Connection conn = null;
  private String IdSucursal = "";
  private String NombreSucursal = "";
  private GeneralTools Gt = new GeneralTools();
  private Icon splashIcon = (Icon)LogIn.getImagenes().get(3);

  /**
   * Fills jlistBodegas with the selected branch's warehouses and later returns the selected ones
   * as the IdBodega parameter.
   */
  private ReportesListasSeleccion listrep = new ReportesListasSeleccion();

  public ReporteVentasMes(Connection conn, String IdSucursal, String NombreSucursal) {
    try {
        
        // Index 0 of the branch combo is always a placeholder. In a centralized base it reads
        // "Todas" and later means no branch filter; otherwise it reads "Seleccione" and generating
        // is refused.
        Gt.loadSucursales(conn, nombreSucursal,ConstantesSistema.getES_BASE_CENTRALIZADA()?"- Todas -":"- Seleccione -");
        
        // This selection happens before jbInit registers the branch listener, so it fires no
        // warehouse reload. The reload is done by hand at the end of the constructor.
        nombreSucursal.setSelectedItem(new beansSucursales(FrameMain.IdSucursal,"","0.0.0.0"));
        
        // Users who fail the check for option "128" keep the preselected branch and cannot change
        // it.
        if(!FrameMain.s.ValidarOpcion("128",FrameMain.idUsuario,conn,false,false)){        
            nombreSucursal.setEnabled(false);
        }
      
      // jbInit registers the combo listeners, so the items added after this point fire them.
      // Adding the first grouping item selects it, which disables the client type combo.
      jbInit();
      setResizable(false);
      this.IdSucursal = IdSucursal;
      this.NombreSucursal = NombreSucursal;
      this.conn = conn;
      Gt.loadPerfiles(conn,perfil,"-- Todos --");
      this.Gt.centerFrame(this);
      setIconImage(GeneralTools.iconoWifin);
      this.Gt.loadTipoClientes(conn,idTipoCliente,"-- Todos --");
      // The order of these items is the contract with jButton1_actionPerformed, which dispatches
      // on the selected index and not on the text.
      ordenadoPor.addItem("Forma Pago");
      ordenadoPor.addItem("Tipo de Cliente");
      ordenadoPor.addItem("Tipo de Documento");
      ordenadoPor.addItem("Vendedor");
      ordenadoPor.addItem("Vendedor Consolidado");
      //Si el modulo zona digital esta activado se agrega la opcion de canales de ventas.
      if(FrameMain.permisoModulos.isModuloZonaDigital())
          ordenadoPor.addItem("Canales Ventas");

      // With these databases there is no "Bodega" entry, so the index that would run the warehouse
      // report never exists.
      if(!LogIn.getBaseDatos().equalsIgnoreCase("barrera") && !LogIn.getBaseDatos().equalsIgnoreCase("tokyo"))
        ordenadoPor.addItem("Bodega");
      GeneralTools.setRendererFormatosSalidasReportes(formatoSalida);
      // Index 0 ("Si") sends the literal "0" as the iva parameter, and index 1 sends the column
      // expression "A.IVA".
      iva.addItem("Si");
      iva.addItem("No");
      jLabel5.setIcon(splashIcon);
      this.Gt.loadCanalVenta(conn,idCanalVenta);
      // This runs after this.conn is assigned, because the handler loads warehouses through that
      // field.
      nombreSucursal_actionPerformed(null);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    this.getContentPane().setLayout(xYLayout1);
    this.setTitle("Reporte Ventas Mes");
    jPanel1.setBorder(BorderFactory.createEtchedBorder(1));
    jPanel1.setLayout(xYLayout1);
    this.setSize(429, 442);
    xYLayout1.setWidth(429);
    xYLayout1.setHeight(442);
    jLabel1.setText("Fecha Inicio:");
    jLabel1.setFont(new Font("Tahoma", 0, 13));
    jLabel2.setText("Fecha Fin:");
    jLabel2.setFont(new Font("Tahoma", 0, 13));
    jButton1.setText("Generar Reporte");
    jButton1.setFont(new Font("Tahoma", 0, 13));
    jButton1.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(ActionEvent e) {
          jButton1_actionPerformed(e);
        }
      });
    jPanel5.setLayout(gridLayout1);
    jPanel5.setBorder(BorderFactory.createEtchedBorder(1));
    jLabel3.setText("Sucursal:");
    jLabel3.setFont(new Font("Tahoma", 0, 13));
    nombreSucursal.setFont(new Font("Tahoma", 0, 13));
    // Every change of branch replaces the warehouse list, so any earlier warehouse selection is
    // lost.
    nombreSucursal.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(ActionEvent e) {
          nombreSucursal_actionPerformed(e);
        }
      });
    ordenadoPor.setFont(new Font("Tahoma", 0, 13));
    ordenadoPor.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(ActionEvent e) {
          ordenadoPor_actionPerformed(e);
        }
      });
    jLabel4.setText("Ordenado Por:");
    jLabel4.setFont(new Font("Tahoma", 0, 13));
    jLabel6.setText("Perfil:");
    jLabel6.setFont(new Font("Tahoma", 0, 13));
    jLabel11.setText("Formato:");
    jLabel11.setFont(new Font("Tahoma", 0, 13));
    jLabel7.setText("Tipo cliente:");
    jLabel7.setFont(new Font("Tahoma", 0, 13));
    jLabel8.setText("Canales Venta:");
    jLabel8.setFont(new Font("Tahoma", 0, 13));
    cbDesglosar.setText("Desglosar FP:");
    calendarPanel.setTextFont(new Font("Tahoma", 0, 13));
    calendarPanel.setLabelPreferedSize(new Dimension(0, 0));
    calendarPanel.setToolTipText("Formato (yyyy/mm/dd)");
    // Dates can only come from the picker, which keeps the text in the zero-padded yyyy/MM/dd
    // pattern that the date check in jButton1_actionPerformed relies on.
    calendarPanel.setTextFieldEditable(false);
    calendarPanel2.setTextFont(new Font("Tahoma", 0, 13));
    calendarPanel2.setLabelPreferedSize(new Dimension(0, 0));
    calendarPanel2.setToolTipText("Formato (yyyy/mm/dd)");
    calendarPanel2.setTextFieldEditable(false);
    lblIva.setText("c/IVA:");
    lblIva.setFont(new Font("Tahoma", 0, 13));
    iva.setFont(new Font("Tahoma", 0, 13));
    jScrollPane1.getViewport().add(jlistBodegas, null);
    
    
    
    // Positions are absolute x, y, width, height in pixels, so moving a control means editing
    // these constraints by hand.
    jPanel1.add(cbDesglosar, new XYConstraints(188, 183, 95, 20));
    jPanel1.add(jScrollPane1, new XYConstraints(3, 243, 280, 120));
    jPanel1.add(jLabel8, new XYConstraints(3, 208, 87, 16));
    jPanel1.add(idCanalVenta, new XYConstraints(93, 208, 190, 20));
    jPanel1.add(idTipoCliente, new XYConstraints(93, 133, 190, 20));
    jPanel1.add(jLabel7, new XYConstraints(3, 138, 85, 15));
    jPanel1.add(formatoSalida, new XYConstraints(93, 158, 190, 20));
    jPanel1.add(jLabel11, new XYConstraints(3, 163, 75, 15));
    jPanel1.add(lblIva, new XYConstraints(3, 188, 75, 15));
    jPanel1.add(iva, new XYConstraints(93, 183, 90, 20));
    jPanel1.add(perfil, new XYConstraints(93, 108, 190, 20));
    jPanel1.add(jLabel6, new XYConstraints(3, 113, 85, 15));
    jPanel1.add(jLabel4, new XYConstraints(3, 88, 85, 15));
    jPanel1.add(ordenadoPor, new XYConstraints(93, 83, 190, 20));
    jPanel1.add(nombreSucursal, new XYConstraints(93, 58, 190, 20));
    jPanel1.add(jLabel3, new XYConstraints(3, 63, 75, 15));
    jPanel1.add(jLabel2, new XYConstraints(3, 38, 75, 15));
    jPanel1.add(jLabel1, new XYConstraints(3, 13, 75, 15));
    jPanel1.add(calendarPanel, new XYConstraints(93, 8, 110, 20));
    jPanel1.add(calendarPanel2, new XYConstraints(93, 33, 110, 20));
    jPanel5.add(jLabel5, null);
    this.getContentPane().add(jPanel5, new XYConstraints(10, 5, 105, 405));
    this.getContentPane().add(jPanel1, new XYConstraints(120, 5, 295, 375));
    this.getContentPane().add(jButton1, new XYConstraints(120, 385, 295, 25));
    // The channel combo is only hidden without the digital-zone module, and it is still loaded, so
    // the generate handler still reads its index.
    if(FrameMain.permisoModulos.isModuloZonaDigital()){
        idCanalVenta.setVisible(true);
        jLabel8.setVisible(true);
    }else{
        idCanalVenta.setVisible(false);
        jLabel8.setVisible(false);
    }
  }

  /**
   * Validates the form, builds the report parameters, opens a branch connection only when needed,
   * and runs the report chosen by ordenadoPor. Any failure is shown as an error message.
   */
  private void jButton1_actionPerformed(ActionEvent e) {
    ApplicationMessages Ap = new ApplicationMessages();
    if (calendarPanel.getText().length() == 0) {
      Ap.GetMessage("Debe de seleccionar la fecha de inicio.", 1, "");
      return;
    }
    if (calendarPanel2.getText().length() == 0) {
      Ap.GetMessage("Debe de seleccionar la fecha de fin.", 1, "");
      return;
    }
    // A plain string comparison works because the pattern is year first and zero-padded. For
    // example, month "09" sorts before "10" because '0' is less than '1'.
    if (calendarPanel.getText().compareTo(calendarPanel2.getText()) > 0) {
      Ap.GetMessage("La fecha de inicio no puede ser mayor a la fecha de fin.", 1, "");
      return;
    }
    if (nombreSucursal.getSelectedIndex() == 0 && !ConstantesSistema.getES_BASE_CENTRALIZADA()) {
      Ap.GetMessage("Debe de seleccionar una sucursal.", 1, "");
      return;
    }
    try {
      Map<String,Object> map = new HashMap<String,Object>();
      map.put("FechaInicio",calendarPanel.getText());
      map.put("FechaFin",calendarPanel2.getText());
      map.put("RangoFecha",calendarPanel.getText()+"-"+calendarPanel2.getText());
      // perfil is passed as a bare id or an empty string, while the filters below are whole SQL
      // fragments that the report query appends as they are.
      map.put("perfil",perfil.getSelectedIndex()==0?"":((beansGenericoString)perfil.getSelectedItem()).getId());
      // A client type with id 3 gives "AND C.ID_TIPO_CLIENTE = 3". The value is read whether or
      // not the combo is enabled.
      map.put("tipoCliente", idTipoCliente.getSelectedIndex()==0?"":"AND C.ID_TIPO_CLIENTE = "+((beansGenericoString)idTipoCliente.getSelectedItem()).getId());
      map.put("iva", iva.getSelectedIndex() == 0 ? "0" : "A.IVA");
      // Branch id 12 gives " AND A.ID_SUCURSAL = 12 ". The placeholder at index 0 gives an empty
      // string, which means every branch.
      map.put("IdSucursal",nombreSucursal.getSelectedIndex()==0?"":" AND A.ID_SUCURSAL = "+((beansSucursales)nombreSucursal.getSelectedItem()).getId()+" ");
      map.put("NombreSucursal",nombreSucursal.getSelectedItem().toString());
      System.out.println("lista de sucursales "+listrep.getAllSelectedValues(jlistBodegas));      
      map.put("IdBodega",listrep.getAllSelectedValues(jlistBodegas));
      map.put("idCanalVenta", idCanalVenta.getSelectedIndex() == 0 ? "" : " AND A.ID_CANAL_VENTA = " + (idCanalVenta.isEnabled() ? ((beansCanalVenta) idCanalVenta.getSelectedItem()).getId() + " " : null));
      // This local shadows the conn field, so from here on the report uses this connection and not
      // the one given to the constructor.
      Connection conn = null;
      Boolean bandDesconectar=false;
      // Outside a centralized base, a branch whose connection differs from the main one gets its
      // own connection opened from the branch bean, and it is flagged for closing. Otherwise the
      // shared FrameMain.conn is used and is left open.
      if(!ConstantesSistema.getES_BASE_CENTRALIZADA() && !ConnectionTools.esConexionIgual(FrameMain.conn, FrameMain.IdSucursal, ((beansSucursales)nombreSucursal.getSelectedItem()).getId())){
          conn = LogIn.getcon(((beansSucursales)nombreSucursal.getSelectedItem()).getConexion());
          bandDesconectar = true;
      }else{
          conn = FrameMain.conn;
      }      
        System.out.println(map);
      try {
      ReportManager rm = new ReportManager();
      // Both forma-pago queries are printed first. The checkbox then picks the broken-down variant
      // "ReporteVentasMesFormaPago2" over the summary one.
      if (ordenadoPor.getSelectedIndex() == 0){
            System.out.println(rm.loadQuery("ReporteVentasMesFormaPago2",map));
            System.out.println(rm.loadQuery("ReporteVentasMesFormaPago",map));
            if (cbDesglosar.isSelected()){
                rm.ExecuteReport("ReporteVentasMesFormaPago2",formatoSalida.getSelectedItem().toString(),map,conn,0,new Vector());
            } else {
                rm.ExecuteReport("ReporteVentasMesFormaPago",formatoSalida.getSelectedItem().toString(),map,conn,0,new Vector());
            }  
      }
      if (ordenadoPor.getSelectedIndex() == 1)
        rm.ExecuteReport("ReporteVentasMesTipoCliente",formatoSalida.getSelectedItem().toString(),map,conn,0,new Vector());
      if (ordenadoPor.getSelectedIndex() == 2){
        // The "barrera" and "hongkong" databases use their own document-type report layout.
        if(LogIn.getBaseDatos().equalsIgnoreCase("barrera")||LogIn.getBaseDatos().equalsIgnoreCase("hongkong"))
            rm.ExecuteReport("ReporteVentasMesBarrera",formatoSalida.getSelectedItem().toString(),map,conn,0,new Vector());
        else
            rm.ExecuteReport("ReporteVentasMes",formatoSalida.getSelectedItem().toString(),map,conn,0,new Vector());
        }
      if (ordenadoPor.getSelectedIndex() == 3)
        rm.ExecuteReport("ReporteVentasMesPorVendedor",formatoSalida.getSelectedItem().toString(),map,conn,0,new Vector());
      if (ordenadoPor.getSelectedIndex() == 4)
        rm.ExecuteReport("ReporteVentasMesPorVendedor_Totales",formatoSalida.getSelectedItem().toString(),map,conn,0,new Vector());
      // The meaning of the upper indexes depends on the module. With it, 5 is "Canales Ventas" and
      // 6 is "Bodega"; without it, "Bodega" moves to 5. The warehouse report is only reachable
      // when the database also added the "Bodega" item.
      if(FrameMain.permisoModulos.isModuloZonaDigital()){
        if (ordenadoPor.getSelectedIndex() == 5)
            rm.ExecuteReport("ReporteVentasCanalesVenta",formatoSalida.getSelectedItem().toString(),map,conn,0,new Vector());
          if (ordenadoPor.getSelectedIndex() == 6) 
              rm.ExecuteReport("ReporteVentasMesPorBodega",formatoSalida.getSelectedItem().toString(),map,conn,0,new Vector());
      }else{
          if (ordenadoPor.getSelectedIndex() == 5) 
              rm.ExecuteReport("ReporteVentasMesPorBodega",formatoSalida.getSelectedItem().toString(),map,conn,0,new Vector());            
      }

      } finally {
      //Solo cerrar la conexion, si la conexion es diferente a este conn.
      if(bandDesconectar)
          conn.close();
      }
    } catch (Exception e1) {
      // The finally block has already closed any connection opened for another branch before the
      // error text is shown.
      Ap.getMensajeError(e1.getMessage());
    }
  }

  /**
   * Client type only matters for the "Tipo de Cliente" grouping at index 1, so the combo is
   * enabled only then.
   */
  private void ordenadoPor_actionPerformed(ActionEvent e) {
    if (ordenadoPor.getSelectedIndex() == 1) {
      idTipoCliente.setEnabled(true);
    }else {
      idTipoCliente.setEnabled(false);
    }
  }

  /**
   * Reloads the warehouse list for the newly selected branch, always reading it through the
   * constructor's connection and not a connection for that branch.
   */
  private void nombreSucursal_actionPerformed(ActionEvent e) {
      listrep.getSucursalBodegas(conn, jlistBodegas, ((beansSucursales)nombreSucursal.getSelectedItem()).getId());
  }

}

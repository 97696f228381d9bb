/*
 * Swing window that gathers a date range, branch, optional vendor code, report type and output
 * format, then runs a customer-payment report through ReportManager. The constructor fills the
 * branch combo from FrameMain, preselects the current branch, and locks the combo unless option
 * "128" validates for the user. It then builds the layout, loads the two report types and sets up
 * the format combo. The generate button validates the input and sends control to the consolidated
 * or detailed method. Each of those builds a parameter map of SQL fragments, picks a local or
 * remote connection, runs the report and closes the connection only if it is remote.
 */
package Reportes;

import Farmacias.FrameMain;
import Farmacias.LogIn;

import Listas.ListaVendedores;

import Tools.ApplicationMessages;
import Tools.GeneralTools;
import Tools.ReportManager;

import calendar2.gnu.gui.datepicker.JPanelDatePicker;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Rectangle;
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
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class ReporteAbonosClientesPorVendedor  extends JFrame{
  /**
   * Both pickers use the yyyy/MM/dd pattern, which keeps their text comparable as plain strings in
   * the date-order check of the generate handler.
   */
  private JPanelDatePicker calendarPanel = new JPanelDatePicker("yyyy/MM/dd");
  private JPanelDatePicker calendarPanel2 = new JPanelDatePicker("yyyy/MM/dd");
  private JPanel jPanel1 = new JPanel();
  private XYLayout xYLayout1 = new XYLayout();
  private JLabel jLabel1 = new JLabel();
  private JLabel jLabel2 = new JLabel();
  private JButton jButton1 = new JButton();
  //variables para la conexion de la base de datos
  Connection conn = null;
  private JPanel jPanel4 = new JPanel();
  private XYLayout xYLayout3 = new XYLayout();
  private JPanel jPanel5 = new JPanel();
  private GridLayout gridLayout1 = new GridLayout();
  private JLabel jLabel5 = new JLabel();
  /**
   * Set from the constructor arguments but not read by the report methods, which take the branch
   * from the combo and FrameMain instead.
   */
  private String IdSucursal="";
  private String NombreSucursal="";
  private  GeneralTools Gt = new GeneralTools();
  private JLabel jLabel3 = new JLabel();
  private JComboBox nombreSucursal = new JComboBox ();
  private  JComboBox tipoReporte = new JComboBox ();
  private JLabel jLabel4 = new JLabel();
  /**
   * Report-type codes kept parallel to the tipoReporte combo: index 0 holds "VD" (Detallado) and
   * index 1 holds "VC" (Consolidado), so the combo's selected index selects the code.
   */
  private Vector idTipoReporte = new Vector();
  private JPanel jPanel2 = new JPanel();
  private XYLayout xYLayout2 = new XYLayout();
  private JButton btnImprimir = new JButton();
  private JButton btnGuardar = new JButton();
  private JScrollPane jScrollPane1 = new JScrollPane();
  private JTable jTable1 = new JTable();
  private JPanel jPanel3 = new JPanel();
  private JTextField idVendedor = new JTextField();
  private JLabel jLabel110 = new JLabel();
  private JButton jButton2 = new JButton();
  private JTextField nombreVendedor = new JTextField();
  private JLabel jLabel111 = new JLabel();
  private JLabel jLabel11 = new JLabel();
  private JComboBox formatoSalida = new JComboBox();

 public ReporteAbonosClientesPorVendedor(Connection conn,String IdSucursal,String NombreSucursal) {
    try {
      // Combo entries line up by index with FrameMain.idCambioSucursal and
      // FrameMain.vectorIpConexion, and the report methods depend on that to turn a selection into
      // an id and an IP.
      Gt.copiarComboBox(this.nombreSucursal,FrameMain.nombreCambioSucursal);

      // Preselects the branch the application is running in, found by its position in the shared
      // id vector.
      this.nombreSucursal.setSelectedIndex(FrameMain.idCambioSucursal.indexOf(FrameMain.IdSucursal));

      // Uses the conn parameter because the field is assigned only further down; without option
      // "128" the user stays on the preselected branch.
      if(!FrameMain.s.ValidarOpcion("128",FrameMain.idUsuario, conn,false,false))
              this.nombreSucursal.setEnabled(false);

      // Components are built before the field assignments below, so any handler triggered during
      // layout would still see a null connection.
      jbInit();

      this.setResizable(false);

      this.IdSucursal = IdSucursal;
      this.NombreSucursal = NombreSucursal;
      this.conn = conn;
      Gt.centerFrame(this);
      this.setIconImage(GeneralTools.iconoWifin);
      this.setIconImage(GeneralTools.iconoWifin);
      this.loadTiposReporte();
      // Supplies the renderer for the output-format combo; its selected item's text is later
      // passed to ExecuteReport as the format name.
      GeneralTools.setRendererFormatosSalidasReportes(formatoSalida);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Lays out the components with absolute XY constraints. Only jPanel5 (logo), jPanel1 (filters)
   * and jPanel4 (generate button) are added to the content pane, inside a fixed 427x271 frame.
   */
  private void jbInit() throws Exception {
 getContentPane().setLayout( xYLayout1 );
 this.setTitle("Reporte de Abonos de Clientes");
 jPanel1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
 jPanel1.setLayout(xYLayout1);
 this.setSize(new Dimension(427, 271));
 xYLayout1.setWidth(427);
 xYLayout1.setHeight(271);

 // Takes the fourth image of the login image list as the side-panel logo; the cast expects that
 // entry to be an Icon.
 Icon splashIcon = (Icon)LogIn.getImagenes().get(3);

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
 jPanel4.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
 jPanel4.setLayout(xYLayout3);
 jPanel5.setLayout(gridLayout1);
 jPanel5.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));

 jLabel5.setIcon(splashIcon);

 jLabel3.setText("Sucursal:");
 jLabel3.setFont(new java.awt.Font("Tahoma", 0, 13));
 nombreSucursal.setFont(new java.awt.Font("Tahoma", 0, 13));
 tipoReporte.setFont(new java.awt.Font("Tahoma", 0, 13));
 jLabel4.setText("t. Reporte:");
 jLabel4.setFont(new java.awt.Font("Tahoma", 0, 13));
 jPanel2.setBounds(new Rectangle(5, 330, 535, 70));
 jPanel2.setLayout(xYLayout2);
 jPanel2.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
 btnImprimir.setText("Imprimir");
 btnImprimir.setFont(new java.awt.Font("Tahoma", 0, 13));
 btnImprimir.setHorizontalTextPosition(SwingConstants.CENTER);
 btnImprimir.setVerticalTextPosition(SwingConstants.BOTTOM);
 btnImprimir.setMargin(new Insets(2, 2, 2, 2));
 btnImprimir.setEnabled(false);
 btnImprimir.addActionListener(new java.awt.event.ActionListener() {
   public void actionPerformed(ActionEvent e) {
       btnImprimir_actionPerformed(e);
   }
});

 btnGuardar.setText("Guardar");
 btnGuardar.setFont(new java.awt.Font("Tahoma", 0, 13));
 btnGuardar.setHorizontalTextPosition(SwingConstants.CENTER);
 btnGuardar.setVerticalTextPosition(SwingConstants.BOTTOM);
 btnGuardar.setMargin(new Insets(2, 2, 2, 2));
 btnGuardar.addActionListener(new java.awt.event.ActionListener() {
   public void actionPerformed(ActionEvent e) {
       btnGuardar_actionPerformed(e);
   }
});

 jScrollPane1.setBounds(new Rectangle(5, 170, 535, 155));
 jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
 jScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
 jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
 jPanel3.setBounds(new Rectangle(5, 5, 535, 160));
 jPanel3.setLayout(xYLayout1);
 jPanel3.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
 idVendedor.setFont(new java.awt.Font("Tahoma", 0, 13));
    idVendedor.addKeyListener(new KeyAdapter() {
      public void keyReleased(KeyEvent e) {
        idVendedor_keyReleased(e);
      }
    });

 jLabel110.setText("Codigo Ven.:");
 jLabel110.setFont(new java.awt.Font("Tahoma", 0, 13));
 jLabel110.setToolTipText("null");
 jButton2.setText("...");
 jButton2.setFont(new java.awt.Font("Tahoma", 0, 13));
 jButton2.addActionListener(new java.awt.event.ActionListener() {
   public void actionPerformed(ActionEvent e) {
       jButton2_actionPerformed(e);
   }
});
 nombreVendedor.setFont(new java.awt.Font("Tahoma", 0, 13));
 nombreVendedor.setEditable(false);
 jLabel111.setText("Nombre Ven.:");
 jLabel111.setFont(new java.awt.Font("Tahoma", 0, 13));
 jLabel111.setToolTipText("null");
 jLabel11.setText("Formato:");
 jLabel11.setFont(new java.awt.Font("Tahoma", 0, 13));
 calendarPanel.setTextFont(new java.awt.Font("Tahoma", 0, 13));
 calendarPanel.setLabelPreferedSize(new Dimension(0, 0));
 calendarPanel.setToolTipText("Formato (yyyy/mm/dd)");
 // Date fields can only be filled through the picker, so their text keeps the yyyy/MM/dd form that
 // the string comparison in the generate handler needs.
 calendarPanel.setTextFieldEditable(false);
 calendarPanel2.setTextFont(new java.awt.Font("Tahoma", 0, 13));
 calendarPanel2.setLabelPreferedSize(new Dimension(0, 0));
 calendarPanel2.setToolTipText("Formato (yyyy/mm/dd)");
 calendarPanel2.setTextFieldEditable(false);
 // Filter rows sit 25 pixels apart in jPanel1: dates, branch, vendor code, vendor name with lookup
 // button, report type, then format.
 jPanel1.add(formatoSalida, new XYConstraints(93, 153, 190, 20));
 jPanel1.add(jLabel11, new XYConstraints(8, 158, 75, 15));
 jPanel1.add(jLabel111, new XYConstraints(8, 108, 100, 15));
 jPanel1.add(nombreVendedor, new XYConstraints(93, 103, 165, 20));
 jPanel1.add(jButton2, new XYConstraints(263, 103, 25, 20));
 jPanel1.add(jLabel110, new XYConstraints(8, 83, 100, 15));
 jPanel1.add(idVendedor, new XYConstraints(93, 78, 100, 20));
   jPanel1.add(jLabel4, new XYConstraints(8, 133, 75, 15));
   jPanel1.add(tipoReporte, new XYConstraints(93, 128,190, 20));
   jPanel1.add(nombreSucursal, new XYConstraints(93, 53,190, 20));
   jPanel1.add(jLabel3, new XYConstraints(8, 58, 75, 15));
   jPanel1.add(jLabel2, new XYConstraints(8, 33, 120, 15));
   jPanel1.add(jLabel1, new XYConstraints(8, 8, 75, 15));
   jPanel1.add(calendarPanel, new XYConstraints(93, 3,110, 20));
   jPanel1.add(calendarPanel2, new XYConstraints(93, 28,110, 20));
   jPanel5.add(jLabel5, null);
   getContentPane().add(jPanel5, new XYConstraints(10, 5, 105, 230));
   jPanel4.add(jButton1, new XYConstraints(78, 5, 135, 25));
   getContentPane().add(jPanel4, new XYConstraints(120, 195, 295, 40));
   getContentPane().add(jPanel1, new XYConstraints(120, 5, 295, 185));
   jPanel2.add(btnImprimir, new XYConstraints(73, 3, 60, 55));
   jPanel2.add(btnGuardar, new XYConstraints(8, 3, 60, 55));

   jScrollPane1.getViewport().add(jTable1, null);

  }


   /**
    * Adds each code and its combo label in the same order, keeping the two collections
    * index-aligned; changing one without the other makes the dispatch run the wrong report.
    */
   private  void loadTiposReporte(){
       idTipoReporte.addElement("VD");
       this.tipoReporte.addItem("Detallado");
       idTipoReporte.addElement("VC");
       this.tipoReporte.addItem("Consolidado");
  }

   /**
    * Runs the consolidated report. Dates and a combined range label go in as plain text, while
    * branch and vendor become SQL AND fragments that the report definition is expected to insert
    * into its query.
    */
   private void reportePorVendedorConsolidado(){
     try {
           GeneralTools Gt = new GeneralTools();
           Map map = new HashMap();

           map.put("FechaInicio", calendarPanel.getText());
           map.put("FechaFin",calendarPanel2.getText());
           // Shows the range as start and end joined by a hyphen, for example
           // 2020/01/01-2020/01/31.
           map.put("RangoFecha",calendarPanel.getText()+"-"+calendarPanel2.getText());

           // Index 0 gives an empty fragment, meaning no branch filter. Any other index yields
           // "AND a.ID_SUCURSAL = <id> " with the id taken unquoted from the shared vector.
           if(this.nombreSucursal.getSelectedIndex()==0)
           map.put("IdSucursal","");
           else
           map.put("IdSucursal","AND a.ID_SUCURSAL = "+FrameMain.idCambioSucursal.elementAt(this.nombreSucursal.getSelectedIndex())+" ");
           map.put("NombreSucursal",this.nombreSucursal.getSelectedItem().toString());

           // An empty vendor code leaves the vendor filter out. Otherwise each single quote is
           // doubled before quoting, so A'B becomes 'A''B' in the fragment.
           if(this.idVendedor.getText().length()==0)
           map.put("idVendedor","");
           else
           map.put("idVendedor"," AND a.ID_VENDEDOR = '"+this.idVendedor.getText().replace("'", "''")+"' ");

           // conexion local si es la sucursal actual, si no se abre una hacia la sucursal remota
           Connection conn = null;
           // The selected branch's id is compared with the running branch. A match reuses the
           // application-wide FrameMain.conn, while any other branch gets a new connection to the
           // IP at the same index.
           if (FrameMain.idCambioSucursal.elementAt(Integer.valueOf(this.nombreSucursal.getSelectedIndex())).equals(FrameMain.IdSucursal))
           conn = FrameMain.conn;
           else
           conn = LogIn.getcon(FrameMain.vectorIpConexion.elementAt(Integer.valueOf(this.nombreSucursal.getSelectedIndex())).toString());

           ReportManager rm = new ReportManager();
           try {
           // Report name, format text, parameters and connection go to ReportManager; the 0 and
           // the empty Vector are passed unchanged in both report methods.
           rm.ExecuteReport("ReporteAbonosClientesPorVendedorConsolidado",this.formatoSalida.getSelectedItem().toString(),map,conn,0,new Vector());
           }
           finally {
           // Repeats the branch test so only a connection opened here is closed, even if the
           // report throws; closing FrameMain.conn would break the rest of the application.
           if (!FrameMain.idCambioSucursal.elementAt(Integer.valueOf(this.nombreSucursal.getSelectedIndex())).equals(FrameMain.IdSucursal)){
           conn.close();}
           }
         }
         catch (Exception e1) {
             System.out.println(e1);
             // Any failure, including a failed remote connection, is printed and shown to the user
             // as a message, and the window stays open.
             new ApplicationMessages().GetMessage("No se pudo generar el reporte: "+e1,1,"");
          }
  }


 /**
  * Builds the same parameters and connection logic as the consolidated method but runs the
  * detailed report definition, so a change to the filter fragments must be made in both methods.
  */
 private void reportePorVendedorDetallado(){
   try {
         GeneralTools Gt = new GeneralTools();
         Map map = new HashMap();

         map.put("FechaInicio", calendarPanel.getText());
         map.put("FechaFin",calendarPanel2.getText());
         map.put("RangoFecha",calendarPanel.getText()+"-"+calendarPanel2.getText());

         if(this.nombreSucursal.getSelectedIndex()==0)
         map.put("IdSucursal","");
         else
         map.put("IdSucursal","AND a.ID_SUCURSAL = "+FrameMain.idCambioSucursal.elementAt(this.nombreSucursal.getSelectedIndex())+" ");
         map.put("NombreSucursal",this.nombreSucursal.getSelectedItem().toString());

         if(this.idVendedor.getText().length()==0)
         map.put("idVendedor","");
         else
         map.put("idVendedor"," AND a.ID_VENDEDOR = '"+this.idVendedor.getText().replace("'", "''")+"' ");

         // conexion local si es la sucursal actual, si no se abre una hacia la sucursal remota
         Connection conn = null;
         if (FrameMain.idCambioSucursal.elementAt(Integer.valueOf(this.nombreSucursal.getSelectedIndex())).equals(FrameMain.IdSucursal))
         conn = FrameMain.conn;
         else
         conn = LogIn.getcon(FrameMain.vectorIpConexion.elementAt(Integer.valueOf(this.nombreSucursal.getSelectedIndex())).toString());

         ReportManager rm = new ReportManager();
         try {
         rm.ExecuteReport("ReporteAbonosClientesPorVendedor",this.formatoSalida.getSelectedItem().toString(),map,conn,0,new Vector());
         }
         finally {
         if (!FrameMain.idCambioSucursal.elementAt(Integer.valueOf(this.nombreSucursal.getSelectedIndex())).equals(FrameMain.IdSucursal)){
         conn.close();}
         }
       }
       catch (Exception e1) {
           System.out.println(e1);
           new ApplicationMessages().GetMessage("No se pudo generar el reporte: "+e1,1,"");
        }
   }


   /**
    * Checks the inputs in order and returns at the first failure, so the user sees one message at
    * a time; the report runs only when all checks pass.
    */
   private void jButton1_actionPerformed(ActionEvent e) {

    ApplicationMessages Ap = new ApplicationMessages();

     if(calendarPanel.getText().length()==0)
          {Ap.GetMessage("Debe de seleccionar la fecha de inicio.",1,"");
          return;}
     if(calendarPanel2.getText().length()==0)
          {Ap.GetMessage("Debe de seleccionar la fecha de fin.",1,"");
          return;}
     // String comparison works as date order only because both values share the zero-padded
     // yyyy/MM/dd form, so 2020/09/30 sorts before 2020/10/01.
     if(calendarPanel.getText().compareTo(calendarPanel2.getText()) > 0 )
          {Ap.GetMessage("La fecha de inicio no puede ser mayor a la fecha de fin.",1,"");
          return;}
     // Rejects the first combo entry, so report runs from this button always carry a non-empty
     // branch fragment.
     if(this.nombreSucursal.getSelectedIndex()==0)
          {Ap.GetMessage("Debe de seleccionar una sucursal.",1,"");
          return;}

     // Looks up the code at the selected report-type index; "VC" runs the consolidated report and
     // "VD" runs the detailed one.
     if(idTipoReporte.elementAt(this.tipoReporte.getSelectedIndex()).toString().equals("VC"))
          this.reportePorVendedorConsolidado();
     else if (idTipoReporte.elementAt(this.tipoReporte.getSelectedIndex()).toString().equals("VD"))
          this.reportePorVendedorDetallado();
   }

   /**
    * Opens the vendor list dialog on this frame's connection and hands it both vendor text fields,
    * so a choice there fills the code and the read-only name.
    */
   private void jButton2_actionPerformed(ActionEvent e) {
      ListaVendedores lv = new
          ListaVendedores(this, "",true, this.conn,this.idVendedor,this.nombreVendedor);
      lv.setVisible(true);
   }

  /**
   * Empty body: typing a code does not fill or clear the vendor name, and the report filters on
   * the typed code as it is.
   */
  private void idVendedor_keyReleased(KeyEvent e) {

  }

  /**
   * Empty body, and the button starts disabled; neither this button nor Guardar sits in a panel
   * added to the window.
   */
  private void btnImprimir_actionPerformed(ActionEvent e) {
  }

  private void btnGuardar_actionPerformed(ActionEvent e) {
  }
}

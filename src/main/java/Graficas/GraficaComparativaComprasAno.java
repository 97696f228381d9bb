/*
 * Shows a fixed-size window where the user picks two years and a branch, then runs the
 * "GraficaComparativoComprasAno" report for that branch and year range. The constructor copies the
 * branch list from FrameMain and selects the current branch. It fills both year fields from the
 * database date, and a permission check can lock the branch choice. Two small scrollbars step the
 * read-only year fields up or down by one. The button builds the report parameters, picks or opens
 * a connection for the chosen branch, runs the report, and closes any connection it opened itself.
 */
package Graficas;

import Farmacias.FrameMain;
import Farmacias.LogIn;

import Tools.ApplicationMessages;
import Tools.GeneralTools;
import Tools.ReportManager;

import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.sql.Connection;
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
import javax.swing.JScrollBar;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class GraficaComparativaComprasAno extends JFrame{

  private JPanel jPanel1 = new JPanel();
  private XYLayout xYLayout1 = new XYLayout();
  private JButton jButton1 = new JButton();
  Connection conn = null;
  private JPanel jPanel4 = new JPanel();
  private XYLayout xYLayout3 = new XYLayout();
  private JPanel jPanel5 = new JPanel();
  private GridLayout gridLayout1 = new GridLayout();
  private JLabel jLabel5 = new JLabel();
  private String IdSucursal ="";
  private String NombreSucursal = "";
  private GeneralTools Gt = new GeneralTools();
  private JLabel jLabel3 = new JLabel();
  private JComboBox nombreSucursal = new JComboBox();
  /**
   * Each bar starts at 200 within 0..3000 and acts only as an up/down arrow pair. Its value means
   * nothing as a year: the handlers below compare it with the last value seen to choose a
   * direction.
   */
  private JScrollBar Scroll = new JScrollBar(JScrollBar.VERTICAL, 200, 0, 0, 3000);
  private JScrollBar Scroll1 = new JScrollBar(JScrollBar.VERTICAL, 200, 0, 0, 3000);
  private JTextField Ano1 = new JTextField();
  private JLabel jLabel4 = new JLabel();
  private JTextField Ano = new JTextField();
  private JLabel jLabel6 = new JLabel();
  int contAno = 0;
  /**
   * Last value seen of each scrollbar (they start at 200).
   */
  int varValue = 200;
  int varValue1 = 200;

  public GraficaComparativaComprasAno(Connection conn,String IdSucursal,String NombreSucursal) {
    try {
      
        // The combo is a copy of FrameMain.nombreCambioSucursal, and the selected index is looked
        // up in FrameMain.idCambioSucursal. Both vectors, and vectorIpConexion used later, must
        // therefore be index-aligned. Index 0 is treated as "no branch" by the button handler.
        Gt.copiarComboBox(nombreSucursal, FrameMain.nombreCambioSucursal);
        nombreSucursal.setSelectedIndex(FrameMain.idCambioSucursal.indexOf(FrameMain.IdSucursal));
        
        // Without option "128" for the current user, the combo is disabled and the report can only
        // run for the preselected branch.
        if(!FrameMain.s.ValidarOpcion("128",FrameMain.idUsuario,conn,false,false))
            nombreSucursal.setEnabled(false);
        
        jbInit();  
        setResizable(false); 
        this.IdSucursal = IdSucursal;
        this.NombreSucursal = NombreSucursal;
      
        this.conn = conn;
        // Year-1 comes from the date 365 days back and Year-2 from the current date, both as the
        // database reports them. substring(0,4) takes the first four characters, so ObtenerFecha
        // must return a string that begins with the four-digit year.
        Ano.setText(Gt.ObtenerFecha(-365,conn).substring(0,4));
        Ano1.setText(Gt.ObtenerFecha(0,conn).substring(0,4));
        Gt.centerFrame(this);
        this.setIconImage(GeneralTools.iconoWifin);
      } catch (Exception e) {
          e.printStackTrace();
      }
   }

   private void jbInit() throws Exception {
      
      getContentPane().setLayout(xYLayout1);
      setTitle("Grafica Comparativa de Compras Por Año");
      jPanel1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
      jPanel1.setLayout(xYLayout1);
      setSize(557,275);
      xYLayout1.setWidth(557);
      xYLayout1.setHeight(275);
      Icon splashIcon = new ImageIcon(getClass().getResource("/Reportes/Reporte.gif")); 
      jButton1.setText("Generar Reporte");
      jButton1.setFont(new java.awt.Font("Tahoma", 0, 13));
      jButton1.addActionListener(new ActionListener() {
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
      Scroll.setMaximum(3000);
      Scroll.addAdjustmentListener(new AdjustmentListener() {
      public void adjustmentValueChanged(AdjustmentEvent e) {
          Scroll_adjustmentValueChanged(e);
      }
      });
      Scroll1.addAdjustmentListener(new AdjustmentListener() {
      public void adjustmentValueChanged(AdjustmentEvent e) {
          Scroll1_adjustmentValueChanged(e);
        }
      });
      Ano1.setEditable(false);
      Ano1.setFont(new java.awt.Font("Tahoma", 0, 13));
      jLabel4.setFont(new java.awt.Font("Tahoma", 0, 13));
      jLabel4.setText("Año-2:");
      Ano.setFont(new java.awt.Font("Tahoma", 0, 13));
      Ano.setEditable(false);
      jLabel6.setText("Año-1:");
      jLabel6.setFont(new java.awt.Font("Tahoma", 0, 13));
      jPanel1.add(jLabel6, new XYConstraints(8, 13, 80, 15));
      jPanel1.add(Ano, new XYConstraints(73, 8, 60, 20));
      jPanel1.add(jLabel4, new XYConstraints(8, 33, 80, 20));
      jPanel1.add(Ano1, new XYConstraints(73, 33, 60, 20));
      jPanel1.add(Scroll1, new XYConstraints(133, 33, 20, 20));
      jPanel1.add(Scroll, new XYConstraints(133, 8, 20, 20));
      jPanel1.add(nombreSucursal, new XYConstraints(73, 58, 210, 20));
      jPanel1.add(jLabel3, new XYConstraints(8, 63, 75, 15));
      jPanel5.add(jLabel5, null);
      // Children use absolute XY positions sized to the 557x275 frame: the image panel on the
      // left, the fields panel and the button panel stacked on the right.
      getContentPane().add(jPanel5, new XYConstraints(10, 5, 235, 230));
      jPanel4.add(jButton1, new XYConstraints(71, 5, 135, 25));
      getContentPane().add(jPanel4, new XYConstraints(250, 195, 295, 40));
      getContentPane().add(jPanel1, new XYConstraints(250, 5, 295, 185));
   }

    private void jButton1_actionPerformed(ActionEvent e) {
        
        // Index 0 is the placeholder entry, so the report is refused until a real branch is
        // chosen.
        if(nombreSucursal.getSelectedIndex()==0){
            ApplicationMessages Ap = new ApplicationMessages();
            Ap.GetMessage("Debe de seleccionar una sucursal.",1,"");
            return;
        }  
        
        try{
            GeneralTools gt = new GeneralTools();
            Map map = new HashMap();
            map.put("AnoInicio",Ano.getText());
            map.put("AnoFin",Ano1.getText());
            // RangoFecha is the two field texts joined with a hyphen, for display in the report.
            map.put("RangoFecha",Ano.getText()+"-"+Ano1.getText());
            
            if(nombreSucursal.getSelectedIndex()==0){
                map.put("IdSucursal","");          
            }else{
                System.out.println(FrameMain.idCambioSucursal.elementAt(nombreSucursal.getSelectedIndex()).toString());
            }
            
            System.out.println(nombreSucursal.getSelectedItem().toString());
            
            // IdSucursal is passed as a ready-made SQL fragment, not as a bare id, so the report's
            // query can append it to its conditions. The trailing space keeps it apart from
            // whatever text follows.
            map.put("IdSucursal","AND a.ID_SUCURSAL = " + FrameMain.idCambioSucursal.elementAt(nombreSucursal.getSelectedIndex())+" ");
            map.put("NombreSucursal",nombreSucursal.getSelectedItem().toString());
            // The subreport is passed as an open classpath stream, so the compiled .jasper file
            // must be on the classpath under /Tools/Reportes.
            map.put("velneRen",getClass().getResource("/Tools/Reportes/subReporteVelneRen.jasper").openStream());
            Connection conn = null;
            
            // If the chosen branch is the one this session runs on, the shared FrameMain.conn is
            // reused. Otherwise a new connection is opened to the IP stored at the same index in
            // vectorIpConexion.
            if(FrameMain.idCambioSucursal.elementAt(nombreSucursal.getSelectedIndex()).equals(FrameMain.IdSucursal)){
                conn = FrameMain.conn;
            }else{
                System.out.println(FrameMain.vectorIpConexion.elementAt(nombreSucursal.getSelectedIndex()).toString());
                conn = LogIn.getcon(FrameMain.vectorIpConexion.elementAt(nombreSucursal.getSelectedIndex()).toString());
            }
            
            ReportManager rm = new ReportManager();
            try{
                rm.ExecuteReport("GraficaComparativoComprasAno","Vista",map,conn,0,new Vector());
            }finally{
                // The finally block closes the connection even when the report throws, but only
                // when it was opened here. The shared FrameMain.conn stays open for the rest of
                // the application. The condition repeats the one above.
                if(!FrameMain.idCambioSucursal.elementAt(nombreSucursal.getSelectedIndex()).equals(FrameMain.IdSucursal)){
                    conn.close();
                }
            }
            
        }catch(Exception ex){
            System.out.println(ex);
            ApplicationMessages Ap = new ApplicationMessages();
            Ap.GetMessage("No se pudo generar el reporte.",1,"");
        }
        
    }


   private void Scroll_adjustmentValueChanged(AdjustmentEvent e) {
     
     // A value lower than the last one seen (up arrow) adds one year, and any other change
     // subtracts one. For example, from 200 the up arrow gives 199, and since 200 > 199 the year
     // goes up by one. The down arrow then gives 200, which is not lower than 199, so the year
     // goes back down. parseInt needs the field to hold a plain integer, which the constructor
     // ensures.
     if(varValue>Scroll.getValue()){
       Ano.setText(Integer.toString(Integer.parseInt(Ano.getText())+1));
       varValue = Scroll.getValue();
     }
     else{
       Ano.setText(Integer.toString(Integer.parseInt(Ano.getText())-1));
       varValue = Scroll.getValue();
     }
   }

   private void Scroll1_adjustmentValueChanged(AdjustmentEvent e) {
     // Same stepping for the Year-2 field, tracked separately through varValue1.
     if(varValue1>Scroll1.getValue()){
       Ano1.setText(Integer.toString(Integer.parseInt(Ano1.getText())+1));
       varValue1 = Scroll1.getValue();
     }
     else{
       Ano1.setText(Integer.toString(Integer.parseInt(Ano1.getText())-1));
       varValue1 = Scroll1.getValue();
     }
      
   }
}

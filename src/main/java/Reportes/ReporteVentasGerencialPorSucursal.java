/*
 * Shows a fixed-size window where the user picks start and end dates, a product category, a brand,
 * a tax option and an output format, then runs a consolidated sales report. The button handler
 * checks the dates and turns each choice into a report parameter. It then calls construirQuery,
 * which queries the database once per month to build thirteen summed SQL columns and puts their
 * month labels into the same parameter map. That map and the connection given to the constructor
 * are passed to ReportManager, which runs the compiled report.
 */
package Reportes;

import Beans.beansCategoriasProductos;
import Beans.beansGenericoString;

import Farmacias.LogIn;

import Tools.ApplicationMessages;
import Tools.Combos;
import Tools.GeneralTools;
import Tools.ReportManager;

import calendar2.gnu.gui.datepicker.JPanelDatePicker;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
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
import javax.swing.border.EtchedBorder;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

/**
 * Keeps the connection and the widgets whose current values the handler and construirQuery read at
 * click time; between clicks no report state is kept beyond what these widgets show.
 */
public class ReporteVentasGerencialPorSucursal extends JFrame {
    private JPanelDatePicker calendarPanel = new JPanelDatePicker("yyyy/MM/dd");
    private JPanelDatePicker calendarPanel2 = new JPanelDatePicker("yyyy/MM/dd");
    private JPanel jPanel1 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    private JLabel jLabel1 = new JLabel();
    private JLabel jLabel2 = new JLabel();
    private JButton jButton1 = new JButton();
    /**
     * Set once by the constructor and used by every statement in construirQuery and by the report
     * run; this class does not close it.
     */
    Connection conn = null;
    
    private JPanel jPanel5 = new JPanel();
    private GridLayout gridLayout1 = new GridLayout();
    private JLabel jLabel5 = new JLabel();
    private String IdSucursal = "";
    private String NombreSucursal = "";
    private JLabel jLabel11 = new JLabel();
    private JComboBox formatoSalida = new JComboBox();
    private JComboBox iva = new JComboBox();
    private JLabel lblIva = new JLabel();
    private JComboBox cmbCategoria = new JComboBox();
    private JLabel jLabel3 = new JLabel();
    private JLabel jLabel4 = new JLabel();
    private JComboBox cmbMarca = new JComboBox();
    private GeneralTools Gt = new GeneralTools();

    /**
     * Builds the layout first, then stores the arguments and fills the combos from the database;
     * any failure here is only printed, so the caller can still show the window with partly filled
     * combos.
     */
    public ReporteVentasGerencialPorSucursal(Connection conn, String IdSucursal, String NombreSucursal) {
        try {
            jbInit();
            setResizable(false);
            this.IdSucursal    = IdSucursal;
            this.NombreSucursal = NombreSucursal;
            this.conn           = conn;            
            Gt.centerFrame(this);
            setIconImage(GeneralTools.iconoWifin);
            // The "- Todas -" text passed to both loaders is the entry the handler expects at
            // index 0 when it skips the category or brand filter.
            Gt.loadCategoriasProductos(conn, cmbCategoria, "- Todas -");
            Combos.getMarcas(conn, cmbMarca, "- Todas -");             
            GeneralTools.setRendererFormatosSalidasReportes(formatoSalida);
            // Only the text of these items matters, since the handler and construirQuery compare
            // the selected item with "Si" or "No".
            iva.addItem("Si");
            iva.addItem("No");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Places every widget at absolute pixel positions; the frame is 369 by 275 and the constructor
     * makes it non-resizable, so these coordinates keep fitting.
     */
    private void jbInit() throws Exception {
        getContentPane().setLayout(xYLayout1);
        setTitle("Reporte Ventas Por Sucursal");
        jPanel1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        jPanel1.setLayout(xYLayout1);
        setSize(369, 275);
        xYLayout1.setWidth(369);
        xYLayout1.setHeight(275);
        Icon splashIcon = (Icon) LogIn.getImagenes().get(3);
        jLabel1.setText("Fecha Inicio:");
        jLabel1.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel2.setText("Fecha Fin:");
        jLabel2.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jButton1.setText("Generar Reporte");
        jButton1.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jButton1.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButton1_actionPerformed(e);
                }
            });
        jPanel5.setLayout(gridLayout1);
        jPanel5.setBorder(BorderFactory.createLineBorder(SystemColor.windowText, 1));
        jLabel5.setIcon(splashIcon);
        jLabel11.setText("Formato:");
        jLabel11.setFont(new Font("Tahoma", Font.PLAIN, 13));
        iva.setFont(new Font("Tahoma", Font.PLAIN, 13));
        lblIva.setText("c/IVA:");
        lblIva.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel3.setText("Categor\u00eda:");
        jLabel3.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel4.setText("Marca:");
        jLabel4.setFont(new Font("Tahoma", Font.PLAIN, 13));
        calendarPanel.setTextFont(new Font("Tahoma", Font.PLAIN, 13));
        calendarPanel.setLabelPreferedSize(new Dimension(0, 0));
        calendarPanel.setToolTipText("Formato (yyyy/mm/dd)");
        // With the text read-only, a date can only come from the picker, which keeps the
        // yyyy/MM/dd form that the string comparison and DATE_ADD rely on.
        calendarPanel.setTextFieldEditable(false);
        calendarPanel2.setTextFont(new Font("Tahoma", Font.PLAIN, 13));
        calendarPanel2.setLabelPreferedSize(new Dimension(0, 0));
        calendarPanel2.setToolTipText("Formato (yyyy/mm/dd)");
        calendarPanel2.setTextFieldEditable(false);
        jPanel1.add(cmbMarca,              new XYConstraints(93, 83, 135, 20));
        jPanel1.add(jLabel4,        new XYConstraints(8, 88, 75, 15));
        jPanel1.add(cmbCategoria,              new XYConstraints(93, 58, 135, 20));
        jPanel1.add(jLabel3,       new XYConstraints(8, 63, 75, 15));
        jPanel1.add(lblIva,         new XYConstraints(8, 113, 75, 15));
        jPanel1.add(iva,           new XYConstraints(93, 108, 90, 20));
        jPanel1.add(formatoSalida,    new XYConstraints(93, 133, 135, 20));
        jPanel1.add(jLabel11, new XYConstraints(8, 138, 75, 15));
        jPanel1.add(jLabel2, new XYConstraints(8, 38, 75, 15));
        jPanel1.add(jLabel1,    new XYConstraints(8, 13, 75, 15));
        jPanel1.add(calendarPanel,  new XYConstraints(93, 8, 110, 20));
        jPanel1.add(calendarPanel2,  new XYConstraints(93, 33, 110, 20));
        jPanel5.add(jLabel5, null);
        getContentPane().add(jPanel5, new XYConstraints(10, 5, 105, 230));
        getContentPane().add(jPanel1, new XYConstraints(120, 5, 240, 195));
        getContentPane().add(jButton1, new XYConstraints(120, 205, 240, 30));
    }

    /**
     * Checks in order that both dates are set and that the start is not after the end, showing a
     * message and stopping at the first failure; otherwise it fills the parameter map and runs the
     * report. Any exception, including the RuntimeException from construirQuery, is printed and
     * shown to the user.
     */
    private void jButton1_actionPerformed(ActionEvent e) {
        try {
            ApplicationMessages Ap = new ApplicationMessages();
            if(calendarPanel.getText().length() == 0){
               Ap.GetMessage("Debe de seleccionar la fecha de inicio.", 1, "");
               return;
            }
            if(calendarPanel2.getText().length() == 0){
               Ap.GetMessage("Debe de seleccionar la fecha de fin.", 1, "");
               return;
            }
            // Both dates are zero-padded "yyyy/MM/dd" text, so string order matches calendar order
            // and compareTo is enough to reject a start after the end.
            if(calendarPanel.getText().compareTo(calendarPanel2.getText())>0){
               Ap.GetMessage("La fecha de inicio no puede ser mayor a la fecha de fin.", 1, "");
               return;
            }         
            
            new GeneralTools();
            Map<String, Object> map = new HashMap<String, Object>();
    
            // FechaInicio and FechaFin carry the raw picker text, and RangoFecha joins them, so
            // 2024/01/01 and 2024/06/30 give "2024/01/01-2024/06/30".
            map.put("FechaInicio", calendarPanel.getText());
            map.put("FechaFin"   , calendarPanel2.getText());
            map.put("RangoFecha" , calendarPanel.getText() + "-" +calendarPanel2.getText());
            // Index 0 is the "- Todas -" entry, which adds no filter; any other choice appends an
            // SQL condition on its id.
            map.put("idCategoria" , cmbCategoria.getSelectedIndex() == 0?"":" AND g.ID_PRODUCTO_CATEGORIA = "+((beansCategoriasProductos)cmbCategoria.getSelectedItem()).getId());
            map.put("idMarca" , cmbMarca.getSelectedIndex() == 0?"":" AND i.ID_MARCA = "+((beansGenericoString)cmbMarca.getSelectedItem()).getId());
            // This must run before the report executes because it also stores the "colN" month
            // labels in the same map.
            map.put("queryExpresion" , construirQuery(map));
            // The chart subreport goes in as an open classpath stream; if the resource is absent,
            // getResourceAsStream returns null and that null is what the map holds.
            map.put("reporteVentasConsolidadoGrafica", getClass().getResourceAsStream("/Tools/Reportes/reporteVentasConsolidado_Grafica.jasper"));
            // The same choice drives the tax divisor in construirQuery: "Si" maps to 0 and "No" to
            // a.iva.
            map.put("iva" , iva.getSelectedItem().equals("Si")?"0":"a.iva"); 
            ReportManager rm = new ReportManager();
            // The report name and the format text chosen in formatoSalida decide what
            // ReportManager runs and produces.
            rm.ExecuteReport("ReporteVentasConsolidado_Datos", formatoSalida.getSelectedItem().toString(), map, conn, 0,new Vector());
        }
        catch(Exception e1) {
            System.out.println(e1);
            new ApplicationMessages().GetMessage(e1.toString(), 1, "");
        }
    }
    
    // Builds one summed column per month starting at the start date, and stores each month's label as "colN"
    private String construirQuery(Map map){
        String query = "";
        for (int i = 0; i <= 12; i++) {
           // DATE_ADD returns "yyyy-MM-dd" even from a "yyyy/MM/dd" input; the dashes are swapped
           // back below.
           String sql = "SELECT DATE_ADD('"+calendarPanel.getText()+"' , INTERVAL "+i+" MONTH) AS fecha";
           try {
               // Each month is queried on its own; a failure stops building the expression and is
               // passed on to the caller.
               Statement stmt = conn.createStatement();
               ResultSet rs   = stmt.executeQuery(sql);
               // The DATE_ADD query yields one row, so each pass of the loop adds one column and
               // one label.
               while(rs.next()){
                  // The month key "yyyy/MM" is compared with the first seven characters of
                  // FECHA_OPERACION.
                  query += "SUM(CASE MID(a.FECHA_OPERACION,1,7) WHEN '"+rs.getString("fecha").substring(0,7).replaceAll("-", "/")+"' " +
                          "THEN ((a.TOTAL_GRAVADO/(1+"+(iva.getSelectedItem().equals("No")?"a.iva":"0")+") + a.TOTAL_EXENTO + a.total_cesc + a.total_no_sujeto + a.valor_flete + a.valor_seguro) * " +
                          "CASE a.ID_TIPO_OPERACION  WHEN 4 THEN -1 ELSE 1 END) ELSE 0 END) AS COLUMNA_"+(i+1)+", ";
                  // The label is the first three letters of the month name, uppercased, plus
                  // characters 2 and 3 of the year, so a year ending in 24 gives "/24".
                  map.put("col"+(i+1), Gt.ConvertirMesATextoCompleto(rs.getString("fecha")).substring(0, 3).toUpperCase()+"/"+rs.getString("fecha").substring(2, 4));
               }
               rs.close();
               stmt.close();
           } catch (Exception e) {
               // Wrapping the checked exception lets it leave this method, which declares no
               // throws clause, and reach the handler's catch.
               throw new RuntimeException(e);
           }
        }
        // If no DATE_ADD query returned a row, the expression stays empty and is returned as is.
        if(query.length() > 0){
            // This drops the trailing ", " after the last column.
            query = query.substring(0, query.length()-2);
        }
        // Prints the expression with each column on its own line for console inspection.
        System.out.println(query.replaceAll(", ","\n"));
        return query;
    }
}

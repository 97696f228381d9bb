/*
 * Asks which label layout to print and sends the matching barcode report for one product and
 * branch to the ticket printer. The constructor stores the connection and ids, builds the layout,
 * centers the frame and fills the format combo box. Pressing the button turns the combo index into
 * a report name. The product and branch ids are passed as report parameters.
 */
package Ficheros;

import Tools.ApplicationMessages;
import Tools.GeneralTools;
import Tools.ReportManager;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class CatalogoProductosImprimirEtiquetas1 extends JFrame
{ 

  private JPanel jPanel1 = new JPanel();
  private JLabel jLabel1 = new JLabel();
  private XYLayout xYLayout1 = new XYLayout();
  private JTextField cantidad = new JTextField();
  private JButton jButton1 = new JButton();
  private String idProducto;
  private Connection conn;
  private String idSucursal;
  private JLabel jLabel2 = new JLabel();
  /**
   * Items are added in the constructor in the order that gives indices 0, 1 and 2 used by the
   * print handler.
   */
  private JComboBox formatoEtiqueta = new JComboBox();
  private GeneralTools Gt = new GeneralTools();    
  private ApplicationMessages Ap = new ApplicationMessages();
  public CatalogoProductosImprimirEtiquetas1( Connection conn, String idProducto, String IdSucursal)
  { 
    try
    { 
       this.conn=conn;
       this.idProducto = idProducto;
       this.idSucursal = IdSucursal;

       // jbInit sets the 324x139 size before the frame is centered.
       jbInit();
       Gt.centerFrame(this);
       // This order fixes the indices: 0 for 2 labels, 1 for 3 labels, 2 for 4 labels.
       formatoEtiqueta.addItem("2 Etiquetas");
       formatoEtiqueta.addItem("3 Etiquetas");
       formatoEtiqueta.addItem("4 Etiquetas");
    }catch(Exception e)
    {
       e.printStackTrace();
    }
  }

  private void jbInit() throws Exception 
  {
    // The frame uses absolute bounds, while jPanel1 positions its children with XYLayout
    // constraints.
    this.getContentPane().setLayout(null);
    this.setSize(new Dimension(324, 139));
    this.setTitle("Impresion de Etiquetas");
    jPanel1.setLayout(xYLayout1);
    jPanel1.setBorder(BorderFactory.createEtchedBorder(1));
    jPanel1.add(jLabel2, new XYConstraints(8, 23, 130, 15));
    jPanel1.add(formatoEtiqueta, new XYConstraints(138, 18, 145, 20));
    jPanel1.add(cantidad, new XYConstraints(138, 8, 65, 20));
    jPanel1.add(jLabel1, new XYConstraints(8, 13, 145, 15));
    jLabel1.setText("Cantidad de Etiquetas:");
    jLabel1.setFont(new Font("Tahoma", Font.PLAIN, 12));
    jPanel1.setBounds(new Rectangle(10, 5, 305, 70));
    this.getContentPane().add(jButton1, null);
    this.getContentPane().add(jPanel1, null);
    cantidad.setFont(new Font("Tahoma", Font.PLAIN, 12));
    jButton1.setText("Imprimir");
    jButton1.setBounds(new Rectangle(10, 80, 305, 25));
    jButton1.setFont(new Font("Tahoma", Font.PLAIN, 12));
    jButton1.addActionListener(new ActionListener() 
    {
      public void actionPerformed(ActionEvent e) 
      {
        jButton1_actionPerformed(e);
      }
    });
    jLabel2.setText("Formato de Etiquetas:");
    jLabel2.setFont(new Font("Tahoma", Font.PLAIN, 13));
    // The quantity field and its label stay hidden, so only the format is asked and the print
    // handler never reads cantidad.
    cantidad.setVisible(false);
    jLabel1.setVisible(false);
  }
  
  private void jButton1_actionPerformed(ActionEvent e) 
  {
      // These two keys are the parameters handed to each barcode report.
      Map<String,Object> map = new HashMap<String,Object>();
      map.put("idProducto", idProducto);
      map.put("idSucursal", idSucursal);      
      ReportManager rp = new ReportManager();
      // Index 0 prints codigosBarraNuevo, 1 prints codigosBarra3s and 2 prints codigosBarra4s. All
      // three go to the printer configured under IMPRESOR_TICKETS.
      if(formatoEtiqueta.getSelectedIndex()==0) {
          rp.imprimirImpresorSeleccionado("codigosBarraNuevo", "Vista", map, conn, 1, new Vector<>(), Gt.loadImpresorSeleccionado("IMPRESOR_TICKETS"),"11");  
      }
      if(formatoEtiqueta.getSelectedIndex()==1) {
          rp.imprimirImpresorSeleccionado("codigosBarra3s", "Vista", map, conn, 1, new Vector<>(), Gt.loadImpresorSeleccionado("IMPRESOR_TICKETS"),"11");  
      }
      if(formatoEtiqueta.getSelectedIndex()==2) {
          rp.imprimirImpresorSeleccionado("codigosBarra4s", "Vista", map, conn, 1, new Vector<>(), Gt.loadImpresorSeleccionado("IMPRESOR_TICKETS"),"11");  
      }
  }
        
}

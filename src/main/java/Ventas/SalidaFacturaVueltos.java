/*
 * Collects how a sale of a given amount is paid, as a list of payment lines shown in a table, and
 * keeps running totals and change. Each line comes from the payment-method combo, the optional
 * bank fields and the amount, and is added to columns when Enter is pressed in the amount field.
 * After each addition calcularSuma recomputes the total paid and the change from the sale total
 * shown on screen. Only the two buttons close the dialog, and a caller then reads the lines, the
 * net amount paid and the change through the public getters. The constructor must run jbInit
 * before loading the combos and binding the table.
 */
package Ventas;

import Beans.beanFarOperacionesFormasPago;
import Beans.beanFormasPago;
import Beans.beansGenericoString;

import Listas.DatosCupon;

import SortTable.SortableTableModel;

import Tools.ApplicationMessages;
import Tools.DoubleCellRenderer;
import Tools.GeneralTools;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class SalidaFacturaVueltos extends JDialog{
    private JPanel jPanel1 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    private JButton jButton1 = new JButton();
    private JLabel jLabel1 = new JLabel();
    private JComboBox idBanco = new JComboBox();
    private JTextField numReferencia = new JTextField();
    private JTextField titularReferencia = new JTextField();
    private JLabel jLabel2 = new JLabel();
    private JLabel jLabel3 = new JLabel();
    private Connection conn = null;
    private GeneralTools Gt = new GeneralTools();
    private JComboBox formasPago = new JComboBox();
    private JLabel jLabel5 = new JLabel();
    private JScrollPane jScrollPane1 = new JScrollPane();
    private JTextField valorPago = new JTextField();
    private JLabel jLabel4 = new JLabel();
    /**
     * Sale amount passed in; it is only used to fill totalVenta, and every later total is read
     * back from that field's text.
     */
    private double montoOperacion = 0.00;
    private JPanel jPanel2 = new JPanel();
    private XYLayout xYLayout2 = new XYLayout();
    private JTextField totalVenta = new JTextField();
    private JLabel jLabel6 = new JLabel();
    private JTextField totalFormaPago = new JTextField();
    private JLabel jLabel7 = new JLabel();
    private JTextField vuelto = new JTextField();
    private JLabel jLabel8 = new JLabel();
    private ApplicationMessages Ap = new ApplicationMessages();
    /**
     * Shared with the table model: getValueAt overwrites it with the list position of the row it
     * last read.
     */
    int rowIndex = 0;
    /**
     * Payment lines entered so far, in the order they were added; the table model reads this list
     * directly.
     */
    private ArrayList<beanFarOperacionesFormasPago> columns = new ArrayList<beanFarOperacionesFormasPago>();
    /**
     * Reports eight columns, but only columns 0 and 1 have a name, a type and a value. The others
     * render with a blank header, as Object, and with an empty value.
     */
    SortableTableModel dataModel = new SortableTableModel() {
        public int getColumnCount() {
            return 8;
        }
        public int getRowCount() {
            return columns.size();
        }
        public String getColumnName(int column) {
            switch (column) {
        case 0: return "Forma Pago";
        case 1: return "Monto";
       
        default: return "";
        }
        }
        
        public Class getColumnClass(int c) {
        switch (c) {
            case 0: return String.class;
            case 1: return Double.class;
           
            default: return Object.class;
            }
        }
        
        public boolean isCellEditable(int row, int col) {
            return false;
        }
        public Object getValueAt(int row, int column) {
            // When the inherited indexes array is set by sorting, the view row is mapped through
            // it so the visible order can differ from the order in columns.
            rowIndex = row;
            if(indexes != null) rowIndex = indexes[row];

                    beanFarOperacionesFormasPago bean = columns.get(rowIndex);
                    switch (column){
                    case 0:{
                        return bean.getNombreFormaPago();
                    }
                    case 1:{
                        return bean.getMonto();
                    }
                    default: return "";
                    }

        }
        public void setValueAt(Object aValue, int row, int column) {
            beanFarOperacionesFormasPago bean = columns.get(row);
            switch (column){
            case 0:{
                bean.setIdOperacionFormaPago(Integer.parseInt(aValue.toString()));
            }
            case 1:{
                bean.setIdOperacion(Integer.parseInt(aValue.toString()));
            }
            case 2:{
                bean.setIdFormaPago(Integer.parseInt(aValue.toString()));
            }
            case 3:{
                bean.setMonto(Double.parseDouble(aValue.toString()));
            }
            case 4:{
                bean.setIdBanco(Integer.parseInt(aValue.toString()));
            }
            case 5:{
                bean.setNumeroReferencia(aValue.toString());
            }
            case 6:{
                bean.setTitularReferencia(aValue.toString());
            }
            case 7:{
                bean.setFechaCreacion(String.valueOf(aValue.toString()));
            }
        }
            fireTableCellUpdated(row, column);
        }
    };
    private JTable jTable1 = new JTable();
    private JButton btnCancelar = new JButton();
   Icon Ok = new ImageIcon(getClass().getResource("/Ficheros/Imagenes/check2.png"));
   Icon Cerrar = new ImageIcon(getClass().getResource("/Ficheros/Imagenes/delete2.png"));
    /**
     * Setup order matters: jbInit builds the widgets before Gt fills the bank and payment combos,
     * and fireTable binds the model last. Any exception during setup is printed, and the
     * constructor still returns.
     */
    public SalidaFacturaVueltos(Frame parent, String title, boolean modal,Connection conn, double montoOperacion) {
        super(parent, title, modal);
        try {
            this.conn=conn;    
            this.montoOperacion = montoOperacion;
            jbInit();
            setResizable(false);
            Gt.loadBancos(conn, idBanco);
            Gt.loadFormasPagoParaVenta(conn, formasPago);
            Gt.centerFrame(this);
            setIconImage(Gt.iconoWifin);
            formasPago.grabFocus();
            // calcularSuma later parses this text rather than montoOperacion, so the sale total is
            // the value rounded by the "#.##" pattern.
            totalVenta.setText(Gt.FormatValue("#.##", montoOperacion));
            // The window's close control does nothing, and this_windowClosing is empty, so only
            // Finalizar y Guardar or Cancelar dispose the dialog.
            setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
            fireTable();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        this.setSize(new Dimension(685, 290));
        // A null layout places each child by its setBounds rectangle; the two panels use XYLayout
        // with XYConstraints offsets instead.
        getContentPane().setLayout(null);
        this.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                this_windowClosing(e);
            }
        });
        jPanel1.setBounds(new Rectangle(5, 5, 335, 135));
        jPanel1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        jPanel1.setLayout(xYLayout1);
        jButton1.setText(" Finalizar y Guardar");
        jButton1.setFont(new Font("Tahoma", 0, 13));
        jButton1.setBounds(new Rectangle(345, 205, 160, 45));
        jButton1.setIcon(Ok);
        jButton1.setMargin(new Insets(1, 5, 1, 5));
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton1_actionPerformed(e);
            }
        });
        jLabel1.setText("Nombre del Banco:");
        jLabel1.setFont(new Font("Tahoma", 0, 13));
        idBanco.setFont(new Font("Tahoma", 0, 13));
        // The bank combo and reference fields start locked, and formasPago_actionPerformed unlocks
        // them only for methods that ask for bank data.
        idBanco.setEnabled(false);
        idBanco.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                idBanco_keyReleased(e);
            }
        });
        numReferencia.setFont(new Font("Tahoma", 0, 13));
        numReferencia.setEditable(false);
        numReferencia.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                numReferencia_keyReleased(e);
            }
        });
        titularReferencia.setFont(new Font("Tahoma", 0, 13));
        titularReferencia.setEditable(false);
        titularReferencia.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                titularReferencia_keyReleased(e);
            }
        });
        jLabel2.setText("No. de Referencia:");
        jLabel2.setFont(new Font("Tahoma", 0, 13));
        jLabel3.setText("Titular:");
        jLabel3.setFont(new Font("Tahoma", 0, 13));
        formasPago.setFont(new Font("Tahoma", 0, 13));
        formasPago.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                formasPago_actionPerformed(e);
            }
        });
        formasPago.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                formasPago_keyReleased(e);
            }
        });
        jLabel5.setFont(new Font("Tahoma", 0, 13));
        jLabel5.setText("Forma de Pago:");
        jScrollPane1.setBounds(new Rectangle(345, 5, 325, 195));
        jScrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        valorPago.setFont(new Font("Tahoma", 0, 13));
        valorPago.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                valorPago_keyReleased(e);
            }
        });
        jLabel4.setText("Valor:");
        jLabel4.setFont(new Font("Tahoma", 0, 13));
        jPanel2.setBounds(new Rectangle(5, 145, 335, 105));
        jPanel2.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        jPanel2.setLayout(xYLayout2);
        totalVenta.setFont(new Font("Tahoma", 0, 13));
        totalVenta.setEditable(false);
        jLabel6.setText("Total Venta:");
        jLabel6.setFont(new Font("Tahoma", 0, 13));
        totalFormaPago.setFont(new Font("Tahoma", 0, 13));
        totalFormaPago.setEditable(false);
        jLabel7.setText("Total Forma Pago:");
        jLabel7.setFont(new Font("Tahoma", 0, 13));
        vuelto.setFont(new Font("Tahoma", 0, 13));
        vuelto.setEditable(false);
        jLabel8.setText("Vuelto:");
        jLabel8.setFont(new Font("Tahoma", 0, 13));
        jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        btnCancelar.setText(" Cancelar");
        btnCancelar.setFont(new Font("Tahoma", 0, 13));
        btnCancelar.setBounds(new Rectangle(510, 205, 160, 45));
        btnCancelar.setIcon(Cerrar);
        btnCancelar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnCancelar_actionPerformed(e);
            }
        });
        jPanel1.add(jLabel4, new XYConstraints(3, 108, 120, 15));
        jPanel1.add(valorPago, new XYConstraints(118, 103, 80, 20));
        jPanel1.add(jLabel5, new XYConstraints(3, 8, 100, 15));
        jPanel1.add(formasPago, new XYConstraints(118, 3, 200, 20));
        jPanel1.add(jLabel3, new XYConstraints(3, 83, 120, 15));
        jPanel1.add(jLabel2, new XYConstraints(3, 58, 120, 15));
        jPanel1.add(titularReferencia, new XYConstraints(118, 78, 200, 20));
        jPanel1.add(numReferencia, new XYConstraints(118, 53, 200, 20));
        jPanel1.add(idBanco, new XYConstraints(118, 28, 200, 20));
        jPanel1.add(jLabel1, new XYConstraints(3, 33, 120, 15));
        jPanel2.add(jLabel8, new XYConstraints(3, 63, 120, 15));
        jPanel2.add(vuelto, new XYConstraints(118, 58, 80, 20));
        jPanel2.add(jLabel7, new XYConstraints(3, 38, 120, 15));
        jPanel2.add(totalFormaPago, new XYConstraints(118, 33, 80, 20));
        jPanel2.add(jLabel6, new XYConstraints(3, 13, 120, 15));
        jPanel2.add(totalVenta, new XYConstraints(118, 8, 80, 20));
        getContentPane().add(btnCancelar, null);
        getContentPane().add(jPanel2, null);
        jScrollPane1.getViewport().add(jTable1, null);
        getContentPane().add(jScrollPane1, null);
        getContentPane().add(jPanel1, null);
        getContentPane().add(jButton1, null);
    }
    /**
     * Called once from the constructor and again after each added line; it sets the model, the
     * column widths and the two-decimal renderer for Monto each time.
     */
    public void fireTable(){
        jTable1.setModel(dataModel);
        jTable1.getColumn(jTable1.getColumnName(0)).setPreferredWidth(205);
        jTable1.getColumn(jTable1.getColumnName(1)).setPreferredWidth(100);
        jTable1.getColumn(jTable1.getColumnName(1)).setCellRenderer(new DoubleCellRenderer(".00"));
        jTable1.setRowHeight(20);
        jTable1.setFont(new Font("Tahoma", 0, 13));
        DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
        renderer.setHorizontalAlignment(DefaultTableCellRenderer.CENTER);
        renderer.setBackground(new Color(224, 223, 227));
        renderer.setFont(new Font("Verdana", Font.BOLD, 10));
        renderer.setBorder(jTable1.getBorder());
        JTableHeader tj = jTable1.getTableHeader();
        // Sorting is delegated to Gt with the table, its header and column index 0.
        Gt.setTableSorted(jTable1,tj,0);
        jTable1.clearSelection();
    }

    private void this_windowClosing(WindowEvent e) {
    }

    private void DiasCredito_keyReleased(KeyEvent e) {
    }

    /**
     * Runs on every combo selection, including the reset in LimpiarCampos, so the bank inputs
     * always follow the selected method's "Si" flag.
     */
    private void formasPago_actionPerformed(ActionEvent e) {
        if (((beanFormasPago)formasPago.getSelectedItem()).getPedirDatosBanco().equals("Si")){
            idBanco.setEnabled(true);
            titularReferencia.setEditable(true);
            numReferencia.setEditable(true);
        }else{
            idBanco.setEnabled(false);
            titularReferencia.setEditable(false);
            numReferencia.setEditable(false);
        }
    }

    private void valorPago_keyReleased(KeyEvent e) {
        // Enter in the amount field is the commit step: the line is added, totals are refreshed,
        // and focus returns to the payment combo for the next line.
        if (e.getKeyCode()==KeyEvent.VK_ENTER){
            agregarFormaPago();
            calcularSuma();
            formasPago.grabFocus();
        }
    }

    /**
     * Index 0 of both combos counts as no choice. A line is rejected with a message if no method
     * is chosen, or if the method asks for bank data and any of the bank, number or holder is
     * missing.
     */
    private void agregarFormaPago() {
        if (formasPago.getSelectedIndex()== 0){
             Ap.GetMessage("Debe de seleccionar la FORMA DE PAGo.", JOptionPane.INFORMATION_MESSAGE, "Mensaje");
            return;
        }
        
     if (((beanFormasPago)formasPago.getSelectedItem()).getPedirDatosBanco().equals("Si") && (idBanco.getSelectedIndex()==0 || numReferencia.getText().equals("") || titularReferencia.getText().equals(""))){
            Ap.GetMessage("Debe de completar los datos de la forma de pago.", 3, "Mensaje");
            return;
        }
        
        // Methods whose classification id is "5" open a DatosCupon dialog titled "Giftcard". The
        // reference fields are passed to it and read back after it closes; if either is still
        // empty, nothing is added.
        if(((beanFormasPago)formasPago.getSelectedItem()).getIdClasificacion().equals("5")){
        DatosCupon ds = new DatosCupon(null,this,true,"Giftcard",conn,numReferencia,titularReferencia,valorPago.getText(),"0",new JTextField());
        ds.setVisible(true);
        if(numReferencia.getText().length()<1||titularReferencia.getText().length()<1){
            return;
        }
            // A reference number already present in any earlier line is refused and the inputs are
            // cleared, so the same gift card cannot be entered twice.
            if(esRepetido(numReferencia.getText())){
                Ap.getMensajeError("El numero de Giftcard ya fue usado.");
                LimpiarCampos();
                return;
            }
        }
        
        beanFarOperacionesFormasPago bean = new beanFarOperacionesFormasPago();
        // The method id is held as a string on the combo item and parsed here; a non-numeric id
        // throws NumberFormatException.
        bean.setIdFormaPago(Integer.parseInt(((beanFormasPago)formasPago.getSelectedItem()).getIdFormaPago()));
        bean.setNombreFormaPago(((beanFormasPago)formasPago.getSelectedItem()).getNombreFormaPago());
        bean.setMonto(Gt.stringToDouble(valorPago));
        

        if (((beanFormasPago)formasPago.getSelectedItem()).getPedirDatosBanco().equals("Si")){
            bean.setIdBanco(Integer.parseInt(((beansGenericoString)idBanco.getSelectedItem()).getId()));
            bean.setNumeroReferencia(numReferencia.getText());
            bean.setTitularReferencia(titularReferencia.getText());
        }else{
            bean.setIdBanco(0);
            bean.setNumeroReferencia("");
            bean.setTitularReferencia("");
        }
        
        // Classification "5" keeps the gift card number and holder even when the method does not
        // ask for bank data, so esRepetido can match it on later lines.
        if(((beanFormasPago)formasPago.getSelectedItem()).getIdClasificacion().equals("5")){
            bean.setNumeroReferencia(numReferencia.getText());
            bean.setTitularReferencia(titularReferencia.getText());
        }

        // The new line is appended before the table is rebuilt, and the inputs are cleared only
        // after it has been stored.
        columns.add(bean);
        fireTable();
        LimpiarCampos();
    }

    /**
     * Sums every line's amount and compares it with the sale total. For example, with a sale total
     * of 100 and lines of 60 and 50, the total paid is 110 and vuelto shows 10. With lines of 40
     * and 50, vuelto shows "0.00" and the total paid shows 90.
     */
    private void calcularSuma(){
        double total = 0.00;
        for (int i=0;i<columns.size() ;i++){
            total+=columns.get(i).getMonto();
        }
        if (total>Gt.stringToDouble(totalVenta)){
            vuelto.setText(Gt.FormatValue("#.##", total - Gt.stringToDouble(totalVenta)));
        }else{
            vuelto.setText("0.00");
        }
        totalFormaPago.setText(Gt.FormatValue("#.##", total)); 
        
    }

    /**
     * Cancelling empties the list and recomputes, so after dispose getColumns is empty and both
     * getters return 0.
     */
    private void btnCancelar_actionPerformed(ActionEvent e) {
        columns.clear();
        calcularSuma();
        dispose();
    }

    /**
     * Resets both combos to index 0, so each must hold at least one item, and empties the text
     * inputs.
     */
    public void LimpiarCampos() {
        formasPago.setSelectedIndex(0);
        titularReferencia.setText("");
        numReferencia.setText("");
        idBanco.setSelectedIndex(0);
        valorPago.setText("");
    }

    /**
     * The totals are recomputed once more before the dialog closes, so the getters reflect the
     * final list even if the last Enter did not run calcularSuma.
     */
    private void jButton1_actionPerformed(ActionEvent e) {
        calcularSuma();
        dispose();
    }

    /**
     * Returns the live list the table reads, not a copy.
     */
    public ArrayList<beanFarOperacionesFormasPago> getColumns() {
        return columns;
    }

    /**
     * Replaces the list the model reads; the table shows the new rows once it is redrawn or
     * fireTable runs.
     */
    public void setColumns(ArrayList<beanFarOperacionesFormasPago> columns) {
        this.columns = columns;
    }
    /**
     * Net amount kept for the sale: total paid minus change. With 110 paid against 100 this gives
     * 100; with 90 paid it gives 90, because the change is then 0.
     */
    public double getTotalFormaPago(){
        return Gt.stringToDouble(totalFormaPago)-Gt.stringToDouble(vuelto);
    }
    
    public double getVuelto(){
        return Gt.stringToDouble(vuelto);
    }

    /**
     * Enter moves focus along the entry order: to the bank combo, with its list opened, when bank
     * data is required, otherwise straight to the amount field.
     */
    private void formasPago_keyReleased(KeyEvent e) {
        if (e.getKeyCode()==KeyEvent.VK_ENTER){
            if (idBanco.isEnabled()){
                idBanco.grabFocus();
                idBanco.showPopup();
            }else{
                valorPago.grabFocus();
            }
        }
    }

    /**
     * Next step in the Enter chain for bank data: bank, then reference number, then holder, then
     * amount.
     */
    private void idBanco_keyReleased(KeyEvent e) {
        if (e.getKeyCode()==KeyEvent.VK_ENTER){
            numReferencia.grabFocus();
        }
    }

    private void numReferencia_keyReleased(KeyEvent e) {
        if (e.getKeyCode()==KeyEvent.VK_ENTER){
            titularReferencia.grabFocus();
        }
    }

    private void titularReferencia_keyReleased(KeyEvent e) {
        if (e.getKeyCode()==KeyEvent.VK_ENTER){
            valorPago.grabFocus();
        }
    }
    
    /**
     * Compares the given number with each stored line's reference number and returns true on any
     * exact, case-sensitive match. Lines without bank data hold "", so an empty number would match
     * them.
     */
    public Boolean esRepetido(String numGift) {

    Boolean val = false;

     for (beanFarOperacionesFormasPago arreglo : columns) {

         if (arreglo.getNumeroReferencia().equals(numGift)) {

               val = true;

         }
     }

   return val;

 }
}

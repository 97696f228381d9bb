package Compras;
import Tools.ConstantesSistema;
import java.awt.Font;
import java.awt.Insets;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableModel;
import javax.swing.text.MaskFormatter;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class DocumentoCompraNuevo extends JFrame {

    private JPanel jPanel1 = new JPanel();
    private JPanel jPanel2 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    private XYLayout xYLayout4 = new XYLayout();
    private JLabel jLabel2 = new JLabel();
    private JLabel jLabel3 = new JLabel();
    private JTextField NombreProveedor = new JTextField();
    private JTextField noDocumento = new JTextField();
    private JButton jButton1 = new JButton();
    private JScrollPane jScrollPane1 = new JScrollPane();
    private JTable jTable1 = new JTable();
    private JTextField CodigoProducto = new JTextField();
    private JLabel jLabel8 = new JLabel();
    private JTextField CodigoBarra = new JTextField();
    private JTextField NombreProducto = new JTextField();
    private JButton jButton2 = new JButton();
    private JLabel jLabel9 = new JLabel();
    private JTextField Costo = new JTextField();
    private JLabel jLabel11 = new JLabel();
    private JTextField Unidades = new JTextField();
    private JLabel jLabel13 = new JLabel();
    private JTextField Descuento = new JTextField();
    private JFormattedTextField Fecha = new JFormattedTextField();
    private JFormattedTextField fechaIva = new JFormattedTextField();
    private JFormattedTextField fechaContable = new JFormattedTextField();
    private JTabbedPane jTabbedPane1 = new JTabbedPane();
    private JScrollPane jScrollPane3 = new JScrollPane();
    private JTable tableGastosImportacion = new JTable();
    private JTextField totalRetaceo = new JTextField();
    private JLabel jLabel20 = new JLabel();
    private JLabel jLabel21 = new JLabel();
    private JButton jButton5 = new JButton();
    private JLabel jLabel22 = new JLabel();
    private JButton btnImportarOrden = new JButton();
    private JScrollPane jScrollPane4 = new JScrollPane();
    private JTable jTable3 = new JTable();
    private JLabel jLabel23 = new JLabel();
    private JTextField RegistroProveedor = new JTextField();
    private JScrollPane jScrollPane5 = new JScrollPane();
    private JTable tableOtrosCif = new JTable();
    private JTabbedPane jTabbedPane2 = new JTabbedPane();
    private JTextField totalCif = new JTextField();
    private JLabel jLabel110 = new JLabel();
    private JComboBox tipoDocumento = new JComboBox<>();
    private JLabel jLabel24 = new JLabel();
    private JComboBox cajaChica = new JComboBox<>();
    private JLabel jLabel25 = new JLabel();
    private JTextField isr = new JTextField();
    private JLabel jLabel112 = new JLabel();
    private JLabel jLabel113 = new JLabel();
    private JTextField totalCesc = new JTextField();
    private JLabel jLabel1 = new JLabel();
    private JLabel jLabel26 = new JLabel();
    private JTextField docTransporte = new JTextField();
    private JTextField contenedor = new JTextField();
    private JLabel jLabel27 = new JLabel();
    private JTextField VentasNoSujetas = new JTextField();
    private JLabel jLabel114 = new JLabel();
    private JButton btnAsignarSeriales = new JButton();
    private JTextField totalMaximizado = new JTextField();
    private JLabel jLabel28 = new JLabel();
    private JLabel jLabel29 = new JLabel();
    private JLabel jLabel30 = new JLabel();
    private JTextField txtSerie = new JTextField();
    private JTextField txtResolucion = new JTextField();
    private JLabel jLabel115 = new JLabel();
    private JTextField numReferencia = new JTextField();
    private JLabel jLabel31 = new JLabel();
    private JCheckBox chkRetencion = new JCheckBox();
    private JTabbedPane jTabbedPane3 = new JTabbedPane();
    private JPanel jPanel4 = new JPanel();
    private XYLayout xYLayout3 = new XYLayout();
    private XYLayout xYLayout5 = new XYLayout();
    private JTextField totalIvaImportacion = new JTextField();
    private JLabel jLabel210 = new JLabel();
    private JLabel jLabel18 = new JLabel();
    private JLabel jLabel32 = new JLabel();
    private JTextField icvDocumentoUnico = new JTextField();
    private JButton jButton3 = new JButton();
    private JButton jButton4 = new JButton();
    private JLabel jLabel14 = new JLabel();
    private JTextField DiasCredito = new JTextField();
    private JLabel jLabel15 = new JLabel();
    public JButton btnGuardar = new JButton();
    private JButton jButton7 = new JButton();
    private JPanel jPanel3 = new JPanel();
    private XYLayout xYLayout2 = new XYLayout();
    private JTextField Total = new JTextField();
    private JLabel jLabel6 = new JLabel();
    private JCheckBox jCheckBox1 = new JCheckBox();
    private JTextField totalIva = new JTextField();
    private JLabel jLabel7 = new JLabel();
    private JTextField SubTotal = new JTextField();
    private JLabel jLabel10 = new JLabel();
    private JComboBox Gravado = new JComboBox<>();
    private JLabel jLabel111 = new JLabel();

    /**
     * Builds and wires every component of the frame. It declares Exception because the
     * MaskFormatter constructor throws ParseException for an invalid mask. Components are placed
     * with XYConstraints(x, y, width, height) in pixels. Moving one control does not shift its
     * neighbours, so overlaps have to be checked by hand.
     */
    private void jbInit() throws Exception {

        // Each '#' accepts exactly one digit, so a complete entry is ten characters: eight digits
        // and two slashes. Positions not yet typed show as '_'.
        MaskFormatter mfCC = new MaskFormatter("##/##/####");
        mfCC.setPlaceholderCharacter('_');
        // The three date fields are replaced here, which discards the plain instances created in
        // the field initializers. Fonts and key listeners are attached only further down, so this
        // replacement must stay before them, or the settings would land on objects that are never
        // shown.
        Fecha = new JFormattedTextField(mfCC);
        fechaIva = new JFormattedTextField(mfCC);
        fechaContable = new JFormattedTextField(mfCC);
        
        Costo.addMouseListener(new MouseAdapter()
        {
            public void mouseReleased(MouseEvent e) {
                Costo_mouseReleased(e);
            }
        });
        // The content pane uses absolute XYLayout, so resizing the window does not reflow the
        // components.
        getContentPane().setLayout(xYLayout3);
        setTitle("Documento de Compra");
        // The frame is 1156 x 750 px, while the content layout declares 1157 x 757. The right-hand
        // panels end at x = 1150 (5 + 1145), which leaves a few pixels of margin inside the frame.
        this.setBounds(new Rectangle(10, 10, 1156, 750));
        // The argument 1 is EtchedBorder.LOWERED.
        jPanel1.setBorder(BorderFactory.createEtchedBorder(1));
        jPanel1.setLayout(xYLayout1);
        jPanel2.setBorder(BorderFactory.createEtchedBorder(1));
        jPanel2.setLayout(xYLayout4);
        jPanel3.setLayout(xYLayout2);
        jPanel4.setLayout(xYLayout5);
        jPanel4.setBorder(BorderFactory.createEtchedBorder(1));
        jLabel2.setText("F. Documento:");

        jLabel3.setText("Doc. Prove.:");
        // Style 0 is Font.PLAIN. Tahoma 13 is used for almost every control in this form.
        jLabel3.setFont(new Font("Tahoma", 0, 13));
        NombreProveedor.setFont(new Font("Tahoma", 0, 13));
        // The supplier name is read-only. It is filled by code rather than typed.
        NombreProveedor.setEditable(false);
        Fecha.setFont(new Font("Tahoma", 0, 13));
        Fecha.addKeyListener(new KeyAdapter()
        {
            public void keyReleased(KeyEvent e) {
                Fecha_keyReleased(e);
            }
        });
        fechaContable.setFont(new Font("Tahoma", 0, 13));
        fechaContable.addKeyListener(new KeyAdapter()
        {
            public void keyReleased(KeyEvent e) {
                FechaContable_keyReleased(e);
            }
        });
        fechaIva.setFont(new Font("Tahoma", 0, 13));
        // The IVA date field is wired to FechaEntrega_keyReleased; the handler name does not
        // follow the field name.
        fechaIva.addKeyListener(new KeyAdapter()
        {
            public void keyReleased(KeyEvent e) {
                FechaEntrega_keyReleased(e);
            }
        });
        noDocumento.setFont(new Font("Tahoma", 0, 13));
        noDocumento.addKeyListener(new KeyAdapter()
        {
            public void keyReleased(KeyEvent e) {
                Factura_keyReleased(e);
            }
        });
        jButton1.setText("jButton1");
        jButton1.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e) {
                jButton1_actionPerformed(e);
            }
        });
        // The vertical scrollbar is always shown, so the viewport width does not change when rows
        // are added.
        jScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        // Columns keep their own widths instead of being squeezed to fit the viewport.
        jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jLabel8.setText("Producto:");
        jLabel8.setFont(new Font("Tahoma", 0, 13));
        CodigoBarra.setFont(new Font("Tahoma", 0, 13));
        NombreProducto.setFont(new Font("Tahoma", 0, 13));
        NombreProducto.setEditable(false);
        jButton2.setText("jButton2");
        jButton2.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e) {
                jButton2_actionPerformed(e);
            }
        });
        jLabel9.setText("Costo:");
        jLabel9.setFont(new Font("Tahoma", 0, 13));
        Costo.setFont(new Font("Tahoma", 0, 13));
        // Cost is read-only but still has mouse and key listeners. Key and mouse events reach a
        // non-editable text field, so those handlers run even though typing changes nothing.
        Costo.setEditable(false);
        jLabel11.setText("Unidades:");
        jLabel11.setFont(new Font("Tahoma", 0, 13));
        Unidades.setFont(new Font("Tahoma", 0, 13));
        
        Unidades.addKeyListener(new KeyAdapter()
        {
            public void keyReleased(KeyEvent e) {
                Unidades_keyReleased(e);
            }
        });
        jLabel13.setText("Desct.:");
        jLabel13.setFont(new Font("Tahoma", 0, 13));
        Descuento.setFont(new Font("Tahoma", 0, 13));
        // The discount field starts at "0" so a blank discount is never the initial state.
        Descuento.setText("0");
        Descuento.addKeyListener(new KeyAdapter()
        {
            public void keyReleased(KeyEvent e) {
                Descuento_keyReleased(e);
            }
        });
        Descuento.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e) {
            }
        });
        jButton3.setIcon(Add);
        jButton3.setToolTipText("Agregar Producto a Factura");
        jButton3.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e) {
                jButton3_actionPerformed(e);
            }
        });
        jButton4.setIcon(Delete);
        jButton4.setToolTipText("Eliminar Producto de la Factura");
        jButton4.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e) {
                jButton4_actionPerformed(e);
            }
        });
        jLabel14.setText("D. Crédito:");
        jLabel14.setFont(new Font("Tahoma", 0, 13));
        DiasCredito.setFont(new Font("Tahoma", 0, 13));
        DiasCredito.setText("0");
        // Credit days start at "0" and are read-only here. The key listener still receives events
        // while the field has focus.
        DiasCredito.setEditable(false);
        DiasCredito.addKeyListener(new KeyAdapter()
        {
            public void keyReleased(KeyEvent e) {
                DiasCredito_keyReleased(e);
            }
        });
        jLabel15.setText("No.Com.Ret.:");
        jLabel15.setFont(new Font("Tahoma", 0, 13));
        btnGuardar.setIcon(Save);
        btnGuardar.setToolTipText("Cierre de Factura");
        jButton7.setIcon(Print);
        jButton7.setToolTipText("Print");
         
        
        // "Si" is added first, so it is the initially selected option of Gravado.
        Gravado.addItem("Si");
        Gravado.addItem("No");
        
        jScrollPane2.getViewport();
        jScrollPane2.getViewport();
        
        jPanel3.add(chkRetencion, new XYConstraints(3, 183, 80, 20));
        jPanel3.add(jLabel31, new XYConstraints(3, 238, 80, 15));
        jPanel3.add(jLabel114, new XYConstraints(3, 63, 100, 15));
        jPanel3.add(VentasNoSujetas, new XYConstraints(88, 58, 100, 20));
        jPanel3.add(jLabel112, new XYConstraints(3, 213, 100, 15));
        jPanel3.add(isr, new XYConstraints(88, 208, 100, 20));
        jPanel3.add(jLabel110, new XYConstraints(3, 88, 100, 15));
        jPanel3.add(totalCif, new XYConstraints(88, 83, 100, 20));
        jPanel3.add(Retencion, new XYConstraints(88, 183, 100, 20));
        jPanel3.add(jLabel17, new XYConstraints(3, 38, 100, 15));
        jPanel3.add(VentasExentas, new XYConstraints(88, 33, 100, 20));
        jPanel3.add(jLabel12, new XYConstraints(3, 13, 100, 15));
        jPanel3.add(VentasGravadas, new XYConstraints(88, 8, 100, 20));
        jPanel3.add(jLabel10, new XYConstraints(3, 163, 85, 15));
        jPanel3.add(SubTotal, new XYConstraints(88, 158, 100, 20));
        jPanel3.add(jLabel7, new XYConstraints(3, 113, 100, 15));
        jPanel3.add(totalIva, new XYConstraints(88, 108, 100, 20));
        jPanel3.add(totalCesc, new XYConstraints(88, 133, 100, 20));
        jPanel3.add(jLabel113, new XYConstraints(3, 138, 75, 15));
        jScrollPane1.getViewport().add(jTable1, null);
        // Tab order is Productos, Costos C.I.F., then Gastos de Importación. Code that selects
        // tabs by index depends on this order.
        jTabbedPane1.addTab("Productos",costos, jScrollPane1);
        jScrollPane3.getViewport().add(tableGastosImportacion, null);
        jScrollPane5.getViewport().add(tableOtrosCif, null);
        jTabbedPane1.addTab("Costos C.I.F.", jScrollPane5);
        jTabbedPane1.addTab("Gastos de Importación", retaceo,jScrollPane3);
        jScrollPane4.getViewport().add(jTable3, null);
        // Totales is added first and shows by default. Importación holds the C.I.F. total,
        // international expenses and import IVA.
        jTabbedPane3.addTab("Totales",jPanel3);
        jTabbedPane3.addTab("Importación",jPanel4);
        
        jPanel4.add(jLabel210, new XYConstraints(3, 58, 95, 15));
        jPanel4.add(totalIvaImportacion, new XYConstraints(88, 53, 100, 20));
        jPanel4.add(Total, new XYConstraints(88, 3, 100, 20));
        jPanel4.add(totalRetaceo, new XYConstraints(88, 28, 100, 20));
        jPanel4.add(jLabel20, new XYConstraints(3, 33, 95, 15));
        jPanel4.add(jLabel6, new XYConstraints(3, 8, 95, 15));
        this.getContentPane().add(btnCargarJson, new XYConstraints(795, 425, 65, 75));
        this.getContentPane().add(btnAsocQuedan, new XYConstraints(725, 425, 65, 75));
        this.getContentPane().add(DTE, new XYConstraints(655, 425, 65, 75));
        // The tab pane starts at x = 945 with width 205, so its right edge is at 1150 and lines up
        // with jPanel1 and jTabbedPane1 (5 + 1145).
        this.getContentPane().add(jTabbedPane3, new XYConstraints(945, 420, 205, 295));
        this.getContentPane().add(jLabel28, new XYConstraints(5, 645, 460, 70));
        // The large total display shares the row at y = 645 with jLabel28: 5 + 460 = 465, then 470
        // + 470 = 940, matching the right edge of jTabbedPane2 (5 + 935).
        this.getContentPane().add(totalMaximizado, new XYConstraints(470, 645, 470, 70));
        this.getContentPane().add(btnAsignarSeriales, new XYConstraints(520, 425, 65, 75));
        this.getContentPane().add(jLabel27, new XYConstraints(865, 425, 75, 75));
        jScrollPane2.getViewport().add(Comentario, null);
        jTabbedPane2.addTab("Comentarios",jScrollPane2);
        this.getContentPane().add(jTabbedPane2, new XYConstraints(5, 505, 935, 135));
        this.getContentPane().add(jTabbedPane1, new XYConstraints(5, 145, 1145, 270));
        // The negative y places this component above the top edge of the content pane, so it is in
        // the hierarchy but not visible.
        this.getContentPane().add(CantidadLetras, new XYConstraints(0, -50, 100, 15));
        this.getContentPane().add(jPanel2, new XYConstraints(5, 70, 785, 65));
        jPanel2.add(jLabel19, new XYConstraints(250, 35, 40, 15));
        jPanel2.add(jLabel16, new XYConstraints(135, 35, 40, 15));
        jPanel2.add(Lote, new XYConstraints(170, 30, 75, 20));
        jPanel2.add(jLabel111, new XYConstraints(625, 10, 70, 15));
        jPanel2.add(Gravado, new XYConstraints(685, 5, 60, 20));
        jPanel2.add(jCheckBox1, new XYConstraints(520, 35, 235, 15));
        jPanel2.add(Descuento, new XYConstraints(470, 30, 45, 20));
        jPanel2.add(jLabel13, new XYConstraints(425, 35, 70, 15));
        jPanel2.add(Unidades, new XYConstraints(65, 30, 60, 20));
        jPanel2.add(jLabel11, new XYConstraints(5, 35, 65, 15));
        jPanel2.add(Costo, new XYConstraints(520, 5, 90, 20));
        jPanel2.add(jLabel9, new XYConstraints(475, 10, 40, 15));
        jPanel2.add(jButton2, new XYConstraints(445, 5, 20, 20));
        jPanel2.add(NombreProducto, new XYConstraints(150, 5, 295, 20));
        jPanel2.add(CodigoBarra, new XYConstraints(65, 5, 85, 20));
        jPanel2.add(jLabel8, new XYConstraints(5, 10, 100, 15));
        jPanel1.add(icvDocumentoUnico, new XYConstraints(923, 103, 210, 20));
        jPanel1.add(jLabel32, new XYConstraints(848, 108, 70, 15));
        jPanel1.add(numReferencia, new XYConstraints(528, 28, 120, 20));
        jPanel1.add(jLabel115, new XYConstraints(438, 33, 95, 15));
        jPanel1.add(txtResolucion, new XYConstraints(923, 78, 210, 20));
        jPanel1.add(txtSerie, new XYConstraints(923, 53, 210, 20));
        jPanel1.add(jLabel30, new XYConstraints(848, 83, 75, 15));
        jPanel1.add(jLabel29, new XYConstraints(848, 58, 70, 15));
        jPanel1.add(jLabel25, new XYConstraints(3, 58, 100, 15));
        jPanel1.add(cajaChica, new XYConstraints(103, 53, 190, 20));
        jPanel1.add(jLabel24, new XYConstraints(308, 58, 100, 15));
        jPanel1.add(tipoDocumento, new XYConstraints(388, 53, 260, 20));
        jPanel1.add(RegistroProveedor, new XYConstraints(103, 3, 90, 20));
        jPanel1.add(jLabel23, new XYConstraints(3, 8, 100, 15));
        jPanel1.add(jLabel22, new XYConstraints(663, 58, 75, 15));
        jPanel1.add(jLabel21, new XYConstraints(663, 33, 100, 15));
        jPanel1.add(formasPago, new XYConstraints(103, 28, 190, 20));
        jPanel1.add(jLabel5, new XYConstraints(3, 33, 100, 15));
        jPanel1.add(NumComprobanteRetencion, new XYConstraints(748, 78, 90, 20));
        jPanel1.add(jLabel4, new XYConstraints(848, 8, 65, 15));
        jPanel1.add(NumOrden, new XYConstraints(923, 3, 210, 20));
        jPanel1.add(jButton1, new XYConstraints(628, 3, 20, 20));
        jPanel1.add(noDocumento, new XYConstraints(923, 28, 210, 20));
        jPanel1.add(Fecha, new XYConstraints(748, 3, 90, 20));
        jPanel1.add(fechaIva, new XYConstraints(748, 53, 90, 20));
        jPanel1.add(fechaContable, new XYConstraints(748, 28, 90, 20));
        jPanel1.add(NombreProveedor, new XYConstraints(198, 3, 425, 20));
        jPanel1.add(jLabel3, new XYConstraints(848, 33, 105, 15));
        jPanel1.add(jLabel2, new XYConstraints(663, 8, 105, 15));
        jPanel1.add(jLabel15, new XYConstraints(663, 83, 120, 15));
        jPanel1.add(DiasCredito, new XYConstraints(388, 28, 40, 20));
        jPanel1.add(jLabel14, new XYConstraints(308, 33, 80, 15));
        jPanel1.add(docTransporte, new XYConstraints(103, 78, 190, 20));
        jPanel1.add(contenedor, new XYConstraints(388, 78, 260, 20));
        jPanel1.add(jLabel26, new XYConstraints(308, 83, 85, 15));
        jPanel1.add(jLabel1, new XYConstraints(3, 78, 105, 20));
        this.getContentPane().add(jPanel1, new XYConstraints(5, 5, 1145, 135));
        // The action buttons share y = 425 and height 75 and sit in one row with 5 px gaps. For
        // example, jButton3 spans 130 to 190 and jButton4 starts at 195. Widening one button means
        // shifting every button to its right.
        this.getContentPane().add(jButton8, new XYConstraints(5, 425, 60, 75));
        this.getContentPane().add(btnImportarOrden, new XYConstraints(590, 425, 60, 75));
        this.getContentPane().add(jButton11, new XYConstraints(455, 425, 60, 75));
        this.getContentPane().add(jButton5, new XYConstraints(390, 425, 60, 75));
        this.getContentPane().add(jButton7, new XYConstraints(325, 425, 60, 75));
        this.getContentPane().add(btnGuardar, new XYConstraints(260, 425, 60, 75));
        this.getContentPane().add(jButton4, new XYConstraints(195, 425, 60, 75));
        this.getContentPane().add(jButton3, new XYConstraints(130, 425, 60, 75));
        this.getContentPane().add(jButton9, new XYConstraints(70, 425, 55, 75));
        // This field is hidden and is not added to any container in this method.
        CodigoProducto.setVisible(false);
       
        ListSelectionModel rowSM = jTable1.getSelectionModel();
        this.jButton1.setToolTipText("Alt + P");
        formasPago.setFont(new Font("Tahoma", 0, 13));
        formasPago.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e) {
                formasPago_actionPerformed(e);
            }
        });
        formasPago.addKeyListener(new KeyAdapter()
        {
            public void keyReleased(KeyEvent e) {
                formasPago_keyReleased(e);
            }
        });
        jLabel5.setFont(new Font("Tahoma", 0, 13));
        jLabel5.setText("For.Pago:");
        NumComprobanteRetencion.setFont(new Font("Tahoma", 0, 13));
        NumComprobanteRetencion.addKeyListener(new KeyAdapter()
        {
            public void keyReleased(KeyEvent e) {
                NumComprobanteRetencion_keyReleased(e);
            }
        });
        
        jButton11.setIcon(Print);
        jButton11.setToolTipText("Comp. Ret.");
        
        jButton11.setFont(new Font("Tahoma", 0, 13));
        // 3 is SwingConstants.BOTTOM and 0 is SwingConstants.CENTER, which places the caption
        // under the icon and centred.
        jButton11.setVerticalTextPosition(3);
        jButton11.setHorizontalTextPosition(0);
        jButton11.setMargin(new Insets(2, 2, 2, 2));
        jButton11.setText("c.Ret.");
        // The retention voucher print button starts disabled. Nothing in this method enables it.
        jButton11.setEnabled(false);
        // windowOpened fires only the first time the frame is shown. windowClosing fires on each
        // close request, before the window is disposed.
        this.addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent e) {
                this_windowClosing(e);
            }

            public void windowOpened(WindowEvent e) {
                this_windowOpened(e);
            }
        });
        
        NumOrden.setEditable(false);
        jLabel4.setFont(new Font("Tahoma", 0, 13));
        jLabel4.setText("No. Orden:");
        NumOrden.setFont(new Font("Tahoma", 0, 13));
        jButton9.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e) {
                jButton9_actionPerformed(e);
            }
        });
        // The edit button starts disabled, like jButton5, jButton7 and btnAsignarSeriales. Their
        // enabled state has to be changed after construction.
        jButton9.setEnabled(false);
        jButton9.setText("Editar");
        jButton9.setMargin(new Insets(2, 2, 2, 2));
        jButton9.setHorizontalTextPosition(0);
        jButton9.setVerticalTextPosition(3);
        jButton9.setFont(new Font("Tahoma", 0, 13));
        jButton9.setToolTipText("Editar Orden de Compra");
        jButton9.setIcon(Add);
        jButton8.setIcon(comprasrecepcion);
        jButton8.setFont(new Font("Tahoma", 0, 13));
        jButton8.setMargin(new Insets(2, 2, 2, 2));
        jButton8.setHorizontalTextPosition(0);
        jButton8.setVerticalTextPosition(3);
        jButton8.setText("Nueva");
        jButton8.setToolTipText("Nueva Factura");
        jButton8.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e) {
                jButton8_actionPerformed(e);
            }
        });
        Costo.addKeyListener(new KeyAdapter()
        {
            public void keyReleased(KeyEvent e) {
                Costo_keyReleased(e);
            }
        });
        jLabel19.setFont(new Font("Tahoma", 0, 13));
        jLabel19.setText("Venc.:");
        Lote.addKeyListener(new KeyAdapter()
        {
            public void keyReleased(KeyEvent e) {
                Lote_keyReleased(e);
            }
        });
        Comentario.setFont(new Font("Tahoma", 0, 13));
        // Word wrap is on and the comment pane never shows a horizontal scrollbar, so long lines
        // break at word boundaries instead of scrolling.
        Comentario.setWrapStyleWord(true);
        Comentario.setLineWrap(true);
        
        CantidadLetras.setEditable(false);
        CantidadLetras.setFont(new Font("Tahoma", 0, 13));
        CantidadLetras.setWrapStyleWord(true);
        CantidadLetras.setLineWrap(true);
        
        jScrollPane2.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        jScrollPane2.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

        // Retention starts read-only at "0.00". The right alignment matches the other amount
        // fields in the totals tab.
        Retencion.setEditable(false);
        
        Retencion.setFont(new Font("Tahoma", 0, 13));
        Retencion.setText("0.00");
        Retencion.setHorizontalAlignment(JTextField.RIGHT);
        Retencion.addKeyListener(new KeyAdapter()
        {
            public void keyReleased(KeyEvent e) {
                Retencion_keyReleased(e);
            }
        });
        
        jLabel17.setFont(new Font("Tahoma", 0, 13));
        jLabel17.setText("Exenta:");
        VentasExentas.setHorizontalAlignment(JTextField.RIGHT);
        VentasExentas.setText("0.0");
        VentasExentas.setFont(new Font("Tahoma", 0, 13));
        VentasExentas.setEditable(false);
        
        jLabel12.setText("Gravada:");
        jLabel12.setFont(new Font("Tahoma", 0, 13));
        
        VentasGravadas.setEditable(false);
        VentasGravadas.setFont(new Font("Tahoma", 0, 13));
        VentasGravadas.setText("0.0");
        VentasGravadas.setHorizontalAlignment(JTextField.RIGHT);
        jLabel16.setText("Lote:");
        jLabel16.setFont(new Font("Tahoma", 0, 13));
        Lote.setFont(new Font("Tahoma", 0, 13));
        Lote.setToolTipText("null");
        jButton3.setFont(new Font("Tahoma", 0, 13));
        jButton4.setFont(new Font("Tahoma", 0, 13));
        btnGuardar.setFont(new Font("Tahoma", 0, 13));
        jButton7.setFont(new Font("Tahoma", 0, 13));
        jButton3.setVerticalTextPosition(3);
        jButton4.setVerticalTextPosition(3);
        btnGuardar.setVerticalTextPosition(3);
        jButton7.setVerticalTextPosition(3);
        jButton3.setHorizontalTextPosition(0);
        jButton4.setHorizontalTextPosition(0);
        btnGuardar.setHorizontalTextPosition(0);
        jButton7.setHorizontalTextPosition(0);
        jButton3.setMargin(new Insets(2, 2, 2, 2));
        jButton4.setMargin(new Insets(2, 2, 2, 2));
        btnGuardar.setMargin(new Insets(2, 2, 2, 2));
        jButton7.setMargin(new Insets(2, 2, 2, 2));
        jButton7.setText("Print");
        btnGuardar.setText("Guardar");
        jButton4.setText("Eliminar");
        jButton3.setText("Agregar");
        jLabel111.setText("Gravado:");
        jLabel111.setFont(new Font("Tahoma", 0, 13));
        Gravado.setFont(new Font("Tahoma", 0, 13));
        jLabel10.setFont(new Font("Tahoma", 0, 13));
        jLabel10.setText("Sub-Total:");
        SubTotal.setHorizontalAlignment(JTextField.RIGHT);
        SubTotal.setText("0.0");
        SubTotal.setFont(new Font("Tahoma", 0, 13));
        SubTotal.setEditable(false);
        jLabel7.setFont(new Font("Tahoma", 0, 13));
        jLabel7.setText("I.V.A.:");
        totalIva.setHorizontalAlignment(JTextField.RIGHT);
        totalIva.setText("0.0");
        totalIva.setFont(new Font("Tahoma", 0, 13));
        totalIva.setEditable(false);
        jCheckBox1.setFont(new Font("Tahoma", 0, 13));
        jCheckBox1.setText("Ingreso unitario por codigo de barra");
        
        CodigoBarra.addKeyListener(new KeyAdapter()
        {
            public void keyReleased(KeyEvent e) {
                CodigoBarra_keyReleased(e);
            }
        });
        jScrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jButton1.setFont(new Font("Tahoma", 0, 13));
        jLabel2.setFont(new Font("Tahoma", 0, 13));
        jLabel6.setText("Total C.I.F.:");
        jLabel6.setFont(new Font("Tahoma", 0, 13));
        Total.setEditable(false);
        Total.setFont(new Font("Tahoma", 0, 13));
        Total.setText("0.0");
        Total.setHorizontalAlignment(JTextField.RIGHT);
        jPanel3.setBorder(BorderFactory.createEtchedBorder(1));
        jPanel3.setLayout(xYLayout2);
        jButton7.setEnabled(false);
        jButton7.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e) {
                jButton7_actionPerformed(e);
            }
        });
        // The save button's handler is jButton6_actionPerformed. Changes to saving behaviour
        // belong in that method, not in a method named after btnGuardar.
        btnGuardar.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e) {
                jButton6_actionPerformed(e);
            }
        });
        
        // Keeps ProductoEliminar pointing at the row the user picked in the products table.
        // Intermediate events fired while a drag selection is still changing are skipped, so the
        // value is set once per finished selection. With several rows selected, only the lowest
        // index is used, and the value comes from column 0 of the model. An empty selection leaves
        // ProductoEliminar at whatever it held before.
        rowSM.addListSelectionListener(
            new ListSelectionListener() {
              public void valueChanged(ListSelectionEvent e) {
                //Ignore extra messages.
                if (e.getValueIsAdjusting()) return;
        
                ListSelectionModel lsm =
                    (ListSelectionModel)e.getSource();
                if (lsm.isSelectionEmpty()) {
                    System.out.println("No rows are selected.");
                } else {
                    TableModel model = DocumentoCompraNuevo.this.jTable1.getModel();
                    int selectedRow = lsm.getMinSelectionIndex();
                    
                    Object data = model.getValueAt(selectedRow, 0);
                    
                    ProductoEliminar = data.toString();
                      
                }
              }
        
            }
        );
        
        btnCargarJson.setText(Gt.underlineString("Importar<br>Json",1));
        btnCargarJson.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnCargarJson.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCargarJson_actionPerformed(evt);
            }
        });
        btnCargarJson.setIcon(importarJson);
        btnCargarJson.setHorizontalTextPosition(SwingConstants.CENTER);
        
        btnAsocQuedan.setText(Gt.underlineString("Asociar<br>Quedan",12));
        btnAsocQuedan.setFont(new Font("Tahoma", 0, 13));
        btnAsocQuedan.setHorizontalTextPosition(SwingConstants.CENTER);
        btnAsocQuedan.setMargin(new Insets(1, 2, 1, 2));
        btnAsocQuedan.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnAsocQuedan.setToolTipText("Asociar Quedan ya ingresado");
        btnAsocQuedan.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAsocQuedan_actionPerformed(evt);
            }
        });
        // The quedan association button is enabled or disabled from the system constant once,
        // while the frame is built. Changing the constant later does not update an open frame.
        btnAsocQuedan.setEnabled(ConstantesSistema.isREALIZARQUEDANSSINDOCASOC());
        DTE.setText("DTE");
        DTE.setHorizontalTextPosition(SwingConstants.CENTER);
        DTE.setVerticalTextPosition(SwingConstants.BOTTOM);
        DTE.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                DTE_actionPerformed(evt);
            }
        });
        jLabel32.setText("Doc. Unico:");
        jLabel32.setFont(new Font("Tahoma", 0, 13));
        icvDocumentoUnico.setEditable(false);
        jLabel18.setText("jLabel18");
        totalIvaImportacion.setEditable(false);
        totalIvaImportacion.setFont(new Font("Tahoma", 0, 13));
        totalIvaImportacion.setText("0.0");
        totalIvaImportacion.setHorizontalAlignment(JTextField.RIGHT);
        jLabel210.setText("Iva Import.:");
        jLabel210.setFont(new Font("Tahoma", 0, 13));
        chkRetencion.setText("Retenc.:");
        chkRetencion.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                chkRetencion_actionPerformed(evt);
            }
        });
        xYLayout3.setWidth(1157);
        xYLayout3.setHeight(757);
        jLabel31.setText("Intangible:");
        jLabel31.setFont(new Font("Tahoma", 0, 13));
        jLabel115.setText("No.Referencia:");
        jLabel115.setFont(new Font("Tahoma", 0, 13));
        numReferencia.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                numReferencia_keyReleased(e);
            }
        });
        txtResolucion.setFont(new Font("Tahoma", 0, 13));
        txtSerie.setFont(new Font("Tahoma", 0, 13));
        txtSerie.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                txtSerie_keyReleased(e);
            }
        });
        jLabel29.setText("ICV Serie:");
        jLabel29.setFont(new Font("Tahoma", 0, 13));
        jLabel30.setText("ICV N.Res.:");
        jLabel30.setFont(new Font("Tahoma", 0, 13));
        jLabel28.setBorder(BorderFactory.createLineBorder(SystemColor.windowText,1));
        totalMaximizado.setEditable(false);
        // Style 1 is Font.BOLD. The 50-point size fills the 70 px tall box this field is given in
        // the layout.
        totalMaximizado.setFont(new Font("Verdana", 1, 50));
        totalMaximizado.setText("0.00");
        totalMaximizado.setHorizontalAlignment(JTextField.RIGHT);
        btnAsignarSeriales.setText(Gt.underlineString("Asignar<br>Seriales", 12));
        btnAsignarSeriales.setFont(new Font("Tahoma", 0, 13));
        btnAsignarSeriales.setHorizontalTextPosition(SwingConstants.CENTER);
        btnAsignarSeriales.setMargin(new Insets(1, 2, 1, 2));
        btnAsignarSeriales.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnAsignarSeriales.setToolTipText("Orden de Despacho para otros Sucursales");
        btnAsignarSeriales.setIcon(seriales);
        btnAsignarSeriales.setEnabled(false);
        btnAsignarSeriales.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAsignarSeriales_actionPerformed(evt);
            }
        });
        VentasNoSujetas.setHorizontalAlignment(JTextField.RIGHT);
        VentasNoSujetas.setText("0.0");
        VentasNoSujetas.setFont(new Font("Tahoma", 0, 13));
        VentasNoSujetas.setEditable(false);
        jLabel114.setFont(new Font("Tahoma", 0, 13));
        jLabel114.setText("No Sujeto:");
        jLabel27.setBorder(BorderFactory.createLineBorder(SystemColor.windowText,1));
        jLabel1.setText("Doc. Transporte:");
        jLabel1.setFont(new Font("Tahoma", 0, 13));
        jLabel26.setText("Contenedor:");
        jLabel26.setFont(new Font("Tahoma", 0, 13));
        docTransporte.setFont(new Font("Tahoma", 0, 13));
        contenedor.setFont(new Font("Tahoma", 0, 13));
        totalCesc.setText("0.00");
        totalCesc.setHorizontalAlignment(JTextField.RIGHT);
        totalCesc.setFont(new Font("Tahoma", 0, 13));
        totalCesc.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                totalCesc_keyReleased(e);
            }
        });
        jLabel113.setText("CESC:");
        jLabel113.setFont(new Font("Tahoma", 0, 13));
        isr.setEditable(false);
        isr.setFont(new Font("Tahoma", 0, 13));
        isr.setText("0.00");
        isr.setHorizontalAlignment(JTextField.RIGHT);
        jLabel112.setText("I.S.R.:");
        jLabel112.setFont(new Font("Tahoma", 0, 13));
        jLabel25.setFont(new Font("Tahoma", 0, 13));
        jLabel25.setText("Caja Chica:");
        cajaChica.setFont(new Font("Tahoma", 0, 13));
        // Petty cash selection starts disabled and is not enabled anywhere in this method.
        cajaChica.setEnabled(false);
        jLabel24.setFont(new Font("Tahoma", 0, 13));
        jLabel24.setText("Tipo Docum.:");
        jLabel110.setFont(new Font("Tahoma", 0, 13));
        jLabel110.setText("Otros C.I.F.:");
        tipoDocumento.setFont(new Font("Tahoma", 0, 13));
        tipoDocumento.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                tipoDocumento_keyReleased(e);
            }
        });
        tipoDocumento.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                tipoDocumento_actionPerformed(evt);
            }
        });
        totalCif.setEditable(false);
        totalCif.setFont(new Font("Tahoma", 0, 13));
        totalCif.setText("0.0");
        totalCif.setHorizontalAlignment(JTextField.RIGHT);
        jTabbedPane2.setFont(new Font("Tahoma", 0, 13));
        RegistroProveedor.setFont(new Font("Tahoma", 0, 13));
        RegistroProveedor.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                RegistroProveedor_keyReleased(e);
            }
        });
        jScrollPane5.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane5.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        jLabel23.setText("No.Registro:");
        jLabel23.setFont(new Font("Tahoma", 0, 13));
        jTable3.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        btnImportarOrden.setText(Gt.underlineString("Buscar<br>Orden",1));
        btnImportarOrden.setMargin(new Insets(1, 2, 1, 2));
        btnImportarOrden.setFont(new Font("Tahoma", 0, 13));
        btnImportarOrden.setHorizontalTextPosition(SwingConstants.CENTER);
        btnImportarOrden.setIcon(email);
        btnImportarOrden.setVerticalTextPosition(SwingConstants.BOTTOM);
        jLabel22.setText("F. Iva:");
        jLabel22.setFont(new Font("Tahoma", 0, 13));
        jButton5.setText("Retaceo");
        jButton5.setEnabled(false);
        jButton5.setFont(new Font("Tahoma", 0, 13));
        jButton5.setMargin(new Insets(1, 2, 1, 2));
        jButton5.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton5.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton5.setIcon(Print);
        jLabel21.setText("F. Contable:");
        jLabel21.setFont(new Font("Tahoma", 0, 13));
        totalRetaceo.setEditable(false);
        totalRetaceo.setFont(new Font("Tahoma", 0, 13));
        totalRetaceo.setText("0.0");
        totalRetaceo.setHorizontalAlignment(JTextField.RIGHT);
        jLabel20.setText("Gastos Inter.:");
        jLabel20.setFont(new Font("Tahoma", 0, 13));
        jScrollPane3.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane3.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        jTabbedPane1.setFont(new Font("Tahoma", 0, 13));
        // Prints the time elapsed between consecutive key events
        KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(
           new KeyEventDispatcher() {
                 public boolean dispatchKeyEvent(KeyEvent e) {
                    e.getKeyCode(); 
                    System.out.println(System.currentTimeMillis()-valor);
                    valor = System.currentTimeMillis();
                    return false;
                 }
           });
        // The product entry panel (barcode, cost, units, discount, lot) is hidden at startup. Its
        // fields and listeners still exist and keep their initial values, such as "0" in
        // Descuento.
        jPanel2.setVisible(false);
        
        // Atajos de teclado
        this.jButton8.setText(Gt.underlineString("Nueva",1));
        this.jButton8.setMnemonic('N');
        this.jButton9.setText(Gt.underlineString("Editar",1));
        this.jButton9.setMnemonic('E');
        
        this.jButton3.setText(Gt.underlineString("Agregar",1));
        this.jButton3.setMnemonic('A');
        
        this.jButton4.setText(Gt.underlineString("Borrar",1));
        this.jButton4.setMnemonic('B');
        
        this.btnGuardar.setText(Gt.underlineString("Guardar",1));
        this.btnGuardar.setMnemonic('G');
        
        // This label is written as literal HTML with the underline on the first letter, matching
        // mnemonic 'I'.
        this.jButton7.setText("<html><center><font><u>I</u>mprimir</font></center></html>");
        this.jButton7.setMnemonic('I');
        
        // This button and jButton9 are both assigned mnemonic 'E'.
        this.btnImportarOrden.setText(Gt.underlineString("Buscar<br>Orden",1));
        this.btnImportarOrden.setMnemonic('E');
        this.btnImportarOrden.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                btnImportarOrden_actionPerformed(e);
            }
        });
        
        this.jScrollPane4.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        this.jScrollPane4.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        
        this.jButton5.setText(Gt.underlineString("Retaceo",5));
        this.jButton5.setMnemonic('C');
        this.jButton5.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                jButton5_actionPerformed(e);
            }
        });
        
        this.jButton11.setText(Gt.underlineString("Reten.",1));
        this.jButton11.setMnemonic('R');
        this.jButton11.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                jButton11_actionPerformed(e);
            }
        });
        // Set last, together with the "Alt + P" tooltip given to jButton1 earlier, so the shortcut
        // and its hint agree.
        this.jButton1.setMnemonic('P');
    }
}

package Ventas;

import Farmacias.FrameInicial;
import Farmacias.FrameMain;
import Tools.ConnectionTools;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.InputMethodEvent;
import java.awt.event.InputMethodListener;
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
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableModel;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class SalidaFactura
    extends JFrame {
    private XYLayout xYLayout1 = new XYLayout();
    private XYLayout xYLayout2 = new XYLayout();
    private XYLayout xYLayout4 = new XYLayout();
    private JLabel jLabel1 = new JLabel();
    private JLabel jLabel2 = new JLabel();
    private JLabel jLabel3 = new JLabel();
    private JTextField nombreCliente = new JTextField();
    private JTextField noDocumento = new JTextField();
    public JButton btnBuscarCliente = new JButton();
    private JLabel jLabel4 = new JLabel();
    private JLabel jLabel6 = new JLabel();
    private JTextField VentasGrabadas = new JTextField();
    private JTextField Total = new JTextField();
    private JScrollPane jScrollConIva = new JScrollPane();
    private JTextField idCliente = new JTextField();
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
    private JComboBox nombreTipoDocumento = new JComboBox();
    private JLabel jLabel7 = new JLabel();
    public JTextField efectivo = new JTextField();
    public JTextField vuelto = new JTextField();
    private JTextField direccionCliente = new JTextField();
    private JTextField nitCliente = new JTextField();
    private JLabel jLabel20 = new JLabel();
    private JLabel jLabel21 = new JLabel();
    private JButton jButton7 = new JButton();
    private JButton jButton9 = new JButton();
    private JTextField noRegistroCliente = new JTextField();
    private JTextField clienteSaldo = new JTextField();
    private JLabel jLabel18 = new JLabel();
    private JTextField idVendedor = new JTextField();
    private JTextField nombreVendedor = new JTextField();
    private JButton btnCargarCotizacion = new JButton();
    private JTextField duiCliente = new JTextField();
    private JLabel jLabel22 = new JLabel();
    private JTextField totalMaximizado = new JTextField();
    private JButton jButton12 = new JButton();
    private JButton jButton13 = new JButton();
    private JButton jButton14 = new JButton();
    private JButton jButton15 = new JButton();
    private JButton jButton16 = new JButton();
    private JTextField noOrdenCompra = new JTextField();
    private JTextField saldoAnticipo = new JTextField();
    private JLabel jLabel113 = new JLabel();
    private JButton btnCargarConsiganacion = new JButton();
    private JCheckBox checkRetencion = new JCheckBox();
    private JButton btnAsignarSeriales = new JButton();
    private JLabel jLabel114 = new JLabel();
    private JComboBox bodega = new JComboBox();
    private JTabbedPane tabContainer = new JTabbedPane();
    private JPanel panelExportacion = new JPanel();
    private JLabel jLabel10 = new JLabel();
    private JComboBox idPuertoEmbarque = new JComboBox();
    private JComboBox idPuertoDestino = new JComboBox();
    private JLabel jLabel115 = new JLabel();
    private JComboBox idViaTransporte = new JComboBox();
    private JLabel jLabel116 = new JLabel();
    private JComboBox idEmpresaTransporte = new JComboBox();
    private JLabel jLabel117 = new JLabel();
    private JLabel jLabel118 = new JLabel();
    private JScrollPane jScrollSinIva = new JScrollPane();
    private JTable jTableSinIva = new JTable();
    private JTextField totalIva = new JTextField();
    private JLabel jLabel19 = new JLabel();
    private JTextField VentasGrabadasSinIva = new JTextField();
    private JLabel jLabel112 = new JLabel();
    private JLabel jLabel119 = new JLabel();
    private JTextField flete = new JTextField();
    private JTextField seguro = new JTextField();
    private JLabel jLabel33 = new JLabel();
    private JButton btnAgregarAnticipo = new JButton();
    private JTextField totalCesc = new JTextField();
    private JLabel jLabelCesc = new JLabel();
    private JPanel jPanel1 = new JPanel();
    private JPanel jPanel2 = new JPanel();
    private JPanel jPanel3 = new JPanel();
    private JLabel jLabel1110 = new JLabel();
    private JComboBox cmbIncoterms = new JComboBox();
    private JTextField totalCIF = new JTextField();
    private JLabel jLabel121 = new JLabel();
    private JLabel jLabel120 = new JLabel();
    private JTextField peso = new JTextField();
    private JTextField numCajas = new JTextField();
    private XYLayout xYLayout5 = new XYLayout();
    private JLabel jLabelTotalCIF = new JLabel();
    private JButton btnBuscarVendedor = new JButton();
    private JLabel jLabel122 = new JLabel();
    private JTextField pesoNeto = new JTextField();

    /**
     * Builds and wires the whole form. Any exception raised here, such as one from the colour
     * parsing or the date lookup, propagates to the caller.
     */
    private void jbInit() throws Exception {

        // This tooltip names the 'C' mnemonic set on btnBuscarCliente near the end of jbInit; keep
        // the two in step.
        btnBuscarCliente.setToolTipText("Alt + C");

        // The content pane has no layout manager, so every direct child needs its own setBounds,
        // and constraints passed with add are not used there. Panels placed in tabContainer need
        // no bounds because the tabbed pane sizes them.
        getContentPane().setLayout(null);
        // The size fits the outermost children: jPanel3 ends at 810 + 180 = 990 and the bottom
        // button row at 550 + 90 = 640, leaving 14 and 40 pixels for the frame decorations.
        this.setSize(new Dimension(1004, 680));
        this.setTitle("Generacion de Factura");
        this.setFont(new java.awt.Font("Tahoma", 0, 13));
        jPanel1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        jPanel1.setLayout(xYLayout1);
        jPanel2.setBounds(new Rectangle(5, 125, 770, 60));
        jPanel2.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        jPanel2.setLayout(xYLayout4);
        // In the totals panel, rows step 25 pixels from y 3 (3, 28, 53, 78, 103, 128, 153). Each
        // label sits 5 pixels below its field so the text lines up, for example a field at 28 with
        // its label at 33.
        jPanel3.setBounds(new Rectangle(810, 455, 180, 185));
        jPanel3.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        jPanel3.setLayout(xYLayout2);
        // Some controls in this panel share one slot: totalCesc and totalCIF at y 103 with their
        // labels at 108, Retencion and efectivo at 128, Total and vuelto at 153, and
        // VentasGrabadas and VentasGrabadasSinIva at 3. The two of a pair overlap whenever both
        // are visible.
        jPanel3.add(Retencion, new XYConstraints(88, 128, 80, 20));
        jPanel3.add(jLabelTotalCIF, new XYConstraints(3, 108, 75, 15));
        jPanel3.add(vuelto, new XYConstraints(103, 153, 80, 20));
        jPanel3.add(efectivo, new XYConstraints(103, 128, 80, 20));
        jPanel3.add(jLabel19, new XYConstraints(3, 33, 60, 15));
        jPanel3.add(totalIva, new XYConstraints(88, 28, 80, 20));
        jPanel3.add(jLabelCesc, new XYConstraints(3, 108, 75, 15));
        jPanel3.add(totalCesc, new XYConstraints(88, 103, 80, 20));
        jPanel3.add(jLabel12, new XYConstraints(3, 58, 95, 15));
        jPanel3.add(VentasExentas, new XYConstraints(88, 53, 80, 20));
        jPanel3.add(jLabel17, new XYConstraints(3, 83, 75, 15));
        jPanel3.add(SubTotal, new XYConstraints(88, 78, 80, 20));
        jPanel3.add(checkRetencion, new XYConstraints(3, 133, 105, 15));
        jPanel3.add(Total, new XYConstraints(88, 153, 80, 20));
        jPanel3.add(jLabel6, new XYConstraints(3, 158, 100, 15));
        jPanel3.add(VentasGrabadas, new XYConstraints(88, 3, 80, 20));
        jPanel3.add(jLabel4, new XYConstraints(3, 8, 90, 15));
        jPanel3.add(totalCIF, new XYConstraints(88, 103, 80, 20));
        jPanel3.add(VentasGrabadasSinIva, new XYConstraints(78, 3, 80, 20));
        // Both discount inputs start locked: descuentoGeneral cannot be typed into, and Descuento
        // is disabled so it cannot take focus.
        descuentoGeneral.setEditable(false);
        Descuento.setEnabled(false);
        jPanel3.add(vuelto, new XYConstraints(103, 153, 80, 20));
        jPanel3.add(efectivo, new XYConstraints(103, 128, 80, 20));
        jLabel1.setText("Cliente:");
        jLabel1.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel2.setText("Fecha:");
        jLabel3.setText("No.Documento:");
        jLabel3.setFont(new java.awt.Font("Tahoma", 0, 13));
        nombreCliente.setFont(new java.awt.Font("Tahoma", 0, 13));
        nombreCliente.setEditable(false);
        nombreCliente.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                NombreProveedor_keyReleased(e);
            }
        });
        noDocumento.setFont(new java.awt.Font("Tahoma", 0, 13));
        noDocumento.setEditable(false);
        btnBuscarCliente.setText("jButton1");
        btnBuscarCliente.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton1_actionPerformed(e);
            }
        });
        jLabel4.setText("Gravadas:");
        jLabel4.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel6.setText("Total:");
        jLabel6.setFont(new java.awt.Font("Tahoma", 0, 13));
        VentasGrabadas.setEditable(false);
        VentasGrabadas.setFont(new java.awt.Font("Tahoma", 0, 13));
        VentasGrabadas.setText("0.00");
        VentasGrabadas.setHorizontalAlignment(JTextField.RIGHT);
        Total.setEditable(false);
        Total.setFont(new java.awt.Font("Tahoma", 0, 13));
        Total.setText("0.00");
        Total.setHorizontalAlignment(JTextField.RIGHT);
        jScrollConIva.setBounds(new Rectangle(5, 205, 985, 245));
        jScrollConIva.setVerticalScrollBarPolicy(JScrollPane.
                                                 VERTICAL_SCROLLBAR_ALWAYS);
        // With auto-resize off, a vertical bar always shown and no horizontal bar, columns keep
        // their own widths. Anything past the 985-pixel viewport cannot be scrolled into view, so
        // the column widths must add up to fit.
        jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jTable1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                jTable1_mouseClicked(e);
            }
        });
        idCliente.setFont(new java.awt.Font("Tahoma", 0, 13));
        idCliente.setEditable(false);
        jLabel8.setText("Producto:");
        jLabel8.setFont(new java.awt.Font("Tahoma", 0, 13));
        CodigoBarra.setFont(new java.awt.Font("Tahoma", 0, 13));
        NombreProducto.setFont(new java.awt.Font("Tahoma", 0, 13));
        NombreProducto.setEditable(false);
        jButton2.setText("jButton2");
        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton2_actionPerformed(e);
            }
        });
        jLabel9.setText("Precio ($):");
        jLabel9.setFont(new java.awt.Font("Tahoma", 0, 13));
        Costo.setFont(new java.awt.Font("Tahoma", 0, 13));
        Costo.setEditable(false);
        jLabel11.setText("Unidades:");
        jLabel11.setFont(new java.awt.Font("Tahoma", 0, 13));
        Unidades.setFont(new java.awt.Font("Tahoma", 0, 13));
        Unidades.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                Unidades_keyReleased(e);
            }
        });
        jLabel13.setText("Descuento:");
        jLabel13.setFont(new java.awt.Font("Tahoma", 0, 13));
        Descuento.setFont(new java.awt.Font("Tahoma", 0, 13));
        Descuento.setText("0");
        Descuento.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                Descuento_keyReleased(e);
            }
        });
        Descuento.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            }
        });
        nombreTipoDocumento.setEnabled(false);
        nombreTipoDocumento.setFont(new java.awt.Font("Tahoma", 0, 13));
        nombreTipoDocumento.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                nombreTipoDocumento_actionPerformed(e);
            }
        });
        nombreTipoDocumento.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                nombreTipoDocumento_keyReleased(e);
            }
        });
        descuentoGeneral.setFont(new java.awt.Font("Tahoma", 0, 13));
        descuentoGeneral.setText("0");
        descuentoGeneral.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                DescuentoFactura_keyReleased(e);
            }
        });
        jLabel15.setText("Descuento:");
        jLabel15.setFont(new java.awt.Font("Tahoma", 0, 13));
        // Adding a component that is already a tab removes its old tab first, so jPanel1 ends up
        // as one tab. The resulting order is 0 document data, 1 export data, 2 home delivery, 3
        // comments; anything selecting tabs by index must follow it.
        tabContainer.addTab("Datos del Documento", jPanel1);
        tabContainer.addTab("Datos del Documento", jPanel1);
        tabContainer.addTab("Datos de Exportación", panelExportacion);
        // jPanel4 and jPanel5 have null layouts, so their children are placed only by the
        // setBounds calls further down. Setting bounds after add is fine because a null layout
        // never moves them.
        jPanel4.add(jLabel212, null);
        jPanel4.add(fechaEntrega, null);
        jPanel4.add(cbxMunicipio, null);
        jPanel4.add(cbxDepto, null);
        jPanel4.add(jLabel32, null);
        jPanel4.add(jLabel31, null);
        jPanel4.add(cbxEstadoEnvio, null);
        jPanel4.add(txtTelefono, null);
        jPanel4.add(jLabel30, null);
        jPanel4.add(jLabel29, null);
        jPanel4.add(txtPuntoReferencia, null);
        jPanel4.add(txtDireccion, null);
        jPanel4.add(txtPersonaRecibe, null);
        jPanel4.add(cbxEmpresaEnvio, null);
        jPanel4.add(cbxEnvio, null);
        jPanel4.add(jLabel28, null);
        jPanel4.add(jLabel27, null);
        jPanel4.add(jLabel26, null);
        jPanel4.add(jLabel25, null);
        jPanel4.add(jLabel24, null);
        tabContainer.addTab("Envio Domicilio", jPanel4);
        jPanel5.add(comentario, null);
        tabContainer.addTab("Comentarios", jPanel5);
        panelExportacion.setLayout(xYLayout5);
        // Adding to a viewport sets its single view, replacing any view it had.
        jScrollSinIva.getViewport().add(jTableSinIva, null);
        this.getContentPane().add(btnRedimirPuntos,
                                  new XYConstraints(395, 515, 90, 60));
        this.getContentPane().add(btnDTE, null);
        this.getContentPane().add(btnAgregarAnticipo, null);
        this.getContentPane().add(jScrollSinIva, null);
        this.getContentPane().add(tabContainer, null);
        this.getContentPane().add(btnAsignarSeriales, null);
        this.getContentPane().add(btnCargarConsiganacion, null);
        this.getContentPane().add(jButton16, null);
        this.getContentPane().add(jButton15, null);
        this.getContentPane().add(jButton14, null);
        this.getContentPane().add(jButton13, null);
        this.getContentPane().add(jButton12, null);
        this.getContentPane().add(totalMaximizado, null);
        jScrollConIva.getViewport().add(jTable1, null);
        this.getContentPane().add(jScrollConIva, null);
        this.getContentPane().add(jPanel3, null);
        this.getContentPane().add(jPanel2, null);
        this.getContentPane().add(jButton8, null);
        this.getContentPane().add(jButton9, null);
        this.getContentPane().add(jButton7, null);
        this.getContentPane().add(jButton10, null);
        this.getContentPane().add(jButton6, null);
        this.getContentPane().add(jButton4, null);
        this.getContentPane().add(jButton3, null);
        this.getContentPane().add(btnClienteExento, null);
        this.getContentPane().add(btnCargarCotizacion, null);
        // Lote and Existencias are given the same position, so only one of them should be visible
        // at a time.
        jPanel2.add(Lote, new XYConstraints(610, 5, 150, 20));
        jPanel2.add(jLabel111, new XYConstraints(255, 35, 70, 15));
        jPanel2.add(Gravado, new XYConstraints(310, 30, 45, 20));
        jPanel2.add(Existencias, new XYConstraints(610, 5, 150, 20));
        jPanel2.add(jLabel16, new XYConstraints(540, 10, 70, 15));
        jPanel2.add(Descuento, new XYConstraints(210, 30, 40, 20));
        jPanel2.add(jLabel13, new XYConstraints(140, 35, 70, 15));
        jPanel2.add(Unidades, new XYConstraints(65, 30, 65, 20));
        jPanel2.add(jLabel11, new XYConstraints(5, 35, 60, 15));
        jPanel2.add(Costo, new XYConstraints(430, 30, 75, 20));
        jPanel2.add(jLabel9, new XYConstraints(365, 35, 60, 15));
        jPanel2.add(jButton2, new XYConstraints(495, 5, 20, 20));
        jPanel2.add(NombreProducto, new XYConstraints(135, 5, 360, 20));
        jPanel2.add(CodigoBarra, new XYConstraints(65, 5, 65, 20));
        jPanel2.add(jLabel8, new XYConstraints(5, 10, 100, 15));
        jPanel2.add(jCheckBox1, new XYConstraints(535, 35, 230, 15));
        // jPanel1 uses three label and field column pairs, at 3/68, 403/503 and 708/798, with rows
        // stepping 25 pixels from y 3. comboCorrelativo and noDocumento share the slot at 798, 28.
        jPanel1.add(comboCorrelativo, new XYConstraints(798, 28, 155, 20));
        jPanel1.add(saldoAnticipo, new XYConstraints(913, 78, 60, 20));
        jPanel1.add(jLabel33, new XYConstraints(873, 83, 48, 16));
        jPanel1.add(direccionSucursal, new XYConstraints(503, 128, 470, 20));
        jPanel1.add(jLabel210, new XYConstraints(403, 133, 110, 15));
        jPanel1.add(jLabel211, new XYConstraints(3, 133, 80, 15));
        jPanel1.add(idCanalVenta, new XYConstraints(68, 128, 325, 20));
        jPanel1.add(comboClienteSucursal, new XYConstraints(503, 103, 470, 20));
        jPanel1.add(jLabel23, new XYConstraints(403, 108, 110, 15));
        jPanel1.add(btnBuscarVendedor, new XYConstraints(368, 78, 25, 20));
        jPanel1.add(bodega, new XYConstraints(68, 103, 325, 20));
        jPanel1.add(jLabel114, new XYConstraints(3, 108, 65, 15));
        jPanel1.add(jLabel113, new XYConstraints(708, 58, 65, 15));
        jPanel1.add(noOrdenCompra, new XYConstraints(798, 53, 175, 20));
        jPanel1.add(jLabel22, new XYConstraints(3, 33, 65, 15));
        jPanel1.add(duiCliente, new XYConstraints(68, 28, 105, 20));
        jPanel1.add(nombreVendedor, new XYConstraints(143, 78, 225, 20));
        jPanel1.add(idVendedor, new XYConstraints(68, 78, 75, 20));
        jPanel1.add(jLabel18, new XYConstraints(708, 83, 85, 15));
        jPanel1.add(clienteSaldo, new XYConstraints(798, 78, 70, 20));
        jPanel1.add(noRegistroCliente, new XYConstraints(68, 3, 105, 20));
        jPanel1.add(jLabel21, new XYConstraints(3, 58, 65, 15));
        jPanel1.add(jLabel20, new XYConstraints(178, 33, 65, 15));
        jPanel1.add(nitCliente, new XYConstraints(218, 28, 175, 20));
        jPanel1.add(direccionCliente, new XYConstraints(68, 53, 325, 20));
        jPanel1.add(jLabel7, new XYConstraints(403, 33, 110, 15));
        jPanel1.add(nombreTipoDocumento, new XYConstraints(503, 28, 195, 20));
        jPanel1.add(jLabel5, new XYConstraints(403, 58, 95, 15));
        jPanel1.add(formaPago, new XYConstraints(503, 53, 195, 20));
        jPanel1.add(jLabel14, new XYConstraints(583, 83, 80, 15));
        jPanel1.add(DiasCredito, new XYConstraints(663, 78, 35, 20));
        jPanel1.add(jLabel110, new XYConstraints(3, 83, 65, 15));
        jPanel1.add(btnBuscarCliente, new XYConstraints(678, 3, 20, 20));
        jPanel1.add(noDocumento, new XYConstraints(798, 28, 175, 20));
        jPanel1.add(nombreCliente, new XYConstraints(173, 3, 505, 20));
        jPanel1.add(jLabel3, new XYConstraints(708, 33, 90, 15));
        jPanel1.add(jLabel2, new XYConstraints(708, 8, 40, 15));
        jPanel1.add(jLabel1, new XYConstraints(3, 8, 100, 15));
        jPanel1.add(descuentoGeneral, new XYConstraints(503, 78, 75, 20));
        jPanel1.add(jLabel15, new XYConstraints(403, 83, 70, 15));
        jPanel1.add(Fecha, new XYConstraints(798, 3, 155, 20));

        // The export panel uses the same 25-pixel row step, with label and field columns at 8/138,
        // 418/488 and 588/693.
        panelExportacion.add(pesoNeto, new XYConstraints(693, 78, 100, 20));
        panelExportacion.add(jLabel122, new XYConstraints(588, 83, 105, 15));
        panelExportacion.add(numCajas, new XYConstraints(693, 28, 100, 20));
        panelExportacion.add(peso, new XYConstraints(693, 53, 100, 20));
        panelExportacion.add(jLabel120, new XYConstraints(588, 33, 105, 15));
        panelExportacion.add(jLabel121, new XYConstraints(588, 58, 105, 15));
        panelExportacion.add(cmbIncoterms, new XYConstraints(138, 103, 265, 20));
        panelExportacion.add(jLabel1110, new XYConstraints(8, 108, 140, 15));
        panelExportacion.add(seguro, new XYConstraints(488, 28, 90, 20));
        panelExportacion.add(flete, new XYConstraints(488, 3, 90, 20));
        panelExportacion.add(jLabel119, new XYConstraints(418, 33, 55, 15));
        panelExportacion.add(jLabel112, new XYConstraints(418, 8, 60, 15));
        panelExportacion.add(jLabel118, new XYConstraints(588, 8, 105, 15));
        panelExportacion.add(jLabel116, new XYConstraints(8, 58, 140, 15));
        panelExportacion.add(idViaTransporte, new XYConstraints(138, 53, 265, 20));
        panelExportacion.add(jLabel115, new XYConstraints(8, 33, 140, 15));
        panelExportacion.add(idPuertoDestino,
                             new XYConstraints(138, 28, 265, 20));
        panelExportacion.add(idPuertoEmbarque,
                             new XYConstraints(138, 3, 265, 20));
        panelExportacion.add(jLabel10, new XYConstraints(8, 8, 140, 15));
        panelExportacion.add(idEmpresaTransporte,
                             new XYConstraints(138, 78, 265, 20));
        panelExportacion.add(jLabel117, new XYConstraints(8, 83, 140, 15));
        panelExportacion.add(fechaEmbarque,
                             new XYConstraints(693, 3, 125, 20));
        panelExportacion.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        CodigoProducto.setVisible(false);
        ListSelectionModel rowSM = jTable1.getSelectionModel();
        btnClienteExento.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton5_actionPerformed(e);
            }
        });
        btnClienteExento.setIcon(clienteExento);
        btnClienteExento.setToolTipText("Agregar por Codigo de Barra");
        btnClienteExento.setMargin(new Insets(2, 2, 2, 2));
        btnClienteExento.setFont(new java.awt.Font("Tahoma", 0, 13));
        btnClienteExento.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnClienteExento.setHorizontalTextPosition(SwingConstants.CENTER);
        btnClienteExento.setText(Gt.underlineString("Cliente<br>Exento", 13));
        btnClienteExento.setMnemonic('X');
        btnClienteExento.setBounds(new Rectangle(460, 455, 65, 90));
        jLabel5.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel5.setText("Forma de Pago:");
        formaPago.setFont(new java.awt.Font("Tahoma", 0, 13));
        formaPago.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                formasPago_actionPerformed(e);
            }
        });

        formaPago.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                formasPago_keyReleased(e);
            }
        });
        formaPago.addInputMethodListener(new InputMethodListener() {
            public void inputMethodTextChanged(InputMethodEvent e) {
                formasPago_inputMethodTextChanged(e);
            }

            public void caretPositionChanged(InputMethodEvent e) {
            }
        });
        jLabel14.setText("Dias Crédito:");
        jLabel14.setFont(new java.awt.Font("Tahoma", 0, 13));
        DiasCredito.setFont(new java.awt.Font("Tahoma", 0, 13));
        DiasCredito.setText("0");
        DiasCredito.setEditable(false);
        DiasCredito.setHorizontalAlignment(JTextField.RIGHT);
        DiasCredito.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                DiasCredito_keyReleased(e);
            }
        });
        jButton3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton3_actionPerformed(e);
            }
        });
        jButton10.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton10_actionPerformed(e);
            }
        });
        Fecha.setLabelPreferedSize(new Dimension(0, 0));
        Fecha.setTextFont(new java.awt.Font("Tahoma", 0, 13));
        fechaEmbarque.setLabelPreferedSize(new Dimension(0, 0));
        fechaEmbarque.setTextFieldEditable(false);
        fechaEmbarque.setTextFont(new java.awt.Font("Tahoma", 0, 13));
        jButton10.setIcon(historia);
        jButton10.setToolTipText("Historial de Venta");
        jButton10.setMargin(new Insets(2, 2, 2, 2));
        jButton10.setFont(new java.awt.Font("Tahoma", 0, 13));
        jButton10.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton10.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton10.setText("Historial");
        Lote.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Lote_actionPerformed(e);
            }
        });
        Lote.setFont(new java.awt.Font("Tahoma", 0, 13));
        this.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                this_windowClosing(e);
            }

            public void windowOpened(WindowEvent e) {
                this_windowOpened(e);
            }

        });
        jScrollConIva.setHorizontalScrollBarPolicy(JScrollPane.
                HORIZONTAL_SCROLLBAR_NEVER);
        Retencion.setHorizontalAlignment(JTextField.RIGHT);
        Retencion.setText("0.00");
        Retencion.setFont(new java.awt.Font("Tahoma", 0, 13));
        Retencion.setEditable(false);
        Gravado.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel111.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel111.setText("Gravado:");
        jCheckBox1.setActionCommand("Ingreso unitario por codigo de barra");
        jButton3.setText("Agregar");
        jButton3.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton3.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton3.setFont(new java.awt.Font("Tahoma", 0, 13));
        jButton3.setMargin(new Insets(2, 2, 2, 2));
        jButton3.setToolTipText("Agregar Producto a Factura");
        jButton3.setIcon(Add);
        jButton4.setText("Eliminar");
        jButton4.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton4.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton4.setFont(new java.awt.Font("Tahoma", 0, 13));
        jButton4.setMargin(new Insets(2, 2, 2, 2));
        jButton4.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton4_actionPerformed(e);
            }
        });
        jButton4.setToolTipText("Eliminar Producto de la Factura");
        jButton4.setIcon(Delete);
        jButton6.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton6_actionPerformed(e);
            }
        });
        jButton6.setText("Guardar");
        jButton6.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton6.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton6.setFont(new java.awt.Font("Tahoma", 0, 13));
        jButton6.setMargin(new Insets(2, 2, 2, 2));
        jButton6.setToolTipText("Cierre de Factura");
        jButton6.setIcon(Save);
        jButton8.setIcon(comprasrecepcion);
        jButton8.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton8_actionPerformed(e);
            }
        });
        jButton8.setToolTipText("Nueva Factura");
        jButton8.setText("Nueva");
        jButton8.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton8.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton8.setMargin(new Insets(2, 2, 2, 2));
        jButton8.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel110.setText("Vendedor:");
        jLabel110.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel110.setToolTipText("null");
        jCheckBox1.setText("Ingreso unitario por codigo de barra");
        jCheckBox1.setFont(new java.awt.Font("Tahoma", 0, 13));
        CodigoBarra.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                CodigoBarra_keyReleased(e);
            }
        });

        Existencias.setEditable(false);
        Existencias.setFont(new java.awt.Font("Tahoma", 0, 13));
        btnBuscarCliente.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel2.setFont(new java.awt.Font("Tahoma", 0, 13));
        jButton2.setFont(new java.awt.Font("Tahoma", 0, 13));
        jPanel3.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel17.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel17.setText("Sub-Total:");
        SubTotal.setHorizontalAlignment(JTextField.RIGHT);
        SubTotal.setText("0.00");
        SubTotal.setFont(new java.awt.Font("Tahoma", 0, 13));
        SubTotal.setEditable(false);
        jLabel12.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel12.setText("Exentas:");
        VentasExentas.setHorizontalAlignment(JTextField.RIGHT);
        VentasExentas.setText("0.00");
        VentasExentas.setFont(new java.awt.Font("Tahoma", 0, 13));
        VentasExentas.setEditable(false);
        jLabel16.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel16.setText("Existencias:");
        // This listener is attached to the selection model taken from jTable1 above; if the table
        // is later given a different selection model, it stops firing.
        rowSM.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                //Ignore extra messages.
                if (e.getValueIsAdjusting())
                    return;

                lsm = (ListSelectionModel) e.getSource();
                // On an empty selection only a message is printed, and ProductoEliminar keeps the
                // value from the last selected row.
                if (lsm.isSelectionEmpty()) {
                    System.out.println("No rows are selected.");
                } else {
                    TableModel model1 = jTable1.getModel();
                    // With several rows selected, only the lowest index is used. It is a view
                    // index passed straight to the model, so view and model rows must be in the
                    // same order for the right product to be picked.
                    int selectedRow = lsm.getMinSelectionIndex();

                    // Column 0 of every row must hold a non-null value, because toString is called
                    // on it directly.
                    Object data = model1.getValueAt(selectedRow, 0);
                    ProductoEliminar = data.toString();
                }
            }
        });
        jLabel33.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel33.setText("Saldo:");
        btnDTE.setText("DTE");
        btnDTE.setBounds(new Rectangle(395, 455, 60, 90));
        btnDTE.setHorizontalTextPosition(SwingConstants.CENTER);
        btnDTE.setMargin(new Insets(1, 2, 1, 2));
        btnDTE.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnDTE.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnDTE_actionPerformed(e);
            }
        });
        fechaEntrega.setBounds(new Rectangle(140, 130, 175, 20));
        jLabel212.setText("Fecha Entrega:");
        jLabel212.setBounds(new Rectangle(10, 135, 130, 15));
        jLabel212.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel210.setText("Dirección Suc.:");
        jLabel210.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel211.setText("Canal Vta:");
        jLabel211.setFont(new java.awt.Font("Tahoma", 0, 13));
        cbxDepto.setBounds(new Rectangle(725, 80, 185, 20));
        cbxDepto.setEnabled(false);
        cbxDepto.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cbxDepto_actionPerformed(e);
            }
        });
        cbxMunicipio.setBounds(new Rectangle(725, 105, 185, 20));
        cbxMunicipio.setEnabled(false);
        jLabel31.setText("Departamento");
        jLabel31.setBounds(new Rectangle(630, 85, 100, 15));
        jLabel31.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel32.setText("Municipio:");
        jLabel32.setBounds(new Rectangle(630, 110, 70, 15));
        jLabel32.setFont(new java.awt.Font("Tahoma", 0, 13));
        comentario.setBounds(new Rectangle(5, 5, 905, 130));
        txtTelefono.setBounds(new Rectangle(725, 30, 185, 20));
        txtTelefono.setEditable(false);
        cbxEstadoEnvio.setBounds(new Rectangle(725, 55, 185, 20));
        cbxEstadoEnvio.setEnabled(false);
        jPanel5.setLayout(null);
        jLabel30.setText("Estado:");
        jLabel30.setBounds(new Rectangle(630, 60, 95, 15));
        jLabel30.setFont(new java.awt.Font("Tahoma", 0, 13));
        cbxEmpresaEnvio.setBounds(new Rectangle(140, 30, 485, 20));
        cbxEmpresaEnvio.setEnabled(false);
        txtPersonaRecibe.setBounds(new Rectangle(140, 55, 485, 20));
        txtPersonaRecibe.setEditable(false);
        txtDireccion.setBounds(new Rectangle(140, 80, 485, 20));
        txtDireccion.setEditable(false);
        txtPuntoReferencia.setBounds(new Rectangle(140, 105, 485, 20));
        txtPuntoReferencia.setEditable(false);
        jLabel29.setText("Telefono:");
        jLabel29.setBounds(new Rectangle(630, 35, 100, 15));
        jLabel29.setFont(new java.awt.Font("Tahoma", 0, 13));
        cbxEnvio.setBounds(new Rectangle(140, 5, 30, 20));
        cbxEnvio.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cbxEnvio_actionPerformed(e);
            }
        });
        // windowOpened runs only when the frame is first shown, while windowActivated runs every
        // time the frame regains focus, so work placed here repeats.
        this.addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowActivated(WindowEvent e) {
                this_windowActivated(e);
            }
        });
        jLabel24.setText("Envio Domicilio:");
        jLabel24.setBounds(new Rectangle(10, 10, 130, 15));
        jLabel24.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel25.setText("Empresa envio:");
        jLabel25.setBounds(new Rectangle(10, 35, 130, 15));
        jLabel25.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel26.setText("Persona Recibe:");
        jLabel26.setBounds(new Rectangle(10, 60, 130, 15));
        jLabel26.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel27.setText("Direccion:");
        jLabel27.setBounds(new Rectangle(10, 85, 130, 15));
        jLabel27.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel28.setText("Punto Referencia:");
        jLabel28.setBounds(new Rectangle(10, 110, 130, 15));
        jLabel28.setFont(new java.awt.Font("Tahoma", 0, 13));
        comboClienteSucursal.setFont(new java.awt.Font("Tahoma", 0, 13));
        comboClienteSucursal.setEnabled(false);
        comboClienteSucursal.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                comboClienteSucursal_actionPerformed(e);
            }
        });
        jPanel4.setLayout(null);
        jPanel4.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        jLabel23.setText("Sucursal Cliente:");
        jLabel23.setFont(new java.awt.Font("Tahoma", 0, 13));
        pesoNeto.setText("0");
        pesoNeto.setHorizontalAlignment(JTextField.RIGHT);
        jLabel122.setText("Peso (Kg.):");
        jLabel122.setText("Peso Neto (Kg.):");
        jLabel122.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabelTotalCIF.setText("Total CIF:");
        jLabelTotalCIF.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel121.setText("Peso (Kg.):");
        btnBuscarVendedor.setText("...");
        btnBuscarVendedor.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                loadVendedor(e);
            }
        });
        jLabel121.setText("Peso (Kg.):");
        jLabel121.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel120.setText("Numero de Cajas:");
        jLabel120.setFont(new java.awt.Font("Tahoma", 0, 13));
        peso.setHorizontalAlignment(JTextField.RIGHT);
        numCajas.setHorizontalAlignment(JTextField.RIGHT);
        totalCIF.setText("0.00");
        totalCIF.setFont(new java.awt.Font("Tahoma", 0, 13));
        totalCIF.setEditable(false);
        totalCIF.setHorizontalAlignment(JTextField.RIGHT);
        jLabel1110.setText("Incoterms:");
        jLabel1110.setFont(new java.awt.Font("Tahoma", 0, 13));
        cmbIncoterms.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cmbIncoterms_actionPerformed(e);
            }
        });
        jLabelCesc.setText("Cesc:");
        jLabelCesc.setFont(new java.awt.Font("Tahoma", 0, 13));
        totalCesc.setEditable(false);
        totalCesc.setText("0.00");
        totalCesc.setHorizontalAlignment(JTextField.RIGHT);
        totalCesc.setFont(new java.awt.Font("Tahoma", 0, 13));
        btnAgregarAnticipo.setText(Gt.underlineString("Anticipo<br>Cliente", 1));
        btnAgregarAnticipo.setBounds(new Rectangle(740, 455, 65, 90));
        btnAgregarAnticipo.setMargin(new Insets(2, 2, 2, 2));
        btnAgregarAnticipo.setHorizontalTextPosition(SwingConstants.CENTER);
        btnAgregarAnticipo.setFont(new java.awt.Font("Tahoma", 0, 13));
        btnAgregarAnticipo.setToolTipText("Facturar Consignaciones");
        btnAgregarAnticipo.setIcon(anticipos);
        btnAgregarAnticipo.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnAgregarAnticipo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnAgregarAnticipo_actionPerformed(e);
            }
        });
        jLabel119.setText("Seguro:");
        jLabel119.setFont(new java.awt.Font("Tahoma", 0, 13));
        flete.setText("0.00");
        flete.setFont(new java.awt.Font("Tahoma", 0, 13));
        flete.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                flete_keyReleased(e);
            }
        });
        flete.setEditable(false);
        flete.setHorizontalAlignment(JTextField.RIGHT);
        flete.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                flete_focusLost(e);
            }
        });
        seguro.setText("0.00");
        seguro.setFont(new java.awt.Font("Tahoma", 0, 13));
        seguro.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                seguro_keyReleased(e);
            }
        });
        seguro.setEditable(false);
        seguro.setHorizontalAlignment(JTextField.RIGHT);
        jLabel112.setText("Flete:");
        jLabel112.setFont(new java.awt.Font("Tahoma", 0, 13));
        VentasGrabadasSinIva.setEditable(false);
        VentasGrabadasSinIva.setFont(new java.awt.Font("Tahoma", 0, 13));
        VentasGrabadasSinIva.setText("0.00");
        VentasGrabadasSinIva.setHorizontalAlignment(JTextField.RIGHT);
        totalIva.setEditable(false);
        totalIva.setFont(new java.awt.Font("Tahoma", 0, 13));
        totalIva.setText("0.00");
        totalIva.setHorizontalAlignment(JTextField.RIGHT);
        jLabel19.setText("Iva:");
        jLabel19.setFont(new java.awt.Font("Tahoma", 0, 13));
        jTableSinIva.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // The same holds for this table, whose viewport is 920 pixels wide. Its area overlaps the
        // one of jScrollConIva, and it starts hidden at the end of jbInit.
        jScrollSinIva.setBounds(new Rectangle(5, 175, 920, 225));
        jScrollSinIva.setHorizontalScrollBarPolicy(JScrollPane.
                HORIZONTAL_SCROLLBAR_NEVER);
        jScrollSinIva.setVerticalScrollBarPolicy(JScrollPane.
                VERTICAL_SCROLLBAR_ALWAYS);
        jLabel118.setText("Fecha Embarque:");
        jLabel118.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel117.setText("Empresa Transporte:");
        jLabel117.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel116.setText("Medio Transporte:");
        jLabel116.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel115.setText("Puerto Destino:");
        jLabel115.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel10.setText("Puerto de Embarque:");
        jLabel10.setFont(new java.awt.Font("Tahoma", 0, 13));

        tabContainer.setBounds(new Rectangle(5, 5, 990, 195));
        tabContainer.setFont(new java.awt.Font("Tahoma", 0, 13));
        bodega.setFont(new java.awt.Font("Tahoma", 0, 13));
        bodega.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                bodega_keyReleased(e);
            }
        });
        jLabel114.setText("Bodega:");
        jLabel114.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel114.setToolTipText("null");
        btnAsignarSeriales.setText(Gt.underlineString("Asignar<br>Seriales", 12));
        btnAsignarSeriales.setFont(new java.awt.Font("Tahoma", 0, 13));
        btnAsignarSeriales.setHorizontalTextPosition(SwingConstants.CENTER);
        btnAsignarSeriales.setMargin(new Insets(1, 2, 1, 2));
        btnAsignarSeriales.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnAsignarSeriales.setToolTipText("Orden de Despacho para otros Sucursales");
        btnAsignarSeriales.setIcon(seriales);
        btnAsignarSeriales.setEnabled(true);
        btnAsignarSeriales.setBounds(new Rectangle(670, 455, 65, 90));
        btnAsignarSeriales.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton17_actionPerformed(e);
            }
        });
        checkRetencion.setText("Ret. 1%:");
        checkRetencion.setFont(new java.awt.Font("Tahoma", 0, 13));
        checkRetencion.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                checkRetencion_actionPerformed(e);
            }
        });
        btnCargarConsiganacion.setText(Gt.underlineString("Facturar<br>Consign.", 1));
        btnCargarConsiganacion.setBounds(new Rectangle(330, 550, 60, 90));
        btnCargarConsiganacion.setMargin(new Insets(2, 2, 2, 2));
        btnCargarConsiganacion.setHorizontalTextPosition(SwingConstants.CENTER);
        btnCargarConsiganacion.setFont(new java.awt.Font("Tahoma", 0, 13));
        btnCargarConsiganacion.setToolTipText("Facturar Consignaciones");
        btnCargarConsiganacion.setIcon(consignacion);
        btnCargarConsiganacion.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnCargarConsiganacion.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnCargarConsiganacion_actionPerformed(e);
            }
        });
        jLabel113.setText("No.Orden:");
        jLabel113.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel113.setToolTipText("null");

        jButton16.setIcon(abrirCaja);
        jButton16.setToolTipText("Nueva Factura");
        jButton16.setText("Nueva");
        jButton16.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton16.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton16.setMargin(new Insets(2, 2, 2, 2));
        jButton16.setFont(new java.awt.Font("Tahoma", 0, 13));
        jButton16.setText(Gt.underlineString("Abrir<br>Caja(F7)", 1));
        jButton16.setBounds(new Rectangle(265, 550, 60, 90));
        jButton16.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton16_actionPerformed(e);
            }
        });
        noOrdenCompra.setFont(new java.awt.Font("Tahoma", 0, 13));
        noOrdenCompra.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                noOrdenCompra_keyReleased(e);
            }
        });

        saldoAnticipo.setEditable(false);
        saldoAnticipo.setText("0");
        saldoAnticipo.setHorizontalAlignment(JTextField.RIGHT);

        jButton14.setIcon(comprasrecepcion);
        jButton14.setToolTipText("Nueva Factura");
        jButton14.setText("Nueva");
        jButton14.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton14.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton14.setMargin(new Insets(2, 2, 2, 2));
        jButton14.setFont(new java.awt.Font("Tahoma", 0, 13));
        jButton14.setText("<html><center><font><u>C</u>.Fiscal<br>(F5)</font></center></html>");
        jButton14.setBounds(new Rectangle(135, 550, 60, 90));
        jButton14.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton14_actionPerformed(e);
            }
        });
        jButton15.setIcon(consultaPrecios);
        jButton15.setToolTipText("Nueva Factura");
        jButton15.setText("Nueva");
        jButton15.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton15.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton15.setMargin(new Insets(2, 2, 2, 2));
        jButton15.setFont(new java.awt.Font("Tahoma", 0, 13));
        jButton15.setText("<html><center><font><u>C</u>.Precio<br>(F6)</font></center></html>");
        jButton15.setBounds(new Rectangle(200, 550, 60, 90));
        jButton15.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton15_actionPerformed(e);
            }
        });

        jButton13.setIcon(comprasrecepcion);
        jButton13.setToolTipText("Nueva Factura");
        jButton13.setText("Nueva");
        jButton13.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton13.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton13.setMargin(new Insets(2, 2, 2, 2));
        jButton13.setFont(new java.awt.Font("Tahoma", 0, 13));
        jButton13.setText(Gt.underlineString("Factura<br>(F4)", 1));
        jButton13.setBounds(new Rectangle(70, 550, 60, 90));
        jButton13.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton13_actionPerformed(e);
            }
        });
        jButton12.setIcon(comprasrecepcion);
        jButton12.setToolTipText("Nueva Factura");
        jButton12.setText("Nueva");
        jButton12.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton12.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton12.setMargin(new Insets(2, 2, 2, 2));
        jButton12.setFont(new java.awt.Font("Tahoma", 0, 13));
        jButton12.setText(Gt.underlineString("Ticket<br>(F3)", 1));
        jButton12.setBounds(new Rectangle(5, 550, 60, 90));
        jButton12.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton12_actionPerformed(e);
            }
        });
        totalMaximizado.setEditable(false);
        totalMaximizado.setFont(new java.awt.Font("Verdana", 1, 50));
        totalMaximizado.setText("0.00");
        totalMaximizado.setHorizontalAlignment(JTextField.RIGHT);
        // The large total fills the bottom row from 465 to 805, just left of the totals panel that
        // starts at 810.
        totalMaximizado.setBounds(new Rectangle(465, 550, 340, 90));
        duiCliente.setFont(new java.awt.Font("Tahoma", 0, 13));
        duiCliente.setEditable(false);
        duiCliente.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                duiCliente_keyReleased(e);
            }
        });
        jLabel22.setText("D.U.I.:");
        jLabel22.setFont(new java.awt.Font("Tahoma", 0, 13));
        btnCargarCotizacion.setText("Cotizac.");
        btnCargarCotizacion.setFont(new java.awt.Font("Tahoma", 0, 13));
        btnCargarCotizacion.setHorizontalTextPosition(SwingConstants.CENTER);
        btnCargarCotizacion.setMargin(new Insets(1, 2, 1, 2));
        btnCargarCotizacion.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnCargarCotizacion.setIcon(cotizacion);
        btnCargarCotizacion.setToolTipText(
                "Cargar una Cotizacion a la Factura.");
        btnCargarCotizacion.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton11_actionPerformed(e);
            }
        });
        idVendedor.setFont(new java.awt.Font("Tahoma", 0, 13));
        idVendedor.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                idVendedor_keyReleased(e);
            }
        });
        nombreVendedor.setFont(new java.awt.Font("Tahoma", 0, 13));
        nombreVendedor.setEditable(false);
        jLabel18.setText("Limite Crédito:");
        jLabel18.setFont(new java.awt.Font("Tahoma", 0, 13));
        clienteSaldo.setFont(new java.awt.Font("Tahoma", 0, 13));
        clienteSaldo.setText("0");
        clienteSaldo.setEditable(false);
        clienteSaldo.setHorizontalAlignment(JTextField.RIGHT);
        clienteSaldo.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                DiasCredito_keyReleased(e);
            }
        });
        noRegistroCliente.setFont(new java.awt.Font("Tahoma", 0, 13));
        noRegistroCliente.setEditable(false);
        noRegistroCliente.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                noRegistroCliente_keyReleased(e);
            }
        });
        jButton7.setText(Gt.underlineString("Orden<br>Despac.", 1));
        jButton7.setMnemonic('O');
        jButton7.setFont(new java.awt.Font("Tahoma", 0, 13));
        jButton7.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton7.setMargin(new Insets(1, 2, 1, 2));
        jButton7.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton7.setToolTipText("Orden de Despacho para otros Sucursales");
        jButton7.setIcon(despachos);
        // jButton7 and jButton9 start disabled, and nothing in jbInit enables them.
        jButton7.setEnabled(false);
        jButton7.setBounds(new Rectangle(530, 455, 65, 90));
        jButton7.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton7_actionPerformed(e);
            }
        });
        jButton9.setText(Gt.underlineString("Entregas<br>Product.", 1));
        jButton9.setMnemonic('E');
        jButton9.setFont(new java.awt.Font("Tahoma", 0, 13));
        jButton9.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton9.setMargin(new Insets(1, 2, 1, 2));
        jButton9.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton9.setIcon(entregas);
        jButton9.setEnabled(false);
        jButton9.setBounds(new Rectangle(600, 455, 65, 90));
        jButton9.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton9_actionPerformed(e);
            }
        });
        jLabel21.setText("Direccion:");
        jLabel21.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel20.setText("N.I.T.:");
        jLabel20.setFont(new java.awt.Font("Tahoma", 0, 13));
        nitCliente.setFont(new java.awt.Font("Tahoma", 0, 13));
        nitCliente.setEditable(false);
        nitCliente.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                nitCliente_keyReleased(e);
            }
        });
        direccionCliente.setFont(new java.awt.Font("Tahoma", 0, 13));
        direccionCliente.setEditable(false);
        direccionCliente.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                direccionCliente_keyReleased(e);
            }
        });
        // efectivo is the only editable money field in the totals panel; vuelto and all the totals
        // are read-only.
        efectivo.setFont(new java.awt.Font("Tahoma", 1, 13));
        efectivo.setText("0.00");
        efectivo.setHorizontalAlignment(JTextField.RIGHT);
        efectivo.setForeground(new Color(0, 82, 0));
        efectivo.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                efectivo_keyReleased(e);
            }
        });
        vuelto.setEditable(false);
        vuelto.setFont(new java.awt.Font("Tahoma", 1, 13));
        vuelto.setText("0.00");
        vuelto.setHorizontalAlignment(JTextField.RIGHT);
        vuelto.setForeground(new Color(198, 0, 0));
        jLabel7.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel7.setText("Tipo Documento:");
        // "Si" is added first, so it is index 0 and the item Gravado shows selected at start.
        Gravado.addItem("Si");
        Gravado.addItem("No");
        // The product entry row starts hidden, so none of its fields can take focus until it is
        // shown.
        jPanel2.setVisible(false);
        // Lower button grid: the top row is at y 455 and the bottom row at y 550, every button 90
        // high. Buttons left of x 460 are 60 wide and step 65 (5, 70, 135, 200, 265, 330, 395);
        // buttons from x 460 are 65 wide and step 70 (460, 530, 600, 670, 740).
        jButton8.setText(Gt.underlineString("Nueva<br>Venta", 1));
        jButton8.setMnemonic('N');
        jButton8.setBounds(new Rectangle(5, 455, 60, 90));

        jButton3.setText(Gt.underlineString("Agregar<br>Product.", 1));
        jButton3.setMnemonic('A');
        jButton3.setBounds(new Rectangle(70, 455, 60, 90));

        jButton4.setText(Gt.underlineString("Borrar<br>Product.", 1));
        jButton4.setMnemonic('B');
        jButton4.setBounds(new Rectangle(135, 455, 60, 90));

        jButton6.setText(Gt.underlineString("Guardar<br>(F2)", 1));
        jButton6.setMnemonic('G');
        jButton6.setBounds(new Rectangle(200, 455, 60, 90));


        jButton10.setText(Gt.underlineString("Historial<br>Cliente", 1));
        jButton10.setMnemonic('O');
        jButton10.setBounds(new Rectangle(265, 455, 60, 90));

        btnCargarCotizacion.setText(Gt.underlineString("Cargar<br>Cotizac.", 5));
        btnCargarCotizacion.setMnemonic('Z');
        btnCargarCotizacion.setBounds(new Rectangle(330, 455, 60, 90));
        btnBuscarCliente.setMnemonic('C');
        // The date is fetched through ConnectionTools using conn and IdSucursal, so both must be
        // set before jbInit runs, and building the frame needs the connection to be usable. The
        // field is then made read-only, so the shown date cannot be typed over.
        Fecha.setText(ConnectionTools.ObtenerFechaParaIngreso(0, conn,
                IdSucursal));
        Fecha.setTextFieldEditable(false);
        System.out.println(jTable1.getSelectionBackground().getRed());
        System.out.println(jTable1.getSelectionBackground().getGreen());
        System.out.println(jTable1.getSelectionBackground().getBlue());
        // The large total takes the table's selection background, so it follows whatever colour
        // the look and feel uses for selected rows.
        totalMaximizado.setBackground(new Color(
                jTable1.getSelectionBackground().getRed(),
                jTable1.getSelectionBackground().getGreen(),
                jTable1.getSelectionBackground().getBlue()));
        // FrameInicial.colorMarco must hold at least three space-separated integers from 0 to 255,
        // read as red, green and blue; for example "0 82 0" gives Color(0, 82, 0). Fewer tokens,
        // non-numeric text or values out of range throw from the array index, parseInt or the
        // Color constructor, and the exception leaves jbInit.
        totalMaximizado.
                setForeground(
                new Color(
                Integer.parseInt(FrameInicial.colorMarco.split(" ")[0]),
                Integer.parseInt(FrameInicial.colorMarco.split(" ")[1]),
                Integer.parseInt(FrameInicial.colorMarco.split(" ")[2])));
        // JTable binds Enter to moving down one row by default. This binding makes Enter move to
        // the next cell on the right instead, wrapping to the next row after the last column. The
        // ancestor map applies while the table or a cell editor inside it has focus.
        jTable1.getInputMap(JTable.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.
                getKeyStroke(KeyEvent.VK_ENTER, 0),
                "selectNextColumnCell");


        KeyboardFocusManager kfm = KeyboardFocusManager.
        getCurrentKeyboardFocusManager();
        // The dispatcher is registered with the application-wide focus manager, so it sees every
        // key event from every window before the focused component does. Each call of jbInit adds
        // one more dispatcher. jbInit must therefore run only once per frame, or each function key
        // would click its button more than once.
        kfm.addKeyEventDispatcher(new KeyEventDispatcher() {
            //This method is called by the AWT event dispatcher.
            public boolean dispatchKeyEvent(KeyEvent ke) {
                // Without this test, a function key pressed in any other window of the application
                // would click the buttons of this frame.
                if (isActive()) { //this ensures we're focused
                    // Only KEY_RELEASED is acted on, so one press and release of a function key
                    // clicks its button once; reacting to KEY_PRESSED too would click it twice.
                    // The mapping is F2 to jButton6, F3 to jButton12, F4 to jButton13, F5 to
                    // jButton14, F6 to jButton15 and F7 to jButton16. The same key names are
                    // printed in those buttons' labels, so change both together.
                    if (ke.getKeyCode() == KeyEvent.VK_F3 && ke.getID() == KeyEvent.KEY_RELEASED) {
                         // doClick runs the button's action listeners on the event dispatch thread
                         // and holds it briefly while the button is drawn pressed. It does nothing
                         // while the button is disabled, so a disabled button also ignores its
                         // function key.
                         jButton12.doClick();
                    }
                    if (ke.getKeyCode() == KeyEvent.VK_F2 && ke.getID() == KeyEvent.KEY_RELEASED) {
                         jButton6.doClick();                        
                    }
                    if (ke.getKeyCode() == KeyEvent.VK_F4 && ke.getID() == KeyEvent.KEY_RELEASED) {
                         jButton13.doClick();                        
                    }
                    if (ke.getKeyCode() == KeyEvent.VK_F5 && ke.getID() == KeyEvent.KEY_RELEASED) {
                         jButton14.doClick();                        
                    }
                    if (ke.getKeyCode() == KeyEvent.VK_F6 && ke.getID() == KeyEvent.KEY_RELEASED) {
                         jButton15.doClick();                        
                    }
                    if (ke.getKeyCode() == KeyEvent.VK_F7 && ke.getID() == KeyEvent.KEY_RELEASED) {
                         jButton16.doClick();                        
                    }

                }
                // Returning false lets the key event go on to the focused component after the
                // button is clicked; returning true would consume it.
                return false;
            }
        });
        // These are laid out above but start hidden, and they occupy slots that other visible
        // controls also use.
        jScrollSinIva.setVisible(false);
        efectivo.setVisible(false);
        vuelto.setVisible(false);
        VentasGrabadasSinIva.setVisible(false);
        // The points button is enabled only when FrameMain.permisoModulos reports the points
        // module, so permisoModulos must already be set when the frame is built.
        btnRedimirPuntos.setEnabled(FrameMain.permisoModulos.
                                    isModuloPuntosWings());
        btnRedimirPuntos.setIcon(FrameMain.puntos);
        btnRedimirPuntos.setBounds(new Rectangle(395, 550, 60, 90));
        btnRedimirPuntos.setFont(new java.awt.Font("Tahoma", 0, 13));
        btnRedimirPuntos.setText("<html><center>Red.<br>Puntos</center></html>");
        btnRedimirPuntos.setHorizontalTextPosition(SwingConstants.CENTER);
        btnRedimirPuntos.setVerticalTextPosition(SwingConstants.BOTTOM);
        // This button reacts to mousePressed rather than to an action listener, so keyboard
        // activation and doClick do not trigger it. The MouseEvent carries the position of the
        // press.
        btnRedimirPuntos.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(MouseEvent e){
                btnRedimirPuntos_mousePressed(e);
            }
        });

        // Each of the three items forwards its action to this frame through its own adapter class.
        puntosWings.add(AgregarCliente);
        puntosWings.add(ConsultaPuntos);
        puntosWings.add(RedimirPuntos);
        AgregarCliente.setText("<html><center>Agregar Cliente</center></html>");
        AgregarCliente.setFont(new java.awt.Font("Tahoma", 0, 13));
        AgregarCliente.addActionListener(new
                SalidaFactura_AgregarCliente_actionAdapter(this));
        ConsultaPuntos.setText("<html><center>Consultar Puntos</center></html>");
        ConsultaPuntos.setFont(new java.awt.Font("Tahoma", 0, 13));
        ConsultaPuntos.addActionListener(new
                                         SalidaFactura_ConsultaPuntos_actionAdapter(this));
        RedimirPuntos.setText("<html><center>Redimir Puntos</center></html>");
        RedimirPuntos.setFont(new java.awt.Font("Tahoma", 0, 13));
        RedimirPuntos.addActionListener(new
                                        SalidaFactura_RedimirPuntos_actionAdapter(this));
    }

}

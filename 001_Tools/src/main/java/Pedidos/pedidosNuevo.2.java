package Pedidos;

import Farmacias.FrameInicial;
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
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableModel;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

/**
 * Order-entry window titled "Orden de Pedido". Its content pane is laid out with absolute bounds,
 * and the inner panels use XYLayout constraints.
 */
public class pedidosNuevo extends JFrame
{
    private JPanel jPanel1 = new JPanel();
    private JPanel jPanel2 = new JPanel();
    private JPanel jPanel3 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    private XYLayout xYLayout2 = new XYLayout();
    private XYLayout xYLayout4 = new XYLayout();
    private JLabel jLabel1 = new JLabel();
    private JLabel jLabel2 = new JLabel();
    private JLabel jLabel3 = new JLabel();
    private JTextField nombreCliente = new JTextField();
    private JButton jButton1 = new JButton();
    private JLabel jLabel4 = new JLabel();
    private JLabel jLabel6 = new JLabel();
    private JTextField VentasGrabadas = new JTextField();
    private JTextField Total = new JTextField();
    private JScrollPane jScrollPane1 = new JScrollPane();
    private JTable jTableSinIva = new JTable();
    private JTabbedPane tabContainer = new JTabbedPane();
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
    private JLabel jLabel7 = new JLabel();
    private JComboBox nombreTipoDocumento = new JComboBox();
    private JTextField direccionCliente = new JTextField();
    private JTextField nitCliente = new JTextField();
    private JLabel jLabel20 = new JLabel();
    private JLabel jLabel21 = new JLabel();
    private JTextField noRegistroCliente = new JTextField();
    private JTextField clienteSaldo = new JTextField();
    private JLabel jLabel18 = new JLabel();
    private JTextField idVendedor = new JTextField();
    private JTextField nombreVendedor = new JTextField();
    private JButton btnCargarCotizacion = new JButton();
    private JLabel jLabel22 = new JLabel();
    private JTextField duiCliente = new JTextField();
    private JButton jButton7 = new JButton();
    private JButton jButton9 = new JButton();
    private JPanel jPanel4 = new JPanel();
    private JButton jButton12 = new JButton();
    private JButton jButton13 = new JButton();
    private JButton jButton14 = new JButton();
    private JButton jButton15 = new JButton();
    private JTextField totalMaximizado = new JTextField();
    private JButton btnCargarConsiganacion = new JButton();
    private JButton btnSeriales = new JButton();
    private JButton jButton17 = new JButton();
    private JButton btnClienteExento = new JButton();
    private JComboBox bodega = new JComboBox();
    private JLabel jLabel114 = new JLabel();
    private JPanel panelExportacion = new JPanel();
    private XYLayout xYLayout3 = new XYLayout();
    private JLabel jLabel112 = new JLabel();
    private JLabel jLabel115 = new JLabel();
    private JLabel jLabel116 = new JLabel();
    private JLabel jLabel117 = new JLabel();
    private JLabel jLabel119 = new JLabel();
    private JComboBox idPuertoEmbarque = new JComboBox();
    private JComboBox idPuertoDestino = new JComboBox();
    private JComboBox idViaTransporte = new JComboBox();
    private JComboBox idEmpresaTransporte = new JComboBox();
    private JScrollPane jScrollSinIva = new JScrollPane();
    private JLabel jLabelFlete = new JLabel();
    private JLabel jLabel1111 = new JLabel();
    private JTextField flete = new JTextField();
    private JTextField seguro = new JTextField();
    private JLabel jLabel120 = new JLabel();
    private JTextField totalIva = new JTextField();
    private JTextField noDocumento = new JTextField();
    private JLabel jLabel23 = new JLabel();
    private JLabel jLabel24 = new JLabel();
    private JTextField VentasGrabadaSinIva = new JTextField();
    private JLabel jLabel26 = new JLabel();
    private JTextField noOrden = new JTextField();
    private JCheckBox checkRetencion = new JCheckBox();
    private JCheckBox checkRetencion1 = new JCheckBox();
    private JLabel jLabel121 = new JLabel();
    private JLabel jLabel122 = new JLabel();
    private JTextField numCajas = new JTextField();
    private JTextField peso = new JTextField();
    private JLabel jLabel1110 = new JLabel();
    private JComboBox cmbIncoterms = new JComboBox();
    private JScrollPane jScrollPane2 = new JScrollPane();
    private JTextArea comentario = new JTextArea();
    private JLabel jLabelTotalCIF = new JLabel();
    private JTextField totalCIF = new JTextField();
    private JTextField totalCesc = new JTextField();
    private JLabel jLabelCesc = new JLabel();
    private JButton jButton5 = new JButton();

    /**
     * Builds and places every component and wires all listeners. It also registers the
     * function-key dispatcher and loads the current date, so it must run once per frame, after
     * conn and IdSucursal are set.
     */
    private void jbInit() throws Exception {
        jButton1.setToolTipText("Alt + C");
        // The content pane has no layout manager. Every component added to it directly stays at
        // zero size unless it gets its own setBounds.
        this.getContentPane().setLayout(null);
        // 980 by 673 leaves room for the right-hand totals panel, which ends at x 970, and for the
        // second button row, which ends at y 640.
        this.setSize(new Dimension(980, 673));
        this.setTitle("Orden de Pedido");
        // Tab indexes follow the order of addTab: 0 is document data, 1 is export data, 2 is home
        // delivery and 3 is comments.
        tabContainer.addTab("Datos del Documento", jPanel1);
        tabContainer.addTab("Datos de Exportación", panelExportacion);
        jPanel1.setBorder(BorderFactory.createEtchedBorder(1));
        jPanel1.setLayout(xYLayout1);
        jPanel1.setPreferredSize(new Dimension(895, 215));
        jPanel1.setMinimumSize(new Dimension(867, 180));
        jPanel2.setBounds(new Rectangle(5, 125, 770, 60));
        jPanel2.setBorder(BorderFactory.createEtchedBorder(1));
        jPanel2.setLayout(xYLayout4);
        jPanel3.setBounds(new Rectangle(800, 455, 170, 185));
        jPanel3.setBorder(BorderFactory.createEtchedBorder(1));
        panelExportacion.setBorder(BorderFactory.createEtchedBorder(1));
        panelExportacion.setLayout(xYLayout3);
        jPanel3.setLayout(xYLayout2);
        jLabel1.setText("Cliente:");
        jLabel1.setFont(new Font("Tahoma", 0, 13));
        jLabel2.setText("Fecha:");
        jLabel3.setText("No.Pedido:");
        jLabel3.setFont(new Font("Tahoma", 0, 13));
        nombreCliente.setFont(new Font("Tahoma", 0, 13));
        nombreCliente.setEditable(false);
        nombreCliente.addKeyListener(new KeyAdapter() {
                public void keyReleased(KeyEvent e) {
                    NombreProveedor_keyReleased(e);
                }
            });
        jButton1.setText("...");
        jButton1.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButton1_actionPerformed(e);
                }
            });
        jLabel4.setText("Gravadas:");
        jLabel4.setFont(new Font("Tahoma", 0, 13));
        jLabel6.setText("Total:");
        jLabel6.setFont(new Font("Tahoma", 0, 13));
        VentasGrabadas.setEditable(false);
        VentasGrabadas.setFont(new Font("Tahoma", 0, 13));
        VentasGrabadas.setText("0.00");
        VentasGrabadas.setHorizontalAlignment(SwingConstants.RIGHT);
        Total.setEditable(false);
        Total.setFont(new Font("Tahoma", 0, 13));
        Total.setText("0.00");
        Total.setHorizontalAlignment(SwingConstants.RIGHT);
        // The product table spans y 220 to 445, leaving a 10-pixel gap above the button row at
        // 455.
        jScrollPane1.setBounds(new Rectangle(5, 220, 965, 225));
        jScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        jScrollSinIva.getViewport().add(jTableSinIva, null);
        // Columns keep their assigned widths instead of stretching to the viewport.
        jTableSinIva.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jTable1.addMouseListener(new MouseAdapter() {
                public void mouseClicked(MouseEvent e) {
                    jTable1_mouseClicked(e);
                }
            });
        jTable1.addKeyListener(new KeyAdapter() {
                public void keyReleased(KeyEvent e) {
                    jTable1_keyReleased(e);
                }
            });
        idCliente.setFont(new Font("Tahoma", 0, 13));
        idCliente.setEditable(false);
        jLabel8.setText("Producto:");
        jLabel8.setFont(new Font("Tahoma", 0, 13));
        CodigoBarra.setFont(new Font("Tahoma", 0, 13));
        NombreProducto.setFont(new Font("Tahoma", 0, 13));
        NombreProducto.setEditable(false);
        jButton2.setText("jButton2");
        jButton2.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButton2_actionPerformed(e);
                }
            });
        jLabel9.setText("Precio ($):");
        jLabel9.setFont(new Font("Tahoma", 0, 13));
        Costo.setFont(new Font("Tahoma", 0, 13));
        Costo.setEditable(false);
        jLabel11.setText("Unidades:");
        jLabel11.setFont(new Font("Tahoma", 0, 13));
        Unidades.setFont(new Font("Tahoma", 0, 13));
        Unidades.addKeyListener(new KeyAdapter() {
                public void keyReleased(KeyEvent e) {
                    Unidades_keyReleased(e);
                }
            });
        jLabel13.setText("Descuento:");
        jLabel13.setFont(new Font("Tahoma", 0, 13));
        Descuento.setFont(new Font("Tahoma", 0, 13));
        Descuento.setText("0");
        Descuento.addKeyListener(new KeyAdapter() {
                public void keyReleased(KeyEvent e) {
                    Descuento_keyReleased(e);
                }
            });
        Descuento.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                }
            });
        nombreTipoDocumento.setFont(new Font("Tahoma", 0, 13));
        nombreTipoDocumento.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    nombreTipoDocumento_actionPerformed(e);
                }
            });
        nombreTipoDocumento.addKeyListener(new KeyAdapter() {
                public void keyReleased(KeyEvent e) {
                    nombreTipoDocumento_keyReleased(e);
                }
            });
        DescuentoFactura.setFont(new Font("Tahoma", 0, 13));
        DescuentoFactura.setText("0");
        DescuentoFactura.addKeyListener(new KeyAdapter() {
                public void keyReleased(KeyEvent e) {
                    DescuentoFactura_keyReleased(e);
                }
            });
        jLabel15.setText("Descuento:");
        jLabel15.setFont(new Font("Tahoma", 0, 13));
        // totalCesc and totalCIF are given the same cell at (78, 103), so when both are visible
        // one covers the other.
        jPanel3.add(jLabelCesc,    new XYConstraints(3, 108, 75, 15));
        jPanel3.add(totalCesc,     new XYConstraints(78, 103, 80, 20));
        
        jPanel3.add(totalCIF, new XYConstraints(78, 103, 80, 20));
        jPanel3.add(jLabelTotalCIF, new XYConstraints(3, 103, 90, 25));
        jPanel3.add(checkRetencion, new XYConstraints(3, 133, 75, 15));
        jPanel3.add(totalIva, new XYConstraints(78, 28, 80, 20));
        jPanel3.add(jLabel120, new XYConstraints(3, 33, 100, 15));
        jPanel3.add(Retencion, new XYConstraints(78, 128, 80, 20));
        jPanel3.add(jLabel17, new XYConstraints(3, 83, 100, 15));
        jPanel3.add(SubTotal, new XYConstraints(78, 78, 80, 20));
        jPanel3.add(Total, new XYConstraints(78, 153, 80, 20));
        jPanel3.add(VentasGrabadas, new XYConstraints(78, 3, 80, 20));
        jPanel3.add(jLabel6, new XYConstraints(3, 158, 100, 15));
        jPanel3.add(jLabel4, new XYConstraints(3, 8, 70, 15));
        jPanel3.add(VentasExentas, new XYConstraints(78, 53, 80, 20));
        jPanel3.add(jLabel12, new XYConstraints(3, 58, 100, 15));
        // VentasGrabadaSinIva takes the same cell as VentasGrabadas at (78, 3).
        jPanel3.add(VentasGrabadaSinIva, new XYConstraints(78, 3, 80, 20));
        panelExportacion.add(jLabel124, new XYConstraints(618, 88, 105, 15));
        panelExportacion.add(pesoNeto, new XYConstraints(728, 83, 125, 20));
        panelExportacion.add(cmbIncoterms, new XYConstraints(138, 103, 265,
                        20));
        panelExportacion.add(jLabel1110, new XYConstraints(8, 108, 140, 15));
        panelExportacion.add(peso, new XYConstraints(728, 58, 125, 20));
        panelExportacion.add(numCajas, new XYConstraints(728, 33, 125, 20));
        panelExportacion.add(jLabel122, new XYConstraints(618, 63, 100, 15));
        panelExportacion.add(jLabel121, new XYConstraints(618, 38, 140, 15));
        panelExportacion.add(seguro, new XYConstraints(498, 28, 95, 20));
        panelExportacion.add(flete, new XYConstraints(498, 3, 95, 20));
        panelExportacion.add(jLabel1111, new XYConstraints(433, 33, 55, 15));
        panelExportacion.add(jLabelFlete, new XYConstraints(433, 8, 140, 15));
        panelExportacion.add(idEmpresaTransporte, new XYConstraints(138, 78,
                        265, 20));
        panelExportacion.add(idViaTransporte, new XYConstraints(138, 53, 265,
                        20));
        panelExportacion.add(idPuertoDestino, new XYConstraints(138, 28, 265,
                        20));
        panelExportacion.add(idPuertoEmbarque, new XYConstraints(138, 3, 265,
                        20));
        panelExportacion.add(jLabel119, new XYConstraints(618, 13, 140, 15));
        panelExportacion.add(jLabel117, new XYConstraints(8, 83, 140, 15));
        panelExportacion.add(jLabel116, new XYConstraints(8, 58, 140, 15));
        panelExportacion.add(jLabel115, new XYConstraints(8, 33, 140, 15));
        panelExportacion.add(jLabel112, new XYConstraints(8, 8, 140, 15));
        panelExportacion.add(fechaEmbarque, new XYConstraints(728, 8, 125, 20));
        // jPanel5 is given a null layout further down, so each child placed here depends on its
        // own setBounds call, which comes after the add.
        jPanel5.add(jLabel34, null);
        jPanel5.add(fechaEntrega, null);
        jPanel5.add(cbxMunicipio, null);
        jPanel5.add(cbxDepto, null);
        jPanel5.add(jLabel33, null);
        jPanel5.add(jLabel32, null);
        jPanel5.add(cbxEstadoEnvio, null);
        jPanel5.add(jLabel31, null);
        jPanel5.add(jLabel210, null);
        jPanel5.add(cbxEmpresasEnvio, null);
        jPanel5.add(txtPuntoReferencia, null);
        jPanel5.add(txtDireccion, null);
        jPanel5.add(txtTelefono, null);
        jPanel5.add(txtPersonaRecibe, null);
        jPanel5.add(jLabel30, null);
        jPanel5.add(jLabel29, null);
        jPanel5.add(jLabel28, null);
        jPanel5.add(jLabel27, null);
        jPanel5.add(jLabel25, null);
        jPanel5.add(cbxEnvio, null);
        // This tab gets index 2, after the two tabs added at the start of jbInit.
        tabContainer.addTab("Envio Domicilio", jPanel5);
        jScrollPane2.getViewport().add(comentario, null);
        // The comments text area is added as tab 3, wrapped in its scroll pane.
        tabContainer.addTab("Comentarios", jScrollPane2);
        this.getContentPane().add(btnDTE, null);
        this.getContentPane().add(btnAnticipoCliente, null);
        this.getContentPane().add(tabContainer, null);
        this.getContentPane().add(btnClienteExento, null);
        this.getContentPane().add(jButton17, null);
        this.getContentPane().add(btnSeriales, null);
        this.getContentPane().add(btnCargarConsiganacion, null);
        this.getContentPane().add(totalMaximizado, null);
        this.getContentPane().add(jButton15, null);
        this.getContentPane().add(jButton14, null);
        this.getContentPane().add(jButton13, null);
        this.getContentPane().add(jButton12, null);
        this.getContentPane().add(jPanel4);
        this.getContentPane().add(jButton9, null);
        this.getContentPane().add(jScrollSinIva, null);
        // The table is put in the scroll pane's viewport so the scroll pane also shows its column
        // header.
        jScrollPane1.getViewport().add(jTable1, null);
        this.getContentPane().add(jScrollPane1, null);
        this.getContentPane().add(jPanel3, null);
        this.getContentPane().add(jPanel2, null);
        this.getContentPane().add(jButton8, null);
        this.getContentPane().add(jButton7, null);
        this.getContentPane().add(btnCargarCotizacion, null);
        this.getContentPane().add(jButton10, null);
        this.getContentPane().add(jButton6, null);
        this.getContentPane().add(jButton4, null);
        this.getContentPane().add(jButton3, null);
        // Lote and Existencias both occupy (610, 5, 150, 20) in jPanel2.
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
        jPanel1.add(txtTelefono1, new XYConstraints(73, 153, 175, 20));
        jPanel1.add(jLabel212, new XYConstraints(3, 158, 105, 15));
        jPanel1.add(direccionSucursal, new XYConstraints(463, 128, 400, 20));
        jPanel1.add(jLabel19, new XYConstraints(358, 133, 100, 15));
        jPanel1.add(idCanalVenta, new XYConstraints(73, 128, 275, 20));
        jPanel1.add(jLabel211, new XYConstraints(3, 133, 80, 15));
        jPanel1.add(comboClienteSucursal, new XYConstraints(463, 103, 400, 20));
        jPanel1.add(jLabel10, new XYConstraints(358, 108, 105, 15));
        jPanel1.add(jButton5, new XYConstraints(328, 78, 20, 20));
        jPanel1.add(noOrden, new XYConstraints(743, 53, 120, 20));
        jPanel1.add(jLabel26, new XYConstraints(653, 58, 90, 15));
        jPanel1.add(jLabel114, new XYConstraints(3, 108, 65, 15));
        jPanel1.add(bodega, new XYConstraints(73, 103, 275, 20));
        jPanel1.add(duiCliente, new XYConstraints(73, 28, 80, 20));
        jPanel1.add(jLabel22, new XYConstraints(3, 33, 65, 15));
        jPanel1.add(nombreVendedor, new XYConstraints(133, 78, 190, 20));
        jPanel1.add(idVendedor, new XYConstraints(73, 78, 55, 20));
        jPanel1.add(jLabel18, new XYConstraints(653, 83, 85, 15));
        jPanel1.add(clienteSaldo, new XYConstraints(743, 78, 120, 20));
        jPanel1.add(noRegistroCliente, new XYConstraints(73, 3, 105, 20));
        jPanel1.add(jLabel21, new XYConstraints(3, 58, 65, 15));
        jPanel1.add(jLabel20, new XYConstraints(158, 33, 65, 15));
        jPanel1.add(nitCliente, new XYConstraints(203, 28, 145, 20));
        jPanel1.add(direccionCliente, new XYConstraints(73, 53, 275, 20));
        jPanel1.add(jLabel7, new XYConstraints(358, 33, 105, 15));
        jPanel1.add(nombreTipoDocumento, new XYConstraints(463, 28, 175, 20));
        jPanel1.add(jLabel5, new XYConstraints(358, 58, 100, 15));
        jPanel1.add(nombreFormasPago, new XYConstraints(463, 53, 175, 20));
        jPanel1.add(jLabel14, new XYConstraints(523, 83, 80, 15));
        jPanel1.add(noDocumento, new XYConstraints(743, 28, 120, 20));
        jPanel1.add(DiasCredito, new XYConstraints(603, 78, 35, 20));
        jPanel1.add(jLabel110, new XYConstraints(3, 83, 100, 15));
        jPanel1.add(jButton1, new XYConstraints(618, 3, 20, 20));
        jPanel1.add(nombreCliente, new XYConstraints(183, 3, 435, 20));
        jPanel1.add(jLabel3, new XYConstraints(653, 33, 90, 15));
        jPanel1.add(jLabel2, new XYConstraints(653, 8, 40, 15));
        jPanel1.add(jLabel1, new XYConstraints(3, 8, 100, 15));
        jPanel1.add(DescuentoFactura, new XYConstraints(463, 78, 55, 20));
        jPanel1.add(jLabel15, new XYConstraints(358, 83, 70, 15));
        jPanel1.add(Fecha, new XYConstraints(743, 3, 120, 20));

        // The tabs span y 5 to 220, which is exactly where the product table's scroll pane begins.
        tabContainer.setBounds(new Rectangle(5, 5, 965, 215));
        tabContainer.setFont(new java.awt.Font("Dialog", 0, 12));
        CodigoProducto.setVisible(false);
        // The selection model is fetched here; its listener is attached further down.
        ListSelectionModel rowSM = jTable1.getSelectionModel();

        jLabel5.setFont(new Font("Tahoma", 0, 13));
        jLabel5.setText("Forma de Pago:");
        nombreFormasPago.setFont(new Font("Tahoma", 0, 13));
        nombreFormasPago.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    formasPago_actionPerformed(e);
                }
            });
        nombreFormasPago.addKeyListener(new KeyAdapter() {
                public void keyReleased(KeyEvent e) {
                    formasPago_keyReleased(e);
                }
            });
        nombreFormasPago.addInputMethodListener(new InputMethodListener() {
                public void inputMethodTextChanged(InputMethodEvent e) {
                    formasPago_inputMethodTextChanged(e);
                }

                // InputMethodListener has no adapter class, so both methods must be written; only
                // text changes are handled.
                public void caretPositionChanged(InputMethodEvent e) {
                }
            });
        jLabel14.setText("Dias Crédito:");
        jLabel14.setFont(new Font("Tahoma", 0, 13));
        DiasCredito.setFont(new Font("Tahoma", 0, 13));
        DiasCredito.setText("0");
        DiasCredito.setEditable(false);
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
        Fecha.setTextFieldEditable(false);
        Fecha.setTextFont(new Font("Tahoma", 0, 13));
        fechaEmbarque.setLabelPreferedSize(new Dimension(0, 0));
        fechaEmbarque.setTextFieldEditable(false);
        fechaEmbarque.setTextFont(new Font("Tahoma", 0, 13));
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
        Lote.setFont(new Font("Tahoma", 0, 13));
        this.addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent e) {
                    this_windowClosing(e);
                }
            });
        // With no horizontal scroll bar and auto-resize off, only columns whose combined width
        // fits the 965-pixel pane can be seen.
        jScrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        Retencion.setHorizontalAlignment(SwingConstants.RIGHT);
        Retencion.setText("0.00");
        Retencion.setFont(new Font("Tahoma", 0, 13));
        Retencion.setEditable(false);
        Gravado.setFont(new Font("Tahoma", 0, 13));
        jLabel111.setFont(new Font("Tahoma", 0, 13));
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
        jButton1.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel2.setFont(new java.awt.Font("Tahoma", 0, 13));
        jButton2.setFont(new java.awt.Font("Tahoma", 0, 13));
        jPanel3.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel17.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel17.setText("Sub-Total:");
        SubTotal.setHorizontalAlignment(SwingConstants.RIGHT);
        SubTotal.setText("0.00");
        SubTotal.setFont(new java.awt.Font("Tahoma", 0, 13));
        SubTotal.setEditable(false);
        jLabel12.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel12.setText("Exentas:");
        VentasExentas.setHorizontalAlignment(SwingConstants.RIGHT);
        VentasExentas.setText("0.00");
        VentasExentas.setFont(new java.awt.Font("Tahoma", 0, 13));
        VentasExentas.setEditable(false);
        jLabel16.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel16.setText("Existencias:");
        // Selection events that are still adjusting are dropped, so a drag-select is handled once,
        // at the end. Only the lowest selected row counts, and the value in its column 0 is kept
        // as a string in ProductoEliminar.
        rowSM.addListSelectionListener(new ListSelectionListener() {
                public void valueChanged(ListSelectionEvent e) {
                    //Ignore extra messages.
                    if (e.getValueIsAdjusting())
                        return;

                    // The selection model is kept in the field lsm, not in a local variable, so it
                    // stays reachable after the event.
                    lsm = (ListSelectionModel) e.getSource();

                    if (lsm.isSelectionEmpty()) {
                        // With an empty selection, ProductoEliminar keeps whatever value it had
                        // from the last non-empty selection.
                        System.out.println("No rows are selected.");
                    } else {
                        TableModel model1 = jTable1.getModel();
                        // The selection index is a view row but is used directly as a model row.
                        // The two agree only while the table's rows are neither sorted nor
                        // filtered.
                        int selectedRow = lsm.getMinSelectionIndex();
                        Object data = model1.getValueAt(selectedRow, 0);
                        // toString needs a non-null value in column 0 of every row that can be
                        // selected; a null cell throws here inside the listener.
                        ProductoEliminar = data.toString();
                    }
                }
            });
        btnDTE.setText("DTE");
        btnDTE.setBounds(new Rectangle(395, 455, 60, 90));
        btnDTE.setFont(new java.awt.Font("Tahoma", 0, 13));
        btnDTE.setHorizontalTextPosition(SwingConstants.CENTER);
        btnDTE.setMargin(new Insets(1, 2, 1, 2));
        btnDTE.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnDTE.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    btnDTE_actionPerformed(e);
                }
            });
        jLabel212.setText("Telefono:");
        jLabel212.setFont(new java.awt.Font("Tahoma", 0, 13));
        txtTelefono1.setEditable(true);
        txtTelefono1.addKeyListener(new KeyAdapter(){
            // keyTyped is the event that carries the typed character, so the handler gets the
            // character at the point where it can still stop it from being inserted.
            public void keyTyped(KeyEvent e) {  
                txtTelefono1_keyTyped(e);
            } });
        fechaEntrega.setBounds(new Rectangle(160, 130, 170, 20));
        jLabel34.setText("Fecha Entrega:");
        jLabel34.setBounds(new Rectangle(10, 135, 140, 15));
        jLabel34.setFont(new java.awt.Font("Tahoma", 0, 13));
        direccionSucursal.setEditable(false);
        direccionSucursal.setHorizontalAlignment(JTextField.LEFT);
        jLabel19.setText("Dirección Suc.:");
        jLabel19.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel211.setText("Canal Vta:");
        jLabel211.setFont(new java.awt.Font("Tahoma", 0, 13));
        btnAnticipoCliente.setText("<html><center><font><u>A</u>nticipo<br>Cliente</font></center></html>");
        btnAnticipoCliente.setBounds(new Rectangle(735, 455, 60, 90));
        btnAnticipoCliente.setActionCommand("");
        btnAnticipoCliente.setFont(new java.awt.Font("Tahoma", 0, 13));
        btnAnticipoCliente.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    btnAnticipoCliente_actionPerformed(e);
                }
            });
        // The icon resource must be on the classpath. getResource returns null when it is absent,
        // and ImageIcon then throws NullPointerException, which aborts jbInit.
        btnAnticipoCliente.setIcon(new ImageIcon(getClass().getResource("/Ventas/Imagenes/hand_money.png")));
        btnAnticipoCliente.setHorizontalTextPosition(SwingConstants.CENTER);
        btnAnticipoCliente.setVerticalTextPosition(SwingConstants.BOTTOM);
        cbxDepto.setBounds(new Rectangle(695, 80, 175, 20));
        cbxDepto.setEnabled(false);
        cbxDepto.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    cbxDepto_actionPerformed(e);
                }
            });
        cbxMunicipio.setBounds(new Rectangle(695, 105, 175, 20));
        cbxMunicipio.setEnabled(false);
        jLabel32.setText("Departamento:");
        jLabel32.setBounds(new Rectangle(615, 85, 95, 15));
        jLabel33.setText("Municipio:");
        jLabel33.setBounds(new Rectangle(615, 110, 75, 15));
        jLabel33.setFont(new java.awt.Font("Tahoma", 0, 13));
        cbxEstadoEnvio.setEnabled(false);
        cbxEstadoEnvio.setBounds(new Rectangle(695, 55, 175, 20));
        jLabel31.setText("Estado:");
        jLabel31.setBounds(new Rectangle(615, 60, 75, 15));
        jLabel31.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel210.setText("Envio Domicilio");
        jLabel210.setBounds(new Rectangle(10, 10, 145, 15));
        jLabel210.setFont(new java.awt.Font("Tahoma", 0, 13));
        cbxEmpresasEnvio.setBounds(new Rectangle(160, 30, 450, 20));
        cbxEmpresasEnvio.setEnabled(false);
        txtPuntoReferencia.setBounds(new Rectangle(160, 105, 450, 20));
        txtPuntoReferencia.setEditable(false);
        txtPersonaRecibe.setBounds(new Rectangle(160, 55, 450, 20));
        txtPersonaRecibe.setEditable(false);
        txtTelefono.setBounds(new Rectangle(695, 30, 175, 20));
        txtTelefono.setEditable(false);
        txtDireccion.setBounds(new Rectangle(160, 80, 450, 20));
        txtDireccion.setEditable(false);
        jLabel25.setText("Empresa envio:");
        jLabel25.setBounds(new Rectangle(10, 35, 145, 15));
        jLabel25.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel27.setText("Persona Recibe:");
        jLabel27.setBounds(new Rectangle(10, 60, 135, 15));
        jLabel27.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel28.setText("Telefono:");
        jLabel28.setBounds(new Rectangle(615, 35, 105, 15));
        jLabel28.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel29.setText("Direccion:");
        jLabel29.setBounds(new Rectangle(10, 85, 95, 15));
        jLabel29.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel30.setText("Punto Referencia");
        jLabel30.setBounds(new Rectangle(10, 110, 140, 15));
        jLabel30.setFont(new java.awt.Font("Tahoma", 0, 13));
        cbxEnvio.setBounds(new Rectangle(160, 5, 35, 20));
        cbxEnvio.setFont(new java.awt.Font("Tahoma", 0, 13));
        cbxEnvio.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    cbxEnvio_actionPerformed(e);
                }
            });
        comboClienteSucursal.setFont(new java.awt.Font("Tahoma", 0, 13));
        comboClienteSucursal.setEnabled(false);
        comboClienteSucursal.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    comboClienteSucursal_actionPerformed(e);
                }
            });
        // Only absolute bounds apply in this panel; the null constraints passed to add are
        // ignored.
        jPanel5.setLayout(null);
        jPanel5.setBorder(BorderFactory.createEtchedBorder(1));
        jLabel10.setText("Sucursal Cliente:");
        jLabel10.setFont(new java.awt.Font("Tahoma", 0, 13));
        pesoNeto.setText("0");
        pesoNeto.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel124.setText("Peso (Kg.):");
        // Only this second text stays on the label; the previous setText is replaced at once.
        jLabel124.setText("Peso Neto (Kg.):");
        jLabel124.setFont(new java.awt.Font("Tahoma", 0, 13));
        jButton5.setText("...");
        jButton5.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    loadVendedores(e);
                }
            });
        
        jLabelCesc.setText("Cesc:");
        jLabelCesc.setFont(new java.awt.Font("Tahoma", 0, 13));
        totalCesc.setEditable(false);
        totalCesc.setText("0.00");
        totalCesc.setHorizontalAlignment(SwingConstants.RIGHT);
        totalCesc.setFont(new java.awt.Font("Tahoma", 0, 13));
        
        totalCIF.setText("0.00");
        totalCIF.setFont(new java.awt.Font("Tahoma", 0, 13));
        totalCIF.setEditable(false);
        totalCIF.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelTotalCIF.setText("Total :");
        jLabelTotalCIF.setFont(new java.awt.Font("Tahoma", 0, 13));
        cmbIncoterms.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    cmbIncoterms_actionPerformed(e);
                }
            });
        jScrollPane2.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        jScrollPane2.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jLabel1110.setText("Incoterms:");
        jLabel1110.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel122.setText("Peso (Kg):");
        jLabel122.setFont(new java.awt.Font("Tahoma", 0, 13));
        numCajas.setText("0");
        numCajas.setHorizontalAlignment(SwingConstants.RIGHT);
        peso.setText("0");
        peso.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel121.setText("Numero de Cajas:");
        jLabel121.setFont(new java.awt.Font("Tahoma", 0, 13));
        comentario.setWrapStyleWord(true);
        comentario.setFont(new java.awt.Font("Tahoma", 0, 13));
        comentario.setLineWrap(true);
        checkRetencion1.setText("Reten. (1%):");
        checkRetencion1.setFont(new java.awt.Font("Tahoma", 0, 13));
        checkRetencion1.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // Both retention check boxes call the same handler, so it cannot tell from the
                    // listener alone which box was clicked.
                    checkRetencion_actionPerformed(e);
                }
            });
        checkRetencion.setText("Ret 1%:");
        checkRetencion.setFont(new java.awt.Font("Tahoma", 0, 13));
        checkRetencion.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    checkRetencion_actionPerformed(e);
                }
            });
        jLabel26.setText("No.Orden:");
        jLabel26.setFont(new java.awt.Font("Tahoma", 0, 13));
        VentasGrabadaSinIva.setHorizontalAlignment(SwingConstants.RIGHT);
        VentasGrabadaSinIva.setText("0.00");
        VentasGrabadaSinIva.setEditable(false);
        jLabel24.setText("jLabel24");
        jLabel23.setText("jLabel23");
        noDocumento.setFont(new java.awt.Font("Tahoma", 0, 13));
        noDocumento.setEditable(false);
        totalIva.setEditable(false);
        totalIva.setFont(new java.awt.Font("Tahoma", 0, 13));
        totalIva.setText("0.00");
        totalIva.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel120.setText("Iva:");
        jLabel120.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel1111.setText("Seguro:");
        jLabel1111.setFont(new java.awt.Font("Tahoma", 0, 13));
        flete.setText("0.00");
        flete.setToolTipText("0.00");
        flete.setEditable(false);
        flete.setHorizontalAlignment(SwingConstants.RIGHT);
        flete.addKeyListener(new KeyAdapter() {
                public void keyReleased(KeyEvent e) {
                    flete_keyReleased(e);
                }
            });
        flete.addFocusListener(new FocusAdapter() {
                public void focusLost(FocusEvent e) {
                    flete_focusLost(e);
                }
            });
        seguro.setText("0.00");
        seguro.setEditable(false);
        seguro.setHorizontalAlignment(SwingConstants.RIGHT);
        seguro.addKeyListener(new KeyAdapter() {
                public void keyReleased(KeyEvent e) {
                    seguro_keyReleased(e);
                }
            });
        seguro.addFocusListener(new FocusAdapter() {
                public void focusLost(FocusEvent e) {
                    seguro_focusLost(e);
                }
            });
        jLabelFlete.setText("Flete:");
        jLabelFlete.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel119.setText("Fecha Embarque:");
        jLabel119.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel117.setText("Empresa Transporte:");
        jLabel117.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel116.setText("Medio Transporte:");
        jLabel116.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel115.setText("Puerto Destino:");
        jLabel115.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel112.setText("Puerto de Embarque:");
        jLabel112.setFont(new java.awt.Font("Tahoma", 0, 13));
        bodega.setFont(new java.awt.Font("Tahoma", 0, 13));
        bodega.addKeyListener(new KeyAdapter() {
                public void keyReleased(KeyEvent e) {
                    bodega_keyReleased(e);
                }
            });
        jLabel114.setText("Bodega:");
        jLabel114.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel114.setToolTipText("null");
        btnClienteExento.setIcon(clienteExento);
        btnClienteExento.setToolTipText("Agregar por Codigo de Barra");
        btnClienteExento.setMargin(new Insets(2, 2, 2, 2));
        btnClienteExento.setFont(new java.awt.Font("Tahoma", 0, 13));
        btnClienteExento.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnClienteExento.setHorizontalTextPosition(SwingConstants.CENTER);
        btnClienteExento.setText(Gt.underlineString("Cliente<br>Exento", 13));
        btnClienteExento.setMnemonic('X');
        btnClienteExento.setBounds(new Rectangle(460, 455, 60, 90));
        btnClienteExento.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // The exempt-client button runs jButton5_actionPerformed. The jButton5 field's
                    // own listener calls loadVendedores instead.
                    jButton5_actionPerformed(e);
                }
            });
        jButton17.setText("Cotizac.");
        jButton17.setFont(new java.awt.Font("Tahoma", 0, 13));
        jButton17.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton17.setMargin(new Insets(1, 2, 1, 2));
        jButton17.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton17.setIcon(ordenTrabajo);
        jButton17.setToolTipText("Cargar una orden de trabajo a la Factura.");
        jButton17.setText(Gt.underlineString("Cargar<br>o.Traba.", 11));
        jButton17.setMnemonic('O');
        jButton17.setBounds(new Rectangle(265, 550, 60, 90));
        jButton17.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButton17_actionPerformed(e);
                }
            });
        btnSeriales.setText(Gt.underlineString("Asignar<br>Seriales", 12));
        btnSeriales.setFont(new java.awt.Font("Tahoma", 0, 13));
        btnSeriales.setHorizontalTextPosition(SwingConstants.CENTER);
        btnSeriales.setMargin(new Insets(1, 2, 1, 2));
        btnSeriales.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnSeriales.setToolTipText("Orden de Despacho para otros Sucursales");
        btnSeriales.setIcon(seriales);
        btnSeriales.setEnabled(true);
        btnSeriales.setBounds(new Rectangle(665, 455, 65, 90));
        btnSeriales.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // The serials button runs jButton18_actionPerformed.
                    jButton18_actionPerformed(e);
                }
            });
        btnCargarConsiganacion.setText(Gt.underlineString("Facturar<br>Consign.",
                1));
        btnCargarConsiganacion.setBounds(new Rectangle(330, 550, 60, 90));
        btnCargarConsiganacion.setMargin(new Insets(2, 2, 2, 2));
        btnCargarConsiganacion.setHorizontalTextPosition(SwingConstants.CENTER);
        btnCargarConsiganacion.setFont(new java.awt.Font("Tahoma", 0, 13));
        btnCargarConsiganacion.setToolTipText("Facturar Consignaciones");
        btnCargarConsiganacion.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnCargarConsiganacion.setIcon(consignacion);
        btnCargarConsiganacion.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    btnCargarConsiganacion_actionPerformed(e);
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
        // The second row sits at y 550 and follows the same 65-pixel step: 5, 70, 135, 200, 265,
        // 330. The large total field starts at 395.
        jButton12.setBounds(new Rectangle(5, 550, 60, 90));
        jButton12.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButton12_actionPerformed(e);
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
        jButton14.setIcon(comprasrecepcion);
        jButton14.setToolTipText("Nueva Factura");
        jButton14.setText("Nueva");
        jButton14.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton14.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton14.setMargin(new Insets(2, 2, 2, 2));
        jButton14.setFont(new java.awt.Font("Tahoma", 0, 13));
        jButton14.setText(Gt.underlineString("c.Fiscal<br>(F5)", 1));
        jButton14.setBounds(new Rectangle(135, 550, 60, 90));
        jButton14.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButton14_actionPerformed(e);
                }
            });
        jButton15.setToolTipText("Nueva Factura");
        jButton15.setText("Nueva");
        jButton15.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton15.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton15.setMargin(new Insets(2, 2, 2, 2));
        jButton15.setFont(new java.awt.Font("Tahoma", 0, 13));
        jButton15.setText(Gt.underlineString("c.Precio<br>(F6)", 1));
        jButton15.setBounds(new Rectangle(200, 550, 60, 90));
        jButton15.setIcon(consultaPrecios);
        jButton15.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButton15_actionPerformed(e);
                }
            });
        totalMaximizado.setEditable(false);
        // A 50-point bold font fills the 90-pixel-high field, which is 400 wide, to show the total
        // in large type.
        totalMaximizado.setFont(new java.awt.Font("Verdana", 1, 50));
        totalMaximizado.setText("0.00");
        totalMaximizado.setHorizontalAlignment(SwingConstants.RIGHT);
        totalMaximizado.setBounds(new Rectangle(395, 550, 400, 90));
        // The table's selection colour is rebuilt from its red, green and blue parts, so the field
        // gets a plain Color rather than the look-and-feel's own colour object. A look-and-feel
        // update will then not reset it.
        totalMaximizado.setBackground(new Color(jTable1.getSelectionBackground()
                                                          .getRed(),
                jTable1.getSelectionBackground().getGreen(),
                jTable1.getSelectionBackground().getBlue()));
        // FrameInicial.colorMarco must hold at least three space-separated integers, each from 0
        // to 255, as red, green and blue. For example "12 34 56" gives new Color(12, 34, 56). A
        // missing part throws ArrayIndexOutOfBoundsException. A non-number, or an empty part left
        // by a double space, throws NumberFormatException. A value outside 0 to 255 makes Color
        // throw IllegalArgumentException. Any of these aborts jbInit.
        totalMaximizado.setForeground(new Color(Integer.parseInt(FrameInicial.colorMarco
                                                                         .split(" ")[0]),
                Integer.parseInt(FrameInicial.colorMarco.split(" ")[1]),
                Integer.parseInt(FrameInicial.colorMarco.split(" ")[2])));
        jButton9.setText("Guardar");
        jButton9.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton9.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton9.setFont(new java.awt.Font("Tahoma", 0, 13));
        jButton9.setMargin(new Insets(2, 2, 2, 2));
        jButton9.setToolTipText("Cierre de Factura");
        jButton9.setIcon(Print);
        // The text and mnemonic set here are overwritten two lines further down. The button ends
        // up labelled for the proforma, with mnemonic 'P', and starts disabled.
        jButton9.setText(Gt.underlineString("Guardar", 1));
        jButton9.setMnemonic('G');
        jButton9.setBounds(new Rectangle(595, 455, 65, 90));
        jButton9.setText(Gt.underlineString("Imrimir<br>Proforma", 12));
        jButton9.setMnemonic('P');
        jButton9.setEnabled(false);
        jButton9.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButton9_actionPerformed(e);
                }
            });
        jButton7.setText("Guardar");
        jButton7.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton7.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton7.setFont(new java.awt.Font("Tahoma", 0, 13));
        jButton7.setMargin(new Insets(2, 2, 2, 2));
        jButton7.setToolTipText("Cierre de Factura");
        jButton7.setIcon(Print);
        // This text and mnemonic 'G' are replaced later in jbInit by the remission label and
        // mnemonic 'I'.
        jButton7.setText(Gt.underlineString("Guardar", 1));
        jButton7.setMnemonic('G');
        jButton7.setBounds(new Rectangle(525, 455, 65, 90));
        jButton7.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButton7_actionPerformed(e);
                }
            });
        jLabel22.setText("D.U.I.:");
        jLabel22.setFont(new java.awt.Font("Tahoma", 0, 13));
        duiCliente.setFont(new java.awt.Font("Tahoma", 0, 13));
        duiCliente.setEditable(false);
        duiCliente.addKeyListener(new KeyAdapter() {
                public void keyReleased(KeyEvent e) {
                    duiCliente_keyReleased(e);
                }
            });
        btnCargarCotizacion.setText("Cotizac.");
        btnCargarCotizacion.setFont(new java.awt.Font("Tahoma", 0, 13));
        btnCargarCotizacion.setHorizontalTextPosition(SwingConstants.CENTER);
        btnCargarCotizacion.setMargin(new Insets(1, 2, 1, 2));
        btnCargarCotizacion.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnCargarCotizacion.setIcon(cotizacion);
        btnCargarCotizacion.setToolTipText("Cargar una Cotizacion o Requisición a la Factura.");
        // Swing does not draw the mnemonic underline on HTML button text, so the markup underlines
        // the z itself to match mnemonic 'Z'.
        btnCargarCotizacion.setText("<html><center><font>Cargar<br>Coti<u>z</u>/Req.</font></center></html>");
        btnCargarCotizacion.setMnemonic('Z');
        btnCargarCotizacion.setBounds(new Rectangle(330, 455, 60, 90));
        btnCargarCotizacion.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // This button is wired to jButton11_actionPerformed, whatever its field name
                    // says.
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
        clienteSaldo.addKeyListener(new KeyAdapter() {
                public void keyReleased(KeyEvent e) {
                    // clienteSaldo shares its key handler with DiasCredito.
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
        jLabel7.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel7.setText("Tipo Documento:");
        jScrollSinIva.getViewport().add(jTableSinIva, null);
        jScrollSinIva.setBounds(new Rectangle(5, 170, 870, 245));
        jScrollSinIva.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollSinIva.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);

        // Function-key shortcuts, fired on key release while this frame is active
        KeyboardFocusManager kfm =
        KeyboardFocusManager.getCurrentKeyboardFocusManager();
        // The dispatcher is registered with the application-wide focus manager, so it sees key
        // events for every window of the program; the isActive check makes the shortcuts fire only
        // while this frame has focus. Only KEY_RELEASED counts, so holding a key down fires its
        // button once, when the key is let go. F2 maps to jButton6 (Guardar), F3 to jButton12, F4
        // to jButton13, F5 to jButton14 and F6 to jButton15.
        kfm.addKeyEventDispatcher(new KeyEventDispatcher() {
                public boolean dispatchKeyEvent(KeyEvent ke) {
                    if (isActive()) {
                        if ((ke.getKeyCode() == KeyEvent.VK_F3) &&
                            (ke.getID() == KeyEvent.KEY_RELEASED)) {
                            // doClick on a disabled button fires no action, because the button
                            // model ignores arming and pressing while disabled. A shortcut
                            // therefore does nothing while its button is disabled.
                            jButton12.doClick();
                        }
                        if ((ke.getKeyCode() == KeyEvent.VK_F2) &&
                            (ke.getID() == KeyEvent.KEY_RELEASED)) {
                            jButton6.doClick();
                        }
                        if ((ke.getKeyCode() == KeyEvent.VK_F4) &&
                            (ke.getID() == KeyEvent.KEY_RELEASED)) {
                            jButton13.doClick();
                        }
                        if ((ke.getKeyCode() == KeyEvent.VK_F5) &&
                            (ke.getID() == KeyEvent.KEY_RELEASED)) {
                            jButton14.doClick();
                        }
                        if ((ke.getKeyCode() == KeyEvent.VK_F6) &&
                            (ke.getID() == KeyEvent.KEY_RELEASED)) {
                            jButton15.doClick();
                        }
                    }                                   
                    // Returning false lets the key event continue to normal dispatch, so the
                    // focused component still receives the function key after the button click.
                    return false;
                }
            });
        // Item order sets the indexes: 0 is "Si" and 1 is "No".
        Gravado.addItem("Si");
        Gravado.addItem("No");
        // The product entry strip starts hidden; its fields still receive their listeners and
        // positions above.
        jPanel2.setVisible(false);
        jButton8.setText(Gt.underlineString("Nuevo<br>Pedido", 1));
        jButton8.setMnemonic('N');
        // The first button row sits at y 455, each button 60 wide with a 5-pixel gap, so x = 5 +
        // 65 * k. For example k = 0 gives 5 and k = 8 gives 525. The 65-wide buttons at 595 and
        // 665 step by 70, and the last button is at 735.
        jButton8.setBounds(new Rectangle(5, 455, 60, 90));
        jButton3.setText(Gt.underlineString("Agregar<br>Producto", 1));
        jButton3.setMnemonic('A');
        jButton3.setBounds(new Rectangle(70, 455, 60, 90));
        jButton4.setText(Gt.underlineString("Borrar<br>Producto", 1));
        jButton4.setMnemonic('B');
        jButton4.setBounds(new Rectangle(135, 455, 60, 90));
        // These calls run after the earlier setup of the same buttons, so the labels and mnemonics
        // set here are the ones shown.
        jButton6.setText(Gt.underlineString("Guardar<br>(F2)", 1));
        jButton6.setMnemonic('G');
        jButton7.setText(Gt.underlineString("Imrimir<br>n.Remis.", 1));
        jButton7.setMnemonic('I');
        // jButton7 starts disabled; with the F-key dispatcher and doClick it stays inert until
        // something enables it.
        jButton7.setEnabled(false);
        jButton6.setBounds(new Rectangle(200, 455, 60, 90));
        jButton10.setText(Gt.underlineString("Historial<br>Cliente", 1));
        jButton10.setMnemonic('O');
        jButton10.setBounds(new Rectangle(265, 455, 60, 90));
        jButton1.setMnemonic('C');
        // This reads the date through conn and IdSucursal, so both must be set before jbInit runs.
        // A failure here is thrown out of jbInit after the whole layout has been built.
        Fecha.setText(ConnectionTools.ObtenerFechaParaIngreso(0, conn,
                IdSucursal));
        // The second table's scroll pane starts hidden, leaving jScrollPane1 as the visible item
        // table.
        jScrollSinIva.setVisible(false);
    }
}

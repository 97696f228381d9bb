package Ficheros;

import Beans.beanFarCodigosBarra;

import Farmacias.FrameMain;
import Farmacias.LogIn;

import Permisos.SeguridadClase;

import Tools.ApplicationMessages;
import Tools.GeneralTools;
import Tools.TextPrompt;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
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
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

/**
 * Product catalogue window. The left side lists products in jTable1, and the right side shows the
 * selected product across several tabs. Almost every input starts read-only or disabled, so the
 * form opens in a view-only state.
 */
public class CatalogoProductos extends JFrame {

    private JScrollPane jScrollPane1 = new JScrollPane();
    /**
     * jbInit passes conn to several lookups and configuration checks. Whatever conn holds at that
     * moment is what those calls receive.
     */
    private Connection conn = null;
    /**
     * Set to true each time a row is picked in jTable1 and its product is loaded. Nothing in this
     * class resets it to false.
     */
    public boolean SelectedItem = false;
    private JLabel jLabel2 = new JLabel();
    private JTextField Campo1 = new JTextField();
    private JButton jButton1 = new JButton();
    private JButton jButton2 = new JButton();
    private JButton jButton3 = new JButton();
    private JButton jButton4 = new JButton();
    private JButton jButton5 = new JButton();
    private JPanel jPanel1 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    private String IdSucursal = "";
    private JTable jTableFarProductosPorcentajesExtras = new JTable();
    private JTextField porcentaje1 = new JTextField();
    private JTextField Campo9 = new JTextField();
    private JLabel jLabel7 = new JLabel();
    private JLabel jLabel10 = new JLabel();
    private JTextField Campo15 = new JTextField();
    private JTextField Campo16 = new JTextField();
    private JTextField Campo17 = new JTextField();
    private JTextField Campo18 = new JTextField();
    private JTextField Campo19 = new JTextField();
    private JComboBox Campo20 = new JComboBox();
    private JLabel jLabel12 = new JLabel();
    private JButton jButton11 = new JButton();
    private JButton jButton12 = new JButton();
    private JTextField Campo21 = new JTextField();
    private JLabel jLabel17 = new JLabel();
    private JTextField PrecioVenta1 = new JTextField();
    private JLabel labelPrecio1 = new JLabel();
    private JTextField Campo24 = new JTextField();
    private JComboBox Campo25 = new JComboBox();
    private JLabel jLabel13 = new JLabel();
    private JComboBox nombreFamiliaProductos = new JComboBox();
    private JLabel jLabel14 = new JLabel();
    private JLabel jLabel6 = new JLabel();
    private JTextField PrecioVenta2 = new JTextField();
    private JTextField porcentaje2 = new JTextField();
    private JLabel jLabel15 = new JLabel();
    private JTextField PrecioVenta3 = new JTextField();
    private JTextField porcentaje3 = new JTextField();
    private JLabel jLabel9 = new JLabel();
    private JScrollPane jScrollPane2 = new JScrollPane();
    private JTable jTable2 = new JTable();
    private JButton jButton13 = new JButton();
    private JTextField Descuento = new JTextField();
    private JLabel jLabel16 = new JLabel();
    private JTextField codigoBarra = new JTextField();
    private JLabel jLabel3 = new JLabel();
    private JComboBox Gravado = new JComboBox();
    private JLabel jLabel112 = new JLabel();
    private JTextField PrecioVenta4 = new JTextField();
    private JTextField porcentaje4 = new JTextField();
    private JLabel jLabel19 = new JLabel();
    private JTextField PrecioVenta5 = new JTextField();
    private JTextField porcentaje5 = new JTextField();
    private JLabel jLabel20 = new JLabel();
    private JTabbedPane jTabbedPane1 = new JTabbedPane();
    private JPanel jPanel5 = new JPanel();
    private JLabel imagenFoto = new JLabel();
    private JButton jButton6 = new JButton();
    private JScrollPane jScrollPane3 = new JScrollPane();
    private JTextArea nombreProducto = new JTextArea();
    private JLabel jLabel115 = new JLabel();
    private JComboBox editarDescripcion = new JComboBox();
    private JScrollPane jScrollPane4 = new JScrollPane();
    private JTable jTableMinimosMaximos = new JTable();
    private JLabel jLabel1 = new JLabel();
    private JComboBox materiaPrima = new JComboBox();
    private JLabel jLabel116 = new JLabel();
    private JComboBox menosPrecioCosto = new JComboBox();
    private JLabel labelPrecio2 = new JLabel();
    private JLabel labelPrecio3 = new JLabel();
    private JLabel labelPrecio4 = new JLabel();
    private JLabel labelPrecio5 = new JLabel();
    private JComboBox unidadMedidaVenta = new JComboBox();
    private JLabel jLabel110 = new JLabel();
    private JComboBox unidadMedidaCompra = new JComboBox();
    private JLabel jLabel111 = new JLabel();
    private JTextField ultimoCosto = new JTextField();
    private JLabel jLabel113 = new JLabel();
    private JButton jButton14 = new JButton();
    private JTextField garantia = new JTextField();
    private JLabel jLabel114 = new JLabel();
    private JTextField ultimoCostoSinIva = new JTextField();
    private JLabel jLabel1112 = new JLabel();
    private JScrollPane jScrollPane5 = new JScrollPane();
    private JTextArea especificaciones = new JTextArea();
    private JLabel jLabel1113 = new JLabel();
    private JLabel jLabel1114 = new JLabel();
    private JLabel jLabel1115 = new JLabel();
    private JTextField fovial = new JTextField();
    private JTextField cotrans = new JTextField();
    private JTextField isr = new JTextField();
    private JTextField fosalud = new JTextField();
    private JButton btnAgregar = new JButton();

    ApplicationMessages Ap = new ApplicationMessages();
    GeneralTools Gt = new GeneralTools();
    /**
     * Backing list for the barcode table. The model below reads it live on every call.
     */
    ArrayList<beanFarCodigosBarra> columnsFarCodigosBarra = new ArrayList<beanFarCodigosBarra>();
    /**
     * Single-column model over columnsFarCodigosBarra. Row count is the list size at the moment of
     * each call, so after beans are added or removed the table has to be notified through a fire
     * method before it repaints correctly.
     */
    TableModel dataModelFarCodigosBarra = new AbstractTableModel() {
        String colNamesBar[] = {"Codigo Barra",};

        public int getColumnCount() {
            return colNamesBar.length;
        }

        public int getRowCount() {
            return columnsFarCodigosBarra.size();
        }

        public String getColumnName(int column) {
            return colNamesBar[column];
        }

        public Object getValueAt(int row, int col) {
            beanFarCodigosBarra bean = columnsFarCodigosBarra.get(row);

            switch (col) {
                case 0:
                    return bean.getCodigoBarra();
            }
            // Any column other than 0 yields an empty string.
            return "";
        }

        // The column class is taken from the value in row 0. A null there falls back to String,
        // which controls the renderer and editor the table picks.
        public Class getColumnClass(int c) {
            return getValueAt(0, c) == null ? String.class : getValueAt(0, c).getClass();
        }

        // Barcode cells are editable only while the Agregar button is enabled. jbInit disables
        // that button at the end, so the table opens read-only.
        public boolean isCellEditable(int row, int col) {
            return btnAgregar.isEnabled();
        }

        // A new barcode is accepted only after three checks, in this order: it is at most 100
        // characters, the database check in Gt accepts it, and it does not already appear in the
        // list. Each rejection returns before the bean is changed and before fireTableCellUpdated,
        // so the cell keeps its previous value.
        public void setValueAt(Object aValue, int row, int column) {
            beanFarCodigosBarra bean = columnsFarCodigosBarra.get(row);
            switch (column) {
                case 0:
                    // A value of 101 or more characters is rejected with a message. A value of
                    // exactly 100 characters passes this check.
                    if (aValue.toString().length() > 100) {
                        Ap.GetMessage("El valor del codigo es muy grande.", 1, "");
                        return;
                    }
                    // This check goes to the database through conn, so it runs on every edit that
                    // passes the length test.
                    if (!Gt.validarCodigoBarraProducto(conn, aValue.toString())) {
                        Ap.getMensajeError("El codigo de barras está siendo usado.");
                        return;
                    }
                    // The scan covers every row, including the one being edited. Re-entering a
                    // row's current code therefore counts as a repeat and is rejected.
                    for (beanFarCodigosBarra x : columnsFarCodigosBarra) {
                        if (aValue.toString().equals(x.getCodigoBarra())) {
                            Ap.getMensajeError("No puede repetir codigos de barra.");
                            return;
                        }
                    }
                    bean.setCodigoBarra(aValue.toString());
                    break;
            }
            // Only the edited cell is repainted. The row count does not change here.
            fireTableCellUpdated(row, column);
        }
    };
    /**
     * Static, so every CatalogoProductos instance shares this one SeguridadClase object.
     */
    public static SeguridadClase s = new SeguridadClase();



    /**
     * Builds the whole window: it places components, wires listeners, fills the fixed combo
     * choices and decides which optional tabs exist. Several steps call Gt with conn, so it reads
     * configuration from the database while building.
     */
    private void jbInit() throws Exception {
        comboIva.setEnabled(false);
        porcentaje1.setEditable(false);
        PrecioVenta3.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                PrecioVentaIva3_keyReleased(e);
            }
        });
        // The frame's content pane uses absolute XY positions. The size given to xYLayout4 further
        // down matches the frame size of 957 x 736.
        this.getContentPane().setLayout(xYLayout4);
        this.setTitle("Catalogo de Productos");
        this.setFont(new Font("Dialog", Font.PLAIN, 13));

        jPanel5.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        jPanel1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        jPanel1.setLayout(xYLayout1);
        // Disabled tables ignore clicks, so neither selection nor editing is possible in these two
        // until they are enabled.
        jTableFarProductosPorcentajesExtras.setEnabled(false);
        jTableProductosUbicaciones.setEnabled(false);
        jPanel5.setLayout(xYLayout1);
        // Columns keep their own widths instead of being squeezed to the viewport. Because
        // jScrollPane1 never shows a horizontal bar, anything wider than the 440-pixel viewport
        // cannot be reached by scrolling.
        jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jTable1.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                jTable1_mouseClicked(e);
            }
        });

        jLabel2.setText("Código:");
        jLabel2.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jButton1.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        jButton1.setEnabled(false);
        jButton2.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        jButton2.setEnabled(false);
        // The blank first entry stands for "no state chosen". Selected indices are therefore 1 for
        // Activo and 2 for Inactivo.
        Campo20.addItem("");
        Campo20.addItem("Activo");
        Campo20.addItem("Inactivo");
        // Fills the product type combo from the database, with "- Elija -" as the prompt entry.
        Gt.loadTiposProductos(conn, Campo25, "- Elija -");
        // Same layout as the state combo: a blank entry first, then Si at index 1 and No at index
        // 2.
        Gravado.addItem("");
        Gravado.addItem("Si");
        Gravado.addItem("No");

        // jPanel1 and jPanel5 are both given the same xYLayout1 instance. Each component still
        // carries its own XYConstraints.
        jPanel1.add(txtEstante, new XYConstraints(108, 258, 135, 20));
        jPanel1.add(jLabel36, new XYConstraints(3, 258, 55, 20));
        jPanel1.add(jLabel119, new XYConstraints(3, 338, 85, 15));
        jPanel1.add(jLabel118, new XYConstraints(3, 313, 85, 15));
        jPanel1.add(idGrupo, new XYConstraints(108, 333, 370, 20));
        jPanel1.add(idCategoria, new XYConstraints(108, 308, 370, 20));
        jPanel1.add(cbValidarReferencia, new XYConstraints(368, 203, 110, 20));
        jPanel1.add(cbPista, new XYConstraints(368, 178, 105, 20));
        jPanel1.add(cbMantenimiento, new XYConstraints(368, 128, 105, 20));
        jPanel1.add(comboIva, new XYConstraints(338, 258, 140, 20));
        jPanel1.add(jLabel28, new XYConstraints(248, 258, 65, 20));
        jPanel1.add(jLabel5, new XYConstraints(243, 453, 75, 20));
        jPanel1.add(jLabel4, new XYConstraints(3, 458, 125, 15));
        jPanel1.add(referenciaLibros, new XYConstraints(338, 453, 140, 20));
        jPanel1.add(categoriaBienes, new XYConstraints(108, 453, 130, 20));
        jPanel1.add(jButton7, new XYConstraints(123, 228, 95, 25));
        jPanel1.add(jLabel8, new XYConstraints(3, 533, 95, 15));
        jPanel1.add(txtWeb, new XYConstraints(108, 528, 370, 20));
        jPanel1.add(jLabel18, new XYConstraints(3, 388, 85, 15));
        jPanel1.add(idMarca, new XYConstraints(108, 383, 370, 20));
        jPanel1.add(nSerie, new XYConstraints(423, 153, 50, 20));
        jPanel1.add(jLabel1117, new XYConstraints(363, 158, 60, 15));
        jPanel1.add(jLabel120, new XYConstraints(3, 508, 110, 15));
        jPanel1.add(fosalud, new XYConstraints(108, 503, 130, 20));
        jPanel1.add(isr, new XYConstraints(108, 478, 130, 20));
        jPanel1.add(cotrans, new XYConstraints(338, 503, 140, 20));
        jPanel1.add(fovial, new XYConstraints(338, 478, 140, 20));
        jPanel1.add(jLabel1115, new XYConstraints(243, 503, 95, 20));
        jPanel1.add(jLabel1114, new XYConstraints(243, 478, 85, 20));
        jPanel1.add(jLabel1113, new XYConstraints(3, 483, 135, 15));
        jPanel1.add(jLabel114, new XYConstraints(218, 203, 80, 20));
        jPanel1.add(garantia, new XYConstraints(303, 203, 60, 20));
        jPanel1.add(jLabel111, new XYConstraints(3, 283, 105, 20));
        jPanel1.add(unidadMedidaCompra, new XYConstraints(108, 283, 135, 20));
        jPanel1.add(jLabel110, new XYConstraints(248, 283, 90, 20));
        jPanel1.add(unidadMedidaVenta, new XYConstraints(338, 283, 140, 20));
        jPanel1.add(materiaPrima, new XYConstraints(303, 178, 60, 20));
        jPanel1.add(jLabel1, new XYConstraints(218, 183, 80, 15));
        jPanel1.add(editarDescripcion, new XYConstraints(303, 153, 55, 20));
        jPanel1.add(jLabel115, new XYConstraints(218, 158, 85, 15));
        jScrollPane3.getViewport().add(nombreProducto, null);
        jPanel1.add(jScrollPane3, new XYConstraints(108, 408, 370, 40));
        jPanel1.add(jButton6, new XYConstraints(3, 228, 115, 25));
        jPanel1.add(imagenFoto, new XYConstraints(3, 3, 210, 210));
        jPanel1.add(jLabel3, new XYConstraints(218, 33, 50, 15));
        jPanel1.add(codigoBarra, new XYConstraints(303, 28, 170, 20));
        jPanel1.add(jLabel14, new XYConstraints(3, 363, 85, 15));
        jPanel1.add(nombreFamiliaProductos, new XYConstraints(108, 358, 370, 20));
        jPanel1.add(jLabel13, new XYConstraints(218, 108, 75, 15));
        jPanel1.add(Campo25, new XYConstraints(303, 103, 170, 20));
        // Campo24 is placed here but hidden further down in jbInit.
        jPanel1.add(Campo24, new XYConstraints(90, 205, 85, 20));
        jPanel1.add(jLabel17, new XYConstraints(218, 83, 85, 15));
        jPanel1.add(Campo21, new XYConstraints(303, 78, 170, 20));
        jPanel1.add(jLabel12, new XYConstraints(218, 133, 50, 15));
        jPanel1.add(Campo20, new XYConstraints(303, 128, 60, 20));
        jPanel1.add(jLabel10, new XYConstraints(3, 413, 80, 15));
        jPanel1.add(jLabel7, new XYConstraints(218, 58, 80, 15));
        jPanel1.add(Campo9, new XYConstraints(303, 53, 170, 20));
        jPanel1.add(Campo1, new XYConstraints(303, 3, 170, 20));
        jPanel1.add(jLabel2, new XYConstraints(218, 8, 50, 15));
        jPanel5.add(jLabel38, new XYConstraints(213, 228, 75, 20));
        jPanel5.add(cbPuntosEquivalencia, new XYConstraints(288, 228, 190, 20));
        jPanel5.add(adValorem, new XYConstraints(378, 178, 100, 20));
        jPanel5.add(jLabel1118, new XYConstraints(263, 183, 120, 15));
        jPanel5.add(cesc, new XYConstraints(118, 178, 60, 20));
        jPanel5.add(acumularPuntos, new XYConstraints(118, 228, 80, 20));
        jPanel5.add(jLabel37, new XYConstraints(3, 228, 105, 25));
        jPanel5.add(jLabel1116, new XYConstraints(3, 183, 110, 15));
        jPanel5.add(jLabel113, new XYConstraints(3, 158, 115, 15));
        jPanel5.add(ultimoCosto, new XYConstraints(118, 153, 85, 20));
        jPanel5.add(labelPrecio5, new XYConstraints(263, 108, 110, 15));
        jPanel5.add(labelPrecio4, new XYConstraints(263, 83, 110, 15));
        jPanel5.add(labelPrecio3, new XYConstraints(263, 58, 110, 15));
        jPanel5.add(labelPrecio2, new XYConstraints(263, 33, 110, 15));
        jPanel5.add(menosPrecioCosto, new XYConstraints(308, 203, 55, 20));
        jPanel5.add(jLabel116, new XYConstraints(3, 208, 310, 15));
        jPanel5.add(jLabel6, new XYConstraints(3, 8, 100, 15));
        jPanel5.add(Gravado, new XYConstraints(378, 128, 55, 20));
        jPanel5.add(jLabel112, new XYConstraints(263, 133, 80, 15));
        jPanel5.add(Descuento, new XYConstraints(118, 128, 85, 20));
        jPanel5.add(jLabel16, new XYConstraints(3, 133, 90, 15));
        jPanel5.add(porcentaje4, new XYConstraints(118, 78, 85, 20));
        jPanel5.add(jLabel19, new XYConstraints(3, 83, 95, 15));
        jPanel5.add(jLabel20, new XYConstraints(3, 108, 95, 15));
        jPanel5.add(porcentaje5, new XYConstraints(118, 103, 85, 20));
        jPanel5.add(PrecioVenta5, new XYConstraints(378, 103, 100, 20));
        jPanel5.add(PrecioVenta4, new XYConstraints(378, 78, 100, 20));
        jPanel5.add(PrecioVenta3, new XYConstraints(378, 53, 100, 20));
        jPanel5.add(porcentaje3, new XYConstraints(118, 53, 85, 20));
        jPanel5.add(jLabel9, new XYConstraints(3, 58, 90, 15));
        jPanel5.add(labelPrecio1, new XYConstraints(263, 8, 105, 15));
        jPanel5.add(PrecioVenta1, new XYConstraints(378, 3, 100, 20));
        jPanel5.add(PrecioVenta2, new XYConstraints(378, 28, 100, 20));
        jPanel5.add(porcentaje2, new XYConstraints(118, 28, 85, 20));
        jPanel5.add(jLabel15, new XYConstraints(3, 33, 90, 15));
        jPanel5.add(porcentaje1, new XYConstraints(118, 3, 85, 20));
        jScrollPane2.getViewport().add(jTable2, null);
        jPanel5.add(jScrollPane2, new XYConstraints(13, 278, 460, 265));
        jPanel5.add(ultimoCostoSinIva, new XYConstraints(378, 153, 100, 20));
        jPanel5.add(jLabel1112, new XYConstraints(263, 158, 110, 15));
        // The same scroll pane is added as a tab once, under one of two titles chosen below.
        jScrollPane6.getViewport().add(jTableFarProductosPorcentajesExtras, null);
        jTabbedPane1.addTab("Generales", jPanel1);
        jTabbedPane1.addTab("Precios y Costos", jPanel5);
        jScrollPane4.getViewport().add(jTableMinimosMaximos, null);
        jTabbedPane1.addTab("Min./Max.", jScrollPane4);
        jScrollPane5.getViewport().add(especificaciones, null);
        jTabbedPane1.addTab("Especificaciones", jScrollPane5);
        // The tab is titled "Precio Sucursal" only when configuration "10" is on and the current
        // branch applies branch prices. Otherwise the same table appears as "Porcentajes Extras".
        // The content is identical and only the label changes.
        if (Gt.validarConfiguracion(conn, "10") && Gt.aplicaPrecioSucursal(conn, FrameMain.IdSucursal)) {
            jTabbedPane1.addTab("Precio Sucursal", jScrollPane6);
        } else {
            jTabbedPane1.addTab("Porcentajes Extras", jScrollPane6);
        }
        scrollRegistros.getViewport().add(jTableRegistros, null);
        jTabbedPane1.addTab("Registros Sanitarios", scrollRegistros);        
        jScrollPane7.getViewport().add(jTableAtributos, null);
        jTabbedPane1.addTab("Atributos", jScrollPane7);
        jPanel2.setLayout(xYLayout2);
        jPanel2.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        jScrollPane11.getViewport().add(tagsBusqueda, null);
        jPanel2.add(jLabel210, new XYConstraints(13, 198, 125, 15));
        jPanel2.add(jScrollPane11, new XYConstraints(143, 193, 315, 170));
        jPanel2.add(jLabel117, new XYConstraints(13, 148, 130, 15));
        jPanel2.add(checkMostrarPrecioEcommerce, new XYConstraints(143, 143, 20, 20));
        jPanel2.add(txtRobotsSEO, new XYConstraints(143, 118, 315, 20));
        jPanel2.add(txtKeywordsSEO, new XYConstraints(143, 93, 315, 20));
        jScrollPane8.getViewport().add(txtDescripcionSEO, null);
        jPanel2.add(jScrollPane8, new XYConstraints(143, 33, 315, 55));
        jPanel2.add(checkMostrarEcommerce, new XYConstraints(143, 8, 20, 20));
        jPanel2.add(jLabel23, new XYConstraints(13, 123, 125, 15));
        jPanel2.add(jLabel22, new XYConstraints(13, 98, 125, 15));
        jPanel2.add(jLabel21, new XYConstraints(13, 38, 130, 15));
        jPanel2.add(jLabel11, new XYConstraints(13, 13, 130, 15));
        jPanel2.add(urlVideo, new XYConstraints(143, 168, 315, 20));
        jPanel2.add(jLabel26, new XYConstraints(13, 173, 125, 15));
        // Tab order is fixed by the order of these addTab calls. The optional Factores tab is
        // appended after all of them, so it never shifts the index of an earlier tab.
        jTabbedPane1.addTab("E-Commerce", jPanel2);
        jTabbedPane1.addTab("Graduaciones", jPanel4);
        jTabbedPane1.addTab("Codigos de barra", jPanel10);
        jScrollPane13.getViewport().add(jTableProductosUbicaciones, null);
        jTabbedPane1.addTab("Ubicacion", jScrollPane13);
        // jPanel10 receives null constraints because its layout is later set to null. Positions in
        // it come only from the setBounds calls.
        jPanel10.add(jButton8, null);
        jPanel10.add(btnEliminar, null);
        jPanel10.add(btnAgregar, null);
        jScrollPane10.getViewport().add(jTable3, null);
        jPanel10.add(jScrollPane10, null);
        // These XYConstraints have no effect. jPanel4's layout is set to null further down, so
        // each component is placed by its own setBounds call, including the ones given a width of
        // -1 here.
        jPanel4.add(btnCargarCsvGraduaciones, null);
        jPanel4.add(jLabel31, new XYConstraints(23, 8, 75, 15));
        jPanel4.add(jLabel30, new XYConstraints(28, 43, 80, 15));
        jPanel4.add(txtOdEsfera, new XYConstraints(103, 38, 30, 20));
        jPanel4.add(txtOdCilindro, new XYConstraints(103, 73, 30, 20));
        jPanel4.add(txtOdAdicion, new XYConstraints(213, 3, -1, 20));
        jPanel4.add(jLabel33, new XYConstraints(223, 8, 55, 15));
        jPanel4.add(txtOiEsfera, new XYConstraints(283, 3, -1, 20));
        jPanel4.add(txtOiCilindro, new XYConstraints(293, 3, -1, 20));
        jPanel4.add(jLabel34, new XYConstraints(303, 8, 65, 15));
        jPanel4.add(txtOiAdicion, new XYConstraints(373, 3, -1, 20));
        jPanel4.add(jLabel35, new XYConstraints(383, 8, 65, 15));
        jPanel4.add(jLabel32, new XYConstraints(28, 78, 70, 15));

        // The Factores tab is built only when the logged-in database name equals "lafar", ignoring
        // case. In any other database jPanel7 is never shown, although it still receives a border
        // below.
        if (LogIn.getBaseDatos().equalsIgnoreCase("lafar")) {
            jPanel7.setLayout(xYLayout3);
            jPanel7.add(gastosIndirectos, new XYConstraints(173, 33, 50, 20));
            // gastosIndirectos is disabled as soon as it is placed, and nothing in jbInit enables
            // it.
            gastosIndirectos.setEnabled(false);
            jPanel7.add(jLabel29, new XYConstraints(13, 38, 160, 15));
            jPanel7.add(factorAnalisis, new XYConstraints(173, 8, 110, 20));
            jPanel7.add(jLabel27, new XYConstraints(13, 13, 70, 15));
            jTabbedPane1.addTab("Factores", jPanel7);
        }
        jPanel7.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        jPanel3.setLayout(new XYLayout());
        jPanel3.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        txtBuscar.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        txtBuscar.setToolTipText("<html>Buscar producto por código, nombre, familia,grupo, categoria,código de barra o tipo<br>separar por coma para multiple búsqueda<br>Presione enter para búsqueda avanzada</html>");
        jPanel3.add(txtBuscar, new XYConstraints(3, 8, 425, 20));
        jTabbedPane2.addTab("Lista de Productos", jPanel3);
        this.getContentPane().add(btnEditarPreciosCsv, new XYConstraints(355, 630, 65, 70));
        // The search tab and the product list share the left column: the search box sits at y = 5,
        // and the list starts below it at y = 80.
        this.getContentPane().add(jTabbedPane2, new XYConstraints(5, 5, 440, 70));
        this.getContentPane().add(btnBorrarAtributo, new XYConstraints(805, 630, 65, 70));
        this.getContentPane().add(btnAgregarAtributo, new XYConstraints(735, 630, 65, 70));
        jPanel6.add(jLabel25, new XYConstraints(-2, -2, 75, 70));
        this.getContentPane().add(jPanel6, new XYConstraints(875, 630, 75, 70));
        this.getContentPane().add(jTabbedPane1, new XYConstraints(455, 5, 495, 620));
        this.getContentPane().add(jButton11, new XYConstraints(5, 630, 65, 70));
        this.getContentPane().add(jButton12, new XYConstraints(75, 630, 65, 70));
        this.getContentPane().add(jButton13, new XYConstraints(145, 630, 65, 70));
        this.getContentPane().add(jButton14, new XYConstraints(215, 630, 65, 70));
        this.getContentPane().add(btnCambiarCodigoProducto, new XYConstraints(285, 630, 65, 70));
        // The bottom row holds 65-pixel buttons spaced 70 pixels apart, starting at x = 5. For
        // example, jButton3 at 455 is followed by 525, 595 and 665.
        this.getContentPane().add(jButton3, new XYConstraints(455, 630, 65, 70));
        this.getContentPane().add(jButton5, new XYConstraints(525, 630, 65, 70));
        this.getContentPane().add(jButton4, new XYConstraints(595, 630, 65, 70));
        this.getContentPane().add(jButton1, new XYConstraints(665, 630, 65, 70));
        // jButton2 occupies the same slot as jButton1 and is 5 pixels shorter, so the two confirm
        // buttons overlap. Both start disabled.
        this.getContentPane().add(jButton2, new XYConstraints(665, 630, 65, 65));
        jScrollPane1.getViewport().add(jTable1, null);
        this.getContentPane().add(jScrollPane1, new XYConstraints(5, 80, 440, 545));

        // Loading the selected product is driven by the selection model rather than by mouse
        // clicks, so keyboard navigation in jTable1 also loads products.
        ListSelectionModel rowSM = jTable1.getSelectionModel();

        jButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton3_actionPerformed(e);
            }
        });

        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton2_actionPerformed(e);
            }
        });

        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton1_actionPerformed(e);
            }
        });

        jButton4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton4_actionPerformed(e);
            }
        });

        jButton5.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton5_actionPerformed(e);
            }
        });

        Campo1.setEditable(false);

        rowSM.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                // Skipping adjusting events means a drag or click loads the product once, when the
                // selection settles, instead of once per intermediate change.
                if (e.getValueIsAdjusting()) {
                    return;
                }
                ListSelectionModel lsm = (ListSelectionModel) e.getSource();
                if (lsm.isSelectionEmpty()) {
                    System.out.println("No rows are selected.");
                } else {
                    TableModel model = jTable1.getModel();
                    // With several rows selected, only the lowest selected index is loaded.
                    int selectedRow = lsm.getMinSelectionIndex();
                    model.getValueAt(selectedRow, 0);
                    // The code is read through jTable1 rather than the model, so the index is
                    // treated as a view row, which matches what the selection model reports.
                    SelectValue(jTable1.getValueAt(selectedRow, 0).toString());
                    SelectedItem = true;
                    // After a product is loaded, the fields go back to read-only, even if an edit
                    // was in progress.
                    SetNotEditable();
                }
            }
        });

        jLabel38.setText("Equivalencia:");
        jLabel38.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        acumularPuntos.setEnabled(false);
        acumularPuntos.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        cbPuntosEquivalencia.setEnabled(false);
        jLabel37.setText("Acumular Puntos: ");
        jLabel37.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        txtEstante.setEditable(false);
        jLabel36.setText("Estante: ");
        jLabel36.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        adValorem.setToolTipText("Precio sugerido");
        adValorem.setEditable(false);
        jLabel1118.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        jLabel1118.setText("Precio Ad-Valorem:");
        jButton8.setBounds(new Rectangle(440, 515, 40, 35));
        jButton8.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton8_actionPerformed(e);
            }
        });
        btnAgregar.setText("Agregar");
        btnAgregar.setBounds(new Rectangle(0, 515, 130, 35));
        btnAgregar.setFont(new java.awt.Font("Tahoma", 0, 13));
        btnAgregar.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                btnAgregar_actionPerformed(e);
            }
        });
        btnEliminar.setText("Eliminar");
        btnEliminar.setBounds(new Rectangle(135, 515, 130, 35));
        btnEliminar.setFont(new java.awt.Font("Tahoma", 0, 13));
        btnEliminar.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                btnEliminar_actionPerformed(e);
            }
        });
        jLabel210.setText("Tags Busqueda:");
        jLabel210.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        // With a null layout, the bounds set on jScrollPane10 and the three buttons are the only
        // thing placing them. The buttons sit in a row under the 510-pixel-tall table.
        jPanel10.setLayout(null);
        jScrollPane10.setBounds(new Rectangle(0, 0, 490, 510));
        jScrollPane11.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane11.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        tagsBusqueda.setEditable(false);
        tagsBusqueda.setLineWrap(true);
        tagsBusqueda.setWrapStyleWord(true);
        jLabel119.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        jLabel119.setText("Grupo:");
        jLabel118.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        jLabel118.setText("Categoria:");
        idCategoria.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        idCategoria.setEnabled(false);
        idCategoria.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                idCategoria_actionPerformed(e);
            }
        });
        idGrupo.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        idGrupo.setEnabled(false);
        idGrupo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                idGrupo_actionPerformed(e);
            }
        });


        btnCargarCsvGraduaciones.setText("Cargar Graduaciones");
        btnCargarCsvGraduaciones.setBounds(new Rectangle(25, 90, 435, 25));
        btnCargarCsvGraduaciones.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        btnCargarCsvGraduaciones.setIcon(importar);
        btnCargarCsvGraduaciones.setHorizontalTextPosition(SwingConstants.LEADING);
        btnCargarCsvGraduaciones.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnCargarCsvGraduaciones_actionPerformed(e);
            }
        });
        cbValidarReferencia.setText("Validar Referencia");
        cbValidarReferencia.setEnabled(false);
        jLabel35.setText("OD Adición:");
        jLabel35.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        jLabel35.setBounds(new Rectangle(260, 65, 85, 15));
        txtOiEsfera.setBounds(new Rectangle(330, 35, 130, 20));
        txtOiAdicion.setBounds(new Rectangle(105, 60, 130, 20));
        jLabel30.setText("OD Esfera:");
        jLabel30.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        jLabel30.setBounds(new Rectangle(25, 40, 80, 15));
        txtOdEsfera.setBounds(new Rectangle(105, 35, 130, 20));
        txtOdCilindro.setBounds(new Rectangle(105, 10, 130, 20));
        txtOiCilindro.setBounds(new Rectangle(330, 10, 130, 20));
        txtOdAdicion.setBounds(new Rectangle(330, 60, 130, 20));
        jLabel31.setText("OD Cilindros:");
        jLabel31.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        jLabel31.setBounds(new Rectangle(25, 15, 75, 15));
        jLabel32.setText("OD Adición:");
        jLabel32.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        jLabel32.setBounds(new Rectangle(25, 65, 70, 15));
        jLabel33.setText("OI Esfera:");
        jLabel33.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        jLabel33.setBounds(new Rectangle(260, 40, 85, 15));
        jLabel34.setText("OI Cilindro:");
        jLabel34.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        jLabel34.setBounds(new Rectangle(260, 15, 70, 15));
        jLabel24.setText("jLabel24");
        // Kept equal to setSize below, so the XY layout area and the frame agree at 957 x 736.
        xYLayout4.setWidth(957);
        xYLayout4.setHeight(736);
        this.setSize(957, 736);
        btnEditarPreciosCsv.setIcon(importar);
        btnEditarPreciosCsv.setToolTipText("Actualizar Precios Productos de CSV");
        btnEditarPreciosCsv.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        btnEditarPreciosCsv.setText(Gt.underlineString("Actualizar<br>Precio", 1));
        btnEditarPreciosCsv.setMargin(new Insets(1, 2, 1, 2));
        btnEditarPreciosCsv.setHorizontalTextPosition(SwingConstants.CENTER);
        btnEditarPreciosCsv.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnEditarPreciosCsv.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                btnEditarPreciosCsv_actionPerformed(e);
            }
        });

        jPanel4.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
        jPanel4.setMinimumSize(new Dimension(467, 502));
        jPanel4.setPreferredSize(new Dimension(467, 502));
        // A null layout means the setBounds values given to the graduation fields and labels
        // decide their positions. The XYConstraints used when adding them are ignored.
        jPanel4.setLayout(null);
        cbPista.setText("Venta en Pista");
        jLabel29.setText("Calcular Gastos Indirectos:");
        jLabel29.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        cbMantenimiento.setText("Mantenimiento");
        cbMantenimiento.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 11));
        jLabel28.setText("IVA");
        jLabel28.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        jLabel27.setText("Analisis:");
        jLabel27.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        // Starts at "0.00" and is read-only, so it shows the default factor until something else
        // sets it.
        factorAnalisis.setText("0.00");
        factorAnalisis.setHorizontalAlignment(SwingConstants.TRAILING);
        factorAnalisis.setEditable(false);
        urlVideo.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        urlVideo.setEditable(false);
        jLabel26.setText("URL Video:");
        jLabel26.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        jLabel25.setMaximumSize(new Dimension(70, 70));
        jLabel25.setMinimumSize(new Dimension(70, 70));
        jLabel25.setSize(new Dimension(55, 73));
        checkMostrarPrecioEcommerce.setEnabled(false);
        jLabel117.setText("Mostrar Precio:");
        jLabel117.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        txtRobotsSEO.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        txtRobotsSEO.setEditable(false);
        txtKeywordsSEO.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        txtKeywordsSEO.setEditable(false);
        jLabel23.setText("Robots SEO:");
        jLabel23.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        checkMostrarEcommerce.setEnabled(false);
        jScrollPane8.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane8.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        txtDescripcionSEO.setDragEnabled(true);
        txtDescripcionSEO.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        txtDescripcionSEO.setEnabled(false);
        txtDescripcionSEO.setLineWrap(true);
        txtDescripcionSEO.setWrapStyleWord(true);
        jLabel11.setText("Mostrar E-Commerce:");
        jLabel11.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        jLabel21.setText("Descipción SEO:");
        jLabel21.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        jLabel22.setText("Keywords SEO:");
        jLabel22.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        jLabel4.setText("Categoria Bienes:");
        jLabel4.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        jLabel5.setText("Ref.Libros:");
        jLabel5.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        jButton7.setText("  Mas Img");
        jButton7.setIcon(masImagenes);
        jButton7.setMargin(new Insets(1, 2, 1, 2));
        jButton7.setEnabled(false);
        jButton7.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton7_actionPerformed(e);
            }
        });

        categoriaBienes.setEnabled(false);
        referenciaLibros.setEnabled(false);
        btnBorrarAtributo.setToolTipText("Ingresar Nuevo");
        btnBorrarAtributo.setIcon(iconBorrarAtributo);
        btnBorrarAtributo.setMargin(new Insets(1, 2, 1, 2));
        btnBorrarAtributo.setHorizontalTextPosition(SwingConstants.CENTER);
        btnBorrarAtributo.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        btnBorrarAtributo.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnBorrarAtributo.setText(Gt.underlineString("Borrar<br>Atributo", 1));
        btnBorrarAtributo.setEnabled(false);
        btnBorrarAtributo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnBorrarAtributo_actionPerformed(e);
            }
        });

        jTableAtributos.setEnabled(false);
        btnAgregarAtributo.setIcon(iconAgregarAtributo);
        btnAgregarAtributo.setMargin(new Insets(1, 2, 1, 2));
        btnAgregarAtributo.setHorizontalTextPosition(SwingConstants.CENTER);
        btnAgregarAtributo.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        btnAgregarAtributo.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnAgregarAtributo.setText(Gt.underlineString("Agregar<br>Atributo", 1));
        btnAgregarAtributo.setEnabled(false);
        btnAgregarAtributo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnAgregarAtributo_actionPerformed(e);
            }
        });
        jLabel8.setText("Enlace Web:");
        jLabel8.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        idMarca.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        idMarca.setEnabled(false);
        jLabel18.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        jLabel18.setText("Marca:");
        txtWeb.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        txtWeb.setEditable(false);
        jLabel1117.setText("Nº Serie:");
        jLabel1117.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        nSerie.setEnabled(false);
        jPanel6.setLayout(xYLayout5);
        jPanel6.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        jPanel6.setPreferredSize(new Dimension(55, 70));
        jPanel6.setMinimumSize(new Dimension(55, 70));
        btnCambiarCodigoProducto.setText(Gt.underlineString("Cambiar<br>Codigo", 1));
        btnCambiarCodigoProducto.setMargin(new Insets(1, 2, 1, 2));
        btnCambiarCodigoProducto.setHorizontalTextPosition(SwingConstants.CENTER);
        btnCambiarCodigoProducto.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        btnCambiarCodigoProducto.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnCambiarCodigoProducto.setIcon(cambiarCdigo);
        btnCambiarCodigoProducto.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnCambiarCodigoProducto_actionPerformed(e);
            }
        });

        jLabel1116.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        jLabel1116.setText("Impuesto CESC:");
        fosalud.setEditable(false);
        jLabel120.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        jLabel120.setText("Imp. Fosalud(%):");
        jScrollPane6.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane6.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        // scrollRegistros lives inside the tabbed pane, which sets the bounds of its tabs. The
        // preferred size still counts toward the tabbed pane's own preferred size.
        scrollRegistros.setSize(new Dimension(200, 200));
        scrollRegistros.setPreferredSize(new Dimension(420, 465));
        scrollRegistros.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        scrollRegistros.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        jTableRegistros.setEnabled(false);
        jTableRegistros.setBounds(new Rectangle(0, 0, 505, 0));
        jLabel1113.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        jLabel1113.setText("Imp. s/Renta(%):");
        jLabel1114.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        jLabel1114.setText("Imp. FOVIAL:");
        jLabel1115.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        jLabel1115.setText("Imp. COTRANS:");
        ultimoCostoSinIva.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        ultimoCostoSinIva.setEditable(false);
        // Key releases in either cost field run the same handler as price #1, so a cost edit
        // triggers the price #1 recalculation.
        ultimoCostoSinIva.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                PrecioVenta1_keyReleased(e);
            }
        });
        jLabel1112.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        jLabel1112.setText("C. Prom. s/Iva:");
        jScrollPane5.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        especificaciones.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        garantia.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        garantia.setEditable(false);
        garantia.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                garantia_keyReleased(e);
            }
        });
        jLabel114.setText("Garantia(dia):");
        jLabel114.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        jButton14.setIcon(importar);
        jButton14.setToolTipText("Importar Productos de Excel");
        jButton14.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        jButton14.setText(Gt.underlineString("Importar<br>Producto", 1));
        jButton14.setMargin(new Insets(1, 2, 1, 2));
        jButton14.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton14.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton14.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                jButton14_actionPerformed(e);
            }
        });
        ultimoCosto.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        ultimoCosto.setEditable(false);
        ultimoCosto.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                PrecioVenta1_keyReleased(e);
            }
        });
        jLabel113.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        jLabel113.setText("Costo Prom. c/Iva:");
        unidadMedidaCompra.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        unidadMedidaCompra.setEnabled(false);
        unidadMedidaCompra.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                unidadMedidaCompra_itemStateChanged(e);
            }
        });
        jLabel111.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        jLabel111.setText("u. Med. Compra:");
        unidadMedidaVenta.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        unidadMedidaVenta.setEnabled(false);
        unidadMedidaVenta.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                unidadMedidaVenta_itemStateChanged(e);
            }
        });
        jLabel110.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        jLabel110.setText("u. Med. Venta:");
        labelPrecio5.setText("Precio c/IVA #5:");
        labelPrecio5.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        labelPrecio4.setText("Precio c/IVA #4:");
        labelPrecio4.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        labelPrecio3.setText("Precio c/IVA #3:");
        labelPrecio3.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        labelPrecio2.setText("Precio c/IVA #2:");
        labelPrecio2.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        menosPrecioCosto.setEnabled(false);
        menosPrecioCosto.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        jLabel116.setText("Permitir Facturar a Menos del Ultimo Precio de Costo:");
        jLabel116.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        materiaPrima.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        materiaPrima.setEnabled(false);
        jLabel1.setText("Materia Pri.:");
        jLabel1.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        jTableMinimosMaximos.setEnabled(false);
        jScrollPane4.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        jScrollPane4.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        jLabel115.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        jLabel115.setText("Editar Descr.:");
        editarDescripcion.setEnabled(false);
        editarDescripcion.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        nombreProducto.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        nombreProducto.setLineWrap(true);
        nombreProducto.setWrapStyleWord(true);
        nombreProducto.setEditable(false);
        isr.setEditable(false);
        fovial.setEditable(false);
        cotrans.setEditable(false);
        cbPista.setEnabled(false);
        jScrollPane3.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane3.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        jButton6.setText("  Imagen");
        jButton6.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        jButton6.setIcon(camara);
        // The barcode helper button jButton8 is shown only when configuration "11" is on. It is
        // placed regardless, so it still takes up its bounds in jPanel10.
        if (Gt.validarConfiguracion(conn, "11")) {
            jButton8.setVisible(true);
        } else {
            jButton8.setVisible(false);
        }
        jButton8.setIcon(barcode);
        jButton8.setHorizontalTextPosition(SwingConstants.CENTER);
        imagenFoto.setBorder(BorderFactory.createLineBorder(Color.black, 1));
        imagenFoto.setIcon(noImagen);
        imagenFoto.setHorizontalTextPosition(SwingConstants.CENTER);
        imagenFoto.setHorizontalAlignment(SwingConstants.CENTER);
        imagenFoto.setBackground(Color.white);
        imagenFoto.setDisabledIcon(null);
        imagenFoto.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                imagenFoto_mouseClicked(e);
            }
        });
        jTabbedPane1.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        PrecioVenta5.setEditable(false);
        PrecioVenta5.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        PrecioVenta5.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                PrecioVentaIva5_keyReleased(e);
            }
        });
        PrecioVenta5.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                PrecioVentaIva5_actionPerformed(e);
            }
        });
        porcentaje5.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        porcentaje5.setEditable(false);
        porcentaje5.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                porcentaje5_keyReleased(e);
            }
        });
        jLabel20.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        jLabel20.setText("Porcentaje #5:");
        PrecioVenta4.setEditable(false);
        PrecioVenta4.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        PrecioVenta4.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                PrecioVentaIva4_keyReleased(e);
            }
        });
        porcentaje4.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        porcentaje4.setEditable(false);
        porcentaje4.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                porcentaje4_keyReleased(e);
            }
        });
        jLabel19.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        jLabel19.setText("Porcentaje #4:");
        Gravado.setEnabled(false);
        jLabel112.setText("Gravado:");
        jLabel112.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        // Gravado is a combo box, so this listener fires on keys typed while the combo has focus.
        // Mouse selection does not trigger it.
        Gravado.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                Gravado_keyReleased(e);
            }
        });
        Gravado.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        jLabel3.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        jLabel3.setText("UPC:");
        codigoBarra.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        codigoBarra.setEditable(false);
        jButton13.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton13_actionPerformed(e);
            }
        });
        jLabel16.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        jLabel16.setText("Descuento(%):");
        Descuento.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        Descuento.setEditable(false);
        jButton13.setIcon(lista);
        jButton13.setToolTipText("Exportar Plantilla de Productos");
        jButton13.setText(Gt.underlineString("Generar<br>Plantilla", 1));
        jButton13.setMargin(new Insets(1, 2, 1, 2));
        jButton13.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton13.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        jButton13.setVerticalTextPosition(SwingConstants.BOTTOM);
        PrecioVenta2.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                PrecioVentaIva2_keyReleased(e);
            }
        });
        PrecioVenta1.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                PrecioVentaIva1_keyReleased(e);
            }
        });
        jTable2.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jScrollPane2.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane2.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        jScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        jLabel9.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        jLabel9.setText("Porcentaje #3:");
        porcentaje3.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        porcentaje3.setEditable(false);
        porcentaje3.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                porcentaje3_keyReleased(e);
            }
        });
        PrecioVenta3.setEditable(false);
        PrecioVenta3.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        jLabel15.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        jLabel15.setText("Porcentaje #2:");
        porcentaje2.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        porcentaje2.setEditable(false);
        porcentaje2.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                porcentaje2_keyReleased(e);
            }
        });
        PrecioVenta2.setEditable(false);
        PrecioVenta2.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        jLabel6.setText("Porcentaje #1:");
        jLabel6.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        jLabel14.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        jLabel14.setText("Familia:");
        nombreFamiliaProductos.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        nombreFamiliaProductos.setEnabled(false);
        jLabel13.setText("Tipo:");
        jLabel13.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        cbMantenimiento.setEnabled(false);
        Campo25.setEnabled(false);
        Campo25.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        Campo25.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Campo25_actionPerformed(e);
            }
        });
        Campo24.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        Campo24.setEditable(false);
        jButton4.setToolTipText("Eliminar Registro");
        jButton12.setToolTipText("Todos los Registros");
        jButton11.setToolTipText("Buscar Registro");
        labelPrecio1.setText("Precio c/IVA #1:");
        labelPrecio1.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        PrecioVenta1.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        PrecioVenta1.setEditable(false);
        jLabel17.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        jLabel17.setText("Unidad/Caja:");
        Campo21.setEditable(false);
        Campo21.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        jButton12.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton12_actionPerformed(e);
            }
        });

        jButton11.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton11_actionPerformed(e);
            }

        });
        jButton12.setIcon(Reload);
        jButton12.setText(Gt.underlineString("Limpiar<br>Busqueda", 1));
        jButton12.setMargin(new Insets(1, 2, 1, 2));
        jButton12.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton12.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        jButton12.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton11.setIcon(Buscar);
        jButton11.setText("<html><center><font><u>B</u>úsq.<br>Avanzada</font></center></html>");

        jButton11.setMargin(new Insets(1, 2, 1, 2));
        jButton11.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton11.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        jButton11.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton11.setActionCommand("<html><center><font><u>B</u>úsqueda<br>Avanzada</font></center></html>");
        jLabel12.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        jLabel12.setText("Estado:");
        Campo20.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        Campo20.setEnabled(false);
        jButton1.setIcon(Ok);
        jButton1.setMargin(new Insets(1, 2, 1, 2));
        jButton1.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton1.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton1.setText(Gt.underlineString("Confirm.<br>Cambio", 1));
        jButton2.setIcon(Ok);
        jButton2.setMargin(new Insets(1, 2, 1, 2));
        jButton2.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton2.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton2.setText(Gt.underlineString("Confirm.<br>Elimin.", 1));
        // Pressing Enter in Campo9 runs Campo8_actionPerformed.
        Campo9.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Campo8_actionPerformed(e);
            }
        });
        Campo9.setEditable(false);
        porcentaje1.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        porcentaje1.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                porcentaje1_keyReleased(e);
            }
        });
        Campo9.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        jLabel10.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        jLabel10.setText("Descripcion:");
        jLabel7.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        jLabel7.setText("Unidad Med:");
        jButton5.setToolTipText("Actualizar Registros");
        jButton3.setToolTipText("Ingresar Nuevo");
        Campo1.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        jButton6.setIcon(camara);
        jButton6.setEnabled(false);
        jButton6.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton6_actionPerformed(e);
            }
        });


        jButton4.setIcon(Delete);
        jButton4.setMargin(new Insets(1, 2, 1, 2));
        jButton4.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton4.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        jButton4.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton4.setText(Gt.underlineString("Eliminar<br>Producto", 1));
        jButton5.setIcon(Edit);
        jButton5.setMargin(new Insets(1, 2, 1, 2));
        jButton5.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton5.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        jButton5.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton5.setText(Gt.underlineString("Editar<br>Producto", 1));
        jButton3.setIcon(New);
        jButton3.setMargin(new Insets(1, 2, 1, 2));
        jButton3.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton3.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        jButton3.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton3.setText(Gt.underlineString("Nuevo<br>Producto", 1));
        Campo15.setText("");
        Campo16.setText("");
        Campo17.setText("");
        Campo18.setText("");
        Campo19.setText("");
        // Campo24 stays on jPanel1 but is invisible, so any value it holds is carried without
        // being shown.
        Campo24.setVisible(false);
        // imagenFoto gets its own cursor. createCustomCursor uses cursorImage, places the click
        // point at hotspot and registers the cursor under name.
        imagenFoto.setCursor(this.getToolkit().createCustomCursor(
                cursorImage,
                hotspot,
                name));

        // Combos that start with a blank entry open with no choice made. The blank entry stays
        // selectable, so a blank answer is possible.
        editarDescripcion.addItem("");
        editarDescripcion.addItem("Si");
        editarDescripcion.addItem("No");
        menosPrecioCosto.addItem("");
        menosPrecioCosto.addItem("Si");
        menosPrecioCosto.addItem("No");
        // materiaPrima has no blank entry, so it always holds a value and defaults to Si.
        materiaPrima.addItem("Si");
        materiaPrima.addItem("No");
        cesc.addItem("");
        cesc.addItem("Si");
        cesc.addItem("No");
        // nSerie lists No first, so a new form defaults to No.
        nSerie.addItem("No");
        nSerie.addItem("Si");
        // Placeholder text shown in the search box while it is empty.
        TextPrompt.PlaceHolder("Buscar Producto por Descripcion", txtBuscar);
        // gastosIndirectos, like materiaPrima, has no blank entry and defaults to Si.
        gastosIndirectos.addItem("Si");
        gastosIndirectos.addItem("No");
        // Disabling btnAgregar also locks the barcode table, because isCellEditable follows this
        // button's enabled state.
        btnAgregar.setEnabled(false);
        btnEliminar.setEnabled(false);
    }

}

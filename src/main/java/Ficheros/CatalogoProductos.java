/*
 * Shows the product catalog in a Swing window: a searchable product list on the left and a tabbed
 * detail form on the right that stays read-only until the user enters edit or delete mode.
 * Selecting a list row calls SelectValue, which fills every field and asks the five helper table
 * classes to load their tabs. The edit button unlocks fields through SetEditableUpdate, and the
 * confirm button validates them and calls Actualizar, which writes the product, its child tables
 * and its barcodes in one transaction and then replays the same statements for catalog replication
 * when the branch is set up for it. Deletion runs the same way through SetEditableDelete and
 * Eliminar. Sale prices and percentages are kept in step against the average cost by
 * calcularPrecioPorPorcentaje and calcularPorcentajePorPrecio, and hidden filter fields shared
 * with the search dialog drive the SQL in LoadTable.
 */
package Ficheros;

import Beans.beanFarCodigosBarra;
import Beans.beansSincronizacionCatalogos;

import Farmacias.FrameMain;

import Tools.ApplicationMessages;
import Tools.Combos;
import Tools.ConstantesSistema;
import Tools.DbErrors;
import Tools.DeferredDocumentChangedListener;
import Tools.GeneralTools;
import java.awt.Font;
import java.awt.Image;
import java.awt.Point;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Vector;
import javax.swing.Icon;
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
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;
import oracle.jdeveloper.layout.XYLayout;
import Farmacias.LogIn;
import Permisos.SeguridadClase;
import Tools.TextPrompt;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.BorderFactory;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ListSelectionEvent;
import oracle.jdeveloper.layout.XYConstraints;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import Beans.beansCategoriasProductos;
import Beans.beansGenericoString;
import Beans.beansMarcasProductos;
import Beans.beansProductosCategoriasBien;
import Beans.beansProductosReferenciaLibros;
import Beans.beansPuntosPCP;
import Beans.beansTiposProductos;
import Traslados.TrasladoCatalogos;
import java.io.ByteArrayInputStream;
import java.math.BigDecimal;
import java.sql.Statement;
import Ficheros.Productos.CombosAdministrador;
import java.awt.Frame;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRichTextString;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import java.util.LinkedList;
import javax.swing.RowFilter;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableRowSorter;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.apache.poi.ss.usermodel.Cell;

// Ventana del catálogo de productos.
public class CatalogoProductos extends JFrame {

    private JScrollPane jScrollPane1 = new JScrollPane();
    /**
     * List table that shows the full product name as a tooltip for the hovered row. Only column 1
     * (Nombre) gets a tooltip, and newlines become HTML line breaks so a multi-line name is shown
     * on several lines. Every other column returns null, which means no tooltip.
     */
    private JTable jTable1 = new JTable() {
        public String getToolTipText(java.awt.event.MouseEvent e) {
            String tip = null;
            java.awt.Point p = e.getPoint();
            int rowIndex = rowAtPoint(p);
            int colIndex = columnAtPoint(p);

            // Hovering below the last row gives rowAtPoint -1, and getValueAt then throws. The
            // RuntimeException is swallowed, tip stays null and no tooltip appears.
            try {
                if (colIndex == 1) {
                    tip = "<html>" + getValueAt(rowIndex, colIndex).toString().replaceAll("\n", "<br>") + "</html>";
                }
            } catch (RuntimeException e1) {
                //catch null pointer exception if mouse is over an empty line
            }
            return tip;
        }
    };
    private Connection conn = null;

    public Object[] EncabezadosColumnas = new Object[]{"Codigo", "Nombre de Cliente"};
    public Object[][] data;
    DefaultTableModel dtm = new DefaultTableModel();
    Font Tahoma = new Font("Tahoma", Font.PLAIN, 11);
    /**
     * Set to true by the list selection listener after a product has been loaded. jButton5 and
     * jButton4 refuse to change mode while it is false.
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
    /**
     * Assigned by the constructor only after jbInit has run. jbInit itself reads the branch from
     * FrameMain.IdSucursal, not from this field.
     */
    private String IdSucursal = "";
    /**
     * NombreBusqueda, IdFam, estado, idProductoBusqueda and upcBusqueda are never placed on
     * screen. The search dialog and the txtBuscar listener write into them, and LoadTable turns
     * each non-empty one into a WHERE condition. estado starts as "A", so only rows with ACTIVO =
     * 'A' are listed by default.
     */
    private JTextField NombreBusqueda = new JTextField();
    private JTextField IdFam = new JTextField();
    private JTextField estado = new JTextField("A");

    boolean hayRegistrosSanitarios = false;

    String sqlRegistros = "";
    String sqlProdUbicaciones = "";

    /**
     * File extension of the current image. It is read from IMAGEN_EXT or taken from a newly chosen
     * file, and Actualizar writes it back. A null value is concatenated as the word null, which
     * the database reads as NULL.
     */
    private String imagenExtension = null;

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
    /**
     * Parallel vectors that follow the unit combos index by index. IdUnidadesMedidasCompra holds
     * the id of each unidadMedidaCompra entry. IdUnidadesMedidasVenta and
     * CantidadUnidadesMedidasVenta hold the id and the unit quantity of each unidadMedidaVenta
     * entry. Index 0 is the blank entry in all of them, so a combo index can be used directly as a
     * vector index.
     */
    private Vector IdUnidadesMedidasCompra = new Vector();
    private Vector IdUnidadesMedidasVenta = new Vector();
    private Vector CantidadUnidadesMedidasVenta = new Vector();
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
    private String NombreSucursal = "";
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
    private JTextField tipoProducto = new JTextField();
    private JTabbedPane jTabbedPane1 = new JTabbedPane();
    private JPanel jPanel5 = new JPanel();
    private JLabel imagenFoto = new JLabel();
    private JButton jButton6 = new JButton();
    private JScrollPane jScrollPane3 = new JScrollPane();
    private JTextArea nombreProducto = new JTextArea();
    /**
     * Not placed on screen. It keeps the name exactly as SelectValue loaded it, so Actualizar can
     * compare it with the edited name in nombreProducto.
     */
    private JTextArea nombreProductoAntiguo = new JTextArea();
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
    private JTextField idProductoBusqueda = new JTextField();
    private JTextField upcBusqueda = new JTextField();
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
    private JLabel jLabel120 = new JLabel();
    private JScrollPane jScrollPane6 = new JScrollPane();

    private JScrollPane scrollRegistros = new JScrollPane();
    private JTable jTableRegistros = new JTable();
    private JLabel jLabel1116 = new JLabel();
    private JComboBox cesc = new JComboBox();
    private JButton btnCambiarCodigoProducto = new JButton();

    private JPanel jPanel6 = new JPanel();
    private XYLayout xYLayout5 = new XYLayout();
    private Icon camara = new ImageIcon(getClass().getResource("Imagenes/camera.png"));
    private Icon barcode = new ImageIcon(getClass().getResource("/Compras/Imagenes/barcode.png"));
    java.awt.Cursor hourglassCursor = new java.awt.Cursor(java.awt.Cursor.E_RESIZE_CURSOR);
    private Image cursorImage = new ImageIcon(getClass().getResource("Imagenes/zoom_in_custom.png")).getImage();
    private Icon noImagen = new ImageIcon(getClass().getResource("Imagenes/sinImagen.gif"));
    private Icon noImagenGrande = new ImageIcon(getClass().getResource("Imagenes/sinImagenGrande.png"));
    private Icon importar = new ImageIcon(getClass().getResource("/Farmacias/Imagenes/import1.png"));
    private Icon masImagenes = new ImageIcon(getClass().getResource("Imagenes/photo_scenery.png"));
    /**
     * Hotspot and name for the custom zoom cursor that jbInit puts on imagenFoto.
     */
    private java.awt.Point hotspot = new Point(0,0);
    private String name = "My Cursor";
    /**
     * Bytes bound to IMAGEN_GRANDE and IMAGEN by Actualizar. SelectValue fills both from the
     * database, or from the built-in no-image stream when a blob is null. jButton6 replaces them
     * with the chosen file's bytes and with a copy resized to the preview label.
     */
    private byte[] imagenGrande = null;
    private byte[] imagenNormal = null;

    /**
     * When true, prices are shown and entered without VAT. SelectValue skips the multiplication by
     * 1+Gt.IVA, Actualizar skips the division, the price labels get the " s/Iva" suffix, and
     * percentages are computed against the pre-VAT cost.
     */
    public boolean desglosarIva = false;
    /**
     * Decimal part of the format pattern, used as "#." + decimales. The default "##" gives up to
     * two decimals; the constructor replaces it with the branch setting.
     */
    private String decimales = "##";

    private String idUsuario;
    /*icons*/
    Icon lista = new ImageIcon(getClass().getResource("/Pedidos/Imagenes/printer.png"));
    Icon iconAgregarAtributo = new ImageIcon(getClass().getResource("Imagenes/bookmark_add.png"));
    Icon iconBorrarAtributo = new ImageIcon(getClass().getResource("Imagenes/bookmark_delete.png"));

    private JLabel jLabel1117 = new JLabel();
    private JComboBox nSerie = new JComboBox();
    private JComboBox idMarca = new JComboBox();

    private JLabel jLabel18 = new JLabel();
    private JTextField txtWeb = new JTextField();
    private JLabel jLabel8 = new JLabel();
    private JButton btnAgregarAtributo = new JButton();
    private JButton btnBorrarAtributo = new JButton();
    private JScrollPane jScrollPane7 = new JScrollPane();
    private JTable jTableAtributos = new JTable();
    /**
     * Attribute rows that btnBorrarAtributo marked for deletion. Actualizar hands the list to the
     * attribute helper so it can build its DELETE statements, and SelectValue empties it whenever
     * another product is loaded.
     */
    private ArrayList<String> listAtributosPorEliminar = new ArrayList<>();

    /**
     * Flat storage for the supplier-purchase table: every six consecutive entries form one row.
     * Nombrecolumns2 holds the six headers, and LoadTableProveedores refills both vectors.
     */
    Vector columns2 = new Vector();
    Vector Nombrecolumns2 = new Vector();
    /*
    MODELOS DE LAS TABLAS
     */
    TableModel dataModel2 = new AbstractTableModel() {
        public int getColumnCount() {
            return 6;
        }

        public int getRowCount() {
            // Row count is the flat size divided by six with integer division. For example, 18
            // stored cells give 3 rows.
            return columns2.size() / 6;
        }

        public Object getValueAt(int row, int col) {
            // Maps (row, col) to the flat offset 6*row+col. Row 2, column 3 reads entry 15.
            return columns2.elementAt((6 * (row + 1 - 1)) + col);
        }

        public String getColumnName(int column) {
            return Nombrecolumns2.elementAt(column).toString();
        }

        public Class getColumnClass(int c) {
            // A column's class is taken from the value in its first row.
            return getValueAt(0, c).getClass();
        }

        // The purchase history is display-only, so every cell is read-only.
        public boolean isCellEditable(int row, int col) {
            return false;
        }

        public void setValueAt(Object aValue, int row, int column) {
            columns2.add(aValue);
        }
    };

    private JButton jButton7 = new JButton();
    private JComboBox categoriaBienes = new JComboBox();
    private JComboBox referenciaLibros = new JComboBox();
    private JLabel jLabel4 = new JLabel();
    private JLabel jLabel5 = new JLabel();
    private JPanel jPanel2 = new JPanel();
    private XYLayout xYLayout2 = new XYLayout();
    private JLabel jLabel11 = new JLabel();
    private JLabel jLabel21 = new JLabel();
    private JLabel jLabel22 = new JLabel();
    private JLabel jLabel23 = new JLabel();
    private JCheckBox checkMostrarEcommerce = new JCheckBox();
    private JScrollPane jScrollPane8 = new JScrollPane();
    private JTextArea txtDescripcionSEO = new JTextArea();
    private JTextField txtKeywordsSEO = new JTextField();
    private JTextField txtRobotsSEO = new JTextField();
    private JCheckBox checkMostrarPrecioEcommerce = new JCheckBox();
    private JLabel jLabel117 = new JLabel();
    private JTabbedPane jTabbedPane2 = new JTabbedPane();
    private JPanel jPanel3 = new JPanel();
    private JTextField txtBuscar = new JTextField();
    private JLabel jLabel25 = new JLabel();
    private JTextField urlVideo = new JTextField();
    private JLabel jLabel26 = new JLabel();
    private JPanel jPanel7 = new JPanel();
    private XYLayout xYLayout3 = new XYLayout();
    private JLabel jLabel27 = new JLabel();
    private JTextField factorAnalisis = new JTextField();
    private JLabel jLabel28 = new JLabel();
    private JComboBox comboIva = new JComboBox();
    private JLabel jLabel29 = new JLabel();
    private JComboBox gastosIndirectos = new JComboBox();
    private JCheckBox cbMantenimiento = new JCheckBox();
    private JCheckBox cbPista = new JCheckBox();
    private JButton btnEditarPreciosCsv = new JButton();

    private JPanel jPanel4 = new JPanel();
    private JLabel jLabel24 = new JLabel();
    private XYLayout xYLayout4 = new XYLayout();
    private JLabel jLabel30 = new JLabel();
    private JTextField txtOdEsfera = new JTextField();
    private JTextField txtOdCilindro = new JTextField();
    private JTextField txtOiCilindro = new JTextField();
    private JTextField txtOdAdicion = new JTextField();
    private JLabel jLabel31 = new JLabel();
    private JLabel jLabel32 = new JLabel();
    private JLabel jLabel33 = new JLabel();
    private JLabel jLabel34 = new JLabel();
    private JLabel jLabel35 = new JLabel();
    private JTextField txtOiEsfera = new JTextField();
    private JTextField txtOiAdicion = new JTextField();

    private JPanel jPanel8 = new JPanel();
    private JCheckBox cbValidarReferencia = new JCheckBox();
    private JButton btnCargarCsvGraduaciones = new JButton();
    private JComboBox idCategoria = new JComboBox();
    private JComboBox idGrupo = new JComboBox();
    private JLabel jLabel118 = new JLabel();
    private JLabel jLabel119 = new JLabel();
    private JScrollPane jScrollPane11 = new JScrollPane();
    private JTextArea tagsBusqueda = new JTextArea();
    private JLabel jLabel210 = new JLabel();
    private JScrollPane jScrollPane9 = new JScrollPane();
    private JPanel jPanel9 = new JPanel();

    private JPanel jPanel10 = new JPanel();
    private JScrollPane jScrollPane10 = new JScrollPane();
    private JTable jTable3 = new JTable();
    private JButton btnAgregar = new JButton();
    private JButton btnEliminar = new JButton();
    private JButton jButton8 = new JButton();
    private JLabel jLabel1118 = new JLabel();
    private JTextField adValorem = new JTextField();

    private JLabel jLabel36 = new JLabel();
    private JTextField txtEstante = new JTextField();

    private JScrollPane jScrollPane13 = new JScrollPane();
    private JTable jTableProductosUbicaciones = new JTable();

    private JLabel jLabel37 = new JLabel();
    private JComboBox acumularPuntos = new JComboBox();
    private JComboBox cbPuntosEquivalencia = new JComboBox();
    private JLabel jLabel38 = new JLabel();

    /*
    Constructor donde se cargan las tablas,combos e iconos entre otras cosas..
     */
    public CatalogoProductos(Connection conn, String IdSucursal, String NombreSucursal, String idUsuario) {

        try {
            this.conn = conn;
            this.idUsuario = idUsuario;
            this.NombreSucursal = NombreSucursal;

            // The five helper classes each receive the connection and the JTable they manage.
            // SelectValue calls their load methods with the product code, and Actualizar calls
            // their insertarActualizarRegistros methods to save each tab.
            classTablePorcentajesExtras = new CatalogoProductos_TablePorcentajesExtras(conn, jTableFarProductosPorcentajesExtras);
            classTableMinimosMaximos = new CatalogoProductos_TableMinimosMaximos(conn, jTableMinimosMaximos);
            classTableRegistrosSanitarios = new CatalogoProductos_TableRegistrosSanitarios(conn, jTableRegistros);
            classTableAtributos = new CatalogoProductos_TableAtributos(conn, jTableAtributos);
            classTableUbicaciones = new CatalogoProductos_TableUbicaciones(conn, jTableProductosUbicaciones);

            // Replication settings for the logged-in branch. They are read once here and reused by
            // every Actualizar call; Eliminar reads them again on each call.
            beanSincronizacion = Gt.obtenerCatalogosSincronizados(conn, FrameMain.IdSucursal);

            // jbInit registers the row-selection listener on jTable1's selection model. setModel
            // in LoadTable does not replace the selection model, so the listener keeps working
            // with every model LoadTable installs later.
            jbInit();
            this.setResizable(false);
            // The Ubicacion tab's scroll pane is hidden from the start.
            jScrollPane13.setVisible(false);
            this.IdSucursal = IdSucursal;
            // Fills the product list once with the default filter, which lists active products
            // only.
            LoadTable();

            //se carga el combo de porcentajes de iva
            Gt.loadIvaPorcentajes(conn, comboIva);

            // Each combo gets a "- Elija -" placeholder at index 0. jButton1 rejects index 0 for
            // the family, brand, asset category and book reference combos.
            Gt.loadCategoriasProductos(conn, idCategoria, "- Elija -");
            Gt.loadGruposByCategoria(conn, idGrupo, null, "- Elija -");
            Gt.loadMarcasProductos(conn, idMarca, "- Elija -");
            Gt.loadFamiliasProductos(conn, nombreFamiliaProductos,"- Elija -");
            Combos.getProductosCategoriaBien(conn, categoriaBienes, "- Elija -");
            Combos.getProductosReferenciaLibros(conn, referenciaLibros, "- Elija -");

            // The placeholder at index 0 means no choice. jButton1 rejects it only when the points
            // module is on.
            Gt.loadProgramaClientePromotor(conn, acumularPuntos, "-- Elija una opcion --");
            Gt.loadRangosPuntos(cbPuntosEquivalencia, "P", "-- No aplica --");

            // Filled once here. The sale-unit combo is rebuilt later from whichever purchase unit
            // gets selected.
            this.LoadUnidadesMedidasCompra();
            //carga un campo que indica si se debe o no desglosar el iva en el fichero de productos
            desglosarIva = Gt.desglosarIvaFicheroProducto(conn, IdSucursal);
            //Cargar los decimales
            decimales = ConstantesSistema.getDECIMALES_SUCURSAL();

            // Index 8 is the Graduaciones tab, given the order in which jbInit adds tabs. The tab
            // is disabled when the branch does not use graduations. Actualizar applies the same
            // check before writing the six graduation columns.
            if (!Gt.tabGraduaciones(conn, FrameMain.IdSucursal)) {
                jTabbedPane1.setEnabledAt(8, false);
            }

            // Without the warranty module, the warranty and serial-number controls are hidden.
            // garantia is set to "0" so the field still holds a number.
            if (!FrameMain.permisoModulos.isModuloGarantias()) {
                garantia.setVisible(false);
                garantia.setText("0");
                jLabel114.setVisible(false);
                jLabel1117.setVisible(false);
                nSerie.setVisible(false);
            }

            // cbPista is hidden unless the branch is set up for pista sales. Actualizar writes
            // VENTA_PISTA only under the same check.
            if (!Gt.EsPista(conn, FrameMain.IdSucursal)) {
                cbPista.setVisible(false);
            }

            Gt.centerFrame(this);
            setIconImage(Tools.GeneralTools.iconoWifin);

            jTableFarProductosPorcentajesExtras.setEnabled(false);
            /**
             * Actualiza el nombre de las etiquetas de los precios dependiendo de
             * los Nombres Precios configurados
             */
            labelPrecio1.setText(GeneralTools.getNombrePrecio1() + (desglosarIva ? " s/Iva" : "") + ":");
            labelPrecio2.setText(GeneralTools.getNombrePrecio2() + (desglosarIva ? " s/Iva" : "") + ":");
            labelPrecio3.setText(GeneralTools.getNombrePrecio3() + (desglosarIva ? " s/Iva" : "") + ":");
            labelPrecio4.setText(GeneralTools.getNombrePrecio4() + (desglosarIva ? " s/Iva" : "") + ":");
            labelPrecio5.setText(GeneralTools.getNombrePrecio5() + (desglosarIva ? " s/Iva" : "") + ":");

            jLabel25.setIcon(FrameMain.layer);

            // Without the Zona Digital module, the video URL and maintenance controls are hidden.
            // Actualizar writes APLICA_MANTENIMIENTO only when the module is on.
            if (!FrameMain.permisoModulos.isModuloZonaDigital()) {
                jLabel26.setVisible(false);
                urlVideo.setVisible(false);
                cbMantenimiento.setVisible(false);
            }

            // Debounces the quick search box: the listener is built with a delay of 500, and only
            // after typing pauses does the handler copy txtBuscar into NombreBusqueda and call
            // LoadTable. This way the name filter runs once per pause rather than once per
            // keystroke.
            DeferredDocumentChangedListener listener = new DeferredDocumentChangedListener(500);
            listener.addChangeListener(new ChangeListener() {
                @Override
                public void stateChanged(ChangeEvent e) {
                    NombreBusqueda.setText(txtBuscar.getText());
                    LoadTable();
                }
            });
            txtBuscar.getDocument().addDocumentListener(listener);

        } catch (Exception e) {
            // Any failure during construction is only printed, so the window can still open with
            // some combos or tables unfilled.
            e.printStackTrace();
        }
    }
    /*
    Instancio todos los objetos que ocuparemos para poder utilizar
    los métodos que se encuentran en este objetos.
     */
    ApplicationMessages Ap = new ApplicationMessages();
    /**
     * Declared below the constructor, but Java runs every field initializer before the constructor
     * body. Gt is therefore ready when the constructor and jbInit use it.
     */
    DbErrors De = new DbErrors();
    GeneralTools Gt = new GeneralTools();

    private CatalogoProductos_TablePorcentajesExtras classTablePorcentajesExtras;
    private CatalogoProductos_TableMinimosMaximos classTableMinimosMaximos;
    private CatalogoProductos_TableRegistrosSanitarios classTableRegistrosSanitarios;
    private CatalogoProductos_TableAtributos classTableAtributos;
    private CatalogoProductos_TableUbicaciones classTableUbicaciones;

    /**
     * Replication settings loaded by the constructor. Actualizar checks getProductos and
     * getPortalProductos for "Si".
     */
    beansSincronizacionCatalogos beanSincronizacion;
    /*
    Iconos de los botones
     */
    Icon Delete = new ImageIcon(getClass().getResource(Gt.FICHEROS_IMAGEN_ELIMINAR));
    Icon Edit = new ImageIcon(getClass().getResource(Gt.FICHEROS_IMAGEN_EDITAR));
    Icon New = new ImageIcon(getClass().getResource(Gt.FICHEROS_IMAGEN_NUEVO));
    Icon Ok = new ImageIcon(getClass().getResource(Gt.FICHEROS_IMAGEN_OK));
    Icon Buscar = new ImageIcon(getClass().getResource(Gt.FICHEROS_IMAGEN_BUSCAR));
    Icon Reload = new ImageIcon(getClass().getResource(Gt.FICHEROS_IMAGEN_RELOAD));
    Icon cambiarCdigo = new ImageIcon(getClass().getResource(Gt.FICHEROS_IMAGEN_REEMPLAZAR_CODIGO));

    /**
     * Barcodes of the loaded product as shown on the Codigos de barra tab. loadCodigosBarra fills
     * the list, btnAgregar and btnEliminar change it in memory only, and guardarCodigosBarra
     * writes it to the database inside Actualizar's transaction.
     */
    ArrayList<beanFarCodigosBarra> columnsFarCodigosBarra = new ArrayList<>();




    /**
     * Single-column model over columnsFarCodigosBarra. Each row reads and writes the code of one
     * bean.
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

        public Class getColumnClass(int c) {
            // A null first value falls back to String as the column class.
            return getValueAt(0, c) == null ? String.class : getValueAt(0, c).getClass();
        }

        public boolean isCellEditable(int row, int col) {
            // Cells can be edited only while btnAgregar is enabled. Only SetEditableUpdate enables
            // it, so barcodes change only in edit mode.
            return btnAgregar.isEnabled();
        }

        public void setValueAt(Object aValue, int row, int column) {
            beanFarCodigosBarra bean = columnsFarCodigosBarra.get(row);
            switch (column) {
                case 0:
                    // Checks run in order, and the first failure shows a message and returns. The
                    // code must have at most 100 characters, must not be in use elsewhere
                    // according to Gt.validarCodigoBarraProducto, and must not already be in this
                    // product's list. A rejected value leaves the bean unchanged and fires no
                    // update.
                    if (aValue.toString().length() > 100) {
                        Ap.GetMessage("El valor del codigo es muy grande.", 1, "");
                        return;
                    }
                    if (!Gt.validarCodigoBarraProducto(conn, aValue.toString())) {
                        Ap.getMensajeError("El codigo de barras está siendo usado.");
                        return;
                    }
                    for (beanFarCodigosBarra x : columnsFarCodigosBarra) {
                        if (aValue.toString().equals(x.getCodigoBarra())) {
                            Ap.getMensajeError("No puede repetir codigos de barra.");
                            return;
                        }
                    }
                    bean.setCodigoBarra(aValue.toString());
                    break;
            }
            // Tells jTable3 to repaint only the edited cell.
            fireTableCellUpdated(row, column);
        }
    };
    /**
     * Shared permission checker. jButton5 asks it whether the current user holds option "1059"
     * before entering edit mode.
     */
    public static SeguridadClase s = new SeguridadClase();



    private void jbInit() throws Exception {
        // Builds the whole window with absolute XYConstraints and wires every listener. It fills
        // the fixed blank/Si/No combos and the product-type combo, and leaves the detail fields
        // read-only, which matches the state SetNotEditable produces.
        comboIva.setEnabled(false);
        porcentaje1.setEditable(false);
        PrecioVenta3.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                PrecioVentaIva3_keyReleased(e);
            }
        });
        // The content pane uses xYLayout4, which is sized to 957 by 736 further down together with
        // the frame.
        this.getContentPane().setLayout(xYLayout4);
        this.setTitle("Catalogo de Productos");
        this.setFont(new Font("Dialog", Font.PLAIN, 13));

        jPanel5.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        jPanel1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        jPanel1.setLayout(xYLayout1);
        jTableFarProductosPorcentajesExtras.setEnabled(false);
        jTableProductosUbicaciones.setEnabled(false);
        jPanel5.setLayout(xYLayout1);
        // Auto-resize is off so the preferred widths set in LoadTable are kept. The scroll pane
        // never shows a horizontal bar.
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
        // Campo20 entries are blank, Activo and Inactivo. SelectValue selects by these names, and
        // Actualizar stores the first letter.
        Campo20.addItem("");
        Campo20.addItem("Activo");
        Campo20.addItem("Inactivo");
        // Product types with the placeholder at index 0. jButton1 rejects index 0,
        // SetEditableUpdate treats index 4 specially, and jTable1_mouseClicked checks for type id
        // "4".
        Gt.loadTiposProductos(conn, Campo25, "- Elija -");
        Gravado.addItem("");
        Gravado.addItem("Si");
        Gravado.addItem("No");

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
        jScrollPane6.getViewport().add(jTableFarProductosPorcentajesExtras, null);
        // The order of the addTab calls fixes the indexes used elsewhere. They are 0 Generales, 1
        // Precios y Costos, 2 Min./Max., 3 Especificaciones, 4 the jScrollPane6 tab, 5 Registros
        // Sanitarios, 6 Atributos, 7 E-Commerce, 8 Graduaciones, 9 Codigos de barra, 10 Ubicacion,
        // and conditionally 11 Factores. The constructor disables index 8 and SelectValue hides
        // the component at index 9, so inserting a tab earlier shifts both.
        jTabbedPane1.addTab("Generales", jPanel1);
        jTabbedPane1.addTab("Precios y Costos", jPanel5);
        jScrollPane4.getViewport().add(jTableMinimosMaximos, null);
        jTabbedPane1.addTab("Min./Max.", jScrollPane4);
        jScrollPane5.getViewport().add(especificaciones, null);
        jTabbedPane1.addTab("Especificaciones", jScrollPane5);
        // Tab 4 shows jScrollPane6 under one of two titles. It is "Precio Sucursal" when
        // configuration "10" is on and the branch applies per-branch prices, and "Porcentajes
        // Extras" otherwise.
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
        jTabbedPane1.addTab("E-Commerce", jPanel2);
        jTabbedPane1.addTab("Graduaciones", jPanel4);
        jTabbedPane1.addTab("Codigos de barra", jPanel10);
        jScrollPane13.getViewport().add(jTableProductosUbicaciones, null);
        jTabbedPane1.addTab("Ubicacion", jScrollPane13);
        jPanel10.add(jButton8, null);
        jPanel10.add(btnEliminar, null);
        jPanel10.add(btnAgregar, null);
        jScrollPane10.getViewport().add(jTable3, null);
        jPanel10.add(jScrollPane10, null);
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

        // The Factores tab is laid out only for one login database name. Elsewhere, factorAnalisis
        // and gastosIndirectos are still filled by SelectValue and written by Actualizar, but they
        // are never shown.
        if (LogIn.getBaseDatos().equalsIgnoreCase("lafar")) {
            jPanel7.setLayout(xYLayout3);
            jPanel7.add(gastosIndirectos, new XYConstraints(173, 33, 50, 20));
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
        // Quick search box inside the small "Lista de Productos" tab above the list. Its text
        // reaches LoadTable through the deferred listener set up in the constructor.
        jPanel3.add(txtBuscar, new XYConstraints(3, 8, 425, 20));
        jTabbedPane2.addTab("Lista de Productos", jPanel3);
        // The action buttons sit in one row at y 630, each 65 pixels wide with a 5-pixel gap.
        this.getContentPane().add(btnEditarPreciosCsv, new XYConstraints(355, 630, 65, 70));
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
        this.getContentPane().add(jButton3, new XYConstraints(455, 630, 65, 70));
        this.getContentPane().add(jButton5, new XYConstraints(525, 630, 65, 70));
        this.getContentPane().add(jButton4, new XYConstraints(595, 630, 65, 70));
        // jButton1 (confirm change) and jButton2 (confirm delete) occupy the same spot. The three
        // mode methods make only one of them visible at a time.
        this.getContentPane().add(jButton1, new XYConstraints(665, 630, 65, 70));
        this.getContentPane().add(jButton2, new XYConstraints(665, 630, 65, 65));
        jScrollPane1.getViewport().add(jTable1, null);
        this.getContentPane().add(jScrollPane1, new XYConstraints(5, 80, 440, 545));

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
                // Ignores events sent while the selection is still changing, so each finished
                // selection loads the product only once.
                if (e.getValueIsAdjusting()) {
                    return;
                }
                ListSelectionModel lsm = (ListSelectionModel) e.getSource();
                // clearSelection in LoadTable also lands here, and only a console line is printed.
                if (lsm.isSelectionEmpty()) {
                    System.out.println("No rows are selected.");
                } else {
                    TableModel model = jTable1.getModel();
                    // The row index is a view index, and jTable1.getValueAt also takes view
                    // coordinates. The code read therefore belongs to the clicked row even when
                    // txtBuscar_keyReleased has installed a sorter and filter.
                    int selectedRow = lsm.getMinSelectionIndex();
                    model.getValueAt(selectedRow, 0);
                    // Loading a row always returns the form to read-only mode. Any unsaved edit or
                    // pending delete on the previous product is dropped.
                    SelectValue(jTable1.getValueAt(selectedRow, 0).toString());
                    SelectedItem = true;
                    SetNotEditable();
                }
            }
        });

        jLabel38.setText("Equivalencia:");
        jLabel38.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        // The points combos stay disabled until SetEditableUpdate enables them, which happens only
        // when the points module is on.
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
        // jPanel10 has a null layout, so setBounds alone positions jButton8, btnAgregar,
        // btnEliminar and jScrollPane10.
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
        // With a null layout, only the setBounds calls place jPanel10's children.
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
        // Choosing a category reloads the groups. Choosing a group reloads the families. See
        // idCategoria_actionPerformed and idGrupo_actionPerformed.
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
        // With a null layout, only setBounds places components. The XYConstraints passed when the
        // graduation fields were added have no effect, and the sizes come from the setBounds calls
        // above.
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
        // Starts at "0.00" and is overwritten by SelectValue with FACTOR_ANALISIS.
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

        // The attribute table is disabled until SetEditableUpdate, and so are the buttons that add
        // and remove attributes.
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
        // Both cost fields call PrecioVenta1_keyReleased, which recomputes every sale price from
        // the percentages and the cost.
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
        // The label-printing button appears only when configuration "11" is on.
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
        // A click on the photo opens the zoom window for the product code in Campo1.
        imagenFoto.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                imagenFoto_mouseClicked(e);
            }
        });
        jTabbedPane1.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        PrecioVenta5.setEditable(false);
        PrecioVenta5.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        // Typing a price recomputes every percentage from the prices and the cost. Typing a
        // percentage does the opposite, through the porcentajeN_keyReleased handlers.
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
        // Writes the product template workbook. See PlantillaExcel.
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
        Campo9.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Campo8_actionPerformed(e);
            }
        });
        Campo9.setEditable(false);
        porcentaje1.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        // Even while editable, a typed percentage only changes prices when a positive cost is
        // present. Otherwise every price becomes 0.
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
        Campo24.setVisible(false);
        // Replaces the mouse cursor over the photo with the zoom image, using hotspot and name.
        imagenFoto.setCursor(this.getToolkit().createCustomCursor(
                cursorImage,
                hotspot,
                name));

        // Fixed lists with a blank entry at index 0. jButton1 rejects the blank for
        // editarDescripcion and menosPrecioCosto. materiaPrima and nSerie have no blank entry,
        // which is why CleanDetail resets materiaPrima to index 1, "No".
        editarDescripcion.addItem("");
        editarDescripcion.addItem("Si");
        editarDescripcion.addItem("No");
        menosPrecioCosto.addItem("");
        menosPrecioCosto.addItem("Si");
        menosPrecioCosto.addItem("No");
        materiaPrima.addItem("Si");
        materiaPrima.addItem("No");
        cesc.addItem("");
        cesc.addItem("Si");
        cesc.addItem("No");
        nSerie.addItem("No");
        nSerie.addItem("Si");
        // Shows a hint text in txtBuscar while it is empty.
        TextPrompt.PlaceHolder("Buscar Producto por Descripcion", txtBuscar);
        gastosIndirectos.addItem("Si");
        gastosIndirectos.addItem("No");
        // The barcode buttons stay disabled until edit mode. The barcode table's isCellEditable
        // also depends on btnAgregar being enabled.
        btnAgregar.setEnabled(false);
        btnEliminar.setEnabled(false);
    }

/**
 * La aplicacion permite a los usuarios consultar
 * la informacion de los productos
 */






    private class beanProducto {
        /**
         * One list row as LoadTable reads it. Columns 0 to 6 of the list model map to IdProducto,
         * NombreProducto, Familia, Grupo, Categoria, Tipo and CodigoBarra.
         */
        String IdProducto;
        String CodigoBarra;
        String NombreProducto;
        String Familia;
        String Categoria;
        String Grupo;
        String Tipo;
    }


    /**
     * Funcion para cargar el listado de productos disponibles
     */
    public void LoadTable() {
        try {
            // The base query joins each product to its family, to the family's group (another
            // family row, through ID_GRUPO), to the group's category and to the product type. It
            // leaves out expense items and a fixed set of internal codes. Because all joins are
            // inner, a product with any missing link never appears in the list.
            String sql = "SELECT a.ID_PRODUCTO,ifnull(a.CODIGO_BARRA,'') as CODIGO_BARRA,a.NOMBRE_PRODUCTO,\n" +
                    "       fpf.NOMBRE_PRODUCTO_FAMILIA as FAMILIA,\n" +
                    "       fpg.NOMBRE_PRODUCTO_FAMILIA as GRUPO,\n" +
                    "       fpc.NOMBRE_PRODUCTO_CATEGORIA as CATEGORIA,\n" +
                    "       fpt.NOMBRE_TIPO_PRODUCTO as TIPO, a.UBICACION_FISICA " +
                    " FROM far_productos a " +
                    "INNER JOIN far_productos_familias fpf on a.ID_PRODUCTO_FAMILIA = fpf.ID_PRODUCTO_FAMILIA\n" +
                    "INNER JOIN far_productos_familias fpg ON fpg.ID_PRODUCTO_FAMILIA=fpf.ID_GRUPO\n" +
                    "INNER JOIN far_productos_categorias fpc on fpg.ID_PRODUCTO_CATEGORIA = fpc.ID_PRODUCTO_CATEGORIA\n" +
                    "INNER JOIN far_productos_tipos fpt on a.ID_TIPO_PRODUCTO = fpt.ID_TIPO_PRODUCTO where a.es_gasto = 'No' and " +
                    "  a.id_producto not in ('FOVIAL', 'COTRANS', 'FOSALUD','ANTICIPO','COSTOENVECOM','DESCUENTOECOM')";
            // valores de los filtros, en el orden de los parametros de la consulta
            ArrayList<String> parametros = new ArrayList<>();

            // Every word of the name filter must match. Spaces and commas both split words, and
            // the parts are joined with AND: "acido folico" adds UCASE(nombre) LIKE '%ACIDO%' and
            // LIKE '%FOLICO%'. Two separators in a row give an empty part whose pattern '%%'
            // matches every name.
            if (NombreBusqueda.getText().length() > 0) {
                sql += "and (";
                String[] nombre = NombreBusqueda.getText().replace(' ', ',').split(",");
                for (int i = 0; i < nombre.length; i++) {
                    if (i > 0) {
                        sql += " and ";
                    }
                    sql = sql + "Ucase(a.nombre_producto) like ? ";
                    parametros.add("%" + nombre[i].toUpperCase() + "%");
                }
                sql += ") ";
            }
            // An exact, case-insensitive match on the product code.
            if (idProductoBusqueda.getText().length() > 0) {
                sql += "AND Ucase(a.ID_PRODUCTO) = ? ";
                parametros.add(idProductoBusqueda.getText().toUpperCase());
            }
            if (upcBusqueda.getText().length() > 0) {
                // A UPC matches either the product's main barcode or any extra barcode in
                // far_codigos_barra. The upper-cased input is bound twice, once for each
                // placeholder.
                sql = sql + "AND (Ucase(a.codigo_barra) = ? or a.`ID_PRODUCTO` in (select b.id_producto from `far_codigos_barra` b where b.codigo_barra = ?)) ";
                parametros.add(upcBusqueda.getText().toUpperCase());
                parametros.add(upcBusqueda.getText().toUpperCase());
            }

            if (IdFam.getText().length() > 0) {
                sql = sql + "AND Ucase(a.ID_PRODUCTO_FAMILIA) = ? ";
                parametros.add(IdFam.getText().toUpperCase());
            }
            // Filters on ACTIVO with the upper-cased text. The default "A" lists active products,
            // and an empty estado lists every state.
            if (estado.getText().length() > 0) {
                sql = sql + "AND Ucase(a.ACTIVO) = ? ";
                parametros.add(estado.getText().toUpperCase());
            }
            sql = sql + "ORDER BY a.NOMBRE_PRODUCTO ";
            // Parameters are bound in the order they were appended, which is the order of the ?
            // marks in the built SQL.
            PreparedStatement stmt = conn.prepareStatement(sql);
            for (int i = 0; i < parametros.size(); i++) {
                stmt.setString(i + 1, parametros.get(i));
            }
            ResultSet rs = stmt.executeQuery();
            System.out.println(sql);
            final java.util.ArrayList<beanProducto> lista = new java.util.ArrayList<beanProducto>();
            lista.clear();
            while (rs.next()) {
                beanProducto bean = new beanProducto();
                bean.IdProducto = rs.getString("ID_PRODUCTO");
                bean.NombreProducto = rs.getString("NOMBRE_PRODUCTO");
                bean.Familia = rs.getString("FAMILIA");
                bean.Grupo = rs.getString("GRUPO");
                bean.Categoria = rs.getString("CATEGORIA");
                bean.Tipo = rs.getString("TIPO");
                bean.CodigoBarra = rs.getString("CODIGO_BARRA");
                lista.add(bean);
            }
            System.out.println(lista.size());
            rs.close();
            stmt.close();

            // A new read-only model over the freshly read list is installed on every call.
            // getColumnClass reports String for all seven columns.
            jTable1.setModel(new javax.swing.table.DefaultTableModel() {
                @Override
                public int getColumnCount() {
                    return 7;
                }

                @Override
                public int getRowCount() {
                    return lista.size();
                }

                @Override
                public String getColumnName(int column) {
                    switch (column) {
                        case 0:
                            return "Código";
                        case 1:
                            return "Nombre";
                        case 2:
                            return "Familia";
                        case 3:
                            return "Grupo";
                        case 4:
                            return "Categoria";
                        case 5:
                            return "Tipo";
                        case 6:
                            return "Código Barra";
                        default:
                            return "";
                    }
                }

                @Override
                public Class getColumnClass(int c) {
                    return java.lang.String.class;
                }

                @Override
                public boolean isCellEditable(int row, int col) {
                    return false;
                }

                @Override
                public Object getValueAt(int row, int col) {
                    try {
                        beanProducto bean = lista.get(row);
                        switch (col) {
                            case 0:
                                return bean.IdProducto;
                            case 1:
                                return bean.NombreProducto;
                            case 2:
                                return bean.Familia;
                            case 3:
                                return bean.Grupo;
                            case 4:
                                return bean.Categoria;

                            case 5:
                                return bean.Tipo;
                            case 6:
                                return bean.CodigoBarra;
                            default:
                                // Any column beyond 6 returns the whole bean.
                                return bean;
                        }
                    } catch (Exception e) {
                        System.err.println("Error al obtener lista de productos");
                    }
                    return null;
                }
            });

            // Only the code and name columns keep a width. Columns 2 to 6 are hidden with
            // ocultarColumna but remain in the model, so the row filter in txtBuscar_keyReleased
            // can still search them.
            jTable1.getColumn(jTable1.getColumnName(0)).setPreferredWidth(125);
            jTable1.getColumn(jTable1.getColumnName(1)).setPreferredWidth(285);
            GeneralTools.ocultarColumna(this.jTable1, 2, 3, 4, 5, 6);
            jTable1.setRowHeight(20);
            jTable1.setFont(new java.awt.Font("Tahoma", 0, 13));

            // Clears the selection, so after a reload no product stays selected until the user
            // picks one again.
            jTable1.clearSelection();
        } catch (SQLException e) {
            System.out.println(e);
        }
    }


    /**
     * Carga las ultimas compras del producto con su proveedor y costos
     */
    private void LoadTableProveedores() {
        try {
            // Reads the product's last ten purchases from real suppliers (supplier id not 0), in
            // active operations whose type has mostrar_reportes 'C', newest first. precio_costo
            // removes the line's VAT and applies its discount: precio_compra 11.30, iva 0.13 and
            // descuento 10 give 11.30/1.13 × 0.90 = 9.00, rounded to six places.
            String sql = "select b.PRECIO_RETACEO, a.id_proveedor, b.IVA, DATE_FORMAT(a.FECHA_OPERACION,'%d/%m/%y') AS FECHA, " +
                    "      round((b.precio_compra/(1+b.iva)) * (1-b.descuento/100) ,6) as precio_costo, " +
                    "      c.nombre_proveedor, a.id_operacion FROM far_operaciones a, far_operaciones_detalle b, far_proveedores c, far_tipo_operaciones d " +
                    "WHERE a.id_operacion = b.id_operacion and " +
                    "  a.id_proveedor = c.id_proveedor and " +
                    "  a.id_tipo_operacion = d.id_tipo_operacion AND " +
                    "  a.estado = 'A' AND " +
                    "  d.mostrar_reportes = 'C' and " +
                    "  a.id_proveedor <> 0 and " +
                    "  b.Id_producto   = ? " +
                    "order by a.fecha_operacion desc limit 10";


            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, Campo1.getText());
            ResultSet rs = stmt.executeQuery();
            System.out.println(sql);
            // The flat cells and the headers are rebuilt from scratch on each call.
            columns2.removeAllElements();

            Nombrecolumns2.removeAllElements();
            Nombrecolumns2.add("Fecha");
            Nombrecolumns2.add("Proveedor");
            Nombrecolumns2.add("s/IVA");
            Nombrecolumns2.add("Cos.+Ret.");
            Nombrecolumns2.add("c/Final");
            Nombrecolumns2.add("id");
            double valor = 0;
            while (rs.next()) {

                valor = rs.getDouble("precio_costo");
                columns2.add(rs.getString("fecha"));
                columns2.add(rs.getString("nombre_proveedor"));
                // Each purchase adds six cells: date, supplier, cost without VAT, cost plus the
                // line's retaceo, that sum with the line's VAT, and the operation id. A cost of
                // 9.00, retaceo 0.50 and iva 0.13 give 9.00, 9.50 and 10.735 before formatting.
                columns2.add(GeneralTools.FormatValue("#." + decimales, valor));
                columns2.add(GeneralTools.FormatValue("#." + decimales, (valor+rs.getDouble("precio_retaceo"))));

                columns2.add(GeneralTools.FormatValue("#." + decimales, ((valor+rs.getDouble("precio_retaceo")) * (1 + rs.getDouble("iva")))));

                columns2.add(rs.getString("id_Operacion"));
            }
            rs.close();
            stmt.close();
            jTable2.setModel(dataModel2);
            jTable2.getColumn(jTable2.getColumnName(0)).setPreferredWidth(55);
            jTable2.getColumn(jTable2.getColumnName(1)).setPreferredWidth(205);
            jTable2.getColumn(jTable2.getColumnName(2)).setPreferredWidth(60);
            jTable2.getColumn(jTable2.getColumnName(3)).setPreferredWidth(60);
            jTable2.getColumn(jTable2.getColumnName(4)).setPreferredWidth(60);
            jTable2.setRowHeight(20);
            jTable2.setFont(new java.awt.Font("Tahoma", 0, 13));

            jTable2.clearSelection();

        } catch (SQLException e) {
            System.out.println(e);
        }
    }





    /** Loads the product with the given id into the form fields and tables. */
    public void SelectValue(String code) {
        try {
            
            try{
                // Drops any edit in progress in the min/max table so that a half-typed value is
                // not carried into the next product. When no cell is being edited, getCellEditor
                // returns null and the exception is ignored.
                jTableMinimosMaximos.getCellEditor().cancelCellEditing();
            }catch(Exception ex){
                
            }
            // Joins the product to its family, to its sale and purchase unit names (d and e on
            // pro_unidades_medidas) and to the family's group, which supplies the category id. The
            // IFNULL aliases give empty strings for missing graduations and points equivalence.
            String sql = "SELECT a.*,VENTA_PISTA,"
                    + " IFNULL(a.PRINCIPIO_ACTIVO, ' ')AS PRINCIPIO,"
                    + " c.NOMBRE_PRODUCTO_FAMILIA,d.NOMBRE_UNIDAD_MEDIDA,e.NOMBRE_UNIDAD_MEDIDA,"
                    + "IFNULL(a.OD_ESFERA,'') AS OD_ESFERA, IFNULL(a.OD_CILINDRO,'') AS OD_CILINDO, IFNULL(a.OD_ADICION,'') AS OD_ADICION,"
                    + " IFNULL(a.OI_ESFERA,'') AS OI_ESFERA, IFNULL(a.OI_CILINDRO,'') AS OI_CILINDO, IFNULL(a.OI_ADICION,'') AS OI_ADICION,"
                    + "c.id_grupo, grp.id_producto_categoria,"
                    + " IFNULL(a.ID_PCP_EQUIVALENCIA, '') AS ID_PCP_EQUIVALENCIA2"
                    + " FROM far_productos a, far_productos_familias c, pro_unidades_medidas d, pro_unidades_medidas e, far_productos_familias grp "
                    + "WHERE a.ID_PRODUCTO_FAMILIA = c.ID_PRODUCTO_FAMILIA AND a.ID_UNIDAD_MEDIDA_COMPRA = e.ID_UNIDAD_MEDIDA AND a.ID_UNIDAD_MEDIDA_VENTA = d.ID_UNIDAD_MEDIDA and c.id_grupo = grp.id_producto_familia AND a.ID_PRODUCTO = ? ORDER BY a.NOMBRE_PRODUCTO ";
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, code);
            ResultSet rs = stmt.executeQuery();
            System.out.println(sql);
            while (rs.next()) {
                cbPista.setSelected(rs.getBoolean("VENTA_PISTA"));
                Campo1.setText(rs.getString("ID_producto"));
                nombreProducto.setText(rs.getString("NOMBRE_producto"));
                nombreProductoAntiguo.setText(rs.getString("NOMBRE_producto"));
                codigoBarra.setText(rs.getString("codigo_barra"));
                especificaciones.setText(rs.getString("especificaciones"));
                // Combos are positioned by passing a bean that carries only the id. Whether an
                // entry is selected depends on how each bean type compares itself.
                comboIva.setSelectedItem(new beansGenericoString(rs.getString("ID_PORCENTAJE_IVA"),""));
                idMarca.setSelectedItem(new beansMarcasProductos(rs.getString("id_marca"),""));
                porcentaje1.setText(Gt.FormatValue("#.##", rs.getDouble("porcentaje_1")));
                porcentaje2.setText(Gt.FormatValue("#.##", rs.getDouble("porcentaje_2")));
                porcentaje3.setText(Gt.FormatValue("#.##", rs.getDouble("porcentaje_3")));
                porcentaje4.setText(Gt.FormatValue("#.##", rs.getDouble("porcentaje_4")));
                porcentaje5.setText(Gt.FormatValue("#.##", rs.getDouble("porcentaje_5")));
                Descuento.setText(Gt.FormatValue("#.####", rs.getDouble("descuento")));
                // Sale prices are shown with VAT unless VAT is broken down separately
                PrecioVenta1.setText(Gt.FormatValue("#." + decimales, rs.getDouble("precio_venta_1") * (1.0 + (desglosarIva ? 0.0 : Gt.IVA))));
                PrecioVenta2.setText(Gt.FormatValue("#." + decimales, rs.getDouble("precio_venta_2") * (1.0 + (desglosarIva ? 0.0 : Gt.IVA))));
                PrecioVenta3.setText(Gt.FormatValue("#." + decimales, rs.getDouble("precio_venta_3") * (1.0 + (desglosarIva ? 0.0 : Gt.IVA))));
                PrecioVenta4.setText(Gt.FormatValue("#." + decimales, rs.getDouble("precio_venta_4") * (1.0 + (desglosarIva ? 0.0 : Gt.IVA))));
                PrecioVenta5.setText(Gt.FormatValue("#." + decimales, rs.getDouble("precio_venta_5") * (1.0 + (desglosarIva ? 0.0 : Gt.IVA))));
                // ultimoCosto always includes VAT and ultimoCostoSinIva never does, whatever
                // desglosarIva is. Both add the average retaceo to the average cost: 8.00 plus
                // 0.50 shows 9.50, and with IVA 0.13 it shows 10.735 formatted to the branch
                // decimals.
                ultimoCosto.setText(Gt.FormatValue("#." + decimales, (rs.getDouble("precio_promedio") + rs.getDouble("precio_promedio_retaceo")) * (1.0 + Gt.IVA)));
                ultimoCostoSinIva.setText(Gt.FormatValue("#." + decimales, rs.getDouble("precio_promedio") + rs.getDouble("precio_promedio_retaceo")));
                cbValidarReferencia.setSelected(rs.getBoolean("VALIDAR_REFERENCIA"));
                Gravado.setSelectedItem(rs.getString("gravado"));
                cesc.setSelectedItem(rs.getString("APLICA_CESC"));
                adValorem.setText(rs.getString("PRECIO_ADVALOREM"));
                Campo9.setText(rs.getString("unidad_medida"));
                Campo21.setText(rs.getString("presentacion"));
                editarDescripcion.setSelectedItem(rs.getString("editar_descripcion"));
                menosPrecioCosto.setSelectedItem(rs.getString("PERMITIR_FACTURAR_MENOS_COSTO"));
                materiaPrima.setSelectedItem(rs.getString("materia_prima"));
                idCategoria.setSelectedItem(new beansCategoriasProductos(rs.getString("id_producto_categoria"),""));
                idGrupo.setSelectedItem(new beansGenericoString(rs.getString("id_grupo"),""));
                nombreFamiliaProductos.setSelectedItem(new beansGenericoString(rs.getString("id_producto_familia"),""));  
                // The purchase unit must be set before the sale unit. Selecting it fires
                // unidadMedidaCompra_itemStateChanged, which rebuilds the sale-unit list that the
                // later setSelectedItem searches.
                unidadMedidaCompra.setSelectedItem(rs.getString("e.nombre_unidad_medida"));
                Campo24.setText(Gt.FormatValue("#.##", rs.getDouble("porcentaje")));
                Campo25.setSelectedItem(new beansTiposProductos( rs.getString("id_tipo_producto"),""));
                garantia.setText(rs.getString("garantia"));
                nSerie.setSelectedItem(rs.getString("N_SERIE"));
                isr.setText(rs.getString("ISR"));
                fovial.setText(rs.getString("FOVIAL"));
                cotrans.setText(rs.getString("COTRANS"));
                fosalud.setText(rs.getString("FOSALUD"));
                categoriaBienes.setSelectedItem(new beansProductosCategoriasBien(rs.getString("ID_CATEGORIA_BIEN"),""));
                referenciaLibros.setSelectedItem(new beansProductosReferenciaLibros(rs.getString("ID_REFERENCIA_LIBRO"),""));
                if (rs.getBoolean("VALIDAR_REFERENCIA")) {
                    cbValidarReferencia.setSelected(true);
                } else {
                    cbValidarReferencia.setSelected(false);
                }
                // Any ACTIVO value other than "A" is shown as Inactivo.
                if (rs.getString("ACTIVO").equals("A")) {
                    Campo20.setSelectedItem("Activo");
                } else {
                    Campo20.setSelectedItem("Inactivo");
                }
                if (rs.getBoolean("APLICA_MANTENIMIENTO")) {
                    cbMantenimiento.setSelected(true);
                } else {
                    cbMantenimiento.setSelected(false);
                }
                // Without a small image, the preview falls back to the no-image icon.
                if (rs.getBlob("imagen") != null) {
                    Gt.LoadImageToLabel(rs.getBlob("imagen"), imagenFoto);
                } else {
                    imagenFoto.setIcon(noImagen);
                }
                // When a blob is null, both byte arrays come from the built-in no-image stream.
                // Actualizar can then always bind two image parameters.
                imagenGrande = (rs.getBlob("imagen_GRANDE") != null ? Gt.InputStream_To_Byte(rs.getBlob("imagen_GRANDE").getBinaryStream()) : Gt.InputStream_To_Byte(GeneralTools.getNoImagenGrande()));
                imagenNormal = (rs.getBlob("imagen") != null ? Gt.InputStream_To_Byte(rs.getBlob("imagen").getBinaryStream()) : Gt.InputStream_To_Byte(GeneralTools.getNoImagenGrande()));
                imagenExtension = rs.getString("IMAGEN_EXT");
                unidadMedidaVenta.setSelectedItem(rs.getString("d.nombre_unidad_medida"));
                // Percentages are recomputed from the prices and cost just loaded, so the
                // porcentaje_N values set above are replaced by derived ones.
                actualizarPorcentajePorPrecio();
                txtWeb.setText(rs.getString("ENLACE_WEB"));
                checkMostrarEcommerce.setSelected(rs.getBoolean("MOSTRAR_ECOMMERCE"));
                checkMostrarPrecioEcommerce.setSelected(rs.getBoolean("MOSTRAR_ECOMMERCE_precio"));
                txtDescripcionSEO.setText(rs.getString("DESCRIPCION_SEO"));
                txtKeywordsSEO.setText(rs.getString("KEYWORDS_SEO"));
                txtRobotsSEO.setText(rs.getString("ROBOTS_SEO"));
                tagsBusqueda.setText(rs.getString("TAGS_BUSQUEDA"));
                urlVideo.setText(rs.getString("URL_VIDEO"));
                factorAnalisis.setText(rs.getString("FACTOR_ANALISIS"));
                gastosIndirectos.setSelectedItem(rs.getString("CALCULAR_GASTOS_IND"));
               
                txtOdEsfera.setText(rs.getString("OD_ESFERA"));
                txtOdCilindro.setText(rs.getString("OD_CILINDRO"));
                txtOdAdicion.setText(rs.getString("OD_ADICION"));
                txtOiEsfera.setText(rs.getString("OI_ESFERA"));
                txtOiCilindro.setText(rs.getString("OI_CILINDRO"));
                txtOiAdicion.setText(rs.getString("OI_ADICION"));
                
                
                txtEstante.setText(rs.getString("UBICACION_FISICA"));
                
                // An empty equivalence (NULL turned into '' by the IFNULL alias) selects the
                // placeholder at index 0.
                if("".equals(rs.getString("ID_PCP_EQUIVALENCIA2"))){
                    cbPuntosEquivalencia.setSelectedIndex(0);
                }else{
                    cbPuntosEquivalencia.setSelectedItem(new beansPuntosPCP(rs.getString("ID_PCP_EQUIVALENCIA"),""));
                }
                acumularPuntos.setSelectedItem(new beansGenericoString(rs.getString("ID_PCP"),""));
                
                
            }
            rs.close();
            stmt.close();
            // Index 9 is the Codigos de barra tab, jPanel10. Its content is hidden each time a
            // product is loaded.
            jTabbedPane1.getComponentAt(9).setVisible(false);

            // Reloads the barcode list for the same code, replacing any unsaved rows.
            loadCodigosBarra(code);

            // Costs and suppliers are only shown to users allowed option 187
            if (FrameMain.s.ValidarOpcion("187", FrameMain.idUsuario, conn, false, false)) {
                LoadTableProveedores();
                ultimoCosto.setVisible(true);
                ultimoCostoSinIva.setVisible(true);
            } else {
                ultimoCosto.setVisible(false);
                ultimoCostoSinIva.setVisible(false);
            }
            // Each helper reloads its own tab for the code that the loop put into Campo1.
            classTableMinimosMaximos.LoadTableMaximosMinimos(Campo1.getText(),false);
            classTablePorcentajesExtras.LoadTableFarProductosPorcentajesExtras(Campo1.getText());
            classTableRegistrosSanitarios.LoadTableRegistrosSanitarios(Campo1.getText(),false);
            classTableAtributos.LoadTableAtributos(Campo1.getText());
            classTableUbicaciones.LoadTableFarProductosUbicaciones(Campo1.getText());
            // Attribute deletions marked for the previous product are discarded.
            listAtributosPorEliminar.clear();
        } catch (SQLException e) {
            // On a query error, the message is shown and both main panels are reset to their
            // default values.
            e.printStackTrace();
            Ap.getMensajeError(e.toString());
            Gt.setDefaultValueCamposFicheros(jPanel1);
            Gt.setDefaultValueCamposFicheros(jPanel5);

        }
    }
    
    private void SetEditableUpdate(){
        // Edit mode unlocks the detail fields, the child tables and the attribute and barcode
        // buttons, and shows only the confirm-change button. comboIva stays disabled here as in
        // every mode.
        cbPista.setEnabled(true);
        idMarca.setEnabled(true);
        nombreProducto.setEditable(true);
        codigoBarra.setEditable(true);
        comboIva.setEnabled(false);
        especificaciones.setEditable(true);
        
        jTableMinimosMaximos.setEnabled(true);
        jTableRegistros.setEnabled(true);
        jTableAtributos.setEnabled(true);
        jTableFarProductosPorcentajesExtras.setEnabled(true);
        jTableProductosUbicaciones.setEnabled(true);
        // cbValidarReferencia is unlocked only for products whose type name is "Servicio".
        if (((beansTiposProductos)Campo25.getSelectedItem()).getNombre().equals("Servicio")) {
            cbValidarReferencia.setEnabled(true);
        }
        // For product type index 4, prices are editable only if the branch allows it
        if (Campo25.getSelectedIndex() != 4) {
            porcentaje1.setEditable(true);
            porcentaje2.setEditable(true);
            porcentaje3.setEditable(true);
            porcentaje4.setEditable(true);
            porcentaje5.setEditable(true);
            PrecioVenta1.setEditable(true);
            PrecioVenta2.setEditable(true);
            PrecioVenta3.setEditable(true);
            PrecioVenta4.setEditable(true);
            PrecioVenta5.setEditable(true);         
            factorAnalisis.setEditable(true);
            gastosIndirectos.setEnabled(true);
            adValorem.setEditable(true);
        } else {
            // The branch setting decides whether prices may still be edited for this type.
            if (GeneralTools.modificarPrecioFicheroProductos(conn, FrameMain.IdSucursal)) {
                porcentaje1.setEditable(true);
                porcentaje2.setEditable(true);
                porcentaje3.setEditable(true);
                porcentaje4.setEditable(true);
                porcentaje5.setEditable(true);
                PrecioVenta1.setEditable(true);
                PrecioVenta2.setEditable(true);
                PrecioVenta3.setEditable(true);
                PrecioVenta4.setEditable(true);
                PrecioVenta5.setEditable(true);         
                factorAnalisis.setEditable(true);
                gastosIndirectos.setEnabled(true);
                adValorem.setEditable(true);
            }
        }
        // The fields below are unlocked for every product type.
        Campo9.setEditable(true);
        garantia.setEditable(true);
        nSerie.setEnabled(true);
        Campo24.setEditable(true);
        Campo25.setEnabled(true);
        nombreFamiliaProductos.setEnabled(true);
        idCategoria.setEnabled(true);
        idGrupo.setEnabled(true);
        unidadMedidaVenta.setEnabled(true);
        unidadMedidaCompra.setEnabled(true);
        editarDescripcion.setEnabled(true);
        menosPrecioCosto.setEnabled(true);
        materiaPrima.setEnabled(true);
        Descuento.setEditable(true);
        Gravado.setEnabled(true);
        Campo20.setEnabled(true);
        jButton1.setEnabled(true);
        jButton2.setEnabled(false);
        jButton1.setVisible(true);
        jButton2.setVisible(false);
        jButton6.setEnabled(true);
        jButton7.setEnabled(true);
        isr.setEditable(true);
        fovial.setEditable(true);
        cotrans.setEditable(true);
        fosalud.setEditable(true);
        jTableFarProductosPorcentajesExtras.setEnabled(true);
        jTableProductosUbicaciones.setEnabled(true);
        cesc.setEnabled(true);
        txtWeb.setEditable(true);
        btnAgregarAtributo.setEnabled(true);
        btnBorrarAtributo.setEnabled(true);
        categoriaBienes.setEnabled(true);
        referenciaLibros.setEnabled(true);
        checkMostrarEcommerce.setEnabled(true);
        checkMostrarPrecioEcommerce.setEnabled(true);
        txtDescripcionSEO.setEnabled(true);
        txtKeywordsSEO.setEditable(true);
        txtRobotsSEO.setEditable(true);
        urlVideo.setEditable(true);
        factorAnalisis.setEditable(true);
        btnAgregar.setEnabled(true);
        btnEliminar.setEnabled(true);
        txtEstante.setEditable(true);
        // The points combos become editable only when the points module is on.
        acumularPuntos.setEnabled((FrameMain.permisoModulos.isModuloPuntosWings()));
        cbPuntosEquivalencia.setEnabled((FrameMain.permisoModulos.isModuloPuntosWings()));
        // cbMantenimiento is unlocked only with the Zona Digital module, and jbInit hides it
        // otherwise.
        if(FrameMain.permisoModulos.isModuloZonaDigital()){
            cbMantenimiento.setEnabled(true);
        }
    }

/**
* Detalle de Catalogo de Productos
*/


	private void SetEditableDelete() {
		// Delete mode locks every detail field and shows the enabled confirm-delete button
		// jButton2, so the only action left is confirming the deletion.
		comboIva.setEnabled(false);
		idMarca.setEnabled(false);
		nombreProducto.setEditable(false);
		codigoBarra.setEditable(false);
		jTableMinimosMaximos.setEnabled(false);
		jTableRegistros.setEnabled(false);
		jTableAtributos.setEnabled(false);		
		jTableFarProductosPorcentajesExtras.setEnabled(false);
		jTableProductosUbicaciones.setEnabled(false);
		especificaciones.setEditable(false);
		porcentaje1.setEditable(false);
		porcentaje2.setEditable(false);
		porcentaje3.setEditable(false);
		porcentaje4.setEditable(false);
		porcentaje5.setEditable(false);
		PrecioVenta1.setEditable(false);
		PrecioVenta2.setEditable(false);				
		PrecioVenta3.setEditable(false);
		PrecioVenta4.setEditable(false);
		PrecioVenta5.setEditable(false);		
		Descuento.setEditable(false);
		editarDescripcion.setEnabled(false);
		menosPrecioCosto.setEnabled(false);
		materiaPrima.setEnabled(false);
		garantia.setEditable(false);
		nSerie.setEnabled(false);
		Campo9.setEditable(false);
		Campo24.setEditable(false);
		Campo25.setEnabled(false);
		nombreFamiliaProductos.setEnabled(false);		
		idCategoria.setEnabled(false);
		idGrupo.setEnabled(false);
		unidadMedidaVenta.setEnabled(false);
		unidadMedidaCompra.setEnabled(false);
		Gravado.setEnabled(false);
		Campo20.setEnabled(false);
		jButton1.setEnabled(false);
		jButton2.setEnabled(true);
		jButton1.setVisible(false);
		jButton2.setVisible(true);
		jButton6.setEnabled(false);
		jButton6.setEnabled(false);
		isr.setEditable(false);
		fovial.setEditable(false);
		cotrans.setEditable(false);
		fosalud.setEditable(false);
		jTableFarProductosPorcentajesExtras.setEnabled(false);
		jTableProductosUbicaciones.setEnabled(false);
		cesc.setEnabled(false);
		txtWeb.setEditable(false);
		btnAgregarAtributo.setEnabled(false);
		btnBorrarAtributo.setEnabled(false);
		categoriaBienes.setEnabled(false);
		referenciaLibros.setEnabled(false);
		checkMostrarEcommerce.setEnabled(false);
		checkMostrarPrecioEcommerce.setEnabled(false);
		txtDescripcionSEO.setEnabled(false);
		txtKeywordsSEO.setEditable(false);
		txtRobotsSEO.setEditable(false);
		urlVideo.setEditable(false);
		factorAnalisis.setEditable(false);
		gastosIndirectos.setEnabled(false);
		adValorem.setEditable(false);
		// cbMantenimiento is only touched when the Zona Digital module is on.
		if (FrameMain.permisoModulos.isModuloZonaDigital())
			cbMantenimiento.setEnabled(false);
		btnAgregar.setEnabled(false);
		btnEliminar.setEnabled(false);
		txtEstante.setEditable(false);		
		acumularPuntos.setEnabled(false);
		cbPuntosEquivalencia.setEnabled(false);
	}

	private void SetNotEditable() {
		// Read-only mode after loading, saving or deleting. It applies the same locks as delete
		// mode and also disables cbPista. jButton1 is hidden and jButton2 is visible but disabled,
		// so neither confirm action is available.
		idMarca.setEnabled(false);
		comboIva.setEnabled(false);
		jTableRegistros.setEnabled(false);
		jTableRegistros.setEnabled(false);
		nombreProducto.setEditable(false);
		codigoBarra.setEditable(false);
		jTableMinimosMaximos.setEnabled(false);
		jTableRegistros.setEnabled(false);
		jTableAtributos.setEnabled(false);		
		jTableFarProductosPorcentajesExtras.setEnabled(false);
		jTableProductosUbicaciones.setEnabled(false);
		especificaciones.setEditable(false);
		porcentaje1.setEditable(false);
		garantia.setEditable(false);
		nSerie.setEnabled(false);
		porcentaje2.setEditable(false);
		porcentaje3.setEditable(false);
		porcentaje4.setEditable(false);
		porcentaje5.setEditable(false);
		PrecioVenta1.setEditable(false);
		PrecioVenta2.setEditable(false);
		PrecioVenta3.setEditable(false);
		PrecioVenta4.setEditable(false);
		PrecioVenta5.setEditable(false);
		Descuento.setEditable(false);
		editarDescripcion.setEnabled(false);
		menosPrecioCosto.setEnabled(false);
		materiaPrima.setEnabled(false);
		adValorem.setEditable(false);
		Campo9.setEditable(false);		
		Campo25.setEnabled(false);
		nombreFamiliaProductos.setEnabled(false);
		idCategoria.setEnabled(false);
		idGrupo.setEnabled(false);
		unidadMedidaVenta.setEnabled(false);
		unidadMedidaCompra.setEnabled(false);
		Campo24.setEditable(false);
		Gravado.setEnabled(false);
		Campo20.setEnabled(false);
		jButton1.setEnabled(false);
		jButton2.setEnabled(false);	
		jButton1.setVisible(false);	
		jButton2.setVisible(true);
		jButton6.setEnabled(false);
		jButton6.setEnabled(false);
		isr.setEditable(false);
		fovial.setEditable(false);
		cotrans.setEditable(false);
		fosalud.setEditable(false);
		cesc.setEnabled(false);
		txtWeb.setEditable(false);
		btnAgregarAtributo.setEnabled(false);
		btnBorrarAtributo.setEnabled(false);
		categoriaBienes.setEnabled(false);
		referenciaLibros.setEnabled(false);
		checkMostrarEcommerce.setEnabled(false);
		checkMostrarPrecioEcommerce.setEnabled(false);
		txtDescripcionSEO.setEnabled(false);
		txtKeywordsSEO.setEditable(false);
		txtRobotsSEO.setEditable(false);
		urlVideo.setEditable(false);
		factorAnalisis.setEditable(false);
		gastosIndirectos.setEnabled(false);
		cbMantenimiento.setEnabled(false);
		cbPista.setEnabled(false);
		btnAgregar.setEnabled(false);
		btnEliminar.setEnabled(false);
		txtEstante.setEditable(false);
		acumularPuntos.setEnabled(false);
		cbPuntosEquivalencia.setEnabled(false);
	}

	public void CleanDetail() {
		// Blanks the detail form after a delete, a new product or a code change. Combos go back to
		// their placeholder or blank entry. materiaPrima goes to index 1, "No", because its list
		// has no blank entry. gastosIndirectos and cbMantenimiento are disabled as well.
		nombreProducto.setText("");
		Campo1.setText("");
		codigoBarra.setText("");
		porcentaje1.setText("");
		porcentaje3.setText("");
		porcentaje4.setText("");
		porcentaje5.setText("");
		Campo9.setText("");	
		Campo21.setText("");
		Campo15.setText("");
		Campo16.setText("");
		Campo17.setText("");
		Campo18.setText("");
		garantia.setText("");
		nSerie.setSelectedIndex(0);
		idMarca.setSelectedIndex(0);
		Campo19.setText("");
		especificaciones.setText("");
		Campo24.setText("");		
		porcentaje1.setText("");
		porcentaje2.setText("");
		porcentaje3.setText("");
		porcentaje4.setText("");
		porcentaje5.setText("");
		PrecioVenta1.setText("");
		PrecioVenta2.setText("");
		PrecioVenta3.setText("");
		PrecioVenta4.setText("");
		PrecioVenta5.setText("");
		Descuento.setText("");		
		editarDescripcion.setSelectedIndex(0);
		menosPrecioCosto.setSelectedIndex(0);
		materiaPrima.setSelectedIndex(1);
		Campo20.setSelectedItem("");
		
		Campo25.setSelectedIndex(0);
		nombreFamiliaProductos.setSelectedIndex(0);
		// The unit combos are set to their blank string entry.
		unidadMedidaVenta.setSelectedItem("");
		unidadMedidaCompra.setSelectedItem("");
		Gravado.setSelectedIndex(0);		
		jButton6.setEnabled(false);
		jButton6.setEnabled(false);
		isr.setText("");
		fovial.setText("");
		cotrans.setText("");
		fosalud.setText("");
		cesc.setSelectedIndex(0);
		adValorem.setText("");
		txtWeb.setText("");
		categoriaBienes.setSelectedIndex(0);
		referenciaLibros.setSelectedIndex(0);
		checkMostrarPrecioEcommerce.setSelected(false);
		checkMostrarEcommerce.setSelected(false);
		txtDescripcionSEO.setText("");
		txtKeywordsSEO.setText("");
		txtRobotsSEO.setText("");
		urlVideo.setText("");
		factorAnalisis.setText("");
		gastosIndirectos.setEnabled(false);
		cbMantenimiento.setEnabled(false);
		cbMantenimiento.setSelected(false);
		txtEstante.setText("");
		acumularPuntos.setSelectedIndex(0);
		cbPuntosEquivalencia.setSelectedIndex(0);
	}

	private void jButton5_actionPerformed(ActionEvent e) {
		// Edit mode needs permission option "1059" for the current user and a product already
		// loaded through the list selection.
		if(s.ValidarOpcion("1059", idUsuario, conn, true, false)){			
			if (SelectedItem)
				SetEditableUpdate();		
			else
				Ap.GetMessage("No ha seleccionado ningun Registro !!!", 2, "Mensaje");
		}
	}

	/**
	* Deshabilita los componentes del detalle y deja activo jButton2
	* @param e ActionEvent
	*/
	private void jButton4_actionPerformed(ActionEvent e) {		
		// Delete mode only needs a loaded product. The deletion itself happens when jButton2 is
		// confirmed.
		if (SelectedItem)
			SetEditableDelete();
		else
			Ap.GetMessage("No ha seleccionado ningun Registro !!!", 2, "Mensaje");
	}
	


	
	
	
	

	


    


    private static String texto(String valor) {
        // Doubles single quotes so a value can sit inside a quoted SQL literal. For example,
        // O'Brien becomes O''Brien.
        return valor.replace("'", "''");
    }

    private static String numero(String valor) {
        // Normalises numeric text for SQL. Surrounding spaces are trimmed and BigDecimal accepts
        // only a number: "12.50" stays "12.50" and "1E+3" becomes "1000". Empty or non-numeric
        // text throws NumberFormatException, which Actualizar catches before rolling back.
        return new BigDecimal(valor.trim()).toPlainString();
    }

    private boolean Actualizar() {

        try {
            // Each child table's editor is stopped so a cell still being typed is committed to its
            // model before the helpers read it. When nothing is being edited, getCellEditor
            // returns null and the exception is ignored.
            jTableRegistros.getCellEditor().stopCellEditing();
        } catch (Exception e) {

        }

        try {
            jTableFarProductosPorcentajesExtras.getCellEditor().stopCellEditing();
        } catch (Exception e) {

        }
        try {
            jTableMinimosMaximos.getCellEditor().stopCellEditing();
        } catch (Exception e) {

        }

        try {
            jTableAtributos.getCellEditor().stopCellEditing();
        } catch (Exception e) {

        }

        boolean band = false;
        try {
            // The UPDATE, the helpers' statements and guardarCodigosBarra all run inside this
            // transaction and are committed together. Any exception in between rolls all of them
            // back.
            GeneralTools.START_TRANSACTION();
            // Prices are stored without VAT. The displayed value, stripped of thousands
            // separators, is divided by 1+Gt.IVA (or by 1 with desglosarIva) and rounded to 10
            // places, the reverse of SelectValue. ACTIVO takes the first letter of Activo or
            // Inactivo. Empty graduations, a null imagenExtension and the points placeholder are
            // concatenated as the word null, which SQL reads as NULL. The two images are the only
            // bound parameters.
            String sql = "UPDATE  far_productos SET "
                    + "NOMBRE_producto = '" + nombreProducto.getText().replaceAll("'", "''") + "', "
                    + "codigo_barra = " + (codigoBarra.getText().length() == 0 ? "null" : "'" + texto(codigoBarra.getText()) + "'") + ", "
                    + "precio_venta_1 = ROUND(" + numero(PrecioVenta1.getText().replaceAll(",", "")) + "/(1+" + (desglosarIva ? 0.00 : Gt.IVA) + "),10), "
                    + "precio_venta_2 = ROUND(" + numero(PrecioVenta2.getText().replaceAll(",", "")) + "/(1+" + (desglosarIva ? 0.00 : Gt.IVA) + "),10), "
                    + "precio_venta_3 = ROUND(" + numero(PrecioVenta3.getText().replaceAll(",", "")) + "/(1+" + (desglosarIva ? 0.00 : Gt.IVA) + "),10), "
                    + "precio_venta_4 = ROUND(" + numero(PrecioVenta4.getText().replaceAll(",", "")) + "/(1+" + (desglosarIva ? 0.00 : Gt.IVA) + "),10), "
                    + "precio_venta_5 = ROUND(" + numero(PrecioVenta5.getText().replaceAll(",", "")) + "/(1+" + (desglosarIva ? 0.00 : Gt.IVA) + "),10), "
                    + "Descuento =" + numero(Descuento.getText().replaceAll(",", "")) + ", "
                    + "porcentaje_1 =" + numero(porcentaje1.getText().replaceAll(",", "")) + ", "
                    + "porcentaje_2 =" + numero(porcentaje2.getText().replaceAll(",", "")) + ", "
                    + "porcentaje_3 =" + numero(porcentaje3.getText().replaceAll(",", "")) + ", "
                    + "porcentaje_4 =" + numero(porcentaje4.getText().replaceAll(",", "")) + ", "
                    + "porcentaje_5 =" + numero(porcentaje5.getText().replaceAll(",", "")) + ", "
                    + "presentacion =" + numero(Campo21.getText()) + ", "
                    + "garantia =" + numero(garantia.getText()) + ","
                    + "N_SERIE = '" + texto(String.valueOf(nSerie.getSelectedItem())) + "',"
                    + "especificaciones = '" + especificaciones.getText().replaceAll("'", "''") + "',"
                    + " porcentaje = " + numero(Campo24.getText()) + ", "
                    + "gravado = '" + Gravado.getSelectedItem() + "' , "
                    + "unidad_medida ='" + texto(Campo9.getText()) + "', "
                    + "editar_descripcion = '" + editarDescripcion.getSelectedItem() + "', "
                    + "PERMITIR_FACTURAR_MENOS_COSTO = '" + menosPrecioCosto.getSelectedItem() + "', "
                    + "materia_prima = '" + materiaPrima.getSelectedItem() + "', "
                    + "id_producto_familia = '" + ((beansGenericoString) nombreFamiliaProductos.getSelectedItem()).getId() + "', "
                    + "id_unidad_medida_compra = " + IdUnidadesMedidasCompra.elementAt(unidadMedidaCompra.getSelectedIndex()).toString() + ", "
                    + "id_unidad_medida_venta = " + IdUnidadesMedidasVenta.elementAt(unidadMedidaVenta.getSelectedIndex()).toString() + ", "
                    + "id_tipo_producto ='" + ((beansTiposProductos) Campo25.getSelectedItem()).getId() + "', "
                    + "IMAGEN = ? , "
                    + "IMAGEN_GRANDE = ? , "
                    + "IMAGEN_EXT = " + (imagenExtension == null ? null : "'" + imagenExtension + "'") + ", "
                    + "ISR = '" + texto(isr.getText()) + "', "
                    + "FOVIAL = '" + texto(fovial.getText()) + "', "
                    + "COTRANS = '" + texto(cotrans.getText()) + "', "
                    + "FOSALUD = '" + texto(fosalud.getText()) + "', "
                    + "APLICA_CESC = '" + cesc.getSelectedItem() + "', "
                    + "id_usuario_mod = '" + FrameMain.idUsuario + "', "
                    + "fecha_mod = CURRENT_TIMESTAMP, "
                    + "id_marca = " + ((beansMarcasProductos) idMarca.getSelectedItem()).getId() + ", "
                    + "PRECIO_ADVALOREM = ROUND(" + numero(adValorem.getText().replaceAll(",", "")) + ",10),"
                    + "ACTIVO = '" + Campo20.getSelectedItem().toString().substring(0, 1)
                    + "',ENLACE_WEB='" + texto(txtWeb.getText().trim())
                    + "',URL_VIDEO='" + texto(urlVideo.getText().trim())
                    + "',ID_CATEGORIA_BIEN ='" + ((beansProductosCategoriasBien) categoriaBienes.getSelectedItem()).getId()
                    + "', ID_REFERENCIA_LIBRO = '" + ((beansProductosReferenciaLibros) referenciaLibros.getSelectedItem()).getId()
                    + "',MOSTRAR_ECOMMERCE=" + checkMostrarEcommerce.isSelected()
                    + ",MOSTRAR_ECOMMERCE_precio=" + checkMostrarPrecioEcommerce.isSelected()
                    + ",DESCRIPCION_SEO='" + texto(txtDescripcionSEO.getText())
                    + "',KEYWORDS_SEO='" + texto(txtKeywordsSEO.getText())
                    + "',TAGS_BUSQUEDA='" + texto(tagsBusqueda.getText())
                    + "',ROBOTS_SEO='" + texto(txtRobotsSEO.getText())
                    + "',url_amigable = convertirUrlAmigable('" + nombreProducto.getText().replaceAll("'", "''") + "-" + texto(Campo1.getText()) + "')"
                    + ", FACTOR_ANALISIS='" + texto(factorAnalisis.getText())
                    + "',CALCULAR_GASTOS_IND='" + gastosIndirectos.getSelectedItem()
                    + "', VALIDAR_REFERENCIA = " + cbValidarReferencia.isSelected()
                    + ", ID_PORCENTAJE_IVA = " + ((beansGenericoString) comboIva.getSelectedItem()).getId() + " "
                    + (FrameMain.permisoModulos.isModuloZonaDigital() ? ", APLICA_MANTENIMIENTO = " + cbMantenimiento.isSelected() : "")
                    + (Gt.EsPista(conn, FrameMain.IdSucursal) ? ", VENTA_PISTA = " + cbPista.isSelected() : "")
                    //Graduaciones
                    + (Gt.tabGraduaciones(conn, FrameMain.IdSucursal) ? ", OD_ESFERA = " + (!txtOdEsfera.getText().equals("") ? numero(txtOdEsfera.getText()) : null) + "" : "")
                    + (Gt.tabGraduaciones(conn, FrameMain.IdSucursal) ? ", OD_CILINDRO = " + (!txtOdCilindro.getText().equals("") ? numero(txtOdCilindro.getText()) : null) + "" : "")
                    + (Gt.tabGraduaciones(conn, FrameMain.IdSucursal) ? ", OD_ADICION = " + (!txtOdAdicion.getText().equals("") ? numero(txtOdAdicion.getText()) : null) + "" : "")
                    + (Gt.tabGraduaciones(conn, FrameMain.IdSucursal) ? ", OI_ESFERA = " + (!txtOiEsfera.getText().equals("") ? numero(txtOiEsfera.getText()) : null) + "" : "")
                    + (Gt.tabGraduaciones(conn, FrameMain.IdSucursal) ? ", OI_CILINDRO = " + (!txtOiCilindro.getText().equals("") ? numero(txtOiCilindro.getText()) : null) + "" : "")
                    + (Gt.tabGraduaciones(conn, FrameMain.IdSucursal) ? ", OI_ADICION = " + (!txtOiAdicion.getText().equals("") ? numero(txtOiAdicion.getText()) : null) + "" : "")
                    + ", UBICACION_FISICA =  '" + texto(txtEstante.getText()) + "',  "
                    + " ID_PCP = " + ((beansGenericoString) acumularPuntos.getSelectedItem()).getId() + ", "
                    + " ID_PCP_EQUIVALENCIA = " +  (cbPuntosEquivalencia.getSelectedIndex()==0?null:((beansPuntosPCP) cbPuntosEquivalencia.getSelectedItem()).getId() ) + " "
                    + " where ID_producto = '" + texto(Campo1.getText()) + "'";
            System.out.println(sql);
            String sqlMaxMin = "";
            PreparedStatement stmt = conn.prepareStatement(sql);
            // Parameter 1 is IMAGEN, the resized copy, and parameter 2 is IMAGEN_GRANDE, the full
            // image. Both arrays come from SelectValue or jButton6.
            stmt.setBinaryStream(1, new ByteArrayInputStream(imagenNormal));
            stmt.setBinaryStream(2, new ByteArrayInputStream(imagenGrande));
            stmt.executeUpdate();

            String sql3 = "";
            // Each helper saves its tab and returns the SQL text it ran, so the same change can be
            // replayed for replication. An empty string means there is nothing to replay.
            sqlMaxMin = classTableMinimosMaximos.insertarActualizarRegistros(conn, Campo1.getText());
            String sqlRegistros = classTableRegistrosSanitarios.insertarActualizarRegistros(conn, Campo1.getText());
            String sqlPorcExtras = classTablePorcentajesExtras.insertarActualizarRegistros(conn, Campo1.getText(), idUsuario);
            String sqlAtributos = classTableAtributos.insertarActualizarRegistros(conn, Campo1.getText());
            String sqlProdUbicaciones = classTableUbicaciones.insertarActualizarRegistros(conn, Campo1.getText(), idUsuario);
            // Builds the deletes for the attributes marked by btnBorrarAtributo. The returned text
            // is only replayed to the portal.
            String sqlAtributosDelete = classTableAtributos.eliminarRegistros(conn, Campo1.getText(), listAtributosPorEliminar);

            stmt.close();
            if (!nombreProducto.getText().equals(nombreProductoAntiguo.getText()) && Campo25.getSelectedIndex() != 3) {
            }
            // Runs before COMMIT. If it fails it throws, and the catch below rolls back the
            // product update as well.
            guardarCodigosBarra();
            GeneralTools.COMMIT();

            if (sql3.length() > 0) {
                sql3 = sql3.substring(0, sql3.length() - 1);

            }

            // Replication runs only after the commit. The main catalog gets the product UPDATE
            // with both images plus every non-empty child statement. The portal gets the UPDATE
            // keyed by the product code, and the attribute inserts and deletes. In either case the
            // TrasladoCatalogos window is then opened.
            if (beanSincronizacion.getProductos().equals("Si") || beanSincronizacion.getPortalProductos().equals("Si")) {
                if (beanSincronizacion.getProductos().equals("Si")) {
                    TrasladoCatalogos.insertQuery(conn, sql, imagenNormal, imagenGrande);
                    if (sqlPorcExtras.length() > 0) {
                        TrasladoCatalogos.insertQuery(conn, sqlPorcExtras, null, null);
                    }
                    if (sqlMaxMin.length() > 0) {
                        TrasladoCatalogos.insertQuery(conn, sqlMaxMin, null, null);
                    }

                    if (sqlRegistros.length() > 0) {
                        TrasladoCatalogos.insertQuery(conn, sqlRegistros, null, null);
                    }
                    if (sqlAtributos.length() > 0) {
                        TrasladoCatalogos.insertQuery(conn, sqlAtributos, null, null);
                    }
                    if (sqlProdUbicaciones.length() > 0) {
                        TrasladoCatalogos.insertQuery(conn, sqlProdUbicaciones, null, null);
                    }

                }

                if (beanSincronizacion.getPortalProductos().equals("Si")) {
                    TrasladoCatalogos.insertQueryPortal(conn, sql, Campo1.getText(), imagenNormal, imagenGrande);
                    if (sqlAtributos.length() > 0) {
                        TrasladoCatalogos.insertQueryPortal(conn, sqlAtributos, "", null, null);
                    }
                    if (sqlAtributosDelete.length() > 0) {
                        TrasladoCatalogos.insertQueryPortal(conn, sqlAtributosDelete, "", null, null);
                    }

                }

                TrasladoCatalogos tc = new TrasladoCatalogos(conn);
                tc.setVisible(true);
                tc.toFront();

            }
            // A true result tells jButton1 not to show its generic failure message.
            return true;
        } catch (Exception e) {
            // The error is shown here, and jButton1 adds its own failure message when it sees
            // false.
            GeneralTools.ROLLBACK();
            Ap.GetMessage(e.toString(), 1, "");
            e.printStackTrace();
        }
        return false;
    }

    private boolean Eliminar() {
        // Deletes the product's rows in combos, minimums and maximums, clients and suppliers
        // before the product row itself, all in one transaction.
        boolean band = false;
        try {

            GeneralTools.START_TRANSACTION();
            Statement stmt = conn.createStatement();
            String sql = "delete from  far_productos where id_producto = '" + texto(Campo1.getText()) + "'";
            String sql2 = "delete from  far_productos_proveedores where id_producto = '" + texto(Campo1.getText()) + "'";
            String sql3 = "delete from  far_productos_clientes where id_producto = '" + texto(Campo1.getText()) + "'";
            String sql5 = "delete from  far_productos_combos where id_producto = '" + texto(Campo1.getText()) + "'";
            String sql6 = "delete from  far_productos_minimos_maximos where id_producto = '" + texto(Campo1.getText()) + "'";
            System.out.println(sql);
            stmt.executeUpdate(sql5);
            stmt.executeUpdate(sql6);
            stmt.executeUpdate(sql3);
            stmt.executeUpdate(sql2);
            stmt.executeUpdate(sql);
            stmt.close();
            GeneralTools.COMMIT();

            // Unlike Actualizar, the replication settings are read again on every deletion. For
            // the main catalog the statements are replayed in the same order, children first; the
            // portal receives only the product delete keyed by the code.
            beansSincronizacionCatalogos bean = Gt.obtenerCatalogosSincronizados(conn, FrameMain.IdSucursal);
            if (bean.getProductos().equals("Si") || bean.getPortalProductos().equals("Si")) {

                if (bean.getProductos().equals("Si")) {
                    TrasladoCatalogos.insertQuery(conn, sql5, null, null);
                    TrasladoCatalogos.insertQuery(conn, sql6, null, null);
                    TrasladoCatalogos.insertQuery(conn, sql3, null, null);
                    TrasladoCatalogos.insertQuery(conn, sql2, null, null);
                    TrasladoCatalogos.insertQuery(conn, sql, null, null);

                }

                if (bean.getPortalProductos().equals("Si")) {
                    TrasladoCatalogos.insertQueryPortal(conn, sql, Campo1.getText(), null, null);

                }

                TrasladoCatalogos tc = new TrasladoCatalogos(conn);
                tc.setVisible(true);
                tc.toFront();

            }

            // jButton2 relies on this result to decide whether to show its failure message.
            return true;
        } catch (Exception e) {
            GeneralTools.ROLLBACK();
            Ap.GetMessage(e.toString(), 1, "");
        }
        return false;
    }

/*
 * Product catalog form: button and key handlers, the unit-of-measure loaders,
 * the Excel template export, and the logic that keeps sale prices and
 * percentages in step with each other.
 */




    private void jButton1_actionPerformed(ActionEvent e) {
        // Commits any open cell edit in the child tables and in the barcode table. It then checks
        // the required fields in order, and at the first failure shows a message, focuses or opens
        // that field and returns. After the user confirms, Actualizar runs, and the list is
        // reloaded and the form locked whether it succeeded or not.
        try {
            jTableMinimosMaximos.getCellEditor().stopCellEditing();
        } catch (Exception err) {
        }
        try {
            jTableFarProductosPorcentajesExtras.getCellEditor().stopCellEditing();
        } catch (Exception err) {
        }
        try {
            jTableRegistros.getCellEditor().stopCellEditing();
        } catch (Exception err) {
        }

        try {
            jTable3.getCellEditor().stopCellEditing();
        } catch (Exception err) {
        }

        if (nombreProducto.getText().length() == 0) {
            Ap.GetMessage("El Nombre del Producto no puede ser vacio !!!", 3, "Mensaje de Sistema");
            nombreProducto.grabFocus();
            return;
        }

        // For every combo checked here, index 0 is the blank or "- Elija -" entry.
        if (Campo25.getSelectedIndex() == 0) {
            Ap.GetMessage("Debe de seleccionar el tipo de producto !!!", 3, "Mensaje de Sistema");
            Campo25.grabFocus();
            return;
        }

        if (nombreFamiliaProductos.getSelectedIndex() == 0) {
            Ap.GetMessage("Debe de seleccionar la familia de producto !!!", 3, "Mensaje de Sistema");
            nombreFamiliaProductos.grabFocus();
            return;
        }

        if (idMarca.getSelectedIndex() == 0) {
            Ap.GetMessage("Debe de seleccionar la marca.", 3, "Mensaje de Sistema");
            idMarca.showPopup();
            return;
        }

        // Percentage and discount fields must read as currency once thousands separators are
        // removed. Actualizar parses them again with numero.
        if (!GeneralTools.isCurrencyByJava(porcentaje1.getText().replaceAll(",", ""))) {
            Ap.GetMessage("El Precio de Venta #1 no es valido.", 3, "Mensaje de Sistema");
            porcentaje1.grabFocus();
            return;
        }

        if (!GeneralTools.isCurrencyByJava(porcentaje2.getText().replaceAll(",", ""))) {
            Ap.GetMessage("El Precio de Venta #2 no es valido.", 3, "Mensaje de Sistema");
            porcentaje2.grabFocus();
            return;
        }

        if (!GeneralTools.isCurrencyByJava(porcentaje3.getText().replaceAll(",", ""))) {
            Ap.GetMessage("El Precio de Venta #3 no es valido. !!!", 3, "Mensaje de Sistema");
            porcentaje3.grabFocus();
            return;
        }

        if (!GeneralTools.isCurrencyByJava(porcentaje4.getText().replaceAll(",", ""))) {
            Ap.GetMessage("El Precio de Venta #4 no es valido. !!!", 3, "Mensaje de Sistema");
            porcentaje4.grabFocus();
            return;
        }

        if (!GeneralTools.isCurrencyByJava(porcentaje5.getText().replaceAll(",", ""))) {
            Ap.GetMessage("El Precio de Venta #5 no es valido. !!!", 3, "Mensaje de Sistema");
            porcentaje5.grabFocus();
            return;
        }

        if (!GeneralTools.isCurrencyByJava(Descuento.getText().replaceAll(",", ""))) {
            Ap.GetMessage("El Descuento no es valido. !!!", 3, "Mensaje de Sistema");
            Descuento.grabFocus();
            return;
        }

        if (Gravado.getSelectedIndex() == 0) {
            Ap.GetMessage("Debe de seleccionar si el producto es gravado o no.", 3, "Mensaje de Sistema");
            Gravado.grabFocus();
            return;
        }

        if (unidadMedidaCompra.getSelectedIndex() == 0) {
            Ap.GetMessage("Debe de seleccionar una unidad de medida de compra.", 3, "Mensaje de Sistema");
            unidadMedidaCompra.grabFocus();
            return;
        }

        if (unidadMedidaVenta.getSelectedIndex() == 0) {
            Ap.GetMessage("Debe de seleccionar una unidad de medida de venta.", 3, "Mensaje de Sistema");
            unidadMedidaVenta.grabFocus();
            return;
        }

        if (editarDescripcion.getSelectedIndex() == 0) {
            Ap.GetMessage("Debe de seleccionar si el producto podra modificarse su descripcion o nombre.", 3, "Mensaje de Sistema");
            editarDescripcion.grabFocus();
            return;
        }

        // "<= 0" also rejects -1, the index a combo reports when nothing is selected.
        if (menosPrecioCosto.getSelectedIndex() <= 0) {
            Ap.GetMessage("Debe de seleccionar si el producto podra facturarse a menos del precio de costo.", 3, "Mensaje de Sistema");
            menosPrecioCosto.grabFocus();
            return;
        }

        // garantia is written unquoted through numero, so it must be numeric.
        if (!Gt.IsNumber(garantia.getText())) {
            Ap.GetMessage("La garantia no es valida.", 3, "Mensaje de Sistema");
            garantia.grabFocus();
            return;
        }

        // The points choice is required only when the points module is on. Otherwise the
        // placeholder is saved as is.
        if (FrameMain.permisoModulos.isModuloPuntosWings()) {
            if (acumularPuntos.getSelectedIndex() == 0) {
                Ap.GetMessage("Debe de seleccionar si el producto acumulara o no puntos para el programa de cliente promotor.", 3, "Mensaje de Sistema");
                acumularPuntos.showPopup();
                return;
            }
        }

        if (categoriaBienes.getSelectedIndex() == 0) {
            Ap.GetMessage("Debe de seleccionar la Categoria de Bien !!!", 3, "Mensaje de Sistema");
            categoriaBienes.grabFocus();
            return;
        }

        if (referenciaLibros.getSelectedIndex() == 0) {
            Ap.GetMessage("Debe de seleccionar la Referencia de Libro !!!", 3, "Mensaje de Sistema");
            referenciaLibros.grabFocus();
            return;
        }

        // GetMessage with type 4 is used as a yes/no question, and its result decides whether to
        // save.
        if (Ap.GetMessage("Esta Seguro que desea Actualizar este Registro ?", 4, "Mensaje de Sistema")) {
            if (!Actualizar()) {
                Ap.GetMessage("Se produjo un Error en la Actualizacion !!!", 1, "Mensaje de Sistema");
            }
            LoadTable();
            SetNotEditable();
        }

    }

    private void jButton2_actionPerformed(ActionEvent e) {
        // After the deletion, the list is reloaded and the now-stale detail is blanked and locked.
        if (Ap.GetMessage("Esta Seguro que desea Eliminar este Registro ?", 4, "Mensaje de Sistema")) {
            if (!Eliminar()) {
                Ap.GetMessage("Se produjo un Error en la Eliminacion !!!", 1, "Mensaje de Sistema");
            }
            LoadTable();
            CleanDetail();
            SetNotEditable();
        }
    }

    private void jButton3_actionPerformed(ActionEvent e) {
        // The two local text fields are handed to IngresarProducto, and nothing here reads them
        // afterwards. The cleanup below runs once setVisible returns.
        JTextField idProducto = new JTextField();
        JTextField nombreProducto = new JTextField();
        IngresarProducto Frame = new IngresarProducto(this, "", true, conn, idProducto, nombreProducto, desglosarIva, decimales);
        Frame.setVisible(true);
        CleanDetail();

        Campo1.setText("");
        SetNotEditable();
        LoadTable();
    }

    private void Campo8_actionPerformed(ActionEvent e) {
    }

    private void jButton6_actionPerformed(ActionEvent e) {

        try {
            // Only png, gif, jpg and webp files can be chosen. A cancelled dialog leaves
            // getSelectedFile null and nothing changes.
            JFileChooser jfc = new JFileChooser();
            jfc.setAcceptAllFileFilterUsed(false);
            FileFilter filter = new FileNameExtensionFilter("Imagenes (*.png, *.gif, *.jpg, *.webp)", "png", "gif", "jpg", "webp");
            jfc.addChoosableFileFilter(filter);

            jfc.showOpenDialog(this);

            File f = jfc.getSelectedFile();

            if (f == null) {
                return;
            }

            // Establece la imagen en el componente de la imagen
            ImageIcon ImagenFigura = new ImageIcon(f.getAbsolutePath());

            // The full file is kept unchanged for IMAGEN_GRANDE. IMAGEN gets a copy resized to the
            // preview label's current size in the file's own format. Nothing reaches the database
            // until Actualizar.
            imagenGrande = Gt.InputStream_To_Byte(new FileInputStream(f));

            imagenNormal = FicherosTools.createResizedCopy(ImagenFigura.getImage(), imagenFoto.getWidth(), imagenFoto.getHeight(), false, FicherosTools.getFileExtension(f));

            imagenExtension = FicherosTools.getFileExtension(f);

            // The preview is scaled to the label size with hint 0, the default scaling.
            imagenFoto.setIcon(new ImageIcon(ImagenFigura.getImage().getScaledInstance(imagenFoto.getWidth(), imagenFoto.getHeight(), 0)));
        } catch (Exception e1) {
            System.out.println(e1);
        }

    }

    private void jButton11_actionPerformed(ActionEvent e) {
        // The search dialog writes its criteria into the hidden filter fields passed here.
        // LoadTable then applies them.
        CatalogoProductosBusqueda b = new CatalogoProductosBusqueda(this, "Busqueda", true, conn, idProductoBusqueda, NombreBusqueda, IdFam, estado, upcBusqueda);
        b.setVisible(true);
        LoadTable();
    }

    private void jButton12_actionPerformed(ActionEvent e) {
        // Resets the name, family, quick search and state filters, with state back to "A".
        // Clearing txtBuscar also triggers the deferred listener, which calls LoadTable again
        // after its delay.
        NombreBusqueda.setText("");
        IdFam.setText("");
        txtBuscar.setText("");
        estado.setText("A");
        LoadTable();
    }

    private void LoadUnidadesMedidasCompra() {
        Statement stmt;
        ResultSet rs;
        try {
            // Fills the purchase-unit combo with active units sorted by name, with a blank entry
            // first. Each id is stored at the same index in IdUnidadesMedidasCompra. The vector is
            // appended to without being cleared, and the constructor is its only caller here.
            stmt = conn.createStatement();
            String sql = "Select * from pro_unidades_medidas where estado = 'A' ORDER BY nombre_unidad_medida";

            System.out.println(sql);

            unidadMedidaCompra.removeAllItems();
            IdUnidadesMedidasCompra.add("");

            unidadMedidaCompra.addItem("");
            rs = stmt.executeQuery(sql);

            while (rs.next()) {
                IdUnidadesMedidasCompra.add(rs.getString("id_unidad_medida"));
                unidadMedidaCompra.addItem(rs.getString("nombre_unidad_medida"));
            }

            rs.close();
            stmt.close();

        } catch (Exception e) {
            System.out.println(e);
        }
    }

    private void LoadUnidadesMedidasVenta(String idUnidadMedidaCompra, String NombreUnidadMedidaCompra) {
        PreparedStatement stmt;
        ResultSet rs;
        try {
            // Rebuilds the sale-unit list for one purchase unit. Index 0 is blank, index 1 is the
            // purchase unit itself with quantity 1, and active equivalences follow by name. A
            // purchase unit "Caja" with an equivalence "Unidad" of quantity 12 gives entries ["",
            // "Caja", "Unidad"] and quantities ["", "1", "12"].
            String sql = "Select * from pro_unidades_medidas_equivalencias where estado = 'A' and id_unidad_medida=? ORDER BY nombre_equivalencia";
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, idUnidadMedidaCompra);

            System.out.println(sql);

            unidadMedidaVenta.removeAllItems();
            IdUnidadesMedidasVenta.removeAllElements();
            CantidadUnidadesMedidasVenta.removeAllElements();
            IdUnidadesMedidasVenta.add("");
            IdUnidadesMedidasVenta.add(idUnidadMedidaCompra);
            CantidadUnidadesMedidasVenta.add("");
            CantidadUnidadesMedidasVenta.add("1");
            unidadMedidaVenta.addItem("");
            unidadMedidaVenta.addItem(NombreUnidadMedidaCompra);
            rs = stmt.executeQuery();

            while (rs.next()) {
                IdUnidadesMedidasVenta.add(rs.getString("id_equivalencia"));
                CantidadUnidadesMedidasVenta.add(rs.getString("cantidad"));
                unidadMedidaVenta.addItem(rs.getString("nombre_equivalencia"));
            }

            rs.close();
            stmt.close();

        } catch (Exception e) {
            System.out.println(e);
        }
    }

    /**
     * Wired to the two cost fields, not to a price field. Any change to the cost recomputes prices
     * from percentages.
     */
    private void PrecioVenta1_keyReleased(KeyEvent e) {
        actualizarPreciosPorPorcentaje();
    }

    /**
     * Every price field uses the same handler, so editing one price recomputes all five
     * percentages.
     */
    private void PrecioVentaIva1_keyReleased(KeyEvent e) {
        actualizarPorcentajePorPrecio();
    }

    private void PrecioVentaIva2_keyReleased(KeyEvent e) {
        actualizarPorcentajePorPrecio();
    }

    private void PrecioVentaIva3_keyReleased(KeyEvent e) {
        actualizarPorcentajePorPrecio();
    }

    private void jButton13_actionPerformed(ActionEvent e) {
        try {
            // Errors from writing the file arrive as a RuntimeException and are shown as an error
            // message.
            PlantillaExcel();
            Ap.GetMessage("Plantilla creada con éxito", 2, "Mensaje de Sistema");
        } catch (RuntimeException ex) {
            Ap.GetMessage(ex.getMessage(), 1, "Mensaje de Sistema");
        }
    }

    private void jTable1_mouseClicked(MouseEvent e) {
        // On a double click, the single click has already loaded the row through the selection
        // listener. The combo administrator opens only when that product's type id is "4", and the
        // product is reloaded afterwards.
        if (e.getClickCount() == 2) {
            if (((beansTiposProductos) Campo25.getSelectedItem()).getId().equalsIgnoreCase("4")) {
                new CombosAdministrador(this, this.conn, Campo1.getText(), nombreProducto.getText()).setVisible(true);
                this.SelectValue(Campo1.getText());
            }
        }
    }

    private void Gravado_keyReleased(KeyEvent e) {
    }

    private void PrecioVentaIva4_keyReleased(KeyEvent e) {
        actualizarPorcentajePorPrecio();
    }

    private void PrecioVentaIva5_keyReleased(KeyEvent e) {
        actualizarPorcentajePorPrecio();
    }

    private void imagenFoto_mouseClicked(MouseEvent e) {
        // Opens the zoom view for the code currently in Campo1.
        CatalogoProductosImagenZoom ct = new CatalogoProductosImagenZoom(new Frame(), "", false, conn, Campo1.getText());
        ct.setVisible(true);
    }

    private void PlantillaExcel() {
        // Builds an old-format Excel workbook with columns ID_PRODUCTO, NOMBRE_PRODUCTO, COSTO and
        // EXISTENCIA. It has one row per active product, ordered by code, with cost and stock set
        // to 0.
        HSSFSheet hoja;
        HSSFWorkbook libro = new HSSFWorkbook();
        hoja = libro.createSheet();

        HSSFRow fila = hoja.createRow(0);
        HSSFCell celda0 = fila.createCell(0);
        HSSFCell celda1 = fila.createCell(1);
        HSSFCell celda2 = fila.createCell(2);
        HSSFCell celda3 = fila.createCell(3);

        String texto0 = "ID_PRODUCTO";
        String texto1 = "NOMBRE_PRODUCTO";
        String texto2 = "COSTO";
        String texto3 = "EXISTENCIA";

        celda0.setCellValue(new HSSFRichTextString(texto0));
        celda1.setCellValue(new HSSFRichTextString(texto1));
        celda2.setCellValue(new HSSFRichTextString(texto2));
        celda3.setCellValue(new HSSFRichTextString(texto3));

        int i = 1;
        Statement stmt;
        ResultSet rs;
        try {
            stmt = conn.createStatement();
            String sql = "Select id_producto,nombre_producto from far_productos where activo = 'A' ORDER BY id_producto";

            System.out.println(sql);
            rs = stmt.executeQuery(sql);

            while (rs.next()) {
                fila = hoja.createRow(i);

                celda0 = fila.createCell(0);
                celda1 = fila.createCell(1);
                celda2 = fila.createCell(2);
                celda3 = fila.createCell(3);

                texto0 = rs.getString("id_producto");
                texto1 = rs.getString("nombre_producto");
                texto2 = "0";
                texto3 = "0";

                celda0.setCellValue(new HSSFRichTextString(texto0));
                celda1.setCellValue(new HSSFRichTextString(texto1));
                celda2.setCellValue(Double.parseDouble(texto2.toString()));
                celda3.setCellValue(Double.parseDouble(texto3.toString()));

                i++;
            }

            rs.close();
            stmt.close();

        } catch (Exception e) {
            System.out.println(e);
        }

        try {
            // Always writes to the same fixed file, replacing any earlier template. A write
            // failure is wrapped so that jButton13 can report it.
            FileOutputStream elFichero = new FileOutputStream("C:\\sistemasws\\PantillaProductos.xls");
            libro.write(elFichero);
            elFichero.close();
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    private void unidadMedidaCompra_itemStateChanged(ItemEvent e) {
        // Item events fire for both the deselected and the selected entry. Only a real unit (index
        // above 0) rebuilds the sale units.
        if (unidadMedidaCompra.getSelectedIndex() > 0) {
            LoadUnidadesMedidasVenta(IdUnidadesMedidasCompra.elementAt(unidadMedidaCompra.getSelectedIndex()).toString(), unidadMedidaCompra.getSelectedItem().toString());
        }

    }

    private void unidadMedidaVenta_itemStateChanged(ItemEvent e) {
        // The sale unit's quantity becomes the presentation in Campo21, for example 12 for an
        // equivalence of twelve. The blank entry clears it.
        if (unidadMedidaVenta.getSelectedIndex() > 0) {
            Campo21.setText(CantidadUnidadesMedidasVenta.elementAt(unidadMedidaVenta.getSelectedIndex()).toString());
        } else {
            Campo21.setText("");
        }
    }

    private void actualizarPreciosPorPorcentaje() {
        // Recomputes the five prices from the percentages. The cost is the pre-VAT average with
        // desglosarIva and the VAT-inclusive one otherwise, and it is used only when ultimoCosto
        // reads as a positive amount. With no cost, calcularPrecioPorPorcentaje returns 0, so
        // every price becomes 0.
        double costo = 0;
        if (GeneralTools.isCurrencyByJava(ultimoCosto.getText()) && Double.parseDouble(ultimoCosto.getText().replaceAll(",", "")) > 0) {
            costo = (desglosarIva ? GeneralTools.stringToDouble(ultimoCostoSinIva) : GeneralTools.stringToDouble(ultimoCosto));
        }

        PrecioVenta1.setText(GeneralTools.FormatValue("#." + decimales, calcularPrecioPorPorcentaje(costo, porcentaje1)));
        PrecioVenta2.setText(GeneralTools.FormatValue("#." + decimales, calcularPrecioPorPorcentaje(costo, porcentaje2)));
        PrecioVenta3.setText(GeneralTools.FormatValue("#." + decimales, calcularPrecioPorPorcentaje(costo, porcentaje3)));
        PrecioVenta4.setText(GeneralTools.FormatValue("#." + decimales, calcularPrecioPorPorcentaje(costo, porcentaje4)));
        PrecioVenta5.setText(GeneralTools.FormatValue("#." + decimales, calcularPrecioPorPorcentaje(costo, porcentaje5)));

    }

    private void actualizarPorcentajePorPrecio() {
        // Recomputes the five percentages from the prices, using the same cost choice. A zero cost
        // is accepted here, and calcularPorcentajePorPrecio then replaces it with a tiny value.
        double costo = 0;
        if (GeneralTools.isCurrencyByJava(ultimoCosto.getText()) && Double.parseDouble(ultimoCosto.getText().replaceAll(",", "")) >= 0) {
            costo = (desglosarIva ? GeneralTools.stringToDouble(ultimoCostoSinIva) : GeneralTools.stringToDouble(ultimoCosto));
        }
        porcentaje1.setText(GeneralTools.FormatValue("#.##", calcularPorcentajePorPrecio(costo, PrecioVenta1)));
        porcentaje2.setText(GeneralTools.FormatValue("#.##", calcularPorcentajePorPrecio(costo, PrecioVenta2)));
        porcentaje3.setText(GeneralTools.FormatValue("#.##", calcularPorcentajePorPrecio(costo, PrecioVenta3)));
        porcentaje4.setText(GeneralTools.FormatValue("#.##", calcularPorcentajePorPrecio(costo, PrecioVenta4)));
        porcentaje5.setText(GeneralTools.FormatValue("#.##", calcularPorcentajePorPrecio(costo, PrecioVenta5)));

    }

    /**
     * Editing any percentage recomputes all five prices, not only the matching one.
     */
    private void porcentaje1_keyReleased(KeyEvent e) {
        actualizarPreciosPorPorcentaje();
    }

    private void porcentaje2_keyReleased(KeyEvent e) {
        actualizarPreciosPorPorcentaje();
    }

    private void porcentaje3_keyReleased(KeyEvent e) {
        actualizarPreciosPorPorcentaje();
    }

    private void porcentaje4_keyReleased(KeyEvent e) {
        actualizarPreciosPorPorcentaje();
    }

    private void porcentaje5_keyReleased(KeyEvent e) {
        actualizarPreciosPorPorcentaje();
    }






    //Abre la ventana de importacion de productos
    private void jButton14_actionPerformed(ActionEvent e) {
        // Opens the product import window for this connection and user.
        CatalogoProductosImportar cpi = new CatalogoProductosImportar(this, this.conn, this.idUsuario);
        cpi.setVisible(true);
    }

    private void garantia_keyReleased(KeyEvent e) {

    }

    private void PrecioVentaIva5_actionPerformed(ActionEvent e) {

    }

    //Boton para cambiar el codigo del producto.
    private void btnCambiarCodigoProducto_actionPerformed(ActionEvent e) {
        // Needs a loaded product code. Afterwards the list is reloaded and the detail form
        // blanked.
        if (this.Campo1.getText().length() == 0) {
            Ap.GetMessage("Debe de seleccionar un producto.", 1, "");
            return;
        }

        CatalogoProductosCambioCodigo camcodigo = new CatalogoProductosCambioCodigo(this, "", true, this.conn, this.Campo1.getText(), this.idUsuario);
        camcodigo.setVisible(true);
        this.LoadTable();
        
        this.CleanDetail();

    }

    public JComboBox getComboFamilias() {

        // Gives other windows direct access to the family combo.
        return nombreFamiliaProductos;
    }

    public Double calcularPrecioPorPorcentaje(double costo, JTextField porcentaje) {
        // With FORMULA_CATALOGO_PRODUCTOS "1", the percentage is a margin on the price: cost 80 at
        // 20 gives 80/(1-0.20) = 100. Otherwise it is a markup on the cost: 80 × 1.20 = 96. A
        // non-positive cost or unreadable percentage gives 0.
        double precioVenta = 0;
        if (costo > 0 && GeneralTools.isCurrencyByJava(porcentaje.getText())) {
            if ("1".equals(GeneralTools.getFORMULA_CATALOGO_PRODUCTOS())) {
                precioVenta = costo / (1 - (GeneralTools.stringToDouble(porcentaje) / 100));
            } else {
                precioVenta = costo * (1 + (GeneralTools.stringToDouble(porcentaje) / 100));
            }

        } else {
            precioVenta = 0.00d;
        }

        return precioVenta;
    }
    
    public Double calcularPorcentajePorPrecio(double costo, JTextField precioVenta){
        // This is the inverse of calcularPrecioPorPorcentaje. With formula "1", cost 80 and price
        // 100 give a margin of 100 - 80 = 20. Otherwise they give a markup of (100/80 - 1) × 100 =
        // 25. A zero cost becomes 0.00001 to avoid dividing by zero, so a price of 100 then gives
        // a markup of 999,999,900. An empty or zero price gives 0.
        double porcentaje = 0;
        if(costo == 0)
            costo = 0.00001d;
        
        if(GeneralTools.isCurrencyByJava(precioVenta.getText()) && GeneralTools.stringToDouble(precioVenta) != 0){
            if("1".equals(GeneralTools.getFORMULA_CATALOGO_PRODUCTOS())){
                    porcentaje = 100 - ( (costo/GeneralTools.stringToDouble(precioVenta)) * 100 );
            }else{
                porcentaje = ((GeneralTools.stringToDouble(precioVenta) / costo)-1)*100;
            }
        }
        return porcentaje;
    }
    private void btnAgregarAtributo_actionPerformed(ActionEvent e) {
        // The dialog receives the attribute helper so it can add rows to the attribute table of
        // the current product.
        new CatalogoProductos_TableAtributosAgregar(this.conn, this.Campo1.getText(), this.classTableAtributos).setVisible(true);

    }

    private void btnBorrarAtributo_actionPerformed(ActionEvent e) {
        // Only the first selected row is marked, even when several are selected. The row is queued
        // in listAtributosPorEliminar and Actualizar deletes it.
        if (jTableAtributos.getSelectedRows().length == 0) {
            this.Ap.GetMessage("Debe de seleccionar un registros a eliminar.", 1, "");
            return;
        }
        if (this.Ap.GetMessage("Esta seguro de eliminar el registro?", 4, "")) {
            classTableAtributos.agregarRegistrosPorEliminar(listAtributosPorEliminar, jTableAtributos.getSelectedRow());
        }
    }

    private void jButton7_actionPerformed(ActionEvent e) {
        // Opens the extra-images window with the current small image and the replication settings.
        // setDefaultImage is called after showing it.
        CatalogoProductosImagenes ct = new CatalogoProductosImagenes(new Frame(), "", false, this.conn, this.Campo1.getText(), imagenNormal, this.beanSincronizacion);
        ct.setVisible(true);
        ct.setDefaultImage();
    }

    private void Campo25_actionPerformed(ActionEvent e) {

    }

    private void txtBuscar_keyReleased(KeyEvent e) {

        // Enter opens the search dialog. Then every comma-separated part becomes a
        // case-insensitive regex over columns 0 to 6, and a row stays visible when any part
        // matches any column: "ibu,para" keeps rows containing either text. Hidden columns count
        // too, so family, group, category, type and barcode are searched.
        if (e != null && e.getKeyCode() == KeyEvent.VK_ENTER) {
            CatalogoProductosBusqueda cbusq = new CatalogoProductosBusqueda(this, "Busqueda", true, this.conn, this.idProductoBusqueda, this.NombreBusqueda, this.IdFam, this.estado, this.upcBusqueda);
            cbusq.setVisible(true);
        }

        TableRowSorter modeloOrdenado = new TableRowSorter(this.jTable1.getModel());
        this.jTable1.setRowSorter(modeloOrdenado);

        if (!this.txtBuscar.getText().trim().equals("")) {
            String filtro;
            LinkedList listaOr = new LinkedList();
            for (String splitBusqueda : this.txtBuscar.getText().split(",")) {
                filtro = splitBusqueda;
                String regex = "(?i)[\\w]*" + filtro + "[\\w]*";
                RowFilter orFilter = RowFilter.regexFilter(regex, new int[]{0, 1, 2, 3, 4, 5, 6});
                listaOr.add(orFilter);
            }
            RowFilter filtroMaestro = RowFilter.orFilter(listaOr);
            modeloOrdenado.setSortsOnUpdates(true);
            modeloOrdenado.setRowFilter(filtroMaestro);
            this.jTable1.repaint();
        } else {
            // An empty box removes the filter and shows every row.
            modeloOrdenado.setRowFilter(null);
        }

    }

    private void jTextField1_actionPerformed(ActionEvent e) {
    }

    private void btnEditarPreciosCsv_actionPerformed(ActionEvent e) {
        // Opens the window that updates product prices from a CSV file.
        productoPreciosCargaCSV cpcsv = new productoPreciosCargaCSV(this, this.conn, this.idUsuario);
        cpcsv.setVisible(true);
    }

    private void btnCargarCsvGraduaciones_actionPerformed(ActionEvent e) {
        // Opens the window that loads graduations from a CSV file.
        productosGraduacionesCargaCSV cpcsv1 = new productosGraduacionesCargaCSV(this, this.conn, this.idUsuario);
        cpcsv1.setVisible(true);
    }

    private void idGrupo_actionPerformed(ActionEvent e) {
        // Rebuilds the family list for the chosen group. Action events fired while a list is
        // emptied or reset to "- Elija -" have index -1 or 0 and are skipped by the guard.
        if (idGrupo.getSelectedIndex() > 0) {
            nombreFamiliaProductos.removeAllItems();
            Gt.loadFamiliasProductosByGrupo(conn, nombreFamiliaProductos, ((beansGenericoString)idGrupo.getSelectedItem()).getId(), "- Elija -");
        }
    }

    private void idCategoria_actionPerformed(ActionEvent e) {
        // Rebuilds the group list for the chosen category. idGrupo's own handler then skips the
        // events fired while its list is refilled.
        if (idCategoria.getSelectedIndex() > 0) {
            idGrupo.removeAllItems();
            Gt.loadGruposByCategoria(conn, idGrupo, ((beansCategoriasProductos)idCategoria.getSelectedItem()).getId(), "- Elija -");
        }
    }

    public void loadCodigosBarra(String code) {
        // Replaces the in-memory barcode list with the rows stored for the code, then reinstalls
        // the model so the table shows them.
        final String sql = "select ID_CODIGO_BARRA, CODIGO_BARRA from far_codigos_barra where ID_PRODUCTO = ?";
        beanFarCodigosBarra bean;
        columnsFarCodigosBarra.clear();

        try (PreparedStatement st = conn.prepareStatement(sql)) {
            st.setString(1, code);
            try (ResultSet rs = st.executeQuery()) {
                while (rs.next()) {
                    bean = new beanFarCodigosBarra();
                    bean.setIdCodigoBarra(rs.getInt("ID_CODIGO_BARRA"));
                    bean.setCodigoBarra(rs.getString("CODIGO_BARRA"));
                    columnsFarCodigosBarra.add(bean);
                }

                reloadCodigoBarras();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public void reloadCodigoBarras() {
        // Reinstalls the shared barcode model and restyles its header with a centred bold
        // renderer.
        jTable3.setModel(dataModelFarCodigosBarra);
        jTable3.getColumn(jTable3.getColumnName(0)).setPreferredWidth(150);
        jTable3.setRowHeight(20);
        jTable3.setFont(new java.awt.Font("Tahoma", 0, 13));
        DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
        renderer.setHorizontalAlignment(JLabel.CENTER);
        renderer.setBackground(new Color(224, 223, 227));
        renderer.setFont(new Font("Verdana", Font.BOLD, 10));
        renderer.setBorder(jTable3.getBorder());
        JTableHeader tj = jTable3.getTableHeader();
        tj.setDefaultRenderer(renderer);
    }

    private void btnAgregar_actionPerformed(ActionEvent e) {
        // Adds an empty row for the user to type into. guardarCodigosBarra skips rows that are
        // still empty.
        columnsFarCodigosBarra.add(new beanFarCodigosBarra(""));
        reloadCodigoBarras();
    }

    public void guardarCodigosBarra() {
        // Deletes every stored barcode of the product and inserts each non-empty entry of the
        // list. It runs inside Actualizar's transaction, and any failure is rethrown so the whole
        // save rolls back.
        beanFarCodigosBarra bean = new beanFarCodigosBarra();
        final String sql = "INSERT INTO far_codigos_barra(CODIGO_BARRA,ID_PRODUCTO)values(?,?)";

        try (PreparedStatement st = conn.prepareStatement(sql)) {
            bean.deleteAllChilds(conn, Campo1.getText());
            for (beanFarCodigosBarra x : columnsFarCodigosBarra) {
                if (x.getCodigoBarra().length() > 0) {
                    st.setString(1, x.getCodigoBarra());
                    st.setString(2, Campo1.getText());
                    st.execute();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Ap.GetMessage(e.getLocalizedMessage(), 2, "");
            throw new RuntimeException(e);
        }
    }

    private void btnEliminar_actionPerformed(ActionEvent e) {
        // Removes the row from the list only. The stored barcode disappears when
        // guardarCodigosBarra rewrites the list.
        if (jTable3.getSelectedRow() < 0) {
            return;
        }
        columnsFarCodigosBarra.remove(jTable3.getSelectedRow());
        reloadCodigoBarras();
    }

    private void jButton8_actionPerformed(ActionEvent e) {
        // Opens label printing for the selected barcode row, passing the bean's string form and
        // the branch.
        if (jTable3.getSelectedRow() < 0) {
            return;
        }
        CatalogoProductosImprimirEtiquetas1 ct = new CatalogoProductosImprimirEtiquetas1(this.conn, columnsFarCodigosBarra.get(jTable3.getSelectedRow()).toString(), FrameMain.IdSucursal);
        ct.setVisible(true);
    }


    public class importarProductos extends Thread {

        /**
         * Spreadsheet in the old binary Excel format read by the import.
         */
        private File f;

        public importarProductos(File f) {
            this.f = f;
        }

        public void run() {

            // Runs the whole import on this thread.
            iniciarCarga();
        }

        public void iniciarCarga() {
            // Reads product rows from the first sheet, starting at row 1 below the header. For
            // each row it creates the family or presentation if needed and inserts the product
            // plus zeroed minimum and maximum rows for every branch. Everything runs in one
            // transaction that is committed at the end.
            String sql = "";
            String idFamilia = "";
            String nombreFamilia = "";
            String barra = "";
            String precio2 = "";
            String idProducto = "";
            String nombreProducto = "";
            String precio = "";
            String precio3 = "";
            String precio4 = "";
            String precio5 = "";
            String costo = "";
            String idPresentacion = "";
            double presentacion = 0;
            int cont = 1;
            int i = 1;//Solo para saber que linea da el error.
            // Progress dialog for the import. It is disposed once the import ends.
            CatalogoProductosBarraProgreso barraProgreso = new CatalogoProductosBarraProgreso(new Frame(), "", true);
            barraProgreso.setVisible(true);


            try {


                POIFSFileSystem poiStream = new POIFSFileSystem(new FileInputStream(f.getAbsolutePath()));


                HSSFWorkbook wb = new HSSFWorkbook(poiStream);


                HSSFSheet sheet = wb.getSheetAt(0);


                HSSFRow row = null;



                // Row 0 holds the headers, so data starts at row 1.
                row = sheet.getRow(1);//obtiene la linea


                try {
                    // Counts data rows until column 0 is missing or empty. With rows 1 to 3
                    // filled, cont ends at 4, and row 4 being absent makes row.getCell throw,
                    // which the empty catch ends silently. The loop below then handles rows 1 to
                    // 3.
                    while (row.getCell(0) != null) {
                        //los id de producto solo numeros, se los toma como string, para comprobar que no lleguen vacios
                        if ((row.getCell(0)).getCellType() == Cell.CELL_TYPE_NUMERIC) {
                            // Numeric codes go through long to drop the decimal part: 1234.0
                            // becomes "1234".
                            idProducto = (Long.toString((new Double(row.getCell(0).getNumericCellValue())).longValue()));
                        } else {
                            idProducto = row.getCell(0).getRichStringCellValue().toString();//se obtiene como un RichString y se lo pasa a String
                        }
                        if (idProducto.equals("")) {
                            break;
                        }


                        cont++;
                        row = sheet.getRow(cont);


                    }
                } catch (Exception e) {
                }

                // The bar's maximum is cont while the loop advances it cont - 1 times, so it stops
                // one step short of full.
                barraProgreso.jProgressBar1.setMaximum(cont);//Obtiene el numero de filas
                Gt.centerFrame(barraProgreso);//centra el frame en la pantalla

                // All inserts share this transaction, so a single non-duplicate error undoes the
                // whole file.
                GeneralTools.START_TRANSACTION();
                System.out.println(cont);
                for (i = 1; i < cont; i++) {

                    row = sheet.getRow(i);//obtiene la fila
                    //los id de productos se obtienen en tipo string, para validar que no vengan vacios, solo numeros
                    if ((row.getCell(0)).getCellType() == Cell.CELL_TYPE_NUMERIC) {
                        idProducto = (Long.toString((new Double(row.getCell(0).getNumericCellValue())).longValue()));
                    } else {
                        idProducto = row.getCell(0).getRichStringCellValue().toString();//se obtiene como un RichString y se lo pasa a String
                    }

                    // Column 1 is the barcode and is optional. A missing cell inserts an empty
                    // barcode.
                    if (row.getCell(1) != null) {
                        if ((row.getCell(1)).getCellType() == Cell.CELL_TYPE_NUMERIC) {
                            barra = (Long.toString((new Double(row.getCell(1).getNumericCellValue())).longValue()));
                        } else {
                            barra = row.getCell(1).getRichStringCellValue().toString();//se obtiene como un RichString y se lo pasa a String
                        }
                    } else {
                        barra = "";
                    }


                    // Column 2 is the name. A missing cell skips the insert for this row further
                    // down.
                    if (row.getCell(2) != null) {
                        if ((row.getCell(2)).getCellType() == Cell.CELL_TYPE_NUMERIC) {
                            nombreProducto = (Integer.toString((new Double(row.getCell(2).getNumericCellValue())).intValue()));
                        } else {
                            nombreProducto = row.getCell(2).getRichStringCellValue().toString();//se obtiene como un RichString y se lo pasa a String
                        }
                    } else {
                        nombreProducto = "";
                    }


                    //familia de productos: Se obtiene todo como String, solo hay que validar que no salga vacio por alguna razon
                    if ((row.getCell(3)).getCellType() == Cell.CELL_TYPE_NUMERIC) {
                        nombreFamilia = Integer.toString((new Double(row.getCell(3).getNumericCellValue()).intValue()));
                    } else {
                        nombreFamilia = row.getCell(3).getRichStringCellValue().toString();//se obtiene como un RichString y se lo pasa a String
                    }

                    // Finds the family id by name and creates the family when the lookup returns
                    // empty.
                    idFamilia = GeneralTools.loadFamilia(conn, nombreFamilia);
                    if (idFamilia.equals("")) {
                        idFamilia = GeneralTools.insertFamilia(conn, nombreFamilia);
                    }


                    //costo
                    if (row.getCell(4) != null) {
                        // Column 4 is the cost, or "0.00" when missing.
                        if ((row.getCell(4)).getCellType() == Cell.CELL_TYPE_NUMERIC) {
                            costo = (new Double(row.getCell(4).getNumericCellValue())).toString();
                        } else {
                            costo = row.getCell(4).getRichStringCellValue().toString();//se obtiene como un RichString y se lo pasa a String
                        }
                    } else {
                        costo = "0.00";
                    }


                    //presentacion
                    if ((row.getCell(5)).getCellType() == Cell.CELL_TYPE_NUMERIC) {
                        presentacion = row.getCell(5).getNumericCellValue();
                    } else {
                        presentacion = 0d;
                    }



                    // A presentation of 1 maps directly to id "1". Any other quantity is looked up
                    // by its integer value and created when missing; 12.5 is looked up as 12.
                    if (presentacion != 1) {
                        idPresentacion = GeneralTools.loadPresentacion(conn, (int) presentacion);
                        if (idPresentacion.equals("")) {
                            idPresentacion = GeneralTools.insertPresentacion(conn, (int) presentacion);
                        }
                    } else {
                        idPresentacion = "1";
                    }




                    //precio de venta
                    if (row.getCell(6) != null) {
                        // Columns 6 to 10 hold five prices, each "0.00" when its cell is missing.
                        if ((row.getCell(6)).getCellType() == Cell.CELL_TYPE_NUMERIC) {
                            precio = (new Double(row.getCell(6).getNumericCellValue())).toString();
                        } else {
                            precio = row.getCell(6).getRichStringCellValue().toString();//se obtiene como un RichString y se lo pasa a String
                        }
                    } else {
                        precio = "0.00";
                    }



                    //precio de venta 2
                    if (row.getCell(7) != null) {
                        if ((row.getCell(7)).getCellType() == Cell.CELL_TYPE_NUMERIC) {
                            precio2 = (new Double(row.getCell(7).getNumericCellValue())).toString();
                        } else {
                            precio2 = row.getCell(7).getRichStringCellValue().toString();//se obtiene como un RichString y se lo pasa a String
                        }
                    } else {
                        precio2 = "0.00";
                    }



                    //precio de venta 3
                    if (row.getCell(8) != null) {
                        if ((row.getCell(8)).getCellType() == Cell.CELL_TYPE_NUMERIC) {
                            precio3 = (new Double(row.getCell(8).getNumericCellValue())).toString();
                        } else {
                            precio3 = row.getCell(8).getRichStringCellValue().toString();//se obtiene como un RichString y se lo pasa a String
                        }
                    } else {
                        precio3 = "0.00";
                    }



                    //precio de venta 4
                    if (row.getCell(9) != null) {
                        if ((row.getCell(9)).getCellType() == Cell.CELL_TYPE_NUMERIC) {
                            precio4 = (new Double(row.getCell(9).getNumericCellValue())).toString();
                        } else {
                            precio4 = row.getCell(9).getRichStringCellValue().toString();//se obtiene como un RichString y se lo pasa a String
                        }
                    } else {
                        precio4 = "0.00";
                    }



                    //precio de venta 5
                    if (row.getCell(10) != null) {
                        if ((row.getCell(10)).getCellType() == Cell.CELL_TYPE_NUMERIC) {
                            precio5 = (new Double(row.getCell(10).getNumericCellValue())).toString();
                        } else {
                            precio5 = row.getCell(10).getRichStringCellValue().toString();//se obtiene como un RichString y se lo pasa a String
                        }
                    } else {
                        precio5 = "0.00";
                    }



                    // A row is inserted only when its name cell exists.
                    if (row.getCell(2) != null) {


                        try {

                            //insercion de producto; si el codigo del producto ya existe no se detiene la carga,
                            //el producto no se inserta y se muestra un mensaje para saber que producto fallo
                            sql = "INSERT INTO  far_productos"
                                    + "(id_producto,"
                                    + "codigo_barra,"
                                    + "nombre_producto,"
                                    + "precio_venta_1,"
                                    + "precio_venta_2,"
                                    + "precio_venta_3,"
                                    + "precio_venta_4,"
                                    + "precio_venta_5, "
                                    + "ubicacion_fisica,"
                                    + "existencia_minima,"
                                    + "existencia_maxima,"
                                    + "unidad_medida,"
                                    + "presentacion,"
                                    + "porcentaje,"
                                    + "ID_TIPO_PRODUCTO,"
                                    + "ID_PRODUCTO_FAMILIA,"
                                    + "Descuento,"
                                    + "gravado,"
                                    + "imagen,"
                                    + "editar_descripcion,"
                                    + "materia_prima,"
                                    + "id_unidad_medida_venta,"
                                    + "id_unidad_medida_compra,"
                                    + "precio_promedio)"
                                    + "VALUES("
                                    + "?,"
                                    + "?,"
                                    + "?,"
                                    + "round(?/1.13,5),"
                                    + "round(?/1.13,5),"
                                    + "0,"
                                    + "0,"
                                    + "0,"
                                    + "'"
                                    + "','"
                                    + "0','"
                                    + "0','"
                                    + "',"
                                    + "?,"
                                    + "0,"
                                    + "2,"
                                    + "?,"
                                    + "0,"
                                    + "'Si',"
                                    + "null,"
                                    + "'No',"
                                    + "'No',"
                                    + "1,"
                                    + "?,"
                                    + "round((?/?)*1.13,5))";


                            System.out.println(sql);
                            // Binding order follows the ? marks: code, barcode, name, price 1,
                            // price 2, presentation, family id, presentation id, then cost and
                            // presentation for the average.
                            try (PreparedStatement pstmt = conn.prepareStatement(sql)) {
                                pstmt.setString(1, idProducto);
                                pstmt.setString(2, barra);
                                pstmt.setString(3, nombreProducto);
                                pstmt.setString(4, precio.equals("") ? "0.00" : precio);
                                pstmt.setString(5, precio2.equals("") ? "0.00" : precio2);
                                pstmt.setDouble(6, presentacion);
                                pstmt.setString(7, idFamilia);
                                pstmt.setString(8, idPresentacion);
                                pstmt.setString(9, costo);
                                pstmt.setDouble(10, presentacion);
                                pstmt.executeUpdate();//inserta el producto
                            }

                            //insercion en minimos y maximos
                            sql = "INSERT INTO  far_productos_minimos_maximos "
                                    + "sELECT ?,"
                                    + "id_sucursal,"
                                    + "0,"
                                    + "0,"
                                    + "0,"
                                    + "0 from far_sucursales where id_sucursal <> 0";


                            try (PreparedStatement pstmt = conn.prepareStatement(sql)) {
                                pstmt.setString(1, idProducto);
                                pstmt.executeUpdate();//inserta las existencias en las sucursales
                            }
                        } catch (SQLException e) {

                            // MySQL error 1062 is a duplicate key: the product is reported with
                            // its sheet row and the import continues. Any other SQL error is
                            // rethrown and aborts the whole import.
                            if (e.getErrorCode() == 1062) {
                                Ap.GetMessage("Error en producto " + idProducto + " - " + nombreProducto + ", linea " + i + ": " + e.getMessage(), 1, "");
                                System.out.println("Error en producto " + idProducto + " - " + nombreProducto + ", linea " + i);

                            } else {
                                throw new Exception(e);
                            }
                        }

                    }


                    // Advances the progress bar by one for every row, inserted or not.
                    barraProgreso.jProgressBar1.setValue(barraProgreso.jProgressBar1.getValue() + 1);
                }//end for

                // Commits, then reloads the family combo because the import may have created
                // families.
                GeneralTools.COMMIT();
                Gt.loadFamiliasProductos(conn, nombreFamiliaProductos, "- Elija -");
            } catch (Exception e) {
                // Rolls back every row of the file and reports the sheet row that was being
                // processed.
                GeneralTools.ROLLBACK();
                Ap.GetMessage("Error en producto " + nombreProducto + ", linea " + i + ": " + e.getMessage(), 1, "");
            }
            // The list is reloaded whether the import succeeded or not.
            LoadTable();

            barraProgreso.dispose();
        }
    }

    public class actualizarNombresProductos extends Thread {

        public void run() {
            // Runs the name update on this thread.
            actualizarNombres();
        }

        public void actualizarNombres() {
            // Copies the product's current name into the DESCRIPCION of every operation detail
            // line for that product, except when the product's type is '3'. It reads
            // nombreProducto and Campo1 when the thread runs, not when it is created.
            String sql = "UPDATE far_operaciones_detalle a, far_productos b "
                    + "SET a.DESCRIPCION = ? "
                    + "WHERE a.id_producto = b.id_producto and  "
                    + " a.ID_PRODUCTO = ? and  "
                    + " b.id_tipo_producto <> '3' ";

            try {
                PreparedStatement stmt = conn.prepareStatement(sql);
                stmt.setString(1, nombreProducto.getText());
                stmt.setString(2, Campo1.getText());
                stmt.executeUpdate();
                stmt.close();
            } catch (Exception e) {
                // A failure is only shown as a message, and nothing is retried.
                Ap.GetMessage(e.toString(), 1, "");
            }
        }
    }
}

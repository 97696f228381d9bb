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

// Ventana del catálogo de productos.
public class CatalogoProductos extends JFrame {

    private JScrollPane jScrollPane1 = new JScrollPane();
    /**
     * Only column 1 gets a tooltip. Its text is wrapped in HTML so that line breaks in the cell
     * show as separate lines.
     */
    private JTable jTable1 = new JTable() {
        public String getToolTipText(java.awt.event.MouseEvent e) {
            String tip = null;
            java.awt.Point p = e.getPoint();
            int rowIndex = rowAtPoint(p);
            int colIndex = columnAtPoint(p);

            try {
                // When the pointer is below the last row, rowAtPoint returns -1 and getValueAt
                // throws. An empty cell gives a null value, and toString throws. Both cases land
                // in the catch below and leave tip null.
                if (colIndex == 1) {
                    // For example, "Jarabe\n120 ml" becomes "<html>Jarabe<br>120 ml</html>". Swing
                    // renders that as a two-line tooltip.
                    tip = "<html>" + getValueAt(rowIndex, colIndex).toString().replaceAll("\n", "<br>") + "</html>";
                }
            } catch (RuntimeException e1) {
                //catch null pointer exception if mouse is over an empty line
            }
            // Returning null shows no tooltip, so every other column and every failed lookup shows
            // nothing.
            return tip;
        }
    };
    private Connection conn = null;

    public Object[] EncabezadosColumnas = new Object[]{"Codigo", "Nombre de Cliente"};
    public Object[][] data;
    DefaultTableModel dtm = new DefaultTableModel();
    Font Tahoma = new Font("Tahoma", Font.PLAIN, 11);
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
    private JTextField NombreBusqueda = new JTextField();
    private JTextField IdFam = new JTextField();
    private JTextField estado = new JTextField("A");

    boolean hayRegistrosSanitarios = false;

    String sqlRegistros = "";
    String sqlProdUbicaciones = "";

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
    private java.awt.Point hotspot = new Point(0,0);
    private String name = "My Cursor";
    private byte[] imagenGrande = null;
    private byte[] imagenNormal = null;

    public boolean desglosarIva = false;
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
    private ArrayList<String> listAtributosPorEliminar = new ArrayList<>();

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
            // Integer division drops any incomplete trailing row. For example, 13 elements give 2
            // rows and the 13th value is never shown.
            return columns2.size() / 6;
        }

        public Object getValueAt(int row, int col) {
            // (row + 1 - 1) equals row, so this is 6 * row + col. For example, row 2, column 3
            // reads element 15.
            return columns2.elementAt((6 * (row + 1 - 1)) + col);
        }

        public String getColumnName(int column) {
            // Nombrecolumns2 must hold at least six names, one per column index 0 to 5.
            return Nombrecolumns2.elementAt(column).toString();
        }

        public Class getColumnClass(int c) {
            // The class of each column is taken from row 0. Every row must therefore hold the same
            // type in a given column. On an empty columns2 this call throws, because elementAt(0)
            // is out of range.
            return getValueAt(0, c).getClass();
        }

        public boolean isCellEditable(int row, int col) {
            // Every cell is read-only, so the table never edits cells through this model.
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

            // These helpers receive table objects that already exist as field initializers. They
            // can be built before jbInit lays the tables out.
            classTablePorcentajesExtras = new CatalogoProductos_TablePorcentajesExtras(conn, jTableFarProductosPorcentajesExtras);
            classTableMinimosMaximos = new CatalogoProductos_TableMinimosMaximos(conn, jTableMinimosMaximos);
            classTableRegistrosSanitarios = new CatalogoProductos_TableRegistrosSanitarios(conn, jTableRegistros);
            classTableAtributos = new CatalogoProductos_TableAtributos(conn, jTableAtributos);
            classTableUbicaciones = new CatalogoProductos_TableUbicaciones(conn, jTableProductosUbicaciones);

            beanSincronizacion = Gt.obtenerCatalogosSincronizados(conn, FrameMain.IdSucursal);

            jbInit();
            this.setResizable(false);
            jScrollPane13.setVisible(false);
            this.IdSucursal = IdSucursal;
            // IdSucursal is assigned only here. Anything that ran earlier in this constructor,
            // jbInit included, still saw the empty string from the field initializer.
            LoadTable();

            //se carga el combo de porcentajes de iva
            Gt.loadIvaPorcentajes(conn, comboIva);

            Gt.loadCategoriasProductos(conn, idCategoria, "- Elija -");
            Gt.loadGruposByCategoria(conn, idGrupo, null, "- Elija -");
            Gt.loadMarcasProductos(conn, idMarca, "- Elija -");
            Gt.loadFamiliasProductos(conn, nombreFamiliaProductos,"- Elija -");
            Combos.getProductosCategoriaBien(conn, categoriaBienes, "- Elija -");
            Combos.getProductosReferenciaLibros(conn, referenciaLibros, "- Elija -");

            Gt.loadProgramaClientePromotor(conn, acumularPuntos, "-- Elija una opcion --");
            Gt.loadRangosPuntos(cbPuntosEquivalencia, "P", "-- No aplica --");

            // desglosarIva is still false at this point. It is loaded on the next line, before the
            // price labels below read it.
            this.LoadUnidadesMedidasCompra();
            //carga un campo que indica si se debe o no desglosar el iva en el fichero de productos
            desglosarIva = Gt.desglosarIvaFicheroProducto(conn, IdSucursal);
            //Cargar los decimales
            decimales = ConstantesSistema.getDECIMALES_SUCURSAL();

            // The tab is disabled by position. Adding or removing a tab before index 8 in jbInit
            // changes which tab this turns off.
            if (!Gt.tabGraduaciones(conn, FrameMain.IdSucursal)) {
                jTabbedPane1.setEnabledAt(8, false);
            }

            if (!FrameMain.permisoModulos.isModuloGarantias()) {
                garantia.setVisible(false);
                // The field is hidden, but it is set to "0" rather than left empty, so any read of
                // its text still gets a number.
                garantia.setText("0");
                jLabel114.setVisible(false);
                jLabel1117.setVisible(false);
                nSerie.setVisible(false);
            }

            if (!Gt.EsPista(conn, FrameMain.IdSucursal)) {
                cbPista.setVisible(false);
            }

            Gt.centerFrame(this);
            setIconImage(Tools.GeneralTools.iconoWifin);

            // The extra-percentages table starts disabled, so the user cannot interact with it
            // until code elsewhere enables it.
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

            if (!FrameMain.permisoModulos.isModuloZonaDigital()) {
                jLabel26.setVisible(false);
                urlVideo.setVisible(false);
                cbMantenimiento.setVisible(false);
            }

            // The listener is built with 500. Each change it reports copies the search box into
            // NombreBusqueda before reloading, so that field holds the current text when LoadTable
            // runs.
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
            // Any exception skips every remaining setup step from the point of failure. The frame
            // is still returned with whatever was configured before the failure.
            e.printStackTrace();
        }
    }
    /*
    Instancio todos los objetos que ocuparemos para poder utilizar
    los métodos que se encuentran en este objetos.
     */
    ApplicationMessages Ap = new ApplicationMessages();
    DbErrors De = new DbErrors();
    /**
     * All field initializers run in textual order before the constructor body, so Gt is already
     * set when the constructor uses it. It is also set before the icon fields further down read
     * Gt's image constants.
     */
    GeneralTools Gt = new GeneralTools();

    private CatalogoProductos_TablePorcentajesExtras classTablePorcentajesExtras;
    private CatalogoProductos_TableMinimosMaximos classTableMinimosMaximos;
    private CatalogoProductos_TableRegistrosSanitarios classTableRegistrosSanitarios;
    private CatalogoProductos_TableAtributos classTableAtributos;
    private CatalogoProductos_TableUbicaciones classTableUbicaciones;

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

    ArrayList<beanFarCodigosBarra> columnsFarCodigosBarra = new ArrayList<>();

}

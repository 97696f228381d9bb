/*
 * Captures, edits, duplicates or imports a purchase document: header, product lines, C.I.F. costs
 * and import expenses, with taxes, retention and totals shown in text fields. Three table models
 * read columnsProductos, columnsOtrosCif and columnsGastosImportacion, and each cell edit or list
 * change calls LoadTable, which reinstalls the models and recomputes every total. LoadDatosGeneral
 * and LoadDatosDetalle fill the form from a stored operation or purchase order, while modal list
 * dialogs and a JSON reader add lines. CierreFactura validates, writes header and details in one
 * transaction, runs stored procedures and commits, then tries electronic document emission,
 * printing, a cost-change email thread and a history record.
 */
package Compras;

import Beans.beanComprasOtrosCif;
import Beans.beansDTE;

import Tools.ApplicationMessages;
import Tools.DTETools;
import Tools.GeneralTools;
import java.io.File;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Vector;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.ImageIcon;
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
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;
import oracle.jdeveloper.layout.XYLayout;
import Farmacias.FrameInicial;
import Farmacias.FrameMain;
import Listas.ListaProveedorDTE;
import ProduccionV2.ordenProduccionNuevo;
import Quedans.QuedanNuevo;
import Tools.PopUpMenuCopyPasteTablas;
import Tools.Seguridad_2;
import Tools.TCPopupEventQueue;
import java.awt.Color;
import java.awt.Toolkit;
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
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.MaskFormatter;
import oracle.jdeveloper.layout.XYConstraints;
import Beans.beanFormasPago;
import Beans.beansGenericoString;
import BeansRepository.beansTipoDocumentos;
import Tools.DoubleCellRenderer;
import Tools.NumberRenderer;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import Listas.ListaOtrosCif;
import Listas.ListaProductosCompra;
import Listas.ListaProveedoresOrdenCompraF;
import Listas.ListaRetaceos;
import java.awt.Frame;
import java.sql.SQLException;
import java.sql.Statement;
import Beans.beanProPellaVioGastosExternos;
import ComprasRecepciones.comprasRecepcionesNueva;
import Pedidos.MesajeErrorDTE;
import Quedans.beanQuedanNuevo;
import Tools.Historial;
import Tools.beanCatalogos;
import java.sql.CallableStatement;
import java.util.Date;
import Email.envioEmailProveedor;
import Ficheros.IngresarProveedor;
import Listas.ListaProveedoresGranContribuyente;
import Tools.ReportManager;
import java.util.HashMap;
import java.util.Map;
import AlbeNia.CentroCostoElegir;
import AlbeNia.AlbeNiaReaderFile;
import AlbeNia.beanJsonDocumento;
import DespachosGarantiasCompras.despachosComprasPantalla;
import Listas.ListaOrdenesCompra;
import Tools.mailClass;
import java.awt.Dimension;
import javax.swing.Action;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * The fields mix Swing widgets, laid out with XYLayout in jbInit, with document state that the
 * event handlers read and change. Several text fields are never added to a panel: idProveedor,
 * Contacto, Telefono, idBanco, titularReferencia, idOrdenCompra and proveedorGranContribuyente.
 * They only carry values that dialogs write into them and that the SQL statements later read back.
 */
public class DocumentoCompraNuevo extends JFrame {

    private ApplicationMessages Ap = new ApplicationMessages();
    GeneralTools Gt = new GeneralTools();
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

    private Vector VectorProductos = new Vector();
    private ButtonGroup jcProductos = new ButtonGroup();
    private ButtonGroup jcFactura = new ButtonGroup();

    private Vector FacturaProductosV = new Vector();
    private JTextField Contacto = new JTextField();
    private JTextField Telefono = new JTextField();
    private JTextField IdTipoProducto = new JTextField();
    /**
     * jbInit replaces these three date fields with masked instances before laying them out, so the
     * objects created here are never shown.
     */
    private JFormattedTextField Fecha = new JFormattedTextField();
    private JFormattedTextField fechaIva = new JFormattedTextField();
    private JFormattedTextField fechaContable = new JFormattedTextField();
    private JTextField Encontrado = new JTextField();
    /**
     * Hidden holder for the provider's gran_contribuyente value. The code tests it against "Si",
     * "No", "Md" and the empty string, and it decides between retention, perception or neither in
     * calcularRetencion and in the Total formula of LoadTable.
     */
    private JTextField proveedorGranContribuyente = new JTextField();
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
    /**
     * Hidden provider id written by the provider dialogs, buscarProveedor, LoadDatosGeneral and
     * the JSON import. The value "0" skips loading DTE contacts, and an empty value makes
     * btnAsocQuedan refuse to open.
     */
    private JTextField idProveedor = new JTextField();
    private JScrollPane jScrollPane5 = new JScrollPane();
    private JTable tableOtrosCif = new JTable();
    private JTabbedPane jTabbedPane2 = new JTabbedPane();
    private JTextField totalCif = new JTextField();
    private JLabel jLabel110 = new JLabel();
    private JComboBox tipoDocumento = new JComboBox();
    private JLabel jLabel24 = new JLabel();
    private JComboBox cajaChica = new JComboBox();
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
    /**
     * Set through setIdOrdenProduccion by a production screen. When it is non-null, CierreFactura
     * appends a gasto externo row to parentProduccion, so setParentProduccion must also have been
     * called, or that step throws and the save is rolled back.
     */
    private String idOrdenProduccion = null;
    private String idsolicitudOrden = null;
    private String idQuedan = null;
    private JPanel jPanel3 = new JPanel();
    private XYLayout xYLayout2 = new XYLayout();
    private JTextField Total = new JTextField();
    private JLabel jLabel6 = new JLabel();
    private JCheckBox jCheckBox1 = new JCheckBox();
    private JTextField totalIva = new JTextField();
    private JLabel jLabel7 = new JLabel();
    private JTextField SubTotal = new JTextField();
    private JLabel jLabel10 = new JLabel();
    private JComboBox Gravado = new JComboBox();
    private JLabel jLabel111 = new JLabel();
    private JTextField Lote = new JTextField();
    private JLabel jLabel16 = new JLabel();
    private JTextField VentasGravadas = new JTextField();
    private JLabel jLabel12 = new JLabel();
    private JTextField VentasExentas = new JTextField();
    private JLabel jLabel17 = new JLabel();
    private JTextField Retencion = new JTextField();
    private JScrollPane jScrollPane2 = new JScrollPane();
    private JTextArea CantidadLetras = new JTextArea();
    private JTextArea Comentario = new JTextArea();
    private JLabel jLabel19 = new JLabel();
    private JButton jButton8 = new JButton();
    private JButton jButton9 = new JButton();
    /**
     * True when saving must UPDATE the header row identified by idOperacion instead of inserting a
     * new one. The Editar button sets it, and a successful save and the Nueva button clear it.
     */
    private boolean bandEditar = false;
    private JTextField NumOrden = new JTextField();
    private JLabel jLabel4 = new JLabel();
    private JButton jButton11 = new JButton();
    private JTextField NumComprobanteRetencion = new JTextField();
    private JLabel jLabel5 = new JLabel();
    private JComboBox formasPago = new JComboBox();
    private JButton DTE = new JButton();
    private double IVA = 0.00;
    private double TIVA = 0.00;
    private JButton btnAsocQuedan = new JButton();
    private JButton btnCargarJson = new JButton();  
    private String defaultDirectoryJson;
    /**
     * JSON file chosen in btnCargarJson_actionPerformed. After the stored procedures run during a
     * save, the file is renamed with the prefix PROCESADO- and this field is reset to null, so the
     * same file is not renamed twice.
     */
    File jsonFileCompra = null;
    /**
     * DTE delivery contacts for the current provider, filled by ListaProviderDTE-style dialogs
     * through ListaProveedorDTE. For document types 202 and 47 under electronic invoicing, the
     * save refuses an empty list unless the provider id is "1", and after a successful emission
     * the list is stored with dt.guardarDetalleEnvioDTE.
     */
    ArrayList<beansDTE> columnsDTE = new ArrayList<beansDTE>();
    /**
     * Both values are recomputed by LoadTable from columnsOtrosCif. totalGravadoCif sums the costs
     * of C.I.F. rows that carry IVA and enters the retention base. ivaCif is the IVA on those rows
     * and is subtracted when total_gravado is written.
     */
    Double totalGravadoCif = 0.00;
    Double ivaCif = 0.00;
    private String IdSucursal = "";
    private Connection conn = null;
    /**
     * Set only after DTETools.enviarDTE returns without throwing. It decides whether the DTE
     * report is printed and whether send details are stored, and the Nueva button resets it.
     */
    Boolean emitidoDTE = false;
    DTETools dt = new DTETools();
    /**
     * Updated by the jTable1 selection listener with the text of column 0, which is the quantity,
     * of the lowest selected row.
     */
    private String ProductoEliminar = "";

    private String idOperacion = "";
    private String Usuario = "";
    private boolean BandCierre = false;
    /**
     * Timestamp of the last key event seen by dispatcherTeclas. Each event prints the milliseconds
     * elapsed since the previous one and then updates this value.
     */
    private long valor = System.currentTimeMillis();
    private long valorAnt = 0;
    /**
     * Global key dispatcher registered in jbInit. The window listener removes it on both
     * windowClosing and windowClosed, because a window closed by dispose() fires only
     * windowClosed.
     */
    private KeyEventDispatcher dispatcherTeclas = null;
    String NombreSucursal = "";
    Vector Opcionesd = new Vector();
    Icon Delete = new ImageIcon(this.getClass().getResource("Imagenes/row_delete.png"));
    Icon Add = new ImageIcon(this.getClass().getResource("Imagenes/row_add.png"));
    Icon importarJson = new ImageIcon(this.getClass().getResource("Imagenes/text_code_add.png"));
    Icon contactosDte = new ImageIcon(this.getClass().getResource("Imagenes/user1_message.png"));
    Icon comprasrecepcion = new ImageIcon(this.getClass().getResource("Imagenes/note_add.png"));
    Icon costos = new ImageIcon(this.getClass().getResource("/Farmacias/ImagenesMenu/package.png"));
    Icon retaceo = new ImageIcon(this.getClass().getResource("/Farmacias/ImagenesMenu/airplane.png"));
    Icon sucursales = new ImageIcon(this.getClass().getResource("/Farmacias/ImagenesMenu/house.png"));
    private Icon email = new ImageIcon(this.getClass().getResource("/Pedidos/Imagenes/mail_attachment.png"));
    Icon seriales = new ImageIcon(this.getClass().getResource("/Farmacias/Imagenes/PCI-card_barcode.png"));
    private String granContribuyente = "";
    /**
     * Hidden bank id with default "0". It is loaded from id_banco and inlined unquoted into the
     * header SQL, so it must stay numeric.
     */
    private JTextField idBanco = new JTextField("0");
    private JTextField titularReferencia = new JTextField("");
    /**
     * True only while the constructor loads an existing or duplicated document. calcularRetencion
     * does nothing while it is set, so the stored retention amount is kept instead of being
     * recalculated.
     */
    private boolean inicio = false;
    /**
     * Inventory mode of the document. Initially it is read from FrameMain for this branch, and
     * later it is replaced by the loaded record. "1" writes received units equal to ordered units
     * and enables serial assignment. "3" makes the save button open CompraInventario instead of
     * saving. Any other value leads to the partial-receptions prompt after saving.
     */
    public String cargarInventario = "0";

    /**
     * Provider flag: when it is false, lines whose product type is "3" get ISR in LoadTable, and
     * all other lines get zero ISR.
     */
    private boolean personaJuridica = true;
    /**
     * Set from the provider record. When it is true, the ICV unique-document field cannot be
     * edited, and cambiarEtiquetaParaDte relabels the document number, series and resolution
     * fields.
     */
    private boolean emisorDTE = false;
    /**
     * Read once in the constructor. When it is false, calcularRetencion never overwrites
     * Retencion, and the constructor makes Retencion editable so the user types the amount.
     */
    private boolean bandCalcularRetencion;
    /**
     * The provider's default credit days. Choosing payment form "2" copies this value back into
     * DiasCredito, and any other payment form shows "0".
     */
    String dias_Credito = "";
    private String NumdocTem = "";
    /**
     * Quedan detail id returned by the Asociar Quedan dialog. When it is not empty, the save
     * points that far_quedans_detalle row at this operation inside the same transaction.
     */
    private String idQuedanAsoc = "";

    /**
     * Beans removed from the product grid since the last load or edit. On save, each bean with a
     * non-empty transaction id has its guarantee rows and its detail row deleted. Beans never
     * saved, with a blank id, are simply dropped.
     */
    ArrayList<beanCompra> columnsParaEliminar = new ArrayList<beanCompra>();
    /**
     * Backing list of the product grid. Dialogs append to it, LoadDatosDetalle clears or appends,
     * and the JSON import replaces the list object itself.
     */
    ArrayList<beanCompra> columnsProductos = new ArrayList<beanCompra>();
    TableModel dataModel = new AbstractTableModel() {
        public int getColumnCount() {
            // The column count is fixed at 17. The same indices are used by getValueAt,
            // getColumnName, getColumnClass, isCellEditable, setValueAt and the widths and
            // renderers set in LoadTable, so adding or moving a column means changing all of them.
            return 17;
        }

        public int getRowCount() {
            return columnsProductos.size();
        }

        public Object getValueAt(int row, int col) {
            // The list is read through the field on every call, so assigning a new list to
            // columnsProductos, as the JSON import does, shows up without installing a new model.
            beanCompra bean = columnsProductos.get(row);

            switch (col) {
                case 0:
                    return bean.getUnidades();
                case 1:
                    return bean.getIdProducto();
                case 2:
                    return bean.getDescripcion();
                case 3:
                    return bean.getNombreSucursal();
                case 4:
                    return bean.getUnidadMedida();
                case 5:
                    return bean.getDescuento();
                case 6:
                    return bean.getPrecioCompraSinImpuestos();
                case 7:
                    return bean.getExenta();
                case 8:
                    return bean.getGravada();
                case 9:
                    return bean.getNoSujeto();
                case 10:
                    return bean.getLote();
                case 11:
                    return bean.getFechaVencimiento();
                case 12:
                    return bean.getPresentacion();
                case 13:
                    return bean.getUnidadesUtilizadas();
                case 14:
                    return bean.getIdFamilia();
                case 15:
                    return bean.getIdTransaccion();
                case 16:
                    return bean.getIva();
                default:
                    // An index beyond 16 returns a fresh Object instead of throwing.
                    return new Object();
            }
        }

        public String getColumnName(int column) {
            switch (column) {
                case 0:
                    return "Cant.";
                case 1:
                    return "Codigo";
                case 2:
                    return "Descripcion";
                case 3:
                    return "Bodega";
                case 4:
                    return "U.Medida";
                case 5:
                    return "Dcto.";
                case 6:
                    return "P.Unt.";
                case 7:
                    return "Exenta";
                case 8:
                    return "Gravada";
                case 9:
                    return "NoSujeto";
                case 10:
                    return "Lote";
                case 11:
                    return "Vence";
                case 12:
                    return "Presentacion";
                case 13:
                    return "unidadesUti";
                case 14:
                    return "Familia";
                case 15:
                    return "Transaccion";
                case 16:
                    return "Iva";
                default:
                    return "";
            }
        }

        // Numeric columns report Double so that JTable picks a number editor for them and the
        // DoubleCellRenderer instances set in LoadTable format their values. Text columns report
        // String.
        public Class getColumnClass(int c) {
            switch (c) {
                case 0:
                    return Double.class;
                case 1:
                    return String.class;
                case 2:
                    return String.class;
                case 3:
                    return String.class;
                case 4:
                    return String.class;
                case 5:
                    return Double.class;
                case 6:
                    return Double.class;
                case 7:
                    return Double.class;
                case 8:
                    return Double.class;
                case 9:
                    return Double.class;
                case 10:
                    return String.class;
                case 11:
                    return String.class;
                case 12:
                    return Double.class;
                case 13:
                    return Double.class;
                case 14:
                    return String.class;
                case 15:
                    return String.class;
                case 16:
                    return Double.class;
                default:
                    return Object.class;
            }
        }

        // Quantity, discount and unit price can always be edited. Each amount column can be edited
        // only if the line already holds a positive value there, which keeps a line in the tax
        // category it was added with. Lot and expiry can be edited only for perishable products,
        // and that check queries the database each time the table asks.
        public boolean isCellEditable(int row, int col) {
            beanCompra bean = columnsProductos.get(row);

            if (col == 0 || col == 5 || col == 6 || (col == 7 && bean.getExenta() > 0)
                    || (col == 8 && bean.getGravada() > 0) || (col == 9 && bean.getNoSujeto() > 0)) {
                return true;
            } else if (GeneralTools.esProductoPerecedero(conn, bean.getIdProducto())) {
                // lote y vencimiento solo se editan en productos perecederos
                if (col == 10 || col == 11) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }

        }

        // An invalid number in a numeric column is reported and discarded, and the bean stays
        // unchanged. Editing quantity, discount or price recomputes the amount forward: 10 units
        // at 5.00 with a 10% discount gives 50 − 5 = 45. Editing an amount instead recomputes the
        // unit price backward from it.
        public void setValueAt(Object aValue, int row, int column) {
            // Only the numeric columns are validated. Commas are stripped for the IsCurrency
            // check and again before the value is parsed.
            if ((column == 0 || column == 5 || column == 6 || column == 7 || column == 8 || column == 9) && !Gt.IsCurrency(aValue.toString().replaceAll(",", ""))) {
                Ap.GetMessage("El valor ingresado no es valido.", 1, "");

            } else {
                beanCompra bean = columnsProductos.get(row);
                if (column == 0 || column == 5 || column == 6 || column == 7 || column == 8 || column == 9) {
                    // Commas are removed so that Double.parseDouble accepts grouped input:
                    // "1,250.50" becomes "1250.50".
                    aValue = aValue.toString().replaceAll(",", "");
                }
                // Columns 7 to 9 hold amounts and take the other branch. Every other column,
                // including lot and expiry, updates its field and then recomputes the line amount
                // from units × price less the discount.
                if (column != 7 && column != 8 && column != 9) {
                    if (column == 0) {
                        bean.setUnidades(Double.parseDouble(aValue.toString()));
                    }
                    if (column == 5) {//descuento
                        bean.setDescuento(Double.parseDouble(aValue.toString()));
                    }
                    if (column == 6) {
                        bean.setPrecioCompraSinImpuestos(Double.parseDouble(aValue.toString()));
                    }
                    if (column == 10) {
                        bean.setLote(aValue.toString());
                    }
                    if (column == 11) {
                        bean.setFechaVencimiento(aValue.toString());
                    }

                    // This is the gross amount before the percentage discount. For example, 10
                    // units × 5.00 = 50.00.
                    double totalcobrar = (bean.getUnidades() * bean.getPrecioCompraSinImpuestos());//dato al cual le quitaré el desc
                    // Only the category that already holds a positive amount is refreshed. A line
                    // with zero in exenta, gravada and no sujeto gets no amount from this edit.
                    if (columnsProductos.get(row).getExenta() > 0) {
                        bean.setExenta((totalcobrar - (totalcobrar * (bean.getDescuento() / 100))));
                    }
                    if (columnsProductos.get(row).getGravada() > 0) {
                        bean.setGravada((totalcobrar - (totalcobrar * (bean.getDescuento() / 100))));
                    }
                    if (columnsProductos.get(row).getNoSujeto() > 0) {
                        bean.setNoSujeto((totalcobrar - (totalcobrar * (bean.getDescuento() / 100))));
                    }
                } else {
                    //exenta, gravada y no sujeto: refrescar el precioUnit
                    if (column == 7) {
                        bean.setExenta(Double.parseDouble(aValue.toString()));
                        // The unit price is back-calculated so that it is consistent with the
                        // typed amount. For an exenta of 45 on 10 units with a 10% discount: (45 /
                        // 10 × 100) / 90 = 5.0. With zero units the price becomes 0 instead of a
                        // division by zero.
                        bean.setPrecioCompraSinImpuestos((bean.getUnidades() > 0)
                                ? Gt.round(((bean.getExenta() / bean.getUnidades()) * 100) / (100 - bean.getDescuento()), 6) : 0);
                    }

                    if (column == 8) {
                        bean.setGravada(Double.parseDouble(aValue.toString()));
                        // Same inverse formula as for exenta. For a gravada of 45, 10 units and a
                        // 10% discount: (4.5 × 100) / 90 = 5.0 before Gt.round with 6.
                        bean.setPrecioCompraSinImpuestos((bean.getUnidades() > 0)
                                ? Gt.round(((bean.getGravada() / bean.getUnidades()) * 100) / (100 - bean.getDescuento()), 6) : 0);
                    }

                    if (column == 9) {
                        bean.setNoSujeto(Double.parseDouble(aValue.toString()));
                        // Same inverse formula applied to the no-sujeto amount.
                        bean.setPrecioCompraSinImpuestos((bean.getUnidades() > 0)
                                ? Gt.round(((bean.getNoSujeto() / bean.getUnidades()) * 100) / (100 - bean.getDescuento()), 6) : 0);
                    }

                }

                // After every accepted edit, LoadTable reinstalls the model and recomputes the
                // totals, the retention and the amount in words.
                fireTableCellUpdated(row, column);
                LoadTable();
            }
        }
    };

    ArrayList<beanComprasOtrosCif> columnsGastosImportacion = new ArrayList<beanComprasOtrosCif>();
    /**
     * Import-expense rows (retaceo). Column 2 shows IVA as a checkbox, and column 3 marks whether
     * the cost is added to product cost on save. Rows with a product id are charged only to that
     * product, and rows without one go into the pooled share.
     */
    TableModel dataModelGastosImportacion = new AbstractTableModel() {
        String[] columnNames = {"Gastos de Importacion", "Costo", "Iva Importación", "Aplicar al Costo", "Producto"};

        public int getColumnCount() {
            return columnNames.length;
        }

        public int getRowCount() {
            return columnsGastosImportacion.size();
        }

        public Object getValueAt(int row, int col) {
            beanComprasOtrosCif bean = columnsGastosImportacion.get(row);

            if (col == 0) {
                return bean.getNombreRetaceo();
            } else if (col == 1) {
                return bean.getCostoSinImpuestos();
            } else if (col == 2) {
                // The checkbox is checked whenever the stored IVA rate is above zero.
                return bean.getIva() > 0;
            } else if (col == 3) {
                return bean.getAplicaCosto();
            } else if (col == 4) {
                return bean.getNombreProducto();
            } else {
                return "";
            }
        }

        public String getColumnName(int column) {
            return columnNames[column];
        }

        public Class getColumnClass(int c) {
            // The class comes from the value in row 0, so the two flag columns report Boolean and
            // render as checkboxes.
            if (getValueAt(0, c) == null) {
                return String.class;
            } else {
                return getValueAt(0, c).getClass();
            }
        }

        public boolean isCellEditable(int row, int col) {
            // Only cost, the IVA flag and the apply-to-cost flag can be edited. The expense name
            // and the product name come from the database or the dialog.
            if (col < 1 || col == 4) {
                return false;
            } else {
                return true;
            }
        }

        public void setValueAt(Object aValue, int row, int column) {
            beanComprasOtrosCif bean = columnsGastosImportacion.get(row);

            if (column == 1) {
                bean.setCostoSinImpuestos(Double.parseDouble(aValue.toString()));
            }

            if (column == 2) {
                // Checkbox edits arrive as Boolean. Checking stores the current Gt.IVA rate and
                // unchecking stores 0.00, and LoadTable multiplies this rate by the cost.
                bean.setIva(Boolean.valueOf(aValue.toString()) ? Gt.IVA : 0.00);
            }

            if (column == 3) {
                bean.setAplicaCosto(Boolean.valueOf(aValue.toString()));
            }
            fireTableCellUpdated(row, column);
            LoadTable();
        }

    };

    ArrayList<beanComprasOtrosCif> columnsOtrosCif = new ArrayList<beanComprasOtrosCif>();

    /**
     * Same layout and behaviour as dataModelGastosImportacion, but over columnsOtrosCif. LoadTable
     * adds these rows into Otros C.I.F., the IVA total, and, for rows with IVA, the gravado base
     * used for retention.
     */
    TableModel dataModelOtrosCif = new javax.swing.table.AbstractTableModel() {
        String[] columnNames = { "Otros Costos CIF", "Costo($)", "Iva Importación", "Aplica al Costo", "Producto" };

        public int getColumnCount() {
            return columnNames.length;
        }

        public int getRowCount() {
            return columnsOtrosCif.size();
        }

        public Object getValueAt(int row, int col) {
            beanComprasOtrosCif bean = columnsOtrosCif.get(row);
            if (col == 0) {
                return bean.getNombreRetaceo();
            } else if (col == 1) {
                return bean.getCostoSinImpuestos();
            } else if (col == 2) {
                return bean.getIva() > 0 ? true : false;
            }  else if (col == 3) {
                return bean.getAplicaCosto();
            }else if (col == 4) {
                return bean.getNombreProducto();
            }
            return "";
        }

        public String getColumnName(int column) {
            return columnNames[column];
        }

        public Class getColumnClass(int c) {
            if (getValueAt(0, c) == null) {
                return String.class;
            }
            return getValueAt(0, c).getClass();
        }

        public boolean isCellEditable(int row, int col) {
            if (col >= 1 && col != 4) {
                return true;
            } else {
                return false;
            }
        }

        public void setValueAt(Object aValue, int row, int column) {
            boolean changed = true;
            beanComprasOtrosCif bean = columnsOtrosCif.get(row);
            if (column == 1) {
                bean.setCostoSinImpuestos(Double.parseDouble(aValue.toString()));
            }
            if (column == 2) {
                bean.setIva(Boolean.valueOf(aValue.toString()) ? Gt.IVA :0.00);
            }             
            if (column == 3) {
                bean.setAplicaCosto(Boolean.valueOf(aValue.toString()));
            } 
            

            fireTableCellUpdated(row, column);
            LoadTable();
        }
    };
    private int ContKeys = 0;
    /**
     * Rate written to the header iva column. It starts as Gt.IVA, becomes Gt.IVA or 0 when a
     * document type is chosen depending on its aplicaIva flag, and takes the stored value when a
     * document is loaded.
     */
    private double valorIvaDocumento = 0.0;
    /**
     * Set by LoadTable: "-1" when the company is gran contribuyente (label Retenc.), "1" otherwise
     * (label Percep.). It is inlined into the header SQL, and a negative value together with a
     * positive amount requires the comprobante number.
     */
    private String tipoRetencion = "";
    /**
     * Hidden id of the purchase order picked in btnImportarOrden. It is saved as id_orden_compra,
     * or as NULL when it is empty.
     */
    private JTextField idOrdenCompra = new JTextField();
    /**
     * Sum of gravada over lines whose product code is 40109 and whose description is AD-VALOREM.
     * calcularRetencion subtracts it from the retention base.
     */
    private double sumaAdValorem = 0.0;
    /**
     * Costs from both expense tables that are flagged apply-to-cost and have no product.
     * CierreFactura spreads this pool over all lines in proportion to each line's amount.
     */
    private double totalGastosImportacionAplicaCosto = 0.0;
    /**
     * When it is set, a successfully saved document is appended as a row to this quedan screen
     * just before the commit.
     */
    private QuedanNuevo parentQuedan = null;
    /**
     * Filled only when the opener passed to the constructor is not null. The print button and the
     * window-closing refresh go through it.
     */
    private DocumentoCompraAdministrador parent = null;
    private Seguridad_2 s = new Seguridad_2();
    Icon Print = new javax.swing.ImageIcon(getClass().getResource(Gt.IMAGEN_IMPRIMIR));
    Icon Save = new javax.swing.ImageIcon(getClass().getResource(Gt.IMAGEN_GUARDAR));

    public void setIdsolicitudOrden(String idsolicitudOrden) {
        this.idsolicitudOrden = idsolicitudOrden;
    }

    public String getIdsolicitudOrden() {
        return idsolicitudOrden;
    }

    /**
     * Receives the gasto externo row built in CierreFactura whenever idOrdenProduccion is
     * non-null.
     */
    private ordenProduccionNuevo parentProduccion = null;

    /**
     * The order matters here. jbInit builds the widgets, then the arguments are stored, then the
     * combos are filled before any data is loaded, because loading selects items by passing new
     * beans that carry only an id. A non-null parent must be a DocumentoCompraAdministrador, or
     * the cast throws. Any exception is printed, and the remaining setup is skipped.
     */
    public DocumentoCompraNuevo(JFrame parent, String title, boolean modal, java.sql.Connection conn, String IdSucursal,
            String Usuario, String NombreSucursal, boolean bandEditar, String idOperacion, String granContribuyente,
            String idOperacionDuplicar) {
        try {
            jbInit();
            if (parent != null) {
                this.parent = ((DocumentoCompraAdministrador) parent);
            }
            valorIvaDocumento = Gt.IVA;
            IVA = 0;
            this.IdSucursal = IdSucursal;
            this.Usuario = Usuario;
            this.bandEditar = bandEditar;
            this.idOperacion = idOperacion;
            this.conn = conn;
            this.granContribuyente = granContribuyente;
            this.NombreSucursal = NombreSucursal;
            setResizable(false);
            // These fill the document-type, payment-form and petty-cash combos, so
            // LoadDatosGeneral and the JSON import can select entries in them. The petty-cash
            // combo is filled for FrameMain's branch, not for the IdSucursal argument.
            Gt.loadTipoDocumentosCompra(conn, tipoDocumento, "- Elija -");
            Gt.loadFormasPagoParaCompras(conn, formasPago);
            Gt.loadCajaChicaAbiertasPorSucural(FrameMain.conn, FrameMain.IdSucursal, cajaChica,
                    "-- Elija una Opcion --");
            bandCalcularRetencion = Gt.validarCalcularRetencionCompras(conn, IdSucursal);
            // When the retention is not calculated automatically, the user must be able to type
            // it.
            if (bandCalcularRetencion == false) {
                Retencion.setEditable(true);
            }
            // The inventory mode is looked up by the position of IdSucursal in
            // FrameMain.idCambioSucursal. If the branch is not in that list, get(-1) throws and
            // the catch below skips the rest of the setup.
            cargarInventario = FrameMain.cargarInventarioCambioSucursal
                    .get(FrameMain.idCambioSucursal.indexOf(IdSucursal)).toString();
            // For branches whose name contains a particular text, the three dates are prefilled
            // with the database date, converted from yyyy/MM/dd to the dd/MM/yyyy mask.
            if (NombreSucursal.indexOf("Diagnosal") >= 0) {
                Fecha.setText(Gt.ConvertirFecha(Gt.ObtenerFecha(0, conn), "yyyy/MM/dd", "dd/MM/yyyy"));
                fechaIva.setText(Gt.ConvertirFecha(Gt.ObtenerFecha(0, conn), "yyyy/MM/dd", "dd/MM/yyyy"));
                fechaContable.setText(Gt.ConvertirFecha(Gt.ObtenerFecha(0, conn), "yyyy/MM/dd", "dd/MM/yyyy"));
            }

            // Editing loads idOperacion. Duplicating loads the source id with esDuplicar true, so
            // the number, dates and transaction ids are not copied, and the later save inserts a
            // new operation as long as bandEditar is false.
            if (bandEditar||idOperacionDuplicar!=null) {
                // inicio stays true across all four loads, so no LoadTable call in them recomputes
                // the stored retention.
                inicio = true;
                LoadDatosGeneral(idOperacionDuplicar == null ? idOperacion : idOperacionDuplicar, idOperacionDuplicar != null);
                LoadDatosDetalle(idOperacionDuplicar == null ? idOperacion : idOperacionDuplicar,false, idOperacionDuplicar != null);
                loadRetaceos(idOperacionDuplicar == null ? idOperacion : idOperacionDuplicar);
                loadOtrosCif(idOperacionDuplicar == null ? idOperacion : idOperacionDuplicar);
                inicio = false;
            }
            jLabel28.setIcon(FrameMain.layer);
            // The large total shows in the table's selection background. Its foreground comes from
            // FrameInicial.colorMarco, which is parsed as three space-separated integers; for
            // example, "10 20 30" gives RGB 10, 20, 30.
            totalMaximizado.setBackground(new Color(jTable1.getSelectionBackground().getRed(),
                    jTable1.getSelectionBackground().getGreen(), jTable1.getSelectionBackground().getBlue()));
            totalMaximizado.setForeground(new Color(Integer.parseInt(FrameInicial.colorMarco.split(" ")[0]),
                    Integer.parseInt(FrameInicial.colorMarco.split(" ")[1]),
                    Integer.parseInt(FrameInicial.colorMarco.split(" ")[2])));
            columnsDTE.clear();
            // Preloads the DTE contacts of the loaded provider. For a new document idProveedor is
            // still empty, which is not "0", so the dialog class is still created with an empty
            // id.
            if (!"0".equals(idProveedor.getText())) {
                ListaProveedorDTE dteCl = new ListaProveedorDTE(conn, idProveedor.getText(), NombreProveedor.getText(),
                        columnsDTE, "");
                dteCl.loadDatosDTE(idProveedor.getText());
            }

            Gt.centerFrame((JFrame) this);
            setIconImage(GeneralTools.iconoWifin);

            jLabel27.setIcon(FrameMain.layer);
            DTE.setText(Gt.underlineString("Contactos<br>DTE", 9999));
            DTE.setIcon(contactosDte);
            // Pushes TCPopupEventQueue onto the system event queue and adds the copy/paste menu to
            // the product grid.
            Toolkit.getDefaultToolkit().getSystemEventQueue().push(new TCPopupEventQueue());
            PopUpMenuCopyPasteTablas.setMenuCopyPasteTablas(jTable1, true, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Builds every component: fonts, texts, icons and mnemonics, listeners wired to the handler
     * methods, and absolute XYLayout positions. It runs first in the constructor, before conn and
     * the other arguments are stored, so nothing here may query the database.
     */
    private void jbInit() throws Exception {

        // One '##/##/####' mask with '_' placeholders is shared by the three date fields. They are
        // recreated here so they carry the mask, and they replace the plain instances from the
        // field declarations.
        MaskFormatter mfCC = new MaskFormatter("##/##/####");
        mfCC.setPlaceholderCharacter('_');
        Fecha = new JFormattedTextField(mfCC);
        fechaIva = new JFormattedTextField(mfCC);
        fechaContable = new JFormattedTextField(mfCC);
        
        Costo.addMouseListener(new MouseAdapter()
        {
            public void mouseReleased(MouseEvent e) {
                Costo_mouseReleased(e);
            }
        });
        getContentPane().setLayout(xYLayout3);
        setTitle("Documento de Compra");
        this.setBounds(new Rectangle(10, 10, 1156, 750));
        jPanel1.setBorder(BorderFactory.createEtchedBorder(1));
        jPanel1.setLayout(xYLayout1);
        jPanel2.setBorder(BorderFactory.createEtchedBorder(1));
        jPanel2.setLayout(xYLayout4);
        jPanel3.setLayout(xYLayout2);
        jPanel4.setLayout(xYLayout5);
        jPanel4.setBorder(BorderFactory.createEtchedBorder(1));
        jLabel2.setText("F. Documento:");

        jLabel3.setText("Doc. Prove.:");
        jLabel3.setFont(new Font("Tahoma", 0, 13));
        NombreProveedor.setFont(new Font("Tahoma", 0, 13));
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
        // jButton1 opens the provider list. Its Alt+P mnemonic is set at the end of this method.
        jButton1.setText("jButton1");
        jButton1.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e) {
                jButton1_actionPerformed(e);
            }
        });
        jScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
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
        // Agregar acts on whichever tab of jTabbedPane1 is selected.
        jButton3.setIcon(Add);
        jButton3.setToolTipText("Agregar Producto a Factura");
        jButton3.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e) {
                jButton3_actionPerformed(e);
            }
        });
        // Eliminar likewise acts on the selected tab, after asking for confirmation.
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
        DiasCredito.setEditable(false);
        DiasCredito.addKeyListener(new KeyAdapter()
        {
            public void keyReleased(KeyEvent e) {
                DiasCredito_keyReleased(e);
            }
        });
        jLabel15.setText("No.Com.Ret.:");
        jLabel15.setFont(new Font("Tahoma", 0, 13));
        // The save button is wired further down to jButton6_actionPerformed, which either saves or
        // opens the inventory dialog.
        btnGuardar.setIcon(Save);
        btnGuardar.setToolTipText("Cierre de Factura");
        jButton7.setIcon(Print);
        jButton7.setToolTipText("Print");
         
        
        // The Gravado combo lives on jPanel2, which is hidden at the end of jbInit.
        Gravado.addItem("Si");
        Gravado.addItem("No");
        
        jScrollPane2.getViewport();
        jScrollPane2.getViewport();
        
        // Totals panel: each value sits at x 88 next to its label at x 3, and rows are 25 pixels
        // apart.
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
        // The tab indices 0 (Productos), 1 (Costos C.I.F.) and 2 (Gastos de Importación) are
        // tested by jButton3_actionPerformed and jButton4_actionPerformed, so reordering these
        // addTab calls changes which list those buttons act on.
        jTabbedPane1.addTab("Productos",costos, jScrollPane1);
        jScrollPane3.getViewport().add(tableGastosImportacion, null);
        jScrollPane5.getViewport().add(tableOtrosCif, null);
        jTabbedPane1.addTab("Costos C.I.F.", jScrollPane5);
        jTabbedPane1.addTab("Gastos de Importación", retaceo,jScrollPane3);
        jScrollPane4.getViewport().add(jTable3, null);
        // The side tab pane shows the tax totals and, on a second tab, the import totals: Total
        // C.I.F., Gastos Inter. and Iva Import.
        jTabbedPane3.addTab("Totales",jPanel3);
        jTabbedPane3.addTab("Importación",jPanel4);
        
        jPanel4.add(jLabel210, new XYConstraints(3, 58, 95, 15));
        jPanel4.add(totalIvaImportacion, new XYConstraints(88, 53, 100, 20));
        jPanel4.add(Total, new XYConstraints(88, 3, 100, 20));
        jPanel4.add(totalRetaceo, new XYConstraints(88, 28, 100, 20));
        jPanel4.add(jLabel20, new XYConstraints(3, 33, 95, 15));
        jPanel4.add(jLabel6, new XYConstraints(3, 8, 95, 15));
        // Action buttons share one row at y 425, each 60 to 75 pixels wide.
        this.getContentPane().add(btnCargarJson, new XYConstraints(795, 425, 65, 75));
        this.getContentPane().add(btnAsocQuedan, new XYConstraints(725, 425, 65, 75));
        this.getContentPane().add(DTE, new XYConstraints(655, 425, 65, 75));
        this.getContentPane().add(jTabbedPane3, new XYConstraints(945, 420, 205, 295));
        this.getContentPane().add(jLabel28, new XYConstraints(5, 645, 460, 70));
        this.getContentPane().add(totalMaximizado, new XYConstraints(470, 645, 470, 70));
        this.getContentPane().add(btnAsignarSeriales, new XYConstraints(520, 425, 65, 75));
        this.getContentPane().add(jLabel27, new XYConstraints(865, 425, 75, 75));
        jScrollPane2.getViewport().add(Comentario, null);
        jTabbedPane2.addTab("Comentarios",jScrollPane2);
        this.getContentPane().add(jTabbedPane2, new XYConstraints(5, 505, 935, 135));
        this.getContentPane().add(jTabbedPane1, new XYConstraints(5, 145, 1145, 270));
        // Placed at y −50, so it is outside the visible area. It only holds the total in words for
        // internal use.
        this.getContentPane().add(CantidadLetras, new XYConstraints(0, -50, 100, 15));
        // This manual-entry panel for barcode, units, cost and lot is made invisible at the end of
        // jbInit. Products are added through the list dialogs instead.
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
        this.getContentPane().add(jButton8, new XYConstraints(5, 425, 60, 75));
        this.getContentPane().add(btnImportarOrden, new XYConstraints(590, 425, 60, 75));
        this.getContentPane().add(jButton11, new XYConstraints(455, 425, 60, 75));
        this.getContentPane().add(jButton5, new XYConstraints(390, 425, 60, 75));
        this.getContentPane().add(jButton7, new XYConstraints(325, 425, 60, 75));
        this.getContentPane().add(btnGuardar, new XYConstraints(260, 425, 60, 75));
        this.getContentPane().add(jButton4, new XYConstraints(195, 425, 60, 75));
        this.getContentPane().add(jButton3, new XYConstraints(130, 425, 60, 75));
        this.getContentPane().add(jButton9, new XYConstraints(70, 425, 55, 75));
        // Hidden, and only cleared by LimpiarCampos.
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
        jButton11.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton11.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton11.setMargin(new Insets(2, 2, 2, 2));
        jButton11.setText("c.Ret.");
        jButton11.setEnabled(false);
        // Closing the window refreshes the parent's list and unregisters the global key
        // dispatcher.
        this.addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent e) {
                this_windowClosing(e);
                // The dispatcher is removed on both events. windowClosing alone would miss a
                // dispose() call, which fires only windowClosed.
                KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(dispatcherTeclas);
            }

            public void windowOpened(WindowEvent e) {
                this_windowOpened(e);
            }

            public void windowClosed(WindowEvent e) {
                KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(dispatcherTeclas);
            }
        });
        
        NumOrden.setEditable(false);
        jLabel4.setFont(new Font("Tahoma", 0, 13));
        jLabel4.setText("No. Orden:");
        NumOrden.setFont(new Font("Tahoma", 0, 13));
        // Editar stays disabled until a save succeeds, and it then reopens the saved document for
        // changes.
        jButton9.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e) {
                jButton9_actionPerformed(e);
            }
        });
        jButton9.setEnabled(false);
        jButton9.setText("Editar");
        jButton9.setMargin(new Insets(2, 2, 2, 2));
        jButton9.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton9.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton9.setFont(new Font("Tahoma", 0, 13));
        jButton9.setToolTipText("Editar Orden de Compra");
        jButton9.setIcon(Add);
        jButton8.setIcon(comprasrecepcion);
        jButton8.setFont(new Font("Tahoma", 0, 13));
        jButton8.setMargin(new Insets(2, 2, 2, 2));
        jButton8.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton8.setVerticalTextPosition(SwingConstants.BOTTOM);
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
        Comentario.setWrapStyleWord(true);
        Comentario.setLineWrap(true);
        
        // Read-only text area that LoadTable fills with the total converted to words.
        CantidadLetras.setEditable(false);
        CantidadLetras.setFont(new Font("Tahoma", 0, 13));
        CantidadLetras.setWrapStyleWord(true);
        CantidadLetras.setLineWrap(true);
        
        jScrollPane2.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        jScrollPane2.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

        // Read-only by default. The constructor makes it editable when the retention is not
        // calculated automatically.
        Retencion.setEditable(false);
        
        Retencion.setFont(new Font("Tahoma", 0, 13));
        Retencion.setText("0.00");
        Retencion.setHorizontalAlignment(JTextField.RIGHT);
        // Typing in Retencion runs LoadTable, so Total reflects the typed amount. With
        // auto-calculation on, calcularRetencion may overwrite it in the same pass.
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
        jButton3.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton4.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnGuardar.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton7.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton3.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton4.setHorizontalTextPosition(SwingConstants.CENTER);
        btnGuardar.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton7.setHorizontalTextPosition(SwingConstants.CENTER);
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
        // Printing is disabled until the document has been saved.
        jButton7.setEnabled(false);
        jButton7.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e) {
                jButton7_actionPerformed(e);
            }
        });
        btnGuardar.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e) {
                jButton6_actionPerformed(e);
            }
        });
        
        // Tracks the first selected product row.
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
                    
                    // The value comes from the model at the selected index. Without a row sorter,
                    // view and model indices are the same.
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
        // Available only when the system constant allows quedans without an associated document.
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
        // Toggling the checkbox runs LoadTable, which calls calcularRetencion. Depending on the
        // configuration, the checkbox forces a retention or is the only condition for one.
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
        // Enabled after a successful save when cargarInventario is "1".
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
        // Changing CESC recomputes the totals, but only once the text parses as currency.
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
        // Enabled only when payment form "10" is selected; see formasPago_actionPerformed.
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
        // Choosing a document type sets the IVA rate and shows or hides the IVA date.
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
        // Enter in the registration number looks the provider up by that number.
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
        dispatcherTeclas =
           new KeyEventDispatcher() {
                 public boolean dispatchKeyEvent(KeyEvent e) {
                    e.getKeyCode(); 
                    System.out.println(System.currentTimeMillis()-valor);
                    valor = System.currentTimeMillis();
                    return false;
                 }
           };
        KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(dispatcherTeclas);
        // Hides the manual product-entry panel built above.
        jPanel2.setVisible(false);
        
        // Atajos de teclado
        this.jButton8.setText(Gt.underlineString("Nueva",1));
        // Mnemonics match the letters underlined by Gt.underlineString with index 1, the first
        // letter of each caption.
        this.jButton8.setMnemonic('N');
        this.jButton9.setText(Gt.underlineString("Editar",1));
        this.jButton9.setMnemonic('E');
        
        this.jButton3.setText(Gt.underlineString("Agregar",1));
        this.jButton3.setMnemonic('A');
        
        this.jButton4.setText(Gt.underlineString("Borrar",1));
        this.jButton4.setMnemonic('B');
        
        this.btnGuardar.setText(Gt.underlineString("Guardar",1));
        this.btnGuardar.setMnemonic('G');
        
        this.jButton7.setText("<html><center><font><u>I</u>mprimir</font></center></html>");
        this.jButton7.setMnemonic('I');
        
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
        // Alt+P matches the tooltip given to jButton1.
        this.jButton1.setMnemonic('P');
    }

/**
 * LoadTable reinstalls the three models, widths and renderers, then recomputes every total shown
 * on screen, calls calcularRetencion and builds Total. It runs after each edit, add, delete, load
 * and relevant key press. Any exception is only printed, so a failing step leaves the later fields
 * showing their previous values.
 */
@SuppressWarnings("unchecked, deprecation")


    private void LoadTable(){
        
        try{
            
            jTable1.setModel(dataModel);
            jTable1.getColumn(jTable1.getColumnName(0)).setPreferredWidth(65);
            jTable1.getColumn(jTable1.getColumnName(1)).setPreferredWidth(65);
            jTable1.getColumn(jTable1.getColumnName(2)).setPreferredWidth(340);
            jTable1.getColumn(jTable1.getColumnName(3)).setPreferredWidth(100);
            jTable1.getColumn(jTable1.getColumnName(4)).setPreferredWidth(45);
            jTable1.getColumn(jTable1.getColumnName(5)).setPreferredWidth(70);
            jTable1.getColumn(jTable1.getColumnName(6)).setPreferredWidth(75);
            jTable1.getColumn(jTable1.getColumnName(7)).setPreferredWidth(75);
            jTable1.getColumn(jTable1.getColumnName(8)).setPreferredWidth(75);
            jTable1.getColumn(jTable1.getColumnName(11)).setPreferredWidth(75);
            jTable1.getColumn(jTable1.getColumnName(10)).setPreferredWidth(75);
            //Columnas Costo y Totales
            jTable1.getColumn(jTable1.getColumnName(5)).setCellRenderer(new DoubleCellRenderer(".0000"));
            jTable1.getColumn(jTable1.getColumnName(0)).setCellRenderer(new DoubleCellRenderer(".00"));
            jTable1.getColumn(jTable1.getColumnName(9)).setCellRenderer(new DoubleCellRenderer(".00"));
            jTable1.getColumn(jTable1.getColumnName(6)).setCellRenderer(new DoubleCellRenderer(".00"));      
            jTable1.getColumn(jTable1.getColumnName(7)).setCellRenderer(new DoubleCellRenderer(".00"));   
            jTable1.getColumn(jTable1.getColumnName(8)).setCellRenderer(new DoubleCellRenderer(".00"));        
            jTable1.setRowHeight(20);
            jTable1.setFont(new java.awt.Font("Tahoma", 0, 13));

            //JTable Gastos de Importacion
            tableGastosImportacion.setModel(dataModelGastosImportacion);       
            // The cost column of both expense tables uses the currency renderer. The flag columns
            // render as checkboxes because their class is Boolean.
            tableGastosImportacion.getColumn(tableGastosImportacion.getColumnName(1)).setCellRenderer(NumberRenderer.getCurrencyRenderer());
            tableGastosImportacion.setRowHeight(20);
            tableGastosImportacion.setFont(new java.awt.Font("Tahoma", 0, 13));                           

            //JTable Otros CIF
            tableOtrosCif.setModel(dataModelOtrosCif);       
            tableOtrosCif.getColumn(tableOtrosCif.getColumnName(1)).setCellRenderer(NumberRenderer.getCurrencyRenderer());
            tableOtrosCif.setRowHeight(20);
            tableOtrosCif.setFont(new java.awt.Font("Tahoma", 0, 13));             
            
            
            double VGrabadas=0.00;
            double iva=0.00f;
            double descuentos=0.00;
            double t=0.00;
            double d=0.00;
            double totalIsr=0.00;
            double VExentas=0.00;
            double total=0.00;
            double valorSinIva=0.00;
            double cesc=0.00;
            double TIVA=0.00;
            double vTotalIvaImportacion=0.00;
            double VNoSujetas=0.00;
            sumaAdValorem=0.00;
            // One pass over the product lines accumulates the discount, gravada, exenta, no sujeto
            // and the IVA per line's own rate. It also accumulates a separate IVA at Gt.IVA for
            // the import view, the AD-VALOREM sum and the ISR. For example, a gravada of 200 with
            // a line iva of 0.10 adds 20 to TIVA.
            for(int i=0;i<columnsProductos.size();i++){
                System.out.println(columnsProductos.get(i).getGravada());
                descuentos+=(columnsProductos.get(i).getDescuento()/100.00) * (columnsProductos.get(i).getUnidades() *columnsProductos.get(i).getPrecioCompraSinImpuestos());
                VGrabadas+=columnsProductos.get(i).getGravada();
                TIVA=TIVA+(columnsProductos.get(i).getGravada()*columnsProductos.get(i).getIva());
                // The importation IVA always uses Gt.IVA on the gravada, whatever rate the line
                // carries. Import-expense and C.I.F. IVA are added to it after their loops.
                vTotalIvaImportacion=vTotalIvaImportacion+( columnsProductos.get(i).getGravada()* Gt.IVA );
                VExentas+=columnsProductos.get(i).getExenta();
                VNoSujetas+=columnsProductos.get(i).getNoSujeto();
                
                total+=columnsProductos.get(i).getGravada();                 
                // Only lines whose product code and description both match count toward
                // sumaAdValorem, which calcularRetencion removes from the retention base.
                if(columnsProductos.get(i).getIdProducto().equals("40109") && columnsProductos.get(i).getDescripcion().equals("AD-VALOREM")){
                    sumaAdValorem=sumaAdValorem+columnsProductos.get(i).getGravada(); 
                }
                cesc=Double.parseDouble(totalCesc.getText().replaceAll(",", ""));
                // ISR applies only when the provider is not a legal entity and the product type is
                // "3". It is the line's full amount × the product's ISR percent / 100; for
                // example, 300 at 10% gives 30.00. Every other line has its ISR reset to 0.
                if( !personaJuridica && columnsProductos.get(i).getIdTipoProducto().equals("3")){
                    valorSinIva=columnsProductos.get(i).getGravada()+columnsProductos.get(i).getExenta()+ columnsProductos.get(i).getNoSujeto();
                    columnsProductos.get(i).setIsr(valorSinIva * (Gt.productoConIsr(conn, columnsProductos.get(i).getIdProducto())/100.00));
                }else{
                    columnsProductos.get(i).setIsr(0.00);
                }
                totalIsr=totalIsr+ columnsProductos.get(i).getIsr();
            }
            // total is reused here for the import-expense sum. The earlier gravada sum it held is
            // not needed beyond this point.
            total=0.00f;
            double ivaAduana=0.00;

            totalGastosImportacionAplicaCosto=0.00;
            for(int i=0;i<columnsGastosImportacion.size();i++){
                total+=columnsGastosImportacion.get(i).getCostoSinImpuestos();
                ivaAduana=ivaAduana+ columnsGastosImportacion.get(i).getCostoSinImpuestos()*columnsGastosImportacion.get(i).getIva();
                // Apply-to-cost expenses without a product form the shared pool. Rows tied to a
                // product are charged to it separately by calcularRetaceoPorProducto.
                if( columnsGastosImportacion.get(i).getAplicaCosto() && columnsGastosImportacion.get(i).getIdProducto()==null){
                    totalGastosImportacionAplicaCosto+=columnsGastosImportacion.get(i).getCostoSinImpuestos();
                }
            }
            // Gastos Inter. shows the expenses including their IVA; for example, 100 with a rate
            // of 0.10 shows 110.
            totalRetaceo.setText(GeneralTools.FormatValue("#.##",total+ivaAduana));
            vTotalIvaImportacion=vTotalIvaImportacion+ivaAduana;        
            
            double totCif = 0.00f;
            ivaCif=0.00;
            totalGravadoCif=0.00;
            for(int i=0;i<columnsOtrosCif.size();i++){
                totCif+=columnsOtrosCif.get(i).getCostoSinImpuestos();
                ivaCif=ivaCif+ (columnsOtrosCif.get(i).getCostoSinImpuestos()*columnsOtrosCif.get(i).getIva());  
                // Only C.I.F. rows that carry IVA enter the gravado base that calcularRetencion
                // uses.
                totalGravadoCif=totalGravadoCif+ (columnsOtrosCif.get(i).getIva().doubleValue()>0.00f?columnsOtrosCif.get(i).getCostoSinImpuestos():0.00);
                if( columnsOtrosCif.get(i).getAplicaCosto() && columnsOtrosCif.get(i).getIdProducto()==null){
                    totalGastosImportacionAplicaCosto+=columnsOtrosCif.get(i).getCostoSinImpuestos();
                }
            }
            totalCif.setText(GeneralTools.FormatValue("#.##",totCif));
            vTotalIvaImportacion=vTotalIvaImportacion+ivaCif;

            VentasGravadas.setText(GeneralTools.FormatValue("#.##",VGrabadas));
            VentasExentas.setText(GeneralTools.FormatValue("#.##",VExentas));
            VentasNoSujetas.setText(GeneralTools.FormatValue("#.##",VNoSujetas));
            // Sub-total = exenta + gravada + product IVA + C.I.F. + CESC + no sujeto. C.I.F. IVA
            // is left out here but included in totalIva just below.
            SubTotal.setText(GeneralTools.FormatValue("#.##",VExentas+VGrabadas+TIVA+totCif+cesc+VNoSujetas));
            isr.setText(GeneralTools.FormatValue("#.##",totalIsr));
            totalIva.setText(GeneralTools.FormatValue("#.##",TIVA+ivaCif));
            //Solo el tipo de documento 33 lleva el Total de IVA Importacion
            if(((beansTipoDocumentos)tipoDocumento.getSelectedItem()).getIdTipoDocumento().equals("33"))
                totalIvaImportacion.setText(GeneralTools.FormatValue("#.##",vTotalIvaImportacion));
            else{
                totalIvaImportacion.setText("0.00");
            }
            
            // This must run after VentasGravadas, totalGravadoCif and sumaAdValorem are updated,
            // because it reads all three. The Total formulas below then read the Retencion text it
            // may have set.
            calcularRetencion();
            // If the company is gran contribuyente and the provider is "No" or "Md", the retention
            // is subtracted; for any other provider value it is left out. Example with provider
            // "No": exenta 0, gravada 200, IVA 20, C.I.F. 0, retention 2 and ISR 0 give 200 + 20 −
            // 2 = 218.
            if(granContribuyente.equals("Si")){
                if(!proveedorGranContribuyente.getText().equals("No") && !proveedorGranContribuyente.getText().equals("Md")){
                    Total.setText(GeneralTools.FormatValue("#.##",Double.parseDouble(VentasExentas.getText().replaceAll(",","")) +
                                                Double.parseDouble(VentasGravadas.getText().replaceAll(",","")) +
                                                Double.parseDouble(VentasNoSujetas.getText().replaceAll(",","")) + 
                                                Double.parseDouble(totalIva.getText().replaceAll(",","")) +
                                                Double.parseDouble(totalCif.getText().replaceAll(",","")) - totalIsr));
                }else{
                    Total.setText(GeneralTools.FormatValue("#.##",Double.parseDouble(VentasExentas.getText().replaceAll(",","")) +
                                                Double.parseDouble(VentasGravadas.getText().replaceAll(",","")) +
                                                Double.parseDouble(VentasNoSujetas.getText().replaceAll(",","")) + 
                                                Double.parseDouble(totalIva.getText().replaceAll(",","")) -
                                                Double.parseDouble(Retencion.getText().replaceAll(",","")) +
                                                Double.parseDouble(totalCif.getText().replaceAll(",","")) - totalIsr));
                }
                chkRetencion.setText("Retenc.:");
                tipoRetencion="-1";
            }else{
                // If the company is not gran contribuyente, a provider "No" adds nothing, and any
                // other provider value adds Retencion as a perception. For example, 200 + 20 + 2 =
                // 222.
                if(proveedorGranContribuyente.getText().equals("No")){
                    Total.setText(GeneralTools.FormatValue("#.##",Double.parseDouble(VentasExentas.getText().replaceAll(",","")) +
                                                Double.parseDouble(VentasGravadas.getText().replaceAll(",","")) +
                                                Double.parseDouble(VentasNoSujetas.getText().replaceAll(",","")) + 
                                                Double.parseDouble(totalIva.getText().replaceAll(",","")) +
                                                Double.parseDouble(totalCif.getText().replaceAll(",","")) - totalIsr));
                }else{
                    Total.setText(GeneralTools.FormatValue("#.##",Double.parseDouble(VentasExentas.getText().replaceAll(",","")) +
                                                Double.parseDouble(VentasGravadas.getText().replaceAll(",","")) +
                                                Double.parseDouble(VentasNoSujetas.getText().replaceAll(",","")) + 
                                                Double.parseDouble(totalIva.getText().replaceAll(",","")) +
                                                Double.parseDouble(Retencion.getText().replaceAll(",","")) +
                                                Double.parseDouble(totalCif.getText().replaceAll(",","")) - totalIsr));
                    }

                chkRetencion.setText("Percep.:");
                tipoRetencion="1";
            }
            
            // CESC is added last, on top of whichever formula was used, by parsing back the
            // formatted Total text.
            Total.setText(GeneralTools.FormatValue("#.##",Double.parseDouble(Total.getText().replaceAll(",","")) + Double.parseDouble(totalCesc.getText().replaceAll(",",""))));
            CantidadLetras.setText(Gt.ConvertirNumerosATexto(Total.getText().replaceAll(",","")));
            totalMaximizado.setText(Total.getText());
        }catch (Exception e){
            System.out.println(e);
        }
    }

    /**
     * Fills the header fields from one far_operaciones row joined with its provider and payment
     * form. The subquery OC returns the document number of the linked purchase order, or an empty
     * string. The argument is an operation id: it is either the document itself or a purchase
     * order when called from btnImportarOrden. With esDuplicar true, the order number, dates and
     * supplier document number are left as they are. Errors are shown through Ap.GetMessage.
     */
    private void LoadDatosGeneral(String idOrdenCompra, boolean esDuplicar){        
        try{
            String sql = "select a.*, IFNULL(a.ICV_DOCUMENTO_UNICO,'') as ICV_DOCUMENTO_UNICO1,b.nombre_proveedor,b.credito_fiscal,c.nombre_forma_pago,b.gran_contribuyente,case b.persona_juridica when 'Si' then true else false end as persona_juridica, IFNULL((SELECT X.NUM_DOCUMENTO FROM far_operaciones X WHERE X.ID_OPERACION = a.ID_ORDEN_COMPRA),'') AS OC, b.EMITE_DTE from far_operaciones a, far_proveedores b, far_formas_pago c where a.id_proveedor = b.id_proveedor and a.id_forma_pago = c.id_forma_pago and a.id_operacion= ?";
            PreparedStatement stmt    = conn.prepareStatement(sql);
            stmt.setString(1, idOrdenCompra);
            ResultSet rs      = stmt.executeQuery();
            while(rs.next()){
                idProveedor.setText(rs.getString("id_proveedor"));
                NombreProveedor.setText(rs.getString("nombre_proveedor"));
                // setSelectedItem fires tipoDocumento_actionPerformed, which sets
                // valorIvaDocumento and runs LoadTable. The stored iva read further down
                // overwrites that rate.
                tipoDocumento.setSelectedItem(new beansTipoDocumentos(rs.getString("id_tipo_operacion")));
                RegistroProveedor.setText(rs.getString("credito_fiscal"));

                if(!esDuplicar){
                    NumOrden.setText(rs.getString("oc")); // OC = NUM_DOCUMENTO de la orden de compra
                    Fecha.setText(Gt.ConvertirFecha(rs.getString("fecha_operacion"),"yyyy/MM/dd","dd/MM/yyyy"));
                    

                    if(rs.getString("fecha_iva")!=null && !rs.getString("fecha_iva").equals("")){
                        fechaIva.setText(Gt.ConvertirFecha(rs.getString("fecha_iva"),"yyyy/MM/dd","dd/MM/yyyy"));
                    }

                    if(rs.getString("fecha_contable")!=null && !rs.getString("fecha_contable").equals("")){
                        fechaContable.setText(Gt.ConvertirFecha(rs.getString("fecha_contable"),"yyyy/MM/dd","dd/MM/yyyy"));
                    }

                    noDocumento.setText(rs.getString("factura_proveedor"));
                }
                proveedorGranContribuyente.setText(rs.getString("gran_contribuyente"));
                totalCesc.setText(GeneralTools.FormatValue("#.##",rs.getDouble("total_cesc")));
                // Selecting the payment form fires formasPago_actionPerformed, which resets
                // DiasCredito and the petty-cash index. That is why DiasCredito and cajaChica are
                // assigned after this call.
                formasPago.setSelectedItem(new beanFormasPago(rs.getString("id_forma_pago")));
                DiasCredito.setText(rs.getString("dias_credito"));
                idBanco.setText(rs.getString("id_banco"));
                numReferencia.setText(rs.getString("numero_referencia"));
                titularReferencia.setText(rs.getString("titular_referencia"));
                NumComprobanteRetencion.setText(rs.getString("num_com_retencion"));
                Comentario.setText(rs.getString("comentarios"));       
                docTransporte.setText(rs.getString("DOC_TRANSPORTE") );
                contenedor.setText(rs.getString("CONTENEDOR"));
                personaJuridica=rs.getBoolean("persona_juridica");
                chkRetencion.setSelected(rs.getBoolean("forzar_retencion"));
                Retencion.setText(GeneralTools.FormatValue("#.##",rs.getDouble("retencion")));
                
                // A stored petty-cash closing id is selected through a bean carrying only that id.
                // Without one, the first entry (the placeholder) is selected.
                if(rs.getString("id_cierre_caja")!=null){
                    cajaChica.setSelectedItem(new beansGenericoString(rs.getString("id_cierre_caja"),""));
                }else{
                    cajaChica.setSelectedIndex(0);
                }
                valorIvaDocumento=rs.getDouble("iva");     
                cargarInventario=rs.getString("cargar_inventario");
                tipoDocumento.grabFocus();
                txtSerie.setText(rs.getString("ICV_SERIE"));
                txtResolucion.setText(rs.getString("ICV_RESOLUCION"));
                icvDocumentoUnico.setText(rs.getString("ICV_DOCUMENTO_UNICO1"));
                emisorDTE=rs.getBoolean("EMITE_DTE"); 
                // A series ending in "U" unlocks the unique-document field. For example, "ABC-U"
                // is editable and "ABC" is not.
                if(txtSerie.getText().length()>0 && "U".equals(txtSerie.getText().substring(txtSerie.getText().length()-1))){
                    icvDocumentoUnico.setEditable(true);
                }else{
                    icvDocumentoUnico.setEditable(false);
                }
                cambiarEtiquetaParaDte();
            }
            rs.close();
            stmt.close();
        }catch(Exception e){
            Ap.GetMessage(e.toString(),1,"");
        }
    }

    
    /**
     * Builds product beans from stored detail rows. For an existing document it replaces the list.
     * When importing a purchase order (esCargaOrdenCompra), rows are appended with blank
     * transaction ids so they are inserted as new lines, each linked to its order line, and the
     * units are the ordered units minus those already taken by active documents. When
     * GeneralTools.RESTRINGIR_OC_A_SUCURSAL is set, the import keeps only lines of this branch or
     * of branches whose bodega is this branch.
     */
    private void LoadDatosDetalle(String idOrdenCompra, boolean esCargaOrdenCompra, boolean esDuplicar) {
        try {
            boolean restringirSucursal = esCargaOrdenCompra && GeneralTools.RESTRINGIR_OC_A_SUCURSAL;
            // The Java boolean is concatenated into the SQL if(...) as true or false. So the
            // already-ordered subtraction runs only for purchase-order imports, and an order line
            // with no matching active documents subtracts 0.
            String sql = "select b.id_tipo_producto,a.presentacion, a.descripcion, a.descuento, a.precio_compra, a.iva," +
                         "       a.exenta, a.gravada, a.lote, a.fecha_vencimiento, a.id_producto, a.unidades_utilizadas," +
                         "        a.id_producto_familia, a.id_transaccion, a.no_sujetas, a.id_sucursal, a.isr," +
                         "        a.id_transaccion_orden_compra," +
                         "        a.unidades_ordenadas - if("+ esCargaOrdenCompra + ", ifnull((select sum(oc.unidades_ordenadas)" +
                         "                                       from far_operaciones_detalle oc, far_operaciones ocop" +
                         "                                       where oc.id_operacion = ocop.id_operacion" +
                         "                                       and   oc.id_transaccion_orden_compra = a.id_transaccion" +
                         "                                       and   ocop.estado = 'A'),0), 0) as unidades_ordenadas," +
                         "        b.nombre_producto,c.nombre_sucursal, d.nombre_unidad_medida as um_compra," +
                         "        e.nombre_unidad_medida as um_venta" +
                         " from far_operaciones_detalle a, far_productos b, far_sucursales c," +
                         "      pro_unidades_medidas d, pro_unidades_medidas e" +
                         " where a.id_producto = b.id_producto" +
                         " and   a.id_sucursal = c.id_sucursal" +
                         " and   b.id_unidad_medida_compra = d.id_unidad_medida" +
                         " and   b.id_unidad_medida_venta  = e.id_unidad_medida" +
                         " and   a.id_operacion= ? " +
                         (restringirSucursal ? 
                          "and a.id_sucursal in (select suc.id_sucursal from far_sucursales suc where suc.id_sucursal = ? or suc.id_sucursal_bodega = ?)" :
                          "");
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, idOrdenCompra);
            if (restringirSucursal) {
                stmt.setString(2, IdSucursal);
                stmt.setString(3, IdSucursal);
            }
            ResultSet rs = stmt.executeQuery();
            System.out.println(sql);
            double presentacion = 0;

            // An order import keeps any lines already in the grid.
            if(!esCargaOrdenCompra)
               columnsProductos.clear();
               
                while (rs.next()) {

                  beanCompra bean = new beanCompra();
                  presentacion = rs.getDouble("presentacion");
                  // Stored units are base units, so they are divided by presentation. For example,
                  // 24 units with a presentation of 12 give 2 packages.
                  bean.setUnidades(rs.getDouble("unidades_ORDENADAS") / presentacion);
                  bean.setDescripcion(rs.getString("descripcion"));
                  bean.setDescuento(rs.getDouble("descuento"));
                  // This reverses what CierreFactura stores. A stored 1.10 per base unit,
                  // presentation 12 and iva 0.10 give 1.10 × 12 / 1.10 = 12.00 per package without
                  // IVA. Gravada is likewise stored with IVA and divided by (1 + iva).
                  bean.setPrecioCompraSinImpuestos((rs.getDouble("precio_compra")*presentacion) / (1 + rs.getDouble("iva")));
                  bean.setExenta(rs.getDouble("exenta"));
                  bean.setGravada(rs.getDouble("gravada")/ (1 + rs.getDouble("iva")));
                  bean.setLote(rs.getString("lote"));
                  bean.setFechaVencimiento(rs.getString("fecha_vencimiento"));
                  bean.setIdProducto(rs.getString("id_producto"));
                  bean.setPresentacion(presentacion);
                  bean.setUnidadesUtilizadas(rs.getDouble("unidades_utilizadas"));
                  bean.setIdFamilia(rs.getString("id_producto_familia"));
                  // A blank id makes CierreFactura insert the line. Order imports and duplicates
                  // therefore never update the source rows.
                  bean.setIdTransaccion(esCargaOrdenCompra ? "" : (esDuplicar ? "" :  rs.getString("id_transaccion")));
                  bean.setIva(rs.getDouble("iva"));
                  bean.setNoSujeto(rs.getDouble("NO_SUJETAS"));
                  bean.setIdSucursal(rs.getString("id_sucursal"));
                  bean.setNombreSucursal(rs.getString("nombre_sucursal"));
                  bean.setIsr(rs.getDouble("isr"));
                  bean.setIdTipoProducto(rs.getString("id_tipo_producto"));
                  // Presentation 1 shows the sale unit of measure, and any other presentation
                  // shows the purchase unit.
                  bean.setUnidadMedida(bean.getPresentacion() == 1 ? rs.getString("um_venta") : rs.getString("um_compra"));
                  // Order imports link each new line to the order line it came from. Duplicates
                  // drop the link, and existing documents keep their stored link.
                  bean.setIdTransaccionOrdenCompra(esCargaOrdenCompra ?
                                                   rs.getString("id_transaccion") :
                                                   (esDuplicar ? null : rs.getString("id_transaccion_orden_compra")));

                  
                  columnsProductos.add(bean);
                }
            rs.close();
            stmt.close();

            // LoadTable must install the model before setValueAt below can be routed through
            // jTable1.
            LoadTable();
            //ingresar a la tabla las unidades ordenadas
            if(esCargaOrdenCompra)
              for (int i=0; i < columnsProductos.size(); i++)
                jTable1.setValueAt(columnsProductos.get(i).getUnidades(), i, 0);
            
        } catch(Exception e){
            Ap.GetMessage(e.toString(), 1, "");
        }
    }
 
    
    
    private void jButton2_actionPerformed(ActionEvent e) {
    }
    
    
    /**
     * The modal provider list writes the chosen provider straight into the passed text fields.
     * After it closes, the provider's credit days are kept and the dependent flags and labels are
     * refreshed.
     */
    private void jButton1_actionPerformed(ActionEvent e) {
      ListaProveedoresOrdenCompraF a = new ListaProveedoresOrdenCompraF(new Frame(),"",true,conn,idProveedor,NombreProveedor,Contacto,Telefono,proveedorGranContribuyente,RegistroProveedor,new JTextField(),DiasCredito);
      a.setVisible(true);
      //obtame los dias de credito
      dias_Credito=DiasCredito.getText();
      cargarDatosProveedor();
      formasPago.grabFocus();
    } 
        
    /**
     * Refreshes everything that depends on the provider: the legal-entity and DTE-issuer flags,
     * the unique-document field, the DTE contacts and the totals, since ISR depends on the
     * legal-entity flag. It then checks the retention box for gran-contribuyente providers and
     * relabels the fields.
     */
    private void cargarDatosProveedor() {
    personaJuridica = Gt.proveedorPersonaJuridica(conn, idProveedor.getText());
    emisorDTE = Gt.proveedorEmiteDTE(conn, idProveedor.getText());
    AbilitarNumdoc();
    columnsDTE.clear();
    if (!"0".equals(idProveedor.getText())){
        ListaProveedorDTE dteCl = new ListaProveedorDTE(conn, idProveedor.getText(), NombreProveedor.getText(), columnsDTE,""); 
        dteCl.loadDatosDTE(idProveedor.getText());
    }
       
    LoadTable();
       
    if (proveedorGranContribuyente.getText().equals("Si"))
        chkRetencion.setSelected(true);
    else
        chkRetencion.setSelected(false);
     
    cambiarEtiquetaParaDte();
            
    }
    
    /**
     * A document type is required because its aplicaIva flag is passed to the product dialog. For
     * the selected tab, the matching modal list dialog reopens as long as it leaves volverCargar
     * at "Si", and the totals are recomputed after each round.
     */
    private void jButton3_actionPerformed(ActionEvent e) {
       if(tipoDocumento.getSelectedIndex() == 0 ){
             Ap.GetMessage("Debe de elegir el tipo de documento.", 1, "");
             return;
       }
      if (jTabbedPane1.getSelectedIndex() == 0 ) {
         JTextField volverCargar = new JTextField();
         volverCargar.setText("Si");
         
         while(volverCargar.getText().equals("Si")){
            ListaProductosCompra a = new ListaProductosCompra(new Frame(), "", true, conn, IdSucursal, 
                                                              columnsProductos, jTable1, idProveedor.getText(), 
                                                              volverCargar, 
                                                              ((beansTipoDocumentos)tipoDocumento.getSelectedItem()).getAplicaIva(),
                                                              false);
            
            a.setVisible(true);
            System.out.println(volverCargar.getText());
            LoadTable();
         }
       }
       if (jTabbedPane1.getSelectedIndex() == 1 ) {
         
         JTextField volverCargar = new JTextField();
         volverCargar.setText("Si");
         
         while(volverCargar.getText().equals("Si")){
            ListaOtrosCif a = new ListaOtrosCif(new Frame(), "", true, conn, columnsOtrosCif,volverCargar);
            a.setVisible(true);
            LoadTable();
         }
       }
       if (jTabbedPane1.getSelectedIndex() == 2 ) {
         
         JTextField volverCargar = new JTextField();
         volverCargar.setText("Si");
         while(volverCargar.getText().equals("Si")){
            ListaRetaceos a = new ListaRetaceos(new Frame(), "", true, conn, 
                                                columnsGastosImportacion, volverCargar,
                                                columnsProductos);
            a.setVisible(true);
            System.out.println(volverCargar.getText());
            LoadTable();
         }
       }
    }
   
    private void Descuent1_keyReleased(KeyEvent e) {
    }

    /**
     * Clears the entry fields, the order number and the retention text. It runs after LoadTable in
     * each delete helper.
     */
    private void LimpiarCampos() {        
         CodigoProducto.setText("");
         CodigoBarra.setText("");
         NombreProducto.setText("");
         Costo.setText("");
         Unidades.setText("");
         NumOrden.setText("");
         Retencion.setText("0.00");
         Lote.setText("");
    }                  

    /**
     * Acts only on Enter, and the checks run in order: empty, exactly "0", then not numeric. Only
     * when all pass does focus move to the lot field.
     */
    private void Unidades_keyReleased(KeyEvent e) {
       if(e.getKeyCode() == KeyEvent.VK_ENTER) {
          if(Unidades.getText().length() == 0) {
             Ap.GetMessage("Debe de Seleccionar las unidades a Ingresar", 3, "Mensaje");
             return;
          }
          if(Unidades.getText().equals("0")) {
             Ap.GetMessage("Las Unidades a ingresar no pueden ser cero", 3, "Mensaje");
             return;
          }
          if(!Gt.IsNumber(Unidades.getText())) {
             Ap.GetMessage("Digite un numero valida en las unidades", 3, "Mensaje");
             return;
          }
          Lote.grabFocus();
       }  
    }  

    private void Bonificacion_keyReleased(KeyEvent e) {
    }

    /**
     * An empty discount becomes "0" on every key release. Enter moves focus to the barcode field.
     */
    private void Descuento_keyReleased(KeyEvent e) {
      if (Descuento.getText().length() == 0) {
         Descuento.setText("0");
      }
      if(e.getKeyCode() == KeyEvent.VK_ENTER) {
         CodigoBarra.grabFocus();
      }
    }

    /**
     * Each tab requires a selected row in its own table before the confirmation is asked. The
     * deletion then goes to the helper matching the selected tab index.
     */
    private void jButton4_actionPerformed(ActionEvent e) {
      if (jTable1.getSelectedRow() < 0 && jTabbedPane1.getSelectedIndex() == 0) {
         Ap.GetMessage("Debe de seleccionar un registro a eleminar.", 1, "");
         return;
      }
      if (tableOtrosCif.getSelectedRow() < 0 && jTabbedPane1.getSelectedIndex() == 1) {
         Ap.GetMessage("Debe de seleccionar un registro a eleminar.", 1, "");
         return;
      }
      if (tableGastosImportacion.getSelectedRow() < 0 && jTabbedPane1.getSelectedIndex() == 2) {
         Ap.GetMessage("Debe de seleccionar un registro a eleminar.", 1, "");
         return;
      }
      if (!Ap.GetMessage("Esta seguro de eliminar el registro?", 4, "")) {
               return;
      }
      if (jTabbedPane1.getSelectedIndex() == 0) EliminarProducto();
      if (jTabbedPane1.getSelectedIndex() == 1) EliminarCif();
      if (jTabbedPane1.getSelectedIndex() == 2) EliminarRetaceo();
      jTable1.clearSelection();
    }
    
    /**
     * Removes the selected import-expense row from the list only. The table for this operation is
     * deleted and rewritten as a whole on save.
     */
    private void EliminarRetaceo() {
      columnsGastosImportacion.remove(tableGastosImportacion.getSelectedRow());
      tableGastosImportacion.clearSelection();
      LoadTable();
      LimpiarCampos();
    }
    
    /**
     * Removes the selected C.I.F. row. As with import expenses, the saved rows are replaced on the
     * next save.
     */
    private void EliminarCif() {
      columnsOtrosCif.remove(tableOtrosCif.getSelectedRow());
      tableOtrosCif.clearSelection();
      LoadTable();
      LimpiarCampos();
    }
    
    private void EliminarProducto() {
      int[] selRows = jTable1.getSelectedRows();
      // de la ultima a la primera fila, para no desplazar los indices pendientes
      for (int i = selRows.length - 1; i >= 0; i--) {
         // The removed bean is remembered so a line that was already saved is deleted from the
         // database on the next save.
         columnsParaEliminar.add(columnsProductos.get(selRows[i]));
         columnsProductos.remove(selRows[i]);
      }
      jTable1.clearSelection();
      LoadTable();
      LimpiarCampos();
    }
    
    /**
     * Counts active operations with the same provider, document date, supplier document number and
     * type, excluding the current id, or "0" for a new document. A count of one or more means a
     * duplicate. A SQLException is only printed and returns false, so the save continues.
     */
    private boolean ComprobarExisteOrdenCompra(String idTipoDocumento) {
            boolean band = false;
            int cont=0;
            try {
                String sql = "select Count(*) as contador from far_operaciones where ID_PROVEEDOR = ? "+
                        " and FECHA_OPERACION = ? "+
                        " and FACTURA_PROVEEDOR = ? "+
                        " and ID_OPERACION <> ? "+
                        " and ID_TIPO_OPERACION = ? and estado = 'A' ";
                PreparedStatement stmt = conn.prepareStatement(sql);
                stmt.setString(1, idProveedor.getText());
                stmt.setString(2, Gt.ConvertirFecha(Fecha.getText(), "dd/MM/yyyy", "yyyy/MM/dd"));
                stmt.setString(3, noDocumento.getText());
                stmt.setString(4, idOperacion.equals("")?"0":idOperacion);
                stmt.setString(5, idTipoDocumento);
                ResultSet rs = stmt.executeQuery();
                while (rs.next()){
                   cont = rs.getInt("contador");
                   if(cont<1){
                       band = false;
                   }
                   else{
                    band = true;
                   }
                }
                rs.close();
                stmt.close();
            }catch(SQLException e) {
                System.out.println(e);
            }
            return band;
    }
    
    /**
     * Used instead of saving when cargarInventario is "3". The dialog receives this form as its
     * owner.
     */
    private void cambiarIngresoInventario() {
        CompraInventario dialog = new CompraInventario(this);
        dialog.setVisible(true);
    }

/**
 * Form to capture and edit a purchase document (header, line items, retaceo,
 * taxes, payments and other costs).
 */




    /**
     * Validates the form, persists the document header, its line items, taxes,
     * payments, other costs and related records, then runs the follow-up steps
     * (electronic invoice emission, quedan, history, recalculation).
     */
    public void CierreFactura() {
        // Commits a grid value still being typed, so the totals read below include it. When no
        // editor is active, getCellEditor() returns null and the exception is ignored.
        try {
            jTable1.getCellEditor().stopCellEditing();
        } catch (Exception e) {
        }
        // The checks run in order and each returns at the first failure. Nothing is written to the
        // database until all of them pass.
        if (NombreProveedor.getText().length() == 0) {
            Ap.GetMessage("Debe de Seleccionar el proveedor", 3, "Mensaje");
            return;
        }
        if (!Gt.esFechaValida(Fecha.getText(),"dd/MM/yyyy")) {
            Ap.GetMessage("Debe de Seleccionar la fecha del documento.", 3, "Mensaje");
            Fecha.grabFocus();
            return;
        }
        if (!Gt.esFechaValida(fechaContable.getText(),"dd/MM/yyyy")) {
            Ap.GetMessage("Debe de Seleccionar la fecha contable.", 3, "Mensaje");
            fechaContable.grabFocus();
            return;
        }
        if(fechaIva.isEnabled() && !Gt.esFechaValida(fechaIva.getText(),"dd/MM/yyyy")) {
            Ap.GetMessage("Debe de Seleccionar la fecha de iva.", 3, "Mensaje");
            fechaIva.grabFocus();
            return;
        }
        // Documents older than three months need an explicit yes. Ap.GetMessage with type 4
        // returns the user's answer.
        if(Gt.validarFechaMenor3Meses(conn, Gt.ConvertirFecha(Fecha.getText(), "dd/MM/yyyy", "yyyy/MM/dd")) && !Ap.GetMessage("La Fecha del documento tiene una antigüedad mayor a tres meses, Desea Continuar?.", 4, "Confirmacion")){
            Fecha.grabFocus();;
            return;
        }
        if(Gt.validarFechaMenor3Meses(conn, Gt.ConvertirFecha(fechaContable.getText(), "dd/MM/yyyy", "yyyy/MM/dd")) && !Ap.GetMessage("La Fecha Contable tiene una antigüedad mayor a tres meses, Desea Continuar?.", 4, "Confirmacion")){
            fechaContable.grabFocus();;
            return;
        }
        if(Gt.validarFechaMenor3Meses(conn, Gt.ConvertirFecha(fechaIva.getText(), "dd/MM/yyyy", "yyyy/MM/dd")) && !Ap.GetMessage("La Fecha de IVA tiene una antigüedad mayor a tres meses, Desea Continuar?.", 4, "Confirmacion")){
            fechaIva.grabFocus();;
            return;
        }
        // A blocked date ends the save silently here.
        if(Gt.esFechaBloqueada(conn, Gt.ConvertirFecha(Fecha.getText(), "dd/MM/yyyy", "yyyy/MM/dd"))){
            return;
        }
        // DiasCredito must be numeric because it is inlined into the SQL and parsed with
        // Integer.parseInt later.
        if (!Gt.IsNumber(DiasCredito.getText())) {
            Ap.GetMessage("Digite un numero valido en los dias de credito", 3, "Mensaje");
            return;
        }

        //Forma de pago: credito exige dias de credito, caja chica exige seleccionar la caja
        if (formasPago.getSelectedIndex() == 0) {
            Ap.GetMessage("Debe de seleccionar la FORMA DE PAGO (Credito o Contado).", 3, "Mensaje");
            return;
        } else if ("2".equals(((beanFormasPago) formasPago.getSelectedItem()).getIdFormaPago())) {
            if (DiasCredito.getText().length() == 0 || DiasCredito.getText().equals("0")) {
                Ap.GetMessage("Debe de Digitar los dias de Crédito.", 3, "Mensaje");
                return;
            }
        } else if ("10".equals(((beanFormasPago) formasPago.getSelectedItem()).getIdFormaPago()) && cajaChica.getSelectedIndex() <= 0) {
            Ap.GetMessage("Debe de seleccionar la caja chica.", 3, "Mensaje");
            return;
        }
        if (tipoDocumento.getSelectedIndex() == 0) {
            Ap.GetMessage("Debe de seleccionar el tipo de documento.", 3, "Mensaje");
            return;
        } else if (ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL() && columnsDTE.size() < 1  && !idProveedor.getText().equals("1") && ("202".equals(((beansTipoDocumentos)tipoDocumento.getSelectedItem()).getIdTipoDocumento()) || "47".equals(((beansTipoDocumentos)tipoDocumento.getSelectedItem()).getIdTipoDocumento()))) {
            Ap.GetMessage("Debe escoger al menos un metodo de envio de la factura. (DTE)", 1, "Error de registro.");
            return;
        }

        // Saving without the supplier document number needs confirmation. Outside electronic
        // invoicing, such a document is saved with state "P" instead of "A".
        if (noDocumento.getText().length() == 0 && !Ap.GetMessage("No ha digitado el numero del documento fiscal del proveedor. Por lo tanto los productos estaran pendientes de ingreso\nhasta que digite el numero en la actualizacion de la orden de compra.\n\nDesea continuar sin digitar el No. del comprobante ?", 4, "Mensaje")) {
            noDocumento.grabFocus();
            return;
        }

        // The unique-document field is editable only for series ending in "U" when the provider is
        // not a DTE issuer, and then it is mandatory.
        if (icvDocumentoUnico.isEditable() && icvDocumentoUnico.getText().length() == 0) {
            Ap.GetMessage("Deba de digitar el documento unico del documento.", 1, "");
            return;
        }
        if(((beansTipoDocumentos)tipoDocumento.getSelectedItem()).getIdTipoDocumento().equals("1")){
            if (txtSerie.getText().equals("") && GeneralTools.ICVserieObligatorio.equals("Si")) {
                Ap.GetMessage("Debe de digitar el ICV Serie.", 1, "");
                return;
            }
        }

        // A retention (tipoRetencion "-1") greater than zero needs the comprobante number. A
        // perception does not.
        if (Double.parseDouble(Retencion.getText().replaceAll(",", "")) > 0 && Integer.parseInt(tipoRetencion) < 0 && NumComprobanteRetencion.getText().length() == 0) {
            Ap.GetMessage("No ha digitado el numero del comprobante de retencion.", 3, "Mensaje");
            return;
        }
        // Payment form "1" requires an open cash closing, whose id is later stored in
        // ID_CIERRE_CAJA_GENERAL.
        String idCierre = Gt.loadCierreCaja(conn, FrameMain.IdSucursal);
        if (idCierre.equals("0") && ((beanFormasPago) formasPago.getSelectedItem()).getIdFormaPago().equals("1")) {
            FrameMain.Ap.GetMessage("No ha aperturado caja para este usuario: " + FrameMain.idUsuario, 1, "");
            return;
        }
        if (ComprobarExisteOrdenCompra(((beansTipoDocumentos) tipoDocumento.getSelectedItem()).getIdTipoDocumento())) {
            Ap.GetMessage("El documento ingresado ya existe.", 3, "Mensaje");
            return;
        }
        if (!GeneralTools.isCurrencyByJava(Retencion.getText())) {
            Ap.GetMessage("El valor de la Retencion/Percepcion no es valida.", 1, "");
            return;
        }

        // With the guarantees module active and serial numbers configured as mandatory, the save
        // stops when Gt.ValidarNSerieCompras reports the operation needs them.
        if (FrameMain.permisoModulos.isModuloGarantias()) {            
            if (GeneralTools.serialesObligatoriosC.equals("Si") && Gt.ValidarNSerieCompras(conn, idOperacion)) {
                Ap.GetMessage("Debe asignar los Numeros de Serie a los productos.", 1, "");
                return;
            }
        }
        String sqlEncabezado = "";
        String sqlDetalle = "";
        Date fechaActual = new Date();
        String Estado = "A";
        if (noDocumento.getText().length() == 0 && !ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL()) {
            Estado = "P";
        }

        long valor = fechaActual.getTime();
        for (int i = 1; i <= Integer.parseInt(DiasCredito.getText()); i++) {
            valor = valor + 86400000;
        }
                        
        // New documents get their ids before the transaction starts: the operation id as the
        // global max + 1, and NumOrden as the next number for this branch and document type.
        if (!bandEditar) {
            idOperacion = LoadMaxId();
            NumOrden.setText(LoadMaxFactura());
        }
        Statement stmt = null;
        try {
            // Every write from here to GeneralTools.COMMIT is followed by GeneralTools.ROLLBACK in
            // the catch when any step throws, including the validation exceptions thrown on
            // purpose below.
            GeneralTools.START_TRANSACTION();
            if (!bandEditar) {
                // total_gravado is stored as gravada + totalIva − ivaCif, that is, the product
                // gravada with its IVA but without C.I.F. IVA. For example, 200 + 25 − 5 = 220.
                // TOTAL_IVA stores the importation IVA for document type 33 and totalIva
                // otherwise. ID_CIERRE_CAJA_GENERAL is set only for payment form "1".
                sqlEncabezado = "INSERT INTO far_operaciones(ID_SUCURSAL,ID_OPERACION,ID_TIPO_OPERACION,FECHA_OPERACION,FECHA_CONTABLE,"
                        + "ID_CLIENTE,ID_PROVEEDOR,DIAS_CREDITO,FECHA_IVA,COMENTARIOS,NUM_DOCUMENTO,estado,FACTURA_PROVEEDOR,TOTAL_CON_IVA,"
                        + "RETENCION,ID_FORMA_PAGO,ID_BANCO,NUMERO_REFERENCIA,TITULAR_REFERENCIA,NUM_COM_RETENCION,"
                        + "total_gravado,total_exento,IVA,tipo_retencion,TOTAL_RETACEO, ID_CIERRE_CAJA, ID_USUARIO,CARGAR_INVENTARIO,"
                        + "id_orden_compra,total_isr,ID_CIERRE_CAJA_GENERAL,TOTAL_CESC,DOC_TRANSPORTE,CONTENEDOR,TOTAL_NO_SUJETO,TOTAL_CIF,ICV_SERIE,ICV_RESOLUCION,"
                        + "id_cuenta_bancaria, id_transaccion_bancaria,TOTAL_IVA, ICV_DOCUMENTO_UNICO, forzar_retencion)VALUES("
                        + IdSucursal + "," + idOperacion + "," + ((beansTipoDocumentos) tipoDocumento.getSelectedItem()).getIdTipoDocumento() + ",'" + Gt.ConvertirFecha(Fecha.getText(), "dd/MM/yyyy", "yyyy/MM/dd") + "','" + Gt.ConvertirFecha(fechaContable.getText(), "dd/MM/yyyy", "yyyy/MM/dd") + "',0," + idProveedor.getText() + "," + DiasCredito.getText() + ",'"
                        + Gt.ConvertirFecha(fechaIva.getText(), "dd/MM/yyyy", "yyyy/MM/dd") + "','" + Comentario.getText().replaceAll("'", "''") + "','" + NumOrden.getText() + "','" + Estado + "','" + noDocumento.getText().replaceAll("'", "''") + "'," + Total.getText().replaceAll(",", "") + "," + Retencion.getText().replaceAll(",", "") + "," + ((beanFormasPago) formasPago.getSelectedItem()).getIdFormaPago() + "," + idBanco.getText() + ",'" + numReferencia.getText().replaceAll("'", "''") + "','" + titularReferencia.getText().replaceAll("'", "''") + "','" + NumComprobanteRetencion.getText().replaceAll("'", "''") + "'," + (GeneralTools.stringToDouble(VentasGravadas) + GeneralTools.stringToDouble(totalIva) - ivaCif) + ","
                        + Double.parseDouble(VentasExentas.getText().replaceAll(",", "")) + "," + valorIvaDocumento + "," + tipoRetencion + ","
                        + totalRetaceo.getText().replaceAll(",", "") + "," + (cajaChica.getSelectedIndex() == 0 ? "null" : ((beansGenericoString) cajaChica.getSelectedItem()).getId()) + ",'" + Usuario + "'," + cargarInventario + "," + ("".equals(idOrdenCompra.getText()) ? "null" : idOrdenCompra.getText()) + "," + isr.getText().replaceAll(",", "") + "," + (((beanFormasPago) formasPago.getSelectedItem()).getIdFormaPago().equals("1") ? idCierre : "null") + "," + totalCesc.getText().replaceAll(",", "") + ",'" + docTransporte.getText().replaceAll("'", "''") + "','" + contenedor.getText().replaceAll("'", "''") + "'," + GeneralTools.stringToDouble(VentasNoSujetas) + "," + GeneralTools.stringToDouble(totalCif) + ",'" + txtSerie.getText().replaceAll("'", "''") + "','" + txtResolucion.getText().replaceAll("'", "''") + "'," + ((beanFormasPago) formasPago.getSelectedItem()).getIdCuentaBancaria() + "," + ((beanFormasPago) formasPago.getSelectedItem()).getIdTransaccionBancaria() + "," + (((beansTipoDocumentos) tipoDocumento.getSelectedItem()).getIdTipoDocumento().equals("33") ? GeneralTools.stringToDouble(totalIvaImportacion): GeneralTools.stringToDouble(totalIva)) + ",'" + icvDocumentoUnico.getText().replaceAll("'", "''") + "',"+chkRetencion.isSelected()+")";
            } else {
                // Editing rewrites the same header values in place. Bank account, transaction,
                // user and modification timestamp are refreshed, while the id and NUM_DOCUMENTO
                // are kept.
                sqlEncabezado = "UPDATE far_operaciones sET id_tipo_operacion = " + ((beansTipoDocumentos) tipoDocumento.getSelectedItem()).getIdTipoDocumento() + ", FECHA_OPERACION = '" + Gt.ConvertirFecha(Fecha.getText(), "dd/MM/yyyy", "yyyy/MM/dd") + "', FECHA_Contable = '" + Gt.ConvertirFecha(fechaContable.getText(), "dd/MM/yyyy", "yyyy/MM/dd") + "', FECHA_IVA = '" + Gt.ConvertirFecha(fechaIva.getText(), "dd/MM/yyyy", "yyyy/MM/dd") + "', ID_PROVEEDOR = " + idProveedor.getText() + ", id_cierre_caja = " + (cajaChica.getSelectedIndex() == 0 ? "null" : ((beansGenericoString) cajaChica.getSelectedItem()).getId()) + ", total_cif = " + GeneralTools.stringToDouble(totalCif) + ", iva = " + valorIvaDocumento + ", TOTAL_CON_IVA = " + Total.getText().replaceAll(",", "") + ", TOTAL_IVA = " + (((beansTipoDocumentos) tipoDocumento.getSelectedItem()).getIdTipoDocumento().equals("33") ? GeneralTools.stringToDouble(totalIvaImportacion): GeneralTools.stringToDouble(totalIva)) + ", total_isr = " + isr.getText().replaceAll(",", "") + ", RETENCION = " + Retencion.getText().replaceAll(",", "") + ", forzar_retencion = " + chkRetencion.isSelected() + ",DIAS_CREDITO = " + DiasCredito.getText() + ", id_banco = " + idBanco.getText() + ", tipo_retencion = " + tipoRetencion + ", numero_referencia = '" + numReferencia.getText().replaceAll("'", "''") + "', titular_referencia = '" + titularReferencia.getText().replaceAll("'", "''") + "', TOTAL_exento = " + Double.parseDouble(VentasExentas.getText().replaceAll(",", "")) + ", TOTAL_gravado = " + (GeneralTools.stringToDouble(VentasGravadas) + GeneralTools.stringToDouble(totalIva) - ivaCif) + ", TOTAL_NO_SUJETO = " + GeneralTools.stringToDouble(VentasNoSujetas) + ", TOTAL_RETACEO = " + totalRetaceo.getText().replaceAll(",", "") + ", NUM_COM_RETENCION = '" + NumComprobanteRetencion.getText().replaceAll("'", "''") + "', id_forma_pago = " + ((beanFormasPago) formasPago.getSelectedItem()).getIdFormaPago() + ", ESTADO  = '" + Estado + "', ID_USUARIO_MOD = '" + Usuario + "', FECHA_MOD = CURRENT_TIMESTAMP, id_cuenta_bancaria = " + ((beanFormasPago) formasPago.getSelectedItem()).getIdCuentaBancaria() + ", id_transaccion_bancaria = " + ((beanFormasPago) formasPago.getSelectedItem()).getIdTransaccionBancaria() + ", total_cesc = " + totalCesc.getText().replaceAll(",", "") + ", COMENTARIOS  = '" + Comentario.getText().replaceAll("'", "''") + "', DOC_TRANSPORTE  = '" + docTransporte.getText().replaceAll("'", "''") + "', CONTENEDOR  = '" + contenedor.getText().replaceAll("'", "''") + "', factura_proveedor = '" + noDocumento.getText().replaceAll("'", "''") + "',  ICV_DOCUMENTO_UNICO = '"+icvDocumentoUnico.getText().replaceAll("'", "''")+"', ICV_SERIE='"+txtSerie.getText().replaceAll("'", "''") + "', ICV_RESOLUCION='"+txtResolucion.getText().replaceAll("'", "''") + "' WHERE ID_OPERACION = " + idOperacion + " ";
            }
            stmt = conn.createStatement();
            stmt.executeUpdate(sqlEncabezado);
            double vg = 0;
            double totalCompra = GeneralTools.stringToDouble(VentasGravadas) + GeneralTools.stringToDouble(VentasExentas);
            // Both factors are per currency unit of gravada + exenta, with 1 as divisor when that
            // sum is 0. For example, a pooled apply-to-cost amount of 50 over purchases of 1000
            // gives 0.05, and a C.I.F. total of 100 gives 0.1.
            double factorGastosAplicaCosto = totalGastosImportacionAplicaCosto / (totalCompra > 0 ? totalCompra : 1);
            double factorCif = Double.parseDouble(totalCif.getText().replaceAll(",", "")) / (totalCompra > 0 ? totalCompra : 1);
            double totalNeto = 0;
            double totalGastosAplicaCosto = 0;
            double totalRetaceoCif = 0;
            double precioCompra = 0;
            double precioRetaceo = 0;
            String sqlQuery = "";
            ArrayList<beanCatalogos> listquerys = new ArrayList<beanCatalogos>();
            String listaProductos = "";
            for (int i = 0; i < columnsProductos.size(); i++) {
                beanCompra beanDetalle = columnsProductos.get(i);
                listaProductos = listaProductos + columnsProductos.get(i).getDescripcion().replaceAll("'", "''") + ",";
                // vg is the number of base units, units × presentation. It is set to 1 for zero
                // units so the per-unit divisions below stay finite.
                if (columnsProductos.get(i).getUnidades() == 0) {
                    vg = 1;
                } else {
                    vg = columnsProductos.get(i).getUnidades() * columnsProductos.get(i).getPresentacion();
                }
                totalNeto = columnsProductos.get(i).getExenta() + columnsProductos.get(i).getGravada() + columnsProductos.get(i).getNoSujeto();
                // The shares per base unit are spread by line amount. A line of 200 with 10 base
                // units gets 0.05 × 200 / 10 = 1.00 of pooled expenses and 0.1 × 200 / 10 = 2.00
                // of C.I.F.
                totalGastosAplicaCosto = factorGastosAplicaCosto * totalNeto / vg;
                totalRetaceoCif = factorCif * totalNeto / vg;
                // Adds the expenses tied to this product, per base unit. With 30 assigned and 10
                // units, precio_retaceo is 1.00 + 3.00 = 4.00.
                precioRetaceo = (totalGastosAplicaCosto + (calcularRetaceoPorProducto(columnsProductos.get(i).getIdProducto()) / vg));
                // A blank transaction id means a new line to insert. Any other id is an existing
                // row to update.
                if (columnsProductos.get(i).getIdTransaccion().equals("")) {
                    // A document type without IVA zeroes the line's rate before the prices and
                    // amounts are written.
                    if (!((beansTipoDocumentos) tipoDocumento.getSelectedItem()).getAplicaIva()) {
                        columnsProductos.get(i).setIva(0);
                    }
                    // The stored price is per base unit and includes IVA. For example, 12.00 per
                    // package × 1.10 / 12 = 1.10. LoadDatosDetalle reverses this on reading.
                    precioCompra = (columnsProductos.get(i).getPrecioCompraSinImpuestos() * (1 + columnsProductos.get(i).getIva()) / columnsProductos.get(i).getPresentacion());
                    // Product, lot, user, expiry and description are bound as parameters, and the
                    // numbers are inlined. Received units equal ordered units only when
                    // cargarInventario is "1". A null order-line id or cost centre concatenates as
                    // the text null and is stored as NULL.
                    sqlDetalle = "INSERT INTO far_operaciones_detalle(ID_OPERACION,ID_SUCURSAL,id_producto,lote,precio_COMPRA,PRECIO_VENTA,descuento,unidades_ORDENADAS,unidades_recibidas,id_usuario,fecha_vencimiento,exenta,gravada,PRESENTACION,unidades_utilizadas,id_producto_familia,descripcion,iva,precio_retaceo,precio_cif,precio_otros,isr,NO_SUJETAS,id_transaccion_orden_compra,ID_CENTRO_COSTO) values("
                            + idOperacion + ","
                            + columnsProductos.get(i).getIdSucursal() + ","
                            + "?,"
                            + "?,"
                            + "round(" + precioCompra + ",6),"
                            + "0,"
                            + columnsProductos.get(i).getDescuento() + ","
                            + (columnsProductos.get(i).getUnidades() * columnsProductos.get(i).getPresentacion()) + ", "
                            + (cargarInventario.equals("1") ? columnsProductos.get(i).getUnidades() * columnsProductos.get(i).getPresentacion() : "0.0") + ", "
                            + "?,"
                            + "?,"
                            + columnsProductos.get(i).getExenta() + ","
                            + (columnsProductos.get(i).getGravada() * (1 + columnsProductos.get(i).getIva())) + ","
                            + columnsProductos.get(i).getPresentacion() + ","
                            + columnsProductos.get(i).getUnidadesUtilizadas() + ","
                            + columnsProductos.get(i).getIdFamilia() + ","
                            + "?,"
                            + columnsProductos.get(i).getIva() + ","
                            + precioRetaceo + ","
                            + totalRetaceoCif + ","
                            + "round(" + totalGastosAplicaCosto + ",6)" + ","
                            + columnsProductos.get(i).getIsr() + ","
                            + columnsProductos.get(i).getNoSujeto() + ","
                            + columnsProductos.get(i).getIdTransaccionOrdenCompra() + ","
                            + columnsProductos.get(i).getIdCentroCosto() + ")";
                    try (PreparedStatement ps = conn.prepareStatement(sqlDetalle)) {
                        ps.setString(1, String.valueOf(beanDetalle.getIdProducto()));
                        ps.setString(2, String.valueOf(beanDetalle.getLote()));
                        ps.setString(3, Usuario);
                        ps.setString(4, String.valueOf(beanDetalle.getFechaVencimiento()));
                        ps.setString(5, beanDetalle.getDescripcion());
                        ps.executeUpdate();
                    }

                    sqlQuery = "UPDATE far_productos sET PRECIO_COSTO = ROUND(" + precioCompra + ",5) + ROUND(" + precioRetaceo + ",5)  WHERE ID_PRODUCTO = '" + String.valueOf(columnsProductos.get(i).getIdProducto()).replaceAll("'", "''") + "'";
                    listquerys.add(new beanCatalogos(sqlQuery, null));
                } else {
                    // The update recomputes the same price, cost-share, amount and unit columns as
                    // the insert, bound by transaction id. It does not touch the product, branch,
                    // IVA or order link.
                    sqlDetalle = "update far_operaciones_detalle set lote = ?, descripcion = ?, precio_compra = " + (beanDetalle.getPrecioCompraSinImpuestos() * (1 + beanDetalle.getIva()) / beanDetalle.getPresentacion()) + ",precio_retaceo = " + precioRetaceo + ", precio_cif = " + totalRetaceoCif + ", precio_otros = round(" + totalGastosAplicaCosto + ",6), descuento = " + beanDetalle.getDescuento() + ", gravada = " + (beanDetalle.getGravada() * (1 + beanDetalle.getIva())) + ",exenta = " + beanDetalle.getExenta() + ",NO_SUJETAS = " + beanDetalle.getNoSujeto() + ", unidades_ORDENADAS = " + (beanDetalle.getUnidades() * beanDetalle.getPresentacion()) + ", unidades_recibidas = " + (cargarInventario.equals("1") ? (beanDetalle.getUnidades() * beanDetalle.getPresentacion()) : 0.0) + ", fecha_vencimiento = ? where id_transaccion = " + beanDetalle.getIdTransaccion();
                    try (PreparedStatement ps = conn.prepareStatement(sqlDetalle)) {
                        ps.setString(1, String.valueOf(beanDetalle.getLote()));
                        ps.setString(2, beanDetalle.getDescripcion());
                        ps.setString(3, String.valueOf(beanDetalle.getFechaVencimiento()));
                        ps.executeUpdate();
                    }
                }
            }
            // Drops the trailing comma of the product-description list used as the name of a
            // production expense.
            listaProductos = listaProductos.isEmpty() ? listaProductos : listaProductos.substring(0, listaProductos.length() - 1);
            // Import expenses, C.I.F. rows and branch-supply rows are replaced as a whole: deleted
            // by operation id, then the lists in memory are inserted again. A product id is
            // quoted, and a missing one becomes NULL.
            sqlDetalle = "delete from far_operaciones_retaceo where id_operacion = " + idOperacion;
            stmt.executeUpdate(sqlDetalle);
            for (int i = 0; i < columnsGastosImportacion.size(); i++) {
                sqlDetalle = "insert into far_operaciones_retaceo(id_operacion,id_retaceo,costo_sin_iva,iva,aplica_costo,id_producto) values(" + idOperacion + "," + columnsGastosImportacion.get(i).getIdRetaceo() + "," + columnsGastosImportacion.get(i).getCostoSinImpuestos() + "," + columnsGastosImportacion.get(i).getIva() + "," + columnsGastosImportacion.get(i).getAplicaCosto() + ","+(columnsGastosImportacion.get(i).getIdProducto() == null ? "null" : "'" + columnsGastosImportacion.get(i).getIdProducto()+"'")+")";
                System.out.println(sqlDetalle);
                stmt.executeUpdate(sqlDetalle);
            }
            sqlDetalle = "delete from far_operaciones_otros_cif where id_operacion = " + idOperacion;
            stmt.executeUpdate(sqlDetalle);
            for (int i = 0; i < columnsOtrosCif.size(); i++) {
                sqlDetalle = "insert into far_operaciones_otros_cif(id_operacion,id_retaceo,costo_sin_iva,iva,aplica_costo,id_producto) values(" + idOperacion + "," + columnsOtrosCif.get(i).getIdRetaceo() + "," + columnsOtrosCif.get(i).getCostoSinImpuestos() + "," + columnsOtrosCif.get(i).getIva() + "," + columnsOtrosCif.get(i).getAplicaCosto() + ","+(columnsOtrosCif.get(i).getIdProducto() == null ? "null" : "'" + columnsOtrosCif.get(i).getIdProducto()+"'")+")";
                System.out.println(sqlDetalle);
                stmt.executeUpdate(sqlDetalle);
            }
            sqlDetalle = "delete from far_operaciones_sucursales_a_proveer where id_operacion = " + idOperacion;
            stmt.executeUpdate(sqlDetalle);
            // Lines removed in the grid since loading are deleted from the database together with
            // their guarantee rows. Lines that were never saved have a blank id and are skipped.
            for (int i = 0; i < columnsParaEliminar.size(); i++) {
                beanCompra beanEliminar = columnsParaEliminar.get(i);
                if (!beanEliminar.getIdTransaccion().equals("")) {
                    sqlDetalle = "delete from far_operaciones_garantias_compras where id_operacion_transaccion = " + beanEliminar.getIdTransaccion();
                    stmt.executeUpdate(sqlDetalle);
                    sqlDetalle = "delete from far_operaciones_detalle where id_transaccion = " + beanEliminar.getIdTransaccion();
                    stmt.executeUpdate(sqlDetalle);
                }
            }
            stmt.close();
            // Hands the saved document back to the production order as an external expense costed
            // at the Sub-Total.
            if (idOrdenProduccion != null) {
                beanProPellaVioGastosExternos bean = new beanProPellaVioGastosExternos();
                bean.setFecha(Gt.ConvertirFecha(Fecha.getText(), "dd/MM/yyyy", "yyyy/MM/dd"));
                bean.setIdGasto(Integer.parseInt(idOperacion));
                bean.setProveedor(NombreProveedor.getText());
                bean.setNumDocumento(Gt.getSiglas(conn, ((beansTipoDocumentos) tipoDocumento.getSelectedItem()).getIdTipoDocumento()) + noDocumento.getText());
                bean.setNombreGasto(listaProductos);
                bean.setCosto(Double.parseDouble(SubTotal.getText().replaceAll(",", "")));
                parentProduccion.columnsGastoExterno.add(bean);
                parentProduccion.fireTableGastosExternos();
            }
            if (idsolicitudOrden != null) {
                beanProPellaVioGastosExternos bean = new beanProPellaVioGastosExternos();
                bean.setFecha(Gt.ConvertirFecha(Fecha.getText(), "dd/MM/yyyy", "yyyy/MM/dd"));
                bean.setIdGasto(Integer.parseInt(idOperacion));
                bean.setProveedor(NombreProveedor.getText());
                bean.setNumDocumento(Gt.getSiglas(conn, ((beansTipoDocumentos) tipoDocumento.getSelectedItem()).getIdTipoDocumento()) + noDocumento.getText());
                bean.setNombreGasto(listaProductos);
                bean.setCosto(Double.parseDouble(Total.getText().replaceAll(",", "")));
            }
            stmt.close();
            // Runs before the stored procedures. Throwing here sends the save to the catch, which
            // rolls back.
            if (!Gt.validarSumatoriasDocumentoCompra(conn, idOperacion)) {
                throw new Exception("Las sumatorias no son validas. Notifique al administrador del sistema.");
            }
            // The stored procedure receives the operation id, whether the guarantees module is
            // active, and the user.
            CallableStatement cs = conn.prepareCall("{call COMPRAS_EJECUTAR_PROCEDIMIENTOS(?,?,?)}");
            cs.setInt(1, Integer.parseInt(idOperacion));
            cs.setBoolean(2, FrameMain.permisoModulos.isModuloGarantias());
            cs.setString(3, Usuario);
            cs.execute();
            cs.close();
            /**
             * Para que cambie el nombre del JSON cargado
             */
            try {
                // The processed JSON file is renamed in its own folder with the prefix PROCESADO-.
                // A failure is reported but does not stop the save.
                if (jsonFileCompra != null) {
                    File newFile = new File(jsonFileCompra.getParent() + "/PROCESADO-" + jsonFileCompra.getName());
                    jsonFileCompra.renameTo(newFile);
                    jsonFileCompra = null;
                }
            } catch (Exception eX) {
                Ap.getMensajeError(eX.toString());
            }
            try {
                // The budget procedure returns a message. An empty one passes. A non-empty one
                // asks the user, and a refusal throws so the whole save is rolled back.
                cs = conn.prepareCall("{call validar_presupuesto(?)}");
                cs.setInt(1, Integer.parseInt(idOperacion));
                ResultSet result=cs.executeQuery();
                if(result.next()){
                    System.out.println(result.getString(1));
                    if(!result.getString(1).equals("") && !Ap.getMensajePregunta(result.getString(1) + "\n¿Desea guardar de todas formas?")){
                        throw new Exception("No se guardo la compra\nPor inconsistencias en el presupuesto");
                    } 
                }
                result.close();                
            } catch (SQLException ex) {
                // SQL state 45003 is passed up with the database's own message. Any other SQL
                // error is wrapped in a generic budget error, and both abort the save.
                if(ex.getSQLState().equals("45003")){
                    throw new Exception(ex.getMessage());
                }
                throw new Exception("Error al validar presupuesto\n"+ex.toString());                
            }finally{
                cs.close();
            }
            // Links the quedan detail row chosen in btnAsocQuedan to this operation. Its failure
            // is rethrown and rolls back the save.
            if (!"".equals(idQuedanAsoc)) {
                try (Statement st = conn.createStatement()) {
                    st.executeUpdate("UPDATE far_quedans_detalle SET ID_OPERACION = " + idOperacion + " WHERE ID_QUEDAN_DETALLE = " + idQuedanAsoc);
                } catch (Exception e) {
                    throw e;
                }
            }
            // Locks the form once the document is saved. It enables print, retaceo and edit, and
            // enables retention printing only when there is a retention.
            BandCierre = true;
            btnGuardar.setEnabled(false);
            jButton3.setEnabled(false);
            jButton4.setEnabled(false);
            jButton2.setEnabled(false);
            jButton1.setEnabled(false);
            jButton7.setEnabled(true);
            btnImportarOrden.setEnabled(false);
            jButton5.setEnabled(true);
            jButton9.setEnabled(true);
            btnCargarJson.setEnabled(false);
            if (cargarInventario.equals("1")) {
                btnAsignarSeriales.setEnabled(true);
            }
            if (Double.parseDouble(Retencion.getText().replaceAll(",", "")) > 0) {
                jButton11.setEnabled(true);
            }
            formasPago.setEnabled(false);
            Fecha.setEditable(false);
            fechaIva.setEditable(false);
            fechaContable.setEditable(false);
            noDocumento.setEditable(false);
            NumComprobanteRetencion.setEditable(false);
            RegistroProveedor.setEditable(false);
            contenedor.setEditable(false);
            docTransporte.setEditable(false);
            totalCesc.setEditable(false);
            tipoDocumento.setEnabled(false);
            txtSerie.setEnabled(false);
            txtResolucion.setEnabled(false);

            // Gives the calling quedan screen a row with the document's siglas and number, the
            // Total, and a payment date computed from the document date plus the credit days.
            if (parentQuedan != null) {
                beanQuedanNuevo bean = new beanQuedanNuevo();
                bean.setNoDocumento(((beansTipoDocumentos) tipoDocumento.getSelectedItem()).getSiglas() + " " + noDocumento.getText());
                bean.setMonto(GeneralTools.stringToDouble(Total));
                bean.setFechaPago(GeneralTools.convertirStringToDate(Gt.ObtenerFecha2(Gt.ConvertirFecha(Fecha.getText(), "dd/MM/yyyy", "yyyy/MM/dd"), Integer.parseInt(DiasCredito.getText()),conn), "yyyy/MM/dd"));
                bean.setIdOperacion(Long.parseLong(idOperacion));
                bean.setSuma(((beansTipoDocumentos) tipoDocumento.getSelectedItem()).getSuma());
                parentQuedan.getColumns().add(bean);
                parentQuedan.LoadTable();
            }
            // Electronic emission runs after the commit, so a generation or sending failure leaves
            // the purchase saved and only reports the error.
            GeneralTools.COMMIT();
            // For types 202 and 47 with a date accepted by dt.valFechaDTE, the DTE record is
            // created once, then generated and sent. emitidoDTE becomes true only when sending
            // does not throw.
            if (ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL() && ("202".equals(((beansTipoDocumentos) tipoDocumento.getSelectedItem()).getIdTipoDocumento()) || "47".equals(((beansTipoDocumentos) tipoDocumento.getSelectedItem()).getIdTipoDocumento())) && dt.valFechaDTE(conn, Gt.ConvertirFecha(Fecha.getText(), "dd/MM/yyyy", "yyyy/MM/dd"))) {
                if (!DTETools.existeOperacionDTE(conn, idOperacion, "1")) {
                    DTETools.InsertarOperacionDTE(conn, idOperacion);
                }
                boolean generado = DTETools.generarDTE(conn, idOperacion);
                if(!generado){
                    Ap.getMensajeError("Error en la generacion de Documento Tributario Electronico");
                }else{
                    try {
                        DTETools.enviarDTE(conn, idOperacion);
                        Ap.GetMessage("DTE aceptado por ministerio de hacienda",3,"Informacion");
                        emitidoDTE = true;
                    } catch (Exception ex) {
                        MesajeErrorDTE mensaje = new MesajeErrorDTE(ex.toString());
                        mensaje.setVisible(true);
                        ex.printStackTrace();
                    }
                }
            }
            // With the same conditions, the DTE is printed only after a successful emission.
            // Otherwise an error message is shown.
            if (ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL() && ("202".equals(((beansTipoDocumentos) tipoDocumento.getSelectedItem()).getIdTipoDocumento()) || "47".equals(((beansTipoDocumentos) tipoDocumento.getSelectedItem()).getIdTipoDocumento())) && dt.valFechaDTE(conn, Gt.ConvertirFecha(Fecha.getText(), "dd/MM/yyyy", "yyyy/MM/dd"))) {
                if (!emitidoDTE) {
                    Ap.getMensajeError("ERROR EN LA EMISION DEL DTE");
                } else {
                    PrintForm();
                }
            }
            if (ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL() && ("202".equals(((beansTipoDocumentos) tipoDocumento.getSelectedItem()).getIdTipoDocumento()) || "47".equals(((beansTipoDocumentos) tipoDocumento.getSelectedItem()).getIdTipoDocumento())) && emitidoDTE) {
                dt.guardarDetalleEnvioDTE(conn, columnsDTE, idOperacion);
            }
            // The cost-change check and email run on a separate thread so the form does not wait
            // for them.
            callEmail m = new callEmail();
            m.start();
            if (bandEditar) {
                // The history amount adds the retention back when Total had it subtracted, so the
                // recorded figure is before retention. For example, 218 + 2 = 220.
                Historial h = new Historial(conn, "Actualizacion de Orden de Compra", "CCF" + noDocumento.getText(), NombreProveedor.getText(), Double.toString(Double.parseDouble(Total.getText().replaceAll(",", "")) + (granContribuyente.equals("Si") && (proveedorGranContribuyente.getText().equals("No") || "Md".equals(proveedorGranContribuyente.getText())) ? Double.parseDouble(Retencion.getText().replaceAll(",", "")) : 0)), Usuario);
                h.start();
            } else {
                Historial h = new Historial(conn, "Ingreso de Orden de Compra", "CCF" + noDocumento.getText(), NombreProveedor.getText(), Double.toString(Double.parseDouble(Total.getText().replaceAll(",", "")) + (granContribuyente.equals("Si") && (proveedorGranContribuyente.getText().equals("No") || "Md".equals(proveedorGranContribuyente.getText())) ? Double.parseDouble(Retencion.getText().replaceAll(",", "")) : 0)), Usuario);
                h.start();
            }
            bandEditar = false;
            // Costs are recalculated after the history thread starts. This runs outside the
            // transaction, since COMMIT has already happened.
            Gt.recalcularCostos(conn, idOperacion, true);
            // Outside mode "1", the user may open the partial-receptions screen, but only with
            // access to option 124.
            if(!cargarInventario.equals("1")){
                if(Ap.GetMessage("La compra esta configurada para recepciones parciales,\n¿Desea ingresar a la opción de recepciones parciales?.", 4, "")){
                    if(FrameMain.s.ValidarOpcion("124", FrameMain.idUsuario, conn, true, false)){
                        comprasRecepcionesNueva c = new comprasRecepcionesNueva(null, idOperacion, "", idProveedor.getText(),valorIvaDocumento+"");
                        c.setVisible(true);
                    }                    
                }   
            }            
        } catch (Exception e) {
            // Any failure rolls back, closes the statement if it was opened, and shows the
            // exception's message.
            GeneralTools.ROLLBACK();
            if (stmt != null) {
                try {
                    stmt.close();
                } catch (SQLException ex) {
                }
            }
            FrameMain.Ap.GetMessage(e.getMessage(), 1, "");
            e.printStackTrace();
        }
    }



    /**
     * In mode "3" the save button opens CompraInventario instead of saving.
     */
    private void jButton6_actionPerformed(ActionEvent e) {
        if (cargarInventario.equals("3")) {
            cambiarIngresoInventario();
        } else {
            CierreFactura();
        }
    }

    /**
     * Next operation id across the whole table. An empty table gives SQL NULL, which is mapped to
     * "1", and an exception returns "0".
     */
    private String LoadMaxId() {
        try {
            Statement stmt = conn.createStatement();
            String sql = "Select max(id_operacion) + 1 as max from far_operaciones";
            System.out.println(sql);
            String MaxId = "";
            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next()) {
                MaxId = rs.getString("max");
            }
            if (MaxId == null) {
                MaxId = "1";
            }
            if (MaxId.equals("")) {
                MaxId = "1";
            }
            rs.close();
            stmt.close();
            return MaxId;
        } catch (Exception e) {
            System.out.println(e);
            return "0";
        }
    }

    /**
     * Prints the retaceo report for the current idOperacion in preview mode. Errors are printed
     * only.
     */
    private void jButton5_actionPerformed(ActionEvent e) {
        try {
            Map map = new HashMap();
            map.put("IdOperacion", idOperacion);
            ReportManager rm = new ReportManager();
            rm.ExecuteReport("OrdenCompraRetaceos", "Vista", map, conn, 0, new Vector());
        } catch (Exception e1) {
            System.out.println(e1);
        }
    }

    /**
     * Printing goes through the administrator window. This form must have been opened with that
     * window as parent.
     */
    private void jButton7_actionPerformed(ActionEvent e) {
        parent.PrintForm(idOperacion, ((beansTipoDocumentos) tipoDocumento.getSelectedItem()).getIdTipoDocumento());
    }

    /**
     * When configuration 19 holds and the opened closing is reported invalid, a new document is
     * refused. Otherwise, after confirmation, all lists, ids and fields are cleared, the controls
     * are unlocked, and the inventory mode is read again for this branch.
     */
    private void jButton8_actionPerformed(ActionEvent e) {
        if (Gt.validarConfiguracion(conn, "19") && Gt.ObtenerCierre_Aaperturado(conn, IdSucursal)) {
            Ap.getMensajeError("La fecha del cierre aperturado no es valida, debe aperturar un nuevo cierre. ");
            return;
        }
        if (Ap.GetMessage("Esta seguro que desea generar un NUEVO DOCUMENTO ?", 4, "")) {
            LimpiarCampos();
            columnsProductos.clear();
            columnsParaEliminar.clear();
            columnsGastosImportacion.clear();
            columnsOtrosCif.clear();
            // Clearing these ids keeps the next save from reusing a purchase order, a quedan link,
            // a DTE state or a JSON file from the previous document.
            idOrdenCompra.setText("");
            idQuedanAsoc = "";
            emitidoDTE = false;
            jsonFileCompra = null;
            idProveedor.setText("");
            RegistroProveedor.setText("");
            NombreProveedor.setText("");
            noDocumento.setText("");
            Fecha.setValue("");
            fechaContable.setValue("");
            fechaIva.setValue("");
            formasPago.setSelectedIndex(0);
            DiasCredito.setText("0");
            DiasCredito.setEditable(false);
            formasPago.setEnabled(true);
            idBanco.setText("0");
            numReferencia.setText("");
            titularReferencia.setText("");
            Fecha.setEditable(true);
            fechaContable.setEditable(true);
            fechaIva.setEditable(true);
            noDocumento.setEditable(true);
            NumComprobanteRetencion.setEditable(true);
            tipoDocumento.setSelectedIndex(0);
            NumOrden.setText("");
            contenedor.setText("");
            docTransporte.setText("");
            totalCesc.setText("0.00");
            RegistroProveedor.setEditable(true);
            contenedor.setEditable(true);
            docTransporte.setEditable(true);
            totalCesc.setEditable(true);
            tipoDocumento.setEnabled(true);
            LoadTable();
            columnsDTE.clear();
            BandCierre = true;
            btnGuardar.setEnabled(true);
            jButton3.setEnabled(true);
            jButton4.setEnabled(true);
            jButton2.setEnabled(true);
            jButton1.setEnabled(true);
            jButton7.setEnabled(false);
            btnImportarOrden.setEnabled(true);
            jButton5.setEnabled(false);
            jButton9.setEnabled(false);
            btnCargarJson.setEnabled(true);
            txtSerie.setText("");
            txtResolucion.setText("");
            txtSerie.setEnabled(true);
            txtResolucion.setEnabled(true);
            RegistroProveedor.grabFocus();
            Comentario.setText("");
            bandEditar = false;
            idOperacion = "";
            icvDocumentoUnico.setText("");
            cargarInventario = FrameMain.cargarInventarioCambioSucursal.get(FrameMain.idCambioSucursal.indexOf(IdSucursal)).toString();
        }
    }

    private void CodigoBarra_keyReleased(KeyEvent e) {

    }

    /**
     * Enter in the lot field moves focus to the discount.
     */
    private void Lote_keyReleased(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            Descuento.grabFocus();
        }
    }

    private void Costo_mouseReleased(MouseEvent e) {

    }

    /**
     * Enter moves focus to the units only when the cost passes the Gt.IsCurrency check.
     */
    private void Costo_keyReleased(KeyEvent e) {
        if (Gt.IsCurrency(Costo.getText()) && e.getKeyCode() == KeyEvent.VK_ENTER) {
            Unidades.grabFocus();
        }
    }

    /**
     * After confirmation, the saved document is unlocked for changes and the next save becomes an
     * UPDATE. The product lines are reloaded from the database, so pending deletions are
     * forgotten, while the expense lists stay as they are in memory.
     */
    private void jButton9_actionPerformed(ActionEvent e) {
        if (Ap.GetMessage("Esta seguro de Actualizar este DOCUMENTO ?", 4, "Mensaje de Sistema")) {
            jButton3.setEnabled(true);
            jButton4.setEnabled(true);
            jButton2.setEnabled(true);
            jButton1.setEnabled(true);
            btnGuardar.setEnabled(true);
            jButton7.setEnabled(false);
            btnCargarJson.setEnabled(true);
            btnImportarOrden.setEnabled(true);
            jButton5.setEnabled(false);
            jButton9.setEnabled(false);
            DiasCredito.setEditable(false);
            formasPago.setEnabled(true);
            Fecha.setEditable(true);
            fechaContable.setEditable(true);
            fechaIva.setEditable(true);
            noDocumento.setEditable(true);
            NumComprobanteRetencion.setEditable(true);
            RegistroProveedor.setEditable(true);
            contenedor.setEditable(true);
            docTransporte.setEditable(true);
            totalCesc.setEditable(true);
            tipoDocumento.setEnabled(true);
            txtResolucion.setEnabled(true);
            txtSerie.setEnabled(true);

            BandCierre = true;
            bandEditar = true;
            columnsParaEliminar.clear();
            LoadDatosDetalle(idOperacion, false, false);
        }
    }

    /**
     * Next document number for this branch and selected document type, taking the numeric value of
     * NUM_DOCUMENTO. ifnull gives 1 when none exist, and an error returns "0". The document type
     * must be selected before this is called.
     */
    private String LoadMaxFactura() {
        try {
            Statement stmt = conn.createStatement();
            String sql = "Select ifnull(max(CONVERT(NUM_DOCUMENTO,UNSIGNED) + 1),1) as max from far_operaciones where id_sucursal = " + IdSucursal + " and id_tipo_operacion = "
                    + ((beansTipoDocumentos) tipoDocumento.getSelectedItem()).getIdTipoDocumento() + "";
            System.out.println(sql);
            String MaxId = "";
            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next()) {
                MaxId = rs.getString("max");
            }
            if (MaxId == null) {
                MaxId = "1";
            }
            if (MaxId.equals("0")) {
                MaxId = "1";
            }
            rs.close();
            stmt.close();
            return MaxId;
        } catch (Exception e) {
            System.out.println(e);
            return "0";
        }
    }

    /**
     * Appends the stored import-expense rows of an operation to columnsGastosImportacion, together
     * with the expense and product names. It does not clear the list first. SQL errors are only
     * printed.
     */
    private void loadRetaceos(String idOperacion) {
        try {
            String sql = "select a.id_retaceo,a.costo_sin_iva,a.id_operacion,b.nombre_retaceo,a.iva,       a.aplica_costo, a.id_producto,        (select prod.nombre_producto from far_productos prod where prod.id_producto = a.id_producto) as nombre_producto from far_operaciones_retaceo a, far_retaceos b where a.id_retaceo = b.id_retaceo and a.id_operacion = " + idOperacion;
            Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next()) {
                beanComprasOtrosCif bean = new beanComprasOtrosCif();
                bean.setNombreRetaceo(rs.getString("nombre_retaceo"));
                bean.setCostoSinImpuestos(rs.getDouble("costo_sin_iva"));
                bean.setIva(rs.getDouble("iva"));
                bean.setIdRetaceo(rs.getString("id_retaceo"));
                bean.setAplicaCosto(rs.getBoolean("aplica_costo"));
                bean.setIdProducto(rs.getString("id_producto"));
                bean.setNombreProducto(rs.getString("nombre_producto"));
                columnsGastosImportacion.add(bean);
            }
            rs.close();
            stmt.close();
            LoadTable();
        } catch (SQLException e) {
            System.out.println(e);
        }
    }

    /**
     * Same as loadRetaceos, but for far_operaciones_otros_cif into columnsOtrosCif.
     */
    private void loadOtrosCif(String idOperacion) {
        try {
            String sql = "select a.id_retaceo,a.costo_sin_iva,a.iva,a.id_operacion,b.nombre_retaceo,       a.aplica_costo, a.id_producto,        (select prod.nombre_producto from far_productos prod where prod.id_producto = a.id_producto) as nombre_producto from far_operaciones_otros_cif a, far_retaceos b where a.id_retaceo = b.id_retaceo and a.id_operacion = " + idOperacion;
            Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next()) {
                beanComprasOtrosCif bean = new beanComprasOtrosCif();
                bean.setNombreRetaceo(rs.getString("nombre_retaceo"));
                bean.setCostoSinImpuestos(rs.getDouble("costo_sin_iva"));
                bean.setIva(rs.getDouble("iva"));
                bean.setIdRetaceo(rs.getString("id_retaceo"));
                bean.setAplicaCosto(rs.getBoolean("aplica_costo"));
                bean.setIdProducto(rs.getString("id_producto"));
                bean.setNombreProducto(rs.getString("nombre_producto"));
                columnsOtrosCif.add(bean);
            }
            rs.close();
            stmt.close();
            LoadTable();
        } catch (SQLException e) {
            System.out.println(e);
        }
    }

    /**
     * Recomputes Retencion unless automatic retention is off or a document is being loaded. The
     * base is C.I.F. gravado + product gravada − AD-VALOREM, multiplied by Gt.RETENCION. Outside
     * configuration 21, a base of at least 100 or a checked box applies it. For example, a gravada
     * of 150 with 60 of AD-VALOREM gives a base of 90, so nothing is applied unless the box is
     * checked.
     */
    private void calcularRetencion() {
        if (bandCalcularRetencion && !inicio) {
            if (Gt.validarConfiguracion(conn, "21")) {
                // Configuration 21: retention depends only on the checkbox
                if (chkRetencion.isSelected()) {
                    Retencion.setText(GeneralTools.FormatValue("#.##", (totalGravadoCif + Double.parseDouble(VentasGravadas.getText().replaceAll(",", "")) - sumaAdValorem) * Gt.RETENCION));
                } else {
                    Retencion.setText("0.00");
                }
            } else if (granContribuyente.equals("Si")) {
                // If the company is gran contribuyente, only providers marked "No" or "Md" are
                // retained.
                if (proveedorGranContribuyente.getText().equals("No") || "Md".equals(proveedorGranContribuyente.getText())) {
                    if (Double.parseDouble(VentasGravadas.getText().replaceAll(",", "")) - sumaAdValorem >= 100 || chkRetencion.isSelected()) {
                        Retencion.setText(GeneralTools.FormatValue("#.##", (totalGravadoCif + Double.parseDouble(VentasGravadas.getText().replaceAll(",", "")) - sumaAdValorem) * Gt.RETENCION));
                    } else {
                        Retencion.setText("0.00");
                    }
                } else {
                    Retencion.setText("0.00");
                }
            } else if (proveedorGranContribuyente.getText().equals("Si")) {
                if (Double.parseDouble(VentasGravadas.getText().replaceAll(",", "")) - sumaAdValorem >= 100 || chkRetencion.isSelected()) {
                    Retencion.setText(GeneralTools.FormatValue("#.##", (totalGravadoCif + Double.parseDouble(VentasGravadas.getText().replaceAll(",", "")) - sumaAdValorem) * Gt.RETENCION));
                } else {
                    Retencion.setText("0.00");
                }
            } else {
                Retencion.setText("0.00");
            }
        }
    }

    /**
     * Looks up an active provider by registration number or by id, copies its data into the
     * fields, and applies its credit days only when payment form "2" is selected. An empty
     * gran_contribuyente value opens a dialog to set it. When no row is found, the user may create
     * the provider, prefilled with the typed registration number, and the search is then repeated
     * by that number.
     */
    public void buscarProveedor(boolean buscarPorNumeroRegistro) {
        String sql = "select a.id_proveedor,a.nombre_proveedor,a.contacto,a.telefono1,a.gran_contribuyente,       a.persona_juridica ,a.DIAS_CREDITO  from far_proveedores a where a.ACTIVO = 'A' " + (buscarPorNumeroRegistro ? "AND   a.credito_fiscal = ?" : "and a.id_proveedor = ?");
        boolean noExiste = true;
        try {
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, buscarPorNumeroRegistro ? RegistroProveedor.getText() : idProveedor.getText());
            ResultSet rs = stmt.executeQuery();
            while (rs.next()) {
                noExiste = false;
                idProveedor.setText(rs.getString("a.id_proveedor"));
                NombreProveedor.setText(rs.getString("a.nombre_proveedor"));
                Contacto.setText(rs.getString("a.contacto"));
                Telefono.setText(rs.getString("a.telefono1"));
                dias_Credito = rs.getString("DIAS_CREDITO");
                if ("2".equals(((beanFormasPago) formasPago.getSelectedItem()).getIdFormaPago())) {
                    DiasCredito.setEditable(true);
                    DiasCredito.setText(dias_Credito);
                } else {
                    DiasCredito.setEditable(false);
                    DiasCredito.setText("0");
                }
                proveedorGranContribuyente.setText(rs.getString("gran_contribuyente"));
                personaJuridica = ("Si").equals(rs.getString("persona_juridica"));
                if (proveedorGranContribuyente.getText().equals("")) {
                    ListaProveedoresGranContribuyente lgc = new ListaProveedoresGranContribuyente(new Frame(), "", true, conn, idProveedor.getText(), proveedorGranContribuyente);
                    lgc.setVisible(true);
                }
            }
            rs.close();
            stmt.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (noExiste) {
            if (Ap.getMensajePregunta("El proveedor no existe, desea crearlo?")) {
                JTextField idProveedorNuevo = new JTextField();
                IngresarProveedor ingprove = new IngresarProveedor(null, "", true, conn, ConstantesSistema.getID_EMPRESA(), idProveedorNuevo);
                ingprove.setNoRegistro(RegistroProveedor.getText());
                ingprove.setVisible(true);
                if (!idProveedorNuevo.getText().equals("")) {
                    buscarProveedor(true);
                    formasPago.grabFocus();
                }
            }
        }
    }

    /**
     * Credit ("2") enables the days field and restores the provider's default. Any other form
     * shows "0". Petty cash ("10") enables its combo. Both branches reset the combo to its
     * placeholder.
     */
    private void formasPago_actionPerformed(ActionEvent e) {
        System.out.println(((beanFormasPago) formasPago.getSelectedItem()).getIdFormaPago());
        if ("2".equals(((beanFormasPago) formasPago.getSelectedItem()).getIdFormaPago())) {
            DiasCredito.setEditable(true);
            DiasCredito.setText(dias_Credito);
        } else {
            DiasCredito.setEditable(false);
            DiasCredito.setText("0");
        }
        if (cajaChica.getItemCount() > 0) {
            if ("10".equals(((beanFormasPago) formasPago.getSelectedItem()).getIdFormaPago())) {
                cajaChica.setEnabled(true);
                cajaChica.setSelectedIndex(0);
            } else {
                cajaChica.setEnabled(false);
                cajaChica.setSelectedIndex(0);
            }
        }
    }

    private void jButton10_actionPerformed(ActionEvent e) {
        envioEmailProveedor ee = new envioEmailProveedor(this, "", true, idOperacion);
        ee.setVisible(true);
    }

    /**
     * Prints the retention voucher with the total converted to words. Errors are printed only.
     */
    private void jButton11_actionPerformed(ActionEvent e) {
        try {
            Map map = new HashMap();
            map.put("IdOperacion", idOperacion);
            map.put("CantidadLetras", Gt.ConvertirNumerosATexto(Total.getText().replaceAll(",", "")));
            ReportManager rp = new ReportManager();
            rp.ExecuteReport("comprasComprobanteRetencion", "Imprimir", map, conn, 1, new Vector());
        } catch (Exception e1) {
            System.out.println(e1);
        }
    }

    /**
     * Refreshes the administrator's list when the window closes. The exception from a missing
     * parent is ignored.
     */
    private void this_windowClosing(WindowEvent e) {
        try {
            parent.LoadTable();
        } catch (Exception e1) {
        }
    }

    /**
     * Enter skips the credit-days field when it is read-only.
     */
    private void formasPago_keyReleased(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            if (DiasCredito.isEditable()) {
                DiasCredito.grabFocus();
                DiasCredito.setSelectionStart(0);
            } else {
                tipoDocumento.grabFocus();
            }
        }
    }


    //es variable tipo File para almacenar el archivo seleccionado





    private void FechaContable_keyReleased(KeyEvent e) {
        // When the IVA date cannot be edited, it mirrors the accounting date on every key press.
        if(!fechaIva.isEditable()){
            fechaIva.setText(fechaContable.getText());
        }
        if(e.getKeyCode() ==KeyEvent.VK_ENTER){
            if(fechaIva.isEditable()){
                fechaIva.grabFocus();
            }else{
                noDocumento.grabFocus();
            }
        }
    }
    private void FechaEntrega_keyReleased(KeyEvent e) {
        if(e.getKeyCode() ==KeyEvent.VK_ENTER)
            NumComprobanteRetencion.grabFocus();
    }
    /**
     * Enter in the supplier document number opens the add-line flow for the selected tab.
     */
    private void Factura_keyReleased(KeyEvent e) {
        if(e.getKeyCode() ==KeyEvent.VK_ENTER){
            this.jButton3_actionPerformed(null);
        }
    }

    private void Fecha_keyReleased(KeyEvent e) {
        if(e.getKeyCode() ==KeyEvent.VK_ENTER){
            fechaContable.grabFocus();
        }
    }
    private void IdProveedor_keyReleased(KeyEvent e) {

    }


    private void this_windowOpened(WindowEvent e) {
        RegistroProveedor.grabFocus();
    }

    private void RegistroProveedor_actionPerformed(ActionEvent e) {

    }

    /**
     * Enter searches by registration number. The retention box is checked on any key press once
     * the provider is gran contribuyente.
     */
    private void RegistroProveedor_keyReleased(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            buscarProveedor(true);
            formasPago.grabFocus();
        }
        if (proveedorGranContribuyente.getText().equals("Si")) {
            chkRetencion.setSelected(true);
        }
    }

    private void DiasCredito_keyReleased(KeyEvent e) {
        if(e.getKeyCode() ==KeyEvent.VK_ENTER){
            numReferencia.grabFocus();
        }
    }

    /**
     * The order list writes the chosen order id into idOrdenCompra. The order's header is copied,
     * and its open lines are appended as new lines. The document date is then blanked so the user
     * must enter this document's own date.
     */
    private void btnImportarOrden_actionPerformed(ActionEvent e) {
        idOrdenCompra.getText();
        ListaOrdenesCompra loc=new ListaOrdenesCompra(this, "", true, conn,idOrdenCompra);
        loc.setVisible(true);
        if(idOrdenCompra.getText().length()>0){
            LoadDatosGeneral(idOrdenCompra.getText(),false);
            LoadDatosDetalle(idOrdenCompra.getText(),true,false);
            Fecha.setValue("");
        }
        if(proveedorGranContribuyente.getText().equals("Si"))
            chkRetencion.setSelected(true);
        LoadTable();
    }

    private void NumComprobanteRetencion_keyReleased(KeyEvent e) {
        if(e.getKeyCode()==KeyEvent.VK_ENTER)
            noDocumento.grabFocus();
    }

    private void tipoDocumento_keyReleased(KeyEvent e) {
        if(e.getKeyCode()==KeyEvent.VK_ENTER)
            this.Fecha.grabFocus();
    }

    public String getIdTipoOperacion(){
        String OpFactura = "";
        OpFactura = ((beansTipoDocumentos)tipoDocumento.getSelectedItem()).getIdTipoDocumento();
        return OpFactura;
    }

    /**
     * Sets the IVA rate from the type's aplicaIva flag and recomputes. Types imported into the IVA
     * books show the IVA date, which can be edited unless the system setting ties it to the
     * accounting date. Other types hide it.
     */
    private void tipoDocumento_actionPerformed(ActionEvent e) {
        this.valorIvaDocumento = ((beansTipoDocumentos)tipoDocumento.getSelectedItem()).getAplicaIva()?Gt.IVA:0.00;
        LoadTable();
        if(((beansTipoDocumentos)tipoDocumento.getSelectedItem()).getImportarLibrosIva()){
             if(GeneralTools.isFECHA_IVA_IGUAL_FECHA_CONTABLE()){
                 fechaIva.setEditable(false);
             }else{
                 fechaIva.setEditable(true); 
             }
            fechaIva.setVisible(true);
            jLabel22.setVisible(true);
        }else{
            fechaIva.setEditable(false);
            fechaIva.setVisible(false);
            jLabel22.setVisible(false);
        }
    }

    /**
     * Recomputes only when the CESC text is valid currency, so a partly typed value does not break
     * the totals.
     */
    private void totalCesc_keyReleased(KeyEvent e) {
        if(Gt.isCurrencyByJava(this.totalCesc.getText())){
            LoadTable();
        }
    }

    private void Retencion_keyReleased(KeyEvent e) {
        LoadTable();
    }

    /**
     * Requires full-inventory mode and access to option 23. With the guarantees module, the
     * guarantee rows for this operation are first created by a stored procedure, and then the
     * serial-assignment screen opens.
     */
    private void btnAsignarSeriales_actionPerformed(ActionEvent e) {
        if(!this.cargarInventario.equals("1")){
            Ap.GetMessage("La compra esta configurada para recepciones parciales, para asignar los seriales debe de ingresar a la opcion de las recepciones parciales.",JOptionPane.INFORMATION_MESSAGE,"");
            return;
        }else if(FrameMain.s.ValidarOpcion("23",Usuario, conn, true,false)){
            try{
                if(FrameMain.permisoModulos.isModuloGarantias()){
                    CallableStatement cs1=conn.prepareCall("{call VENTAS_INGRESAR_GARANTIAS_COMPRAS(?)}");
                    cs1.setString(1, idOperacion);
                    cs1.execute();
                    cs1.close();
                }
            }catch(Exception e1) {
                Ap.GetMessage(e1.toString(),JOptionPane.INFORMATION_MESSAGE,"");
                return;
            }
        despachosComprasPantalla dcp = new despachosComprasPantalla(this,conn,idOperacion);
        dcp.setVisible(true);
        }
    }

    public String getIdOrdenProduccion() {
        return idOrdenProduccion;
    }

    public void setIdOrdenProduccion(String idOrdenProduccion) {
        this.idOrdenProduccion = idOrdenProduccion;
    }

    public ordenProduccionNuevo getParentProduccion() {
        return parentProduccion;
    }

    public void setParentProduccion(ordenProduccionNuevo parentProduccion) {
        this.parentProduccion = parentProduccion;
    }


    public String getIdQuedan() {
        return idQuedan;
    }

    public void setIdQuedan(String idQuedan) {
        this.idQuedan = idQuedan;
    }

    public QuedanNuevo getParentQuedan() {
        return parentQuedan;
    }

    public void setParentQuedan(QuedanNuevo parentQuedan) {
        this.parentQuedan = parentQuedan;
    }

    public void setIdProveedor(String idProveedor) {
        this.idProveedor.setText(idProveedor);
    }

    /**
     * Enter opens the petty-cash list when that combo is enabled. Otherwise focus moves to the
     * document type.
     */
    private void numReferencia_keyReleased(KeyEvent e) {
        if(e.getKeyCode()==KeyEvent.VK_ENTER){
            if(this.cajaChica.isEnabled()){
                this.cajaChica.grabFocus();
                this.cajaChica.showPopup();
            }else{
                tipoDocumento.grabFocus();
            }            
        }
    }

    private void chkRetencion_actionPerformed(ActionEvent e) {
        LoadTable();
    }

    /**
     * A DTE-issuing provider always locks the unique-document field. Otherwise a series ending in
     * "U" unlocks it, and an empty series leaves its current state unchanged.
     */
    private void txtSerie_keyReleased(KeyEvent e) {
        if(emisorDTE) {
            icvDocumentoUnico.setEditable(false);
            return;
        }

        if(txtSerie.getText().length()>0){
            if("U".equals(txtSerie.getText().substring(txtSerie.getText().length()-1))){
                icvDocumentoUnico.setEditable(true);
            }else{
                icvDocumentoUnico.setEditable(false);
            }
        }
    }

    /**
     * Sums the apply-to-cost rows of both expense tables assigned to this product. Rows with no
     * product never match, because equals(null) is false.
     */
    private Double calcularRetaceoPorProducto(String idProducto){
        Double totalRetaceo=0.00;
        for(int i=0;i<columnsGastosImportacion.size();i++){
            if(columnsGastosImportacion.get(i).getAplicaCosto() && idProducto.equals(columnsGastosImportacion.get(i).getIdProducto()))
                totalRetaceo += columnsGastosImportacion.get(i).getCostoSinImpuestos();
        }
        
        for(int i=0;i<columnsOtrosCif.size();i++){
            if(columnsOtrosCif.get(i).getAplicaCosto() && idProducto.equals(columnsOtrosCif.get(i).getIdProducto()))
                totalRetaceo += columnsOtrosCif.get(i).getCostoSinImpuestos();
        }
        return totalRetaceo;
    }
    /**
     * Builds the DTE report for types 202 and 47, using the background image for that type, and
     * runs it only after a successful emission. Errors are printed only.
     */
    private void PrintForm() {
        try {
        Map map = new HashMap();
        map.put("idOperacion",this.idOperacion);
        if(ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL() && ("202".equals(((beansTipoDocumentos)tipoDocumento.getSelectedItem()).getIdTipoDocumento())|| "47".equals(((beansTipoDocumentos)tipoDocumento.getSelectedItem()).getIdTipoDocumento()))){
            map.put("Fondo", dt.getBackGround(conn,((beansTipoDocumentos)tipoDocumento.getSelectedItem()).getIdTipoDocumento()));
        }
        ReportManager rm= new ReportManager();
        if(ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL() &&  emitidoDTE){
            if("202".equals(((beansTipoDocumentos)tipoDocumento.getSelectedItem()).getIdTipoDocumento())){
                rm.ExecuteReport(DTETools.getDocumentoDte(conn, "202"),"DTE",map, conn,0, new Vector());
            }else if("47".equals(((beansTipoDocumentos)tipoDocumento.getSelectedItem()).getIdTipoDocumento())){
                rm.ExecuteReport(DTETools.getDocumentoDte(conn, "47"),"DTE",map, conn,0,new Vector());
            }
        }
        }catch(Exception e) {
            System.out.println(e);
        }
    }
    /**
     * Opens the DTE contacts dialog over columnsDTE, but only for types 202 and 47 under
     * electronic invoicing.
     */
    private void DTE_actionPerformed(ActionEvent e) {
        if(ConstantesSistema.getAPLICA_FACTURA_ELECTRONICA_SUCURSAL() && ("202".equals(((beansTipoDocumentos)tipoDocumento.getSelectedItem()).getIdTipoDocumento())|| "47".equals(((beansTipoDocumentos)tipoDocumento.getSelectedItem()).getIdTipoDocumento()))){
            ListaProveedorDTE dte = new ListaProveedorDTE(conn,this.idProveedor.getText(),this.NombreProveedor.getText(),columnsDTE,"");
            dte.setVisible(true);
        }
    }
    /**
     * Unlike txtSerie_keyReleased, this clears the unique-document text whenever the field is
     * locked.
     */
    private void AbilitarNumdoc() {
        if(txtSerie.getText().length()>0 && "U".equals(txtSerie.getText().substring(txtSerie.getText().length()-1)) && !emisorDTE) {
            icvDocumentoUnico.setEditable(true);
        }else{
            icvDocumentoUnico.setText("");
            icvDocumentoUnico.setEditable(false);
        }
    }
    /**
     * A provider and a supplier document number are required. The chosen quedan detail id is kept
     * until the save, and an empty return clears a previous link.
     */
    private void btnAsocQuedan_actionPerformed(ActionEvent e) {
        if(idProveedor.getText().length()<1){
            Ap.getMensajeError("Debe seleccionar un proveedor para utilizar esta opción");
            return;
        }
        if("".equals(noDocumento.getText().trim())){
            Ap.getMensajeError("Debe ingresar un numero de documento para utilizar esta opción");
            return;
        }
        ListaQuedansSinDocAsociado quedanSinAsoc = new ListaQuedansSinDocAsociado(this,"",true,conn,idProveedor.getText(), noDocumento.getText());
        quedanSinAsoc.txtNombreProveedor.setText(this.NombreProveedor.getText());
        quedanSinAsoc.setVisible(true); 
        idQuedanAsoc = quedanSinAsoc.getId();
    }


    /**Loading Json from file*/
    private void btnCargarJson_actionPerformed(ActionEvent e) {
        // Only available with the JSON module in the current permissions.
        if(!FrameMain.permisoModulos.isModuloCargarJson()){
            Ap.GetMessage("Esta opción no está incluida en su plan actual. Para acceder a esta funcionalidad, por favor solicite una cotización.",3,"Mensaje");
            return;
        }
        try{
            JFileChooser fileChooser = new JFileChooser();
            fileChooser.setAcceptAllFileFilterUsed(false);
            //Archivos Json
            FileFilter filter = new FileNameExtensionFilter("Json (*.json)", "json");
            fileChooser.addChoosableFileFilter(filter);
            if(defaultDirectoryJson!=null){
                fileChooser.setCurrentDirectory(new File(defaultDirectoryJson));
            }
            
            Action details = fileChooser.getActionMap().get("viewTypeDetails");
            details.actionPerformed(null);
            fileChooser.setPreferredSize(new Dimension(800, 500));
            fileChooser.showOpenDialog(this);
            // Cancelling the chooser leaves no selected file and ends here.
            jsonFileCompra = fileChooser.getSelectedFile();
            if (jsonFileCompra == null) {
                return;
            }
            
            CentroCostoElegir cce = new CentroCostoElegir(new Frame(), true, this.conn, this.IdSucursal, this.Usuario);
            cce.setVisible(true);
            // The import proceeds if at least one of bodega or cost centre was chosen.
            if(cce.getIdBodegaSeleccionada()==null && cce.getIdCentroCostoSeleccionado()==null){
                Ap.getMensajeError("Bodega y/o centro de costo no seleccionado.");
                return;
            }
            // The import replaces any lines already in the grid, and the folder is remembered for
            // the next chooser.
            columnsProductos.clear();
            defaultDirectoryJson = jsonFileCompra.getParent();
            AlbeNiaReaderFile cj= new AlbeNiaReaderFile();
            beanJsonDocumento datos = cj.getBeanDte(this.conn,  jsonFileCompra,cce.getIdBodegaSeleccionada(), this.Gt.IVA,cce.getNombreBodegaSeleccionada().toString(),cce.getIdCentroCostoSeleccionado());
            this.tipoDocumento.setSelectedItem(new beansTipoDocumentos(datos.getIdTipoOperacion()));
            this.formasPago.setSelectedItem(new beanFormasPago(datos.getIdFormaPago()));
            this.idProveedor.setText(datos.getProveedor().getIdProveedor());
            this.proveedorGranContribuyente.setText(datos.getProveedor().getGranContribuyente());
            this.RegistroProveedor.setText(datos.getProveedor().getNrc());
            this.NombreProveedor.setText(datos.getProveedor().getNombreProveedor());
            // Refreshes the provider flags, contacts and labels after the provider fields are set
            // from the file, and before the totals are computed for the new lines.
            cargarDatosProveedor();
            this.Fecha.setText(this.Gt.ConvertirFecha(datos.getFecha(), "yyyy/MM/dd", "dd/MM/yyyy"));
            // For a DTE file, the generation code goes into the document number, the seal into the
            // series field and the control number into the resolution field. These match the
            // labels cambiarEtiquetaParaDte sets.
            this.noDocumento.setText(datos.getCodigoGeneracion());
            this.txtSerie.setText(datos.getSelloRecibido());
            this.txtResolucion.setText(datos.getNoControl());
            this.DiasCredito.setText(datos.getDiasCredito()==null?"":datos.getDiasCredito().toString());
            // Assigning the reader's list works because dataModel reads columnsProductos through
            // the field on every call.
            columnsProductos = datos.getDetalleProducto();
            LoadTable();
            
            
        }catch(Exception e1){
            Ap.GetMessage(e1.toString(),JOptionPane.INFORMATION_MESSAGE,"");
            e1.printStackTrace();
        }
    }

    /**
     * Relabels the number, series and resolution fields according to emisorDTE.
     */
    public void cambiarEtiquetaParaDte(){

        if (emisorDTE) {
            jLabel3.setText("Cod.Gener.:");
            jLabel29.setText("Sello.Rec.:");
            jLabel30.setText("No.Control:");
        } else {
            jLabel3.setText("Doc.Prove.:");
            jLabel29.setText("Serie:");
            jLabel30.setText("No.Resol.:");
        }

    }


    private void jTable1_mouseClicked(MouseEvent e) {

    }

    public class callEmail extends Thread {
        /**
         * Runs after the save. When the operation has product-provider rows whose cost change is
         * not authorized, it sends an alert email with today's date as both ends of the range. It
         * uses FrameMain.conn and reads idOperacion when it runs.
         */
        @Override
        public void run(){
            if(verificarSiHayCambioDeCostos()){
                mailClass m= new mailClass(conn);
                Map map = new HashMap();
                map.put("idOperacion","AND a.ID_OPERACION = "+idOperacion+" ");
                map.put("FechaInicio",Gt.ObtenerFecha(0, FrameMain.conn));
                map.put("FechaFin",Gt.ObtenerFecha(0, FrameMain.conn));
                map.put("RangoFecha",Gt.ObtenerFecha(0, FrameMain.conn)+"-"+Gt.ObtenerFecha(0, FrameMain.conn));
                map.put("NombreSucursal",FrameMain.NombreSucursal);
                m.enviarEmailAutomaticoCierre(FrameMain.conn,map,"Alerta de Cambio de Costos","","CP");
            }
        }
        //verificar si hay cambios de precio durante la compra
        public boolean verificarSiHayCambioDeCostos(){
            // The id is concatenated into the query. Any count above zero means at least one
            // unauthorized cost change for this operation.
            String sql = "select count(1) as cant from  far_productos_proveedores where id_operacion = "+idOperacion+" and cambio_precio_autorizado  = 'No'";
            boolean band = false;
            try {
                Statement stmt = FrameMain.conn.createStatement();
                ResultSet rs = stmt.executeQuery(sql);
                while(rs.next()){
                    if(rs.getInt("cant")>0){
                        band = true;
                    }
                }
                rs.close();
                stmt.close();
            } catch (Exception e) {
                FrameMain.Ap.GetMessage(e.toString(),JOptionPane.INFORMATION_MESSAGE,"");
            }
            return band;
        }
    }
}

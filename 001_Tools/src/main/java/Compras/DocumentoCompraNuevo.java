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

/**
 * Window for entering a new purchase document. It holds the product lines in columnsProductos and
 * the import expenses in columnsGastosImportacion, each shown through its own table model below.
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
    private JFormattedTextField Fecha = new JFormattedTextField();
    private JFormattedTextField fechaIva = new JFormattedTextField();
    private JFormattedTextField fechaContable = new JFormattedTextField();
    private JTextField Encontrado = new JTextField();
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
    File jsonFileCompra = null;
    ArrayList<beansDTE> columnsDTE = new ArrayList<beansDTE>();
    Double totalGravadoCif = 0.00;
    Double ivaCif = 0.00;
    private String IdSucursal = "";
    /**
     * Passed to GeneralTools.esProductoPerecedero from the product table's isCellEditable. It is
     * null until it is assigned.
     */
    private Connection conn = null;
    Boolean emitidoDTE = false;
    DTETools dt = new DTETools();
    private String ProductoEliminar = "";

    private String idOperacion = "";
    private String Usuario = "";
    private boolean BandCierre = false;
    private long valor = System.currentTimeMillis();
    private long valorAnt = 0;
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
     * Starts as "0" rather than empty.
     */
    private JTextField idBanco = new JTextField("0");
    private JTextField titularReferencia = new JTextField("");
    private boolean inicio = false;
    public String cargarInventario = "0";

    private boolean personaJuridica = true;
    private boolean emisorDTE = false;
    private boolean bandCalcularRetencion;
    String dias_Credito = "";
    private String NumdocTem = "";
    private String idQuedanAsoc = "";

    ArrayList<beanCompra> columnsParaEliminar = new ArrayList<beanCompra>();
    /**
     * Backing list for dataModel; the row index in the table is the index in this list.
     */
    ArrayList<beanCompra> columnsProductos = new ArrayList<beanCompra>();
    /**
     * Product line model with 17 fixed columns. getValueAt, getColumnName and getColumnClass use
     * the same column indexes, so a column added or moved must change in all three.
     */
    TableModel dataModel = new AbstractTableModel() {
        public int getColumnCount() {
            return 17;
        }

        public int getRowCount() {
            return columnsProductos.size();
        }

        public Object getValueAt(int row, int col) {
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

        public boolean isCellEditable(int row, int col) {
            beanCompra bean = columnsProductos.get(row);

            // Units, discount and unit price are always editable. Of exenta, gravada and no
            // sujeto, only a column whose amount is already above zero can be edited. A line
            // therefore stays in the tax category it was loaded with. Once all three amounts are
            // zero, none of them can be edited again.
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

        public void setValueAt(Object aValue, int row, int column) {
            // Only the numeric columns are validated. Commas are stripped just for the IsCurrency
            // check; the value itself is not changed.
            if ((column == 0 || column == 5 || column == 6 || column == 7 || column == 8 || column == 9) && !Gt.IsCurrency(aValue.toString().replaceAll(",", ""))) {
                // Rejected input leaves the bean as it was and skips the table refresh.
                Ap.GetMessage("El valor ingresado no es valido.", 1, "");

            } else {
                beanCompra bean = columnsProductos.get(row);
                // Editing units, discount, unit price, lot or expiry recalculates the line amount
                // from units, price and discount. Editing an amount column goes the other way and
                // recalculates the price.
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

                    // Discount is a percentage. Example: 10 units at 2.50 gives 25.00; with a
                    // discount of 10 the amount is 25.00 - 2.50 = 22.50.
                    double totalcobrar = (bean.getUnidades() * bean.getPrecioCompraSinImpuestos());//dato al cual le quitaré el desc
                    // Only the amount that is already nonzero gets the new value. If the result is
                    // zero (0 units, or a discount of 100), the line stays at zero in every
                    // category from then on.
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
                        bean.setPrecioCompraSinImpuestos((bean.getUnidades() > 0)
                                ? Gt.round(((bean.getExenta() / bean.getUnidades()) * 100) / (100 - bean.getDescuento()), 6) : 0);
                    }

                    if (column == 8) {
                        bean.setGravada(Double.parseDouble(aValue.toString()));
                        bean.setPrecioCompraSinImpuestos((bean.getUnidades() > 0)
                                ? Gt.round(((bean.getGravada() / bean.getUnidades()) * 100) / (100 - bean.getDescuento()), 6) : 0);
                    }

                    if (column == 9) {
                        bean.setNoSujeto(Double.parseDouble(aValue.toString()));
                        bean.setPrecioCompraSinImpuestos((bean.getUnidades() > 0)
                                ? Gt.round(((bean.getNoSujeto() / bean.getUnidades()) * 100) / (100 - bean.getDescuento()), 6) : 0);
                    }

                }

                // Every accepted edit notifies the cell and then calls LoadTable(), on top of the
                // single-cell update.
                fireTableCellUpdated(row, column);
                LoadTable();
            }
        }
    };

    /**
     * Backing list for the import expenses table; its row index is the list index.
     */
    ArrayList<beanComprasOtrosCif> columnsGastosImportacion = new ArrayList<beanComprasOtrosCif>();
    /**
     * Import expenses model. The rows come from the list and cannot be added or removed through
     * the table.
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
                // Shown as a Boolean, so the cell is a checkbox. It is checked whenever the line
                // carries any IVA.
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

        // The column class is taken from the value in row 0. This lets the Boolean columns render
        // as checkboxes, and a null in row 0 falls back to String.
        public Class getColumnClass(int c) {
            if (getValueAt(0, c) == null) {
                return String.class;
            } else {
                return getValueAt(0, c).getClass();
            }
        }

        public boolean isCellEditable(int row, int col) {
            // The expense name and product columns are read-only; cost, the IVA flag and the
            // apply-to-cost flag can be edited.
            if (col < 1 || col == 4) {
                return false;
            } else {
                return true;
            }
        }

        public void setValueAt(Object aValue, int row, int column) {
            beanComprasOtrosCif bean = columnsGastosImportacion.get(row);

            if (column == 1) {
                // The cost text is parsed as is, with no IsCurrency check like the product table
                // has.
                bean.setCostoSinImpuestos(Double.parseDouble(aValue.toString()));
            }

            if (column == 2) {
                // The checkbox maps to a rate: checked stores Gt.IVA, unchecked stores 0.
                // Boolean.valueOf is true only for the text "true", ignoring case.
                bean.setIva(Boolean.valueOf(aValue.toString()) ? Gt.IVA : 0.00);
            }

            if (column == 3) {
                bean.setAplicaCosto(Boolean.valueOf(aValue.toString()));
            }
            // Like the product table, every change ends with LoadTable().
            fireTableCellUpdated(row, column);
            LoadTable();
        }

    };

    ArrayList<beanComprasOtrosCif> columnsOtrosCif = new ArrayList<beanComprasOtrosCif>();

}

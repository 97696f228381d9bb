/*
 * Provides a Swing window for creating and editing purchase orders, stored as operation type 15 in
 * far_operaciones through one JDBC connection. Order lines live as beanCompra objects in
 * columnsProductos, which both the products table and the bonus table read from; LoadTable
 * rebuilds every table model and recomputes the summary fields from those lines after each change.
 * In edit mode the constructor first loads the header, then the lines and the side lists from the
 * database, keyed by idOperacion. CierreFactura checks the header, then writes header, lines,
 * deletions, requesting units and supply branches in one transaction. Button handlers move the
 * frame between an editable state and a saved, read-only state.
 */
package RenneFen;

import Beans.beanFormasPago;

import Compras.beanCompra;

import Email.envioEmailProveedor;

import Farmacias.FrameMain;

import Listas.ListaProductosCompra;
import Listas.ListaProveedoresGranContribuyente;
import Listas.ListaProveedoresOrdenCompraF;

import Tools.ApplicationMessages;
import Tools.CodigoBarraTool;
import Tools.ConstantesSistema;
import Tools.DoubleCellRenderer;
import Tools.GeneralTools;
import Tools.Historial;
import Tools.ReportManager;
import Tools.Seguridad_2;
import Tools.beanCatalogos;
import Tools.mailClass;

import calendar2.gnu.gui.datepicker.JPanelDatePicker;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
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
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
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
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;
import javax.swing.text.MaskFormatter;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

/**
 * The frame holds both the widgets and the order state, and its formatted summary text fields are
 * read back as numbers when saving, always with commas stripped, so their text is what gets
 * persisted.
 */
public class OrdenCompraNuevo extends JFrame
{
    private JPanel jPanel1 = new JPanel();
    private JPanel jPanel2 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    private XYLayout xYLayout4 = new XYLayout();
    private JLabel jLabel1 = new JLabel();
    private JLabel jLabel2 = new JLabel();
    private JTextField NombreProveedor = new JTextField();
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
    private JButton jButton1 = new JButton();
    private JScrollPane jScrollPane1 = new JScrollPane();
    private JTextField Contacto = new JTextField();
    private JTextField Telefono = new JTextField();
    private JTextField IdTipoProducto = new JTextField();
    /**
     * Hidden field holding the supplier's "Si"/"No" flag. LoadTable, calcularRetencion and
     * totalCesc_keyReleased compare it against those exact strings, so any other text, including
     * empty, follows the "not Si" branches.
     */
    private JTextField proveedorGranContribuyente = new JTextField();
    /**
     * Starts at "0" so the header SQL always gets a numeric id_banco. This field and the two below
     * are never added to a container in jbInit; they only carry values loaded by LoadDatosGeneral
     * back into the save.
     */
    private JTextField idBanco=new JTextField("0");

    private JTextField numReferencia=new JTextField("");

    private JTextField titularReferencia=new JTextField("");
    private JTabbedPane jTabbedPane1 = new JTabbedPane();
    private JTextField totalRetaceo = new JTextField();
    private JLabel jLabel20 = new JLabel();
    private JButton jButton5 = new JButton();
    private JLabel jLabel22 = new JLabel();
    private JButton jButton10 = new JButton();
    private JScrollPane jScrollPane4 = new JScrollPane();
    private JTable jTable3 = new JTable();

    private JLabel jLabel23 = new JLabel();
    private JTextField RegistroProveedor = new JTextField();
    /**
     * Hidden supplier id, filled by the supplier dialog, buscarProveedor or LoadDatosGeneral. Its
     * text is spliced unquoted into the header SQL and is passed to Gt.esProveedorExtranjero on
     * every recalculation; jButton11 refuses to continue while it is empty.
     */
    private JTextField IdProveedor = new JTextField();
    private JTabbedPane jTabbedPane2 = new JTabbedPane();
    private JTextField totalCif = new JTextField();
    private JLabel jLabel110 = new JLabel();
    private JScrollPane jScrollPane6 = new JScrollPane();
    private JTable tableUnidades = new JTable();
    private JTextField nombreSolicitante = new JTextField();
    private JLabel jLabel15 = new JLabel();
    private JLabel jLabel21 = new JLabel();
    private JTextField totalCesc = new JTextField();
    private JLabel jLabel3 = new JLabel();
    private JLabel jLabel24 = new JLabel();
    private JTextField VentasNoSujetas = new JTextField();
    private JPanelDatePicker Vencimiento = new JPanelDatePicker("yyyy/MM/dd");
    /**
     * These initial instances are replaced in the constructor by masked fields before jbInit runs,
     * so the listeners and layout attach to the masked versions.
     */
    private JFormattedTextField Fecha = new JFormattedTextField();
    private JFormattedTextField FechaEntrega = new JFormattedTextField();

    private JTable jTable1 = new JTable();
    private JButton jButton3 = new JButton();
    private JButton jButton4 = new JButton();
    private JLabel jLabel14 = new JLabel();
    private JTextField DiasCredito = new JTextField();
    public  JButton btnGuardar = new JButton();
    private JButton jButton7 = new JButton();
    private JPanel jPanel3 = new JPanel();
    private XYLayout xYLayout2 = new XYLayout();
    private JTextField Total = new JTextField();
    private JLabel jLabel6 = new JLabel();
    private JCheckBox jCheckBox1 = new JCheckBox();
    private JTextField Ivadocumento = new JTextField();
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
    private JLabel jLabel18 = new JLabel();
    private JScrollPane jScrollPane2 = new JScrollPane();
    private JTextArea CantidadLetras = new JTextArea();
    private JTextArea Comentario = new JTextArea();

    private JLabel jLabel19 = new JLabel();
    private JButton jButton8 = new JButton();
    private JButton jButton9 = new JButton();
    /**
     * True while a save must UPDATE the existing idOperacion instead of inserting a new order;
     * CierreFactura clears it after a successful save and jButton9 sets it again.
     */
    private boolean bandEditar = false;
    private JTextField NumOrden = new JTextField();
    private JLabel jLabel4 = new JLabel();
    private JButton btnPedidoProveedor=new JButton();
    private JLabel jLabel5 = new JLabel();
    private JComboBox formasPago = new JComboBox();
    /**
     * Branch id, spliced unquoted into LoadMaxFactura's query and the header INSERT, and used in
     * the constructor to find the matching cargarInventario entry.
     */
    private String IdSucursal = "";

    private JScrollPane jScrollPane3 = new JScrollPane();
    private JTable jTable2 = new JTable();

    /**
     * Shared by every query here; the save runs between GeneralTools.START_TRANSACTION and COMMIT,
     * with ROLLBACK on any exception.
     */
    private Connection conn = null;

    private Vector VectorProductos = new Vector();

    private ButtonGroup jcProductos = new ButtonGroup();

    private ButtonGroup jcFactura = new ButtonGroup();

    private Vector FacturaProductosV = new Vector();
    private ApplicationMessages Ap = new ApplicationMessages();
    GeneralTools Gt = new GeneralTools();
    private String ProductoEliminar = "";
    private String idOperacion = "";
    private String Usuario = "";
    private boolean BandCierre = false;
    /**
     * Timestamp of the last key event seen by dispatcherTiempos; the dispatcher prints the
     * difference and then overwrites it.
     */
    private long valor = System.currentTimeMillis();
    private long valorAnt = 0;
    /**
     * Registered in jbInit, removed and re-added on every window activation, and removed on window
     * closing.
     */
    private KeyEventDispatcher dispatcherTiempos = null;
    String NombreSucursal = "";
    Vector Opciones = new Vector();
    private Seguridad_2 s = new Seguridad_2();
    /**
     * These icons are built by field initialisers, which run before the constructor body, so an
     * exception here is not caught by the constructor's try block.
     */
    Icon Delete = new ImageIcon(getClass().getResource("Imagenes/row_delete.png"));
    Icon Add = new ImageIcon(getClass().getResource("Imagenes/row_add.png"));
    Icon Edit = new ImageIcon(getClass().getResource("Imagenes/document_edit.png"));
    Icon Print = new ImageIcon(getClass().getResource(Gt.IMAGEN_IMPRIMIR));
    Icon Save = new ImageIcon(getClass().getResource(Gt.IMAGEN_GUARDAR));
    Icon comprasrecepcion = new ImageIcon(getClass().getResource("Imagenes/edit.png"));
    Icon costos = new ImageIcon(getClass().getResource("/Farmacias/ImagenesMenu/package.png"));
    Icon retaceo = new ImageIcon(getClass().getResource("/Farmacias/ImagenesMenu/airplane.png"));
    Icon sucursales = new ImageIcon(getClass().getResource("/Farmacias/ImagenesMenu/house.png"));
    private Icon email = new ImageIcon(getClass().getResource("/Pedidos/Imagenes/mail_attachment.png"));
    private JTextField Encontrado = new JTextField();
    CodigoBarraTool cb = null;

    private String sqlBusqueda="";

    /**
     * Compared with "Si" in LoadTable, calcularRetencion and totalCesc_keyReleased to choose the
     * retention branch (tipoRetencion "-1", amount subtracted) or the perception branch
     * (tipoRetencion "1", amount added).
     */
    private String granContribuyente = "";

    /**
     * Set to true while edit-mode data loads, so formasPago_actionPerformed ignores the selection
     * made by LoadDatosGeneral and does not reset the loaded DiasCredito to "0" or change whether
     * it can be edited.
     */
    private boolean inicio = false;

    /**
     * Stays null when the frame is built with a null parent; jButton7 calls it directly, while
     * windowClosing wraps its call in a try that ignores any exception.
     */
    private OrdenCompraModificacionBusqueda parent = null;

    /**
     * "1" makes the save store unidades_recibidas equal to the ordered units, and any other value
     * stores 0.0. It is spliced unquoted into the header INSERT.
     */
    private String cargarInventario = "0";

    /**
     * The order of steps matters: the masked date fields must exist before jbInit registers their
     * listeners, and IVA starts from Gt.IVA but edit mode replaces it with the stored rate. Any
     * exception inside the try skips every later step, including edit loading and centering, and
     * is only printed.
     */
    public OrdenCompraNuevo(JFrame parent,String title, boolean modal,Connection conn, String IdSucursal,String Usuario,String NombreSucursal, boolean bandEditar, String idOperacion, String granContribuyente)
    {
        try
        {
            if(parent!=null)
                this.parent=(OrdenCompraModificacionBusqueda)parent;
            IVA =  Gt.IVA;
            this.IdSucursal = IdSucursal;
            this.Usuario = Usuario;
            this.bandEditar = bandEditar;
            this.idOperacion = idOperacion;
            this.conn = conn;
            this.granContribuyente = granContribuyente;
            this.NombreSucursal = NombreSucursal;
            // One formatter instance serves both date fields; '_' fills the positions not yet
            // typed, and CierreFactura later checks the text against dd/MM/yyyy.
            MaskFormatter mfCC = new MaskFormatter("##/##/####");
            mfCC.setPlaceholderCharacter('_');
            Fecha = new JFormattedTextField(mfCC);
            // Rewrites the date returned by Gt.ObtenerFecha into the slash-separated
            // day/month/year layout the mask expects.
            Fecha.setText(Gt.ConvertirFecha(Gt.ObtenerFecha(0, conn),"yyyy/mm/DD","DD/mm/yyyy"));
            FechaEntrega = new JFormattedTextField(mfCC);
            jbInit();
            setResizable(false);
            Gt.loadFormasPagoParaCompras(conn, formasPago);
            loadUnidadesSolicitantes();
            // Two parallel FrameMain lists: the position of this branch id in idCambioSucursal
            // selects the entry of cargarInventarioCambioSucursal at the same index. In edit mode
            // LoadDatosGeneral later overwrites the result with the stored value.
            cargarInventario =  FrameMain.cargarInventarioCambioSucursal.get(FrameMain.idCambioSucursal.indexOf(IdSucursal)).toString();

            // Only branches whose name contains this fixed substring get FechaEntrega prefilled
            // with today; every other branch leaves it with mask placeholders until the user types
            // a date.
            if(NombreSucursal.indexOf("Diagnosal")>=0)
            {
                Fecha.setText(Gt.ConvertirFecha(Gt.ObtenerFecha(0, conn),"yyyy/MM/dd","dd/MM/yyyy"));
                FechaEntrega.setText(Gt.ConvertirFecha(Gt.ObtenerFecha(0, conn),"yyyy/MM/dd","dd/MM/yyyy"));
            }
            // When present, the bonus tab becomes tab index 2; jButton4 dispatches on the selected
            // tab index, and only index 0 removes products.
            if(ConstantesSistema.getBONIFICACIONES_ORDEN_COMPRA())
                jTabbedPane1.addTab(" Bonificaciones ", jScrollPane3);
            // The header loads first so IdProveedor, proveedorGranContribuyente and IVA are set
            // before LoadDatosDetalle calls LoadTable, which uses them for IVA and retention.
            if(bandEditar)
            {
                inicio = true;
                LoadDatosGeneral();
                LoadDatosDetalle();
                loadRetaceos();
                loadOtrosCif();
                loadUnidadesSolicitantes();
                loadSucursalesProveer();
                inicio = false;
            }

            Gt.centerFrame(this);
            this.setIconImage(GeneralTools.iconoWifin);
            jLabel3.setIcon(FrameMain.layer);

        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Lines removed during this session. On save, only those with a non-empty idTransaccion,
     * meaning already stored, are deleted from far_operaciones_detalle. jButton8 and jButton9
     * clear this list.
     */
    ArrayList<beanCompra> columnsParaEliminar = new ArrayList();
    /**
     * The single backing list for dataModel and dataModelBonos. It is also passed to
     * ListaProductosCompra, which adds lines to it, and returned as-is by getColumnsProductos, so
     * all of them share the same objects.
     */
    ArrayList<beanCompra> columnsProductos = new ArrayList();
    /**
     * The products table model reads each row straight from a beanCompra, and edits write into
     * that bean, so no separate table copy has to be kept in sync.
     */
    TableModel dataModel = new AbstractTableModel()
    {
        // Columns 10 to 14 (code, presentation, used units, family, transaction) are reported to
        // the JTable but receive no widths in LoadTable.
        public int getColumnCount()
        {
            return 15;
        }

        public int getRowCount()
        {
            return columnsProductos.size();
        }

        // Any column not matched by a case returns the whole bean.
        public Object getValueAt(int row, int col)
        {
            beanCompra bean = columnsProductos.get(row);
            switch(col)
            {
                case 0: return bean.getUnidades();
                case 1: return bean.getDescripcion();
                case 2: return bean.getUnidadMedida();
                case 3: return bean.getDescuento();
                case 4: return bean.getPrecioCompraSinImpuestos();
                case 5: return bean.getExenta();
                case 6: return bean.getGravada();
                case 7: return bean.getNoSujeto();
                case 8: return bean.getLote();
                case 9: return bean.getFechaVencimiento();
                case 10: return bean.getIdProducto();
                case 11: return bean.getPresentacion();
                case 12: return bean.getUnidadesUtilizadas();
                case 13: return bean.getIdFamilia();
                case 14: return bean.getIdTransaccion();
                case 15: return bean.getIva();
            }
            return bean;
        }

        public String getColumnName(int column)
        {
           switch(column)
           {
               case 0: return "Cant.";
               case 1: return "Descripcion";
               case 2: return "U.Medida";
               case 3: return "Dcto.";
               case 4: return "P.Unt.";
               case 5: return "Exenta";
               case 6: return "Gravada";
               case 7: return "NoSujeto";
               case 8: return "Lote";
               case 9: return "Vence";
               case 10: return "Codigo";
               case 11: return "Presentacion";
               case 12: return "unidadesUti";
               case 13: return "Familia";
               case 14: return "Transaccion";
               case 15: return "Iva";
               default: return "";
           }

        }

        public Class getColumnClass(int c)
        {
           switch(c){
                case 0: return Double.class;
                case 1: return String.class;
                case 2: return String.class;
                case 3: return Double.class;
                case 4: return Double.class;
                case 5: return Double.class;
                case 6: return Double.class;
                case 7: return Double.class;
                case 8: return String.class;
                case 9: return String.class;
                case 10: return String.class;
                case 11: return Double.class;
                case 12: return Double.class;
                case 13: return String.class;
                case 14: return String.class;
                case 15: return Double.class;
                default: return Object.class;
           }
        }

        // Only quantity, discount, unit price, lot and expiry can be edited; the amount columns
        // are always derived in setValueAt.
        public boolean isCellEditable(int row, int col)
        {
            if(col==0|| col==4 || col == 3 || col == 8 || col == 9)
                return true;
           return false;
        }

        // After any accepted edit the line amount is rebuilt as units × unit price minus the
        // discount percentage. For example, 10 units × 2.50 = 25.00 and 4% discount gives 24.00.
        // The result goes into whichever of exenta, gravada or no-sujeto was already positive, so
        // a line keeps its tax category. LoadTable then refreshes every total.
        public void setValueAt(Object aValue, int row, int column)
        {
            // Numeric columns 0, 3, 4, 5 and 6 are accepted only when Gt.IsCurrency accepts the
            // comma-stripped text; lot and expiry text pass straight through.
            if((column!=0&&column!=3&&column!=4&&column!=5&&column!=6)||Gt.IsCurrency(aValue.toString().replaceAll(",","")))
            {
                beanCompra bean = columnsProductos.get(row);
                switch(column)
                {
                    case 0: bean.setUnidades(Double.parseDouble(aValue.toString()));break;
                    case 3: bean.setDescuento( Double.parseDouble(aValue.toString()));break;
                    case 4: bean.setPrecioCompraSinImpuestos( Double.parseDouble(aValue.toString()));break;
                    case 8: bean.setLote(  aValue.toString());break;
                    case 9: bean.setFechaVencimiento(  aValue.toString());break;
                }

                // Uses the bean's values after the edit above, so changing quantity, price or
                // discount all flow into the recomputed amount.
                double totalcobrar  = bean.getUnidades()*bean.getPrecioCompraSinImpuestos();
                if(columnsProductos.get(row).getExenta() > 0)
                    bean.setExenta(totalcobrar - (totalcobrar*(bean.getDescuento()/100)));

                if(columnsProductos.get(row).getGravada() > 0)
                    bean.setGravada(totalcobrar - (totalcobrar*(bean.getDescuento()/100)));

                if(columnsProductos.get(row).getNoSujeto() > 0)
                    bean.setNoSujeto(totalcobrar - (totalcobrar*(bean.getDescuento()/100)));
                fireTableCellUpdated(row, column);
                LoadTable();
            }
            else
            {
                Ap.GetMessage("El valor ingresado no es valido.",1,"");
            }

        }

    };

    /**
     * The remaining models share one layout: a flat Vector with five entries per row, read
     * row-major, so cell (r, c) sits at index r × 5 + c.
     */
    Vector columns2 = new Vector();
    Vector Nombrecolumns2 = new Vector();
    TableModel dataModel2 = new AbstractTableModel()
    {
        public int getColumnCount()
        {
            return 5;
        }

        public int getRowCount()
        {
            return columns2.size()/5;
        }

        public Object getValueAt(int row, int col)
        {
            // The +1-1 cancels out. For example, row 2, column 3 reads index 2 × 5 + 3 = 13.
            return columns2.elementAt(row*getColumnCount()+1-1+col);
        }

        public String getColumnName(int column)
        {
           return Nombrecolumns2.elementAt(column).toString();
        }

        // The class is taken from row 0, so this relies on the vector holding at least one row
        // whenever the table asks.
        public Class getColumnClass(int c)
        {
           return getValueAt(0, c).getClass();

        }

        public boolean isCellEditable(int row, int col)
        {
            if(col==1)
                return true;
           return false;
        }

        // Column 1 must pass Gt.IsCurrency; otherwise it reports through Ap.GetMessage and
        // returns. Otherwise it fires the update and reruns LoadTable.
        public void setValueAt(Object aValue, int row, int column)
        {

            if(column==1&& !Gt.IsCurrency(aValue.toString().replaceAll(",","")))
            {
                Ap.GetMessage("El valor ingresado no es valido.",1,"");
                return;
            }

           fireTableCellUpdated(row, column);
           LoadTable();
        }
    };

    /**
     * Branches to supply: entry 0 of each row is the branch name and entry 4 is its id. The save
     * writes entry 4 into far_operaciones_sucursales_a_proveer.
     */
    Vector columns3 = new Vector();
    Vector Nombrecolumns3 = new Vector();
    TableModel dataModel3 = new AbstractTableModel()
    {
        public int getColumnCount()
        {
            return 5;
        }

        public int getRowCount()
        {
            return columns3.size()/5;
        }

        public Object getValueAt(int row, int col)
        {
            return columns3.elementAt(row*getColumnCount()+1-1+col);
        }

        public String getColumnName(int column)
        {
           return Nombrecolumns3.elementAt(column).toString();
        }

        public Class getColumnClass(int c)
        {
           return getValueAt(0, c).getClass();

        }

        public boolean isCellEditable(int row, int col)
        {
           return false;
        }

        public void setValueAt(Object aValue, int row, int column)
        {
           fireTableCellUpdated(row, column);
        }
    };


    Vector columns4 = new Vector();
    Vector Nombrecolumns4 = new Vector();
    TableModel dataModel4 = new AbstractTableModel()
    {
        public int getColumnCount()
        {
            return 5;
        }

        public int getRowCount()
        {
            return columns4.size()/5;
        }

        public Object getValueAt(int row, int col)
        {
            return columns4.elementAt(row*getColumnCount()+1-1+col);
        }

        public String getColumnName(int column)
        {
           return Nombrecolumns4.elementAt(column).toString();
        }

        public Class getColumnClass(int c)
        {
           return getValueAt(0, c).getClass();

        }

        public boolean isCellEditable(int row, int col)
        {
           return false;
        }

        public void setValueAt(Object aValue, int row, int column)
        {
           fireTableCellUpdated(row, column);
        }
    };


    /**
     * Requesting units: entry 0 is the Boolean selection flag, 1 the unit name, and 4 the unit id.
     * Only rows whose flag prints as "true" are saved.
     */
    Vector columnsUnidades = new Vector();
    Vector NombrecolumnsUnidades = new Vector();
    TableModel dataModelUnidades = new AbstractTableModel()
    {
        public int getColumnCount()
        {
            return 5;
        }

        public int getRowCount()
        {
            return columnsUnidades.size()/5;
        }

        public Object getValueAt(int row, int col)
        {
            return columnsUnidades.elementAt(row*getColumnCount()+1-1+col);
        }

        public String getColumnName(int column)
        {
           return NombrecolumnsUnidades.elementAt(column).toString();
        }

        public Class getColumnClass(int c)
        {
           return getValueAt(0, c).getClass();

        }

        public boolean isCellEditable(int row, int col)
        {
            if(col==0)
                return true;
           return false;
        }

        // Stores the edit straight into the flat vector at r × 5 + c. Only column 0, the selection
        // flag, can be edited.
        public void setValueAt(Object aValue, int row, int column)
        {
           columnsUnidades.setElementAt(aValue,row*getColumnCount()+column);
           fireTableCellUpdated(row, column);
        }
    };

    /**
     * A second view of columnsProductos that exposes only code, name, quantity, bonus and brand,
     * so bonus edits land in the same beans the save reads.
     */
    TableModel dataModelBonos = new AbstractTableModel()
    {
        public int getColumnCount()
        {
            return 5;
        }

        public int getRowCount()
        {
            return columnsProductos.size();
        }

        public Object getValueAt(int row, int col)
        {
            beanCompra bean = columnsProductos.get(row);
            switch(col)
            {
                case 0: return bean.getIdProducto();
                case 1: return bean.getDescripcion();
                case 2: return bean.getUnidades();
                case 3: return bean.getBonificacion();
                case 4: return bean.getMarca();
            }
            return bean;
        }

        public String getColumnName(int column)
        {
           switch(column)
           {
               case 0: return "Codigo";
               case 1: return "Nombre Producto";
               case 2: return "Cantidad";
               case 3: return "Bonificación";
               case 4: return "Marca o Lab.";
               default: return "";
           }

        }

        public Class getColumnClass(int c)
        {
           switch(c){
                case 0: return String.class;
                case 1: return String.class;
                case 2: return Double.class;
                case 3: return Double.class;
                case 4: return String.class;
                default: return Object.class;
           }
        }

        public boolean isCellEditable(int row, int col)
        {
            if(col==3)
                return true;
           return false;
        }

        // A valid bonus is parsed as a double into the bean; invalid text is reported and the bean
        // is left unchanged.
        public void setValueAt(Object aValue, int row, int column)
        {
            if(column == 3 && !Gt.IsCurrency(aValue.toString().replaceAll(",","")))
            {
                Ap.GetMessage("El valor ingresado no es valido.",1,"");
            }
            else
            {
                beanCompra bean = columnsProductos.get(row);
                switch(column)
                {
                    case 3: bean.setBonificacion(Double.parseDouble(aValue.toString()));break;
                }
                fireTableCellUpdated(row, column);
            }
        }

    };

    private int ContKeys = 0;

    /**
     * Tax rate as a fraction. LoadTable multiplies it by totCif, and the header INSERT stores it
     * in the IVA column. LoadDatosGeneral replaces the Gt.IVA default with the stored value.
     */
    private double IVA = 0;

    /**
     * Set to "-1" or "1" by LoadTable and totalCesc_keyReleased and spliced unquoted into both
     * header statements.
     */
    private String tipoRetencion = "";
    /**
     * Content pane components are placed by absolute bounds and panel contents by XY constraints.
     * Each listener only forwards to a named handler method. The final LoadTable call attaches the
     * table models and fills the summary fields with zero totals.
     */
    private void jbInit() throws Exception {
    Costo.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mouseReleased(MouseEvent e) {
        Costo_mouseReleased(e);
      }
    });
        // With a null layout, every direct child of the content pane needs its own setBounds call,
        // or it gets no visible size.
        this.getContentPane().setLayout(null);
        this.setSize(new Dimension(964, 604));
        this.setTitle("Orden de Compra");
        jPanel1.setBounds(new Rectangle(5, 5, 950, 85));
        jPanel1.setBorder(BorderFactory.createEtchedBorder(1));
        jPanel1.setLayout(xYLayout1);
        jPanel2.setBounds(new Rectangle(5, 70, 785, 65));
        jPanel2.setBorder(BorderFactory.createEtchedBorder(1));
        jPanel2.setLayout(xYLayout4);
        jPanel3.setLayout(xYLayout2);
        jLabel1.setText("Proveedor:");
        jLabel1.setFont(new Font("Tahoma", 0, 13));
        jLabel2.setText("F. Orden:");
        NombreProveedor.setFont(new Font("Tahoma", 0, 13));
        NombreProveedor.setEditable(false);
        Fecha.setFont(new Font("Tahoma", 0, 13));
        Fecha.addKeyListener(new java.awt.event.KeyAdapter() {
          public void keyReleased(KeyEvent e) {
            Fecha_keyReleased(e);
          }
        });
        FechaEntrega.setFont(new Font("Tahoma", 0, 13));
        FechaEntrega.addKeyListener(new java.awt.event.KeyAdapter() {
          public void keyReleased(KeyEvent e) {
            FechaEntrega_keyReleased(e);
          }
        });
        jButton1.setText("jButton1");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton1_actionPerformed(e);
      }
    });
        jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jTable2.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jLabel8.setText("Producto:");
        jLabel8.setFont(new Font("Tahoma", 0, 13));
        CodigoBarra.setFont(new Font("Tahoma", 0, 13));
        NombreProducto.setFont(new Font("Tahoma", 0, 13));
        NombreProducto.setEditable(false);
        jButton2.setText("jButton2");
        jButton2.addActionListener(new java.awt.event.ActionListener() {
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
        Unidades.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyReleased(KeyEvent e) {
        Unidades_keyReleased(e);
      }
    });
        jLabel13.setText("Desct.:");
        jLabel13.setFont(new Font("Tahoma", 0, 13));
        Descuento.setFont(new Font("Tahoma", 0, 13));
        Descuento.setText("0");
        Descuento.addKeyListener(new java.awt.event.KeyAdapter() {
          public void keyReleased(KeyEvent e) {
            Descuento_keyReleased(e);
          }
        });
        Descuento.addActionListener(new java.awt.event.ActionListener() {
          public void actionPerformed(ActionEvent e) {

          }
        });
        jButton3.setIcon(Add);
        jButton3.setToolTipText("Agregar Producto a Factura");
        jButton3.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton3_actionPerformed(e);
      }
    });
        jButton4.setIcon(Delete);
        jButton4.setToolTipText("Eliminar Producto de la Factura");
        jButton4.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton4_actionPerformed(e);
      }
    });
        jLabel14.setText("D. Crédito:");
        jLabel14.setFont(new Font("Tahoma", 0, 13));
        DiasCredito.setFont(new Font("Tahoma", 0, 13));
        DiasCredito.setText("0");
        DiasCredito.setEditable(false);
        DiasCredito.addKeyListener(new java.awt.event.KeyAdapter() {
          public void keyReleased(KeyEvent e) {
            DiasCredito_keyReleased(e);
          }
        });
        btnGuardar.setIcon(Save);
        btnGuardar.setToolTipText("Cierre de Factura");
        jButton7.setIcon(Print);
        jButton7.setToolTipText("Print");
        Gravado.addItem("Si");
        Gravado.addItem("No");
        jScrollPane2.getViewport();
        jScrollPane2.getViewport();
        jPanel3.add(VentasNoSujetas, new XYConstraints(88, 53, 100, 20));
        jPanel3.add(jLabel24, new XYConstraints(3, 58, 90, 15));
        jPanel3.add(totalCesc, new XYConstraints(88, 128, 100, 20));
        jPanel3.add(jLabel21, new XYConstraints(3, 133, 100, 15));
        jPanel3.add(jLabel110, new XYConstraints(3, 83, 100, 15));
        jPanel3.add(totalCif, new XYConstraints(88, 78, 100, 20));
        jPanel3.add(jLabel20, new XYConstraints(3, 233, 100, 15));
        jPanel3.add(totalRetaceo, new XYConstraints(88, 228, 100, 20));
        jPanel3.add(jLabel18, new XYConstraints(3, 183, 100, 15));
        jPanel3.add(Retencion, new XYConstraints(88, 178, 100, 20));
        jPanel3.add(jLabel17, new XYConstraints(3, 33, 100, 15));
        jPanel3.add(VentasExentas, new XYConstraints(88, 28, 100, 20));
        jPanel3.add(jLabel12, new XYConstraints(3, 8, 100, 15));
        jPanel3.add(VentasGravadas, new XYConstraints(88, 3, 100, 20));
        jPanel3.add(jLabel10, new XYConstraints(3, 158, 85, 15));
        jPanel3.add(SubTotal, new XYConstraints(88, 153, 100, 20));
        jPanel3.add(jLabel7, new XYConstraints(3, 108, 100, 15));
        jPanel3.add(Ivadocumento, new XYConstraints(88, 103, 100, 20));
        jPanel3.add(Total, new XYConstraints(88, 203, 100, 20));
        jPanel3.add(jLabel6, new XYConstraints(3, 208, 100, 15));
        jScrollPane1.getViewport().add(jTable1, null);
        jTabbedPane1.addTab("Productos",costos,jScrollPane1);
        jScrollPane6.getViewport().add(tableUnidades, null);
        jTabbedPane1.addTab("Unidades Solicitantes",jScrollPane6);
        jScrollPane3.getViewport().add(jTable2, null);
        jScrollPane4.getViewport().add(jTable3, null);
        jScrollPane2.getViewport().add(Comentario, null);
        jTabbedPane2.addTab("Comentarios", jScrollPane2);
        this.getContentPane().add(jLabel3, null);
        this.getContentPane().add(jTabbedPane2, null);
        this.getContentPane().add(jTabbedPane1, null);
        this.getContentPane().add(CantidadLetras, null);
        this.getContentPane().add(jPanel3, null);
        this.getContentPane().add(jPanel2, null);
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
        jPanel2.add(Vencimiento, new XYConstraints(290, 30, 120, 20));
        jPanel1.add(jLabel15, new XYConstraints(3, 58, 100, 15));
        jPanel1.add(nombreSolicitante, new XYConstraints(78, 53, 360, 20));
        jPanel1.add(RegistroProveedor, new XYConstraints(78, 3, 95, 20));
        jPanel1.add(jLabel23, new XYConstraints(3, 8, 100, 15));
        jPanel1.add(jLabel22, new XYConstraints(563, 33, 100, 15));
        jPanel1.add(formasPago, new XYConstraints(78, 28, 95, 20));
        jPanel1.add(jLabel5, new XYConstraints(3, 33, 100, 15));
        jPanel1.add(jLabel4, new XYConstraints(748, 8, 65, 15));
        jPanel1.add(NumOrden, new XYConstraints(818, 3, 115, 20));
        jPanel1.add(jButton1, new XYConstraints(538, 3, 20, 20));
        jPanel1.add(Fecha, new XYConstraints(648, 3, 95, 20));
        jPanel1.add(FechaEntrega, new XYConstraints(648, 28, 95, 20));
        jPanel1.add(NombreProveedor, new XYConstraints(243, 3, 290, 20));
        jPanel1.add(jLabel2, new XYConstraints(563, 8, 105, 15));
        jPanel1.add(jLabel1, new XYConstraints(178, 8, 100, 15));
        jPanel1.add(DiasCredito, new XYConstraints(243, 28, 50, 20));
        jPanel1.add(jLabel14, new XYConstraints(178, 33, 80, 15));
        this.getContentPane().add(jPanel1, null);
        this.getContentPane().add(jButton8, null);
        this.getContentPane().add(jButton10, null);
        this.getContentPane().add(btnPedidoProveedor, null);
        this.getContentPane().add(jButton5, null);
        this.getContentPane().add(jButton7, null);
        this.getContentPane().add(btnGuardar, null);
        this.getContentPane().add(jButton4, null);
        this.getContentPane().add(jButton3, null);
        this.getContentPane().add(jButton9, null);
        CodigoProducto.setVisible(false);
        // The selection model is captured here, and its listener is attached further down, once
        // the table is configured.
        ListSelectionModel rowSM = jTable1.getSelectionModel();
        jButton1.setToolTipText("Alt + P");
        formasPago.setFont(new Font("Tahoma", 0, 13));
        formasPago.addActionListener(new java.awt.event.ActionListener() {
          public void actionPerformed(ActionEvent e) {
            formasPago_actionPerformed(e);
          }
        });
        formasPago.addKeyListener(new java.awt.event.KeyAdapter() {
          public void keyReleased(KeyEvent e) {
            formasPago_keyReleased(e);
          }
        });
        jLabel5.setFont(new Font("Tahoma", 0, 13));
        jLabel5.setText("For.Pago:");
        btnPedidoProveedor.setIcon(Print);
        btnPedidoProveedor.setToolTipText("Pedido de Proveedor");
        btnPedidoProveedor.setFont(new Font("Tahoma", 0, 13));
        btnPedidoProveedor.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnPedidoProveedor.setHorizontalTextPosition(SwingConstants.CENTER);
        btnPedidoProveedor.setMargin(new Insets(2, 2, 2, 2));
        btnPedidoProveedor.setText("c.Ret.");
        // Activation removes the dispatcher before adding it again, so repeated activations leave
        // only one registration instead of stacking duplicates.
        this.addWindowListener(new java.awt.event.WindowAdapter() {
          public void windowClosing(WindowEvent e) {
            this_windowClosing(e);
          }

          public void windowOpened(WindowEvent e) {
            this_windowOpened(e);
          }

          public void windowActivated(WindowEvent e) {
            KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(dispatcherTiempos);
            KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(dispatcherTiempos);
          }
        });
        NumOrden.setEditable(false);
        jLabel4.setFont(new Font("Tahoma", 0, 13));
        jLabel4.setText("No. Orden:");
        NumOrden.setFont(new Font("Tahoma", 0, 13));
        jButton9.addActionListener(new java.awt.event.ActionListener() {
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
        jButton9.setIcon(Edit);
        jButton8.setIcon(comprasrecepcion);
        jButton8.setFont(new Font("Tahoma", 0, 13));
        jButton8.setMargin(new Insets(2, 2, 2, 2));
        jButton8.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton8.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton8.setText("Nueva");
        jButton8.setToolTipText("Nueva Factura");
        jButton8.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton8_actionPerformed(e);
      }
    });
        Costo.addKeyListener(new java.awt.event.KeyAdapter() {
          public void keyReleased(KeyEvent e) {
            Costo_keyReleased(e);
          }
        });
        Vencimiento.setTextFont(new Font("Tahoma", 0, 13));
        Vencimiento.setTextFieldEditable(false);
        Vencimiento.setLabelPreferedSize(new Dimension(0, 0));
        jLabel19.setFont(new Font("Tahoma", 0, 13));
        jLabel19.setText("Venc.:");
        Lote.addKeyListener(new java.awt.event.KeyAdapter() {
          public void keyReleased(KeyEvent e) {
            Lote_keyReleased(e);
          }
        });
        Comentario.setFont(new Font("Tahoma", 0, 13));
        Comentario.setWrapStyleWord(true);
        Comentario.setLineWrap(true);
        // The negative y places the amount-in-words area outside the visible content, yet
        // LoadTable and totalCesc_keyReleased keep its text current.
        CantidadLetras.setBounds(new Rectangle(0, -55, 100, 14));
        CantidadLetras.setEditable(false);
        CantidadLetras.setFont(new Font("Tahoma", 0, 13));
        CantidadLetras.setWrapStyleWord(true);
        CantidadLetras.setLineWrap(true);
        jScrollPane2.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        jScrollPane2.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        jLabel18.setText("Retenc. (1%):");
        jLabel18.setFont(new Font("Tahoma", 0, 13));
        Retencion.setEditable(false);
        Retencion.setFont(new Font("Tahoma", 0, 13));
        Retencion.setText("0.00");
        Retencion.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel17.setFont(new Font("Tahoma", 0, 13));
        jLabel17.setText("Exenta:");
        VentasExentas.setHorizontalAlignment(SwingConstants.RIGHT);
        VentasExentas.setText("0.0");
        VentasExentas.setFont(new Font("Tahoma", 0, 13));
        VentasExentas.setEditable(false);
        jLabel12.setText("Gravada:");
        jLabel12.setFont(new Font("Tahoma", 0, 13));
        VentasGravadas.setEditable(false);
        VentasGravadas.setFont(new Font("Tahoma", 0, 13));
        VentasGravadas.setText("0.0");
        VentasGravadas.setHorizontalAlignment(SwingConstants.RIGHT);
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
        SubTotal.setHorizontalAlignment(SwingConstants.RIGHT);
        SubTotal.setText("0.0");
        SubTotal.setFont(new Font("Tahoma", 0, 13));
        SubTotal.setEditable(false);
        jLabel7.setFont(new Font("Tahoma", 0, 13));
        jLabel7.setText("IVA 13%:");
        Ivadocumento.setHorizontalAlignment(SwingConstants.RIGHT);
        Ivadocumento.setText("0.0");
        Ivadocumento.setFont(new Font("Tahoma", 0, 13));
        Ivadocumento.setEditable(false);
        jCheckBox1.setFont(new Font("Tahoma", 0, 13));
        jCheckBox1.setText("Ingreso unitario por codigo de barra");
        CodigoBarra.addKeyListener(new java.awt.event.KeyAdapter() {
          public void keyReleased(KeyEvent e) {
            CodigoBarra_keyReleased(e);
          }
        });
        jTable1.addMouseListener(new java.awt.event.MouseAdapter() {
          public void mouseClicked(MouseEvent e) {
            jTable1_mouseClicked(e);
          }
        });
        jScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        jButton1.setFont(new Font("Tahoma", 0, 13));
        jLabel2.setFont(new Font("Tahoma", 0, 13));
        jLabel6.setText("Total C.I.F.:");
        jLabel6.setFont(new Font("Tahoma", 0, 13));
        Total.setEditable(false);
        Total.setFont(new Font("Tahoma", 0, 13));
        Total.setText("0.0");
        Total.setHorizontalAlignment(SwingConstants.RIGHT);
        jPanel3.setBounds(new Rectangle(750, 315, 200, 260));
        jPanel3.setBorder(BorderFactory.createEtchedBorder(1));
        jPanel3.setLayout(xYLayout2);
        jButton7.setEnabled(false);
        jButton7.addActionListener(new java.awt.event.ActionListener() {
          public void actionPerformed(ActionEvent e) {
            jButton7_actionPerformed(e);
          }
        });
        btnGuardar.addActionListener(new java.awt.event.ActionListener() {
          public void actionPerformed(ActionEvent e) {
            btnGuardar_actionPerformed(e);
          }
        });
        // Records the quantity value, column 0, of the lowest selected row in ProductoEliminar;
        // intermediate events are skipped by the getValueIsAdjusting check.
        rowSM.addListSelectionListener(new ListSelectionListener(){
            public void valueChanged(ListSelectionEvent e) {
            //Ignore extra messages.
                if (e.getValueIsAdjusting()) return;
                ListSelectionModel lsm = (ListSelectionModel)e.getSource();
                if (lsm.isSelectionEmpty())
                {
                    System.out.println("No rows are selected.");
                }
                else
                {
                    TableModel model = jTable1.getModel();
                    int selectedRow = lsm.getMinSelectionIndex();
                    Object data = model.getValueAt(selectedRow,0);
                    ProductoEliminar = data.toString();
                }
            }
        });
        VentasNoSujetas.setFont(new Font("Tahoma", 0, 13));
        VentasNoSujetas.setText("0.0");
        VentasNoSujetas.setHorizontalAlignment(SwingConstants.RIGHT);
        VentasNoSujetas.setEditable(false);
        jLabel24.setText("No Sujeto:");
        jLabel24.setFont(new Font("Tahoma", 0, 13));
        jLabel3.setBounds(new Rectangle(585, 315, 160, 75));
        jLabel3.setBorder(BorderFactory.createLineBorder(SystemColor.windowText, 1));
        totalCesc.setText("0.0");
        totalCesc.setHorizontalAlignment(SwingConstants.RIGHT);
        totalCesc.setFont(new Font("Tahoma", 0, 13));
        totalCesc.addKeyListener(new java.awt.event.KeyAdapter() {
          public void keyReleased(KeyEvent e) {
            totalCesc_keyReleased(e);
          }
        });
        jLabel21.setFont(new Font("Tahoma", 0, 13));
        jLabel21.setText("CESC:");
        jLabel15.setFont(new Font("Tahoma", 0, 13));
        jLabel15.setText("Solicitante:");
        nombreSolicitante.setFont(new Font("Tahoma", 0, 13));
        tableUnidades.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jLabel110.setFont(new Font("Tahoma", 0, 13));
        jLabel110.setText("Otros C.I.F.:");
        jScrollPane6.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        jScrollPane6.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        totalCif.setEditable(false);
        totalCif.setFont(new Font("Tahoma", 0, 13));
        totalCif.setText("0.0");
        totalCif.setHorizontalAlignment(SwingConstants.RIGHT);
        jTabbedPane2.setBounds(new Rectangle(5, 395, 740, 180));
        jTabbedPane2.setFont(new Font("Tahoma", 0, 13));
        RegistroProveedor.setFont(new Font("Tahoma", 0, 13));
        RegistroProveedor.addKeyListener(new java.awt.event.KeyAdapter() {
          public void keyReleased(KeyEvent e) {
            RegistroProveedor_keyReleased(e);
          }
        });
        jLabel23.setText("No.Registro:");
        jLabel23.setFont(new Font("Tahoma", 0, 13));
        jTable3.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jButton10.setText("Email");
        jButton10.setMargin(new Insets(1, 2, 1, 2));
        jButton10.setFont(new Font("Tahoma", 0, 13));
        jButton10.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton10.setIcon(email);
        jButton10.setVerticalTextPosition(SwingConstants.BOTTOM);
        jLabel22.setText("F. Entrega:");
        jLabel22.setFont(new Font("Tahoma", 0, 13));
        jButton5.setText("Retaceo");
        jButton5.setEnabled(false);
        jButton5.setFont(new Font("Tahoma", 0, 13));
        jButton5.setMargin(new Insets(1, 2, 1, 2));
        jButton5.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton5.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton5.setIcon(Print);
        totalRetaceo.setEditable(false);
        totalRetaceo.setFont(new Font("Tahoma", 0, 13));
        totalRetaceo.setText("0.0");
        totalRetaceo.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel20.setText("Gastos Inter.:");
        jLabel20.setFont(new Font("Tahoma", 0, 13));
        jTabbedPane1.setBounds(new Rectangle(5, 95, 945, 215));
        jTabbedPane1.setFont(new Font("Tahoma", 0, 13));
        // Prints the time elapsed between consecutive key events
        dispatcherTiempos = new KeyEventDispatcher()
        {
            // Returning false lets every key event continue through normal dispatch, so the timing
            // output never consumes input.
            public boolean dispatchKeyEvent(KeyEvent e)
            {
              e.getKeyCode();
              System.out.println(System.currentTimeMillis() - valor);
              valor = System.currentTimeMillis();
              return false;
            }
        };
        KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(dispatcherTiempos);

        // Runs once during construction, so the tables have models and the totals show zero before
        // any data loads.
        LoadTable();
        // The manual product-entry panel is hidden; products are added through the
        // ListaProductosCompra dialog opened by jButton3.
        jPanel2.setVisible(false);
        jButton8.setText(Gt.underlineString("Nueva<br>Compra",1));
        jButton8.setMnemonic('N');
        jButton8.setBounds(new Rectangle(5, 315, 60, 75));
        jButton9.setText(Gt.underlineString("Editar<br>Compra",1));
        jButton9.setMnemonic('E');
        jButton9.setBounds(new Rectangle(70, 315, 55, 75));
        jButton3.setText(Gt.underlineString("Agregar<br>Producto",1));
        jButton3.setMnemonic('A');
        jButton3.setBounds(new Rectangle(130, 315, 60, 75));
        jButton4.setText(Gt.underlineString("Borrar<br>Producto",1));
        jButton4.setMnemonic('B');
        jButton4.setBounds(new Rectangle(195, 315, 60, 75));
        btnGuardar.setText(Gt.underlineString("Guardar<br>Compra",1));
        btnGuardar.setMnemonic('G');
        btnGuardar.setBounds(new Rectangle(260, 315, 60, 75));
        jButton7.setText(Gt.underlineString("Vista<br>Orden",1));
        jButton7.setMnemonic('I');
        jButton7.setBounds(new Rectangle(325, 315, 60, 75));
        jButton10.setText(Gt.underlineString("Enviar<br>Email",1));
        jButton10.setMnemonic('E');
        jButton10.setEnabled(false);
        jButton10.setBounds(new Rectangle(520, 315, 60, 75));
        jButton10.addActionListener(new java.awt.event.ActionListener() {
          public void actionPerformed(ActionEvent e) {
            jButton10_actionPerformed(e);
          }
        });
        jScrollPane4.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane4.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        jButton5.setText(Gt.underlineString("Hoja<br>Retaceo",9));
        jButton5.setMnemonic('C');
        jButton5.setBounds(new Rectangle(390, 315, 60, 75));
        jButton5.addActionListener(new java.awt.event.ActionListener() {
          public void actionPerformed(ActionEvent e) {
            jButton5_actionPerformed(e);
          }
        });
        btnPedidoProveedor.setText(Gt.underlineString("Pedido<br>Proveed.",1));
        btnPedidoProveedor.setMnemonic('R');
        btnPedidoProveedor.setBounds(new Rectangle(455, 315, 60, 75));
        btnPedidoProveedor.addActionListener(new java.awt.event.ActionListener() {
          public void actionPerformed(ActionEvent e) {
            jButton11_actionPerformed(e);
          }
        });
        jButton1.setMnemonic('P');
    }

/**
 * Re-attaches every table model and renderer on each call, which resets column widths, then
 * recomputes totals from columnsProductos. It is called after nearly every change, including from
 * inside dataModel.setValueAt. Any exception, such as non-numeric CESC text, is only printed and
 * leaves the summary fields partly updated.
 */
public void LoadTable()
{
    try
    {
        jTable1.setModel(dataModel);
        jTable1.getColumn(jTable1.getColumnName(0)).setPreferredWidth(65);
        jTable1.getColumn(jTable1.getColumnName(1)).setPreferredWidth(340);
        jTable1.getColumn(jTable1.getColumnName(2)).setPreferredWidth(100);
        jTable1.getColumn(jTable1.getColumnName(3)).setPreferredWidth(45);
        jTable1.getColumn(jTable1.getColumnName(4)).setPreferredWidth(70);
        jTable1.getColumn(jTable1.getColumnName(5)).setPreferredWidth(75);
        jTable1.getColumn(jTable1.getColumnName(6)).setPreferredWidth(75);
        jTable1.getColumn(jTable1.getColumnName(7)).setPreferredWidth(75);
        jTable1.getColumn(jTable1.getColumnName(8)).setPreferredWidth(75);
        jTable1.getColumn(jTable1.getColumnName(9)).setPreferredWidth(75);
        jTable1.getColumn(jTable1.getColumnName(4)).setCellRenderer(new DoubleCellRenderer(".0000000"));
        jTable1.getColumn(jTable1.getColumnName(0)).setCellRenderer(new DoubleCellRenderer(".00"));
        jTable1.getColumn(jTable1.getColumnName(3)).setCellRenderer(new DoubleCellRenderer(".00"));
        jTable1.getColumn(jTable1.getColumnName(5)).setCellRenderer(new DoubleCellRenderer(".00"));
        jTable1.getColumn(jTable1.getColumnName(6)).setCellRenderer(new DoubleCellRenderer(".00"));
        jTable1.getColumn(jTable1.getColumnName(7)).setCellRenderer(new DoubleCellRenderer(".00"));
        jTable1.setRowHeight(20);
        jTable1.setFont(new Font("Tahoma", 0, 13));

        // Column names are rebuilt on every call because the unit and branch tables read their
        // headers from these vectors.
        NombrecolumnsUnidades.removeAllElements();
        NombrecolumnsUnidades.add("");
        NombrecolumnsUnidades.add("Unidad Solicitante");
        NombrecolumnsUnidades.add("");
        NombrecolumnsUnidades.add("");
        NombrecolumnsUnidades.add("idUnidad");
        tableUnidades.setModel(dataModelUnidades);
        tableUnidades.getColumn(tableUnidades.getColumnName(0)).setPreferredWidth(30);
        tableUnidades.getColumn(tableUnidades.getColumnName(1)).setPreferredWidth(725);
        tableUnidades.setRowHeight(20);
        tableUnidades.setFont(new Font("Tahoma", 0, 13));

        Nombrecolumns3.removeAllElements();
        Nombrecolumns3.add("Sucursal");
        Nombrecolumns3.add("");
        Nombrecolumns3.add("");
        Nombrecolumns3.add("");
        Nombrecolumns3.add("idSucursal");
        jTable3.setModel(dataModel3);
        jTable3.getColumn(jTable3.getColumnName(0)).setPreferredWidth(755);
        jTable3.setRowHeight(20);
        jTable3.setFont(new Font("Tahoma", 0, 13));

            double VGrabadas = 0;
            double iva = 0;
            double descuentos = 0;
            double t = 0;
            double d = 0;
            double dG = 0;
            double VExentas = 0;
            double total = 0;
            // CESC is parsed before the loop, so text that is not a number aborts the whole
            // recalculation into the catch.
            double cesc = Double.parseDouble(totalCesc.getText().replaceAll(",",""));
            double VNoSujetas = 0;


            // Sums the net amounts by category across all lines. The descuentos and total sums
            // computed here are not used for any field.
            for(int i = 0;i < columnsProductos.size();i++)
            {
                descuentos+=(columnsProductos.get(i).getDescuento()/100)*(columnsProductos.get(i).getUnidades()*columnsProductos.get(i).getPrecioCompraSinImpuestos());
                VGrabadas+=(columnsProductos.get(i).getGravada());
                VExentas+=columnsProductos.get(i).getExenta();
                total+=columnsProductos.get(i).getGravada();
                VNoSujetas+=columnsProductos.get(i).getNoSujeto();

                // IVA is computed per line from the line's own rate, since lines may differ. For
                // example, gravada 200.00 at 0.13 adds 26.00.
                iva += (columnsProductos.get(i).getGravada()*columnsProductos.get(i).getIva());
            }
            total = 0;

            double totCif = 0;

            // Each total is formatted with "#.##", and the later Total arithmetic re-parses this
            // text, so Total adds up rounded components.
            VentasGravadas.setText(GeneralTools.FormatValue("#.##",VGrabadas));
            VentasExentas.setText(GeneralTools.FormatValue("#.##",VExentas));
        	VentasNoSujetas.setText(GeneralTools.FormatValue("#.##",VNoSujetas));
            // When Gt.esProveedorExtranjero returns true for the hidden supplier id, IVA is
            // zeroed; otherwise the IVA on totCif is added, which is zero here because totCif
            // stays 0.
            if(Gt.esProveedorExtranjero(conn,IdProveedor.getText()))
                iva = 0;
            else
        	   iva += Double.parseDouble(GeneralTools.FormatValue("#.##",(totCif*IVA)).replaceAll(",",""));
            // Example: exenta 50, gravada 200, IVA 26, no CESC, no-sujeto or CIF gives a SubTotal
            // of 276.00.
            SubTotal.setText(GeneralTools.FormatValue("#.##",VExentas + VGrabadas  + iva+totCif+cesc+VNoSujetas));
            Ivadocumento.setText(GeneralTools.FormatValue("#.##",iva));

            totalCesc.setText(GeneralTools.FormatValue("#.##",cesc));

            // Must run after VentasGravadas is written above, because calcularRetencion reads that
            // field's text.
            calcularRetencion();
            // Company flag "Si" with supplier "No" subtracts the retention. Continuing the example
            // with a rate of 0.01: 50 + 200 + 26 − 2.00 = 274.00. With the supplier flag "Si",
            // nothing is subtracted.
            if(granContribuyente.equals("Si"))
            {
                if(proveedorGranContribuyente.getText().equals("No"))
                {
                   Total.setText(GeneralTools.FormatValue("#.##",Double.parseDouble(VentasExentas.getText().replaceAll(",",""))+Double.parseDouble(VentasGravadas.getText().replaceAll(",",""))+Double.parseDouble(VentasNoSujetas.getText().replaceAll(",",""))+Double.parseDouble(Ivadocumento.getText().replaceAll(",",""))-Double.parseDouble(Retencion.getText().replaceAll(",",""))+Double.parseDouble(totalCif.getText().replaceAll(",",""))));
                }
                else
                {
                   Total.setText(GeneralTools.FormatValue("#.##",Double.parseDouble(VentasExentas.getText().replaceAll(",",""))+Double.parseDouble(VentasGravadas.getText().replaceAll(",",""))+Double.parseDouble(VentasNoSujetas.getText().replaceAll(",",""))+Double.parseDouble(Ivadocumento.getText().replaceAll(",",""))+Double.parseDouble(totalCif.getText().replaceAll(",",""))));
                }
                jLabel18.setText("Retenc. (1%):");
                tipoRetencion = "-1";
            }
            else
            {
                // When the company flag is not "Si", a supplier flagged "Si" has the amount added
                // as perception; otherwise nothing is added.
                if(proveedorGranContribuyente.getText().equals("No"))
                {
                   Total.setText(GeneralTools.FormatValue("#.##",Double.parseDouble(VentasExentas.getText().replaceAll(",",""))+Double.parseDouble(VentasGravadas.getText().replaceAll(",",""))+Double.parseDouble(VentasNoSujetas.getText().replaceAll(",",""))+Double.parseDouble(Ivadocumento.getText().replaceAll(",",""))+Double.parseDouble(totalCif.getText().replaceAll(",",""))));
                }
                else
                {
                   Total.setText(GeneralTools.FormatValue("#.##",Double.parseDouble(VentasExentas.getText().replaceAll(",",""))+Double.parseDouble(VentasGravadas.getText().replaceAll(",",""))+Double.parseDouble(VentasNoSujetas.getText().replaceAll(",",""))+Double.parseDouble(Ivadocumento.getText().replaceAll(",",""))+Double.parseDouble(Retencion.getText().replaceAll(",",""))+Double.parseDouble(totalCif.getText().replaceAll(",",""))));
                }
                jLabel18.setText("Percep. (1%):");
                tipoRetencion = "1";
            }
            // CESC is added after the branch so it applies equally to all four cases.
            Total.setText(GeneralTools.FormatValue("#.##",Double.parseDouble(Total.getText().replaceAll(",","")) + Double.parseDouble(totalCesc.getText().replaceAll(",",""))));
            CantidadLetras.setText(Gt.ConvertirNumerosATexto(Total.getText().replaceAll(",","")));
	}catch(Exception e){System.out.println(e);}
}

/**
 * Reads the header joined with its supplier. The loop keeps the last row returned, and errors are
 * only printed, so fields filled before a failure keep their new values.
 */
private void LoadDatosGeneral()
{
    try
    {
        String sql = "select a.*,b.nombre_proveedor,b.credito_fiscal, b.gran_contribuyente from far_operaciones a, far_proveedores b where a.id_proveedor = b.id_proveedor and a.id_operacion= "+idOperacion;
        Statement stmt = conn.createStatement();
        ResultSet rs = stmt.executeQuery(sql);
        while(rs.next())
        {
            IdProveedor.setText(rs.getString("id_proveedor"));
            NombreProveedor.setText(rs.getString("nombre_proveedor"));
            RegistroProveedor.setText(rs.getString("credito_fiscal"));
            Fecha.setText(Gt.ConvertirFecha(rs.getString("fecha_operacion"),"yyyy/MM/dd","dd/MM/yyyy"));
            FechaEntrega.setText(Gt.ConvertirFecha(rs.getString("fecha_entrega"),"yyyy/MM/dd","dd/MM/yyyy"));
            NumOrden.setText(rs.getString("num_documento"));
            proveedorGranContribuyente.setText(rs.getString("gran_contribuyente"));
            totalCesc.setText(GeneralTools.FormatValue("#.##",rs.getDouble("total_cesc")));
            DiasCredito.setText(rs.getString("dias_credito"));
            // Selects the combo entry equal to a new bean built from the stored id; which entry
            // matches depends on beanFormasPago's equality rule.
            formasPago.setSelectedItem(new beanFormasPago(rs.getString("id_forma_pago")));
            idBanco.setText(rs.getString("id_banco"));
            numReferencia.setText(rs.getString("numero_referencia"));
            titularReferencia.setText(rs.getString("titular_referencia"));
            nombreSolicitante.setText(rs.getString("nombre_solicitante"));
            Comentario.setText(rs.getString("comentarios"));
            // Replaces the IVA default and cargarInventario, so recalculation and re-saving use
            // the rate and inventory flag stored with this order.
            IVA = (rs.getDouble("iva"));
            cargarInventario=(rs.getString("cargar_inventario"));
        }
        rs.close();
        stmt.close();



    }
    catch(Exception e)
    {
        System.out.println(e);
    }
}

/**
 * Converts stored detail rows, which hold base units and tax-inclusive prices, back into purchase
 * units and net prices for editing. It is the inverse of the conversions in CierreFactura. Only
 * rows with matches in every joined table are loaded.
 */
private void LoadDatosDetalle()
{
    try
    {
        String sql = "select a.*,b.nombre_producto,c.nombre_sucursal, d.nombre_unidad_medida as um_compra,"
        +"        e.nombre_unidad_medida as um_venta,f.NOMBRE_MARCA from far_operaciones_detalle a, far_productos b, far_sucursales c, "
        +"     pro_unidades_medidas d, pro_unidades_medidas e,far_marcas f where a.id_producto = b.id_producto and "
        +"  a.id_sucursal = c.id_sucursal and  "
        +" b.id_unidad_medida_compra = d.id_unidad_medida and "
        +"  b.id_unidad_medida_venta  = e.id_unidad_medida AND b.ID_MARCA = f.ID_MARCA and "
        +"  a.id_operacion= "+idOperacion;
        Statement stmt = conn.createStatement();
        ResultSet rs = stmt.executeQuery(sql);
        double presentacion = 0;
        // Clearing first lets jButton9 call this again without duplicating lines.
        columnsProductos.clear();
        while(rs.next())
        {
            beanCompra bean = new beanCompra();
            presentacion = rs.getDouble("presentacion");
            // Example: 120 ordered base units with presentation 12 shows 10 purchase units.
            bean.setUnidades(rs.getDouble("unidades_ORDENADAS")/ presentacion);
            bean.setDescripcion(rs.getString("descripcion"));
            bean.setDescuento(rs.getDouble("descuento"));
            // Example: base-unit price 1.13 with IVA 0.13 and presentation 12 gives 1.13 × 12 /
            // 1.13 = 12.000000 per purchase unit, rounded to 6 decimals.
            bean.setPrecioCompraSinImpuestos(Gt.round((rs.getDouble("precio_compra")*presentacion)/(1+rs.getDouble("iva")),6));
            bean.setExenta(Gt.round(rs.getDouble("exenta"),2));
            // Stored gravada includes tax, so 135.60 at 0.13 shows as 120.00 net; the save
            // multiplies it back.
            bean.setGravada(rs.getDouble("gravada")/(1+rs.getDouble("iva")));
            bean.setNoSujeto(rs.getDouble("NO_SUJETAS"));
            bean.setLote(rs.getString("lote"));
            bean.setFechaVencimiento(rs.getString("fecha_vencimiento"));
            bean.setIdProducto(rs.getString("id_producto"));
            bean.setPresentacion(presentacion);
            bean.setUnidadesUtilizadas(rs.getDouble("unidades_utilizadas"));
            bean.setIdFamilia(rs.getString("id_producto_familia"));
            bean.setIdTransaccion(rs.getString("id_transaccion"));
            bean.setIva(rs.getDouble("iva"));
            // A presentation of 1 shows the sale unit name; any other presentation shows the
            // purchase unit name.
            bean.setUnidadMedida(bean.getPresentacion() == 1 ? rs.getString("um_venta"):rs.getString("um_compra"));
            bean.setIdSucursal(rs.getString("id_sucursal"));
            bean.setNombreSucursal(rs.getString("nombre_sucursal"));
            bean.setBonificacion(rs.getDouble("BONIFICACIONES"));
            bean.setMarca(rs.getString("NOMBRE_MARCA"));
            columnsProductos.add(bean);
        }
        rs.close();
        stmt.close();

        // The bonus table gets its model, sorter and widths only here, so it is configured only
        // after detail lines have been loaded.
        if(ConstantesSistema.getBONIFICACIONES_ORDEN_COMPRA())
        {
            jTable2.setModel(dataModelBonos);
            TableRowSorter<TableModel> sorter = new TableRowSorter<TableModel>(jTable2.getModel());
            jTable2.setRowSorter(sorter);
            jTable2.getColumn(jTable2.getColumnName(0)).setPreferredWidth(150);
            jTable2.getColumn(jTable2.getColumnName(1)).setPreferredWidth(350);
            jTable2.getColumn(jTable2.getColumnName(2)).setPreferredWidth(100);
            jTable2.getColumn(jTable2.getColumnName(2)).setCellRenderer(new DoubleCellRenderer(".00"));
            jTable2.getColumn(jTable2.getColumnName(3)).setPreferredWidth(100);
            jTable2.getColumn(jTable2.getColumnName(3)).setCellRenderer(new DoubleCellRenderer(".00"));
            jTable2.getColumn(jTable2.getColumnName(4)).setPreferredWidth(250);
            jTable2.setRowHeight(20);
            jTable2.setFont(new Font("Tahoma", 0, 13));
        }

        LoadTable();
    }
    catch(Exception e)
    {
        System.out.println(e);
    }
}



/**
 * Resets credit days to "0" and makes the field read-only.
 */
private void Contado_mouseClicked(MouseEvent e)
{
   DiasCredito.setEditable(false);
   DiasCredito.setText("0");
}

/**
 * Makes credit days editable and moves focus there.
 */
private void Credito_mouseClicked(MouseEvent e)
{
   DiasCredito.setEditable(true);
   DiasCredito.grabFocus();
}

private void CodigiProducto_actionPerformed(ActionEvent e)
{

}

private void jButton2_actionPerformed(ActionEvent e)
{
}

/**
 * The modal supplier dialog receives the hidden supplier fields and fills them itself; a throwaway
 * text field fills one position. LoadTable runs afterwards because the supplier's tax flags change
 * IVA and retention.
 */
private void jButton1_actionPerformed(ActionEvent e)
{
    ListaProveedoresOrdenCompraF a = new ListaProveedoresOrdenCompraF(new Frame(),"",true,conn,IdProveedor,NombreProveedor,Contacto,Telefono,proveedorGranContribuyente,RegistroProveedor,new JTextField(),DiasCredito);
    a.setVisible(true);
    LoadTable();
    formasPago.grabFocus();
}

/**
 * Only the products tab opens the product dialog. The loop ends only when the dialog leaves
 * volverCargar with text other than "Si".
 */
private void jButton3_actionPerformed(ActionEvent e)
{
    if(jTabbedPane1.getSelectedIndex()==0)
    {
        // The product list dialog sets volverCargar to "Si" to be reopened
        JTextField volverCargar = new JTextField();
        volverCargar.setText("Si");
        while(volverCargar.getText().equals("Si"))
        {
            // The dialog receives columnsProductos and jTable1 so it can add lines directly, plus
            // whether Gt.esProveedorExtranjero returned false for the current supplier.
            ListaProductosCompra a = new ListaProductosCompra(new Frame(),"",true,conn,IdSucursal,columnsProductos,jTable1,IdProveedor.getText(),volverCargar,!Gt.esProveedorExtranjero(conn,IdProveedor.getText()),false);
            a.setEsOrdenCompra(true);
            a.setVisible(true);
            System.out.println(volverCargar.getText());
            LoadTable();
        }
    }
}

private void Descuent1_keyReleased(KeyEvent e)
{
}

/**
 * Clears the fields of the hidden manual-entry panel and the invisible product code.
 */
private void LimpiarCampos()
{
    CodigoProducto.setText("");
    CodigoBarra.setText("");
    NombreProducto.setText("");
    Costo.setText("");
    Unidades.setText("");
    Lote.setText("");
    Vencimiento.setText("");
}

/**
 * On Enter, the quantity is checked in this order: not empty, not the literal text "0", then
 * accepted by Gt.IsNumber. Focus moves to Lote only when all three pass. Because the zero check
 * compares text, only exactly "0" is caught by it.
 */
private void Unidades_keyReleased(KeyEvent e)
{
    if(e.getKeyCode() == KeyEvent.VK_ENTER)
    {
        if(Unidades.getText().length()==0)
        {
            Ap.GetMessage("Debe de Seleccionar las unidades a Ingresar",3,"Mensaje");
            return;
        }

        if(Unidades.getText().equals("0"))
        {
            Ap.GetMessage("Las Unidades a ingresar no pueden ser cero",3,"Mensaje");
            return;
        }


        if(!Gt.IsNumber(Unidades.getText()))
        {
            Ap.GetMessage("Digite un numero valida en las unidades",3,"Mensaje");
            return;
        }

        Lote.grabFocus();

    }

}

private void Bonificacion_keyReleased(KeyEvent e)
{
}
/**
 * Any key release that leaves the field empty puts "0" back, so the discount text is never empty;
 * Enter moves focus to the barcode field.
 */
private void Descuento_keyReleased(KeyEvent e)
{
    if(Descuento.getText().length()==0)
    {
        Descuento.setText("0");
    }

    if(e.getKeyCode() == KeyEvent.VK_ENTER)
    {
        CodigoBarra.grabFocus();
    }
}

/**
 * Dispatches on the selected tab index; only index 0 removes product lines.
 */
private void jButton4_actionPerformed(ActionEvent e)
{
    if(jTabbedPane1.getSelectedIndex() == 0)
        EliminarProducto();

    if(jTabbedPane1.getSelectedIndex() == 1)
        EliminarCif();

    if(jTabbedPane1.getSelectedIndex() == 2)
        EliminarRetaceo();

    jTable1.clearSelection();

}

/**
 * Removes the selected branch row from the flat vector. It removes at the row's start index once
 * per column; each removal shifts the next entry into that slot. For example, row 2 removes index
 * 10 five times, taking entries 10 to 14. A row must be selected.
 */
private void EliminarSucursal()
{

    for(int i = 0; i < jTable3.getModel().getColumnCount() ; i ++)
    {
        columns3.remove(jTable3.getSelectedRow()*jTable3.getModel().getColumnCount());
    }
    jTable3.clearSelection();
    LoadTable();
    LimpiarCampos();
}

private void EliminarRetaceo()
{
}

private void EliminarCif()
{
}

/**
 * Moves selected lines to columnsParaEliminar so the save can delete stored rows. jTable1 has no
 * sorter, so view indices equal list indices. Example: selection [1, 3] removes 3 and then 1;
 * going upward would shift old row 3 to index 2 after the first removal.
 */
private void EliminarProducto()
{
    int [] selRows=jTable1.getSelectedRows();
    // Remove from the last selected row so earlier indices stay valid
    for (int i=selRows.length-1;i>=0;i--)
    {
        columnsParaEliminar.add(columnsProductos.get(selRows[i]));
        columnsProductos.remove(selRows[i]);
    }
    jTable1.clearSelection();

    LoadTable();
    LimpiarCampos();
}

/**
 * Saves the order. Validation returns early without touching the database; after that, every write
 * runs in one transaction. On success the frame switches to saved mode: editing buttons are
 * disabled and print, email, retaceo and edit are enabled.
 */
private void CierreFactura()
{

    try{
    // Commits any cell still being edited into its bean before values are read; the empty catch
    // covers the case where no editor is active.
    jTable1.getCellEditor().stopCellEditing();
    }
    catch(Exception ex){}
    if(NombreProveedor.getText().length()==0)
    {
        Ap.GetMessage("Debe de Seleccionar el proveedor", 3,"Mensaje");
        return;
    }

    // Both dates must be valid dd/MM/yyyy text, so an untouched mask with placeholders fails here.
    if (!Gt.esFechaValida(Fecha.getText(), "dd/MM/yyyy")) {
            Ap.GetMessage("Debe de Seleccionar la fecha del documento.", 3, "Mensaje");
            Fecha.grabFocus();
            return;
        }

    if (!Gt.esFechaValida(FechaEntrega.getText(), "dd/MM/yyyy")) {
            Ap.GetMessage("Debe de Seleccionar la fecha de entrega.", 3, "Mensaje");
            FechaEntrega.grabFocus();
            return;
        }

    // When Gt.esFechaBloqueada returns true the save stops silently here; this method shows no
    // message of its own.
    if(Gt.esFechaBloqueada(conn, Gt.ConvertirFecha(Fecha.getText(), "dd/MM/yyyy", "yyyy/MM/dd"))){ return;}

    if(!Gt.IsNumber(DiasCredito.getText()))
    {
        Ap.GetMessage("Digite un numero valido en los dias de credito", 3,"Mensaje");
        return;
    }

    // Payment form id "2" requires a credit-days value other than empty or "0".
    if(((beanFormasPago)formasPago.getSelectedItem()).getIdFormaPago().equals("2") && (DiasCredito.getText().length() == 0||DiasCredito.getText().equals("0")))
    {
        Ap.GetMessage("Debe de Digitar los dias de Crédito.", 3,"Mensaje");
        return;
    }
    
    // Rejects the first combo entry, so a real payment form must be chosen.
    if(formasPago.getSelectedIndex()==0)
    {
        Ap.GetMessage("Debe de seleccionar la FORMA DE PAGO (Credito o Contado).", 3,"Mensaje");
        return;
    }

    String sqlEncabezado = "";
    String sqlDetalle = "";
    // This local valor shadows the key-timing field. It adds one day of 86,400,000 ms per credit
    // day; for example, 30 days adds 2,592,000,000 ms to the current time.
    Date a = new Date();
    String Estado ="A";
    long valor = a.getTime();

    for(int i = 1 ; i <= Integer.parseInt(DiasCredito.getText());i++)
    {
        valor += 86400000;
    }

     // A new order takes the next global operation id and the next numeric document number for
     // this branch. Both are read before the transaction starts, and both methods return "0" on
     // error.
     if(!bandEditar)
     {
         idOperacion = LoadMaxId();
         NumOrden.setText(LoadMaxFactura());
     }

    PreparedStatement psEncabezado = null;
    Statement stmt = null;
    PreparedStatement psDetalle = null;
    CallableStatement cs = null;
    try
    {
        GeneralTools.START_TRANSACTION();

        // Free text values of the header are sent as statement parameters
        ArrayList<String> parametrosEncabezado = new ArrayList<String>();
        // The INSERT fixes operation type 15, client 0, status "A" and an empty accounting date.
        // total_gravado stores gravada plus IVA.
        if(!bandEditar)
        {
            // The five placeholders are, in order: comments, reference number, reference holder,
            // user, requester. The list below must be filled in that same order.
            sqlEncabezado = "INSERT INTO far_operaciones(ID_SUCURSAL,ID_OPERACION,ID_TIPO_OPERACION,FECHA_OPERACION,FECHA_CONTABLE,ID_CLIENTE,ID_PROVEEDOR,"
                            +"DIAS_CREDITO,FECHA_ENTREGA,COMENTARIOS,NUM_DOCUMENTO,estado,FACTURA_PROVEEDOR,TOTAL_CON_IVA,RETENCION,ID_FORMA_PAGO,ID_BANCO,NUMERO_REFERENCIA,TITULAR_REFERENCIA,"
                            +"NUM_COM_RETENCION,total_gravado,total_exento,IVA,tipo_retencion,TOTAL_RETACEO, ID_CIERRE_CAJA, ID_USUARIO,CARGAR_INVENTARIO,nombre_solicitante,TOTAL_CESC,TOTAL_NO_SUJETO)"
                            +"VALUES("+IdSucursal+","+idOperacion+",15,'"+Gt.ConvertirFecha(Fecha.getText(),"dd/MM/yyyy","yyyy/MM/dd")+"','',0,"+IdProveedor.getText()+","+DiasCredito.getText()+",'"+Gt.ConvertirFecha(FechaEntrega.getText(),"dd/MM/yyyy","yyyy/MM/dd")+"',?,'"+NumOrden.getText()+"','"+Estado+"','',"+
                            Total.getText().replaceAll(",","")+","+Retencion.getText().replaceAll(",","")+","+((beanFormasPago)formasPago.getSelectedItem()).getIdFormaPago()+","+idBanco.getText()+",?,?,'',"+
                            (Double.parseDouble(VentasGravadas.getText().replaceAll(",",""))+Double.parseDouble(Ivadocumento.getText().replaceAll(",","")))+","+Double.parseDouble(VentasExentas.getText().replaceAll(",",""))+","+IVA+","+tipoRetencion+","+
                            this.totalRetaceo.getText().replaceAll(",","")+",null,?,"+cargarInventario+",?,"+Double.parseDouble(totalCesc.getText().replaceAll(",",""))+","+Double.parseDouble(VentasNoSujetas.getText().replaceAll(",",""))+")";
            parametrosEncabezado.add(Comentario.getText());
            parametrosEncabezado.add(numReferencia.getText());
            parametrosEncabezado.add(titularReferencia.getText());
            parametrosEncabezado.add(Usuario);
            parametrosEncabezado.add(nombreSolicitante.getText());
        }
        else
        {
            // The UPDATE keeps the branch, document number, user and inventory flag as first
            // stored. Its four placeholders are requester, reference number, reference holder and
            // comments, in that order.
            sqlEncabezado = "UPDATE far_operaciones sET ID_CLIENTE = 0, FECHA_OPERACION = '"+Gt.ConvertirFecha(Fecha.getText(),"dd/MM/yyyy","yyyy/MM/dd")+"', FECHA_Contable = '', FECHA_entrega = '"+Gt.ConvertirFecha(FechaEntrega.getText(),"dd/MM/yyyy","yyyy/MM/dd")+"',"
                            +" nombre_solicitante = ?, ID_PROVEEDOR = "+IdProveedor.getText()+", TOTAL_CON_IVA = "+Total.getText().replaceAll(",","")+", RETENCION = "+Retencion.getText().replaceAll(",","")+
                            ", DIAS_CREDITO = "+DiasCredito.getText()+", id_banco = "+idBanco.getText()+", tipo_retencion = "+tipoRetencion+", numero_referencia = ?, titular_referencia = ?"+
                            ", TOTAL_exento = "+(Double.parseDouble(VentasExentas.getText().replaceAll(",","")))+", TOTAL_gravado = "+(Double.parseDouble(VentasGravadas.getText().replaceAll(",",""))+Double.parseDouble(Ivadocumento.getText().replaceAll(",","")))+", TOTAL_RETACEO = "+
                           this.totalRetaceo.getText().replaceAll(",","")+", NUM_COM_RETENCION = '', id_forma_pago = "+((beanFormasPago)formasPago.getSelectedItem()).getIdFormaPago()+", ESTADO  = '"+Estado+"', TOTAL_CESC = "+Double.parseDouble(totalCesc.getText().replaceAll(",",""))+", COMENTARIOS  = ?"+
                           ", factura_proveedor = '', TOTAL_NO_SUJETO="+Double.parseDouble(VentasNoSujetas.getText().replaceAll(",",""))+" WHERE ID_OPERACION = "+idOperacion+" ";
            parametrosEncabezado.add(nombreSolicitante.getText());
            parametrosEncabezado.add(numReferencia.getText());
            parametrosEncabezado.add(titularReferencia.getText());
            parametrosEncabezado.add(Comentario.getText());
        }
        // JDBC parameters are 1-based, hence p + 1.
        psEncabezado = conn.prepareStatement(sqlEncabezado);
        for(int p = 0; p < parametrosEncabezado.size(); p++)
            psEncabezado.setString(p + 1, parametrosEncabezado.get(p));
        psEncabezado.executeUpdate();
        psEncabezado.close();
        stmt = conn.createStatement();
        System.out.println(Double.parseDouble(this.totalRetaceo.getText().replaceAll(",","")));
        System.out.println(Double.parseDouble(VentasGravadas.getText().replaceAll(",","")));
        System.out.println(Double.parseDouble(VentasExentas.getText().replaceAll(",","")));

	 double vg = 0;
        // The base for spreading landed costs counts only gravada and exenta; no-sujeto is left
        // out. A zero base is replaced by 1 to avoid dividing by zero.
        double totalCompra = (Double.parseDouble(VentasGravadas.getText().replaceAll(",","")) + Double.parseDouble(VentasExentas.getText().replaceAll(",","")));
        // Example: retaceo 50 over gravada 400 plus exenta 100 gives a factor of 0.1 per unit of
        // net amount.
        double factorRetaceo = ((Double.parseDouble(this.totalRetaceo.getText().replaceAll(",",""))) / ((totalCompra > 0) ? totalCompra:1));
        double factorCif = ((Double.parseDouble(totalCif.getText().replaceAll(",","")))/((totalCompra > 0) ? totalCompra:1));
        double totalNeto = 0;
        double totalRetaceo = 0;
        double totalRetaceoCif = 0;
        double precioCompra = 0;
        double precioRetaceo = 0;
        String sqlQuery = "";
        ArrayList<beanCatalogos> listquerys = new ArrayList();

        for(int i = 0 ; i < columnsProductos.size(); i ++ )
        {
            beanCompra beanDetalle =  columnsProductos.get(i);
            ArrayList<String> parametrosDetalle = new ArrayList<String>();
       // A quantity of 0 counts as 1 here, so the per-unit share below never divides by zero.
       if(columnsProductos.get(i).getUnidades() == 0)
           vg = 1;
       else
           vg = columnsProductos.get(i).getUnidades();

        // Per-unit share is factor × (exenta + gravada / presentation) / units. Example: factor
        // 0.1, gravada 120, presentation 12, 10 units gives 0.1 × 10 / 10 = 0.1.
        totalNeto = columnsProductos.get(i).getExenta() + (columnsProductos.get(i).getGravada() / columnsProductos.get(i).getPresentacion());
        totalRetaceo = ((factorRetaceo * totalNeto)/vg);
        totalRetaceoCif = ((factorCif * totalNeto)/vg);
       
            // An empty transaction id marks a line never stored, so it is inserted; any other line
            // is updated through its id_transaccion.
            if(columnsProductos.get(i).getIdTransaccion().equals(""))
            {
                 // Converts back to a tax-inclusive base-unit price: 12.00 × 1.13 / 12 = 1.13.
                 precioCompra = columnsProductos.get(i).getPrecioCompraSinImpuestos()*(1+columnsProductos.get(i).getIva())/columnsProductos.get(i).getPresentacion();
                 precioRetaceo = totalRetaceo;

            // Ordered units are stored in base units (units × presentation); received units match
            // only when cargarInventario is "1". precio_retaceo gets both shares, precio_cif the
            // CIF share and precio_otros the retaceo share. The five placeholders are product id,
            // lot, user, expiry and description.
            sqlDetalle="INSERT INTO far_operaciones_detalle(ID_OPERACION,ID_SUCURSAL,id_producto,lote,precio_COMPRA,PRECIO_VENTA,descuento,unidades_ORDENADAS,unidades_recibidas,id_usuario,fecha_vencimiento,exenta,gravada,PRESENTACION,unidades_utilizadas,id_producto_familia,descripcion,iva,precio_retaceo,precio_cif,precio_otros,NO_SUJETAS,BONIFICACIONES) values("+
           idOperacion+","+
           columnsProductos.get(i).getIdSucursal()+",?,?,round("+
           precioCompra+",6),0,"+
           columnsProductos.get(i).getDescuento()+","+
           columnsProductos.get(i).getUnidades()*columnsProductos.get(i).getPresentacion()+","+
           ((cargarInventario.equals("1")) ? columnsProductos.get(i).getUnidades()*columnsProductos.get(i).getPresentacion():"0.0")+",?,?,"+
           columnsProductos.get(i).getExenta()+","+
           columnsProductos.get(i).getGravada() * (1 + columnsProductos.get(i).getIva())+","+
           columnsProductos.get(i).getPresentacion()+","+
           columnsProductos.get(i).getUnidadesUtilizadas()+","+
           columnsProductos.get(i).getIdFamilia()+",?,"+
           columnsProductos.get(i).getIva()+","+
           (totalRetaceo+totalRetaceoCif)+",round("+
           totalRetaceoCif+",6),round("+
           totalRetaceo+",6),"+
           columnsProductos.get(i).getNoSujeto()+","+
           columnsProductos.get(i).getBonificacion()+")";
           parametrosDetalle.add(columnsProductos.get(i).getIdProducto());
           parametrosDetalle.add(columnsProductos.get(i).getLote());
           parametrosDetalle.add(Usuario);
           parametrosDetalle.add(columnsProductos.get(i).getFechaVencimiento());
           parametrosDetalle.add(columnsProductos.get(i).getDescripcion());
       System.out.println(sqlDetalle);

               // The cost update, price plus retaceo share each rounded to 5 decimals, is
               // collected in listquerys rather than run inside this loop; it is built only for
               // new lines.
               sqlQuery = "UPDATE far_productos sET PRECIO_COSTO = ROUND("+precioCompra+",5) + ROUND("+precioRetaceo+",5)  WHERE ID_PRODUCTO = '"+columnsProductos.get(i).getIdProducto()+"'";
               listquerys.add(new beanCatalogos(sqlQuery,null));
            }
            else
            {
           // Updated lines take new amounts, base-unit quantities and the bonus, which is quoted
           // as text. The three placeholders are lot, description and expiry.
           sqlDetalle = "update far_operaciones_detalle set lote = ?, descripcion = ?, precio_compra = "+
                beanDetalle.getPrecioCompraSinImpuestos()*(1+beanDetalle.getIva())/beanDetalle.getPresentacion()+",descuento = "+
                beanDetalle.getDescuento() +", gravada = "+
                beanDetalle.getGravada() * (1+beanDetalle.getIva()) +",exenta = "+
                beanDetalle.getExenta() +",NO_SUJETAS = "+
                beanDetalle.getNoSujeto()+", unidades_ORDENADAS = "+
                beanDetalle.getUnidades() * beanDetalle.getPresentacion()+", unidades_recibidas = "+
                ((cargarInventario.equals("1")) ? beanDetalle.getUnidades() * beanDetalle.getPresentacion() : 0.0 )+", fecha_vencimiento = ?, BONIFICACIONES = '"+
                beanDetalle.getBonificacion()+"' "+
                "where id_transaccion = "+
                beanDetalle.getIdTransaccion();
           parametrosDetalle.add(beanDetalle.getLote());
           parametrosDetalle.add(beanDetalle.getDescripcion());
           parametrosDetalle.add(beanDetalle.getFechaVencimiento());
           }
           System.out.println(sqlDetalle);
           // One statement per line, closed after it runs; if an exception occurs, the finally
           // block closes the last one.
           psDetalle = conn.prepareStatement(sqlDetalle);
           for(int p = 0; p < parametrosDetalle.size(); p++)
               psDetalle.setString(p + 1, parametrosDetalle.get(p));
           psDetalle.executeUpdate();
           psDetalle.close();
        }

        // Removed lines that were never stored have no row to delete and are skipped.
        for(int i=0;i<columnsParaEliminar.size();i++)
        {
            beanCompra beanEliminar = columnsParaEliminar.get(i);
            if(!beanEliminar.getIdTransaccion().equals(""))
            {
                    sqlDetalle="delete from far_operaciones_detalle where id_transaccion = "+beanEliminar.getIdTransaccion();
                    stmt.executeUpdate(sqlDetalle);
            }
        }

        // Requesting units are rewritten in full: delete every link for this operation, then
        // insert one row per checked unit.
        sqlDetalle = "delete from far_operaciones_unidades_solicitantes where id_operacion = "+idOperacion;
        stmt.executeUpdate(sqlDetalle);
        // Column 0 holds the selection flag, column 4 the unit id
        for(int i=0;i<columnsUnidades.size() ;i+=tableUnidades.getColumnCount())
        {
           if(columnsUnidades.elementAt(i).toString().equals("true"))
           {
                sqlDetalle="insert into far_operaciones_unidades_solicitantes (id_operacion,id_unidad) values ("+idOperacion+","+columnsUnidades.elementAt(i+4)+")";
                stmt.executeUpdate(sqlDetalle);
            }
        }

        sqlDetalle = "delete from far_operaciones_sucursales_a_proveer where id_operacion = "+idOperacion;
        stmt.executeUpdate(sqlDetalle);

        // Supply branches are rewritten the same way. The INSERT names no columns, so it depends
        // on the table's column order being operation id, then branch id.
        for(int i=0;i<columns3.size() ;i+=jTable3.getColumnCount())
        {
            sqlDetalle = "insert into far_operaciones_sucursales_a_proveer values("+idOperacion+","+columns3.elementAt(i+4)+")";
            stmt.executeUpdate(sqlDetalle);
        }

        stmt.close();
        // Runs after all writes but before COMMIT, so a failed check throws into the catch and
        // rolls everything back.
        if(!Gt.validarSumatoriasDocumentoCompra(conn, idOperacion))
            { throw new Exception("Las sumatorias no son validas. Notifique al administrador del sistema."); }

        // The stored procedure receives the operation id once header and lines are in place inside
        // the same transaction.
        cs = conn.prepareCall("{call COMPRAS_ACTUALIZAR_PRECIOS_PROVEEDOR(?)}");
        cs.setString(1,idOperacion);
        cs.execute();
        cs.close();
        // Captured before bandEditar is cleared, so the Historial text can tell an update from a
        // new entry.
        boolean eraEdicion = bandEditar;
        BandCierre =true;
        bandEditar = false;
        btnGuardar.setEnabled(false);
        jButton3.setEnabled(false);
        jButton4.setEnabled(false);
        jButton2.setEnabled(false);
        jButton1.setEnabled(false);
        jButton7.setEnabled(true);
        jButton10.setEnabled(true);
        jButton5.setEnabled(true);
        jButton9.setEnabled(true);
        btnPedidoProveedor.setEnabled(false);
        formasPago.setEnabled(false);
        Fecha.setEditable(false);
        FechaEntrega.setEditable(false);

        GeneralTools.COMMIT();
        Historial h;
        if(eraEdicion)
        {
            // The logged amount is Total plus Retencion; for example, 274.00 and 2.00 give "276.0"
            // from Double.toString.
            h = new Historial(conn,"Actualizacion de Orden de Compra",NumOrden.getText(),NombreProveedor.getText(),Double.toString(Double.parseDouble(Total.getText().replaceAll(",","")) + Double.parseDouble(Retencion.getText().replaceAll(",",""))),Usuario);
            h.start();
        }
        else
        {
            h = new Historial(conn,"Ingreso de Orden de Compra",""+NumOrden.getText(),NombreProveedor.getText(),Double.toString(Double.parseDouble(Total.getText().replaceAll(",","")) + Double.parseDouble(Retencion.getText().replaceAll(",",""))),Usuario);
            h.start();
        }
    }

    catch(Exception e)
    {
        // For a new order, idOperacion and NumOrden already hold the numbers taken before the
        // failure; because bandEditar is still false, the next attempt fetches both again.
        GeneralTools.ROLLBACK();
        FrameMain.Ap.GetMessage(e.toString(),1,"");
        e.printStackTrace();
    }
    finally
    {
        // Each close has its own try, so a failure closing one statement still lets the others
        // close.
        try { if(psEncabezado != null) psEncabezado.close(); } catch(SQLException ex) {}
        try { if(stmt != null) stmt.close(); } catch(SQLException ex) {}
        try { if(psDetalle != null) psDetalle.close(); } catch(SQLException ex) {}
        try { if(cs != null) cs.close(); } catch(SQLException ex) {}
    }



}

private void btnGuardar_actionPerformed(ActionEvent e)
{
    CierreFactura();
}

/**
 * Returns the highest operation id across all branches plus one, "1" when the table has no rows,
 * and "0" on any error.
 */
private String LoadMaxId()
{
    try
    {
    Statement stmt = conn.createStatement();
    String sql = "Select max(id_operacion) + 1 as max from far_operaciones";
    System.out.println(sql);
    String MaxId = "";
    ResultSet rs = stmt.executeQuery(sql);
    while(rs.next())
    {
        MaxId = rs.getString("max");
    }
    // max on an empty table yields SQL NULL, which getString returns as null.
    if(MaxId == null)
        MaxId = "1";
    if(MaxId.equals(""))
    MaxId = "1";
    rs.close();
    stmt.close();
    return MaxId;
        }
    catch(Exception e)
    {
        System.out.println(e);
        return "0";
    }
}

/**
 * Runs the retaceo report for the current operation id; errors are only printed.
 */
private void jButton5_actionPerformed(ActionEvent e)
{
    try
   {
            Map map = new HashMap();
            map.put("IdOperacion", idOperacion);
            ReportManager rm = new ReportManager();
            rm.ExecuteReport("OrdenCompraRetaceos","Vista",map,conn,0,new Vector());
    }
    catch(Exception ee)
    {
        System.out.println(ee);
    }

}

private void this_keyReleased(KeyEvent e)
{
    System.out.println("333");
}

/**
 * Printing goes through the parent search window with the current operation id.
 */
private void jButton7_actionPerformed(ActionEvent e)
{
    parent.imprimirOrdenCompra(idOperacion);
}

/**
 * Proceeds only when Ap.GetMessage returns true. It clears lines, pending deletions, supplier,
 * dates, payment and reference fields, unticks every requesting unit, and puts the frame back in
 * new-order mode, where the next save inserts a new order.
 */
private void jButton8_actionPerformed(ActionEvent e)
{
 if(Ap.GetMessage("Esta seguro que desea generar un NUEVO DOCUMENTO ?",4,""))
 {
    LimpiarCampos();
    columnsProductos.clear();
    columnsParaEliminar.clear();
    totalCesc.setText("0.0");
    proveedorGranContribuyente.setText("");
    // Steps through the flat vector by the column count so only each row's flag entry, index 0, is
    // set to false.
    for(int i=0;i<columnsUnidades.size();i+=dataModelUnidades.getColumnCount())
        columnsUnidades.setElementAt(Boolean.FALSE,i);
    ((AbstractTableModel)dataModelUnidades).fireTableDataChanged();
    IdProveedor.setText("");
    RegistroProveedor.setText("");
    NombreProveedor.setText("");
    Fecha.setValue("");
    FechaEntrega.setValue("");
    formasPago.setSelectedIndex(0);
    DiasCredito.setText("0");
    DiasCredito.setEditable(false);
    formasPago.setEnabled(true);
    nombreSolicitante.setText("");
    idBanco.setText("0");
    numReferencia.setText("");
    NumOrden.setText("");
    titularReferencia.setText("");
    Fecha.setEditable(true);
    FechaEntrega.setEditable(true);

    LoadTable();

    BandCierre =true;
    btnGuardar.setEnabled(true);
    jButton3.setEnabled(true);
    jButton4.setEnabled(true);
    jButton2.setEnabled(true);
    jButton1.setEnabled(true);
    jButton7.setEnabled(false);
    jButton10.setEnabled(false);
    jButton5.setEnabled(false);
    jButton9.setEnabled(false);
    btnPedidoProveedor.setEnabled(true);
    // The order date is refilled with today after being blanked above; the delivery date stays
    // blank.
    Fecha.setText(Gt.ConvertirFecha(Gt.ObtenerFecha(0, conn),"yyyy/mm/DD","DD/mm/yyyy"));
    RegistroProveedor.grabFocus();
    Comentario.setText("");
    // Cleared last, so the next CierreFactura takes the insert path with a fresh id and number.
    bandEditar = false;
   }
}

private void jTable1_mouseClicked(MouseEvent e)
{

}

private void CodigoBarra_keyReleased(KeyEvent e)
{
}

private void Lote_keyReleased(KeyEvent e)
{
    if(e.getKeyCode() == KeyEvent.VK_ENTER)
    {
        Descuento.grabFocus();
    }
}

private void Costo_mouseReleased(MouseEvent e)
{
}

private void Costo_keyReleased(KeyEvent e)
{

    if(Gt.IsCurrency(Costo.getText()))
    {
        if(e.getKeyCode() == KeyEvent.VK_ENTER)
        {
            Unidades.grabFocus();
        }
    }

}

/**
 * Proceeds only when Ap.GetMessage returns true. It re-enables editing with bandEditar set so the
 * next save updates this operation. Lines are reloaded from the database, which drops unsaved
 * edits and gives every line its stored transaction id.
 */
private void jButton9_actionPerformed(ActionEvent e)
{
 if(Ap.GetMessage("Esta seguro de Actualizar este DOCUMENTO ?",4,"Mensaje de Sistema"))
 {
    jButton3.setEnabled(true);
    jButton4.setEnabled(true);
    jButton2.setEnabled(true);
    jButton1.setEnabled(true);
    btnGuardar.setEnabled(true);
    jButton7.setEnabled(false);
    jButton10.setEnabled(false);
    jButton5.setEnabled(false);
    jButton9.setEnabled(false);
    DiasCredito.setEditable(false);
    formasPago.setEnabled(true);
    Fecha.setEditable(true);
    FechaEntrega.setEditable(true);
    BandCierre =true;
    bandEditar = true;
    columnsParaEliminar.clear();
    // Reloading after clearing columnsParaEliminar means deletions start from the stored state.
    LoadDatosDetalle();
 }
}

/**
 * Returns the next document number for this branch and operation type 15, "1" when none exist or
 * the result is "0", and "0" on error.
 */
private String LoadMaxFactura()
{
    try
    {
    Statement stmt = conn.createStatement();
    // Converting to an unsigned number makes the max numeric rather than textual; for example, "9"
    // and "10" give 11, where a text max would pick "9".
    String sql = "Select ifnull(max(CONVERT(NUM_DOCUMENTO,UNSIGNED) + 1),1) as max from far_operaciones where id_sucursal = "+IdSucursal+" and id_tipo_operacion = 15";
    System.out.println(sql);
    String MaxId = "";
    ResultSet rs = stmt.executeQuery(sql);
    while(rs.next())
    {
        MaxId = rs.getString("max");
    }
    if(MaxId == null)
        MaxId = "1";
    if(MaxId.equals("0"))
    MaxId = "1";
    rs.close();
    stmt.close();
    return MaxId;
        }
    catch(Exception e)
    {
        System.out.println(e);
        return "0";
    }
}

/**
 * Appends the order's retaceo rows to columns2 without clearing it first, five entries per row,
 * with the formatted net cost in entry 1 and the id in entry 4.
 */
private void loadRetaceos()
{
    try
    {
        String sql = "select a.id_retaceo,a.costo_sin_iva,a.id_operacion,b.nombre_retaceo from far_operaciones_retaceo a, far_retaceos b where a.id_retaceo = b.id_retaceo and a.id_operacion = "+this.idOperacion;
        Statement stmt = conn.createStatement();
        ResultSet rs = stmt.executeQuery(sql);
        while(rs.next())
        {
            columns2.add(rs.getString("nombre_retaceo"));
            columns2.add(GeneralTools.FormatValue("#.##",rs.getDouble("costo_sin_iva")));
            columns2.add("");
            columns2.add("");
            columns2.add(rs.getString("id_retaceo"));
        }
        rs.close();
        stmt.close();
        LoadTable();
    }
    catch(SQLException e)
    {
      System.out.println(e);
    }

}

/**
 * Same layout as loadRetaceos, read from the other-CIF table into columns4; it also appends
 * without clearing.
 */
private void loadOtrosCif()
{
     try
    {
        String sql = "select a.id_retaceo,a.costo_sin_iva,a.id_operacion,b.nombre_retaceo from far_operaciones_otros_cif a, far_retaceos b where a.id_retaceo = b.id_retaceo and a.id_operacion = "+this.idOperacion;
        Statement stmt = conn.createStatement();
        ResultSet rs = stmt.executeQuery(sql);
        while(rs.next())
        {
            columns4.add(rs.getString("nombre_retaceo"));
            columns4.add(GeneralTools.FormatValue("#.##",rs.getDouble("costo_sin_iva")));
            columns4.add("");
            columns4.add("");
            columns4.add(rs.getString("id_retaceo"));
        }
        rs.close();
        stmt.close();
        LoadTable();
    }
    catch(SQLException e)
    {
      System.out.println(e);
    }

}

/**
 * Lists every active requesting unit with its flag set when it is linked to this order. An empty
 * operation id is queried as 0, so for a new order no unit is linked.
 */
private void loadUnidadesSolicitantes()
{
    try
    {
        // The union gives each active unit a 0 row and each linked unit a 1 row; summing per unit
        // yields 1 for linked units. A linked unit that is no longer active still appears through
        // its 1 row.
        String sql = "SELECT id_unidad, nombre_unidad, SUM(seleccion) AS sel FROM (\n" +
"SELECT a.id_unidad, a.nombre_unidad, 0 AS seleccion\n" +
"FROM far_unidades_solicitantes a\n" +
"WHERE activo = 'A'\n" +
"UNION ALL\n" +
"SELECT a.id_unidad, a.nombre_unidad, 1 AS seleccion\n" +
"FROM far_unidades_solicitantes a, far_operaciones_unidades_solicitantes b\n" +
"WHERE a.`ID_UNIDAD` = b.id_unidad\n" +
"AND   b.id_operacion = "+ (idOperacion.equals("") ? "0":idOperacion) +"\n" +
") AS a\n" +
"GROUP BY id_unidad,nombre_unidad";
        System.out.println(sql);
        columnsUnidades.removeAllElements();
        Statement stmt = conn.createStatement();
        ResultSet rs = stmt.executeQuery(sql);
        while(rs.next())
        {
            // The summed flag is read as a Boolean, so 1 becomes true and 0 becomes false, which
            // the save later compares as the text "true".
            columnsUnidades.add(rs.getBoolean("sel"));
            columnsUnidades.add(rs.getString("nombre_unidad"));
            columnsUnidades.add("");
            columnsUnidades.add("");
            columnsUnidades.add(rs.getString("id_unidad"));
        }
        rs.close();
        stmt.close();
        LoadTable();
    }
    catch(SQLException e)
    {
      System.out.println(e);
    }

}


/**
 * Appends the stored supply branches to columns3, name in entry 0 and id in entry 4, without
 * clearing first.
 */
private void loadSucursalesProveer()
{
    try
    {
        String sql = "select a.id_sucursal,b.nombre_sucursal from far_operaciones_sucursales_a_proveer a, far_sucursales b where a.id_sucursal = b.id_sucursal and a.id_operacion = "+this.idOperacion;
        Statement stmt = conn.createStatement();
        ResultSet rs = stmt.executeQuery(sql);
        while(rs.next())
        {
            columns3.add(rs.getString("nombre_sucursal"));
            columns3.add("");
            columns3.add("");
            columns3.add("");
            columns3.add(rs.getString("id_sucursal"));
        }
        rs.close();
        stmt.close();
        LoadTable();
    }
    catch(SQLException e)
    {
      System.out.println(e);
    }
}
 
/**
 * Retention applies only when exactly one of the company and the supplier is flagged "Si", and
 * only when gravada is at least 100. Example: 99.99 gives 0.00, while 100.00 gives 100 ×
 * Gt.RETENCION. Every other case gives 0.00.
 */
private void calcularRetencion()
{
    if(granContribuyente.equals("Si"))
    {
        if(proveedorGranContribuyente.getText().equals("No"))
        {
            // Reads the formatted VentasGravadas text, so LoadTable must write that field before
            // calling here.
            if(Double.parseDouble(VentasGravadas.getText().replaceAll(",","")) >= 100)
                Retencion.setText(GeneralTools.FormatValue("#.##",Double.parseDouble(VentasGravadas.getText().replaceAll(",",""))*Gt.RETENCION));
            else
                Retencion.setText("0.00");
        }
        else
        {
            Retencion.setText("0.00");
        }
    }
    else
    {
        if(proveedorGranContribuyente.getText().equals("Si"))
        {
            if(Double.parseDouble(VentasGravadas.getText().replaceAll(",","")) >= 100)
                Retencion.setText(GeneralTools.FormatValue("#.##",Double.parseDouble(VentasGravadas.getText().replaceAll(",",""))*Gt.RETENCION));
            else
                Retencion.setText("0.00");
        }
        else
        {
            Retencion.setText("0.00");
        }
    }
}

/**
 * Background task that sends a cost-change alert for this operation. It uses FrameMain's
 * connection, not this frame's, and covers today only.
 */
public class callEmail extends Thread
{
    public void run()
    {
        // The alert goes out only when at least one supplier-price row of this operation is
        // unauthorized.
        if(verificarSiHayCambioDeCostos())
        {
        	mailClass m = new mailClass(conn);

            Map map = new HashMap();
            map.put("idOperacion", "AND a.ID_OPERACION = "+idOperacion+" ");
            map.put("FechaInicio",Gt.ObtenerFecha(0,FrameMain.conn));
            map.put("FechaFin",Gt.ObtenerFecha(0,FrameMain.conn));  
            map.put("RangoFecha",Gt.ObtenerFecha(0,FrameMain.conn)+"-"+Gt.ObtenerFecha(0,FrameMain.conn));
            map.put("NombreSucursal", FrameMain.NombreSucursal);
            m.enviarEmailAutomaticoCierre(FrameMain.conn,map,"Alerta de Cambio de Costos","","CP");
        }
    }

    /**
     * Counts this operation's supplier-price rows marked 'No' for authorization; any error is
     * reported and the method returns false.
     */
    public boolean verificarSiHayCambioDeCostos()
    {
        String sql = "select count(1) as cant from  far_productos_proveedores where id_operacion = "+idOperacion+" and cambio_precio_autorizado  = 'No'";
        boolean band = false;
        try
        {
            Statement stmt = FrameMain.conn.createStatement();
            ResultSet rs = stmt.executeQuery(sql);
            while(rs.next())
            {
                if(rs.getInt("cant") > 0)
                    band = true;
            }
            rs.close();
            stmt.close();
        }
        catch(Exception e)
        {
            FrameMain.Ap.GetMessage(e.toString(),1,"");
        }
        
        return band;
    }
}

/**
 * Looks up active suppliers by registration number through a bound parameter. If several match,
 * the last one fills the fields; if none match, the previous supplier stays.
 */
private void buscarProveedor()
{
    String sql = "select a.id_proveedor,a.nombre_proveedor,a.contacto,a.telefono1,a.gran_contribuyente from far_proveedores a where  a.ACTIVO = 'A' AND a.credito_fiscal = ?";
    try
    {
        PreparedStatement stmt = conn.prepareStatement(sql);
        stmt.setString(1, RegistroProveedor.getText());
        ResultSet rs = stmt.executeQuery();
        while(rs.next())
        {
            IdProveedor.setText(rs.getString("a.id_proveedor"));
            NombreProveedor.setText(rs.getString("a.nombre_proveedor"));
            Contacto.setText(rs.getString("a.contacto"));
            Telefono.setText(rs.getString("a.telefono1"));
            proveedorGranContribuyente.setText(rs.getString("gran_contribuyente"));
            // An empty large-taxpayer flag opens a modal dialog that receives the flag field, so
            // the flag can be set before totals use it.
            if(proveedorGranContribuyente.getText().equals(""))
            {
                ListaProveedoresGranContribuyente lgc = new ListaProveedoresGranContribuyente(new Frame(),"",true,conn,IdProveedor.getText(),proveedorGranContribuyente);
                lgc.setVisible(true);
            }
        }
        rs.close();
        stmt.close();
    }
    catch(Exception e)
    {
        e.printStackTrace();
    }
}

/**
 * Choosing payment form "2" makes credit days editable; any other choice clears them to "0" and
 * locks the field.
 */
private void formasPago_actionPerformed(ActionEvent e)
{
    JComboBox c = (JComboBox)e.getSource();
    // Skipped while edit data loads, so the stored credit days survive the programmatic selection.
    if(!inicio)
    {
        if(((beanFormasPago)formasPago.getSelectedItem()).getIdFormaPago().equals("2"))
        {
            DiasCredito.setEditable(true);
        }
        else
        {
            DiasCredito.setEditable(false);
            DiasCredito.setText("0");
        }
     }
}

/**
 * Opens the email dialog for the current operation id.
 */
private void jButton10_actionPerformed(ActionEvent e)
{
    envioEmailProveedor ee = new envioEmailProveedor(this,"",true,idOperacion);
    ee.setVisible(true);
}

/**
 * Requires a supplier first. It passes FrameMain's global branch id rather than this frame's
 * IdSucursal.
 */
private void jButton11_actionPerformed(ActionEvent e)
{
    if(IdProveedor.getText().equals(""))
    {
        Ap.GetMessage("Debe elegir el proveedore.",1,"");
        return;
    }
    // This frame is passed to the dialog, which can reach the shared line list through
    // getColumnsProductos.
    OrdenCompraPedidoProveedor pedido = new OrdenCompraPedidoProveedor(conn,this,Usuario,IdProveedor.getText(),FrameMain.IdSucursal);
    pedido.setVisible(true);
}

/**
 * Removes the key dispatcher so it stops printing once the frame closes, then asks the parent to
 * refresh its list.
 */
private void this_windowClosing(WindowEvent e)
{
    KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(dispatcherTiempos);
    try
    {
      parent.LoadTable();
    }
    catch(Exception ex){}
}

/**
 * Enter moves to credit days when they are editable, which is only for payment form "2"; otherwise
 * it moves to the order date.
 */
private void formasPago_keyReleased(KeyEvent e)
{
  if(e.getKeyCode() == KeyEvent.VK_ENTER)
  {
      if(DiasCredito.isEditable())
      {
        DiasCredito.grabFocus();
        DiasCredito.setSelectionStart(0);
      }
      else
      {
        Fecha.grabFocus();
      }
  }
}

/**
 * Enter on the delivery date opens the product dialog through jButton3, continuing the keyboard
 * flow.
 */
private void FechaEntrega_keyReleased(KeyEvent e)
{
    if(e.getKeyCode() == KeyEvent.VK_ENTER)
    {
        jButton3.doClick();
    }

}

private void Fecha_keyReleased(KeyEvent e)
{
    if(e.getKeyCode() == KeyEvent.VK_ENTER)
    {
        FechaEntrega.grabFocus();
    }
}

private void this_windowOpened(WindowEvent e)
{
    RegistroProveedor.grabFocus();
}

/**
 * Enter runs the supplier lookup and then moves to the payment form; totals are not recalculated
 * here.
 */
private void RegistroProveedor_keyReleased(KeyEvent e)
{
    if(e.getKeyCode() == KeyEvent.VK_ENTER)
    {
        buscarProveedor();
        formasPago.grabFocus();
    }
}

private void DiasCredito_keyReleased(KeyEvent e)
{
    if(e.getKeyCode() == KeyEvent.VK_ENTER)
        Fecha.grabFocus();
}

/**
 * Recomputes SubTotal and Total from the current text fields without re-summing lines, and uses
 * the Retencion value from the last LoadTable. Text that isNotCurrencyByJava rejects changes
 * nothing.
 */
private void totalCesc_keyReleased(KeyEvent e)
{
    if(GeneralTools.isCurrencyByJava(totalCesc.getText()))
    {
        SubTotal.setText(GeneralTools.FormatValue("#.##",Double.parseDouble(VentasExentas.getText().replaceAll(",",""))+Double.parseDouble(VentasGravadas.getText().replaceAll(",",""))+Double.parseDouble(VentasNoSujetas.getText().replaceAll(",",""))+Double.parseDouble(Ivadocumento.getText().replaceAll(",","")) + Double.parseDouble(totalCesc.getText().replaceAll(",",""))+Double.parseDouble(totalCif.getText().replaceAll(",",""))));
        // Same four-way branch as LoadTable, kept identical so typing CESC gives the same Total a
        // full recalculation would.
        if(granContribuyente.equals("Si"))
        {
            if(proveedorGranContribuyente.getText().equals("No"))
            {
               Total.setText(GeneralTools.FormatValue("#.##",Double.parseDouble(VentasExentas.getText().replaceAll(",",""))+Double.parseDouble(VentasGravadas.getText().replaceAll(",",""))+Double.parseDouble(VentasNoSujetas.getText().replaceAll(",",""))+Double.parseDouble(Ivadocumento.getText().replaceAll(",",""))-Double.parseDouble(Retencion.getText().replaceAll(",",""))+Double.parseDouble(totalCif.getText().replaceAll(",",""))));
            }
            else
            {
               Total.setText(GeneralTools.FormatValue("#.##",Double.parseDouble(VentasExentas.getText().replaceAll(",",""))+Double.parseDouble(VentasGravadas.getText().replaceAll(",",""))+Double.parseDouble(VentasNoSujetas.getText().replaceAll(",",""))+Double.parseDouble(Ivadocumento.getText().replaceAll(",",""))+Double.parseDouble(totalCif.getText().replaceAll(",",""))));
            }
            jLabel18.setText("Retenc. (1%):");
            tipoRetencion = "-1";
        }
        else
        {
            if(proveedorGranContribuyente.getText().equals("No"))
            {
               Total.setText(GeneralTools.FormatValue("#.##",Double.parseDouble(VentasExentas.getText().replaceAll(",",""))+Double.parseDouble(VentasGravadas.getText().replaceAll(",",""))+Double.parseDouble(VentasNoSujetas.getText().replaceAll(",",""))+Double.parseDouble(Ivadocumento.getText().replaceAll(",",""))+Double.parseDouble(totalCif.getText().replaceAll(",",""))));
            }
            else
            {
               Total.setText(GeneralTools.FormatValue("#.##",Double.parseDouble(VentasExentas.getText().replaceAll(",",""))+Double.parseDouble(VentasGravadas.getText().replaceAll(",",""))+Double.parseDouble(VentasNoSujetas.getText().replaceAll(",",""))+Double.parseDouble(Ivadocumento.getText().replaceAll(",",""))+Double.parseDouble(Retencion.getText().replaceAll(",",""))+Double.parseDouble(totalCif.getText().replaceAll(",",""))));
            }
            jLabel18.setText("Percep. (1%):");
            tipoRetencion = "1";
        }
        // CESC is added last here as well; LoadTable later reformats the CESC field itself.
        Total.setText(GeneralTools.FormatValue("#.##",Double.parseDouble(Total.getText().replaceAll(",","")) + Double.parseDouble(totalCesc.getText().replaceAll(",",""))));
        CantidadLetras.setText(Gt.ConvertirNumerosATexto(Total.getText().replaceAll(",","")));
    }
}

 /**
  * Returns the live list, not a copy, so callers add or remove the same lines this frame saves;
  * LoadTable must run to show such changes.
  */
 public ArrayList<beanCompra> getColumnsProductos()
 {
     return this.columnsProductos;
 }
}

package Compras;

import Beans.beanComprasOtrosCif;
import Beans.beansDTE;

import Farmacias.FrameInicial;
import Farmacias.FrameMain;
import Listas.ListaProveedorDTE;

import ProduccionV2.ordenProduccionNuevo;

import Quedans.QuedanNuevo;

import Tools.ApplicationMessages;
import Tools.GeneralTools;
import Tools.PopUpMenuCopyPasteTablas;
import Tools.Seguridad_2;
import Tools.TCPopupEventQueue;

import java.awt.Color;
import java.awt.Toolkit;
import java.sql.Connection;
import java.util.ArrayList;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

public class DocumentoCompraNuevo extends JFrame {
    private JTextField NombreProveedor = new JTextField();
    private JTable jTable1 = new JTable();
    private JFormattedTextField Fecha = new JFormattedTextField();
    private JFormattedTextField fechaIva = new JFormattedTextField();
    private JFormattedTextField fechaContable = new JFormattedTextField();
    private JTextField idProveedor = new JTextField();
    private JComboBox tipoDocumento = new JComboBox();
    private JComboBox cajaChica = new JComboBox();
    private JLabel jLabel27 = new JLabel();
    private JTextField totalMaximizado = new JTextField();
    private JLabel jLabel28 = new JLabel();
    private String idsolicitudOrden = null;
    private JTextField Retencion = new JTextField();
    private boolean bandEditar = false;
    private JComboBox formasPago = new JComboBox();
    private JButton DTE = new JButton();
    private double IVA = 0;
    ArrayList<beansDTE> columnsDTE = new ArrayList<beansDTE>();
    private String IdSucursal = "";
    private java.sql.Connection conn = null;
    private String idOperacion = "";
    private String Usuario = "";
    String NombreSucursal = "";
    Icon contactosDte = new ImageIcon(getClass().getResource("Imagenes/user1_message.png"));
    private String granContribuyente = "";
    private boolean inicio = false;
    public String cargarInventario = "0";
    private boolean bandCalcularRetencion;
    ArrayList<beanComprasOtrosCif> columnsOtrosCif = new ArrayList<beanComprasOtrosCif>();
    TableModel dataModelOtrosCif = new javax.swing.table.AbstractTableModel() {
        String[] columnNames = { "Otros Costos CIF", "Costo($)", "Iva Importación", "Aplica al Costo", "Producto" };

        public int getColumnCount() {
            return columnNames.length;
        }

        public int getRowCount() {
            return columnsOtrosCif.size();
        }

        public Object getValueAt(int row, int col) {
            beanComprasOtrosCif bean = (beanComprasOtrosCif) columnsOtrosCif.get(row);
            if (col == 0) {
                return bean.getNombreRetaceo();
            } else if (col == 1) {
                return bean.getCostoSinImpuestos();
            } else if (col == 2) {
                // The IVA is shown only as a flag: any positive amount reads as checked.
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

        // Column class comes from the first row's value, so the Boolean columns 2 and 3 render as
        // check boxes.
        public Class getColumnClass(int c) {
            if (getValueAt(0, c) == null) {
                return String.class;
            }
            return getValueAt(0, c).getClass();
        }

        // Only the cost, IVA flag and "applies to cost" columns are editable. The name (0) and
        // product (4) columns are read-only.
        public boolean isCellEditable(int row, int col) {
            if (col >= 1 && col != 4) {
                return true;
            } else {
                return false;
            }
        }

        public void setValueAt(Object aValue, int row, int column) {
            boolean changed = true;
            beanComprasOtrosCif bean = (beanComprasOtrosCif) columnsOtrosCif.get(row);
            if (column == 1) {
                // The cell text must parse as a double, otherwise NumberFormatException is thrown
                // and the bean keeps its old cost.
                bean.setCostoSinImpuestos(Double.parseDouble(aValue.toString()));
            }
            if (column == 2) {
                // Checking the box stores the general IVA rate from Gt.IVA. Unchecking it stores
                // 0, so the original amount is lost.
                bean.setIva(Boolean.valueOf(aValue.toString()) ? Gt.IVA :0.00);
            }             
            if (column == 3) {
                bean.setAplicaCosto(Boolean.valueOf(aValue.toString()));
            } 
            

            fireTableCellUpdated(row, column);
            // LoadTable runs after every edit, so each single cell change triggers it.
            LoadTable();
        }
    };
    private int ContKeys = 0;
    private double valorIvaDocumento = 0.0;
    private String tipoRetencion = "";
    private JTextField idOrdenCompra = new JTextField();
    private double sumaAdValorem = 0.0;
    private double totalGastosImportacionAplicaCosto = 0.0;
    private QuedanNuevo parentQuedan = null;
    private DocumentoCompraAdministrador parent = null;
    private ApplicationMessages Ap = new ApplicationMessages();
    GeneralTools Gt = new GeneralTools();
    private Seguridad_2 s = new Seguridad_2();
    Icon Print = new javax.swing.ImageIcon(getClass().getResource(Gt.IMAGEN_IMPRIMIR));
    Icon Save = new javax.swing.ImageIcon(getClass().getResource(Gt.IMAGEN_GUARDAR));

    public void setIdsolicitudOrden(String idsolicitudOrden) {
        this.idsolicitudOrden = idsolicitudOrden;
    }

    public String getIdsolicitudOrden() {
        return idsolicitudOrden;
    }

    private ordenProduccionNuevo parentProduccion = null;

    public DocumentoCompraNuevo(JFrame parent, String title, boolean modal, java.sql.Connection conn, String IdSucursal,
            String Usuario, String NombreSucursal, boolean bandEditar, String idOperacion, String granContribuyente,
            String idOperacionDuplicar) {
        // Any exception below is only printed. The constructor still returns, possibly with a
        // half-initialized frame.
        try {
            // Components are built first so the loaders below can fill the combos and fields.
            jbInit();
            if (parent != null) {
                // The parent must be a DocumentoCompraAdministrador; any other JFrame throws
                // ClassCastException here.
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
            Gt.loadTipoDocumentosCompra(conn, tipoDocumento, "- Elija -");
            Gt.loadFormasPagoParaCompras(conn, formasPago);
            // Petty-cash boxes come from FrameMain's connection and branch, not from the
            // constructor arguments.
            Gt.loadCajaChicaAbiertasPorSucural(FrameMain.conn, FrameMain.IdSucursal, cajaChica,
                    "-- Elija una Opcion --");
            bandCalcularRetencion = Gt.validarCalcularRetencionCompras(conn, IdSucursal);
            // The retention is typed by hand only when the branch does not calculate it
            // automatically.
            if (bandCalcularRetencion == false) {
                Retencion.setEditable(true);
            }
            // The branch id must be present in FrameMain.idCambioSucursal; indexOf returns -1
            // otherwise and get(-1) throws.
            cargarInventario = FrameMain.cargarInventarioCambioSucursal
                    .get(FrameMain.idCambioSucursal.indexOf(IdSucursal)).toString();
            // Only branches whose name contains "Diagnosal" get the three dates prefilled. The
            // server date is reformatted from yyyy/MM/dd to dd/MM/yyyy.
            if (NombreSucursal.indexOf("Diagnosal") >= 0) {
                Fecha.setText(Gt.ConvertirFecha(Gt.ObtenerFecha(0, conn), "yyyy/MM/dd", "dd/MM/yyyy"));
                fechaIva.setText(Gt.ConvertirFecha(Gt.ObtenerFecha(0, conn), "yyyy/MM/dd", "dd/MM/yyyy"));
                fechaContable.setText(Gt.ConvertirFecha(Gt.ObtenerFecha(0, conn), "yyyy/MM/dd", "dd/MM/yyyy"));
            }

            // When editing, data is loaded from idOperacion. When duplicating, it is loaded from
            // idOperacionDuplicar, and the duplicate flag tells the loaders this is a copy.
            if (bandEditar||idOperacionDuplicar!=null) {
                // inicio is true only while existing data is being loaded.
                inicio = true;
                LoadDatosGeneral(idOperacionDuplicar == null ? idOperacion : idOperacionDuplicar, idOperacionDuplicar != null);
                LoadDatosDetalle(idOperacionDuplicar == null ? idOperacion : idOperacionDuplicar,false, idOperacionDuplicar != null);
                loadRetaceos(idOperacionDuplicar == null ? idOperacion : idOperacionDuplicar);
                loadOtrosCif(idOperacionDuplicar == null ? idOperacion : idOperacionDuplicar);
                inicio = false;
            }
            jLabel28.setIcon(FrameMain.layer);
            totalMaximizado.setBackground(new Color(jTable1.getSelectionBackground().getRed(),
                    jTable1.getSelectionBackground().getGreen(), jTable1.getSelectionBackground().getBlue()));
            // colorMarco must hold three space-separated integers "R G B", each 0 to 255 for
            // Color.
            totalMaximizado.setForeground(new Color(Integer.parseInt(FrameInicial.colorMarco.split(" ")[0]),
                    Integer.parseInt(FrameInicial.colorMarco.split(" ")[1]),
                    Integer.parseInt(FrameInicial.colorMarco.split(" ")[2])));
            columnsDTE.clear();
            // DTE contacts are skipped only when the supplier id is exactly "0".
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
            // A new popup event queue is pushed each time this frame is constructed.
            Toolkit.getDefaultToolkit().getSystemEventQueue().push(new TCPopupEventQueue());
            PopUpMenuCopyPasteTablas.setMenuCopyPasteTablas(jTable1, true, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }  

}

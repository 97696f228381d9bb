/*
 * Imports product detail lines for the operation identified by idOperacion from the first sheet of
 * an .xls workbook. jButton1 picks the file and fills the row count from the sheet. jButton2
 * checks the count, the path and the bodega, then starts an iniciarCarga thread that runs
 * cargarProductosExcel. Each data row is completed with product data from loadFamilia, checked for
 * perishability and stock, then either inserted through GeneralTools or written to the Errores
 * log. After the loop the parent's table is reloaded, and the dialog closes only when nothing was
 * logged.
 */
package Envios;

import Beans.beanFarOperacionesDetalle;
import Beans.beansSucursales;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.sql.Connection;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

import oracle.jdeveloper.layout.PaneConstraints;
import oracle.jdeveloper.layout.PaneLayout;
import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

import org.apache.poi.hssf.usermodel.HSSFDateUtil;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;

public class enviosNuevoImportar extends JDialog {

    private JTextArea jTextArea1 = new JTextArea();
    private JLabel jLabel1 = new JLabel();
    private JPanel jPanel1 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    private JTextField archivo = new JTextField();
    private JButton jButton1 = new JButton();
    /**
     * Branch whose bodegas fill the bodega combo; the detail lines themselves take the id of the
     * chosen bodega, not this value.
     */
    private String IdSucursal = "";
    /**
     * Single connection shared by loadFamilia and every GeneralTools call made during the load.
     */
    private Connection conn;
    private JButton jButton2 = new JButton();
    private JProgressBar jProgressBar1 = new JProgressBar();
    private JLabel jLabel2 = new JLabel();
    private JPanel jPanel2 = new JPanel();
    private PaneLayout paneLayout1 = new PaneLayout();
    /**
     * Number of data rows to read; sheet rows 1 through this value are processed, because row 0
     * holds the headers.
     */
    private JTextField filas = new JTextField();
    private JTabbedPane jTabbedPane1 = new JTabbedPane();
    private JScrollPane jScrollPane1 = new JScrollPane();
    /**
     * Error log shown in the Errores tab; new messages are put in front, so the latest row's error
     * is listed first.
     */
    private JTextArea log = new JTextArea();
    private JLabel jLabel3 = new JLabel();
    /**
     * Items are beansSucursales; index 0 is the placeholder entry passed to
     * loadBodegasPorSucursal.
     */
    private JComboBox bodega = new JComboBox();
    private ApplicationMessages Ap=new ApplicationMessages();
    private GeneralTools Gt = new GeneralTools();   
    /**
     * Kept as text and parsed to a long for each bean, so a non-numeric value stops the load at
     * the first row.
     */
    private String idOperacion;
    /**
     * Its LoadTable is called after every load so the rows that were inserted show up there.
     */
    private enviosNuevo parent;

    /**
     * Opens modal over a new, unshown Frame. The fields are assigned before jbInit and before the
     * bodegas are loaded, because that load needs conn and IdSucursal. A failure here is only
     * printed, so the dialog can still appear partly filled.
     */
    public enviosNuevoImportar(Connection conn, enviosNuevo parent, String IdSucursal, String idOperacion) {
        super(new Frame(), "", true);
        try {
            this.conn = conn;
            this.IdSucursal = IdSucursal;
            this.idOperacion = idOperacion;
            this.parent = parent;
            jbInit();
            this.setResizable(false);
            Gt.loadBodegasPorSucursal(this.conn, this.IdSucursal, bodega, "- Elija una Bodega -", true);
            Gt.centerFrame(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void jbInit() throws Exception {
        // With a null layout every component on the content pane is placed by its setBounds;
        // jPanel1 instead places its children with XYConstraints relative to itself.
        this.getContentPane().setLayout(null);
        this.setSize(new Dimension(814, 425));
        this.setTitle("Importación de Productos");
        jTextArea1.setLineWrap(true);
        jTextArea1.setEditable(false);
        jTextArea1.setWrapStyleWord(true);
        jTextArea1.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel1.setText("Archivo:");
        jLabel1.setFont(new java.awt.Font("Tahoma", 0, 13));
        jPanel1.setBounds(new Rectangle(330, 10, 470, 110));
        jPanel1.setLayout(xYLayout1);
        jPanel1.setBorder(BorderFactory.createEtchedBorder(1));
        archivo.setFont(new java.awt.Font("Tahoma", 0, 13));
        archivo.setEditable(false);
        jButton1.setText("jButton1");
        jButton1.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButton1_actionPerformed(e);
                }
            });
        jButton2.setText("Iniciar Carga");
        jButton2.setBounds(new Rectangle(330, 125, 470, 30));
        jButton2.setFont(new java.awt.Font("Tahoma", 0, 13));
        jButton2.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButton2_actionPerformed(e);
                }
            });
        jProgressBar1.setBounds(new Rectangle(330, 165, 470, 35));
        jProgressBar1.setStringPainted(true);
        jProgressBar1.setFont(new java.awt.Font("Tahoma", 0, 13));
        jPanel1.add(bodega, new XYConstraints(103, 33, 350, 20));
        jPanel1.add(jLabel3, new XYConstraints(3, 38, 60, 15));
        jPanel1.add(filas, new XYConstraints(103, 8, 75, 20));
        jPanel1.add(jLabel2, new XYConstraints(3, 13, 95, 15));
        jPanel1.add(jButton1, new XYConstraints(433, 58, 20, 20));
        jPanel1.add(archivo, new XYConstraints(103, 58, 325, 20));
        jPanel1.add(jLabel1, new XYConstraints(3, 63, 60, 15));
        // A throwaway JTable supplies the colour of the look-and-feel's selection, so the bar
        // matches table highlights.
        jProgressBar1.setForeground(new JTable().getSelectionBackground());
        jLabel2.setText("Filas a Cargar:");
        jLabel2.setFont(new java.awt.Font("Tahoma", 0, 13));
        jPanel2.setBounds(new Rectangle(5, 10, 320, 380));
        jPanel2.setLayout(paneLayout1);
        filas.setFont(new java.awt.Font("Tahoma", 0, 13));
        jTabbedPane1.setBounds(new Rectangle(330, 205, 470, 185));
        jScrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        log.setWrapStyleWord(true);
        log.setLineWrap(true);
        log.setEditable(false);
        jLabel3.setText("Bodega:");
        jLabel3.setFont(new java.awt.Font("Tahoma", 0, 13));
        jPanel2.add(jTextArea1, new PaneConstraints("jTextArea1", "jTextArea1", "Root", 1.0F));
        jScrollPane1.getViewport().add(log, null);
        jTabbedPane1.addTab("Errores", jScrollPane1);
        this.getContentPane().add(jTabbedPane1, null);
        this.getContentPane().add(jPanel2, null);
        this.getContentPane().add(jProgressBar1, null);
        this.getContentPane().add(jButton2, null);
        this.getContentPane().add(jPanel1, null);
        jTextArea1.setText("Orden de Columnas del Archivo a Cargar:\n" +
          "Columna A. Codigo del Producto\n" +
          "Columna B. Cantidad\n"+
          "Columna C. Lote (No Obligatorio)\n" +
          "Columns D. Fecha Vencimiento (No Obligatorio)\n" +
          "La primer fila esta dedicada a los encabezados." +
          "Filas a Cargar: Son las filas que el sistema leera del excel que usted desea cargar. ejemplo: si digita 10 leerea de la fila 1 a la 10 del excel.");
        jTextArea1.setBorder(BorderFactory.createEtchedBorder(1));
    }

    /**
     * Reads sheet rows 1 to filas. Progress is counted from 0 to filas. For example, filas = 3
     * reads sheet rows 1, 2 and 3, which are reported as Fila 2 to 4 to match the spreadsheet's
     * own numbering. A thrown exception ends the whole load and shows one message, while rows
     * already inserted stay in the database.
     */
    public void cargarProductosExcel() {
        beanFarOperacionesDetalle bean = new beanFarOperacionesDetalle();
        jProgressBar1.setMinimum(0);
        jProgressBar1.setMaximum(Integer.parseInt(filas.getText()));
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(archivo.getText());
            POIFSFileSystem poiStream = new POIFSFileSystem(fis);
            HSSFWorkbook wb = new HSSFWorkbook(poiStream);
            HSSFSheet sheet = wb.getSheetAt(0);
            sheet.getPhysicalNumberOfRows();
            HSSFRow row = null;
            row = sheet.getRow(0);
            for (int i = 1; i < Integer.parseInt(filas.getText()) + 1; i++) {
                bean = new beanFarOperacionesDetalle();
                row = sheet.getRow(i);
                // A missing row or product code aborts every remaining row, unlike the checks
                // further down, which only log and move on.
                if (row == null || row.getCell(0) == null)
                    throw new Exception("Error Fila " + (i + 1) + ": El codigo del producto no puede ser vacio ");
                 if (row.getCell(1) == null)
                     throw new Exception("Error Fila " + (i + 1) + ": La cantidad del producto no puede ser vacio ");
                // Cell type 0 is numeric in HSSF. A numeric code such as 1234.0 is cut to its long
                // value "1234"; any other type is read as text.
                if (row.getCell(0).getCellType() == 0)
                    bean.setIdProducto(Long.toString(new Double(row.getCell(0).getNumericCellValue()).longValue()));
                else
                    bean.setIdProducto(row.getCell(0).getRichStringCellValue().toString());
                System.out.println("fila:" + bean.getIdProducto());
                // Sets family, description and IVA on the bean when the code exists in
                // far_productos; otherwise the family is left unset, which the check below reports
                // as an unknown product.
                this.loadFamilia(bean);
                bean.setIdOperacion(Long.parseLong(idOperacion));
                bean.setPrecioVenta(0.0);
                bean.setContador(i);
                // The quantity must be a numeric cell; a text cell makes POI throw, which ends the
                // load.
                bean.setUnidadesVendidas(row.getCell(1).getNumericCellValue());
                // The selected item is cast directly, which relies on the earlier check that an
                // actual bodega, not the placeholder, is selected.
                bean.setIdSucursal((((beansSucursales)bodega.getSelectedItem()).getId()));
                bean.setDescuento(0.0);
                bean.setGravada(0.0);
                bean.setExenta(0.0);
                bean.setNoSujeta(0.0);
                if (row.getCell(2) == null)
                    bean.setLote("");
                else {
                    // Type 1 is string. Forcing it lets getStringCellValue read a lot that was
                    // typed as a number.
                    row.getCell(2).setCellType(1);
                    bean.setLote(row.getCell(2).getStringCellValue());
                }
                // Type 3 is blank, so a blank or missing date cell gives an empty expiry date.
                if (row.getCell(3) == null || row.getCell(3).getCellType() == 3)
                    bean.setFechaVencimiento("");
                else {
                    // Type 0 forces the cell to numeric. Only a date-formatted cell produces a
                    // date string; any other number leaves the expiry date empty.
                    row.getCell(3).setCellType(0);
                    bean.setFechaVencimiento(HSSFDateUtil.isCellDateFormatted(row.getCell(3)) ? GeneralTools.convertDateToString(row.getCell(3).getDateCellValue()) :
                                             "");
                }
                bean.setPresentacion(1.0);
                // Three outcomes: unknown product, perishable product missing a lot or date, or
                // the stock check below. Only the last can insert the row.
                if (bean.getIdProductoFamilia() == null)  
                     log.setText("Error Fila " + (i + 1) + ": El producto " + bean.getIdProducto() + " no existen en la base de datos.\n" +
                       log.getText());
                else if (Gt.esProductoPerecedero(conn, bean.getIdProducto()) && (
                         "".equals(bean.getLote()) || "".equals(bean.getFechaVencimiento()))) 
                     
                    log.setText("Error Fila " + (i + 1) + ": El producto " + bean.getIdProducto() + " no tiene lote ni fecha de vencimiento..\n" +
                      log.getText());                                 
                else {
                    // Serves as the output holder for loadStock and starts at "0"; the two new
                    // fields passed with it receive values that are discarded.
                    JTextField Existencia = new JTextField("0");
                    
                    Gt.loadStock(conn, bean.getIdProducto(), bean.getIdSucursal(), bean.getLote(), Existencia,
                                      new JTextField(), new JTextField());
                    
                    // Equal quantities are allowed: with 5 in stock, a quantity of 5 is inserted
                    // and a quantity of 6 is logged.
                    if (bean.getUnidadesVendidas() > Gt.stringToDouble(Existencia))
                        log.setText("Error Fila " + (i + 1) + ": El producto " + bean.getIdProducto() + " no tiene existencias (Disponibles=" +
                          Gt.stringToDouble(Existencia) + ")\n" + log.getText());
                    else
                        Gt.insertarDetalleFactura(conn, bean);
                }
                // Runs for logged rows as well as inserted ones, so the bar tracks rows read
                // rather than rows saved.
                jProgressBar1.setValue(i + 1);
            }
            // The parent table is reloaded with the rows that did go in. An empty log means every
            // row was inserted, so the dialog closes; otherwise it stays open so the errors can be read.
            parent.LoadTable();
            if (log.getText().length() == 0)
                this.dispose();
        } catch (Exception e) {
            // Covers file, workbook and SQL errors, including those wrapped by loadFamilia; the
            // finally block still closes the stream.
            Ap.GetMessage(e.toString(), 1, "");
        } finally {
            try {
                if (fis != null)
                    fis.close();
            } catch (Exception e) {
                Ap.GetMessage(e.toString(), 1, "");
            }
        }
    }

    // Fills the product's family, description and IVA from far_productos
    private String loadFamilia(beanFarOperacionesDetalle bean) {
        String sql =
            "select gravado, nombre_producto, id_producto_familia from far_productos where id_producto = ?";
        java.sql.PreparedStatement stmt = null;
        java.sql.ResultSet rs = null;
        String idFamilia = "";
        try {
            // Expects at most one product per id; if several rows matched, the last row's values
            // would remain on the bean.
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, bean.getIdProducto());
            rs = stmt.executeQuery();
            while (rs.next()){
                bean.setIdProductoFamilia(rs.getString("id_producto_familia"));                
                bean.setDescripcion(rs.getString("nombre_producto"));
                // Only the exact text "Si" in gravado applies the IVA rate from GeneralTools;
                // anything else, including null, gives 0.0.
                bean.setIva("Si".equals(rs.getString("gravado")) ? Gt.IVA : 0.0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Wrapping the failure in a RuntimeException lets it reach the catch in
            // cargarProductosExcel, which stops the import.
            throw new RuntimeException(e);
        } finally {
            try {
                if (rs != null)
                    rs.close();
                if (stmt != null)
                    stmt.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return idFamilia;
    }


    /**
     * Lets the user choose an .xls file, records its path and proposes a row count.
     */
    private void jButton1_actionPerformed(ActionEvent e) {
        try {
            
            FileFilter filter = new FileNameExtensionFilter("Excel","xls");
            
            JFileChooser fileChooser = new JFileChooser();
            
            fileChooser.addChoosableFileFilter(filter);

            fileChooser.setFileFilter(filter);

            fileChooser.showOpenDialog(this);
            File f = fileChooser.getSelectedFile();
            
            // Cancelling the chooser leaves both the path and the row count unchanged.
            if (f == null)
                return;
            archivo.setText(f.getAbsolutePath());
            FileInputStream fis =new FileInputStream(archivo.getText());
            try {
                POIFSFileSystem poiStream = new POIFSFileSystem(fis);
                HSSFWorkbook wb = new HSSFWorkbook(poiStream);
                HSSFSheet sheet = wb.getSheetAt(0); 
                // Physical rows count only rows that exist in the sheet, minus one for the header.
                // A header plus 10 filled rows gives 10, but empty rows inside the data are not
                // counted, so the user may need to correct the value.
                filas.setText(Long.toString(sheet.getPhysicalNumberOfRows() - 1));
            } finally {
                // Closes the stream even when the workbook can't be parsed; in that case the path
                // stays filled and the error is shown.
                fis.close();
            }
        } catch (Exception e1) {
            Ap.GetMessage(e1.toString(), 1, "");
        }
    }

    private void jButton2_actionPerformed(ActionEvent e) {
        // These checks run before the thread starts, so cargarProductosExcel always gets a numeric
        // row count, a file path and a bodega.
        if (!Gt.IsNumber(filas.getText())) {
            Ap.GetMessage("La cantidad de filas a cargar no es valida.", 1, "");
            return;
        }
        if (archivo.getText().length() == 0) {
            Ap.GetMessage("Debe de seleccionar el archivo.", 1, "");
            return;
        }
        // Rejects both the placeholder at index 0 and the case where nothing is selected, which is
        // -1.
        if (bodega.getSelectedIndex() <= 0) {
            Ap.GetMessage("Debe de seleccionar una bodega.", 1, "");
            return;
        }
        // The load runs off the event thread so the progress bar and log can repaint while rows
        // are processed.
        iniciarCarga ic = new iniciarCarga();
        ic.start();
    }

    /**
     * Disables both buttons for the whole load so a second load can't start and the file can't be
     * changed midway; they are re-enabled when cargarProductosExcel returns.
     */
    public class iniciarCarga extends Thread {

        public void run() {
            jButton2.setEnabled(false);
            jButton1.setEnabled(false);
            cargarProductosExcel();
            jButton2.setEnabled(true);
            jButton1.setEnabled(true);
        }
    }
}

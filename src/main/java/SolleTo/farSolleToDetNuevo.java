/*
 * Builds the "new record" window for an inventory reconciliation count: it gathers a
 * branch/warehouse, a cut-off date, a count type and optional family, category, location, brand
 * and product filters, then loads matching stock rows into the parent window. The constructor
 * fills the combos from the shared connection and enables the extra filters only when
 * configuration "25" is on. The save button checks the three required choices before guardar runs.
 * guardar builds the SQL through queryCentral, turns each row into a beanFarSolleToDet, appends it
 * to the parent's detail list, refreshes the parent and closes this window once every row has been
 * read.
 */
package SolleTo;

import Beans.beanFarSolleToDet;
import Beans.beansCategoriasProductos;
import Beans.beansGenericoString;
import Beans.beansMarcasProductos;
import Beans.beansSucursales;

import Farmacias.FrameMain;

import Listas.ListaProductosSalidaConCodigoBusqueda;

import Tools.ApplicationMessages;
import Tools.GeneralTools;
import Tools.queryCentral;

import calendar2.gnu.gui.datepicker.JPanelDatePicker;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class farSolleToDetNuevo extends JFrame {
    private JPanel jPanel1 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    private JButton jButton1 = new JButton();
    private JLabel jLabel1 = new JLabel();
    private String idPadre = "";
    private JLabel lblidProducto = new JLabel();
    private JPanelDatePicker saldoAl = new JPanelDatePicker("yyyy/MM/dd");
    private JLabel lblsaldoAl = new JLabel();
    /**
     * Connection supplied by the caller; this window prepares and closes its own statements and
     * result sets on it but never closes the connection itself.
     */
    private Connection conn;
    private JComboBox idFamilia = new JComboBox();
    private JComboBox idSucursal = new JComboBox();
    private JLabel lblidProducto1 = new JLabel();
    /**
     * Item order matters: index 0 is the placeholder, index 1 is manual counting and index 2 is
     * barcode counting, and guardar sets the quantities by testing for index 1.
     */
    private JComboBox tipoConteo = new JComboBox();
    private JLabel lblidProducto2 = new JLabel();
    private JLabel lbCategoria = new JLabel();
    private JComboBox cbCategoria = new JComboBox();
    private JLabel lbUbicacion = new JLabel();
    private JComboBox cbUbicacion = new JComboBox();
    private JTextField txtProducto = new JTextField();
    private JButton btProducto = new JButton();
    private JLabel lbProducto = new JLabel();
    private JLabel jLabel2 = new JLabel();
    private JComboBox cbMarca = new JComboBox();
    private ApplicationMessages Ap = new ApplicationMessages();
    private GeneralTools Gt = new GeneralTools();
    private Icon imprimir = new ImageIcon(this.getClass().getResource("Imagenes/disk_blue.png"));
    /**
     * Receives the loaded rows through columnsFarSolleToDet and is refreshed through
     * fireTableFarSolleToDet and LoadTable.
     */
    private farSolleToNuevo parent;
    /**
     * Modal product picker built with txtProducto as its target field; btProducto prepares it and
     * shows it.
     */
    public ListaProductosSalidaConCodigoBusqueda lp = new ListaProductosSalidaConCodigoBusqueda(new Frame(), "", true, txtProducto, new JTextField());
    /**
     * Set once in the constructor; guardar reads the "descripcion" column only while this is true.
     */
    private boolean moduloUbicacion = false;

    public farSolleToDetNuevo(farSolleToNuevo parent,
                                            Connection conn, String idPadre) {
        try {
            this.parent = parent;
            this.conn = conn;
            this.idPadre = idPadre;
            jbInit();
            this.setResizable(false);

            // guardar treats index 0 of each combo as "no filter", so every loader here is given a
            // placeholder label for that first entry.
            this.Gt.loadFamiliasProductos(conn, this.idFamilia, "- Todas -");
            // Only the warehouses of the branch the application is logged into, from
            // FrameMain.IdSucursal, are offered.
            this.Gt.loadBodegasPorSucursal(conn, FrameMain.IdSucursal, this.idSucursal, "- Elija -", false);
            this.Gt.loadCategoriasProductos(conn, this.cbCategoria, "- Todas -");
            GeneralTools.loadUbicacionesConciliacion(conn, this.cbUbicacion, "- Todas -");
            this.Gt.loadMarcasProductos(conn, this.cbMarca, "- Todas -");
            this.Gt.centerFrame(this);
            this.setIconImage(GeneralTools.iconoWifin);

            this.tipoConteo.addItem("- Elija -");
            this.tipoConteo.addItem("Conteo Manual");
            this.tipoConteo.addItem("Conteo por Codigo de Barra");
            
            // Without this setting the five filter controls keep the disabled state set in jbInit,
            // so their index stays 0 and the text stays empty, and guardar passes "" for those
            // filters.
            if (this.Gt.validarConfiguracion(conn, "25")) { // Usa modulo de ubicacion
                this.moduloUbicacion = true;
                this.cbUbicacion.setEnabled(true);
                this.cbCategoria.setEnabled(true);
                this.cbMarca.setEnabled(true);
                this.btProducto.setEnabled(true);
                this.txtProducto.setEnabled(true);
            }

        } catch (Exception e) {
            // A failure while loading is only reported; the window is still created, possibly with
            // some combos left partly filled.
            e.printStackTrace();
            Ap.GetMessage(e.getMessage(), 1, "");
        }
    }

    //Component initialization
    private void jbInit() throws Exception {
        // A null layout means the three top-level components are placed by their absolute bounds,
        // and the frame keeps its fixed 459x335 size because it is not resizable.
        this.getContentPane().setLayout(null);
        this.setSize(new Dimension(459, 335));
        this.setTitle("Nuevo Registro");
        jPanel1.setBounds(new Rectangle(5, 5, 440, 225));
        // Inside the panel every control is placed by XYLayout coordinates; rows are 25 pixels
        // apart, with the label at x=8 and the field at x=113.
        jPanel1.setLayout(xYLayout1);
        jPanel1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        jButton1.setText("Guardar");
        jButton1.setBounds(new Rectangle(5, 235, 65, 70));
        jButton1.setFont(new java.awt.Font("Tahoma", 0, 13));
        jButton1.setMargin(new Insets(2, 2, 2, 2));
        jButton1.setIcon(this.imprimir);
        jButton1.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton1.setHorizontalTextPosition(SwingConstants.CENTER);
        jLabel1.setBounds(new Rectangle(75, 235, 370, 70));
        jLabel1.setBorder(BorderFactory.createLineBorder(Color.black, 1));
        lblidProducto.setText("Familia:");
        lblidProducto.setFont(new java.awt.Font("Tahoma", 0, 13));
        jPanel1.add(cbMarca, new XYConstraints(113, 83, 305, 20));
        jPanel1.add(jLabel2, new XYConstraints(8, 88, 50, 15));
        jPanel1.add(btProducto, new XYConstraints(398, 133, 20, 20));
        jPanel1.add(txtProducto, new XYConstraints(113, 133, 285, 20));
        jPanel1.add(lbProducto, new XYConstraints(8, 138, 75, 15));
        jPanel1.add(cbUbicacion, new XYConstraints(113, 108, 305, 20));
        jPanel1.add(lbUbicacion, new XYConstraints(8, 113, 70, 15));
        jPanel1.add(cbCategoria, new XYConstraints(113, 33, 305, 20));
        jPanel1.add(lbCategoria, new XYConstraints(8, 38, 65, 15));
        jPanel1.add(lblidProducto2, new XYConstraints(8, 188, 100, 15));
        jPanel1.add(tipoConteo, new XYConstraints(113, 183, 255, 20));
        jPanel1.add(lblidProducto1, new XYConstraints(8, 13, 105, 15));
        jPanel1.add(idSucursal, new XYConstraints(113, 8, 305, 20));
        jPanel1.add(idFamilia, new XYConstraints(113, 58, 305, 20));
        jPanel1.add(lblidProducto, new XYConstraints(8, 63, 80, 15));
        jPanel1.add(saldoAl,
                new XYConstraints(113, 158, 125, 20));
        jPanel1.add(lblsaldoAl, new XYConstraints(8, 163, 80, 15));
        lblsaldoAl.setText("Saldo Al:");
        lblsaldoAl.setFont(new java.awt.Font("Tahoma", 0, 13));
        idFamilia.setFont(new java.awt.Font("Tahoma", 0, 13));
        idSucursal.setFont(new java.awt.Font("Tahoma", 0, 13));
        lblidProducto1.setText("Sucursal/Bodega:");
        lblidProducto1.setFont(new java.awt.Font("Tahoma", 0, 13));
        tipoConteo.setFont(new java.awt.Font("Tahoma", 0, 13));
        lblidProducto2.setText("Tipo de Conteo:");
        lblidProducto2.setFont(new java.awt.Font("Tahoma", 0, 13));
        lbCategoria.setText("Categoria:");
        lbCategoria.setFont(new java.awt.Font("Tahoma", 0, 13));
        // These filters start disabled and are enabled only by the configuration check in the
        // constructor.
        cbCategoria.setEnabled(false);
        lbUbicacion.setText("Ubicacion:");
        lbUbicacion.setFont(new java.awt.Font("Tahoma", 0, 13));
        cbUbicacion.setEnabled(false);
        txtProducto.setEnabled(false);
        txtProducto.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                txtProducto_actionPerformed(e);
            }
        });
        lbProducto.setText("Productos:");
        lbProducto.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel2.setText("Marca:");
        jLabel2.setFont(new java.awt.Font("Tahoma", 0, 13));
        cbMarca.setEnabled(false);
        btProducto.setText("...");
        btProducto.setEnabled(false);
        btProducto.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                btProducto_actionPerformed(e);
            }
        });
        saldoAl.setFont(new java.awt.Font("Tahoma", 0, 13));
        saldoAl.setLabelPreferedSize(new Dimension(0, 0));
        saldoAl.setToolTipText("Formato (yyyy/mm/dd)");
        saldoAl.setFont(new java.awt.Font("Verdana", 0, 11));
        // The date can only be chosen through the picker, so the text stays "" until a date is
        // picked, which is what the save check tests.
        saldoAl.setTextFieldEditable(false);
        this.getContentPane().add(jLabel1, null);
        this.getContentPane().add(jButton1, null);
        this.getContentPane().add(jPanel1, null);
        jButton1.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                jButton1_actionPerformed(e);
            }
        });
    }

    /**
     * Checks run in order (branch/warehouse, then date, then count type); the first missing value
     * shows a message and returns without querying.
     */
    private void jButton1_actionPerformed(ActionEvent e) {

        if (this.idSucursal.getSelectedIndex() == 0) {
            Ap.GetMessage("Debe de seleccionar la Sucursal/Bodega a Ajustar.",
                          1, "");
            return;
        }

        if (this.saldoAl.getText().equals("")) {
            Ap.GetMessage("Debe de seleccionar la fecha de corte de inventario.",
                          1, "");
            return;
        }
        
        if (this.tipoConteo.getSelectedIndex() == 0) {
            Ap.GetMessage("Debe de seleccionar el tipo de conteo.",
                          1, "");
            return;
        }

        this.guardar();
    }

    public void guardar() {
        //Construyendo Query
        String sql =
            queryCentral.queryConciliacionInventario(conn, this.idSucursal.getSelectedIndex() == 0 ? "" : ((beansSucursales) this.idSucursal.getSelectedItem()).getId(),
                                                     this.saldoAl.getText(), 
                                                     this.idFamilia.getSelectedIndex() == 0 ? "" : ((beansGenericoString) this.idFamilia.getSelectedItem()).getId(),
                                                     this.cbCategoria.getSelectedIndex() == 0 ? "" : ((beansCategoriasProductos) this.cbCategoria.getSelectedItem()).getId(),
                                                     this.cbUbicacion.getSelectedIndex() == 0 ? "" : ((beansGenericoString) this.cbUbicacion.getSelectedItem()).getId(),
                                                     this.txtProducto.getText().isEmpty() ? "" : this.txtProducto.getText(),
                                                     this.cbMarca.getSelectedIndex() == 0 ? "" : ((beansMarcasProductos) this.cbMarca.getSelectedItem()).getId());

        PreparedStatement stmt = null;
        ResultSet rs = null;
                System.out.println(sql);
        try {
            //Iniciando PreparedStatement 
            stmt = conn.prepareStatement(sql);
            //Iniciando ResultSet 
            rs = stmt.executeQuery();
            // One bean per returned row; every row gets the same date and branch/warehouse taken
            // from the form.
            while (rs.next()) {
                beanFarSolleToDet bean = new beanFarSolleToDet();
                bean.setIdProducto(rs.getString("id_producto"));
                bean.setSaldoAl(this.saldoAl.getText());
                bean.setCantidadSistema(rs.getDouble("existencias"));
                // En conteo manual la cantidad fisica parte de la existencia del sistema
                bean.setCantidadFisica(this.tipoConteo.getSelectedIndex() == 1 ? rs.getDouble("existencias") : 0.00);
                bean.setNombreSucursal(rs.getString("nombre_sucursal"));
                bean.setNombreProducto(rs.getString("nombre_producto"));
                bean.setLote(rs.getString("lote"));
                bean.setFechaVencimiento(rs.getString("fecha_vencimiento"));
                bean.setDiferencia(this.tipoConteo.getSelectedIndex() == 1 ? 0.00 : rs.getDouble("existencias") * -1);
                // Needs a real branch/warehouse selected, since the selected item is cast to
                // beansSucursales; the save button guarantees this before calling.
                bean.setIdSucursal(((beansSucursales)this.idSucursal.getSelectedItem()).getId());
                if (moduloUbicacion) {
                    bean.setUbicacion(rs.getString("descripcion"));
                }
                // Rows are appended to the parent's list; entries already there are not removed
                // here.
                parent.columnsFarSolleToDet.add(bean);
            }
            // The parent is notified and the window closed only after the whole result set has
            // been read; on an exception the window stays open and the message is shown.
            parent.fireTableFarSolleToDet();
            this.dispose();
        } catch (Exception e) {
            Ap.GetMessage(e.getMessage(), 1, "");
        } finally {
            // The statement is closed before the result set, each in its own try, so a failure
            // closing one still lets the other be attempted.
            if (stmt != null)
                try {
                    stmt.close();
                } catch (Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            if (rs != null)
                try {
                    rs.close();
                } catch (Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");
                }

        }
        // Runs after the finally block, so the parent table is reloaded whether the query
        // succeeded or failed.
        this.parent.LoadTable();
    }

    /**
     * Clears the picker's name and code search fields and gives it the selected branch/warehouse
     * id before loading its table and showing it as a modal dialog.
     */
    private void btProducto_actionPerformed(ActionEvent e) {
        this.lp.nombreProducto.setText("");
        this.lp.Codigo.setText("");
        this.lp.IdSucursal = ((beansSucursales) this.idSucursal.getSelectedItem()).getId();
        this.lp.LoadTable();
        this.lp.setVisible(true);
    }

    private void txtProducto_actionPerformed(ActionEvent e) {

    }

}

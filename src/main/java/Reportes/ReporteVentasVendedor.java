/*
 * Builds a window where the user picks filters for a sales-by-seller report, turns them into
 * report parameters (most are ready-made SQL fragments), and hands them to ReportManager under the
 * report name chosen by the report-type combo. The constructor fills the branch, seller and brand
 * combos, lays out the widgets through jbInit, and loads sellers once the connection field is set.
 * Pressing "Generar Reporte" validates the dates and branch, builds the parameter map and chooses
 * a connection. That is either the main one or one opened for the selected branch and closed at
 * the end. It then runs exactly one report. Changing the report type enables the three checkboxes
 * for index 7 and the brand combo for indices 3 and 6.
 */
package Reportes;

import Beans.beansGenericoString;
import Beans.beansSucursales;

import Farmacias.FrameMain;
import Farmacias.LogIn;

import Listas.ListaProductos;

import Tools.ApplicationMessages;
import Tools.Combos;
import Tools.ConnectionTools;
import Tools.ConstantesSistema;
import Tools.GeneralTools;
import Tools.ReportManager;

import calendar2.gnu.gui.datepicker.JPanelDatePicker;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class ReporteVentasVendedor extends JFrame {

    /**
     * Both pickers use zero-padded yyyy/MM/dd text, so comparing the strings as text gives the
     * same order as comparing the dates; the button handler relies on this to check that the start
     * date is not after the end date.
     */
    private JPanelDatePicker calendarPanel = new JPanelDatePicker("yyyy/MM/dd");
    private JPanelDatePicker calendarPanel2 = new JPanelDatePicker("yyyy/MM/dd");
    private JButton producto = new JButton();
    private JPanel jPanel1 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    private JLabel jLabel1 = new JLabel();
    private JLabel jLabel2 = new JLabel();
    private JButton jButton1 = new JButton();
    /**
     * Set by the constructor only after jbInit has run; LoadVendedores and the product picker read
     * this field, so it must be assigned before either is used.
     */
    Connection conn = null;
    private JPanel jPanel4 = new JPanel();
    private XYLayout xYLayout3 = new XYLayout();
    private JPanel jPanel5 = new JPanel();
    private GridLayout gridLayout1 = new GridLayout();
    private JLabel jLabel5 = new JLabel();
    //variables
    private String IdSucursal = "";
    private String NombreSucursal = "";
    private JLabel jLabel3 = new JLabel();
    private JComboBox Vendedor = new JComboBox();
    private Vector VectorVendedor = new Vector();
    /**
     * Holds "Si" at index 0 and "No" at index 1; index 0 sends conIva "0" to the report and any
     * other index sends the column expression "a.IVA".
     */
    private JComboBox jComboBox1 = new JComboBox();
    private JLabel jLabel4 = new JLabel();
    private JComboBox nombreSucursal = new JComboBox();
    private JLabel jLabel6 = new JLabel();
    private JComboBox tipoReporte = new JComboBox();
    private JLabel jLabel7 = new JLabel();
    private JTextField idProducto = new JTextField();
    private JTextField nombreProducto = new JTextField();
    private JLabel jLabel8 = new JLabel();
    private JLabel jLabel9 = new JLabel();
    private JLabel jLabel11 = new JLabel();
    private JComboBox formatoSalida = new JComboBox();
    /**
     * These three checkboxes are enabled only while report type index 7 is selected, and the
     * handler reads them only for that type.
     */
    private JCheckBox chCredito = new JCheckBox();
    private JCheckBox chMostrarUtilidades = new JCheckBox();
    private JCheckBox chDocumentos = new JCheckBox();
    private JLabel jLabel13 = new JLabel();
    /**
     * Enabled only for report types 3 and 6; at every other type it is forced back to index 0 ("-
     * Todas -"), which sends an empty brand filter.
     */
    private JComboBox cmbMarca = new JComboBox();

    private GeneralTools Gt = new GeneralTools();

    /**
     * Steps run in a fixed order. The branch combo is filled and selected from the parameters,
     * then the branch-change permission is checked, then widgets are built, and only after
     * this.conn is assigned are sellers loaded. Any exception is only printed, so the frame may
     * appear with some combos left empty.
     */
    public ReporteVentasVendedor(Connection conn, String IdSucursal, String NombreSucursal) {
        try {
            // The first entry is a placeholder whose text depends on whether the base is
            // centralized; index 0 later means "no branch filter" and is accepted only on a
            // centralized base.
            Gt.loadSucursales(conn, nombreSucursal, (ConstantesSistema.getES_BASE_CENTRALIZADA() ? "- Todas -" : "- Seleccione -"));
            // JComboBox selects an object only if it equals an entry already in a non-editable
            // list, so this new bean is selected only when its equality matches a loaded branch;
            // otherwise the selection stays where loading left it.
            nombreSucursal.setSelectedItem(new beansSucursales(IdSucursal, NombreSucursal, ""));

            // Without the permission for option "128", the branch combo is disabled and the user
            // keeps the branch preselected above.
            if (!FrameMain.s.ValidarOpcion("128", FrameMain.idUsuario, conn, false, false)) {
                nombreSucursal.setEnabled(false);
            }
            jbInit();
            this.setResizable(false);
            this.IdSucursal = IdSucursal;
            this.NombreSucursal = NombreSucursal;
            this.conn = conn;
            // Must follow the assignment of this.conn just above, because LoadVendedores queries
            // through the field, not the constructor parameter.
            LoadVendedores();
            Combos.getMarcas(conn, cmbMarca, "- Todas -");
            Gt.centerFrame(this);
            this.setIconImage(GeneralTools.iconoWifin);
            GeneralTools.setRendererFormatosSalidasReportes(formatoSalida);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Positions every widget with absolute XYConstraints and fills the fixed combos. The insertion
     * order of tipoReporte items defines the indices tested in the item listener,
     * tipoReporte_actionPerformed and the button handler, so reordering items means updating all
     * of those checks.
     */
    private void jbInit() throws Exception {
        this.getContentPane().setLayout(xYLayout1);
        this.setTitle("Reporte Ventas por Vendedor");
        jPanel1.setBorder(BorderFactory.createEtchedBorder(1));
        jPanel1.setLayout(xYLayout1);
        this.setSize(new Dimension(450, 395));
        xYLayout1.setWidth(450);
        xYLayout1.setHeight(395);
        // Takes element 3 of the login image list and casts it to Icon for the side panel label.
        Icon splashIcon = (Icon) LogIn.getImagenes().get(3);
        jLabel1.setText("Fecha Inicio:");
        jLabel1.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel2.setText("Fecha Fin:");
        jLabel2.setFont(new java.awt.Font("Tahoma", 0, 13));
        jButton1.setText("Generar Reporte");
        jButton1.setFont(new java.awt.Font("Tahoma", 0, 13));
        jButton1.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(
                    ActionEvent e) {
                jButton1_actionPerformed(e);
            }
        });

        jPanel4.setBorder(BorderFactory.createEtchedBorder(1));
        jPanel4.setLayout(xYLayout3);
        jPanel5.setLayout(gridLayout1);
        jPanel5.setBorder(BorderFactory.createEtchedBorder(1));
        jLabel5.setIcon(splashIcon);
        jLabel3.setText("Vendedor:");
        jLabel3.setFont(new java.awt.Font("Tahoma", 0, 13));
        Vendedor.setFont(new java.awt.Font("Tahoma", 0, 13));
        jComboBox1.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel4.setText("c/Iva:");
        jLabel4.setFont(new java.awt.Font("Tahoma", 0, 13));
        nombreSucursal.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel6.setText("Suc./Bodega:");
        jLabel6.setFont(new java.awt.Font("Tahoma", 0, 13));
        tipoReporte.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel7.setText("Tipo Reporte:");
        jLabel7.setFont(new java.awt.Font("Tahoma", 0, 13));
        idProducto.setFont(new java.awt.Font("Tahoma", 0, 13));
        nombreProducto.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel8.setText("Codigo Prod.:");
        jLabel8.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel9.setText("Nombre Prod.:");
        jLabel9.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel11.setText("Formato:");
        jLabel11.setFont(new java.awt.Font("Tahoma", 0, 13));
        chCredito.setText("Mostrar Ventas al credito pagadas.");
        chCredito.setFont(new java.awt.Font("Tahoma", 0, 13));

        calendarPanel.setTextFont(new java.awt.Font("Tahoma", 0, 13));
        calendarPanel.setLabelPreferedSize(new Dimension(0, 0));
        calendarPanel.setToolTipText("Formato (yyyy/mm/dd)");
        calendarPanel.setFont(new java.awt.Font("Tahoma", 0, 13));
        // The text field is read-only, so a date reaches it only through the picker; until one is
        // picked, getText is empty and the button handler rejects the request.
        calendarPanel.setTextFieldEditable(false);

        calendarPanel2.setTextFont(new java.awt.Font("Tahoma", 0, 13));
        calendarPanel2.setLabelPreferedSize(new Dimension(0, 0));
        calendarPanel2.setToolTipText("Formato (yyyy/mm/dd)");
        calendarPanel2.setFont(new java.awt.Font("Tahoma", 0, 13));
        calendarPanel2.setTextFieldEditable(false);

        producto.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(
                    ActionEvent e) {
                producto_actionPerformed(e);
            }
        });
        producto.setFont(new java.awt.Font("Tahoma", 0, 13));
        producto.setText("...");

        // Coordinates are relative to jPanel1, which is placed at 120,5 with size 320x310 further
        // down.
        jPanel1.add(cmbMarca, new XYConstraints(93, 128, 215, 20));
        jPanel1.add(jLabel13, new XYConstraints(8, 133, 70, 15));

        jPanel1.add(chDocumentos, new XYConstraints(153, 278, 160, 20));

        jPanel1.add(chMostrarUtilidades, new XYConstraints(8, 278, 145, 20));


        jPanel1.add(chCredito, new XYConstraints(8, 253, 290, 20));


        jPanel1.add(formatoSalida, new XYConstraints(93, 228, 215, 20));
        jPanel1.add(jLabel11, new XYConstraints(8, 233, 75, 15));
        jPanel1.add(jLabel9, new XYConstraints(8, 208, 95, 15));
        jPanel1.add(jLabel8, new XYConstraints(8, 183, 95, 15));
        jPanel1.add(nombreProducto, new XYConstraints(93, 203, 215, 20));
        jPanel1.add(idProducto, new XYConstraints(93, 178, 135, 20));
        jPanel1.add(producto, new XYConstraints(228, 178, 20, 20));
        jPanel1.add(jLabel7, new XYConstraints(8, 8, 95, 15));
        jPanel1.add(tipoReporte, new XYConstraints(93, 3, 215, 20));
        jPanel1.add(jLabel6, new XYConstraints(8, 83, 85, 15));
        jPanel1.add(nombreSucursal, new XYConstraints(93, 78, 215, 20));
        jPanel1.add(jLabel4, new XYConstraints(8, 158, 95, 15));
        jPanel1.add(jComboBox1, new XYConstraints(93, 153, 55, 20));
        jPanel1.add(Vendedor, new XYConstraints(93, 103, 215, 20));
        jPanel1.add(jLabel3, new XYConstraints(8, 108, 85, 15));
        jPanel1.add(jLabel2, new XYConstraints(8, 58, 75, 15));
        jPanel1.add(jLabel1, new XYConstraints(8, 33, 75, 15));
        jPanel1.add(calendarPanel, new XYConstraints(93, 28, 110, 20));
        jPanel1.add(calendarPanel2, new XYConstraints(93, 53, 110, 20));
        jPanel5.add(jLabel5, null);
        this.getContentPane().add(jPanel5, new XYConstraints(10, 5, 105, 355));
        jPanel4.add(jButton1, new XYConstraints(83, 5, 135, 25));
        this.getContentPane().add(jPanel4, new XYConstraints(120, 320, 320, 40));
        this.getContentPane().add(jPanel1, new XYConstraints(120, 5, 320, 310));

        // "Si" must stay first because the handler maps index 0 to conIva "0".
        jComboBox1.addItem("Si");
        jComboBox1.addItem("No");
        // Resulting indices: 0 total, 1 document, 2 families, 3 products, 4-6 the commission
        // variants, 7 payment method, and 8 the channels report when that module is on.
        tipoReporte.addItem("Por Venta Total");
        tipoReporte.addItem("Por Documento");
        tipoReporte.addItem("Por Familias");
        tipoReporte.addItem("Por Productos");
        tipoReporte.addItem("Comisiones Consolidado");
        tipoReporte.addItem("Comisiones Por Familias");
        tipoReporte.addItem("Comisiones Por Productos");
        tipoReporte.addItem("Por Forma de Pago");
        // When the module is off there is no index 8, and the handler also checks the module
        // before running that report.
        if (FrameMain.permisoModulos.isModuloZonaDigital()) {
            this.tipoReporte.addItem("Vendedor Ventas Canales");
        }

        // Disabled at start because the combo opens on index 0; the item listener only reacts to
        // later changes.
        chCredito.setEnabled(false);
        chMostrarUtilidades.setEnabled(false);
        chDocumentos.setEnabled(false);

        chCredito.setToolTipText("Seleccionar \"por forma de pago\" para activar este filtro");
        chMostrarUtilidades.setToolTipText("Seleccionar \"por forma de pago\" para activar este filtro");

        chMostrarUtilidades.setText("Mostrar Utilidades");
        chMostrarUtilidades.setFont(new java.awt.Font("Tahoma", 0, 13));
        chDocumentos.setText("Agrupar Documentos");
        chDocumentos.setFont(new java.awt.Font("Tahoma", 0, 13));
        chDocumentos.setToolTipText("Seleccionar \"por forma de pago\" para activar este filtro");
        jLabel13.setText("Marca:");
        jLabel13.setFont(new java.awt.Font("Tahoma", 0, 13));
        cmbMarca.setEnabled(false);

        // Uses getSelectedIndex rather than the event item, so the checkboxes follow whatever is
        // selected after the change. Disabling a checkbox does not clear it, but its value is
        // ignored outside index 7.
        tipoReporte.addItemListener(new ItemListener() {

            public void itemStateChanged(ItemEvent e) {
                chCredito.setEnabled(tipoReporte.getSelectedIndex() == 7);
                chMostrarUtilidades.setEnabled(tipoReporte.getSelectedIndex() == 7);
                chDocumentos.setEnabled(tipoReporte.getSelectedIndex() == 7);
            }
        });
        this.tipoReporte.addActionListener(new ActionListener() {

            public void actionPerformed(
                    ActionEvent e) {
                tipoReporte_actionPerformed(e);
            }
        });
    }

    /**
     * Validates first and returns with a message on the first failed check. It then fills the
     * parameter map, picks the connection, and calls ExecuteReport for the one report-type index
     * that matches. Every failure after validation, including opening a branch connection, ends in
     * the same generic error message.
     */
    private void jButton1_actionPerformed(ActionEvent e) {
        Connection connReporte = null;
        Boolean bandDesconectar = false;
        try {
            ApplicationMessages Ap = new ApplicationMessages();
            //validar
            if ((nombreSucursal.getSelectedIndex() == 0) && !ConstantesSistema.getES_BASE_CENTRALIZADA()) {
                Ap.GetMessage("Debe de seleccionar una sucursal.",
                        1, "");
                return;
            }
            if (calendarPanel.getText().length() == 0) {
                Ap.GetMessage("Debe de seleccionar la fecha de inicio.",
                        1, "");
                return;
            }
            if (calendarPanel2.getText().length() == 0) {
                Ap.GetMessage("Debe de seleccionar la fecha de fin.",
                        1, "");
                return;
            }
            // Works as a date comparison only because both texts share the zero-padded yyyy/MM/dd
            // format.
            if (calendarPanel.getText().compareTo(calendarPanel2.getText()) > 0) {
                Ap.GetMessage("La fecha de inicio no puede ser mayor a la fecha de fin.",
                        1, "");
                return;
            }
            //cargar datos del reporte
            GeneralTools Gt = new GeneralTools();
            // Keys here must match the parameter names the report templates expect; the values for
            // idProducto, nombreProducto, idVendedor, IdSucursal and idMarca are SQL fragments
            // spliced into the report queries, or "" for no filter.
            Map map = new HashMap();
            String idKey = "";
            String nombreKey = "";
            map.put("FechaInicio", calendarPanel.getText());
            map.put("FechaFin", calendarPanel2.getText());
            map.put("RangoFecha",
                    calendarPanel.getText() + "-" + calendarPanel2.getText());
            // Replaced further down by a SQL fragment under the same key, so the report receives
            // that fragment, not this raw id.
            map.put("IdSucursal", IdSucursal);
            map.put("NombreSucursal", nombreSucursal.getSelectedItem().toString());

            // Spaces become commas and the text is split, so each word must appear in the product
            // id. For example, "ab cd" gives "and (Ucase(p.ID_PRODUCTO) like '%AB%'  AND
            // Ucase(p.ID_PRODUCTO) like '%CD%' ) ". Two adjacent spaces yield an empty term, which
            // becomes like '%%'.
            if (idProducto.getText().length() > 0) {
                idKey += "and (";
                String[] id =
                    idProducto.getText().replace(' ',
                                                 ',').split(",");
                for (int i = 0; i < id.length; i++) {
                    if (i > 0) {
                        idKey += " AND ";
                    }
                    // comillas simples escapadas para no romper el literal SQL
                    idKey +=
                            "Ucase(p.ID_PRODUCTO) like '%" + id[i].toUpperCase().replace("'", "''") +
                            "%' ";
                }
                idKey += ") ";
                map.put("idProducto", idKey);
            } else {
                map.put("idProducto", "");
            }

            // Same word-by-word AND matching as the id filter, applied to the product name column.
            if (nombreProducto.getText().length() > 0) {
                nombreKey += "and (";
                String[] id =
                    nombreProducto.getText().replace(' ',
                                                     ',').split(",");
                for (int i = 0; i < id.length; i++) {
                    if (i > 0) {
                        nombreKey += " AND ";
                    }
                    nombreKey +=
                            "Ucase(p.nombre_producto) like '%" + id[i].toUpperCase().replace("'", "''") +
                            "%' ";
                }
                nombreKey += ") ";
                map.put("nombreProducto", nombreKey);
            } else {
                map.put("nombreProducto", "");
            }

            if (jComboBox1.getSelectedIndex() == 0) {
                map.put("conIva",
                        "0");
            } else {
                map.put("conIva",
                        "a.IVA");
            }

            if (Vendedor.getSelectedIndex() > 0) {
                map.put("idVendedor",
                        "AND a.ID_VENDEDOR = '" + VectorVendedor.elementAt(Vendedor.getSelectedIndex()) +
                        "' ");
            } else {
                map.put("idVendedor",
                        "");
            }

            // Index 0 (placeholder) sends no branch filter; any other selection is cast to
            // beansSucursales and its id becomes "AND a.ID_SUCURSAL = <id> ".
            map.put("IdSucursal",
                    ((nombreSucursal.getSelectedIndex() == 0) ? "" : ("AND a.ID_SUCURSAL = " + ((beansSucursales)nombreSucursal.getSelectedItem()).getId()+" ")));
            // The brand combo is reset to index 0 whenever it is disabled, so only report types 3
            // and 6 can carry a real brand filter; the key is always present, empty otherwise.
            map.put("idMarca",(cmbMarca.getSelectedIndex()==0)?"":" AND q.ID_MARCA = "+((beansGenericoString)cmbMarca.getSelectedItem()).getId());

            // On a centralized base the && short-circuits, so the selected item is never cast here
            // and FrameMain.conn is used. Otherwise, if the selected branch's connection differs
            // from the current one, a new connection is opened from the bean's connection data and
            // flagged so finally closes it.
            if (!ConstantesSistema.getES_BASE_CENTRALIZADA() && !ConnectionTools.esConexionIgual(conn, FrameMain.IdSucursal, ((beansSucursales)nombreSucursal.getSelectedItem()).getId())) {
                connReporte = LogIn.getcon(((beansSucursales)nombreSucursal.getSelectedItem()).getConexion());
                bandDesconectar = true;
            } else {
                connReporte = FrameMain.conn;
            }

            System.out.println(tipoReporte.getSelectedIndex());
            ReportManager rm = new ReportManager();
            // These are separate ifs, but each tests a different index, so at most one report runs
            // per click.
            if (tipoReporte.getSelectedIndex() == 1) {
                rm.ExecuteReport("ReporteVentasVendedor",
                        formatoSalida.getSelectedItem().toString(),
                        map, connReporte, 0,
                        new Vector());
            }
            if (tipoReporte.getSelectedIndex() == 0) {
                rm.ExecuteReport("ReporteVentasPorVendedorConsolidado",
                        formatoSalida.getSelectedItem().toString(),
                        map, connReporte, 0,
                        new Vector());
            }
            if (tipoReporte.getSelectedIndex() == 2) {
                rm.ExecuteReport("ReporteVentasPorVendedorPorFamilia",
                        formatoSalida.getSelectedItem().toString(),
                        map, connReporte, 0,
                        new Vector());
            }
            if (tipoReporte.getSelectedIndex() == 3) {
                rm.ExecuteReport("ReporteVentasPorVendedorPorProducto",
                        formatoSalida.getSelectedItem().toString(),
                        map, connReporte, 0,
                        new Vector());
            }
            if (tipoReporte.getSelectedIndex() == 4) {
                rm.ExecuteReport("ReporteVentasPorVendedorComisionesConsolidado",
                        formatoSalida.getSelectedItem().toString(),
                        map, connReporte, 0,
                        new Vector());
            }
            if (tipoReporte.getSelectedIndex() == 5) {
                rm.ExecuteReport("ReporteVentasPorVendedorComisionesPorFamilia",
                        formatoSalida.getSelectedItem().toString(),
                        map, connReporte, 0,
                        new Vector());
            }
            if (tipoReporte.getSelectedIndex() == 6) {
                rm.ExecuteReport("ReporteVentasPorVendedorComisionesPorProducto",
                        formatoSalida.getSelectedItem().toString(),
                        map, connReporte, 0, new Vector());
            }

            // When chCredito is checked both CreditoPagado keys are set; when unchecked only
            // CreditoPagado1 is set, with ID_FORMA_PAGO = -1, and CreditoPagado is absent from the
            // map.
            if (tipoReporte.getSelectedIndex() == 7) {
                if (chCredito.isSelected()) {
                    map.put("CreditoPagado", " AND a.ID_FORMA_PAGO <> 2 ");
                    map.put("CreditoPagado1", " AND a.ID_FORMA_PAGO = 2 ");
                } else {
                    map.put("CreditoPagado1", " AND a.ID_FORMA_PAGO = -1 ");
                }
                // Three variants: plain, with utilities, and with utilities grouped by document;
                // chDocumentos changes the report only when chMostrarUtilidades is also checked.
                if (chMostrarUtilidades.isSelected()) {
                    if (chDocumentos.isSelected()) {
                        rm.ExecuteReport("ReporteVentasVendedorPorFormaPagoUtilidadesDocumentos", formatoSalida.getSelectedItem().toString(),
                                map, connReporte, 0,
                                new Vector());
                    } else {
                        rm.ExecuteReport("ReporteVentasVendedorPorFormaPagoUtilidades", formatoSalida.getSelectedItem().toString(),
                                map, connReporte, 0,
                                new Vector());
                    }
                } else {
                    rm.ExecuteReport("ReporteVentasVendedorPorFormaPago", formatoSalida.getSelectedItem().toString(),
                            map, connReporte, 0,
                            new Vector());
                }
            }
            // This report runs on connReporte, like the other report types.
            if (FrameMain.permisoModulos.isModuloZonaDigital() && tipoReporte.getSelectedIndex() == 8) {
                rm.ExecuteReport("ReporteVendedoresVetasCanales", formatoSalida.getSelectedItem().toString(),
                        map, connReporte, 0,
                        new Vector());
            }
            System.out.println(map);
        } catch (Exception e1) {
            System.out.println(e1);
            new ApplicationMessages().GetMessage("No se pudo generar el reporte.", 1, "");
        } finally {
            if (bandDesconectar && connReporte != null) {
                try {
                    connReporte.close();
                } catch (Exception e2) {
                    System.out.println(e2);
                }
            }
        }
    }

    private void LoadVendedores() {
        try {
            Statement stmt = conn.createStatement();
            String sql =
                "Select * from far_usuarios where activo = 'A' and es_vendedor = 'Si'";
            System.out.println(sql);
            Vendedor.addItem("-- Todos --");
            VectorVendedor.add("");
            String codigo = "";
            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next()) {
                codigo = rs.getString("id_usuario");
                Vendedor.addItem(codigo + " - " + rs.getString("nombre_usuario"));
                VectorVendedor.add(codigo);
            }
            rs.close();
            stmt.close();
        } catch (Exception e) {
            System.out.println(e);
        }
    }

    /**
     * Opens the product list dialog with this frame's connection and the two product text fields,
     * plus two new fields not kept here, so a choice made in the dialog can reach the id and name
     * fields.
     */
    private void producto_actionPerformed(ActionEvent actionEvent) {
        ListaProductos listaProductos = new ListaProductos(new Frame(), "", true, this.conn, this.idProducto, this.nombreProducto, new JTextField(), new JTextField());
        listaProductos.setVisible(true);
    }

    /**
     * Brand filtering is offered only for "Por Productos" (3) and "Comisiones Por Productos" (6).
     * Leaving those types resets the brand to index 0 before disabling it, so a stale brand never
     * reaches the map.
     */
    private void tipoReporte_actionPerformed(ActionEvent e) {
        if (tipoReporte.getSelectedIndex() == 3 || tipoReporte.getSelectedIndex() == 6) {
            cmbMarca.setEnabled(true);
        } else {
            cmbMarca.setSelectedIndex(0);
            cmbMarca.setEnabled(false);
        }
    }
}

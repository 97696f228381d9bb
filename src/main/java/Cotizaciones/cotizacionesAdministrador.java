/*
 * Lists the branch's quotations for a date range and a client-name filter, and opens the editor or
 * the report preview for the one selected. LoadTable fills `columns`, which backs the read-only
 * table model, and then notifies the table. Each row keeps the operation id at element 0. The
 * table never shows that id, but idSeleccionado hands it to editar and vista. Each action,
 * including a double-click, must first pass ValidarOpcion for its option number before
 * cotizacionesNuevo or Print runs. The listing loads once at the end of the constructor and again
 * on each Buscar.
 */
package Cotizaciones;

import Farmacias.FrameMain;

import Permisos.SeguridadClase;

import Tools.ApplicationMessages;
import Tools.GeneralTools;
import Tools.ReportManager;

import calendar2.gnu.gui.datepicker.JPanelDatePicker;

import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

/**
 * List of the branch's quotations (far_cotizaciones) in a date range, from which a quotation is
 * created (option 107), edited (108) or previewed (110) in cotizacionesNuevo.
 */
public class cotizacionesAdministrador extends JFrame {

    private Connection conn;
    private String IdSucursal;
    private String IdUsuario;
    private GeneralTools Gt = new GeneralTools();
    private ApplicationMessages Ap = new ApplicationMessages();
    private SeguridadClase s = new SeguridadClase();

    private JPanel jPanel1 = new JPanel(new XYLayout());
    private JPanelDatePicker calendarPanel = new JPanelDatePicker("yyyy/MM/dd");
    private JPanelDatePicker calendarPanel2 = new JPanelDatePicker("yyyy/MM/dd");
    private JTextField nombreCliente = new JTextField();
    private JButton btnBuscar = new JButton("Buscar");
    private JButton btnNuevo = new JButton("Nuevo");
    private JButton btnEditar = new JButton("Editar");
    private JButton btnVista = new JButton("Vista Previa");

    /** Each row: id, no. cotizacion, fecha, cliente, total. */
    private ArrayList<Object[]> columns = new ArrayList<Object[]>();
    /**
     * There are four headers for five-element rows: view column n reads row element n + 1, so the
     * id at element 0 is never displayed.
     */
    private String[] colNames = { "No. Cotización", "Fecha", "Cliente", "Total" };
    /**
     * The model holds no copy of the rows and reads `columns` directly, so any change to `columns`
     * must be followed by fireTableDataChanged. The cells are not editable because
     * AbstractTableModel's default isCellEditable is kept.
     */
    private AbstractTableModel dataModel = new AbstractTableModel() {
        public int getColumnCount() { return colNames.length; }
        public int getRowCount() { return columns.size(); }
        public String getColumnName(int col) { return colNames[col]; }
        public Object getValueAt(int row, int col) { return columns.get(row)[col + 1]; }
    };
    public JTable jTable1 = new JTable(dataModel);

    public cotizacionesAdministrador(Connection conn, String IdSucursal, String IdUsuario, String NombreSucursal, String granContribuyente) {
        super("Cotizaciones - " + NombreSucursal);
        this.conn = conn;
        this.IdSucursal = IdSucursal;
        this.IdUsuario = IdUsuario;
        // The initial bounds are whatever ObtenerFecha returns for offsets -15 and 0; LoadTable
        // later sends the pickers' text unchanged as the query bounds.
        calendarPanel.setText(Gt.ObtenerFecha(-15, conn));
        calendarPanel2.setText(Gt.ObtenerFecha(0, conn));
        jTable1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jPanel1.add(new JLabel("Desde:"), new XYConstraints(10, 10, 50, 20));
        jPanel1.add(calendarPanel, new XYConstraints(60, 8, 150, 24));
        jPanel1.add(new JLabel("Hasta:"), new XYConstraints(220, 10, 50, 20));
        jPanel1.add(calendarPanel2, new XYConstraints(270, 8, 150, 24));
        jPanel1.add(new JLabel("Cliente:"), new XYConstraints(430, 10, 55, 20));
        jPanel1.add(nombreCliente, new XYConstraints(485, 10, 190, 20));
        jPanel1.add(btnBuscar, new XYConstraints(685, 8, 95, 24));
        jPanel1.add(new JScrollPane(jTable1), new XYConstraints(10, 42, 770, 360));
        jPanel1.add(btnNuevo, new XYConstraints(10, 412, 110, 30));
        jPanel1.add(btnEditar, new XYConstraints(130, 412, 110, 30));
        jPanel1.add(btnVista, new XYConstraints(250, 412, 110, 30));
        // Buscar reruns the query with the current filters; the constructor's own LoadTable call
        // gives the first listing.
        btnBuscar.addActionListener(e -> LoadTable());
        btnNuevo.addActionListener(e -> nuevo());
        btnEditar.addActionListener(e -> editar());
        btnVista.addActionListener(e -> vista());
        // A double-click goes through editar, so it gets the same selection check and option 108
        // check as the Editar button.
        jTable1.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2)
                    editar();
            }
        });
        getContentPane().add(jPanel1);
        setSize(new Dimension(800, 490));
        setResizable(false);
        Gt.centerFrame(this);
        setIconImage(GeneralTools.iconoWifin);
        LoadTable();
    }

    public void LoadTable() {
        try {
            // Rows with an empty or NULL num_documento are excluded, since NULL <> '' is not true
            // in SQL; the highest id_operacion comes first.
            PreparedStatement ps = conn.prepareStatement("select id_operacion, num_documento, date_format(fecha_operacion,'%d/%m/%Y') as fecha, nombre_cliente, total_con_iva "
                    + "from far_cotizaciones where id_sucursal = ? and num_documento <> '' and fecha_operacion >= ? and fecha_operacion <= ? and nombre_cliente like ? "
                    + "order by id_operacion desc");
            ps.setString(1, IdSucursal);
            // Both bounds are bound as the pickers' raw text, and both comparisons are inclusive.
            ps.setString(2, calendarPanel.getText());
            ps.setString(3, calendarPanel2.getText());
            // The trimmed client text is wrapped in %, so an empty field gives '%%', which matches
            // any non-null nombre_cliente; a typed % or _ also acts as a wildcard.
            ps.setString(4, "%" + nombreCliente.getText().trim() + "%");
            ResultSet rs = ps.executeQuery();
            // The list is cleared only after the query has run, so if preparing or executing
            // fails, the previous rows stay listed.
            columns.clear();
            // The total is turned into text here with #,##0.00, so 1234.5 becomes "1,234.50" and
            // the model holds only strings.
            while (rs.next())
                columns.add(new Object[] { rs.getString("id_operacion"), rs.getString("num_documento"), rs.getString("fecha"), rs.getString("nombre_cliente"),
                                           GeneralTools.FormatValue("#,##0.00", rs.getDouble("total_con_iva")) });
            rs.close();
            ps.close();
        } catch (Exception e) {
            Ap.GetMessage(e.toString(), 1, "");
            e.printStackTrace();
        }
        // This runs after the catch as well, so the view is refreshed with whatever `columns`
        // holds, even after an error.
        dataModel.fireTableDataChanged();
    }

    /**
     * Returns the hidden id of the selected row. When nothing is selected, it shows a message and
     * returns null, and callers take null as "do nothing".
     */
    private String idSeleccionado() {
        if (jTable1.getSelectedRow() < 0) {
            Ap.GetMessage("Debe seleccionar una cotización.", 1, "");
            return null;
        }
        // convertRowIndexToModel maps the view index to the index in `columns`; with no sorter
        // installed, the two are equal.
        return columns.get(jTable1.convertRowIndexToModel(jTable1.getSelectedRow()))[0].toString();
    }

    private void nuevo() {
        // Option 107 must pass ValidarOpcion before the editor opens with true and an empty id.
        if (s.ValidarOpcion("107", IdUsuario, conn, true, false))
            new cotizacionesNuevo(this, conn, IdSucursal, FrameMain.idUsuario, true, "").setVisible(true);
    }

    private void editar() {
        String id = idSeleccionado();
        // The selection is checked first, so the option 108 check runs only when a row is
        // selected; the editor then gets false and the selected id.
        if (id != null && s.ValidarOpcion("108", IdUsuario, conn, true, false))
            new cotizacionesNuevo(this, conn, IdSucursal, FrameMain.idUsuario, false, id).setVisible(true);
    }

    private void vista() {
        String id = idSeleccionado();
        // The id_operacion text is parsed to long for the report, and vista always asks for the
        // preview without images.
        if (id != null && s.ValidarOpcion("110", IdUsuario, conn, true, false))
            Print(Long.parseLong(id), false);
    }

    /** Previews the quotation (report "Cotizacion"), with or without the products' images. */
    public void Print(long idCotizacion, boolean imprimirImagenes) {
        // The report gets IdOperacion as a string and imprimirImagenes as a Boolean, together with
        // the "Vista" argument.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("IdOperacion", String.valueOf(idCotizacion));
        map.put("imprimirImagenes", imprimirImagenes);
        new ReportManager().ExecuteReport("Cotizacion", "Vista", map, conn, 0, new Vector());
    }
}

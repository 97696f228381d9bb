/*
 * Lists the branch's closed orders and opens them in pedidosNuevo. LoadTable fills the shared
 * columns list from far_operaciones, and the anonymous table model reads that list live, so each
 * reload only needs fireTableDataChanged. Buscar, and the constructor, run LoadTable with the two
 * dates and the client text. Nuevo, and Editar or a double click, each pass a permission option
 * check before the order window opens. The selected row's hidden id is what links a table row to
 * the stored order.
 */
package Pedidos;

import Farmacias.FrameMain;

import Permisos.SeguridadClase;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

import calendar2.gnu.gui.datepicker.JPanelDatePicker;

import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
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
 * List of the branch's saved orders (far_operaciones type 100) in a date range, from which an
 * order is created (option 9) or edited (10) in pedidosNuevo.
 */
public class pedidosAdministrador extends JFrame {

    private Connection conn;
    private String IdSucursal;
    private String IdUsuario;
    private String NombreSucursal;
    private String granContribuyente;
    private GeneralTools Gt = new GeneralTools();
    private ApplicationMessages Ap = new ApplicationMessages();
    /**
     * Gates the two actions: option "9" for a new order and option "10" for editing one.
     */
    private SeguridadClase s = new SeguridadClase();

    private JPanel jPanel1 = new JPanel(new XYLayout());
    private JPanelDatePicker calendarPanel = new JPanelDatePicker("yyyy/MM/dd");
    private JPanelDatePicker calendarPanel2 = new JPanelDatePicker("yyyy/MM/dd");
    private JTextField nombreCliente = new JTextField();
    private JButton btnBuscar = new JButton("Buscar");
    private JButton btnNuevo = new JButton("Nuevo");
    private JButton btnEditar = new JButton("Editar");

    /** Each row: id, no. pedido, fecha, cliente, total, facturado, estado. */
    private ArrayList<Object[]> columns = new ArrayList<Object[]>();
    /**
     * Six headers for seven values per row, because the id in slot 0 gets no column.
     */
    private String[] colNames = { "No. Pedido", "Fecha", "Cliente", "Total", "Facturado", "Estado" };
    private AbstractTableModel dataModel = new AbstractTableModel() {
        public int getColumnCount() { return colNames.length; }
        public int getRowCount() { return columns.size(); }
        public String getColumnName(int col) { return colNames[col]; }
        // Each view column reads the next array slot. Column 0 ("No. Pedido") shows row[1], and
        // the id at row[0] is never displayed.
        public Object getValueAt(int row, int col) { return columns.get(row)[col + 1]; }
    };
    public JTable jTable1 = new JTable(dataModel);

    public pedidosAdministrador(Connection conn, String IdSucursal, String IdUsuario, String NombreSucursal, String granContribuyente) {
        super("Generacion de Pedidos - " + NombreSucursal);
        this.conn = conn;
        this.NombreSucursal = NombreSucursal;
        this.granContribuyente = granContribuyente;
        this.IdSucursal = IdSucursal;
        this.IdUsuario = IdUsuario;
        // The first search uses the range from ObtenerFecha offset -15 to offset 0.
        calendarPanel.setText(Gt.ObtenerFecha(-15, conn));
        calendarPanel2.setText(Gt.ObtenerFecha(0, conn));
        // Single selection guarantees that idSeleccionado reads exactly one row.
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
        btnBuscar.addActionListener(e -> LoadTable());
        btnNuevo.addActionListener(e -> nuevo());
        btnEditar.addActionListener(e -> editar());
        jTable1.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                // A single click only selects a row; a double click edits it, the same as the
                // Editar button.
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

    /**
     * Lists type-100 documents of this branch that are closed (documento_abierto = 0) and not in
     * estado 'X', within the date range, newest id first. Facturado is 'Si' when
     * id_operacion_factura is non-zero, and estado 'N' shows as ANULADO.
     */
    public void LoadTable() {
        PreparedStatement ps = null;
        try {
            ps = conn.prepareStatement("select id_operacion, num_documento, date_format(fecha_operacion,'%d/%m/%Y') as fecha, nombre_cliente, total_con_iva, "
                    + "case when ifnull(id_operacion_factura,0) = 0 then 'No' else 'Si' end as facturado, case estado when 'N' then 'ANULADO' else 'ACTIVO' end as estado "
                    + "from far_operaciones where id_sucursal = ? and id_tipo_operacion = 100 and documento_abierto = 0 and estado <> 'X' "
                    + "and fecha_operacion >= ? and fecha_operacion <= ? and nombre_cliente like ? order by id_operacion desc");
            ps.setString(1, IdSucursal);
            ps.setString(2, calendarPanel.getText());
            ps.setString(3, calendarPanel2.getText());
            // An empty client box gives "%%", which matches every non-null nombre_cliente. Rows
            // whose name is NULL never match LIKE.
            ps.setString(4, "%" + nombreCliente.getText().trim() + "%");
            ResultSet rs = ps.executeQuery();
            // The list is cleared only after the query succeeds, so a failing query keeps the
            // previous rows on screen.
            columns.clear();
            while (rs.next())
                columns.add(new Object[] { rs.getString("id_operacion"), rs.getString("num_documento"), rs.getString("fecha"), rs.getString("nombre_cliente"),
                                           GeneralTools.FormatValue("#,##0.00", rs.getDouble("total_con_iva")), rs.getString("facturado"), rs.getString("estado") });
            rs.close();
            ps.close();
        } catch (Exception e) {
            Ap.GetMessage(e.toString(), 1, "");
            e.printStackTrace();
        } finally {
            try { if (ps != null) ps.close(); } catch (Exception ex) { }
        }
        // This runs after the try, so the view refreshes whether or not the query worked.
        dataModel.fireTableDataChanged();
    }

    /**
     * Returns the hidden id of the selected order, or null after warning the user when no row is
     * selected.
     */
    private String idSeleccionado() {
        if (jTable1.getSelectedRow() < 0) {
            Ap.GetMessage("Debe seleccionar un pedido.", 1, "");
            return null;
        }
        return columns.get(jTable1.convertRowIndexToModel(jTable1.getSelectedRow()))[0].toString();
    }

    private void nuevo() {
        // An empty order id with esNuevo true makes pedidosNuevo insert a new header instead of
        // loading one. The permission is checked for IdUsuario, while the window receives
        // FrameMain.idUsuario.
        if (s.ValidarOpcion("9", IdUsuario, conn, true, false))
            new pedidosNuevo(this, conn, IdSucursal, FrameMain.idUsuario, NombreSucursal, new Vector(), granContribuyente, "", "Orden de Pedido", "", true).setVisible(true);
    }

    private void editar() {
        String id = idSeleccionado();
        // esNuevo false and the selected id make pedidosNuevo load the stored order. Passing this
        // as parent matters: pedidosNuevo casts its parent to pedidosAdministrador and calls its
        // LoadTable when the order window closes.
        if (id != null && s.ValidarOpcion("10", IdUsuario, conn, true, false))
            new pedidosNuevo(this, conn, IdSucursal, FrameMain.idUsuario, NombreSucursal, new Vector(), granContribuyente, "", "Orden de Pedido", id, false).setVisible(true);
    }
}

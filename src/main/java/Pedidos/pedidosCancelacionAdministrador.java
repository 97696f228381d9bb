/*
 * Lists the branch's closed, unbilled orders so one can be chosen for payment. LoadTable fills the
 * shared columns list, which the table model reads live. The Pagar button, a double click and the
 * Enter key all go through pagar. pagar takes the hidden id of the selected row from
 * idSeleccionado and opens pedidosCancelacion with it. The list is refreshed only by Buscar or
 * when the frame is built.
 */
package Pedidos;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

import calendar2.gnu.gui.datepicker.JPanelDatePicker;

import java.awt.Dimension;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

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
 * List of the branch's saved orders (far_operaciones type 100) not yet paid, from which one is
 * paid in pedidosCancelacion ("Pago de Pedidos"; button, double click or Enter).
 */
public class pedidosCancelacionAdministrador extends JFrame {

    private Connection conn;
    /**
     * Only the connection and branch are kept. The user, branch name and taxpayer arguments serve
     * the title or nothing here.
     */
    private String IdSucursal;

    private GeneralTools Gt = new GeneralTools();
    private ApplicationMessages Ap = new ApplicationMessages();

    private JPanel jPanel1 = new JPanel(new XYLayout());
    private JPanelDatePicker calendarPanel = new JPanelDatePicker("yyyy/MM/dd");
    private JPanelDatePicker calendarPanel2 = new JPanelDatePicker("yyyy/MM/dd");
    private JTextField nombreCliente = new JTextField();
    private JButton btnBuscar = new JButton("Buscar");
    private JButton btnPagar = new JButton("Pagar");

    /** Each row: id, no. pedido, fecha, cliente, total. */
    private ArrayList<Object[]> columns = new ArrayList<Object[]>();
    /**
     * Four headers for five values per row; the id in slot 0 stays hidden.
     */
    private String[] colNames = { "No. Pedido", "Fecha", "Cliente", "Total" };
    private AbstractTableModel dataModel = new AbstractTableModel() {
        public int getColumnCount() { return colNames.length; }
        public int getRowCount() { return columns.size(); }
        public String getColumnName(int col) { return colNames[col]; }
        // Column c reads slot c + 1. For example, column 3 ("Total") shows row[4].
        public Object getValueAt(int row, int col) { return columns.get(row)[col + 1]; }
    };
    public JTable jTable1 = new JTable(dataModel);

    public pedidosCancelacionAdministrador(Connection conn, String IdSucursal, String IdUsuario, String NombreSucursal, String granContribuyente) {
        super("Pago de Pedidos - " + NombreSucursal);
        this.conn = conn;
        this.IdSucursal = IdSucursal;
        // The range opens at ObtenerFecha offset -15 through offset 0.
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
        jPanel1.add(btnPagar, new XYConstraints(10, 412, 110, 30));
        btnBuscar.addActionListener(e -> LoadTable());
        btnPagar.addActionListener(e -> pagar());
        jTable1.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    // Consuming Enter stops the table's own Enter binding from moving the
                    // selection to the next row, so pagar reads the row the user pressed Enter on.
                    e.consume();
                    pagar();
                }
            }
        });
        jTable1.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2)
                    pagar();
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
     * Unlike the order list, this drops annulled ('N') documents and any with a non-zero
     * id_operacion_factura, leaving only orders not yet invoiced. Both statement and result set
     * close automatically.
     */
    public void LoadTable() {
        try (PreparedStatement ps = conn.prepareStatement("select id_operacion, num_documento, date_format(fecha_operacion,'%d/%m/%Y') as fecha, nombre_cliente, total_con_iva "
                    + "from far_operaciones where id_sucursal = ? and id_tipo_operacion = 100 and documento_abierto = 0 and estado not in ('N','X') "
                    + "and ifnull(id_operacion_factura,0) = 0 and fecha_operacion >= ? and fecha_operacion <= ? and nombre_cliente like ? order by id_operacion desc")) {
            ps.setString(1, IdSucursal);
            ps.setString(2, calendarPanel.getText());
            ps.setString(3, calendarPanel2.getText());
            // Empty client text gives "%%", matching every non-null name.
            ps.setString(4, "%" + nombreCliente.getText().trim() + "%");
            try (ResultSet rs = ps.executeQuery()) {
            // Cleared only once the query has run, so an error leaves the old rows.
            columns.clear();
            while (rs.next())
                columns.add(new Object[] { rs.getString("id_operacion"), rs.getString("num_documento"), rs.getString("fecha"), rs.getString("nombre_cliente"),
                                           GeneralTools.FormatValue("#,##0.00", rs.getDouble("total_con_iva")) });
            }
        } catch (Exception e) {
            Ap.GetMessage(e.toString(), 1, "");
            e.printStackTrace();
        }
        // Runs after success or failure, so the view always matches the list.
        dataModel.fireTableDataChanged();
    }

    private String idSeleccionado() {
        if (jTable1.getSelectedRow() < 0) {
            Ap.GetMessage("Debe seleccionar un pedido.", 1, "");
            return null;
        }
        // The view row is mapped to the model row before the id at slot 0 is read.
        return columns.get(jTable1.convertRowIndexToModel(jTable1.getSelectedRow()))[0].toString();
    }

    private void pagar() {
        String id = idSeleccionado();
        // The list is not reloaded after the payment window; Buscar refreshes it.
        if (id != null)
            new pedidosCancelacion(this, conn, id).setVisible(true);
    }
}

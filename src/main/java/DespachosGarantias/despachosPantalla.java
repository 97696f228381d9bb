/*
 * Shows one operation's document label and its warranty lines, and lets the user type a serial for
 * each line and save them all. LoadTable fills `columns` from the table named by tablaGarantias.
 * btnGuardar_actionPerformed writes each row's serial back to that same table by id_transaccion,
 * so both read one table name. despachosComprasPantalla reuses everything through the protected
 * constructor and an override of tablaGarantias. The dialog is modal and loads its data in the
 * constructor, and a successful save disposes it.
 */
package DespachosGarantias;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * Serials of a sale: the warranty lines of the operation (far_operaciones_garantias, filled by VENTAS_INGRESAR_GARANTIAS)
 * with the serial (codigo) typed for each unit.
 */
public class despachosPantalla extends JDialog {
    private Connection conn;
    private String idOperacion = "";
    private ApplicationMessages Ap = new ApplicationMessages();
    private GeneralTools Gt = new GeneralTools();
    /**
     * Each row holds id_transaccion, id_producto, descripcion and codigo. View column n reads
     * element n + 1, so the id is hidden and the serial is element 3.
     */
    private ArrayList<String[]> columns = new ArrayList<String[]>();
    private String[] colNames = {"Codigo", "Producto", "Serie"};
    private AbstractTableModel dataModel = new AbstractTableModel() {
        public int getColumnCount() {
            return colNames.length;
        }

        public int getRowCount() {
            return columns.size();
        }

        public String getColumnName(int column) {
            return colNames[column];
        }

        public Object getValueAt(int row, int col) {
            return columns.get(row)[col + 1];
        }

        // Only view column 2, the serial, is editable.
        public boolean isCellEditable(int row, int col) {
            return col == 2;
        }

        // This always writes element 3, the serial, since that is the only editable cell. null
        // becomes "" and the text is trimmed, so "  AB12 " is kept as "AB12".
        public void setValueAt(Object aValue, int row, int column) {
            columns.get(row)[3] = aValue == null ? "" : aValue.toString().trim();
            fireTableCellUpdated(row, column);
        }
    };
    private JTable jTable1 = new JTable(dataModel);
    private JLabel documento = new JLabel();
    private JButton btnGuardar = new JButton();

    public despachosPantalla(Frame parent, Connection conn, String idOperacion) {
        this(parent, "Despachos y Garantias", conn, idOperacion);
    }

    /**
     * The constructor is protected so a subclass can give its own title. It builds and loads the
     * dialog but does not show it; the caller must call setVisible.
     */
    protected despachosPantalla(Frame parent, String title, Connection conn, String idOperacion) {
        super(parent, title, true);
        this.conn = conn;
        this.idOperacion = idOperacion;
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        jTable1.setRowHeight(20);
        jTable1.setFont(new Font("Tahoma", 0, 13));
        documento.setFont(new Font("Tahoma", 1, 13));
        btnGuardar.setText(Gt.underlineString("Guardar", 0));
        btnGuardar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnGuardar_actionPerformed(e);
            }
        });
        JPanel arriba = new JPanel(new FlowLayout(FlowLayout.LEFT));
        arriba.add(documento);
        JPanel botones = new JPanel(new FlowLayout(FlowLayout.LEFT));
        botones.add(btnGuardar);
        getContentPane().add(arriba, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(jTable1), BorderLayout.CENTER);
        getContentPane().add(botones, BorderLayout.SOUTH);
        setSize(700, 450);
        Gt.centerFrame(this);
        LoadTable();
    }

    /**
     * Table holding the warranty lines. Called from the constructor, so it must return a constant.
     */
    protected String tablaGarantias() {
        return "far_operaciones_garantias";
    }

    private void LoadTable() {
        try {
            // The left join keeps the label when the operation type is missing, and a missing
            // siglas or number becomes empty text. If the operation does not exist, the label
            // stays blank.
            PreparedStatement stmt = conn.prepareStatement(
                "select concat(ifnull(c.siglas,''), ' ', ifnull(b.num_documento,'')) as documento "
                + "from far_operaciones b left join far_tipo_operaciones c on b.id_tipo_operacion = c.id_tipo_operacion "
                + "where b.id_operacion = ?");
            stmt.setString(1, idOperacion);
            ResultSet rs = stmt.executeQuery();
            if (rs.next()) {
                documento.setText("Documento: " + rs.getString("documento"));
            }
            rs.close();
            stmt.close();

            // The table name is concatenated rather than bound, because JDBC parameters cannot
            // stand for a table name. Rows are grouped by product, then by id_transaccion.
            stmt = conn.prepareStatement(
                "select id_transaccion, id_producto, descripcion, codigo from " + tablaGarantias() + " "
                + "where id_operacion = ? order by id_producto, id_transaccion");
            stmt.setString(1, idOperacion);
            rs = stmt.executeQuery();
            columns.clear();
            while (rs.next()) {
                // NULL serials become "", so the save step can test the length without a null
                // check.
                columns.add(new String[]{rs.getString("id_transaccion"), rs.getString("id_producto"),
                                         rs.getString("descripcion"),
                                         rs.getString("codigo") == null ? "" : rs.getString("codigo")});
            }
            rs.close();
            stmt.close();
            // The table is notified only when both queries succeed.
            dataModel.fireTableDataChanged();
        } catch (Exception e) {
            Ap.GetMessage(e.toString(), 1, "");
        }
    }

    /**
     * Writes the typed serials; an empty serial is stored as NULL, which is what the serial
     * checks look for.
     */
    private void btnGuardar_actionPerformed(ActionEvent e) {
        // Commits a serial still in the cell editor into `columns` first; without this, the last
        // value typed would not be saved.
        if (jTable1.getCellEditor() != null) {
            jTable1.getCellEditor().stopCellEditing();
        }
        try {
            PreparedStatement stmt = conn.prepareStatement(
                "update " + tablaGarantias() + " set codigo = ? where id_operacion = ? and id_transaccion = ?");
            try {
                // Every row is updated, whether changed or not, with one statement per row.
                for (String[] fila : columns) {
                    stmt.setString(1, fila[3].length() == 0 ? null : fila[3]);
                    stmt.setString(2, idOperacion);
                    stmt.setString(3, fila[0]);
                    stmt.executeUpdate();
                }
            } finally {
                stmt.close();
            }
            // The dialog closes only after all updates. On an error the message shows and the
            // dialog stays open, and the rows before the failing one have already been sent.
            dispose();
        } catch (Exception ex) {
            Ap.GetMessage(ex.toString(), 1, "");
        }
    }
}

/*
 * Shows a supplier's item codes in a table where only the product column can be edited, then
 * writes every row back to far_productos_proveedores_dte. Rows come from loadTable, which replaces
 * them with the stored mapping, and from agregarItem, which appends a code without a product.
 * After agregarItem the caller must call fireTableModel for the table to show it. Guardar
 * validates every product first, then replaces each row inside one transaction, and
 * getProcesoCompleto tells the caller whether that save finished.
 */
package AlbeNia;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * Modal window that maps a supplier's item codes (as they come in its DTE documents) to products
 * of the catalogue. The mapping is kept in far_productos_proveedores_dte.
 */
public class ConfigurarProductos extends JDialog {

    private Connection conn;
    private String idUsuario;
    /**
     * Turns true only after a save got through; closing the window without saving leaves it false.
     */
    private boolean procesoCompleto = false;
    private GeneralTools Gt = new GeneralTools();
    private ApplicationMessages Ap = new ApplicationMessages();

    /** Each row: id proveedor, codigo proveedor, descripcion, id producto. */
    private ArrayList<String[]> filas = new ArrayList<String[]>();
    private String[] colNames = { "Proveedor", "Codigo Proveedor", "Descripcion", "Producto" };

    private AbstractTableModel dataModel = new AbstractTableModel() {
        public int getColumnCount() { return colNames.length; }
        public int getRowCount() { return filas.size(); }
        public Object getValueAt(int row, int col) { return filas.get(row)[col]; }
        public String getColumnName(int col) { return colNames[col]; }
        public boolean isCellEditable(int row, int col) { return col == 3; }
        // Edits arrive only in column 3. A null value becomes empty text and other values are
        // trimmed, so " P001 " is stored as "P001".
        public void setValueAt(Object value, int row, int col) {
            filas.get(row)[col] = value == null ? "" : value.toString().trim();
            fireTableCellUpdated(row, col);
        }
    };
    private JTable jTable1 = new JTable(dataModel);
    private JButton btnGuardar = new JButton("Guardar");

    public ConfigurarProductos(Connection conn, String idUsuario) {
        super((java.awt.Frame) null, "Configuracion de Productos DTE", true);
        this.conn = conn;
        this.idUsuario = idUsuario;
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(new JScrollPane(jTable1), BorderLayout.CENTER);
        JPanel botones = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        botones.add(btnGuardar);
        getContentPane().add(botones, BorderLayout.SOUTH);
        btnGuardar.addActionListener(e -> guardar());
        setSize(new Dimension(750, 400));
        Gt.centerFrame(this);
    }

    /** Adds an item code of the supplier still without a product. */
    public void agregarItem(String idProveedor, String codigo, String descripcion) {
        // The new row is not shown until fireTableModel is called.
        filas.add(new String[] { idProveedor, codigo, descripcion, "" });
    }

    public void fireTableModel() {
        dataModel.fireTableDataChanged();
    }

    /** Lists the codes already configured for the supplier. */
    public void loadTable(String idProveedor) {
        // Earlier rows, including those from agregarItem, are dropped, so codes to add must be
        // added after this call.
        filas.clear();
        try (PreparedStatement ps = conn.prepareStatement("select id_proveedor, codigo_proveedor, descripcion, id_producto from far_productos_proveedores_dte where id_proveedor = ? order by codigo_proveedor")) {
            ps.setString(1, idProveedor);
            ResultSet rs = ps.executeQuery();
            while (rs.next())
                filas.add(new String[] { rs.getString("id_proveedor"), rs.getString("codigo_proveedor"), rs.getString("descripcion"), rs.getString("id_producto") });
            rs.close();
            ps.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        fireTableModel();
    }

    public boolean getProcesoCompleto() {
        return procesoCompleto;
    }

    private void guardar() {
        // Ends an edit in progress so the value still in the cell editor reaches filas before it
        // is checked.
        if (jTable1.isEditing())
            jTable1.getCellEditor().stopCellEditing();
        for (String[] fila : filas) {
            // All rows are checked before anything is written; the first missing product shows a
            // message and stops the save with nothing stored.
            if (!Gt.existeProducto(conn, fila[3])) {
                Ap.getMensajeError("El producto '" + fila[3] + "' del codigo " + fila[1] + " no existe.");
                return;
            }
        }
        boolean autoCommit = false;
        try (PreparedStatement del = conn.prepareStatement("delete from far_productos_proveedores_dte where id_proveedor = ? and codigo_proveedor = ?");
             PreparedStatement ins = conn.prepareStatement("insert into far_productos_proveedores_dte(id_proveedor, codigo_proveedor, descripcion, id_producto, id_usuario, fecha_creacion) values(?,?,?,?,?,now())")) {
            // The transaction is handled here only when the connection was in auto-commit mode;
            // otherwise the rows join the caller's open transaction and are neither committed nor
            // rolled back here.
            autoCommit = conn.getAutoCommit();
            if (autoCommit)
                conn.setAutoCommit(false);
            // Delete then insert makes each row replace any stored mapping for its supplier and
            // code. If two rows share both, the second deletes the first one's insert, so the last
            // row wins.
            for (String[] fila : filas) {
                del.setString(1, fila[0]);
                del.setString(2, fila[1]);
                del.executeUpdate();
                ins.setString(1, fila[0]);
                ins.setString(2, fila[1]);
                ins.setString(3, fila[2]);
                ins.setString(4, fila[3]);
                ins.setString(5, idUsuario);
                ins.executeUpdate();
            }
            del.close();
            ins.close();
            if (autoCommit)
                conn.commit();
            procesoCompleto = true;
            dispose();
        } catch (Exception e) {
            // The rollback, like the commit, happens only when this method turned auto-commit off.
            if (autoCommit) {
                try { conn.rollback(); } catch (Exception ex) { ex.printStackTrace(); }
            }
            Ap.GetMessage(e.toString(), 1, "");
            e.printStackTrace();
        } finally {
            // Restores auto-commit whether the save worked or not.
            if (autoCommit) {
                try { conn.setAutoCommit(true); } catch (Exception ex) { ex.printStackTrace(); }
            }
        }
    }
}

/*
 * Builds one inventory reconciliation in memory and saves it in a single transaction. The public
 * columnsFarSolleToDet list is the shared state: farSolleToDetNuevo, opened by Agregar with this
 * frame, adds to it. The table model reads the list row by row, edits to the physical count
 * recompute that row's difference, and Quitar removes the selected entry. Guardar stops any open
 * edit, takes the next header number, and inserts the header and every detail row before
 * committing. It then reloads the parent's list and closes.
 */
package SolleTo;

import Beans.beanFarSolleToDet;

import Farmacias.FrameMain;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * Inventory reconciliation document. farSolleToDetNuevo adds the system stock of the chosen
 * filters to columnsFarSolleToDet; the physical count is typed in the table and the document is
 * saved to far_conciliaciones_inventario / far_conciliaciones_inventario_detalle.
 */
public class farSolleToNuevo extends JFrame {
    /**
     * Kept so that a successful save can reload the parent's list.
     */
    private farSolleToAdministrador parent;
    private Connection conn;
    private String idUsuario = "";
    /**
     * Passed to farSolleToDetNuevo on each Agregar. It is "" until a save assigns the number
     * inside the transaction, and a failed save resets it to "".
     */
    private String idConciliacion = "";
    private ApplicationMessages Ap = new ApplicationMessages();
    private GeneralTools Gt = new GeneralTools();
    /**
     * Public so farSolleToDetNuevo can add rows directly; a change made from outside reaches the
     * view only after fireTableFarSolleToDet or LoadTable.
     */
    public ArrayList<beanFarSolleToDet> columnsFarSolleToDet = new ArrayList<beanFarSolleToDet>();
    private String[] colNames = {"Bodega", "Codigo", "Producto", "Lote", "Vencimiento", "Ubicacion",
                                 "Saldo Al", "Cant. Sistema", "Cant. Fisica", "Diferencia"};

    private AbstractTableModel dataModelFarSolleToDet = new AbstractTableModel() {
        public int getColumnCount() {
            return colNames.length;
        }

        public int getRowCount() {
            return columnsFarSolleToDet.size();
        }

        public String getColumnName(int column) {
            return colNames[column];
        }

        // The case order must match colNames; any index above 8 falls to default, so column 9
        // shows the difference.
        public Object getValueAt(int row, int col) {
            beanFarSolleToDet bean = columnsFarSolleToDet.get(row);
            switch (col) {
                case 0:
                    return bean.getNombreSucursal();
                case 1:
                    return bean.getIdProducto();
                case 2:
                    return bean.getNombreProducto();
                case 3:
                    return bean.getLote();
                case 4:
                    return bean.getFechaVencimiento();
                case 5:
                    return bean.getUbicacion();
                case 6:
                    return bean.getSaldoAl();
                case 7:
                    return bean.getCantidadSistema();
                case 8:
                    return bean.getCantidadFisica();
                default:
                    return bean.getDiferencia();
            }
        }

        // Only Cant. Fisica (column 8) is editable; the system quantity comes from the data and
        // the difference from the recalculation below.
        public boolean isCellEditable(int row, int col) {
            return col == 8;
        }

        // Input that isCurrencyByJava rejects is ignored and the old count stays. Commas are
        // stripped before parsing, so "1,250" is stored as 1250. The difference is physical minus
        // system, so against a system quantity of 1300 it becomes -50, and a shortage is always
        // negative.
        public void setValueAt(Object aValue, int row, int column) {
            if (!GeneralTools.isCurrencyByJava(aValue.toString())) {
                return;
            }
            beanFarSolleToDet bean = columnsFarSolleToDet.get(row);
            bean.setCantidadFisica(Double.parseDouble(aValue.toString().replaceAll(",", "")));
            bean.setDiferencia(bean.getCantidadFisica() - bean.getCantidadSistema());
            fireTableRowsUpdated(row, row);
        }
    };
    public JTable jTable1 = new JTable(dataModelFarSolleToDet);
    private JButton btnAgregar = new JButton();
    private JButton btnQuitar = new JButton();
    private JButton btnGuardar = new JButton();

    public farSolleToNuevo(farSolleToAdministrador parent, Connection conn, String idUsuario) {
        this.parent = parent;
        this.conn = conn;
        this.idUsuario = idUsuario;
        setTitle("Conciliacion de Inventarios");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        jTable1.setRowHeight(20);
        jTable1.setFont(new Font("Tahoma", 0, 13));
        btnAgregar.setText(Gt.underlineString("Agregar", 0));
        btnAgregar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnAgregar_actionPerformed(e);
            }
        });
        btnQuitar.setText(Gt.underlineString("Quitar", 0));
        btnQuitar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnQuitar_actionPerformed(e);
            }
        });
        btnGuardar.setText(Gt.underlineString("Guardar", 0));
        btnGuardar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnGuardar_actionPerformed(e);
            }
        });
        JPanel botones = new JPanel(new FlowLayout(FlowLayout.LEFT));
        botones.add(btnAgregar);
        botones.add(btnQuitar);
        botones.add(btnGuardar);
        getContentPane().add(new JScrollPane(jTable1), BorderLayout.CENTER);
        getContentPane().add(botones, BorderLayout.SOUTH);
        setSize(1000, 550);
        setIconImage(GeneralTools.iconoWifin);
        Gt.centerFrame(this);
    }

    /**
     * Repaints all rows without touching column setup, unlike LoadTable.
     */
    public void fireTableFarSolleToDet() {
        dataModelFarSolleToDet.fireTableDataChanged();
    }

    /**
     * Refreshes the detail table after farSolleToDetNuevo has added its rows.
     */
    public void LoadTable() {
        // Setting the same model again makes JTable recreate its columns before
        // ajustarColumnasTablas runs on them.
        jTable1.setModel(dataModelFarSolleToDet);
        Gt.ajustarColumnasTablas(jTable1);
        jTable1.clearSelection();
    }

    private void btnAgregar_actionPerformed(ActionEvent e) {
        // Each Agregar opens a new window bound to this frame and the current idConciliacion.
        farSolleToDetNuevo det = new farSolleToDetNuevo(this, conn, idConciliacion);
        det.setVisible(true);
    }

    private void btnQuitar_actionPerformed(ActionEvent e) {
        // getSelectedRow returns -1 when no row is selected, and remove would then throw; the
        // message is shown instead.
        if (jTable1.getSelectedRow() < 0) {
            Ap.GetMessage("Debe seleccionar un registro", 1, "");
            return;
        }
        columnsFarSolleToDet.remove(jTable1.getSelectedRow());
        fireTableFarSolleToDet();
    }

    private void btnGuardar_actionPerformed(ActionEvent e) {
        // getCellEditor is non-null only during an edit; stopping it commits a count that is still
        // being typed, so that count is saved.
        if (jTable1.getCellEditor() != null) {
            jTable1.getCellEditor().stopCellEditing();
        }
        // An empty document is refused before any transaction starts.
        if (columnsFarSolleToDet.isEmpty()) {
            Ap.GetMessage("El documento no tiene ningun producto.", 1, "");
            return;
        }
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            GeneralTools.START_TRANSACTION();
            // The next number is the highest existing number plus one, or 1 when the table is
            // empty; for example, 41 gives 42. It is read inside the transaction just opened.
            stmt = conn.prepareStatement(
                "select ifnull(max(ID_CONCILIACION),0) + 1 as id from far_conciliaciones_inventario");
            rs = stmt.executeQuery();
            rs.next();
            idConciliacion = rs.getString("id");
            rs.close();
            stmt.close();

            stmt = conn.prepareStatement(
                "insert into far_conciliaciones_inventario(ID_CONCILIACION, ID_SUCURSAL, SALDO_AL, ID_USUARIO, FECHA_CREACION) "
                + "values(?,?,?,?,CURRENT_TIMESTAMP)");
            stmt.setString(1, idConciliacion);
            stmt.setString(2, FrameMain.IdSucursal);
            // The header's SALDO_AL comes from the first detail row only.
            stmt.setString(3, columnsFarSolleToDet.get(0).getSaldoAl());
            stmt.setString(4, idUsuario);
            stmt.executeUpdate();
            stmt.close();

            // One prepared insert is reused for every row with all ten parameters rebound each
            // time. Each detail row takes its branch id from its bean, while the header uses
            // FrameMain.IdSucursal.
            stmt = conn.prepareStatement(
                "insert into far_conciliaciones_inventario_detalle(ID_CONCILIACION, ID_SUCURSAL, ID_PRODUCTO, LOTE, "
                + "FECHA_VENCIMIENTO, UBICACION, SALDO_AL, CANTIDAD_SISTEMA, CANTIDAD_FISICA, DIFERENCIA) "
                + "values(?,?,?,?,?,?,?,?,?,?)");
            for (beanFarSolleToDet bean : columnsFarSolleToDet) {
                stmt.setString(1, idConciliacion);
                stmt.setString(2, bean.getIdSucursal());
                stmt.setString(3, bean.getIdProducto());
                stmt.setString(4, bean.getLote());
                stmt.setString(5, bean.getFechaVencimiento());
                stmt.setString(6, bean.getUbicacion());
                stmt.setString(7, bean.getSaldoAl());
                stmt.setDouble(8, bean.getCantidadSistema());
                stmt.setDouble(9, bean.getCantidadFisica());
                stmt.setDouble(10, bean.getDiferencia());
                stmt.executeUpdate();
            }
            stmt.close();
            // Nothing is committed until every row is inserted, so a failure at any row also
            // undoes the header.
            GeneralTools.COMMIT();
        } catch (Exception ex) {
            // On failure the result set and statement are closed quietly and the transaction is
            // rolled back. The number taken is cleared, and the window stays open with its rows
            // for another try.
            try { if (rs != null) rs.close(); } catch (Exception ignored) { }
            try { if (stmt != null) stmt.close(); } catch (Exception ignored) { }
            GeneralTools.ROLLBACK();
            idConciliacion = "";
            Ap.GetMessage(ex.toString(), 1, "");
            return;
        }
        // Reached only after the commit: the parent list is reloaded to show the new
        // reconciliation, then this window closes.
        parent.LoadTable();
        dispose();
    }
}

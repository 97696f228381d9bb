/*
 * Shows a modal dialog listing one supplier's quedan detail lines in a read-only table where only
 * one row can be selected. The constructor runs the query, adds the rows and preselects a match,
 * then builds the layout. The Aceptar button copies the selected row's first column into id and
 * closes the dialog; Cancelar closes it and leaves id unchanged. The caller fills
 * txtNombreProveedor itself and reads getId() once the dialog has closed.
 */
package Compras;

import Tools.GeneralTools;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

/**
 * Modal list of the supplier's quedan lines that no purchase document is tied to yet. The line
 * chosen is handed back by getId() (ID_QUEDAN_DETALLE, "" when none), so the purchase being
 * saved gets tied to it.
 */
public class ListaQuedansSinDocAsociado extends JDialog {

    /**
     * The constructor only makes this field read-only and never sets its text, so the caller must
     * supply the supplier name.
     */
    public JTextField txtNombreProveedor = new JTextField();

    /**
     * Only the Aceptar handler assigns this field, so cancelling or closing the window keeps the
     * initial "".
     */
    private String id = "";
    /**
     * Every cell reports not editable, so double-clicks select rows instead of opening editors;
     * column 0 holds the detail id that Aceptar reads.
     */
    private DefaultTableModel modelo = new DefaultTableModel(new String[] { "Id", "Quedan", "Documento", "Monto", "Fecha Pago" }, 0) {
        public boolean isCellEditable(int row, int col) {
            return false;
        }
    };
    private JTable jTable1 = new JTable(modelo);

    public ListaQuedansSinDocAsociado(Frame parent, String title, boolean modal, Connection conn, String idProveedor, String noDocumento) {
        super(parent, title, modal);
        setTitle("Quedan's sin Documento Asociado");
        txtNombreProveedor.setEditable(false);
        jTable1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        try {
            // Keeps detail lines with a null id_operacion whose quedan header belongs to the
            // supplier and is not in state 'N'. Ordering by quedan, then line, keeps each quedan's
            // lines together.
            PreparedStatement ps = conn.prepareStatement("select d.id_quedan_detalle, d.id_quedan, d.no_documento, d.monto, date_format(d.fecha_pago,'%d/%m/%Y') as fecha_pago "
                    + "from far_quedans q, far_quedans_detalle d where q.id_quedan = d.id_quedan and q.id_proveedor = ? and q.estado <> 'N' and d.id_operacion is null "
                    + "order by d.id_quedan, d.id_quedan_detalle");
            ps.setString(1, idProveedor);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                Vector fila = new Vector();
                fila.add(rs.getString("id_quedan_detalle"));
                fila.add(rs.getString("id_quedan"));
                fila.add(rs.getString("no_documento"));
                fila.add(GeneralTools.FormatValue("#,##0.00", rs.getDouble("monto")));
                fila.add(rs.getString("fecha_pago"));
                // The row is added before the match check so getRowCount() - 1 is its index; if
                // several rows match, each setSelectionInterval replaces the previous one, so the
                // last match stays selected.
                modelo.addRow(fila);
                // The line whose document number is the one typed in the purchase comes selected.
                if (rs.getString("no_documento") != null && !noDocumento.trim().isEmpty() && rs.getString("no_documento").trim().equals(noDocumento.trim()))
                    jTable1.getSelectionModel().setSelectionInterval(modelo.getRowCount() - 1, modelo.getRowCount() - 1);
            }
            rs.close();
            ps.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        JPanel arriba = new JPanel(new BorderLayout());
        arriba.add(new JLabel(" Proveedor: "), BorderLayout.WEST);
        arriba.add(txtNombreProveedor, BorderLayout.CENTER);
        JButton btnAceptar = new JButton("Aceptar");
        JButton btnCancelar = new JButton("Cancelar");
        btnAceptar.addActionListener(e -> {
            // With no row selected, Aceptar just closes and id stays "".
            if (jTable1.getSelectedRow() >= 0)
                id = modelo.getValueAt(jTable1.getSelectedRow(), 0).toString();
            dispose();
        });
        btnCancelar.addActionListener(e -> dispose());
        JPanel botones = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        botones.add(btnAceptar);
        botones.add(btnCancelar);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(arriba, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(jTable1), BorderLayout.CENTER);
        getContentPane().add(botones, BorderLayout.SOUTH);
        setSize(new Dimension(600, 320));
        new GeneralTools().centerFrame(this);
    }

    public String getId() {
        return id;
    }
}

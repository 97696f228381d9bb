/*
 * Shows the active rows of far_tipos_contribuyentes in a read-only, single-pick table. On double
 * click or Aceptar, it writes the chosen type's code into far_clientes for the client given by id,
 * then into the caller's text field. The constructor builds the widgets, centers the dialog and
 * loads the table before the caller shows it. guardar is the only path that closes the dialog
 * itself. A failed update shows the error and keeps the dialog open, so the caller's field changes
 * only after the database row has changed.
 */
package Listas;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

/**
 * Asks for the contributor type of a client that has none (far_tipos_contribuyentes), stores it in
 * far_clientes.GRAN_CONTRIBUYENTE and writes it into the caller's field.
 */
public class ListaClientesSalidaFacturaGranContribuyente extends JDialog {
    /**
     * Open connection owned by the caller; nothing in this dialog closes it.
     */
    private Connection conn;
    private String id;
    /**
     * Caller's field that receives the type code, written only after the update has run without
     * error.
     */
    private JTextField granContribuyente;
    private JLabel jLabel1 = new JLabel();
    private JScrollPane jScrollPane1 = new JScrollPane();
    private JTable jTable1 = new JTable();
    private JButton jButton1 = new JButton();
    private ApplicationMessages Ap = new ApplicationMessages();
    private GeneralTools Gt = new GeneralTools();

    public ListaClientesSalidaFacturaGranContribuyente(Frame parent, String title, boolean modal, Connection conn, String id, JTextField granContribuyente) {
        super(parent, title, modal);
        this.conn = conn;
        this.id = id;
        this.granContribuyente = granContribuyente;
        try {
            jbInit();
            Gt.centerFrame(this);
            LoadTable();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        this.getContentPane().setLayout(null);
        this.setSize(new Dimension(400, 300));
        this.setTitle("Tipo de Contribuyente");
        jLabel1.setText("Seleccione el tipo de contribuyente:");
        jLabel1.setFont(new Font("Tahoma", 0, 13));
        jLabel1.setBounds(new Rectangle(10, 5, 370, 20));
        jScrollPane1.setBounds(new Rectangle(10, 30, 375, 190));
        jTable1.setFont(new Font("Tahoma", 0, 13));
        jTable1.setRowHeight(20);
        // Single selection, so guardar always reads exactly one row or none.
        jTable1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jTable1.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2) guardar();
            }
        });
        jButton1.setText("Aceptar");
        jButton1.setFont(new Font("Tahoma", 0, 13));
        jButton1.setBounds(new Rectangle(285, 230, 100, 25));
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                guardar();
            }
        });
        jScrollPane1.getViewport().add(jTable1, null);
        this.getContentPane().add(jLabel1, null);
        this.getContentPane().add(jScrollPane1, null);
        this.getContentPane().add(jButton1, null);
    }

    private void LoadTable() {
        try {
            // Only types with activo = 'A' are offered; column 0 holds the code that gets stored,
            // column 1 the name shown beside it.
            PreparedStatement stmt = conn.prepareStatement("select id_tipo_contribuyente, nombre_tipo_contribuyente from far_tipos_contribuyentes where activo = 'A'");
            ResultSet rs = stmt.executeQuery();
            Vector<Vector<Object>> filas = new Vector<Vector<Object>>();
            while (rs.next()) {
                Vector<Object> fila = new Vector<Object>();
                fila.add(rs.getString("id_tipo_contribuyente"));
                fila.add(rs.getString("nombre_tipo_contribuyente"));
                filas.add(fila);
            }
            rs.close();
            stmt.close();
            Vector<String> nombres = new Vector<String>();
            nombres.add("Código");
            nombres.add("Tipo de Contribuyente");
            // The anonymous model makes every cell read-only, so a double click picks the row
            // instead of also starting a cell edit.
            jTable1.setModel(new DefaultTableModel(filas, nombres) {
                public boolean isCellEditable(int row, int col) {
                    return false;
                }
            });
            // Preselecting the first row lets Aceptar work without a click; when no active type
            // exists nothing is selected and guardar reports it.
            if (jTable1.getRowCount() > 0) jTable1.setRowSelectionInterval(0, 0);
        } catch (Exception e) {
            Ap.GetMessage(e.toString(), 1, "");
        }
    }

    /**
     * Update that stores the chosen type; parameters are the type and the id.
     */
    protected String actualizacionContribuyente() {
        // A subclass may return another statement, but it must keep two placeholders in this
        // order, since guardar binds the type first and the client id second by position.
        return "update far_clientes set GRAN_CONTRIBUYENTE = ? where ID_CLIENTE = ?";
    }

    private void guardar() {
        // getSelectedRow returns -1 when nothing is selected, for example when the table loaded no
        // rows.
        int row = jTable1.getSelectedRow();
        if (row < 0) {
            Ap.GetMessage("Debe seleccionar el tipo de contribuyente.", 2, "");
            return;
        }
        // Column 0 holds the code, not the name, so the code is what reaches both the database and
        // the caller's field.
        String tipo = jTable1.getValueAt(row, 0).toString();
        PreparedStatement stmt = null;
        try {
            stmt = conn.prepareStatement(actualizacionContribuyente());
            stmt.setString(1, tipo);
            stmt.setString(2, id);
            stmt.executeUpdate();
            // Reached only if executeUpdate did not throw; the returned row count is not checked,
            // so an id that matches no client still fills the field and closes the dialog.
            granContribuyente.setText(tipo);
            dispose();
        } catch (Exception e) {
            Ap.GetMessage(e.toString(), 1, "");
        } finally {
            // Closing in finally releases the statement on both paths; an error while closing is
            // ignored so it cannot replace the message already shown.
            if (stmt != null) try { stmt.close(); } catch (Exception e) { }
        }
    }
}

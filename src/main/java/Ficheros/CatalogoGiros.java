/*
 * Lists economic activities from far_giros in a table that is filtered as the user types, and
 * returns one of them to the caller. LoadTable refills rows, which backs the table model. aceptar,
 * reached by the button or by a double click, copies the selected row's code and name into the two
 * caller fields and closes the dialog.
 */
package Ficheros;

import Tools.ApplicationMessages;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.AbstractTableModel;

/**
 * Picks an economic activity (giro) from far_giros, the tax authority's list of activity codes.
 * The chosen name goes into the caller's giro field and its code into the caller's id field.
 */
public class CatalogoGiros extends JDialog {

    private ApplicationMessages Ap = new ApplicationMessages();
    private Connection conn;
    /**
     * These are the caller's fields. Only aceptar writes them, so Cancelar changes neither.
     */
    private JTextField giroOut;
    private JTextField idGiroOut;
    private JTextField txtBuscar = new JTextField(30);
    private JTable jTable1 = new JTable();
    private JButton btnAceptar = new JButton("Aceptar");
    private JButton btnCancelar = new JButton("Cancelar");
    /** Each row: id_giro, nombre_giro. */
    private ArrayList<String[]> rows = new ArrayList<String[]>();

    private AbstractTableModel dataModel = new AbstractTableModel() {
        String[] colNames = {"Codigo", "Actividad Economica"};
        public int getColumnCount() { return colNames.length; }
        public int getRowCount() { return rows.size(); }
        public String getColumnName(int column) { return colNames[column]; }
        public Object getValueAt(int row, int col) { return rows.get(row)[col]; }
        public boolean isCellEditable(int row, int col) { return false; }
    };

    public CatalogoGiros(Window parent, String title, Connection conn, boolean modal, JTextField giro, JTextField idGiro) {
        // When modal is true the dialog opens as APPLICATION_MODAL and blocks the whole
        // application until it closes; otherwise it does not block.
        super(parent, title, modal ? Dialog.ModalityType.APPLICATION_MODAL : Dialog.ModalityType.MODELESS);
        this.conn = conn;
        this.giroOut = giro;
        this.idGiroOut = idGiro;
        this.setTitle("Actividades Economicas (Giros)");
        jTable1.setModel(dataModel);
        jTable1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jTable1.getColumnModel().getColumn(0).setMaxWidth(90);
        jTable1.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                // The first click of a double click has already selected the row, so aceptar finds
                // a selection.
                if (e.getClickCount() == 2) {
                    aceptar();
                }
            }
        });
        // Every insert into or removal from the search box reruns the query, so each keystroke
        // costs one database round trip.
        txtBuscar.getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) { LoadTable(); }
            public void removeUpdate(DocumentEvent e) { LoadTable(); }
            public void changedUpdate(DocumentEvent e) { LoadTable(); }
        });
        JPanel buscar = new JPanel(new FlowLayout(FlowLayout.LEFT));
        buscar.add(new JLabel("Buscar:"));
        buscar.add(txtBuscar);
        JPanel botones = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        botones.add(btnAceptar);
        botones.add(btnCancelar);
        this.getContentPane().setLayout(new BorderLayout());
        this.getContentPane().add(buscar, BorderLayout.NORTH);
        this.getContentPane().add(new JScrollPane(jTable1), BorderLayout.CENTER);
        this.getContentPane().add(botones, BorderLayout.SOUTH);
        btnAceptar.addActionListener(e -> aceptar());
        btnCancelar.addActionListener(e -> this.dispose());
        // Called once here so the list is full on opening. With an empty search both patterns are
        // "%%", which matches every non-null code and name.
        LoadTable();
        this.setSize(650, 450);
        this.setLocationRelativeTo(parent);
    }

    /** The activities whose code or name contains the search text. */
    private void LoadTable() {
        // Cleared first. If the query fails, the table shows only the rows read before the
        // failure.
        rows.clear();
        String sql = "select ID_GIRO, NOMBRE_GIRO from far_giros where ID_GIRO like ? or NOMBRE_GIRO like ? order by NOMBRE_GIRO";
        try {
            PreparedStatement stmt = conn.prepareStatement(sql);
            // The same text is searched for inside both the code and the name, so "agri" becomes
            // "%agri%". A % or _ typed by the user acts as a LIKE wildcard.
            stmt.setString(1, "%" + txtBuscar.getText().trim() + "%");
            stmt.setString(2, "%" + txtBuscar.getText().trim() + "%");
            ResultSet rs = stmt.executeQuery();
            while (rs.next()) {
                rows.add(new String[]{rs.getString("ID_GIRO"), rs.getString("NOMBRE_GIRO")});
            }
            rs.close();
            stmt.close();
        } catch (SQLException e) {
            e.printStackTrace();
            Ap.GetMessage(e.toString(), 1, "");
        }
        // Without this call the table would keep showing the old row count.
        dataModel.fireTableDataChanged();
    }

    private void aceptar() {
        // With no row selected it shows a warning and keeps the dialog open.
        if (jTable1.getSelectedRow() < 0) {
            Ap.GetMessage("Debe de seleccionar una actividad economica.", 2, "");
            return;
        }
        // The view's row index is used directly as the index into rows, which holds as long as the
        // table has no sorter or filter.
        String[] fila = rows.get(jTable1.getSelectedRow());
        idGiroOut.setText(fila[0]);
        giroOut.setText(fila[1]);
        this.dispose();
    }
}

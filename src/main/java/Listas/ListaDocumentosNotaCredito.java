/*
 * Lets the user pick another document of the same counterpart against which a credit note will be
 * applied. The constructor loads the table once from the statement returned by consultaDocumentos.
 * Each row's operation id is kept in ids at the same index as the visible row, because the id is
 * not a table column. seleccionar maps the selected row back through ids into the caller's field
 * and closes. A subclass reuses the whole dialog by returning another statement with the same
 * three placeholders and the same column labels.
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
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

/**
 * Lists the other active documents of the client, of the same type as the original one, that still have
 * a balance (obtenerSaldoDisponibleNC), so the credit note can be applied to one of them. The chosen operation id is
 * written into the caller's field; closing without choosing leaves it as it was.
 */
public class ListaDocumentosNotaCredito extends JDialog {
    private Connection conn;
    private String idCliente;
    /**
     * Operation of the credit note's original document; it is bound twice, once to exclude it and
     * once to take its operation type.
     */
    private String idOperacion;
    private JTextField idElegido;
    private JScrollPane jScrollPane1 = new JScrollPane();
    private JTable jTable1 = new JTable();
    private JButton jButton1 = new JButton();
    /**
     * Operation ids parallel to the table rows: index n of ids belongs to row n. The table has no
     * row sorter, so the view index from getSelectedRow equals the model index.
     */
    private Vector<String> ids = new Vector<String>();
    private ApplicationMessages Ap = new ApplicationMessages();
    private GeneralTools Gt = new GeneralTools();

    public ListaDocumentosNotaCredito(Frame parent, String title, boolean modal, Connection conn, String idCliente, String idOperacion, JTextField idElegido) {
        super(parent, title, modal);
        this.conn = conn;
        this.idCliente = idCliente;
        this.idOperacion = idOperacion;
        this.idElegido = idElegido;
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
        this.setSize(new Dimension(620, 400));
        this.setTitle("Documentos con saldo");
        jScrollPane1.setBounds(new Rectangle(10, 10, 595, 310));
        jTable1.setFont(new Font("Tahoma", 0, 13));
        jTable1.setRowHeight(20);
        jTable1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jTable1.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2) seleccionar();
            }
        });
        jButton1.setText("Aceptar");
        jButton1.setFont(new Font("Tahoma", 0, 13));
        jButton1.setBounds(new Rectangle(505, 330, 100, 25));
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                seleccionar();
            }
        });
        jScrollPane1.getViewport().add(jTable1, null);
        this.getContentPane().add(jScrollPane1, null);
        this.getContentPane().add(jButton1, null);
    }

    private void LoadTable() {
        try {
            PreparedStatement stmt = conn.prepareStatement(consultaDocumentos());
            // Placeholders are bound by position: 1 the client or supplier, 2 the operation to
            // leave out, 3 the operation whose type the listed documents must share.
            stmt.setString(1, idCliente);
            stmt.setString(2, idOperacion);
            stmt.setString(3, idOperacion);
            ResultSet rs = stmt.executeQuery();
            // Cleared before refilling so ids and the new rows stay aligned.
            ids.clear();
            Vector<Vector<Object>> filas = new Vector<Vector<Object>>();
            while (rs.next()) {
                ids.add(rs.getString("ID_OPERACION"));
                Vector<Object> fila = new Vector<Object>();
                fila.add(rs.getString("documento"));
                fila.add(rs.getString("fecha"));
                // Total and balance are stored in the table as formatted text; the raw numbers are
                // not kept anywhere.
                fila.add(GeneralTools.FormatValue("#.##", rs.getDouble("TOTAL_CON_IVA")));
                fila.add(GeneralTools.FormatValue("#.##", rs.getDouble("saldo")));
                filas.add(fila);
            }
            rs.close();
            stmt.close();
            Vector<String> nombres = new Vector<String>();
            nombres.add("Documento");
            nombres.add("Fecha");
            nombres.add("Total");
            nombres.add("Saldo");
            jTable1.setModel(new DefaultTableModel(filas, nombres) {
                public boolean isCellEditable(int row, int col) {
                    return false;
                }
            });
            // Preselecting the first row lets Aceptar work without a click; with no documents
            // nothing is selected and seleccionar does nothing.
            if (jTable1.getRowCount() > 0) jTable1.setRowSelectionInterval(0, 0);
        } catch (Exception e) {
            Ap.GetMessage(e.toString(), 1, "");
        }
    }

    /**
     * Query of the documents with balance; parameters are the client (or supplier), the original operation and
     * again the original operation. Called from the constructor, so it must return a constant.
     */
    protected String consultaDocumentos() {
        // The balance is computed in the inner select and filtered in the outer one, because a
        // column alias such as saldo cannot be used in the WHERE of the same select. The value is
        // rounded to two decimals first, so a remaining 0.004 becomes 0.00 and that document is
        // left out. The subquery on x keeps only documents of the original's operation type, and
        // the newest ids come first.
        return "select * from (select a.ID_OPERACION, concat(b.siglas,' ',ifnull(a.NUM_DOCUMENTO,'')) as documento,"
                + " date_format(a.FECHA_OPERACION,'%d/%m/%Y') as fecha, a.TOTAL_CON_IVA,"
                + " round(obtenerSaldoDisponibleNC(a.ID_OPERACION),2) as saldo"
                + " from far_operaciones a, far_tipo_operaciones b"
                + " where a.ID_TIPO_OPERACION = b.ID_TIPO_OPERACION"
                + " and a.ID_CLIENTE = ? and a.ESTADO = 'A' and b.TIPO = 'S' and a.ID_OPERACION <> ?"
                + " and a.ID_TIPO_OPERACION = (select x.ID_TIPO_OPERACION from far_operaciones x where x.ID_OPERACION = ?)) d"
                + " where d.saldo > 0 order by d.ID_OPERACION desc";
    }

    private void seleccionar() {
        int row = jTable1.getSelectedRow();
        // Without a selection the dialog stays open and the caller's field keeps its value.
        if (row < 0) return;
        // ids, not the table, supplies the value, since the table shows only document, date, total
        // and balance.
        idElegido.setText(ids.get(row));
        dispose();
    }
}

/*
 * Lists up to 250 matching active suppliers in a read-only table and copies the chosen row into
 * the caller's text fields. LoadTable keeps every fetched row as a String array in datos, in the
 * same order as the table rows, and shows four of its seven values; seleccionar maps the selected
 * table row back to that array. A search runs once on opening with an empty filter, and again on
 * Buscar or on Enter in the search field; a double click or Enter in the table selects a row.
 * After the fields are written the dialog closes, and a supplier with an empty contributor type is
 * passed to a second modal dialog.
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
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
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
 * Supplier picker for purchase documents: searches the active suppliers (far_proveedores) by name,
 * NRC or code and writes the chosen one's id, name, contact, phone, contributor type and, where
 * the caller passes them, NRC and credit days into the caller's fields. A supplier without a
 * contributor type is asked for one (ListaProveedoresGranContribuyente).
 */
public class ListaProveedoresOrdenCompraF extends JDialog {
    private Connection conn;
    private JTextField idProveedor;
    private JTextField nombreProveedor;
    private JTextField contacto;
    private JTextField telefono;
    private JTextField granContribuyente;
    /**
     * Both start as fields of the dialog itself that are not shown anywhere, so with the shorter
     * constructor seleccionar writes NRC and credit days where they do not reach the caller. The
     * longer constructor replaces them with the caller's fields.
     */
    private JTextField registro = new JTextField();
    private JTextField diasCredito = new JTextField();
    private JLabel jLabel1 = new JLabel();
    private JTextField Nombre = new JTextField();
    private JButton jButton1 = new JButton();
    private JScrollPane jScrollPane1 = new JScrollPane();
    private JTable jTable1 = new JTable();
    /**
     * One array per fetched supplier, aligned by index with the table rows: 0 id, 1 name, 2
     * contact, 3 phone, 4 contributor type, 5 NRC, 6 credit days.
     */
    private Vector<String[]> datos = new Vector<String[]>();
    private ApplicationMessages Ap = new ApplicationMessages();
    private GeneralTools Gt = new GeneralTools();

    public ListaProveedoresOrdenCompraF(Frame parent, String title, boolean modal, Connection conn, JTextField idProveedor,
                                        JTextField nombreProveedor, JTextField contacto, JTextField telefono,
                                        JTextField granContribuyente, JTextField otro) {
        super(parent, title, modal);
        this.conn = conn;
        this.idProveedor = idProveedor;
        this.nombreProveedor = nombreProveedor;
        this.contacto = contacto;
        this.telefono = telefono;
        this.granContribuyente = granContribuyente;
        try {
            jbInit();
            Gt.centerFrame(this);
            // The first load runs with the search field empty, so the pattern is "%%" and every
            // active supplier is listed, up to the limit.
            LoadTable();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ListaProveedoresOrdenCompraF(Frame parent, String title, boolean modal, Connection conn, JTextField idProveedor,
                                        JTextField nombreProveedor, JTextField contacto, JTextField telefono,
                                        JTextField granContribuyente, JTextField registro, JTextField otro,
                                        JTextField diasCredito) {
        // Delegates first, which already loads the table. Swapping registro and diasCredito
        // afterwards is enough, because they are read only when a row is selected.
        this(parent, title, modal, conn, idProveedor, nombreProveedor, contacto, telefono, granContribuyente, otro);
        this.registro = registro;
        this.diasCredito = diasCredito;
    }

    private void jbInit() throws Exception {
        this.getContentPane().setLayout(null);
        this.setSize(new Dimension(760, 450));
        this.setTitle("Lista de Proveedores");
        jLabel1.setText("Nombre / NRC:");
        jLabel1.setFont(new Font("Tahoma", 0, 13));
        jLabel1.setBounds(new Rectangle(10, 10, 100, 20));
        Nombre.setFont(new Font("Tahoma", 0, 13));
        Nombre.setBounds(new Rectangle(110, 10, 530, 20));
        Nombre.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER) LoadTable();
            }
        });
        jButton1.setText("Buscar");
        jButton1.setFont(new Font("Tahoma", 0, 13));
        jButton1.setBounds(new Rectangle(650, 10, 90, 20));
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                LoadTable();
            }
        });
        jScrollPane1.setBounds(new Rectangle(10, 40, 730, 365));
        jTable1.setFont(new Font("Tahoma", 0, 13));
        jTable1.setRowHeight(20);
        jTable1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jTable1.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2) seleccionar();
            }
        });
        jTable1.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    // Consuming Enter keeps the table's own Enter action from moving the selection
                    // to the next row before seleccionar reads it.
                    e.consume();
                    seleccionar();
                }
            }
        });
        jScrollPane1.getViewport().add(jTable1, null);
        this.getContentPane().add(jLabel1, null);
        this.getContentPane().add(Nombre, null);
        this.getContentPane().add(jButton1, null);
        this.getContentPane().add(jScrollPane1, null);
    }

    private void LoadTable() {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            // The text is upper-cased and wrapped in %, so "far" becomes "%FAR%", and the same
            // pattern is bound to the name, NRC and code tests.
            String texto = "%" + Nombre.getText().toUpperCase() + "%";
            // ifnull turns a missing contact, phone, contributor type or NRC into "" and missing
            // credit days into 0, so seleccionar writes "" or "0" into the caller's fields instead
            // of null.
            stmt = conn.prepareStatement(
                "select ID_PROVEEDOR, NOMBRE_PROVEEDOR, ifnull(CONTACTO,'') as CONTACTO, ifnull(TELEFONO1,'') as TELEFONO1,"
                + " ifnull(GRAN_CONTRIBUYENTE,'') as GRAN_CONTRIBUYENTE, ifnull(CREDITO_FISCAL,'') as CREDITO_FISCAL,"
                + " ifnull(DIAS_CREDITO,0) as DIAS_CREDITO"
                + " from far_proveedores where ACTIVO = 'A'"
                + " and (Ucase(NOMBRE_PROVEEDOR) like ? or CREDITO_FISCAL like ? or ID_PROVEEDOR like ?)"
                + " order by NOMBRE_PROVEEDOR limit 250");
            stmt.setString(1, texto);
            stmt.setString(2, texto);
            stmt.setString(3, texto);
            rs = stmt.executeQuery();
            // Cleared just before the new rows are read, so datos matches the model built below
            // row for row.
            datos.clear();
            Vector<Vector<Object>> filas = new Vector<Vector<Object>>();
            while (rs.next()) {
                String[] d = {rs.getString("ID_PROVEEDOR"), rs.getString("NOMBRE_PROVEEDOR"), rs.getString("CONTACTO"),
                              rs.getString("TELEFONO1"), rs.getString("GRAN_CONTRIBUYENTE"), rs.getString("CREDITO_FISCAL"),
                              rs.getString("DIAS_CREDITO")};
                datos.add(d);
                Vector<Object> fila = new Vector<Object>();
                fila.add(d[0]);
                fila.add(d[1]);
                // The table shows code, name, NRC and phone (indices 0, 1, 5, 3); the other values
                // stay only in datos.
                fila.add(d[5]);
                fila.add(d[3]);
                filas.add(fila);
            }
            rs.close();
            stmt.close();
            Vector<String> nombres = new Vector<String>();
            nombres.add("Código");
            nombres.add("Nombre");
            nombres.add("NRC");
            nombres.add("Teléfono");
            jTable1.setModel(new DefaultTableModel(filas, nombres) {
                public boolean isCellEditable(int row, int col) {
                    return false;
                }
            });
            jTable1.getColumnModel().getColumn(1).setPreferredWidth(380);
            // Selecting the first row lets Enter in the table pick it without a click.
            if (jTable1.getRowCount() > 0) jTable1.setRowSelectionInterval(0, 0);
        } catch (Exception e) {
            // A failure is shown as a message with the exception text.
            Ap.GetMessage(e.toString(), 1, "");
        } finally {
            // Releases the result set and statement when an exception skipped the closes above;
            // under JDBC, closing them a second time after a normal run is a no-op.
            try {
                if (rs != null) rs.close();
            } catch (Exception ex) {
            }
            try {
                if (stmt != null) stmt.close();
            } catch (Exception ex) {
            }
        }
    }

    private void seleccionar() {
        int row = jTable1.getSelectedRow();
        if (row < 0) return;
        // The selected table row indexes datos directly, which holds because no sorter is set and
        // both were filled in the same loop.
        String[] d = datos.get(row);
        idProveedor.setText(d[0]);
        nombreProveedor.setText(d[1]);
        contacto.setText(d[2]);
        telefono.setText(d[3]);
        granContribuyente.setText(d[4]);
        registro.setText(d[5]);
        diasCredito.setText(d[6]);
        // The dialog is disposed before the follow-up dialog opens. That dialog is modal, so
        // setVisible returns only after it closes.
        dispose();
        // An empty contributor type, including one that ifnull turned into "", triggers the
        // question; the supplier id is passed so the stored type goes to that supplier.
        if (granContribuyente.getText().equals("")) {
            new ListaProveedoresGranContribuyente(new Frame(), "", true, conn, d[0], granContribuyente).setVisible(true);
        }
    }
}

/*
 * Runs a three-field product search (name words, code or barcode prefix, brand) and returns the
 * chosen id through a text field the caller owns. The constructor only builds the controls. The
 * caller sets the public mostrarPrecioN flags and IdSucursal, optionally fills the filters or
 * calls setNombreMarca, and then calls LoadTable. From then on, every key released in a filter
 * field other than Enter, Up or Down reruns the query. The visible price columns depend on the
 * flags, and the headers are built with the same test so that cells and headers line up.
 */
package Listas;

import Farmacias.FrameMain;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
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
 * Product search for the sale screens: active products filtered by name words, code and brand,
 * with the stock of branch IdSucursal and the sale prices (with IVA) whose mostrarPrecioN is "Si".
 * Enter or a double click writes the chosen product id into the caller's field and closes;
 * closing the window empties that field.
 */
public class ListaProductosSalidaConCodigoBusqueda extends JDialog {
    /**
     * Each flag shows its precio_venta_N column only when it is exactly "Si"; null or any other
     * value hides it. The flags are read on every LoadTable, so changes take effect on the next
     * search.
     */
    public String mostrarPrecio1 = null;
    public String mostrarPrecio2 = null;
    public String mostrarPrecio3 = null;
    public String mostrarPrecio4 = null;
    public String mostrarPrecio5 = null;
    /**
     * Copied once when the dialog is created; the caller may overwrite it to show another branch's
     * stock.
     */
    public String IdSucursal = FrameMain.IdSucursal;
    /**
     * Public so that the caller can prefill the name and code filters before the first LoadTable.
     */
    public JTextField nombreProducto = new JTextField();
    public JTextField Codigo = new JTextField();
    private JTextField nombreMarca = new JTextField();
    /**
     * The caller's field for the chosen id; it is emptied when the window is closed from the title
     * bar.
     */
    private JTextField idProducto;
    private JLabel jLabel1 = new JLabel();
    private JLabel jLabel2 = new JLabel();
    private JLabel jLabel3 = new JLabel();
    private JButton jButton1 = new JButton();
    private JScrollPane jScrollPane1 = new JScrollPane();
    private JTable jTable1 = new JTable();
    private ApplicationMessages Ap = new ApplicationMessages();
    private GeneralTools Gt = new GeneralTools();

    /**
     * The table stays empty until LoadTable runs, whether from the caller, the Buscar button or a
     * key in a filter field.
     */
    public ListaProductosSalidaConCodigoBusqueda(Frame parent, String title, boolean modal, JTextField idProducto, JTextField otro) {
        super(parent, title, modal);
        this.idProducto = idProducto;
        try {
            jbInit();
            setResizable(false);
            Gt.centerFrame(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setNombreMarca(String marca) {
        nombreMarca.setText(marca);
    }

    private void jbInit() throws Exception {
        this.getContentPane().setLayout(null);
        this.setSize(new Dimension(960, 500));
        this.setTitle("Lista de Productos");
        Font f = new Font("Tahoma", 0, 13);
        jLabel1.setText("Nombre:");
        jLabel1.setFont(f);
        jLabel1.setBounds(new Rectangle(10, 10, 60, 20));
        nombreProducto.setFont(f);
        nombreProducto.setBounds(new Rectangle(70, 10, 360, 20));
        jLabel2.setText("Código:");
        jLabel2.setFont(f);
        jLabel2.setBounds(new Rectangle(440, 10, 55, 20));
        Codigo.setFont(f);
        Codigo.setBounds(new Rectangle(495, 10, 130, 20));
        jLabel3.setText("Marca:");
        jLabel3.setFont(f);
        jLabel3.setBounds(new Rectangle(635, 10, 50, 20));
        nombreMarca.setFont(f);
        nombreMarca.setBounds(new Rectangle(685, 10, 170, 20));
        jButton1.setText("Buscar");
        jButton1.setFont(f);
        jButton1.setBounds(new Rectangle(860, 10, 85, 20));
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                LoadTable();
            }
        });
        // One shared listener makes the three filter fields behave the same way.
        KeyAdapter teclas = new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                filtro_keyReleased(e);
            }
        };
        nombreProducto.addKeyListener(teclas);
        Codigo.addKeyListener(teclas);
        nombreMarca.addKeyListener(teclas);
        jScrollPane1.setBounds(new Rectangle(10, 40, 935, 420));
        jTable1.setFont(f);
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
                    e.consume();
                    seleccionar();
                }
            }
        });
        this.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                // dispose from seleccionar does not fire windowClosing, so a chosen id survives.
                // Only a title-bar close blanks the field, which tells the caller nothing was
                // picked.
                idProducto.setText("");
            }
        });
        jScrollPane1.getViewport().add(jTable1, null);
        this.getContentPane().add(jLabel1, null);
        this.getContentPane().add(nombreProducto, null);
        this.getContentPane().add(jLabel2, null);
        this.getContentPane().add(Codigo, null);
        this.getContentPane().add(jLabel3, null);
        this.getContentPane().add(nombreMarca, null);
        this.getContentPane().add(jButton1, null);
        this.getContentPane().add(jScrollPane1, null);
    }

    public void LoadTable() {
        try {
            // Always uses the application-wide connection; the dialog keeps none of its own.
            Connection conn = FrameMain.conn;
            String[] mostrar = {mostrarPrecio1, mostrarPrecio2, mostrarPrecio3, mostrarPrecio4, mostrarPrecio5};
            // Names are fetched on each search, in the same order as mostrar, so index i pairs a
            // flag, a header name and precio_venta_(i + 1).
            String[] nombresPrecio = {GeneralTools.getNombrePrecio1(), GeneralTools.getNombrePrecio2(), GeneralTools.getNombrePrecio3(),
                                      GeneralTools.getNombrePrecio4(), GeneralTools.getNombrePrecio5()};
            Vector<String> params = new Vector<String>();
            // The obtenerStock placeholder sits in the select list, before every where
            // placeholder, so IdSucursal must be the first parameter added.
            String sql = "select a.id_producto, a.nombre_producto, mc.nombre_marca, obtenerStock(?, a.id_producto) as stock,"
                    + " a.precio_venta_1, a.precio_venta_2, a.precio_venta_3, a.precio_venta_4, a.precio_venta_5"
                    + " from far_productos a, far_marcas mc where a.id_marca = mc.id_marca and a.activo = 'A' ";
            params.add(IdSucursal);
            // Every word of the name must match the name or the specifications.
            if (nombreProducto.getText().trim().length() > 0) {
                for (String palabra : nombreProducto.getText().trim().split("\\s+")) {
                    // Each word adds two placeholders, for name or specifications; the code is
                    // matched only by the separate code filter.
                    sql += "and (Ucase(a.nombre_producto) like ? or Ucase(a.ESPECIFICACIONES) like ?) ";
                    params.add("%" + palabra.toUpperCase() + "%");
                    params.add("%" + palabra.toUpperCase() + "%");
                }
            }
            if (Codigo.getText().trim().length() > 0) {
                // The code filter is a prefix match, not a contains match, on the id or the
                // barcode, and it keeps the typed case: "750" finds codes that start with 750.
                sql += "and (a.id_producto like ? or a.codigo_barra like ?) ";
                params.add(Codigo.getText().trim() + "%");
                params.add(Codigo.getText().trim() + "%");
            }
            if (nombreMarca.getText().trim().length() > 0) {
                // The brand is a single contains match on the whole trimmed text, not split into
                // words.
                sql += "and Ucase(mc.nombre_marca) like ? ";
                params.add("%" + nombreMarca.getText().trim().toUpperCase() + "%");
            }
            sql += "order by a.nombre_producto limit 250";
            PreparedStatement stmt = conn.prepareStatement(sql);
            for (int i = 0; i < params.size(); i++) stmt.setString(i + 1, params.get(i));
            ResultSet rs = stmt.executeQuery();
            // IVA is read once per search, and every shown price is multiplied by 1 + iva; if IVA
            // held 0.13, a stored 10.00 would show as 11.3.
            double iva = FrameMain.Gt.IVA;
            Vector<Vector<Object>> filas = new Vector<Vector<Object>>();
            while (rs.next()) {
                Vector<Object> fila = new Vector<Object>();
                fila.add(rs.getString("id_producto"));
                fila.add(rs.getString("nombre_producto"));
                fila.add(rs.getString("nombre_marca"));
                fila.add(GeneralTools.FormatValue("#.##", rs.getDouble("stock")));
                for (int i = 0; i < 5; i++) {
                    // Uses the same "Si" test and order as the header loop below, so each row is
                    // as long as the header list.
                    if ("Si".equals(mostrar[i])) fila.add(GeneralTools.FormatValue("#.##", rs.getDouble("precio_venta_" + (i + 1)) * (1 + iva)));
                }
                filas.add(fila);
            }
            rs.close();
            stmt.close();
            Vector<String> nombres = new Vector<String>();
            nombres.add("Código");
            nombres.add("Nombre");
            nombres.add("Marca");
            nombres.add("Existencia");
            for (int i = 0; i < 5; i++) {
                if ("Si".equals(mostrar[i])) nombres.add(nombresPrecio[i] + " c/IVA");
            }
            jTable1.setModel(new DefaultTableModel(filas, nombres) {
                public boolean isCellEditable(int row, int col) {
                    return false;
                }
            });
            // Columns 0 to 2 always exist; the price columns keep their default widths.
            jTable1.getColumnModel().getColumn(0).setPreferredWidth(110);
            jTable1.getColumnModel().getColumn(1).setPreferredWidth(340);
            jTable1.getColumnModel().getColumn(2).setPreferredWidth(130);
            // Preselecting row 0 lets Enter in a filter field pick the first match at once.
            if (jTable1.getRowCount() > 0) jTable1.setRowSelectionInterval(0, 0);
        } catch (Exception e) {
            Ap.GetMessage(e.toString(), 1, "");
        }
    }

    private void filtro_keyReleased(KeyEvent e) {
        // The row is read before acting, so the arrows step from the current selection; with
        // nothing selected, Down goes to row 0.
        int row = jTable1.getSelectedRow();
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            // Enter picks the highlighted row instead of searching; the list already matches the
            // typed text because earlier key releases reloaded it.
            seleccionar();
        } else if (e.getKeyCode() == KeyEvent.VK_DOWN) {
            if (row < jTable1.getRowCount() - 1) jTable1.setRowSelectionInterval(row + 1, row + 1);
            jTable1.scrollRectToVisible(jTable1.getCellRect(jTable1.getSelectedRow(), 0, true));
        } else if (e.getKeyCode() == KeyEvent.VK_UP) {
            if (row > 0) jTable1.setRowSelectionInterval(row - 1, row - 1);
            jTable1.scrollRectToVisible(jTable1.getCellRect(jTable1.getSelectedRow(), 0, true));
        } else {
            // Any other key, including Shift or Backspace, reruns the query, so each keystroke
            // costs a database round trip and resets the selection to the first row.
            LoadTable();
        }
    }

    private void seleccionar() {
        int row = jTable1.getSelectedRow();
        // With no row selected, the dialog stays open and idProducto is unchanged.
        if (row < 0) return;
        idProducto.setText(jTable1.getValueAt(row, 0).toString());
        dispose();
    }
}

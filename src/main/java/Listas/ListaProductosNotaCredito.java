/*
 * Works as a search list with an entry form below it. LoadTable queries active products that match
 * every typed word by name or code, and fills two parallel structures: the visible table model and
 * datos, which holds per row the values the table does not show. Selecting a row copies its price
 * into Precio, where the user may edit it. Agregar validates units and price, builds a
 * beanNotaCredito from the datos row and the typed numbers, and disposes. The caller reads
 * volverCargar after the modal dialog returns.
 */
package Listas;

import Farmacias.FrameMain;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

import Ventas.SalidaNotaCredito;
import Ventas.beanNotaCredito;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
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
 * Adds one product line to a credit note that is not tied to a sale: the user finds an active
 * product, enters units and unit price without IVA, and the line goes to the calling
 * SalidaNotaCredito through addBeanNotaCredito. volverCargar becomes "Si" after a line is added,
 * so the caller opens the list again, and "No" when it is closed.
 */
public class ListaProductosNotaCredito extends JDialog {
    private Connection conn;
    private Frame parent;
    private JTextField volverCargar;
    /**
     * Holds one array per table row, at the same index as the view row, since the model is rebuilt
     * whole and never sorted. Positions 0 to 6 hold id, name, price formatted to four decimals,
     * gravado, family id, average price and average price with retaceo.
     */
    private Vector<String[]> datos = new Vector<String[]>();
    private JLabel jLabel1 = new JLabel();
    private JTextField Nombre = new JTextField();
    private JScrollPane jScrollPane1 = new JScrollPane();
    private JTable jTable1 = new JTable();
    private JLabel jLabel2 = new JLabel();
    private JTextField Unidades = new JTextField();
    private JLabel jLabel3 = new JLabel();
    private JTextField Precio = new JTextField();
    private JButton jButton1 = new JButton();
    private JButton jButton2 = new JButton();
    private ApplicationMessages Ap = new ApplicationMessages();
    private GeneralTools Gt = new GeneralTools();

    /**
     * The product list loads right away, after jbInit has built the table and the fields it writes
     * into.
     */
    public ListaProductosNotaCredito(Frame parent, String title, boolean modal, Connection conn, String idSucursal,
                                     JTextField volverCargar, String tipo, boolean band) {
        super(parent, title, modal);
        // parent is kept so that agregar can deliver the line when the owner is a
        // SalidaNotaCredito.
        this.parent = parent;
        this.conn = conn;
        this.volverCargar = volverCargar;
        try {
            jbInit();
            setResizable(false);
            Gt.centerFrame(this);
            LoadTable();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        this.getContentPane().setLayout(null);
        this.setSize(new Dimension(760, 480));
        this.setTitle("Lista de Productos");
        Font f = new Font("Tahoma", 0, 13);
        jLabel1.setText("Nombre:");
        jLabel1.setFont(f);
        jLabel1.setBounds(new Rectangle(10, 10, 60, 20));
        Nombre.setFont(f);
        Nombre.setBounds(new Rectangle(70, 10, 670, 20));
        Nombre.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                // Enter here only searches; it never adds a line.
                if (e.getKeyCode() == KeyEvent.VK_ENTER) LoadTable();
            }
        });
        jScrollPane1.setBounds(new Rectangle(10, 40, 730, 330));
        jTable1.setFont(f);
        jTable1.setRowHeight(20);
        jTable1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jTable1.getSelectionModel().addListSelectionListener(new javax.swing.event.ListSelectionListener() {
            public void valueChanged(javax.swing.event.ListSelectionEvent e) {
                int row = jTable1.getSelectedRow();
                // Skips intermediate events while the selection is being dragged, and skips the -1
                // row seen when setModel clears the selection. The preselection at the end of
                // LoadTable also fires this, so after each search Precio holds the first product's
                // price. Each later click overwrites any price the user typed.
                if (!e.getValueIsAdjusting() && row >= 0) Precio.setText(datos.get(row)[2]);
            }
        });
        jLabel2.setText("Unidades:");
        jLabel2.setFont(f);
        jLabel2.setBounds(new Rectangle(10, 385, 70, 20));
        Unidades.setFont(f);
        // Units default to one each time the dialog is opened.
        Unidades.setText("1");
        Unidades.setBounds(new Rectangle(80, 385, 90, 20));
        jLabel3.setText("Precio s/IVA:");
        jLabel3.setFont(f);
        jLabel3.setBounds(new Rectangle(190, 385, 90, 20));
        Precio.setFont(f);
        Precio.setBounds(new Rectangle(280, 385, 100, 20));
        jButton1.setText("Agregar");
        jButton1.setFont(f);
        jButton1.setBounds(new Rectangle(540, 415, 95, 25));
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                agregar();
            }
        });
        jButton2.setText("Cerrar");
        jButton2.setFont(f);
        jButton2.setBounds(new Rectangle(645, 415, 95, 25));
        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // dispose does not go through windowClosing, so Cerrar sets "No" itself.
                volverCargar.setText("No");
                dispose();
            }
        });
        this.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                // Covers closing from the title bar, which does not pass through Cerrar.
                volverCargar.setText("No");
            }
        });
        jScrollPane1.getViewport().add(jTable1, null);
        this.getContentPane().add(jLabel1, null);
        this.getContentPane().add(Nombre, null);
        this.getContentPane().add(jScrollPane1, null);
        this.getContentPane().add(jLabel2, null);
        this.getContentPane().add(Unidades, null);
        this.getContentPane().add(jLabel3, null);
        this.getContentPane().add(Precio, null);
        this.getContentPane().add(jButton1, null);
        this.getContentPane().add(jButton2, null);
    }

    private void LoadTable() {
        try {
            Vector<String> params = new Vector<String>();
            // ifnull turns a missing gravado into "Si" (taxed) and missing average prices into 0,
            // so agregar's parseDouble on those columns never receives null.
            String sql = "select id_producto, nombre_producto, precio_venta_1, ifnull(gravado,'Si') as gravado,"
                    + " id_producto_familia, ifnull(precio_promedio,0) as precio_promedio,"
                    + " ifnull(precio_promedio_retaceo,0) as precio_promedio_retaceo"
                    + " from far_productos where activo = 'A' ";
            if (Nombre.getText().trim().length() > 0) {
                for (String palabra : Nombre.getText().trim().split("\\s+")) {
                    // Each word adds two placeholders covering name or code only; specifications
                    // and brand are not searched here. For "crema 30", both words must match.
                    sql += "and (Ucase(nombre_producto) like ? or id_producto like ?) ";
                    params.add("%" + palabra.toUpperCase() + "%");
                    params.add("%" + palabra.toUpperCase() + "%");
                }
            }
            sql += "order by nombre_producto limit 250";
            PreparedStatement stmt = conn.prepareStatement(sql);
            ResultSet rs = null;
            Vector<Vector<Object>> filas = new Vector<Vector<Object>>();
            try {
            for (int i = 0; i < params.size(); i++) stmt.setString(i + 1, params.get(i));
            rs = stmt.executeQuery();
            // Cleared right before filling so that datos matches the rows of the new model and
            // keeps no rows from an earlier search.
            datos.clear();
            while (rs.next()) {
                // The price is kept as text with up to four decimals; the selection listener
                // copies this text into Precio, and agregar parses it back.
                String[] d = {rs.getString("id_producto"), rs.getString("nombre_producto"),
                              GeneralTools.FormatValue("#.####", rs.getDouble("precio_venta_1")), rs.getString("gravado"),
                              rs.getString("id_producto_familia"), rs.getString("precio_promedio"),
                              rs.getString("precio_promedio_retaceo")};
                datos.add(d);
                Vector<Object> fila = new Vector<Object>();
                fila.add(d[0]);
                fila.add(d[1]);
                fila.add(d[2]);
                fila.add(d[3]);
                filas.add(fila);
            }
            } finally {
                if (rs != null) rs.close();
                stmt.close();
            }
            Vector<String> nombres = new Vector<String>();
            nombres.add("Código");
            nombres.add("Nombre");
            nombres.add("Precio s/IVA");
            nombres.add("Gravado");
            jTable1.setModel(new DefaultTableModel(filas, nombres) {
                public boolean isCellEditable(int row, int col) {
                    return false;
                }
            });
            jTable1.getColumnModel().getColumn(1).setPreferredWidth(420);
            // Selecting row 0 triggers the selection listener, which fills Precio.
            if (jTable1.getRowCount() > 0) jTable1.setRowSelectionInterval(0, 0);
        } catch (Exception e) {
            Ap.GetMessage(e.toString(), 1, "");
        }
    }

    private void agregar() {
        int row = jTable1.getSelectedRow();
        // The selected row indexes datos directly, because both the table and datos come from the
        // same LoadTable pass.
        if (row < 0) {
            Ap.GetMessage("Debe de seleccionar un producto.", 2, "");
            return;
        }
        double unidades, precio;
        try {
            // Commas are stripped as thousands separators before parsing, so "1,250.5" reads as
            // 1250.5. Anything still not a number, including an empty field, stops with a message.
            unidades = Double.parseDouble(Unidades.getText().replaceAll(",", ""));
            precio = Double.parseDouble(Precio.getText().replaceAll(",", ""));
        } catch (NumberFormatException e) {
            Ap.GetMessage("Debe digitar unidades y precio validos.", 2, "");
            return;
        }
        // Zero or negative units stop here; the price is taken as typed.
        if (unidades <= 0) {
            Ap.GetMessage("Las unidades deben ser mayores que cero.", 2, "");
            return;
        }
        String[] d = datos.get(row);
        // Any value other than exactly "No" counts as taxed, which matches the ifnull default of
        // "Si".
        boolean gravado = !"No".equals(d[3]);
        // The amount is units times price, rounded to four decimals. For example, 2 units at
        // 1.23456 give 2.46912; times 10000 that is 24691.2, which rounds to 24691, giving 2.4691.
        double monto = Math.round(unidades * precio * 10000) / 10000.0;
        beanNotaCredito bean = new beanNotaCredito();
        bean.setIdProducto(d[0]);
        bean.setNombre(d[1]);
        bean.setUnidades(unidades);
        // No sale limits the units of this line, so its initial units are the units entered.
        bean.setUnidadesIniciales(unidades);
        bean.setDescuento(0.0);
        bean.setPrecioVenta(precio);
        // The whole amount goes to either gravada or exenta, with the other set to zero; the IVA
        // rate set below follows the same choice.
        bean.setGravada(gravado ? monto : 0.0);
        bean.setExenta(gravado ? 0.0 : monto);
        bean.setProductoGravado(gravado ? "Si" : "No");
        bean.setLote("");
        bean.setFechaVencimiento("");
        // d[5] and d[6] hold the ifnull'ed strings, so they parse even for products with no
        // average prices.
        bean.setPrecioPromedio(Double.parseDouble(d[5]));
        bean.setPrecioPromedioRetaceo(Double.parseDouble(d[6]));
        bean.setIva(gravado ? FrameMain.Gt.IVA : 0.0);
        bean.setIdFamilia(d[4]);
        // The line reaches the caller only when the owner frame is a SalidaNotaCredito;
        // volverCargar becomes "Si" in either case.
        if (parent instanceof SalidaNotaCredito) ((SalidaNotaCredito) parent).addBeanNotaCredito(bean);
        // Set before dispose so that the caller, resuming after the modal dialog, reads "Si" and
        // opens the list again for another line.
        volverCargar.setText("Si");
        dispose();
    }
}

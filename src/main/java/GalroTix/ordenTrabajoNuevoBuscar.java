/*
 * Lets the user search sold serial numbers and add one, with a typed failure text, to the parent
 * work order's damaged-item list. Pressing Enter in the serial field runs LoadTable, which fills
 * the visible five-column table and, row for row, a parallel list of hidden values. "Agregar"
 * takes the selected row's hidden values, appends one group of cells to the parent's
 * columnsAveriados, asks the parent to redraw and closes. The constructor casts its Frame to
 * ordenTrabajoNuevo, so the dialog can only be built over that window.
 */
package GalroTix;

import Farmacias.FrameMain;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

/**
 * Finds a sold serial (far_operaciones_garantias of an active sale) and adds it, with the typed
 * failure, to the work order's series: 15 cells in the order of ordenTrabajoNuevo.loadTable, as
 * ordenTrabajoNuevoFactura does for a sold line.
 */
public class ordenTrabajoNuevoBuscar extends JDialog {
    /**
     * Set by a cast in the constructor, so a parent Frame of any other type fails with
     * ClassCastException when the dialog is built.
     */
    private ordenTrabajoNuevo parent;
    private JTextField serie = new JTextField(25);
    private JTextArea falla = new JTextArea(4, 40);
    private JButton jButton1 = new JButton("Agregar");
    private JTable jTable1 = new JTable();
    /**
     * Hidden values of each result row, in the same order as dataModel's rows: 0 serial, 1
     * description, 2 document, 3 sale price, 4 days since the sale, 5 family, 6 product id, 7
     * operation id, 8 average price, 9 retaceo average price. No row sorter is installed, so the
     * selected table row is also the index into this list.
     */
    private ArrayList<String[]> filas = new ArrayList<String[]>();
    private DefaultTableModel dataModel = new DefaultTableModel(
        new String[]{"Serie", "Cliente", "Fecha", "No.Doc", "Producto"}, 0) {
        public boolean isCellEditable(int row, int col) {
            return false;
        }
    };
    private ApplicationMessages Ap = new ApplicationMessages();
    private GeneralTools Gt = new GeneralTools();

    public ordenTrabajoNuevoBuscar(Frame parent, String title, boolean modal) {
        super(parent, title, modal);
        this.parent = (ordenTrabajoNuevo) parent;
        setTitle("Busqueda de Serial");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        jTable1.setModel(dataModel);
        jTable1.setRowHeight(20);
        jTable1.setFont(new Font("Tahoma", 0, 13));
        // The search runs only on Enter, not while typing.
        serie.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                LoadTable();
            }
        });
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton1_actionPerformed(e);
            }
        });
        JPanel busqueda = new JPanel(new FlowLayout(FlowLayout.LEFT));
        busqueda.add(new JLabel("Serie:"));
        busqueda.add(serie);
        falla.setLineWrap(true);
        falla.setWrapStyleWord(true);
        JPanel abajo = new JPanel(new BorderLayout());
        abajo.add(new JLabel("Descripcion de Falla:"), BorderLayout.NORTH);
        abajo.add(new JScrollPane(falla), BorderLayout.CENTER);
        abajo.add(jButton1, BorderLayout.SOUTH);
        getContentPane().add(busqueda, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(jTable1), BorderLayout.CENTER);
        getContentPane().add(abajo, BorderLayout.SOUTH);
        setSize(800, 500);
        Gt.centerFrame(this);
    }

    private void LoadTable() {
        // garantia_utilizada is the number of days from the sale date to today; the description
        // comes from the sale line and falls back to the guarantee row's; the document is the
        // operation type's siglas joined to the document number.
        String sql = "select a.codigo, a.id_producto, ifnull(d.descripcion, a.descripcion) as descripcion, "
                   + "       concat(c.siglas, b.num_documento) as documento, b.id_operacion, d.id_producto_familia, "
                   + "       d.precio_venta, DATEDIFF(CURDATE(), b.fecha_operacion) as garantia_utilizada, "
                   + "       d.precio_promedio, d.precio_promedio_retaceo, "
                   + "       ifnull(b.nombre_cliente, 'SIN CLIENTE') as nombre_cliente, "
                   + "       date_format(b.fecha_operacion, '%d/%m/%y') as fecha_operacion "
                   + "from far_operaciones_garantias a, far_operaciones b, far_tipo_operaciones c, far_operaciones_detalle d "
                   + "where a.id_operacion = b.id_operacion and b.id_tipo_operacion = c.id_tipo_operacion "
                   + "and   a.id_operacion_transaccion = d.id_transaccion and c.tipo = 'S' and b.estado = 'A' "
                   + "and   a.codigo like ? "
                   + "order by b.fecha_operacion desc limit 0,200";
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            stmt = FrameMain.conn.prepareStatement(sql);
            // The typed text is matched anywhere in the code: "123" finds "A1234"; an empty field
            // becomes "%%", which matches every row, capped at the 200 newest.
            stmt.setString(1, "%" + serie.getText() + "%");
            rs = stmt.executeQuery();
            // Both lists are emptied together so that row i of the table and entry i of filas stay
            // the same sale.
            filas.clear();
            dataModel.setRowCount(0);
            while (rs.next()) {
                filas.add(new String[]{rs.getString("codigo"), rs.getString("descripcion"), rs.getString("documento"),
                                       rs.getString("precio_venta"), rs.getString("garantia_utilizada"),
                                       rs.getString("id_producto_familia"), rs.getString("id_producto"),
                                       rs.getString("id_operacion"), rs.getString("precio_promedio"),
                                       rs.getString("precio_promedio_retaceo")});
                dataModel.addRow(new Object[]{rs.getString("codigo"), rs.getString("nombre_cliente"),
                                              rs.getString("fecha_operacion"), rs.getString("documento"),
                                              rs.getString("descripcion")});
            }
            rs.close();
            stmt.close();
            // A selection from the previous result would otherwise point at an unrelated row of
            // the new one.
            jTable1.clearSelection();
        } catch (Exception e) {
            Ap.GetMessage(e.toString(), 1, "");
        } finally {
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

    private void jButton1_actionPerformed(ActionEvent e) {
        if (jTable1.getSelectedRow() < 0) {
            Ap.GetMessage("Debe de seleccionar un producto a agregar.", 1, "");
            return;
        }
        if (falla.getText().length() == 0) {
            Ap.GetMessage("Debe de digitar la falla.", 1, "");
            return;
        }
        // Reads the hidden values by the selected row, so this step relies on filas and dataModel
        // having been filled in the same order.
        String[] fila = filas.get(jTable1.getSelectedRow());
        // Each click appends one group of 15 entries after the groups already there; adding or
        // dropping one entry would shift every later group read by the parent.
        parent.columnsAveriados.add(fila[0]); //SERIE
        parent.columnsAveriados.add(fila[1]); //DESCRIPCION PRODUCTO
        parent.columnsAveriados.add(fila[2]); //NUM. DOCUMENTO
        parent.columnsAveriados.add(falla.getText()); //FALLA
        // "Si" when "AE" appears anywhere in the document text: "AE1520" gives "Si", "FC1520"
        // gives "No".
        parent.columnsAveriados.add(fila[2].indexOf("AE") >= 0 ? "Si" : "No"); //CAMBIO
        parent.columnsAveriados.add(fila[3]); //PRECIO VENTA
        // State text, guarantee state id and quantity are fixed values for every item added here,
        // not read from the sale.
        parent.columnsAveriados.add("En Tienda"); //ESTADO
        parent.columnsAveriados.add(fila[4]); //GARANTIA UTILIZADA
        parent.columnsAveriados.add(fila[5]); //FAMILIA PRODUCTO
        parent.columnsAveriados.add(fila[6]); //ID PRODUCTO
        parent.columnsAveriados.add(fila[7]); //ID OPERACION
        parent.columnsAveriados.add("1"); //ID ESTADO GARANTIA
        parent.columnsAveriados.add(fila[8]); //PRECIO PROMEDIO
        parent.columnsAveriados.add(fila[9]); //PRECIO PROMEDIO RETACEO
        parent.columnsAveriados.add("1"); //CANTIDAD
        // The parent redraws from the list just extended; the dialog then closes, so each search
        // adds at most one serial.
        parent.loadTable();
        dispose();
    }
}

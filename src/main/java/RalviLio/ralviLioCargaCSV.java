/*
 * A small window where the file button picks a path and Cargar reads the whole file, checking each
 * line against the database. Only after the file is fully read are the accepted lines handed to
 * the parent, in one call. A count and the per-line errors are then printed in the text area. A
 * failure while reading or querying aborts the load with a message and sends nothing to the
 * parent.
 */
package RalviLio;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Loads requisition lines from a CSV file, one "codigo,cantidad" per line (";" also separates).
 * The code may be the product id or a barcode. Lines whose product is unknown, whose quantity is
 * not a number or whose product is outside the requisition's category are listed and skipped;
 * the rest go to ralviLioNuevo.insertDataColumns.
 */
public class ralviLioCargaCSV extends JFrame {
    /**
     * This is the requisition window that receives the accepted lines.
     */
    private ralviLioNuevo parent;
    private Connection conn;
    /**
     * Every loaded product must belong to this category, compared by exact string equality.
     */
    private String idCategoria = "";
    private ApplicationMessages Ap = new ApplicationMessages();
    private GeneralTools Gt = new GeneralTools();
    /**
     * The field is read-only, only the file chooser fills it, and Cargar refuses to run while it
     * is empty.
     */
    private JTextField archivo = new JTextField(40);
    private JButton btnArchivo = new JButton("...");
    private JButton btnCargar = new JButton("Cargar");
    private JTextArea resultado = new JTextArea();

    public ralviLioCargaCSV(ralviLioNuevo parent, Connection conn, String idOrden, String usuario, String idSucursal,
                            String idSucursalRecibe, String nombreSucursal, String idCategoria) {
        this.parent = parent;
        this.conn = conn;
        this.idCategoria = idCategoria;
        setTitle("Cargar Csv");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        archivo.setEditable(false);
        resultado.setEditable(false);
        resultado.setFont(new Font("Tahoma", 0, 13));
        btnArchivo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnArchivo_actionPerformed(e);
            }
        });
        btnCargar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnCargar_actionPerformed(e);
            }
        });
        JPanel arriba = new JPanel(new FlowLayout(FlowLayout.LEFT));
        arriba.add(new JLabel("Archivo:"));
        arriba.add(archivo);
        arriba.add(btnArchivo);
        arriba.add(btnCargar);
        getContentPane().add(arriba, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(resultado), BorderLayout.CENTER);
        setSize(650, 400);
        setIconImage(GeneralTools.iconoWifin);
        Gt.centerFrame(this);
    }

    private void btnArchivo_actionPerformed(ActionEvent e) {
        JFileChooser fc = new JFileChooser();
        // The filter only narrows what the chooser lists, and the chosen path is taken as is.
        fc.setFileFilter(new FileNameExtensionFilter("Archivos CSV", "csv", "txt"));
        if (fc.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            archivo.setText(fc.getSelectedFile().getAbsolutePath());
        }
    }

    private void btnCargar_actionPerformed(ActionEvent e) {
        if (archivo.getText().length() == 0) {
            Ap.GetMessage("Debe de seleccionar el archivo.", 1, "");
            return;
        }
        ArrayList<beanRalviLio> list = new ArrayList<beanRalviLio>();
        StringBuilder errores = new StringBuilder();
        // The category is reached through the product's family and that family's group, and the
        // group's id_producto_categoria is compared with idCategoria.
        String sqlCategoria = "select grp.id_producto_categoria "
                            + "from far_productos pr, far_productos_familias fam, far_productos_familias grp "
                            + "where pr.id_producto_familia = fam.id_producto_familia and fam.id_grupo = grp.id_producto_familia "
                            + "and   pr.id_producto = ?";
        BufferedReader br = null;
        PreparedStatement stmt = null;
        try {
            // The file is decoded as UTF-8. The category query is prepared once and reused, with
            // its parameter reset for each line.
            br = new BufferedReader(new InputStreamReader(new FileInputStream(new File(archivo.getText())), "UTF-8"));
            stmt = conn.prepareStatement(sqlCategoria);
            String linea;
            // Every physical line is counted, blank ones included, so error numbers match the
            // file's line numbers.
            int numLinea = 0;
            while ((linea = br.readLine()) != null) {
                numLinea++;
                if (linea.trim().length() == 0) {
                    continue;
                }
                String[] campos = linea.split("[,;]");
                if (campos.length < 2 || !GeneralTools.isCurrencyByJava(campos[1])) {
                    errores.append("Linea ").append(numLinea).append(": cantidad no valida (").append(linea).append(")\n");
                    continue;
                }
                // The trimmed code is resolved to a product id, and a null result means no product
                // matched.
                String idProducto = Gt.getProductosPorCodigos(conn, campos[0].trim());
                if (idProducto == null) {
                    errores.append("Linea ").append(numLinea).append(": el producto ").append(campos[0].trim()).append(" no existe\n");
                    continue;
                }
                // The same statement serves every line, and each result set is closed before the
                // next run.
                stmt.setString(1, idProducto);
                ResultSet rs = stmt.executeQuery();
                String categoria = rs.next() ? rs.getString(1) : "";
                rs.close();
                if (!idCategoria.equals(categoria)) {
                    errores.append("Linea ").append(numLinea).append(": el producto ").append(idProducto).append(" no pertenece a la categoria\n");
                    continue;
                }
                beanRalviLio bean = new beanRalviLio();
                bean.setIdProducto(idProducto);
                // The quantity is parsed only after it has passed isCurrencyByJava. Only the
                // product and units are set, and the other bean fields keep their defaults.
                bean.setUnidades(Double.parseDouble(campos[1].replaceAll(",", "").trim()));
                list.add(bean);
            }
            stmt.close();
            br.close();
        } catch (Exception ex) {
            Ap.GetMessage(ex.toString(), 1, "");
            return;
        } finally {
            // This runs on every path, including the error return, so the file and the statement
            // are closed even then.
            try { if (stmt != null) stmt.close(); } catch (Exception ex) {}
            try { if (br != null) br.close(); } catch (Exception ex) {}
        }
        // An empty result skips the parent call, but the summary still shows 0 loaded along with
        // the errors.
        if (!list.isEmpty()) {
            parent.insertDataColumns(conn, list);
        }
        // The summary gives the count of accepted lines followed by one line per rejected input.
        resultado.setText("Productos cargados: " + list.size() + "\n" + errores.toString());
    }
}

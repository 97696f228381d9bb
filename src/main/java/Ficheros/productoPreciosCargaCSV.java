/*
 * Reads a price file into rows and shows each code with its product name or a not-found mark. On
 * Aplicar it updates the found products in one transaction. If the branch replicates the products
 * catalogue, it then queues the same updates as literal SQL and opens the replication window.
 * seleccionarArchivo fills rows, the table model displays them, and aplicar consumes them; after a
 * successful update the catalogue reloads and the dialog closes. The protected constructor and
 * methods supply title, columns, SQL, bindings and messages, so a subclass can load other
 * per-product values through the same flow.
 */
package Ficheros;

import Beans.beansSincronizacionCatalogos;

import Farmacias.FrameMain;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

import Traslados.TrasladoCatalogos;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.table.AbstractTableModel;

/**
 * Changes the sale prices of many products from a .csv file: a header line, then one line per
 * product "ID_PRODUCTO,PRECIO_1,PRECIO_2,PRECIO_3,PRECIO_4,PRECIO_5" (comma or semicolon). An
 * empty price keeps the current one. Prices are read as the catalogue shows them (with IVA,
 * unless the branch shows prices without IVA) and stored like the catalogue stores them. The
 * file is shown first; "Aplicar" updates far_productos in one transaction.
 */
public class productoPreciosCargaCSV extends JDialog {

    private ApplicationMessages Ap = new ApplicationMessages();
    private GeneralTools Gt = new GeneralTools();
    /**
     * The owning catalogue window. Its desglosarIva flag decides whether IVA is removed, and it is
     * reloaded after an update.
     */
    private CatalogoProductos catalogo;
    private Connection conn;
    private JTable jTable1 = new JTable();
    private JLabel lblArchivo = new JLabel("Formato: " + formato() + " (primera linea: encabezado)");
    private JButton btnArchivo = new JButton("Seleccionar archivo");
    private JButton btnAplicar = new JButton("Aplicar");
    private JButton btnCerrar = new JButton("Cerrar");
    /** Each row: id, nombre (null when the product does not exist), precio 1..5 (null = no change). */
    private ArrayList<Object[]> rows = new ArrayList<Object[]>();

    private AbstractTableModel dataModel = new AbstractTableModel() {
        // The column count also sets how many values are read per file line: two fewer than the
        // columns.
        String[] colNames = columnas();
        public int getColumnCount() { return colNames.length; }
        public int getRowCount() { return rows.size(); }
        public String getColumnName(int column) { return colNames[column]; }
        public Object getValueAt(int row, int col) {
            Object v = rows.get(row)[col];
            // The null name stays in rows, where aplicar uses it to skip the code; only the
            // display shows the mark.
            return col == 1 && v == null ? "** NO EXISTE **" : v;
        }
        public boolean isCellEditable(int row, int col) { return false; }
    };

    public productoPreciosCargaCSV(CatalogoProductos catalogo, Connection conn, String idUsuario) {
        this(catalogo, conn, idUsuario, "Cargar Precios desde CSV");
    }

    protected productoPreciosCargaCSV(CatalogoProductos catalogo, Connection conn, String idUsuario, String titulo) {
        super(catalogo, titulo, true);
        this.catalogo = catalogo;
        this.conn = conn;
        jTable1.setModel(dataModel);
        JPanel norte = new JPanel(new FlowLayout(FlowLayout.LEFT));
        norte.add(btnArchivo);
        norte.add(lblArchivo);
        JPanel botones = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        botones.add(btnAplicar);
        botones.add(btnCerrar);
        this.getContentPane().setLayout(new BorderLayout());
        this.getContentPane().add(norte, BorderLayout.NORTH);
        this.getContentPane().add(new JScrollPane(jTable1), BorderLayout.CENTER);
        this.getContentPane().add(botones, BorderLayout.SOUTH);
        btnAplicar.setEnabled(false);
        btnArchivo.addActionListener(e -> seleccionarArchivo());
        btnAplicar.addActionListener(e -> aplicar());
        btnCerrar.addActionListener(e -> this.dispose());
        this.setSize(900, 450);
        this.setLocationRelativeTo(catalogo);
    }

    /** The expected file columns, shown in the label. Called during construction: constants only. */
    protected String formato() {
        return "ID_PRODUCTO,PRECIO_1,PRECIO_2,PRECIO_3,PRECIO_4,PRECIO_5";
    }

    /** Table columns: codigo, producto, then one per value read. Called during construction: constants only. */
    protected String[] columnas() {
        return new String[]{"Codigo", "Producto", "Precio 1", "Precio 2", "Precio 3", "Precio 4", "Precio 5"};
    }

    /** What is updated, for the confirmation. */
    protected String descripcion() {
        return "los precios";
    }

    /** Name of one value, for the error of an unreadable value. */
    protected String nombreValor() {
        return "Precio";
    }

    /** Message shown when the update is done. */
    protected String mensajeFinal() {
        return "Precios actualizados.";
    }

    /** The update: the parameters bound by asignarValores, then id_producto last. */
    protected String sqlActualizar() {
        // Each price is divided by one plus the rate bound after it and rounded to 10 decimals. A
        // null price makes the expression null, so ifnull keeps the stored value. With a rate of
        // 0.13, 11.30 is stored as 10.0; with rate 0 it is stored as is.
        return "update far_productos set "
                + "precio_venta_1 = ifnull(round(?/(1+?),10), precio_venta_1), "
                + "precio_venta_2 = ifnull(round(?/(1+?),10), precio_venta_2), "
                + "precio_venta_3 = ifnull(round(?/(1+?),10), precio_venta_3), "
                + "precio_venta_4 = ifnull(round(?/(1+?),10), precio_venta_4), "
                + "precio_venta_5 = ifnull(round(?/(1+?),10), precio_venta_5) "
                + "where id_producto = ?";
    }

    /**
     * Binds the values of one row (every parameter but the last id_producto) and returns them as
     * SQL literals, in parameter order. An empty price keeps the current one.
     */
    protected String[] asignarValores(PreparedStatement stmt, Object[] r) throws SQLException {
        // Price i binds at parameter 2i-1 and its rate at 2i, so Precio 3 (r[4]) binds at 5 and 6.
        // The literals follow the same order, with null left bare so the replayed text also keeps
        // the current price.
        double iva = catalogo.desglosarIva ? 0.0 : Gt.IVA;
        String[] valores = new String[10];
        for (int i = 1; i <= 5; i++) {
            if (r[i + 1] == null) {
                stmt.setNull(i * 2 - 1, java.sql.Types.DOUBLE);
            } else {
                stmt.setDouble(i * 2 - 1, (Double) r[i + 1]);
            }
            stmt.setDouble(i * 2, iva);
            valores[i * 2 - 2] = r[i + 1] == null ? "null" : r[i + 1].toString();
            valores[i * 2 - 1] = Double.toString(iva);
        }
        return valores;
    }

    private void seleccionarArchivo() {
        JFileChooser jfc = new JFileChooser();
        // Only .csv files can be chosen. Cancelling returns before rows is cleared, keeping any
        // earlier load.
        jfc.setAcceptAllFileFilterUsed(false);
        jfc.addChoosableFileFilter(new FileNameExtensionFilter("Archivos CSV (*.csv)", "csv"));
        if (jfc.showOpenDialog(this) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        File f = jfc.getSelectedFile();
        rows.clear();
        int linea = 0;
        try (BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(f), StandardCharsets.UTF_8));
             PreparedStatement stmt = conn.prepareStatement("select NOMBRE_PRODUCTO from far_productos where ID_PRODUCTO = ?")) {
            String texto;
            while ((texto = br.readLine()) != null) {
                linea++;
                // The first line is always skipped as a header, whatever it holds, and blank lines
                // are skipped. linea still counts them, so errors name the real file line.
                if (linea == 1 || texto.trim().equals("")) {
                    continue;
                }
                // Either separator works, even mixed in one line. The -1 limit keeps trailing
                // empty fields, so "P1,10,,,," yields six fields and leaves prices 2-5 unchanged.
                // A short line is padded with empty values.
                String[] campos = texto.split("[,;]", -1);
                int n = dataModel.getColumnCount() - 2;
                Object[] r = new Object[n + 2];
                // Double quotes are stripped rather than parsed as CSV quoting.
                r[0] = campos[0].trim().replace("\"", "");
                for (int i = 1; i <= n; i++) {
                    String valor = i < campos.length ? campos[i].trim().replace("\"", "") : "";
                    r[i + 1] = valor.equals("") ? null : Double.valueOf(valor);
                }
                stmt.setString(1, (String) r[0]);
                ResultSet rs = stmt.executeQuery();
                // One prepared statement is reused for every line. A code with no match gets a
                // null name but is kept for display.
                r[1] = rs.next() ? rs.getString("NOMBRE_PRODUCTO") : null;
                rs.close();
                // Duplicate codes stay as separate rows, so aplicar updates that product once per
                // row and the last non-empty value wins.
                rows.add(r);
            }
            stmt.close();
        } catch (NumberFormatException e) {
            rows.clear();
            Ap.GetMessage(nombreValor() + " no valido en la linea " + linea + ": " + e.getMessage(), 1, "");
        } catch (Exception e) {
            rows.clear();
            e.printStackTrace();
            Ap.GetMessage(e.toString(), 1, "");
        }
        dataModel.fireTableDataChanged();
        // Aplicar is enabled whenever any row was read, even if none of the codes exists.
        btnAplicar.setEnabled(!rows.isEmpty());
    }

    /** Updates the values of the products that exist; the others are reported and skipped. */
    private void aplicar() {
        int noExisten = 0;
        for (Object[] r : rows) {
            if (r[1] == null) {
                noExisten++;
            }
        }
        // Missing codes are left out of the count: 10 rows with 2 unknown codes ask about 8
        // products. The type-4 message acts as the confirmation, and a negative answer returns
        // before any change.
        if (!Ap.GetMessage("Se actualizaran " + descripcion() + " de " + (rows.size() - noExisten) + " productos"
                + (noExisten > 0 ? " (" + noExisten + " codigos no existen y se omitiran)" : "") + ". Desea continuar?", 4, "")) {
            return;
        }
        ArrayList<String> sqlSincronizar = new ArrayList<String>();
        String sql = sqlActualizar();
        try {
            GeneralTools.START_TRANSACTION();
            PreparedStatement stmt = conn.prepareStatement(sql);
            for (Object[] r : rows) {
                if (r[1] == null) {
                    continue;
                }
                // asignarValores binds every parameter but the last, so sqlActualizar must end
                // with exactly one more placeholder, for id_producto.
                String[] asignados = asignarValores(stmt, r);
                String[] valores = java.util.Arrays.copyOf(asignados, asignados.length + 1);
                stmt.setString(asignados.length + 1, (String) r[0]);
                stmt.executeUpdate();
                // The id becomes a quoted literal with backslashes and single quotes doubled,
                // completing the statement text kept for replication.
                valores[asignados.length] = "'" + ((String) r[0]).replace("\\", "\\\\").replace("'", "''") + "'";
                sqlSincronizar.add(conValores(sql, valores));
            }
            stmt.close();
            GeneralTools.COMMIT();
        } catch (SQLException e) {
            // Any failure rolls back every row's update and returns before replication, leaving
            // the dialog open.
            GeneralTools.ROLLBACK();
            e.printStackTrace();
            Ap.GetMessage(e.toString(), 1, "");
            return;
        }
        // Runs after COMMIT. A failure here is reported, but the prices stay updated and the final
        // message, reload and close still happen.
        try {
            beansSincronizacionCatalogos sincronizacion = Gt.obtenerCatalogosSincronizados(conn, FrameMain.IdSucursal);
            // Replication runs only when the branch's products catalogue setting is "Si" and at
            // least one statement was built.
            if (sincronizacion.getProductos().equals("Si") && !sqlSincronizar.isEmpty()) {
                for (String texto : sqlSincronizar) {
                    TrasladoCatalogos.insertQuery(conn, texto, null, null);
                }
                TrasladoCatalogos tc = new TrasladoCatalogos(conn);
                tc.setVisible(true);
                tc.toFront();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Ap.GetMessage(e.toString(), 1, "");
        }
        Ap.GetMessage(mensajeFinal(), 3, "");
        catalogo.LoadTable();
        this.dispose();
    }

    /** The SQL text with each "?" replaced, in order, by the given literal. */
    private static String conValores(String sql, String[] valores) {
        StringBuilder texto = new StringBuilder();
        int v = 0;
        for (char c : sql.toCharArray()) {
            if (c == '?') {
                // Literals are inserted as given, unlike IngresarProveedor's quoting version. The
                // number of values must match the placeholders: 11 for the default update.
                texto.append(valores[v++]);
            } else {
                texto.append(c);
            }
        }
        return texto.toString();
    }
}

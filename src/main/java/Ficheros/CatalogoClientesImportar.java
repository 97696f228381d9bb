/*
 * Reads customer rows from an .xls file into a preview table. It then inserts them into
 * far_clientes and, when the branch synchronises customer catalogues, queues the same inserts as
 * literal SQL for TrasladoCatalogos. seleccionarArchivo fills rows, which backs both the table
 * model and importar; Importar is enabled only once rows is non-empty. After the import it reloads
 * the caller's catalogue and closes.
 */
package Ficheros;

import Beans.beansSincronizacionCatalogos;

import Farmacias.FrameMain;

import Tools.ApplicationMessages;
import Tools.ConstantesSistema;
import Tools.GeneralTools;

import Traslados.TrasladoCatalogos;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.io.File;
import java.io.FileInputStream;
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

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;

/**
 * Imports customers from the first sheet of an .xls workbook: a header row, then one customer per
 * row with the columns NOMBRE, DIRECCION, TELEFONO, EMAIL, NIT, REGISTRO (NRC), DUI, GIRO. The
 * customer id follows the rule of the new-customer screen: the NRC without dashes, else the DUI
 * without dash, else the first 11 digits of the NIT, else the next customer number. The rows are
 * shown first; "Importar" inserts them in one transaction, reporting and skipping ids that exist.
 */
public class CatalogoClientesImportar extends JDialog {

    private ApplicationMessages Ap = new ApplicationMessages();
    private GeneralTools Gt = new GeneralTools();
    private CatalogoClientes catalogo;
    private Connection conn;
    private JTable jTable1 = new JTable();
    private JButton btnArchivo = new JButton("Seleccionar archivo");
    private JButton btnImportar = new JButton("Importar");
    private JButton btnCerrar = new JButton("Cerrar");
    private static final String[] COLUMNAS = {"Nombre", "Direccion", "Telefono", "Email", "NIT", "Registro", "DUI", "Giro"};
    /**
     * Each entry holds one cell per COLUMNAS index: 0 name, 1 address, 2 phone, 3 email, 4 NIT, 5
     * registration, 6 DUI, 7 giro. importar relies on these positions.
     */
    private ArrayList<String[]> rows = new ArrayList<String[]>();

    /**
     * Read-only view over rows; it must be told through fireTableDataChanged whenever rows
     * changes.
     */
    private AbstractTableModel dataModel = new AbstractTableModel() {
        public int getColumnCount() { return COLUMNAS.length; }
        public int getRowCount() { return rows.size(); }
        public String getColumnName(int column) { return COLUMNAS[column]; }
        public Object getValueAt(int row, int col) { return rows.get(row)[col]; }
        public boolean isCellEditable(int row, int col) { return false; }
    };

    public CatalogoClientesImportar(CatalogoClientes catalogo, Connection conn) {
        super(catalogo, "Importar Clientes", true);
        this.catalogo = catalogo;
        this.conn = conn;
        jTable1.setModel(dataModel);
        JPanel norte = new JPanel(new FlowLayout(FlowLayout.LEFT));
        norte.add(btnArchivo);
        norte.add(new JLabel("Columnas (.xls): NOMBRE, DIRECCION, TELEFONO, EMAIL, NIT, REGISTRO, DUI, GIRO (fila 1: encabezado)"));
        JPanel botones = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        botones.add(btnImportar);
        botones.add(btnCerrar);
        this.getContentPane().setLayout(new BorderLayout());
        this.getContentPane().add(norte, BorderLayout.NORTH);
        this.getContentPane().add(new JScrollPane(jTable1), BorderLayout.CENTER);
        this.getContentPane().add(botones, BorderLayout.SOUTH);
        btnImportar.setEnabled(false);
        btnArchivo.addActionListener(e -> seleccionarArchivo());
        btnImportar.addActionListener(e -> importar());
        btnCerrar.addActionListener(e -> this.dispose());
        this.setSize(950, 450);
        this.setLocationRelativeTo(catalogo);
    }

    /** The cell as text; whole numbers (NIT, DUI, phones) keep all their digits. */
    private static String texto(Cell cell) {
        if (cell == null) {
            return "";
        }
        if (cell.getCellTypeEnum() == CellType.NUMERIC) {
            double valor = cell.getNumericCellValue();
            // Example: 61401019.0 gives "61401019", where Double.toString would give
            // "6.1401019E7"; 2.5 stays "2.5".
            return valor == Math.rint(valor) ? Long.toString((long) valor) : Double.toString(valor);
        }
        return cell.toString().trim();
    }

    private void seleccionarArchivo() {
        JFileChooser jfc = new JFileChooser();
        jfc.setAcceptAllFileFilterUsed(false);
        jfc.addChoosableFileFilter(new FileNameExtensionFilter("Libros de Excel 97-2003 (*.xls)", "xls"));
        if (jfc.showOpenDialog(this) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        File f = jfc.getSelectedFile();
        // Cleared first so that a new file replaces the preview instead of adding to it.
        rows.clear();
        try (FileInputStream in = new FileInputStream(f); HSSFWorkbook wb = new HSSFWorkbook(in)) {
            HSSFSheet sheet = wb.getSheetAt(0);
            // Row 0 is the header. getLastRowNum returns the last row index, so the bound is
            // inclusive.
            for (int i = 1; i <= sheet.getLastRowNum(); i++) {
                HSSFRow row = sheet.getRow(i);
                // Missing rows and rows without a name are skipped, so blank lines in the sheet
                // are ignored.
                if (row == null || texto(row.getCell(0)).equals("")) {
                    continue;
                }
                String[] r = new String[COLUMNAS.length];
                for (int c = 0; c < COLUMNAS.length; c++) {
                    r[c] = texto(row.getCell(c));
                }
                rows.add(r);
            }
        } catch (Exception e) {
            // A file that fails part way through leaves no partial rows to import.
            rows.clear();
            e.printStackTrace();
            Ap.GetMessage(e.toString(), 1, "");
        }
        dataModel.fireTableDataChanged();
        btnImportar.setEnabled(!rows.isEmpty());
    }

    /**
     * Returns the largest codigo_cliente plus one, as text: 57 gives "58", and an empty table
     * gives 1 through ifnull. It is called inside importar's transaction on the same connection,
     * so a number just inserted counts and the next call returns the number after it.
     */
    private String siguienteCodigo() throws SQLException {
        PreparedStatement stmt = conn.prepareStatement("select ifnull(max(codigo_cliente),0) + 1 as max from far_clientes where codigo_cliente is not null");
        ResultSet rs = stmt.executeQuery();
        rs.next();
        String codigo = rs.getString("max");
        rs.close();
        stmt.close();
        return codigo;
    }

    private void importar() {
        if (!Ap.GetMessage("Se importaran " + rows.size() + " clientes. Desea continuar?", 4, "")) {
            return;
        }
        String sql = "INSERT INTO far_clientes (id_cliente, codigo_cliente, NOMBRE_cliente, direccion, telefono, EMAIL, nit, registro, dui, giro, "
                + "id_sucursal, ID_EMPRESA, LIMITE_CREDITO, DIAS_CREDITO) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,0,0)";
        ArrayList<String> sqlSincronizar = new ArrayList<String>();
        // insertados counts rows actually inserted, omitidos lists skipped duplicates, and linea
        // is the 1-based position in rows.
        int insertados = 0;
        StringBuilder omitidos = new StringBuilder();
        int linea = 0;
        try {
            // All inserts run between START_TRANSACTION and COMMIT. Any SQL error other than 1062,
            // including one from siguienteCodigo, goes to ROLLBACK and ends the import with no
            // sync and no reload.
            GeneralTools.START_TRANSACTION();
            for (String[] r : rows) {
                linea++;
                String codigoCliente = null;
                String id;
                // Id choice, worked through: registration "123-4" gives "1234". With no
                // registration, DUI "01234567-8" gives "012345678" (9 digits). Otherwise NIT
                // "0614-010190-101-2" gives its first 11 digits, "06140101901". Otherwise the next
                // customer number is used, and it also fills codigo_cliente, which is null in
                // every other case.
                if (!r[5].equals("")) {
                    id = r[5].replaceAll("-", "");
                } else if (r[6].replaceAll("-", "").length() == 9) {
                    id = r[6].replaceAll("-", "");
                } else if (r[4].replaceAll("-", "").length() >= 11) {
                    id = r[4].replaceAll("-", "").substring(0, 11);
                } else {
                    codigoCliente = siguienteCodigo();
                    id = codigoCliente;
                }
                // Twelve values for the twelve placeholders, in column order. An empty NIT,
                // registration or DUI becomes null; other empty cells stay empty strings.
                String[] valores = {id, codigoCliente, r[0], r[1], r[2], r[3], vacioANulo(r[4]), vacioANulo(r[5]), vacioANulo(r[6]), r[7],
                        FrameMain.IdSucursal, String.valueOf(ConstantesSistema.getID_EMPRESA())};
                try (PreparedStatement stmt = conn.prepareStatement(sql)) {
                    for (int i = 0; i < valores.length; i++) {
                        stmt.setString(i + 1, valores[i]);
                    }
                    stmt.executeUpdate();
                    stmt.close();
                    insertados++;
                    // Recorded only after the insert succeeds, so skipped duplicates are never
                    // synchronised.
                    sqlSincronizar.add(conValores(sql, valores));
                } catch (SQLException e) {
                    // 1062: the id already exists; the row is reported and skipped.
                    if (e.getErrorCode() == 1062) {
                        omitidos.append("\nLinea ").append(linea + 1).append(": ").append(id).append(" - ").append(r[0]);
                    } else {
                        throw e;
                    }
                }
            }
            GeneralTools.COMMIT();
        } catch (SQLException e) {
            GeneralTools.ROLLBACK();
            e.printStackTrace();
            // linea is the row that was being processed when the error was raised.
            Ap.GetMessage("Error en la linea " + (linea + 1) + ": " + e.getMessage(), 1, "");
            return;
        }
        try {
            // Runs only after the commit. A failure here is reported, but the inserted customers
            // stay and the summary message still follows.
            beansSincronizacionCatalogos sincronizacion = Gt.obtenerCatalogosSincronizados(conn, FrameMain.IdSucursal);
            // Runs only when the branch synchronises customers ("Si") and at least one row was
            // inserted. Each stored statement goes to TrasladoCatalogos.insertQuery, and then that
            // window is shown.
            if (sincronizacion.getClientes().equals("Si") && !sqlSincronizar.isEmpty()) {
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
        Ap.GetMessage(insertados + " clientes importados."
                + (omitidos.length() > 0 ? "\nYa existian y se omitieron:" + omitidos : ""), 3, "");
        // Reloads the caller's list with four empty arguments before closing.
        catalogo.LoadTable("", "", "", "");
        this.dispose();
    }

    private static String vacioANulo(String valor) {
        // Example: "" gives null, and "123" stays "123".
        return valor.equals("") ? null : valor;
    }

    /** The SQL text with each "?" replaced, in order, by the value quoted (or null). */
    private static String conValores(String sql, String[] valores) {
        StringBuilder texto = new StringBuilder();
        int v = 0;
        for (char c : sql.toCharArray()) {
            // Each ? takes the next value, so valores must have exactly as many entries as sql has
            // ? marks. The literal 0,0 columns are not placeholders.
            if (c == '?') {
                String valor = valores[v++];
                // Example: O'Brien becomes 'O''Brien' and each backslash is doubled; a null value
                // becomes the bare word null.
                texto.append(valor == null ? "null" : "'" + valor.replace("\\", "\\\\").replace("'", "''") + "'");
            } else {
                texto.append(c);
            }
        }
        return texto.toString();
    }
}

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
 * Loads the lens graduations of many products (the catalogue's "Graduaciones" tab) from a .csv
 * file: a header line, then one line per product
 * "ID_PRODUCTO,OD_ESFERA,OD_CILINDRO,OD_ADICION,OI_ESFERA,OI_CILINDRO,OI_ADICION" (comma or
 * semicolon). An empty value is stored as no value (NULL), as the catalogue does. The file is
 * shown first; "Aplicar" updates far_productos in one transaction.
 */
public class productosGraduacionesCargaCSV extends JDialog {

    private ApplicationMessages Ap = new ApplicationMessages();
    private GeneralTools Gt = new GeneralTools();
    private CatalogoProductos catalogo;
    private Connection conn;
    private JTable jTable1 = new JTable();
    private JLabel lblArchivo = new JLabel("Formato: ID_PRODUCTO,OD_ESFERA,OD_CILINDRO,OD_ADICION,OI_ESFERA,OI_CILINDRO,OI_ADICION (primera linea: encabezado)");
    private JButton btnArchivo = new JButton("Seleccionar archivo");
    private JButton btnAplicar = new JButton("Aplicar");
    private JButton btnCerrar = new JButton("Cerrar");
    /** Each row: id, nombre (null when the product does not exist), the six graduations (null = none). */
    private ArrayList<Object[]> rows = new ArrayList<Object[]>();

    private AbstractTableModel dataModel = new AbstractTableModel() {
        String[] colNames = {"Codigo", "Producto", "OD Esfera", "OD Cilindro", "OD Adicion", "OI Esfera", "OI Cilindro", "OI Adicion"};
        public int getColumnCount() { return colNames.length; }
        public int getRowCount() { return rows.size(); }
        public String getColumnName(int column) { return colNames[column]; }
        public Object getValueAt(int row, int col) {
            Object v = rows.get(row)[col];
            return col == 1 && v == null ? "** NO EXISTE **" : v;
        }
        public boolean isCellEditable(int row, int col) { return false; }
    };

    public productosGraduacionesCargaCSV(CatalogoProductos catalogo, Connection conn, String idUsuario) {
        super(catalogo, "Cargar Graduaciones desde CSV", true);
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

    private void seleccionarArchivo() {
        JFileChooser jfc = new JFileChooser();
        jfc.setAcceptAllFileFilterUsed(false);
        jfc.addChoosableFileFilter(new FileNameExtensionFilter("Archivos CSV (*.csv)", "csv"));
        if (jfc.showOpenDialog(this) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        File f = jfc.getSelectedFile();
        rows.clear();
        int linea = 0;
        try (BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(f), StandardCharsets.UTF_8))) {
            PreparedStatement stmt = conn.prepareStatement("select NOMBRE_PRODUCTO from far_productos where ID_PRODUCTO = ?");
            String texto;
            while ((texto = br.readLine()) != null) {
                linea++;
                if (linea == 1 || texto.trim().equals("")) {
                    continue;
                }
                String[] campos = texto.split("[,;]", -1);
                Object[] r = new Object[8];
                r[0] = campos[0].trim().replace("\"", "");
                for (int i = 1; i <= 6; i++) {
                    String valor = i < campos.length ? campos[i].trim().replace("\"", "") : "";
                    r[i + 1] = valor.equals("") ? null : Double.valueOf(valor);
                }
                stmt.setString(1, (String) r[0]);
                ResultSet rs = stmt.executeQuery();
                r[1] = rs.next() ? rs.getString("NOMBRE_PRODUCTO") : null;
                rs.close();
                rows.add(r);
            }
            stmt.close();
        } catch (NumberFormatException e) {
            rows.clear();
            Ap.GetMessage("Valor no valido en la linea " + linea + ": " + e.getMessage(), 1, "");
        } catch (Exception e) {
            rows.clear();
            e.printStackTrace();
            Ap.GetMessage(e.toString(), 1, "");
        }
        dataModel.fireTableDataChanged();
        btnAplicar.setEnabled(!rows.isEmpty());
    }

    /** Updates the graduations of the products that exist; the others are reported and skipped. */
    private void aplicar() {
        int noExisten = 0;
        for (Object[] r : rows) {
            if (r[1] == null) {
                noExisten++;
            }
        }
        if (!Ap.GetMessage("Se actualizaran las graduaciones de " + (rows.size() - noExisten) + " productos"
                + (noExisten > 0 ? " (" + noExisten + " codigos no existen y se omitiran)" : "") + ". Desea continuar?", 4, "")) {
            return;
        }
        ArrayList<String> sqlSincronizar = new ArrayList<String>();
        String sql = "update far_productos set OD_ESFERA = ?, OD_CILINDRO = ?, OD_ADICION = ?, "
                + "OI_ESFERA = ?, OI_CILINDRO = ?, OI_ADICION = ? where id_producto = ?";
        try {
            GeneralTools.START_TRANSACTION();
            PreparedStatement stmt = conn.prepareStatement(sql);
            for (Object[] r : rows) {
                if (r[1] == null) {
                    continue;
                }
                String[] valores = new String[7];
                for (int i = 1; i <= 6; i++) {
                    if (r[i + 1] == null) {
                        stmt.setNull(i, java.sql.Types.DOUBLE);
                    } else {
                        stmt.setDouble(i, (Double) r[i + 1]);
                    }
                    valores[i - 1] = r[i + 1] == null ? "null" : r[i + 1].toString();
                }
                stmt.setString(7, (String) r[0]);
                stmt.executeUpdate();
                valores[6] = "'" + ((String) r[0]).replace("\\", "\\\\").replace("'", "''") + "'";
                sqlSincronizar.add(conValores(sql, valores));
            }
            stmt.close();
            GeneralTools.COMMIT();
        } catch (SQLException e) {
            GeneralTools.ROLLBACK();
            e.printStackTrace();
            Ap.GetMessage(e.toString(), 1, "");
            return;
        }
        try {
            beansSincronizacionCatalogos sincronizacion = Gt.obtenerCatalogosSincronizados(conn, FrameMain.IdSucursal);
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
        Ap.GetMessage("Graduaciones actualizadas.", 3, "");
        catalogo.LoadTable();
        this.dispose();
    }

    /** The SQL text with each "?" replaced, in order, by the given literal. */
    private static String conValores(String sql, String[] valores) {
        StringBuilder texto = new StringBuilder();
        int v = 0;
        for (char c : sql.toCharArray()) {
            if (c == '?') {
                texto.append(valores[v++]);
            } else {
                texto.append(c);
            }
        }
        return texto.toString();
    }
}

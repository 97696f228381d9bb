/*
 * Dialog that collects a new product and saves it in one transaction. It rejects a code already in
 * far_productos, inserts the product, then adds a minimum/maximum row per branch. The prices are
 * sent with an IVA rate and divided by one plus that rate in SQL. After the commit, conValores
 * rebuilds both statements as literal SQL from the same values so they can be queued for
 * synchronisation, and the caller's code and name fields are filled.
 */
package Ficheros;

import Beans.beansGenericoString;
import Beans.beansSincronizacionCatalogos;
import Beans.beansTiposProductos;

import Farmacias.FrameMain;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

import Traslados.TrasladoCatalogos;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * A new product: code, barcode, name, type, family, taxed or not and the five sale prices. The
 * prices are typed as the catalogue shows them (with IVA unless desglosarIva) and stored like the
 * catalogue stores them; unit and presentation start as 1, like the product import. A min/max row
 * is created for every branch. The insert is queued for the branches and the portal when products
 * are synchronised. The new code and name are written into the caller's fields.
 */
public class IngresarProducto extends JDialog {

    private ApplicationMessages Ap = new ApplicationMessages();
    private GeneralTools Gt = new GeneralTools();
    private Connection conn;
    private JTextField idProductoOut;
    private JTextField nombreProductoOut;
    /**
     * When true the prices are taken as already without IVA, so the rate sent to SQL is 0.
     */
    private boolean desglosarIva;
    /**
     * Digit pattern placed after "#." in every price format; for example "00" gives the format
     * "#.00".
     */
    private String decimales;
    private JTextField txtIdProducto = new JTextField();
    private JTextField txtCodigoBarra = new JTextField();
    private JTextField txtNombre = new JTextField();
    private JComboBox<beansTiposProductos> comboTipo = new JComboBox<beansTiposProductos>();
    private JComboBox<beansGenericoString> comboFamilia = new JComboBox<beansGenericoString>();
    private JComboBox<String> comboGravado = new JComboBox<String>(new String[]{"Si", "No"});
    private JTextField[] precios = {new JTextField(), new JTextField(), new JTextField(), new JTextField(), new JTextField()};
    private JButton btnGuardar = new JButton("Guardar");
    private JButton btnCancelar = new JButton("Cancelar");

    public IngresarProducto(CatalogoProductos parent, String title, boolean modal, Connection conn, JTextField idProducto, JTextField nombreProducto,
                            boolean desglosarIva, String decimales) {
        super(parent, title, modal);
        this.conn = conn;
        this.idProductoOut = idProducto;
        this.nombreProductoOut = nombreProducto;
        this.desglosarIva = desglosarIva;
        this.decimales = decimales;
        this.setTitle("Nuevo Producto");
        Gt.loadTiposProductos(conn, comboTipo, "- Elija -");
        Gt.loadFamiliasProductos(conn, comboFamilia, "- Elija -");

        JPanel campos = new JPanel(new GridLayout(11, 2, 5, 5));
        campos.add(new JLabel("Codigo:"));
        campos.add(txtIdProducto);
        campos.add(new JLabel("Codigo de barra:"));
        campos.add(txtCodigoBarra);
        campos.add(new JLabel("Nombre:"));
        campos.add(txtNombre);
        campos.add(new JLabel("Tipo:"));
        campos.add(comboTipo);
        campos.add(new JLabel("Familia:"));
        campos.add(comboFamilia);
        campos.add(new JLabel("Gravado:"));
        campos.add(comboGravado);
        String[] nombres = {GeneralTools.getNombrePrecio1(), GeneralTools.getNombrePrecio2(), GeneralTools.getNombrePrecio3(),
                GeneralTools.getNombrePrecio4(), GeneralTools.getNombrePrecio5()};
        for (int i = 0; i < 5; i++) {
            final JTextField precio = precios[i];
            // Each price starts as a formatted zero.
            precio.setText(GeneralTools.FormatValue("#." + decimales, 0));
            // On leaving a price box, text that parses as a number once thousands commas are
            // removed is reformatted; anything else is left as typed for guardar to reject.
            precio.addFocusListener(new FocusAdapter() {
                public void focusLost(FocusEvent e) {
                    if (GeneralTools.isCurrencyByJava(precio.getText().replaceAll(",", ""))) {
                        precio.setText(GeneralTools.FormatValue("#." + IngresarProducto.this.decimales,
                                Double.parseDouble(precio.getText().replaceAll(",", ""))));
                    }
                }
            });
            // Labels gain " s/Iva" when prices are typed without tax.
            campos.add(new JLabel(nombres[i] + (desglosarIva ? " s/Iva" : "") + ":"));
            campos.add(precio);
        }
        JPanel botones = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        botones.add(btnGuardar);
        botones.add(btnCancelar);
        this.getContentPane().setLayout(new BorderLayout());
        this.getContentPane().add(campos, BorderLayout.CENTER);
        this.getContentPane().add(botones, BorderLayout.SOUTH);
        btnGuardar.addActionListener(e -> guardar());
        btnCancelar.addActionListener(e -> this.dispose());
        this.setSize(480, 420);
        this.setLocationRelativeTo(parent);
    }

    private void guardar() {
        // Codes are upper-cased before the duplicate check and the insert, so "asp01" and "ASP01"
        // are the same product.
        String id = txtIdProducto.getText().trim().toUpperCase();
        String nombre = txtNombre.getText().trim();
        if (id.equals("") || nombre.equals("")) {
            Ap.GetMessage("Debe ingresar el codigo y el nombre del producto.", 2, "");
            return;
        }
        // Index 0 of each combo is its placeholder, and -1 means nothing is selected.
        if (comboTipo.getSelectedIndex() <= 0 || comboFamilia.getSelectedIndex() <= 0) {
            Ap.GetMessage("Debe de seleccionar el tipo y la familia del producto.", 2, "");
            return;
        }
        double[] valores = new double[5];
        for (int i = 0; i < 5; i++) {
            // Commas are stripped first, so "1,250.50" is read as 1250.5.
            String texto = precios[i].getText().replaceAll(",", "").trim();
            if (!GeneralTools.isCurrencyByJava(texto)) {
                Ap.GetMessage("El precio " + (i + 1) + " no es valido.", 2, "");
                precios[i].grabFocus();
                return;
            }
            valores[i] = Double.parseDouble(texto);
        }
        String codigoBarra = txtCodigoBarra.getText().trim();
        String idTipo = ((beansTiposProductos) comboTipo.getSelectedItem()).getId();
        String idFamilia = ((beansGenericoString) comboFamilia.getSelectedItem()).getId();
        String gravado = comboGravado.getSelectedItem().toString();
        // Rate used by each round(?/(1+?),10): with a rate of 0.13 a typed 113.00 is stored as
        // 100, while with desglosarIva the rate is 0 and 113.00 stays 113.
        double iva = desglosarIva ? 0.0 : Gt.IVA;
        String sql = "INSERT INTO far_productos (ID_PRODUCTO, CODIGO_BARRA, NOMBRE_PRODUCTO, ID_TIPO_PRODUCTO, ID_PRODUCTO_FAMILIA, GRAVADO, "
                + "PRECIO_VENTA_1, PRECIO_VENTA_2, PRECIO_VENTA_3, PRECIO_VENTA_4, PRECIO_VENTA_5, PRESENTACION, ID_UNIDAD_MEDIDA_VENTA, "
                + "ID_UNIDAD_MEDIDA_COMPRA, ACTIVO, ES_GASTO, url_amigable) VALUES (?,?,?,?,?,?,"
                + "round(?/(1+?),10),round(?/(1+?),10),round(?/(1+?),10),round(?/(1+?),10),round(?/(1+?),10),1,1,1,'A','No',convertirUrlAmigable(?))";
        // One row per branch in far_sucursales other than ID_SUCURSAL 0, with both limits set to
        // 0.
        String sqlMinMax = "INSERT INTO far_productos_minimos_maximos (ID_PRODUCTO, ID_SUCURSAL, EXISTENCIA_MINIMA, EXISTENCIA_MAXIMA) "
                + "SELECT ?, ID_SUCURSAL, 0, 0 FROM far_sucursales WHERE ID_SUCURSAL <> 0";
        // Literal text for each of the 17 placeholders of sql, filled in parameter order next to
        // the bound values so that conValores can rebuild the statement.
        String[] literales = new String[17];
        PreparedStatement stmt = null;
        try {
            GeneralTools.START_TRANSACTION();
            // Checked inside the transaction; a duplicate rolls back and returns with the dialog
            // still open.
            stmt = conn.prepareStatement("select count(*) as total from far_productos where ID_PRODUCTO = ?");
            stmt.setString(1, id);
            ResultSet rs = stmt.executeQuery();
            rs.next();
            int total = rs.getInt("total");
            rs.close();
            stmt.close();
            if (total > 0) {
                GeneralTools.ROLLBACK();
                Ap.GetMessage("Ya existe un producto con el codigo " + id + ".", 2, "");
                return;
            }
            stmt = conn.prepareStatement(sql);
            String[] textos = {id, codigoBarra, nombre, idTipo, idFamilia, gravado};
            for (int i = 0; i < textos.length; i++) {
                stmt.setString(i + 1, textos[i]);
                literales[i] = "'" + quoteText(textos[i]) + "'";
            }
            // Prices take pairs of parameters, price i at 7+2i and its rate at 8+2i, so price 1
            // uses 7 and 8 and price 5 uses 15 and 16.
            for (int i = 0; i < 5; i++) {
                stmt.setDouble(7 + i * 2, valores[i]);
                stmt.setDouble(8 + i * 2, iva);
                // Numbers go in unquoted, in Double.toString form such as 12.5 or 0.13.
                literales[6 + i * 2] = Double.toString(valores[i]);
                literales[7 + i * 2] = Double.toString(iva);
            }
            // Parameter 17 feeds convertirUrlAmigable with name, dash, code, for example
            // "Aspirina-ASP01".
            stmt.setString(17, nombre + "-" + id);
            literales[16] = "'" + quoteText(nombre + "-" + id) + "'";
            stmt.executeUpdate();
            stmt.close();
            stmt = conn.prepareStatement(sqlMinMax);
            stmt.setString(1, id);
            stmt.executeUpdate();
            stmt.close();
            GeneralTools.COMMIT();
        } catch (SQLException e) {
            // The open statement is closed before the rollback; the error is then shown and
            // nothing is queued.
            if (stmt != null) {
                try {
                    stmt.close();
                } catch (SQLException ignored) {
                }
            }
            GeneralTools.ROLLBACK();
            e.printStackTrace();
            Ap.GetMessage(e.toString(), 1, "");
            return;
        }
        // Rebuilt only after a successful commit; sqlMinMax has a single placeholder, the product
        // code.
        String sqlTexto = conValores(sql, literales);
        String sqlMinMaxTexto = conValores(sqlMinMax, new String[]{"'" + quoteText(id) + "'"});
        try {
            beansSincronizacionCatalogos bean = Gt.obtenerCatalogosSincronizados(conn, FrameMain.IdSucursal);
            // The branch queue gets both the product insert and the min/max insert, while the
            // portal queue gets only the product insert together with the code.
            if (bean.getProductos().equals("Si") || bean.getPortalProductos().equals("Si")) {
                if (bean.getProductos().equals("Si")) {
                    TrasladoCatalogos.insertQuery(conn, sqlTexto, null, null);
                    TrasladoCatalogos.insertQuery(conn, sqlMinMaxTexto, null, null);
                }
                if (bean.getPortalProductos().equals("Si")) {
                    TrasladoCatalogos.insertQueryPortal(conn, sqlTexto, id, null, null);
                }
                TrasladoCatalogos tc = new TrasladoCatalogos(conn);
                tc.setVisible(true);
                tc.toFront();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Ap.GetMessage(e.toString(), 1, "");
        }
        // Reached even when queueing failed, because the product is already committed.
        idProductoOut.setText(id);
        nombreProductoOut.setText(nombre);
        Ap.GetMessage("Producto ingresado.", 3, "");
        this.dispose();
    }

    /**
     * Backslashes are doubled before quotes, so the added quotes are not affected; a'b\c becomes
     * a''b\\c.
     */
    private static String quoteText(String value) {
        return value == null ? null : value.replace("\\", "\\\\").replace("'", "''");
    }

    /** The SQL text with each "?" replaced, in order, by the given literal. */
    private static String conValores(String sql, String[] valores) {
        // Walks the text once and puts the next literal in place of each '?'. Every question mark
        // counts, so valores must hold exactly as many entries as sql has: 17 for the product and
        // 1 for the min/max insert.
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

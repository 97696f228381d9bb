/*
 * Dialog opened from the group catalogue that creates one product family row acting as a group,
 * tagged with the esGasto value the caller passes in. guardar checks the name and the category,
 * then inside a transaction reads the highest family id, adds one and inserts the row. After the
 * commit it builds the same insert as literal SQL text. Depending on this branch's synchronisation
 * settings it queues that text for the branches, the portal or both, and opens the transfer
 * window.
 */
package Ficheros;

import Beans.beansCategoriasProductos;
import Beans.beansSincronizacionCatalogos;

import Farmacias.FrameMain;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

import Traslados.TrasladoCatalogos;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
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
 * A new product group: a far_productos_familias row without id_grupo, with its category, for
 * goods or for expenses (esGasto "No" / "Si"). The id is the next family number. The insert is
 * queued for the branches and the portal when families are synchronised.
 */
public class IngresarGrupo extends JDialog {

    private ApplicationMessages Ap = new ApplicationMessages();
    private GeneralTools Gt = new GeneralTools();
    private Connection conn;
    /**
     * Written unchanged to ES_GASTO; only "Si" changes the title, and any other value gives the
     * plain Nuevo Grupo title.
     */
    private String esGasto;
    private JTextField txtNombre = new JTextField();
    private JComboBox<beansCategoriasProductos> idProductoCategoria = new JComboBox<beansCategoriasProductos>();
    private JComboBox<String> comboActivo = new JComboBox<String>(new String[]{"Activo", "Inactivo"});
    private JButton btnGuardar = new JButton("Guardar");
    private JButton btnCancelar = new JButton("Cancelar");

    public IngresarGrupo(CatalogoGrupos parent, String title, boolean modal, Connection conn, String esGasto) {
        super(parent, title, modal);
        this.conn = conn;
        this.esGasto = esGasto;
        this.setTitle("Si".equals(esGasto) ? "Nuevo Grupo de Gastos" : "Nuevo Grupo");
        // The first combo entry is the "- Elija -" placeholder, which guardar rejects by its
        // index.
        Gt.loadCategoriasProductos(conn, idProductoCategoria, "- Elija -");
        JPanel campos = new JPanel(new GridLayout(3, 2, 5, 5));
        campos.add(new JLabel("Nombre:"));
        campos.add(txtNombre);
        campos.add(new JLabel("Categoria:"));
        campos.add(idProductoCategoria);
        campos.add(new JLabel("Estado:"));
        campos.add(comboActivo);
        JPanel botones = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        botones.add(btnGuardar);
        botones.add(btnCancelar);
        this.getContentPane().setLayout(new BorderLayout());
        this.getContentPane().add(campos, BorderLayout.CENTER);
        this.getContentPane().add(botones, BorderLayout.SOUTH);
        btnGuardar.addActionListener(e -> guardar());
        btnCancelar.addActionListener(e -> this.dispose());
        this.setSize(420, 160);
        this.setLocationRelativeTo(parent);
    }

    private void guardar() {
        String nombre = txtNombre.getText().trim();
        if (nombre.equals("")) {
            Ap.GetMessage("El nombre no puede ser vacio.", 2, "");
            txtNombre.grabFocus();
            return;
        }
        // Index 0 is the placeholder and -1 means nothing is selected; both are rejected.
        if (idProductoCategoria.getSelectedIndex() <= 0) {
            Ap.GetMessage("Debe de seleccionar la categoria.", 2, "");
            return;
        }
        String idCategoria = ((beansCategoriasProductos) idProductoCategoria.getSelectedItem()).getId();
        // Activo is the first entry of comboActivo, so index 0 maps to "A" and the other entry to
        // "I".
        String activo = comboActivo.getSelectedIndex() == 0 ? "A" : "I";
        String sql = "insert into far_productos_familias (ID_PRODUCTO_FAMILIA, NOMBRE_PRODUCTO_FAMILIA, ID_GRUPO, ID_PRODUCTO_CATEGORIA, ACTIVO, ES_GASTO, url_amigable) "
                + "values (?, ?, null, ?, ?, ?, convertirUrlAmigable(?))";
        String sqlTexto;
        String id;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            GeneralTools.START_TRANSACTION();
            // The next id is read inside the same transaction as the insert; on an empty table
            // ifnull gives 0, so the first group gets id 1, and with families up to 57 the new one
            // gets 58.
            stmt = conn.prepareStatement("select ifnull(max(ID_PRODUCTO_FAMILIA),0) + 1 as max from far_productos_familias");
            rs = stmt.executeQuery();
            rs.next();
            id = rs.getString("max");
            rs.close();
            stmt.close();
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, id);
            stmt.setString(2, nombre);
            stmt.setString(3, idCategoria);
            stmt.setString(4, activo);
            stmt.setString(5, esGasto);
            // The database function convertirUrlAmigable receives "grp " followed by the name, for
            // example "grp Vitaminas".
            stmt.setString(6, "grp " + nombre);
            stmt.executeUpdate();
            stmt.close();
            GeneralTools.COMMIT();
            // The same insert as literal text for the sync queue: the id goes in as a number and
            // each quoted string passes through quoteText. It is built only after COMMIT, so a
            // failed insert never reaches the queue.
            sqlTexto = "insert into far_productos_familias (ID_PRODUCTO_FAMILIA, NOMBRE_PRODUCTO_FAMILIA, ID_GRUPO, ID_PRODUCTO_CATEGORIA, ACTIVO, ES_GASTO, url_amigable) "
                    + "values (" + id + ", '" + quoteText(nombre) + "', null, '" + quoteText(idCategoria) + "', '" + activo + "', '" + quoteText(esGasto)
                    + "', convertirUrlAmigable('grp " + quoteText(nombre) + "'))";
        } catch (SQLException e) {
            // After the rollback the method returns before anything is queued, and the dialog
            // stays open for another try.
            GeneralTools.ROLLBACK();
            e.printStackTrace();
            Ap.GetMessage(e.toString(), 1, "");
            return;
        } finally {
            // Releases whatever an exception left open above; on the normal path both are already
            // closed, and JDBC treats closing a closed statement or result set as a no-op.
            try {
                if (rs != null) {
                    rs.close();
                }
                if (stmt != null) {
                    stmt.close();
                }
            } catch (SQLException ignored) {
            }
        }
        // Queueing errors are only reported: the group is already committed, so the success
        // message and the closing of the dialog still follow.
        try {
            beansSincronizacionCatalogos bean = Gt.obtenerCatalogosSincronizados(conn, FrameMain.IdSucursal);
            if (bean.getFamilias().equals("Si") || bean.getPortalFamilias().equals("Si")) {
                if (bean.getFamilias().equals("Si")) {
                    TrasladoCatalogos.insertQuery(conn, sqlTexto, null, null);
                }
                if (bean.getPortalFamilias().equals("Si")) {
                    // The portal queue also receives the new id alongside the SQL text.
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
        Ap.GetMessage("Grupo ingresado.", 3, "");
        this.dispose();
    }

    /**
     * Backslashes are doubled before quotes, so the added quotes are not affected; a'b\c becomes
     * a''b\\c, and null stays null.
     */
    static String quoteText(String value) {
        return value == null ? null : value.replace("\\", "\\\\").replace("'", "''");
    }
}

/*
 * Collects a new supplier in a modal form and saves it on Guardar in one transaction. The save
 * validates the form, rejects an NRC already in use, takes the next ID_PROVEEDOR, inserts the
 * supplier and its company link, and queues both inserts as literal SQL for replication. The
 * catalogue loaders fill the contributor-type, department and municipality combos at construction,
 * and the department listener keeps the municipality combo in step. Callers may prefill fields
 * with setNoRegistro or setDatosProveedor before showing the dialog.
 */
package Ficheros;

import Beans.beanTipoContribuyente;
import Beans.beansGenericosString;

import Tools.ApplicationMessages;
import Tools.ConstantesSistema;
import Tools.GeneralTools;

import Traslados.TrasladoCatalogos;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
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
 * A new supplier: inserts far_proveedores (El Salvador, active) and its far_proveedores_empresas
 * row for the company given ("" = the session's company), queues both for the other branches,
 * and writes the new supplier's id into the caller's field (left empty when nothing was saved).
 * setNoRegistro and setDatosProveedor prefill the form from a purchase document or a DTE issuer.
 */
public class IngresarProveedor extends JDialog {

    private ApplicationMessages Ap = new ApplicationMessages();
    private GeneralTools Gt = new GeneralTools();
    private Connection conn;
    private String idEmpresa;
    private JTextField idProveedorOut;
    private JTextField txtNombre = new JTextField();
    private JTextField txtDireccion = new JTextField();
    private JTextField txtTelefono = new JTextField();
    private JTextField txtEmail = new JTextField();
    private JTextField txtNoRegistro = new JTextField();
    private JTextField txtNit = new JTextField();
    private JTextField txtGiro = new JTextField();
    private JTextField idGiroEconomico = new JTextField();
    private JButton btnGiro = new JButton("...");
    private JComboBox<beanTipoContribuyente> idTipoContribuyente = new JComboBox<beanTipoContribuyente>();
    private JComboBox<String> personaJuridica = new JComboBox<String>(new String[]{"No", "Si"});
    private JComboBox<beansGenericosString> cbDepto = new JComboBox<beansGenericosString>();
    private JComboBox<beansGenericosString> cbMunicipio = new JComboBox<beansGenericosString>();
    private JTextField txtDiasCredito = new JTextField("0");
    private JButton btnGuardar = new JButton("Guardar");
    private JButton btnCancelar = new JButton("Cancelar");

    public IngresarProveedor(Frame parent, String title, boolean modal, Connection conn, String idEmpresa, JTextField idProveedor) {
        super(parent, title, modal);
        this.conn = conn;
        // A null or empty company id falls back to ConstantesSistema.getID_EMPRESA(). The resolved
        // value is what guardar inserts and replicates as ID_EMPRESA.
        this.idEmpresa = idEmpresa == null || idEmpresa.equals("") ? ConstantesSistema.getID_EMPRESA() : idEmpresa;
        this.idProveedorOut = idProveedor;
        this.setTitle("Nuevo Proveedor");
        // The activity text is set only through CatalogoGiros or setDatosProveedor, and both also
        // handle idGiroEconomico, so the description and its code arrive together.
        txtGiro.setEditable(false);
        // guardar treats any selected index of 0 or less as no contributor type chosen.
        Gt.loadTipoContribuyente(conn, idTipoContribuyente, "- Elija -");
        Gt.loadDepartamentosDTE(conn, cbDepto, "-- Departamento --");
        // Loaded once here and again on every department change. The loader is given cbDepto, so
        // the list depends on the department selected at that moment.
        Gt.loadMunicipioDTE(conn, cbMunicipio, cbDepto, "-- Municipio --");
        cbDepto.addActionListener(e -> Gt.loadMunicipioDTE(conn, cbMunicipio, cbDepto, "-- Municipio --"));
        // CatalogoGiros receives txtGiro and idGiroEconomico, the two fields guardar later reads
        // for GIRO and ID_GIRO.
        btnGiro.addActionListener(e -> new CatalogoGiros(this, "", conn, true, txtGiro, idGiroEconomico).setVisible(true));

        JPanel giro = new JPanel(new BorderLayout());
        giro.add(txtGiro, BorderLayout.CENTER);
        giro.add(btnGiro, BorderLayout.EAST);
        // Twelve rows, each holding a label and its field in the order added below. Adding a field
        // means raising the row count.
        JPanel campos = new JPanel(new GridLayout(12, 2, 5, 5));
        campos.add(new JLabel("Nombre:"));
        campos.add(txtNombre);
        campos.add(new JLabel("Direccion:"));
        campos.add(txtDireccion);
        campos.add(new JLabel("Telefono:"));
        campos.add(txtTelefono);
        campos.add(new JLabel("Correo:"));
        campos.add(txtEmail);
        campos.add(new JLabel("No. Registro (NRC):"));
        campos.add(txtNoRegistro);
        campos.add(new JLabel("NIT:"));
        campos.add(txtNit);
        campos.add(new JLabel("Giro:"));
        campos.add(giro);
        campos.add(new JLabel("Tipo contribuyente:"));
        campos.add(idTipoContribuyente);
        campos.add(new JLabel("Persona juridica:"));
        campos.add(personaJuridica);
        campos.add(new JLabel("Departamento:"));
        campos.add(cbDepto);
        campos.add(new JLabel("Municipio:"));
        campos.add(cbMunicipio);
        campos.add(new JLabel("Dias de credito:"));
        campos.add(txtDiasCredito);
        JPanel botones = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        botones.add(btnGuardar);
        botones.add(btnCancelar);
        this.getContentPane().setLayout(new BorderLayout());
        this.getContentPane().add(campos, BorderLayout.CENTER);
        this.getContentPane().add(botones, BorderLayout.SOUTH);
        btnGuardar.addActionListener(e -> guardar());
        // Cancelar only disposes. guardar is the sole writer of idProveedorOut.
        btnCancelar.addActionListener(e -> this.dispose());
        this.setSize(520, 480);
        this.setLocationRelativeTo(parent);
    }

    /**
     * guardar later rejects this NRC if another far_proveedores row already has it as
     * CREDITO_FISCAL.
     */
    public void setNoRegistro(String noRegistro) {
        txtNoRegistro.setText(noRegistro);
    }

    /**
     * Prefills the form from a DTE issuer: department and municipality are the tax authority's
     * codes (far_departamentos.codigo_mh, far_departamentos_ciudades.codigo_mh).
     */
    public void setDatosProveedor(String nrc, String nit, String nombre, String direccion, String codActividad, String descActividad,
                                  String departamento, String municipio, String telefono, String correo) {
        txtNoRegistro.setText(nrc);
        txtNit.setText(nit);
        txtNombre.setText(nombre);
        txtDireccion.setText(direccion);
        // The activity code is set directly, without CatalogoGiros. guardar stores it as ID_GIRO,
        // or null when empty.
        idGiroEconomico.setText(codActividad);
        txtGiro.setText(descActividad);
        txtTelefono.setText(telefono);
        txtEmail.setText(correo);
        // Matching is by getCodigo(), while guardar stores getId(). The department goes first
        // because setSelectedIndex fires the cbDepto listener, which reloads cbMunicipio before
        // the loop below searches it. A null or unmatched code leaves the current selection.
        for (int i = 0; i < cbDepto.getItemCount(); i++) {
            if (departamento != null && departamento.equals(cbDepto.getItemAt(i).getCodigo())) {
                cbDepto.setSelectedIndex(i);
            }
        }
        // Searches the municipality list as reloaded for the department just chosen.
        for (int i = 0; i < cbMunicipio.getItemCount(); i++) {
            if (municipio != null && municipio.equals(cbMunicipio.getItemAt(i).getCodigo())) {
                cbMunicipio.setSelectedIndex(i);
            }
        }
    }

    private void guardar() {
        // Checks stop at the first failure. The name is the only required text, and whitespace
        // alone counts as empty.
        if (txtNombre.getText().trim().equals("")) {
            Ap.GetMessage("El nombre no puede ser vacio.", 2, "");
            txtNombre.grabFocus();
            return;
        }
        if (idTipoContribuyente.getSelectedIndex() <= 0) {
            Ap.GetMessage("Debe de seleccionar el tipo de contribuyente.", 2, "");
            return;
        }
        // Only digits pass, so "30" is accepted while "", "-5" and "2.5" are refused. The trimmed
        // text is stored as DIAS_CREDITO.
        if (!txtDiasCredito.getText().trim().matches("\\d+")) {
            Ap.GetMessage("Los dias de credito deben ser un numero entero.", 2, "");
            return;
        }
        String noRegistro = txtNoRegistro.getText().trim();
        String sql = "insert into far_proveedores (ID_PROVEEDOR, NOMBRE_PROVEEDOR, DIRECCION, TELEFONO1, EMAIL, CREDITO_FISCAL, NIT, GIRO, ID_GIRO, "
                + "GRAN_CONTRIBUYENTE, PERSONA_JURIDICA, ID_PAIS, ID_DEPARTAMENTO, ID_CIUDAD, DIAS_CREDITO, ACTIVO) "
                + "values (?,?,?,?,?,?,?,?,?,?,?,2,?,?,?,'A')";
        String sqlEmpresa = "insert into far_proveedores_empresas (ID_PROVEEDOR, ID_EMPRESA) values (?,?)";
        String id;
        String[] valores;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            // Everything from the NRC check to the replication queue is one transaction. It ends
            // in COMMIT, or in ROLLBACK on a duplicate or any exception.
            GeneralTools.START_TRANSACTION();
            // The duplicate check runs only for a non-empty NRC. An empty one is stored as null,
            // so any number of suppliers may lack it.
            if (!noRegistro.equals("")) {
                stmt = conn.prepareStatement("select count(*) as total from far_proveedores where credito_fiscal = ?");
                stmt.setString(1, noRegistro);
                rs = stmt.executeQuery();
                rs.next();
                int total = rs.getInt("total");
                rs.close();
                stmt.close();
                if (total > 0) {
                    // Rolling back before returning leaves nothing inserted and the dialog open
                    // for correction.
                    GeneralTools.ROLLBACK();
                    Ap.GetMessage("Ya existe un proveedor con el registro " + noRegistro + ".", 2, "");
                    return;
                }
            }
            // ifnull makes the first id 1 on an empty table; otherwise a max of 57 gives 58.
            stmt = conn.prepareStatement("select ifnull(max(ID_PROVEEDOR),0) + 1 as max from far_proveedores");
            rs = stmt.executeQuery();
            rs.next();
            id = rs.getString("max");
            rs.close();
            stmt.close();
            String idDepto = ((beansGenericosString) cbDepto.getSelectedItem()).getId();
            // With no municipality selected the id becomes "" and then "0" below, the same default
            // an empty department id gets.
            String idMunicipio = cbMunicipio.getSelectedItem() == null ? "" : ((beansGenericosString) cbMunicipio.getSelectedItem()).getId();
            // The order must match the placeholders: eleven before the fixed ID_PAIS, then
            // department, municipality and credit days, fourteen in all. The contributor type goes
            // into GRAN_CONTRIBUYENTE, persona juridica is stored as the text "No" or "Si", and an
            // empty NRC, NIT or activity code becomes null.
            valores = new String[]{id, txtNombre.getText().trim(), txtDireccion.getText().trim(), txtTelefono.getText().trim(), txtEmail.getText().trim(),
                    noRegistro.equals("") ? null : noRegistro, txtNit.getText().trim().equals("") ? null : txtNit.getText().trim(), txtGiro.getText(),
                    idGiroEconomico.getText().equals("") ? null : idGiroEconomico.getText(),
                    ((beanTipoContribuyente) idTipoContribuyente.getSelectedItem()).getIdTipoContribuyente(), personaJuridica.getSelectedItem().toString(),
                    idDepto.equals("") ? "0" : idDepto, idMunicipio.equals("") ? "0" : idMunicipio, txtDiasCredito.getText().trim()};
            stmt = conn.prepareStatement(sql);
            for (int i = 0; i < valores.length; i++) {
                stmt.setString(i + 1, valores[i]);
            }
            stmt.executeUpdate();
            stmt.close();
            stmt = conn.prepareStatement(sqlEmpresa);
            stmt.setString(1, id);
            stmt.setString(2, idEmpresa);
            stmt.executeUpdate();
            stmt.close();
            // The queued text is built from the same valores, so other branches receive the same
            // ID_PROVEEDOR and ID_EMPRESA. Queueing happens before COMMIT, so an exception here
            // still reaches the rollback.
            TrasladoCatalogos.insertQuery(conn, conValores(sql, valores), null, null);
            TrasladoCatalogos.insertQuery(conn, conValores(sqlEmpresa, new String[]{id, idEmpresa}), null, null);
            GeneralTools.COMMIT();
        } catch (Exception e) {
            // Closes whatever was open when the failure happened. Close errors are ignored so that
            // ROLLBACK is still reached.
            try { if (rs != null) rs.close(); } catch (SQLException ex) { }
            try { if (stmt != null) stmt.close(); } catch (SQLException ex) { }
            GeneralTools.ROLLBACK();
            e.printStackTrace();
            Ap.GetMessage(e.toString(), 1, "");
            return;
        }
        // Reached only after COMMIT. Every earlier return leaves idProveedorOut unchanged.
        idProveedorOut.setText(id);
        Ap.GetMessage("Proveedor ingresado con el codigo " + id + ".", 3, "");
        this.dispose();
    }

    /** The SQL text with each "?" replaced, in order, by the value quoted (or null). */
    private static String conValores(String sql, String[] valores) {
        // Each "?" consumes the next value, so the SQL must have exactly as many placeholders as
        // valores, none inside a literal. Backslashes and single quotes are doubled inside the
        // quotes, so O'Brien becomes 'O''Brien', and a null is written bare as null.
        StringBuilder texto = new StringBuilder();
        int v = 0;
        for (char c : sql.toCharArray()) {
            if (c == '?') {
                String valor = valores[v++];
                texto.append(valor == null ? "null" : "'" + valor.replace("\\", "\\\\").replace("'", "''") + "'");
            } else {
                texto.append(c);
            }
        }
        return texto.toString();
    }
}

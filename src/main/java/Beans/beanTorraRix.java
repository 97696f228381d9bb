/*
 * Holds one user's fields and writes them through ejecutar. ejecutar binds each value into a
 * prepared statement and at the same time builds the statement text with those values spelled out
 * as SQL literals. insert and update pass the fields in the order of their placeholders. Adding a
 * column means adding it to both the SQL and the argument list at the same position.
 */
package Beans;

import java.sql.Connection;
import java.sql.PreparedStatement;

/**
 * A system user (far_usuarios) as the user screen saves it. insert, update and deleteAllChilds
 * run their statement on the caller's connection and hand back the same statement as SQL text, so
 * the screen can send it on to the other branches (TrasladoCatalogos).
 */
public class beanTorraRix {

    private String idUsuario;
    private String nombreUsuario;
    private String contrasena;
    private String email;
    private double comision;
    private int idSucursal;
    private String esVendedor;
    private String dui;
    /**
     * A new user starts active; update writes whatever this field holds.
     */
    private String activo = "A";

    public String getIdUsuario() {
        return idUsuario;
    }

    public void setIdUsuario(String idUsuario) {
        this.idUsuario = idUsuario;
    }

    public String getNombreUsuario() {
        return nombreUsuario;
    }

    public void setNombreUsuario(String nombreUsuario) {
        this.nombreUsuario = nombreUsuario;
    }

    public String getContrasena() {
        return contrasena;
    }

    public void setContrasena(String contrasena) {
        this.contrasena = contrasena;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public double getComision() {
        return comision;
    }

    public void setComision(double comision) {
        this.comision = comision;
    }

    public int getIdSucursal() {
        return idSucursal;
    }

    public void setIdSucursal(int idSucursal) {
        this.idSucursal = idSucursal;
    }

    public String getEsVendedor() {
        return esVendedor;
    }

    public void setEsVendedor(String esVendedor) {
        this.esVendedor = esVendedor;
    }

    public String getDui() {
        return dui;
    }

    public void setDui(String dui) {
        this.dui = dui;
    }

    public String getActivo() {
        return activo;
    }

    public void setActivo(String activo) {
        this.activo = activo;
    }

    public String insert(Connection conn, String idUsuarioCreacion) throws Exception {
        String sql = "INSERT INTO far_usuarios(ID_USUARIO,NOMBRE_USUARIO,CONTRASENA,EMAIL,COMISION,ID_SUCURSAL,ES_VENDEDOR,DUI,ACTIVO,"
                + "ID_USUARIO_CREACION,FECHA_CREACION)values(?,?,?,?,?,?,?,?,?,?,current_timestamp)";
        // Ten placeholders for ten values. FECHA_CREACION comes from the database through
        // current_timestamp, not from a bound value.
        return ejecutar(conn, sql, idUsuario, nombreUsuario, contrasena, email, comision, idSucursal, esVendedor, dui, activo, idUsuarioCreacion);
    }

    public String update(Connection conn, String idUsuarioMod) throws Exception {
        String sql = "UPDATE far_usuarios SET NOMBRE_USUARIO = ?, CONTRASENA = ?, EMAIL = ?, COMISION = ?, ID_SUCURSAL = ?, "
                + "ES_VENDEDOR = ?, DUI = ?, ACTIVO = ?, ID_USUARIO_MOD = ?, FECHA_MOD = current_timestamp WHERE ID_USUARIO = ?";
        // ID_USUARIO is bound last because it fills the WHERE placeholder, which follows the nine
        // SET values.
        return ejecutar(conn, sql, nombreUsuario, contrasena, email, comision, idSucursal, esVendedor, dui, activo, idUsuarioMod, idUsuario);
    }

    /**
     * Deletes the user's profiles (far_usuarios_perfiles_det); the screen then inserts the ones
     * in its list.
     */
    public String deleteAllChilds(Connection conn, String id) throws Exception {
        // With id "u1" the returned text ends in WHERE ID_USUARIO = 'u1'.
        return ejecutar(conn, "DELETE FROM far_usuarios_perfiles_det WHERE ID_USUARIO = ?", id);
    }

    /**
     * Runs sql with the values bound in order and returns the statement with each value written
     * in as an SQL literal.
     */
    static String ejecutar(Connection conn, String sql, Object... valores) throws Exception {
        // Prepared before the try, so if prepareStatement fails there is nothing to close.
        PreparedStatement stmt = conn.prepareStatement(sql);
        try {
        StringBuilder texto = new StringBuilder();
        // Counts the placeholders seen so far. After the increment it is also the 1-based JDBC
        // parameter index.
        int valor = 0;
        // Every '?' character counts as a placeholder, so sql must not hold a '?' inside a quoted
        // literal. Fewer values than placeholders throws ArrayIndexOutOfBoundsException, and extra
        // values are ignored.
        for (int i = 0; i < sql.length(); i++) {
            char c = sql.charAt(i);
            if (c != '?') {
                texto.append(c);
                continue;
            }
            Object v = valores[valor++];
            stmt.setObject(valor, v);
            if (v == null) {
                texto.append("null");
            } else if (v instanceof Number) {
                texto.append(v);
            } else {
                // Other values are quoted, with backslashes and single quotes doubled, so it's
                // becomes 'it''s'.
                texto.append('\'').append(v.toString().replace("\\", "\\\\").replace("'", "''")).append('\'');
            }
        }
        // Prints the placeholder form of the statement, not the filled-in text.
        System.out.println(sql);
        stmt.execute();
        // The text is returned only after execute succeeds. If execute throws, finally still
        // closes the statement and nothing is returned.
        return texto.toString();
        } finally {
            stmt.close();
        }
    }
}
